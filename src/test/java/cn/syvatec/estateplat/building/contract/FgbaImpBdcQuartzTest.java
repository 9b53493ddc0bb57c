/*
 * Tests the scheduled import of housing-system contracts into filings. The task bean and its
 * schedule live in the web context of the contract servlet, not in the root context, so the test
 * fetches both from there. It checks the cron expression, then calls the task once directly and
 * inspects the filings, house rows and buyers it writes or updates. Filing BA1 for HS1, with
 * status 0, exists before each test.
 */
package cn.syvatec.estateplat.building.contract;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.building.contract.web.quartz.FgbaImpBdcQuartz;

import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.scheduling.config.CronTask;
import org.springframework.scheduling.config.ScheduledTaskHolder;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * 006_contract's Quartz task FgbaImpBdcQuartz, scheduled in the part's context, importing this test's own
 * housing-management contracts (fg_htfyxx) into the filings.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class FgbaImpBdcQuartzTest {

    /**
     * The servlet is picked by qualifier because its child web context holds the task bean and its
     * scheduler.
     */
    @Autowired
    @Qualifier("contractServlet")
    private ServletRegistrationBean<DispatcherServlet> contractServlet;
    @Autowired
    private JdbcTemplate jdbc;

    @BeforeEach
    void insertData() {
        deleteData();
        ContractFilingTest.insertHouses(jdbc);
        jdbc.update("insert into htba_spf (baid, htbh, bazt) values ('H10CT-BA1', 'H10CT-HT1', '0')");
        jdbc.update("insert into htba_fwxx (fwxxid, baid, fwid, bdcdyh) values ('H10CT-FX1', 'H10CT-BA1', 'H10CT-HS1', 'H10CT-DYH1')");
    }

    @AfterEach
    void deleteData() {
        ContractFilingTest.deleteAll(jdbc);
    }

    @Test
    void importsTheHousingSystemsContractsOnItsSchedule() {
        WebApplicationContext part = contractServlet.getServlet().getWebApplicationContext();
        // Some ScheduledTaskHolder in that context must hold a cron task with this expression,
        // which fires at second 0 of minutes 0 and 30 of every hour.
        assertTrue(part.getBeansOfType(ScheduledTaskHolder.class).values().stream()
                .flatMap(holder -> holder.getScheduledTasks().stream())
                .anyMatch(task -> task.getTask() instanceof CronTask
                        && "0 0/30 * * * ?".equals(((CronTask) task.getTask()).getExpression())));

        // HTBA1 names unit DYH1, which is already filed as BA1. HTBA2 names DYH2, which has no
        // filing yet.
        jdbc.update("insert into fg_htfyxx (htbabm, bdcdyh, xmldfh, msr, gmrzjhm, gmrlxdh, htbazt) values"
                + " ('H10CT-HTBA1', 'H10CT-DYH1', '1号楼101', '张三', 'H10CT-ZJH1', '13800000001', '已备案'),"
                + " ('H10CT-HTBA2', 'H10CT-DYH2', '1号楼102', '赵六', 'H10CT-ZJH2', '13800000002', '已备案')");
        // Calling the task directly avoids waiting for the schedule.
        part.getBean(FgbaImpBdcQuartz.class).fgbaQuartz();

        // The existing filing's status becomes "1", and no second filing is created for HTBA1
        // (checked below).
        assertEquals("1", jdbc.queryForObject("select bazt from htba_spf where baid = 'H10CT-BA1'", String.class));
        // The new filing takes htbh from htbabm and fwzl from xmldfh. Its house is found by unit
        // number, which gives HS2.
        Map<String, Object> filing = jdbc.queryForMap("select baid, bazt, fwzl, slbh from htba_spf where htbh = 'H10CT-HTBA2'");
        assertEquals("1", filing.get("bazt"));
        assertEquals("1号楼102", filing.get("fwzl"));
        assertEquals("H10CT-HS2", jdbc.queryForObject("select fwid from htba_fwxx where baid = ?", String.class, filing.get("baid")));
        // The buyer comes from msr and gmrzjhm, and gets mmrlx "0".
        Map<String, Object> buyer = jdbc.queryForMap("select qlrmc, zjh, lxdh, mmrlx from htba_qlr where baid = ?", filing.get("baid"));
        assertEquals("赵六", buyer.get("qlrmc"));
        assertEquals("H10CT-ZJH2", buyer.get("zjh"));
        assertEquals("0", buyer.get("mmrlx"));
        assertEquals(0, jdbc.queryForObject("select count(*) from htba_spf where htbh = 'H10CT-HTBA1'", Integer.class));
    }

    @Test
    void skipsAContractWhoseUnitNoHouseHolds() {
        // No house has unit H10CT-NONE, so the contract is skipped. The run must also leave the
        // unrelated filing BA1 at status "0".
        jdbc.update("insert into fg_htfyxx (htbabm, bdcdyh, msr, htbazt) values ('H10CT-HTBA3', 'H10CT-NONE', '钱七', '已备案')");
        contractServlet.getServlet().getWebApplicationContext().getBean(FgbaImpBdcQuartz.class).fgbaQuartz();
        assertEquals(0, jdbc.queryForObject("select count(*) from htba_spf where htbh = 'H10CT-HTBA3'", Integer.class));
        assertEquals("0", jdbc.queryForObject("select bazt from htba_spf where baid = 'H10CT-BA1'", String.class));
    }
}
