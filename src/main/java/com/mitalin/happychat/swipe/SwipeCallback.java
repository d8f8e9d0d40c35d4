/*
 * Lets a chat row be dragged to the right to trigger an action, without removing the row or
 * allowing reordering. ItemTouchHelper calls getMovementFlags, which records the row view and
 * loads the icon, and then calls onChildDraw on each frame, which caps the row's travel and draws
 * an icon that fades and scales in the uncovered space. During a swipe, a touch listener on the
 * list watches for the finger lifting. If the row has moved far enough, it reports the row's
 * position to the SwipeListener and sets actionFinished, which the next convertToAbsoluteDirection
 * call consumes.
 */
package com.mitalin.happychat.swipe;

import static com.mitalin.happychat.model.ChatContent.ChatType.CHAT_DATE_HEADER_TAG;
import static com.mitalin.happychat.model.ChatContent.ChatType.CHAT_DIVIDER_TAG;
import static com.mitalin.happychat.model.ChatContent.ChatType.CHAT_INFOBOX_TAG;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.happychat.ChatDrawables;

public class SwipeCallback extends ItemTouchHelper.Callback {

    private final SwipeListener listener;
    private View swipedView;
    private RecyclerView.ViewHolder currentHolder;
    private final Context context;
    private Drawable icon;
    /**
     * swipeProgress runs from 0 to 1 and drives the icon's scale and alpha; lastDx and
     * lastFrameTime remember the previous frame.
     */
    private Float swipeProgress = 0f;
    private Float lastDx = 0f;
    private Long lastFrameTime = 0L;
    private Boolean actionFinished = false;
    private Boolean hapticFired = false;
    private Boolean swiping = false;
    private Float density = 1f;

