/*
 * Handles clicks on a row's dial area by reading the item at the position bound in getView and
 * passing its number to CallManager.smartCall with the searcher's context.
 */
package com.talretor.hb.app.util;

import android.view.View;

class DialClickListener implements View.OnClickListener {
    final SearchResultAdapter adapter;
    final int position;

    DialClickListener(SearchResultAdapter resultsAdapter, int i) {
        adapter = resultsAdapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        ContactItem contactItem = (ContactItem) adapter.getItem(position);
        CallManager.smartCall(adapter.owner.context, contactItem.number);
    }
}
