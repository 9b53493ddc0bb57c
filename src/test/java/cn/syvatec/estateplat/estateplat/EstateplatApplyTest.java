package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;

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
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The jobs of olcommon.controller's pieced and apply controllers (QueryController, YcApplyController, ApplyTzztController) at
 * /estateplat/api/*, on this test's own data (ids C1AP-...): an application's delivery records queried, a query
 * refused for want of its unit, an application saved or updated (YcApplyController) refused for want of its number, the building
 * table of the middle platform (ApplyTzztController) refused where no interface is set; an application's attachment saved,
 * shown and deleted (ApplyController), the units of a disclosure query kept for its PDF (PDFExportController), an
 * application's tax values saved (apply/ApplySwxxController), its tax state set (apply/ApplyUpdateController), a phone
 * blacklisted, appealed and freed (HmdController), attachments deleted by the other systems (apply/ApplyOtherController),
 * a housing query's record kept and shown (GxYyCxjlController), each also with a mistake the code checks.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatApplyTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @Autowired
    private RedisUtils redisUtils;

    @BeforeEach
    void insertData() {
        deleteData();
        jdbc.update("insert into gx_yy_sqxx_wlxx (wlid, slbh, sqid, lzfsdm, lzfsmc, sjrmc, sjrlxdh, sjrxxdz) values (?, ?, ?, ?, ?, ?, ?, ?)",
                "C1AP-W1", "C1AP-SL1", "C1AP-SQ1", "2", "邮寄", "王五", AESEncrypterUtil.EncryptNull("13900000041", Constants.AES_KEY),
                "南京市示例路1号");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid) values ('C1AP-U1', 2, 'c1ap', '李四', 1)");
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_sqxx_wlxx where wlid like 'C1AP-%'");
        jdbc.update("delete from gx_yy_user where userGuid like 'C1AP-%'");
        jdbc.update("delete from gx_yy_fjxx where sqid like 'C1AP-%'");
        jdbc.update("delete from gx_yy_fjxm where sqid like 'C1AP-%'");
        jdbc.update("delete from gx_yy_sqxx where slbh like 'C1AP-%'");
        jdbc.update("delete from gx_yy_sqxx_kz where sqid like 'C1AP-%'");
        jdbc.update("delete from gx_yy_sqxx_sw where slbh like 'C1AP-%'");
        jdbc.update("delete from gx_yy_hmd_ss where hmdid in (select id from gx_yy_hmd where jrrid = 'C1AP-U1')");
        jdbc.update("delete from gx_yy_hmd where jrrid = 'C1AP-U1'");
        jdbc.update("delete from gx_yy_cxjl where slbh like 'C1AP-%'");
    }

    private JSONObject post(String path, String data) {
        return postTo("/estateplat/api" + path, data);
    }

    private JSONObject postTo(String path, String data) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        User user = new User();
        user.setUserGuid("C1AP-U1");
        user.setRole(2);
        JSONObject head = new JSONObject();
        head.put("access_token", jwtUtils.getAccessToken(user, null));
        head.put("userGuid", "C1AP-U1");
        head.put("role", 2);
        String request = "{\"head\":" + head.toJSONString() + ",\"data\":" + data + "}";
        return JSON.parseObject(rest.postForObject(path, new HttpEntity<>(request, headers), String.class));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    @Test
    void anApplicationsDeliveryIsQueriedByItsNumber() {
        JSONObject answer = post("/v2/queryModel/queryDdh", "{\"slbh\":\"C1AP-SL1\"}");
        assertEquals("0000", code(answer), answer.toJSONString());
        JSONArray records = answer.getJSONArray("data");
        assertEquals(1, records.size(), answer.toJSONString());
        assertEquals("王五", records.getJSONObject(0).getString("sjrmc"));
        assertEquals("13900000041", records.getJSONObject(0).getString("sjrlxdh"));

        // a query without its number finds nothing rather than every record
        assertTrue(post("/v2/queryModel/queryDdh", "{}").getJSONArray("data").isEmpty());
    }

    @Test
    void aRestrictionQueryWithoutItsUnitIsRefused() {
        assertEquals("0007", code(post("/v2/queryModel/queryXzqlByBdcdyh", "{\"bdcdyh\":\"\"}")));
    }

    @Test
    void anApplicationSavedWithoutItsNumberIsRefused() {
        assertEquals("0007", code(post("/v2/applyModel/ycSaveApplyInterchangeable", "{\"sqxx\":{\"sqlx\":\"C1AP-LX\"}}")));
        assertEquals("0007", code(post("/v2/applyModel/ycUpdateApplyInterchangeable", "{\"sqxx\":{\"sqlx\":\"C1AP-LX\"}}")));
    }

    @Test
    void theBuildingTableOfTheMiddlePlatformNeedsItsInterface() {
        // no interface tzzzt.query.scyclp.url set for this region: refused with 0024 before anything is sent
        assertEquals("0024", code(post("/v2/ztjkzx/lpcx", "{\"FWDM\":\"C1AP-F1\",\"ZL\":\"示例路1号\"}")));
    }

    @Test
    void anApplicationsAttachmentIsSavedShownAndDeleted() {
        String content = Base64.getEncoder().encodeToString("C1AP attachment".getBytes(StandardCharsets.UTF_8));
        JSONObject saved = post("/v1/applyModel/saveApplyFjData", "[{\"sqid\":\"C1AP-SQ1\",\"fjXmModuleList\":[{\"fjxm\":"
                + "{\"fjlx\":\"C1AP-LX\",\"fjlxmc\":\"身份证明\"},\"fjList\":[{\"fileName\":\"c1ap.txt\",\"base64Str\":\"" + content + "\"}]}]}]");
        assertEquals("0000", code(saved), saved.toJSONString());
        String fjid = saved.getJSONObject("data").getJSONArray("fjids").getString(0);
        assertEquals("c1ap", jdbc.queryForObject("select create_user from gx_yy_fjxx where fjid = ?", String.class, fjid));

        assertEquals("C1AP attachment", rest.getForObject("/estateplat/api/v1/applyModel/showFjPic?fjid=" + fjid, String.class));

        assertEquals("0000", code(post("/v1/applyModel/deleteApplyFjData", "{\"fjid\":\"" + fjid + "\"}")));
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_fjxx where sqid = 'C1AP-SQ1'", Integer.class));
        // neither a deletion naming nothing nor a save without attachments goes on
        assertEquals("0007", code(post("/v1/applyModel/deleteApplyFjData", "{}")));
        assertEquals("0007", code(post("/v1/applyModel/saveApplyFjData", "[]")));
    }

    @Test
    void theUnitsOfADisclosureQueryAreKeptForItsPdf() {
        JSONObject kept = post("/v2/pdfExportModel/saveGkcxbdcdyhRedis", "{\"dataList\":[{\"bdcdyh\":\"C1AP-DY1\"}]}");
        assertEquals("0000", code(kept), kept.toJSONString());
        String key = "PDF_BDCDJGKCX:" + kept.getJSONObject("data").getString("id");
        assertTrue(redisUtils.hasKey(key));
        redisUtils.del(key);
        assertEquals("0001", code(post("/v2/pdfExportModel/saveGkcxbdcdyhRedis", "{}")));
    }

    @Test
    void anApplicationsTaxValuesAreSaved() {
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, swzt) values ('C1AP-SL2', 'C1AP-SQ2', '0')");
        jdbc.update("insert into gx_yy_sqxx_sw (guid, slbh, sqid, ynse) values ('C1AP-SW2', 'C1AP-SL2', 'C1AP-SQ2', '1')");
        assertEquals("0000", code(post("/v2/applyModel/updateSwApplyData", "{\"slbh\":\"C1AP-SL2\",\"swzt\":\"2\",\"ynse\":\"100.5\"}")));
        assertEquals("2", jdbc.queryForObject("select swzt from gx_yy_sqxx where slbh = 'C1AP-SL2'", String.class));
        assertEquals("100.5", jdbc.queryForObject("select ynse from gx_yy_sqxx_sw where slbh = 'C1AP-SL2'", String.class));
        // without its receipt number nothing is saved
        assertEquals("0007", code(post("/v2/applyModel/updateSwApplyData", "{\"swzt\":\"3\"}")));
        assertEquals("2", jdbc.queryForObject("select swzt from gx_yy_sqxx where slbh = 'C1AP-SL2'", String.class));
    }

    @Test
    void anApplicationsTaxStateIsSet() {
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, swzt, sqlx) values ('C1AP-SL3', 'C1AP-SQ3', '1', 'C1AP-LX')");
        assertEquals("0000", code(post("/v2/applyupdate/sqxxSwzt", "{\"slbh\":\"C1AP-SL3\",\"swzt\":\"3\"}")));
        assertEquals("3", jdbc.queryForObject("select swzt from gx_yy_sqxx where slbh = 'C1AP-SL3'", String.class));
        // a state other than paid (3) or unpaid (4), an unknown application, no number: refused, nothing changed
        assertEquals("200230", code(post("/v2/applyupdate/sqxxSwzt", "{\"slbh\":\"C1AP-SL3\",\"swzt\":\"2\"}")));
        assertEquals("200211", code(post("/v2/applyupdate/sqxxSwzt", "{\"slbh\":\"C1AP-SL9\",\"swzt\":\"4\"}")));
        assertEquals("20021", code(post("/v2/applyupdate/sqxxSwzt", "{\"swzt\":\"4\"}")));
        assertEquals("3", jdbc.queryForObject("select swzt from gx_yy_sqxx where slbh = 'C1AP-SL3'", String.class));
    }

    @Test
    void aPhoneIsBlacklistedAppealedAndFreed() {
        assertEquals("0000", code(post("/v2/hmdModel/jrHmd", "{\"lxdh\":\"13900000042\",\"zjh\":\"110101199001012345\",\"jryy\":\"爽约\"}")));
        String hmdid = jdbc.queryForObject("select id from gx_yy_hmd where jrrid = 'C1AP-U1' and zt = '1'", String.class);
        JSONArray listed = post("/v2/hmdModel/queryHmdByPage", "{\"zt\":\"1\",\"size\":1000}").getJSONObject("data").getJSONArray("hmdList");
        assertTrue(listed.stream().anyMatch(row -> "13900000042".equals(((JSONObject) row).getString("lxdh"))), listed.toJSONString());

        // one appeal pending at a time
        assertEquals("0000", code(post("/v2/hmdModel/hmdSs", "{\"ssrlxdh\":\"13900000042\"}")));
        assertEquals("0000", code(post("/v2/hmdModel/hmdSs", "{\"ssrlxdh\":\"13900000042\"}")));
        JSONArray appeals = post("/v2/hmdModel/queryHmdSs", "{\"hmdid\":\"" + hmdid + "\"}").getJSONObject("data").getJSONArray("ssList");
        assertEquals(1, appeals.size(), appeals.toJSONString());
        assertEquals("0001", code(post("/v2/hmdModel/queryHmdSs", "{}")));

        // the appeal answered with a release: the entry is lifted
        assertEquals("0000", code(post("/v2/hmdModel/hmdSsDf", "{\"id\":\"" + appeals.getJSONObject(0).getString("id")
                + "\",\"hmdid\":\"" + hmdid + "\",\"sfjf\":\"1\",\"dfnr\":\"同意\"}")));
        assertEquals("0", jdbc.queryForObject("select zt from gx_yy_hmd where id = ?", String.class, hmdid));
        assertEquals("1", jdbc.queryForObject("select zt from gx_yy_hmd_ss where hmdid = ?", String.class, hmdid));
    }

    @Test
    void anotherSystemDeletesAnApplicationsAttachments() {
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, filepath) values ('C1AP-FJ2', 'C1AP-XM2', 'C1AP-SQ4', 'a.txt', 'fj/C1AP')");
        assertEquals("0000", code(postTo("/estateplat/rest/v2/wwsq/fjxxDelete", "[{\"fjid\":\"C1AP-FJ2\"}]")));
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_fjxx where fjid = 'C1AP-FJ2'", Integer.class));
        assertEquals("0001", code(postTo("/estateplat/rest/v2/wwsq/fjxxDelete", "[]")));
        // the certificates' query of the middle platform: no interface wwsq.query.cqzs.url set here
        assertEquals("2001", code(postTo("/estateplat/rest/v2/wwsq/cqzs", "{\"cqzh\":\"C1AP-ZH1\"}")));
    }

    @Test
    void aHousingQuerysRecordIsKeptAndShown() {
        JSONObject saved = post("/v2/cxjlQueryModel/saveCxjl", "{\"slbh\":\"C1AP-SL5\",\"cxUserGuid\":\"C1AP-U1\",\"cxyt\":\"购房\",\"cxjsonObject\":{\"xzqydm\":"
                + "\"320100\",\"qlr\":{\"qlrmc\":\"王五\",\"zjh\":\"C1AP-ZJ1\"}},\"xyjsonObject\":[{\"sfcf\":\"是\",\"sfdy\":\"否\"}]}");
        assertEquals("0000", code(saved), saved.toJSONString());

        JSONObject shown = post("/v2/cxjlQueryModel/queryCxjlInfo", "{\"slbh\":\"C1AP-SL5\"}");
        assertEquals("0000", code(shown), shown.toJSONString());
        assertEquals("王五", shown.getJSONObject("data").getString("bcxrmc"));
        assertEquals("购房", shown.getJSONObject("data").getString("cxyt"));
        // no record of the number: 0004; no number: 0001
        assertEquals("0004", code(post("/v2/cxjlQueryModel/queryCxjlInfo", "{\"slbh\":\"C1AP-SL9\"}")));
        assertEquals("0001", code(post("/v2/cxjlQueryModel/queryCxjlInfo", "{}")));
    }

    // a person's application saved and listed among their own awaiting the check (role 2's belonging role, shipped)
    @Test
    void aPersonsApplicationIsSavedAndListedAsTheirs() {
        jdbc.update("update gx_yy_user set userZjid = ? where userGuid = 'C1AP-U1'", AESEncrypterUtil.Encrypt("320102199001016666", Constants.AES_KEY));
        JSONObject saved = post("/v2/applyModel/saveApplyData", "{\"slbh\":\"C1AP-SL6\",\"sqxx\":{\"slbh\":\"C1AP-SL6\",\"sqid\":\"C1AP-SQ6\",\"sqlx\":\"C1AP-LX\"}}");
        assertEquals("0000", code(saved), saved.toJSONString());
        JSONObject mine = post("/v2/myApply/doCheckSqxxList", "{}");
        assertEquals("C1AP-SL6", mine.getJSONObject("data").getJSONArray("sqxxList").getJSONObject(0).getString("slbh"), mine.toJSONString());
    }
}
