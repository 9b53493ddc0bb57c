package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.service.core.ThirdPartyLegalLoginService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.MD5;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The face and identity checks: the face checks' pages, results and notices of the platforms (Tencent's, Alipay's,
 * Aliyun's, Harbin's, the government service centre's, the police's portrait check, the checks through hlw-currency and by
 * the QR code's page and the user's video; FaceIdcardLivedetectController, RlsbTzController, their stand-ins on this
 * program), the sign-ins whose identity another party confirms (Alipay's auth code, an app's onemap id, a legal person
 * confirmed by a third party, another system's interface user) and an online appointment kept with the signed-in
 * user's identity. The data is this test's own (ids FACE-..., real names FACE-...), deleted before and after each test.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatFaceAndIdentityChecksTest {

    private static final String FACE = "/estateplat/api/v2/faceIdcardLivedetectModel/";
    private static final String PHONE = "13900000622";

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @Autowired
    private RedisUtils redisUtils;
    @Autowired
    private ThirdPartyLegalLoginService thirdPartyLegalLoginService;

    @BeforeEach
    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_user_role_rel where userId in (select userGuid from gx_yy_user where realName like 'FACE-%' or userGuid like 'FACE-%')"
                + " or userRoleRelId like 'FACE-%'");
        jdbc.update("delete from gx_yy_user where realName like 'FACE-%' or userGuid like 'FACE-%'");
        for (String table : new String[] {"gx_yy_sqxx:sqid", "gx_yy_sqxx:slbh", "gx_yy_sqxx_kz:sqid", "gx_yy_fjxm:sqid", "gx_yy_fjxx:sqid", "gx_yy_jksx:id",
            "gx_yy_jkgl:id", "gx_yy_xtjr:id", "gx_yy_organize:orgId", "gx_yy_api_user:user_name", "gx_yy_djzx:djzxdm", "gx_yy_yysd:id", "gx_yy_yysd_rel:id",
            "gx_yy_zd_sqlx:id", "gx_yy_yyxx:djzxdm"}) {
            jdbc.update("delete from " + table.split(":")[0] + " where " + table.split(":")[1] + " like 'FACE-%'");
        }
        redisUtils.del("FACE-SESSION", "FACE-SESSION_livedetect", "FACE-P1_countlimit", "rlsbjg:FACE-SL1:320000199001010031");
    }

    /** The persons FACE-P (FACE-付) and FACE-N (no real name), of the same ID number. */
    private void alipayUsers() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('FACE-P', 2, 'facep', 'FACE-付', ?, 1),"
                + " ('FACE-N', 2, 'facen', null, ?, 1)", AESEncrypterUtil.Encrypt("320102199001014310", Constants.AES_KEY),
                AESEncrypterUtil.Encrypt("320102199001014310", Constants.AES_KEY));
    }

    /** The window's clerk FACE-U1, whose machine is FACE-PC1. */
    private void windowClerk() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid, sysIp) values ('FACE-U1', 1, 'faceu1', '试验窗口', '110101199001011234', 1, 'FACE-PC1')");
    }

    /** The person FACE-U1 (张三) with his ID number and phone. */
    private void holder() {
        jdbc.update("insert into gx_yy_user (userGuid, realName, lxDh, userZjid, userName, isValid)"
                + " values ('FACE-U1', '张三', '13900000033', ?, '13900000033', 1)", AESEncrypterUtil.EncryptNull("320102199001011234", Constants.AES_KEY));
    }

    /** The person FACE-P (王五) and his application FACE-SL1; the administrator FACE-AD. */
    private void faceApplication() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values"
                + " ('FACE-P', 2, 'face_p', '王五', '320000199001010031', 1), ('FACE-AD', 1, 'face_ad', '管理员', null, 1)");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, slbhReverse, sqlx, sqlxmc, slzt, qlrmc, createUserid, createOrgId, createDate)"
                + " values ('FACE-S1', 'FACE-SL1', reverse('FACE-SL1'), 'FACE-LX', '转移登记', 1, '王五', 'FACE-P', 'FACE-ORG', '2026-03-01 10:00:00')");
    }

    /** The company FACE-ORG1 (its credit code 91320100FACE0001X) and its legal person FACE-U1 (张三) who signs in by certificate. */
    private void legalPerson() {
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgTyxydm) values ('FACE-ORG1', 'FACE-试验公司', '91320100FACE0001X')");
        jdbc.update("insert into gx_yy_user (userGuid, lxDh, userPwd, userName, realName, userZjid, isValid, isCalogin, orgId, createDate)"
                + " values ('FACE-U1', ?, ?, 'face', '张三', '320102199001016222', 1, '1', 'FACE-ORG1', now())",
                AESEncrypterUtil.Encrypt(PHONE, Constants.AES_KEY), MD5.sign("Passw0rd!", null, "UTF-8"));
        jdbc.update("insert into gx_yy_user_role_rel (userRoleRelId, userId, roleId) values ('FACE-R1', 'FACE-U1', '3')");
    }

    /** The app's user FACE-U1 (张三) of the onemap id FACE-OM1. */
    private void appUser() {
        jdbc.update("insert into gx_yy_user (userGuid, onemapId, realName, lxDh, userZjid, userName, isValid)"
                + " values ('FACE-U1', 'FACE-OM1', '张三', '13900000031', '320102199001011234', '13900000031', 1)");
    }

    /** Another system's interface user FACE-SYS. */
    private void interfaceUser() {
        jdbc.update("insert into gx_yy_api_user (user_name, user_pwd, origin) values ('FACE-SYS', 'FACE-PWD', '4')");
    }

    /** The centre FACE-D with its morning slot (2 places) and the kind FACE-LX; the user FACE-U1 (a person). */
    private void centre() {
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc, djzxdz, djzxdh) values ('FACE-D', 'FACE-中心', 'FACE-路9号', '025-9')");
        jdbc.update("insert into gx_yy_yysd (id, yysddm, yysdms, qssj, jssj, xh) values ('FACE-S1', 'FACE-AM', '上午', '09:00', '11:00', 1)");
        jdbc.update("insert into gx_yy_yysd_rel (id, djzxdm, yysddm, yyrs) values ('FACE-R1', 'FACE-D', 'FACE-AM', 2)");
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc) values ('FACE-L1', 'FACE-LX', 'FACE-类型')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, lxDh, userZjid) values ('FACE-U1', 2, 'face-u1', 'FACE-王', 1, ?, ?)",
                AESEncrypterUtil.Encrypt("13900009901", Constants.AES_KEY), AESEncrypterUtil.Encrypt("FACE-ZJ1", Constants.AES_KEY));
    }

    /** Posts the data as the signed-in person FACE-U1. */
    private JSONObject post(String path, Object data) {
        User user = new User();
        user.setUserGuid("FACE-U1");
        user.setRole(2);
        JSONObject head = new JSONObject();
        head.put("access_token", jwtUtils.getAccessToken(user, null));
        head.put("userGuid", "FACE-U1");
        head.put("role", 2);
        return call("/estateplat/api" + path, head, data);
    }

    /** Posts the data as the signed-in clerk FACE-U1. */
    private JSONObject postAsClerk(String path, Object data) {
        return call("/estateplat/api" + path, EstateplatCalls.signedIn(jwtUtils, "FACE-U1", 1), data);
    }

    /** Posts the data with the head of the signed-in user in the role (no token where the user is null). */
    private JSONObject postAs(String path, String data, String userGuid, int role) {
        JSONObject head = userGuid == null ? new JSONObject().fluentPut("role", role) : EstateplatCalls.signedIn(jwtUtils, userGuid, role);
        return call("/estateplat/api" + path, head, JSON.parse(data));
    }

    private JSONObject postWithToken(String path, String token, Object data) {
        return call("/estateplat/api" + path, new JSONObject().fluentPut("access_token", token), data);
    }

    private JSONObject call(String path, JSONObject head, Object data) {
        return JSON.parseObject(EstateplatCalls.post(rest, path, head, data));
    }

    private String postRaw(String path, Object body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.postForObject("/estateplat" + path, new HttpEntity<>(JSON.toJSONString(body), headers), String.class);
    }

    private JSONObject withHeader(String path, JSONObject head, Object data, String name, String value) {
        HttpEntity<String> entity = json(head, data);
        HttpHeaders headers = new HttpHeaders();
        headers.putAll(entity.getHeaders());
        headers.add(name, value);
        return JSON.parseObject(rest.postForObject("/estateplat/api" + path, new HttpEntity<>(entity.getBody(), headers), String.class));
    }

    private static HttpEntity<String> json(JSONObject head, Object data) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return new HttpEntity<>(new JSONObject().fluentPut("head", head).fluentPut("data", data).toJSONString(), headers);
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    private String token(String userGuid, int role) {
        return EstateplatCalls.token(jwtUtils, userGuid, role);
    }

    /** The stand-in's page of the settings' address (in a suite of several test contexts, possibly another program's). */
    private static URI stand(String page) {
        return URI.create(AppConfig.getProperty("alipay.gateway.url")).resolve(page);
    }

    /** Aliyun's verification order for the person (its stand-in CloudauthStandIn in this program: wntq.endpoint). */
    private JSONObject init(String name) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/applyModel/wntqRlrz", new JSONObject(), new JSONObject()
                .fluentPut("MetaInfo", "{\"zimVer\":\"3.0.0\"}").fluentPut("name", name).fluentPut("zjid", "320102199001014311")
                .fluentPut("returnUrl", "http://localhost/aliyun/back?a=1")));
    }

    private JSONObject describe(String certifyId) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/applyModel/getWntqRlrz",
                EstateplatCalls.signedIn(jwtUtils, "FACE-U1", 2), new JSONObject().fluentPut("certifyId", certifyId)));
    }

    private JSONObject makeOnline(String slbh, String yyly) {
        return postAs("/v2/apointModel/saveYyDataOnLine", "{\"djzxdm\":\"FACE-D\",\"yysddm\":\"FACE-AM\",\"yysj\":\"" + LocalDate.now().plusDays(1)
                + "\",\"djlxdm\":\"FACE-LX\",\"slbh\":\"" + slbh + "\",\"yyly\":\"" + yyly + "\"}", "FACE-U1", 2);
    }

    @Test
    void aCertificationNeedsASignedInUserWithARealName() {
        alipayUsers();
        assertEquals("28003", code(call(FACE + "alipayUserCertify", new JSONObject(), new JSONObject())));
        assertEquals("0007", code(call(FACE + "alipayUserCertify", EstateplatCalls.signedIn(jwtUtils, "FACE-N", 2), new JSONObject())));
        assertEquals("0007", code(call(FACE + "alipayUserCertifyResult", EstateplatCalls.signedIn(jwtUtils, "FACE-P", 2), new JSONObject())));
    }

    @Test
    void anAlipayPersonSignsInByTheAuthCodeOnce() {
        alipayUsers();
        String authCode = JSON.parseObject(rest.getForObject(stand("login?name=FACE-%E6%94%AF&cardid=320102199001014329&mobile=13900000431&uuid=2088FACE1"),
                String.class)).getString("auth_code");
        JSONObject signedIn = call(FACE + "alipay/getTokenByAuthCode", new JSONObject().fluentPut("origin", "1"), new JSONObject().fluentPut("authCode", authCode));
        assertEquals("0000", code(signedIn));
        assertTrue(signedIn.getJSONObject("data").getString("access_token").startsWith("eyJ"));
        assertEquals("FACE-支", signedIn.getJSONObject("data").getJSONObject("user").getString("realName"));
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_user where onemapId = '2088FACE1' and realName = 'FACE-支'", Integer.class));
        // an auth code is used once; none is asked for nothing
        assertEquals("12003", code(call(FACE + "alipay/getTokenByAuthCode", new JSONObject(), new JSONObject().fluentPut("authCode", authCode))));
        assertEquals("0001", code(call(FACE + "alipay/getTokenByAuthCode", new JSONObject(), new JSONObject())));
    }

    // Alipay's notice of a face check done (alipayCallBack) is taken: 0000
    @Test
    void alipaysNoticeOfAFaceCheckIsTaken() {
        alipayUsers();
        assertEquals("0000", code(call(FACE + "alipayCallBack", new JSONObject(), new JSONObject().fluentPut("certify_id", "FACE-C1"))));
    }

    // the order's page sends the person back to the returnUrl, the order then passed
    @Test
    void aFaceVerificationPassedOnItsPageIsAnsweredPassed() {
        JSONObject order = init("FACE-甲");
        assertEquals("0000", code(order), order.toJSONString());
        String certifyId = order.getJSONObject("data").getString("certifyId");
        ResponseEntity<String> page = rest.getForEntity(URI.create(order.getJSONObject("data").getString("certifyUrl")), String.class);
        assertEquals(302, page.getStatusCodeValue());
        assertEquals("http://localhost/aliyun/back?a=1", page.getHeaders().getLocation().toString());
        assertEquals("0000", code(describe(certifyId)));
    }

    // the Harbin face check (toHebZwfwFaceUrl): the page's address and the person sent encrypted; the page (its stand-in)
    // sends the browser back as failed and the web's outcome is kept (hebZwfwFaceResult); a person not encrypted with the
    // shared key: refused on the page; no name: 0001
    @Test
    void aHarbinFaceCheckSendsTheBrowserBackWithItsOutcome() {
        windowClerk();
        JSONObject sent = postAsClerk("/v2/faceIdcardLivedetectModel/toHebZwfwFaceUrl", JSON.parseObject("{\"name\":\"张三\",\"idNo\":\"110101199001011234\",\"isWeb\":\"true\"}"))
                .getJSONObject("data");
        String orderNo = sent.getString("orderNo");
        ResponseEntity<String> back = rest.getForEntity(java.net.URI.create(sent.getString("url") + "?name=" + sent.getString("name") + "&idNo="
                + sent.getString("idNo") + "&orderNo=" + orderNo), String.class);
        assertEquals(302, back.getStatusCodeValue());
        // the address registered with the page is read when the stand-in is made: before this test's port is known
        rest.getForObject(java.net.URI.create(back.getHeaders().getLocation().getRawPath() + "?" + back.getHeaders().getLocation().getRawQuery()), String.class);
        assertEquals("failed", postAsClerk("/v2/faceIdcardLivedetectModel/hebZwfwFaceResult", new JSONObject().fluentPut("orderNo", orderNo)).getString("data"));
        assertEquals("参数无效", rest.getForObject(java.net.URI.create(sent.getString("url") + "?name=abc&idNo=abc&orderNo=" + orderNo), String.class));
        assertEquals("0001", code(postAsClerk("/v2/faceIdcardLivedetectModel/toHebZwfwFaceUrl", JSON.parseObject("{\"idNo\":\"110101199001011234\"}"))));
    }

    // the face check's pages made for the system's user (detectAuthSys) and the bank's app (detectAuthJr, origin 1), their
    // results asked by token (getdetectinfoSys, tencentredirect, tencentredirectJr: 1003, not done, since no face is taken
    // here); a page's token and parameters kept by ID number (saveBizTokenAndPostParamToRedis) and asked again
    // (getBizTokenAndPostParamFromRedis); one kept without its number or asked for another: 0001
    @Test
    void theFaceChecksPagesAreMadeAndTheirTokensKept() {
        windowClerk();
        String bizToken = postAsClerk("/v2/faceIdcardLivedetectModel/detectAuthSys", JSON.parseObject("{\"url\":\"http://localhost/back\"}")).getJSONObject("data").getString("bizToken");
        assertEquals("1003", code(postAsClerk("/v2/faceIdcardLivedetectModel/getdetectinfoSys", new JSONObject().fluentPut("authId", bizToken))));
        assertEquals("1003", code(postAsClerk("/v2/faceIdcardLivedetectModel/tencentredirect", new JSONObject().fluentPut("bh", bizToken))));
        assertEquals("1003", code(postAsClerk("/v2/faceIdcardLivedetectModel/tencentredirectJr", new JSONObject().fluentPut("bh", bizToken))));
        JSONObject bank = JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/faceIdcardLivedetectModel/detectAuthJr",
                EstateplatCalls.signedIn(jwtUtils, "FACE-U1", 1).fluentPut("origin", "1"), JSON.parseObject("{\"url\":\"http://localhost/back\"}")));
        assertEquals("0000", code(bank), bank.toJSONString());
        assertTrue(bank.getJSONObject("data").getString("url").contains(bank.getJSONObject("data").getString("bizToken")));
        assertEquals("0000", code(postAsClerk("/v2/faceIdcardLivedetectModel/saveBizTokenAndPostParamToRedis", JSON.parseObject("{\"sfzh\":\"FACE-110\",\"bizToken\":\"FACE-B1\",\"postParam\":\"p=1\"}"))));
        JSONObject kept = postAsClerk("/v2/faceIdcardLivedetectModel/getBizTokenAndPostParamFromRedis", JSON.parseObject("{\"sfzh\":\"FACE-110\"}")).getJSONObject("data");
        assertEquals("FACE-B1,p=1", kept.getString("bizToken") + "," + kept.getString("postParam"));
        assertEquals("0001", code(postAsClerk("/v2/faceIdcardLivedetectModel/saveBizTokenAndPostParamToRedis", JSON.parseObject("{\"bizToken\":\"FACE-B1\",\"postParam\":\"p=1\"}"))));
        assertEquals("0001", code(postAsClerk("/v2/faceIdcardLivedetectModel/getBizTokenAndPostParamFromRedis", JSON.parseObject("{\"sfzh\":\"FACE-999\"}"))));
    }

    // the face check of the signed-in person through hlw-currency (provider FACE_JSHSL, stand-in
    // HlwCurrencyStandIn), the system's token asked through the interface management (hlwcurrency.token.key, its token
    // service tokenDj3EventManagerImpl): the check's page made (detectUrl) and its result asked (detectResult: not
    // passed, no face is taken here); a check the system never made: 0056
    @Test
    void theFaceCheckOfTheSignedInPersonIsMadeAndAskedWithTheSystemsToken(@LocalServerPort int port) {
        windowClerk();
        String region = Constants.register_dwdm;
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jryhmc, jryhmm, jrqtcs) values ('FACE-X1', ?, 'hlwcurrency', 'host', ?, 'face', 'face-pw', ?)",
                region, "http://localhost:" + port + "/hlw-currency", "{\"rlhy_csdm\":\"FACE_JSHSL\"}");
        String[][] rows = {{"FACE-J1", "/rest/v1.0/token", "hlwcurrency.token.key", "0"}, {"FACE-J2", "/rest/v1.0/face/detectUrl?access_token=", "currency.face.detect.url", "1"},
                {"FACE-J3", "/rest/v1.0/face/detectResult?access_token=", "currency.face.detect.result.url", "1"}};
        for (String[] row : rows) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm, sfxytoken) values (?, ?, ?, ?, 'hlwcurrency', ?)", row[0], region, "${host}" + row[1], row[2], row[3]);
        }
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('FACE-J1', 'FACE-J1', 'tokenDj3EventManagerImpl')");
        JSONObject page = postAsClerk("/v2/face/detectUrl", new JSONObject());
        assertEquals("0000", code(page), page.toJSONString());
        assertTrue(rest.getForObject(page.getJSONObject("data").getString("yzdz"), String.class).contains("110101199001011234"));
        JSONObject result = postAsClerk("/v2/face/detectResult", new JSONObject().fluentPut("ywid", page.getJSONObject("data").getString("ywid")));
        assertEquals("false", result.getJSONObject("data").getString("rzjg"), result.toJSONString());
        assertEquals("0056", code(postAsClerk("/v2/face/detectResult", new JSONObject().fluentPut("ywid", "FACE-none"))));
    }

    @Test
    void aVideoIsCheckedWithAValidationCodeOfTheFaceCheckAndItsResultKeptForThePollingPage() {
        holder();
        String validate = post("/v2/faceIdcardLivedetectModel/getValidate", new JSONObject()).getString("data");
        assertTrue(validate.matches("\\d{4}"), validate);
        Map<String, Object> waiting = new HashMap<>();
        waiting.put("endDate", System.currentTimeMillis() + 60000L);
        redisUtils.set("FACE-S1_livedetect", waiting, 60L);
        JSONObject data = new JSONObject();
        data.put("validate", validate);
        data.put("userGuid", "FACE-U1");
        data.put("idcard_number", "320102199001011234");
        data.put("idcard_name", "张三");
        data.put("user_session", "FACE-S1");
        data.put("video", "data:video/mp4;base64," + Base64.getEncoder().encodeToString("FACE video".getBytes(StandardCharsets.UTF_8)));
        JSONObject answer = post("/v2/faceIdcardLivedetectModel/validateUser", data);
        // the stand-in compares no face: not passed, kept for the session's page
        assertEquals("1002", answer.getJSONObject("data").getString("code"), answer.toJSONString());
        assertEquals("1002", JSON.parseObject(JSON.toJSONString(redisUtils.get("FACE-S1_livedetect"))).getString("code"));
        // the same code again: handed out once only
        assertEquals("1001", post("/v2/faceIdcardLivedetectModel/validateUser", data).getJSONObject("data").getString("code"));
    }

    @Test
    void aVerificationPageIsMadeAndItsResultAskedOfTheFaceCheck() {
        holder();
        JSONObject page = post("/v2/faceIdcardLivedetectModel/detectAuth", JSON.parseObject("{\"url\":\"http://localhost/back\"}"));
        assertEquals("0000", code(page), page.toJSONString());
        String bizToken = page.getJSONObject("data").getString("bizToken");
        assertTrue(page.getJSONObject("data").getString("url").contains("/face/page?bizToken=" + bizToken));
        assertEquals("1003", code(post("/v2/faceIdcardLivedetectModel/getdetectinfo", JSON.parseObject("{\"bizToken\":\"" + bizToken + "\"}"))));
        assertEquals("1001", code(post("/v2/faceIdcardLivedetectModel/getdetectinfo", JSON.parseObject("{\"bizToken\":\"FACE-NONE\"}"))));
        assertEquals("0001", code(post("/v2/faceIdcardLivedetectModel/getdetectinfo", new JSONObject())));
    }

    @Test
    void aPhotoIsComparedByThePolicesPortraitCheck() {
        holder();
        JSONObject photo = JSON.parseObject("{\"xm\":\"张三\",\"sfzh\":\"320102199001011234\",\"base64\":\"STNTRg==\"}");
        assertEquals("1002", code(post("/v2/faceIdcardLivedetectModel/nmgGabRxbd", photo)));
        assertEquals("0001", code(post("/v2/faceIdcardLivedetectModel/nmgGabRxbd", JSON.parseObject("{\"xm\":\"张三\"}"))));
    }

    // a face check asked where no face-check interface (currency.face.detect.url) is set up: no provider, 0001
    @Test
    void aFaceCheckWithoutItsInterfaceIsRefused() {
        holder();
        JSONObject page = post("/v2/face/detectUrl", new JSONObject());
        assertEquals("0001", code(page), page.toJSONString());
    }

    // the web face check by phone: the QR code's page for the session's user (/getQRcode; no session 0007), its result
    // polled (/getLivedetectResult: waiting 110006, an unknown session 110004); the user's own video checked against his
    // name and ID number with a validation code (/faceLiveDetectFour and /wechat/...: the stand-in matches no face 1002;
    // the code again 1001; an unknown user 1010)
    @Test
    void aUsersFaceIsCheckedByTheQrCodesPageAndHisOwnVideo() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid) values ('FACE-P1', 2, 'face_p1', 'FACE-个人', 1, ?)",
                AESEncrypterUtil.Encrypt("320102199001016601", Constants.AES_KEY));
        redisUtils.set("FACE-SESSION", new HashMap<>(Map.of("userGuid", "FACE-P1", "role", 2)), 60L);
        JSONObject none = new JSONObject();
        JSONObject qr = withHeader("/v2/faceIdcardLivedetectModel/getQRcode", none, none, HttpHeaders.COOKIE, "user_session=FACE-SESSION");
        assertTrue(qr.getString("data").endsWith("/page/validate_by_phone?userGuid=FACE-P1&userSession=FACE-SESSION"), qr.toJSONString());
        assertEquals("0007", code(call("/estateplat/api/v2/faceIdcardLivedetectModel/getQRcode", none, none)));
        assertEquals("110006", call("/estateplat/api/v2/faceIdcardLivedetectModel/getLivedetectResult", none, JSON.parseObject("{\"userSession\":\"FACE-SESSION\"}")).getJSONObject("data").getString("code"));
        assertEquals("110004", call("/estateplat/api/v2/faceIdcardLivedetectModel/getLivedetectResult", none, JSON.parseObject("{\"userSession\":\"FACE-NONE\"}")).getJSONObject("data").getString("code"));

        JSONObject person = EstateplatCalls.signedIn(jwtUtils, "FACE-P1", 2);
        JSONObject video = new JSONObject().fluentPut("userGuid", "FACE-P1").fluentPut("video", "data:video/mp4;base64,VUEgdmlkZW8=")
                .fluentPut("validate", call("/estateplat/api/v2/faceIdcardLivedetectModel/getValidate", person, none).getString("data"));
        assertEquals("1002", call("/estateplat/api/v2/faceIdcardLivedetectModel/faceLiveDetectFour", none, video).getJSONObject("data").getString("code"));
        assertEquals("1001", call("/estateplat/api/v2/faceIdcardLivedetectModel/faceLiveDetectFour", none, video).getJSONObject("data").getString("code"));
        video.put("validate", call("/estateplat/api/v2/faceIdcardLivedetectModel/getValidate", person, none).getString("data"));
        assertEquals("1002", call("/estateplat/api/v2/faceIdcardLivedetectModel/wechat/faceLiveDetectFour", person, video).getJSONObject("data").getString("code"));
        assertEquals("1010", code(call("/estateplat/api/v2/faceIdcardLivedetectModel/faceLiveDetectFour", none, video.fluentPut("userGuid", "FACE-NONE"))));
    }

    // a face recognition's result pushed to Lianyungang's online system (lyg.rlsb.tswq.url → LygWqRlsbStandIn): received
    // (1000); a result naming neither the person nor the case is not pushed: 0001
    @Test
    void aFaceRecognitionsResultIsPushedToLianyungangsOnlineSystem() {
        java.util.Map<?, ?> pushed = rest.postForObject("/estateplat/rest/v2/rlsbTz/rlsbTsWq", JSON.parseObject("{\"XM\":\"FACE Wang\",\"ZJHM\":\"FACE110\","
                + "\"YWBH\":\"FACE-YW1\"}"), java.util.Map.class);
        assertEquals("1000", pushed.get("returncode"), String.valueOf(pushed));
        assertEquals("0001", rest.postForObject("/estateplat/rest/v2/rlsbTz/rlsbTsWq", JSON.parseObject("{\"JG\":\"1\"}"), java.util.Map.class).get("code"));
    }

    // a face result told by the 苏小登 app (/rest/v2/rlsbTz/sxdRlsbjgTz) is kept, its photo attached to the application, and
    // listed by the application's number (/v2/hqQueryModel/queryRlsbjgListByYwh); no number: 0001
    @Test
    void anApplicationsFaceResultsAreKeptAndListedByItsNumber() {
        faceApplication();
        Map<?, ?> told = rest.postForObject("/estateplat/rest/v2/rlsbTz/sxdRlsbjgTz", JSON.parseObject("{\"FLAG\":\"true\",\"XM\":\"王五\","
                + "\"ZJHM\":\"320000199001010031\",\"YWBH\":\"FACE-SL1\",\"SXBM\":\"FACE-SX\",\"RXZP\":\"iVBORw0KGgo=\",\"SBJG\":\"1\",\"YWLX\":\"FACE-LX\"}"), Map.class);
        assertEquals("success", told.get("type"), String.valueOf(told));
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_fjxm where sqid = 'FACE-S1' and fjlx = '20210707'", Integer.class));
        String person = token("FACE-P", 2);
        JSONObject listed = postWithToken("/v2/hqQueryModel/queryRlsbjgListByYwh", person, JSON.parseObject("{\"ywh\":\"FACE-SL1\"}"));
        assertEquals("0000", code(listed), listed.toJSONString());
        JSONObject result = listed.getJSONArray("data").getJSONObject(0);
        assertEquals("王五,1,FACE-SX", result.getString("qlrmc") + "," + result.getString("sbjg") + "," + result.getString("sxbm"));
        assertEquals(0, postWithToken("/v2/hqQueryModel/queryRlsbjgListByYwh", person, JSON.parseObject("{\"ywh\":\"FACE-SL2\"}")).getJSONArray("data").size());
        assertEquals("0001", code(postWithToken("/v2/hqQueryModel/queryRlsbjgListByYwh", person, JSON.parseObject("{\"ywh\":\"\"}"))));
    }

    // a person's photo sent to Daqing's government service centre's face recognition (/rest/v2/rlsbTz/zwzxRlsb: written to
    // the temp folder, shrunk, then compared by the centre's plain stand-in, which keeps no face: 110002 not passed); a
    // person without a photo: 0001
    @Test
    void aPhotoIsComparedByTheCentresFaceRecognition() throws Exception {
        faceApplication();
        java.io.ByteArrayOutputStream jpg = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        JSONObject person = new JSONObject().fluentPut("name", "王五").fluentPut("idCard", "FACE-320000199001010031");
        JSONObject refused = JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/rest/v2/rlsbTz/zwzxRlsb", new JSONObject(), person));
        assertEquals("0001", code(refused), refused.toJSONString());
        person.put("b64s", java.util.Base64.getEncoder().encodeToString(jpg.toByteArray()));
        JSONObject compared = JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/rest/v2/rlsbTz/zwzxRlsb", new JSONObject(), person));
        assertEquals("110002", code(compared), compared.toJSONString());
        assertTrue(new File(System.getProperty("java.io.tmpdir"), "FACE-320000199001010031.jpg").delete());
    }

    @Test
    void faceCheckNoticeThatThisProgramCannotDecryptFails() {
        JSONObject answer = JSON.parseObject(postRaw("/rest/v2/rlsbTz/sxdRlsbjgTz", JSON.parseObject("{\"encryptParam\":\"bm90IG91cnM=\"}")));
        assertEquals("fail", answer.getString("type"), answer.toJSONString());
    }

    @Test
    void otherSystemTokenIsIssuedToAKnownInterfaceUserOnly() {
        interfaceUser();
        JSONObject issued = JSON.parseObject(postRaw("/rest/v1.0/interface/gettoken", JSON.parseObject("{\"userName\":\"FACE-SYS\",\"userPwd\":\"FACE-PWD\"}")));
        assertEquals("0000", issued.getString("code"));
        assertEquals("7200", issued.getString("expires_in"));
        assertNotNull(issued.getString("access_token"));
        assertEquals("1020", JSON.parseObject(postRaw("/rest/v1.0/interface/gettoken",
                JSON.parseObject("{\"userName\":\"FACE-SYS\",\"userPwd\":\"wrong\"}"))).getString("code"));
        assertEquals("1011", JSON.parseObject(postRaw("/rest/v1.0/interface/gettoken", JSON.parseObject("{\"userName\":\"FACE-SYS\"}"))).getString("code"));
    }

    @Test
    void aFaceCheckPageIsHandedItsEncryptedPersonAndItsOutcomeIsKeptForTheWeb() {
        JSONObject page = postAsClerk("/v2/faceIdcardLivedetectModel/toHebZwfwFaceUrl", JSON.parseObject("{\"name\":\"李四\",\"idNo\":\"110101199001012121\",\"isWeb\":\"true\"}"));
        assertEquals("0000", page.getJSONObject("head").getString("code"), page.toJSONString());
        String orderNo = page.getJSONObject("data").getString("orderNo");
        assertTrue(orderNo.startsWith("web"), orderNo);
        assertTrue(!page.getJSONObject("data").getString("idNo").contains("110101"), page.toJSONString());
        // the page calls back: a web check's outcome is kept for its result
        rest.getForObject("/estateplat/api/v2/faceIdcardLivedetectModel/hebZwfwFaceCallback?msg=success&liveRate=90&orderNo=" + orderNo, String.class);
        assertEquals("success", postAsClerk("/v2/faceIdcardLivedetectModel/hebZwfwFaceResult", JSON.parseObject("{\"orderNo\":\"" + orderNo + "\"}")).getString("data"));
        // no ID number: 0001
        assertEquals("0001", postAsClerk("/v2/faceIdcardLivedetectModel/toHebZwfwFaceUrl", JSON.parseObject("{\"name\":\"李四\"}")).getJSONObject("head").getString("code"));
    }

    @Test
    void aLegalPersonConfirmedByAThirdPartyIsSignedInByPhoneAndCreditCodeThenById() {
        legalPerson();
        Map first = thirdPartyLegalLoginService.legalLogin("FACE-OM1", "试验公司", "张三", PHONE, "320102199001016222", "91320100FACE0001X", null);
        assertEquals("0000", first.get("code"), first.toString());
        assertEquals("FACE-U1", jwtUtils.validAccessToken((String) first.get("access_token")).get("userGuid"));
        assertEquals("FACE-OM1", jdbc.queryForObject("select onemapId from gx_yy_user where userGuid = 'FACE-U1'", String.class));
        assertEquals("0000", thirdPartyLegalLoginService.legalLogin("FACE-OM1", "试验公司", "张三", "13900000000", "x", "x", null).get("code"));
        // another company's credit code: not known here, 12004 (the caller keeps the legal person's data for registering)
        assertEquals("12004", thirdPartyLegalLoginService.legalLogin("FACE-OM2", "另一公司", "张三", PHONE, "x", "91320100FACE0002X", null).get("code"));
    }

    @Test
    void anAppUserSignsInByHisOnemapId() {
        appUser();
        JSONObject answer = post("/v2/haAppModel/loginAndRedirect",
                JSON.parseObject("{\"lxDh\":\"13900000031\",\"onemapId\":\"FACE-OM1\",\"userZjid\":\"320102199001011234\",\"realName\":\"张三\"}"));
        assertEquals("0000", code(answer), answer.toJSONString());
        assertEquals("FACE-U1", jwtUtils.validAccessToken(answer.getJSONObject("data").getString("access_token")).get("userGuid"));
        assertEquals("12003", code(post("/v2/haAppModel/loginAndRedirect", JSON.parseObject("{\"lxDh\":\"13900000031\"}"))));
    }

    // an appointment made on line for an application (saveYyDataOnLine): the signed-in user's name, ID number and phone
    // kept with it, the centre's and the slot's shown; made again for the application: in the first one's place; no
    // source (yyly): 200611
    @Test
    void anOnlineAppointmentOfAnApplicationIsKeptOnceForTheSignedInUser() {
        centre();
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt) values ('FACE-S1', 'FACE-001', 'FACE-LX', '1')");
        JSONObject made = makeOnline("FACE-001", "1");
        assertEquals("0000", code(made), made.toJSONString());
        assertEquals("FACE-中心,上午,FACE-王,FACE-ZJ1", made.getJSONObject("data").getString("djzxmc") + "," + made.getJSONObject("data").getString("yysdms")
                + "," + made.getJSONObject("data").getString("yyrmc") + "," + made.getJSONObject("data").getString("yyrzjh"));
        String again = makeOnline("FACE-001", "1").getJSONObject("data").getString("yyh");
        assertEquals(again + ",FACE-U1,13900009901", jdbc.queryForObject("select concat(yyh, ',', yyrbs, ',', lxdh) from gx_yy_yyxx where slbh = 'FACE-001'",
                String.class).replace(AESEncrypterUtil.Encrypt("13900009901", Constants.AES_KEY), "13900009901"));
        assertEquals("200611", code(makeOnline("FACE-002", "")));
    }
}
