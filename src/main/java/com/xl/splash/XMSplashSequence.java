/*
 * Plays splashes in order, each started from the previous one's finish. The last splash must be an
 * XMBaseImageSplash. Until setPlayLast is called, that last image is only loaded and shown. Once
 * setPlayLast has been called, it is played and its finish ends the sequence through the listener.
 */
package com.xl.splash;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class XMSplashSequence {
    private List<XMSplash> list = new ArrayList<XMSplash>();
    
    private int index = 0;
    private Activity context;
    private XMSplashListener listener;
    /**
     * Set by setPlayLast; until then the last splash is held back from playing.
     */
    private boolean mLast = false;
    public void setPlayLast(){
    	System.out.println("============setPlayLast=========="+index+" "+(list.size()-1));
   	 	mLast = true;
   	 	// If the sequence is already waiting on the last splash, it plays now; otherwise a later
   	 	// play call sees mLast.
   	 	if(index == list.size()-1){
   	 		play(context, listener, index);
   	 	}
    }
    public void addSplash(XMSplash splash){
        list.add(splash);
     
    }
    public void play(Activity context,XMSplashListener listener){
    	play(context,listener,0);
    }
    /**
     * Each call records context, listener and index, so setPlayLast can resume from where the
     * sequence stopped.
     */
    private void play(final Activity context,final XMSplashListener listener,final int index){
    	this.context = context;
    	this.listener = listener;
    	this.index = index;
    	if(index>=list.size()){
    		
    		listener.onFinish();
    		
    	}else if(index == (list.size()-1)){
    		final XMBaseImageSplash xms = (XMBaseImageSplash)list.get(index);
    		if(mLast){
    			xms.play(context, new XMSplashListener() {
        			
        			@Override
        			public void onFinish() {
        				play(context, listener, index + 1);
        			}
        		});
    		}else{
    			// Without permission, the last image is only decoded and set on its view; its
    			// timed finish waits for setPlayLast.
    			xms.loadImage(context, new XMBaseImageSplash.LoadSplashCallback() {
    				@Override
    				public void onLoadSuccess() {
    					if(mLast){
    						xms.play(context, new XMSplashListener() {
    							
    							@Override
    							public void onFinish() {
    								play(context, listener, index + 1);
    							}
    						});
    					}
    				}

    				@Override
    				public void onLoadFailed() {

    				}
    			});
    		}
    		
    	}else{
    		XMSplash xms = list.get(index);
    		xms.play(context, new XMSplashListener() {
    			
    			@Override
    			public void onFinish() {
    				play(context, listener, index + 1);
    			}
    		});
    	}	
    }
}
