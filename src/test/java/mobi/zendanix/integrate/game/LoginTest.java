/*
 * Covers the channel login dialog. The tests cancel it with the back key, register a guest and
 * then log in from saved credentials on a fresh start, and check that every SDK dialog is
 * recreated from saved instance state. openLogin clicks the demo's login button and returns the
 * dialog fragment it shows.
 */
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.app.DialogFragment;
import android.os.Bundle;

import mobi.zendanix.integrate.dialog.BundleEmailDialog110;
import mobi.zendanix.integrate.dialog.CustomServiceDialog110;
import mobi.zendanix.integrate.dialog.GetBackPasswordDialog110;
import mobi.zendanix.integrate.dialog.LoginChannelDialog110_Portrait;
import mobi.zendanix.integrate.dialog.LoginMemberDialog110;
import mobi.zendanix.integrate.dialog.MessageBundleDialog110;
import mobi.zendanix.integrate.dialog.ModifyPasswordDialog110;
import mobi.zendanix.integrate.dialog.NewUserSignUpDialog111;
import mobi.zendanix.integrate.dialog.SettingDialog110;
import mobi.zendanix.integrate.dialog.UserAgreementDialog111;
import mobi.zendanix.integrate.util.DialogManager;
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
        // Finding the guest option in the dialog's window confirms the dialog is up before the
        // back key is sent.
        assertNotNull(Ui.find(dialog.getDialog().getWindow().getDecorView(), "Play as Guest"));
        // The key is dispatched to the dialog itself; the demo's callback toasts a login cancel
        // and no channel dialog remains.
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Wait.until(() -> "demo登录取消".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Ui.shown(demo, LoginChannelDialog110_Portrait.class));
    }

    @Test
    public void guestRegistersOnceThenLogsInOnTheNextStart() throws Exception {
        recordLogins();
        Ui.click(openLogin(), "Play as Guest");
        Wait.until(() -> logins.size() == 1);
        // The logins entry has the form "success <account> <sessionKey>". The issued password is
        // saved in the "config" preferences under "PW".
        String account = MyActivity.loginAccount;
        SdkServer.Account issued = server.accounts.get(account);
        assertEquals("success " + account + " " + issued.sessionKey, logins.get(0));
        assertEquals(issued.password, demo.getSharedPreferences("config", 0).getString("PW", ""));
        assertNull(Ui.shown(demo, LoginChannelDialog110_Portrait.class));
        // A guest login is followed by the reminder to bind the account.
        assertNotNull("the bind reminder", Ui.shown(demo, MessageBundleDialog110.class));

        // Rebuilding the activity after Apps.reset plays the part of the next start; recordLogins
        // is called again for the new activity.
        Apps.reset();
        demo = Robolectric.buildActivity(MyActivity.class).setup().get();
        recordLogins();
        Ui.click(openLogin(), "Play as Guest");
        Wait.until(() -> logins.size() == 2);
        assertEquals("success " + account + " " + issued.sessionKey, logins.get(1));
        // Across both starts the server saw one guest registration and one login, so the second
        // start reused the saved account rather than registering again.
        assertEquals(1, server.to("passport.sdkvendor.example/muser/guest_register").size());
        assertEquals(1, server.to("passport.sdkvendor.example/muser/login").size());
    }

    /** The system recreates the screen that was shown when it brings the activity back in a new process. */
    @Test
    public void eachScreenComesBackWhenTheActivityIsRestored() {
        Class<?>[] screens = {LoginChannelDialog110_Portrait.class, LoginMemberDialog110.class,
                NewUserSignUpDialog111.class, UserAgreementDialog111.class, SettingDialog110.class,
                ModifyPasswordDialog110.class, BundleEmailDialog110.class, GetBackPasswordDialog110.class,
                CustomServiceDialog110.class, MessageBundleDialog110.class};
        // Each screen gets a fresh activity. It is shown through DialogManager, its state is
        // saved, and an activity built from that bundle must show the same dialog class.
        for (Class<?> screen : screens) {
            ActivityController<MyActivity> host = Robolectric.buildActivity(MyActivity.class).setup();
            android.app.FragmentManager fm = host.get().getFragmentManager();
            switch (screen.getSimpleName()) {
                case "LoginChannelDialog110_Portrait": DialogManager.showLoginChannelDialog(fm, host.get(), ""); break;
                case "LoginMemberDialog110": DialogManager.showLoginMemberDialog(fm, host.get(), ""); break;
                case "NewUserSignUpDialog111": DialogManager.showNewUserSignUpDialog(fm, host.get(), ""); break;
                case "UserAgreementDialog111": DialogManager.showUserAgreementDialog(fm, host.get(), ""); break;
                case "SettingDialog110": DialogManager.showSettingDialog(fm, host.get(), ""); break;
                case "ModifyPasswordDialog110": DialogManager.showModifyPasswordDialog(fm, host.get(), ""); break;
                case "BundleEmailDialog110": DialogManager.showBundleEmailDialog(fm, host.get(), ""); break;
                // These two show methods take an extra int argument; 1 is passed to both.
                case "GetBackPasswordDialog110": DialogManager.showGetBackPasswordDialog(fm, host.get(), "", 1); break;
                case "CustomServiceDialog110": DialogManager.showCustomServiceDialog(fm, host.get(), "", 1); break;
                // MessageBundleDialog110, the last class in the array, is the one handled by the
                // default branch.
                default: DialogManager.showMessageBundleDialog(fm, host.get(), "");
            }
            assertNotNull(screen.getSimpleName(), Ui.shown(host.get(), screen.asSubclass(DialogFragment.class)));
            Bundle saved = new Bundle();
            host.saveInstanceState(saved);
            // setup(saved) creates the activity from the saved bundle, so the fragment manager
            // restores the dialog there.
            MyActivity restored = Robolectric.buildActivity(MyActivity.class).setup(saved).get();
            assertNotNull(screen.getSimpleName() + " again", Ui.shown(restored, screen.asSubclass(DialogFragment.class)));
        }
    }
}
