package com.mitalin.ui.component;

import android.view.View;

import androidx.annotation.NonNull;

import com.mitalin.binding.MyMissionShimmerBinding;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.EarlyCustomerJourneyData;
import com.mitalin.model.payload.EarlyCustomerJourneyPayload;
import com.mitalin.ui.event.IntentOpenNewsfeedDetail;

import java.util.Locale;

/**
 * The home row of the early customer journey mission. While the mission loads
 * ("my_mission_loading") it shows its shimmer; then the reward, the expiry and the progress
 * (orders received out of the mission's total). The row takes the payload's view id, so that a
 * coach mark can point at it, and a tap opens the mission's newsfeed.
 */
public class EarlyCustomerJourneyViewHolder extends BaseViewHolderBinding<EarlyCustomerJourneyPayload, MyMissionShimmerBinding> {

  public EarlyCustomerJourneyViewHolder(@NonNull View itemView, EventObservable eventObservable, Class eventTag) {
    super(itemView, eventObservable, eventTag);
  }

  @Override
  public MyMissionShimmerBinding getViewBinding(View itemView) {
    return MyMissionShimmerBinding.bind(itemView);
  }

  @Override
  public void onBind(@NonNull EarlyCustomerJourneyPayload item) {
    super.onBind(item);
    itemView.setId(item.getViewId());
    EarlyCustomerJourneyData data = item.getData();
    boolean loading = data == null || "my_mission_loading".equals(item.getViewState());
    viewBinding.uiViewShimmerLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
    viewBinding.uiViewContainer.setVisibility(loading ? View.GONE : View.VISIBLE);
    if (loading) {
      viewBinding.uiViewShimmerLayout.startShimmer();
      return;
    }
    viewBinding.uiViewShimmerLayout.stopShimmer();
    viewBinding.uiViewMyMissionTitleTextView.setText(data.getRewardName());
    viewBinding.uiViewMyMissionSubtitleTextView.setText(data.getMissionExpiredData());
    viewBinding.uiViewMyMissionIndicatorProgressBar.setMax(data.getTotalMission());
    viewBinding.uiViewMyMissionIndicatorProgressBar.setProgress(data.getOrderReceivedCount());
    viewBinding.uiViewMyMissionIndicatorTextView.setText(
        String.format(Locale.US, "%d/%d", data.getOrderReceivedCount(), data.getTotalMission()));
  }

  @Override
  public void onItemClick() {
    if (item != null && item.getNewsfeedWithCard() != null) {
      eventObservable.emit(eventTag, new IntentOpenNewsfeedDetail(item.getNewsfeedWithCard(), getItemPosition()));
    }
  }
}
