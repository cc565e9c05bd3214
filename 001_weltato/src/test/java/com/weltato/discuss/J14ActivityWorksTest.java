/*
 * Covers the activity works lists, the detail of one work and its comments. The main test seeds
 * three works, then writes likes, a recommendation, entries, an appraisal and two comments
 * straight into their tables, so each list filter and detail flag has a known expected value. The
 * list endpoints return a page object that wraps list and page. The second test checks that an
 * unknown work id gives empty results, while a zero id is rejected with the work-id message.
 */
package com.weltato.discuss;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

public class J14ActivityWorksTest extends ActivityTestSupport {

    /**
     * Keeps only the rows of the page object and drops the paging data.
     */
    private JSONArray works(String list, Object... filters) throws Exception {
        return object(at(list, filters)).getJSONArray("list");
    }

    @Test
    public void browseAllRecommendedAndEnteredWorksAndOpenOne() throws Exception {
        Fixture f = new Fixture();
        long w1 = f.reply(f.s1, f.c1, "作品一");
        long w2 = f.reply(f.s2, f.c1, "作品二");
        long w3 = f.reply(f.s3, f.c2, "作品三");
        long fan = newUser("1", 1001);
        // Both likes target w2, one by the fan and one with user_id 0, and both are counted, which
        // gives w2 a likeCount of 2.
        jdbcTemplate.update("INSERT INTO bd_like (id, user_id, replies_id, is_like) VALUES (?, ?, ?, 1), (?, 0, ?, 1)",
                newId(), fan, w2, newId(), w2);
        jdbcTemplate.update("INSERT INTO bd_recommend (id, user_id, replies_id) VALUES (?, ?, ?)", newId(), f.t1, w1);
        // t2's entry on w3 is active (delete_mark 0), while t1's entry on w2 is marked deleted, so
        // join-list holds only w3 and w2's detail reports isJoin 0.
        jdbcTemplate.update("INSERT INTO bd_join (id, user_id, replies_id, delete_mark) VALUES (?, ?, ?, 0), (?, ?, ?, 1)",
                newId(), f.t2, w3, newId(), f.t1, w2);
        jdbcTemplate.update("INSERT INTO bd_appraise (id, teacher_id, object_id, seal_name, content) VALUES (?, ?, ?, '优秀', '写得好')",
                newId(), f.t1, w2);
        // Both comments have source_type 1, and the second is a minute later, so commentlist
        // returns s1's comment before t1's.
        jdbcTemplate.update("INSERT INTO bd_comment (id, creater_id, source_id, source_type, content, create_time) VALUES"
                + " (?, ?, ?, 1, '赞', NOW()), (?, ?, ?, 1, '好', NOW() + INTERVAL 1 MINUTE)", newId(), f.s1, w2, newId(), f.t1, w2);

        // With pageSize 2 the total still reports all 3 works; isTime 1 puts the newest work, w3,
        // first.
        JSONObject page = object(at("/activity/all-list", "activityCategoryId", f.category, "isTime", 1, "pageSize", 2));
        assertEquals(3, page.getJSONObject("page").getIntValue("total"));
        JSONObject newest = page.getJSONArray("list").getJSONObject(0);
        assertEquals(w3, newest.getLongValue("id"));
        assertEquals("暑期阅读" + f.school, newest.getString("title"));
        assertEquals("读后感", newest.getString("activityType"));
        assertEquals("用户" + f.s3, newest.getString("userName"));
        assertEquals("学校" + f.school, newest.getString("schoolName"));
        assertEquals("班级" + f.c2, newest.getString("className"));
        // Filtering by c1 leaves w1 and w2; with isLike 1, w2 and its two likes lead.
        JSONArray inClass = works("/activity/all-list", "activityCategoryId", f.category, "classId", f.c1, "isLike", 1);
        assertEquals(2, inClass.size());
        assertEquals(w2, inClass.getJSONObject(0).getLongValue("id"));
        assertEquals(2, inClass.getJSONObject(0).getIntValue("likeCount"));
        // No Fixture work belongs to school 1001, so that filter returns an empty list.
        assertEquals(0, works("/activity/all-list", "activityCategoryId", f.category, "schoolId", 1001).size());
        assertEquals(w1, works("/activity/recommend-list", "activityCategoryId", f.category).getJSONObject(0).getLongValue("id"));
        // Only w3 has an active entry, so the join list for term 1 and subject 1 holds just that
        // work.
        JSONArray entered = works("/activity/join-list", "activityCategoryId", f.category, "termId", 1, "subjectId", 1);
        assertEquals(1, entered.size());
        assertEquals(w3, entered.getJSONObject(0).getLongValue("id"));

        // The zhl-user-id header makes the fan the viewer, so isLike is 1 for the fan's own like,
        // and sealName and teacherContent come from the appraisal row.
        JSONObject detail = object(at("/activity/detail", "repliesId", w2).header("zhl-user-id", fan));
        assertEquals("作品二", detail.getString("content"));
        assertEquals("班级" + f.c1, detail.getString("className"));
        assertEquals(1, detail.getIntValue("isLike"));
        assertEquals(2, detail.getIntValue("likeCount"));
        assertEquals(0, detail.getIntValue("isRecommend"));
        assertEquals(0, detail.getIntValue("isJoin"));
        assertEquals("优秀", detail.getString("sealName"));
        assertEquals("写得好", detail.getString("teacherContent"));
        // isTeacher is 1 when t1 is the viewer of w1.
        assertEquals(1, object(at("/activity/detail", "repliesId", w1).header("zhl-user-id", f.t1)).getIntValue("isTeacher"));

        JSONArray comments = array(at("/activity/commentlist", "repliesId", w2));
        assertEquals(2, comments.size());
        assertEquals("赞", comments.getJSONObject(0).getString("content"));
        assertEquals("用户" + f.t1, comments.getJSONObject(1).getString("userName"));
    }

    @Test
    public void unknownWorkGivesAnEmptyDetailAndAZeroIdTheCodesMessage() throws Exception {
        // An unknown id is not an error: the detail comes back empty with repliesId 0, whereas id
        // 0 is rejected with 400.
        assertEquals(0, object(at("/activity/detail", "repliesId", newId())).getLongValue("repliesId"));
        mvc.perform(at("/activity/detail", "repliesId", 0)).andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.message").value("作品Id为空"));
        mvc.perform(at("/activity/commentlist", "repliesId", 0)).andExpect(jsonPath("$.message").value("作品Id为空"));
        assertEquals(0, works("/activity/all-list", "activityCategoryId", newId()).size());
    }
}
