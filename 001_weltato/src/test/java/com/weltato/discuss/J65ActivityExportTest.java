/*
 * Checks the spreadsheet export of activity statistics. An activity row and a link row tie one
 * discussion to an activity category, and the discussion is released to two classes. Class A gets
 * replies, comments, a flower, a like and an appraisal, while class B gets nothing. The export
 * should hold one row per class release under a title and a twelve-column header, with figures
 * counted per class. A second test shows that a category with no linked discussions yields the
 * header alone.
 */
package com.weltato.discuss;

import java.io.ByteArrayInputStream;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

public class J65ActivityExportTest extends StatisticsTestBase {

    /**
     * Requests the export for term 1 and subject 1 and asserts the attachment header. It then
     * parses the body as an HSSF workbook and returns the first sheet.
     */
    private HSSFSheet export(long categoryId) throws Exception {
        MockHttpServletResponse response = mvc.perform(get("/activity/exportExcel").param("termId", "1").param("subjectId", "1")
                .param("activityCategoryId", String.valueOf(categoryId))).andReturn().getResponse();
        assertEquals("attachment; filename=1-1.xls", response.getHeader("Content-disposition"));
        return new HSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheetAt(0);
    }

    @Test
    public void exportsOneRowPerClassReleaseOfTheActivityDiscussions() throws Exception {
        long teacher = newUser("2", 1001), s1 = newUser("1", 1001), s2 = newUser("1", 1001);
        long classA = newClass(1001, teacher, s1, s2), classB = newClass(1001, teacher, newUser("1", 1001));
        long discussion = newDiscussion(teacher, 1), activity = newId(), category = newId();
        // The activity is stored as released under the given category. The bd_activity_discussion
        // row then links the discussion to it.
        jdbcTemplate.update("INSERT INTO bd_activity (id, title, term_id, subject_id, activity_category_id, is_release)"
                + " VALUES (?, '暑期阅读', 1, 1, ?, 1)", activity, category);
        jdbcTemplate.update("INSERT INTO bd_activity_discussion (id, discussion_id, activity_id, teacher_id, term_id, subject_id,"
                + " school_id, create_time) VALUES (?, ?, ?, ?, 1, 1, 1001, NOW())", newId(), discussion, activity, teacher);
        long releaseA = release(teacher, discussion, 1, classA);
        release(teacher, discussion, 1, classB);
        // Each student replies once and comments on the other's reply, so class A ends with two
        // replies and two comments.
        long a = reply(releaseA, s1, classA, 10, 0), b = reply(releaseA, s2, classA, 10, 0);
        comment(a, 1, s2);
        comment(b, 1, s1);
        flower(a, 1, s2, 3);
        jdbcTemplate.update("INSERT INTO bd_like (id, user_id, replies_id, is_like) VALUES (?, ?, ?, 1)", newId(), s2, a);
        jdbcTemplate.update("INSERT INTO bd_appraise (id, teacher_id, object_id, content, create_time) VALUES (?, ?, ?, '好', NOW())",
                newId(), teacher, b);

        HSSFSheet sheet = export(category);
        assertEquals("昌平暑期阅读活动数据统计", sheet.getRow(0).getCell(0).getStringCellValue());
        assertEquals(12, sheet.getRow(1).getLastCellNum());
        // The count is zero-based: rows 2 and 3 are the two class releases, after the title and
        // header rows.
        assertEquals(3, sheet.getLastRowNum());
        // The test does not fix the row order between classes, so the class A row is picked by its
        // class-name cell at index 4.
        HSSFRow row = sheet.getRow(2).getCell(4).getStringCellValue().equals("班级" + classA) ? sheet.getRow(2) : sheet.getRow(3);
        String[] expected = {"小学", "语文", "暑期阅读", "实验小学", "班级" + classA, "用户" + teacher, "2", "2", "1", "2", "3", "1"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], row.getCell(i).getStringCellValue());
        }
        // Class B, with one student and no replies, reads 1 and 0 in the columns where class A
        // reads 2 and 2.
        HSSFRow other = row == sheet.getRow(2) ? sheet.getRow(3) : sheet.getRow(2);
        assertEquals("1", other.getCell(6).getStringCellValue());
        assertEquals("0", other.getCell(7).getStringCellValue());
    }

    @Test
    public void categoryWithoutDiscussionsGivesHeaderOnly() throws Exception {
        HSSFSheet sheet = export(newId());
        assertEquals("学段", sheet.getRow(1).getCell(0).getStringCellValue());
        // Only the title and header rows exist, so the last row index is 1.
        assertEquals(1, sheet.getLastRowNum());
    }
}
