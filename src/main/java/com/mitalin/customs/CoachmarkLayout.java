/*
 * Full-screen coach-mark overlay: it dims everything with a translucent fill, cuts a rounded
 * transparent hole over targetRect, and places a tooltip and arrow beside that hole. Child views
 * are looked up by id in init and again on every layout, so onLayout's calls to updateTooltip and
 * updateInfoLayout apply the stored visibility and placement after children are measured. Taps
 * ending inside or outside targetRect, and clicks on the info and tooltip buttons, go through the
 * inner Listener, which forwards them to coachMarkListener or infoListener when those are set.
 */
package com.mitalin.customs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitalin.android.R;

public class CoachmarkLayout extends RelativeLayout {

    private Listener listener;

    private View tooltipLayout;

    private ImageView tooltipArrow;

    private TextView tooltipText;

    /**
     * Only VISIBLE has an effect: updateTooltip shows the button then, but never hides it.
     */
    private int tooltipButtonVisibility = View.GONE;

    private Button tooltipButton;

    private ViewGroup tooltipContainer;

    private LinearLayout infoLayout;

    private Button infoButton;

    /**
     * Area in this view's own coordinates that stays undimmed, anchors the tooltip and decides
     * whether a tap counts as inside; the empty rect set by init means nothing is cut out.
     */
    private RectF targetRect;

    /**
     * Applied to the tooltip text and arrow by updateTooltip, and only when the text is non-empty.
     */
    private int tooltipVisibility;

    private int infoVisibility;

    /**
     * Used as both the x and y radius of the cut-out's corners; 0 gives square corners.
     */
    private int cornerRadius;

    private TOOLTIP_POSITION tooltipPosition;

    /**
     * Alpha from 0 to 255, set after the colour so it replaces the colour's own alpha; init's 191
     * is about 75% opaque.
     */
    private int overlayAlpha;

    private int overlayColor;

    private CoachMarkListener coachMarkListener;

    private InfoListener infoListener;

