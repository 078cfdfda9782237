/*
 * Holds a share reply as a status code, a message and one DataEntity record of share settings. The
 * class only stores and prints values and checks nothing, so callers must handle a null data or
 * message themselves.
 */
package mobi.zendanix.integrate.httputil.bean;

/**
 * Facebook分享实体类
 * 
 */
public class FacebookShareBean {
	/**
	 * An int field starts at 0 until set, so a bean that was never filled cannot be told apart
	 * from one whose code is 0.
	 */
	private int code; //错误代码
	private String message;//错误代码解析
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
	 * All twelve fields are kept as text, including the time, count and default-marker fields.
	 * Nothing is parsed here, so a caller that needs a number or a date must convert ZAN_NUM,
	 * START_TIME, END_TIME or IS_DEFAULT itself. It must also handle the null that any unset field
	 * holds.
	 */
	public static class DataEntity {
		private String ID;
		private String GAME_ID;
		private String TITLE;
		private String DESCRIP;
		private String IMG_URL;
		private String IS_DEFAULT;
		private String START_TIME;
		private String END_TIME;
		private String ZAN_NUM;
		private String ZAN_URL;
		private String INVITE_URL;
		private String SHARE_URL;
		
		
		/**
		 * ID主键
		 * @return
		 */
		public String getID() {
			return ID;
		}
		/**
		 * Setters assign directly with no trimming or null check, so passing null clears the
		 * stored value.
		 */
		public void setID(String iD) {
			ID = iD;
		}
		/**
		 * 游戏ID
		 * @return
		 */
		public String getGAME_ID() {
			return GAME_ID;
		}
		public void setGAME_ID(String gAME_ID) {
			GAME_ID = gAME_ID;
		}
		/**
		 * 标题
		 * @return
		 */
		public String getTITLE() {
			return TITLE;
		}
		public void setTITLE(String tITLE) {
			TITLE = tITLE;
		}
		/**
		 * 描述
		 * @return
		 */
		public String getDESCRIP() {
			return DESCRIP;
		}
		public void setDESCRIP(String dESCRIP) {
			DESCRIP = dESCRIP;
		}
		/**
		 * 图片地址
		 * @return
		 */
		public String getIMG_URL() {
			return IMG_URL;
		}
		public void setIMG_URL(String iMG_URL) {
			IMG_URL = iMG_URL;
		}
		/**
		 * 是否默认
		 * @return
		 */
		public String getIS_DEFAULT() {
			return IS_DEFAULT;
		}
		public void setIS_DEFAULT(String iS_DEFAULT) {
			IS_DEFAULT = iS_DEFAULT;
		}
		/**
		 * 起始时间
		 * @return
		 */
		public String getSTART_TIME() {
			return START_TIME;
		}
		public void setSTART_TIME(String sTART_TIME) {
			START_TIME = sTART_TIME;
		}
		/**
		 * 结束时间
		 * @return
		 */
		public String getEND_TIME() {
			return END_TIME;
		}
		public void setEND_TIME(String eND_TIME) {
			END_TIME = eND_TIME;
		}
		/**
		 * 点赞数量
		 * @return
		 */
		public String getZAN_NUM() {
			return ZAN_NUM;
		}
		public void setZAN_NUM(String zAN_NUM) {
			ZAN_NUM = zAN_NUM;
		}
		/**
		 * 点赞URL
		 * @return
		 */
		public String getZAN_URL() {
			return ZAN_URL;
		}
		public void setZAN_URL(String zAN_URL) {
			ZAN_URL = zAN_URL;
		}
		
		/**
		 * 邀请URL
		 * @return
		 */
		public String getINVITE_URL() {
			return INVITE_URL;
		}
		public void setINVITE_URL(String iNVITE_URL) {
			INVITE_URL = iNVITE_URL;
		}
		
		/**
		 * 分享URL
		 * @return
		 */
		public String getSHARE_URL() {
			return SHARE_URL;
		}
		public void setSHARE_URL(String sHARE_URL) {
			SHARE_URL = sHARE_URL;
		}

		@Override
		public String toString() {
			// String concatenation turns a null reference into the text null, so an unset field
			// prints as ID='null' inside the quotes.
			return "DataEntity{" +
					"ID='" + ID + '\'' +
					", GAME_ID='" + GAME_ID + '\'' +
					", TITLE='" + TITLE + '\'' +
					", DESCRIP='" + DESCRIP + '\'' +
					", IMG_URL='" + IMG_URL + '\'' +
					", IS_DEFAULT='" + IS_DEFAULT + '\'' +
					", START_TIME='" + START_TIME + '\'' +
					", END_TIME='" + END_TIME + '\'' +
					", ZAN_NUM='" + ZAN_NUM + '\'' +
					", ZAN_URL='" + ZAN_URL + '\'' +
					", INVITE_URL='" + INVITE_URL + '\'' +
					", SHARE_URL='" + SHARE_URL + '\'' +
					'}';
		}
		
	}



	@Override
	public String toString() {
		// data is printed through DataEntity.toString, so the output nests the full record, and a
		// null data prints as data=null.
		return "FacebookShareBean{" +
				"code=" + code +
				", message='" + message + '\'' +
				", data=" + data +
				'}';
	}
}
