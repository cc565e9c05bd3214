/*
 * Checks the student task lists. A student sees the releases made to his class once their release
 * time has passed, with subject, class, teacher and any activity category joined in. The setup
 * makes four discussions, releases three at once and schedules one a day ahead. One of them is
 * linked to an activity through bd_activity_category, bd_activity and bd_activity_discussion rows
 * written by SQL. tasks reads a reply's list array, and values takes one key out of each row.
 */
package com.weltato.discuss;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class J29StudentTaskTest extends Area6Support {

    JSONArray tasks(long student, String url, Object... params) throws Exception {
        return JSON.parseObject(call(student, 200, url, params)).getJSONArray("list");
    }

    static List<Object> values(JSONArray rows, String key) {
        return rows.stream().map(r -> ((JSONObject) r).get(key)).collect(Collectors.toList());
    }

    @Test
    public void studentListsTheTasksReleasedToHim() throws Exception {
        long teacher = newUser("2", 1001), student = newUser("1", 1001), other = newUser("1", 1001);
        long classId = newClass(1001, teacher, student);
        newClass(1001, teacher, other);
        long topic = newDiscussion(teacher, 1), writing = newDiscussion(teacher, 2), later = newDiscussion(teacher, 1);
        // Made with subjectId 2, so it is the only row returned by /student/task/list/2.
        long math = JSON.parseObject(postJson(teacher, 200, "/teacher/discussion/add", "{\"title\":\"数学\",\"subjectId\":2,\"type\":1,"
                + "\"contents\":[\"c\"]}")).getLongValue("id");
        release(teacher, topic, 1, classId);
        release(teacher, writing, 2, classId);
        release(teacher, math, 1, classId);
        // appoint with a release time 86,400,000 ms (one day) ahead keeps this release out of the
        // lists below. That is why the main list has three rows, not four.
        postJson(teacher, 200, "/teacher/discussion/release/add", "{\"discussionId\":" + later + ",\"classIds\":[" + classId
                + "],\"type\":1,\"visibleRange\":1,\"appoint\":true,\"releaseTime\":" + (System.currentTimeMillis() + 86_400_000L) + "}");
        // Moves topic's release one minute earlier; the main list is then expected to end with it.
        jdbcTemplate.update("UPDATE bd_release SET release_time = release_time - INTERVAL 1 MINUTE WHERE discussion_id = ?", topic);
        long category = newId(), activity = newId();
        jdbcTemplate.update("INSERT INTO bd_activity_category (id, name) VALUES (?, '征文')", category);
        jdbcTemplate.update("INSERT INTO bd_activity (id, title, activity_category_id) VALUES (?, '活动', ?)", activity, category);
        jdbcTemplate.update("INSERT INTO bd_activity_discussion (id, discussion_id, activity_id) VALUES (?, ?, ?)", newId(), topic, activity);

        JSONArray rows = tasks(student, "/student/task/list");
        assertEquals(3, rows.size());
        // Only topic is linked to an activity and it is the last row, so the flags read 0, 0, 1.
        assertEquals(Arrays.asList(0, 0, 1), values(rows, "activity"));
        // Index 2 is topic's row, which carries the activity category name written above.
        JSONObject first = rows.getJSONObject(2);
        assertEquals(Arrays.asList(topic, "语文", "班级" + classId, "用户" + teacher, "征文"), Arrays.asList(first.getLongValue("discussionId"),
                first.getString("subjectName"), first.getString("className"), first.getString("userName"), first.getString("activityCategoryName")));
        assertEquals(Arrays.asList("数学"), values(tasks(student, "/student/task/list/2"), "subjectName"));
        // listtask filtered by subject 1 and type 2 leaves only the writing release, since math
        // has subject 2.
        assertEquals(Arrays.asList(writing), tasks(student, "/student/task/listtask", "subjectId", 1, "type", 2).stream()
                .map(r -> ((JSONObject) r).getLongValue("discussionId")).collect(Collectors.toList()));
        // other is in a different class of the same teacher, so he sees no tasks.
        assertEquals(0, tasks(other, "/student/task/list").size());
    }
}
