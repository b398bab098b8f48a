/*
 * Stand-in for Kalle (see Kalle.java): a request that carries its params in the URL, sent off the
 * main thread, its answer handed to the callback on the main thread.
 */
package com.yanzhenjie.kalle.simple;

import java.net.URLEncoder;

public class SimpleUrlRequest {

    public static class Api extends Base<Api> {
        public Api(String url) {
            super(url);
        }
    }

    public static class Base<T extends Base<T>> {
        final String url;
        final StringBuilder query = new StringBuilder();

        Base(String url) {
            this.url = url;
        }

        @SuppressWarnings("unchecked")
        public T param(String name, String value) {
            try {
                query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(name, "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            return (T) this;
        }

        public T param(String name, int value) {
            return param(name, String.valueOf(value));
        }

        String fullUrl() {
            return query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
        }

        public <S> void perform(SimpleCallback<S> callback) {
            Transport.send("GET", fullUrl(), null, callback);
        }
    }
}
