/*
 * Checks the scheduled jobs in the application's Quartz scheduler. It confirms that each named
 * trigger carries the cron expression of its property and that firing a job on demand reads or
 * changes the expected rows. Each job test seeds rows under its own id prefix, replaces the
 * AppConfig settings the job reads, and fires the job with triggerJob. It then polls the captured
 * output or the database, because triggerJob returns before the job runs on a scheduler thread.
 * The await helper gives each condition about ten seconds.
 */
package cn.syvatec.estateplat.olcommon.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import com.alnerex.config.AppConfig;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.quartz.CronTrigger;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.TriggerKey;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.core.env.Environment;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.scheduling.quartz.MethodInvokingJobDetailFactoryBean;

/** 003's scheduled tasks (QuartzTaskUtils) run in the program's Quartz scheduler on their triggers' settings. */
@SpringBootTest(classes = EstateplatApplication.class)
@ExtendWith(OutputCaptureExtension.class)
class QuartzTaskUtilsTest {

    @Autowired
    private Scheduler scheduler;

    @Autowired
    private Environment environment;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Test
    void eachTaskIsScheduledOnTheCronOfItsSetting() throws Exception {
        // Maps trigger names to the property keys of their cron expressions, and LinkedHashMap
        // keeps the checks in the listed order.
        Map<String, String> settings = new LinkedHashMap<>();
        settings.put("blhjtjTrigger", "quartz.blhjtj.time");
        settings.put("cxsqxxTrigger", "quartz.moveCxsqxx.time");
        settings.put("jfljhqTrigger", "quartz.jfjsljhq.time");
        settings.put("jfztTrigger", "quartz.jfzt.time");
        settings.put("jfztJkztTrigger", "quartz.jfzt.jkzt.time");
        settings.put("orgAddHmdTrigger", "quartz.addHmd.time");
        settings.put("orgDeleteHmdTrigger", "quartz.deleteHmd.time");
        settings.put("saveSkxxTrigger", "quartz.save.skxx.time");
        settings.put("syThSqTrigger", "quartz.sythsq.time");
        settings.put("tsSqxxAndFjTrigger", "quartz.ts.sqxx.fj.time");
        settings.put("tzSfxmxxTrigger", "quartz.tzSfxmxx.time");
        settings.put("tzSfzhxxTrigger", "quartz.tzSfzhxx.time");
        settings.put("tzZsdwxxTrigger", "quartz.tzZsdwxx.time");
        settings.put("wsxxTrigger", "quartz.wsxx.time");
        settings.put("yqztTrigger", "quartz.sqxx.hq.sfqz.time");
        for (Map.Entry<String, String> entry : settings.entrySet()) {
            // The cast expects every listed trigger to be a CronTrigger, and an unknown trigger
            // name gives null, which fails at the next call.
            CronTrigger trigger = (CronTrigger) scheduler.getTrigger(TriggerKey.triggerKey(entry.getKey()));
            // The trigger name is the assertion message, so a mismatch names its trigger.
            assertEquals(environment.getProperty(entry.getValue()), trigger.getCronExpression(), entry.getKey());
        }
        // Goes from trigger to job key to job detail, whose methodInvoker entry holds the
        // MethodInvokingJobDetailFactoryBean that names the method the job calls.
        JobKey orgAddHmd = scheduler.getTrigger(TriggerKey.triggerKey("orgAddHmdTrigger")).getJobKey();
        Object invoker = scheduler.getJobDetail(orgAddHmd).getJobDataMap().get("methodInvoker");
        assertEquals("orgAddHmd", ((MethodInvokingJobDetailFactoryBean) invoker).getTargetMethod());
    }

    /** getJfzt, run by the scheduler, reads the unpaid orders (jfzt 0) that are active (ddzt 1). */
    @Test
    void getJfztReadsTheUnpaidActiveOrders(CapturedOutput output) throws Exception {
        // Clears QTU rows left by earlier runs so the job's output lists only this run's orders.
        jdbcTemplate.update("DELETE FROM wct_jy_ddxx WHERE ddbh LIKE 'QTU%'");
        String insert = "INSERT INTO wct_jy_ddxx (ddbh, jfzt, ddzt, ddje, ddsj, slbh) VALUES (?, ?, ?, ?, now(), ?)";
        // Four orders cover the cases: two unpaid and active (jfzt 0, ddzt 1), one paid, and one
        // with ddzt 0, and only the first two should be read.
        jdbcTemplate.update(insert, "QTU-UNPAID-1", "0", "1", 120.5, "SLBH-1");
        jdbcTemplate.update(insert, "QTU-UNPAID-2", "0", "1", 30, "SLBH-2");
        jdbcTemplate.update(insert, "QTU-PAID", "1", "1", 80, "SLBH-3");
        jdbcTemplate.update(insert, "QTU-CLOSED", "0", "0", 10, "SLBH-4");
        JobKey getJfzt = scheduler.getTrigger(TriggerKey.triggerKey("jfztTrigger")).getJobKey();
        scheduler.triggerJob(getJfzt);
        // Polls every 100 ms, at most 100 times, for the job's log line.
        for (int i = 0; i < 100 && !output.getOut().contains("定时查询缴费状态执行"); i++) {
            Thread.sleep(100);
        }
        // Cuts the output to the one line that starts at the marker, so order numbers printed
        // elsewhere cannot satisfy the checks.
        String line = output.getOut().substring(output.getOut().indexOf("定时查询缴费状态执行"));
        line = line.substring(0, line.indexOf('\n'));
        assertTrue(line.contains("QTU-UNPAID-1") && line.contains("QTU-UNPAID-2"), line);
        assertFalse(line.contains("QTU-PAID") || line.contains("QTU-CLOSED"), line);
    }

