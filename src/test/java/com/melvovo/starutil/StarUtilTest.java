/*
 * Checks StarUtil's meta-data lookup, the Device getters (screen, hardware, locale currency,
 * device id, network type) and ServerWatcher. ServerWatcher is run against an in-process ZooKeeper
 * and a Curator client. The watcher test puts the server's address into the app's meta-data before
 * the game activity starts. It then replaces the server node twice and waits for a fresh message
 * to the game object each time.
 */
package com.melvovo.starutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.melvovo.starutil.func.Device;
import com.melvovo.starutil.func.ServerWatcher;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.CuratorFrameworkFactory;
import org.apache.curator.retry.RetryOneTime;
import org.apache.curator.test.TestingServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.ServerTest;
import standin.Wait;

/** A server test so that the stand-in's TLS trust is set before ZooKeeper makes the default TLS context. */
@RunWith(RobolectricTestRunner.class)
public class StarUtilTest extends ServerTest {

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void metaDataAndDeviceAnswers() {
        // The game activity is set up before any getter runs, so they run with an activity in
        // place.
        Activity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        assertEquals("zendanix", StarUtil.getMeta("Star_PlatformType"));
        // A key that is absent from the meta-data yields an empty string, not null.
        assertEquals("", StarUtil.getMeta("no_such_key"));
        // The qualifiers give 640x360 dp at xhdpi, whose density of 2 makes 1280x720 pixels; the
        // value holds the pixels, then the dp sizes as floats.
        assertEquals("1280*720|640.0*360.0", Device.GetResolution());
        assertEquals(Build.BRAND + "-" + Build.MODEL, Device.GetSystemHardward());
        assertEquals("USD", Device.GetLocaleCoinMark());
        // The device id is 32 uppercase hexadecimal characters.
        assertTrue(Device.GetDeviceId().matches("[0-9A-F]{32}"));
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Activity.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network reports "WiFi"; with no active network at all the answer is
        // "NONE".
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("WiFi", Device.GetNetwork());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("NONE", Device.GetNetwork());
    }

    @Test
    public void serverWatcherSendsAnAddressAndAgainOnEachChange() throws Exception {
        // TestingServer runs ZooKeeper in process; RetryOneTime(100) retries a failed call once,
        // after 100 ms.
        try (TestingServer zookeeper = new TestingServer();
                CuratorFramework nodes = CuratorFrameworkFactory.newClient(zookeeper.getConnectString(), new RetryOneTime(100))) {
            nodes.start();
            // The child name under /netty is a host:port address, and that address is what the
            // game is sent.
            nodes.create().creatingParentsIfNeeded().forPath("/netty/10.0.0.1:9000");
            // The connect string is put into the app's meta-data under Star_ZooKeeper, before the
            // activity is built.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                    .applicationInfo.metaData.putString("Star_ZooKeeper", zookeeper.getConnectString());
            Robolectric.buildActivity(UnityPlayerActivity.class).setup();
            // Clearing the message list puts the watcher's first message at index 0; the third
            // element of each message holds the address.
            UnityPlayer.messages.clear();
            new ServerWatcher().getURL("GameRoot");
            assertEquals("10.0.0.1:9000", UnityPlayer.messages.get(0)[2]);
            nodes.delete().forPath("/netty/10.0.0.1:9000");
            nodes.create().forPath("/netty/10.0.0.2:9000");
            // After the first answer, a node change reaches the game asynchronously, so the test
            // polls for a message with the new address.
            Wait.until(() -> UnityPlayer.messages.stream().anyMatch(m -> m[2].equals("10.0.0.2:9000")));
            nodes.delete().forPath("/netty/10.0.0.2:9000");
            nodes.create().forPath("/netty/10.0.0.3:9000");
            Wait.until(() -> UnityPlayer.messages.stream().anyMatch(m -> m[2].equals("10.0.0.3:9000")));
        }
    }
}
