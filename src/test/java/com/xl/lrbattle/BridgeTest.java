/*
 * Calls each StarSDKUtil bridge method as the game would and reads the answers sent back to the
 * game object, mostly as JSON, through GameTest helpers. Server routes are wrapped or changed to
 * hold back or alter answers, as in the login made before init finishes. Calls whose answers
 * arrive on other threads are awaited with Wait.until. The last test runs the same calls with an
 * AIR extension context and checks that the messages go to its events and none to UnityPlayer.
 */
package com.xl.lrbattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.adobe.fre.FREContext;
import com.unity3d.player.UnityPlayer;
import com.xl.activity.FlashPlayerActivity;
import com.xl.ane.StarDragonExtension;
import com.xl.lrbattle.zendanix.UnityPlayerActivity;
import com.xl.utils.GameInterFace;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import mobi.zendanix.integrate.dialog.LoginChannelDialog110_Portrait;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.game.RoleInfo;
import standin.GameTest;
import standin.SdkServer;
import standin.Ui;
import standin.Wait;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest extends GameTest {
    /**
     * Names the game object that is to receive every callback message.
     */
    private static final String INIT = "{\"ObserverGameObject\":\"GameRoot\"}";

    @Test
    public void initAnswersWithTheGameSettings() throws Exception {
        launch();
        StarSDKUtil.init(INIT);
        // The init answer carries the game settings taken from the app's configuration: its acid,
        // whether the SDK login is shown, platform type, game name and SDK version.
        JSONObject init = json(GameInterFace.STARSDK_INIT_CALLBACK);
        assertEquals("0", init.getString("code"));
        assertEquals("10001", init.getString("acid"));
        assertTrue(init.getBoolean("isShowSDKLogin"));
        assertEquals("zendanix", init.getString("platformType"));
        assertEquals("Zendanix Demo", init.getString("gameName"));
        assertEquals("v1", init.getString("sdkVersion"));
        assertEquals("GameRoot", UnityPlayer.messages.get(0)[0]);
        // With no sandbox entry in the meta-data, init shows no dialog.
        assertNull("no sandbox alert when live", ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void sandboxShowsItsAlert() throws Exception {
        setMeta("Star_Sandbox", "1");
        launch();
        StarSDKUtil.init(INIT);
        // The sandbox alert is posted to the main looper, so it shows only after idling.
        ShadowLooper.idleMainLooper();
        assertEquals("当前为沙箱模式", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aLoginBeforeInitIsAnsweredAfterIt() throws Exception {
        CountDownLatch initData = new CountDownLatch(1);
        SdkServer.Handler init = server.routeOf("api.sdkvendor.example/sdk/init");
        // Wraps the init route's own handler so its answer waits on the latch; the SDK stays not
        // ready until countDown.
        server.route("api.sdkvendor.example/sdk/init", r -> {
            initData.await();
            return init.answer(r);
        });
        UnityPlayerActivity game = launch();
        StarSDKUtil.login();
        ShadowLooper.idleMainLooper();
        // The login call made before the SDK is ready shows no channel dialog yet.
        assertNull("the SDK is not ready yet", Ui.shown(game, LoginChannelDialog110_Portrait.class));
        initData.countDown();
        // Releasing init lets the held login go ahead, and the channel dialog shows without a
        // second call.
        Wait.until(() -> Ui.shown(game, LoginChannelDialog110_Portrait.class) != null);
        Ui.click(Ui.shown(game, LoginChannelDialog110_Portrait.class), "Play as Guest");
        JSONObject login = json(GameInterFace.STARSDK_LOGIN_CALLBACK);
        assertEquals("0", login.getString("code"));
        // The session key sent to the game is the one the server gave the new guest account.
        assertEquals(server.accounts.get(login.getString("uid")).sessionKey, login.getString("sessionkey"));

        StarSDKUtil.logout();
        // Logout answers with exactly this JSON, and the SDK then reports no login.
        Wait.until(() -> "{\"code\":\"0\"}".equals(message(GameInterFace.STARSDK_LOGOUT_CALLBACK)));
        assertFalse(StarSDK.getInstance().isLogin());
    }

    @Test
    public void payAnswersPayOrPayCancel() throws Exception {
        UnityPlayerActivity game = launch();
        StarSDKUtil.init(INIT);
        Wait.until(() -> message(GameInterFace.STARSDK_INIT_CALLBACK) != null && billing.inventoryQueries > 0);
        Thread.sleep(100); // billing takes one request at a time: let init's inventory query end
        String order = "{\"cporderid\":\"cp-1\",\"price\":\"0.99\",\"fpid\":\"smtest4\",\"openid\":\"u1\","
                + "\"userServerId\":\"3\",\"sparName\":\"gems\"}";
        StarSDKUtil.pay(order);
        // The first pay answers code -1, yet the server has received an order id request carrying
        // the game's order id as cp_order_id.
        assertEquals("-1", json(GameInterFace.STARSDK_PAY_CALLBACK).getString("code"));
        assertEquals("cp-1", server.to("pay.sdkvendor.example/payment/google/get_order_id").get(0).json().getString("cp_order_id"));

        Thread.sleep(3100); // pay() refuses a second call within 3 s
        // With the server's pay status changed, the second pay gets as far as starting an activity
        // for result.
        server.payStatus = 2;
        StarSDKUtil.pay(order);
        Wait.until(() -> shadowOf(game).peekNextStartedActivityForResult().requestCode >= 0); // past the launch's start (-1)
        // Cancelling that activity makes the game hear a pay-cancel answer with code 0.
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("0", json(GameInterFace.STARSDK_PAYCANCEL_CALLBACK).getString("code"));
    }

    @Test
    public void extendDataSavesTheRoleAndSkuDetailsAnswer() throws Exception {
        launch();
        StarSDKUtil.init(INIT);
        StarSDKUtil.submitExtendData("{\"type\":\"Type_EnterGame\",\"openid\":\"u1\",\"userName\":\"Hero\",\"userLv\":\"12\","
                + "\"userServerId\":\"3\",\"userServerName\":\"S3\",\"userPartyName\":\"Guild\",\"userVipLv\":\"2\","
                + "\"userPartyId\":\"7\",\"power\":\"900\",\"professionid\":\"1\",\"partyroleid\":\"2\"}");
        ShadowLooper.idleMainLooper();
        // roleInfo is private to DefaultGameMethod, so it is read by reflection to check what the
        // extend data stored.
        Field field = DefaultGameMethod.class.getDeclaredField("roleInfo");
        field.setAccessible(true);
        RoleInfo role = (RoleInfo) field.get(DefaultGameMethod.getInstance());
        assertEquals("Hero", role.getRoleName());
        assertEquals("S3", role.getArea());
        // The VIP level "2" is stored as "vip2".
        assertEquals("vip2", role.getVip());
        assertEquals("12", role.getLevel());

        StarSDKUtil.getSkuDetails("smtest4,smtest5");
        // getSkuDetails answers code 0 at once; the details arrive in a later message.
        assertEquals("0", json(GameInterFace.STARSDK_SKUDETAILS_CALLBACK).getString("code"));
        // Sends a details message straight through the SDK to check its shape: the products as a
        // "details" array.
        StarSDK.getInstance().SendSkuDetailsMessage("0", java.util.Arrays.asList(new JSONObject().put("productId", "smtest4")));
        assertEquals("smtest4", json(GameInterFace.STARSDK_SKUDETAILS_CALLBACK).getJSONArray("details")
                .getJSONObject(0).getString("productId"));
    }

    @Test
    public void backKeyAsksThenTellsTheGameToExit() throws Exception {
        UnityPlayerActivity game = launch();
        StarSDKUtil.init(INIT);
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming the exit dialog sends the exit callback with an empty message and finishes
        // the game activity.
        assertEquals("", message(GameInterFace.STARSDK_DOEXIT_CALLBACK));
        assertTrue(game.isFinishing());
    }

    @Test
    public void theGameHearsOfAFacebookShare() throws Exception {
        UnityPlayerActivity game = launch();
        DefaultGameMethod.getInstance().facebookShare();
        Wait.until(() -> shadowOf(game).peekNextStartedActivityForResult().requestCode >= 0); // past the launch's start (-1)
        // The share's Facebook screen is built from the intent the game started, its Cancel
        // clicked, and its result fed back to the game.
        Activity facebook = Robolectric.buildActivity(com.facebook.FacebookActivity.class,
                shadowOf(game).peekNextStartedActivityForResult().intent).setup().get();
        Ui.clickIn(facebook.getWindow().getDecorView(), "Cancel");
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent,
                shadowOf(facebook).getResultCode(), shadowOf(facebook).getResultIntent());
        Wait.until(() -> "取消分享".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void channelHooksTakeTheirCallsQuietly() throws Exception {
        launch();
        StarSDKUtil.init(INIT);
        // Counts the messages sent so far, so the hooks below can be shown to add none.
        int sent = UnityPlayer.messages.size();
        StarSDKUtil.checkOrderSuccess("{\"cporderid\":\"cp-9\",\"status\":\"1\"}");
        StarSDKUtil.showFloatView();
        StarSDKUtil.hideFloatView();
        StarSDKUtil.showExitDialog();
        ShadowLooper.idleMainLooper();
        // checkOrderSuccess keeps the order id it was given in the SDK's order info.
        assertEquals("cp-9", StarSDK.getInstance().checkOrderInfo.cporderid);
        assertEquals(sent, UnityPlayer.messages.size());
    }

    @Test
    public void anAirGameGetsTheSameMessages() throws Exception {
        launch();
        // Building the Flash player activity and an extension context sends the messages to
        // FREContext.events; each event holds the callback name, then its payload.
        Robolectric.buildActivity(FlashPlayerActivity.class).setup();
        new StarDragonExtension().createContext("");
        StarSDKUtil.init(INIT);
        StarSDKUtil.logout();
        // Init and logout make two events; the SKU details answer makes a third.
        Wait.until(() -> FREContext.events.size() == 2);
        StarSDKUtil.getSkuDetails("smtest4");
        Wait.until(() -> FREContext.events.size() == 3);
        assertEquals(GameInterFace.STARSDK_SKUDETAILS_CALLBACK, FREContext.events.get(2)[0]);
        assertEquals(GameInterFace.STARSDK_INIT_CALLBACK, FREContext.events.get(0)[0]);
        assertEquals("zendanix", new JSONObject(FREContext.events.get(0)[1]).getString("platformType"));
        assertEquals(GameInterFace.STARSDK_LOGOUT_CALLBACK, FREContext.events.get(1)[0]);
        // No message at all goes through UnityPlayer in this setup.
        assertEquals(0, UnityPlayer.messages.size());
    }
}
