/*
 * Checks DynamicClassLoader against a jar that holds only a native library entry under the
 * device's ABI folder. A null context must give null; with a context, loading a class the jar
 * lacks must throw ClassNotFoundException. Either way, no work directory with "dcl" in its name
 * may be left in the app's data folder.
 */
package mobi.zendanix.sdk.android.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DynamicClassLoaderTest {

    @Test
    public void loadCopiesThePackageAndCleansUpWhateverTheHostAllows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The jar has one entry, lib/<ABI>/libplugin.so with a single byte, so any native library
        // copying has something to copy.
        File jar = new File(app.getCacheDir(), "plugin.jar");
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
        out.putNextEntry(new ZipEntry("lib/" + android.os.Build.CPU_ABI + "/libplugin.so"));
        out.write(1);
        out.closeEntry();
        out.close();

        assertNull(new DynamicClassLoader().loadObjectFromFile(null, jar, "p.Plugin"));
        try {
            // the jar holds no such class (and a JVM host loads no dex at all)
            new DynamicClassLoader().loadObjectFromFile(app, jar, "p.Plugin");
            fail("a missing class was loaded");
        } catch (ClassNotFoundException expected) {
        }
        // Lists the app's data folder, the parent of any getDir folder, for names containing
        // "dcl"; none may remain after the failed load.
        File[] left = app.getDir("x", 0).getParentFile().listFiles((dir, name) -> name.contains("dcl"));
        assertEquals("the work directory is removed", 0, left.length);
    }
}
