/* Stand-in for the Facebook SDK's GameRequestContent (see com.facebook.FacebookSdk). */
package com.facebook.share.model;

public final class GameRequestContent {
    private final String message;
    private final String title;

    private GameRequestContent(Builder builder) {
        this.message = builder.message;
        this.title = builder.title;
    }

    public static class Builder {
        String message;
        String title;

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(this);
        }
    }
}
