/*
 * Bridges the StarSDK base class to the channel SDK. Each overridden handler reads state that the
 * base class holds (currentActivity, payInfo, extendInfo) and forwards one call to the GameMethod
 * singleton. Outcomes come back through the listeners that UnityPlayerActivity registers on that
 * same singleton.
 */
package com.xl.lrbattle.zendanix;

import com.xl.lrbattle.StarSDK;

import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.method.GameMethod;

public class StarSDK_zendanix  extends StarSDK {
	
	@Override
	protected void OnLoginHandler(){
		GameMethod.getInstance().login(currentActivity);
	}

	@Override
	protected void OnLogoutHandler(){
		GameMethod.getInstance().logout(currentActivity);
	}

	@Override
	protected void OnPayHandler(){
		try {
			PayInfo payData = new PayInfo();
			// userServerId and price must be numeric strings: "12" becomes 12 and "4.99" becomes
			// 4.99f. A value such as "abc" throws NumberFormatException, which the catch below
			// absorbs, so pay is never called.
			payData.setGameServerId(Integer.parseInt(payInfo.userServerId));
			payData.setCpOrderId(payInfo.cporderid);
			payData.setTotalFee(Float.parseFloat(payInfo.price));
			payData.setRatio(10);
			payData.setIsChange(false);
			payData.setCoinName(payInfo.sparName);
			payData.setUserId(payInfo.openid);
			payData.setChannelOrderId(payInfo.fpid);
			GameMethod.getInstance().pay(currentActivity, payData);
		} catch (Exception e) {}
		
	}
		
	@Override
	protected void OnSubmitExtendDataHandler(){
		RoleInfo roleInfo = new RoleInfo();
		roleInfo.setRoleId(extendInfo.openid);
		roleInfo.setRoleName(extendInfo.userName);
		roleInfo.setAreaId(extendInfo.userServerId);
		roleInfo.setArea(extendInfo.userServerName);
		roleInfo.setSociaty(extendInfo.userPartyName);
		// The VIP level is sent as text with a prefix, so level 3 becomes "vip3".
		roleInfo.setVip("vip" + extendInfo.userVipLv);
		roleInfo.setLevel(extendInfo.userLv);
		roleInfo.setExtInfo("");
		GameMethod.getInstance().saveRoleInfo(currentActivity, roleInfo);
	}
	private void facebookLike(){
		GameMethod.getInstance().facebookLike(currentActivity.getBaseContext());
	}
	private void facebookInvite(){
		GameMethod.getInstance().facebookInvite();
	}
	private void share(){
		GameMethod.getInstance().facebookShare();
	}
}
