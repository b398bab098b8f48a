/*
 * Stand-in for the host app's navigation and analytics entry points, which the plug-in reaches by
 * reflection (the first nested class, a fresh instance per call). Every method only records its
 * call, name and arguments, in the log and in CALLS; it opens nothing and answers nothing.
 */
package com.evribex.app;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ActionManage {
    /** Each call as its method name followed by its String arguments (a Context is left out). */
    public static final List<List<String>> CALLS = Collections.synchronizedList(new ArrayList<List<String>>());

    static void record(String name, Object... args) {
        List<String> call = new ArrayList<>();
        call.add(name);
        for (Object arg : args) {
            if (!(arg instanceof Context)) call.add(String.valueOf(arg));
        }
        Log.i("HostActionManage", call.toString());
        CALLS.add(call);
    }

    public static class Actions {
        public Actions() {
        }

        public void doIntentLiveDetail(Context c, String id) { record("doIntentLiveDetail", c, id); }
        public void doIntentLessonDetail(Context c, String id) { record("doIntentLessonDetail", c, id); }
        public void doIntentNewsDetail(Context c, String id) { record("doIntentNewsDetail", c, id); }
        public void doIntentCaseDetail(Context c, String id) { record("doIntentCaseDetail", c, id); }
        public void doIntentInvitationDetail(Context c, String id) { record("doIntentInvitationDetail", c, id); }
        public void doIntentZhuanquDetail(Context c, String id) { record("doIntentZhuanquDetail", c, id); }
        public void doIntentJpkDetail(Context c, String id) { record("doIntentJpkDetail", c, id); }
        public void doIntentF2fDetail(Context c, String id) { record("doIntentF2fDetail", c, id); }
        public void doIntentPxkDetail(Context c, String id) { record("doIntentPxkDetail", c, id); }
        public void doIntentShareDetail(Context c, String json) { record("doIntentShareDetail", c, json); }
        public void doIntentInvite(Context c, String id) { record("doIntentInvite", c, id); }
        public void doIntentUserInfo(Context c, String id, String from) { record("doIntentUserInfo", c, id, from); }
        public void doIntentWansxx(Context c) { record("doIntentWansxx", c); }
        public void doIntentLiveList(Context c) { record("doIntentLiveList", c); }
        public void doIntentLessonList(Context c) { record("doIntentLessonList", c); }
        public void doIntentNewsList(Context c) { record("doIntentNewsList", c); }
        public void doIntentCaseList(Context c) { record("doIntentCaseList", c); }
        public void doIntentInvitationList(Context c) { record("doIntentInvitationList", c); }
        public void doIntentZhuanquList(Context c) { record("doIntentZhuanquList", c); }
        public void doIntentPxList(Context c) { record("doIntentPxList", c); }
        public void doIntentF2fList(Context c) { record("doIntentF2fList", c); }
        public void doIntentMine(Context c) { record("doIntentMine", c); }
        public void doIntentRenzheng(Context c) { record("doIntentRenzheng", c); }
        public void doIntentRenwu(Context c) { record("doIntentRenwu", c); }
        public void doIntentMyDingyue(Context c) { record("doIntentMyDingyue", c); }
        public void doIntentJfsc(Context c) { record("doIntentJfsc", c); }
        public void doIntentOutToken() { record("doIntentOutToken"); }
        public void sensorsCourse(String json, String what, String page) { record("sensorsCourse", json, what, page); }
        public void sensorsCourseInteract(String json, String what, String kind, String page) { record("sensorsCourseInteract", json, what, kind, page); }
        public void sensorsPage(String page) { record("sensorsPage", page); }
    }
}
