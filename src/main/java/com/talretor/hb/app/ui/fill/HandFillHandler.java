/*
 * Collects the replies of a hand-fill batch. Each reply increments completedCount and appends to
 * resultBuffer. When the count reaches the number of queued cards, the loading dialog closes and a
 * summary dialog is shown, given app.handler and code 101 when every card succeeded or 100
 * otherwise. Code 100 removes the cards named in failedCards and reopens the records screen, 101
 * closes every activity through MaxApplication, and 102 closes this screen. All state is shared
 * with HandFillClickListener through HBHandFillApp.
 */
package com.talretor.hb.app.ui.fill;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.DialogHelper;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request2.OrderTask;

import java.util.ArrayList;

class HandFillHandler extends Handler {

    final HBHandFillApp app;

    HandFillHandler(HBHandFillApp app) {
        this.app = app;
    }

    @Override
    public void handleMessage(Message msg) {

        try {
            switch (msg.what) {
                case 4816:
                    OrderTask handFillTask = (OrderTask) msg.obj;
                    // completedCount is compared with cards.size() below, so the card list must
                    // not change while a batch is still in flight.
                    app.completedCount++;
                    String cardnum = handFillTask.getCardNumber();
                    if (handFillTask.isSuccess()) {
                        if (app.failedCards == null)
                            app.failedCards = new ArrayList<String>();
                        app.failedCards.add(cardnum);
                    } else {
                        app.allSuccess = false;
                    }

                    // Multi-card summaries show only the last four digits: "1234567890" becomes
                    // "7890", and a number shorter than 4 digits is kept whole.
                    if (cardnum.length() >= 4)
                        cardnum = cardnum.substring(cardnum.length() - 4);

                    // A single card gets just its bare description, while a batch gets one
                    // labelled line per card.
                    if (app.cards.size() == 1) {
                        app.resultBuffer.append(handFillTask.getDescription());
                    } else {
                        app.resultBuffer.append("卡号(后四位" + cardnum + ")的充值提交状态："
                                + handFillTask.getDescription() + "\n");
                    }

                    if (app.completedCount == app.cards.size()) {
                        // The batch's one loading dialog closes with its last reply.
                        DialogHelper.dismissDialog(app.loadingDialog);
                        DialogHelper.showTwoChoiceDialog(app.context, app.handler, app.getString(R.string.popup_notification),
                                app.resultBuffer.toString(), app.getString(R.string.btn_confirm_my_know), app.allSuccess ? 101
                                        : 100);
                        // The counter and buffer are reset so the next commit starts a fresh
                        // batch.
                        app.completedCount = 0;
                        app.resultBuffer = new StringBuffer();
                    }

                    // In single-card mode the card is dropped after its reply, so the next commit
                    // starts from an empty list.
                    if (app.cards.size() == 1 && app.cardListLayout.getVisibility() == View.GONE) {
                        app.cards.clear();
                    }
                    break;

                case 100:
                    // Code 100 acts only after a batch that was not all successful, and only in
                    // multi-card mode. It resets allSuccess so the next batch starts as a success.
                    if (!app.allSuccess) {
                        if (app.cardListLayout.getVisibility() == View.VISIBLE) {
                            app.allSuccess = true;
                            if (app.failedCards != null) {
                                for (int i = 0; i < app.failedCards.size(); i++) {
                                    // Each index is looked up again after the previous removal, so
                                    // positions shifted by earlier removals are still found
                                    // correctly.
                                    int index = app.findCardIndex(app.cards, app.failedCards.get(i));
                                    app.cards.remove(index);
                                }
                                // Emptied so the next batch does not look up these cards again.
                                app.failedCards = null;
                            }
                            // The pruned list goes back to the records screen, again with request
                            // code 1.
                            Intent checkCards = new Intent(app, HBFillRecordsActivity.class);
                            app.extras.putSerializable("havedInputCard", app.cards);
                            checkCards.putExtras(app.extras);
                            app.startActivityForResult(checkCards, 1);
                        }
                    }
                    break;

                case 101:
                    DialogHelper.dismissDialog(app.loadingDialog);
                    MaxApplication.finishAllActivities();
                    break;
                case 102:
                    DialogHelper.dismissDialog(app.loadingDialog);
                    app.finish();
                    break;

                default:
                    DialogHelper.dismissDialog(app.loadingDialog);
                    break;
            }
        } catch (Exception e) {
            DialogHelper.dismissDialog(app.loadingDialog);
            e.printStackTrace();
        }
    }
}
