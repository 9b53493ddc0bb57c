package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.net.URI;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Alipay's certification and sign-in (issue 21, stop 43 alipay) through FaceIdcardLivedetectController, against Alipay's
 * stand-in in this program (AlipayStandIn, through Alipay's SDK): a certification started for the signed-in user's name
 * and ID number, its page, its result before and after the person's check; a person's sign-in by Alipay's auth code, as
 * JSON and as the sign-in page's redirect. The users are this test's own (ALIPAY-…, real names ALIPAY…).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatAlipayTest {

    private static final String FACE = "/estateplat/api/v2/faceIdcardLivedetectModel/";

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
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('ALIPAY-P', 2, 'alipayp', 'ALIPAY付', ?, 1),"
                + " ('ALIPAY-N', 2, 'alipayn', null, ?, 1)", AESEncrypterUtil.Encrypt("320102199001014310", Constants.AES_KEY),
                AESEncrypterUtil.Encrypt("320102199001014310", Constants.AES_KEY));
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_user_role_rel where userId in (select userGuid from gx_yy_user where realName like 'ALIPAY%' or userGuid like 'ALIPAY-%')");
        jdbc.update("delete from gx_yy_user where realName like 'ALIPAY%' or userGuid like 'ALIPAY-%'");
    }

    @Test
    void aCertificationOfTheUsersNameAndNumberPassesOnlyOnceThePersonPassedIt() {
        JSONObject started = post(FACE + "alipayUserCertify", EstateplatCalls.signedIn(jwtUtils, "ALIPAY-P", 2), new JSONObject());
        assertEquals("0000", head(started));
        String certifyId = started.getJSONObject("data").getString("certifyId");
        String certifyUrl = started.getJSONObject("data").getString("certifyUrl");
        assertTrue(certifyUrl.startsWith(AppConfig.getProperty("alipay.gateway.url") + "?"));
        // the certify page (signed by the program's key, checked by the stand-in) names the user's name and decrypted number
        String page = rest.getForObject(URI.create(certifyUrl), String.class);
        assertTrue(page.contains("ALIPAY付 320102199001014310"), page);
        JSONObject query = new JSONObject().fluentPut("certifyId", certifyId);
        assertEquals("110002", head(post(FACE + "alipayUserCertifyResult", EstateplatCalls.signedIn(jwtUtils, "ALIPAY-P", 2), query)));
        ResponseEntity<String> passed = rest.getForEntity(stand("certify?certify_id=" + certifyId + "&passed=T"), String.class);
        assertEquals(AppConfig.getProperty("register.url") + "/page/v2.1/new_user_index", String.valueOf(passed.getHeaders().getLocation()));
        assertEquals("0000", head(post(FACE + "alipayUserCertifyResult", EstateplatCalls.signedIn(jwtUtils, "ALIPAY-P", 2), query)));
        // a certification never started
        assertEquals("110002", head(post(FACE + "alipayUserCertifyResult", EstateplatCalls.signedIn(jwtUtils, "ALIPAY-P", 2),
                new JSONObject().fluentPut("certifyId", "ALIPAY-none"))));
    }

    @Test
    void aCertificationNeedsASignedInUserWithARealName() {
        assertEquals("28003", head(post(FACE + "alipayUserCertify", new JSONObject(), new JSONObject())));
        assertEquals("0007", head(post(FACE + "alipayUserCertify", EstateplatCalls.signedIn(jwtUtils, "ALIPAY-N", 2), new JSONObject())));
        assertEquals("0007", head(post(FACE + "alipayUserCertifyResult", EstateplatCalls.signedIn(jwtUtils, "ALIPAY-P", 2), new JSONObject())));
    }

    @Test
    void anAlipayPersonSignsInByTheAuthCodeOnce() {
        String authCode = JSON.parseObject(rest.getForObject(stand("login?name=ALIPAY%E6%94%AF&cardid=320102199001014329&mobile=13900000431&uuid=2088ALIPAY1"),
                String.class)).getString("auth_code");
        JSONObject signedIn = post(FACE + "alipay/getTokenByAuthCode", new JSONObject().fluentPut("origin", "1"), new JSONObject().fluentPut("authCode", authCode));
        assertEquals("0000", head(signedIn));
        assertTrue(signedIn.getJSONObject("data").getString("access_token").startsWith("eyJ"));
        assertEquals("ALIPAY支", signedIn.getJSONObject("data").getJSONObject("user").getString("realName"));
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_user where onemapId = '2088ALIPAY1' and realName = 'ALIPAY支'", Integer.class));
        // an auth code is used once; none is asked for nothing
        assertEquals("12003", head(post(FACE + "alipay/getTokenByAuthCode", new JSONObject(), new JSONObject().fluentPut("authCode", authCode))));
        assertEquals("0001", head(post(FACE + "alipay/getTokenByAuthCode", new JSONObject(), new JSONObject())));
    }

    @Test
    void theSignInPagesRedirectSignsThePersonInAndOpensTheHomePage() {
        String callBack = "http://localhost:" + port + FACE + "alipayAuthCallBack";
        ResponseEntity<String> code = rest.getForEntity(stand("login?name=ALIPAY%E5%AE%9D&cardid=320102199001014329&mobile=13900000432&redirect_uri=" + callBack), String.class);
        URI back = code.getHeaders().getLocation();
        assertTrue(String.valueOf(back).startsWith(callBack + "?app_id=estateplat-local&auth_code="), String.valueOf(back));
        ResponseEntity<String> home = rest.getForEntity(back, String.class);
        assertEquals(AppConfig.getProperty("register.url") + "/page/v2.1/new_user_index", String.valueOf(home.getHeaders().getLocation()));
        assertTrue(String.valueOf(home.getHeaders().get("Set-Cookie")).contains("user_session"), String.valueOf(home.getHeaders()));
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_user where realName = 'ALIPAY宝'", Integer.class));
        // no auth code: back to the sign-in page
        assertEquals(AppConfig.getProperty("register.url") + "/page/v2.1/login",
                String.valueOf(rest.getForEntity(FACE + "alipayAuthCallBack", String.class).getHeaders().getLocation()));
    }

    // Alipay's notice of a face check done (alipayCallBack) is taken: 0000
    @Test
    void alipaysNoticeOfAFaceCheckIsTaken() {
        assertEquals("0000", head(post(FACE + "alipayCallBack", new JSONObject(), new JSONObject().fluentPut("certify_id", "ALIPAY-C1"))));
    }

    /** The stand-in's page of the settings' address (in a suite of several test contexts, possibly another program's). */
    private static URI stand(String page) {
        return URI.create(AppConfig.getProperty("alipay.gateway.url")).resolve(page);
    }

    private JSONObject post(String path, JSONObject head, JSONObject data) {
        return JSON.parseObject(EstateplatCalls.post(rest, path, head, data));
    }

    private static String head(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }
}
