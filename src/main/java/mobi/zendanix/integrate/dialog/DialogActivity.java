/*
 * Hosts a landscape-only full-window screen with an asset background. On creation it records the
 * display size in static fields that other classes read, such as CustomServiceDialog110. It also
 * overrides the resource density and scaledDensity for screen heights of 1080, 720 and 540. The
 * activity stores itself in a static field that killAppProcesses relies on, swallows the back key,
 * and can launch a component named by the static packageName and startCode.
 */
package mobi.zendanix.integrate.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import mobi.zendanix.integrate.util.AssetDrawables;
import mobi.zendanix.integrate.util.DebugLog;

@SuppressLint("NewApi")
public class DialogActivity extends Activity {
    public static DialogActivity instance;
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Forced densities for the three handled screen heights; onCreate writes them into the display
     * metrics.
     */
    public static final float density1080 = 1.5f;// 定义1080屏幕的基准dpi
    public static final float density720 = 1.0f;// 定义720屏幕的基准dpi
    public static final float density540 = 0.75f;// 定义540屏幕的基准dpi
    int flag = 1;
    public static int initialFlag = 1;
    /**
     * Used as the class name of the component that startTargetActivity launches.
     */
    public static String startCode;
    public static String packageName;
    public String label;
    AssetDrawables resourceHelper;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resourceHelper = new AssetDrawables(this);
        LayoutParams rootParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootParams.gravity = Gravity.CENTER;

        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(rootParams);
        rootLayout.setBackgroundDrawable(AssetDrawables.loadSdkDrawable("bj003.png"));
        this.setContentView(rootLayout);

        // This must come before the density override, which branches on screenHeight.
        readScreenSize();//读取屏幕分辨率
        // This writes into the DisplayMetrics object returned by getResources(), so later dp
        // conversions through these resources use the forced value. For example, a 1920x1080
        // screen reporting density 3.0 gets 1.5; any other height keeps its density.
        if (screenHeight == 1080 && getResources().getDisplayMetrics().density != density1080) {
            getResources().getDisplayMetrics().density = density1080;
        } else if (screenHeight == 720 && getResources().getDisplayMetrics().density != density720) {
            getResources().getDisplayMetrics().density = density720;
        } else if (screenHeight == 540 && getResources().getDisplayMetrics().density != density540) {
            getResources().getDisplayMetrics().density = density540;
        }
        // Same mapping for scaledDensity, which sp text sizes use.
        if (screenHeight == 1080 && getResources().getDisplayMetrics().scaledDensity != density1080) {
            getResources().getDisplayMetrics().scaledDensity = density1080;
        } else if (screenHeight == 720 && getResources().getDisplayMetrics().scaledDensity != density720) {
            getResources().getDisplayMetrics().scaledDensity = density720;
        } else if (screenHeight == 540 && getResources().getDisplayMetrics().scaledDensity != density540) {
            getResources().getDisplayMetrics().scaledDensity = density540;
        }
        // Set last, after setup; killAppProcesses reads this and needs an activity to have been
        // created.
        instance = this;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true without calling super consumes the back key, so it never finishes this
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DebugLog.log("DialogActivity  onKeyDown()");

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void startTargetActivity() {
        System.out.println("PackageName = " + packageName + "startCode = "
                + startCode);
        // Both static fields must be set beforehand: packageName names the package and startCode
        // the activity class within it.
        ComponentName mComponentName = new ComponentName(packageName, startCode);
        Intent intent = new Intent();
        intent.setComponent(mComponentName);
        this.startActivity(intent);

    }

    public static void killAppProcesses() {
        System.out.println("!!!!!!!!!!!!");
        ActivityManager mActivityManager = (ActivityManager) instance
                .getSystemService(Context.ACTIVITY_SERVICE);
        System.out.println("!!!!!!!!!!!!");
        // Asks the system to kill background processes of this app's own package; the call
        // requires the KILL_BACKGROUND_PROCESSES permission.
        mActivityManager.killBackgroundProcesses(instance.getPackageName());
        System.out.println("!!!!!!!!!!!!");
    }

    @Override
    protected void onResume() {
        // Landscape is requested on every resume before super.onResume; a resulting orientation
        // change can recreate the activity, which runs onCreate and readScreenSize again.
        if (DialogActivity.this
                .getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
    }

    protected void readScreenSize() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // With no window manager, the static sizes keep their previous values, which are 0 before
        // the first successful read.
        if (wm != null) {
            // Display.getSize exists from API 13; older versions read width and height directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                Point size = new Point();
                wm.getDefaultDisplay().getSize(size);
                screenWidth = size.x;
                screenHeight = size.y;
            } else {
                Display display = wm.getDefaultDisplay();
                screenWidth = display.getWidth();  // deprecated
                screenHeight = display.getHeight();  // deprecated
            }

        }
    }


}
