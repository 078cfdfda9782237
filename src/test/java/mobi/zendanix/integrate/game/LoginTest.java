package mobi.zendanix.integrate.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.zendanix.over_seas_demo.MyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mobi.zendanix.integrate.dialog.LoginChannelDialog110_Portrait;
import mobi.zendanix.integrate.dialog.MessageBundleDialog110;
import standin.Apps;
import standin.SdkServer;
import standin.SdkTest;
import standin.Ui;
import standin.Wait;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends SdkTest {

    private LoginChannelDialog110_Portrait openLogin() {
        demo.findViewById(com.zendanix.overseas.demo.R.id.login).performClick();
        return Ui.shown(demo, LoginChannelDialog110_Portrait.class);
    }

    @Test
    public void backOnTheLoginScreenCancelsTheLogin() {
        LoginChannelDialog110_Portrait dialog = openLogin();
        assertNotNull(Ui.find(dialog.getDialog().getWindow().getDecorView(), "Play as Guest"));
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Wait.until(() -> "demo登录取消".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Ui.shown(demo, LoginChannelDialog110_Portrait.class));
    }

    @Test
    public void guestRegistersOnceThenLogsInOnTheNextStart() throws Exception {
        recordLogins();
        Ui.click(openLogin(), "Play as Guest");
        Wait.until(() -> logins.size() == 1);
        String account = MyActivity.loginAccount;
        SdkServer.Account issued = server.accounts.get(account);
        assertEquals("success " + account + " " + issued.sessionKey, logins.get(0));
        assertEquals(issued.password, demo.getSharedPreferences("config", 0).getString("PW", ""));
        assertNull(Ui.shown(demo, LoginChannelDialog110_Portrait.class));
        assertNotNull("the bind reminder", Ui.shown(demo, MessageBundleDialog110.class));

        Apps.reset();
        demo = Robolectric.buildActivity(MyActivity.class).setup().get();
        recordLogins();
        Ui.click(openLogin(), "Play as Guest");
        Wait.until(() -> logins.size() == 2);
        assertEquals("success " + account + " " + issued.sessionKey, logins.get(1));
        assertEquals(1, server.to("passport.sdkvendor.example/muser/guest_register").size());
        assertEquals(1, server.to("passport.sdkvendor.example/muser/login").size());
    }
}
