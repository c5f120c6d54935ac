/*
 * Lifecycle pair every presenter implements; release drops the view.
 */
package com.syvotix.mobile.media.api.presenter;

public interface BasePresenter {
    void prepare();

    void release();
}
