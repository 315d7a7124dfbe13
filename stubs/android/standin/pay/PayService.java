package standin.pay;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay and WeChat Pay SDKs (not served here). No payment platform is
 * reachable, so every payment and every Alipay authorisation ends unpaid: Alipay answers
 * resultStatus "4000" (failed), WeChat Pay errCode -1 (failed). Nothing but a test's own call to
 * answerForTest changes that answer.
 */
public final class PayService {

    private static final String ALIPAY_FAILED = "4000";
    private static final int WECHAT_FAILED = -1;

    private static String alipayStatus = ALIPAY_FAILED;
    private static int wechatCode = WECHAT_FAILED;

    private PayService() {
    }

    /** Pays an Alipay order string; the answer's keys are resultStatus, result and memo. */
    public static Map<String, String> alipay(String orderInfo) {
        return alipayAnswer();
    }

    /**
     * Authorises with an Alipay auth string; same answer as a payment. An authorisation that
     * succeeds carries the Alipay user's open id in its result, here one made from the auth string.
     */
    public static Map<String, String> alipayAuth(String authInfo) {
        Map<String, String> answer = alipayAnswer();
        if ("9000".equals(alipayStatus)) {
            answer.put("result", "success=true&result_code=200&alipay_open_id=" + Integer.toHexString(authInfo.hashCode()));
        }
        return answer;
    }

    /** Pays a WeChat order (the server's JSON); answers WeChat's errCode. */
    public static int wechatPay(String payInfo) {
        return wechatCode;
    }

    private static Map<String, String> alipayAnswer() {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", alipayStatus);
        answer.put("result", "");
        answer.put("memo", ALIPAY_FAILED.equals(alipayStatus) ? "支付平台不可用" : "");
        return answer;
    }

    /** For tests only: the answers to give from now on; (null, -1) gives the unpaid ones again. */
    public static void answerForTest(String alipayResultStatus, int wechatErrCode) {
        alipayStatus = alipayResultStatus == null ? ALIPAY_FAILED : alipayResultStatus;
        wechatCode = wechatErrCode;
    }
}
