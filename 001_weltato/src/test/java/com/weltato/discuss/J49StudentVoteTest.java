/*
 * Checks a student's vote on a class release and what the vote pages report afterwards. In the
 * first test one of two students picks two options. The test then verifies the stored results, the
 * task completion flag, the release take count, the messages sent, and the counts shown by the
 * list and option endpoints. The second test checks the messages for a missing login, an empty
 * choice, an unknown release and a vote discussion without options. The last marks a timed release
 * as ended.
 */
package com.weltato.discuss;

import java.util.List;

import org.junit.Test;
import org.springframework.test.web.servlet.ResultActions;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

public class J49StudentVoteTest extends Area9TestBase {

    @Test
    public void studentVotesAndSeesTheResult() throws Exception {
        long teacher = newUser("2", 1001);
        long s1 = newUser("1", 1001);
        long s2 = newUser("1", 1001);
        long classId = newClass(1001, teacher, s1, s2);
        long vote = newVote(teacher, "甲", "乙", "丙");
        // Every vote in this file is released to its class with type 4.
        long release = release(teacher, vote, 4, classId);
        // Option ids are read up front so the votes below can name options by position.
        List<Long> options = optionIds(vote);

        long parent = newId();
        // A guardian link is inserted for s1 so the message check below can expect a second
        // recipient besides the teacher.
        jdbcTemplate.update("INSERT INTO uc_guardian_child (guardian_id, child_id) VALUES (?, ?)", parent, s1);
        // Two option ids are accepted in one vote, and a successful submit returns an empty body.
        vote(s1, release, vote, options.get(0), options.get(1)).andExpect(content().string(""));
        // One result row is stored per chosen option, so s1 has two.
        assertEquals(2, (int) jdbcTemplate.queryForObject("SELECT COUNT(*) FROM bd_vote_result WHERE release_id = ? AND user_id = ?",
                Integer.class, release, s1));
        // The vote marks s1's task for this release as complete.
        assertEquals(true, jdbcTemplate.queryForObject("SELECT is_complete FROM bd_task WHERE release_id = ? AND student_id = ?",
                Boolean.class, release, s1));
        // take_count rises by one per voting student, not per option.
        assertEquals(1, (int) jdbcTemplate.queryForObject("SELECT take_count FROM bd_release WHERE id = ?", Integer.class, release));
        // Messages from s1 about this release go to the teacher first and then the guardian,
        // ordered by id.
        assertEquals(asList(teacher, parent), jdbcTemplate.queryForList("SELECT receive_id FROM uc_message_send WHERE source_id = ?"
                + " AND send_id = ? ORDER BY id", Long.class, release, s1));

        // s1 has voted and the release, which has no end time set, is not over.
        call(s1, get("/studentvote/isvoted").param("releaseId", "" + release))
                .andExpect(jsonPath("$.voted").value(true)).andExpect(jsonPath("$.over").value(false));
        call(s2, get("/studentvote/isvoted").param("releaseId", "" + release)).andExpect(jsonPath("$.voted").value(false));
        ResultActions list = mvc.perform(get("/common/vote/list").param("discussionId", "" + vote).param("classId", "" + classId));
        assertEquals(asList("甲", "乙", "丙"), read(list, "$[*].content"));
        // Counts follow the option order: each of the two picked options has one vote and the
        // third has none.
        assertEquals(asList(1, 1, 0), read(list, "$[*].voteCount"));
        // Of two students only s1 voted, so one has not taken part and one voter is counted even
        // though two options were picked.
        ResultActions result = mvc.perform(get("/studentvote/showvoteoptions").param("releaseId", "" + release))
                .andExpect(jsonPath("$.voteInfo.notTakeCount").value(1)).andExpect(jsonPath("$.totalVotedCount").value(1));
        assertEquals(asList(1, 1, 0), read(result, "$.options[*].voteCount"));
    }

    @Test
    public void wrongInputGetsTheCodesMessage() throws Exception {
        long teacher = newUser("2", 1001);
        long student = newUser("1", 1001);
        long classId = newClass(1001, teacher, student);
        long vote = newVote(teacher, "甲", "乙");
        long release = release(teacher, vote, 4, classId);
        // Without a user the submit is refused with 401 and a re-login message.
        mvc.perform(post("/studentvote/submit").param("releaseId", "" + release).param("voteOptionIds", "" + optionIds(vote).get(0)))
                .andExpect(status().isUnauthorized()).andExpect(jsonPath("$.message").value("请重新登录"));
        // Submitting no option ids is refused with a message.
        vote(student, release, vote).andExpect(jsonPath("$.message").value("投票选项不能为空"));
        // A random release id is refused with a message.
        call(student, get("/studentvote/isvoted").param("releaseId", "" + newId()))
                .andExpect(jsonPath("$.message").value("发布信息不能为空"));
        // Creating a type 4 discussion whose JSON body has no options is refused.
        call(teacher, post("/teacher/discussion/add").contentType("application/json")
                .content("{\"title\":\"投票\",\"type\":4}")).andExpect(jsonPath("$.message").value("选项不可为空"));
    }

    @Test
    public void aTimedVotePastItsEndIsOver() throws Exception {
        long teacher = newUser("2", 1001);
        long student = newUser("1", 1001);
        long vote = newVote(teacher, "甲", "乙");
        long release = release(teacher, vote, 4, newClass(1001, teacher, student));
        // Setting is_setting and an end time a day in the past makes the release count as over.
        jdbcTemplate.update("UPDATE bd_release SET is_setting = 1, end_time = NOW() - INTERVAL 1 DAY WHERE id = ?", release);
        call(student, get("/studentvote/isvoted").param("releaseId", "" + release)).andExpect(jsonPath("$.over").value(true));
    }
}
