/*
 * Tests the Dubbo service IDiscussionDubboService that other systems use to read votes, releases,
 * replies, comments, flowers and tasks. Rows are inserted through jdbcTemplate, and the DTOs
 * returned are sorted or summed before comparison, so the service's result order does not matter.
 * A second test covers zero ids, deleted vote options and empty id lists.
 */
package com.weltato.discuss;

import com.weltato.discuss.service.dto.CommentDto;
import com.weltato.discuss.service.dto.FlowerDto;
import com.weltato.discuss.service.dto.ReleaseDto;
import com.weltato.discuss.service.dto.RepliesDto;
import com.weltato.discuss.service.dto.TaskDto;
import com.weltato.discuss.service.dto.VoteResultSimpleDto;
import com.weltato.discuss.service.offline.IDiscussionDubboService;
import com.we.core.common.exception.impl.ParameterException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class J69DiscussionDubboServiceTest extends WebTestBase {

    /**
     * Looks the service up from the Spring context on every call.
     */
    private IDiscussionDubboService service() {
        return J10ActivityBizServiceTest.dubbo(context, IDiscussionDubboService.class);
    }

    /**
     * Inserts a vote option with the given sort and content, and returns its new id.
     */
    private long option(long discussionId, int sort, String content) {
        long id = newId();
        jdbcTemplate.update("INSERT INTO bd_vote_option (id, discussion_id, content, sort, create_time) VALUES (?, ?, ?, ?, NOW())",
                id, discussionId, content, sort);
        return id;
    }

    private void vote(long discussionId, long releaseId, long userId, long optionId) {
        jdbcTemplate.update("INSERT INTO bd_vote_result (id, discussion_id, release_id, user_id, vote_option_id, reason, create_time)"
                + " VALUES (?, ?, ?, ?, ?, '理由', NOW())", newId(), discussionId, releaseId, userId, optionId);
    }

    /**
     * Puts a new id in front of args, so the SQL must have id as its first placeholder; for
     * example row(sql, a, b) binds (id, a, b) and returns id.
     */
    private long row(String sql, Object... args) {
        long id = newId();
        Object[] all = new Object[args.length + 1];
        all[0] = id;
        System.arraycopy(args, 0, all, 1, args.length);
        jdbcTemplate.update(sql, all);
        return id;
    }

    @Test
    public void otherSystemsReadVotesReleasesRepliesCommentsFlowersAndTasks() throws Exception {
        long teacher = newUser("2", 1001);
        long student = newUser("1", 1001);
        long other = newUser("1", 1001);
        long classId = newClass(1001, teacher, student, other);
        long discussionId = newDiscussion(teacher, 1);
        long releaseId = release(teacher, discussionId, 1, classId);

        long eleven = option(discussionId, 1, "选项一");
        long twelve = option(discussionId, 2, "选项二");
        vote(discussionId, releaseId, student, eleven);
        vote(discussionId, releaseId, student, twelve);
        vote(discussionId, releaseId, other, eleven);
        // The student voted for both options and the other student for one, so only the student's
        // two votes may come back.
        List<VoteResultSimpleDto> votes = service().queryStudentVoteResult(discussionId, student);
        assertEquals(Arrays.asList("选项一", "选项二"),
                votes.stream().map(VoteResultSimpleDto::getVoteOptionContent).sorted().collect(Collectors.toList()));
        // Sorts 1 and 2 sum to 3, which shows that each vote carries its option's sort value.
        assertEquals(3, votes.stream().mapToInt(VoteResultSimpleDto::getVoteOptionSort).sum());

        ReleaseDto release = service().queryDiscussionClassReleaseDto(discussionId, classId);
        assertEquals(releaseId, release.getId());
        assertEquals(classId, release.getClassId());

        long reply1 = row("INSERT INTO bd_replies (id, release_id, discussion_id, student_id, content, create_time) VALUES (?, ?, ?, ?, '回帖一', NOW())",
                releaseId, discussionId, student);
        long reply2 = row("INSERT INTO bd_replies (id, release_id, discussion_id, student_id, content, create_time) VALUES (?, ?, ?, ?, '回帖二', NOW())",
                releaseId, discussionId, other);
        // Replies are selected by release id, and both students' replies belong to this release.
        List<RepliesDto> replies = service().list4Replies(Collections.singletonList(releaseId));
        assertEquals(Arrays.asList(reply1, reply2), replies.stream().map(RepliesDto::getId).sorted().collect(Collectors.toList()));

        row("INSERT INTO bd_comment (id, source_id, creater_id, content, create_time) VALUES (?, ?, ?, '评论一', NOW())", reply1, other);
        row("INSERT INTO bd_comment (id, source_id, creater_id, content, create_time) VALUES (?, ?, ?, '评论二', NOW())", reply2, student);
        // Comments are selected by the ids of their source replies.
        List<CommentDto> comments = service().list4Comment(Arrays.asList(reply1, reply2));
        assertEquals(Arrays.asList("评论一", "评论二"), comments.stream().map(CommentDto::getContent).sorted().collect(Collectors.toList()));

        row("INSERT INTO bd_flower (id, source_id, user_id, count, create_time) VALUES (?, ?, ?, 2, NOW())", reply1, other);
        row("INSERT INTO bd_flower (id, source_id, user_id, count, create_time) VALUES (?, ?, ?, 3, NOW())", reply2, student);
        List<FlowerDto> flowers = service().list4Flower(Arrays.asList(reply1, reply2));
        // Flower counts 2 and 3 sum to 5.
        assertEquals(5, flowers.stream().mapToInt(FlowerDto::getCount).sum());

        // A wide time window returns the one task the release created for the student; the early,
        // one-day window returns none.
        List<TaskDto> tasks = service().listByStudentId(student, "2000-01-01 00:00:00", "2999-01-01 00:00:00");
        assertEquals(1, tasks.size());
        assertEquals(releaseId, tasks.get(0).getReleaseId());
        assertTrue(service().listByStudentId(student, "2000-01-01 00:00:00", "2000-01-02 00:00:00").isEmpty());
    }

    @Test
    public void zeroIdsGiveNoVotesADeletedOptionIsLeftOutAndEmptyIdListsAreRefused() throws Exception {
        long teacher = newUser("2", 1001);
        long student = newUser("1", 1001);
        long discussionId = newDiscussion(teacher, 1);
        long kept = option(discussionId, 1, "留下");
        long removed = option(discussionId, 2, "删掉");
        // Release id 0 still counts here, because votes are looked up by discussion and student.
        vote(discussionId, 0, student, kept);
        vote(discussionId, 0, student, removed);
        // Marks an option deleted; the vote that points at it must then be left out.
        jdbcTemplate.update("UPDATE bd_vote_option SET delete_mark = 1 WHERE id = ?", removed);
        List<VoteResultSimpleDto> votes = service().queryStudentVoteResult(discussionId, student);
        assertEquals(1, votes.size());
        assertEquals("留下", votes.get(0).getVoteOptionContent());
        // A zero discussion id or a zero student id gives an empty list, not an exception.
        assertTrue(service().queryStudentVoteResult(0, student).isEmpty());
        assertTrue(service().queryStudentVoteResult(discussionId, 0).isEmpty());
        // Each of the three list methods must throw ParameterException on an empty list; fail()
        // raises an AssertionError, which the catch below does not take.
        for (Runnable call : new Runnable[]{() -> service().list4Replies(new ArrayList<>()), () -> service().list4Comment(new ArrayList<>()),
                () -> service().list4Flower(new ArrayList<>())}) {
            try {
                call.run();
                fail();
            } catch (ParameterException e) {
                // The pattern accepts any of the three messages, so it does not tie each message
                // to its own call.
                assertTrue(e.getMessage(), e.getMessage().matches("(回帖发布|评论来源|鲜花来源)Id不能为空"));
            }
        }
    }
}