    public CoachmarkLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A software layer gives the view its own bitmap, so the CLEAR paint in onDraw leaves
        // transparent pixels there and the content behind shows through the hole.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        init();
        // Being clickable makes the default onTouchEvent consume ACTION_DOWN, so the view keeps
        // receiving the gesture up to the ACTION_UP that onTouchEvent checks.
        setClickable(true);
        // ViewGroups skip onDraw by default; without this the overlay would not be painted.
        setWillNotDraw(false);
    }

    /**
     * Scales by the display's logical density over 160. For example, with densityDpi 320, 10 dp becomes 20 px.
     */
    protected int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int px = Math.round(dp * ((float) displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    /**
     * Re-finds the info layout on each layout pass so the stored infoVisibility and the button's
     * click handler also reach children attached after init.
     */
    protected void updateInfoLayout() {
        infoLayout = (LinearLayout) findViewById(R.id.coach_mark_info_layout);
        if (infoLayout != null) {
            infoLayout.setVisibility(infoVisibility);
        }
        bindInfoButton();
    }

    private void bindInfoButton() {
        infoButton = (Button) findViewById(R.id.coach_mark_info_button);
        if (infoButton != null) {
            infoButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This button and the tooltip button both report onInfoClick through the same
                    // Listener.
                    listener.onInfoClick();
                }
            });
        }
    }

    protected void updateTooltip() {
        // Views are looked up again here because the constructor's init runs before inflated
        // children are attached; if the text view is missing, visibility and positioning are both
        // skipped.
        tooltipLayout = findViewById(R.id.coach_mark_tooltip_layout);
        tooltipArrow = (ImageView) findViewById(R.id.coach_mark_tooltip_arrow);
        tooltipText = (TextView) findViewById(R.id.coach_mark_tooltip);
        tooltipContainer = (ViewGroup) findViewById(R.id.coach_mark_tooltip_container);
        if (tooltipText != null) {
            // Empty text hides the whole tooltip layout; otherwise text and arrow take
            // tooltipVisibility, so both stay hidden while it is GONE.
            if (!tooltipText.getText().toString().isEmpty()) {
                tooltipText.setVisibility(tooltipVisibility);
                tooltipArrow.setVisibility(tooltipVisibility);
            } else {
                tooltipLayout.setVisibility(View.GONE);
            }

            if (tooltipButtonVisibility == View.VISIBLE) {
                tooltipButton.setVisibility(View.VISIBLE);
            }

            // Positioning runs whenever the text view exists, even while the tooltip is hidden.
            positionTooltip();
        }
    }

    /**
     * Resets all state and returns this so calls can be chained: tooltip below the target and
     * hidden, info layout hidden, empty target rect, square corners, and the overlay colour from
     * resources at alpha 191.
     */
    public CoachmarkLayout init() {
        listener = new Listener();

        tooltipLayout = findViewById(R.id.coach_mark_tooltip_layout);
        tooltipArrow = (ImageView) findViewById(R.id.coach_mark_tooltip_arrow);
        tooltipText = (TextView) findViewById(R.id.coach_mark_tooltip);
        tooltipButton = (Button) findViewById(R.id.coach_mark_tooltip_button);
        tooltipContainer = (ViewGroup) findViewById(R.id.coach_mark_tooltip_container);
        tooltipPosition = TOOLTIP_POSITION.BOTTOM;
        tooltipVisibility = View.GONE;
        infoLayout = (LinearLayout) findViewById(R.id.coach_mark_info_layout);

        if (infoLayout != null) {
            // Pins the info layout to the top edge of this view.
            infoLayout.setY(0);
        }

        LinearLayout infoContainer = (LinearLayout) findViewById(R.id.coach_mark_info_container);
        TextView infoText = (TextView) findViewById(R.id.coach_mark_info);

        bindInfoButton();

        if (tooltipButton != null) {
            tooltipButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onInfoClick();
                }
            });
        }

        infoVisibility = View.GONE;
        targetRect = new RectF(0, 0, 0, 0);
        cornerRadius = 0;
        overlayAlpha = 191;

        overlayColor = ContextCompat.getColor(getContext(), R.color.hf_asset_black_32);

        return this;
    }

    public int getTooltipButtonVisibility() {
        return tooltipButtonVisibility;
    }

    /**
     * Places the container and arrow from targetRect and their current sizes, so it relies on a
     * completed layout; LEFT and TOP subtract the text view's width or height, which are 0 before
     * it is measured.
     */
    protected void positionTooltip() {
        switch (tooltipPosition) {
            case LEFT:
                tooltipContainer.setX(targetRect.left - tooltipText.getWidth());
                tooltipContainer.setY(targetRect.top);

                // Rotation is set only in LEFT, TOP and RIGHT; the bottom cases leave the arrow's
                // current rotation as it is.
                tooltipArrow.setRotation(90);
                tooltipArrow.setX(targetRect.left - dpToPx(18));
                tooltipArrow.setY(targetRect.centerY());
                break;
            case TOP:
                tooltipContainer.setX(targetRect.left);
                tooltipContainer.setY(targetRect.top - tooltipText.getHeight());

                tooltipArrow.setRotation(180);
                tooltipArrow.setX(targetRect.centerX() - dpToPx(10));
                tooltipArrow.setY(targetRect.top - dpToPx(13));
                break;
            case RIGHT:
                tooltipContainer.setX(targetRect.right);
                tooltipContainer.setY(targetRect.top);

                tooltipArrow.setRotation(-90);
                tooltipArrow.setX(targetRect.right);
                tooltipArrow.setY(targetRect.centerY());
                break;

            // Example at densityDpi 320 with targetRect (100, 200, 300, 260): the container goes
            // to (100, 260) and the arrow to (200 − 20, 260 + 10) = (180, 270).
            case BOTTOM:
                tooltipContainer.setX(targetRect.left);
                tooltipContainer.setY(targetRect.bottom);

                tooltipArrow.setX(targetRect.centerX() - dpToPx(10));
                tooltipArrow.setY(targetRect.bottom + dpToPx(5));
                break;

            case BOTTOM_CENTER:
                // Right-aligns the container 10 dp in from this view's right edge, ignoring the
                // target's x; with width 1080, container 600 and densityDpi 320 it lands at 1080 −
                // 600 − 20 = 460.
                tooltipContainer.setX(getWidth() - tooltipContainer.getWidth() - dpToPx(10));
                tooltipContainer.setY(targetRect.bottom);

                tooltipArrow.setX(targetRect.centerX() - dpToPx(10));
                tooltipArrow.setY(targetRect.bottom + dpToPx(5));
                break;

            case BOTTOM_RIGHT:
                // Aligns the container's right edge with the target's right edge.
                tooltipContainer.setX(targetRect.right - tooltipContainer.getWidth());
                tooltipContainer.setY(targetRect.bottom);

                tooltipArrow.setX(targetRect.centerX() - dpToPx(10));
                tooltipArrow.setY(targetRect.bottom + dpToPx(5));
                break;

            case BOTTOM_CENTER_V2:
                tooltipContainer.setX(getWidth() - tooltipContainer.getWidth() - dpToPx(10));
                tooltipContainer.setY(targetRect.bottom);

                tooltipArrow.setX(targetRect.centerX() - dpToPx(10));
                tooltipArrow.setY(targetRect.bottom + dpToPx(5));
                break;

            default:
                tooltipContainer.setX(targetRect.left);
                tooltipContainer.setY(targetRect.bottom);

                tooltipArrow.setX(targetRect.centerX() - dpToPx(10));
                tooltipArrow.setY(targetRect.bottom + dpToPx(5));
                break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With the empty rect from init the clear covers nothing and the whole view stays dimmed.
        if (targetRect != null) {
            Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(overlayColor);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setAlpha(overlayAlpha);
            canvas.drawPaint(mPaint);
            // The fill is drawn first, then CLEAR erases the rounded target area from it, leaving
            // that area fully transparent.
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawRoundRect(targetRect, cornerRadius, cornerRadius, mPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after super has laid out the children, so the sizes positionTooltip reads are
        // current.
        updateTooltip();
        updateInfoLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release decides inside or outside, so one tap gives one callback; the point is
        // in this view's coordinates, the same frame as targetRect.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (targetRect.contains(event.getX(), event.getY())) {
                listener.onInsideTap();
            } else {
                listener.onOutsideTap();
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * BOTTOM_CENTER and BOTTOM_CENTER_V2 are placed identically by positionTooltip.
     */
    public enum TOOLTIP_POSITION {
        LEFT,
        TOP,
        RIGHT,
        BOTTOM,
        BOTTOM_CENTER,
        BOTTOM_RIGHT,
        BOTTOM_CENTER_V2
    }

    public interface CoachMarkListener {
        void onInsideTap();

        void onOutsideTap();
    }

    public interface InfoListener {
        void onInfoClick();
    }

    /**
     * Single dispatcher owned by the layout; each call is dropped while the matching outer
     * listener is null.
     */
    public class Listener implements CoachMarkListener, InfoListener {
        @Override
        public void onInsideTap() {
            if (coachMarkListener != null) {
                coachMarkListener.onInsideTap();
            }
        }

        @Override
        public void onOutsideTap() {
            if (coachMarkListener != null) {
                coachMarkListener.onOutsideTap();
            }
        }

        @Override
        public void onInfoClick() {
            if (infoListener != null) {
                infoListener.onInfoClick();
            }
        }
    }

}