    public SwipeCallback(Context context, SwipeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private void readDensity(Context context) {
        try {
            Resources resources = context.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            density = metrics.density;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int dpToPx(int dp) {
        return convertDpToPx((float) dp, context);
    }

    private int convertDpToPx(Float pixel, Context context) {
        if (density == 1f) {
            readDensity(context);
        }

        // Rounds up, so with density 2.75, 30 dp gives 82.5 and then 83 px; zero maps straight to
        // 0.
        return pixel == 0f ? 0 : (int) Math.round(Math.ceil((density * pixel)));
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        // Reports no allowed direction once after the finger lifts, so ItemTouchHelper does not
        // complete the swipe and the row settles back; the flag is cleared here so later calls
        // behave normally.
        if (actionFinished) {
            actionFinished = false;
            return 0;
        }
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public int getMovementFlags(
            @NonNull RecyclerView recyclerView,
            @NonNull RecyclerView.ViewHolder viewHolder
    ) {
        swipedView = viewHolder.itemView;
        icon = AppCompatResources.getDrawable(context, ChatDrawables.avatarPlaceholder);
        return makeMovementFlags(0, ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(
            @NonNull RecyclerView recyclerView,
            @NonNull RecyclerView.ViewHolder viewHolder,
            @NonNull RecyclerView.ViewHolder target
    ) {
        //We don't support rows moving
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        //We don't support swipes
    }

    //Draw the icon when swiping to one direction (right)
    @Override
    public void onChildDraw(
            @NonNull Canvas c,
            @NonNull RecyclerView recyclerView,
            @NonNull RecyclerView.ViewHolder viewHolder,
            float dX,
            float dY,
            int actionState,
            boolean isCurrentlyActive
    ) {
        // Divider, date header and info box rows never move and get no icon.
        if (viewHolder.itemView.getTag() == CHAT_DIVIDER_TAG || viewHolder.itemView.getTag() == CHAT_DATE_HEADER_TAG || viewHolder.itemView.getTag() == CHAT_INFOBOX_TAG) {
            return;
        }
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            attachTouchListener(recyclerView, viewHolder);
        }
        // Once the row is at least 130 dp out and the finger keeps moving right, this frame skips
        // super, so the row holds still; moving back left draws it again and updates lastDx.
        if (!((swipedView.getTranslationX() >= dpToPx(130)) && dX >= lastDx)) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            lastDx = dX;
            swiping = true;
        }
        currentHolder = viewHolder;
        drawIcon(c);
    }

    private void drawIcon(Canvas c) {
        if (currentHolder == null) {
            return;
        }

        float dX = swipedView.getTranslationX();
        long now = System.currentTimeMillis();
        // Capping the step at 17 ms keeps a long pause between frames from making the animation
        // jump.
        long elapsedTime = Math.min(17, now - lastFrameTime);
        lastFrameTime = now;

        boolean shouldAnimateIn = dX >= dpToPx(30);

        if (shouldAnimateIn) {
            if (swipeProgress < 1f) {
                // Each frame adds at most 17/180, about 0.094, so the icon takes at least 11
                // frames to reach full size; invalidate asks for another frame until it does.
                swipeProgress += ((float) elapsedTime) / 180f;
                if (swipeProgress > 1f) {
                    swipeProgress = 1f;
                } else {
                    swipedView.invalidate();
                }
            }
        } else {
            // A row back at rest resets the animation and rearms the haptic tick for the next
            // swipe.
            if (dX <= 0f) {
                swipeProgress = 0f;
                hapticFired = false;
                swiping = false;
            } else if (swipeProgress > 0f) {
                swipeProgress -= ((float) elapsedTime) / 180f;
                if (swipeProgress < 0.1f) {
                    swipeProgress = 0f;
                } else {
                    swipedView.invalidate();
                }
            }
        }

        float scale;
        int alpha;

        if (shouldAnimateIn) {
            // Growing in overshoots: progress 0.4 gives scale 0.6 and alpha 128, progress 0.8
            // peaks at scale 1.2, and progress 1.0 settles at scale 1.0.
            if (swipeProgress <= 0.8f) {
                scale = (swipeProgress / 0.8f) * 1.2f;
            } else {
                scale = 1.2f - ((swipeProgress - 0.8f) / 0.2f) * 0.2f;
            }
            alpha = Math.round(Math.min(255, (swipeProgress / 0.8f) * 255));
        } else {
            scale = swipeProgress;
            alpha = Math.round(Math.min(255, swipeProgress * 255));
        }

        icon.setAlpha(alpha);

        // Fires one tick per swipe, when the row passes 100 dp.
        if (swiping && !hapticFired && swipedView.getTranslationX() >= dpToPx(100)) {
            swipedView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            hapticFired = true;
        }

        float left;
        // Icon stays centred in the revealed area, capped at the maximum swipe distance
        if ((swipedView.getTranslationX() > dpToPx(130))) {
            left = dpToPx(130) / 2;
        } else {
            left = Math.round(swipedView.getTranslationX() / 2);
        }

        float cY = (swipedView.getTop() + swipedView.getMeasuredHeight() / 2);
        // At scale 1 the icon is 24 dp wide and 21 dp tall, placed around left and the row's
        // vertical centre.
        icon.setBounds(
                Math.round(left - dpToPx(12) * scale), Math.round(cY - dpToPx(11) * scale),
                Math.round(left + dpToPx(12) * scale), Math.round(cY + dpToPx(10) * scale));
        icon.draw(c);
        icon.setAlpha(255);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void attachTouchListener(
            RecyclerView recyclerView,
            RecyclerView.ViewHolder viewHolder
    ) {
        // Replaces any earlier listener on every swipe frame, so the listener is always bound to
        // the latest holder.
        recyclerView.setOnTouchListener((v, event) -> handleTouch(viewHolder, v, event));
    }

    private boolean handleTouch(
            RecyclerView.ViewHolder viewHolder,
            View view,
            MotionEvent event
    ) {
        actionFinished = event.getAction() == MotionEvent.ACTION_CANCEL ||
                event.getAction() == MotionEvent.ACTION_UP;
        if (actionFinished) {
            // Only a release at least 20 dp out counts; the position comes from the adapter that
            // bound the row.
            if (Math.abs(swipedView.getTranslationX()) >= dpToPx(20)) {
                listener.onItemSwiped(viewHolder.getBindingAdapterPosition());
            }
        }
        // Returning false leaves the event to the list's own handling.
        return false;
    }
}
