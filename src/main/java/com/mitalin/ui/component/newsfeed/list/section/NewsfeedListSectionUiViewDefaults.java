/*
 * Supplies the default layout manager for the section's card list, a horizontal
 * LinearLayoutManager that is not reversed; the view argument is not read.
 */
package com.mitalin.ui.component.newsfeed.list.section;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class NewsfeedListSectionUiViewDefaults {

    public static RecyclerView.LayoutManager defaultOnCreateNewsfeedListSectionLayoutManager(NewsfeedListSectionPlugin.UiView view,
                                                                                             Context context) {
        return new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
    }
}
