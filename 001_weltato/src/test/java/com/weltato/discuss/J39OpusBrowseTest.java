/*
 * Checks how works of a writing release are listed, filtered and opened. Two students submit, then
 * the teacher and student lists are checked for order, genre filtering and the noMarking filter.
 * Detail views report whether the viewer may mark the work, and each view is recorded in bd_browse
 * and in view_count. The mark type passed to writingRelease decides who gets mark permission.
 */
package com.weltato.discuss;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

public class J39OpusBrowseTest extends WritingTestBase {

    @Test
    public void worksOfAReleaseAreListedAndOpened() throws Exception {
        long first = newUser("1", 1001);
        long second = newUser("1", 1001);
        long[] r = writingRelease(false, 1, first, second);
        long firstWork = submit(first, r[1], "甲", "1").getLongValue("id");
        long secondWork = submit(second, r[1], "乙", "2,3").getLongValue("id");
        // With descend=true the newer work comes first, so secondWork is at index 0 and firstWork
        // at index 1.
        mvc.perform(as(r[0], get("/teacher/write/opus/list")).param("releaseId", String.valueOf(r[1])).param("descend", "true"))
                .andExpect(jsonPath("$.page.total").value(2)).andExpect(jsonPath("$.list[0].id").value(secondWork))
                .andExpect(jsonPath("$.list[0].title").value("乙")).andExpect(jsonPath("$.list[0].userName").value("用户" + second))
                .andExpect(jsonPath("$.list[1].id").value(firstWork));
        // Only secondWork was given genre 3 ("2,3"), so the genre filter leaves one row.
        mvc.perform(as(first, get("/opus/list")).param("releaseId", String.valueOf(r[1])).param("genreId", "3"))
                .andExpect(jsonPath("$.page.total").value(1)).andExpect(jsonPath("$.list[0].id").value(secondWork));

        // The teacher may mark, while under mark type 1 a fellow student viewing the same work may
        // not.
        mvc.perform(as(r[0], get("/opus/detailopus")).param("opusId", String.valueOf(firstWork)))
                .andExpect(jsonPath("$.markPermissions").value(true)).andExpect(jsonPath("$.title").value("甲"))
                .andExpect(jsonPath("$.userName").value("用户" + first));
        mvc.perform(as(second, get("/student/write/opus/detailopus")).param("opusId", String.valueOf(firstWork)))
                .andExpect(jsonPath("$.markPermissions").value(false));
        // The two detail views above each add one to view_count and one bd_browse row, giving 2
        // and 2.
        assertEquals(2, count("SELECT view_count FROM bd_opus WHERE id = ?", firstWork));
        assertEquals(2, count("SELECT COUNT(*) FROM bd_browse WHERE source_id = ?", firstWork));
    }

    @Test
    public void markPermissionsAndFilters() throws Exception {
        long first = newUser("1", 1001);
        long second = newUser("1", 1001);
        long[] r = writingRelease(true, 2, first, second);
        long firstWork = submit(first, r[1], "甲", "1").getLongValue("id");
        long secondWork = submit(second, r[1], "乙", "2").getLongValue("id");
        // mark type 2: every member of the class may mark
        mvc.perform(as(second, get("/opus/detailopus")).param("opusId", String.valueOf(firstWork)))
                .andExpect(jsonPath("$.markPermissions").value(true));
        // mark_count is set straight in the table so that noMarking=true drops firstWork and
        // leaves only secondWork.
        jdbcTemplate.update("UPDATE bd_opus SET mark_count = 1 WHERE id = ?", firstWork);
        mvc.perform(as(r[0], get("/opus/list")).param("releaseId", String.valueOf(r[1])).param("noMarking", "true"))
                .andExpect(jsonPath("$.page.total").value(1)).andExpect(jsonPath("$.list[0].id").value(secondWork));
        // The author deletes his own work; afterwards the detail view returns the deleted-content
        // message instead of the work.
        mvc.perform(as(first, get("/opus/delete")).param("opusId", String.valueOf(firstWork))).andExpect(status().isOk());
        mvc.perform(as(r[0], get("/opus/detailopus")).param("opusId", String.valueOf(firstWork)))
                .andExpect(jsonPath("$.message").value("你查看的内容已经被删除了"));
    }
}
