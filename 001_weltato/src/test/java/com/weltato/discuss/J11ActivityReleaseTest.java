/*
 * Follows one activity through three kinds of release: by area code, into the classes of chosen
 * teachers, and into the classes of chosen schools. Rows are counted in the link, release, task,
 * message and release-record tables with JDBC. Several calls are repeated on purpose, so the
 * counts also prove that releasing again adds no duplicates. Other tests cover empty or missing
 * choices, which give "false" or a field message, and an unsigned school release that writes
 * nothing before a signed one releases for all eight teachers.
 */
package com.weltato.discuss;

import com.alibaba.fastjson.JSONArray;
import org.junit.Test;

import static java.util.Arrays.asList;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

public class J11ActivityReleaseTest extends ActivityTestSupport {

    /**
     * Works for any query that returns one number, and is also used to read a single id or the
     * is_release flag.
     */
    private long count(String sql, Object... args) {
        return jdbcTemplate.queryForObject(sql, Long.class, args);
    }

    /**
     * Counts live releases whose discussion is this teacher's link to the activity, skipping
     * releases with delete_mark set.
     */
    private long releases(long activityId, long teacherId) {
        return count("SELECT COUNT(*) FROM bd_release r JOIN bd_activity_discussion ad ON ad.discussion_id = r.discussion_id"
                + " WHERE ad.activity_id = ? AND ad.teacher_id = ? AND r.delete_mark = 0", activityId, teacherId);
    }

    @Test
    public void releaseByAreaThenToTheClassesOfChosenTeachersAndSchools() throws Exception {
        long admin = newUser("2", 1001);
        long school = newId();
        String area = String.valueOf(school);
        // The school's area_code is its own id as text, so release by area reaches only this
        // school.
        jdbcTemplate.update("INSERT INTO uc_school (id, name, area_code) VALUES (?, ?, ?)", school, "学校" + school, area);
        long t1 = newUser("2", school), t2 = newUser("2", school), maths = newUser("2", school);
        long s1 = newUser("1", school), s2 = newUser("1", school), s3 = newUser("1", school);
        long c1 = newClass(school, t1, s1, s2), c2 = newClass(school, t1, s3), c3 = newClass(school, t2, maths, s3);
        // t1 and t2 teach subject 1, the activity's subject, while maths teaches subject 2 in c3.
        // So release by area is expected to link t1 and t2 only.
        jdbcTemplate.update("INSERT INTO uc_teacher_subject (user_id, class_id, subject_id) VALUES (?, ?, 1), (?, ?, 1), (?, ?, 1), (?, ?, 2)",
                t1, c1, t1, c2, t2, c3, maths, c3);
        long activity = newActivity(admin, "暑期阅读" + school, newType("读后感", 1, 1), newCategory("阅读"));

        // Released twice by area, yet only two link rows exist. t2's discussion has content,
        // belongs to t2, carries the activity title and its school, and the activity is flagged
        // released.
        assertEquals("true", ok(as(admin, at("/activity/release", "activityId", activity, "areaCode", area))));
        assertEquals("true", ok(as(admin, at("/activity/release", "activityId", activity, "areaCode", area))));
        assertEquals(2, count("SELECT COUNT(*) FROM bd_activity_discussion WHERE activity_id = ?", activity));
        assertEquals(1, count("SELECT COUNT(*) FROM bd_discussion d JOIN bd_activity_discussion ad ON ad.discussion_id = d.id"
                + " JOIN bd_content c ON c.discussion_id = d.id WHERE ad.teacher_id = ? AND d.user_id = ? AND d.title = ?"
                + " AND ad.school_id = ?", t2, t2, "暑期阅读" + school, school));
        assertEquals(1, count("SELECT is_release FROM bd_activity WHERE id = ?", activity));

        // The chosen teachers are t1 and maths. maths has no link to the activity, so only t1's
        // classes c1 and c2 receive releases.
        String teachers = "{\"activityId\":" + activity + ",\"teacherIds\":[" + t1 + "," + maths + "]}";
        assertEquals("true", ok(as(admin, json(post("/activity/release-to-class-teacher"), teachers))));
        assertEquals("true", ok(as(admin, json(post("/activity/release-to-class-teacher"), teachers))));
        // After two identical calls t1 still has two releases and t2 none, and bd_release has just
        // two rows created by t1, one per class.
        assertEquals(2, releases(activity, t1));
        assertEquals(0, releases(activity, t2));
        assertEquals(2, count("SELECT COUNT(*) FROM bd_release WHERE creater_id = ?", t1));
        long r1 = count("SELECT id FROM bd_release WHERE creater_id = ? AND class_id = ?", t1, c1);
        // Student s1 replies to t1's release in c1 and must get back a body with an id.
        mvc.perform(as(s1, post("/replies/add").param("releaseId", "" + r1).param("content", "作品")))
                .andExpect(status().isOk()).andExpect(jsonPath("$.id").exists());
        // Three tasks match the three students in t1's classes: s1 and s2 in c1, and s3 in c2.
        assertEquals(3, count("SELECT COUNT(*) FROM bd_task t JOIN bd_activity_discussion ad ON ad.discussion_id = t.discussion_id"
                + " WHERE ad.activity_id = ?", activity));
        // s1 got one message and t1 has one release record, despite the repeated call.
        assertEquals(1, count("SELECT COUNT(*) FROM uc_message_send WHERE receive_id = ?", s1));
        assertEquals(1, count("SELECT COUNT(*) FROM bd_activity_release_record WHERE activity_id = ? AND teacher_id = ?", activity, t1));
        // t1's release list for c1 shows r1, marked as activity 1 with the category name "阅读". The
        // general discussion list carries the same marker.
        JSONArray mine = object(as(t1, at("/teacher/discussion/list4release", "classId", c1))).getJSONArray("list");
        assertEquals(r1, mine.getJSONObject(0).getLongValue("releaseId"));
        assertEquals(asList(1, "阅读"), asList(mine.getJSONObject(0).get("activity"), mine.getJSONObject(0).get("activityCategoryName")));
        assertEquals(1, object(as(t1, at("/teacher/discussion/list"))).getJSONArray("list").getJSONObject(0).get("activity"));

        String schools = "{\"activityId\":" + activity + ",\"schoolIds\":[" + school + "]}";
        // Releasing to the school adds c3 for t2 and leaves t1 at two. s3, a member of both c2 and
        // c3, now has two messages, and there are two release records, one each for t1 and t2.
        assertEquals("true", ok(as(admin, json(post("/activity/release-to-class-school"), schools))));
        assertEquals(2, releases(activity, t1));
        assertEquals(1, releases(activity, t2));
        assertEquals(2, count("SELECT COUNT(*) FROM uc_message_send WHERE receive_id = ?", s3));
        assertEquals(2, count("SELECT COUNT(*) FROM bd_activity_release_record WHERE activity_id = ?", activity));
    }

