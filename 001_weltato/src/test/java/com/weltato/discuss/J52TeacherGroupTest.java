/*
 * Checks how a teacher creates, lists, renames and deletes a grouping of class members into
 * panels, and how a grouping is validated. The first test builds a grouping with two panels and
 * checks membership and leaders straight from bd_panel and bd_panel_member_rel. Another teacher
 * then fails to rename or delete it before the owner does both. The second test submits invalid
 * groupings and confirms none of them was saved.
 */
package com.weltato.discuss;

import org.junit.Test;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

public class J52TeacherGroupTest extends Area9TestBase {

    @Test
    public void teacherCreatesRenamesAndDeletesAGrouping() throws Exception {
        long teacher = newUser("2", 1001);
        long u1 = newUser("1", 1001), u2 = newUser("1", 1001), u3 = newUser("1", 1001), u4 = newUser("1", 1001);
        long classId = newClass(1001, teacher, u1, u2, u3, u4);
        // Two panels are given in the order u1, u2 and u4, u3, which the checks below rely on.
        long group = newGroup(teacher, classId, new long[]{u1, u2}, new long[]{u4, u3});

        // Members come back panel by panel in the order they were given, so u4 stays ahead of u3.
        assertEquals(asList(u1, u2, u4, u3), jdbcTemplate.queryForList("SELECT m.user_id FROM bd_panel p JOIN bd_panel_member_rel m"
                + " ON m.panel_id = p.id WHERE p.group_id = ? ORDER BY p.name, m.id", Long.class, group));
        // The first member of each panel, u1 and u4, is expected to be stored as leader.
        assertEquals(asList(u1, u4), jdbcTemplate.queryForList("SELECT m.user_id FROM bd_panel p JOIN bd_panel_member_rel m"
                + " ON m.panel_id = p.id WHERE p.group_id = ? AND m.is_leader = 1 ORDER BY p.name", Long.class, group));
        call(teacher, get("/teacher/group/list").param("classId", "" + classId))
                .andExpect(jsonPath("$.length()").value(1)).andExpect(jsonPath("$[0].name").value("分组"))
                .andExpect(jsonPath("$[0].teacherId").value(teacher));

        long other = newUser("2", 1001);
        // A teacher who did not create the grouping gets the creator-only message for delete and
        // for update.
        call(other, get("/teacher/group/delete").param("id", "" + group)).andExpect(jsonPath("$.message").value("仅限当前分组创建者才可操作!"));
        call(other, post("/teacher/group/update").param("id", "" + group).param("name", "别人的").param("classId", "" + classId))
                .andExpect(jsonPath("$.message").value("仅限当前分组创建者才可操作!"));
        // The name is unchanged after the refused attempts.
        call(teacher, get("/teacher/group/list").param("classId", "" + classId)).andExpect(jsonPath("$[0].name").value("分组"));
        call(teacher, post("/teacher/group/update").param("id", "" + group).param("name", "新分组").param("classId", "" + classId))
                .andExpect(content().string("更新成功"));
        call(teacher, get("/teacher/group/list").param("classId", "" + classId)).andExpect(jsonPath("$[0].name").value("新分组"));
        // A successful delete returns 1, and listing the class afterwards gives an empty body.
        call(teacher, get("/teacher/group/delete").param("id", "" + group)).andExpect(content().string("1"));
        call(teacher, get("/teacher/group/list").param("classId", "" + classId)).andExpect(content().string(""));
    }

    @Test
    public void panelsNeedOneLeaderAmongTheirMembersAndNoSharedMember() throws Exception {
        long teacher = newUser("2", 1001);
        long u1 = newUser("1", 1001), u2 = newUser("1", 1001);
        long classId = newClass(1001, teacher, u1, u2);
        // u2 is placed in both panels, which is refused.
        addGroup(teacher, groupForm(classId, "分组", new long[]{u1, u2}, new long[]{u2}))
                .andExpect(jsonPath("$.message").value("该用户" + u2 + "不允许在多个小组内"));
        // The JSON text from groupForm is edited by string replacement, swapping the first leader
        // id for an unknown id.
        addGroup(teacher, groupForm(classId, "分组", new long[]{u1, u2}).replace("leaderForms\":[{\"userId\":" + u1, "leaderForms\":[{\"userId\":" + newId()))
                .andExpect(jsonPath("$.message").value("该组长不在成员列表中"));
        // This replacement appends a second leader entry to the last panel.
        addGroup(teacher, groupForm(classId, "分组", new long[]{u1, u2}).replace("}]}]}", "},{\"userId\":" + u2 + "}]}]}"))
                .andExpect(jsonPath("$.message").value("一个小组只能有一个组长"));
        // None of the three invalid requests leaves a bd_group row for the class.
        assertEquals(0, (int) jdbcTemplate.queryForObject("SELECT COUNT(*) FROM bd_group WHERE class_id = ?", Integer.class, classId));
    }
}
