/*
 * Checks launching a follow-up vote from a discussion or writing release. Only the replies or
 * works created with the flag set to true show up as candidates. The teacher lists candidates,
 * opens the launch form and launches. The test then inspects the new release, its options and
 * tasks and the source replies' is_vote flags. After one vote it reads the results and each
 * student's list of launched votes. The error test covers an unknown release and a request with no
 * user.
 */
package com.weltato.discuss;

import org.junit.Test;
import org.springframework.test.web.servlet.ResultActions;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

public class J51LaunchVoteTest extends Area9TestBase {

    @Test
    public void teacherLaunchesAVoteOnTheChosenReplies() throws Exception {
        long teacher = newUser("2", 1001);
        long s1 = newUser("1", 1001);
        long s2 = newUser("1", 1001);
        long classId = newClass(1001, teacher, s1, s2);
        long topic = newDiscussion(teacher, 1);
        long release = release(teacher, topic, 1, classId);
        // Replies made with true become candidates; the false one from s2 must be left out.
        long r1 = reply(release, s1, true);
        long r2 = reply(release, s2, true);
        reply(release, s2, false);

        ResultActions candidates = mvc.perform(get("/launchvote/listVoteOption4Relies").param("releaseId", "" + release));
        assertEquals(asList(r1, r2), read(candidates, "$[*].id"));
        assertEquals(asList("用户" + s1, "用户" + s2), read(candidates, "$[*].name"));
        // The launch form offers the two candidate replies and carries the source release id.
        mvc.perform(get("/launchvote/launch").param("releaseId", "" + release).param("type", "1"))
                .andExpect(jsonPath("$.options.length()").value(2)).andExpect(jsonPath("$.form.releaseId").value(release));

        long launched = launch(teacher, release, 1);
        long vote = jdbcTemplate.queryForObject("SELECT discussion_id FROM bd_release WHERE id = ?", Long.class, launched);
        // The new vote discussion points back to the original topic, and the launched release has
        // type 5 and the same class.
        assertEquals(asList(topic, 5, classId), asList(jdbcTemplate.queryForObject("SELECT discussion_id FROM bd_discussion WHERE id = ?",
                Long.class, vote), jdbcTemplate.queryForObject("SELECT type FROM bd_release WHERE id = ?", Integer.class, launched),
                jdbcTemplate.queryForObject("SELECT class_id FROM bd_release WHERE id = ?", Long.class, launched)));
        // Options are built from the chosen replies with from_type 2, sorted in the same order as
        // the candidates.
        assertEquals(asList(r1, r2), jdbcTemplate.queryForList(
                "SELECT from_id FROM bd_vote_option WHERE discussion_id = ? AND from_type = 2 ORDER BY sort", Long.class, vote));
        // One task is created per student in the class, here two.
        assertEquals(2, (int) jdbcTemplate.queryForObject("SELECT COUNT(*) FROM bd_task WHERE release_id = ?", Integer.class, launched));
        // After launching, no reply in the original release is left with is_vote set.
        assertEquals(0, (int) jdbcTemplate.queryForObject("SELECT COUNT(*) FROM bd_replies WHERE release_id = ? AND is_vote = 1",
                Integer.class, release));

        // s1 votes for the first option, which is s1's own reply.
        vote(s1, launched, vote, optionIds(vote).get(0));
        ResultActions result = mvc.perform(get("/teachervote/result4discuss").param("releaseId", "" + launched));
        assertEquals(asList("用户" + s1, "用户" + s2), read(result, "$.options[*].name"));
        // The one vote falls on the first reply, so the counts are 1 and 0.
        assertEquals(asList(1, 0), read(result, "$.options[*].voteCount"));
        // Each student sees one launched vote for the original release, with the title 最佳; voted
        // is true for s1 only.
        call(s1, get("/launchvote/listlaunchvote").param("releaseId", "" + release))
                .andExpect(jsonPath("$.length()").value(1)).andExpect(jsonPath("$[0].releaseId").value(launched))
                .andExpect(jsonPath("$[0].title").value("最佳")).andExpect(jsonPath("$[0].voted").value(true));
        call(s2, get("/launchvote/listlaunchvote").param("releaseId", "" + release)).andExpect(jsonPath("$[0].voted").value(false));
    }

    @Test
    public void worksAreCandidatesOfAWritingRelease() throws Exception {
        long teacher = newUser("2", 1001);
        long s1 = newUser("1", 1001);
        long s2 = newUser("1", 1001);
        long release = release(teacher, newDiscussion(teacher, 2), 2, newClass(1001, teacher, s1, s2));
        long o1 = opus(release, s1, true);
        // A work made with false sits between the two true ones and must be left out of the
        // candidates.
        opus(release, s2, false);
        long o3 = opus(release, s2, true);
        ResultActions candidates = mvc.perform(get("/launchvote/listVoteOption4Opus").param("releaseId", "" + release));
        assertEquals(asList(o1, o3), read(candidates, "$[*].id"));
        // Candidate titles are expected as 作文 followed by the work id.
        assertEquals(asList("作文" + o1, "作文" + o3), read(candidates, "$[*].title"));
    }

    @Test
    public void wrongInputGetsTheCodesMessage() throws Exception {
        long teacher = newUser("2", 1001);
        // Both requests have no user: an unknown oldReleaseId gets 400 and a not-found message,
        // while a real release gets 401, so the release check comes first.
        mvc.perform(post("/launchvote/add").param("oldReleaseId", "" + newId()).param("type", "1"))
                .andExpect(status().isBadRequest()).andExpect(jsonPath("$.message").value("发布实体不存在"));
        long release = release(teacher, newDiscussion(teacher, 1), 1, newClass(1001, teacher, newUser("1", 1001)));
        mvc.perform(post("/launchvote/add").param("oldReleaseId", "" + release).param("type", "1"))
                .andExpect(status().isUnauthorized()).andExpect(jsonPath("$.message").value("请重新登录"));
    }
}
