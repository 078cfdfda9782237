/*
 * Stand-in for the Facebook SDK's ShareDialog (see com.facebook.FacebookSdk): opens
 * FacebookActivity; a post id in its answer is a share.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only link content passes here; the real check can also pass photo or video content.
     */
    public static boolean canShow(Class<?> contentType) {
        return contentType == ShareLinkContent.class;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        FacebookActivity.register(callbackManager, FacebookActivity.SHARE_REQUEST, data -> {
            String postId = data.getStringExtra(FacebookActivity.EXTRA_POST_ID);
            return postId == null ? null : new Sharer.Result(postId);
        }, callback);
    }

    public void show(ShareLinkContent content) {
        FacebookActivity.open(activity, "share", FacebookActivity.SHARE_REQUEST);
    }
}
