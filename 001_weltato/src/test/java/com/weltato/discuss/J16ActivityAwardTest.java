/*
 * Checks the entry-award workflow. Teachers enter works, the entries appear in join-award-list,
 * and awards are then added, listed, filtered, updated, exported as an .xls workbook and deleted.
 * award(...) builds the JSON body by hand and reads the work's discussion_id from bd_replies, so
 * the award refers to the same discussion as the reply. awards(...) puts the category and sort=1
 * in front of any extra filters. The exports are read back with POI's HSSFWorkbook to check the
 * title row, the header row and the data rows.
 */
package com.weltato.discuss;

import java.io.ByteArrayInputStream;

import com.alibaba.fastjson.JSONArray;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

public class J16ActivityAwardTest extends ActivityTestSupport {

    /**
     * Pass id 0 to add an award or an existing id to update one; prize2 is always 4, and score is
     * sent as a JSON string.
     */
    private String award(Fixture f, long id, long work, long student, long classId, int type, int prize1, String score) {
        long discussion = jdbcTemplate.queryForObject("SELECT discussion_id FROM bd_replies WHERE id = ?", Long.class, work);
        return "{\"id\":" + id + ",\"repliesId\":" + work + ",\"studentId\":" + student + ",\"discussionId\":" + discussion
                + ",\"classId\":" + classId + ",\"schoolId\":" + f.school + ",\"termId\":1,\"subjectId\":1,\"type\":" + type
                + ",\"prize1\":" + prize1 + ",\"prize2\":4,\"score\":\"" + score + "\"}";
    }

    private JSONArray awards(Fixture f, Object... more) throws Exception {
        // Four slots are reserved for the fixed name/value pairs; for example, awards(f, "prize1",
        // 2) sends activityCategoryId, the category, sort, 1, prize1 and 2.
        Object[] params = new Object[more.length + 4];
        params[0] = "activityCategoryId";
        params[1] = f.category;
        params[2] = "sort";
        params[3] = 1;
        System.arraycopy(more, 0, params, 4, more.length);
        return object(at("/activity/award-list", params)).getJSONArray("list");
    }

    @Test
    public void listEntriesRecordAwardsAndExportThem() throws Exception {
        Fixture f = new Fixture();
        long w1 = f.reply(f.s1, f.c1, "作品一");
        f.reply(f.s2, f.c1, "作品二");
        long w3 = f.reply(f.s3, f.c2, "作品三");
        ok(as(f.t1, at("/activity/join", "repliesId", w1, "isJoin", 1)));
        // w2 is never entered, so join-award-list holds two entries.
        ok(as(f.t2, at("/activity/join", "repliesId", w3, "isJoin", 1)));

        JSONArray entries = object(at("/activity/join-award-list", "activityCategoryId", f.category)).getJSONArray("list");
        assertEquals(2, entries.size());
        assertEquals("用户" + f.s3, entries.getJSONObject(0).getString("userName"));
        assertEquals("读后感", entries.getJSONObject(0).getString("activityType"));
        assertEquals("班级" + f.c2, entries.getJSONObject(0).getString("className"));
        // Filtering by c1 leaves only w1's entry.
        assertEquals(1, object(at("/activity/join-award-list", "activityCategoryId", f.category, "classId", f.c1))
                .getJSONArray("list").size());

        assertEquals("成功", ok(as(f.t1, json(post("/activity/addJoinAward"), award(f, 0, w1, f.s1, f.c1, 1, 2, "88")))));
        // Posting the same award twice answers success both times, yet the list below holds only 2
        // awards after three posts, so the repeat adds no row.
        assertEquals("成功", ok(as(f.t1, json(post("/activity/addJoinAward"), award(f, 0, w1, f.s1, f.c1, 1, 2, "88")))));
        ok(as(f.t1, json(post("/activity/addJoinAward"), award(f, 0, w3, f.s3, f.c2, 2, 1, "95"))));
        JSONArray list = awards(f);
        assertEquals(2, list.size());
        assertEquals("用户" + f.s3, list.getJSONObject(0).getString("userName"));
        // teacherName is t2, the teacher who entered w3, although t1 posted the award.
        assertEquals("用户" + f.t2, list.getJSONObject(0).getString("teacherName"));
        assertEquals("暑期阅读" + f.school, list.getJSONObject(0).getString("title"));
        assertEquals(1, awards(f, "prize1", 2).size());

        // w3's award is first here, so index 1 is w1's award; after it is updated to prize1 1 and
        // score 99, it reads back at index 0.
        long first = list.getJSONObject(1).getLongValue("id");
        ok(as(f.t1, json(post("/activity/updateJoinAward"), award(f, first, w1, f.s1, f.c1, 1, 1, "99"))));
        assertEquals("99", awards(f).getJSONObject(0).getString("score"));

        MockHttpServletResponse xls = mvc.perform(at("/activity/exportExcelAward", "activityCategoryId", f.category, "sort", 1,
                "schoolId", f.school, "subjectId", 1)).andReturn().getResponse();
        // The file name is built as the school id, a dash and the subject id.
        assertEquals("attachment; filename=" + f.school + "-1.xls", xls.getHeader("Content-disposition"));
        try (HSSFWorkbook wb = new HSSFWorkbook(new ByteArrayInputStream(xls.getContentAsByteArray()))) {
            HSSFSheet sheet = wb.getSheetAt(0);
            assertEquals("阅读活动评奖统计", sheet.getRow(0).getCell(0).getStringCellValue());
            assertEquals("学生姓名", sheet.getRow(1).getCell(0).getStringCellValue());
            // getLastRowNum is zero-based, so 3 means a title row, a header row and two award
            // rows.
            assertEquals(3, sheet.getLastRowNum());
            assertEquals("用户" + f.s1, sheet.getRow(2).getCell(0).getStringCellValue());
            // Type 1 is exported as 文本类 and type 2, on w3's row, as 音视频类; prize1 1 is exported as
            // 一等奖.
            assertEquals("文本类", sheet.getRow(2).getCell(4).getStringCellValue());
            assertEquals("一等奖", sheet.getRow(2).getCell(6).getStringCellValue());
            assertEquals("无", sheet.getRow(2).getCell(7).getStringCellValue());
            assertEquals("用户" + f.t1, sheet.getRow(2).getCell(8).getStringCellValue());
            assertEquals("音视频类", sheet.getRow(3).getCell(4).getStringCellValue());
        }

        ok(as(f.t1, json(post("/activity/deleteJoinAward"), "{\"id\":" + first + "}")));
        // Deleting needs only the id, and one award remains.
        assertEquals(1, awards(f).size());
    }

    @Test
    public void anEmptyExportStillHasItsHeader() throws Exception {
        byte[] xls = mvc.perform(at("/activity/exportExcelAward", "activityCategoryId", newId(), "sort", 0))
                .andReturn().getResponse().getContentAsByteArray();
        try (HSSFWorkbook wb = new HSSFWorkbook(new ByteArrayInputStream(xls))) {
            // With an unknown category the sheet still has its title and header rows, so the last
            // row index is 1.
            assertEquals(1, wb.getSheetAt(0).getLastRowNum());
            assertEquals("指导老师", wb.getSheetAt(0).getRow(1).getCell(8).getStringCellValue());
        }
    }
}
