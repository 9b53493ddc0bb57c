package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.QuartzTaskUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;
import java.io.IOException;
import java.time.Duration;
import java.util.Properties;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stop 41 (left): jobs earlier stops left partly running, on this test's rows (LEFT-*): jfljfs through Suzhou's tax
 * system's payment address (SzSwxtStandIn), pdfQlxxExport's old-registration branch (BdcdjRestStandIn), and
 * bengbuGetWsxxAndSys' step to the tax receipts.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ExtendWith(OutputCaptureExtension.class)
class EstateplatLeftTest {

    @Autowired
    private QuartzTaskUtils tasks;
    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @LocalServerPort
    private int port;

    @AfterEach
    void deleteRows() {
        AppConfig.setConfiguration(new Properties() {{ setProperty("whole.test.data", "false"); setProperty("is.sms.tz.ysry", "false"); }});
        for (String table : new String[] {"gx_yy_jkgl:id", "gx_yy_xtjr:id", "gx_yy_jksx:id", "gx_yy_sqxx:sqid", "gx_yy_sqxx_kz:sqid", "gx_yy_qlr:qlrid", "gx_yy_sqxx_hq:qlrid",
            "wct_jy_hsxx:hsxxid", "wct_jy_hsxxmx:hsxxmxid", "wct_jy_djxx:sfxxid", "gx_yy_ystzzt:id", "gd_dy:dyid", "gd_dyh_rel:relid",
            "gd_bdc_ql_rel:relid", "gd_fwsyq:qlid", "gd_qlr:qlrid", "gd_fw:fwid", "gd_tdsyq:qlid", "gd_td:tdid",
            "gx_yy_zd_sqlx:id", "gx_yy_role_org_rel:roleOrgRelId", "gx_yy_role:roleId", "gx_yy_user:userGuid", "gx_yy_org_user_rel:userOrgRelId",
            "gx_yy_user_role_rel:userRoleRelId"}) {
            jdbc.update("delete from " + table.split(":")[0] + " where " + table.split(":")[1] + " like 'LEFT-%'");
        }
    }

