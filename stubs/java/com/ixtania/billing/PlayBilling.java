// Stand-in for Google Play in-app billing (the monthly subscription bought from the Play Store),
// which cannot be reached here. It answers unpaid: a purchase fails and a restore finds no
// subscription.
package com.ixtania.billing;

import android.os.Handler;
import android.os.Looper;

public class PlayBilling {

    /**
     * For tests only: true makes a purchase succeed and a restore find the subscription. Main code
     * never sets it.
     */
    public static boolean answerPaid = false;

    public interface Listener {
        void onResult(boolean subscribed);
    }

    /**
     * Buys the monthly subscription. The result arrives on the main looper.
     */
    public static void subscribeMonthly(Listener listener) {
        answer(listener);
    }

    /**
     * Looks up the subscriptions this user already owns. The result arrives on the main looper.
     */
    public static void restorePurchases(Listener listener) {
        answer(listener);
    }

    private static void answer(final Listener listener) {
        final boolean subscribed = answerPaid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(subscribed);
            }
        });
    }
}
