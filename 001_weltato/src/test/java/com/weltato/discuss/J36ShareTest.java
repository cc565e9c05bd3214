package com.weltato.discuss;

import com.alibaba.fastjson.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.MediaType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/** The share pages, read without signing in (user 0). */
public class J36ShareTest extends TopicTestBase {

    @Before
    public void setUp() throws Exception {
        topic();
    }

    @Test
    public void topicRepliesCommentsAndFlowersAreReadWithoutSigningIn() throws Exception {
        long replyId = reply(student, "一");
        reply(student2, "二");
        call(teacher, post("/commentary/add").param("sourceId", "" + replyId).param("sourceType", "1").param("content", "好"));
        text(student2, get("/common/flower/add").param("sourceId", "" + replyId).param("sourceType", "1").param("count", "2"));
        int views = column("bd_release", "view_count", releaseId);

        JSONObject theme = call(0, get("/share/get").param("releaseId", "" + releaseId));
        assertEquals("讨论", theme.getString("title"));
        assertFalse(theme.getBoolean("close"));
        assertEquals(views, column("bd_release", "view_count", releaseId));
        assertEquals(1, call(0, get("/share/detail").param("releaseId", "" + releaseId).param("type", "1")).getIntValue("commentCount"));
        JSONObject replies = call(0, get("/share/replieslist").param("releaseId", "" + releaseId).param("sortType", "1").param("descend", "true"));
        assertEquals(2, replies.getJSONObject("page").getIntValue("total"));
        assertEquals(replyId, replies.getJSONArray("list").getJSONObject(0).getLongValue("id"));
        assertEquals("用户" + teacher, call(0, get("/share/commentarylist").param("sourceId", "" + replyId))
                .getJSONArray("list").getJSONObject(0).getString("userName"));
        assertEquals(2, call(0, get("/share/flower/list").param("sourceId", "" + replyId)).getJSONArray("list").getJSONObject(0)
                .getIntValue("count"));
    }

    @Test
    public void worksAndVoteResultsAreReadWithoutSigningIn() throws Exception {
        long writing = release(teacher, newDiscussion(teacher, 2), 2, classId);
        long opusId = call(student, post("/opus/add").param("releaseId", "" + writing).param("title", "我的作文").param("content", "正文")
                .param("genreId", "1"))
                .getLongValue("id");
        call(student2, post("/opus/add").param("releaseId", "" + writing).param("title", "作文二").param("content", "正文二")
                .param("genreId", "1"));
        assertEquals(2, call(0, get("/share/opuslist").param("releaseId", "" + writing)).getJSONObject("page").getIntValue("total"));
        JSONObject opus = call(0, get("/share/detailopus").param("opusId", "" + opusId));
        assertFalse(opus.getBoolean("markPermissions"));
        assertEquals(0, column("bd_opus", "view_count", opusId));

        long vote = call(teacher, post("/teacher/discussion/add").contentType(MediaType.APPLICATION_JSON).content("{\"title\":\"投票\","
                + "\"subjectId\":1,\"type\":4,\"voteOptions\":[{\"content\":\"甲\",\"sort\":1},{\"content\":\"乙\",\"sort\":2}]}")).getLongValue("id");
        long voteRelease = release(teacher, vote, 4, classId);
        long option = jdbcTemplate.queryForObject("SELECT id FROM bd_vote_option WHERE discussion_id = ? AND sort = 2", Long.class, vote);
        call(student, post("/studentvote/submit").param("discussionId", "" + vote).param("releaseId", "" + voteRelease)
                .param("voteOptionIds", "" + option));
        JSONObject result = call(0, get("/share/result4share").param("releaseId", "" + voteRelease).param("discussionId", "" + vote));
        assertEquals(1, result.getIntValue("totalVotedCount"));
    }
}
