/*
 * Fills the referral screen from a UserConfig: discount title and HTML description, page subtitle,
 * step title, a horizontal list of steps and the visibility of the terms link. Steps come from one
 * '#'-separated string, which is split and handed to a SimpleAdapter. That adapter is created and
 * attached to the RecyclerView on first use. The share button and the terms text each emit a
 * user-interaction event tagged with ReferralComponent as sender.
 */
package com.mitalin.ui.component.referral;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.UserConfig;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.event.userinteractionevent.IntentOpenTncScreen;
import com.mitalin.ui.event.userinteractionevent.IntentShareYourLink;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ReferralUiView extends BaseUiView {
  @BindView(R.id.ui_view_term_condition_textview)
  AppCompatTextView tvTermCondition;
  @BindView(R.id.ui_view_referral_page_subtitle_textview)
  AppCompatTextView tvReferralPageSubtitle;
  @BindView(R.id.ui_view_discount_title_textview)
  AppCompatTextView tvDiscountTitle;
  @BindView(R.id.ui_view_discount_description_textview)
  AppCompatTextView tvDiscountDescription;
  @BindView(R.id.ui_view_referral_step_title_textview)
  AppCompatTextView tvStepTitle;

  @BindView(R.id.ui_view_simple_step_recyclerview)
  RecyclerView recyclerView;

  private SimpleAdapter adapter;

  public ReferralUiView(@NonNull View view, @NonNull EventObservable eventObservable) {
    super(view, eventObservable);
  }

  @OnClick(R.id.ui_view_share_your_links_button)
  void clickShareYourLink(){
    eventObservable.emit(ReferralComponent.class,IntentShareYourLink.newInstance());
  }

  @OnClick(R.id.ui_view_term_condition_textview)
  void clickTermCondition(){
    eventObservable.emit(ReferralComponent.class,new IntentOpenTncScreen(""));
  }

  @VisibleForTesting
  public SimpleAdapter createAdapter() {
    return new SimpleAdapter(eventObservable);
  }

  /**
   * Creates the adapter lazily: the first call builds it through createAdapter and wires it into
   * the RecyclerView, and later calls reuse the same instance without running setupRecyclerView
   * again.
   */
  @VisibleForTesting
  public SimpleAdapter getAdapter() {
    if (adapter == null){
      adapter = createAdapter();
      setupRecyclerView(adapter);
    }
    return adapter;
  }

  public void loadView(UserConfig userConfig){
    tvDiscountTitle.setText(userConfig.discountCodeTitle);
    // The description is parsed as HTML, so tags in it show as styling rather than as literal
    // text.
    tvDiscountDescription.setText(HtmlCompat.fromHtml(userConfig.discountCodeDescription, HtmlCompat.FROM_HTML_MODE_LEGACY));
    tvReferralPageSubtitle.setText(userConfig.referralPageSubtitle);
    tvStepTitle.setText(userConfig.referralStepTitle);

    // Steps arrive as a single string separated by '#'
    String referralStepBody = userConfig.referralStepBody;
    // An empty or null body leaves the list untouched and does not create the adapter. For
    // "Share#Sign up#Order" three steps are added, and String.split drops trailing empty parts, so
    // "A#B#" gives two.
    if(StringUtils.isNotEmpty(referralStepBody)) {
      List<String> steps = Arrays.asList(referralStepBody.split("#"));
      getAdapter().addItems(R.layout.item_referral_simple_step, steps);
      getAdapter().notifyDataSetChanged();
    }

    // isEmpty treats null and "" alike, so the terms text stays hidden unless a URL is present.
    if(StringUtils.isEmpty(userConfig.tncUrl)){
      tvTermCondition.setVisibility(View.GONE);
    } else{
      tvTermCondition.setVisibility(View.VISIBLE);
    }
  }

  public void setupRecyclerView(SimpleAdapter adapter) {

    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);
    // Registers ReferralStepViewHolder for the same layout id that loadView passes to addItems, so
    // step items are shown by that holder.
    adapter.addViewHolder(R.layout.item_referral_simple_step, ReferralStepViewHolder.class);
  }

}
