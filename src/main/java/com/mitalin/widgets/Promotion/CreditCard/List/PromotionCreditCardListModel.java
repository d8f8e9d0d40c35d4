/*
 * Reports how many promotion payments are available. The count is 0 while loading is set or while
 * no list is held.
 */
package com.mitalin.widgets.Promotion.CreditCard.List;

import com.mitalin.abstracts.BaseInteractor;
import com.mitalin.abstracts.MvpPresenter;
import com.mitalin.snowflakes.hoverfly.models.PromotionPayment;

import java.util.List;

public class PromotionCreditCardListModel extends BaseInteractor<MvpPresenter> {
    private List<PromotionPayment> payments;
    private boolean loading;

    public int getCount() {
        if (loading) {
            return 0;
        } else {
            return payments != null ? payments.size() : 0;
        }
    }
}
