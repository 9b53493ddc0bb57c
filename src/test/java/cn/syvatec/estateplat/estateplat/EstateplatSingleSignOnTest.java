/*
 * Integration tests for the program's sign-in, identity-check and payment-slip endpoints, run
 * against the whole application on a real port while the outside identity services, apps and
 * platforms are answered by paths of this same program. A typical test asks one of those outside
 * paths for the code, token or ticket a person's sign-in there hands back (through helpers such as
 * code, signInThere, login and heiheToken), passes it to the program's endpoint, then asserts the
 * head code, the redirect Location or session cookie, and the gx_yy_user row made; sending the
 * same code again usually shows it works once. Rows keyed USRSSO and three Redis keys are the
 * shared state that deleteData clears before and after each test. Tests that change AppConfig or
 * the page settings map put them back in finally blocks.
 */
package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.service.singleton.Singleton;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.MD5;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HexFormat;
import java.util.Map;
import java.util.Properties;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * 003_estateplat's sign-ins through outside identity services and the regions' apps, each at its stand-in in this
 * program: WeChat (OpenidController), the Jiangsu government service and its app (ChangZhouZwfwController,
 * LoginController), Harbin's government service and its EBC app (HarbinZwfwController), Heilongjiang's 全省事
 * (HljSsoController), the apps of Suzhou and Yangzhou (GuSuSzdAppController, MyYzAppController), Yangling's government
 * service (YangLingZwfwController), Kunshan's BoLang (SsoBoLangLoginController), the Changzhou app and its mini program
 * (MyCzAppController), Heihe's app (HeiheAppController) and the licences of Zhangjiagang's library
 * (UserCertController), the Zhijiayun and Myly apps (ZjyAppController, ZzlyAppController), Alipay's certification and
 * sign-in (FaceIdcardLivedetectController), Mengsuban (MengsubanController), the platforms' user centres and the
 * bureau's sign-in (LoginController), the certificates' sign-in (CaLoginController) and the CA check
 * (CaQyLoginController); the evaluation's page from WeChat (GoodBadEvaluateController) and the one-card platform's
 * payment slip and code (YkqController), which ask the same outside services. The data is this test's own (ids
 * USRSSO-..., real names USRSSO...), deleted before and after each test. The program listens on a free port of its own
 * (server.port), as the settings that name the stand-ins are read when their services are made.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class EstateplatSingleSignOnTest {

    /**
     * Common prefix of the face-check paths; FACE + "alipayUserCertify" gives
     * /estateplat/api/v2/faceIdcardLivedetectModel/alipayUserCertify.
     */
    private static final String FACE = "/estateplat/api/v2/faceIdcardLivedetectModel/";

    /**
     * Port 0 makes the operating system choose an unused port, released when the socket closes and
     * then handed to Spring as server.port for DEFINED_PORT.
     */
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
    @Autowired
    private RedisUtils redisUtils;
    /**
     * The port the server actually bound; it builds the absolute Alipay callback address and the
     * one-card platform's address in oneCardPlatform.
     */
    @LocalServerPort
    private int port;

    /**
     * Besides the rows, it deletes the UCCP token kept for USRSSO-L1, the WeChat access token and
     * the Kunshan mark for the sign-in test's ID number, so no Redis value outlives a test.
     */
    @BeforeEach
    @AfterEach
    void deleteData() {
        // Subquery for the test's users by real name, guid or onemapId; it is spliced into the
        // next deletes, so they must run while those users still exist.
        String users = "(select userGuid from gx_yy_user where realName like 'USRSSO%' or userGuid like 'USRSSO-%' or onemapId like 'USRSSO%')";
        // Runs before the gx_yy_fjxx delete because its xmid filter looks up the users' attachment
        // ids in gx_yy_fjxx; afterwards that lookup would find none.
        jdbc.update("delete from gx_yy_fjxm where sqid like 'USRSSO-%' or xmid in (select fjid from gx_yy_fjxx where xmid in " + users + ")");
        jdbc.update("delete from gx_yy_fjxx where sqid like 'USRSSO-%' or xmid in " + users);
        // Role relations are found through the users' guids, so they go before the users
        // themselves.
        jdbc.update("delete from gx_yy_user_role_rel where userId in " + users);
        jdbc.update("delete from gx_yy_user where realName like 'USRSSO%' or userGuid like 'USRSSO-%' or onemapId like 'USRSSO%'");
        jdbc.update("delete from gx_yy_organize where orgId like 'USRSSO-%' or orgName like 'USRSSO%'");
        jdbc.update("delete from gx_yy_sqxx where slbh like 'USRSSO-%'");
        // Order and payment rows are matched by their own USRSSO- keys (order, application or
        // business numbers), not through the users.
        jdbc.update("delete from wct_jy_ddxx where ddbh like 'USRSSO-%' or slbh like 'USRSSO-%' or ywxtslbh like 'USRSSO-%'");
        jdbc.update("delete from wct_jy_jfxx where slbh like 'USRSSO-%' or sfxxid like 'USRSSO-%'");
        jdbc.update("delete from wct_jy_djxx where slbh like 'USRSSO-%' or sfxxid like 'USRSSO-%'");
        jdbc.update("delete from wct_jy_sfssxx where nwslbh like 'USRSSO-%'");
        jdbc.update("delete from wct_jy_sqrxx where sqrid like 'USRSSO-%'");
        jdbc.update("delete from gx_yy_qlr where slbh like 'USRSSO-%'");
        jdbc.update("delete from gx_yy_sqxx_hq where slbh like 'USRSSO-%'");
        jdbc.update("delete from gx_yy_zd_sqlx where id like 'USRSSO-%'");
        jdbc.update("delete from gx_yy_jkgl where id like 'USRSSO-%'");
        jdbc.update("delete from gx_yy_xtjr where id like 'USRSSO-%'");
        jdbc.update("delete from gx_yy_jksx where id like 'USRSSO-%'");
        // (a Kunshan sign-in marks its person's ID number for a minute: kept, a second sign-in of his is refused)
        redisUtils.del("ucccpToken:USRSSO-L1", "WECHAT:ACCESS_TOKEN", "bolang:ssologin_320583199001013523");
    }

    @Test
    void aWeChatUserCompletesHisDetailsOnceThenSignsInByTheCodeOfHisConsent() {
        // The address handed back is WeChat's consent page with the app id.
        assertTrue(post("/estateplat/api/v2/openidModel/getWechatUrl", new JSONObject()).getString("data").contains("/wechat/connect/oauth2/authorize?appid="));
        // code(openid) asks this program's consent page for a fresh code; getOpenidByCode turns it
        // back into that openid.
        assertEquals("USRSSO-OPEN1", post("/estateplat/api/v2/openidModel/getOpenidByCode", code("USRSSO-OPEN1")).getJSONObject("data").getString("openId"));
        // not known yet: its nickname, to be completed
        JSONObject known = post("/estateplat/api/v2/openidModel/wechat/getwechatuser", new JSONObject().fluentPut("wechatCode", code("USRSSO-OPEN1").get("code")));
        // An openid with no user yet answers status "ready".
        assertEquals("ready", known.getJSONObject("data").getString("status"));
        // Before the user's details are completed, signing in by a code is refused with 0009.
        assertEquals("0009", head(post("/estateplat/api/v2/openidModel/wechatLogin", code("USRSSO-OPEN1"))));
        // The details wechatquicklogin takes to create the user for the openid: phone, real name
        // and ID number.
        JSONObject user = new JSONObject().fluentPut("openid", "USRSSO-OPEN1").fluentPut("lxdh", "13900000351").fluentPut("realName", "USRSSO微信")
                .fluentPut("userZjid", "320102199001013511");
        assertEquals("0000", head(post("/estateplat/api/v2/openidModel/wechatquicklogin", user)));
        JSONObject signedIn = post("/estateplat/api/v2/openidModel/wechatLogin", code("USRSSO-OPEN1"));
        // Once the user exists, a new code for the same openid signs him in and data is a JWT,
        // whose Base64URL-encoded JSON header starts with eyJ.
        assertEquals("0000", head(signedIn));
        assertTrue(signedIn.getString("data").startsWith("eyJ"));
        // a code is used once
        JSONObject once = code("USRSSO-OPEN1");
        // The first use only spends this code; its answer is not checked.
        post("/estateplat/api/v2/openidModel/wechatLogin", once);
        // Sent again, the spent code is refused with 0009, the same answer as for an unknown user.
        assertEquals("0009", head(post("/estateplat/api/v2/openidModel/wechatLogin", once)));
    }

    @Test
    void aWeChatScanOnTheWebIsPolledByItsState() {
        // The web scan carries a fresh code plus the page's state; getwechatuser binds that state
        // to the openid.
        JSONObject scan = code("USRSSO-OPEN2").fluentPut("state", "USRSSO-ST1");
        assertEquals("0000", head(post("/estateplat/api/v2/openidModel/web/getwechatuser", scan)));
        // Polling by the same state answers ready and the openid the code named.
        JSONObject polled = post("/estateplat/api/v2/openidModel/web/roundrobinresult", new JSONObject().fluentPut("state", "USRSSO-ST1"));
        assertEquals("ready", polled.getJSONObject("data").getString("status"));
        assertEquals("USRSSO-OPEN2", polled.getJSONObject("data").getString("openid"));
        // A state no scan has bound gives 110006.
        assertEquals("110006", head(post("/estateplat/api/v2/openidModel/web/roundrobinresult", new JSONObject().fluentPut("state", "USRSSO-ST9"))));
    }

    @Test
    void aUsersWeChatIsBoundByTheCodeOfHisConsent() {
        // The user to bind has no userCode yet; a successful bind writes the openid there.
        jdbc.update("insert into gx_yy_user (userGuid, userName, realName, isValid) values ('USRSSO-U1', 'usrsso1', 'USRSSO绑定', 1)");
        // bound for the signed-in user only: another user's token binds nothing
        String bind = "/estateplat/api/v2/openidModel/getOpenid?userId=USRSSO-U1&access_token=";
        // The access_token belongs to USRSSO-U2 while userId names USRSSO-U1, so nothing is
        // written; the response is ignored and only the column is read afterwards.
        rest.getForEntity(URI.create(bind + EstateplatCalls.token(jwtUtils, "USRSSO-U2", 2) + "&code=" + code("USRSSO-OPEN3").getString("code")), String.class);
        assertNull(jdbc.queryForObject("select userCode from gx_yy_user where userGuid = 'USRSSO-U1'", String.class));
        // With U1's own token and a fresh code, the openid USRSSO-OPEN3 is written to userCode.
        rest.getForEntity(URI.create(bind + EstateplatCalls.token(jwtUtils, "USRSSO-U1", 2) + "&code=" + code("USRSSO-OPEN3").getString("code")), String.class);
        assertEquals("USRSSO-OPEN3", jdbc.queryForObject("select userCode from gx_yy_user where userGuid = 'USRSSO-U1'", String.class));
        // The v1 endpoint redirects only to pages under base.url; this page is base.url + "/page".
        String page = AppConfig.getProperty("base.url") + "/page";
        ResponseEntity<String> v1 = rest.getForEntity(URI.create("/estateplat/api/v1/openidModel/getOpenid?url=" + page + "&code="
                + code("USRSSO-OPEN3").getString("code")), String.class);
        // The openid is appended as a query: base.url + "/page?openid=USRSSO-OPEN3".
        assertEquals(page + "?openid=USRSSO-OPEN3", v1.getHeaders().getLocation().toString());
        // a page of another site: the openid is not sent there
        assertNull(rest.getForEntity(URI.create("/estateplat/api/v1/openidModel/getOpenid?url=http://localhost/page&code="
                + code("USRSSO-OPEN3").getString("code")), String.class).getHeaders().getLocation());
    }

    // the app's access token fetched for the ask (none kept); the check's answer handed on: no face checked there
    @Test
    void aWeChatFaceChecksResultIsAskedWithTheAppsToken() {
        // The code fetches the app's access token for this ask and hands WeChat's answer back
        // inside data; errcode 84001 is what that ask returns for this verifyResult.
        JSONObject info = post("/estateplat/api/v2/openidModel/getFaceInfo", new JSONObject().fluentPut("verifyResult", "USRSSO-V1"));
        assertEquals("0000", head(info));
        assertEquals(84001, info.getJSONObject("data").getIntValue("errcode"));
        // Without verifyResult the call is refused with 0001.
        assertEquals("0001", head(post("/estateplat/api/v2/openidModel/getFaceInfo", new JSONObject())));
    }

    // from WeChat: to the H5 evaluation page with the case (Base64 twice), channel WST and the UCCP token of the signed-in
    // user's own account; no case, no token or another user's account: no page
    @Test
    void anEvaluationFromWeChatGoesToTheH5PageWithTheUsersToken() {
        // The UCCP token kept in Redis under ucccpToken: plus the login name, for 60 seconds; it
        // is the token appended to the evaluation page.
        redisUtils.set("ucccpToken:USRSSO-L1", "USRSSO-TK", 60);
        // onemapAccountid USRSSO-L1 ties the loginName below to USRSSO-U1, whose token alone may
        // use it.
        jdbc.update("insert into gx_yy_user (userGuid, userName, realName, isValid, onemapAccountid) values ('USRSSO-U1', 'usrsso1', 'USRSSO评价', 1, 'USRSSO-L1')");
        // data is JSON text; encode() percent-encodes its quotes, braces and Chinese characters in
        // the built URI.
        UriComponentsBuilder evaluate = UriComponentsBuilder.fromPath("/estateplat/api/v2/goodBadEvaluateModel/evaluateWx").queryParam("loginName", "USRSSO-L1")
                .queryParam("data", "{\"bjbh\":\"USRSSO-BJ1\",\"sqrmc\":\"USRSSO申请人\"}");
        // No access_token: no Location at all.
        assertNull(rest.getForEntity(evaluate.build().encode().toUri(), String.class).getHeaders().getLocation());
        // cloneBuilder adds U2's token to a copy, leaving evaluate itself without a token for the
        // next step; U2 does not own loginName USRSSO-L1, so no redirect.
        assertNull(rest.getForEntity(evaluate.cloneBuilder().queryParam("access_token", EstateplatCalls.token(jwtUtils, "USRSSO-U2", 2)).build().encode().toUri(),
                String.class).getHeaders().getLocation());
        // queryParam changes evaluate in place; this time the token is U1's.
        URI page = evaluate.queryParam("access_token", EstateplatCalls.token(jwtUtils, "USRSSO-U1", 2)).build().encode().toUri();
        ResponseEntity<String> answer = rest.getForEntity(page, String.class);
        assertEquals(302, answer.getStatusCodeValue());
        String location = answer.getHeaders().getLocation().toString();
        // The Location carries key and ends with token=USRSSO-TK, the Redis value seeded above.
        assertTrue(location.contains("/hcp/h5?key=") && location.endsWith("&token=USRSSO-TK"), location);
        String key = UriComponentsBuilder.fromUriString(location).build().getQueryParams().getFirst("key");
        // key holds the parameters Base64-encoded twice, so two decodings give text such as
        // evaluateChannel=WST&projNo=USRSSO-BJ1.
        String param = new String(Base64.getDecoder().decode(Base64.getDecoder().decode(key)), StandardCharsets.UTF_8);
        assertTrue(param.contains("evaluateChannel=WST&projNo=USRSSO-BJ1") && param.contains("applicantName=USRSSO申请人"), param);
        // Without the data parameter, even U1's own token gets no redirect.
        assertNull(rest.getForEntity(UriComponentsBuilder.fromPath("/estateplat/api/v2/goodBadEvaluateModel/evaluateWx").queryParam("loginName", "USRSSO-L1")
                .queryParam("access_token", EstateplatCalls.token(jwtUtils, "USRSSO-U1", 2)).build().encode().toUri(), String.class).getHeaders().getLocation());
    }

    @Test
    void aJiangsuUserSignsInByTheTokenOrTicketHisSignInThereGives() {
        // redirecturl answers with the province's login page, naming the app key and a RetUrl that
        // ends with this program's returnurl and the redirect given.
        URI page = rest.getForEntity(URI.create("/estateplat/api/v2/jszwfwModel/redirecturl?redirect=http://localhost/x"), String.class).getHeaders().getLocation();
        assertTrue(page.toString().contains("/jszwfw/login?appkey=estateplat-local&RetUrl=") && page.toString().endsWith("/returnurl?redirect=http://localhost/x"));
        // (its way back, olcommon.url, is read once a run: this test's own program's)
        String login = page.toString().replaceFirst("RetUrl=.*/estateplat/", "RetUrl=" + rest.getRootUri() + "/estateplat/");
        // The login page is asked with the person's percent-encoded name, card number, mobile and
        // uuid, and sends back to RetUrl with the value the program exchanges.
        URI back = signInThere(login + "&name=USRSSO%E8%8B%8F&cardid=320102199001013513&mobile=13900000353&uuid=USRSSO-JS1");
        // Following that address redirects and creates a user whose onemapId is the uuid.
        assertEquals(302, rest.getForEntity(back, String.class).getStatusCodeValue());
        assertEquals("USRSSO苏", jdbc.queryForObject("select realName from gx_yy_user where onemapId = 'USRSSO-JS1'", String.class));
        // Zhenjiang's: by the one-time ticket
        URI zj = signInThere(login.replace("returnurl", "zjreturnurl") + "&name=USRSSO%E9%95%87&cardid=320102199001013517&mobile=13900000357&uuid=USRSSO-JS2");
        // Zhenjiang's zjreturnurl takes a one-time ticket; following it creates exactly one user.
        assertEquals(302, rest.getForEntity(zj, String.class).getStatusCodeValue());
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_user where onemapId = 'USRSSO-JS2'", Integer.class));
        // The same ticket sent a second time is refused with 30003.
        assertEquals("30003", head(JSON.parseObject(rest.getForObject(zj, String.class))));
        // no token: the code's own refusal
        assertEquals("0005", head(JSON.parseObject(rest.getForObject(URI.create("/estateplat/api/v2/jszwfwModel/returnurl"), String.class))));
    }

    // Jiangsu's sign-on (JszwfwStandIn): the province's page with gbtrust's way back; this program's own token signs its
    // user in (a session); Zhenjiang's token, by the user-by-token address handed when it is the one set, signs its user
    // in (made here), an unknown token is refused (12003) and no token is the code's own refusal
    @Test
    void aJiangsuUserSignsInByThisProgramsOrZhenjiangsToken() {
        // gjycRedirectUrl sends to the same province login page as redirecturl.
        URI province = rest.getForEntity(URI.create("/estateplat/api/v2/jszwfwModel/gjycRedirectUrl?redirect=http://localhost/x"), String.class)
                .getHeaders().getLocation();
        assertTrue(province.toString().contains("/jszwfw/login?appkey=estateplat-local&RetUrl=") && province.toString().endsWith("returnurl?redirect=http://localhost/x"));
        // A role 1 user whose own JWT yzdddl is given below.
        jdbc.update("insert into gx_yy_user (userGuid, userName, realName, role) values ('USRSSO-U1', 'usrsso1', 'USRSSO Wang', 1)");
        // yzdddl reads the user from this program's JWT, opens a session and redirects to the user
        // index page.
        ResponseEntity<String> own = rest.getForEntity(URI.create("/estateplat/api/v2/jszwfwModel/yzdddl?accessToken="
                + EstateplatCalls.token(jwtUtils, "USRSSO-U1", 1)), String.class);
        assertTrue(own.getHeaders().getLocation().toString().endsWith("/page/v2.1/new_user_index"));
        // The session comes back as the user_session cookie.
        assertTrue(own.getHeaders().getFirst("Set-Cookie").startsWith("user_session="));
        // Signs in on the province page with a plain RetUrl only to read the token it appends
        // there.
        URI back = rest.getForEntity(URI.create("/jszwfw/login?appkey=estateplat-local&RetUrl=http://localhost/back&name=USRSSO%20Li"
                + "&cardid=320102199001013599&mobile=13900000399&uuid=USRSSO-JS1"), String.class).getHeaders().getLocation();
        // The regex keeps the value after token= up to the next &; for the query a=1&token=T&b=2
        // it gives T.
        String token = back.getQuery().replaceAll(".*token=([^&]*).*", "$1");
        // zjdddl is told where to fetch the user for a token; here that is this program's own
        // getUserinfoByToken path.
        String zj = "/estateplat/api/v2/jszwfwModel/zjdddl?getUserinfoByTokenUrl=" + rest.getRootUri() + "/jszwfw/getUserinfoByToken&accessToken=";
        // A token the province page issued signs its user in and sends on to the transit page.
        assertTrue(rest.getForEntity(URI.create(zj + token), String.class).getHeaders().getLocation().toString().contains("/page/v2.1/transit?"));
        assertEquals("USRSSO Li", jdbc.queryForObject("select realName from gx_yy_user where onemapId = 'USRSSO-JS1'", String.class));
        // A token the province never issued is refused with 12003.
        assertEquals("12003", head(JSON.parseObject(rest.getForObject(URI.create(zj + "USRSSO-none"), String.class))));
        // the user is asked of the interface set (zhenjiang.tyauth.getUserinfoByToken) only: another address is refused
        ResponseEntity<String> elsewhere = rest.getForEntity(URI.create(zj.replace("localhost", "127.0.0.1") + token), String.class);
        assertNull(elsewhere.getHeaders().getLocation());
        assertEquals("30003", head(JSON.parseObject(elsewhere.getBody())));
        // yzdddl without accessToken: 0005.
        assertEquals("0005", head(JSON.parseObject(rest.getForObject(URI.create("/estateplat/api/v2/jszwfwModel/yzdddl"), String.class))));
    }

    // a new user sent to the government service's registration page (redirectZcUrl, setting alashan.jszwfw.sso.zc) with
    // the page to go back to; none given: the program's own user page
    @Test
    void aNewUserIsSentToTheRegistrationWithThePageToGoBackTo() {
        String page = "/estateplat/api/v2/jszwfwModel/redirectZcUrl";
        // goto is the redirect passed in, after the app key.
        assertTrue(rest.getForEntity(URI.create(page + "?redirect=http://localhost/x"), String.class).getHeaders().getLocation().toString()
                .endsWith("/jszwfw/register?appkey=estateplat-local&goto=http://localhost/x"));
        // Without a redirect, goto falls back to the program's own user index under register on
        // the local port.
        assertTrue(rest.getForEntity(URI.create(page), String.class).getHeaders().getLocation().toString()
                .matches(".*/jszwfw/register\\?appkey=estateplat-local&goto=http://localhost:\\d+/register/page/v2.1/new_user_index"));
    }

    @Test
    void anAppUserSignsInByTheTicketOfTheGovernmentServicesApp() {
        URI back = signInThere("/jszwfw/login?appkey=estateplat-local&RetUrl=http://localhost/x&name=USRSSO%E5%BA%94&cardid=320102199001013572"
                + "&mobile=13900000372&uuid=USRSSO-SZ1");
        // Takes the ticket query parameter from the address the sign-in sent back.
        JSONObject ticket = new JSONObject().fluentPut("ticket", UriComponentsBuilder.fromUri(back).build().getQueryParams().getFirst("ticket"));
        // getSuZhouAppUser exchanges the ticket for the user and a JWT access_token.
        JSONObject signedIn = post("/estateplat/api/v2/loginModel/getSuZhouAppUser", ticket);
        assertEquals("0000", head(signedIn));
        assertTrue(signedIn.getJSONObject("data").getString("access_token").startsWith("eyJ"));
        assertEquals("USRSSO应", jdbc.queryForObject("select realName from gx_yy_user where onemapId = 'USRSSO-SZ1'", String.class));
        // The same ticket a second time: 30001.
        assertEquals("30001", head(post("/estateplat/api/v2/loginModel/getSuZhouAppUser", ticket)));
        // No ticket: 0001.
        assertEquals("0001", head(post("/estateplat/api/v2/loginModel/getSuZhouAppUser", new JSONObject())));
    }

    @Test
    void aHarbinUserSignsInByTheCodeOfHisSignInThereOrByTheEbcApp() {
        // Without a token, getuserbytoken answers 12001 and puts the authorization address in the
        // CONTEXTPATH response header.
        ResponseEntity<String> unknown = rest.postForEntity("/estateplat/api/v2/harbinZwfwModel/getuserbytoken",
                JSON.parseObject("{\"head\":{},\"data\":{\"redirectUrl\":\"http://localhost/x\"}}"), String.class);
        assertEquals("12001", head(JSON.parseObject(unknown.getBody())));
        String authorize = unknown.getHeaders().getFirst("CONTEXTPATH");
        // That address is the Harbin service's OAuth2 authorize page.
        assertTrue(authorize.contains("/harbinzwfw/am/oauth2/authorize?"));
        // the page the browser is sent to names the app, not its secret
        assertFalse(authorize.contains("client_secret"), authorize);
        // Everything from redirect_uri on is replaced by this program's getredirectcode with
        // type=3, then the person's id, name, card and mobile are appended for the sign-in page to
        // hand back.
        URI back = signInThere(authorize.replaceFirst("redirect_uri=.*", "redirect_uri=" + rest.getRootUri() + "/estateplat/api/v2/harbinZwfwModel/getredirectcode?type=3")
                + "&id=USRSSO-HRB1&userName=USRSSO%E5%93%88&userIdcard=230102199001013514&userMobile=13900000354");
        // type=3 ends on the my_archive page once the user is made.
        assertTrue(rest.getForEntity(back, String.class).getHeaders().getLocation().toString().endsWith("/page/v2.1/my_archive"));
        assertEquals("USRSSO哈", jdbc.queryForObject("select realName from gx_yy_user where onemapId = 'USRSSO-HRB1'", String.class));
        // The same code again: 0005.
        assertEquals("0005", head(JSON.parseObject(rest.getForObject(back, String.class))));
        // the EBC app: its signed codes and token, then a user's request code
        assertEquals("0000", head(post("/estateplat/api/v2/harbinModel/getEbcInitCode", new JSONObject())));
        assertEquals("0000", head(post("/estateplat/api/v2/harbinModel/getEbcAccessToken", new JSONObject())));
        // The EBC login page returns a requestCode for its user, which getEbcUserInfo exchanges
        // for an access token.
        String requestCode = JSON.parseObject(rest.getForObject(URI.create("/harbinzwfw/ebc/login?openId=USRSSO-EBC1&userName=USRSSO&iDcard=230102199001013516"
                + "&mobileNo=13900000356"), String.class)).getJSONObject("data").getString("requestCode");
        JSONObject ebc = post("/estateplat/api/v2/harbinModel/getEbcUserInfo", new JSONObject().fluentPut("requestCode", requestCode));
        assertEquals("0000", head(ebc));
        assertNotNull(ebc.getJSONObject("data").getString("access_token"));
        // A spent requestCode: 28004.
        assertEquals("28004", head(post("/estateplat/api/v2/harbinModel/getEbcUserInfo", new JSONObject().fluentPut("requestCode", requestCode))));
        // the hall's own sign-in: its numbers are checked
        assertEquals("0005", head(JSON.parseObject(rest.getForObject(URI.create("/estateplat/api/v2/harbinZwfwModel/szwzzsbLogin?userId=USRSSO-HRB2"
                + "&userMobile=1390000035A&userIdcard=230102199001013515&userName=USRSSO"), String.class))));
    }

    // a company's legal person signing in there for the first time is kept as a user of the personal role, as a person is
    @Test
    void aHarbinLegalPersonNewHereIsKeptWithThePersonalRole() {
        // The authorize address, got as in the previous test.
        String authorize = rest.postForEntity("/estateplat/api/v2/harbinZwfwModel/getuserbytoken",
                JSON.parseObject("{\"head\":{},\"data\":{\"redirectUrl\":\"http://localhost/x\"}}"), String.class).getHeaders().getFirst("CONTEXTPATH");
        // userType=2 with a company name and credit code and the legal person's details, whose
        // card and mobile equal the user's.
        URI back = signInThere(authorize.replaceFirst("redirect_uri=.*", "redirect_uri=" + rest.getRootUri() + "/estateplat/api/v2/harbinZwfwModel/getredirectcode?type=3")
                + "&id=USRSSO-HRB3&userName=USRSSO%E6%B3%95&userIdcard=230102199001013533&userMobile=13900000393&userType=2&enterpriseName=USRSSO%E5%85%AC%E5%8F%B8"
                + "&idcardNum=91230100USR0000003&legalName=USRSSO%E6%B3%95&legalIdcardNum=230102199001013533&legalMobile=13900000393");
        // The legal person's first sign-in ends on my_archive like a person's.
        assertTrue(rest.getForEntity(back, String.class).getHeaders().getLocation().toString().endsWith("/page/v2.1/my_archive"));
        // Joins the role relation to the user made for onemapId USRSSO-HRB3.
        assertEquals("2", jdbc.queryForObject("select r.roleId from gx_yy_user_role_rel r join gx_yy_user u on u.userGuid = r.userId"
                + " where u.onemapId = 'USRSSO-HRB3'", String.class));
    }

    @Test
    void aSignInsLastRedirectLandsOnThePortalsPageThatShowsWhatItWasHanded() {
        String authorize = rest.postForEntity("/estateplat/api/v2/harbinZwfwModel/getuserbytoken",
                JSON.parseObject("{\"head\":{},\"data\":{\"redirectUrl\":\"http://localhost/x\"}}"), String.class).getHeaders().getFirst("CONTEXTPATH");
        // type=0 instead of 3, and the authorize page is asked directly rather than through
        // signInThere.
        URI back = rest.getForEntity(URI.create(authorize.replaceFirst("redirect_uri=.*", "redirect_uri=" + rest.getRootUri()
                + "/estateplat/api/v2/harbinZwfwModel/getredirectcode?type=0") + "&id=USRSSO-HRB1&userName=USRSSO%E5%93%88"
                + "&userIdcard=230102199001013522&userMobile=13900000361"), String.class).getHeaders().getLocation();
        // Following the code's address redirects to the register transit page with the next
        // address in redirect.
        URI page = rest.getForEntity(back, String.class).getHeaders().getLocation();
        assertTrue(page.toString().contains("/register/page/v2.1/transit?redirect="), page.toString());
        // The Location's host may not be this program, so only its raw path and query are asked at
        // this program's root.
        ResponseEntity<String> shown = rest.getForEntity(rest.getRootUri() + page.getRawPath() + "?" + page.getRawQuery(), String.class);
        assertTrue(shown.getHeaders().getContentType().isCompatibleWith(MediaType.TEXT_HTML));
        // The page names its own path in an h1 and shows the redirect it was handed, here the new
        // user index.
        assertTrue(shown.getBody().contains("<h1>/page/v2.1/transit</h1>") && shown.getBody().contains("/register/page/v2.1/new_user_index"), shown.getBody());
        // the code's own check: a sign-in with no code goes nowhere
        assertNull(rest.getForEntity("/estateplat/api/v2/harbinZwfwModel/getredirectcode?type=0", String.class).getHeaders().getLocation());
    }

    /**
     * The Harbin administrator's account (harbin.admin.*, the admin's to set) is a user of this test's own, signed in for
     * a signed-in administrator (role 1) only: none without a token (28003), a person's is refused (2333); no account
     * set: the sign-in's own refusal (4444), no token.
     */
    @Test
    void theHarbinAdministratorIsSignedInByTheAccountSet() {
        // Administrator row (role 1) with the encrypted phone and MD5-signed password that
        // harbin.admin.* will name.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, lxDh, userPwd) values ('USRSSO-ADM', 1, 'usrssoadm', 'USRSSO管理员', 1, ?, ?)",
                AESEncrypterUtil.Encrypt("13900000359", Constants.AES_KEY), MD5.sign("Sso-pwd1", null, "UTF-8"));
        // Properties handed to AppConfig.setConfiguration; the phone is in clear text and the
        // password unhashed, unlike the row above.
        Properties account = new Properties();
        account.setProperty("harbin.admin.lxdh", "13900000359");
        account.setProperty("harbin.admin.password", "Sso-pwd1");
        String page = "/estateplat/api/v2/harbinModel/getAdminInfo";
        // Before the account is set, even a role 1 token gets 4444.
        assertEquals("4444", head(post(page + "?access_token=" + EstateplatCalls.token(jwtUtils, "USRSSO-U1", 1), new JSONObject())));
        // From here until finally, the account settings name USRSSO-ADM's phone and password.
        AppConfig.setConfiguration(account);
        try {
            // No access_token: 28003.
            assertEquals("28003", head(post(page, new JSONObject())));
            // A role 2 token: 2333.
            assertEquals("2333", head(post(page + "?access_token=" + EstateplatCalls.token(jwtUtils, "USRSSO-P1", 2), new JSONObject())));
            JSONObject admin = post(page + "?access_token=" + EstateplatCalls.token(jwtUtils, "USRSSO-U1", 1), new JSONObject());
            // A role 1 token: the administrator's user record comes back.
            assertEquals("USRSSO-ADM", admin.getJSONObject("data").getString("userGuid"));
        } finally {
            // Blanking both settings in finally puts later tests back in the no-account case,
            // whatever the asserts did.
            account.setProperty("harbin.admin.lxdh", "");
            account.setProperty("harbin.admin.password", "");
            AppConfig.setConfiguration(account);
        }
    }

    @Test
    void aKunshanUserSignsInByTheTokenOfHisSignInThere() {
        // The BoLang login page with RoleType 4, the account id and the person's name, mobile and
        // ID number, returning to this program's loginCallBack with a token.
        URI back = signInThere("/bolang/login?redirect_uri=" + rest.getRootUri() + "/estateplat/api/v2/ssoBoLangLoginModel/loginCallBack"
                + "&RoleType=4&accountId=USRSSO-BL-1&orgDlr=USRSSO%E5%8D%9A&orgDlrdh=13900000363&orgDlrzjh=320583199001013523");
        // A known token ends on the transit page.
        assertTrue(rest.getForEntity(back, String.class).getHeaders().getLocation().toString().contains("/page/v2.1/transit?redirect="));
        // The user is found under onemapId USRSSOBL1, the account id USRSSO-BL-1 without its
        // hyphens.
        assertEquals("USRSSO博", jdbc.queryForObject("select realName from gx_yy_user where onemapId = 'USRSSOBL1'", String.class));
        // an unknown token: back to the home page, no one signed in
        assertTrue(rest.getForEntity(URI.create("/estateplat/api/v2/ssoBoLangLoginModel/loginCallBack?token=USRSSO-T9"), String.class)
                .getHeaders().getLocation().toString().endsWith("/page/v2.1/new_user_index"));
    }

    @Test
    void aChangzhouAppUserScansToSignInOnTheComputer() {
        // The Changzhou app's login answers a userToken for the person.
        String userToken = JSON.parseObject(rest.getForObject(URI.create("/mycz/login?real_name=USRSSO%E5%B8%B8&id_number=320402199001013526"
                + "&mobile=13900000366"), String.class)).getJSONObject("data").getString("userToken");
        // The computer page's uuid plus the app's userToken: the scan redirects to
        // successdemo.html with code 0000.
        URI scanned = rest.getForEntity(URI.create("/estateplat/api/v2/myczapp/getusertoken?uuid=USRSSO-UUID1&userToken=" + userToken), String.class)
                .getHeaders().getLocation();
        assertTrue(scanned.toString().contains("successdemo.html?code=0000"));
        // The computer polls by its uuid: 0000 once the scan above bound it.
        assertEquals("0000", head(post("/estateplat/api/v2/myczapp/getloginresult", new JSONObject().fluentPut("uuid", "USRSSO-UUID1"))));
        // A uuid no scan bound: 110006.
        assertEquals("110006", head(post("/estateplat/api/v2/myczapp/getloginresult", new JSONObject().fluentPut("uuid", "USRSSO-UUID9"))));
        // getAccessToken turns the userToken into a JWT.
        assertTrue(post("/estateplat/api/v2/myczapp/getAccessToken", new JSONObject().fluentPut("userToken", userToken)).getString("data").startsWith("eyJ"));
        // An unknown userToken gives 1026.
        assertEquals("1026", head(post("/estateplat/api/v2/myczapp/getAccessToken", new JSONObject().fluentPut("userToken", "USRSSO-T9"))));
    }

    /** The app's mini program: a face check begun for its user (the check's sdkToken) and its result asked. */
    @Test
    void theMiniProgramBeginsAFaceCheckAndAsksItsResult() {
        String userToken = JSON.parseObject(rest.getForObject(URI.create("/mycz/login?real_name=USRSSO%E5%B8%B8&id_number=320402199001013526"
                + "&mobile=13900000366"), String.class)).getJSONObject("data").getString("userToken");
        // gexcxtVerifyTokenXcx starts a face check for the userToken and returns its sdkToken.
        JSONObject begun = post("/estateplat/api/v2/mycz/gexcxtVerifyTokenXcx", new JSONObject().fluentPut("userToken", userToken));
        assertEquals("0000", head(begun));
        // The result is asked with that sdkToken as verifyId.
        JSONObject result = post("/estateplat/api/v2/myczapp/queryFaceVerifyResultXcx", new JSONObject().fluentPut("userToken", userToken)
                .fluentPut("verifyId", begun.getJSONObject("data").getString("sdkToken")));
        // begun, not done: the platform answers not passed
        assertEquals("0000", head(result));
        // The platform's passed flag is "F".
        assertEquals("F", result.getJSONObject("data").getString("passed"));
        // No userToken: 0001.
        assertEquals("0001", head(post("/estateplat/api/v2/mycz/gexcxtVerifyTokenXcx", new JSONObject())));
        // A verifyId the platform never issued: 0056.
        assertEquals("0056", head(post("/estateplat/api/v2/myczapp/queryFaceVerifyResultXcx", new JSONObject().fluentPut("userToken", userToken)
                .fluentPut("verifyId", "USRSSO-V9"))));
    }

    // the Changzhou mini program's own checks before it asks the app: no userToken 0001 (/getAccessTokenMiniProgram), no
    // page uuid 0001 (/getUserInfoAndPreVerifyIdMiniProgram), a scan without them sent on with code=0005
    // (/getusertokenMiniProgram)
    @Test
    void theMiniProgramsCallsWithoutTheirTokensAreRefused() {
        // An empty head: none of these calls is signed in.
        JSONObject none = new JSONObject();
        assertEquals("0001", head(call("/estateplat/api/v2/myczapp/getAccessTokenMiniProgram", none, new JSONObject().fluentPut("uuid", "USRSSO-UUID1"))));
        assertEquals("0001", head(call("/estateplat/api/v2/myczapp/getUserInfoAndPreVerifyIdMiniProgram", none, new JSONObject().fluentPut("userToken", "USRSSO-T1"))));
        // The scan callback without userToken still redirects, carrying code=0005.
        String location = rest.getForEntity("/estateplat/api/v2/myczapp/getusertokenMiniProgram?uuid=USRSSO-UUID1", String.class).getHeaders().getLocation().toString();
        assertTrue(location.contains("/static/redirect/successdemo.html?code=0005"), location);
    }

    // a token the app's sign-in gave: the person created verified and signed in, found by his phone the next time;
    // a token whose signature does not check 0005; none 0001
    @Test
    void aHeiheAppUserSignsInByTheTokenOfHisSignInThere() {
        // heiheToken asks the Heihe login page for a token naming this person.
        String token = heiheToken("USRSSO黑河", "230102199001014219", "13900000421");
        JSONObject signedIn = post("/estateplat/api/v2/myHeiheAppModel/getUserInfoAndLogin", new JSONObject().fluentPut("token", token));
        assertEquals("0000", head(signedIn));
        // The JWT comes back in head.msg, not in data.
        assertTrue(signedIn.getJSONObject("head").getString("msg").startsWith("eyJ"));
        // Name and sfyz are joined to check both at once: USRSSO黑河/Y.
        assertEquals("USRSSO黑河/Y", signedIn.getJSONObject("data").getString("realName") + "/" + signedIn.getJSONObject("data").getString("sfyz"));
        String userGuid = signedIn.getJSONObject("data").getString("userGuid");
        // A second token for the same person, issued afresh.
        JSONObject again = post("/estateplat/api/v2/myHeiheAppModel/getUserInfoAndLogin", new JSONObject().fluentPut("token", heiheToken("USRSSO黑河", "230102199001014219", "13900000421")));
        // The second sign-in finds the same user instead of making another.
        assertEquals(userGuid, again.getJSONObject("data").getString("userGuid"));
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_user where realName = 'USRSSO黑河'", Integer.class));
        // The header segment of the first token joined by a dot to the payload segment of a token
        // naming another phone, with no signature segment; the program refuses it with 0005.
        String forged = token.substring(0, token.indexOf('.')) + "." + heiheToken("USRSSO黑河", "230102199001014219", "13900000422").split("\\.")[1];
        assertEquals("0005", head(post("/estateplat/api/v2/myHeiheAppModel/getUserInfoAndLogin", new JSONObject().fluentPut("token", forged))));
        // No token: 0001.
        assertEquals("0001", head(post("/estateplat/api/v2/myHeiheAppModel/getUserInfoAndLogin", new JSONObject())));
    }

    @Test
    void aQssUserSignsInByTheAuthcodeOfHisSignInThere() {
        // getSignature answers the app key and a 64-character signature.
        JSONObject signature = post("/estateplat/api/v2/hljSSOModel/getSignature", new JSONObject()).getJSONObject("data");
        assertEquals("estateplat-local", signature.getString("appkey"));
        assertEquals(64, signature.getString("signature").length());
        // The login page answers JSON whose custom.authcode is the code getUserLogin takes.
        String authcode = JSON.parseObject(rest.getForObject(URI.create("/hljqss/login?displayname=USRSSO-%E5%85%A8&cardid=230102199001013512&mobile=13900000352"),
                String.class)).getJSONObject("custom").getString("authcode");
        JSONObject signedIn = post("/estateplat/api/v2/hljSSOModel/getUserLogin", new JSONObject().fluentPut("authcode", authcode));
        assertEquals("0000", head(signedIn));
        // The real name comes from the displayname given to the login page.
        assertEquals("USRSSO-全", signedIn.getJSONObject("data").getString("realName"));
        // A spent authcode: 12001.
        assertEquals("12001", head(post("/estateplat/api/v2/hljSSOModel/getUserLogin", new JSONObject().fluentPut("authcode", authcode))));
    }

    @Test
    void anAppUserSignsInByTheCodeOfHisSignInThere() {
        // Suzhou's 苏周到
        String code = JSON.parseObject(rest.getForObject(URI.create("/gusu/login?name=USRSSO-%E8%8B%8F&idCard=320102199001013520&mobile=13900000360"),
                String.class)).getJSONObject("data").getString("code");
        // Suzhou's code exchanged for a JWT access_token inside data.
        assertTrue(post("/estateplat/api/v2/gusuSzd/getAccessToken", new JSONObject().fluentPut("code", code)).getJSONObject("data").getString("access_token").startsWith("eyJ"));
        // The second use of the same code reports 0056 inside data.code, not in the head.
        assertEquals("0056", post("/estateplat/api/v2/gusuSzd/getAccessToken", new JSONObject().fluentPut("code", code)).getJSONObject("data").getString("code"));
        // Yangzhou's 我的扬州: back to the page with the user, whose token is then asked for
        URI back = signInThere("/myyz/authorize?client_id=estateplat-local&redirect_uri=" + rest.getRootUri()
                + "/estateplat/api/v2/myyzappmodel/getauthcode?url=http://localhost/page&userName=USRSSO-YZ1&name=USRSSO-%E6%89%AC&mobile=13900000361&idcard=320102199001013521");
        // Following the way back ends on the page given as url, with the user's guid appended.
        String page = rest.getForEntity(back, String.class).getHeaders().getLocation().toString();
        // Everything after "userGuid=" (9 characters) is the guid, since it is the last parameter.
        String userGuid = page.substring(page.indexOf("userGuid=") + 9);
        assertEquals("USRSSO-扬", jdbc.queryForObject("select realName from gx_yy_user where userGuid = ?", String.class, userGuid));
        // getAccessToken by that guid returns a JWT.
        assertTrue(post("/estateplat/api/v2/myyzappmodel/getAccessToken", new JSONObject().fluentPut("userGuid", userGuid)).getString("data").startsWith("eyJ"));
        // The same way back again: 0005.
        assertEquals("0005", head(JSON.parseObject(rest.getForObject(back, String.class))));
    }

    @Test
    void aYanglingUserSignsInByTheCodeOfHisSignInThere() {
        // redirecturl sends to Yangling's login with the app's client_id.
        assertTrue(rest.getForEntity(URI.create("/estateplat/api/v2/yangLingZwfwModel/redirecturl?redirect=http://localhost/x"), String.class)
                .getHeaders().getLocation().toString().contains("/yangling/login?client_id=estateplat-local&redirect_uri="));
        // A login page whose redirect_uri is a plain address, read only for the code it appends.
        String page = "/yangling/login?client_id=estateplat-local&redirect_uri=http://localhost/cb&userName=USRSSO-%E6%9D%A8&certNo=610102199001013522"
                + "&contactMobile=13900000362";
        String code = UriComponentsBuilder.fromUri(signInThere(page)).build().getQueryParams().getFirst("code");
        // callBackUrl exchanges the code; the user's role comes back as person.
        JSONObject signedIn = post("/estateplat/api/v2/yangLingZwfwModel/callBackUrl", new JSONObject().fluentPut("code", code));
        assertEquals("person", signedIn.getJSONObject("data").getString("role"));
        // Exactly one user with that real name.
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_user where realName = 'USRSSO-杨'", Integer.class));
        // a code used once: no token for it, no one signed in
        JSONObject again = post("/estateplat/api/v2/yangLingZwfwModel/callBackUrl", new JSONObject().fluentPut("code", code));
        // A spent code still answers head 0000, but data has no role.
        assertEquals("0000", head(again));
        assertNull(again.getJSONObject("data").getString("role"));
        // the sign-out's: the app's token for the code
        code = UriComponentsBuilder.fromUri(signInThere(page)).build().getQueryParams().getFirst("code");
        // getLoginOutInfo answers the app's client_id for a fresh code.
        assertEquals("estateplat-local", post("/estateplat/api/v2/yangLingZwfwModel/getLoginOutInfo", new JSONObject().fluentPut("code", code))
                .getJSONObject("data").getString("client_id"));
    }

    // the library's licences of the signed-in user (getCertInfoXmidList): each file drawn as a PNG and kept as his
    // attachment, the same one answered again; the licences of his application's holders kept as its attachments
    // (getCertInfoList); no token 28003
    @Test
    void theLicencesOfTheLibraryAreKeptAsImages() throws IOException {
        // The person's ID number, used both as the licence owner and as the Heihe sign-in's
        // idNumber, so the user and the licence share it.
        String owner = "230102199001014227";
        // A one-page PDF named sfz.pdf.
        issueLicence(owner, "sfz.pdf");
        HttpHeaders json = new HttpHeaders();
        json.setContentType(MediaType.APPLICATION_JSON);
        // The sign-in is posted by hand, not through post, because its response headers carry the
        // session cookie needed below.
        String body = new JSONObject().fluentPut("head", new JSONObject()).fluentPut("data", new JSONObject().fluentPut("token",
                heiheToken("USRSSO证照", owner, "13900000427"))).toJSONString();
        ResponseEntity<String> signIn = rest.postForEntity("/estateplat/api/v2/myHeiheAppModel/getUserInfoAndLogin", new HttpEntity<>(body, json), String.class);
        JSONObject user = JSON.parseObject(signIn.getBody());
        String userGuid = user.getJSONObject("data").getString("userGuid");
        // Signed-in head: the JWT from head.msg, the guid and role 2.
        JSONObject head = new JSONObject().fluentPut("access_token", user.getJSONObject("head").getString("msg")).fluentPut("userGuid", userGuid)
                .fluentPut("role", 2);
        // getCertInfoXmidList lists the user's licences; attachname keeps the PDF's file name.
        JSONObject mine = JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/user/getCertInfoXmidList", head, new JSONObject()));
        assertEquals("sfz.pdf", mine.getJSONArray("data").getJSONObject(0).getString("attachname"), mine.toJSONString());
        // attachurl holds the attachment id, the fjid of gx_yy_fjxx.
        String fjid = mine.getJSONArray("data").getJSONObject(0).getString("attachurl");
        Map<String, Object> kept = jdbc.queryForMap("select xmid, fjmc, filepath from gx_yy_fjxx where fjid = ?", fjid);
        // The attachment is filed under the user's guid (xmid), its name's extension changed to
        // png: sfz.pdf becomes sfz.png.
        assertEquals(userGuid + "/sfz.png", kept.get("xmid") + "/" + kept.get("fjmc"));
        // filepath is relative to upload.path; ImageIO.read returns null for bytes it cannot read
        // as an image, so a non-null result shows an image was written.
        assertNotNull(ImageIO.read(new File(AppConfig.getProperty("upload.path") + "/" + kept.get("filepath"), "sfz.png")));
        // Asked again, the same attachment id comes back: no second copy.
        assertEquals(fjid, JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/user/getCertInfoXmidList", head, new JSONObject()))
                .getJSONArray("data").getJSONObject(0).getString("attachurl"));
        // the sign-in's session, which the holders' attachments are kept under
        String session = signIn.getHeaders().get(HttpHeaders.SET_COOKIE).stream().filter(c -> c.startsWith("user_session=")).findFirst().get();
        // Only the cookie's name=value, without its attributes, goes into the Cookie header.
        json.add(HttpHeaders.COOKIE, session.split(";")[0]);
        // One holder with the owner's ID number for application USRSSO-SQ1.
        String holders = new JSONObject().fluentPut("head", head).fluentPut("data", JSON.parseObject("{\"sqid\":\"USRSSO-SQ1\",\"qlrList\":[{\"qlrzjh\":\""
                + owner + "\",\"qlrlx\":\"1\"}]}")).toJSONString();
        assertEquals("0000", head(JSON.parseObject(rest.postForObject("/estateplat/api/v2/user/getCertInfoList", new HttpEntity<>(holders, json), String.class))));
        // The holder's copy is named sfz_1.png, apart from the user's sfz.png.
        assertEquals("sfz_1.png", jdbc.queryForObject("select fjmc from gx_yy_fjxx where sqid = 'USRSSO-SQ1'", String.class));
        // No token: 28003.
        assertEquals("28003", head(post("/estateplat/api/v2/user/getCertInfoList", new JSONObject())));
    }

    @Test
    void aZhijiayunUserSignsInByTheAppsCodeOnce() {
        // getSign answers appId and a 64-character signature.
        JSONObject sign = post("/estateplat/api/v2/zjyAppModel/getSign", new JSONObject()).getJSONObject("data");
        assertEquals("estateplat-local", sign.getString("appId"));
        assertEquals(64, sign.getString("signature").length());
        // login resolves the path against zjy.user.url; the Zhijiayun page returns the code for
        // the person.
        String code = login("/zjy-app/login?name=USRSSO%E6%99%BA&cardid=320102199001013581&mobile=13900000381&uuid=USRSSO-A1").getString("code");
        JSONObject signedIn = post("/estateplat/api/v2/zjyAppModel/zjyLogin", new JSONObject().fluentPut("code", code));
        assertEquals("0000", head(signedIn));
        // The JWT comes back in head.msg.
        assertTrue(signedIn.getJSONObject("head").getString("msg").startsWith("eyJ"));
        assertEquals("USRSSO智", signedIn.getJSONObject("data").getString("realName"));
        // The user made carries the login page's uuid as onemapId.
        assertEquals("USRSSO-A1", jdbc.queryForObject("select onemapId from gx_yy_user where userGuid = ?", String.class,
                signedIn.getJSONObject("data").getString("userGuid")));
        // a code is used once
        assertEquals("12003", head(post("/estateplat/api/v2/zjyAppModel/zjyLogin", new JSONObject().fluentPut("code", code))));
        // No code: 0001.
        assertEquals("0001", head(post("/estateplat/api/v2/zjyAppModel/zjyLogin", new JSONObject())));
    }

    @Test
    void aMylyUserSignsInByItsCodeAndReadsHisFaceCheck() {
        // Myly's login page is reached through the same zjy.user.url address.
        String code = login("/myly/login?name=USRSSO%E6%B7%84&cardid=320102199001013582&mobile=13900000382&uuid=USRSSO-M1").getString("code");
        JSONObject signedIn = post("/estateplat/api/v2/zzlyAppModel/zzlyLogin", new JSONObject().fluentPut("code", code));
        assertEquals("0000", head(signedIn));
        // Here the JWT is data itself.
        assertTrue(signedIn.getString("data").startsWith("eyJ"));
        // Exactly one user with that onemapId and real name.
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_user where onemapId = 'USRSSO-M1' and realName = 'USRSSO淄'", Integer.class));
        // A spent code: 12003.
        assertEquals("12003", head(post("/estateplat/api/v2/zzlyAppModel/zzlyLogin", new JSONObject().fluentPut("code", code))));
        // The face page with status=1 hands a bizno, the number checkFace takes.
        String bizno = login("/myly/face?status=1").getString("bizno");
        JSONObject face = post("/estateplat/api/v2/zzlyAppModel/checkFace", new JSONObject().fluentPut("bizno", bizno));
        assertEquals("0000", head(face));
        // The check's answer in data is "1".
        assertEquals("1", face.getString("data"));
    }

    // the apps' sign-ins (Zhijiayun's, zzly's login and face check, asked of their platforms' stand-ins): a code the
    // platform knows not, no person (12003), a face check it knows not, 0056; without the code or the number: 0001
    @Test
    void theAppsSignInsRefuseAnUnknownCode() {
        // postAsAdministrator signs in as USRSSO-U1 with role 1, so these answers come from each
        // call's own checks, not from a missing sign-in.
        assertEquals("12003", head(postAsAdministrator("/v2/zjyAppModel/zjyLogin", new JSONObject().fluentPut("code", "USRSSO-C1"))));
        assertEquals("12003", head(postAsAdministrator("/v2/zzlyAppModel/zzlyLogin", new JSONObject().fluentPut("code", "USRSSO-C1"))));
        // A bizno the platform never issued: 0056.
        assertEquals("0056", head(postAsAdministrator("/v2/zzlyAppModel/checkFace", new JSONObject().fluentPut("bizno", "USRSSO-B1"))));
        assertEquals("0001", head(postAsAdministrator("/v2/zzlyAppModel/zzlyLogin", new JSONObject())));
        assertEquals("0001", head(postAsAdministrator("/v2/zzlyAppModel/checkFace", new JSONObject())));
        // 我的常州's face check without the tokens, or the page's uuid: 0001
        assertEquals("0001", head(postAsAdministrator("/v2/myczapp/getPreVerifyId", new JSONObject().fluentPut("userToken", "USRSSO-T1"))));
        // Only userToken, no page uuid: 0001.
        assertEquals("0001", head(postAsAdministrator("/v2/myczapp/getUserInfoAndPreVerifyId", new JSONObject().fluentPut("userToken", "USRSSO-T1"))));
        // No data at all: 0001.
        assertEquals("0001", head(postAsAdministrator("/v2/myczapp/queryFaceVerifyResult", new JSONObject())));
    }

    @Test
    void aCertificationOfTheUsersNameAndNumberPassesOnlyOnceThePersonPassedIt() {
        // The ID number is stored encrypted; the certify page below must show it decrypted.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('USRSSO-P', 2, 'usrssop', 'USRSSO付', ?, 1)",
                AESEncrypterUtil.Encrypt("320102199001014310", Constants.AES_KEY));
        // A signed-in head for USRSSO-P with role 2.
        JSONObject started = call(FACE + "alipayUserCertify", EstateplatCalls.signedIn(jwtUtils, "USRSSO-P", 2), new JSONObject());
        assertEquals("0000", head(started));
        String certifyId = started.getJSONObject("data").getString("certifyId");
        String certifyUrl = started.getJSONObject("data").getString("certifyUrl");
        // certifyUrl is the configured gateway address followed by a query.
        assertTrue(certifyUrl.startsWith(AppConfig.getProperty("alipay.gateway.url") + "?"));
        // the certify page (signed by the program's key, checked by the stand-in) names the user's name and decrypted number
        String page = rest.getForObject(URI.create(certifyUrl), String.class);
        // The page names the user's real name and decrypted ID number.
        assertTrue(page.contains("USRSSO付 320102199001014310"), page);
        JSONObject query = new JSONObject().fluentPut("certifyId", certifyId);
        // Before the check passes: 110002.
        assertEquals("110002", head(call(FACE + "alipayUserCertifyResult", EstateplatCalls.signedIn(jwtUtils, "USRSSO-P", 2), query)));
        // passed=T at the gateway marks it passed and redirects back to the user index under
        // register.url.
        ResponseEntity<String> passed = rest.getForEntity(alipay("certify?certify_id=" + certifyId + "&passed=T"), String.class);
        assertEquals(AppConfig.getProperty("register.url") + "/page/v2.1/new_user_index", String.valueOf(passed.getHeaders().getLocation()));
        // Asked again: 0000.
        assertEquals("0000", head(call(FACE + "alipayUserCertifyResult", EstateplatCalls.signedIn(jwtUtils, "USRSSO-P", 2), query)));
        // a certification never started
        assertEquals("110002", head(call(FACE + "alipayUserCertifyResult", EstateplatCalls.signedIn(jwtUtils, "USRSSO-P", 2),
                new JSONObject().fluentPut("certifyId", "USRSSO-none"))));
    }

    @Test
    void theSignInPagesRedirectSignsThePersonInAndOpensTheHomePage() {
        // The absolute callback address on the local port, since the Alipay login page sends the
        // browser straight to it.
        String callBack = "http://localhost:" + port + FACE + "alipayAuthCallBack";
        // The Alipay login page with the person's name, card and mobile, redirecting to
        // redirect_uri.
        ResponseEntity<String> code = rest.getForEntity(alipay("login?name=USRSSO%E5%AE%9D&cardid=320102199001014329&mobile=13900000432&redirect_uri=" + callBack), String.class);
        URI back = code.getHeaders().getLocation();
        // The way back carries app_id and auth_code as query parameters.
        assertTrue(String.valueOf(back).startsWith(callBack + "?app_id=estateplat-local&auth_code="), String.valueOf(back));
        ResponseEntity<String> home = rest.getForEntity(back, String.class);
        // The callback exchanges the auth code, redirects to the user index and sets the
        // user_session cookie.
        assertEquals(AppConfig.getProperty("register.url") + "/page/v2.1/new_user_index", String.valueOf(home.getHeaders().getLocation()));
        assertTrue(String.valueOf(home.getHeaders().get("Set-Cookie")).contains("user_session"), String.valueOf(home.getHeaders()));
        // Exactly one user with that real name.
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_user where realName = 'USRSSO宝'", Integer.class));
        // no auth code: back to the sign-in page
        assertEquals(AppConfig.getProperty("register.url") + "/page/v2.1/login",
                String.valueOf(rest.getForEntity(FACE + "alipayAuthCallBack", String.class).getHeaders().getLocation()));
    }

    @Test
    void aMengsubanUserSignsInByTheCodeOfHisConsent() {
        // redirect answers the authorize address with the app id.
        String authorize = rest.getForEntity("/estateplat/api/v2/mengsubanModel/redirect", String.class).getHeaders().getLocation().toString();
        assertTrue(authorize.contains("/mengsuban/oauth/authorize?app_id=estateplat-local"), authorize);
        // The authorize page, asked at this program's root with the person's phone, name and ID
        // card, answers a way back.
        URI back = rest.getForEntity(URI.create(rest.getRootUri() + "/mengsuban/oauth/authorize?app_id=estateplat-local&mobile_phone=13900000372"
                + "&real_name=USRSSO%E8%92%99&id_card=150102199001011236"), String.class).getHeaders().getLocation();
        assertNotNull(back);
        ResponseEntity<String> signedIn = rest.getForEntity(back, String.class);
        assertEquals(302, signedIn.getStatusCodeValue());
        // The sign-in sets the user_session cookie.
        assertTrue(signedIn.getHeaders().getFirst("Set-Cookie").startsWith("user_session="));
        // The user made has sfyz "Y".
        assertEquals("Y", jdbc.queryForObject("select sfyz from gx_yy_user where realName = 'USRSSO蒙'", String.class));
        // the sign-in's last redirect: the WeChat pages' begin page (base.url), its stand-in showing the path it was sent.
        // The controller keeps the address in a static constant, made with the port known when the class first loaded (in
        // the suite, another program's or none), so the page is asked on this program by its path
        ResponseEntity<String> begin = rest.getForEntity(signedIn.getHeaders().getLocation().getRawPath(), String.class);
        // The page at that path names its own path in an h1.
        assertTrue(begin.getBody().contains("<h1>/estateplat-wechat-page/html/begin.html</h1>"), begin.getBody());
        // the code's own check: a callback with no code goes nowhere
        ResponseEntity<String> none = rest.getForEntity("/estateplat/api/v2/mengsubanModel/callback", String.class);
        // No code: the answer is not a redirect.
        assertFalse(none.getStatusCode().is3xxRedirection());
    }

    /**
     * The Mengsuban sign-in (userIntegrated): sent to its authorize step; an assertion that its SDK cannot read signs no one in
     * and goes back to the home page.
     */
    @Test
    void theMengsubanSignInSendsToItsServerAndSignsNoOneInWithoutItsUser() {
        ResponseEntity<String> sent = rest.getForEntity("/estateplat/api/v2/mengsubanModel/redirect", String.class);
        // redirect answers 302.
        assertEquals(HttpStatus.FOUND, sent.getStatusCode());
        assertTrue(sent.getHeaders().getLocation().toString().contains("/mengsuban/oauth/authorize?app_id=estateplat-local"), sent.toString());
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.TEXT_PLAIN);
        // A text/plain body whose assertion cannot be read.
        ResponseEntity<String> refused = rest.postForEntity("/estateplat/api/v2/mengsubanModel/callBackUrl",
                new HttpEntity<>("assertion=USRSSO-NOT-SIGNED&qtype=1", headers), String.class);
        // Still a 302, to the home page.
        assertEquals(HttpStatus.FOUND, refused.getStatusCode());
        // The home page is the user index.
        assertTrue(refused.getHeaders().getLocation().toString().endsWith("/page/v2.1/new_user_index"), refused.toString());
        // no assertion: back to the home page
        ResponseEntity<String> home = rest.postForEntity("/estateplat/api/v2/mengsubanModel/callBackUrl", new HttpEntity<>("qtype=1", headers), String.class);
        // No assertion: the same redirect home.
        assertEquals(HttpStatus.FOUND, home.getStatusCode());
        assertTrue(home.getHeaders().getLocation().toString().endsWith("/page/v2.1/new_user_index"), home.toString());
    }

    // sign-ins of other apps: a token's user put in a web session (/hebwechatlogin; no token 6666), and a person sent by
    // the Mengsuban app with phone, name and ID number (/mengsubanLogin: created verified and sent on with a session; known
    // by his ID number again, his new phone kept; a value missing: nowhere)
    @Test
    void otherAppsSignUsersIn() {
        // A person user signed in below by his JWT.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid) values ('USRSSO-P1', 2, 'usrsso_p1', 'USRSSO个人', 1)");
        // json sends head and data as one JSON body, through postForEntity so the Set-Cookie
        // header can be read.
        ResponseEntity<String> wechat = rest.postForEntity("/estateplat/api/v2/loginModel/hebwechatlogin", json(EstateplatCalls.signedIn(jwtUtils, "USRSSO-P1", 2), new JSONObject()), String.class);
        assertEquals("0000", head(JSON.parseObject(wechat.getBody())));
        // The cookie's value after "user_session=" is the session's Redis key.
        String session = wechat.getHeaders().getFirst(HttpHeaders.SET_COOKIE).split(";")[0].substring("user_session=".length());
        // The session value is turned into JSON text and back to read userGuid.
        assertEquals("USRSSO-P1", JSON.parseObject(JSON.toJSONString(redisUtils.get(session))).getString("userGuid"));
        // deleteData removes no session keys, so this one is deleted here.
        redisUtils.del(session);
        // No token: 6666.
        assertEquals("6666", head(call("/estateplat/api/v2/loginModel/hebwechatlogin", new JSONObject(), new JSONObject())));

        // %s takes the phone; %% yields a single %, so "%%E8" becomes "%E8" and the name stays
        // percent-encoded after String.format.
        String mengsuban = "/estateplat/api/v2/loginModel/mengsubanLogin?check_phone=%s&real_name=USRSSO%%E8%%90%%8C&id_card=320102199001016621"
                + "&redirect_url=http://localhost/register/page/usrsso.html";
        // URI.create keeps the percent-encoding exactly as written.
        ResponseEntity<String> sent = rest.getForEntity(java.net.URI.create(rest.getRootUri() + String.format(mengsuban, "13900006621")), String.class);
        // Status and Location joined: 302 to the redirect_url given.
        assertEquals("302 http://localhost/register/page/usrsso.html", sent.getStatusCodeValue() + " " + sent.getHeaders().getLocation());
        assertTrue(sent.getHeaders().getFirst(HttpHeaders.SET_COOKIE).startsWith("user_session="));
        // The user made has his phone as userName, sfyz Y and yzfs 3.
        assertEquals("13900006621,Y,3", jdbc.queryForObject("select concat(userName, ',', sfyz, ',', yzfs) from gx_yy_user where realName = 'USRSSO萌'", String.class));
        // The same ID card with a new phone still redirects.
        assertEquals(302, rest.getForEntity(java.net.URI.create(rest.getRootUri() + String.format(mengsuban, "13900006622")), String.class).getStatusCodeValue());
        // The user's lxDh now decrypts to the new phone.
        assertEquals("13900006622", AESEncrypterUtil.Decrypt(jdbc.queryForObject("select lxDh from gx_yy_user where realName = 'USRSSO萌'", String.class), Constants.AES_KEY));
        // With only check_phone there is no redirect: a plain 200.
        assertEquals(200, rest.getForEntity("/estateplat/api/v2/loginModel/mengsubanLogin?check_phone=13900006623", String.class).getStatusCodeValue());
    }

    // the platforms' user centres (UccpLoginStandIn): a user signed in by the token, the service ticket or the code his
    // sign-in there gives, made once; nothing given: 0007
    @Test
    void aPlatformUserSignsInByTheTokenTicketOrCodeHisSignInThereGives() {
        // The UCCP login page answers the token, serviceTicket and code of one sign-in together.
        JSONObject handed = JSON.parseObject(rest.getForObject(URI.create("/uccp-login/login?name=USRSSO%E4%BC%98&cardid=320102199001013571"
                + "&mobile=13900000371&uuid=USRSSO-UC1"), String.class));
        JSONObject token = new JSONObject().fluentPut("token", handed.getString("token"));
        // getUccpUser signs in by the token.
        JSONObject signedIn = post("/estateplat/api/v2/loginModel/getUccpUser", token);
        assertEquals("0000", head(signedIn));
        assertTrue(signedIn.getJSONObject("data").getString("access_token").startsWith("eyJ"));
        assertEquals("USRSSO优", jdbc.queryForObject("select realName from gx_yy_user where onemapId = 'USRSSO-UC1'", String.class));
        // Datong's by the token, Wuhan's by the service ticket, the new one by the code: the same user; a ticket or code once
        assertEquals("0000", head(post("/estateplat/api/v2/loginModel/getDtUccpUser", token)));
        // The service ticket, taken by getUcUser.
        JSONObject ticket = new JSONObject().fluentPut("serviceTicket", handed.getString("serviceTicket"));
        assertEquals("0000", head(post("/estateplat/api/v2/loginModel/getUcUser", ticket)));
        // A spent ticket: 12003.
        assertEquals("12003", head(post("/estateplat/api/v2/loginModel/getUcUser", ticket)));
        JSONObject code = new JSONObject().fluentPut("code", handed.getString("code"));
        // The code, taken by getNewUccpUser; a spent code also gives 12003.
        assertEquals("0000", head(post("/estateplat/api/v2/loginModel/getNewUccpUser", code)));
        assertEquals("12003", head(post("/estateplat/api/v2/loginModel/getNewUccpUser", code)));
        // All four sign-ins found the same user: one row for onemapId USRSSO-UC1.
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_user where onemapId = 'USRSSO-UC1'", Integer.class));
        // Nothing given: 0007.
        assertEquals("0007", head(post("/estateplat/api/v2/loginModel/getUccpUser", new JSONObject())));
    }

    @Test
    void aBureauUserSignsInByTheCodeOfTheBureausSignIn() {
        // Bureau user with encrypted phone and MD5-signed password; its role relation 3 is added
        // next.
        jdbc.update("insert into gx_yy_user (userGuid, userName, realName, isValid, lxDh, userPwd) values ('USRSSO-CZ1', 'usrssocz1', 'USRSSO常局', 1, ?, ?)",
                AESEncrypterUtil.Encrypt("13900000373", Constants.AES_KEY), MD5.sign("Sso-pwd1", null, "UTF-8"));
        jdbc.update("insert into gx_yy_user_role_rel (userRoleRelId, userId, roleId) values ('USRSSO-CZR1', 'USRSSO-CZ1', '3')");
        // The bureau's login page answers a code for the mobile.
        String code = JSON.parseObject(rest.getForObject(URI.create("/czzgj/login?mobile=13900000373"), String.class)).getString("code");
        // czSzzflogin takes the code and callbackBaseUrl.
        JSONObject signedIn = post("/estateplat/api/v2/loginModel/czSzzflogin", new JSONObject().fluentPut("code", code)
                .fluentPut("callbackBaseUrl", "http://localhost/cz"));
        assertEquals("0000", head(signedIn));
        // The code resolves to USRSSO-CZ1 by its phone.
        assertEquals("USRSSO-CZ1", signedIn.getJSONObject("data").getString("userGuid"));
        assertTrue(signedIn.getJSONObject("head").getString("msg").startsWith("eyJ"));
        // The same code again, and without callbackBaseUrl: 0001.
        assertEquals("0001", head(post("/estateplat/api/v2/loginModel/czSzzflogin", new JSONObject().fluentPut("code", code))));
        // a user made invalid here is not signed in (1014)
        jdbc.update("insert into gx_yy_user (userGuid, userName, realName, isValid, lxDh, userPwd) values ('USRSSO-CZ2', 'usrssocz2', 'USRSSO常局停', 0, ?, ?)",
                AESEncrypterUtil.Encrypt("13900000374", Constants.AES_KEY), MD5.sign("Sso-pwd1", null, "UTF-8"));
        // The invalid user gets the same role 3, so only isValid 0 sets the two cases apart.
        jdbc.update("insert into gx_yy_user_role_rel (userRoleRelId, userId, roleId) values ('USRSSO-CZR2', 'USRSSO-CZ2', '3')");
        String invalid = JSON.parseObject(rest.getForObject(URI.create("/czzgj/login?mobile=13900000374"), String.class)).getString("code");
        // An invalid user's code: 1014.
        assertEquals("1014", head(post("/estateplat/api/v2/loginModel/czSzzflogin", new JSONObject().fluentPut("code", invalid))));
    }

    @Test
    void anIdentityTicketIsCheckedAgainstAChallenge() {
        // The challenge is 32 characters long.
        String challenge = post("/estateplat/api/v2/login/geBase64StringYz", new JSONObject()).getString("data");
        assertEquals(32, challenge.length());
        // checkTicketYz with an identity ticket nobody issued.
        JSONObject checked = post("/estateplat/api/v2/login/checkTicketYz", new JSONObject().fluentPut("challenge", challenge)
                .fluentPut("identityTicket", "USRSSO-T1").fluentPut("lxdh", "13900000351"));
        // The check answers data "fail".
        assertEquals("fail", checked.getString("data"));
    }

    @Test
    void thePlatformsCustomerServicePageIsTheAddressSetAndNoneWhenUnset() {
        // getZnkfWebUrl answers the configured znkf.web.url.
        String url = post("/estateplat/api/v2/login/getZnkfWebUrl", new JSONObject()).getJSONObject("data").getString("url");
        // That address serves a page containing "customer service".
        assertTrue(rest.getForObject(URI.create(url), String.class).contains("customer service"));
        Properties page = new Properties();
        // A blank setting.
        page.setProperty("znkf.web.url", "");
        AppConfig.setConfiguration(page);
        try {
            // With no address set: 0056.
            assertEquals("0056", head(post("/estateplat/api/v2/login/getZnkfWebUrl", new JSONObject())));
        } finally {
            // Restores the address read above.
            page.setProperty("znkf.web.url", url);
            AppConfig.setConfiguration(page);
        }
    }

    // no CA platform configured (CALoginWay blank) 0004; with one, a request missing what that platform checks 0001
    @Test
    void theCaCheckAsksThePlatformConfiguredOnly() {
        // A CA name, phone and password.
        JSONObject ca = new JSONObject().fluentPut("ca", "USRSSO-CA").fluentPut("lxDh", "13900000424").fluentPut("userPwd", "x");
        assertEquals("0004", head(post("/estateplat/api/v2/caCertifyModel/checkAuth", ca)));
        // The shared settings map of the register page, changed in place; its old value is kept to
        // put back in finally.
        Map<String, Object> register = Singleton.getPageMapList().get("estateplat_register");
        Object way = register.get("CALoginWay");
        // With CALoginWay "2" the same request is refused with 0001.
        register.put("CALoginWay", "2");
        try {
            assertEquals("0001", head(post("/estateplat/api/v2/caCertifyModel/checkAuth", ca)));
        } finally {
            register.put("CALoginWay", way);
        }
    }

    @Test
    void aCompanySignsInByItsCertificateAndTheBureauNamesItsLegalPerson() throws Exception {
        // A company whose credit code is the businessCategory of CA_CERT, with its legal person's
        // name, card and phone.
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgTyxydm, orgFddbr, orgFddbrzjh, orgFddbrdh) values "
                + "('USRSSO-ORG1', 'USRSSO公司', '91320400USR0000001', 'USRSSO法人', '320402199001011234', '13900000381')");
        // caSignIn signs the preLogin digest with CA_KEY; with the company known the answer is
        // 12004.
        assertEquals("12004", caSignIn());
        // a company the bureau does not know
        jdbc.update("delete from gx_yy_organize where orgId = 'USRSSO-ORG1'");
        // Without the company row: 12003.
        assertEquals("12003", caSignIn());
    }

    // the certificate's sign-in: a random's digest given for the certificate (preLogin); a signature asked without it (no
    // session holding the random): 0005
    @Test
    void theCertificateSignInDigestsARandomAndNeedsItBeforeTheSignature() {
        // A signed-in person's head.
        JSONObject person = EstateplatCalls.signedIn(jwtUtils, "USRSSO-U1", 2);
        // preLogin with CERT.
        JSONObject answer = call("/estateplat/api/v2/caLoginModel/preLogin", person, JSON.parseObject("{\"cert\":\"" + CERT + "\"}"));
        assertEquals("0000", head(answer), answer.toJSONString());
        // dataHash is 40 lowercase hex characters.
        assertTrue(answer.getJSONObject("data").getString("dataHash").matches("[0-9a-f]{40}"));
        // loginByServer without the cookie preLogin set: 0005.
        assertEquals("0005", head(call("/estateplat/api/v2/caLoginModel/loginByServer", person, JSON.parseObject("{\"cert\":\"" + CERT + "\",\"sign\":\"AAAA\"}"))));
    }

    // an application's electronic payment slip (scdzjkd): an order of its holders' fees made at the one-card platform
    // (setting ykq.scdd.url, its token through the interface management) and kept, its number the fees' 缴款码; asked
    // again: no second order; no application: 2002; no 受理编号: 0001
    @Test
    void anApplicationsElectronicPaymentSlipIsMadeOnce() {
        // The application USRSSO-SL2 and its fee rows.
        insertFees();
        // The platform's token interface at /token.
        oneCardPlatform("ykq.token.key", "/token");
        // Ties the token interface entry to the handler named tokenDj3EventManagerImpl.
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('USRSSO-J-ykq.token.key', 'USRSSO-J-ykq.token.key', 'tokenDj3EventManagerImpl')");
        // The first call makes the order.
        assertEquals("0000", head(postAsAdministrator("/v2/ykqjfModel/scdzjkd", JSON.parseObject("{\"slbh\":\"USRSSO-SL2\"}"))));
        // The second call also answers 0000.
        assertEquals("0000", head(postAsAdministrator("/v2/ykqjfModel/scdzjkd", JSON.parseObject("{\"slbh\":\"USRSSO-SL2\"}"))));
        // queryForObject throws if more than one row matches, so this also shows the second call
        // made no second unpaid order for holder category 1.
        String ddbh = jdbc.queryForObject("select ddbh from wct_jy_ddxx where slbh = 'USRSSO-SL2' and sqid = 'USRSSO-SQ2' and qlrlb = '1' and jfzt = '0'", String.class);
        // The fee item's czjkm holds the order number.
        assertEquals(ddbh, jdbc.queryForObject("select czjkm from wct_jy_djxx where sfxxid = 'USRSSO-SF2'", String.class));
        // An unknown 受理编号: 2002.
        assertEquals("2002", head(postAsAdministrator("/v2/ykqjfModel/scdzjkd", JSON.parseObject("{\"slbh\":\"USRSSO-SL9\"}"))));
        // No slbh: 0001.
        assertEquals("0001", head(postAsAdministrator("/v2/ykqjfModel/scdzjkd", new JSONObject())));
    }

    // the payment identification code of an application's paid order asked of the one-card platform (cxJksbm, its
    // token through the interface management, /cxddxx): its orders unpaid, none; without the platform's token: 0014
    @Test
    void anApplicationsPaymentCodeIsAskedOfTheOneCardPlatform() {
        // Asked by the application's slbh and business number.
        JSONObject asked = JSON.parseObject("{\"slbh\":\"USRSSO-SL2\",\"ywxtslbh\":\"USRSSO-SL2\"}");
        // Before the token interface exists: 0014.
        assertEquals("0014", head(postAsAdministrator("/v2/ykqjfModel/cxJksbm", asked)));
        oneCardPlatform("ykq.token.key", "/token");
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('USRSSO-J-ykq.token.key', 'USRSSO-J-ykq.token.key', 'tokenDj3EventManagerImpl')");
        JSONObject none = postAsAdministrator("/v2/ykqjfModel/cxJksbm", asked);
        // Joined with a comma: "0000," means head 0000 with data an empty string; a null data
        // would read "0000,null".
        assertEquals("0000,", head(none) + "," + none.getString("data"));
    }

    /** An application USRSSO-SL2 (type USRSSO-LX1, its holder 张三) with the holders' fee record of 80 (USRSSO-SS1) and its fee item USRSSO-SF2. */
    private void insertFees() {
        // Type row with sfzh and sfdy "1".
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, sfzh, sfdy) values ('USRSSO-LX1', 'USRSSO-LX1', '转移登记', '1', '1')");
        // Application SL2/SQ2 whose ywxtslbh equals its slbh.
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, sqlx, ywxtslbh) values ('USRSSO-SL2', 'USRSSO-SQ2', 'USRSSO-LX1', 'USRSSO-SL2')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrlx) values ('USRSSO-Q2', 'USRSSO-SQ2', 'USRSSO-SL2', '张三', '1')");
        // Holder's record with sfrz "1".
        jdbc.update("insert into gx_yy_sqxx_hq (slbh, qlrid, sfrz) values ('USRSSO-SL2', 'USRSSO-Q2', '1')");
        // The fee record SS1 points to the application by nwslbh, holder category 1, unpaid.
        jdbc.update("insert into wct_jy_sfssxx (sfssxxid, xmid, qlrlb, nwslbh, jfzt) values ('USRSSO-SS1', 'USRSSO-XM1', '1', 'USRSSO-SL2', '0')");
        // Fee item SF2 under SS1, total 80, unpaid.
        jdbc.update("insert into wct_jy_djxx (sfxxid, sfssxxid, slbh, sqid, hj, qlrlb, qlrmc, jfzt) values ('USRSSO-SF2', 'USRSSO-SS1', 'USRSSO-SL2', 'USRSSO-SQ2', 80, '1', '张三', '0')");
        // One fee line of 80 under SF2.
        jdbc.update("insert into wct_jy_jfxx (jfxxid, sfxxid, slbh, sfje, jfzt, sfxmmc) values ('USRSSO-JF2', 'USRSSO-SF2', 'USRSSO-SL2', 80, '0', '登记费')");
        // The applicant under SS1.
        jdbc.update("insert into wct_jy_sqrxx (sqrid, sqrmc, zjh, qlrlb, sfssxxid) values ('USRSSO-R2', '张三', '320102199001010011', '1', 'USRSSO-SS1')");
    }

    /** The one-card platform (system ykq, this program's stand-in, with its account) and its interface at the path. */
    private void oneCardPlatform(String jkgjz, String path) {
        // The region code used for the system and interface rows.
        String region = Constants.register_dwdm;
        // The system row is inserted only once per test, however many interfaces are added.
        if (jdbc.queryForObject("select count(*) from gx_yy_xtjr where id = 'USRSSO-J'", Integer.class) == 0) {
            // xtdz points at /estateplat-ykq on this program's port; the system's key is 'host'.
            jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jryhmc, jryhmm) values ('USRSSO-J', ?, 'ykq', 'host', ?, 'USRSSO-YKQ', 'x')",
                    region, "http://localhost:" + port + "/estateplat-ykq");
        }
        // Interface id "USRSSO-J-" + key, such as USRSSO-J-ykq.token.key, with its address
        // "${host}" followed by the path; deleteData finds it by the USRSSO- prefix.
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'ykq')", "USRSSO-J-" + jkgjz, region, "${host}" + path, jkgjz);
    }

    /** A company's certificate (credit code 91320400USR0000001 as its businessCategory) and its key. */
    private static final String CA_CERT = "MIICPjCCAaegAwIBAgIUJyDBPQNOYz1EYL+WOvjiaKp1y0wwDQYJKoZIhvcNAQELBQAwMTESMBAGA1UEAwwJVVNS5YWs5Y+4MRsw"
            + "GQYDVQQPDBI5MTMyMDQwMFVTUjAwMDAwMDEwHhcNMjYxMjE5MTQxNDM3WhcNMzYxMjE2MTQxNDM3WjAxMRIwEAYDVQQDDAlVU1Llhazlj7gxGzAZ"
            + "BgNVBA8MEjkxMzIwNDAwVVNSMDAwMDAwMTCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAqU3rEmogjhwa6EZpnHaT4h+AeylUulDx6cUN6US4"
            + "rSy0I7/HmvB2TRv4ENYkzrxW5zQuKv7Eai39TI6ry9rPIJ+Q81ZtgGDnYH3lUuYgMRmlcEJRQ94TrEBK1nCjI608FWQQ0trBbod5DUKpuN/6Xl1U"
            + "YOcuS6EpjJoJQVSxZdcCAwEAAaNTMFEwHQYDVR0OBBYEFFTLRLLcoxrRxfH7q6HQ1ySqzECtMB8GA1UdIwQYMBaAFFTLRLLcoxrRxfH7q6HQ1ySq"
            + "zECtMA8GA1UdEwEB/wQFMAMBAf8wDQYJKoZIhvcNAQELBQADgYEAf5NNaLTPdTJmeSzRd9mKo/UEpTdFXJ6BtfjBMLRz02mO7menetef/MensWgE"
            + "UjnmQIfANi2+BdjJCqdHnuIb+PzMgprD/d/gtvzj/NiW4BUCiTlFzFxglL2/LOtPh/I5EcN/3S71wlz31Vog69P1GuopL0+oMZ9d7oXUwDVsC00=";
    /**
     * CA_CERT's private key, PKCS#8 in Base64, used by caSignIn.
     */
    private static final String CA_KEY = "MIICdaUJZJZXFkfbuuzW2c3NFVLYWTQPEaTaarWiXaFJRgINGQsN9jYgKE4kUvrJwOa5x+PjiMhuANbK9exFNcpCpC6rsEN/y8qd"
            + "dk0b+OEPVG82Rdx5Nle+lDwt/WaOj0izrzPsqLESlSFb19I10WEiPZNGgPSTQAFeK3qXHkDlfuNpVDAjIGSdkJ6UzR1Esigu+n6kIFYjTxmzEIhd"
            + "CUFUsMLQTzGBBSTStXO7ZUZ86CzV+3yRpZ3fbH174XdMrk+ZyRQU/jSurDQOvnmK4KH3eV4mMgbBSPe9vfbkIy9kl4PDEGuvVV4y6jtZ7YE78GQm"
            + "i55o68WmfqPMnc+0du9Ex9E/xuIq9Z3WRu+UC8Lh49+PYm5JjMCF+x7Y8Q/enfEnkXiz3nYlK3Y8DKCFGIXHHJRb1gnu4UQvmaIjxJ+RF4ISy6jp"
            + "f8UZS0AzS3cHLpIdxnqJUYMusIC8An98XuL6fyCmtjhvNlHFAl66bGGOKFTEfFYq3A6SCc5o28YpWivF800pWTmFEvXU/X4Y/rkwBs+nJoO5ZL62"
            + "58Gr9nQY6/XUZYwTckrmRom3t3PbfiSnXiYSuEPKBadorvmpWc1vob9yTr4aSC2WNtjnGLPKRddBdkvbRdHxgAQ3EKB1zdTHHysNAr6+mPVEzk/c"
            + "QqUNskbifDSCNRPknIQlA+t/lXxTj2XIPaLMTqI6Sr+qBS5Uif+ELZDqak6CXnUS0o+Nq/2LzrApniJpJPobDQind3W08E0PgUIWETIdCu7/mmOp"
            + "mWRvq7JSMyNrPnrKARUGXPAk0JHL95G/T8Sp43sK5iGy/o45v8BwwreDONpQGODf+ZGjKd8Gdi0=";

    /** A self-signed RSA certificate (CN=USR Test, businessCategory 91320100USR000001X) whose key the sign-in never gets. */
    private static final String CERT = "MIIDXTCCAkWgAwIBAgIUNyGCJqRVNydDkqoogI8e5TN0Qy8wDQYJKoZIhvcNAQELBQAwPjEbMBkGA1UEDwwSOTEzMjAxMDBVU1Iw"
            + "MDAwMDFYMQwwCgYDVQQKDANVU1IxETAPBgNVBAMMCFVTUiBUZXN0MB4XDTI2MTIxOTE0MTQzOFoXDTM2MTIxNjE0MTQzOFowPjEbMBkGA1UEDwwS"
            + "OTEzMjAxMDBVU1IwMDAwMDFYMQwwCgYDVQQKDANVU1IxETAPBgNVBAMMCFVTUiBUZXN0MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA"
            + "kBLayBeAa4nH21MiMfDZ1QuFN6VAAyL8Mdacw7rwaxff/WGK9p45+hcp9/VNBIbHRRfaA2i9bqI/xxeSQsjv8lmfgPukTWjD3cLw4JkvRb9JA6jY"
            + "EMbauczx7vf6xBXL9zH1twI0vdIK3we2+nIPHs6azZfq2SOFPHpdMI1L+PzeKaS9FGLgJBm9jEOlhrhn8Pe6wMLxXYgvzUDHpRGXkPQeibNkLliy"
            + "IyQcGL/qYwwoqhS3yyaWBW7fMRuZvYwKZYgB32DJlc+uVpIHv7sC/kF+Ga/xFI3Iedao1S1H3+RMPGkX2yinUtRaKqPGUMnokg1SbfN0DZ9p6b9z"
            + "NsKdUwIDAQABo1MwUTAdBgNVHQ4EFgQUm6QxJVKQ6axE17Mn9nPR37374QkwHwYDVR0jBBgwFoAUm6QxJVKQ6axE17Mn9nPR37374QkwDwYDVR0T"
            + "AQH/BAUwAwEB/zANBgkqhkiG9w0BAQsFAAOCAQEATlsXXuA4u4dn/wEddg259yd2Q15A3tJOKWEyZPaqi/8uZhyTkYqA+iKZ9/uVPBNEzM5mIY+k"
            + "/noMIFz29V1PBrrrTafSHsOxkKgmYvr6pgJOe93lDNDseeTYpXuy9dVufLqt8CvzPl6eKhKBj2+bkyk9DH8mprCOt/ekiWNE5wh7fIf5rsqc1lsP"
            + "i8N9mY8WqPdrokuuuFvmNhxz+0OKk57WGOcTtE/CLHCEBZr26admyhdStjpcr50vfR97ZpNv6fbLVKtqJ6Be9xa12pKyjDCGy6uv7YkjE1uxoWLI"
            + "aUO58gcNJt47OV6+6WVjarBYJQknqUbiSv18fuFWvf7wwg==";

    /** The random's digest asked, signed with the certificate's key (PKCS#1 over SHA-1's DigestInfo), the sign-in's code. */
    private String caSignIn() throws Exception {
        // preLogin answers dataHash in its body and the session holding the random in Set-Cookie.
        ResponseEntity<String> pre = rest.postForEntity("/estateplat/api/v2/caLoginModel/preLogin",
                JSON.parseObject("{\"head\":{},\"data\":{\"cert\":\"" + CA_CERT + "\"}}"), String.class);
        // The fixed hex prefix joined to the 40-hex-digit hash is parsed into bytes, giving the
        // SHA-1 DigestInfo the javadoc names.
        byte[] digest = HexFormat.of().parseHex("3021300906052b0e03021a05000414" + JSON.parseObject(pre.getBody()).getJSONObject("data").getString("dataHash"));
        // NONEwithRSA pads and signs the given bytes without hashing them again, so the result is
        // a PKCS#1 v1.5 signature over that DigestInfo.
        Signature rsa = Signature.getInstance("NONEwithRSA");
        rsa.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(CA_KEY))));
        rsa.update(digest);
        HttpHeaders headers = new HttpHeaders();
        // The preLogin session cookie, name=value only, so loginByServer finds the random it
        // digested.
        headers.add(HttpHeaders.COOKIE, pre.getHeaders().getFirst(HttpHeaders.SET_COOKIE).split(";")[0]);
        headers.setContentType(MediaType.APPLICATION_JSON);
        String body = new JSONObject().fluentPut("head", new JSONObject()).fluentPut("data", new JSONObject().fluentPut("cert", CA_CERT)
                .fluentPut("sign", Base64.getEncoder().encodeToString(rsa.sign()))).toJSONString();
        // Returns only the head code.
        return head(JSON.parseObject(rest.postForObject("/estateplat/api/v2/caLoginModel/loginByServer", new HttpEntity<>(body, headers), String.class)));
    }

    /** A licence of the owner, a one-page PDF of the name, issued in Zhangjiagang's e-licence library (its stand-in). */
    private void issueLicence(String owner, String name) throws IOException {
        // A one-page blank PDF built in memory with PDFBox.
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.save(pdf);
        }
        MultiValueMap<String, Object> licence = new LinkedMultiValueMap<>();
        licence.add("certownerno", owner);
        licence.add("certcatalogid", "9cdae4af-3796-4fab-9770-7a8d0ae257ec");
        licence.add("certname", "USRSSO居民身份证");
        // ByteArrayResource has no file name by default; overriding getFilename makes this part a
        // file upload under the given name.
        licence.add("file", new ByteArrayResource(pdf.toByteArray()) {
            @Override
            public String getFilename() {
                return name;
            }
        });
        HttpHeaders multipart = new HttpHeaders();
        multipart.setContentType(MediaType.MULTIPART_FORM_DATA);
        // The library answers custom.code 0 when it has issued the licence.
        assertEquals(0, JSON.parseObject(rest.postForObject("/zjg-dzzz/issue", new HttpEntity<>(licence, multipart), String.class))
                .getJSONObject("custom").getIntValue("code"));
    }

    /** The token that Heihe's app gives the person it signed in. */
    private String heiheToken(String name, String idNumber, String phone) {
        // encode() percent-encodes the Chinese name in the query.
        URI login = UriComponentsBuilder.fromPath("/heihe-auth/login").queryParam("username", name).queryParam("idNumber", idNumber)
                .queryParam("phone", phone).build().encode().toUri();
        // Posted with no body; the token is read from the answer.
        return JSON.parseObject(rest.postForObject(login, null, String.class)).getString("token");
    }

    /** The code the WeChat sign-in hands back for the user's consent ({code}). */
    private JSONObject code(String openid) {
        // The openid goes to the consent page, which redirects to redirect_uri with a new code on
        // every call.
        URI back = rest.getForEntity(URI.create("/wechat/connect/oauth2/authorize?appid=estateplat-local&redirect_uri=http://localhost/back&openid=" + openid),
                String.class).getHeaders().getLocation();
        return new JSONObject().fluentPut("code", UriComponentsBuilder.fromUri(back).build().getQueryParams().getFirst("code"));
    }

    /** Where the outside sign-in page sends the browser back to. */
    private URI signInThere(String page) {
        // Reads only the Location; the page is the failure message if there is none.
        URI back = rest.getForEntity(URI.create(page), String.class).getHeaders().getLocation();
        assertNotNull(back, page);
        return back;
    }

    /** The app platform's own page standing in for the person's sign-in (or face check) there, at the settings' address. */
    private JSONObject login(String page) {
        // A path starting with / replaces the whole path of zjy.user.url, keeping its scheme, host
        // and port.
        return JSON.parseObject(rest.getForObject(URI.create(AppConfig.getProperty("zjy.user.url")).resolve(page), String.class));
    }

    /** A page of Alipay's stand-in, at the settings' address. */
    private static URI alipay(String page) {
        // A relative page such as "certify?..." replaces the last segment of the gateway address's
        // path.
        return URI.create(AppConfig.getProperty("alipay.gateway.url")).resolve(page);
    }

    /**
     * A JSON string body with its content type, for calls whose response headers are needed.
     */
    private static HttpEntity<String> json(JSONObject head, Object data) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return new HttpEntity<>(new JSONObject().fluentPut("head", head).fluentPut("data", data).toJSONString(), headers);
    }

    /** Posts the data with an empty head. */
    private JSONObject post(String path, JSONObject data) {
        return call(path, new JSONObject(), data);
    }

    /**
     * Sends head and data through EstateplatCalls.post and parses the text answer.
     */
    private JSONObject call(String path, JSONObject head, JSONObject data) {
        return JSON.parseObject(EstateplatCalls.post(rest, path, head, data));
    }

    /** Posts the data at /estateplat/api with the head of the signed-in administrator USRSSO-U1. */
    private JSONObject postAsAdministrator(String path, JSONObject data) {
        return call("/estateplat/api" + path, EstateplatCalls.signedIn(jwtUtils, "USRSSO-U1", 1), data);
    }

    /**
     * An answer without a head object fails here with a NullPointerException.
     */
    private static String head(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }
}
