package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Billing stand-in for Alipay's PayTask (the real one waits for the Alipay app or its web page,
 * which never answers here). payV2 takes no money and answers unpaid: resultStatus "6001" (the
 * user cancelled). Only a test's own call to
 * {@link #answerPaidForTests(boolean)} makes it answer paid (resultStatus "9000"); the app never
 * calls it.
 */
public class PayTask {

    private static final String STATUS_PAID = "9000";
    private static final String STATUS_CANCELLED = "6001";

    private static volatile boolean answerPaid;

    public PayTask(Activity activity) {
    }

    /** For tests only: true makes payV2 answer paid, false (the default) unpaid. */
    public static void answerPaidForTests(boolean paid) {
        answerPaid = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (answerPaid) {
            result.put("resultStatus", STATUS_PAID);
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}");
        } else {
            result.put("resultStatus", STATUS_CANCELLED);
            result.put("result", "");
        }
        return result;
    }
}
