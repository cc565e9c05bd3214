/*
 * Tests comments on topic replies and on group conclusions. setUp makes the topic and two replies,
 * one by student2 and one by student, so each test has a source to comment on and a spare one.
 * Each comment is followed into the source's comment_count, into messages to the reply's author
 * and into the per-student tallies in bd_count_list. The last test checks who may comment and who
 * may delete.
 */
package com.weltato.discuss;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

public class J31CommentaryTest extends TopicTestBase {
    /**
     * Ids of student2's reply and student's reply, set again before each test.
     */
    private long replyId, otherReply;

    @Before
    public void setUp() throws Exception {
        topic();
        replyId = reply(student2, "回帖");
        otherReply = reply(student, "另一条");
    }

    /**
     * Posts with sourceType 1, the reply source. The conclusion test posts sourceType 4 itself.
     */
    private JSONObject comment(long userId, long sourceId, String content) throws Exception {
        return call(userId, post("/commentary/add").param("sourceId", "" + sourceId).param("sourceType", "1").param("content", content));
    }

    @Test
    public void classMembersCommentListCountAndDelete() throws Exception {
        // Two comments go on student2's reply, one by student and one by the teacher.
        long mine = comment(student, replyId, "好").getLongValue("id");
        comment(teacher, replyId, "很好");
        assertEquals(2, column("bd_replies", "comment_count", replyId));
        // student2, the reply's author, gets one message per comment.
        assertEquals(2, messages(student2));
        // student's comment_oth_person tally reads 1 after his one comment on another's reply.
        assertEquals(Integer.valueOf(1), jdbcTemplate.queryForObject("SELECT comment_oth_person FROM bd_count_list WHERE release_id = ?"
                + " AND student_id = ?", Integer.class, releaseId, student));

        JSONObject page = call(student2, get("/commentary/list").param("sourceId", "" + replyId));
        assertEquals(2, page.getJSONObject("page").getIntValue("total"));
        // The teacher's comment, posted last, is expected first in the list.
        assertEquals("用户" + teacher, page.getJSONArray("list").getJSONObject(0).getString("userName"));
        // param with two values sends sourceId twice, which asks for the counts of both replies in
        // one call. The body maps each id to its count.
        String body = text(student, get("/commentary/count").param("sourceId", "" + replyId, "" + otherReply).param("sourceType", "1"));
        // The raw text check pins the key as the id in quotes and the value as a bare number.
        assertTrue(body, body.contains("\"" + replyId + "\":2"));
        JSONObject counts = JSON.parseObject(body);
        assertEquals(2, counts.getIntValue("" + replyId));
        // otherReply has no comments, so its count reads 0.
        assertEquals(0, counts.getIntValue("" + otherReply));

        // Deleting returns 1. comment_count falls from 2 to 1, and student2's get_comment reads 1,
        // matching the one comment left.
        assertEquals("1", text(student, get("/commentary/delete").param("id", "" + mine)));
        assertEquals(1, column("bd_replies", "comment_count", replyId));
        assertEquals(Integer.valueOf(1), jdbcTemplate.queryForObject("SELECT get_comment FROM bd_count_list WHERE release_id = ?"
                + " AND student_id = ?", Integer.class, releaseId, student2));
    }

    @Test
    public void aCommentOnAReplyWithoutRowIsDeleted() throws Exception {
        // This comment row points at a reply id that has no row, and delete still succeeds.
        long id = newId();
        jdbcTemplate.update("INSERT INTO bd_comment (id, creater_id, source_id, source_type, content, create_time) VALUES (?, ?, ?, 1, '好', NOW())",
                id, student, newId());
        assertEquals("1", text(student, get("/commentary/delete").param("id", "" + id)));
    }

    @Test
    public void aGroupConclusionIsCommentedLikeTheOtherSources() throws Exception {
        long conclusion = newId();
        // A conclusion row for the topic's release written by SQL, with student2 as its author.
        jdbcTemplate.update("INSERT INTO bd_conclusion (id, discussion_id, release_id, conclusion, creater_id, create_time) VALUES (?, ?, ?, '结论', ?, NOW())",
                conclusion, discussionId, releaseId, student2);
        // sourceType 4 targets bd_conclusion. The comment keeps the conclusion id as its source
        // and raises the conclusion's comment_count to 1.
        long id = call(student, post("/commentary/add").param("sourceId", "" + conclusion).param("sourceType", "4").param("content", "赞同"))
                .getLongValue("id");
        assertEquals(Long.valueOf(conclusion), jdbcTemplate.queryForObject("SELECT source_id FROM bd_comment WHERE id = ?", Long.class, id));
        assertEquals(1, column("bd_conclusion", "comment_count", conclusion));
    }

    @Test
    public void onlyClassMembersCommentAndOnlyOwnersOrTheSourcesTeacherDelete() throws Exception {
        long outsider = newUser("1", 1001);
        newClass(1001, outsider);
        // A user outside the class can't comment.
        assertEquals("对不起你不在本班没有操作权限", comment(outsider, replyId, "外班").getString("message"));

        long byTeacher = comment(teacher, replyId, "老师").getLongValue("id");
        long byStudent = comment(student, otherReply, "同学").getLongValue("id");
        // student2 wrote neither the comment nor the release, so deleting the teacher's comment is
        // refused.
        assertEquals("仅当前学生能操作!", call(student2, get("/commentary/delete").param("id", "" + byTeacher)).getString("message"));
        long otherTeacher = newUser("2", 1001);
        // otherTeacher joins the class but did not make the release, so deleting a student's
        // comment is refused and comment_count stays at 1.
        jdbcTemplate.update("INSERT INTO uc_class_user (class_id, user_id) VALUES (?, ?)", classId, otherTeacher);
        assertEquals("权限不足!", call(otherTeacher, get("/commentary/delete").param("id", "" + byStudent)).getString("message"));
        assertEquals(1, column("bd_replies", "comment_count", otherReply));
    }
}
