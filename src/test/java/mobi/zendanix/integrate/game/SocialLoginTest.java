/*
 * Logs in through Facebook and Google, binds a guest account to Facebook from the reminder and
 * from the login dialog, and checks the don't-remind option. Social screens are answered with
 * answer(activity, class, button), and the outcome reaches the demo's callback. recordLogins
 * records it as "success <account> <sessionKey>" or "failed <code> <message>". Account prefixes
 * "fb" and "gg" follow the channel, and DefaultGameMethod.userType records which one was used.
 */
package mobi.zendanix.integrate.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.zendanix.over_seas_demo.MyActivity;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.zendanix.integrate.dialog.LoginChannelDialog110_Portrait;
import mobi.zendanix.integrate.dialog.MessageBundleDialog110;
import mobi.zendanix.integrate.integration.facebook.FacebookLoginHelper;
import mobi.zendanix.integrate.util.AccountStorage;
import mobi.zendanix.integrate.util.DateUtil;
import mobi.zendanix.integrate.util.DialogManager;
import standin.SdkTest;
import standin.Ui;
import standin.Wait;

@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest extends SdkTest {

    private LoginChannelDialog110_Portrait openLogin() {
        demo.findViewById(com.zendanix.overseas.demo.R.id.login).performClick();
        return Ui.shown(demo, LoginChannelDialog110_Portrait.class);
    }

    @Test
    public void facebookLoginThroughTheSignInResult() {
        recordLogins();
        Ui.click(openLogin(), "Facebook");
        answer(demo, FacebookActivity.class, "Continue");
        Wait.until(() -> logins.size() == 1);
        String account = MyActivity.loginAccount;
        assertTrue(account.startsWith("fb"));
        assertEquals("success " + account + " " + server.accounts.get(account).sessionKey, logins.get(0));
        assertEquals(Constants.FACEBOOK, DefaultGameMethod.getInstance().userType);
        // isTokenValid accepts the current token and rejects a copy whose expiry is one
        // millisecond in the past, with every other field unchanged.
        AccessToken token = AccessToken.getCurrentAccessToken();
        assertTrue(FacebookLoginHelper.isTokenValid(token));
        assertFalse("an expired token", FacebookLoginHelper.isTokenValid(new AccessToken(token.getToken(),
                token.getApplicationId(), token.getUserId(), token.getPermissions(), new Date(System.currentTimeMillis() - 1))));
    }

    @Test
    public void googleLoginAndACancelledSignIn() {
        recordLogins();
        Ui.click(openLogin(), "Google");
        // A cancelled Google sign-in reaches the callback as a failure with code 12501. The
        // channel dialog is then shown again by hand before the second try.
        answer(demo, SignInHubActivity.class, "Cancel");
        Wait.until(() -> logins.size() == 1);
        assertEquals("failed 12501 Login failed.", logins.get(0));

        DialogManager.showLoginChannelDialog(demo.getFragmentManager(), demo, "");
        Ui.click(Ui.shown(demo, LoginChannelDialog110_Portrait.class), "Google");
        answer(demo, SignInHubActivity.class, "Continue");
        Wait.until(() -> logins.size() == 2);
        String account = MyActivity.loginAccount;
        assertTrue(account.startsWith("gg"));
        assertEquals("success " + account + " " + server.accounts.get(account).sessionKey, logins.get(1));
        assertEquals(Constants.GOOGLE, DefaultGameMethod.getInstance().userType);
    }

    @Test
    public void guestBindsFacebookFromTheReminder() {
        recordLogins();
        Ui.click(openLogin(), "Play as Guest");
        Wait.until(() -> logins.size() == 1);
        String guest = MyActivity.loginAccount;
        // Binding keeps the guest's account name and session key and adds the guest to
        // server.linked. It also sets userType to BINDGUEST, clears the saved guest name under
        // "UN" and is followed by a gs_bind_fb log event.
        Ui.click(Ui.shown(demo, MessageBundleDialog110.class), "Bind with Facebook");
        answer(demo, FacebookActivity.class, "Continue");
        Wait.until(() -> logins.size() == 2);
        assertEquals("the guest's account, now bound", "success " + guest + " " + server.accounts.get(guest).sessionKey,
                logins.get(1));
        assertTrue(server.linked.containsValue(guest));
        assertEquals(Constants.BINDGUEST, DefaultGameMethod.getInstance().userType);
        assertEquals("the saved guest is dropped", "", demo.getSharedPreferences("config", 0).getString("UN", ""));
        Wait.until(() -> server.to("logs.example/api/logs/init").stream().anyMatch(r -> r.body.contains("gs_bind_fb")));
    }

    @Test
    public void guestBindsFacebookFromTheLoginScreen() {
        recordLogins();
        Ui.click(openLogin(), "Play as Guest");
        Wait.until(() -> logins.size() == 1);
        String guest = MyActivity.loginAccount;
        // The reminder is closed with image 0. The reopened channel dialog's save-progress option
        // then binds the guest the same way.
        Ui.clickImage(Ui.shown(demo, MessageBundleDialog110.class), 0);
        DialogManager.showLoginChannelDialog(demo.getFragmentManager(), demo, "");
        Ui.click(Ui.shown(demo, LoginChannelDialog110_Portrait.class), "Save progress with Facebook");
        answer(demo, FacebookActivity.class, "Continue");
        Wait.until(() -> logins.size() == 2);
        assertEquals("success " + guest + " " + server.accounts.get(guest).sessionKey, logins.get(1));
        assertTrue(server.linked.containsValue(guest));
    }

    @Test
    public void dontRemindMeHidesTheReminderForToday() {
        recordLogins();
        Ui.click(openLogin(), "Play as Guest");
        Wait.until(() -> logins.size() == 1);
        MessageBundleDialog110 reminder = Ui.shown(demo, MessageBundleDialog110.class);
        // Choosing "Don't remind me again" and closing stores today's date for "guest", so a
        // second guest login on the same day shows no reminder.
        Ui.click(reminder, "Don't remind me again");
        Ui.clickImage(reminder, 0);
        assertNull(Ui.shown(demo, MessageBundleDialog110.class));
        assertEquals(DateUtil.today(), AccountStorage.loadBdate(demo, "guest"));

        DialogManager.showLoginChannelDialog(demo.getFragmentManager(), demo, "");
        Ui.click(Ui.shown(demo, LoginChannelDialog110_Portrait.class), "Play as Guest");
        Wait.until(() -> logins.size() == 2);
        assertNull("no reminder today", Ui.shown(demo, MessageBundleDialog110.class));
    }
}
