/*
 * Exercises the activity dashboard endpoints against one Fixture's category. Each test seeds
 * replies through the Fixture and likes through jdbcTemplate, then reads the boards with at(...)
 * and object(...) or array(...). The first test writes four works and one like before reading any
 * board, so every assertion in it sees the same data. The cache test shows that the feed and the
 * student board keep the answer of their first read, while statistics recount. Expected indices
 * pin the order of the feed, the rankings and the class list, so changing a query's sort shows up
 * here.
 */
package com.weltato.discuss;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

public class J13ActivityDashboardTest extends ActivityTestSupport {

    @Test
    public void totalsFeedPeopleRankingsAndDrillDown() throws Exception {
        Fixture f = new Fixture();
        f.reply(f.s1, f.c1, "作品一");
        // Only this work's id is kept, because the like below targets it and s2's row on the
        // student board then reports likeCount 1.
        long liked = f.reply(f.s2, f.c1, "作品二");
        f.reply(f.s3, f.c2, "作品三");
        f.reply(f.s1, f.c1, "作品四");
        // An extra user who likes a work but never replies.
        long fan = newUser("1", 1001);
        // The row is written straight to bd_like with is_like 1, so no endpoint rule applies to
        // it.
        jdbcTemplate.update("INSERT INTO bd_like (id, user_id, replies_id, is_like) VALUES (?, ?, ?, 1)", newId(), fan, liked);
        long c = f.category;

        JSONObject totals = object(at("/activity/statistics", "activityCategoryId", c));
        assertEquals(4, totals.getIntValue("opusNum"));
        assertEquals(6, totals.getIntValue("peopleNum"));

        // The newest work comes first: 作品四 was the last reply, made by s1, so item 0 carries s1's
        // name, the Fixture school's name and the activity title built from the school id.
        JSONArray feed = array(at("/activity/dynamic", "activityCategoryId", c));
        assertEquals(4, feed.size());
        assertEquals("作品四", feed.getJSONObject(0).getString("content"));
        assertEquals("用户" + f.s1, feed.getJSONObject(0).getString("userName"));
        assertEquals("学校" + f.school, feed.getJSONObject(0).getString("schoolName"));
        assertEquals("暑期阅读" + f.school, feed.getJSONObject(0).getString("title"));

        JSONArray teachers = array(at("/activity/people/teacher", "activityCategoryId", c));
        assertEquals(2, teachers.size());
        assertEquals(f.t1, teachers.getJSONObject(0).getLongValue("teacherId"));
        assertEquals("小学语文", teachers.getJSONObject(0).getString("subjectName"));

        JSONArray students = array(at("/activity/people/student", "activityCategoryId", c));
        assertEquals(3, students.size());
        // Looked up by id, because this board's order is not asserted; likeCount 1 comes from the
        // single like on s2's work.
        JSONObject s2 = students.stream().map(o -> (JSONObject) o).filter(o -> o.getLongValue("studentId") == f.s2).findFirst().get();
        assertEquals(2, s2.getIntValue("count"));
        assertEquals(1, s2.getIntValue("likeCount"));
        assertEquals("班级" + f.c1, s2.getString("className"));

        JSONArray ranking = array(at("/activity/school-ranking", "activityCategoryId", c));
        assertEquals(3, ranking.size());
        // The first ranking entry's first school counts all four replies, since every work here
        // belongs to the Fixture school; the second entry has an empty school list.
        assertEquals(4, ranking.getJSONObject(0).getJSONArray("schools").getJSONObject(0).getIntValue("repliesCount"));
        assertEquals(0, ranking.getJSONObject(1).getJSONArray("schools").size());
        JSONObject bySubject = array(at("/activity/school-subject-ranking", "activityCategoryId", c)).getJSONObject(0);
        assertEquals(f.school, bySubject.getLongValue("schoolId"));
        assertEquals("[2,0]", bySubject.getJSONArray("counts").toJSONString());

        // An empty schoolName matches every school, and row 0 is an aggregate "全部学校" entry placed
        // ahead of the real rows, so the Fixture school sits at index 1.
        JSONArray schools = array(at("/activity/schoolsearch", "schoolName", "", "termId", 1, "activityCategoryId", c));
        assertEquals("全部学校", schools.getJSONObject(0).getString("schoolName"));
        assertEquals(4, schools.getJSONObject(1).getIntValue("repliesCount"));
        JSONArray classes = array(at("/activity/classlist", "schoolId", f.school, "activityCategoryId", c));
        assertEquals(2, classes.size());
        // Class c1 comes first with 3 replies (s1 twice and s2 once) and c2 follows with 1 (s3),
        // which matches the split of the four works above.
        assertEquals(f.c1, classes.getJSONObject(0).getLongValue("classId"));
        assertEquals(3, classes.getJSONObject(0).getIntValue("repliesCount"));
        assertEquals(1, classes.getJSONObject(1).getIntValue("repliesCount"));
    }

    @Test
    public void aTeacherWithoutSubjectsIsListedWithTheTermOnly() throws Exception {
        Fixture f = new Fixture();
        // Removing t2's subject rows leaves that teacher on the board, and the subject name falls
        // back to the term text alone.
        jdbcTemplate.update("DELETE FROM uc_teacher_subject WHERE user_id = ?", f.t2);
        JSONArray teachers = array(at("/activity/people/teacher", "activityCategoryId", f.category));
        assertEquals(2, teachers.size());
        assertEquals("小学", teachers.getJSONObject(1).getString("subjectName"));
    }

    @Test
    public void cachedBoardsKeepTheirFirstAnswer() throws Exception {
        Fixture f = new Fixture();
        f.reply(f.s1, f.c1, "作品一");
        assertEquals(1, array(at("/activity/dynamic", "activityCategoryId", f.category)).size());
        assertEquals(1, array(at("/activity/people/student", "activityCategoryId", f.category)).size());
        // This second reply arrives after both cached boards were read, so they still show 1,
        // while statistics counts 2.
        f.reply(f.s3, f.c2, "作品二");
        assertEquals(1, array(at("/activity/dynamic", "activityCategoryId", f.category)).size());
        assertEquals(1, array(at("/activity/people/student", "activityCategoryId", f.category)).size());
        assertEquals(2, object(at("/activity/statistics", "activityCategoryId", f.category)).getIntValue("opusNum"));
    }

    @Test
    public void classListNeedsASchool() throws Exception {
        // A schoolId of 0 counts as missing, so the request fails with 400 and the school-id
        // message before any category lookup matters.
        mvc.perform(at("/activity/classlist", "schoolId", 0, "activityCategoryId", 1))
                .andExpect(status().isBadRequest()).andExpect(jsonPath("$.message").value("学校Id为空"));
    }
}
