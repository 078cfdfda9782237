package com.brivetor.android.sdk.ui.widget;

import android.content.Context;
import android.widget.EditText;

/**
 * A form field whose text may carry mask characters (spaces, dashes) for reading; getValue() gives
 * the value without them.
 */
public class FormEdit extends EditText {

    public FormEdit(Context context) {
        super(context);
    }

    public String getValue() {
        return getText().toString().replaceAll("[\\s-]", "");
    }
}
