package cn.syvatec.estateplat.analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cn.syvatec.estateplat.analysis.dao.BdcXxcxjlDao;
import cn.syvatec.estateplat.analysis.utils.ExcelUtil;
import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.model.server.core.BdcXxcxjl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;
import org.springframework.web.servlet.FrameworkServlet;

/**
 * 004_analysis's writes and sheets: a query record saved through the part's DAO (BaseDao's insert), where a record that
 * the database refuses is reported to the caller as a failure and not as one row written; and the task list's sheet
 * (ExcelUtil), with its header in 12 points and its rows in 10.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class AnalysisQueryRecordsAndSheetsTest {

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private javax.servlet.ServletContext servletContext;

    @BeforeEach
    @AfterEach
    void deleteData() {
        jdbc.update("delete from bdc_xxcxjl where jlid like 'A4R-%'");
    }

    @Test
    void aQueryRecordTheDatabaseRefusesIsNotReportedAsSaved() {
        WebApplicationContext analysis = WebApplicationContextUtils.getWebApplicationContext(servletContext,
                FrameworkServlet.SERVLET_CONTEXT_PREFIX + "analysis");
        BdcXxcxjlDao dao = analysis.getBean(BdcXxcxjlDao.class);
        BdcXxcxjl record = new BdcXxcxjl();
        record.setJlid("A4R-J1");
        record.setCxrmc("A4R张三");
        assertEquals(1, dao.saveBdcXxcxjl(record));
        // the same record id again: the primary key refuses it
        assertThrows(DataAccessException.class, () -> dao.saveBdcXxcxjl(record));
        assertEquals(1, jdbc.queryForObject("select count(*) from bdc_xxcxjl where jlid = 'A4R-J1'", Integer.class));
    }

    @Test
    void theTaskSheetsRowsAreInTheBodyFont() {
        Map<String, Object> column = new HashMap<>();
        column.put("value", "受理编号");
        column.put("key", "slbh");
        Map<String, Object> row = new HashMap<>();
        row.put("slbh", "A4R-2026-0001");
        Workbook workbook = ExcelUtil.ExportExcel(List.of(column), List.of(row));
        Sheet sheet = workbook.getSheetAt(0);
        assertEquals("A4R-2026-0001", sheet.getRow(1).getCell(0).getStringCellValue());
        assertEquals(12, workbook.getFontAt(sheet.getRow(0).getCell(0).getCellStyle().getFontIndexAsInt()).getFontHeightInPoints());
        assertEquals(10, workbook.getFontAt(sheet.getRow(1).getCell(0).getCellStyle().getFontIndexAsInt()).getFontHeightInPoints());
    }
}
