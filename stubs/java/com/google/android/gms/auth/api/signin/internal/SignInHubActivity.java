/*
 * Stand-in for Google Sign-In's sign-in screen (see GoogleSignIn): "Continue" answers RESULT_OK
 * with an account id and an id token for the asking client, "Cancel" answers RESULT_CANCELED.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.UUID;

public class SignInHubActivity extends Activity {
    public static final String EXTRA_CLIENT_ID = "google.client_id";
    public static final String EXTRA_ID = "google.id";
    public static final String EXTRA_ID_TOKEN = "google.id_token";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button ok = new Button(this);
        ok.setText("Continue");
        ok.setOnClickListener(v -> {
            // The id is random digits and the id token the client id plus a UUID, unlike Google's
            // signed tokens.
            setResult(RESULT_OK, new Intent()
                    .putExtra(EXTRA_ID, String.valueOf(Math.abs(UUID.randomUUID().getLeastSignificantBits() % 1000000000000L)))
                    .putExtra(EXTRA_ID_TOKEN, getIntent().getStringExtra(EXTRA_CLIENT_ID) + "." + UUID.randomUUID()));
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
