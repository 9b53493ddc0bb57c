package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.QuartzTaskUtils;
import cn.syvatec.estateplat.register.common.util.WwException;
import com.alnerex.config.AppConfig;
import java.time.Duration;
import java.util.Properties;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.core.env.Environment;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stop 40 (cron): 003's scheduled tasks that QuartzTaskUtilsTest leaves, run through the QuartzTaskUtils bean of the
 * started program against the stand-ins of the systems they ask (YkqStandIn, TaxIntegrateStandIn, AcceptanceStandIn),
 * on this test's rows (ids CRN-*).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ExtendWith(OutputCaptureExtension.class)
class EstateplatCronTest {

    private static final String REGION = Constants.register_dwdm;

    @Autowired
    private QuartzTaskUtils tasks;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private Environment environment;
    @LocalServerPort
    private int port;

    @AfterEach
    void deleteData() {
        setting("register.dwdm", environment.getProperty("register.dwdm"));
        setting("liaoning.sqbdcjchbl.sfts", "false");
        for (String table : new String[] {"wct_jy_djxx:sfxxid", "wct_jy_jfxx:jfxxid", "gx_yy_zd_dsf:dm", "gx_yy_zd_jfxm:sfxmdm",
            "gx_yy_zd_sfzh:zsdwdm", "gx_yy_jkgl:id", "gx_yy_xtjr:id", "gx_yy_jksx:id", "gx_yy_sqxx:sqid", "gx_yy_sqxx_hq:qlrid",
            "gx_yy_fj_yq:yqid", "gx_yy_ystzzt:id", "gx_yy_qlr:qlrid", "gx_yy_sqxx_spxx:slbh", "gx_yy_fjxm:xmid", "gx_yy_fjxx:fjid"}) {
            jdbc.update("delete from " + table.split(":")[0] + " where " + table.split(":")[1] + " like 'CRN-%'");
        }
    }

    private static void setting(String key, String value) {
        Properties settings = new Properties();
        settings.setProperty(key, value);
        AppConfig.setConfiguration(settings);
    }