    /** saveSkxxBySw takes the 受理编号s whose tax flow is complete (ystzzt 2) among the application types of znsh.sqlxdm. */
    @Test
    void saveSkxxBySwTakesTheCompleteApplicationsOfItsTypes(CapturedOutput output) throws Exception {
        // The job reads LQT-LX and LQT-LY as the application types from the replaced settings.
        Properties settings = new Properties();
        settings.setProperty("znsh.sqlxdm", "LQT-LX,LQT-LY");
        AppConfig.setConfiguration(settings);
        jdbcTemplate.update("DELETE FROM gx_yy_sqxx WHERE sqid LIKE 'LQT%'");
        jdbcTemplate.update("DELETE FROM gx_yy_ystzzt WHERE id LIKE 'LQT%'");
        // LQT-SL1 (type LQT-LX, zt 2) matches, LQT-SL2 has the right type but zt 1, and LQT-SL3
        // has zt 2 but type LQT-LZ outside the list, so only LQT-SL1 should be taken.
        jdbcTemplate.update("INSERT INTO gx_yy_sqxx (sqid, slbh, sqlx) VALUES ('LQT-1', 'LQT-SL1', 'LQT-LX'), ('LQT-2', 'LQT-SL2', 'LQT-LX'),"
                + " ('LQT-3', 'LQT-SL3', 'LQT-LZ')");
        jdbcTemplate.update("INSERT INTO gx_yy_ystzzt (id, slbh, zt) VALUES ('LQT-Z1', 'LQT-SL1', 2), ('LQT-Z2', 'LQT-SL2', 1), ('LQT-Z3', 'LQT-SL3', 2)");
        try {
            scheduler.triggerJob(scheduler.getTrigger(TriggerKey.triggerKey("saveSkxxTrigger")).getJobKey());
            // The marker includes "[{", so the wait ends only on a log line that starts with a
            // non-empty list of objects.
            await(() -> output.getOut().contains("定时器 保存税款信息:[{"));
            String line = output.getOut().substring(output.getOut().indexOf("定时器 保存税款信息:[{"));
            line = line.substring(0, line.indexOf('\n'));
            assertTrue(line.contains("LQT-SL1"), line);
            assertFalse(line.contains("LQT-SL2") || line.contains("LQT-SL3"), line);
        } finally {
            jdbcTemplate.update("DELETE FROM gx_yy_sqxx WHERE sqid LIKE 'LQT%'");
            jdbcTemplate.update("DELETE FROM gx_yy_ystzzt WHERE id LIKE 'LQT%'");
        }
    }

