/*
 * Serializable holder for one payment request: the payer, the game's own order id, the upstream
 * channel's order id, the server, the amount, the callback address and extra JSON parameters.
 * Callers set the fields before starting a purchase, and the payment code reads them back through
 * the getters.
 */
package mobi.zendanix.integrate.game;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 支付所需信息
 */
public class PayInfo implements Serializable{

	private String userId; // 支付人ID
	private String channelOrderId; // 上游渠道的订单Id
	private JSONObject ext; // 附加参数
	private String callBackUrl; // 支付回调通知地址
	private int gameServerId; // 区服id
	private String cpOrderId;// cp支付定单号
	private float totalFee;// 实际支付金额
	/**
	 * Starts false; setIsChange and setChange both write this field, so either one can be used.
	 */
	private boolean isChange=false;
	/**
	 * Stored as given; this class does no conversion with ratio, totalFee or coinName.
	 */
	private int ratio;
	private String coinName;
	private String appId;

	/**
	 * Same effect as setChange.
	 */
	public void setIsChange(boolean change) {
		this.isChange = change;
	}

	public String getCallBackUrl() {
		return callBackUrl;
	}

	public void setCallBackUrl(String callBackUrl) {
		this.callBackUrl = callBackUrl;
	}

	public int getGameServerId() {
		return gameServerId;
	}

	public void setGameServerId(int gameServerId) {
		this.gameServerId = gameServerId;
	}

	public String getCpOrderId() {
		return cpOrderId;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public float getTotalFee() {
		return totalFee;
	}

	/**
	 * Float amount as passed in; no rounding or range check is applied.
	 */
	public void setTotalFee(float totalFee) {
		this.totalFee = totalFee;
	}

	public int getRatio() {
		return ratio;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public String getCoinName() {
		return coinName;
	}

	public void setCoinName(String coinName) {
		this.coinName = coinName;
	}

	public boolean isChange() {
		return isChange;
	}

	public void setChange(boolean isChange) {
		this.isChange = isChange;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getChannelOrderId() {
		return channelOrderId;
	}

	public void setChannelOrderId(String channelOrderId) {
		this.channelOrderId = channelOrderId;
	}

	public JSONObject getExt() {
		return ext;
	}

	/**
	 * Stores the caller's JSONObject reference directly, so later edits to that object show
	 * through getExt.
	 */
	public void setExt(JSONObject ext) {
		this.ext = ext;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

}
