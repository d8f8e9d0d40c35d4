/*
 * Holds the voucher screen's selection state and reacts to events from the code box, the list
 * cards, the keyboard detector and UI-state events, updating VoucherListUiView. A VoucherLoaded
 * fills the eligible and non-eligible lists and the applied code; selecting a card, typing,
 * submitting, clearing and removal then update typingVoucherCode and selectedNewsfeedCard and
 * redraw the affected card or the code box. Several handlers read voucherListPayload, so they
 * depend on a load having arrived first. Screen views are tracked with the list sizes after each
 * load and after the error popup closes.
 */
package com.mitalin.ui.component.voucher;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.NewsfeedCardWithEligible;
import com.mitalin.model.payload.VoucherBoxPayload;
import com.mitalin.model.payload.VoucherListPayload;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.component.BaseComponentBinding;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.OnPopupDismissed;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.uistateevent.VoucherLoaded;
import com.mitalin.ui.event.uistateevent.VoucherRemoved;
import com.mitalin.ui.event.userinteractionevent.OnRemovedItem;
import com.mitalin.ui.event.userinteractionevent.OnSelectVoucher;
import com.mitalin.ui.event.userinteractionevent.OnSubmitItem;
import com.mitalin.ui.event.userinteractionevent.OnTyping;
import com.mitalin.ui.event.userinteractionevent.OnUnSelectItem;
import com.mitalin.util.KeyboardVisibilityDetector;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class VoucherListComponent extends BaseComponentBinding<VoucherListUiView> {

    VoucherListPayload voucherListPayload;
    /**
     * Latest text of the code box, replaced on every OnTyping and also set when a card is
     * selected, a voucher is loaded as applied, or a voucher is removed; null until one of these
     * happens.
     */
    String typingVoucherCode;
    NewsfeedCardWithEligible selectedNewsfeedCard;
    /**
     * True only when the last submitted code matched an eligible card; select, unselect and every
     * submit reset it first.
     */
    boolean isTypingCodeHasMatchFromList;
    /**
     * Set by a load when an applied code exists but matches no eligible card; while true, tapping
     * a card shows an error in the code box instead of selecting it, and only
     * subscribeVoucherRemoved clears it.
     */
    boolean isDisableAllEligibleVoucher;
    List<NewsfeedCardWithEligible> eligibleVoucherList = new ArrayList<>();
    List<NewsfeedCardWithEligible> nonEligibleVoucherList = new ArrayList<>();
    List<String> nonEligibleVoucherCodeList = new ArrayList<>();

    public VoucherListComponent(@NonNull View componentView, @NonNull LifecycleOwner lifecycleOwner) {
        super(componentView, lifecycleOwner);
    }

    @NonNull
    @Override
    public VoucherListUiView onCreateView(View componentView, EventObservable eventObservable) {
        return new VoucherListUiView(componentView, eventObservable);
    }

    @Subscribe(UiStateEvent.class)
    public void onVoucherError(com.mitalin.ui.event.uistateevent.Error error) {
        getUiView().errorApplyButton();
    }

    @Subscribe(VoucherListComponent.class)
    public void onVoucherLoaded(VoucherLoaded voucherList) {
        this.voucherListPayload = voucherList.getData();
        nonEligibleVoucherCodeList = voucherListPayload.getNonEligibleVoucherCodeList();
        eligibleVoucherList = voucherListPayload.getEligibleNewsfeedCardList();
        nonEligibleVoucherList = voucherListPayload.getNonEligibleNewsfeedCardList();
        // Compares each eligible card's code with the applied code ignoring case; the first match
        // becomes the selection, receives the applied code and amount, and stops the loop.
        for (NewsfeedCardWithEligible item : voucherListPayload.getEligibleNewsfeedCardList()) {
            if (item.getNewsfeedWithCard().getNewsfeed().getVoucherCode().equalsIgnoreCase(voucherListPayload.getAppliedVoucherCode())) {
                typingVoucherCode = voucherListPayload.getAppliedVoucherCode();
                item.setAppliedVoucherCode(voucherListPayload.getAppliedVoucherCode());
                item.setAppliedVoucherAmount(voucherListPayload.getAppliedVoucherAmount());
                this.selectedNewsfeedCard = item;
                getUiView().setVoucherApplied();
                break;
            }
        }
        // Example: applied "SAVE10" with eligible codes only "WELCOME" leaves selectedNewsfeedCard
        // null, so this is true and the eligible list is drawn disabled; with no applied code it
        // is false.
        isDisableAllEligibleVoucher = selectedNewsfeedCard == null && StringUtils.isNotEmpty(voucherListPayload.getAppliedVoucherCode());
        if (StringUtils.isNotEmpty(voucherListPayload.getAppliedVoucherCode())) {
            // An applied code is shown read-only together with its amount, so the box can be
            // cleared but not edited.
            getUiView().showVoucherBoxAndPaymentInfo(new VoucherBoxPayload(voucherListPayload.getAppliedVoucherCode(), voucherListPayload.getAppliedVoucherAmount(), true), true);
        }

        // The empty message appears only when both lists are empty; otherwise both lists are drawn
        // even if one of them has no cards.
        if (eligibleVoucherList.isEmpty() && nonEligibleVoucherList.isEmpty()) {
            getUiView().showNoVoucherAvailable(true);
        } else {
            getUiView().showNoVoucherAvailable(false);
            getUiView().showEligibleVoucherList(eligibleVoucherList, selectedNewsfeedCard, isDisableAllEligibleVoucher);
            getUiView().showNonEligibleVoucherList(nonEligibleVoucherList);
        }
        // Null id marks the plain list view, as opposed to the flyout id sent after the error
        // popup.
        trackViewVoucherListScreen(null);
    }

    @Subscribe(VoucherListComponent.class)
    public void onVoucherSelected(OnSelectVoucher onSelectVoucher) {
        // Cards cannot replace an applied voucher that is outside the eligible list; that voucher
        // has to be removed first.
        if(isDisableAllEligibleVoucher) {
            getUiView().showErrorMessageVoucherBox();
        } else {
            this.selectedNewsfeedCard = onSelectVoucher.getItem();
            // Copying the card's code into typingVoucherCode lets a later keyboard-hide submit
            // this code and match the same card again.
            this.typingVoucherCode = selectedNewsfeedCard.getNewsfeedWithCard().getNewsfeed().getVoucherCode();
            isTypingCodeHasMatchFromList = false;
            getUiView().showApplyOrRemoveButton(selectedNewsfeedCard, false);
        }
    }

    // When the keyboard is hidden, the typed code is submitted and the apply button shown again
    @Subscribe(KeyboardVisibilityDetector.class)
    public void subscribeKeyboardLoaded(Loaded<Boolean> isKeyboardVisible) {
        if (!isKeyboardVisible.getData()) {
            // defaultString turns a null code into "", so the trim in subscribeOnSubmitItem never
            // runs on null.
            subscribeOnSubmitItem(new OnSubmitItem<>(StringUtils.defaultString(typingVoucherCode)));
        }
        getUiView().applyButtonVisibility(!isKeyboardVisible.getData());
    }

    @Subscribe(UiStateEvent.class)
    public void subscribeOnPopupDismiss(OnPopupDismissed onPopupDismissed) {
        // Only the popup tagged "error pop up" re-sends the screen view, with the flyout id
        // instead of null.
        if("error pop up".equalsIgnoreCase(onPopupDismissed.getTag())) {
            trackViewVoucherListScreen("voucher failed flyout");
        }
    }

    @Subscribe(VoucherListComponent.class)
    public void subscribeOnSubmitItem(OnSubmitItem<String> onVoucherSubmitEvent) {
        isTypingCodeHasMatchFromList = false;
        String voucherCode = onVoucherSubmitEvent.getItem();
        // Matching trims the submitted code and ignores case: " welcome " matches a card whose
        // code is "WELCOME"; the first match wins.
        for (NewsfeedCardWithEligible item : eligibleVoucherList) {
            if (StringUtils.equalsIgnoreCase(item.getNewsfeedWithCard().getNewsfeed().getVoucherCode(), voucherCode.trim())) {
                this.selectedNewsfeedCard = item;
                isTypingCodeHasMatchFromList = true;
                break;
            }
        }
        if (isTypingCodeHasMatchFromList == false) {
            // The second argument is true only for an empty submitted code; the code itself is
            // passed untrimmed.
            getUiView().setTypingVoucherCode(voucherCode, StringUtils.isEmpty(voucherCode));
            if (selectedNewsfeedCard != null) {
                // The old selection is marked as last-checked and its row redrawn, so it appears
                // unselected; the box then holds the typed code as editable text and the selection
                // is dropped.
                selectedNewsfeedCard.setHasLastCheckedVoucher(true);
                getUiView().getAdapter().setAdditionalItems(R.layout.item_voucher_list_eligible, selectedNewsfeedCard);
                getUiView().setPayloadVoucherBox(new VoucherBoxPayload(voucherCode, "", false));
                selectedNewsfeedCard = null;
            }
        } else {
            // For a matched non-empty code last-checked becomes false, so the card is drawn
            // selected and the match flag ends true; an empty code matching a card with an empty
            // code would leave it false.
            selectedNewsfeedCard.setHasLastCheckedVoucher(StringUtils.isEmpty(voucherCode));
            getUiView().showApplyOrRemoveButton(selectedNewsfeedCard, false);
            isTypingCodeHasMatchFromList = !selectedNewsfeedCard.hasLastCheckedVoucher();
        }
    }

    @Subscribe(VoucherListComponent.class)
    public void subscribeOnTyping(OnTyping onTyping) {
        typingVoucherCode = onTyping.getText();
    }

    @Subscribe(VoucherListComponent.class)
    public void subscribeOnUnselectItem(OnUnSelectItem<VoucherBoxPayload> onUnSelectItem) {
        // Example: applied "SAVE10" with typed "save10" fails this test because the comparison
        // ignores case, so the else branch emits OnRemovedItem to remove the applied voucher.
        if (selectedNewsfeedCard != null && !StringUtils.equalsIgnoreCase(voucherListPayload.getAppliedVoucherCode(), typingVoucherCode)) {
            // This comparison is case-sensitive, unlike the one above it; only an exact code marks
            // the card as last-checked.
            if (typingVoucherCode.equals(selectedNewsfeedCard.getNewsfeedWithCard().getNewsfeed().getVoucherCode())) {
                selectedNewsfeedCard.setHasLastCheckedVoucher(true);
            }
            getUiView().showApplyOrRemoveButton(selectedNewsfeedCard, true);
        } else {

            if (StringUtils.isNotEmpty(voucherListPayload.getAppliedVoucherCode())) {
                // With an applied voucher, clearing the box asks for its removal; the state reset
                // happens later in subscribeVoucherRemoved.
                getEventObservable().emit(VoucherListComponent.class, new OnRemovedItem<>(onUnSelectItem.getItem()));
            } else {
                getUiView().setTypingVoucherCode("", true);
                getUiView().setPayloadVoucherBox(new VoucherBoxPayload("", "", false));
            }
        }
        isTypingCodeHasMatchFromList = false;
    }

    @Subscribe(VoucherListComponent.class)
    public void subscribeVoucherRemoved(VoucherRemoved voucherRemoved) {
        // Removal lifts the block on selecting cards and clears the applied code both here and in
        // the payload, so later clears no longer take the removal path.
        isDisableAllEligibleVoucher = false;
        typingVoucherCode = "";
        voucherListPayload.setAppliedVoucherCode("");
        if (selectedNewsfeedCard != null) {
            selectedNewsfeedCard.setHasLastCheckedVoucher(true);
            selectedNewsfeedCard.setAppliedVoucherCode("");
            selectedNewsfeedCard.setAppliedVoucherAmount("");
            getUiView().voucherRemoved();
            getUiView().showApplyOrRemoveButton(selectedNewsfeedCard, false);
        } else if (CollectionUtils.isNotEmpty(eligibleVoucherList)) {
            getUiView().showEligibleVoucherList(eligibleVoucherList, null, isDisableAllEligibleVoucher);
        }
        getUiView().setPayloadVoucherBox(new VoucherBoxPayload("", "", false));
    }


    void trackViewVoucherListScreen(String trackId) {
        // Counts come from the current lists: 3 eligible and 2 non-eligible cards send a total of
        // 5, then 3 and 2; voucherListPayload must already be set by a load.
        SegmentTracker.trackVoucherList(trackId, eligibleVoucherList.size() + nonEligibleVoucherList.size(), eligibleVoucherList.size(), nonEligibleVoucherList.size(), nonEligibleVoucherCodeList, voucherListPayload.getTrackingProperties());
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // The screen starts with an empty, editable code box; a later load with an applied code
        // replaces it with a read-only one.
        getUiView().showVoucherBoxAndPaymentInfo(new VoucherBoxPayload("", "", false), false);
    }
}
