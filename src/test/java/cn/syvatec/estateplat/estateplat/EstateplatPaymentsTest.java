package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.controller.YkqSendController;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * The payment jobs of an application, on this test's own data (ids PAYM-...): its fees kept by payer and read back, the
 * registration's fee details, the one-card platform's fees, orders, refunds, terminals and payment codes (its token and
 * interfaces are interface rows pointing at its stand-in), the payment platform's orders of fee entries, their notices,
 * refunds and states, a user's bank cards and node duty setting, the fees' ledgers, Heihe's online payment, Changzhou's
 * batch fees, Harbin's utility accounts, an earlier application's order linked, and the evaluation of an application.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatPaymentsTest {

    private static final String JYID = "PAYMJY000000000000000000000001";
    private static final String FILING = "PAYMFW00000000000000000000000001";

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @Autowired
    private ApplicationContext context;
    @LocalServerPort
    private int port;

    @BeforeEach
    @AfterEach
    void deleteData() {
        jdbc.update("delete from wct_jy_sqrxx where sqrid like 'PAYM-%' or sqid like 'PAYM-%' or ywxtslbh like 'PAYM-%'"
                + " or sfssxxid in (select sfssxxid from wct_jy_sfssxx where nwslbh like 'PAYM-%')");
        jdbc.update("delete from wct_jy_hsxxmx where hsxxmxid like 'PAYM-%' or hsxxid in (select hsxxid from wct_jy_hsxx where sqid like 'PAYM-%')");
        jdbc.update("delete from gx_yy_sqxx_kz where sqid in (select sqid from gx_yy_sqxx where slbh like 'PAYM-%')");
        jdbc.update("delete from gx_yy_yhk_bin where yhkbin in ('9991234', '6228481')");
        for (String table : new String[] {"wct_jy_hsxx where hsxxid", "wct_jy_hsxx where sqid", "wct_jy_sfssxx where sfssxxid", "wct_jy_sfssxx where nwslbh",
                "wct_jy_djxx where sfxxid", "wct_jy_djxx where slbh", "wct_jy_djxx where ywxtslbh", "wct_jy_jfxx where jfxxid", "wct_jy_jfxx where slbh",
                "wct_jy_jfxx where ywxtslbh", "wct_jy_ddxx where ddbh", "wct_jy_ddxx where slbh", "wct_jy_tkxx where tkid", "wct_jy_tkxx where slbh",
                "wct_jy_tkxx where ddbh", "gx_yy_sqxx where sqid", "gx_yy_sqxx where slbh", "gx_yy_qlr where qlrid", "gx_yy_qlr where slbh",
                "gx_yy_sqxx_hq where slbh", "gx_yy_sqxx_spxx where slbh", "gx_yy_sqxx_yq where slbh", "gx_yy_sqxx_jkxx where slbh", "gx_yy_sqxx_sw where slbh",
                "gx_yy_ystzzt where slbh", "gx_yy_cqplsf_rel where slbh", "gx_yy_zd_sqlx where dm", "gx_yy_user where userGuid", "gx_yy_organize where orgId",
                "gx_yy_belong_role_rel where id", "gx_yy_jkgl where id", "gx_yy_xtjr where id", "gx_yy_jksx where id", "ycsl_xm where proid",
                "ycsl_sfxx where sfxxid", "ycsl_sfxm where sfxmid", "ycsl_gxr where gxrid", "gx_yy_pj where slbh", "gx_yy_yhk where userid",
                "gx_yy_role_zrzd_pz where yhid", "gx_yy_sdq where slbh", "bdc_xm where proid", "bdc_sfxx where sfxxid", "gx_yy_rz where czrid"}) {
            jdbc.update("delete from " + table + " like 'PAYM-%'");
        }
    }

    // an application's fees by payer side (saveSfxx: holders and obligors; saveSfxxZh: a list of payers, kept on the
    // holders' side) are read back unpaid (querySfxx) with their entries (selectWctJyDjxx); saved again, the old
    // entries are replaced; no slbh: 0001; no entries: 2001
    @Test
    void anApplicationsFeesAreKeptByPayerSideAndReadBackUnpaid() {
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, ywxtslbh, sqlx, zl, createUserid) values ('PAYM-SL1', 'PAYM-SQ1', 'PAYM-SL1', '20004011', '南京市测试路3号', 'PAYM-U1')");
        String fees = "{\"slbh\":\"PAYM-SL1\",\"qlrSfxxInfo\":{\"hj\":80,\"qlrList\":[{\"sqrmc\":\"张三\"}],\"qlrSfxxmxList\":[{\"sfxmmc\":\"登记费\",\"ysje\":80}]},"
                + "\"ywrSfxxInfo\":{\"hj\":10,\"ywrList\":[{\"sqrmc\":\"李四\"}],\"ywrSfxxmxList\":[{\"sfxmmc\":\"工本费\",\"ysje\":10}]}}";
        for (int i = 0; i < 2; i++) {
            assertEquals("0000", code(post("/v2/ykqjfModel/saveSfxx", fees, 1)));
        }
        String slbh = "{\"slbh\":\"PAYM-SL1\"}";
        JSONObject kept = post("/v2/ykqjfModel/querySfxx", slbh, 1).getJSONObject("data");
        assertEquals("80.0/10.0/未缴费", kept.getString("qlrHj") + "/" + kept.getString("ywrHj") + "/" + kept.getString("jfztMc"), kept.toJSONString());
        assertEquals("李四", kept.getJSONArray("ywrSfxxmxList").getJSONObject(0).getString("yjfr"));
        assertEquals(2, post("/v2/payMentModel/selectWctJyDjxx", slbh, 1).getJSONArray("data").size());
        String payers = "{\"slbh\":\"PAYM-SL1\",\"qlrSfxxInfo\":[{\"qlrlb\":\"1\",\"hj\":30,\"qlrList\":[{\"sqrmc\":\"张三\"}],\"qlrSfxxmxList\":[{\"sfxmmc\":\"登记费\",\"ysje\":30}]},"
                + "{\"qlrlb\":\"2\",\"hj\":5,\"qlrList\":[{\"sqrmc\":\"李四\"}],\"qlrSfxxmxList\":[{\"sfxmmc\":\"工本费\",\"ysje\":5}]}]}";
        assertEquals("0000", code(post("/v2/ykqjfModel/saveSfxxZh", payers, 1)));
        assertEquals("35.0", post("/v2/ykqjfModel/querySfxx", slbh, 1).getJSONObject("data").getString("qlrHj"));
        assertEquals("0001", code(post("/v2/ykqjfModel/saveSfxx", "{\"qydm\":\"320100\"}", 1)));
        assertEquals("0001", code(post("/v2/ykqjfModel/saveSfxxZh", "{\"qydm\":\"320100\"}", 1)));
        assertEquals("2001", code(post("/v2/payMentModel/selectWctJyDjxx", "{\"slbh\":\"PAYM-NONE\"}", 1)));
    }

    // an application's one-card payment: its fees kept by payer kind (saveSfxxCommon) and read back unpaid
    // (querySfxxCommon), with their total (querySfssmxxx; unknown application 200211); the one-card payment and the
    // pre-acceptance fee switched on and off (getYstzZt); cancelled, the kept fees are gone; a holder's confirmation kept
    // (updateSqxxHqSfqr: sfqr 1); an empty list or no slbh/qlrid: 0001
    @Test
    void anApplicationsOneCardFeesAreKeptReadAndClearedWithItsSwitches() {
        insertFiledApplication();
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, sfzh, sfdy) values ('PAYM-LX1', '转移登记', '0', '0')");
        jdbc.update("update gx_yy_sqxx set sqlx = 'PAYM-LX1', sqdjlx = 'PAYM-LX1' where slbh = 'PAYM-SL1'");
        String fees = "[{\"slbh\":\"PAYM-SL1\",\"qxdm\":\"320100\",\"qlrlx\":\"1\",\"qlrmc\":\"张三\",\"sfxmmc\":\"登记费\",\"ysje\":\"80\",\"qlrlxyjjehj\":\"80\"},"
                + "{\"slbh\":\"PAYM-SL1\",\"qxdm\":\"320100\",\"qlrlx\":\"2\",\"qlrmc\":\"李四\",\"sfxmmc\":\"工本费\",\"ysje\":\"10\",\"qlrlxyjjehj\":\"10\"}]";
        assertEquals("0000", code(post("/v2/ykqjfModel/saveSfxxCommon", fees, 1)));
        String slbh = "{\"slbh\":\"PAYM-SL1\"}";
        JSONObject kept = post("/v2/ykqjfModel/querySfxxCommon", slbh, 1).getJSONObject("data");
        assertEquals("80.0/10.0/未缴费", kept.getString("qlrHj") + "/" + kept.getString("ywrHj") + "/" + kept.getString("qlrJfztmc"), kept.toJSONString());
        assertEquals("登记费", kept.getJSONArray("qlrSfxxmxList").getJSONObject(0).getString("sfxmmc"));
        assertEquals("90.0", post("/v2/ykqjfModel/querySfssmxxx", slbh, 1).getJSONObject("data").getJSONObject("sfxxmxInfo").getString("sfxxHj"));
        assertEquals("200211", code(post("/v2/ykqjfModel/querySfssmxxx", "{\"slbh\":\"PAYM-NONE\"}", 1)));
        for (String path : new String[]{"/v2/ykqjfModel/qyYkqjf", "/v2/ykqjfModel/qyYcsl", "/v2/ykqjfModel/qxYcsl"}) {
            assertEquals("0000", code(post(path, slbh, 1)));
        }
        JSONObject switches = post("/v2/ykqjfModel/getYstzZt", slbh, 1).getJSONObject("data");
        assertEquals("1/0", switches.getString("sfqyykq") + "/" + switches.getString("sfqyycsl"), switches.toJSONString());
        assertEquals("0000", code(post("/v2/ykqjfModel/cancelYkq", slbh, 1)));
        assertEquals("0", post("/v2/ykqjfModel/getYstzZt", slbh, 1).getJSONObject("data").getString("sfqyykq"));
        assertEquals("0.0", post("/v2/ykqjfModel/querySfxxCommon", slbh, 1).getJSONObject("data").getString("qlrHj"));
        assertEquals("0001", code(post("/v2/ykqjfModel/saveSfxxCommon", "[]", 1)));
        assertEquals("0001", code(post("/v2/ykqjfModel/qyYkqjf", "{}", 1)));
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfqr) values ('PAYM-Q1', 'PAYM-SL1', '0')");
        assertEquals("0000", code(post("/v2/ykqjfModel/updateSqxxHqSfqr", "{\"slbh\":\"PAYM-SL1\",\"qlrid\":\"PAYM-Q1\"}", 1)));
        assertEquals("1", jdbc.queryForObject("select sfqr from gx_yy_sqxx_hq where qlrid = 'PAYM-Q1'", String.class));
        assertEquals("0001", code(post("/v2/ykqjfModel/updateSqxxHqSfqr", slbh, 1)));
    }

    // Dangtu's fee details of an application (hqjfmxForDt) are the registration's fees, kept unpaid; no slbh: 0001; the
    // fee and tax state is pushed to the registration (pushdj: 010_currency's wwsq_jssfsszt takes it; no slbh: 0001)
    @Test
    void dangtusFeeDetailsAreTheRegistrationsFeesKeptUnpaid() {
        insertFiledApplication();
        insertRegistrationFees();
        JSONObject fees = post("/v2/sfssPayModel/hqjfmxForDt", "{\"slbh\":\"PAYM-SL1\",\"qlrlx\":\"1\"}", 1).getJSONObject("data");
        JSONObject fee = fees.getJSONArray("sfxxList").getJSONObject(0);
        assertEquals("张三/80.0/未缴费", fee.getString("jfrmc") + "/" + fee.getString("hj") + "/" + fees.getString("jfztmc"), fees.toJSONString());
        assertEquals("0", jdbc.queryForObject("select jfzt from wct_jy_sfssxx where nwslbh = 'PAYM-SL1'", String.class));
        assertEquals("0001", code(post("/v2/sfssPayModel/hqjfmxForDt", "{\"qlrlx\":\"1\"}", 1)));
        assertEquals("0000", code(post("/v2/sfssPayModel/pushdj", "{\"slbh\":\"PAYM-SL1\"}", 1)));
        assertEquals("0001", code(post("/v2/sfssPayModel/pushdj", "{}", 1)));
    }

    // Heihe's online payment: the application's fees a payer, unpaid; a payer's order opens the payment platform's page
    // (another name: none); the platform's callback of a payment (result 200) is pushed to the registration, whose fees
    // then read paid
    @Test
    void heihesOnlinePaymentOpensThePlatformsPageAndItsCallbackIsPushed() {
        String proid = insertRegistrationFees();
        JSONObject fee = post("/v2/queryZxjf/getZxjfQuery", "{\"slbh\":\"PAYM-SL1\"}", 1).getJSONArray("data").getJSONObject(0);
        assertEquals("张三/0/80.0", fee.getString("jkrmc") + "/" + fee.getString("jfztdm") + "/" + fee.getJSONArray("sfxmmx").getJSONObject(0).getString("xmsfje"), fee.toJSONString());
        JSONObject page = post("/v2/queryZxjf/onlinePay", "{\"slbh\":\"PAYM-SL1\",\"jkrmc\":\"张三\"}", 1).getJSONObject("data");
        assertEquals("订单 bdc" + proid + " 未缴费", rest.getForObject(page.getString("paylink"), String.class), page.toJSONString());
        assertEquals("{}", post("/v2/queryZxjf/onlinePay", "{\"slbh\":\"PAYM-SL1\",\"jkrmc\":\"李四\"}", 1).getString("data"));
        rest.getForObject("/estateplat/api/v2/queryZxjf/getPayInfo?pay_data={data}", String.class, "{\"result\":\"200\",\"reqBillId\":\"bdc" + proid + "\"}");
        assertEquals("1", post("/v2/queryZxjf/getZxjfQuery", "{\"slbh\":\"PAYM-SL1\"}", 1).getJSONArray("data").getJSONObject(0).getString("jfztdm"));
    }

    // the fee details (hqjfmx, hqAllJfmx) are the registration system's fees of the application, unpaid; updateJkzt
    // keeps that the platform gave no payment code; without slbh the code's own check answers 1011
    @Test
    void theOneCardPlatformsFeeDetailsAreTheApplicationsFeesUnpaid() {
        insertHostedApplication();
        jdbc.update("insert into gx_yy_sqxx_jkxx (jkid, slbh, jkzt, jksbm) values ('PAYM-JK1', 'PAYM-SL1', '1', 'PAYM-M')");
        for (String path : new String[]{"/v2/ykqjfModel/hqjfmx", "/v2/ykqjfModel/hqAllJfmx"}) {
            JSONObject fees = post(path, "{\"slbh\":\"PAYM-SL1\"}", 1);
            assertEquals("0", fees.getJSONObject("data").getString("jfzt"), fees.toJSONString());
            assertEquals(80.0, fees.getJSONObject("data").getDoubleValue("jnhj"), fees.toJSONString());
            assertEquals("李四", fees.getJSONObject("data").getString("qlrmc"));
        }
        assertEquals("0000", code(post("/v2/ykqjfModel/updateJkzt", "{\"slbh\":\"PAYM-SL1\"}", 1)));
        assertEquals("0", jdbc.queryForObject("select jkzt from gx_yy_sqxx_jkxx where jkid = 'PAYM-JK1'", String.class));
        assertEquals("1011", code(post("/v2/ykqjfModel/hqjfmx", "{}", 1)));
    }

    // an order is made at the admin's interface row (the application's state 5: ordered) and cancelled (the local
    // order's jfzt 4); cancelled again, the platform refuses: 200745
    @Test
    void anOrderIsMadeAtItsInterfaceRowAndCancelledOnce() {
        insertHostedApplication();
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PAYM-J2', ?, '${host}/scdd', 'ykq.scdd.url', 'ykq')", Constants.register_dwdm);
        JSONObject order = post("/v2/ykqjfModel/scdd", "{\"slbh\":\"PAYM-SL1\",\"qlrlb\":\"1\"}", 1);
        assertEquals("未缴费", order.getJSONArray("data").getJSONObject(0).getString("jfztmc"), order.toJSONString());
        assertEquals("5", jdbc.queryForObject("select jfzt from gx_yy_sqxx where slbh = 'PAYM-SL1'", String.class));
        jdbc.update("insert into wct_jy_ddxx (ddbh, slbh, sqid, jfzt, ddzt) values ('PAYM-DD1', 'PAYM-SL1', 'PAYM-SQ1', '0', '1')");
        String cancel = "{\"slbh\":\"PAYM-SL1\",\"qlrmcList\":\"李四\"}";
        assertEquals("0000", code(post("/v2/ykqjfModel/qxdd", cancel, 1)));
        assertEquals("4", jdbc.queryForObject("select jfzt from wct_jy_ddxx where ddbh = 'PAYM-DD1'", String.class));
        assertEquals("200745", code(post("/v2/ykqjfModel/qxdd", cancel, 1)));
    }

    // an Anhui unit's order (register.dwdm 340100 paying by jffs 4, this registry's region in same.dwdm.enum.ah) that the
    // platform answers paid (its jfzt 2) is kept paid (jfzt 1) and answered 已缴费
    @Test
    void anAnhuiUnitsOrderAnsweredPaidIsKeptPaid() throws Exception {
        insertHostedApplication();
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, sfzh, sfdy) values ('PAYM-LX1', '转移登记', '0', '0')");
        jdbc.update("update gx_yy_sqxx set sqlx = 'PAYM-LX1' where slbh = 'PAYM-SL1'");
        HttpServer platform = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        platform.createContext("/", exchange -> {
            byte[] answer = "{\"head\":{\"returncode\":\"0000\"},\"data\":[{\"ddbh\":\"PAYM-DD7\",\"jfzt\":\"2\"}]}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        platform.start();
        System.setProperty("register.dwdm", "340100");
        System.setProperty("same.dwdm.enum.ah", Constants.register_dwdm);
        try {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PAYM-J2', ?, '${host}/scdd', 'ykq.scdd.url', 'PAYMDD')", Constants.register_dwdm);
            jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PAYM-J2', ?, 'PAYMDD', 'host', ?)", Constants.register_dwdm,
                    "http://localhost:" + platform.getAddress().getPort());
            JSONObject order = post("/v2/ykqjfModel/scdd", "{\"slbh\":\"PAYM-SL1\",\"qlrlb\":\"1\",\"jffs\":\"4\"}", 1);
            assertEquals("已缴费", order.getJSONArray("data").getJSONObject(0).getString("jfztmc"), order.toJSONString());
            assertEquals("1", jdbc.queryForObject("select jfzt from wct_jy_ddxx where ddbh = 'PAYM-DD7'", String.class));
        } finally {
            System.clearProperty("register.dwdm");
            System.clearProperty("same.dwdm.enum.ah");
            platform.stop(0);
        }
    }

    // a refund of an application kept as paid is asked for its order: the platform knows it unpaid, so the refund is
    // kept as failed (200730, wct_jy_tkxx tkzt 3), and so is its state; without a refund the state is not asked: 200732
    @Test
    void aRefundOfAnOrderThePlatformKnowsUnpaidFails() {
        insertHostedApplication();
        String slbh = "{\"slbh\":\"PAYM-SL1\"}";
        assertEquals("200732", code(post("/v2/ykqjfModel/tkztcx", slbh, 1)));
        jdbc.update("update gx_yy_sqxx set jfzt = '1' where slbh = 'PAYM-SL1'");
        jdbc.update("insert into wct_jy_ddxx (ddbh, slbh, sqid, jfzt, ddzt) values ('PAYM-DD1', 'PAYM-SL1', 'PAYM-SQ1', '1', '1')");
        assertEquals("200730", code(post("/v2/ykqjfModel/tk", slbh, 1)));
        assertEquals("3", jdbc.queryForObject("select tkzt from wct_jy_tkxx where slbh = 'PAYM-SL1'", String.class));
        JSONObject state = post("/v2/ykqjfModel/tkztcx", slbh, 1);
        assertEquals("退款失败", state.getJSONObject("data").getString("tkztmc"), state.toJSONString());
    }

    // a terminal is bound once (again: 610011, the platform's 513); the card, aggregated and make-up payments stay unpaid
    @Test
    void aTerminalIsBoundOnceAndTheCardPaymentsStayUnpaid() {
        insertOneCardPlatform();
        JSONObject terminal = new JSONObject().fluentPut("zdh", "PAYM-" + UUID.randomUUID()).fluentPut("yhid", "PAYM-U1");
        JSONObject bound = post("/v2/ykqjfModel/zrzdbd", terminal, 1);
        assertEquals("1", bound.getJSONObject("data").getString("bdzt"), bound.toJSONString());
        assertEquals("610011", code(post("/v2/ykqjfModel/zrzdbd", terminal, 1)));
        for (String path : new String[]{"/v2/ykqjfModel/yhkjf", "/v2/ykqjfModel/jhzf", "/v2/ykqjfModel/bdjy"}) {
            JSONObject paid = post(path, "{\"nwslbh\":\"PAYM-SL1\",\"je\":\"80\"}", 1);
            assertEquals("1", paid.getJSONObject("data").getJSONObject("data").getString("jfzt"), path + paid.toJSONString());
        }
    }

    // the platform's order list of applications (selectJfDdxxtzList: the kept order, active, its number as the
    // registration's) and a payer's payment identification codes (cxJfsbm; without zjh: 0001)
    @Test
    void theOrdersAndPaymentCodesOfAnApplicationAreThePlatforms() {
        insertHostedApplication();
        jdbc.update("insert into wct_jy_ddxx (ddbh, slbh, sqid, jfzt, ddzt, ddje, ddsj) values ('PAYM-DD1', 'PAYM-SL1', 'PAYM-SQ1', '0', '1', 80, now())");
        jdbc.update("insert into wct_jy_djxx (sfxxid, slbh, qlrmc, hj, jfzt, jfsbm) values ('PAYM-DJ1', 'PAYM-SL1', '李四', 80, '0', 'PAYM-JFSBM1')");
        JSONObject orders = post("/v2/ykqjfModel/selectJfDdxxtzList", java.util.List.of("PAYM-SL1"), 1);
        JSONObject order = orders.getJSONArray("data").getJSONObject(0);
        assertEquals("PAYM-DD1/PAYM-SL1/激活", order.getString("ddbh") + "/" + order.getString("ywxtslbh") + "/" + order.getString("ddztMc"), orders.toJSONString());
        JSONObject payer = JSON.parseObject("{\"slbh\":\"PAYM-SL1\",\"sqrmc\":\"李四\",\"zjh\":\"320102199001010022\"}");
        assertEquals("[\"PAYM-JFSBM1\"]", post("/v2/ykqjfModel/cxJfsbm", payer, 1).getJSONArray("data").toJSONString());
        payer.remove("zjh");
        assertEquals("0001", code(post("/v2/ykqjfModel/cxJfsbm", payer, 1)));
    }

    // the earlier application's order, its payment, fee and payer records become the current application's, and the
    // platform is told; no current number: 0001 (the code's own check); a number without applications: 2002
    @Test
    void anEarlierApplicationsOrderIsLinkedToTheCurrentOne() {
        insertOneCardPlatform();
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, sqdjlx, sqlx) values ('PAYM-SL1', 'PAYM-SQ1', '1', '20004011'), ('PAYM-SL2', 'PAYM-SQ2', '1', '20004011')");
        jdbc.update("insert into wct_jy_jfxx (jfxxid, slbh, jfzt) values ('PAYM-JF1', 'PAYM-SL1', '0')");
        jdbc.update("insert into wct_jy_ddxx (ddbh, slbh, sqid, jfxxid, jfzt, ddzt) values ('PAYM-DD1', 'PAYM-SL1', 'PAYM-SQ1', 'PAYM-JF1', '0', '1')");
        jdbc.update("insert into wct_jy_sfssxx (sfssxxid, nwslbh, qlrlb, jfzt) values ('PAYM-SF1', 'PAYM-SL1', '1', '0')");
        jdbc.update("insert into wct_jy_sqrxx (sqrid, sqid, sfssxxid, sqrmc) values ('PAYM-SR1', 'PAYM-SQ1', 'PAYM-SF1', '王七')");
        JSONObject link = JSON.parseObject("{\"slbh\":\"PAYM-SL2\",\"gljfList\":[{\"slbh\":\"PAYM-SL1\",\"sqid\":\"PAYM-SQ1\",\"sqdjlx\":\"1\","
                + "\"ddbh\":\"PAYM-DD1\",\"qlrmc\":\"王七\"}]}");
        assertEquals("0000", code(post("/v2/ykqjfModel/glJfxxTz", link, 1)));
        assertEquals("PAYM-SL2 PAYM-SQ2", jdbc.queryForObject("select concat(slbh, ' ', sqid) from wct_jy_ddxx where ddbh = 'PAYM-DD1'", String.class));
        assertEquals("PAYM-SL2", jdbc.queryForObject("select slbh from wct_jy_jfxx where jfxxid = 'PAYM-JF1'", String.class));
        assertEquals("PAYM-SL2", jdbc.queryForObject("select nwslbh from wct_jy_sfssxx where sfssxxid = 'PAYM-SF1'", String.class));
        assertEquals("PAYM-SQ2", jdbc.queryForObject("select sqid from wct_jy_sqrxx where sqrid = 'PAYM-SR1'", String.class));
        link.remove("slbh");
        assertEquals("0001", code(post("/v2/ykqjfModel/glJfxxTz", link, 1)));
        link.put("slbh", "PAYM-NONE");
        assertEquals("2002", code(post("/v2/ykqjfModel/glJfxxTz", link, 1)));
    }

    // the payment looks up the application and its holder (djpay/jfdz): the signed-in user holds no part in the
    // application of his own number: no payer type (2003); an unknown application: 200211; no number: 20021
    @Test
    void thePaymentLooksUpTheApplicationAndItsHolder() {
        insertSignedInUser();
        insertOwnApplication();
        assertEquals("2003", code(post("/v2/djpay/jfdz", "{\"slbh\":\"PAYM-SL1\"}", 2)));
        assertEquals("200211", code(post("/v2/djpay/jfdz", "{\"slbh\":\"PAYM-NONE\"}", 2)));
        assertEquals("20021", code(post("/v2/djpay/jfdz", "{}", 2)));
    }

    // the orders of an application (queryDdxxByMap) with their payment address, and the obligee's own by the payer's name
    @Test
    void theOrdersOfAnApplicationAreListedWithTheirPaymentAddressAndByPayer() {
        insertSignedInUser();
        jdbc.update("insert into wct_jy_ddxx (ddbh, slbh, sqid, jfzt, ddsj, url, qlrlb) values"
                + " ('PAYM-DD1', 'PAYM-SL1', 'PAYM-SQ1', '0', '2001-02-03 10:00:00', 'http://localhost/pay/PAYM-DD1', '1'),"
                + " ('PAYM-DD2', 'PAYM-SL1', 'PAYM-SQ2', '0', '2001-02-03 11:00:00', 'http://localhost/pay/PAYM-DD2', '3')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrlx) values ('PAYM-Q1', 'PAYM-SQ1', 'PAYM-SL1', '张三', '1'),"
                + " ('PAYM-Q2', 'PAYM-SQ2', 'PAYM-SL1', '王五', '3')");
        JSONObject all = post("/v2/ykqjfModel/queryDdxxByMap", "{\"slbh\":\"PAYM-SL1\"}", 2);
        assertEquals("0000", code(all), all.toJSONString());
        assertEquals("PAYM-DD2,http://localhost/pay/PAYM-DD2", all.getJSONArray("data").getJSONObject(0).getString("ddbh") + ","
                + all.getJSONArray("data").getJSONObject(0).getString("jfurl"));
        assertEquals(2, all.getJSONArray("data").size());
        // the obligee's own order, by the name of the payer
        JSONArray own = post("/v2/ykqjfModel/queryDdxxByMap", "{\"slbh\":\"PAYM-SL1\",\"qlrmcList\":\"张三\"}", 2).getJSONArray("data");
        assertEquals("PAYM-DD1", own.getJSONObject(0).getString("ddbh"));
        assertEquals(1, own.size());
        // an unknown application has no order, and none can be made for it: 2002
        assertEquals("2002", code(post("/v2/ykqjfModel/queryDdxxByMap", "{\"slbh\":\"PAYM-SL9\"}", 2)));
    }

    // the payment state of an obligee's order (getJfzt): its own once paid
    @Test
    void thePaymentStateOfAnObligeesOrderIsItsOwnOncePaid() {
        insertSignedInUser();
        jdbc.update("insert into wct_jy_ddxx (ddbh, slbh, sqid, jfzt, ddsj, qlrlb) values ('PAYM-DD1', 'PAYM-SL1', 'PAYM-SQ1', '1', '2001-02-03 10:00:00', '1'),"
                + " ('PAYM-DD2', 'PAYM-SL2', 'PAYM-SQ2', '0', '2001-02-03 11:00:00', '1')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrlx) values ('PAYM-Q1', 'PAYM-SQ1', 'PAYM-SL1', '张三', '1'),"
                + " ('PAYM-Q2', 'PAYM-SQ2', 'PAYM-SL2', '张三', '1')");
        JSONObject paid = post("/v2/ykqjfModel/getJfzt", "{\"slbh\":\"PAYM-SL1\"}", 2);
        assertEquals("1", paid.getJSONObject("data").getString("jfzt"), paid.toJSONString());
        // not paid yet: the platform is asked, whose token is not set up here: 0014; another obligee's name: 0001
        assertEquals("0014", code(post("/v2/ykqjfModel/getJfzt", "{\"slbh\":\"PAYM-SL2\"}", 2)));
        assertEquals("0001", code(post("/v2/ykqjfModel/getJfzt", "{\"slbh\":\"PAYM-SL1\",\"qlrmcList\":\"王五\"}", 2)));
    }

    // the fee items of an application (JyDjxxService over wct_jy_djxx) name the payer whose order is asked
    @Test
    void thePaymentStatesOfAnApplicationAreListedByItsFeeItemsPayers() {
        insertSignedInUser();
        jdbc.update("insert into wct_jy_djxx (sfxxid, slbh, qlrlb, qlrmc) values ('PAYM-DJ1', 'PAYM-SL1', '1', '张三')");
        jdbc.update("insert into wct_jy_ddxx (ddbh, slbh, sqid, jfzt, ddsj, qlrlb) values ('PAYM-DD1', 'PAYM-SL1', 'PAYM-SQ1', '1', '2001-02-03 10:00:00', '1')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrlx) values ('PAYM-Q1', 'PAYM-SQ1', 'PAYM-SL1', '张三', '1')");
        // the obligees' items only (no mortgagee's): one state, paid
        JSONObject list = post("/v2/ykqjfModel/getJfztList", "{\"slbh\":\"PAYM-SL1\"}", 2);
        assertEquals("1,1,张三", list.getJSONArray("data").getJSONObject(0).getString("jfzt") + "," + list.getJSONArray("data").getJSONObject(0).getString("qlrlx")
                + "," + list.getJSONArray("data").getJSONObject(0).getString("qlrmcList"), list.toJSONString());
        assertEquals(1, list.getJSONArray("data").size());
        // an application without fee items: none; without its number: 0001
        assertEquals(0, post("/v2/ykqjfModel/getJfztList", "{\"slbh\":\"PAYM-SL9\"}", 2).getJSONArray("data").size());
        assertEquals("0001", code(post("/v2/ykqjfModel/getJfztList", "{}", 2)));
    }

    // a request to the payment platform 一卡清 forwarded (YkqSendController; its stand-in answers)
    @Test
    @SuppressWarnings("unchecked")
    void aRequestToThePaymentPlatformIsForwardedAndAnsweredUnpaid() {
        insertSignedInUser();
        // the forward's address is read when the servlet starts, before this test's random port is known
        ReflectionTestUtils.setField(((ServletRegistrationBean<DispatcherServlet>) context.getBean("estateplatServlet")).getServlet()
                .getWebApplicationContext().getBean(YkqSendController.class), "YKQ_NW_URL", "http://localhost:" + port);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        JSONObject answer = JSON.parseObject(rest.postForObject("/estateplat/ykqtz/jfxx/cxjfzt",
                new HttpEntity<>("{\"slbh\":\"PAYM-SL1\"}", headers), String.class));
        assertEquals("1", answer.getJSONObject("data").getString("jfzt"), answer.toJSONString());
        assertEquals("0000", JSON.parseObject(rest.getForObject("/estateplat/ykqtz/get/jfxx/cxjfzt?slbh=PAYM-SL1", String.class))
                .getJSONObject("head").getString("returncode"));
        // nothing to forward: 0005
        assertEquals("0005", code(JSON.parseObject(rest.postForObject("/estateplat/ykqtz/jfxx/cxjfzt", new HttpEntity<>("", headers), String.class))));
    }

    // the fee records of an application as the online system's payment details (no fee items yet)
    @Test
    void theFeeRecordsOfAnApplicationAreListedAsItsPaymentDetails() {
        insertSignedInUser();
        jdbc.update("insert into wct_jy_sfssxx (sfssxxid, nwslbh, qlrlb, jfzt) values ('PAYM-SF1', 'PAYM-SL1', '1', '0')");
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        JSONArray details = JSON.parseArray(rest.postForObject("/estateplat/api/v2/ykqjfModel/queryHlwJfmx",
                new HttpEntity<>("{\"head\":{},\"data\":{\"slbh\":\"PAYM-SL1\"}}", headers), String.class));
        assertEquals("PAYM-SL1,1,0", details.getJSONObject(0).getString("slbh") + "," + details.getJSONObject(0).getString("qlrlb")
                + "," + details.getJSONObject(0).getString("jfzt"), details.toJSONString());
        // an application without fee records: nothing
        assertEquals(null, rest.postForObject("/estateplat/api/v2/ykqjfModel/queryHlwJfmx",
                new HttpEntity<>("{\"head\":{},\"data\":{\"slbh\":\"PAYM-SL9\"}}", headers), String.class));
    }

    // a fee record's items carry their fee entries (JyJfxxService over wct_jy_jfxx), the amount charged as paid
    @Test
    void theFeeItemsOfAPaymentDetailCarryTheirFeeEntries() {
        insertSignedInUser();
        jdbc.update("insert into wct_jy_sfssxx (sfssxxid, nwslbh, qlrlb, jfzt) values ('PAYM-SF1', 'PAYM-SL1', '1', '0')");
        jdbc.update("insert into wct_jy_djxx (sfxxid, sfssxxid, slbh, qlrlb) values ('PAYM-DJ1', 'PAYM-SF1', 'PAYM-SL1', '1')");
        jdbc.update("insert into wct_jy_jfxx (jfxxid, sfxxid, slbh, sfxmmc, hsje) values ('PAYM-JF1', 'PAYM-DJ1', 'PAYM-SL1', '登记费', ?)", 80.0);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        JSONArray details = JSON.parseArray(rest.postForObject("/estateplat/api/v2/ykqjfModel/queryHlwJfmx",
                new HttpEntity<>("{\"head\":{},\"data\":{\"slbh\":\"PAYM-SL1\"}}", headers), String.class));
        JSONObject item = details.getJSONObject(0).getJSONArray("bdcSfxxDTOS").getJSONObject(0).getJSONArray("bdcSlSfxmDOS").getJSONObject(0);
        assertEquals("登记费,80.0", item.getString("sfxmmc") + "," + item.getString("ssje"), details.toJSONString());
        // their count and sums (/v2/queryJf/getJfxx)
        JSONObject tj = post("/v2/queryJf/getJfxx", "{\"slbh\":\"PAYM-SL1\"}", 2);
        assertEquals("1,80.0", tj.getJSONObject("data").getString("count") + "," + tj.getJSONObject("data").getString("hsje"), tj.toJSONString());
    }

    // an application's fees with their tax assessments and items (/v2/ykqjfModel/queryHlwJfmx: WctJyHsxxDao,
    // WctJyHsxxmxDao), the monthly fee entries of a bank (/v2/sfssPayModel/yjjfcxHlw; without the bank 0001) and of a
    // region (queryJfxxHlwByPage), the fees' ledger (/v2/queryJftz/getJfQuery) and the cadastral maps' addresses of the
    // asking system (/v2/queryModel/getDjtxxByPage; without the system 9999)
    @Test
    void theFeesTaxesLedgersAndMapsOfAnApplicationAreRead() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, orgId) values ('PAYM-U1', 5, 'paym', '试验用户', 1, 'PAYM-ORG1')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName) values ('PAYM-ORG1', '试验单位')");
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('PAYM-BR2', '601', '601')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, qydm, qlrmc, zl, createDate) values ('PAYM-SQ6', 'PAYM-SL6', 'PAYM-LX', '320100', 'PAYM银行', '试验路6号', now())");
        jdbc.update("insert into wct_jy_jfxx (jfxxid, slbh, jfzt, jffs, sfxmmc, hsje) values ('PAYM-JF6', 'PAYM-SL6', '0', '4', '登记费', 80)");
        jdbc.update("insert into wct_jy_sfssxx (sfssxxid, qlrlb, nwslbh, jfzt) values ('PAYM-SF6', '1', 'PAYM-SL6', '0')");
        jdbc.update("insert into wct_jy_hsxx (hsxxid, sfssxxid, ywxtslbh, qlrlb, nsrsbh, sphm) values ('PAYM-HX6', 'PAYM-SF6', 'PAYM-SL6', '1', 'PAYM-NS6', 'PAYM-SP6')");
        jdbc.update("insert into wct_jy_hsxxmx (hsxxmxid, hsxxid, ynse, mxzlmc) values ('PAYM-MX6', 'PAYM-HX6', 300, '契税')");
        JSONObject fee = JSON.parseArray(send("/v2/ykqjfModel/queryHlwJfmx", EstateplatCalls.signedIn(jwtUtils, "PAYM-U1", 5),
                JSON.parseObject("{\"slbh\":\"PAYM-SL6\"}"))).getJSONObject(0);
        JSONObject tax = fee.getJSONArray("bdcSwxxDTOS").getJSONObject(0);
        assertEquals("PAYM-SP6,契税", tax.getJSONObject("bdcSlHsxxDO").getString("sphm") + "," + tax.getJSONArray("bdcSlHsxxMxDOList").getJSONObject(0).getString("mxzlmc"));

        String asked = "{\"qssj\":\"2020-01-01\",\"jssj\":\"2099-01-01\",\"jfzt\":\"0\",\"qxdm\":\"320100\",\"yhmc\":\"PAYM银行\"}";
        assertEquals("PAYM-SL6,80.0", entry(post("/v2/sfssPayModel/yjjfcxHlw", asked, 5), "yjjfxxList"));
        assertEquals("0001", code(post("/v2/sfssPayModel/yjjfcxHlw", asked.replace("PAYM银行", ""), 5)));
        assertEquals("PAYM-SL6,80.0", entry(post("/v2/sfssPayModel/queryJfxxHlwByPage", asked, 5), "jfxxList"));
        assertEquals("PAYM-SL6", post("/v2/queryJftz/getJfQuery", "{\"slbh\":\"PAYM-SL6\"}", 5).getJSONObject("data").getJSONArray("sqxxList")
                .getJSONObject(0).getString("slbh"));

        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm, zxsx) values ('PAYM-JK6', '341800', 'http://localhost/djt', 'djturl', 'wx', 1)");
        JSONObject maps = JSON.parseObject(send("/v2/queryModel/getDjtxxByPage", EstateplatCalls.signedIn(jwtUtils, "PAYM-U1", 5).fluentPut("origin", "1"),
                new JSONObject()));
        assertEquals("PAYM-JK6", maps.getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("id"));
        assertEquals("9999", code(JSON.parseObject(send("/v2/queryModel/getDjtxxByPage", EstateplatCalls.signedIn(jwtUtils, "PAYM-U1", 5), new JSONObject()))));
    }

    // an application's refund (JyTkxxService over wct_jy_tkxx) shown with its fees; its state asked of the billing
    // platform only where one is kept
    @Test
    void anApplicationsRefundIsShownWithItsFees() {
        insertSignedInUser();
        insertOwnApplication();
        jdbc.update("insert into wct_jy_tkxx (tkid, tkzt, tkdh, ddbh, tkje, slbh) values ('PAYM-TK1', '1', 'PAYM-TKDH1', 'PAYM-DD1', 80, 'PAYM-SL1')");
        JSONObject fees = post("/v2/ykqjfModel/querySfxx", "{\"slbh\":\"PAYM-SL1\"}", 2);
        assertEquals("退款中", fees.getJSONObject("data").getString("tkztMc"), fees.toJSONString());
        // an application without a refund: 200732
        assertEquals("200732", code(post("/v2/ykqjfModel/tkztcx", "{\"slbh\":\"PAYM-SL9\"}", 2)));
    }

    // a bank card's kind by its BIN (PayMentModelService over gx_yy_yhk_bin: the card number's first 6 to 10 digits), and
    // an order closed
    @Test
    void aBankCardsKindIsFoundByItsBinAndAnOrderIsClosed() {
        insertSignedInUser();
        insertOwnApplication();
        jdbc.update("insert into gx_yy_yhk_bin (yhkbin, zhlx) values ('6228481', '借记卡')");
        jdbc.update("insert into wct_jy_ddxx (ddbh, jfzt, ddzt, slbh) values ('PAYM-DD1', '0', '1', 'PAYM-SL1')");
        JSONObject card = post("/v1/payMentModel/checkYhkBin", "{\"card_no\":\"6228481234567890\"}", 2);
        assertEquals("0000,借记卡", code(card) + "," + card.getJSONObject("data").getString("zhlx"), card.toJSONString());
        // a number too short to be a card's: 0001
        assertEquals("0001", code(post("/v1/payMentModel/checkYhkBin", "{\"card_no\":\"62284812\"}", 2)));
        assertEquals("0000", code(post("/v1/payMentModel/closeDdxx", "{\"ddbh\":\"PAYM-DD1\"}", 2)));
        assertEquals("0", jdbc.queryForObject("select ddzt from wct_jy_ddxx where ddbh = 'PAYM-DD1'", String.class));
        // an order not kept: 2001
        assertEquals("2001", code(post("/v1/payMentModel/closeDdxx", "{\"ddbh\":\"PAYM-DD9\"}", 2)));
    }

    // a card kept with its BIN's account kind, listed, bound and deleted; an unknown card neither bound nor deleted
    @Test
    void aUsersCardIsKeptListedBoundAndDeleted() {
        jdbc.update("insert into gx_yy_yhk_bin (yhkbin, zhlx) values ('9991234', '借记卡')");
        JSONObject card = new JSONObject().fluentPut("userid", "PAYM-U1").fluentPut("yhkh", "99912345678901").fluentPut("khrxm", "李四");
        assertEquals("0000", code(post("/v2/payMentModel/saveYhk", card, 1)));
        assertEquals("0001", code(post("/v2/payMentModel/saveYhk", new JSONObject().fluentPut("userid", "PAYM-U1"), 1)));

        JSONObject user = new JSONObject().fluentPut("userid", "PAYM-U1");
        JSONArray cards = post("/v2/payMentModel/queryYhk", user, 1).getJSONArray("data");
        assertEquals(1, cards.size());
        assertEquals("借记卡,0", cards.getJSONObject(0).getString("zhlx") + "," + cards.getJSONObject(0).getString("bdzt"));
        String yhkid = cards.getJSONObject(0).getString("yhkid");

        assertEquals("0000", code(post("/v2/payMentModel/bindYhk", user.clone().fluentPut("yhkid", yhkid), 1)));
        assertEquals("1", post("/v2/payMentModel/queryYhk", user, 1).getJSONArray("data").getJSONObject(0).getString("bdzt"));
        assertEquals("200715", code(post("/v2/payMentModel/bindYhk", user.clone().fluentPut("yhkid", "PAYM-NONE"), 1)));
        assertEquals("200715", code(post("/v2/payMentModel/queryYhk", new JSONObject().fluentPut("userid", "PAYM-U2"), 1)));

        assertEquals("0000", code(post("/v2/payMentModel/delYhk", user.clone().fluentPut("yhkid", yhkid), 1)));
        assertEquals("200715", code(post("/v2/payMentModel/delYhk", user.clone().fluentPut("yhkid", yhkid), 1)));
        assertEquals("200715", code(post("/v2/payMentModel/queryYhk", user, 1)));
    }

    // a user's node duty setting (saveRoleZrzdPz) kept once and read back (selectRoleZrzdPz); a user without one: none
    @Test
    void aUsersNodeDutySettingIsSavedOnceAndReadBack() {
        insertSignedInUser();
        assertEquals("0000", code(post("/v2/ykqjfModel/saveRoleZrzdPz", "{\"yhid\":\"PAYM-U1\"}", 2)));
        post("/v2/ykqjfModel/saveRoleZrzdPz", "{\"yhid\":\"PAYM-U1\"}", 2);
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_role_zrzd_pz where yhid = 'PAYM-U1'", Integer.class));
        JSONObject found = post("/v2/ykqjfModel/selectRoleZrzdPz", "{\"userGUid\":\"PAYM-U1\"}", 2);
        assertEquals("PAYM-U1", found.getJSONObject("data").getString("yhid"), found.toJSONString());
        // a user without one: none
        assertEquals(null, post("/v2/ykqjfModel/selectRoleZrzdPz", "{\"userGUid\":\"PAYM-U2\"}", 2).get("data"));
    }

    // an order of fee entries made, its payment asked of the payment platform (its stand-in, which answers unpaid), its
    // notice believed only as the platform answers; the orders listed (by payer: the user's own), the fees by payer
    @Test
    void anOrderOfFeeEntriesIsMadeAskedOfThePaymentPlatformAndStaysUnpaid() {
        insertSignedInUser();
        insertOwnApplication();
        insertFeeEntries();
        JSONObject order = JSON.parseObject("{\"jfxxid\":\"PAYM-JF1,PAYM-JF2\",\"ddbh\":\"PAYM-DD1\",\"ddly\":\"2\",\"userid\":\"PAYM-U1\",\"jffs\":\"2\"}");
        assertEquals("0000", code(post("/v2/payMentModel/checkDdxx", order, 2)));
        JSONObject made = post("/v2/payMentModel/generateDdxx", order, 2);
        assertEquals("0000,80.0", code(made) + "," + made.getJSONObject("data").getString("ddje"), made.toJSONString());
        // entries in an open order: 200723; an entry not kept: 20071
        assertEquals("200723", code(post("/v2/payMentModel/checkDdxx", order, 2)));
        assertEquals("20071", code(post("/v2/payMentModel/checkDdxx", "{\"jfxxid\":\"PAYM-JF9\"}", 2)));
        JSONObject pay = post("/v2/payMentModel/payRequest", "{\"ddbh\":\"PAYM-DD1\",\"fffs\":\"2\"}", 2);
        assertEquals("0000,PAYPAYM-DD1", code(pay) + "," + pay.getJSONObject("data").getString("dsfddbh"), pay.toJSONString());
        assertTrue(pay.getJSONObject("data").getString("url").contains("/estateplat-pay/cashier?ddbh=PAYM-DD1"));
        // the payment's notice: the platform knows the order unpaid: 200724, and it stays unpaid; an order not kept: 200713
        assertEquals("200724", code(post("/v2/payMentModel/paySuccess", "{\"ddbh\":\"PAYM-DD1\"}", 2)));
        assertEquals("0", jdbc.queryForObject("select jfzt from wct_jy_ddxx where ddbh = 'PAYM-DD1'", String.class));
        assertEquals("200713", code(post("/v2/payMentModel/payRequest", "{\"ddbh\":\"PAYM-DD9\",\"fffs\":\"2\"}", 2)));
        // a refund of it: the order is unpaid: 200730
        assertEquals("200730", code(administrator("/v2/managePaymentModel/confirmRefund", JSON.parseObject("{\"tksqxx\":\"退款\","
                + "\"jfxxid\":\"PAYM-JF1\",\"ddbh\":\"PAYM-DD1\",\"tkdh\":\"PAYM-TK1\",\"tkje\":80}"))));
        // the user's orders
        JSONObject list = post("/v2/payMentModel/selectJfDdxxtzList", "{}", 2);
        assertEquals("1,PAYM-DD1", list.getJSONObject("data").getString("totalNum") + ","
                + list.getJSONObject("data").getJSONArray("ddxxList").getJSONObject(0).getString("ddbh"), list.toJSONString());
        assertEquals(1, post("/v2/payMentModel/queryGxYyDdxx", "{}", 2).getJSONObject("data").getIntValue("totalNum"));
        // the orders by payer (v1): the payer's own; another user asking them by the payer's id: his own, none
        String byPayer = "{\"jfrdm\":\"PAYM-U1\"}";
        assertEquals("PAYM-DD1", post("/v1/payMentModel/queryGxYyDdxx", byPayer, 2).getJSONArray("data").getJSONObject(0).getString("ddbh"));
        assertEquals(0, JSON.parseObject(send("/v1/payMentModel/queryGxYyDdxx", EstateplatCalls.signedIn(jwtUtils, "PAYM-U2", 2), JSON.parse(byPayer))).getJSONArray("data").size());
        // the application's fees: the sum still to pay, the payer with the fee item's entries; none: 2001
        JSONObject detail = post("/v2/payMentModel/selectJfDdxxtzDetail", "{\"slbh\":\"PAYM-SL1\"}", 2).getJSONObject("data");
        JSONObject payer = detail.getJSONArray("jfrxx").getJSONObject(0);
        assertEquals("80.0,张三,2", detail.getJSONObject("djxx").getDoubleValue("jnhj") + "," + payer.getString("jfrmc") + ","
                + payer.getJSONArray("djsfxxList").getJSONObject(0).getJSONArray("jfxxList").size(), detail.toJSONString());
        assertEquals("2001", code(post("/v2/payMentModel/selectJfDdxxtzDetail", "{\"slbh\":\"PAYM-SL9\"}", 2)));
    }

    // paid only as the platform says: the test's own platform answers paid; the open orders of an application asked again
    // (缴费异常，同步) are marked paid with their fee entries, which then take no new order; the paid order's refund taken
    // by the platform (JyJfxxService.refund, confirmRefund) and its progress
    @Test
    void anApplicationsOpenOrderIsPaidOnceThePaymentPlatformSaysSo() throws Exception {
        insertSignedInUser();
        insertOwnApplication();
        HttpServer platform = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        platform.createContext("/pay", exchange -> {
            byte[] answer = "{\"code\":\"0000\",\"jfzt\":\"1\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        platform.start();
        insertFeeEntries();
        jdbc.update("insert into wct_jy_ddxx (ddbh, jfxxid, slbh, jfzt, ddzt, ddje) values ('PAYM-DD1', 'PAYM-JF1,PAYM-JF2', 'PAYM-SL1', '0', '1', 80)");
        Properties settings = new Properties();
        settings.setProperty("payment.platform.url", "http://localhost:" + platform.getAddress().getPort() + "/pay");
        AppConfig.setConfiguration(settings);
        try {
            JSONObject synced = post("/v2/payMentModel/synchronizeJfxx", "{\"slbh\":\"PAYM-SL1\"}", 2);
            assertEquals("0000,1", code(synced) + "," + synced.getJSONObject("data").getJSONArray("ddxxList").getJSONObject(0).getString("jfzt"),
                    synced.toJSONString());
            assertEquals(2, jdbc.queryForObject("select count(*) from wct_jy_jfxx where jfxxid like 'PAYM-%' and jfzt = '1'", Integer.class));
            assertEquals("20072", code(post("/v2/payMentModel/checkDdxx", "{\"jfxxid\":\"PAYM-JF1\"}", 2)));
            // the paid order's refund, prepared and taken by the platform: kept 退款中 with the order and its entries
            JSONObject refund = administrator("/v2/managePaymentModel/refund", JSON.parseObject("{\"ddbh\":\"PAYM-DD1\"}")).getJSONObject("data");
            assertEquals("PAYM-JF1,PAYM-JF2,80.0", refund.getString("jfxxid") + "," + refund.getString("tkje"), refund.toJSONString());
            refund.put("tksqxx", "退款");
            assertEquals("0000", code(administrator("/v2/managePaymentModel/confirmRefund", refund)));
            assertEquals("3,1", jdbc.queryForObject("select concat(d.jfzt, ',', t.tkzt) from wct_jy_ddxx d join wct_jy_tkxx t on t.ddbh = d.ddbh"
                    + " where d.ddbh = 'PAYM-DD1'", String.class));
            JSONObject progress = administrator("/v2/managePaymentModel/checkRefundProgress", JSON.parseObject("{\"ddbh\":\"PAYM-DD1\"}"));
            assertEquals("0000," + refund.getString("tkdh"), code(progress) + "," + progress.getJSONObject("data").getString("tkdh"));
            // an application without fee items: 200727
            assertEquals("200727", code(post("/v2/payMentModel/synchronizeJfxx", "{\"slbh\":\"PAYM-SL9\"}", 2)));
        } finally {
            platform.stop(0);
            settings.setProperty("payment.platform.url", "http://localhost:" + port + "/estateplat-pay");
            AppConfig.setConfiguration(settings);
        }
    }

    // the orders of an application asked of the one-card platform (cxddxx): an order it answers paid without its payer's
    // kind sets the fee records of that order's own payer kind, as kept with the order, and leaves the other payer's
    @Test
    void aQueriedOrderPaidSetsOnlyItsOwnPayersFeeRecords(@Autowired cn.syvatec.estateplat.olcommon.service.payment.YkqCxddxxService ykqCxddxxService)
            throws Exception {
        insertFiledApplication();
        HttpServer platform = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        platform.createContext("/", exchange -> {
            byte[] answer = "{\"head\":{\"statusCode\":\"0000\"},\"data\":[{\"ddbh\":\"PAYM-DD1\",\"jfzt\":\"2\"}]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        platform.start();
        try {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PAYM-J2', ?, '${host}/cxddxx', 'ykq.cxddxx.url', 'PAYMCX')", Constants.register_dwdm);
            jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PAYM-J2', ?, 'PAYMCX', 'host', ?)", Constants.register_dwdm,
                    "http://localhost:" + platform.getAddress().getPort());
            jdbc.update("insert into wct_jy_ddxx (ddbh, slbh, jfzt, ddzt, qlrlb) values ('PAYM-DD1', 'PAYM-SL1', '0', '1', '1'), ('PAYM-DD2', 'PAYM-SL1', '0', '1', '2')");
            jdbc.update("insert into wct_jy_sfssxx (sfssxxid, nwslbh, qlrlb, jfzt) values ('PAYM-SS1', 'PAYM-SL1', '1', '0'), ('PAYM-SS2', 'PAYM-SL1', '2', '0')");
            Map<?, ?> answer = ykqCxddxxService.cxddxx(new java.util.HashMap<>(Map.of("slbh", "PAYM-SL1")));
            assertEquals("0000", answer.get("code"), String.valueOf(answer));
            assertEquals("1,0", jdbc.queryForObject("select group_concat(jfzt order by qlrlb) from wct_jy_sfssxx where nwslbh = 'PAYM-SL1'", String.class));
        } finally {
            platform.stop(0);
        }
    }

    // a payment's notice of an unknown kind (v1 confirm): fail; the face comparison's upload (multipart) reaches the
    // controller, and with no RSA key set the comparison answers 0056
    @Test
    void aPaymentNoticeOfAnUnknownKindIsRefusedAndAFaceComparisonWithoutItsKeyAnswersItsFailure() {
        HttpHeaders xml = new HttpHeaders();
        xml.setContentType(MediaType.APPLICATION_XML);
        assertEquals("fail", rest.postForObject("/estateplat/api/v1/payMentModel/confirm",
                new HttpEntity<>("<xml><trade_type>pay.other</trade_type></xml>", xml), String.class));

        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("name", "张三");
        form.add("idCard", "110101199001011234");
        JSONObject answer = JSON.parseObject(rest.postForObject("/estateplat/api/compare", form, String.class));
        assertEquals("0056", answer.getJSONObject("head").getString("code"), answer.toJSONString());
    }

    // an order's payment state stays unpaid at the payment platform (hqjfztForDt by the platform's order number,
    // hqjfztForSc by the application); an unknown application: 2002; no number: 0001
    @Test
    void anOrdersPaymentStateStaysUnpaidAtThePaymentPlatform() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, onemapAccountid) values"
                + " ('PAYM-U1', 2, 'paym_user', '吴启宝', '320100199003070011', 'paym-onemap')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, ywxtslbh, qydm, slzt, createUserid, createDate) values"
                + " ('PAYM-S1', 'PAYM-SL1', 'PAYM-YW1', '320623', '2', 'PAYM-U1', now())");
        jdbc.update("insert into wct_jy_ddxx (ddbh, dsfddbh, jfzt, slbh, ywxtslbh, ddsj) values ('PAYM-DD1', 'PAYPAYM-DD1', '0', 'PAYM-SL1', 'PAYM-YW1', now())");
        jdbc.update("insert into bdc_xm (proid, bh, wwslbh, cjr, djyy, xmmc) values ('PAYM-X1', 'PAYM-YW1', 'PAYM-SL1', '受理员吴', '转移登记', '吴启宝转移登记')");
        jdbc.update("insert into bdc_sfxx (sfxxid, proid, hj, sfzt, jkr) values ('PAYM-F1', 'PAYM-X1', 80, '1', '吴启宝')");
        JSONObject order = post("/v2/sfssPayModel/hqjfztForDt", "{\"dsfddbh\":\"PAYPAYM-DD1\"}", 2);
        assertEquals("0000", code(order));
        assertEquals("0", order.getJSONObject("data").getString("jfzt"));
        JSONObject application = post("/v2/sfssPayModel/hqjfztForSc", "{\"wwslbh\":\"PAYM-SL1\"}", 2);
        assertEquals("未缴费", application.getJSONObject("data").getString("jfztmc"));
        assertEquals("0", jdbc.queryForObject("select jfzt from wct_jy_ddxx where ddbh = 'PAYM-DD1'", String.class));
        assertEquals("2002", code(post("/v2/sfssPayModel/hqjfztForSc", "{\"wwslbh\":\"PAYM-SL9\"}", 2)));
        assertEquals("0001", code(post("/v2/sfssPayModel/hqjfztForSc", "{}", 2)));
    }

    // Changzhou's batch fees (/rest/cqplsf/v1.0/tyjk): a fee application saved with the applications it pays for (saveSqxx:
    // state 16, a control row), their payment state changed with their bills (jfztxg), its way of paying set (jffsxg: cash
    // counts as paid); the way of paying of an application saved with no control row: 9999
    @Test
    void aBatchFeeApplicationIsSavedItsStateAndWayOfPayingChanged() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('PAYM-U1', 2, 'paym_p', '王五', '320000199001010031', 1)");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, slbhReverse, sqlx, sqlxmc, slzt, qlrmc, createUserid, createOrgId, createDate)"
                + " values ('PAYM-S1', 'PAYM-SL1', reverse('PAYM-SL1'), 'PAYM-LX', '转移登记', 1, '王五', 'PAYM-U1', 'PAYM-ORG', '2026-03-01 10:00:00')");
        jdbc.update("insert into wct_jy_jfxx (jfxxid, slbh, jfzt, ysje) values ('PAYM-JF1', 'PAYM-SL1', '0', 550)");
        JSONObject person = tokenHead(2);
        JSONObject saved = call("/estateplat/rest/cqplsf/v1.0/tyjk", person, "{\"method\":\"saveSqxx\",\"dsqxx\":{\"slbh\":\"PAYM-D1\",\"sqlx\":\"PAYM-LX\","
                + "\"sqxxly\":\"1\"},\"sqxx\":[{\"slbh\":\"PAYM-SL1\",\"sqid\":\"PAYM-S1\"}]}");
        assertEquals("0000", code(saved), saved.toJSONString());
        String sqid = jdbc.queryForObject("select sqid from gx_yy_sqxx where slbh = 'PAYM-D1' and slzt = 16", String.class);
        assertEquals("PAYM-SL1", jdbc.queryForObject("select yslbh from gx_yy_cqplsf_rel where slbh = 'PAYM-D1'", String.class));
        assertEquals("0000", code(call("/estateplat/rest/cqplsf/v1.0/tyjk", person, "{\"method\":\"jfztxg\",\"jfzt\":\"1\",\"sqxx\":[{\"slbh\":\"PAYM-SL1\","
                + "\"sqid\":\"PAYM-S1\"}]}")));
        assertEquals("1,1", jdbc.queryForObject("select concat(s.jfzt, ',', j.jfzt) from gx_yy_sqxx s join wct_jy_jfxx j on j.slbh = s.slbh"
                + " where s.sqid = 'PAYM-S1'", String.class));
        assertEquals("0000", code(call("/estateplat/rest/cqplsf/v1.0/tyjk", person, "{\"method\":\"jffsxg\",\"jffs\":\"2\",\"sqxx\":[{\"slbh\":\"PAYM-D1\","
                + "\"sqid\":\"" + sqid + "\"}]}")));
        assertEquals("2,1", jdbc.queryForObject("select concat(k.jffs, ',', s.jfzt) from gx_yy_sqxx_kz k join gx_yy_sqxx s on s.sqid = k.sqid"
                + " where k.sqid = ?", String.class, sqid));
        assertEquals("9999", code(call("/estateplat/rest/cqplsf/v1.0/tyjk", person, "{\"method\":\"jffsxg\",\"jffs\":\"2\",\"sqxx\":[{\"slbh\":\"PAYM-SL1\","
                + "\"sqid\":\"PAYM-S1\"}]}")));
    }

    // a Harbin application's utility accounts kept by its number (saveHaerbinSdqxx), then changed; no 受理编号: 0007,
    // nothing kept
    @Test
    void aHarbinApplicationsUtilityAccountsAreKeptByItsNumberThenChanged() {
        String path = "/estateplat/api/v2/HarbinSdqModel/saveHaerbinSdqxx";
        assertEquals("0000", code(call(path, tokenHead(2), "{\"slbh\":\"PAYM-SL1\",\"waterid\":\"W1\",\"sfgs\":\"1\"}")));
        assertEquals("0000", code(call(path, tokenHead(2), "{\"slbh\":\"PAYM-SL1\",\"waterid\":\"W2\",\"gasid\":\"G1\"}")));
        Map<String, Object> saved = jdbc.queryForMap("select * from gx_yy_sdq where slbh = 'PAYM-SL1'");
        assertEquals("W2", saved.get("waterid"));
        assertEquals("G1", saved.get("gasid"));
        assertEquals("0007", code(call(path, tokenHead(2), "{\"waterid\":\"W3\"}")));
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_sdq where slbh like 'PAYM-%'", Integer.class));
    }

    // an application's evaluation kept as the token's user (/api/pj/v3/save: without its stars 0001) and read back; an
    // evaluation's details asked without its key: 1011 (@CheckParam)
    @Test
    void evaluationIsSavedAsTheTokensUserAndRequiredDataIsChecked() {
        JSONObject head = tokenHead(2);
        assertEquals("0001", code(call("/estateplat/api/pj/v3/save", head, "{\"slbh\":\"PAYM-SLBH\",\"evaluate\":\"办理很快\"}")));
        assertEquals("0000", code(call("/estateplat/api/pj/v3/save", head, "{\"slbh\":\"PAYM-SLBH\",\"evaluate\":\"办理很快\",\"starLevel\":\"5\"}")));
        JSONObject evaluation = call("/estateplat/api/pj/v3/query", head, "{\"slbh\":\"PAYM-SLBH\"}").getJSONObject("data");
        assertEquals("5", evaluation.getString("starLevel"));
        assertEquals("PAYM-U1", evaluation.getString("evaluator"));
        JSONObject refused = call("/estateplat/api/v2.1/pjQueryModel/queryPjDetailById", head, "{}");
        assertEquals("1011", refused.getJSONObject("head").getString("code"));
        assertEquals("评价信息主键不能为空", refused.getJSONObject("head").getString("msg"));
    }

    /** The signed-in user PAYM-U1 (张三, a person of the app). */
    private void insertSignedInUser() {
        jdbc.update("insert into gx_yy_user (userGuid, onemapId, realName, lxDh, userZjid, userName, isValid)"
                + " values ('PAYM-U1', 'PAYM-OM1', '张三', '13900000031', '320102199001011234', '13900000031', 1)");
    }

    /** The application PAYM-SL1 of the region 320100. */
    private void insertOwnApplication() {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqdjlx, qydm) values ('PAYM-SQ1', 'PAYM-SL1', 'PAYM-LX', '320100')");
    }

    /** The fee entries of the application PAYM-SL1 (wct_jy_jfxx) and their fee item (wct_jy_djxx), for the payment's orders. */
    private void insertFeeEntries() {
        jdbc.update("insert into wct_jy_djxx (sfxxid, slbh, qlrmc, qlrlb, hj) values ('PAYM-SF1', 'PAYM-SL1', '张三', '1', 80)");
        jdbc.update("insert into wct_jy_jfxx (jfxxid, sfxxid, slbh, sfxmmc, sfje, jfzt) values ('PAYM-JF1', 'PAYM-SF1', 'PAYM-SL1', '登记费', 50, '0'),"
                + " ('PAYM-JF2', 'PAYM-SF1', 'PAYM-SL1', '工本费', 30, '0')");
    }

    /** The application PAYM-SL1, its transaction filed (jyid), and its holder. */
    private void insertFiledApplication() {
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, ywxtslbh, sqlx, zl, jyid, createUserid) values ('PAYM-SL1', 'PAYM-SQ1', 'PAYM-SL1',"
                + " '20004011', '南京市测试路2号', ?, 'PAYM-U1')", JYID);
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('PAYM-Q1', 'PAYM-SQ1', 'PAYM-SL1', '张三', '320102199001010011', '1')");
    }

    /** The registration's fee of 80 for the application PAYM-SL1 (a project of its own), its payer 张三; gives the project. */
    private String insertRegistrationFees() {
        String proid = "PAYM-XM" + UUID.randomUUID().toString().substring(0, 8);
        jdbc.update("insert into ycsl_xm (proid, xmbh, dwdm) values (?, 'PAYM-SL1', '320100')", proid);
        jdbc.update("insert into ycsl_sfxx (sfxxid, proid, qlrlx, hj, sfzt, skr) values ('PAYM-YSF1', ?, 'qlr', 80, '0', '登记中心')", proid);
        jdbc.update("insert into ycsl_sfxm (sfxmid, sfxxid, sfxmmc, ysje, ssje, sfxmdm) values ('PAYM-YSM1', 'PAYM-YSF1', '登记费', 80, 80, '1')");
        jdbc.update("insert into ycsl_gxr (gxrid, proid, gxrlx, gxrmc, gxrzjh) values ('PAYM-G1', ?, 'qlr', '张三', '320102199001010011')", proid);
        return proid;
    }

    /** The one-card platform (system ykq) at its stand-in, with an account, and its token interface. */
    private void insertOneCardPlatform() {
        String region = Constants.register_dwdm;
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PAYM-J1', ?, '${host}/token', 'ykq.token.key', 'ykq')", region);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jryhmc, jryhmm) values ('PAYM-J1', ?, 'ykq', 'host', ?, 'PAYM-YKQ', 'x')",
                region, "http://localhost:" + port + "/estateplat-ykq");
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('PAYM-J1', 'PAYM-J1', 'tokenDj3EventManagerImpl')");
    }

    /** The application PAYM-SL1 (hosted, its transaction filed), its holder, its fee of 80 and its taxes of 1500, at the one-card platform. */
    private void insertHostedApplication() {
        insertOneCardPlatform();
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, ywxtslbh, sqlx, bdcdyh, zl, sfsftg, jyid, createUserid) values ('PAYM-SL1', 'PAYM-SQ1',"
                + " 'PAYM-SL1', '20004011', 'PAYM-DY1', '南京市测试路1号', '1', ?, 'PAYM-U1')", FILING);
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlxdh, qlrlx) values ('PAYM-Q1', 'PAYM-SQ1', 'PAYM-SL1', '李四',"
                + " '320102199001010022', '13900000000', '1')");
        jdbc.update("insert into ycsl_xm (proid, xmbh, dwdm) values ('PAYM-XM1', 'PAYM-SL1', '320100')");
        jdbc.update("insert into ycsl_sfxx (sfxxid, proid, qlrlx, hj, sfzt) values ('PAYM-YSF1', 'PAYM-XM1', 'qlr', 80, '0')");
        jdbc.update("insert into ycsl_sfxm (sfxmid, sfxxid, sfxmmc, sfbz, ysje, ssje, sfxmdm) values ('PAYM-YSM1', 'PAYM-YSF1', '登记费', '登记费/80元', 80, 80, '1')");
        jdbc.update("insert into ycsl_gxr (gxrid, proid, gxrlx, gxrmc, gxrzjh) values ('PAYM-G1', 'PAYM-XM1', 'qlr', '李四', '320102199001010022')");
        jdbc.update("insert into wct_jy_hsxx (hsxxid, sqid, nsrsbh, nsrmc) values ('PAYM-HS1', 'PAYM-SQ1', '320102199001010022', '李四')");
        jdbc.update("insert into wct_jy_hsxxmx (hsxxmxid, hsxxid, ynse, pzxh) values ('PAYM-HM1', 'PAYM-HS1', 1500, 'PAYM-PZ1')");
    }

    private static String entry(JSONObject answer, String list) {
        JSONObject row = answer.getJSONObject("data").getJSONArray(list).getJSONObject(0);
        return row.getString("nwslbh") + "," + row.getString("hj");
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    /** The head carrying the token of the user PAYM-U1 in the role, alone. */
    private JSONObject tokenHead(int role) {
        return new JSONObject().fluentPut("access_token", EstateplatCalls.token(jwtUtils, "PAYM-U1", role));
    }

    /** Posts the data (JSON text) with the head to the full path. */
    private JSONObject call(String path, JSONObject head, String data) {
        return JSON.parseObject(EstateplatCalls.post(rest, path, head, JSON.parse(data)));
    }

    private String send(String path, JSONObject head, Object data) {
        return EstateplatCalls.post(rest, "/estateplat/api" + path, head, data);
    }

    /** Posts the data (JSON text) as the signed-in user PAYM-U1 in the role. */
    private JSONObject post(String path, String data, int role) {
        return post(path, JSON.parse(data), role);
    }

    private JSONObject post(String path, Object data, int role) {
        return JSON.parseObject(send(path, EstateplatCalls.signedIn(jwtUtils, "PAYM-U1", role), data));
    }

    /** A request of the system's administrator (role 1), whose jobs the refunds are. */
    private JSONObject administrator(String path, Object data) {
        return JSON.parseObject(send(path, new JSONObject().fluentPut("role", 1).fluentPut("access_token", EstateplatCalls.token(jwtUtils, "PAYM-U1", 1)), data));
    }
}
