/*
 * Drives a voucher-selection list inside a RecyclerView backed by a lazily created SimpleAdapter,
 * plus a bottom apply button and an empty-state container. Rows sit at fixed indexes: payment
 * information at 0, the voucher code box at 1, a title at 2 and eligible voucher rows from 3.
 * Non-eligible rows and their title are added without a position. The isVoucherApplied and
 * isVoucherAlreadyRemoved flags, set through setVoucherApplied and voucherRemoved, decide whether
 * the apply button shows and what the code box displays. Clicking apply emits a
 * VoucherButtonClicked event to VoucherListComponent subscribers, and errorApplyButton restores
 * the button afterward.
 */
package com.mitalin.ui.component.voucher;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.android.R;
import com.mitalin.binding.VoucherListBinding;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.Newsfeed;
import com.mitalin.model.NewsfeedCardWithEligible;
import com.mitalin.model.payload.VoucherBoxPayload;
import com.mitalin.ui.component.BaseUiViewBinding;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.custom.itemdecoration.SpacingItemDecoration;
import com.mitalin.ui.event.uistateevent.VoucherButtonClicked;
import com.mitalin.ui.event.userinteractionevent.OnRemovedItem;
import com.mitalin.ui.viewholder.TitleViewHolder;
import com.mitalin.util.NullSafeUtils;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

class VoucherListUiView extends BaseUiViewBinding<VoucherListBinding> {

    /**
     * Created on the first getAdapter call and reused; only that first creation registers view
     * holders and configures the RecyclerView, so it should not be assigned elsewhere.
     */
    private SimpleAdapter adapter;
    /**
     * Last decision made by bindApplyButton; setApplyButtonVisible shows the button only when this
     * is true, so applyButtonVisibility(true) has no effect while it is false.
     */
    private boolean isApplyButtonShow;

    /**
     * Eligible rows currently in the adapter from position 3. Its size tells
     * updateEligibleVoucherItems how many old rows to remove, and a non-empty list means the title
     * at position 2 already exists.
     */
    List<NewsfeedCardWithEligible> newsfeedCardWithEligibleList;
    List<NewsfeedCardWithEligible> nonEligibleNewsfeedCardList;

    /**
     * Set by voucherRemoved and not cleared anywhere in this class. Once true, the apply button
     * can reappear for an unapplied voucher, and showApplyOrRemoveButton stops emitting removal
     * events.
     */
    public boolean isVoucherAlreadyRemoved = false;
    public boolean isVoucherApplied = false;

    public VoucherListUiView(@NonNull View itemView, @NonNull EventObservable
        eventObservable) {

        super(itemView, eventObservable);
    }

    private void setApplyButtonVisible(boolean isVisible, VoucherListBinding binding) {
        // Both conditions must hold; for example, isVisible true with isApplyButtonShow false
        // gives GONE.
        int visible = isVisible && isApplyButtonShow
                ? View.VISIBLE : View.GONE;
        binding.applyButtonContainer.setVisibility(visible);
        // Bottom padding reserves space at the end of the list while the button container is
        // visible and is removed when it is hidden.
        if (visible == View.VISIBLE) {
            binding.voucherListRecyclerView.setPadding(0, 0, 0,
                    bindDimens(R.dimen.spacing_xxx_large));
        } else {
            binding.voucherListRecyclerView.setPadding(0, 0, 0, 0);
        }
    }

    private void resetApplyButton(VoucherListBinding binding) {
        binding.applyButton.setEnabled(true);
        // Undoes the disabled state and spinner that onApplyButtonClicked sets, so the user can
        // try again after a failed apply.
        viewBinding.applyButtonProgressBar.setVisibility(View.INVISIBLE);
    }

    private void configureRecyclerView(LinearLayoutManager linearLayoutManager, SimpleAdapter viewAdapter, RecyclerView view) {
        view.setLayoutManager(linearLayoutManager);
        // Stable ids let RecyclerView keep item identity across the notifyDataSetChanged calls
        // used below. RecyclerView only accepts setHasStableIds before an adapter has observers,
        // which is why it comes before setAdapter.
        viewAdapter.setHasStableIds(true);
        view.setAdapter(viewAdapter);
        view.addItemDecoration(
                new SpacingItemDecoration(
                        0,
                        0,
                        0,
                        bindDimens(R.dimen.xx_tiny),
                        0,
                        0
                )
        );
    }

    /**
     * Adapts the click-listener signature; the clicked view is not used.
     */
    private void onApplyButtonClick(String voucherCode,
                                    NewsfeedCardWithEligible
                                            newsfeedCardWithEligible,
                                    View v) {
        onApplyButtonClicked(voucherCode, newsfeedCardWithEligible);
    }

