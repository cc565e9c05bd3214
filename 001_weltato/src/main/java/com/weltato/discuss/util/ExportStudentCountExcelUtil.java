/*
 * Builds an .xls workbook of per-student statistics with Apache POI and streams it to the HTTP
 * response as a file download. The sheet has a merged title row, a header row of nine column
 * labels, and one data row per CountListEntity starting at the third row. encodeByBrowser prepares
 * the download file name according to the request's User-Agent.
 */
package com.weltato.discuss.util;

import com.weltato.discuss.entity.CountListEntity;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.CellRangeAddress;

public class ExportStudentCountExcelUtil {

    public static void exportExcel(HttpServletRequest request, HttpServletResponse response, List<CountListEntity> list, String fileName) throws IOException{
        //1.创建Workbook
        HSSFWorkbook wb = new HSSFWorkbook();
        //2.创建Sheet
        HSSFSheet sheet = wb.createSheet("\u6210\u7ee9\u8868");
        //3.创建Row(行)
        //3.1创建标题行
        HSSFRow row1 = sheet.createRow(0);
        HSSFCell cell = row1.createCell(0);
        cell.setCellValue("\u5b66\u751f\u7edf\u8ba1\u4e00\u89c8\u8868");
        // Merges row 0 across columns 0 to 8, matching the nine columns written below.
        sheet.addMergedRegion(new CellRangeAddress(0,0,0,8));
        //3.2创建第二行
        HSSFRow row2 = sheet.createRow(1);
        row2.createCell(0).setCellValue("\u5b66\u751f\u59d3\u540d");
        row2.createCell(1).setCellValue("\u4f5c\u54c1");
        row2.createCell(2).setCellValue("\u56de\u5e16");
        row2.createCell(3).setCellValue("\u5e73\u5747\u661f\u7ea7");
        row2.createCell(4).setCellValue("\u603b\u5b57\u6570");
        row2.createCell(5).setCellValue("\u83b7\u5f97\u9c9c\u82b1");
        row2.createCell(6).setCellValue("\u83b7\u5f97\u8bc4\u8bba");
        row2.createCell(7).setCellValue("\u8bc4\u8bba\u4ed6\u4eba");
        row2.createCell(8).setCellValue("\u9001\u9c9c\u82b1\u6570");
        //3.3数据部分
        for (int i = 0;i<list.size();i++){
            //第三行开始赋值
            HSSFRow rowNew = sheet.createRow(2+i);
            // The row index is 2+i because rows 0 and 1 hold the title and header; for example,
            // the first entity goes to row 2. The column order here must match the header cells
            // above.
            rowNew.createCell(0).setCellValue(list.get(i).getName().toString());
            rowNew.createCell(1).setCellValue(list.get(i).getOpusNumber());
            rowNew.createCell(2).setCellValue(list.get(i).getRepliesNumber());
            rowNew.createCell(3).setCellValue(list.get(i).getStarCount());
            rowNew.createCell(4).setCellValue(list.get(i).getWordNumber());
            rowNew.createCell(5).setCellValue(list.get(i).getGetFlower());
            rowNew.createCell(6).setCellValue(list.get(i).getGetComment());
            rowNew.createCell(7).setCellValue(list.get(i).getCommentOthPerson());
            rowNew.createCell(8).setCellValue(list.get(i).getSendFlower());
        }
        OutputStream output = response.getOutputStream();
        // reset clears any headers set earlier, so the download headers are set after this call.
        response.reset();
        // The .xls extension is appended after encoding, so the fileName argument should not
        // include it.
        response.setHeader("Content-disposition", "attachment; filename=\"" + encodeByBrowser(request, fileName) +
                ".xls" + "\" ");
        response.setContentType("application/msexcel");
        // Writes the whole workbook to the stream and then closes the response stream.
        wb.write(output);
        output.close();
    }

    public static String encodeByBrowser(HttpServletRequest request,String filename) {
        String fileName = "";
        try {
            // A User-Agent containing MSIE after position 0 selects URL encoding; other browsers
            // get the UTF-8 bytes reread as ISO-8859-1, so the header carries raw UTF-8 bytes.
            if (request.getHeader("User-Agent").toUpperCase().indexOf("MSIE") > 0) {   //IE浏览器
                fileName = URLEncoder.encode(filename,"UTF-8");
            } else {  //其他浏览器
                fileName = new String(filename.getBytes("UTF-8"), "ISO8859-1");
            }
        } catch (UnsupportedEncodingException e) {
            // If the encoding fails, the name returned stays empty.
            e.printStackTrace();
        }
        return fileName;
    }


}
