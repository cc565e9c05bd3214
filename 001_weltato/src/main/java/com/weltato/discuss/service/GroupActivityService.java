/*
 * Returns a group's activity rows page by page and exports all of them as an .xls download. The
 * sheet has a title cell merged across columns 0 to 11, a header row of four columns, and one data
 * row per activity starting at row index 2. Each data row is filled from the map keys userName,
 * schoolName, className and title.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.GroupActivityDao;
import com.we.core.db.page.Page;

import java.io.IOException;
import java.io.OutputStream;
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

@Service
public class GroupActivityService {

	@Autowired
	private GroupActivityDao groupActivityDao;

	public List<Map<String, Object>> listGroupActivity(long groupId, Page page) {
		return groupActivityDao.listGroupActivity(groupId, page);
	}

	public void exportExcelGroup(long groupId,Page page, HttpServletResponse response) {
		
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet sheet = wb.createSheet("活动数据");
		HSSFRow row1 = sheet.createRow(0);
		HSSFCell cell = row1.createCell(0);
		cell.setCellValue("阅读活动");
		//合并单元格
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 11));
		 //设置列头
		HSSFRow row2 = sheet.createRow(1);
		row2.createCell(0).setCellValue("学生姓名");
		row2.createCell(1).setCellValue("学校");
		row2.createCell(2).setCellValue("班级");
		row2.createCell(3).setCellValue("所属主题");
		//获取数据
		List<Map<String,Object>> list=groupActivityDao.listGroupActivity(groupId);
		for(int i=0;i<list.size();i++){
			HSSFRow rowNew = sheet.createRow(2+i);
			// Each value is converted with toString, so every row from the DAO must contain all
			// four keys with non-null values.
			rowNew.createCell(0).setCellValue(list.get(i).get("userName").toString());
			rowNew.createCell(1).setCellValue(list.get(i).get("schoolName").toString());
			rowNew.createCell(2).setCellValue(list.get(i).get("className").toString());
			rowNew.createCell(3).setCellValue(list.get(i).get("title").toString());
		}
		OutputStream output = null;
		try {
			output = response.getOutputStream();
			// The response is reset before the attachment headers are set, so the client receives
			// the file name groupId.xls with the Excel content type. An IOException is only
			// printed, and the response is left as written so far.
			response.reset();
			response.setHeader("Content-disposition", "attachment; filename=" + groupId + ".xls");
			response.setContentType("application/msexcel");
			wb.write(output);
			output.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
}
