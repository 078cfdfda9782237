/*
 * Pairs each Facebook permission string with whether it is requested as read or publish; toString
 * returns that raw string for permission lists.
 */
package mobi.zendanix.integrate.integration.facebook;

public enum FacebookPermission {
    USER_FRIENDS("user_friends",true),
    PUBLISH_ACTIONS("publish_actions",false);

    private String permission;
    private boolean isRead;

    FacebookPermission(String permission,boolean isRead){
        this.permission = permission;
        this.isRead = isRead;
    }

    public boolean isRead(){
        return isRead;
    }

    @Override
    public String toString() {
        return permission;
    }
}
