package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.payment.standin.PayMentStandIn;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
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
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The queries of the housing transaction system and of the tax systems it reaches: filed contracts and filings asked by
 * number, buyer, seller, project or certificate; the tax system's tasks, declarations, invoices, tickets and certificates;
 * the taxes and fees due and paid, and the orders of the payment platform. On this test's own users and rows (ids
 * QTX-..., region QTX-QY), the systems answered by this program's stand-ins or by stand-ins the test starts.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatTransactionQueriesTest {

    /** the buyer of the declared taxes (王五) */
    private static final String BUYER = "320102199001014001";
    /** the deed tax's ticket of the declared taxes */
    private static final String TICKET = "332010040000000001";
    /** the transaction filed of an application taxed at the Jiangsu and Nantong tax systems */
    private static final String JYID = "QTXJY0000000000000000000000001";
    /** the transaction filed of an application hosted at the tax platform (32 characters) */
    private static final String FILING = "QTXFW000000000000000000000000001";
    private static final String PAYER = "钱票据";
    /** the ID numbers of 秦白, 齐初 and 祁三, buyers of filed contracts */
    private static final String QIN_BAI = "320000199202020202";
    private static final String QI_CHU = "320000199303030303";
    private static final String QI_SAN = "320000199707070707";
    /** the ID numbers of 潘通, a seller, and of 王卖, a seller of Huai'an */
    private static final String PAN_TONG = "320000199606060606";
    private static final String SELLER_ID = "320100199003030033";

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @Autowired
    private RedisUtils redisUtils;
    @Autowired
    private ApplicationContext context;
    @LocalServerPort
    private int port;

    @BeforeEach
    @AfterEach
    void deleteData() {
        PayMentStandIn.PAID.remove("QTX-DD1");
        if (jdbc.update("delete from gx_yy_zd_dz where id like 'QTX-%'") > 0) {
            redisUtils.del("GX_YY_ZD_DZ:JSSW:JYHTLX");
        }
        redisUtils.del("GX_YY_ZD_DZ:JSSWXT:SWZT");
        redisUtils.del("GX_YY_ZD_DZ:NTBTSW:SWZT");
        redisUtils.del("TSXT:JSSWQTX-SL1");
        jdbc.update("delete from wct_jy_sqrxx where sfssxxid in (select sfssxxid from wct_jy_sfssxx where nwslbh like 'QTX-%')");
        jdbc.update("delete from wct_jy_hsxxmx where hsxxid in (select hsxxid from wct_jy_hsxx where sqid like 'QTX-%' or ywxtslbh like 'QTX-%')");
        jdbc.update("delete from gx_yy_fjxm where sqid in (select sqid from gx_yy_sqxx where slbh like 'QTX-%')");
        jdbc.update("delete from gx_yy_qlr where sqid in (select sqid from gx_yy_sqxx where slbh like 'QTX-%')");
        for (String table : new String[] {"gx_yy_user where userGuid", "gx_yy_zd_sqlx where id", "gx_yy_zd_sqlx where dm", "gx_yy_sqxx where slbh",
            "gx_yy_sqxx where sqid", "gx_yy_qlr where slbh", "gx_yy_qlr where sqid", "gx_yy_sqxx_hq where slbh", "gx_yy_sqxx_spxx where slbh",
            "gx_yy_sqxx_yq where slbh", "gx_yy_sqxx_sw where slbh", "gx_yy_sqxx_dyxx where slbh", "gx_yy_sqxx_tdxx where slbh", "gx_yy_sqxx_fpxx where slbh", "gx_yy_sqxx_htxx where sqid", "gx_yy_sqxx_jkxx where slbh",
            "gx_yy_fwxx where sqid", "gx_yy_fj_yq where slbh", "gx_yy_ystzzt where slbh", "gx_yy_fjxx where sqid", "gx_yy_fjxx where fjid",
            "gx_yy_fjxx where xmid", "gx_yy_fjxm where sqid", "gx_yy_fjxx_jhjl where fjid", "gx_yy_jkgl where id", "gx_yy_jksx where id",
            "gx_yy_xtjr where id", "gx_yy_rz where czrid", "hlw_pz_pzx where pzxid", "jssw_qswsxx where sjbh", "jssw_rwjs where sjbh", "ycsl_xm where proid",
            "ycsl_xm where xmbh", "ycsl_sfxx where proid", "ycsl_sfxm where sfxxid", "ycsl_gxr where proid", "wct_jy_sfssxx where nwslbh",
            "wct_jy_sqrxx where sqrid", "wct_jy_djxx where slbh", "wct_jy_jfxx where slbh", "wct_jy_jfxx where jfxxid", "wct_jy_ddxx where ddbh",
            "wct_jy_ddxx where slbh", "wct_jy_tkxx where slbh", "wct_jy_hsxx where hsxxid", "wct_jy_hsxx where sqid", "wct_jy_hsxx where ywxtslbh",
            "wct_jy_hsxxmx where hsxxmxid", "bdc_bdcdy where bdcdyid", "bdc_xm where proid", "bdc_qlr where proid", "bdc_fdcq where proid",
            "bdc_yg where proid", "bdc_dyaq where proid", "bdc_cf where proid", "bdc_jyht where proid", "bdc_jyht where jyhtid", "bdc_zs where zsid",
            "bdc_xmzs_rel where xmzsgxid", "bdc_sfxx where sfxxid", "bdc_sfxm where sfxmid", "htba_spf where baid", "htba_qlr where baid",
            "djsj_fwhs where fw_hs_index"}) {
            jdbc.update("delete from " + table + " like 'QTX-%'");
        }
    }

    /** Posts the data (a JSON text or an object) under /estateplat/api as the user in the role, of the region when one is given. */
    private JSONObject post(String path, String user, int role, String region, Object data) {
        JSONObject head = EstateplatCalls.signedIn(jwtUtils, user, role).fluentPut("xzqydm", region);
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, head, data instanceof String ? JSON.parse((String) data) : data));
    }

    /** As the window's clerk QTX-U1 (role 1). */
    private JSONObject asClerk(String path, Object data) {
        return post(path, "QTX-U1", 1, null, data);
    }

    /** As the person QTX-P (role 2). */
    private JSONObject asPerson(String path, Object data) {
        return post(path, "QTX-P", 2, null, data);
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    private static JSONObject slbh(String slbh) {
        return new JSONObject().fluentPut("slbh", slbh);
    }

    // ---- filed contracts of the regions' transaction systems

    // Yancheng's filed contract asked by its number (queryYcHtxx, the row wwsq.query.ychtxx.url at WwsqQueryStandIn
    // /wwsq-query/baht): its price, area, right and buyers; a number not filed: none; nothing asked: 0001
    @Test
    void aFiledContractIsAskedByItsNumber() {
        jdbc.update("insert into bdc_xm (proid, ybdcqzh) values ('QTX-P1', 'QTX-CQ1')");
        jdbc.update("insert into bdc_jyht (jyhtid, proid, htbh, htje, jzmj, zl, basj) values ('QTX-H1', 'QTX-P1', 'QTX-HT1', 900000, 88.5, 'QTX路3号', '2026-01-02')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx) values ('QTX-Q1', 'QTX-P1', 'QTX买方', 'QTX-ZJ5', 'qlr')");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('QTX-J3', ?, '${host}/baht', 'wwsq.query.ychtxx.url', 'QTXQ')", Constants.register_dwdm);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('QTX-J3', ?, 'QTXQ', 'host', ?)", Constants.register_dwdm,
                "http://localhost:" + port + "/wwsq-query");
        JSONObject contract = post("/v2/apiQueryModel/queryYcHtxx", "QTX-U1", 2, null, "{\"htbh\":\"QTX-HT1\"}").getJSONObject("data").getJSONObject("data");
        assertEquals("QTX-HT1,900000,88.5,QTX-CQ1,QTX买方", contract.getString("bah") + "," + contract.getBigDecimal("htje").intValue() + ","
                + contract.getString("jzmj") + "," + contract.getString("cqzh") + "," + contract.getJSONArray("qlr").getJSONObject(0).getString("qlrmc"));
        assertEquals(null, post("/v2/apiQueryModel/queryYcHtxx", "QTX-U1", 2, null, "{\"htbh\":\"QTX-HT9\"}").getJSONObject("data").getJSONObject("data").getString("bah"));
        assertEquals("0001", code(post("/v2/apiQueryModel/queryYcHtxx", "QTX-U1", 2, null, "null")));
    }

    /** The region's transaction system, as this test's own server: a contract query answers the request it got with its filing number. */
    private static HttpServer transactionSystem() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/ht", exchange -> {
            JSONObject contract = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            contract.put("bah", "QTX-BA1");
            byte[] answer = ("{\"head\":{\"code\":\"0000\"},\"data\":[" + contract.toJSONString() + "]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** The interface of the region and key, at the path of the outside system (its address: gx_yy_xtjr). */
    private void setInterface(String id, String xzqydm, String jkgjz, HttpServer server, String path) {
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'QTXXT')", id, xzqydm, "${host}" + path, jkgjz);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values (?, ?, 'QTXXT', 'host', ?)",
                id, xzqydm, "http://localhost:" + server.getAddress().getPort());
    }

    /** The answer's text of the request posted to the path under /estateplat. */
    private String send(String path, Object body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.postForObject("/estateplat" + path, new HttpEntity<>(JSON.toJSONString(body), headers), String.class);
    }

    /** {head, data} with the token (none where it is null). */
    private static JSONObject request(String token, Object data) {
        return new JSONObject().fluentPut("head", new JSONObject().fluentPut("access_token", token)).fluentPut("data", data);
    }

    private String code(String path, String token, Object data) {
        return JSON.parseObject(send(path, request(token, data))).getJSONObject("head").getString("code");
    }

    @Test
    void filedContractsAreAskedOfTheRegionsTransactionSystem() throws Exception {
        HttpServer server = transactionSystem();
        try {
            setInterface("QTX-H1", "QTX-QY", "wwsq.query.bahtxx.htbh.url", server, "/ht");
            setInterface("QTX-H2", "321200", "wwsq.bahtxx.spf.qlr.url", server, "/ht");
            String token = EstateplatCalls.token(jwtUtils, "QTX-U1", 2);
            JSONObject request = request(token, JSON.parseObject("{\"htbh\":\"QTX-HT1\"}"));
            request.getJSONObject("head").put("xzqydm", "QTX-QY");
            JSONObject filed = JSON.parseObject(send("/api/v2/apiQueryModel/queryHtBaxx", request));
            assertEquals("0000", filed.getJSONObject("head").getString("code"), filed.toJSONString());
            JSONObject contract = filed.getJSONObject("data").getJSONArray("data").getJSONObject(0);
            assertEquals("QTX-HT1", contract.getString("htbh"));
            assertEquals("QTX-BA1", contract.getString("bah"));
            // a region whose transaction system is not set up, no token, a holder without his ID number
            request.getJSONObject("head").put("xzqydm", "QTX-QX");
            assertEquals("0024", JSON.parseObject(send("/api/v2/apiQueryModel/queryHtBaxx", request)).getJSONObject("head").getString("code"));
            assertEquals("28003", code("/api/v2/apiQueryModel/queryHtBaxx", null, JSON.parseObject("{\"htbh\":\"QTX-HT1\"}")));
            assertEquals("0001", code("/api/v2/apiQueryModel/getZjbBaHtxx", null, JSON.parseObject("{\"qlrmc\":\"张三\"}")));
            assertEquals("1011", code("/api/v2/query/getClfHtxx", token, new JSONObject()));
            // the buyer's new-house contracts in Yangzhou (applyQueryDjModel)
            request = request(token, JSON.parseObject("{\"mfmc\":\"张三\",\"mfzjh\":\"321002199001011234\"}"));
            request.getJSONObject("head").put("xzqydm", "321200");
            JSONObject spf = JSON.parseObject(send("/api/v2/applyQueryDjModel/querySpfApplyHtxxList", request));
            assertEquals("QTX-BA1", spf.getJSONArray("data").getJSONObject(0).getString("bah"), spf.toJSONString());
        } finally {
            server.stop(0);
        }
    }

    /** The person QTX-P of Taizhou (321200), a project with its filed contract and the region's interface of the filings. */
    private void taizhouContractRows() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('QTX-P', 1, 'qtxperson', '杜泽', '320000199303030303', 1)");
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyid, bdcdyh, zl, qllx, bdclx) values ('QTX-X1', 'QTX-BH1', 'QTX-U1', 'QTX-DY1', 'QTX路1号', '4', 'TDFW')");
        jdbc.update("insert into bdc_jyht (jyhtid, htbh, htje, jzmj, zl, proid, basj) values ('QTX-H1', 'QTX-HT1', 660000, 88, 'QTX路1号', 'QTX-X1', '2026-02-03')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('QTX-S1', '321200', 'QTXXT', 'host', ?)", "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('QTX-J1', '321200', '${host}/wwsq-query/baht', 'wwsq.query.bahtxx.spf.url', 'QTXXT')");
    }

    // a filed new-house contract of Taizhou by its number (/v2/applyQueryDjModel/queryApplyHtxxList, jyhtlx 2, row
    // wwsq.query.bahtxx.spf.url): the contract's filing number is the application's contract number; a number not filed: 2001
    @Test
    void aTaizhouContractsFilingNumberIsTheApplicationsContractNumber() {
        taizhouContractRows();
        JSONObject contract = post("/v2/applyQueryDjModel/queryApplyHtxxList", "QTX-P", 1, "321200", JSON.parseObject("{\"htbh\":\"QTX-HT1\",\"jyhtlx\":\"2\",\"xzqydm\":\"321200\"}"))
                .getJSONArray("data").getJSONObject(0);
        assertEquals("QTX-HT1", contract.getJSONObject("sqxx").getString("mmhth"));
        JSONObject none = post("/v2/applyQueryDjModel/queryApplyHtxxList", "QTX-P", 1, "321200", JSON.parseObject("{\"htbh\":\"QTX-HT9\",\"jyhtlx\":\"2\",\"xzqydm\":\"321200\"}"));
        assertEquals("2001", none.getJSONObject("head").getString("code"));
    }

    /** The person 潘通 (QTX-P), seller of a project whose contract is filed, its right, house and the region's interfaces of the filings. */
    private void filedContractRows() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('QTX-P', 2, 'qtxperson', '潘通', ?, 1)", PAN_TONG);
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyh, zl, ybdcqzh, xmzt) values ('QTX-X1', 'QTX-BH1', 'QTX-DY1', 'QTX路1号', 'QTX-CQ0', '1')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('QTX-R1', 'QTX-X1', 'QTX买方', '320000199505050505', 'qlr', 1),"
                + " ('QTX-R2', 'QTX-X1', '潘通', ?, 'ywr', 2)", PAN_TONG);
        jdbc.update("insert into bdc_jyht (jyhtid, htbh, htje, jzmj, zl, proid, basj) values ('QTX-H1', 'QTX-HT1', 770000, 90.5, 'QTX路1号', 'QTX-X1', '2026-03-04')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyh, bdcqzh, zl, ghyt, jzmj, qszt) values ('QTX-Q1', 'QTX-X1', 'QTX-DY1', 'QTX-CQ1', 'QTX路1号', '住宅', 90.5, 1)");
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, djsqlx) values ('QTX-LX', 'QTX类型', 'QTX-DJ')");
        jdbc.update("insert into djsj_fwhs (fw_hs_index, bdcdyh, fwbm) values ('QTX-HS1', 'QTX-DY1', 'QTX-FWBM1')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('QTX-S1', ?, 'QTXXT', 'host', ?)", Constants.register_dwdm, "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('QTX-J1', ?, '${host}/wwsq-query/fcxx', 'wwsq.query.getFcxx.url', 'QTXXT'),"
                + " ('QTX-J2', ?, '${host}/wwsq-query/bahtByCqzh', 'wwsq.query.getBahtxxByCqzhAndUserZjh.url', 'QTXXT')",
                Constants.register_dwdm, Constants.register_dwdm);
    }

    // the house of a filed contract (/v2/queryModel/getFwbm, row wwsq.query.getFcxx.url): the answer's values carried to
    // the client (the house's code, certificate, price) / no filing's number: 2001
    @Test
    void aFilingsHouseIsHandedOn() {
        filedContractRows();
        JSONObject answer = asPerson("/v2/queryModel/getFwbm", "{\"badh\":\"QTX-HT1\"}");
        JSONObject house = answer.getJSONObject("data");
        assertEquals("0000,QTX-FWBM1,QTX-CQ1,QTX-DY1,770000", String.join(",", code(answer), house.getString("fwbm"), house.getString("bdcqzh"),
                house.getString("bdcdyh"), house.getBigDecimal("htje").stripTrailingZeros().toPlainString()), answer.toJSONString());
        assertEquals("2001", code(asPerson("/v2/queryModel/getFwbm", "{\"badh\":\"\"}")));
        assertEquals("2001", code(asPerson("/v2/queryModel/getFwbm", "{\"badh\":\"QTX-HT9\"}")));
    }

    // the contracts filed on the signed-in person's certificate (/v2/queryModel/getBahtxxByCqzh, row
    // wwsq.query.getBahtxxByCqzhAndUserZjh.url; an application kind of gx_yy_zd_sqlx): each with its parties; another
    // certificate: none / no certificate: 0052
    @Test
    void aCertificatesFiledContractsAreHandedOn() {
        filedContractRows();
        JSONObject answer = asPerson("/v2/queryModel/getBahtxxByCqzh", "{\"cqzh\":\"QTX-CQ0\",\"sqlx\":\"QTX-LX\"}");
        JSONObject contract = answer.getJSONArray("data").getJSONObject(0);
        assertEquals("0000,1,QTX-HT1,2026-03-04,QTX买方", String.join(",", code(answer), String.valueOf(answer.getJSONArray("data").size()),
                contract.getString("bah"), contract.getString("barq"), contract.getJSONArray("gxrxx").getJSONObject(0).getString("gxrmc")), answer.toJSONString());
        assertEquals(0, asPerson("/v2/queryModel/getBahtxxByCqzh", "{\"cqzh\":\"QTX-CQ1\",\"sqlx\":\"QTX-LX\"}").getJSONArray("data").size());
        assertEquals("0052", code(asPerson("/v2/queryModel/getBahtxxByCqzh", "{\"cqzh\":\"\",\"sqlx\":\"QTX-LX\"}")));
    }

    /** 秦白 (QTX-P, buying a project of the developer QTX开发), his rights, and the region's interfaces of the filings. */
    private void buyerRows() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('QTX-P', 2, 'qtxperson', '秦白', ?, 1)", QIN_BAI);
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyid, bdcdyh, zl, qllx, bdclx) values ('QTX-X1', 'QTX-BH1', 'QTX-U1', 'QTX-DY1', 'QTX路1号', '4', 'TDFW'),"
                + " ('QTX-X2', 'QTX-BH2', 'QTX-U2', 'QTX-DY2', 'QTX路2号', '96', 'TDFW')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('QTX-R1', 'QTX-X1', '秦白', ?, 'qlr', 1), ('QTX-R2', 'QTX-X2', '秦白', ?, 'qlr', 1),"
                + " ('QTX-R3', 'QTX-X2', 'QTX开发', '91320100QTX000002X', 'ywr', 2)", QIN_BAI, QIN_BAI);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('QTX-S1', ?, 'QTXXT', 'host', ?)", Constants.register_dwdm, "http://localhost:" + port);
        String[][] rows = {{"wwsq-query/bahtByQlr", "wwsq.bahtxx.spf.qlr.url"}, {"wwsq-query/bahtByQlr", "wwsq.bahtxx.clf.qlr.url"},
            {"wwsq-query/baht", "wwsq.query.bahtxx.spf.url"}};
        for (int i = 0; i < rows.length; i++) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'QTXXT')", "QTX-J" + i, Constants.register_dwdm, "${host}/" + rows[i][0], rows[i][1]);
        }
    }

    /** Posts the data sent from the app (origin 1, the application's source) as the user in the role. */
    private JSONObject fromTheApp(String path, String user, int role, Object data) {
        JSONObject head = EstateplatCalls.signedIn(jwtUtils, user, role).fluentPut("origin", "1");
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, head, data));
    }

    // a person's filed contracts (the rows wwsq.bahtxx.spf.qlr.url, wwsq.bahtxx.clf.qlr.url -> WwsqQueryStandIn /bahtByQlr): those he
    // buys (/v2/currency/gethtbaxx, /v2/queryModel/getSpfBahtxxByQlr) and those he sells (/v2/currency/getClfhtbaxx); an
    // unknown user: 1010
    @Test
    void aPersonsFiledContractsAreFoundAsBuyerAndAsSeller() {
        buyerRows();
        jdbc.update("insert into bdc_jyht (jyhtid, proid, htbh, htje, jzmj, zl, basj) values ('QTX-H1', 'QTX-X2', 'QTX-HT2', 990000, 99, 'QTX路2号', now())");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('QTX-S', 2, 'qtxseller', 'QTX开发', '91320100QTX000002X', 1)");
        JSONObject bought = fromTheApp("/v2/currency/gethtbaxx", "QTX-P", 2, new JSONObject()).getJSONArray("data").getJSONObject(0);
        assertEquals("QTX-HT2,QTX开发", bought.getString("bah") + "," + bought.getJSONArray("qlr").getJSONObject(1).getString("qlrmc"));
        assertEquals("QTX-HT2", fromTheApp("/v2/queryModel/getSpfBahtxxByQlr", "QTX-P", 2, new JSONObject()).getJSONArray("data").getJSONObject(0).getString("bah"));
        assertEquals(0, fromTheApp("/v2/currency/getClfhtbaxx", "QTX-P", 2, new JSONObject()).getJSONArray("data").size());
        assertEquals("QTX-HT2", fromTheApp("/v2/currency/getClfhtbaxx", "QTX-S", 2, new JSONObject()).getJSONArray("data").getJSONObject(0).getString("bah"));
        assertEquals("1010", code(fromTheApp("/v2/currency/gethtbaxx", "QTX-NONE", 2, new JSONObject())));
        // by its number (Changzhou's /v2/changzhou/getspfhtbaxx, row wwsq.query.bahtxx.spf.url -> /baht), a kind neither spf nor clf:
        // 250003; by the person, without a token (/v2/apiQueryModel/getZjbBaHtxx)
        assertEquals("QTX-HT2", fromTheApp("/v2/changzhou/getspfhtbaxx", "QTX-P", 2, JSON.parseObject("{\"htbh\":\"QTX-HT2\",\"lx\":\"spf\"}")).getJSONObject("data").getString("bah"));
        assertEquals("250003", code(fromTheApp("/v2/changzhou/getspfhtbaxx", "QTX-P", 2, JSON.parseObject("{\"htbh\":\"QTX-HT2\",\"lx\":\"xx\"}"))));
        JSONObject person = JSON.parseObject("{\"qlrmc\":\"秦白\",\"qlrzjh\":\"" + QIN_BAI + "\"}");
        assertEquals("QTX-HT2", JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/apiQueryModel/getZjbBaHtxx", new JSONObject(), person))
                .getJSONArray("data").getJSONObject(0).getString("bah"));
    }

    /**
     * 齐初 (QTX-P) and 齐他 (QTX-O); units, their projects (a house right of 齐初's, a project of the developer QTX开发 with
     * its filed contract), the application kind QTX01 and the region's interfaces at this program's stand-ins.
     */
    private void holderRows() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('QTX-P', 2, 'qtxperson', '齐初', ?, 1),"
                + " ('QTX-O', 2, 'qtxother', '齐他', '320000199404040404', 1)", QI_CHU);
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh, bdclx, fwbm) values ('QTX-U1', 'QTX-DY1', 'TDFW', 'QTX-FW1'), ('QTX-U2', 'QTX-DY2', 'TDFW', null)");
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyid, bdcdyh, zl, qllx, bdclx, xmzt, sqlx) values"
                + " ('QTX-X1', 'QTX-BH1', 'QTX-U1', 'QTX-DY1', 'QTX路1号', '4', 'TDFW', '1', 'QTX01'), ('QTX-X2', 'QTX-BH2', 'QTX-U2', 'QTX-DY2', 'QTX路2号', '96', 'TDFW', '0', 'QTX01')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, zl, ghyt, jzmj, qszt) values ('QTX-Q1', 'QTX-X1', 'QTX-U1', 'QTX-DY1', 'QTX-CQ1', 'QTX路1号', '住宅', 77.5, 1)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('QTX-R1', 'QTX-X1', '齐初', ?, 'qlr', 1), ('QTX-R2', 'QTX-X2', '齐初', ?, 'qlr', 1),"
                + " ('QTX-R3', 'QTX-X2', 'QTX开发', '91320100QTX000003X', 'ywr', 2)", QI_CHU, QI_CHU);
        jdbc.update("insert into bdc_jyht (jyhtid, htbh, htje, jzmj, zl, proid, basj) values ('QTX-H1', 'QTX-HT1', 880000, 99, 'QTX路2号', 'QTX-X2', '2026-01-02')");
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, tyymsxfs) values ('QTX-L1', 'QTX01', 'QTX转移', '1')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('QTX-S1', ?, 'QTXXT', 'host', ?)", Constants.register_dwdm, "http://localhost:" + port);
        String[][] rows = {{"wwsq-query/bahtxx", "wwsq.query.bahtxx.spf.url"}, {"wwsq-query/clfhtxx", "wwsq.query.clfhtxx.url"},
            {"wwsq-query/clfhtxx", "wwsq.query.getAcceptanceFcGxrxx.url"}, {"wwsq-jk/spfwq", "wwsq.query.getSpfwqByBahth.url"}};
        for (int i = 0; i < rows.length; i++) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'QTXXT')", "QTX-J" + i, Constants.register_dwdm, "${host}/" + rows[i][0], rows[i][1]);
        }
    }

    private static JSONObject data(String json) {
        return JSON.parseObject(json);
    }

    // a new house's filed contract of the signed-in buyer (row wwsq.query.bahtxx.spf.url): as a list (/getSpfBahtxx), one
    // (/getAcceptanceDwBaHtxx) and of all regions (/getSpfBahtxxAll), with its parties; another person's: 2001 and empty
    // lists; no number: 200219
    @Test
    void aNewHousesFiledContractIsAskedByItsBuyer() {
        holderRows();
        JSONObject contract = post("/v2/queryModel/getSpfBahtxx", "QTX-P", 2, null, data("{\"htbh\":\"QTX-HT1\"}")).getJSONArray("data").getJSONObject(0);
        assertEquals("QTX-HT1,QTX路2号,880000.0,QTX开发", contract.getString("bah") + "," + contract.getString("zl") + "," + contract.getString("jyjg") + ","
                + contract.getJSONArray("gxrxx").getJSONObject(1).getString("gxrmc"));
        JSONObject one = post("/v2/queryModel/getAcceptanceDwBaHtxx", "QTX-P", 2, null, data("{\"htbh\":\"QTX-HT1\"}"));
        assertEquals("0000,QTX-HT1", code(one) + "," + one.getJSONObject("data").getString("bah"));
        assertEquals("QTX-HT1", post("/v2/queryModel/getSpfBahtxxAll", "QTX-P", 2, null, data("{\"htbh\":\"QTX-HT1\"}")).getJSONArray("data").getJSONObject(0).getString("bah"));

        assertEquals("2001", code(post("/v2/queryModel/getAcceptanceDwBaHtxx", "QTX-O", 2, null, data("{\"htbh\":\"QTX-HT1\"}"))));
        assertEquals(0, post("/v2/queryModel/getSpfBahtxx", "QTX-O", 2, null, data("{\"htbh\":\"QTX-HT1\"}")).getJSONArray("data").size());
        assertEquals("200219", code(post("/v2/queryModel/getSpfBahtxx", "QTX-P", 2, null, new JSONObject())));
    }

    // a new house's filing by its number (/getBaxxByBahth, jyhtlx 2, row wwsq.query.getSpfwqByBahth.url): the filing in force
    // with its house's code and its buyer's ID kind; once deleted: 2001
    @Test
    void aNewHousesFilingIsAskedByItsNumber() {
        holderRows();
        jdbc.update("insert into htba_spf (baid, htbh, fwbm, bdcdyh, sfsc) values ('QTX-BA1', 'QTX-HT2', 'QTX-FW1', 'QTX-DY1', '0')");
        jdbc.update("insert into htba_qlr (qlrid, baid, qlrmc, zjlx, zjh, mmrlx) values ('QTX-BQ1', 'QTX-BA1', '齐初', '1', ?, '0')", QI_CHU);
        JSONObject filing = post("/v2/queryModel/getBaxxByBahth", "QTX-P", 2, null, data("{\"recordNo\":\"QTX-HT2\",\"jyhtlx\":\"2\"}")).getJSONArray("data").getJSONObject(0);
        assertEquals("QTX-FW1,1", filing.getString("housecode") + "," + filing.getJSONArray("buyerlist").getJSONObject(0).getString("buyerauthtype"));
        jdbc.update("update htba_spf set sfsc = '1' where baid = 'QTX-BA1'");
        assertEquals("2001", code(post("/v2/queryModel/getBaxxByBahth", "QTX-P", 2, null, data("{\"recordNo\":\"QTX-HT2\",\"jyhtlx\":\"2\"}"))));
    }

    // a second-hand house's filed contract (row wwsq.query.clfhtxx.url) of the signed-in buyer by its number (/getClfBahtxx)
    // and by its project (/getBaHtxxByXmid), its parties by its number and kind (/getAcceptanceFcGxrxx); another person's:
    // none; no project: 0001; no kind: 0007
    @Test
    void aSecondHandHousesFiledContractIsAskedByNumberOrProject() {
        holderRows();
        JSONObject contract = post("/v2/queryModel/getClfBahtxx", "QTX-P", 2, null, data("{\"htbh\":\"QTX-HT1\"}")).getJSONArray("data").getJSONObject(0);
        assertEquals("QTX-HT1,齐初,qlr", contract.getString("fcbahth") + "," + contract.getJSONArray("gxrxx").getJSONObject(0).getString("gxrmc") + ","
                + contract.getJSONArray("gxrxx").getJSONObject(0).getString("gxrlx"));
        assertEquals(0, post("/v2/queryModel/getClfBahtxx", "QTX-O", 2, null, data("{\"htbh\":\"QTX-HT1\"}")).getJSONArray("data").size());

        JSONObject byProject = post("/v2/queryModel/getBaHtxxByXmid", "QTX-P", 2, null, data("{\"xmid\":\"QTX-X2\"}")).getJSONArray("data").getJSONObject(0);
        assertEquals("QTX-HT1,880000.0,QTX开发", byProject.getString("fcbahth") + "," + byProject.getString("jyjg") + ","
                + byProject.getJSONArray("gxrxx").getJSONObject(1).getString("gxrmc"));
        assertEquals("0001", code(post("/v2/queryModel/getBaHtxxByXmid", "QTX-P", 2, null, new JSONObject())));

        JSONObject parties = post("/v2/queryModel/getAcceptanceFcGxrxx", "QTX-P", 2, null, data("{\"bah\":\"QTX-HT1\",\"sqdjlx\":\"QTX01\"}"));
        assertEquals("0000,2", code(parties) + "," + parties.getJSONObject("data").getJSONArray("gxrxx").size());
        assertEquals("0007", code(post("/v2/queryModel/getAcceptanceFcGxrxx", "QTX-P", 2, null, data("{\"bah\":\"QTX-HT1\"}"))));
    }

    /**
     * 祁三 (QTX-P, buyer of a house whose contract is filed, its right mortgaged) and 祁他 (QTX-O); the interfaces of this
     * program's region and of Taizhou (321200) at this program's stand-ins.
     */
    private void taizhouBuyerRows() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('QTX-P', 2, 'qtxperson', '祁三', ?, 1),"
                + " ('QTX-O', 2, 'qtxother', '祁他', '320000199808080808', 1)", QI_SAN);
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyh, zl, xmzt) values ('QTX-X1', 'QTX-BH1', 'QTX-DY1', 'QTX路1号', '1')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('QTX-R1', 'QTX-X1', '祁三', ?, 'qlr', 1),"
                + " ('QTX-R2', 'QTX-X1', 'QTX卖方', '320000199909090909', 'ywr', 2)", QI_SAN);
        jdbc.update("insert into bdc_jyht (jyhtid, htbh, htje, jzmj, zl, proid, basj) values ('QTX-H1', 'QTX-HT1', 660000, 88.5, 'QTX路1号', 'QTX-X1', '2026-02-03')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyh, bdcqzh, zl, ghyt, jzmj, qszt) values ('QTX-Q1', 'QTX-X1', 'QTX-DY1', 'QTX-CQ1', 'QTX路1号', '住宅', 88.5, 1)");
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyh, bdcqzmh, bdcqzh, dyfs, bdbzzqse, zwlxksqx, zwlxjsqx, dyr, dyrzjh, dyqr, dyqrzjh, qszt)"
                + " values ('QTX-D1', 'QTX-X3', 'QTX-DY1', 'QTX-ZM1', 'QTX-CQ1', '一般抵押', 80, '2026-01-01', '2046-01-01', '祁三', ?, 'QTX银行', '91320000QTX0000001', 1)", QI_SAN);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('QTX-S1', ?, 'QTXXT', 'host', ?), ('QTX-S2', '321200', 'QTXXT', 'host', ?)",
                Constants.register_dwdm, "http://localhost:" + port, "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values"
                + " ('QTX-J2', '321200', '${host}/wwsq-query/bahtByQlr', 'wwsq.bahtxx.spf.qlr.url', 'QTXXT'),"
                + " ('QTX-J3', '321200', '${host}/wwsq-query/bahtByQlr', 'wwsq.bahtxx.clf.qlr.url', 'QTXXT'),"
                + " ('QTX-J6', ?, '${host}/wwsq-jk/spfwq', 'wwsq.query.getSpfwqByBahth.url', 'QTXXT'), ('QTX-J7', ?, '${host}/wwsq-jk/bdcdyxxFy', 'wwsq.query.getWwsqBdcdyxxFy.url', 'QTXXT')",
                Constants.register_dwdm, Constants.register_dwdm);
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, zl, bdcdyh) values ('QTX-Z1', 'QTX-CQ1', '不动产权证书', 'QTX路1号', 'QTX-DY1')");
    }

    // Taizhou's filed contracts of a person (rows wwsq.bahtxx.spf.qlr.url / clf.qlr.url -> /wwsq-query/bahtByQlr): the signed-in
    // buyer's (/queryApplyHtxxListByUser, its number as sqxx.mmhth) and a buyer's named (/queryClfApplyHtxxList) / a kind not
    // served (3) or another person: 2001
    @Test
    void aPersonsFiledContractsAreFound() {
        taizhouBuyerRows();
        JSONObject own = post("/v2/applyQueryDjModel/queryApplyHtxxListByUser", "QTX-P", 2, "321200", "{\"jyhtlx\":\"2\"}");
        assertEquals("0000,QTX-HT1", code(own) + "," + own.getJSONArray("data").getJSONObject(0).getJSONObject("sqxx").getString("mmhth"), own.toJSONString());
        assertEquals("2001", code(post("/v2/applyQueryDjModel/queryApplyHtxxListByUser", "QTX-P", 2, "321200", "{\"jyhtlx\":\"3\"}")));
        assertEquals("2001", code(post("/v2/applyQueryDjModel/queryApplyHtxxListByUser", "QTX-O", 2, "321200", "{\"jyhtlx\":\"1\"}")));
        JSONObject named = post("/v2/applyQueryDjModel/queryClfApplyHtxxList", "QTX-O", 2, "321200", "{\"mfmc\":\"祁三\",\"mfzjh\":\"" + QI_SAN + "\"}");
        assertEquals("0000,QTX-HT1", code(named) + "," + named.getJSONArray("data").getJSONObject(0).getString("bah"), named.toJSONString());
        assertEquals("2001", code(post("/v2/applyQueryDjModel/queryClfApplyHtxxList", "QTX-O", 2, "321200", "{\"mfmc\":\"祁他\",\"mfzjh\":\"320000199808080808\"}")));
    }

    // a new house's filing by its number and buyer (/v2/queryModel/getBaxxByBahthChange: the filing from getSpfwqByBahth,
    // its house's units from getWwsqBdcdyxxFy by the house's code) / no buyer named: 1011
    @Test
    void aFilingsHouseUnitsAreFound() {
        taizhouBuyerRows();
        jdbc.update("insert into htba_spf (baid, htbh, fwbm, bdcdyh, sfsc) values ('QTX-BA1', 'QTX-HT2', 'QTX-FW1', 'QTX-DY1', '0')");
        jdbc.update("insert into htba_qlr (qlrid, baid, qlrmc, zjlx, zjh, mmrlx) values ('QTX-BQ1', 'QTX-BA1', '祁三', '1', ?, '0')", QI_SAN);
        jdbc.update("insert into djsj_fwhs (fw_hs_index, fwbm, bdcdyh, zl, fjh) values ('QTX-HS1', 'QTX-FW1', 'QTX-DY1', 'QTX路1号', '101')");
        JSONObject answer = post("/v2/queryModel/getBaxxByBahthChange", "QTX-P", 2, null, "{\"recordNo\":\"QTX-HT2\",\"buyerName\":\"祁三\"}");
        JSONObject unit = answer.getJSONObject("data").getJSONArray("bdcdyxx").getJSONObject(0);
        assertEquals("0000,QTX-DY1,QTX-FW1,QTX路1号", code(answer) + "," + unit.getString("bdcdyh") + "," + unit.getString("bdcdybh") + "," + unit.getString("zl"), answer.toJSONString());
        assertEquals("1011", code(post("/v2/queryModel/getBaxxByBahthChange", "QTX-P", 2, null, "{\"recordNo\":\"QTX-HT2\"}")));
    }

    /** 吴强 (QTX-U), buyer of 王卖's house by a filed contract, and his new house's pre-notice. */
    private void huaianContractRows() {
        String holder = "320100199002020022";
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid) values ('QTX-U', 2, 'qtx_user', '吴强', ?)", holder);
        jdbc.update("insert into bdc_xm (proid, bh, xmzt, zl, bdcqzh, ybdcqzh, wwslbh) values"
                + " ('QTX-X1', 'QTX-SL1', '1', '吴强小区2幢201室', 'QTX-CQ1', 'QTX-CQ0', 'QTX-WW1'), ('QTX-X2', 'QTX-SL2', '0', '吴强小区2幢202室', null, null, null)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('QTX-Q1', 'QTX-X1', '吴强', ?, 'qlr', 1),"
                + " ('QTX-Q2', 'QTX-X2', '吴强', ?, 'qlr', 1), ('QTX-Q3', 'QTX-X1', '王卖', ?, 'ywr', 1)", holder, holder, SELLER_ID);
        jdbc.update("insert into bdc_jyht (jyhtid, proid, htbh, htje, jzmj, zl, basj) values"
                + " ('QTX-HT1', 'QTX-X1', 'QTX-HT-001', 880000, 96.5, '吴强小区2幢201室', '2026-03-20 10:00:00')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyh, bdcdybh, bdcqzh, zl, ghyt, jzmj, gyqk, qszt) values"
                + " ('QTX-F1', 'QTX-X1', 'QTX320100002002GB00002F00020201', 'QTX-FW1', 'QTX-CQ1', '吴强小区2幢201室', '10', 96.5, '单独所有', 1)");
    }

    @Test
    void huaiansSecondHandContractsAreFoundByAPartyAndTheRightSold() {
        huaianContractRows();
        String query = "{\"qlrmc\":\"王卖\",\"qlrzjh\":\"" + SELLER_ID + "\",\"cqzh\":\"%s\"}";
        JSONObject contract = post("/v2/queryModel/getClfinfoBynameAndPid", "QTX-U", 2, null, String.format(query, "QTX-CQ0")).getJSONArray("data").getJSONObject(0);
        assertEquals("QTX-HT-001", contract.getString("bah"), contract.toJSONString());
        assertEquals("880000.0", contract.getString("jyjg"));
        assertEquals("ywr", contract.getJSONArray("gxrxx").getJSONObject(1).getString("gxrlx"));
        assertEquals(0, post("/v2/queryModel/getClfinfoBynameAndPid", "QTX-U", 2, null, String.format(query, "QTX-CQ9")).getJSONArray("data").size());
        assertEquals("1011", code(post("/v2/queryModel/getClfinfoBynameAndPid", "QTX-U", 2, null, "{\"qlrmc\":\"王卖\",\"qlrzjh\":\"" + SELLER_ID + "\"}")));
    }

    /** An application QTX-SL1, a project with its contract, and the transaction system's interfaces of the contract and its files. */
    private void contractSystemRows() {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh) values ('QTX-SQ1', 'QTX-SL1')");
        jdbc.update("insert into bdc_xm (proid, bh) values ('QTX-X1', 'QTX-BH1')");
        jdbc.update("insert into bdc_jyht (jyhtid, htbh, proid, zl, htje) values ('QTX-J1', 'QTX-HT1', 'QTX-X1', '试验路1号', 10000)");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('QTX-S1', ?, 'QTXXT', 'host', ?)",
                Constants.register_dwdm, "http://localhost:" + port);
        String[][] rows = {{"clfht", "clfht"}, {"clfhtfj", "clfhtfj"}, {"clfhtfjxzz", "clfhtfjxz"}};
        for (String[] row : rows) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'QTXXT')", "QTX-" + row[0],
                    Constants.register_dwdm, "${host}/wwsq-jk/jyxt/" + row[1], "jyxt.jyhtxx." + row[0] + ".url");
        }
    }

    /** Saves the contract's attachments of an application (saveJyhtFjxx) as the clerk. */
    private JSONObject saveContractFiles(String data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/apply/saveModel/saveJyhtFjxx",
                EstateplatCalls.signedIn(jwtUtils, "QTX-U1", 1), JSON.parseObject(data)));
    }

    // no contract number: 9999; a number the transaction system does not hold: 0056; without the contract's interface row: 0024
    @Test
    void mistakesAreAnsweredAsTheCodeSays() {
        contractSystemRows();
        assertEquals("9999", code(saveContractFiles("{\"slbh\":\"QTX-SL1\"}")));
        assertEquals("0056", code(saveContractFiles("{\"htbh\":\"QTX-NONE\",\"slbh\":\"QTX-SL1\"}")));
        jdbc.update("delete from gx_yy_jkgl where id = 'QTX-clfht'");
        assertEquals("0024", code(saveContractFiles("{\"htbh\":\"QTX-HT1\",\"slbh\":\"QTX-SL1\"}")));
    }

    // a bank's combined application of a transfer and its mortgage (saveYhDyZhApplyData) from the contract that the
    // contract query kept for the user (JYHTXX_<user>_<contract>): one application a sub-type of the type (containDm), the
    // mortgage's (sfdy 0) with the bank as holder and the buyer as mortgagor, the transfer's with the contract's parties;
    // its reason then changed (updateYhDyZhApplyData); no contract kept 200211, a type without sub-types 200227
    @Test
    void aBanksMortgageWithItsTransferIsSavedFromTheKeptContract() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid) values ('QTX-U1', 3, 'qtx_u1', 'QTX银行员', 1)");
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, containDm, sfdy) values ('QTX-ZH', 'QTX-ZH', 'QTX转移抵押', 'QTX-ZY,QTX-DY', null),"
                + " ('QTX-ZY', 'QTX-ZY', 'QTX转移', null, '1'), ('QTX-DY', 'QTX-DY', 'QTX抵押', null, '0'), ('QTX-NO', 'QTX-NO', 'QTX无子类', null, null)");
        String contract = "[{\"hth\":\"QTX-HT2\",\"ywh\":\"QTX-YW2\",\"bdcdyh\":\"QTX-DY2\",\"zl\":\"QTX路2号\",\"jzmj\":\"88.5\",\"htje\":\"900000\",\"htfjList\":[],"
                + "\"qlrxxList\":[{\"qlrlx\":\"1\",\"qlrmc\":\"李雷\",\"zjh\":\"QTX-ZJH1\"},{\"qlrlx\":\"2\",\"qlrmc\":\"韩梅\",\"zjh\":\"QTX-ZJH2\"}]}]";
        redisUtils.set("JYHTXX_QTX-U1_QTX-HT2", JSON.parseArray(contract), 60L);
        try {
            String model = "{\"slbh\":\"QTX-SL9\",\"hth\":\"QTX-HT2\",\"ywh\":\"QTX-YW2\",\"sqlx\":\"QTX-ZH\",\"djyy\":\"买卖\",\"dyqr\":\"QTX银行\",\"dyqrzjh\":\"QTX-YH1\"";
            JSONObject saved = post("/v2/applyModel/saveYhDyZhApplyData", "QTX-U1", 3, null, model + "}");
            assertEquals("QTX-SL9", saved.getJSONObject("data").getString("slbh"));
            assertEquals("QTX-DY:QTX银行 1,李雷 2;QTX-ZY:李雷 1,韩梅 2", jdbc.queryForObject("select group_concat(t.h order by t.sqdjlx separator ';') from (select s.sqdjlx,"
                    + " concat(s.sqdjlx, ':', group_concat(concat(q.qlrmc, ' ', q.qlrlx) order by q.qlrlx separator ',')) h from gx_yy_sqxx s join gx_yy_qlr q"
                    + " on q.sqid = s.sqid where s.slbh = 'QTX-SL9' and s.mmhth = 'QTX-HT2' and s.zl = 'QTX路2号' group by s.sqdjlx) t", String.class));
            assertEquals("200212", code(post("/v2/applyModel/saveYhDyZhApplyData", "QTX-U1", 3, null, model + "}")));
            assertEquals("0000", code(post("/v2/applyModel/updateYhDyZhApplyData", "QTX-U1", 3, null, "{\"slbh\":\"QTX-SL9\",\"djyy\":\"赠与\",\"dyqr\":\"QTX银行二\"}")));
            assertEquals("赠与,赠与", jdbc.queryForObject("select group_concat(djyy) from gx_yy_sqxx where slbh = 'QTX-SL9'", String.class));
            assertEquals("200211", code(post("/v2/applyModel/saveYhDyZhApplyData", "QTX-U1", 3, null, "{\"slbh\":\"QTX-SL8\",\"hth\":\"QTX-HT0\",\"sqlx\":\"QTX-ZH\"}")));
            redisUtils.set("JYHTXX_QTX-U1_QTX-HT0", JSON.parseArray(contract), 60L);
            assertEquals("200227", code(post("/v2/applyModel/saveYhDyZhApplyData", "QTX-U1", 3, null, "{\"slbh\":\"QTX-SL8\",\"hth\":\"QTX-HT0\",\"sqlx\":\"QTX-NO\"}")));
        } finally {
            redisUtils.del("JYHTXX_QTX-U1_QTX-HT2");
            redisUtils.del("JYHTXX_QTX-U1_QTX-HT0");
            jdbc.update("delete from gx_yy_qlr where slbh = 'QTX-SL9'");
            jdbc.update("delete from gx_yy_fjxm where sqid in (select sqid from gx_yy_sqxx where slbh = 'QTX-SL9')");
            jdbc.update("delete from gx_yy_sqxx where slbh = 'QTX-SL9'");
        }
    }

    // the paid tax of a receipt number asked of the tax system (qswsxxhq, wwsq.query.rwps.url: its web service on this
    // program): the tax ticket
    @Test
    void thePaidTaxOfAReceiptNumberIsAskedOfTheTaxSystem() {
        Properties settings = new Properties();
        settings.setProperty("wwsq.query.rwps.url", "http://localhost:" + port + "/services/landTaxData");
        AppConfig.setConfiguration(settings);
        jdbc.update("insert into jssw_qswsxx (sjbh, nsrsbh, nsrmc, dzsphm, ynse, sjse) values ('QTX-SJ1', '320102199001011234', '张三', 'QTX-DZ1', 3000, 3000)");
        try {
            JSONObject paid = asPerson("/v2/queryJsswFcjyModel/qswsxxhq", JSON.parseObject("{\"sjbh\":\"QTX-SJ1\"}"));
            assertEquals("0000", code(paid), paid.toJSONString());
            assertEquals("QTX-DZ1", paid.getJSONObject("data").getJSONArray("fcjyskxxList").getJSONObject(0).getString("dzsphm"));
            // a receipt number the tax system doesn't know: no paid tax; a contract's payment without its number: 0007
            assertEquals(0, asPerson("/v2/queryJsswFcjyModel/qswsxxhq", JSON.parseObject("{\"sjbh\":\"QTX-SJ2\"}"))
                    .getJSONObject("data").getJSONArray("qswsxxList").size());
            assertEquals("0007", code(asPerson("/v2/queryJsswFcjyModel/zlfjkxxhq", new JSONObject())));
        } finally {
            jdbc.update("delete from jssw_qswsxx where sjbh like 'QTX-%'");
        }
    }

    // the tax due of an application (fcjyyjklb) from its assessments kept (jsfs 2): the taxpayer's name decrypted
    @Test
    void theTaxDueOfAnApplicationIsListedFromItsAssessments() {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh) values ('QTX-SQ1', 'QTX-SL1')");
        jdbc.update("insert into wct_jy_hsxx (hsxxid, sqid, nsrsbh, nsrmc, swjgdm, jsfs) values ('QTX-H1', 'QTX-SQ1', ?, ?, '13201000000', '2')",
                AESEncrypterUtil.Encrypt("320102199001011234", Constants.AES_KEY), AESEncrypterUtil.Encrypt("张三", Constants.AES_KEY));
        jdbc.update("insert into wct_jy_hsxxmx (hsxxmxid, hsxxid, ynse, jkzt, djxh) values ('QTX-M1', 'QTX-H1', 1500.5, '0', 'QTX-DJ1')");
        try {
            JSONObject due = asPerson("/v2/jsswFcjyModel/fcjyyjklb", JSON.parseObject("{\"slbh\":\"QTX-SL1\"}"));
            assertEquals("0000", code(due), due.toJSONString());
            JSONObject item = due.getJSONObject("data").getJSONArray("fcjyyjklbList").getJSONObject(0);
            assertEquals("张三,1500.5,QTX-M1", item.getString("nsrmc") + "," + item.getString("ybtse") + "," + item.getString("hsxxmxid"));
            // without its receipt number: 20021
            assertEquals("20021", code(asPerson("/v2/jsswFcjyModel/fcjyyjklb", new JSONObject())));
        } finally {
            jdbc.update("delete from gx_yy_sqxx where sqid like 'QTX-%'");
            jdbc.update("delete from wct_jy_hsxx where hsxxid like 'QTX-%'");
            jdbc.update("delete from wct_jy_hsxxmx where hsxxmxid like 'QTX-%'");
        }
    }

    // Bengbu's contract read from its web service (ClfBengbuJyhtServiceImpl: DoAsk with the certificate, the answer a
    // Base64 XML): the contract's number, price and parties (the buyer 1, the seller 2)
    @Test
    void bengbusContractIsReadFromItsWebService() throws Exception {
        String xml = "<root><data><fcxx><htbh>QTX-HT1</htbh><fwzl>试验路1号</fwzl><htje>508000.00</htje></fcxx>"
                + "<qlrxx><qlrlx>受让方</qlrlx><xm>张三</xm></qlrxx><qlrxx><qlrlx>转让方</qlrlx><xm>王五</xm></qlrxx></data></root>";
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/bengbu", exchange -> {
            String asked = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String param = new String(java.util.Base64.getDecoder().decode(asked.replaceAll("(?s).*<param>(.*)</param>.*", "$1")), StandardCharsets.UTF_8);
            String result = param.contains("<cqzh>QTX-CQ1</cqzh>") ? java.util.Base64.getEncoder().encodeToString(xml.getBytes(StandardCharsets.UTF_8)) : "";
            byte[] answer = ("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><DoAskResponse xmlns=\"http://tempuri.org/\">"
                    + "<DoAskResult>" + result + "</DoAskResult></DoAskResponse></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel model = new cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel();
            model.setJkdz("http://localhost:" + server.getAddress().getPort() + "/bengbu");
            model.setJrqtcs("{\"methodName\":\"DoAsk\",\"slx\":\"1\"}");
            cn.syvatec.estateplat.olcommon.service.jyht.JyhtService bengbu = context.getBean(cn.syvatec.estateplat.olcommon.service.jyht.impl.ClfBengbuJyhtServiceImpl.class);
            JSONObject first = JSON.parseObject(JSON.toJSONString(bengbu.getJyht(JSON.parseObject("{\"cqzh\":\"QTX-CQ1\"}"), model)))
                    .getJSONArray("resultList").getJSONObject(0);
            assertEquals("QTX-HT1,508000.00,张三:1,王五:2", first.getString("fchtbh") + "," + first.getString("htje") + ","
                    + first.getJSONArray("gxrxx").getJSONObject(0).getString("gxrmc") + ":" + first.getJSONArray("gxrxx").getJSONObject(0).getString("gxrlx") + ","
                    + first.getJSONArray("gxrxx").getJSONObject(1).getString("gxrmc") + ":" + first.getJSONArray("gxrxx").getJSONObject(1).getString("gxrlx"));
            // a property certificate it doesn't know: no contract
            assertTrue(!bengbu.getJyht(JSON.parseObject("{\"cqzh\":\"QTX-CQ2\"}"), model).containsKey("resultList"));
        } finally {
            server.stop(0);
        }
    }

    // ---- the tax systems: tasks, declarations, invoices, tickets, certificates and the taxes due

    /** The application QTX-SL1, its buyer and seller, the buyer's declared deed tax and its payment at the tax system. */
    private void declaredApplication() {
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc) values ('QTX-LX1', 'QTX-LX1', '存量房买卖')");
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, sqlx, sqdjlx, mmhth, jyid, zl, createDate, qydm, createUserid) values ('QTX-SL1',"
                + " 'QTX-SQ1', 'QTX-LX1', 'QTX-LX1', 'QTX-HT1', 'QTX-JY1', '南京市测试路40号', now(), ?, 'QTX-P')", Constants.register_dwdm);
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx, qlrtxdz, qlrlxdh) values ('QTX-Q1', 'QTX-SQ1', 'QTX-SL1',"
                + " '王五', ?, '1', '南京市测试路1号', '13900004001'), ('QTX-Q2', 'QTX-SQ1', 'QTX-SL1', '赵六', '320102198001014002', '2', '', '')", BUYER);
        jdbc.update("insert into gx_yy_sqxx_sw (guid, slbh, sqid, zsswjgDm, nsrsbh, nsrmc, ynse, zsxmDm, cjsj) values ('QTX-SW1', 'QTX-SL1',"
                + " 'QTX-SQ1', '13201000000', ?, '王五', 4500, '10119', now())", BUYER);
        jdbc.update("insert into jssw_qswsxx (sjbh, nsrsbh, nsrmc, dzsphm, ynse, sjse) values ('QTX-SL1', ?, '王五', ?, 4500, 4500)", BUYER, TICKET);
    }

    /** The one-card platform's account and token rows (system ykq) and its relayed tax system's interfaces named. */
    private void oneCardPlatform(String... jobs) {
        String region = Constants.register_dwdm;
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jryhmc, jryhmm) values ('QTX-X1', ?, 'ykq', 'host', ?, 'QTX-YKQ', 'x')",
                region, "http://localhost:" + port + "/estateplat-ykq");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('QTX-T1', ?, '${host}/token', 'ykq.token.key', 'ykq')", region);
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('QTX-T1', 'QTX-T1', 'tokenDj3EventManagerImpl')");
        for (String job : jobs) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm, sfxytoken) values (?, ?, ?, ?, 'ykq', '1')",
                    "QTX-" + job, region, "${host}/swxt/" + job + "?token=", "swxt." + job + ".url");
            jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values (?, ?, 'ykqSwxtServiceImpl')", "QTX-" + job, "QTX-" + job);
        }
    }

    /** Suzhou's tax system (system szsw) and its four interfaces. */
    private void suzhouTaxSystem() {
        String region = Constants.register_dwdm;
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('QTX-X2', ?, 'szsw', 'host', ?)", region, "http://localhost:" + port + "/szswxt");
        for (String job : new String[]{"ksdzsp", "wszm", "wspzlx", "yxzlxxjs"}) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, '${host}/fcjyxx', ?, 'szsw')", "QTX-" + job, region, "swxt." + job + ".url");
            jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values (?, ?, 'szSwxtServiceImpl')", "QTX-" + job, "QTX-" + job);
        }
    }

    /** Whether the attachment's file kept under upload.path is a PDF. */
    private static boolean pdf(String fjmc) {
        try {
            byte[] head = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(AppConfig.getProperty("upload.path"), "fileCenter", "QTX-SQ1", "swfj", fjmc));
            return new String(head, 0, 4, StandardCharsets.ISO_8859_1).equals("%PDF");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject confirmation(JSONObject confirm) {
        return asPerson("/v2/queryJsswFcjyModel/Fcjysbxxqr", confirm).getJSONObject("data").getJSONArray("fcjysbqrxxlist").getJSONObject(0);
    }

    // a paid deed tax's certificate (qswspzhq) is fetched for the buyer and kept as the application's attachment; with the
    // contact slip of the declared taxes (qswspzhqAndQslxdhq) both are listed; an application of nothing paid: 200733;
    // without slbh: 20021
    @Test
    void theDeedTaxCertificateAndContactSlipAreFetchedAndKept() {
        declaredApplication();
        oneCardPlatform("qswspzhq", "qslxdhq");
        assertEquals("0000", code(asPerson("/v2/queryJsswFcjyModel/qswspzhq", slbh("QTX-SL1"))));
        assertTrue(pdf(jdbc.queryForObject("select fjmc from gx_yy_fjxx where fjid = ?", String.class, "JSSW:" + TICKET)));
        JSONObject both = asPerson("/v2/queryJsswFcjyModel/qswspzhqAndQslxdhq", slbh("QTX-SL1"));
        assertEquals("JSSW:" + TICKET + ",JSSW:QSLXD-QTX-SL1-" + BUYER, both.getJSONObject("data").getJSONArray("fjxxList").stream()
                .map(one -> ((JSONObject) one).getString("fjid")).reduce((a, b) -> a + "," + b).orElse(""), both.toJSONString());
        jdbc.update("delete from jssw_qswsxx where sjbh = 'QTX-SL1'");
        assertEquals("200733", code(asPerson("/v2/queryJsswFcjyModel/qswspzhq", slbh("QTX-SL1"))));
        assertEquals("20021", code(asPerson("/v2/queryJsswFcjyModel/qswspzhq", new JSONObject())));
    }

    // an invoice the application recorded is answered with its buyer (fpxxhq: fhm 0); another number: fhm 1; without the
    // tax office's code the code asks nothing: 0007
    @Test
    void anInvoiceIsAnsweredByItsCodeAndNumber() {
        declaredApplication();
        oneCardPlatform("fpxxhq");
        jdbc.update("insert into gx_yy_sqxx_fpxx (id, sqid, slbh, qlrid, fpdm, fphm, pmje) values ('QTX-FP1', 'QTX-SQ1', 'QTX-SL1', 'QTX-Q1', '032001900111', '00004001', '1500000')");
        JSONObject asked = JSON.parseObject("{\"sjbh\":\"QTX-SL1\",\"fpdm\":\"032001900111\",\"fphm\":\"00004001\",\"swjgdm\":\"13201000000\"}");
        JSONObject invoice = asPerson("/v2/queryJsswFcjyModel/fpxxhq", asked).getJSONObject("data").getJSONArray("fpxxfhList").getJSONObject(0);
        assertEquals("0/1500000/王五/" + BUYER, invoice.getString("fhm") + "/" + invoice.getString("zje") + "/" + invoice.getString("nsrmc") + "/"
                + invoice.getString("nsrsbh"), invoice.toJSONString());
        assertEquals("1", asPerson("/v2/queryJsswFcjyModel/fpxxhq", asked.fluentPut("fphm", "00009999")).getJSONObject("data")
                .getJSONArray("fpxxfhList").getJSONObject(0).getString("fhm"));
        asked.remove("swjgdm");
        assertEquals("0007", code(asPerson("/v2/queryJsswFcjyModel/fpxxhq", asked)));
    }

    // the house transaction's task (Zlfrwjs) is received by the tax system (its answer's rwjshouseList, fhm 0), after
    // which its declaration is confirmed (Fcjysbxxqr: fhm 1 before, 0 after with the contract); without slbh: 0007 / 0001
    @Test
    void aTransactionsTaskIsReceivedAndItsDeclarationConfirmed() {
        declaredApplication();
        JSONObject confirm = JSON.parseObject("{\"slbh\":\"QTX-SL1\",\"fcjysbqrxxlist\":[{\"sjbh\":\"QTX-SL1\"}]}");
        assertEquals("1", confirmation(confirm).getString("fhm"));
        JSONObject task = JSON.parseObject(asPerson("/v2/queryJsswFcjyModel/Zlfrwjs", slbh("QTX-SL1")).getString("data"));
        assertEquals("0", task.getJSONArray("rwjshouseList").getJSONObject(0).getString("fhm"), task.toJSONString());
        assertEquals("0/QTX-HT1/QTX-JY1", confirmation(confirm).getString("fhm") + "/" + confirmation(confirm).getString("htbh") + "/"
                + confirmation(confirm).getString("jyuuid"));
        assertEquals("0007", code(asPerson("/v2/queryJsswFcjyModel/Zlfrwjs", new JSONObject())));
        assertEquals("0001", code(asPerson("/v2/queryJsswFcjyModel/Fcjysbxxqr", new JSONObject())));
    }

    // a received declaration's slip is downloaded (fcjysbxxFjxz: a PDF), shown (fcjysbxxFjyl: an image) and sent to the
    // cloud signing (fcjysbxxYqSignUrl, the slip 983 of the buyer: a flow); before the task: no slip; without slbh: 20021;
    // downloaded or shown without a token: 28003
    @Test
    void aDeclarationsSlipIsDownloadedShownAndSigned() {
        declaredApplication();
        String asked = "?slbh=QTX-SL1&sqid=QTX-SQ1&nsrsbh=" + BUYER;
        String query = asked + "&access_token=" + EstateplatCalls.token(jwtUtils, "QTX-P", 2);
        assertNull(rest.getForObject("/estateplat/api/v2/queryJsswFcjyModel/fcjysbxxFjxz" + query, byte[].class));
        asPerson("/v2/queryJsswFcjyModel/Zlfrwjs", slbh("QTX-SL1"));
        ResponseEntity<byte[]> slip = rest.getForEntity("/estateplat/api/v2/queryJsswFcjyModel/fcjysbxxFjxz" + query, byte[].class);
        assertTrue(new String(slip.getBody(), 0, 5, StandardCharsets.ISO_8859_1).startsWith("%PDF"));
        JSONObject shown = JSON.parseObject(rest.getForObject("/estateplat/api/v2/queryJsswFcjyModel/fcjysbxxFjyl" + query, String.class));
        assertEquals((byte) 0x89, Base64.getDecoder().decode(shown.getString("data"))[0]);
        assertEquals("28003", code(JSON.parseObject(rest.getForObject("/estateplat/api/v2/queryJsswFcjyModel/fcjysbxxFjxz" + asked, String.class))));
        assertEquals("28003", code(JSON.parseObject(rest.getForObject("/estateplat/api/v2/queryJsswFcjyModel/fcjysbxxFjyl" + asked, String.class))));
        JSONObject signing = asPerson("/v2/queryJsswFcjyModel/fcjysbxxYqSignUrl", slbh("QTX-SL1").fluentPut("sqid", "QTX-SQ1").fluentPut("nsrsbh", BUYER).fluentPut("fjlx", "983")
                .fluentPut("sqlx", "QTX-LX1"));
        assertEquals(32, signing.getJSONObject("data").getString("flowId").length(), signing.toJSONString());
        assertEquals("20021", code(asPerson("/v2/queryJsswFcjyModel/fcjysbxxYqSignUrl", new JSONObject())));
    }

    // Suzhou's tax system: the buyer's e-ticket by the contract (gmfdzsp) kept as the application's PDF (its content, not
    // the ticket's number), the buyer's certificates (ykjwszm) and their kinds (ykjwspz: the buyer's side); the seller paid
    // nothing (9999 as the code says); without the contract: 0001
    @Test
    void suzhousTaxTicketsAndCertificatesOfThePaidTaxAreKept() {
        declaredApplication();
        suzhouTaxSystem();
        JSONObject ticket = asPerson("/v2/jsswFcjyModel/gmfdzsp", slbh("QTX-SL1").fluentPut("mmhth", "QTX-HT1"));
        assertEquals("SZSW:QTX-SL1", ticket.getJSONObject("data").getJSONArray("dzspList").getJSONObject(0).getString("fjid"), ticket.toJSONString());
        assertTrue(pdf(jdbc.queryForObject("select fjmc from gx_yy_fjxx where fjid = 'SZSW:QTX-SL1'", String.class)));
        JSONObject person = slbh("QTX-SL1").fluentPut("mmhth", "QTX-HT1").fluentPut("qlrzjh", BUYER);
        assertEquals("SZSW:" + TICKET, asPerson("/v2/jsswFcjyModel/ykjwszm", person).getJSONObject("data").getJSONArray("wsxxList").getJSONObject(0).getString("fjid"));
        JSONObject kind = asPerson("/v2/jsswFcjyModel/ykjwspz", person).getJSONObject("data").getJSONArray("wspzxxList").getJSONObject(0);
        assertEquals(TICKET + "/1/QTX-JY1", kind.getString("pzxh") + "/" + kind.getString("zrfcsfbz") + "/" + kind.getString("fcjycjxxuuid"), kind.toJSONString());
        assertEquals("9999", code(asPerson("/v2/jsswFcjyModel/ykjwspz", person.fluentPut("qlrzjh", "320102198001014002"))));
        assertEquals("0001", code(asPerson("/v2/jsswFcjyModel/gmfdzsp", slbh("QTX-SL1"))));
    }

    // an application's attachment is sent to Suzhou's tax system (saveCjwjxx) and its upload recorded done (sczt 2); the
    // older way without attachments to send is done at once; without slbh nothing is sent
    @Test
    void anApplicationsAttachmentIsSentToSuzhousTaxSystem() {
        declaredApplication();
        suzhouTaxSystem();
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlx, dm, fjlxmc) values ('QTX-XM1', 'QTX-SQ1', '1', '1', '身份证明')");
        jdbc.update("insert into gx_yy_fjxx (fjid, sqid, xmid, fjmc, filemc, filepath, fjlx) values ('QTX-FJ1', 'QTX-SQ1', 'QTX-XM1', 'sfz.pdf', 'sfz', 'QTX', '1')");
        JSONObject sent = JSON.parseObject(asPerson("/v2/queryJsswFcjyModel/saveCjwjxx", slbh("QTX-SL1")).getString("data"));
        assertEquals("0", sent.getString("fhm"), sent.toJSONString());
        assertEquals("2", jdbc.queryForObject("select sczt from gx_yy_fjxx_jhjl where fjid = 'QTX-FJ1'", String.class));
        assertEquals("0", JSON.parseObject(asPerson("/v2/queryJsswFcjyModel/saveCjwjxx", slbh("QTX-SL1").fluentPut("jkfs", "old")).getString("data")).getString("fhm"));
        assertNull(asPerson("/v2/queryJsswFcjyModel/saveCjwjxx", new JSONObject()).get("data"));
    }

    // Nantong's tax system (its business the application's project, as its admin sets ntbtsw.fcjy.savebdcjysqxx.ythywid):
    // the assessment's documents (getHsxxPdf: the seller's, the buyer's, the slip, shown as images), the payment's codes
    // (getJkxxEwm: a ticket and QR code per declared tax) and the paid tax's e-ticket (kjDzspxxPdf); without slbh 0055 / 20021
    @Test
    void nantongsAssessmentPaymentCodesAndETicketAreAnswered() {
        declaredApplication();
        jdbc.update("update gx_yy_sqxx set xmid = 'QTX-XM1', slzt = 1 where slbh = 'QTX-SL1'");
        Properties mode = new Properties();
        mode.setProperty("ntbtsw.fcjy.savebdcjysqxx.ythywid", "gx_yy_sqxx.qydm,xmid");
        AppConfig.setConfiguration(mode);
        try {
            JSONObject documents = asPerson("/v2/queryNtbtswFcjyModel/getHsxxPdf", slbh("QTX-SL1")).getJSONObject("data");
            for (String image : new String[]{"zrfswsxzmdPdf", "csfswsxzmdPdf", "sbqrdPdf"}) {
                assertEquals((byte) 0x89, Base64.getDecoder().decode(documents.getString(image))[0], image);
            }
            JSONObject payment = asPerson("/v2/queryNtbtswFcjyModel/getJkxxEwm", slbh("QTX-SL1")).getJSONObject("data");
            assertEquals("QTX-JY1/4500", payment.getString("pzxh") + "/" + payment.getJSONArray("jkxx").getJSONObject(0).getString("skje"), payment.toJSONString());
            byte[] eTicket = rest.getForObject("/estateplat/api/v2/queryNtbtswFcjyModel/kjDzspxxPdf?slbh=QTX-SL1", byte[].class);
            assertTrue(new String(eTicket, 0, 5, StandardCharsets.ISO_8859_1).startsWith("%PDF"));
            assertEquals("0055", code(asPerson("/v2/queryNtbtswFcjyModel/getHsxxPdf", new JSONObject())));
            assertEquals("20021", code(asPerson("/v2/queryNtbtswFcjyModel/getJkxxEwm", new JSONObject())));
        } finally {
            mode.setProperty("ntbtsw.fcjy.savebdcjysqxx.ythywid", "");
            AppConfig.setConfiguration(mode);
        }
    }

    // an existing house's task (szcs; the application kind's transaction kind 2 by JSSW:JYHTLX) is sent through the
    // one-card platform (row swxt.clfrwjs.url): received (fhm 0), the tax system's transaction and house kept on the
    // application (swzt 6); sent again: 200742 with the tax system's word; without slbh 0007. hqsbzt answers 80100 (no
    // interface row swxt.hqsbzt.url); without slbh 0007
    @Test
    void aHousesTaskIsSentOnceThroughTheRelayAndTheDeclarationStateAnswersAsWritten() {
        declaredApplication();
        oneCardPlatform("clfrwjs");
        jdbc.update("update gx_yy_zd_sqlx set jyhtlx = 'QTX' where id = 'QTX-LX1'");
        jdbc.update("insert into gx_yy_zd_dz (id, sjly, sjdm, sjmc, dm, mc) values ('QTX-DZ1', 'JSSW:JYHTLX', '2', '存量房', 'QTX', '存量房')");
        redisUtils.del("GX_YY_ZD_DZ:JSSW:JYHTLX");
        jdbc.update("insert into gx_yy_sqxx_htxx (sqid, slbh, htqdrq, htze, mmhth) values ('QTX-SQ1', 'QTX-SL1', now(), 1500000, 'QTX-HT1')");
        jdbc.update("insert into gx_yy_fwxx (fwid, sqid, slbh, fwyt, jzmj, fwlx, fwjg, fwszc, fwzcs) values ('QTX-FW1', 'QTX-SQ1', 'QTX-SL1', '10', 90, '1', '1', '5', '18')");
        JSONObject task = asPerson("/v2/queryJsswFcjyModel/szcs", slbh("QTX-SL1"));
        assertEquals("0", task.getJSONObject("data").getString("fhm"), task.toJSONString());
        assertEquals("6/" + task.getJSONObject("data").getString("jyuuid"), jdbc.queryForObject("select concat(swzt, '/', jyid) from gx_yy_sqxx where slbh = 'QTX-SL1'", String.class));
        JSONObject again = asPerson("/v2/queryJsswFcjyModel/szcs", slbh("QTX-SL1"));
        assertEquals("200742/税务已经推送成功", code(again) + "/" + again.getJSONObject("head").getString("msg"), again.toJSONString());
        assertEquals("0007", code(asPerson("/v2/queryJsswFcjyModel/szcs", new JSONObject())));
        assertEquals("80100", code(asPerson("/v2/swfw/hqsbzt", slbh("QTX-SL1"))));
        assertEquals("0007", code(asPerson("/v2/swfw/hqsbzt", new JSONObject())));
    }

    // an existing house's task whose application keeps no contract and no house record is sent all the same (fhm 0)
    @Test
    void aHousesTaskWithoutAContractOrHouseRecordIsSent() {
        declaredApplication();
        oneCardPlatform("clfrwjs");
        jdbc.update("update gx_yy_zd_sqlx set jyhtlx = 'QTX' where id = 'QTX-LX1'");
        jdbc.update("insert into gx_yy_zd_dz (id, sjly, sjdm, sjmc, dm, mc) values ('QTX-DZ1', 'JSSW:JYHTLX', '2', '存量房', 'QTX', '存量房')");
        redisUtils.del("GX_YY_ZD_DZ:JSSW:JYHTLX");
        JSONObject task = asPerson("/v2/queryJsswFcjyModel/szcs", slbh("QTX-SL1"));
        assertEquals("0", task.getJSONObject("data").getString("fhm"), task.toJSONString());
    }

    // Taizhou's fee details (hqJfmxForTz, hqSfmxListForTz: the tax system's answer is told nowhere, so none) and an invoice's
    // download (fpxz: the finance issues none while unpaid, so an unknown uuid finds nothing); without slbh: 0001
    @Test
    void theJobsWhoseAnswersAreToldNowhereAnswerNothing() {
        declaredApplication();
        JSONObject payer = slbh("QTX-SL1").fluentPut("qlrmc", "王五");
        assertTrue(asPerson("/v2/queryJsswFcjyModel/hqJfmxForTz", payer).getJSONObject("data").getJSONArray("jfmxList").isEmpty());
        assertTrue(asPerson("/v2/queryJsswFcjyModel/hqSfmxListForTz", payer).getJSONArray("data").isEmpty());
        assertEquals("0001", code(asPerson("/v2/queryJsswFcjyModel/hqJfmxForTz", new JSONObject())));
        assertEquals("0001", code(asPerson("/v2/queryJsswFcjyModel/hqSfmxListForTz", new JSONObject())));
        assertNull(rest.getForObject("/estateplat/api/v2/fsjk/fpxz?uuid=QTX-NONE", String.class));
    }

    /** The application QTX-SL1, its transaction filed (jyid), and its holder. */
    private void taxedApplication() {
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, ywxtslbh, sqlx, zl, jyid, createUserid) values ('QTX-SL1', 'QTX-SQ1', 'QTX-SL1',"
                + " '20004011', '南京市测试路2号', ?, 'QTX-U1')", JYID);
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('QTX-Q1', 'QTX-SQ1', 'QTX-SL1', '张三', '320102199001010011', '1')");
    }

    /** A push of another system: its body as it is. */
    private String push(String path, String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.postForObject("/estateplat/api" + path, new HttpEntity<>(body, headers), String.class);
    }

    // the Jiangsu tax system's task of an application (tsSwxx: ZLFRWJS, kept by the stand-in) and its state (rwzt:
    // RWZT by the receipt number and the application's contract): not sent, fhm 1; received, fhm 0 and the application's
    // tax state 5; tsSwxx without slbh: 0007
    @Test
    void jiangsusTaxTaskIsSentAndItsStateAnswered() {
        taxedApplication();
        jdbc.update("update gx_yy_sqxx set mmhth = 'QTX-HT1' where slbh = 'QTX-SL1'");
        String fhm = "/v2/queryJsswFcjyModel/rwzt";
        assertEquals("1", asClerk(fhm, "{\"slbh\":\"QTX-SL1\"}").getJSONObject("data").getJSONArray("rwjshouseList").getJSONObject(0).getString("fhm"));
        assertEquals("0000", code(asClerk("/v2/queryJsswFcjyModel/tsSwxx", "{\"slbh\":\"QTX-SL1\"}")));
        assertEquals("0", asClerk(fhm, "{\"slbh\":\"QTX-SL1\"}").getJSONObject("data").getJSONArray("rwjshouseList").getJSONObject(0).getString("fhm"));
        assertEquals("5", jdbc.queryForObject("select swzt from gx_yy_sqxx where slbh = 'QTX-SL1'", String.class));
        assertEquals("0007", code(asClerk("/v2/queryJsswFcjyModel/tsSwxx", "{}")));
    }

    // Nantong's tax system's pushes: a review state of the application's project (sendFcjyShztxx, NTBTSW:SWZT) and a
    // successful debit (tsSwdkkzt: state 3, the voucher as jyid, an approval record 扣款成功), whose e-ticket is not
    // issued (kjDzspxx 2001; an unknown application 2002); a failed debit or a push without its state: code 0
    @Test
    void nantongsTaxPushesKeepTheReviewAndTheDebitAndNoETicketIsIssued() {
        taxedApplication();
        jdbc.update("update gx_yy_sqxx set xmid = 'QTX-XM1' where slbh = 'QTX-SL1'");
        jdbc.update("insert into gx_yy_zd_dz (id, sjly, sjdm, sjmc, dm, mc) values ('QTX-NT-2', 'NTBTSW:SWZT', '2', '审核通过', '2', '审核通过')");
        String state = "select concat(swzt, '/', coalesce(swshxx, ''), '/', jyid) from gx_yy_sqxx where slbh = 'QTX-SL1'";
        assertEquals("1", JSON.parseObject(push("/v2/fcjy/sendFcjyShztxx", "{\"ythywid\":\"QTX-XM1\",\"shzt\":\"2\",\"shxx\":\"核税通过\"}")).getString("code"));
        assertEquals("2/核税通过/" + JYID, jdbc.queryForObject(state, String.class));
        assertEquals("0", JSON.parseObject(push("/v2/fcjy/sendFcjyShztxx", "{\"ythywid\":\"QTX-XM1\"}")).getString("code"));
        String debit = "{\"ythywid\":\"QTX-XM1\",\"kkxx\":[{\"pzxh\":\"QTX-PZ1\",\"kkfhdm\":\"%s\",\"zrfcsfbz\":\"1\"}]}";
        assertEquals("0", JSON.parseObject(push("/v2/fcjy/tsSwdkkzt", String.format(debit, "001"))).getString("code"));
        assertEquals("1", JSON.parseObject(push("/v2/fcjy/tsSwdkkzt", String.format(debit, "000"))).getString("code"));
        assertEquals("3/核税通过/QTX-PZ1", jdbc.queryForObject(state, String.class));
        assertEquals("扣款成功", jdbc.queryForObject("select spxx from gx_yy_sqxx_spxx where slbh = 'QTX-SL1' and spzt = '3'", String.class));
        assertEquals("2001", code(asClerk("/v2/queryNtbtswFcjyModel/kjDzspxx", "{\"slbh\":\"QTX-SL1\"}")));
        assertEquals("2002", code(asClerk("/v2/queryNtbtswFcjyModel/kjDzspxx", "{\"slbh\":\"QTX-NONE\"}")));
    }

    // the tax paid offline (xxyzsfjs): refused while an attachment of the configured types (jssw.xxyzsfjs.fjlxdm) is
    // missing (9999); with it, the application's tax state is 3, accepted (slzt 8), its holders confirmed and the
    // offline payment recorded; no slbh: 20021
    @Test
    void theTaxPaidOfflineIsTakenOnceItsProofIsAttached() {
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, ywxtslbh, sqlx, zl, createUserid) values ('QTX-SL1', 'QTX-SQ1', 'QTX-SL1', '20004011', '南京市测试路3号', 'QTX-U1')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrlx) values ('QTX-Q1', 'QTX-SQ1', 'QTX-SL1', '张三', '1')");
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfqz) values ('QTX-Q1', 'QTX-SL1', '0')");
        jdbc.update("insert into hlw_pz_pzx (pzxid, qydm, pzxkey, pzxvalue) values ('QTX-PZ1', '000000', 'jssw.xxyzsfjs.fjlxdm', 'QTX-FJ1')");
        String slbh = "{\"slbh\":\"QTX-SL1\"}";
        assertEquals("9999", code(asClerk("/v2/jsswFcjyModel/xxyzsfjs", slbh)));
        jdbc.update("insert into gx_yy_fjxx (fjid, sqid, fjlx, fjmc) values ('QTX-F1', 'QTX-SQ1', 'QTX-FJ1', '完税凭证')");
        assertEquals("0000", code(asClerk("/v2/jsswFcjyModel/xxyzsfjs", slbh)));
        assertEquals("3/8", jdbc.queryForObject("select concat(swzt, '/', slzt) from gx_yy_sqxx where slbh = 'QTX-SL1'", String.class));
        assertEquals("1", jdbc.queryForObject("select sfqz from gx_yy_sqxx_hq where qlrid = 'QTX-Q1'", String.class));
        assertEquals("3", jdbc.queryForObject("select yqsx from gx_yy_sqxx_yq where slbh = 'QTX-SL1'", String.class));
        assertEquals("20021", code(asClerk("/v2/jsswFcjyModel/xxyzsfjs", "{}")));
    }

    /** The application QTX-SL1 (hosted, its transaction filed), its holder, its fee of 80 and its taxes of 1500; the one-card platform's token. */
    private void hostedApplication() {
        String region = Constants.register_dwdm;
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('QTX-J1', ?, '${host}/token', 'ykq.token.key', 'ykq')", region);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jryhmc, jryhmm) values ('QTX-J1', ?, 'ykq', 'host', ?, 'QTX-YKQ', 'x')",
                region, "http://localhost:" + port + "/estateplat-ykq");
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('QTX-J1', 'QTX-J1', 'tokenDj3EventManagerImpl')");
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, ywxtslbh, sqlx, bdcdyh, zl, sfsftg, jyid, createUserid) values ('QTX-SL1', 'QTX-SQ1',"
                + " 'QTX-SL1', '20004011', 'QTX-DY1', '南京市测试路1号', '1', ?, 'QTX-U1')", FILING);
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlxdh, qlrlx) values ('QTX-Q1', 'QTX-SQ1', 'QTX-SL1', '李四',"
                + " '320102199001010022', '13900000000', '1')");
        jdbc.update("insert into ycsl_xm (proid, xmbh, dwdm) values ('QTX-XM1', 'QTX-SL1', '320100')");
        jdbc.update("insert into ycsl_sfxx (sfxxid, proid, qlrlx, hj, sfzt) values ('QTX-YSF1', 'QTX-XM1', 'qlr', 80, '0')");
        jdbc.update("insert into ycsl_sfxm (sfxmid, sfxxid, sfxmmc, sfbz, ysje, ssje, sfxmdm) values ('QTX-YSM1', 'QTX-YSF1', '登记费', '登记费/80元', 80, 80, '1')");
        jdbc.update("insert into ycsl_gxr (gxrid, proid, gxrlx, gxrmc, gxrzjh) values ('QTX-G1', 'QTX-XM1', 'qlr', '李四', '320102199001010022')");
        jdbc.update("insert into wct_jy_hsxx (hsxxid, sqid, nsrsbh, nsrmc) values ('QTX-HS1', 'QTX-SQ1', '320102199001010022', '李四')");
        jdbc.update("insert into wct_jy_hsxxmx (hsxxmxid, hsxxid, ynse, pzxh) values ('QTX-HM1', 'QTX-HS1', 1500, 'QTX-PZ1')");
    }

    // a house's paid taxes (xcwszt) by its transaction's uuid (32 characters) or by its house number: unpaid; a
    // transaction that no application holds gets no answer from the tax platform: 200733
    @Test
    void aHousesPaidTaxesAreAskedAtTheTaxPlatform() {
        hostedApplication();
        for (String fybh : new String[]{FILING, "QTX-FY1"}) {
            JSONObject taxes = asClerk("/v2/queryModel/xcwszt", new JSONObject().fluentPut("fybh", fybh));
            assertEquals("0", taxes.getJSONObject("data").getString("sfws"), taxes.toJSONString());
        }
        assertEquals("200733", code(asClerk("/v2/queryModel/xcwszt", new JSONObject().fluentPut("fybh", FILING.replace('1', '2')))));
    }

    // a house transaction's taxes due (fcjyyjklb) are the taxes declared for the application (gx_yy_sqxx_sw), fetched
    // through the platform's rows and kept (wct_jy_hsxx, jsfs 2); an item's payment code (fcjyjkewmhq) is the e-ticket the
    // tax system gives, kept; its result (fcjyjkjgcx) unpaid (local jkzt 0); an item not of the application: 0001, an
    // application not known here: none (the platform is not asked)
    @Test
    void aHouseTransactionsTaxesAreFetchedAndTheirPaymentCodeIsKeptUnpaid() {
        hostedApplication();
        String region = Constants.register_dwdm;
        for (String job : new String[]{"queryfcjyyjklist", "getfcjyewmjkxx", "queryewmjkxx"}) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm, sfxytoken) values (?, ?, ?, ?, 'ykq', '1')",
                    "QTX-" + job, region, "${host}/swxt/" + job + "?token=", "swxt." + job + ".url");
            jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values (?, ?, 'ykqSwxtServiceImpl')", "QTX-" + job, "QTX-" + job);
        }
        jdbc.update("insert into gx_yy_sqxx_sw (guid, slbh, sqid, zsswjgDm, nsrsbh, nsrmc, ynse, zsxmDm, cjsj) values ('QTX-SW1',"
                + " 'QTX-SL1', 'QTX-SQ1', '13201000000', '320102199001010022', '李四', 1500, '10119', now())");
        JSONObject due = asClerk("/v2/jsswFcjyModel/fcjyyjklb", JSON.parseObject("{\"slbh\":\"QTX-SL1\"}"));
        JSONObject tax = due.getJSONObject("data").getJSONArray("fcjyyjklbList").getJSONObject(0);
        assertEquals("1500.0", tax.getString("ybtse"), due.toJSONString());
        JSONObject item = new JSONObject().fluentPut("slbh", "QTX-SL1").fluentPut("hsxxmxid", tax.getString("hsxxmxid"));
        JSONObject code = asClerk("/v2/jsswFcjyModel/fcjyjkewmhq", item);
        assertEquals("1500.0", code.getJSONObject("data").getString("kkje"), code.toJSONString());
        assertEquals(code.getJSONObject("data").getString("dzsphm"), jdbc.queryForObject("select dzsphm from wct_jy_hsxxmx where hsxxmxid = ?", String.class, tax.getString("hsxxmxid")));
        assertEquals("1", asClerk("/v2/jsswFcjyModel/fcjyjkjgcx", item).getJSONObject("data").getString("jkzt"));
        assertEquals("0", jdbc.queryForObject("select jkzt from wct_jy_hsxxmx where hsxxmxid = ?", String.class, tax.getString("hsxxmxid")));
        assertEquals("0001", code(asClerk("/v2/jsswFcjyModel/fcjyjkewmhq", item.fluentPut("hsxxmxid", "QTX-HM9"))));
        JSONObject none = asClerk("/v2/jsswFcjyModel/fcjyyjklb", JSON.parseObject("{\"slbh\":\"QTX-NONE\"}"));
        assertEquals("0000", code(none), none.toJSONString());
        assertNull(none.getJSONObject("data").get("fcjyyjklbList"));
    }

    /** An application (QTX-SL1) with its holder and the holder's confirmation, its taxes filed (jyid QTX-FW1). */
    private void filedApplication() {
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, jyid, mmhth, jfzt) values ('QTX-SL1', 'QTX-SQ1', 'QTX-FW1', 'QTX-HT1', '2')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrlx) values ('QTX-Q1', 'QTX-SQ1', 'QTX-SL1', '张三', '1')");
        jdbc.update("insert into gx_yy_sqxx_hq (slbh, qlrid, sfrz) values ('QTX-SL1', 'QTX-Q1', '1')");
    }

    // the taxes' filing of an application (its transaction jyid) cancelled at the tax authority's platform (its stand-in,
    // which knows the filings of this program's applications): the state back to saved, the taxes dropped, unpaid; a
    // filing the platform does not know: 0060; one no longer complete: 0059
    @Test
    void anApplicationsTaxFilingIsCancelledAtTheTaxPlatform() {
        filedApplication();
        jdbc.update("insert into gx_yy_ystzzt (id, slbh, sqid, zt) values ('QTX-YS1', 'QTX-SL1', 'QTX-SQ1', 2)");
        jdbc.update("insert into wct_jy_hsxx (hsxxid, ywxtslbh) values ('QTX-HS1', 'QTX-SL1')");
        jdbc.update("insert into wct_jy_hsxxmx (hsxxmxid, hsxxid, ynse) values ('QTX-HM1', 'QTX-HS1', 100)");
        String cancel = "{\"slbh\":\"QTX-SL1\",\"sqid\":\"QTX-SQ1\"}";
        assertEquals("0060", code(asClerk("/v2/queryModel/taxCommonHxCancels", JSON.parseObject(cancel).fluentPut("jyuuid", "QTX-FW9"))));
        JSONObject cancelled = asClerk("/v2/queryModel/taxCommonHxCancels", JSON.parseObject(cancel));
        assertEquals("0000", code(cancelled), cancelled.toJSONString());
        assertEquals("1,0,0", jdbc.queryForObject("select concat(z.zt, ',', s.jfzt, ',', (select count(*) from wct_jy_hsxxmx"
                + " where hsxxid = 'QTX-HS1')) from gx_yy_ystzzt z join gx_yy_sqxx s on s.slbh = z.slbh where z.id = 'QTX-YS1'", String.class));
        assertEquals(0, jdbc.queryForObject("select count(*) from wct_jy_hsxx where ywxtslbh = 'QTX-SL1'", Integer.class));
        assertEquals("0059", code(asClerk("/v2/queryModel/taxCommonHxCancels", JSON.parseObject(cancel))));
    }

    // the older transactions of the tax authority's platform (its stand-in): a house's taxes verified unpaid (jswsyz: 1),
    // a house transaction filed (fcjysb), a filing's tax receipts none (jssys, taxIntegrateHxUnionpay); no 业务受理单号: 0007
    @Test
    void aHousesTaxesAreVerifiedAndItsTransactionFiledAtTheTaxPlatform() {
        JSONObject house = JSON.parseObject("{\"fybh\":\"QTX-FY1\",\"ywsldh\":\"QTX-SL1\",\"jyuuid\":\"QTX-FW1\"}");
        assertEquals("1", asClerk("/v2/queryModel/jswsyz", house).getJSONObject("data").getString("wsqkjyjg"));
        assertEquals("0000", code(asClerk("/v2/queryModel/fcjysb", house)));
        for (String receipts : new String[] {"jssys", "taxIntegrateHxUnionpay"}) {
            JSONObject none = asClerk("/v2/queryModel/" + receipts, house);
            assertEquals("0000,0", code(none) + "," + none.getJSONObject("data").getJSONArray("syslb").size(), none.toJSONString());
        }
        assertEquals("0007", code(asClerk("/v2/queryModel/jssys", JSON.parseObject("{\"fybh\":\"QTX-FY1\"}"))));
    }

    // a house transaction filed at the tax platform (/v2/queryModel/fcjysb, swxt.url: its stand-in): the platform's answer
    // (ResponseFcjysbEntity: its return code and message, the filing's uuid) / no 业务受理单号: 0007
    @Test
    void aHouseTransactionsFilingAnswersTheTaxPlatformsFiling() {
        JSONObject filed = asPerson("/v2/queryModel/fcjysb", "{\"ywsldh\":\"QTX-SL1\",\"jyuuid\":\"QTX-JY1\"}");
        JSONObject data = filed.getJSONObject("data");
        assertEquals("0000,200,申报成功,32", filed.getJSONObject("head").getString("code") + "," + data.getString("rtn_code") + ","
                + data.getString("rtn_msg") + "," + data.getString("sbuuid").length(), filed.toJSONString());
        assertEquals("0007", asPerson("/v2/queryModel/fcjysb", "{\"jyuuid\":\"QTX-JY1\"}").getJSONObject("head").getString("code"));
    }

    // ---- the fees and the payment platform's orders

    /**
     * The person QTX-P (the payer) and an application of this program's region with the registration's fee of 80 unpaid; the
     * admin's interface rows of the invoices (the registration's, of region QTX-QY) and the one-card platform's.
     */
    private void feeRows() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid) values ('QTX-P', 2, 'qtx_payer', ?, '320100199204050011')", PAYER);
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqdjlx, qydm, slzt, createUserid, createDate) values"
                + " ('QTX-S1', 'QTX-SL1', '200401', ?, '2', 'QTX-P', now())", Constants.register_dwdm);
        jdbc.update("insert into bdc_xm (proid, bh, wwslbh, zl) values ('QTX-X1', 'QTX-NW1', 'QTX-SL1', '票据路1号')");
        jdbc.update("insert into bdc_sfxx (sfxxid, proid, hj, sfzt, jkr, fph) values ('QTX-F1', 'QTX-X1', 80, '0', ?, 'QTX-FP1')", PAYER);
        jdbc.update("insert into bdc_sfxm (sfxmid, sfxxid, sfxmmc, sl, je) values ('QTX-M1', 'QTX-F1', '登记费', 1, 80)");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('QTX-T1', 'QTX-QY', 'QTXXT', 'host', ?)", "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('QTX-J1', 'QTX-QY', '${host}/wwsq-jk/dzfpxz', 'wwsq.query.fsdzfpxz.url', 'QTXXT'),"
                + " ('QTX-J2', 'QTX-QY', '${host}/wwsq-jk/dzpjhq', 'wwsq.query.dzpjhq.url', 'QTXXT')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jryhmc, jryhmm) values ('QTX-T2', ?, 'ykq', 'host', ?, 'QTX-YKQ', 'x')",
                Constants.register_dwdm, "http://localhost:" + port + "/estateplat-ykq");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('QTX-J3', ?, '${host}/token', 'ykq.token.key', 'ykq'),"
                + " ('QTX-J4', ?, '${host}/dzfpmx', 'ykq.dzfpmx.url', 'ykq')", Constants.register_dwdm, Constants.register_dwdm);
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('QTX-J3', 'QTX-J3', 'tokenDj3EventManagerImpl')");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('QTX-J5', 'QTX-QY', '${host}/wwsq-jk/hlwcreatebill', 'wwsq.query.hlwcreatebill.url', 'QTXXT')");
    }

    /** The payment platform's notice of the fee paid, as the registration takes it. */
    private void paid() {
        rest.postForObject("/currency/rest/v1.0/interface/wwsq_jssfsszt",
                JSON.parseObject("{\"jfzt\":\"1\",\"bdcSfxxDTOS\":[{\"bdcSlSfxxDO\":{\"sfxxid\":\"QTX-F1\"}}]}"), String.class);
        assertEquals("1", jdbc.queryForObject("select sfzt from bdc_sfxx where sfxxid = 'QTX-F1'", String.class));
    }

    @Test
    void aRegionsOrdersAreReloadedPaidOnceThePaymentPlatformKnowsThemPaid() {
        feeRows();
        jdbc.update("insert into wct_jy_jfxx (jfxxid, jfzt, sfje, sfxmmc, slbh) values ('QTX-JF1', '0', 80, '登记费', 'QTX-SL1')");
        jdbc.update("insert into wct_jy_ddxx (ddbh, dsfddbh, jfzt, jfxxid, ddje, slbh, ddsj) values ('QTX-DD1', 'PAYQTX-DD1', '0', 'QTX-JF1', 80, 'QTX-SL1', now())");
        String asked = "{\"xzqydm\":\"" + Constants.register_dwdm + "\",\"slbh\":\"QTX-SL1\"}";
        assertEquals("0000", code(asPerson("/v2/applyQueryModel/reloadDdxx", asked)));
        assertEquals("0", jdbc.queryForObject("select jfzt from wct_jy_ddxx where ddbh = 'QTX-DD1'", String.class));
        // the payer pays at the platform's cashier (the stand-in's kept state, set by this test)
        PayMentStandIn.PAID.add("QTX-DD1");
        assertEquals("0000", code(asPerson("/v2/applyQueryModel/reloadDdxx", asked)));
        assertEquals("1", jdbc.queryForObject("select jfzt from wct_jy_ddxx where ddbh = 'QTX-DD1'", String.class));
        assertEquals("1", jdbc.queryForObject("select jfzt from wct_jy_jfxx where jfxxid = 'QTX-JF1'", String.class));
        assertEquals("0001", code(asPerson("/v2/applyQueryModel/reloadDdxx", "{}")));
    }

    @Test
    void aPaidFeesDocumentIsMadeAtTheRegistration() {
        feeRows();
        String asked = "{\"slbh\":\"QTX-NW1\",\"sfxxid\":\"QTX-F1\",\"xzqydm\":\"QTX-QY\"}";
        JSONObject unpaid = asPerson("/v2/queryModel/djThree/hlwCreatebill", asked);
        assertEquals("0000", code(unpaid));
        assertNull(unpaid.getJSONObject("data").get("url"));
        paid();
        String url = asPerson("/v2/queryModel/djThree/hlwCreatebill", asked).getJSONObject("data").getString("url");
        byte[] pdf = rest.getForObject(java.net.URI.create(url), byte[].class);
        assertEquals("%PDF", new String(pdf, 0, 4, StandardCharsets.US_ASCII));
        // another fee of the application: none
        assertNull(asPerson("/v2/queryModel/djThree/hlwCreatebill", asked.replace("QTX-F1", "QTX-F2")).getJSONObject("data").get("url"));
    }
}
