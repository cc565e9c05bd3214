/*
 * Tests that the offline upload endpoint puts a topic back after the offline download endpoint has
 * exported it. Each round-trip test first takes a snapshot of the content columns of the topic's
 * rows. It then exports an XML package, deletes those rows starting with the ones that point at
 * others, uploads the package, and compares a new snapshot with the first as JSON strings. The
 * other tests upload hand-written XML with negative offline ids. They check that rows get positive
 * ids and that references follow them, and that an imported release or vote replaces the one
 * already there. Counters, tasks and works are checked separately, because the import recomputes
 * them.
 */
package com.weltato.discuss;

import com.alibaba.fastjson.JSON;
import com.weltato.discuss.service.offline.IBuildDiscussionFileService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * Uses the inherited mvc, jdbcTemplate and context fields and the row-making methods such as
 * newUser, newClass, newDiscussion and release. Each test creates its own users and classes, so
 * the tests look only at their own rows.
 */
public class J67OfflineImportTest extends WebTestBase {

    /** The rows of a topic (discussion, release, replies, their comments, flowers and appraisals), as content columns. */
    private String rows(long discussionId) {
        // The subquery is pasted into three of the queries below, so that comments, flowers and
        // appraisals are picked through the topic's replies; discussionId is a long, so the
        // concatenation only adds digits.
        String replies = "SELECT id FROM bd_replies WHERE discussion_id = " + discussionId;
        // The six lists are added in a fixed order, so two snapshots compare table by table;
        // counter columns are left out on purpose, because the import works them out again instead
        // of copying them.
        List<Object> all = new ArrayList<>();
        all.add(jdbcTemplate.queryForList("SELECT id, user_id, title, intro, type, is_release, school_id, create_time FROM bd_discussion WHERE id = ?", discussionId));
        all.add(jdbcTemplate.queryForList("SELECT id, class_id, type, visible_range, release_time, creater_id, is_close, delete_mark FROM bd_release WHERE discussion_id = ?", discussionId));
        // ORDER BY id on the tables that can hold several rows keeps a snapshot's order stable
        // between two reads.
        all.add(jdbcTemplate.queryForList("SELECT id, release_id, class_id, student_id, content, floor, create_time FROM bd_replies WHERE discussion_id = ? ORDER BY id", discussionId));
        all.add(jdbcTemplate.queryForList("SELECT id, source_id, source_type, creater_id, content, create_time FROM bd_comment WHERE source_id IN (" + replies + ") ORDER BY id"));
        all.add(jdbcTemplate.queryForList("SELECT id, source_id, user_id, count, create_time FROM bd_flower WHERE source_id IN (" + replies + ") ORDER BY id"));
        all.add(jdbcTemplate.queryForList("SELECT id, teacher_id, object_id, content, type, create_time FROM bd_appraise WHERE object_id IN (" + replies + ") ORDER BY id"));
        // A single JSON string lets one assertEquals compare every table, ids included, and show
        // the whole difference when it fails.
        return JSON.toJSONString(all);
    }

    private String export(long discussionId) throws Exception {
        // The download answers with JSON whose filePath names the stored package;
        // J66OfflineExportTest.uploaded turns that path into the text that upload later posts.
        String reply = mvc.perform(get("/offline/download").param("discussId", String.valueOf(discussionId)))
                .andReturn().getResponse().getContentAsString();
        return J66OfflineExportTest.uploaded(JSON.parseObject(reply).getString("filePath"));
    }

    private void upload(String xml) throws Exception {
        // The whole package goes as the form parameter discussXml; anything but status 200 with
        // the expected success text fails the test.
        mvc.perform(post("/offline/upload").param("discussXml", xml)).andExpect(status().isOk()).andExpect(content().string("上传成功"));
    }