    private void system(String id, String region, String host, String... rows) {
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values (?, ?, ?, 'host', ?)", id, region, id, "http://localhost:" + port + host);
        for (int i = 0; i < rows.length; i += 2) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, ?)", id + i, region, "${host}" + rows[i + 1], rows[i], id);
        }
    }

    /**
     * jfljfs asks Suzhou's tax system for each holder's payment address (swxt.pay.url): the buyer, whose taxes are
     * assessed, is told his taxes, then the fees; the seller, without taxes, nothing; the application is marked told and
     * not taken again.
     */
    @Test
    void jfljfsTellsTheHoldersWithTaxesTheirTaxesAndFeesOnce() {
        system("LEFT-X1", Constants.register_dwdm, "/szswxt", "swxt.pay.url", "/fcjyxx");
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('LEFT-X10', 'LEFT-X10', 'szSwxtServiceImpl')");
        system("LEFT-X2", Constants.register_dwdm, "/hlw-currency", "hlw.sendmsg.currency.url", "/rest/v1.0/sms/send");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt, swzt, zl, jyid, createDate) values ('LEFT-SQ1', 'LEFT-SL1', 'LEFT-LX', 1, '8', 'LEFT路1号', 'LEFT-JY1', now())");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx, qlrlxdh, sxh) values ('LEFT-Q1', 'LEFT-SQ1', 'LEFT-SL1', '买方', 'LEFT-ZJ1', '1', '13900004111', 1),"
                + " ('LEFT-Q2', 'LEFT-SQ1', 'LEFT-SL1', '卖方', 'LEFT-ZJ2', '2', '13900004112', 2)");
        jdbc.update("insert into wct_jy_hsxx (hsxxid, ywxtslbh, qlrlb, sjyzhj) values ('LEFT-H1', 'LEFT-SL1', '1', 300)");
        jdbc.update("insert into wct_jy_djxx (sfxxid, slbh, qlrlb, hj) values ('LEFT-D1', 'LEFT-SL1', '1', 80)");
        tasks.jfljfs();
        tasks.jfljfs();
        String sent = "/hlw-currency/rest/v1.0/sms/sent?phone=";
        String buyer = rest.getForObject(sent + "13900004111", String.class);
        assertTrue(buyer.contains("已核定税款") && buyer.contains("已核定登记费") && buyer.split("\",").length == 2, buyer);
        assertEquals("[]", rest.getForObject(sent + "13900004112", String.class));
        assertEquals("1", jdbc.queryForObject("select sfyfssfdx from gx_yy_sqxx_kz where sqid = 'LEFT-SQ1'", String.class));
    }

    /**
     * pdfQlxxExport of an old (transition) mortgage (gd_dy: no registered mortgage of the project) prints the old house
     * right with its house and the old land right with its parcel.
     */
    @Test
    void anOldMortgagesRightsArePrintedWithTheirHouseAndParcel() throws IOException {
        String region = "320197";
        system("LEFT-X3", region, "/bdcdjrest/rest/v2/", "public.query.dyaqlist", "dyaqlist", "public.query.getGdFwCqxxByGdDy", "getGdFwCqxxByGdDy",
                "public.query.getGdTdCqxxByGdDy", "getGdTdCqxxByGdDy", "public.query.dyaq", "dyaq", "public.query.cf", "cf");
        jdbc.update("insert into gd_dy (dyid, proid, dyqr, iszx) values ('LEFT-GDY1', 'LEFT-GP1', 'LEFT银行', 0)");
        jdbc.update("insert into gd_dyh_rel (relid, gdid, tdid, bdcdyh) values ('LEFT-R1', 'LEFT-FW1', 'LEFT-TD1', '320197LEFT001GB00001F00010101')");
        jdbc.update("insert into gd_bdc_ql_rel (relid, bdcid, qlid) values ('LEFT-B1', 'LEFT-FW1', 'LEFT-GDY1'), ('LEFT-B2', 'LEFT-FW1', 'LEFT-GFW1'), ('LEFT-B3', 'LEFT-TD1', 'LEFT-GTD1')");
        jdbc.update("insert into gd_fwsyq (qlid, fczh, zl, iszx) values ('LEFT-GFW1', 'LEFT房001', 'LEFT老街1号', 0)");
        jdbc.update("insert into gd_qlr (qlrid, qlid, qlr, qlrzjh, qlrlx) values ('LEFT-GQ1', 'LEFT-GFW1', '老房主', 'LEFT-ZJ9', 'qlr')");
        jdbc.update("insert into gd_fw (fwid, qlid, fwzl, jzmj) values ('LEFT-FW1', 'LEFT-GFW1', 'LEFT老街1号101室', 90.5)");
        jdbc.update("insert into gd_tdsyq (qlid, tdzh, tdid, qlr, zzrq, iszx) values ('LEFT-GTD1', 'LEFT土001', 'LEFT-TD1', '老房主', '2070-05-05', 0)");
        jdbc.update("insert into gd_td (tdid, zl, yt, zdmj) values ('LEFT-TD1', 'LEFT地块', 'LEFT住宅用地', 1200)");
        byte[] pdf = rest.getForObject("/estateplat/api/v2/pdfExportModel/pdfQlxxExport?xzqydm=" + region + "&proid=LEFT-GP1&username=LEFTclerk", byte[].class);
        try (org.apache.pdfbox.pdmodel.PDDocument document = org.apache.pdfbox.pdmodel.PDDocument.load(pdf)) {
            String printed = new org.apache.pdfbox.text.PDFTextStripper().getText(document).replaceAll("\\s", "");
            for (String shown : new String[] {"LEFT房001", "LEFT-ZJ9", "LEFT老街1号101室", "90.5", "LEFT土001", "LEFT地块", "LEFT住宅用地", "2070-05-05"}) {
                assertTrue(printed.contains(shown), shown + " in " + printed);
            }
        }
    }

    /**
     * bengbuGetWsxxAndSys goes on to an application's tax receipts once its paid taxes are had (getWsxxBySlbh answers
     * 核税已完成; the code's own sample answers, whole.test.data, stand for a paid filing): its state then 4 (GET_SYS_COMPLETION_STATUS).
     */
    @Test
    void bengbuGetWsxxAndSysAsksTheReceiptsOfAPaidFiling(CapturedOutput output) {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt, mmhth, jyid, createDate) values ('LEFT-SQ2', 'LEFT-SL2', 'LEFT-LX', 1, 'LEFT-HT2', 'LEFT-JY2', now())");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrlx, sxh) values ('LEFT-Q3', 'LEFT-SQ2', 'LEFT-SL2', '完税丙', '1', 1)");
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz, sfqz, qlrlx) values ('LEFT-Q3', 'LEFT-SL2', 1, '1', '1')");
        jdbc.update("insert into gx_yy_ystzzt (id, slbh, sqid, zt) values ('LEFT-Z2', 'LEFT-SL2', 'LEFT-SQ2', 2)");
        AppConfig.setConfiguration(new Properties() {{ setProperty("whole.test.data", "true"); }});
        assertTimeoutPreemptively(Duration.ofSeconds(60), tasks::bengbuGetWsxxAndSys);
        assertTrue(output.getOut().contains("获取三要素成功"), output.getOut());
        assertEquals(Constants.GET_SYS_COMPLETION_STATUS, jdbc.queryForObject("select zt from gx_yy_ystzzt where id = 'LEFT-Z2'", Integer.class));
    }

    /**
     * sendYsMsg (is.sms.tz.ysry on) tells the reviewers (users of a role not admin) of the bank that made an application
     * awaiting pre-review (slzt 8, a type with sfxyys 1) its number by text message; one not awaiting it: no one; no number: 0001.
     */
    @Test
    void sendYsMsgTellsTheBanksReviewersOfAnApplicationAwaitingPreReview() {
        AppConfig.setConfiguration(new Properties() {{ setProperty("is.sms.tz.ysry", "true"); }});
        system("LEFT-X4", Constants.register_dwdm, "/hlw-currency", "hlw.sendmsg.currency.url", "/rest/v1.0/sms/send");
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, sfxyys) values ('LEFT-L1', 'LEFT-YS', 'LEFT预审', '1')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt, createOrgId) values ('LEFT-SQ3', 'LEFT-SL3', 'LEFT-YS', 8, 'LEFT-ORG'), ('LEFT-SQ4', 'LEFT-SL4', 'LEFT-YS', 1, 'LEFT-ORG')");
        jdbc.update("insert into gx_yy_role_org_rel (roleOrgRelId, orgId, roleId) values ('LEFT-RO1', 'LEFT-ORG', '5')");
        jdbc.update("insert into gx_yy_role (roleId, roleName, isAdmin) values ('LEFT-R1', 'LEFT预审员', 0)");
        jdbc.update("insert into gx_yy_user (userGuid, realName, userName, lxDh, isValid) values ('LEFT-U2', 'LEFT预审员', 'LEFT-U2', '13900004121', 1)");
        jdbc.update("insert into gx_yy_org_user_rel (userOrgRelId, orgId, userId) values ('LEFT-OU1', 'LEFT-ORG', 'LEFT-U2')");
        jdbc.update("insert into gx_yy_user_role_rel (userRoleRelId, userId, roleId) values ('LEFT-UR1', 'LEFT-U2', 'LEFT-R1')");
        String[] codes = new String[3];
        String[] asked = {"{\"slbh\":\"LEFT-SL3\"}", "{\"slbh\":\"LEFT-SL4\"}", "{}"};
        for (int i = 0; i < 3; i++) {
            codes[i] = JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/smsModel/sendYsMsg", EstateplatCalls.signedIn(jwtUtils, "LEFT-U1", 1),
                    JSON.parse(asked[i]))).getJSONObject("head").getString("code");
        }
        assertEquals("0000 0000 0001", String.join(" ", codes));
        String sent = rest.getForObject("/hlw-currency/rest/v1.0/sms/sent?phone=13900004121", String.class);
        assertTrue(sent.contains("受理编号LEFT-SL3的") && !sent.contains("LEFT-SL4"), sent);
    }
}
