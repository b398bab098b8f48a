/*
 * Turns a numeric page code into a call on a navigation method in the host app. The constructor
 * does all the work: it maps the code to a method name and picks one of three IntentUtil overloads
 * by the arguments that method takes. Each overload fetches the host class loader from RePlugin,
 * loads the host's action class by name, creates an instance of its first nested class and invokes
 * the named method on it by reflection.
 */
package com.seltalio.plugin.live

import android.content.Context

import com.seltalio.plugin.afinal.alert.EToast
import com.qihoo360.replugin.RePlugin

/**
 * web端 拦截事件处理
 */
class WebJopAction {

    /**
     * Constructing the object performs the navigation at once. Codes 1–9 and 31 pass data along,
     * codes 11–25 drop it, 37 passes nothing, and any other code, such as 10 or 26, does nothing.
     */
    constructor(context: Context, type: Int, data: String) {
        when (type) {
            //课程直播页
            1 -> IntentUtil("doIntentLiveDetail", context, data)
            //课程必修页
            2 -> IntentUtil("doIntentLessonDetail", context, data)
            //讯息详情页
            3 -> IntentUtil("doIntentNewsDetail", context, data)
            //导园案例详情页
            4 -> IntentUtil("doIntentCaseDetail", context, data)
            //导员对话详情页
            5 -> IntentUtil("doIntentInvitationDetail", context, data)
            //专区主题详情页
            6 -> IntentUtil("doIntentZhuanquDetail", context, data)
            //精品课程有导员专区
            7 -> IntentUtil("doIntentJpkDetail", context, data)
            //面授详情页
            8 -> IntentUtil("doIntentF2fDetail", context, data)
            //精品课程无导员专区
            9 -> IntentUtil("doIntentPxkDetail", context, data)
            //课程直播列表
            11 -> IntentUtil("doIntentLiveList", context)
            //必修课程列表
            12 -> IntentUtil("doIntentLessonList", context)
            //讯息列表
            13 -> IntentUtil("doIntentNewsList", context)
            //导园案例列表
            14 -> IntentUtil("doIntentCaseList", context)
            //导员对话列表
            15 -> IntentUtil("doIntentInvitationList", context)
            //专区主题列表
            16 -> IntentUtil("doIntentZhuanquList", context)
            //精品课程列表
            17 -> IntentUtil("doIntentPxList", context)
            //面授
            18 -> IntentUtil("doIntentF2fList", context)
            //个人中心
            21 -> IntentUtil("doIntentMine", context)
            //实名认证
            22 -> IntentUtil("doIntentRenzheng", context)
            //导图任务
            23 -> IntentUtil("doIntentRenwu", context)
            //课程订阅
            24 -> IntentUtil("doIntentMyDingyue", context)
            //积分商城
            25 -> IntentUtil("doIntentJfsc", context)


            31 -> IntentUtil("doIntentShareDetail", context, data)
            37 -> IntentUtil("doIntentOutToken")
        }

    }

    /**
     * 通过宿主ClassLoader反射调用跳转方法
     */
    fun IntentUtil(action: String, context: Context, id: String) {
        // A null loader only shows an "ERROR" toast; nothing is invoked.
        var hostClassLoader = RePlugin.getHostClassLoader()


        when (hostClassLoader == null) {
            true ->
                EToast.showToast("ERROR")
            false -> {
                // 通过宿主ClassLoader加载跳转管理类
                var clzz: Class<*> =
                    hostClassLoader.loadClass("com.evribex.app.ActionManage")
                // Takes the nested class at index 0 of the returned array; a host class with no
                // nested classes makes this throw, and newInstance needs a no-argument constructor
                // it can reach.
                var declareClass = clzz.getDeclaredClasses()[0]
                var newInstance = declareClass.newInstance()

                // Looked up by exact name and parameter types (Context, String); a missing method
                // raises NoSuchMethodException, which, like loadClass and invoke failures, is not
                // caught here and reaches whoever constructed WebJopAction.
                var method =
                    declareClass.getDeclaredMethod(action, Context::class.java, String::class.java)
                // 反射带参数的方法
                method.invoke(newInstance, context, id)

            }

        }


    }


    fun IntentUtil(action: String, context: Context) {
        var hostClassLoader = RePlugin.getHostClassLoader()
        when (hostClassLoader == null) {
            true ->
                EToast.showToast("ERROR")
            false -> {
                // 通过宿主ClassLoader加载跳转管理类
                var clzz: Class<*> =
                    hostClassLoader.loadClass("com.evribex.app.ActionManage")
                var declareClass = clzz.getDeclaredClasses()[0]
                // A fresh instance is created on every call; no object is kept between
                // navigations.
                var newInstance = declareClass.newInstance()

                var method =
                    declareClass.getDeclaredMethod(action, Context::class.java)
                // 反射带参数的方法
                method.invoke(newInstance, context)

            }

        }
    }

    /**
     * Same lookup as the other overloads but for a method with no parameters, used for code 37.
     */
    fun IntentUtil(action: String) {
        var hostClassLoader = RePlugin.getHostClassLoader()
        when (hostClassLoader == null) {
            true ->
                EToast.showToast("ERROR")
            false -> {
                // 通过宿主ClassLoader加载跳转管理类
                var clzz: Class<*> =
                    hostClassLoader.loadClass("com.evribex.app.ActionManage")
                var declareClass = clzz.getDeclaredClasses()[0]
                var newInstance = declareClass.newInstance()

                var method =
                    declareClass.getDeclaredMethod(action)
                // 反射无参数的方法
                method.invoke(newInstance)
            }
        }
    }


}
