// Stand-in for the Alipay payment SDK (com.alipay.sdk.app.PayTask), which no public registry serves.
// No payment is made: payV2 answers that the user cancelled, unless a test sets another answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays an order string. The answer has the keys resultStatus ("9000" paid, "6001" cancelled by the
 * user), result and memo.
 */
public class PayTask {

    /**
     * The answer that payV2 gives instead of "cancelled". Only tests set it (for example to
     * resultStatus "9000"); the app never does.
     */
    private static volatile Map<String, String> testResult;

    /** The SDK shows its payment page over {@code activity}; this stand-in shows nothing. */
    public PayTask(Activity activity) {
    }

    /** For tests: makes payV2 answer {@code result}; null restores the "cancelled" answer. */
    public static void setTestResult(Map<String, String> result) {
        testResult = result;
    }

    /**
     * Answers as the SDK does when the user leaves the payment page without paying, or with the
     * answer a test has set. Runs on the caller's thread, like the SDK (callers use a worker).
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        Map<String, String> preset = testResult;
        if (preset != null) {
            result.putAll(preset);
            return result;
        }
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
