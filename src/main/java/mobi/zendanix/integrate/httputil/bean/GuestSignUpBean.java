/*
 * Carries the reply to a guest account sign-up: a status code and message plus a DataEntity with
 * the new account's profile, session and verification fields. Both types only hold values behind
 * getters and setters. Nothing here validates, converts or links the fields, so any rule about
 * them lives in the code that fills or reads the bean.
 */
package mobi.zendanix.integrate.httputil.bean;

/**
 * 游客账号注册返回数据
 *
 */
public class GuestSignUpBean {

	/**
	 * Defaults to 0 until set, like every int field in this file, while the String fields default
	 * to null.
	 */
	private int code;
	private String message;
	private DataEntity data;
	
	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public DataEntity getData() {
		return data;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}
	
	/**
	 * DataEntity has no toString of its own, so data prints in Object's default form, the class
	 * name, @ and a hash code, or as null when unset. None of the account fields appear in this
	 * text.
	 */
	@Override
	public String toString() {
		return "GuestSignUpBean{" +
				"code=" + code +
				", message='" + message + '\'' +
				", data=" + data +
				'}';
	}

	/**
	 * The annotation only silences unused-member warnings from the compiler or IDE and has no
	 * effect at run time.
	 */
	@SuppressWarnings("unused")
	public static class DataEntity {
		/**
		 * 登录账号
		 */
		private String LOGIN_ACCOUNT;
		/**
		 * 手机设备码
		 */
		private String DEVICE_CODE;
		/**
		 * 当前sdk版本号
		 */
		private String SDK_VERSION;

		/**
		 * 昵称
		 */
		private String NICK_NAME;
		/**
		 * 包
		 */
		private String PACKAGE_ID;
		/**
		 * 电话号
		 */
		private String PHONE;
		/**
		 * 邮箱
		 */
		private String EMAIL;
		/**
		 * 论坛
		 */
		private int BBS_ID;
		/**
		 * 注册游戏
		 */
		private String REGISTER_GAME;
		/**
		 * 注册游戏服务器
		 */
		private String REGISTER_GAME_SERVER;
		/**
		 * 注册IP
		 */
		private String REGISTER_IP;
		/**
		 * 注册时间
		 */
		private String REGISTER_TIME;
		/**
		 * 状态
		 */
		private int STATE;
		/**
		 * 账号类型
		 */
		private int CLASS_TYPE;
		/**
		 * 关联账号
		 */
		private String RELATE_LOGIN_ACCOUNT;
		/**
		 * 最后登录时间
		 */
		private String LAST_LOGIN_TIME;
		/**
		 * 最后登录IP
		 */
		private String LAST_LOGIN_IP;
		/**
		 * 经验
		 */
		private int PROCESS_EXP;
		/**
		 * 当前升级经验
		 */
		private int UP_EXP;
		/**
		 * 凭证
		 */
		private String SESSION_KEY;
		/**
		 * 密码
		 */
		private String PASSWORD;
		/**
		 *当前时间戳
		 */
		private int TIME_STAMP;
		/**
		 * 验证串
		 */
		private String VERIFY;


		/**
		 * 获取远程用户账号
		 * @return
		 */
		public String getLOGIN_ACCOUNT() {
			return LOGIN_ACCOUNT;
		}
		/**
		 * Setters store the argument as given, with no trimming, format check or null check, so
		 * passing null clears the field.
		 */
		public void setLOGIN_ACCOUNT(String LOGIN_ACCOUNT) {
			this.LOGIN_ACCOUNT = LOGIN_ACCOUNT;
		}
		/**
		 * 获取当前SDK版本号
		 * @return
		 */
		public String getSDK_VERSION() {
			return SDK_VERSION;
		}
		public void setSDK_VERSION(String SDK_VERSION) {
			this.SDK_VERSION = SDK_VERSION;
		}
		/**
		 * 获取当前用户设备ID
		 *
		 * @return
		 */
		public String getDEVICE_CODE() {
			return DEVICE_CODE;
		}

		public void setDEVICE_CODE(String DEVICE_CODE) {
			this.DEVICE_CODE = DEVICE_CODE;
		}
		/**
		 * 获取远程用户昵称
		 */
		public String getNICK_NAME() {
			return NICK_NAME;
		}

		public void setNICK_NAME(String NICK_NAME) {
			this.NICK_NAME = NICK_NAME;
		}

