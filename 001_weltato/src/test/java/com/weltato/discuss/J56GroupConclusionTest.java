/*
 * Covers the conclusion a panel leader writes for a group release and what it sets off. Every
 * member of the panel gets a completed task and an opus row, the teacher gets a message, and these
 * are undone when the releasing teacher deletes the conclusion. The second test walks through the
 * refusals: a member who is not leader, a second conclusion, editing across phone and computer, a
 * student deleting, and a release whose end time has passed. The third test shows that add, update
 * and delete need a signed-in user while detail does not.
 */
package com.weltato.discuss;

import com.alibaba.fastjson.JSON;
import org.junit.Test;
import org.springframework.test.web.servlet.ResultActions;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

public class J56GroupConclusionTest extends Area9TestBase {

    /**
     * Posts the fixed conclusion text as the given user for the given release and panel.
     */
    private ResultActions conclude(long userId, String path, long release, long panel) throws Exception {
        return call(userId, post(path).param("releaseId", "" + release).param("panelId", "" + panel).param("conclusion", "结论"));
    }

    @Test
    public void theLeaderPostsTheConclusionOfHisPanel() throws Exception {
        long teacher = newUser("2", 1001);
        long[] u = students(4);
        long[] g = groupRelease(teacher, u);
        long release = g[0];

        long conclusion = JSON.parseObject(json(conclude(u[0], "/group/conclusion/add", release, g[1])
                .andExpect(jsonPath("$.panelId").value(g[1])))).getLongValue("id");
        // Posting for g[1] completes the task of each member, u[0] and u[1], not only the
        // leader's.
        assertEquals(asList(u[0], u[1]), jdbcTemplate.queryForList("SELECT student_id FROM bd_task WHERE release_id = ? AND is_complete = 1"
                + " ORDER BY student_id", Long.class, release));
        // Each member of the panel also gets an opus row whose source is the conclusion.
        assertEquals(asList(u[0], u[1]), jdbcTemplate.queryForList("SELECT student_id FROM bd_my_opus WHERE source_id = ?"
                + " AND delete_mark = 0 ORDER BY student_id", Long.class, conclusion));
        // One message per conclusion goes to the teacher, found through the release as its source.
        assertEquals(1, (int) jdbcTemplate.queryForObject("SELECT COUNT(*) FROM uc_message_send WHERE source_id = ? AND receive_id = ?",
                Integer.class, release, teacher));
        // u[2] leads g[2], and this conclusion keeps the tasks of u[2] and u[3] complete after the
        // delete below.
        conclude(u[2], "/student/group/conclusion/add", release, g[2]).andExpect(jsonPath("$.conclusion").value("结论"));

        call(u[3], get("/group/conclusion/detail").param("conclusionId", "" + conclusion)).andExpect(jsonPath("$.conclusion").value("结论"));
        call(u[0], post("/student/group/conclusion/update").param("id", "" + conclusion).param("conclusion", "新结论"))
                .andExpect(jsonPath("$.conclusion").value("新结论"));
        // No user is attached here, so detail is readable without signing in.
        mvc.perform(get("/student/group/conclusion/detail").param("conclusionId", "" + conclusion))
                .andExpect(jsonPath("$.conclusion").value("新结论"));
        // The panel detail links to its conclusion by id.
        call(u[0], get("/student/group/panel/detail").param("panelId", "" + g[1]).param("releaseId", "" + release))
                .andExpect(jsonPath("$.conclusionId").value(conclusion));

        // The teacher who made the release may delete through this path.
        call(teacher, get("/group/conclusion/delete").param("conclusionId", "" + conclusion)).andExpect(content().string("删除成功"));
        // After the delete, no opus row for the conclusion keeps delete_mark 0.
        assertEquals(0, (int) jdbcTemplate.queryForObject("SELECT COUNT(*) FROM bd_my_opus WHERE source_id = ? AND delete_mark = 0",
                Integer.class, conclusion));
        // Only g[1]'s tasks are undone; g[2]'s tasks, completed by the conclusion above, stay
        // complete.
        assertEquals(asList(u[2], u[3]), jdbcTemplate.queryForList("SELECT student_id FROM bd_task WHERE release_id = ? AND is_complete = 1"
                + " ORDER BY student_id", Long.class, release));
    }

    @Test
    public void onlyTheLeaderPostsOnceAndOnlyTheReleasingTeacherDeletes() throws Exception {
        long teacher = newUser("2", 1001);
        long[] u = students(4);
        long[] g = groupRelease(teacher, u);
        // u[1] is in g[1] but is not its leader.
        conclude(u[1], "/group/conclusion/add", g[0], g[1]).andExpect(jsonPath("$.message").value("对不起你不是组长，没有权限发布结论"));
        long conclusion = JSON.parseObject(json(conclude(u[0], "/group/conclusion/add", g[0], g[1]))).getLongValue("id");
        // A leader gets one conclusion per panel.
        conclude(u[0], "/group/conclusion/add", g[0], g[1]).andExpect(jsonPath("$.message").value("对不起你已经回复过小组结论"));
        call(u[1], post("/group/conclusion/update").param("id", "" + conclusion).param("conclusion", "改"))
                .andExpect(jsonPath("$.message").value("对不起你不是组长没有权限编辑"));
        call(u[0], post("/group/conclusion/update").param("id", "" + conclusion).param("conclusion", "改").param("editPhone", "true"))
                .andExpect(jsonPath("$.message").value("对不起手机端与电脑端发布的的内容互不编辑"));
        // The student path refuses even the leader who wrote the conclusion.
        call(u[0], get("/student/group/conclusion/delete").param("conclusionId", "" + conclusion))
                .andExpect(jsonPath("$.message").value("对不起你不是发布老师你没有权限删除该学生的小组结论"));
        // Backdating end_time by a day, with is_setting 1, closes the activity.
        jdbcTemplate.update("UPDATE bd_release SET is_setting = 1, end_time = NOW() - INTERVAL 1 DAY WHERE id = ?", g[0]);
        // u[2] has not yet posted for g[2], so the refusal comes from the closed activity alone.
        conclude(u[2], "/group/conclusion/add", g[0], g[2]).andExpect(jsonPath("$.message").value("当前活动已结束!"));
    }

    @Test
    public void writingAConclusionNeedsSigningIn() throws Exception {
        long teacher = newUser("2", 1001);
        long[] u = students(4);
        long[] g = groupRelease(teacher, u);
        long conclusion = JSON.parseObject(json(conclude(u[0], "/student/group/conclusion/add", g[0], g[1]))).getLongValue("id");
        // Without a user, each write path answers 401 instead of a message.
        mvc.perform(post("/student/group/conclusion/add").param("releaseId", "" + g[0]).param("panelId", "" + g[2])
                .param("conclusion", "结论")).andExpect(status().isUnauthorized());
        mvc.perform(post("/student/group/conclusion/update").param("id", "" + conclusion).param("conclusion", "改"))
                .andExpect(status().isUnauthorized());
        mvc.perform(get("/student/group/conclusion/delete").param("conclusionId", "" + conclusion)).andExpect(status().isUnauthorized());
        // Detail still works without a user.
        mvc.perform(get("/student/group/conclusion/detail").param("conclusionId", "" + conclusion))
                .andExpect(jsonPath("$.conclusion").value("结论"));
    }
}
