/*
 * Exercises the teacher seal endpoints end to end. Two teachers add seals, and the id of one seal
 * is read straight from bd_seal so later requests can target it. The test then checks that the
 * list holds only the caller's own seals in the order they were added. It also checks that update
 * and delete refuse a teacher who did not create the seal, and that the creator's update and
 * delete take effect.
 */
package com.weltato.discuss;

import org.junit.Test;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

public class J45SealTest extends WritingTestBase {

    @Test
    public void teacherKeepsHisSeals() throws Exception {
        long teacher = newUser("2", 1001);
        // A second teacher with the same arguments owns a seal of their own, so ownership checks
        // and per-teacher listing can be told apart.
        long other = newUser("2", 1001);
        for (String name : new String[]{"优秀", "良好"}) {
            mvc.perform(as(teacher, post("/teacher/seal/add")).param("name", name)).andExpect(jsonPath("$").value("新增成功"));
        }
        mvc.perform(as(other, post("/teacher/seal/add")).param("name", "别人的")).andExpect(jsonPath("$").value("新增成功"));
        // The other teacher's seal sits in the same table, so the query filters on teacher_id as
        // well as name to pick the first teacher's second seal.
        long id = jdbcTemplate.queryForObject("SELECT id FROM bd_seal WHERE teacher_id = ? AND name = '良好'", Long.class, teacher);
        mvc.perform(as(teacher, get("/teacher/seal/list")))
                .andExpect(jsonPath("$.length()").value(2)).andExpect(jsonPath("$[0].name").value("优秀"))
                .andExpect(jsonPath("$[1].name").value("良好"));
        // The other teacher tries to rename a seal they did not create and gets the creator-only
        // message back instead of the update message.
        mvc.perform(as(other, post("/teacher/seal/update")).param("id", String.valueOf(id)).param("name", "别人改的"))
                .andExpect(jsonPath("$.message").value("仅限当前印章创建者才可修改!"));
        // Reading the seal back after the refused update shows the original name, so the refusal
        // left the row unchanged.
        mvc.perform(as(teacher, get("/teacher/seal/get")).param("id", String.valueOf(id))).andExpect(jsonPath("$.name").value("良好"));
        mvc.perform(as(teacher, post("/teacher/seal/update")).param("id", String.valueOf(id)).param("name", "很好"))
                .andExpect(jsonPath("$").value("更新成功"));
        mvc.perform(as(teacher, get("/teacher/seal/get")).param("id", String.valueOf(id))).andExpect(jsonPath("$.name").value("很好"));
        mvc.perform(as(other, get("/teacher/seal/delete")).param("id", String.valueOf(id)))
                .andExpect(jsonPath("$.message").value("仅限当前印章创建者才可删除!"));
        mvc.perform(as(teacher, get("/teacher/seal/delete")).param("id", String.valueOf(id))).andExpect(jsonPath("$").value("删除成功"));
        // After the delete only the first seal remains, which also shows the refused delete before
        // it removed nothing.
        mvc.perform(as(teacher, get("/teacher/seal/list")))
                .andExpect(jsonPath("$.length()").value(1)).andExpect(jsonPath("$[0].name").value("优秀"));
        // Deleting the same id a second time yields the empty-entity message rather than the
        // delete message.
        mvc.perform(as(teacher, get("/teacher/seal/delete")).param("id", String.valueOf(id)))
                .andExpect(jsonPath("$.message").value("印章实体为空"));
    }
}
