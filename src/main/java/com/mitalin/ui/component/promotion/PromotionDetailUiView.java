/*
 * Holds the promotion detail screen's widgets and exposes show and hide calls that the promotion
 * components drive one section at a time. Most hide calls use View.GONE, but the terms card uses
 * View.INVISIBLE, so it keeps its space in the layout. Terms, minimum purchase and notes are
 * parsed as HTML, while title, description, period and code are set as plain text. The voucher
 * code, view tag and saved copy-button label persist between calls and link showVoucherCode,
 * setViewTag and onCopyClick.
 */
package com.mitalin.ui.component.promotion;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.text.HtmlCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.event.userinteractionevent.OnSubmitItem;
import com.mitalin.ui.module.WrapperPicasso;

import org.apache.commons.lang3.StringUtils;

public class PromotionDetailUiView extends BaseUiView {

    @BindView(R.id.ui_view_promotion_code_container)
    RelativeLayout promotionCodeContainer;

    @BindView(R.id.ui_view_promotion_summary_container)
    CardView summaryContainer;

    @BindView(R.id.ui_view_terms_and_condition_desc_container)
    CardView termAndConditionContainer;

    @BindView(R.id.ui_view_min_purchase_container)
    LinearLayout minPurchaseContainer;

    @BindView(R.id.ui_view_minimum_purchase)
    TextView minPurchaseText;

    @BindView(R.id.ui_view_promotion_code)
    TextView promotionCodeText;

    @BindView(R.id.btnAddExpense)
    Button copyButton;

    @BindView(R.id.ui_view_title_promotion_description)
    TextView promotionTitle;

    @BindView(R.id.ui_view_promotion_description)
    TextView promotionDescription;

    @BindView(R.id.ui_view_promotion_period_container)
    LinearLayout promotionPeriodContainer;

    @BindView(R.id.ui_view_periode_promotion)
    TextView promotionPeriod;

    @BindView(R.id.ui_view_terms_and_condition_desc)
    TextView termsAndConditionDesc;

    @BindView(R.id.ui_view_ewallet_promotion_image)
    ImageView promotionImage;

    @BindView(R.id.ui_view_promotion_notes_container)
    LinearLayout promotionNotesContainer;

    @BindView(R.id.ui_view_promotion_notes)
    TextView promotionNotes;

    /**
     * This is the class under which onCopyClick emits. It is set by setViewTag and is null until
     * then.
     */
    Class<?> viewTag;

    /**
     * Holds the last code passed to showVoucherCode, which is sent as the OnSubmitItem payload on
     * copy. hideVoucherCode leaves it unchanged.
     */
    String voucherCode;

    String newsfeedId;

    /**
     * Saves the button text at the moment of a copy, so showVoucherCode can restore it after the
     * button has shown the copied label. It is null before the first copy, and then no restore
     * happens.
     */
    private CharSequence copyButtonLabel;

    public PromotionDetailUiView(@NonNull View containerView, @NonNull EventObservable eventObservable) {
        super(containerView, eventObservable);
    }

    /**
     * This re-arms the copy button that onCopyClick disabled. For example, after one code is
     * copied, the next call restores the saved label and enables the button again.
     */
    public void showVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
        if (copyButtonLabel != null) {
            copyButton.setText(copyButtonLabel);
        }
        copyButton.setEnabled(true);
        promotionCodeContainer.setVisibility(View.VISIBLE);
        promotionCodeText.setText(voucherCode);
    }

    public void hideVoucherCode() {
        promotionCodeContainer.setVisibility(View.GONE);
    }

    public void showSummary() {
        summaryContainer.setVisibility(View.VISIBLE);
    }

    public void hideSummary() {
        summaryContainer.setVisibility(View.GONE);
    }

    public void showPromotionTermAndCondition(String promotionTac) {
        termAndConditionContainer.setVisibility(View.VISIBLE);
        // FROM_HTML_MODE_LEGACY lets markup in the terms render as styled text instead of showing
        // as raw tags.
        termsAndConditionDesc.setText(HtmlCompat.fromHtml(promotionTac, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    public void hidePromotionTermAnCondition() {
        termAndConditionContainer.setVisibility(View.INVISIBLE);
    }

    public void showMinimumPurchase(String minimumPurchase) {
        minPurchaseContainer.setVisibility(View.VISIBLE);
        minPurchaseText.setText(HtmlCompat.fromHtml(minimumPurchase, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    public void hideMinimumPurchase() {
        minPurchaseContainer.setVisibility(View.GONE);

    }

    public void showPromotionTitle(String promotionTitle) {
        this.promotionTitle.setText(promotionTitle);
    }

    public void showPromotionDescription(String description) {
        this.promotionDescription.setText(description);
    }

    public void showPromotionPeriod(String promotionPeriod) {
        promotionPeriodContainer.setVisibility(View.VISIBLE);
        this.promotionPeriod.setText(promotionPeriod);
    }

    public void hidePromotionPeriod() {
        promotionPeriodContainer.setVisibility(View.GONE);
    }

    public void showPromotionImage(String imageUrl) {
        // Any pending load is cancelled first, so an older request can't finish into this view
        // later. When the StringUtils.isNotEmpty check fails, nothing new is loaded.
        WrapperPicasso.with(getContext()).cancelRequest(promotionImage);
        if (StringUtils.isNotEmpty(imageUrl)) {
            WrapperPicasso.with(getContext())
                    .load(imageUrl)
                    .error(2131231868)
                    .placeholder(2131231868)
                    .fit()
                    .centerCrop()
                    .into(promotionImage);
        }
    }

    public void showNotes(String notes) {
        promotionNotesContainer.setVisibility(View.VISIBLE);
        promotionNotes.setText(HtmlCompat.fromHtml(notes, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    public void hideNotes() {
        promotionNotesContainer.setVisibility(View.GONE);
    }

    public void setViewTag(Class<?> viewTag) {
        this.viewTag = viewTag;
    }

    /**
     * The order of steps matters here. The event carries the current voucherCode under viewTag.
     * The label is read before it is replaced, so copyButtonLabel keeps the original text rather
     * than the copied string. The button then stays disabled until showVoucherCode runs again.
     */
    @OnClick(R.id.btnAddExpense)
    public void onCopyClick() {
        eventObservable.emit(viewTag, new OnSubmitItem<>(voucherCode));
        copyButtonLabel = copyButton.getText();
        copyButton.setText(R.string.copied);
        copyButton.setEnabled(false);
    }

    public void setNewsfeedId(String newsfeedId) {
        this.newsfeedId = newsfeedId;
    }
}
