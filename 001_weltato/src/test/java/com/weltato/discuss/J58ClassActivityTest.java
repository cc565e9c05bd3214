/*
 * Checks the class activity statistics a teacher sees for one class and semester. Releases, opus
 * rows, replies, a comment and votes are made first, then each statistics endpoint is read and its
 * figures traced back to that data. A three-month semester starting on the first of last month
 * puts everything made today in month index 1. The week index counts from the same start. The
 * second test shows another teacher getting zero figures and an unknown semester refused with 400.
 */
package com.weltato.discuss;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import com.alibaba.fastjson.JSON;
import org.junit.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.hamcrest.CoreMatchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

public class J58ClassActivityTest extends StatisticsTestBase {
    /**
     * The first day of the previous month; for example, any day in May gives 1 April.
     */
    private final LocalDate begin = LocalDate.now().withDayOfMonth(1).minusMonths(1);

    /** A semester of three months: last month, this month (index 1) and next month. */
    private long semester() {
        long id = newId();
        // The end date is the day before begin plus three months, so 1 April gives 30 June, with
        // month_count 3.
        jdbcTemplate.update("INSERT INTO bd_semester (id, name, year, begin_date, end_date, month_count) VALUES (?, '学期', ?, ?, ?, 3)",
                id, begin.getYear(), begin.toString(), begin.plusMonths(3).minusDays(1).toString());
        return id;
    }

    /** Replies and comments through their endpoints (J30, J31); returns the saved id. */
    private long saved(long userId, MockHttpServletRequestBuilder request) throws Exception {
        // Fails on any status but 200 before reading the id from the JSON reply.
        return JSON.parseObject(mvc.perform(as(userId, request)).andExpect(status().isOk()).andReturn().getResponse()
                .getContentAsString()).getLongValue("id");
    }

