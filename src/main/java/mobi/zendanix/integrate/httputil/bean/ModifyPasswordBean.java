package mobi.zendanix.integrate.httputil.bean;

/**
 * A password change: the account, its old password and the new one.
 */
public class ModifyPasswordBean extends Member {
	private String newPassword;

	public ModifyPasswordBean(String account, String oldPassword, String newPassword) {
		super(account, oldPassword);
		this.newPassword = newPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}
}
