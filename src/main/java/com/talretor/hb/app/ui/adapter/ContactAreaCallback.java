package com.talretor.hb.app.ui.adapter;

import alvoVan.max.project.im.MaxApplication;

import com.talretor.hb.app.util.ContactInfo;
import com.talretor.hb.app.util.ResultCallback;

/**
 * context is the phone number; position is the row's, pinned rows included. Empty results and
 * positions outside the list are ignored. The result is stored in the item's extras and passed to
 * putArea, and the list is redrawn to show it.
 */
class ContactAreaCallback implements ResultCallback {

    final ContactInfoAdapter adapter;

    ContactAreaCallback(ContactInfoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(int position, String result, String context) {
        if (result != null && !("".equals(result))
                && adapter.items != null
                && position < adapter.getCount())
        {
            ((ContactInfo) adapter.getItem(position)).extras.put(context, result);

            MaxApplication.getInstance().putArea(context, result);

            // Redrawn rows read the cached area, so it shows on the row of that number.
            adapter.notifyDataSetChanged();
        }
    }

}