    @Test
    public void teacherSeesTheFiguresOfHerClassInTheSemester() throws Exception {
        long teacher = newUser("2", 1001), s1 = newUser("1", 1001), s2 = newUser("1", 1001);
        long classId = newClass(1001, teacher, s1, s2);
        // Two releases of type 1 and one of type 2 give the 3 activities, 2 topics and 1 writing
        // asserted below.
        long topic = release(teacher, newDiscussion(teacher, 1), 1, classId);
        release(teacher, newDiscussion(teacher, 1), 1, classId);
        long writing = release(teacher, newDiscussion(teacher, 2), 2, classId);
        // The class id in each genre name keeps the jsonPath filters below from matching genres
        // made by other tests.
        long narrative = genre("记叙文" + classId), poem = genre("诗歌" + classId);
        // Word counts 300 and 120 add up to the 420 asserted below; narrative is in both opus rows
        // and poem in one, giving genre counts 2 and 1.
        opus(writing, s1, classId, 300, 0, String.valueOf(narrative));
        opus(writing, s2, classId, 120, 0, narrative + "," + poem);
        long replyId = saved(s1, post("/replies/add").param("releaseId", String.valueOf(topic)).param("content", "回帖一"));
        saved(s2, post("/replies/add").param("releaseId", String.valueOf(topic)).param("content", "回帖二"));
        saved(s2, post("/commentary/add").param("sourceId", String.valueOf(replyId)).param("sourceType", "1").param("content", "好"));
        vote(topic, s1);
        String semester = String.valueOf(semester()), clazz = String.valueOf(classId);
        // Whole weeks since begin, used as the index into the weekly series; for example, 40 days
        // gives index 5.
        int week = (int) (ChronoUnit.DAYS.between(begin, LocalDate.now()) / 7);

        mvc.perform(as(teacher, get("/classactivity/publicstatistics")).param("classId", clazz).param("semesterId", semester))
                .andExpect(jsonPath("$.totalactivityCount").value(3)).andExpect(jsonPath("$.topicCount").value(2))
                .andExpect(jsonPath("$.writingCount").value(1)).andExpect(jsonPath("$.voteCount").value(0))
                .andExpect(jsonPath("$.groupCount").value(0)).andExpect(jsonPath("$.wordCount").value(420));
        mvc.perform(as(teacher, get("/classactivity/listgenre")).param("classId", clazz))
                .andExpect(jsonPath("$[?(@.genreName == '记叙文" + classId + "')].genreCount").value(2))
                .andExpect(jsonPath("$[?(@.genreName == '诗歌" + classId + "')].genreCount").value(1));
        // Series 0 holds all activities, 1 the topics and 2 the writing; month 0, last month, is
        // empty and month 1 holds 3, 2 and 1.
        mvc.perform(as(teacher, get("/classactivity/activityquantity")).param("classId", clazz).param("semesterId", semester))
                .andExpect(jsonPath("$.legend[1]").value("主题讨论")).andExpect(jsonPath("$.xAxis.length()").value(3))
                .andExpect(jsonPath("$.series[0].data[0]").value(0)).andExpect(jsonPath("$.series[0].data[1]").value(3))
                .andExpect(jsonPath("$.series[1].data[1]").value(2)).andExpect(jsonPath("$.series[2].data[1]").value(1));
        // The same counts fall into the week that holds today.
        mvc.perform(as(teacher, get("/classactivity/activityquantity4week")).param("classId", clazz).param("semesterId", semester))
                .andExpect(jsonPath("$.xAxis[0]").value("第1周"))
                .andExpect(jsonPath("$.series[0].data[" + week + "]").value(3))
                .andExpect(jsonPath("$.series[1].data[" + week + "]").value(2));
        // a vote launched on the replies (J51) is no source of comments
        jdbcTemplate.update("UPDATE bd_replies SET is_vote = 1 WHERE id = ?", replyId);
        // After this launch, participation in month 1 totals 6: 2 replies, 2 opus rows, 1 comment
        // and 1 vote.
        mvc.perform(as(teacher, post("/launchvote/add")).param("oldReleaseId", String.valueOf(topic)).param("type", "1")
                .param("title", "最佳").param("radio", "true").param("voteCount", "1")).andExpect(status().isOk());
        // 0 总量, 1 回帖, 2 作品, 3 评论, 4 投票
        mvc.perform(as(teacher, get("/classactivity/activityparticipation")).param("classId", clazz).param("semesterId", semester))
                .andExpect(jsonPath("$.series[0].data[1]").value(6)).andExpect(jsonPath("$.series[1].data[1]").value(2))
                .andExpect(jsonPath("$.series[2].data[1]").value(2)).andExpect(jsonPath("$.series[3].name").value("评论"))
                .andExpect(jsonPath("$.series[3].data[1]").value(1)).andExpect(jsonPath("$.series[4].data[1]").value(1));
        // All 420 words fall in this month, so next month, index 2, shows 0.
        mvc.perform(as(teacher, get("/classactivity/opuswordcount")).param("classId", clazz).param("semesterId", semester))
                .andExpect(jsonPath("$.series[0].data[1]").value(420)).andExpect(jsonPath("$.series[0].data[2]").value(0));
        // The semester list is read without a user and includes the semester made here.
        mvc.perform(get("/classactivity/listSemester")).andExpect(jsonPath("$[*].id").value(hasItem(Long.parseLong(semester))));
    }

    @Test
    public void otherTeachersAndUnknownSemestersAreRefused() throws Exception {
        // other is a member of the class but did not make its release.
        long teacher = newUser("2", 1001), other = newUser("2", 1001);
        long classId = newClass(1001, teacher, other, newUser("1", 1001));
        release(teacher, newDiscussion(teacher, 1), 1, classId);
        // No semesterId is passed, and the other teacher still gets figures, all of them zero.
        mvc.perform(as(other, get("/classactivity/publicstatistics")).param("classId", String.valueOf(classId)))
                .andExpect(jsonPath("$.totalactivityCount").value(0));
        // A semester id from newId matches no row, so the endpoint answers 400.
        mvc.perform(as(teacher, get("/classactivity/activityquantity")).param("classId", String.valueOf(classId))
                .param("semesterId", String.valueOf(newId()))).andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.message").value("学期信息不能为空"));
    }
}
