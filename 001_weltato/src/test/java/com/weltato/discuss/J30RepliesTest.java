/*
 * Tests replies to the topic release that TopicTestBase.topic builds before each test: adding,
 * editing, reading, listing and deleting. It also checks what each reply changes in the counters,
 * tasks, works and messages. The second test checks refusals: outsiders, community posts that send
 * no message, phone and desktop replies that can't edit each other, who may delete, and posting
 * after the end time. Counts are read straight from bd_release, bd_task and bd_my_opus to check
 * effects the replies don't return.
 */
package com.weltato.discuss;

import com.alibaba.fastjson.JSONObject;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

public class J30RepliesTest extends TopicTestBase {

    @Before
    public void setUp() throws Exception {
        topic();
    }

    @Test
    public void studentsReplyEditReadListAndDelete() throws Exception {
        // student posts twice and student2 once. So take_count, which counts distinct repliers, is
        // 2, and comment_count, which counts replies, is 3.
        long first = reply(student, "<p>第一条</p>");
        reply(student, "第二条");
        long other = call(student2, post("/student/theme/replies/add").param("releaseId", "" + releaseId).param("content", "同学"))
                .getLongValue("id");
        assertEquals(2, column("bd_release", "take_count", releaseId));
        assertEquals(3, column("bd_release", "comment_count", releaseId));
        // A reply marks that student's task for this release as complete.
        assertEquals(Integer.valueOf(1), jdbcTemplate.queryForObject("SELECT is_complete FROM bd_task WHERE release_id = ? AND student_id = ?",
                Integer.class, releaseId, student));
        // Each reply also creates a live work row, three in all.
        assertEquals(Integer.valueOf(3), jdbcTemplate.queryForObject("SELECT COUNT(*) FROM bd_my_opus WHERE release_id = ? AND delete_mark = 0",
                Integer.class, releaseId));
        // The teacher gets one message per reply.
        assertEquals(3, messages(teacher));

        JSONObject page = call(teacher, get("/teacher/theme/replies/list").param("releaseId", "" + releaseId));
        assertEquals(3, page.getJSONObject("page").getIntValue("total"));
        // Rows are expected in posting order: student's first reply at index 0, student2's reply
        // at index 2.
        assertEquals("用户" + student, page.getJSONArray("list").getJSONObject(0).getString("userName"));
        assertEquals("用户" + student2, page.getJSONArray("list").getJSONObject(2).getString("userName"));
        // With studentId set, /theme/list returns only that student's two replies.
        assertEquals(2, call(student, get("/theme/list").param("releaseId", "" + releaseId).param("studentId", "" + student))
                .getJSONArray("list").size());

        call(student, post("/replies/update").param("id", "" + first).param("content", "改过"));
        // The edit is checked by reading the reply back as another student.
        assertEquals("改过", call(student2, get("/student/theme/replies/get").param("id", "" + first)).getString("content"));

        // The teacher deletes student2's only reply. take_count drops from 2 to 1, while student's
        // two replies remain.
        assertEquals("删除成功", text(teacher, get("/replies/delete").param("id", "" + other)));
        assertEquals(1, column("bd_release", "take_count", releaseId));
        assertEquals(2, call(student, get("/replies/list").param("releaseId", "" + releaseId)).getJSONObject("page").getIntValue("total"));
        // The deleted reply reads back as an empty body.
        assertEquals("", text(student, get("/replies/get").param("id", "" + other)));
    }

    @Test
    public void repliesFollowTheClassTimeDeviceAndDeleteRules() throws Exception {
        long outsider = newUser("1", 1001);
        // The outsider gets a class of his own, so he is not a member of the topic's class.
        newClass(1001, outsider);
        assertEquals("对不起你不在本班没有操作权限", call(outsider, post("/replies/add").param("releaseId", "" + releaseId)
                .param("content", "外班")).getString("message"));
        // fromCommunity=true adds a reply without sending the teacher a message.
        call(student, post("/replies/add").param("releaseId", "" + releaseId).param("content", "社区").param("fromCommunity", "true"));
        assertEquals(0, messages(teacher));

        // editPhone marks the reply as made on a phone, so an update sent without the flag is
        // refused.
        long phone = call(student, post("/replies/add").param("releaseId", "" + releaseId).param("content", "手机").param("editPhone", "true"))
                .getLongValue("id");
        assertEquals("对不起手机端与电脑端发布的的内容互不编辑", call(student, post("/replies/update").param("id", "" + phone)
                .param("content", "电脑")).getString("message"));
        // By default a student may not delete, and another teacher is refused too; only the
        // release's own teacher passes.
        assertEquals("仅老师能操作!", call(student, get("/replies/delete").param("id", "" + phone)).getString("message"));
        long otherTeacher = newUser("2", 1001);
        assertEquals("仅创建该活动老师能操作!", call(otherTeacher, get("/replies/delete").param("id", "" + phone)).getString("message"));
        // is_allow_delete = 1 lets the student delete his own reply. take_count stays at 1 because
        // his community reply still counts.
        jdbcTemplate.update("UPDATE bd_release SET is_allow_delete = 1 WHERE id = ?", releaseId);
        assertEquals("删除成功", text(student, get("/replies/delete").param("id", "" + phone)));
        assertEquals(1, column("bd_release", "take_count", releaseId));

        // is_setting with an end time in the past closes the release, so /theme/add is refused as
        // well.
        jdbcTemplate.update("UPDATE bd_release SET is_setting = 1, end_time = '2020-01-01' WHERE id = ?", releaseId);
        assertEquals("当前活动已结束!", call(student2, post("/theme/add").param("releaseId", "" + releaseId).param("content", "晚了"))
                .getString("message"));
    }
}
