/*
 * Sends analytics records for game events to a logging server. Each public method builds a fresh
 * JSONObject with a logType tag, event fields from its arguments, and common fields taken from
 * Constants and from this class's static version fields. It then posts the JSON text to one shared
 * endpoint through HttpHelper.post. The callback only writes the reply body or a failure note to
 * DebugLog. Callers must assign gameVersion and sdkVersion, and set up the Constants values,
 * before the first log call, because every method reads them at call time.
 */
package mobi.zendanix.integrate.util;

import android.util.Log;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.httputil.HttpHelper;

import org.json.JSONObject;

/**
 * 向服务器发送日志
 */
public class BossLogger {

    /**
     * Read by every log method when it runs. With org.json, put with a null value removes the key,
     * so while this field is unset the payload simply has no gameVersion key.
     */
    public static String gameVersion; // 游戏版本

    /**
     * Follows the same rule as gameVersion: if it is unset, the sdkVersion key is left out of
     * every record.
     */
    public static String sdkVersion; // SDK版本号

    public static String channelTag;


    /**
     * 游戏角色创建日志
     *
     * @param dateTime
     * @param loginAccount
     * @param roleName
     * @param serverId
     */
    public static void logCreateRole(String dateTime, String loginAccount, String roleName, String serverId) {

        DebugLog.log("游戏角色创建日志");

        // A new JSONObject is made on each call, so payloads share no state between calls.
        JSONObject json = new JSONObject();

        // The try covers both building and sending. Any exception is printed and swallowed, so the
        // caller never learns that a record failed.
        try {

            // logType is the only field that tells record kinds apart, because every method posts
            // to the same endpoint. Here create_role marks a new game role.
            json.put("logType", "create_role");
            json.put("dateTime", dateTime);
            json.put("loginAccount", loginAccount);
            // packageId, deviceCode and lang are read from Constants at each call, so values set
            // later only affect later records.
            json.put("packageId", Constants.ZENDANIX_PACKET_ID);
            json.put("deviceCode", Constants.DEVICE_ID);
            json.put("roleName", roleName);
            json.put("serverId", serverId);

            json.put("gameVersion", gameVersion);
            json.put("sdkVersion", sdkVersion);// 游戏使用的游戏SDK版本号
            json.put("lang", Constants.LANGUAGE_TYPE);

            // POST参数
            String postJson = json.toString();
            // The JSON text is the POST body. The callback below only logs the outcome, so a lost
            // or rejected record is neither retried nor reported back to the caller.
            HttpHelper.post("http://logs.example/api/logs/init", postJson, new Callback() {

                @Override
                public void onResponse(Response response) throws IOException {

                    // Only the response itself is null-checked. body().string() reads the whole
                    // body into memory, and if reading fails the IOException propagates out of
                    // onResponse.
                    if (response != null) {
                        String body = response.body().string();
                        DebugLog.log("createRole onResponse = " + body);
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    DebugLog.log("createRole --- onFailure");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 游戏充值日志
     *
     * @param dateTime
     * @param loginAccount
     * @param roleName
     * @param serverId
     * @param level
     * @param payMoneyType
     * @param payInfo
     */
    public static void logPayment(String dateTime, String loginAccount, String roleName, String serverId, String level, String payMoneyType, String payInfo) {

        DebugLog.log("请求充值日志");

        JSONObject json = new JSONObject();

        try {

            // A payment record adds level, payMoneyType and payInfo to the common fields. All are
            // Strings passed through as given, so a level of "12" is sent as the JSON string "12",
            // not as a number.
            json.put("logType", "payment");
            json.put("dateTime", dateTime);
            json.put("loginAccount", loginAccount);
            json.put("packageId", Constants.ZENDANIX_PACKET_ID);
            json.put("deviceCode", Constants.DEVICE_ID);
            json.put("roleName", roleName);
            json.put("serverId", serverId);
            json.put("level", level);
            json.put("payMoneyType", payMoneyType);
            json.put("payInfo", payInfo);

            json.put("gameVersion", gameVersion);
            json.put("sdkVersion", sdkVersion);// 游戏使用的游戏SDK版本号
            json.put("lang", Constants.LANGUAGE_TYPE);
            // Writes the full payload to logcat at error level under tag TAG before sending it.
            Log.e("TAG", json.toString());
            // POST参数
            String postJson = json.toString();
            HttpHelper.post("http://logs.example/api/logs/init", postJson, new Callback() {

                @Override
                public void onResponse(Response response) throws IOException {

                    if (response != null) {
                        String body = response.body().string();
                        DebugLog.log("requestRecharge onResponse = " + body);
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    DebugLog.log("requestRecharge --- onFailure");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得游戏币日志
     *
     * @param dateTime
     * @param loginAccount
     * @param roleName
     * @param serverId
     * @param coinCount
     * @param level
     */
    public static void logAddGameCoin(String dateTime, String loginAccount, String roleName, String serverId, String coinCount, String level) {

        DebugLog.log("获得游戏币日志");

        JSONObject json = new JSONObject();

        try {

            // coinCount arrives as a String, so a gain of 500 is sent as "500". The server must
            // convert it if it needs a number.
            json.put("logType", "add_game_coin");
            json.put("dateTime", dateTime);
            json.put("loginAccount", loginAccount);
            json.put("packageId", Constants.ZENDANIX_PACKET_ID);
            json.put("deviceCode", Constants.DEVICE_ID);
            json.put("roleName", roleName);
            json.put("serverId", serverId);
            json.put("level", level);
            json.put("coinCount", coinCount);

            json.put("gameVersion", gameVersion);
            json.put("sdkVersion", sdkVersion);// 游戏使用的游戏SDK版本号
            json.put("lang", Constants.LANGUAGE_TYPE);

            // POST参数
            String postJson = json.toString();
            HttpHelper.post("http://logs.example/api/logs/init", postJson, new Callback() {

                @Override
                public void onResponse(Response response) throws IOException {

                    if (response != null) {
                        String body = response.body().string();
                        DebugLog.log("getGameMoney onResponse = " + body);
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    DebugLog.log("getGameMoney --- onFailure");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 消耗游戏币日志
     *
     * @param dateTime
     * @param loginAccount
     * @param roleName
     * @param serverId
     * @param coinCount
     * @param level
     */
    public static void logConsumeGameCoin(String dateTime, String loginAccount, String roleName, String serverId, String coinCount, String level) {
        DebugLog.log("消耗游戏币日志");

        JSONObject json = new JSONObject();

        try {
            // Uses the same key set as logAddGameCoin. Only the logType value del_game_coin
            // separates spending from gains.
            json.put("logType", "del_game_coin");
            json.put("dateTime", dateTime);
            json.put("loginAccount", loginAccount);
            json.put("packageId", Constants.ZENDANIX_PACKET_ID);
            json.put("deviceCode", Constants.DEVICE_ID);
            json.put("roleName", roleName);
            json.put("serverId", serverId);
            json.put("level", level);
            json.put("coinCount", coinCount);

            json.put("gameVersion", gameVersion); // 游戏版本号
            json.put("sdkVersion", sdkVersion);// 游戏使用的游戏SDK版本号
            json.put("lang", Constants.LANGUAGE_TYPE);

            // POST参数
            String postJson = json.toString();
            HttpHelper.post("http://logs.example/api/logs/init", postJson, new Callback() {

                @Override
                public void onResponse(Response response) throws IOException {

                    if (response != null) {
                        String body = response.body().string();
                        DebugLog.log("consumeGameMoney onResponse = " + body);
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    DebugLog.log("consumeGameMoney --- onFailure");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 完成新手教学日志
     *
     * @param dateTime
     * @param loginAccount
     * @param roleName
     * @param serverId
     * @param level
     */
    public static void logNoviceGuide(String dateTime, String loginAccount, String roleName, String serverId, String level) {

        DebugLog.log("完成新手指引");

        JSONObject json = new JSONObject();

        try {

            // A greenhand record carries role, server and level but no coin or payment fields.
            json.put("logType", "greenhand");
            json.put("dateTime", dateTime);
            json.put("loginAccount", loginAccount);
            json.put("packageId", Constants.ZENDANIX_PACKET_ID);
            json.put("deviceCode", Constants.DEVICE_ID);
            json.put("roleName", roleName);
            json.put("serverId", serverId);
            json.put("level", level);

            json.put("gameVersion", gameVersion); // 游戏版本号
            json.put("sdkVersion", sdkVersion);// 游戏使用的游戏SDK版本号
            json.put("lang", Constants.LANGUAGE_TYPE);

            // POST参数
            String postJson = json.toString();
            HttpHelper.post("http://logs.example/api/logs/init", postJson, new Callback() {

                @Override
                public void onResponse(Response response) throws IOException {

                    if (response != null) {
                        String body = response.body().string();
                        DebugLog.log("completeNovicegGuidelines onResponse = " + body);
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    DebugLog.log("completeNovicegGuidelines --- onFailure");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * app 初始化日志
     *
     * @param dateTime
     */
    public static void logGameInit(String dateTime) {

        DebugLog.log("游戏初始化");

        JSONObject json = new JSONObject();

        try {
            // This record has no loginAccount, roleName or serverId keys, only dateTime plus the
            // common fields.
            json.put("logType", "game_init");
            json.put("dateTime", dateTime);
            json.put("packageId", Constants.ZENDANIX_PACKET_ID);
            json.put("deviceCode", Constants.DEVICE_ID);
            json.put("gameVersion", gameVersion); // 游戏版本号
            json.put("sdkVersion", sdkVersion);// 游戏使用的游戏SDK版本号
            json.put("lang", Constants.LANGUAGE_TYPE); // 语言

            // POST参数
            String postJson = json.toString();
            HttpHelper.post("http://logs.example/api/logs/init", postJson, new Callback() {

                @Override
                public void onResponse(Response response) throws IOException {

                    if (response != null) {
                        String body = response.body().string();
                        DebugLog.log("appInit onResponse = " + body);
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    DebugLog.log("appInit --- onFailure");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登陆日志
     *
     * @param dateTime
     * @param loginAccount
     * @param requestStatus
     * @param regType
     */
    public static void logLogin(String dateTime, String loginAccount, String requestStatus, String regType) {

        DebugLog.log("登录请求");

        JSONObject json = new JSONObject();

        try {

            // The caller's requestStatus and regType strings are sent unchanged. No set of allowed
            // values is checked here.
            json.put("logType", "login");
            json.put("dateTime", dateTime);
            json.put("loginAccount", loginAccount);
            json.put("packageId", Constants.ZENDANIX_PACKET_ID);
            json.put("deviceCode", Constants.DEVICE_ID);
            json.put("requestStatus ", requestStatus);
            json.put("regType", regType);
            json.put("gameVersion", gameVersion);
            json.put("sdkVersion", sdkVersion); // 游戏使用的游戏SDK版本号
            json.put("lang", Constants.LANGUAGE_TYPE);

            // POST参数
            String postJson = json.toString();
            // Prints the payload to logcat before posting, just as logPayment does.
            Log.e("====", "requestLogin = " + json.toString());
            HttpHelper.post("http://logs.example/api/logs/init", postJson, new Callback() {

                @Override
                public void onResponse(Response response) throws IOException {

                    if (response != null) {
                        String body = response.body().string();
                        DebugLog.log("requestLogin onResponse = " + body);
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    DebugLog.log("requestLogin --- onFailure");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册日志
     *
     * @param dateTime
     * @param loginAccount
     * @param requestStatus 注册请求结果
     * @param regType       注册方式
     */
    public static void logRegister(String dateTime, String loginAccount, String requestStatus, String regType) {

        // 用户注册请求日志

        DebugLog.log("注册请求");

        JSONObject json = new JSONObject();

        try {

            // Uses the same key set as the login record. Only the logType value reg differs.
            json.put("logType", "reg");
            json.put("dateTime", dateTime);
            json.put("loginAccount", loginAccount);
            json.put("packageId", Constants.ZENDANIX_PACKET_ID);
            json.put("deviceCode", Constants.DEVICE_ID);
            json.put("requestStatus ", requestStatus);
            json.put("regType", regType);
            json.put("gameVersion", gameVersion); // 游戏版本号
            json.put("sdkVersion", sdkVersion);// 游戏使用的游戏SDK版本号
            json.put("lang", Constants.LANGUAGE_TYPE);

            // POST参数
            String postJson = json.toString();
            HttpHelper.post("http://logs.example/api/logs/init", postJson, new Callback() {

                @Override
                public void onResponse(Response response) throws IOException {

                    if (response != null) {
                        String body = response.body().string();
                        DebugLog.log("requestRegister onResponse = " + body);
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    DebugLog.log("requestRegister --- onFailure");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 游客绑定FB
     *
     * @param dateTime
     * @param loginAccount
     * @param requestStatus
     */
    public static void logGuestBindFacebook(String dateTime, String loginAccount, String requestStatus) {

        DebugLog.log("游客绑定fb");

        JSONObject json = new JSONObject();

        try {

            // bindAccount receives the same loginAccount argument, so the two keys always hold the
            // same value, or are both absent when it is null.
            json.put("logType", "gs_bind_fb");
            json.put("dateTime", dateTime);
            json.put("loginAccount", loginAccount);
            json.put("packageId", Constants.ZENDANIX_PACKET_ID);
            json.put("deviceCode", Constants.DEVICE_ID);
            json.put("bindAccount", loginAccount);
            json.put("requestStatus ", requestStatus);

            json.put("gameVersion", gameVersion); // 游戏版本号
            json.put("sdkVersion", sdkVersion);// 游戏使用的游戏SDK版本号
            json.put("lang", Constants.LANGUAGE_TYPE);


            // POST参数
            String postJson = json.toString();
            HttpHelper.post("http://logs.example/api/logs/init", postJson, new Callback() {

                @Override
                public void onResponse(Response response) throws IOException {

                    if (response != null) {
                        String body = response.body().string();
                        DebugLog.log("guestBindFacebook onResponse = " + body);
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    DebugLog.log("guestBindFacebook --- onFailure");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
