package mobi.zendanix.sdk.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ServerTest;
import standin.Wait;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest extends ServerTest {

    @Test
    public void startChecksAndAppliesTheOfferedPackage() throws Exception {
        // An empty jar with a manifest naming config.Apply as the main class; its exact size is
        // the wait condition below.
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, "config.Apply");
        ByteArrayOutputStream jar = new ByteArrayOutputStream();
        new JarOutputStream(jar, manifest).close();
        server.configPackage = jar.toByteArray();

        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records the start without running the service, so the intent is taken back
        // and run by hand.
        UpdateService.start(app);
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(UpdateService.class, started).create().startCommand(0, 1);

        File downloaded = new File(app.getCacheDir(), "config.jar");
        // The download runs off the test thread; a full-length file shows it finished.
        Wait.until(() -> downloaded.length() == jar.size());
        // The check request must carry both an app section and a device section.
        JSONObject check = server.to("api.sdkvendor.example/sdk/check_update").get(0).json();
        assertEquals(app.getPackageName(), check.getJSONObject("app").getString("package_name"));
        assertEquals(1, check.getJSONObject("device").getInt("platform"));
        assertEquals(600000, UpdateService.CHECK_INTERVAL);
        // Exactly one fetch of the config jar per cycle.
        assertTrue(server.to("api.sdkvendor.example/sdk/config.jar").size() == 1);
    }
}
