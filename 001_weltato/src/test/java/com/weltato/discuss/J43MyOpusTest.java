/*
 * Checks a student's personal list of his works and replies. Two releases each get one work, and
 * one work's bd_my_opus row is backdated so the order is fixed. The test then deletes that entry,
 * filters by class and by type, and adds a topic reply, which shows up as a type 1 entry beside
 * the type 2 works.
 */
package com.weltato.discuss;

import org.junit.Test;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

public class J43MyOpusTest extends WritingTestBase {

    @Test
    public void studentListsAndRemovesHisWorks() throws Exception {
        long student = newUser("1", 1001);
        long[] first = writingRelease(false, 1, student);
        // Each release has its own class, shown later when filtering by first[2] finds nothing
        // once its only work is removed.
        long[] second = writingRelease(false, 1, student);
        long firstWork = submit(student, first[1], "甲", "1").getLongValue("id");
        long secondWork = submit(student, second[1], "乙", "1").getLongValue("id");
        // Backdating the first work's row by a minute makes the second work newer, so it is listed
        // at index 0.
        jdbcTemplate.update("UPDATE bd_my_opus SET create_time = NOW() - INTERVAL 1 MINUTE WHERE source_id = ?", firstWork);
        mvc.perform(as(student, get("/student/myopus/list")).param("type", "2"))
                .andExpect(jsonPath("$.page.total").value(2)).andExpect(jsonPath("$.list[0].id").value(secondWork))
                .andExpect(jsonPath("$.list[1].title").value("甲")).andExpect(jsonPath("$.list[1].subjectId").value(1));
        long myOpusId = jdbcTemplate.queryForObject("SELECT id FROM bd_my_opus WHERE source_id = ?", Long.class, firstWork);
        // The delete takes the bd_my_opus id, not the work id.
        mvc.perform(as(student, get("/student/myopus/delete")).param("id", String.valueOf(myOpusId))).andExpect(jsonPath("$").value("删除成功"));
        mvc.perform(as(student, get("/student/myopus/list")).param("classId", String.valueOf(first[2])))
                .andExpect(jsonPath("$.page.total").value(0));
        // With no filter, only the second work is left, and each entry carries its myOpusId.
        mvc.perform(as(student, get("/student/myopus/list")))
                .andExpect(jsonPath("$.page.total").value(1)).andExpect(jsonPath("$.list[0].myOpusId").exists());
        // The topic reply adds a second entry; type 1 shows just the reply, titled "讨论".
        topicReply(student, "我的回复");
        mvc.perform(as(student, get("/student/myopus/list"))).andExpect(jsonPath("$.page.total").value(2));
        mvc.perform(as(student, get("/student/myopus/list")).param("type", "1"))
                .andExpect(jsonPath("$.list[0].content").value("我的回复")).andExpect(jsonPath("$.list[0].title").value("讨论"));
    }
}
