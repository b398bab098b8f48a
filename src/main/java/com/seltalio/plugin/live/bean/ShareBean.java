/*
 * Share description built through Builder. The constructor takes only the url, each optional
 * setter returns the builder for chaining, and build copies the current values into a new
 * ShareBean whose fields are final and have no setters.
 */
package com.seltalio.plugin.live.bean;

/** What the host shares: built with Builder and handed on as JSON. */
public class ShareBean {
    private final String url;
    private final String id;
    private final String imageUrl;
    private final String text;
    private final String type;
    private final String title;

    /**
     * Private, so instances come only from Builder.build, and any field the builder never set
     * stays null.
     */
    private ShareBean(Builder builder) {
        url = builder.url;
        id = builder.id;
        imageUrl = builder.imageUrl;
        text = builder.text;
        type = builder.type;
        title = builder.title;
    }

    public static class Builder {
        private final String url;
        private String id;
        private String imageUrl;
        private String text;
        private String type;
        private String title;

        /**
         * url is the only value the builder requires, and it is fixed here with no setter.
         */
        public Builder(String url) {
            this.url = url;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Each call makes a new ShareBean from the builder's current values, so one builder can
         * produce several beans.
         */
        public ShareBean build() {
            return new ShareBean(this);
        }
    }
}
