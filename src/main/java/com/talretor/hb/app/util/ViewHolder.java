/*
 * Caches the four views of one search_result_item row; SearchResultAdapter.getView stores it as
 * the row view's tag.
 */
package com.talretor.hb.app.util;

import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {
    public TextView nameView;
    public TextView numberView;
    public TextView areaView;
    public LinearLayout clickLayout;

    final SearchResultAdapter adapter;

    ViewHolder(SearchResultAdapter searchResultAdapter) {
        adapter = searchResultAdapter;
    }
}
