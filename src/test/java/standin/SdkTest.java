package standin;

import android.app.Activity;
import android.content.Intent;

import com.zendanix.over_seas_demo.MyActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.game.GameSDKLoginListener;
import mobi.zendanix.integrate.game.UserInfo;

/**
 * A test of the SDK through its demo screen: the server stand-in up, the billing stand-in bound,
 * the SDK started as in a new process, and MyActivity created and initialised.
 */
public abstract class SdkTest extends ServerTest {
    protected MyActivity demo;
    /** What the game heard about logins: "success <account> <session key>", "failed <code> <msg>", "cancel". */
    protected final List<String> logins = new ArrayList<String>();

    @Before
    public void startDemo() throws Exception {
        PlayBilling billing = PlayBilling.register(RuntimeEnvironment.getApplication(), billing());
        Apps.reset();
        demo = Robolectric.buildActivity(MyActivity.class).setup().get();
        Wait.until(() -> "demo初始化成功".equals(ShadowToast.getTextOfLatestToast()));
        // init's inventory query runs on: billing takes one request at a time, so let it end
        Wait.until(() -> billing.inventoryQueries > 0);
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
    }

    /** The billing service the test's host has. */
    protected PlayBilling billing() {
        return new PlayBilling();
    }

    /** Records the logins the game hears of, then hands them to the demo's own listener. */
    protected void recordLogins() {
        DefaultGameMethod.getInstance().setGameSDKLoginListener(new GameSDKLoginListener() {
            public void onLoginSuccess(UserInfo user) {
                logins.add("success " + user.getLoginAccount() + " " + user.getSessionId());
                MyActivity.loginAccount = user.getLoginAccount();
            }

            public void onLoginFailed(int code, String msg) {
                logins.add("failed " + code + " " + msg);
            }

            public void onLoginCancel() {
                logins.add("cancel");
            }
        });
    }

    /** Plays the screen an activity was started for, presses its button, and hands back the result. */
    protected void answer(Activity host, Class<? extends Activity> screen, String button) {
        ShadowActivity shadow = Shadows.shadowOf(host);
        Intent asked = shadow.getNextStartedActivityForResult().intent;
        Activity opened = Robolectric.buildActivity(screen, asked).setup().get();
        Ui.clickIn(opened.getWindow().getDecorView(), button);
        ShadowActivity answered = Shadows.shadowOf(opened);
        shadow.receiveResult(asked, answered.getResultCode(), answered.getResultIntent());
    }
}
