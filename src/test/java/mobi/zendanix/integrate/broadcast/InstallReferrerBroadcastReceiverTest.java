/*
 * Sends the install referrer broadcast to the app and checks the install log the receiver uploads:
 * the referrer's key=value pairs plus device and package fields. The upload is made off the
 * broadcast call, so the test waits until the server has recorded it.
 */
package mobi.zendanix.integrate.broadcast;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;


import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.zendanix.integrate.game.Constants;
import standin.SdkServer;
import standin.ServerTest;
import standin.Wait;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerBroadcastReceiverTest extends ServerTest {
    private static final String INSTALL = "passport.sdk-platform.example/log/install";

    @Test
    public void referrerBroadcastUploadsPairsAndDeviceFields() throws Exception {
        // The receiver reads these static Constants, so they are set before the broadcast goes
        // out.
        Constants.DEVICE_ID = "dev-9";
        Constants.ZENDANIX_PACKET_ID = 3;
        Constants.ZENDANIX_GAME_ID = 5;
        Application app = RuntimeEnvironment.getApplication();
        // Setting the package aims the broadcast at this app's own receiver.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(app.getPackageName())
                .putExtra("referrer", "utm_source=google&utm_medium=cpc"));
        Wait.until(() -> server.to(INSTALL).size() == 1);

        JSONObject json = server.to(INSTALL).get(0).json();
        // The referrer string is split on "&" and "=", each pair becoming a field of the uploaded
        // JSON.
        assertEquals("google", json.getString("utm_source"));
        assertEquals("cpc", json.getString("utm_medium"));
        assertEquals("dev-9", json.getString("device_code"));
        assertEquals(3, json.getInt("package_id"));
        assertEquals(5, json.getInt("game_id"));
        // The platform value 1 and SDK version 1.4.7 are fixed values the receiver adds to each
        // upload.
        assertEquals(1, json.getInt("platform"));
        assertEquals("1.4.7", json.getString("sdk_version"));
        assertEquals(android.os.Build.SERIAL, json.getString("serial_number"));
    }
}
