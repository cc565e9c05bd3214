/*
 * Tests adding teachers to an activity, singly and in a batch, and replacing the set from an
 * uploaded .xls list of usernames. The list is read back through link rows whose discussions are
 * not deleted. Each added teacher gets a discussion with content titled after the activity, and a
 * teacher without a school is skipped. Uploads with a non-.xls file name or with no name rows are
 * refused with 400.
 */
package com.weltato.discuss;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.springframework.mock.web.MockMultipartFile;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

public class J12ActivityTeachersTest extends ActivityTestSupport {

    /** A sheet whose second column is "*用户名", one row per name. */
    private MockMultipartFile names(String fileName, String... names) throws Exception {
        // The sheet is built in memory with HSSF and its bytes become the multipart part named
        // "file".
        try (HSSFWorkbook wb = new HSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            HSSFSheet sheet = wb.createSheet("老师");
            sheet.createRow(0).createCell(0).setCellValue("姓名");
            sheet.getRow(0).createCell(1).setCellValue("*用户名");
            for (int i = 0; i < names.length; i++) {
                sheet.createRow(i + 1).createCell(0).setCellValue("老师");
                // Each name is padded with spaces on both sides, so a match happens only if the
                // upload trims cell values.
                sheet.getRow(i + 1).createCell(1).setCellValue(" " + names[i] + " ");
            }
            wb.write(out);
            // The content type is the same for every call, so only fileName differs between the
            // .xls and .xlsx cases.
            return new MockMultipartFile("file", fileName, "application/vnd.ms-excel", out.toByteArray());
        }
    }

    /**
     * Lists the activity's live teacher ids in ascending order. A link counts only when neither it
     * nor its discussion has delete_mark set, so teachers removed by a soft delete drop out.
     */
    private List<Long> teachers(long activityId) {
        return jdbcTemplate.queryForList("SELECT ad.teacher_id FROM bd_activity_discussion ad JOIN bd_discussion d"
                + " ON d.id = ad.discussion_id AND d.delete_mark = 0 WHERE ad.activity_id = ? AND ad.delete_mark = 0"
                + " ORDER BY ad.teacher_id", Long.class, activityId);
    }

    @Test
    public void addTeachersThenKeepOnlyTheListedOnes() throws Exception {
        long admin = newUser("2", 1001);
        long t1 = newUser("2", 1001), t2 = newUser("2", 1001), t3 = newUser("2", 1001), t4 = newUser("2", 1001);
        long activity = newActivity(admin, "活动" + admin, newType("读后感", 1, 1), newCategory("阅读"));

        // A batch of three, then a single add of a fourth, each answer "ok", giving four linked
        // teachers in id order.
        assertEquals("ok", ok(as(admin, json(post("/activity/newuseradd-batch"),
                "{\"activityId\":" + activity + ",\"teacherIds\":[" + t1 + "," + t2 + "," + t3 + "]}"))));
        assertEquals("ok", ok(as(admin, at("/activity/newuseradd", "id", t4, "activityId", activity))));
        assertEquals(List.of(t1, t2, t3, t4), teachers(activity));
        // Each of the four gets one discussion with content, owned by that teacher, titled after
        // the activity and tied to school 1001.
        assertEquals(Long.valueOf(4), jdbcTemplate.queryForObject("SELECT COUNT(*) FROM bd_discussion d JOIN bd_content c"
                + " ON c.discussion_id = d.id JOIN bd_activity_discussion ad ON ad.discussion_id = d.id WHERE ad.activity_id = ?"
                + " AND d.user_id = ad.teacher_id AND d.title = ? AND d.school_id = 1001", Long.class, activity, "活动" + admin));

        // The upload names t1 and t3 plus one name that matches no one. Afterwards only t1 and t3
        // remain: t2 and t4 are removed, and the unknown name adds nothing.
        assertEquals("成功", ok(as(admin, multipart("/activity/uploadData")
                .file(names("名单.xls", "user" + t1, "user" + t3, "nobody" + t1)).param("activityId", String.valueOf(activity)))));
        assertEquals(List.of(t1, t3), teachers(activity));
    }

    @Test
    public void aTeacherWithoutSchoolIsLeftOutOfTheBatch() throws Exception {
        long admin = newUser("2", 1001);
        // noSchool is created with school 0 and is left out, while t1 in the same batch is still
        // added; the call still answers "ok".
        long t1 = newUser("2", 1001), noSchool = newUser("2", 0);
        long activity = newActivity(admin, "活动" + admin, newType("读后感", 1, 1), newCategory("阅读"));
        assertEquals("ok", ok(as(admin, json(post("/activity/newuseradd-batch"),
                "{\"activityId\":" + activity + ",\"teacherIds\":[" + noSchool + "," + t1 + "]}"))));
        assertEquals(List.of(t1), teachers(activity));
    }

    @Test
    public void theUploadMustBeAnXlsListOfTeachers() throws Exception {
        long admin = newUser("2", 1001);
        // The bytes are a valid HSSF sheet, yet the .xlsx name alone is enough for "必须上传excel文件",
        // so the check goes by the file name.
        mvc.perform(as(admin, multipart("/activity/uploadData").file(names("名单.xlsx", "user" + admin)).param("activityId", "1")))
                .andExpect(status().isBadRequest()).andExpect(jsonPath("$.message").value("必须上传excel文件"));
        // A sheet with only its header row gives 400 "没有老师信息".
        mvc.perform(as(admin, multipart("/activity/uploadData").file(names("名单.xls")).param("activityId", "1")))
                .andExpect(status().isBadRequest()).andExpect(jsonPath("$.message").value("没有老师信息"));
    }
}
