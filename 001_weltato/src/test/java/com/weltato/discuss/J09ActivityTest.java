/*
 * Tests activity create, list, edit and delete for the signed-in creator. The list shows only the
 * caller's activities in one category. An edit turns inline base64 images in the intro into a URL
 * on the local host, and a delete marks the activity's discussion rows as deleted. The second test
 * covers a missing id or intro, unknown ids and the 401 for an unsigned list.
 */
package com.weltato.discuss;

import com.alibaba.fastjson.JSONArray;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

public class J09ActivityTest extends ActivityTestSupport {

    @Test
    public void createListEditAndDeleteOwnActivities() throws Exception {
        long admin = newUser("2", 1001);
        long other = newUser("2", 1001);
        long teacher = newUser("2", 1001);
        long notes = newType("读书笔记", 1, 1);
        long report = newType("读后感", 1, 1);
        long category = newCategory("暑期阅读", notes, report);
        // Titles carry the category id, so they differ between runs. Of the four activities, only
        // the first two belong to admin in this category; the third has another creator and the
        // fourth another category.
        long first = newActivity(admin, "读一本书" + category, notes, category);
        newActivity(admin, "写读后感" + category, report, category);
        newActivity(other, "别人的活动" + category, report, category);
        newActivity(admin, "别的类别" + category, report, newCategory("寒假阅读"));

        JSONArray mine = array(as(admin, at("/activity/activity-list", "activityCategoryId", category)));
        assertEquals(2, mine.size());
        // The two are expected in reverse order of creation: the report activity, added second,
        // comes before notes. A fresh activity is not released.
        assertEquals("读后感", mine.getJSONObject(0).getString("activityType"));
        assertEquals("读书笔记", mine.getJSONObject(1).getString("activityType"));
        assertEquals(false, mine.getJSONObject(1).getBoolean("release"));

        String png = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";
        // The intro embeds an image as a data:image/png base64 URI, and a successful edit answers
        // "修改成功".
        assertEquals("修改成功", ok(as(admin, json(post("/activity/update"), "{\"id\":" + first
                + ",\"title\":\"读两本书\",\"intro\":\"<p><img src=\\\"data:image/png;base64," + png + "\\\"/></p>\"}"))));
        String intro = jdbcTemplate.queryForObject("SELECT intro FROM bd_activity WHERE id = ?", String.class, first);
        assertFalse(intro, intro.contains("base64"));
        assertTrue(intro, intro.contains("http://127.0.0.1:"));
        assertEquals("读两本书", array(as(admin, at("/activity/activity-list", "activityCategoryId", category)))
                .getJSONObject(1).getString("title"));

        // Adding a teacher creates a bd_activity_discussion row for the activity; its discussion
        // id is read back so the delete can be checked against it.
        ok(as(admin, at("/activity/newuseradd", "id", teacher, "activityId", first)));
        long discussion = jdbcTemplate.queryForObject("SELECT discussion_id FROM bd_activity_discussion WHERE activity_id = ?",
                Long.class, first);
        // Delete answers "true", removes the activity from the list and sets delete_mark to 1 on
        // both the discussion and its link row.
        assertEquals("true", ok(as(admin, at("/activity/delete", "activityId", first))));
        assertEquals(1, array(as(admin, at("/activity/activity-list", "activityCategoryId", category))).size());
        assertEquals(Integer.valueOf(1), jdbcTemplate.queryForObject("SELECT delete_mark FROM bd_discussion WHERE id = ?",
                Integer.class, discussion));
        assertEquals(Integer.valueOf(1), jdbcTemplate.queryForObject(
                "SELECT delete_mark FROM bd_activity_discussion WHERE activity_id = ?", Integer.class, first));
    }

    @Test
    public void editNeedsIdAndIntroAndAnExistingActivity() throws Exception {
        long admin = newUser("2", 1001);
        // An id without an intro fails with a 400 and the content message, and an intro without an
        // id fails with the id message.
        mvc.perform(as(admin, json(post("/activity/update"), "{\"id\":" + newId() + ",\"title\":\"x\"}")))
                .andExpect(status().isBadRequest()).andExpect(jsonPath("$.message").value("活动内容为空"));
        mvc.perform(as(admin, json(post("/activity/update"), "{\"intro\":\"x\"}")))
                .andExpect(jsonPath("$.message").value("活动Id为空"));
        // A well-formed edit of an unknown id is not an error: the body is "修改失败", and deleting an
        // unknown id answers "false".
        assertEquals("修改失败", ok(as(admin, json(post("/activity/update"), "{\"id\":" + newId() + ",\"intro\":\"x\"}"))));
        assertEquals("false", ok(as(admin, at("/activity/delete", "activityId", newId()))));
        // The list needs a signed-in user and otherwise gives 401.
        mvc.perform(at("/activity/activity-list", "activityCategoryId", 1)).andExpect(status().isUnauthorized());
    }
}
