package mobi.zendanix.integrate.httputil.bean;

/**
 * The email to bind to an account.
 */
public class MemberEmail extends Member {
	private String email;

	public MemberEmail(String account, String password, String email) {
		super(account, password);
		this.email = email;
	}

	public String getEmail() {
		return email;
	}
}
