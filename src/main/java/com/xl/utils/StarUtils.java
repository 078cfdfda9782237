/*
 * Reads values from the app's manifest meta-data and uses them to build the next activity in a
 * fixed sequence, going from init to splash to game. It also offers small helpers for orientation,
 * assets, file copying and joining strings. The typed getters all go through
 * getObjectFromApplicationMetaData, which hides every lookup failure and returns null.
 * GetNextActivityIntent keeps its progress in the static curActivityAction field, so each call
 * moves the sequence forward for the whole process.
 */
package com.xl.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StarUtils {

	/**
	 * Step state shared by every call in the process; the empty string means no step has been
	 * handed out yet, and a given step is not handed out twice.
	 */
	public static String curActivityAction = "";

	/**
	 * Moves the state "" to initSdk, then to sdkSplash, then to game, which repeats. It returns an
	 * intent for the class named in that step's meta-data, or null. For example, with no initSdk
	 * entry, the first call sets the state to initSdk, finds nothing, and recurses, so the
	 * sdkSplash step is returned from that same call.
	 */
	public static Intent  GetNextActivityIntent(Context ctx) {

		String actName = null;
		if (curActivityAction.equals("")) {
			actName = "melvovo.initSdk.MAIN";
			curActivityAction = "initSdk";
		} else if (curActivityAction.equals("initSdk")) {
			actName = "melvovo.sdkSplash.MAIN";
			curActivityAction = "sdkSplash";
		} else if (curActivityAction.equals("sdkSplash") || curActivityAction.equals("game")) {
			actName = "melvovo.game.MAIN";
			curActivityAction = "game";
		}

		Intent nextIntent = null;
		if (actName == null) {
			nextIntent = null;
		} else {
			// Keys are looked up with the step's action string, so each entry's value must be a
			// fully qualified activity class name.
			Object result = StarUtils.getObjectFromApplicationMetaData(ctx, actName);
			// A missing or empty meta-data entry skips the step. The state has already advanced,
			// so the recursive call resolves the next step; the game step is the last, so it gives
			// null.
			final boolean isActionExist = (result != null && !result.equals(""));
			if (isActionExist) {
				String unityActivityName = result.toString();
				try {
					// If the class cannot be loaded, the trace is printed and null is returned,
					// but the state has already moved on, so the next call goes to the following
					// step.
					nextIntent = new Intent(ctx, Class.forName(unityActivityName));
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			} else if (!curActivityAction.equals("game")) {
				nextIntent = GetNextActivityIntent(ctx);
			}
		}
		return nextIntent;
	}

	/**
	 * These getters call toString on the lookup result, so the key must be in the manifest
	 * meta-data. A missing key gives null, and null.toString() throws NullPointerException to the
	 * caller.
	 */
	public static String getACId(Context ctx) {
		return StarUtils.getObjectFromApplicationMetaData(ctx, "Star_ACId").toString();
	}

	public static String getSandbox(Context context) {
		return StarUtils.getObjectFromApplicationMetaData(context, "Star_Sandbox").toString();
	}

	public static String getPlatformType(Context context) {
		return StarUtils.getObjectFromApplicationMetaData(context, "Star_PlatformType").toString();
	}

	public static boolean isShowSDKLogin(Context context) {
		// Only the text "true", in any letter case, gives true; any other value gives false.
		return Boolean.parseBoolean(StarUtils.getObjectFromApplicationMetaData(context,
				"Star_IsShowSDKLogin").toString());
	}

	public static String getMD5(Context ctx) {
		return StarUtils.getObjectFromApplicationMetaData(ctx, "Star_MD5").toString();
	}

	public static String getMeta(Context ctx, String name) {
		return StarUtils.getObjectFromApplicationMetaData(ctx, name).toString();
	}

	public static String getGameName(Context cxt){
		// Finds the string resource id for app_name by name through ResourceManager and returns
		// its text.
		return cxt.getString(ResourceManager.getIdByName(cxt, "string", "app_name"));
	}

	//是否横屏
	public static boolean getLandscape(Context context) {
		// A null context is treated as portrait. Otherwise only ORIENTATION_LANDSCAPE counts, so
		// undefined orientation also gives false.
		if (context == null) {
			return false;
		} else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Passes the application context to the Context overload. Any exception, including a null
	 * activity, gives null.
	 */
	public static Object getObjectFromApplicationMetaData(Activity activity, String infoName) {
		Object obj = null;
		try {
			Context context = activity.getApplicationContext();
			obj = getObjectFromApplicationMetaData(context, infoName);
        } catch (Exception e) {
        }
        return obj;
	}

	/**
	 * Fails to null when the package info is missing (getApplicationInfo returns null) or the app
	 * has no meta-data bundle, because the NullPointerException is caught.
	 */
	public static Object getObjectFromApplicationMetaData(Context context, String infoName) {
		Object obj = null;
		try {
        	ApplicationInfo appInfo = getApplicationInfo(context);
        	obj = appInfo.metaData.get(infoName);
        } catch (Exception e) {
        }
        return obj;
	}

	public static ActivityInfo getActivityInfo(Activity activity){
		ActivityInfo actInfo = null;
		try {
			// Reads this activity's own manifest entry with its meta-data; returns null after
			// printing the trace if the component is not found.
			actInfo = activity.getPackageManager().getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return actInfo;
	}

	public static ApplicationInfo getApplicationInfo(Context context){
		ApplicationInfo appInfo = null;
        try {
			// Asks for GET_META_DATA so that appInfo.metaData is filled in; without the flag it
			// would be null.
			appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
        	e.printStackTrace();
        }
        return appInfo;
	}

	public static int string2Int(String num) {
		// Throws NumberFormatException for null, empty or non-numeric text, for example "12a".
		return Integer.parseInt(num);
	}

	public static String int2String(int num) {
		return String.valueOf(num);
	}

	/**
	 * A null stream does nothing. This method closes the given stream itself once the copy
	 * finishes.
	 */
	public static void CopyFile(InputStream inap, String outfile) {
		if (inap != null) {
			try {
				byte[] buffer = new byte[1024];
				// Creates the output file, or truncates it if it already exists.
				FileOutputStream fos = new FileOutputStream(outfile);
				int i;
				// Copies up to 1024 bytes per read and writes only the i bytes actually read,
				// until read returns -1 at end of stream.
				while ((i = inap.read(buffer)) != -1) {
					fos.write(buffer, 0, i);
				}
				inap.close();
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void CopyFile(String inap, String outfile) {
		try {
			// A missing source file throws FileNotFoundException, which is caught and printed, so
			// nothing is copied.
			FileInputStream fis = new FileInputStream(inap);
			if (fis != null){
				byte[] buffer = new byte[1024];
				FileOutputStream fos = new FileOutputStream(outfile);

				int i;
				while ((i = fis.read(buffer)) != -1) {
					fos.write(buffer, 0, i);
				}
				fis.close();
				fos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 判断资产目录下是否有相应的文件
	public static boolean isAssetsFileExists(Context cxt, String path, String filename) {
		AssetManager am = cxt.getAssets();
		try {
			// Lists only the direct entries of path inside the APK assets, so nested files must be
			// given with their own sub-path.
			String subName[] = am.list(path);
			for (int i = 0; i < subName.length; i++) {
				// Only the filename is trimmed, and the match is exact and case-sensitive. For
				// example, " a.txt " matches the entry "a.txt".
				if (subName[i].equals(filename.trim())) {
					System.out.println(filename + "存在");
					return true;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println(filename + "不存在");
			return false;
		}
		System.out.println(filename + "不存在");
		return false;
	}

	/**
	 * Puts separator only between elements: ("," , {"a","b","c"}) gives "a,b,c", and an empty
	 * array gives "".
	 */
	public static String JoinString(String separator, String[] values)
	{
		StringBuilder sb = new StringBuilder();
		for(int i = 0;i < values.length;i++)
		{
			if(i > 0)
			{
				sb.append(separator);
			}
			sb.append(values[i]);
		}
		return sb.toString();
	}
}
