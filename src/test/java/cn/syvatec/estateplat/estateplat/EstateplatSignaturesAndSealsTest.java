/*
 * Starts the whole application on a random port and drives its signing, seal and co-signing
 * endpoints over HTTP, then checks the effects directly in the database. Each test seeds rows with
 * one of the fixture methods, calls endpoints through the post helpers and asserts on the answer's
 * head code or on table columns. The post method builds the head/data envelope itself, while the
 * other helpers get their head or token from EstateplatCalls. deleteData runs around every test,
 * so fixed ids starting with SIGN- can be reused. Some tests answer the application's outgoing
 * calls with a local JDK HttpServer, or change system properties, AppConfig or Redis entries and
 * restore them in finally blocks.
 */
package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.service.ca.AhCaPdfSignService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfExportUtils;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.FileSystemUtils;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * The e-signatures and seals: the signing pad of a window's clerk, the signing flows of the cloud signing platforms (made
 * for an application's holders and files, their notices marking the signers signed and the signed files written over the
 * attachments), the signatures drawn for an application kept, listed, changed and deleted, the documents made for signing,
 * a holder's co-signing, a pre-purchase signed, the user's seal drawn and its use logged, a PDF signed by the CA's server
 * (GxYySqxxDzqmController, its platforms' stand-ins on this program). The data is this test's own (ids SIGN-..., real
 * names SIGN-...), deleted before and after each test.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatSignaturesAndSealsTest {

    /**
     * Bound to the random port, so relative paths such as /estateplat/api/... reach the running
     * server.
     */
    @Autowired
    private TestRestTemplate rest;
    /**
     * Seeds and reads rows directly, without going through the application's services, so results
     * are checked where they are stored.
     */
    @Autowired
    private JdbcTemplate jdbc;
    /**
     * Issues access tokens for users straight from the token utility, so no test needs a sign-in
     * request first.
     */
    @Autowired
    private JwtUtils jwtUtils;
    /**
     * Holds the session map that the desk endpoint finds through the user_session cookie.
     */
    @Autowired
    private RedisUtils redisUtils;
    /**
     * The qualifier picks the registration bean by name; its DispatcherServlet's own web
     * application context is where the last test looks up the CA signing service.
     */
    @Autowired
    @Qualifier("estateplatServlet")
    private ServletRegistrationBean<DispatcherServlet> estateplatServlet;

    /**
     * Runs before each test, so leftovers of an aborted run cannot collide with the fixed ids, and
     * after each test, so no other test sees this data.
     */
    @BeforeEach
    @AfterEach
    void deleteData() {
        // Role links go first because they are found through the users' ids; once the user rows
        // are deleted on the next line, this subquery would match nothing.
        jdbc.update("delete from gx_yy_user_role_rel where userId in (select userGuid from gx_yy_user where realName like 'SIGN-%' or userGuid like 'SIGN-%')");
        // Users are matched by id or by real name, because some fixtures and the personal-centre
        // test create users whose generated ids do not start with SIGN-.
        jdbc.update("delete from gx_yy_user where userGuid like 'SIGN-%' or realName like 'SIGN-%'");
        // Each entry is table:column, and every table loses its rows whose column starts with
        // SIGN-. Some tables appear twice because different tests key their rows by different
        // columns; for example, gx_yy_fjxx rows made by createSqxxSqsPdf carry only the
        // application's sqid.
        for (String table : new String[] {"gx_yy_fj_yq:slbh", "gx_yy_sqxx_dzqm:slbh", "gx_yy_fjxx:sqid", "gx_yy_fjxx:fjid", "gx_yy_fjxm:sqid", "gx_yy_qlr:sqid",
            "gx_yy_qlr:qlrid", "gx_yy_sqxx:sqid", "gx_yy_zd_sqlx:id", "gx_yy_zd_sqlx:dm", "gx_yy_sqxx_hq:qlrid", "gx_yy_sqxx_hq:slbh", "gx_yy_zd_mbpz:sqlxdm",
            "gx_yy_jksx:id", "gx_yy_jkgl:id", "gx_yy_xtjr:id", "gx_yy_yyxx:yyh", "gx_yy_rz:czrid", "gx_yy_organize:orgId", "gx_yy_ygxx:ydid", "hlw_pz_pzx:pzxid",
            "gx_yy_sqxx_dyxx:sqid", "gx_yy_sqxx_tdxx:sqid"}) {
            // Splitting "gx_yy_fj_yq:slbh" gives delete from gx_yy_fj_yq where slbh like 'SIGN-%'.
            // The SQL is built only from the constant array above.
            jdbc.update("delete from " + table.split(":")[0] + " where " + table.split(":")[1] + " like 'SIGN-%'");
        }
        // Removes the seal image drawn by the getDzqm test under the server's web root;
        // File.delete simply returns false when the image was never drawn.
        new File(System.getProperty("catalina.home"), "webapps" + AppConfig.getProperty("olcommon") + "/static/images/dzyz/SIGN-U1.png").delete();
    }

    /** The window's clerk SIGN-U1, whose machine is SIGN-PC1. */
    private void windowClerk() {
        // Role 1 is used throughout as the window clerk. sysIp holds the machine name SIGN-PC1,
        // which the ID-card check's message repeats back.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid, sysIp) values ('SIGN-U1', 1, 'signu1', '试验窗口', '110101199001011234', 1, 'SIGN-PC1')");
    }

    /**
     * The holder SIGN-U1 (张三) of the application SIGN-SL1 of the kind SIGN-LX, whose form (the template's kind SIGN-FJ,
     * signed) is its attachment SIGN-F1, the file SIGN/sqs.pdf.
     */
    private void holdersApplication() {
        // The ID number is stored encrypted with Constants.AES_KEY, and the same ciphertext is
        // used for the user and for the holder, so both hold the same value.
        String zjh = AESEncrypterUtil.EncryptNull("320102199001011234", Constants.AES_KEY);
        jdbc.update("insert into gx_yy_user (userGuid, realName, lxDh, userZjid, userName, isValid)"
                + " values ('SIGN-U1', '张三', '13900000033', ?, '13900000033', 1)", zjh);
        // The application starts in state 7; the Anhui notice test expects its holder's completion
        // to move it to 8.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt) values ('SIGN-SQ1', 'SIGN-SL1', 'SIGN-LX', 7)");
        // The holder's phone is also stored encrypted, under the same key as the ID number.
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, qlrmc, qlrzjh, qlrlxdh, qlrlx) values ('SIGN-Q1', 'SIGN-SQ1', '张三', ?, ?, '1')",
                zjh, AESEncrypterUtil.EncryptNull("13900000033", Constants.AES_KEY));
        // This co-signing row is what makes SIGN-Q1 a signer: the esign test deletes these rows
        // and then gets 9999 with no flow. It starts verified (sfrz 1), and a platform notice is
        // expected to turn that into 0.
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz) values ('SIGN-Q1', 'SIGN-SL1', 1)");
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, qlrsfxyyq, ywrsfxyyq) values ('SIGN-LX', '试验抵押登记', '0', '0')");
        // Template settings for the region Constants.register_dwdm tie the kind SIGN-LX to the
        // attachment kind SIGN-FJ, marked '1' in sfqzmb; the flow's record is later expected to
        // name attachment SIGN-F1 of that kind.
        jdbc.update("insert into gx_yy_zd_mbpz (qydm, sfqzmb, sqlxdm, fjlxdm, mbmc) values (?, '1', 'SIGN-LX', 'SIGN-FJ', '申请书')",
                Constants.register_dwdm);
        // filepath SIGN and fjmc sqs.pdf resolve under upload.path to SIGN/sqs.pdf, the file
        // written below.
        jdbc.update("insert into gx_yy_fjxx (fjid, sqid, fjlx, filepath, fjmc) values ('SIGN-F1', 'SIGN-SQ1', 'SIGN-FJ', 'SIGN', 'sqs.pdf')");
        // Only a short header line is written, not a complete PDF; the Rudong download test
        // expects this exact content to be replaced by the downloaded bytes.
        File file = new File(AppConfig.getProperty("upload.path") + "/SIGN/sqs.pdf");
        file.getParentFile().mkdirs();
        try {
            Files.write(file.toPath(), "%PDF-1.4 SIGN".getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Wrapped because the fixture declares no checked exceptions; the test then fails with
            // the original IOException as the cause.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The clerk SIGN-U1 and the application SIGN-SL1 of the kind SIGN-SQLX (signed by its user: hlw) with its holder
     * SIGN-Q1; the kind SIGN-SQLXYQ that both sides sign in the cloud.
     */
    private void signingApplication() {
        // The clerk's real name starts with SIGN- and equals holder SIGN-Q1's name, which is what
        // the updataSfqz test relies on to find the user's own holder row.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid) values ('SIGN-U1', 1, 'sign-u1', 'SIGN-张三', 1)");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sqdjlx, zl, slzt) values ('SIGN-SQ1', 'SIGN-SL1', 'SIGN-SQLX', 'SIGN-SQLX', 'SIGN路1号', '1')");
        jdbc.update("insert into gx_yy_qlr (qlrid, slbh, sqid, qlrmc, qlrlx) values ('SIGN-Q1', 'SIGN-SL1', 'SIGN-SQ1', 'SIGN-张三', '1')");
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh) values ('SIGN-Q1', 'SIGN-SL1')");
        // Both types ask signing kind hlw for both sides. The second also sets qlrsfxyyq and
        // ywrsfxyyq to '1', and for it getDzqmSfqz answers sfqz 0 instead of 1.
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, dzqmqzlx) values ('SIGN-SQLX1', 'SIGN-SQLX', 'SIGN', 'hlw,hlw')");
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, dzqmqzlx, qlrsfxyyq, ywrsfxyyq) values ('SIGN-SQLX2', 'SIGN-SQLXYQ', 'SIGN', 'hlw,hlw', '1', '1')");
    }

    /** The person SIGN-U1 whose seal is drawn. */
    private void sealUser() {
        // Role 2 is a person; the seal drawn for this user ends up as
        // static/images/dzyz/SIGN-U1.png, which deleteData removes.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, sysIp) values ('SIGN-U1', 2, 'sign1', 'SIGN-甲', 1, '10.9.8.7')");
    }

    /** The user SIGN-U1 whose use of a seal is logged. */
    private void loggingUser() {
        // The region code qydm is set on the user whose seal choices are logged.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, qydm) values ('SIGN-U1', 1, 'signu1', '试验个人', 1, '320600')");
    }

    /** The bank's clerk SIGN-U5 of the organization SIGN-ORG1. */
    private void bankUser() {
        // The bank clerk belongs to SIGN-ORG1, the organization inserted on the next line;
        // deleteData removes both, users by id and organizations by orgId.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, orgId) values ('SIGN-U5', 5, 'signu5', '试验银行员', 1, 'SIGN-ORG1')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName) values ('SIGN-ORG1', '试验单位')");
    }

    /** The application SIGN-SL1 of the kind SIGN-LX1 with its holder SIGN-Q1 (李雷, SIGN-ZJH1), unverified. */
    private void coSignedApplication() {
        // slbhReverse is filled with the database's reverse() of the number, so the two columns
        // stay consistent with each other.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, slbhReverse, sqlx, slzt, qydm, mmhth, jyid, createUser, createUserName, editUser, editUserName,"
                + " createDate) values ('SIGN-SQ1', 'SIGN-SL1', reverse('SIGN-SL1'), 'SIGN-LX1', '1', 'SIGN-QY', 'SIGN-HT1', 'SIGN-JY1', 'SIGN-U1', '李雷', 'SIGN-A1',"
                + " '韩梅', now())");
        // The holder's ID number SIGN-ZJH1 is stored in plain text and matches the userZjid of the
        // user inserted in the co-signing test; that is how the signed-in person is matched to
        // this holder.
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx, sxh) values ('SIGN-Q1', 'SIGN-SQ1', 'SIGN-SL1', '李雷', 'SIGN-ZJH1', '1', 1)");
        // The holder starts verified (sfrz 1) and unsigned; each co-signing call is expected to
        // change this to sfrz 0 with qzUserGuid set to the signed-in user.
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz, sfqz, qlrlx) values ('SIGN-Q1', 'SIGN-SL1', 1, '0', '1')");
    }

    /** Posts the data as the signed-in holder SIGN-U1 (a person). */
    private JSONObject post(String path, Object data) {
        // The User object exists only to issue the token; the same guid and role 2 also go into
        // the head, so token and head agree.
        User user = new User();
        user.setUserGuid("SIGN-U1");
        user.setRole(2);
        JSONObject head = new JSONObject();
        // The token is issued directly, so the server sees SIGN-U1 as signed in without any
        // sign-in request.
        head.put("access_token", jwtUtils.getAccessToken(user, null));
        head.put("userGuid", "SIGN-U1");
        head.put("role", 2);
        JSONObject request = new JSONObject();
        request.put("head", head);
        request.put("data", data);
        // Paths are given relative to /estateplat/api. parseObject fails if the server answers
        // with anything other than a JSON object.
        return JSON.parseObject(postText("/estateplat/api" + path, request.toJSONString()));
    }

    /** Posts the data as the signed-in clerk SIGN-U1. */
    private JSONObject postAsClerk(String path, Object data) {
        // Same envelope as post, but the head comes from EstateplatCalls for the clerk's role 1.
        return call("/estateplat/api" + path, EstateplatCalls.signedIn(jwtUtils, "SIGN-U1", 1), data);
    }

    /**
     * Parses the text as a JSON array, because saveSqxxDzqms and similar endpoints take a list of
     * signatures.
     */
    private JSONObject postArray(String path, String data) {
        return postAsClerk(path, JSON.parseArray(data));
    }

    /** Posts the data as the signed-in bank's clerk SIGN-U5. */
    private JSONObject postAsBank(String path, String data) {
        // For example, /v2/ygxxModel/getYgxx goes to /estateplat/api/v2/ygxxModel/getYgxx, while a
        // path starting /rest/ goes to /estateplat/rest/... with no /api.
        return call("/estateplat" + (path.startsWith("/rest/") ? "" : "/api") + path, EstateplatCalls.signedIn(jwtUtils, "SIGN-U5", 5), JSON.parseObject(data));
    }

    /**
     * JSON.parse keeps the data as an object or an array, whichever the text holds. The path must
     * already include its /api or /rest prefix.
     */
    private JSONObject postAs(String path, String data, String user, int role) {
        return call("/estateplat" + path, EstateplatCalls.signedIn(jwtUtils, user, role), JSON.parse(data));
    }

    /**
     * Always posts as SIGN-U1, with the role chosen by the caller, to an endpoint under
     * /v2/applyModel/.
     */
    private JSONObject postApply(String path, int role, String data) {
        return call("/estateplat/api/v2/applyModel/" + path, EstateplatCalls.signedIn(jwtUtils, "SIGN-U1", role), JSON.parse(data));
    }

    /**
     * All head-based helpers end here; the answer text is parsed as one JSON object.
     */
    private JSONObject call(String path, JSONObject head, Object data) {
        return JSON.parseObject(EstateplatCalls.post(rest, path, head, data));
    }

    /**
     * Sends the body with no token at all, which is how the platforms' notices and the head-built
     * envelope of post arrive.
     */
    private String postText(String path, String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.postForObject(path, new HttpEntity<>(body, headers), String.class);
    }

    /**
     * Posts the cloud signing platform's notice as the platform signs it: its time, and the hex HMAC-SHA256 of that time
     * (it has no query parameters) with the secret; a proxy's header naming the address it forwards for, if given.
     */
    private String postSigned(String path, String body, String secret, String... forwardedFor) throws Exception {
        // The time in milliseconds as a decimal string; the same string goes into the header and
        // into the MAC, so the server can recompute the signature from the header alone.
        String timestamp = String.valueOf(System.currentTimeMillis());
        Mac mac = Mac.getInstance("HmacSHA256");
        // The secret's UTF-8 bytes are the HMAC key, so a notice signed with "other" fails the
        // server's check against the project secret.
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        HttpHeaders headers = new HttpHeaders();
        // Only the first forwarded address is used. Without one, no X-Forwarded-For header is sent
        // and the server sees only the loopback connection.
        if (forwardedFor.length > 0) {
            headers.set("X-Forwarded-For", forwardedFor[0]);
        }
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set("X-Tsign-Open-TIMESTAMP", timestamp);
        // HexFormat.of() writes lowercase hex. The MAC covers only the timestamp, not the body, so
        // changing the body does not change the signature.
        headers.set("X-Tsign-Open-SIGNATURE", HexFormat.of().formatHex(mac.doFinal(timestamp.getBytes(StandardCharsets.UTF_8))));
        return rest.postForObject(path, new HttpEntity<>(body, headers), String.class);
    }

    /**
     * Serializes an envelope that the caller has already built, for example with request, and adds
     * only the JSON content type.
     */
    private String postRaw(String path, Object body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.postForObject("/estateplat" + path, new HttpEntity<>(JSON.toJSONString(body), headers), String.class);
    }

    /**
     * The head carries only access_token, with no userGuid or role, unlike the head built by post.
     */
    private static JSONObject request(String token, Object data) {
        JSONObject head = new JSONObject();
        head.put("access_token", token);
        JSONObject request = new JSONObject();
        request.put("head", head);
        request.put("data", data);
        return request;
    }

    /**
     * Returns just the token for a user and role, for use in a hand-built envelope.
     */
    private String tokenOf(String userGuid, int role) {
        return EstateplatCalls.token(jwtUtils, userGuid, role);
    }

    /**
     * Personal-centre calls go under /estateplat/rest/app/v1/personcenter/ with no token; the HTTP
     * method varies (POST or PUT), so exchange is used instead of postForObject.
     */
    private JSONObject personCenter(HttpMethod method, String path, JSONObject user) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return JSON.parseObject(rest.exchange("/estateplat/rest/app/v1/personcenter/" + path, method,
                new HttpEntity<>(user.toJSONString(), headers), String.class).getBody());
    }

    /**
     * Reads head.code from an envelope answer; it fails with a NullPointerException if the answer
     * has no head.
     */
    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    /**
     * queryForObject needs exactly one row; counts come back as text, for example "0".
     */
    private String column(String sql) {
        return jdbc.queryForObject(sql, String.class);
    }

    /**
     * queryForMap throws unless exactly one signing record exists for SIGN-SL1, so each test using
     * it keeps a single record.
     */
    private Map<String, Object> record() {
        return jdbc.queryForMap("select * from gx_yy_fj_yq where slbh = 'SIGN-SL1'");
    }

    /** The records' state once the platform's notice, handled in the background, is done (at most 10 s). */
    private Map<String, Object> recordWhen(String column, String value) throws InterruptedException {
        // Polls every 100 ms, at most 100 times (about 10 s). String.valueOf turns a null column
        // into "null", which never equals the expected value, so polling continues until the
        // column is filled. The last read is returned even on timeout, so the assertion shows the
        // state.
        for (int i = 0; i < 100 && !value.equals(String.valueOf(record().get(column))); i++) {
            Thread.sleep(100);
        }
        return record();
    }

    // the signing pad of the clerk's machine (sysIp): the names' signing opened (postMkDzqm), its signatures asked
    // (postMkGetDzqm: none made, 0056), the popups closed (closeMkTp; the request then unknown); the face check with the
    // ID card (getMkRlrz, rzdbZtbd): no card read, 0056 and the device's message; a request naming nobody: 0001
    @Test
    void theSigningPadOfTheWindowIsOpenedAskedAndClosed() {
        windowClerk();
        // The pad's own answer comes nested in data, with its own head; that inner code is what is
        // asserted.
        JSONObject opened = postAsClerk("/v2/dzqmModel/postMkDzqm", JSON.parseObject("{\"nameList\":\"张三,李四\",\"serviceId\":\"SIGN-S1\"}"));
        assertEquals("0000", opened.getJSONObject("data").getJSONObject("head").getString("code"), opened.toJSONString());
        JSONObject asked = postAsClerk("/v2/dzqmModel/postMkGetDzqm", JSON.parseObject("{\"serviceId\":\"SIGN-S1\"}")).getJSONObject("data");
        // No one has signed on the pad yet, so asking for the signatures answers 0056 with the
        // service id in the message.
        assertEquals("0056", asked.getJSONObject("head").getString("code"));
        assertEquals("签名未完成: SIGN-S1", asked.getJSONObject("data").getString("message"));
        // Closing the popups drops the pending request, which is why the next ask reports no such
        // request instead of an unfinished one.
        assertEquals("0000", postAsClerk("/v2/dzqmModel/closeMkTp", new JSONObject()).getJSONObject("data").getJSONObject("head").getString("code"));
        assertEquals("无此签名请求: SIGN-S1", postAsClerk("/v2/dzqmModel/postMkGetDzqm", JSON.parseObject("{\"serviceId\":\"SIGN-S1\"}"))
                .getJSONObject("data").getJSONObject("data").getString("message"));
        // Without nameList the request itself is rejected, so 0001 is in the outer head rather
        // than in a nested device answer.
        assertEquals("0001", code(postAsClerk("/v2/dzqmModel/postMkDzqm", new JSONObject())));
        JSONObject face = postAsClerk("/v2/dzqmModel/getMkRlrz", JSON.parseObject("{\"userGuid\":\"SIGN-U1\",\"sqid\":\"SIGN-SQ1\"}"));
        assertEquals("0056", face.getJSONObject("data").getJSONObject("head").getString("code"), face.toJSONString());
        JSONObject card = postAsClerk("/v2/faceIdcardLivedetectModel/rzdbZtbd", JSON.parseObject("{\"userGuid\":\"SIGN-U1\"}"));
        // The message names the clerk's machine, taken from the sysIp column set by windowClerk.
        assertEquals("设备SIGN-PC1未读到身份证", card.getJSONObject("head").getString("msg"), card.toJSONString());
    }

    // Rudong's hybrid-cloud signing (queryRdYqSignUrl): the holders' accounts made, the application's form uploaded and a
    // flow made with each signer's page, its record kept; the flow cancelled (cancelSignUrl: the record marked 3), then
    // none left to cancel (9999); an application not kept: no signers (9999)
    @Test
    void aRudongFlowIsMadeForTheHoldersAndCancelled() throws Exception {
        windowClerk();
        // The type row's dm SIGN-DJ1 matches the application's sqdjlx below, which is how the
        // application's type is found.
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, sfdy) values ('SIGN-LX1', 'SIGN-DJ1', '试验登记', '1')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sqdjlx, qydm, slzt) values ('SIGN-SQ1', 'SIGN-SL1', '20004034', 'SIGN-DJ1', '320100', 1)");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx, qlrlxdh) values ('SIGN-Q1', 'SIGN-SQ1', 'SIGN-SL1', '张三', '110101199001011234', '1', '13800000001')");
        // filepath SIGN/sqs with fjmc sqs.pdf resolves to the form file written just below, which
        // the flow uploads.
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, filemc, fjlx, filepath, create_date) values ('SIGN-FJ1', 'SIGN-XM1', 'SIGN-SQ1', 'sqs.pdf', '申请书', '997', 'SIGN/sqs', now())");
        File form = new File(AppConfig.getProperty("upload.path"), "SIGN/sqs/sqs.pdf");
        form.getParentFile().mkdirs();
        Files.write(form.toPath(), "%PDF-1.4 SIGN".getBytes(StandardCharsets.UTF_8));

        JSONObject flow = postAsClerk("/v2/dzqmModel/queryRdYqSignUrl", JSON.parseObject("{\"slbh\":\"SIGN-SL1\",\"sqid\":\"SIGN-SQ1\"}"));
        assertEquals("0000", code(flow), flow.toJSONString());
        String flowId = flow.getJSONObject("data").getString("flowId");
        // The record is keyed by the application's number, the attachment and the holder's name,
        // and it keeps the flow id as qsrwid.
        assertEquals(flowId, jdbc.queryForObject("select qsrwid from gx_yy_fj_yq where slbh = 'SIGN-SL1' and fjid = 'SIGN-FJ1' and qlrmc = '张三'", String.class));
        // The answered url is absolute, so it is fetched as a URI; the page served must name the
        // flow and show it as still being signed.
        String page = rest.getForObject(java.net.URI.create(flow.getJSONObject("data").getString("url")), String.class);
        assertTrue(page.contains(flowId) && page.contains("签署中"), page);

        assertEquals("0000", code(postAsClerk("/v2/dzqmModel/cancelSignUrl", JSON.parseObject("{\"slbh\":\"SIGN-SL1\"}"))));
        // Cancelling marks the flow's record with state 3 rather than deleting it.
        assertEquals("3", jdbc.queryForObject("select qszt from gx_yy_fj_yq where qsrwid = ?", String.class, flowId));
        // A second cancel finds no open flow for the number and answers 9999.
        assertEquals("9999", code(postAsClerk("/v2/dzqmModel/cancelSignUrl", JSON.parseObject("{\"slbh\":\"SIGN-SL1\"}"))));
        assertEquals("9999", code(postAsClerk("/v2/dzqmModel/queryRdYqSignUrl", JSON.parseObject("{\"slbh\":\"SIGN-SL9\"}"))));
    }

    // the 普华 signing platform's result (phsmqzResultCallBack, multipart): the signed zip's file written over the flow's
    // attachment and the signer's record marked signed (qszt 2); a result without its file: 9999
    @Test
    void aSignedZipIsWrittenOverTheFlowsAttachment() throws Exception {
        windowClerk();
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, qydm, slzt) values ('SIGN-SQ1', 'SIGN-SL1', '11', '320100', 1)");
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, filemc, fjlx, filepath, create_date) values ('SIGN-FJ1', 'SIGN-XM1', 'SIGN-SQ1', 'sqs.pdf', '申请书', '997', 'SIGN/sqs', now())");
        // The record's holder number is stored encrypted; the notice's uniscid carries the same
        // number in plain text.
        jdbc.update("insert into gx_yy_fj_yq (yqid, qsrwid, slbh, sqid, fjid, qszt, qlrzjh) values ('SIGN-YQ1', 'SIGN-RW1', 'SIGN-SL1', 'SIGN-SQ1', 'SIGN-FJ1', '1', ?)",
                AESEncrypterUtil.EncryptNull("91SIGN0001", Constants.AES_KEY));
        File form = new File(AppConfig.getProperty("upload.path"), "SIGN/sqs/sqs.pdf");
        form.getParentFile().mkdirs();
        // The attachment starts as "unsigned", so the later read proves it was overwritten by the
        // zip's entry.
        Files.write(form.toPath(), "unsigned".getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // The try block closes the zip before toByteArray is read; an unclosed ZipOutputStream has
        // not yet written its central directory, and the archive would be incomplete.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("sqs.pdf"));
            out.write("signed".getBytes(StandardCharsets.UTF_8));
        }
        LinkedMultiValueMap<String, Object> parts = new LinkedMultiValueMap<>();
        // businesscode joins the application's number and the flow's task id with '_', naming both
        // SIGN-SL1 and SIGN-RW1.
        parts.add("jsoncontent", "{\"message_content\":{\"businesscode\":\"SIGN-SL1_SIGN-RW1\",\"uniscid\":\"91SIGN0001\",\"entname\":\"试验公司\"}}");
        // ByteArrayResource has no filename of its own; without one the part is not sent as a file
        // upload, so the filename is supplied here.
        parts.add("file", new ByteArrayResource(zip.toByteArray()) {
            @Override
            public String getFilename() {
                return "91SIGN0001.zip";
            }
        });
        // Because the map holds a Resource part, RestTemplate sends it as multipart/form-data; the
        // answer's status is in message_header.errorCode, not in a head.
        JSONObject done = JSON.parseObject(rest.postForObject("/estateplat/api/v2/dzqmModel/phsmqzResultCallBack", parts, String.class));
        assertEquals("0", done.getJSONObject("message_header").getString("errorCode"), done.toJSONString());
        assertEquals("signed", new String(Files.readAllBytes(form.toPath()), StandardCharsets.UTF_8));
        assertEquals("2", jdbc.queryForObject("select qszt from gx_yy_fj_yq where yqid = 'SIGN-YQ1'", String.class));
        // With the file part removed, only text parts remain and RestTemplate would send the map
        // as a URL-encoded form, so multipart is set explicitly to reach the same handler.
        parts.remove("file");
        org.springframework.http.HttpHeaders multipart = new org.springframework.http.HttpHeaders();
        multipart.setContentType(org.springframework.http.MediaType.MULTIPART_FORM_DATA);
        assertEquals("9999", JSON.parseObject(rest.postForObject("/estateplat/api/v2/dzqmModel/phsmqzResultCallBack",
                new org.springframework.http.HttpEntity<>(parts, multipart), String.class)).getJSONObject("message_header").getString("errorCode"));
    }

    // an application's drawn signatures kept (saveSqxxDzqmList), listed by its number (selectSqxxDzqmBySlbh) and those of a
    // place deleted (delMkGetDzqm); one without its place: 1011
    @Test
    void anApplicationsSignaturesAreKeptListedAndDeleted() {
        windowClerk();
        // The user's id is not sent; the signature is expected to be stored under the token's user
        // SIGN-U1.
        assertEquals("0000", code(postAsClerk("/v2/dzqmModel/saveSqxxDzqmList", JSON.parseArray("[{\"slbh\":\"SIGN-SL1\",\"qmwz\":\"qlr1\","
                + "\"qmnr\":\"data:image/png;base64,iVBORw0KGgo=\",\"qmkd\":\"100\",\"qmgd\":\"50\",\"pdfmc\":\"sqs\"}]"))));
        JSONArray kept = postAsClerk("/v2/dzqmModel/selectSqxxDzqmBySlbh", JSON.parseObject("{\"slbh\":\"SIGN-SL1\"}")).getJSONArray("data");
        assertEquals("qlr1,SIGN-U1", kept.getJSONObject(0).getString("qmwz") + "," + kept.getJSONObject(0).getString("userGuid"));
        // Deletion is by number, place and PDF name together; the count check shows that nothing
        // else was kept for the number.
        postAsClerk("/v2/dzqmModel/delMkGetDzqm", JSON.parseObject("{\"slbh\":\"SIGN-SL1\",\"qmwz\":\"qlr1\",\"pdfmc\":\"sqs\"}"));
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_sqxx_dzqm where slbh = 'SIGN-SL1'", Integer.class));
        // A signature without its place qmwz is rejected with 1011.
        assertEquals("1011", code(postAsClerk("/v2/dzqmModel/saveSqxxDzqmList", JSON.parseArray("[{\"slbh\":\"SIGN-SL1\",\"qmnr\":\"x\"}]"))));
    }

    // the signing records of an application for the signed-in holder: the file's download state (checkWjxzzt), whether all
    // are signed (checkEsignQszt), the signing page (queryYqSignEwm) and the records (queryFjyqList); one unsigned: not all;
    // no number: 0001; no record and no joint signer: 9999
    @Test
    void theSigningRecordsOfAnApplicationAnswerItsStates() {
        windowClerk();
        String zjh = AESEncrypterUtil.EncryptNull("110101199001011234", Constants.AES_KEY);
        // This record is signed (qszt 2) and its file downloaded (wjxzzt 2); the holder number is
        // stored encrypted, as the platforms' records are.
        jdbc.update("insert into gx_yy_fj_yq (yqid, qsrwid, slbh, qszt, wjxzzt, qlrzjh, qsurl) values ('SIGN-YQ1', 'SIGN-RW1', 'SIGN-SL1', '2', '2', ?, 'http://localhost/sign/SIGN-RW1')", zjh);
        assertEquals("2", postAsClerk("/v2/dzqmModel/checkWjxzzt", JSON.parseObject("{\"slbh\":\"SIGN-SL1\"}")).getJSONObject("data").getString("wjxzzt"));
        assertEquals(Boolean.TRUE, postAsClerk("/v2/dzqmModel/checkEsignQszt", JSON.parseObject("{\"slbh\":\"SIGN-SL1\"}")).getJSONObject("data").getBoolean("qswc"));
        assertEquals("http://localhost/sign/SIGN-RW1", postAsClerk("/v2/dzqmModel/queryYqSignEwm", JSON.parseObject("{\"slbh\":\"SIGN-SL1\"}")).getJSONObject("data").getString("url"));
        assertEquals("SIGN-YQ1", postAsClerk("/v2/dzqmModel/queryFjyqList", JSON.parseObject("{\"slbh\":\"SIGN-SL1\"}")).getJSONArray("data").getJSONObject(0).getString("yqid"));
        // A second, unsigned record for the same number turns checkEsignQszt's answer to false:
        // every record must be signed.
        jdbc.update("insert into gx_yy_fj_yq (yqid, qsrwid, slbh, qszt, wjxzzt, qlrzjh) values ('SIGN-YQ2', 'SIGN-RW2', 'SIGN-SL1', '1', '1', ?)", zjh);
        assertEquals(Boolean.FALSE, postAsClerk("/v2/dzqmModel/checkEsignQszt", JSON.parseObject("{\"slbh\":\"SIGN-SL1\"}")).getJSONObject("data").getBoolean("qswc"));
        // A request without slbh is rejected with 0001, even though other fields are present.
        assertEquals("0001", code(postAsClerk("/v2/dzqmModel/checkWjxzzt", JSON.parseObject("{\"qszt\":\"2\"}"))));
        assertEquals("9999", code(postAsClerk("/v2/dzqmModel/queryFjyqList", JSON.parseObject("{\"slbh\":\"SIGN-SL9\"}"))));
    }

    @Test
    void aSigningFlowIsMadeForTheHoldersAndFilesAndItsNoticesMarkItSigned() throws Exception {
        holdersApplication();
        // qmlx esign picks the platform whose notices carry the HMAC headers built by postSigned.
        JSONObject data = JSON.parseObject("{\"slbh\":\"SIGN-SL1\",\"sqlx\":\"SIGN-LX\",\"qmlx\":\"esign\",\"gxrzldmYz\":\"grqy\"}");
        JSONObject answer = post("/v2/dzqmModel/queryYqSignUrl", data);
        assertEquals("0000", code(answer), answer.toJSONString());
        String flowId = answer.getJSONObject("data").getString("flowId");
        Map<String, Object> signing = record();
        assertEquals(flowId, signing.get("qsrwid"));
        assertEquals("1", signing.get("qszt"));
        assertEquals("SIGN-F1", signing.get("fjid"));
        // The saved signing url includes the /esign/sign/ path and the flow id.
        assertTrue(String.valueOf(signing.get("qsurl")).contains("/esign/sign/" + flowId), signing.toString());
        // the platform's notices, signed with the project's secret: the holder signed, then the flow finished: signed, its
        // file downloaded; a notice signed with another secret: 100, the record unchanged
        String update = "{\"action\":\"SIGN_FLOW_UPDATE\",\"flowId\":\"" + flowId + "\",\"accountId\":\"" + signing.get("qsrid") + "\",\"signResult\":2}";
        // Signed with another secret, the notice is refused with 100 before anything is updated.
        assertEquals("100", JSON.parseObject(postSigned("/estateplat/api/v2/dzqmModel/eSignResultCallBack", update, "other")).getString("code"));
        assertEquals("1", record().get("qszt"));
        // the platform's addresses set (esign.callback.ip): a notice from another address is refused, whatever address its
        // forwarding header names
        jdbc.update("insert into hlw_pz_pzx (pzxid, qydm, pzxkey, pzxvalue) values ('SIGN-PZ1', ?, 'esign.callback.ip', '10.9.8.7')", Constants.register_dwdm);
        assertEquals("100", JSON.parseObject(postSigned("/estateplat/api/v2/dzqmModel/eSignResultCallBack", update, AppConfig.getProperty("esign.project.secret"), "10.9.8.7")).getString("code"));
        assertEquals("1", record().get("qszt"));
        // Loopback is added in both IPv4 and IPv6 form, so the test client's connection is
        // accepted whichever address family it uses.
        jdbc.update("update hlw_pz_pzx set pzxvalue = '10.9.8.7,127.0.0.1,0:0:0:0:0:0:0:1' where pzxid = 'SIGN-PZ1'");
        assertEquals("200", JSON.parseObject(postSigned("/estateplat/api/v2/dzqmModel/eSignResultCallBack", update, AppConfig.getProperty("esign.project.secret"))).getString("code"));
        // The update is applied in the background after the 200 answer, so the record is polled
        // instead of read once.
        assertEquals("2", recordWhen("qszt", "2").get("qszt"));
        String finish = "{\"action\":\"SIGN_FLOW_FINISH\",\"flowId\":\"" + flowId + "\",\"flowStatus\":\"2\"}";
        // The finish notice answers 201, and the file's download is again done in the background.
        assertEquals("201", JSON.parseObject(postSigned("/estateplat/api/v2/dzqmModel/eSignResultCallBack", finish, AppConfig.getProperty("esign.project.secret"))).getString("code"));
        assertEquals("2", recordWhen("wjxzzt", "2").get("wjxzzt"));
        // an application without holders to sign: no flow
        jdbc.update("delete from gx_yy_sqxx_hq where qlrid like 'SIGN-%'");
        JSONObject none = post("/v2/dzqmModel/queryYqSignUrl", data);
        assertEquals("9999", code(none), none.toJSONString());
    }

    @Test
    void anhuisPlatformsNoticesMarkTheHoldersSignedAndAuthenticated() {
        holdersApplication();
        // The record already exists, with qsrid SIGN-Q1 matching the notice's accountId and the
        // holder's id.
        jdbc.update("insert into gx_yy_fj_yq (yqid, slbh, qsrwid, fjid, qszt, wjxzzt, qsrid) values"
                + " ('SIGN-Y1', 'SIGN-SL1', 'SIGN-FLOW', 'SIGN-F1', '1', '1', 'SIGN-Q1')");
        String update = "{\"action\":\"SIGN_FLOW_UPDATE\",\"flowId\":\"SIGN-FLOW\",\"accountId\":\"SIGN-Q1\"}";
        // the platform's addresses set (esign.callback.ip): a notice from another address is refused, the record unchanged
        jdbc.update("insert into hlw_pz_pzx (pzxid, qydm, pzxkey, pzxvalue) values ('SIGN-PZ1', ?, 'esign.callback.ip', '10.9.8.7')", Constants.register_dwdm);
        // These notices carry no HMAC headers; here only the address check decides, and it refuses
        // the loopback client.
        assertEquals("100", JSON.parseObject(postText("/estateplat/api/v2/dzqmModel/esignAnswszwfwptResultCallBack", update)).getString("code"));
        assertEquals("1", record().get("qszt"));
        jdbc.update("update hlw_pz_pzx set pzxvalue = '10.9.8.7,127.0.0.1,0:0:0:0:0:0:0:1' where pzxid = 'SIGN-PZ1'");
        assertEquals("200", JSON.parseObject(postText("/estateplat/api/v2/dzqmModel/esignAnswszwfwptResultCallBack", update)).getString("code"));
        // The record is read once with no polling: this endpoint has already changed it when it
        // answers.
        assertEquals("2", record().get("qszt"));
        Map<String, Object> holder = jdbc.queryForMap("select sfrz, sfqz from gx_yy_sqxx_hq where qlrid = 'SIGN-Q1'");
        // The same notice also marks the holder's co-signing row as signed (sfqz 1) and sets sfrz
        // from 1 to 0.
        assertEquals("0,1", holder.get("sfrz") + "," + holder.get("sfqz"));
        // its only holder done: the application's state after its holders' (8)
        assertEquals(8, jdbc.queryForObject("select slzt from gx_yy_sqxx where sqid = 'SIGN-SQ1'", Integer.class));
        // the flow finished: its file not answered by the platform (not on this machine), its state downloaded
        String finish = "{\"action\":\"SIGN_FLOW_FINISH\",\"flowId\":\"SIGN-FLOW\",\"accountId\":\"SIGN-Q1\"}";
        assertEquals("200", JSON.parseObject(postText("/estateplat/api/v2/dzqmModel/esignAnswszwfwptResultCallBack", finish)).getString("code"));
        // Even with no file obtained from the platform, the finished flow's record is marked
        // downloaded.
        assertEquals("2", record().get("wjxzzt"));
    }

    @Test
    void aFinishedFlowOfRudongsPlatformHasItsSignedFileDownloadedOverTheAttachment() throws Exception {
        holdersApplication();
        // Port 0 lets the system pick a free port, which the notice's download url then uses.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/signed.pdf", exchange -> {
            byte[] signed = "%PDF-1.4 SIGN signed".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, signed.length);
            exchange.getResponseBody().write(signed);
            exchange.close();
        });
        server.start();
        try {
            // docid SIGN-KEY matches the notice's docFileKey, which ties the downloaded document
            // to attachment SIGN-F1; the record is already signed but not yet downloaded.
            jdbc.update("insert into gx_yy_fj_yq (yqid, slbh, qsrwid, fjid, docid, qszt, wjxzzt, qsrid) values"
                    + " ('SIGN-Y2', 'SIGN-SL1', 'SIGN-RD', 'SIGN-F1', 'SIGN-KEY', '2', '1', 'SIGN-A1')");
            String finish = "{\"action\":\"SIGN_FLOW_FINISH\",\"flowId\":\"SIGN-RD\",\"status\":2,\"finishDocUrlBeans\":[{\"downloadDocUrl\":"
                    + "\"http://localhost:" + server.getAddress().getPort() + "/signed.pdf\",\"docFileKey\":\"SIGN-KEY\"}]}";
            // from an address not among the platform's (esign.callback.ip): refused, the file not downloaded
            jdbc.update("insert into hlw_pz_pzx (pzxid, qydm, pzxkey, pzxvalue) values ('SIGN-PZ1', ?, 'esign.callback.ip', '10.9.8.7')", Constants.register_dwdm);
            // This endpoint reports refusal as errCode 0001 rather than a code field, and the
            // attachment stays as first written.
            assertEquals("0001", JSON.parseObject(postText("/estateplat/api/v2/dzqmModel/eSignRdResultCallBack", finish)).getString("errCode"));
            assertEquals("1", record().get("wjxzzt"));
            // Without any allowed-address setting, the same notice from loopback is accepted.
            jdbc.update("delete from hlw_pz_pzx where pzxid = 'SIGN-PZ1'");
            // The answer is ignored: the overwritten file and the record's state are what prove
            // the download.
            postText("/estateplat/api/v2/dzqmModel/eSignRdResultCallBack", finish);
            File file = new File(AppConfig.getProperty("upload.path") + "/SIGN/sqs.pdf");
            // The downloaded bytes replace the attachment's file at upload.path/SIGN/sqs.pdf in
            // place.
            assertEquals("%PDF-1.4 SIGN signed", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            assertEquals("2", record().get("wjxzzt"));
        } finally {
            server.stop(0);
        }
    }

    // whether the user signs an application of the type (getDzqmSfqz): the type's signing kind hlw asks it, a type that
    // both sides sign in the cloud does not; no holder kind: 0001
    @Test
    void anApplicationTypeTellsWhetherItsUserSigns() {
        signingApplication();
        // For the plain type, kind hlw means the user signs (sfqz 1); the cloud-signed type
        // answers 0.
        assertEquals("1", postAsClerk("/v2/dzqmModel/getDzqmSfqz", JSON.parseObject("{\"sqlxdm\":\"SIGN-SQLX\",\"qlrlx\":\"1\"}")).getJSONObject("data").getString("sfqz"));
        assertEquals("0", postAsClerk("/v2/dzqmModel/getDzqmSfqz", JSON.parseObject("{\"sqlxdm\":\"SIGN-SQLXYQ\",\"qlrlx\":\"1\"}")).getJSONObject("data").getString("sfqz"));
        // Without qlrlx the request is rejected with 0001.
        assertEquals("0001", code(postAsClerk("/v2/dzqmModel/getDzqmSfqz", JSON.parseObject("{\"sqlxdm\":\"SIGN-SQLX\"}"))));
    }

    // the signing's documents made for an application (createSqxxSqsPdf, the kinds asked: promise, form with promise, form
    // with mortgage contract) and kept as its attachments; no type: 20021. The user's skipped signature kept on his own
    // holder row only, his legal representative's signature too (updataSfqz); an unknown user: 1010
    @Test
    void theSigningsDocumentsAreMadeAndTheUsersSignatureKept() {
        signingApplication();
        // Only SIGN-Q1 gets a legal representative (fddbrhfzrid), whose signature updataSfqz is
        // expected to mark too.
        jdbc.update("update gx_yy_qlr set fddbrhfzrid = 'SIGN-F1' where qlrid = 'SIGN-Q1'");
        // A second holder whose name differs from the clerk's real name; updataSfqz must leave its
        // row untouched.
        jdbc.update("insert into gx_yy_qlr (qlrid, slbh, sqid, qlrmc, qlrlx) values ('SIGN-Q2', 'SIGN-SL1', 'SIGN-SQ1', 'SIGN-李四', '1')");
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh) values ('SIGN-Q2', 'SIGN-SL1')");
        // Three kinds are asked, and three attachments are expected, one per kind.
        JSONObject made = postAsClerk("/v2/dzqmModel/createSqxxSqsPdf", JSON.parseObject("{\"slbh\":\"SIGN-SL1\",\"sqlx\":\"SIGN-SQLX\",\"qflxList\":[\"cns\",\"sqscns\",\"sqsdyht\"]}"));
        assertEquals("0000", code(made));
        for (Map<String, Object> fj : jdbc.queryForList("select fjmc, filepath from gx_yy_fjxx where sqid = 'SIGN-SQ1'")) {
            // Each attachment's file is found at upload.path/filepath/fjmc and must not be empty.
            assertTrue(new File(AppConfig.getProperty("upload.path"), fj.get("filepath") + "/" + fj.get("fjmc")).length() > 0, fj.toString());
        }
        assertEquals(3, jdbc.queryForObject("select count(*) from gx_yy_fjxx where sqid = 'SIGN-SQ1'", Integer.class));
        // Without sqlx the request is rejected with 20021 and no documents are made.
        assertEquals("20021", code(postAsClerk("/v2/dzqmModel/createSqxxSqsPdf", JSON.parseObject("{\"slbh\":\"SIGN-SL1\"}"))));
        JSONObject head = EstateplatCalls.signedIn(jwtUtils, "SIGN-U1", 2);
        assertEquals("0000", code(JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/dzqmModel/updataSfqz", head, new JSONObject().fluentPut("slbh", "SIGN-SL1")))));
        // The signed-in user's real name matches holder SIGN-Q1's name, so only that row gets sfqz
        // 1 and the user's id as qzUserGuid.
        assertEquals("1 SIGN-U1", jdbc.queryForObject("select concat(sfqz, ' ', qzUserGuid) from gx_yy_sqxx_hq where qlrid = 'SIGN-Q1'", String.class));
        assertNull(jdbc.queryForObject("select sfqz from gx_yy_sqxx_hq where qlrid = 'SIGN-Q2'", String.class));
        // A token for a user with no row answers 1010.
        head = EstateplatCalls.signedIn(jwtUtils, "SIGN-NONE", 2);
        assertEquals("1010", code(JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/dzqmModel/updataSfqz", head, new JSONObject().fluentPut("slbh", "SIGN-SL1")))));
    }

    // a mortgage contract made for each of an application's mortgages (createSqxxSqsPdf, tzdyht), each kept as its own
    // attachment with its own file
    @Test
    void eachMortgageOfAnApplicationGetsItsOwnContract() throws Exception {
        signingApplication();
        // Two mortgages with different contract numbers, SIGN-HT1 and SIGN-HT2, each of which must
        // appear in its own contract.
        jdbc.update("insert into gx_yy_sqxx_dyxx (dyid, sqid, slbh, dybahth) values ('SIGN-DY1', 'SIGN-SQ1', 'SIGN-SL1', 'SIGN-HT1'),"
                + " ('SIGN-DY2', 'SIGN-SQ1', 'SIGN-SL1', 'SIGN-HT2')");
        assertEquals("0000", code(postAsClerk("/v2/dzqmModel/createSqxxSqsPdf", JSON.parseObject("{\"slbh\":\"SIGN-SL1\",\"sqlx\":\"SIGN-SQLX\",\"qflxList\":[\"tzdyht\"]}"))));
        // Ordered by attachment name, so the loop expects SIGN-HT1 in the first contract and
        // SIGN-HT2 in the second; fjlx '997' selects the contracts.
        List<Map<String, Object>> contracts = jdbc.queryForList("select fjmc, filepath from gx_yy_fjxx where sqid = 'SIGN-SQ1' and fjlx = '997' order by fjmc");
        assertEquals(2, contracts.size(), contracts.toString());
        for (int i = 0; i < contracts.size(); i++) {
            File file = new File(AppConfig.getProperty("upload.path"), contracts.get(i).get("filepath") + "/" + contracts.get(i).get("fjmc"));
            // PDFBox must be able to load each file, so a real PDF is required, not just a
            // non-empty file.
            try (PDDocument document = PDDocument.load(file)) {
                assertTrue(new PDFTextStripper().getText(document).contains("SIGN-HT" + (i + 1)), contracts.get(i).toString());
            }
        }
    }

    // the forms of a change and of a first registration (createSqxxSqsPdf for the types of yq.sqxx.sqs.pdf.up.bgdjsqs and
    // scdjsqs) print the land's term of use from its start to its end
    @Test
    void theFormsOfAChangeAndAFirstRegistrationPrintTheLandsTermFromItsStartToItsEnd() throws Exception {
        signingApplication();
        jdbc.update("insert into gx_yy_sqxx_tdxx (sqid, slbh, tdsyqssj, tdsyjssj) values ('SIGN-SQ1', 'SIGN-SL1', '2001-01-01', '2071-01-01')");
        // The directory where the forms for this number are written is emptied first, so only the
        // files of this run are counted below.
        File forms = new File(PdfExportUtils.getFjpath(PdfExportUtils.getFilePath("SIGN-SL1", "申请书")));
        FileSystemUtils.deleteRecursively(forms);
        Properties types = new Properties();
        types.setProperty("yq.sqxx.sqs.pdf.up.bgdjsqs", "SIGN-SQLX");
        types.setProperty("yq.sqxx.sqs.pdf.up.scdjsqs", "SIGN-SQLX");
        // Both the change-form type and the first-registration type are set to SIGN-SQLX, so this
        // one application gets both forms.
        AppConfig.setConfiguration(types);
        try {
            assertEquals("0000", code(postAsClerk("/v2/dzqmModel/createSqxxSqsPdf", JSON.parseObject("{\"slbh\":\"SIGN-SL1\",\"sqlx\":\"SIGN-SQLX\"}"))));
        } finally {
            // The finally block blanks both keys again, so later tests do not produce these forms
            // for SIGN-SQLX.
            types.setProperty("yq.sqxx.sqs.pdf.up.bgdjsqs", "");
            types.setProperty("yq.sqxx.sqs.pdf.up.scdjsqs", "");
            AppConfig.setConfiguration(types);
        }
        // listFiles returns null if the directory was never created, which makes the length check
        // fail with an exception.
        File[] printed = forms.listFiles();
        assertEquals(2, printed.length);
        for (File form : printed) {
            // Each form must print the term as start 至 end from the land row inserted above.
            assertTrue(Files.readString(form.toPath()).contains("2001-01-01至2071-01-01"), form.toString());
        }
    }

    // the desk's appointments (MyDeskController): those of the signed-in user's registration centre only; no session: none
    @Test
    void theDeskShowsTheAppointmentsOfTheSignedInUsersCentre() {
        signingApplication();
        // Two appointments in different registration centres; only SIGN-YY1 is in the session's
        // centre SIGN-DJZX.
        jdbc.update("insert into gx_yy_yyxx (yyh, yyrmc, yyzt, yysj, djzxdm) values ('SIGN-YY1', 'SIGN-甲', '1', '2026-12-21', 'SIGN-DJZX'), ('SIGN-YY2', 'SIGN-乙', '1', '2026-12-21', 'SIGN-OTHER')");
        Map<String, Object> session = new HashMap<>();
        session.put("userGuid", "SIGN-U1");
        session.put("djzxDm", "SIGN-DJZX");
        // The session map is stored in Redis under SIGN-SESSION with a 60-second lifetime; the
        // cookie below names that key.
        redisUtils.set("SIGN-SESSION", session, 60L);
        try {
            HttpHeaders headers = new HttpHeaders();
            headers.add(HttpHeaders.COOKIE, "user_session=SIGN-SESSION");
            JSONObject desk = JSON.parseObject(rest.exchange("/estateplat/rest/manage/v1/desk/appointments", HttpMethod.GET, new HttpEntity<>(headers), String.class).getBody());
            assertEquals(1, desk.getJSONArray("data").size(), desk.toJSONString());
            assertEquals("SIGN-YY1", desk.getJSONArray("data").getJSONObject(0).getString("yyh"));
            // Without the cookie there is no session and the list is empty, not an error.
            assertEquals(0, JSON.parseObject(rest.getForObject("/estateplat/rest/manage/v1/desk/appointments", String.class)).getJSONArray("data").size());
        } finally {
            // Removed in finally so the session does not outlive a failed assertion.
            redisUtils.del("SIGN-SESSION");
        }
    }

    // the app's personal centre (PersonalCenterServiceImpl, through the program's registration, sign-in and users):
    // registered once (the same phone again: false), signed in (a wrong password: false), shown, changed (no name: null)
    // and signed out (an unknown user: false)
    @Test
    void anAppUserIsRegisteredSignedInShownChangedAndSignedOut() {
        signingApplication();
        JSONObject user = JSON.parseObject("{\"userPwd\":\"Emp12345\",\"lxDh\":\"13937370001\",\"role\":1,\"userZjid\":\"11010119900101373X\",\"realName\":\"SIGN-甲\",\"email\":\"sign@example.com\"}");
        assertEquals(true, personCenter(HttpMethod.POST, "register", user).getBoolean("data"));
        // Registering the same phone number a second time answers false.
        assertEquals(false, personCenter(HttpMethod.POST, "register", user).getBoolean("data"));
        assertEquals(true, personCenter(HttpMethod.POST, "login", JSON.parseObject("{\"userName\":\"13937370001\",\"userPwd\":\"Emp12345\"}")).getBoolean("data"));
        assertEquals(false, personCenter(HttpMethod.POST, "login", JSON.parseObject("{\"userName\":\"13937370001\",\"userPwd\":\"wrong\"}")).getBoolean("data"));
        // The registered user's id is generated by the application, so it is looked up by the
        // unique real name.
        String guid = jdbc.queryForObject("select userGuid from gx_yy_user where realName = 'SIGN-甲'", String.class);
        JSONObject me = new JSONObject().fluentPut("userGuid", guid);
        assertEquals("13937370001", personCenter(HttpMethod.PUT, "info", me).getJSONObject("data").getString("lxDh"));
        JSONObject changed = personCenter(HttpMethod.PUT, "update", new JSONObject().fluentPut("userGuid", guid).fluentPut("realName", "SIGN-乙").fluentPut("email", "sign2@example.com"));
        assertEquals("sign2@example.com", changed.getJSONObject("data").getString("email"));
        assertEquals("SIGN-乙", jdbc.queryForObject("select realName from gx_yy_user where userGuid = ?", String.class, guid));
        // An update without realName answers no data at all.
        assertNull(personCenter(HttpMethod.PUT, "update", new JSONObject().fluentPut("userGuid", guid).fluentPut("email", "x@example.com")).get("data"));
        assertEquals(true, personCenter(HttpMethod.POST, "logout", me).getBoolean("data"));
        // Signing out an unknown user answers false.
        assertEquals(false, personCenter(HttpMethod.POST, "logout", new JSONObject().fluentPut("userGuid", "SIGN-NONE")).getBoolean("data"));
    }

    @Test
    void anApplicationsSignaturesAreSavedSignedAgainChangedReadInOrderAndDeleted() {
        jdbc.update("delete from gx_yy_sqxx_dzqm where slbh = 'SIGN-S1'");
        // The first signature has no userGuid and takes the token's user; the second names SIGN-U2
        // explicitly.
        JSONObject saved = postArray("/v2/dzqmModel/saveSqxxDzqms", "[{\"slbh\":\"SIGN-S1\",\"qmwz\":\"sqr1\",\"qmnr\":\"QUJD\",\"qmkd\":\"120\",\"qmgd\":\"60\",\"pdfmc\":\"sqs\"},"
                + "{\"slbh\":\"SIGN-S1\",\"qmwz\":\"sqr2\",\"qmnr\":\"REVG\",\"qmkd\":\"100\",\"qmgd\":\"50\",\"pdfmc\":\"sqs\",\"userGuid\":\"SIGN-U2\"}]");
        assertEquals("0000", saved.getJSONObject("head").getString("code"), saved.toJSONString());
        // the token's user signs again: its signature is changed, not added
        postArray("/v2/dzqmModel/saveSqxxDzqms", "[{\"slbh\":\"SIGN-S1\",\"qmwz\":\"sqr1\",\"qmnr\":\"R0hJ\",\"qmkd\":\"130\",\"qmgd\":\"65\",\"pdfmc\":\"sqs\"}]");
        com.alibaba.fastjson.JSONArray read = postAsClerk("/v2/dzqmModel/selectSqxxDzqmBySlbh", JSON.parseObject("{\"slbh\":\"SIGN-S1\"}")).getJSONArray("data");
        assertEquals(2, read.size(), read.toJSONString());
        // Results are read in order: the token's updated signature first, then SIGN-U2's with
        // qmsxw "2".
        assertEquals("SIGN-U1", read.getJSONObject(0).getString("userGuid"));
        assertEquals("R0hJ", read.getJSONObject(0).getString("qmnr"));
        assertEquals("2", read.getJSONObject(1).getString("qmsxw"));

        // guid is generated on save, so it is taken from the read result for the update and the
        // delete.
        String guid = read.getJSONObject(1).getString("guid");
        postAsClerk("/v2/dzqmModel/updateSqxxDzqm", JSON.parseObject("{\"guid\":\"" + guid + "\",\"qmnr\":\"SktM\",\"qmkd\":\"90\",\"qmgd\":\"45\"}"));
        assertEquals("SktM", jdbc.queryForObject("select qmnr from gx_yy_sqxx_dzqm where guid = ?", String.class, guid));
        // Deleting by guid removes only that row, leaving one signature for the number.
        postAsClerk("/v2/dzqmModel/delSqxxDzqmById", JSON.parseObject("{\"guid\":\"" + guid + "\"}"));
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_sqxx_dzqm where slbh = 'SIGN-S1'", Integer.class));

        // a signature without its content: 1011
        JSONObject empty = postArray("/v2/dzqmModel/saveSqxxDzqms", "[{\"slbh\":\"SIGN-S1\",\"qmwz\":\"sqr3\",\"qmkd\":\"1\",\"qmgd\":\"1\"}]");
        assertEquals("1011", empty.getJSONObject("head").getString("code"), empty.toJSONString());
        jdbc.update("delete from gx_yy_sqxx_dzqm where slbh = 'SIGN-S1'");
    }

    // a user's choice to use a seal logged (/v2/dzqmModel/sfsyqz: kind 700041 with what was sent); an unknown user: none
    @Test
    void aSealsUseIsLogged() {
        loggingUser();
        assertEquals("0000", code(postAs("/api/v2/dzqmModel/sfsyqz", "{\"slbh\":\"SIGN-SL1\",\"sfsyqz\":\"1\"}", "SIGN-U1", 1)));
        // The log row has kind 700041 and stores the data that was sent as JSON text; the
        // comparison is on the exact text.
        assertEquals("{\"sfsyqz\":\"1\",\"slbh\":\"SIGN-SL1\"}", column("select cznr from gx_yy_rz where czrid = 'SIGN-U1' and czlx = '700041'"));
        // An unknown user still answers 0000, but no log row is written for that user.
        assertEquals("0000", code(postAs("/api/v2/dzqmModel/sfsyqz", "{\"slbh\":\"SIGN-SL1\"}", "SIGN-NONE", 1)));
        assertEquals("0", column("select count(*) from gx_yy_rz where czrid = 'SIGN-NONE'"));
    }

    // the cloud signing's pages and details (/v2/dzqmModel/getYqSignPage, queryYqSignDetails): asked
    // by a known user without the attachment's type or the task's id, it answers 9999 and 0001
    @Test
    void theCloudSigningsPageAndDetailsAskTheAttachmentsTypeAndTheTask() {
        bankUser();
        // Without the attachment's type the page cannot be found, so the answer is 9999; the
        // details call lacks the task id and answers 0001.
        assertEquals("9999", code(postAsBank("/v2/dzqmModel/getYqSignPage", "{\"slbh\":\"SIGN-SL1\"}")));
        assertEquals("0001", code(postAsBank("/v2/dzqmModel/queryYqSignDetails", "{\"slbh\":\"SIGN-SL1\"}")));
    }

    // a holder co-signs an application as the signed-in person (saveApplyHqHyData: the user's name and ID number stand for
    // the party): the holder of that number verified (sfrz 0, by the user); an unknown number 2001; no such user 1010
    @Test
    void aHolderCoSignsAnApplication() {
        coSignedApplication();
        // The user's real name and userZjid SIGN-ZJH1 match holder SIGN-Q1, which is how the
        // signed-in person is taken as that holder.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('SIGN-U1', 2, 'sign_u1', '李雷', 'SIGN-ZJH1', 1)");
        assertEquals("0000", code(postApply("saveApplyHqHyData", 2, "{\"slbh\":\"SIGN-SL1\"}")));
        assertEquals("0,SIGN-U1", jdbc.queryForObject("select concat(sfrz, ',', qzUserGuid) from gx_yy_sqxx_hq where qlrid = 'SIGN-Q1'", String.class));
        // A number with no application answers 2001.
        assertEquals("2001", code(postApply("saveApplyHqHyData", 2, "{\"slbh\":\"SIGN-SL0\"}")));
        // the same for a mortgage's co-signing (saveDyApplyHqData): the holder of the person's name and number, whose role
        // belongs to the persons, verified
        jdbc.update("update gx_yy_sqxx_hq set sfrz = 1, qzUserGuid = null where qlrid = 'SIGN-Q1'");
        // A type row whose dm matches the application's sqlx SIGN-LX1, with both sides' flags set
        // to '1', for the mortgage co-signing.
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, qlrsfhq, ywrsfhq) values ('SIGN-LX1', 'SIGN-LX1', 'SIGN抵押', '1', '1')");
        assertEquals("0000", code(postApply("saveDyApplyHqData", 2, "{\"slbh\":\"SIGN-SL1\"}")));
        assertEquals("0,SIGN-U1", jdbc.queryForObject("select concat(sfrz, ',', qzUserGuid) from gx_yy_sqxx_hq where qlrid = 'SIGN-Q1'", String.class));
        // and Hefei's (saveApplyHqDataHf), which then hands the application, all verified, to the acceptance; no number 0007
        jdbc.update("update gx_yy_sqxx_hq set sfrz = 1, qzUserGuid = null where qlrid = 'SIGN-Q1'");
        assertEquals("0000", code(postApply("saveApplyHqDataHf", 2, "{\"slbh\":\"SIGN-SL1\"}")));
        assertEquals("0,SIGN-U1", jdbc.queryForObject("select concat(sfrz, ',', qzUserGuid) from gx_yy_sqxx_hq where qlrid = 'SIGN-Q1'", String.class));
        // Without a number the Hefei call answers 0007.
        assertEquals("0007", code(postApply("saveApplyHqDataHf", 2, "{}")));
        // and Hefei's verification of the signed-in person (saveApplyHqHyDataHf), handed on the same way
        jdbc.update("update gx_yy_sqxx_hq set sfrz = 1, qzUserGuid = null where qlrid = 'SIGN-Q1'");
        assertEquals("0000", code(postApply("saveApplyHqHyDataHf", 2, "{\"slbh\":\"SIGN-SL1\"}")));
        assertEquals("0,SIGN-U1", jdbc.queryForObject("select concat(sfrz, ',', qzUserGuid) from gx_yy_sqxx_hq where qlrid = 'SIGN-Q1'", String.class));
        // With the user row gone, all three variants answer 1010.
        jdbc.update("delete from gx_yy_user where userGuid = 'SIGN-U1'");
        assertEquals("1010", code(postApply("saveApplyHqHyData", 2, "{\"slbh\":\"SIGN-SL1\"}")));
        assertEquals("1010", code(postApply("saveDyApplyHqData", 2, "{\"slbh\":\"SIGN-SL1\"}")));
        assertEquals("1010", code(postApply("saveApplyHqHyDataHf", 2, "{\"slbh\":\"SIGN-SL1\"}")));
    }

    @Test
    void theUsersSealIsDrawnAndServedAtTheAddressAnswered() {
        sealUser();
        // The seal is drawn for the token's user with an empty data object.
        JSONObject answer = call("/estateplat/api/v2/dzqmModel/getDzqm", EstateplatCalls.signedIn(jwtUtils, "SIGN-U1", 2), new JSONObject());
        assertEquals("0000", code(answer));
        // The answer is an absolute URL; only its path is requested, against the test server.
        URI seal = URI.create(answer.getString("data"));
        assertTrue(seal.getPath().endsWith("/estateplat/static/images/dzyz/SIGN-U1.png"), seal.toString());
        ResponseEntity<byte[]> image = rest.getForEntity(seal.getPath(), byte[].class);
        assertEquals(MediaType.IMAGE_PNG, image.getHeaders().getContentType());
        // More than 1000 bytes of PNG shows that an image was actually drawn.
        assertTrue(image.getBody().length > 1000);
        // Another user's seal image does not exist, so the static path answers 404.
        assertEquals(404, rest.getForEntity("/estateplat/static/images/dzyz/SIGN-NONE.png", byte[].class).getStatusCodeValue());
        // a token of a user who is none
        assertEquals("1010", code(call("/estateplat/api/v2/dzqmModel/getDzqm", EstateplatCalls.signedIn(jwtUtils, "SIGN-NONE", 2), new JSONObject())));
    }

    // a buyer's pre-purchases by his (encrypted) number (/v2/ygxxModel/getYgxx; another number none), a developer's
    // (getYgxxByDeveloper, the phone decrypted), one signed (updateYgxx: its states, the check's state by hsid)
    @Test
    void aPrePurchaseIsListedForTheBuyerAndTheDeveloperAndSigned() {
        bankUser();
        // Encrypt rather than EncryptNull is used here; the buyer's number and phone are both
        // stored encrypted.
        String number = AESEncrypterUtil.Encrypt("320102199001011234", Constants.AES_KEY);
        String phone = AESEncrypterUtil.Encrypt("13900000001", Constants.AES_KEY);
        jdbc.update("insert into gx_yy_ygxx (ydid, hsid, status, wqzt, kfsmc, xmmc, bdcdyh, fcdah, gfrsfzh, gfrlxdh, cjsj) values "
                + "('SIGN-YD1', 'SIGN-HS1', '0', '0', 'SIGN开发公司', '试验项目', 'SIGN-DY2', 'SIGN-FC1', ?, ?, now())", number, phone);
        // The search sends the number in plain text and still finds the encrypted row.
        JSONObject mine = postAsBank("/v2/ygxxModel/getYgxx", "{\"gfrsfzh\":\"320102199001011234\"}").getJSONObject("data");
        assertEquals("1,SIGN-YD1", mine.getString("totalNum") + "," + mine.getJSONArray("ygxxList").getJSONObject(0).getString("ydid"));
        assertEquals("0", postAsBank("/v2/ygxxModel/getYgxx", "{\"gfrsfzh\":\"320102199001019999\"}").getJSONObject("data").getString("totalNum"));
        JSONObject developer = postAsBank("/v2/ygxxModel/getYgxxByDeveloper", "{\"kfsmc\":\"SIGN开发公司\",\"page\":1,\"size\":10}").getJSONObject("data");
        // The developer's list returns the buyer's phone decrypted.
        assertEquals("13900000001", developer.getJSONArray("ygxxList").getJSONObject(0).getString("gfrlxdh"));

        assertEquals("0000", code(postAsBank("/v2/ygxxModel/updateYgxx", "{\"ydid\":\"SIGN-YD1\",\"hsid\":\"SIGN-HS1\",\"status\":\"1\",\"wqzt\":\"1\"}")));
        // Signing sets status and wqzt as sent, and sets hszt to 1 through the check found by
        // hsid.
        assertEquals("1,1,1", column("select concat(status, ',', wqzt, ',', hszt) from gx_yy_ygxx where ydid = 'SIGN-YD1'"));
    }

    @Test
    void aSigningPageOfHeilongjiangsESignatureNeedsTheApplicationsFilesToSign() {
        JSONObject data = JSON.parseObject("{\"slbh\":\"SIGN-SL9\",\"qmlx\":\"hljzwfw\"}");
        // SIGN-U6 has no user row; the envelope is built by hand and carries only the token.
        JSONObject answer = JSON.parseObject(postRaw("/api/v2/dzqmModel/queryYqSignUrl", request(tokenOf("SIGN-U6", 2), data)));
        assertEquals("9999", answer.getJSONObject("head").getString("code"), answer.toJSONString());
        // SIGN-SL9 has no attachments, so the error names the number before the message.
        assertTrue(answer.toJSONString().contains("SIGN-SL9:待签署文件不能为空"), answer.toJSONString());
    }

    @Test
    void aPdfIsSignedByTheCasServerWithTheSignersEventCertificateAndAFailedSigningAnswersNothing() throws Exception {
        // The handler runs on the server's own thread, so a thread-safe list collects the requests
        // for the test thread to read.
        List<JSONObject> asked = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/sign", exchange -> {
            JSONObject request = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            asked.add(request);
            // The handler decodes the sent PDF, appends " signed" and encodes it again, so the
            // result shows that the service decoded the answer's data.
            String signed = Base64.getEncoder().encodeToString((new String(Base64.getDecoder().decode(request.getString("pdf"))) + " signed").getBytes());
            byte[] answer = ("{\"data\":\"" + signed + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        // The service is taken from the servlet's own web application context, where this bean is
        // looked up.
        AhCaPdfSignService signService = estateplatServlet.getServlet().getWebApplicationContext().getBean(AhCaPdfSignService.class);
        // The url is read from a system property; the second call below changes it, so the service
        // is expected to read it on each call.
        System.setProperty("ahca.sign.url", "http://localhost:" + server.getAddress().getPort() + "/sign");
        try {
            // The signer's ID number and page 1 must reach the server unchanged, as the asserts on
            // the recorded request show.
            byte[] signed = signService.pdfSignEventCert("SIGN-PDF", "%PDF-1.4".getBytes(), "", "", 10f, 20f, 100f, 50f, 1, "王五", "230781199001015678", null, null);
            assertEquals("%PDF-1.4 signed", new String(signed));
            assertEquals("230781199001015678", asked.get(0).getString("idCard"));
            assertEquals(1, asked.get(0).getIntValue("page"));
            // the server's answer not a signed PDF (its address gone): nothing, the caller keeps the PDF unsigned
            System.setProperty("ahca.sign.url", "http://localhost:" + server.getAddress().getPort() + "/none");
            // HttpServer answers 404 for the unknown /none path, and the service then returns null
            // instead of throwing.
            assertEquals(null, signService.pdfSignEventCert("SIGN-PDF", "%PDF-1.4".getBytes(), "", "", 10f, 20f, 100f, 50f, 1, "王五", "230781199001015678", null, null));
        } finally {
            server.stop(0);
            // Cleared in finally so no later test sends signing requests to the stopped server.
            System.clearProperty("ahca.sign.url");
        }
    }
}
