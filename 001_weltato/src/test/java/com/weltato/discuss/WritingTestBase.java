package com.weltato.discuss;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import org.springframework.http.MediaType;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/** Writing releases and works for the tests of J38-J48. */
public abstract class WritingTestBase extends WebTestBase {

    /** A writing release of a new teacher to a new class of the students; returns {teacher, release, class, discussion}. */
    protected long[] writingRelease(boolean allowDelete, int markType, long... students) throws Exception {
        long teacher = newUser("2", 1001);
        long[] members = java.util.Arrays.copyOf(students, students.length + 1);
        members[students.length] = teacher;
        long classId = newClass(1001, members);
        long discussion = newDiscussion(teacher, 2);
        mvc.perform(as(teacher, post("/teacher/discussion/release/add")).contentType(MediaType.APPLICATION_JSON)
                .content("{\"discussionId\":" + discussion + ",\"classIds\":[" + classId + "],\"type\":2,\"visibleRange\":1"
                        + ",\"allowDelete\":" + allowDelete + ",\"markType\":" + markType + "}")).andExpect(status().isOk());
        long release = jdbcTemplate.queryForObject("SELECT id FROM bd_release WHERE discussion_id = ? AND class_id = ?",
                Long.class, discussion, classId);
        return new long[]{teacher, release, classId, discussion};
    }

    /** The student submits a work to the release; returns the saved work. */
    protected JSONObject submit(long student, long release, String title, String genreId) throws Exception {
        String reply = mvc.perform(as(student, post("/opus/add")).param("releaseId", String.valueOf(release))
                        .param("title", title).param("content", "<p>作文" + title + "</p>").param("genreId", genreId))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        return JSON.parseObject(reply);
    }

    /** A reply of the student to a topic a new teacher released to a new class of both; returns {teacher, reply}. */
    protected long[] topicReply(long student, String content) throws Exception {
        long teacher = newUser("2", 1001);
        long release = release(teacher, newDiscussion(teacher, 1), 1, newClass(1001, student, teacher));
        String reply = mvc.perform(as(student, post("/replies/add")).param("releaseId", String.valueOf(release)).param("content", content))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        return new long[]{teacher, JSON.parseObject(reply).getLongValue("id")};
    }

    protected int count(String sql, Object... args) {
        return jdbcTemplate.queryForObject(sql, Integer.class, args);
    }
}
