package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 003's registration queries whose addresses stop 36 (wqa) set: Taizhou's post-loan and unified queries, Xuancheng's
 * rights, an application's certificate print and another's right for a bank (WwsqQueryStandIn, WwsqJkStandIn, from the
 * bdc_* tables), on this test's own projects, rights and interface rows (ids WQA-...).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatWqaTest {

    private static final String UNIT = "WQA320100002002GB00002F00020201";
    private static final String NEW_UNIT = "WQA320100002002GB00002F00020202";
    private static final String HOLDER_ID = "320100199002020022";
    private static final String SELLER_ID = "320100199003030033";

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @Autowired
    private RedisUtils redisUtils;
    @Value("${upload.path}")
    private String uploadPath;
    @LocalServerPort
    private int port;

    @BeforeEach
    void insertData() {
        deleteData();
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid) values ('WQA-U', 2, 'wqa_user', '吴强', ?)", HOLDER_ID);
        jdbc.update("insert into bdc_xm (proid, bh, xmzt, zl, bdcqzh, ybdcqzh, wwslbh) values"
                + " ('WQA-X1', 'WQA-SL1', '1', '吴强小区2幢201室', 'WQA-CQ1', 'WQA-CQ0', 'WQA-WW1'), ('WQA-X2', 'WQA-SL2', '0', '吴强小区2幢202室', null, null, null)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('WQA-Q1', 'WQA-X1', '吴强', ?, 'qlr', 1),"
                + " ('WQA-Q2', 'WQA-X2', '吴强', ?, 'qlr', 1), ('WQA-Q3', 'WQA-X1', '王卖', ?, 'ywr', 1)", HOLDER_ID, HOLDER_ID, SELLER_ID);
        jdbc.update("insert into bdc_jyht (jyhtid, proid, htbh, htje, jzmj, zl, basj) values"
                + " ('WQA-HT1', 'WQA-X1', 'WQA-HT-001', 880000, 96.5, '吴强小区2幢201室', '2026-03-20 10:00:00')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyh, bdcdybh, bdcqzh, zl, ghyt, jzmj, gyqk, qszt) values"
                + " ('WQA-F1', 'WQA-X1', ?, 'WQA-FW1', 'WQA-CQ1', '吴强小区2幢201室', '10', 96.5, '单独所有', 1)", UNIT);
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyh, bdcqzmh, dyqr, qszt) values ('WQA-D1', 'WQA-X1', ?, 'WQA-ZM1', '吴强银行', 1)", UNIT);
        jdbc.update("insert into bdc_yg (qlid, proid, bdcdyh, bdcqzmh, zl, ygdjzl, jzmj, qszt) values"
                + " ('WQA-Y1', 'WQA-X2', ?, 'WQA-YG2', '吴强小区2幢202室', '1', 90.1, 1)", NEW_UNIT);
    }

    @AfterEach
    void deleteData() {
        for (String table : new String[]{"gx_yy_user:userGuid", "bdc_qlr:qlrid", "bdc_xm:proid", "bdc_fdcq:qlid", "bdc_dyaq:qlid", "bdc_yg:qlid",
                "bdc_jyht:jyhtid", "bdc_zs:zsid", "bdc_xmzs_rel:xmzsgxid", "gx_yy_sqxx:sqid", "gx_yy_zsxx:zsxxid", "gx_yy_qlr:qlrid", "gx_yy_sqxx_hq:qlrid",
                "gx_yy_jkgl:id", "gx_yy_xtjr:id", "gx_yy_jksx:id", "gx_yy_zd_sqlx:id", "gx_yy_rz:czrid",
                "wct_jy_ddxx:ddbh", "gx_yy_fjxx:fjid"}) {
            jdbc.update("delete from " + table.split(":")[0] + " where " + table.split(":")[1] + " like 'WQA-%'");
        }
    }

    private JSONObject post(String path, String data) {
        return post(path, data, null);
    }

    private JSONObject post(String path, String data, String region) {
        JSONObject head = EstateplatCalls.signedIn(jwtUtils, "WQA-U", 2).fluentPut("xzqydm", region);
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, head, JSON.parse(data)));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    /** The admin's interface rows: the system (its code and address here) and its interfaces (key, path). */
    private void interfaces(String id, String region, String system, String address, String... keysAndPaths) {
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jryhmc) values (?, ?, ?, 'host', ?, 'wqa')", id, region, system,
                "http://localhost:" + port + address);
        for (int i = 0; i < keysAndPaths.length; i += 2) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, ?)", id + i, region, "${host}" + keysAndPaths[i + 1],
                    keysAndPaths[i], system);
        }
    }

    @Test
    void taizhousPostLoanQueryFindsARightByItsCertificateAndAPreNoticeByItsUnit() {
        JSONObject right = post("/v2/bankDy/bdcDhcxByPage", "{\"dyqr\":\"吴强银行\",\"zs\":\"1\",\"cqzh\":\"WQA-CQ1\",\"isdy\":\"true\"}").getJSONObject("data");
        JSONObject row = right.getJSONArray("rows").getJSONObject(0);
        assertEquals(UNIT, row.getString("BDCDYH"), right.toJSONString());
        assertEquals("吴强", row.getJSONArray("QLR").getJSONObject(0).getString("QLRMC"));
        assertEquals("吴强银行", row.getJSONArray("DYXX").getJSONObject(0).getString("DYQR"));
        String byProof = "{\"dyqr\":\"吴强银行\",\"ydyzmh\":\"WQA-YG2\",\"bdcdyh\":\"" + NEW_UNIT + "\",\"isdy\":\"true\"}";
        assertEquals("WQA-YG2", post("/v2/bankDy/bdcDhcxByPage", byProof).getJSONObject("data").getJSONArray("rows").getJSONObject(0).getString("CQZH"));
        assertEquals(0, post("/v2/bankDy/bdcDhcxByPage", "{\"dyqr\":\"吴强银行\",\"zs\":\"1\",\"cqzh\":\"WQA-NONE\",\"isdy\":\"true\"}")
                .getJSONObject("data").getIntValue("totalNum"));
        assertEquals("0001", code(post("/v2/bankDy/bdcDhcxByPage", "{\"zs\":\"1\",\"cqzh\":\"WQA-CQ1\",\"isdy\":\"true\"}")));
        ResponseEntity<byte[]> pdf = rest.getForEntity("/estateplat/api/v2/bankDy/bdcDhcxByPageXz?dyqr=x&zs=1&cqzh=WQA-CQ1", byte[].class);
        assertEquals(MediaType.APPLICATION_PDF, pdf.getHeaders().getContentType());
    }

    @Test
    void taizhousUnifiedQueriesAnswerRightsAndPreNoticesAtTheRegionsInterfaces() {
        String byUnit = "{\"bdcdyh\":\"" + UNIT + "\"}";
        assertEquals("2001", code(post("/v2/applyQueryDjModel/queryApplyCqxxList", byUnit, "321200")));
        interfaces("WQA-T", "321200", "tzzt", "/wwsq-query/ztjkzx", "wwsq.query.cqzs.url", "/cqcx", "wwsq.query.ygcx.url", "/ygcx",
                "wwsq.query.djzl.url", "/cqcx");
        JSONObject right = post("/v2/applyQueryDjModel/queryApplyCqxxList", byUnit, "321200").getJSONArray("data").getJSONObject(0).getJSONObject("sqxx");
        assertEquals(UNIT, right.getString("bdcdyh"), right.toJSONString());
        assertEquals("0", right.getString("sfdy"));
        JSONObject notice = post("/v2/applyQueryDjModel/queryApplyCqxxList", "{\"sfyg\":\"0\",\"ygzmh\":\"WQA-YG2\"}", "321200").getJSONArray("data").getJSONObject(0);
        assertEquals(NEW_UNIT, notice.getJSONObject("sqxx").getString("bdcdyh"), notice.toJSONString());
        assertEquals("2001", code(post("/v2/applyQueryDjModel/queryApplyCqxxList", "{\"cqzh\":\"WQA-NONE\"}", "321200")));
        String byHolder = "{\"xzqydm\":\"321200\",\"qlrmc\":\"吴强\",\"qlrzjh\":\"%s\"}";
        assertEquals(UNIT, post("/v2/applyQueryDjModel/queryCqxxByQlrxx", String.format(byHolder, HOLDER_ID)).getJSONArray("data")
                .getJSONObject(0).getJSONObject("sqxx").getString("bdcdyh"));
        assertEquals(0, post("/v2/applyQueryDjModel/queryCqxxByQlrxx", String.format(byHolder, "1")).getJSONArray("data").size());
    }

    @Test
    void xuanchengsRightsQueryAnswersTheHoldersRights() {
        JSONArray rights = post("/v2/applyQueryDjModel/queryApplyCqxxListForXc", "{\"qlrmc\":\"吴强\",\"qlrzjh\":\"" + HOLDER_ID + "\"}")
                .getJSONObject("data").getJSONObject("data").getJSONArray("cqxx");
        assertEquals("WQA-CQ1", rights.getJSONObject(0).getString("bdcqzh"), rights.toJSONString());
        assertEquals(0, post("/v2/applyQueryDjModel/queryApplyCqxxListForXc", "{\"qlrmc\":\"无此人\"}").getJSONObject("data").getJSONObject("data")
                .getJSONArray("cqxx").size());
    }

    @Test
    void anApplicationsCertificateIsPrintedFromTheRegistrationSystemsCertificates() {
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, bdcdyh, zl, yt, mj, fzrq, nf, zhlsh) values"
                + " ('WQA-ZS1', 'WQA-CQ1', ?, '吴强小区2幢201室', '住宅', '96.5', '2026-04-05 10:00:00', '2026', '0000201')", UNIT);
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('WQA-R1', 'WQA-ZS1', 'WQA-X1')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, ywxtslbh, fczh) values ('WQA-S1', 'WQA-WW1', 'WQA-SL1', 'WQA-CQ1')");
        jdbc.update("insert into gx_yy_zsxx (zsxxid, zsid, slbh, sqid, qzysxlh) values ('WQA-Z1', 'WQA-ZS1', 'WQA-WW1', 'WQA-S1', 'WQA-YZ1')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, qlrmc, qlrzjh, qlrlx) values ('WQA-GQ1', 'WQA-S1', '吴强', ?, '1')", HOLDER_ID);
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz) values ('WQA-GQ1', 'WQA-WW1', '1')");
        String xml = rest.getForObject("/estateplat/api/v2/fr3PrintModel/getDjzs?slbh=WQA-WW1&zsid=WQA-ZS1", String.class);
        assertTrue(xml.contains("<data name=\"zhlsh\" type=\"String\">0000201</data>") && xml.contains("吴强小区2幢201室"), xml);
        assertTrue(xml.contains("<data name=\"qlr\" type=\"String\">吴强</data>"), xml);
        assertEquals("0005", code(JSON.parseObject(rest.getForObject("/estateplat/api/v2/fr3PrintModel/getDjzs?slbh=WQA-NONE&zsid=WQA-ZS1", String.class))));
    }

    @Test
    void anothersRightForABankIsAskedWithTheRegistrationSystemsToken() {
        String query = "{\"cxmd\":\"贷款\",\"xm\":\"吴强\",\"zjhm\":\"%s\",\"zl\":\"吴强小区2幢201室\"}";
        assertEquals("0005", code(post("/v2/bankDy/queryZrzkAndQlzk", String.format(query, HOLDER_ID))));
        interfaces("WQA-J", cn.syvatec.estateplat.olcommon.util.Constants.register_dwdm, "dbbdcdj", "/wwsq-query", "dbbdcdj.token.key", "/token");
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('WQA-J0', 'WQA-J0', 'tokenDj3EventManagerImpl')");
        JSONObject right = post("/v2/bankDy/queryZrzkAndQlzk", String.format(query, HOLDER_ID)).getJSONObject("data");
        assertEquals("WQA-CQ1", right.getString("bdcqzh"), right.toJSONString());
        assertEquals("1", right.getString("dyqk"));
        assertNull(post("/v2/bankDy/queryZrzkAndQlzk", String.format(query, "1")).get("data"));
        assertEquals("0001", code(post("/v2/bankDy/queryZrzkAndQlzk", "{\"xm\":\"吴强\",\"zjhm\":\"1\",\"zl\":\"吴强小区2幢201室\"}")));
    }

    @Test
    void huaiansSecondHandContractsAreFoundByAPartyAndTheRightSold() {
        String query = "{\"qlrmc\":\"王卖\",\"qlrzjh\":\"" + SELLER_ID + "\",\"cqzh\":\"%s\"}";
        JSONObject contract = post("/v2/queryModel/getClfinfoBynameAndPid", String.format(query, "WQA-CQ0")).getJSONArray("data").getJSONObject(0);
        assertEquals("WQA-HT-001", contract.getString("bah"), contract.toJSONString());
        assertEquals("880000.0", contract.getString("jyjg"));
        assertEquals("ywr", contract.getJSONArray("gxrxx").getJSONObject(1).getString("gxrlx"));
        assertEquals(0, post("/v2/queryModel/getClfinfoBynameAndPid", String.format(query, "WQA-CQ9")).getJSONArray("data").size());
        assertEquals("1011", code(post("/v2/queryModel/getClfinfoBynameAndPid", "{\"qlrmc\":\"王卖\",\"qlrzjh\":\"" + SELLER_ID + "\"}")));
    }

    @Test
    void aFiledContractIsFoundByItsNumberAtTheContractInterfaces() {
        interfaces("WQA-H", cn.syvatec.estateplat.olcommon.util.Constants.register_dwdm, "tzjy", "/wwsq-query", "wwsq.query.bahtxx.htbh.url",
                "/baht?access_token=", "wwsq.query.bahtxx.spf.url", "/baht?access_token=");
        JSONObject contract = JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/rest/v2/wwsq/bdcspfbacx", EstateplatCalls.signedIn(jwtUtils, "WQA-U", 2),
                JSON.parse("{\"htbh\":\"WQA-HT-001\"}")));
        assertEquals("WQA-HT-001", contract.getJSONObject("data").getString("bah"), contract.toJSONString());
        assertEquals("60002", code(JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/rest/v2/wwsq/bdcspfbacx",
                EstateplatCalls.signedIn(jwtUtils, "WQA-U", 2), JSON.parse("{\"htbh\":\"WQA-HT-009\"}")))));
    }

    @Test
    void taizhousApplicationsSentToTheRegistrationShowItsProgressInTheList() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, qydm) values ('WQA-U1', 1, 'wqa_clerk', '吴办', '321200')");
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, sfdy) values ('WQA-LX', 'WQA-LX', '吴强转移', '1')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, qydm, slzt, sqlx, sqdjlx, createDate) values ('WQA-S1', 'WQA-WW1', '321200', 2, 'WQA-LX', 'WQA-LX', now()),"
                + " ('WQA-S2', 'WQA-WW9', '321200', 2, 'WQA-LX', 'WQA-LX', now())");
        JSONObject head = EstateplatCalls.signedIn(jwtUtils, "WQA-U1", 1);
        String list = "{\"slbh\":\"%s\",\"page\":\"1\",\"size\":\"10\"}";
        String received = EstateplatCalls.post(rest, "/estateplat/api/v2/applyModel/queryApplyList", head, JSON.parse(String.format(list, "WQA-WW1")));
        assertTrue(received.contains("\"bjjd\":\"已办结\""), received);
        String notReceived = EstateplatCalls.post(rest, "/estateplat/api/v2/applyModel/queryApplyList", head, JSON.parse(String.format(list, "WQA-WW9")));
        assertTrue(notReceived.contains("WQA-WW9") && notReceived.contains("\"bjjd\":null"), notReceived);
    }

    // stop 36 (wqa, follow-up): the jobs of the pay, currency and certificate controllers that no test called

    @Test
    void anApplicationsAttachmentsAreDownloadedByTheirKind() throws Exception {
        java.nio.file.Path folder = java.nio.file.Files.createDirectories(java.nio.file.Path.of(uploadPath, "WQA-P"));
        java.nio.file.Files.writeString(folder.resolve("wqa1.pdf"), "wqa file");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx) values ('WQA-S9', 'WQA-SL9', 'wqa1')");
        jdbc.update("insert into gx_yy_fjxx (fjid, sqid, fjlx, fjmc, filemc, filepath) values ('WQA-F9', 'WQA-S9', 'sfzm', 'wqa1.pdf', '身份证明', 'WQA-P'),"
                + " ('WQA-F8', 'WQA-S9', 'qt', 'wqa2.pdf', '其他', 'WQA-P')");
        JSONArray files = post("/v2/currency/fjxz", "{\"slbh\":\"WQA-SL9\",\"fjxxList\":[{\"fjlx\":\"sfzm\"}]}").getJSONObject("data").getJSONArray("fjxxList");
        assertEquals(1, files.size(), files.toJSONString());
        assertEquals("身份证明", files.getJSONObject(0).getString("fjmc"));
        assertEquals("wqa file", new String(java.util.Base64.getDecoder().decode(files.getJSONObject(0).getString("fjnr")), "UTF-8"));
        assertEquals(0, post("/v2/currency/fjxz", "{\"slbh\":\"WQA-SL9\",\"sqlx\":\"other\",\"fjxxList\":[{\"fjlx\":\"sfzm\"}]}")
                .getJSONObject("data").getJSONArray("fjxxList").size());
    }

    @Test
    void aUserListsOnlyHisOwnPaymentOrders() {
        jdbc.update("insert into wct_jy_ddxx (ddbh, jfrdm, ddje, ddsj, jfzt, slbh) values ('WQA-DD1', 'WQA-U', 120.5, now(), '0', 'WQA-SL9'),"
                + " ('WQA-DD2', 'WQA-OTHER', 80, now(), '1', 'WQA-SL8')");
        JSONArray orders = post("/v2/bosssoftPayModel/getmypay", "{}").getJSONArray("data");
        assertEquals(1, orders.size(), orders.toJSONString());
        assertEquals("WQA-DD1", orders.getJSONObject(0).getString("ddbh"));
        String unsigned = EstateplatCalls.post(rest, "/estateplat/api/v2/bosssoftPayModel/getmypay", new JSONObject(), new JSONObject());
        assertEquals("28003", code(JSON.parseObject(unsigned)));
    }

    @Test
    void aPaymentIsRefusedWithinThreeMinutesOfTheLastOne() {
        redisUtils.del("PAYMENT_TIME:WQA-SL9");
        try {
            assertEquals("0000", code(post("/v2/bosssoftPayModel/isInTimeLimit", "{\"slbh\":\"WQA-SL9\"}")));
            assertEquals("9999", code(post("/v2/bosssoftPayModel/isInTimeLimit", "{\"slbh\":\"WQA-SL9\"}")));
            assertEquals("9999", code(post("/v2/bosssoftPayModel/isInTimeLimit", "{}")));
        } finally {
            redisUtils.del("PAYMENT_TIME:WQA-SL9");
        }
    }

    @Test
    void aFileSentAsBase64IsWrittenIntoTheFolderNamed() throws Exception {
        java.nio.file.Path folder = java.nio.file.Path.of(uploadPath, "WQA-UP");
        post("/v2/currency/uploadFj", "{\"filePath\":\"" + folder + "\",\"fjmc\":\"a.txt\",\"fjBase64\":\"d3FhIGZpbGU=\"}");
        assertEquals("wqa file", java.nio.file.Files.readString(folder.resolve("a.txt")));
        post("/v2/currency/uploadFj", "{\"filePath\":\"" + folder + "\",\"fjmc\":\"b.txt\"}");
        assertTrue(java.nio.file.Files.notExists(folder.resolve("b.txt")));
        java.nio.file.Files.delete(folder.resolve("a.txt"));
    }
}
