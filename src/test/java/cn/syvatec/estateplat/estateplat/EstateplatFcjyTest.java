package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Issues 21/22, stop 40 (fcjy): the tax systems' house-transaction jobs on this test's own data (ids FCJY-...): an
 * application FCJY-SL1 (contract FCJY-HT1, transaction FCJY-JY1) of a buyer 王五 and a seller 赵六, the buyer's deed tax
 * declared (gx_yy_sqxx_sw) and paid at the tax system (jssw_qswsxx, its e-ticket); the interface rows point at the
 * stand-ins of the Jiangsu tax system relayed by the one-card platform (YkqStandIn) and of Suzhou's (SzSwxtStandIn).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatFcjyTest {

    private static final String BUYER = "320102199001014001";
    private static final String TICKET = "332010040000000001";

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @Autowired
    private RedisUtils redisUtils;
    @LocalServerPort
    private int port;

    @BeforeEach
    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_zd_sqlx where id like 'FCJY-%'");
        if (jdbc.update("delete from gx_yy_zd_dz where id like 'FCJY-%'") > 0) {
            redisUtils.del("GX_YY_ZD_DZ:JSSW:JYHTLX");
        }
        redisUtils.del("TSXT:JSSWFCJY-SL1");
        jdbc.update("delete from gx_yy_sqxx_htxx where sqid like 'FCJY-%'");
        jdbc.update("delete from gx_yy_fwxx where sqid like 'FCJY-%'");
        for (String table : new String[]{"gx_yy_sqxx", "gx_yy_qlr", "gx_yy_sqxx_sw", "gx_yy_sqxx_fpxx", "gx_yy_fj_yq"}) {
            jdbc.update("delete from " + table + " where slbh like 'FCJY-%'");
        }
        jdbc.update("delete from jssw_qswsxx where sjbh like 'FCJY-%'");
        jdbc.update("delete from jssw_rwjs where sjbh like 'FCJY-%'");
        jdbc.update("delete from gx_yy_fjxx where sqid like 'FCJY-%'");
        jdbc.update("delete from gx_yy_fjxm where sqid like 'FCJY-%'");
        jdbc.update("delete from gx_yy_fjxx_jhjl where fjid like 'FCJY-%'");
        for (String table : new String[]{"gx_yy_jkgl", "gx_yy_jksx", "gx_yy_xtjr"}) {
            jdbc.update("delete from " + table + " where id like 'FCJY-%'");
        }
    }

    // a paid deed tax's certificate (qswspzhq) is fetched for the buyer and kept as the application's attachment; with the
    // contact slip of the declared taxes (qswspzhqAndQslxdhq) both are listed; an application of nothing paid: 200733;
    // without slbh: 20021
    @Test
    void theDeedTaxCertificateAndContactSlipAreFetchedAndKept() {
        insertApplication();
        insertYkqRows("qswspzhq", "qslxdhq");
        assertEquals("0000", code(post("/v2/queryJsswFcjyModel/qswspzhq", slbh("FCJY-SL1"))));
        assertTrue(pdf(jdbc.queryForObject("select fjmc from gx_yy_fjxx where fjid = ?", String.class, "JSSW:" + TICKET)));
        JSONObject both = post("/v2/queryJsswFcjyModel/qswspzhqAndQslxdhq", slbh("FCJY-SL1"));
        assertEquals("JSSW:" + TICKET + ",JSSW:QSLXD-FCJY-SL1-" + BUYER, both.getJSONObject("data").getJSONArray("fjxxList").stream()
                .map(one -> ((JSONObject) one).getString("fjid")).reduce((a, b) -> a + "," + b).orElse(""), both.toJSONString());
        jdbc.update("delete from jssw_qswsxx where sjbh = 'FCJY-SL1'");
        assertEquals("200733", code(post("/v2/queryJsswFcjyModel/qswspzhq", slbh("FCJY-SL1"))));
        assertEquals("20021", code(post("/v2/queryJsswFcjyModel/qswspzhq", new JSONObject())));
    }

    // an invoice the application recorded is answered with its buyer (fpxxhq: fhm 0); another number: fhm 1; without the
    // tax office's code the code asks nothing: 0007
    @Test
    void anInvoiceIsAnsweredByItsCodeAndNumber() {
        insertApplication();
        insertYkqRows("fpxxhq");
        jdbc.update("insert into gx_yy_sqxx_fpxx (id, sqid, slbh, qlrid, fpdm, fphm, pmje) values ('FCJY-FP1', 'FCJY-SQ1', 'FCJY-SL1', 'FCJY-Q1', '032001900111', '00004001', '1500000')");
        JSONObject asked = JSON.parseObject("{\"sjbh\":\"FCJY-SL1\",\"fpdm\":\"032001900111\",\"fphm\":\"00004001\",\"swjgdm\":\"13201000000\"}");
        JSONObject invoice = post("/v2/queryJsswFcjyModel/fpxxhq", asked).getJSONObject("data").getJSONArray("fpxxfhList").getJSONObject(0);
        assertEquals("0/1500000/王五/" + BUYER, invoice.getString("fhm") + "/" + invoice.getString("zje") + "/" + invoice.getString("nsrmc") + "/"
                + invoice.getString("nsrsbh"), invoice.toJSONString());
        assertEquals("1", post("/v2/queryJsswFcjyModel/fpxxhq", asked.fluentPut("fphm", "00009999")).getJSONObject("data")
                .getJSONArray("fpxxfhList").getJSONObject(0).getString("fhm"));
        asked.remove("swjgdm");
        assertEquals("0007", code(post("/v2/queryJsswFcjyModel/fpxxhq", asked)));
    }

    // the house transaction's task (Zlfrwjs) is received by the tax system (its answer's rwjshouseList, fhm 0), after
    // which its declaration is confirmed (Fcjysbxxqr: fhm 1 before, 0 after with the contract); without slbh: 0007 / 0001
    @Test
    void aTransactionsTaskIsReceivedAndItsDeclarationConfirmed() {
        insertApplication();
        JSONObject confirm = JSON.parseObject("{\"slbh\":\"FCJY-SL1\",\"fcjysbqrxxlist\":[{\"sjbh\":\"FCJY-SL1\"}]}");
        assertEquals("1", confirmation(confirm).getString("fhm"));
        JSONObject task = JSON.parseObject(post("/v2/queryJsswFcjyModel/Zlfrwjs", slbh("FCJY-SL1")).getString("data"));
        assertEquals("0", task.getJSONArray("rwjshouseList").getJSONObject(0).getString("fhm"), task.toJSONString());
        assertEquals("0/FCJY-HT1/FCJY-JY1", confirmation(confirm).getString("fhm") + "/" + confirmation(confirm).getString("htbh") + "/"
                + confirmation(confirm).getString("jyuuid"));
        assertEquals("0007", code(post("/v2/queryJsswFcjyModel/Zlfrwjs", new JSONObject())));
        assertEquals("0001", code(post("/v2/queryJsswFcjyModel/Fcjysbxxqr", new JSONObject())));
    }

    // a received declaration's slip is downloaded (fcjysbxxFjxz: a PDF), shown (fcjysbxxFjyl: an image) and sent to the
    // cloud signing (fcjysbxxYqSignUrl, the slip 983 of the buyer: a flow); before the task: no slip; without slbh: 20021
    @Test
    void aDeclarationsSlipIsDownloadedShownAndSigned() {
        insertApplication();
        String query = "?slbh=FCJY-SL1&sqid=FCJY-SQ1&nsrsbh=" + BUYER;
        assertNull(rest.getForObject("/estateplat/api/v2/queryJsswFcjyModel/fcjysbxxFjxz" + query, byte[].class));
        post("/v2/queryJsswFcjyModel/Zlfrwjs", slbh("FCJY-SL1"));
        ResponseEntity<byte[]> slip = rest.getForEntity("/estateplat/api/v2/queryJsswFcjyModel/fcjysbxxFjxz" + query, byte[].class);
        assertTrue(new String(slip.getBody(), 0, 5, StandardCharsets.ISO_8859_1).startsWith("%PDF"));
        JSONObject shown = JSON.parseObject(rest.getForObject("/estateplat/api/v2/queryJsswFcjyModel/fcjysbxxFjyl" + query, String.class));
        assertEquals((byte) 0x89, Base64.getDecoder().decode(shown.getString("data"))[0]);
        JSONObject signing = post("/v2/queryJsswFcjyModel/fcjysbxxYqSignUrl", slbh("FCJY-SL1").fluentPut("sqid", "FCJY-SQ1").fluentPut("nsrsbh", BUYER).fluentPut("fjlx", "983")
                .fluentPut("sqlx", "FCJY-LX1"));
        assertEquals(32, signing.getJSONObject("data").getString("flowId").length(), signing.toJSONString());
        assertEquals("20021", code(post("/v2/queryJsswFcjyModel/fcjysbxxYqSignUrl", new JSONObject())));
    }

    // Suzhou's tax system: the buyer's e-ticket by the contract (gmfdzsp) kept as the application's PDF (its content, not
    // the ticket's number), the buyer's certificates (ykjwszm) and their kinds (ykjwspz: the buyer's side); the seller paid
    // nothing (9999 as the code says); without the contract: 0001
    @Test
    void suzhousTaxTicketsAndCertificatesOfThePaidTaxAreKept() {
        insertApplication();
        insertSuzhouRows();
        JSONObject ticket = post("/v2/jsswFcjyModel/gmfdzsp", slbh("FCJY-SL1").fluentPut("mmhth", "FCJY-HT1"));
        assertEquals("SZSW:FCJY-SL1", ticket.getJSONObject("data").getJSONArray("dzspList").getJSONObject(0).getString("fjid"), ticket.toJSONString());
        assertTrue(pdf(jdbc.queryForObject("select fjmc from gx_yy_fjxx where fjid = 'SZSW:FCJY-SL1'", String.class)));
        JSONObject person = slbh("FCJY-SL1").fluentPut("mmhth", "FCJY-HT1").fluentPut("qlrzjh", BUYER);
        assertEquals("SZSW:" + TICKET, post("/v2/jsswFcjyModel/ykjwszm", person).getJSONObject("data").getJSONArray("wsxxList").getJSONObject(0).getString("fjid"));
        JSONObject kind = post("/v2/jsswFcjyModel/ykjwspz", person).getJSONObject("data").getJSONArray("wspzxxList").getJSONObject(0);
        assertEquals(TICKET + "/1/FCJY-JY1", kind.getString("pzxh") + "/" + kind.getString("zrfcsfbz") + "/" + kind.getString("fcjycjxxuuid"), kind.toJSONString());
        assertEquals("9999", code(post("/v2/jsswFcjyModel/ykjwspz", person.fluentPut("qlrzjh", "320102198001014002"))));
        assertEquals("0001", code(post("/v2/jsswFcjyModel/gmfdzsp", slbh("FCJY-SL1"))));
    }

    // an application's attachment is sent to Suzhou's tax system (saveCjwjxx) and its upload recorded done (sczt 2); the
    // older way without attachments to send is done at once; without slbh nothing is sent
    @Test
    void anApplicationsAttachmentIsSentToSuzhousTaxSystem() {
        insertApplication();
        insertSuzhouRows();
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlx, dm, fjlxmc) values ('FCJY-XM1', 'FCJY-SQ1', '1', '1', '身份证明')");
        jdbc.update("insert into gx_yy_fjxx (fjid, sqid, xmid, fjmc, filemc, filepath, fjlx) values ('FCJY-FJ1', 'FCJY-SQ1', 'FCJY-XM1', 'sfz.pdf', 'sfz', 'FCJY', '1')");
        JSONObject sent = JSON.parseObject(post("/v2/queryJsswFcjyModel/saveCjwjxx", slbh("FCJY-SL1")).getString("data"));
        assertEquals("0", sent.getString("fhm"), sent.toJSONString());
        assertEquals("2", jdbc.queryForObject("select sczt from gx_yy_fjxx_jhjl where fjid = 'FCJY-FJ1'", String.class));
        assertEquals("0", JSON.parseObject(post("/v2/queryJsswFcjyModel/saveCjwjxx", slbh("FCJY-SL1").fluentPut("jkfs", "old")).getString("data")).getString("fhm"));
        assertNull(post("/v2/queryJsswFcjyModel/saveCjwjxx", new JSONObject()).get("data"));
    }

    // Nantong's tax system (its business the application's project, as its admin sets ntbtsw.fcjy.savebdcjysqxx.ythywid):
    // the assessment's documents (getHsxxPdf: the seller's, the buyer's, the slip, shown as images), the payment's codes
    // (getJkxxEwm: a ticket and QR code per declared tax) and the paid tax's e-ticket (kjDzspxxPdf); without slbh 0055 / 20021
    @Test
    void nantongsAssessmentPaymentCodesAndETicketAreAnswered() {
        insertApplication();
        jdbc.update("update gx_yy_sqxx set xmid = 'FCJY-XM1', slzt = 1 where slbh = 'FCJY-SL1'");
        Properties mode = new Properties();
        mode.setProperty("ntbtsw.fcjy.savebdcjysqxx.ythywid", "gx_yy_sqxx.qydm,xmid");
        AppConfig.setConfiguration(mode);
        try {
            JSONObject documents = post("/v2/queryNtbtswFcjyModel/getHsxxPdf", slbh("FCJY-SL1")).getJSONObject("data");
            for (String image : new String[]{"zrfswsxzmdPdf", "csfswsxzmdPdf", "sbqrdPdf"}) {
                assertEquals((byte) 0x89, Base64.getDecoder().decode(documents.getString(image))[0], image);
            }
            JSONObject payment = post("/v2/queryNtbtswFcjyModel/getJkxxEwm", slbh("FCJY-SL1")).getJSONObject("data");
            assertEquals("FCJY-JY1/4500", payment.getString("pzxh") + "/" + payment.getJSONArray("jkxx").getJSONObject(0).getString("skje"), payment.toJSONString());
            byte[] eTicket = rest.getForObject("/estateplat/api/v2/queryNtbtswFcjyModel/kjDzspxxPdf?slbh=FCJY-SL1", byte[].class);
            assertTrue(new String(eTicket, 0, 5, StandardCharsets.ISO_8859_1).startsWith("%PDF"));
            assertEquals("0055", code(post("/v2/queryNtbtswFcjyModel/getHsxxPdf", new JSONObject())));
            assertEquals("20021", code(post("/v2/queryNtbtswFcjyModel/getJkxxEwm", new JSONObject())));
        } finally {
            mode.setProperty("ntbtsw.fcjy.savebdcjysqxx.ythywid", "");
            AppConfig.setConfiguration(mode);
        }
    }

    // an existing house's task (szcs; the application kind's transaction kind 2 by JSSW:JYHTLX) is sent through the
    // one-card platform (row swxt.clfrwjs.url): received (fhm 0), the tax system's transaction and house kept on the
    // application (swzt 6); sent again: 200742 with the tax system's word; without slbh 0007. hqsbzt answers 80100 as
    // written (its code starts so and changes only when already 0000); without slbh 0007
    @Test
    void aHousesTaskIsSentOnceThroughTheRelayAndTheDeclarationStateAnswersAsWritten() {
        insertApplication();
        insertYkqRows("clfrwjs");
        jdbc.update("update gx_yy_zd_sqlx set jyhtlx = 'FCJY' where id = 'FCJY-LX1'");
        jdbc.update("insert into gx_yy_zd_dz (id, sjly, sjdm, sjmc, dm, mc) values ('FCJY-DZ1', 'JSSW:JYHTLX', '2', '存量房', 'FCJY', '存量房')");
        redisUtils.del("GX_YY_ZD_DZ:JSSW:JYHTLX");
        jdbc.update("insert into gx_yy_sqxx_htxx (sqid, slbh, htqdrq, htze, mmhth) values ('FCJY-SQ1', 'FCJY-SL1', now(), 1500000, 'FCJY-HT1')");
        jdbc.update("insert into gx_yy_fwxx (fwid, sqid, slbh, fwyt, jzmj, fwlx, fwjg, fwszc, fwzcs) values ('FCJY-FW1', 'FCJY-SQ1', 'FCJY-SL1', '10', 90, '1', '1', '5', '18')");
        JSONObject task = post("/v2/queryJsswFcjyModel/szcs", slbh("FCJY-SL1"));
        assertEquals("0", task.getJSONObject("data").getString("fhm"), task.toJSONString());
        assertEquals("6/" + task.getJSONObject("data").getString("jyuuid"), jdbc.queryForObject("select concat(swzt, '/', jyid) from gx_yy_sqxx where slbh = 'FCJY-SL1'", String.class));
        JSONObject again = post("/v2/queryJsswFcjyModel/szcs", slbh("FCJY-SL1"));
        assertEquals("200742/税务已经推送成功", code(again) + "/" + again.getJSONObject("head").getString("msg"), again.toJSONString());
        assertEquals("0007", code(post("/v2/queryJsswFcjyModel/szcs", new JSONObject())));
        assertEquals("80100", code(post("/v2/swfw/hqsbzt", slbh("FCJY-SL1"))));
        assertEquals("0007", code(post("/v2/swfw/hqsbzt", new JSONObject())));
    }

    // Taizhou's fee details (hqJfmxForTz, hqSfmxListForTz: the tax system's answer is told nowhere, so none) and an invoice's
    // download (fpxz: the finance issues none while unpaid, so an unknown uuid finds nothing); without slbh: 0001
    @Test
    void theJobsWhoseAnswersAreToldNowhereAnswerNothing() {
        insertApplication();
        JSONObject payer = slbh("FCJY-SL1").fluentPut("qlrmc", "王五");
        assertTrue(post("/v2/queryJsswFcjyModel/hqJfmxForTz", payer).getJSONObject("data").getJSONArray("jfmxList").isEmpty());
        assertTrue(post("/v2/queryJsswFcjyModel/hqSfmxListForTz", payer).getJSONArray("data").isEmpty());
        assertEquals("0001", code(post("/v2/queryJsswFcjyModel/hqJfmxForTz", new JSONObject())));
        assertEquals("0001", code(post("/v2/queryJsswFcjyModel/hqSfmxListForTz", new JSONObject())));
        assertNull(rest.getForObject("/estateplat/api/v2/fsjk/fpxz?uuid=FCJY-NONE", String.class));
    }

    private JSONObject confirmation(JSONObject confirm) {
        return post("/v2/queryJsswFcjyModel/Fcjysbxxqr", confirm).getJSONObject("data").getJSONArray("fcjysbqrxxlist").getJSONObject(0);
    }

    /** The application FCJY-SL1, its buyer and seller, the buyer's declared deed tax and its payment at the tax system. */
    private void insertApplication() {
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc) values ('FCJY-LX1', 'FCJY-LX1', '存量房买卖')");
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, sqlx, sqdjlx, mmhth, jyid, zl, createDate, qydm, createUserid) values ('FCJY-SL1',"
                + " 'FCJY-SQ1', 'FCJY-LX1', 'FCJY-LX1', 'FCJY-HT1', 'FCJY-JY1', '南京市测试路40号', now(), ?, 'FCJY-U1')", Constants.register_dwdm);
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx, qlrtxdz, qlrlxdh) values ('FCJY-Q1', 'FCJY-SQ1', 'FCJY-SL1',"
                + " '王五', ?, '1', '南京市测试路1号', '13900004001'), ('FCJY-Q2', 'FCJY-SQ1', 'FCJY-SL1', '赵六', '320102198001014002', '2', '', '')", BUYER);
        jdbc.update("insert into gx_yy_sqxx_sw (guid, slbh, sqid, zsswjgDm, nsrsbh, nsrmc, ynse, zsxmDm, cjsj) values ('FCJY-SW1', 'FCJY-SL1',"
                + " 'FCJY-SQ1', '13201000000', ?, '王五', 4500, '10119', now())", BUYER);
        jdbc.update("insert into jssw_qswsxx (sjbh, nsrsbh, nsrmc, dzsphm, ynse, sjse) values ('FCJY-SL1', ?, '王五', ?, 4500, 4500)", BUYER, TICKET);
    }

    /** The one-card platform's account and token rows (system ykq) and its relayed tax system's interfaces named. */
    private void insertYkqRows(String... jobs) {
        String region = Constants.register_dwdm;
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jryhmc, jryhmm) values ('FCJY-X1', ?, 'ykq', 'host', ?, 'FCJY-YKQ', 'x')",
                region, "http://localhost:" + port + "/estateplat-ykq");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('FCJY-T1', ?, '${host}/token', 'ykq.token.key', 'ykq')", region);
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('FCJY-T1', 'FCJY-T1', 'tokenDj3EventManagerImpl')");
        for (String job : jobs) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm, sfxytoken) values (?, ?, ?, ?, 'ykq', '1')",
                    "FCJY-" + job, region, "${host}/swxt/" + job + "?token=", "swxt." + job + ".url");
            jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values (?, ?, 'ykqSwxtServiceImpl')", "FCJY-" + job, "FCJY-" + job);
        }
    }

    /** Suzhou's tax system (system szsw) and its four interfaces. */
    private void insertSuzhouRows() {
        String region = Constants.register_dwdm;
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('FCJY-X2', ?, 'szsw', 'host', ?)", region, "http://localhost:" + port + "/szswxt");
        for (String job : new String[]{"ksdzsp", "wszm", "wspzlx", "yxzlxxjs"}) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, '${host}/fcjyxx', ?, 'szsw')", "FCJY-" + job, region, "swxt." + job + ".url");
            jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values (?, ?, 'szSwxtServiceImpl')", "FCJY-" + job, "FCJY-" + job);
        }
    }

    /** Whether the attachment's file kept under upload.path is a PDF. */
    private static boolean pdf(String fjmc) {
        try {
            byte[] head = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(AppConfig.getProperty("upload.path"), "fileCenter", "FCJY-SQ1", "swfj", fjmc));
            return new String(head, 0, 4, StandardCharsets.ISO_8859_1).equals("%PDF");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject slbh(String slbh) {
        return new JSONObject().fluentPut("slbh", slbh);
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    private JSONObject post(String path, Object data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, EstateplatCalls.signedIn(jwtUtils, "FCJY-U1", 2), data));
    }
}
