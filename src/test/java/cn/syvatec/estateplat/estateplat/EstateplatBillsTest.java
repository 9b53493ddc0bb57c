package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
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
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The bills of an application's fees, on this test's own data (ids BILLS-...): the e-invoices and e-bills issued once the
 * registration's fee is paid (the registration takes the payment's notice at 010_currency's wwsq_jssfsszt, and the
 * stand-ins issue the fee's PDF), the e-invoice's rule, the bill package's fees, orders, payments' notices and limits
 * (BillStandIn), the monthly bills of banks and of the online fees, and the bank's statistics and fee ledgers exported.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatBillsTest {

    private static final String API = "/estateplat/api/v2/";
    private static final String PAYER = "钱票据";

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
        jdbc.update("delete from wct_jy_sqrxx where sqrid like 'BILLS-%' or ywxtslbh like 'BILLS-%'"
                + " or sfssxxid in (select sfssxxid from wct_jy_sfssxx where nwslbh like 'BILLS-%')");
        jdbc.update("delete from wct_jy_jfxx where yjdh in (select yjdh from gx_yy_sqxx_yjjl_rel where slbh like 'BILLS-%')");
        for (String table : new String[] {"wct_jy_sfssxx where sfssxxid", "wct_jy_sfssxx where nwslbh", "wct_jy_djxx where ywxtslbh", "wct_jy_djxx where slbh",
                "wct_jy_djxx where sfxxid", "wct_jy_jfxx where ywxtslbh", "wct_jy_jfxx where slbh", "wct_jy_jfxx where jfxxid", "wct_jy_ddxx where ddbh",
                "gx_yy_user where userGuid", "gx_yy_organize where orgId", "gx_yy_belong_role_rel where id", "gx_yy_sqxx where sqid", "gx_yy_sqxx where slbh",
                "gx_yy_qlr where slbh", "gx_yy_fjxx where sqid", "gx_yy_fjxm where sqid", "gx_yy_sqxx_yjjl_rel where slbh", "gx_yy_dg_yjjf where yjdh",
                "gx_yy_dg_yjjf where yhmc", "bdc_xm where proid", "bdc_sfxx where sfxxid", "bdc_sfxm where sfxmid", "bdc_dyaq where qlid",
                "ycsl_xm where xmbh", "ycsl_sfxx where sfxxid", "ycsl_sfxm where sfxmid", "ycsl_gxr where gxrid", "gx_yy_jkgl where id", "gx_yy_xtjr where id",
                "gx_yy_jksx where id", "gx_yy_rz where czrid"}) {
            jdbc.update("delete from " + table + " like 'BILLS-%'");
        }
    }

    // an application's e-invoice (dzfpxz, the registration's interface wwsq.query.fsdzfpxz.url): none while its fee is
    // unpaid (0004); once paid, its picture; without the payer: 1011
    @Test
    void anApplicationsInvoiceIsDownloadedOnceItsFeeIsPaid() {
        insertRegistrationsFee();
        String asked = "{\"wwslbh\":\"BILLS-SL1\",\"kpyh\":\"" + PAYER + "\",\"xzqydm\":\"BILLS-QY\"}";
        JSONObject unpaid = post("/v2/dzfpModel/dzfpxz", asked, 2);
        assertEquals("0004", code(unpaid));
        assertNull(unpaid.getJSONObject("data").get("base64"));
        paid();
        JSONObject invoice = post("/v2/dzfpModel/dzfpxz", asked, 2);
        assertEquals("0000", code(invoice));
        String png = invoice.getJSONObject("data").getString("base64");
        assertTrue(png.startsWith("data:image/png;base64,"));
        assertEquals("PNG", new String(Base64.getDecoder().decode(png.substring(22)), 1, 3, StandardCharsets.US_ASCII));
        assertEquals("1011", code(post("/v2/dzfpModel/dzfpxz", "{\"wwslbh\":\"BILLS-SL1\",\"xzqydm\":\"BILLS-QY\"}", 2)));
    }

    // a payer's e-bill (dzpjhq, wwsq.query.dzpjhq.url): none while unpaid; once paid, shown and downloaded as its PDF
    @Test
    void aPayersEBillIsShownAndDownloadedOnceItsFeeIsPaid() {
        insertRegistrationsFee();
        String asked = "{\"nwslbh\":\"BILLS-NW1\",\"qlrmc\":\"" + PAYER + "\",\"pjzl\":\"1\",\"xzqydm\":\"BILLS-QY\"}";
        JSONObject unpaid = post("/v2/dzfpModel/dzpjhq", asked, 2);
        assertEquals("0000", code(unpaid));
        assertEquals(0, unpaid.getJSONArray("data").size());
        paid();
        JSONArray bills = post("/v2/dzfpModel/dzpjhq", asked, 2).getJSONArray("data");
        assertEquals(1, bills.size());
        assertEquals("电子票据BILLS-FP1.pdf", bills.getJSONObject(0).getString("mc"));
        JSONObject file = bills.getJSONObject(0).getJSONArray("fjXmModuleList").getJSONObject(0).getJSONArray("fjList").getJSONObject(0);
        assertTrue(file.getString("imgurl").startsWith("data:image/png;base64,"));
        ResponseEntity<byte[]> pdf = rest.getForEntity("/estateplat/api/v2/dzfpModel/dzpjhq/download?fjid=" + file.getString("fjid"), byte[].class);
        assertEquals(MediaType.APPLICATION_PDF, pdf.getHeaders().getContentType());
        assertEquals("%PDF", new String(pdf.getBody(), 0, 4, StandardCharsets.US_ASCII));
        // another payer's bill: none; no request: 0001
        assertEquals(0, post("/v2/dzfpModel/dzpjhq", asked.replace(PAYER, "孙别人"), 2).getJSONArray("data").size());
        assertEquals("0001", code(post("/v2/dzfpModel/dzpjhq", "{}", 2)));
    }

    // the one-card platform's invoices of an application (dzfpmxAll): none while unpaid; once paid, kept as its
    // attachments; an unknown application: 200211
    @Test
    void thePlatformsInvoicesOfAnApplicationAreKeptOnceItsFeeIsPaid() {
        insertRegistrationsFee();
        JSONObject unpaid = post("/v2/ykqjfModel/dzfpmxAll", "{\"slbh\":\"BILLS-SL1\"}", 2);
        assertEquals("0000", code(unpaid));
        assertEquals(0, unpaid.getJSONObject("data").getJSONArray("fjxxList").size());
        paid();
        JSONObject invoices = post("/v2/ykqjfModel/dzfpmxAll", "{\"slbh\":\"BILLS-SL1\"}", 2);
        assertEquals("BILLS-FP1", invoices.getJSONObject("data").getString("dzpjph"));
        JSONArray files = invoices.getJSONObject("data").getJSONArray("fjxxList");
        assertEquals(1, files.size());
        assertEquals("BILLS-FP1.pdf", files.getJSONObject(0).getString("fjmc"));
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_fjxx where sqid = 'BILLS-S1' and fjid = ?", Integer.class,
                files.getJSONObject(0).getString("fjid")));
        assertEquals("200211", code(post("/v2/ykqjfModel/dzfpmxAll", "{\"slbh\":\"BILLS-SL9\"}", 2)));
    }

    // the platform's invoice kept as the payer's attachment of the application (createDzfpToFj) once the fee is paid
    @Test
    void thePlatformsInvoiceIsKeptAsThePayersApplicationsAttachmentOnceItsFeeIsPaid() {
        insertRegistrationsFee();
        jdbc.update("insert into wct_jy_sfssxx (sfssxxid, xmid, qlrlb, nwslbh, jfzt) values ('BILLS-SS1', 'BILLS-X1', '1', 'BILLS-SL1', '0')");
        jdbc.update("insert into wct_jy_sqrxx (sqrid, sqid, qlrlb, sqrmc, sfssxxid) values ('BILLS-R1', 'BILLS-S1', '1', ?, 'BILLS-SS1')", PAYER);
        // none issued: the platform's refusal, as the controller answers any that is no BusinessException
        assertEquals("9999", code(post("/v2/ykqjfModel/createDzfpToFj", "{\"slbh\":\"BILLS-SL1\"}", 2)));
        paid();
        assertEquals("0000", code(post("/v2/ykqjfModel/createDzfpToFj", "{\"slbh\":\"BILLS-SL1\"}", 2)));
        assertEquals("BILLS-FP1.pdf", jdbc.queryForObject("select fjmc from gx_yy_fjxx where sqid = 'BILLS-S1' and fjlx = '202007262'", String.class));
        assertEquals("0001", code(post("/v2/ykqjfModel/createDzfpToFj", "{}", 2)));
    }

    // an e-invoice (kp) is made only for a paid order of the application's fee entries: with the order unpaid the code
    // refuses before any outside call (9999 未查询到待开票订单信息); without nwslbh: 0001
    @Test
    void anInvoiceIsMadeOnlyForAPaidOrder() {
        jdbc.update("insert into wct_jy_jfxx (jfxxid, slbh, ywxtslbh, jfzt, sfxmmc, ysje) values ('BILLS-JF1', 'BILLS-SL1', 'BILLS-SL1', '0', '登记费', 80)");
        jdbc.update("insert into wct_jy_ddxx (ddbh, slbh, ywxtslbh, jfzt, ddzt, ddje, jfxxid) values ('BILLS-DD1', 'BILLS-SL1', 'BILLS-SL1', '0', '1', 80, 'BILLS-JF1')");
        JSONObject refused = post("/v2/dzfpModel/kp", "{\"nwslbh\":\"BILLS-SL1\"}", 1).getJSONObject("head");
        assertEquals("9999/未查询到待开票订单信息", refused.getString("code") + "/" + refused.getString("msg"));
        assertEquals("0001", code(post("/v2/dzfpModel/kp", "{}", 1)));
    }

    // the invoice of an application's payer (dzfpmx) is asked of the platform only once its fees are paid
    @Test
    void theInvoiceOfAnApplicationIsAskedOnlyOnceItsFeesArePaid() {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh) values ('BILLS-SQ1', 'BILLS-SL1')");
        jdbc.update("insert into wct_jy_sfssxx (sfssxxid, nwslbh, qlrlb, jfzt) values ('BILLS-SF1', 'BILLS-SL1', '1', '0')");
        jdbc.update("insert into wct_jy_sqrxx (sqrid, sqid, sqrmc, qlrlb, sfssxxid) values ('BILLS-R1', 'BILLS-SQ1', '张三', '1', 'BILLS-SF1')");
        // not paid: 80113; a payer the records don't name, an unknown application: 200211
        assertEquals("80113", code(post("/v2/ykqjfModel/dzfpmx", "{\"slbh\":\"BILLS-SL1\",\"qlrlx\":\"1\"}", 2)));
        assertEquals("200211", code(post("/v2/ykqjfModel/dzfpmx", "{\"slbh\":\"BILLS-SL1\",\"qlrmcList\":\"王五\"}", 2)));
        assertEquals("200211", code(post("/v2/ykqjfModel/dzfpmx", "{\"slbh\":\"BILLS-SL9\"}", 2)));
        // paid: the platform is asked, whose token is not set up here: 0014
        jdbc.update("update wct_jy_sfssxx set jfzt = '1' where sfssxxid = 'BILLS-SF1'");
        assertEquals("0014", code(post("/v2/ykqjfModel/dzfpmx", "{\"slbh\":\"BILLS-SL1\",\"qlrmcList\":\"张三\"}", 2)));
        // an order's invoice without its number: 0001
        assertEquals("0001", code(JSON.parseObject(rest.getForObject("/estateplat/api/v2/ykqjfModel/dzfpmxExport", String.class))));
        // the registration system's fees of an application without its number: 0001
        assertEquals("0001", code(post("/v2/sfssPayModel/getsfssxx", "{}", 2)));
    }

    // the bill package's fees of a payer (getsfssxxnotoken, getsfssxx), asked with the registration's token that the
    // admin's rows give the system "bill", are the application's fees, kept unpaid (wct_jy_djxx) and made into the
    // payment's parameters; its e-bill is not issued (2001); another payer has no fees (2002)
    @Test
    void theBillPackagesFeesOfAPayerAreKeptUnpaidAndNoEbillIsIssued() {
        String proid = insertFees();
        insertBillToken();
        String payer = "{\"slbh\":\"BILLS-SL1\",\"qlrmc\":\"张三\"}";
        for (String path : new String[]{"/v2/bosssoftPayModel/getsfssxxnotoken", "/v2/bosssoftPayModel/getsfssxx"}) {
            JSONObject fees = post(path, payer, 1).getJSONObject("data");
            assertEquals("80.0/0", fees.getJSONObject("data").getString("hjje") + "/" + fees.getJSONObject("data").getString("jfzt"), fees.toJSONString());
            assertEquals("登记中心", fees.getJSONObject("next").getJSONObject("widget_param").getString("author"));
        }
        assertEquals(proid + "-320102199001010011/0", jdbc.queryForObject("select concat(ywh, '/', jfzt) from wct_jy_djxx where ywxtslbh = 'BILLS-SL1'", String.class));
        assertEquals("2001", code(post("/v2/bosssoftPayModel/getdzpjxx", payer, 1)));
        assertEquals("2002", code(post("/v2/bosssoftPayModel/getsfssxxnotoken", payer.replace("张三", "李四"), 1)));
    }

    // the bill package's fees of one kind (sflx 3) of a payer whose fees are kept: none of that kind, so no entry to pay,
    // the state unpaid
    @Test
    void theBillPackagesFeesOfAKindThePayerHasNotAreNone() {
        insertFees();
        insertBillToken();
        String payer = "{\"slbh\":\"BILLS-SL1\",\"qlrmc\":\"张三\"}";
        assertEquals("0000", code(post("/v2/bosssoftPayModel/getsfssxxnotoken", payer, 1)));
        JSONObject answer = post("/v2/bosssoftPayModel/getsfssxx", payer.replace("}", ",\"sflx\":\"3\"}"), 1);
        assertEquals("0000", code(answer), answer.toJSONString());
        JSONObject fees = answer.getJSONObject("data").getJSONObject("data");
        assertEquals("0/0", fees.getString("jfzt") + "/" + fees.getJSONArray("jfxmmx").size());
    }

    // the bill package's order (generateorder) kept unpaid with its fee entries, as the platform answers it unpaid; an
    // order without its charge's parameters: 0005
    @Test
    void aBosssoftOrderIsSavedUnpaidAsThePlatformAnswersUnpaid() {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.TEXT_PLAIN);
        String order = "merchant_order_no=BILLS-DD1&merchant_no=BILLS&widget_content=x&service_url=http://localhost/none"
                + "&charge_param=%7B%22ddje%22:10.5,%22ywxtslbh%22:%22BILLS-SL1%22,%22jfxxidList%22:[%22J1%22,%22J2%22]%7D";
        assertEquals(null, rest.postForObject("/estateplat/api/v2/bosssoftPayModel/generateorder", new HttpEntity<>(order, headers), String.class));
        assertEquals("0|J1,J2", jdbc.queryForObject("select concat(jfzt, '|', jfxxid) from wct_jy_ddxx where ddbh = 'BILLS-DD1'", String.class));
        // an order without its charge's parameters
        assertTrue(rest.postForObject("/estateplat/api/v2/bosssoftPayModel/generateorder",
                new HttpEntity<>("merchant_order_no=BILLS-DD2", headers), String.class).contains("0005"));
    }

    // a payment's notices: the gateway's (frontBack) is believed only as the platform answers, unpaid, so the order stays
    // open, and its failure closes the order; ICBC's (return_code 0, a form POST) marks the order paid and passes it to the bill
    // package, which takes it (the fee entry pushed: tszt 1), as callbill does; a notice without its project: 200725; the
    // one-card platform's notice of an application (jfztTz): none without its state, partly paid 7, paid 1
    @Test
    void aPaymentsNoticesCloseOrPayTheOrderAndArePassedToTheBillPackage() {
        insertBillToken();
        jdbc.update("insert into wct_jy_jfxx (jfxxid, slbh, ywxtslbh, jfzt, sfxmmc, ysje) values ('BILLS-JF1', 'BILLS-SL1', 'BILLS-SL1', '0', '登记费', 80)");
        jdbc.update("insert into wct_jy_djxx (sfxxid, slbh, ywxtslbh, ywh, qlrmc, hj, jfzt) values ('BILLS-DJ1', 'BILLS-SL1', 'BILLS-SL1', 'BILLS-XM1-1', '张三', 80, '0')");
        jdbc.update("insert into wct_jy_ddxx (ddbh, slbh, ywxtslbh, jfzt, ddzt, ddje, ddsj, jfxxid) values ('BILLS-DD1', 'BILLS-SL1', 'BILLS-SL1', '0', '1', 80, now(), 'BILLS-JF1'),"
                + " ('BILLS-DD2', 'BILLS-SL1', 'BILLS-SL1', '0', '1', 80, now(), 'BILLS-JF1')");
        String order = "select concat(jfzt, '/', ddzt) from wct_jy_ddxx where ddbh = ?";
        rest.getForObject("/estateplat/api/v2/payMentModel/frontBack?event=NOTIFY_ACQUIRE_SUCCESS&order_no=BILLS-DD1&sno=BILLS-SN1", String.class);
        assertEquals("0/1", jdbc.queryForObject(order, String.class, "BILLS-DD1"));
        rest.getForObject("/estateplat/api/v1/payMentModel/frontBack?event=NOTIFY_ACQUIRE_FAIL&order_no=BILLS-DD1", String.class);
        assertEquals("0/0", jdbc.queryForObject(order, String.class, "BILLS-DD1"));
        rest.getForObject("/estateplat/api/v2/applyModel/HuaNanICBCCallBack?return_code=1&out_trade_no=BILLS-DD2", String.class);
        assertEquals("0/1", jdbc.queryForObject(order, String.class, "BILLS-DD2"));
        HttpHeaders form = new HttpHeaders();
        form.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        rest.postForObject("/estateplat/api/v2/applyModel/HuaNanICBCCallBack", new HttpEntity<>("return_code=0&out_trade_no=BILLS-DD2", form), String.class);
        assertEquals("1/0", jdbc.queryForObject(order, String.class, "BILLS-DD2"));
        assertEquals("1", jdbc.queryForObject("select tszt from wct_jy_jfxx where jfxxid = 'BILLS-JF1'", String.class));
        jdbc.update("update wct_jy_jfxx set tszt = null where jfxxid = 'BILLS-JF1'");
        String notice = "{\"merchant_order_no\":\"BILLS-DD2\",\"proid\":\"BILLS-XM1\",\"result\":\"200\",\"jfxxid\":\"BILLS-JF1\"}";
        assertEquals("0000", code(post("/v2/bosssoftPayModel/callbill", new JSONObject().fluentPut("jsonStr", notice).toJSONString(), 1)));
        assertEquals("1", jdbc.queryForObject("select tszt from wct_jy_jfxx where jfxxid = 'BILLS-JF1'", String.class));
        assertEquals("200725", code(post("/v2/bosssoftPayModel/callbill", new JSONObject().fluentPut("jsonStr", notice.replace("BILLS-XM1", "")).toJSONString(), 1)));
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, ywxtslbh, sqlx, zl, jyid, createUserid) values ('BILLS-SL1', 'BILLS-SQ1', 'BILLS-SL1',"
                + " '20004011', '南京市测试路2号', 'BILLSJY00000000000000000000001', 'BILLS-U')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('BILLS-Q1', 'BILLS-SQ1', 'BILLS-SL1', '张三', '320102199001010011', '1')");
        String jfzt = "select jfzt from gx_yy_sqxx where slbh = 'BILLS-SL1'";
        for (String[] state : new String[][]{{"", null}, {"3", "7"}, {"2", "1"}}) {
            rest.getForObject("/estateplat/api/v2/ykqjfModel/jfztTz?ywxtslbh=BILLS-SL1&qlrlb=1&jfzt=" + state[0], String.class);
            assertEquals(state[1], jdbc.queryForObject(jfzt, String.class));
        }
    }

    // a user's payment orders of the bill package (getmypay): his own only; without a token: 28003
    @Test
    void aUserListsOnlyHisOwnPaymentOrders() {
        jdbc.update("insert into wct_jy_ddxx (ddbh, jfrdm, ddje, ddsj, jfzt, slbh) values ('BILLS-DD1', 'BILLS-U', 120.5, now(), '0', 'BILLS-SL9'),"
                + " ('BILLS-DD2', 'BILLS-OTHER', 80, now(), '1', 'BILLS-SL8')");
        JSONArray orders = post("/v2/bosssoftPayModel/getmypay", "{}", 2).getJSONArray("data");
        assertEquals(1, orders.size(), orders.toJSONString());
        assertEquals("BILLS-DD1", orders.getJSONObject(0).getString("ddbh"));
        String unsigned = EstateplatCalls.post(rest, "/estateplat/api/v2/bosssoftPayModel/getmypay", new JSONObject(), new JSONObject());
        assertEquals("28003", code(JSON.parseObject(unsigned)));
    }

    // an application's payment (isInTimeLimit) is refused within three minutes of the last one; no number: 9999
    @Test
    void aPaymentIsRefusedWithinThreeMinutesOfTheLastOne() {
        redisUtils.del("PAYMENT_TIME:BILLS-SL9");
        try {
            assertEquals("0000", code(post("/v2/bosssoftPayModel/isInTimeLimit", "{\"slbh\":\"BILLS-SL9\"}", 2)));
            assertEquals("9999", code(post("/v2/bosssoftPayModel/isInTimeLimit", "{\"slbh\":\"BILLS-SL9\"}", 2)));
            assertEquals("9999", code(post("/v2/bosssoftPayModel/isInTimeLimit", "{}", 2)));
        } finally {
            redisUtils.del("PAYMENT_TIME:BILLS-SL9");
        }
    }

    // a bank's monthly statement is made once (again: 61008), its batch bill opened once (again:
    // 61007) and its state is unpaid; an unknown statement has no bill: 0007
    @Test
    void aMonthlyStatementIsMadeOnceAndItsBatchBillStaysUnpaid() {
        String region = Constants.register_dwdm;
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('BILLS-J1', ?, '${host}/token', 'ykq.token.key', 'ykq')", region);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jryhmc, jryhmm) values ('BILLS-J1', ?, 'ykq', 'host', ?, 'BILLS-YKQ', 'x')",
                region, "http://localhost:" + port + "/estateplat-ykq");
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('BILLS-J1', 'BILLS-J1', 'tokenDj3EventManagerImpl')");
        JSONObject month = JSON.parseObject("{\"yhmc\":\"BILLS-银行\",\"qxdm\":\"320100\",\"dbqssj\":\"2026-01-01\",\"dbjssj\":\"2026-01-31\",\"jfzt\":\"0\"}");
        JSONObject statement = post("/v2/sfssPayModel/scyjdh", month, 1);
        String yjdh = statement.getJSONObject("data").getString("yjdh");
        assertEquals("320100", jdbc.queryForObject("select qxdm from gx_yy_dg_yjjf where yhmc = 'BILLS-银行' and yjdh = ?", String.class, yjdh), statement.toJSONString());
        assertEquals("61008", code(post("/v2/sfssPayModel/scyjdh", month, 1)));
        JSONObject bill = post("/v2/ykqjfModel/plkd", new JSONObject().fluentPut("yjdh", yjdh), 1);
        assertEquals(bill.getJSONObject("data").getString("jksbm"), jdbc.queryForObject("select jksbm from gx_yy_dg_yjjf where yjdh = ?", String.class, yjdh));
        assertEquals("61007", code(post("/v2/ykqjfModel/plkd", new JSONObject().fluentPut("yjdh", yjdh), 1)));
        assertEquals("1", post("/v2/ykqjfModel/plkdjfztcx", new JSONObject().fluentPut("yjdh", yjdh), 1).getJSONObject("data").getString("jfzt"));
        assertEquals("0007", code(post("/v2/ykqjfModel/plkdjfztcx", new JSONObject().fluentPut("yjdh", "BILLS-NONE"), 1)));
    }

    // a monthly bill of the online fees (/v2/sfssPayModel/scyjdhHlw: its applications and merged fees kept; an application
    // in a bill already 61008); a bank's bill asked again for its period (/v2/sfssPayModel/scyjdh: 61008) or looked up by a
    // number it has not (/v2/ykqjfModel/plkdjfztcx: 0007)
    @Test
    void aMonthlyBillKeepsItsApplicationsOnce() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, orgId) values ('BILLS-U', 5, 'bills', '试验用户', 1, 'BILLS-ORG1')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName) values ('BILLS-ORG1', '试验单位')");
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('BILLS-BR2', '601', '601')");
        String fees = "{\"yjjfxxList\":[{\"sqid\":\"BILLS-SQ1\",\"slbh\":\"BILLS-SL1\",\"sfxmdm\":\"1\",\"sfxmbz\":\"80\",\"sfxmmc\":\"登记费\",\"jedw\":\"1\","
                + "\"jedwmc\":\"元\",\"sl\":1,\"hj\":80,\"jmje\":0,\"ysje\":80}]}";
        JSONObject bill = post("/v2/sfssPayModel/scyjdhHlw", fees, 5);
        assertEquals("0000", code(bill));
        String yjdh = bill.getJSONObject("data").getString("yjdh");
        assertEquals(yjdh + ",80", jdbc.queryForObject("select concat(r.yjdh, ',', j.hsje) from gx_yy_sqxx_yjjl_rel r join wct_jy_jfxx j on j.yjdh = r.yjdh"
                + " where r.slbh = 'BILLS-SL1'", String.class));
        assertEquals("61008", code(post("/v2/sfssPayModel/scyjdhHlw", fees, 5)));

        jdbc.update("insert into gx_yy_dg_yjjf (yjdh, yhmc, qxdm, dbqssj, dbjssj) values ('BILLS-YJ1', 'BILLS银行', '320100', '2026-11-01', '2026-11-30')");
        assertEquals("61008", code(post("/v2/sfssPayModel/scyjdh", "{\"yhmc\":\"BILLS银行\",\"qxdm\":\"320100\",\"dbqssj\":\"2026-11-01\",\"dbjssj\":\"2026-11-30\",\"jfzt\":\"0\"}", 5)));
        assertEquals("0007", code(post("/v2/ykqjfModel/plkdjfztcx", "{\"yjdh\":\"BILLS-YJ9\"}", 5)));
    }

    // a bank's statistics exported by the ids their queries keep: the registration's fees of its mortgages, its
    // applications before and after the loan; the payment orders' ledger (the one-card platform at its stand-in)
    @Test
    void aBanksStatisticsAndPaymentLedgerAreExported() throws Exception {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, qydm, orgId, orgName) values"
                + " ('BILLS-U', 1, 'billsu', 'BILLS Admin', 1, '320100', 'BILLS-ORG', 'BILLS银行')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName) values ('BILLS-ORG', 'BILLS银行')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sqlxmc, qydm, slzt, zl, bdcdyh, createDate, createUserid, createUserName, qlrmc,"
                + " ywrmc, fczh, djzxmc, bdbzzqse) values ('BILLS-S1', 'BILLS-001', 'BILLS-LX', 'BILLS抵押', '320100', 7, 'BILLS路1号', 'BILLS-DY1',"
                + " '2026-01-02 10:00:00', 'BILLS-U', 'BILLS User', 'Wang', 'BILLS银行', 'BILLS-CQ1', null, null), ('BILLS-S3', 'BILLS-003', 'BILLS-LX',"
                + " 'BILLS抵押', '320100', 7, 'BILLS路3号', null, '2026-01-06 10:00:00', 'BILLS-U', 'BILLS User', 'BILLS银行', 'Zhou', null, null, 300)");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrlx) values ('BILLS-Q1', 'BILLS-S1', 'BILLS-001', 'BILLS银行', '1')");
        jdbc.update("insert into wct_jy_jfxx (jfxxid, slbh, yjdh, sfxmmc, sfxmbz, sl, hsje, jfzt, jffs) values ('BILLS-JF1', 'BILLS-001', 'BILLS-YJ1',"
                + " '登记费', 80, 1, 80, '1', 4)");
        jdbc.update("insert into wct_jy_ddxx (ddbh, slbh, jfzt, ddje, ddsj, jfrmc, ywxtslbh) values ('BILLS-DD1', 'BILLS-001', '1', 80, '2026-01-05 10:00:00',"
                + " 'Wang', 'BILLS-YW1')");
        jdbc.update("insert into bdc_xm (proid, bh, wwslbh, cjsj, cjr, dwdm, djlx, sqlx) values"
                + " ('BILLS-P2', 'BILLS-NW1', 'BILLS-001', '2026-01-05 09:00:00', 'BILLS Clerk', '320100', 'BILLS-DJLX', '11')");
        jdbc.update("insert into bdc_dyaq (qlid, proid, dyqr, dyr, bdbzzqse, djsj, bdcqzmh, zl, qszt) values ('BILLS-QL2', 'BILLS-P2', 'BILLS试验银行', 'Wang',"
                + " 500000, '2026-01-06 10:00:00', 'BILLS-DYZM1', 'BILLS路1号', 1)");
        jdbc.update("insert into bdc_sfxx (sfxxid, proid, hj, sfzt, fph) values ('BILLS-SF1', 'BILLS-P2', 80, '2', 'BILLS-FP1')");
        JSONObject admin = EstateplatCalls.signedIn(jwtUtils, "BILLS-U", 1);
        String fees = id(EstateplatCalls.post(rest, API + "statisticsModel/apply/statisticsNwxtDydj", admin,
                JSON.parseObject("{\"dyqr\":\"BILLS试验银行\",\"startTime\":\"2026-01-01\",\"endTime\":\"2026-01-31\"}")));
        assertTrue(text("excelExportModel/exportBankdjfxxcxTj?id=" + fees).contains("BILLS-NW1 80.0 Wang BILLS路1号 BILLS试验银行 BILLS Clerk"));
        String loans = id(EstateplatCalls.post(rest, API + "statisticsModel/apply/statisticsPostloan", admin,
                JSON.parseObject("{\"sqlx\":\"BILLS-LX\",\"page\":1,\"size\":10}")));
        String postloan = text("excelExportModel/exportPostloanTj?id=" + loans);
        assertTrue(postloan.contains("总件数：1") && postloan.contains("BILLS-003"), postloan);

        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('BILLS-J1', '320100', '${host}/token', 'ykq.token.key', 'ykq')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jryhmc, jryhmm) values ('BILLS-J1', '320100', 'ykq', 'host', ?, 'BILLS-YKQ', 'x')",
                "http://localhost:" + port + "/estateplat-ykq");
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('BILLS-J1', 'BILLS-J1', 'tokenDj3EventManagerImpl')");
        String excelId = JSON.parseObject(EstateplatCalls.post(rest, API + "ykqjfModel/selectJfxxTzList", admin, new JSONObject().fluentPut("slbh", "BILLS-001")))
                .getJSONObject("data").getString("excelId");
        // the platform's state of the order (kept under the business system's number) replaces the program's: unpaid
        String ledger = text("excelExportModel/exportSqxxJftz?excelId=" + excelId);
        assertTrue(ledger.contains("1 BILLS-001 80.0") && ledger.contains("未缴费"), ledger);
        assertEquals("id不存在", rest.getForObject(API + "excelExportModel/exportSqxxJftz", String.class));
    }

    // the fees' query rows kept for their export under the id answered; no rows: 0001
    @Test
    void theFeesQueryIsKept() {
        JSONObject bank = EstateplatCalls.signedIn(jwtUtils, "BILLS-U", 1);
        String id = id(EstateplatCalls.post(rest, API + "excelExportModel/getExcelJfcxQuery", bank, JSON.parseArray("[{\"slbh\":\"BILLS-001\"}]")));
        assertEquals("BILLS-001", JSON.parseArray(JSON.toJSONString(redisUtils.get("EXCEL_JFCX:" + id))).getJSONObject(0).getString("slbh"));
        assertEquals("0001", code(JSON.parseObject(EstateplatCalls.post(rest, API + "excelExportModel/getExcelJfcxQuery", bank, JSON.parseArray("[]")))));
    }

    /**
     * The registration's unpaid fee of 80 (BILLS-F1, its invoice BILLS-FP1) of the project BILLS-X1 of the application
     * BILLS-SL1 of the payer BILLS-U; the admin's interface rows of the invoices: the registration's (region BILLS-QY) and
     * the one-card platform's (system ykq: its account, its token and its invoices).
     */
    private void insertRegistrationsFee() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid) values ('BILLS-U', 2, 'bills_user', ?, '320100199204050011')", PAYER);
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqdjlx, qydm, slzt, createUserid, createDate) values"
                + " ('BILLS-S1', 'BILLS-SL1', '200401', ?, '2', 'BILLS-U', now())", Constants.register_dwdm);
        jdbc.update("insert into bdc_xm (proid, bh, wwslbh, zl) values ('BILLS-X1', 'BILLS-NW1', 'BILLS-SL1', '票据路1号')");
        jdbc.update("insert into bdc_sfxx (sfxxid, proid, hj, sfzt, jkr, fph) values ('BILLS-F1', 'BILLS-X1', 80, '0', ?, 'BILLS-FP1')", PAYER);
        jdbc.update("insert into bdc_sfxm (sfxmid, sfxxid, sfxmmc, sl, je) values ('BILLS-M1', 'BILLS-F1', '登记费', 1, 80)");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('BILLS-T1', 'BILLS-QY', 'BILLSXT', 'host', ?)", "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('BILLS-J1', 'BILLS-QY', '${host}/wwsq-jk/dzfpxz', 'wwsq.query.fsdzfpxz.url', 'BILLSXT'),"
                + " ('BILLS-J2', 'BILLS-QY', '${host}/wwsq-jk/dzpjhq', 'wwsq.query.dzpjhq.url', 'BILLSXT')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jryhmc, jryhmm) values ('BILLS-T2', ?, 'ykq', 'host', ?, 'BILLS-YKQ', 'x')",
                Constants.register_dwdm, "http://localhost:" + port + "/estateplat-ykq");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('BILLS-J3', ?, '${host}/token', 'ykq.token.key', 'ykq'),"
                + " ('BILLS-J4', ?, '${host}/dzfpmx', 'ykq.dzfpmx.url', 'ykq')", Constants.register_dwdm, Constants.register_dwdm);
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('BILLS-J3', 'BILLS-J3', 'tokenDj3EventManagerImpl')");
    }

    /** The payment platform's notice of the fee paid, as the registration takes it. */
    private void paid() {
        rest.postForObject("/currency/rest/v1.0/interface/wwsq_jssfsszt",
                JSON.parseObject("{\"jfzt\":\"1\",\"bdcSfxxDTOS\":[{\"bdcSlSfxxDO\":{\"sfxxid\":\"BILLS-F1\"}}]}"), String.class);
        assertEquals("1", jdbc.queryForObject("select sfzt from bdc_sfxx where sfxxid = 'BILLS-F1'", String.class));
    }

    /** The bill system's token: the admin's rows naming the registration system's token service (WwsqQueryStandIn). */
    private void insertBillToken() {
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('BILLS-J1', ?, '${host}/token', 'bill.token.key', 'dbbdcdj')", Constants.register_dwdm);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jryhmc) values ('BILLS-J1', ?, 'dbbdcdj', 'host', ?, 'BILLS-BDCDJ')",
                Constants.register_dwdm, "http://localhost:" + port + "/wwsq-query");
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('BILLS-J1', 'BILLS-J1', 'tokenDj3EventManagerImpl')");
    }

    /** The registration's fee of 80 for the application BILLS-SL1 (a project of its own), its payer 张三; gives the project. */
    private String insertFees() {
        String proid = "BILLS-XM" + UUID.randomUUID().toString().substring(0, 8);
        jdbc.update("insert into ycsl_xm (proid, xmbh, dwdm) values (?, 'BILLS-SL1', '320100')", proid);
        jdbc.update("insert into ycsl_sfxx (sfxxid, proid, qlrlx, hj, sfzt, skr) values ('BILLS-YSF1', ?, 'qlr', 80, '0', '登记中心')", proid);
        jdbc.update("insert into ycsl_sfxm (sfxmid, sfxxid, sfxmmc, ysje, ssje, sfxmdm) values ('BILLS-YSM1', 'BILLS-YSF1', '登记费', 80, 80, '1')");
        jdbc.update("insert into ycsl_gxr (gxrid, proid, gxrlx, gxrmc, gxrzjh) values ('BILLS-G1', ?, 'qlr', '张三', '320102199001010011')", proid);
        return proid;
    }

    /** The workbook's cells, row by row, joined by spaces. */
    private String text(String path) throws Exception {
        StringBuilder text = new StringBuilder();
        DataFormatter formatter = new DataFormatter();
        for (Row row : new XSSFWorkbook(new ByteArrayInputStream(rest.getForObject(API + path, byte[].class))).getSheetAt(0)) {
            row.forEach(cell -> {
                String value = formatter.formatCellValue(cell);
                if (!value.isEmpty()) {
                    text.append(value).append(' ');
                }
            });
        }
        return text.toString();
    }

    private static String id(String answer) {
        return JSON.parseObject(answer).getJSONObject("data").getString("id");
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    /** Posts the data (JSON text) as the signed-in user BILLS-U in the role. */
    private JSONObject post(String path, String data, int role) {
        return post(path, JSON.parse(data), role);
    }

    private JSONObject post(String path, Object data, int role) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, EstateplatCalls.signedIn(jwtUtils, "BILLS-U", role), data));
    }
}
