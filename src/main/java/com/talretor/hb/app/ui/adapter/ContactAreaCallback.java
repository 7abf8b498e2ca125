package com.talretor.hb.app.ui.adapter;

import android.view.View;

import alvoVan.max.project.im.MaxApplication;

import com.talretor.hb.app.util.ResultCallback;

/**
 * context is the phone number. Empty results and positions outside items are ignored. The result
 * is stored in the item's extras and passed to putArea, then written into the adapter's current
 * holder.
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
                && position < adapter.items.size())
        {
            adapter.items.get(position).extras.put(context, result);

            MaxApplication.getInstance().putArea(context, result);

            String phoneNum = context + "  " + result;// 加载区域过程
            adapter.holder.areaView.setText(phoneNum);
            adapter.holder.areaView.setVisibility(View.VISIBLE);
        }
    }

}
