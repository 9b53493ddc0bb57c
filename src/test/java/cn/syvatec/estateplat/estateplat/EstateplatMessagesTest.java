package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.service.sms.GxYyWdxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.MD5;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 003_estateplat's WeChat, SMS and message services (issues 20-22, i1), through the started program at /estateplat/api:
 * the verification codes (YzmModelServiceImpl), the WeChat module's maps, floor plans and certificates asked of the
 * registration system (WxModelServiceImpl; the system here a server of the test's own, as the interfaces of gx_yy_jkgl
 * name it), the users' inbox messages (GxYyWdxxServiceImpl).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatMessagesTest {

    private static final byte[] PICTURE = "\u0089PNG-I1T".getBytes(StandardCharsets.ISO_8859_1);

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private RedisUtils redisUtils;

    @Autowired
    private JwtUtils jwtUtils;

    @Autowired
    private GxYyWdxxService gxYyWdxxService;

    private HttpServer registration;

    /** The registration system: a picture for the maps and plans, the certificate asked for. */
    @BeforeEach
    void startTheRegistrationSystem() throws Exception {
        registration = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        registration.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Object answer = path.equals("/zs") ? JSON.parseObject(request).getJSONObject("data")
                    : path.equals("/jhj") ? JSON.parseArray("[{\"bsdt\":\"I1T大厅\"},{\"bsdt\":\"I1T其他\"}]")
                    : Base64.getEncoder().encodeToString(PICTURE);
            byte[] body = JSON.toJSONString(JSON.parseObject("{\"head\":{\"statusCode\":\"0000\"}}").fluentPut("data", answer)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        registration.start();
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('I1T-X', ?, 'I1TXT', 'host', ?)",
                Constants.register_dwdm, "http://localhost:" + registration.getAddress().getPort());
        String[][] interfaces = {{"I1T-1", "/hst", "wwsq.query.hstxx.url"}, {"I1T-2", "/zdt", "wwsq.query.zdt.url"}, {"I1T-3", "/zs", "wwsq.query.queryBdcqz.url"},
            {"I1T-4", "/jhj", "hlw.cc.jhj.url"}};
        for (String[] row : interfaces) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'I1TXT')", row[0], Constants.register_dwdm, "${host}" + row[1], row[2]);
        }
    }

    @AfterEach
    void stopTheRegistrationSystem() {
        registration.stop(0);
        jdbc.update("delete from gx_yy_jkgl where id like 'I1T-%'");
        jdbc.update("delete from gx_yy_xtjr where id like 'I1T-%'");
        jdbc.update("delete from gx_yy_wdxx where ywh like 'I1T-%'");
        jdbc.update("delete from gx_yy_user where userGuid like 'I1T-%'");
        jdbc.update("delete from gx_yy_rz where czrid like 'I1T-%'");
        jdbc.update("delete from gx_yy_fwwd where zxmc like 'I1T%'");
        jdbc.update("delete from gx_yy_role where roleId like 'I1T-%'");
        jdbc.update("delete from gx_yy_belong_role_rel where id like 'I1T-%'");
    }

    @Test
    void aVerificationCodeIsKeptForItsKindAndPhoneAndChecked() {
        JSONObject sent = post("/v2/yzmModel/getYzm", "{\"yzmlx\":\"zc\",\"phone\":\"13900001201\"}");
        // no SMS template (model.yzm) here: not sent, but the code is kept
        assertEquals("0001", code(sent));
        String yzm = (String) redisUtils.get("yzm:zc_13900001201");
        assertEquals(6, yzm.length());
        assertEquals("20081", code(post("/v2/yzmModel/verifyYzm", "{\"yzmlx\":\"zc\",\"phone\":\"13900001201\",\"yzm\":\"x\"}")));
        assertEquals("20081", code(post("/v2/yzmModel/verifyYzm", "{\"yzmlx\":\"dl\",\"phone\":\"13900001201\",\"yzm\":\"" + yzm + "\"}")));
        assertEquals("0000", code(post("/v2/yzmModel/verifyYzm", "{\"yzmlx\":\"zc\",\"phone\":\"13900001201\",\"yzm\":\"" + yzm + "\"}")));
    }

    @Test
    void aUserSignsInByTheSmsCode() {
        jdbc.update("insert into gx_yy_user (userGuid, role, lxDh, userName, realName, isValid) values ('I1T-U2', 2, ?, 'i1t', 'Wang', 1)",
                AESEncrypterUtil.Encrypt("13900001204", Constants.AES_KEY));
        // a code for signing in (dl) is sent to a known user's phone only
        assertEquals("1010", code(post("/v2/yzmModel/getYzm", "{\"yzmlx\":\"dl\",\"phone\":\"13900001205\"}")));
        post("/v2/yzmModel/getYzm", "{\"yzmlx\":\"dl\",\"phone\":\"13900001204\"}");
        String signIn = "{\"lxDh\":\"13900001204\",\"loginType\":\"person\",\"yzm\":\"";
        assertEquals("20081", code(post("/v2/loginModel/login", signIn + "x\"}")));
        JSONObject answer = post("/v2/loginModel/login", signIn + redisUtils.get("yzm:dl_13900001204") + "\"}");
        assertEquals("0000", code(answer));
        assertEquals("I1T-U2", jwtUtils.validAccessToken(answer.getJSONObject("head").getString("msg")).get("userGuid"));
    }

    @Test
    void aForgottenPasswordIsSetAgainByTheSmsCode() {
        jdbc.update("insert into gx_yy_user (userGuid, role, lxDh, userPwd, userName, realName, isValid) values ('I1T-U3', 2, ?, 'x', 'i1t3', 'Li', 1)",
                AESEncrypterUtil.Encrypt("13900001206", Constants.AES_KEY));
        post("/v2/yzmModel/getYzm", "{\"yzmlx\":\"zhmm\",\"phone\":\"13900001206\"}");
        String found = "{\"yzmlx\":\"zhmm\",\"phone\":\"13900001206\",\"lxDh\":\"13900001206\",\"userPwd\":\""
                + AESEncrypterUtil.Encrypt("NewPassw0rd!", Constants.AES_KEY) + "\",\"yzm\":\"";
        assertEquals("20081", code(post("/v2/loginModel/findPwdByYzm", found + "x\"}")));
        assertEquals("0000", code(post("/v2/loginModel/findPwdByYzm", found + redisUtils.get("yzm:zhmm_13900001206") + "\"}")));
        assertEquals(MD5.sign("NewPassw0rd!", Constants.MD5_SALT, "UTF-8"), jdbc.queryForObject("select userPwd from gx_yy_user where userGuid = 'I1T-U3'", String.class));
    }

    @Test
    void anAdministratorsCodeAndATransfersCodeAreKeptApart() {
        post("/v2/yzmModel/sendAdminYzm", "{\"yzmlx\":\"gly\",\"phone\":\"13900001202\"}");
        String admin = (String) redisUtils.get("adminyzm:gly_13900001202");
        assertEquals("0000", code(post("/v2/yzmModel/checkAdminYzm", "{\"yzmlx\":\"gly\",\"phone\":\"13900001202\",\"yzm\":\"" + admin + "\"}")));
        // the transfer's code (ghlc) is asked with the application's kind, and checked by the phone alone
        assertEquals("0001", code(post("/v2/yzmModel/getGhlcYzm", "{\"phone\":\"13900001202\"}")));
        post("/v2/yzmModel/getGhlcYzm", "{\"phone\":\"13900001202\",\"sqlx\":\"11\"}");
        String ghlc = (String) redisUtils.get("ghlcyzm:13900001202");
        assertEquals("20081", code(post("/v2/yzmModel/verifyGhlcYzm", "{\"phone\":\"13900001202\",\"yzm\":\"" + admin + ghlc + "\"}")));
        assertEquals("0000", code(post("/v2/yzmModel/verifyGhlcYzm", "{\"phone\":\"13900001202\",\"yzm\":\"" + ghlc + "\"}")));
    }

    @Test
    void aParcelMapAndAFloorPlanAreShownAndDownloaded() {
        JSONObject shown = JSON.parseObject(rest.getForObject("/estateplat/api/v2/scanModel/showZdt?djh=I1T-DJH1", String.class));
        assertEquals("0000", code(shown));
        assertArrayEquals(PICTURE, Base64.getDecoder().decode(shown.getJSONObject("data").getString("base64")));
        assertArrayEquals(PICTURE, rest.getForObject("/estateplat/api/v2/scanModel/queryZdt?djh=I1T-DJH1", byte[].class));
        ResponseEntity<byte[]> plan = rest.getForEntity("/estateplat/api/v2/scanModel/xzHst?bdcdyh=I1T-DY1", byte[].class);
        assertArrayEquals(PICTURE, plan.getBody());
        assertTrue(plan.getHeaders().getFirst("content-disposition").startsWith("attachment"));
        // not set up for the region asked: nothing shown
        assertEquals("0007", code(JSON.parseObject(rest.getForObject("/estateplat/api/v2/scanModel/showHst?bdcdyh=I1T-DY1&xzqydm=I1T-QY", String.class))));
    }

    @Test
    void aCertificateIsCheckedByItsNumberAndHolder() {
        JSONObject answer = post("/v2/scanModel/queryBdcqz", "{\"bdcqzh\":\"I1T-CQ1\",\"qlrmc\":\"Wang\"}");
        assertEquals("0000", code(answer));
        assertEquals("I1T-CQ1", answer.getJSONObject("data").getString("bdcqzh"));
        jdbc.update("delete from gx_yy_jkgl where id = 'I1T-3'");
        assertEquals("0001", code(post("/v2/scanModel/queryBdcqz", "{\"bdcqzh\":\"I1T-CQ1\",\"qlrmc\":\"Wang\"}")));
    }

    @Test
    void wuweisFloorPlanIsShownAfterItsSmsCodeWhileVisitsRemain(@LocalServerPort int port) throws Exception {
        // the scanned code sends the page to its plan (the redirect not followed: the page is WeChat's)
        redisUtils.del("appid:I1T-DY2");
        HttpURLConnection scan = (HttpURLConnection) new URL("http://localhost:" + port + "/estateplat/api/v2/scanModel/getHstWw?appid=I1T-DY2").openConnection();
        scan.setInstanceFollowRedirects(false);
        String location = scan.getHeaderField("Location");
        scan.disconnect();
        String key = location.substring(location.indexOf("appid=") + 6);
        redisUtils.del(key + "I1T-DY2");
        redisUtils.set("appid:I1T-DY2", "1", 600);
        String request = "{\"appid\":\"" + key + "\",\"phone\":\"13900001203\"";
        assertEquals("请先完成短信验证", post("/v2/scanModel/getHstxx", request + "}").getJSONObject("head").getString("msg"));
        post("/v2/scanModel/getHstYzm", request + "}");
        assertEquals("验证码错误", post("/v2/scanModel/yzHstYzmAndGetHst", request + ",\"yzm\":\"x\"}").getJSONObject("head").getString("msg"));
        String yzm = (String) redisUtils.get("yzm:dl_13900001203");
        JSONObject plan = post("/v2/scanModel/yzHstYzmAndGetHst", request + ",\"yzm\":\"" + yzm + "\"}");
        assertEquals("0000", code(plan));
        assertArrayEquals(PICTURE, Base64.getDecoder().decode(plan.getJSONObject("data").getString("base64")));
        assertEquals("二维码访问次数已达上限", post("/v2/scanModel/getHstxx", request + "}").getJSONObject("head").getString("msg"));
    }

    @Test
    void theHallsQueuesAreShownWithTheHallsPictures() {
        jdbc.update("insert into gx_yy_fwwd (zxmc, djzxdturl) values ('I1T大厅', 'http://localhost/i1t.png')");
        JSONObject answer = postTo("/estateplat/rest/v2/wwsq/queryJhjxxCc", "{}");
        assertEquals("0000", code(answer), answer.toJSONString());
        assertEquals("http://localhost/i1t.png", answer.getJSONArray("data").getJSONObject(0).getString("djzxdturl"));
        assertEquals("", answer.getJSONArray("data").getJSONObject(1).getString("djzxdturl"));
    }

    @Test
    void theJsSdksConfigurationNeedsThePageAndTheAccountsToken() {
        redisUtils.del("WECHAT:ACCESS_TOKEN");
        assertEquals("0001", code(post("/v2/scanModel/getJssdkConfig", "{}")));
        assertEquals("0014", code(post("/v2/scanModel/getJssdkConfig", "{\"url\":\"http://localhost/i1t.html\"}")));
    }

    @Test
    void anInboxMessageIsKeptForEachReceiver() {
        gxYyWdxxService.insertWdxx("1009", "I1T-U1", null, null, Arrays.asList("320102199001011201", "", "320102199001011202"),
                "I1T-YWH1", "下载电子证照:", "下载电子证照标识为：I1T", "1");
        assertEquals(Arrays.asList("320102199001011201", "320102199001011202"),
                jdbc.queryForList("select jsrzjh from gx_yy_wdxx where ywh = 'I1T-YWH1' and xxlx = '1009' order by jsrzjh", String.class));
    }

    @Test
    void theRolesAreListedAndAUserWithARoleThatStandsNowhereIsRefused() {
        jdbc.update("insert into gx_yy_role (roleId, roleName, isAdmin) values ('I1T-R1', 'I1T管理', '0'), ('I1T-R2', 'I1T下级', '1')");
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('I1T-B1', 'I1T-R2', 'I1T-R1')");
        JSONObject role = post("/v2/userAccessModel/queryRoleByRoleId", "{\"roleId\":\"I1T-R2\"}").getJSONObject("data").getJSONArray("roleList").getJSONObject(0);
        assertEquals("I1T下级 I1T-R1", role.getString("roleName") + " " + role.getString("belongRole"));
        JSONObject belonging = post("/v2/userAccessModel/queryRoleWjgl", "{\"belongRole\":\"I1T-R1\"}").getJSONObject("data");
        assertEquals(1, belonging.getIntValue("totalNum"));
        String user = "{\"userPwd\":\"" + AESEncrypterUtil.Encrypt("NewPassw0rd!", Constants.AES_KEY)
                + "\",\"realName\":\"Zhao\",\"lxDh\":\"13900001207\",\"userZjid\":\"320102199001011207\",\"isCalogin\":\"0\",\"roleList\":[\"I1T-R9\"]}";
        assertEquals("0034", code(post("/v2/userAccessModel/saveUser", user)));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    private JSONObject post(String path, String data) {
        return postTo("/estateplat/api" + path, data);
    }

    private JSONObject postTo(String url, String data) {
        User user = new User();
        user.setUserGuid("I1T-U0");
        user.setRole(1);
        JSONObject head = JSON.parseObject("{\"origin\":\"1\"}");
        head.put("access_token", jwtUtils.getAccessToken(user, null));
        JSONObject body = new JSONObject();
        body.put("head", head);
        body.put("data", JSON.parseObject(data));
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return JSON.parseObject(rest.postForObject(url, new HttpEntity<>(body.toJSONString(), headers), String.class));
    }
}
