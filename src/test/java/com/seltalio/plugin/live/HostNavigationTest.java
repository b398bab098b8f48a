/*
 * Checks the table in WebJopAction that maps action codes to host methods. Constructing a
 * WebJopAction with a code is enough to make the call. ActionManage.CALLS records each call as a
 * list: the method name followed by any arguments.
 */
package com.seltalio.plugin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evribex.app.ActionManage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Every WebJopAction code reaches its method of the host, with the data where the code takes it. */
public class HostNavigationTest extends HostTest {

    @Test
    public void everyActionCodeReachesTheHost() {
        // Index 0 is unused so that codes 1 to 9 index the array directly, and each detail code
        // passes its data string on as the single argument.
        String[] detail = {"", "doIntentLiveDetail", "doIntentLessonDetail", "doIntentNewsDetail", "doIntentCaseDetail",
                "doIntentInvitationDetail", "doIntentZhuanquDetail", "doIntentJpkDetail", "doIntentF2fDetail", "doIntentPxkDetail"};
        for (int code = 1; code <= 9; code++) {
            new WebJopAction(RuntimeEnvironment.getApplication(), code, "id" + code);
            assertEquals(Arrays.asList(detail[code], "id" + code), last());
        }
        // List codes 11 to 18 and mine codes 21 to 25 are offset into their arrays, and their data
        // is dropped, so the recorded call holds only the name.
        String[] lists = {"doIntentLiveList", "doIntentLessonList", "doIntentNewsList", "doIntentCaseList",
                "doIntentInvitationList", "doIntentZhuanquList", "doIntentPxList", "doIntentF2fList"};
        for (int code = 11; code <= 18; code++) {
            new WebJopAction(RuntimeEnvironment.getApplication(), code, "ignored");
            assertEquals(Arrays.asList(lists[code - 11]), last());
        }
        String[] mine = {"doIntentMine", "doIntentRenzheng", "doIntentRenwu", "doIntentMyDingyue", "doIntentJfsc"};
        for (int code = 21; code <= 25; code++) {
            new WebJopAction(RuntimeEnvironment.getApplication(), code, "ignored");
            assertEquals(Arrays.asList(mine[code - 21]), last());
        }
        // Share passes the JSON string on unchanged, while code 37 records a call with no
        // argument.
        new WebJopAction(RuntimeEnvironment.getApplication(), 31, "{\"id\":\"1\"}");
        assertEquals(Arrays.asList("doIntentShareDetail", "{\"id\":\"1\"}"), last());
        new WebJopAction(RuntimeEnvironment.getApplication(), 37, "");
        assertEquals(Arrays.asList("doIntentOutToken"), last());
        // An unknown code such as 99 must record nothing, so the size of CALLS before and after is
        // compared.
        int calls = ActionManage.CALLS.size();
        new WebJopAction(RuntimeEnvironment.getApplication(), 99, "");
        assertTrue(ActionManage.CALLS.size() == calls);
    }

    /**
     * Calls are appended in order, so the last entry is the one the newest WebJopAction made; with
     * no calls recorded this throws.
     */
    private static java.util.List<String> last() {
        return ActionManage.CALLS.get(ActionManage.CALLS.size() - 1);
    }
}
