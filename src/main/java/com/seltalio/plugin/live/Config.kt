package com.seltalio.plugin.live

import java.net.URI

object Config {
    /** Key prefixes of the watch minutes kept per course (live and recorded). */
    val watchMinLive = "watchMinLive_"
    val watchMin = "watchMin_"

    /**
     * The live room's WebSocket root, from the same setting as the REST root: ws(s) on the same
     * host, one port above it when the root names a port.
     */
    val WEBSOCKET: String
        get() {
            val root = URI(UrlConfig.URL_ROOT)
            val port = if (root.port > 0) ":" + (root.port + 1) else ""
            return (if (root.scheme == "https") "wss" else "ws") + "://" + root.host + port + "/websocket/"
        }
}
