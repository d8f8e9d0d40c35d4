/*
 * Fills NewsfeedListSectionUiView's injected spacing dimension after the parent binding has run.
 */
package com.mitalin.ui.component.newsfeed.list.section;

import android.content.Context;
import android.view.View;

import androidx.annotation.UiThread;

import com.mitalin.android.R;
import com.mitalin.ui.component.preview.PreviewRecyclerViewUiView_ViewBinding;

public class NewsfeedListSectionUiView_ViewBinding extends PreviewRecyclerViewUiView_ViewBinding {
    @UiThread
    public NewsfeedListSectionUiView_ViewBinding(NewsfeedListSectionUiView target, View source) {
        super(target, source);

        Context context = source.getContext();
        // getDimensionPixelSize converts the dimen to a whole pixel count for getCompatPadding.
        target.spacingXxxxxSmall = context.getResources().getDimensionPixelSize(R.dimen.micro);
    }
}
