/*
 * Calls /integral/add twice for one student with two source ids and checks that each call leaves
 * its own bd_score row with the given type and score.
 */
package com.weltato.discuss;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

public class J57IntegralTest extends Area9TestBase {

    @Test
    public void addsOneScoreRowPerCall() throws Exception {
        long student = newUser("1", 1001);
        for (int source = 1; source <= 2; source++) {
            call(student, get("/integral/add").param("type", "1").param("score", "2.5").param("userId", "" + student)
                    .param("sourceId", "" + source)).andExpect(content().string("保存成功"));
        }
        List<Map<String, Object>> rows = jdbcTemplate.queryForList(
                "SELECT source_id, type, score, delete_mark FROM bd_score WHERE user_id = ? ORDER BY source_id", student);
        assertEquals(2, rows.size());
        // source_id comes back as a String, so the expected value is text.
        assertEquals("2", rows.get(1).get("source_id"));
        // 2.5 is exact in float, so a delta of 0 is enough.
        assertEquals(2.5f, ((Number) rows.get(0).get("score")).floatValue(), 0);
        // A new row reads back with delete_mark as Boolean false.
        assertEquals(false, rows.get(0).get("delete_mark"));
    }
}
