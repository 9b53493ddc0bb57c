package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.MD5;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * The sign-ins through outside identity services (issues 21/22, stop 35 sso), each at its stand-in in this program:
 * WeChat (OpenidController), Heilongjiang's 全省事 (HljSsoController), the Jiangsu government service
 * (ChangZhouZwfwController), Harbin's government service and its EBC app (HarbinZwfwController), the identity-ticket
 * service (LoginController), the apps of Suzhou and Yangzhou (GuSuSzdAppController, MyYzAppController), Yangling's
 * government service (YangLingZwfwController), Kunshan's BoLang (SsoBoLangLoginController), Changzhou's app
 * (MyCzAppController), the platforms' user centres, the government service's app and Changzhou's natural resources
 * bureau (LoginController); and the licence libraries
 * behind the shield gateway (ZjclyyQueryController, DjzzxxGnController). The users the sign-ins make are this test's
 * own (real names SSO…), deleted before and after each test. The program listens on a free port of its own
 * (server.port), as the settings that name the stand-ins are read when their services are made.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class EstateplatSsoTest {

    @DynamicPropertySource
    static void freePort(DynamicPropertyRegistry registry) throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            int port = socket.getLocalPort();
            registry.add("server.port", () -> port);
        }
    }

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;

    @BeforeEach
    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_user_role_rel where userId in (select userGuid from gx_yy_user where realName like 'SSO%')");
        jdbc.update("delete from gx_yy_user where realName like 'SSO%'");
        jdbc.update("delete from gx_yy_fjxx where sqid like 'SSO-%'");
        jdbc.update("delete from gx_yy_fjxm where sqid like 'SSO-%'");
    }

    @Test
    void aWeChatUserCompletesHisDetailsOnceThenSignsInByTheCodeOfHisConsent() {
        assertTrue(post("/estateplat/api/v2/openidModel/getWechatUrl", new JSONObject()).getString("data").contains("/wechat/connect/oauth2/authorize?appid="));
        assertEquals("SSO-OPEN1", post("/estateplat/api/v2/openidModel/getOpenidByCode", code("SSO-OPEN1")).getJSONObject("data").getString("openId"));
        // not known yet: its nickname, to be completed
        JSONObject known = post("/estateplat/api/v2/openidModel/wechat/getwechatuser", new JSONObject().fluentPut("wechatCode", code("SSO-OPEN1").get("code")));
        assertEquals("ready", known.getJSONObject("data").getString("status"));
        assertEquals("0009", head(post("/estateplat/api/v2/openidModel/wechatLogin", code("SSO-OPEN1"))));
        JSONObject user = new JSONObject().fluentPut("openid", "SSO-OPEN1").fluentPut("lxdh", "13900000351").fluentPut("realName", "SSO微信")
                .fluentPut("userZjid", "320102199001013511");
        assertEquals("0000", head(post("/estateplat/api/v2/openidModel/wechatquicklogin", user)));
        JSONObject signedIn = post("/estateplat/api/v2/openidModel/wechatLogin", code("SSO-OPEN1"));
        assertEquals("0000", head(signedIn));
        assertTrue(signedIn.getString("data").startsWith("eyJ"));
        // a code is used once
        JSONObject once = code("SSO-OPEN1");
        post("/estateplat/api/v2/openidModel/wechatLogin", once);
        assertEquals("0009", head(post("/estateplat/api/v2/openidModel/wechatLogin", once)));
    }

    @Test
    void aWeChatScanOnTheWebIsPolledByItsState() {
        JSONObject scan = code("SSO-OPEN2").fluentPut("state", "SSO-ST1");
        assertEquals("0000", head(post("/estateplat/api/v2/openidModel/web/getwechatuser", scan)));
        JSONObject polled = post("/estateplat/api/v2/openidModel/web/roundrobinresult", new JSONObject().fluentPut("state", "SSO-ST1"));
        assertEquals("ready", polled.getJSONObject("data").getString("status"));
        assertEquals("SSO-OPEN2", polled.getJSONObject("data").getString("openid"));
        assertEquals("110006", head(post("/estateplat/api/v2/openidModel/web/roundrobinresult", new JSONObject().fluentPut("state", "SSO-ST9"))));
    }

    @Test
    void aUsersWeChatIsBoundByTheCodeOfHisConsent() {
        jdbc.update("insert into gx_yy_user (userGuid, userName, realName, isValid) values ('SSO-U1', 'sso1', 'SSO绑定', 1)");
        rest.getForEntity(URI.create("/estateplat/api/v2/openidModel/getOpenid?userId=SSO-U1&code=" + code("SSO-OPEN3").getString("code")), String.class);
        assertEquals("SSO-OPEN3", jdbc.queryForObject("select userCode from gx_yy_user where userGuid = 'SSO-U1'", String.class));
        ResponseEntity<String> v1 = rest.getForEntity(URI.create("/estateplat/api/v1/openidModel/getOpenid?url=http://localhost/page&code="
                + code("SSO-OPEN3").getString("code")), String.class);
        assertEquals("http://localhost/page?openid=SSO-OPEN3", v1.getHeaders().getLocation().toString());
    }

    @Test
    void aQssUserSignsInByTheAuthcodeOfHisSignInThere() {
        JSONObject signature = post("/estateplat/api/v2/hljSSOModel/getSignature", new JSONObject()).getJSONObject("data");
        assertEquals("estateplat-local", signature.getString("appkey"));
        assertEquals(64, signature.getString("signature").length());
        String authcode = JSON.parseObject(rest.getForObject(URI.create("/hljqss/login?displayname=SSO%E5%85%A8&cardid=230102199001013512&mobile=13900000352"),
                String.class)).getJSONObject("custom").getString("authcode");
        JSONObject signedIn = post("/estateplat/api/v2/hljSSOModel/getUserLogin", new JSONObject().fluentPut("authcode", authcode));
        assertEquals("0000", head(signedIn));
        assertEquals("SSO全", signedIn.getJSONObject("data").getString("realName"));
        assertEquals("12001", head(post("/estateplat/api/v2/hljSSOModel/getUserLogin", new JSONObject().fluentPut("authcode", authcode))));
    }

    @Test
    void aJiangsuUserSignsInByTheTokenOrTicketHisSignInThereGives() {
        URI page = rest.getForEntity(URI.create("/estateplat/api/v2/jszwfwModel/redirecturl?redirect=http://localhost/x"), String.class).getHeaders().getLocation();
        assertTrue(page.toString().contains("/jszwfw/login?appkey=estateplat-local&RetUrl=") && page.toString().endsWith("/returnurl?redirect=http://localhost/x"));
        // (its way back, olcommon.url, is read once a run: this test's own program's)
        String login = page.toString().replaceFirst("RetUrl=.*/estateplat/", "RetUrl=" + rest.getRootUri() + "/estateplat/");
        URI back = signInThere(login + "&name=SSO%E8%8B%8F&cardid=320102199001013513&mobile=13900000353&uuid=SSO-JS1");
        assertEquals(302, rest.getForEntity(back, String.class).getStatusCodeValue());
        assertEquals("SSO苏", jdbc.queryForObject("select realName from gx_yy_user where onemapId = 'SSO-JS1'", String.class));
        // Zhenjiang's: by the one-time ticket
        URI zj = signInThere(login.replace("returnurl", "zjreturnurl") + "&name=SSO%E9%95%87&cardid=320102199001013517&mobile=13900000357&uuid=SSO-JS2");
        assertEquals(302, rest.getForEntity(zj, String.class).getStatusCodeValue());
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_user where onemapId = 'SSO-JS2'", Integer.class));
        assertEquals("30003", head(JSON.parseObject(rest.getForObject(zj, String.class))));
        // no token: the code's own refusal
        assertEquals("0005", head(JSON.parseObject(rest.getForObject(URI.create("/estateplat/api/v2/jszwfwModel/returnurl"), String.class))));
    }

    @Test
    void aHarbinUserSignsInByTheCodeOfHisSignInThereOrByTheEbcApp() {
        ResponseEntity<String> unknown = rest.postForEntity("/estateplat/api/v2/harbinZwfwModel/getuserbytoken",
                JSON.parseObject("{\"head\":{},\"data\":{\"redirectUrl\":\"http://localhost/x\"}}"), String.class);
        assertEquals("12001", head(JSON.parseObject(unknown.getBody())));
        String authorize = unknown.getHeaders().getFirst("CONTEXTPATH");
        assertTrue(authorize.contains("/harbinzwfw/am/oauth2/authorize?"));
        URI back = signInThere(authorize.replaceFirst("redirect_uri=.*", "redirect_uri=" + rest.getRootUri() + "/estateplat/api/v2/harbinZwfwModel/getredirectcode?type=3")
                + "&id=SSO-HRB1&userName=SSO%E5%93%88&userIdcard=230102199001013514&userMobile=13900000354");
        assertTrue(rest.getForEntity(back, String.class).getHeaders().getLocation().toString().endsWith("/page/v2.1/my_archive"));
        assertEquals("SSO哈", jdbc.queryForObject("select realName from gx_yy_user where onemapId = 'SSO-HRB1'", String.class));
        assertEquals("0005", head(JSON.parseObject(rest.getForObject(back, String.class))));
        // the EBC app: its signed codes and token, then a user's request code
        assertEquals("0000", head(post("/estateplat/api/v2/harbinModel/getEbcInitCode", new JSONObject())));
        assertEquals("0000", head(post("/estateplat/api/v2/harbinModel/getEbcAccessToken", new JSONObject())));
        String requestCode = JSON.parseObject(rest.getForObject(URI.create("/harbinzwfw/ebc/login?openId=SSO-EBC1&userName=SSO&iDcard=230102199001013516"
                + "&mobileNo=13900000356"), String.class)).getJSONObject("data").getString("requestCode");
        JSONObject ebc = post("/estateplat/api/v2/harbinModel/getEbcUserInfo", new JSONObject().fluentPut("requestCode", requestCode));
        assertEquals("0000", head(ebc));
        assertNotNull(ebc.getJSONObject("data").getString("access_token"));
        assertEquals("28004", head(post("/estateplat/api/v2/harbinModel/getEbcUserInfo", new JSONObject().fluentPut("requestCode", requestCode))));
        // the hall's own sign-in: its numbers are checked
        assertEquals("0005", head(JSON.parseObject(rest.getForObject(URI.create("/estateplat/api/v2/harbinZwfwModel/szwzzsbLogin?userId=SSO-HRB2"
                + "&userMobile=1390000035A&userIdcard=230102199001013515&userName=SSO"), String.class))));
    }

    @Test
    void anAppUserSignsInByTheCodeOfHisSignInThere() {
        // Suzhou's 苏周到
        String code = JSON.parseObject(rest.getForObject(URI.create("/gusu/login?name=SSO%E8%8B%8F&idCard=320102199001013520&mobile=13900000360"),
                String.class)).getJSONObject("data").getString("code");
        assertTrue(post("/estateplat/api/v2/gusuSzd/getAccessToken", new JSONObject().fluentPut("code", code)).getJSONObject("data").getString("access_token").startsWith("eyJ"));
        assertEquals("0056", post("/estateplat/api/v2/gusuSzd/getAccessToken", new JSONObject().fluentPut("code", code)).getJSONObject("data").getString("code"));
        // Yangzhou's 我的扬州: back to the page with the user, whose token is then asked for
        URI back = signInThere("/myyz/authorize?client_id=estateplat-local&redirect_uri=" + rest.getRootUri()
                + "/estateplat/api/v2/myyzappmodel/getauthcode?url=http://localhost/page&userName=SSO-YZ1&name=SSO%E6%89%AC&mobile=13900000361&idcard=320102199001013521");
        String page = rest.getForEntity(back, String.class).getHeaders().getLocation().toString();
        String userGuid = page.substring(page.indexOf("userGuid=") + 9);
        assertEquals("SSO扬", jdbc.queryForObject("select realName from gx_yy_user where userGuid = ?", String.class, userGuid));
        assertTrue(post("/estateplat/api/v2/myyzappmodel/getAccessToken", new JSONObject().fluentPut("userGuid", userGuid)).getString("data").startsWith("eyJ"));
        assertEquals("0005", head(JSON.parseObject(rest.getForObject(back, String.class))));
    }

    @Test
    void aYanglingUserSignsInByTheCodeOfHisSignInThere() {
        assertTrue(rest.getForEntity(URI.create("/estateplat/api/v2/yangLingZwfwModel/redirecturl?redirect=http://localhost/x"), String.class)
                .getHeaders().getLocation().toString().contains("/yangling/login?client_id=estateplat-local&redirect_uri="));
        String page = "/yangling/login?client_id=estateplat-local&redirect_uri=http://localhost/cb&userName=SSO%E6%9D%A8&certNo=610102199001013522"
                + "&contactMobile=13900000362";
        String code = UriComponentsBuilder.fromUri(signInThere(page)).build().getQueryParams().getFirst("code");
        JSONObject signedIn = post("/estateplat/api/v2/yangLingZwfwModel/callBackUrl", new JSONObject().fluentPut("code", code));
        assertEquals("person", signedIn.getJSONObject("data").getString("role"));
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_user where realName = 'SSO杨'", Integer.class));
        assertEquals("0005", head(post("/estateplat/api/v2/yangLingZwfwModel/callBackUrl", new JSONObject().fluentPut("code", code))));
        // the sign-out's: the app's token for the code
        code = UriComponentsBuilder.fromUri(signInThere(page)).build().getQueryParams().getFirst("code");
        assertEquals("estateplat-local", post("/estateplat/api/v2/yangLingZwfwModel/getLoginOutInfo", new JSONObject().fluentPut("code", code))
                .getJSONObject("data").getString("client_id"));
    }

    @Test
    void aKunshanUserSignsInByTheTokenOfHisSignInThere() {
        URI back = signInThere("/bolang/login?redirect_uri=" + rest.getRootUri() + "/estateplat/api/v2/ssoBoLangLoginModel/loginCallBack"
                + "&RoleType=4&accountId=SSO-BL-1&orgDlr=SSO%E5%8D%9A&orgDlrdh=13900000363&orgDlrzjh=320583199001013523");
        assertTrue(rest.getForEntity(back, String.class).getHeaders().getLocation().toString().contains("/page/v2.1/transit?redirect="));
        assertEquals("SSO博", jdbc.queryForObject("select realName from gx_yy_user where onemapId = 'SSOBL1'", String.class));
        // an unknown token: back to the home page, no one signed in
        assertTrue(rest.getForEntity(URI.create("/estateplat/api/v2/ssoBoLangLoginModel/loginCallBack?token=SSO-T9"), String.class)
                .getHeaders().getLocation().toString().endsWith("/page/v2.1/new_user_index"));
    }

    @Test
    void aChangzhouAppUserScansToSignInOnTheComputer() {
        String userToken = JSON.parseObject(rest.getForObject(URI.create("/mycz/login?real_name=SSO%E5%B8%B8&id_number=320402199001013526"
                + "&mobile=13900000366"), String.class)).getJSONObject("data").getString("userToken");
        URI scanned = rest.getForEntity(URI.create("/estateplat/api/v2/myczapp/getusertoken?uuid=SSO-UUID1&userToken=" + userToken), String.class)
                .getHeaders().getLocation();
        assertTrue(scanned.toString().contains("successdemo.html?code=0000"));
        assertEquals("0000", head(post("/estateplat/api/v2/myczapp/getloginresult", new JSONObject().fluentPut("uuid", "SSO-UUID1"))));
        assertEquals("110006", head(post("/estateplat/api/v2/myczapp/getloginresult", new JSONObject().fluentPut("uuid", "SSO-UUID9"))));
        assertTrue(post("/estateplat/api/v2/myczapp/getAccessToken", new JSONObject().fluentPut("userToken", userToken)).getString("data").startsWith("eyJ"));
        assertEquals("1026", head(post("/estateplat/api/v2/myczapp/getAccessToken", new JSONObject().fluentPut("userToken", "SSO-T9"))));
    }

    /** The app's mini program: a face check begun for its user (the check's sdkToken) and its result asked. */
    @Test
    void theMiniProgramBeginsAFaceCheckAndAsksItsResult() {
        String userToken = JSON.parseObject(rest.getForObject(URI.create("/mycz/login?real_name=SSO%E5%B8%B8&id_number=320402199001013526"
                + "&mobile=13900000366"), String.class)).getJSONObject("data").getString("userToken");
        JSONObject begun = post("/estateplat/api/v2/mycz/gexcxtVerifyTokenXcx", new JSONObject().fluentPut("userToken", userToken));
        assertEquals("0000", head(begun));
        JSONObject result = post("/estateplat/api/v2/myczapp/queryFaceVerifyResultXcx", new JSONObject().fluentPut("userToken", userToken)
                .fluentPut("verifyId", begun.getJSONObject("data").getString("sdkToken")));
        // begun, not done: the platform answers not passed
        assertEquals("0000", head(result));
        assertEquals("F", result.getJSONObject("data").getString("passed"));
        assertEquals("0001", head(post("/estateplat/api/v2/mycz/gexcxtVerifyTokenXcx", new JSONObject())));
        assertEquals("0056", head(post("/estateplat/api/v2/myczapp/queryFaceVerifyResultXcx", new JSONObject().fluentPut("userToken", userToken)
                .fluentPut("verifyId", "SSO-V9"))));
    }

    /** The Harbin administrator's account (harbin.admin.*, the admin's to set) is a user of this test's own. */
    @Test
    void theHarbinAdministratorIsSignedInByTheAccountSet() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, lxDh, userPwd) values ('SSO-ADM', 1, 'ssoadm', 'SSO管理员', 1, ?, ?)",
                AESEncrypterUtil.Encrypt("13900000359", Constants.AES_KEY), MD5.sign("Sso-pwd1", null, "UTF-8"));
        Properties account = new Properties();
        account.setProperty("harbin.admin.lxdh", "13900000359");
        account.setProperty("harbin.admin.password", "Sso-pwd1");
        AppConfig.setConfiguration(account);
        try {
            JSONObject admin = post("/estateplat/api/v2/harbinModel/getAdminInfo", new JSONObject());
            assertEquals("SSO-ADM", admin.getJSONObject("data").getString("userGuid"));
        } finally {
            account.setProperty("harbin.admin.lxdh", "");
            account.setProperty("harbin.admin.password", "");
            AppConfig.setConfiguration(account);
        }
    }

    @Test
    void anIdentityTicketIsCheckedAgainstAChallenge() {
        String challenge = post("/estateplat/api/v2/login/geBase64StringYz", new JSONObject()).getString("data");
        assertEquals(32, challenge.length());
        JSONObject checked = post("/estateplat/api/v2/login/checkTicketYz", new JSONObject().fluentPut("challenge", challenge)
                .fluentPut("identityTicket", "SSO-T1").fluentPut("lxdh", "13900000351"));
        assertEquals("fail", checked.getString("data"));
    }

    @Test
    void aHoldersLicencesAreUsedOnceHeConsentsByTheQrCode() {
        issueLicence("SSO-IC1");
        jdbc.update("insert into gx_yy_user (userGuid, userName, realName, isValid) values ('SSO-U2', 'sso2', 'SSO引用', 1)");
        JSONObject head = EstateplatCalls.signedIn(jwtUtils, "SSO-U2", 2);
        JSONObject holder = new JSONObject().fluentPut("qlrzjh", "320102199001013518").fluentPut("qlrmc", "SSO证").fluentPut("qlrlxdh", "13900000358");
        JSONObject unAuth = call("/estateplat/api/v2/queryZjclyyModel/getUnAuthToken", head, holder);
        assertEquals("0000", head(unAuth));
        assertTrue(unAuth.getJSONObject("data").getString("qrCode").startsWith("data:image/png;base64,iVBOR"));
        String token = unAuth.getJSONObject("data").getString("token");
        JSONObject query = new JSONObject().fluentPut("token", token).fluentPut("sqid", "SSO-SQ1");
        assertEquals("token未认证,请扫码认证", call("/estateplat/api/v2/queryZjclyyModel/queryMaterial", head, query).getJSONObject("head").getString("msg"));
        rest.getForObject(URI.create("/api-0.8.20/zzwk-service/criterion/authorize?token=" + token), String.class);
        JSONObject material = call("/estateplat/api/v2/queryZjclyyModel/queryMaterial", head, query);
        assertEquals("0000", head(material));
        assertEquals("sfz.png", material.getJSONObject("data").getJSONArray("fjList").getJSONObject(0).getString("fjmc"));
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_fjxx where sqid = 'SSO-SQ1'", Integer.class));
        // a holder with none: the summary refuses
        JSONObject none = call("/estateplat/api/v2/queryZjclyyModel/getUnAuthToken", head, holder.fluentPut("qlrzjh", "320102199001013519"));
        assertEquals("证照材料引用失败：不存在证照材料", none.getJSONObject("head").getString("msg"));
    }

    @Test
    void aHoldersLicenceIsFetchedFromTheLibraryAndKeptWithTheApplication() {
        issueLicence("SSO-IC2");
        JSONObject head = EstateplatCalls.signedIn(jwtUtils, "SSO-U3", 2);
        JSONObject query = new JSONObject().fluentPut("sqid", "SSO-SQ2").fluentPut("qlrzjh", "320102199001013599,320102199001013518").fluentPut("infoCode", "SSO-IC2");
        assertEquals("0000", head(call("/estateplat/api/v2/dzzxxGnModel/queryCertAndSave", head, query)));
        assertEquals("居民身份证.png", jdbc.queryForObject("select fjmc from gx_yy_fjxx where sqid = 'SSO-SQ2'", String.class));
    }

    // stop 42 (sso): the platforms' user centres (UccpLoginStandIn), the government service's app, the bureau's sign-in
    @Test
    void aPlatformUserSignsInByTheTokenTicketOrCodeHisSignInThereGives() {
        JSONObject handed = JSON.parseObject(rest.getForObject(URI.create("/uccp-login/login?name=SSO%E4%BC%98&cardid=320102199001013571"
                + "&mobile=13900000371&uuid=SSO-UC1"), String.class));
        JSONObject token = new JSONObject().fluentPut("token", handed.getString("token"));
        JSONObject signedIn = post("/estateplat/api/v2/loginModel/getUccpUser", token);
        assertEquals("0000", head(signedIn));
        assertTrue(signedIn.getJSONObject("data").getString("access_token").startsWith("eyJ"));
        assertEquals("SSO优", jdbc.queryForObject("select realName from gx_yy_user where onemapId = 'SSO-UC1'", String.class));
        // Datong's by the token, Wuhan's by the service ticket, the new one by the code: the same user; a ticket or code once
        assertEquals("0000", head(post("/estateplat/api/v2/loginModel/getDtUccpUser", token)));
        JSONObject ticket = new JSONObject().fluentPut("serviceTicket", handed.getString("serviceTicket"));
        assertEquals("0000", head(post("/estateplat/api/v2/loginModel/getUcUser", ticket)));
        assertEquals("12003", head(post("/estateplat/api/v2/loginModel/getUcUser", ticket)));
        JSONObject code = new JSONObject().fluentPut("code", handed.getString("code"));
        assertEquals("0000", head(post("/estateplat/api/v2/loginModel/getNewUccpUser", code)));
        assertEquals("12003", head(post("/estateplat/api/v2/loginModel/getNewUccpUser", code)));
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_user where onemapId = 'SSO-UC1'", Integer.class));
        assertEquals("0007", head(post("/estateplat/api/v2/loginModel/getUccpUser", new JSONObject())));
    }

    @Test
    void thePlatformsCustomerServicePageIsTheAddressSetAndNoneWhenUnset() {
        String url = post("/estateplat/api/v2/login/getZnkfWebUrl", new JSONObject()).getJSONObject("data").getString("url");
        assertTrue(rest.getForObject(URI.create(url), String.class).contains("customer service"));
        Properties page = new Properties();
        page.setProperty("znkf.web.url", "");
        AppConfig.setConfiguration(page);
        try {
            assertEquals("0056", head(post("/estateplat/api/v2/login/getZnkfWebUrl", new JSONObject())));
        } finally {
            page.setProperty("znkf.web.url", url);
            AppConfig.setConfiguration(page);
        }
    }

    @Test
    void anAppUserSignsInByTheTicketOfTheGovernmentServicesApp() {
        URI back = signInThere("/jszwfw/login?appkey=estateplat-local&RetUrl=http://localhost/x&name=SSO%E5%BA%94&cardid=320102199001013572"
                + "&mobile=13900000372&uuid=SSO-SZ1");
        JSONObject ticket = new JSONObject().fluentPut("ticket", UriComponentsBuilder.fromUri(back).build().getQueryParams().getFirst("ticket"));
        JSONObject signedIn = post("/estateplat/api/v2/loginModel/getSuZhouAppUser", ticket);
        assertEquals("0000", head(signedIn));
        assertTrue(signedIn.getJSONObject("data").getString("access_token").startsWith("eyJ"));
        assertEquals("SSO应", jdbc.queryForObject("select realName from gx_yy_user where onemapId = 'SSO-SZ1'", String.class));
        assertEquals("30001", head(post("/estateplat/api/v2/loginModel/getSuZhouAppUser", ticket)));
        assertEquals("0001", head(post("/estateplat/api/v2/loginModel/getSuZhouAppUser", new JSONObject())));
    }

    @Test
    void aBureauUserSignsInByTheCodeOfTheBureausSignIn() {
        jdbc.update("insert into gx_yy_user (userGuid, userName, realName, isValid, lxDh, userPwd) values ('SSO-CZ1', 'ssocz1', 'SSO常局', 1, ?, ?)",
                AESEncrypterUtil.Encrypt("13900000373", Constants.AES_KEY), MD5.sign("Sso-pwd1", null, "UTF-8"));
        jdbc.update("insert into gx_yy_user_role_rel (userRoleRelId, userId, roleId) values ('SSO-CZR1', 'SSO-CZ1', '3')");
        String code = JSON.parseObject(rest.getForObject(URI.create("/czzgj/login?mobile=13900000373"), String.class)).getString("code");
        JSONObject signedIn = post("/estateplat/api/v2/loginModel/czSzzflogin", new JSONObject().fluentPut("code", code)
                .fluentPut("callbackBaseUrl", "http://localhost/cz"));
        assertEquals("0000", head(signedIn));
        assertEquals("SSO-CZ1", signedIn.getJSONObject("data").getString("userGuid"));
        assertTrue(signedIn.getJSONObject("head").getString("msg").startsWith("eyJ"));
        assertEquals("0001", head(post("/estateplat/api/v2/loginModel/czSzzflogin", new JSONObject().fluentPut("code", code))));
    }

    private void issueLicence(String infoCode) {
        JSONObject licence = new JSONObject().fluentPut("styleCode", "SFZ").fluentPut("styleName", "居民身份证").fluentPut("ownerId", "320102199001013518")
                .fluentPut("ownerName", "SSO证").fluentPut("infoCode", infoCode).fluentPut("fileName", "sfz").fluentPut("format", "png")
                .fluentPut("dataStr", Base64.getEncoder().encodeToString("SSO licence".getBytes(StandardCharsets.UTF_8)));
        assertEquals("200", rest.postForObject("/api/issue", licence, JSONObject.class).getString("flag"));
    }

    private JSONObject call(String path, JSONObject head, JSONObject data) {
        return JSON.parseObject(EstateplatCalls.post(rest, path, head, data));
    }

    /** The code the WeChat sign-in hands back for the user's consent ({code}). */
    private JSONObject code(String openid) {
        URI back = rest.getForEntity(URI.create("/wechat/connect/oauth2/authorize?appid=estateplat-local&redirect_uri=http://localhost/back&openid=" + openid),
                String.class).getHeaders().getLocation();
        return new JSONObject().fluentPut("code", UriComponentsBuilder.fromUri(back).build().getQueryParams().getFirst("code"));
    }

    /** Where the outside sign-in page sends the browser back to. */
    private URI signInThere(String page) {
        URI back = rest.getForEntity(URI.create(page), String.class).getHeaders().getLocation();
        assertNotNull(back, page);
        return back;
    }

    private JSONObject post(String path, JSONObject data) {
        return JSON.parseObject(EstateplatCalls.post(rest, path, new JSONObject(), data));
    }

    private static String head(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }
}
