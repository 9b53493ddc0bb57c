package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.payment.standin.PayMentStandIn;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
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
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * The payment platforms' jobs, on this test's own data (ids PAYP-...): a payment's notice believed only as the payment
 * platform answers, an application's fees fetched from the registration system (010_currency's interface) and pushed to
 * the registration or, where the region is switched to it, to the one-card platform as orders, the one-card platform's
 * QR payment link, token, orders and states, the cashier pages of the banks (ICBC, CCB) and of the non-tax system, the
 * web payment, the online payment's hours, the tax platform's and UnionPay's tax payments, a tax declaration cancelled
 * at the tax platform (ahsw.fcjy.yth.fcjyqxzf), the non-tax system's payment notice kept as a PDF, found by the
 * application and previewed, Shucheng's and Dangtu's fees and taxes, a company's monthly bill and CCB's tax and fee
 * platform (ccb.taxes.url, its stand-in PayMentStandIn /ccb/online/*: orders unpaid unless the test puts them in its
 * PAID). The program listens on a free port of its own (server.port), as the gateways' addresses are read when their
 * services are made.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class EstateplatPaymentPlatformsTest {

    @DynamicPropertySource
    static void freePort(DynamicPropertyRegistry registry) throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            int port = socket.getLocalPort();
            registry.add("server.port", () -> port);
        }
    }

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @Autowired
    private cn.syvatec.estateplat.olcommon.util.RedisUtils redisUtils;
    @LocalServerPort
    private int port;

    @BeforeEach
    @AfterEach
    void deleteData() {
        PayMentStandIn.PAID.remove("PAYP-DD1");
        jdbc.update("delete from gx_yy_sqxx where slbh like 'PAYP-%'");
        jdbc.update("delete from wct_jy_ddxx where ddbh like 'PAYP-%' or slbh like 'PAYP-%' or ywxtslbh like 'PAYP-%'");
        jdbc.update("delete from wct_jy_tkxx where ddbh like 'PAYP-%'");
        jdbc.update("delete from wct_jy_jfxx where slbh like 'PAYP-%' or sfxxid like 'PAYP-%' or ywxtslbh like 'PAYP-%'");
        jdbc.update("delete from wct_jy_djxx where slbh like 'PAYP-%' or sfxxid like 'PAYP-%' or ywxtslbh like 'PAYP-%'");
        jdbc.update("delete from ycsl_xm where proid like 'PAYP-%'");
        jdbc.update("delete from ycsl_sfxx where proid like 'PAYP-%'");
        jdbc.update("delete from ycsl_sfxm where sfxxid like 'PAYP-%'");
        jdbc.update("delete from ycsl_gxr where proid like 'PAYP-%'");
        jdbc.update("delete from ycsl_qsxx where proid like 'PAYP-%'");
        jdbc.update("delete from gx_yy_fjxx where xmid like 'PAYP-%'");
        jdbc.update("delete from gx_yy_qlr where slbh like 'PAYP-%'");
        jdbc.update("delete from gx_yy_sqxx_hq where slbh like 'PAYP-%'");
        jdbc.update("delete from wct_jy_hsxx where ywxtslbh like 'PAYP-%' or hsxxid like 'PAYP-%'");
        jdbc.update("delete from wct_jy_hsxxmx where hsxxid like 'PAYP-%'");
        jdbc.update("delete from gx_yy_jkgl where id like 'PAYP-%'");
        jdbc.update("delete from gx_yy_xtjr where id like 'PAYP-%'");
        jdbc.update("delete from gx_yy_jksx where id like 'PAYP-%'");
        jdbc.update("delete from wct_jy_sqrxx where sqrid like 'PAYP-%' or ywxtslbh like 'PAYP-%' or sfssxxid in (select sfssxxid from wct_jy_sfssxx where nwslbh like 'PAYP-%')");
        jdbc.update("delete from wct_jy_sfssxx where nwslbh like 'PAYP-%'");
        jdbc.update("delete from gx_yy_zd_sqlx where id like 'PAYP-%'");
        jdbc.update("delete from gx_yy_sqxx_tsjl where slbh like 'PAYP-%'");
        jdbc.update("delete from gx_yy_rz where czrid like 'PAYP-%'");
        jdbc.update("delete from gx_yy_ystzzt where slbh like 'PAYP-%'");
        jdbc.update("delete from hlw_pz_pzx where pzxid like 'PAYP-%'");
    }

    // the payment's notice (WeChat's XML at /confirm, the gateway's order_no at /endBack): success only once the
    // platform answers the order paid, which then is marked paid with its fee entries; its stand-in knows it unpaid
    @Test
    void aPaymentsNoticeIsBelievedOnlyAsThePlatformAnswers() throws Exception {
        jdbc.update("insert into wct_jy_jfxx (jfxxid, slbh, sfje, jfzt) values ('PAYP-JF1', 'PAYP-SL1', 80, '0')");
        jdbc.update("insert into wct_jy_ddxx (ddbh, jfxxid, slbh, jfzt, ddzt, ddje, jffs) values ('PAYP-DD1', 'PAYP-JF1', 'PAYP-SL1', '0', '1', 80, '1')");
        String notice = "<xml><trade_type>pay.weixin.native</trade_type><out_trade_no>PAYP-DD1</out_trade_no></xml>";
        assertEquals("fail", notify("/v2/payMentModel/confirm", notice));
        assertEquals("fail", notify("/v2/payMentModel/endBack?order_no=PAYP-DD9", ""));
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
                    + " on f.jfxxid = d.jfxxid where d.ddbh = 'PAYP-DD1'", String.class));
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
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, ywxtslbh, createUserid) values ('PAYP-SL1', 'PAYP-SQ1', 'PAYP-YW1', 'PAYP-U1')");
        jdbc.update("insert into ycsl_xm (proid, xmbh, dwdm) values ('PAYP-XM1', 'PAYP-YW1', '320100')");
        jdbc.update("insert into ycsl_sfxx (sfxxid, proid, qlrlx, hj, sfzt) values ('PAYP-YSF1', 'PAYP-XM1', 'qlr', 80, '0')");
        jdbc.update("insert into ycsl_sfxm (sfxmid, sfxxid, sfxmmc, sfbz, ysje, ssje, sfxmdm) values ('PAYP-YSM1', 'PAYP-YSF1', '登记费', '登记费/80元', 80, 80, '1')");
        jdbc.update("insert into ycsl_gxr (gxrid, proid, gxrlx, gxrmc, gxrzjh) values ('PAYP-G1', 'PAYP-XM1', 'qlr', '张三', '320102199001010011')");
        assertEquals("0000", code(post("/v2/sfssPayModel/getsfssxx", JSON.parseObject("{\"slbh\":\"PAYP-SL1\"}"))));
        assertEquals("PAYP-YW1,80,登记费/80元", jdbc.queryForObject("select concat(d.ywxtslbh, ',', d.hj, ',', f.sfxmmc) from wct_jy_djxx d"
                + " join wct_jy_jfxx f on f.sfxxid = d.sfxxid where d.slbh = 'PAYP-SL1'", String.class));
        assertEquals("0001", code(post("/v2/sfssPayModel/getsfssxx", JSON.parseObject("{\"slbh\":\"PAYP-SL9\"}"))));
    }

    // the one-card platform's QR payment page of an application (its stand-in); no 受理编号: 0001
    @Test
    void theOneCardPlatformsQrPaymentLinkIsGiven() {
        JSONObject link = post("/v2/ykqjfModel/getYkqQrcodepayUrl", JSON.parseObject("{\"slbh\":\"PAYP-SL1\"}"));
        assertEquals("0000", code(link));
        String url = link.getJSONObject("data").getString("ykqQrcodepayUrl");
        assertTrue(url.endsWith("/estateplat-ykq/getqrcodepay?nwslbh=PAYP-SL1&username=estateplat-local"), url);
        assertEquals("0001", code(post("/v2/ykqjfModel/getYkqQrcodepayUrl", new JSONObject())));
    }

    // the cashier pages (stand-in PayMentStandIn): the bank's (ICBC) form that the browser posts, with the user; the
    // non-tax system's page of an application's order (getZfdz, by its holder's name); without the 受理编号: 0001
    @Test
    void theCashierPagesOfTheBankAndOfTheNonTaxSystemAreGiven() {
        String form = post("/v2/icbcPayModel/queryPayHtml", new JSONObject()).getString("data");
        assertTrue(form.contains("/estateplat-pay/cashier\"") && form.contains("PAYP-U1"), form);
        insertApplication();
        jdbc.update("insert into wct_jy_ddxx (ddbh, slbh, sqid, jfzt, ddzt) values ('PAYP-DD1', 'PAYP-SL1', 'PAYP-SQ1', '0', '1')");
        JSONObject page = post("/v2/ykqjfModel/getZfdz", JSON.parseObject("{\"slbh\":\"PAYP-SL1\",\"qlrmcList\":\"张三\"}"));
        assertTrue(page.getJSONObject("data").getString("payUrl").endsWith("/estateplat-pay/cashier?ddbh=PAYP-DD1"), page.toJSONString());
        assertEquals("0001", code(post("/v2/ykqjfModel/getZfdz", JSON.parseObject("{\"qlrmcList\":\"张三\"}"))));
    }

    // the taxes' payment at the tax authority's platform (a billing service: its stand-in takes the order, which stays
    // unpaid): the order kept with its page (getPayUrlSc), its state NOTPAY (getZfztSc); a house's taxes unpaid
    // (taxCommonCxGt3payment: 1); without the house's number 0007
    @Test
    void anApplicationsTaxesAreOrderedAtTheTaxPlatformAndStayUnpaid() {
        insertApplication();
        JSONObject order = post("/v2/ykqjfModel/getPayUrlSc", JSON.parseObject("{\"slbh\":\"PAYP-SL1\"}")).getJSONObject("data");
        assertEquals(order.getString("payUrl"), jdbc.queryForObject("select url from wct_jy_ddxx where slbh = 'PAYP-SL1' and ddbh = ?",
                String.class, order.getString("orderId")));
        jdbc.update("update wct_jy_ddxx set ddbh = 'PAYP-DD2' where slbh = 'PAYP-SL1'");
        assertEquals("NOTPAY", post("/v2/ykqjfModel/getZfztSc", JSON.parseObject("{\"slbh\":\"PAYP-SL1\"}")).getString("data"));
        JSONObject taxes = post("/v2/queryModel/taxCommonCxGt3payment", JSON.parseObject("{\"fybh\":\"PAYP-FY1\",\"mj\":\"80\"}"));
        assertEquals("0000,1", code(taxes) + "," + taxes.getJSONObject("data").getString("wsqkjyjg"), taxes.toJSONString());
        assertEquals("0007", code(post("/v2/queryModel/taxCommonCxGt3payment", JSON.parseObject("{\"mj\":\"80\"}"))));
    }

    // the one-card platform's token asked through the interface management (system ykq, its
    // token interface ykq.token.key at its stand-in, token service tokenDj3EventManagerImpl): an order's payment state
    // (getJfzt, cxddxx: unpaid), the QR payment page (getqrcodepay: the application marked 5) and the registration's
    // payment page (getqrcodepayForDj, the platform's page; no user: 缺少受理编号); no token interface or
    // no account: 0014; an order query without order or application: 0001
    @Test
    void theOneCardPlatformsTokenIsAskedThroughTheInterfaceManagement() throws Exception {
        insertApplication();
        jdbc.update("update gx_yy_sqxx set ywxtslbh = 'PAYP-SL1' where slbh = 'PAYP-SL1'");
        jdbc.update("insert into wct_jy_ddxx (ddbh, slbh, sqid, jfzt, ddzt) values ('PAYP-DD1', 'PAYP-SL1', 'PAYP-SQ1', '0', '1')");
        JSONObject state = JSON.parseObject("{\"slbh\":\"PAYP-SL1\",\"qlrmcList\":\"张三\"}");
        assertEquals("0014", code(post("/v2/ykqjfModel/getJfzt", state)));
        String region = cn.syvatec.estateplat.olcommon.util.Constants.register_dwdm;
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PAYP-J1', ?, '${host}/token', 'ykq.token.key', 'ykq')", region);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PAYP-J1', ?, 'ykq', 'host', ?)", region, "http://localhost:" + port + "/estateplat-ykq");
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('PAYP-J1', 'PAYP-J1', 'tokenDj3EventManagerImpl')");
        assertEquals("0014", code(post("/v2/ykqjfModel/getJfzt", state)));
        jdbc.update("update gx_yy_xtjr set jryhmc = 'PAYP-YKQ', jryhmm = 'x' where id = 'PAYP-J1'");
        JSONObject unpaid = post("/v2/ykqjfModel/getJfzt", state);
        assertEquals("0", unpaid.getJSONObject("data").getString("jfzt"), unpaid.toJSONString());
        JSONObject order = post("/v2/ykqjfModel/cxddxx", JSON.parseObject("{\"ddbh\":\"PAYP-DD1\"}"));
        assertEquals("PAYP-DD1", order.getJSONArray("data").getJSONObject(0).getString("ddbh"), order.toJSONString());
        assertEquals("0001", code(post("/v2/ykqjfModel/cxddxx", new JSONObject())));
        HttpURLConnection page = (HttpURLConnection) new URL("http://localhost:" + port + "/estateplat/api/v2/ykqjfModel/getqrcodepay?slbh=PAYP-SL1").openConnection();
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        assertTrue(page.getHeaderField("Location").matches(".*/estateplat-ykq/getqrcodepay\\?token=[-0-9a-f]{36}&nwslbh=PAYP-SL1"), page.getHeaderField("Location"));
        assertEquals("5", jdbc.queryForObject("select jfzt from gx_yy_sqxx where slbh = 'PAYP-SL1'", String.class));
        HttpURLConnection forDj = (HttpURLConnection) new URL("http://localhost:" + port + "/estateplat/api/v2/ykqjfModel/getqrcodepayForDj?slbh=PAYP-SL1&username=PAYP-U1").openConnection();
        forDj.setInstanceFollowRedirects(false);
        assertEquals(302, forDj.getResponseCode());
        assertTrue(forDj.getHeaderField("Location").endsWith("/estateplat-ykq/getqrcodepay?nwslbh=PAYP-SL1&username=PAYP-U1"), forDj.getHeaderField("Location"));
        assertTrue(rest.getForObject("/estateplat/api/v2/ykqjfModel/getqrcodepayForDj?slbh=PAYP-SL1", String.class).contains("缺少受理编号"));
    }

    // the web payment of fee entries: the cashier's parameters (address, amount) and the order made for
    // the user; the entries already in an open order: 200723; no order number: 0007
    @Test
    void aWebPaymentGivesTheCashiersParametersAndMakesTheOrder() {
        jdbc.update("insert into wct_jy_jfxx (jfxxid, slbh, sfje, jfzt) values ('PAYP-JF1', 'PAYP-SL1', 80, '0')");
        JSONObject payment = JSON.parseObject("{\"jfxxid\":\"PAYP-JF1\",\"ddbh\":\"PAYP-DD1\",\"ddly\":\"2\",\"userid\":\"PAYP-U1\",\"jffs\":\"2\"}");
        JSONObject cashier = post("/v2/payMentModel/webPayment", payment);
        assertTrue(cashier.getJSONObject("data").getString("payUrl").endsWith("/estateplat-pay/order"), cashier.toJSONString());
        assertEquals(80.0, cashier.getJSONObject("data").getDoubleValue("ddje"));
        assertEquals("PAYP-SL1,80.00,0,1,2,PAYP-U1", jdbc.queryForObject("select concat(slbh, ',', ddje, ',', jfzt, ',', ddzt, ',', jffs, ','"
                + ", jfrdm) from wct_jy_ddxx where ddbh = 'PAYP-DD1'", String.class));
        assertEquals("200723", code(post("/v2/payMentModel/webPayment", payment.fluentPut("ddbh", "PAYP-DD2"))));
        assertEquals("0007", code(post("/v2/payMentModel/webPayment", JSON.parseObject("{\"jfxxid\":\"PAYP-JF1\"}"))));
    }

    // the hours of the online payment (checkJfTime, settings payJfstartTime/payJfendTime): none set, or now within
    // them: open; outside them: the hours told; a payment's success acknowledged (paySuccessQr), nothing sent: 0007
    @Test
    void theOnlinePaymentsHoursAreCheckedAndItsSuccessAcknowledged() {
        java.time.LocalTime now = java.time.LocalTime.now();
        java.time.format.DateTimeFormatter hhmm = java.time.format.DateTimeFormatter.ofPattern("HH:mm");
        Properties hours = new Properties();
        try {
            hours.setProperty("payJfstartTime", "");
            hours.setProperty("payJfendTime", "");
            AppConfig.setConfiguration(hours);
            assertEquals("success", post("/v2/payMentModel/checkJfTime", new JSONObject()).getJSONObject("data").getString("result"));
            hours.setProperty("payJfstartTime", now.minusHours(1).format(hhmm));
            hours.setProperty("payJfendTime", now.plusHours(1).format(hhmm));
            AppConfig.setConfiguration(hours);
            assertEquals("success", post("/v2/payMentModel/checkJfTime", new JSONObject()).getJSONObject("data").getString("result"));
            hours.setProperty("payJfstartTime", now.plusHours(1).format(hhmm));
            hours.setProperty("payJfendTime", now.plusHours(2).format(hhmm));
            AppConfig.setConfiguration(hours);
            String closed = post("/v2/payMentModel/checkJfTime", new JSONObject()).getJSONObject("data").getString("result");
            assertTrue(closed.startsWith("网上缴费业务于每天" + hours.getProperty("payJfstartTime")), closed);
        } finally {
            hours.setProperty("payJfstartTime", "");
            hours.setProperty("payJfendTime", "");
            AppConfig.setConfiguration(hours);
        }
        assertEquals("0000", code(post("/v2/payMentModel/paySuccessQr", JSON.parseObject("{\"ddbh\":\"PAYP-DD1\"}"))));
        assertEquals("0007", code(post("/v2/payMentModel/paySuccessQr", new JSONObject())));
    }

    // an order's state at the bank (queryTrade, v1 and v2) and the push of a paid order (transPayToPub) are Harbin's and
    // Changchun's: in this region a kept order is answered without a bank's state, a paid one is not pushed (0007); an
    // unpaid order 200724, an unknown one 200713, no order number 0007
    @Test
    void anOrdersBankStateAndPushBelongToTheirRegions() {
        jdbc.update("insert into wct_jy_ddxx (ddbh, jfxxid, slbh, jfzt, ddzt, ddje, jffs) values ('PAYP-DD1', 'PAYP-JF1', 'PAYP-SL1', '0', '1', 80, '1')");
        for (String version : new String[] {"v1", "v2"}) {
            JSONObject trade = post("/" + version + "/payMentModel/queryTrade", JSON.parseObject("{\"out_trade_no\":\"PAYP-DD1\"}"));
            assertEquals("0000,{}", code(trade) + "," + trade.getJSONObject("data"));
            assertEquals("0007", code(post("/" + version + "/payMentModel/queryTrade", new JSONObject())));
        }
        assertEquals("200724", code(post("/v2/payMentModel/transPayToPub", JSON.parseObject("{\"ddbh\":\"PAYP-DD1\"}"))));
        assertEquals("200713", code(post("/v2/payMentModel/transPayToPub", JSON.parseObject("{\"ddbh\":\"PAYP-DD9\"}"))));
        jdbc.update("update wct_jy_ddxx set jfzt = '1' where ddbh = 'PAYP-DD1'");
        assertEquals("0007", code(post("/v2/payMentModel/transPayToPub", JSON.parseObject("{\"ddbh\":\"PAYP-DD1\"}"))));
    }

    // a payer's order of an application's fees made at the one-card platform (scddxx, its interface row
    // ykq.scdd.v3.url at the stand-in's /scdd) and kept, unpaid, with its page and amount; fees already paid: 61002
    // 您已经缴费了; no interface row: 0024; no 受理编号: 61002
    @Test
    void aPayersOrderIsMadeAtTheOneCardPlatformAndKept() {
        insertFees();
        JSONObject fees = JSON.parseObject("{\"slbh\":\"PAYP-SL2\",\"qlrlb\":\"1\"}");
        assertEquals("0024", code(post("/v2/ykqjfModel/scddxx", fees)));
        oneCardPlatform("ykq.scdd.v3.url", "/scdd");
        JSONObject order = post("/v2/ykqjfModel/scddxx", fees);
        String ddbh = order.getJSONArray("data").getJSONObject(0).getString("ddbh");
        assertEquals("PAYP-SQ2,1,0,1,80.00", jdbc.queryForObject("select concat(sqid, ',', qlrlb, ',', jfzt, ',', ddzt, ',', ddje) from wct_jy_ddxx"
                + " where slbh = 'PAYP-SL2' and ddbh = ?", String.class, ddbh), order.toJSONString());
        assertTrue(jdbc.queryForObject("select url from wct_jy_ddxx where ddbh = ?", String.class, ddbh).endsWith("/getqrcodepay?ddbh=" + ddbh));
        assertEquals("61002", code(post("/v2/ykqjfModel/scddxx", new JSONObject())));
        jdbc.update("update wct_jy_sfssxx set jfzt = '1' where sfssxxid = 'PAYP-SS1'");
        JSONObject paid = post("/v2/ykqjfModel/scddxx", fees);
        assertEquals("61002,您已经缴费了", code(paid) + "," + paid.getJSONObject("head").getString("msg"));
    }

    // an application's fees pushed (pushDjfzt) to the registration (its interface row wwsq.ts.jfxx.url at the stand-in
    // RealestateExchangeStandIn /tsjfxx): each unpaid fee item keeps its payment notice's code and page, a paid one none,
    // and the push is recorded as done
    @Test
    void anApplicationsFeesArePushedToTheRegistrationAndTheirPaymentNoticesKept() {
        String region = cn.syvatec.estateplat.olcommon.util.Constants.register_dwdm;
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PAYP-X1', ?, 'PAYP-DJ', 'host', ?)", region,
                "http://localhost:" + port + "/realestate-exchange");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PAYP-J1', ?, '${host}/tsjfxx', 'wwsq.ts.jfxx.url', 'PAYP-DJ')", region);
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, ywxtslbh) values ('PAYP-SL1', 'PAYP-SQ1', 'PAYP-YW1')");
        jdbc.update("insert into wct_jy_djxx (sfxxid, slbh, sqid, hj, qlrlb, qlrmc, jfzt) values ('PAYP-SF1', 'PAYP-SL1', 'PAYP-SQ1', 80, '1', '张三', '0')");
        jdbc.update("insert into wct_jy_djxx (sfxxid, slbh, sqid, hj, qlrlb, qlrmc, jfzt) values ('PAYP-SF2', 'PAYP-SL1', 'PAYP-SQ1', 20, '3', '李四', '1')");
        assertEquals("0000", code(post("/v2/ykqjfModel/pushDjfzt", new JSONObject().fluentPut("slbh", "PAYP-SL1").fluentPut("xzqydm", region))));
        java.util.Map<String, Object> notice = jdbc.queryForMap("select jfsbm, jfsewmurl from wct_jy_djxx where sfxxid = 'PAYP-SF1'");
        assertTrue(String.valueOf(notice.get("jfsewmurl")).endsWith("/estateplat-pay/cashier?ddbh=" + notice.get("jfsbm")), notice.toString());
        assertEquals(null, jdbc.queryForObject("select jfsbm from wct_jy_djxx where sfxxid = 'PAYP-SF2'", String.class));
        assertEquals("1", jdbc.queryForObject("select tszt from gx_yy_sqxx_tsjl where slbh = 'PAYP-SL1'", String.class));
    }

    // the fee and tax state of an application's orders asked of the one-card platform (cxsfzt, its interface row
    // ykq.cxsfzt.url at the stand-in's /cxsfzt, which knows nothing paid): the order and the application unpaid
    // (jfzt 0), the taxes unpaid (swzt 4); no application: 200211; no 受理编号: 0001
    @Test
    void anApplicationsFeeAndTaxStateIsAskedOfTheOneCardPlatform() {
        insertFees();
        oneCardPlatform("ykq.cxsfzt.url", "/cxsfzt");
        jdbc.update("update gx_yy_sqxx set jfzt = '5' where slbh = 'PAYP-SL2'");
        jdbc.update("insert into wct_jy_ddxx (ddbh, slbh, qlrlb, jfzt, ddzt) values ('PAYP-DD1', 'PAYP-SL2', '1', '5', '1')");
        JSONObject state = post("/v2/ykqjfModel/cxsfzt", JSON.parseObject("{\"slbh\":\"PAYP-SL2\"}"));
        assertEquals("0000,4,0", code(state) + "," + state.getJSONObject("data").getString("swztdm") + "," + state.getJSONObject("data").getString("jfztdm"));
        assertEquals("0,0,4", jdbc.queryForObject("select concat(d.jfzt, ',', s.jfzt, ',', s.swzt) from wct_jy_ddxx d join gx_yy_sqxx s"
                + " on s.slbh = d.slbh where d.ddbh = 'PAYP-DD1'", String.class));
        assertEquals("200211", code(post("/v2/ykqjfModel/cxsfzt", JSON.parseObject("{\"slbh\":\"PAYP-SL9\"}"))));
        assertEquals("0001", code(post("/v2/ykqjfModel/cxsfzt", new JSONObject())));
    }

    // the payment notice of an application (jktzsPreview) shown as the PDF that the non-tax system's notice left; an
    // application without one: 2001
    @Test
    void anApplicationsPaymentNoticeIsPreviewed() {
        assertEquals("0000", code(post("/v2/wwsq/jyqrxxts", JSON.parseObject("{\"jkm\":\"PAYP-JKM1\",\"jkr\":\"张三\",\"je\":\"80\"}"))));
        jdbc.update("insert into wct_jy_djxx (sfxxid, slbh, czjkm) values ('PAYP-SF1', 'PAYP-SL1', 'PAYP-JKM1')");
        byte[] pdf = rest.getForObject("/estateplat/api/v2/ykqjfModel/jktzsPreview?slbh=PAYP-SL1", byte[].class);
        assertEquals("%PDF", new String(pdf, 0, 4, StandardCharsets.ISO_8859_1));
        assertEquals("2001", JSON.parseObject(rest.getForObject("/estateplat/api/v2/ykqjfModel/jktzsPreview?slbh=PAYP-SL9", String.class))
                .getJSONObject("head").getString("code"));
    }

    // an order's payment page given again (continuepay: the page it keeps); an order without one 2001; no order 0001;
    // the bank's return after a payment (postjfzt) leads to the user's page of the registration
    @Test
    void anOrdersPaymentPageIsGivenAgainAndTheBanksReturnLeadsToTheUsersPage() throws Exception {
        jdbc.update("insert into wct_jy_ddxx (ddbh, slbh, jfzt, ddzt, url) values ('PAYP-DD1', 'PAYP-SL1', '0', '1', 'http://localhost/pay?ddbh=PAYP-DD1')");
        jdbc.update("insert into wct_jy_ddxx (ddbh, slbh, jfzt, ddzt) values ('PAYP-DD2', 'PAYP-SL1', '0', '1')");
        JSONObject page = post("/v2/sfssPayModel/continuepay", JSON.parseObject("{\"ddbh\":\"PAYP-DD1\"}"));
        assertEquals("0000,http://localhost/pay?ddbh=PAYP-DD1", code(page) + "," + page.getJSONObject("data").getString("url"));
        assertEquals("2001", code(post("/v2/sfssPayModel/continuepay", JSON.parseObject("{\"ddbh\":\"PAYP-DD2\"}"))));
        assertEquals("0001", code(post("/v2/sfssPayModel/continuepay", new JSONObject())));
        HttpURLConnection back = (HttpURLConnection) new URL("http://localhost:" + port + "/estateplat/api/v2/sfssPayModel/postjfzt?ddbh=PAYP-DD1").openConnection();
        back.setInstanceFollowRedirects(false);
        assertEquals(302, back.getResponseCode());
        assertEquals(AppConfig.getPlaceholderValue(AppConfig.getProperty("register.url")) + "/page/v2.1/new_user_index", back.getHeaderField("Location"));
    }

    // Shucheng's push of a project's fees (tsjfxxForSc) to the payment platform (wwsq.ts.importPrePayNew.url, its
    // stand-in PayMentStandIn /prepay): the platform's bill and page kept as the project's order, which is then answered
    // from what is kept; no application 2002; no project 0001
    @Test
    void aProjectsFeesArePushedToThePaymentPlatformAndItsBillKept() {
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, ywxtslbh) values ('PAYP-SL1', 'PAYP-SQ1', 'PAYP-YW1')");
        JSONObject project = JSON.parseObject("{\"slbh\":\"PAYP-SL1\",\"proid\":\"PAYP-XM1\"}");
        JSONObject bill = post("/v2/sfssPayModel/tsjfxxForSc", project).getJSONObject("data");
        assertEquals(bill.getString("billNo") + "," + bill.getString("pinCode") + ",PAYP-YW1,0", jdbc.queryForObject("select concat(dsfddbh,"
                + " ',', url, ',', ywxtslbh, ',', jfzt) from wct_jy_ddxx where ddbh = 'PAYP-XM1' and slbh = 'PAYP-SL1'", String.class));
        assertTrue(bill.getString("pinCode").contains("/estateplat-pay/cashier"), bill.toJSONString());
        assertEquals(bill, post("/v2/sfssPayModel/tsjfxxForSc", project).getJSONObject("data"));
        assertEquals("2002", code(post("/v2/sfssPayModel/tsjfxxForSc", JSON.parseObject("{\"slbh\":\"PAYP-SL9\",\"proid\":\"PAYP-XM1\"}"))));
        assertEquals("0001", code(post("/v2/sfssPayModel/tsjfxxForSc", JSON.parseObject("{\"slbh\":\"PAYP-SL1\"}"))));
    }

    // Dangtu's check of an application's taxes (skmxForDt): the kept tax items of its payers (wct_jy_hsxx/hsxxmx of its
    // business number's fee records) with their total, the type and the payers' names; no application 200211; no 受理编号 0001
    @Test
    void anApplicationsTaxesAreListedForTheirCheck() {
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc) values ('PAYP-LX1', 'PAYP-LX1', '转移登记')");
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, sqlx, ywxtslbh) values ('PAYP-SL1', 'PAYP-SQ1', 'PAYP-LX1', 'PAYP-YW1')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrlx) values ('PAYP-Q1', 'PAYP-SQ1', 'PAYP-SL1', '张三', '1')");
        jdbc.update("insert into wct_jy_sfssxx (sfssxxid, qlrlb, nwslbh, jfzt) values ('PAYP-SS1', '1', 'PAYP-YW1', '0')");
        jdbc.update("insert into wct_jy_hsxx (hsxxid, sfssxxid, ywxtslbh, qlrlb, sjyzhj) values ('PAYP-HS1', 'PAYP-SS1', 'PAYP-YW1', '1', 300)");
        jdbc.update("insert into wct_jy_hsxxmx (hsxxmxid, hsxxid, mxzlmc, ynse, sjnse) values ('PAYP-HM1', 'PAYP-HS1', '契税', 300, 300)");
        JSONObject taxes = post("/v2/sfssPayModel/skmxForDt", JSON.parseObject("{\"slbh\":\"PAYP-SL1\",\"qlrlx\":\"1\"}")).getJSONObject("data");
        assertEquals("转移登记,张三,300.0,契税", taxes.getString("sqlxmc") + "," + taxes.getString("jfrmc") + "," + taxes.getString("hsxxTotalNumber")
                + "," + taxes.getJSONArray("hsxxmxList").getJSONObject(0).getString("mxzlmc"));
        assertEquals("200211", code(post("/v2/sfssPayModel/skmxForDt", JSON.parseObject("{\"slbh\":\"PAYP-SL9\"}"))));
        assertEquals("0001", code(post("/v2/sfssPayModel/skmxForDt", new JSONObject())));
    }

    // a company's monthly bill (dgjfcx, by its number yjdh) read from the registration system's fees (010_currency's
    // interface over ycsl_*): its amount, payer and state; an unknown bill: nothing; no number: 0001
    @Test
    void aCompanysMonthlyBillIsReadFromTheRegistrationsFees() {
        jdbc.update("insert into ycsl_xm (proid, xmbh, dwdm) values ('PAYP-XM1', 'PAYP-YJ1', '320100')");
        jdbc.update("insert into ycsl_sfxx (sfxxid, proid, qlrlx, hj, sfzt) values ('PAYP-YSF1', 'PAYP-XM1', 'qlr', 80, '0')");
        jdbc.update("insert into ycsl_sfxm (sfxmid, sfxxid, sfxmmc, sfbz, ysje, ssje, sfxmdm) values ('PAYP-YSM1', 'PAYP-YSF1', '登记费', '登记费/80元', 80, 80, '1')");
        jdbc.update("insert into ycsl_gxr (gxrid, proid, gxrlx, gxrmc, gxrzjh) values ('PAYP-G1', 'PAYP-XM1', 'qlr', '某公司', '91320100MA0000000X')");
        JSONObject bill = post("/v2/sfssPayModel/dgjfcx", JSON.parseObject("{\"yjdh\":\"PAYP-YJ1\"}")).getJSONObject("data");
        assertEquals("80.0,某公司,未缴费", bill.getString("jfje") + "," + bill.getString("jfr") + "," + bill.getString("jfzt"));
        assertEquals("{}", post("/v2/sfssPayModel/dgjfcx", JSON.parseObject("{\"yjdh\":\"PAYP-YJ9\"}")).getJSONObject("data").toJSONString());
        assertEquals("0001", code(post("/v2/sfssPayModel/dgjfcx", new JSONObject())));
    }

    // ICBC's online payment (goPay) through the SDK's stand-in to the gateway's (PayMentStandIn
    // /icbc/consumepurchase): the order taken is kept unpaid with the gateway's merchant; an amount the gateway refuses
    // (0 fen): no order; no amount: 0005 (the amount's conversion fails)
    @Test
    void anIcbcOnlinePaymentsOrderIsKeptUnpaid() {
        JSONObject order = JSON.parseObject("{\"slbh\":\"PAYP-SL1\",\"je\":\"12.50\",\"jfxmmc\":\"登记费\",\"jfrmc\":\"张三\",\"sflx\":\"1\"}");
        assertEquals("0000", code(post("/v2/icbcPayModel/goPay", order)));
        assertEquals("0,1,12.50,1,张三,estateplat-local-icbc", jdbc.queryForObject("select concat(jfzt, ',', ddzt, ',', ddje, ',', ddly, ',', jfrmc,"
                + " ',', shdm) from wct_jy_ddxx where ywxtslbh = 'PAYP-SL1'", String.class));
        assertEquals("0000", code(post("/v2/icbcPayModel/goPay", order.fluentPut("slbh", "PAYP-SL2").fluentPut("je", "0"))));
        assertEquals(0, jdbc.queryForObject("select count(*) from wct_jy_ddxx where ywxtslbh = 'PAYP-SL2'", Integer.class));
        assertEquals("0005", code(post("/v2/icbcPayModel/goPay", order.fluentPut("je", ""))));
    }

    // CCB's cashier page of an application's payment (ccbJf, not from the WeChat app): the order signed
    // (MAC: MD5 of its fields with the key PUB, which the page does not carry), the payer kept for an hour under REMARK1;
    // its page (PayMentStandIn /ccb/pay) shows it unpaid; no amount: 0001
    @Test
    void aCcbPaymentPageIsSignedAndShowsTheOrderUnpaid() {
        JSONObject payment = JSON.parseObject("{\"slbh\":\"PAYP-SL1\",\"jfje\":\"12\",\"qlrmc\":\"张三\"}");
        JSONObject head = new JSONObject().fluentPut("origin", "2");
        String url = JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/ykqjfModel/ccbJf", head, payment)).getJSONObject("data").getString("url");
        java.util.Map<String, String> query = UriComponentsBuilder.fromUriString(url).build().getQueryParams().toSingleValueMap();
        String signed = url.substring(url.indexOf('?') + 1, url.indexOf("&GATEWAY=")) + "&PUB=estateplat-local" + url.substring(url.indexOf("&GATEWAY="), url.indexOf("&MAC="));
        assertEquals("PAYP-SL1,12.0," + org.apache.commons.codec.digest.DigestUtils.md5Hex(signed.getBytes(StandardCharsets.UTF_8)),
                query.get("ORDERID") + "," + query.get("PAYMENT") + "," + query.get("MAC"), url);
        assertEquals("张三", redisUtils.get(query.get("REMARK1")));
        assertEquals("订单 PAYP-SL1 金额 12.0 未缴费", rest.getForObject(url.substring(url.indexOf("/estateplat-pay/")), String.class));
        assertEquals("0001", code(JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/ykqjfModel/ccbJf", head, payment.fluentPut("jfje", "")))));
    }

    // Dangtu's tax payment page at UnionPay (skjnForDt): the kept taxes' office, taxpayer and ticket
    // encrypted (SM4) and signed (SM2) into its tips:// request, the page (PayMentStandIn /unionpay/tips) shows them
    // unpaid; no taxes at the registration: 80117; no page to return to: 0001
    @Test
    void aTaxPaymentPageAtUnionPayIsGivenForTheKeptTaxes() {
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, ywxtslbh) values ('PAYP-SL1', 'PAYP-SQ1', 'PAYP-YW1')");
        jdbc.update("insert into ycsl_xm (proid, xmbh, dwdm) values ('PAYP-XM1', 'PAYP-YW1', '320100')");
        jdbc.update("insert into ycsl_qsxx (qsxxid, proid, qspz, qssjse, nsrsbh, wszt) values ('PAYP-QS1', 'PAYP-XM1', '契税', 300, '91320100MA0000000X', '0')");
        jdbc.update("insert into wct_jy_sfssxx (sfssxxid, qlrlb, nwslbh, jfzt) values ('PAYP-SS1', '1', 'PAYP-YW1', '0')");
        jdbc.update("insert into wct_jy_hsxx (hsxxid, sfssxxid, ywxtslbh, qlrlb, sjyzhj, nsrsbh, swjgdm, sphm) values ('PAYP-HS1', 'PAYP-SS1', 'PAYP-YW1',"
                + " '1', 300, '91320100MA0000000X', '13205000000', 'PAYP-SP1')");
        String path = "/estateplat/api/v2/sfssPayModel/skjnForDt?slbh={slbh}&frontUrl={front}&qlrlx=1";
        JSONObject page = JSON.parseObject(rest.getForObject(path, String.class, "PAYP-SL1", "http://localhost/back"));
        String url = page.getJSONObject("data").getString("url");
        String tqc = UriComponentsBuilder.fromUriString(url).build().getQueryParams().getFirst("tqc");
        assertTrue(java.net.URLDecoder.decode(tqc, StandardCharsets.UTF_8).matches("tips://bt=estateplat-local&ck=[^&]*&ea=SM4&ed=[^&]+&ek=[^&]*&sa=SM2&sn=[^&]+"), url);
        assertEquals("税款未缴纳，返回 http://localhost/back", rest.getForObject(java.net.URI.create(url), String.class));
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, ywxtslbh) values ('PAYP-SL2', 'PAYP-SQ2', 'PAYP-YW2')");
        assertEquals("80117", code(JSON.parseObject(rest.getForObject(path, String.class, "PAYP-SL2", "http://localhost/back"))));
        assertEquals("0001", code(JSON.parseObject(rest.getForObject(path, String.class, "PAYP-SL1", ""))));
    }

    // an order's result asked of the platform (getpayresult): unpaid there, in progress (doing, jfzt 0) and the order
    // kept active; once paid there (the test alone sets it), success: the order and its application marked paid and
    // the order closed; an order not kept here 200713; no order 0001
    @Test
    void anOrdersResultIsInProgressUntilThePlatformHasItPaid() {
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, ywxtslbh, jfzt, createUserid) values ('PAYP-SL1', 'PAYP-SQ1', 'PAYP-YW1', '0', 'PAYP-U1')");
        jdbc.update("insert into wct_jy_ddxx (ddbh, slbh, ywxtslbh, jfzt, ddzt, ddje, url) values ('PAYP-DD1', 'PAYP-SL1', 'PAYP-YW1', '0', '1', 80, 'http://localhost/pay')");
        JSONObject doing = post("/v2/sfssPayModel/getpayresult", JSON.parseObject("{\"ddbh\":\"PAYP-DD1\"}"));
        assertEquals("0000/doing/0", code(doing) + "/" + doing.getJSONObject("data").getString("status") + "/" + doing.getJSONObject("data").getString("jfzt"));
        assertEquals("0,1", jdbc.queryForObject("select concat(jfzt, ',', ddzt) from wct_jy_ddxx where ddbh = 'PAYP-DD1'", String.class));
        PayMentStandIn.PAID.add("PAYP-DD1");
        JSONObject paid = post("/v2/sfssPayModel/getpayresult", JSON.parseObject("{\"ddbh\":\"PAYP-DD1\"}"));
        assertEquals("0000/success/1", code(paid) + "/" + paid.getJSONObject("data").getString("status") + "/" + paid.getJSONObject("data").getString("jfzt"));
        assertEquals("1,0,1", jdbc.queryForObject("select concat(d.jfzt, ',', d.ddzt, ',', s.jfzt) from wct_jy_ddxx d join gx_yy_sqxx s"
                + " on s.slbh = d.slbh where d.ddbh = 'PAYP-DD1'", String.class));
        assertEquals("200713", code(post("/v2/sfssPayModel/getpayresult", JSON.parseObject("{\"ddbh\":\"PAYP-DD9\"}"))));
        assertEquals("0001", code(post("/v2/sfssPayModel/getpayresult", JSON.parseObject("{}"))));
    }

    // a paid order's refund (refund): unpaid at the platform refused (0005, as the code throws); paid there, taken in
    // progress (tkzt 1) and the order marked refunding (jfzt 3); asked again, the kept refund's progress is asked
    @Test
    void aPaidOrdersRefundIsTakenAndAskedAgain() {
        jdbc.update("insert into wct_jy_ddxx (ddbh, dsfddbh, slbh, ywxtslbh, jfzt, ddzt, ddje) values ('PAYP-DD1', 'CCBPAYP-DD1', 'PAYP-SL1', 'PAYP-YW1', '1', '0', 80)");
        assertEquals("0005", code(post("/v2/sfssPayModel/refund", JSON.parseObject("{\"ddbh\":\"PAYP-DD1\"}"))));
        PayMentStandIn.PAID.add("PAYP-DD1");
        JSONObject refund = post("/v2/sfssPayModel/refund", JSON.parseObject("{\"ddbh\":\"PAYP-DD1\"}")).getJSONObject("data");
        assertEquals("0000/1/3", refund.getString("code") + "/" + refund.getString("tkzt") + "/"
                + jdbc.queryForObject("select jfzt from wct_jy_ddxx where ddbh = 'PAYP-DD1'", String.class), refund.toJSONString());
        JSONObject again = post("/v2/sfssPayModel/refund", JSON.parseObject("{\"ddbh\":\"PAYP-DD1\"}")).getJSONObject("data");
        assertEquals("0000/1/" + refund.getString("tkdh"), again.getString("code") + "/" + again.getString("tkzt") + "/" + again.getString("tkdh"));
    }

    // Shucheng's fee details of an application (hqjfmxForSc): the registration's fees (010_currency) kept and answered
    // with their payer, unpaid; an unknown application 2002
    @Test
    void shuchengsFeeDetailsAreTheRegistrationsFeesKeptUnpaid() {
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, ywxtslbh, createUserid) values ('PAYP-SL1', 'PAYP-SQ1', 'PAYP-YW1', 'PAYP-U1')");
        jdbc.update("insert into ycsl_xm (proid, xmbh, dwdm) values ('PAYP-XM1', 'PAYP-YW1', '320100')");
        jdbc.update("insert into ycsl_sfxx (sfxxid, proid, qlrlx, hj, sfzt) values ('PAYP-YSF1', 'PAYP-XM1', 'qlr', 80, '0')");
        jdbc.update("insert into ycsl_sfxm (sfxmid, sfxxid, sfxmmc, ysje, ssje, sfxmdm) values ('PAYP-YSM1', 'PAYP-YSF1', '登记费', 80, 80, '1')");
        jdbc.update("insert into ycsl_gxr (gxrid, proid, gxrlx, gxrmc, gxrzjh) values ('PAYP-G1', 'PAYP-XM1', 'qlr', '张三', '320102199001010011')");
        JSONObject fees = post("/v2/sfssPayModel/hqjfmxForSc", JSON.parseObject("{\"slbh\":\"PAYP-SL1\",\"qlrlx\":\"1\"}"));
        JSONObject payer = fees.getJSONObject("data").getJSONArray("jfrxx").getJSONObject(0);
        assertEquals("0000/张三/未缴费/PAYP-YW1", code(fees) + "/" + payer.getString("jfrmc") + "/" + payer.getString("jfztmc") + "/"
                + fees.getJSONObject("data").getJSONObject("djxx").getString("ywxtslbh"), fees.toJSONString());
        assertEquals("0", jdbc.queryForObject("select jfzt from wct_jy_sfssxx where nwslbh = 'PAYP-YW1'", String.class));
        assertEquals("2002", code(post("/v2/sfssPayModel/hqjfmxForSc", JSON.parseObject("{\"slbh\":\"PAYP-SL9\",\"qlrlx\":\"1\"}"))));
    }

    // Shucheng's fee details refreshed for the holders (qlrlx 1) replace the holders' kept record alone: the obligors'
    // (qlrlb 2) stays with its payer
    @Test
    void shuchengsFeeDetailsRefreshedForOnePayerTypeKeepTheOthers() {
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, ywxtslbh, createUserid) values ('PAYP-SL1', 'PAYP-SQ1', 'PAYP-YW1', 'PAYP-U1')");
        jdbc.update("insert into ycsl_xm (proid, xmbh, dwdm) values ('PAYP-XM1', 'PAYP-YW1', '320100')");
        jdbc.update("insert into ycsl_sfxx (sfxxid, proid, qlrlx, hj, sfzt) values ('PAYP-YSF1', 'PAYP-XM1', 'qlr', 80, '0')");
        jdbc.update("insert into ycsl_sfxm (sfxmid, sfxxid, sfxmmc, ysje, ssje, sfxmdm) values ('PAYP-YSM1', 'PAYP-YSF1', '登记费', 80, 80, '1')");
        jdbc.update("insert into wct_jy_sfssxx (sfssxxid, nwslbh, qlrlb, jfzt) values ('PAYP-SS2', 'PAYP-YW1', '2', '0')");
        jdbc.update("insert into wct_jy_sqrxx (sqrid, sfssxxid, qlrlb, sqrmc) values ('PAYP-SR2', 'PAYP-SS2', '2', '李四')");
        for (int i = 0; i < 2; i++) {
            assertEquals("0000", code(post("/v2/sfssPayModel/hqjfmxForSc", JSON.parseObject("{\"slbh\":\"PAYP-SL1\",\"qlrlx\":\"1\"}"))));
        }
        assertEquals("1:1,2:1", jdbc.queryForObject("select group_concat(concat(qlrlb, ':', n) order by qlrlb) from (select qlrlb, count(*) n"
                + " from wct_jy_sfssxx where nwslbh = 'PAYP-YW1' group by qlrlb) t", String.class));
        assertEquals("李四", jdbc.queryForObject("select r.sqrmc from wct_jy_sqrxx r join wct_jy_sfssxx s on s.sfssxxid = r.sfssxxid where r.sqrid = 'PAYP-SR2'",
                String.class));
    }

    // the non-tax system's payment notice (jyqrxxts) kept once as the PDF of its 缴款码, then found by the application
    // whose fee item has that code (getJktzs); an empty notice: 0001
    @Test
    void aPaymentNoticeIsKeptOnceAsItsPdfAndFoundByTheApplication() {
        JSONObject notice = JSON.parseObject("{\"jkm\":\"PAYP-JKM1\",\"jkr\":\"张三\",\"je\":\"80\"}");
        assertEquals("0000", code(post("/v2/wwsq/jyqrxxts", notice)));
        assertEquals("0000", code(post("/v2/wwsq/jyqrxxts", notice)));
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_fjxx where xmid = 'PAYP-JKM1'", Integer.class));
        jdbc.update("insert into wct_jy_djxx (sfxxid, slbh, czjkm) values ('PAYP-SF1', 'PAYP-SL1', 'PAYP-JKM1')");
        JSONObject found = post("/v2/ykqjfModel/getJktzs", JSON.parseObject("{\"slbh\":\"PAYP-SL1\"}"));
        assertEquals("缴款通知书.pdf", found.getJSONObject("data").getString("fjmc"), found.toJSONString());
        assertEquals("0001", code(post("/v2/wwsq/jyqrxxts", new JSONObject())));
    }

    // the registration's fees pushed (pushDjfzt) where the region is switched to the one-card platform (hlw_pz_pzx
    // ykq.tsjftoykq.xzqydm): an order of each payer made there and kept; without the application or region: nothing
    @Test
    void anApplicationsFeesArePushedToTheOneCardPlatformAsOrders() {
        insertFees();
        oneCardPlatform("ykq.scdd.v3.url", "/scdd");
        String region = cn.syvatec.estateplat.olcommon.util.Constants.register_dwdm;
        jdbc.update("insert into hlw_pz_pzx (pzxid, qydm, pzxkey, pzxvalue) values ('PAYP-PZ1', ?, 'ykq.tsjftoykq.xzqydm', ?)", region, region);
        assertEquals("0000", code(post("/v2/ykqjfModel/pushDjfzt", JSON.parseObject("{\"slbh\":\"PAYP-SL2\"}"))));
        assertEquals(0, jdbc.queryForObject("select count(*) from wct_jy_ddxx where slbh = 'PAYP-SL2'", Integer.class));
        assertEquals("0000", code(post("/v2/ykqjfModel/pushDjfzt", new JSONObject().fluentPut("slbh", "PAYP-SL2").fluentPut("xzqydm", region))));
        assertEquals("1,0,80.00", jdbc.queryForObject("select concat(qlrlb, ',', jfzt, ',', ddje) from wct_jy_ddxx where slbh = 'PAYP-SL2'", String.class));
    }

    // Bengbu's cancellation of an application's tax declaration (cancelDeclare) at the tax platform (ahsw.fcjy.yth.fcjyqxzf,
    // the filing known by its jyid): the state back to saved; again: 0059; without the application's sqid: 0004
    @Test
    void anApplicationsTaxDeclarationIsCancelled() {
        insertApplication();
        jdbc.update("insert into gx_yy_ystzzt (id, slbh, sqid, zt) values ('PAYP-YS1', 'PAYP-SL1', 'PAYP-SQ1', 2)");
        JSONObject declaration = JSON.parseObject("{\"slbh\":\"PAYP-SL1\",\"sqid\":\"PAYP-SQ1\"}");
        assertEquals("0000", code(post("/v2/applyModel/cancelDeclare", declaration)));
        assertEquals(1, jdbc.queryForObject("select zt from gx_yy_ystzzt where id = 'PAYP-YS1'", Integer.class));
        assertEquals("0059", code(post("/v2/applyModel/cancelDeclare", declaration)));
        assertEquals("0004", code(post("/v2/applyModel/cancelDeclare", JSON.parseObject("{\"slbh\":\"PAYP-SL1\"}"))));
    }

    /** PAYP-SL2 (type PAYP-LX1, its holder 张三) with the holders' fee record of 80 (PAYP-SS1) and its fee item PAYP-SF2. */
    private void insertFees() {
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, sfzh, sfdy) values ('PAYP-LX1', 'PAYP-LX1', '转移登记', '1', '1')");
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, sqlx, ywxtslbh) values ('PAYP-SL2', 'PAYP-SQ2', 'PAYP-LX1', 'PAYP-SL2')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrlx) values ('PAYP-Q2', 'PAYP-SQ2', 'PAYP-SL2', '张三', '1')");
        jdbc.update("insert into gx_yy_sqxx_hq (slbh, qlrid, sfrz) values ('PAYP-SL2', 'PAYP-Q2', '1')");
        jdbc.update("insert into wct_jy_sfssxx (sfssxxid, xmid, qlrlb, nwslbh, jfzt) values ('PAYP-SS1', 'PAYP-XM1', '1', 'PAYP-SL2', '0')");
        jdbc.update("insert into wct_jy_djxx (sfxxid, sfssxxid, slbh, sqid, hj, qlrlb, qlrmc, jfzt) values ('PAYP-SF2', 'PAYP-SS1', 'PAYP-SL2', 'PAYP-SQ2', 80, '1', '张三', '0')");
        jdbc.update("insert into wct_jy_jfxx (jfxxid, sfxxid, slbh, sfje, jfzt, sfxmmc) values ('PAYP-JF2', 'PAYP-SF2', 'PAYP-SL2', 80, '0', '登记费')");
        jdbc.update("insert into wct_jy_sqrxx (sqrid, sqrmc, zjh, qlrlb, sfssxxid) values ('PAYP-R2', '张三', '320102199001010011', '1', 'PAYP-SS1')");
    }

    /** The one-card platform (system ykq, this program's stand-in, with its account) and its interface at the path. */
    private void oneCardPlatform(String jkgjz, String path) {
        String region = cn.syvatec.estateplat.olcommon.util.Constants.register_dwdm;
        if (jdbc.queryForObject("select count(*) from gx_yy_xtjr where id = 'PAYP-J'", Integer.class) == 0) {
            jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jryhmc, jryhmm) values ('PAYP-J', ?, 'ykq', 'host', ?, 'PAYP-YKQ', 'x')",
                    region, "http://localhost:" + port + "/estateplat-ykq");
        }
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'ykq')", "PAYP-J-" + jkgjz, region, "${host}" + path, jkgjz);
    }

    /** An application (PAYP-SL1) with its holder and the holder's confirmation, its taxes filed (jyid PAYP-FW1). */
    private void insertApplication() {
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, jyid, mmhth, jfzt) values ('PAYP-SL1', 'PAYP-SQ1', 'PAYP-FW1', 'PAYP-HT1', '2')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrlx) values ('PAYP-Q1', 'PAYP-SQ1', 'PAYP-SL1', '张三', '1')");
        jdbc.update("insert into gx_yy_sqxx_hq (slbh, qlrid, sfrz) values ('PAYP-SL1', 'PAYP-Q1', '1')");
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    private JSONObject post(String path, Object data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, EstateplatCalls.signedIn(jwtUtils, "PAYP-U1", 1), data));
    }

    private String notify(String path, String xml) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.TEXT_XML);
        return rest.postForObject("/estateplat/api" + path, new HttpEntity<>(xml, headers), String.class);
    }
}
