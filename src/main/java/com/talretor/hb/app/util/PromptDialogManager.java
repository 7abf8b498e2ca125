/*
 * Shows a dialog when no network connection is available and reports whether it did, so the call
 * methods can stop early. PromptDialogHandler reads promptDialog and the static context to dismiss
 * the dialog and open settings.
 */
package com.talretor.hb.app.util;

import android.content.Context;
import android.os.Handler;

import com.talretor.hb.app.callback.NetworkMonitor;
import com.talretor.hb.app.ui.view.LoadingDialog;

/**
 * 拨号提示框控制器
 */
public class PromptDialogManager {

    private Handler handler = new PromptDialogHandler(this);
    LoadingDialog promptDialog;

    private PromptDialogManager() {}

    private static PromptDialogManager instance;
    static Context appContext;

    public static PromptDialogManager getInstance(Context context) {
        // Each call replaces the shared context, even when the instance already exists, so the
        // dialog and the settings launch use the most recent caller's context.
        appContext = context;

        if (instance == null) {
            instance = new PromptDialogManager();
        }

        return instance;
    }

    /**
     * 显示提示框
     * @return true 如果显示提示框被调用 false 如果提示框没有被调用
     */
    public boolean showPrompt() {
        boolean called = false;

        if (!NetworkMonitor.isConnected()) {

            // Message code 100 is the one PromptDialogHandler acts on. The other code, -2, has no
            // case there.
            promptDialog = DialogHelper.showDialog(appContext, handler, "提示",
                  appContext.getResources().getString(2131427347),
                  "确定", "取消", 100, -2);
            called = true;

        }

        return called;
    }

}
