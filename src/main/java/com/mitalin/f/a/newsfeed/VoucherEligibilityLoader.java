/*
 * Asks the promotion service which of the supplier's vouchers a customer may use. observe2 takes
 * each list from VoucherFilter, builds a voucher request from it, and maps the reply into a
 * payload that splits cards into eligible and non-eligible. concatMap runs one request at a time,
 * in the order the lists arrive.
 */
package com.mitalin.f.a.newsfeed;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.model.NewsfeedCardWithEligible;
import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.model.payload.VoucherListPayload;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.models.PromotionList;
import com.mitalin.snowflakes.hoverfly.models.Voucher;
import com.mitalin.snowflakes.hoverfly.services.Promotion.PromotionService;
import com.mitalin.util.NullSafeUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

public class VoucherEligibilityLoader extends UseCase<VoucherListPayload>{
    /**
     * The service is looked up from ServiceLocator only when getValue is first called.
     */
    NullSafeUtils.LazyValue<PromotionService> promotionServiceProvider = new NullSafeUtils.LazyValue<PromotionService>(() -> (PromotionService) ServiceLocator.getService(PromotionService.class));
    private String customerId;

    public VoucherEligibilityLoader(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Restricts cards to the saved supplier and takes the city selection once, so new city choices
     * do not trigger new requests.
     */
    private VoucherFilter eligibilityFilter() {return new VoucherFilter(true, false);}

    @NonNull
    @Override
    public Observable<VoucherListPayload> observe2() {
        return eligibilityFilter()
                .observe2()
                .concatMap((list)->{
                    return buildEligibilityPayload(list);
                });
    }

    private ObservableSource buildEligibilityPayload (List cards) throws  Exception{
        List<Voucher> promotionVouchers = new ArrayList<>();
        List<Voucher> codeOnlyVouchers =  new ArrayList<>();
        for (NewsfeedWithCard card:(List<NewsfeedWithCard>)cards) {
            // A promotion id of 0 sends only the voucher code, and code-only vouchers are appended
            // after all promotion vouchers. For example, cards A(12, X) and B(0, Y) give the
            // request [Voucher(12, X), Voucher(Y)].
            if(0L == card.getNewsfeed().getPromotionId()){
                codeOnlyVouchers.add(new Voucher(card.getNewsfeed().getVoucherCode()));
            }else{
                promotionVouchers.add(new Voucher(card.getNewsfeed().getPromotionId(), card.getNewsfeed().getVoucherCode()));
            }
        }
        promotionVouchers.addAll(codeOnlyVouchers);
        return promotionServiceProvider.getValue().getEligibilityPromoList(customerId, new PromotionList(promotionVouchers)).map(promotionListResponse -> {

            List<NewsfeedCardWithEligible> nonEligibleCards = new ArrayList<>();
            List<NewsfeedCardWithEligible> eligibleCards = new ArrayList<>();
            List<String> nonEligibleVoucherCodeList = new ArrayList<>();

            // Cards are matched to reply entries by voucher code. A card with no matching entry
            // lands in neither list, and the output keeps the card order.
            for(NewsfeedWithCard voucherCard: (List<NewsfeedWithCard>)cards) {
                for (Voucher promotionVoucher : promotionListResponse.promotions) {
                    if (voucherCard.getNewsfeed().getVoucherCode().equals(promotionVoucher.voucherCode)) {
                        // isTrue treats a null flag as false. A null eligibility therefore puts
                        // the card, with its reasons, in the non-eligible list and adds its code
                        // to nonEligibleVoucherCodeList.
                        if (org.apache.commons.lang3.BooleanUtils.isTrue(promotionVoucher.isEligible)) {
                            eligibleCards.add(new NewsfeedCardWithEligible(voucherCard, true, null));
                        } else {
                            nonEligibleCards.add(new NewsfeedCardWithEligible(voucherCard, false, promotionVoucher.notEligibleReasons));
                            nonEligibleVoucherCodeList.add(voucherCard.getNewsfeed().getVoucherCode());
                        }
                    }
                }
            }

            VoucherListPayload voucherListPayload = new VoucherListPayload(eligibleCards, nonEligibleCards);
            voucherListPayload.setTrackingProperties(promotionListResponse.trackData);
            voucherListPayload.setNonEligibleVoucherCodeList(nonEligibleVoucherCodeList);
            return voucherListPayload;
        });
    }
}
