/* Stand-in for Kalle (see Kalle.java): a request body. */
package com.yanzhenjie.kalle;

import java.io.IOException;
import java.io.OutputStream;

public interface RequestBody {
    String contentType();

    void writeTo(OutputStream out) throws IOException;
}
