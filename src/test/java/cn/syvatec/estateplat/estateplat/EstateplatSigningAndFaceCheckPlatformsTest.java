/*
 * Integration tests that start the whole application on a real port and drive its face-check,
 * licence, signed-contract notice and holder-registration endpoints over HTTP, with the outside
 * platforms answered by paths of this same program. Each test seeds its own rows keyed SIGNX-
 * through JdbcTemplate, calls the endpoints through call or post (which wrap EstateplatCalls.post,
 * sending a head object and a data object), then asserts the head code returned and the rows and
 * files left behind. The database and one Redis key are the shared state, so deleteData clears
 * them before and after every test.
 */
package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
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
 * The outside platforms that check a person's face and sign an application's papers, each at its stand-in in this
 * program: the UCCP face check and Alipay's face check polled by its number (FaceIdcardLivedetectController), a holder's
 * licence fetched from the licence library (DjzzxxGnController), the cloud signing platform's notice of a signed contract
 * (hljzwfwResultCallBack through the Qiyuesuo SDK) and an application's holders registered at Daqing's signing platform
 * before it is sent (dq.zj.url). The data is this test's own (ids SIGNX-..., real names SIGNX-...), deleted before and
 * after each test. The program listens on a free port of its own (server.port), as the settings that name the
 * stand-ins are read when their services are made.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class EstateplatSigningAndFaceCheckPlatformsTest {

    /**
     * Opening a ServerSocket on port 0 lets the operating system pick an unused port;
     * try-with-resources closes it again before the application starts, so the server can bind
     * that port under DEFINED_PORT.
     */
    @DynamicPropertySource
    static void freePort(DynamicPropertyRegistry registry) throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            int port = socket.getLocalPort();
            registry.add("server.port", () -> port);
        }
    }

    /**
     * One mobile number ties three places together in the contract test: the signatory's contact
     * on the platform's contract, the encrypted qsrid of the signing record and the operatorMobile
     * of the notice.
     */
    private static final String PHONE = "13800000441";

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @Autowired
    private RedisUtils redisUtils;

    /**
     * Role relations go first because their subquery finds the test's users in gx_yy_user; once
     * those users are deleted it would match nothing and the relations would stay behind.
     */
    @BeforeEach
    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_user_role_rel where userId in (select userGuid from gx_yy_user where realName like 'SIGNX-%' or userGuid like 'SIGNX-%')");
        jdbc.update("delete from gx_yy_user where realName like 'SIGNX-%' or userGuid like 'SIGNX-%'");
        // Each entry is "table:column", split at the colon into the table to clear and the key
        // column holding the SIGNX- value; "gx_yy_qlr:sqid" gives delete from gx_yy_qlr where sqid
        // like 'SIGNX-%'. Attachment, signing and holder rows come ahead of gx_yy_sqxx, the
        // application rows they point to.
        for (String table : new String[] {"gx_yy_fj_yq:slbh", "gx_yy_fjxx:sqid", "gx_yy_fjxm:sqid", "gx_yy_sqxx_hq:slbh", "gx_yy_qlr:sqid", "gx_yy_sqxx:sqid",
            "gx_yy_zd_sqlx:id", "gx_yy_zd_dz:id"}) {
            jdbc.update("delete from " + table.split(":")[0] + " where " + table.split(":")[1] + " like 'SIGNX-%'");
        }
        // Clears the Redis entry named after the dictionary table and the source HLWZFFW:YQQSZT,
        // whose row the contract test inserts, so nothing held under that key carries from one
        // test into the next.
        redisUtils.del("GX_YY_ZD_DZ:HLWZFFW:YQQSZT");
    }

    /** The person SIGNX-U1 (SIGNX-付) with his ID number. */
    private void payingUser() {
        // The ID number is stored AES-encrypted with Constants.AES_KEY, the same form the program
        // keeps in userZjid.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('SIGNX-U1', 2, 'signxu1', 'SIGNX-付', ?, 1)",
                AESEncrypterUtil.Encrypt("320102199001014417", Constants.AES_KEY));
    }

    /** The user SIGNX-U2 (SIGNX-甲, a person). */
    private void aPerson() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, sysIp) values ('SIGNX-U2', 2, 'signxu2', 'SIGNX-甲', 1, '10.9.8.7')");
    }

    /**
     * One entry of the qlrList sent to checksmrz: name, mobile and card number, with the document
     * type zjlx always "1".
     */
    private static JSONObject holder(String name, String mobile, String card) {
        return new JSONObject().fluentPut("qlrmc", name).fluentPut("qlrlxdh", mobile).fluentPut("qlrzjh", card).fluentPut("zjlx", "1");
    }

    /**
     * Parses the response text of EstateplatCalls.post, which sends the head and data to the path;
     * post below passes an empty head for calls that need no sign-in.
     */
    private JSONObject call(String path, JSONObject head, JSONObject data) {
        return JSON.parseObject(EstateplatCalls.post(rest, path, head, data));
    }

    private JSONObject post(String path, JSONObject data) {
        return call(path, new JSONObject(), data);
    }

    /**
     * An answer without a head object fails here with a NullPointerException rather than an
     * assertion message.
     */
    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    /**
     * ownerId 320102199001013518 is the second card number the licence test later asks for;
     * dataStr is plain text Base64-encoded, not a real image.
     */
    private void issueLicence(String infoCode) {
        JSONObject licence = new JSONObject().fluentPut("styleCode", "SFZ").fluentPut("styleName", "居民身份证").fluentPut("ownerId", "320102199001013518")
                .fluentPut("ownerName", "SIGNX-证").fluentPut("infoCode", infoCode).fluentPut("fileName", "sfz").fluentPut("format", "png")
                .fluentPut("dataStr", Base64.getEncoder().encodeToString("SIGNX licence".getBytes(StandardCharsets.UTF_8)));
        // The test goes on only if the issue call answers flag "200".
        assertEquals("200", rest.postForObject("/api/issue", licence, JSONObject.class).getString("flag"));
    }

    // the user's face check (alipayUserCertify) polled by its number bh: not passed 110002, passed at Alipay 0000; no bh 0001
    @Test
    void alipaysFaceCheckIsPolledByItsNumber() {
        payingUser();
        // A signed-in head for SIGNX-U1 with role 2, so the certify call finds the user and his
        // encrypted ID number.
        JSONObject head = EstateplatCalls.signedIn(jwtUtils, "SIGNX-U1", 2);
        // Starting a certification needs no data; the number to poll with comes back as
        // data.certifyId.
        JSONObject started = call("/estateplat/api/v2/faceIdcardLivedetectModel/alipayUserCertify", head, new JSONObject());
        String certifyId = started.getJSONObject("data").getString("certifyId");
        String poll = "/estateplat/api/v2/faceIdcardLivedetectModel/queryAlipayPollingResult";
        // Polled before anyone has passed the check, the answer is 110002.
        assertEquals("110002", code(call(poll, head, new JSONObject().fluentPut("bh", certifyId))));
        // Resolving "certify?..." against the configured gateway address replaces the last segment
        // of its path; passed=T marks this certifyId as passed there, and only that side effect
        // matters, not the response.
        rest.getForEntity(URI.create(AppConfig.getProperty("alipay.gateway.url")).resolve("certify?certify_id=" + certifyId + "&passed=T"), String.class);
        assertEquals("0000", code(call(poll, head, new JSONObject().fluentPut("bh", certifyId))));
        // A poll without bh is refused with 0001.
        assertEquals("0001", code(call(poll, head, new JSONObject())));
    }

    // a contract signed on the platform's page and its notice: the contract's file written over the attachment, the record
    // downloaded (wjxzzt 2), the signer's record signed as the state's dictionary entry says; a notice without its state: 0001
    @Test
    void aSignedContractsNoticeDownloadsItsFileAndSignsTheHolder() throws Exception {
        payingUser();
        // The type row's dm SIGNX-DJ1 is what the application below carries as sqdjlx, which links
        // the application to this type and its qlrsfhq flag.
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, qlrsfhq) values ('SIGNX-LX1', 'SIGNX-DJ1', '试验登记', '1')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sqdjlx, qydm, slzt) values ('SIGNX-SQ1', 'SIGNX-SL1', '11', 'SIGNX-DJ1', '320100', 1)");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrlx) values ('SIGNX-Q1', 'SIGNX-SQ1', 'SIGNX-SL1', '张三', '1')");
        // The holder's signing row starts with sfqz "0"; the notice must turn it into "2".
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfqz) values ('SIGNX-Q1', 'SIGNX-SL1', '0')");
        // The attachment's file lives at upload.path/filepath/fjmc, here
        // upload.path/SIGNX/sqs/sqs.pdf, the path the next lines write.
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, filemc, fjlx, filepath, create_date) values ('SIGNX-FJ1', 'SIGNX-XM1', 'SIGNX-SQ1', 'sqs.pdf', '申请书', '997', 'SIGNX/sqs', now())");
        // Maps the platform status SIGNX-COMPLETE (sjdm) to the code "2" (dm), the value the
        // holder's sfqz is expected to take.
        jdbc.update("insert into gx_yy_zd_dz (id, sjly, sjdm, sjmc, dm, mc) values ('SIGNX-DZ1', 'HLWZFFW:YQQSZT', 'SIGNX-COMPLETE', '已完成', '2', '已签署')");
        File form = new File(AppConfig.getProperty("upload.path"), "SIGNX/sqs/sqs.pdf");
        form.getParentFile().mkdirs();
        // Writing "unsigned" first lets the later read of "signed" prove the notice replaced the
        // file with the platform document's bytes.
        Files.write(form.toPath(), "unsigned".getBytes(StandardCharsets.UTF_8));
        // the contract on the platform, as queryYqSignUrl (qmlx hljzwfw) makes it, and the holder's signature on its page
        JSONObject document = JSON.parseObject(rest.postForObject("/qiyuesuo/document/createbyfile",
                new JSONObject().fluentPut("file", "signed".getBytes(StandardCharsets.UTF_8)), String.class));
        // The contract holds the document just created and one signatory whose signatoryNo is the
        // holder id SIGNX-Q1 and whose contact is PHONE.
        JSONObject contract = new JSONObject().fluentPut("categoryId", 1).fluentPut("send", true)
                .fluentPut("documents", new Long[]{document.getJSONObject("result").getLong("documentId")})
                .fluentPut("signatories", new JSONObject[]{new JSONObject().fluentPut("signatoryNo", "SIGNX-Q1").fluentPut("contact", PHONE).fluentPut("tenantName", "张三")});
        // This contractId is stored as qsrwid below and sent back in the notice.
        String contractId = JSON.parseObject(rest.postForObject("/qiyuesuo/contract/createbycategory", contract, String.class)).getJSONObject("result").getString("contractId");
        // Signing with the signatory's contact answers 已签署, so the contract is complete before the
        // notice arrives.
        assertEquals("已签署", rest.postForObject("/qiyuesuo/sign/" + contractId + "?contact=" + PHONE, null, String.class));
        // The signing record links the contract (qsrwid) to the attachment SIGNX-FJ1 and starts
        // with wjxzzt "1"; qsrid holds PHONE encrypted with EncryptNull.
        jdbc.update("insert into gx_yy_fj_yq (yqid, qsrwid, slbh, sqid, fjid, qszt, wjxzzt, qlrmc, qsrid) values ('SIGNX-YQ1', ?, 'SIGNX-SL1', 'SIGNX-SQ1', 'SIGNX-FJ1', '1', '1', '张三', ?)",
                contractId, AESEncrypterUtil.EncryptNull(PHONE, Constants.AES_KEY));

        // A form-encoded notice; the same map is posted twice, the second time with status added.
        LinkedMultiValueMap<String, String> notice = new LinkedMultiValueMap<>();
        notice.add("contractId", contractId);
        notice.add("tenantId", "SIGNX-T1");
        notice.add("operatorMobile", PHONE);
        String callBack = "/estateplat/api/v2/dzqmModel/hljzwfwResultCallBack";
        // Without status the callback answers errCode 0001.
        assertEquals("0001", JSON.parseObject(rest.postForObject(callBack, notice, String.class)).getString("errCode"));
        // add appends to the LinkedMultiValueMap, so the second post carries all four fields.
        notice.add("status", "SIGNX-COMPLETE");
        assertEquals("0", JSON.parseObject(rest.postForObject(callBack, notice, String.class)).getString("errCode"));
        // The attachment's file now holds the bytes uploaded as the platform's document.
        assertEquals("signed", new String(Files.readAllBytes(form.toPath()), StandardCharsets.UTF_8));
        assertEquals("2", jdbc.queryForObject("select wjxzzt from gx_yy_fj_yq where yqid = 'SIGNX-YQ1'", String.class));
        assertEquals("2", jdbc.queryForObject("select sfqz from gx_yy_sqxx_hq where qlrid = 'SIGNX-Q1'", String.class));
    }

    // the face token of the user's token; its result not passed (flag false); a token the check never made 1002;
    // missing values 0001
    @Test
    void theUccpFaceCheckGivesATokenAndItsResult() {
        // The face token is asked with the user's token and isApp; the last call shows isApp is
        // required.
        JSONObject faceToken = post("/estateplat/api/v2/faceIdcardLivedetectModel/uccp/getFaceToken",
                new JSONObject().fluentPut("token", "SIGNX-T1").fluentPut("isApp", "false"));
        assertEquals("0000", code(faceToken));
        // The faceToken returned is the accessToken that getFaceResult takes.
        String accessToken = faceToken.getJSONObject("data").getString("faceToken");
        JSONObject result = post("/estateplat/api/v2/faceIdcardLivedetectModel/uccp/getFaceResult", new JSONObject().fluentPut("accessToken", accessToken));
        assertEquals("0000", code(result));
        // For a token just issued no check has finished: head 0000 with data.flag false.
        assertFalse(result.getJSONObject("data").getBoolean("flag"));
        // An accessToken the check never issued gives 1002.
        assertEquals("1002", code(post("/estateplat/api/v2/faceIdcardLivedetectModel/uccp/getFaceResult", new JSONObject().fluentPut("accessToken", "SIGNX-A9"))));
        // Without isApp the token request is refused with 0001.
        assertEquals("0001", code(post("/estateplat/api/v2/faceIdcardLivedetectModel/uccp/getFaceToken", new JSONObject().fluentPut("token", "SIGNX-T1"))));
    }

    @Test
    void aHoldersLicenceIsFetchedFromTheLibraryAndKeptWithTheApplication() {
        issueLicence("SIGNX-IC2");
        // SIGNX-U3 has no gx_yy_user row; only the signed head is sent with the query.
        JSONObject head = EstateplatCalls.signedIn(jwtUtils, "SIGNX-U3", 2);
        // qlrzjh holds two card numbers separated by a comma; only the second, 320102199001013518,
        // owns the licence issued above.
        JSONObject query = new JSONObject().fluentPut("sqid", "SIGNX-SQ2").fluentPut("qlrzjh", "320102199001013599,320102199001013518").fluentPut("infoCode", "SIGNX-IC2");
        assertEquals("0000", code(call("/estateplat/api/v2/dzzxxGnModel/queryCertAndSave", head, query)));
        // The attachment's name is the licence's styleName joined to its format: 居民身份证 + "." + png
        // gives 居民身份证.png.
        assertEquals("居民身份证.png", jdbc.queryForObject("select fjmc from gx_yy_fjxx where sqid = 'SIGNX-SQ2'", String.class));
    }

    @Test
    void theHoldersAreRegisteredAtDaqingsSigningPlatformBeforeTheApplicationIsSent() {
        aPerson();
        JSONObject head = EstateplatCalls.signedIn(jwtUtils, "SIGNX-U2", 2);
        // One holder whose mobile no other person uses passes (hytg true).
        JSONObject first = call("/estateplat/api/v2/applycheckmodel/checksmrz", head, new JSONObject().fluentPut("qlrList",
                new JSONArray().fluentAdd(holder("SIGNX-甲", "13900000371", "110101199001011234"))));
        assertEquals(Boolean.TRUE, first.getJSONObject("data").getBoolean("hytg"));
        // the same mobile for another person, and a holder with no mobile
        JSONObject refused = call("/estateplat/api/v2/applycheckmodel/checksmrz", head, new JSONObject().fluentPut("qlrList", new JSONArray()
                .fluentAdd(holder("SIGNX-乙", "13900000371", "110101199001015678")).fluentAdd(holder("SIGNX-丙", "", "110101199001019999"))));
        assertEquals(Boolean.FALSE, refused.getJSONObject("data").getBoolean("hytg"));
        // The refusal's message starts with the reused mobile number.
        assertTrue(refused.getJSONObject("data").getString("msg").startsWith("13900000371"), refused.toJSONString());
        // No qlrList at all: 0001.
        assertEquals("0001", code(call("/estateplat/api/v2/applycheckmodel/checksmrz", head, new JSONObject())));
    }
}
