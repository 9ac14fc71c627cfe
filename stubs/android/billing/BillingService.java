/*
 * Plain stand-in for a billing service (the payment SDK that would take the money for a purchase).
 * No billing service can be had here, so it always answers unpaid: nothing bought is ever paid.
 */
package billing;

import android.os.Handler;
import android.os.Looper;

public class BillingService {

    public interface PayCallback {
        void onPayResult(boolean paid);
    }

    /**
     * Asks for payment of money (yuan) for the named goods; the answer comes on the main thread.
     */
    public static void pay(String goods, String money, final PayCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onPayResult(false);
            }
        });
    }
}
