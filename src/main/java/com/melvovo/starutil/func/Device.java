/*
 * Reports device properties to the Unity game as strings: a hashed device identifier, brand and
 * model, OS release and screen size. It also covers network type, SIM operator, CPU core count,
 * peak frequency and platform, total memory, mute state, a currency code from the locale and the
 * OpenGL ES version, plus a call that ends the app. The methods are static and independent and
 * share no state. Those that touch services or resources go through UnityPlayer.currentActivity,
 * so that activity must exist before they run. Most wrap their platform calls in try blocks and
 * return a fixed default instead of throwing.
 */
package com.melvovo.starutil.func;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Device {
    /**
     * Builds one string from the serial number, ANDROID_ID, Wi-Fi MAC address and a digest of
     * build field lengths. It then returns the MD5 of that string as 32 upper-case hex characters.
     */
    public static String GetDeviceId() {
        String m_szUniqueID = "";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            // SystemProperties is a hidden class reached by reflection. If the lookup fails, the
            // serial part is skipped and the string stays empty; a missing property yields
            // "unknown".
            m_szUniqueID = m_szUniqueID + ((String) get.invoke(c, "ro.serialno", "unknown"));
        } catch (Exception e) {
        }
        try {
            String m_szAndroidID = Settings.Secure.getString(UnityPlayer.currentActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A null ID and one fixed ID value are not appended.
            if (!"9774d56d682e549c".equals(m_szAndroidID) && m_szAndroidID != null && m_szAndroidID != "null") {
                m_szUniqueID = m_szUniqueID + m_szAndroidID;
            }
            WifiManager wm = (WifiManager) UnityPlayer.currentActivity.getSystemService(Context.WIFI_SERVICE);
            if (wm != null) {
                // Appended only when the Wi-Fi service is available; whatever address string the
                // platform reports is used as is.
                m_szUniqueID = m_szUniqueID + wm.getConnectionInfo().getMacAddress();
            }
            // Each Build field adds the last digit of its length, except USER, whose full length
            // is appended. For example, BRAND "google" (6 chars) adds "6", and a 12-character USER
            // adds "12".
            String buildstr = "PSEUDOId" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + Build.USER.length();
            m_szUniqueID = m_szUniqueID + buildstr;
            // If MD5 is unavailable, m stays null, the update below throws, and the outer catch
            // returns the unhashed concatenation instead.
            MessageDigest m = null;
            try {
                m = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            // MD5 of the collected identifiers, as upper-case hex
            m.update(m_szUniqueID.getBytes(), 0, m_szUniqueID.length());
            byte[] p_md5Data = m.digest();
            String hexId = "";
            for (int i = 0; i < p_md5Data.length; i++) {
                // Masking with 255 turns the signed byte into 0 to 255, so -1 becomes 255 and
                // prints as "ff".
                int b = p_md5Data[i] & 255;
                // Values up to 15 get a leading zero, so 10 becomes "0a"; this keeps two
                // characters per byte and 32 for the 16-byte digest.
                if (b <= 15) {
                    hexId = hexId + "0";
                }
                hexId = hexId + Integer.toHexString(b);
            }
            String upperId = hexId.toUpperCase();
            System.out.println("StarUtil.Excute:GetDeviceId==========" + upperId);
            return upperId;
        } catch (Exception e) {
            // A failure after the serial lookup returns whatever was concatenated so far,
            // unhashed.
            return m_szUniqueID;
        }
    }

    public static String GetSystemHardward() {
        String systemHardward = Build.BRAND + "-" + Build.MODEL;
        return systemHardward;
    }

    public static String GetSystemSoftware() {
        String systemSoftware = Build.VERSION.RELEASE;
        return systemSoftware;
    }

    /**
     * Returns physical pixels, then density-independent size, as "w*h|dpW*dpH". With 1080 by 2340
     * pixels at density 3.0 the result is "1080*2340|360.0*780.0". Any failure yields an empty
     * string.
     */
    public static String GetResolution() {
        String resolution = "";
        try {
            DisplayMetrics mDisplayMetrics = new DisplayMetrics();
            UnityPlayer.currentActivity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
            int w = mDisplayMetrics.widthPixels;
            int h = mDisplayMetrics.heightPixels;
            float sw = mDisplayMetrics.widthPixels / mDisplayMetrics.density;
            float sh = mDisplayMetrics.heightPixels / mDisplayMetrics.density;
            resolution = w + "*" + h + "|" + sw + "*" + sh;
            System.out.println("StarUtil.Excute:GetResolution==========" + resolution);
            return resolution;
        } catch (Exception e) {
            return resolution;
        }
    }

    /**
     * Classifies the active connection as "NONE" when there is no service or no active network, or
     * as "WiFi". Mobile links become "2G", "3G" or "WWAN" (for LTE) by subtype. Other connection
     * types and mobile subtypes keep "unkown". Exceptions from the platform calls are not caught
     * here.
     */
    public static String GetNetwork() {
        String network = "unkown";
        ConnectivityManager cm = (ConnectivityManager) UnityPlayer.currentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            network = "NONE";
        } else {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null) {
                network = "NONE";
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                network = "WiFi";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                int subType = info.getSubtype();
                if (subType == TelephonyManager.NETWORK_TYPE_CDMA || subType == TelephonyManager.NETWORK_TYPE_GPRS
                        || subType == TelephonyManager.NETWORK_TYPE_EDGE || subType == TelephonyManager.NETWORK_TYPE_1xRTT
                        || subType == TelephonyManager.NETWORK_TYPE_IDEN) {
                    network = "2G";
                } else if (subType == TelephonyManager.NETWORK_TYPE_UMTS || subType == TelephonyManager.NETWORK_TYPE_HSDPA
                        || subType == TelephonyManager.NETWORK_TYPE_EVDO_A || subType == TelephonyManager.NETWORK_TYPE_EVDO_0
                        || subType == TelephonyManager.NETWORK_TYPE_EVDO_B || subType == TelephonyManager.NETWORK_TYPE_HSUPA
                        || subType == TelephonyManager.NETWORK_TYPE_HSPA || subType == TelephonyManager.NETWORK_TYPE_EHRPD
                        || subType == TelephonyManager.NETWORK_TYPE_HSPAP) {
                    network = "3G";
                } else if (subType == TelephonyManager.NETWORK_TYPE_LTE) {
                    network = "WWAN";
                }
            }
        }
        return network;
    }

    /**
     * Maps a few SIM operator codes, each an MCC plus MNC such as "46001", to operator names. Any
     * other code, a null operator string or a missing telephony service leaves "null".
     */
    public static String GetTelcomOper() {
        String telcomOper = "null";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
            String operatorString = telephonyManager.getSimOperator();
            if (operatorString == null) {
                telcomOper = "null";
            }
            if (operatorString.equals("46000") || operatorString.equals("46002")) {
                telcomOper = "中国移动";
            } else if (operatorString.equals("46001")) {
                telcomOper = "中国联通";
            } else if (operatorString.equals("46003")) {
                telcomOper = "中国电信";
            }
            return telcomOper;
        } catch (Exception e) {
            return telcomOper;
        }
    }

    /**
     * Counts entries in the sysfs CPU directory whose whole name is "cpu" plus one digit, so cpu0
     * to cpu9 match while cpufreq, cpuidle or cpu10 do not. If the directory can't be listed,
     * listFiles returns null, reading its length throws, and the default of 1 is kept.
     */
    public static String GetCpuCores() {
        int cpuCoresNum = 1;
        try {
            File dir = new File("/sys/devices/system/cpu/");
            class CpuFilter implements FileFilter {
                @Override
                public boolean accept(File pathname) {
                    return Pattern.matches("cpu[0-9]", pathname.getName());
                }
            }
            File[] files = dir.listFiles(new CpuFilter());
            Log.d("Device", "GetCpuCores:" + files.length);
            cpuCoresNum = files.length;
        } catch (Exception e) {
            Log.d("Device", "CPU Count: Failed.");
            e.printStackTrace();
        }
        Log.e("Device", "GetCpuCores:" + cpuCoresNum);
        return String.valueOf(cpuCoresNum);
    }

    /**
     * Reads the first line of cpu0's cpuinfo_max_freq, which the kernel gives in kHz, and returns
     * it as a string. 1600000 is kept when the file is missing or unreadable.
     */
    public static String GetMaxCpuFreq() {
        String kCpuInfoMaxFreqFilePath = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";
        int result = 1600000;
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader(kCpuInfoMaxFreqFilePath);
            br = new BufferedReader(fr);
            String text = br.readLine();
            result = Integer.parseInt(text.trim());
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            // Each reader is closed with its own ignored IOException, so one failing close does
            // not skip the other.
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }
        }
        Log.e("Device", "GetMaxCpuFreq:" + result);
        return String.valueOf(result);
    }

    /**
     * Scans /proc/meminfo for the first line starting with "MemTotal" and returns its first run of
     * digits, a kB figure. For example, "MemTotal:  3882152 kB" gives "3882152". An IOException
     * returns "1024".
     */
    public static String GetTotalMemory() {
        String memInfoPath = "/proc/meminfo";
        String memTotal = "1024";
        try {
            FileReader fr = new FileReader(memInfoPath);
            BufferedReader reader = new BufferedReader(fr, 8192);
            String regEx = "[0-9]+";
            Pattern p = Pattern.compile(regEx);
            while (true) {
                // memTotal doubles as the current line, so it holds the number only once a
                // matching line breaks the loop.
                memTotal = reader.readLine();
                if (memTotal == null) {
                    break;
                } else if (memTotal.startsWith("MemTotal")) {
                    Matcher m = p.matcher(memTotal);
                    if (m.find()) {
                        memTotal = m.group().trim();
                        break;
                    }
                }
            }
            if (reader != null) {
                reader.close();
            }
            if (fr != null) {
                fr.close();
            }
        } catch (IOException e) {
            return "1024";
        }
        Log.e("Device", "GetTotalMemory:" + memTotal);
        return memTotal;
    }

    public static String IsSilentMode() {
        String s = "1";
        try {
            AudioManager audioManager = (AudioManager) UnityPlayer.currentActivity.getSystemService(Context.AUDIO_SERVICE);
            // "1" means the media stream's volume is zero, and "1" is also returned when the query
            // fails.
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            System.out.println("StarUtil.Excute:IsSilentMode4==========" + volume);
            s = volume == 0 ? "1" : "0";
            return s;
        } catch (Exception e) {
            return s;
        }
    }

    /**
     * Picks a currency code from the first UI locale's language and country, so "zh-HK" gives
     * "HKD". Every other pair, such as "en-US" or a locale with no country, falls back to "USD",
     * and an exception returns null.
     */
    public static String GetLocaleCoinMark() {
        String s = null;
        try {
            Locale locale;
            // Android N added locale lists; earlier versions expose only the single configuration
            // locale field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = UnityPlayer.currentActivity.getResources().getConfiguration().getLocales().get(0);
            } else {
                locale = UnityPlayer.currentActivity.getResources().getConfiguration().locale;
            }
            String lang = locale.getLanguage() + "-" + locale.getCountry();
            System.out.println("GetLocaleCoinMark:" + lang);
            if (lang.equals("zh-CN")) {
                s = "CNY";
            } else if (lang.equals("zh-HK")) {
                s = "HKD";
            } else if (lang.equals("zh-TW")) {
                s = "TWD";
            } else if (lang.equals("ko-KR")) {
                s = "KRW";
            } else {
                s = "USD";
            }
            return s;
        } catch (Exception e) {
            return s;
        }
    }

    /**
     * Finishes the Unity activity, then ends the VM with System.exit(0).
     */
    public static void Quit() {
        UnityPlayer.currentActivity.finish();
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Returns the upper-cased ro.board.platform value, or an empty string when it can't be found
     * or read.
     */
    public static String GetCpuModel() {
        String cpuPlatform = "";
        try {
            String nameProcessor = "ro.board.platform";
            // Above API 25 the property is read through reflection; older versions parse
            // /system/build.prop directly.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                cpuPlatform = getSystemProperty(nameProcessor, "").toUpperCase();
            } else {
                InputStream is = new FileInputStream("/system/build.prop");
                InputStreamReader ir = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(ir);
                try {
                    String line = br.readLine();
                    while (line != null) {
                        // Only lines that split into exactly two parts are considered, so a value
                        // containing "=" is skipped. If the key appears more than once, the last
                        // match wins.
                        String[] pair = line.split("=");
                        if (pair.length == 2) {
                            String key = pair[0].trim();
                            String val = pair[1].trim();
                            if (key.compareTo(nameProcessor) == 0) {
                                cpuPlatform = val.toUpperCase();
                            }
                        }
                        line = br.readLine();
                    }
                } finally {
                    br.close();
                    ir.close();
                    is.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("GetCpuModel:" + cpuPlatform);
        return cpuPlatform;
    }

    /**
     * Calls the hidden static SystemProperties.get(key, default) by reflection; the class object
     * passed as receiver is ignored for a static method. Any reflection failure returns
     * defaultValue.
     */
    private static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getMethod("get", String.class, String.class);
            String val = (String) get.invoke(clz, key, defaultValue);
            return val;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * reqGlEsVersion packs the major version in the upper 16 bits and the minor in the lower 16.
     * Formatting it in hex therefore turns 0x30002 into "30002" for ES 3.2. Any failure returns an
     * empty string.
     */
    public static String getOpenGL() {
        String openGLVersion = "";
        try {
            ActivityManager activityManager = (ActivityManager) UnityPlayer.currentActivity.getSystemService(Context.ACTIVITY_SERVICE);
            ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
            openGLVersion = Integer.toString(configurationInfo.reqGlEsVersion, 16);
        } catch (Exception e) {
        }
        return openGLVersion;
    }
}
