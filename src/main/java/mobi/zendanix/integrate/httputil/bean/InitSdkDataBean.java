/*
 * Holds the SDK start-up reply: a code and message plus a DataEntity with a device code, a boolean
 * switch and three nested sections for pay codes, statistics ids and service data. Every nested
 * type is a plain holder. Reading a deep value such as
 * data.getStatistic_data().getIOS_Apple_appID() therefore needs a null check at each level,
 * because any section left unset stays null.
 */
package mobi.zendanix.integrate.httputil.bean;

import java.util.List;

/**
 * SDK初始化数据实体类
 */
public class InitSdkDataBean {

    /**
     * 0 until set, so an unfilled bean reads the same as one that carried code 0.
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
     * The three section fields are separate objects, so any one of them can be present while the
     * others are null. Readers must check each section on its own.
     */
    public static class DataEntity {

        private String device_code;
        /**
         * A primitive boolean, so when never set it reads as false, never null. Its getter is
         * isJ_avail, following the JavaBeans is-prefix for boolean properties.
         */
        private boolean j_avail;
        private PayCodeDataEntity pay_code_data;
        private StatisticDataEntity statistic_data;
        private ServiceDataEntity service_data;

        public String getDevice_code() {
            return device_code;
        }

        public void setDevice_code(String device_code) {
            this.device_code = device_code;
        }

        public ServiceDataEntity getService_data() {
            return service_data;
        }

        public void setService_data(ServiceDataEntity service_data) {
            this.service_data = service_data;
        }

        public PayCodeDataEntity getPay_code_data() {
            return pay_code_data;
        }

        public void setPay_code_data(PayCodeDataEntity pay_code_data) {
            this.pay_code_data = pay_code_data;
        }

        public StatisticDataEntity getStatistic_data() {
            return statistic_data;
        }

        public void setStatistic_data(StatisticDataEntity statistic_data) {
            this.statistic_data = statistic_data;
        }

        /**
         * Returns false both for an explicit false and for a bean where the flag was never set.
         */
        public boolean isJ_avail() {
            return j_avail;
        }

        public void setJ_avail(boolean j_avail) {
            this.j_avail = j_avail;
        }

        /**
         * Holds a single facebookID string, which is null when the section was filled without it.
         */
        public static class ServiceDataEntity {
            private String facebookID;

            public String getFacebookID() {
                return facebookID;
            }

            public void setFacebookID(String facebookID) {
                this.facebookID = facebookID;
            }
        }

        public static class StatisticDataEntity {
            /**
             * Four iOS-side ids and keys kept as text. Nothing here checks that they are present
             * or non-empty, so readers must test each value before use.
             */
            private String iOS_bugly_appID;
            // kochava
            private String iOS_Kochava_appID;
            private String iOS_Appsflyer_devKey;
            // 苹果appID
            private String iOS_Apple_appID;

            /**
             * The accessor capitalises the first letter after the get prefix, so field
             * iOS_bugly_appID becomes getIOS_bugly_appID. The same rule applies to the other three
             * accessors.
             */
            public String getIOS_bugly_appID() {
                return iOS_bugly_appID;
            }

            public void setIOS_bugly_appID(String iOS_bugly_appID) {
                this.iOS_bugly_appID = iOS_bugly_appID;
            }

            public String getIOS_Kochava_appID() {
                return iOS_Kochava_appID;
            }

            public void setIOS_Kochava_appID(String iOS_Kochava_appID) {
                this.iOS_Kochava_appID = iOS_Kochava_appID;
            }

            public String getIOS_Appsflyer_devKey() {
                return iOS_Appsflyer_devKey;
            }

            public void setIOS_Appsflyer_devKey(String iOS_Appsflyer_devKey) {
                this.iOS_Appsflyer_devKey = iOS_Appsflyer_devKey;
            }

            public String getIOS_Apple_appID() {
                return iOS_Apple_appID;
            }

            public void setIOS_Apple_appID(String iOS_Apple_appID) {
                this.iOS_Apple_appID = iOS_Apple_appID;
            }
        }

        /**
         * Eight string lists. An unset list is null, not empty. Nothing keeps a list and its
         * _description partner the same length, so a reader pairing google.get(i) with
         * google_description.get(i) must check both sizes first.
         */
        public static class PayCodeDataEntity {
            private List<String> google;
            private List<String> google_description;
            private List<String> ios;
            private List<String> ios_description;
            private List<String> brivetor;
            private List<String> brivetor_description;
            private List<String> ios_ill;
            private List<String> google_ill;

            /**
             * Returns the stored list itself, not a copy, so a caller that adds or removes entries
             * changes this bean's contents.
             */
            public List<String> getGoogle() {
                return google;
            }

            /**
             * Stores the given list reference without copying, so later changes the caller makes
             * to that list show up here.
             */
            public void setGoogle(List<String> google) {
                this.google = google;
            }

            public List<String> getGoogle_description() {
                return google_description;
            }

            public void setGoogle_description(List<String> google_description) {
                this.google_description = google_description;
            }

            public List<String> getIos() {
                return ios;
            }

            public void setIos(List<String> ios) {
                this.ios = ios;
            }

            public List<String> getIos_description() {
                return ios_description;
            }

            public void setIos_description(List<String> ios_description) {
                this.ios_description = ios_description;
            }

            public List<String> getBrivetor() {
                return brivetor;
            }

            public void setBrivetor(List<String> brivetor) {
                this.brivetor = brivetor;
            }

            public List<String> getBrivetor_description() {
                return brivetor_description;
            }

            public void setBrivetor_description(List<String> brivetor_description) {
                this.brivetor_description = brivetor_description;
            }

            public List<String> getIos_ill() {
                return ios_ill;
            }

            public void setIos_ill(List<String> ios_ill) {
                this.ios_ill = ios_ill;
            }

            public List<String> getGoogle_ill() {
                return google_ill;
            }

            public void setGoogle_ill(List<String> google_ill) {
                this.google_ill = google_ill;
            }
        }
    }
}
