/*
 * Presses the demo activity's buttons by view id and checks what each one sets off: log events,
 * logout, the exit confirmation, crash reporting, the Facebook like, share and invite screens, and
 * the pay-status request. The tests use the demo activity and test server provided by the base
 * class. Tests that need an account call guestLogin first, because the log events carry
 * MyActivity.loginAccount.
 */
package mobi.zendanix.integrate.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.appevents.AppEventsLogger;
import com.zendanix.over_seas_demo.MyActivity;
import com.zendanix.overseas.demo.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import mobi.zendanix.integrate.crash.CrashHandler;
import mobi.zendanix.integrate.dialog.LoginChannelDialog110_Portrait;
import standin.SdkServer;
import standin.SdkTest;
import standin.Ui;
import standin.Wait;

@RunWith(RobolectricTestRunner.class)
public class DemoButtonsTest extends SdkTest {
    /**
     * Every log event is posted to this one endpoint; logs() tells them apart by their logType
     * field.
     */
    private static final String LOGS = "logs.example/api/logs/init";

    private void press(int id) {
        demo.findViewById(id).performClick();
    }

    /**
     * recordLogins must run before the click so the login callback is captured; the wait ends when
     * exactly one login is recorded.
     */
    private void guestLogin() {
        recordLogins();
        press(R.id.login);
        Ui.click(Ui.shown(demo, LoginChannelDialog110_Portrait.class), "Play as Guest");
        Wait.until(() -> logins.size() == 1);
    }

    /** The log events the server got, by type. */
    private Map<String, JSONObject> logs(int count) throws Exception {
        // Waits for at least count posts, then keys them by logType. A later post of the same type
        // replaces an earlier one, so only the last of each type is kept.
        Wait.until(() -> server.to(LOGS).size() >= count);
        Map<String, JSONObject> byType = new HashMap<String, JSONObject>();
        for (SdkServer.Req r : server.to(LOGS)) {
            byType.put(r.json().getString("logType"), r.json());
        }
        return byType;
    }

    /** Whether Facebook's screen was opened for a result since the last look. */
    private boolean facebookOpened() {
        // Drains the started-activity queue, so each call only sees intents started since the
        // previous call. It returns true on the first intent aimed at FacebookActivity and
        // consumes every intent before it.
        for (Intent i = shadowOf(demo).getNextStartedActivity(); i != null; i = shadowOf(demo).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(FacebookActivity.class.getName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void logButtonsSendTheirEventsWithTheAccount() throws Exception {
        guestLogin();
        String account = MyActivity.loginAccount;
        // The six log buttons plus the game_init event sent at startup make the seven events
        // awaited below.
        for (int id : new int[] {R.id.sdk_log_1, R.id.sdk_log_2, R.id.sdk_log_3, R.id.sdk_log_4, R.id.sdk_log_5, R.id.sdk_log_6}) {
            press(id);
        }
        Map<String, JSONObject> logs = logs(7);
        assertEquals("1", logs.get("reg").getString("regType"));
        assertEquals(account, logs.get("reg").getString("loginAccount"));
        assertEquals(account, logs.get("create_role").getString("loginAccount"));
        assertEquals("胆大石", logs.get("create_role").getString("roleName"));
        assertEquals("120", logs.get("create_role").getString("serverId"));
        assertEquals("1200", logs.get("payment").getString("payInfo"));
        assertEquals("USD", logs.get("payment").getString("payMoneyType"));
        assertEquals("1000", logs.get("add_game_coin").getString("coinCount"));
        assertEquals("888", logs.get("del_game_coin").getString("coinCount"));
        assertEquals("5", logs.get("greenhand").getString("level"));
        assertEquals(Constants.DEVICE_ID, logs.get("game_init").getString("deviceCode"));
    }

    @Test
    public void logoutSignsOutAndShowsTheLoginAgain() throws Exception {
        recordLogins();
        press(R.id.login);
        Ui.click(Ui.shown(demo, LoginChannelDialog110_Portrait.class), "Facebook");
        answer(demo, FacebookActivity.class, "Continue");
        Wait.until(() -> logins.size() == 1);
        assertNotNull(AccessToken.getCurrentAccessToken());
        Thread.sleep(3100); // login() refuses a second call within 3 s
        press(R.id.logout);
        Wait.until(() -> "demo登出成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(AccessToken.getCurrentAccessToken());
        // Logout clears the SDK's stored account to an empty string and shows the channel login
        // dialog again.
        assertEquals("", DefaultGameMethod.getInstance().getLoginAccount());
        assertNotNull(Ui.shown(demo, LoginChannelDialog110_Portrait.class));
    }

    @Test
    public void exitAsksFirstAndTheBackKeyGoesThroughIt() {
        press(R.id.exit);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button gives a "cancel" toast and the activity keeps running. The back key
        // raises the same dialog, and its positive button finishes the activity once the main
        // looper runs.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Wait.until(() -> "cancel".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!demo.isFinishing());

        demo.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(demo.isFinishing());
    }

    @Test
    public void crashIsReportedThenHandedOn() {
        // The recorder is installed first, so CrashHandler, installed after it, becomes the
        // default handler and must pass the throwable on to it.
        AtomicReference<Throwable> handedOn = new AtomicReference<Throwable>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.set(e));
        CrashHandler.getInstance().install(RuntimeEnvironment.getApplication());
        // If the click's exception surfaces in this thread, it is fed to the default handler by
        // hand. Either way handedOn must end up set, and an app_crash event must appear among the
        // AppEventsLogger events.
        try {
            press(R.id.sdk_log_7);
        } catch (IllegalStateException crash) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, handedOn.get());
        }
        assertNotNull("the crash got out", handedOn.get());
        assertTrue(AppEventsLogger.events.stream().anyMatch(e -> "app_crash".equals(e[0])));
    }

    @Test
    public void facebookAndPayButtonsStartTheirRequests() throws Exception {
        guestLogin();
        press(R.id.like_view_count);
        // The like-count toast shows the count held in the server's likes field.
        Wait.until(() -> ("demo facebook点赞数：" + server.likes).equals(ShadowToast.getTextOfLatestToast()));
        press(R.id.like_view);
        Wait.until(() -> shadowOf(demo).peekNextStartedActivity() != null);
        // The like button opens the like page as an activity in a new task.
        Intent like = shadowOf(demo).getNextStartedActivity();
        assertEquals("http://api.sdkvendor.example/like", like.getDataString());
        assertTrue((like.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        press(R.id.facebook_share);
        Wait.until(() -> facebookOpened());
        press(R.id.facebook_invite);
        Wait.until(() -> facebookOpened());
        // The first pay button's first request goes to the pay-status endpoint.
        press(R.id.pay1);
        Wait.until(() -> server.to("passport.sdkvendor.example/config/pay_status").size() == 1);
    }
}
