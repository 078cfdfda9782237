package standin;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;
import com.xl.lrbattle.StarSDKUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts a program under Robolectric, the Android host here: the stand-in servers come up, the
 * settings point at them, the billing stand-in is bound, and the launcher activity the manifest
 * names (or -Dstart.activity) is created and left to settle, through the launch chain, running
 * the services it starts (the update check). A game activity then gets the game script's init call.
 * It prints the text the screen shows (and the messages to the game script) and writes a
 * screenshot to target/. It asserts nothing; the README gives the commands.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkServer server = new SdkServer().start(new File("target/standin"));
        GameServer gameServer = new GameServer().start(String.valueOf(app.getPackageManager()
                .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData.get("Star_IP")));
        PlayBilling.register(app, new PlayBilling());
        Apps.reset();
        // the player allows what the launcher asks for
        Object asked = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
                .metaData.get("request_permission");
        if (asked != null) {
            Shadows.shadowOf(app).grantPermissions(asked.toString().split(","));
        }
        String name = System.getProperty("start.activity");
        if (name == null) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
            name = info.activityInfo.name;
        }
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
        // the launch chain: an activity that starts the next one and finishes
        Intent next;
        while (activity.isFinishing() && (next = Shadows.shadowOf(activity).getNextStartedActivity()) != null) {
            name = next.getComponent().getClassName();
            activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next).setup().get();
        }
        settle();
        if (activity instanceof com.xl.activity.UnityPlayerActivity) {
            // the game script's first call
            StarSDKUtil.init("{\"ObserverGameObject\":\"GameRoot\"}");
            settle();
            System.out.println("== messages to the game script:");
            for (String[] m : UnityPlayer.messages) {
                System.out.println("  " + m[0] + "." + m[1] + "(" + m[2] + ")");
            }
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " shows:");
        print(root);
        System.out.println("== last toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("== requests to the SDK's servers: " + server.requests.size());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/" + name.substring(name.lastIndexOf('.') + 1) + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png.getAbsolutePath());
        server.stop();
        gameServer.stop();
    }

    private static void settle() throws Exception {
        for (int i = 0; i < 50; i++) {
            // the app's own services that it started run, as the system would run them (a bind is recorded too)
            for (Intent service; (service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (service.getComponent() != null) {
                    Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                            .create().startCommand(0, 1);
                }
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static void print(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
