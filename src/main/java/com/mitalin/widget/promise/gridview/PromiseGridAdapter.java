/*
 * Adapts a list of promises to grid cells and sizes every cell to the height of the tallest item
 * in its row. measureRows fills rowHeights by measuring each item in one reusable holder at the
 * column width; getView then applies those heights, and getTotalHeight sums them with spacing and
 * padding for the hosting view. Column count and horizontal spacing must be set before
 * measureRows, and rowHeights must exist before getTotalHeight or getRowHeight is called.
 */
package com.mitalin.widget.promise.gridview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.mitalin.android.R;
import com.mitalin.snowflakes.hoverfly.models.Promise;

import java.util.List;

public class PromiseGridAdapter<T extends GridViewPromiseViewHolder> extends ArrayAdapter<Promise> {
    private int numColumns = 1;
    private int verticalSpacing;
    private int horizontalSpacing;

    /**
     * Tallest measured item per row, indexed by position divided by numColumns; null until
     * measureRows runs.
     */
    private int[] rowHeights;
    private int verticalPadding;

    public PromiseGridAdapter(Context context, List<Promise> objects) {
        super(context, 0, objects);
    }

    public T createViewHolder(View convertView) {
        return (T) new GridViewPromiseViewHolder(convertView);
    }

    public int getVerticalPadding() {
        return verticalPadding;
    }

    public int getTotalHeight() {
        int height = getVerticalPadding();
        for (int row = 0; row < rowHeights.length; row++) {
            height += getRowHeight(row);
        }
        // Example: rows of 100 and 120 with spacing 10 and padding 20 give 20 + 110 + 130 + 10 =
        // 270; each row carries one spacing and one more is added at the end.
        return height + getVerticalSpacing();
    }

    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    public int getRowHeight(int row) {
        // Rows past the measured range count as zero.
        if (row >= rowHeights.length) {
            return 0;
        }
        return rowHeights[row] + getVerticalSpacing();
    }

    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(getItemLayoutId(),
                    parent, false);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (T) convertView.getTag();
        }

        holder.bind(getItem(position));
        // Integer division maps a position to its row: with 2 columns, positions 2 and 3 are row
        // 1.
        int rowIndex = (int) (position / numColumns);

        // Before measureRows, or for a row it did not cover, the cell keeps its inflated height.
        if (this.rowHeights != null && this.rowHeights.length > rowIndex) {
            holder.setHeight(getRowHeight(rowIndex));
        }
        return convertView;
    }

    public void setVerticalPadding(int padding) {
        this.verticalPadding = padding;
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    // Measures every item at column width; each row takes the height of its tallest item.
    public void measureRows(int totalWidth) {
        int desiredWidth = totalWidth / numColumns;
        // Example: 4 items over 2 columns give 2 rows.
        rowHeights = new int[Math.round((float)getCount() / numColumns)];

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        T measureView = createViewHolder(inflater.inflate(getItemLayoutId(), null));
        int rowIndex;
        // Exact column width less the horizontal spacing, with an unspecified height so each item
        // reports its natural height.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(desiredWidth - getHorizontalSpacing(),
                View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getCount(); i++) {
            measureView.bind(getItem(i));
            rowIndex = (int) (i / numColumns);
            // The same view is measured for every item; requesting layout makes measure run again
            // even though the specs never change.
            measureView.requestLayout();
            measureView.measure(widthMeasureSpec, heightMeasureSpec);
            int h = measureView.getMeasuredHeight();
            if (h > rowHeights[rowIndex]) {
                rowHeights[rowIndex] = h;
            }
        }
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    @LayoutRes
    public int getItemLayoutId() {
        return R.layout.widget_grid_view_promise_item;
    }
}
