/*
 * Exercises releasing a discussion to classes or groups and managing each release: adding,
 * reading, listing per class, closing, reopening, editing and undoing. A bd_release row is created
 * per class, or per group for group releases, and it fans out into one bd_task per student and
 * into message rows, while bd_discussion keeps class_count and is_release in step. Each test adds
 * releases through the HTTP endpoints, recovers their ids with count, then checks both responses
 * and table rows. release reads one release as a given user.
 */
package com.weltato.discuss;

import java.util.Arrays;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class J22ReleaseTest extends Area6Support {

    /**
     * Returns the parsed release as seen by userId; fields such as managePermissions depend on who
     * asks.
     */
    JSONObject release(long userId, long releaseId) throws Exception {
        return (JSONObject) getJson(userId, "/teacher/discussion/release/get", "releaseId", releaseId);
    }

    @Test
    public void teacherReleasesToClassesAndManagesTheReleases() throws Exception {
        long teacher = newUser("2", 1001), other = newUser("2", 1001);
        long student = newUser("1", 1001);
        // classA holds three students and classB one, so the release below expects 3 + 1 = 4
        // tasks.
        long classA = newClass(1001, teacher, student, newUser("1", 1001), newUser("1", 1001));
        long classB = newClass(1001, teacher, newUser("1", 1001));
        long topic = newDiscussion(teacher, 1);
        assertEquals("添加成功", postJson(teacher, 200, "/teacher/discussion/release/add", "{\"discussionId\":" + topic
                + ",\"classIds\":[" + classA + "," + classB + "],\"type\":1,\"visibleRange\":1}"));
        // count returns the query's single value, used here to read the release id created for
        // each class.
        long releaseA = count("SELECT id FROM bd_release WHERE discussion_id = ? AND class_id = ?", topic, classA);
        long releaseB = count("SELECT id FROM bd_release WHERE discussion_id = ? AND class_id = ?", topic, classB);
        assertEquals(4, count("SELECT COUNT(*) FROM bd_task WHERE discussion_id = ?", topic));
        // One message send row per classA student, keyed by the release id.
        assertEquals(3, count("SELECT COUNT(*) FROM uc_message_send WHERE source_id = ?", releaseA));
        // class_count matches the two classes, and is_release is set.
        assertEquals(2, count("SELECT class_count FROM bd_discussion WHERE id = ? AND is_release = 1", topic));
        assertTrue(logged(topic, 20));

        JSONObject got = release(teacher, releaseA);
        // All three classA students have yet to take part.
        assertEquals(3, got.getIntValue("notTakeCount"));
        assertTrue(got.getBooleanValue("managePermissions"));
        // Another teacher of the same school may read the release but not manage it.
        assertFalse(release(other, releaseA).getBooleanValue("managePermissions"));
        // An unknown release id gives an empty body rather than an error.
        assertEquals("", call(teacher, 200, "/teacher/discussion/release/get", "releaseId", newId()));
        JSONArray classes = (JSONArray) getJson(teacher, "/teacher/discussion/release/listclass", "discussionId", topic);
        // listclass order is not fixed, so the entry for classB is picked by its classId.
        JSONObject b = classes.getJSONObject(0).getLongValue("classId") == classB ? classes.getJSONObject(0) : classes.getJSONObject(1);
        assertEquals(2, classes.size());
        assertEquals(Arrays.asList("班级" + classB, releaseB), Arrays.asList(b.getString("className"), b.getLongValue("releaseId")));
        assertEquals(releaseB, ((JSONObject) getJson(teacher, "/teacher/discussion/release/get-with-params",
                "discussionId", topic, "classId", classB)).getLongValue("id"));

        call(teacher, 200, "/teacher/discussion/release/close", "releaseId", releaseA);
        // Closing sets end_time to about now; the check accepts any end_time later than a minute
        // ago.
        assertEquals(1, count("SELECT COUNT(*) FROM bd_release WHERE id = ? AND end_time > NOW() - INTERVAL 1 MINUTE", releaseA));
        assertTrue(((JSONObject) getJson(student, "/discussion/get", "releaseId", releaseA)).getBooleanValue("close"));
        // A closed release refuses new replies with the shown message; reopening allows them
        // again.
        assertEquals("当前活动已结束!", error(student, "/replies/add", "releaseId", releaseA, "content", "关闭后"));
        call(teacher, 200, "/teacher/discussion/release/open", "releaseId", releaseA);
        assertFalse(((JSONObject) getJson(student, "/discussion/get", "releaseId", releaseA)).getBooleanValue("close"));
        call(student, 200, "/replies/add", "releaseId", releaseA, "content", "重开后");
        // Pushing releaseB's release_time into the past shows that open rewrites it to about now.
        jdbcTemplate.update("UPDATE bd_release SET release_time = '2020-01-01' WHERE id = ?", releaseB);
        call(teacher, 200, "/teacher/discussion/release/open", "releaseId", releaseB);
        assertEquals(1, count("SELECT COUNT(*) FROM bd_release WHERE id = ? AND release_time > NOW() - INTERVAL 1 MINUTE", releaseB));

        assertEquals(1, count("SELECT COUNT(*) FROM bd_message WHERE source_id = ? AND delete_mark = 0", releaseB));
        // Undo soft-deletes the release's bd_message rows, drops its class from listclass and
        // lowers class_count from 2 to 1.
        assertEquals("撤销成功", postJson(teacher, 200, "/teacher/discussion/release/undo", "{\"discussionId\":" + topic
                + ",\"releaseIds\":[" + releaseB + "]}"));
        assertEquals(0, count("SELECT COUNT(*) FROM bd_message WHERE source_id = ? AND delete_mark = 0", releaseB));
        assertEquals(1, ((JSONArray) getJson(teacher, "/teacher/discussion/release/listclass", "discussionId", topic)).size());
        assertEquals(1, count("SELECT class_count FROM bd_discussion WHERE id = ? AND is_release = 1", topic));
        // Undoing the last release brings class_count to 0 and clears is_release.
        postJson(teacher, 200, "/teacher/discussion/release/undo", "{\"discussionId\":" + topic + ",\"releaseIds\":[" + releaseA + "]}");
        assertEquals(0, count("SELECT class_count FROM bd_discussion WHERE id = ? AND is_release = 0", topic));
    }

    @Test
    public void writingReleaseKeepsItsMarkersAndSettings() throws Exception {
        long teacher = newUser("2", 1001), marker = newUser("2", 1001);
        long classA = newClass(1001, teacher, newUser("1", 1001), newUser("1", 1001));
        long writing = newDiscussion(teacher, 2);
        // A writing release carries a mark type and the teachers who mark it; the marker's name is
        // read back from markPersonDTOs.
        postJson(teacher, 200, "/teacher/discussion/release/add", "{\"discussionId\":" + writing + ",\"classIds\":[" + classA
                + "],\"type\":2,\"visibleRange\":1,\"markType\":3,\"markPersons\":[{\"userId\":" + teacher + "}]}");
        long releaseId = count("SELECT id FROM bd_release WHERE discussion_id = ?", writing);
        assertEquals("用户" + teacher, release(teacher, releaseId).getJSONArray("markPersonDTOs").getJSONObject(0).getString("trueName"));

        // One day ahead in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
        long end = System.currentTimeMillis() + 86_400_000L;
        assertEquals("保存成功", postJson(teacher, 200, "/teacher/discussion/release/update", "{\"id\":" + releaseId + ",\"classId\":"
                + classA + ",\"type\":2,\"visibleRange\":3,\"markType\":3,\"setting\":true,\"endTime\":" + end
                + ",\"markPersons\":[{\"userId\":" + marker + "},{\"userId\":" + teacher + "}]}"));
        JSONObject got = release(teacher, releaseId);
        assertEquals(3, got.getIntValue("visibleRange"));
        assertTrue(got.getBooleanValue("setting"));
        // Compares whole seconds, so a sub-second difference in the stored end_time does not fail
        // the check.
        assertEquals(end / 1000, jdbcTemplate.queryForObject("SELECT end_time FROM bd_release WHERE id = ?",
                java.sql.Timestamp.class, releaseId).getTime() / 1000);
        // The update replaced the markers with both teachers, and the marker listed first in the
        // request is expected first.
        assertEquals(2, got.getJSONArray("markPersonDTOs").size());
        assertEquals(marker, got.getJSONArray("markPersonDTOs").getJSONObject(0).getLongValue("userId"));
    }

    @Test
    public void groupReleaseTakesTheStudentsOfTheGroupsPanels() throws Exception {
        long teacher = newUser("2", 1001);
        long s1 = newUser("1", 1001), s2 = newUser("1", 1001), s3 = newUser("1", 1001);
        long classA = newClass(1001, teacher, s1, s2, s3);
        // group holds panel1 and panel2 and group2 holds panel3, with one student placed in each
        // panel below.
        long group = newId(), panel1 = newId(), panel2 = newId(), group2 = newId(), panel3 = newId(), template = newId();
        jdbcTemplate.update("INSERT INTO bd_panel (id, group_id, name) VALUES (?, ?, '一组'), (?, ?, '二组'), (?, ?, '三组')",
                panel1, group, panel2, group, panel3, group2);
        jdbcTemplate.update("INSERT INTO bd_panel_member_rel (id, panel_id, user_id) VALUES (?, ?, ?), (?, ?, ?), (?, ?, ?)",
                newId(), panel1, s1, newId(), panel2, s2, newId(), panel3, s3);
        long discussion = newDiscussion(teacher, 3);
        jdbcTemplate.update("INSERT INTO bd_template (id, title) VALUES (?, '模板')", template);
        // Links the discussion to a template so the release can record the quote.
        jdbcTemplate.update("INSERT INTO bd_quote (id, template_id, discussion_id, creater_id) VALUES (?, ?, ?, ?)", newId(), template, discussion, teacher);
        // Both groups of classA are named, but only panel1 and panel2 are listed, so panel3's
        // student s3 is left out of the release.
        assertEquals("添加", postJson(teacher, 200, "/teacher/discussion/release/group", "{\"discussionId\":" + discussion
                + ",\"type\":3,\"visibleRange\":1,\"classGroups\":[{\"classId\":" + classA + ",\"groupId\":" + group
                + "},{\"classId\":" + classA + ",\"groupId\":" + group2
                + "}],\"panelContentRelList\":[{\"panelId\":" + panel1 + "},{\"panelId\":" + panel2 + "}]}"));
        long releaseId = count("SELECT id FROM bd_release WHERE discussion_id = ? AND group_id = ?", discussion, group);
        // The group release counts s1 and s2 as not yet taking part, both in the row and in the
        // response, and gives each a task.
        assertEquals(2, count("SELECT not_take_count FROM bd_release WHERE id = ?", releaseId));
        assertEquals(2, release(teacher, releaseId).getIntValue("notTakeCount"));
        // Releasing records one quote detail and raises the template's quote_count to 1.
        assertEquals(1, count("SELECT COUNT(*) FROM bd_quote_detail WHERE discussion_id = ?", discussion));
        assertEquals(1, count("SELECT quote_count FROM bd_template WHERE id = ?", template));
        assertEquals(2, count("SELECT COUNT(*) FROM bd_task WHERE release_id = ?", releaseId));
        // The first content of the discussion is tied to each of the two listed panels.
        long firstContent = count("SELECT id FROM bd_content WHERE discussion_id = ? ORDER BY id LIMIT 1", discussion);
        assertEquals(2, count("SELECT COUNT(*) FROM bd_panel_content_rel WHERE discussion_id = ? AND content_id = ?", discussion, firstContent));
        assertTrue(release(teacher, releaseId).getBooleanValue("managePermissions"));
        assertTrue(logged(discussion, 20));
    }

    @Test
    public void wrongInputGetsTheCodesMessages() throws Exception {
        long teacher = newUser("2", 1001);
        // An empty releaseIds list is refused with status 400 and the shown message.
        assertEquals("没有选择撤销的内容", JSON.parseObject(postJson(teacher, 400, "/teacher/discussion/release/undo",
                "{\"releaseIds\":[]}")).getString("message"));
        // This vote discussion has an option but no contents, so a group release of it is refused
        // with status 400.
        long vote = JSON.parseObject(postJson(teacher, 200, "/teacher/discussion/add", "{\"title\":\"V\",\"type\":4,"
                + "\"voteOptions\":[{\"content\":\"甲\"}]}")).getLongValue("id");
        assertEquals("待发布的讨论不存在内容", JSON.parseObject(postJson(teacher, 400, "/teacher/discussion/release/group",
                "{\"discussionId\":" + vote + ",\"type\":4,\"classGroups\":[],\"panelContentRelList\":[{\"panelId\":1}]}")).getString("message"));
    }
}
