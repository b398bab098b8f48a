/* Stand-in for Kalle (see Kalle.java): receives the answer, its body turned into S. */
package com.yanzhenjie.kalle.simple;

public abstract class SimpleCallback<S> {
    public abstract void onResponse(SimpleResponse<S, String> response);
}
