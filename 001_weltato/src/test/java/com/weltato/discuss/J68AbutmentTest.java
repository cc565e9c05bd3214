/*
 * Tests the abutment endpoints used by other systems. getrelease returns a discussion's release as
 * JSON, and unreadcount returns a user's number of unread messages as plain text. Messages are
 * inserted straight into bd_message, so the count can be checked against a known mix of rows.
 */
package com.weltato.discuss;

import org.junit.Test;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

public class J68AbutmentTest extends WebTestBase {

    /**
     * Inserts one message from sender 1 to receiveId, either read or unread.
     */
    private void message(long receiveId, boolean read) {
        jdbcTemplate.update("INSERT INTO bd_message (id, receive_id, send_id, is_read, create_time) VALUES (?, ?, 1, ?, NOW())",
                newId(), receiveId, read);
    }

    @Test
    public void cloudReadsTheReleaseAndTheUnreadCount() throws Exception {
        long teacher = newUser("2", 1001);
        long student = newUser("1", 1001);
        long classId = newClass(1001, teacher, student);
        long discussionId = newDiscussion(teacher, 1);
        long releaseId = release(teacher, discussionId, 1, classId);
        // The parameter name discusstionId is spelled as the endpoint expects it.
        mvc.perform(get("/abutment/getrelease").param("discusstionId", String.valueOf(discussionId)))
                .andExpect(status().isOk()).andExpect(jsonPath("$.id").value(releaseId))
                .andExpect(jsonPath("$.classId").value(classId)).andExpect(jsonPath("$.releaseTime").exists());

        long reader = newUser("1", 1001);
        // Three unread and one read message for reader, plus an unread one for the teacher: the
        // expected count of 3 shows that read rows and other receivers are not counted.
        message(reader, false);
        message(reader, false);
        message(reader, false);
        message(reader, true);
        message(teacher, false);
        mvc.perform(get("/abutment/unreadcount").param("userId", String.valueOf(reader))).andExpect(content().string("3"));
    }

    @Test
    public void unreadCountNeedsAUserAndAnUnknownDiscussionHasNoRelease() throws Exception {
        // A userId of 0 is refused with status 400.
        mvc.perform(get("/abutment/unreadcount").param("userId", "0")).andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.message").value("用户"));
        // A user with no messages gets "0", not an error.
        mvc.perform(get("/abutment/unreadcount").param("userId", String.valueOf(newId()))).andExpect(content().string("0"));
        // A discussion with no release gives status 200 and an empty body.
        mvc.perform(get("/abutment/getrelease").param("discusstionId", String.valueOf(newId())))
                .andExpect(status().isOk()).andExpect(content().string(""));
    }
}