    @Test
    public void emptyChoicesReleaseNothing() throws Exception {
        long admin = newUser("2", 1001);
        long activity = newActivity(admin, "活动" + admin, newType("读后感", 1, 1), newCategory("阅读"));
        // A missing teacherIds list or an empty schoolIds list releases nothing and answers
        // "false" instead of an error.
        assertEquals("false", ok(as(admin, json(post("/activity/release-to-class-teacher"), "{\"activityId\":" + activity + "}"))));
        assertEquals("false", ok(as(admin, json(post("/activity/release-to-class-school"),
                "{\"activityId\":" + activity + ",\"schoolIds\":[]}"))));
        // A missing activityId, an empty areaCode and an activityId of 0 are rejected with field
        // messages; 0 is treated the same as absent.
        mvc.perform(as(admin, json(post("/activity/release-to-class-teacher"), "{\"teacherIds\":[" + admin + "]}")))
                .andExpect(status().isBadRequest()).andExpect(jsonPath("$.message").value("活动Id为空"));
        mvc.perform(as(admin, at("/activity/release", "activityId", activity, "areaCode", "")))
                .andExpect(jsonPath("$.message").value("areaCode为空"));
        mvc.perform(as(admin, at("/activity/release", "activityId", 0, "areaCode", "110101")))
                .andExpect(jsonPath("$.message").value("活动Id为空"));
    }

    @Test
    public void aSchoolsTeachersAreReleasedOnTheParallelThreadsToo() throws Exception {
        long admin = newUser("2", 1001);
        long school = newId();
        jdbcTemplate.update("INSERT INTO uc_school (id, name, area_code) VALUES (?, ?, ?)", school, "学校" + school, "110101");
        long activity = newActivity(admin, "活动" + school, newType("读后感", 1, 1), newCategory("阅读"));
        // Eight teachers, each with one class holding one student, are joined in a comma-separated
        // id list.
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            long teacher = newUser("2", school);
            newClass(school, teacher, newUser("1", school));
            ids.append(i == 0 ? "" : ",").append(teacher);
        }
        // All eight are linked to the activity first, so the school release has a discussion for
        // each.
        ok(as(admin, json(post("/activity/newuseradd-batch"), "{\"activityId\":" + activity + ",\"teacherIds\":[" + ids + "]}")));
        String schools = "{\"activityId\":" + activity + ",\"schoolIds\":[" + school + "]}";
        // An unsigned school release gets 401 and writes no release rows for the activity.
        mvc.perform(json(post("/activity/release-to-class-school"), schools)).andExpect(status().isUnauthorized());
        assertEquals(0, count("SELECT COUNT(*) FROM bd_release r JOIN bd_activity_discussion ad ON ad.discussion_id = r.discussion_id"
                + " WHERE ad.activity_id = ?", activity));
        // The signed call must give eight releases, each created by the same teacher who owns the
        // linked discussion.
        assertEquals("true", ok(as(admin, json(post("/activity/release-to-class-school"), schools))));
        assertEquals(8, count("SELECT COUNT(*) FROM bd_release r JOIN bd_activity_discussion ad ON ad.discussion_id = r.discussion_id"
                + " WHERE ad.activity_id = ? AND r.creater_id = ad.teacher_id", activity));
    }
}
