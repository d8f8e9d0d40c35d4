/*
 * Shows the credit card payment fragment, either for a card already chosen or for adding a new
 * one. On recreation the selected card and payment info are read from saved state; otherwise they
 * come from the launching intent. onSaveInstanceState writes them back under the same keys, so
 * both paths read alike. Whether a card is present picks the action bar title and which checkout
 * analytics event fires.
 */
package com.mitalin.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.mitalin.android.R;
import com.mitalin.fragments.PaymentCreditCardFragment;
import com.mitalin.managers.tracking.AnalyticsTracker;
import com.mitalin.snowflakes.hoverfly.models.CreditCard;
import com.mitalin.snowflakes.hoverfly.models.PaymentMethodInformation;

import org.parceler.Parcels;

public class PaymentCreditCardActivity extends SingleFragmentActivity {
    /**
     * Null when no card was passed; hasSavedCard mirrors that after onCreate.
     */
    CreditCard selectedCard;
    boolean hasSavedCard;
    PaymentMethodInformation paymentInfo;

    public void trackAddCardView() {
        AnalyticsTracker.trackCheckoutAddCreditCardDefault();
    }

    public void trackCreditCardView() {
        AnalyticsTracker.trackCheckoutEnterCvv();
    }

    @Override
    protected Fragment createFragment() {
        Fragment fragment = new PaymentCreditCardFragment();
        // The fragment gets the whole intent extras bundle, not the restored fields below.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = savedInstanceState;
        // Saved state takes priority over the intent, so the intent is not read again on
        // recreation.
        if (bundle == null) { bundle = getIntent().getExtras(); }

        if (bundle != null) {
            selectedCard = (CreditCard) bundle.getSerializable("ICartConstant.EXTRAS.SELECTED_CARD");
            paymentInfo = Parcels.unwrap(bundle.getParcelable("ICartConstant.EXTRAS.PAYMENT_CC_INFO"));
        }

        hasSavedCard = selectedCard != null;

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDefaultDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);

            // Runs on each create, recreation included, and only when an action bar exists, so the
            // view event is tracked again after recreation.
            if (hasSavedCard) {
                actionBar.setTitle(R.string.credit_card);
                trackCreditCardView();
            } else {
                actionBar.setTitle(R.string.add_card);
                trackAddCardView();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable("ICartConstant.EXTRAS.SELECTED_CARD", selectedCard);
        outState.putParcelable("ICartConstant.EXTRAS.PAYMENT_CC_INFO", Parcels.wrap(paymentInfo));
    }
}
