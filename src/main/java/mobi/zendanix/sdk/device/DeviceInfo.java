/*
 * Holds hardware, network and identifier values for the device, filled by DeviceInfoUtil and
 * serialized to a JSON object string; toString returns that same JSON. Numeric fields default to 0
 * when never set, and string fields to null. The serial number is not stored.
 */
package mobi.zendanix.sdk.device;

import android.os.Build;

import mobi.zendanix.sdk.json.JSONString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息
 * 
 */
public class DeviceInfo implements JSONString{
	/**
	 * android id
	 */
	private String androidId;
	/**
	 * 设备id
	 */
	private String deviceId;
	/**
	 * 平台(1:安卓)
	 */
	private int platform;
	/**
	 * mac地址
	 */
	private String mac;
	/**
	 * imei
	 */
	private String imei;
	/**
	 * imsi
	 */
	private String imsi;
	/**
	 * 品牌
	 */
	private String brand;
	/**
	 * 型号
	 */
	private String model;
	/**
	 * 操作系统版本
	 */
	private int osVersion;
	/**
	 * 网络连接
	 */
	private int networkType;
	/**
	 * 屏幕宽度
	 */
	private int screenWidth;
	/**
	 * 屏幕高度
	 */
	private int screenHeight;
	/**
	 * wifi连接的名称
	 */
	private String wifiSsid;
	/**
	 * wifi连接的标识
	 */
	private String wifiBssid;
	/**
	 * 指纹
	 */
	private String fingerPrint;

	public String getAndroidId() {
		return androidId;
	}

	public void setAndroidId(String androidId) {
		this.androidId = androidId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public int getPlatform() {
		return platform;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public int getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(int osVersion) {
		this.osVersion = osVersion;
	}

	public int getNetworkType() {
		return networkType;
	}

	public void setNetworkType(int networkType) {
		this.networkType = networkType;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public String getWifiSsid() {
		return wifiSsid;
	}

	public void setWifiSsid(String wifiSsid) {
		this.wifiSsid = wifiSsid;
	}

	public String getWifiBssid() {
		return wifiBssid;
	}

	public void setWifiBssid(String wifiBssid) {
		this.wifiBssid = wifiBssid;
	}

	public String getFingerPrint() {
		return fingerPrint;
	}

	public void setFingerPrint(String fingerPrint) {
		this.fingerPrint = fingerPrint;
	}

	/**
	 * Reads Build.SERIAL on every call instead of a field, so setters never affect it and toJSON
	 * never includes it.
	 */
	public String getSerialNumber() {
		return Build.SERIAL;
	}

	@Override
	public String toJSON() {
		JSONObject obj = new JSONObject();
		try {
			// org.json drops keys whose value is null, so identifiers that could not be read, such
			// as Wi-Fi details with no connection info, are missing from the output.
			obj.put("android_id", androidId);
			obj.put("device_id", deviceId);
			// The primitive fields are always written. network_type uses DeviceInfoUtil's codes: 1
			// Wi-Fi, 2 2G, 3 3G, 4 proxy, 5 other, and 0 when never set.
			obj.put("platform", platform);
			obj.put("mac", mac);
			obj.put("imei", imei);
			obj.put("imsi", imsi);
			obj.put("brand", brand);
			obj.put("model", model);
			obj.put("os_version", osVersion);
			obj.put("network_type", networkType);
			obj.put("screen_width", screenWidth);
			obj.put("screen_height", screenHeight);
			obj.put("wifi_ssid", wifiSsid);
			obj.put("wifi_bssid", wifiBssid);
			obj.put("screen_height", screenHeight);
			obj.put("finger_print", fingerPrint);

		} catch (JSONException e) {

		}

		return obj.toString();
	}

	@Override
	public String toString() {
		// Shares one format with toJSON, so any change to toJSON also changes what logs show.
		return toJSON();
	}

}