    @Test
    public void anExportedPackageImportedAgainGivesBackTheSameContent() throws Exception {
        long teacher = newUser("2", 1001);
        long student = newUser("1", 1001);
        long other = newUser("1", 1001);
        long classId = newClass(1001, teacher, student, other);
        // From the indexes used below: topic[0] is the discussion, topic[1] its release, and
        // topic[2] and topic[3] are replies that carry the comments, flowers and appraisals.
        long[] topic = J66OfflineExportTest.topic(this, teacher, classId, student, other);
        // Closing the release before the snapshot puts is_close = 1 into the compared content, so
        // the round trip must carry that flag as well.
        jdbcTemplate.update("UPDATE bd_release SET is_close = 1 WHERE id = ?", topic[1]);
        // The snapshot must come before the export and the deletes, because after the upload the
        // same ids and values are expected again.
        String before = rows(topic[0]);
        String xml = export(topic[0]);

        // Children are deleted before parents, comments, flowers and appraisals first and the
        // discussion last, so nothing of the topic is left for the import to match against.
        jdbcTemplate.update("DELETE FROM bd_comment WHERE source_id IN (?, ?)", topic[2], topic[3]);
        jdbcTemplate.update("DELETE FROM bd_flower WHERE source_id IN (?, ?)", topic[2], topic[3]);
        jdbcTemplate.update("DELETE FROM bd_appraise WHERE object_id IN (?, ?)", topic[2], topic[3]);
        jdbcTemplate.update("DELETE FROM bd_replies WHERE discussion_id = ?", topic[0]);
        jdbcTemplate.update("DELETE FROM bd_release WHERE discussion_id = ?", topic[0]);
        jdbcTemplate.update("DELETE FROM bd_discussion WHERE id = ?", topic[0]);
        upload(xml);
        // Equal snapshots mean the import reused the exported ids instead of making new ones.
        assertEquals(before, rows(topic[0]));

        // the counters are worked out again from the imported rows, and both students' tasks are done
        assertEquals(1, (int) jdbcTemplate.queryForObject("SELECT comment_count FROM bd_replies WHERE id = ?", Integer.class, topic[2]));
        // The reply topic[3] must end up with flower_count 2, which is recomputed from the
        // imported bd_flower rows and not read from the package.
        assertEquals(2, (int) jdbcTemplate.queryForObject("SELECT flower_count FROM bd_replies WHERE id = ?", Integer.class, topic[3]));
        // queryForMap keeps the column order of the SELECT, so its toString can be compared as a
        // fixed string.
        assertEquals("{take_count=2, not_take_count=0, comment_count=2}", jdbcTemplate.queryForMap(
                "SELECT take_count, not_take_count, comment_count FROM bd_release WHERE id = ?", topic[1]).toString());
        assertEquals(2, (int) jdbcTemplate.queryForObject("SELECT COUNT(*) FROM bd_task WHERE release_id = ? AND is_complete = 1", Integer.class, topic[1]));

        // A second upload of the same package must leave the snapshot unchanged, so the import may
        // not add duplicate rows.
        upload(xml);
        assertEquals(before, rows(topic[0]));
        // The same package sent straight to the Dubbo service IBuildDiscussionFileService must
        // return true and still change nothing.
        assertTrue(J10ActivityBizServiceTest.dubbo(context, IBuildDiscussionFileService.class).uploadDiscuss(xml));
        assertEquals(before, rows(topic[0]));
    }

    @Test
    public void offlineIdsGetNewIdsAndTheRowsPointingAtThemFollow() throws Exception {
        long teacher = newUser("2", 1001);
        long student = newUser("1", 1001);
        long other = newUser("1", 1001);
        long classId = newClass(1001, teacher, student, other);
        // Offline ids are negative and references use them: the release points at discussion -1,
        // the reply at release -2, the comment at reply -3, and the flower at comment -4.
        upload("<root><theme><discussList><discuss><id>-1</id><userId>" + teacher + "</userId><title>离线讨论</title>"
                + "<discussType>1</discussType><release>true</release><schoolId>1001</schoolId></discuss></discussList>"
                + "<releaseList><release><id>-2</id><discussionId>-1</discussionId><classId>" + classId + "</classId>"
                + "<discussType>1</discussType><visibleRange>1</visibleRange></release></releaseList>"
                + "<repliesList><replies><id>-3</id><releaseId>-2</releaseId><studentId>" + student + "</studentId>"
                + "<content>离线回帖</content></replies></repliesList>"
                + "<commentList><comment><id>-4</id><sourceId>-3</sourceId><createrId>" + other + "</createrId>"
                + "<content>离线评论</content></comment></commentList>"
                + "<flowerList><flower><id>-5</id><sourceId>-4</sourceId><userId>" + student + "</userId><count>3</count></flower></flowerList>"
                + "</theme></root>");

        // The new ids are not known after the import, so each row is found through its parent and
        // a field such as the title, class, student or content.
        long discussionId = jdbcTemplate.queryForObject("SELECT id FROM bd_discussion WHERE user_id = ? AND title = '离线讨论'", Long.class, teacher);
        long releaseId = jdbcTemplate.queryForObject("SELECT id FROM bd_release WHERE discussion_id = ? AND class_id = ?", Long.class, discussionId, classId);
        long replyId = jdbcTemplate.queryForObject("SELECT id FROM bd_replies WHERE release_id = ? AND student_id = ?", Long.class, releaseId, student);
        long commentId = jdbcTemplate.queryForObject("SELECT id FROM bd_comment WHERE source_id = ? AND content = '离线评论'", Long.class, replyId);
        // Every imported id must have become positive.
        assertTrue(discussionId > 0 && releaseId > 0 && replyId > 0 && commentId > 0);
        // The flower's count of 3 lands on the comment, because the flower's sourceId -4 was the
        // comment's offline id and followed it to its new id.
        assertEquals(3, (int) jdbcTemplate.queryForObject("SELECT flower_count FROM bd_comment WHERE id = ?", Integer.class, commentId));
        assertEquals(1, (int) jdbcTemplate.queryForObject("SELECT comment_count FROM bd_replies WHERE id = ?", Integer.class, replyId));
        // class_count counts the discussion's releases, and the package held one.
        assertEquals(1, (int) jdbcTemplate.queryForObject("SELECT class_count FROM bd_discussion WHERE id = ?", Integer.class, discussionId));
        // a new release becomes a task of every student of the class; the one who replied has done it
        assertEquals("[{student_id=" + student + ", is_complete=true}, {student_id=" + other + ", is_complete=false}]",
                jdbcTemplate.queryForList("SELECT student_id, is_complete FROM bd_task WHERE release_id = ? ORDER BY student_id", releaseId).toString());
    }

