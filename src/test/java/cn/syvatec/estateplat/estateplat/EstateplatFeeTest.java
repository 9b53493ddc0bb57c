package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Issues 21/22, stop 38 (fee): payment jobs on this test's own data (ids FEE-...): an application's fees kept by the
 * one-card payment (saveSfxx, saveSfxxZh) and read back unpaid (querySfxx, payMentModel/selectWctJyDjxx); the tax
 * paid offline, taken once its proof is attached (jsswFcjyModel/xxyzsfjs).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatFeeTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;

    @BeforeEach
    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_sqxx where slbh like 'FEE-%'");
        jdbc.update("delete from wct_jy_sqrxx where sfssxxid in (select sfssxxid from wct_jy_sfssxx where nwslbh like 'FEE-%')");
        jdbc.update("delete from wct_jy_sfssxx where nwslbh like 'FEE-%'");
        jdbc.update("delete from wct_jy_djxx where slbh like 'FEE-%'");
        jdbc.update("delete from wct_jy_jfxx where slbh like 'FEE-%'");
        jdbc.update("delete from gx_yy_qlr where slbh like 'FEE-%'");
        jdbc.update("delete from gx_yy_sqxx_hq where slbh like 'FEE-%'");
        jdbc.update("delete from gx_yy_sqxx_spxx where slbh like 'FEE-%'");
        jdbc.update("delete from gx_yy_sqxx_yq where slbh like 'FEE-%'");
        jdbc.update("delete from gx_yy_fjxx where fjid like 'FEE-%'");
        jdbc.update("delete from hlw_pz_pzx where pzxid like 'FEE-%'");
    }

    // an application's fees by payer side (saveSfxx: holders and obligors; saveSfxxZh: a list of payers, kept on the
    // holders' side) are read back unpaid (querySfxx) with their entries (selectWctJyDjxx); saved again, the old
    // entries are replaced; no slbh: 0001; no entries: 2001
    @Test
    void anApplicationsFeesAreKeptByPayerSideAndReadBackUnpaid() {
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, ywxtslbh, sqlx, zl, createUserid) values ('FEE-SL1', 'FEE-SQ1', 'FEE-SL1', '20004011', '南京市测试路3号', 'FEE-U1')");
        String fees = "{\"slbh\":\"FEE-SL1\",\"qlrSfxxInfo\":{\"hj\":80,\"qlrList\":[{\"sqrmc\":\"张三\"}],\"qlrSfxxmxList\":[{\"sfxmmc\":\"登记费\",\"ysje\":80}]},"
                + "\"ywrSfxxInfo\":{\"hj\":10,\"ywrList\":[{\"sqrmc\":\"李四\"}],\"ywrSfxxmxList\":[{\"sfxmmc\":\"工本费\",\"ysje\":10}]}}";
        for (int i = 0; i < 2; i++) {
            assertEquals("0000", code(post("/v2/ykqjfModel/saveSfxx", fees)));
        }
        String slbh = "{\"slbh\":\"FEE-SL1\"}";
        JSONObject kept = post("/v2/ykqjfModel/querySfxx", slbh).getJSONObject("data");
        assertEquals("80.0/10.0/未缴费", kept.getString("qlrHj") + "/" + kept.getString("ywrHj") + "/" + kept.getString("jfztMc"), kept.toJSONString());
        assertEquals("李四", kept.getJSONArray("ywrSfxxmxList").getJSONObject(0).getString("yjfr"));
        assertEquals(2, post("/v2/payMentModel/selectWctJyDjxx", slbh).getJSONArray("data").size());
        String payers = "{\"slbh\":\"FEE-SL1\",\"qlrSfxxInfo\":[{\"qlrlb\":\"1\",\"hj\":30,\"qlrList\":[{\"sqrmc\":\"张三\"}],\"qlrSfxxmxList\":[{\"sfxmmc\":\"登记费\",\"ysje\":30}]},"
                + "{\"qlrlb\":\"2\",\"hj\":5,\"qlrList\":[{\"sqrmc\":\"李四\"}],\"qlrSfxxmxList\":[{\"sfxmmc\":\"工本费\",\"ysje\":5}]}]}";
        assertEquals("0000", code(post("/v2/ykqjfModel/saveSfxxZh", payers)));
        assertEquals("35.0", post("/v2/ykqjfModel/querySfxx", slbh).getJSONObject("data").getString("qlrHj"));
        assertEquals("0001", code(post("/v2/ykqjfModel/saveSfxx", "{\"qydm\":\"320100\"}")));
        assertEquals("0001", code(post("/v2/ykqjfModel/saveSfxxZh", "{\"qydm\":\"320100\"}")));
        assertEquals("2001", code(post("/v2/payMentModel/selectWctJyDjxx", "{\"slbh\":\"FEE-NONE\"}")));
    }

    // the tax paid offline (xxyzsfjs): refused while an attachment of the configured types (jssw.xxyzsfjs.fjlxdm) is
    // missing (9999); with it, the application's tax state is 3, accepted (slzt 8), its holders confirmed and the
    // offline payment recorded; no slbh: 20021
    @Test
    void theTaxPaidOfflineIsTakenOnceItsProofIsAttached() {
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, ywxtslbh, sqlx, zl, createUserid) values ('FEE-SL1', 'FEE-SQ1', 'FEE-SL1', '20004011', '南京市测试路3号', 'FEE-U1')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrlx) values ('FEE-Q1', 'FEE-SQ1', 'FEE-SL1', '张三', '1')");
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfqz) values ('FEE-Q1', 'FEE-SL1', '0')");
        jdbc.update("insert into hlw_pz_pzx (pzxid, qydm, pzxkey, pzxvalue) values ('FEE-PZ1', '000000', 'jssw.xxyzsfjs.fjlxdm', 'FEE-FJ1')");
        String slbh = "{\"slbh\":\"FEE-SL1\"}";
        assertEquals("9999", code(post("/v2/jsswFcjyModel/xxyzsfjs", slbh)));
        jdbc.update("insert into gx_yy_fjxx (fjid, sqid, fjlx, fjmc) values ('FEE-F1', 'FEE-SQ1', 'FEE-FJ1', '完税凭证')");
        assertEquals("0000", code(post("/v2/jsswFcjyModel/xxyzsfjs", slbh)));
        assertEquals("3/8", jdbc.queryForObject("select concat(swzt, '/', slzt) from gx_yy_sqxx where slbh = 'FEE-SL1'", String.class));
        assertEquals("1", jdbc.queryForObject("select sfqz from gx_yy_sqxx_hq where qlrid = 'FEE-Q1'", String.class));
        assertEquals("3", jdbc.queryForObject("select yqsx from gx_yy_sqxx_yq where slbh = 'FEE-SL1'", String.class));
        assertEquals("20021", code(post("/v2/jsswFcjyModel/xxyzsfjs", "{}")));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    private JSONObject post(String path, String data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, EstateplatCalls.signedIn(jwtUtils, "FEE-U1", 1), JSON.parse(data)));
    }
}
