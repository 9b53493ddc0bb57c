package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.sun.net.httpserver.HttpServer;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.util.encoders.Hex;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import cn.syvatec.estateplat.olcommon.controller.YkqSendController;
import cn.syvatec.estateplat.olcommon.service.lsxxCxsq.impl.LscxCxsqExcuteServiceDj2Impl;

/**
 * The jobs of olcommon.controller's subfolders at /estateplat/*, on this test's own user and data (ids C3SF-...): an
 * app user's sign-in (userIntegrated), the family members of an applicant (apply), a property right's water, power and
 * gas accounts (cqxxSdqxxRel), the SM2 encryption (crypt), the payment's look-up of an application (pay) and the
 * people who collect an organization's certificates (manage), the forest right's PDF (export), the certificate
 * sign-in's first step (ca) and a bank's authorizations to query a property right (cxsq); the statistics of the
 * appointments, users, accesses and applications (statistics); a payment order of the Bosssoft platform (pay); a property
 * certificate asked of a region's registration system and the paid tax of a receipt number asked of the tax system (query).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatSubfoldersTest {

    /** the private key of application.properties' sm2PublicKey (made for this machine) */
    private static final String SM2_PRIVATE_KEY = "84ed789357cefbd054efd1d337c5c59231cd524d5cb6b251266bbc606272f679";

    /** a self-signed RSA certificate of the test's own (CN=C3SF Test, BusinessCategory 91320100C3SF00001X) */
    private static final String CERT = "MIIDJDCCAgygAwIBAgIJANG+F9glR+RdMA0GCSqGSIb3DQEBCwUAMEAxGzAZBgNVBA8TEjkxMzIwMTAwQzNTRjAwMDAxWDENMAsG"
            + "A1UEChMEQzNTRjESMBAGA1UEAxMJQzNTRiBUZXN0MB4XDTI2MTIxNzE0MTgxOVoXDTM2MTIxNDE0MTgxOVowQDEbMBkGA1UEDxMS"
            + "OTEzMjAxMDBDM1NGMDAwMDFYMQ0wCwYDVQQKEwRDM1NGMRIwEAYDVQQDEwlDM1NGIFRlc3QwggEiMA0GCSqGSIb3DQEBAQUAA4IB"
            + "DwAwggEKAoIBAQDsa7hdiEjlsr0ZdtvnCTza60FWirlPacUM4i9Ja4QvFpmTSi+bVbyi3zYSBbphy/fdH0pWhAAshMGIrEKF98y1"
            + "Nk8iXD/RsN3f/3CsaILHGP6LugDcA9v04wEbY+yUsZJ2UJ5eSNCBBFZCBgWitn8KMbVw647j3VcMZd76IiESDEVHQEWSLHBEuXQC"
            + "YboomDY0M8pEkCkpc9S1VjZSNSDfDtBDKBDSThXyvnDLRgbAlvHOKl8KIyGmukM7TBRllmdX5/1kcFodgKBNPd9tqmuRslpWkE/h"
            + "CzEW84pX0/GE+xkQT8BYLlXwXqTTlYELk1dQ5VmQx+LYXmvFoFdgX6Z5AgMBAAGjITAfMB0GA1UdDgQWBBT/+BFKDAi0oc5juQOH"
            + "Q9PpzswZtDANBgkqhkiG9w0BAQsFAAOCAQEABKzS4Ndvt5GYc7FHG1HKzAKLYUdfvffJEQ5RH0GFqbQvOS7+93CKGXUmLUz0r4FK"
            + "2HAoBOWz5xnIadH6Ntd3HNyBHokRVMOAjRue85Jv2DXXxoRESUxVBFg8sZ319wUHQYlFBv43TX8fsSts8tURLuk3w4k/vXkCrFct"
            + "901Zt8VNi4T6KHtpqc1oh9gPrIEwRvbaFW1AHNL0m7M6+3ofAPFSIdCFvAt/taO2Pju4EY57g5xP3tqLCKCyqBTlbwY/Wml8sLYN"
            + "2tQJOHYWWCZDPN/LamF3G1ZcASKcOL455HFm0HMRx4wmpyYvIi9+nkTitSh8Tbh1L9eltuTXEpca4A==";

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
        jdbc.update("insert into gx_yy_user (userGuid, onemapId, realName, lxDh, userZjid, userName, isValid)"
                + " values ('C3SF-U1', 'C3SF-OM1', '张三', '13900000031', '320102199001011234', '13900000031', 1)");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqdjlx, qydm) values ('C3SF-SQ1', 'C3SF-SL1', 'C3SF-LX', '320100')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName, parentOrgId) values ('C3SF-ORG1', '试验银行', null),"
                + " ('C3SF-ORG2', '试验银行支行', 'C3SF-ORG1')");
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_user where userGuid like 'C3SF-%'");
        jdbc.update("delete from gx_yy_sqxx where sqid like 'C3SF-%'");
        jdbc.update("delete from gx_yy_jtcy where userGuid like 'C3SF-%'");
        jdbc.update("delete from gx_yy_cqxx_sdqxx_rel where cqid like 'C3SF-%'");
        jdbc.update("delete from gx_yy_organize where orgId like 'C3SF-%'");
        jdbc.update("delete from gx_yy_org_wlxx where orgId like 'C3SF-%'");
        jdbc.update("delete from gx_yy_cqcxsqxx where xmid like 'C3SF-%'");
        jdbc.update("delete from gx_yy_cqcxsqxx_his where xmid like 'C3SF-%'");
    }

    private JSONObject post(String path, Object data) {
        return post(path, data, null);
    }

    private JSONObject post(String path, Object data, String xzqydm) {
        User user = new User();
        user.setUserGuid("C3SF-U1");
        user.setRole(2);
        JSONObject head = new JSONObject();
        head.put("access_token", jwtUtils.getAccessToken(user, null));
        head.put("userGuid", "C3SF-U1");
        head.put("role", 2);
        head.put("xzqydm", xzqydm);
        JSONObject request = new JSONObject();
        request.put("head", head);
        request.put("data", data);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return JSON.parseObject(rest.postForObject("/estateplat/api" + path, new HttpEntity<>(request.toJSONString(), headers), String.class));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    // the statistics (statistics/*, issue 20 svc: their services and statements), on rows of their own (ids SVCST-...)
    @Test
    void theAppointmentsOfARegistrationCenterAreCountedInAndOutOfTheFlowAndByType() {
        try {
            jdbc.update("insert into gx_yy_yyxx (yyh, djzxdm, czsj, sqlxdm, sqlxmc, djlxdm) values"
                    + " ('SVCST-Y1', 'SVCST-DJZX', '2001-02-03 10:00:00', 'SVCST-LX1', '试验申请', null),"
                    + " ('SVCST-Y2', 'SVCST-DJZX', '2001-02-03 11:00:00', 'SVCST-LX1', '试验申请', '100'),"
                    + " ('SVCST-Y3', 'SVCST-DJZX', '2001-02-03 12:00:00', 'SVCST-LX2', '试验申请二', '100')");
            JSONObject center = JSON.parseObject("{\"djzxdm\":\"SVCST-DJZX\"}");
            assertEquals(3, post("/v2/statisticsModel/appoint/statisticsAppointSum", center).getJSONObject("data").getIntValue("yyxxSum"));
            JSONArray inAndOut = post("/v2/statisticsModel/appoint/statisticsAppointSumGroupByLcAppointOrNotLcAppoint", center).getJSONArray("data");
            assertEquals("流程内预约=1,流程外预约=2", inAndOut.getJSONObject(0).getString("name") + "=" + inAndOut.getJSONObject(0).getString("num")
                    + "," + inAndOut.getJSONObject(1).getString("name") + "=" + inAndOut.getJSONObject(1).getString("num"));
            JSONArray byType = post("/v2/statisticsModel/appoint/statisticsDifferentAppointSumGroupBySqlx", center).getJSONArray("data");
            assertEquals(2, byType.getJSONObject(0).getIntValue("num"));
            assertEquals("试验申请二", byType.getJSONObject(1).getString("sqlxmc"));
            // a center without appointments: none counted, no group left
            JSONObject none = JSON.parseObject("{\"djzxdm\":\"SVCST-NONE\"}");
            assertEquals(0, post("/v2/statisticsModel/appoint/statisticsAppointSum", none).getJSONObject("data").getIntValue("yyxxSum"));
            assertEquals(0, post("/v2/statisticsModel/appoint/statisticsAppointSumGroupByLcAppointOrNotLcAppoint", none).getJSONArray("data").size());
        } finally {
            jdbc.update("delete from gx_yy_yyxx where yyh like 'SVCST-%'");
        }
    }

    @Test
    void theUsersAndTheirAccessesOfADayAreCountedByRoleAndHour() {
        try {
            jdbc.update("insert into gx_yy_user (userGuid, role, createDate) values ('SVCST-U1', 1, '2001-02-03 09:00:00'),"
                    + " ('SVCST-U2', 2, '2001-02-03 10:00:00'), ('SVCST-U3', 2, '2001-02-03 11:00:00')");
            jdbc.update("insert into gx_yy_rz (rzid, czlx, czlxmc, czsj) values ('SVCST-R1', 'SVCST', '试验操作', '2001-02-03 10:05:00'),"
                    + " ('SVCST-R2', 'SVCST', '试验操作', '2001-02-03 10:35:00'), ('SVCST-R3', 'SVCST', '试验操作', '2001-02-03 14:00:00')");
            JSONObject day = JSON.parseObject("{\"kssj\":\"2001-02-03 00:00:00\",\"jssj\":\"2001-02-03 23:59:59\"}");
            assertEquals(3, post("/v2/statisticsModel/userAccess/statisticsUserSum", day).getJSONObject("data").getIntValue("userSum"));
            JSONArray byRole = post("/v2/statisticsModel/userAccess/statisticsDifferentUserSumGroupByRole", day).getJSONArray("data");
            assertEquals("1=1,2=2", byRole.getJSONObject(0).getString("role") + "=" + byRole.getJSONObject(0).getString("num")
                    + "," + byRole.getJSONObject(1).getString("role") + "=" + byRole.getJSONObject(1).getString("num"));

            day.put("czlx", "SVCST");
            assertEquals(3, post("/v2/statisticsModel/userAccess/statisticsAccessSum", day).getJSONObject("data").getIntValue("accessSum"));
            day.put("showType", "date");
            JSONArray hours = post("/v2/statisticsModel/userAccess/statisticsDifferentAccessSumGroupByCzsj", day).getJSONObject("data").getJSONArray("data");
            assertEquals(24, hours.size());
            assertEquals("2", hours.getString(10));
            assertEquals("1", hours.getString(14));
            assertEquals("0", hours.getString(9));
            // without a showType (year, month or date) no period is counted
            day.remove("showType");
            assertTrue(!post("/v2/statisticsModel/userAccess/statisticsDifferentAccessSumGroupByCzsj", day).getJSONObject("data").containsKey("data"));
        } finally {
            jdbc.update("delete from gx_yy_user where userGuid like 'SVCST-%'");
            jdbc.update("delete from gx_yy_rz where rzid like 'SVCST-%'");
        }
    }

    @Test
    void theApplicationsOfARegionAreCountedByTypeAndState() {
        try {
            jdbc.update("insert into gx_yy_sqxx (sqid, qydm, sqlx, sqlxmc, slzt, djlx) values ('SVCST-S1', 'SVCST', 'SVCST-LX1', '试验申请', 1, '100'),"
                    + " ('SVCST-S2', 'SVCST', 'SVCST-LX1', '试验申请', 2, '100'), ('SVCST-S3', 'SVCST', 'SVCST-LX2', '试验申请二', 3, '200')");
            JSONObject region = JSON.parseObject("{\"qydm\":\"SVCST\"}");
            assertEquals(3, post("/v2/statisticsModel/apply/statisticsApplySum", region).getJSONObject("data").getIntValue("sqxxSum"));
            JSONArray byType = post("/v2/statisticsModel/apply/statisticsDifferentApplySumGroupBySqlx", region).getJSONArray("data");
            assertEquals("SVCST-LX1=2,SVCST-LX2=1", byType.getJSONObject(0).getString("sqlx") + "=" + byType.getJSONObject(0).getString("num")
                    + "," + byType.getJSONObject(1).getString("sqlx") + "=" + byType.getJSONObject(1).getString("num"));
            region.put("djlxdm", "200");
            JSONArray ofKind = post("/v2/statisticsModel/apply/statisticsDifferentApplySumGroupBySqlxByDjlx", region).getJSONArray("data");
            assertEquals(1, ofKind.size());
            assertEquals("试验申请二", ofKind.getJSONObject(0).getString("sqlxMc"));
            // a region without applications
            assertEquals(0, post("/v2/statisticsModel/apply/statisticsApplySum", JSON.parseObject("{\"qydm\":\"SVCST-NONE\"}"))
                    .getJSONObject("data").getIntValue("sqxxSum"));
        } finally {
            jdbc.update("delete from gx_yy_sqxx where sqid like 'SVCST-%'");
        }
    }

    @Test
    void aBosssoftOrderIsSavedUnpaidAsThePlatformAnswersUnpaid() {
        try {
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.TEXT_PLAIN);
            String order = "merchant_order_no=SVCST-DD1&merchant_no=SVCST&widget_content=x&service_url=http://localhost/none"
                    + "&charge_param=%7B%22ddje%22:10.5,%22ywxtslbh%22:%22SVCST-SL1%22,%22jfxxidList%22:[%22J1%22,%22J2%22]%7D";
            assertEquals(null, rest.postForObject("/estateplat/api/v2/bosssoftPayModel/generateorder", new HttpEntity<>(order, headers), String.class));
            assertEquals("0|J1,J2", jdbc.queryForObject("select concat(jfzt, '|', jfxxid) from wct_jy_ddxx where ddbh = 'SVCST-DD1'", String.class));
            // an order without its charge's parameters
            assertTrue(rest.postForObject("/estateplat/api/v2/bosssoftPayModel/generateorder",
                    new HttpEntity<>("merchant_order_no=SVCST-DD2", headers), String.class).contains("0005"));
        } finally {
            jdbc.update("delete from wct_jy_ddxx where ddbh like 'SVCST-%'");
        }
    }

    @Test
    void anAppUserSignsInByHisOnemapId() {
        JSONObject answer = post("/v2/haAppModel/loginAndRedirect",
                JSON.parseObject("{\"lxDh\":\"13900000031\",\"onemapId\":\"C3SF-OM1\",\"userZjid\":\"320102199001011234\",\"realName\":\"张三\"}"));
        assertEquals("0000", code(answer), answer.toJSONString());
        assertEquals("C3SF-U1", jwtUtils.validAccessToken(answer.getJSONObject("data").getString("access_token")).get("userGuid"));
        assertEquals("12003", code(post("/v2/haAppModel/loginAndRedirect", JSON.parseObject("{\"lxDh\":\"13900000031\"}"))));
    }

    @Test
    void familyMembersAreSavedEncryptedReadAndDeleted() {
        JSONObject member = JSON.parseObject("{\"jtcymc\":\"李四\",\"jtcyzjh\":\"320102199202021234\",\"jtcyhyzt\":\"1\",\"jtgx\":\"2\",\"jtcyzjzl\":\"1\"}");
        assertEquals("0000", code(post("/v2/applyjtcymodel/savejtcy", new JSONArray(java.util.List.of(member)))));
        assertNotEquals("李四", jdbc.queryForObject("select jtcymc from gx_yy_jtcy where userGuid = 'C3SF-U1'", String.class));

        JSONArray members = post("/v2/applyjtcymodel/queryjtcy", JSON.parseObject("{\"userGuid\":\"C3SF-U1\"}")).getJSONArray("data");
        assertEquals(1, members.size());
        assertEquals("李四", members.getJSONObject(0).getString("jtcymc"));
        assertEquals("320102199202021234", members.getJSONObject(0).getString("jtcyzjh"));

        assertEquals("0001", code(post("/v2/applyjtcymodel/deletejtcy", new JSONObject())));
        assertEquals("0000", code(post("/v2/applyjtcymodel/deletejtcy",
                JSON.parseObject("{\"wysbh\":\"" + members.getJSONObject(0).getString("wysbh") + "\"}"))));
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_jtcy where userGuid = 'C3SF-U1'", Integer.class));
    }

    @Test
    void aPropertyRightsAccountsAreSavedThenUpdated() {
        assertEquals("0000", code(post("/v2/CqxxSdqxxRel/saveOrUpdateCqxxSdqxx", JSON.parseObject("{\"cqid\":\"C3SF-CQ1\",\"shh\":\"S1\",\"dhh\":\"D1\",\"qhh\":\"Q1\"}"))));
        assertEquals("0000", code(post("/v2/CqxxSdqxxRel/saveOrUpdateCqxxSdqxx", JSON.parseObject("{\"cqid\":\"C3SF-CQ1\",\"shh\":\"S2\",\"dhh\":\"D1\",\"qhh\":\"Q1\"}"))));
        JSONObject saved = post("/v2/CqxxSdqxxRel/selectCqxxSdqxxByCqid", JSON.parseObject("{\"cqid\":\"C3SF-CQ1\"}")).getJSONObject("data");
        assertEquals("S2", saved.getString("shh"));
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_cqxx_sdqxx_rel where cqid = 'C3SF-CQ1'", Integer.class));
        assertEquals("0001", code(post("/v2/CqxxSdqxxRel/saveOrUpdateCqxxSdqxx", JSON.parseObject("{\"shh\":\"S3\"}"))));
    }

    @Test
    void aTextIsEncryptedBySm2WithTheSetKey() throws Exception {
        String cipher = post("/v2/stockdata/sm2EnCrypt", JSON.parseObject("{\"str\":\"张三\"}")).getJSONObject("data").getString("returnStr");
        X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(false, new ECPrivateKeyParameters(new BigInteger(SM2_PRIVATE_KEY, 16),
                new ECDomainParameters(curve.getCurve(), curve.getG(), curve.getN())));
        byte[] bytes = Hex.decode(cipher);
        assertEquals("张三", new String(engine.processBlock(bytes, 0, bytes.length), StandardCharsets.UTF_8));
    }

    @Test
    void thePaymentLooksUpTheApplicationAndItsHolder() {
        // the signed-in user holds no part in the application of his own number: no payer type
        assertEquals("2003", code(post("/v2/djpay/jfdz", JSON.parseObject("{\"slbh\":\"C3SF-SL1\"}"))));
        assertEquals("200211", code(post("/v2/djpay/jfdz", JSON.parseObject("{\"slbh\":\"C3SF-NONE\"}"))));
        assertEquals("20021", code(post("/v2/djpay/jfdz", new JSONObject())));
    }

    @Test
    void anOrganizationsCollectorIsSavedForItAndItsBranches() {
        String collector = "{\"syzhlzr\":\"Y\",\"orgId\":\"C3SF-ORG1\",\"lzrmc\":\"王五\",\"lzrzjzldm\":\"1\",\"lzrzjh\":\"320102198001011234\",\"lzrlxdh\":\"13900000032\"}";
        assertEquals("0000", code(post("/v2/manageOrgWlxx/saveGxYyOrgWlxx", JSON.parseObject(collector))));
        assertNotEquals("王五", jdbc.queryForObject("select lzrmc from gx_yy_org_wlxx where orgId = 'C3SF-ORG2'", String.class));
        JSONObject branch = post("/v2/manageOrgWlxx/getOrgWlxxInfoByPage", JSON.parseObject("{\"orgId\":\"C3SF-ORG2\"}"))
                .getJSONObject("data").getJSONArray("orgWlxxList").getJSONObject(0);
        assertEquals("王五", branch.getString("lzrmc"));
        assertEquals("试验银行支行", branch.getString("orgName"));

        assertEquals("9999", code(post("/v2/manageOrgWlxx/saveGxYyOrgWlxx", JSON.parseObject(collector))));
        assertEquals("0040", code(post("/v2/manageOrgWlxx/saveGxYyOrgWlxx", JSON.parseObject("{\"orgId\":\"C3SF-NONE\",\"lzrmc\":\"王五\"}"))));
    }

    @Test
    void theForestRightsPdfShowsTheAskingUnitAndUser() throws Exception {
        byte[] pdf = rest.getForObject("/estateplat/api/v2/pdfExportModel/showLqzx?dwname=C3SF-Bank&username=C3SF-User", byte[].class);
        try (PDDocument document = PDDocument.load(pdf)) {
            String text = new PDFTextStripper().getText(document);
            assertTrue(text.contains("Unit: C3SF-Bank") && text.contains("User: C3SF-User"), text);
        }
    }

    @Test
    void theCertificateSignInDigestsARandomAndNeedsItBeforeTheSignature() {
        JSONObject answer = post("/v2/caLoginModel/preLogin", JSON.parseObject("{\"cert\":\"" + CERT + "\"}"));
        assertEquals("0000", code(answer), answer.toJSONString());
        assertTrue(answer.getJSONObject("data").getString("dataHash").matches("[0-9a-f]{40}"));
        assertEquals("0005", code(post("/v2/caLoginModel/loginByServer", JSON.parseObject("{\"cert\":\"" + CERT + "\",\"sign\":\"AAAA\"}"))));
    }

    @Test
    void aBanksNewAuthorizationReplacesTheOldOne() {
        String authorization = "{\"sqyhmc\":\"试验银行\",\"sqyhzjh\":\"91320100C3SF\",\"cqxxList\":[{\"xmid\":\"C3SF-XM1\","
                + "\"bdcdyh\":\"320102001001GB00001F00010001\",\"qlrmc\":\"张三\",\"qlrzjh\":\"320102199001011234\"}]}";
        assertEquals("0000", code(post("/v2/yhwwsq/insert", JSON.parseObject(authorization))));
        assertEquals("0000", code(post("/v2/yhwwsq/insert", JSON.parseObject(authorization))));
        assertEquals("0", jdbc.queryForObject("select sfyx from gx_yy_cqcxsqxx_his where xmid = 'C3SF-XM1'", String.class));

        JSONArray mine = post("/v2/yhwwsq/querymysqxx", JSON.parseObject("{\"page\":1,\"size\":10,\"bdcdyh\":\"320102001001GB00001F00010001\"}"))
                .getJSONObject("data").getJSONArray("sqxxList");
        assertEquals(1, mine.size());
        assertEquals("试验银行", mine.getJSONObject(0).getString("sqyhmc"));
        assertEquals("张三", mine.getJSONObject(0).getString("qlrmc"));
        assertEquals("18", mine.getJSONObject(0).getString("slzt"));

        assertEquals("0000", code(post("/v2/yhwwsq/sfyx", JSON.parseObject("{\"cqsqid\":\"" + mine.getJSONObject(0).getString("cqsqid") + "\"}"))));
        assertEquals("2001", code(post("/v2/yhwwsq/sfyx", JSON.parseObject("{\"cqsqid\":\"C3SF-NONE\"}"))));
        assertEquals("0001", code(post("/v2/yhwwsq/sfyx", new JSONObject())));
    }

    /** The Mengsuban sign-in (userIntegrated): sent to its authorize step; an assertion that its SDK cannot read signs no one in. */
    @Test
    void theMengsubanSignInSendsToItsServerAndSignsNoOneInWithoutItsUser() {
        ResponseEntity<String> sent = rest.getForEntity("/estateplat/api/v2/mengsubanModel/redirect", String.class);
        assertEquals(HttpStatus.FOUND, sent.getStatusCode());
        assertTrue(sent.getHeaders().getLocation().toString().contains("/mengsuban/oauth/authorize?app_id=estateplat-local"), sent.toString());
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.TEXT_PLAIN);
        ResponseEntity<String> refused = rest.postForEntity("/estateplat/api/v2/mengsubanModel/callBackUrl",
                new HttpEntity<>("assertion=C3SF-NOT-SIGNED&qtype=1", headers), String.class);
        assertEquals(HttpStatus.OK, refused.getStatusCode());
        assertEquals(null, refused.getHeaders().getLocation());
        // no assertion: back to the home page
        ResponseEntity<String> home = rest.postForEntity("/estateplat/api/v2/mengsubanModel/callBackUrl", new HttpEntity<>("qtype=1", headers), String.class);
        assertEquals(HttpStatus.FOUND, home.getStatusCode());
        assertTrue(home.getHeaders().getLocation().toString().endsWith("/page/v2.1/new_user_index"), home.toString());
    }

    // the queries of query/QueryGnController and query/QueryJsswFcjyController (tax), on rows of their own (ids TAXQ-...)
    @Test
    void aPropertyCertificateIsAskedOfTheRegionsRegistrationSystem() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/cqzs", exchange -> {
            JSONObject asked = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = ("{\"code\":\"0\",\"data\":[{\"CQZH\":\"" + asked.getString("CQZH") + "\",\"ZL\":\"试验路1号\"}]}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('TAXQ-J1', '321200', '${host}/cqzs', 'wwsq.query.cqzs.url', 'TAXQXT')");
            jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('TAXQ-J1', '321200', 'TAXQXT', 'host', ?)",
                    "http://localhost:" + server.getAddress().getPort());
            JSONObject found = post("/v2/queryModel/getCqzs", JSON.parseObject("{\"CQZH\":\"TAXQ-CQZH1\"}"), "321200");
            assertEquals("0000", code(found), found.toJSONString());
            assertEquals("试验路1号", found.getJSONArray("data").getJSONObject(0).getString("zl"), found.toJSONString());
            // nothing asked: 0052; a region whose registration system is not set up answers nothing: 2001
            assertEquals("0052", code(post("/v2/queryModel/getCqzs", new JSONObject(), "321200")));
            assertEquals("2001", code(post("/v2/queryModel/getCqzs", JSON.parseObject("{\"ZL\":\"试验路\"}"), "321281")));
        } finally {
            server.stop(0);
            jdbc.update("delete from gx_yy_jkgl where id like 'TAXQ-%'");
            jdbc.update("delete from gx_yy_xtjr where id like 'TAXQ-%'");
        }
    }

    @Test
    void thePaidTaxOfAReceiptNumberIsAskedOfTheTaxSystem() {
        Properties settings = new Properties();
        settings.setProperty("wwsq.query.rwps.url", "http://localhost:" + port + "/services/landTaxData");
        AppConfig.setConfiguration(settings);
        jdbc.update("insert into jssw_qswsxx (sjbh, nsrsbh, nsrmc, dzsphm, ynse, sjse) values ('TAXQ-SJ1', '320102199001011234', '张三', 'TAXQ-DZ1', 3000, 3000)");
        try {
            JSONObject paid = post("/v2/queryJsswFcjyModel/qswsxxhq", JSON.parseObject("{\"sjbh\":\"TAXQ-SJ1\"}"));
            assertEquals("0000", code(paid), paid.toJSONString());
            assertEquals("TAXQ-DZ1", paid.getJSONObject("data").getJSONArray("fcjyskxxList").getJSONObject(0).getString("dzsphm"));
            // a receipt number the tax system doesn't know: no paid tax; a contract's payment without its number: 0007
            assertEquals(0, post("/v2/queryJsswFcjyModel/qswsxxhq", JSON.parseObject("{\"sjbh\":\"TAXQ-SJ2\"}"))
                    .getJSONObject("data").getJSONArray("qswsxxList").size());
            assertEquals("0007", code(post("/v2/queryJsswFcjyModel/zlfjkxxhq", new JSONObject())));
        } finally {
            jdbc.update("delete from jssw_qswsxx where sjbh like 'TAXQ-%'");
        }
    }

    // reconstruction's tax/JsswFcjyController: the tax due of an application, from its assessments (ids TAXJ-...)
    @Test
    void theTaxDueOfAnApplicationIsListedFromItsAssessments() {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh) values ('TAXJ-SQ1', 'TAXJ-SL1')");
        jdbc.update("insert into wct_jy_hsxx (hsxxid, sqid, nsrsbh, nsrmc, swjgdm, jsfs) values ('TAXJ-H1', 'TAXJ-SQ1', ?, ?, '13201000000', '2')",
                AESEncrypterUtil.Encrypt("320102199001011234", Constants.AES_KEY), AESEncrypterUtil.Encrypt("张三", Constants.AES_KEY));
        jdbc.update("insert into wct_jy_hsxxmx (hsxxmxid, hsxxid, ynse, jkzt, djxh) values ('TAXJ-M1', 'TAXJ-H1', 1500.5, '0', 'TAXJ-DJ1')");
        try {
            JSONObject due = post("/v2/jsswFcjyModel/fcjyyjklb", JSON.parseObject("{\"slbh\":\"TAXJ-SL1\"}"));
            assertEquals("0000", code(due), due.toJSONString());
            JSONObject item = due.getJSONObject("data").getJSONArray("fcjyyjklbList").getJSONObject(0);
            assertEquals("张三,1500.5,TAXJ-M1", item.getString("nsrmc") + "," + item.getString("ybtse") + "," + item.getString("hsxxmxid"));
            // without its receipt number: 20021
            assertEquals("20021", code(post("/v2/jsswFcjyModel/fcjyyjklb", new JSONObject())));
        } finally {
            jdbc.update("delete from gx_yy_sqxx where sqid like 'TAXJ-%'");
            jdbc.update("delete from wct_jy_hsxx where hsxxid like 'TAXJ-%'");
            jdbc.update("delete from wct_jy_hsxxmx where hsxxmxid like 'TAXJ-%'");
        }
    }

    // issue 21 (app): the file management (WjglService): a file uploaded for roles, a role's folder listing it, both deleted
    @Test
    void fileManagementsFileIsListedInItsRolesFolderAndDeletedWithTheEmptiedFolder() {
        jdbc.update("delete from gx_yy_wjgl_ml where mlmc = 'C3SF-制度'");
        jdbc.update("delete from gx_yy_fjxx where filemc = 'c3sf-wjgl.pdf'");
        org.springframework.util.MultiValueMap<String, Object> form = new org.springframework.util.LinkedMultiValueMap<>();
        form.add("file", new org.springframework.core.io.ByteArrayResource("x".getBytes()) {
            @Override
            public String getFilename() {
                return "c3sf-wjgl.pdf";
            }
        });
        form.add("userGuid", "C3SF-U1");
        form.add("role", "2");
        form.add("roleId", "{\"c3sf-wjgl.pdf\":\"2,3\"}");
        form.add("data", "{}");
        rest.postForObject("/estateplat/api/v2/applyFjModel/upload1", form, String.class);
        assertEquals("0000", post("/v2/queryFj/insertMl", JSON.parseObject("{\"mlmc\":\"C3SF-制度\",\"mlsxh\":\"1\",\"roleList\":[\"2\"]}")).getJSONObject("head").getString("code"));
        assertEquals("80217", post("/v2/queryFj/insertMl", JSON.parseObject("{\"mlmc\":\"C3SF-制度\",\"mlsxh\":\"1\",\"roleList\":[\"2\"]}")).getJSONObject("head").getString("code"));
        JSONObject listed = post("/v2/queryFj/getFjQueryNewXz", JSON.parseObject("{\"jsid\":\"2\"}"));
        JSONObject folder = listed.getJSONObject("data").getJSONArray("mlList").stream().map(JSONObject.class::cast)
                .filter(ml -> "C3SF-制度".equals(ml.getString("mlmc"))).findFirst().orElseThrow(() -> new AssertionError(listed.toJSONString()));
        JSONObject file = folder.getJSONArray("wjglList").getJSONObject(0);
        assertEquals("c3sf-wjgl.pdf", file.getString("wjmc"), listed.toJSONString());
        JSONObject deleted = post("/v2/queryFj/deleteFjNew", JSON.parseArray("[{\"id\":\"" + file.getString("wjglId") + "\",\"mlid\":\"" + folder.getString("id") + "\"}]"));
        assertEquals("0000", deleted.getJSONObject("head").getString("code"), deleted.toJSONString());
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_wjgl_ml where mlmc = 'C3SF-制度'", Integer.class));
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_fjxx where filemc = 'c3sf-wjgl.pdf'", Integer.class));
        // a folder without its name, order and role: 0001
        assertEquals("0001", post("/v2/queryFj/insertMl", JSON.parseObject("{\"mlmc\":\"C3SF-制度\"}")).getJSONObject("head").getString("code"));
    }

    // issues 20/21 (lsx): the lawyers' records (lsxxCxsq), the SMS gateway of the type smgw, Wuhu's and Bengbu's contracts
    @Autowired
    private org.springframework.context.ApplicationContext context;

    @Test
    void aLawyersRecordIsKeptEncryptedListedAndDeleted() {
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc) values ('LSX-LX', '律师信息备案')");
        try {
            JSONObject record = JSON.parseObject("{\"sqid\":\"LSX-SQ1\",\"slbh\":\"LSX-SL1\",\"xm\":\"李律师\",\"sfzh\":\"320102198001011111\","
                    + "\"lszh\":\"13201200010000001\",\"lxdh\":\"13900000051\",\"lszzqssj\":\"2020-01-01\",\"lszzjssj\":\"2099-12-31\",\"sqlx\":\"LSX-LX\"}");
            JSONObject saved = post("/v2/lsxx/saveOrUpdateLsxxHa", record);
            assertEquals("0000", code(saved), saved.toJSONString());
            assertEquals(AESEncrypterUtil.Encrypt("320102198001011111", Constants.AES_KEY),
                    jdbc.queryForObject("select sfzh from gx_yy_lsxx where sqid = 'LSX-SQ1'", String.class));
            JSONObject listed = post("/v2/lsxx/selectLsbaList", JSON.parseObject("{\"sqid\":\"LSX-SQ1\"}"));
            JSONObject row = listed.getJSONObject("data").getJSONArray("data").getJSONObject(0);
            assertEquals("李律师,13201200010000001,1,2099-12-31", row.getString("xm") + "," + row.getString("lszh") + ","
                    + row.getString("zzzt") + "," + row.getString("lszzjssj"));
            // a record without its licence's term: 0001
            record.put("sqid", "LSX-SQ2");
            record.remove("lszzjssj");
            assertEquals("0001", code(post("/v2/lsxx/saveOrUpdateLsxxHa", record)));
            post("/v2/lsxx/deleteLsxxHa", JSON.parseObject("{\"sqid\":\"LSX-SQ1\"}"));
            assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_lsxx where sqid like 'LSX-%'", Integer.class));
        } finally {
            jdbc.update("delete from gx_yy_zd_sqlx where dm = 'LSX-LX'");
            jdbc.update("delete from gx_yy_lsxx where sqid like 'LSX-%'");
            jdbc.update("delete from gx_yy_sqxx where sqid like 'LSX-%'");
            jdbc.update("delete from gx_yy_qlr where sqid like 'LSX-%'");
            jdbc.update("delete from gx_yy_sqxx_hq where slbh like 'LSX-%'");
        }
    }

    @Test
    void aLawyersQueryApplicationIsSavedAndListed() {
        JSONObject asked = JSON.parseObject("{\"sqid\":\"LSX-SQ3\",\"slbh\":\"LSX-SL3\",\"lszh\":\"13201200010000001\",\"lslxdh\":\"13900000051\","
                + "\"cxmdst\":\"诉讼\",\"cxsqList\":[{\"sqid\":\"LSX-SQ3\",\"userGuid\":\"C3SF-U1\",\"sjly\":\"1\","
                + "\"qlrList\":\"[{\\\"qlrmc\\\":\\\"王五\\\",\\\"qlrzjh\\\":\\\"320102197001011111\\\"}]\"}]}");
        try {
            // sent from the app (the head's origin, the application's source)
            User user = new User();
            user.setUserGuid("C3SF-U1");
            JSONObject request = JSON.parseObject("{\"head\":{\"userGuid\":\"C3SF-U1\",\"origin\":\"1\"}}");
            request.getJSONObject("head").put("access_token", jwtUtils.getAccessToken(user, null));
            request.put("data", asked);
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            JSONObject saved = JSON.parseObject(rest.postForObject("/estateplat/api/v2/lsxx/saveOrUpdateLsxx",
                    new HttpEntity<>(request.toJSONString(), headers), String.class));
            assertEquals("0000", code(saved), saved.toJSONString());
            JSONObject listed = post("/v2/lsxx/selectCxsqxxList", JSON.parseObject("{\"slbh\":\"LSX-SL3\"}"));
            JSONObject row = listed.getJSONObject("data").getJSONArray("data").getJSONObject(0);
            assertEquals("LSX-SQ3,张三,诉讼", row.getString("sqid") + "," + row.getString("cxlsmc") + "," + row.getString("cxmdst"));
            // a deletion without its application: 0001
            assertEquals("0001", code(post("/v2/lsxx/deleteCxsqxx", new JSONObject())));
        } finally {
            jdbc.update("delete from gx_yy_sqxx where slbh like 'LSX-%'");
            jdbc.update("delete from gx_yy_sqxx_kz where sqid like 'LSX-%'");
            jdbc.update("delete from gx_yy_qlr where sqid like 'LSX-%'");
            jdbc.update("delete from gx_yy_sqxx_hq where slbh like 'LSX-%'");
        }
    }

    @Test
    void aMessageIsSentThroughTheSmgwGateway() {
        JSONObject sms = JSON.parseObject("{\"type\":\"smgw\",\"model\":\"验证码${yzm}\",\"phones\":[\"13900000061\"],\"msg\":{\"yzm\":\"4321\"}}");
        assertEquals("0000", code(post("/v1/smsModel/sendMsg", sms)));
        // no phone: 0001
        sms.remove("phones");
        assertEquals("0001", code(post("/v1/smsModel/sendMsg", sms)));
    }

    @Test
    void wuhusContractIsReadFromItsTransactionSystem() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/wuhu", exchange -> {
            JSONObject asked = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = ("{\"head\":{\"returncode\":\"0000\"},\"data\":{\"htbh\":\"" + asked.getJSONObject("data").getString("hth")
                    + "\",\"htbarq\":\"1577836800000\",\"htjg\":\"500000\",\"fcjyClfMmhtztList\":[{\"ztxm\":\"王五\",\"ztlb\":\"0\"}]}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel model = new cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel();
            model.setJkdz("http://localhost:" + server.getAddress().getPort() + "/wuhu");
            java.util.Map contract = context.getBean(cn.syvatec.estateplat.olcommon.service.jyht.impl.ClfWuhuJyhtServiceImpl.class)
                    .getJyht(JSON.parseObject("{\"hth\":\"WH-HT1\"}"), model);
            JSONObject first = JSON.parseObject(JSON.toJSONString(contract)).getJSONArray("resultList").getJSONObject(0);
            assertEquals("0000,WH-HT1,500000,王五,1", contract.get("code") + "," + first.getString("bah") + "," + first.getString("htje") + ","
                    + first.getJSONArray("gxrxx").getJSONObject(0).getString("gxrmc") + "," + first.getJSONArray("gxrxx").getJSONObject(0).getString("gxrlx"));
            assertTrue(first.getString("barq").startsWith("20"));
        } finally {
            server.stop(0);
        }
        // asked through the application's contract query, which hands the source no address: 2001
        Properties settings = new Properties();
        settings.setProperty("jyht.clf", "clfWuhuJyhtServiceImpl");
        AppConfig.setConfiguration(settings);
        assertEquals("2001", code(post("/v2/applyModel/getJyhtxx", JSON.parseObject("{\"htType\":\"clf\",\"hth\":\"WH-HT1\"}"))));
    }

    @Test
    void bengbusContractIsReadFromItsWebService() throws Exception {
        String xml = "<root><data><fcxx><htbh>BB-HT1</htbh><fwzl>试验路1号</fwzl><htje>508000.00</htje></fcxx>"
                + "<qlrxx><qlrlx>受让方</qlrlx><xm>张三</xm></qlrxx><qlrxx><qlrlx>转让方</qlrlx><xm>王五</xm></qlrxx></data></root>";
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/bengbu", exchange -> {
            String asked = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String param = new String(java.util.Base64.getDecoder().decode(asked.replaceAll("(?s).*<param>(.*)</param>.*", "$1")), StandardCharsets.UTF_8);
            String result = param.contains("<cqzh>BB-CQ1</cqzh>") ? java.util.Base64.getEncoder().encodeToString(xml.getBytes(StandardCharsets.UTF_8)) : "";
            byte[] answer = ("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><DoAskResponse xmlns=\"http://tempuri.org/\">"
                    + "<DoAskResult>" + result + "</DoAskResult></DoAskResponse></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel model = new cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel();
            model.setJkdz("http://localhost:" + server.getAddress().getPort() + "/bengbu");
            model.setJrqtcs("{\"methodName\":\"DoAsk\",\"slx\":\"1\"}");
            cn.syvatec.estateplat.olcommon.service.jyht.JyhtService bengbu = context.getBean(cn.syvatec.estateplat.olcommon.service.jyht.impl.ClfBengbuJyhtServiceImpl.class);
            JSONObject first = JSON.parseObject(JSON.toJSONString(bengbu.getJyht(JSON.parseObject("{\"cqzh\":\"BB-CQ1\"}"), model)))
                    .getJSONArray("resultList").getJSONObject(0);
            assertEquals("BB-HT1,508000.00,张三:1,王五:2", first.getString("fchtbh") + "," + first.getString("htje") + ","
                    + first.getJSONArray("gxrxx").getJSONObject(0).getString("gxrmc") + ":" + first.getJSONArray("gxrxx").getJSONObject(0).getString("gxrlx") + ","
                    + first.getJSONArray("gxrxx").getJSONObject(1).getString("gxrmc") + ":" + first.getJSONArray("gxrxx").getJSONObject(1).getString("gxrlx"));
            // a property certificate it doesn't know: no contract
            assertTrue(!bengbu.getJyht(JSON.parseObject("{\"cqzh\":\"BB-CQ2\"}"), model).containsKey("resultList"));
        } finally {
            server.stop(0);
        }
    }

    // issues 20/21 (pay): the payment services (YkqController over YkqServiceImpl, SfssController) and the forward to the
    // payment platform 一卡清 (YkqSendController; its stand-in answers unpaid), on rows of their own (ids PAY-...)
    @Test
    void aUsersNodeDutySettingIsSavedOnceAndReadBack() {
        try {
            assertEquals("0000", code(post("/v2/ykqjfModel/saveRoleZrzdPz", JSON.parseObject("{\"yhid\":\"PAY-U1\"}"))));
            post("/v2/ykqjfModel/saveRoleZrzdPz", JSON.parseObject("{\"yhid\":\"PAY-U1\"}"));
            assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_role_zrzd_pz where yhid = 'PAY-U1'", Integer.class));
            JSONObject found = post("/v2/ykqjfModel/selectRoleZrzdPz", JSON.parseObject("{\"userGUid\":\"PAY-U1\"}"));
            assertEquals("PAY-U1", found.getJSONObject("data").getString("yhid"), found.toJSONString());
            // a user without one: none
            assertEquals(null, post("/v2/ykqjfModel/selectRoleZrzdPz", JSON.parseObject("{\"userGUid\":\"PAY-U2\"}")).get("data"));
        } finally {
            jdbc.update("delete from gx_yy_role_zrzd_pz where yhid like 'PAY-%'");
        }
    }

    @Test
    void theInvoiceOfAnApplicationIsAskedOnlyOnceItsFeesArePaid() {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh) values ('PAY-SQ1', 'PAY-SL1')");
        jdbc.update("insert into wct_jy_sfssxx (sfssxxid, nwslbh, qlrlb, jfzt) values ('PAY-SF1', 'PAY-SL1', '1', '0')");
        jdbc.update("insert into wct_jy_sqrxx (sqrid, sqid, sqrmc, qlrlb, sfssxxid) values ('PAY-R1', 'PAY-SQ1', '张三', '1', 'PAY-SF1')");
        try {
            // not paid: 80113; a payer the records don't name, an unknown application: 200211
            assertEquals("80113", code(post("/v2/ykqjfModel/dzfpmx", JSON.parseObject("{\"slbh\":\"PAY-SL1\",\"qlrlx\":\"1\"}"))));
            assertEquals("200211", code(post("/v2/ykqjfModel/dzfpmx", JSON.parseObject("{\"slbh\":\"PAY-SL1\",\"qlrmcList\":\"王五\"}"))));
            assertEquals("200211", code(post("/v2/ykqjfModel/dzfpmx", JSON.parseObject("{\"slbh\":\"PAY-SL9\"}"))));
            // paid: the platform is asked, whose token is not set up here: 0014
            jdbc.update("update wct_jy_sfssxx set jfzt = '1' where sfssxxid = 'PAY-SF1'");
            assertEquals("0014", code(post("/v2/ykqjfModel/dzfpmx", JSON.parseObject("{\"slbh\":\"PAY-SL1\",\"qlrmcList\":\"张三\"}"))));
            // an order's invoice without its number: 0001
            assertEquals("0001", code(JSON.parseObject(rest.getForObject("/estateplat/api/v2/ykqjfModel/dzfpmxExport", String.class))));
            // the registration system's fees of an application without its number: 0001
            assertEquals("0001", code(post("/v2/sfssPayModel/getsfssxx", new JSONObject())));
        } finally {
            jdbc.update("delete from gx_yy_sqxx where sqid like 'PAY-%'");
            jdbc.update("delete from wct_jy_sfssxx where sfssxxid like 'PAY-%'");
            jdbc.update("delete from wct_jy_sqrxx where sqrid like 'PAY-%'");
        }
    }

    @Test
    void theOrdersOfAnApplicationAreListedWithTheirPaymentAddressAndByPayer() {
        jdbc.update("insert into wct_jy_ddxx (ddbh, slbh, sqid, jfzt, ddsj, url, qlrlb) values"
                + " ('PAY-DD1', 'PAY-SL1', 'PAY-SQ1', '0', '2001-02-03 10:00:00', 'http://localhost/pay/PAY-DD1', '1'),"
                + " ('PAY-DD2', 'PAY-SL1', 'PAY-SQ2', '0', '2001-02-03 11:00:00', 'http://localhost/pay/PAY-DD2', '3')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrlx) values ('PAY-Q1', 'PAY-SQ1', 'PAY-SL1', '张三', '1'),"
                + " ('PAY-Q2', 'PAY-SQ2', 'PAY-SL1', '王五', '3')");
        try {
            JSONObject all = post("/v2/ykqjfModel/queryDdxxByMap", JSON.parseObject("{\"slbh\":\"PAY-SL1\"}"));
            assertEquals("0000", code(all), all.toJSONString());
            assertEquals("PAY-DD2,http://localhost/pay/PAY-DD2", all.getJSONArray("data").getJSONObject(0).getString("ddbh") + ","
                    + all.getJSONArray("data").getJSONObject(0).getString("jfurl"));
            assertEquals(2, all.getJSONArray("data").size());
            // the obligee's own order, by the name of the payer
            JSONArray own = post("/v2/ykqjfModel/queryDdxxByMap", JSON.parseObject("{\"slbh\":\"PAY-SL1\",\"qlrmcList\":\"张三\"}")).getJSONArray("data");
            assertEquals("PAY-DD1", own.getJSONObject(0).getString("ddbh"));
            assertEquals(1, own.size());
            // an unknown application has no order, and none can be made for it: 2002
            assertEquals("2002", code(post("/v2/ykqjfModel/queryDdxxByMap", JSON.parseObject("{\"slbh\":\"PAY-SL9\"}"))));
        } finally {
            jdbc.update("delete from wct_jy_ddxx where ddbh like 'PAY-%'");
            jdbc.update("delete from gx_yy_qlr where qlrid like 'PAY-%'");
        }
    }

    @Test
    void thePaymentStateOfAnObligeesOrderIsItsOwnOncePaid() {
        jdbc.update("insert into wct_jy_ddxx (ddbh, slbh, sqid, jfzt, ddsj, qlrlb) values ('PAY-DD1', 'PAY-SL1', 'PAY-SQ1', '1', '2001-02-03 10:00:00', '1'),"
                + " ('PAY-DD2', 'PAY-SL2', 'PAY-SQ2', '0', '2001-02-03 11:00:00', '1')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrlx) values ('PAY-Q1', 'PAY-SQ1', 'PAY-SL1', '张三', '1'),"
                + " ('PAY-Q2', 'PAY-SQ2', 'PAY-SL2', '张三', '1')");
        try {
            JSONObject paid = post("/v2/ykqjfModel/getJfzt", JSON.parseObject("{\"slbh\":\"PAY-SL1\"}"));
            assertEquals("1", paid.getJSONObject("data").getString("jfzt"), paid.toJSONString());
            // not paid yet: the platform is asked, whose token is not set up here: 0014; another obligee's name: 0001
            assertEquals("0014", code(post("/v2/ykqjfModel/getJfzt", JSON.parseObject("{\"slbh\":\"PAY-SL2\"}"))));
            assertEquals("0001", code(post("/v2/ykqjfModel/getJfzt", JSON.parseObject("{\"slbh\":\"PAY-SL1\",\"qlrmcList\":\"王五\"}"))));
        } finally {
            jdbc.update("delete from wct_jy_ddxx where ddbh like 'PAY-%'");
            jdbc.update("delete from gx_yy_qlr where qlrid like 'PAY-%'");
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    void aRequestToThePaymentPlatformIsForwardedAndAnsweredUnpaid() {
        // the forward's address is read when the servlet starts, before this test's random port is known
        ReflectionTestUtils.setField(((ServletRegistrationBean<DispatcherServlet>) context.getBean("estateplatServlet")).getServlet()
                .getWebApplicationContext().getBean(YkqSendController.class), "YKQ_NW_URL", "http://localhost:" + port);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        JSONObject answer = JSON.parseObject(rest.postForObject("/estateplat/ykqtz/jfxx/cxjfzt",
                new HttpEntity<>("{\"slbh\":\"PAY-SL1\"}", headers), String.class));
        assertEquals("1", answer.getJSONObject("data").getString("jfzt"), answer.toJSONString());
        assertEquals("0000", JSON.parseObject(rest.getForObject("/estateplat/ykqtz/get/jfxx/cxjfzt?slbh=PAY-SL1", String.class))
                .getJSONObject("head").getString("returncode"));
        // nothing to forward: 0005
        assertEquals("0005", code(JSON.parseObject(rest.postForObject("/estateplat/ykqtz/jfxx/cxjfzt", new HttpEntity<>("", headers), String.class))));
    }

    // issues 20/21 (fee): the fee items of an application (JyDjxxService over wct_jy_djxx) name the payer whose order is asked
    @Test
    void thePaymentStatesOfAnApplicationAreListedByItsFeeItemsPayers() {
        jdbc.update("insert into wct_jy_djxx (sfxxid, slbh, qlrlb, qlrmc) values ('PAY-DJ1', 'PAY-SL1', '1', '张三')");
        jdbc.update("insert into wct_jy_ddxx (ddbh, slbh, sqid, jfzt, ddsj, qlrlb) values ('PAY-DD1', 'PAY-SL1', 'PAY-SQ1', '1', '2001-02-03 10:00:00', '1')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrlx) values ('PAY-Q1', 'PAY-SQ1', 'PAY-SL1', '张三', '1')");
        try {
            // the obligees' items only (no mortgagee's): one state, paid
            JSONObject list = post("/v2/ykqjfModel/getJfztList", JSON.parseObject("{\"slbh\":\"PAY-SL1\"}"));
            assertEquals("1,1,张三", list.getJSONArray("data").getJSONObject(0).getString("jfzt") + "," + list.getJSONArray("data").getJSONObject(0).getString("qlrlx")
                    + "," + list.getJSONArray("data").getJSONObject(0).getString("qlrmcList"), list.toJSONString());
            assertEquals(1, list.getJSONArray("data").size());
            // an application without fee items: none; without its number: 0001
            assertEquals(0, post("/v2/ykqjfModel/getJfztList", JSON.parseObject("{\"slbh\":\"PAY-SL9\"}")).getJSONArray("data").size());
            assertEquals("0001", code(post("/v2/ykqjfModel/getJfztList", new JSONObject())));
        } finally {
            jdbc.update("delete from wct_jy_djxx where sfxxid like 'PAY-%'");
            jdbc.update("delete from wct_jy_ddxx where ddbh like 'PAY-%'");
            jdbc.update("delete from gx_yy_qlr where qlrid like 'PAY-%'");
        }
    }

    // issues 20/21 (fee): the fee records of an application as the online system's payment details (no fee items yet)
    @Test
    void theFeeRecordsOfAnApplicationAreListedAsItsPaymentDetails() {
        jdbc.update("insert into wct_jy_sfssxx (sfssxxid, nwslbh, qlrlb, jfzt) values ('PAY-SF1', 'PAY-SL1', '1', '0')");
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        try {
            JSONArray details = JSON.parseArray(rest.postForObject("/estateplat/api/v2/ykqjfModel/queryHlwJfmx",
                    new HttpEntity<>("{\"head\":{},\"data\":{\"slbh\":\"PAY-SL1\"}}", headers), String.class));
            assertEquals("PAY-SL1,1,0", details.getJSONObject(0).getString("slbh") + "," + details.getJSONObject(0).getString("qlrlb")
                    + "," + details.getJSONObject(0).getString("jfzt"), details.toJSONString());
            // an application without fee records: nothing
            assertEquals(null, rest.postForObject("/estateplat/api/v2/ykqjfModel/queryHlwJfmx",
                    new HttpEntity<>("{\"head\":{},\"data\":{\"slbh\":\"PAY-SL9\"}}", headers), String.class));
        } finally {
            jdbc.update("delete from wct_jy_sfssxx where sfssxxid like 'PAY-%'");
        }
    }

    // issues 20/21 (jfx): a fee record's items carry their fee entries (JyJfxxService over wct_jy_jfxx), the amount charged as paid
    @Test
    void theFeeItemsOfAPaymentDetailCarryTheirFeeEntries() {
        jdbc.update("insert into wct_jy_sfssxx (sfssxxid, nwslbh, qlrlb, jfzt) values ('JFX-SF1', 'JFX-SL1', '1', '0')");
        jdbc.update("insert into wct_jy_djxx (sfxxid, sfssxxid, slbh, qlrlb) values ('JFX-DJ1', 'JFX-SF1', 'JFX-SL1', '1')");
        jdbc.update("insert into wct_jy_jfxx (jfxxid, sfxxid, slbh, sfxmmc, hsje) values ('JFX-JF1', 'JFX-DJ1', 'JFX-SL1', '登记费', ?)", 80.0);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        try {
            JSONArray details = JSON.parseArray(rest.postForObject("/estateplat/api/v2/ykqjfModel/queryHlwJfmx",
                    new HttpEntity<>("{\"head\":{},\"data\":{\"slbh\":\"JFX-SL1\"}}", headers), String.class));
            JSONObject item = details.getJSONObject(0).getJSONArray("bdcSfxxDTOS").getJSONObject(0).getJSONArray("bdcSlSfxmDOS").getJSONObject(0);
            assertEquals("登记费,80.0", item.getString("sfxmmc") + "," + item.getString("ssje"), details.toJSONString());
            // their count and sums (/v2/queryJf/getJfxx)
            JSONObject tj = post("/v2/queryJf/getJfxx", JSON.parseObject("{\"slbh\":\"JFX-SL1\"}"));
            assertEquals("1,80.0", tj.getJSONObject("data").getString("count") + "," + tj.getJSONObject("data").getString("hsje"), tj.toJSONString());
        } finally {
            jdbc.update("delete from wct_jy_jfxx where jfxxid like 'JFX-%'");
            jdbc.update("delete from wct_jy_djxx where sfxxid like 'JFX-%'");
            jdbc.update("delete from wct_jy_sfssxx where sfssxxid like 'JFX-%'");
        }
    }

    // issues 20/21 (o03): the lawyers' query executor of the registration system 2.0 (choose.system jsdj2.0, to which
    // /v2/lsxx/excutecxsq hands the application): each archive record of the person asked about kept as the registration
    // book's PDF, an attachment of the application; none for a person the archives do not know
    @Test
    void theLawyersQueryExecutorKeepsEachArchiveRecordAsTheRegistrationBooksPdf(@Autowired LscxCxsqExcuteServiceDj2Impl executor) throws Exception {
        HttpServer archives = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        archives.createContext("/daxx", exchange -> {
            JSONObject asked = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
            String records = "320102197001011111".equals(asked.getString("qlrzjh"))
                    ? "{\"proid\":\"O03-PRO1\",\"bdcqzh\":\"O03-CQ1\",\"bdcdyh\":\"O03-DYH1\",\"zl\":\"O03-ZL\"}" : "";
            byte[] answer = ("{\"head\":{\"statusCode\":\"0000\"},\"data\":{\"sqxx\":[" + records + "]}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        archives.start();
        try {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('O03-J1', 'O03-QY', '${host}/daxx', 'wwsq.query.daxx.url', 'O03XT')");
            jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('O03-J1', 'O03-QY', 'O03XT', 'host', ?)",
                    "http://localhost:" + archives.getAddress().getPort());
            for (String[] asked : new String[][] {{"1", "320102197001011111"}, {"2", "320102197001012222"}}) {
                jdbc.update("insert into gx_yy_sqxx (sqid, slbh, qydm, createUserid) values (?, ?, 'O03-QY', 'C3SF-U1')", "O03-SQ" + asked[0], "O03-SL" + asked[0]);
                jdbc.update("insert into gx_yy_qlr (qlrid, sqid, qlrmc, qlrzjh, qlrlx) values (?, ?, '王五', ?, '1')",
                        "O03-QLR" + asked[0], "O03-SQ" + asked[0], AESEncrypterUtil.Encrypt(asked[1], Constants.AES_KEY));
            }
            java.util.List<java.util.Map> files = executor.doWork(System.getProperty("java.io.tmpdir"), "O03-SL1");
            assertEquals(1, files.size());
            try (PDDocument book = PDDocument.load(new java.io.File((String) files.get(0).get("filePath")))) {
                assertTrue(new PDFTextStripper().getText(book).contains("O03-CQ1"));
            }
            assertEquals("110", jdbc.queryForObject("select fjlx from gx_yy_fjxx where sqid = 'O03-SL1'", String.class));
            assertEquals(0, executor.doWork(System.getProperty("java.io.tmpdir"), "O03-SL2").size());
        } finally {
            archives.stop(0);
            jdbc.update("delete from gx_yy_jkgl where id like 'O03-%'");
            jdbc.update("delete from gx_yy_xtjr where id like 'O03-%'");
            jdbc.update("delete from gx_yy_sqxx where sqid like 'O03-%'");
            jdbc.update("delete from gx_yy_qlr where sqid like 'O03-%'");
            jdbc.update("delete from gx_yy_fjxx where sqid like 'O03-%'");
            jdbc.update("delete from gx_yy_fjxm where sqid like 'O03-%'");
        }
    }

    // issues 20/21 (o03): an application's refund (JyTkxxService over wct_jy_tkxx) shown with its fees; its state asked
    // of the billing platform only where one is kept
    @Test
    void anApplicationsRefundIsShownWithItsFees() {
        jdbc.update("insert into wct_jy_tkxx (tkid, tkzt, tkdh, ddbh, tkje, slbh) values ('O03-TK1', '1', 'O03-TKDH1', 'O03-DD1', 80, 'C3SF-SL1')");
        try {
            JSONObject fees = post("/v2/ykqjfModel/querySfxx", JSON.parseObject("{\"slbh\":\"C3SF-SL1\"}"));
            assertEquals("退款中", fees.getJSONObject("data").getString("tkztMc"), fees.toJSONString());
            // an application without a refund: 200732
            assertEquals("200732", code(post("/v2/ykqjfModel/tkztcx", JSON.parseObject("{\"slbh\":\"O03-SL9\"}"))));
        } finally {
            jdbc.update("delete from wct_jy_tkxx where tkid like 'O03-%'");
        }
    }

    // issues 20/21 (o03): a bank card's kind by its BIN (PayMentModelService over gx_yy_yhk_bin: the card number's first
    // 6 to 10 digits), and an order closed
    @Test
    void aBankCardsKindIsFoundByItsBinAndAnOrderIsClosed() {
        jdbc.update("insert into gx_yy_yhk_bin (yhkbin, zhlx) values ('6228481', '借记卡')");
        jdbc.update("insert into wct_jy_ddxx (ddbh, jfzt, ddzt, slbh) values ('O03-DD1', '0', '1', 'C3SF-SL1')");
        try {
            JSONObject card = post("/v1/payMentModel/checkYhkBin", JSON.parseObject("{\"card_no\":\"6228481234567890\"}"));
            assertEquals("0000,借记卡", code(card) + "," + card.getJSONObject("data").getString("zhlx"), card.toJSONString());
            // a number too short to be a card's: 0001
            assertEquals("0001", code(post("/v1/payMentModel/checkYhkBin", JSON.parseObject("{\"card_no\":\"62284812\"}"))));
            assertEquals("0000", code(post("/v1/payMentModel/closeDdxx", JSON.parseObject("{\"ddbh\":\"O03-DD1\"}"))));
            assertEquals("0", jdbc.queryForObject("select ddzt from wct_jy_ddxx where ddbh = 'O03-DD1'", String.class));
            // an order not kept: 2001
            assertEquals("2001", code(post("/v1/payMentModel/closeDdxx", JSON.parseObject("{\"ddbh\":\"O03-DD9\"}"))));
        } finally {
            jdbc.update("delete from gx_yy_yhk_bin where yhkbin = '6228481'");
            jdbc.update("delete from wct_jy_ddxx where ddbh like 'O03-%'");
        }
    }

    // issues 20-22 (pay): the fee entries of an application (wct_jy_jfxx) and their fee item (wct_jy_djxx), for
    // PayMentModelService's orders (ids PM-...)
    private void insertFees() {
        deleteFees();
        jdbc.update("insert into wct_jy_djxx (sfxxid, slbh, qlrmc, qlrlb, hj) values ('PM-SF1', 'C3SF-SL1', '张三', '1', 80)");
        jdbc.update("insert into wct_jy_jfxx (jfxxid, sfxxid, slbh, sfxmmc, sfje, jfzt) values ('PM-JF1', 'PM-SF1', 'C3SF-SL1', '登记费', 50, '0'),"
                + " ('PM-JF2', 'PM-SF1', 'C3SF-SL1', '工本费', 30, '0')");
    }

    private void deleteFees() {
        jdbc.update("delete from wct_jy_djxx where sfxxid like 'PM-%' or slbh = 'C3SF-SL1'");
        jdbc.update("delete from wct_jy_jfxx where jfxxid like 'PM-%' or slbh = 'C3SF-SL1'");
        jdbc.update("delete from wct_jy_ddxx where ddbh like 'PM-%'");
        jdbc.update("delete from wct_jy_tkxx where ddbh like 'PM-%'");
        jdbc.update("delete from wct_jy_sfssxx where nwslbh = 'C3SF-SL1'");
    }

    /** A request of the test's user in a role (1: the system's administrator, whose jobs the refunds are; 5: a bank's). */
    private JSONObject postAs(int role, String path, Object data) {
        User user = new User();
        user.setUserGuid("C3SF-U1");
        user.setRole(role);
        JSONObject request = new JSONObject();
        request.put("head", new JSONObject().fluentPut("role", role).fluentPut("access_token", jwtUtils.getAccessToken(user, null)));
        request.put("data", data);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return JSON.parseObject(rest.postForObject("/estateplat/api" + path, new HttpEntity<>(request.toJSONString(), headers), String.class));
    }

    // issues 20-22 (pay): a bank's batch of applications saved (SqxxDao.saveSqxxBatch, QlrDao.saveQlrBatch,
    // SqxxHqDao.saveSqxxHqBatch) with the change it asks for and the change's holders (GxYySqxxBgService), the right
    // of residence it names (GxYyJzqService), a seizure (GxYySqxxCfxxService), an invoice (GxYySqxxFpxxService) and a
    // holder's court executor (GxYySqxxFyzxrService)
    @Test
    void aBanksBatchOfApplicationsIsSavedWithTheChangesItAsksFor() {
        jdbc.update("update gx_yy_user set role = 5, orgId = 'C3SF-ORG1' where userGuid = 'C3SF-U1'");
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc) values ('C3SF-LX', '试验类型')");
        try {
            assertEquals("0000", code(postAs(5, "/v2/applyModel/saveApplyDataList", JSON.parseArray("[{\"slbh\":\"C3SF-SL2\",\"sqxx\":{\"slbh\":"
                    + "\"C3SF-SL2\",\"sqid\":\"C3SF-SQ2\",\"sqlx\":\"C3SF-LX\"},\"qlrList\":[{\"qlrmc\":\"试验银行\",\"qlrlx\":\"1\",\"qlrzjh\":"
                    + "\"91320100C3SF00001X\",\"qlbl\":\"100%\",\"gxrzldm\":\"2\",\"fyzxrList\":[{\"zxrmc\":\"孙七\"}]}],\"sqxxBg\":{\"ghytdm\":\"10\",\"qlrList\":[{\"qlrmc\":\"王五\"}]},\"gxYyJzq\":{\"jzr\":\"赵六\"},\"cfxx\":{\"cfwh\":\"C3SF-CF1\"},\"fpList\":[{\"fphm\":\"C3SF-FP1\"}]}]"))));
            assertEquals("C3SF-LX,试验银行,10,王五", jdbc.queryForObject("select concat(s.sqlx, ',', q.qlrmc, ',', b.ghytdm, ',', bq.qlrmc)"
                    + " from gx_yy_sqxx s join gx_yy_qlr q on q.slbh = s.slbh join gx_yy_sqxx_bg b on b.sqid = s.sqid"
                    + " join gx_yy_sqxx_bg_qlr bq on bq.sqid = s.sqid where s.slbh = 'C3SF-SL2'", String.class));
            assertEquals("赵六", jdbc.queryForObject("select jzr from gx_yy_jzq where sqid = 'C3SF-SQ2'", String.class));
            assertEquals("孙七", jdbc.queryForObject("select zxrmc from gx_yy_sqxx_fyzxr where slbh = 'C3SF-SL2'", String.class));
            assertEquals("C3SF-CF1", jdbc.queryForObject("select cfwh from gx_yy_sqxx_cfxx where sqid = 'C3SF-SQ2'", String.class));
            assertEquals("C3SF-FP1", jdbc.queryForObject("select fphm from gx_yy_sqxx_fpxx where sqid = 'C3SF-SQ2'", String.class));
        } finally {
            jdbc.update("delete from gx_yy_sqxx where slbh = 'C3SF-SL2'");
            jdbc.update("delete from gx_yy_qlr where slbh = 'C3SF-SL2'");
            jdbc.update("delete from gx_yy_sqxx_hq where slbh = 'C3SF-SL2'");
            jdbc.update("delete from gx_yy_sqxx_kz where sqid = 'C3SF-SQ2'");
            jdbc.update("delete from gx_yy_sqxx_bg where sqid = 'C3SF-SQ2'");
            jdbc.update("delete from gx_yy_sqxx_bg_qlr where sqid = 'C3SF-SQ2'");
            jdbc.update("delete from gx_yy_jzq where sqid = 'C3SF-SQ2'");
            jdbc.update("delete from gx_yy_sqxx_fyzxr where slbh = 'C3SF-SL2'");
            jdbc.update("delete from gx_yy_sqxx_cfxx where sqid = 'C3SF-SQ2'");
            jdbc.update("delete from gx_yy_sqxx_fpxx where sqid = 'C3SF-SQ2'");
            jdbc.update("delete from gx_yy_zd_sqlx where dm = 'C3SF-LX'");
            jdbc.update("delete from gx_yy_belong_role_rel where id = 'C3SF-BR1'");
        }
    }

    // issues 20-22 (pay): the fee items of an application saved with their entries (JyJfxxService.insertJfxx)
    @Test
    void aFeeItemIsSavedWithItsEntries() {
        deleteFees();
        try {
            assertEquals("0000", code(post("/v2/applyModel/saveSqxxJfxx", JSON.parseArray("[{\"slbh\":\"C3SF-SL1\",\"sqid\":\"C3SF-SQ1\","
                    + "\"qlrmc\":\"张三\",\"qlrlb\":\"1\",\"hj\":80,\"jfxxList\":[{\"sfxmmc\":\"登记费\",\"sfje\":50},{\"sfxmmc\":\"工本费\",\"sfje\":30}]}]"))));
            assertEquals(2, jdbc.queryForObject("select count(*) from wct_jy_jfxx f join wct_jy_djxx d on d.sfxxid = f.sfxxid"
                    + " where d.slbh = 'C3SF-SL1' and f.slbh = 'C3SF-SL1' and f.jfzt = '0'", Integer.class));
        } finally {
            deleteFees();
        }
    }

    // issues 20-22 (pay): an order of fee entries made, its payment asked of the payment platform (its stand-in, which
    // answers unpaid), its notice believed only as the platform answers; the orders listed, the fees by payer
    @Test
    void anOrderOfFeeEntriesIsMadeAskedOfThePaymentPlatformAndStaysUnpaid() {
        insertFees();
        try {
            JSONObject order = JSON.parseObject("{\"jfxxid\":\"PM-JF1,PM-JF2\",\"ddbh\":\"PM-DD1\",\"ddly\":\"2\",\"userid\":\"C3SF-U1\",\"jffs\":\"2\"}");
            assertEquals("0000", code(post("/v2/payMentModel/checkDdxx", order)));
            JSONObject made = post("/v2/payMentModel/generateDdxx", order);
            assertEquals("0000,80.0", code(made) + "," + made.getJSONObject("data").getString("ddje"), made.toJSONString());
            // entries in an open order: 200723; an entry not kept: 20071
            assertEquals("200723", code(post("/v2/payMentModel/checkDdxx", order)));
            assertEquals("20071", code(post("/v2/payMentModel/checkDdxx", JSON.parseObject("{\"jfxxid\":\"PM-JF9\"}"))));
            JSONObject pay = post("/v2/payMentModel/payRequest", JSON.parseObject("{\"ddbh\":\"PM-DD1\",\"fffs\":\"2\"}"));
            assertEquals("0000,PAYPM-DD1", code(pay) + "," + pay.getJSONObject("data").getString("dsfddbh"), pay.toJSONString());
            assertTrue(pay.getJSONObject("data").getString("url").contains("/estateplat-pay/cashier?ddbh=PM-DD1"));
            // the payment's notice: the platform knows the order unpaid: 200724, and it stays unpaid; an order not kept: 200713
            assertEquals("200724", code(post("/v2/payMentModel/paySuccess", JSON.parseObject("{\"ddbh\":\"PM-DD1\"}"))));
            assertEquals("0", jdbc.queryForObject("select jfzt from wct_jy_ddxx where ddbh = 'PM-DD1'", String.class));
            assertEquals("200713", code(post("/v2/payMentModel/payRequest", JSON.parseObject("{\"ddbh\":\"PM-DD9\",\"fffs\":\"2\"}"))));
            // a refund of it: the order is unpaid: 200730
            assertEquals("200730", code(postAs(1, "/v2/managePaymentModel/confirmRefund", JSON.parseObject("{\"tksqxx\":\"退款\","
                    + "\"jfxxid\":\"PM-JF1\",\"ddbh\":\"PM-DD1\",\"tkdh\":\"PM-TK1\",\"tkje\":80}"))));
            // the user's orders
            JSONObject list = post("/v2/payMentModel/selectJfDdxxtzList", new JSONObject());
            assertEquals("1,PM-DD1", list.getJSONObject("data").getString("totalNum") + ","
                    + list.getJSONObject("data").getJSONArray("ddxxList").getJSONObject(0).getString("ddbh"), list.toJSONString());
            assertEquals(1, post("/v2/payMentModel/queryGxYyDdxx", new JSONObject()).getJSONObject("data").getIntValue("totalNum"));
            // the application's fees: the sum still to pay, the payer with the fee item's entries; none: 2001
            JSONObject detail = post("/v2/payMentModel/selectJfDdxxtzDetail", JSON.parseObject("{\"slbh\":\"C3SF-SL1\"}")).getJSONObject("data");
            JSONObject payer = detail.getJSONArray("jfrxx").getJSONObject(0);
            assertEquals("80.0,张三,2", detail.getJSONObject("djxx").getDoubleValue("jnhj") + "," + payer.getString("jfrmc") + ","
                    + payer.getJSONArray("djsfxxList").getJSONObject(0).getJSONArray("jfxxList").size(), detail.toJSONString());
            assertEquals("2001", code(post("/v2/payMentModel/selectJfDdxxtzDetail", JSON.parseObject("{\"slbh\":\"PM-SL9\"}"))));
        } finally {
            deleteFees();
        }
    }

    // issues 20-22 (pay): paid only as the platform says: the test's own platform answers paid; the open orders of an
    // application asked again (缴费异常，同步) are marked paid with their fee entries, which then take no new order; the
    // paid order's refund taken by the platform (JyJfxxService.refund, confirmRefund) and its progress
    @Test
    void anApplicationsOpenOrderIsPaidOnceThePaymentPlatformSaysSo() throws Exception {
        HttpServer platform = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        platform.createContext("/pay", exchange -> {
            byte[] answer = "{\"code\":\"0000\",\"jfzt\":\"1\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        platform.start();
        insertFees();
        jdbc.update("insert into wct_jy_ddxx (ddbh, jfxxid, slbh, jfzt, ddzt, ddje) values ('PM-DD1', 'PM-JF1,PM-JF2', 'C3SF-SL1', '0', '1', 80)");
        Properties settings = new Properties();
        settings.setProperty("payment.platform.url", "http://localhost:" + platform.getAddress().getPort() + "/pay");
        AppConfig.setConfiguration(settings);
        try {
            JSONObject synced = post("/v2/payMentModel/synchronizeJfxx", JSON.parseObject("{\"slbh\":\"C3SF-SL1\"}"));
            assertEquals("0000,1", code(synced) + "," + synced.getJSONObject("data").getJSONArray("ddxxList").getJSONObject(0).getString("jfzt"),
                    synced.toJSONString());
            assertEquals(2, jdbc.queryForObject("select count(*) from wct_jy_jfxx where jfxxid like 'PM-%' and jfzt = '1'", Integer.class));
            assertEquals("20072", code(post("/v2/payMentModel/checkDdxx", JSON.parseObject("{\"jfxxid\":\"PM-JF1\"}"))));
            // the paid order's refund, prepared and taken by the platform: kept 退款中 with the order and its entries
            JSONObject refund = postAs(1, "/v2/managePaymentModel/refund", JSON.parseObject("{\"ddbh\":\"PM-DD1\"}")).getJSONObject("data");
            assertEquals("PM-JF1,PM-JF2,80.0", refund.getString("jfxxid") + "," + refund.getString("tkje"), refund.toJSONString());
            refund.put("tksqxx", "退款");
            assertEquals("0000", code(postAs(1, "/v2/managePaymentModel/confirmRefund", refund)));
            assertEquals("3,1", jdbc.queryForObject("select concat(d.jfzt, ',', t.tkzt) from wct_jy_ddxx d join wct_jy_tkxx t on t.ddbh = d.ddbh"
                    + " where d.ddbh = 'PM-DD1'", String.class));
            JSONObject progress = postAs(1, "/v2/managePaymentModel/checkRefundProgress", JSON.parseObject("{\"ddbh\":\"PM-DD1\"}"));
            assertEquals("0000," + refund.getString("tkdh"), code(progress) + "," + progress.getJSONObject("data").getString("tkdh"));
            // an application without fee items: 200727
            assertEquals("200727", code(post("/v2/payMentModel/synchronizeJfxx", JSON.parseObject("{\"slbh\":\"PM-SL9\"}"))));
        } finally {
            platform.stop(0);
            settings.setProperty("payment.platform.url", "http://localhost:" + port + "/estateplat-pay");
            AppConfig.setConfiguration(settings);
            deleteFees();
        }
    }

    // issues 20-22 (pay): the names an organization is known by (OrganizeDzService over gx_yy_organize_dz), by its name
    @Test
    void anOrganizationsNamesAreListedByItsName() {
        jdbc.update("insert into gx_yy_organize_dz (orgId, orgNameDz) values ('C3SF-ORG2', '试验支行'), ('C3SF-ORG1', '试验总行')");
        try {
            JSONArray names = post("/v2/zdModel/getOrgDz", JSON.parseObject("{\"orgName\":\"试验银行支行\"}")).getJSONArray("data");
            assertEquals("试验银行支行,试验支行", names.getJSONObject(0).getString("mc") + "," + names.getJSONObject(1).getString("mc"));
            assertEquals(2, names.size());
        } finally {
            jdbc.update("delete from gx_yy_organize_dz where orgId like 'C3SF-%'");
        }
    }

    // issues 20/21 (o03): an application deleted with its house (GxYyFwXxService over gx_yy_fwxx) and its land
    // (TdxxService over gx_yy_sqxx_tdxx); none without the applications named; those of a 受理编号 (o3c)
    @Test
    void anApplicationIsDeletedWithItsHouseAndLand() {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh) values ('O03-SQ7', 'O03-SL7')");
        jdbc.update("insert into gx_yy_fwxx (sqid, slbh, fwyt) values ('O03-SQ7', 'O03-SL7', '住宅')");
        jdbc.update("insert into gx_yy_sqxx_tdxx (sqid, slbh, tdyt) values ('O03-SQ7', 'O03-SL7', '城镇住宅用地')");
        try {
            assertEquals("0000", code(post("/v1/applyModel/deleteApplyData", JSON.parseObject("{\"sqids\":[\"O03-SQ7\"]}"))));
            assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_sqxx where sqid = 'O03-SQ7'", Integer.class)
                    + jdbc.queryForObject("select count(*) from gx_yy_fwxx where sqid = 'O03-SQ7'", Integer.class)
                    + jdbc.queryForObject("select count(*) from gx_yy_sqxx_tdxx where sqid = 'O03-SQ7'", Integer.class));
            assertEquals("0007", code(post("/v1/applyModel/deleteApplyData", new JSONObject())));
            // by 受理编号 (o3c): its applications with their rows, those kept by slbh and those by the application (kz)
            jdbc.update("insert into gx_yy_sqxx (sqid, slbh) values ('O03-SQ8', 'O03-SL8'), ('O03-SQ9', 'O03-SL9')");
            jdbc.update("insert into gx_yy_sqxx_kz (sqid, cxzt) values ('O03-SQ8', '1'), ('O03-SQ9', '1')");
            jdbc.update("insert into gx_yy_sqxx_yiyixx (sqid, slbh) values ('O03-SQ8', 'O03-SL8')");
            jdbc.update("insert into gx_yy_jzq (sqid, slbh) values ('O03-SQ8', 'O03-SL8')");
            assertEquals("0000", code(post("/v1/applyModel/deleteApplyData", JSON.parseObject("{\"slbhs\":[\"O03-SL8\"]}"))));
            assertEquals("0,0,0,0,1,1", jdbc.queryForObject("select concat_ws(',', (select count(*) from gx_yy_sqxx where sqid = 'O03-SQ8'),"
                    + " (select count(*) from gx_yy_sqxx_kz where sqid = 'O03-SQ8'), (select count(*) from gx_yy_sqxx_yiyixx where sqid = 'O03-SQ8'),"
                    + " (select count(*) from gx_yy_jzq where sqid = 'O03-SQ8'), (select count(*) from gx_yy_sqxx where sqid = 'O03-SQ9'),"
                    + " (select count(*) from gx_yy_sqxx_kz where sqid = 'O03-SQ9')) from dual", String.class));
        } finally {
            jdbc.update("delete from gx_yy_sqxx where sqid like 'O03-%'");
            jdbc.update("delete from gx_yy_fwxx where sqid like 'O03-%'");
            jdbc.update("delete from gx_yy_sqxx_tdxx where sqid like 'O03-%'");
            jdbc.update("delete from gx_yy_sqxx_kz where sqid like 'O03-%'");
            jdbc.update("delete from gx_yy_sqxx_yiyixx where sqid like 'O03-%'");
            jdbc.update("delete from gx_yy_jzq where sqid like 'O03-%'");
        }
    }

    // the court's receipt of an application (o3c: FyHzdPdfPrintServiceImpl): its data as XML to the print service of the
    // region's interface print.pdfExport.url (its stand-in at /print/*), whose PDF is answered; without one error.pdf
    @Test
    void theCourtsReceiptIsPrintedByThePrintService() throws Exception {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, qydm, slzt, djyy, zl) values ('O3C-HZ1', 'O3C-HZ1', '641441', '320100', 1, '21', '试验路10号')");
        try {
            ResponseEntity<byte[]> none = rest.getForEntity("/estateplat/api/v2/pdfExportModel/downloadHzd?slbh=O3C-HZ1", byte[].class);
            assertTrue(none.getHeaders().getContentDisposition().toString().contains("error.pdf"));
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('O3C-J1', '320100', '${host}/print/pdfExport', 'print.pdfExport.url', 'O3CXT')");
            jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('O3C-J1', '320100', 'O3CXT', 'host', ?)", "http://localhost:" + port);
            byte[] pdf = rest.getForObject("/estateplat/api/v2/pdfExportModel/downloadHzd?slbh=O3C-HZ1", byte[].class);
            try (PDDocument document = PDDocument.load(pdf)) {
                String text = new PDFTextStripper().getText(document);
                assertTrue(text.contains("试验路10号"), text);
            }
        } finally {
            jdbc.update("delete from gx_yy_sqxx where sqid like 'O3C-%'");
            jdbc.update("delete from gx_yy_jkgl where id like 'O3C-%'");
            jdbc.update("delete from gx_yy_xtjr where id like 'O3C-%'");
        }
    }

    // the model of an application (issues 21/22, o3b: ApplyModelServiceImpl.getSqxxModelByMap over its statements and services)
    @Test
    void anApplicationIsReadWithTheRegistrationCenterThatItsRegionTypeAndReasonSet() {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sqdjlx, qydm, slzt, djyy, zl)"
                + " values ('O3B-SQ1', 'O3B-SL1', 'O3B-LX', 'O3B-LX', '320100', 1, 'O3B-YY', '试验路1号')");
        jdbc.update("insert into gx_yy_xt_tssz (xzqydm, sqlxdm, djyydm, djzxdm, djzxmc) values ('320100', 'O3B-LX', 'O3B-YY', 'O3B-ZX', '试验登记中心')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrlx) values ('O3B-Q1', 'O3B-SQ1', 'O3B-SL1', '王五', '1')");
        jdbc.update("insert into gx_yy_sqxx_fyzxr (slbh, qlrid, zxrmc) values ('O3B-SL1', 'O3B-Q1', '赵六')");
        try {
            JSONObject answer = post("/v1/applyModel/queryApplyList", JSON.parseObject("{\"slbh\":\"O3B-SL1\"}"));
            assertEquals("0000", code(answer));
            JSONObject sqxx = answer.getJSONArray("data").getJSONObject(0).getJSONObject("sqxx");
            assertEquals("试验路1号 试验登记中心", sqxx.getString("zl") + " " + sqxx.getString("tsszDjzxmc"));
            JSONObject holder = answer.getJSONArray("data").getJSONObject(0).getJSONArray("qlrList").getJSONObject(0);
            assertEquals("王五 赵六", holder.getString("qlrmc") + " " + holder.getJSONArray("fyzxrList").getJSONObject(0).getString("zxrmc"));
            assertEquals("2001", code(post("/v1/applyModel/queryApplyList", JSON.parseObject("{\"slbh\":\"O3B-NONE\"}"))));
            // the applications with their attachments at once (/v2)
            JSONObject withFiles = post("/v2/applyModel/getSqxxAndFjxx", JSON.parseObject("{\"slbh\":\"O3B-SL1\"}"));
            assertEquals("O3B-SQ1", withFiles.getJSONObject("data").getJSONArray("sqxxModelList").getJSONObject(0).getJSONObject("sqxx").getString("sqid"));
            assertEquals("0007", code(post("/v2/applyModel/getSqxxAndFjxx", new JSONObject())));
        } finally {
            jdbc.update("delete from gx_yy_sqxx where sqid like 'O3B-%'");
            jdbc.update("delete from gx_yy_xt_tssz where sqlxdm like 'O3B-%'");
            jdbc.update("delete from gx_yy_qlr where qlrid like 'O3B-%'");
            jdbc.update("delete from gx_yy_sqxx_fyzxr where qlrid like 'O3B-%'");
        }
    }
}
