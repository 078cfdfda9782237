/*
 * Checks that the loading panel asset in assets is decoded as a nine-patch, using Robolectric's
 * native graphics so real chunk bytes are produced. It reads the padding through the Drawable and
 * then reads the raw chunk from a second decode of the same asset.
 */
package mobi.zendanix.integrate.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NinePatchTest {

    /** The loading panel: 40 x 40 with its markers, one stretch run each way and 5 px content insets. */
    @Test
    public void theLoadingPanelKeepsItsStretchRunsAndContentInsets() throws Exception {
        Drawable panel = AssetDrawables.loadNinePatchDrawable("pup_bg.9.png");
        Rect padding = new Rect();
        panel.getPadding(padding);
        // Each side's 5 px content inset becomes the drawable's padding.
        assertEquals(new Rect(5, 5, 5, 5), padding);
        byte[] chunk = NinePatchUtil.decodeBitmap(AssetDrawables.openAssetStream("pup_bg.9.png")).getNinePatchChunk();
        // In Android's nine-patch chunk, byte 1 counts x dividers, byte 2 y dividers and byte 3
        // region colours; one stretch run each way gives 2, 2 and 3 x 3 = 9.
        assertEquals("x boundaries", 2, chunk[1]);
        assertEquals("y boundaries", 2, chunk[2]);
        assertEquals("regions", 9, chunk[3]);
    }
}
