/*
 * Checks the student-statistic list, class average and spreadsheet export for one class, all fed
 * by hand-written bd_count_list rows across a topic release and a writing release. The three
 * endpoints read the same rows, so one setup yields matching figures in each. A student without
 * rows still appears with zeros, and the requests carry no signed-in user. A second test covers a
 * class with no students and an unknown class.
 */
package com.weltato.discuss;

import java.io.ByteArrayInputStream;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

public class J63StudentStatisticTest extends StatisticsTestBase {

    /**
     * Same row shape as in the learning-special test, but with send_flower fixed at 1 and no
     * comment column. Each row therefore counts one sent flower toward the average below.
     */
    private void countRow(long releaseId, long studentId, int type, int words, int stars, int flowers) {
        jdbcTemplate.update("INSERT INTO bd_count_list (id, student_id, release_id, name, commit_number, word_number, star_count,"
                        + " get_flower, send_flower, type, create_time) VALUES (?, ?, ?, ?, 1, ?, ?, ?, 1, ?, NOW())", newId(),
                studentId, releaseId, "用户" + studentId, words, stars, flowers, type);
    }

    @Test
    public void eachStudentGetsHisOwnFiguresInListAverageAndExport() throws Exception {
        long teacher = newUser("2", 1001), s1 = newUser("1", 1001), s2 = newUser("1", 1001), s3 = newUser("1", 1001);
        long classId = newClass(1001, teacher, s1, s2, s3);
        long topic = release(teacher, newDiscussion(teacher, 1), 1, classId);
        long writing = release(teacher, newDiscussion(teacher, 2), 2, classId);
        countRow(topic, s1, 1, 10, 4, 1);
        countRow(writing, s1, 2, 300, 2, 3);
        countRow(topic, s2, 1, 20, 3, 0);
        String clazz = String.valueOf(classId);

        // With pageSize 2 the page holds s1 and s2, while total still reports all three. s1 has
        // one type-1 row and one type-2 row, giving one reply and one work, 10 + 300 = 310 words,
        // stars of (4 + 2) / 2 = 3.0 and flowers of 1 + 3 = 4.
        mvc.perform(get("/studentstatistic/list").param("classId", clazz).param("pageNo", "1").param("pageSize", "2"))
                .andExpect(jsonPath("$.page.total").value(3)).andExpect(jsonPath("$.list.length()").value(2))
                .andExpect(jsonPath("$.list[0].name").value("用户" + s1)).andExpect(jsonPath("$.list[0].opusCount").value(1))
                .andExpect(jsonPath("$.list[0].repliesCount").value(1)).andExpect(jsonPath("$.list[0].wordNumber").value(310))
                .andExpect(jsonPath("$.list[0].starCount").value(3.0)).andExpect(jsonPath("$.list[0].getFlower").value(4))
                .andExpect(jsonPath("$.list[1].opusCount").value(0)).andExpect(jsonPath("$.list[1].wordNumber").value(20));
        // Two of the three students have rows. Words average (10 + 300 + 20) / 3 = 110.0 and sent
        // flowers average 3 / 3 = 1.0, returned as numbers here rather than strings.
        mvc.perform(get("/studentstatistic/getClassAverage").param("classId", clazz))
                .andExpect(jsonPath("$.studentCount").value(3)).andExpect(jsonPath("$.finishCount").value(2))
                .andExpect(jsonPath("$.wordNumber").value(110.0)).andExpect(jsonPath("$.sendFlower").value(1.0));

        byte[] xls = mvc.perform(get("/studentstatistic/exportExcel").param("classId", clazz)).andExpect(status().isOk())
                .andReturn().getResponse().getContentAsByteArray();
        HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheetAt(0);
        // Rows 2 to 4 hold the three students, so s3 is exported even without a count row. Figures
        // are text cells, hence getStringCellValue on numbers such as "310".
        assertEquals(4, sheet.getLastRowNum());
        assertEquals("用户" + s1, sheet.getRow(2).getCell(0).getStringCellValue());
        assertEquals("310", sheet.getRow(2).getCell(4).getStringCellValue());
        assertEquals("20", sheet.getRow(3).getCell(4).getStringCellValue());
        assertEquals("0", sheet.getRow(4).getCell(1).getStringCellValue());
    }

    @Test
    public void classWithoutStudentsOrUnknownClassIsRefused() throws Exception {
        // A class holding only the teacher has no students and is refused with 400.
        mvc.perform(get("/studentstatistic/list").param("classId", String.valueOf(newClass(1001, newUser("2", 1001)))))
                .andExpect(status().isBadRequest()).andExpect(jsonPath("$.message").value("没有查到班级中的学生"));
        // An id with no class behind it returns the message checked.
        mvc.perform(get("/studentstatistic/getClassAverage").param("classId", String.valueOf(newId())))
                .andExpect(jsonPath("$.message").value("班级信息不能为空"));
    }
}
