/* Stand-in for the Facebook SDK's ShareLinkContent (see com.facebook.FacebookSdk). */
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent {
    private final Builder builder;

    private ShareLinkContent(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        Uri contentUrl;
        Uri imageUrl;
        String title;
        String description;

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setContentTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
