/*
 * Pairs an input box with its display label; HandOtherFillClickListener uses the label of the
 * first input in each matched pair to name the field in its mismatch message.
 */
package com.talretor.hb.app.ui.fill;

import android.widget.EditText;

public class LabeledInput {
    private EditText editText;
    private String label;
    final HBHandOtherFillApp app;

    public LabeledInput(HBHandOtherFillApp app, EditText editText, String label) {
        this.app = app;
        setEditText(editText);
        setLabel(label);
    }

    public EditText getEditText() {
        return editText;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
