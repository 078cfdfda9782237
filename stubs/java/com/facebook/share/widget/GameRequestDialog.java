/*
 * Stand-in for the Facebook SDK's GameRequestDialog (see com.facebook.FacebookSdk): opens
 * FacebookActivity; a request id in its answer is a sent request, with the invited friends.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameRequestDialog {
    private final Activity activity;

    public GameRequestDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        FacebookActivity.register(callbackManager, FacebookActivity.GAME_REQUEST, data -> {
            String requestId = data.getStringExtra(FacebookActivity.EXTRA_REQUEST_ID);
            String[] to = data.getStringArrayExtra(FacebookActivity.EXTRA_RECIPIENTS);
            return requestId == null ? null
                    : new Result(requestId, new ArrayList<String>(Arrays.asList(to == null ? new String[0] : to)));
        }, callback);
    }

    public void show(GameRequestContent content) {
        // The content is ignored here, so its message and title never appear; the real dialog
        // shows them with the friend picker.
        FacebookActivity.open(activity, "game request", FacebookActivity.GAME_REQUEST);
    }

    public static final class Result {
        private final String requestId;
        private final List<String> recipients;

        Result(String requestId, List<String> recipients) {
            this.requestId = requestId;
            this.recipients = recipients;
        }

        public String getRequestId() {
            return requestId;
        }

        public List<String> getRequestRecipients() {
            return recipients;
        }
    }
}
