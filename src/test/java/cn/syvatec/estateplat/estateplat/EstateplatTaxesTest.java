package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import javax.crypto.Cipher;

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
 * The tax jobs of an application, on this test's own data (ids TAX-...): the tax systems' call back and pushes of its
 * tax state, its house transaction and attachments pushed to the tax system, the tax payment's links (the tax bureau's
 * and the encrypted contract's), a house's paid taxes verified, a pushed application's paid taxes asked, the one-card
 * platform's tax hosting, tax receipts and taxes paid together, and the tax flow's state and payment notice of a number.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatTaxesTest {

    private static final String APPLY = "/v2/applyModel/";
    private static final String JYID = "TAXJY0000000000000000000000001";
    private static final String FILING = "TAXFW000000000000000000000000001";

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
        jdbc.update("delete from wct_jy_hsxxmx where hsxxid in (select hsxxid from wct_jy_hsxx where ywxtslbh like 'TAX-%' or sqid like 'TAX-%')");
        for (String table : new String[] {"wct_jy_hsxx where ywxtslbh", "wct_jy_hsxx where sqid", "wct_jy_sfssxx where nwslbh", "wct_jy_sqrxx where sqrid",
                "wct_jy_djxx where slbh", "wct_jy_ddxx where slbh", "gx_yy_sqxx where sqid", "gx_yy_sqxx where slbh", "gx_yy_qlr where slbh", "gx_yy_sqxx_hq where slbh",
                "gx_yy_sqxx_htxx where sqid", "gx_yy_fwxx where fwid", "gx_yy_sqxx_sw where slbh", "gx_yy_ystzzt where slbh", "gx_yy_sqxx_kz where sqid",
                "gx_yy_sqxx_spxx where slbh", "gx_yy_sqxx_jkxx where slbh", "gx_yy_fjxm where sqid", "gx_yy_fjxx where sqid", "gx_yy_fjxx where xmid",
                "gx_yy_zd_dz where id", "gx_yy_user where userGuid", "gx_yy_jkgl where id", "gx_yy_xtjr where id", "gx_yy_jksx where id",
                "ycsl_xm where proid", "ycsl_sfxx where proid", "ycsl_sfxm where sfxxid", "ycsl_gxr where proid", "jssw_rwjs where sjbh"}) {
            jdbc.update("delete from " + table + " like 'TAX-%'");
        }
        redisUtils.del("GX_YY_ZD_DZ:JSSWXT:SWZT");
        System.clearProperty("swxt.jklj.token");
        System.clearProperty("swxt.jklj.publicKey");
    }

    // the tax system's call back with an application's tax state (tsskbw): the state of the dictionary DKSWXT:SWZT and the
    // review kept on the application; once taxed (400), the assessed taxes kept on the holders' and the obligors' fee
    // records with their items; an application not known here: 100
    @Test
    void theTaxSystemsCallBackKeepsTheTaxStateAndTheAssessedTaxes() {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt) values ('TAX-S1', 'TAX-001', 'TAX-LX', '1')");
        jdbc.update("insert into gx_yy_zd_dz (id, sjly, sjdm, sjmc, dm, mc) values ('TAX-DZ1', 'DKSWXT:SWZT', 'TAX-300', 'TAX核税', 'TAX-SW3', 'TAX核税'),"
                + " ('TAX-DZ2', 'DKSWXT:SWZT', '400', 'TAX完税', 'TAX-SW4', 'TAX完税')");
        redisUtils.del("GX_YY_ZD_DZ:DKSWXT:SWZT");
        assertEquals("200", callBack("{\"accept_code\":\"TAX-001\",\"jyzt_dm\":\"TAX-300\",\"jyzt_mc\":\"TAX核税\",\"shyj\":\"TAX通过\"}"));
        assertEquals("TAX-SW3,TAX通过", jdbc.queryForObject("select concat(swzt, ',', swshxx) from gx_yy_sqxx where sqid = 'TAX-S1'", String.class));
        assertEquals("200", callBack("{\"accept_code\":\"TAX-001\",\"jyzt_dm\":\"400\",\"jyzt_mc\":\"TAX完税\",\"skmxcxlb\":[{\"nsrsbh\":\"TAX-N1\","
                + "\"ynse\":\"300\",\"zrfcsfbz\":\"1\",\"jyskblb\":[{\"zsxm_dm\":\"TAX-QS\",\"zsxmmc\":\"契税\",\"ynse\":\"300\",\"jsje\":\"10000\"}]},"
                + "{\"nsrsbh\":\"TAX-N2\",\"ynse\":\"50\",\"zrfcsfbz\":\"0\"}]}"));
        redisUtils.del("GX_YY_ZD_DZ:DKSWXT:SWZT");
        assertEquals("TAX-SW4", jdbc.queryForObject("select swzt from gx_yy_sqxx where sqid = 'TAX-S1'", String.class));
        assertEquals("[TAX-N1 1 300 契税 300, TAX-N2 2 50]", jdbc.queryForList("select concat_ws(' ', h.nsrsbh, f.qlrlb, round(h.ynsehj), m.mxzlmc, round(m.ynse))"
                + " from wct_jy_hsxx h join wct_jy_sfssxx f on f.sfssxxid = h.sfssxxid and f.nwslbh = 'TAX-001' left join wct_jy_hsxxmx m on m.hsxxid = h.hsxxid"
                + " where h.ywxtslbh = 'TAX-001' order by h.nsrsbh", String.class).toString());
        assertEquals("100", callBack("{\"accept_code\":\"TAX-009\",\"jyzt_dm\":\"400\"}"));
    }

    // the tax system's pushes: a review result of the filed transaction (swtszt) is kept as the application's tax state
    // and message, with an approval record; a receipt's state (sbztts) is kept as its mapped state (JSSWXT:SWZT);
    // gxswzt sets the state 3; a push without its result, an empty list or no slbh: refused by the code's own checks
    @Test
    void theTaxSystemsPushesAreKeptOnTheApplication() {
        insertFiledApplication();
        String review = "{\"fcjycjxxuuid\":\"" + JYID + "\",\"shjg\":\"3\",\"shxx\":\"审核通过\",\"shrmc\":\"税务甲\"}";
        assertEquals("1", JSON.parseObject(postRaw("/v2/swfw/swtszt", review)).getString("suc"));
        assertEquals("3/审核通过", jdbc.queryForObject("select concat(swzt, '/', swshxx) from gx_yy_sqxx where slbh = 'TAX-SL1'", String.class));
        assertEquals("税务甲", jdbc.queryForObject("select spry from gx_yy_sqxx_spxx where slbh = 'TAX-SL1'", String.class));
        assertEquals("0", JSON.parseObject(postRaw("/v2/swfw/swtszt", "{\"fcjycjxxuuid\":\"" + JYID + "\"}")).getString("suc"));

        jdbc.update("insert into gx_yy_zd_dz (id, sjly, sjdm, sjmc, dm, mc) values ('TAX-SWZT-60', 'JSSWXT:SWZT', '60', '已申报', '6', '已申报')");
        JSONObject state = JSON.parseObject(postRaw("/v2/swfw/sbztts", "{\"head\":{},\"data\":{\"sbzttsxxlist\":[{\"sjbh\":\"TAX-SL1\",\"shzt\":\"60\",\"bz\":\"税务已受理\"}]}}"));
        assertEquals("0", state.getJSONObject("data").getJSONObject("sbzttsxxList").getString("fhm"), state.toJSONString());
        assertEquals("6/税务已受理", jdbc.queryForObject("select concat(swzt, '/', swshxx) from gx_yy_sqxx where slbh = 'TAX-SL1'", String.class));
        assertEquals("0007", JSON.parseObject(postRaw("/v2/swfw/sbztts", "{\"head\":{},\"data\":{}}")).getJSONObject("head").getString("statusCode"));

        assertEquals("0000", code(post("/v2/queryJsswFcjyModel/gxswzt", "{\"slbh\":\"TAX-SL1\"}", 1)));
        assertEquals("3", jdbc.queryForObject("select swzt from gx_yy_sqxx where slbh = 'TAX-SL1'", String.class));
        assertEquals("0007", code(post("/v2/queryJsswFcjyModel/gxswzt", "{}", 1)));
    }

    // a pushed list of receipt states (sbztts) whose first number is not known here still keeps the state of a known
    // number after it
    @Test
    void aKnownReceiptsStateIsKeptAfterAnUnknownOneInTheSamePush() {
        insertFiledApplication();
        jdbc.update("insert into gx_yy_zd_dz (id, sjly, sjdm, sjmc, dm, mc) values ('TAX-SWZT-60', 'JSSWXT:SWZT', '60', '已申报', '6', '已申报')");
        JSONObject state = JSON.parseObject(postRaw("/v2/swfw/sbztts", "{\"head\":{},\"data\":{\"sbzttsxxlist\":[{\"sjbh\":\"TAX-NONE\",\"shzt\":\"60\"},"
                + "{\"sjbh\":\"TAX-SL1\",\"shzt\":\"60\",\"bz\":\"税务已受理\"}]}}"));
        assertEquals("0", state.getJSONObject("data").getJSONObject("sbzttsxxList").getString("fhm"), state.toJSONString());
        assertEquals("6/税务已受理", jdbc.queryForObject("select concat(swzt, '/', swshxx) from gx_yy_sqxx where slbh = 'TAX-SL1'", String.class));
    }

    // the tax payment at the tax bureau (zxjs): a known user sent with his data encrypted; a user not known here: 1010
    @Test
    void taxPaymentSendsAKnownUserToTheTaxBureauWithHisDataEncrypted() {
        jdbc.update("insert into gx_yy_user (userGuid, realName, userZjid, userName, isValid) values ('TAX-U5', '李四', '230781199001011234', 'TAX-U5', 1)");
        JSONObject sent = JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/tlsSwxxModel/zxjs", tokenHead("TAX-U5"), JSON.parseObject("{\"ywlx\":\"02\"}")));
        assertEquals("0000", sent.getJSONObject("head").getString("code"));
        assertTrue(sent.getString("data").contains("/tls/sw/zxjs?cs=estateplat-local&BASEORNO=1&para="), sent.toJSONString());
        assertEquals("1010", code(JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/tlsSwxxModel/zxjs", tokenHead("TAX-U9"), new JSONObject()))));
    }

    // a saved application's house transaction pushed to the tax system (pushAcceptanceXxcjToSw): its filing's number kept as
    // jyid, the application pushed (state 2); pushed again, no longer saved (state 2): 9999; no number: 0001
    @Test
    void aSavedApplicationIsPushedToTheTaxSystem() {
        insertTransfer();
        JSONObject pushed = post(APPLY + "pushAcceptanceXxcjToSw", "{\"slbh\":\"TAX-SL1\"}", 2);
        assertEquals("0000", code(pushed), pushed.toJSONString());
        assertEquals(32, jdbc.queryForObject("select jyid from gx_yy_sqxx where sqid = 'TAX-SQ1'", String.class).length());
        assertEquals(2, jdbc.queryForObject("select zt from gx_yy_ystzzt where id = 'TAX-YT1'", Integer.class));
        assertEquals("9999", code(post(APPLY + "pushAcceptanceXxcjToSw", "{\"slbh\":\"TAX-SL1\"}", 2)));
        assertEquals("0001", code(post(APPLY + "pushAcceptanceXxcjToSw", "{}", 2)));
    }

    // Bengbu's attachments of a pushed application sent to the tax system (tsDkSwFj): 0000 once pushed; before: 0005;
    // no number: 0001
    @Test
    void aPushedApplicationsAttachmentsAreSentToTheTaxSystem() {
        insertTransfer();
        assertEquals("0005", code(post(APPLY + "tsDkSwFj", "{\"slbh\":\"TAX-SL1\"}", 2)));
        jdbc.update("update gx_yy_ystzzt set zt = 2 where id = 'TAX-YT1'");
        assertEquals("0000", code(post(APPLY + "tsDkSwFj", "{\"slbh\":\"TAX-SL1\"}", 2)));
        assertEquals("0001", code(post(APPLY + "tsDkSwFj", "{}", 2)));
    }

    // the tax payment's link (scswjklj, and the app's scswjkljApp): the contract number (the tax office + the number) and the
    // token encrypted with the tax system's public key; no key set: 0024; no number: 0004
    @Test
    void aTaxPaymentsLinkCarriesTheEncryptedContract() throws Exception {
        insertTransfer();
        assertEquals("0024", code(post(APPLY + "scswjklj", "{\"slbh\":\"TAX-SL1\"}", 2)));
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        System.setProperty("swxt.jklj.token", "TAX-TOKEN");
        System.setProperty("swxt.jklj.publicKey", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        for (String path : new String[] {"scswjklj", "scswjkljApp"}) {
            String url = post(APPLY + path, "{\"slbh\":\"TAX-SL1\"}", 2).getJSONObject("data").getString("url");
            byte[] sealed = Base64.getMimeDecoder().decode(url.substring(url.indexOf("data=") + 5).replace("%2B", "+"));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            ByteArrayOutputStream open = new ByteArrayOutputStream();
            for (int offset = 0; offset < sealed.length; offset += 128) {
                open.write(cipher.doFinal(sealed, offset, 128));
            }
            JSONObject sent = JSON.parseObject(open.toString("UTF-8"));
            assertEquals("13200TAX-SL1 TAX-TOKEN", sent.getString("htbh") + " " + sent.getString("token"));
        }
        assertEquals("0004", code(post(APPLY + "scswjkljApp", "{\"slbh\":\"TAX-SL2\"}", 2)));
    }

    // a house's paid taxes verified (wsyz, the C package at wwsq.wsyz.c.url): unpaid; no holders: 0004
    @Test
    void aHousesPaidTaxesAreVerified() {
        insertTransfer();
        JSONObject verified = post(APPLY + "wsyz", "{\"fybh\":\"TAX-FY1\",\"fwmj\":\"90\",\"qlrxx\":[{\"qlrmc\":\"李雷\",\"qlrlx\":\"1\"}]}", 2);
        assertEquals("TAX-FY1 0", verified.getJSONObject("data").getString("fybh") + " " + verified.getJSONObject("data").getString("wszt"),
                verified.toJSONString());
        assertEquals("0004", code(post(APPLY + "wsyz", "{\"fybh\":\"TAX-FY1\",\"fwmj\":\"90\"}", 2)));
    }

    // Bengbu's paid taxes of a pushed application (getWsxxBySlbh): asked of the tax system (swxt.url -> TaxIntegrateStandIn,
    // which holds no declaration): still under review; not pushed 0005; no number 0001. Its tax details (taxDetailsQuery):
    // not pushed 9999 请先推送信息; no number 0001
    @Test
    void thePaidTaxesOfAPushedApplicationAreAsked() {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, slbhReverse, sqlx, slzt, qydm, mmhth, jyid, createUser, createUserName, editUser, editUserName,"
                + " createDate) values ('TAX-SQ1', 'TAX-SL1', reverse('TAX-SL1'), 'TAX-LX1', '1', 'TAX-QY', 'TAX-HT1', 'TAX-JY1', 'TAX-U1', '李雷', 'TAX-A1',"
                + " '韩梅', now()), ('TAX-SQ2', 'TAX-SL2', reverse('TAX-SL2'), 'TAX-LX1', '2', 'TAX-QY', null, null, 'TAX-U1', '李雷', null, null, now())");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx, sxh) values ('TAX-Q1', 'TAX-SQ1', 'TAX-SL1', '李雷', 'TAX-ZJH1', '1', 1)");
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz, sfqz, qlrlx) values ('TAX-Q1', 'TAX-SL1', 1, '0', '1')");
        jdbc.update("insert into gx_yy_ystzzt (id, slbh, sqid, zt) values ('TAX-YT1', 'TAX-SL1', 'TAX-SQ1', 2)");
        JSONObject asked = post(APPLY + "getWsxxBySlbh", "{\"slbh\":\"TAX-SL1\"}", 2);
        assertEquals("0000 税务审核中", code(asked) + " " + asked.getJSONObject("data").getString("msg"));
        assertEquals("0005", code(post(APPLY + "getWsxxBySlbh", "{\"slbh\":\"TAX-SL2\"}", 2)));
        assertEquals("0001", code(post(APPLY + "getWsxxBySlbh", "{}", 2)));
        JSONObject details = post(APPLY + "taxDetailsQuery", "{\"slbh\":\"TAX-SL2\"}", 2);
        assertEquals("9999 请先推送信息", code(details) + " " + details.getJSONObject("head").getString("msg"));
        assertEquals("0001", code(post(APPLY + "taxDetailsQuery", "{}", 2)));
    }

    // the tax hosting answers the hosted application's sub-account, payer and taxes, nothing paid in, at both of its
    // interface rows; an application unknown to this program: 200211 (the code's own check), the platform's 0001
    @Test
    void theTaxHostingAnswersAHostedApplicationsSubAccount() {
        insertHostedApplication();
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm, sfxytoken) values ('TAX-J3', ?, '${host}/sftg/cxjkxx?token=', 'sftg.cxjkxx.url', 'ykq', '1')", Constants.register_dwdm);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('TAX-J4', ?, '${host}/queryYkqJkxx', 'ykq.queryYkqJkxx.url', 'ykq')", Constants.register_dwdm);
        JSONObject hosted = post("/v2/sftj/cxjkxx", "{\"slbhs\":[\"TAX-SL1\"]}", 1);
        JSONObject payment = hosted.getJSONObject("data").getJSONArray("jkxx").getJSONObject(0).getJSONArray("jkxxmx").getJSONObject(0);
        assertEquals("1500.00", payment.getString("sfze"), hosted.toJSONString());
        assertEquals("0", payment.getString("sjje"));
        assertEquals("李四", payment.getString("jkrxm"));
        JSONObject one = post("/v2/ykqjfModel/queryYkqJkxx", "{\"slbh\":\"TAX-SL1\"}", 1);
        assertEquals(payment.getString("zzh"), one.getJSONObject("data").getString("zzh"), one.toJSONString());
        assertEquals("200211", code(post("/v2/sftj/cxjkxx", "{\"slbhs\":[\"TAX-NONE\"]}", 1)));
        assertEquals("0001", code(post("/v2/ykqjfModel/queryYkqJkxx", "{\"slbh\":\"TAX-NONE\"}", 1)));
    }

    // an application's tax receipts are pushed for the treasury and its payment identification code kept (tsjkmx: jkzt
    // 1); an application without fee records pushes nothing: 2001; its invoice (dzfpmx) waits for payment: 80113
    @Test
    void theTaxReceiptsArePushedAndTheInvoiceWaitsForPayment() {
        insertHostedApplication();
        jdbc.update("insert into wct_jy_sfssxx (sfssxxid, nwslbh, qlrlb, jfzt) values ('TAX-SF1', 'TAX-SL1', '1', '0')");
        jdbc.update("insert into wct_jy_sqrxx (sqrid, sfssxxid, sqrmc) values ('TAX-SR1', 'TAX-SF1', '李四')");
        jdbc.update("update wct_jy_hsxx set sfssxxid = 'TAX-SF1', swjgdm = '13201000000', sphm = 'TAX-SP1' where hsxxid = 'TAX-HS1'");
        assertEquals("0000", code(post("/v2/ykqjfModel/tsjkmx", "{\"slbh\":\"TAX-SL1\"}", 1)));
        assertEquals("1", jdbc.queryForObject("select jkzt from gx_yy_sqxx_jkxx where slbh = 'TAX-SL1' and jksbm like 'JK%'", String.class));
        assertEquals("2001", code(post("/v2/ykqjfModel/tsjkmx", "{\"slbh\":\"TAX-NONE\"}", 1)));
        assertEquals("80113", code(post("/v2/ykqjfModel/dzfpmx", "{\"slbh\":\"TAX-SL1\",\"qlrlx\":\"1\",\"qlrmcList\":\"李四\"}", 1)));
    }

    // the taxes and fees paid together (fcjydjkxxhq through hqsftjjkxx) are the holder's declared taxes, not yet
    // debited; an application without holders gets none: 200743
    @Test
    void theTaxesPaidTogetherAreTheHoldersDeclaredTaxesNotDebited() {
        insertHostedApplication();
        jdbc.update("insert into gx_yy_sqxx_sw (guid, slbh, sqid, zsswjgDm, nsrsbh, nsrmc, ynse, cjsj) values ('TAX-SW1', 'TAX-SL1', 'TAX-SQ1',"
                + " '13201000000', '320102199001010022', '李四', '1500', now())");
        JSONObject grid = post("/v2/queryJsswFcjyModel/fcjydjkxxhq", "{\"slbh\":\"TAX-SL1\"}", 1).getJSONObject("data")
                .getJSONArray("fcjydjkxxhqList").getJSONObject(0);
        assertEquals("1500.0/1", grid.getString("hjse") + "/" + grid.getJSONObject("jkxxgridlb").getJSONArray("jkxx").getJSONObject(0).getString("kkfhm"), grid.toJSONString());
        assertEquals("200743", code(post("/v2/queryJsswFcjyModel/fcjydjkxxhq", "{\"slbh\":\"TAX-NONE\"}", 1)));
    }

    // the tax flow's state of a number (getYstzZt: its state and whether the one-card payment is on) and its payment
    // notice (getJktzs: the file kept under the fee item's code; none for an application without one); no number: 0001
    @Test
    void theTaxFlowsStateAndThePaymentNoticeOfANumberAreRead() {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, bdcdyh, bdcdybh, slzt, sfdy, dyzmh, createDate, createUser, createUserid,"
                + " ybdcqzh, sqlxmc, editDate) values ('TAX-SQ1', 'TAX-SL1', 'TAX-LX', 'TAX-DY1', 'TAX-DYB1', 16, '1', 'TAX-ZM1', now(), 'taxuser',"
                + " 'TAX-U1', 'TAX-YCQ1', 'TAX类型', now())");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, bdcdyh, slzt, createDate, createUserid, ywxtslbh) values ('TAX-SQ3', 'TAX-SL3',"
                + " 'TAX-LX', 'TAX-DY3', 1, now(), 'TAX-U3', 'TAX-YW3')");
        jdbc.update("insert into gx_yy_ystzzt (id, slbh, sqid, zt, sfqyykq, sfqyycsl) values ('TAX-YT1', 'TAX-SL1', 'TAX-SQ1', 2, '1', '0')");
        JSONObject state = post("/v2/ykqjfModel/getYstzZt", "{\"slbh\":\"TAX-SL1\"}", 2).getJSONObject("data");
        assertEquals("2,1", state.getString("ystzZt") + "," + state.getString("sfqyykq"));
        assertEquals("0001", code(post("/v2/ykqjfModel/getYstzZt", "{}", 2)));

        jdbc.update("insert into wct_jy_djxx (sfxxid, slbh, sqid, czjkm) values ('TAX-DJ1', 'TAX-SL1', 'TAX-SQ1', 'TAX-JKM1')");
        jdbc.update("insert into gx_yy_fjxx (fjid, fjmc, xmid, sqid, filepath, create_date) values ('TAX-FJ1', '缴款通知书.pdf', 'TAX-JKM1',"
                + " 'TAX-JKM1', 'fileCenter/tax', now())");
        assertEquals("TAX-FJ1", post("/v2/ykqjfModel/getJktzs", "{\"slbh\":\"TAX-SL1\"}", 2).getJSONObject("data").getString("fjid"));
        assertEquals(null, post("/v2/ykqjfModel/getJktzs", "{\"slbh\":\"TAX-SL3\"}", 2).get("data"));
        assertEquals("0001", code(post("/v2/ykqjfModel/getJktzs", "{}", 2)));
    }

    /** TAX-SL1, a second-hand house's transfer (type 10: its contract, house, tax office and holder), and TAX-SL2, not saved. */
    private void insertTransfer() {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, slbhReverse, sqlx, slzt, qydm, mmhth, fczh, zl, qlrmc, ywrmc, createUser, createDate)"
                + " values ('TAX-SQ1', 'TAX-SL1', reverse('TAX-SL1'), '10', 0, 'TAX-QY', 'TAX-HT1', 'TAX-CQ1', 'TAX Road 1', '李雷', '韩梅', 'TAX-U1', now()),"
                + " ('TAX-SQ2', 'TAX-SL2', reverse('TAX-SL2'), '10', 0, 'TAX-QY', null, null, null, null, null, 'TAX-U1', now())");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx, sxh) values ('TAX-Q1', 'TAX-SQ1', 'TAX-SL1', '李雷', 'TAX-ZJH1', '1', 1)");
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz, sfqz, qlrlx) values ('TAX-Q1', 'TAX-SL1', 1, '0', '1')");
        jdbc.update("insert into gx_yy_sqxx_htxx (sqid, slbh, jyjg, htje, jyfe) values ('TAX-SQ1', 'TAX-SL1', 100, 100, 1)");
        jdbc.update("insert into gx_yy_fwxx (fwid, sqid, slbh) values ('TAX-FW1', 'TAX-SQ1', 'TAX-SL1')");
        jdbc.update("insert into gx_yy_sqxx_sw (guid, slbh, sqid, zsswjgDm) values ('TAX-SW1', 'TAX-SL1', 'TAX-SQ1', '13200')");
        jdbc.update("insert into gx_yy_ystzzt (id, slbh, sqid, zt) values ('TAX-YT1', 'TAX-SL1', 'TAX-SQ1', 1)");
    }

    /** The application TAX-SL1, its transaction filed (jyid), and its holder. */
    private void insertFiledApplication() {
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, ywxtslbh, sqlx, zl, jyid, createUserid) values ('TAX-SL1', 'TAX-SQ1', 'TAX-SL1',"
                + " '20004011', '南京市测试路2号', ?, 'TAX-U1')", JYID);
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('TAX-Q1', 'TAX-SQ1', 'TAX-SL1', '张三', '320102199001010011', '1')");
    }

    /**
     * The application TAX-SL1 (hosted, its transaction filed), its holder, its fee of 80 and its taxes of 1500; the
     * one-card platform (system ykq) at its stand-in, with an account, and its token interface.
     */
    private void insertHostedApplication() {
        String region = Constants.register_dwdm;
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('TAX-J1', ?, '${host}/token', 'ykq.token.key', 'ykq')", region);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jryhmc, jryhmm) values ('TAX-J1', ?, 'ykq', 'host', ?, 'TAX-YKQ', 'x')",
                region, "http://localhost:" + port + "/estateplat-ykq");
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('TAX-J1', 'TAX-J1', 'tokenDj3EventManagerImpl')");
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, ywxtslbh, sqlx, bdcdyh, zl, sfsftg, jyid, createUserid) values ('TAX-SL1', 'TAX-SQ1',"
                + " 'TAX-SL1', '20004011', 'TAX-DY1', '南京市测试路1号', '1', ?, 'TAX-U1')", FILING);
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlxdh, qlrlx) values ('TAX-Q1', 'TAX-SQ1', 'TAX-SL1', '李四',"
                + " '320102199001010022', '13900000000', '1')");
        jdbc.update("insert into ycsl_xm (proid, xmbh, dwdm) values ('TAX-XM1', 'TAX-SL1', '320100')");
        jdbc.update("insert into ycsl_sfxx (sfxxid, proid, qlrlx, hj, sfzt) values ('TAX-YSF1', 'TAX-XM1', 'qlr', 80, '0')");
        jdbc.update("insert into ycsl_sfxm (sfxmid, sfxxid, sfxmmc, sfbz, ysje, ssje, sfxmdm) values ('TAX-YSM1', 'TAX-YSF1', '登记费', '登记费/80元', 80, 80, '1')");
        jdbc.update("insert into ycsl_gxr (gxrid, proid, gxrlx, gxrmc, gxrzjh) values ('TAX-G1', 'TAX-XM1', 'qlr', '李四', '320102199001010022')");
        jdbc.update("insert into wct_jy_hsxx (hsxxid, sqid, nsrsbh, nsrmc) values ('TAX-HS1', 'TAX-SQ1', '320102199001010022', '李四')");
        jdbc.update("insert into wct_jy_hsxxmx (hsxxmxid, hsxxid, ynse, pzxh) values ('TAX-HM1', 'TAX-HS1', 1500, 'TAX-PZ1')");
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    /** Posts the data as the signed-in user TAX-U1 in the role. */
    private JSONObject post(String path, String data, int role) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, EstateplatCalls.signedIn(jwtUtils, "TAX-U1", role), JSON.parse(data)));
    }

    /** The head carrying a person's token only. */
    private JSONObject tokenHead(String userGuid) {
        return new JSONObject().fluentPut("access_token", EstateplatCalls.token(jwtUtils, userGuid, 2));
    }

    private String postRaw(String path, String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.postForObject("/estateplat/api" + path, new HttpEntity<>(body, headers), String.class);
    }

    private String callBack(String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return JSON.parseObject(rest.postForObject("/estateplat/api/v2/applyModel/tsskbw", new HttpEntity<>(body, headers), String.class))
                .getString("message_code");
    }
}
