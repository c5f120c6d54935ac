// Stand-in for the Alipay SDK's PayTask (billing): every payment answers unpaid ("6001", cancelled); only a test may set resultStatus.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** What the next payments answer; only tests change it. */
    public static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * orderInfo and showPayLoading are ignored and nothing is shown. Alipay's payV2 opens its
     * payment flow and blocks until the flow ends.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "9000".equals(resultStatus) ? "" : "用户取消");
        return result;
    }
}
