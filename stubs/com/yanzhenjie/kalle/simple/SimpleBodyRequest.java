/* Stand-in for Kalle (see Kalle.java): a request with a body (POST). */
package com.yanzhenjie.kalle.simple;

import com.yanzhenjie.kalle.RequestBody;

public class SimpleBodyRequest {

    public static class Api extends SimpleUrlRequest.Base<Api> {
        private RequestBody body;

        public Api(String url) {
            super(url);
        }

        public Api body(RequestBody body) {
            this.body = body;
            return this;
        }

        @Override
        public <S> void perform(SimpleCallback<S> callback) {
            // Params go in the URL, not Kalle's form body.
            Transport.send("POST", fullUrl(), body, callback);
        }
    }
}
