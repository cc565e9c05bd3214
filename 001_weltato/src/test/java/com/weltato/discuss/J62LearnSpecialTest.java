/*
 * Exercises the teacher's learning-special statistics for one class over a two-week period.
 * Discussions are tied to a special through special_id and released to the class; students then
 * add replies, a comment, a work and a vote, and bd_count_list rows are written by hand to feed
 * the per-student figures. The charts split activity by week, the averages divide by the whole
 * class size, and the student list and spreadsheet export read the same count rows. Further tests
 * check that a small page still averages the whole class and that an unknown class is refused.
 */
package com.weltato.discuss;

import java.io.ByteArrayInputStream;
import java.time.LocalDate;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

public class J62LearnSpecialTest extends StatisticsTestBase {

    /**
     * Writes one per-student count row for a release, with commit_number fixed at 1 and
     * create_time set to now, so every row lands in the second week of the tested period. In this
     * test's data, type matches the discussion's type: 1 for topics and 2 for writing.
     */
    private void countRow(long releaseId, long studentId, int type, int words, int stars, int flowers, int commentsOnOthers) {
        jdbcTemplate.update("INSERT INTO bd_count_list (id, student_id, release_id, name, commit_number, word_number, star_count,"
                        + " get_flower, comment_oth_person, type, create_time) VALUES (?, ?, ?, ?, 1, ?, ?, ?, ?, ?, NOW())", newId(),
                studentId, releaseId, "用户" + studentId, words, stars, flowers, commentsOnOthers, type);
    }

    @Test
    public void teacherSeesTheSpecialOfHerClassWeekByWeekAndExportsIt() throws Exception {
        long teacher = newUser("2", 1001), s1 = newUser("1", 1001), s2 = newUser("1", 1001), s3 = newUser("1", 1001);
        long classId = newClass(1001, teacher, s1, s2, s3), special = newId();
        long topicDiscussion = newDiscussion(teacher, 1), writingDiscussion = newDiscussion(teacher, 2);
        // Ties both discussions to the special that every request below queries by specialId.
        jdbcTemplate.update("UPDATE bd_discussion SET special_id = ? WHERE id IN (?, ?)", special, topicDiscussion, writingDiscussion);
        long topic = release(teacher, topicDiscussion, 1, classId), writing = release(teacher, writingDiscussion, 2, classId);
        comment(reply(topic, s1, classId, 10, 4), 1, s2);
        reply(topic, s2, classId, 20, 0);
        opus(writing, s1, classId, 300, 2, String.valueOf(genre("记叙文")));
        vote(topic, s3);
        // These rows give s1 10 + 300 words over stars of 4 and 2, and give s2 20 words, 0 stars
        // and 1 comment on others. s3 gets no row at all.
        countRow(topic, s1, 1, 10, 4, 2, 0);
        countRow(writing, s1, 2, 300, 2, 0, 0);
        countRow(topic, s2, 1, 20, 0, 0, 1);
        // two weeks: the last seven days, then today and the six days to come
        String[] period = {"classId", String.valueOf(classId), "specialId", String.valueOf(special),
                "beginTime", LocalDate.now().minusDays(7).toString(), "endTime", LocalDate.now().plusDays(6).toString()};

        // Five actions happen today: two replies, one work, one comment and one vote. So week 1
        // (the seven past days) totals 0 and week 2 totals 5.
        mvc.perform(with(as(teacher, get("/teacher/learnspecial/activityparticipation")), period))
                .andExpect(jsonPath("$.activeCount").value(2)).andExpect(jsonPath("$.repliesCount").value(2))
                .andExpect(jsonPath("$.opusCount").value(1)).andExpect(jsonPath("$.commentCount").value(1))
                .andExpect(jsonPath("$.voteCount").value(1)).andExpect(jsonPath("$.writeCount").value(1))
                .andExpect(jsonPath("$.xAxisData[1]").value("2周")).andExpect(jsonPath("$.seriesData.totalCount[0]").value(0))
                .andExpect(jsonPath("$.seriesData.totalCount[1]").value(5));
        mvc.perform(with(as(teacher, get("/teacher/learnspecial/writecountdistributed")), period))
                .andExpect(jsonPath("$.legendData[0]").value("写作")).andExpect(jsonPath("$.seriesData.writeCount[1]").value(1));
        mvc.perform(with(as(teacher, get("/teacher/learnspecial/writegenredistribution")), period))
                .andExpect(jsonPath("$[0].name").value("记叙文")).andExpect(jsonPath("$[0].count").value(1));
        // Averages come back as one-decimal strings over all three students. Replies are 2 / 3 =
        // 0.67, shown as 0.7; words are (10 + 300 + 20) / 3 = 110.0.
        mvc.perform(with(as(teacher, get("/teacher/learnspecial/getclassaverage")), period))
                .andExpect(jsonPath("$.studentCount").value("3")).andExpect(jsonPath("$.repliesNumber").value("0.7"))
                .andExpect(jsonPath("$.wordNumber").value("110.0"));
        // s3 has no count row yet is still listed. s1's starCount of 3 is the mean of its rows' 4
        // and 2, and the class average of 1.0 is (3 + 0 + 0) / 3.
        mvc.perform(with(as(teacher, get("/teacher/learnspecial/getstudentcountlist")), period).param("pageNo", "1"))
                .andExpect(jsonPath("$.list.studentsCountList.length()").value(3))
                .andExpect(jsonPath("$.list.studentsCountList[0].studentId").value(s1))
                .andExpect(jsonPath("$.list.studentsCountList[0].opusNumber").value(1))
                .andExpect(jsonPath("$.list.studentsCountList[0].starCount").value(3))
                .andExpect(jsonPath("$.list.studentsCountList[2].name").value("用户" + s3))
                .andExpect(jsonPath("$.list.classAverage.avgStarCount").value("1.0"));

        // Figures in this export are numeric cells, unlike the text cells of the student-statistic
        // export.
        byte[] xls = mvc.perform(with(as(teacher, get("/teacher/learnspecial/exportexcel")), period).header("User-Agent", "Mozilla"))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
        HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheetAt(0);
        assertEquals("学生统计一览表", sheet.getRow(0).getCell(0).getStringCellValue());
        // getLastRowNum is zero-based, so 3 means four rows, with student data read from rows 2
        // and 3.
        assertEquals(3, sheet.getLastRowNum());
        assertEquals("用户" + s1, sheet.getRow(2).getCell(0).getStringCellValue());
        // Column 4 of s1's row sums the words of its two count rows: 10 + 300 = 310.
        assertEquals(310, sheet.getRow(2).getCell(4).getNumericCellValue(), 0);
        assertEquals(1, sheet.getRow(3).getCell(7).getNumericCellValue(), 0);
    }