    @Test
    public void anImportedReleaseReplacesTheOneThereAndAVoteReplacesTheEarlierOne() throws Exception {
        long teacher = newUser("2", 1001);
        long student = newUser("1", 1001);
        long classId = newClass(1001, teacher, student);
        long discussionId = newDiscussion(teacher, 1);
        long releaseId = release(teacher, discussionId, 1, classId);
        // Gives the existing release values that the package below does not carry, so the
        // assertions can tell whether the replacement takes them over.
        jdbcTemplate.update("UPDATE bd_release SET is_setting = 1, end_time = '2027-03-04 05:06:07' WHERE id = ?", releaseId);
        // Option 11 is the student's earlier vote; the imported vote below picks 12 for the same
        // release and user.
        jdbcTemplate.update("INSERT INTO bd_vote_result (id, discussion_id, release_id, user_id, vote_option_id) VALUES (?, ?, ?, ?, 11)",
                newId(), discussionId, releaseId, student);
        // Release -7 has the same discussion and class as the existing release, and vote -8 has
        // the same release and user as the existing vote.
        upload("<root><theme><releaseList><release><id>-7</id><discussionId>" + discussionId + "</discussionId><classId>" + classId
                + "</classId><discussType>1</discussType></release></releaseList><voteResultList><voteResult><id>-8</id>"
                + "<discussionId>" + discussionId + "</discussionId><releaseId>" + releaseId + "</releaseId><userId>" + student
                + "</userId><voteOptionId>12</voteOptionId></voteResult></voteResultList></theme></root>");

        // The old release is kept but marked deleted, not removed.
        assertEquals(1, (int) jdbcTemplate.queryForObject("SELECT delete_mark FROM bd_release WHERE id = ?", Integer.class, releaseId));
        // Exactly one live release must remain for this discussion and class, and it must carry
        // the old release's is_setting and end_time.
        assertEquals("[{is_setting=true, end_time=2027-03-04 05:06:07.0}]", jdbcTemplate.queryForList("SELECT is_setting, end_time FROM bd_release"
                + " WHERE discussion_id = ? AND class_id = ? AND delete_mark = 0", discussionId, classId).toString());
        // Only the imported vote for option 12 remains for the student; the earlier vote is gone.
        assertEquals(List.of(12L), jdbcTemplate.queryForList("SELECT vote_option_id FROM bd_vote_result WHERE release_id = ? AND user_id = ?",
                Long.class, releaseId, student));
        // A post without discussXml is refused with status 400 and the expected message.
        mvc.perform(post("/offline/upload")).andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.message").value("请上传有效的xml字段"));
    }

