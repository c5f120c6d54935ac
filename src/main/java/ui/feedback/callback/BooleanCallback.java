/*
 * Reports a boolean outcome to the caller through one method, passed as isConfirm.
 */
package ui.feedback.callback;

/**
 * desc  : 返回结果的回调接口
 *
 */
public interface BooleanCallback {
    void onResult(boolean isConfirm);
}
