package mobi.zendanix.integrate.util;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.zendanix.integrate.game.Constants;
import standin.SdkServer;
import standin.ServerTest;
import standin.Wait;

@RunWith(RobolectricTestRunner.class)
public class BossLoggerTest extends ServerTest {
    private static final String LOGS = "logs.example/api/logs/init";

    /**
     * These statics are read by every log call, so they must be set before any event is logged;
     * the loop below expects them in each record.
     */
    @Before
    public void setUp() throws Exception {
        Constants.ZENDANIX_PACKET_ID = 7;
        Constants.DEVICE_ID = "dev-1";
        Constants.LANGUAGE_TYPE = "en";
        BossLogger.gameVersion = "2.0";
        BossLogger.sdkVersion = "1.4.7";
    }

    @Test
    public void everyEventReachesTheLogServerWithItsFields() throws Exception {
        BossLogger.logCreateRole("t1", "acc", "hero", "s1");
        BossLogger.logPayment("t2", "acc", "hero", "s1", "9", "USD", "gem60");
        BossLogger.logAddGameCoin("t3", "acc", "hero", "s1", "50", "9");
        BossLogger.logConsumeGameCoin("t4", "acc", "hero", "s1", "20", "9");
        BossLogger.logNoviceGuide("t5", "acc", "hero", "s1", "3");
        BossLogger.logGameInit("t6");
        BossLogger.logLogin("t7", "acc", "1", "guest");
        BossLogger.logRegister("t8", "acc", "0", "member");
        BossLogger.logGuestBindFacebook("t9", "acc", "1");
        // The log calls return before the server has seen every post, so the test waits for the
        // count to reach nine, one per call above.
        Wait.until(() -> server.to(LOGS).size() == 9);

        // Ten slots so the time numbers 1 to 9 can index directly; slot 0 stays empty.
        JSONObject[] byTime = new JSONObject[10];
        for (SdkServer.Req r : server.to(LOGS)) {
            JSONObject json = r.json();
            // The time argument is echoed as "dateTime"; for "t7", substring(1) gives "7", so the
            // login record lands in byTime[7].
            byTime[Integer.parseInt(json.getString("dateTime").substring(1))] = json;
            // The fields set in setUp must appear in all nine records, whichever event produced
            // them.
            assertEquals(7, json.getInt("packageId"));
            assertEquals("dev-1", json.getString("deviceCode"));
            assertEquals("2.0", json.getString("gameVersion"));
            assertEquals("1.4.7", json.getString("sdkVersion"));
            assertEquals("en", json.getString("lang"));
        }
        assertEquals("create_role", byTime[1].getString("logType"));
        assertEquals("hero", byTime[1].getString("roleName"));
        assertEquals("s1", byTime[1].getString("serverId"));
        assertEquals("payment", byTime[2].getString("logType"));
        assertEquals("USD", byTime[2].getString("payMoneyType"));
        assertEquals("gem60", byTime[2].getString("payInfo"));
        assertEquals("add_game_coin", byTime[3].getString("logType"));
        assertEquals("50", byTime[3].getString("coinCount"));
        assertEquals("del_game_coin", byTime[4].getString("logType"));
        assertEquals("20", byTime[4].getString("coinCount"));
        // The novice-guide call is logged under the type "greenhand", with its step as "level".
        assertEquals("greenhand", byTime[5].getString("logType"));
        assertEquals("3", byTime[5].getString("level"));
        assertEquals("game_init", byTime[6].getString("logType"));
        assertEquals("login", byTime[7].getString("logType"));
        assertEquals("guest", byTime[7].getString("regType"));
        assertEquals("reg", byTime[8].getString("logType"));
        // The key includes a trailing space and must match the record's key character for
        // character.
        assertEquals("0", byTime[8].getString("requestStatus "));
        assertEquals("gs_bind_fb", byTime[9].getString("logType"));
        assertEquals("acc", byTime[9].getString("bindAccount"));
    }
}
