package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 003's queries of the registration system and of other systems asked at settings (stop 35, wq): the rights, the
 * pre-notices, another's right, an application's progress and the transfers (WwsqQueryStandIn, from the bdc_* tables),
 * the sales contracts (the contract systems' stand-ins), the utilities' transfers and arrears (SdqStandIn), on this
 * test's own projects, holders, contracts and transfers (ids WQ-...).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatWqTest {

    private static final String UNIT = "WQ320100001001GB00001F00010101";
    private static final String NEW_UNIT = "WQ320100001001GB00001F00010102";
    private static final String HOLDER_ID = "320100199001010099";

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
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid) values ('WQ-U', 2, 'wq_user', '王全', ?)", HOLDER_ID);
        jdbc.update("insert into bdc_xm (proid, bh, xmzt, cjsj, bjsj, zl, bdcqzh, ybdcqzh) values"
                + " ('WQ-X1', 'WQ-SL1', '1', '2026-03-01 09:00:00', '2026-03-05 10:00:00', '王全小区1幢101室', 'WQ-CQ1', 'WQ-CQ0'),"
                + " ('WQ-X2', 'WQ-SL2', '0', '2026-03-02 09:00:00', null, '王全小区1幢102室', null, null)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh, qlrlxdh) values"
                + " ('WQ-Q1', 'WQ-X1', '王全', ?, 'qlr', 1, '13800000099'), ('WQ-Q2', 'WQ-X1', '李卖', '320100199001010088', 'ywr', 1, null),"
                + " ('WQ-Q3', 'WQ-X2', '王全', ?, 'qlr', 1, null), ('WQ-Q4', 'WQ-X2', '王全开发公司', '91WQKFGS', 'ywr', 1, null)", HOLDER_ID, HOLDER_ID);
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyh, bdcqzh, zl, ghyt, jzmj, gyqk, qszt) values"
                + " ('WQ-F1', 'WQ-X1', ?, 'WQ-CQ1', '王全小区1幢101室', '10', '88.5', '单独所有', 1)", UNIT);
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyh, qszt) values ('WQ-D1', 'WQ-X1', ?, 1)", UNIT);
        jdbc.update("insert into bdc_yg (qlid, proid, bdcdyh, bdcqzmh, zl, ygdjzl, jzmj, qszt) values"
                + " ('WQ-Y1', 'WQ-X2', ?, 'WQ-ZM2', '王全小区1幢102室', '1', 90.2, 1)", NEW_UNIT);
        jdbc.update("insert into fcjy_clf_mmht (htid, htbh, htzt) values ('WQ-HT1', 'WQ-CLF-001', '1')");
        jdbc.update("insert into fcjy_xjspf_mmht (htid, htbh, htzl) values ('WQ-HT2', 9350001, '王全小区1幢102室')");
        jdbc.update("insert into fcjy_xjspf_mmht_zt (ztid, htid, ztlb, ztxm) values ('WQ-ZT1', 'WQ-HT2', '1', '王全')");
        jdbc.update("insert into gx_yy_sqxx_ghxx (id, slbh, sqid, dgh, sgh, dfhh, hzmc, xhzmc, spztmc, bjsj) values"
                + " ('WQ-GH1', 'WQ-SL1', 'WQ-S1', '1', '1', 'WQ-DF1', '李卖', '王全', '已过户', '2026-03-06 10:00:00')");
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_user where userGuid like 'WQ-%'");
        jdbc.update("delete from gx_yy_ktxx where cxyhid like 'WQ-%'");
        jdbc.update("delete from gx_yy_fjxx where sqid like 'WQ-%'");
        jdbc.update("delete from gx_yy_fjxm where sqid like 'WQ-%'");
        for (String table : new String[]{"bdc_qlr:qlrid", "bdc_xm:proid", "bdc_fdcq:qlid", "bdc_dyaq:qlid", "bdc_yg:qlid", "fcjy_clf_mmht:htid",
                "fcjy_xjspf_mmht:htid", "fcjy_xjspf_mmht_zt:ztid", "gx_yy_sqxx_ghxx:id", "gx_yy_jkgl:id", "gx_yy_xtjr:id"}) {
            jdbc.update("delete from " + table.split(":")[0] + " where " + table.split(":")[1] + " like 'WQ-%'");
        }
    }

    private JSONObject post(String path, String data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, EstateplatCalls.signedIn(jwtUtils, "WQ-U", 2), JSON.parse(data)));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    @Test
    void theHoldersRightsAndAUnitsPreNoticesAreAnsweredByTheRegistrationSystem() {
        JSONArray rights = post("/v2/currency/getcqxx", "{\"qlrmc\":\"王全\",\"qlrzjh\":\"" + HOLDER_ID + "\"}").getJSONArray("data");
        assertEquals(1, rights.size(), rights.toJSONString());
        assertEquals("WQ-CQ1", rights.getJSONObject(0).getString("bdcqzh"));
        assertEquals("1", rights.getJSONObject(0).getString("sfdy"));
        assertEquals("李卖", rights.getJSONObject(0).getJSONArray("qlrlist").getJSONObject(1).getString("qlrmc"));
        assertEquals(0, post("/v2/currency/getcqxx", "{\"qlrmc\":\"无此人\"}").getJSONArray("data").size());
        JSONObject unit = post("/v2/applyQueryModel/getygxxByBdcdyh", "{\"bdcdyh\":\"" + NEW_UNIT + "\"}").getJSONArray("data").getJSONObject(0);
        assertEquals("WQ-ZM2", unit.getJSONArray("ygxx").getJSONObject(0).getString("bdcqzh"), unit.toJSONString());
        assertEquals("王全", unit.getJSONArray("ygxx").getJSONObject(0).getJSONArray("qlr").getJSONObject(0).getString("qlrmc"));
        assertEquals(0, post("/v2/applyQueryModel/getygxxByBdcdyh", "{\"bdcdyh\":\"WQ-NONE\"}").getJSONArray("data").size());
        // by the proof and its holder, by the proof in part and its obligor: the holder's or obligor's ID must match
        String byHolder = "{\"ygzmh\":\"WQ-ZM2\",\"gxrmc\":\"王全\",\"gxrzjh\":\"%s\"}";
        assertEquals(NEW_UNIT, post("/v2/applyQueryModel/getYgxxByQlrzjh", String.format(byHolder, HOLDER_ID)).getJSONArray("data").getJSONObject(0).getString("bdcdyh"));
        assertEquals(0, post("/v2/applyQueryModel/getYgxxByQlrzjh", String.format(byHolder, "1")).getJSONArray("data").size());
        String byObligor = "{\"ygzmhmh\":\"ZM2\",\"dyrmc\":\"王全开发公司\",\"dyrzjh\":\"%s\"}";
        assertEquals(1, post("/v2/applyQueryModel/getYgxxByDyr", String.format(byObligor, "91WQKFGS")).getJSONArray("data").size());
        assertEquals(0, post("/v2/applyQueryModel/getYgxxByDyr", String.format(byObligor, "1")).getJSONArray("data").size());
    }

    @Test
    void aPersonsHousesAndAHousesStateAreAnswered() {
        JSONObject houses = post("/v2/queryModel/getZfxxcxByQlrList", "{\"qlrxx\":[{\"qlrmc\":\"王全\",\"zjh\":\"" + HOLDER_ID + "\"}]}");
        assertEquals("王全小区1幢101室", houses.getJSONArray("data").getJSONObject(0).getString("zl"), houses.toJSONString());
        assertEquals("2001", code(post("/v2/queryModel/getZfxxcxByQlrList", "{\"qlrxx\":[{\"qlrmc\":\"无此人\"}]}")));
        JSONObject persons = post("/v2/queryModel/getRyzf", "{\"sfjqcx\":\"false\",\"ryxx\":[{\"xm\":\"王\",\"zjh\":\"" + HOLDER_ID + "\"}]}");
        assertEquals("88.5", persons.getJSONArray("data").getJSONObject(0).getString("jzmj"), persons.toJSONString());
        assertEquals("0007", code(post("/v2/queryModel/getRyzf", "{\"ryxx\":[{\"xm\":\"王\"}]}")));
        JSONObject house = post("/v2/queryModel/queryKtxx", "{\"zl\":\"王全小区1幢101室\"}").getJSONArray("data").getJSONObject(0);
        assertEquals("有", house.getJSONObject("responseKtxx").getString("sfdy"), house.toJSONString());
        assertEquals("0001", code(post("/v2/queryModel/queryKtxx", "{\"zl\":\"\"}")));
    }

    @Test
    void anothersRightIsFoundByItsAddressOrUnitAndCounted() {
        JSONObject right = post("/v2/queryModel/getTrqlxxDq", "{\"zl\":\"王全小区1幢101室\"}");
        assertEquals("单独所有", right.getJSONObject("data").getString("gyqkmc"), right.toJSONString());
        assertEquals("2001", code(post("/v2/queryModel/getTrqlxxDq", "{\"zl\":\"无此处\"}")));
        JSONObject counted = post("/v2/queryModel/getTrqlxxDb", "{\"bdcdyh\":\"" + UNIT + "\"}");
        assertEquals("10", counted.getJSONObject("data").getJSONObject("trqlxx").getString("fwyt"), counted.toJSONString());
        assertTrue(counted.getJSONObject("data").getIntValue("cxcs") > 0);
    }

    @Test
    void anApplicationsProgressIsAnsweredToOneOfItsParties() {
        JSONObject done = post("/v1/queryModel/queryBjzt", "{\"slbh\":\"WQ-SL1\",\"zjh\":\"" + HOLDER_ID + "\"}");
        assertEquals("已办结", done.getJSONObject("data").getString("applyactivity"), done.toJSONString());
        assertEquals(null, post("/v1/queryModel/queryBjzt", "{\"slbh\":\"WQ-SL1\",\"zjh\":\"1\"}").getJSONObject("data").getString("applyactivity"));
        assertEquals("1006", code(post("/v1/queryModel/queryBjzt", "{\"slbh\":\"WQ-SL1\"}")));
    }

    @Test
    void theTransfersFinishedInAPeriodAreListedAndPrinted() throws Exception {
        JSONObject transfers = post("/v2/transInfoModel/ghxxcx", "{\"type\":\"1\",\"kssj\":\"2026-03-01\",\"jssj\":\"2026-03-31\",\"isdy\":\"true\",\"page\":\"1\",\"size\":\"10\"}");
        JSONObject transfer = transfers.getJSONObject("data").getJSONObject("data").getJSONArray("cxnr").getJSONObject(0);
        assertEquals("2026-03-05", transfer.getString("bjrq"), transfers.toJSONString());
        assertEquals("李卖", transfer.getString("sellername"));
        assertEquals("0001", code(post("/v2/transInfoModel/ghxxcx", "{\"kssj\":\"2026-03-01\"}")));
        byte[] pdf = rest.getForObject("/estateplat/api/v2/transInfoModel/pdfExport?kssj=2026-03-01&jssj=2026-03-31&type=1", byte[].class);
        try (PDDocument document = PDDocument.load(pdf)) {
            assertTrue(new PDFTextStripper().getText(document).replaceAll("\\s", "").contains("2026-03-05"));
        }
    }

    @Test
    void theSalesContractsAreAnsweredByTheContractSystems() {
        JSONObject spf = post("/v2/applyModel/getJyhtSpf", "{\"hth\":\"9350001\",\"page\":\"0\",\"size\":\"10\"}").getJSONObject("data");
        assertEquals("王全", spf.getJSONArray("htxxList").getJSONObject(0).getJSONArray("fcjyXjspfMmhtZtList").getJSONObject(0).getString("ztxm"), spf.toJSONString());
        JSONObject clf = post("/v2/applyModel/getJyhtClf", "{\"hth\":\"WQ-CLF-001\",\"page\":\"0\",\"size\":\"10\"}").getJSONObject("data");
        assertEquals("WQ-HT1", clf.getJSONArray("htxxList").getJSONObject(0).getJSONObject("fcjyClfMmht").getString("htid"), clf.toJSONString());
        assertEquals("2001", post("/v2/applyModel/getJyhtClf", "{\"hth\":\"WQ-NONE\",\"page\":\"0\",\"size\":\"10\"}").getJSONObject("data")
                .getJSONObject("head").getString("returncode"));
        assertEquals("0007", code(post("/v2/applyModel/getJyhtSpf", "{}")));
        // the second-hand contract's print, kept as an attachment (1005) of the application; an unknown contract: none
        String print = "{\"htbh\":\"%s\",\"sqid\":\"WQ-S8\",\"slbh\":\"WQ-SL8\",\"createUser\":\"王全\",\"cllx\":\"1\"}";
        assertEquals("0000", code(post("/v2/applyModel/getYcDzMmhtByhtbh", String.format(print, "WQ-NONE"))));
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_fjxx where sqid = 'WQ-S8'", Integer.class));
        post("/v2/applyModel/getYcDzMmhtByhtbh", String.format(print, "WQ-CLF-001"));
        assertEquals("1005", jdbc.queryForObject("select fjlx from gx_yy_fjxx where sqid = 'WQ-S8'", String.class));
    }

    @Test
    void theUtilitiesAnswerTheTransfersAskedAndTheWaterArrears() {
        JSONObject states = post("/v2/HarbinSdqModel/searchSdqYxdsGhxx", "{\"slbh\":\"WQ-SL1\"}");
        assertEquals("已过户", states.getJSONObject("data").getJSONArray("resultList").getJSONObject(1).getString("blzt"), states.toJSONString());
        assertEquals("9999", code(post("/v2/HarbinSdqModel/searchSdqYxdsGhxx", "{\"slbh\":\"WQ-NONE\"}")));
        assertEquals("WQ-DF1", post("/v2/applyQueryModel/queryDfghjg", "{\"contractId\":\"WQ-SL1\"}").getJSONObject("data").getString("electricFeeNum"));
        JSONObject account = post("/v2/queryModel/queryYdkhxx", "{\"electricFeeNum\":\"WQ-DF1\"}");
        assertEquals("李卖", account.getJSONObject("data").getJSONObject("ydkhxx").getString("electricFeeName"), account.toJSONString());
        assertEquals("0011", code(post("/v2/queryModel/queryYdkhxx", "{\"electricFeeNum\":\"WQ-NONE\"}")));
        // the water bills, kept nowhere here, answer unpaid; no account: 0004
        assertEquals("1", post("/v2/applyQueryModel/querySfqfqk", "{\"sfhh\":\"WQ-SF1\"}").getJSONObject("data").getString("qfCount"));
        assertEquals("0004", code(post("/v2/applyQueryModel/querySfqfqk", "{\"sfhh\":\"\"}")));
    }

    @Test
    void taizhousDataCenterAnswersTheHoldersPreNoticesWhereItsInterfaceIsConfigured() {
        assertEquals("0024", code(post("/v2/ztjkzx/ygcx", "{\"YGQLR\":\"王全\"}")));
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('WQ-J1', '320100', '${host}/wwsq-query/ztjkzx/ygcx',"
                + " 'tzzzt.query.ygxx.url', 'WQXT')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('WQ-J1', '320100', 'WQXT', 'host', ?)", "http://localhost:" + port);
        JSONArray notices = post("/v2/ztjkzx/ygcx", "{\"YGQLR\":\"王全\",\"ZJHM\":\"" + HOLDER_ID + "\"}").getJSONArray("data");
        assertEquals("WQ-ZM2", notices.getJSONObject(0).getString("CQZH"), notices.toJSONString());
    }
}
