/*
 * Renders one home section from a HomePayload: card margin, title and subtitle style and text,
 * background image, action, left icon and the inner list items. setHomePayload is the entry point:
 * it stores the payload and pool, calls reset(), applies each step, fills the adapter and then
 * restores a saved scroll position. The onAdapterCreated and onCreateLayoutManager hooks read
 * homePayload, so they would throw a NullPointerException if invoked before a payload is stored.
 */
package com.mitalin.ui.component.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.HomePayload;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.component.preview.PreviewRecyclerViewUiView;
import com.mitalin.ui.module.WrapperPicasso;

import org.apache.commons.lang3.StringUtils;

public class PreviewHomeUiView extends PreviewRecyclerViewUiView {

  /**
   * Returned as the compat padding for the inner list.
   */
  @BindDimen(R.dimen.micro)
  int spacingCompat;
  @BindDimen(R.dimen.xxx_micro)
  int topSpacingCompat;
  @BindView(R.id.ui_view_background_imageview) public AppCompatImageView backgroundImage;
  @BindView(R.id.component_preview_title) public LinearLayout componentPreviewTitle;
  @BindView(R.id.component_preview) public ConstraintLayout containerView;
  private HomePayload homePayload;
  private RecyclerView.RecycledViewPool recycledViewPool;

  public PreviewHomeUiView(@NonNull View rootView, @NonNull EventObservable eventObservable) {
    super(rootView, eventObservable);
  }

  private void addItems() {
    getAdapter().removeAll();
    // Existing items are removed first, so rebinding a recycled row never mixes sections.
    getAdapter().addItems(homePayload.getViewType(), homePayload.getItems(), homePayload.getAdditionalItems());
    // A "view more" item is appended only when the payload defines its type and holder
    if (homePayload.getViewMoreType() != -1
        && homePayload.getViewMoreHolderClass() != null) {
      // -1 marks the absence of a view-more type. The appended item carries "" as its data.
      getAdapter().addViewHolder(homePayload.getViewMoreType(), homePayload.getViewMoreHolderClass());
      getAdapter().addItem(homePayload.getViewMoreType(), "");
    }

    getAdapter().notifyDataSetChanged();
  }

  private void setCardStyle() {
    ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
        ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);

    // A background counts as present only when the URL is non-null and not blank. In that case the
    // card gets a top margin of topSpacingCompat.
    if (homePayload.getBackgroundImageUrl() != null && !StringUtils.isBlank(
        homePayload.getBackgroundImageUrl())) {
      params.setMargins(0, topSpacingCompat, 0, 0);
    } else {
      params.setMargins(0, 0, 0, 0);
    }

