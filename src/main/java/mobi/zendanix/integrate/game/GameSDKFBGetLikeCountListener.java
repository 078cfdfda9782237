/*
 * Single callback that receives a like count as an int.
 */
package mobi.zendanix.integrate.game;

public interface GameSDKFBGetLikeCountListener {
	void getCount(int count);
}
