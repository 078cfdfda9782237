/*
 * Keeps a channel string in a file under an app-specific folder on external storage, with write,
 * read and delete methods that all start from getChannelFilePath. Each of them turns a null path
 * or a thrown exception into a quiet fallback: false for writing, an empty string for reading,
 * nothing for deleting.
 */
package mobi.zendanix.integrate.util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;

/**此工具类主要是用来处理读取和获取渠道文件的*/
public class ChannelFileUtil {
	

	// 获取渠道文件路径
	public static String getChannelFilePath(Context context,String filename) {
		try {
			// Returns <external root>/zendanix/<package name>/<filename> only when storage is
			// mounted. Otherwise, or on any exception, it returns null.
			boolean storageMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); // 获取外部储存设备当前的状态：插入or拨出
			// A failed package lookup jumps to the catch and gives null even when storage is
			// mounted.
			String packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName; // 获取包名
			if (storageMounted) {
				return Environment.getExternalStorageDirectory().getAbsolutePath()+ "/zendanix/" + packageName + "/" + filename; // 拼接成存储sd卡包名渠道文件的路径	
			}

		} catch (Exception e) {
			if (DebugLog.debug) {
				e.printStackTrace();
			}
		}
		return null; // 默认返回null
	}
	
    //删除渠道文件
	public static void deleteChannelFile(Activity context,String filename){
		try {
			 //先获取路径，但是获取失败时无需继续执行
			if (ChannelFileUtil.getChannelFilePath(context,filename) != null) {
				File file = new File(ChannelFileUtil.getChannelFilePath(context,filename));
				String filePath = file.getAbsolutePath();
			    if(file.exists()){         //文件存在才删
			    	file.delete();
			    	DebugLog.log("delete file successful : "+filePath);
			    }
			}
			
		} catch (Exception e) {
					
		}
	}
	

	// 写入渠道文件
	public static boolean writeChannelFile(Context context, String channel, String filename) {
		boolean written = false; // 内容写入成功与否的标志
		try {
			String channelFilePath = getChannelFilePath(context,filename);  // 先获取路径
			if (channelFilePath != null) { // 如果路径不为空时，执行写入操作
				// The path can be null, and any exception leaves written false.
				written = writeStringToFile(channelFilePath, channel); // 调用写入下级操作
			} else {
				DebugLog.log("the path is null");  // 路径为空时不写入，直接返回false
			}
		} catch (Exception e) {
		}
		return written;
	}

	// 写渠道文件操作
	public static boolean writeStringToFile(String filename, String content) {
		FileOutputStream fos = null;
		try {
			// Parent folders and the file are created first; FileOutputStream then replaces any
			// existing contents, so only the newest channel remains in the file.
			File file = new File(filename); // 根据路径，创建文件实例
			// A bare name without a separator has no parent, so dirs is null, exists() throws and
			// the method returns false.
			File dirs = file.getParentFile(); // 取其父文件夹实例
			if (dirs.exists()) { // 判断父文件夹的状态，有则提示已存在
				DebugLog.log("channle directory is already exists : "+ dirs.getAbsolutePath());
			} else { // 否则创建
				// If mkdirs fails, createNewFile throws and the catch returns false.
				dirs.mkdirs();
			}
			if (!file.exists()) { // 判断该文件是否存在，如果不存在，需要创建
				file.createNewFile();
			} else {
				DebugLog.log("channle file is already exists : "+ file.getAbsolutePath());
			}
			fos = new FileOutputStream(file); // 对该文件进行转化为输出流
			// getBytes uses the platform default charset, the same one readChannelFile's
			// FileReader decodes with.
			fos.write(content.getBytes()); // 将渠道号写入文件
			fos.flush(); // 刷新缓存
		} catch (Exception e) {
			DebugLog.log("fail to write channel infomation to sdcard ");
			return false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e1) {
				}
			}
		}
		return true;
	}

	// 读取渠道文件
	public static String readChannelFile(Context context,String filename) {
		// Stays empty when the path is null (new File throws), when the file is missing
		// (FileReader throws before the exists check), or on a read error.
		String result = "";
		try {
			File file = new File(getChannelFilePath(context, filename));
			FileReader fr = new FileReader(file);
			BufferedReader br = new BufferedReader(fr);
			if (file.exists()) {
				String str = "";
				while ((str = br.readLine()) != null) {
					// readLine drops line ends, so a file with lines "a" and "b" comes back as
					// "ab".
					result += str;
				}
			}
			if (fr != null) {
				fr.close();
			}
			if (br != null) {
				br.close();
			}
		} catch (Exception e) {
		}
		return result;
	}
}
