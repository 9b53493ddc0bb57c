package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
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
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Issues 21/22, stop 36 (pay2): the one-card platform's fee details, orders, cancellation, terminal binding and card
 * payments, its tax hosting, and the tax platform's paid-tax query of a house, on this test's own data (ids PAY2-...):
 * an application PAY2-SL1 (hosted, its transaction filed) with its holder, its fees as the registration system keeps
 * them (ycsl_*) and its taxes; the platform's token and interfaces are interface rows pointing at its stand-in.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatPay2Test {

    private static final String FILING = "PAY2FW00000000000000000000000001";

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
        jdbc.update("delete from gx_yy_jkgl where id like 'PAY2-%'");
        jdbc.update("delete from gx_yy_xtjr where id like 'PAY2-%'");
        jdbc.update("delete from gx_yy_jksx where id like 'PAY2-%'");
        jdbc.update("delete from gx_yy_sqxx where slbh like 'PAY2-%'");
        jdbc.update("delete from gx_yy_qlr where slbh like 'PAY2-%'");
        jdbc.update("delete from gx_yy_sqxx_jkxx where slbh like 'PAY2-%'");
        jdbc.update("delete from wct_jy_ddxx where slbh like 'PAY2-%'");
        jdbc.update("delete from wct_jy_tkxx where slbh like 'PAY2-%'");
        jdbc.update("delete from ycsl_xm where proid like 'PAY2-%'");
        jdbc.update("delete from ycsl_sfxx where proid like 'PAY2-%'");
        jdbc.update("delete from ycsl_sfxm where sfxxid like 'PAY2-%'");
        jdbc.update("delete from ycsl_gxr where proid like 'PAY2-%'");
        jdbc.update("delete from wct_jy_hsxxmx where hsxxid in (select hsxxid from wct_jy_hsxx where sqid like 'PAY2-%')");
        jdbc.update("delete from wct_jy_hsxx where sqid like 'PAY2-%'");
        jdbc.update("delete from gx_yy_sqxx_sw where slbh like 'PAY2-%'");
        jdbc.update("delete from wct_jy_djxx where slbh like 'PAY2-%'");
        jdbc.update("delete from gx_yy_dg_yjjf where yhmc like 'PAY2-%'");
        jdbc.update("delete from wct_jy_sfssxx where nwslbh like 'PAY2-%'");
        jdbc.update("delete from wct_jy_sqrxx where sqrid like 'PAY2-%'");
    }

    // the fee details (hqjfmx, hqAllJfmx) are the registration system's fees of the application, unpaid; updateJkzt
    // keeps that the platform gave no payment code; without slbh the code's own check answers 1011
    @Test
    void theOneCardPlatformsFeeDetailsAreTheApplicationsFeesUnpaid() {
        insertApplication();
        jdbc.update("insert into gx_yy_sqxx_jkxx (jkid, slbh, jkzt, jksbm) values ('PAY2-JK1', 'PAY2-SL1', '1', 'PAY2-M')");
        for (String path : new String[]{"/v2/ykqjfModel/hqjfmx", "/v2/ykqjfModel/hqAllJfmx"}) {
            JSONObject fees = post(path, JSON.parseObject("{\"slbh\":\"PAY2-SL1\"}"));
            assertEquals("0", fees.getJSONObject("data").getString("jfzt"), fees.toJSONString());
            assertEquals(80.0, fees.getJSONObject("data").getDoubleValue("jnhj"), fees.toJSONString());
            assertEquals("李四", fees.getJSONObject("data").getString("qlrmc"));
        }
        assertEquals("0000", code(post("/v2/ykqjfModel/updateJkzt", JSON.parseObject("{\"slbh\":\"PAY2-SL1\"}"))));
        assertEquals("0", jdbc.queryForObject("select jkzt from gx_yy_sqxx_jkxx where jkid = 'PAY2-JK1'", String.class));
        assertEquals("1011", code(post("/v2/ykqjfModel/hqjfmx", new JSONObject())));
    }

    // an order is made at the admin's interface row (the application's state 5: ordered) and cancelled (the local
    // order's jfzt 4); cancelled again, the platform refuses: 200745
    @Test
    void anOrderIsMadeAtItsInterfaceRowAndCancelledOnce() {
        insertApplication();
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PAY2-J2', ?, '${host}/scdd', 'ykq.scdd.url', 'ykq')", Constants.register_dwdm);
        JSONObject order = post("/v2/ykqjfModel/scdd", JSON.parseObject("{\"slbh\":\"PAY2-SL1\",\"qlrlb\":\"1\"}"));
        assertEquals("未缴费", order.getJSONArray("data").getJSONObject(0).getString("jfztmc"), order.toJSONString());
        assertEquals("5", jdbc.queryForObject("select jfzt from gx_yy_sqxx where slbh = 'PAY2-SL1'", String.class));
        jdbc.update("insert into wct_jy_ddxx (ddbh, slbh, sqid, jfzt, ddzt) values ('PAY2-DD1', 'PAY2-SL1', 'PAY2-SQ1', '0', '1')");
        JSONObject cancel = JSON.parseObject("{\"slbh\":\"PAY2-SL1\",\"qlrmcList\":\"李四\"}");
        assertEquals("0000", code(post("/v2/ykqjfModel/qxdd", cancel)));
        assertEquals("4", jdbc.queryForObject("select jfzt from wct_jy_ddxx where ddbh = 'PAY2-DD1'", String.class));
        assertEquals("200745", code(post("/v2/ykqjfModel/qxdd", cancel)));
    }

    // a refund of an application kept as paid is asked for its order: the platform knows it unpaid, so the refund is
    // kept as failed (200730, wct_jy_tkxx tkzt 3), and so is its state; without a refund the state is not asked: 200732
    @Test
    void aRefundOfAnOrderThePlatformKnowsUnpaidFails() {
        insertApplication();
        JSONObject slbh = JSON.parseObject("{\"slbh\":\"PAY2-SL1\"}");
        assertEquals("200732", code(post("/v2/ykqjfModel/tkztcx", slbh)));
        jdbc.update("update gx_yy_sqxx set jfzt = '1' where slbh = 'PAY2-SL1'");
        jdbc.update("insert into wct_jy_ddxx (ddbh, slbh, sqid, jfzt, ddzt) values ('PAY2-DD1', 'PAY2-SL1', 'PAY2-SQ1', '1', '1')");
        assertEquals("200730", code(post("/v2/ykqjfModel/tk", slbh)));
        assertEquals("3", jdbc.queryForObject("select tkzt from wct_jy_tkxx where slbh = 'PAY2-SL1'", String.class));
        JSONObject state = post("/v2/ykqjfModel/tkztcx", slbh);
        assertEquals("退款失败", state.getJSONObject("data").getString("tkztmc"), state.toJSONString());
    }

    // a terminal is bound once (again: 610011, the platform's 513); the card, aggregated and make-up payments stay unpaid
    @Test
    void aTerminalIsBoundOnceAndTheCardPaymentsStayUnpaid() {
        insertTokenRows();
        JSONObject terminal = new JSONObject().fluentPut("zdh", "PAY2-" + UUID.randomUUID()).fluentPut("yhid", "PAY2-U1");
        JSONObject bound = post("/v2/ykqjfModel/zrzdbd", terminal);
        assertEquals("1", bound.getJSONObject("data").getString("bdzt"), bound.toJSONString());
        assertEquals("610011", code(post("/v2/ykqjfModel/zrzdbd", terminal)));
        for (String path : new String[]{"/v2/ykqjfModel/yhkjf", "/v2/ykqjfModel/jhzf", "/v2/ykqjfModel/bdjy"}) {
            JSONObject paid = post(path, JSON.parseObject("{\"nwslbh\":\"PAY2-SL1\",\"je\":\"80\"}"));
            assertEquals("1", paid.getJSONObject("data").getJSONObject("data").getString("jfzt"), path + paid.toJSONString());
        }
    }

    // the tax hosting answers the hosted application's sub-account, payer and taxes, nothing paid in, at both of its
    // interface rows; an application unknown to this program: 200211 (the code's own check), the platform's 0001
    @Test
    void theTaxHostingAnswersAHostedApplicationsSubAccount() {
        insertApplication();
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm, sfxytoken) values ('PAY2-J3', ?, '${host}/sftg/cxjkxx?token=', 'sftg.cxjkxx.url', 'ykq', '1')", Constants.register_dwdm);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PAY2-J4', ?, '${host}/queryYkqJkxx', 'ykq.queryYkqJkxx.url', 'ykq')", Constants.register_dwdm);
        JSONObject hosted = post("/v2/sftj/cxjkxx", JSON.parseObject("{\"slbhs\":[\"PAY2-SL1\"]}"));
        JSONObject payment = hosted.getJSONObject("data").getJSONArray("jkxx").getJSONObject(0).getJSONArray("jkxxmx").getJSONObject(0);
        assertEquals("1500.00", payment.getString("sfze"), hosted.toJSONString());
        assertEquals("0", payment.getString("sjje"));
        assertEquals("李四", payment.getString("jkrxm"));
        JSONObject one = post("/v2/ykqjfModel/queryYkqJkxx", JSON.parseObject("{\"slbh\":\"PAY2-SL1\"}"));
        assertEquals(payment.getString("zzh"), one.getJSONObject("data").getString("zzh"), one.toJSONString());
        assertEquals("200211", code(post("/v2/sftj/cxjkxx", JSON.parseObject("{\"slbhs\":[\"PAY2-NONE\"]}"))));
        assertEquals("0001", code(post("/v2/ykqjfModel/queryYkqJkxx", JSON.parseObject("{\"slbh\":\"PAY2-NONE\"}"))));
    }

    // a house's paid taxes (xcwszt) by its transaction's uuid (32 characters) or by its house number: unpaid; a
    // transaction that no application holds gets no answer from the tax platform: 200733
    @Test
    void aHousesPaidTaxesAreAskedAtTheTaxPlatform() {
        insertApplication();
        for (String fybh : new String[]{FILING, "PAY2-FY1"}) {
            JSONObject taxes = post("/v2/queryModel/xcwszt", new JSONObject().fluentPut("fybh", fybh));
            assertEquals("0", taxes.getJSONObject("data").getString("sfws"), taxes.toJSONString());
        }
        assertEquals("200733", code(post("/v2/queryModel/xcwszt", new JSONObject().fluentPut("fybh", FILING.replace('1', '2')))));
    }

    // a house transaction's taxes due (fcjyyjklb) are the taxes declared for the application (gx_yy_sqxx_sw), fetched
    // through the platform's rows and kept (wct_jy_hsxx, jsfs 2); an item's payment code (fcjyjkewmhq) is the e-ticket the
    // tax system gives, kept; its result (fcjyjkjgcx) unpaid (local jkzt 0); an item not of the application: 0001, an
    // application without declared taxes: 0056 (the platform refuses)
    @Test
    void aHouseTransactionsTaxesAreFetchedAndTheirPaymentCodeIsKeptUnpaid() {
        insertApplication();
        String region = Constants.register_dwdm;
        for (String job : new String[]{"queryfcjyyjklist", "getfcjyewmjkxx", "queryewmjkxx"}) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm, sfxytoken) values (?, ?, ?, ?, 'ykq', '1')",
                    "PAY2-" + job, region, "${host}/swxt/" + job + "?token=", "swxt." + job + ".url");
            jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values (?, ?, 'ykqSwxtServiceImpl')", "PAY2-" + job, "PAY2-" + job);
        }
        jdbc.update("insert into gx_yy_sqxx_sw (guid, slbh, sqid, zsswjgDm, nsrsbh, nsrmc, ynse, zsxmDm, cjsj) values ('PAY2-SW1',"
                + " 'PAY2-SL1', 'PAY2-SQ1', '13201000000', '320102199001010022', '李四', 1500, '10119', now())");
        JSONObject due = post("/v2/jsswFcjyModel/fcjyyjklb", JSON.parseObject("{\"slbh\":\"PAY2-SL1\"}"));
        JSONObject tax = due.getJSONObject("data").getJSONArray("fcjyyjklbList").getJSONObject(0);
        assertEquals("1500.0", tax.getString("ybtse"), due.toJSONString());
        JSONObject item = new JSONObject().fluentPut("slbh", "PAY2-SL1").fluentPut("hsxxmxid", tax.getString("hsxxmxid"));
        JSONObject code = post("/v2/jsswFcjyModel/fcjyjkewmhq", item);
        assertEquals("1500.0", code.getJSONObject("data").getString("kkje"), code.toJSONString());
        assertEquals(code.getJSONObject("data").getString("dzsphm"), jdbc.queryForObject("select dzsphm from wct_jy_hsxxmx where hsxxmxid = ?", String.class, tax.getString("hsxxmxid")));
        assertEquals("1", post("/v2/jsswFcjyModel/fcjyjkjgcx", item).getJSONObject("data").getString("jkzt"));
        assertEquals("0", jdbc.queryForObject("select jkzt from wct_jy_hsxxmx where hsxxmxid = ?", String.class, tax.getString("hsxxmxid")));
        assertEquals("0001", code(post("/v2/jsswFcjyModel/fcjyjkewmhq", item.fluentPut("hsxxmxid", "PAY2-HM9"))));
        assertEquals("0056", code(post("/v2/jsswFcjyModel/fcjyyjklb", JSON.parseObject("{\"slbh\":\"PAY2-NONE\"}"))));
    }

    // stop 36 (pay2, follow-up): the platform's order list of applications (selectJfDdxxtzList: the kept order, active,
    // its number as the registration's) and a payer's payment identification codes (cxJfsbm; without zjh: 0001)
    @Test
    void theOrdersAndPaymentCodesOfAnApplicationAreThePlatforms() {
        insertApplication();
        jdbc.update("insert into wct_jy_ddxx (ddbh, slbh, sqid, jfzt, ddzt, ddje, ddsj) values ('PAY2-DD1', 'PAY2-SL1', 'PAY2-SQ1', '0', '1', 80, now())");
        jdbc.update("insert into wct_jy_djxx (sfxxid, slbh, qlrmc, hj, jfzt, jfsbm) values ('PAY2-DJ1', 'PAY2-SL1', '李四', 80, '0', 'PAY2-JFSBM1')");
        JSONObject orders = post("/v2/ykqjfModel/selectJfDdxxtzList", java.util.List.of("PAY2-SL1"));
        JSONObject order = orders.getJSONArray("data").getJSONObject(0);
        assertEquals("PAY2-DD1/PAY2-SL1/激活", order.getString("ddbh") + "/" + order.getString("ywxtslbh") + "/" + order.getString("ddztMc"), orders.toJSONString());
        JSONObject payer = JSON.parseObject("{\"slbh\":\"PAY2-SL1\",\"sqrmc\":\"李四\",\"zjh\":\"320102199001010022\"}");
        assertEquals("[\"PAY2-JFSBM1\"]", post("/v2/ykqjfModel/cxJfsbm", payer).getJSONArray("data").toJSONString());
        payer.remove("zjh");
        assertEquals("0001", code(post("/v2/ykqjfModel/cxJfsbm", payer)));
    }

    // a bank's monthly statement is made once (again: 61008), its batch bill opened once (again:
    // 61007) and its state is unpaid; an unknown statement has no bill: 0007
    @Test
    void aMonthlyStatementIsMadeOnceAndItsBatchBillStaysUnpaid() {
        insertTokenRows();
        JSONObject month = JSON.parseObject("{\"yhmc\":\"PAY2-银行\",\"qxdm\":\"320100\",\"dbqssj\":\"2026-01-01\",\"dbjssj\":\"2026-01-31\",\"jfzt\":\"0\"}");
        JSONObject statement = post("/v2/sfssPayModel/scyjdh", month);
        String yjdh = statement.getJSONObject("data").getString("yjdh");
        assertEquals("320100", jdbc.queryForObject("select qxdm from gx_yy_dg_yjjf where yhmc = 'PAY2-银行' and yjdh = ?", String.class, yjdh), statement.toJSONString());
        assertEquals("61008", code(post("/v2/sfssPayModel/scyjdh", month)));
        JSONObject bill = post("/v2/ykqjfModel/plkd", new JSONObject().fluentPut("yjdh", yjdh));
        assertEquals(bill.getJSONObject("data").getString("jksbm"), jdbc.queryForObject("select jksbm from gx_yy_dg_yjjf where yjdh = ?", String.class, yjdh));
        assertEquals("61007", code(post("/v2/ykqjfModel/plkd", new JSONObject().fluentPut("yjdh", yjdh))));
        assertEquals("1", post("/v2/ykqjfModel/plkdjfztcx", new JSONObject().fluentPut("yjdh", yjdh)).getJSONObject("data").getString("jfzt"));
        assertEquals("0007", code(post("/v2/ykqjfModel/plkdjfztcx", new JSONObject().fluentPut("yjdh", "PAY2-NONE"))));
    }

    // an application's tax receipts are pushed for the treasury and its payment identification code kept (tsjkmx: jkzt
    // 1); an application without fee records pushes nothing: 2001; its invoice (dzfpmx) waits for payment: 80113
    @Test
    void theTaxReceiptsArePushedAndTheInvoiceWaitsForPayment() {
        insertApplication();
        jdbc.update("insert into wct_jy_sfssxx (sfssxxid, nwslbh, qlrlb, jfzt) values ('PAY2-SF1', 'PAY2-SL1', '1', '0')");
        jdbc.update("insert into wct_jy_sqrxx (sqrid, sfssxxid, sqrmc) values ('PAY2-SR1', 'PAY2-SF1', '李四')");
        jdbc.update("update wct_jy_hsxx set sfssxxid = 'PAY2-SF1', swjgdm = '13201000000', sphm = 'PAY2-SP1' where hsxxid = 'PAY2-HS1'");
        assertEquals("0000", code(post("/v2/ykqjfModel/tsjkmx", JSON.parseObject("{\"slbh\":\"PAY2-SL1\"}"))));
        assertEquals("1", jdbc.queryForObject("select jkzt from gx_yy_sqxx_jkxx where slbh = 'PAY2-SL1' and jksbm like 'JK%'", String.class));
        assertEquals("2001", code(post("/v2/ykqjfModel/tsjkmx", JSON.parseObject("{\"slbh\":\"PAY2-NONE\"}"))));
        assertEquals("80113", code(post("/v2/ykqjfModel/dzfpmx", JSON.parseObject("{\"slbh\":\"PAY2-SL1\",\"qlrlx\":\"1\",\"qlrmcList\":\"李四\"}"))));
    }

    // the taxes and fees paid together (fcjydjkxxhq through hqsftjjkxx) are the holder's declared taxes, not yet
    // debited; an application without holders gets none: 200743
    @Test
    void theTaxesPaidTogetherAreTheHoldersDeclaredTaxesNotDebited() {
        insertApplication();
        jdbc.update("insert into gx_yy_sqxx_sw (guid, slbh, sqid, zsswjgDm, nsrsbh, nsrmc, ynse, cjsj) values ('PAY2-SW1', 'PAY2-SL1', 'PAY2-SQ1',"
                + " '13201000000', '320102199001010022', '李四', '1500', now())");
        JSONObject grid = post("/v2/queryJsswFcjyModel/fcjydjkxxhq", JSON.parseObject("{\"slbh\":\"PAY2-SL1\"}")).getJSONObject("data")
                .getJSONArray("fcjydjkxxhqList").getJSONObject(0);
        assertEquals("1500.0/1", grid.getString("hjse") + "/" + grid.getJSONObject("jkxxgridlb").getJSONArray("jkxx").getJSONObject(0).getString("kkfhm"), grid.toJSONString());
        assertEquals("200743", code(post("/v2/queryJsswFcjyModel/fcjydjkxxhq", JSON.parseObject("{\"slbh\":\"PAY2-NONE\"}"))));
    }

    /** The one-card platform (system ykq) at its stand-in, with an account, and its token interface. */
    private void insertTokenRows() {
        String region = Constants.register_dwdm;
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PAY2-J1', ?, '${host}/token', 'ykq.token.key', 'ykq')", region);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jryhmc, jryhmm) values ('PAY2-J1', ?, 'ykq', 'host', ?, 'PAY2-YKQ', 'x')",
                region, "http://localhost:" + port + "/estateplat-ykq");
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('PAY2-J1', 'PAY2-J1', 'tokenDj3EventManagerImpl')");
    }

    /** The application PAY2-SL1 (hosted, its transaction filed), its holder, its fee of 80 and its taxes of 1500. */
    private void insertApplication() {
        insertTokenRows();
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, ywxtslbh, sqlx, bdcdyh, zl, sfsftg, jyid, createUserid) values ('PAY2-SL1', 'PAY2-SQ1',"
                + " 'PAY2-SL1', '20004011', 'PAY2-DY1', '南京市测试路1号', '1', ?, 'PAY2-U1')", FILING);
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlxdh, qlrlx) values ('PAY2-Q1', 'PAY2-SQ1', 'PAY2-SL1', '李四',"
                + " '320102199001010022', '13900000000', '1')");
        jdbc.update("insert into ycsl_xm (proid, xmbh, dwdm) values ('PAY2-XM1', 'PAY2-SL1', '320100')");
        jdbc.update("insert into ycsl_sfxx (sfxxid, proid, qlrlx, hj, sfzt) values ('PAY2-YSF1', 'PAY2-XM1', 'qlr', 80, '0')");
        jdbc.update("insert into ycsl_sfxm (sfxmid, sfxxid, sfxmmc, sfbz, ysje, ssje, sfxmdm) values ('PAY2-YSM1', 'PAY2-YSF1', '登记费', '登记费/80元', 80, 80, '1')");
        jdbc.update("insert into ycsl_gxr (gxrid, proid, gxrlx, gxrmc, gxrzjh) values ('PAY2-G1', 'PAY2-XM1', 'qlr', '李四', '320102199001010022')");
        jdbc.update("insert into wct_jy_hsxx (hsxxid, sqid, nsrsbh, nsrmc) values ('PAY2-HS1', 'PAY2-SQ1', '320102199001010022', '李四')");
        jdbc.update("insert into wct_jy_hsxxmx (hsxxmxid, hsxxid, ynse, pzxh) values ('PAY2-HM1', 'PAY2-HS1', 1500, 'PAY2-PZ1')");
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    private JSONObject post(String path, Object data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, EstateplatCalls.signedIn(jwtUtils, "PAY2-U1", 1), data));
    }
}
