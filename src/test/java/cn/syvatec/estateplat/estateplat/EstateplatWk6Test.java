package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * ScanController's certificate checks and its scanned certificate code, through the started program: the registration
 * system asked is the stand-ins WwsqQueryStandIn (/wwsq-query/cqxx) and WwsqJkStandIn (/wwsq-jk/cqzxx), which answer
 * from the registration tables, here rows of this test's own (WK6-), set up as the interfaces of gx_yy_jkgl.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatWk6Test {

    private static final String CQZH = "苏(2026)第WK6号";

    private static final String BDCDYH = "320100001001GB00001F00010001";

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private RedisUtils redisUtils;

    @Autowired
    private JwtUtils jwtUtils;

    @LocalServerPort
    private int port;

    @BeforeEach
    void insertACertificate() {
        deleteAll();
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyh, zl, qllx, bdcdyid) values ('WK6-P1', 'WK6-BH1', ?, '试验路6号', '4', 'WK6-DY1')", BDCDYH);
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, mj, yt) values ('WK6-Z1', ?, '不动产权', 88, '住宅')", CQZH);
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('WK6-R1', 'WK6-Z1', 'WK6-P1')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('WK6-Q1', 'WK6-P1', '周六', 'WK6-ZJH1', 'qlr', 1)");
        jdbc.update("insert into bdc_fdcq (qlid, proid, qszt, bdcqzh, bdcdyh, zl, ghyt, jzmj) values ('WK6-F1', 'WK6-P1', 1, ?, ?, '试验路6号', '住宅', 88)",
                CQZH, BDCDYH);
        jdbc.update("insert into bdc_dyaq (qlid, proid, qszt, bdcqzmh, dyqr, dyr, bdcdyh, bdbzzqse) values ('WK6-D1', 'WK6-P1', 1, 'WK6-ZM1', 'WK6银行', '周六', ?, 500000)",
                BDCDYH);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('WK6-X', ?, 'WK6XT', 'host', ?)",
                Constants.register_dwdm, "http://localhost:" + port);
        String[][] interfaces = {{"WK6-1", "/wwsq-query/cqxx", "wwsq.query.queryBdcqzs.url"}, {"WK6-2", "/wwsq-query/cqxx", "wwsq.query.queryJtBdcqzs.url"},
            {"WK6-3", "/wwsq-query/cqxx", "wwsq.query.queryTzZsyz.url"}, {"WK6-4", "/wwsq-jk/cqzxx", "wwsq.query.queryzsxx.url"},
            {"WK6-5", "/wwsq-jk/bdczm", "wwsq.query.queryBdczm.url"}, {"WK6-6", "/wwsq-jk/cqzxx", "wwsq.query.cqzxx.qlr.url"},
            {"WK6-7", "/currency/rest/v2.0/wwsq/zdtxxcx", "wwsq.query.zdt.url"}, {"WK6-8", "/currency/rest/v2.0/wwsq/hstxxcx", "wwsq.query.hstxx.url"}};
        for (String[] row : interfaces) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'WK6XT')", row[0], Constants.register_dwdm, "${host}" + row[1], row[2]);
        }
    }

    @AfterEach
    void deleteAll() {
        jdbc.update("delete from gx_yy_jkgl where id like 'WK6-%'");
        jdbc.update("delete from gx_yy_xtjr where id like 'WK6-%'");
        jdbc.update("delete from bdc_qlr where qlrid like 'WK6-%'");
        jdbc.update("delete from bdc_xmzs_rel where xmzsgxid like 'WK6-%'");
        jdbc.update("delete from bdc_zs where zsid like 'WK6-%'");
        jdbc.update("delete from bdc_fdcq where qlid like 'WK6-%'");
        jdbc.update("delete from bdc_dyaq where qlid like 'WK6-%'");
        jdbc.update("delete from djsj_zd_zdt where djh like 'WK6-%'");
        jdbc.update("delete from djsj_fwhs where fw_hs_index like 'WK6-%'");
        jdbc.update("delete from fw_hst where fw_hst_index like 'WK6-%'");
        jdbc.update("delete from bdc_xm where proid like 'WK6-%'");
    }

    private JSONObject post(String path, JSONObject head, Object data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, head, data));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    @Test
    void aCertificateIsCheckedByItsNumberOnlyFromWeChat() {
        JSONObject number = new JSONObject().fluentPut("bdcqzh", CQZH);
        JSONObject weChat = EstateplatCalls.signedIn(jwtUtils, "WK6-U1", 1).fluentPut("origin", "1");
        JSONObject checked = post("/v2/scanModel/queryBdcqzs", weChat, number);
        assertEquals("0000", code(checked));
        JSONObject right = checked.getJSONObject("data").getJSONArray("cqxx").getJSONObject(0);
        assertEquals(BDCDYH, right.getString("bdcdyh"));
        assertEquals("周六", right.getJSONArray("qlrlist").getJSONObject(0).getString("qlrmc"));
        // Jintan's and Taizhou's checks (the latter's data as text), and the check without a limit, ask the same way
        JSONObject origin = new JSONObject().fluentPut("origin", "1");
        assertEquals(BDCDYH, post("/v2/scanModel/queryJtBdcqzs", origin, number).getJSONObject("data").getJSONArray("cqxx").getJSONObject(0).getString("bdcdyh"));
        JSONObject taizhou = post("/v2/scanModel/queryBdcqzsTz", origin, number);
        assertEquals(CQZH, JSON.parseObject(taizhou.getJSONObject("data").getString("data")).getJSONArray("cqxx").getJSONObject(0).getString("bdcqzh"));
        assertEquals(0, post("/v2/scanModel/queryBdcqzsNoxz", origin, new JSONObject().fluentPut("bdcqzh", "WK6-NONE"))
                .getJSONObject("data").getJSONArray("cqxx").size());
        // asked from elsewhere than WeChat, and not for a change of registration: refused
        assertEquals("0004", code(post("/v2/scanModel/queryBdcqzsNoxz", new JSONObject().fluentPut("origin", "2"), number)));
        assertEquals("0000", code(post("/v2/scanModel/queryBdcqzsNoxz", new JSONObject().fluentPut("origin", "2"), number.fluentPut("cxmd", "变更登记"))));
    }

    @Test
    void aScannedCertificateCodeGivesItsCertificateOnceAndIsScannedThreeTimesADay() {
        String appid = AESEncrypterUtil.Encrypt("bdcdyh=" + BDCDYH + "&bdcqzh=" + CQZH, Constants.AES_KEY);
        redisUtils.del("appid:" + appid);
        JSONObject code = new JSONObject().fluentPut("appid", appid);
        JSONObject ids = post("/v2/scanModel/getZdtHstDzzz", new JSONObject(), code);
        assertEquals("0000", code(ids));
        JSONObject certificate = new JSONObject().fluentPut("zsxxid", ids.getJSONObject("data").getString("zsxxid"));
        JSONObject shown = post("/v2/scanModel/queryZsxx", new JSONObject(), certificate);
        assertEquals(BDCDYH, shown.getJSONArray("data").getJSONObject(0).getString("bdcdyh"));
        // the certificate's id serves once: asked again, only the request comes back
        assertEquals(certificate, post("/v2/scanModel/queryZsxx", new JSONObject(), certificate).getJSONObject("data"));
        post("/v2/scanModel/getZdtHstDzzz", new JSONObject(), code);
        post("/v2/scanModel/getZdtHstDzzz", new JSONObject(), code);
        JSONObject fourth = post("/v2/scanModel/getZdtHstDzzz", new JSONObject(), code);
        assertEquals("9999", code(fourth));
        assertEquals("您当天二维码访问次数已达上限，请明天再试", fourth.getJSONObject("head").getString("msg"));
        redisUtils.del("appid:" + appid);
        // a code that is no cipher of the key
        assertEquals("参数有误", post("/v2/scanModel/getZdtHstDzzz", new JSONObject(), new JSONObject().fluentPut("appid", "WK6")).getJSONObject("head").getString("msg"));
        redisUtils.del("appid:WK6");
    }

    @Test
    void aProofOfMortgageIsCheckedByItsNumberAndMortgagee() {
        JSONObject proof = new JSONObject().fluentPut("bdcdjzmh", "WK6-ZM1").fluentPut("dyqr", "WK6银行");
        JSONObject checked = post("/v2/scanModel/queryBdczm", new JSONObject(), proof);
        assertEquals("0000", code(checked));
        assertEquals("周六", checked.getJSONObject("data").getString("dyr"));
        assertEquals(BDCDYH, checked.getJSONObject("data").getString("bdcdyh"));
        assertEquals("2001", code(post("/v2/scanModel/queryBdczm", new JSONObject(), proof.fluentPut("dyqr", "WK6其他银行"))));
        // the mortgagee is required
        assertEquals("0001", code(post("/v2/scanModel/queryBdczm", new JSONObject(), proof.fluentPut("dyqr", ""))));
    }

    @Test
    void aCertificatesRightIsShownByTheCertificatesId() {
        JSONObject right = post("/v2/scanModel/showCqxxByBdcdyhAndCqzh", new JSONObject(), new JSONObject().fluentPut("zsid", "WK6-Z1")).getJSONObject("data");
        assertEquals("WK6-P1", right.getString("xmid"));
        assertEquals(CQZH, right.getString("fczh"));
        assertEquals("周六", right.getString("syqr"));
        assertEquals(null, post("/v2/scanModel/showCqxxByBdcdyhAndCqzh", new JSONObject(), new JSONObject().fluentPut("zsid", "WK6-NONE")).getJSONObject("data").get("xmid"));
    }

    @Test
    void xuanchengsMapsOfAnApplicationAreShownOnTheWeChatPage() throws Exception {
        HttpURLConnection scan = (HttpURLConnection) new URL("http://localhost:" + port + "/estateplat/api/v2/scanModel/vewZdtHst?nwslbh=WK6-BH1").openConnection();
        scan.setInstanceFollowRedirects(false);
        String location = scan.getHeaderField("Location");
        scan.disconnect();
        assertTrue(location.endsWith("/estateplat-wechat-page/html/look_zdt_fht.html?bh=WK6-BH1"), location);
        assertTrue(rest.getForObject(location, String.class).contains("WK6-BH1"));
    }

    @Test
    void aParcelMapAndAFloorPlanAreShownFromTheRegistrationsMaps() {
        jdbc.update("insert into djsj_zd_zdt (djh, zdt) values ('WK6-DJH1', ?)", (Object) "PNG-WK6".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        JSONObject shown = JSON.parseObject(rest.getForObject("/estateplat/api/v2/scanModel/showZdt?djh=WK6-DJH1", String.class));
        assertEquals("0000", code(shown));
        assertEquals("PNG-WK6", new String(java.util.Base64.getDecoder().decode(shown.getJSONObject("data").getString("base64")), java.nio.charset.StandardCharsets.UTF_8));
        assertEquals("0007", code(JSON.parseObject(rest.getForObject("/estateplat/api/v2/scanModel/showZdt?djh=WK6-NONE", String.class))));
        jdbc.update("insert into fw_hst (fw_hst_index, hst) values ('WK6-HST1', ?)", (Object) "PNG-HST-WK6".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        jdbc.update("insert into djsj_fwhs (fw_hs_index, fw_hst_index, bdcdyh) values ('WK6-HS1', 'WK6-HST1', ?)", BDCDYH);
        assertEquals("PNG-HST-WK6", new String(rest.getForObject("/estateplat/api/v2/scanModel/xzHst?bdcdyh=" + BDCDYH, byte[].class), java.nio.charset.StandardCharsets.UTF_8));
    }
}
