/*
 * Drives the account-settings screens reached from the member login dialog's gear. It checks the
 * validation toasts for each field, the requests each action sends to the test server, and that
 * each close image leads back to the previous screen. Every test starts from openSettings, which
 * puts account "alice" with password "old" both on the server and in the saved preferences, so the
 * dialogs open prefilled and the server accepts "old". toastAfter waits on a request count and the
 * latest toast together, because replies arrive asynchronously.
 */
package mobi.zendanix.integrate.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import mobi.zendanix.integrate.dialog.BundleEmailDialog110;
import mobi.zendanix.integrate.dialog.CustomServiceDialog110;
import mobi.zendanix.integrate.dialog.GetBackPasswordDialog110;
import mobi.zendanix.integrate.dialog.LoginMemberDialog110;
import mobi.zendanix.integrate.dialog.ModifyPasswordDialog110;
import mobi.zendanix.integrate.dialog.SettingDialog110;
import mobi.zendanix.integrate.util.DialogManager;
import standin.SdkTest;
import standin.Ui;
import standin.Wait;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest extends SdkTest {

    /** The account-login screen's gear, with "alice" remembered. */
    private SettingDialog110 openSettings() {
        // The account has to exist on the server before the dialog opens, so that later password
        // checks are made against "old".
        server.newAccount("alice", "old");
        // commit writes synchronously, so the remembered name and password are stored before the
        // login dialog is shown; the change-password dialog later shows "alice" from here.
        demo.getSharedPreferences("menber", 0).edit().putString("userNameCode", "alice")
                .putString("passwordCode", "old").commit();
        DialogManager.showLoginMemberDialog(demo.getFragmentManager(), demo, "");
        // Image index 1 in the member login dialog is the gear that opens the settings screen.
        Ui.clickImage(Ui.shown(demo, LoginMemberDialog110.class), 1);
        return Ui.shown(demo, SettingDialog110.class);
    }

    /**
     * Both conditions are needed. A request count alone can pass before the reply's toast appears,
     * and a toast alone can be left over from an earlier step. For example, toastAfter(2, ...) in
     * the password test passes only once the second change-password request is recorded and the
     * success toast is latest.
     */
    private void toastAfter(int requests, String path, String toast) {
        Wait.until(() -> server.to(path).size() == requests && toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void changePasswordChecksFieldsAndTheOldPassword() {
        Ui.click(openSettings(), "Change Password");
        ModifyPasswordDialog110 dialog = Ui.shown(demo, ModifyPasswordDialog110.class);
        // The account field is prefilled from the remembered user name.
        assertEquals("alice", Ui.field(dialog, "Account").getText().toString());
        // Validation runs in field order: account, then old password, then new password. Each
        // empty field gives its own toast before any request is sent.
        Ui.type(dialog, "Account", "");
        Ui.click(dialog, "Confirm");
        assertEquals("Account cannot be empty.", ShadowToast.getTextOfLatestToast());
        Ui.type(dialog, "Account", "alice");
        Ui.click(dialog, "Confirm");
        assertEquals("Old password cannot be empty.", ShadowToast.getTextOfLatestToast());
        Ui.type(dialog, "Old password", "bad");
        Ui.click(dialog, "Confirm");
        assertEquals("New password cannot be empty.", ShadowToast.getTextOfLatestToast());
        Ui.type(dialog, "New password", "new");
        Ui.click(dialog, "Confirm");
        // "bad" is not the stored old password, so the server answers the first request with the
        // wrong-credentials toast.
        toastAfter(1, "passport.sdkvendor.example/muser/change_password", "Wrong account or password.");

        Ui.type(dialog, "Old password", "old");
        Ui.click(dialog, "Confirm");
        toastAfter(2, "passport.sdkvendor.example/muser/change_password", "Password changed.");
        assertEquals("new", server.accounts.get("alice").password);
        // After a successful change, the saved password in preferences becomes "new" as well as
        // the server's copy.
        assertEquals("the saved password follows", "new", demo.getSharedPreferences("menber", 0).getString("passwordCode", ""));

        // Opened directly, the dialog's close image at index 0 still leads to the settings screen.
        DialogManager.showModifyPasswordDialog(demo.getFragmentManager(), demo, "");
        Ui.clickImage(Ui.shown(demo, ModifyPasswordDialog110.class), 0);
        assertNotNull("back to the settings", Ui.shown(demo, SettingDialog110.class));
    }

    @Test
    public void bindEmailChecksFieldsAndWaitsBeforeResending() {
        Ui.click(openSettings(), "Bind Email");
        BundleEmailDialog110 dialog = Ui.shown(demo, BundleEmailDialog110.class);
        // Bind validation checks the password first, then the email.
        Ui.click(dialog, "Bind Now");
        assertEquals("Please enter your password.", ShadowToast.getTextOfLatestToast());
        Ui.type(dialog, "Password", "old");
        Ui.click(dialog, "Bind Now");
        assertEquals("Email cannot be empty.", ShadowToast.getTextOfLatestToast());
        Ui.type(dialog, "Email", "alice@example.com");
        Ui.click(dialog, "Bind Now");
        String path = "passport.sdkvendor.example/api/bind_email_send";
        toastAfter(1, path, "A confirmation email was sent to alice@example.com.");
        // The server records the email when it handles the first send.
        assertEquals("alice@example.com", server.accounts.get("alice").email);

        // A resend right after a send is refused with a toast and no request. Advancing the main
        // looper by 31 seconds lifts the block, so the next click sends the second request.
        Ui.click(dialog, "Bind Now");
        assertEquals("Please wait before sending again.", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(31, java.util.concurrent.TimeUnit.SECONDS);
        Ui.click(dialog, "Bind Now");
        toastAfter(2, path, "A confirmation email was sent to alice@example.com.");

        // The bind check also covers the account field; clearing it gives the account toast.
        Ui.type(dialog, "Account", "");
        Ui.click(dialog, "Bind Now");
        assertEquals("Account cannot be empty.", ShadowToast.getTextOfLatestToast());
        Ui.clickImage(dialog, 0);
        assertNotNull("back to the settings", Ui.shown(demo, SettingDialog110.class));
    }

    @Test
    public void retrievePasswordAndTheCustomerCareLink() {
        Ui.click(openSettings(), "Forgot Password");
        GetBackPasswordDialog110 dialog = Ui.shown(demo, GetBackPasswordDialog110.class);
        // Nothing is typed here, so the remembered account "alice" is what gets sent as
        // login_account.
        Ui.click(dialog, "Retrieve Now");
        toastAfter(1, "passport.sdkvendor.example/api/email_reset_pwd_send", "A reset link was sent to the account's email.");
        assertEquals("alice", server.to("passport.sdkvendor.example/api/email_reset_pwd_send").get(0).json().optString("login_account"));

        Ui.click(dialog, "Need help?");
        CustomServiceDialog110 care = Ui.shown(demo, CustomServiceDialog110.class);
        // Without the Messenger package installed, the link opens the web messages thread for the
        // server's facebookId. Once com.facebook.orca is installed, the same click starts a
        // messenger URI instead.
        Ui.click(care, "Contact us on Facebook");
        assertEquals("https://m.facebook.com/messages/thread/" + server.facebookId,
                shadowOf(demo).getNextStartedActivity().getDataString());
        PackageInfo messenger = new PackageInfo();
        messenger.packageName = "com.facebook.orca";
        shadowOf(demo.getPackageManager()).installPackage(messenger);
        Ui.click(care, "Contact us on Facebook");
        assertEquals("fb-messenger://user/" + server.facebookId, shadowOf(demo).getNextStartedActivity().getDataString());

        // The close images chain back: customer care, then retrieve password, then settings, then
        // member login.
        Ui.clickImage(care, 0);
        Ui.clickImage(Ui.shown(demo, GetBackPasswordDialog110.class), 0);
        assertNotNull("back to the settings", Ui.shown(demo, SettingDialog110.class));
        Ui.clickImage(Ui.shown(demo, SettingDialog110.class), 0);
        assertNotNull("back to the account login", Ui.shown(demo, LoginMemberDialog110.class));
    }
}
