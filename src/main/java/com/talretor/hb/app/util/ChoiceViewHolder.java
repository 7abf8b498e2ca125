/*
 * Caches one choice row's label and check icon, so the adapter can rebind a recycled row without
 * looking the views up again.
 */
package com.talretor.hb.app.util;

import android.widget.ImageView;
import android.widget.TextView;

class ChoiceViewHolder {
    final ChoiceListAdapter adapter;

    TextView label;

    ImageView checkIcon;

    ChoiceViewHolder(ChoiceListAdapter paramChoiceListAdapter) {
        this.adapter = paramChoiceListAdapter;
    }
}
