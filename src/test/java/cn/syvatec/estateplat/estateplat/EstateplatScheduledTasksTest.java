package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.plugs.security.InitDataListener;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.QuartzTaskUtils;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.register.common.util.WwException;
import com.alnerex.config.AppConfig;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.quartz.Scheduler;
import org.quartz.TriggerKey;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.core.env.Environment;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 003's scheduled tasks and what runs at startup: the tasks of the QuartzTaskUtils bean run against the stand-ins of the
 * systems they ask (YkqStandIn, TaxIntegrateStandIn, AcceptanceStandIn, SzSwxtStandIn, HlwCurrencyStandIn), the daily
 * task fired through its quartz trigger, and the dictionaries kept in Redis at startup, on this test's rows (ids TASK-...).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ExtendWith(OutputCaptureExtension.class)
class EstateplatScheduledTasksTest {

    private static final String REGION = Constants.register_dwdm;

    @Autowired
    private QuartzTaskUtils tasks;
    @Autowired
    private Scheduler scheduler;
    @Autowired
    private InitDataListener initDataListener;
    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private RedisUtils redisUtils;
    @Autowired
    private Environment environment;
    @LocalServerPort
    private int port;

    @BeforeEach
    @AfterEach
    void deleteData() {
        setting("register.dwdm", environment.getProperty("register.dwdm"));
        setting("liaoning.sqbdcjchbl.sfts", "false");
        setting("whole.test.data", "false");
        for (String table : new String[] {"wct_jy_djxx:sfxxid", "wct_jy_jfxx:jfxxid", "wct_jy_hsxx:hsxxid", "gx_yy_zd_dsf:dm", "gx_yy_zd_jfxm:sfxmdm",
            "gx_yy_zd_sfzh:zsdwdm", "gx_yy_jkgl:id", "gx_yy_xtjr:id", "gx_yy_jksx:id", "gx_yy_sqxx:sqid", "gx_yy_sqxx_kz:sqid", "gx_yy_sqxx_hq:qlrid",
            "gx_yy_fj_yq:yqid", "gx_yy_ystzzt:id", "gx_yy_qlr:qlrid", "gx_yy_sqxx_spxx:slbh", "gx_yy_fjxm:xmid", "gx_yy_fjxx:fjid",
            "gx_yy_cqcxsqxx:cqsqid", "gx_yy_cqcxsqxx_his:cqsqid", "gx_yy_zd_type:zdType", "gx_yy_org_xzq_rel:gxid"}) {
            jdbc.update("delete from " + table.split(":")[0] + " where " + table.split(":")[1] + " like 'TASK-%'");
        }
    }

    private static void setting(String key, String value) {
        Properties settings = new Properties();
        settings.setProperty(key, value);
        AppConfig.setConfiguration(settings);
    }

    private String row(String sql) {
        return jdbc.queryForObject(sql, String.class);
    }

