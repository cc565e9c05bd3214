/*
 * Checks the variants of the teacher discussion list: the plain list with subject, type,
 * class-study and special filters, the list of releases, keyword search across a school, and the
 * class-study list that a student sees. add(...) posts a type-1 discussion with one content and a
 * specialId, with 0 passed for none. values(...) takes one key from each row, so row order can be
 * compared as a list.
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

public class J19DiscussionListTest extends Area6Support {

    JSONArray list(long userId, String url, Object... params) throws Exception {
        return ((JSONObject) getJson(userId, url, params)).getJSONArray("list");
    }

    static List<Object> values(JSONArray rows, String key) {
        return rows.stream().map(r -> ((JSONObject) r).get(key)).collect(Collectors.toList());
    }

    long add(long teacher, String title, int subjectId, long specialId) throws Exception {
        return JSON.parseObject(postJson(teacher, 200, "/teacher/discussion/add", "{\"title\":\"" + title + "\",\"subjectId\":"
                + subjectId + ",\"type\":1,\"specialId\":" + specialId + ",\"contents\":[\"c\"]}")).getLongValue("id");
    }

    @Test
    public void teacherListsSearchesAndSeesReleasedDiscussions() throws Exception {
        long teacher = newUser("2", 1001);
        long student = newUser("1", 1001);
        long classA = newClass(1001, teacher, student), classB = newClass(1001, teacher);
        // The keyword is made unique with newId, so the search matches only this test's two
        // titles.
        String word = "词" + newId();
        long one = add(teacher, word + "一", 1, 0), two = add(teacher, word + "二", 1, 0), three = add(teacher, "三", 1, 0);
        // This subject-2 discussion is missing from the subjectId 1 list but counted in the type 1
        // list, which gives 4.
        add(teacher, "数学", 2, 0);
        long category = newId(), activity = newId();
        jdbcTemplate.update("INSERT INTO bd_activity_category (id, name) VALUES (?, '读书节')", category);
        jdbcTemplate.update("INSERT INTO bd_activity (id, title, activity_category_id) VALUES (?, '活动', ?)", activity, category);
        // Linking two to an activity sets its activity flag to 1 and adds the category name to its
        // row at index 1.
        jdbcTemplate.update("INSERT INTO bd_activity_discussion (id, discussion_id, activity_id) VALUES (?, ?, ?)", newId(), two, activity);

        JSONArray rows = list(teacher, "/teacher/discussion/list", "subjectId", 1);
        // Newest first: three, two, one.
        assertEquals(Arrays.asList(three, two, one), values(rows, "id").stream().map(o -> ((Number) o).longValue()).collect(Collectors.toList()));
        assertEquals(Arrays.asList(0, 1, 0), values(rows, "activity"));
        assertEquals("读书节", rows.getJSONObject(1).getString("activityCategoryName"));
        assertEquals(4, list(teacher, "/teacher/discussion/list", "type", 1).size());

        release(teacher, one, 1, classA);
        release(teacher, one, 1, classB);
        release(teacher, two, 1, classA);
        // one was released to A and then to B, so its classIds reads "A,B"; it sits at index 2.
        assertEquals(classA + "," + classB, list(teacher, "/teacher/discussion/list", "subjectId", 1).getJSONObject(2).getString("classIds"));
        rows = list(teacher, "/teacher/discussion/list4release", "subjectId", 1);
        assertEquals(Arrays.asList("班级" + classA, "班级" + classB, "班级" + classA), values(rows, "className"));
        // One row for each release, newest first: two to A (the activity discussion), then one to
        // B, then one to A.
        assertEquals(Arrays.asList(1, 0, 0), values(rows, "activity"));
        assertEquals(2, list(teacher, "/teacher/discussion/list4release", "classId", classA).size());

        rows = list(teacher, "/teacher/discussion/list4search", "keyword", word);
        // The search returns the newer title first, and each row carries the school name for
        // school 1001.
        assertEquals(Arrays.asList(word + "二", word + "一"), values(rows, "title"));
        assertEquals(Arrays.asList("实验小学", "实验小学"), values(rows, "schoolName"));
        assertEquals("用户" + teacher, rows.getJSONObject(0).getString("userName"));

        // The student in classA sees both discussions released there, newest first.
        rows = list(student, "/teacher/discussion/list4classstudy", "subjectId", 1, "classId", classA);
        assertEquals(Arrays.asList(two, one), values(rows, "id").stream().map(o -> ((Number) o).longValue()).collect(Collectors.toList()));
        assertEquals("用户" + teacher, rows.getJSONObject(1).getString("userName"));
    }

    @Test
    public void specialListIsGroupedByClass() throws Exception {
        long teacher = newUser("2", 1001);
        long classA = newClass(1001, teacher), classB = newClass(1001, teacher);
        long special = newId();
        long one = add(teacher, "一", 1, special), two = add(teacher, "二", 1, special);
        release(teacher, one, 1, classB);
        release(teacher, two, 1, classA);
        release(teacher, one, 1, classA);
        JSONArray rows = list(teacher, "/teacher/discussion/list", "classStudy", true, "specialId", special);
        // With classStudy true, rows are grouped by class: both releases to A come before the one
        // to B, whatever order they were released in.
        assertEquals(Arrays.asList("班级" + classA, "班级" + classA, "班级" + classB), values(rows, "className"));
        rows = list(teacher, "/teacher/discussion/list", "classStudy", true, "specialId", special, "classId", classB);
        assertEquals(1, rows.size());
        assertEquals(one, rows.getJSONObject(0).getLongValue("id"));
    }
}
