/*
 * Lists HandCardInfo entries as rows, each with a card number field and a code field, both shown
 * formatted and greyed. Each row's indicator image depends on whether both fields, with spaces
 * removed, have exactly the lengths HBHandFillApp requires. The edit button gets a
 * HandCardClickListener bound to that row's two fields, which makes them editable.
 */
package com.talretor.hb.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.bean.HandCardInfo;
import com.talretor.hb.app.ui.fill.HBHandFillApp;
import com.talretor.hb.app.ui.view.MyEditText;
import com.talretor.hb.app.util.BankCardUtil;

import java.util.ArrayList;

public class HandCardAdapter extends BaseAdapter {

    Context context;

    private ArrayList<HandCardInfo> cards;

    private LayoutInflater inflater;

    public HandCardAdapter(Context context, ArrayList<HandCardInfo> cards) {
        this.context = context;
        this.cards = cards;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns the position itself, not the HandCardInfo at that position.
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so no state carries
        // over between rows.
        convertView = inflater.inflate(R.layout.act_handcard_item, null);

        ImageView selectedBtn = (ImageView) convertView.findViewById(R.id.card_selected);
        ImageView editBtn = (ImageView) convertView.findViewById(R.id.card_edit);
        EditText ccn = (MyEditText) convertView.findViewById(R.id.card_ccn);
        EditText cccv = (MyEditText) convertView.findViewById(R.id.card_cccv);

        HandCardInfo card = cards.get(index);

        ccn.setText(BankCardUtil.formatBankCard(card.getCardNo()));
        cccv.setText(BankCardUtil.formatBankCard(card.getCardPwd()));
        ccn.setTextColor(0xFF888888);
        cccv.setTextColor(0xFF888888);

        // Spaces are removed from the shown text, so only the remaining characters count toward
        // the required lengths.
        String realCcn = ccn.getText().toString().replace(" ", "").trim();
        String realCccv = cccv.getText().toString().replace(" ", "").trim();

        // Both lengths must match exactly; a number one character short selects the second image.
        if (realCcn.trim().length() == HBHandFillApp.cardNumberLength
                && realCccv.trim().length() == HBHandFillApp.cardCodeLength)
        {
            selectedBtn.setImageResource(2130837620);
        } else {
            selectedBtn.setImageResource(2130837619);
        }

        editBtn.setOnClickListener(new HandCardClickListener(this, ccn, cccv));

        BankCardUtil.bindBankCardFormat(ccn);
        BankCardUtil.bindBankCardFormat(cccv);

        return convertView;
    }

}
