/*
 * Drives a student's writing work (opus) through submit, phone submit, edit and delete, and checks
 * the database rows each step leaves. writingRelease gives an array whose r[0] acts as the
 * release's teacher and r[1] is the release id, and submit returns the new work as JSON. The
 * second test walks the refusals: missing genre, a repeat submission, a user outside the class,
 * phone and desktop editing mixed, deletes by the wrong user, and a submission after the release
 * has ended.
 */
package com.weltato.discuss;

import org.junit.Test;
import org.springframework.http.MediaType;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

public class J38WriteOpusTest extends WritingTestBase {

    @Test
    public void studentSubmitsEditsAndDeletesAWork() throws Exception {
        long student = newUser("1", 1001);
        long other = newUser("1", 1001);
        // Both students are passed in so they may submit to this release.
        long[] r = writingRelease(true, 1, student, other);
        // Genres are a comma list, so "1,2" leaves two bd_write_genre rows for this work, checked
        // below.
        long opusId = submit(student, r[1], "春天", "1,2").getLongValue("id");
        // The phone endpoint takes a JSON body, not form fields; the reply echoes editPhone and
        // counts the four characters of "手机写的" as a wordCount of 4.
        mvc.perform(as(other, post("/opus/add4Phone")).contentType(MediaType.APPLICATION_JSON).content("{\"releaseId\":" + r[1]
                + ",\"title\":\"夏天\",\"content\":\"手机写的\",\"genreId\":\"2\",\"editPhone\":true}"))
                .andExpect(jsonPath("$.editPhone").value(true)).andExpect(jsonPath("$.wordCount").value(4));
        // take_count is 2 after the two submissions from student and other.
        assertEquals(2, count("SELECT take_count FROM bd_release WHERE id = ?", r[1]));
        assertEquals(1, count("SELECT COUNT(*) FROM bd_task WHERE release_id = ? AND student_id = ? AND is_complete = 1", r[1], student));
        assertEquals(2, count("SELECT COUNT(*) FROM bd_write_genre WHERE opus_id = ?", opusId));
        assertEquals(1, count("SELECT COUNT(*) FROM bd_my_opus WHERE source_id = ? AND delete_mark = 0", opusId));
        // r[0] receives two messages, one for each of the two submissions.
        assertEquals(2, count("SELECT COUNT(*) FROM uc_message_send WHERE receive_id = ?", r[0]));

        // An edit adds a history draft: the work now has 2 bd_history_draft rows, the first
        // submission and this edit.
        mvc.perform(as(student, post("/opus/update")).param("opusId", String.valueOf(opusId)).param("title", "春天二稿")
                .param("content", "<p>改过的作文</p>").param("genreId", "2")).andExpect(jsonPath("$.historyCount").value(1));
        // genreId comes back as the string "2", the value the edit sent.
        mvc.perform(as(student, get("/student/write/opus/get")).param("opusId", String.valueOf(opusId)))
                .andExpect(jsonPath("$.map.title").value("春天二稿")).andExpect(jsonPath("$.map.genreId").value("2"));
        mvc.perform(as(student, get("/opus/myopus")).param("releaseId", String.valueOf(r[1])))
                .andExpect(jsonPath("$.id").value(opusId)).andExpect(jsonPath("$.content").value("<p>改过的作文</p>"));
        assertEquals(2, count("SELECT COUNT(*) FROM bd_history_draft WHERE opus_id = ?", opusId));

        // Here the student deletes his own work; in submitRules, whose release is built with
        // false, the same call is refused as teacher only.
        mvc.perform(as(student, get("/opus/delete")).param("opusId", String.valueOf(opusId))).andExpect(jsonPath("$").value("删除成功"));
        // The delete undoes the submission: take_count falls from 2 to 1, the task is no longer
        // complete, and myopus no longer finds a work.
        assertEquals(1, count("SELECT take_count FROM bd_release WHERE id = ?", r[1]));
        assertEquals(0, count("SELECT COUNT(*) FROM bd_task WHERE release_id = ? AND student_id = ? AND is_complete = 1", r[1], student));
        mvc.perform(as(student, get("/opus/myopus")).param("releaseId", String.valueOf(r[1]))).andExpect(jsonPath("$.id").doesNotExist());
    }

    @Test
    public void submitRules() throws Exception {
        long student = newUser("1", 1001);
        long late = newUser("1", 1001);
        long outsider = newUser("1", 1001);
        long careless = newUser("1", 1001);
        // outsider is left out of the release on purpose, so his submission below is refused as
        // not being in the class.
        long[] r = writingRelease(false, 1, student, late, careless);
        long opusId = submit(student, r[1], "一稿", "1").getLongValue("id");
        // No genreId is sent, so the submit is refused; no bd_opus row is written and take_count
        // stays 1.
        mvc.perform(as(careless, post("/student/write/opus/add")).param("releaseId", String.valueOf(r[1])).param("title", "无体裁")
                .param("content", "x")).andExpect(jsonPath("$.message").value("体裁不能为空"));
        assertEquals(0, count("SELECT COUNT(*) FROM bd_opus WHERE student_id = ?", careless));
        assertEquals(1, count("SELECT take_count FROM bd_release WHERE id = ?", r[1]));
        // The refused attempt leaves nothing behind, so the same student can still submit once a
        // genre is given.
        submit(careless, r[1], "有体裁", "1");
        // A second submission by the same student is refused with 400 and the already-submitted
        // message.
        mvc.perform(as(student, post("/opus/add")).param("releaseId", String.valueOf(r[1])).param("title", "再交")
                .param("content", "x").param("genreId", "1"))
                .andExpect(status().isBadRequest()).andExpect(jsonPath("$.message").value("你已经提交过作品"));
        mvc.perform(as(outsider, post("/opus/add")).param("releaseId", String.valueOf(r[1])).param("title", "外人")
                .param("content", "x").param("genreId", "1"))
                .andExpect(jsonPath("$.message").value("对不起你不在本班没有操作权限"));
        // The work was made by the desktop submit, so an edit flagged editPhone is refused.
        mvc.perform(as(student, post("/opus/update")).param("opusId", String.valueOf(opusId)).param("title", "手机改")
                .param("content", "x").param("genreId", "1").param("editPhone", "true"))
                .andExpect(jsonPath("$.message").value("对不起手机端与电脑端发布的的内容互不编辑"));
        mvc.perform(as(student, get("/opus/delete")).param("opusId", String.valueOf(opusId)))
                .andExpect(jsonPath("$.message").value("仅老师能操作!"));
        // A user of kind "2" gets past the teacher-only check but is refused because he did not
        // create the release.
        mvc.perform(as(newUser("2", 1001), get("/opus/delete")).param("opusId", String.valueOf(opusId)))
                .andExpect(jsonPath("$.message").value("仅创建该活动老师能操作!"));
        // Sets is_setting to 1 together with an end_time one day in the past, so the release
        // counts as ended for late's submission.
        jdbcTemplate.update("UPDATE bd_release SET is_setting = 1, end_time = NOW() - INTERVAL 1 DAY WHERE id = ?", r[1]);
        mvc.perform(as(late, post("/opus/add")).param("releaseId", String.valueOf(r[1])).param("title", "迟交")
                .param("content", "x").param("genreId", "1")).andExpect(jsonPath("$.message").value("当前活动已结束!"));
    }
}
