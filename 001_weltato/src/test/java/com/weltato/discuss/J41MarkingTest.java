/*
 * Covers teacher and student marks on writing drafts. Every mark names a work and, for teacher
 * marks, the history draft taken from submit's reply. Plain marks raise the work's mark_count and
 * flag the draft as marked, while a mark made with addandteach carries a teach flag that only the
 * teacher can change. Several list endpoints are checked: by draft, by release and by work. A
 * student's own mark goes through create, update, read and delete, and a missing work is refused.
 */
package com.weltato.discuss;

import com.alibaba.fastjson.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

public class J41MarkingTest extends WritingTestBase {

    /**
     * Posts the work's id and historyDraftId with the mark text and returns the raw reply body, so
     * callers parse it only when they need the new mark's id.
     */
    private String mark(long userId, String path, JSONObject work, String content) throws Exception {
        return mvc.perform(as(userId, post(path)).param("opusId", work.getString("id"))
                        .param("historyDraftId", work.getString("historyDraftId")).param("content", content))
                .andReturn().getResponse().getContentAsString();
    }

    @Test
    public void teacherMarksDraftsAndListsTheMarks() throws Exception {
        long student = newUser("1", 1001);
        long other = newUser("1", 1001);
        long[] r = writingRelease(false, 1, student, other);
        JSONObject work = submit(student, r[1], "甲", "1");
        JSONObject otherWork = submit(other, r[1], "乙", "1");
        mark(r[0], "/teacher/marking/add", work, "写得好");
        mark(r[0], "/teacher/marking/add", work, "再改改");
        // Only the addandteach reply is parsed, because its id is needed later to change the teach
        // state.
        long taught = JSONObject.parseObject(mark(r[0], "/teacher/marking/addandteach", otherWork, "课上讲")).getLongValue("id");
        // Two plain marks raise mark_count to 2 and set is_marking on the draft, while the
        // addandteach mark leaves otherWork's mark_count at 0.
        assertEquals(2, count("SELECT mark_count FROM bd_opus WHERE id = ?", work.getLongValue("id")));
        assertEquals(1, count("SELECT is_marking FROM bd_history_draft WHERE id = ?", work.getLongValue("historyDraftId")));
        assertEquals(0, count("SELECT mark_count FROM bd_opus WHERE id = ?", otherWork.getLongValue("id")));

        // The list by draft names the marker "user" plus the id, while the teacher list below uses
        // "用户" plus the id.
        mvc.perform(as(student, get("/common/marking/list")).param("opusId", work.getString("id"))
                        .param("historyDraftId", work.getString("historyDraftId")))
                .andExpect(jsonPath("$.length()").value(2)).andExpect(jsonPath("$[0].userName").value("user" + r[0]));
        // The release list holds all three marks from both works, and the addandteach mark is last
        // at index 2 with teach true.
        mvc.perform(as(r[0], get("/teacher/marking/list")).param("releaseId", String.valueOf(r[1])))
                .andExpect(jsonPath("$.length()").value(3)).andExpect(jsonPath("$[2].teach").value(true))
                .andExpect(jsonPath("$[0].userName").value("用户" + r[0]));
        // canTeach is true for the teacher and false when the student reads the same list.
        mvc.perform(as(r[0], get("/teacher/marking/list4record")).param("opusId", work.getString("id")))
                .andExpect(jsonPath("$.length()").value(2)).andExpect(jsonPath("$[0].canTeach").value(true));
        mvc.perform(as(student, get("/teacher/marking/list4record")).param("opusId", work.getString("id")))
                .andExpect(jsonPath("$[1].canTeach").value(false));
        // A student trying to change the teach flag is refused, and is_teach stays 1.
        mvc.perform(as(other, get("/teacher/marking/updateteachstate")).param("id", String.valueOf(taught)).param("state", "false"))
                .andExpect(jsonPath("$.message").value("对不起你没有授课权限"));
        assertEquals(1, count("SELECT is_teach FROM bd_marking WHERE id = ?", taught));
        mvc.perform(as(r[0], get("/teacher/marking/updateteachstate")).param("id", String.valueOf(taught)).param("state", "false"))
                .andExpect(jsonPath("$").value("操作成功!"));
        assertEquals(0, count("SELECT is_teach FROM bd_marking WHERE id = ?", taught));
    }

    @Test
    public void genericMarkCrud() throws Exception {
        long student = newUser("1", 1001);
        long[] r = writingRelease(false, 1, student);
        JSONObject work = submit(student, r[1], "甲", "1");
        // The student's own mark sends no historyDraftId, yet the read below returns the work's
        // draft id, so the draft is filled from the work.
        mvc.perform(as(student, post("/student/Write/marking/add")).param("opusId", work.getString("id")).param("content", "自评"))
                .andExpect(jsonPath("$").value("新增成功"));
        long id = jdbcTemplate.queryForObject("SELECT id FROM bd_marking WHERE opus_id = ?", Long.class, work.getLongValue("id"));
        mvc.perform(as(student, post("/student/Write/marking/update")).param("id", String.valueOf(id)).param("content", "再评"))
                .andExpect(jsonPath("$").value("更新成功"));
        mvc.perform(as(student, get("/student/Write/marking/get")).param("id", String.valueOf(id)))
                .andExpect(jsonPath("$.content").value("再评")).andExpect(jsonPath("$.historyDraftId").value(work.getLongValue("historyDraftId")))
                .andExpect(jsonPath("$.userId").value(student));
        mvc.perform(as(student, get("/student/Write/marking/delete")).param("id", String.valueOf(id))).andExpect(jsonPath("$").value("删除成功"));
        // After the delete, the list for the work is empty.
        mvc.perform(as(student, get("/common/marking/list")).param("opusId", work.getString("id"))).andExpect(jsonPath("$.length()").value(0));
        // A random newId matches no work, so the add is refused with the work-not-found message.
        mvc.perform(as(student, post("/student/Write/marking/add")).param("opusId", String.valueOf(newId())).param("content", "无"))
                .andExpect(jsonPath("$.message").value("作品不存在"));
    }
}
