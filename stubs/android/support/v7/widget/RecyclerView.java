/*
 * Unlike the support library's RecyclerView, a ViewGroup that lays out its items itself, this is a
 * FrameLayout whose only child is an AndroidX RecyclerView, added at full width and wrap-content
 * height.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * Stand-in for the support library's RecyclerView, which the material-dialogs 0.9.6.0 build uses
 * for its list dialogs and which is not served. It hosts an AndroidX RecyclerView and hands the
 * adapter, layout manager and scroll listeners on to it, under the old names and signatures.
 */
public class RecyclerView extends FrameLayout {

    private final androidx.recyclerview.widget.RecyclerView list;
    private LayoutManager layoutManager;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new androidx.recyclerview.widget.RecyclerView(context);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(Adapter adapter) {
        list.setAdapter(adapter);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        list.setLayoutManager(layoutManager == null ? null : layoutManager.delegate);
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void addOnScrollListener(final OnScrollListener listener) {
        list.addOnScrollListener(new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
                listener.onScrolled(RecyclerView.this, dx, dy);
            }
        });
    }

    public abstract static class Adapter<VH extends ViewHolder>
        extends androidx.recyclerview.widget.RecyclerView.Adapter<VH> {
    }

    public abstract static class ViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public abstract static class LayoutManager {
        final androidx.recyclerview.widget.RecyclerView.LayoutManager delegate;

        LayoutManager(androidx.recyclerview.widget.RecyclerView.LayoutManager delegate) {
            this.delegate = delegate;
        }

        public boolean canScrollVertically() {
            return delegate.canScrollVertically();
        }

        public void scrollToPosition(int position) {
            delegate.scrollToPosition(position);
        }
    }

    /**
     * Only onScrolled is forwarded; the support library's OnScrollListener also has
     * onScrollStateChanged, which is neither declared nor called here.
     */
    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
