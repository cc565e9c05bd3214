/*
 * Checks the cross-class watch endpoints: classes of a school listed by how many releases they
 * have, recommended classes and active themes across all schools, and membership and visibility
 * checks for the current user. The recommendation tests share the database with other tests, so
 * they first measure the busiest class, insert enough releases to outrank it, and then remove
 * those rows.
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

public class J25CrossWatchTest extends Area6Support {

    @Test
    public void classesOfASchoolAreListedByActivity() throws Exception {
        long school = newId();
        // The school name includes its fresh id, so the name filter only matches this test's
        // school.
        String name = "跨班" + school;
        jdbcTemplate.update("INSERT INTO uc_school (id, name, area_code, district_id) VALUES (?, ?, '110101', 110101)", school, name);
        long teacher = newUser("2", school);
        // busy gets two releases, some one and quiet none, so the list expects busy, some, quiet
        // with counts 2, 1, 0.
        long quiet = newClass(school, teacher), busy = newClass(school, teacher), some = newClass(school, teacher);
        release(teacher, newDiscussion(teacher, 1), 1, busy);
        long top = release(teacher, newDiscussion(teacher, 1), 1, busy);
        release(teacher, newDiscussion(teacher, 1), 1, some);

        JSONArray rows = JSON.parseObject(call(0, 200, "/crosswatch/list", "schoolName", name)).getJSONArray("list");
        List<Object> ids = rows.stream().map(r -> ((JSONObject) r).getLong("id")).collect(Collectors.toList());
        assertEquals(Arrays.asList(busy, some, quiet), ids);
        assertEquals(Arrays.asList(2, 1, 0), rows.stream().map(r -> ((JSONObject) r).get("activityCount")).collect(Collectors.toList()));
        // A school name that matches nothing gives an empty list.
        assertEquals(0, JSON.parseObject(call(0, 200, "/crosswatch/list", "schoolName", "无此学校" + school)).getJSONArray("list").size());

        // most is the largest number of live releases any class has, counting only rows whose
        // discussion is also live; with no such rows IFNULL makes it 0.
        long most = count("SELECT IFNULL(MAX(n), 0) FROM (SELECT COUNT(*) n FROM bd_release r JOIN bd_discussion d ON d.id = r.discussion_id"
                + " WHERE r.delete_mark = 0 AND d.delete_mark = 0 AND r.class_id > 0 GROUP BY r.class_id) t");
        long discussion = count("SELECT discussion_id FROM bd_release WHERE id = ?", top);
        // Adding most rows to some, which already has one, gives it most + 1 and puts it above
        // every class; e.g. with most 7 it reaches 8.
        for (long i = 0; i < most; i++) {
            jdbcTemplate.update("INSERT INTO bd_release (id, discussion_id, class_id) VALUES (?, ?, ?)", newId(), discussion, some);
        }
        JSONObject best = ((JSONArray) getJson(0, "/crosswatch/queryRecommendClassList")).getJSONObject(0);
        assertEquals(Arrays.asList(some, most + 1, "班级" + some, name), Arrays.asList(best.getLongValue("classId"),
                best.getLongValue("activityCount"), best.getString("className"), best.getString("schoolName")));

        // A comment_count of 2,000,000,000 still fits a signed 32-bit int and puts top ahead of
        // every other release in the active list; it is reset right after.
        jdbcTemplate.update("UPDATE bd_release SET comment_count = 2000000000 WHERE id = ?", top);
        JSONObject active = ((JSONArray) getJson(0, "/crosswatch/queryActiveThemeList")).getJSONObject(0);
        assertEquals(top, active.getLongValue("releaseId"));
        assertEquals(name, active.getString("schoolName"));
        assertEquals("用户" + teacher, active.getString("userName"));
        jdbcTemplate.update("UPDATE bd_release SET comment_count = 0 WHERE id = ?", top);
        // Removes the bare rows added to some, which were inserted without a create_time.
        jdbcTemplate.update("DELETE FROM bd_release WHERE class_id = ? AND create_time IS NULL", some);
    }

    @Test
    public void aRecommendedClassWithoutItsRecordLeavesTheNextOnesNamed() throws Exception {
        // gone is a fresh id with no class created for it.
        long teacher = newUser("2", 1001), grade = newClass(1001, teacher), gone = newId();
        long discussion = newDiscussion(teacher, 1);
        long most = count("SELECT IFNULL(MAX(n), 0) FROM (SELECT COUNT(*) n FROM bd_release r JOIN bd_discussion d ON d.id = r.discussion_id"
                + " WHERE r.delete_mark = 0 AND d.delete_mark = 0 AND r.class_id > 0 GROUP BY r.class_id) t");
        // The loop runs most + 1 times, giving gone and grade most + 1 rows each; the extra row
        // makes gone most + 2, so gone ranks first and grade second.
        for (long i = 0; i <= most; i++) {
            jdbcTemplate.update("INSERT INTO bd_release (id, discussion_id, class_id) VALUES (?, ?, ?), (?, ?, ?)",
                    newId(), discussion, gone, newId(), discussion, grade);
        }
        jdbcTemplate.update("INSERT INTO bd_release (id, discussion_id, class_id) VALUES (?, ?, ?)", newId(), discussion, gone);
        JSONArray best = (JSONArray) getJson(0, "/crosswatch/queryRecommendClassList");
        // The rows are deleted before the asserts so a failing assert does not leave them to skew
        // other tests.
        jdbcTemplate.update("DELETE FROM bd_release WHERE class_id IN (?, ?)", gone, grade);
        assertEquals(gone, best.getJSONObject(0).getLongValue("classId"));
        // Even without a class record for gone, the next entry still carries grade's name.
        assertEquals("班级" + grade, best.getJSONObject(1).getString("className"));
    }

    @Test
    public void membershipAndVisibilityOfTheCurrentUser() throws Exception {
        long teacher = newUser("2", 1001), student = newUser("1", 1001), sameSchool = newUser("1", 1001);
        long school = newId();
        jdbcTemplate.update("INSERT INTO uc_school (id, name, area_code, district_id) VALUES (?, '四小', '110101', 110101)", school);
        long otherSchool = newUser("1", school);
        long classId = newClass(1001, teacher, student), otherClass = newClass(1001, sameSchool);
        // The student and the teacher of classId both count as members; a student of another class
        // does not, and user 0 gets status 401.
        assertEquals("true", call(student, 200, "/crosswatch/isclassmembers", "classId", classId));
        assertEquals("true", call(teacher, 200, "/crosswatch/isclassmembers", "classId", classId));
        assertEquals("false", call(student, 200, "/crosswatch/isclassmembers", "classId", otherClass));
        assertEquals("请重新登录", JSON.parseObject(call(0, 401, "/crosswatch/isclassmembers", "classId", classId)).getString("message"));

        long discussion = newDiscussion(teacher, 1);
        postJson(teacher, 200, "/teacher/discussion/release/add", "{\"discussionId\":" + discussion + ",\"classIds\":[" + classId
                + "],\"type\":1,\"visibleRange\":3}");
        long releaseId = count("SELECT id FROM bd_release WHERE discussion_id = ?", discussion);
        // Under range 3 a user of the same school passes, while a user of another school and user
        // 0 are refused.
        assertEquals("true", call(sameSchool, 200, "/crosswatch/isvisiblerange", "releaseId", releaseId));
        assertEquals("你没有查看的权限", error(otherSchool, "/crosswatch/isvisiblerange", "releaseId", releaseId));
        assertEquals("你没有查看的权限", error(0, "/crosswatch/isvisiblerange", "releaseId", releaseId));
        // An unknown release id passes the check, while an id of 0 fails with a message.
        assertEquals("true", call(otherSchool, 200, "/crosswatch/isvisiblerange", "releaseId", newId()));
        assertEquals("发布", error(student, "/crosswatch/isvisiblerange", "releaseId", 0));

        // This release lets only the class members see it: the student passes and both others are
        // refused.
        long secret = release(teacher, newDiscussion(teacher, 1), 1, classId);
        assertEquals("true", call(student, 200, "/crosswatch/isvisiblerange", "releaseId", secret));
        assertEquals("你没有查看的权限", error(sameSchool, "/crosswatch/isvisiblerange", "releaseId", secret));
        assertEquals("你没有查看的权限", error(otherSchool, "/crosswatch/isvisiblerange", "releaseId", secret));
    }
}
