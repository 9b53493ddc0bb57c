package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.MD5;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * 003_estateplat's root controllers (issue 21, c2) and the part's web plumbing, through the started program at
 * /estateplat/api: a user's sign-in and its operation log, the XSS filter in front of the servlet, and the answers to
 * outside systems (a payment's notice, the face comparison's upload).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatWebTest {

    private static final String PHONE = "13900000521";

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private JwtUtils jwtUtils;

    @AfterEach
    void deleteRows() {
        jdbc.update("delete from gx_yy_user where userGuid like 'C2WT-%'");
        jdbc.update("delete from gx_yy_rz where czrid like 'C2WT-%'");
        jdbc.update("delete from gx_yy_zd_zxrxx where zxrzjh like 'C2WT-%'");
        jdbc.update("delete from gx_yy_sqxx_wxbl where slbh like 'C2WT-%'");
    }

    @Test
    void aUserSignsInByPhoneAndPasswordAndTheSignInIsLogged() {
        deleteRows();
        jdbc.update("insert into gx_yy_user (userGuid, role, lxDh, userPwd, userName, realName, isValid) values (?, 2, ?, ?, ?, ?, 1)",
                "C2WT-U1", AESEncrypterUtil.Encrypt(PHONE, Constants.AES_KEY), MD5.sign("Passw0rd!", null, "UTF-8"), "张三", "张三");

        JSONObject answer = post("/v2/loginModel/login", signIn("Passw0rd!"));
        assertEquals("0000", answer.getJSONObject("head").getString("code"), answer.toJSONString());
        assertEquals("C2WT-U1", answer.getJSONObject("data").getString("userGuid"));
        assertEquals(PHONE, answer.getJSONObject("data").getString("lxDh"));
        // the token (head.msg) is the user's
        assertEquals("C2WT-U1", jwtUtils.validAccessToken(answer.getJSONObject("head").getString("msg")).get("userGuid"));

        // the sign-in (@Rzgl 100002) is in the operation log, read back by the log's query
        JSONObject logs = post("/v2/logs/queryLogsList", JSON.parseObject("{\"czrid\":\"C2WT-U1\",\"czlx\":\"100002\",\"page\":1,\"size\":5}"));
        assertEquals("0000", logs.getJSONObject("head").getString("code"), logs.toJSONString());
        assertEquals(1, logs.getJSONObject("data").getIntValue("totalNum"), logs.toJSONString());
        assertEquals("用户登陆", logs.getJSONObject("data").getJSONArray("content").getJSONObject(0).getString("czlxmc"));

        // a wrong password: 1020, no token
        JSONObject wrong = post("/v2/loginModel/login", signIn("Wrong0rd!"));
        assertEquals("1020", wrong.getJSONObject("head").getString("code"), wrong.toJSONString());
    }

    @Test
    void theXssFilterAnswersAValueHoldingScriptAndPassesTheOthers() {
        JSONObject refused = post("/v2/yzmModel/getYzm", JSON.parseObject("{\"yzmlx\":\"<script>alert(1)</script>\"}"));
        assertEquals("1111", refused.getJSONObject("head").getString("code"), refused.toJSONString());
        assertTrue(refused.getJSONObject("head").getString("msg").contains("非法字符"));

        // passed on: the verification code asked without a phone number is answered 0001 by the controller
        JSONObject passed = post("/v2/yzmModel/getYzm", JSON.parseObject("{\"yzmlx\":\"dl\"}"));
        assertEquals("0001", passed.getJSONObject("head").getString("code"), passed.toJSONString());
    }

    @Test
    void aPaymentNoticeOfAnUnknownKindIsRefusedAndAFaceComparisonWithoutItsKeyAnswersItsFailure() {
        HttpHeaders xml = new HttpHeaders();
        xml.setContentType(MediaType.APPLICATION_XML);
        assertEquals("fail", rest.postForObject("/estateplat/api/v1/payMentModel/confirm",
                new HttpEntity<>("<xml><trade_type>pay.other</trade_type></xml>", xml), String.class));

        // an upload (multipart) reaches the controller; no RSA key is set, so the comparison answers 0056
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("name", "张三");
        form.add("idCard", "110101199001011234");
        JSONObject answer = JSON.parseObject(rest.postForObject("/estateplat/api/compare", form, String.class));
        assertEquals("0056", answer.getJSONObject("head").getString("code"), answer.toJSONString());
    }

    @Test
    void executorsAreSavedChangedByNumberAndNameAndFound() {
        deleteRows();
        String first = "[{\"zxrmc\":\"王五\",\"zxrzjh\":\"C2WT-Z1\",\"zxrlxdh\":\"13900000001\"}]";
        assertEquals("0000", postArray("/v2/zxrxx/saveOrUpdate", first).getJSONObject("head").getString("code"));
        // the same number and name: changed; the same number, another name: a second executor
        postArray("/v2/zxrxx/saveOrUpdate", "[{\"zxrmc\":\"王五\",\"zxrzjh\":\"C2WT-Z1\",\"zxrlxdh\":\"13900000002\"}]");
        postArray("/v2/zxrxx/saveOrUpdate", "[{\"zxrmc\":\"赵六\",\"zxrzjh\":\"C2WT-Z1\"}]");

        JSONObject found = post("/v2/zxrxx/findAllZxr", JSON.parseObject("{\"zxrzjh\":\"C2WT-Z1\"}"));
        assertEquals(2, found.getJSONArray("data").size(), found.toJSONString());
        assertEquals("13900000002", found.getJSONArray("data").getJSONObject(0).getString("zxrlxdh"));
        assertEquals("赵六", found.getJSONArray("data").getJSONObject(1).getString("zxrmc"));
    }

    @Test
    void anInquiryRecordsAnswersAreSavedChangedAndReadAndAFaceCheckNeedsItsApplication() {
        deleteRows();
        // saved for the token's user, then changed (one record a user of an application)
        post("/v2/sqxxWxbl/saveSqxxWxblDmDa", JSON.parseObject("{\"slbh\":\"C2WT-W1\",\"dmDa\":\"{\\\"54\\\":\\\"a\\\"}\"}"));
        JSONObject saved = post("/v2/sqxxWxbl/saveSqxxWxblDmDa", JSON.parseObject("{\"slbh\":\"C2WT-W1\",\"dmDa\":\"{\\\"54\\\":\\\"b\\\"}\"}"));
        assertEquals("0000", saved.getJSONObject("head").getString("code"), saved.toJSONString());
        JSONObject read = post("/v2/sqxxWxbl/selectSqxxWxbl", JSON.parseObject("{\"slbh\":\"C2WT-W1\",\"userGuid\":\"C2WT-U0\"}"));
        assertEquals("{\"54\":\"b\"}", read.getJSONObject("data").getString("dmDa"), read.toJSONString());
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_sqxx_wxbl where slbh = 'C2WT-W1'", Integer.class));

        assertEquals("0000", post("/v2/sqxxWxbl/updateSqxxWxblSfrlrz", JSON.parseObject("{\"slbh\":\"C2WT-W1\"}")).getJSONObject("head").getString("code"));
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_sqxx_wxbl where slbh = 'C2WT-W1' and rlrzTime is not null", Integer.class));
        // no application named: 20021
        assertEquals("20021", post("/v2/sqxxWxbl/updateSqxxWxblSfrlrz", new JSONObject()).getJSONObject("head").getString("code"));
    }

    private static JSONObject signIn(String password) {
        JSONObject data = new JSONObject();
        data.put("lxDh", PHONE);
        data.put("userPwd", AESEncrypterUtil.Encrypt(password, Constants.AES_KEY));
        data.put("loginType", "person");
        return data;
    }

    private JSONObject postArray(String path, String data) {
        return post(path, JSON.parseArray(data));
    }

    private JSONObject post(String path, Object data) {
        JSONObject body = new JSONObject();
        // a signed-in user's token: the executors' and inquiry records' calls check it (CheckAccessToken)
        User user = new User();
        user.setUserGuid("C2WT-U0");
        user.setRole(1);
        JSONObject head = JSON.parseObject("{\"origin\":\"1\"}");
        head.put("access_token", jwtUtils.getAccessToken(user, null));
        body.put("head", head);
        body.put("data", data);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        String answer = rest.postForObject("/estateplat/api" + path, new HttpEntity<>(body.toJSONString(), headers), String.class);
        return JSON.parseObject(answer);
    }

    @Test
    void aCentersTimeSlotsAnswerThePlacesLeftOnADayAndAPastDayIsRefused() {
        jdbc.update("delete from gx_yy_yysd where id like 'C2WT-%'");
        jdbc.update("delete from gx_yy_yysd_rel where id like 'C2WT-%'");
        jdbc.update("delete from gx_yy_yyxx where yyh like 'C2WT-%'");
        jdbc.update("insert into gx_yy_yysd (id, yysddm, yysdms, qssj, jssj, xh) values ('C2WT-S1', 'C2WT-AM', '上午 09:00-11:00', '09:00', '11:00', 1)");
        jdbc.update("insert into gx_yy_yysd (id, yysddm, yysdms, qssj, jssj, xh) values ('C2WT-S2', 'C2WT-PM', '下午 14:00-16:00', '14:00', '16:00', 2)");
        jdbc.update("insert into gx_yy_yysd_rel (id, djzxdm, yysddm, yyrs) values ('C2WT-R1', 'C2WT-D', 'C2WT-AM', 2), ('C2WT-R2', 'C2WT-D', 'C2WT-PM', 1)");
        String day = java.time.LocalDate.now().plusDays(1).toString();
        // one place of the afternoon booked, a cancelled one (yyzt 1) not counted
        jdbc.update("insert into gx_yy_yyxx (yyh, djzxdm, yysddm, yysj, yyzt) values ('C2WT-Y1', 'C2WT-D', 'C2WT-PM', ?, '0'), ('C2WT-Y2', 'C2WT-D', 'C2WT-AM', ?, '1')", day, day);

        JSONObject slots = post("/v2/apointModel/getYysd", JSON.parseObject("{\"djzxdm\":\"C2WT-D\",\"yysj\":\"" + day + "\"}"));
        assertEquals("0000", slots.getJSONObject("head").getString("code"), slots.toJSONString());
        // the morning's two places left; the afternoon's one taken, so it is not offered
        assertEquals(1, slots.getJSONArray("data").size(), slots.toJSONString());
        assertEquals("C2WT-AM", slots.getJSONArray("data").getJSONObject(0).getString("yysddm"));
        assertEquals(2, slots.getJSONArray("data").getJSONObject(0).getIntValue("yyrs"));

        JSONObject past = post("/v2/apointModel/getYysd", JSON.parseObject("{\"djzxdm\":\"C2WT-D\",\"yysj\":\"2020-01-02\"}"));
        assertEquals("200620", past.getJSONObject("head").getString("code"), past.toJSONString());
    }
}