    private void bindApplyButton(String voucherCode,
                                 NewsfeedCardWithEligible
                                         newsfeedCardWithEligible,
                                 boolean setTypingVoucher,
                                 AppCompatButton button) {
        button.setOnClickListener(v -> onApplyButtonClick(voucherCode, newsfeedCardWithEligible, v));
        // True when the card already carries a checked or applied voucher. For example, a card
        // whose getAppliedVoucherCode is non-empty counts even when voucherCode is null, and a
        // null card is always false.
        boolean addedOrUnzero = (newsfeedCardWithEligible != null) &&
                (newsfeedCardWithEligible.hasLastCheckedVoucher()
                        || StringUtils.isNotEmpty(newsfeedCardWithEligible.getAppliedVoucherCode())
                        || (voucherCode != null && StringUtils.equalsIgnoreCase(voucherCode, newsfeedCardWithEligible.getAppliedVoucherCode())));

        // Hides the button when a voucher is already present, or when the user is typing into an
        // empty box, unless a voucher was removed and nothing is applied. A card with
        // hasLastCheckedVoucher true always hides it. A card that has only an applied code, after
        // voucherRemoved() and with isVoucherApplied false, shows it.
        if ((addedOrUnzero || (setTypingVoucher && StringUtils.isEmpty(voucherCode)))
                && (isVoucherApplied || !isVoucherAlreadyRemoved
                        || (newsfeedCardWithEligible != null && newsfeedCardWithEligible.hasLastCheckedVoucher()))) {
            // The field must be set before applyButtonVisibility, because setApplyButtonVisible
            // reads it to decide the visibility.
            isApplyButtonShow = false;
            applyButtonVisibility(false);
        } else {
            isApplyButtonShow = true;
            applyButtonVisibility(true);
            button.setText(R.string.apply_voucher);
        }
    }

    private void setupAdapterViewHolders(SimpleAdapter viewAdapter) {
        LinearLayoutManager linearLayoutManager = new
                LinearLayoutManager(getContext());

        NullSafeUtils.consumeIfPresent(viewBinding.voucherListRecyclerView,
                view -> configureRecyclerView(linearLayoutManager, viewAdapter, view));

        // Eligible and non-eligible rows share VoucherListItemViewHolder; the layout id passed to
        // addItem or addItems selects which row style is used.
        viewAdapter.addViewHolder(
                R.layout.item_voucher_list_eligible,
                VoucherListItemViewHolder.class
        );

        viewAdapter.addViewHolder(
                R.layout.item_voucher_list_non_eligible,
                VoucherListItemViewHolder.class
        );

        viewAdapter.addViewHolder(
                R.layout.item_title,
                TitleViewHolder.class
        );

        viewAdapter.addViewHolder(
                R.layout.item_voucher_code_box,
                VoucherCodeBoxViewHolder.class
        );

        viewAdapter.addViewHolder(
                R.layout.item_voucher_payment_information,
                SimpleAdapter.ViewHolder.class
        );
    }

    private void updateEligibleVoucherItems(
            boolean isVoucherNotEligible,
            List newsfeedCardWithEligibleList,
            NewsfeedCardWithEligible newsfeedCardWithEligible,
            SimpleAdapter viewAdapter) {

        // A non-empty previous list means the title at 2 exists, so only the old rows from 3 are
        // removed; a previous list of 4 rows calls removeItem(3, 4). On the first call, the title
        // is inserted at 2 instead.
        if (CollectionUtils.isNotEmpty(this.newsfeedCardWithEligibleList)) {
            viewAdapter.removeItem(
                    3,
                    this.newsfeedCardWithEligibleList.size()
            );
        } else {
            viewAdapter.addItem(
                    R.layout.item_title,
                    2,
                    getContext().getString(R.string.choose_one_voucher)
            );
        }

        // New rows go in at position 3, using the non-eligible layout when isVoucherNotEligible is
        // set.
        viewAdapter.addItems(
                isVoucherNotEligible ? R.layout.item_voucher_list_non_eligible
                        : R.layout.item_voucher_list_eligible,
                3,
                newsfeedCardWithEligibleList
        );

        // The selected card is handed to the adapter as extra data for the eligible-row layout.
        if (newsfeedCardWithEligible != null) {
            viewAdapter.setAdditionalItems(
                    R.layout.item_voucher_list_eligible,
                    newsfeedCardWithEligible
            );
        }

        // Stored after the removal above, so the next call removes exactly this many rows.
        this.newsfeedCardWithEligibleList = newsfeedCardWithEligibleList;
        // A full refresh, because rows were both removed and inserted.
        viewAdapter.notifyDataSetChanged();
    }

