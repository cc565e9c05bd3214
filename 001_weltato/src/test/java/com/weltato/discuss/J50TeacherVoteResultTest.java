/*
 * Checks the teacher's view of vote results. In the first test three students share a class: s1
 * picks both options, s2 picks the first and s3 does not vote. The test then reads the summary,
 * the voter and non-voter lists, and the voters of one option. The second test builds a writing
 * release with two works, launches a vote on it, and checks that the work-based and
 * discussion-based result pages name the authors and count the single vote.
 */
package com.weltato.discuss;

import java.util.List;

import org.junit.Test;
import org.springframework.test.web.servlet.ResultActions;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

public class J50TeacherVoteResultTest extends Area9TestBase {

    @Test
    public void teacherSeesResultsVotersAndNonVoters() throws Exception {
        long teacher = newUser("2", 1001);
        long s1 = newUser("1", 1001);
        long s2 = newUser("1", 1001);
        long s3 = newUser("1", 1001);
        long classId = newClass(1001, teacher, s1, s2, s3);
        long vote = newVote(teacher, "甲", "乙");
        long release = release(teacher, vote, 4, classId);
        List<Long> options = optionIds(vote);
        // s1 picks both options and s2 only the first, while s3 stays out so the non-voter lists
        // have one entry.
        vote(s1, release, vote, options.get(0), options.get(1));
        vote(s2, release, vote, options.get(0));

        // The summary names s3 as the only student who did not take part and shows the class by
        // name.
        ResultActions result = mvc.perform(get("/teachervote/result").param("releaseId", "" + release))
                .andExpect(jsonPath("$.voteInfo.title").value("投票")).andExpect(jsonPath("$.voteInfo.notTakeCount").value(1))
                .andExpect(jsonPath("$.noTakeUsers[0].id").value(s3)).andExpect(jsonPath("$.classes[0].className").value("班级" + classId))
                .andExpect(jsonPath("$.totalVotedCount").value(2));
        // The first option has votes from s1 and s2 and the second only from s1, giving 2 and 1;
        // totalVotedCount counts voters, 2, not choices, 3.
        assertEquals(asList(2, 1), read(result, "$.options[*].voteCount"));
        assertEquals(asList(s1, s2), read(result, "$.takeUsers[*].id"));

        ResultActions voters = mvc.perform(get("/teachervote/queryTakedUserList").param("releaseId", "" + release));
        // This list has one row per chosen option, so s1, who picked two, appears twice.
        assertEquals(asList("用户" + s1, "用户" + s1, "用户" + s2), read(voters, "$[*].name"));
        mvc.perform(get("/teachervote/queryNoTakedUserList").param("releaseId", "" + release))
                .andExpect(jsonPath("$.length()").value(1)).andExpect(jsonPath("$[0].id").value(s3));
        ResultActions optionVoters = mvc.perform(get("/teachervote/queryTakedUser4OptionList").param("releaseId", "" + release)
                .param("voteOptionId", "" + options.get(0)));
        // Only s1 and s2 chose the first option; their reasons are expected as 理由 followed by the
        // student id.
        assertEquals(asList("理由" + s1, "理由" + s2), read(optionVoters, "$[*].reason"));
    }

    @Test
    public void launchedVotesShowTheWorksAndTheirAuthors() throws Exception {
        long teacher = newUser("2", 1001);
        long s1 = newUser("1", 1001);
        long s2 = newUser("1", 1001);
        long classId = newClass(1001, teacher, s1, s2);
        // A writing release of type 2 is used as the source for the launched vote.
        long writing = release(teacher, newDiscussion(teacher, 2), 2, classId);
        opus(writing, s1, true);
        opus(writing, s2, true);
        // The launched vote is a separate release, and its options point to the two works.
        long launched = launch(teacher, writing, 2);
        // The launched vote's options come from the discussion that bd_release links to it; s1
        // picks the second option, which the names below show is s2's work.
        vote(s1, launched, 0, optionIds(jdbcTemplate.queryForObject("SELECT discussion_id FROM bd_release WHERE id = ?",
                Long.class, launched)).get(1));

        ResultActions opus = mvc.perform(get("/teachervote/result4opus").param("releaseId", "" + launched))
                .andExpect(jsonPath("$.voteInfo.notTakeCount").value(1));
        assertEquals(asList("用户" + s1, "用户" + s2), read(opus, "$.options[*].name"));
        // The single vote falls on the second work, so the counts are 0 and 1.
        assertEquals(asList(0, 1), read(opus, "$.options[*].voteCount"));
        ResultActions discuss = mvc.perform(get("/teachervote/result4discuss").param("releaseId", "" + launched));
        // Both result pages must list the same titles in the same order.
        assertEquals(read(opus, "$.options[*].title"), read(discuss, "$.options[*].title"));
        assertEquals(asList("用户" + s1, "用户" + s2), read(discuss, "$.options[*].name"));
        // An unknown release id gives a not-found message.
        mvc.perform(get("/teachervote/result").param("releaseId", "" + newId())).andExpect(jsonPath("$.message").value("内容不存在"));
    }
}
