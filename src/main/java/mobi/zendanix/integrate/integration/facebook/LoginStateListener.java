/*
 * Callback the login helper calls with an old and a new token.
 */
package mobi.zendanix.integrate.integration.facebook;

import com.facebook.AccessToken;

public interface LoginStateListener {
    public void onLoginStateChanged(AccessToken oldToken,AccessToken newToken);
}
