/* Stand-in for the in-house framework's Excel (.xls) reader: first row = headers, one map of texts per data row. */
package com.we.core.web.util;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JxlExcelParseUtil {
    public static List<Map<String, Object>> parseExcel(int sheetIndex, InputStream in) throws IOException {
        List<Map<String, Object>> list = new ArrayList<>();
        try (HSSFWorkbook wb = new HSSFWorkbook(in)) {
            Sheet sheet = wb.getSheetAt(sheetIndex);
            Row header = sheet.getRow(sheet.getFirstRowNum());
            if (header == null) {
                return list;
            }
            for (int r = sheet.getFirstRowNum() + 1; r <= sheet.getLastRowNum(); r++) {
                Row row = sheet.getRow(r);
                if (row == null) {
                    continue;
                }
                Map<String, Object> map = new LinkedHashMap<>();
                boolean blank = true;
                for (int c = header.getFirstCellNum(); c < header.getLastCellNum(); c++) {
                    String name = text(header.getCell(c)).trim();
                    if (name.isEmpty()) {
                        continue;
                    }
                    String value = text(row.getCell(c));
                    blank &= value.trim().isEmpty();
                    map.put(name, value);
                }
                if (!blank) {
                    list.add(map);
                }
            }
        }
        return list;
    }

    private static String text(Cell cell) {
        if (cell == null) {
            return "";
        }
        int type = cell.getCellType();
        if (type == Cell.CELL_TYPE_FORMULA) {
            type = cell.getCachedFormulaResultType();
        }
        switch (type) {
            case Cell.CELL_TYPE_NUMERIC:
                return BigDecimal.valueOf(cell.getNumericCellValue()).stripTrailingZeros().toPlainString();
            case Cell.CELL_TYPE_STRING:
                return cell.getStringCellValue();
            case Cell.CELL_TYPE_BOOLEAN:
                return String.valueOf(cell.getBooleanCellValue());
            default:
                return "";
        }
    }
}
