/*
 * Builds per-student and class-average discussion statistics for one class, and can send them as
 * an .xls download. getClassAverage loads the class, copies its student count into the form and
 * asks the DAO for averages. list4Page and the private list fetch the class's students and merge
 * each student's DAO counts into that student's row map. Both list paths reuse the same form
 * object and overwrite its studentId before each DAO call. exportExcel lays out a sheet from the
 * unpaged list and writes it to the HTTP response.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.StudentStatisticDao;
import com.weltato.discuss.form.StudentStatisticListForm;
import com.weltato.user.entity.GradeEntity;
import com.weltato.user.service.GradeBaseService;
import com.weltato.user.service.UserBaseService;
import com.we.core.common.util.ConvertUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.MapUtil;
import com.we.core.db.page.Page;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.CellRangeAddress;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 学生统计数据
 */
@Service
public class StudentStatisticService {

    @Autowired
    private StudentStatisticDao studentStatisticDao;
    @Autowired
    private GradeBaseService gradeBaseService;
    @Autowired
    private UserBaseService userBaseService;

    /**
     * 班级平均分
     * 
     * @param studentStatisticListForm
     * @return
     */
    public Map<String, Object> getClassAverage(StudentStatisticListForm studentStatisticListForm) {
        // The class id gets no checkId here; instead, the class lookup result is validated on the
        // next step.
        long classId = studentStatisticListForm.getClassId();

        GradeEntity gradeEntity = gradeBaseService.get(classId);
        ExceptionUtil.checkEmpty(gradeEntity, "班级信息不能为空");

        // The class's student count travels to the average query inside the form, so it must be
        // set before the DAO call below.
        studentStatisticListForm.setStudentCount(gradeEntity.getStuNum());
        // Starts from an empty map, so the result holds only the fields the average query returns.
        Map<String, Object> map = MapUtil.map();
        return this.getStudentStatisticInfo4Average(map, studentStatisticListForm);
    }

    /**
     * 学生统计带分页
     * 
     * @param studentStatisticListForm
     * @return
     */
    public List<Map<String, Object>> list4Page(StudentStatisticListForm studentStatisticListForm, Page page) {
        long classId = studentStatisticListForm.getClassId();
        ExceptionUtil.checkId(classId, "班级Id不能为空");
        // Paging applies to the student rows, so statistics are queried only for students on the
        // current page.
        List<Map<String, Object>> listUser = userBaseService.listUser4Page(classId, page);
        // A class with no students raises a business exception instead of returning an empty list.
        ExceptionUtil.checkEmptyBEx(listUser, "没有查到班级中的学生");
        for (Map<String, Object> map : listUser) {
            // The DAO reads the student from the form, so the id is replaced for each row before
            // that row's query.
            studentStatisticListForm.setStudentId(ConvertUtil.obj2long(map.get("userId")));
            // Each returned row carries the user fields plus the statistic keys. A statistic key
            // with the same name as a user field overwrites it.
            map.putAll(this.getStudentStatisticInfo(map, studentStatisticListForm));
        }
        return listUser;
    }

    /**
     * 不带分页的学生统计
     * 
     * @param studentStatisticListForm
     * @return
     */
    private List<Map<String, Object>> list(StudentStatisticListForm studentStatisticListForm) {
        long classId = studentStatisticListForm.getClassId();
        ExceptionUtil.checkId(classId, "班级Id不能为空");
        // Same flow as list4Page but over the whole class; exportExcel relies on this to put every
        // student in the sheet.
        List<Map<String, Object>> listUser = userBaseService.listUser(classId);
        ExceptionUtil.checkEmptyBEx(listUser, "没有查到班级中的学生");
        for (Map<String, Object> map : listUser) { // 学生统计
            studentStatisticListForm.setStudentId(ConvertUtil.obj2long(map.get("userId")));
            map.putAll(this.getStudentStatisticInfo(map, studentStatisticListForm));
        }
        return listUser;
    }

