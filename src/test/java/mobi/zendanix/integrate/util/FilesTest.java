/*
 * Exercises the two file stores used for channel and account data. ChannelFileUtil writes a named
 * file under a zendanix folder keyed by package name, and needs external storage to be mounted.
 * StorageHelper keeps the first channel it is given and an encrypted account list in which a
 * repeated name replaces its earlier entry. Each test relies on the mount done before it.
 */
package mobi.zendanix.integrate.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    private static final String KEY = "00112233445566778899aabbccddeeff";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * ChannelFileUtil only yields a path when storage reports mounted; the first test later
     * switches it to removed to check that branch.
     */
    @Before
    public void mount() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void channelFileIsWrittenOverwrittenReadAndDeleted() {
        assertTrue(ChannelFileUtil.getChannelFilePath(app, "ch").endsWith("/zendanix/" + app.getPackageName() + "/ch"));
        assertTrue(ChannelFileUtil.writeChannelFile(app, "gp-01", "ch"));
        // A second write to the same name succeeds and replaces the content, so the read gives
        // "gp-02".
        assertTrue(ChannelFileUtil.writeChannelFile(app, "gp-02", "ch"));
        assertEquals("gp-02", ChannelFileUtil.readChannelFile(app, "ch"));

        // Delete takes an Activity; after it, reading the file gives an empty string, not null.
        ChannelFileUtil.deleteChannelFile(org.robolectric.Robolectric.buildActivity(android.app.Activity.class).get(), "ch");
        assertEquals("", ChannelFileUtil.readChannelFile(app, "ch"));

        // With storage removed, no path exists and a write returns false rather than throwing.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertNull(ChannelFileUtil.getChannelFilePath(app, "ch"));
        assertFalse(ChannelFileUtil.writeChannelFile(app, "gp", "ch"));
    }

    @Test
    public void storageHelperKeepsTheFirstChannelEncoded() {
        // saveChannel writes only when no channel file exists; the second call returns false and
        // the first value is kept.
        assertTrue(StorageHelper.saveChannel(app, "channel;1"));
        assertFalse("an existing file is kept", StorageHelper.saveChannel(app, "other"));
        assertEquals("channel;1", StorageHelper.readChannel(app));
        // Deleting the "sm_channel" file frees the slot, so the next save succeeds again.
        StorageHelper.deleteSdkFile(app, "sm_channel");
        assertTrue(StorageHelper.saveChannel(app, "other"));
    }

    @Test
    public void storageHelperKeepsAccountsEncrypted() {
        // The account store is reached without a context, so it is emptied first to make the
        // counts below exact.
        StorageHelper.clearUserInfo();
        StorageHelper.saveUserInfo("alice", "pw1", KEY);
        List<Map<String, String>> users = StorageHelper.readUserInfo(KEY);
        assertEquals(1, users.size());
        assertEquals("alice", users.get(0).get("name"));
        assertEquals("pw1", users.get(0).get("password"));
        // Read with a different key, the list must not contain the name, so it is not kept as
        // plain text.
        assertTrue("the file holds no plain text", !StorageHelper.readUserInfo("ffeeddccbbaa99887766554433221100").toString().contains("alice"));
        StorageHelper.saveUserInfo("bob", "pw2", KEY);
        // Saving "alice" again moves her after "bob" with the new password: the list goes from
        // [alice] to [bob, alice].
        StorageHelper.saveUserInfo("alice", "pw3", KEY);
        users = StorageHelper.readUserInfo(KEY);
        assertEquals(2, users.size());
        assertEquals("bob", users.get(0).get("name"));
        assertEquals("alice", users.get(1).get("name"));
        assertEquals("the new password replaces the old", "pw3", users.get(1).get("password"));
        StorageHelper.clearUserInfo();
        assertEquals(0, StorageHelper.readUserInfo(KEY).size());
    }
}
