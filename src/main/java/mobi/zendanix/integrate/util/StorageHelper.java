/*
 * Keeps small pieces of SDK state in files on external storage and starts a few system intents.
 * Channel and AP values live under zendanix/<package>/ on external storage; writeTextFile writes
 * each once and leaves an existing file untouched, and the readers delete the file when reading or
 * decoding fails so that a later save can write again. Account records live in a userInfo file,
 * one "name,password" line each, which readUserInfo decrypts with AesCipher under the caller's
 * key. saveUserInfo rewrites the whole file and replaces the record with a matching name, while
 * appendUserInfo adds a line unless the name is already found.
 */
package mobi.zendanix.integrate.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mobi.zendanix.integrate.crypto.AesCipher;
import mobi.zendanix.integrate.crypto.StringCipher;
import mobi.zendanix.sdk.util.StringUtil;

/**
 * SD卡帮助类
 */
public class StorageHelper {
	/**
	 * 获取文件路径
	 * 
	 * @param context
	 * @param fileName
	 * @return standard:/mnt/sdcard/zendanix/packageName/fileName<br>
	 *         null: if the sdcard does'nt exist
	 */
	public static String getSdkFilePath(Context context, String fileName) {
		try {
			// A path is built only when the state is MEDIA_MOUNTED; for package "pkg" and file
			// "sm_ap" the result is <storage root>/zendanix/pkg/sm_ap, and otherwise the method
			// returns null.
			boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
			String packageName = context.getPackageName();
			if (sdCardExist) {
				String fileParent = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zendanix/"
						+ packageName + "/";
				return fileParent + fileName;
			}
		} catch (Exception e) {
			if (DebugLog.debug)
				e.printStackTrace();
		}
		return null;
	}