    /**
     * 导出Excel
     * 
     * @param response
     * @param studentStatisticListForm
     */
    public void exportExcel(HttpServletResponse response, StudentStatisticListForm studentStatisticListForm) throws IOException {
        // The workbook is built fully in memory in the binary .xls format before anything is
        // written to the response.
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet("成绩表");
        // 第一行
        HSSFRow row1 = sheet.createRow(0);
        // The title goes in the first cell of row 0. The merge below spans columns 0 to 8,
        // matching the nine header columns.
        HSSFCell cell = row1.createCell(0);
        cell.setCellValue("学员考试成绩一览表");
        // 第二行
        sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 8));
        // The header order here must match the keys read into columns 0 to 8 in the loop below.
        HSSFRow row2 = sheet.createRow(1);
        row2.createCell(0).setCellValue("学生姓名");
        row2.createCell(1).setCellValue("作品");
        row2.createCell(2).setCellValue("回帖");
        row2.createCell(3).setCellValue("平均星级");
        row2.createCell(4).setCellValue("总字数");
        row2.createCell(5).setCellValue("获得鲜花");
        row2.createCell(6).setCellValue("获得评论");
        row2.createCell(7).setCellValue("评论他人");
        row2.createCell(8).setCellValue("送鲜花数");
        // 查出数据
        List<Map<String, Object>> list = this.list(studentStatisticListForm);
        // Excel中显示的数据
        for (int i = 0; i < list.size(); i++) {
            // Data starts after the title and header rows, so student i goes to row 2+i; the first
            // student lands in the sheet's third row.
            HSSFRow rowNew = sheet.createRow(2 + i);
            // Values are written as text via toString. Each row must carry all nine keys with
            // non-null values, or toString throws a NullPointerException.
            rowNew.createCell(0).setCellValue(list.get(i).get("name").toString());
            rowNew.createCell(1).setCellValue(list.get(i).get("opusCount").toString());
            rowNew.createCell(2).setCellValue(list.get(i).get("repliesCount").toString());
            rowNew.createCell(3).setCellValue(list.get(i).get("starCount").toString());
            rowNew.createCell(4).setCellValue(list.get(i).get("wordNumber").toString());
            rowNew.createCell(5).setCellValue(list.get(i).get("getFlower").toString());
            rowNew.createCell(6).setCellValue(list.get(i).get("getComment").toString());
            rowNew.createCell(7).setCellValue(list.get(i).get("commentOthPerson").toString());
            rowNew.createCell(8).setCellValue(list.get(i).get("sendFlower").toString());
        }
        // The workbook is complete at this point, so a failure while building it never touches the
        // response.
        OutputStream output = response.getOutputStream();
        response.reset();
        // The file name is URL-encoded as UTF-8 so the non-ASCII name survives in the header;
        // ".xls" is appended after encoding.
        response.setHeader("Content-disposition", "attachment; filename=" + URLEncoder.encode("学生统计", "UTF-8") + ".xls");
        response.setContentType("application/msexcel");
        // The whole workbook is streamed, then the stream is closed, which ends the response body.
        wb.write(output);
        output.close();
    }

    /**
     * 查询各种数量
     * 
     * @param map
     * @param studentStatisticListForm
     * @return [个人统计信息] <br>
     */
    public Map<String, Object> getStudentStatisticInfo(Map<String, Object> map, StudentStatisticListForm studentStatisticListForm) {
        // Mutates the caller's map and returns that same map. DAO values overwrite any keys
        // already present.
        map.putAll(studentStatisticDao.getStudentStatisticInfo(studentStatisticListForm));
        return map;
    }

    /**
     * 查询各种平均数
     * 
     * @param map
     * @param studentStatisticListForm
     * @return [个人统计信息] <br>
     */
    public Map<String, Object> getStudentStatisticInfo4Average(Map<String, Object> map, StudentStatisticListForm studentStatisticListForm) {
        // Same merge as getStudentStatisticInfo, but with the average figures the DAO computes
        // from the form's class data.
        map.putAll(studentStatisticDao.getStudentStatisticInfo4Average(studentStatisticListForm));
        return map;
    }

}
