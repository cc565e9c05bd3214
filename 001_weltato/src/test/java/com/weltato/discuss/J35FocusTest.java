/*
 * Tests following. A user follows others with a JSON body and checks isfocus. He lists the
 * followed users' releases, the users and their specials, then cancels a follow. follow and
 * isFocus return the raw body, so success texts and the strings true and false are compared
 * directly. The last checks cover an unsigned call and a followee id of 0.
 */
package com.weltato.discuss;

import com.alibaba.fastjson.JSONObject;
import org.junit.Test;
import org.springframework.http.MediaType;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

public class J35FocusTest extends TopicTestBase {

    private String follow(long userId, long beFollowerId) throws Exception {
        return text(userId, post("/focus/save").contentType(MediaType.APPLICATION_JSON).content("{\"beFollowerId\":" + beFollowerId + "}"));
    }

    private String isFocus(long userId, long beFollowerId) throws Exception {
        return text(userId, get("/focus/isfocus").param("beFollowerId", "" + beFollowerId));
    }

    @Test
    public void usersFollowUnfollowAndSeeFollowedContent() throws Exception {
        topic();
        assertEquals("保存成功", follow(student, teacher));
        assertEquals("保存成功", follow(student, student2));
        assertEquals("true", isFocus(student, teacher));
        // Following goes one way: student2 did not follow the teacher.
        assertEquals("false", isFocus(student2, teacher));

        // Only the teacher's topic release shows, under the lower-case keys username and
        // classname.
        JSONObject releases = call(student, get("/focus/listrelease").param("type", "1"));
        assertEquals(1, releases.getJSONObject("page").getIntValue("total"));
        JSONObject row = releases.getJSONArray("list").getJSONObject(0);
        assertEquals(releaseId, row.getLongValue("releaseId"));
        assertEquals("用户" + teacher, row.getString("username"));
        assertEquals("班级" + classId, row.getString("classname"));
        assertEquals(1, call(student, get("/focus/list")).getJSONObject("page").getIntValue("total"));
        assertEquals(0, call(student, get("/focus/listspecial")).getJSONObject("page").getIntValue("total"));
        // The teacher makes a special only now, so listspecial goes from 0 rows to 1.
        call(teacher, post("/teacher/special/add").contentType(MediaType.APPLICATION_JSON).content("{\"name\":\"专题\",\"subjectId\":1}"));
        JSONObject special = call(student, get("/focus/listspecial")).getJSONArray("list").getJSONObject(0);
        assertEquals("用户" + teacher, special.getString("username"));
        assertEquals("专题", special.getString("name"));

        // cancel takes the followee's user id in its id parameter.
        assertEquals("取消成功", text(student, get("/focus/cancel").param("id", "" + teacher)));
        assertEquals("false", isFocus(student, teacher));
        assertEquals("true", isFocus(student, student2));
        // focus/list drops from 1 to 0 once the teacher is unfollowed, though student2 is still
        // followed.
        assertEquals(0, call(student, get("/focus/list")).getJSONObject("page").getIntValue("total"));
        follow(student, teacher);
        assertEquals("true", isFocus(student, teacher));
        // User 0 is refused with a sign-in message.
        assertEquals("请重新登录", call(0, get("/focus/list")).getString("message"));
        // A beFollowerId of 0 is rejected with a message naming the field.
        assertEquals("被关注者", com.alibaba.fastjson.JSON.parseObject(follow(student, 0)).getString("message"));
    }
}
