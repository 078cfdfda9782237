/*
 * Checks the app and device records the SDK builds for its requests. apkWithComment writes a tiny
 * zip with an optional archive comment and points the app's sourceDir at it, so the appendix
 * reader finds key=value lines there. Without a comment, values come from manifest meta-data and
 * the channel is empty. With one, the appendix supplies the package id and channel. The device
 * record is checked for platform, screen width, network type and id form.
 */
package mobi.zendanix.sdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import mobi.zendanix.sdk.app.appendix.Appendix;
import mobi.zendanix.sdk.app.appendix.AppendixLoader;
import mobi.zendanix.sdk.device.DeviceInfoUtil;

@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The zip needs at least one entry to be written; the comment, when given, is the only place
     * the appendix lines live.
     */
    private void apkWithComment(String comment) throws Exception {
        File apk = new File(app.getCacheDir(), "base.apk");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
        zip.closeEntry();
        if (comment != null) {
            zip.setComment(comment);
        }
        zip.close();
        app.getApplicationInfo().sourceDir = apk.getPath();
    }

    @Test
    public void appInfoTakesChannelFromMetaDataWithoutAppendix() throws Exception {
        apkWithComment(null);
        // The mutable package info lets the test add meta-data and a version that AppInfoUtil then
        // reads.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("PACKAGE_ID", 42);
        info.versionName = "1.4.7";

        JSONObject json = new JSONObject(AppInfoUtil.getAppInfo(app).toJSON());
        assertEquals(app.getPackageName(), json.getString("package_name"));
        assertEquals("1.4.7", json.getString("version"));
        // Meta-data holds 42 as an int; the JSON carries it as the string "42".
        assertEquals("42", json.getString("package_id"));
        assertEquals("", json.getString("channel_id"));
    }

    @Test
    public void appendixFromTheApkOverridesMetaData() throws Exception {
        // One key per line; EXTRA_PACKAGE_SIZE is parsed to the number 2048.
        apkWithComment("PACKAGE_ID=9\nCHANNEL_ID=gp\nEXTRA_PACKAGE=extra/pkg.zip\nEXTRA_PACKAGE_SIZE=2048\n");
        Appendix appendix = AppendixLoader.loadAppendix(app);
        assertEquals("9", appendix.getPackageId());
        assertEquals("extra/pkg.zip", appendix.getExtraPackage());
        assertEquals(2048, appendix.getExtraPackageSize());
        assertEquals("gp", new JSONObject(AppInfoUtil.getAppInfo(app).toJSON()).getString("channel_id"));

        // Rewriting the APK without a comment makes loadAppendix return null.
        apkWithComment(null);
        assertNull(AppendixLoader.loadAppendix(app));
    }

    @Test
    public void deviceInfoCarriesPlatformScreenAndHashedIds() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active, connected Wi-Fi network is what makes network_type come out as 1.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        JSONObject json = new JSONObject(DeviceInfoUtil.getDeviceInfo(app).toJSON());
        assertEquals(1, json.getInt("platform"));
        // The id must be 32 characters long, all lower case.
        assertEquals(32, json.getString("device_id").length());
        assertEquals(json.getString("device_id").toLowerCase(), json.getString("device_id"));
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, json.getInt("screen_width"));
        assertEquals(1, json.getInt("network_type"));
        // A null context gives null rather than throwing.
        assertNull(DeviceInfoUtil.getDeviceInfo(null));
    }
}
