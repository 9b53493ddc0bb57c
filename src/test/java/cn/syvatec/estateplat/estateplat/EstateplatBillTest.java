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
 * Issues 21/22, stop 37 (bill): billing and tax jobs on this test's own data (ids BILL-...): the tax systems' pushes of
 * an application's tax review and debit (Nantong's e-ticket at NtbtswStandIn: none issued), the registration's bill
 * package (BillStandIn: fees unpaid, no e-bill, payments' notices taken), the one-card fees and switches, Dangtu's fee
 * details, payments' notices, the e-invoice's rule, and Heihe's online payment of the registration's fees
 * (HeiheZxjfStandIn, unpaid until the payment platform's callback tells otherwise).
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
        jdbc.update("delete from gx_yy_sqxx_hq where slbh like 'BILL-%'");
        jdbc.update("delete from gx_yy_zd_dz where id like 'BILL-%'");
        jdbc.update("delete from ycsl_xm where xmbh like 'BILL-%'");
        jdbc.update("delete from ycsl_sfxx where sfxxid like 'BILL-%'");
        jdbc.update("delete from ycsl_sfxm where sfxmid like 'BILL-%'");
        jdbc.update("delete from ycsl_gxr where gxrid like 'BILL-%'");
        jdbc.update("delete from wct_jy_sqrxx where ywxtslbh like 'BILL-%' or sfssxxid in (select sfssxxid from wct_jy_sfssxx where nwslbh like 'BILL-%')");
        jdbc.update("delete from wct_jy_sfssxx where nwslbh like 'BILL-%'");
        jdbc.update("delete from wct_jy_djxx where ywxtslbh like 'BILL-%' or slbh like 'BILL-%' or sfxxid like 'BILL-%'");
        jdbc.update("delete from wct_jy_jfxx where ywxtslbh like 'BILL-%' or slbh like 'BILL-%' or jfxxid like 'BILL-%'");
        jdbc.update("delete from wct_jy_ddxx where ddbh like 'BILL-%'");
        jdbc.update("delete from gx_yy_ystzzt where slbh like 'BILL-%'");
        jdbc.update("delete from gx_yy_zd_sqlx where dm like 'BILL-%'");
        jdbc.update("delete from gx_yy_jkgl where id like 'BILL-%'");
        jdbc.update("delete from gx_yy_xtjr where id like 'BILL-%'");
        jdbc.update("delete from gx_yy_jksx where id like 'BILL-%'");
        jdbc.update("delete from jssw_rwjs where sjbh like 'BILL-%'");
        redisUtils.del("GX_YY_ZD_DZ:JSSWXT:SWZT");
        redisUtils.del("GX_YY_ZD_DZ:NTBTSW:SWZT");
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

    // the Jiangsu tax system's task of an application (tsSwxx: ZLFRWJS, kept by the stand-in) and its state (rwzt:
    // RWZT by the receipt number and the application's contract): not sent, fhm 1; received, fhm 0 and the application's
    // tax state 5; tsSwxx without slbh: 0007
    @Test
    void jiangsusTaxTaskIsSentAndItsStateAnswered() {
        insertApplication();
        jdbc.update("update gx_yy_sqxx set mmhth = 'BILL-HT1' where slbh = 'BILL-SL1'");
        String fhm = "/v2/queryJsswFcjyModel/rwzt";
        assertEquals("1", post(fhm, "{\"slbh\":\"BILL-SL1\"}").getJSONObject("data").getJSONArray("rwjshouseList").getJSONObject(0).getString("fhm"));
        assertEquals("0000", code(post("/v2/queryJsswFcjyModel/tsSwxx", "{\"slbh\":\"BILL-SL1\"}")));
        assertEquals("0", post(fhm, "{\"slbh\":\"BILL-SL1\"}").getJSONObject("data").getJSONArray("rwjshouseList").getJSONObject(0).getString("fhm"));
        assertEquals("5", jdbc.queryForObject("select swzt from gx_yy_sqxx where slbh = 'BILL-SL1'", String.class));
        assertEquals("0007", code(post("/v2/queryJsswFcjyModel/tsSwxx", "{}")));
    }

    // Nantong's tax system's pushes: a review state of the application's project (sendFcjyShztxx, NTBTSW:SWZT) and a
    // successful debit (tsSwdkkzt: state 3, the voucher as jyid, an approval record 扣款成功), whose e-ticket is not
    // issued (kjDzspxx 2001; an unknown application 2002); a failed debit or a push without its state: code 0
    @Test
    void nantongsTaxPushesKeepTheReviewAndTheDebitAndNoETicketIsIssued() {
        insertApplication();
        jdbc.update("update gx_yy_sqxx set xmid = 'BILL-XM1' where slbh = 'BILL-SL1'");
        jdbc.update("insert into gx_yy_zd_dz (id, sjly, sjdm, sjmc, dm, mc) values ('BILL-NT-2', 'NTBTSW:SWZT', '2', '审核通过', '2', '审核通过')");
        String state = "select concat(swzt, '/', coalesce(swshxx, ''), '/', jyid) from gx_yy_sqxx where slbh = 'BILL-SL1'";
        assertEquals("1", JSON.parseObject(postRaw("/v2/fcjy/sendFcjyShztxx", "{\"ythywid\":\"BILL-XM1\",\"shzt\":\"2\",\"shxx\":\"核税通过\"}")).getString("code"));
        assertEquals("2/核税通过/" + JYID, jdbc.queryForObject(state, String.class));
        assertEquals("0", JSON.parseObject(postRaw("/v2/fcjy/sendFcjyShztxx", "{\"ythywid\":\"BILL-XM1\"}")).getString("code"));
        String debit = "{\"ythywid\":\"BILL-XM1\",\"kkxx\":[{\"pzxh\":\"BILL-PZ1\",\"kkfhdm\":\"%s\",\"zrfcsfbz\":\"1\"}]}";
        assertEquals("0", JSON.parseObject(postRaw("/v2/fcjy/tsSwdkkzt", String.format(debit, "001"))).getString("code"));
        assertEquals("1", JSON.parseObject(postRaw("/v2/fcjy/tsSwdkkzt", String.format(debit, "000"))).getString("code"));
        assertEquals("3/核税通过/BILL-PZ1", jdbc.queryForObject(state, String.class));
        assertEquals("扣款成功", jdbc.queryForObject("select spxx from gx_yy_sqxx_spxx where slbh = 'BILL-SL1' and spzt = '3'", String.class));
        assertEquals("2001", code(post("/v2/queryNtbtswFcjyModel/kjDzspxx", "{\"slbh\":\"BILL-SL1\"}")));
        assertEquals("2002", code(post("/v2/queryNtbtswFcjyModel/kjDzspxx", "{\"slbh\":\"BILL-NONE\"}")));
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
        insertBillToken();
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

    // an application's one-card payment: its fees kept by payer kind (saveSfxxCommon) and read back unpaid
    // (querySfxxCommon), with their total (querySfssmxxx; unknown application 200211); the one-card payment and the pre-acceptance fee switched on and off (getYstzZt); cancelled, the
    // kept fees are gone; a holder's confirmation kept (updateSqxxHqSfqr: sfqr 1); an empty list or no slbh/qlrid: 0001
    @Test
    void anApplicationsOneCardFeesAreKeptReadAndClearedWithItsSwitches() {
        insertApplication();
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, sfzh, sfdy) values ('BILL-LX1', '转移登记', '0', '0')");
        jdbc.update("update gx_yy_sqxx set sqlx = 'BILL-LX1', sqdjlx = 'BILL-LX1' where slbh = 'BILL-SL1'");
        String fees = "[{\"slbh\":\"BILL-SL1\",\"qxdm\":\"320100\",\"qlrlx\":\"1\",\"qlrmc\":\"张三\",\"sfxmmc\":\"登记费\",\"ysje\":\"80\",\"qlrlxyjjehj\":\"80\"},"
                + "{\"slbh\":\"BILL-SL1\",\"qxdm\":\"320100\",\"qlrlx\":\"2\",\"qlrmc\":\"李四\",\"sfxmmc\":\"工本费\",\"ysje\":\"10\",\"qlrlxyjjehj\":\"10\"}]";
        assertEquals("0000", code(post("/v2/ykqjfModel/saveSfxxCommon", fees)));
        String slbh = "{\"slbh\":\"BILL-SL1\"}";
        JSONObject kept = post("/v2/ykqjfModel/querySfxxCommon", slbh).getJSONObject("data");
        assertEquals("80.0/10.0/未缴费", kept.getString("qlrHj") + "/" + kept.getString("ywrHj") + "/" + kept.getString("qlrJfztmc"), kept.toJSONString());
        assertEquals("登记费", kept.getJSONArray("qlrSfxxmxList").getJSONObject(0).getString("sfxmmc"));
        assertEquals("90.0", post("/v2/ykqjfModel/querySfssmxxx", slbh).getJSONObject("data").getJSONObject("sfxxmxInfo").getString("sfxxHj"));
        assertEquals("200211", code(post("/v2/ykqjfModel/querySfssmxxx", "{\"slbh\":\"BILL-NONE\"}")));
        for (String path : new String[]{"/v2/ykqjfModel/qyYkqjf", "/v2/ykqjfModel/qyYcsl", "/v2/ykqjfModel/qxYcsl"}) {
            assertEquals("0000", code(post(path, slbh)));
        }
        JSONObject switches = post("/v2/ykqjfModel/getYstzZt", slbh).getJSONObject("data");
        assertEquals("1/0", switches.getString("sfqyykq") + "/" + switches.getString("sfqyycsl"), switches.toJSONString());
        assertEquals("0000", code(post("/v2/ykqjfModel/cancelYkq", slbh)));
        assertEquals("0", post("/v2/ykqjfModel/getYstzZt", slbh).getJSONObject("data").getString("sfqyykq"));
        assertEquals("0.0", post("/v2/ykqjfModel/querySfxxCommon", slbh).getJSONObject("data").getString("qlrHj"));
        assertEquals("0001", code(post("/v2/ykqjfModel/saveSfxxCommon", "[]")));
        assertEquals("0001", code(post("/v2/ykqjfModel/qyYkqjf", "{}")));
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfqr) values ('BILL-Q1', 'BILL-SL1', '0')");
        assertEquals("0000", code(post("/v2/ykqjfModel/updateSqxxHqSfqr", "{\"slbh\":\"BILL-SL1\",\"qlrid\":\"BILL-Q1\"}")));
        assertEquals("1", jdbc.queryForObject("select sfqr from gx_yy_sqxx_hq where qlrid = 'BILL-Q1'", String.class));
        assertEquals("0001", code(post("/v2/ykqjfModel/updateSqxxHqSfqr", slbh)));
    }

    // Dangtu's fee details of an application (hqjfmxForDt) are the registration's fees, kept unpaid; no slbh: 0001; the
    // fee and tax state is pushed to the registration (pushdj: 010_currency's wwsq_jssfsszt takes it; no slbh: 0001)
    @Test
    void dangtusFeeDetailsAreTheRegistrationsFeesKeptUnpaid() {
        insertApplication();
        insertFees();
        JSONObject fees = post("/v2/sfssPayModel/hqjfmxForDt", "{\"slbh\":\"BILL-SL1\",\"qlrlx\":\"1\"}").getJSONObject("data");
        JSONObject fee = fees.getJSONArray("sfxxList").getJSONObject(0);
        assertEquals("张三/80.0/未缴费", fee.getString("jfrmc") + "/" + fee.getString("hj") + "/" + fees.getString("jfztmc"), fees.toJSONString());
        assertEquals("0", jdbc.queryForObject("select jfzt from wct_jy_sfssxx where nwslbh = 'BILL-SL1'", String.class));
        assertEquals("0001", code(post("/v2/sfssPayModel/hqjfmxForDt", "{\"qlrlx\":\"1\"}")));
        assertEquals("0000", code(post("/v2/sfssPayModel/pushdj", "{\"slbh\":\"BILL-SL1\"}")));
        assertEquals("0001", code(post("/v2/sfssPayModel/pushdj", "{}")));
    }

    // a payment's notices: the gateway's (frontBack) is believed only as the platform answers, unpaid, so the order stays
    // open, and its failure closes the order; ICBC's (return_code 0, a form POST) marks the order paid and passes it to the bill
    // package, which takes it (the fee entry pushed: tszt 1), as callbill does; a notice without its project: 200725; the
    // one-card platform's notice of an application (jfztTz): none without its state, partly paid 7, paid 1
    @Test
    void aPaymentsNoticesCloseOrPayTheOrderAndArePassedToTheBillPackage() {
        insertBillToken();
        jdbc.update("insert into wct_jy_jfxx (jfxxid, slbh, ywxtslbh, jfzt, sfxmmc, ysje) values ('BILL-JF1', 'BILL-SL1', 'BILL-SL1', '0', '登记费', 80)");
        jdbc.update("insert into wct_jy_djxx (sfxxid, slbh, ywxtslbh, ywh, qlrmc, hj, jfzt) values ('BILL-DJ1', 'BILL-SL1', 'BILL-SL1', 'BILL-XM1-1', '张三', 80, '0')");
        jdbc.update("insert into wct_jy_ddxx (ddbh, slbh, ywxtslbh, jfzt, ddzt, ddje, ddsj, jfxxid) values ('BILL-DD1', 'BILL-SL1', 'BILL-SL1', '0', '1', 80, now(), 'BILL-JF1'),"
                + " ('BILL-DD2', 'BILL-SL1', 'BILL-SL1', '0', '1', 80, now(), 'BILL-JF1')");
        String order = "select concat(jfzt, '/', ddzt) from wct_jy_ddxx where ddbh = ?";
        rest.getForObject("/estateplat/api/v2/payMentModel/frontBack?event=NOTIFY_ACQUIRE_SUCCESS&order_no=BILL-DD1&sno=BILL-SN1", String.class);
        assertEquals("0/1", jdbc.queryForObject(order, String.class, "BILL-DD1"));
        rest.getForObject("/estateplat/api/v1/payMentModel/frontBack?event=NOTIFY_ACQUIRE_FAIL&order_no=BILL-DD1", String.class);
        assertEquals("0/0", jdbc.queryForObject(order, String.class, "BILL-DD1"));
        rest.getForObject("/estateplat/api/v2/applyModel/HuaNanICBCCallBack?return_code=1&out_trade_no=BILL-DD2", String.class);
        assertEquals("0/1", jdbc.queryForObject(order, String.class, "BILL-DD2"));
        HttpHeaders form = new HttpHeaders();
        form.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        rest.postForObject("/estateplat/api/v2/applyModel/HuaNanICBCCallBack", new HttpEntity<>("return_code=0&out_trade_no=BILL-DD2", form), String.class);
        assertEquals("1/0", jdbc.queryForObject(order, String.class, "BILL-DD2"));
        assertEquals("1", jdbc.queryForObject("select tszt from wct_jy_jfxx where jfxxid = 'BILL-JF1'", String.class));
        jdbc.update("update wct_jy_jfxx set tszt = null where jfxxid = 'BILL-JF1'");
        String notice = "{\"merchant_order_no\":\"BILL-DD2\",\"proid\":\"BILL-XM1\",\"result\":\"200\",\"jfxxid\":\"BILL-JF1\"}";
        assertEquals("0000", code(post("/v2/bosssoftPayModel/callbill", new JSONObject().fluentPut("jsonStr", notice).toJSONString())));
        assertEquals("1", jdbc.queryForObject("select tszt from wct_jy_jfxx where jfxxid = 'BILL-JF1'", String.class));
        assertEquals("200725", code(post("/v2/bosssoftPayModel/callbill", new JSONObject().fluentPut("jsonStr", notice.replace("BILL-XM1", "")).toJSONString())));
        insertApplication();
        String jfzt = "select jfzt from gx_yy_sqxx where slbh = 'BILL-SL1'";
        for (String[] state : new String[][]{{"", null}, {"3", "7"}, {"2", "1"}}) {
            rest.getForObject("/estateplat/api/v2/ykqjfModel/jfztTz?ywxtslbh=BILL-SL1&qlrlb=1&jfzt=" + state[0], String.class);
            assertEquals(state[1], jdbc.queryForObject(jfzt, String.class));
        }
    }

    // an e-invoice (kp) is made only for a paid order of the application's fee entries: with the order unpaid the code
    // refuses before any outside call (9999 未查询到待开票订单信息); without nwslbh: 0001
    @Test
    void anInvoiceIsMadeOnlyForAPaidOrder() {
        jdbc.update("insert into wct_jy_jfxx (jfxxid, slbh, ywxtslbh, jfzt, sfxmmc, ysje) values ('BILL-JF1', 'BILL-SL1', 'BILL-SL1', '0', '登记费', 80)");
        jdbc.update("insert into wct_jy_ddxx (ddbh, slbh, ywxtslbh, jfzt, ddzt, ddje, jfxxid) values ('BILL-DD1', 'BILL-SL1', 'BILL-SL1', '0', '1', 80, 'BILL-JF1')");
        JSONObject refused = post("/v2/dzfpModel/kp", "{\"nwslbh\":\"BILL-SL1\"}").getJSONObject("head");
        assertEquals("9999/未查询到待开票订单信息", refused.getString("code") + "/" + refused.getString("msg"));
        assertEquals("0001", code(post("/v2/dzfpModel/kp", "{}")));
    }

    /** The bill system's token: the admin's rows naming the registration system's token service (WwsqQueryStandIn). */
    private void insertBillToken() {
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('BILL-J1', ?, '${host}/token', 'bill.token.key', 'dbbdcdj')", Constants.register_dwdm);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jryhmc) values ('BILL-J1', ?, 'dbbdcdj', 'host', ?, 'BILL-BDCDJ')",
                Constants.register_dwdm, "http://localhost:" + port + "/wwsq-query");
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('BILL-J1', 'BILL-J1', 'tokenDj3EventManagerImpl')");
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
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, EstateplatCalls.signedIn(jwtUtils, "BILL-U1", 1), JSON.parse(data)));
    }

    private String postRaw(String path, String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.postForObject("/estateplat/api" + path, new HttpEntity<>(body, headers), String.class);
    }
}
