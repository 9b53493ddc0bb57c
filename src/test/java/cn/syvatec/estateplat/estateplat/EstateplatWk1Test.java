package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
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
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * ApplyController's jobs that no test called yet (issues 21/22, stop 36, wk1), walked with this test's own person, holders
 * and application (ids WK1-...) at /estateplat/api/*.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatWk1Test {

    private static final String PERSON_ZJH = "320100199001010061";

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
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid) values ('WK1-U2', 2, 'wk1gr', '李四', 1, ?)", PERSON_ZJH);
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, sfdy) values ('WK1-LX', '试验类型', '1')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqdjlx, sqlx, sqlxmc, slzt, createUserid, createDate, bdcdyh, zl) values "
                + "('WK1-SQ1', 'WK1-SL1', 'WK1-LX', 'WK1-LX', '试验类型', 0, 'WK1-U2', now(), 'WK1-DY1', '试验路1号'), "
                + "('WK1-SQ2', 'WK1-SL2', 'WK1-LX', 'WK1-LX', '试验类型', 2, 'WK1-U2', now(), 'WK1-DY2', '试验路2号')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('WK1-Q1', 'WK1-SQ1', 'WK1-SL1', '李四', ?, '1'), "
                + "('WK1-Q2', 'WK1-SQ1', 'WK1-SL1', '王五', 'WK1-ZJ2', '1'), ('WK1-Q3', 'WK1-SQ2', 'WK1-SL2', '王五', 'WK1-ZJ2', '1')",
                AESEncrypterUtil.EncryptNull(PERSON_ZJH, Constants.AES_KEY));
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, userGuid, sfrz) values ('WK1-Q1', 'WK1-SL1', 'WK1-U2', '1'), ('WK1-Q2', 'WK1-SL1', null, '1')");
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_user where userGuid like 'WK1-%'");
        jdbc.update("delete from gx_yy_zd_sqlx where dm like 'WK1-%'");
        for (String table : new String[]{"gx_yy_sqxx", "gx_yy_qlr", "gx_yy_fjxm", "gx_yy_fjxx"}) {
            jdbc.update("delete from " + table + " where sqid like 'WK1-%'");
        }
        jdbc.update("delete from gx_yy_sqxx_hq where slbh like 'WK1-%'");
        jdbc.update("delete from gx_yy_sqxx_sq_bdcdyh where bdcdyh like 'WK1-%'");
        redisUtils.del("applyModel:WK1-SL1");
    }

    private JSONObject post(String path, String data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, EstateplatCalls.signedIn(jwtUtils, "WK1-U2", 2), JSON.parse(data)));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    private String row(String sql) {
        return jdbc.queryForObject(sql, String.class);
    }

    private static String sqids(JSONObject answer) {
        JSONArray list = answer.getJSONObject("data").getJSONArray("sqxxModelList");
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            ids.append(i == 0 ? "" : ",").append(list.getJSONObject(i).getJSONObject("sqxx").getString("sqid"));
        }
        return ids.toString();
    }

    // a person's applications, those in which they stand as a holder (/v2/applyModel/queryApplyList, its forms without
    // masking /v2 and /v3 queryApplyListNotTm, for WeChat and Lianyungang), a page of them and their count; another's
    // number asked for: 2333
    @Test
    void aPersonListsTheApplicationsInWhichTheyStandAsHolder() {
        JSONObject list = post("/v2/applyModel/queryApplyList", "{\"page\":1,\"size\":10}");
        assertEquals("0000", code(list), list.toJSONString());
        assertEquals("WK1-SQ1", sqids(list));
        assertEquals("1", list.getJSONObject("data").getString("totalNum"));
        for (String path : new String[]{"/v2/applyModel/queryApplyListNotTm", "/v3/applyModel/queryApplyListNotTm",
                "/v2/applyModel/queryApplyListForWeChat", "/v2/applyModel/queryApplyListForLyg"}) {
            assertEquals("WK1-SQ1", sqids(post(path, "{\"page\":1,\"size\":10}")), path);
        }
        assertEquals("WK1-SQ1", sqids(post("/v2/applyModel/queryApplyList", "{\"slbh\":\"WK1-SL1\"}")));
        assertEquals("2333", code(post("/v2/applyModel/queryApplyList", "{\"slbh\":\"WK1-SL2\"}")));
    }

    // an application updated (/v2 and /v1 applyModel/updateApplyData): its values kept, its holders replaced (their numbers
    // kept encrypted); an unknown number 2002, none 20021
    @Test
    void anApplicationIsUpdatedWithItsHolders() {
        assertEquals("0000", code(post("/v2/applyModel/updateApplyData", "{\"slbh\":\"WK1-SL1\",\"sqxx\":{\"zl\":\"试验路3号\",\"bz\":\"改\"},"
                + "\"qlrList\":[{\"qlrmc\":\"赵六\",\"qlrzjh\":\"320100199001010091\",\"qlrlx\":\"1\"}]}")));
        assertEquals("试验路3号,改", row("select concat(zl, ',', bz) from gx_yy_sqxx where sqid = 'WK1-SQ1'"));
        assertEquals("赵六", row("select group_concat(qlrmc) from gx_yy_qlr where sqid = 'WK1-SQ1'"));
        assertEquals(AESEncrypterUtil.EncryptNull("320100199001010091", Constants.AES_KEY), row("select qlrzjh from gx_yy_qlr where sqid = 'WK1-SQ1'"));
        assertEquals("2002", code(post("/v1/applyModel/updateApplyData", "{\"slbh\":\"WK1-SL9\",\"sqxx\":{\"zl\":\"x\"}}")));
        assertEquals("20021", code(post("/v1/applyModel/updateApplyData", "{\"sqxx\":{\"zl\":\"x\"}}")));
    }

    // the holders' shares confirmed (/v2 and /v3 applyModel/saveApplyHqData, in a batch saveApplyHqDataPl): the shares of a
    // co-ownership by shares kept, the signer's confirmation reset; shares not adding up to the whole: 20037, nothing kept
    @Test
    void theHoldersSharesAreConfirmed() {
        String shares = "{\"slbh\":\"WK1-SL1\",\"qlrList\":[{\"qlrid\":\"WK1-Q1\",\"qlbl\":\"%s\",\"gyfs\":\"2\",\"qlrlx\":\"1\"},"
                + "{\"qlrid\":\"WK1-Q2\",\"qlbl\":\"%s\",\"gyfs\":\"2\",\"qlrlx\":\"1\"}]}";
        assertEquals("0000", code(post("/v2/applyModel/saveApplyHqData", String.format(shares, "60%", "40%"))));
        assertEquals("60%,40%", row("select group_concat(qlbl order by qlrid) from gx_yy_qlr where sqid = 'WK1-SQ1'"));
        assertEquals("0", row("select sfrz from gx_yy_sqxx_hq where qlrid = 'WK1-Q1'"));
        assertEquals("0000", code(post("/v3/applyModel/saveApplyHqData", String.format(shares, "1/3", "2/3"))));
        assertEquals("0000", code(post("/v2/applyModel/saveApplyHqDataPl", "[" + String.format(shares, "50", "50") + "]")));
        assertEquals("50,50", row("select group_concat(qlbl order by qlrid) from gx_yy_qlr where sqid = 'WK1-SQ1'"));
        assertEquals("20037", code(post("/v2/applyModel/saveApplyHqData", String.format(shares, "60%", "30%"))));
        assertEquals("50,50", row("select group_concat(qlbl order by qlrid) from gx_yy_qlr where sqid = 'WK1-SQ1'"));
    }

    // an application's attachment saved alone (/v2/applyModel/saveApplyOneFjData), its items replaced
    // (updateApplyFjData), listed (queryApplyZhFjData, queryFjData), its part found by the number (getFjxmSqid) and its
    // content given as Base64 (downFileReturnBase64); a save of no single file: 20102
    @Test
    void anApplicationsAttachmentsAreSavedReplacedAndRead() {
        String one = Base64.getEncoder().encodeToString("WK1 one".getBytes(StandardCharsets.UTF_8));
        JSONObject saved = post("/v2/applyModel/saveApplyOneFjData", "{\"slbh\":\"WK1-SL1\",\"sqid\":\"WK1-SQ1\",\"fjXmModuleList\":[{\"fjxm\":"
                + "{\"fjlx\":\"WK1-F1\",\"fjlxmc\":\"身份证明\"},\"fjList\":[{\"fileName\":\"wk1.txt\",\"base64Str\":\"" + one + "\"}]}]}");
        assertEquals("0000", code(saved), saved.toJSONString());
        assertEquals("wk1gr", row("select create_user from gx_yy_fjxx where fjid = '" + saved.getJSONObject("data").getString("fjid") + "'"));

        String two = Base64.getEncoder().encodeToString("WK1 two".getBytes(StandardCharsets.UTF_8));
        assertEquals("0000", code(post("/v2/applyModel/updateApplyFjData", "{\"sqid\":\"WK1-SQ1\",\"fjModuleList\":[{\"sqid\":\"WK1-SQ1\","
                + "\"fjXmModuleList\":[{\"fjxm\":{\"fjlx\":\"WK1-F2\",\"fjlxmc\":\"户口簿\"},\"fjList\":[{\"fileName\":\"wk1b.txt\",\"base64Str\":\"" + two + "\"}]}]}]}")));
        for (String path : new String[]{"/v2/applyModel/queryApplyZhFjData", "/v2/applyModel/queryFjData"}) {
            JSONArray items = post(path, "{\"slbh\":\"WK1-SL1\",\"sqid\":\"WK1-SQ1\"}").getJSONArray("data");
            assertEquals(1, items.size(), path);
            assertEquals("WK1-F2", items.getJSONObject(0).getJSONObject("fjxm").getString("fjlx"), path);
        }
        assertEquals("WK1-SQ1", post("/v2/applyModel/getFjxmSqid", "{\"slbh\":\"WK1-SL1\"}").getJSONObject("data").getString("sqid"));
        String fjid = row("select fjid from gx_yy_fjxx where sqid = 'WK1-SQ1'");
        JSONObject content = JSON.parseObject(rest.postForObject("/estateplat/api/v2/applyModel/downFileReturnBase64?fjid=" + fjid, null, String.class));
        assertEquals(two, content.getJSONObject("data").getString("base64"));

        assertEquals("20102", code(post("/v2/applyModel/saveApplyOneFjData", "{\"slbh\":\"WK1-SL1\",\"fjXmModuleList\":[]}")));
    }

    // a user's applications counted (/v2/applyModel/getSqxxNum: all, passed 2, not passed 3; without the account 0007);
    // an application's check kept (examineSqxx) and its reason for submitting (saveTjyy; without its id 0001)
    @Test
    void anApplicationsCheckIsKeptAndAUsersApplicationsAreCounted() {
        JSONObject counts = post("/v2/applyModel/getSqxxNum", "{\"userName\":\"wk1gr\"}");
        assertEquals("2,1,0", counts.getJSONObject("data").getString("all") + "," + counts.getJSONObject("data").getString("ytg") + ","
                + counts.getJSONObject("data").getString("wtg"));
        assertEquals("0007", code(post("/v2/applyModel/getSqxxNum", "{}")));

        assertEquals("0000", code(post("/v2/applyModel/examineSqxx", "{\"slbh\":\"WK1-SL1\",\"slzt\":3,\"slxx\":\"材料不全\"}")));
        assertEquals("0000", code(post("/v2/applyModel/saveTjyy", "{\"sqid\":\"WK1-SQ1\",\"tjyy\":\"补正后提交\"}")));
        assertEquals("3,材料不全,补正后提交", row("select concat(slzt, ',', slxx, ',', tjyy) from gx_yy_sqxx where sqid = 'WK1-SQ1'"));
        assertEquals("1", post("/v2/applyModel/getSqxxNum", "{\"userName\":\"wk1gr\"}").getJSONObject("data").getString("wtg"));
        assertEquals("0001", code(post("/v2/applyModel/saveTjyy", "{\"tjyy\":\"x\"}")));
    }

    // an application's numbers given (/v2/applyModel/getApplySlbh; getApplySlbhAndSqid: the day's next number with the
    // prefix asked, a new id) and its values kept for later (saveTempData, getTempData)
    @Test
    void anApplicationsNumbersAreGivenAndItsDraftKept() {
        assertTrue(post("/v2/applyModel/getApplySlbh", "{}").getJSONObject("data").getString("slbh").matches("\\d{21}"));
        JSONObject first = post("/v2/applyModel/getApplySlbhAndSqid", "{\"prefix\":\"WK1\"}").getJSONObject("data");
        JSONObject second = post("/v2/applyModel/getApplySlbhAndSqid", "{\"prefix\":\"WK1\"}").getJSONObject("data");
        assertTrue(first.getString("slbh").startsWith("WK1"), first.toJSONString());
        assertNotEquals(first.getString("slbh"), second.getString("slbh"));
        assertEquals(32, first.getString("sqid").length());

        assertEquals("0000", code(post("/v2/applyModel/saveTempData", "{\"slbh\":\"WK1-SL1\",\"zl\":\"暂存路1号\"}")));
        assertEquals("暂存路1号", post("/v2/applyModel/getTempData", "{\"slbh\":\"WK1-SL1\"}").getJSONObject("data").getString("zl"));
    }

    // the holders' authorization (/v2/applyModel/applyAuthorization): each holder's kept, the application authorized once all
    // holders have (18), refused by one (19); without the answer 0004
    @Test
    void theHoldersAuthorizeTheApplication() {
        String answer = "{\"slbh\":\"WK1-SL1\",\"qlrid\":\"%s\",\"sfrz\":\"%s\"}";
        assertEquals("0000", code(post("/v2/applyModel/applyAuthorization", String.format(answer, "WK1-Q1", "0"))));
        assertEquals("0,0", row("select concat(h.sfrz, ',', s.slzt) from gx_yy_sqxx_hq h join gx_yy_sqxx s on s.slbh = h.slbh where h.qlrid = 'WK1-Q1'"));
        assertEquals("0000", code(post("/v2/applyModel/applyAuthorization", String.format(answer, "WK1-Q2", "0"))));
        assertEquals("18", row("select slzt from gx_yy_sqxx where sqid = 'WK1-SQ1'"));
        assertEquals("0000", code(post("/v2/applyModel/applyAuthorization", String.format(answer, "WK1-Q2", "2"))));
        assertEquals("19", row("select slzt from gx_yy_sqxx where sqid = 'WK1-SQ1'"));
        assertEquals("0004", code(post("/v2/applyModel/applyAuthorization", "{\"slbh\":\"WK1-SL1\",\"qlrid\":\"WK1-Q1\"}")));
        // the signed-in person is the holder of that name and number (/v2/applyModel/matchQlrUser), not another: 20036
        assertEquals("0000", code(post("/v2/applyModel/matchQlrUser", "{\"qlrid\":\"WK1-Q1\"}")));
        assertEquals("20036", code(post("/v2/applyModel/matchQlrUser", "{\"qlrid\":\"WK1-Q2\"}")));
    }

    // the registration system's state of an application set (/v2/applyModel/applyUpdateSlzt) with the units it asks for
    // (gx_yy_sqxx_sq_bdcdyh), and whether a certificate is already used by an application (validateAcceptanceCqzh; without
    // the certificate 0007)
    @Test
    void anApplicationsStateIsSetAndItsCertificateFoundUsed() {
        assertEquals("0000", code(post("/v2/applyModel/applyUpdateSlzt", "{\"slbh\":\"WK1-SL1\",\"slzt\":\"4\","
                + "\"bdcdyhList\":\"[{\\\"bdcdyh\\\":\\\"WK1-DY9\\\",\\\"sfsq\\\":\\\"1\\\"}]\"}")));
        assertEquals("4", row("select slzt from gx_yy_sqxx where sqid = 'WK1-SQ1'"));
        assertEquals("1", row("select sfsq from gx_yy_sqxx_sq_bdcdyh where bdcdyh = 'WK1-DY9'"));

        jdbc.update("update gx_yy_sqxx set fczh = 'WK1-FC1' where sqid = 'WK1-SQ1'");
        assertEquals(Boolean.TRUE, post("/v2/applyModel/validateAcceptanceCqzh", "{\"cqzh\":\"WK1-FC2\",\"fczh\":\"WK1-FC2,WK1-FC1\"}")
                .getJSONObject("data").getBoolean("result"));
        assertEquals(Boolean.FALSE, post("/v2/applyModel/validateAcceptanceCqzh", "{\"cqzh\":\"WK1-FC2\",\"fczh\":\"WK1-FC2\"}")
                .getJSONObject("data").getBoolean("result"));
        assertEquals("0007", code(post("/v2/applyModel/validateAcceptanceCqzh", "{\"fczh\":\"WK1-FC1\"}")));
    }
}
