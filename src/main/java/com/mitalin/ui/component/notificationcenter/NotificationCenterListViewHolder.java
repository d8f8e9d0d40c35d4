package com.mitalin.ui.component.notificationcenter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.NotificationCenter;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.event.IntentOpenNotificationCenterDetail;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NotificationCenterListViewHolder extends SimpleAdapter.ViewHolder<NotificationCenter> {
  @BindView(R.id.ui_view_title_textview) AppCompatTextView tvTitle;
  @BindView(R.id.ui_view_description_textview) AppCompatTextView tvDescription;
  @BindView(R.id.ui_view_datetime_textview) AppCompatTextView tvDateTime;
  @BindView(R.id.ui_view_lefticon_imageview) AppCompatImageView iconLeft;
  @BindView(R.id.ui_view_notificationcenter_badge_textview) AppCompatTextView iconBadge;
  @BindView(R.id.container_notificationcenter_item) LinearLayout containerItem;

  public NotificationCenterListViewHolder(@NonNull View itemView, EventObservable eventObserver,
      Class componentClass) {
    super(itemView, eventObserver, componentClass);
  }

  public String getTimeStamp(long timestamp) {
    Date date = new Date(timestamp);
    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy - h.mma");
    return sdf.format(date);
  }

  @OnClick(R.id.container_notificationcenter_item)
  public void onItemClick() {
    if (item != null) {
      containerItem.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.hf_white));
      iconBadge.setVisibility(View.GONE);
      eventObservable.emit(
          NotificationCenterListComponent.class
          , new IntentOpenNotificationCenterDetail(item, getAdapterPosition())
      );
      ((NotificationCenter)item).isRead = true;
    }
  }

  @Override public void onBind(NotificationCenter model) {
    super.onBind(model);

    tvTitle.setText(model.title);
    tvDescription.setText(model.content);
    tvDateTime.setText(getTimeStamp(model.timeStamp));
    setupReadUnread();
    setupIcon();
  }

  public void setupIcon() {
    // Promo notifications get their own drawable; everything else uses the default one
    if(((NotificationCenter)item).type.equals("promo")){
      iconLeft.setImageResource(2131231416);
    }else{
      iconLeft.setImageResource(2131231481);
    }
  }

  public void setupReadUnread() {
    if(((NotificationCenter)item).isRead) {
      containerItem.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.hf_white));
      iconBadge.setVisibility(View.GONE);
    }else {
      containerItem.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.hf_fresh_00));
      iconBadge.setVisibility(View.VISIBLE);
    }
  }
}
