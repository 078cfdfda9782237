/*
 * Unity player activity that shows a splash overlay from the "splash" assets folder while the game
 * starts. It picks the image size that fits the device, lays the image full-screen over the Unity
 * view and plays the sequence, and removes the overlay when it finishes. Once StarSDK reports it
 * is awake, either already or later through the listener, the sequence skips to its last splash.
 */
package com.xl.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xl.lrbattle.StarSDK;
import com.xl.splash.SplashData;
import com.xl.splash.XMAssetSplash;
import com.xl.splash.XMSplashListener;
import com.xl.splash.XMSplashSequence;
import com.xl.splash.XMType;
import com.xl.utils.StarUtils;

public class UnityPlayerActivity  extends com.unity3d.player.UnityPlayerActivity {

	protected XMSplashSequence sequence= new XMSplashSequence();

	//游戏开始时播放最后一张闪屏
	protected StarSDK.AwakeListener awakeListener = new StarSDK.AwakeListener(){
		@Override
		public void run() {
			sequence.setPlayLast();
		}
	};

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StarSDK.currentActivity = this;
		initUnity();
    }

    @Override
	protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	StarSDK.currentActivity = this;
	}

    protected void initUnity()
    {
    	// With no "splash" asset directory there is no overlay and Unity shows directly.
    	if (StarUtils.isAssetsFileExists(this, "", "splash")) {
    		initSplash();
    	}
    }
    private ImageView imageView;
    private RelativeLayout layout;
    private void initSplash()
    {
    	layout = new RelativeLayout(this);
    	layout.setBackgroundColor(Color.TRANSPARENT);
    	imageView = new ImageView(this);
    	imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		RelativeLayout.LayoutParams ep = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
    	
		layout.addView(imageView, ep);

		String assetDir = "splash";
		XMType xmtype = SplashData.getFitXMType(this, assetDir);
    	// The file name comes from the fitted size, e.g. 1080 by 1920 gives
    	// "splash/1080x1920.jpg".
    	sequence.addSplash(new XMAssetSplash(layout, imageView,assetDir+"/" +( xmtype.width)+ "x"+(xmtype.height)+".jpg"));
		//add listener
    	StarSDK.getInstance().addAwakeListener(awakeListener);

		//waken
		if(StarSDK.getInstance().awake()){sequence.setPlayLast();}
		play();
		// Added after playback starts, the layout sits above Unity's own view.
		mUnityPlayer.addView(layout);
    }

	private void play()
	{
		sequence.play(this,new XMSplashListener()
		{
			@Override
			public void onFinish()
			{
				removeSplash();
			}
		});
	}

	private void removeSplash() {
			// Unregistering stops a later wake-up from touching a finished sequence.
			StarSDK.getInstance().removeAwakeListener(awakeListener);
			mUnityPlayer.removeView(layout);
	}
	
}
