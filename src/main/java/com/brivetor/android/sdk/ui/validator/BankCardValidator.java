package com.brivetor.android.sdk.ui.validator;

import android.widget.EditText;

public class BankCardValidator extends Validator {

    public BankCardValidator(String message) {
        super(message);
    }

    /**
     * Works from the rightmost digit and doubles every second one. A doubled digit over 9 loses 9,
     * so 7 becomes 14 and then 5. An empty string gives sum 0 and passes.
     */
    public static boolean isValidLuhn(String cardNo) {
        int sum = 0;

        boolean alternate = false;

        for (int i = cardNo.length() - 1; i >= 0; i--) {
            int n = Integer.parseInt(cardNo.substring(i, i + 1));
            if (alternate) {
                n *= 2;
                if (n > 9) {
                    n = n - 9;
                }
            }
            sum += n;
            alternate = !alternate;
        }
        return (sum % 10 == 0);
    }

    @Override
    public boolean validate(EditText editText) {
        try {
            // Null text or a non-digit character throws. Either case ends up as false.
            return isValidLuhn(editText.getText().toString());
        } catch (Exception ignored) {
        }
        return false;
    }
}
