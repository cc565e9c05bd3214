/*
 * Checks the recycle bin for deleted discussions: deleting moves a discussion into its owner's
 * recovery list, and recovering it restores the discussion with its title and contents. bin reads
 * that list as discussion ids in the order the endpoint returns them.
 */
package com.weltato.discuss;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class J21RecoveryTest extends Area6Support {

    List<Long> bin(long teacher) throws Exception {
        return JSON.parseObject(call(teacher, 200, "/teacher/recovery/list")).getJSONArray("list").stream()
                .map(r -> ((JSONObject) r).getLongValue("discussionId")).collect(Collectors.toList());
    }

    @Test
    public void deletedDiscussionsComeBackWhole() throws Exception {
        long teacher = newUser("2", 1001);
        long one = newDiscussion(teacher, 1), two = newDiscussion(teacher, 3);
        call(teacher, 200, "/teacher/discussion/delete", "discussionId", one);
        call(teacher, 200, "/teacher/discussion/delete", "discussionId", two);
        // Newest deletion comes first, and another teacher's bin stays empty.
        assertEquals(Arrays.asList(two, one), bin(teacher));
        assertEquals(0, bin(newUser("2", 1001)).size());

        // Recovering one removes it from the bin and makes get work again, while two stays
        // deleted; a discussionId of 0 is rejected with a message.
        assertEquals("1", call(teacher, 200, "/teacher/recovery/recovery", "discussionId", one));
        assertEquals(Arrays.asList(two), bin(teacher));
        JSONObject back = (JSONObject) getJson(teacher, "/teacher/discussion/get", "discussionId", one);
        assertEquals("讨论", back.getString("title"));
        assertEquals(Arrays.asList("内容一", "内容二"), J18TeacherDiscussionTest.contents(back));
        assertEquals("讨论信息不存在", error(teacher, "/teacher/discussion/get", "discussionId", two));
        assertEquals("讨论", error(teacher, "/teacher/recovery/recovery", "discussionId", 0));
    }
}
