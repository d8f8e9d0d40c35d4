// Stand-in for the chat kit's list row holder under the name the code uses (f.g.a.h.c; the kit is not served):
// a RecyclerView holder that shows one item of the message list through onBind.
package f.g.a.h;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class c<DATA> extends RecyclerView.ViewHolder {
    public c(View itemView) {
        super(itemView);
    }

    public abstract void onBind(DATA data);
}
