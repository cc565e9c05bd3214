/*
 * Drives the teacher-side panel endpoints through MockMvc as a signed-in user and checks their
 * JSON or plain-text replies. The first test builds a group of two panels and reads the panels and
 * their members. It then adds, renames and deletes a third panel, maps the two original panels to
 * content of a discussion, and reads that mapping back from bd_panel_content_rel. The second test
 * checks the message or empty list given for empty, zero or unknown ids.
 */
package com.weltato.discuss;

import java.util.HashSet;
import java.util.List;

import com.alibaba.fastjson.JSON;
import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

public class J53TeacherPanelTest extends Area9TestBase {

    @Test
    public void teacherListsEditsAndMapsPanels() throws Exception {
        long teacher = newUser("2", 1001);
        long u1 = newUser("1", 1001), u2 = newUser("1", 1001), u3 = newUser("1", 1001);
        // The assertions below expect the first member array to become panel 小组1 with u1 as its
        // leader, and the second array to become 小组2.
        long group = newGroup(teacher, newClass(1001, teacher, u1, u2, u3), new long[]{u1, u2}, new long[]{u3});
        // The test treats index 0 as 小组1's panel and index 1 as 小组2's.
        List<Long> panels = panelIds(group);

        ResultActions list = call(teacher, get("/teacher/panel/list").param("groupId", "" + group));
        // Names are compared as sets, so the order in which the list returns panels does not
        // matter.
        assertEquals(new HashSet<>(asList("小组1", "小组2")), new HashSet<>((List<?>) read(list, "$[*].panelName")));
        // A JsonPath filter always yields a list, so even the one matching panel gives a list of
        // member ids in returned order.
        assertEquals(asList(u1, u2), read(list, "$[?(@.panelName == '小组1')].userEntities[*].id"));
        assertEquals(asList(true, false), read(list, "$[?(@.panelName == '小组1')].userEntities[*].leader"));
        ResultActions members = call(teacher, get("/teacher/panel/listmember").param("panelId", "" + panels.get(0)));
        assertEquals(asList("用户" + u1, "用户" + u2), read(members, "$[*].trueName"));

        // The new panel's id is read from the JSON reply and drives the update and delete below.
        long added = JSON.parseObject(json(call(teacher, post("/teacher/panel/add").param("groupId", "" + group).param("name", "小组3"))))
                .getLongValue("id");
        call(teacher, post("/teacher/panel/update").param("id", "" + added).param("groupId", "" + group).param("name", "第三组"))
                .andExpect(content().string("更新成功"));
        assertEquals(new HashSet<>(asList("小组1", "小组2", "第三组")), new HashSet<>((List<?>) read(call(teacher,
                get("/teacher/panel/list").param("groupId", "" + group)), "$[*].panelName")));
        call(teacher, get("/teacher/panel/delete").param("panelId", "" + added)).andExpect(content().string("删除成功"));
        // Only the two panels built by newGroup remain after the delete.
        call(teacher, get("/teacher/panel/list").param("groupId", "" + group)).andExpect(jsonPath("$.length()").value(2));

        long discussion = newDiscussion(teacher, 3);
        // One request carries an array of two mappings, each pairing a panel with a content id for
        // the same discussion.
        call(teacher, post("/teacher/panelcontentrel/add").contentType(MediaType.APPLICATION_JSON).content("[{\"panelId\":"
                + panels.get(0) + ",\"contentId\":7,\"discussionId\":" + discussion + "},{\"panelId\":" + panels.get(1)
                + ",\"contentId\":8,\"discussionId\":" + discussion + "}]")).andExpect(content().string("成功"));
        // One row is expected per array element, and sorting by content_id makes the check
        // independent of insert order.
        assertEquals(asList(7L, 8L), jdbcTemplate.queryForList("SELECT content_id FROM bd_panel_content_rel WHERE discussion_id = ?"
                + " ORDER BY content_id", Long.class, discussion));
    }

    @Test
    public void wrongInputGetsTheCodesMessage() throws Exception {
        long teacher = newUser("2", 1001);
        // An empty array counts as no input and gets a message.
        call(teacher, post("/teacher/panelcontentrel/add").contentType(MediaType.APPLICATION_JSON).content("[]"))
                .andExpect(jsonPath("$.message").value("参数不可为空"));
        call(teacher, get("/teacher/panel/delete").param("panelId", "0")).andExpect(jsonPath("$.message").value("小组"));
        // An id from newId matches no group, which gives an empty list rather than a message.
        call(teacher, get("/teacher/panel/list").param("groupId", "" + newId())).andExpect(jsonPath("$.length()").value(0));
    }
}