    @Test
    public void aSmallPageListsEachStudentOnceAndAveragesTheWholeClass() throws Exception {
        long teacher = newUser("2", 1001), s1 = newUser("1", 1001), s2 = newUser("1", 1001), s3 = newUser("1", 1001);
        long classId = newClass(1001, teacher, s1, s2, s3), special = newId(), discussion = newDiscussion(teacher, 1);
        jdbcTemplate.update("UPDATE bd_discussion SET special_id = ? WHERE id = ?", special, discussion);
        long topic = release(teacher, discussion, 1, classId);
        countRow(topic, s1, 1, 10, 4, 0, 0);
        countRow(topic, s2, 1, 10, 2, 0, 0);
        // With pageSize 1 only one student is listed. The average of 2.0 is still (4 + 2 + 0) / 3
        // over the whole class, including s3 who has no row; s1 alone would give 4.0.
        mvc.perform(with(as(teacher, get("/teacher/learnspecial/getstudentcountlist")), "classId", String.valueOf(classId),
                        "specialId", String.valueOf(special), "beginTime", LocalDate.now().minusDays(7).toString(),
                        "endTime", LocalDate.now().plusDays(6).toString(), "pageNo", "1", "pageSize", "1"))
                .andExpect(jsonPath("$.list.studentsCountList.length()").value(1))
                .andExpect(jsonPath("$.list.classAverage.avgStarCount").value("2.0"));
    }

    @Test
    public void unknownClassIsRefused() throws Exception {
        long teacher = newUser("2", 1001);
        // A class id that was never created gives 400 with the message checked.
        mvc.perform(as(teacher, get("/teacher/learnspecial/getclassaverage")).param("classId", String.valueOf(newId())))
                .andExpect(status().isBadRequest()).andExpect(jsonPath("$.message").value("该班级未创建!"));
    }

    /**
     * Applies the strings as name/value pairs and returns the same builder, so more params can be
     * chained after it. An odd number of strings would index past the end of the array.
     */
    private static org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder with(
            org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder request, String... params) {
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return request;
    }
}