    /** orgAddHmd blacklists a bank (role 5) that holds an unpaid application of last month's days; orgDeleteHmd frees a paid one. */
    @Test
    void orgAddHmdAndOrgDeleteHmdKeepTheBanksBlacklist() throws Exception {
        // Turns on both jobs and sets anhui.yzsfjf.sjd to 1-28, and the application below is dated
        // day 10, which lies in that range.
        Properties settings = new Properties();
        settings.setProperty("anhui.addHmd.sfkq", "true");
        settings.setProperty("anhui.deleteHmd.sfkq", "true");
        settings.setProperty("anhui.yzsfjf.sjd", "1-28");
        AppConfig.setConfiguration(settings);
        jdbcTemplate.update("DELETE FROM gx_yy_hmd WHERE bmid LIKE 'QTO%'");
        jdbcTemplate.update("DELETE FROM gx_yy_organize WHERE orgId LIKE 'QTO%'");
        jdbcTemplate.update("DELETE FROM gx_yy_sqxx WHERE sqid LIKE 'QTS%'");
        // QTO-1 has roleId 5 and its name appears in the unpaid application's qlrmc, so the add
        // job should blacklist it.
        jdbcTemplate.update("INSERT INTO gx_yy_organize (orgId, orgName, roleId) VALUES ('QTO-1', 'QT未缴银行', '5')");
        // createDate is day 10 of the previous month at midnight, so a run on any day of June
        // gives 10 May 00:00.
        jdbcTemplate.update("INSERT INTO gx_yy_sqxx (sqid, slbh, qlrmc, jfzt, createDate) VALUES ('QTS-1', 'QTS-SL1', '张三,QT未缴银行', '0', ?)",
                LocalDate.now().minusMonths(1).withDayOfMonth(10).atStartOfDay());
        // QTO-H2 is already blacklisted (zt 1) for QTO-2, which has no unpaid application, so the
        // delete job should set it to 0.
        jdbcTemplate.update("INSERT INTO gx_yy_hmd (id, bmid, bmmc, zt, xzjslx) VALUES ('QTO-H2', 'QTO-2', 'QT已缴银行', '1', '5')");

        scheduler.triggerJob(scheduler.getTrigger(TriggerKey.triggerKey("orgAddHmdTrigger")).getJobKey());
        // Waits for exactly one active blacklist row for QTO-1 before the delete job runs, so the
        // final check sees the add job's row.
        await(() -> jdbcTemplate.queryForList("SELECT zt FROM gx_yy_hmd WHERE bmid = 'QTO-1' AND zt = '1'").size() == 1);
        scheduler.triggerJob(scheduler.getTrigger(TriggerKey.triggerKey("orgDeleteHmdTrigger")).getJobKey());
        await(() -> "0".equals(jdbcTemplate.queryForObject("SELECT zt FROM gx_yy_hmd WHERE id = 'QTO-H2'", String.class)));
        // The delete job must leave QTO-1 blacklisted, because its application is still unpaid.
        assertEquals("1", jdbcTemplate.queryForObject("SELECT zt FROM gx_yy_hmd WHERE bmid = 'QTO-1'", String.class));
    }

    /** sythsq marks the missed appointments (booked for a past day) 3 and sends their applications back (slzt 3). */
    @Test
    void sythsqSendsTheMissedAppointmentsApplicationsBack() throws Exception {
        // Sets quartz.sythsq.isOpen to true in the settings the job reads.
        Properties settings = new Properties();
        settings.setProperty("quartz.sythsq.isOpen", "true");
        AppConfig.setConfiguration(settings);
        jdbcTemplate.update("DELETE FROM gx_yy_yyxx WHERE yyh LIKE 'QTY%'");
        jdbcTemplate.update("DELETE FROM gx_yy_sqxx WHERE sqid LIKE 'QTY%'");
        // One appointment in the past and one far in the future, both with yyzt 0 and each tied to
        // an application with slzt 1.
        jdbcTemplate.update("INSERT INTO gx_yy_yyxx (yyh, yyzt, yysj, slbh) VALUES ('QTY-PAST', '0', '2000-01-01', 'QTY-SL1'),"
                + " ('QTY-NEXT', '0', '2999-01-01', 'QTY-SL2')");
        jdbcTemplate.update("INSERT INTO gx_yy_sqxx (sqid, slbh, slzt) VALUES ('QTY-1', 'QTY-SL1', 1), ('QTY-2', 'QTY-SL2', 1)");

        scheduler.triggerJob(scheduler.getTrigger(TriggerKey.triggerKey("syThSqTrigger")).getJobKey());
        // The wait ends when the past appointment reaches yyzt 3, and the following lines check
        // the job's other changes.
        await(() -> "3".equals(jdbcTemplate.queryForObject("SELECT yyzt FROM gx_yy_yyxx WHERE yyh = 'QTY-PAST'", String.class)));
        assertEquals("3", jdbcTemplate.queryForObject("SELECT slzt FROM gx_yy_sqxx WHERE sqid = 'QTY-1'", String.class));
        assertEquals("预约失效，重新申请", jdbcTemplate.queryForObject("SELECT slxx FROM gx_yy_sqxx WHERE sqid = 'QTY-1'", String.class));
        // The future appointment and its application keep their values.
        assertEquals("0", jdbcTemplate.queryForObject("SELECT yyzt FROM gx_yy_yyxx WHERE yyh = 'QTY-NEXT'", String.class));
        assertEquals("1", jdbcTemplate.queryForObject("SELECT slzt FROM gx_yy_sqxx WHERE sqid = 'QTY-2'", String.class));
    }

    /**
     * Polls done every 100 ms up to 100 times, then asserts one last call, so a condition never
     * met fails the test.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(100);
        }
        assertTrue(done.call());
    }
}
