/*
 * Writes an area name that was looked up asynchronously into the list row whose area view carries
 * the tag plus "area". A null result clears the text, and nothing happens when no shown row still
 * has that tag.
 */
package com.talretor.hb.app.util;

import android.widget.TextView;

class AreaTextUpdater implements ResultCallback {
    final SearchResultAdapter owner;

    AreaTextUpdater(SearchResultAdapter searchResultAdapter) {
        owner = searchResultAdapter;
    }

    @Override
    public void onResult(int position, String text, String tag) {
        if (text == null) {
            text = "";
        }
        TextView textView = (TextView) owner.listView.findViewWithTag(tag + "area");
        if (textView != null) {
            textView.setText(text);
        }
    }
}
