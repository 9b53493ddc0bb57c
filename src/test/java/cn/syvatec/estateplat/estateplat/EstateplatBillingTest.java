package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.payment.standin.PayMentStandIn;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 003's e-invoices and e-bills of an application's fees (stop 43, billing): the registration's fee of this test's own
 * project (ids BLG-...) stands unpaid, so none is issued; the test then has the registration take the payment's
 * notice (010_currency's wwsq_jssfsszt, as the payment platform sends it), and the stand-ins issue the fee's PDF.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatBillingTest {

    private static final String PAYER = "钱票据";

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
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid) values ('BLG-U', 2, 'bill_user', ?, '320100199204050011')", PAYER);
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqdjlx, qydm, slzt, createUserid, createDate) values"
                + " ('BLG-S1', 'BLG-SL1', '200401', ?, '2', 'BLG-U', now())", Constants.register_dwdm);
        jdbc.update("insert into bdc_xm (proid, bh, wwslbh, zl) values ('BLG-X1', 'BLG-NW1', 'BLG-SL1', '票据路1号')");
        jdbc.update("insert into bdc_sfxx (sfxxid, proid, hj, sfzt, jkr, fph) values ('BLG-F1', 'BLG-X1', 80, '0', ?, 'BLG-FP1')", PAYER);
        jdbc.update("insert into bdc_sfxm (sfxmid, sfxxid, sfxmmc, sl, je) values ('BLG-M1', 'BLG-F1', '登记费', 1, 80)");
        // the admin's interface rows of the invoices: the registration's (this test's region) and the platform's (the program's)
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('BLG-T1', 'BLG-QY', 'BLGXT', 'host', ?)", "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('BLG-J1', 'BLG-QY', '${host}/wwsq-jk/dzfpxz', 'wwsq.query.fsdzfpxz.url', 'BLGXT'),"
                + " ('BLG-J2', 'BLG-QY', '${host}/wwsq-jk/dzpjhq', 'wwsq.query.dzpjhq.url', 'BLGXT')");
        // the one-card platform (system ykq): its account, its token and its invoices
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jryhmc, jryhmm) values ('BLG-T2', ?, 'ykq', 'host', ?, 'BLG-YKQ', 'x')",
                Constants.register_dwdm, "http://localhost:" + port + "/estateplat-ykq");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('BLG-J3', ?, '${host}/token', 'ykq.token.key', 'ykq'),"
                + " ('BLG-J4', ?, '${host}/dzfpmx', 'ykq.dzfpmx.url', 'ykq')", Constants.register_dwdm, Constants.register_dwdm);
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('BLG-J3', 'BLG-J3', 'tokenDj3EventManagerImpl')");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('BLG-J5', 'BLG-QY', '${host}/wwsq-jk/hlwcreatebill', 'wwsq.query.hlwcreatebill.url', 'BLGXT')");
    }

    @AfterEach
    void deleteData() {
        PayMentStandIn.PAID.remove("BLG-DD1");
        for (String table : new String[] {"gx_yy_user:userGuid", "gx_yy_sqxx:sqid", "bdc_xm:proid", "bdc_sfxx:sfxxid", "bdc_sfxm:sfxmid",
            "gx_yy_xtjr:id", "gx_yy_jkgl:id", "gx_yy_fjxx:sqid", "gx_yy_fjxm:sqid", "wct_jy_sfssxx:sfssxxid", "wct_jy_sqrxx:sqrid", "gx_yy_jksx:id",
            "wct_jy_ddxx:ddbh", "wct_jy_jfxx:jfxxid"}) {
            jdbc.update("delete from " + table.split(":")[0] + " where " + table.split(":")[1] + " like 'BLG-%'");
        }
    }

    private JSONObject post(String path, String data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, EstateplatCalls.signedIn(jwtUtils, "BLG-U", 2), JSON.parse(data)));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    /** The payment platform's notice of the fee paid, as the registration takes it. */
    private void paid() {
        rest.postForObject("/currency/rest/v1.0/interface/wwsq_jssfsszt",
                JSON.parseObject("{\"jfzt\":\"1\",\"bdcSfxxDTOS\":[{\"bdcSlSfxxDO\":{\"sfxxid\":\"BLG-F1\"}}]}"), String.class);
        assertEquals("1", jdbc.queryForObject("select sfzt from bdc_sfxx where sfxxid = 'BLG-F1'", String.class));
    }

    @Test
    void anApplicationsInvoiceIsDownloadedOnceItsFeeIsPaid() {
        String asked = "{\"wwslbh\":\"BLG-SL1\",\"kpyh\":\"" + PAYER + "\",\"xzqydm\":\"BLG-QY\"}";
        JSONObject unpaid = post("/v2/dzfpModel/dzfpxz", asked);
        assertEquals("0004", code(unpaid));
        assertNull(unpaid.getJSONObject("data").get("base64"));
        paid();
        JSONObject invoice = post("/v2/dzfpModel/dzfpxz", asked);
        assertEquals("0000", code(invoice));
        String png = invoice.getJSONObject("data").getString("base64");
        assertTrue(png.startsWith("data:image/png;base64,"));
        assertEquals("PNG", new String(Base64.getDecoder().decode(png.substring(22)), 1, 3, StandardCharsets.US_ASCII));
        assertEquals("1011", code(post("/v2/dzfpModel/dzfpxz", "{\"wwslbh\":\"BLG-SL1\",\"xzqydm\":\"BLG-QY\"}")));
    }

    @Test
    void aPayersEBillIsShownAndDownloadedOnceItsFeeIsPaid() {
        String asked = "{\"nwslbh\":\"BLG-NW1\",\"qlrmc\":\"" + PAYER + "\",\"pjzl\":\"1\",\"xzqydm\":\"BLG-QY\"}";
        JSONObject unpaid = post("/v2/dzfpModel/dzpjhq", asked);
        assertEquals("0000", code(unpaid));
        assertEquals(0, unpaid.getJSONArray("data").size());
        paid();
        JSONArray bills = post("/v2/dzfpModel/dzpjhq", asked).getJSONArray("data");
        assertEquals(1, bills.size());
        assertEquals("电子票据BLG-FP1.pdf", bills.getJSONObject(0).getString("mc"));
        JSONObject file = bills.getJSONObject(0).getJSONArray("fjXmModuleList").getJSONObject(0).getJSONArray("fjList").getJSONObject(0);
        assertTrue(file.getString("imgurl").startsWith("data:image/png;base64,"));
        ResponseEntity<byte[]> pdf = rest.getForEntity("/estateplat/api/v2/dzfpModel/dzpjhq/download?fjid=" + file.getString("fjid"), byte[].class);
        assertEquals(MediaType.APPLICATION_PDF, pdf.getHeaders().getContentType());
        assertEquals("%PDF", new String(pdf.getBody(), 0, 4, StandardCharsets.US_ASCII));
        // another payer's bill: none; no request: 0001
        assertEquals(0, post("/v2/dzfpModel/dzpjhq", asked.replace(PAYER, "孙别人")).getJSONArray("data").size());
        assertEquals("0001", code(post("/v2/dzfpModel/dzpjhq", "{}")));
    }

    @Test
    void thePlatformsInvoicesOfAnApplicationAreKeptOnceItsFeeIsPaid() {
        JSONObject unpaid = post("/v2/ykqjfModel/dzfpmxAll", "{\"slbh\":\"BLG-SL1\"}");
        assertEquals("0000", code(unpaid));
        assertEquals(0, unpaid.getJSONObject("data").getJSONArray("fjxxList").size());
        paid();
        JSONObject invoices = post("/v2/ykqjfModel/dzfpmxAll", "{\"slbh\":\"BLG-SL1\"}");
        assertEquals("BLG-FP1", invoices.getJSONObject("data").getString("dzpjph"));
        JSONArray files = invoices.getJSONObject("data").getJSONArray("fjxxList");
        assertEquals(1, files.size());
        assertEquals("BLG-FP1.pdf", files.getJSONObject(0).getString("fjmc"));
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_fjxx where sqid = 'BLG-S1' and fjid = ?", Integer.class,
                files.getJSONObject(0).getString("fjid")));
        assertEquals("200211", code(post("/v2/ykqjfModel/dzfpmxAll", "{\"slbh\":\"BLG-SL9\"}")));
    }

    @Test
    void thePlatformsInvoiceIsKeptAsThePayersApplicationsAttachmentOnceItsFeeIsPaid() {
        jdbc.update("insert into wct_jy_sfssxx (sfssxxid, xmid, qlrlb, nwslbh, jfzt) values ('BLG-SS1', 'BLG-X1', '1', 'BLG-SL1', '0')");
        jdbc.update("insert into wct_jy_sqrxx (sqrid, sqid, qlrlb, sqrmc, sfssxxid) values ('BLG-R1', 'BLG-S1', '1', ?, 'BLG-SS1')", PAYER);
        // none issued: the platform's refusal, as the controller answers any that is no BusinessException
        assertEquals("9999", code(post("/v2/ykqjfModel/createDzfpToFj", "{\"slbh\":\"BLG-SL1\"}")));
        paid();
        assertEquals("0000", code(post("/v2/ykqjfModel/createDzfpToFj", "{\"slbh\":\"BLG-SL1\"}")));
        assertEquals("BLG-FP1.pdf", jdbc.queryForObject("select fjmc from gx_yy_fjxx where sqid = 'BLG-S1' and fjlx = '202007262'", String.class));
        assertEquals("0001", code(post("/v2/ykqjfModel/createDzfpToFj", "{}")));
    }

    @Test
    void aRegionsOrdersAreReloadedPaidOnceThePaymentPlatformKnowsThemPaid() {
        jdbc.update("insert into wct_jy_jfxx (jfxxid, jfzt, sfje, sfxmmc, slbh) values ('BLG-JF1', '0', 80, '登记费', 'BLG-SL1')");
        jdbc.update("insert into wct_jy_ddxx (ddbh, dsfddbh, jfzt, jfxxid, ddje, slbh, ddsj) values ('BLG-DD1', 'PAYBLG-DD1', '0', 'BLG-JF1', 80, 'BLG-SL1', now())");
        String asked = "{\"xzqydm\":\"" + Constants.register_dwdm + "\",\"slbh\":\"BLG-SL1\"}";
        assertEquals("0000", code(post("/v2/applyQueryModel/reloadDdxx", asked)));
        assertEquals("0", jdbc.queryForObject("select jfzt from wct_jy_ddxx where ddbh = 'BLG-DD1'", String.class));
        // the payer pays at the platform's cashier (the stand-in's kept state, set by this test)
        PayMentStandIn.PAID.add("BLG-DD1");
        assertEquals("0000", code(post("/v2/applyQueryModel/reloadDdxx", asked)));
        assertEquals("1", jdbc.queryForObject("select jfzt from wct_jy_ddxx where ddbh = 'BLG-DD1'", String.class));
        assertEquals("1", jdbc.queryForObject("select jfzt from wct_jy_jfxx where jfxxid = 'BLG-JF1'", String.class));
        assertEquals("0001", code(post("/v2/applyQueryModel/reloadDdxx", "{}")));
    }

    @Test
    void aPaidFeesDocumentIsMadeAtTheRegistration() {
        String asked = "{\"slbh\":\"BLG-NW1\",\"sfxxid\":\"BLG-F1\",\"xzqydm\":\"BLG-QY\"}";
        JSONObject unpaid = post("/v2/queryModel/djThree/hlwCreatebill", asked);
        assertEquals("0000", code(unpaid));
        assertNull(unpaid.getJSONObject("data").get("url"));
        paid();
        String url = post("/v2/queryModel/djThree/hlwCreatebill", asked).getJSONObject("data").getString("url");
        byte[] pdf = rest.getForObject(java.net.URI.create(url), byte[].class);
        assertEquals("%PDF", new String(pdf, 0, 4, StandardCharsets.US_ASCII));
        // another fee of the application: none
        assertNull(post("/v2/queryModel/djThree/hlwCreatebill", asked.replace("BLG-F1", "BLG-F2")).getJSONObject("data").get("url"));
    }
}
