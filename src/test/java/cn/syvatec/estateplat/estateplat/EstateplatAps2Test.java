package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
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
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stop 39 (aps2): ApplyController's pushes and tax jobs on this test's own application AP2-SL1 (a second-hand house's
 * transfer, type 10: its contract, house, tax office and holder) and AP2-SL2 (not saved), and user AP2-U1.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatAps2Test {

    private static final String APPLY = "/estateplat/api/v2/applyModel/";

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
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, slbhReverse, sqlx, slzt, qydm, mmhth, fczh, zl, qlrmc, ywrmc, createUser, createDate)"
                + " values ('AP2-SQ1', 'AP2-SL1', reverse('AP2-SL1'), '10', 0, 'AP2-QY', 'AP2-HT1', 'AP2-CQ1', 'AP2 Road 1', '李雷', '韩梅', 'AP2-U1', now()),"
                + " ('AP2-SQ2', 'AP2-SL2', reverse('AP2-SL2'), '10', 0, 'AP2-QY', null, null, null, null, null, 'AP2-U1', now())");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx, sxh) values ('AP2-Q1', 'AP2-SQ1', 'AP2-SL1', '李雷', 'AP2-ZJH1', '1', 1)");
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz, sfqz, qlrlx) values ('AP2-Q1', 'AP2-SL1', 1, '0', '1')");
        jdbc.update("insert into gx_yy_sqxx_htxx (sqid, slbh, jyjg, htje, jyfe) values ('AP2-SQ1', 'AP2-SL1', 100, 100, 1)");
        jdbc.update("insert into gx_yy_fwxx (fwid, sqid, slbh) values ('AP2-FW1', 'AP2-SQ1', 'AP2-SL1')");
        jdbc.update("insert into gx_yy_sqxx_sw (guid, slbh, sqid, zsswjgDm) values ('AP2-SW1', 'AP2-SL1', 'AP2-SQ1', '13200')");
        jdbc.update("insert into gx_yy_ystzzt (id, slbh, sqid, zt) values ('AP2-YT1', 'AP2-SL1', 'AP2-SQ1', 1)");
    }

    @AfterEach
    void deleteData() {
        for (String table : new String[] {"gx_yy_sqxx:sqid", "gx_yy_qlr:qlrid", "gx_yy_sqxx_hq:qlrid", "gx_yy_sqxx_htxx:sqid", "gx_yy_fwxx:fwid", "gx_yy_sqxx_sw:guid",
            "gx_yy_ystzzt:id", "gx_yy_sqxx_kz:sqid", "gx_yy_yyxx:yyh", "gx_yy_djzx:djzxdm", "gx_yy_fjxm:sqid", "gx_yy_fjxx:sqid", "bdc_xm:proid",
            "bdc_jyht:jyhtid", "bdc_qlr:qlrid", "gx_yy_xtjr:id", "gx_yy_jkgl:id", "gx_yy_zd_sqlx:id"}) {
            jdbc.update("delete from " + table.split(":")[0] + " where " + table.split(":")[1] + " like 'AP2-%'");
        }
        System.clearProperty("swxt.jklj.token");
        System.clearProperty("swxt.jklj.publicKey");
    }

    private JSONObject post(String path, String data) {
        return post(path, EstateplatCalls.signedIn(jwtUtils, "AP2-U1", 2), data);
    }

    private JSONObject post(String path, JSONObject head, String data) {
        return JSON.parseObject(EstateplatCalls.post(rest, APPLY + path, head, JSON.parse(data)));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    private String jyid() {
        return jdbc.queryForObject("select jyid from gx_yy_sqxx where sqid = 'AP2-SQ1'", String.class);
    }

    // a developer's applications handed to the registration 2.0 system's acceptance (pushWwsqxxRequestData, at
    // wwsq.push.sqxx.url): one made at an appointment's centre gets the acceptance's number; one without an appointment
    // is left
    @Test
    void aDevelopersApplicationsAreHandedToTheAcceptance() {
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, sfdy) values ('AP2-LX1', '10', 'AP2 转移', '1')");
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc) values ('AP2-ZX1', 'AP2中心')");
        jdbc.update("insert into gx_yy_yyxx (yyh, slbh, djzxdm, yyzt, czsj) values ('AP2-YY1', 'AP2-SL1', 'AP2-ZX1', '0', now())");
        JSONObject pushed = post("pushWwsqxxRequestData", "{\"slbh\":[\"AP2-SL1\",\"AP2-SL2\"]}");
        assertEquals("0000", code(pushed), pushed.toJSONString());
        String number = "select ywxtslbh from gx_yy_sqxx where sqid = ?";
        assertNotNull(jdbc.queryForObject(number, String.class, "AP2-SQ1"));
        assertNull(jdbc.queryForObject(number, String.class, "AP2-SQ2"));
    }

    // a saved application's house transaction pushed to the tax system (pushAcceptanceXxcjToSw): its filing's number kept as
    // jyid, the application pushed (state 2); not saved (state 2 now): 9999; no number: 0001
    @Test
    void aSavedApplicationIsPushedToTheTaxSystem() {
        JSONObject pushed = post("pushAcceptanceXxcjToSw", "{\"slbh\":\"AP2-SL1\"}");
        assertEquals("0000", code(pushed), pushed.toJSONString());
        assertEquals(32, jyid().length());
        assertEquals(2, jdbc.queryForObject("select zt from gx_yy_ystzzt where id = 'AP2-YT1'", Integer.class));
        assertEquals("9999", code(post("pushAcceptanceXxcjToSw", "{\"slbh\":\"AP2-SL1\"}")));
        assertEquals("0001", code(post("pushAcceptanceXxcjToSw", "{}")));
    }

    // the tax payment's link (scswjklj, and the app's scswjkljApp): the contract number (the tax office + the number) and the
    // token encrypted with the tax system's public key; no key set: 0024; no number: 0004
    @Test
    void aTaxPaymentsLinkCarriesTheEncryptedContract() throws Exception {
        assertEquals("0024", code(post("scswjklj", "{\"slbh\":\"AP2-SL1\"}")));
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        System.setProperty("swxt.jklj.token", "AP2-TOKEN");
        System.setProperty("swxt.jklj.publicKey", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        for (String path : new String[] {"scswjklj", "scswjkljApp"}) {
            String url = post(path, "{\"slbh\":\"AP2-SL1\"}").getJSONObject("data").getString("url");
            byte[] sealed = Base64.getMimeDecoder().decode(url.substring(url.indexOf("data=") + 5).replace("%2B", "+"));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            ByteArrayOutputStream open = new ByteArrayOutputStream();
            for (int offset = 0; offset < sealed.length; offset += 128) {
                open.write(cipher.doFinal(sealed, offset, 128));
            }
            JSONObject sent = JSON.parseObject(open.toString("UTF-8"));
            assertEquals("13200AP2-SL1 AP2-TOKEN", sent.getString("htbh") + " " + sent.getString("token"));
        }
        assertEquals("0004", code(post("scswjkljApp", "{\"slbh\":\"AP2-SL2\"}")));
    }

    // a house's paid taxes verified (wsyz, the C package at wwsq.wsyz.c.url): unpaid; no holders: 0004
    @Test
    void aHousesPaidTaxesAreVerified() {
        JSONObject verified = post("wsyz", "{\"fybh\":\"AP2-FY1\",\"fwmj\":\"90\",\"qlrxx\":[{\"qlrmc\":\"李雷\",\"qlrlx\":\"1\"}]}");
        assertEquals("AP2-FY1 0", verified.getJSONObject("data").getString("fybh") + " " + verified.getJSONObject("data").getString("wszt"),
                verified.toJSONString());
        assertEquals("0004", code(post("wsyz", "{\"fybh\":\"AP2-FY1\",\"fwmj\":\"90\"}")));
    }

    // Bengbu's attachments of a pushed application sent to the tax system (tsDkSwFj): 0000 once pushed; before: 0005;
    // no number: 0001
    @Test
    void aPushedApplicationsAttachmentsAreSentToTheTaxSystem() {
        assertEquals("0005", code(post("tsDkSwFj", "{\"slbh\":\"AP2-SL1\"}")));
        jdbc.update("update gx_yy_ystzzt set zt = 2 where id = 'AP2-YT1'");
        assertEquals("0000", code(post("tsDkSwFj", "{\"slbh\":\"AP2-SL1\"}")));
        assertEquals("0001", code(post("tsDkSwFj", "{}")));
    }

    // a bank's view of an application (queryBankApplyDetailList): its mortgagee, mortgagor and address by its number (the
    // shared statement now reads the number as slbh too); no data: 0007
    @Test
    void aBankSeesAnApplicationsDetails() {
        JSONObject found = post("queryBankApplyDetailList", "{\"slbh\":\"AP2-SL1\"}");
        assertEquals("李雷 韩梅 AP2 Road 1", found.getJSONArray("data").getJSONObject(0).getString("detailValue") + " "
                + found.getJSONArray("data").getJSONObject(1).getString("detailValue") + " "
                + found.getJSONArray("data").getJSONObject(2).getString("detailValue"), found.toJSONString());
        assertEquals("0007", code(post("queryBankApplyDetailList", "{}")));
    }

    // Taizhou's filed contract kept as the application's attachment (autoGeneratePdf, region 321200: the contract asked at
    // the row wwsq.query.bahtxx.htbh.url, WwsqQueryStandIn /baht, printed as 存量房买卖合同.pdf of kind 987, once); a type
    // of no contract: 0004; another region: 0000, nothing made
    @Test
    void aFiledContractIsKeptAsTheApplicationsAttachment() {
        jdbc.update("insert into bdc_xm (proid, bh, zl) values ('AP2-X1', 'AP2-BH1', 'AP2 Road 1')");
        jdbc.update("insert into bdc_jyht (jyhtid, proid, htbh, htje, jzmj, zl, basj) values ('AP2-H1', 'AP2-X1', 'AP2-HT1', 100, 90, 'AP2 Road 1', now())");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('AP2-R1', 'AP2-X1', '李雷', 'AP2-ZJH1', 'qlr', 1)");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('AP2-S1', ?, 'AP2XT', 'host', ?)", Constants.register_dwdm,
                "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('AP2-J1', ?, '${host}/wwsq-query/baht?token=', 'wwsq.query.bahtxx.htbh.url',"
                + " 'AP2XT')", Constants.register_dwdm);
        String contract = "{\"htbh\":\"AP2-HT1\",\"sqid\":\"AP2-SQ1\",\"sqlx\":\"20004007\",\"userGuid\":\"AP2-U1\"}";
        String kept = "select count(*) from gx_yy_fjxx where sqid = 'AP2-SQ1' and fjlx = '987' and fjmc = '存量房买卖合同.pdf'";
        assertEquals("0000", code(post("autoGeneratePdf", EstateplatCalls.signedIn(jwtUtils, "AP2-U1", 2).fluentPut("xzqydm", "AP2-QY"), contract)));
        assertEquals(0, jdbc.queryForObject(kept, Integer.class));
        JSONObject taizhou = EstateplatCalls.signedIn(jwtUtils, "AP2-U1", 2).fluentPut("xzqydm", "321200");
        for (int i = 0; i < 2; i++) {
            JSONObject made = post("autoGeneratePdf", taizhou, contract);
            assertEquals("0000", code(made), made.toJSONString());
        }
        assertEquals(1, jdbc.queryForObject(kept, Integer.class));
        assertEquals("0004", code(post("autoGeneratePdf", taizhou, contract.replace("20004007", "AP2-LX"))));
    }
}
