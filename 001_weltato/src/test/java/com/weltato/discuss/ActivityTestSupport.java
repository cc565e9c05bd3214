package com.weltato.discuss;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/** Helpers of the activity tests (J06-J17): types, categories and activities made through their endpoints. */
public abstract class ActivityTestSupport extends WebTestBase {

    /** The body of an answered request that must succeed. */
    protected String ok(MockHttpServletRequestBuilder request) throws Exception {
        return mvc.perform(request).andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
    }

    protected MockHttpServletRequestBuilder json(MockHttpServletRequestBuilder request, String body) {
        return request.contentType(MediaType.APPLICATION_JSON).content(body);
    }

    private long editor;

    /** The request signed in as a teacher who keeps the types, categories and periods. */
    protected MockHttpServletRequestBuilder signed(MockHttpServletRequestBuilder request) throws Exception {
        editor = editor == 0 ? newUser("2", 1001) : editor;
        return as(editor, request);
    }

    protected long newType(String name, long termId, long subjectId) throws Exception {
        return JSON.parseObject(ok(signed(json(post("/activity/type/add"),
                "{\"name\":\"" + name + "\",\"termId\":" + termId + ",\"subjectId\":" + subjectId + "}")))).getLongValue("id");
    }

    protected long newCategory(String name, long... typeIds) throws Exception {
        return JSON.parseObject(ok(signed(json(post("/activity/category/add"),
                "{\"name\":\"" + name + "\",\"activityTypeIds\":" + JSON.toJSONString(typeIds) + "}")))).getLongValue("id");
    }

    /** The user creates an activity of term 1 and subject 1; returns its id. */
    protected long newActivity(long userId, String title, long typeId, long categoryId) throws Exception {
        ok(as(userId, json(post("/activity/create-activity"), "{\"title\":\"" + title + "\",\"intro\":\"<p>" + title
                + "</p>\",\"termId\":1,\"subjectId\":1,\"activityTypeId\":" + typeId + ",\"activityCategoryId\":" + categoryId + "}")));
        return jdbcTemplate.queryForObject("SELECT id FROM bd_activity WHERE title = ? AND activity_category_id = ?",
                Long.class, title, categoryId);
    }

    protected JSONArray array(MockHttpServletRequestBuilder request) throws Exception {
        return JSON.parseArray(ok(request));
    }

    protected JSONObject object(MockHttpServletRequestBuilder request) throws Exception {
        return JSON.parseObject(ok(request));
    }

    protected static MockHttpServletRequestBuilder at(String path, Object... params) {
        MockHttpServletRequestBuilder request = get(path);
        for (int i = 0; i + 1 < params.length; i += 2) {
            request.param(String.valueOf(params[i]), String.valueOf(params[i + 1]));
        }
        return request;
    }

    /**
     * An activity of a new category and type in a new school, taken up by teachers t1 (class c1 with students s1, s2) and
     * t2 (class c2 with student s3), released to their classes; then no work yet.
     */
    protected class Fixture {
        final long admin = newUser("2", 1001);
        final long school = newId();
        final long t1, t2, s1, s2, s3, c1, c2, category, type, activity;
        private int works;

        Fixture() throws Exception {
            jdbcTemplate.update("INSERT INTO uc_school (id, name, area_code) VALUES (?, ?, ?)", school, "学校" + school, "9" + school);
            t1 = newUser("2", school);
            t2 = newUser("2", school);
            s1 = newUser("1", school);
            s2 = newUser("1", school);
            s3 = newUser("1", school);
            c1 = newClass(school, t1, s1, s2);
            c2 = newClass(school, t2, s3);
            jdbcTemplate.update("INSERT INTO uc_teacher_subject (user_id, class_id, subject_id) VALUES (?, ?, 1), (?, ?, 1)", t1, c1, t2, c2);
            type = newType("读后感", 1, 1);
            category = newCategory("阅读" + school, type);
            activity = newActivity(admin, "暑期阅读" + school, type, category);
            String teachers = "{\"activityId\":" + activity + ",\"teacherIds\":[" + t1 + "," + t2 + "]}";
            ok(as(admin, json(post("/activity/newuseradd-batch"), teachers)));
            ok(as(admin, json(post("/activity/release-to-class-teacher"), teachers)));
        }

        long discussion(long teacherId) {
            return jdbcTemplate.queryForObject("SELECT discussion_id FROM bd_activity_discussion WHERE activity_id = ? AND teacher_id = ?",
                    Long.class, activity, teacherId);
        }

        /** A work (reply) of the student in the class, on the discussion of the class's teacher, as the reply endpoints store it. */
        long reply(long studentId, long classId, String content) {
            long discussion = discussion(classId == c1 ? t1 : t2);
            long release = jdbcTemplate.queryForObject("SELECT id FROM bd_release WHERE discussion_id = ? AND class_id = ?",
                    Long.class, discussion, classId);
            long id = newId();
            jdbcTemplate.update("INSERT INTO bd_replies (id, student_id, discussion_id, release_id, class_id, content, creater_id,"
                    + " create_time, update_time) VALUES (?, ?, ?, ?, ?, ?, ?, NOW() + INTERVAL ? MINUTE, NOW())",
                    id, studentId, discussion, release, classId, content, studentId, ++works);
            return id;
        }
    }
}
