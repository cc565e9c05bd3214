package com.weltato.discuss;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.nio.charset.StandardCharsets;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/** A released topic in a class of a teacher and two students, and the calls the reply-area tests share. */
public abstract class TopicTestBase extends WebTestBase {
    protected long teacher, student, student2, classId, discussionId, releaseId;

    protected void topic() throws Exception {
        teacher = newUser("2", 1001);
        student = newUser("1", 1001);
        student2 = newUser("1", 1001);
        classId = newClass(1001, teacher, student, student2);
        discussionId = newDiscussion(teacher, 1);
        releaseId = release(teacher, discussionId, 1, classId);
    }

    /** The reply's text, or the error reply, as JSON. */
    protected JSONObject call(long userId, MockHttpServletRequestBuilder request) throws Exception {
        return JSON.parseObject(text(userId, request));
    }

    protected String text(long userId, MockHttpServletRequestBuilder request) throws Exception {
        MockMvc m = mvc;
        return m.perform(userId > 0 ? as(userId, request) : request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    protected long reply(long userId, String content) throws Exception {
        return call(userId, post("/replies/add").param("releaseId", "" + releaseId).param("content", content)).getLongValue("id");
    }

    protected int column(String table, String column, long id) {
        return jdbcTemplate.queryForObject("SELECT " + column + " FROM " + table + " WHERE id = ?", Integer.class, id);
    }

    /** Messages the user received from others than the teacher (the teacher's release message left out). */
    protected int messages(long receiverId) {
        return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM uc_message_send WHERE receive_id = ? AND message_type <> ?",
                Integer.class, receiverId, "8");
    }
}
