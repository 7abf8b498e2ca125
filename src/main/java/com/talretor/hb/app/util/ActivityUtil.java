package com.talretor.hb.app.util;

/** The launcher under its other name (InformationListActivity): the same as ActivityLauncher. */
public class ActivityUtil extends ActivityLauncher {
}