		/**
		 * 获取包ID
		 * @return
		 */
		public String getPACKAGE_ID() {
			return PACKAGE_ID;
		}
		public void setPACKAGE_ID(String PACKAGE_ID) {
			this.PACKAGE_ID = PACKAGE_ID;
		}
		/**
		 * 手机号码
		 * @return
		 */
		public String getPHONE() {
			return PHONE;
		}
		public void setPHONE(String PHONE) {
			this.PHONE = PHONE;
		}
		/**
		 * 邮箱账号
		 * @return
		 */
		public String getEMAIL() {
			return EMAIL;
		}
		public void setEMAIL(String EMAIL) {
			this.EMAIL = EMAIL;
		}
		/**
		 * 论坛ID
		 * @return
		 */
		public int getBBS_ID() {
			// BBS_ID, STATE, CLASS_TYPE, PROCESS_EXP, UP_EXP and TIME_STAMP are ints, so an unset
			// value reads as 0 rather than null. A caller cannot tell a missing state or type from
			// a real 0.
			return BBS_ID;
		}
		public void setBBS_ID(int BBS_ID) {
			this.BBS_ID = BBS_ID;
		}
		/**
		 * 注册游戏
		 * @return
		 */
		public String getREGISTER_GAME() {
			return REGISTER_GAME;
		}
		public void setREGISTER_GAME(String REGISTER_GAME) {
			this.REGISTER_GAME = REGISTER_GAME;
		}
		/**
		 * 注册游戏服务器
		 * @return
		 */
		public String getREGISTER_GAME_SERVER() {
			return REGISTER_GAME_SERVER;
		}
		public void setREGISTER_GAME_SERVER(String REGISTER_GAME_SERVER) {
			this.REGISTER_GAME_SERVER = REGISTER_GAME_SERVER;
		}
		/**
		 * 注册游戏IP
		 * @return
		 */
		public String getREGISTER_IP() {
			return REGISTER_IP;
		}
		public void setREGISTER_IP(String REGISTER_IP) {
			this.REGISTER_IP = REGISTER_IP;
		}
		/**
		 * 注册游戏时间
		 * @return
		 */
		public String getREGISTER_TIME() {
			return REGISTER_TIME;
		}
		public void setREGISTER_TIME(String REGISTER_TIME) {
			this.REGISTER_TIME = REGISTER_TIME;
		}
		/**
		 * 账户状态
		 * @return
		 */
		public int getSTATE() {
			// STATE and CLASS_TYPE are raw ints with no set of allowed values defined here, so any
			// int is accepted and returned unchanged.
			return STATE;
		}
		public void setSTATE(int STATE) {
			this.STATE = STATE;
		}
		/**
		 * 账号类型
		 * @return
		 */
		public int getCLASS_TYPE() {
			return CLASS_TYPE;
		}
		public void setCLASS_TYPE(int CLASS_TYPE) {
			this.CLASS_TYPE = CLASS_TYPE;
		}
		/**
		 * 关联账户
		 * @return
		 */
		public String getRELATE_LOGIN_ACCOUNT() {
			return RELATE_LOGIN_ACCOUNT;
		}
		public void setRELATE_LOGIN_ACCOUNT(String RELATE_LOGIN_ACCOUNT) {
			this.RELATE_LOGIN_ACCOUNT = RELATE_LOGIN_ACCOUNT;
		}
		/**
		 * 最后上线时间
		 * @return
		 */
		public String getLAST_LOGIN_TIME() {
			return LAST_LOGIN_TIME;
		}
		public void setLAST_LOGIN_TIME(String LAST_LOGIN_TIME) {
			this.LAST_LOGIN_TIME = LAST_LOGIN_TIME;
		}
		/**
		 * 最后一次登录IP
		 * @return
		 */
		public String getLAST_LOGIN_IP() {
			return LAST_LOGIN_IP;
		}
		public void setLAST_LOGIN_IP(String LAST_LOGIN_IP) {
			this.LAST_LOGIN_IP = LAST_LOGIN_IP;
		}
		/**
		 * 当前经验值
		 * @return
		 */
		public int getPROCESS_EXP() {
			return PROCESS_EXP;
		}
		public void setPROCESS_EXP(int PROCESS_EXP) {
			this.PROCESS_EXP = PROCESS_EXP;
		}
		/**
		 * 升级经验值
		 * @return
		 */
		public int getUP_EXP() {
			// Nothing here keeps PROCESS_EXP at or below UP_EXP. A reader that computes progress
			// with integer division, such as PROCESS_EXP / UP_EXP, gets an ArithmeticException
			// when UP_EXP is 0, so that case must be guarded.
			return UP_EXP;
		}
		public void setUP_EXP(int UP_EXP) {
			this.UP_EXP = UP_EXP;
		}
		/**
		 * Session 
		 * @return
		 */
		public String getSESSION_KEY() {
			return SESSION_KEY;
		}
		public void setSESSION_KEY(String SESSION_KEY) {
			this.SESSION_KEY = SESSION_KEY;
		}
		/**
		 * 密码
		 * @return
		 */
		public String getPASSWORD() {
			return PASSWORD;
		}
		public void setPASSWORD(String PASSWORD) {
			this.PASSWORD = PASSWORD;
		}
		/**
		 * 当前时间戳
		 * @return
		 */
		public int getTIME_STAMP() {
			// TIME_STAMP is a 32-bit int, so it holds at most 2147483647. A count in seconds fits
			// that range, while a count in milliseconds, already above 10^12, would not.
			return TIME_STAMP;
		}
		public void setTIME_STAMP(int TIME_STAMP) {
			this.TIME_STAMP = TIME_STAMP;
		}
		/**
		 * 验证串
		 * @return
		 */
		public String getVERIFY() {
			// VERIFY is stored as plain text, and no code here checks it against SESSION_KEY,
			// TIME_STAMP or any other field.
			return VERIFY;
		}
		public void setVERIFY(String VERIFY) {
			this.VERIFY = VERIFY;
		}
	}

}
