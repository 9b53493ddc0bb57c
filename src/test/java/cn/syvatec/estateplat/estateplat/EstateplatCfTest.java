package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.controller.CurreryController;
import cn.syvatec.estateplat.olcommon.controller.DjCurrencySendController;
import cn.syvatec.estateplat.olcommon.controller.HlwCurrencySendController;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * The configuration, the city guide and the sending to the registration and other systems at /estateplat (issues 21/22,
 * stop 35, cf), on this test's own data (ids CF-...): the portal's cascading guide read from catalina.home's
 * properties/applicationConfig.xml; the menus and notices of egov.home's conf; the registration system's reports of an
 * application's state and fees (/rest/v2/wwsq/*); an application pushed to the registration system's acceptance and its
 * attachments after it (interface rows of this test pointing at the stand-in /acceptance); the requests handed on to
 * the registration server (/currency/**), to the exchange service hlw-currency, to the payment platform and to the
 * contract system.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatCfTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @Autowired
    private RedisUtils redisUtils;
    @Autowired
    @Qualifier("estateplatServlet")
    private ServletRegistrationBean<DispatcherServlet> estateplatServlet;
    @LocalServerPort
    private int port;

    @BeforeEach
    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_sqxx_hq where qlrid like 'CF-%'");
        jdbc.update("delete from gx_yy_qlr where qlrid like 'CF-%'");
        jdbc.update("delete from gx_yy_fjxx where sqid like 'CF-%'");
        jdbc.update("delete from gx_yy_fjxm where sqid like 'CF-%'");
        jdbc.update("delete from gx_yy_sqxx_tsjl where slbh like 'CF-%'");
        jdbc.update("delete from gx_yy_sqxx where sqid like 'CF-%'");
        jdbc.update("delete from gx_yy_zd_sqlx where dm like 'CF-%'");
        jdbc.update("delete from gx_yy_jkgl where id like 'CF-%'");
        jdbc.update("delete from gx_yy_xtjr where id like 'CF-%'");
        jdbc.update("delete from gx_yy_jksx where id like 'CF-%'");
        jdbc.update("delete from bdc_xm where proid like 'CF-%'");
        jdbc.update("delete from fcjy_clf_mmht where htid like 'CF-%'");
        jdbc.update("delete from ba_chdwxx where dw_id like 'CF-%'");
        jdbc.update("delete from gx_yy_zd_type where zdType like 'CF-%'");
        jdbc.update("delete from gx_yy_organize where orgId like 'CF-%'");
        jdbc.update("delete from gx_yy_user where userGuid like 'CF-%'");
        jdbc.update("delete from gx_yy_rz where rzid like 'CF-%'");
        jdbc.update("delete from wct_jy_jfxx where jfxxid like 'CF-%'");
        jdbc.update("delete from gx_yy_org_wlxx where orgId like 'CF-%'");
        jdbc.update("delete from gx_yy_zd_djyy where sqlxdm like 'CF-%'");
        jdbc.update("delete from gx_yy_catalogue where catalogueSsly like 'CF-%'");
        jdbc.update("delete from gx_yy_custom_news where id like 'CF-%'");
        jdbc.update("delete from gx_yy_zd_news_type where dm like 'CF-%'");
        jdbc.update("delete from gx_yy_jkgl where jkgjz like 'cf.%'");
        for (String table : new String[]{"bdc_dyaq", "bdc_fdcq", "bdc_jsydzjdsyq", "bdc_yg"}) {
            jdbc.update("delete from " + table + " where qlid like 'CF-%'");
        }
    }

    private JSONObject post(String path, Object data) {
        return JSON.parseObject(postText(path, data));
    }

    private String postText(String path, Object data) {
        return EstateplatCalls.post(rest, "/estateplat" + path, EstateplatCalls.signedIn(jwtUtils, "CF-U1", 1), data);
    }

    /** A call of another system: its body as it is, a JSON text. */
    private String plain(String path, String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.postForObject(path, new HttpEntity<>(body, headers), String.class);
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    private static JSONObject data(String json) {
        return JSON.parseObject(json);
    }

    private static Object result(JSONObject answer) {
        return answer.getJSONObject("data").getJSONObject("model").get("result");
    }

    // the city guide (/api/v2/cityModel/web/getResource/*): the cities, a city's counties, a county's registration types
    // (also as Wuxi's page), a type's application types and an application type's guide text; a county without its city 0001
    @Test
    void theCitysGuideIsWalkedDownToItsText() {
        String prefix = "/api/v2/cityModel/web/getResource/";
        JSONObject where = data("{\"city\":\"本市\",\"county\":\"市辖区\",\"djlx\":\"转移登记\",\"sqlx\":\"存量房转移登记\"}");
        assertEquals("[\"本市\"]", JSON.toJSONString(result(post(prefix + "city", new JSONObject()))));
        assertEquals("[\"市辖区\"]", JSON.toJSONString(result(post(prefix + "county", where))));
        assertEquals("[\"转移登记\"]", JSON.toJSONString(result(post(prefix + "djlx", where))));
        assertTrue(postText(prefix + "wuxidjlx", where).contains("<li>转移登记</li>"));
        assertEquals("[\"存量房转移登记\"]", JSON.toJSONString(result(post(prefix + "sqlx", where))));
        assertTrue(((JSONObject) result(post(prefix + "file", where))).getString("text").startsWith("存量房转移登记：申请人持身份证明"));
        assertEquals("0001", code(post(prefix + "county", data("{\"county\":\"市辖区\"}"))));
    }

    // the menus and notices of the configuration (/api/v1|v2/configModel/...): the registration types of a role, its user
    // menu, the WeChat and Alipay menus and pictures, the index menu of the role in the head (with its registration types
    // under apply), an application type's notice and the appointment's
    @Test
    void theConfiguredMenusAndNoticesAreAnswered() {
        JSONObject role = data("{\"role\":\"1\"}");
        assertEquals("clfzydj", post("/api/v1/configModel/getDjlxMenu", role).getJSONArray("data").getJSONObject(0)
                .getJSONArray("lower_level").getJSONObject(0).getString("dm"));
        assertEquals("在线申请", post("/api/v2/configModel/getUserMenu", role).getJSONObject("data").getJSONArray("service").getJSONObject(0).getString("name"));
        assertEquals("在线申请", post("/api/v2/configModel/wechat/getMenu", role).getJSONArray("data").getJSONObject(0).getJSONArray("apply").getJSONObject(0).getString("name"));
        assertEquals("不动产服务", post("/api/v2/configModel/alipay/getMenu", role).getJSONArray("data").getJSONObject(0).getString("name"));
        assertEquals("不动产服务", post("/api/v1/configModel/wechat/getPicture", role).getJSONArray("data").getJSONObject(0).getString("name"));
        JSONObject index = post("/api/v2/configModel/web/getIndexMenu", role).getJSONObject("data");
        assertEquals("转移登记", index.getJSONObject("service").getJSONObject("apply").getJSONArray("next_level").getJSONObject(0).getString("mc"));
        assertEquals("存量房转移登记申请须知", post("/api/v2/configModel/getapplyrequirement", data("{\"sqlx\":\"clfzydj\"}")).getJSONObject("data").getString("title"));
        assertEquals("预约须知", post("/api/v2/configModel/getappointrequirement", role).getJSONObject("data").getString("title"));
    }

    private void anApplication(int slzt) {
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, id) values ('CF-11', 'CF type', 'CF-ID')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt, qydm, zl, createDate) values ('CF-SQ1', 'CF-SL1', 'CF-11', ?, '320100',"
                + " 'CF Road 1', '2026-01-02 10:00:00')", slzt);
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx, sxh) values ('CF-Q1', 'CF-SQ1', 'CF-SL1', '张三',"
                + " '320100199001011234', '1', 1)");
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz, sfqz, qlrlx) values ('CF-Q1', 'CF-SL1', 1, '0', '1')");
    }

    // the registration system's report of an application's state (/rest/v2/wwsq/updateSlzt: its state, opinion and number
    // kept, the application's own number and type left as they were) read back (/rest/v2/wwsq/getSlzt); an unknown
    // application's 2001, none named 0001
    @Test
    void anApplicationsStateReportedByTheRegistrationSystemIsReadBack() {
        anApplication(1);
        String update = "{\"data\":\"{\\\"slbh\\\":\\\"CF-SL1\\\",\\\"slzt\\\":\\\"3\\\",\\\"spyj\\\":\\\"同意\\\",\\\"djslbh\\\":\\\"CF-DJ1\\\"}\"}";
        assertEquals("0000", code(JSON.parseObject(plain("/estateplat/rest/v2/wwsq/updateSlzt", update))));
        assertEquals("CF-SL1,CF-11,CF-DJ1,同意", jdbc.queryForObject("select concat(slbh, ',', sqlx, ',', ywxtslbh, ',', slxx) from gx_yy_sqxx"
                + " where sqid = 'CF-SQ1'", String.class));
        JSONObject state = JSON.parseObject(plain("/estateplat/rest/v2/wwsq/getSlzt", "{\"data\":\"{\\\"slbh\\\":\\\"CF-SL1\\\"}\"}"));
        assertEquals("CF-SL1:3", state.getJSONObject("data").getString("slbh") + ":" + state.getJSONObject("data").getString("slzt"));
        assertEquals("2001", code(JSON.parseObject(plain("/estateplat/rest/v2/wwsq/getSlzt", "{\"data\":\"{\\\"slbh\\\":\\\"CF-SL9\\\"}\"}"))));
        assertEquals("0001", code(JSON.parseObject(plain("/estateplat/rest/v2/wwsq/getSlzt", "{\"data\":\"{}\"}"))));
    }

    // the registration system's report of a fee item paid (/rest/v2/wwsq/jfxxgx: the item paid, and the application, its
    // items all paid, paid too, the rest of it as it was); without an application's number 0001
    @Test
    void aFeePaidReportedByTheRegistrationSystemIsKept() {
        anApplication(1);
        jdbc.update("insert into wct_jy_jfxx (jfxxid, sfxxid, slbh, jfzt, sfxmmc) values ('CF-JF1', 'CF-SF1', 'CF-SL1', '0', '登记费')");
        String paid = "{\"data\":\"{\\\"wwslbh\\\":\\\"CF-SL1\\\",\\\"sfxxlist\\\":[{\\\"sfxxid\\\":\\\"CF-SF1\\\","
                + "\\\"sfxmlist\\\":[{\\\"jfxxid\\\":\\\"CF-JF1\\\",\\\"jfzt\\\":\\\"1\\\"}]}]}\"}";
        assertEquals("0000", code(JSON.parseObject(plain("/estateplat/rest/v2/wwsq/jfxxgx", paid))));
        assertEquals("1", jdbc.queryForObject("select jfzt from wct_jy_jfxx where jfxxid = 'CF-JF1'", String.class));
        assertEquals("1,CF Road 1", jdbc.queryForObject("select concat(jfzt, ',', zl) from gx_yy_sqxx where sqid = 'CF-SQ1'", String.class));
        assertEquals("0001", code(JSON.parseObject(plain("/estateplat/rest/v2/wwsq/jfxxgx", "{\"data\":\"{}\"}"))));
    }

    // an organization's collector of certificates changed (/api/v2/manageOrgWlxx/updateGxYyOrgWlxx, read back) and deleted
    // (delGxYyOrgWlxx); a change without its id 0008, a deletion naming none 0001
    @Test
    void anOrganizationsCollectorIsChangedAndDeleted() {
        jdbc.update("insert into gx_yy_organize (orgId, orgName) values ('CF-ORG1', 'CF单位')");
        assertEquals("0000", code(post("/api/v2/manageOrgWlxx/saveGxYyOrgWlxx", data("{\"orgId\":\"CF-ORG1\",\"lzrmc\":\"王五\","
                + "\"lzrzjzldm\":\"1\",\"lzrzjh\":\"320102198001011234\",\"lzrlxdh\":\"13900000032\"}"))));
        String id = jdbc.queryForObject("select id from gx_yy_org_wlxx where orgId = 'CF-ORG1'", String.class);
        assertEquals("0000", code(post("/api/v2/manageOrgWlxx/updateGxYyOrgWlxx", data("{\"id\":\"" + id + "\",\"orgId\":\"CF-ORG1\","
                + "\"lzrmc\":\"赵六\",\"lzrzjzldm\":\"1\",\"lzrzjh\":\"320102198001015678\",\"lzrlxdh\":\"13900000033\"}"))));
        assertEquals("赵六", post("/api/v2/manageOrgWlxx/getOrgWlxxInfoByPage", data("{\"orgId\":\"CF-ORG1\"}")).getJSONObject("data")
                .getJSONArray("orgWlxxList").getJSONObject(0).getString("lzrmc"));
        assertEquals("0008", code(post("/api/v2/manageOrgWlxx/updateGxYyOrgWlxx", data("{\"lzrmc\":\"赵六\"}"))));
        assertEquals("0000", code(post("/api/v2/manageOrgWlxx/delGxYyOrgWlxx", data("{\"id\":\"" + id + "\"}"))));
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_org_wlxx where orgId = 'CF-ORG1'", Integer.class));
        assertEquals("0001", code(post("/api/v2/manageOrgWlxx/delGxYyOrgWlxx", new JSONObject())));
    }

    // an application pushed to the registration system's acceptance (/api/v2/applyModel/transSqxxToDj: accepted, state 1,
    // the acceptance's number kept) and its attachments after it (/api/v2/applyModel/transWwsqFjxxToDj); an application
    // that is none 200211; without the interface set, the push fails (0001); the interface read back
    @Test
    void anApplicationIsPushedToTheAcceptanceWithItsAttachments() {
        anApplication(1);
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlx, fjlxmc, clfs, clys) values ('CF-XM1', 'CF-SQ1', 'CF-F1', '身份证明', '1', '1')");
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, fjlx) values ('CF-FX1', 'CF-XM1', 'CF-SQ1', 'a.jpg', 'CF-F1')");
        assertEquals("0001", code(post("/api/v2/applyModel/transSqxxToDj", data("{\"slbh\":\"CF-SL1\"}"))));

        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('CF-J1', '320100', '${host}/acceptance/initSqxx',"
                + " 'wwsq.ts.sqxx.url', 'CFXT'), ('CF-J2', '320100', '${host}/acceptance/tsFjxx', 'wwsq.ts.fjxx.url', 'CFXT')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('CF-X1', '320100', 'CFXT', 'host', ?)", "http://localhost:" + port);
        // acceptance v3 deletes the attachments first (wwsq.delete.fjxx.url, its token from the system exchange's sign-in)
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm, sfxytoken) values ('CF-J3', '320100', '${host}/acceptance/deleteFj',"
                + " 'wwsq.delete.fjxx.url', 'exchange', '1'), ('CF-J4', '320100', '${host}/acceptance/token', 'exchange.token.key', 'exchange', '0')");
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('CF-J4', 'CF-J4', 'tokenDj3EventManagerImpl')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jryhmc) values ('CF-X2', '320100', 'exchange', 'host', ?, 'CF-ZH')",
                "http://localhost:" + port);
        jdbc.update("update gx_yy_sqxx set slzt = 1 where sqid = 'CF-SQ1'");
        // the interface as the interface management reads it (/api/v2/zdModel/getGxYyJkgl; one not set 9998, no key 0001)
        assertEquals("http://localhost:" + port + "/acceptance/initSqxx", post("/api/v2/zdModel/getGxYyJkgl",
                data("{\"xzqydm\":\"320100\",\"jkgjz\":\"wwsq.ts.sqxx.url\"}")).getJSONObject("data").getString("jkdz"));
        assertEquals("9998", code(post("/api/v2/zdModel/getGxYyJkgl", data("{\"xzqydm\":\"320100\",\"jkgjz\":\"cf.none.url\"}"))));
        assertEquals("0001", code(post("/api/v2/zdModel/getGxYyJkgl", data("{\"xzqydm\":\"320100\"}"))));
        assertEquals("0000", code(post("/api/v2/applyModel/transSqxxToDj", data("{\"slbh\":\"CF-SL1\"}"))));
        assertTrue(jdbc.queryForObject("select concat(slzt, ':', ywxtslbh) from gx_yy_sqxx where sqid = 'CF-SQ1'", String.class).matches("1:\\d+"));
        assertEquals("0000", code(post("/api/v2/applyModel/transWwsqFjxxToDj", data("{\"slbh\":\"CF-SL1\"}"))));
        assertEquals("200211", code(post("/api/v2/applyModel/transWwsqFjxxToDj", data("{\"slbh\":\"CF-SL9\"}"))));
    }

    // the requests handed on: to the registration server (/currency/**: whether a certificate's transfer is registered;
    // without a certificate 1100), to the exchange service hlw-currency (/hlwcurrencytz/**, and the e-signature platform's
    // notices of a mixed signing, /rest/yq/v1/signFlows/callbackEsignMix: the flow's notices kept; a notice without a flow
    // 0001), to the payment platform's authentication (/ykq/queryTz, UnionPay's only), to the contract system (/apiProxy/jyfj)
    @Test
    void theRequestsAreHandedOnToTheOtherSystems() {
        String local = "http://localhost:" + port;
        ReflectionTestUtils.setField(controller(DjCurrencySendController.class), "BDCDJ_URL", local + "/server");
        ReflectionTestUtils.setField(controller(HlwCurrencySendController.class), "HLW_CURRENCY_NW_URL", local);
        ReflectionTestUtils.setField(controller(CurreryController.class), "HLW_CURRERY_URL", local);

        jdbc.update("insert into bdc_xm (proid, ybdcqzh, djlx, xmzt) values ('CF-P1', 'CF-QZ1', '200', '1')");
        JSONObject registered = post("/currency/rest/jyjg/checkIsDj", data("{\"bdcqzh\":\"CF-QZ1\"}"));
        assertEquals("0000:true", registered.getJSONObject("head").getString("statusCode") + ":" + registered.getJSONObject("data").getString("isdj"));
        assertEquals("1100", post("/currency/rest/jyjg/checkIsDj", new JSONObject()).getJSONObject("head").getString("statusCode"));

        plain("/estateplat/rest/yq/v1/signFlows/callbackEsignMix", "{\"signFlowId\":\"CF-F1\",\"action\":\"SIGN_MISSON_COMPLETE\"}");
        JSONObject kept = JSON.parseObject(plain("/estateplat/hlwcurrencytz/rest/yq/v1/signFlows/callbackEsignMix",
                "{\"signFlowId\":\"CF-F1\",\"action\":\"SIGN_FLOW_FINISH\"}"));
        assertEquals(2, kept.getJSONObject("data").getJSONArray("notices").size(), kept.toJSONString());
        assertEquals("0001", JSON.parseObject(plain("/estateplat/hlwcurrencytz/rest/yq/v1/signFlows/callbackEsignMix", "{}")).getString("code"));

        JSONObject tz = post("/ykq/queryTz", data("{\"qqly\":\"YL\",\"url\":\"" + local + "/estateplat-ykq/queryTz\",\"param\":{\"ddh\":\"CF-D1\"}}"));
        assertEquals("未缴费", JSON.parseObject(tz.getString("data")).getJSONObject("data").getString("jfztmc"));
        assertEquals("", post("/ykq/queryTz", data("{\"qqly\":\"WX\",\"url\":\"" + local + "/estateplat-ykq/queryTz\"}")).getString("data"));

        jdbc.update("insert into fcjy_clf_mmht (htid, htbh) values ('CF-HT1', 'CF-HT1')");
        System.setProperty("shc.url", local + "/estateplat-shc");
        try {
            String contract = plain("/estateplat/apiProxy/jyfj?name=/rest/dt-v1/mmhtxx", "{\"head\":{},\"data\":{\"htbh\":\"CF-HT1\"}}");
            assertEquals("CF-HT1", JSON.parseObject(contract).getJSONObject("data").getString("htid"));
        } finally {
            System.clearProperty("shc.url");
        }
    }

    /** The part's controller itself (its addresses are read when it is made, before this test's port is known). */
    private Object controller(Class<?> type) {
        return AopTestUtils.getUltimateTargetObject(estateplatServlet.getServlet().getWebApplicationContext().getBean(type));
    }

    // the surveying units' credit records (/api/v2/customNewsModel/queryChdwxx: all, and one unit's)
    @Test
    void theSurveyingUnitsAreListed() {
        jdbc.update("insert into ba_chdwxx (dw_id, dwmc, zzdj, cjxm) values ('CF-DW1', 'CF测绘一', '甲级', 12), ('CF-DW2', 'CF测绘二', '乙级', 3)");
        assertTrue(post("/api/v2/customNewsModel/queryChdwxx", new JSONObject()).getJSONObject("data").getJSONArray("chdwxxList").size() >= 2);
        JSONObject one = post("/api/v2/customNewsModel/queryChdwxx", data("{\"dwId\":\"CF-DW2\"}")).getJSONObject("data").getJSONArray("chdwxxList").getJSONObject(0);
        assertEquals("CF测绘二,乙级,3", one.getString("dwmc") + "," + one.getString("zzdj") + "," + one.getString("cjxm"));
    }

    // the program's log files and configuration files listed (/api/v2/queryModel/getLogFile, getPropertiesFile: by name)
    // and downloaded by a signed-in administrator (downloadLogFile, downloadPropertiesFile; without a name 203)
    @Test
    void theLogAndConfigurationFilesAreListedAndDownloaded() throws Exception {
        File logs = new File(System.getProperty("java.io.tmpdir"), "estateplat/logs");
        logs.mkdirs();
        File log = new File(logs, "cf-test.log");
        Files.write(log.toPath(), "CF log line".getBytes(StandardCharsets.UTF_8));
        try {
            assertEquals("/cf-test.log", post("/api/v2/queryModel/getLogFile", data("{\"fileName\":\"cf-test\",\"page\":1,\"size\":10}"))
                    .getJSONArray("data").getJSONObject(0).getString("fileUrl"));
            assertEquals("/sqlxConfig.xml", post("/api/v2/queryModel/getPropertiesFile", data("{\"fileName\":\"sqlxConfig\",\"page\":1,\"size\":10}"))
                    .getJSONArray("data").getJSONObject(0).getString("fileUrl"));
            EstateplatCalls.token(jwtUtils, "CF-U1", 1);
            Map<String, Object> session = new HashMap<>();
            session.put("userGuid", "CF-U1");
            session.put("role", "1");
            redisUtils.set("CF-SESSION", session, 60L);
            HttpHeaders headers = new HttpHeaders();
            headers.add(HttpHeaders.COOKIE, "user_session=CF-SESSION");
            assertEquals("CF log line", rest.exchange("/estateplat/api/v2/queryModel/downloadLogFile?fileName=/cf-test.log", HttpMethod.GET,
                    new HttpEntity<>(headers), String.class).getBody());
            assertTrue(rest.exchange("/estateplat/api/v2/queryModel/downloadPropertiesFile?fileName=/sqlxConfig.xml", HttpMethod.GET,
                    new HttpEntity<>(headers), String.class).getBody().contains("<sqlxConfig>"));
            assertEquals(203, rest.getForEntity("/estateplat/api/v2/queryModel/downloadLogFile", String.class).getStatusCodeValue());
        } finally {
            log.delete();
            redisUtils.del("CF-SESSION");
        }
    }

    // the registration application materials offered for download (djsqcl_download_path: /api/v2/customNewsModel/getFileList,
    // the folders with their files getFileListByDir, a file download), a dictionary's children (/api/v3/zdMdel/queryChildZdList),
    // the mortgagees, banks (/api/v2/zdModel/getDyqrList, getBankList: of the roles 5 and 501)
    @Test
    void theMaterialsDictionariesAndBanksAreListed() throws Exception {
        File folder = new File(System.getProperty("java.io.tmpdir"), "estateplat/djsqcl/CF-转移登记");
        folder.mkdirs();
        File top = new File(folder.getParentFile(), "CF-申请书.txt");
        Files.write(top.toPath(), "CF 申请书".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(folder, "CF-合同.txt").toPath(), "CF 合同".getBytes(StandardCharsets.UTF_8));
        try {
            assertTrue(post("/api/v2/customNewsModel/getFileList", new JSONObject()).getJSONArray("data").contains("CF-申请书.txt"));
            JSONObject dir = (JSONObject) post("/api/v2/customNewsModel/getFileListByDir", new JSONObject()).getJSONArray("data").stream()
                    .filter(o -> "CF-转移登记".equals(((JSONObject) o).getString("dirName"))).findFirst().get();
            assertEquals("[\"CF-合同.txt\"]", dir.getJSONArray("fileList").toJSONString());
            // answered as content type "bin", read as it is
            byte[] file = rest.getRestTemplate().execute(java.net.URI.create("http://localhost:" + port + "/estateplat/api/v2/customNewsModel/download?filename="
                    + java.net.URLEncoder.encode("CF-申请书.txt", "UTF-8")), HttpMethod.GET, null, answer -> answer.getBody().readAllBytes());
            assertEquals("CF 申请书", new String(file, StandardCharsets.UTF_8));
        } finally {
            new File(folder, "CF-合同.txt").delete();
            folder.delete();
            top.delete();
        }

        jdbc.update("insert into gx_yy_zd_type (id, zdType, dm, mc, isDelete, sxh, fZdType, fDm) values ('CF-T1', 'CF-DJLX', '1', '转移登记', 0, 1,"
                + " null, null), ('CF-T2', 'CF-SQLX', '11', '存量房转移', 0, 1, 'CF-DJLX', '1')");
        assertEquals("存量房转移", JSON.parseObject(rest.getForObject("/estateplat/api/v3/zdMdel/queryChildZdList/CF-DJLX/1", String.class))
                .getJSONArray("data").getJSONObject(0).getString("mc"));

        jdbc.update("insert into gx_yy_organize (orgId, orgName, roleId) values ('CF-O1', 'CF银行', '5'), ('CF-O2', 'CF综合银行', '501')");
        assertEquals("CF-O1", post("/api/v2/zdModel/getDyqrList", data("{\"orgName\":\"CF\"}")).getJSONArray("data").getJSONObject(0).getString("orgId"));
        assertEquals(2, post("/api/v2/zdModel/getBankList", data("{\"orgName\":\"CF\"}")).getJSONArray("data").size());
    }

    // the property behind a bank's mortgage (/api/v2/queryModel/getCqProidByDyProid, asked of the registration server: the
    // house's right, else the land's, else the advance notice behind an advance mortgage; none: [])
    @Test
    void thePropertyBehindAMortgageIsFound() {
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyh, bdcqzh, qszt) values ('CF-DYQ1', 'CF-DYP1', '320100001001GB00001F00010001', 'CF-QZ1', 1),"
                + " ('CF-DYQ2', 'CF-DYP2', '320100001002GB00001W00000000', null, 1)");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyh, bdcqzh, qszt) values ('CF-FCQ1', 'CF-FCP1', '320100001001GB00001F00010001', 'CF-QZ1', 1)");
        jdbc.update("insert into bdc_jsydzjdsyq (qlid, proid, bdcdyh, qszt) values ('CF-TDQ1', 'CF-TDP1', '320100001002GB00001W00000000', 1)");
        jdbc.update("insert into bdc_yg (qlid, proid, bdcdyh, qszt, ygdjzl) values ('CF-YGQ1', 'CF-YGP1', '320100001003GB00001F00010001', 1, '3'),"
                + " ('CF-YGQ2', 'CF-YGP2', '320100001003GB00001F00010001', 1, '1')");
        String path = "/api/v2/queryModel/getCqProidByDyProid";
        assertEquals("CF-FCP1", JSON.parseArray(post(path, data("{\"dyProid\":\"CF-DYP1\"}")).getString("data")).getJSONObject(0).getString("PROID"));
        assertEquals("CF-TDP1", JSON.parseArray(post(path, data("{\"dyProid\":\"CF-DYP2\"}")).getString("data")).getJSONObject(0).getString("PROID"));
        assertEquals("CF-YGP2", JSON.parseArray(post(path, data("{\"dyProid\":\"CF-YGP1\"}")).getString("data")).getJSONObject(0).getString("PROID"));
        assertEquals("[]", post(path, data("{\"dyProid\":\"CF-NONE\"}")).getString("data"));
    }

    // the audit logs handed to the log service and searched there (/api/v2/logs/list: by operator and kind, a page; a kind
    // with none: 0); the database's logs exported to it by a signed-in user (/api/v2/logs/exportDBLogToES, its progress
    // /api/v2/logs/getExportProgressSpeed)
    @Test
    void theAuditLogsAreSearchedAtTheLogService() throws InterruptedException {
        // at the address that UrlUtils read when first loaded (the program of the first test class that loaded it)
        plain(UrlUtils.OLCOMMON_LOG_URL + "/api/v2/logs", "[{\"rzid\":\"CF-RZ1\",\"czrid\":\"CF-U1\",\"czlx\":\"100001\",\"czsj\":1797590000000},"
                + "{\"rzid\":\"CF-RZ2\",\"czrid\":\"CF-U1\",\"czlx\":\"100002\",\"czsj\":1797590100000}]");
        JSONObject found = post("/api/v2/logs/list", data("{\"czrid\":\"CF-U1\",\"czlx\":\"100002\",\"page\":1,\"size\":10}"));
        assertEquals("1:CF-RZ2", found.getJSONObject("data").getString("totalNum") + ":"
                + found.getJSONObject("data").getJSONArray("content").getJSONObject(0).getString("rzid"), found.toJSONString());
        assertEquals("0", post("/api/v2/logs/list", data("{\"czrid\":\"CF-U1\",\"czlx\":\"CF-NONE\"}")).getJSONObject("data").getString("totalNum"));

        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid) values ('CF-U1', 1, 'cfu1', '测试', 1)");
        jdbc.update("insert into gx_yy_rz (rzid, czrid, czlx, czlxmc, czsj) values ('CF-RZ5', 'CF-U5', 'CF-CX', '试验', now())");
        assertEquals("0000", code(post("/api/v2/logs/exportDBLogToES", new JSONObject())));
        for (int i = 0; i < 50 && !"100".equals(post("/api/v2/logs/getExportProgressSpeed", new JSONObject()).getJSONObject("data").getString("jd")); i++) {
            Thread.sleep(200);
        }
        assertEquals("CF-RZ5", post("/api/v2/logs/list", data("{\"czrid\":\"CF-U5\"}")).getJSONObject("data").getJSONArray("content")
                .getJSONObject(0).getString("rzid"));
    }

    // the registration reasons of an application type in the region (/api/v2/zdModel/getDjyy), the application types kept
    // a page at a time (/api/v2/configModel/queryConfigApplySqlx) and whether a code is taken (/api/v2/zdModel/checkSqlxRepeat:
    // taken 250001, free 0000, none given 0007); an interface kept by the interface management and paged
    // (/api/jkgl/insertOrUpdate, /api/jkgl/page by system and address; without them 0001)
    @Test
    void theReasonsTypesAndInterfacesAreKeptAndListed() {
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, id) values ('CF-11', 'CF type', 'CF-ID')");
        jdbc.update("insert into gx_yy_zd_djyy (dm, mc, sqlxdm, xzqydm) values ('CF-Y1', '买卖', 'CF-11', '320100'), ('CF-Y2', '赠与', 'CF-11', '320100'),"
                + " ('CF-Y3', '继承', 'CF-11', 'CF-QY')");
        assertEquals("[\"买卖\",\"赠与\"]", JSON.toJSONString(post("/api/v2/zdModel/getDjyy", data("{\"sqlx\":\"CF-11\"}")).getJSONArray("data")
                .stream().map(o -> ((JSONObject) o).getString("mc")).toArray()));
        JSONObject types = post("/api/v2/configModel/queryConfigApplySqlx", data("{\"dm\":\"CF-11\",\"page\":1,\"size\":10}")).getJSONObject("data");
        assertEquals("CF type", types.getJSONArray("sqlxList").getJSONObject(0).getString("mc"), types.toJSONString());
        assertEquals("250001", code(post("/api/v2/zdModel/checkSqlxRepeat", data("{\"dm\":\"CF-11\"}"))));
        assertEquals("0000", code(post("/api/v2/zdModel/checkSqlxRepeat", data("{\"dm\":\"CF-12\"}"))));
        assertEquals("0007", code(post("/api/v2/zdModel/checkSqlxRepeat", new JSONObject())));

        assertEquals("0000", code(post("/api/jkgl/insertOrUpdate", data("{\"xzqydm\":\"CF-QY\",\"jkdz\":\"${host}/cf\",\"jkmc\":\"CF接口\","
                + "\"jkgjz\":\"cf.test.url\",\"xtdm\":\"CFXT\"}"))));
        assertEquals("CF接口", jdbc.queryForObject("select jkmc from gx_yy_jkgl where jkgjz = 'cf.test.url'", String.class));
        assertTrue(postText("/api/jkgl/page", data("{\"xtdm\":\"CFXT\",\"jkdz\":\"/cf\",\"page\":1,\"size\":10}")).contains("\"jkmc\":\"CF接口\""));
        assertEquals("0001", code(post("/api/jkgl/page", data("{\"jkgjz\":\"cf.test.url\"}"))));
    }

    // the guide's catalogue: a text's parent folders (/api/v2/customNewsModel/getFatherCatalog: the folders a level above, of
    // its source; a catalogue that is none 0004), a folder renamed (updateCatalogueName, read back; without a name 0004), the
    // source's tree (queryDjznTree)
    @Test
    void theGuidesCatalogueIsRenamedAndItsFoldersFound() {
        jdbc.update("insert into gx_yy_catalogue (catalogueId, catalogueLevel, catalogueSsly, catalogueParentId, catalogueName, catalogueType) values"
                + " ('CF-C1', '1', 'CF-S', '', 'CF目录', '1'), ('CF-C2', '2', 'CF-S', 'CF-C1', 'CF文本', '2')");
        assertEquals("CF-C1", post("/api/v2/customNewsModel/getFatherCatalog", data("{\"catalogueId\":\"CF-C2\"}")).getJSONArray("data")
                .getJSONObject(0).getString("catalogueId"));
        assertEquals("0004", code(post("/api/v2/customNewsModel/getFatherCatalog", data("{\"catalogueId\":\"CF-C9\"}"))));
        assertEquals("0000", code(post("/api/v2/customNewsModel/updateCatalogueName", data("{\"catalogueId\":\"CF-C1\",\"catalogueName\":\"CF登记指南\"}"))));
        assertEquals("CF登记指南", jdbc.queryForObject("select catalogueName from gx_yy_catalogue where catalogueId = 'CF-C1'", String.class));
        assertEquals("0004", code(post("/api/v2/customNewsModel/updateCatalogueName", data("{\"catalogueId\":\"CF-C1\"}"))));
        JSONObject tree = post("/api/v2/customNewsModel/queryDjznTree", data("{\"ssly\":\"CF-S\"}")).getJSONArray("data").getJSONObject(0);
        assertEquals("CF登记指南,CF文本", tree.getString("title") + "," + tree.getJSONArray("children").getJSONObject(0).getString("title"));
    }

    // a news page changed (/api/v2/customNewsModel/updateHtml; without its id 0007), the guides of a kind a page at a time
    // (queryDjzn), a news type's name changed (updateZdxwlx)
    @Test
    void aNewsPageAndItsTypeAreChanged() {
        jdbc.update("insert into gx_yy_custom_news (id, title, newsType, type, status, createDate) values ('CF-N1', 'CF旧标题', 'CF-T', 'CF-DJZN', '1', now())");
        jdbc.update("insert into gx_yy_zd_news_type (dm, mc) values ('CF-T', 'CF通知')");
        assertEquals("0000", code(post("/api/v2/customNewsModel/updateHtml", data("{\"id\":\"CF-N1\",\"title\":\"CF新标题\"}"))));
        assertEquals("CF新标题,CF-T", jdbc.queryForObject("select concat(title, ',', newsType) from gx_yy_custom_news where id = 'CF-N1'", String.class));
        assertEquals("0007", code(post("/api/v2/customNewsModel/updateHtml", data("{\"title\":\"CF新标题\"}"))));
        JSONObject guides = post("/api/v2/customNewsModel/queryDjzn", data("{\"type\":\"CF-DJZN\",\"page\":1,\"size\":10}")).getJSONObject("data");
        assertEquals("1:CF新标题", guides.getString("totalNum") + ":" + guides.getJSONArray("customNewsList").getJSONObject(0).getString("title"));
        post("/api/v2/customNewsModel/updateZdxwlx", data("{\"dm\":\"CF-T\",\"mc\":\"CF公告\"}"));
        assertEquals("CF公告", jdbc.queryForObject("select mc from gx_yy_zd_news_type where dm = 'CF-T'", String.class));
    }
}
