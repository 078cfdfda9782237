package standin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.adobe.fre.FREContext;
import com.unity3d.player.UnityPlayer;
import com.xl.activity.MainActivity;
import com.xl.lrbattle.StarSDK;
import com.xl.lrbattle.zendanix.UnityPlayerActivity;
import com.xl.utils.StarUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * A test of the game: the SDK's and the game's server stand-ins up, the billing stand-in bound,
 * the application started as in a new process; the game script's side is the test.
 */
public abstract class GameTest extends ServerTest {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected GameServer gameServer;
    protected PlayBilling billing;

    @Before
    public void startGame() throws Exception {
        gameServer = new GameServer().start(meta("Star_IP"));
        billing = PlayBilling.register(app, new PlayBilling());
        StarUtils.curActivityAction = "";
        StarSDK.currentActivity = null;
        UnityPlayer.messages.clear();
        FREContext.events.clear();
        Apps.reset();
    }

    @After
    public void stopGame() {
        gameServer.stop();
    }

    protected String meta(String key) throws Exception {
        return String.valueOf(app.getPackageManager().getApplicationInfo(app.getPackageName(),
                PackageManager.GET_META_DATA).metaData.get(key));
    }

    /** Sets a meta-data value, as the manifest would. */
    protected void setMeta(String key, String value) {
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(key, value);
    }

    protected void grantPermissions() throws Exception {
        Shadows.shadowOf(app).grantPermissions(meta("request_permission").split(","));
    }

    /** The activity the given one started last, created and resumed. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** Launches the game with its permissions granted: the launcher, then the game activity. */
    protected UnityPlayerActivity launch() throws Exception {
        grantPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return next(main, UnityPlayerActivity.class);
    }

    /** The last message the game script got for this method, or null. */
    protected String message(String method) {
        String found = null;
        for (String[] m : UnityPlayer.messages) {
            if (m[1].equals(method)) {
                found = m[2];
            }
        }
        return found;
    }

    protected JSONObject json(String method) throws Exception {
        Wait.until(() -> message(method) != null);
        return new JSONObject(message(method));
    }
}
