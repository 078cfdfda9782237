package mobi.zendanix.integrate.model;

/**
 * A remembered account and its password.
 */
public class Account {
	private String accounts;
	private String enPassword;

	public String getAccounts() {
		return accounts;
	}

	public void setAccounts(String accounts) {
		this.accounts = accounts;
	}

	public String getEnPassword() {
		return enPassword;
	}

	public void setEnPassword(String enPassword) {
		this.enPassword = enPassword;
	}
}
