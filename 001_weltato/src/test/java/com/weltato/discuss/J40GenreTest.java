/*
 * Checks the genre lists: the whole genre dictionary, and the genres used by the works of one
 * release. Test genres are inserted straight into bd_dictionary with fresh ids, and works are
 * submitted with them so the release list has known contents.
 */
package com.weltato.discuss;

import org.junit.Test;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

public class J40GenreTest extends WritingTestBase {

    /** Genre dictionary rows (type 2) named after their ids. */
    protected long[] genres(int n) {
        // Ids come from newId and each name embeds its id, so a row can be found by id and its
        // name checked without clashing with other rows.
        long[] ids = new long[n];
        for (int i = 0; i < n; i++) {
            ids[i] = newId();
            jdbcTemplate.update("INSERT INTO bd_dictionary (id, name, type, create_time) VALUES (?, ?, 2, NOW())", ids[i], "体裁" + ids[i]);
        }
        return ids;
    }

    @Test
    public void genreListsOfTheDictionaryAndOfARelease() throws Exception {
        long[] g = genres(3);
        long student = newUser("1", 1001);
        long other = newUser("1", 1001);
        long[] r = writingRelease(false, 1, student, other);
        submit(student, r[1], "甲", g[0] + "," + g[1]);
        submit(other, r[1], "乙", String.valueOf(g[1]));
        // g[2] is used by no work but still appears in the type 2 dictionary list; the filter
        // expression picks it out by id.
        mvc.perform(as(student, get("/common/genre/list")).param("type", "2"))
                .andExpect(jsonPath("$[?(@.id == " + g[2] + ")].name").value("体裁" + g[2]));
        // Only g[0] and g[1] are used by works, and g[1] is listed once although both works chose
        // it, so the length is 2.
        mvc.perform(as(r[0], get("/opus/genrelist")).param("releaseId", String.valueOf(r[1])))
                .andExpect(jsonPath("$.length()").value(2)).andExpect(jsonPath("$[0].id").value(g[0]))
                .andExpect(jsonPath("$[1].name").value("体裁" + g[1]));
    }

    @Test
    public void typeZeroIsRefused() throws Exception {
        long student = newUser("1", 1001);
        // Type 0 is refused with 400 and the message "类型".
        mvc.perform(as(student, get("/common/genre/list")).param("type", "0")).andExpect(status().isBadRequest()).andExpect(jsonPath("$.message").value("类型"));
    }
}
