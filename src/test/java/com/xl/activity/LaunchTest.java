/*
 * Drives the launcher MainActivity through its permission flow under Robolectric: a rationale
 * dialog, the system request, and the settings screen after a lasting denial. Each path ends with
 * the launcher finishing and starting the game activity. The helpers click the newest alert dialog
 * and answer the system request, idling the main looper after each so posted work runs. The last
 * test checks the splash view that sits inside the UnityPlayer until the SDK has been initialised.
 */
package com.xl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.unity3d.player.UnityPlayer;
import com.xl.lrbattle.StarSDKUtil;
import com.xl.lrbattle.zendanix.UnityPlayerActivity;
import com.xl.permission.PermissionActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.GameTest;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends GameTest {

    /**
     * Each test sets this before calling the helpers, all of which read it.
     */
    private MainActivity main;

    /**
     * Clicks the given button of the newest alert dialog, then runs whatever the click posted to
     * the main looper.
     */
    private void press(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The system asks; the user allows (or not). */
    private void systemRequest(boolean allow) throws Exception {
        PermissionActivity asking = next(main, PermissionActivity.class);
        if (allow) {
            grantPermissions();
        }
        String[] asked = shadowOf(asking).getLastRequestedPermission().requestedPermissions;
        // The grant array is all zeros, the value of PERMISSION_GRANTED, in both cases; the denial
        // tests still take other paths, so the outcome follows the state set by grantPermissions
        // and not this array.
        asking.onRequestPermissionsResult(1, asked, new int[asked.length]);
        ShadowLooper.idleMainLooper();
    }

    private void startsTheGame() {
        // The launcher has finished and the last activity it started is the game's
        // UnityPlayerActivity.
        assertTrue(main.isFinishing());
        assertEquals(UnityPlayerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rationaleThenTheSystemRequestThenTheGame() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The rationale names the two permission groups asked for before the system request is
        // made.
        assertEquals("The game needs these permissions to run: Phone, Contacts. Please allow them.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        systemRequest(true);
        startsTheGame();
    }

    @Test
    public void aPlainDenialAsksAgain() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        press(DialogInterface.BUTTON_POSITIVE);
        // With the rationale flag set for both permissions, a denial counts as a plain one, so the
        // launcher asks again instead of pointing to the settings.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.READ_PHONE_STATE", true);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.READ_CONTACTS", true);
        systemRequest(false);
        systemRequest(true);
        startsTheGame();
    }

    @Test
    public void alwaysDeniedGoesToTheSettingsAndBack() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        press(DialogInterface.BUTTON_POSITIVE);
        // Without the rationale flag the denial counts as lasting, so the next positive press
        // opens the app's details settings for a result.
        systemRequest(false);
        press(DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        grantPermissions();
        // Coming back from the settings starts the game once the permissions are granted, even
        // with result code 0.
        shadowOf(main).receiveResult(settings, 0, null);
        startsTheGame();
    }

    @Test
    public void withoutAGameActivityTheLauncherStays() throws Exception {
        // With an empty game entry in the meta-data the launcher has nothing to start; permissions
        // are granted first so no dialog comes up.
        setMeta("melvovo.game.MAIN", "");
        grantPermissions();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land-mdpi")
    public void splashFitsTheScreenAndGoesWhenTheSdkIsAwake() throws Exception {
        UnityPlayerActivity game = launch();
        // The UnityPlayer is the first child of the content view; the splash is a RelativeLayout
        // added to it, holding the image.
        UnityPlayer player = (UnityPlayer) ((android.view.ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, player.getChildCount());
        ImageView image = (ImageView) ((RelativeLayout) player.getChildAt(0)).getChildAt(0);
        assertNotNull(image.getDrawable());
        assertEquals("800x480.jpg fits", 800, image.getDrawable().getIntrinsicWidth());

        StarSDKUtil.init("{\"ObserverGameObject\":\"GameRoot\"}");
        // Idling two seconds lets the splash's timed removal run once init has woken the SDK.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("removed after the last splash", 0, player.getChildCount());
    }
}
