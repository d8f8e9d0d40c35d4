/*
 * Binds one referral step string into a numbered cell of a horizontal step list. The dashed
 * connector shows only on the sides that lead to a neighbouring step, and the four views are
 * filled in by ReferralStepViewHolder_ViewBinding.
 */
package com.mitalin.ui.component.referral;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.SimpleAdapter;

public class ReferralStepViewHolder extends SimpleAdapter.ViewHolder<String> {

  @BindView(R.id.ui_view_dashed_line_start)
  AppCompatImageView dashedLineStart;
  @BindView(R.id.ui_view_dashed_line_end)
  AppCompatImageView dashedLineEnd;
  @BindView(R.id.ui_view_step_textview)
  AppCompatTextView tvStep;
  @BindView(R.id.ui_view_circle_number_textview)
  AppCompatTextView tvCircleNumber;

  public ReferralStepViewHolder(@NonNull View itemView, EventObservable eventObservable, Class senderClass) {
    super(itemView, eventObservable, senderClass);
  }

  /**
   * Reads the item of the first adapter entry; onBind compares against it to spot the leftmost
   * step, and getLastItem does the same for the rightmost.
   */
  public Object getFirstItem(){
    return items.get(0).getItem();
  }

  public Object getLastItem(){
    return items.get(items.size() - 1).getItem();
  }

  @Override
  public void onBind(@NonNull String item) {
    super.onBind(item);

    // With a single step the first branch wins, so the start line is hidden and the end line
    // shown; in a list of three, the middle step shows both lines.
    if (getFirstItem().equals(item)) {
      dashedLineStart.setVisibility(View.GONE);
      dashedLineEnd.setVisibility(View.VISIBLE);
    } else if (getLastItem().equals(item)) {
      dashedLineStart.setVisibility(View.VISIBLE);
      dashedLineEnd.setVisibility(View.GONE);
    } else {
      dashedLineStart.setVisibility(View.VISIBLE);
      dashedLineEnd.setVisibility(View.VISIBLE);
    }

    // Positions are zero-based, so the step at position 0 shows "1" and the third step shows "3".
    String circleNumber = String.valueOf(getItemPosition() + 1);
    tvCircleNumber.setText(circleNumber);
    tvStep.setText(item);
  }
}