    /** The one-card platform's token interface (ykq.token.key) at its stand-in, for this program's region. */
    private void tokenInterface() {
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jryhmc, jryhmm) values ('CRN-J1', ?, 'ykq', 'host', ?, 'CRN-YKQ', 'x')",
                REGION, "http://localhost:" + port + "/estateplat-ykq");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('CRN-J1', ?, '${host}/token', 'ykq.token.key', 'ykq')", REGION);
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('CRN-J1', 'CRN-J1', 'tokenDj3EventManagerImpl')");
    }

    /**
     * hqzsdwxx, hqsfxmxx, hqsfzhxx (Yangzhou's, register.dwdm 321200) take the platform's collecting units, fee items and
     * payee accounts (those of the fees billed through it) over, the ones kept before marked deleted; another region's
     * program asks nothing; without the platform's token interface the task fails (0014) and keeps what it had.
     */
    @Test
    void theCataloguesOfTheOneCardPlatformAreTakenOver() {
        jdbc.update("insert into wct_jy_djxx (sfxxid, slbh, zsdwdm, zsdwmc, sfdwmc, sfrzh, sfrkhyh, sfrkhyhwddm) values"
                + " ('CRN-D1', 'CRN-SL1', 'CRN-ZS1', '扬州不动产登记中心', '扬州市财政局', 'CRN-6222', '扬州银行', 'CRN-313')");
        jdbc.update("insert into wct_jy_jfxx (jfxxid, sfxxid, slbh, sfxmdm, sfxmmc, jedwmc, sfxmbz) values"
                + " ('CRN-J1', 'CRN-D1', 'CRN-SL1', 'CRN-XM1', '登记费', '元', '住宅')");
        jdbc.update("insert into gx_yy_zd_dsf (id, dm, mc, zdlx, sjly, isDelete) values ('CRN-OLD', 'CRN-ZS0', '旧单位', 'ZSDW', 'YKQ', 0)");
        setting("register.dwdm", "320100");
        tasks.hqzsdwxx();
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_zd_dsf where dm = 'CRN-ZS1'", Integer.class));
        setting("register.dwdm", "321200");
        assertEquals("0014", assertThrows(WwException.class, tasks::hqsfxmxx).getCode());
        tokenInterface();
        tasks.hqzsdwxx();
        tasks.hqsfxmxx();
        tasks.hqsfzhxx();
        assertEquals("扬州不动产登记中心 ZSDW 0", jdbc.queryForObject("select concat(mc, ' ', zdlx, ' ', isDelete) from gx_yy_zd_dsf"
                + " where dm = 'CRN-ZS1' and sjly = 'YKQ'", String.class));
        assertEquals(1, jdbc.queryForObject("select isDelete from gx_yy_zd_dsf where id = 'CRN-OLD'", Integer.class));
        assertEquals("CRN-ZS1 登记费 元 住宅", jdbc.queryForObject("select concat(zsdwdm, ' ', sfxmmc, ' ', dwmc, ' ', bz) from gx_yy_zd_jfxm"
                + " where sfxmdm = 'CRN-XM1' and isDelete = 0", String.class));
        assertEquals("扬州市财政局 CRN-6222 扬州银行 CRN-313", jdbc.queryForObject("select concat(skrqc, ' ', zsskrzh, ' ', skrkhh, ' ', skrkhhhh)"
                + " from gx_yy_zd_sfzh where zsdwdm = 'CRN-ZS1' and isDelete = 0", String.class));
    }

    /**
     * getjfztAndYs asks the platform for the orders of the unpaid applications of the self-review types (znsh.sqlxdm); the
     * platform knows them unpaid, so none is approved (slzt stays); an application of another type is not asked.
     */
    @Test
    void getjfztAndYsAsksThePlatformAndApprovesNoUnpaidApplication(CapturedOutput output) {
        tokenInterface();
        setting("znsh.sqlxdm", "CRN-LX");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt, jfzt, ywxtslbh, createDate) values"
                + " ('CRN-SQ1', 'CRN-SL1', 'CRN-LX', 1, '0', 'CRN-YW1', now()), ('CRN-SQ2', 'CRN-SL2', 'CRN-LY', 1, '0', 'CRN-YW2', now())");
        tasks.getjfztAndYs();
        assertTrue(output.getOut().contains("CRN-SL1:定时器getjfztAndYs 保存税款信息:[{"), output.getOut());
        assertTrue(output.getOut().contains("不满足审核通过"));
        assertFalse(output.getOut().contains("CRN-SL2:定时器getjfztAndYs"));
        assertEquals(1, jdbc.queryForObject("select slzt from gx_yy_sqxx where sqid = 'CRN-SQ1'", Integer.class));
    }

    /**
     * sqxxhqgx takes the signing flows still being signed (qszt 1) and marks the signers whose signing is done (qszt 2)
     * signed in the holders' records; a holder of the same flow still signing is left.
     */
    @Test
    void sqxxhqgxMarksTheDoneSignersOfTheFlowsBeingSigned() {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt, createDate) values ('CRN-SQ1', 'CRN-SL1', 'CRN-LX', 8, now())");
        jdbc.update("insert into gx_yy_fj_yq (yqid, slbh, qsrwid, qsrid, qszt, cjsj) values ('CRN-Y1', 'CRN-SL1', 'CRN-F1', 'CRN-Q1', '2', now()),"
                + " ('CRN-Y2', 'CRN-SL1', 'CRN-F1', 'CRN-Q2', '1', now())");
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz, sfqz, qlrlx) values ('CRN-Q1', 'CRN-SL1', 1, '0', '1'), ('CRN-Q2', 'CRN-SL1', 1, '0', '2')");
        tasks.sqxxhqgx();
        assertEquals("1", jdbc.queryForObject("select sfqz from gx_yy_sqxx_hq where qlrid = 'CRN-Q1'", String.class));
        assertEquals("0", jdbc.queryForObject("select sfqz from gx_yy_sqxx_hq where qlrid = 'CRN-Q2'", String.class));
    }

    /**
     * bengbuGetWsxxAndSys asks the tax system for the paid taxes of each application whose push is complete (ystzzt 2): none
     * are paid there, so its state stays; an application without a contract (mmhth) fails its row (the pool keeps the
     * exception), and the task still ends (it waited for ever before).
     */
    @Test
    void bengbuGetWsxxAndSysAsksTheTaxSystemAndEndsWhenARowFails(CapturedOutput output) {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt, mmhth, jyid, createDate) values ('CRN-SQ1', 'CRN-SL1', 'CRN-LX', 1, 'CRN-HT1', 'CRN-JY1', now()),"
                + " ('CRN-SQ9', 'CRN-SL9', 'CRN-LX', 1, null, null, now())");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrlx, sxh) values ('CRN-Q1', 'CRN-SQ1', 'CRN-SL1', '完税甲', '1', 1),"
                + " ('CRN-Q9', 'CRN-SQ9', 'CRN-SL9', '完税乙', '1', 1)");
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz, sfqz, qlrlx) values ('CRN-Q1', 'CRN-SL1', 1, '1', '1'), ('CRN-Q9', 'CRN-SL9', 1, '1', '1')");
        jdbc.update("insert into gx_yy_ystzzt (id, slbh, sqid, zt) values ('CRN-Z1', 'CRN-SL1', 'CRN-SQ1', 2), ('CRN-Z2', 'CRN-SL9', 'CRN-SQ9', 2)");
        assertTimeoutPreemptively(Duration.ofSeconds(60), tasks::bengbuGetWsxxAndSys);
        assertTrue(output.getOut().contains("未获取到完税信息"), output.getOut());
        assertFalse(output.getOut().contains("申请信息不存在====>slbh:CRN-SL1"));
        assertEquals(2, jdbc.queryForObject("select zt from gx_yy_ystzzt where id = 'CRN-Z1'", Integer.class));
    }

    /**
     * tsSqxxAndFjxx (liaoning.sqbdcjchbl.sfts) pushes the applications that the enterprises' platform brought (sqxxly 19,
     * slzt 0, made 900 s ago or more) to the registration's acceptance (its number kept, slzt 1), then their files; the switch
     * off: nothing is pushed.
     */
    @Test
    void tsSqxxAndFjxxPushesTheEnterprisePlatformsApplications(CapturedOutput output) {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt, sqxxly, qydm, createDate) values"
                + " ('CRN-SQ1', 'CRN-SL1', 'CRN-LX', 0, 19, ?, now() - interval 1 hour), ('CRN-SQ2', 'CRN-SL2', 'CRN-LX', 0, 19, ?, now())", REGION, REGION);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('CRN-A1', ?, 'crnsl', 'host', ?)", REGION, "http://localhost:" + port + "/acceptance");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('CRN-A1', ?, '${host}/initSqxx', 'wwsq.ts.sqxx.url', 'crnsl'),"
                + " ('CRN-A2', ?, '${host}/tsFjxx', 'wwsq.ts.fjxx.url', 'crnsl')", REGION, REGION);
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlx, dm) values ('CRN-XM1', 'CRN-SQ1', '1', '1')");
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, fjlx, create_date) values ('CRN-FJ1', 'CRN-XM1', 'CRN-SQ1', 'sqs.pdf', '1', now())");
        tasks.tsSqxxAndFjxx();
        assertEquals(0, jdbc.queryForObject("select slzt from gx_yy_sqxx where sqid = 'CRN-SQ1'", Integer.class));
        setting("liaoning.sqbdcjchbl.sfts", "true");
        tasks.tsSqxxAndFjxx();
        assertTrue(output.getOut().contains("推送到登记,slbh:CRN-SL1"), output.getOut());
        assertTrue(output.getOut().contains("附件信息，推送到登记结果:\"0000\""), output.getOut());
        assertFalse(output.getOut().contains("slbh:CRN-SL2"));
        assertEquals(1, jdbc.queryForObject("select slzt from gx_yy_sqxx where sqid = 'CRN-SQ1'", Integer.class));
        assertEquals(0, jdbc.queryForObject("select slzt from gx_yy_sqxx where sqid = 'CRN-SQ2'", Integer.class));
    }

    /**
     * jfljfs reads the applications in tax state 8, their holders and fees; without the tax system's interface
     * (swxt.pay.url) no tax message goes out, so neither does the fee message, which only follows one.
     */
    @Test
    void jfljfsSendsNoFeeMessageWithoutATaxMessage(CapturedOutput output) {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt, swzt, zl, createDate) values ('CRN-SQ1', 'CRN-SL1', 'CRN-LX', 1, '8', 'CRN Road 1', now())");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx, qlrlxdh, sxh) values"
                + " ('CRN-Q1', 'CRN-SQ1', 'CRN-SL1', '缴费甲', 'CRN-ZJH1', '1', '13800000000', 1)");
        jdbc.update("insert into wct_jy_djxx (sfxxid, slbh, qlrlb, hj) values ('CRN-D1', 'CRN-SL1', '1', 80)");
        tasks.jfljfs();
        String out = output.getOut();
        assertTrue(out.contains("djxxList：[{") && out.substring(out.indexOf("djxxList：[{")).contains("CRN-D1"), out);
        assertFalse(out.contains("开始发送昆山缴税短信参数") || out.contains("开始发送昆山缴费短信参数：Sms"));
    }
}
