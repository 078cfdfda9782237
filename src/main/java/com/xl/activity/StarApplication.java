/*
 * Application class that exits the process at startup when a debugger is attached, otherwise
 * running the normal GameApplication startup.
 */
package com.xl.activity;

import android.os.Debug;

import mobi.zendanix.integrate.game.method.GameApplication;

public class StarApplication extends GameApplication {

	@Override
	public void onCreate() {
		// 检测到调试器连接时，退出程序
		if (Debug.isDebuggerConnected()) {
			System.out.println("app isDebuggerConnected");
			System.exit(0);
			return;
		}
		super.onCreate();
	}
}
