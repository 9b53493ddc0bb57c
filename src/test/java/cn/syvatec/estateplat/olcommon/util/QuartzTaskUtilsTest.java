package cn.syvatec.estateplat.olcommon.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import java.util.LinkedHashMap;
import java.util.Map;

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
            CronTrigger trigger = (CronTrigger) scheduler.getTrigger(TriggerKey.triggerKey(entry.getKey()));
            assertEquals(environment.getProperty(entry.getValue()), trigger.getCronExpression(), entry.getKey());
        }
        JobKey orgAddHmd = scheduler.getTrigger(TriggerKey.triggerKey("orgAddHmdTrigger")).getJobKey();
        Object invoker = scheduler.getJobDetail(orgAddHmd).getJobDataMap().get("methodInvoker");
        assertEquals("orgAddHmd", ((MethodInvokingJobDetailFactoryBean) invoker).getTargetMethod());
    }

    /** getJfzt, run by the scheduler, reads the unpaid orders (jfzt 0) that are active (ddzt 1). */
    @Test
    void getJfztReadsTheUnpaidActiveOrders(CapturedOutput output) throws Exception {
        jdbcTemplate.update("DELETE FROM wct_jy_ddxx WHERE ddbh LIKE 'QTU%'");
        String insert = "INSERT INTO wct_jy_ddxx (ddbh, jfzt, ddzt, ddje, ddsj, slbh) VALUES (?, ?, ?, ?, now(), ?)";
        jdbcTemplate.update(insert, "QTU-UNPAID-1", "0", "1", 120.5, "SLBH-1");
        jdbcTemplate.update(insert, "QTU-UNPAID-2", "0", "1", 30, "SLBH-2");
        jdbcTemplate.update(insert, "QTU-PAID", "1", "1", 80, "SLBH-3");
        jdbcTemplate.update(insert, "QTU-CLOSED", "0", "0", 10, "SLBH-4");
        JobKey getJfzt = scheduler.getTrigger(TriggerKey.triggerKey("jfztTrigger")).getJobKey();
        scheduler.triggerJob(getJfzt);
        for (int i = 0; i < 100 && !output.getOut().contains("定时查询缴费状态执行"); i++) {
            Thread.sleep(100);
        }
        String line = output.getOut().substring(output.getOut().indexOf("定时查询缴费状态执行"));
        line = line.substring(0, line.indexOf('\n'));
        assertTrue(line.contains("QTU-UNPAID-1") && line.contains("QTU-UNPAID-2"), line);
        assertFalse(line.contains("QTU-PAID") || line.contains("QTU-CLOSED"), line);
    }
}
