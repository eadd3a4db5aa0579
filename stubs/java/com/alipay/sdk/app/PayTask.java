// Stand-in for the Alipay payment SDK (com.alipay.sdk.app.PayTask), which no public registry serves.
// No payment is made: payV2 always answers that the user cancelled.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays an order string. The answer has the keys resultStatus ("9000" paid, "6001" cancelled by the
 * user), result and memo.
 */
public class PayTask {

    /** The SDK shows its payment page over {@code activity}; this stand-in shows nothing. */
    public PayTask(Activity activity) {
    }

    /**
     * Answers as the SDK does when the user leaves the payment page without paying. Runs on the
     * caller's thread, like the SDK (callers use a worker).
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
