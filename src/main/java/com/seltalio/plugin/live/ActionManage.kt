package com.seltalio.plugin.live

import android.content.Context
import com.qihoo360.replugin.RePlugin

/**
 * Calls into the host: each constant names a method of the host's ActionManage, reached the same
 * way as WebJopAction reaches it.
 */
class ActionManage {
    companion object {
        val sensorsCourse = "sensorsCourse"
        val sensorsCourseInteract = "sensorsCourseInteract"
        val sensorsPage = "sensorsPage"
        val ZHUANTIXIANQING = "doIntentZhuanquDetail"
        val INVITE = "doIntentInvite"
        val USERINFO = "doIntentUserInfo"
        val wansxxType = "doIntentWansxx"

        /** The parameter types come from the arguments: a Context or a String each. */
        fun initMethod(action: String, vararg args: Any) {
            // Returns quietly when no host class loader is available.
            val hostClassLoader = RePlugin.getHostClassLoader() ?: return
            // Relies on the wanted class being first among the host class's declared nested
            // classes.
            val declareClass = hostClassLoader.loadClass("com.evribex.app.ActionManage").declaredClasses[0]
            // Any argument that is not a Context is looked up as a String, so the host method may
            // take only those two types.
            val types = args.map { if (it is Context) Context::class.java else String::class.java }.toTypedArray()
            // A new instance is made for every call.
            declareClass.getDeclaredMethod(action, *types).invoke(declareClass.newInstance(), *args)
        }
    }
}
