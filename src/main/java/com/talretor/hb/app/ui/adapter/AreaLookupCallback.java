/*
 * Receives an area-lookup result for a ContactAdapter row, stores it on that row's message, and
 * writes it into an area view only if one still carries the matching tag.
 */
package com.talretor.hb.app.ui.adapter;

import android.widget.TextView;

import com.talretor.hb.app.util.ResultCallback;

class AreaLookupCallback implements ResultCallback {

    final ContactAdapter adapter;

    AreaLookupCallback(ContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(int position, String result, String context) {
        result = result == null ? "" : result;
        adapter.getContact(position).setMediaName(result);
        TextView textView = (TextView) adapter.listView.findViewWithTag(context + "area");
        if (textView != null) {
            textView.setText(result);
        }
    }

}
