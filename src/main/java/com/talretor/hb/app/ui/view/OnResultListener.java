/*
 * Callback that receives a string and a boolean, whose meaning callers define.
 */
package com.talretor.hb.app.ui.view;

public interface OnResultListener {
    void onResult(String s, boolean b);
}
