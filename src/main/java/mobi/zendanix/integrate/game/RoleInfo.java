/*
 * Plain data holder for the player's in-game character: VIP level, level, name, id, region and
 * region id, guild, and extra information. Every field is a String, so numeric values such as
 * level arrive already formatted and are never checked.
 */
package mobi.zendanix.integrate.game;

public class RoleInfo {

	private String vip; // 玩家VIP等级
	private String level; // 玩家等级
	private String roleName; // 玩家昵称
	private String roleId; // 角色Id
	private String area; // 所在国家、地区
	/**
	 * No comment in the code says what areaId holds; it is stored as given, like area.
	 */
	private String areaId;
	private String sociaty; // 所属工会、公会
	/**
	 * Free-form text; no format is imposed.
	 */
	private String extInfo; // 附加信息

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getSociaty() {
		return sociaty;
	}

	public void setSociaty(String sociaty) {
		this.sociaty = sociaty;
	}

	public String getExtInfo() {
		return extInfo;
	}

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}

}
