package mobi.zendanix.integrate.game;

/**
 * The logged-in account: its login account and the session key the server issued.
 */
public class UserInfo {
	private String loginAccount;
	private String sessionId;

	public UserInfo(String loginAccount, String sessionId) {
		this.loginAccount = loginAccount;
		this.sessionId = sessionId;
	}

	public String getLoginAccount() {
		return loginAccount;
	}

	public String getSessionId() {
		return sessionId;
	}
}
