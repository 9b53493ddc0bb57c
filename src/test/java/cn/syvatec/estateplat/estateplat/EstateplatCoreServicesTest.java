package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.entity.User;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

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
 * The jobs of 003's core services written in stop 33 (i4: core.impl's Sqbd, Sqlxymgz, Zdpjfs, Dasq,
 * CountQueryOfficeStatus, Spwx, GxYySfd, HarbinJfjsxx, GxYyCustomNews, manage.impl.YspjServiceImpl, push.impl.PushLifeServiceImpl) at /estateplat/*, on this test's own
 * data (ids I4T-...), each with a mistake the code checks.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatCoreServicesTest {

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
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, id, subDm) values ('I4T-11', 'I4T type', 'I4T-ID', 'I4T-SUB')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt, qydm, zl, createDate) values "
                + "('I4T-SQ1', 'I4T-SL1', 'I4T-11', 1, 'I4T-R', 'I4T Road 1', '2026-01-02 10:00:00'), "
                + "('I4T-SQ2', 'I4T-SL2', 'I4T-11', 3, 'I4T-R', 'I4T Road 2', '2026-01-03 10:00:00'), "
                + "('I4T-SQ3', 'I4T-SL3', 'I4T-11', 3, 'I4T-R', 'I4T Road 3', '2025-01-03 10:00:00')");
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_qlr where sqid in (select sqid from gx_yy_sqxx where slbh like 'I4T-%')"
                + " or sqid in (select sqid from gx_yy_spwx_sm where slbh like 'I4T-%')");
        jdbc.update("delete from gx_yy_sqxx_kz where sqid in (select sqid from gx_yy_sqxx where slbh like 'I4T-%')");
        jdbc.update("delete from gx_yy_zd_sqlx where dm like 'I4T-%'");
        jdbc.update("delete from gx_yy_sqxx where slbh like 'I4T-%'");
        jdbc.update("delete from gx_yy_sqbd where sqlx like 'I4T-%'");
        jdbc.update("delete from gx_yy_zd_sqlxymgz where name like 'I4T%'");
        jdbc.update("delete from gx_yy_zd_zdpjfs where qydm like 'I4T-%'");
        jdbc.update("delete from gx_yy_zd_yspj where sqlx like 'I4T-%'");
        jdbc.update("delete from gx_yy_zsxx where slbh like 'I4T-%'");
        jdbc.update("delete from gx_yy_spwx_sm where slbh like 'I4T-%'");
        jdbc.update("delete from gx_yy_sfd where slbh like 'I4T-%'");
        jdbc.update("delete from gx_yy_sqxx_jfjsxx where slbh like 'I4T-%'");
        jdbc.update("delete from gx_yy_user where userGuid like 'I4T-%'");
        jdbc.update("delete from gx_yy_sqxx_tsjl where slbh like 'I4T-%'");
        jdbc.update("delete from gx_yy_zd_news_type where dm like 'I4T-%'");
        jdbc.update("delete from gx_yy_custom_news where newsType like 'I4T-%'");
        jdbc.update("delete from gx_yy_catalogue where catalogueSsly like 'I4T-%'");
    }

    private JSONObject post(String path, String data, int role) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        User user = new User();
        user.setUserGuid("I4T-U1");
        user.setRole(role);
        JSONObject head = new JSONObject();
        head.put("access_token", jwtUtils.getAccessToken(user, null));
        head.put("origin", "1");
        String request = "{\"head\":" + head.toJSONString() + ",\"data\":" + data + "}";
        return JSON.parseObject(rest.postForObject("/estateplat" + path, new HttpEntity<>(request, headers), String.class));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    @Test
    void anApplicationTypesFormRulesAreSavedReadAndDeleted() {
        assertEquals("0000", code(post("/api/v2/configModel/saveSqlxRules", "{\"sqlx\":\"I4T-11\",\"sqlxqydm\":\"I4T-R\"}", 1)));
        JSONObject sqbd = post("/api/v2/configModel/querySqlxRules", "{\"sqlx\":\"I4T-11\"}", 1).getJSONObject("data").getJSONObject("sqbd");
        assertEquals("I4T-SUB", sqbd.getString("sqlxsubdm"));
        assertEquals("0000", code(post("/api/v2/configModel/deleteSqlxRules", "{\"sqbdid\":\"" + sqbd.getString("sqbdid") + "\"}", 1)));
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_sqbd where sqlx = 'I4T-11'", Integer.class));
        assertEquals("0007", code(post("/api/v2/configModel/saveSqlxRules", "{\"sqlx\":\"I4T-NONE\"}", 1)));
    }

    @Test
    void thePageRulesAreSavedChangedAndDeleted() {
        assertEquals("0000", code(post("/api/v2/configModel/saveSqlxymgz", "{\"mc\":\"I4T rule\",\"name\":\"I4TRule\"}", 1)));
        String id = jdbc.queryForObject("select id from gx_yy_zd_sqlxymgz where name = 'I4TRule'", String.class);
        assertEquals("0000", code(post("/api/v2/configModel/updateSqlxymgz", "{\"id\":\"" + id + "\",\"mc\":\"I4T rule 2\"}", 1)));
        JSONArray rules = post("/api/v2/configModel/querySqlxymgz", "{\"name\":\"I4TRule\"}", 1).getJSONArray("data");
        assertEquals("I4T rule 2", rules.getJSONObject(0).getString("mc"));
        assertEquals("20001", code(post("/api/v2/configModel/updateSqlxymgz", "{\"id\":\"I4T-NONE\",\"mc\":\"x\"}", 1)));
        assertEquals("0000", code(post("/api/v2/configModel/deleteSqlxymgz", "{\"id\":\"" + id + "\"}", 1)));
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_zd_sqlxymgz where name = 'I4TRule'", Integer.class));
    }

    @Test
    void howANumbersFieldsAreJoinedIsReadByRegion() {
        jdbc.update("insert into gx_yy_zd_zdpjfs (qydm, zdpjlx, zdpjt, zdpjz, zdpjw) values ('I4T-R', '2', 'A(', ')B', 'C')");
        JSONObject answer = post("/api/v2/zdModel/getZdpjfs", "{\"qydm\":\"I4T-R\",\"zdpjlx\":\"2\"}", 1);
        assertEquals(")B", answer.getJSONArray("data").getJSONObject(0).getString("zdpjz"));
        assertEquals("0013", code(post("/api/v2/zdModel/getZdpjfs", "{\"qydm\":\"I4T-X\",\"zdpjlx\":\"2\"}", 1)));
    }

    @Test
    void theApplicationsProgressIsCountedForTheAdministrator() {
        JSONObject data = post("/api/v2/queryModel/officeStatusManage",
                "{\"kssj\":\"2026-01-01\",\"jssj\":\"2026-12-31\",\"qydm\":\"I4T-R\"}", 1).getJSONObject("data");
        assertEquals(2, data.getIntValue("zs"));
        assertEquals(1, data.getJSONObject("slzt").getIntValue("3"));
        assertEquals("0006", code(post("/api/v2/queryModel/officeStatusManage", "{\"kssj\":\"2026-01-01\"}", 2)));
    }

    // the administrator's menu (data/egov-home/conf/adminMenu.xml) with the applications' to-do count
    @Test
    void theAdministratorsMenuCountsTheApplicationsToDo() {
        JSONArray menu = post("/api/v2/configModel/web/getMenu", "{}", 1).getJSONArray("data");
        assertEquals("2", menu.getJSONObject(0).getString("value"));
        assertTrue(menu.getJSONObject(0).containsKey("undo"), menu.toJSONString());
    }

    @Test
    void anApplicationsCertificatesAreReadByItsNumber() {
        jdbc.update("insert into gx_yy_zsxx (zsxxid, slbh, sqid, zsid, qzysxlh, dyzt) values ('I4T-ZX1', 'I4T-SL1', 'I4T-SQ1', 'I4T-ZS1', 'A001', '0')");
        JSONArray zs = JSON.parseArray(rest.postForObject("/estateplat/api/v2/getZs", jsonEntity("{\"slbh\":\"I4T-SL1\"}"), String.class));
        assertEquals("A001", zs.getJSONObject(0).getString("qzysxlh"));
        assertEquals("[]", rest.postForObject("/estateplat/api/v2/getZs", jsonEntity("{\"slbh\":\"I4T-NONE\"}"), String.class));
    }

    @Test
    void aCertificatesSignatureSerialIsKeptWithItsApplication() {
        assertEquals("0000", code(post("/api/v2/queryModel/saveCczsxx", "{\"slbh\":\"I4T-SL1\",\"qzysxlh\":\"I4T-QZ1\"}", 1)));
        assertEquals("0000", code(post("/api/v2/queryModel/saveCczsxx", "{\"slbh\":\"I4T-SL1\",\"qzysxlh\":\"I4T-QZ2\"}", 1)));
        assertEquals("I4T-QZ2", jdbc.queryForObject("select qzysxlh from gx_yy_zsxx where slbh = 'I4T-SL1'", String.class));
        assertEquals("I4T-QZ2", jdbc.queryForObject("select qzysxlh from gx_yy_sqxx where slbh = 'I4T-SL1'", String.class));
        post("/api/v2/queryModel/saveCczsxx", "{\"slbh\":\"I4T-NONE\",\"qzysxlh\":\"I4T-QZ3\"}", 1);
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_zsxx where qzysxlh = 'I4T-QZ3'", Integer.class));
    }

    @Test
    void aSavedApplicationKeepsItsTypesEvaluationPrompt() {
        jdbc.update("insert into gx_yy_zd_yspj (sqlx, qydm, tsxx) values ('I4T-11', null, 'I4T please rate')");
        String sqxx = "{\"sqxx\":{\"sqlx\":\"I4T-11\",\"slbh\":\"I4T-SL9\",\"zl\":\"I4T Road 9\",\"qydm\":\"I4T-R\"},"
                + "\"qlrList\":[{\"qlrmc\":\"Zhang\",\"qlrlx\":\"1\",\"gxrzldm\":\"1\",\"qlrzjh\":\"320102199001011234\"}]}";
        assertEquals("0000", code(post("/api/v1/applyModel/saveApplyData", sqxx, 1)));
        assertEquals("I4T please rate", jdbc.queryForObject("select ystsxx from gx_yy_sqxx where slbh = 'I4T-SL9'", String.class));
        assertEquals("0007", code(post("/api/v1/applyModel/saveApplyData", "null", 1)));
    }

    @Test
    void aVideoApplicationIsSavedAndListed() {
        JSONObject saved = post("/api/v2/applyModel/saveApplySpwxData", "{\"sqxx\":{\"slbh\":\"I4T-SL1\",\"smr\":\"Zhang\","
                + "\"sfzjhm\":\"320102199001011234\",\"sqlx\":\"I4T-11\",\"spwxyy\":\"1\"},\"qlrList\":[{\"qlrmc\":\"Zhang\",\"qlrlx\":\"1\"}]}", 2);
        assertEquals("0000", code(saved));
        String sqid = saved.getJSONObject("data").getString("sqid");
        JSONArray records = post("/api/v2/applyModel/selectApplySpwxSmData", "{\"slbh\":\"I4T-SL1\"}", 2).getJSONArray("data");
        assertEquals(sqid, records.getJSONObject(0).getString("smid"));
        JSONObject list = post("/api/v2/applyModel/queryApplySpwxList", "{\"slbh\":\"I4T-SL1\",\"page\":1,\"size\":10}", 2).getJSONObject("data");
        assertEquals("1", list.getString("totalNum"));
        assertEquals("20021", code(post("/api/v2/applyModel/saveApplySpwxData", "{\"sqxx\":{\"smr\":\"Zhang\"}}", 2)));
    }

    @Test
    void aBanksFeeNoticeIsSavedAndPrinted() throws java.io.IOException {
        assertEquals("0000", code(post("/api/v2/bankDy/saveSfd", "{\"slbh\":\"I4T-SL1\",\"djf\":\"80\"}", 5)));
        assertEquals("{\"djf\":\"80\"}", jdbc.queryForObject("select sfxx from gx_yy_sfd where slbh = 'I4T-SL1'", String.class));
        assertEquals("2001", code(post("/api/v2/bankDy/saveSfd", "{\"slbh\":\"I4T-NONE\",\"djf\":\"80\"}", 5)));
        // the print names its maker, the signed-in user of the session
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid) values ('I4T-U1', 5, 'i4t', 'I4T Maker', 1)");
        java.util.HashMap<String, Object> session = new java.util.HashMap<>();
        session.put("userGuid", "I4T-U1");
        redisUtils.set("I4T-SESSION", session, 60L);
        HttpHeaders headers = new HttpHeaders();
        headers.add(HttpHeaders.COOKIE, "user_session=I4T-SESSION");
        byte[] pdf = rest.exchange("/estateplat/api/v2/pdfExportModel/pdfWwSfdExport?slbh=I4T-SL1", org.springframework.http.HttpMethod.GET,
                new HttpEntity<>(headers), byte[].class).getBody();
        try (org.apache.pdfbox.pdmodel.PDDocument document = org.apache.pdfbox.pdmodel.PDDocument.load(pdf)) {
            String text = new org.apache.pdfbox.text.PDFTextStripper().getText(document);
            assertTrue(text.contains("I4T Road 1") && text.contains("djf") && text.contains("I4T Maker"), text);
        }
        assertEquals("1", jdbc.queryForObject("select dyzt from gx_yy_sfd where slbh = 'I4T-SL1'", String.class));
    }

    @Test
    void theFeesAndSettlementsPushedForAnApplicationAreKept() {
        String push = "[{\"wwslbh\":\"I4T-SL1\",\"jfxx\":{\"hj\":\"80\"},\"jsxx\":[{\"qlrlx\":\"1\",\"hj\":\"2850\"}]}]";
        assertEquals("0000", code(post("/rest/V2.0/wwsq/tsjfjsxx", push, 1)));
        assertEquals("{\"hj\":\"80\"}", jdbc.queryForObject("select jfxx from gx_yy_sqxx_jfjsxx where slbh = 'I4T-SL1'", String.class));
        assertEquals("2001", code(post("/rest/V2.0/wwsq/tsjfjsxx", "[{\"wwslbh\":\"I4T-NONE\"}]", 1)));
    }

    @Test
    void aNewsPageIsSavedWithItsPictureListedByItsTypeAndDeleted() {
        jdbc.update("insert into gx_yy_zd_news_type (dm, mc, zdsj) values ('I4T-T', 'I4T news', '1')");
        assertEquals("0000", code(post("/api/v2/customNewsModel/saveHtml",
                "{\"title\":\"I4T page\",\"content\":\"<p>I4T</p>\",\"newsType\":\"I4T-T\",\"type\":\"0\"}", 1)));
        String id = jdbc.queryForObject("select id from gx_yy_custom_news where newsType = 'I4T-T'", String.class);
        String picture = java.util.Base64.getEncoder().encodeToString("I4T picture".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        JSONObject uploaded = post("/api/v2/customNewsModel/uploadNewsImgs", "{\"isEditor\":true,\"id\":\"" + id
                + "\",\"customNews\":{\"title\":\"I4T page 2\"},\"newsImgs\":{\"a.png\":\"data:image/png;base64," + picture + "\"}}", 1);
        String path = uploaded.getJSONObject("data").getString("a.png");
        assertEquals("I4T picture", rest.getForObject("/estateplat/api/v2/customNewsModel/showNewsImgs?newsImgs=" + path, String.class));
        JSONObject column = post("/api/v2/customNewsModel/queryAllHtml", "[{\"newsType\":\"I4T-T\"}]", 1).getJSONArray("data").getJSONObject(0);
        assertEquals("I4T news", column.getString("title"));
        assertEquals("I4T page 2", column.getJSONArray("customNewsList").getJSONObject(0).getString("title"));
        assertEquals(1, post("/api/v2/customNewsModel/queryHtmlForAdmin", "{\"newsType\":\"I4T-T\",\"page\":1,\"size\":10}", 1)
                .getJSONObject("data").getIntValue("totalNum"));
        // the app lists it by its type and a part of its title (stop 42)
        String app = "/estateplat/rest/app/v1/homePage/news/newsType?djzxdm=I4T-QY&newsType=I4T-T&keyword=";
        assertEquals("I4T page 2", rest.getForObject(app + "page 2", JSONObject.class).getJSONObject("data").getJSONArray("rows")
                .getJSONObject(0).getString("title"));
        assertEquals(0, rest.getForObject(app + "I4T-NONE", JSONObject.class).getJSONObject("data").getIntValue("totalNum"));
        assertEquals("0000", code(post("/api/v2/customNewsModel/deleteHtml", "{\"id\":\"" + id + "\"}", 1)));
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_custom_news where newsType = 'I4T-T'", Integer.class));
        assertEquals("0007", code(post("/api/v2/customNewsModel/saveHtml", "{\"title\":\"I4T page\",\"newsType\":\"I4T-T\"}", 1)));
    }

    @Test
    void theGuidesCatalogueIsBuiltReadAsATreeAndDeleted() {
        assertEquals("0000", code(post("/api/v2/customNewsModel/addCatalogue",
                "[{\"catalogueName\":\"I4T guides\",\"catalogueLevel\":\"1\",\"catalogueSsly\":\"I4T-S\"}]", 1)));
        String folder = jdbc.queryForObject("select catalogueId from gx_yy_catalogue where catalogueSsly = 'I4T-S'", String.class);
        assertEquals("0000", code(post("/api/v2/customNewsModel/addCatalogueText", "[{\"catalogueName\":\"I4T text\","
                + "\"catalogueLevel\":\"2\",\"catalogueSsly\":\"I4T-S\",\"catalogueParentId\":\"" + folder + "\"}]", 1)));
        JSONObject tree = post("/api/v2/customNewsModel/getCatalogWeChatDjzn", "{\"ssly\":\"I4T-S\"}", 1).getJSONArray("data").getJSONObject(0);
        assertEquals("I4T text", tree.getJSONArray("children").getJSONObject(0).getString("title"));
        assertEquals("0000", code(post("/api/v2/customNewsModel/delCatalogue", "{\"catalogueId\":\"" + folder + "\"}", 1)));
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_catalogue where catalogueSsly = 'I4T-S'", Integer.class));
        assertEquals("0004", code(post("/api/v2/customNewsModel/getCatalogWeChatDjzn", "{}", 1)));
    }

    @Test
    void anApplicationIsCheckedAndPushedByAcceptanceVersionV4() {
        System.setProperty("acceptance.version", "V4");
        try {
            // checked (state 12, the push recorded), then pushed: the registration system's interface is not set here (0001)
            assertEquals("0001", code(post("/api/v2/applyModel/transSqxxToDj", "{\"slbh\":\"I4T-SL1\"}", 1)));
            assertEquals(12, jdbc.queryForObject("select slzt from gx_yy_sqxx where slbh = 'I4T-SL1'", Integer.class));
            assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_sqxx_tsjl where slbh = 'I4T-SL1'", Integer.class));
            assertEquals("2001", code(post("/api/v2/applyModel/transSqxxToDj", "{\"slbh\":\"I4T-NONE\"}", 1)));
        } finally {
            System.clearProperty("acceptance.version");
        }
    }

    private static HttpEntity<String> jsonEntity(String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return new HttpEntity<>(body, headers);
    }
}
