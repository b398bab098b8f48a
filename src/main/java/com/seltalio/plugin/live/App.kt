package com.seltalio.plugin.live

import android.content.Context
import com.google.gson.Gson
import com.qihoo360.replugin.RePlugin
import com.seltalio.plugin.afinal.BaseApplication
import com.seltalio.plugin.live.bean.UserPersonalData

/**
 * The plug-in's application. The signed-in user belongs to the host, which keeps it as JSON under
 * [HOST_USER_KEY] in its preferences [HOST_PREFS]; it is read from there on every access.
 */
class App : BaseApplication() {

    /**
     * Parsed again on each read, so changes the host writes show at once; null when the key is
     * absent.
     */
    val user: UserPersonalData?
        get() = RePlugin.getHostContext().getSharedPreferences(HOST_PREFS, Context.MODE_PRIVATE).getString(HOST_USER_KEY, null)
                ?.let { Gson().fromJson(it, UserPersonalData::class.java) }

    companion object {
        const val HOST_PREFS = "host"
        const val HOST_USER_KEY = "user"

        /**
         * Fails if called before onCreate or if the running application is not App.
         */
        @JvmStatic
        fun get(): App = BaseApplication.get() as App
    }
}
