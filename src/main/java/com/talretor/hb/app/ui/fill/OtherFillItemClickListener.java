/*
 * Opens the hand-entry form for the tapped item. The item's position comes from the view's tag.
 * Its title, field list and type, the charge-self flag and the amount passed to this screen are
 * copied into a new Bundle for HBHandOtherFillApp.
 */
package com.talretor.hb.app.ui.fill;

import android.os.Bundle;
import android.view.View;

import com.talretor.hb.app.util.ActivityLauncher;

import alvoVan.max.core.bean.model.TransChargeItem;
import alvoVan.max.project.im.MaxApplication;

import java.io.Serializable;

class OtherFillItemClickListener implements View.OnClickListener {

    final HBOtherFillApp app;

    OtherFillItemClickListener(HBOtherFillApp app) {
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        MaxApplication.addActivity(app);
        Bundle extras = new Bundle();
        // The tag must hold the item's index as text; a missing or non-numeric tag throws here.
        int position = Integer.parseInt(v.getTag().toString());
        extras.putString("TITLE", ((TransChargeItem) app.items.get(position)).getTitle());
        extras.putSerializable("LIST", (Serializable) ((TransChargeItem) app.items.get(position)).getList());
        extras.putBoolean("CHARGE_SELF", app.chargeSelf);
        extras.putString("CHARGE_TYPE", ((TransChargeItem) app.items.get(position)).getType());
        String price = app.getIntent().getExtras().getString("MONEY");
        // A missing MONEY is forwarded as empty text instead of null.
        if (price == null)
            price = "";
        extras.putString("MONEY", price);
        // Only the item with this exact title gets fnid; the bundle for every other item carries
        // none.
        if (((TransChargeItem) app.items.get(position)).getTitle().equals("电信充值卡")) {
            extras.putString("fnid", app.fnId);
        }
        ActivityLauncher.launch(app.context, HBHandOtherFillApp.class, extras);
    }
}
