/*
 * Drives the activity-category endpoints through the ActivityTestSupport helpers: add, list,
 * rename, relink activity types and delete, plus the required-field checks and the 401 for
 * unsigned writes. The category helper reads a whole list endpoint and picks one entry by id, so
 * each test sees only its own category even when other rows exist.
 */
package com.weltato.discuss;

import com.alibaba.fastjson.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

public class J06ActivityCategoryTest extends ActivityTestSupport {

    /**
     * Returns null when no listed entry has the id; the tests use this to show that a deleted
     * category is gone.
     */
    private JSONObject category(String path, long id) throws Exception {
        return array(at(path)).stream().map(o -> (JSONObject) o).filter(o -> o.getLongValue("id") == id)
                .findFirst().orElse(null);
    }

    @Test
    public void addListRenameRelinkAndDelete() throws Exception {
        long subject = newId();
        long reading = newType("读书笔记", 1, subject);
        long report = newType("读后感", 1, subject);
        // The category starts linked to two types, reading first, and the list is expected to keep
        // that order in its types array.
        long id = newCategory("暑期阅读", reading, report);

        JSONObject listed = category("/activity/category/list", id);
        assertEquals("暑期阅读", listed.getString("name"));
        assertEquals(2, listed.getJSONArray("types").size());
        assertEquals(reading, listed.getJSONArray("types").getJSONObject(0).getLongValue("id"));
        // The second list path must return an entry equal to the one from /activity/category/list,
        // field for field.
        assertEquals(listed, category("/activity/activity-category", id));

        // Sending activityTypeIds replaces the links rather than adding to them: two types before,
        // only report after.
        ok(signed(json(post("/activity/category/update"), "{\"id\":" + id + ",\"name\":\"寒假阅读\",\"activityTypeIds\":[" + report + "]}")));
        listed = category("/activity/category/list", id);
        assertEquals("寒假阅读", listed.getString("name"));
        assertEquals(1, listed.getJSONArray("types").size());
        assertEquals("读后感", listed.getJSONArray("types").getJSONObject(0).getString("name"));

        // An update with no activityTypeIds only renames, and the one linked type stays in place.
        ok(signed(json(post("/activity/category/update"), "{\"id\":" + id + ",\"name\":\"阅读\"}")));
        assertEquals(1, category("/activity/category/list", id).getJSONArray("types").size());

        // Delete answers the string "1", and afterwards the category no longer appears in the
        // list.
        assertEquals("1", ok(signed(at("/activity/category/delete", "id", id))));
        assertNull(category("/activity/category/list", id));
    }

    @Test
    public void signedInAdderIsTheCreator() throws Exception {
        long admin = newUser("2", 1001);
        // The body names no creator, yet creater_id must equal the signed-in user. A category
        // added without types lists an empty types array, not a missing one.
        long id = object(as(admin, json(post("/activity/category/add"), "{\"name\":\"征文\"}"))).getLongValue("id");
        assertEquals(admin, (long) jdbcTemplate.queryForObject("SELECT creater_id FROM bd_activity_category WHERE id = ?", Long.class, id));
        assertEquals(0, category("/activity/category/list", id).getJSONArray("types").size());
    }

    @Test
    public void nameAndIdAreRequired() throws Exception {
        // A missing name on add and a missing id on update each give a 400 whose message names the
        // field.
        mvc.perform(signed(json(post("/activity/category/add"), "{\"activityTypeIds\":[1]}")))
                .andExpect(status().isBadRequest()).andExpect(jsonPath("$.message").value("name为空"));
        mvc.perform(signed(json(post("/activity/category/update"), "{\"name\":\"x\"}")))
                .andExpect(status().isBadRequest()).andExpect(jsonPath("$.message").value("id为空"));
    }

    @Test
    public void onlyTheListIsOpenWithoutSigningIn() throws Exception {
        long id = newCategory("暑期阅读");
        // Unsigned add, update and delete all get 401. The category still shows its first name,
        // which proves the update did not run.
        mvc.perform(json(post("/activity/category/add"), "{\"name\":\"征文\"}")).andExpect(status().isUnauthorized());
        mvc.perform(json(post("/activity/category/update"), "{\"id\":" + id + ",\"name\":\"x\"}")).andExpect(status().isUnauthorized());
        mvc.perform(at("/activity/category/delete", "id", id)).andExpect(status().isUnauthorized());
        assertEquals("暑期阅读", category("/activity/category/list", id).getString("name"));
    }
}
