/*
 * Handles clicks on the card-records screen. The commit button gathers the cards from the activity
 * and rejects the whole set with a toast if any card number repeats. Otherwise it drops entries
 * whose number is blank and hands the rest back to the caller under "havedInputCard" with result
 * code 2. The title's left button closes the screen without returning anything.
 */
package com.talretor.hb.app.ui.fill;

import android.content.Intent;
import android.view.View;

import com.talretor.hb.app.R;
import com.talretor.hb.app.bean.HandCardInfo;
import com.talretor.hb.app.util.CustomToast;

import java.util.ArrayList;

class FillRecordsClickListener implements View.OnClickListener {
    final HBFillRecordsActivity activity;

    FillRecordsClickListener(HBFillRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnCommit:
                ArrayList<HandCardInfo> AllCards = activity.collectCards();
                if (activity.hasDuplicateCards(AllCards)) {
                    new CustomToast(activity.context, "您好，存在重复卡号，请认真核对");
                    break;
                }

                // The collected list replaces the activity's cards before filtering, so the
                // removals below change the activity's own list.
                activity.cards = AllCards;


                // 删除[已输入]数据为空的记录
                for (int i = 0; i < activity.cards.size(); i++) {
                    HandCardInfo temp4Remove = activity.cards.get(i);
                    if (temp4Remove.getCardNo() == null || temp4Remove.getCardNo().trim().length() == 0) {
                        activity.cards.remove(i);
                        // Stepping back keeps the index on the element that shifted into the
                        // removed slot. Without it, blank entries at 1 and 2 would leave the one
                        // at 2, because it moves to 1 while i moves on to 2.
                        i--;
                    }
                }
                Intent data = new Intent();
                activity.extras.putSerializable("havedInputCard", activity.cards);
                data.putExtras(activity.extras);
                // HandFillClickListener and HandFillHandler start this screen with request code 1
                // and receive the filtered list with result code 2.
                activity.setResult(2, data);
                activity.finish();
                break;
            case R.id.layout_maintitle_btnleft:
                activity.finish();
                break;
            default:
                break;
        }

    }

}
