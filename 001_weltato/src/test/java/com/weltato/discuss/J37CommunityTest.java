/*
 * Exercises community posts end to end: a student topic post and a teacher vote post are created
 * through add4community, then listed, read, edited and looked up against one class. The vote's
 * release row is found through bd_release.discussion_id, and its id drives every later get and
 * update. Edits are checked three ways: with no identity, by another student, and by the teacher
 * who posted the vote. The class name lookup at the end is checked last.
 */
package com.weltato.discuss;

import com.alibaba.fastjson.JSONObject;
import org.junit.Test;
import org.springframework.http.MediaType;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

public class J37CommunityTest extends TopicTestBase {

    /**
     * Posts the JSON body as the given user and reads "id" from the reply, which is the discussion
     * id; the matching bd_release row must be looked up separately.
     */
    private long post4Community(long userId, String json) throws Exception {
        return call(userId, post("/teacher/discussion/add4community").contentType(MediaType.APPLICATION_JSON).content(json)).getLongValue("id");
    }

    @Test
    public void communityPostsAreListedReadAndEdited() throws Exception {
        topic();
        post4Community(student, "{\"title\":\"话题\",\"type\":1,\"classId\":" + classId + ",\"visibleRange\":1,\"contents\":[\"说说\"]}");
        long vote = post4Community(teacher, "{\"title\":\"投票\",\"type\":4,\"classId\":" + classId + ",\"visibleRange\":1,"
                + "\"endTime\":\"2099-01-01 00:00:00\",\"voteOptions\":[{\"content\":\"甲\",\"sort\":1},{\"content\":\"乙\",\"sort\":2}]}");
        // The vote's release id is taken from bd_release by discussion id, because add4community
        // returns the discussion id and the community endpoints below key on releaseId.
        long voteRelease = jdbcTemplate.queryForObject("SELECT id FROM bd_release WHERE discussion_id = ?", Long.class, vote);
        assertEquals(2, column("bd_release", "not_take_count", voteRelease));

        // student2 posted nothing yet sees both posts, since both were sent with visibleRange 1;
        // the newer vote comes first at index 0 and the topic at index 1.
        JSONObject page = call(student2, get("/common/community/list").param("classId", "" + classId));
        assertEquals(2, page.getJSONObject("page").getIntValue("total"));
        assertEquals("投票", page.getJSONArray("list").getJSONObject(0).getString("title"));
        // User names are built as "用户" followed by the user id.
        assertEquals("用户" + student, page.getJSONArray("list").getJSONObject(1).getString("userName"));

        // Passing type 4 makes the reply carry the vote's options in sort order, so index 1 is the
        // second option.
        JSONObject got = call(0, get("/common/community/get").param("releaseId", "" + voteRelease).param("type", "4"));
        assertEquals("投票", got.getJSONObject("basicinfo").getString("title"));
        assertEquals("乙", got.getJSONArray("options").getJSONObject(1).getString("content"));

        String edit = "{\"releaseId\":" + voteRelease + ",\"discussId\":" + vote + ",\"title\":\"新投票\",\"intro\":\"新\",\"type\":4,"
                + "\"visibleRange\":2,\"radio\":true,\"voteCount\":1,\"endTime\":\"2099-02-01 00:00:00\"}";
        // A request with no identity is refused with 401, and the read that follows proves the
        // title was not changed.
        mvc.perform(post("/common/community/update").contentType(MediaType.APPLICATION_JSON).content(edit))
                .andExpect(status().isUnauthorized());
        assertEquals("投票", call(0, get("/common/community/get").param("releaseId", "" + voteRelease)).getJSONObject("basicinfo")
                .getString("title"));
        // student2 did not create the vote, so the update returns the no-permission message
        // instead of applying the edit.
        assertEquals("对不起你没有权限", call(student2, post("/common/community/update").contentType(MediaType.APPLICATION_JSON)
                .content(edit)).getString("message"));
        assertEquals("修改成功", text(teacher, post("/common/community/update").contentType(MediaType.APPLICATION_JSON).content(edit)));
        // Read without the type parameter, so "options" is absent even though the post is a vote.
        JSONObject plain = call(0, get("/common/community/get").param("releaseId", "" + voteRelease));
        assertEquals(null, plain.get("options"));
        JSONObject info = plain.getJSONObject("basicinfo");
        assertEquals("新投票", info.getString("title"));
        assertEquals(2, info.getIntValue("visibleRange"));
        assertEquals(true, info.getBoolean("radio"));
        // The class name comes back as "班级" followed by the class id.
        assertEquals("班级" + classId, call(0, get("/common/community/classandschoolinfor").param("classId", "" + classId))
                .getString("className"));
    }
}