    private void onApplyButtonClicked(String voucherCode, NewsfeedCardWithEligible
                                             newsfeedCardWithEligible) {
        // There is nothing to apply when neither a typed code nor a list card is given.
        if (voucherCode == null && newsfeedCardWithEligible == null) {
            return;
        }
        // The button stays disabled with the spinner showing until errorApplyButton resets them.
        viewBinding.applyButtonProgressBar.setVisibility(View.VISIBLE);
        viewBinding.applyButton.setEnabled(false);
        VoucherButtonClicked event;

        // A null code means the click came from a list card, so the code is read from the card's
        // newsfeed and the event is flagged as coming from the list. Otherwise the typed code is
        // sent with no card.
        if (voucherCode == null) {
            Newsfeed newsfeed = newsfeedCardWithEligible.getNewsfeedWithCard().getNewsfeed();
            event = new VoucherButtonClicked(newsfeedCardWithEligible);
            event.setVoucherCode(newsfeed.getVoucherCode());
            event.setVoucherFromList(true);
        } else {
            event = new VoucherButtonClicked(null);
            event.setVoucherCode(voucherCode);
            event.setVoucherFromList(false);
        }
        // Emitted under VoucherListComponent, the same key the adapter is created with.
        eventObservable.emit(VoucherListComponent.class, event);
    }

    private void updateNonEligibleVoucherItems(List nonEligibleNewsfeedCardList,
                                               SimpleAdapter viewAdapter) {

        // The title and rows are added without a position, unlike the eligible section, which uses
        // fixed indexes.
        viewAdapter.addItem(
                R.layout.item_title,
                getContext().getString(R.string.update_your_cart_to_use_this_voucher)
        );

        viewAdapter.addItems(
                R.layout.item_voucher_list_non_eligible,
                nonEligibleNewsfeedCardList
        );

        this.nonEligibleNewsfeedCardList = nonEligibleNewsfeedCardList;
        viewAdapter.notifyDataSetChanged();
    }

    /**
     * The typing path, setTypingVoucherCode, passes a code and no card; the card path,
     * showApplyOrRemoveButton, passes a card and a null code.
     */
    private void prepareApplyButton(NewsfeedCardWithEligible
                                            newsfeedCardWithEligible,
                                    String voucherCode,
                                    boolean setTypingVoucher) {

        NullSafeUtils.consumeIfPresent(viewBinding.applyButton,
                button -> bindApplyButton(voucherCode,
                        newsfeedCardWithEligible,
                        setTypingVoucher, button));
    }

