/*
 * Checks the panel views of a group release for its members and its teacher. groupRelease returns
 * the release id in g[0], two panel ids in g[1] and g[2], and the class id in g[3]. The assertions
 * show u[0] leading g[1] with u[1], and u[2] leading g[2] with u[3]. The same list, detail and
 * member views are reached through plain, student and teacher paths. The second test checks the
 * messages for id 0 and the empty list for an unknown panel.
 */
package com.weltato.discuss;

import org.junit.Test;
import org.springframework.test.web.servlet.ResultActions;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

public class J54ReleasePanelTest extends Area9TestBase {

    @Test
    public void membersSeeThePanelsOfTheRelease() throws Exception {
        long teacher = newUser("2", 1001);
        long[] u = students(4);
        long[] g = groupRelease(teacher, u);
        long release = g[0];
        // One task row per student of the release: four students give four rows.
        assertEquals(4, (int) jdbcTemplate.queryForObject("SELECT COUNT(*) FROM bd_task WHERE release_id = ?", Integer.class, release));

        // hasCurrentUser and isLeader depend on the caller: u[2] is in g[2] and leads it, so both
        // read false, then true. userName is each panel's leader.
        ResultActions panels = call(u[2], get("/panel/list").param("releaseId", "" + release));
        assertEquals(asList(g[1], g[2]), read(panels, "$.list[*].panelId"));
        assertEquals(asList(false, true), read(panels, "$.list[*].hasCurrentUser"));
        assertEquals(asList(false, true), read(panels, "$.list[*].isLeader"));
        assertEquals(asList("用户" + u[0], "用户" + u[2]), read(panels, "$.list[*].userName"));
        call(u[1], get("/student/group/panel/list").param("releaseId", "" + release))
                .andExpect(jsonPath("$.list[0].hasCurrentUser").value(true)).andExpect(jsonPath("$.list[0].isLeader").value(false));
        // The teacher sees both panels without the per-caller flags.
        call(teacher, get("/teacher/group/panel/list").param("releaseId", "" + release))
                .andExpect(jsonPath("$.list.length()").value(2)).andExpect(jsonPath("$.list[0].hasCurrentUser").doesNotExist());

        // Each detail path reports the same panel name, class name, leader and content for g[1].
        for (String path : asList("/panel/detail", "/student/group/panel/detail", "/teacher/group/panel/detail")) {
            call(u[1], get(path).param("panelId", "" + g[1]).param("releaseId", "" + release))
                    .andExpect(jsonPath("$.name").value("小组1")).andExpect(jsonPath("$.className").value("班级" + g[3]))
                    .andExpect(jsonPath("$.userName").value("用户" + u[0])).andExpect(jsonPath("$.content").value("内容一"));
        }
        for (String path : asList("/panel/listmember", "/student/group/panel/listmember", "/teacher/group/panel/listmember")) {
            // Members come back leader first, on every path.
            ResultActions members = call(teacher, get(path).param("panelId", "" + g[2]));
            assertEquals(asList(u[2], u[3]), read(members, "$[*].id"));
            assertEquals(asList(true, false), read(members, "$[*].leader"));
        }
    }

    @Test
    public void wrongIdsGetTheCodesMessage() throws Exception {
        long teacher = newUser("2", 1001);
        call(teacher, get("/panel/list").param("releaseId", "0")).andExpect(jsonPath("$.message").value("发布"));
        call(teacher, get("/panel/detail").param("panelId", "0").param("releaseId", "1")).andExpect(jsonPath("$.message").value("小组"));
        // An unknown panel gives an empty member list, not a message.
        call(teacher, get("/panel/listmember").param("panelId", "" + newId())).andExpect(jsonPath("$.length()").value(0));
    }
}
