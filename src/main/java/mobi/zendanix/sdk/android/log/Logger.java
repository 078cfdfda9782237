package mobi.zendanix.sdk.android.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public class Logger {
	
	public static boolean ENABLE = true;
	public static String TAG = "Logger";
	
	public static void enable(Context context) {
		TAG = context.getPackageName();
		int appFlags = context.getApplicationInfo().flags;
		if ((appFlags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			ENABLE = true;
		}else {
			ENABLE = false;
		}
	}
	
	public static void d(String msg){
		
		if (ENABLE) {
			Log.d(TAG, msg);
		}
	}
	
	public static void e(String msg){
		Log.e(TAG, msg);
	}
	
	public static void e(Exception e){
		Log.e(TAG,"Exception Caught:" + e.getMessage(), e);
	}
}
