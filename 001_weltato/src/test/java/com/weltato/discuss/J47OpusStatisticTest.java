/*
 * Checks a student's work statistics for a semester and the works a teacher sees for a special.
 * The student writes in two releases, and another student writes only in the first. Only the first
 * release's discussion is tied to a special id, and one work gets a genre inserted into
 * bd_dictionary. A semester spanning the current date then scopes the student's listing.
 */
package com.weltato.discuss;

import org.junit.Test;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

public class J47OpusStatisticTest extends WritingTestBase {

    @Test
    public void aStudentsWorksInASemesterAndASpecial() throws Exception {
        long student = newUser("1", 1001);
        long other = newUser("1", 1001);
        long[] first = writingRelease(false, 1, student, other);
        // The second release has only the student, so the student ends up with two works across
        // releases.
        long[] second = writingRelease(false, 1, student);
        long special = newId();
        // Only the first release's discussion is tied to the special, so the special view covers
        // the two works written there and not the student's second one.
        jdbcTemplate.update("UPDATE bd_discussion SET special_id = ? WHERE id = ?", special, first[3]);
        long genre = newId();
        // The genre row has type 2 and its name is expected back in the special listing in place
        // of the id.
        jdbcTemplate.update("INSERT INTO bd_dictionary (id, name, type) VALUES (?, '记叙文', 2)", genre);
        submit(student, first[1], "甲", String.valueOf(genre));
        submit(other, first[1], "乙", "1");
        submit(student, second[1], "丙", "1");
        long semester = newId();
        // The semester starts a month before now and ends a month after, so works submitted during
        // the test fall inside it.
        jdbcTemplate.update("INSERT INTO bd_semester (id, name, begin_date, end_date) VALUES (?, '本学期',"
                + " NOW() - INTERVAL 1 MONTH, NOW() + INTERVAL 1 MONTH)", semester);
        // The total of 2 counts only this student's works; the one from the second release,
        // submitted last, is listed first.
        mvc.perform(get("/opusstatistic/list").param("userId", String.valueOf(student)).param("semesterId", String.valueOf(semester)))
                .andExpect(jsonPath("$.page.total").value(2)).andExpect(jsonPath("$.list[0].title").value("丙"))
                .andExpect(jsonPath("$.list[1].name").value("用户" + student)).andExpect(jsonPath("$.list[1].historyCreateTime").exists());
        mvc.perform(as(first[0], get("/teacher/learnspecial/studentworks")).param("specialId", String.valueOf(special))
                        .param("classId", String.valueOf(first[2])))
                .andExpect(jsonPath("$.page.total").value(2)).andExpect(jsonPath("$.list[1].genreId[0]").value("记叙文"));
        // Leaving out classId makes the special listing answer with a message instead of a page.
        mvc.perform(as(first[0], get("/teacher/learnspecial/studentworks")).param("specialId", String.valueOf(special)))
                .andExpect(jsonPath("$.message").value("班级"));
    }
}
