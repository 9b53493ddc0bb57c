package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.plugs.security.InitDataListener;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.MD5;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.Map;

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

    @Autowired
    private InitDataListener initDataListener;

    @Autowired
    private RedisUtils redisUtils;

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

    @Test
    void anApplicationsSignaturesAreSavedSignedAgainChangedReadInOrderAndDeleted() {
        jdbc.update("delete from gx_yy_sqxx_dzqm where slbh = 'R21T-S1'");
        JSONObject saved = postArray("/v2/dzqmModel/saveSqxxDzqms", "[{\"slbh\":\"R21T-S1\",\"qmwz\":\"sqr1\",\"qmnr\":\"QUJD\",\"qmkd\":\"120\",\"qmgd\":\"60\",\"pdfmc\":\"sqs\"},"
                + "{\"slbh\":\"R21T-S1\",\"qmwz\":\"sqr2\",\"qmnr\":\"REVG\",\"qmkd\":\"100\",\"qmgd\":\"50\",\"pdfmc\":\"sqs\",\"userGuid\":\"R21T-U2\"}]");
        assertEquals("0000", saved.getJSONObject("head").getString("code"), saved.toJSONString());
        // the token's user signs again: its signature is changed, not added
        postArray("/v2/dzqmModel/saveSqxxDzqms", "[{\"slbh\":\"R21T-S1\",\"qmwz\":\"sqr1\",\"qmnr\":\"R0hJ\",\"qmkd\":\"130\",\"qmgd\":\"65\",\"pdfmc\":\"sqs\"}]");
        com.alibaba.fastjson.JSONArray read = post("/v2/dzqmModel/selectSqxxDzqmBySlbh", JSON.parseObject("{\"slbh\":\"R21T-S1\"}")).getJSONArray("data");
        assertEquals(2, read.size(), read.toJSONString());
        assertEquals("C2WT-U0", read.getJSONObject(0).getString("userGuid"));
        assertEquals("R0hJ", read.getJSONObject(0).getString("qmnr"));
        assertEquals("2", read.getJSONObject(1).getString("qmsxw"));

        String guid = read.getJSONObject(1).getString("guid");
        post("/v2/dzqmModel/updateSqxxDzqm", JSON.parseObject("{\"guid\":\"" + guid + "\",\"qmnr\":\"SktM\",\"qmkd\":\"90\",\"qmgd\":\"45\"}"));
        assertEquals("SktM", jdbc.queryForObject("select qmnr from gx_yy_sqxx_dzqm where guid = ?", String.class, guid));
        post("/v2/dzqmModel/delSqxxDzqmById", JSON.parseObject("{\"guid\":\"" + guid + "\"}"));
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_sqxx_dzqm where slbh = 'R21T-S1'", Integer.class));

        // a signature without its content: 1011
        JSONObject empty = postArray("/v2/dzqmModel/saveSqxxDzqms", "[{\"slbh\":\"R21T-S1\",\"qmwz\":\"sqr3\",\"qmkd\":\"1\",\"qmgd\":\"1\"}]");
        assertEquals("1011", empty.getJSONObject("head").getString("code"), empty.toJSONString());
        jdbc.update("delete from gx_yy_sqxx_dzqm where slbh = 'R21T-S1'");
    }

    @Test
    void anInquiryRecordWithAnswersIsCheckedAgainstItsTypesQuestionBank() {
        jdbc.update("delete from zd_sqxx_tk where dm like 'R21T-%'");
        jdbc.update("delete from gx_yy_sqxx_wxbl where slbh like 'R21T-%'");
        jdbc.update("insert into zd_sqxx_tk (dm, sqlx, qlrlx, tm, xx, da, sxh) values ('R21T-T1', 'R21T-LX', null, '房屋是否共有？', '{\"a\":\"是\",\"b\":\"否\"}', 'a', '1'), "
                + "('R21T-T2', 'R21T-LX', '1', '是否自愿申请？', '{\"a\":\"是\",\"b\":\"否\"}', 'a', '2'), ('R21T-T3', 'R21T-LX', '2', '其他说明', null, null, '3')");
        // the answers the bank asks: saved
        JSONObject saved = post("/v2/sqxxWxbl/insertSqxxWxbl", JSON.parseObject("{\"slbh\":\"R21T-W1\",\"sqlx\":\"R21T-LX\",\"qlrlx\":\"1\",\"dmDa\":\"{\\\"R21T-T1\\\":\\\"a\\\",\\\"R21T-T2\\\":\\\"a\\\"}\"}"));
        assertEquals("0000", saved.getJSONObject("head").getString("code"), saved.toJSONString());
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_sqxx_wxbl where slbh = 'R21T-W1'", Integer.class));
        // a wrong answer: 20056, an application type without questions: 20058; neither saved
        JSONObject wrong = post("/v2/sqxxWxbl/insertSqxxWxbl", JSON.parseObject("{\"slbh\":\"R21T-W2\",\"sqlx\":\"R21T-LX\",\"qlrlx\":\"1\",\"dmDa\":\"{\\\"R21T-T1\\\":\\\"a\\\",\\\"R21T-T2\\\":\\\"b\\\"}\"}"));
        assertEquals("20056", wrong.getJSONObject("head").getString("code"), wrong.toJSONString());
        JSONObject none = post("/v2/sqxxWxbl/insertSqxxWxbl", JSON.parseObject("{\"slbh\":\"R21T-W3\",\"sqlx\":\"R21T-NONE\",\"dmDa\":\"{\\\"R21T-T1\\\":\\\"a\\\"}\"}"));
        assertEquals("20058", none.getJSONObject("head").getString("code"), none.toJSONString());
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_sqxx_wxbl where slbh in ('R21T-W2', 'R21T-W3')", Integer.class));
        jdbc.update("delete from zd_sqxx_tk where dm like 'R21T-%'");
        jdbc.update("delete from gx_yy_sqxx_wxbl where slbh like 'R21T-%'");
    }

    @Test
    void anAppointmentIsMadeListedAndCancelledAndAFullSlotIsRefused() {
        jdbc.update("delete from gx_yy_user where userGuid = 'R21T-U1'");
        jdbc.update("delete from gx_yy_djzx where djzxdm = 'R21T-D'");
        jdbc.update("delete from gx_yy_yysd where id = 'R21T-S1'");
        jdbc.update("delete from gx_yy_yysd_rel where id = 'R21T-R1'");
        jdbc.update("delete from gx_yy_yyxx where djzxdm = 'R21T-D'");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid) values ('R21T-U1', 2, 'r21t', '李四', 1)");
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc, djzxdz, djzxdh) values ('R21T-D', '测试登记中心', '人民路1号', '0510-1234')");
        jdbc.update("insert into gx_yy_yysd (id, yysddm, yysdms, qssj, jssj, xh) values ('R21T-S1', 'R21T-AM', '上午 09:00-11:00', '09:00', '11:00', 1)");
        jdbc.update("insert into gx_yy_yysd_rel (id, djzxdm, yysddm, yyrs) values ('R21T-R1', 'R21T-D', 'R21T-AM', 1)");
        String day = java.time.LocalDate.now().plusDays(1).toString();
        String appointment = "{\"yyrbs\":\"R21T-U1\",\"yyrmc\":\"李四\",\"yyrzjh\":\"110101199001012121\",\"lxdh\":\"13900002121\","
                + "\"djzxdm\":\"R21T-D\",\"yysddm\":\"R21T-AM\",\"yysj\":\"" + day + "\",\"yyly\":\"1\",\"slbh\":\"%s\"}";

        JSONObject made = post("/v1/apointModel/saveYyData", JSON.parseObject(String.format(appointment, "R21T-A1")));
        assertEquals("0000", made.getJSONObject("head").getString("code"), made.toJSONString());
        assertEquals("测试登记中心", made.getJSONObject("data").getString("djzxmc"));
        assertEquals("1", made.getJSONObject("data").getString("yysx"));
        String yyh = made.getJSONObject("data").getString("yyh");
        // the slot's one place is taken: the next one is refused (200621)
        JSONObject full = post("/v1/apointModel/saveYyData", JSON.parseObject(String.format(appointment, "R21T-A2")));
        assertEquals("200621", full.getJSONObject("head").getString("code"), full.toJSONString());

        com.alibaba.fastjson.JSONArray listed = post("/v1/apointModel/queryYyByPage", JSON.parseObject("{\"yyrbs\":\"R21T-U1\",\"page\":1,\"size\":10}")).getJSONArray("data");
        assertEquals(1, listed.size(), listed.toJSONString());
        assertEquals(yyh, listed.getJSONObject(0).getString("yyh"));
        assertEquals("0", listed.getJSONObject(0).getString("yyzt"));

        assertEquals("0000", post("/v1/apointModel/cancelYyData", JSON.parseObject("{\"yyh\":\"" + yyh + "\"}")).getJSONObject("head").getString("code"));
        assertEquals("1", jdbc.queryForObject("select yyzt from gx_yy_yyxx where yyh = ?", String.class, yyh));
        // an unknown appointment: 2006
        assertEquals("2006", post("/v1/apointModel/cancelYyData", JSON.parseObject("{\"yyh\":\"R21T-NONE\"}")).getJSONObject("head").getString("code"));
        jdbc.update("delete from gx_yy_yyxx where djzxdm = 'R21T-D'");
        jdbc.update("delete from gx_yy_user where userGuid = 'R21T-U1'");
    }

    @Test
    void aCadastralSurveysFilesAreCheckedAgainstTheNamesItsSettingsAsk() {
        jdbc.update("delete from gx_yy_fjxm where sqid = 'R21T-Q1'");
        jdbc.update("delete from gx_yy_fjxx where xmid = 'R21T-X1'");
        jdbc.update("delete from hlw_pz_pzx where pzxid = 'R21T-P1'");
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlxmc) values ('R21T-X1', 'R21T-Q1', '调查表')");
        jdbc.update("insert into gx_yy_fjxx (fjid, fjmc, xmid) values ('R21T-F1', 'a.pdf', 'R21T-X1')");
        jdbc.update("insert into hlw_pz_pzx (pzxid, pzxlxdm, pzxkey, pzxvalue) values ('R21T-P1', 'djdc.check.fileName', '调查表', 'b.pdf')");
        String token = jwtUtils.getAccessToken(signedIn(), null);
        String path = "/estateplat/api/v2/qjdc/createDjdcFileNameCheck?access_token=" + token + "&sqid=";
        JSONObject missing = JSON.parseObject(rest.postForObject(path + "R21T-Q1", null, String.class));
        assertEquals("0001", missing.getString("code"), missing.toJSONString());
        assertEquals("调查表目录缺少b.pdf，请上传!", missing.getString("msg"));
        jdbc.update("insert into gx_yy_fjxx (fjid, fjmc, xmid) values ('R21T-F2', 'b.pdf', 'R21T-X1')");
        assertEquals("0000", JSON.parseObject(rest.postForObject(path + "R21T-Q1", null, String.class)).getString("code"));
        jdbc.update("delete from gx_yy_fjxm where sqid = 'R21T-Q1'");
        jdbc.update("delete from gx_yy_fjxx where xmid = 'R21T-X1'");
        jdbc.update("delete from hlw_pz_pzx where pzxid = 'R21T-P1'");
    }

    @Test
    void anUploadWithoutItsKindsFieldsIsRefusedByTheCheck() {
        jdbc.update("delete from gx_yy_fjxm where sqid = 'R21T-FJ1'");
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("file", new org.springframework.core.io.ByteArrayResource("x".getBytes()) {
            @Override
            public String getFilename() {
                return "a.pdf";
            }
        });
        // the item's kind without its copies (clys): ApplyCheckServiceImpl answers 2004, nothing is kept
        form.add("data", "{\"slbh\":\"R21T-FJ1\",\"sqid\":\"R21T-FJ1\",\"fj\":{\"fileName\":\"a.pdf\"},\"fjxm\":{\"fjlx\":\"1\",\"clfs\":\"1\"}}");
        JSONObject answer = JSON.parseObject(rest.postForObject("/estateplat/api/v2/applyFjModel/upload", form, String.class));
        assertEquals("", answer.getJSONObject("data").getString("fjid"), answer.toJSONString());
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_fjxm where sqid = 'R21T-FJ1'", Integer.class));
    }

    @Test
    void aCertificatesPrintIsItsXmlAndOneWithoutItsRegionHoldsNoPage() {
        // the bar code of a print: Fr3PrintController's image through PDFBox 2's writer (the stand-in of PDFBox 1.8's)
        byte[] barCode = rest.getForObject("/estateplat/api/v2/fr3PrintModel/getbarcode?txmnr=FR3-0001", byte[].class);
        assertTrue(barCode.length > 1000);
        // no region named: queryZsxxByqydm answers 0001, the print's XML holds no certificate's page
        String xml = rest.getForObject("/estateplat/api/v2/fr3PrintModel/getBdcqzmdXml?slbh=FR3-0001", String.class);
        assertTrue(xml.contains("<bdcZsDataModel"), xml);
        assertTrue(!xml.contains("bdcZsPageModelList"), xml);
    }

    private static User signedIn() {
        User user = new User();
        user.setUserGuid("C2WT-U0");
        user.setRole(1);
        return user;
    }

    @Test
    void aFaceCheckPageIsHandedItsEncryptedPersonAndItsOutcomeIsKeptForTheWeb() {
        JSONObject page = post("/v2/faceIdcardLivedetectModel/toHebZwfwFaceUrl", JSON.parseObject("{\"name\":\"李四\",\"idNo\":\"110101199001012121\",\"isWeb\":\"true\"}"));
        assertEquals("0000", page.getJSONObject("head").getString("code"), page.toJSONString());
        String orderNo = page.getJSONObject("data").getString("orderNo");
        assertTrue(orderNo.startsWith("web"), orderNo);
        assertTrue(!page.getJSONObject("data").getString("idNo").contains("110101"), page.toJSONString());
        // the page calls back: a web check's outcome is kept for its result
        rest.getForObject("/estateplat/api/v2/faceIdcardLivedetectModel/hebZwfwFaceCallback?msg=success&liveRate=90&orderNo=" + orderNo, String.class);
        assertEquals("success", post("/v2/faceIdcardLivedetectModel/hebZwfwFaceResult", JSON.parseObject("{\"orderNo\":\"" + orderNo + "\"}")).getString("data"));
        // no ID number: 0001
        assertEquals("0001", post("/v2/faceIdcardLivedetectModel/toHebZwfwFaceUrl", JSON.parseObject("{\"name\":\"李四\"}")).getJSONObject("head").getString("code"));
    }

    @Test
    void atStartupTheDictionariesAndTheOrganizationsRegionsAreKeptInRedis() {
        jdbc.update("delete from gx_yy_zd_type where zdType = 'P21T'");
        jdbc.update("delete from gx_yy_org_xzq_rel where gxid = 'P21T-1'");
        jdbc.update("insert into gx_yy_zd_type (zdType, dm, mc) values ('P21T', '1', '甲'), ('P21T', '2', '乙')");
        jdbc.update("insert into gx_yy_org_xzq_rel (gxid, bmid, xzqydm) values ('P21T-1', 'P21T-ORG', '320100')");
        redisUtils.hmset("GX_YY_ZD_TYPE:P21T", Collections.singletonMap("9", "gone"));
        try {
            // the root context hands it the servlet context at startup; here once more, after the rows are in
            initDataListener.setServletContext(null);
            assertEquals(Map.of("1", "甲", "2", "乙"), redisUtils.hmget("GX_YY_ZD_TYPE:P21T"));
            assertTrue(String.valueOf(redisUtils.get("GX_YY_ZD_TYPE:ORGXZQREL")).contains("P21T-ORG"));
        } finally {
            jdbc.update("delete from gx_yy_zd_type where zdType = 'P21T'");
            jdbc.update("delete from gx_yy_org_xzq_rel where gxid = 'P21T-1'");
            redisUtils.del("GX_YY_ZD_TYPE:P21T");
        }
    }

    // issue 21 (app): an upload's kind is looked up in the attachment kinds' dictionary (ZdDao.getDictByMap by table name)
    @Test
    void anUploadOfAKnownKindIsKeptUnderItsKindsNameAndAnUnknownKindIsRefused() {
        jdbc.update("delete from gx_yy_fjxx where sqid = 'APPW-SQ'");
        jdbc.update("delete from gx_yy_fjxm where sqid = 'APPW-SQ'");
        jdbc.update("delete from gx_yy_zd_fj where dm = 'APPW-FJ'");
        jdbc.update("insert into gx_yy_zd_fj (dm, mc) values ('APPW-FJ', '身份证明')");
        String known = "{\"slbh\":\"APPW-SL\",\"sqid\":\"APPW-SQ\",\"fj\":{\"fileName\":\"a.pdf\"},\"fjxm\":{\"fjlx\":\"APPW-FJ\",\"clfs\":\"1\",\"clys\":\"1\"}}";
        assertTrue(!"".equals(upload(known)));
        assertEquals("身份证明", jdbc.queryForObject("select fjlxmc from gx_yy_fjxm where sqid = 'APPW-SQ'", String.class));
        // a kind the dictionary does not hold: ApplyCheckServiceImpl answers 20101, nothing more is kept
        assertEquals("", upload(known.replace("APPW-FJ", "APPW-NONE")));
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_fjxx where sqid = 'APPW-SQ'", Integer.class));
        jdbc.update("delete from gx_yy_fjxx where sqid = 'APPW-SQ'");
        jdbc.update("delete from gx_yy_fjxm where sqid = 'APPW-SQ'");
        jdbc.update("delete from gx_yy_zd_fj where dm = 'APPW-FJ'");
    }

    private String upload(String data) {
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("file", new org.springframework.core.io.ByteArrayResource("x".getBytes()) {
            @Override
            public String getFilename() {
                return "a.pdf";
            }
        });
        form.add("data", data);
        return JSON.parseObject(rest.postForObject("/estateplat/api/v2/applyFjModel/upload", form, String.class)).getJSONObject("data").getString("fjid");
    }

    // issues 21/22 (ppt): the print service (PdfPrintServiceImpl) behind PDFExportController: an application's
    // appointment slip (getYyd, template anhui/bdcdjYyd.ftl); without a number error.pdf
    @Test
    void anApplicationsAppointmentSlipIsPrinted() throws Exception {
        jdbc.update("delete from gx_yy_yyxx where slbh like 'PPT-%'");
        jdbc.update("insert into gx_yy_yyxx (yyh, slbh, yyrmc, zl, yysdms, yysj) values ('PPT-YY1', 'PPT-SL1', 'Zhang', 'PPT Road 1', '09:00-10:00', ?)",
                java.sql.Date.valueOf("2026-12-20"));
        try {
            String text = text(rest.getForObject("/estateplat/api/v2/pdfExportModel/printYydAh?slbh=PPT-SL1&type=download", byte[].class));
            assertTrue(text.contains("PPT-YY1") && text.contains("PPT Road 1") && text.contains("2026-12-20 09:00-10:00"), text);
            org.springframework.http.ResponseEntity<byte[]> none = rest.getForEntity("/estateplat/api/v2/pdfExportModel/printYydAh?type=download", byte[].class);
            assertTrue(none.getHeaders().getContentDisposition().toString().contains("error.pdf"));
        } finally {
            jdbc.update("delete from gx_yy_yyxx where slbh like 'PPT-%'");
        }
    }

    // issues 21/22 (ppt): an archive's record (the archive system of the region's interface wwsq.query.daxx.url, here
    // on this machine) printed as the registration book (pdfDyDaExport); a right the archives do not hold: error.pdf;
    // Daqing's kept as an attachment
    @Test
    void anArchivesRecordIsPrintedAsTheRegistrationBook() throws Exception {
        com.sun.net.httpserver.HttpServer archives = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("localhost", 0), 0);
        archives.createContext("/daxx", exchange -> {
            byte[] answer = "{\"head\":{\"statusCode\":\"0000\"},\"data\":{\"sqxx\":[{\"proid\":\"PPT-PRO1\",\"bdcqzh\":\"PPT-CQ1\",\"zl\":\"PPT Road 2\"}]}}"
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        archives.start();
        try {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PPT-J1', 'PPT-QY', '${host}/daxx', 'wwsq.query.daxx.url', 'PPTXT')");
            jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PPT-J1', 'PPT-QY', 'PPTXT', 'host', ?)",
                    "http://localhost:" + archives.getAddress().getPort());
            String url = "/estateplat/api/v2/pdfExportModel/pdfDaxxExport?qydm=PPT-QY&qlrmc=Wang&qlrzjh="
                    + java.net.URLEncoder.encode(AESEncrypterUtil.Encrypt("320102197001011111", Constants.AES_KEY), "UTF-8") + "&proid=";
            assertTrue(text(rest.getForObject(java.net.URI.create(url + "PPT-PRO1"), byte[].class)).contains("PPT-CQ1"));
            org.springframework.http.ResponseEntity<byte[]> none = rest.getForEntity(java.net.URI.create(url + "PPT-PRO9"), byte[].class);
            assertTrue(none.getHeaders().getContentDisposition().toString().contains("error.pdf"));
            // Daqing's (pdfDyDaExportDq): the book kept as an attachment of the right, its fjid answered
            String fjid = JSON.parseObject(rest.getForObject(java.net.URI.create(url.replace("pdfDaxxExport?", "pdfDaxxExportDq?") + "PPT-PRO1"), String.class)).getString("data");
            assertEquals("110", jdbc.queryForObject("select fjlx from gx_yy_fjxx where fjid = ? and sqid = 'PPT-PRO1'", String.class, fjid));
        } finally {
            archives.stop(0);
            jdbc.update("delete from gx_yy_jkgl where id like 'PPT-%'");
            jdbc.update("delete from gx_yy_xtjr where id like 'PPT-%'");
            jdbc.update("delete from gx_yy_fjxx where sqid like 'PPT-%'");
            jdbc.update("delete from gx_yy_fjxm where sqid like 'PPT-%'");
        }
    }

    // issues 21/22 (ppt): an application's forms printed with its holders: the mortgage's cancellation (getPrintSqsDyzx,
    // template dyzxsqs.ftl; an application not kept is told so), the accepted application (getPrintSlSqs,
    // bdcdjsqs_sl.ftl), the transfer and mortgage's joint form (getPrintClfZyDyHbSqs, clfzydyhb.ftl, kind 11), Taizhou's
    // transfer form (tzZysqs, tzzysqs.ftl), Inner Mongolia's principal debt contract (getPrintzzqht, zzqht_nmg.ftl) and
    // the mortgage's form (pdfHcDyExport, hcdy.ftl); Heilongjiang's form (getPdfSqsHljXml) by the print service
    @Test
    void anApplicationsFormIsPrintedWithItsHolders(@org.springframework.boot.web.server.LocalServerPort int port) throws Exception {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, qydm, slzt, zl) values ('PPT-SQ2', 'PPT-SL2', '11', '320100', 1, 'PPT Road 3')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrlx) values ('PPT-Q1', 'PPT-SQ2', 'PPT-SL2', 'Wang', '1'), ('PPT-Q2', 'PPT-SQ2', 'PPT-SL2', 'Li', '2')");
        try {
            String text = text(rest.getForObject("/estateplat/api/v2/pdfExportModel/pdfDyZxExport?slbh=PPT-SL2", byte[].class));
            assertTrue(text.contains("PPT Road 3") && text.contains("Wang") && text.contains("Li"), text);
            assertEquals("申请信息不存在", rest.getForObject("/estateplat/api/v2/pdfExportModel/pdfDyZxExport?slbh=PPT-SL9", String.class));
            for (String form : new String[] {"pdfSLSqsExport", "pdfClfZyDyHbExport", "tzZysqsDy", "pdfNmgZzqhtExport", "pdfHcDyExport"}) {
                String printed = text(rest.getForObject("/estateplat/api/v2/pdfExportModel/" + form + "?slbh=PPT-SL2", byte[].class));
                assertTrue(printed.contains("PPT Road 3") && printed.contains("Wang"), form + ": " + printed);
            }
            // Heilongjiang's, by the print service of the interface print.pdfExport.url (its stand-in): without it 0061
            assertEquals("0061", JSON.parseObject(rest.getForObject("/estateplat/api/v2/pdfExportModel/pdfHljSpfygzxdjSqsExport?slbh=PPT-SL2", String.class))
                    .getJSONObject("head").getString("code"));
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PPT-J6', ?, '${host}/print/pdfExport', 'print.pdfExport.url', 'PPTXT6')",
                    Constants.register_dwdm);
            jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PPT-J6', ?, 'PPTXT6', 'host', ?)", Constants.register_dwdm, "http://localhost:" + port);
            byte[] hlj = rest.getForObject("/estateplat/api/v2/pdfExportModel/pdfHljSpfygzxdjSqsExport?slbh=PPT-SL2", byte[].class);
            // the download's bytes whole (XssFilter's ResponseWrapper lets a binary answer through)
            assertTrue(text(hlj).contains("PPT-SL2"), text(hlj));
        } finally {
            jdbc.update("delete from gx_yy_sqxx where sqid like 'PPT-%'");
            jdbc.update("delete from gx_yy_qlr where qlrid like 'PPT-%'");
            jdbc.update("delete from gx_yy_jkgl where id like 'PPT-%'");
            jdbc.update("delete from gx_yy_xtjr where id like 'PPT-%'");
        }
    }

    // issues 21/22 (ppt): the proof of a new house's filed contract (spfBahtZm, template spfbahtzm.ftl) from the record
    // that the filing system (interface wwsq.query.getSpfwqByBahth.url, here on this machine) answers; none without a number
    @Test
    void aFiledContractsProofIsPrinted() throws Exception {
        com.sun.net.httpserver.HttpServer filings = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("localhost", 0), 0);
        filings.createContext("/spfwq", exchange -> {
            byte[] answer = "{\"statuscode\":\"0\",\"data\":[{\"rightsstatus\":\"0\",\"housecode\":\"PPT-H1\",\"houseusagemc\":\"PPT-Use\"}]}"
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        filings.start();
        try {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PPT-J2', ?, '${host}/spfwq', 'wwsq.query.getSpfwqByBahth.url', 'PPTXT2')",
                    Constants.register_dwdm);
            jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PPT-J2', ?, 'PPTXT2', 'host', ?)",
                    Constants.register_dwdm, "http://localhost:" + filings.getAddress().getPort());
            String text = text(rest.getForObject("/estateplat/api/v2/pdfExportModel/spfBahtZm?recordNo=PPT-R1&houseCode=PPT-H1", byte[].class));
            assertTrue(text.contains("PPT-H1") && text.contains("PPT-Use"), text);
            assertEquals(null, rest.getForObject("/estateplat/api/v2/pdfExportModel/spfBahtZm?houseCode=PPT-H1", byte[].class));
        } finally {
            filings.stop(0);
            jdbc.update("delete from gx_yy_jkgl where id like 'PPT-%'");
            jdbc.update("delete from gx_yy_xtjr where id like 'PPT-%'");
        }
    }

    // issues 20/21 (ppt): a pushed document (createDyWork, with its signing table of createYqZb): its print data to the
    // print service of the region's interface print.pdfExport.url (its stand-in at /print/*), the PDF kept in the
    // application's folder that it answers; none there without the interface
    @Test
    void aPushedDocumentIsPrintedIntoTheApplicationsFolder(@Autowired cn.syvatec.estateplat.olcommon.service.business.PdfPrintService pdfPrintService,
                                                          @org.springframework.boot.web.server.LocalServerPort int port) throws Exception {
        cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeXmlPage page = new cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeXmlPage();
        page.setData(new java.util.ArrayList<>(Collections.singletonList(cn.syvatec.estateplat.olcommon.util.PdfExportUtils.zzData("zl", "String", "PPT Road 4"))));
        page.setDetail(new java.util.ArrayList<>());
        pdfPrintService.createYqZb(Collections.singletonList("320102197001014444"), "NQ_qlrYq_0_4_FontSize10_Border0_RowHeight800", page.getDetail());
        cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeDataToPrintXml xml = new cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeDataToPrintXml();
        xml.setPage(page);
        java.io.File pdf = new java.io.File(pdfPrintService.createDyWork("PPT-SL5", "PPT-QY5", "", "", "PPT-Doc", xml), "PPT-Doc.pdf");
        try {
            assertTrue(!pdf.exists());
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PPT-J5', 'PPT-QY5', '${host}/print/pdfExport', 'print.pdfExport.url', 'PPTXT5')");
            jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PPT-J5', 'PPT-QY5', 'PPTXT5', 'host', ?)", "http://localhost:" + port);
            String folder = pdfPrintService.createDyWork("PPT-SL5", "PPT-QY5", "", "", "PPT-Doc", xml);
            String text = text(java.nio.file.Files.readAllBytes(new java.io.File(folder, "PPT-Doc.pdf").toPath()));
            assertTrue(folder.contains("fileCenter") && text.contains("PPT Road 4") && text.contains("320102197001014444"), text);
        } finally {
            pdf.delete();
            jdbc.update("delete from gx_yy_jkgl where id like 'PPT-%'");
            jdbc.update("delete from gx_yy_xtjr where id like 'PPT-%'");
        }
    }

    // issues 20-22 (mbp): the mortgage's first registration form (pdfDyScExport, scdj.ftl) with the template's settings
    // of MbpzService (gx_yy_zd_mbpz by region, document and application type); an application not kept answers 0005
    @Test
    void theMortgagesFirstRegistrationFormIsPrintedWithItsTemplatesSettings(@Autowired cn.syvatec.estateplat.reconstruction.olcommon.service.mbpz.MbpzService mbpzService) throws Exception {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, qydm, slzt, zl) values ('MBP-SQ1', 'MBP-SL1', '11', '320100', 1, 'MBP Road 5')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrlx) values ('MBP-Q1', 'MBP-SQ1', 'MBP-SL1', 'Zhao', '1')");
        jdbc.update("insert into gx_yy_zd_mbpz (qydm, pdflx, sfqzmb, sqlxdm, mbmc, mblj) values (?, 'scdj.ftl', '1', '11', 'MBP-Form', 'scdj.ftl')",
                Constants.register_dwdm);
        try {
            String text = text(rest.getForObject("/estateplat/api/v2/pdfExportModel/pdfDyScExport?slbh=MBP-SL1", byte[].class));
            assertTrue(text.contains("MBP Road 5") && text.contains("Zhao"), text);
            Map<String, String> root = new java.util.HashMap<>();
            mbpzService.initMbpzToMap(root, Constants.register_dwdm, "scdj.ftl", "11");
            assertEquals("MBP-Form", root.get("mbmc"));
            cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyZdMbpz query = new cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyZdMbpz();
            query.setQydm(Constants.register_dwdm);
            query.setSfqzmb("1");
            query.setSqlxdm("11");
            assertEquals("scdj.ftl", mbpzService.getMbpzxxYz(query).get(0).getMblj());
            assertEquals("0005", JSON.parseObject(rest.getForObject("/estateplat/api/v2/pdfExportModel/pdfDyScExport?slbh=MBP-SL9", String.class))
                    .getJSONObject("head").getString("code"));
        } finally {
            jdbc.update("delete from gx_yy_sqxx where sqid like 'MBP-%'");
            jdbc.update("delete from gx_yy_qlr where qlrid like 'MBP-%'");
            jdbc.update("delete from gx_yy_zd_mbpz where mbmc = 'MBP-Form'");
        }
    }

    private static String text(byte[] pdf) throws java.io.IOException {
        try (org.apache.pdfbox.pdmodel.PDDocument document = org.apache.pdfbox.pdmodel.PDDocument.load(pdf)) {
            return new org.apache.pdfbox.text.PDFTextStripper().getText(document);
        }
    }
}
