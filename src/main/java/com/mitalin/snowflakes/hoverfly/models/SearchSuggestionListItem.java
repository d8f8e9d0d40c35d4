/*
 * Holds the texts of one suggestion row and builds escaped HTML from displayName and searchTerm
 * for showing it.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.text.TextUtils;

/**
 * A row of the search suggestion list; viewType picks its layout.
 */
public class SearchSuggestionListItem {

    public int viewType;

    public String searchTerm;

    public String displayName;

    public String subCategoryName;

    public String supplierName;

    public String correction;

    /**
     * The display name with the searched term in bold.
     */
    public String getHighlightSearchTermInHtml() {
        if (displayName == null) {
            return "";
        }
        String html = TextUtils.htmlEncode(displayName);
        if (searchTerm == null || searchTerm.isEmpty()) {
            return html;
        }
        // Matching ignores case and takes only the first occurrence. For example, Fresh Milk with
        // milk gives start 6 and end 10, which yields Fresh <b>Milk</b>.
        int start = displayName.toLowerCase().indexOf(searchTerm.toLowerCase());
        if (start < 0) {
            return html;
        }
        int end = start + searchTerm.length();
        // Each piece is escaped on its own, so only the added b tags act as markup.
        return TextUtils.htmlEncode(displayName.substring(0, start))
            + "<b>" + TextUtils.htmlEncode(displayName.substring(start, end)) + "</b>"
            + TextUtils.htmlEncode(displayName.substring(end));
    }
}
