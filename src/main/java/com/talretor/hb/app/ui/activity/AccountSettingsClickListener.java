/*
 * Handles taps on the account settings screen. Each of the three switches flips a flag on the
 * shared AccountApp, saves it with AccountApp.putSetting and redraws its switch. The setting row
 * opens a call-mode dialog. All state lives on the AccountApp instance passed in; this listener
 * only reads and writes its fields.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Dialog;
import android.view.View;

import com.talretor.hb.app.R;

import alvoVan.max.project.im.MaxApplication;

class AccountSettingsClickListener implements View.OnClickListener {
    final AccountApp app;

    AccountSettingsClickListener(AccountApp app) {
        this.app = app;
    }

    public void onClick(final View v_) {
        switch (v_.getId()) {
            case R.id.sound_switch:
                app.soundEnabled = !app.soundEnabled;
                AccountApp.putSetting(app.context, AccountApp.SOUND_KEY, app.soundEnabled);
                app.updateSwitch(app.soundSwitch, app.soundEnabled);
                // Only the sound flag is also copied to the static MaxApplication field, so code
                // reading that field sees the change at once. Vibrate and LED are only stored and
                // redrawn.
                MaxApplication.soundEnabled = app.soundEnabled;
                break;
            case R.id.vibrate_switch:
                app.vibrateEnabled = !app.vibrateEnabled;
                AccountApp.putSetting(app.context, AccountApp.VIBRATE_KEY, app.vibrateEnabled);
                app.updateSwitch(app.vibrateSwitch, app.vibrateEnabled);
                break;
            case R.id.led_switch:
                app.ledEnabled = !app.ledEnabled;
                AccountApp.putSetting(app.context, AccountApp.LED_KEY, app.ledEnabled);
                app.updateSwitch(app.ledSwitch, app.ledEnabled);
                break;
            case R.id.setting_view:
                // The dialog is built once and then reused, so later taps go straight to reloading
                // the mode.
                if (app.callDialog == null) {
                    app.callDialog = new Dialog(app.context, R.style.callDiaStyle);
                    app.callDialog.setContentView(app.dialogView);
                    app.callDialog.setCanceledOnTouchOutside(false);
                }
                // 273 is the fallback when no call_mode is stored. The mode is re-read from
                // preferences on every open, before refreshCallMode, so the dialog shows the
                // stored value.
                app.callMode = app.preferences.getInt("call_mode", 273);
                app.refreshCallMode();
                app.callDialog.show();
                break;
        }
    }
}
