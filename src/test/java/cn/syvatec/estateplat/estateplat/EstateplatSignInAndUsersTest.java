/*
 * Integration tests that start the whole application on a random port and drive its sign-in,
 * verification-code, registration, password, certificate, administration, bank-ledger and
 * house-proof endpoints over HTTP, then check each answer's head code together with the rows left
 * in the database and the keys left in Redis. Each test seeds its own rows, whose ids or names
 * begin with USR- or usr-, and deleteData runs before and after every test to remove those rows, a
 * few fixed numeric role ids and the Redis keys the tests set, so no test sees another's data.
 * Requests go through a chain of small helpers that differ only in the head they send (a token, an
 * origin, a session cookie or a Referer). Most of them end in call, which wraps head and data in
 * one JSON body under /estateplat/api. Tokens are minted through JwtUtils, so a test can act as
 * any user in any role without signing in, and a few tests sign in for real and read the token
 * from head.msg or from the session cookie.
 */
package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.MD5;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * 003_estateplat's sign-in and users at /estateplat/api, on this test's own data (ids, names and real names USR-...,
 * user names usr-...): the sign-in by phone and password, the session's captcha or the SMS code (LoginController), a
 * token's user, the web session's and the sign-out; the verification codes (YzmModelController); a person's and a
 * firm's registration; the passwords and phones forgotten, reset and changed; the certificates bound to an organization
 * (CaCertifyController); the users, roles, menus, resources and organizations that the administrators keep
 * (UserAccessController), an organisation's review (OrgController), a bank's ledger and its query of another's right;
 * and a user's proofs of houses (PDFExportController).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatSignInAndUsersTest {

    /**
     * The firm user's phone. firmWithItsUser stores it AES-encrypted, while the sign-in requests
     * and the Redis code keys use it in plain text.
     */
    private static final String FIRM_PHONE = "13900000622";
    /**
     * The phone of the person seeded in the first sign-in test and sent by phoneAndPassword. It is
     * stored encrypted in lxDh, and the answer is expected to give it back decrypted.
     */
    private static final String PERSON_PHONE = "13900000521";
    /**
     * Path prefix of the PDF export endpoints. It is used with rest.getForObject, which resolves
     * relative paths against the random port.
     */
    private static final String PRINTS = "/estateplat/api/v2/pdfExportModel/";
    /**
     * House unit number of the mortgaged house that holderWithHisHouse writes into bdc_fdcq and
     * bdc_dyaq. The prefix lets deleteData's like 'USR-%' rules match the rows keyed by it.
     */
    private static final String HOUSE = "USR320100002002GB00002F00020201";
    /**
     * Unit number of the second, new house, which only has the advance-notice row in bdc_yg.
     */
    private static final String NEW_HOUSE = "USR320100002002GB00002F00020202";
    /**
     * ID number of the holder. It is stored in plain text in gx_yy_user.userZjid and
     * bdc_qlr.qlrzjh, and the bank query formats it into zjhm.
     */
    private static final String HOLDER_ID = "320100199002020022";
    /**
     * ID number of the seller, written as the obligor (qlrlx ywr) on the holder's first house.
     */
    private static final String SELLER_ID = "320100199003030033";
    /**
     * Subquery naming this test's users by any of the three marked columns. It lets deleteData
     * reach relation rows whose own ids carry no prefix, for users saved by the application with
     * generated guids such as those from saveUser or register.
     */
    private static final String USERS = "(select userGuid from gx_yy_user where userGuid like 'USR-%' or userName like 'usr-%' or realName like 'USR-%')";
    /**
     * Subquery naming this test's organizations by id or name, covering organizations whose ids
     * are generated, such as the one saveOrganize makes.
     */
    private static final String ORGS = "(select orgId from gx_yy_organize where orgId like 'USR-%' or orgName like 'USR-%')";

    /**
     * HTTP client bound to the random port, so the tests pass paths starting at /estateplat/api
     * and nothing else.
     */
    @Autowired
    private TestRestTemplate rest;
    /**
     * Seeds and checks rows directly in the application's database, bypassing the endpoints under
     * test.
     */
    @Autowired
    private JdbcTemplate jdbc;
    /**
     * Used both to mint tokens (through EstateplatCalls) and to read back the userGuid and role
     * claims of tokens returned in head.msg.
     */
    @Autowired
    private JwtUtils jwtUtils;
    /**
     * Reads the verification codes the endpoints keep, and sets or inspects web sessions, lock
     * counters and other keys.
     */
    @Autowired
    private RedisUtils redisUtils;
    /**
     * Only used by signInWithCaptcha to find the estateplatServlet bean and the web context behind
     * it.
     */
    @Autowired
    private ApplicationContext context;
    /**
     * The random port. Interface rows (gx_yy_xtjr) point back at this same server so that the
     * application calls its own endpoints as a remote system.
     */
    @LocalServerPort
    private int port;

    /**
     * Runs before and after each test, so a failed run leaves nothing behind and a previous failed
     * run cannot disturb the next. The relation tables are emptied first because USERS and ORGS
     * read gx_yy_user and gx_yy_organize. If those two tables were cleared earlier, the subqueries
     * would find nothing and the relation rows of generated users and organizations would stay.
     */
    @BeforeEach
    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_user_role_rel where userRoleRelId like 'USR-%' or roleId like 'USR-%' or userId in " + USERS);
        jdbc.update("delete from gx_yy_org_user_rel where userId in " + USERS + " or orgId in " + ORGS);
        jdbc.update("delete from gx_yy_orgdb_rel where orgId in " + ORGS);
        jdbc.update("delete from gx_yy_role_org_rel where roleOrgRelId like 'USR-%' or roleId like 'USR-%' or orgId in " + ORGS);
        // Former organization names are also matched by name, because orgSh tests seed them with
        // the prefixed id while other rows may carry only a prefixed name.
        jdbc.update("delete from gx_yy_organize_dz where orgId like 'USR-%' or orgNameDz like 'USR-%'");
        // The history table of organizations is matched by name only, since deleteOrganize copies
        // rows whose orgId was generated by saveOrganize.
        jdbc.update("delete from gx_yy_organize_ls where orgName like 'USR-%'");
        jdbc.update("delete from gx_yy_djrydz where userName like 'usr-%'");
        jdbc.update("delete from gx_yy_user where userGuid like 'USR-%' or userName like 'usr-%' or realName like 'USR-%'");
        jdbc.update("delete from gx_yy_organize where orgId like 'USR-%' or orgName like 'USR-%'");
        // The numeric role ids used by the menu and role tests cannot carry the prefix, so they
        // are listed by value. 93703 is not listed here because organizationsOfEachKind only
        // stores it on a user and in gx_yy_role_resource.
        jdbc.update("delete from gx_yy_role where roleId like 'USR-%' or roleId in ('93701', '93702', '93801')");
        // Role resources are matched by id, by prefixed role and by the numeric roles 93703 and
        // 93801 that the scope tests grant resources to.
        jdbc.update("delete from gx_yy_role_resource where id like 'USR-%' or roleId like 'USR-%' or roleId in ('93703', '93801')");
        jdbc.update("delete from gx_yy_role_function_menu where id like 'USR-%' or roleId like 'USR-%'");
        jdbc.update("delete from gx_yy_belong_role_rel where id like 'USR-%' or roleId like 'USR-%'");
        // Each entry is a table and a column joined by a colon. One table may appear twice to
        // reach rows by two columns, as gx_yy_fjxx does by fjid and by sqid.
        for (String table : new String[] {"gx_yy_role_fj:id", "gx_yy_zd_fj:dm", "gx_yy_fjxx:fjid", "gx_yy_fjxx:sqid", "gx_yy_org_ca_rel:ca",
            "gx_yy_sqxx:sqid", "gx_yy_sqxx:slbh", "gx_yy_qlr:qlrid", "gx_yy_qlr:slbh", "gx_yy_sqxx_hq:qlrid", "gx_yy_sqxx_hq:slbh", "gx_yy_rz:czrid",
            "gx_yy_menu_resource:id", "gx_yy_menu:functionMenuId", "gx_yy_resource:resourceId", "gx_yy_zd_data_scope:dm", "gx_yy_zd_role:dm",
            "gx_yy_zd_sqlx:id", "wct_jy_ddxx:ddbh", "gx_yy_jksx:id", "gx_yy_jkgl:id", "gx_yy_xtjr:id", "gx_yy_zd_zxrxx:zxrzjh", "gx_yy_sqxx_wxbl:slbh",
            "bdc_xm:proid", "bdc_qlr:qlrid", "bdc_fdcq:qlid", "bdc_dyaq:qlid", "bdc_yg:qlid", "bdc_jyht:jyhtid", "bdc_zs:zsid", "bdc_xmzs_rel:xmzsgxid",
            "bdc_bdcdy:bdcdyid", "gx_yy_zsxx:zsxxid", "gx_yy_role_data_authority:role_id", "gx_yy_process:processId", "gx_yy_ztfw:id",
            "gx_yy_ztfw_menu_rel:ztfwid", "gx_yy_user_yhba:userId"}) {
            // Splits each entry at the colon. For example, "gx_yy_qlr:slbh" becomes delete from
            // gx_yy_qlr where slbh like 'USR-%'. Every column here is matched only by the prefix.
            jdbc.update("delete from " + table.split(":")[0] + " where " + table.split(":")[1] + " like 'USR-%'");
        }
        // Drops the web session, its live-detection key, a count-limit key and the key the
        // delRedisKey test keeps. Keys that do not exist are simply skipped by the delete.
        redisUtils.del("USR-SESSION", "USR-SESSION_livedetect", "USR-P1_countlimit", "USR-KEY");
    }

    @Test
    void aUserSignsInByPhoneAndPasswordAndTheSignInIsLogged() {
        // The password is stored as MD5 with a null salt, the same form firmWithItsUser uses, and
        // the phone AES-encrypted with the application's key. The sign-in below is expected to
        // match both.
        jdbc.update("insert into gx_yy_user (userGuid, role, lxDh, userPwd, userName, realName, isValid) values (?, 2, ?, ?, ?, ?, 1)",
                "USR-U1", AESEncrypterUtil.Encrypt(PERSON_PHONE, Constants.AES_KEY), MD5.sign("Passw0rd!", null, "UTF-8"), "张三", "张三");

        // Sent with an administrator's head (origin 1), because the login endpoint here is reached
        // through the same wrapped {head, data} body as the other calls.
        JSONObject answer = postAsAdministrator("/v2/loginModel/login", phoneAndPassword("Passw0rd!"));
        assertEquals("0000", answer.getJSONObject("head").getString("code"), answer.toJSONString());
        assertEquals("USR-U1", answer.getJSONObject("data").getString("userGuid"));
        assertEquals(PERSON_PHONE, answer.getJSONObject("data").getString("lxDh"));
        // the token (head.msg) is the user's
        assertEquals("USR-U1", jwtUtils.validAccessToken(answer.getJSONObject("head").getString("msg")).get("userGuid"));

        // the sign-in (@Rzgl 100002) is in the operation log, read back by the log's query
        JSONObject logs = postAsAdministrator("/v2/logs/queryLogsList", JSON.parseObject("{\"czrid\":\"USR-U1\",\"czlx\":\"100002\",\"page\":1,\"size\":5}"));
        assertEquals("0000", logs.getJSONObject("head").getString("code"), logs.toJSONString());
        // Exactly one log row is expected, which relies on deleteData removing earlier gx_yy_rz
        // rows whose czrid carries the prefix.
        assertEquals(1, logs.getJSONObject("data").getIntValue("totalNum"), logs.toJSONString());
        // The first log row's kind name is checked against the text the log query returns for kind
        // 100002.
        assertEquals("用户登陆", logs.getJSONObject("data").getJSONArray("content").getJSONObject(0).getString("czlxmc"));

        // a wrong password: 1020, no token
        JSONObject wrong = postAsAdministrator("/v2/loginModel/login", phoneAndPassword("Wrong0rd!"));
        // The wrong password still gets an answer with a head, so code can be read. Here it is
        // 1020 and no token is issued.
        assertEquals("1020", wrong.getJSONObject("head").getString("code"), wrong.toJSONString());
    }

    @Test
    void theSignInChecksTheSessionsCaptchaThenSignsInTheOrganizationsUser() throws Exception {
        firmWithItsUser();
        JSONObject data = JSON.parseObject("{\"lxDh\":\"" + FIRM_PHONE + "\",\"loginType\":\"organize\"}");
        // The password and the captcha travel AES-encrypted with the same key the tests use
        // everywhere for secrets in requests.
        data.put("userPwd", AESEncrypterUtil.Encrypt("Passw0rd!", Constants.AES_KEY));
        // The captcha is sent in lower case, while the session below holds it in upper case. The
        // test expects the two to match.
        data.put("yzm", AESEncrypterUtil.Encrypt("ab12", Constants.AES_KEY));
        // signInWithCaptcha puts "AB12" into the session attribute rand, and the endpoint compares
        // the decrypted yzm with it.
        JSONObject signedIn = signInWithCaptcha("/api/v2/loginModel/newLogin", data, "AB12");
        assertEquals("0000", code(signedIn), signedIn.toJSONString());
        assertEquals("USR-U1", jwtUtils.validAccessToken(signedIn.getJSONObject("head").getString("msg")).get("userGuid"));
        // The role claim comes back as the string "3", the role of the user's row in
        // gx_yy_user_role_rel, even though gx_yy_user has no role column set here.
        assertEquals("3", jwtUtils.validAccessToken(signedIn.getJSONObject("head").getString("msg")).get("role"));
        // v3: the same, the name masked
        JSONObject v3 = signInWithCaptcha("/api/v3/loginModel/newLogin", data, "ab12");
        assertEquals("0000", code(v3), v3.toJSONString());
        // The v3 answer carries a realNameTm field. For this short name the expected value equals
        // the stored name.
        assertEquals("张三", v3.getJSONObject("data").getString("realNameTm"));

        // another captcha than the session's: 20081
        assertEquals("20081", code(signInWithCaptcha("/api/v2/loginModel/newLogin", data, "zz99")));
    }

    @Test
    void aUserSignsInByTheSmsCode() {
        // This user has no password, so the only way in is the SMS code. The phone is stored
        // encrypted as usual.
        jdbc.update("insert into gx_yy_user (userGuid, role, lxDh, userName, realName, isValid) values ('USR-U2', 2, ?, 'usr-i1', 'Wang', 1)",
                AESEncrypterUtil.Encrypt("13900001204", Constants.AES_KEY));
        // a code for signing in (dl) is sent to a known user's phone only
        assertEquals("1010", code(postAsAdministrator("/v2/yzmModel/getYzm", "{\"yzmlx\":\"dl\",\"phone\":\"13900001205\"}")));
        // A code for kind dl is sent to the known phone. It is kept in Redis under "yzm:" + kind +
        // "_" + phone, which the next lines read.
        postAsAdministrator("/v2/yzmModel/getYzm", "{\"yzmlx\":\"dl\",\"phone\":\"13900001204\"}");
        String signIn = "{\"lxDh\":\"13900001204\",\"loginType\":\"person\",\"yzm\":\"";
        // The login body is built as text by appending the code and the closing brace. For
        // example, "x" gives {"lxDh":"13900001204","loginType":"person","yzm":"x"}, which is
        // refused with 20081.
        assertEquals("20081", code(postAsAdministrator("/v2/loginModel/login", signIn + "x\"}")));
        // The code kept in Redis is appended, so the same login now succeeds and the token belongs
        // to USR-U2.
        JSONObject answer = postAsAdministrator("/v2/loginModel/login", signIn + redisUtils.get("yzm:dl_13900001204") + "\"}");
        assertEquals("0000", code(answer));
        assertEquals("USR-U2", jwtUtils.validAccessToken(answer.getJSONObject("head").getString("msg")).get("userGuid"));
    }

    @Test
    void aTokensUserIsToldAndASecondSignInMakesTheFirstTokenSignedInElsewhere() {
        firmWithItsUser();
        // A token minted directly for the firm's user in role 3, without any sign-in.
        String first = token("USR-U1", 3);
        // This endpoint answers a flat map rather than the {head, data} form, so code, realName
        // and orgName are read from the top level.
        Map<String, Object> info = rest.getForObject("/estateplat/api/v2/loginModel/getUserInfo?token=" + first + "&type=", Map.class);
        assertEquals("0000", info.get("code"), info.toString());
        assertEquals("张三", info.get("realName"));
        assertEquals("USR-试验公司", info.get("orgName"));
        // another organization: 1022; a token not ours: 0023
        assertEquals("1022", rest.getForObject("/estateplat/api/v2/loginModel/getUserInfo?token=" + first + "&type=USR-ORG9", Map.class).get("code"));
        assertEquals("0023", rest.getForObject("/estateplat/api/v2/loginModel/getUserInfo?token=abc&type=", Map.class).get("code"));

        // With a single token for the user, ydl is expected to be 0.
        assertEquals("0", post("/v2/loginModel/checkDistanceLogin", new JSONObject(), first).getJSONObject("data").getString("ydl"));
        // A second token for the same user is minted. The following assertions expect the first
        // token to be reported as signed in elsewhere (ydl 1) and the newest one as not (0).
        String second = token("USR-U1", 3);
        assertEquals("1", post("/v2/loginModel/checkDistanceLogin", new JSONObject(), first).getJSONObject("data").getString("ydl"));
        assertEquals("0", post("/v2/loginModel/checkDistanceLogin", new JSONObject(), second).getJSONObject("data").getString("ydl"));
    }

    // a user's password changed (/loginModel/changePwd, and the first version's by user name: kept salted), the user read
    // by the token (/getUserByAccessToken), and signed out (/outLogin: the token refused afterwards, 0023); a wrong old password: 1004
    @Test
    void aUserChangesThePasswordIsReadByTheTokenAndSignsOut() {
        // The password is stored with MD5_SALT. changePwd is expected to compare the old password
        // and store the new one in this salted form.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userPwd) values ('USR-U1', 2, 'usr-u1', 'USR-用户', 1, ?)",
                MD5.sign("Passw0rd1", Constants.MD5_SALT, "UTF-8"));
        // A signed-in head built by EstateplatCalls for USR-U1 in role 2, used by every call of
        // this test, including after the sign-out.
        JSONObject head = EstateplatCalls.signedIn(jwtUtils, "USR-U1", 2);
        // Both the old and the new password are sent AES-encrypted. The first old password is
        // wrong on purpose.
        JSONObject change = new JSONObject().fluentPut("userPwd", AESEncrypterUtil.Encrypt("Passw0rd9", Constants.AES_KEY))
                .fluentPut("newUserPwd", AESEncrypterUtil.Encrypt("Newpassw0rd2", Constants.AES_KEY));
        assertEquals("1004", code(call("/v2/loginModel/changePwd", head, change)));
        change.put("userPwd", AESEncrypterUtil.Encrypt("Passw0rd1", Constants.AES_KEY));
        assertEquals("0000", code(call("/v2/loginModel/changePwd", head, change)));
        assertEquals(MD5.sign("Newpassw0rd2", Constants.MD5_SALT, "UTF-8"), jdbc.queryForObject("select userPwd from gx_yy_user where userGuid = 'USR-U1'", String.class));
        // The v1 endpoint takes the user name and plain, unencrypted passwords. It still stores
        // the result salted, as the next assertion checks.
        JSONObject v1 = new JSONObject().fluentPut("userName", "usr-u1").fluentPut("userPwd", "Newpassw0rd2").fluentPut("newUserPwd", "Passw0rd3");
        assertEquals("0000", code(call("/v1/loginModel/changePwd", head, v1)));
        assertEquals(MD5.sign("Passw0rd3", Constants.MD5_SALT, "UTF-8"), jdbc.queryForObject("select userPwd from gx_yy_user where userGuid = 'USR-U1'", String.class));

        JSONObject user = call("/v2/loginModel/getUserByAccessToken", head, new JSONObject()).getJSONObject("data");
        assertEquals("usr-u1,USR-用户", user.getString("userName") + "," + user.getString("realName"));
        assertEquals("0000", code(call("/v2/loginModel/outLogin", head, new JSONObject())));
        // After outLogin the same head is refused with 0023, so the sign-out invalidates the token
        // itself and not just a session.
        assertEquals("0023", code(call("/v2/loginModel/getUserByAccessToken", head, new JSONObject())));
    }

    // the web session's user (cookie user_session) supplies a password (/supplypwd), is reminded of the organization's
    // end date within its reminder days (/getDqtx, setting nantong.dqtx), is read with a token (/getUserInfoFromCookie,
    // and by guid, /queryUser: the token's own user only) and signs out (/newLoginOut: the session dropped); an
    // administrator drops a kept key (/delRedisKey); no session: 6666; a weak password: 0019; no key: 0001; a guid not
    // the token's: 0006 (/queryUser: 1010); a key dropped by another than an administrator: 0006
    @Test
    void aWebSessionsUserSuppliesAPasswordIsRemindedOfTheEndAndSignsOut() {
        bankWithItsBranch();
        // The organization's end date is set two days ahead and its reminder window to five days.
        // Because 2 is within 5, the reminder text is expected further down.
        jdbc.update("update gx_yy_organize set orgJzrq = date_add(curdate(), interval 2 day), orgDqtxsj = 5 where orgId = 'USR-ORG1'");
        // A web session is stored under the key USR-SESSION for 60 seconds. withSession sends the
        // cookie user_session=USR-SESSION, which points at this key.
        redisUtils.set("USR-SESSION", new HashMap<>(Map.of("userGuid", "USR-B5", "role", 5)), 60L);
        JSONObject pwd = new JSONObject().fluentPut("pwd", AESEncrypterUtil.Encrypt("Passw0rd6", Constants.AES_KEY));
        // The same request without the session cookie is answered 6666, even with a valid token.
        assertEquals("6666", code(post("/v2/loginModel/supplypwd", pwd, token("USR-B5", 5))));
        assertEquals("0000", code(withSession("/v2/loginModel/supplypwd", pwd, token("USR-B5", 5))));
        // supplypwd stores the password salted, in the form the salted helper computes.
        assertEquals(salted("Passw0rd6"), jdbc.queryForObject("select userPwd from gx_yy_user where userGuid = 'USR-B5'", String.class));
        pwd.put("pwd", AESEncrypterUtil.Encrypt("abc", Constants.AES_KEY));
        // "abc" is expected to fail the password-strength rule with 0019.
        assertEquals("0019", code(withSession("/v2/loginModel/supplypwd", pwd, token("USR-B5", 5))));

        // The reminder is read from the session's user. The text is expected to contain the
        // days-left wording.
        assertTrue(withSession("/v2/loginModel/getDqtx", new JSONObject(), null).getJSONObject("data").getString("dqtx").contains("天后到期"));
        // Without a session there is no user, and dqtx comes back as an empty string rather than
        // being absent.
        assertEquals("", plainPost("/v2/loginModel/getDqtx", new JSONObject()).getJSONObject("data").getString("dqtx"));
        JSONObject read = withSession("/v3/loginModel/getUserInfoFromCookie", new JSONObject(), null);
        // getUserInfoFromCookie issues a token for the session's user, returned in head.msg.
        assertEquals("USR-B5", jwtUtils.validAccessToken(read.getJSONObject("head").getString("msg")).get("userGuid"), read.toJSONString());
        // The token travels as a query parameter here, appended to this path by the next lines.
        String byGuid = "/v2/loginModel/getUserInfoByUserGuid?userGuid=USR-B5&access_token=";
        assertEquals("USR-银行员", plainPost(byGuid + token("USR-B5", 5), new JSONObject()).getJSONObject("data").getString("realName"));
        // A token for another user than the guid asked for is refused with 0006.
        assertEquals("0006", code(plainPost(byGuid + token("USR-A1", 2), new JSONObject())));
        assertEquals("13900007705", post("/v2/loginModel/queryUser", JSON.parseObject("{\"userGuid\":\"USR-B5\"}"), token("USR-B5", 5)).getJSONObject("data").getString("lxDh"));
        assertEquals("1010", code(post("/v2/loginModel/queryUser", JSON.parseObject("{\"userGuid\":\"USR-B5\"}"), token("USR-A1", 2))));
        // newLoginOut removes the session key from Redis, which the next two assertions observe.
        assertEquals("0000", code(withSession("/v2/loginModel/newLoginOut", new JSONObject(), null)));
        assertFalse(redisUtils.hasKey("USR-SESSION"));
        assertEquals("6666", code(withSession("/v2/loginModel/getUserInfoFromCookie", new JSONObject(), null)));
        // A key with the test prefix for the delete endpoint to remove. deleteData also drops it
        // in case an assertion fails first.
        redisUtils.set("USR-KEY", "USR-", 60L);
        // Role 2 is not an administrator, so the key must remain, as the next assertion checks.
        assertEquals("0006", code(post("/v2/loginModel/delRedisKey", JSON.parseObject("{\"redisKey\":\"USR-KEY\"}"), token("USR-A1", 2))));
        assertTrue(redisUtils.hasKey("USR-KEY"));
        // Role 1 may delete the key.
        assertEquals("0000", code(post("/v2/loginModel/delRedisKey", JSON.parseObject("{\"redisKey\":\"USR-KEY\"}"), token("USR-A1", 1))));
        assertFalse(redisUtils.hasKey("USR-KEY"));
        // With no redisKey in the body the call is answered 0001.
        assertEquals("0001", code(post("/v2/loginModel/delRedisKey", new JSONObject(), token("USR-A1", 1))));
    }

    // before signing in, an account's state and masked name found by its phone (/checkUserRole), a company's name checked
    // against its credit code (/checkFr), and, signed in, an organization read (/getOrganizeInfo) and the user's part in
    // an application (/getAccessTokenUser: the holder's type); disabled: 1014, unknown phone: 1020, another code: 0064,
    // an application without the user: 0001
    @Test
    void anAccountsStateOrganizationAndPartInAnApplicationAreRead() {
        bankWithItsBranch();
        // The masked real name keeps only the first character. "USR-银行员" has seven characters, so
        // the expected value is U followed by six stars.
        assertEquals("U******", plainPost("/v2/loginModel/checkUserRole", JSON.parseObject("{\"lxDh\":\"13900007705\"}")).getJSONObject("data").getString("realName"));
        // A phone with no account is answered 1020.
        assertEquals("1020", code(plainPost("/v2/loginModel/checkUserRole", JSON.parseObject("{\"lxDh\":\"13900007799\"}"))));
        // The account is disabled with a reason. checkUserRole is then expected to answer 1014 for
        // its phone.
        jdbc.update("update gx_yy_user set isValid = 0, validReason = 'USR-停用' where userGuid = 'USR-B5'");
        assertEquals("1014", code(plainPost("/v2/loginModel/checkUserRole", JSON.parseObject("{\"lxDh\":\"13900007705\"}"))));
        jdbc.update("update gx_yy_organize set orgTyxydm = 'USR-91320000' where orgId = 'USR-ORG1'");
        // The name and the credit code match the bank's row, so the check passes. The same name
        // with another code is answered 0064.
        assertEquals("0000", code(plainPost("/v2/loginModel/checkFr", JSON.parseObject("{\"orgName\":\"USR-银行\",\"orgZjid\":\"USR-91320000\"}"))));
        assertEquals("0064", code(plainPost("/v2/loginModel/checkFr", JSON.parseObject("{\"orgName\":\"USR-银行\",\"orgZjid\":\"USR-91329999\"}"))));

        String bank = token("USR-B5", 5);
        assertEquals("USR-银行支行", post("/v2/loginModel/getOrganizeInfo", JSON.parseObject("{\"orgId\":\"USR-ORG2\"}"), bank).getJSONObject("data").getString("orgName"));
        // An application USR-SQ1 with the holder row and the row of gx_yy_sqxx_hq below. The
        // holder's ID number is stored encrypted and equals the bank user's ID number.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx) values ('USR-SQ1', 'USR-SL1', 'USR-001')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrlx, qlrmc, qlrzjh) values ('USR-Q1', 'USR-SQ1', 'USR-SL1', '2', 'USR-银行员', ?)",
                AESEncrypterUtil.Encrypt("USR-320000", Constants.AES_KEY));
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz) values ('USR-Q1', 'USR-SL1', '1')");
        // The answer's data is the holder's qlrlx "2", read directly as a string rather than as an
        // object.
        assertEquals("2", post("/v2/loginModel/getAccessTokenUser", JSON.parseObject("{\"slbh\":\"USR-SL1\"}"), bank).getString("data"));
        // An application number with no holder for this user is answered 0001.
        assertEquals("0001", code(post("/v2/loginModel/getAccessTokenUser", JSON.parseObject("{\"slbh\":\"USR-SL9\"}"), bank)));
    }

    @Test
    void aVerificationCodeIsKeptForItsKindAndPhoneAndChecked() {
        JSONObject sent = postAsAdministrator("/v2/yzmModel/getYzm", "{\"yzmlx\":\"zc\",\"phone\":\"13900001201\"}");
        // no SMS template (model.yzm) here: not sent, but the code is kept
        assertEquals("0001", code(sent));
        String yzm = (String) redisUtils.get("yzm:zc_13900001201");
        // The kept code is expected to be six characters long.
        assertEquals(6, yzm.length());
        assertEquals("20081", code(postAsAdministrator("/v2/yzmModel/verifyYzm", "{\"yzmlx\":\"zc\",\"phone\":\"13900001201\",\"yzm\":\"x\"}")));
        // The right code under another kind (dl) is refused, so codes are kept apart by kind as
        // well as by phone.
        assertEquals("20081", code(postAsAdministrator("/v2/yzmModel/verifyYzm", "{\"yzmlx\":\"dl\",\"phone\":\"13900001201\",\"yzm\":\"" + yzm + "\"}")));
        assertEquals("0000", code(postAsAdministrator("/v2/yzmModel/verifyYzm", "{\"yzmlx\":\"zc\",\"phone\":\"13900001201\",\"yzm\":\"" + yzm + "\"}")));
    }

    @Test
    void anAdministratorsCodeAndATransfersCodeAreKeptApart() {
        postAsAdministrator("/v2/yzmModel/sendAdminYzm", "{\"yzmlx\":\"gly\",\"phone\":\"13900001202\"}");
        // Administrator codes live under their own prefix, "adminyzm:" + kind + "_" + phone.
        String admin = (String) redisUtils.get("adminyzm:gly_13900001202");
        assertEquals("0000", code(postAsAdministrator("/v2/yzmModel/checkAdminYzm", "{\"yzmlx\":\"gly\",\"phone\":\"13900001202\",\"yzm\":\"" + admin + "\"}")));
        // the transfer's code (ghlc) is asked with the application's kind, and checked by the phone alone
        assertEquals("0001", code(postAsAdministrator("/v2/yzmModel/getGhlcYzm", "{\"phone\":\"13900001202\"}")));
        // With the application kind the transfer code is sent, and it is kept under "ghlcyzm:" +
        // phone, without the kind.
        postAsAdministrator("/v2/yzmModel/getGhlcYzm", "{\"phone\":\"13900001202\",\"sqlx\":\"11\"}");
        String ghlc = (String) redisUtils.get("ghlcyzm:13900001202");
        // Prefixing the transfer code with the administrator's code gives a wrong value, refused
        // with 20081. The code is compared whole.
        assertEquals("20081", code(postAsAdministrator("/v2/yzmModel/verifyGhlcYzm", "{\"phone\":\"13900001202\",\"yzm\":\"" + admin + ghlc + "\"}")));
        assertEquals("0000", code(postAsAdministrator("/v2/yzmModel/verifyGhlcYzm", "{\"phone\":\"13900001202\",\"yzm\":\"" + ghlc + "\"}")));
    }

    // Suihua's verification code (/v2/yzmModel/getYzmShZww) kept for its kind and the phone of the user named (no SMS
    // template, model.yzm, here: not sent); no kind: 0001
    @Test
    void suihuasVerificationCodeIsKeptForTheUsersPhone() {
        bankWithItsBranch();
        // The code is kept for the phone of the user named by the guid. USR-B5's phone is
        // 13900007705, so the key is yzm:usrzc_13900007705.
        plainPost("/v2/yzmModel/getYzmShZww", JSON.parseObject("{\"yzmlx\":\"usrzc\",\"userGuid\":\"USR-B5\"}"));
        // String.valueOf turns a missing key into "null", which has four characters, so the length
        // check also fails when nothing was kept.
        assertEquals(6, String.valueOf(redisUtils.get("yzm:usrzc_13900007705")).length());
        assertEquals("0001", code(plainPost("/v2/yzmModel/getYzmShZww", JSON.parseObject("{\"userGuid\":\"USR-B5\"}"))));
    }

    @Test
    void theXssFilterAnswersAValueHoldingScriptAndPassesTheOthers() {
        // A value holding a script tag is answered 1111 before it reaches the controller.
        JSONObject refused = postAsAdministrator("/v2/yzmModel/getYzm", JSON.parseObject("{\"yzmlx\":\"<script>alert(1)</script>\"}"));
        // The full answer is passed as the failure message so that an unexpected code shows what
        // came back.
        assertEquals("1111", refused.getJSONObject("head").getString("code"), refused.toJSONString());
        assertTrue(refused.getJSONObject("head").getString("msg").contains("非法字符"));

        // passed on: the verification code asked without a phone number is answered 0001 by the controller
        JSONObject passed = postAsAdministrator("/v2/yzmModel/getYzm", JSON.parseObject("{\"yzmlx\":\"dl\"}"));
        // A harmless kind passes the filter. The controller then answers 0001 because no phone is
        // given.
        assertEquals("0001", passed.getJSONObject("head").getString("code"), passed.toJSONString());
    }

    @Test
    void aPersonRegistersThenSignsInByPhoneAndPassword() {
        // The role USR-R1 and the organizations are not needed for the person. Their rows only
        // exist so the other users and organizations are present while registering.
        bankAndAnotherBank();
        JSONObject person = JSON.parseObject("{\"role\":\"2\",\"lxDh\":\"13900003430\",\"realName\":\"USR-孙九\"}");
        person.put("userPwd", AESEncrypterUtil.Encrypt("Passw0rd1", Constants.AES_KEY));
        // signOn sends origin 2 and no token, as a visitor who has not signed in.
        assertEquals("0000", code(signOn("/v2/loginModel/register", person)));
        // The guid is generated by the endpoint, so it is read back by the prefixed real name.
        String guid = jdbc.queryForObject("select userGuid from gx_yy_user where realName = 'USR-孙九'", String.class);
        // The role kept for a person is "2" in the role relation table.
        assertEquals("2", jdbc.queryForObject("select roleId from gx_yy_user_role_rel where userId = ?", String.class, guid));

        JSONObject signIn = JSON.parseObject("{\"lxDh\":\"13900003430\"}");
        // The same encrypted password object is reused for the sign-in, so both calls carry the
        // same cipher text.
        signIn.put("userPwd", person.get("userPwd"));
        JSONObject signedIn = signOn("/v2/loginModel/login", signIn);
        assertEquals("0000", code(signedIn), signedIn.toJSONString());
        assertEquals(guid, jwtUtils.validAccessToken(signedIn.getJSONObject("head").getString("msg")).get("userGuid"));
        // the phone registered again: 1012; another password: 1020
        assertEquals("1012", code(signOn("/v2/loginModel/register", person)));
        signIn.put("userPwd", AESEncrypterUtil.Encrypt("Passw0rd2", Constants.AES_KEY));
        assertEquals("1020", code(signOn("/v2/loginModel/login", signIn)));
    }

    // a person registered with his name (/postregocrcertify: kept with phone and ID number encrypted, verified by phone,
    // role 2; the phone again 1012, another's ID number 1009, a weak password 0019, no code 0001); the same values only
    // checked (/OCRbeforerFaceCheckAndRegisterJr: 0000, nothing kept; a phone taken 1012); a firm registered with its
    // agent (/postregocrcertifyFr: the firm unchecked, shzt 0, its agent linked; the name again 0062, the credit code 0063)
    @Test
    void aPersonAndAFirmAreRegistered() {
        String password = AESEncrypterUtil.Encrypt("Passw0rd1", Constants.AES_KEY);
        JSONObject person = new JSONObject().fluentPut("lxdh", "13900006611").fluentPut("realName", "USR-注册").fluentPut("userPwd", password)
                .fluentPut("userZjid", "320102199001016611").fluentPut("yzm", "1234").fluentPut("yzmlx", "zc");
        JSONObject none = new JSONObject();
        // An empty head is enough here. The yzm "1234" with kind zc is sent without any code
        // having been requested, and the registration is expected to succeed.
        assertEquals("0000", code(call("/v2/loginModel/postregocrcertify", none, person)));
        Map<String, Object> kept = jdbc.queryForMap("select userGuid, lxDh, userZjid, sfyz, yzfs from gx_yy_user where userName = '13900006611'");
        // Phone and ID number are decrypted and joined with sfyz and yzfs into one string, so a
        // single assertion checks all four columns.
        assertEquals("13900006611,320102199001016611,Y,0", AESEncrypterUtil.Decrypt((String) kept.get("lxDh"), Constants.AES_KEY) + ","
                + AESEncrypterUtil.Decrypt((String) kept.get("userZjid"), Constants.AES_KEY) + "," + kept.get("sfyz") + "," + kept.get("yzfs"));
        assertEquals("2", jdbc.queryForObject("select roleId from gx_yy_user_role_rel where userId = ?", String.class, kept.get("userGuid")));
        // The same body again is refused with 1012 for the taken phone.
        assertEquals("1012", code(call("/v2/loginModel/postregocrcertify", none, person)));
        // fluentPut changes the same object, so only the phone changes. The ID number stays taken
        // and the answer is 1009.
        assertEquals("1009", code(call("/v2/loginModel/postregocrcertify", none, person.fluentPut("lxdh", "13900006612"))));
        // Without the ID number the next check reaches the password rule. "abc" is then refused
        // with 0019.
        person.remove("userZjid");
        assertEquals("0019", code(call("/v2/loginModel/postregocrcertify", none, person.fluentPut("userPwd", AESEncrypterUtil.Encrypt("abc", Constants.AES_KEY)))));
        // The strong password is restored, while the phone stays 13900006612 and the ID number
        // stays absent.
        person.put("userPwd", password);
        // The check-only endpoint passes for the new phone. The next assertion confirms that no
        // user with that phone name was kept.
        assertEquals("0000", code(call("/v2/loginModel/OCRbeforerFaceCheckAndRegisterJr", none, person)));
        assertEquals(0, count("select count(*) from gx_yy_user where userName = '13900006612'"));
        // Switching back to the registered phone is refused with 1012 by the check-only endpoint
        // too.
        assertEquals("1012", code(call("/v2/loginModel/OCRbeforerFaceCheckAndRegisterJr", none, person.fluentPut("lxdh", "13900006611"))));
        person.remove("yzm");
        // Without yzm the registration is answered 0001 before the other checks.
        assertEquals("0001", code(call("/v2/loginModel/postregocrcertify", none, person.fluentPut("lxdh", "13900006612"))));

        // A firm with its credit code, an agent and a legal representative, and the shared
        // encrypted password.
        JSONObject firm = new JSONObject().fluentPut("frName", "USR-注册公司").fluentPut("frZjid", "USR-91320001").fluentPut("frZjlx", "7")
                .fluentPut("password", password).fluentPut("dlrName", "USR-代理人").fluentPut("dlrZjlx", "1").fluentPut("dlrZjid", "320102199001016614")
                .fluentPut("fddbName", "USR-法人").fluentPut("fddbZjid", "320102199001016615");
        assertEquals("0000", code(call("/v2/loginModel/postregocrcertifyFr", none, firm)));
        // One query joins the organization to its linked user. It expects the credit code, a
        // review state of 0 and the agent's name, so the agent is the user linked to the new firm.
        assertEquals("USR-91320001,0,USR-代理人", jdbc.queryForObject("select concat(o.orgTyxydm, ',', o.shzt, ',', u.realName) from gx_yy_organize o"
                + " join gx_yy_org_user_rel r on r.orgId = o.orgId join gx_yy_user u on u.userGuid = r.userId where o.orgName = 'USR-注册公司'", String.class));
        // The same firm again is refused with 0062 for its name.
        assertEquals("0062", code(call("/v2/loginModel/postregocrcertifyFr", none, firm)));
        // A new name with the same credit code is refused with 0063.
        assertEquals("0063", code(call("/v2/loginModel/postregocrcertifyFr", none, firm.fluentPut("frName", "USR-注册公司二"))));
        // An empty credit code is answered 0001.
        assertEquals("0001", code(call("/v2/loginModel/postregocrcertifyFr", none, firm.fluentPut("frZjid", ""))));
    }

    // a person registered by another system (/otherRegister, role 2) is kept with its phone as name, the
    // password salted and the identity counted as verified; a weak password: 0019, the phone taken: 1012, no data: 0001
    @Test
    void aPersonRegisteredByAnotherSystemIsKeptAsAVerifiedUser() {
        bankWithItsBranch();
        // The user's name is the bare phone. The row is removed before and after the test so that
        // a leftover row cannot make the registration answer 1012.
        jdbc.update("delete from gx_yy_user where userName = '13900007790'");
        JSONObject person = new JSONObject().fluentPut("role", "2").fluentPut("lxDh", "13900007790").fluentPut("realName", "USR-他处")
                .fluentPut("userZjid", "USR-320090").fluentPut("userPwd", AESEncrypterUtil.Encrypt("abc", Constants.AES_KEY));
        // A password too weak is refused with 0019 before anything is stored.
        assertEquals("0019", code(plainPost("/v2/loginModel/otherRegister", person)));
        assertEquals("0000", code(plainPost("/v2/loginModel/otherRegister", person.fluentPut("userPwd", AESEncrypterUtil.Encrypt("Passw0rd9", Constants.AES_KEY)))));
        // The endpoint stores the phone as userName, which is how the row is found.
        Map<String, Object> kept = jdbc.queryForMap("select realName, userPwd, sfyz, yzfs, role, userZjid from gx_yy_user where userName = '13900007790'");
        assertEquals("USR-他处", kept.get("realName"));
        assertEquals(salted("Passw0rd9"), kept.get("userPwd"));
        assertEquals("Y", kept.get("sfyz"));
        // The ID number is stored encrypted and must decrypt to what was sent.
        assertEquals("USR-320090", AESEncrypterUtil.Decrypt((String) kept.get("userZjid"), Constants.AES_KEY));
        // Another ID number with the same phone is still refused with 1012, so the phone alone
        // decides.
        assertEquals("1012", code(plainPost("/v2/loginModel/otherRegister", person.fluentPut("userZjid", "USR-320091"))));
        assertEquals("0001", code(plainPost("/v2/loginModel/otherRegister", new JSONObject())));
        jdbc.update("delete from gx_yy_user where userName = '13900007790'");
    }

    @Test
    void aForgottenPasswordIsSetAgainByTheSmsCode() {
        // The stored password 'x' is a placeholder, overwritten by the reset below.
        jdbc.update("insert into gx_yy_user (userGuid, role, lxDh, userPwd, userName, realName, isValid) values ('USR-U3', 2, ?, 'x', 'usr-i3', 'Li', 1)",
                AESEncrypterUtil.Encrypt("13900001206", Constants.AES_KEY));
        // Sends a code of kind zhmm to the user's phone, kept under yzm:zhmm_13900001206.
        postAsAdministrator("/v2/yzmModel/getYzm", "{\"yzmlx\":\"zhmm\",\"phone\":\"13900001206\"}");
        // The request text stays open after the yzm key. Each call appends a code and the closing
        // quote and brace.
        String found = "{\"yzmlx\":\"zhmm\",\"phone\":\"13900001206\",\"lxDh\":\"13900001206\",\"userPwd\":\""
                + AESEncrypterUtil.Encrypt("NewPassw0rd!", Constants.AES_KEY) + "\",\"yzm\":\"";
        assertEquals("20081", code(postAsAdministrator("/v2/loginModel/findPwdByYzm", found + "x\"}")));
        assertEquals("0000", code(postAsAdministrator("/v2/loginModel/findPwdByYzm", found + redisUtils.get("yzm:zhmm_13900001206") + "\"}")));
        // The new password is stored salted with MD5_SALT.
        assertEquals(MD5.sign("NewPassw0rd!", Constants.MD5_SALT, "UTF-8"), jdbc.queryForObject("select userPwd from gx_yy_user where userGuid = 'USR-U3'", String.class));
    }

    // a forgotten password: the user's phone and ID number checked (/checkUser gives a one-time id), the password reset
    // with it (/updateYhmm), changed by the user (/updateUserPwd), the lock lifted (/unLock), and a new phone kept
    // (/checkLxdhAndSave); a wrong ID number or id: 9999; a wrong old password: 0103; a phone taken: 1012
    @Test
    void aForgottenPasswordIsResetAfterTheUsersIdentityIsChecked() {
        bankWithItsBranch();
        // An ID number that does not match the stored, encrypted one is answered 9999.
        assertEquals("9999", code(plainPost("/v2/loginModel/checkUser", JSON.parseObject("{\"lxdh\":\"13900007705\",\"sfzjhm\":\"USR-320009\"}"))));
        // A matching check returns a one-time id in data.id, which the reset below must carry.
        JSONObject checked = plainPost("/v2/loginModel/checkUser", JSON.parseObject("{\"lxdh\":\"13900007705\",\"sfzjhm\":\"USR-320000\"}"));
        JSONObject reset = new JSONObject().fluentPut("userGuid", "USR-B5").fluentPut("id", "USR-NONE")
                .fluentPut("yhmm", AESEncrypterUtil.Encrypt("Passw0rd2", Constants.AES_KEY));
        // An id that checkUser never issued is refused with 9999.
        assertEquals("9999", code(plainPost("/v2/userAccessModel/updateYhmm", reset)));
        reset.put("id", checked.getJSONObject("data").getString("id"));
        // With the issued id the reset succeeds, and the password is stored salted.
        assertEquals("0000", code(plainPost("/v2/userAccessModel/updateYhmm", reset)));
        assertEquals(salted("Passw0rd2"), jdbc.queryForObject("select userPwd from gx_yy_user where userGuid = 'USR-B5'", String.class));

        String bank = token("USR-B5", 5);
        JSONObject change = new JSONObject().fluentPut("userGuid", "USR-B5").fluentPut("prePwd", AESEncrypterUtil.Encrypt("Passw0rd1", Constants.AES_KEY))
                .fluentPut("newPwd", AESEncrypterUtil.Encrypt("Passw0rd3", Constants.AES_KEY)).fluentPut("qrPwd", AESEncrypterUtil.Encrypt("Passw0rd3", Constants.AES_KEY));
        // The old password Passw0rd1 no longer holds after the reset, so the change is refused
        // with 0103.
        assertEquals("0103", code(post("/v2/userAccessModel/updateUserPwd", change, bank)));
        // The old password becomes the cipher of the reset password Passw0rd2, taken from the
        // reset body.
        change.put("prePwd", reset.get("yhmm"));
        assertEquals("0000", code(post("/v2/userAccessModel/updateUserPwd", change, bank)));
        assertEquals(salted("Passw0rd3"), jdbc.queryForObject("select userPwd from gx_yy_user where userGuid = 'USR-B5'", String.class));

        // A password-error counter is planted in Redis and the lock flag sfsd is set, so unLock
        // has something to clear.
        redisUtils.set("USR-B5_passworderror_count", 5);
        jdbc.update("update gx_yy_user set sfsd = '1' where userGuid = 'USR-B5'");
        assertEquals("0000", code(plainPost("/v2/userAccessModel/unLock", JSON.parseObject("{\"userGuid\":\"USR-B5\"}"))));
        assertFalse(redisUtils.hasKey("USR-B5_passworderror_count"));
        assertEquals("0", jdbc.queryForObject("select sfsd from gx_yy_user where userGuid = 'USR-B5'", String.class));
        // The user's own current phone counts as taken, answered 1012.
        assertEquals("1012", code(post("/v2/loginModel/checkLxdhAndSave", JSON.parseObject("{\"lxdh\":\"13900007705\"}"), bank)));
        assertEquals("0000", code(post("/v2/loginModel/checkLxdhAndSave", JSON.parseObject("{\"lxdh\":\"13900007716\"}"), bank)));
        // The new phone is stored encrypted, and is decrypted here for the comparison.
        assertEquals("13900007716", AESEncrypterUtil.Decrypt(jdbc.queryForObject("select lxDh from gx_yy_user where userGuid = 'USR-B5'", String.class), Constants.AES_KEY));
    }

    // a guest signed in (/tourLogin: a user of role 4 made), a person's password and phone recovered by the ID number
    // (/findPwd, /findLxdh) and the phone changed (/updateUserPhone); an unknown ID number: 1010; a weak password: 0019;
    // another name: 9999; a phone taken: 1012
    @Test
    void aPersonRecoversThePasswordAndThePhoneByTheIdNumber() {
        bankWithItsBranch();
        // A guest sign-in creates a user whose generated name is returned in data.userName.
        String guest = plainPost("/v2/loginModel/tourLogin", new JSONObject()).getJSONObject("data").getString("userName");
        assertEquals(4, jdbc.queryForObject("select role from gx_yy_user where userName = ?", Integer.class, guest));
        // The guest's name carries no prefix, so deleteData would not find it. It is removed here
        // by its name.
        jdbc.update("delete from gx_yy_user where userName = ?", guest);
        JSONObject find = new JSONObject().fluentPut("lxDh", "13900007705").fluentPut("userZjid", "USR-320000")
                .fluentPut("userPwd", AESEncrypterUtil.Encrypt("Passw0rd5", Constants.AES_KEY));
        assertEquals("0000", code(plainPost("/v2/loginModel/findPwd", find)));
        assertEquals(salted("Passw0rd5"), jdbc.queryForObject("select userPwd from gx_yy_user where userGuid = 'USR-B5'", String.class));
        // fluentPut changes the shared body. A wrong ID number is answered 1010 and the password
        // is not changed.
        assertEquals("1010", code(plainPost("/v2/loginModel/findPwd", find.fluentPut("userZjid", "USR-320009"))));
        find.put("userZjid", "USR-320000");
        // The right ID number is restored and a weak password is sent, which is refused with 0019.
        assertEquals("0019", code(plainPost("/v2/loginModel/findPwd", find.fluentPut("userPwd", AESEncrypterUtil.Encrypt("abc", Constants.AES_KEY)))));

        JSONObject phone = JSON.parseObject("{\"newLxDh\":\"13900007706\",\"userZjid\":\"USR-320000\",\"realName\":\"USR-别人\"}");
        // The ID number matches but the real name does not, answered 9999.
        assertEquals("9999", code(plainPost("/v2/loginModel/findLxdh", phone)));
        assertEquals("0000", code(plainPost("/v2/loginModel/findLxdh", phone.fluentPut("realName", "USR-银行员"))));
        // phoneOf decrypts the stored phone, so the comparison is made against plain digits.
        assertEquals("13900007706", phoneOf("USR-B5"));
        JSONObject change = JSON.parseObject("{\"userGuid\":\"USR-B5\",\"newPhone\":\"13900007707\"}");
        assertEquals("0000", code(post("/v2/loginModel/updateUserPhone", change, token("USR-B5", 5))));
        assertEquals("13900007707", phoneOf("USR-B5"));
        // Sending the same new phone again is refused with 1012 because the user already holds it.
        assertEquals("1012", code(post("/v2/loginModel/updateUserPhone", change, token("USR-B5", 5))));
    }

    @Test
    void aFirmsPasswordIsResetByItsNameAndTheSmsCodeAndItsUserSignsInWithTheNewOne() {
        firmWithItsUser();
        JSONObject reset = JSON.parseObject("{\"orgName\":\"USR-试验公司\",\"yzmlx\":\"zhmm\"}");
        reset.put("userPwd", AESEncrypterUtil.Encrypt("NewPassw0rd!", Constants.AES_KEY));
        // without the code sent to the firm's user's phone: 20081, the password kept
        assertEquals("20081", code(post("/v2/loginModel/findPwdFr", reset, null)));
        assertEquals(MD5.sign("Passw0rd!", null, "UTF-8"), column("select userPwd from gx_yy_user where userGuid = 'USR-U1'"));
        // Sends a zhmm code to the firm user's phone. The firm is found by name, and its user's
        // phone is the one whose code counts.
        postAsAdministrator("/v2/yzmModel/getYzm", "{\"yzmlx\":\"zhmm\",\"phone\":\"" + FIRM_PHONE + "\"}");
        // The code read from Redis is added to the same body, so the reset succeeds with the code
        // that was sent.
        assertEquals("0000", code(post("/v2/loginModel/findPwdFr", reset.fluentPut("yzm", redisUtils.get("yzm:zhmm_" + FIRM_PHONE)), null)));
        // A real sign-in with the new password, as the firm's user, sent with its own head of
        // origin 2 and no token.
        JSONObject signIn = JSON.parseObject("{\"lxDh\":\"" + FIRM_PHONE + "\",\"loginType\":\"organize\"}");
        signIn.put("userPwd", AESEncrypterUtil.Encrypt("NewPassw0rd!", Constants.AES_KEY));
        JSONObject body = new JSONObject();
        body.put("head", JSON.parseObject("{\"origin\":\"2\"}"));
        body.put("data", signIn);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // The wrapped body is posted directly with a JSON content type, just as call would do.
        JSONObject answer = JSON.parseObject(rest.postForObject("/estateplat/api/v2/loginModel/login", new HttpEntity<>(body.toJSONString(), headers), String.class));
        assertEquals("0000", code(answer), answer.toJSONString());
        // a password that is no cipher of ours: 0019
        assertEquals("0019", code(post("/v2/loginModel/findPwdFr", JSON.parseObject("{\"orgName\":\"USR-试验公司\",\"userPwd\":\"abc\"}"), null)));
    }

    // a password changed to itself: 0020, the old one kept
    @Test
    void aPasswordChangedToItselfIsRefusedAndKept() {
        firmWithItsUser();
        JSONObject change = new JSONObject().fluentPut("userPwd", AESEncrypterUtil.Encrypt("Passw0rd!", Constants.AES_KEY))
                .fluentPut("newUserPwd", AESEncrypterUtil.Encrypt("Passw0rd!", Constants.AES_KEY));
        // Changing the password to the same value is refused with 0020.
        assertEquals("0020", code(post("/v2/loginModel/changePwd", change, token("USR-U1", 3))));
        // The stored value is still the unsalted MD5 that firmWithItsUser wrote, so nothing was
        // written.
        assertEquals(MD5.sign("Passw0rd!", null, "UTF-8"), jdbc.queryForObject("select userPwd from gx_yy_user where userGuid = 'USR-U1'", String.class));
    }

    // an administrator disables a user with a reason and enables it again (/userAccessModel/changeValid) and sets its
    // password (/updateUserPwdByAdmin: kept salted, marked reset); a person: 0033; an unknown user: 0037; a password
    // that the asked kind refuses (digits only): 1029, the old one kept
    @Test
    void anAdministratorDisablesAndEnablesAUserAndSetsItsPassword() {
        // The placeholder password USR-OLD lets the test see whether a refused reset left the
        // column untouched.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userPwd) values ('USR-U2', 2, 'usr-u2', 'USR-用户二', 1, 'USR-OLD')");
        // postInRole signs in as USR-A1 in the given role. Role 1 is the administrator.
        assertEquals("0000", code(postInRole("/v2/userAccessModel/changeValid", "{\"userId\":\"USR-U2\",\"validReason\":\"USR-停用\"}", 1)));
        // Disabling sets isValid to 0 and stores the reason, both read as one joined string.
        assertEquals("0,USR-停用", jdbc.queryForObject("select concat(isValid, ',', validReason) from gx_yy_user where userGuid = 'USR-U2'", String.class));
        // The same call without a reason enables the user again.
        assertEquals("0000", code(postInRole("/v2/userAccessModel/changeValid", "{\"userId\":\"USR-U2\"}", 1)));
        // count reads any single integer column, here the isValid flag, which must be 1 again.
        assertEquals(1, count("select isValid from gx_yy_user where userGuid = 'USR-U2'"));
        // In role 2 the change is refused with 0033.
        assertEquals("0033", code(postInRole("/v2/userAccessModel/changeValid", "{\"userId\":\"USR-U2\"}", 2)));
        // A user that does not exist is answered 0037.
        assertEquals("0037", code(postInRole("/v2/userAccessModel/changeValid", "{\"userId\":\"USR-NONE\"}", 1)));

        JSONObject reset = new JSONObject().fluentPut("userGuid", "USR-U2").fluentPut("newPwd", AESEncrypterUtil.Encrypt("Abc12345", Constants.AES_KEY));
        // passwordType "0" asks for a kind of password that "Abc12345" does not satisfy, so the
        // answer is 1029.
        assertEquals("1029", code(postInRole("/v2/userAccessModel/updateUserPwdByAdmin", reset.fluentPut("passwordType", "0").toJSONString(), 1)));
        assertEquals("USR-OLD", jdbc.queryForObject("select userPwd from gx_yy_user where userGuid = 'USR-U2'", String.class));
        // Without passwordType the same password is accepted.
        reset.remove("passwordType");
        assertEquals("0000", code(postInRole("/v2/userAccessModel/updateUserPwdByAdmin", reset.toJSONString(), 1)));
        // The password is stored salted and yhzhczzt is set to 1, both read as one joined string.
        assertEquals(MD5.sign("Abc12345", Constants.MD5_SALT, "UTF-8") + ",1",
                jdbc.queryForObject("select concat(userPwd, ',', yhzhczzt) from gx_yy_user where userGuid = 'USR-U2'", String.class));
    }

    @Test
    void aCertificateBoundToAnOrganizationSignsItsUserInUntilUnbound() {
        firmWithItsUser();
        String admin = token("USR-A1", 1);
        JSONObject bind = JSON.parseObject("{\"ca\":\"USR-CA1\",\"orgId\":\"USR-ORG1\",\"type\":\"2\"}");
        // Binds certificate USR-CA1 to the firm USR-ORG1 as an organization certificate (type 2).
        assertEquals("0000", code(post("/v2/caCertifyModel/saveOrgCa", bind, admin)));
        // an organization's certificate bound as a user's: 0204
        assertEquals("0204", code(post("/v2/caCertifyModel/saveUserCa", bind, admin)));
        JSONObject quick = JSON.parseObject("{\"ca\":\"USR-CA1\",\"uuid\":\"USR-UUID\"}");
        // The quick sign-in needs no token, only the certificate and a uuid.
        assertEquals("0000", code(post("/v2/caCertifyModel/quicklegallogin", quick, null)));

        assertEquals("0000", code(post("/v2/caCertifyModel/deleteOrgCa", JSON.parseObject("{\"ca\":\"USR-CA1\"}"), admin)));
        // A second unbind of the same certificate finds nothing and is answered 0001.
        assertEquals("0001", code(post("/v2/caCertifyModel/deleteOrgCa", JSON.parseObject("{\"ca\":\"USR-CA1\"}"), admin)));
        // After unbinding, the quick sign-in is refused with 1022.
        assertEquals("1022", code(post("/v2/caCertifyModel/quicklegallogin", quick, null)));
    }

    // the organizations and the users bound to a certificate listed by the administrator (/queryOrgCa, /queryUserCa);
    // another role: 2333
    @Test
    void theOrganizationsAndUsersBoundToACertificateAreListed() {
        bankWithItsBranch();
        String admin = token("USR-A1", 1);
        assertEquals("0000", code(post("/v2/caCertifyModel/saveOrgCa", JSON.parseObject("{\"ca\":\"USR-CA1\",\"orgId\":\"USR-ORG1\",\"type\":\"2\"}"), admin)));
        // A user certificate binds USR-CA2 to the bank user, passed in the orgId field with type
        // 1.
        assertEquals("0000", code(post("/v2/caCertifyModel/saveUserCa", JSON.parseObject("{\"ca\":\"USR-CA2\",\"orgId\":\"USR-B5\",\"type\":\"1\"}"), admin)));
        JSONObject page = JSON.parseObject("{\"page\":1,\"size\":50}");
        String orgs = post("/v2/caCertifyModel/queryOrgCa", page, admin).getJSONObject("data").getJSONArray("orgCaList").toJSONString();
        // Only the bound bank appears in the list, not its branch.
        assertTrue(orgs.contains("USR-ORG1") && !orgs.contains("USR-ORG2"), orgs);
        String users = post("/v2/caCertifyModel/queryUserCa", page, admin).getJSONObject("data").getJSONArray("userCaList").toJSONString();
        assertTrue(users.contains("USR-B5"), users);
        // A bank user in role 5 is refused with 2333.
        assertEquals("2333", code(post("/v2/caCertifyModel/queryUserCa", page, token("USR-B5", 5))));
    }

    @Test
    void aUserSavedByTheAdministratorReadsBackWithItsRoleOrganizationAndStaffNumber() {
        bankAndAnotherBank();
        // newUser builds the same fixed user each time, differing only in phone and role, so
        // saving it twice clashes on the ID number.
        JSONObject data = newUser("13900003401", "USR-R1");
        assertEquals("0000", code(post("/v2/userAccessModel/saveUser", data, token("USR-A1", 1))));
        // The guid is generated, so the saved row is found by its fixed user name.
        Map<String, Object> saved = jdbc.queryForMap("select * from gx_yy_user where userName = 'usr-zhang'");
        String guid = (String) saved.get("userGuid");
        assertEquals("USR-张三", saved.get("realName"));
        assertEquals("13900003401", AESEncrypterUtil.Decrypt((String) saved.get("lxDh"), Constants.AES_KEY));
        assertEquals("USR-R1", jdbc.queryForObject("select roleId from gx_yy_user_role_rel where userId = ?", String.class, guid));
        assertEquals("USR-ORG2", jdbc.queryForObject("select orgId from gx_yy_org_user_rel where userId = ?", String.class, guid));
        // The staff number gh is kept in gx_yy_djrydz, keyed by the generated guid.
        assertEquals("USR-001", jdbc.queryForObject("select gh from gx_yy_djrydz where userGuid = ?", String.class, guid));

        // the ID number taken already: 1009; a role that does not stand: 0034
        assertEquals("1009", code(post("/v2/userAccessModel/saveUser", newUser("13900003401", "USR-R1"), token("USR-A1", 1))));
        // A new phone but a role that exists nowhere is refused with 0034.
        assertEquals("0034", code(post("/v2/userAccessModel/saveUser", newUser("13900003402", "USR-R9"), token("USR-A1", 1))));
    }

    @Test
    void aUserIsChangedAndDeletedByTheAdministratorOfAnOrganizationAboveIts() {
        bankAndAnotherBank();
        // The user is saved by the administrator in the branch USR-ORG2, which sits under the
        // bank.
        post("/v2/userAccessModel/saveUser", newUser("13900003401", "USR-R1"), token("USR-A1", 1));
        String guid = jdbc.queryForObject("select userGuid from gx_yy_user where userName = 'usr-zhang'", String.class);
        JSONObject change = JSON.parseObject("{\"realName\":\"USR-张三改\",\"roleList\":[\"USR-R1\"],\"orgId\":\"USR-ORG1\",\"gh\":\"USR-002\"}");
        change.put("userGuid", guid);
        // USR-B5 in role 5 belongs to the bank USR-ORG1, above the user's branch, and may change
        // the name, organization and staff number.
        assertEquals("0000", code(post("/v2/userAccessModel/updateUser", change, token("USR-B5", 5))));
        assertEquals("USR-张三改", jdbc.queryForObject("select realName from gx_yy_user where userGuid = ?", String.class, guid));
        assertEquals("USR-ORG1", jdbc.queryForObject("select orgId from gx_yy_org_user_rel where userId = ?", String.class, guid));
        assertEquals("USR-002", jdbc.queryForObject("select gh from gx_yy_djrydz where userGuid = ?", String.class, guid));
        // another bank's administrator, and a person: 0033
        assertEquals("0033", code(post("/v2/userAccessModel/updateUser", change, token("USR-U9", 5))));
        JSONObject delete = new JSONObject();
        delete.put("userId", guid);
        assertEquals("0033", code(post("/v2/userAccessModel/deleteUser", delete, token("USR-U9", 5))));
        assertEquals("0033", code(post("/v2/userAccessModel/deleteUser", delete, token("USR-U9", 2))));

        // Deleting by the bank's user removes the user row and both of its relation rows, as the
        // three counts check.
        assertEquals("0000", code(post("/v2/userAccessModel/deleteUser", delete, token("USR-B5", 5))));
        assertEquals(0, count("select count(*) from gx_yy_user where userGuid = ?", guid));
        assertEquals(0, count("select count(*) from gx_yy_org_user_rel where userId = ?", guid));
        assertEquals(0, count("select count(*) from gx_yy_user_role_rel where userId = ?", guid));
    }

    @Test
    void theListsOfUsersAndOrganizationsHoldWhatTheUserManages() {
        bankAndAnotherBank();
        // The saved user sits in the bank's branch, so the bank's user manages it.
        post("/v2/userAccessModel/saveUser", newUser("13900003401", "USR-R1"), token("USR-A1", 1));
        JSONObject page = JSON.parseObject("{\"page\":1,\"size\":50}");
        JSONArray banks = post("/v2/userAccessModel/queryUser", page, token("USR-B5", 5)).getJSONObject("data").getJSONArray("userList");
        // names joins user names with a trailing comma each. The check expects the bank's own
        // users and not the other bank's.
        assertTrue(names(banks).contains("usr-zhang") && names(banks).contains("usr-bank") && !names(banks).contains("usr-other"), banks.toJSONString());
        // The administrator's list spans both banks.
        JSONArray all = post("/v2/userAccessModel/queryYhglListByPage", page, token("USR-A1", 1)).getJSONObject("data").getJSONArray("userList");
        assertTrue(names(all).contains("usr-zhang") && names(all).contains("usr-other"), all.toJSONString());
        JSONObject ofOrg = JSON.parseObject("{\"orgId\":\"USR-ORG2\",\"page\":1,\"size\":5}");
        JSONArray staff = post("/v2/userAccessModel/queryYhbmryListByPage", ofOrg, token("USR-B5", 5)).getJSONObject("data").getJSONArray("userList");
        // The phone comes back decrypted in the staff list of the branch.
        assertEquals("13900003401", staff.getJSONObject(0).getString("lxDh"));

        // The related-organization tree of the bank's user holds the bank and its branch but not
        // the other bank.
        String related = post("/v2/userAccessModel/queryAllRelatedOrganizeTree", new JSONObject(), token("USR-B5", 5)).getJSONArray("data").toJSONString();
        assertTrue(related.contains("USR-ORG1") && related.contains("USR-ORG2") && !related.contains("USR-ORG9"), related);
        // a person lists no organizations: 0032
        assertEquals("0032", code(post("/v2/userAccessModel/queryAllRelatedOrganizeTree", new JSONObject(), token("USR-U9", 2))));
    }

    // a user without an ID number saved by the administrator, found by condition, by organization, with its role and
    // the organization's agents; the same phone again completes an imported account, but not one registered by itself:
    // 1012; a bank's user counts no unreviewed users: 2333
    @Test
    void aUserWithoutIdNumberIsSavedAndFoundByCondition() {
        bankWithItsBranch();
        // The role and its dictionary entry are both needed. The user saved below names the role
        // in roleList.
        jdbc.update("insert into gx_yy_role (roleId, roleName, isAdmin) values ('USR-R5', 'USR-银行角色', '1')");
        jdbc.update("insert into gx_yy_zd_role (dm, mc) values ('USR-R5', 'USR-银行角色')");
        String admin = token("USR-A1", 1);
        JSONObject user = JSON.parseObject("{\"userName\":\"usr-nozj\",\"realName\":\"USR-无证\",\"lxDh\":\"13900007711\",\"roleList\":[\"USR-R5\"],"
                + "\"isCalogin\":\"0\",\"orgId\":\"USR-ORG2\"}");
        user.put("userPwd", AESEncrypterUtil.Encrypt("Passw0rd1", Constants.AES_KEY));
        // A user without an ID number is saved in the branch by the administrator.
        assertEquals("0000", code(post("/v2/userAccessModel/saveUserNoZj", user, admin)));
        JSONObject found = post("/v2/userAccessModel/getuserbycondition", JSON.parseObject("{\"orgId\":\"USR-ORG2\",\"page\":1,\"size\":5}"), admin)
                .getJSONObject("data").getJSONArray("userList").getJSONObject(0);
        // The name and the decrypted phone are joined for one comparison.
        assertEquals("USR-无证/13900007711", found.getString("realName") + "/" + found.getString("lxDh"));
        String ofOrg = post("/v2/userAccessModel/getUserByMapOrdId", JSON.parseObject("{\"orgId\":\"USR-ORG1\"}"), admin).getJSONArray("data").toJSONString();
        assertTrue(ofOrg.contains("USR-B5"), ofOrg);
        assertEquals("USR-银行角色", post("/v2/userAccessModel/queryRole", JSON.parseObject("{\"roleId\":\"USR-R5\",\"page\":1,\"size\":5}"), admin)
                .getJSONObject("data").getJSONArray("roleList").getJSONObject(0).getString("roleName"));
        assertTrue(post("/v2/userAccessModel/queryOrgDlrList", JSON.parseObject("{\"orgId\":\"USR-ORG1\"}"), admin).getJSONArray("data").toJSONString().contains("USR-B5"));

        // The same phone under a new user name completes the existing account instead of adding
        // one, so only one row has the real name.
        user.put("userName", "usr-nozj2");
        assertEquals("0000", code(post("/v2/userAccessModel/saveUserNoZj", user, admin)));
        assertEquals(1, count("select count(*) from gx_yy_user where realName = 'USR-无证'"));
        // zcly 1 marks the account as registered by its owner. The same save is then refused with
        // 1012.
        jdbc.update("update gx_yy_user set zcly = '1' where realName = 'USR-无证'");
        assertEquals("1012", code(post("/v2/userAccessModel/saveUserNoZj", user, admin)));
        // A bank user in role 5 may not count unreviewed users, answered 2333.
        assertEquals("2333", code(post("/v2/userAccessModel/queryWshYhsl", new JSONObject(), token("USR-B5", 5))));
    }

    // Liaoning's hall users listed by registration center, changed and released (their organization dropped, role 2)
    // by a hall's administrator; the hall's normal role lists none: 2333; another hall administrator's
    // user: 0033
    @Test
    void aHallsUsersAreListedChangedAndReleasedInLiaoning() {
        bankWithItsBranch();
        // Two hall roles, with the administrator role (isAdmin '0') and the normal one (isAdmin
        // '1'), both belonging to role 17.
        jdbc.update("insert into gx_yy_role (roleId, roleName, isAdmin) values ('USR-R3', 'USR-大厅普通', '1'), ('USR-R2', 'USR-大厅管理', '0')");
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('USR-B3', 'USR-R3', '17'), ('USR-B2', 'USR-R2', '17')");
        // The hall's user has registration center USR-01, which the query below filters by.
        jdbc.update("insert into gx_yy_user (userGuid, userName, realName, djzxDm, isValid, createDate) values ('USR-U3', 'usr-hall', 'USR-大厅员', 'USR-01', 1, now())");
        jdbc.update("insert into gx_yy_user_role_rel (userRoleRelId, userId, roleId) values ('USR-RU3', 'USR-U3', 'USR-R3')");
        jdbc.update("insert into gx_yy_org_user_rel (userOrgRelId, orgId, userId) values ('USR-OU3', 'USR-ORG2', 'USR-U3')");
        // A token for role 17, which USR-R2 and USR-R3 belong to, acts as the hall's
        // administrator.
        String hall = token("USR-B5", 17);
        JSONObject query = JSON.parseObject("{\"djzxdm\":\"USR-01\",\"page\":1,\"size\":5}");
        assertEquals("USR-U3", post("/v2/userAccessModel/queryYhglListByPageLiaoning", query, hall).getJSONObject("data").getJSONArray("userList")
                .getJSONObject(0).getString("userGuid"));
        // The same query in role 3 is refused with 2333.
        assertEquals("2333", code(post("/v2/userAccessModel/queryYhglListByPageLiaoning", query, token("USR-B5", 3))));

        JSONObject change = JSON.parseObject("{\"userGuid\":\"USR-U3\",\"realName\":\"USR-大厅员改\",\"updateRoleId\":\"USR-R3\",\"loginGuid\":\"USR-X\"}");
        // The user's name is changed, with the role given in updateRoleId.
        assertEquals("0000", code(post("/v2/userAccessModel/updateUserLiaoning", change, hall)));
        assertEquals("USR-大厅员改", jdbc.queryForObject("select realName from gx_yy_user where userGuid = 'USR-U3'", String.class));
        JSONObject release = JSON.parseObject("{\"userId\":\"USR-U3\",\"deleteRoleId\":\"USR-R2\",\"loginGuid\":\"USR-X\"}");
        // Releasing with the administrator role USR-R2 as the role to remove is refused with 0033.
        assertEquals("0033", code(post("/v2/userAccessModel/deleteUserLiaoning", release, hall)));
        release.put("deleteRoleId", "USR-R3");
        // With the normal role USR-R3 the user is released. Its role relation becomes "2" and its
        // organization link is removed.
        assertEquals("0000", code(post("/v2/userAccessModel/deleteUserLiaoning", release, hall)));
        assertEquals("2", jdbc.queryForObject("select roleId from gx_yy_user_role_rel where userId = 'USR-U3'", String.class));
        assertEquals(0, count("select count(*) from gx_yy_org_user_rel where userId = 'USR-U3'"));
    }

    @Test
    void aUserPutOnTheAppointmentsBlacklistIsListed() {
        bankAndAnotherBank();
        JSONObject user = JSON.parseObject("{\"userGuid\":\"USR-B5\",\"yyhmd\":\"1\"}");
        // The administrator marks the bank's user as blacklisted for appointments.
        assertEquals("0000", code(post("/v2/userAccessModel/updateYyhmd", user, token("USR-A1", 1))));
        JSONArray listed = post("/v2/userAccessModel/queryYyhmdOrganizeUser", JSON.parseObject("{\"page\":1,\"size\":50}"), token("USR-A1", 1))
                .getJSONObject("data").getJSONArray("userList");
        // The blacklisted user's name is listed, while the other bank's user is not.
        assertTrue(names(listed).contains("usr-bank") && !names(listed).contains("usr-other"), listed.toJSONString());
        // a user that does not stand: 0001
        user.put("userGuid", "USR-NONE");
        assertEquals("0001", code(post("/v2/userAccessModel/updateYyhmd", user, token("USR-A1", 1))));
    }

    @Test
    void theAdministratorCountsTheAccountsByStateAndRole() {
        bankAndAnotherBank();
        // The bank's user is given account type 5 so that the count by type includes a row with
        // role 5.
        jdbc.update("update gx_yy_user set role = 5 where userGuid = 'USR-B5'");
        // The date range spans any creation date a test row can have, so every seeded account is
        // counted.
        JSONObject counts = post("/v2/loginModel/accountManage", JSON.parseObject("{\"kssj\":\"2000-01-01\",\"jssj\":\"2999-12-31\"}"),
                token("USR-A1", 1)).getJSONObject("data");
        // The answer's keys are text labels. The type counts must include role 5 and the state
        // counts state 1.
        assertTrue(counts.getJSONArray("账户类型").toJSONString().contains("\"role\":5"), counts.toJSONString());
        assertTrue(counts.getJSONArray("账户状态").toJSONString().contains("\"zt\":1"));
        // not the administrator: 0006
        assertEquals("0006", code(post("/v2/loginModel/accountManage", new JSONObject(), token("USR-B5", 5))));
    }

    @Test
    void userIsFiledWithItsBanks() {
        String token = token("USR-U1", 2);
        // Without userId the filing is refused with 0001.
        assertEquals("0001", code(post("/user-yhba/v3/save", JSON.parseObject("{\"orgIdList\":[\"USR-ORG1\"]}"), token)));
        assertEquals("0000", code(post("/user-yhba/v3/save", JSON.parseObject("{\"userId\":\"USR-U1\",\"orgIdList\":[\"USR-ORG1\",\"USR-ORG2\"]}"), token)));
        // Filing again with only USR-ORG2 replaces the earlier two banks, so the query returns a
        // single row.
        assertEquals("0000", code(post("/user-yhba/v3/save", JSON.parseObject("{\"userId\":\"USR-U1\",\"orgIdList\":[\"USR-ORG2\"]}"), token)));
        JSONObject filed = post("/user-yhba/v3/query", JSON.parseObject("{\"userId\":\"USR-U1\"}"), token);
        assertEquals(1, filed.getJSONArray("data").size());
        assertEquals("USR-ORG2", filed.getJSONArray("data").getJSONObject(0).getString("orgId"));
    }

    @Test
    void aRolesRegistrationAttachmentsAreListedWithTheUsersUploads() {
        firmWithItsUser();
        // Two attachment kinds in the dictionary, whose names come back as fjlxmc.
        jdbc.update("insert into gx_yy_zd_fj (dm, mc) values ('USR-FJ1', '营业执照'), ('USR-FJ2', '法人身份证')");
        // The role needs the first kind (sfbx 1) but not the second. sxh fixes their order in the
        // answer.
        jdbc.update("insert into gx_yy_role_fj (id, roleId, fjlxdm, sfbx, sxh) values ('USR-RF1', 'USR-3', 'USR-FJ1', '1', 1),"
                + " ('USR-RF2', 'USR-3', 'USR-FJ2', '0', 2)");
        // One upload of the first kind, keyed to the user by both xmid and sqid.
        jdbc.update("insert into gx_yy_fjxx (fjid, fjmc, xmid, sqid, fjlx, create_date) values ('USR-F1', 'yyzz.jpg', 'USR-U1', 'USR-U1', 'USR-FJ1', now())");
        JSONArray kinds = post("/v2/loginModel/queryUserRoleFjByMap", JSON.parseObject("{\"roleId\":\"USR-3\",\"userGuid\":\"USR-U1\"}"), null)
                .getJSONArray("data");
        assertEquals(2, kinds.size(), kinds.toJSONString());
        // The first kind comes with its dictionary name and the user's uploaded file.
        assertEquals("营业执照", kinds.getJSONObject(0).getString("fjlxmc"));
        assertEquals("yyzz.jpg", kinds.getJSONObject(0).getString("fjmc"));
        // The second kind has no upload, so its fjid is null.
        assertNull(kinds.getJSONObject(1).getString("fjid"));
        // no role: none
        assertEquals(0, post("/v2/loginModel/queryUserRoleFjByMap", new JSONObject(), null).getJSONArray("data").size());
    }

    @Test
    void theRolesAreListedAndAUserWithARoleThatStandsNowhereIsRefused() {
        // USR-R2 belongs to USR-R1 through gx_yy_belong_role_rel.
        jdbc.update("insert into gx_yy_role (roleId, roleName, isAdmin) values ('USR-R1', 'USR-管理', '0'), ('USR-R2', 'USR-下级', '1')");
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('USR-B1', 'USR-R2', 'USR-R1')");
        JSONObject role = postAsAdministrator("/v2/userAccessModel/queryRoleByRoleId", "{\"roleId\":\"USR-R2\"}").getJSONObject("data").getJSONArray("roleList").getJSONObject(0);
        // The role's name and its belonging role are joined for one comparison.
        assertEquals("USR-下级 USR-R1", role.getString("roleName") + " " + role.getString("belongRole"));
        JSONObject belonging = postAsAdministrator("/v2/userAccessModel/queryRoleWjgl", "{\"belongRole\":\"USR-R1\"}").getJSONObject("data");
        // Counting the roles that belong to USR-R1 finds exactly USR-R2.
        assertEquals(1, belonging.getIntValue("totalNum"));
        String user = "{\"userPwd\":\"" + AESEncrypterUtil.Encrypt("NewPassw0rd!", Constants.AES_KEY)
                + "\",\"realName\":\"Zhao\",\"lxDh\":\"13900001207\",\"userZjid\":\"320102199001011207\",\"isCalogin\":\"0\",\"roleList\":[\"USR-R9\"]}";
        // The user's role USR-R9 is not in the role table, so the save is refused with 0034.
        assertEquals("0034", code(postAsAdministrator("/v2/userAccessModel/saveUser", user)));
    }

    @Test
    void aRoleIsSavedWithItsBelongingRoleAndOrganizationsThenChanged() {
        bankAndAnotherBank();
        // The role belongs to USR-R1 and is tied to the bank USR-ORG1 through orgList.
        JSONObject role = JSON.parseObject("{\"roleId\":\"USR-R2\",\"roleName\":\"USR-角色二\",\"isAdmin\":\"1\",\"belongRole\":\"USR-R1\",\"orgList\":[\"USR-ORG1\"]}");
        assertEquals("0000", code(post("/v2/userAccessModel/saveRole", role, token("USR-A1", 1))));
        assertEquals("USR-R1", jdbc.queryForObject("select belongRole from gx_yy_belong_role_rel where roleId = 'USR-R2'", String.class));
        assertEquals("USR-ORG1", jdbc.queryForObject("select orgId from gx_yy_role_org_rel where roleId = 'USR-R2'", String.class));
        // the same again: 0038; a belonging role that does not stand: 0041
        assertEquals("0038", code(post("/v2/userAccessModel/saveRole", role, token("USR-A1", 1))));
        role.put("roleId", "USR-R3");
        role.put("roleName", "USR-角色三");
        role.put("belongRole", "USR-R9");
        // A new role whose belonging role USR-R9 does not exist is refused with 0041.
        assertEquals("0041", code(post("/v2/userAccessModel/saveRole", role, token("USR-A1", 1))));

        JSONObject change = JSON.parseObject("{\"roleId\":\"USR-R2\",\"roleName\":\"USR-角色二改\",\"orgList\":[\"USR-ORG2\"]}");
        // Updating the role renames it and replaces its organization, so the relation points at
        // USR-ORG2 afterwards.
        assertEquals("0000", code(post("/v2/userAccessModel/updateRole", change, token("USR-A1", 1))));
        assertEquals("USR-角色二改", jdbc.queryForObject("select roleName from gx_yy_role where roleId = 'USR-R2'", String.class));
        assertEquals("USR-ORG2", jdbc.queryForObject("select orgId from gx_yy_role_org_rel where roleId = 'USR-R2'", String.class));
    }

    // a role's menus by area and its resources' scopes authorized (/saveFunctionMenu: the menu's resources become the
    // role's, the scopes set), read (/queryResource), and the role deleted with them (/deleteRole); a scope that the data
    // scopes' dictionary does not hold: 0047; a signed-in role that is no administrator: 2333
    @Test
    void aRolesMenusAndScopesAreAuthorizedReadAndDeletedWithTheRole() {
        // Role 93701 is accepted and 93702 refused below. USR-R1 is the role being authorized.
        jdbc.update("insert into gx_yy_role (roleId, roleName, isAdmin) values ('93701', 'USR-管理员', '0'), ('93702', 'USR-职员', '1'), ('USR-R1', 'USR-角色', '1')");
        jdbc.update("insert into gx_yy_menu (functionMenuId, name, areaType, clientType, isCommon) values ('USR-M1', 'USR-业务', '3', '2', '0')");
        jdbc.update("insert into gx_yy_resource (resourceId, resourceName) values ('USR-RS1', 'USR-资源')");
        // Ties the menu USR-M1 to resource USR-RS1, so authorizing the menu is expected to give
        // the role that resource.
        jdbc.update("insert into gx_yy_menu_resource (id, functionMenuId, resourceId) values ('USR-MR1', 'USR-M1', 'USR-RS1')");
        // The only data scope in the dictionary is USR-2, so any other scope is rejected.
        jdbc.update("insert into gx_yy_zd_data_scope (dm, mc) values ('USR-2', 'USR-本机构')");
        // The body holds the menus of area 3 and the scope list. %s is the select scope, filled in
        // by String.format below. For example, "USR-9" makes a scope absent from the dictionary.
        String authorize = "{\"menu\":{\"role\":\"USR-R1\",\"3\":[{\"functionMenuId\":\"USR-M1\",\"areaType\":\"3\",\"name\":\"USR-业务\"}]},"
                + "\"scope\":[{\"roleId\":\"USR-R1\",\"resourceId\":\"USR-RS1\",\"dataSelectScope\":\"%s\",\"dataUpdateScope\":\"USR-2\"}]}";
        // An unknown select scope is refused with 0047.
        assertEquals("0047", code(postInRole("/v2/userAccessModel/saveFunctionMenu", String.format(authorize, "USR-9"), 93701)));
        // A valid body in role 93702 is refused with 2333.
        assertEquals("2333", code(postInRole("/v2/userAccessModel/saveFunctionMenu", String.format(authorize, "USR-2"), 93702)));
        assertEquals("0000", code(postInRole("/v2/userAccessModel/saveFunctionMenu", String.format(authorize, "USR-2"), 93701)));
        assertEquals("USR-M1", jdbc.queryForObject("select functionMenuId from gx_yy_role_function_menu where roleId = 'USR-R1'", String.class));
        // The role's resources come back with their scopes. There is exactly one: USR-RS1 with
        // select scope USR-2.
        JSONArray resources = postInRole("/v2/userAccessModel/queryResource", "{\"role\":\"USR-R1\"}", 93701).getJSONArray("data");
        assertEquals(1, resources.size(), resources.toJSONString());
        assertEquals("USR-RS1,USR-2", resources.getJSONObject(0).getString("resourceId") + "," + resources.getJSONObject(0).getString("dataSelectScope"));

        // Deleting the role also removes its resources and menus, as the three counts check.
        assertEquals("0000", code(postInRole("/v2/userAccessModel/deleteRole", "{\"roleId\":\"USR-R1\"}", 93701)));
        assertEquals(0, count("select count(*) from gx_yy_role where roleId = 'USR-R1'"));
        assertEquals(0, count("select count(*) from gx_yy_role_resource where roleId = 'USR-R1'"));
        assertEquals(0, count("select count(*) from gx_yy_role_function_menu where roleId = 'USR-R1'"));
    }

    // a role given a resource (/saveRoleResource) reads it by its type (/queryResourceByType), and its web menus by
    // area (/getWebRoleFunctionMenu), and its scopes authorized; no resources: 0001
    @Test
    void aRoleIsGivenResourcesAndReadsThemWithItsMenus() {
        bankWithItsBranch();
        // Role 93801 cannot carry the prefix, so deleteData lists it by value.
        jdbc.update("insert into gx_yy_role (roleId, roleName, isAdmin) values ('93801', 'USR-角色', '1')");
        jdbc.update("insert into gx_yy_resource (resourceId, resourceName, resourceType) values ('USR-RS1', 'USR-资源', 'USR-T')");
        jdbc.update("insert into gx_yy_menu (functionMenuId, name, areaType, clientType, isCommon) values ('USR-M1', 'USR-顶部', '1', '2', '0')");
        // The role already holds a menu of area 1, which the menu read below expects under
        // topOften.
        jdbc.update("insert into gx_yy_role_function_menu (id, roleId, functionMenuId, name, areaType) values ('USR-RF1', '93801', 'USR-M1', 'USR-顶部', '1')");
        String admin = token("USR-A1", 1);
        JSONObject given = JSON.parseObject("{\"role\":\"93801\",\"resourceList\":[{\"resourceId\":\"USR-RS1\"}]}");
        // The role is given USR-RS1, which the next read groups under its resourceType USR-T.
        assertEquals("0000", code(post("/v2/userAccessModel/saveRoleResource", given, admin)));
        JSONObject byType = post("/v2/userAccessModel/queryResourceByType", JSON.parseObject("{\"role\":\"93801\"}"), admin).getJSONObject("data");
        // The answer's data is keyed by resource type, so the type string itself is the key.
        assertEquals("USR-资源", byType.getJSONArray("USR-T").getJSONObject(0).getString("resourceName"), byType.toJSONString());
        JSONObject menus = post("/v2/userAccessModel/getWebRoleFunctionMenu", JSON.parseObject("{\"role\":\"93801\"}"), admin).getJSONObject("data");
        assertEquals("USR-顶部", menus.getJSONArray("topOften").getJSONObject(0).getString("name"), menus.toJSONString());
        // The role has no menu in the area behind leftOften, so that list is empty.
        assertEquals(0, menus.getJSONArray("leftOften").size());
        // An empty resource list is refused with 0001.
        assertEquals("0001", code(post("/v2/userAccessModel/saveRoleResource", JSON.parseObject("{\"role\":\"93801\",\"resourceList\":[]}"), admin)));
        // the resources' scopes authorized (/saveAuthorizeMenuScope) among all resources (/getAuthorizeMenuScope); a
        // scope that the dictionary does not hold: 0047
        jdbc.update("insert into gx_yy_zd_data_scope (dm, mc) values ('USR-2', 'USR-本机构')");
        assertTrue(post("/v2/userAccessModel/getAuthorizeMenuScope", new JSONObject(), admin).getJSONArray("data").toJSONString().contains("USR-RS1"));
        JSONArray scope = JSON.parseArray("[{\"roleId\":\"93801\",\"resourceId\":\"USR-RS1\",\"dataSelectScope\":\"USR-9\"}]");
        // A scope missing from the dictionary is refused with 0047. The body is a bare array, not
        // an object.
        assertEquals("0047", code(post("/v2/userAccessModel/saveAuthorizeMenuScope", scope, admin)));
        scope.getJSONObject(0).put("dataSelectScope", "USR-2");
        assertEquals("0000", code(post("/v2/userAccessModel/saveAuthorizeMenuScope", scope, admin)));
        // The accepted scope is stored on the role-resource row that saveRoleResource created.
        assertEquals("USR-2", jdbc.queryForObject("select dataSelectScope from gx_yy_role_resource where roleId = '93801' and resourceId = 'USR-RS1'", String.class));
    }

    // a role's menus taken away by an administrator of the web page's session (/deleteFunctionMenu): a role below 0000,
    // another administrators' role 0036 (kept); an operator who is no administrator 0031; no session 1007; no role 0001
    @Test
    void anAdministratorTakesARolesMenusAway() {
        // Roles 93701 and 93702 act as operators. USR-R1 and USR-R2 are the roles whose menus are
        // taken away.
        jdbc.update("insert into gx_yy_role (roleId, roleName, isAdmin) values ('93701', 'USR-管理员', '0'), ('93702', 'USR-职员', '1'),"
                + " ('USR-R1', 'USR-角色', '1'), ('USR-R2', 'USR-管理角色', '0')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName) values ('USR-ORG1', 'USR-中心')");
        // The operator USR-A2 belongs to USR-ORG1, to which all three roles are tied below.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, orgId) values ('USR-A2', 93701, 'usr-a2', 'USR-管理员', 1, 'USR-ORG1')");
        jdbc.update("insert into gx_yy_role_org_rel (roleOrgRelId, roleId, orgId) values ('USR-RO1', 'USR-R1', 'USR-ORG1'), ('USR-RO2', 'USR-R2', 'USR-ORG1'), ('USR-RO3', '93702', 'USR-ORG1')");
        jdbc.update("insert into gx_yy_role_function_menu (id, roleId, functionMenuId) values ('USR-F1', 'USR-R1', 'USR-M1'), ('USR-F2', 'USR-R2', 'USR-M1')");
        // The session for USR-A2 in role 93701, sent as the cookie user_session=USR-SESSION by
        // withHeader.
        redisUtils.set("USR-SESSION", new HashMap<>(Map.of("userGuid", "USR-A2", "role", 93701)), 60L);
        JSONObject admin = EstateplatCalls.signedIn(jwtUtils, "USR-A2", 93701);
        String session = "user_session=USR-SESSION";
        // Without the session cookie the call is answered 1007.
        assertEquals("1007", code(call("/v2/userAccessModel/deleteFunctionMenu", admin, JSON.parseObject("{\"role\":\"USR-R1\"}"))));
        assertEquals("0000", code(withHeader("/v2/userAccessModel/deleteFunctionMenu", admin, JSON.parseObject("{\"role\":\"USR-R1\"}"), HttpHeaders.COOKIE, session)));
        assertEquals(0, count("select count(*) from gx_yy_role_function_menu where roleId = 'USR-R1'"));
        // The role USR-R2 (isAdmin '0') belongs to the administrators, so taking its menus is
        // refused with 0036, and its menu row stays.
        assertEquals("0036", code(withHeader("/v2/userAccessModel/deleteFunctionMenu", admin, JSON.parseObject("{\"role\":\"USR-R2\"}"), HttpHeaders.COOKIE, session)));
        assertEquals(1, count("select count(*) from gx_yy_role_function_menu where roleId = 'USR-R2'"));
        // The same user signed in as role 93702 is refused with 0031, even with the session
        // cookie.
        JSONObject clerk = EstateplatCalls.signedIn(jwtUtils, "USR-A2", 93702);
        assertEquals("0031", code(withHeader("/v2/userAccessModel/deleteFunctionMenu", clerk, JSON.parseObject("{\"role\":\"USR-R2\"}"), HttpHeaders.COOKIE, session)));
        assertEquals("0001", code(withHeader("/v2/userAccessModel/deleteFunctionMenu", admin, new JSONObject(), HttpHeaders.COOKIE, session)));
    }

    // a role's menus by area, the resources with its scopes and its data authority (/v2/userAccessModel/queryRoleFunctionMenu),
    // a theme with its menus kept (/saveOrUpdateZtfw), read for a role (/queryZtfwByRole: the menus whose resources the role
    // has, and the outside links) and deleted (/deleteZtfw),
    // the authority changed (/updateAuthorityByRole), the signed-in role's menus of business as a tree
    // (/getWebRoleFunctionSqlxMenu), an application type's process with its steps (/getSqlxProcessHead; without a client 0001)
    @Test
    void aRolesMenusAuthorityAndProcessAreRead() {
        // Menus of area 3 form a tree: USR-M2 is a child of USR-M1. USR-M3 is an area-1 menu.
        jdbc.update("insert into gx_yy_menu (functionMenuId, name, areaType, clientType, isCommon, parentId, sxh) values"
                + " ('USR-M1', '业务办理', '3', '2', '0', null, 1), ('USR-M2', '转移登记', '3', '2', '0', 'USR-M1', 2), ('USR-M3', '首页', '1', '2', '0', null, 3)");
        // The menus are given to USR-R1 and, for the tree read below, M1 and M2 also to role 1,
        // the role adminPost signs in with.
        jdbc.update("insert into gx_yy_role_function_menu (id, roleId, functionMenuId, name, areaType) values ('USR-F1', 'USR-R1', 'USR-M1', '业务办理', '3'),"
                + " ('USR-F2', 'USR-R1', 'USR-M2', '转移登记', '3'), ('USR-F3', 'USR-R1', 'USR-M3', '首页', '1'), ('USR-F4', '1', 'USR-M1', '业务办理', '3'),"
                + " ('USR-F5', '1', 'USR-M2', '转移登记', '3')");
        jdbc.update("insert into gx_yy_resource (resourceId, resourceName) values ('USR-RS1', '申请查询')");
        jdbc.update("insert into gx_yy_role_resource (id, roleId, resourceId, dataSelectScope) values ('USR-RR1', 'USR-R1', 'USR-RS1', '2')");
        // The data authority "0,1,0" is read back as DATA_AUTHORITY and then changed to "1,1,1".
        jdbc.update("insert into gx_yy_role_data_authority (id, role_id, data_authority) values ('USR-DA1', 'USR-R1', '0,1,0')");
        // Process USR-P1 opens step USR-S1. USR-P2 is its child step, linked through parentStepId.
        jdbc.update("insert into gx_yy_process (processId, processName, sqlx, role, clientType, stepId, parentStepId, sxh) values"
                + " ('USR-P1', '申请', 'USR-LX1', '1', '2', 'USR-S1', null, 1), ('USR-P2', '填写', 'USR-LX1', '1', '2', null, 'USR-S1', 1)");

        JSONObject role = adminPost("/v2/userAccessModel/queryRoleFunctionMenu", JSON.parseObject("{\"role\":\"USR-R1\"}")).getJSONObject("data");
        // The area-3 menus' ids are joined with commas in answer order, giving "USR-M1,USR-M2".
        assertEquals("USR-M1,USR-M2", role.getJSONObject("menu").getJSONArray("3").stream().map(o -> ((JSONObject) o).getString("functionMenuId"))
                .reduce((a, b) -> a + "," + b).get());
        assertEquals("USR-RS1,2", role.getJSONArray("scope").getJSONObject(0).getString("resourceId") + "," + role.getJSONArray("scope").getJSONObject(0).getString("dataSelectScope"));
        assertEquals("0,1,0", role.getJSONObject("authority").getString("DATA_AUTHORITY"));
        assertEquals("0000", code(adminPost("/v2/userAccessModel/updateAuthorityByRole", JSON.parseObject("{\"id\":\"USR-DA1\",\"roleId\":\"USR-R1\",\"dataAuthority\":\"1,1,1\"}"))));
        assertEquals("1,1,1", jdbc.queryForObject("select data_authority from gx_yy_role_data_authority where id = 'USR-DA1'", String.class));

        // adminPost signs in as role 1, so the tree holds role 1's business menus, with M2 nested
        // under M1's next.
        JSONObject top = adminPost("/v2/userAccessModel/getWebRoleFunctionSqlxMenu", JSON.parseObject("{}")).getJSONArray("data").getJSONObject(0);
        assertEquals("USR-M1,USR-M2", top.getString("functionMenuId") + "," + top.getJSONArray("next").getJSONObject(0).getString("functionMenuId"));
        JSONObject process = adminPost("/v2/userAccessModel/getSqlxProcessHead", JSON.parseObject("{\"sqlx\":\"USR-LX1\",\"clientType\":\"2\",\"role\":\"1\"}")).getJSONObject("data");
        // The process head carries nested processSteps. The first child's own steps hold the step
        // whose name is checked.
        assertEquals("USR-P1,填写", process.getString("processId") + "," + process.getJSONArray("processSteps").getJSONObject(0).getJSONArray("processSteps").getJSONObject(0).getString("processName"));
        // M3 is given an outside address as its href, which makes it count as an outside link.
        jdbc.update("update gx_yy_menu set href = 'https://usr.example' where functionMenuId = 'USR-M3'");
        // M1 gets resource USR-RS1, which USR-R1 holds. M2 has no resource of the role.
        jdbc.update("insert into gx_yy_menu_resource (id, functionMenuId, resourceId) values ('USR-MR1', 'USR-M1', 'USR-RS1')");
        // The theme is saved with all three menus. The body is a bare array of themes.
        assertEquals("0000", code(adminPost("/v2/userAccessModel/saveOrUpdateZtfw", JSON.parseArray("[{\"ztfwid\":\"USR-ZT1\",\"ztfwmc\":\"试验专题\","
                + "\"role\":\"USR-R1\",\"gxYyMenuList\":[{\"functionMenuId\":\"USR-M1\"},{\"functionMenuId\":\"USR-M2\"},{\"functionMenuId\":\"USR-M3\"}]}]"))));
        JSONArray themes = adminPost("/v2/userAccessModel/queryZtfwByRole", JSON.parseObject("{\"role\":\"USR-R1\"}")).getJSONArray("data");
        // Reading the theme for USR-R1 keeps M1 (a resource of the role) and M3 (an outside link)
        // but drops M2, giving "USR-M1,USR-M3".
        assertEquals("USR-M1,USR-M3", themes.getJSONObject(0).getJSONArray("gxYyMenuList").stream().map(o -> ((JSONObject) o).getString("functionMenuId"))
                .reduce((a, b) -> a + "," + b).get(), themes.toJSONString());
        assertEquals("0000", code(adminPost("/v2/userAccessModel/deleteZtfw", JSON.parseObject("{\"ztfwid\":\"USR-ZT1\"}"))));
        // Deleting the theme also removes its menu links.
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_ztfw_menu_rel where ztfwid = 'USR-ZT1'", Integer.class));
        // (its answer's data, a bare Object, breaks off the answer's JSON after the code)
        assertTrue(EstateplatCalls.post(rest, "/estateplat/api/v2/userAccessModel/getSqlxProcessHead", EstateplatCalls.signedIn(jwtUtils, "USR-U1", 1),
                JSON.parseObject("{\"sqlx\":\"USR-LX1\"}")).contains("\"code\":\"0001\""));
    }

    // a person's menu among his role's (/queryGxYyMenuByMap; a menu not the role's: none; no person 2333), and a user's
    // account of the one-map (/queryOnemapAccountid, asked without a token)
    @Test
    void aPersonsMenuAndOneMapAccountAreRead() {
        jdbc.update("insert into gx_yy_menu (functionMenuId, name, href, areaType) values ('USR-M1', 'USR-菜单', 'page/usr/one', '3'), ('USR-M2', 'USR-菜单二', 'page/usr/two', '3')");
        // Only USR-M2 belongs to role 2, the role of a person.
        jdbc.update("insert into gx_yy_role_function_menu (id, roleId, functionMenuId) values ('USR-F1', '2', 'USR-M2')");
        assertEquals("page/usr/two", postInRole("/v2/userAccessModel/queryGxYyMenuByMap", "{\"functionMenuId\":\"USR-M2\"}", 2).getJSONObject("data").getString("href"));
        // A menu not given to the role yields a data object without href.
        assertNull(postInRole("/v2/userAccessModel/queryGxYyMenuByMap", "{\"functionMenuId\":\"USR-M1\"}", 2).getJSONObject("data").getString("href"));
        // In role 1 the read is refused with 2333.
        assertEquals("2333", code(postInRole("/v2/userAccessModel/queryGxYyMenuByMap", "{\"functionMenuId\":\"USR-M2\"}", 1)));

        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, onemapAccountid) values ('USR-P1', 2, 'usr-p1', 'USR-个人', 1, 'USR-MAP1')");
        // The one-map account id is read with an empty head, returned directly as data.
        assertEquals("USR-MAP1", call("/v2/userAccessModel/queryOnemapAccountid", new JSONObject(), JSON.parseObject("{\"userId\":\"USR-P1\"}")).getString("data"));
    }

    @Test
    void anOrganizationIsSavedChangedAndDeletedItsFormerValuesKept() {
        bankAndAnotherBank();
        // The new organization sits under the bank, gets role USR-R1 and has a legal
        // representative.
        JSONObject org = JSON.parseObject("{\"orgName\":\"USR-新机构\",\"parentOrgId\":\"USR-ORG1\",\"roleId\":\"USR-R1\",\"orgFddbr\":\"USR-法人\"}");
        assertEquals("0000", code(post("/v2/userAccessModel/saveOrganize", org, token("USR-A1", 1))));
        // The generated orgId is read back by the prefixed name.
        String orgId = jdbc.queryForObject("select orgId from gx_yy_organize where orgName = 'USR-新机构'", String.class);
        assertEquals("USR-R1", jdbc.queryForObject("select roleId from gx_yy_role_org_rel where orgId = ?", String.class, orgId));
        JSONArray all = post("/v2/userAccessModel/queryOrganizeAll", new JSONObject(), token("USR-A1", 1)).getJSONArray("data");
        assertTrue(all.toJSONString().contains(orgId));

        JSONObject change = JSON.parseObject("{\"orgName\":\"USR-新机构改\"}");
        change.put("orgId", orgId);
        // The change sends only the name. The bank's user may change the organization because it
        // sits under the bank.
        assertEquals("0000", code(post("/v2/userAccessModel/updateOrganize", change, token("USR-B5", 5))));
        // The legal representative is kept because the change did not send it.
        assertEquals("USR-法人", jdbc.queryForObject("select orgFddbr from gx_yy_organize where orgId = ?", String.class, orgId));
        // an organization not under the user's: 0032
        assertEquals("0032", code(post("/v2/userAccessModel/deleteOrganize", change, token("USR-U9", 5))));
        assertEquals("0000", code(post("/v2/userAccessModel/deleteOrganize", change, token("USR-B5", 5))));
        assertEquals(0, count("select count(*) from gx_yy_organize where orgId = ?", orgId));
        // After the delete the history table gx_yy_organize_ls holds the last name of the
        // organization.
        assertEquals("USR-新机构改", jdbc.queryForObject("select orgName from gx_yy_organize_ls where orgId = ?", String.class, orgId));
    }

    // the trees and lists of the organizations a bank's user manages, named (/queryOrgTree, /queryOrgTreeAndUser: each node
    // with its id and name), the banks, and those whose legal person the user is; a person lists none: 0032
    @Test
    void theOrganizationsAUserManagesAreListedAsNamedTrees() {
        bankWithItsBranch();
        String bank = token("USR-B5", 5);
        // The first root of the tree is the bank, with its branch as the first son.
        JSONObject tree = post("/v2/userAccessModel/queryOrganizeTree", new JSONObject(), bank).getJSONArray("data").getJSONObject(0);
        assertEquals("USR-ORG2", tree.getJSONArray("sonOrgList").getJSONObject(0).getString("orgId"), tree.toJSONString());
        JSONObject orgTree = post("/v2/userAccessModel/queryOrgTree", JSON.parseObject("{\"orgName\":\"USR-银行\"}"), bank).getJSONArray("data").getJSONObject(0);
        // Names of the root and its first son are joined for one comparison.
        assertEquals("USR-银行/USR-银行支行", orgTree.getString("orgName") + "/" + orgTree.getJSONArray("sonOrgList").getJSONObject(0).getString("orgName"));
        String withUsers = post("/v2/userAccessModel/queryOrgTreeAndUser", JSON.parseObject("{\"orgName\":\"USR-银行\"}"), bank).getJSONArray("data").toJSONString();
        // The tree with users is expected to list both organizations by id.
        assertTrue(withUsers.contains("\"orgId\":\"USR-ORG1\"") && withUsers.contains("USR-ORG2"), withUsers);
        assertTrue(post("/v2/userAccessModel/queryBankTreeAll", new JSONObject(), bank).getJSONArray("data").toJSONString().contains("USR-ORG1"));
        JSONArray ownLegal = post("/v2/userAccessModel/queryOrganizeByfddbr", new JSONObject(), bank).getJSONArray("data");
        // The list size is prefixed to the first orgId. "1USR-ORG2" means a single organization:
        // the branch, whose stored legal-person ID number equals the user's own.
        assertEquals("1USR-ORG2", ownLegal.size() + ownLegal.getJSONObject(0).getString("orgId"), ownLegal.toJSONString());
        // The same user in role 2 lists no tree, answered 0032.
        assertEquals("0032", code(post("/v2/userAccessModel/queryOrganizeTree", new JSONObject(), token("USR-B5", 2))));
    }

    // the organizations' trees: a clerk's own organization, with its branches from the page whose scope reaches them
    // (/queryOwnOrganizeTree), the page's scope itself (/getResourceScope; no page 0028, a page not the role's none),
    // all roots with their branches (/queryOrganizeTreeAll) and those of the values given (/queryOrganizeTreeNew; no
    // value none); a person: 0032
    @Test
    void aClerksOrganizationTreeReachesAsFarAsThePagesScope() {
        organizationsOfEachKind();
        // The clerk USR-B1 in role 93703, whose resource page list.html has select scope 3.
        JSONObject clerk = EstateplatCalls.signedIn(jwtUtils, "USR-B1", 93703);
        // The Referer tells the endpoint which page the call comes from. Its path must end with
        // the resource's url page/usr/list.html.
        String list = "http://localhost/register/page/usr/list.html";
        // From a page that is not the role's, the clerk's tree holds only the own organization.
        // tree renders this as "USR-ORG1[]".
        assertEquals("USR-ORG1[]", tree(withHeader("/v2/userAccessModel/queryOwnOrganizeTree", clerk, "Referer", "http://localhost/register/page/usr/other.html")));
        // From list.html, scope 3 reaches the branch too, rendered "USR-ORG1[USR-ORG2]".
        assertEquals("USR-ORG1[USR-ORG2]", tree(withHeader("/v2/userAccessModel/queryOwnOrganizeTree", clerk, "Referer", list)));
        JSONObject scope = withHeader("/v2/userAccessModel/getResourceScope", clerk, "Referer", list).getJSONObject("data");
        // The scope read from the page gives the resource id and both scopes, "USR-RS1,3,2".
        assertEquals("USR-RS1,3,2", scope.getString("resourceId") + "," + scope.getString("dataSelectScope") + "," + scope.getString("dataUpdateScope"));
        // Without a Referer the scope read is refused with 0028.
        assertEquals("0028", code(call("/v2/userAccessModel/getResourceScope", clerk, new JSONObject())));
        // A page that is not the role's yields no data at all.
        assertNull(withHeader("/v2/userAccessModel/getResourceScope", clerk, "Referer", "http://localhost/register/page/usr/other.html").get("data"));
        assertEquals("0032", code(postInRole("/v2/userAccessModel/queryOwnOrganizeTree", "{}", 2)));

        // The administrator's full tree holds the bank with its branch, among any other roots.
        assertTrue(tree(postInRole("/v2/userAccessModel/queryOrganizeTreeAll", "{}", 1)).contains("USR-ORG1[USR-ORG2]"));
        // Asking by parent gives only the branch.
        assertEquals("[USR-ORG2]", ids(postInRole("/v2/userAccessModel/queryOrganizeTreeNew", "{\"parentOrgId\":\"USR-ORG1\"}", 1)).toString());
        // With no value given the answer carries no data.
        assertNull(postInRole("/v2/userAccessModel/queryOrganizeTreeNew", "{}", 1).get("data"));
    }

    // the organizations as lists: paged among those the user manages (/queryOrganize: the administrator all, a clerk his
    // own and below; a person 0032), of a name (/queryOrganizeList; none given: none), of the values given
    // (/queryOrgListForUser), and of a kind: the tax offices (/querySwTreeAll), the housing funds of the user's region
    // (/queryGjjOrganize), the developers (/queryDeveloperTreeAll) and the organizations of a name (/queryDeveloperTreeAllManager)
    @Test
    void theOrganizationsAreListedByManagerNameAndKind() {
        organizationsOfEachKind();
        // The administrator finds both organizations named with the bank's name. totalNum and the
        // ids are joined into one string.
        JSONObject all = postInRole("/v2/userAccessModel/queryOrganize", "{\"orgName\":\"USR-银行\"}", 1).getJSONObject("data");
        assertEquals("2[USR-ORG1, USR-ORG2]", all.getString("totalNum") + ids(all.getJSONArray("orgList")));
        // The clerk, with an empty body, finds the own organization and its branch.
        JSONObject own = call("/v2/userAccessModel/queryOrganize", EstateplatCalls.signedIn(jwtUtils, "USR-B1", 93703), new JSONObject()).getJSONObject("data");
        assertEquals("2[USR-ORG1, USR-ORG2]", own.getString("totalNum") + ids(own.getJSONArray("orgList")));
        assertEquals("0032", code(postInRole("/v2/userAccessModel/queryOrganize", "{}", 2)));
        assertEquals("[USR-ORG1, USR-ORG2]", ids(postInRole("/v2/userAccessModel/queryOrganizeList", "{\"orgName\":\"USR-银行\"}", 1)).toString());
        assertEquals(0, postInRole("/v2/userAccessModel/queryOrganizeList", "{}", 1).getJSONArray("data").size());
        // Role 9 with the name prefix finds the two organizations of role 9, in both regions.
        assertEquals("[USR-ORG3, USR-ORG6]", ids(postInRole("/v2/userAccessModel/queryOrgListForUser", "{\"roleId\":\"9\",\"orgName\":\"USR-\"}", 1)).toString());

        assertEquals("[USR-ORG5]", ids(postInRole("/v2/userAccessModel/querySwTreeAll", "{}", 1)).toString());
        // The signed-in head is given region 990100, so only the fund of that region, USR-ORG3, is
        // listed, not USR-ORG6.
        JSONObject inRegion = EstateplatCalls.signedIn(jwtUtils, "USR-A1", 1).fluentPut("xzqydm", "990100");
        assertEquals("[USR-ORG3]", ids(call("/v2/userAccessModel/queryGjjOrganize", inRegion, new JSONObject())).toString());
        // Only USR-ORG4 has role 4, the developers' role here.
        assertEquals("[USR-ORG4]", ids(postInRole("/v2/userAccessModel/queryDeveloperTreeAll", "{}", 1)).toString());
        // The manager's variant finds the developer by name.
        assertEquals("[USR-ORG4]", ids(postInRole("/v2/userAccessModel/queryDeveloperTreeAllManager", "{\"orgName\":\"USR-开发\"}", 1)).toString());
    }

    // a company's legal organization saved, its name then taken (/checkorganize 0039, /checkOrganizeOrgId with its id),
    // changed, and a user bound to it by the administrator (not signed in: 28003; a person without the right: 0033);
    // a legal organization without its legal person: 0001
    @Test
    void aCompanysLegalOrganizationIsSavedCheckedChangedAndGivenItsUser() {
        bankWithItsBranch();
        // The legal organization is saved with an explicit id USR-ORG5 and role 4.
        JSONObject org = JSON.parseObject("{\"orgName\":\"USR-法人公司\",\"orgTyxydm\":\"USR-91320000\",\"orgId\":\"USR-ORG5\",\"roleId\":\"4\","
                + "\"orgFddbrdh\":\"13900007709\",\"orgFddbr\":\"USR-法人\",\"orgFddbrzjh\":\"USR-320001\",\"orgZjlx\":\"7\"}");
        JSONObject name = JSON.parseObject("{\"orgName\":\"USR-法人公司\"}");
        // plain returns the answer's text, which here is exactly "0000" and not a wrapped JSON
        // answer.
        assertEquals("0000", plain("/v2/userAccessModel/checkorganize", name));
        assertEquals("0000", plain("/v2/userAccessModel/savelegalorganize", org));
        assertEquals("4", jdbc.queryForObject("select roleId from gx_yy_role_org_rel where orgId = 'USR-ORG5'", String.class));
        // After saving, the same name is reported taken with 0039.
        assertEquals("0039", plain("/v2/userAccessModel/checkorganize", name));
        // checkOrganizeOrgId answers a JSON object whose orgId is the saved one.
        assertEquals("USR-ORG5", JSON.parseObject(plain("/v2/userAccessModel/checkOrganizeOrgId", name)).getString("orgId"));

        org.put("orgFddbr", "USR-法人二");
        // updateLegalOrganize replaces the legal representative's name.
        assertEquals("0000", plain("/v2/userAccessModel/updateLegalOrganize", org));
        assertEquals("USR-法人二", jdbc.queryForObject("select orgFddbr from gx_yy_organize where orgId = 'USR-ORG5'", String.class));
        JSONObject userInOrg = JSON.parseObject("{\"userId\":\"USR-B5\",\"orgId\":\"USR-ORG5\"}");
        // Without a signed-in head the binding is refused with 28003.
        assertEquals("28003", code(plainPost("/v2/userAccessModel/saveUserOrganize", userInOrg)));
        String saveUserOrganize = "/estateplat/api/v2/userAccessModel/saveUserOrganize";
        // In role 2 the binding is refused with 0033, and the user stays in USR-ORG1, as checked
        // next.
        assertEquals("0033", EstateplatCalls.post(rest, saveUserOrganize, EstateplatCalls.signedIn(jwtUtils, "USR-A1", 2), userInOrg));
        assertEquals("USR-ORG1", jdbc.queryForObject("select orgId from gx_yy_org_user_rel where userId = 'USR-B5'", String.class));
        // In role 1 the user is moved to USR-ORG5. EstateplatCalls.post returns the code text
        // directly here.
        assertEquals("0000", EstateplatCalls.post(rest, saveUserOrganize, EstateplatCalls.signedIn(jwtUtils, "USR-U1", 1), userInOrg));
        assertEquals("USR-ORG5", jdbc.queryForObject("select orgId from gx_yy_org_user_rel where userId = 'USR-B5'", String.class));
        // A legal organization without its legal person is refused with 0001.
        assertEquals("0001", plain("/v2/userAccessModel/savelegalorganize", JSON.parseObject("{\"orgName\":\"USR-法人公司二\"}")));
    }

    // a court's organization keeps the organizations it acts for, a new one made and an existing one found by its name
    // (/saveDbOrganize), and lists them (/queryDbOrganize); a person: 0031; no name: 0001
    @Test
    void aCourtsOrganizationKeepsTheOrganizationsItActsFor() {
        bankWithItsBranch();
        String court = token("USR-B5", 5);
        // A new acting-for organization is made for the name.
        assertEquals("0000", code(post("/v2/userAccessModel/saveDbOrganize", JSON.parseObject("{\"orgName\":\"USR-代办机构\"}"), court)));
        // An existing organization, the branch, is found by its name instead of being made again.
        assertEquals("0000", code(post("/v2/userAccessModel/saveDbOrganize", JSON.parseObject("{\"orgName\":\"USR-银行支行\"}"), court)));
        // The new organization's description is expected to name the court's user.
        assertTrue(jdbc.queryForObject("select orgDescription from gx_yy_organize where orgName = 'USR-代办机构'", String.class).contains("USR-银行员"));
        String acted = post("/v2/userAccessModel/queryDbOrganize", new JSONObject(), court).getJSONArray("data").toJSONString();
        assertTrue(acted.contains("USR-代办机构") && acted.contains("USR-ORG2"), acted);
        // In role 2 the save is refused with 0031.
        assertEquals("0031", code(post("/v2/userAccessModel/saveDbOrganize", JSON.parseObject("{\"orgName\":\"USR-代办二\"}"), token("USR-B5", 2))));
        // Without a name the save is answered 0001.
        assertEquals("0001", code(post("/v2/userAccessModel/saveDbOrganize", new JSONObject(), court)));
    }

    // an organisation found by its registered name (/v2/orgModel/queryOrgByMap) and by its user (getOrgDz), passed in
    // review (orgSh) with its users made valid, and a user of it passed (orgDlrSh); an unknown one: 1010, none named: 0001
    @Test
    void anOrganisationIsFoundAndPassedInReview() {
        firmUnderReview();
        // The organization is found by its registered name and answers its address.
        assertEquals("试验路2号", adminPost("/v2/orgModel/queryOrgByMap", "{\"orgName\":\"试验公司甲\"}").getJSONObject("data").getString("orgDz"));
        // USR-U2 is linked to USR-ORG1, so getOrgDz finds it through the user.
        assertEquals("USR-ORG1", signedInPost("/v2/orgModel/getOrgDz", "{}", "USR-U2", 2).getJSONObject("data").getString("orgId"));
        // Passing the review sets shzt to 1 and makes the organization's users valid, with the
        // note as the reason.
        assertEquals("0000", code(adminPost("/v2/orgModel/orgSh", "{\"orgId\":\"USR-ORG1\",\"shzt\":\"1\",\"bz\":\"齐全\"}")));
        assertEquals("1", column("select shzt from gx_yy_organize where orgId = 'USR-ORG1'"));
        // sfyz, isValid and validReason are joined with spaces for one comparison.
        assertEquals("Y 1 齐全", column("select concat(sfyz, ' ', isValid, ' ', validReason) from gx_yy_user where userGuid = 'USR-U2'"));
        // The user is made unverified and invalid again, so the agent's review has an effect to
        // show.
        jdbc.update("update gx_yy_user set sfyz = 'N', isValid = 0 where userGuid = 'USR-U2'");
        assertEquals("0000", code(adminPost("/v2/orgModel/orgDlrSh", "{\"orgId\":\"USR-ORG1\",\"userId\":\"USR-U2\",\"shzt\":\"1\",\"bz\":\"本人\"}")));
        assertEquals("Y 1", column("select concat(sfyz, ' ', isValid) from gx_yy_user where userGuid = 'USR-U2'"));
        // An unknown organization is answered 1010.
        assertEquals("1010", code(adminPost("/v2/orgModel/orgSh", "{\"orgId\":\"USR-NONE\",\"shzt\":\"1\"}")));
        // shzt 2 without a note is answered 0001.
        assertEquals("0001", code(adminPost("/v2/orgModel/orgSh", "{\"orgId\":\"USR-ORG1\",\"shzt\":\"2\"}")));
        assertEquals("0001", code(adminPost("/v2/orgModel/queryOrgByMap", "{}")));
    }

    @Test
    void aBanksLedgerListsItsOrganizationsApplicationsAndThoseOfItsBranches() {
        firmWithItsUser();
        // A bank with one branch, both of which issue applications below.
        jdbc.update("insert into gx_yy_organize (orgId, orgName, parentOrgId) values ('USR-BK1', 'USR-试验银行', null), ('USR-BK2', 'USR-试验支行', 'USR-BK1')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, orgId) values ('USR-B1', 5, 'usr-bank', 'USR-BK1')");
        // T001 from the bank a day ago, T002 from the branch now, T003 from the firm USR-ORG1,
        // which is not the bank's.
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, sqlx, slzt, createOrgId, createDate) values ('USR-T001', 'USR-S1', 'USR-LX', 1, 'USR-BK1',"
                + " now() - interval 1 day), ('USR-T002', 'USR-S2', 'USR-LX', 1, 'USR-BK2', now()), ('USR-T003', 'USR-S3', 'USR-LX', 1, 'USR-ORG1', now())");
        String token = token("USR-B1", 5);
        // Without orgId the ledger is expected to hold exactly the bank's own application T001.
        JSONObject all = post("/v2/applyQueryModel/tz/selectMyApply", JSON.parseObject("{}"), token);
        assertEquals(1, all.getJSONObject("data").getIntValue("totalNum"), all.toJSONString());
        assertEquals("USR-T001", all.getJSONObject("data").getJSONArray("sqxxList").getJSONObject(0).getString("slbh"));
        JSONObject own = post("/v2/applyQueryModel/tz/selectMyApply", JSON.parseObject("{\"orgId\":\"USR-BK1\"}"), token);
        assertEquals(1, own.getJSONObject("data").getIntValue("totalNum"), own.toJSONString());
        // Asking for the branch gives its application T002.
        JSONObject branch = post("/v2/applyQueryModel/tz/selectMyApply", JSON.parseObject("{\"orgId\":\"USR-BK2\"}"), token);
        assertEquals("USR-T002", branch.getJSONObject("data").getJSONArray("sqxxList").getJSONObject(0).getString("slbh"), branch.toJSONString());
        // an organization that is not the bank's: 0035
        assertEquals("0035", code(post("/v2/applyQueryModel/tz/selectMyApply", JSON.parseObject("{\"orgId\":\"USR-ORG1\"}"), token)));
    }

    @Test
    void anothersRightForABankIsAskedWithTheRegistrationSystemsToken() {
        holderWithHisHouse();
        // The query text takes the ID number through %s. The purpose, name and location are fixed.
        String query = "{\"cxmd\":\"贷款\",\"xm\":\"吴强\",\"zjhm\":\"%s\",\"zl\":\"吴强小区2幢201室\"}";
        // Before the interface rows exist the query is refused with 0005.
        assertEquals("0005", code(signedInPost("/v2/bankDy/queryZrzkAndQlzk", String.format(query, HOLDER_ID), "USR-U", 2)));
        // Points the registration system at this server under /wwsq-query and registers its token
        // interface. The key and path pair becomes row USR-J0.
        interfaces("USR-J", Constants.register_dwdm, "dbbdcdj", "/wwsq-query", "dbbdcdj.token.key", "/token");
        // Names the token handler used with interface row USR-J0.
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('USR-J0', 'USR-J0', 'tokenDj3EventManagerImpl')");
        JSONObject right = signedInPost("/v2/bankDy/queryZrzkAndQlzk", String.format(query, HOLDER_ID), "USR-U", 2).getJSONObject("data");
        // The right comes back with the certificate number of the holder's first house.
        assertEquals("USR-CQ1", right.getString("bdcqzh"), right.toJSONString());
        // dyqk 1 reflects the mortgage row on that house.
        assertEquals("1", right.getString("dyqk"));
        // An ID number matching nobody yields no data.
        assertNull(signedInPost("/v2/bankDy/queryZrzkAndQlzk", String.format(query, "1"), "USR-U", 2).get("data"));
        // Without the purpose cxmd the query is answered 0001.
        assertEquals("0001", code(signedInPost("/v2/bankDy/queryZrzkAndQlzk", "{\"xm\":\"吴强\",\"zjhm\":\"1\",\"zl\":\"吴强小区2幢201室\"}", "USR-U", 2)));
    }

    // the proofs of houses (有房无房证明: the plain one, Taixing's, Inner Mongolia's, Lianyungang's) of the user's name and ID,
    // from the houses the registration system (interface wwsq.query.zfxxcx.url, the stand-in /wwsq-query/fwzmxx) holds;
    // a user with no ID gets no proof
    @Test
    void aUsersProofOfHousesListsTheHousesHeld() throws IOException {
        // Two users: the first with an ID number matching the holder row below, the second without
        // one.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('USR-U1', 1, 'usr-p1', 'Zhou', 'USR-ZJ1', 1),"
                + " ('USR-U2', 1, 'usr-p2', 'Sun', null, 1)");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyh, zl, jzmj, qszt) values ('USR-QL1', 'USR-PRO1', 'USR-DYH1', 'USR House 9', 88, 1)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx) values ('USR-R1', 'USR-PRO1', 'Zhou', 'USR-ZJ1', 'qlr')");
        // The interface address starts with ${host}, which is filled from the system's gx_yy_xtjr
        // row whose key is host.
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('USR-J1', '320100', '${host}/wwsq-query/fwzmxx', 'wwsq.query.zfxxcx.url', 'USR-XT1')");
        // The system's address is this server, so the application asks its own endpoint for the
        // houses.
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('USR-J1', '320100', 'USR-XT1', 'host', ?)", "http://localhost:" + port);
        String zhou = "&access_token=" + EstateplatCalls.token(jwtUtils, "USR-U1", 1);
        // The fourth export already has a query string ending in &. The loop then appends no ? and
        // the parameters directly: "pdfYfwfExportLyg?regionVal=320100&goal=1&region=1&...".
        for (String proof : new String[] {"pdfYfwfExport", "pdfYfwfExportTx", "yfwfExportForNeiMeng", "pdfYfwfExportLyg?regionVal=320100&"}) {
            // pdfText extracts the PDF's text, which must hold the house's location and the user's
            // ID number.
            String text = pdfText(rest.getForObject(PRINTS + proof + (proof.contains("?") ? "" : "?") + "goal=1&region=1&userGuid=USR-U1" + zhou, byte[].class));
            assertTrue(text.contains("USR House 9") && text.contains("USR-ZJ1"), proof + ": " + text);
        }
        // The user without an ID number gets an empty body, so getForObject returns null.
        assertNull(rest.getForObject(PRINTS + "pdfYfwfExport?goal=1&region=1&userGuid=USR-U2&access_token=" + EstateplatCalls.token(jwtUtils, "USR-U2", 1), byte[].class));
    }

    // the signed-in person's proofs of no house (the houses the housing query of 004_analysis finds, by the interface
    // row): their own, a person asked for, Huai'an's; Huai'an's without the ID number of a short name: 0001
    @Test
    void theSignedInUsersProofsListTheHousesFound() throws Exception {
        // The phone is encrypted once and reused for the insert.
        String phone = AESEncrypterUtil.Encrypt("13900003577", Constants.AES_KEY);
        jdbc.update("insert into gx_yy_user (userGuid, role, userPwd, lxDh, isValid, userZjid, userName, realName, qydm) values ('USR-U2', 2, ?, ?, 1,"
                + " 'USR-ZJ9', 'usr-wang', 'USR-王五', '320100')", MD5.sign("Passw0rd1", Constants.MD5_SALT, "UTF-8"), phone);
        // A house right whose unit, project, certificate and holder rows follow, all linked by
        // proid and ids.
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, qszt, ghyt) values ('USR-FQ1', 'USR-FP1', 'USR-FDY1', 1, '住宅')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx) values ('USR-FR1', 'USR-FP1', 'USR-王五', 'USR-ZJ9', 'qlr')");
        jdbc.update("insert into bdc_xm (proid, zl) values ('USR-FP1', 'USR Road 8')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh) values ('USR-FZ1', 'USR-CQZH1')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('USR-FXZ1', 'USR-FZ1', 'USR-FP1')");
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values ('USR-FDY1', 'USR-DYH1')");
        // The house query interface points back at this server's analysis endpoint through
        // ${host}.
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('USR-J1', '320100', '${host}/services/analysis/searchFc', 'analysis.searchFc.url', 'USR-XT')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('USR-J1', '320100', 'USR-XT', 'host', ?)", "http://localhost:" + port);
        JSONObject signIn = new JSONObject().fluentPut("lxDh", "13900003577").fluentPut("userPwd", AESEncrypterUtil.Encrypt("Passw0rd1", Constants.AES_KEY));
        // A real sign-in, so the session cookie that the export endpoints read is set.
        ResponseEntity<String> signedIn = rest.postForEntity("/estateplat/api/v2/loginModel/login", new HttpEntity<>(new JSONObject()
                .fluentPut("head", new JSONObject().fluentPut("origin", "2")).fluentPut("data", signIn).toJSONString(), jsonHeaders()), String.class);
        HttpHeaders session = new HttpHeaders();
        // Only the cookie's name=value part before the first ; is sent back.
        session.add(HttpHeaders.COOKIE, signedIn.getHeaders().getFirst(HttpHeaders.SET_COOKIE).split(";")[0]);
        String own = sessionPdf(PRINTS + "pdfDyWfzmExport?sqyt=USRyt", session);
        // sessionPdf strips all white space, so the location "USR Road 8" is matched as
        // "USRRoad8". fwsl1 is the count of houses as it appears without spaces.
        assertTrue(own.contains("USR-王五") && own.contains("USRRoad8") && own.contains("fwsl1") && own.contains("USRyt"), own);
        // The proof for a named person holds the house's certificate number.
        assertTrue(sessionPdf(PRINTS + "exportWfzm?gxrmc=USR-王五&gxrzjh=USR-ZJ9", session).contains("USR-CQZH1"));
        assertTrue(sessionPdf(PRINTS + "ha/pdfYfWfExport?gxrmc=USR-王五&gxrzjh=USR-ZJ9&bdclx=1", session).contains("USR-DYH1"));
        // A short name without its ID number gets a JSON answer, not a PDF, and is read as text.
        String refused = rest.exchange(PRINTS + "ha/pdfYfWfExport?gxrmc=USR", HttpMethod.GET, new HttpEntity<>(session), String.class).getBody();
        assertEquals("0001", JSON.parseObject(refused).getJSONObject("head").getString("code"));
    }

    // the proofs of houses: the houses that the house-rights system (interface analysis.searchFc.url, here on this machine)
    // holds under the name, the finding in Chinese (the fonts of .ci/fonts); Inner Mongolia's proof of no house is refused
    // to a person with houses
    @Test
    void aPersonsProofOfHousesListsTheHousesFound() throws Exception {
        // Port 0 lets the system pick a free port, read back below through getAddress.
        HttpServer houses = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        houses.createContext("/fc", exchange -> {
            String asked = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] answer = (asked.contains("USR-ZJ1") ? "{\"data\":{\"resultList\":[{\"QLR\":\"Wang\",\"ZL\":\"USR House 7\",\"YG\":false}]}}"
                    : "{\"data\":{\"resultList\":[]}}").getBytes(StandardCharsets.UTF_8);
            // The length is sent up front, so the body must be written in full before the exchange
            // is closed.
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        houses.start();
        // The server is stopped in finally, so a failed assertion does not leave the port open.
        try {
            // The interface row is for the application's own region code, so the export finds it
            // without a region parameter.
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('USR-J1', ?, '${host}/fc', 'analysis.searchFc.url', 'USR-XT1')", Constants.register_dwdm);
            jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('USR-J1', ?, 'USR-XT1', 'host', ?)",
                    Constants.register_dwdm, "http://localhost:" + houses.getAddress().getPort());
            String yfzm = pdfText(rest.getForObject(PRINTS + "pdfDyYfzmExport?gxrmc=Wang&gxrzjh=USR-ZJ1", byte[].class));
            assertTrue(yfzm.contains("USR House 7") && yfzm.contains("USR-ZJ1"), yfzm);
            // Another ID number gets the empty list, so the proof of no house holds the no-house
            // wording and not the location.
            String wfzm = pdfText(rest.getForObject(PRINTS + "pdfDyWfzmScExport?gxrmc=Zhao&gxrzjh=USR-ZJ3", byte[].class));
            assertTrue(wfzm.contains("USR-ZJ3") && wfzm.contains("名下无登记的房屋") && !wfzm.contains("USR House 7"), wfzm);
            // The proof of no house for the person with a house is refused with a plain text
            // answer.
            assertEquals("该权利人有房！", rest.getForObject(PRINTS + "printNmgWfzm?qlrmc=Wang&qlrzjh=USR-ZJ1", String.class));
        } finally {
            houses.stop(0);
        }
    }

    /** A firm (USR-ORG1) and its user USR-U1 of role 3, who signs in by phone and password. */
    private void firmWithItsUser() {
        // The firm has a credit code of the usual length, containing the prefix.
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgTyxydm) values ('USR-ORG1', 'USR-试验公司', '91320100USR00001X')");
        // The password is MD5 with a null salt, unlike bankWithItsBranch's salted one. The sign-in
        // and reset tests compare against this form.
        jdbc.update("insert into gx_yy_user (userGuid, lxDh, userPwd, userName, realName, userZjid, isValid, isCalogin, orgId, createDate)"
                + " values ('USR-U1', ?, ?, 'usr-si', '张三', '320102199001016222', 1, '1', 'USR-ORG1', now())",
                AESEncrypterUtil.Encrypt(FIRM_PHONE, Constants.AES_KEY), MD5.sign("Passw0rd!", null, "UTF-8"));
        // Role 3 is given only through the relation table. The gx_yy_user row has no role column
        // set.
        jdbc.update("insert into gx_yy_user_role_rel (userRoleRelId, userId, roleId) values ('USR-R1', 'USR-U1', '3')");
    }

    /** A bank (USR-ORG1, role 5) with its branch USR-ORG2, and the bank's user USR-B5 with phone, ID number and password. */
    private void bankWithItsBranch() {
        // The branch's legal-person ID number is encrypted and equals the bank user's ID number,
        // which makes the user that branch's legal person.
        jdbc.update("insert into gx_yy_organize (orgId, orgName, parentOrgId, orgFddbrzjh) values ('USR-ORG1', 'USR-银行', null, null),"
                + " ('USR-ORG2', 'USR-银行支行', 'USR-ORG1', ?)", AESEncrypterUtil.Encrypt("USR-320000", Constants.AES_KEY));
        // Role 5 is tied to the bank through gx_yy_role_org_rel.
        jdbc.update("insert into gx_yy_role_org_rel (roleOrgRelId, roleId, orgId) values ('USR-RO1', '5', 'USR-ORG1')");
        // The phone and ID number are encrypted and the password salted. The user also names the
        // bank in orgId and in the relation row below.
        jdbc.update("insert into gx_yy_user (userGuid, userName, realName, lxDh, userZjid, userPwd, orgId, isValid, createDate) values"
                + " ('USR-B5', 'usr-bank', 'USR-银行员', ?, ?, ?, 'USR-ORG1', 1, now())", AESEncrypterUtil.Encrypt("13900007705", Constants.AES_KEY),
                AESEncrypterUtil.Encrypt("USR-320000", Constants.AES_KEY), salted("Passw0rd1"));
        jdbc.update("insert into gx_yy_org_user_rel (userOrgRelId, orgId, userId) values ('USR-OU1', 'USR-ORG1', 'USR-B5')");
    }

    /** The role USR-R1; a bank (USR-ORG1) with its branch and its user USR-B5; another bank (USR-ORG9) with its user USR-U9. */
    private void bankAndAnotherBank() {
        // Role USR-R1 with its dictionary entry, which saveUser and saveOrganize name.
        jdbc.update("insert into gx_yy_role (roleId, roleName, isAdmin) values ('USR-R1', 'USR-角色', '1')");
        jdbc.update("insert into gx_yy_zd_role (dm, mc) values ('USR-R1', 'USR-角色')");
        // Two roots, USR-ORG1 and USR-ORG9, with the branch USR-ORG2 under the first.
        jdbc.update("insert into gx_yy_organize (orgId, orgName, parentOrgId) values ('USR-ORG1', 'USR-银行', null),"
                + " ('USR-ORG2', 'USR-银行支行', 'USR-ORG1'), ('USR-ORG9', 'USR-他行', null)");
        // Neither user has a role column set. The tests choose their roles through the tokens.
        jdbc.update("insert into gx_yy_user (userGuid, userName, realName, isValid, createDate) values ('USR-B5', 'usr-bank', 'USR-银行员', 1, now()),"
                + " ('USR-U9', 'usr-other', 'USR-他行员', 1, now())");
        jdbc.update("insert into gx_yy_org_user_rel (userOrgRelId, orgId, userId) values ('USR-OU1', 'USR-ORG1', 'USR-B5'), ('USR-OU9', 'USR-ORG9', 'USR-U9')");
    }

    /**
     * A bank's organization (USR-ORG1, its branch USR-ORG2) and the organizations of other kinds, for the trees and lists;
     * a bank clerk USR-B1 of role 93703 whose page list.html has the data scope 3 (itself and below).
     */
    private void organizationsOfEachKind() {
        // Six organizations: the bank and its branch (role 5), two funds of role 9 in two regions,
        // a developer (role 4) and a tax office (role 1).
        jdbc.update("insert into gx_yy_organize (orgId, orgName, parentOrgId, roleId, orgRole, orgXzqdm) values ('USR-ORG1', 'USR-银行', null, '5', null, '990100'),"
                + " ('USR-ORG2', 'USR-银行支行', 'USR-ORG1', '5', null, '990100'), ('USR-ORG3', 'USR-公积金中心', null, '9', '1', '990100'),"
                + " ('USR-ORG4', 'USR-开发商', null, '4', null, '990100'), ('USR-ORG5', 'USR-税务局', null, '1', null, '990100'),"
                + " ('USR-ORG6', 'USR-外地公积金', null, '9', '1', '990200')");
        // The clerk's role 93703 is stored on the user. Its resource page is defined just below.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, orgId) values ('USR-B1', 93703, 'usr-bank', 'USR-银行员', 1, 'USR-ORG1')");
        jdbc.update("insert into gx_yy_org_user_rel (userOrgRelId, orgId, userId) values ('USR-OU1', 'USR-ORG1', 'USR-B1')");
        // The resource's url is the page that the Referer must name for the scope to apply.
        jdbc.update("insert into gx_yy_resource (resourceId, resourceName, resourceUrl) values ('USR-RS1', 'USR-资源', 'page/usr/list.html')");
        // Select scope 3 and update scope 2 for the clerk's role on that page.
        jdbc.update("insert into gx_yy_role_resource (id, roleId, resourceId, dataSelectScope, dataUpdateScope) values ('USR-RR1', '93703', 'USR-RS1', '3', '2')");
    }

    /** A firm under review (USR-ORG1, the names it is known by) with its user USR-U2, and the reviewer USR-U1. */
    private void firmUnderReview() {
        // The reviewer USR-U1 of role 1. adminPost signs in as this guid.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, qydm) values ('USR-U1', 1, 'usr-u1', '试验个人', 1, '320600')");
        // The firm's user, not yet valid and unverified, linked to the firm by orgId here and by
        // the relation row below.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, sfyz, lxDh, orgId) values ('USR-U2', 2, 'usr-u2', '试验企业员', 0, 'N', '13800000002', 'USR-ORG1')");
        // The firm is under review with shzt 0 and has an address, which the lookup returns.
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgDz, shzt) values ('USR-ORG1', '试验公司甲', '试验路2号', '0')");
        // The registered name is kept in gx_yy_organize_dz, which queryOrgByMap is expected to
        // search.
        jdbc.update("insert into gx_yy_organize_dz (orgId, orgNameDz) values ('USR-ORG1', '试验公司甲')");
        jdbc.update("insert into gx_yy_org_user_rel (userOrgRelId, orgId, userId) values ('USR-REL1', 'USR-ORG1', 'USR-U2')");
    }

    /** The holder USR-U (吴强) and the registration's records of his house (its mortgage) and of a new house's advance notice. */
    private void holderWithHisHouse() {
        // The holder's ID number is stored in plain text, as sent by the bank query.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid) values ('USR-U', 2, 'usr-user', '吴强', ?)", HOLDER_ID);
        // USR-X1 is the registered house with its certificate numbers. USR-X2 is the new house,
        // whose state is 0 and which has no certificate.
        jdbc.update("insert into bdc_xm (proid, bh, xmzt, zl, bdcqzh, ybdcqzh, wwslbh) values"
                + " ('USR-X1', 'USR-SL1', '1', '吴强小区2幢201室', 'USR-CQ1', 'USR-CQ0', 'USR-WW1'), ('USR-X2', 'USR-SL2', '0', '吴强小区2幢202室', null, null, null)");
        // The holder owns both houses. The seller stands as obligor on the first.
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('USR-Q1', 'USR-X1', '吴强', ?, 'qlr', 1),"
                + " ('USR-Q2', 'USR-X2', '吴强', ?, 'qlr', 1), ('USR-Q3', 'USR-X1', '王卖', ?, 'ywr', 1)", HOLDER_ID, HOLDER_ID, SELLER_ID);
        jdbc.update("insert into bdc_jyht (jyhtid, proid, htbh, htje, jzmj, zl, basj) values"
                + " ('USR-HT1', 'USR-X1', 'USR-HT-001', 880000, 96.5, '吴强小区2幢201室', '2026-03-20 10:00:00')");
        // The first house's right, linked by its unit number HOUSE.
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyh, bdcdybh, bdcqzh, zl, ghyt, jzmj, gyqk, qszt) values"
                + " ('USR-F1', 'USR-X1', ?, 'USR-FW1', 'USR-CQ1', '吴强小区2幢201室', '10', 96.5, '单独所有', 1)", HOUSE);
        // The mortgage on the first house.
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyh, bdcqzmh, dyqr, qszt) values ('USR-D1', 'USR-X1', ?, 'USR-ZM1', '吴强银行', 1)", HOUSE);
        // The advance notice on the new house, linked by NEW_HOUSE.
        jdbc.update("insert into bdc_yg (qlid, proid, bdcdyh, bdcqzmh, zl, ygdjzl, jzmj, qszt) values"
                + " ('USR-Y1', 'USR-X2', ?, 'USR-YG2', '吴强小区2幢202室', '1', 90.1, 1)", NEW_HOUSE);
    }

    /** The admin's interface rows: the system (its code and address here) and its interfaces (key, path). */
    private void interfaces(String id, String region, String system, String address, String... keysAndPaths) {
        // The system row's address is this server plus the given path, and ${host} in each
        // interface address is filled from it.
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jryhmc) values (?, ?, ?, 'host', ?, 'usr')", id, region, system,
                "http://localhost:" + port + address);
        // keysAndPaths alternates a key and a path, so its length must be even. Each pair's row id
        // is the given id plus the pair's index: "USR-J", "dbbdcdj.token.key", "/token" gives row
        // USR-J0 at ${host}/token.
        for (int i = 0; i < keysAndPaths.length; i += 2) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, ?)", id + i, region, "${host}" + keysAndPaths[i + 1],
                    keysAndPaths[i], system);
        }
    }

    /** The sign-in's data of the person of PERSON_PHONE with the password. */
    private static JSONObject phoneAndPassword(String password) {
        // The login body for PERSON_PHONE, as sent with the person's login type.
        JSONObject data = new JSONObject();
        data.put("lxDh", PERSON_PHONE);
        // The password is encrypted with the shared key, as every login request in this class
        // sends it.
        data.put("userPwd", AESEncrypterUtil.Encrypt(password, Constants.AES_KEY));
        data.put("loginType", "person");
        return data;
    }

    private static JSONObject newUser(String phone, String role) {
        // The ID number, user name and staff number are fixed, so a second saveUser with these
        // values clashes. Only phone and role vary.
        JSONObject user = JSON.parseObject("{\"realName\":\"USR-张三\",\"userZjid\":\"32010219900101340X\",\"isCalogin\":\"0\","
                + "\"orgId\":\"USR-ORG2\",\"userName\":\"usr-zhang\",\"gh\":\"USR-001\"}");
        user.put("userPwd", AESEncrypterUtil.Encrypt("Passw0rd1", Constants.AES_KEY));
        user.put("lxDh", phone);
        // roleList is given as a Java array, which fastjson writes as a JSON array.
        user.put("roleList", new String[] {role});
        return user;
    }

    /**
     * Joins user names with a comma after each, including the last, so contains checks on names
     * work.
     */
    private static String names(JSONArray users) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < users.size(); i++) {
            names.append(users.getJSONObject(i).getString("userName")).append(',');
        }
        return names.toString();
    }

    /** The orgIds of this test's organizations in an answer's data (or the list given), in order. */
    private static List<String> ids(Object answer) {
        // Accepts either an answer, whose data array is read, or the array itself. Only ids
        // starting with USR- are kept, so rows from outside the tests do not count.
        JSONArray list = answer instanceof JSONArray ? (JSONArray) answer : ((JSONObject) answer).getJSONArray("data");
        return list.stream().map(o -> ((JSONObject) o).getString("orgId")).filter(id -> id.startsWith("USR-")).collect(Collectors.toList());
    }

    /** This test's roots of a tree answer, each with its branches: "USR-ORG1[USR-ORG2]". */
    private static String tree(JSONObject answer) {
        // Renders each test root as its id followed by its sons' ids. For example, ORG1 with son
        // ORG2 gives "USR-ORG1[USR-ORG2]", the list's spaces removed, and no sonOrgList gives
        // "USR-ORG1[]".
        return answer.getJSONArray("data").stream().map(o -> (JSONObject) o).filter(o -> o.getString("orgId").startsWith("USR-"))
                .map(o -> o.getString("orgId") + ids(o.getJSONArray("sonOrgList") == null ? new JSONArray() : o.getJSONArray("sonOrgList")).toString().replace(" ", ""))
                .collect(Collectors.joining(","));
    }

    private static String salted(String password) {
        // The expected stored form of a salted password: the MD5 hex of the password followed by
        // MD5_SALT.
        return DigestUtils.md5Hex(password + Constants.MD5_SALT);
    }

    private String phoneOf(String userGuid) {
        // The phone is stored encrypted, so it is decrypted before being compared.
        return AESEncrypterUtil.Decrypt(jdbc.queryForObject("select lxDh from gx_yy_user where userGuid = ?", String.class, userGuid), Constants.AES_KEY);
    }

    private String column(String sql) {
        return jdbc.queryForObject(sql, String.class);
    }

    private int count(String sql, Object... args) {
        // With no args the query runs as is. The single integer column may be a count or any
        // integer value.
        return jdbc.queryForObject(sql, Integer.class, args);
    }

    private String token(String userGuid, int role) {
        // Delegates to EstateplatCalls, so all tokens in the class are minted the same way.
        return EstateplatCalls.token(jwtUtils, userGuid, role);
    }

    private static String code(JSONObject answer) {
        // Reads head.code from an answer in the {head, data} form.
        return answer.getJSONObject("head").getString("code");
    }

    private static String pdfText(byte[] pdf) throws IOException {
        // PDFBox loads the bytes and strips their text. The document is closed by
        // try-with-resources.
        try (org.apache.pdfbox.pdmodel.PDDocument document = org.apache.pdfbox.pdmodel.PDDocument.load(pdf)) {
            return new org.apache.pdfbox.text.PDFTextStripper().getText(document);
        }
    }

    /** The PDF answered to the web session's request, its text without white space. */
    private String sessionPdf(String path, HttpHeaders session) throws IOException {
        // The session cookie is sent with a GET, and all white space is removed from the text so
        // that broken lines do not split the checked words.
        return pdfText(rest.exchange(path, HttpMethod.GET, new HttpEntity<>(session), byte[].class).getBody()).replaceAll("\\s", "");
    }

    private static HttpHeaders jsonHeaders() {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return headers;
    }

    private static HttpEntity<String> json(JSONObject head, Object data) {
        // Wraps head and data into one JSON body with a JSON content type.
        return new HttpEntity<>(new JSONObject().fluentPut("head", head).fluentPut("data", data).toJSONString(), jsonHeaders());
    }

    /** The sign-in's request through the estateplat servlet's context, its session holding the captcha. */
    @SuppressWarnings("unchecked")
    private JSONObject signInWithCaptcha(String path, JSONObject data, String captcha) throws Exception {
        // A first request through the application makes the estateplat DispatcherServlet
        // initialise, so its web application context is set when it is read below.
        rest.getForObject("/estateplat/api/v2/loginModel/getUserInfo?token=&type=", String.class);
        // The servlet registered as the bean estateplatServlet carries the web context of
        // /estateplat/api.
        DispatcherServlet servlet = ((ServletRegistrationBean<DispatcherServlet>) context.getBean("estateplatServlet")).getServlet();
        // MockMvc over that context lets the request carry a session attribute directly, which
        // TestRestTemplate cannot set.
        MockMvc mvc = MockMvcBuilders.webAppContextSetup(servlet.getWebApplicationContext()).build();
        JSONObject body = new JSONObject();
        body.put("head", JSON.parseObject("{\"origin\":\"2\"}"));
        body.put("data", data);
        // The captcha is put into the session attribute rand, and the body has the web's origin
        // and no token.
        return JSON.parseObject(mvc.perform(MockMvcRequestBuilders.post(path).sessionAttr("rand", captcha).contentType(MediaType.APPLICATION_JSON)
                .content(body.toJSONString())).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    /** A sign-on's request (registration, sign-in): the web's origin, no token. */
    private JSONObject signOn(String path, JSONObject data) {
        // The origin 2 head has no token, as a visitor's request.
        return call(path, JSON.parseObject("{\"origin\":\"2\"}"), data);
    }

    /** The request with the header given (a page's Referer, a session's cookie). */
    private JSONObject withHeader(String path, JSONObject head, String name, String value) {
        return withHeader(path, head, new JSONObject(), name, value);
    }

    private JSONObject withHeader(String path, JSONObject head, Object data, String name, String value) {
        // The JSON body and its content type are taken from json, and the extra header is added to
        // a copy of its headers.
        HttpEntity<String> entity = json(head, data);
        HttpHeaders headers = new HttpHeaders();
        headers.putAll(entity.getHeaders());
        headers.add(name, value);
        return JSON.parseObject(rest.postForObject("/estateplat/api" + path, new HttpEntity<>(entity.getBody(), headers), String.class));
    }

    /** The request of the web session USR-SESSION's user, with the token given. */
    private JSONObject withSession(String path, Object data, String token) {
        // A null token is put into the head. fastjson leaves null values out when writing the
        // body.
        return withHeader(path, new JSONObject().fluentPut("access_token", token), data, HttpHeaders.COOKIE, "user_session=USR-SESSION");
    }

    /** Posts {head, data} at /estateplat/api and the path. */
    private JSONObject call(String path, JSONObject head, Object data) {
        // EstateplatCalls.post returns the answer's text, which is parsed as JSON here.
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, head, data));
    }

    /** Posts the data with the token given (none: null). */
    private JSONObject post(String path, Object data, String token) {
        // The token is the head's only field. A null token sends an empty head.
        return call(path, new JSONObject().fluentPut("access_token", token), data);
    }

    /** Posts the data (JSON as text or an object) with the head of the signed-in user in the role. */
    private JSONObject signedInPost(String path, Object data, String userGuid, int role) {
        // Text data is parsed with JSON.parse, so it may be an object or an array.
        return call(path, EstateplatCalls.signedIn(jwtUtils, userGuid, role), data instanceof String ? JSON.parse((String) data) : data);
    }

    /** Posts the data with the head of the signed-in administrator USR-U1. */
    private JSONObject adminPost(String path, Object data) {
        // Signs in as USR-U1 in role 1, the reviewer in firmUnderReview.
        return signedInPost(path, data, "USR-U1", 1);
    }

    /** Posts the JSON data with the head of the signed-in user USR-A1 in the role. */
    private JSONObject postInRole(String path, String data, int role) {
        // The data must be JSON text, signed in as USR-A1 in the given role.
        return signedInPost(path, data, "USR-A1", role);
    }

    /** Posts the data (JSON as text or an object) as the web's administrator USR-U0 (origin 1, a token of role 1). */
    private JSONObject postAsAdministrator(String path, Object data) {
        // Origin 1 with a role-1 token for USR-U0, a user that no test seeds.
        JSONObject head = JSON.parseObject("{\"origin\":\"1\"}").fluentPut("access_token", token("USR-U0", 1));
        // Text data is parsed with parseObject, so here it must be a JSON object, not an array.
        return call(path, head, data instanceof String ? JSON.parseObject((String) data) : data);
    }

    /** Posts the data with an empty head: a call that needs no sign-in. */
    private JSONObject plainPost(String path, Object data) {
        // Parses the text of the answer sent with an empty head.
        return JSON.parseObject(plain(path, data));
    }

    /** The answer's text of a call that needs no sign-in. */
    private String plain(String path, Object data) {
        // An empty head and the given data. The answer is returned as text, because some endpoints
        // answer without the {head, data} form.
        return EstateplatCalls.post(rest, "/estateplat/api" + path, new JSONObject(), data);
    }
}
