package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Issues 21/22, stop 37 (bill): billing and tax jobs on this test's own data (ids BILL-...): the tax system's pushes of
 * an application's tax review, the registration's bill package (BillStandIn: fees unpaid, no e-bill) and Heihe's
 * online payment of the registration's fees (HeiheZxjfStandIn, unpaid until the payment platform's callback tells
 * otherwise).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatBillTest {

    private static final String JYID = "BILLJY000000000000000000000001";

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
        jdbc.update("delete from gx_yy_sqxx where slbh like 'BILL-%'");
        jdbc.update("delete from gx_yy_qlr where slbh like 'BILL-%'");
        jdbc.update("delete from gx_yy_sqxx_spxx where slbh like 'BILL-%'");
        jdbc.update("delete from gx_yy_zd_dz where id like 'BILL-%'");
        jdbc.update("delete from ycsl_xm where xmbh like 'BILL-%'");
        jdbc.update("delete from ycsl_sfxx where sfxxid like 'BILL-%'");
        jdbc.update("delete from ycsl_sfxm where sfxmid like 'BILL-%'");
        jdbc.update("delete from ycsl_gxr where gxrid like 'BILL-%'");
        jdbc.update("delete from wct_jy_djxx where ywxtslbh like 'BILL-%'");
        jdbc.update("delete from wct_jy_jfxx where ywxtslbh like 'BILL-%'");
        jdbc.update("delete from wct_jy_sqrxx where ywxtslbh like 'BILL-%'");
        jdbc.update("delete from gx_yy_jkgl where id like 'BILL-%'");
        jdbc.update("delete from gx_yy_xtjr where id like 'BILL-%'");
        jdbc.update("delete from gx_yy_jksx where id like 'BILL-%'");
        redisUtils.del("GX_YY_ZD_DZ:JSSWXT:SWZT");
    }

    // the tax system's pushes: a review result of the filed transaction (swtszt) is kept as the application's tax state
    // and message, with an approval record; a receipt's state (sbztts) is kept as its mapped state (JSSWXT:SWZT);
    // gxswzt sets the state 3; a push without its result, an empty list or no slbh: refused by the code's own checks
    @Test
    void theTaxSystemsPushesAreKeptOnTheApplication() {
        insertApplication();
        String review = "{\"fcjycjxxuuid\":\"" + JYID + "\",\"shjg\":\"3\",\"shxx\":\"审核通过\",\"shrmc\":\"税务甲\"}";
        assertEquals("1", JSON.parseObject(postRaw("/v2/swfw/swtszt", review)).getString("suc"));
        assertEquals("3/审核通过", jdbc.queryForObject("select concat(swzt, '/', swshxx) from gx_yy_sqxx where slbh = 'BILL-SL1'", String.class));
        assertEquals("税务甲", jdbc.queryForObject("select spry from gx_yy_sqxx_spxx where slbh = 'BILL-SL1'", String.class));
        assertEquals("0", JSON.parseObject(postRaw("/v2/swfw/swtszt", "{\"fcjycjxxuuid\":\"" + JYID + "\"}")).getString("suc"));

        jdbc.update("insert into gx_yy_zd_dz (id, sjly, sjdm, sjmc, dm, mc) values ('BILL-SWZT-60', 'JSSWXT:SWZT', '60', '已申报', '6', '已申报')");
        JSONObject state = JSON.parseObject(postRaw("/v2/swfw/sbztts", "{\"head\":{},\"data\":{\"sbzttsxxlist\":[{\"sjbh\":\"BILL-SL1\",\"shzt\":\"60\",\"bz\":\"税务已受理\"}]}}"));
        assertEquals("0", state.getJSONObject("data").getJSONObject("sbzttsxxList").getString("fhm"), state.toJSONString());
        assertEquals("6/税务已受理", jdbc.queryForObject("select concat(swzt, '/', swshxx) from gx_yy_sqxx where slbh = 'BILL-SL1'", String.class));
        assertEquals("0007", JSON.parseObject(postRaw("/v2/swfw/sbztts", "{\"head\":{},\"data\":{}}")).getJSONObject("head").getString("statusCode"));

        assertEquals("0000", code(post("/v2/queryJsswFcjyModel/gxswzt", "{\"slbh\":\"BILL-SL1\"}")));
        assertEquals("3", jdbc.queryForObject("select swzt from gx_yy_sqxx where slbh = 'BILL-SL1'", String.class));
        assertEquals("0007", code(post("/v2/queryJsswFcjyModel/gxswzt", "{}")));
    }

    // Heihe's online payment: the application's fees a payer, unpaid; a payer's order opens the payment platform's page
    // (another name: none); the platform's callback of a payment (result 200) is pushed to the registration, whose fees
    // then read paid
    // the bill package's fees of a payer (getsfssxxnotoken, getsfssxx), asked with the registration's token that the
    // admin's rows give the system "bill", are the application's fees, kept unpaid (wct_jy_djxx) and made into the
    // payment's parameters; its e-bill is not issued (2001); another payer has no fees (2002)
    @Test
    void theBillPackagesFeesOfAPayerAreKeptUnpaidAndNoEbillIsIssued() {
        String proid = insertFees();
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('BILL-J1', ?, '${host}/token', 'bill.token.key', 'dbbdcdj')", Constants.register_dwdm);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jryhmc) values ('BILL-J1', ?, 'dbbdcdj', 'host', ?, 'BILL-BDCDJ')",
                Constants.register_dwdm, "http://localhost:" + port + "/wwsq-query");
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('BILL-J1', 'BILL-J1', 'tokenDj3EventManagerImpl')");
        String payer = "{\"slbh\":\"BILL-SL1\",\"qlrmc\":\"张三\"}";
        for (String path : new String[]{"/v2/bosssoftPayModel/getsfssxxnotoken", "/v2/bosssoftPayModel/getsfssxx"}) {
            JSONObject fees = post(path, payer).getJSONObject("data");
            assertEquals("80.0/0", fees.getJSONObject("data").getString("hjje") + "/" + fees.getJSONObject("data").getString("jfzt"), fees.toJSONString());
            assertEquals("登记中心", fees.getJSONObject("next").getJSONObject("widget_param").getString("author"));
        }
        assertEquals(proid + "-320102199001010011/0", jdbc.queryForObject("select concat(ywh, '/', jfzt) from wct_jy_djxx where ywxtslbh = 'BILL-SL1'", String.class));
        assertEquals("2001", code(post("/v2/bosssoftPayModel/getdzpjxx", payer)));
        assertEquals("2002", code(post("/v2/bosssoftPayModel/getsfssxxnotoken", payer.replace("张三", "李四"))));
    }

    @Test
    void heihesOnlinePaymentOpensThePlatformsPageAndItsCallbackIsPushed() {
        String proid = insertFees();
        JSONObject fee = post("/v2/queryZxjf/getZxjfQuery", "{\"slbh\":\"BILL-SL1\"}").getJSONArray("data").getJSONObject(0);
        assertEquals("张三/0/80.0", fee.getString("jkrmc") + "/" + fee.getString("jfztdm") + "/" + fee.getJSONArray("sfxmmx").getJSONObject(0).getString("xmsfje"), fee.toJSONString());
        JSONObject page = post("/v2/queryZxjf/onlinePay", "{\"slbh\":\"BILL-SL1\",\"jkrmc\":\"张三\"}").getJSONObject("data");
        assertEquals("订单 bdc" + proid + " 未缴费", rest.getForObject(page.getString("paylink"), String.class), page.toJSONString());
        assertEquals("{}", post("/v2/queryZxjf/onlinePay", "{\"slbh\":\"BILL-SL1\",\"jkrmc\":\"李四\"}").getString("data"));
        rest.getForObject("/estateplat/api/v2/queryZxjf/getPayInfo?pay_data={data}", String.class, "{\"result\":\"200\",\"reqBillId\":\"bdc" + proid + "\"}");
        assertEquals("1", post("/v2/queryZxjf/getZxjfQuery", "{\"slbh\":\"BILL-SL1\"}").getJSONArray("data").getJSONObject(0).getString("jfztdm"));
    }

    /** The registration's fee of 80 for the application BILL-SL1 (a project of its own), its payer 张三; gives the project. */
    private String insertFees() {
        String proid = "BILL-XM" + UUID.randomUUID().toString().substring(0, 8);
        jdbc.update("insert into ycsl_xm (proid, xmbh, dwdm) values (?, 'BILL-SL1', '320100')", proid);
        jdbc.update("insert into ycsl_sfxx (sfxxid, proid, qlrlx, hj, sfzt, skr) values ('BILL-YSF1', ?, 'qlr', 80, '0', '登记中心')", proid);
        jdbc.update("insert into ycsl_sfxm (sfxmid, sfxxid, sfxmmc, ysje, ssje, sfxmdm) values ('BILL-YSM1', 'BILL-YSF1', '登记费', 80, 80, '1')");
        jdbc.update("insert into ycsl_gxr (gxrid, proid, gxrlx, gxrmc, gxrzjh) values ('BILL-G1', ?, 'qlr', '张三', '320102199001010011')", proid);
        return proid;
    }

    /** The application BILL-SL1, its transaction filed (jyid), and its holder. */
    private void insertApplication() {
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, ywxtslbh, sqlx, zl, jyid, createUserid) values ('BILL-SL1', 'BILL-SQ1', 'BILL-SL1',"
                + " '20004011', '南京市测试路2号', ?, 'BILL-U1')", JYID);
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('BILL-Q1', 'BILL-SQ1', 'BILL-SL1', '张三', '320102199001010011', '1')");
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    private JSONObject post(String path, String data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, EstateplatCalls.signedIn(jwtUtils, "BILL-U1", 1), JSON.parseObject(data)));
    }

    private String postRaw(String path, String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.postForObject("/estateplat/api" + path, new HttpEntity<>(body, headers), String.class);
    }
}
