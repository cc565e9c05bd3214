/*
 * Checks the popularity and activity rankings for one release, for the community discussions of a
 * class, and for the whole class. In the topic release, s1 writes reply a and s2 writes reply b; a
 * gets three comments, one from s3 and two from s2, and s1 gives b five flowers. In the community
 * release, s3 replies and s1 comments. Each ranking's order and counts follow from these rows, as
 * traced below. The second test covers an empty class, type 0 and class 0.
 */
package com.weltato.discuss;

import org.junit.Test;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

public class J59RankTest extends StatisticsTestBase {

    @Test
    public void ranksPopularityAndActivityOfReleaseCommunityAndClass() throws Exception {
        long teacher = newUser("2", 1001), s1 = newUser("1", 1001), s2 = newUser("1", 1001), s3 = newUser("1", 1001);
        long classId = newClass(1001, teacher, s1, s2, s3);
        long topic = release(teacher, newDiscussion(teacher, 1), 1, classId);
        // Each reply is written by a different student, so the rankings can tell the two replies
        // apart by author.
        long a = reply(topic, s1, classId, 10, 0), b = reply(topic, s2, classId, 10, 0);
        comment(a, 1, s3);
        comment(a, 1, s2);
        comment(a, 1, s2);
        flower(b, 1, s1, 5);
        long communityDiscussion = newDiscussion(teacher, 1);
        // With source_type 2 this discussion is the one the community rankings read; they count
        // only the reply and comment made on it.
        jdbcTemplate.update("UPDATE bd_discussion SET source_type = 2 WHERE id = ?", communityDiscussion);
        comment(reply(release(teacher, communityDiscussion, 1, classId), s3, classId, 10, 0), 1, s1);
        String release = String.valueOf(topic), clazz = String.valueOf(classId);

        // popularity: s2 5 flowers, s1 3 comments; activity: s2 reply + 2 comments, s1 reply + flower, s3 one comment
        mvc.perform(as(teacher, get("/common/rank/listpopularity")).param("releaseId", release).param("type", "1"))
                .andExpect(jsonPath("$.length()").value(2)).andExpect(jsonPath("$[0].userId").value(s2))
                .andExpect(jsonPath("$[0].popularityCount").value(5)).andExpect(jsonPath("$[1].popularityCount").value(3))
                .andExpect(jsonPath("$[0].userName").value("用户" + s2));
        mvc.perform(as(teacher, get("/common/rank/listactive")).param("releaseId", release).param("type", "1"))
                .andExpect(jsonPath("$[0].userId").value(s2)).andExpect(jsonPath("$[0].activeCount").value(3))
                .andExpect(jsonPath("$[1].userId").value(s1)).andExpect(jsonPath("$[2].activeCount").value(1));
        // s3's community reply has one comment, from s1, so s3 alone ranks, with popularity 1.
        mvc.perform(as(teacher, get("/common/rank/listcommunitypopularity")).param("classId", clazz))
                .andExpect(jsonPath("$.length()").value(1)).andExpect(jsonPath("$[0].userId").value(s3))
                .andExpect(jsonPath("$[0].popularityCount").value(1));
        // Two users acted in the community release: s3 replied and s1 commented.
        mvc.perform(as(teacher, get("/common/rank/listcommunityactive")).param("classId", clazz))
                .andExpect(jsonPath("$.length()").value(2));
        // Across the class s2 keeps 5, s1 has 3 and s3 has 1 from the community comment, so s3
        // comes last.
        mvc.perform(as(teacher, get("/common/rank/listpopularity4class")).param("classId", clazz))
                .andExpect(jsonPath("$.length()").value(3)).andExpect(jsonPath("$[0].userId").value(s2))
                .andExpect(jsonPath("$[2].userId").value(s3));
        // For s3, one comment plus the community reply give 2; for s1, the reply, the flower and
        // the community comment give 3.
        mvc.perform(as(teacher, get("/common/rank/listactive4class")).param("classId", clazz))
                .andExpect(jsonPath("$[?(@.userId == " + s3 + ")].activeCount").value(2))
                .andExpect(jsonPath("$[?(@.userId == " + s1 + ")].activeCount").value(3));
    }

    @Test
    public void classWithoutReleasesAndMissingIdsGiveEmptyListsAndTheCodesMessage() throws Exception {
        long teacher = newUser("2", 1001);
        long classId = newClass(1001, teacher);
        // A class with no releases ranks nobody and gets an empty list, not an error.
        mvc.perform(as(teacher, get("/common/rank/listactive4class")).param("classId", String.valueOf(classId)))
                .andExpect(jsonPath("$.length()").value(0));
        // type 0 is refused with 400 and a message.
        mvc.perform(as(teacher, get("/common/rank/listpopularity")).param("releaseId", "1").param("type", "0"))
                .andExpect(status().isBadRequest()).andExpect(jsonPath("$.message").value("类型"));
        mvc.perform(as(teacher, get("/common/rank/listpopularity4class")).param("classId", "0"))
                .andExpect(jsonPath("$.message").value("班级"));
    }
}
