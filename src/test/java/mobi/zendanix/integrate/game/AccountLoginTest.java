/*
 * Drives the SDK's account screens in the demo activity. Account login shows empty-field toasts,
 * reports failures and successes to the recorded logins, and remembers accounts. Saved accounts
 * can be picked from a drop-down and removed. The sign-up screen fills in a generated account and
 * switches password visibility. A helper reopens the login dialog through DialogManager, since
 * login() refuses a second call within 3 s.
 */
package mobi.zendanix.integrate.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mobi.zendanix.integrate.dialog.LoginChannelDialog110_Portrait;
import mobi.zendanix.integrate.dialog.LoginMemberDialog110;
import mobi.zendanix.integrate.dialog.NewUserSignUpDialog111;
import mobi.zendanix.integrate.dialog.UserAgreementDialog111;
import mobi.zendanix.integrate.ui.ItemViewHolder;
import mobi.zendanix.integrate.util.AccountStorage;
import mobi.zendanix.integrate.util.DialogManager;
import standin.SdkTest;
import standin.Ui;
import standin.Wait;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest extends SdkTest {

    /**
     * Presses the demo's login button, then the channel dialog's Account choice, and returns the
     * login dialog now showing.
     */
    private LoginMemberDialog110 openAccountLogin() {
        demo.findViewById(com.zendanix.overseas.demo.R.id.login).performClick();
        Ui.click(Ui.shown(demo, LoginChannelDialog110_Portrait.class), "Account");
        return Ui.shown(demo, LoginMemberDialog110.class);
    }

    /** Again, within the 3 s in which login() refuses a second call: as the screens' back arrows do. */
    private LoginMemberDialog110 reopenAccountLogin() {
        DialogManager.showLoginMemberDialog(demo.getFragmentManager(), demo, "");
        return Ui.shown(demo, LoginMemberDialog110.class);
    }

    @Test
    public void accountLoginChecksFieldsAndRemembersTheAccount() throws Exception {
        server.newAccount("alice", "pw-a");
        recordLogins();
        LoginMemberDialog110 dialog = openAccountLogin();
        Ui.click(dialog, "Sign In");
        // The account field is checked before the password, so each empty case gets its own toast.
        assertEquals("Account cannot be empty.", ShadowToast.getTextOfLatestToast());
        Ui.type(dialog, "Account", "alice");
        Ui.click(dialog, "Sign In");
        assertEquals("Password cannot be empty.", ShadowToast.getTextOfLatestToast());
        Ui.type(dialog, "Password", "wrong");
        Ui.click(dialog, "Sign In");
        Wait.until(() -> logins.size() == 1);
        // A failure is recorded as "failed", the error code and the server's message.
        assertEquals("failed 1003 Wrong account or password.", logins.get(0));

        Ui.type(dialog, "Password", "pw-a");
        Ui.click(dialog, "Sign In");
        Wait.until(() -> logins.size() == 2);
        // A success is recorded as "success", the account and its session key, and the dialog
        // closes.
        assertEquals("success alice " + server.accounts.get("alice").sessionKey, logins.get(1));
        assertNull(Ui.shown(demo, LoginMemberDialog110.class));
        // The account name is kept in the "menber" preferences and in the saved account list.
        assertEquals("alice", demo.getSharedPreferences("menber", 0).getString("userNameCode", ""));
        assertEquals("alice", AccountStorage.loadAccounts(demo).get(0).getAccounts());

        dialog = reopenAccountLogin();
        // Reopening fills in the saved password for the remembered account.
        assertEquals("the remembered account is filled in", "pw-a", Ui.field(dialog, "Password").getText().toString());
    }

    @Test
    public void leavingWithoutRememberMeKeepsTheAccountButNotThePassword() {
        LoginMemberDialog110 dialog = openAccountLogin();
        // This click turns Remember me off before leaving through Sign Up.
        Ui.click(dialog, "Remember me");
        Ui.type(dialog, "Account", "erin");
        Ui.type(dialog, "Password", "erin-pw");
        Ui.click(dialog, "Sign Up");
        assertEquals("erin", demo.getSharedPreferences("menber", 0).getString("userNameCode", ""));
        // Without Remember me, the account name is saved but no password is.
        assertNull(demo.getSharedPreferences("menber", 0).getString("passwordCode", null));
    }

    @Test
    public void savedAccountsCanBePickedAndRemoved() throws Exception {
        LoginMemberDialog110 dialog = openAccountLogin();
        for (String name : new String[] {"bob", "carol", "dave"}) {
            server.newAccount(name, name + "-pw");
            // The first round uses the dialog already open; later rounds reopen it, since each
            // successful login closes it.
            dialog = dialog != null ? dialog : reopenAccountLogin();
            Ui.type(dialog, "Account", name);
            Ui.type(dialog, "Password", name + "-pw");
            Ui.click(dialog, "Sign In");
            Wait.until(() -> Ui.shown(demo, LoginMemberDialog110.class) == null);
            dialog = null;
        }
        dialog = reopenAccountLogin();
        EditText account = Ui.field(dialog, "Account");
        // A touch ending at the right edge of the account field, where its drop-down icon sits,
        // opens the popup of saved accounts.
        account.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, account.getWidth() - 1, 1, 0));
        // accountPopup is private, so reflection is used to reach its list.
        Field field = LoginMemberDialog110.class.getDeclaredField("accountPopup");
        field.setAccessible(true);
        ListView list = ((ListPopupWindow) field.get(dialog)).getListView();
        assertNotNull("the saved accounts are listed", list);
        ListAdapter rows = list.getAdapter();
        assertEquals(3, rows.getCount());

        // Rows are listed newest first (dave, carol, bob), so position 1 is carol, and picking it
        // fills in both account and password.
        list.performItemClick(null, 1, 1);
        assertEquals("carol", account.getText().toString());
        assertEquals("carol-pw", Ui.field(dialog, "Password").getText().toString());

        // Deleting row 0 removes dave; the reused row 0 then shows carol, whose deletion leaves
        // only bob.
        ItemViewHolder row = (ItemViewHolder) rows.getView(0, null, list);
        row.iconView.performClick();
        row = (ItemViewHolder) rows.getView(0, row, list);
        assertEquals("carol", row.titleView.getText().toString());
        row.iconView.performClick();
        assertEquals(1, AccountStorage.loadAccounts(demo).size());
        assertEquals("bob", AccountStorage.loadAccounts(demo).get(0).getAccounts());
    }

    @Test
    public void signUpWithResetAndShowHideThenTheAgreementAndBack() {
        recordLogins();
        Ui.click(openAccountLogin(), "Sign Up");
        NewUserSignUpDialog111 signUp = Ui.shown(demo, NewUserSignUpDialog111.class);
        EditText account = Ui.field(signUp, "Account");
        EditText password = Ui.field(signUp, "Password");
        String first = account.getText().toString();
        // The generated account name is nine characters, starting with 'G'.
        assertEquals(9, first.length());
        assertEquals('G', first.charAt(0));
        // Android input types: text class plus the visible-password variation, and text class plus
        // the password variation.
        int visible = 0x91;
        int hidden = 0x81;
        assertEquals(visible, password.getInputType());
        // The second image toggles the password between shown and hidden; Reset brings back the
        // shown state.
        Ui.clickImage(signUp, 1);
        assertEquals("hidden", hidden, password.getInputType());
        Ui.click(signUp, "Reset");
        assertEquals(visible, password.getInputType());
        Ui.clickImage(signUp, 1);
        assertEquals("hidden again after a reset", hidden, password.getInputType());

        Ui.click(signUp, "User Agreement");
        UserAgreementDialog111 agreement = Ui.shown(demo, UserAgreementDialog111.class);
        assertNotNull(agreement);
        // The agreement's first image leads back to the sign-up screen.
        Ui.clickImage(agreement, 0);
        signUp = Ui.shown(demo, NewUserSignUpDialog111.class);
        assertNotNull("back to the sign-up", signUp);

        Ui.type(signUp, "Account", "newbie");
        Ui.type(signUp, "Password", "np");
        // Registering creates the account on the server with the typed password and logs it in.
        Ui.click(signUp, "Register");
        Wait.until(() -> logins.size() == 1);
        assertEquals("success newbie " + server.accounts.get("newbie").sessionKey, logins.get(0));
        assertEquals("np", server.accounts.get("newbie").password);
    }
}
