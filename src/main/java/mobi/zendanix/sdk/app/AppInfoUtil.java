/*
 * Builds AppInfo records from the Android package manager. getAppInfo describes the calling app:
 * label, package, version, an MD5 of its first signing certificate's encoded form, and channel
 * values. Those values come from an Appendix when AppendixLoader yields one, and otherwise from
 * manifest meta-data keys with empty-string defaults. getUserApps lists installed non-system
 * packages with only name, package and version filled.
 */
package mobi.zendanix.sdk.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import mobi.zendanix.sdk.app.appendix.Appendix;
import mobi.zendanix.sdk.app.appendix.AppendixLoader;
import mobi.zendanix.sdk.util.Hash;
import mobi.zendanix.sdk.android.log.Logger;
import mobi.zendanix.sdk.util.MetaDataUtil;

/**
 * 获取应用的信息[应用名称、包名、版本]
 * 
 */
public class AppInfoUtil{
	/**
	 * 获取应用信息
	 */
	public static AppInfo getAppInfo(Context context) {
		// A null context is the only case that returns null; every other path returns a record,
		// even one that is only partly filled.
		if (context == null) {
			return null;
		}

		AppInfo info = new AppInfo();
		try {
			PackageManager pm = context.getPackageManager();
			// This query supplies the label and version fields; signatures need the separate
			// GET_SIGNATURES query below.
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			info.setAppName(packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString());
			info.setPackageName(packageInfo.packageName);
			info.setVersion(packageInfo.versionName);
			info.setVersionCode(packageInfo.versionCode);

			// Only the first returned signature is hashed, so with several signers the others have
			// no effect; when none are returned, signature stays null.
			packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			CertificateFactory certFactory = CertificateFactory.getInstance("X.509");  
		    Signature[] signatures = packageInfo.signatures;  
	        if (signatures != null && signatures.length > 0) {  
	        	Signature signature = signatures[0];  
	        	// Parses the raw signature bytes as an X.509 certificate so that getEncoded yields
	        	// the certificate encoding that is then hashed.
	        	X509Certificate x509 = (X509Certificate)certFactory.generateCertificate(new ByteArrayInputStream(signature.toByteArray()));
	        	
				byte[] encoded = x509.getEncoded();
				String code = Hash.MD5Bytes(encoded);
				info.setSignature(code);
	        }

			// An Appendix takes precedence: when one is returned its values are copied even if
			// null, and meta-data is not read at all.
			Appendix appendix = AppendixLoader.loadAppendix(context);
			if (appendix != null) {
				info.setPackageId(appendix.getPackageId());
				info.setChannelId(appendix.getChannelId());
				info.setChannelParam1(appendix.getChannelParam1());
				info.setChannelParam2(appendix.getChannelParam2());
				info.setChannelParam3(appendix.getChannelParam3());
				info.setChannelParam4(appendix.getChannelParam4());
			} else {
				info.setPackageId(MetaDataUtil.getString(context, "PACKAGE_ID", ""));
				info.setChannelId(MetaDataUtil.getString(context, "CHANNEL_ID", ""));
				info.setChannelParam1(MetaDataUtil.getString(context, "CHANNEL_PARAM1", ""));
				info.setChannelParam2(MetaDataUtil.getString(context, "CHANNEL_PARAM2", ""));
				info.setChannelParam3(MetaDataUtil.getString(context, "CHANNEL_PARAM3", ""));
				info.setChannelParam4(MetaDataUtil.getString(context, "CHANNEL_PARAM4", ""));
			}
		} catch (Exception e) {
			// A failure at any step stops the filling of the later fields, which stay null, yet
			// the record is still returned.
			Logger.e(e);
		}

		return info;
	}
	
	/**
	 * Unlike getAppInfo, there is no null check on context here. Flags 0 request no signatures, so
	 * signature and channel fields stay null.
	 */
	public static List<AppInfo> getUserApps(Context context) {
		List<AppInfo> infoList = new ArrayList<AppInfo>();
		
		PackageManager pm = context.getPackageManager();
		
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		
		for (PackageInfo info : packages) {
			// Keeps a package only when FLAG_SYSTEM is clear, so apps that are part of the system
			// image are skipped.
			if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				AppInfo app = new AppInfo();
				app.setAppName(info.applicationInfo.loadLabel(context.getPackageManager()).toString());
				app.setPackageName(info.packageName);
				app.setVersion(info.versionName);
				app.setVersionCode(info.versionCode);
				
				infoList.add(app);
			}
		}
		
		return infoList;
	}
}
