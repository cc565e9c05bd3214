/*
 * Covers viewpoints posted into a panel of a group release: adding, listing, editing and deleting
 * them through plain and student paths, and the take_count of bd_release that follows them. The
 * counts traced below match the number of students holding at least one viewpoint in the release.
 * Two posts by u[0] count once, and the count drops only when a student's last viewpoint is
 * deleted. The second test checks that only panel members can post and that panel 0 gets a
 * message.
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

public class J55GroupPointTest extends Area9TestBase {

    /**
     * Posts a viewpoint as the given user to either add path, with release, panel and text as form
     * parameters.
     */
    private ResultActions point(long userId, String path, long release, long panel, String text) throws Exception {
        return call(userId, post(path).param("releaseId", "" + release).param("panelId", "" + panel).param("content", text));
    }

    /**
     * Reads take_count straight from the release row.
     */
    private int takeCount(long release) {
        return jdbcTemplate.queryForObject("SELECT take_count FROM bd_release WHERE id = ?", Integer.class, release);
    }

    @Test
    public void membersPostEditAndDeleteViewpoints() throws Exception {
        long teacher = newUser("2", 1001);
        long[] u = students(4);
        long[] g = groupRelease(teacher, u);
        long release = g[0], panel = g[1];

        long first = JSON.parseObject(json(point(u[0], "/group/point/add", release, panel, "观点一")
                .andExpect(jsonPath("$.userId").value(u[0])))).getLongValue("id");
        point(u[0], "/group/point/add", release, panel, "观点二");
        assertEquals(1, takeCount(release));
        long third = JSON.parseObject(json(point(u[1], "/student/group/point/add", release, panel, "观点三"))).getLongValue("id");
        assertEquals(2, takeCount(release));
        // The post by u[1] leaves one message to the teacher, found through the release as its
        // source.
        assertEquals(1, (int) jdbcTemplate.queryForObject("SELECT COUNT(*) FROM uc_message_send WHERE source_id = ? AND receive_id = ?"
                + " AND send_id = ?", Integer.class, release, teacher, u[1]));

        // u[2] belongs to the other panel yet can still read this panel's list.
        ResultActions list = call(u[2], get("/group/point/list").param("panelId", "" + panel).param("releaseId", "" + release))
                .andExpect(jsonPath("$.page.total").value(3));
        assertEquals(asList("观点一", "观点二", "观点三"), read(list, "$.list[*].content"));
        assertEquals(asList("用户" + u[0], "用户" + u[0], "用户" + u[1]), read(list, "$.list[*].userName"));
        // The student list path names the panel parameter groupId; with pageSize 2 it returns two
        // of the three viewpoints while page.total stays 3.
        call(u[2], get("/student/group/point/list").param("groupId", "" + panel).param("releaseId", "" + release).param("pageSize", "2"))
                .andExpect(jsonPath("$.list.length()").value(2)).andExpect(jsonPath("$.page.total").value(3));
        // The teacher path returns a bare array, empty here since nobody has posted in g[2].
        call(teacher, get("/teacher/group/point/list").param("groupId", "" + g[2]).param("releaseId", "" + release))
                .andExpect(jsonPath("$.length()").value(0));

        call(u[0], post("/group/point/update").param("id", "" + first).param("content", "改过的观点"))
                .andExpect(jsonPath("$.content").value("改过的观点"));
        // A viewpoint added without editPhone can't be edited with editPhone set to true.
        call(u[1], post("/student/group/point/update").param("id", "" + third).param("content", "改").param("editPhone", "true"))
                .andExpect(jsonPath("$.message").value("对不起手机端与电脑端发布的的内容互不编辑"));
        call(u[0], get("/group/point/delete").param("viewPointId", "" + first)).andExpect(content().string("删除成功"));
        // Still 2, because u[0] keeps 观点二 after 观点一 is gone.
        assertEquals(2, takeCount(release));
        call(u[1], get("/student/group/point/delete").param("viewPointId", "" + third)).andExpect(content().string("删除成功"));
        // u[1] had only 观点三, so the count drops to 1.
        assertEquals(1, takeCount(release));
        assertEquals(asList("观点二"), read(call(u[0], get("/group/point/list").param("panelId", "" + panel)
                .param("releaseId", "" + release)), "$.list[*].content"));
    }

    @Test
    public void onlyMembersOfThePanelPost() throws Exception {
        long teacher = newUser("2", 1001);
        long[] u = students(4);
        long[] g = groupRelease(teacher, u);
        // u[2] is a member of g[2], not of g[1].
        point(u[2], "/group/point/add", g[0], g[1], "观点").andExpect(jsonPath("$.message").value("对不起只能该小组成员才可以回复"));
        call(u[2], get("/group/point/list").param("panelId", "0").param("releaseId", "" + g[0])).andExpect(jsonPath("$.message").value("小组"));
    }
}