    /** {table, content columns, which rows} of the vote, writing and group discussions, the rows pointing at others first. */
    private static String[][] kindTables(long[] ids) {
        // ids[0], ids[1] and ids[2] are the three discussions, joined into an IN list.
        String discussions = ids[0] + "," + ids[1] + "," + ids[2];
        String releases = "SELECT id FROM bd_release WHERE discussion_id IN (" + discussions + ")";
        String opus = "SELECT id FROM bd_opus WHERE release_id IN (" + releases + ")";
        // sources are the rows that comments point at, works and viewpoints; flowered adds the
        // comments on them and the conclusions, which are what flowers point at.
        String sources = opus + " UNION SELECT id FROM bd_viewpoint WHERE release_id IN (" + releases + ")";
        String flowered = "SELECT id FROM bd_comment WHERE source_id IN (" + sources + ") UNION SELECT id FROM bd_conclusion WHERE release_id IN (" + releases + ")";
        // The order matters: the delete loop follows this array, so children go before the rows
        // their filters select through, since a filter such as opus finds nothing once bd_opus is
        // empty; the test below also picks rows by index, 4 for drafts, 8 for viewpoints and 9 for
        // conclusions, so moving an entry breaks those lookups.
        return new String[][]{
                {"bd_flower", "source_id, user_id, count", "source_id IN (" + flowered + ")"},
                {"bd_comment", "source_id, creater_id, content", "source_id IN (" + sources + ")"},
                {"bd_browse", "source_id, user_id", "source_id IN (" + opus + ")"},
                {"bd_marking", "opus_id, history_draft_id, user_id, content", "opus_id IN (" + opus + ")"},
                {"bd_history_draft", "opus_id, title, content", "opus_id IN (" + opus + ")"},
                {"bd_mark_person", "release_id, user_id", "release_id IN (" + releases + ")"},
                {"bd_vote_result", "discussion_id, release_id, user_id, vote_option_id", "release_id IN (" + releases + ")"},
                {"bd_vote_option", "discussion_id, content, sort", "discussion_id IN (" + discussions + ")"},
                {"bd_viewpoint", "release_id, panel_id, user_id, content", "release_id IN (" + releases + ")"},
                {"bd_conclusion", "discussion_id, release_id, panel_id, content", "release_id IN (" + releases + ")"},
                {"bd_opus", "release_id, student_id, class_id, genre_id", "release_id IN (" + releases + ")"},
                {"bd_release", "discussion_id, class_id, type, delete_mark", "discussion_id IN (" + discussions + ")"},
                {"bd_discussion", "user_id, title, type, is_release", "id IN (" + discussions + ")"}};
    }

    @Test
    public void votesWritingsAndGroupDiscussionsComeBackTooWithTheirCountersAndWorks() throws Exception {
        long teacher = newUser("2", 1001);
        long student = newUser("1", 1001);
        long[] ids = J66OfflineExportTest.kinds(this, teacher, student, newClass(1001, teacher, student));
        String[][] tables = kindTables(ids);
        List<Object> before = new ArrayList<>();
        for (String[] t : tables) {
            before.add(jdbcTemplate.queryForList("SELECT id, " + t[1] + " FROM " + t[0] + " WHERE " + t[2] + " ORDER BY id"));
        }
        // param with three values sends discussId three times, so one package holds all three
        // discussions.
        String reply = mvc.perform(get("/offline/download").param("discussId", ids[0] + "", ids[1] + "", ids[2] + ""))
                .andReturn().getResponse().getContentAsString();
        String xml = J66OfflineExportTest.uploaded(JSON.parseObject(reply).getString("filePath"));
        for (String[] t : tables) {
            // Selecting the ids through the derived table x fetches them first, so the DELETE does
            // not read the table it is changing in the same statement.
            jdbcTemplate.update("DELETE FROM " + t[0] + " WHERE id IN (SELECT id FROM (SELECT id FROM " + t[0] + " WHERE " + t[2] + ") x)");
        }
        upload(xml);
        List<Object> after = new ArrayList<>();
        for (String[] t : tables) {
            after.add(jdbcTemplate.queryForList("SELECT id, " + t[1] + " FROM " + t[0] + " WHERE " + t[2] + " ORDER BY id"));
        }
        // Ids and content columns of all thirteen tables must match, with the counter columns
        // checked below instead.
        assertEquals(JSON.toJSONString(before), JSON.toJSONString(after));

        // The work's mark and comment counters are recomputed from the imported marking and
        // comment rows.
        assertEquals("{mark_count=1, comment_count=1}", jdbcTemplate.queryForMap("SELECT mark_count, comment_count FROM bd_opus"
                + " WHERE student_id = ?", student).toString());
        assertEquals(true, jdbcTemplate.queryForObject("SELECT is_marking FROM bd_history_draft WHERE " + tables[4][2], Boolean.class));
        // tables[9] is bd_conclusion, and its flower_count of 2 comes from the imported flowers.
        assertEquals(2, (int) jdbcTemplate.queryForObject("SELECT flower_count FROM bd_conclusion WHERE " + tables[9][2], Integer.class));
        assertEquals(1, (int) jdbcTemplate.queryForObject("SELECT comment_count FROM bd_viewpoint WHERE " + tables[8][2], Integer.class));
        // the work and the group conclusion become the student's works
        assertEquals(2, (int) jdbcTemplate.queryForObject("SELECT COUNT(*) FROM bd_my_opus WHERE student_id = ? AND delete_mark = 0", Integer.class, student));
    }
}
