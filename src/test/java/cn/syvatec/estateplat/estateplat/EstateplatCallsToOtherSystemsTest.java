package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.controller.CurreryController;
import cn.syvatec.estateplat.olcommon.controller.DjCurrencySendController;
import cn.syvatec.estateplat.olcommon.controller.HlwCurrencySendController;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Hex;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * What 003 sends to and asks of other systems, through the started program at /estateplat: applications handed to the
 * registration's acceptance and to the cadastral survey platform, the requests handed on to the registration server, the
 * exchange service, the payment platform and the contract system, text messages, other systems' tokens and
 * e-certificates, and the registration's and other systems' answers printed or exported. The systems are the stand-ins
 * of this program or a server of the test's own, named by the interface rows (gx_yy_jkgl, its system gx_yy_xtjr) or the
 * settings; the data is this test's own (ids SND-...).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatCallsToOtherSystemsTest {

    private static final String REGION = Constants.register_dwdm;

    private static final String API = "/estateplat/api/v2/";

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @Autowired
    @Qualifier("estateplatServlet")
    private ServletRegistrationBean<DispatcherServlet> estateplatServlet;
    @LocalServerPort
    private int port;

    @BeforeEach
    @AfterEach
    void deleteData() {
        for (String key : new String[] {"choose.system", "acceptance.version", "hlw.checknew"}) {
            System.clearProperty(key);
        }
        AppConfig.setConfiguration(new Properties() {{ setProperty("is.sms.tz.ysry", "false"); }});
        jdbc.update("delete from gx_yy_sqxx_kz where sqid in (select sqid from gx_yy_sqxx where slbh like 'SND-%')");
        for (String table : new String[] {"gx_yy_user:userGuid", "gx_yy_organize:orgId", "gx_yy_sqxx:sqid", "gx_yy_sqxx:slbh", "gx_yy_qlr:qlrid",
            "gx_yy_qlr:slbh", "gx_yy_sqxx_hq:qlrid", "gx_yy_sqxx_spxx:spid", "gx_yy_sqxx_htxx:sqid", "gx_yy_sqxx_ghxx:id", "gx_yy_sqxx_tsjl:slbh",
            "gx_yy_zd_sqlx:id", "gx_yy_zd_sqlx:dm", "gx_yy_djzx:djzxdm", "gx_yy_yyxx:yyh", "gx_yy_fjxm:sqid", "gx_yy_fjxx:sqid", "gx_yy_fjxx:xmid",
            "gx_yy_fjxx:fjid", "gx_yy_fj_yq:slbh", "gx_yy_zd_mbpz:sqlxdm", "gx_yy_gz:id", "gx_yy_xtjr:id", "gx_yy_jkgl:id", "gx_yy_jksx:id",
            "hlw_pz_pzx:pzxid", "gx_yy_role_org_rel:roleOrgRelId", "gx_yy_role:roleId", "gx_yy_org_user_rel:userOrgRelId",
            "gx_yy_user_role_rel:userRoleRelId", "gx_yy_rz:czrid", "wct_jy_jfxx:jfxxid", "wct_jy_ddxx:ddbh", "dzzz_zz:zzbs", "bdc_xm:proid",
            "bdc_qlr:qlrid", "bdc_qlr:proid", "bdc_zs:zsid", "bdc_xmzs_rel:xmzsgxid", "bdc_fdcq:qlid", "bdc_dyaq:qlid", "bdc_yg:qlid",
            "bdc_sfxx:sfxxid", "fcjy_clf_mmht:htid", "gd_dy:dyid", "gd_dyh_rel:relid", "gd_bdc_ql_rel:relid", "gd_fwsyq:qlid", "gd_qlr:qlrid",
            "gd_fw:fwid", "gd_tdsyq:qlid", "gd_td:tdid"}) {
            jdbc.update("delete from " + table.split(":")[0] + " where " + table.split(":")[1] + " like 'SND-%'");
        }
    }

    // a developer's application handed to the registration 3.0 system (choose.system dj3.0: its records and attachments
    // in one request, at wwsq.push.sqxx.url) gets the acceptance's number; under v4 (acceptance.version) it is checked,
    // then pushed at the region's wwsq.ts.sqxx.url; an unknown number under v4: 2001
    @Test
    void theThreePointZeroAndV4FormsHandTheApplicationToTheAcceptance() throws IOException {
        pushedApplication();
        System.setProperty("choose.system", "dj3.0");
        JSONObject pushed = call("/estateplat/api/v2/applyModel/pushWwsqxxRequestData", head("SND-U1", 2), JSON.parse("{\"slbh\":[\"SND-SL1\"]}"));
        assertEquals("0000", pushed.getJSONObject("data").getString("SND-SL1"), pushed.toJSONString());
        String first = number();
        assertNotNull(first);
        jdbc.update("update gx_yy_sqxx set slzt = 0, ywxtslbh = null where sqid = 'SND-SQ1'");
        System.clearProperty("choose.system");
        System.setProperty("acceptance.version", "v4");
        system("SND-X1", REGION, "", "wwsq.ts.sqxx.url", "/acceptance/initSqxx");
        assertEquals("0000", code(call("/estateplat/api/v2/applyModel/pushWwsqxxRequestData", head("SND-U1", 2), JSON.parse("{\"slbh\":[\"SND-SL1\"]}"))));
        assertNotNull(number()); // kept again (the 3.0 push may reach another test context's stand-in, whose numbers differ)
        assertEquals("2001", code(call("/estateplat/api/v2/applyModel/pushWwsqxxRequestData", head("SND-U1", 2), JSON.parse("{\"slbh\":[\"SND-NONE\"]}"))));
    }

    /** An application (SND-SL1) of a unit, a holder, an appointment and its form (a file under the upload folder), made by SND-U1. */
    private void pushedApplication() throws IOException {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, lxDh, isValid) values ('SND-U1', 2, 'snd', '推送甲', 'SND-ZJH1', null, 1)");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, slbhReverse, sqlx, slzt, qydm, zl, qlrmc, createUser, createDate, bdcdyh) values"
                + " ('SND-SQ1', 'SND-SL1', reverse('SND-SL1'), 'SND-10', 0, 'SND-QY', 'SND Road 1', '推送甲', 'SND-U1', now(), 'SND-DYH1')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx, sxh) values ('SND-Q1', 'SND-SQ1', 'SND-SL1', '推送甲', 'SND-ZJH1', '1', 1)");
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz, sfqz, qlrlx) values ('SND-Q1', 'SND-SL1', 1, '0', '1')");
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, sfdy) values ('SND-LX1', 'SND-10', 'SND 转移', '1')");
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc) values ('SND-ZX1', 'SND中心')");
        jdbc.update("insert into gx_yy_yyxx (yyh, slbh, djzxdm, yyzt, czsj) values ('SND-YY1', 'SND-SL1', 'SND-ZX1', '0', now())");
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlx, dm) values ('SND-XM1', 'SND-SQ1', '1', '1')");
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, filemc, fjlx, filepath, create_date, create_user, wjzxcczt) values"
                + " ('SND-FJ1', 'SND-XM1', 'SND-SQ1', 'sqs.pdf', '申请书', '1', 'SND/qys', now(), 'SND-U1', '1')");
        File form = new File(AppConfig.getProperty("upload.path"), "SND/qys/sqs.pdf");
        form.getParentFile().mkdirs();
        Files.write(form.toPath(), "%PDF-1.4 SND form".getBytes(StandardCharsets.UTF_8));
    }

    private String number() {
        return jdbc.queryForObject("select ywxtslbh from gx_yy_sqxx where sqid = 'SND-SQ1'", String.class);
    }

    // the requests handed on: to the registration server (/currency/**: whether a certificate's transfer is registered;
    // without a certificate 1100), to the exchange service hlw-currency (/hlwcurrencytz/**, and the e-signature platform's
    // notices of a mixed signing, /rest/yq/v1/signFlows/callbackEsignMix: the flow's notices kept; a notice without a flow
    // 0001), to the payment platform's authentication (/ykq/queryTz, UnionPay's only, at an address of its list), to the
    // contract system (/apiProxy/jyfj, a path under its address)
    @Test
    void theRequestsAreHandedOnToTheOtherSystems() {
        String local = "http://localhost:" + port;
        ReflectionTestUtils.setField(controller(DjCurrencySendController.class), "BDCDJ_URL", local + "/server");
        ReflectionTestUtils.setField(controller(HlwCurrencySendController.class), "HLW_CURRENCY_NW_URL", local);
        ReflectionTestUtils.setField(controller(CurreryController.class), "HLW_CURRERY_URL", local);

        jdbc.update("insert into bdc_xm (proid, ybdcqzh, djlx, xmzt) values ('SND-P1', 'SND-QZ1', '200', '1')");
        JSONObject registered = call("/estateplat/currency/rest/jyjg/checkIsDj", head("SND-U1", 1), JSON.parseObject("{\"bdcqzh\":\"SND-QZ1\"}"));
        assertEquals("0000:true", registered.getJSONObject("head").getString("statusCode") + ":" + registered.getJSONObject("data").getString("isdj"));
        assertEquals("1100", call("/estateplat/currency/rest/jyjg/checkIsDj", head("SND-U1", 1), new JSONObject()).getJSONObject("head").getString("statusCode"));

        plain("/estateplat/rest/yq/v1/signFlows/callbackEsignMix", "{\"signFlowId\":\"SND-F1\",\"action\":\"SIGN_MISSON_COMPLETE\"}");
        JSONObject kept = JSON.parseObject(plain("/estateplat/hlwcurrencytz/rest/yq/v1/signFlows/callbackEsignMix",
                "{\"signFlowId\":\"SND-F1\",\"action\":\"SIGN_FLOW_FINISH\"}"));
        assertEquals(2, kept.getJSONObject("data").getJSONArray("notices").size(), kept.toJSONString());
        assertEquals("0001", JSON.parseObject(plain("/estateplat/hlwcurrencytz/rest/yq/v1/signFlows/callbackEsignMix", "{}")).getString("code"));

        // the authentication service's address under ykq.white.querytz.url as the program reads it (in a full run, the last
        // started context's port); an address off the list (this program by another name): nothing posted
        String ykq = AppConfig.getProperty("ykq.white.querytz.url");
        JSONObject tz = call("/estateplat/ykq/queryTz", head("SND-U1", 1),
                JSON.parseObject("{\"qqly\":\"YL\",\"url\":\"" + ykq + "queryTz\",\"param\":{\"ddh\":\"SND-D1\"}}"));
        assertEquals("未缴费", JSON.parseObject(tz.getString("data")).getJSONObject("data").getString("jfztmc"));
        assertEquals("", call("/estateplat/ykq/queryTz", head("SND-U1", 1), JSON.parseObject("{\"qqly\":\"WX\",\"url\":\"" + local
                + "/estateplat-ykq/queryTz\"}")).getString("data"));
        assertEquals("", call("/estateplat/ykq/queryTz", head("SND-U1", 1), JSON.parseObject("{\"qqly\":\"YL\",\"url\":\""
                + ykq.replace("localhost", "127.0.0.1") + "queryTz\",\"param\":{\"ddh\":\"SND-D1\"}}")).getString("data"));

        jdbc.update("insert into fcjy_clf_mmht (htid, htbh) values ('SND-HT1', 'SND-HT1')");
        System.setProperty("shc.url", local + "/estateplat-shc");
        try {
            String contract = plain("/estateplat/apiProxy/jyfj?name=/rest/dt-v1/mmhtxx", "{\"head\":{},\"data\":{\"htbh\":\"SND-HT1\"}}");
            assertEquals("SND-HT1", JSON.parseObject(contract).getJSONObject("data").getString("htid"));
            // a path that leaves the contract system's address by its dot segments: 403, not handed on
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            assertEquals(403, rest.postForEntity("/estateplat/apiProxy/jyfj?name=/../estateplat-ykq/queryTz",
                    new HttpEntity<>("{\"head\":{},\"data\":{}}", headers), String.class).getStatusCodeValue());
        } finally {
            System.clearProperty("shc.url");
        }
    }

    /** The part's controller itself (its addresses are read when it is made, before this test's port is known). */
    private Object controller(Class<?> type) {
        return AopTestUtils.getUltimateTargetObject(estateplatServlet.getServlet().getWebApplicationContext().getBean(type));
    }

    // an application's survey sent to the cadastral survey platform (the row wwsq.qjdc.djdccj.url of its region); a region
    // without the row 0024, an application that is none 80004, no number 0001
    @Test
    void anApplicationsSurveyIsSentToTheCadastralSurveyPlatform() {
        holdersProjects();
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, slbhReverse, sqlx, slzt, qydm) values ('SND-SQ1', 'SND-S1', reverse('SND-SQ1'), 'SND-LX', 1, 'SND-QY'),"
                + " ('SND-SQ2', 'SND-S2', reverse('SND-SQ2'), 'SND-LX', 1, 'SND-QX')");
        system("SND-J5", "SND-QY", "/qjdc-platform", "wwsq.qjdc.djdccj.url", "/djdccj?token=");
        String path = "/estateplat/api/v2/qjdc/createDjdcToPlatform";
        assertEquals("0000", code(call(path, head("SND-U1", 2), JSON.parse("{\"slbh\":\"SND-SQ1\"}"))));
        assertEquals("0024", code(call(path, head("SND-U1", 2), JSON.parse("{\"slbh\":\"SND-SQ2\"}"))));
        assertEquals("80004", code(call(path, head("SND-U1", 2), JSON.parse("{\"slbh\":\"SND-SQ9\"}"))));
        assertEquals("0001", code(call(path, head("SND-U1", 2), JSON.parse("{}"))));
    }

    // the files of an application's cadastral survey checked against the names that the settings (hlw_pz_pzx
    // djdc.check.fileName) ask of each kind of attachment: one missing is named; all there: 0000
    @Test
    void aCadastralSurveysFilesAreCheckedAgainstTheNamesItsSettingsAsk() {
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlxmc) values ('SND-X1', 'SND-Q1', '调查表')");
        jdbc.update("insert into gx_yy_fjxx (fjid, fjmc, xmid) values ('SND-F1', 'a.pdf', 'SND-X1')");
        jdbc.update("insert into hlw_pz_pzx (pzxid, pzxlxdm, pzxkey, pzxvalue) values ('SND-P1', 'djdc.check.fileName', '调查表', 'b.pdf')");
        String path = "/estateplat/api/v2/qjdc/createDjdcFileNameCheck?access_token=" + EstateplatCalls.token(jwtUtils, "SND-U0", 1) + "&sqid=";
        JSONObject missing = JSON.parseObject(rest.postForObject(path + "SND-Q1", null, String.class));
        assertEquals("0001", missing.getString("code"), missing.toJSONString());
        assertEquals("调查表目录缺少b.pdf，请上传!", missing.getString("msg"));
        jdbc.update("insert into gx_yy_fjxx (fjid, fjmc, xmid) values ('SND-F2', 'b.pdf', 'SND-X1')");
        assertEquals("0000", JSON.parseObject(rest.postForObject(path + "SND-Q1", null, String.class)).getString("code"));
    }

    // the registration system's form of the holder's face-versus-ID comparison (query.djxt.rzbd.photo.url: the project of
    // the person whose face check is recorded) saved as the application's attachment (kind 982); a person without one:
    // nothing saved; no ID number 0001
    @Test
    void aHoldersFaceComparisonFormIsSavedWithTheApplication() {
        holdersProjects();
        jdbc.update("update bdc_xm set rlsbyz = '1', rlsbxx = 'SND 0.93' where proid = 'SND-PRO1'");
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, slbhReverse, sqlx, slzt, qydm) values ('SND-SQ1', 'SND-S1', reverse('SND-SQ1'), 'SND-LX', 1, 'SND-QY')");
        String path = "/estateplat/api/v2/mgjModule/getComparePhotoById";
        JSONObject found = call(path, head("SND-U1", 2), JSON.parse("{\"qlrzjh\":\"SND-ZJH1\",\"sqid\":\"SND-S1\",\"userGuid\":\"SND-U1\"}"));
        assertTrue(found.getJSONObject("data").getJSONObject("data").getString("comPareFormUrl").endsWith("/SND-PRO1/SND-ZJH1"), found.toJSONString());
        String saved = "select count(*) from gx_yy_fjxm m join gx_yy_fjxx x on x.xmid = m.xmid where m.sqid = 'SND-S1' and m.fjlx = '982'";
        assertEquals(1, jdbc.queryForObject(saved, Integer.class));
        assertEquals(null, call(path, head("SND-U1", 2), JSON.parse("{\"qlrzjh\":\"SND-ZJH2\",\"sqid\":\"SND-S1\",\"userGuid\":\"SND-U1\"}")).get("data"));
        assertEquals(1, jdbc.queryForObject(saved, Integer.class));
        assertEquals("0001", code(call(path, head("SND-U1", 2), JSON.parse("{\"sqid\":\"SND-S1\",\"userGuid\":\"SND-U1\"}"))));
    }

    /** The users SND-U1 (李雷, SND-ZJH1) and SND-U2, the projects of 李雷 (SND-PRO1, SND-PRO2) and of a bank (SND-PRO3). */
    private void holdersProjects() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('SND-U1', 2, 'snd', '李雷', 'SND-ZJH1', 1),"
                + " ('SND-U2', 2, 'snd2', '韩梅', 'SND-ZJH2', 1)");
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyh, zl) values ('SND-PRO1', 'SND-SL1', 'SND-DY1', 'SND Road 1'), ('SND-PRO2', 'SND-SL2', 'SND-DY1', 'SND Road 1'),"
                + " ('SND-PRO3', 'SND-SL3', 'SND-DY1', 'SND Road 1')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('SND-Q1', 'SND-PRO1', '李雷', 'SND-ZJH1', 'qlr', 1),"
                + " ('SND-Q2', 'SND-PRO2', '李雷', 'SND-ZJH1', 'qlr', 1), ('SND-Q3', 'SND-PRO3', 'SND银行', 'SND-BANK', 'qlr', 1)");
    }

    // the tax page's text message (sendSwMsg) with the amounts put into its default text, sent once to each phone
    // (hlw.sendmsg.currency.url, HlwCurrencyStandIn)
    @Test
    void theTaxesAreToldByTextMessage() {
        system("SND-J2", REGION, "/hlw-currency", "hlw.sendmsg.currency.url", "/rest/v1.0/sms/send");
        assertEquals("0000", code(call("/estateplat/api/v2/applyModel/sendSwMsg", head("SND-A1", 1), JSON.parse("{\"zl\":\"SND路1号\",\"total\":\"350\","
                + "\"qs\":\"300\",\"grsds\":\"0\",\"zzs\":\"50\",\"phones\":[\"13900006001\",\"13900006001\"]}"))));
        JSONArray sent = JSON.parseArray(rest.getForObject("/hlw-currency/rest/v1.0/sms/sent?phone=13900006001", String.class));
        assertEquals(1, sent.size(), sent.toJSONString());
        assertEquals(true, sent.getString(0).contains("您位于SND路1号的房屋，因办理登记业务，需缴纳税款350元，其中契税300元，个人所得税0元，增值税50元"), sent.toJSONString());
    }

    /**
     * sendYsMsg (is.sms.tz.ysry on) tells the reviewers (users of a role not admin) of the bank that made an application
     * awaiting pre-review (slzt 8, a type with sfxyys 1) its number by text message; one not awaiting it: no one; no number: 0001.
     */
    @Test
    void sendYsMsgTellsTheBanksReviewersOfAnApplicationAwaitingPreReview() {
        AppConfig.setConfiguration(new Properties() {{ setProperty("is.sms.tz.ysry", "true"); }});
        system("SND-X4", REGION, "/hlw-currency", "hlw.sendmsg.currency.url", "/rest/v1.0/sms/send");
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, sfxyys) values ('SND-L1', 'SND-YS', 'SND预审', '1')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt, createOrgId) values ('SND-SQ3', 'SND-SL3', 'SND-YS', 8, 'SND-ORG'), ('SND-SQ4', 'SND-SL4', 'SND-YS', 1, 'SND-ORG')");
        jdbc.update("insert into gx_yy_role_org_rel (roleOrgRelId, orgId, roleId) values ('SND-RO1', 'SND-ORG', '5')");
        jdbc.update("insert into gx_yy_role (roleId, roleName, isAdmin) values ('SND-R1', 'SND预审员', 0)");
        jdbc.update("insert into gx_yy_user (userGuid, realName, userName, lxDh, isValid) values ('SND-U2', 'SND预审员', 'SND-U2', '13900006021', 1)");
        jdbc.update("insert into gx_yy_org_user_rel (userOrgRelId, orgId, userId) values ('SND-OU1', 'SND-ORG', 'SND-U2')");
        jdbc.update("insert into gx_yy_user_role_rel (userRoleRelId, userId, roleId) values ('SND-UR1', 'SND-U2', 'SND-R1')");
        String[] codes = new String[3];
        String[] asked = {"{\"slbh\":\"SND-SL3\"}", "{\"slbh\":\"SND-SL4\"}", "{}"};
        for (int i = 0; i < 3; i++) {
            codes[i] = code(call("/estateplat/api/v2/smsModel/sendYsMsg", head("SND-U1", 1), JSON.parse(asked[i])));
        }
        assertEquals("0000 0000 0001", String.join(" ", codes));
        String sent = rest.getForObject("/hlw-currency/rest/v1.0/sms/sent?phone=13900006021", String.class);
        assertTrue(sent.contains("受理编号SND-SL3的") && !sent.contains("SND-SL4"), sent);
    }

    // another system's token asked through the interface management (/v2/tokenModel/getdsfToken: the system's token
    // interface <key>.token.key, here hlw-currency's, stand-in HlwCurrencyStandIn); a system with no token interface:
    // none; no key: 0001
    @Test
    void anotherSystemsTokenIsAskedThroughTheInterfaceManagement() {
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jryhmc, jryhmm) values ('SND-X2', ?, 'hlwcurrency', 'host', ?, 'snd', 'snd-pw')",
                REGION, "http://localhost:" + port + "/hlw-currency");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm, sfxytoken) values ('SND-J2', ?, '${host}/rest/v1.0/token', 'hlwcurrency.token.key', 'hlwcurrency', '0')", REGION);
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('SND-J2', 'SND-J2', 'tokenDj3EventManagerImpl')");
        JSONObject admin = tokenHead(EstateplatCalls.token(jwtUtils, "SND-A1", 1));
        JSONObject token = call("/estateplat/api/v2/tokenModel/getdsfToken", admin, JSON.parseObject("{\"tokenKey\":\"hlwcurrency\"}"));
        assertEquals(32, token.getString("data").length(), token.toJSONString());
        assertEquals(null, call("/estateplat/api/v2/tokenModel/getdsfToken", admin, JSON.parseObject("{\"tokenKey\":\"sndnone\"}")).getString("data"));
        assertEquals("0001", code(call("/estateplat/api/v2/tokenModel/getdsfToken", admin, new JSONObject())));
    }

    // a user's e-certificates asked of the certificate service (zjg.dzzz.*: the query encrypted and signed), each answered
    // with its file as an image; no token: 28003
    @Test
    void aUsersECertificatesAreAskedEncryptedAndSignedOfTheCertificateServiceAndEachIsAnsweredAsAnImage() throws Exception {
        jdbc.update("insert into gx_yy_user (userGuid, realName, userZjid, userName, isValid) values ('SND-U6', '王五', '230781199001015678', 'SND-U6', 1)");
        List<JSONObject> asked = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            String path = exchange.getRequestURI().getPath();
            byte[] answer = ("/list".equals(path) ? "{\"custom\":{\"code\":\"0\",\"result\":[{\"certinfoguid\":\"SND-G1\"}]}}"
                    : "/guid".equals(path) ? "{\"custom\":{\"result\":{\"certinfo\":{\"certcliengguid\":\"SND-C1\"}}},\"status\":{\"code\":200}}"
                    : "{\"custom\":{\"attachlist\":\"[{\\\"attachname\\\":\\\"身份证.pdf\\\",\\\"attachurl\\\":\\\"/ZjgEstateApi/none\\\"}]\"},"
                    + "\"status\":{\"code\":200}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        String host = "http://localhost:" + server.getAddress().getPort();
        System.setProperty("zjg.dzzz.queryCertInfoList.url", host + "/list");
        System.setProperty("zjg.dzzz.queryCertInfobyGuid.url", host + "/guid");
        System.setProperty("zjg.dzzz.getAttach.url", host + "/attach");
        try {
            JSONObject certs = call("/estateplat/api/v2/user/certInfoList", tokenHead(EstateplatCalls.token(jwtUtils, "SND-U6", 2)), new JSONObject());
            JSONObject cert = certs.getJSONArray("data").getJSONObject(0);
            assertEquals("身份证.pdf", cert.getString("attachname"), certs.toJSONString());
            // its file not found: a picture of the message
            assertTrue(cert.getString("attachurl").startsWith("data:image/png;base64,"));
            // the query for the user's own ID number, encrypted by the SM4 key set, signed with its time
            Cipher cipher = Cipher.getInstance("SM4/ECB/PKCS5Padding", new BouncyCastleProvider());
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Hex.decode(AppConfig.getProperty("epoint.dataencrypt.sm4key")), "SM4"));
            JSONObject query = JSON.parseObject(new String(cipher.doFinal(Base64.getDecoder().decode(asked.get(0).getString("data"))), StandardCharsets.UTF_8));
            assertEquals("230781199001015678", query.getString("certownerno"));
            assertTrue(asked.get(0).getString("sign").matches("[0-9a-f]{100,}") && asked.get(0).getString("timestamp").matches("\\d+"), asked.toString());
            assertEquals("28003", code(call("/estateplat/api/v2/user/certInfoList", tokenHead(null), new JSONObject())));
        } finally {
            server.stop(0);
            System.clearProperty("zjg.dzzz.queryCertInfoList.url");
            System.clearProperty("zjg.dzzz.queryCertInfobyGuid.url");
            System.clearProperty("zjg.dzzz.getAttach.url");
        }
    }

    @Test
    void theBuildingTableOfTheMiddlePlatformNeedsItsInterface() {
        // no interface tzzzt.query.scyclp.url set for this region: refused with 0024 before anything is sent
        assertEquals("0024", code(call("/estateplat/api/v2/ztjkzx/lpcx", head("SND-U1", 2), JSON.parse("{\"FWDM\":\"SND-F1\",\"ZL\":\"示例路1号\"}"))));
    }

    // Taizhou's data center (tzzzt.query.ygxx.url, its stand-in WwsqQueryStandIn from the bdc_* tables) answers the
    // holder's pre-notices; without the interface: 0024
    @Test
    void taizhousDataCenterAnswersTheHoldersPreNoticesWhereItsInterfaceIsConfigured() {
        String holderId = "320100199001010099";
        holdersRights(holderId);
        assertEquals("0024", code(call("/estateplat/api/v2/ztjkzx/ygcx", head("SND-U", 2), JSON.parse("{\"YGQLR\":\"王全\"}"))));
        system("SND-J1", "320100", "", "tzzzt.query.ygxx.url", "/wwsq-query/ztjkzx/ygcx");
        JSONArray notices = call("/estateplat/api/v2/ztjkzx/ygcx", head("SND-U", 2), JSON.parse("{\"YGQLR\":\"王全\",\"ZJHM\":\"" + holderId + "\"}"))
                .getJSONArray("data");
        assertEquals("SND-ZM2", notices.getJSONObject(0).getString("CQZH"), notices.toJSONString());
    }

    /** 王全 (the user SND-U), his right with a mortgage (SND-X1) and his pre-notice of a new house (SND-X2, proof SND-ZM2). */
    private void holdersRights(String holderId) {
        String unit = "SND320100001001GB00001F00010101";
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid) values ('SND-U', 2, 'snd_user', '王全', ?)", holderId);
        jdbc.update("insert into bdc_xm (proid, bh, xmzt, cjsj, bjsj, zl, bdcqzh, ybdcqzh) values"
                + " ('SND-X1', 'SND-SL1', '1', '2026-03-01 09:00:00', '2026-03-05 10:00:00', '王全小区1幢101室', 'SND-CQ1', 'SND-CQ0'),"
                + " ('SND-X2', 'SND-SL2', '0', '2026-03-02 09:00:00', null, '王全小区1幢102室', null, null)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh, qlrlxdh) values"
                + " ('SND-Q1', 'SND-X1', '王全', ?, 'qlr', 1, '13800000099'), ('SND-Q2', 'SND-X1', '李卖', '320100199001010088', 'ywr', 1, null),"
                + " ('SND-Q3', 'SND-X2', '王全', ?, 'qlr', 1, null), ('SND-Q4', 'SND-X2', '王全开发公司', '91SNDKFGS', 'ywr', 1, null)", holderId, holderId);
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyh, bdcqzh, zl, ghyt, jzmj, gyqk, qszt) values"
                + " ('SND-F1', 'SND-X1', ?, 'SND-CQ1', '王全小区1幢101室', '10', '88.5', '单独所有', 1)", unit);
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyh, qszt) values ('SND-D1', 'SND-X1', ?, 1)", unit);
        jdbc.update("insert into bdc_yg (qlid, proid, bdcdyh, bdcqzmh, zl, ygdjzl, jzmj, qszt) values"
                + " ('SND-Y1', 'SND-X2', ?, 'SND-ZM2', '王全小区1幢102室', '1', 90.2, 1)", "SND320100001001GB00001F00010102");
    }

    // the bills of an application, unpaid (the payer masked); its invoices: none (without its number 0001); the
    // household asked with no region is looked up in this program's own and finds none
    @Test
    void theBillsInvoicesAndTheHouseholdAreAsked() {
        jdbc.update("insert into bdc_xm (proid, bh, wwslbh, bdcdyh, zl, bdcdyid, bdclx) values ('SND-P1', 'SND-BH1', 'SND-SL1',"
                + " '320100001001GB00001W00000001', 'SND Road 1', 'SND-U1', 'TD')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('SND-Q1', 'SND-P1', 'SND Wang', 'SND110', 'qlr', 1)");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, qydm, slzt, zl) values ('SND-SQ1', 'SND-SL1', '11', ?, 1, 'SND Road 1')", REGION);
        system("SND-XT1", REGION, "/wwsq-jk", "etl.djjf.querysfinfo.url", "/sfxx", "etl.djjf.downloadinvoice.url", "/fpxx",
                "wwsq.query.jtcyxx.url", "/jtcyxx?access_token=");
        jdbc.update("insert into bdc_sfxx (sfxxid, proid, jkr, hj) values ('SND-F1', 'SND-P1', '王小明', 80)");
        JSONObject bills = call("/estateplat/api/v2/fsjk/jkxxbyslbh", head("SND-U1", 2), new JSONObject().fluentPut("slbh", "SND-SL1"));
        JSONObject bill = bills.getJSONArray("data").getJSONObject(0);
        assertEquals("王**", bill.getString("jkr"), bills.toJSONString());
        assertTrue(rest.getForObject(bill.getString("url").replaceFirst("^http://[^/]*", ""), String.class).startsWith("未缴费 SND-F1"));
        JSONObject invoices = call("/estateplat/api/v2/fsjk/fpxxbyslbh", head("SND-U1", 2), new JSONObject().fluentPut("slbh", "SND-SL1"));
        assertEquals("0000", code(invoices), invoices.toJSONString());
        assertTrue(invoices.getJSONArray("data").isEmpty());
        assertEquals("0001", code(call("/estateplat/api/v2/fsjk/fpxxbyslbh", head("SND-U1", 2), new JSONObject())));
        JSONObject household = call("/estateplat/api/v3/applyQueryDjModel/queryJtcyxxList", head("SND-U1", 2), new JSONObject());
        assertEquals("0000", code(household), household.toJSONString());
        assertTrue(household.getJSONArray("data").isEmpty());
    }

    // a certificate's fee state (its project's bdc_sfxx.sfzt, as the registration keeps it) and case state (bdc_xm.xmzt);
    // the fee paid at the registration (010_currency's wwsq_jssfsszt) is answered paid; another application's number, or
    // a certificate not issued: nothing
    @Test
    void aCertificatesFeeAndCaseStatesAreTheRegistrations() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName) values ('SND-U', 2, 'snd_user', '任证明')");
        jdbc.update("insert into bdc_xm (proid, bh, wwslbh, xmzt, cjsj) values ('SND-X1', 'SND-BH1', 'SND-SL1', '1', now())");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh) values ('SND-Z1', 'SND(2026)证明第1号')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('SND-R1', 'SND-Z1', 'SND-X1')");
        jdbc.update("insert into bdc_sfxx (sfxxid, proid, hj, sfzt) values ('SND-F1', 'SND-X1', 80, '0')");
        system("SND-S1", "SND-QY", "", "wwsq.query.jfztbybdczmh.url", "/wwsq-jk/jfztbybdczmh");
        String path = "/estateplat/api/v2/queryModel/djThree/getWwsqJfztByBdczmh";
        String asked = "{\"bdczmh\":\"SND(2026)证明第1号\",\"slbh\":\"SND-SL1\",\"xzqydm\":\"SND-QY\"}";
        JSONObject unpaid = call(path, head("SND-U", 2), JSON.parse(asked));
        assertEquals("0000", unpaid.getJSONObject("head").getString("code"));
        JSONObject states = unpaid.getJSONObject("data");
        assertEquals("0,1,SND(2026)证明第1号", states.getString("jfzt") + "," + states.getString("ajzt") + "," + states.getString("bdczmh"));
        rest.postForObject("/currency/rest/v1.0/interface/wwsq_jssfsszt",
                JSON.parseObject("{\"jfzt\":\"1\",\"bdcSfxxDTOS\":[{\"bdcSlSfxxDO\":{\"sfxxid\":\"SND-F1\"}}]}"), String.class);
        assertEquals("1", call(path, head("SND-U", 2), JSON.parse(asked)).getJSONObject("data").getString("jfzt"));
        assertEquals(0, call(path, head("SND-U", 2), JSON.parse(asked.replace("SND-SL1", "SND-SL9"))).getJSONObject("data").size());
        assertEquals(0, call(path, head("SND-U", 2), JSON.parse(asked.replace("第1号", "第9号"))).getJSONObject("data").size());
    }

    // the filing state of an application's second-hand contract (/v2/query/getbahtzt) asked of the transaction system at the
    // administrator's interface row jyxt.jyhtxx.clfbzzt.url (here its stand-in ShcRestStandIn /rest/v1/bahtzt); a contract
    // it does not hold: 0056; no application of the number: 200211
    @Test
    void anApplicationsContractFilingStateIsAsked() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('SND-P', 2, 'snd_p', '王五', '320000199001010031', 1)");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, slbhReverse, sqlx, sqlxmc, slzt, qlrmc, createUserid, createOrgId, createDate, mmhth)"
                + " values ('SND-S1', 'SND-SL1', reverse('SND-SL1'), 'SND-LX', '转移登记', 1, '王五', 'SND-P', 'SND-ORG', '2026-03-01 10:00:00', 'SND-HT1')");
        jdbc.update("insert into fcjy_clf_mmht (htid, htbh, htzt) values ('SND-HT', 'SND-HT1', '已备案')");
        system("SND-J1", "320100", "/estateplat-shc", "jyxt.jyhtxx.clfbzzt.url", "/rest/v1/bahtzt");
        JSONObject person = tokenHead(EstateplatCalls.token(jwtUtils, "SND-P", 2));
        JSONObject state = call("/estateplat/api/v2/query/getbahtzt", person, JSON.parseObject("{\"slbh\":\"SND-SL1\"}"));
        assertEquals("0000", code(state), state.toJSONString());
        assertEquals("已备案", state.getJSONObject("data").getString("htztmc"), state.toJSONString());
        jdbc.update("update fcjy_clf_mmht set htbh = 'SND-HT2' where htid = 'SND-HT'");
        assertEquals("0056", code(call("/estateplat/api/v2/query/getbahtzt", person, JSON.parseObject("{\"slbh\":\"SND-SL1\"}"))));
        assertEquals("200211", code(call("/estateplat/api/v2/query/getbahtzt", person, JSON.parseObject("{\"slbh\":\"SND-SL9\"}"))));
    }

    // the bank's issuance record's print data takes the application's certificate from the registration system (the
    // stand-in /wwsq-jk/queryzsxx by the row wwsq.query.queryzsxx.url); an application with none: no certificate number
    @Test
    void theIssuanceRecordPrintsTheApplicationsCertificate() {
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc, sxh) values ('SND-DJZX', 'SND试验中心', 1)");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, qydm, slzt, zl, bdcdyh, djzxmc, createDate, createUserid, createUserName,"
                + " bdbzzqse, qlrmc) values ('SND-S1', 'SND-001', '11', '320100', 3, 'SND Road 1', 'SND-DY1', 'SND试验中心', '2026-01-02 10:00:00',"
                + " 'SND-U', 'SND User', 500000, 'Wang'), ('SND-S2', 'SND-002', '11', '320100', 3, 'SND Road 2', 'SND-DY2', 'SND试验中心',"
                + " '2026-01-03 10:00:00', 'SND-U', 'SND User', 1, 'Li')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx, qlrlxdh) values"
                + " ('SND-Q1', 'SND-S1', 'SND-001', 'Wang', 'SND-ZJ1', '1', '13900000001'), ('SND-Q2', 'SND-S1', 'SND-001', 'Li', 'SND-ZJ2', '2', '13900000002')");
        jdbc.update("insert into gx_yy_sqxx_spxx (spid, sqid, slbh, spzt, spxx) values ('SND-SP1', 'SND-S2', 'SND-002', '3', 'SND refused')");
        jdbc.update("insert into bdc_xm (proid, bh, wwslbh, zl) values ('SND-XP1', 'SND-BH1', 'SND-001', 'SND Road 1')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zl, zstype) values ('SND-Z1', 'SND No.1', 'SND Road 1', '证书')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('SND-XZ1', 'SND-Z1', 'SND-XP1')");
        system("SND-XT1", "320100", "/wwsq-jk", "wwsq.query.queryzsxx.url", "/queryzsxx?access_token=");
        String xml = rest.getForObject(API + "fr3PrintModel/getDyFzjlBySlbh?slbh=SND-001", String.class);
        assertTrue(xml.contains("<data name=\"qzh\" type=\"String\">SND No.1</data>") && xml.contains("SND Road 1"), xml);
        assertTrue(rest.getForObject(API + "fr3PrintModel/getDyFzjlBySlbh?slbh=SND-002", String.class).contains("<data name=\"qzh\" type=\"String\"></data>"));
    }

    // a certificate printed for its holder: Bengbu's (wwsq.query.szdzBb.url), Changchun's (row wwsq.query.dzxxcxFy.url) and
    // Pingli's print data of the project's certificate, with its QR code's address; another holder's (an application of no
    // project): nothing to print
    @Test
    void aCertificateIsPrintedForItsHolder() {
        registrationRows();
        String bengbu = rest.getForObject(API + "fr3PrintModel/getTdzs?qlr=Sun&transtionId=SND-SL5&qzysxlh=SND-0001", String.class);
        assertTrue(bengbu.contains("<data name=\"zhlsh\" type=\"String\">0000005</data>") && bengbu.contains("<data name=\"dbrq_day\" type=\"String\">8</data>")
                && bengbu.contains("getewm?ewmnr=SND-Z5"), bengbu);
        assertTrue(rest.getForObject(API + "fr3PrintModel/getTdzs?qlr=Li&transtionId=SND-SL5", String.class).endsWith("<bdcZsPageModelList/></bdcZsDataModel>"));

        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('SND-J3', '320100', '${host}/dzxxcxFy', 'wwsq.query.dzxxcxFy.url', 'SNDWW')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('SND-J3', '320100', 'SNDWW', 'host', ?)", "http://localhost:" + port + "/wwsq-jk");
        String changchun = rest.getForObject(API + "fr3PrintModel/getCcZsZm?qlrmc=Sun&slbh=SND-SL5&qzysxlh=SND-0002&dzr=SND-U", String.class);
        assertTrue(changchun.contains("<data name=\"ZL\" type=\"String\">SND路5号</data>") && changchun.contains("<data name=\"QLR\" type=\"String\">Sun</data>")
                && changchun.contains("getewm?ewmnr=SND-Z5"), changchun);
        assertTrue(rest.getForObject(API + "fr3PrintModel/getCcZsZm?qlrmc=Li&slbh=SND-SL5", String.class).endsWith("<dataToPrintXml/>"));

        // Pingli's (rows wwsq.query.zszmtd.url, zszmhd.url): the proof of the application's project, its number written back
        jdbc.update("update gx_yy_sqxx set ywxtslbh = 'SND-SL5' where sqid = 'SND-S1'");
        jdbc.update("update bdc_zs set zstype = '不动产证明' where zsid = 'SND-Z5'");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('SND-J4', '320100', '${host}/zszmtd?xzqydm=', 'wwsq.query.zszmtd.url',"
                + " 'SNDWW'), ('SND-J5', '320100', '${host}/zszmhd?xzqydm=', 'wwsq.query.zszmhd.url', 'SNDWW')");
        String pingli = rest.getForObject(API + "fr3PrintModel/getZsZmTd?slbh=SND-001&qzysxlh=SND-P0005", String.class);
        assertTrue(pingli.contains("<data name=\"BDCQZH\" type=\"String\">SND No.5</data>") && pingli.contains("<data name=\"DAY\" type=\"String\">9</data>"), pingli);
        assertEquals("SND-P0005", jdbc.queryForObject("select zsbh from bdc_zs where zsid = 'SND-Z5'", String.class));
        assertTrue(rest.getForObject(API + "fr3PrintModel/getZsZmTd?slbh=SND-002&qzysxlh=SND-P0006", String.class).endsWith("<bdcZsPageModelList/></bdcZsDataModel>"));
    }

    // the registration's queries exported: the transfers finished on the days (WwsqQueryStandIn), a holder's rights
    // (row wwsq.query.getWwsqcfCqzxxFy.url), the houses of the persons of an uploaded list (wwsq.query.yzxjcx.url; a row
    // without its ID stops the list: none asked)
    @Test
    void theRegistrationsQueriesAreExported() throws Exception {
        registrationRows();
        JSONObject admin = head("SND-U", 1);
        String gh = id(call(API + "excelExportModel/getExcelGhxxQuery", admin, JSON.parseObject("{\"kssj\":\"2026-01-10\",\"jssj\":\"2026-01-10\"}")));
        assertTrue(text("excelExportModel/exportGhxx?id=" + gh).contains("2026-01-10 Zhao SND-ZJ1 Qian SND-ZJ2 SND路9号"));

        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('SND-J2', 'SND-QY', '${host}/cqzxxFy', 'wwsq.query.getWwsqcfCqzxxFy.url', 'SNDWW')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('SND-J2', 'SND-QY', 'SNDWW', 'host', ?)", "http://localhost:" + port + "/wwsq-jk");
        String cq = id(call(API + "excelExportModel/getExcelCqxxQuery", admin, JSON.parseObject("{\"xzqydm\":\"SND-QY\",\"qlrmc\":\"Zhou\"}")));
        assertTrue(text("excelExportModel/exportCqxxQuery?id=" + cq).contains("1 Zhou SND-ZJ3 SND-CQ3 SND路3号 90"));

        JSONObject found = upload(new String[][] {{"Zhou", "SND-ZJ3", "SND-DY3"}, {"Zhou", "SND-ZJ3", "SND-DY9"}});
        assertEquals("SND-CQ3", found.getJSONArray("resultMap").getJSONObject(0).getString("CQZH"), found.toJSONString());
        String xj = id(call(API + "excelExportModel/getExcelXjcxQuery", admin, JSON.parseArray("[{\"qlrmc\":\"Zhou\",\"qlrzjh\":\"SND-ZJ3\"}]")));
        assertTrue(text("excelExportModel/exportXjxx?id=" + xj).contains("1 Zhou SND-ZJ3 SND路3号 住宅 SND-CQ3 SND-DY3"));
        assertEquals(0, upload(new String[][] {{"Zhou", "", "SND-DY3"}, {"Zhou", "SND-ZJ3", "SND-DY3"}}).getIntValue("totalNum"));
    }

    /**
     * The users (the bank's administrator SND-U, a person SND-U2), three applications with their fees and order, and the
     * registration's rows: a transfer finished (SND-P1), a mortgage with its fee (SND-P2), a house right (SND-P3), a
     * certificate of a project (SND-P5).
     */
    private void registrationRows() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, qydm, orgId, orgName) values"
                + " ('SND-U', 1, 'sndu', 'SND Admin', 1, '320100', 'SND-ORG', 'SND银行'), ('SND-U2', 2, 'sndu2', 'SND Person', 1, '320100', null, null)");
        jdbc.update("insert into gx_yy_organize (orgId, orgName) values ('SND-ORG', 'SND银行')");
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc, sxh) values ('SND-DJZX', 'SND试验中心', 1)");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sqlxmc, qydm, slzt, zl, bdcdyh, createDate, createUserid, createUserName, qlrmc,"
                + " ywrmc, fczh, djzxmc, bdbzzqse) values ('SND-S1', 'SND-001', 'SND-LX', 'SND抵押', '320100', 7, 'SND路1号', 'SND-DY1', '2026-01-02 10:00:00',"
                + " 'SND-U', 'SND User', 'Wang', 'SND银行', 'SND-CQ1', null, null), ('SND-S2', 'SND-002', '11', null, '320100', 3, 'SND路2号', null,"
                + " '2026-01-03 10:00:00', 'SND-U', 'SND User', 'Li', null, null, 'SND试验中心', null), ('SND-S3', 'SND-003', 'SND-LX', 'SND抵押', '320100', 7,"
                + " 'SND路3号', null, '2026-01-06 10:00:00', 'SND-U', 'SND User', 'SND银行', 'Zhou', null, null, 300)");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrlx) values ('SND-Q1', 'SND-S1', 'SND-001', 'SND银行', '1')");
        jdbc.update("insert into gx_yy_sqxx_spxx (spid, sqid, slbh, spzt, spxx, sprymc, spsj) values ('SND-SP1', 'SND-S2', 'SND-002', '3', 'SND退回',"
                + " 'SND审核', '2026-01-04 10:00:00')");
        jdbc.update("insert into wct_jy_jfxx (jfxxid, slbh, yjdh, sfxmmc, sfxmbz, sl, hsje, jfzt, jffs) values ('SND-JF1', 'SND-001', 'SND-YJ1',"
                + " '登记费', 80, 1, 80, '1', 4)");
        jdbc.update("insert into wct_jy_ddxx (ddbh, slbh, jfzt, ddje, ddsj, jfrmc, ywxtslbh) values ('SND-DD1', 'SND-001', '1', 80, '2026-01-05 10:00:00',"
                + " 'Wang', 'SND-YW1')");
        jdbc.update("insert into bdc_xm (proid, bh, wwslbh, bdcdyid, bdcdyh, zl, cjsj, djsj, bjsj, cjr, dwdm, djlx, sqlx) values"
                + " ('SND-P1', 'SND-BH1', null, null, null, 'SND路9号', null, null, '2026-01-10 10:00:00', null, null, null, null),"
                + " ('SND-P2', 'SND-NW1', 'SND-001', null, null, null, '2026-01-05 09:00:00', null, null, 'SND Clerk', '320100', 'SND-DJLX', '11'),"
                + " ('SND-P3', 'SND-BH3', null, 'SND-U3', null, null, null, null, null, null, null, null, null),"
                + " ('SND-P5', 'SND-SL5', 'SND-SL5', null, 'SND-DY5', 'SND路5号', null, '2026-01-08 10:00:00', null, null, null, null, null)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh, gyqk) values ('SND-R1', 'SND-P1', 'Zhao', 'SND-ZJ1', 'qlr', 1, null),"
                + " ('SND-R2', 'SND-P1', 'Qian', 'SND-ZJ2', 'ywr', 1, null), ('SND-R3', 'SND-P3', 'Zhou', 'SND-ZJ3', 'qlr', 1, null),"
                + " ('SND-R5', 'SND-P5', 'Sun', 'SND-ZJ5', 'qlr', 1, '单独所有')");
        jdbc.update("insert into bdc_dyaq (qlid, proid, dyqr, dyr, bdbzzqse, djsj, bdcqzmh, zl, qszt) values ('SND-QL2', 'SND-P2', 'SND试验银行', 'Wang',"
                + " 500000, '2026-01-06 10:00:00', 'SND-DYZM1', 'SND路1号', 1)");
        jdbc.update("insert into bdc_sfxx (sfxxid, proid, hj, sfzt, fph) values ('SND-SF1', 'SND-P2', 80, '2', 'SND-FP1')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcqzh, zl, qszt, bdcdyid, bdcdyh, ghyt, jzmj) values ('SND-F3', 'SND-P3', 'SND-CQ3', 'SND路3号', 1,"
                + " 'SND-U3', 'SND-DY3', '住宅', 90)");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, qllx, yt, mj, zl, zhlsh, fzrq) values ('SND-Z5', 'SND No.5', '证书', '国有建设用地使用权/房屋所有权',"
                + " '住宅', '90平方米', 'SND路5号', '0000005', '2026-01-09')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('SND-X5', 'SND-Z5', 'SND-P5')");
    }

    /** The query of the persons of a workbook uploaded (their names, ID numbers and units, under a title row). */
    private JSONObject upload(String[][] rows) throws Exception {
        XSSFWorkbook book = new XSSFWorkbook();
        XSSFSheet sheet = book.createSheet();
        sheet.createRow(0).createCell(0).setCellValue("权利人");
        for (int i = 0; i < rows.length; i++) {
            XSSFRow row = sheet.createRow(i + 1);
            for (int j = 0; j < rows[i].length; j++) {
                row.createCell(j).setCellValue(rows[i][j]);
            }
        }
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        book.write(file);
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("file", new ByteArrayResource(file.toByteArray()) {
            @Override
            public String getFilename() {
                return "xjcx.xlsx";
            }
        });
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        return JSON.parseObject(rest.postForObject(API + "applyFjModel/uploadXjcxFj", new HttpEntity<>(form, headers), String.class)).getJSONObject("data");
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

    private static String id(JSONObject answer) {
        return answer.getJSONObject("data").getString("id");
    }

    /**
     * pdfQlxxExport of an old (transition) mortgage (gd_dy: no registered mortgage of the project) prints the old house
     * right with its house and the old land right with its parcel.
     */
    @Test
    void anOldMortgagesRightsArePrintedWithTheirHouseAndParcel() throws IOException {
        String region = "320197";
        system("SND-X3", region, "/bdcdjrest/rest/v2/", "public.query.dyaqlist", "dyaqlist", "public.query.getGdFwCqxxByGdDy", "getGdFwCqxxByGdDy",
                "public.query.getGdTdCqxxByGdDy", "getGdTdCqxxByGdDy", "public.query.dyaq", "dyaq", "public.query.cf", "cf");
        jdbc.update("insert into gd_dy (dyid, proid, dyqr, iszx) values ('SND-GDY1', 'SND-GP1', 'SND银行', 0)");
        jdbc.update("insert into gd_dyh_rel (relid, gdid, tdid, bdcdyh) values ('SND-R1', 'SND-FW1', 'SND-TD1', '320197SND001GB00001F00010101')");
        jdbc.update("insert into gd_bdc_ql_rel (relid, bdcid, qlid) values ('SND-B1', 'SND-FW1', 'SND-GDY1'), ('SND-B2', 'SND-FW1', 'SND-GFW1'), ('SND-B3', 'SND-TD1', 'SND-GTD1')");
        jdbc.update("insert into gd_fwsyq (qlid, fczh, zl, iszx) values ('SND-GFW1', 'SND房001', 'SND老街1号', 0)");
        jdbc.update("insert into gd_qlr (qlrid, qlid, qlr, qlrzjh, qlrlx) values ('SND-GQ1', 'SND-GFW1', '老房主', 'SND-ZJ9', 'qlr')");
        jdbc.update("insert into gd_fw (fwid, qlid, fwzl, jzmj) values ('SND-FW1', 'SND-GFW1', 'SND老街1号101室', 90.5)");
        jdbc.update("insert into gd_tdsyq (qlid, tdzh, tdid, qlr, zzrq, iszx) values ('SND-GTD1', 'SND土001', 'SND-TD1', '老房主', '2070-05-05', 0)");
        jdbc.update("insert into gd_td (tdid, zl, yt, zdmj) values ('SND-TD1', 'SND地块', 'SND住宅用地', 1200)");
        byte[] pdf = rest.getForObject("/estateplat/api/v2/pdfExportModel/pdfQlxxExport?xzqydm=" + region + "&proid=SND-GP1&username=SNDclerk", byte[].class);
        try (org.apache.pdfbox.pdmodel.PDDocument document = org.apache.pdfbox.pdmodel.PDDocument.load(pdf)) {
            String printed = new org.apache.pdfbox.text.PDFTextStripper().getText(document).replaceAll("\\s", "");
            for (String shown : new String[] {"SND房001", "SND-ZJ9", "SND老街1号101室", "90.5", "SND土001", "SND地块", "SND住宅用地", "2070-05-05"}) {
                assertTrue(printed.contains(shown), shown + " in " + printed);
            }
        }
    }

    /** A system (its address: this program's path) and its interfaces of the region, each a key and a path. */
    private void system(String id, String region, String host, String... rows) {
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values (?, ?, ?, 'host', ?)", id, region, id, "http://localhost:" + port + host);
        for (int i = 0; i < rows.length; i += 2) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, ?)", id + i, region, "${host}" + rows[i + 1], rows[i], id);
        }
    }

    /** Posts {head, data} to the path and reads the answer. */
    private JSONObject call(String path, JSONObject head, Object data) {
        return JSON.parseObject(EstateplatCalls.post(rest, path, head, data));
    }

    /** The head of a signed-in user: the role, the user and the token. */
    private JSONObject head(String userGuid, int role) {
        return EstateplatCalls.signedIn(jwtUtils, userGuid, role);
    }

    private static JSONObject tokenHead(String token) {
        return new JSONObject().fluentPut("access_token", token);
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
}
