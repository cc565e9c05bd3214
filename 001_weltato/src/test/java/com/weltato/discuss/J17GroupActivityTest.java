/*
 * Checks the group activity list and its Excel export. The test builds a group in class c1 with
 * two panels that hold one Fixture student each, and releases a Fixture discussion to that group
 * with type 3. It then pages through the group's students and reads the exported workbook.
 */
package com.weltato.discuss;

import java.io.ByteArrayInputStream;

import com.alibaba.fastjson.JSONObject;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class J17GroupActivityTest extends ActivityTestSupport {

    @Test
    public void listAndExportTheStudentsOfAGroup() throws Exception {
        Fixture f = new Fixture();
        long group = newId(), panelA = newId(), panelB = newId();
        jdbcTemplate.update("INSERT INTO bd_group (id, teacher_id, class_id, name) VALUES (?, ?, ?, '阅读小组')", group, f.t1, f.c1);
        jdbcTemplate.update("INSERT INTO bd_panel (id, group_id, name) VALUES (?, ?, 'A'), (?, ?, 'B')", panelA, group, panelB, group);
        jdbcTemplate.update("INSERT INTO bd_panel_member_rel (id, user_id, panel_id) VALUES (?, ?, ?), (?, ?, ?)",
                newId(), f.s1, panelA, newId(), f.s2, panelB);
        // The release names both the class and the group, which is how the discussion's title
        // reaches each student row.
        jdbcTemplate.update("INSERT INTO bd_release (id, discussion_id, class_id, group_id, type, create_time) VALUES (?, ?, ?, ?, 3, NOW())",
                newId(), f.discussion(f.t1), f.c1, group);

        JSONObject page = object(at("/activity/groupactivity/list", "groupId", group, "pageSize", 1));
        // pageSize 1 still reports a total of 2, one for each panel member, and s1 is on the first
        // page.
        assertEquals(2, page.getJSONObject("page").getIntValue("total"));
        JSONObject first = page.getJSONArray("list").getJSONObject(0);
        assertEquals("用户" + f.s1, first.getString("userName"));
        assertEquals("学校" + f.school, first.getString("schoolName"));
        assertEquals("班级" + f.c1, first.getString("className"));
        assertEquals("暑期阅读" + f.school, first.getString("title"));

        byte[] xls = mvc.perform(at("/activity/groupactivity/exportExcelGroup", "groupId", group)).andReturn().getResponse()
                .getContentAsByteArray();
        try (HSSFWorkbook wb = new HSSFWorkbook(new ByteArrayInputStream(xls))) {
            // The sheet is looked up by its name, not by its position.
            HSSFSheet sheet = wb.getSheet("活动数据");
            assertEquals("所属主题", sheet.getRow(1).getCell(3).getStringCellValue());
            // Zero-based index 3 means a title row, a header row and one row for each student; s2
            // is on row 3.
            assertEquals(3, sheet.getLastRowNum());
            assertEquals("用户" + f.s2, sheet.getRow(3).getCell(0).getStringCellValue());
            assertEquals("暑期阅读" + f.school, sheet.getRow(3).getCell(3).getStringCellValue());
        }
        // An unknown group gives an empty list, not an error.
        assertEquals(0, object(at("/activity/groupactivity/list", "groupId", newId())).getJSONArray("list").size());
    }
}