    /** The one-card platform's token interface (ykq.token.key) at its stand-in, for this program's region. */
    private void tokenInterface() {
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jryhmc, jryhmm) values ('TASK-J1', ?, 'ykq', 'host', ?, 'TASK-YKQ', 'x')",
                REGION, "http://localhost:" + port + "/estateplat-ykq");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('TASK-J1', ?, '${host}/token', 'ykq.token.key', 'ykq')", REGION);
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('TASK-J1', 'TASK-J1', 'tokenDj3EventManagerImpl')");
    }

    /** A system (its address: this program's path) and its interfaces of the region, each a key and a path. */
    private void system(String id, String region, String host, String... rows) {
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values (?, ?, ?, 'host', ?)", id, region, id, "http://localhost:" + port + host);
        for (int i = 0; i < rows.length; i += 2) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, ?)", id + i, region, "${host}" + rows[i + 1], rows[i], id);
        }
    }

    /** At startup the dictionaries of each type and the organizations' regions are kept in Redis, a type's old entries dropped. */
    @Test
    void atStartupTheDictionariesAndTheOrganizationsRegionsAreKeptInRedis() {
        jdbc.update("insert into gx_yy_zd_type (zdType, dm, mc) values ('TASK-ZD', '1', '甲'), ('TASK-ZD', '2', '乙')");
        jdbc.update("insert into gx_yy_org_xzq_rel (gxid, bmid, xzqydm) values ('TASK-1', 'TASK-ORG', '320100')");
        redisUtils.hmset("GX_YY_ZD_TYPE:TASK-ZD", Collections.singletonMap("9", "gone"));
        try {
            // the root context hands it the servlet context at startup; here once more, after the rows are in
            initDataListener.setServletContext(null);
            assertEquals(Map.of("1", "甲", "2", "乙"), redisUtils.hmget("GX_YY_ZD_TYPE:TASK-ZD"));
            assertTrue(String.valueOf(redisUtils.get("GX_YY_ZD_TYPE:ORGXZQREL")).contains("TASK-ORG"));
        } finally {
            redisUtils.del("GX_YY_ZD_TYPE:TASK-ZD");
        }
    }

    /**
     * hqzsdwxx, hqsfxmxx, hqsfzhxx (Yangzhou's, register.dwdm 321200) take the platform's collecting units, fee items and
     * payee accounts (those of the fees billed through it) over, the ones kept before marked deleted; another region's
     * program asks nothing; without the platform's token interface the task fails (0014) and keeps what it had.
     */
    @Test
    void theCataloguesOfTheOneCardPlatformAreTakenOver() {
        jdbc.update("insert into wct_jy_djxx (sfxxid, slbh, zsdwdm, zsdwmc, sfdwmc, sfrzh, sfrkhyh, sfrkhyhwddm) values"
                + " ('TASK-D1', 'TASK-SL1', 'TASK-ZS1', '扬州不动产登记中心', '扬州市财政局', 'TASK-6222', '扬州银行', 'TASK-313')");
        jdbc.update("insert into wct_jy_jfxx (jfxxid, sfxxid, slbh, sfxmdm, sfxmmc, jedwmc, sfxmbz) values"
                + " ('TASK-J1', 'TASK-D1', 'TASK-SL1', 'TASK-XM1', '登记费', '元', '住宅')");
        jdbc.update("insert into gx_yy_zd_dsf (id, dm, mc, zdlx, sjly, isDelete) values ('TASK-OLD', 'TASK-ZS0', '旧单位', 'ZSDW', 'YKQ', 0)");
        setting("register.dwdm", "320100");
        tasks.hqzsdwxx();
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_zd_dsf where dm = 'TASK-ZS1'", Integer.class));
        setting("register.dwdm", "321200");
        assertEquals("0014", assertThrows(WwException.class, tasks::hqsfxmxx).getCode());
        tokenInterface();
        tasks.hqzsdwxx();
        tasks.hqsfxmxx();
        tasks.hqsfzhxx();
        assertEquals("扬州不动产登记中心 ZSDW 0", jdbc.queryForObject("select concat(mc, ' ', zdlx, ' ', isDelete) from gx_yy_zd_dsf"
                + " where dm = 'TASK-ZS1' and sjly = 'YKQ'", String.class));
        assertEquals(1, jdbc.queryForObject("select isDelete from gx_yy_zd_dsf where id = 'TASK-OLD'", Integer.class));
        assertEquals("TASK-ZS1 登记费 元 住宅", jdbc.queryForObject("select concat(zsdwdm, ' ', sfxmmc, ' ', dwmc, ' ', bz) from gx_yy_zd_jfxm"
                + " where sfxmdm = 'TASK-XM1' and isDelete = 0", String.class));
        assertEquals("扬州市财政局 TASK-6222 扬州银行 TASK-313", jdbc.queryForObject("select concat(skrqc, ' ', zsskrzh, ' ', skrkhh, ' ', skrkhhhh)"
                + " from gx_yy_zd_sfzh where zsdwdm = 'TASK-ZS1' and isDelete = 0", String.class));
    }

    /**
     * getjfztAndYs asks the platform for the orders of the unpaid applications of the self-review types (znsh.sqlxdm); the
     * platform knows them unpaid, so none is approved (slzt stays); an application of another type is not asked.
     */
    @Test
    void getjfztAndYsAsksThePlatformAndApprovesNoUnpaidApplication(CapturedOutput output) {
        tokenInterface();
        setting("znsh.sqlxdm", "TASK-LX");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt, jfzt, ywxtslbh, createDate) values"
                + " ('TASK-SQ1', 'TASK-SL1', 'TASK-LX', 1, '0', 'TASK-YW1', now()), ('TASK-SQ2', 'TASK-SL2', 'TASK-LY', 1, '0', 'TASK-YW2', now())");
        tasks.getjfztAndYs();
        assertTrue(output.getOut().contains("TASK-SL1:定时器getjfztAndYs 保存税款信息:[{"), output.getOut());
        assertTrue(output.getOut().contains("不满足审核通过"));
        assertFalse(output.getOut().contains("TASK-SL2:定时器getjfztAndYs"));
        assertEquals(1, jdbc.queryForObject("select slzt from gx_yy_sqxx where sqid = 'TASK-SQ1'", Integer.class));
    }

    /**
     * sqxxhqgx takes the signing flows still being signed (qszt 1) and marks the signers whose signing is done (qszt 2)
     * signed in the holders' records; a holder of the same flow still signing is left.
     */
    @Test
    void sqxxhqgxMarksTheDoneSignersOfTheFlowsBeingSigned() {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt, createDate) values ('TASK-SQ1', 'TASK-SL1', 'TASK-LX', 8, now())");
        jdbc.update("insert into gx_yy_fj_yq (yqid, slbh, qsrwid, qsrid, qszt, cjsj) values ('TASK-Y1', 'TASK-SL1', 'TASK-F1', 'TASK-Q1', '2', now()),"
                + " ('TASK-Y2', 'TASK-SL1', 'TASK-F1', 'TASK-Q2', '1', now())");
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz, sfqz, qlrlx) values ('TASK-Q1', 'TASK-SL1', 1, '0', '1'), ('TASK-Q2', 'TASK-SL1', 1, '0', '2')");
        tasks.sqxxhqgx();
        assertEquals("1", jdbc.queryForObject("select sfqz from gx_yy_sqxx_hq where qlrid = 'TASK-Q1'", String.class));
        assertEquals("0", jdbc.queryForObject("select sfqz from gx_yy_sqxx_hq where qlrid = 'TASK-Q2'", String.class));
    }

    /**
     * bengbuGetWsxxAndSys asks the tax system for the paid taxes of each application whose push is complete (ystzzt 2): none
     * are paid there, so its state stays; an application without a contract (mmhth) fails its row (the pool keeps the
     * exception), and the task still ends.
     */
    @Test
    void bengbuGetWsxxAndSysAsksTheTaxSystemAndEndsWhenARowFails(CapturedOutput output) {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt, mmhth, jyid, createDate) values ('TASK-SQ1', 'TASK-SL1', 'TASK-LX', 1, 'TASK-HT1', 'TASK-JY1', now()),"
                + " ('TASK-SQ9', 'TASK-SL9', 'TASK-LX', 1, null, null, now())");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrlx, sxh) values ('TASK-Q1', 'TASK-SQ1', 'TASK-SL1', '完税甲', '1', 1),"
                + " ('TASK-Q9', 'TASK-SQ9', 'TASK-SL9', '完税乙', '1', 1)");
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz, sfqz, qlrlx) values ('TASK-Q1', 'TASK-SL1', 1, '1', '1'), ('TASK-Q9', 'TASK-SL9', 1, '1', '1')");
        jdbc.update("insert into gx_yy_ystzzt (id, slbh, sqid, zt) values ('TASK-Z1', 'TASK-SL1', 'TASK-SQ1', 2), ('TASK-Z2', 'TASK-SL9', 'TASK-SQ9', 2)");
        assertTimeoutPreemptively(Duration.ofSeconds(60), tasks::bengbuGetWsxxAndSys);
        assertTrue(output.getOut().contains("未获取到完税信息"), output.getOut());
        assertFalse(output.getOut().contains("申请信息不存在====>slbh:TASK-SL1"));
        assertEquals(2, jdbc.queryForObject("select zt from gx_yy_ystzzt where id = 'TASK-Z1'", Integer.class));
    }

    /**
     * bengbuGetWsxxAndSys goes on to an application's tax receipts once its paid taxes are had (getWsxxBySlbh answers
     * 核税已完成; the code's own sample answers, whole.test.data, stand for a paid filing): its state then 4 (GET_SYS_COMPLETION_STATUS).
     */
    @Test
    void bengbuGetWsxxAndSysAsksTheReceiptsOfAPaidFiling(CapturedOutput output) {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt, mmhth, jyid, createDate) values ('TASK-SQ2', 'TASK-SL2', 'TASK-LX', 1, 'TASK-HT2', 'TASK-JY2', now())");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrlx, sxh) values ('TASK-Q3', 'TASK-SQ2', 'TASK-SL2', '完税丙', '1', 1)");
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz, sfqz, qlrlx) values ('TASK-Q3', 'TASK-SL2', 1, '1', '1')");
        jdbc.update("insert into gx_yy_ystzzt (id, slbh, sqid, zt) values ('TASK-Z2', 'TASK-SL2', 'TASK-SQ2', 2)");
        setting("whole.test.data", "true");
        assertTimeoutPreemptively(Duration.ofSeconds(60), tasks::bengbuGetWsxxAndSys);
        assertTrue(output.getOut().contains("获取三要素成功"), output.getOut());
        assertEquals(Constants.GET_SYS_COMPLETION_STATUS, jdbc.queryForObject("select zt from gx_yy_ystzzt where id = 'TASK-Z2'", Integer.class));
    }

    /**
     * tsSqxxAndFjxx (liaoning.sqbdcjchbl.sfts) pushes the applications that the enterprises' platform brought (sqxxly 19,
     * slzt 0, made 900 s ago or more) to the registration's acceptance (its number kept, slzt 1), then their files; the switch
     * off: nothing is pushed.
     */
    @Test
    void tsSqxxAndFjxxPushesTheEnterprisePlatformsApplications(CapturedOutput output) {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt, sqxxly, qydm, createDate) values"
                + " ('TASK-SQ1', 'TASK-SL1', 'TASK-LX', 0, 19, ?, now() - interval 1 hour), ('TASK-SQ2', 'TASK-SL2', 'TASK-LX', 0, 19, ?, now())", REGION, REGION);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('TASK-A1', ?, 'taskacc', 'host', ?)", REGION, "http://localhost:" + port + "/acceptance");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('TASK-A1', ?, '${host}/initSqxx', 'wwsq.ts.sqxx.url', 'taskacc'),"
                + " ('TASK-A2', ?, '${host}/tsFjxx', 'wwsq.ts.fjxx.url', 'taskacc')", REGION, REGION);
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlx, dm) values ('TASK-XM1', 'TASK-SQ1', '1', '1')");
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, fjlx, create_date) values ('TASK-FJ1', 'TASK-XM1', 'TASK-SQ1', 'sqs.pdf', '1', now())");
        tasks.tsSqxxAndFjxx();
        assertEquals(0, jdbc.queryForObject("select slzt from gx_yy_sqxx where sqid = 'TASK-SQ1'", Integer.class));
        setting("liaoning.sqbdcjchbl.sfts", "true");
        tasks.tsSqxxAndFjxx();
        assertTrue(output.getOut().contains("推送到登记,slbh:TASK-SL1"), output.getOut());
        assertTrue(output.getOut().contains("附件信息，推送到登记结果:\"0000\""), output.getOut());
        assertFalse(output.getOut().contains("slbh:TASK-SL2"));
        assertEquals(1, jdbc.queryForObject("select slzt from gx_yy_sqxx where sqid = 'TASK-SQ1'", Integer.class));
        assertEquals(0, jdbc.queryForObject("select slzt from gx_yy_sqxx where sqid = 'TASK-SQ2'", Integer.class));
    }

    /**
     * jfljfs reads the applications in tax state 8, their holders and fees; without the tax system's interface
     * (swxt.pay.url) no tax message goes out, so neither does the fee message, which only follows one.
     */
    @Test
    void jfljfsSendsNoFeeMessageWithoutATaxMessage(CapturedOutput output) {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt, swzt, zl, createDate) values ('TASK-SQ1', 'TASK-SL1', 'TASK-LX', 1, '8', 'TASK Road 1', now())");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx, qlrlxdh, sxh) values"
                + " ('TASK-Q1', 'TASK-SQ1', 'TASK-SL1', '缴费甲', 'TASK-ZJH1', '1', '13800000000', 1)");
        jdbc.update("insert into wct_jy_djxx (sfxxid, slbh, qlrlb, hj) values ('TASK-D1', 'TASK-SL1', '1', 80)");
        tasks.jfljfs();
        String out = output.getOut();
        assertTrue(out.contains("djxxList：[{") && out.substring(out.indexOf("djxxList：[{")).contains("TASK-D1"), out);
        assertFalse(out.contains("开始发送昆山缴税短信参数") || out.contains("开始发送昆山缴费短信参数：Sms"));
    }

    /**
     * jfljfs asks Suzhou's tax system for each holder's payment address (swxt.pay.url): the buyer, whose taxes are
     * assessed, is told his taxes, then the fees, by text message (hlw.sendmsg.currency.url); the seller, without taxes,
     * nothing; the application is marked told and not taken again.
     */
    @Test
    void jfljfsTellsTheHoldersWithTaxesTheirTaxesAndFeesOnce() {
        system("TASK-X1", REGION, "/szswxt", "swxt.pay.url", "/fcjyxx");
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('TASK-X10', 'TASK-X10', 'szSwxtServiceImpl')");
        system("TASK-X2", REGION, "/hlw-currency", "hlw.sendmsg.currency.url", "/rest/v1.0/sms/send");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt, swzt, zl, jyid, createDate) values ('TASK-SQ1', 'TASK-SL1', 'TASK-LX', 1, '8', 'TASK路1号', 'TASK-JY1', now())");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx, qlrlxdh, sxh) values ('TASK-Q1', 'TASK-SQ1', 'TASK-SL1', '买方', 'TASK-ZJ1', '1', '13900006011', 1),"
                + " ('TASK-Q2', 'TASK-SQ1', 'TASK-SL1', '卖方', 'TASK-ZJ2', '2', '13900006012', 2)");
        jdbc.update("insert into wct_jy_hsxx (hsxxid, ywxtslbh, qlrlb, sjyzhj) values ('TASK-H1', 'TASK-SL1', '1', 300)");
        jdbc.update("insert into wct_jy_djxx (sfxxid, slbh, qlrlb, hj) values ('TASK-D1', 'TASK-SL1', '1', 80)");
        tasks.jfljfs();
        tasks.jfljfs();
        String sent = "/hlw-currency/rest/v1.0/sms/sent?phone=";
        String buyer = rest.getForObject(sent + "13900006011", String.class);
        assertTrue(buyer.contains("已核定税款") && buyer.contains("已核定登记费") && buyer.split("\",").length == 2, buyer);
        assertEquals("[]", rest.getForObject(sent + "13900006012", String.class));
        assertEquals("1", jdbc.queryForObject("select sfyfssfdx from gx_yy_sqxx_kz where sqid = 'TASK-SQ1'", String.class));
    }

    /** An application without fees: once its taxes are told, it is marked told and its holder is not told again. */
    @Test
    void jfljfsMarksAnApplicationWithoutFeesToldOnceItsTaxesAreSent() {
        system("TASK-X1", REGION, "/szswxt", "swxt.pay.url", "/fcjyxx");
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('TASK-X10', 'TASK-X10', 'szSwxtServiceImpl')");
        system("TASK-X2", REGION, "/hlw-currency", "hlw.sendmsg.currency.url", "/rest/v1.0/sms/send");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt, swzt, zl, jyid, createDate) values ('TASK-SQ1', 'TASK-SL1', 'TASK-LX', 1, '8', 'TASK路1号', 'TASK-JY1', now())");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx, qlrlxdh, sxh) values ('TASK-Q1', 'TASK-SQ1', 'TASK-SL1', '买方', 'TASK-ZJ1', '1', '13900006013', 1)");
        jdbc.update("insert into wct_jy_hsxx (hsxxid, ywxtslbh, qlrlb, sjyzhj) values ('TASK-H1', 'TASK-SL1', '1', 300)");
        tasks.jfljfs();
        tasks.jfljfs();
        String buyer = rest.getForObject("/hlw-currency/rest/v1.0/sms/sent?phone=13900006013", String.class);
        assertTrue(buyer.contains("已核定税款") && buyer.split("\",").length == 1, buyer);
        assertEquals("1", jdbc.queryForObject("select sfyfssfdx from gx_yy_sqxx_kz where sqid = 'TASK-SQ1'", String.class));
    }

    /**
     * The daily task cxsqxxTrigger (QuartzTaskUtils.moveHisCxsqxx) moves the authorizations ended or made invalid to the
     * history, marked invalid there (GxYyCqcxsqxxDao.queryWxCxsqxx); one in force stays.
     */
    @Test
    void theDailyTaskMovesTheAuthorizationsNoLongerInForceToTheHistory() throws Exception {
        jdbc.update("insert into gx_yy_cqcxsqxx (cqsqid, sqjssj, sfyx) values ('TASK-CQ1', now() - interval 1 day, '1'),"
                + " ('TASK-CQ2', now() + interval 1 day, '1'), ('TASK-CQ3', now() + interval 1 day, '0')");
        scheduler.triggerJob(scheduler.getTrigger(TriggerKey.triggerKey("cxsqxxTrigger")).getJobKey());
        for (int i = 0; i < 100 && !"1".equals(row("select count(*) from gx_yy_cqcxsqxx where cqsqid like 'TASK-%'")); i++) {
            Thread.sleep(100);
        }
        assertEquals("TASK-CQ1:0,TASK-CQ3:0", row("select group_concat(concat(cqsqid, ':', sfyx) order by cqsqid) from gx_yy_cqcxsqxx_his where cqsqid like 'TASK-%'"));
        assertEquals("TASK-CQ2", row("select group_concat(cqsqid) from gx_yy_cqcxsqxx where cqsqid like 'TASK-%'"));
    }
}
