package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.Base64;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stop 43 (passthrough2): the answers that LpbViewController and QueryGnController hand on whole, on this test's own
 * users, registration rows and interface rows (ids P2-...): a building's predicted units (ychsexist, through 010_currency's
 * wwsq_ychsexist), a bank's query of rights sent on to Lianyungang's system (queryCqzLygsq) and a bank's notices
 * (bankPushInfoQuery).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatPassthrough2Test {

    private static final String PHOTO = Base64.getEncoder().encodeToString(new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});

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
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, qydm, orgId, orgName) values ('P2-U', 1, 'p2u',"
                + " 'P2 Clerk', 1, 'P2-QY', 'P2-ORG', 'P2银行')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName) values ('P2-ORG', 'P2银行')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('P2-S1', ?, 'P2XT', 'host', ?), ('P2-S2', 'P2-QY', 'P2XT', 'host', ?)",
                Constants.register_dwdm, "http://localhost:" + port, "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values"
                + " ('P2-J1', ?, '${host}/currency/rest/v1.0/interface/wwsq_ychsexist', 'wwsq.query.ychsexist.url', 'P2XT'),"
                + " ('P2-J2', 'P2-QY', '${host}/wwsq-jk/dycqcx', 'wwsq.query.cqzxx.cqzh.url', 'P2XT'),"
                + " ('P2-J3', 'P2-QY', '${host}/wwsq-jk/yhts', 'wwsq.query.dydqtx.url', 'P2XT'),"
                + " ('P2-J4', ?, '${host}/wwsq-jk/wwsqzt', 'wwsq.query.getWwsqztByBdcdyh.url', 'P2XT'),"
                + " ('P2-J5', ?, '${host}/wwsq-jk/dyxxfy', 'wwsq.query.dyxxfy.url', 'P2XT')", Constants.register_dwdm, Constants.register_dwdm,
                Constants.register_dwdm);
        // the registration: a building's predicted unit; a house right with its certificate and holder, mortgaged to the bank
        jdbc.update("insert into djsj_fw_ychs (fw_hs_index, fw_dcb_index, bdcdyh, zl) values ('P2-H1', 'P2-LJZ1', 'P2-DY1', 'P2路1号')");
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyh, bdcdyid, zl, dwdm, wwslbh, xmzt) values ('P2-X1', 'P2-BH1', 'P2-DY1', 'P2-U1', 'P2路1号',"
                + " '320102', 'P2-WW1', '1')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zl, zstype) values ('P2-Z1', 'P2-CQ1', 'P2路1号', '不动产权')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('P2-R1', 'P2-Z1', 'P2-X1')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('P2-Q1', 'P2-X1', 'P2潘', '320000199707070707', 'qlr', 1)");
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, bdcdyh, zl, bdcqzmh, dyqr, dyr, djsj, zwlxjsqx, qszt) values ('P2-D1', 'P2-X2',"
                + " 'P2-U1', 'P2-DY1', 'P2路1号', 'P2-ZM1', 'P2银行', 'P2潘', '2026-01-06 10:00:00', '2036-01-05', 1)");
    }

    @AfterEach
    void deleteData() {
        for (String table : new String[] {"gx_yy_user where userGuid", "gx_yy_organize where orgId", "gx_yy_xtjr where id", "gx_yy_jkgl where id",
            "djsj_fw_ychs where fw_hs_index", "bdc_xm where proid", "bdc_zs where zsid", "bdc_xmzs_rel where xmzsgxid", "bdc_qlr where qlrid",
            "bdc_dyaq where qlid", "gx_yy_cxcqsq where yhmc"}) {
            jdbc.update("delete from " + table + " like 'P2-%'");
        }
    }

    private JSONObject post(String path, String data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, EstateplatCalls.signedIn(jwtUtils, "P2-U", 1), JSON.parse(data)));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    // whether a building has predicted units (/v2/lpbModel/ychsexist, row wwsq.query.ychsexist.url -> 010_currency's
    // wwsq_ychsexist): its answer carried, is_exist 1 for the building, 0 for another / no building's key: 1011
    @Test
    void aBuildingsPredictedUnitsAreHandedOn() {
        JSONObject answer = post("/v2/lpbModel/ychsexist", "{\"fwDcbIndex\":\"P2-LJZ1\"}");
        assertEquals("0000,1", code(answer) + "," + answer.getJSONObject("data").getJSONObject("data").getString("is_exist"), answer.toJSONString());
        assertEquals("0", post("/v2/lpbModel/ychsexist", "{\"fwDcbIndex\":\"P2-LJZ9\"}").getJSONObject("data").getJSONObject("data").getString("is_exist"));
        assertEquals("1011", code(post("/v2/lpbModel/ychsexist", "{}")));
    }

    // a bank's query of a certificate sent on to Lianyungang (/v2/queryModel/queryCqzLygsq: the rights of
    // wwsq.query.cqzxx.cqzh.url sent with a unique id to lyg.yhcqcx.url): the taken query's answer carried, the query
    // recorded, the face photo saved / a holder's name that leaves the photos' folder: 0004
    @Test
    void aBanksQueryIsSentOnToLianyungang() {
        JSONObject answer = post("/v2/queryModel/queryCqzLygsq", "{\"cqzh\":\"P2-CQ1\",\"dyr\":\"P2潘\",\"zl\":\"P2路1号\",\"xzqydm\":\"P2-QY\","
                + "\"yhmc\":\"P2-银行\",\"RXZP\":\"" + PHOTO + "\"}");
        JSONObject taken = answer.getJSONObject("data");
        assertEquals("0000,1,32", code(answer) + "," + taken.getString("cqsl") + "," + taken.getString("wybs").length(), answer.toJSONString());
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_cxcqsq where yhmc = 'P2-银行' and sqsqcxrxm = 'P2潘'", Integer.class));
        File photo = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/fileCenter/cqcxrl/path/P2潘.jpg");
        assertTrue(photo.delete(), photo.getPath());
        assertEquals("0004", code(post("/v2/queryModel/queryCqzLygsq", "{\"cqzh\":\"P2-CQ1\",\"dyr\":\"../P2\",\"xzqydm\":\"P2-QY\",\"yhmc\":\"P2-银行\","
                + "\"RXZP\":\"" + PHOTO + "\"}")));
    }

    // a bank's notices (/v2/queryModel/bankPushInfoQuery, queryType dydq: row wwsq.query.dydqtx.url): the signed-in
    // clerk's bank's mortgages with their end carried / no queryType: 0001
    @Test
    void aBanksNoticesAreHandedOn() {
        JSONObject answer = post("/v2/queryModel/bankPushInfoQuery", "{\"queryType\":\"dydq\",\"xzqydm\":\"P2-QY\"}");
        JSONObject mortgage = answer.getJSONObject("data").getJSONArray("dydqxx").getJSONObject(0);
        assertEquals("0000,P2-ZM1,P2潘,未到期", String.join(",", code(answer), mortgage.getString("bdczmh"), mortgage.getString("dyrmc"),
                mortgage.getString("zt")), answer.toJSONString());
        assertEquals("0001", code(post("/v2/queryModel/bankPushInfoQuery", "{\"xzqydm\":\"P2-QY\"}")));
    }

    // a unit's online applications (/v2/queryModel/djTwo/getWwsqztByBdcdyh, row wwsq.query.getWwsqztByBdcdyh.url): the
    // registration's answer carried / no unit: 0001
    @Test
    void aUnitsOnlineApplicationsAreHandedOn() {
        JSONObject answer = post("/v2/queryModel/djTwo/getWwsqztByBdcdyh", "{\"bdcdyh\":\"P2-DY1\"}");
        JSONObject project = answer.getJSONArray("data").getJSONObject(0);
        assertEquals("0000,P2-BH1,P2-WW1,1", String.join(",", code(answer), project.getString("slbh"), project.getString("wwslbh"),
                project.getString("xmzt")), answer.toJSONString());
        assertEquals("0001", code(post("/v2/queryModel/djTwo/getWwsqztByBdcdyh", "{\"bdcdyh\":\"\"}")));
    }

    // the mortgages after a loan (row wwsq.query.dyxxfy.url): by location and mortgagor (/djTwo/getDhxxList), or by the
    // proof's number for the signed-in clerk's bank (/postloanListQuery), the page carried / no proof's number: 0001
    @Test
    void theMortgagesAfterALoanAreHandedOn() {
        JSONObject answer = post("/v2/queryModel/djTwo/getDhxxList", "{\"zl\":\"P2路\",\"qlrmc\":\"P2潘\",\"page\":\"1\",\"size\":\"10\"}");
        assertEquals("0000,1,P2-ZM1", code(answer) + "," + answer.getJSONObject("data").getString("total") + ","
                + answer.getJSONObject("data").getJSONArray("dyxx").getJSONObject(0).getString("dyzmh"), answer.toJSONString());
        answer = post("/v2/queryModel/postloanListQuery", "{\"dyzmh\":\"ZM1\",\"userGuid\":\"P2-U\"}");
        assertEquals("0000,1,P2银行", code(answer) + "," + answer.getJSONObject("data").getString("total") + ","
                + answer.getJSONObject("data").getJSONArray("dyxx").getJSONObject(0).getString("dyqr"), answer.toJSONString());
        assertEquals("0001", code(post("/v2/queryModel/postloanListQuery", "{\"userGuid\":\"P2-U\"}")));
    }
}
