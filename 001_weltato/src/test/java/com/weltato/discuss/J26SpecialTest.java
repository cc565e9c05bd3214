/*
 * Checks special collections of discussions: a teacher adds, reads, renames and lists specials by
 * keyword, another teacher sees only those shared widely enough, and deleting a special also
 * removes the discussions inside it. add and names wrap the add and list endpoints, and a keyword
 * holding a fresh id keeps other tests' specials out.
 */
package com.weltato.discuss;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class J26SpecialTest extends Area6Support {

    long add(long teacher, String name, int sharedRange) throws Exception {
        return JSON.parseObject(postJson(teacher, 200, "/teacher/special/add", "{\"name\":\"" + name + "\",\"subjectId\":1,\"sharedRange\":"
                + sharedRange + "}")).getLongValue("id");
    }

    List<Object> names(long teacher, String keyword) throws Exception {
        return JSON.parseObject(call(teacher, 200, "/teacher/special/list", "keyword", keyword)).getJSONArray("list").stream()
                .map(s -> ((JSONObject) s).get("name")).collect(Collectors.toList());
    }

    @Test
    public void teacherManagesSpecialsAndTheirDiscussions() throws Exception {
        long teacher = newUser("2", 1001), colleague = newUser("2", 1001);
        String word = "专" + newId();
        // poetry is shared with range 3 and prose with range 1, so only poetry reaches the
        // colleague's list.
        long poetry = add(teacher, word + "诗", 3), prose = add(teacher, word + "文", 1);
        JSONObject got = (JSONObject) getJson(teacher, "/teacher/special/get", "specialId", poetry);
        assertEquals(word + "诗", got.getString("name"));
        assertEquals(teacher, got.getLongValue("userId"));
        // The special takes the teacher's school, 1001, as its schoolId.
        assertEquals(1001, got.getLongValue("schoolId"));
        assertEquals("语文", ((JSONObject) getJson(teacher, "/teacher/special/get4phone", "specialId", prose)).getString("subjectName"));

        assertEquals("更新成功", postJson(teacher, 200, "/teacher/special/update", "{\"id\":" + prose + ",\"name\":\"" + word + "散文\"}"));
        // After the rename, prose comes first in the owner's list.
        assertEquals(Arrays.asList(word + "散文", word + "诗"), names(teacher, word));
        assertEquals(Arrays.asList(word + "诗"), names(colleague, word));

        long one = JSON.parseObject(postJson(teacher, 200, "/teacher/discussion/add", "{\"title\":\"T\",\"type\":1,\"specialId\":"
                + poetry + ",\"contents\":[\"c\"]}")).getLongValue("id");
        // two belongs to no special, so deleting poetry leaves it in place.
        long two = newDiscussion(teacher, 1);
        assertEquals("删除成功", call(teacher, 200, "/teacher/special/delete", "specialId", poetry));
        assertEquals(Arrays.asList(word + "散文"), names(teacher, word));
        // A deleted special reads as an empty body, its discussion one is gone with it, and a
        // specialId of 0 is rejected with a message.
        assertEquals("", call(teacher, 200, "/teacher/special/get4phone", "specialId", poetry));
        assertEquals("讨论信息不存在", error(teacher, "/teacher/discussion/get", "discussionId", one));
        assertEquals("讨论", ((JSONObject) getJson(teacher, "/teacher/discussion/get", "discussionId", two)).getString("title"));
        assertEquals("专题", error(teacher, "/teacher/special/delete", "specialId", 0));
    }
}
