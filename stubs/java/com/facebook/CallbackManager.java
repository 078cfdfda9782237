/*
 * Stand-in for the Facebook SDK's CallbackManager (see FacebookSdk): routes an activity result to
 * the callback registered for its request code.
 */
package com.facebook;

import android.content.Intent;
import android.util.SparseArray;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new Impl();
        }
    }

    /** A result handler for one request code. */
    interface ResultHandler {
        void onResult(int resultCode, Intent data);
    }

    final class Impl implements CallbackManager {
        private final SparseArray<ResultHandler> handlers = new SparseArray<ResultHandler>();

        public void register(int requestCode, ResultHandler handler) {
            handlers.put(requestCode, handler);
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            ResultHandler handler = handlers.get(requestCode);
            if (handler == null) {
                return false;
            }
            handler.onResult(resultCode, data);
            return true;
        }
    }
}
