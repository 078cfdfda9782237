/*
 * Gathers device data into a DeviceInfo and offers connectivity and install checks. getDeviceInfo
 * fills fields in a fixed order: platform and Android ID, then Wi-Fi MAC, SSID and BSSID, then
 * telephony identifiers with a cellular network code, then build values, a Wi-Fi override of that
 * code, and screen size. Each step that can fail is wrapped on its own, so one failure still lets
 * the later steps run. The device ID is the lowercase MD5 of MAC, IMEI and IMSI joined, and the
 * fingerprint is the lowercase MD5 of two /proc files.
 */
package mobi.zendanix.sdk.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import mobi.zendanix.sdk.util.Hash;
import mobi.zendanix.sdk.android.log.Logger;
import mobi.zendanix.sdk.util.StringUtil;

/**
 * 获取设备的相关信息
 * 
 */
public class DeviceInfoUtil {
	/**
	 * 获取设备信息
	 */
	public static DeviceInfo getDeviceInfo(Context context) {

		// A null context yields null; after this a DeviceInfo is always returned, though some
		// fields may be null.
		if (context == null) {
			return null;
		}

		DeviceInfo info = new DeviceInfo();
		// These locals start as "" and are replaced by platform results; if a call returns null,
		// the string concatenation below inserts the text "null" for that part.
		String mac = "";
		String imei = "";
		String imsi = "";

		// 设置平台
		info.setPlatform(1);

		// 设置android id
		info.setAndroidId(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));

		// 设置mac地址
		try {
			WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			// The same Wi-Fi fields are read in both branches. When Wi-Fi is disabled, the code
			// enables it around the read and disables it again afterwards.
			if (wm.isWifiEnabled()) {
				WifiInfo wifiInfo = wm.getConnectionInfo();
				if (wifiInfo != null) {
					mac = wifiInfo.getMacAddress();
					info.setMac(mac);
					info.setWifiSsid(wifiInfo.getSSID());
					info.setWifiBssid(wifiInfo.getBSSID());
				}
			} else {
				wm.setWifiEnabled(true);
				WifiInfo wifiInfo = wm.getConnectionInfo();
				if (wifiInfo != null) {
					mac = wifiInfo.getMacAddress();
					info.setMac(mac);
					info.setWifiSsid(wifiInfo.getSSID());
					info.setWifiBssid(wifiInfo.getBSSID());
				}
				wm.setWifiEnabled(false);
			}
		} catch (Exception e) {
			// Any exception here is logged, and the Wi-Fi fields not yet reached stay null while
			// mac keeps its last value.
			Logger.e(e);
		}

