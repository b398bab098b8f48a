/*
 * One danmaku message with its sender's id, name and avatar, and every field starts as an empty
 * string.
 */
package com.seltalio.plugin.live.bean

class DanmuEntity {
    var userId: String = ""
    var headPhoto: String = ""
    var text: String = ""
    var userName: String = ""
}
