package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.service.singleton.Singleton;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * Issues 21/22, stop 42 (sso2): the remaining outside sign-ins and face checks, each at its stand-in in this program: the
 * 我的黑河 app's sign-in (HeiheAppController, tokens of HeiheAuthStandIn checked by the SDK's TokenValidator), the UCCP
 * face check (FaceIdcardLivedetectController uccp/*, UccpFaceStandIn), WeChat's city service face check result
 * (OpenidController getFaceInfo, WeChatStandIn), the
 * evaluation's page from WeChat (GoodBadEvaluateController evaluateWx) and the CA check's choice of platform
 * (CaQyLoginController checkAuth), a user's licences of Zhangjiagang's e-licence library (UserCertController, ZjgDzzzStandIn).
 * The program listens on a free port of its own (server.port), as some of the
 * settings that name the stand-ins are read when their classes load. Users: real names SSO2…, deleted before and after.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class EstateplatSso2Test {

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
    private RedisUtils redisUtils;

    @BeforeEach
    @AfterEach
    void deleteData() {
        String users = "(select userGuid from gx_yy_user where realName like 'SSO2%')";
        jdbc.update("delete from gx_yy_fjxm where sqid like 'SSO2-%' or xmid in (select fjid from gx_yy_fjxx where xmid in " + users + ")");
        jdbc.update("delete from gx_yy_fjxx where sqid like 'SSO2-%' or xmid in " + users);
        jdbc.update("delete from gx_yy_user_role_rel where userId in " + users);
        jdbc.update("delete from gx_yy_user where realName like 'SSO2%'");
        redisUtils.del("ucccpToken:SSO2-L1", "WECHAT:ACCESS_TOKEN");
    }

    // a token the app's sign-in gave: the person created verified and signed in, found by his phone the next time;
    // a token whose signature does not check 0005; none 0001
    @Test
    void aHeiheAppUserSignsInByTheTokenOfHisSignInThere() {
        String token = heiheToken("SSO2黑河", "230102199001014219", "13900000421");
        JSONObject signedIn = post("/estateplat/api/v2/myHeiheAppModel/getUserInfoAndLogin", new JSONObject().fluentPut("token", token));
        assertEquals("0000", head(signedIn));
        assertTrue(signedIn.getJSONObject("head").getString("msg").startsWith("eyJ"));
        assertEquals("SSO2黑河/Y", signedIn.getJSONObject("data").getString("realName") + "/" + signedIn.getJSONObject("data").getString("sfyz"));
        String userGuid = signedIn.getJSONObject("data").getString("userGuid");
        JSONObject again = post("/estateplat/api/v2/myHeiheAppModel/getUserInfoAndLogin", new JSONObject().fluentPut("token", heiheToken("SSO2黑河", "230102199001014219", "13900000421")));
        assertEquals(userGuid, again.getJSONObject("data").getString("userGuid"));
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_user where realName = 'SSO2黑河'", Integer.class));
        String forged = token.substring(0, token.indexOf('.')) + "." + heiheToken("SSO2黑河", "230102199001014219", "13900000422").split("\\.")[1];
        assertEquals("0005", head(post("/estateplat/api/v2/myHeiheAppModel/getUserInfoAndLogin", new JSONObject().fluentPut("token", forged))));
        assertEquals("0001", head(post("/estateplat/api/v2/myHeiheAppModel/getUserInfoAndLogin", new JSONObject())));
    }

    // the face token of the user's token; its result not passed (flag false); a token the check never made 1002;
    // missing values 0001
    @Test
    void theUccpFaceCheckGivesATokenAndItsResult() {
        JSONObject faceToken = post("/estateplat/api/v2/faceIdcardLivedetectModel/uccp/getFaceToken",
                new JSONObject().fluentPut("token", "SSO2-T1").fluentPut("isApp", "false"));
        assertEquals("0000", head(faceToken));
        String accessToken = faceToken.getJSONObject("data").getString("faceToken");
        JSONObject result = post("/estateplat/api/v2/faceIdcardLivedetectModel/uccp/getFaceResult", new JSONObject().fluentPut("accessToken", accessToken));
        assertEquals("0000", head(result));
        assertFalse(result.getJSONObject("data").getBoolean("flag"));
        assertEquals("1002", head(post("/estateplat/api/v2/faceIdcardLivedetectModel/uccp/getFaceResult", new JSONObject().fluentPut("accessToken", "SSO2-A9"))));
        assertEquals("0001", head(post("/estateplat/api/v2/faceIdcardLivedetectModel/uccp/getFaceToken", new JSONObject().fluentPut("token", "SSO2-T1"))));
    }

    // the app's access token fetched for the ask (none kept); the check's answer handed on: no face checked there
    @Test
    void aWeChatFaceChecksResultIsAskedWithTheAppsToken() {
        JSONObject info = post("/estateplat/api/v2/openidModel/getFaceInfo", new JSONObject().fluentPut("verifyResult", "SSO2-V1"));
        assertEquals("0000", head(info));
        assertEquals(84001, info.getJSONObject("data").getIntValue("errcode"));
        assertEquals("0001", head(post("/estateplat/api/v2/openidModel/getFaceInfo", new JSONObject())));
    }

    // from WeChat: to the H5 evaluation page with the case (Base64 twice), channel WST and the user's UCCP token; no case: no page
    @Test
    void anEvaluationFromWeChatGoesToTheH5PageWithTheUsersToken() {
        redisUtils.set("ucccpToken:SSO2-L1", "SSO2-TK", 60);
        URI page = UriComponentsBuilder.fromPath("/estateplat/api/v2/goodBadEvaluateModel/evaluateWx").queryParam("loginName", "SSO2-L1")
                .queryParam("data", "{\"bjbh\":\"SSO2-BJ1\",\"sqrmc\":\"SSO2申请人\"}").build().encode().toUri();
        ResponseEntity<String> answer = rest.getForEntity(page, String.class);
        assertEquals(302, answer.getStatusCodeValue());
        String location = answer.getHeaders().getLocation().toString();
        assertTrue(location.contains("/hcp/h5?key=") && location.endsWith("&token=SSO2-TK"), location);
        String key = UriComponentsBuilder.fromUriString(location).build().getQueryParams().getFirst("key");
        String param = new String(Base64.getDecoder().decode(Base64.getDecoder().decode(key)), StandardCharsets.UTF_8);
        assertTrue(param.contains("evaluateChannel=WST&projNo=SSO2-BJ1") && param.contains("applicantName=SSO2申请人"), param);
        assertNull(rest.getForEntity(UriComponentsBuilder.fromPath("/estateplat/api/v2/goodBadEvaluateModel/evaluateWx")
                .queryParam("loginName", "SSO2-L1").build().toUri(), String.class).getHeaders().getLocation());
    }

    // no CA platform configured (CALoginWay blank) 0004; with one, a request missing what that platform checks 0001
    @Test
    void theCaCheckAsksThePlatformConfiguredOnly() {
        JSONObject ca = new JSONObject().fluentPut("ca", "SSO2-CA").fluentPut("lxDh", "13900000424").fluentPut("userPwd", "x");
        assertEquals("0004", head(post("/estateplat/api/v2/caCertifyModel/checkAuth", ca)));
        Map<String, Object> register = Singleton.getPageMapList().get("estateplat_register");
        Object way = register.get("CALoginWay");
        register.put("CALoginWay", "2");
        try {
            assertEquals("0001", head(post("/estateplat/api/v2/caCertifyModel/checkAuth", ca)));
        } finally {
            register.put("CALoginWay", way);
        }
    }

    // the library's licences of the signed-in user (getCertInfoXmidList): each file drawn as a PNG and kept as his
    // attachment, the same one answered again; the licences of his application's holders kept as its attachments
    // (getCertInfoList); no token 28003
    @Test
    void theLicencesOfTheLibraryAreKeptAsImages() throws IOException {
        String owner = "230102199001014227";
        issueLicence(owner, "sfz.pdf");
        HttpHeaders json = new HttpHeaders();
        json.setContentType(MediaType.APPLICATION_JSON);
        String body = new JSONObject().fluentPut("head", new JSONObject()).fluentPut("data", new JSONObject().fluentPut("token",
                heiheToken("SSO2证照", owner, "13900000427"))).toJSONString();
        ResponseEntity<String> signIn = rest.postForEntity("/estateplat/api/v2/myHeiheAppModel/getUserInfoAndLogin", new HttpEntity<>(body, json), String.class);
        JSONObject user = JSON.parseObject(signIn.getBody());
        String userGuid = user.getJSONObject("data").getString("userGuid");
        JSONObject head = new JSONObject().fluentPut("access_token", user.getJSONObject("head").getString("msg")).fluentPut("userGuid", userGuid)
                .fluentPut("role", 2);
        JSONObject mine = JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/user/getCertInfoXmidList", head, new JSONObject()));
        assertEquals("sfz.pdf", mine.getJSONArray("data").getJSONObject(0).getString("attachname"), mine.toJSONString());
        String fjid = mine.getJSONArray("data").getJSONObject(0).getString("attachurl");
        Map<String, Object> kept = jdbc.queryForMap("select xmid, fjmc, filepath from gx_yy_fjxx where fjid = ?", fjid);
        assertEquals(userGuid + "/sfz.png", kept.get("xmid") + "/" + kept.get("fjmc"));
        assertNotNull(ImageIO.read(new File(AppConfig.getProperty("upload.path") + "/" + kept.get("filepath"), "sfz.png")));
        assertEquals(fjid, JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/user/getCertInfoXmidList", head, new JSONObject()))
                .getJSONArray("data").getJSONObject(0).getString("attachurl"));
        // the sign-in's session, which the holders' attachments are kept under
        String session = signIn.getHeaders().get(HttpHeaders.SET_COOKIE).stream().filter(c -> c.startsWith("user_session=")).findFirst().get();
        json.add(HttpHeaders.COOKIE, session.split(";")[0]);
        String holders = new JSONObject().fluentPut("head", head).fluentPut("data", JSON.parseObject("{\"sqid\":\"SSO2-SQ1\",\"qlrList\":[{\"qlrzjh\":\""
                + owner + "\",\"qlrlx\":\"1\"}]}")).toJSONString();
        assertEquals("0000", head(JSON.parseObject(rest.postForObject("/estateplat/api/v2/user/getCertInfoList", new HttpEntity<>(holders, json), String.class))));
        assertEquals("sfz_1.png", jdbc.queryForObject("select fjmc from gx_yy_fjxx where sqid = 'SSO2-SQ1'", String.class));
        assertEquals("28003", head(post("/estateplat/api/v2/user/getCertInfoList", new JSONObject())));
    }

    private void issueLicence(String owner, String name) throws IOException {
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.save(pdf);
        }
        MultiValueMap<String, Object> licence = new LinkedMultiValueMap<>();
        licence.add("certownerno", owner);
        licence.add("certcatalogid", "9cdae4af-3796-4fab-9770-7a8d0ae257ec");
        licence.add("certname", "SSO2居民身份证");
        licence.add("file", new ByteArrayResource(pdf.toByteArray()) {
            @Override
            public String getFilename() {
                return name;
            }
        });
        HttpHeaders multipart = new HttpHeaders();
        multipart.setContentType(MediaType.MULTIPART_FORM_DATA);
        assertEquals(0, JSON.parseObject(rest.postForObject("/zjg-dzzz/issue", new HttpEntity<>(licence, multipart), String.class))
                .getJSONObject("custom").getIntValue("code"));
    }

    private String heiheToken(String name, String idNumber, String phone) {
        URI login = UriComponentsBuilder.fromPath("/heihe-auth/login").queryParam("username", name).queryParam("idNumber", idNumber)
                .queryParam("phone", phone).build().encode().toUri();
        return JSON.parseObject(rest.postForObject(login, null, String.class)).getString("token");
    }

    private JSONObject post(String path, JSONObject data) {
        return JSON.parseObject(EstateplatCalls.post(rest, path, new JSONObject(), data));
    }

    private static String head(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }
}
