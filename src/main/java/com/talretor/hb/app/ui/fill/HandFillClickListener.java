/*
 * Drives manual recharge-card entry on HBHandFillApp. The add-more button queues the typed number
 * and password into the shared card list, up to 5 cards. The count view opens the records screen
 * for a result. Commit checks every queued card, then starts one OrderTask thread per card. The
 * card list, extras, chargeSelf flag, phone field and amount field all live on the activity, and
 * HandFillHandler later receives each task's reply through app.handler, counting replies against
 * the same list.
 */
package com.talretor.hb.app.ui.fill;

import android.content.Intent;
import android.view.View;

import com.talretor.hb.app.R;
import com.talretor.hb.app.bean.HandCardInfo;
import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.DialogHelper;

import alvoVan.max.db.model.AppConfig;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request2.OrderTask;

class HandFillClickListener implements View.OnClickListener {
    final HBHandFillApp app;

    HandFillClickListener(HBHandFillApp app) {
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        // Both inputs are trimmed and lose any inner spaces, so "1234 5678" and "12345678" count
        // as the same number in the duplicate checks.
        String cardNumber = app.cardNoInput.getText().toString().trim().replace(" ", "");
        String cardPwd = app.cardPwdInput.getText().toString().trim().replace(" ", "");

        switch (v.getId()) {
            case R.id.viewTitle:
                app.finish();
                break;
            case R.id.btnCommit:
                // With an empty queue both fields are required. Once cards are queued, both fields
                // may be blank, which commits only the queue, but exactly one blank field is
                // rejected.
                if (app.cards.size() == 0) {
                    if (cardNumber.length() == 0 || cardPwd.length() == 0) {
                        new CustomToast(app.context, "请您输入充值卡信息");
                        return;
                    }
                } else {
                    if ((cardNumber.length() == 0 && cardPwd.length() != 0) || (cardNumber.length() != 0 && cardPwd.length() == 0)) {
                        new CustomToast(app.context, "请您输入充值卡信息");
                        return;
                    }
                }
                // 如果此次输入的卡号已经在使用，则提示
                boolean cardExisted = false;
                // Exact match against each queued number. Blank input with a non-empty queue
                // matches only if a queued number is blank too.
                if (app.cards.size() > 0) {
                    for (int i = 0; i < app.cards.size(); i++) {
                        if (cardNumber.equals(app.cards.get(i).getCardNo())) {
                            cardExisted = true;
                            break;
                        }
                    }
                }

                if (!cardExisted) {
                    // Only a fully typed pair is appended; a blank pair commits the queue as it
                    // stands.
                    if (cardNumber.length() > 0 && cardPwd.length() > 0) {
                        // The limit is checked before adding, so with 5 cards queued a sixth typed
                        // straight into the fields is refused.
                        if (app.cards.size() == 5) {
                            new CustomToast(app.context, "您好，多卡充值最多一次充5张卡");
                            return;
                        }
                        HandCardInfo thiscard = new HandCardInfo(cardNumber, cardPwd);
                        app.cards.add(thiscard);
                    }

                    // In multi-card mode the fields are cleared and the count refreshed to include
                    // the card just appended.
                    if (app.cardListLayout.getVisibility() == View.VISIBLE) {
                        app.cardNoInput.setText("");
                        app.cardPwdInput.setText("");
                        app.cardCountView.setText("" + app.cards.size());
                    }

                    // Every queued card must match cardNumberLength and cardCodeLength after
                    // trimming. The first mismatch stops the whole commit before any thread
                    // starts.
                    for (int i = 0; i < app.cards.size(); i++) {
                        HandCardInfo card = app.cards.get(i);
                        if (card.getCardNo().trim().length() != HBHandFillApp.cardNumberLength || card.getCardPwd().trim().length() != HBHandFillApp.cardCodeLength) {
                            if (app.cards.size() == 1) {
                                // In single-card mode (list hidden) the bad card is discarded so
                                // the next commit starts empty. With the list visible it stays
                                // queued so the user can review it in the records view.
                                if (app.cardListLayout.getVisibility() == View.GONE) {
                                    app.cards.clear();
                                    new CustomToast(app.context, "您好，卡号信息有误，请认真核对");
                                    return;
                                }
                                new CustomToast(app.context, "您好，存在错误的卡号信息，详情请查看[已输入]");
                                return;
                            } else {
                                new CustomToast(app.context, "您好，存在错误的卡号信息，详情请查看[已输入]");
                                return;
                            }
                        }
                    }

                    app.extras.putParcelableArrayList("havedInputCard", app.cards);
                    // Registered with MaxApplication before any request starts; HandFillHandler
                    // calls finishAllActivities on the all-success path.
                    MaxApplication.addActivity(app);
                    for (int i = 0; i < app.cards.size(); i++) {
                        HandCardInfo card = app.cards.get(i);
                        // Only the first card opens a loading dialog, one for the whole batch.
                        if (i == 0)
                            app.loadingDialog = DialogHelper.showPersistentDialog(app,
                                    app.getResources().getString(R.string.loading));

                        // The payload is the device token, then the phone number only when
                        // charging another number, then "cardNo*amount,password". For example,
                        // token T with self-charge, card 111, amount 50 and password 222 gives
                        // "T,111*50,222".
                        StringBuffer buffer = new StringBuffer();
                        String chargedOther = "0";

                        buffer.append(AppConfig.getDeviceToken() + ",");
                        if (!app.chargeSelf) {
                            chargedOther = "1";
                            buffer.append(app.phoneView.getText().toString() + ",");
                        }

                        buffer.append(card.getCardNo()).append("*");
                        buffer.append(app.amountInput.getText().toString()).append(",");
                        buffer.append(card.getCardPwd());

                        // Each card gets its own thread and request. Replies can come back in any
                        // order, so the handler counts them instead of matching them by position.
                        Thread handFillThread = new Thread(new OrderTask(app.handler, buffer.toString(), app.payCode,
                                chargedOther, app.fnId));
                        handFillThread.start();
                    }
                } else {
                    new CustomToast(app.context, "您好，该卡已经在使用，详情请查看[已输入]");
                    return;
                }
                break;

            case R.id.btnAddMoreCards:
                // Add-more checks the 5-card limit first and always needs both fields, since it
                // only ever queues a new card.
                if (app.cards.size() == 5) {
                    new CustomToast(app.context, "您好，多卡充值最多一次充5张卡");
                    return;
                }

                if (cardNumber.length() == 0 || cardPwd.length() == 0) {
                    new CustomToast(app.context, "请您输入本次充值卡信息");
                    return;
                }

                // 如果此次输入的卡号已经在使用，则提示
                boolean cardExisted2 = false;
                if (app.cards.size() > 0) {
                    for (int i = 0; i < app.cards.size(); i++) {
                        if (cardNumber.equals(app.cards.get(i).getCardNo())) {
                            cardExisted2 = true;
                            break;
                        }
                    }
                }

                if (!cardExisted2) {
                    HandCardInfo thiscard = new HandCardInfo(cardNumber, cardPwd);
                    app.cards.add(thiscard);

                    // Extras are refreshed after every add so the records screen sees the current
                    // queue.
                    app.extras.putParcelableArrayList("havedInputCard", app.cards);

                    app.cardNoInput.setText("");
                    app.cardPwdInput.setText("");

                    // Showing the list switches the screen into multi-card mode, which changes how
                    // commit and HandFillHandler treat a single card.
                    app.cardListLayout.setVisibility(View.VISIBLE);
                    app.cardCountView.setText("" + app.cards.size());

                    // At 4 queued cards a reminder says only one more can be added.
                    if (app.cards.size() == 4)
                        new CustomToast(app.context, "温馨提示:多卡充值最多一次充5张卡");

                    app.cardNoInput.requestFocus();
                } else {
                    new CustomToast(app.context, "您好，该卡已经在使用，详情请查看[已输入]");
                    return;
                }
                break;

            case R.id.cardCount:
                // The records screen gets the current queue and is started with request code 1.
                Intent checkCards = new Intent(app, HBFillRecordsActivity.class);
                app.extras.putSerializable("havedInputCard", app.cards);
                checkCards.putExtras(app.extras);
                app.startActivityForResult(checkCards, 1);
                break;
            default:
                break;
        }
    }
}
