/*
 * Shows a list of promises in a two-column GridView whose height is set to fit every row, so the
 * grid does not scroll on its own. setPromises builds a PromiseGridAdapter, which first measures
 * its rows against the display width less this view's horizontal padding; it then gives the grid
 * the same column count and spacings and resizes both views. Once a layout pass has measured the
 * grid, onMeasure measures the rows again at the grid's real width and resizes again. The adapter
 * field is shared by these steps and stays null until setPromises gets a non-null list.
 */
package com.mitalin.widget.promise.gridview;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.snowflakes.hoverfly.models.Promise;
import com.mitalin.view.CustomLayoutView;

import java.util.List;

public class GridViewPromise extends CustomLayoutView {

    @BindView(R.id.gv_promise)
    GridView gvPromise;

    /**
     * Column count given to both the adapter and the grid; nothing in this class changes it from
     * 2.
     */
    private int numColumns = 2;
    private int verticalSpacing;
    private int horizontalSpacing;
    private PromiseGridAdapter adapter;

    public GridViewPromise(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        super.init();
        // Spacings are read once, in pixels, and go both to the adapter for measuring and to the
        // grid for drawing, so the two agree.
        verticalSpacing = getContext().getResources().getDimensionPixelSize(R.dimen.grid_view_promise_vertical_spacing);
        horizontalSpacing = getContext().getResources().getDimensionPixelSize(R.dimen.grid_view_promise_horizontal_spacing);
    }

    public PromiseGridAdapter createAdapter(List<Promise> data) {
        PromiseGridAdapter adapter = new PromiseGridAdapter(getContext(), data);
        adapter.setHorizontalSpacing(horizontalSpacing);
        adapter.setVerticalSpacing(verticalSpacing);
        // Columns and horizontal spacing must be set before measureRows, which divides the width
        // by the column count and subtracts the spacing. Example: a 1080-pixel display with 16
        // pixels of padding on each side gives 1048, so each item is measured at 524 less the
        // spacing.
        adapter.setNumColumns(numColumns);
        adapter.measureRows(getDefaultWidth());
        adapter.setVerticalPadding(getPaddingTop() + getPaddingBottom());
        return adapter;
    }

    // Resizes this view and the grid to fit all rows, unless the height is MATCH_PARENT.
    public void updateHeight() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            return;
        } else if (params.height != ViewGroup.LayoutParams.WRAP_CONTENT && params.height < 0) {
            return;
        }
        // The adapter total already holds this view's vertical padding: this view gets the total,
        // and the grid gets it less that padding.
        params.height = adapter.getTotalHeight();
        setLayoutParams(params);
        params = gvPromise.getLayoutParams();
        params.height = adapter.getTotalHeight() - adapter.getVerticalPadding();

        gvPromise.setLayoutParams(params);
    }

    public int getDefaultWidth() {
        // Full display width less this view's left and right padding, used as an estimate before
        // any layout has measured the grid.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        return screenSize.x - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (this.adapter != null && gvPromise != null) {
            // The grid's measured width is known only after super.onMeasure, so the rows measured
            // from the display estimate are replaced here.
            this.adapter.measureRows(gvPromise.getMeasuredWidth());
            updateHeight();
        }
    }

    public void setPromises(List<Promise> data) {
        // A null list is ignored, leaving any earlier adapter and height in place.
        if (data == null) {
            return;
        }

        adapter = createAdapter(data);
        gvPromise.setAdapter(adapter);
        gvPromise.setNumColumns(numColumns);
        gvPromise.setVerticalSpacing(verticalSpacing);
        gvPromise.setHorizontalSpacing(horizontalSpacing);

        updateHeight();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.widget_grid_view_promise;
    }
}
