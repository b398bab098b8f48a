/*
 * Holds a response's data, status and message as mutable String properties, all printed by
 * toString.
 */
package com.seltalio.plugin.live.bean

data class CommonBean(
    var data: String ,
    var status: String ,
    var message: String
) {
    override fun toString(): String {
        return "CommonBean(data=$data, status=$status, message=$message)"
    }
}
