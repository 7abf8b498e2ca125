/*
 * Toggles a checkbox-like LinearLayout. Its Boolean tag is inverted, its first child ImageView
 * switches between the on and off check images, and the new value is stored back as the tag.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talretor.hb.app.R;

class ToggleCheckClickListener implements View.OnClickListener {
    final HBMyInnerWebView webView;

    ToggleCheckClickListener(HBMyInnerWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onClick(View view) {
        boolean isOpen = !((Boolean) view.getTag());
        ((ImageView) ((LinearLayout) view).getChildAt(0)).setImageResource(isOpen ? R.drawable.btn_check_on : R.drawable.btn_check_off);
        view.setTag(isOpen);
    }
}
