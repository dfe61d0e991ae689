// Stand-in for the in-app billing processor: the billing service can't be had, so it answers unpaid.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class BillingProcessor {
    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    /** The billing-unavailable response code reported by purchase(). */
    private static final int BILLING_UNAVAILABLE = 3;
    private static final Set<String> purchasedForTest = new HashSet<String>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IBillingHandler billingHandler;
    private final Runnable initialized = new Runnable() {
        @Override
        public void run() {
            if (billingHandler != null) billingHandler.onBillingInitialized();
        }
    };

    public BillingProcessor(Context context, String licenseKey, IBillingHandler billingHandler) {
        this.billingHandler = billingHandler;
        handler.post(initialized);
    }

    /**
     * Always false here; in the library it reports whether the Play billing service is present on
     * the device.
     */
    public static boolean isIabServiceAvailable(Context context) {
        return false;
    }

    /** Nothing to load. */
    public boolean loadOwnedPurchasesFromGoogle() {
        return false;
    }

    public boolean isPurchased(String productId) {
        return purchasedForTest.contains(productId);
    }

    /** Reports billing unavailable to the handler. */
    public boolean purchase(Activity activity, String productId) {
        if (billingHandler != null) {
            billingHandler.onBillingError(BILLING_UNAVAILABLE, new IllegalStateException("Billing service unavailable"));
        }
        return false;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
        handler.removeCallbacks(initialized);
        billingHandler = null;
    }

    /** Test only: marks a product bought, for isPurchased. Nothing in the app calls it. */
    public static void markPurchasedForTest(String productId) {
        purchasedForTest.add(productId);
    }

    /** Test only: forgets the products marked bought. */
    public static void clearPurchasesForTest() {
        purchasedForTest.clear();
    }
}