    /**
     * The requested visibility is still limited by isApplyButtonShow.
     */
    public void applyButtonVisibility(boolean isVisible) {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> setApplyButtonVisible(isVisible, binding));
    }

    public SimpleAdapter createAdapter() {
        return new SimpleAdapter(eventObservable, VoucherListComponent.class);
    }

    public void errorApplyButton() {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> resetApplyButton(binding));
    }

    /**
     * The show methods and setPayloadVoucherBox reach the adapter through here, so the first such
     * call builds it and registers its holders.
     */
    public SimpleAdapter getAdapter() {
        if (adapter == null) {
            adapter = createAdapter();
            setupRecyclerView(adapter);
        }

        return adapter;
    }

    @Override
    protected VoucherListBinding getViewBinding(View itemView) {
        return VoucherListBinding.bind(itemView);
    }

    public boolean isVoucherAlreadyRemoved() {
        return isVoucherAlreadyRemoved;
    }

    public boolean isVoucherApplied() {
        return isVoucherApplied;
    }

    /**
     * Replaces the code box at position 1 by removing it and adding it again, so position 1 must
     * already hold the box, as placed by showVoucherBoxAndPaymentInfo.
     */
    public void setPayloadVoucherBox(VoucherBoxPayload payload) {
        getAdapter().removeItem(1);
        getAdapter().addItem(
                R.layout.item_voucher_code_box,
                1,
                payload,
                "");
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Passing no card makes addedOrUnzero false. The button then hides only when setTypingVoucher
     * is true and the code is empty, and the removal flags allow it.
     */
    public void setTypingVoucherCode(String voucherCode, boolean setTypingVoucher) {
        prepareApplyButton(null, voucherCode, setTypingVoucher);
    }

    public void setVoucherApplied() {
        isVoucherApplied = true;
    }

    public void setupRecyclerView(@NonNull SimpleAdapter viewAdapter) {
        NullSafeUtils.consumeIfPresent(viewAdapter, adapter -> setupAdapterViewHolders(adapter));
    }

    public void showApplyOrRemoveButton(NewsfeedCardWithEligible
                                                newsfeedCardWithEligible,
                                        boolean setTypingVoucher) {
        // When the card is the applied, still-checked voucher and no removal has happened yet, an
        // OnRemovedItem event is emitted instead of updating the button and the code box.
        if (newsfeedCardWithEligible != null
                && isVoucherApplied && !isVoucherAlreadyRemoved
                && newsfeedCardWithEligible.hasLastCheckedVoucher()) {

            eventObservable.emit(VoucherListComponent.class, new
                    OnRemovedItem<>(newsfeedCardWithEligible));

        } else {
            prepareApplyButton(newsfeedCardWithEligible, null, setTypingVoucher);
            getAdapter().setAdditionalItems(R.layout.item_voucher_list_eligible, newsfeedCardWithEligible);
            String voucherName = newsfeedCardWithEligible != null ?
                    newsfeedCardWithEligible.getAppliedVoucherAmount() : "";

            // The code-box payload has three cases. After a removal, when not typing, it holds the
            // card's code, an empty second value and true. For a card with no last-checked
            // voucher, it holds the code plus the amount and true only if applied. Otherwise it
            // holds empty values and false. For example, not typing, not removed, an unchecked
            // card and isVoucherApplied true give (code, amount, true).
            setPayloadVoucherBox(
                    !setTypingVoucher && isVoucherAlreadyRemoved && newsfeedCardWithEligible != null ?
                            new VoucherBoxPayload(newsfeedCardWithEligible.getNewsfeedWithCard().
                                    getNewsfeed().getVoucherCode(), "",
                                    true) : (!setTypingVoucher && newsfeedCardWithEligible != null
                            && !newsfeedCardWithEligible.hasLastCheckedVoucher() ?
                            new VoucherBoxPayload(newsfeedCardWithEligible.getNewsfeedWithCard().
                                    getNewsfeed().getVoucherCode(),
                                    isVoucherApplied ? voucherName : "",
                                    isVoucherApplied) :
                            new VoucherBoxPayload("", "", false))
            );
        }
    }

    public void showEligibleVoucherList(
            List<NewsfeedCardWithEligible> newsfeedCardWithEligibleList,
            NewsfeedCardWithEligible newsfeedCardWithEligible,
            boolean isVoucherNotEligible) {

        // A null or empty list leaves the adapter untouched, so the existing rows stay.
        if (CollectionUtils.isEmpty(newsfeedCardWithEligibleList)) {
            return;
        }

        NullSafeUtils.consumeIfPresent(
                getAdapter(),
                adapter -> updateEligibleVoucherItems(
                        isVoucherNotEligible,
                        newsfeedCardWithEligibleList,
                        newsfeedCardWithEligible,
                        adapter
                )
        );
    }

    public void showErrorMessageVoucherBox() {
        // Attaches the error text to the code-box data and redraws only position 1, where the box
        // sits.
        getAdapter().setAdditionalItems(R.layout.item_voucher_code_box,
                getContext().getString(R.string.please_remove_your_promo_code_first_before_choosing_other_vouchers));
        getAdapter().notifyItemChanged(1);
    }

    public void showNoVoucherAvailable(boolean isShow) {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> {
            int visible = isShow ? View.VISIBLE : View.GONE;
            binding.voucherEmptyStateContainer.setVisibility(visible);
        });
    }

    public void showNonEligibleVoucherList(List<NewsfeedCardWithEligible> nonEligibleNewsfeedCardList) {
        // A null or empty list adds neither the title nor any rows.
        if(CollectionUtils.isEmpty(nonEligibleNewsfeedCardList)){
            return;
        }

        NullSafeUtils.consumeIfPresent(
                getAdapter(),
                adapter -> updateNonEligibleVoucherItems(nonEligibleNewsfeedCardList, adapter)
        );
    }

    public void showVoucherBoxAndPaymentInfo(VoucherBoxPayload payload, boolean showErrorMessageVisibility) {
        NullSafeUtils.consumeIfPresent(getAdapter(), adapter -> {
            // With the error flag, only the existing box at 1 is replaced. Without it, a payment
            // row at 0 and a box at 1 are inserted and announced as a two-item insertion.
            if (showErrorMessageVisibility) {
                adapter.removeItem(1);
                adapter.addItem(R.layout.item_voucher_code_box, 1, payload);
                adapter.notifyItemChanged(1);
            } else {
                adapter.addItem(R.layout.item_voucher_payment_information, 0, 0);
                adapter.addItem(R.layout.item_voucher_code_box, 1, payload);
                adapter.notifyItemRangeInserted(0, 2);
            }
        });
    }

    /**
     * Marking the removal and clearing the applied flag changes later decisions in bindApplyButton
     * and showApplyOrRemoveButton.
     */
    public void voucherRemoved() {
        isVoucherAlreadyRemoved = true;
        isVoucherApplied = false;
    }
}