    containerView.setLayoutParams(params);
  }

  private void setTitleAndSubtitleStyle() {
    // Compact styles apply for "categories", or for "top_picks" when its variant is "B".
    // getTopPicksVar is dereferenced only for "top_picks", because && short-circuits. Example:
    // "top_picks" with variant "A" and no background falls through to hf_title_4 in grey.
    if (("top_picks".equals(homePayload.getSectionName()) && homePayload.getTopPicksVar().equals(
        "B")) || "categories".equals(
        homePayload.getSectionName())) {
      setTitleTextAppereance(R.style.hf_title_13);
      setSubtitleTextAppereance(R.style.hf_tiny);

      if (homePayload.getBackgroundImageUrl() != null && !StringUtils.isBlank(
          homePayload.getBackgroundImageUrl())) {
        setTitleTextColor(R.color.hf_white);
        setSubtitleTextColor(R.color.hf_white);
      } else {
        setTitleTextColor(R.color.hf_grey_100);
        setSubtitleTextColor(R.color.hf_grey_100);
      }
    } else if (homePayload.getBackgroundImageUrl() != null && !StringUtils.isBlank(
        homePayload.getBackgroundImageUrl())) {
      setTitleTextAppereance(R.style.hf_title_13);
      setSubtitleTextAppereance(R.style.hf_tiny);
      setTitleTextColor(R.color.hf_white);
      setSubtitleTextColor(R.color.hf_white);
    } else {
      setTitleTextAppereance(R.style.hf_title_4);
      setSubtitleTextAppereance(R.style.hf_tiny);
      setTitleTextColor(R.color.hf_grey_100);
      setSubtitleTextColor(R.color.hf_grey_100);
    }
  }

  private void showAction() {
    // The resource id is boxed, and null means the section has no action.
    if (homePayload.getActionStringResId() != null) {
      showAction(homePayload.getActionStringResId().intValue());
    } else {
      hideAction();
    }
  }

  private void showBackground() {
    if (homePayload.getBackgroundImageUrl() != null && !StringUtils.isBlank(
        homePayload.getBackgroundImageUrl())) {
      setBackgroundView(homePayload.getBackgroundImageUrl());
    } else {
      hideBackgroundView();
    }
  }

  private void showIcon() {
    // isEmpty treats null and "" alike, so either hides the icon.
    if (StringUtils.isEmpty(homePayload.getIconUrl())) {
      hideLeftIcon();
    } else {
      setLeftIcon(homePayload.getIconUrl());
    }
  }

  private void showSubtitle(String subtitle) {
    if (StringUtils.isNotEmpty(subtitle)) {
      setSubtitle(subtitle);
    } else {
      hideSubtitle();
    }
  }

  private void showTitleAndSubtitle() {
    setTitleAndSubtitleStyle();

    setTitle(homePayload.getTitle());
    showSubtitle(homePayload.getSubtitle());
    hideComponentTitle();
  }

  @Override public int getCompatPadding() {
    return spacingCompat;
  }

  public void hideBackgroundView() {
    backgroundImage.setVisibility(View.GONE);
  }

  public void hideComponentTitle() {
    // Despite the method's name, the title row is hidden only for "categories_store", matched
    // case-insensitively. Every other section shows it.
    if ("categories_store".equalsIgnoreCase(homePayload.getSectionName())) {
      componentPreviewTitle.setVisibility(View.GONE);
    } else {
      componentPreviewTitle.setVisibility(View.VISIBLE);
    }
  }

  @Override public void onActionClick() {
    super.onActionClick();
    // The base click handling runs first; the payload's runner is optional.
    if (homePayload.getActionRunner() != null) {
      homePayload.getActionRunner().run();
    }
  }

  @NonNull @Override public SimpleAdapter onAdapterCreated(@NonNull SimpleAdapter adapter) {
    // Registers the holder for the payload's view type. The view-more holder is added separately
    // in addItems.
    adapter.addViewHolder(homePayload.getViewType(), homePayload.getViewHolderClass());
    return super.onAdapterCreated(adapter);
  }

  @NonNull @Override public RecyclerView.LayoutManager onCreateLayoutManager() {
    return homePayload.getLayoutManagerFactory().get(getContext());
  }

  @NonNull @Override public SimpleAdapter onCreateAdapter() {
    // Holders in this inner list emit their events under HomeComponent.class.
    return new SimpleAdapter(eventObservable, HomeComponent.class);
  }

  @Override public void onSetupRecyclerView() {
    super.onSetupRecyclerView();

    // Set after the base setup, so the shared pool is the one in place. It is null if
    // onBindAdditional was not called.
    recyclerView.setRecycledViewPool(recycledViewPool);
  }

  public void setBackgroundView(String bannerUrl) {
    backgroundImage.setVisibility(View.VISIBLE);
    // Any pending load for this reused image view is cancelled before a new one starts, so an
    // earlier row's image cannot land here.
    WrapperPicasso.with(getContext()).cancelRequest(backgroundImage);
    if (StringUtils.isNotEmpty(bannerUrl)) {
      WrapperPicasso.with(getContext())
          .load(bannerUrl)
          .placeholder(R.drawable.place_holder_general_promo)
          .fit()
          .centerInside()
          .into(backgroundImage);
    } else {
      // An empty URL shows a fixed local drawable instead of loading one.
      backgroundImage.setImageDrawable(
          ContextCompat.getDrawable(getContext(), R.drawable.illus_oos_sub_account_blank));
    }
  }

  public void setHomePayload(HomePayload homePayload, RecyclerView.RecycledViewPool recycledViewPool,
      Integer scrolledPosition) {
    this.homePayload = homePayload;
    this.recycledViewPool = recycledViewPool;

    // reset() runs before the steps below and after the new payload and pool are stored.
    reset();

    setCardStyle();
    showTitleAndSubtitle();
    showBackground();
    showAction();
    showIcon();
    addItems();

    // A null position means no scroll was recorded for this row.
    if (scrolledPosition != null) {
      getLayoutManager().scrollToPosition(scrolledPosition);
    }
  }
}
