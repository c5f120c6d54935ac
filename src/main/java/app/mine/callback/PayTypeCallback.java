/*
 * Gets the pay type PayDialog picks: 2 for the WeChat row, 1 for the Alipay row.
 */
package app.mine.callback;

public interface PayTypeCallback {
    void onPayTypeSelected(int type);
}
