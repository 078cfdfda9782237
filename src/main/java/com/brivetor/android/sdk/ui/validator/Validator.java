package com.brivetor.android.sdk.ui.validator;

import android.widget.EditText;

/**
 * Checks a form field; the message tells the user what is wrong.
 */
public abstract class Validator {
    private final String message;

    public Validator(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public abstract boolean validate(EditText editText);
}
