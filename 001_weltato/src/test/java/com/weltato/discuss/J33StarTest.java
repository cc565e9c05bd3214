/*
 * Tests star ratings. The teacher sets a star count on a reply, and setting it again replaces the
 * value. The student's bd_count_list row and his messages follow each rating. A missing reply is
 * refused with a message, and an unsigned request gets HTTP 401 without changing the row.
 */
package com.weltato.discuss;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

public class J33StarTest extends TopicTestBase {

    @Test
    public void teacherSetsTheStarsOfReplies() throws Exception {
        topic();
        long first = reply(student, "一");
        long second = reply(student2, "二");
        assertEquals("评定成功", text(teacher, get("/commn/star/setup").param("sourceId", "" + first).param("sourceType", "1").param("count", "4")));
        assertEquals("评定成功", text(teacher, get("/commn/star/setup").param("sourceId", "" + second).param("sourceType", "1").param("count", "2")));
        // Rating first again with 3 replaces the earlier 4 rather than adding to it.
        assertEquals("评定成功", text(teacher, get("/commn/star/setup").param("sourceId", "" + first).param("sourceType", "1").param("count", "3")));
        assertEquals(3, column("bd_replies", "star_count", first));
        assertEquals(2, column("bd_replies", "star_count", second));
        // The student's star_count tally also reads 3, the latest rating.
        assertEquals(Integer.valueOf(3), jdbcTemplate.queryForObject("SELECT star_count FROM bd_count_list WHERE release_id = ?"
                + " AND student_id = ?", Integer.class, releaseId, student));
        // Both ratings of student's reply sent him a message.
        assertEquals(2, messages(student));
    }

    @Test
    public void starsOnAMissingReplyAreRefused() throws Exception {
        topic();
        // A fresh id matches no reply, so the rating is refused with a message.
        assertEquals("对象不存在", call(teacher, get("/commn/star/setup").param("sourceId", "" + newId()).param("sourceType", "1")
                .param("count", "4")).getString("message"));
    }

    @Test
    public void starsNeedSigningIn() throws Exception {
        topic();
        long first = reply(student, "一");
        // mvc.perform is called directly, not through the signed-in helpers, so no user is
        // attached.
        mvc.perform(get("/commn/star/setup").param("sourceId", "" + first).param("sourceType", "1").param("count", "4"))
                .andExpect(status().isUnauthorized());
        assertEquals(0, column("bd_replies", "star_count", first));
    }
}
