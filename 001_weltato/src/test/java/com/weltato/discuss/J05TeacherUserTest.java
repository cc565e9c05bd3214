/*
 * Checks the teacher-side student lookups over MockMvc against rows seeded with JDBC: students of
 * one class, of several classes posted as a JSON array, of a panel with its leader flag, and the
 * learnspecial student list. A second test sends zero or empty ids and expects error messages
 * naming the class or the panel.
 */
package com.weltato.discuss;

import org.junit.Test;
import org.springframework.http.MediaType;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

public class J05TeacherUserTest extends WebTestBase {

    @Test
    public void listsStudentsOfClassesAndPanel() throws Exception {
        long teacher = newUser("2", 1001), s1 = newUser("1", 1001), s2 = newUser("1", 1001), s3 = newUser("1", 1001);
        long a = newClass(1001, teacher, s1, s2), b = newClass(1001, teacher, s3);
        long panel = newId();
        // Panel membership is written straight into bd_panel_member_rel: s1 is the leader
        // (is_leader 1), s3 is a plain member, and s2 is left out of the panel.
        jdbcTemplate.update("INSERT INTO bd_panel_member_rel (id, user_id, panel_id, is_leader) VALUES (?, ?, ?, 1), (?, ?, ?, 0)",
                newId(), s1, panel, newId(), s3, panel);
        mvc.perform(as(teacher, get("/teacher/user/liststudentbyclassid").param("classId", "" + a)))
                .andExpect(jsonPath("$.length()").value(2)).andExpect(jsonPath("$[0].id").value(s1)).andExpect(jsonPath("$[1].id").value(s2));
        // Class ids are posted in the order b, a, and the response keeps that order: entry 0 is
        // class b holding only s3, and entry 1 is class a holding s1 and s2.
        mvc.perform(as(teacher, post("/teacher/user/liststudentbyclassids")).contentType(MediaType.APPLICATION_JSON)
                        .content("[" + b + "," + a + "]"))
                .andExpect(jsonPath("$[0].classId").value(b)).andExpect(jsonPath("$[0].userList[0].id").value(s3))
                .andExpect(jsonPath("$[1].classId").value(a)).andExpect(jsonPath("$[1].userList.length()").value(2));
        // The panel list returns s1 first with leader true, then s3, and never s2, who is in class
        // a but not in the panel.
        mvc.perform(as(teacher, get("/teacher/user/liststudentbygroupid").param("panelId", "" + panel)))
                .andExpect(jsonPath("$.length()").value(2)).andExpect(jsonPath("$[0].id").value(s1))
                .andExpect(jsonPath("$[0].leader").value(true)).andExpect(jsonPath("$[1].id").value(s3));
        // Class a has two students, so the learnspecial list for it is expected to have two
        // entries as well.
        mvc.perform(as(teacher, get("/teacher/learnspecial/studentslist").param("classId", "" + a)))
                .andExpect(jsonPath("$.length()").value(2));
    }

    @Test
    public void badIdsGetTheCodesMessages() throws Exception {
        long teacher = newUser("2", 1001);
        long a = newClass(1001, teacher);
        // A classId of 0 counts as a bad id and gives a 400 whose message is just "班级".
        mvc.perform(as(teacher, get("/teacher/user/liststudentbyclassid").param("classId", "0")))
                .andExpect(status().isBadRequest()).andExpect(jsonPath("$.message").value("班级"));
        // An empty id array has its own message. An array mixing a real id with 0 fails with the
        // same message as a single zero classId, so one bad id rejects the whole batch.
        mvc.perform(as(teacher, post("/teacher/user/liststudentbyclassids")).contentType(MediaType.APPLICATION_JSON).content("[]"))
                .andExpect(jsonPath("$.message").value("班级Id集合不可为空"));
        mvc.perform(as(teacher, post("/teacher/user/liststudentbyclassids")).contentType(MediaType.APPLICATION_JSON)
                .content("[" + a + ",0]")).andExpect(jsonPath("$.message").value("班级"));
        // panelId 0 is rejected the same way, with the message "小组".
        mvc.perform(as(teacher, get("/teacher/user/liststudentbygroupid").param("panelId", "0")))
                .andExpect(jsonPath("$.message").value("小组"));
    }
}
