/*
 * Checks that TextColorAdapter fills a list row with its item's text and sets that text to black.
 */
package mobi.zendanix.integrate.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextColorAdapterTest {

    @Test
    public void eachRowShowsItsItemInBlack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextColorAdapter adapter = new TextColorAdapter(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("one", "two"));
        // Asks for position 1 with no view to reuse, so the adapter inflates a fresh row holding
        // "two".
        TextView row = (TextView) adapter.getView(1, null, new ListView(activity));
        assertEquals("two", row.getText().toString());
        assertEquals(Color.BLACK, row.getCurrentTextColor());
    }
}
