package com.talretor.hb.app.util;

import android.os.Bundle;
import android.view.View;

import com.talretor.hb.app.ui.activity.MaxContactDetail;

/**
 * Rebuilds a ContactInfo from the row and opens the detail screen with it.
 */
class DetailClickListener implements View.OnClickListener {
    final SearchResultAdapter adapter;
    final int position;

    DetailClickListener(SearchResultAdapter searchResultAdapter, int i) {
        adapter = searchResultAdapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        ContactItem contactItem = adapter.getItem(position);
        ContactInfo yellowPageItem = new ContactInfo();
        yellowPageItem.sourceType = contactItem.groupId;
        yellowPageItem.phones.add(contactItem.number);
        // Same field pairing as ContactLoader: accountArray holds initials and phoneArray holds
        // pinyinParts. A round trip keeps each array in its place.
        yellowPageItem.accountArray = contactItem.initials;
        yellowPageItem.phoneArray = contactItem.pinyinParts;
        yellowPageItem.name = contactItem.label;

        Bundle bundle = new Bundle();
        // Passed under the key "contact" with putSerializable, so ContactInfo must be Serializable.
        bundle.putSerializable("contact", yellowPageItem);
        ActivityLauncher.startActivity(adapter.owner.context, MaxContactDetail.class, bundle);
    }
}
