/*
 * Clears the SDK's static singletons and runs the Application's onCreate again, so each test
 * starts from a fresh SDK state. It uses reflection over a fixed list of the SDK entry class, the
 * game method class and the dialog classes, and nulls only fields that could hold an instance of
 * the class itself.
 */
package standin;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.robolectric.RuntimeEnvironment;

import com.xl.lrbattle.StarSDK;

import mobi.zendanix.integrate.dialog.BundleEmailDialog110;
import mobi.zendanix.integrate.dialog.CustomServiceDialog110;
import mobi.zendanix.integrate.dialog.GetBackPasswordDialog110;
import mobi.zendanix.integrate.dialog.LoginChannelDialog110_Portrait;
import mobi.zendanix.integrate.dialog.LoginMemberDialog110;
import mobi.zendanix.integrate.dialog.MessageBundleDialog110;
import mobi.zendanix.integrate.dialog.ModifyPasswordDialog110;
import mobi.zendanix.integrate.dialog.NewUserSignUpDialog111;
import mobi.zendanix.integrate.dialog.SettingDialog110;
import mobi.zendanix.integrate.dialog.UserAgreementDialog111;
import mobi.zendanix.integrate.game.DefaultGameMethod;

/**
 * The SDK keeps process-wide singletons; Robolectric gives each test a new Application in the
 * same process. This drops them and starts the Application again, as a new process would.
 */
public final class Apps {
    private Apps() {
    }

    /**
     * Must run before the next test touches the SDK; it throws if reflection cannot reach a field.
     */
    public static void reset() throws Exception {
        for (Class<?> c : new Class<?>[] {DefaultGameMethod.class, StarSDK.class, LoginChannelDialog110_Portrait.class,
                LoginMemberDialog110.class, NewUserSignUpDialog111.class, UserAgreementDialog111.class,
                SettingDialog110.class, ModifyPasswordDialog110.class, BundleEmailDialog110.class,
                GetBackPasswordDialog110.class, CustomServiceDialog110.class, MessageBundleDialog110.class}) {
            for (Field f : c.getDeclaredFields()) {
                // Only static, non-final fields whose type can hold the declaring class are
                // cleared; final constants and other statics keep their values.
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())
                        && c.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // Runs last so that onCreate rebuilds the singletons from the nulls set above.
        RuntimeEnvironment.getApplication().onCreate();
    }
}
