/*
 * Holds the identity, version, signing-certificate hash and channel values of one app, and
 * serializes them to a JSON object string for the SDK's JSON-string contract. Instances are filled
 * only through setters. AppInfoUtil fills them from the package manager, and the channel values
 * come from either an Appendix or manifest meta-data. String fields that are never set stay null,
 * and the version code stays 0.
 */
package mobi.zendanix.sdk.app;

import mobi.zendanix.sdk.json.JSONString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用信息
 * 
 */
public class AppInfo implements JSONString {
	/**
	 * 应用名称
	 */
	private String appName;
	/**
	 * 应用包名
	 */
	private String packageName;
	/**
	 * 应用版本
	 */
	private String version;
	/**
	 * 应用版本号
	 */
	private int versionCode;
	/**
	 * 应用签名
	 */
	private String signature;
	/**
	 * 通道-包id
	 */
	private String packageId;
	/**
	 * 通道-渠道id
	 */
	private String channelId;
	/**
	 * 通道分配的参数1
	 */
	private String channelParam1;
	/**
	 * 通道分配的参数2
	 */
	private String channelParam2;
	/**
	 * 通道分配的参数3
	 */
	private String channelParam3;
	/**
	 * 通道分配的参数4
	 */
	private String channelParam4;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getPackageId() {
		return packageId;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getChannelParam1() {
		return channelParam1;
	}

	public void setChannelParam1(String channelParam1) {
		this.channelParam1 = channelParam1;
	}

	public String getChannelParam2() {
		return channelParam2;
	}

	public void setChannelParam2(String channelParam2) {
		this.channelParam2 = channelParam2;
	}

	public String getChannelParam3() {
		return channelParam3;
	}

	public void setChannelParam3(String channelParam3) {
		this.channelParam3 = channelParam3;
	}

	public String getChannelParam4() {
		return channelParam4;
	}

	public void setChannelParam4(String channelParam4) {
		this.channelParam4 = channelParam4;
	}

	/**
	 * Lists only name, package, version, version code and signature, so the channel values can be
	 * seen in toJSON output but never here.
	 */
	@Override
	public String toString() {
		return "AppInfo{" +
                "appName='" + appName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", version='" + version + '\'' +
                ", versionCode=" + versionCode + '\'' +
                ", signature=" + signature +
                '}';
	}

	@Override
	public String toJSON() {
		JSONObject obj = new JSONObject();

		try {
			// Putting a null value into an org.json object removes the key, so string fields left
			// unset are absent from the JSON rather than written as null.
			obj.put("app_name", appName);
			obj.put("package_name", packageName);
			obj.put("version", version);
			// versionCode is a primitive, so it is always written, as 0 when never set.
			obj.put("version_code", versionCode);
			obj.put("signature", signature);
			obj.put("package_id", packageId);
			obj.put("channel_id", channelId);
			obj.put("channel_param1", channelParam1);
			obj.put("channel_param2", channelParam2);
			obj.put("channel_param3", channelParam3);
			obj.put("channel_param4", channelParam4);
		} catch (JSONException e) {

		}

		// A JSONException from any put is swallowed, so the result holds whatever keys were added
		// before the failure.
		return obj.toString();
	}
}
