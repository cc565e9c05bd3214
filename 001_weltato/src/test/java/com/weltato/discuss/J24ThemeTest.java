/*
 * Checks how class members and others open a released discussion theme and its detail views, how
 * the visible range limits access, and how a timed release ends itself. Opening a theme counts a
 * view and records a browse row, detail views report take, not-take and comment counts, and access
 * follows the range chosen at release time.
 */
package com.weltato.discuss;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class J24ThemeTest extends Area6Support {

    /**
     * Posts a topic release to one class and reads its id back by discussion and class, so each
     * call needs a discussion with no other release to that class; the tests pass fresh
     * discussions for this.
     */
    long releaseWithRange(long teacher, long discussionId, long classId, int visibleRange) throws Exception {
        postJson(teacher, 200, "/teacher/discussion/release/add", "{\"discussionId\":" + discussionId + ",\"classIds\":[" + classId
                + "],\"type\":1,\"visibleRange\":" + visibleRange + "}");
        return count("SELECT id FROM bd_release WHERE discussion_id = ? AND class_id = ?", discussionId, classId);
    }

    @Test
    public void classMembersOpenTheThemeAndItsDetail() throws Exception {
        long teacher = newUser("2", 1001), s1 = newUser("1", 1001), s2 = newUser("1", 1001), s3 = newUser("1", 1001);
        long classId = newClass(1001, teacher, s1, s2, s3);
        long releaseId = release(teacher, newDiscussion(teacher, 1), 1, classId);

        JSONObject theme = (JSONObject) getJson(s1, "/discussion/get", "releaseId", releaseId);
        assertEquals("讨论", theme.getString("title"));
        assertFalse(theme.getBooleanValue("close"));
        getJson(s2, "/student/group/panel/gettheme", "releaseId", releaseId);
        // Two members opened the theme through two endpoints, giving view_count 2 and one browse
        // row each.
        assertEquals(2, count("SELECT view_count FROM bd_release WHERE id = ?", releaseId));
        assertEquals(2, count("SELECT COUNT(*) FROM bd_browse WHERE source_id = ? AND user_id IN (?, ?)", releaseId, s1, s2));

        long reply1 = newId(), reply2 = newId();
        jdbcTemplate.update("INSERT INTO bd_replies (id, release_id, student_id) VALUES (?, ?, ?), (?, ?, ?)", reply1, releaseId, s1, reply2, releaseId, s2);
        // Two comments on reply1 and one on reply2 give commentCount 3.
        jdbcTemplate.update("INSERT INTO bd_comment (id, source_id, source_type) VALUES (?, ?, 1), (?, ?, 1), (?, ?, 1)",
                newId(), reply1, newId(), reply1, newId(), reply2);
        // With take_count forced to 2 of three students, every detail view expects 2 taken and 1
        // not.
        jdbcTemplate.update("UPDATE bd_release SET take_count = 2 WHERE id = ?", releaseId);
        for (String url : new String[]{"/discussion/detail", "/student/theme/replies/detail", "/teacher/theme/replies/detail",
                "/teacher/write/opus/detail", "/discussion/phoneDetail"}) {
            JSONObject detail = (JSONObject) getJson(s3, url, "releaseId", releaseId, "type", 1);
            assertEquals(2, detail.getIntValue("TakeCount"));
            assertEquals(1, detail.getIntValue("notTakeCount"));
            assertEquals(3, detail.getIntValue("commentCount"));
            assertEquals("班级" + classId, detail.getString("className"));
            assertEquals("用户" + teacher, detail.getString("userName"));
        }
        // User 0 can still read the opus detail, whose content is the first content of the
        // discussion.
        assertEquals("内容一", JSON.parseObject(call(0, 200, "/student/write/opus/detail", "releaseId", releaseId, "type", 1))
                .getString("content"));
    }

    @Test
    public void theVisibleRangeDecidesWhoMayOpenIt() throws Exception {
        long teacher = newUser("2", 1001), member = newUser("1", 1001), outsider = newUser("1", 1001);
        long school = newId();
        jdbcTemplate.update("INSERT INTO uc_school (id, name, area_code, district_id) VALUES (?, '三小', '110101', 110101)", school);
        long otherSchool = newUser("1", school);
        long classId = newClass(1001, teacher, member);
        // outsider is in another class of the same school, so class-only range 1 refuses them
        // while school range 3 lets them in.
        newClass(1001, outsider);
        long discussion = newDiscussion(teacher, 1);
        long classOnly = releaseWithRange(teacher, discussion, classId, 1);
        assertEquals("讨论", ((JSONObject) getJson(member, "/discussion/get", "releaseId", classOnly)).getString("title"));
        assertEquals("你没有查看的权限", error(outsider, "/discussion/get", "releaseId", classOnly));

        long schoolOnly = releaseWithRange(teacher, newDiscussion(teacher, 1), classId, 3);
        assertEquals("讨论", ((JSONObject) getJson(outsider, "/discussion/get", "releaseId", schoolOnly)).getString("title"));
        // otherSchool is refused under range 3 through the panel theme endpoint as well.
        assertEquals("你没有查看的权限", error(otherSchool, "/student/group/panel/gettheme", "releaseId", schoolOnly));

        // Range 5 lets a student of another school open the theme.
        long everyone = releaseWithRange(teacher, newDiscussion(teacher, 1), classId, 5);
        getJson(otherSchool, "/discussion/get", "releaseId", everyone);
        // An unknown release, a releaseId of 0 and a type of 0 are each rejected with their own
        // message.
        assertEquals("查看发布内容不存在", error(member, "/discussion/get", "releaseId", newId()));
        assertEquals("发布", error(member, "/discussion/get", "releaseId", 0));
        assertEquals("类型", error(member, "/discussion/detail", "releaseId", classOnly, "type", 0));
    }

    @Test
    public void anEndedTimedReleaseIsClosedWhenOpened() throws Exception {
        long teacher = newUser("2", 1001), student = newUser("1", 1001);
        long releaseId = release(teacher, newDiscussion(teacher, 1), 1, newClass(1001, teacher, student));
        // A timed release whose end_time has passed is closed on the next open, and is_close is
        // saved to the row.
        jdbcTemplate.update("UPDATE bd_release SET is_setting = 1, end_time = NOW() - INTERVAL 1 HOUR WHERE id = ?", releaseId);
        assertTrue(((JSONObject) getJson(student, "/discussion/get", "releaseId", releaseId)).getBooleanValue("close"));
        assertEquals(1, count("SELECT is_close FROM bd_release WHERE id = ?", releaseId));
    }
}
