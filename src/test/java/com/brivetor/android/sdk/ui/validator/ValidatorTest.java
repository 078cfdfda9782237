/*
 * Checks two input validators against EditText fields made under Robolectric: an eleven-digit ID
 * number with two check digits, and a bank card number that must pass the Luhn sum.
 */
package com.brivetor.android.sdk.ui.validator;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.brivetor.android.sdk.ui.widget.FormEdit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ValidatorTest {

    /**
     * Builds a plain EditText on the Robolectric application context, so a validator can be fed
     * any text without a layout or an activity.
     */
    private static EditText field(String text) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setText(text);
        return field;
    }

    @Test
    public void idNumberNeedsElevenDigitsWithBothCheckDigits() {
        IdCardValidator validator = new IdCardValidator("invalid ID number");
        assertTrue(validator.validate(field("12345678909")));
        // Each failing case changes one thing from the valid number above: a check digit, the
        // length, or all digits the same.
        assertFalse("first check digit wrong", validator.validate(field("12345678919")));
        assertFalse("second check digit wrong", validator.validate(field("12345678900")));
        assertFalse("too short", validator.validate(field("1234567890")));
        assertFalse("repeated digits", validator.validate(field("11111111111")));
        // A FormEdit showing spaces and a dash is still accepted, so the validator reads the form
        // field's raw value and not its shown text.
        FormEdit masked = new FormEdit(RuntimeEnvironment.getApplication());
        masked.setText("123 456 789-09");
        assertTrue("the form field's raw value counts", validator.validate(masked));
    }

    @Test
    public void bankCardNeedsTheLuhnSum() {
        BankCardValidator validator = new BankCardValidator("invalid card");
        // The Luhn sum here, doubling every second digit from the right and summing the digits of
        // each product, is 80, a multiple of ten; the next line's last digit 7 makes it 81.
        assertTrue(validator.validate(field("4539578763621486")));
        assertFalse(validator.validate(field("4539578763621487")));
        assertFalse("not digits", validator.validate(field("4539-5787")));
    }
}
