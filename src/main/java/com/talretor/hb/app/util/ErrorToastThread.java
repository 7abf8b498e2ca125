/*
 * Shows a short error toast from a background thread. Looper.prepare must come first because Toast
 * needs a Looper on its thread, and loop keeps that Looper running.
 */
package com.talretor.hb.app.util;

import android.os.Looper;
import android.widget.Toast;

class ErrorToastThread
        extends Thread
{
    final CrashHandler owner;

    ErrorToastThread(CrashHandler paramCrashHandler)
    {
        owner = paramCrashHandler;
    }

    public void run()
    {
        Looper.prepare();
        Toast.makeText(owner.context, "很抱歉,程序出现异常", Toast.LENGTH_SHORT).show();
        Looper.loop();
    }
}
