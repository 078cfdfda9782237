package com.renmevik.cat.resources;

public final class R {

    public static final class array {
        public static final int calendar = 2131721989;
        public static final int contacts = 2131721990;
        public static final int phone = 2131721991;
        public static final int sms = 2131721992;
        public static final int storage = 2131721993;
    }

    public static final class attr {
    }

    public static final class color {
        public static final int colorAccent = 2131034156;
        public static final int colorPrimary = 2131034157;
        public static final int colorPrimaryDark = 2131034158;
    }

    public static final class dimen {
        public static final int dp_10 = 2131099825;
    }

    public static final class drawable {
        public static final int star_smallicon = 2131165346;
        public static final int unity_static_splash = 2131165347;
    }

    public static final class mipmap {
        public static final int app_icon = 2131590915;
        public static final int app_icon_round = 2131590916;
        public static final int ic_launcher_background = 2131590917;
    }

    public static final class string {
        public static final int app_name = 2131427362;
        public static final int message_permission_always_failed = 2131427487;
        public static final int message_permission_rationale = 2131427486;
        public static final int permission_calendar = 2131427477;
        public static final int permission_camera = 2131427474;
        public static final int permission_contact = 2131427475;
        public static final int permission_location = 2131427476;
        public static final int permission_microphone = 2131427478;
        public static final int permission_name_calendar = 2131427489;
        public static final int permission_name_camera = 2131427490;
        public static final int permission_name_contacts = 2131427491;
        public static final int permission_name_location = 2131427492;
        public static final int permission_name_microphone = 2131427493;
        public static final int permission_name_phone = 2131427494;
        public static final int permission_name_sensors = 2131427495;
        public static final int permission_name_sms = 2131427496;
        public static final int permission_name_storage = 2131427497;
        public static final int permission_phone = 2131427480;
        public static final int permission_sensors = 2131427481;
        public static final int permission_setting = 2131427488;
        public static final int permission_sms = 2131427482;
        public static final int permission_storage = 2131427479;
        public static final int star_cancel = 2131427473;
        public static final int star_failure = 2131427484;
        public static final int star_resume = 2131427472;
        public static final int star_setting = 2131427471;
        public static final int successfully = 2131427483;
        public static final int title_dialog = 2131427485;
    }

    public static final class style {
        public static final int BaseUnityTheme = 2131493258;
        public static final int UnityThemeSelector = 2131493257;
        public static final int UnityThemeSelector_Translucent = 2131493259;
        public static final int permission_PermissionActivity = 2131493256;
    }

    public static final class xml {
        public static final int network_security_config = 2131656452;
    }
}
