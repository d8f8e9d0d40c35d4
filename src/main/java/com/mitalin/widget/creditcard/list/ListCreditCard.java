/*
 * Shows a titled, scrollable list of credit cards whose height is set to fit its rows. Styled
 * attributes read in readAttributes feed inflateLayout, which builds the adapter with radio-style
 * selection, and init, which routes the initial title through a TitlePresenter that calls back
 * into this view. Card data, listeners and appearance changes are passed on to the adapter.
 * Disabling the view shows an overlay.
 */
package com.mitalin.widget.creditcard.list;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mitalin.ResourceIds;
import com.mitalin.snowflakes.hoverfly.models.CreditCard;
import com.mitalin.view.CustomLayoutView;
import com.instabug.all.R;

import java.util.List;

public class ListCreditCard extends CustomLayoutView implements TitleView {
  /* Start: @BindView */
  @BindView(com.appboy.R.id.title)
  TextView mTitle;
  @BindView(R.id.divider)
  View mDivider;
  @BindView(com.mitalin.android.R.id.list)
  RecyclerView mList;
  @BindView(com.mitalin.android.R.id.overlay)
  View mOverlay;
  /* End: @BindView */

  String title;
  boolean showFooter;
  Drawable listBackground, dividerDrawable;
  ListCreditCardAdapter adapter;
  RecyclerView.LayoutManager layoutManager;
  TitlePresenter titlePresenter;

  public ListCreditCard(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void init() {
    super.init();

    // setTitle relies on this presenter, so it can only be called after init.
    titlePresenter = new TitlePresenter();
    titlePresenter.setView(this);

    setTitle(title);
  }

  @Override protected void readAttributes(AttributeSet attrs) {
    super.readAttributes(attrs);

    if (attrs != null) {
      TypedArray typedArray =
          getContext().obtainStyledAttributes(attrs, ResourceIds.tabAttrs, 0, 0);
      try {
        // Values are read by index from the style array: background at 0, divider at 1, footer
        // flag at 2 (defaulting to true) and title at 3; recycle runs even if a read throws.
        title = typedArray.getString(3);
        listBackground = typedArray.getDrawable(0);
        dividerDrawable = typedArray.getDrawable(1);
        showFooter = typedArray.getBoolean(2, true);
      } finally {
        typedArray.recycle();
      }
    }
  }

  @Override protected void inflateLayout() {
    super.inflateLayout();

    // Uses drawables read in readAttributes and the bound divider view, both needed before this
    // runs.
    mDivider.setBackground(dividerDrawable);

    adapter = new ListCreditCardAdapter(getContext(), ListCreditCardAdapter.ActionType.RADIO);
    adapter.setBackgroundDrawable(listBackground);
    adapter.setDividerDrawable(dividerDrawable);
    adapter.setFooterVisible(showFooter);
    layoutManager = new LinearLayoutManager(getContext());

    mList.setAdapter(adapter);
    mList.setLayoutManager(layoutManager);
  }

  public void setCards(List<CreditCard> cards, CreditCard selectedCard) {
    adapter.setCards(cards, selectedCard);
    // The adapter is refreshed before resizing, so the height is computed from the new item count.
    adapter.notifyDataSetChanged();
    resizeToContent();
  }

  public void resizeToContent() {
    final int itemHeight = getResources().getDimensionPixelSize(2131165568);
    // One extra row is added to the item count; with 3 items and a 48 px row the height is 192 px.
    int listHeight = (adapter.getItemCount()+1) * itemHeight;
    ViewGroup.LayoutParams params = getLayoutParams();
    // WRAP_CONTENT is negative and is caught by the first test; MATCH_PARENT is neither, so a view
    // set to fill its parent keeps its height.
    if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT || params.height >= 0) {
      params.height = listHeight;
      setLayoutParams(params);
    }
  }

  @Override
  public void hideTitle() {
    mTitle.setVisibility(View.GONE);
  }

  @Override
  public void showTitle() {
    mTitle.setVisibility(View.VISIBLE);
  }

  /**
   * Reads the displayed text, not the title field.
   */
  public String getTitle() {
    return mTitle.getText()
        .toString();
  }

  public void setActionType(ListCreditCardAdapter.ActionType actionType) {
    adapter.setActionType(actionType);
  }

  public void setDivider(Drawable drawable) {
    mDivider.setBackground(drawable);
    adapter.setDividerDrawable(drawable);
  }

  @Override public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);

    if (enabled) {
      // Showing the overlay over the list is the only visible effect of disabling here.
      mOverlay.setVisibility(GONE);
    } else {
      mOverlay.setVisibility(VISIBLE);
    }
  }

  public void setListBackground(Drawable drawable) {
    adapter.setBackgroundDrawable(drawable);
  }

  public void setListShowFooter(boolean listShowFooter) {
    adapter.setFooterVisible(listShowFooter);
    // Resized because a change in the footer may change the item count used in the height.
    resizeToContent();
  }

  public void setOnAddCreditCard(OnClickListener onAddClickListener) {
    adapter.setAddCardListener(onAddClickListener);
  }

  public void setOnCardSelectionListener(ListCreditCardAdapter.CardSelectionListener onCardSelectionListener) {
    adapter.setSelectionListener(onCardSelectionListener);
  }

  public void setTitle(String title) {
    titlePresenter.setTitle(title);
  }

  @Override
  public void setTitleText(String title) {
    mTitle.setText(title);
  }

  @Override protected int getLayoutResId() {
    return com.mitalin.android.R.layout.widget_list_credit_card;
  }
}
