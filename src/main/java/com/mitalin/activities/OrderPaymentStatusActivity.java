/*
 * Shows the outcome of an order payment, building the status fragment from intent extras and
 * letting that fragment veto the back key. The fragment is kept as backPressHandler when it is
 * created, or picked up again through onFragmentRestored after recreation. onBackPressed consults
 * it before leaving. Each create clears the action bar title and turns deep-link handling back on.
 */
package com.mitalin.activities;

import android.os.Bundle;

import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;

import com.mitalin.android.R;
import com.mitalin.callbacks2.BackPressListener;
import com.mitalin.fragments.OrderPaymentStatusFragment;
import com.mitalin.models.PaymentStatus;
import com.mitalin.util2.DeepLinkHandler;

public class OrderPaymentStatusActivity extends SingleFragmentActivity {
    @VisibleForTesting public BackPressListener backPressHandler;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_toolbar_transparent);
    }

    @Override
    protected Fragment createFragment() {
        Bundle extras = getIntent().getExtras();
        String orderStatus = extras.getString("ICartConstant.ORDER_STATUS");
        String orderNumber = extras.getString("ICartConstant.ORDER_NUMBER");
        String paymentMethod = extras.getString("ICartConstant.EXTRAS.PAYMENT_METHOD");
        String orderEvent = extras.getString("ICartConstant.EXTRAS.ORDER");
        // getLong gives 0 when the extra is missing, so the fragment then receives the string "0".
        String promoId = String.valueOf(extras.getLong("ICartConstant.EXTRAS.PROMOTION_ID"));
        boolean isDoNotTrack = extras.getBoolean("ICartConstant.EXTRAS.IS_DO_NOT_TRACK", false);

        OrderPaymentStatusFragment fragment = OrderPaymentStatusFragment.newInstance(PaymentStatus.fromString(orderStatus), orderNumber, paymentMethod, orderEvent, promoId, isDoNotTrack);
        // The fragment doubles as the back-press handler because it implements BackPressListener.
        backPressHandler = fragment;
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // Back navigates only when the handler returns true, or as usual with no handler.
        if (backPressHandler == null || backPressHandler.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onFragmentRestored(Fragment fragment) {
        // After recreation createFragment does not run; the restored fragment keeps the first say.
        if (fragment instanceof BackPressListener) {
            backPressHandler = (BackPressListener) fragment;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the toolbar that was installed there as the action bar
        // receives the empty title.
        setActionBarTitle(null);
        DeepLinkHandler.setIgnored(false);
    }
}
