/*
 * Stand-in for the Facebook SDK's FacebookActivity, the screen its login, share and game-request
 * dialogs open for a result: "Continue" answers RESULT_OK (a token for a login, a post id for a
 * share, a request id and the invited friends for a game request), "Cancel" answers
 * RESULT_CANCELED. open() and register() are how the stand-in's dialogs use it.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.UUID;

public class FacebookActivity extends Activity {
    public static final String EXTRA_ACTION = "facebook.action";
    public static final String EXTRA_TOKEN = "facebook.token";
    public static final String EXTRA_USER_ID = "facebook.user_id";
    public static final String EXTRA_POST_ID = "facebook.post_id";
    public static final String EXTRA_REQUEST_ID = "facebook.request_id";
    public static final String EXTRA_RECIPIENTS = "facebook.recipients";
    public static final int LOGIN_REQUEST = 64206;
    public static final int SHARE_REQUEST = 64207;
    public static final int GAME_REQUEST = 64213;

    /** Reads a RESULT_OK answer; null makes it an error. */
    public interface Answer<R> {
        R read(Intent data);
    }

    public static void open(Activity activity, String action, int requestCode) {
        activity.startActivityForResult(new Intent(activity, FacebookActivity.class)
                .putExtra(EXTRA_ACTION, action), requestCode);
    }

    public static <R> void register(CallbackManager manager, int requestCode, final Answer<R> answer,
                                    final FacebookCallback<R> callback) {
        ((CallbackManager.Impl) manager).register(requestCode, (resultCode, data) -> {
            if (resultCode == RESULT_CANCELED) {
                callback.onCancel();
                return;
            }
            R result = resultCode == RESULT_OK && data != null ? answer.read(data) : null;
            if (result == null) {
                callback.onError(new FacebookException("Facebook gave no result"));
            } else {
                callback.onSuccess(result);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String action = getIntent().getStringExtra(EXTRA_ACTION);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Facebook: " + action);
        layout.addView(title);
        Button ok = new Button(this);
        ok.setText("Continue");
        // Continue answers with no sign-in or network call, and the ids and tokens are random,
        // where the Facebook SDK gets them from Facebook.
        ok.setOnClickListener(v -> {
            Intent data = new Intent();
            if ("login".equals(action)) {
                data.putExtra(EXTRA_USER_ID, String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 1000000000L)));
                data.putExtra(EXTRA_TOKEN, UUID.randomUUID().toString());
            } else if ("share".equals(action)) {
                data.putExtra(EXTRA_POST_ID, UUID.randomUUID().toString());
            } else {
                data.putExtra(EXTRA_REQUEST_ID, UUID.randomUUID().toString());
                data.putExtra(EXTRA_RECIPIENTS, new String[] {String.valueOf(System.nanoTime() % 1000000L)});
            }
            setResult(RESULT_OK, data);
            finish();
        });
        layout.addView(ok);
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        layout.addView(cancel);
        setContentView(layout);
    }
}
