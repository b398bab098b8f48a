/* Stand-in for Kalle (see Kalle.java): a 2xx answer's bean, or the error's message. */
package com.yanzhenjie.kalle.simple;

public class SimpleResponse<S, F> {
    private final int code;
    private final S succeed;
    private final F failed;

    SimpleResponse(int code, S succeed, F failed) {
        this.code = code;
        this.succeed = succeed;
        this.failed = failed;
    }

    public boolean isSucceed() {
        return code >= 200 && code < 300 && failed == null;
    }

    public S succeed() {
        return succeed;
    }

    public F failed() {
        return failed;
    }
}
