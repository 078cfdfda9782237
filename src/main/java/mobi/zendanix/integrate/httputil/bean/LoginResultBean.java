/*
 * Holds a login reply as a numeric code, a message and a nested DataEntity of account fields.
 * Every member is a plain getter and setter pair with no checks or conversion, so whatever fills
 * the object decides every value. Fields left unset keep Java defaults: null for the String fields
 * and for data, 0 for the int fields. The fields match SignUpBean one for one, except that
 * DataEntity here also has CREATE_TIME, so the two shapes cannot be handled as one type.
 */
package mobi.zendanix.integrate.httputil.bean;

public class LoginResultBean {

    /**
     * Stays 0 when never set, so a reply whose code really is 0 cannot be told apart from one that
     * carried no code at all.
     */
    private int code;
    private String message;
    /**
     * Null until setData is called, so a chain such as getData().getSESSION_KEY() throws a
     * NullPointerException when no data was supplied.
     */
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
     * Static nested type, so it can be created without an enclosing LoginResultBean; it declares
     * no constructor, so only the implicit no-argument one exists.
     */
    public static class DataEntity {

        /**
         * ID is a String while BBS_ID, STATE, CLASS_TYPE, PROCESS_EXP and UP_EXP are ints, so
         * identifier-like values are not all stored the same way; changing a type here changes
         * what the getters return to every caller.
         */
        private String ID;
        private String LOGIN_ACCOUNT;
        private String SDK_VERSION;
        private String DEVICE_CODE;
        private String NICK_NAME;
        private String PACKAGE_ID;
        private String PHONE;
        private String EMAIL;
        private int BBS_ID;
        private String REGISTER_GAME;
        private String REGISTER_GAME_SERVER;
        private String REGISTER_IP;
        /**
         * REGISTER_TIME and LAST_LOGIN_TIME are kept as Strings exactly as set, with no parsing or
         * format check.
         */
        private String REGISTER_TIME;
        private int STATE;
        private int CLASS_TYPE;
        private String RELATE_LOGIN_ACCOUNT;
        private String LAST_LOGIN_TIME;
        private String LAST_LOGIN_IP;
        private int PROCESS_EXP;
        private int UP_EXP;
        /**
         * CREATE_TIME and TIME_STAMP are int, so the largest value either can hold is 2147483647;
         * a 13-digit count would not fit.
         */
        private int CREATE_TIME;
        /**
         * SESSION_KEY and VERIFY are returned by their getters exactly as stored, with no copy or
         * masking.
         */
        private String SESSION_KEY;
        private int TIME_STAMP;
        private String VERIFY;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getLOGIN_ACCOUNT() {
            return LOGIN_ACCOUNT;
        }

        public void setLOGIN_ACCOUNT(String LOGIN_ACCOUNT) {
            this.LOGIN_ACCOUNT = LOGIN_ACCOUNT;
        }

        public String getSDK_VERSION() {
            return SDK_VERSION;
        }

        public void setSDK_VERSION(String SDK_VERSION) {
            this.SDK_VERSION = SDK_VERSION;
        }

        public String getDEVICE_CODE() {
            return DEVICE_CODE;
        }

        public void setDEVICE_CODE(String DEVICE_CODE) {
            this.DEVICE_CODE = DEVICE_CODE;
        }

        public String getNICK_NAME() {
            return NICK_NAME;
        }

        public void setNICK_NAME(String NICK_NAME) {
            this.NICK_NAME = NICK_NAME;
        }

        public String getPACKAGE_ID() {
            return PACKAGE_ID;
        }

        public void setPACKAGE_ID(String PACKAGE_ID) {
            this.PACKAGE_ID = PACKAGE_ID;
        }

        public String getPHONE() {
            return PHONE;
        }

        public void setPHONE(String PHONE) {
            this.PHONE = PHONE;
        }

        public String getEMAIL() {
            return EMAIL;
        }

        public void setEMAIL(String EMAIL) {
            this.EMAIL = EMAIL;
        }

        public int getBBS_ID() {
            return BBS_ID;
        }

        public void setBBS_ID(int BBS_ID) {
            this.BBS_ID = BBS_ID;
        }

        public String getREGISTER_GAME() {
            return REGISTER_GAME;
        }

        public void setREGISTER_GAME(String REGISTER_GAME) {
            this.REGISTER_GAME = REGISTER_GAME;
        }

        public String getREGISTER_GAME_SERVER() {
            return REGISTER_GAME_SERVER;
        }

        public void setREGISTER_GAME_SERVER(String REGISTER_GAME_SERVER) {
            this.REGISTER_GAME_SERVER = REGISTER_GAME_SERVER;
        }

        public String getREGISTER_IP() {
            return REGISTER_IP;
        }

        public void setREGISTER_IP(String REGISTER_IP) {
            this.REGISTER_IP = REGISTER_IP;
        }

        public String getREGISTER_TIME() {
            return REGISTER_TIME;
        }

        public void setREGISTER_TIME(String REGISTER_TIME) {
            this.REGISTER_TIME = REGISTER_TIME;
        }

        public int getSTATE() {
            return STATE;
        }

        public void setSTATE(int STATE) {
            this.STATE = STATE;
        }

        public int getCLASS_TYPE() {
            return CLASS_TYPE;
        }

        public void setCLASS_TYPE(int CLASS_TYPE) {
            this.CLASS_TYPE = CLASS_TYPE;
        }

        public String getRELATE_LOGIN_ACCOUNT() {
            return RELATE_LOGIN_ACCOUNT;
        }

        public void setRELATE_LOGIN_ACCOUNT(String RELATE_LOGIN_ACCOUNT) {
            this.RELATE_LOGIN_ACCOUNT = RELATE_LOGIN_ACCOUNT;
        }

        public String getLAST_LOGIN_TIME() {
            return LAST_LOGIN_TIME;
        }

        public void setLAST_LOGIN_TIME(String LAST_LOGIN_TIME) {
            this.LAST_LOGIN_TIME = LAST_LOGIN_TIME;
        }

        public String getLAST_LOGIN_IP() {
            return LAST_LOGIN_IP;
        }

        public void setLAST_LOGIN_IP(String LAST_LOGIN_IP) {
            this.LAST_LOGIN_IP = LAST_LOGIN_IP;
        }

        public int getPROCESS_EXP() {
            return PROCESS_EXP;
        }

        public void setPROCESS_EXP(int PROCESS_EXP) {
            this.PROCESS_EXP = PROCESS_EXP;
        }

        public int getUP_EXP() {
            return UP_EXP;
        }

        public void setUP_EXP(int UP_EXP) {
            this.UP_EXP = UP_EXP;
        }

        public int getCREATE_TIME() {
            return CREATE_TIME;
        }

        public void setCREATE_TIME(int CREATE_TIME) {
            this.CREATE_TIME = CREATE_TIME;
        }

        public String getSESSION_KEY() {
            return SESSION_KEY;
        }

        public void setSESSION_KEY(String SESSION_KEY) {
            this.SESSION_KEY = SESSION_KEY;
        }

        public int getTIME_STAMP() {
            return TIME_STAMP;
        }

        public void setTIME_STAMP(int TIME_STAMP) {
            this.TIME_STAMP = TIME_STAMP;
        }

        public String getVERIFY() {
            return VERIFY;
        }

        public void setVERIFY(String VERIFY) {
            this.VERIFY = VERIFY;
        }
    }
}
