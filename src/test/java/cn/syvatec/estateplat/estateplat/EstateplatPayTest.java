package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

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
 * Issues 21/22, stop 35 (pay): the payments' jobs on this test's own data (ids PAY-...): a payment's notice believed only
 * as the payment platform answers (PaymentService's ways of payment), an application's fee details fetched from the
 * registration system (010_currency's interface), the one-card platform's QR payment link, the non-tax system's payment
 * notice kept as a PDF, the bank's cashier form.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatPayTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @LocalServerPort
    private int port;

    @BeforeEach
    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_sqxx where slbh like 'PAY-%'");
        jdbc.update("delete from wct_jy_ddxx where ddbh like 'PAY-%' or slbh like 'PAY-%'");
        jdbc.update("delete from wct_jy_jfxx where slbh like 'PAY-%' or sfxxid like 'PAY-%'");
        jdbc.update("delete from wct_jy_djxx where slbh like 'PAY-%' or sfxxid like 'PAY-%'");
        jdbc.update("delete from ycsl_xm where proid like 'PAY-%'");
        jdbc.update("delete from ycsl_sfxx where proid like 'PAY-%'");
        jdbc.update("delete from ycsl_sfxm where sfxxid like 'PAY-%'");
        jdbc.update("delete from ycsl_gxr where proid like 'PAY-%'");
        jdbc.update("delete from gx_yy_fjxx where xmid like 'PAY-%'");
        jdbc.update("delete from gx_yy_qlr where slbh like 'PAY-%'");
        jdbc.update("delete from gx_yy_sqxx_hq where slbh like 'PAY-%'");
        jdbc.update("delete from gx_yy_ystzzt where slbh like 'PAY-%'");
        jdbc.update("delete from wct_jy_hsxx where ywxtslbh like 'PAY-%'");
        jdbc.update("delete from wct_jy_hsxxmx where hsxxid like 'PAY-%'");
    }

    // the payment's notice (WeChat's XML at /confirm, the gateway's order_no at /endBack): success only once the
    // platform answers the order paid, which then is marked paid with its fee entries; its stand-in knows it unpaid
    @Test
    void aPaymentsNoticeIsBelievedOnlyAsThePlatformAnswers() throws Exception {
        jdbc.update("insert into wct_jy_jfxx (jfxxid, slbh, sfje, jfzt) values ('PAY-JF1', 'PAY-SL1', 80, '0')");
        jdbc.update("insert into wct_jy_ddxx (ddbh, jfxxid, slbh, jfzt, ddzt, ddje, jffs) values ('PAY-DD1', 'PAY-JF1', 'PAY-SL1', '0', '1', 80, '1')");
        String notice = "<xml><trade_type>pay.weixin.native</trade_type><out_trade_no>PAY-DD1</out_trade_no></xml>";
        assertEquals("fail", notify("/v2/payMentModel/confirm", notice));
        assertEquals("fail", notify("/v2/payMentModel/endBack?order_no=PAY-DD9", ""));
        HttpServer platform = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        platform.createContext("/pay", exchange -> {
            byte[] answer = "{\"code\":\"0000\",\"jfzt\":\"1\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        platform.start();
        Properties settings = new Properties();
        settings.setProperty("payment.platform.url", "http://localhost:" + platform.getAddress().getPort() + "/pay");
        AppConfig.setConfiguration(settings);
        try {
            assertEquals("success", notify("/v2/payMentModel/confirm", notice));
            assertEquals("1,1", jdbc.queryForObject("select concat(d.jfzt, ',', f.jfzt) from wct_jy_ddxx d join wct_jy_jfxx f"
                    + " on f.jfxxid = d.jfxxid where d.ddbh = 'PAY-DD1'", String.class));
        } finally {
            platform.stop(0);
            settings.setProperty("payment.platform.url", "http://localhost:" + port + "/estateplat-pay");
            AppConfig.setConfiguration(settings);
        }
    }

    // an application's fees and taxes (SfssController getsfssxx) as the registration system keeps them (ycsl_*, served
    // by 010_currency), saved as its fee item and entries; no application: 0001
    @Test
    void anApplicationsFeesAreFetchedFromTheRegistrationSystemAndKept() {
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, ywxtslbh, createUserid) values ('PAY-SL1', 'PAY-SQ1', 'PAY-YW1', 'PAY-U1')");
        jdbc.update("insert into ycsl_xm (proid, xmbh, dwdm) values ('PAY-XM1', 'PAY-YW1', '320100')");
        jdbc.update("insert into ycsl_sfxx (sfxxid, proid, qlrlx, hj, sfzt) values ('PAY-YSF1', 'PAY-XM1', 'qlr', 80, '0')");
        jdbc.update("insert into ycsl_sfxm (sfxmid, sfxxid, sfxmmc, sfbz, ysje, ssje, sfxmdm) values ('PAY-YSM1', 'PAY-YSF1', '登记费', '登记费/80元', 80, 80, '1')");
        jdbc.update("insert into ycsl_gxr (gxrid, proid, gxrlx, gxrmc, gxrzjh) values ('PAY-G1', 'PAY-XM1', 'qlr', '张三', '320102199001010011')");
        assertEquals("0000", code(post("/v2/sfssPayModel/getsfssxx", JSON.parseObject("{\"slbh\":\"PAY-SL1\"}"))));
        assertEquals("PAY-YW1,80,登记费/80元", jdbc.queryForObject("select concat(d.ywxtslbh, ',', d.hj, ',', f.sfxmmc) from wct_jy_djxx d"
                + " join wct_jy_jfxx f on f.sfxxid = d.sfxxid where d.slbh = 'PAY-SL1'", String.class));
        assertEquals("0001", code(post("/v2/sfssPayModel/getsfssxx", JSON.parseObject("{\"slbh\":\"PAY-SL9\"}"))));
    }

    // the one-card platform's QR payment page of an application (its stand-in); no 受理编号: 0001
    @Test
    void theOneCardPlatformsQrPaymentLinkIsGiven() {
        JSONObject link = post("/v2/ykqjfModel/getYkqQrcodepayUrl", JSON.parseObject("{\"slbh\":\"PAY-SL1\"}"));
        assertEquals("0000", code(link));
        String url = link.getJSONObject("data").getString("ykqQrcodepayUrl");
        assertTrue(url.endsWith("/estateplat-ykq/getqrcodepay?nwslbh=PAY-SL1&username=estateplat-local"), url);
        assertEquals("0001", code(post("/v2/ykqjfModel/getYkqQrcodepayUrl", new JSONObject())));
    }

    // the non-tax system's payment notice (jyqrxxts) kept once as the PDF of its 缴款码, then found by the application
    // whose fee item has that code (getJktzs); an empty notice: 0001
    @Test
    void aPaymentNoticeIsKeptOnceAsItsPdfAndFoundByTheApplication() {
        JSONObject notice = JSON.parseObject("{\"jkm\":\"PAY-JKM1\",\"jkr\":\"张三\",\"je\":\"80\"}");
        assertEquals("0000", code(post("/v2/wwsq/jyqrxxts", notice)));
        assertEquals("0000", code(post("/v2/wwsq/jyqrxxts", notice)));
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_fjxx where xmid = 'PAY-JKM1'", Integer.class));
        jdbc.update("insert into wct_jy_djxx (sfxxid, slbh, czjkm) values ('PAY-SF1', 'PAY-SL1', 'PAY-JKM1')");
        JSONObject found = post("/v2/ykqjfModel/getJktzs", JSON.parseObject("{\"slbh\":\"PAY-SL1\"}"));
        assertEquals("缴款通知书.pdf", found.getJSONObject("data").getString("fjmc"), found.toJSONString());
        assertEquals("0001", code(post("/v2/wwsq/jyqrxxts", new JSONObject())));
    }

    // the cashier pages (stand-in PayMentStandIn): the bank's (ICBC) form that the browser posts, with the user; the
    // non-tax system's page of an application's order (getZfdz, by its holder's name); without the 受理编号: 0001
    @Test
    void theCashierPagesOfTheBankAndOfTheNonTaxSystemAreGiven() {
        String form = post("/v2/icbcPayModel/queryPayHtml", new JSONObject()).getString("data");
        assertTrue(form.contains("/estateplat-pay/cashier\"") && form.contains("PAY-U1"), form);
        insertApplication();
        jdbc.update("insert into wct_jy_ddxx (ddbh, slbh, sqid, jfzt, ddzt) values ('PAY-DD1', 'PAY-SL1', 'PAY-SQ1', '0', '1')");
        JSONObject page = post("/v2/ykqjfModel/getZfdz", JSON.parseObject("{\"slbh\":\"PAY-SL1\",\"qlrmcList\":\"张三\"}"));
        assertTrue(page.getJSONObject("data").getString("payUrl").endsWith("/estateplat-pay/cashier?ddbh=PAY-DD1"), page.toJSONString());
        assertEquals("0001", code(post("/v2/ykqjfModel/getZfdz", JSON.parseObject("{\"qlrmcList\":\"张三\"}"))));
    }

    // the taxes' filing of an application (its transaction jyid) cancelled at the tax authority's platform (its stand-in,
    // which knows the filings of this program's applications): the state back to saved, the taxes dropped, unpaid; a
    // filing the platform does not know: 0060; one no longer complete: 0059
    @Test
    void anApplicationsTaxFilingIsCancelledAtTheTaxPlatform() {
        insertApplication();
        jdbc.update("insert into gx_yy_ystzzt (id, slbh, sqid, zt) values ('PAY-YS1', 'PAY-SL1', 'PAY-SQ1', 2)");
        jdbc.update("insert into wct_jy_hsxx (hsxxid, ywxtslbh) values ('PAY-HS1', 'PAY-SL1')");
        jdbc.update("insert into wct_jy_hsxxmx (hsxxmxid, hsxxid, ynse) values ('PAY-HM1', 'PAY-HS1', 100)");
        String cancel = "{\"slbh\":\"PAY-SL1\",\"sqid\":\"PAY-SQ1\"}";
        assertEquals("0060", code(post("/v2/queryModel/taxCommonHxCancels", JSON.parseObject(cancel).fluentPut("jyuuid", "PAY-FW9"))));
        JSONObject cancelled = post("/v2/queryModel/taxCommonHxCancels", JSON.parseObject(cancel));
        assertEquals("0000", code(cancelled), cancelled.toJSONString());
        assertEquals("1,0,0", jdbc.queryForObject("select concat(z.zt, ',', s.jfzt, ',', (select count(*) from wct_jy_hsxxmx"
                + " where hsxxid = 'PAY-HS1')) from gx_yy_ystzzt z join gx_yy_sqxx s on s.slbh = z.slbh where z.id = 'PAY-YS1'", String.class));
        assertEquals(0, jdbc.queryForObject("select count(*) from wct_jy_hsxx where ywxtslbh = 'PAY-SL1'", Integer.class));
        assertEquals("0059", code(post("/v2/queryModel/taxCommonHxCancels", JSON.parseObject(cancel))));
    }

    // Bengbu's cancellation of an application's tax declaration (cancelDeclare) at the tax platform (ahsw.fcjy.yth.fcjyqxzf,
    // the filing known by its jyid): the state back to saved; again: 0059; without the application's sqid: 0004
    @Test
    void anApplicationsTaxDeclarationIsCancelled() {
        insertApplication();
        jdbc.update("insert into gx_yy_ystzzt (id, slbh, sqid, zt) values ('PAY-YS1', 'PAY-SL1', 'PAY-SQ1', 2)");
        JSONObject declaration = JSON.parseObject("{\"slbh\":\"PAY-SL1\",\"sqid\":\"PAY-SQ1\"}");
        assertEquals("0000", code(post("/v2/applyModel/cancelDeclare", declaration)));
        assertEquals(1, jdbc.queryForObject("select zt from gx_yy_ystzzt where id = 'PAY-YS1'", Integer.class));
        assertEquals("0059", code(post("/v2/applyModel/cancelDeclare", declaration)));
        assertEquals("0004", code(post("/v2/applyModel/cancelDeclare", JSON.parseObject("{\"slbh\":\"PAY-SL1\"}"))));
    }

    // the taxes' payment at the tax authority's platform (a billing service: its stand-in takes the order, which stays
    // unpaid): the order kept with its page (getPayUrlSc), its state NOTPAY (getZfztSc); a house's taxes unpaid
    // (taxCommonCxGt3payment: 1); without the house's number 0007
    @Test
    void anApplicationsTaxesAreOrderedAtTheTaxPlatformAndStayUnpaid() {
        insertApplication();
        JSONObject order = post("/v2/ykqjfModel/getPayUrlSc", JSON.parseObject("{\"slbh\":\"PAY-SL1\"}")).getJSONObject("data");
        assertEquals(order.getString("payUrl"), jdbc.queryForObject("select url from wct_jy_ddxx where slbh = 'PAY-SL1' and ddbh = ?",
                String.class, order.getString("orderId")));
        jdbc.update("update wct_jy_ddxx set ddbh = 'PAY-DD2' where slbh = 'PAY-SL1'");
        assertEquals("NOTPAY", post("/v2/ykqjfModel/getZfztSc", JSON.parseObject("{\"slbh\":\"PAY-SL1\"}")).getString("data"));
        JSONObject taxes = post("/v2/queryModel/taxCommonCxGt3payment", JSON.parseObject("{\"fybh\":\"PAY-FY1\",\"mj\":\"80\"}"));
        assertEquals("0000,1", code(taxes) + "," + taxes.getJSONObject("data").getString("wsqkjyjg"), taxes.toJSONString());
        assertEquals("0007", code(post("/v2/queryModel/taxCommonCxGt3payment", JSON.parseObject("{\"mj\":\"80\"}"))));
    }

    // the older transactions of the tax authority's platform (its stand-in): a house's taxes verified unpaid (jswsyz: 1),
    // a house transaction filed (fcjysb), a filing's tax receipts none (jssys, taxIntegrateHxUnionpay); no 业务受理单号: 0007
    @Test
    void aHousesTaxesAreVerifiedAndItsTransactionFiledAtTheTaxPlatform() {
        JSONObject house = JSON.parseObject("{\"fybh\":\"PAY-FY1\",\"ywsldh\":\"PAY-SL1\",\"jyuuid\":\"PAY-FW1\"}");
        assertEquals("1", post("/v2/queryModel/jswsyz", house).getJSONObject("data").getString("wsqkjyjg"));
        assertEquals("0000", code(post("/v2/queryModel/fcjysb", house)));
        for (String receipts : new String[] {"jssys", "taxIntegrateHxUnionpay"}) {
            JSONObject none = post("/v2/queryModel/" + receipts, house);
            assertEquals("0000,0", code(none) + "," + none.getJSONObject("data").getJSONArray("syslb").size(), none.toJSONString());
        }
        assertEquals("0007", code(post("/v2/queryModel/jssys", JSON.parseObject("{\"fybh\":\"PAY-FY1\"}"))));
    }

    /** An application (PAY-SL1) with its holder and the holder's confirmation, its taxes filed (jyid PAY-FW1). */
    private void insertApplication() {
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, jyid, mmhth, jfzt) values ('PAY-SL1', 'PAY-SQ1', 'PAY-FW1', 'PAY-HT1', '2')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrlx) values ('PAY-Q1', 'PAY-SQ1', 'PAY-SL1', '张三', '1')");
        jdbc.update("insert into gx_yy_sqxx_hq (slbh, qlrid, sfrz) values ('PAY-SL1', 'PAY-Q1', '1')");
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    private JSONObject post(String path, Object data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, EstateplatCalls.signedIn(jwtUtils, "PAY-U1", 1), data));
    }

    private String notify(String path, String xml) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.TEXT_XML);
        return rest.postForObject("/estateplat/api" + path, new HttpEntity<>(xml, headers), String.class);
    }
}
