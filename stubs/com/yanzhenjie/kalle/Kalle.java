/*
 * Stand-in for the Kalle HTTP client (not served by any reachable registry): the members the
 * plug-in calls, doing real requests with HttpURLConnection.
 */
package com.yanzhenjie.kalle;

import com.yanzhenjie.kalle.simple.SimpleBodyRequest;
import com.yanzhenjie.kalle.simple.SimpleUrlRequest;

import java.util.concurrent.atomic.AtomicInteger;

public class Kalle {
    public static final AtomicInteger IN_FLIGHT = new AtomicInteger();

    public static SimpleUrlRequest.Api get(String url) {
        return new SimpleUrlRequest.Api(url);
    }

    public static SimpleBodyRequest.Api post(String url) {
        return new SimpleBodyRequest.Api(url);
    }

    /** Requests sent whose callback has not run yet (for a host that waits for the screen to settle). */
    public static int inFlight() {
        return IN_FLIGHT.get();
    }
}
