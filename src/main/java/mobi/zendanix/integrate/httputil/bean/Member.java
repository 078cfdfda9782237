package mobi.zendanix.integrate.httputil.bean;

/**
 * A member account and its password, as typed.
 */
public class Member {
	private String account;
	private String password;

	public Member(String account, String password) {
		this.account = account;
		this.password = password;
	}

	public String getAccount() {
		return account;
	}

	public String getPassword() {
		return password;
	}
}
