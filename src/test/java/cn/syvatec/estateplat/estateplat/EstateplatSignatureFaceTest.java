package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The e-signature and face-check jobs of 003 at /estateplat/* (stop 33, i3), on this test's own user and application
 * (ids I3SF-...): a signing flow made at the e-signature platform (its stand-in) for an application's holders and
 * files, the platform's notices of its signing, Anhui's and 如东's platforms' notices, and the face checks through the
 * face-check server's stand-in.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatSignatureFaceTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @Autowired
    private RedisUtils redisUtils;

    @BeforeEach
    void insertData() throws Exception {
        deleteData();
        String zjh = AESEncrypterUtil.EncryptNull("320102199001011234", Constants.AES_KEY);
        jdbc.update("insert into gx_yy_user (userGuid, realName, lxDh, userZjid, userName, isValid)"
                + " values ('I3SF-U1', '张三', '13900000033', ?, '13900000033', 1)", zjh);
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt) values ('I3SF-SQ1', 'I3SF-SL1', 'I3SF-LX', 7)");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, qlrmc, qlrzjh, qlrlxdh, qlrlx) values ('I3SF-Q1', 'I3SF-SQ1', '张三', ?, ?, '1')",
                zjh, AESEncrypterUtil.EncryptNull("13900000033", Constants.AES_KEY));
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz) values ('I3SF-Q1', 'I3SF-SL1', 1)");
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, qlrsfxyyq, ywrsfxyyq) values ('I3SF-LX', '试验抵押登记', '0', '0')");
        jdbc.update("insert into gx_yy_zd_mbpz (qydm, sfqzmb, sqlxdm, fjlxdm, mbmc) values (?, '1', 'I3SF-LX', 'I3SF-FJ', '申请书')",
                Constants.register_dwdm);
        jdbc.update("insert into gx_yy_fjxx (fjid, sqid, fjlx, filepath, fjmc) values ('I3SF-F1', 'I3SF-SQ1', 'I3SF-FJ', 'I3SF', 'sqs.pdf')");
        File file = new File(AppConfig.getProperty("upload.path") + "/I3SF/sqs.pdf");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "%PDF-1.4 I3SF".getBytes(StandardCharsets.UTF_8));
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_user where userGuid like 'I3SF-%'");
        jdbc.update("delete from gx_yy_sqxx where sqid like 'I3SF-%'");
        jdbc.update("delete from gx_yy_qlr where qlrid like 'I3SF-%'");
        jdbc.update("delete from gx_yy_sqxx_hq where qlrid like 'I3SF-%'");
        jdbc.update("delete from gx_yy_zd_sqlx where dm like 'I3SF-%'");
        jdbc.update("delete from gx_yy_zd_mbpz where sqlxdm like 'I3SF-%'");
        jdbc.update("delete from gx_yy_fjxx where fjid like 'I3SF-%'");
        jdbc.update("delete from gx_yy_fj_yq where slbh like 'I3SF-%'");
    }

    private JSONObject post(String path, Object data) {
        User user = new User();
        user.setUserGuid("I3SF-U1");
        user.setRole(2);
        JSONObject head = new JSONObject();
        head.put("access_token", jwtUtils.getAccessToken(user, null));
        head.put("userGuid", "I3SF-U1");
        head.put("role", 2);
        JSONObject request = new JSONObject();
        request.put("head", head);
        request.put("data", data);
        return JSON.parseObject(postText("/estateplat/api" + path, request.toJSONString()));
    }

    private String postText(String path, String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.postForObject(path, new HttpEntity<>(body, headers), String.class);
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    private Map<String, Object> record() {
        return jdbc.queryForMap("select * from gx_yy_fj_yq where slbh = 'I3SF-SL1'");
    }

    /** The records' state once the platform's notice, handled in the background, is done (at most 10 s). */
    private Map<String, Object> recordWhen(String column, String value) throws InterruptedException {
        for (int i = 0; i < 100 && !value.equals(String.valueOf(record().get(column))); i++) {
            Thread.sleep(100);
        }
        return record();
    }

    @Test
    void aSigningFlowIsMadeForTheHoldersAndFilesAndItsNoticesMarkItSigned() throws Exception {
        JSONObject data = JSON.parseObject("{\"slbh\":\"I3SF-SL1\",\"sqlx\":\"I3SF-LX\",\"qmlx\":\"esign\",\"gxrzldmYz\":\"grqy\"}");
        JSONObject answer = post("/v2/dzqmModel/queryYqSignUrl", data);
        assertEquals("0000", code(answer), answer.toJSONString());
        String flowId = answer.getJSONObject("data").getString("flowId");
        Map<String, Object> signing = record();
        assertEquals(flowId, signing.get("qsrwid"));
        assertEquals("1", signing.get("qszt"));
        assertEquals("I3SF-F1", signing.get("fjid"));
        assertTrue(String.valueOf(signing.get("qsurl")).contains("/esign/sign/" + flowId), signing.toString());
        // the platform's notices: the holder signed, then the flow finished: signed, its file downloaded
        String update = "{\"action\":\"SIGN_FLOW_UPDATE\",\"flowId\":\"" + flowId + "\",\"accountId\":\"" + signing.get("qsrid") + "\",\"signResult\":2}";
        assertEquals("200", JSON.parseObject(postText("/estateplat/api/v2/dzqmModel/eSignResultCallBack", update)).getString("code"));
        assertEquals("2", recordWhen("qszt", "2").get("qszt"));
        String finish = "{\"action\":\"SIGN_FLOW_FINISH\",\"flowId\":\"" + flowId + "\",\"flowStatus\":\"2\"}";
        assertEquals("201", JSON.parseObject(postText("/estateplat/api/v2/dzqmModel/eSignResultCallBack", finish)).getString("code"));
        assertEquals("2", recordWhen("wjxzzt", "2").get("wjxzzt"));
        // an application without holders to sign: no flow
        jdbc.update("delete from gx_yy_sqxx_hq where qlrid like 'I3SF-%'");
        JSONObject none = post("/v2/dzqmModel/queryYqSignUrl", data);
        assertEquals("9999", code(none), none.toJSONString());
    }

    @Test
    void anhuisPlatformsNoticesMarkTheHoldersSignedAndAuthenticated() {
        jdbc.update("insert into gx_yy_fj_yq (yqid, slbh, qsrwid, fjid, qszt, wjxzzt, qsrid) values"
                + " ('I3SF-Y1', 'I3SF-SL1', 'I3SF-FLOW', 'I3SF-F1', '1', '1', 'I3SF-Q1')");
        String update = "{\"action\":\"SIGN_FLOW_UPDATE\",\"flowId\":\"I3SF-FLOW\",\"accountId\":\"I3SF-Q1\"}";
        assertEquals("200", JSON.parseObject(postText("/estateplat/api/v2/dzqmModel/esignAnswszwfwptResultCallBack", update)).getString("code"));
        assertEquals("2", record().get("qszt"));
        Map<String, Object> holder = jdbc.queryForMap("select sfrz, sfqz from gx_yy_sqxx_hq where qlrid = 'I3SF-Q1'");
        assertEquals("0,1", holder.get("sfrz") + "," + holder.get("sfqz"));
        // its only holder done: the application's state after its holders' (8)
        assertEquals(8, jdbc.queryForObject("select slzt from gx_yy_sqxx where sqid = 'I3SF-SQ1'", Integer.class));
        // the flow finished: its file not answered by the platform (not on this machine), its state downloaded
        String finish = "{\"action\":\"SIGN_FLOW_FINISH\",\"flowId\":\"I3SF-FLOW\",\"accountId\":\"I3SF-Q1\"}";
        assertEquals("200", JSON.parseObject(postText("/estateplat/api/v2/dzqmModel/esignAnswszwfwptResultCallBack", finish)).getString("code"));
        assertEquals("2", record().get("wjxzzt"));
    }

    @Test
    void aFinishedFlowOfRudongsPlatformHasItsSignedFileDownloadedOverTheAttachment() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/signed.pdf", exchange -> {
            byte[] signed = "%PDF-1.4 I3SF signed".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, signed.length);
            exchange.getResponseBody().write(signed);
            exchange.close();
        });
        server.start();
        try {
            jdbc.update("insert into gx_yy_fj_yq (yqid, slbh, qsrwid, fjid, docid, qszt, wjxzzt, qsrid) values"
                    + " ('I3SF-Y2', 'I3SF-SL1', 'I3SF-RD', 'I3SF-F1', 'I3SF-KEY', '2', '1', 'I3SF-A1')");
            String finish = "{\"action\":\"SIGN_FLOW_FINISH\",\"flowId\":\"I3SF-RD\",\"status\":2,\"finishDocUrlBeans\":[{\"downloadDocUrl\":"
                    + "\"http://localhost:" + server.getAddress().getPort() + "/signed.pdf\",\"docFileKey\":\"I3SF-KEY\"}]}";
            postText("/estateplat/api/v2/dzqmModel/eSignRdResultCallBack", finish);
            File file = new File(AppConfig.getProperty("upload.path") + "/I3SF/sqs.pdf");
            assertEquals("%PDF-1.4 I3SF signed", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            assertEquals("2", record().get("wjxzzt"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    void aVideoIsCheckedWithAValidationCodeOfTheFaceCheckAndItsResultKeptForThePollingPage() {
        String validate = post("/v2/faceIdcardLivedetectModel/getValidate", new JSONObject()).getString("data");
        assertTrue(validate.matches("\\d{4}"), validate);
        Map<String, Object> waiting = new HashMap<>();
        waiting.put("endDate", System.currentTimeMillis() + 60000L);
        redisUtils.set("I3SF-S1_livedetect", waiting, 60L);
        JSONObject data = new JSONObject();
        data.put("validate", validate);
        data.put("userGuid", "I3SF-U1");
        data.put("idcard_number", "320102199001011234");
        data.put("idcard_name", "张三");
        data.put("user_session", "I3SF-S1");
        data.put("video", "data:video/mp4;base64," + Base64.getEncoder().encodeToString("I3SF video".getBytes(StandardCharsets.UTF_8)));
        JSONObject answer = post("/v2/faceIdcardLivedetectModel/validateUser", data);
        // the stand-in compares no face: not passed, kept for the session's page
        assertEquals("1002", answer.getJSONObject("data").getString("code"), answer.toJSONString());
        assertEquals("1002", JSON.parseObject(JSON.toJSONString(redisUtils.get("I3SF-S1_livedetect"))).getString("code"));
        // the same code again: handed out once only
        assertEquals("1001", post("/v2/faceIdcardLivedetectModel/validateUser", data).getJSONObject("data").getString("code"));
    }

    @Test
    void aVerificationPageIsMadeAndItsResultAskedOfTheFaceCheck() {
        JSONObject page = post("/v2/faceIdcardLivedetectModel/detectAuth", JSON.parseObject("{\"url\":\"http://localhost/back\"}"));
        assertEquals("0000", code(page), page.toJSONString());
        String bizToken = page.getJSONObject("data").getString("bizToken");
        assertTrue(page.getJSONObject("data").getString("url").contains("/face/page?bizToken=" + bizToken));
        assertEquals("1003", code(post("/v2/faceIdcardLivedetectModel/getdetectinfo", JSON.parseObject("{\"bizToken\":\"" + bizToken + "\"}"))));
        assertEquals("1001", code(post("/v2/faceIdcardLivedetectModel/getdetectinfo", JSON.parseObject("{\"bizToken\":\"I3SF-NONE\"}"))));
        assertEquals("0001", code(post("/v2/faceIdcardLivedetectModel/getdetectinfo", new JSONObject())));
    }

    @Test
    void aPhotoIsComparedByThePolicesPortraitCheck() {
        JSONObject photo = JSON.parseObject("{\"xm\":\"张三\",\"sfzh\":\"320102199001011234\",\"base64\":\"STNTRg==\"}");
        assertEquals("1002", code(post("/v2/faceIdcardLivedetectModel/nmgGabRxbd", photo)));
        assertEquals("0001", code(post("/v2/faceIdcardLivedetectModel/nmgGabRxbd", JSON.parseObject("{\"xm\":\"张三\"}"))));
    }

    // a face check asked where no face-check interface (currency.face.detect.url) is set up: no provider, 0001
    @Test
    void aFaceCheckWithoutItsInterfaceIsRefused() {
        JSONObject page = post("/v2/face/detectUrl", new JSONObject());
        assertEquals("0001", code(page), page.toJSONString());
    }
}
