package com.talretor.hb.app.util;

/** The log under its other name (MaxContactApp, InstallDetectReceiver): the same as LogUtil. */
public class AppLog extends LogUtil {
}
