package com.brivetor.android.sdk.ui.validator;

import android.text.Editable;
import android.widget.EditText;

import com.brivetor.android.sdk.ui.widget.FormEdit;

public class IdCardValidator extends Validator {

    public IdCardValidator(String message) {
        super(message);
    }


    /**
     * Accepts exactly 11 characters, with check digits at index 9 and index 10. Null input and the
     * ten runs of one repeated digit are rejected before the length check.
     */
    public static boolean isValidIdCard(String idcard) {
        boolean result = false;
        if (idcard == null) return false;
        if (idcard.equals("00000000000")) return false;
        if (idcard.equals("11111111111")) return false;
        if (idcard.equals("22222222222")) return false;
        if (idcard.equals("33333333333")) return false;
        if (idcard.equals("44444444444")) return false;
        if (idcard.equals("55555555555")) return false;
        if (idcard.equals("66666666666")) return false;
        if (idcard.equals("77777777777")) return false;
        if (idcard.equals("88888888888")) return false;
        if (idcard.equals("99999999999")) return false;
        if (idcard.length() != 11) return false;


        try {
            // 加权因子
            int[] weight = {10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 1};
            int sum = 0;
            for (int i = 0; i < 9; i++) {
                // Non-digit characters are not rejected up front. They enter the sum as their
                // offset from '0'.
                sum += weight[i] * (idcard.charAt(i) - '0');
            }
            // A result of 10 or 11 becomes '0'. For example, sum 100 gives 100 % 11 = 1, so tri =
            // 10 and the digit is '0'. Sum 50 gives 50 % 11 = 6, so the digit is '5'.
            int tri = 11 - sum % 11;
            char checkDigit9 = tri == 10 || tri == 11 ? '0' : (char) (tri + '0');


            sum = 0;
            weight = new int[]{11, 10, 9, 8, 7, 6, 5, 4, 3, 2};
            // The second pass covers ten digits, including the first check digit, with weights 11
            // down to 2.
            for (int i = 0; i < 10; i++) {
                sum += weight[i] * (idcard.charAt(i) - '0');
            }

            tri = 11 - sum % 11;
            char checkDigit10 = tri == 10 || tri == 11 ? '0' : (char) (tri + '0');


            //验证预算与最后结果是否相同来校验验证码
            result = checkDigit9 == idcard.charAt(9) && checkDigit10 == idcard.charAt(10);

        } catch (Exception e) {
            result = false;
        }


        return result;
    }

    @Override
    public boolean validate(EditText editText) {
        String value = null;
        // FormEdit's own value is used here rather than its raw text.
        if (editText instanceof FormEdit) {
            value = ((FormEdit) editText).getValue();
        } else {
            Editable editable = editText.getText();
            if (editable != null) {
                value = editable.toString();
            }
        }
        return isValidIdCard(value);
    }


}
