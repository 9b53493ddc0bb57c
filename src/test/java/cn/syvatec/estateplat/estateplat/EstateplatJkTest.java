package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
 * The jobs of stop 35 (jk) that call an outside interface of the interface management (gx_yy_jkgl rows and their
 * system gx_yy_xtjr, here pointing at the stand-in WwsqJkStandIn of this program, /wwsq-jk): the registration system's
 * land, easement, forest and structure queries, an application's certificates, a certificate's picture and a proof's
 * OFD file, the transaction system's return, the bank's progress notice, Taicang's token, the invoices and the
 * household; on this test's own registration data and application (ids JK-...).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatJkTest {

    private static final String[][] INTERFACES = {
        {"tdsyqcx?access_token=", "wwsq.query.tdsyqcx.url"}, {"dyzmcx?access_token=", "wwsq.query.dyzmcx.url"},
        {"tdxxList?access_token=", "wwsq.query.tdxxList.url"}, {"gzwxxcx?access_token=", "wwsq.query.gzwxxcx.url"},
        {"gzwsyqcx?access_token=", "wwsq.query.gzwsyqcx.url"}, {"ldcx", "wwsq.query.ldcx.url"}, {"dzxxcxFy", "wwsq.query.dzxxcxFy.url"},
        {"zzxxxz?access_token=", "wwsq.query.zzxxxz.url"}, {"queryzsxx?access_token=", "wwsq.query.queryzsxx.url"},
        {"jtcyxx?access_token=", "wwsq.query.jtcyxx.url"}, {"fpxx", "etl.djjf.downloadinvoice.url"}, {"jytuihui", "jy.tuihui.url"},
        {"tsbjjd", "wwsq.ts.bjjd.url"}, {"bdcdjzmDzzz", "server.query.bdcdjzmDzzz.url"}, {"sfxx", "etl.djjf.querysfinfo.url"},
        {"ychsxx?access_token=", "wwsq.query.ychsxx.url"}};

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @LocalServerPort
    private int port;

    @BeforeEach
    void insertData() {
        deleteData();
        String[][] projects = {{"1", "TD"}, {"2", "TDGZW"}, {"3", "TD"}, {"4", "TDSL"}, {"5", "TD"}};
        for (String[] project : projects) {
            jdbc.update("insert into bdc_xm (proid, bh, wwslbh, bdcdyh, zl, bdcdyid, bdclx) values (?, ?, ?, ?, ?, ?, ?)", "JK-P" + project[0],
                    "JK-BH" + project[0], "JK-SL" + project[0], "320100001001GB0000" + project[0] + "W00000001", "JK Road " + project[0], "JK-U" + project[0], project[1]);
            jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values (?, ?, 'JK Wang', 'JK110', 'qlr', 1)", "JK-Q" + project[0], "JK-P" + project[0]);
        }
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh, bdclx) values ('JK-U2', '320100001001GB00002W00000001', 'TDGZW')");
        jdbc.update("insert into bdc_tdsyq (qlid, proid, bdcdyid, qszt) values ('JK-R1', 'JK-P1', 'JK-U1', 1)");
        jdbc.update("insert into bdc_dyq (qlid, proid, bdcdyid, dyqnr, qszt) values ('JK-R3', 'JK-P3', 'JK-U3', 'a path', 1)");
        jdbc.update("insert into bdc_lq (qlid, proid, bdcdyid, lz, qszt) values ('JK-R4', 'JK-P4', 'JK-U4', 'pine', 1)");
        jdbc.update("insert into bdc_jsydzjdsyq (qlid, proid, bdcdyid, qszt) values ('JK-R5', 'JK-P5', 'JK-U5', 1)");
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, qszt) values ('JK-R6', 'JK-P9', 'JK-U1', 1)");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zl, zstype, zzbs) values ('JK-Z1', 'JK No.1', 'JK Road 1', '证书', 'JK-ZZBS1'),"
                + " ('JK-Z3', 'JK Proof 3', 'JK Road 1', '证明', null)");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('JK-X1', 'JK-Z1', 'JK-P1'), ('JK-X3', 'JK-Z3', 'JK-P1')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, qydm, slzt, zl) values ('JK-SQ1', 'JK-SL1', '11', ?, 1, 'JK Road 1')", Constants.register_dwdm);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('JK-XT1', ?, 'JKDJ', 'host', ?)",
                Constants.register_dwdm, "http://localhost:" + port + "/wwsq-jk");
        for (int i = 0; i < INTERFACES.length; i++) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'JKDJ')", "JK-J" + i, Constants.register_dwdm,
                    "${host}/" + INTERFACES[i][0], INTERFACES[i][1]);
        }
    }

    @AfterEach
    void deleteData() {
        for (String table : new String[]{"bdc_xm", "bdc_qlr", "bdc_tdsyq", "bdc_dyq", "bdc_lq", "bdc_jsydzjdsyq", "bdc_dyaq", "bdc_xmzs_rel"}) {
            jdbc.update("delete from " + table + " where proid like 'JK-%'");
        }
        jdbc.update("delete from bdc_bdcdy where bdcdyid like 'JK-%'");
        jdbc.update("delete from bdc_sfxx where sfxxid like 'JK-%'");
        jdbc.update("delete from djsj_fw_ychs where fw_hs_index like 'JK-%'");
        jdbc.update("delete from bdc_zs where zsid like 'JK-%'");
        jdbc.update("delete from gx_yy_sqxx where sqid like 'JK-%'");
        jdbc.update("delete from gx_yy_fjxx where sqid like 'JK-%'");
        jdbc.update("delete from gx_yy_fjxm where sqid like 'JK-%'");
        jdbc.update("delete from gx_yy_jkgl where id like 'JK-%'");
        jdbc.update("delete from gx_yy_xtjr where id like 'JK-%'");
    }

    private JSONObject post(String path, Object data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat" + path, EstateplatCalls.signedIn(jwtUtils, "JK-U1", 2), data));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    // the land ownership, easement, land (its parcels), structure (units and ownership) and forest land queries: the
    // holder's rights with their holders, certificate and mortgage ("0" when mortgaged); asked for no one, none
    @Test
    void theRegistrationSystemsRightsAreQueriedByTheirHolder() {
        String[][] queries = {{"/api/v2/tdxxQueryModel/tdsyqcx", "tdsyqxx", "1"}, {"/api/v2/tdxxQueryModel/dyzmcx", "dyxx", "3"},
            {"/api/v2/tdxxQueryModel/queryTdxxList", "tdxxList", "5"}, {"/api/v2/gzwxxQueryModel/gzwxxcx", "bdcdyxx", "2"},
            {"/api/v2/gzwxxQueryModel/gzwsyqcx", "gzwsyqxx", "2"}, {"/api/v2/queryLqzx/getLdcxQuery", "lqxx", "4"}};
        // (the forest land query sends the page as it is given, the others less one: the system's pages count from 0)
        for (String[] query : queries) {
            int page = query[1].equals("lqxx") ? 0 : 1;
            JSONObject answer = post(query[0], new JSONObject().fluentPut("qlrmc", "JK Wang").fluentPut("page", page).fluentPut("size", 10));
            JSONObject right = answer.getJSONObject("data").getJSONArray(query[1]).getJSONObject(0);
            assertEquals("320100001001GB0000" + query[2] + "W00000001", right.getString("bdcdyh"), query[0] + ": " + answer);
            assertEquals("JK Wang", right.getString("qlrmc"));
            JSONObject none = post(query[0], new JSONObject().fluentPut("page", page).fluentPut("size", 10));
            assertTrue(none.getJSONObject("data").getJSONArray(query[1]).isEmpty(), query[0] + ": " + none);
        }
        JSONObject land = post("/api/v2/tdxxQueryModel/tdsyqcx", new JSONObject().fluentPut("bdcdyh", "320100001001GB00001W00000001"))
                .getJSONObject("data").getJSONArray("tdsyqxx").getJSONObject(0);
        assertEquals("JK No.1", land.getString("cqzh"));
        assertEquals("0", land.getString("sfdy"));
        assertEquals("1", land.getString("sfcf"));
    }

    // the bank's issuance record takes the application's certificate number; Changchun's certificates to print are
    // its holder's (none of another: 0002; without the holder 0004); a predicted house by its location (none: none)
    @Test
    void anApplicationsCertificatesAreFound() {
        JSONObject record = post("/api/v2/bankDy/queryFzjlBySlbh", new JSONObject().fluentPut("slbh", "JK-SL1"));
        assertEquals("JK No.1", record.getJSONObject("data").getString("qzh"), record.toJSONString());
        JSONObject print = post("/api/v2/queryModel/queryCczsxx", new JSONObject().fluentPut("slbh", "JK-SL1").fluentPut("qlrmc", "JK Wang"));
        assertEquals("JK No.1", print.getJSONObject("data").getJSONArray("cxnr").getJSONObject(0).getString("bdcqzh"), print.toJSONString());
        jdbc.update("insert into djsj_fw_ychs (fw_hs_index, bdcdyh, zl, ycjzmj) values ('JK-H1', 'JK-YC1', 'JK Tower 1-101', 88.5)");
        JSONObject house = post("/api/v2/query/getYchsxx", new JSONObject().fluentPut("zl", "JK Tower 1-101"));
        assertEquals("JK Tower 1-101", house.getJSONObject("data").getString("zl"), house.toJSONString());
        assertNull(post("/api/v2/query/getYchsxx", new JSONObject().fluentPut("zl", "JK Tower 9")).get("data"));
        assertEquals("0002", code(post("/api/v2/queryModel/queryCczsxx", new JSONObject().fluentPut("slbh", "JK-SL1").fluentPut("qlrmc", "JK Li"))));
        assertEquals("0004", code(post("/api/v2/queryModel/queryCczsxx", new JSONObject().fluentPut("slbh", "JK-SL1"))));
    }

    // a certificate's picture by its e-certificate mark (an unknown mark: ERROR.jpg); the proof of an application kept
    // as its attachment (an OFD file), none for a proof not held
    @Test
    void aCertificatesFilesAreFetched() {
        ResponseEntity<byte[]> picture = rest.getForEntity("/estateplat/api/v2/dzzzQuery/zzxxXzAh?zzbs=JK-ZZBS1", byte[].class);
        assertEquals("image/png", String.valueOf(picture.getHeaders().getContentType()));
        assertTrue(picture.getHeaders().getContentDisposition().toString().contains("JK-ZZBS1.png"));
        ResponseEntity<byte[]> unknown = rest.getForEntity("/estateplat/api/v2/dzzzQuery/zzxxXzAh?zzbs=JK-NONE", byte[].class);
        assertTrue(unknown.getHeaders().getContentDisposition().toString().contains("ERROR.jpg"));
        JSONObject proof = post("/api/v2/bankDy/getBdcdjzmOfdAndSave", new JSONObject().fluentPut("sqid", "JK-SQ1").fluentPut("slbh", "JK-SL1"));
        assertEquals("JK Proof 3.ofd", proof.getJSONObject("data").getString("fjmc"), proof.toJSONString());
        assertEquals("JK Proof 3.ofd", jdbc.queryForObject("select fjmc from gx_yy_fjxx where fjid = ?", String.class,
                proof.getJSONObject("data").getString("fjid")));
        assertNull(post("/api/v2/bankDy/getBdcdjzmOfdAndSave", new JSONObject().fluentPut("sqid", "JK-SQ1").fluentPut("bdcdjzmh", "JK Proof 9")).get("data"));
    }

    // the transaction system returns an application it holds, which is then marked returned (slzt 3); one it does
    // not: told so; without a number 0001
    @Test
    void anApplicationIsReturnedByTheTransactionSystem() {
        assertEquals("退回成功", post("/api/v2/applyModel/jyTh", new JSONObject().fluentPut("slbh", "JK-SL1")).getString("data"));
        assertEquals(3, jdbc.queryForObject("select slzt from gx_yy_sqxx where slbh = 'JK-SL1'", Integer.class));
        assertEquals("无此业务", post("/api/v2/applyModel/jyTh", new JSONObject().fluentPut("slbh", "JK-SL9")).getString("data"));
        assertEquals("0001", code(post("/api/v2/applyModel/jyTh", new JSONObject())));
    }

    // the bank is told a case's progress (received, then updated)
    @Test
    void theBankIsToldACasesProgress() {
        JSONObject data = new JSONObject().fluentPut("slbh", "JK-SL1").fluentPut("bjsj", "2026-12-18");
        JSONObject answer = post("/rest/v2/yhwwsq/dylcjgtz", data);
        assertEquals("接收成功", answer.getJSONObject("data").getString("msg"), answer.toJSONString());
        assertEquals("已更新", post("/rest/v2/yhwwsq/dylcjgtz", data).getJSONObject("data").getString("msg"));
    }

    // Taicang's token for the system's account (its jrqtcs); a system without an account: 0024
    @Test
    void taicangsTokenIsIssuedForTheSystemsAccount() {
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jrqtcs) values ('JK-XT2', '320585', 'JKTC', 'host', ?, ?)",
                "http://localhost:" + port + "/wwsq-jk", "{\"userId\":\"jk\",\"clientId\":\"jk-c\",\"clientSecret\":\"jk-s\"}");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('JK-J99', '320585', '${host}/getToken', 'getToken.url', 'JKTC')");
        JSONObject answer = post("/api/v2/applyModel/getTokenTcsx", new JSONObject());
        assertEquals(32, answer.getJSONObject("data").getString("token").length(), answer.toJSONString());
        jdbc.update("update gx_yy_xtjr set jrqtcs = null where id = 'JK-XT2'");
        assertEquals("0024", code(post("/api/v2/applyModel/getTokenTcsx", new JSONObject())));
    }

    // the bills of an application, unpaid (the payer masked); its invoices: none (without its number 0001); the
    // household asked with no region is looked up in this program's own and finds none
    @Test
    void theBillsInvoicesAndTheHouseholdAreAsked() {
        jdbc.update("insert into bdc_sfxx (sfxxid, proid, jkr, hj) values ('JK-F1', 'JK-P1', '王小明', 80)");
        JSONObject bills = post("/api/v2/fsjk/jkxxbyslbh", new JSONObject().fluentPut("slbh", "JK-SL1"));
        JSONObject bill = bills.getJSONArray("data").getJSONObject(0);
        assertEquals("王**", bill.getString("jkr"), bills.toJSONString());
        assertTrue(rest.getForObject(bill.getString("url").replaceFirst("^http://[^/]*", ""), String.class).startsWith("未缴费 JK-F1"));
        JSONObject invoices = post("/api/v2/fsjk/fpxxbyslbh", new JSONObject().fluentPut("slbh", "JK-SL1"));
        assertEquals("0000", code(invoices), invoices.toJSONString());
        assertTrue(invoices.getJSONArray("data").isEmpty());
        assertEquals("0001", code(post("/api/v2/fsjk/fpxxbyslbh", new JSONObject())));
        JSONObject household = post("/api/v3/applyQueryDjModel/queryJtcyxxList", new JSONObject());
        assertEquals("0000", code(household), household.toJSONString());
        assertTrue(household.getJSONArray("data").isEmpty());
    }
}
