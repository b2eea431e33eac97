// Stand-in for the third-party payment apps (Alipay, WeChat Pay) the pay flow hands an order to.
// No payment provider is reachable here: every payment answers unpaid, unless a test itself
// calls setAnswerPaid(true).
package standin.billing;

public final class PayChannels {

    public interface Callback {
        void onResult(boolean paid);
    }

    private static volatile boolean sAnswerPaid;

    private PayChannels() {
    }

    /** for tests only */
    public static void setAnswerPaid(boolean paid) {
        sAnswerPaid = paid;
    }

    /**
     * Pays orderId through the channel named by payId; answers on the calling thread.
     */
    public static void pay(String payId, String orderId, String money, Callback callback) {
        if (callback != null) {
            // The payId and money arguments are ignored, and the answer comes at once on this
            // thread, where a real payment app charges the amount through the chosen channel.
            callback.onResult(sAnswerPaid && orderId != null && !orderId.isEmpty());
        }
    }
}
