/*
 * Checks the share and invite buttons. Each opens FacebookActivity for a result, the test feeds
 * back an answer, and the outcome is posted to the share-statistic endpoint with a type code and
 * shown as a toast. The asserted type codes are 1 for share success, 3 for cancel, 2 for an empty
 * result and 4 for an invite.
 */
package mobi.zendanix.integrate.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.FacebookActivity;
import com.zendanix.overseas.demo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.SdkTest;
import standin.Wait;

@RunWith(RobolectricTestRunner.class)
public class FacebookSocialTest extends SdkTest {
    private static final String STATISTIC = "api.sdkvendor.example/FbShare/share_statistic";

    /**
     * Waits until the click has started an activity for a result, because the screen opens
     * asynchronously.
     */
    private void openFacebook(int button) {
        demo.findViewById(button).performClick();
        Wait.until(() -> shadowOf(demo).peekNextStartedActivityForResult() != null);
    }

    /**
     * count is the total number of statistic posts so far in the test, and the type is read from
     * the newest one at index count - 1. For example, statistic(3, 2) waits for three posts and
     * checks that the third has type 2.
     */
    private void statistic(int count, int type) {
        Wait.until(() -> server.to(STATISTIC).size() == count);
        assertEquals(type, server.to(STATISTIC).get(count - 1).json().optInt("type"));
    }

    @Test
    public void shareSucceedsIsCancelledOrFails() {
        openFacebook(R.id.facebook_share);
        answer(demo, FacebookActivity.class, "Continue");
        statistic(1, 1);
        assertEquals("demo分享成功", ShadowToast.getTextOfLatestToast());

        openFacebook(R.id.facebook_share);
        answer(demo, FacebookActivity.class, "Cancel");
        statistic(2, 3);
        assertEquals("demo取消分享", ShadowToast.getTextOfLatestToast());

        openFacebook(R.id.facebook_share);
        // An OK result with an empty intent carries no Facebook result data; it is posted with
        // type 2 and toasted as such.
        Intent asked = shadowOf(demo).getNextStartedActivityForResult().intent;
        shadowOf(demo).receiveResult(asked, Activity.RESULT_OK, new Intent());
        statistic(3, 2);
        assertEquals("Facebook gave no result", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteCountsTheNewFriends() {
        openFacebook(R.id.facebook_invite);
        answer(demo, FacebookActivity.class, "Continue");
        // The invite toast reports one effective invite in this round.
        statistic(1, 4);
        assertEquals("demo邀请成功: 本次邀请有效次数：1", ShadowToast.getTextOfLatestToast());
    }
}
