/*
 * Installs a process-wide uncaught-exception handler that, on a crash, records an "app_crash"
 * event through DefaultGameMethod and then, after a three-second pause, forwards the throwable to
 * whichever default handler was in place when install ran. install must be called first: it
 * captures that previous handler and stores the Context. The private helpers turn a throwable into
 * a logged stack-trace string, write it to a timestamped file under external storage, split it
 * into a short summary and an exception name held in fields, build a map of version and device
 * data, and show a toast from a background thread.
 */
package mobi.zendanix.integrate.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import mobi.zendanix.integrate.game.DefaultGameMethod;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String logTag = "CustomCrashHandler";
	/**
	 * Resolved once when the class loads; saveCrashLog puts its crashLog folder under this root.
	 */
	private static final String storageDir = Environment
			.getExternalStorageDirectory().toString();
	/**
	 * Eagerly created singleton; the private constructor leaves getInstance as the only way to
	 * reach it.
	 */
	private static CrashHandler instance = new CrashHandler();
	private Context context; // Context引用
	private Thread.UncaughtExceptionHandler defaultHandler; // 系统默认的UncaughtException处理类
	/**
	 * saveCrashLog fills stackTrace with the full trace text, and parseStackTrace fills summary
	 * and exceptionName; all three start as empty strings.
	 */
	private String stackTrace = "";
	private String summary = "";
	private String exceptionName = "";

	private CrashHandler() {}

	public static CrashHandler getInstance() {
		return instance;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			// reportCrash returns false for every input, so whenever install captured a non-null
			// handler the crash is passed on; with no captured handler nothing further happens
			// here.
			if (!reportCrash(ex) && defaultHandler != null) {
				// 如果用户没有处理则让系统默认的异常处理器来处理
				Log.e("zendanix_debug", "CustomCrashHandler Exception");
				// The pause sits after the statistics call and before the hand-off, so the
				// captured handler sees the crash three seconds later.
				Thread.sleep(3000);
				defaultHandler.uncaughtException(thread, ex);
				
			} 
		} catch (Exception e) {
			// An exception thrown by reportCrash, the sleep or the captured handler ends up here
			// and is only logged, so in that case the captured handler may not receive the crash.
			e.printStackTrace();
			Log.e("zendanix_debug", "CustomCrashHandler inner Exception");
		} 
	}
	
	/**
	 * A null throwable returns false at once without recording anything; otherwise the event is
	 * sent with value 0.0 and no parameters, and the result is still false.
	 */
	private boolean reportCrash(Throwable ex){
		if (ex == null){
			return false;
		}
		DefaultGameMethod.getInstance().statisticsForFacebook(
				"app_crash", 0.0, null);
		return false;
	}

	/**
	 * Example: a ten-line trace whose entry at index 6 is "Caused by: java.io.IOException: disk
	 * full" gives a summary of indices 0-4, 6 and 7-9, and the exceptionName
	 * "java.io.IOException"; index 5 is left out.
	 */
	private void parseStackTrace(String stackTrace) {
		if (TextUtils.isEmpty(stackTrace)) {
			this.exceptionName = "java.lang.RuntimeException";
			this.summary = "java.lang.RuntimeException";
			return;
		}

		String[] lines = stackTrace.split("\n");
		if (null == lines) {
			this.exceptionName = "java.lang.RuntimeException";
			this.summary = "java.lang.RuntimeException";
			return;
		}

		// Five is both the count of leading lines always kept and the window after the first cause
		// line: the cause line plus the four lines that follow it.
		int reserveLines = 5;
		int max = Math.min(lines.length, reserveLines);
		for (int i = 0; i < max; ++i) {
			summary += lines[i] + "\n";
		}

		boolean caused = false;
		int causedStartIndex = -1;
		for (int index = 0; index < lines.length; ++index) {
			String line = lines[index];
			int causeByIndex = line.indexOf("Caused by:");
			if (false == caused && -1 != causeByIndex) {
				caused = true;
				causedStartIndex = index;

				// The cause line is appended only when it lies past the first five lines, which
				// the summary already holds.
				if (index >= reserveLines) {
					this.summary += line + "\n";
				}

				int exceptionIndex = line.indexOf("Exception");
				if (-1 != exceptionIndex) {
					// Skips "Caused by:" plus one space; for "Caused by: java.io.IOException: x"
					// the start is 11 and the end falls just after "Exception", giving
					// "java.io.IOException".
					this.exceptionName = line.substring(causeByIndex
							+ "Caused by:".length() + 1, exceptionIndex
							+ "Exception".length());
				} else {
					exceptionIndex = line.indexOf("Error");
					if (-1 != exceptionIndex) {
						this.exceptionName = line.substring(causeByIndex
								+ "Caused by:".length() + 1, exceptionIndex
								+ "Error".length());
					} else {
						// Neither word is present, so everything after the prefix and its space is
						// kept, message included.
						this.exceptionName = line.substring(causeByIndex
								+ "Caused by:".length() + 1);
					}
				}
			}

			// Adds at most the four lines following the first cause line, skipping any already
			// counted among the first five.
			if (caused && index >= reserveLines && index > causedStartIndex
					&& index < causedStartIndex + reserveLines) {
				this.summary += line + "\n";
			}

			// Before any cause line, each line containing "Exception" overwrites the name with its
			// text up to that word, so the last such line wins; "java.lang.IllegalStateException:
			// bad" yields "java.lang.IllegalStateException".
			if (!caused) {
				int exceptionIndex = line.indexOf("Exception");
				if (-1 != exceptionIndex) {
					this.exceptionName = line.substring(0, exceptionIndex
							+ "Exception".length());
				}
			}
		}

		if (TextUtils.isEmpty(this.summary)) {
			this.summary = "java.lang.RuntimeException";
		}

		// Drops the one trailing newline left by the appends above.
		if (this.summary.endsWith("\n")) {
			this.summary = this.summary.substring(0, this.summary.length()
					- "\n".length());
		}

		// An empty name, or one longer than 100 characters such as a whole message line, falls
		// back to java.lang.RuntimeException.
		if (TextUtils.isEmpty(this.exceptionName)) {
			this.exceptionName = "java.lang.RuntimeException";
		} else if (this.exceptionName.length() > 100) {
			this.exceptionName = "java.lang.RuntimeException";
		}
	}

	public void install(Context context) {
		// The current default is read before it is replaced so uncaughtException can forward to
		// it; it may be null when no default was set.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Log.e("zendanix_debug", "CustomCrashHandler Exception mDefaultHandler = " + defaultHandler);
		this.context = context;
		// 设置该CrashHandler为程序的默认处理器
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * The toast runs on a new thread that prepares its own Looper, which Toast needs; Looper.loop
	 * then blocks that thread for as long as its looper runs.
	 */
	private void showToast(final Context context, final String message) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
				Looper.loop();

			}
		}).start();
	}

	@SuppressWarnings("deprecation")
	private HashMap<String, String> buildDeviceInfo(Context context) {
		HashMap<String, String> deviceInfo = new HashMap<String, String>();
		PackageManager pm = context.getPackageManager(); // 获得包管理器
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_ACTIVITIES); // 得到该应用的信息，即主Activity
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		deviceInfo.put("versionName", pi.versionName);
		deviceInfo.put("versionCode", "" + pi.versionCode);
		deviceInfo.put("MODEL", "" + android.os.Build.MODEL);
		deviceInfo.put("SDK_INT", "" + android.os.Build.VERSION.SDK_INT);
		deviceInfo.put("PRODUCT", "" + android.os.Build.PRODUCT);
		return deviceInfo;
	}

	private String getStackTraceString(Throwable ex) {
		// Prints the whole trace, causes included, into memory and logs it under logTag before
		// returning it.
		Writer info = new StringWriter();
		PrintWriter printWriter = new PrintWriter(info);
		ex.printStackTrace(printWriter);
		printWriter.close();
		Log.e(logTag, info.toString());
		return info.toString();
	}

	/**
	 * Returns the written file's path, or null when external storage is not mounted; the path is
	 * set before the write, so a failed write still returns it.
	 */
	private String saveCrashLog(Context context, Throwable ex) {
		StringBuffer sb = new StringBuffer();
		sb.append(getStackTraceString(ex));
		stackTrace = sb.toString();
		String path = null;
		boolean hasSDCard = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (hasSDCard) {
			// mkdir creates only this last folder and relies on storageDir already existing.
			File dir = new File(storageDir + File.separator + "crashLog"
					+ File.separator);
			if (!dir.exists())
				dir.mkdir();
			try {
				String name = formatTime(System.currentTimeMillis()) + ".log";
				path = dir.toString() + File.separator + name;
				FileOutputStream fos = new FileOutputStream(path);
				fos.write(sb.toString().getBytes());
				fos.flush();
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return path;
	}

	private String formatTime(long time) {
		// As a side effect this changes the process-wide default time zone and the user.timezone
		// property, so later date formatting anywhere in the process uses Asia/Shanghai.
		System.setProperty("user.timezone", "Asia/Shanghai");
		TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
		TimeZone.setDefault(tz);

		// Fields are joined by dashes, with no spaces or colons, so the result can serve directly
		// as a file name.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		return format.format(new Date(time));
	}

}
