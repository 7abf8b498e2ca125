/*
 * Checks the transfer-notice form and sends it. The account, amount and chosen bank are checked in
 * that order, and the first failure shows a toast and stops. Once all checks pass, a loading
 * dialog opens and a TransferTask thread reports back through app.handler.
 */
package com.talretor.hb.app.ui.fill;

import android.view.View;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.DialogHelper;

import alvoVan.max.request2.TransferTask;

class SendTransConfirmListener implements View.OnClickListener {
    final HBSendTransMessageApp app;

    SendTransConfirmListener(HBSendTransMessageApp app) {
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewTitle:
                app.finish();
                break;
            case R.id.btnCommitInfo:
                // The checks use the raw text, so an account made only of spaces passes.
                if ("".equals(app.accountInput.getText().toString())) {
                    new CustomToast(app.context, "您需要充值的掌上宝账号为空，请输入账号。");
                    return;
                }

                if ("".equals(app.amountInput.getText().toString())) {
                    new CustomToast(app.context, "请输入您需要转账的金额。");
                    return;
                }

                // The limit counts characters, so "9999" passes while "10000" or "12.50" fails.
                if (app.amountInput.getText().toString().length() > 4) {
                    new CustomToast(app.context, "金额不能超过4位，请重新输入。");
                    return;
                }

                // An empty bankCode is treated as no bank chosen yet.
                if ("".equals(app.bankCode)) {
                    new CustomToast(app.context, "您还没有选择转入的银行，请选择转账的银行。");
                    return;
                }

                app.loadingDialog = DialogHelper.showPersistentDialog(app,
                        app.getResources().getString(R.string.loading));

                // The payload is "bank,account,amount"; for example, B, 888 and 50 give
                // "B,888,50".
                String sendSms = app.bankCode + "," + app.accountInput.getText().toString() + ","
                        + app.amountInput.getText().toString();
                Thread sendSmsThread = new Thread(new TransferTask(app.handler, sendSms));
                sendSmsThread.start();

                break;
            default:
                break;
        }
    }

}
