/*
 * Makes a card row's two fields editable when its edit button is tapped. Each field gets the
 * editable background, is enabled, is limited in length and is recoloured with send_btn_bg_orange.
 */
package com.talretor.hb.app.ui.adapter;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.fill.HBHandFillApp;
import com.talretor.hb.app.util.BankCardUtil;

class HandCardClickListener implements View.OnClickListener {

    final HandCardAdapter adapter;

    /**
     * The card number field of the row; secondEdit is the code field.
     */
    final EditText firstEdit;

    final EditText secondEdit;

    HandCardClickListener(HandCardAdapter adapter, EditText firstEdit, EditText secondEdit) {
        this.adapter = adapter;
        this.firstEdit = firstEdit;
        this.secondEdit = secondEdit;
    }

    @Override
    public void onClick(View v) {
        firstEdit.setBackgroundResource(R.drawable.banka_bg);
        firstEdit.setEnabled(true);
        secondEdit.setBackgroundResource(R.drawable.banka_bg);
        secondEdit.setEnabled(true);

        // The limit is the required digit count plus BankCardUtil.toGroupIndex of that count;
        // setFilters replaces any filters the field already had.
        int totalLen = HBHandFillApp.cardNumberLength + BankCardUtil.toGroupIndex(HBHandFillApp.cardNumberLength);
        firstEdit.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(totalLen)
        });
        totalLen = HBHandFillApp.cardCodeLength + BankCardUtil.toGroupIndex(HBHandFillApp.cardCodeLength);
        secondEdit.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(totalLen)
        });

        int color = adapter.context.getResources().getColor(R.color.send_btn_bg_orange);
        secondEdit.setTextColor(color);
        firstEdit.setTextColor(color);
    }

}
