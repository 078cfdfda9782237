/*
 * Checks SDK start-up in two parts. The app-level setup covers the singleton, the crash handler,
 * the constants, the settings and the version strings. The activity's init needs PlayBilling
 * registered and the server reachable. Each test calls Apps.reset and, where needed, builds its
 * own MyActivity.
 */
package mobi.zendanix.integrate.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zendanix.over_seas_demo.MyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import mobi.zendanix.integrate.crash.CrashHandler;
import mobi.zendanix.integrate.util.BossLogger;
import standin.Apps;
import standin.PlayBilling;
import standin.ServerTest;
import standin.Wait;

@RunWith(RobolectricTestRunner.class)
public class SdkStartTest extends ServerTest {

    @Test
    public void appStartMakesTheSdkAndReadsItsSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // After Apps.reset, the SDK singleton exists and CrashHandler is the default
        // uncaught-exception handler.
        Apps.reset();
        assertNotNull(DefaultGameMethod.getInstance());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertEquals(1001, Constants.ZENDANIX_PACKET_ID);
        assertEquals(101, Constants.ZENDANIX_GAME_ID);
        assertEquals("standin-client.apps.example", DefaultGameMethod.getInstance().settings.getString("GOOGLE_CLIENT_ID"));
        assertEquals("1.4.7", BossLogger.sdkVersion);
        // gameVersion is the app's own versionName as read from the package manager.
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, BossLogger.gameVersion);
    }

    @Test
    public void initTakesTheServersDataWhenBillingIsThere() throws Exception {
        // Registering PlayBilling lets init get past the billing check. DEVICE_ID is cleared so
        // the test can see init assign one that starts with "dev".
        PlayBilling.register(RuntimeEnvironment.getApplication(), new PlayBilling());
        Apps.reset();
        Constants.DEVICE_ID = "";
        Robolectric.buildActivity(MyActivity.class).setup();
        Wait.until(() -> "demo初始化成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.to("passport.sdkvendor.example/muser/active").size());
        assertTrue(Constants.DEVICE_ID.startsWith("dev"));
        // Pay codes, prices and facebookId are taken from the server's init reply: code "smtest4"
        // at index 0 and price "1.99" at index 1.
        assertEquals("smtest4", DefaultGameMethod.getInstance().googlePayCode.get(0));
        assertEquals("1.99", DefaultGameMethod.getInstance().payPrices.get(1));
        assertEquals(server.facebookId, DefaultGameMethod.getInstance().facebookId);
    }

    @Test
    public void initFailsWhenTheServerCannotBeReached() throws Exception {
        PlayBilling.register(RuntimeEnvironment.getApplication(), new PlayBilling());
        Apps.reset();
        // With the server stopped, init toasts something other than success and leaves
        // googlePayCode null.
        server.stop();
        Robolectric.buildActivity(MyActivity.class).setup();
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), !"demo初始化成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(DefaultGameMethod.getInstance().googlePayCode == null);
    }

    @Test
    public void initFailsWithoutTheBillingService() throws Exception {
        // Without PlayBilling.register, init fails with Billing Unavailable and never calls the
        // SDK init endpoint.
        Apps.reset();
        Robolectric.buildActivity(MyActivity.class).setup();
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Billing Unavailable"));
        assertEquals(0, server.to("api.sdkvendor.example/sdk/init").size());
    }
}
