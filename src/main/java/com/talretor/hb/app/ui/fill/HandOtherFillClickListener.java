/*
 * Handles the other-fill form. The title closes the screen. The commit button checks that each
 * confirmation input matches its partner and that every field is filled. It then builds one
 * comma-separated request and starts a PayTask thread that reports back through app.handler.
 */
package com.talretor.hb.app.ui.fill;

import android.view.View;
import android.widget.EditText;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.DialogHelper;

import alvoVan.max.db.model.AppConfig;
import alvoVan.max.request2.PayTask;

class HandOtherFillClickListener implements View.OnClickListener {
    final HBHandOtherFillApp app;

    HandOtherFillClickListener(HBHandOtherFillApp app) {
        this.app = app;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.viewTitle:
                app.finish();
                break;
            case R.id.btnCommitInfo:
                // fieldList alternates an EditText at each even index with that field's key string
                // at the next odd index, so the field count is half its size.
                int spsize = app.fieldList.size() / 2;

                StringBuffer spResult = new StringBuffer();
                spResult.append(app.accountPrefix).append(",");
                String chargedOther = "0";
                if (!app.chargeSelf) {
                    chargedOther = "1";
                }

                // labeledList likewise holds an input followed by its confirmation copy; integer
                // division ignores an odd trailing element.
                int wlset = app.labeledList.size() / 2;
                for (int i = 0; i < wlset; i++) {
                    LabeledInput labeledInput1 = (LabeledInput) app.labeledList.get(i * 2);
                    LabeledInput labeledInput2 = (LabeledInput) app.labeledList.get(i * 2 + 1);

                    EditText inputNo1 = labeledInput1.getEditText();
                    EditText inputNo2 = labeledInput2.getEditText();
                    String no1 = inputNo1.getText().toString();
                    String no2 = inputNo2.getText().toString();
                    // The comparison is exact with no trimming, so a trailing space in one copy
                    // fails the match.
                    if (!no1.equals(no2)) {
                        new CustomToast(app.context, labeledInput1.getLabel() + "两次的输入不匹配，请重新输入。");
                        return;
                    }
                }

                for (int i = 0; i < spsize; i++) {
                    EditText spInfo = (EditText) app.fieldList.get(i * 2);
                    // All spaces are removed, so a field holding only spaces counts as empty.
                    String info = spInfo.getText().toString().replaceAll(" ", "");
                    if (info.equals("")) {
                        new CustomToast(app.context, "您输入的内容不完整，请重新输入。");
                        return;
                    }
                    // Each field adds "key*value", joined by commas. For example, prefix P with
                    // fields (k1, a) and (k2, b) gives "P,k1*a,k2*b".
                    spResult.append((String) app.fieldList.get(i * 2 + 1)).append("*");
                    spResult.append(info);
                    if (i < spsize - 1) {
                        spResult.append(",");
                    }
                }

                // The dialog appears only after every check passes; HandOtherFillHandler dismisses
                // it when the reply arrives.
                app.loadingDialog = DialogHelper.showPersistentDialog(app,
                        app.getResources().getString(R.string.loading));

                Thread thread;
                // fnId is passed only when set; OtherFillItemClickListener puts fnid in the extras
                // for one item title only.
                if (app.fnId != null) {
                    thread = new Thread(new PayTask(app.handler, AppConfig.getDeviceToken() + ","
                            + AppConfig.getPushToken(), spResult.toString(), chargedOther, app.fnId));
                } else {
                    thread = new Thread(new PayTask(app.handler, AppConfig.getDeviceToken() + ","
                            + AppConfig.getPushToken(), spResult.toString(), chargedOther));
                }
                thread.start();
                break;

            default:
                break;
        }
    }
}
