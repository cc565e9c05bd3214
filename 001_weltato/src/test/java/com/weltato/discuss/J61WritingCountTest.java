/*
 * Checks the teacher's writing-count endpoints for one released writing task. Three students each
 * submit a work with its own word count, star value and genre list, and each endpoint's JSON is
 * compared with figures traced from those three works. A second test covers a release with no
 * works and a release id of 0.
 */
package com.weltato.discuss;

import org.junit.Test;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

public class J61WritingCountTest extends StatisticsTestBase {

    @Test
    public void teacherSeesStarsWordsGenresAndTheClassList() throws Exception {
        long teacher = newUser("2", 1001), s1 = newUser("1", 1001), s2 = newUser("1", 1001), s3 = newUser("1", 1001);
        long classId = newClass(1001, teacher, s1, s2, s3);
        long writing = release(teacher, newDiscussion(teacher, 2), 2, classId);
        long narrative = genre("记叙文"), poem = genre("诗歌");
        opus(writing, s1, classId, 300, 4, String.valueOf(narrative));
        // s2's work carries two genre ids joined by a comma, so it counts once under each genre.
        // The first genre is then in all three works (count 3) and the second only here (count 1).
        opus(writing, s2, classId, 120, 2, narrative + "," + poem);
        opus(writing, s3, classId, 200, 0, String.valueOf(narrative));
        String release = String.valueOf(writing);

        // Six entries, with a count of 1 at indexes 0, 2 and 4, one for each of the three works.
        // The odd indexes are not checked.
        mvc.perform(as(teacher, get("/teacher/writingcount/rankdistribution")).param("releaseId", release))
                .andExpect(jsonPath("$.length()").value(6)).andExpect(jsonPath("$[0].starCount").value(1))
                .andExpect(jsonPath("$[2].starCount").value(1)).andExpect(jsonPath("$[4].starCount").value(1));
        // words 120..300: groups start at 130, step 60, end at 300
        mvc.perform(as(teacher, get("/teacher/writingcount/worddistribution")).param("releaseId", release))
                .andExpect(jsonPath("$.nameData[0]").value("130以下")).andExpect(jsonPath("$.nameData[2]").value("190-250"))
                .andExpect(jsonPath("$.nameData[4]").value("300以上"))
                .andExpect(jsonPath("$.countData[0]").value("1")).andExpect(jsonPath("$.countData[1]").value("0"))
                .andExpect(jsonPath("$.countData[2]").value("1")).andExpect(jsonPath("$.countData[4]").value("1"));
        mvc.perform(as(teacher, get("/teacher/writingcount/genredistribution")).param("releaseId", release))
                .andExpect(jsonPath("$.length()").value(2)).andExpect(jsonPath("$[0].name").value("记叙文"))
                .andExpect(jsonPath("$[0].count").value(3)).andExpect(jsonPath("$[1].name").value("诗歌"))
                .andExpect(jsonPath("$[1].count").value(1));
        // s1, whose work has the most words (300), is expected first in the three-row list.
        mvc.perform(as(teacher, get("/teacher/writingcount/list")).param("releaseId", release))
                .andExpect(jsonPath("$.list.length()").value(3)).andExpect(jsonPath("$.list[0].name").value("用户" + s1));
    }

    @Test
    public void releaseWithoutWorksHasNoWordDistribution() throws Exception {
        long teacher = newUser("2", 1001);
        long writing = release(teacher, newDiscussion(teacher, 2), 2, newClass(1001, teacher));
        // A release with no works returns a bare empty JSON object rather than empty arrays.
        mvc.perform(as(teacher, get("/teacher/writingcount/worddistribution")).param("releaseId", String.valueOf(writing)))
                .andExpect(content().string("{}"));
        // Release id 0 is refused with the message shown instead of an empty list.
        mvc.perform(as(teacher, get("/teacher/writingcount/genredistribution")).param("releaseId", "0"))
                .andExpect(jsonPath("$.message").value("发布不能为空!"));
    }
}