	/**
	 * 删除创建文件
	 * 
	 * @param context
	 * @param fileName
	 */
	public static void deleteSdkFile(Context context, String fileName) {
		try {
			// A null path means no mounted storage, so nothing is deleted.
			if (getSdkFilePath(context, fileName) != null) {
				File file = new File(getSdkFilePath(context, fileName));
				String path = file.getAbsolutePath();
				if (file.exists()) {
					file.delete();
					DebugLog.log("delete file successful : " + path);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 拨打电话
	 * 
	 * @param context
	 * @param number
	 */
	public static void dialPhone(Context context, String number) {
		Uri uri = Uri.parse("tel:" + number);
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);

		// Starting an activity from a non-Activity Context needs FLAG_ACTIVITY_NEW_TASK, or the
		// platform rejects the call.
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		context.startActivity(intent);
	}

	/**
	 * 打开QQ聊天界面
	 * 
	 * @param context
	 * @param uin
	 */
	public static void openQqChat(Context context, String uin) {
		String url;
		try {
			// 使用WPA协议
			url = "mqqwpa://im/chat?chat_type=wpa&uin=" + uin + "&version=1";

			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

			if (!(context instanceof Activity))
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "你的QQ不是最新版本，无法打开窗口", Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			Toast.makeText(context, "你的QQ不是最新版本，无法打开窗口", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 保存渠道号信息
	 * 
	 * @param context
	 * @param info
	 * @return 是否保存成功
	 */
	public static boolean saveChannel(Context context, String info) {
		boolean saved = false;
		try {
			// The value is stored encoded. Because writeTextFile never overwrites, this returns
			// false once the file exists.
			String path = getSdkFilePath(context, "sm_channel");
			if (path != null)
				saved = writeTextFile(path, StringUtil.encode(info));
			else
				DebugLog.log("the path is null");
		} catch (Exception e) {
			if (DebugLog.debug)
				e.printStackTrace();
		}
		return saved;
	}

	/**
	 * 读取渠道号
	 * 
	 * @param context
	 * @return 渠道号信息
	 */
	public static String readChannel(Context context) {
		String value = "";
		FileReader in = null;
		BufferedReader br = null;
		try {
			// With no mounted storage the path is null and new File throws; the catch below leaves
			// value empty.
			File file = new File(getSdkFilePath(context, "sm_channel"));
			in = new FileReader(file);
			br = new BufferedReader(in);
			// The FileReader constructor already throws for a missing file, so a missing file also
			// yields an empty value.
			if (file.exists()) {
				String tmp;
				while ((tmp = br.readLine()) != null)
					value += tmp;
			}
		} catch (Exception e) {
			value = "";
		} finally {
			try {
				if (in != null)
					in.close();
				if (br != null)
					br.close();
			} catch (IOException e1) {
			}
		}
		// 解码
		try {
			value = StringUtil.decode(value);
		} catch (Exception e) {
			if (DebugLog.debug)
				e.printStackTrace();
			// Content that does not decode is unusable, so the file is removed and the next
			// saveChannel can write a fresh one.
			deleteSdkFile(context, "sm_channel");
			value = "";
		}
		return value;
	}

	/**
	 * 给指定的文件写入信息。已存在的文件不进行操作。
	 * 
	 * @param path
	 *            指定的路径
	 * @param context
	 * @return true写入成功 false 写入失败
	 */
	public static boolean writeTextFile(String path, String content) {
		boolean saved = false;
		FileOutputStream fos = null;
		try {
			File file = new File(path);
			File parent = file.getParentFile();
			// For a path with no parent directory getParentFile is null; the exception is caught
			// and the method returns false.
			if (!parent.exists())
				parent.mkdirs();
			// An existing file is left unchanged and the method returns false.
			if (!file.exists()) {
				file.createNewFile();
				fos = new FileOutputStream(file);
				// getBytes uses the platform default charset.
				fos.write(content.getBytes());
				fos.flush();
				saved = true;
			} else
				DebugLog.log("channle file is already exists : " + file.getAbsolutePath());
		} catch (Exception e) {
			saved = false;
			DebugLog.log("fail to write channel infomation to sdcard ");
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
				}
			}
		}
		return saved;
	}

	/**
	 * 保存 AP
	 * 
	 * @param context
	 * @param ap
	 * @return
	 */
	public static boolean saveApValue(Context context, String ap) {
		boolean saved = false;
		try {
			String path = getSdkFilePath(context, "sm_ap");
			if (path != null)
				saved = writeTextFile(path, ap);
			else
				DebugLog.log("the  sm_ap path is null");
		} catch (Exception e) {
		}
		return saved;
	}

	/**
	 * 读取AP
	 * 
	 * @param context
	 * @return
	 */
	public static String[] readApValue(Context context) {
		String[] values = new String[2];
		String tmp = "";
		try {
			File file = new File(getSdkFilePath(context, "sm_ap"));
			// A missing file gives two empty strings and deletes nothing.
			if (!file.exists()) {
				values[0] = "";
				values[1] = "";
				return values;
			}
			FileReader in = new FileReader(file);
			BufferedReader br = new BufferedReader(in);
			if (file.exists()) {
				String line;
				while ((line = br.readLine()) != null)
					tmp += line;
				// For "X;Y" the split gives ["X","Y"] and each half is decoded. "X", "X;Y;Z" and
				// "X;" (whose trailing empty part split drops) all give an empty pair.
				values = tmp.split(";");
				if (values != null && values.length == 2) {
					values[0] = StringUtil.decode(values[0]);
					values[1] = StringUtil.decode(values[1]);
				} else {
					values = new String[] { "", "" };
				}
			}
			if (in != null)
				in.close();
			if (br != null)
				br.close();
		} catch (Exception e) {
			if (DebugLog.debug)
				e.printStackTrace();
			// Any failure, a decode error included, deletes the file so that saveApValue can write
			// it again.
			deleteSdkFile(context, "sm_ap");
			values = new String[] { "", "" };
		}
		return values;
	}

	public static void openUrl(Context context, String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// No FLAG_ACTIVITY_NEW_TASK is added, so callers pass a Context that can start activities
		// directly.
		context.startActivity(intent);
	}

	/**
	 * 判断外置存储器是否可用
	 * 
	 * @return boolean
	 */
	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 更新用户信息
	 * 
	 * @param infos
	 * @return true写入成功 false 写入失败
	 */
	private static boolean writeUserInfo(List<Map<String, Object>> infos) {
		// A null or empty list returns true and leaves the existing file as it was.
		if (infos == null || infos.size() <= 0)
			return true;

		String content = "";
		for (Iterator<Map<String, Object>> it = infos.iterator(); it.hasNext();) {
			Map<String, Object> ms = it.next();
			// Every map must hold both keys; a missing key throws, and no caller here catches it
			// before updateUserInfo does.
			String name = ms.get("name").toString();
			String password = ms.get("password").toString();
			// For records {a1,p1} and {a2,p2} the content is "a1,p1\na2,p2\n".
			content += name + "," + password + "\n";
		}
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/shoumenggame/"
				+ "userInfo";
		// writeTextFile keeps a file that exists: the updated list replaces it.
		new File(path).delete();
		return writeTextFile(path, content);
	}

	/**
	 * 添加用户信息，文件格式，每条记录使用\n分割，每条记录中的用户名和密码使用逗号隔开。
	 * 
	 * @param name
	 * @param password
	 * @param sdkKey
	 *            密钥
	 */
	public static void saveUserInfo(String name, String password, String sdkKey) {
		try {
			StringCipher stringCipher = new AesCipher();
			// Both values are encrypted before updateUserInfo runs, so it compares and stores
			// ciphertext only.
			updateUserInfo(stringCipher.encrypt(sdkKey, name), stringCipher.encrypt(sdkKey, password), sdkKey);
		} catch (Exception e) {
			if (DebugLog.debug)
				e.printStackTrace();
		}
	}

	/**
	 * 已有该用户时，以新记录替换旧记录
	 * 
	 * @param name
	 * @param password
	 * @param sdkKey
	 */
	private static void updateUserInfo(String name, String password, String sdkKey) {
		try {
			if (isExternalStorageMounted()) {
				List<Map<String, Object>> result = readRawUserInfo(sdkKey);
				for (Iterator<Map<String, Object>> it = result.iterator(); it.hasNext();) {
					Map<String, Object> ms = it.next();
					// Records are matched on exact equality of the stored name text with the new
					// ciphertext. Matches are removed and the new pair is appended, so the newest
					// record comes last.
					if (ms.get("name").equals(name))
						it.remove();
				}
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("name", name);
				map.put("password", password);
				result.add(map);

				writeUserInfo(result);
			}
		} catch (Exception e) {
		}

	}

	/**
	 * 添加用户信息，文件格式，每条记录使用\n分割，每条记录中的用户名和密码使用逗号隔开。自动去重
	 * 
	 * @param name
	 * @param password
	 * @param sdkKey
	 *            密钥
	 */
	public static void appendUserInfo(String name, String password, String sdkKey) {
		try {
			if (isExternalStorageMounted()) {
				String FILENAME = "userInfo";
				String urlpath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/shoumenggame/"
						+ FILENAME;
				File file = new File(urlpath);
				File parent = file.getParentFile();
				if (!parent.exists())
					parent.mkdirs();
				if (!file.exists())
					file.createNewFile();

				// The name here is compared as ciphertext. The file was already created above, so
				// an empty file exists even when this returns early.
				if (!isAccountAbsent(name, sdkKey))
					return;

				// Append mode keeps the existing lines; unlike writeTextFile, the bytes are
				// encoded as UTF-8.
				FileOutputStream fos = new FileOutputStream(file, true);
				fos.write(new String(name + "," + password + "\n").getBytes("UTF-8"));
				fos.close();
			}
		} catch (IOException e) {
			if (DebugLog.debug)
				e.printStackTrace();
		}
	}

	/**
	 * 获取用户名和密码明文
	 * 
	 * @return 解密后的用户信息列表
	 */
	public static List<Map<String, String>> readUserInfo(String sdkKey) {
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		if (isExternalStorageMounted()) {
			String FILENAME = "userInfo";
			String urlpath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/shoumenggame/"
					+ FILENAME;
			File file = new File(urlpath);
			DebugLog.log(urlpath);
			if (file.exists()) {
				FileReader in = null;
				BufferedReader br = null;
				try {
					StringCipher stringCipher = new AesCipher();
					in = new FileReader(file);
					br = new BufferedReader(in);
					String tmp = null;
					while ((tmp = br.readLine()) != null) {
						// A line with no comma makes user[1] throw. The catch ends reading and the
						// list holds only the records parsed before it.
						String[] user = tmp.split(",");
						Map<String, String> map = new HashMap<String, String>();
						map.put("name", stringCipher.decrypt(sdkKey, user[0]));
						map.put("password", stringCipher.decrypt(sdkKey, user[1]));
						result.add(map);
					}
					if (in != null)
						in.close();
					if (br != null)
						br.close();
				} catch (Exception e) {
					if (DebugLog.debug)
						e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * 获取用户名和密码的密文
	 * 
	 * @param sdkKey
	 * @return
	 */
	private static List<Map<String, Object>> readRawUserInfo(String sdkKey) {
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		if (isExternalStorageMounted()) {
			String FILENAME = "userInfo";
			String urlpath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/shoumenggame/"
					+ FILENAME;
			File file = new File(urlpath);
			if (file.exists()) {
				FileReader in = null;
				BufferedReader br = null;
				try {
					in = new FileReader(file);
					br = new BufferedReader(in);
					String tmp = null;
					while ((tmp = br.readLine()) != null) {
						String[] user = tmp.split(",");
						Map<String, Object> map = new HashMap<String, Object>();
						// The ciphertext is kept as stored, which lets updateUserInfo compare it
						// with a freshly encrypted name.
						map.put("name", user[0]);
						map.put("password", user[1]);
						result.add(map);
					}
					if (in != null)
						in.close();
					if (br != null)
						br.close();
				} catch (Exception e) {
					if (DebugLog.debug)
						e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * 清除用户信息
	 */
	public static void clearUserInfo() {
		try {
			if (isExternalStorageMounted()) {
				String FILENAME = "userInfo";
				String urlpath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/shoumenggame/"
						+ FILENAME;
				File file = new File(urlpath);
				if (file.exists())
					file.delete();
			}
		} catch (Exception e) {
			if (DebugLog.debug)
				e.printStackTrace();
		}
	}

	private static boolean isAccountAbsent(String accountCiphertext, String sdkKey) {
		int index = -1;
		try {
			StringCipher stringCipher = new AesCipher();
			// Decrypts every record, then re-encrypts each name and compares it with the given
			// text; the first match stops the search.
			List<Map<String, String>> existingAccountInfo = readUserInfo(sdkKey);
			for (int i = 0; i < existingAccountInfo.size(); i++) {
				Map<String, String> map = existingAccountInfo.get(i);
				String encodedAccount = stringCipher.encrypt(sdkKey, map.get("name"));
				if (encodedAccount.equals(accountCiphertext)) {
					index = i;
					break;
				}
			}
		} catch (Exception e) {
		}
		// If reading or encryption throws, index stays -1 and the account counts as absent, so
		// appendUserInfo goes on to write it.
		return index < 0;
	}
}
