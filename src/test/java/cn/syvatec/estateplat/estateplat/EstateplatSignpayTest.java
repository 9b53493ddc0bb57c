package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.util.LinkedMultiValueMap;

/**
 * Signatures and payments (issue 21, stop 44 signpay): Alipay's face check polled by its number (queryAlipayPollingResult,
 * AlipayStandIn through Alipay's SDK); the cloud signing platform's notice of a signed contract (hljzwfwResultCallBack,
 * the older Qiyuesuo SDK to QiyuesuoStandIn): the contract's file downloaded over the attachment, the signer's records
 * signed. The data are this test's own (ids SGP-...). The program listens on a free port of its own (server.port), as
 * the platform's address (esign.hljzwfw.url) is read when EsignHljzwfwServiceImpl is made.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class EstateplatSignpayTest {

    @DynamicPropertySource
    static void freePort(DynamicPropertyRegistry registry) throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            int port = socket.getLocalPort();
            registry.add("server.port", () -> port);
        }
    }

    private static final String PHONE = "13800000441";

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @Autowired
    private RedisUtils redisUtils;

    @BeforeEach
    void insertData() {
        deleteData();
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('SGP-U1', 2, 'sgpu1', 'SGP付', ?, 1)",
                AESEncrypterUtil.Encrypt("320102199001014417", Constants.AES_KEY));
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_user where userGuid like 'SGP-%'");
        jdbc.update("delete from gx_yy_fj_yq where slbh like 'SGP-%'");
        jdbc.update("delete from gx_yy_fjxx where sqid like 'SGP-%'");
        jdbc.update("delete from gx_yy_sqxx_hq where slbh like 'SGP-%'");
        jdbc.update("delete from gx_yy_qlr where sqid like 'SGP-%'");
        jdbc.update("delete from gx_yy_sqxx where sqid like 'SGP-%'");
        jdbc.update("delete from gx_yy_zd_sqlx where id like 'SGP-%'");
        jdbc.update("delete from gx_yy_zd_dz where id like 'SGP-%'");
        redisUtils.del("GX_YY_ZD_DZ:HLWZFFW:YQQSZT");
    }

    // the user's face check (alipayUserCertify) polled by its number bh: not passed 110002, passed at Alipay 0000; no bh 0001
    @Test
    void alipaysFaceCheckIsPolledByItsNumber() {
        JSONObject head = EstateplatCalls.signedIn(jwtUtils, "SGP-U1", 2);
        JSONObject started = post("/estateplat/api/v2/faceIdcardLivedetectModel/alipayUserCertify", head, new JSONObject());
        String certifyId = started.getJSONObject("data").getString("certifyId");
        String poll = "/estateplat/api/v2/faceIdcardLivedetectModel/queryAlipayPollingResult";
        assertEquals("110002", code(post(poll, head, new JSONObject().fluentPut("bh", certifyId))));
        rest.getForEntity(URI.create(AppConfig.getProperty("alipay.gateway.url")).resolve("certify?certify_id=" + certifyId + "&passed=T"), String.class);
        assertEquals("0000", code(post(poll, head, new JSONObject().fluentPut("bh", certifyId))));
        assertEquals("0001", code(post(poll, head, new JSONObject())));
    }

    // a contract signed on the platform's page and its notice: the contract's file written over the attachment, the record
    // downloaded (wjxzzt 2), the signer's record signed as the state's dictionary entry says; a notice without its state: 0001
    @Test
    void aSignedContractsNoticeDownloadsItsFileAndSignsTheHolder() throws Exception {
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, qlrsfhq) values ('SGP-LX1', 'SGP-DJ1', '试验登记', '1')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sqdjlx, qydm, slzt) values ('SGP-SQ1', 'SGP-SL1', '11', 'SGP-DJ1', '320100', 1)");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrlx) values ('SGP-Q1', 'SGP-SQ1', 'SGP-SL1', '张三', '1')");
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfqz) values ('SGP-Q1', 'SGP-SL1', '0')");
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, filemc, fjlx, filepath, create_date) values ('SGP-FJ1', 'SGP-XM1', 'SGP-SQ1', 'sqs.pdf', '申请书', '997', 'SGP/sqs', now())");
        jdbc.update("insert into gx_yy_zd_dz (id, sjly, sjdm, sjmc, dm, mc) values ('SGP-DZ1', 'HLWZFFW:YQQSZT', 'SGP-COMPLETE', '已完成', '2', '已签署')");
        File form = new File(AppConfig.getProperty("upload.path"), "SGP/sqs/sqs.pdf");
        form.getParentFile().mkdirs();
        Files.write(form.toPath(), "unsigned".getBytes(StandardCharsets.UTF_8));
        // the contract on the platform, as queryYqSignUrl (qmlx hljzwfw) makes it, and the holder's signature on its page
        JSONObject document = JSON.parseObject(rest.postForObject("/qiyuesuo/document/createbyfile",
                new JSONObject().fluentPut("file", "signed".getBytes(StandardCharsets.UTF_8)), String.class));
        JSONObject contract = new JSONObject().fluentPut("categoryId", 1).fluentPut("send", true)
                .fluentPut("documents", new Long[]{document.getJSONObject("result").getLong("documentId")})
                .fluentPut("signatories", new JSONObject[]{new JSONObject().fluentPut("signatoryNo", "SGP-Q1").fluentPut("contact", PHONE).fluentPut("tenantName", "张三")});
        String contractId = JSON.parseObject(rest.postForObject("/qiyuesuo/contract/createbycategory", contract, String.class)).getJSONObject("result").getString("contractId");
        assertEquals("已签署", rest.postForObject("/qiyuesuo/sign/" + contractId + "?contact=" + PHONE, null, String.class));
        jdbc.update("insert into gx_yy_fj_yq (yqid, qsrwid, slbh, sqid, fjid, qszt, wjxzzt, qlrmc, qsrid) values ('SGP-YQ1', ?, 'SGP-SL1', 'SGP-SQ1', 'SGP-FJ1', '1', '1', '张三', ?)",
                contractId, AESEncrypterUtil.EncryptNull(PHONE, Constants.AES_KEY));

        LinkedMultiValueMap<String, String> notice = new LinkedMultiValueMap<>();
        notice.add("contractId", contractId);
        notice.add("tenantId", "SGP-T1");
        notice.add("operatorMobile", PHONE);
        String callBack = "/estateplat/api/v2/dzqmModel/hljzwfwResultCallBack";
        assertEquals("0001", JSON.parseObject(rest.postForObject(callBack, notice, String.class)).getString("errCode"));
        notice.add("status", "SGP-COMPLETE");
        assertEquals("0", JSON.parseObject(rest.postForObject(callBack, notice, String.class)).getString("errCode"));
        assertEquals("signed", new String(Files.readAllBytes(form.toPath()), StandardCharsets.UTF_8));
        assertEquals("2", jdbc.queryForObject("select wjxzzt from gx_yy_fj_yq where yqid = 'SGP-YQ1'", String.class));
        assertEquals("2", jdbc.queryForObject("select sfqz from gx_yy_sqxx_hq where qlrid = 'SGP-Q1'", String.class));
    }

    private JSONObject post(String path, JSONObject head, JSONObject data) {
        return JSON.parseObject(EstateplatCalls.post(rest, path, head, data));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }
}
