/*
 * Checks the discussion count pages a teacher reads for one release: the star distribution of
 * replies and the per-student list built from bd_count_list rows. The list is sorted, paged and
 * padded with classmates who have no row. countRow inserts the rows directly, so the figures are
 * fixed: s1 has 2 commits, popularity 1 and active 6; s2 has 1, 5 and 1; s3 has no row. The second
 * test shows that a release without replies gives an empty distribution and that id 0 is refused
 * with 400.
 */
package com.weltato.discuss;

import org.junit.Test;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

public class J60DiscussCountTest extends StatisticsTestBase {

    /** The count row the reply, comment and flower jobs keep for a student of the release (bd_count_list). */
    private void countRow(long releaseId, long studentId, int commits, int popularity, int active) {
        // The name uses the same 用户 plus id form the assertions expect for user names elsewhere;
        // type is always 1.
        jdbcTemplate.update("INSERT INTO bd_count_list (id, student_id, release_id, name, commit_number, popularity_count,"
                + " active_count, type, create_time) VALUES (?, ?, ?, ?, ?, ?, ?, 1, NOW())", newId(), studentId, releaseId,
                "用户" + studentId, commits, popularity, active);
    }

    @Test
    public void teacherSeesStarDistributionAndTheWholeClassList() throws Exception {
        long teacher = newUser("2", 1001), s1 = newUser("1", 1001), s2 = newUser("1", 1001), s3 = newUser("1", 1001);
        long classId = newClass(1001, teacher, s1, s2, s3);
        long topic = release(teacher, newDiscussion(teacher, 1), 1, classId);
        // The last arguments 3, 3 and 5 of these replies line up with the distribution below: two
        // replies in bucket 3 and one in bucket 5.
        reply(topic, s1, classId, 10, 3);
        reply(topic, s2, classId, 10, 3);
        reply(topic, s1, classId, 10, 5);
        countRow(topic, s1, 2, 1, 6);
        countRow(topic, s2, 1, 5, 1);
        // page.total in the lists below counts only the two bd_count_list rows, never the padded
        // classmate.
        String release = String.valueOf(topic);

        // Six buckets are returned, index 0 for 未设置 and 1 to 5 for star counts, and each bucket is
        // listed even when empty, as bucket 0 is.
        mvc.perform(as(teacher, get("/teacher/discusscount/rankdistribution")).param("releaseId", release))
                .andExpect(jsonPath("$.length()").value(6)).andExpect(jsonPath("$[0].starNumber").value("未设置"))
                .andExpect(jsonPath("$[0].starCount").value(0)).andExpect(jsonPath("$[3].starCount").value(2))
                .andExpect(jsonPath("$[5].starNumber").value("五颗星")).andExpect(jsonPath("$[5].starCount").value(1));
        // sort 1 = commits, descending; the classmate without a row comes last with the name only
        mvc.perform(as(teacher, get("/teacher/discusscount/list")).param("releaseId", release).param("sortType", "1")
                        .param("pageNo", "1").param("pageSize", "10"))
                .andExpect(jsonPath("$.list.length()").value(3)).andExpect(jsonPath("$.list[0].studentId").value(s1))
                .andExpect(jsonPath("$.list[1].studentId").value(s2)).andExpect(jsonPath("$.list[2].name").value("用户" + s3))
                .andExpect(jsonPath("$.list[2].studentId").value(0)).andExpect(jsonPath("$.page.total").value(2));
        // sort 8 = 人气 ascending, 9 = 活跃 descending
        mvc.perform(as(teacher, get("/teacher/discusscount/list")).param("releaseId", release).param("sortType", "8")
                        .param("descend", "false"))
                .andExpect(jsonPath("$.list[0].studentId").value(s1)).andExpect(jsonPath("$.list[1].popularityCount").value(5));
        // Sorted by active count, descending: s1's 6 comes before s2's 1.
        mvc.perform(as(teacher, get("/teacher/discusscount/list")).param("releaseId", release).param("sortType", "9"))
                .andExpect(jsonPath("$.list[0].activeCount").value(6)).andExpect(jsonPath("$.list[1].activeCount").value(1));
        // one row a page: the classmate without a row follows the last page only, each student listed once
        mvc.perform(as(teacher, get("/teacher/discusscount/list")).param("releaseId", release).param("sortType", "1")
                        .param("pageNo", "1").param("pageSize", "1"))
                .andExpect(jsonPath("$.list.length()").value(1)).andExpect(jsonPath("$.list[0].studentId").value(s1));
        // Page 2 of size 1 holds s2, the last counted row, with s3 appended, so across both pages
        // s3 appears once.
        mvc.perform(as(teacher, get("/teacher/discusscount/list")).param("releaseId", release).param("sortType", "1")
                        .param("pageNo", "2").param("pageSize", "1"))
                .andExpect(jsonPath("$.list.length()").value(2)).andExpect(jsonPath("$.list[0].studentId").value(s2))
                .andExpect(jsonPath("$.list[1].name").value("用户" + s3));
    }

    @Test
    public void releaseWithoutRepliesHasNoDistributionAndMissingIdIsRefused() throws Exception {
        long teacher = newUser("2", 1001);
        long topic = release(teacher, newDiscussion(teacher, 1), 1, newClass(1001, teacher));
        // Without replies the distribution is empty rather than six zero buckets.
        mvc.perform(as(teacher, get("/teacher/discusscount/rankdistribution")).param("releaseId", String.valueOf(topic)))
                .andExpect(jsonPath("$.length()").value(0));
        // releaseId 0 counts as no id.
        mvc.perform(as(teacher, get("/teacher/discusscount/rankdistribution")).param("releaseId", "0"))
                .andExpect(status().isBadRequest()).andExpect(jsonPath("$.message").value("参数不能为空"));
    }
}
