/*
 * Application subclass that sets up crash handling and then the SDK's game-method layer when the
 * process starts.
 */
package mobi.zendanix.integrate.game.method;

import android.app.Application;

import mobi.zendanix.integrate.crash.CrashHandler;

public class GameApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		// Installed first so the crash handler is in place before the SDK initialisation below
		// runs.
		CrashHandler.getInstance().install(getApplicationContext());
		GameMethod.getInstance(this).applicationInit(this);
	}
}
