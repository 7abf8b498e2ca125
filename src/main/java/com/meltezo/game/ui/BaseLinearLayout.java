/*
 * Abstract LinearLayout base that adds two public flags, pressed (starts false) and enabled
 * (starts true), which subclasses and callers read and set directly.
 */
package com.meltezo.game.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class BaseLinearLayout extends LinearLayout {

    public boolean pressed = false;

    public boolean enabled = true;

    public BaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