		// 设置各种通讯编码
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager != null) {
				// IMEI and IMSI go into the record and also into the locals used for the device
				// ID.
				imei = telephonyManager.getDeviceId();
				info.setImei(imei);

				imsi = telephonyManager.getSubscriberId();
				info.setImsi(imsi);

				// 网络类型: 1 wifi, 2 2G, 3 3G, 4 wap, 5 其他
				switch (telephonyManager.getNetworkType()) {
				case TelephonyManager.NETWORK_TYPE_UNKNOWN:
					info.setNetworkType(2);
					break;

				case TelephonyManager.NETWORK_TYPE_EDGE:
					info.setNetworkType(2);
					break;

				case TelephonyManager.NETWORK_TYPE_GPRS:
					info.setNetworkType(2);
					break;

				case TelephonyManager.NETWORK_TYPE_UMTS:
					info.setNetworkType(3);
					break;

				case TelephonyManager.NETWORK_TYPE_HSDPA:
					info.setNetworkType(3);
					break;

				case TelephonyManager.NETWORK_TYPE_HSPA:
					info.setNetworkType(3);
					break;

				case TelephonyManager.NETWORK_TYPE_HSUPA:
					info.setNetworkType(3);
					break;

				case TelephonyManager.NETWORK_TYPE_CDMA:
					info.setNetworkType(2);
					break;

				case TelephonyManager.NETWORK_TYPE_EVDO_0:
					info.setNetworkType(3);
					break;

				case TelephonyManager.NETWORK_TYPE_EVDO_A:
					info.setNetworkType(3);
					break;

				case TelephonyManager.NETWORK_TYPE_1xRTT:
					info.setNetworkType(2);
					break;

				case TelephonyManager.NETWORK_TYPE_IDEN:
					info.setNetworkType(2);
					break;

				default:
					info.setNetworkType(5);
					break;
				}

				// A non-null default proxy host replaces the cellular code with 4. This check runs
				// only when a TelephonyManager was obtained.
				if (Proxy.getDefaultHost() != null) {
					info.setNetworkType(4);
				}
			}
		} catch (Exception e) {
			Logger.e(e);
		}

		// 设备型号品牌等信息
		info.setBrand(Build.BRAND);
		info.setModel(Build.MODEL);
		// Build values are static fields, read outside any try block.
		info.setOsVersion(Build.VERSION.SDK_INT);

		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null) {
				NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
				if (networkinfo != null) {
					// Only an active Wi-Fi connection changes the code, to 1, replacing the
					// cellular and proxy codes. For example, a phone with an LTE radio, a proxy
					// set and an active Wi-Fi link ends with 1.
					switch (networkinfo.getType()) {
					case ConnectivityManager.TYPE_WIFI:
						info.setNetworkType(1);
						break;
					}
				}
			}
		} catch (Exception e) {
			Logger.e(e);
		}

		try {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			if (wm != null) {
				Display display = wm.getDefaultDisplay();
				// Width and height in pixels of the default display; if an exception occurs, both
				// stay 0.
				info.setScreenWidth(display.getWidth());
				info.setScreenHeight(display.getHeight());
			}
		} catch (Exception e) {
			Logger.e(e);
		}

		// Example: mac "", imei "123", imsi "456" hash the string "123456". The result is
		// lowercased, and a null hash becomes "".
		String deviceId = Hash.MD5(mac + imei + imsi);

		info.setDeviceId(deviceId != null ? deviceId.toLowerCase() : "");
		info.setFingerPrint(getFingerPrint());
		return info;

	}

	/**
	 * 获取指纹
	 */
	private static String getFingerPrint() {
		// Returns "" if reading fails with an IOException. Otherwise it returns the lowercase MD5
		// of cpuinfo followed by devices.
		String fingerPrint = "";
		try {
			StringBuilder sb = new StringBuilder(1024);

			// Each file is read through a cat subprocess, and readLine strips line breaks, so the
			// lines are joined with no separators; the hash depends on exact line content and
			// order.
			Process p = Runtime.getRuntime().exec("cat /proc/cpuinfo");
			BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line = in.readLine();
			while (line != null) {
				sb.append(line);
				line = in.readLine();
			}
			in.close();
			// The first reader and process are released before the second file is read; an
			// IOException partway through skips the remaining steps and the hash.
			p.destroy();

			p = Runtime.getRuntime().exec("cat /proc/devices");
			in = new BufferedReader(new InputStreamReader(p.getInputStream()));
			line = in.readLine();
			while (line != null) {
				sb.append(line);
				line = in.readLine();
			}
			in.close();
			p.destroy();

			fingerPrint = Hash.MD5(sb.toString());
			fingerPrint = (fingerPrint != null ? fingerPrint.toLowerCase() : fingerPrint);
		} catch (IOException e) {
			Logger.e(e);
		}

		return fingerPrint;
	}
	
	/**
	 * Returns true when the Wi-Fi or the mobile network reports CONNECTED; no other network types
	 * are checked.
	 */
	public static boolean isNetworkConnected(Context context) {  
        ConnectivityManager connMgr = (ConnectivityManager) context  
                .getSystemService(Context.CONNECTIVITY_SERVICE);  
        boolean wifi = false;  
        NetworkInfo info = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);  
        if (info != null) {  
            NetworkInfo.State wifistate = info.getState();  
            if (NetworkInfo.State.CONNECTED == wifistate) {  
                wifi = true;  
            }  
        }  
  
        boolean mobile = false;  
        info = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);  
        if (info != null) {  
            NetworkInfo.State mobilestate = info.getState();  
            if (NetworkInfo.State.CONNECTED == mobilestate) {  
                mobile = true;  
            }  
        }  
  
        return  wifi || mobile;  
    }  
  
    /** 
     * 判断wifi是否连接状态 
     */  
    public static boolean isWifiConnected(Context context)  
    {  
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
        NetworkInfo wifiInfo = connMgr  
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);  
        // Missing Wi-Fi info gives a null state, which never equals CONNECTED, so the result is
        // false.
        NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();  
        if (NetworkInfo.State.CONNECTED == wifi)  
        {  
            return true;  
        }  
        return false;  
    }
    
    public static boolean isPackageInstalled(Context context, String packageName) {
    	// A null or empty name gives false before the package manager is touched.
    	if (StringUtil.isEmpty(packageName)) {
    		return false;
    	}
    	
    	try {
    		PackageManager pm = context.getPackageManager();
    		// The returned info is discarded; only whether NameNotFoundException is thrown decides
    		// the result.
    		pm.getPackageInfo(packageName, 0);
    		return true;
    	} catch (PackageManager.NameNotFoundException e) {
    		return false;
    	}
    }
}
