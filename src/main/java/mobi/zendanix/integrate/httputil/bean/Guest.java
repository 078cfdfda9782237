package mobi.zendanix.integrate.httputil.bean;

/**
 * A guest's saved credentials; empty strings when there are none.
 */
public class Guest {
	public String userName;
	public String passWord;

	public Guest(String userName, String passWord) {
		this.userName = userName;
		this.passWord = passWord;
	}
}
