/*
 * Drives the running application end to end: the Spring Boot context starts on a random port, and
 * each test seeds rows through JdbcTemplate (and a few Redis keys through RedisUtils), calls an
 * endpoint through TestRestTemplate, then checks the answer and the rows or files left behind.
 * Most calls wrap a body as {head, data}, where head carries a token made by JwtUtils through the
 * EstateplatCalls helpers, and the outcome is read from head.code. Every seeded id starts with
 * QREC-, so deleteData can clear them all before and after every test, and the tests share no rows
 * and may run in any order. The row-building helpers assume that emptied state and are called
 * first in the tests that use them.
 */
package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.MD5;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipInputStream;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.util.encoders.Hex;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The records the program keeps and the ledgers it lists: the housing queries' records, the lawyers' query applications
 * and records, the legal documents, an application's deliveries, reviews, signing states, evaluations and files; the
 * ledgers of the applications of a person, an organization, a bank and the administrator, and their counts; the stored
 * data's encryption and the program's own files. On this test's own users and rows (ids QREC-...).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatRecordsAndLedgersTest {

    /** the private key of application.properties' sm2PublicKey (made for this machine) */
    private static final String SM2_PRIVATE_KEY = "84e9e474efca6829b71805e090438e25af0a344cea47d715a316ebefdaadb25a";
    /**
     * The phone of the company user and of a bank user; it is always stored AES-encrypted with
     * Constants.AES_KEY, so a test that gets it back in plain text through an endpoint shows that
     * the server decrypts it with the same key.
     */
    private static final String PHONE = "13900000622";
    /** the ID numbers of 张三 and 秦白, holders; of 吴启宝, whose application's fee is paid */
    private static final String PERSON_ZJH = "320100199001010022";
    /**
     * Stored in plain text as the lawyer's userZjid; the lawyer's query test needs a user row but
     * asserts only the name, licence and phone.
     */
    private static final String QIN_BAI = "320000199202020202";
    /**
     * Stored in plain text both as the user's userZjid and as the registration holder's qlrzjh in
     * feeStateRows, so the two sides hold the same text.
     */
    private static final String WU_QIBAO = "320100199003070011";

    /**
     * Sends real HTTP requests to the random port; relative paths resolve against the server's
     * root, which is why every path here starts with /estateplat.
     */
    @Autowired
    private TestRestTemplate rest;
    /**
     * Works on the same database the application uses; no test here is marked to roll back, so
     * seeded rows stay until deleteData removes them.
     */
    @Autowired
    private JdbcTemplate jdbc;
    /**
     * Issues the access tokens the server accepts; it is passed to EstateplatCalls, and one test
     * uses it directly with a bare User.
     */
    @Autowired
    private JwtUtils jwtUtils;
    /**
     * Reaches the Redis store that holds face-check results, batch-download lists and the session
     * a file download uses.
     */
    @Autowired
    private RedisUtils redisUtils;
    /**
     * The folder from the upload.path setting: tests write result files into it and look there for
     * the files the server kept.
     */
    @Value("${upload.path}")
    private String uploadPath;

    /**
     * Runs before and after every test: before it, so rows left by an aborted run cannot change a
     * count or break a single-row lookup; after it, so no QREC- row outlives the test.
     */
    @BeforeEach
    @AfterEach
    void deleteData() {
        // A subquery naming every application whose slbh starts with QREC-. The child tables in
        // the loop below are matched by these sqids, so they must be emptied before the second
        // loop deletes the gx_yy_sqxx rows; otherwise the subquery would find nothing left to
        // match.
        String applications = "(select sqid from gx_yy_sqxx where slbh like 'QREC-%')";
        // Removes child rows by their application rather than by their own ids, so a row tied to a
        // QREC- application goes even when its own sqid lacks the prefix.
        for (String table : new String[] {"gx_yy_fjxx", "gx_yy_fjxm", "gx_yy_sqxx_kz", "gx_yy_qlr"}) {
            jdbc.update("delete from " + table + " where sqid in " + applications);
        }
        // The housing upload test sends a run of ../ segments as slbh, and that endpoint stores
        // slbh as the attachment's sqid. Any such row is cleared here, because the prefix match
        // below would not catch it.
        jdbc.update("delete from gx_yy_fjxx where sqid like '../%'");
        // Each entry is a table, then where, then one column, so appending the like clause makes a
        // whole statement. A table listed twice is cleared by each column in turn, because tests
        // key its rows differently, for example gx_yy_sqxx by sqid in some tests and by slbh in
        // others.
        for (String table : new String[] {"gx_yy_user where userGuid", "gx_yy_user_role_rel where userRoleRelId", "gx_yy_organize where orgId",
            "gx_yy_organize_dz where orgId", "gx_yy_org_user_rel where orgId", "gx_yy_belong_role_rel where id", "gx_yy_sqlx_role_rel where id",
            "gx_yy_zd_sqlx where id", "gx_yy_zd_sqlx where dm", "gx_yy_sqxx where sqid", "gx_yy_sqxx where slbh", "gx_yy_sqxx_kz where sqid",
            "gx_yy_qlr where qlrid", "gx_yy_qlr where sqid", "gx_yy_qlr where slbh", "gx_yy_sqxx_hq where slbh", "gx_yy_sqxx_hq where qlrid",
            "gx_yy_sqxx_spxx where slbh", "gx_yy_sqxx_spxx where spid", "gx_yy_sqxx_wlxx where wlid", "gx_yy_sqxx_ghxx where id",
            "gx_yy_sqxx_ghxx where slbh", "gx_yy_sqxx_ghxx_gdxx where id", "gx_yy_sqxx_cfxx where sqid", "gx_yy_sqxx_sw where guid",
            "gx_yy_sqxx_htxx where slbh", "gx_yy_sqxx_ylqh where sqid", "gx_yy_ah_fwtc where slbh", "gx_yy_zsxx where slbh", "gx_yy_cxjl where slbh",
            "gx_yy_flwsxx where bdcdyh", "gx_yy_lsxx where sqid", "gx_yy_cqcxsqxx where xmid", "gx_yy_cqcxsqxx_his where xmid",
            "gx_yy_cqxx_sdqxx_rel where cqid", "gx_yy_fjxx where sqid", "gx_yy_fjxx where fjid", "gx_yy_fjxm where sqid", "gx_yy_djzx where djzxdm",
            "gx_yy_yyxx where yyh", "gx_yy_pj where slbh", "gx_yy_bdc_xm where xmid", "gx_yy_bdc_qlr where qlrid", "gx_yy_fj_yq where yqid",
            "gx_yy_jkgl where xtdm", "gx_yy_rz where czrid", "wct_jy_ddxx where ddbh", "bdc_xm where proid", "bdc_qlr where qlrid", "bdc_sfxx where sfxxid"}) {
            // Built only from the fixed names above; a table with no matching row simply deletes
            // nothing.
            jdbc.update("delete from " + table + " like 'QREC-%'");
        }
        // The face-check result that the signing-state test writes to Redis; it lives outside the
        // database, so it is deleted by its full key.
        redisUtils.del("rlsbjg:QREC-SL1:QREC-Q1");
    }

    /** Posts the data (a JSON text or an object) with the head to the path under /estateplat/api. */
    private JSONObject post(String path, JSONObject head, Object data) {
        // A String body is parsed first (JSON.parse gives an object or an array), so tests can
        // write bodies as JSON text; any other body is handed on as it is. The path gets the
        // /estateplat/api root, and the answer text is parsed as one JSON object.
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, head, data instanceof String ? JSON.parse((String) data) : data));
    }

    /** The head of a signed-in user: the role, the user and the token. */
    private JSONObject signedIn(String user, int role) {
        // Tests add fields to the returned head with fluentPut, for example origin "1" in the
        // lawyer tests, before posting it.
        return EstateplatCalls.signedIn(jwtUtils, user, role);
    }

    /** A head of the token alone. */
    private static JSONObject tokenHead(String token) {
        // Carries no userGuid or role, so the server has only the token to go on. With a null
        // token the head holds a null access_token, which the tests expect to be refused with
        // 28003.
        return new JSONObject().fluentPut("access_token", token);
    }

    /**
     * Only the token text, for calls that carry it in the query string or in a head built by hand.
     */
    private String token(String user, int role) {
        return EstateplatCalls.token(jwtUtils, user, role);
    }

    private static String code(JSONObject answer) {
        // Throws when the answer has no head, so an answer outside the {head, data} shape fails
        // the test at this point.
        return answer.getJSONObject("head").getString("code");
    }

    private static JSONObject data(String json) {
        // Gives an object rather than text, so post sends it without parsing it again.
        return JSON.parseObject(json);
    }

    private String row(String sql) {
        // Expects exactly one row with one column; Spring throws when the query finds none or
        // several, so a missing or doubled row fails the test here. count(*) arrives as text,
        // which is why tests compare it with "0" or "1".
        return jdbc.queryForObject(sql, String.class);
    }

    private static JSONArray rows(JSONObject answer, String key) {
        // Assumes the list sits under data; an answer that carries only an error code makes it
        // throw.
        return answer.getJSONObject("data").getJSONArray(key);
    }

    // ---- the records of the housing queries and of an application's delivery

    /** An application's delivery by post (its receiver's phone encrypted) and the user QREC-U1. */
    private void deliveryRows() {
        // The receiver's phone is stored with EncryptNull and Constants.AES_KEY; the query test
        // expects it back in plain text, so the endpoint decrypts with that key.
        jdbc.update("insert into gx_yy_sqxx_wlxx (wlid, slbh, sqid, lzfsdm, lzfsmc, sjrmc, sjrlxdh, sjrxxdz) values (?, ?, ?, ?, ?, ?, ?, ?)",
                "QREC-W1", "QREC-SL1", "QREC-SQ1", "2", "邮寄", "王五", AESEncrypterUtil.EncryptNull("13900000041", Constants.AES_KEY),
                "南京市示例路1号");
        // A role-2 user whose token signs the query; the delivery row itself names no user.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid) values ('QREC-U1', 2, 'qrec', '李四', 1)");
    }

    @Test
    void anApplicationsDeliveryIsQueriedByItsNumber() {
        deliveryRows();
        // Only slbh is sent; the matching deliveries come back as a list directly under data.
        JSONObject answer = post("/v2/queryModel/queryDdh", signedIn("QREC-U1", 2), "{\"slbh\":\"QREC-SL1\"}");
        assertEquals("0000", code(answer), answer.toJSONString());
        JSONArray records = answer.getJSONArray("data");
        assertEquals(1, records.size(), answer.toJSONString());
        assertEquals("王五", records.getJSONObject(0).getString("sjrmc"));
        // The plain number is the reverse of the EncryptNull applied when the row was seeded.
        assertEquals("13900000041", records.getJSONObject(0).getString("sjrlxdh"));

        // a query without its number finds nothing rather than every record
        assertTrue(post("/v2/queryModel/queryDdh", signedIn("QREC-U1", 2), "{}").getJSONArray("data").isEmpty());
    }

    @Test
    void aHousingQuerysRecordIsKeptAndShown() {
        deliveryRows();
        // The body nests the queried person in cxjsonObject.qlr and the results in xyjsonObject;
        // the person's name kept there is what queryCxjlInfo later returns as bcxrmc.
        JSONObject saved = post("/v2/cxjlQueryModel/saveCxjl", signedIn("QREC-U1", 2), "{\"slbh\":\"QREC-SL5\",\"cxUserGuid\":\"QREC-U1\",\"cxyt\":\"购房\",\"cxjsonObject\":{\"xzqydm\":"
                + "\"320100\",\"qlr\":{\"qlrmc\":\"王五\",\"zjh\":\"QREC-ZJ1\"}},\"xyjsonObject\":[{\"sfcf\":\"是\",\"sfdy\":\"否\"}]}");
        assertEquals("0000", code(saved), saved.toJSONString());

        JSONObject shown = post("/v2/cxjlQueryModel/queryCxjlInfo", signedIn("QREC-U1", 2), "{\"slbh\":\"QREC-SL5\"}");
        assertEquals("0000", code(shown), shown.toJSONString());
        // bcxrmc is not a field of the saved body; the server takes it from the qlrmc inside
        // cxjsonObject.qlr.
        assertEquals("王五", shown.getJSONObject("data").getString("bcxrmc"));
        assertEquals("购房", shown.getJSONObject("data").getString("cxyt"));
        // no record of the number: 0004; no number: 0001
        assertEquals("0004", code(post("/v2/cxjlQueryModel/queryCxjlInfo", signedIn("QREC-U1", 2), "{\"slbh\":\"QREC-SL9\"}")));
        assertEquals("0001", code(post("/v2/cxjlQueryModel/queryCxjlInfo", signedIn("QREC-U1", 2), "{}")));
    }

    /** The user 试验用户 (QREC-U1, role 5) of the organization 试验单位. */
    private void organizationUserRows() {
        // A role-5 user tied to QREC-ORG1; the organization row supplies the unit's name.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, orgId) values ('QREC-U1', 5, 'qrec', '试验用户', 1, 'QREC-ORG1')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName) values ('QREC-ORG1', '试验单位')");
        // A belong-role row whose ids carry the prefix, so deleteData removes it with the rest.
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('QREC-BR2', '601', '601')");
    }

    // a legal document kept (/v2/flwsxx/saveOrUpdateFlwsxx; without its number pjwh 0001), listed a page at a time
    // (selectFlwsxxList; page 0 0004), changed by its id and dropped (dropFlwsxx; without an id 0001)
    @Test
    void aLegalDocumentIsKeptListedChangedAndDropped() {
        organizationUserRows();
        // The first save has no id, so it makes a new row for the bdcdyh. The save without pjwh is
        // refused with 0001 and makes no row, which is why the lookup below still finds exactly
        // one.
        assertEquals("0000", code(post("/v2/flwsxx/saveOrUpdateFlwsxx", signedIn("QREC-U1", 5), "{\"bdcdyh\":\"QREC-DY1\",\"pjwh\":\"(2026)苏01民初1号\"}")));
        assertEquals("0001", code(post("/v2/flwsxx/saveOrUpdateFlwsxx", signedIn("QREC-U1", 5), "{\"bdcdyh\":\"QREC-DY1\"}")));
        // The id is generated by the server; reading it back is the only way to address this row
        // for the update and the drop.
        String id = row("select id from gx_yy_flwsxx where bdcdyh = 'QREC-DY1'");
        // The page of rows sits under data.data; filtering by bdcdyh keeps other tests' documents
        // out of it.
        JSONObject page = post("/v2/flwsxx/selectFlwsxxList", signedIn("QREC-U1", 5), "{\"page\":1,\"size\":10,\"bdcdyh\":\"QREC-DY1\"}").getJSONObject("data");
        assertEquals("(2026)苏01民初1号", page.getJSONArray("data").getJSONObject(0).getString("pjwh"));
        // Page 0 is refused with 0004, so pages are counted from 1.
        assertEquals("0004", code(post("/v2/flwsxx/selectFlwsxxList", signedIn("QREC-U1", 5), "{\"page\":0,\"size\":10}")));

        // Sending the id turns the same endpoint into an update: pjwh changes in place, and the
        // later list's first row shows the new value.
        assertEquals("0000", code(post("/v2/flwsxx/saveOrUpdateFlwsxx", signedIn("QREC-U1", 5), "{\"id\":\"" + id + "\",\"bdcdyh\":\"QREC-DY1\",\"pjwh\":\"(2026)苏01民初2号\"}")));
        assertEquals("(2026)苏01民初2号", post("/v2/flwsxx/selectFlwsxxList", signedIn("QREC-U1", 5), "{\"bdcdyh\":\"QREC-DY1\"}").getJSONObject("data").getJSONArray("data").getJSONObject(0).getString("pjwh"));
        assertEquals("0001", code(post("/v2/flwsxx/dropFlwsxx", signedIn("QREC-U1", 5), "{}")));
        assertEquals("0000", code(post("/v2/flwsxx/dropFlwsxx", signedIn("QREC-U1", 5), "{\"id\":\"" + id + "\"}")));
        // A count of "0" shows that the drop removed the row from the table.
        assertEquals("0", row("select count(*) from gx_yy_flwsxx where bdcdyh = 'QREC-DY1'"));
    }

    // the query records still valid (/v2/cxjlQueryModel/queryCxjlList: one older than wdck.sqyxq hours left out) and
    // their log by the querying user's name (queryCxjlRzList, with the name; a name of no user: none)
    @Test
    void theQueryRecordsAreListedWhileValidAndLoggedByUser() {
        organizationUserRows();
        // Two records of the same user, one made now and one 2000 hours ago; the list's count of
        // one shows the older one lies outside the wdck.sqyxq window in this setup.
        jdbc.update("insert into gx_yy_cxjl (id, slbh, cxUserGuid, createDate, cxyt, slzt) values ('QREC-CX1', 'QREC-SL1', 'QREC-U1', now(), '1', '1'),"
                + " ('QREC-CX2', 'QREC-SL2', 'QREC-U1', now() - interval 2000 hour, '1', '1')");
        JSONObject valid = post("/v2/cxjlQueryModel/queryCxjlList", signedIn("QREC-U1", 5), "{\"page\":1,\"size\":10,\"cxUserGuid\":\"QREC-U1\"}").getJSONObject("data");
        // totalNum and the first row's slbh are joined into one string, so a failed assertion
        // shows both.
        assertEquals("1,QREC-SL1", valid.getString("totalNum") + "," + valid.getJSONArray("cxjlList").getJSONObject(0).getString("slbh"));
        // The log finds both records, old and new, by the user's realName, since kssj reaches back
        // before either of them.
        JSONObject log = post("/v2/cxjlQueryModel/queryCxjlRzList", signedIn("QREC-U1", 5), "{\"page\":1,\"size\":10,\"cxrName\":\"试验用户\",\"kssj\":\"2020-01-01\"}").getJSONObject("data");
        assertEquals("2,试验用户", log.getString("totalNum") + "," + log.getJSONArray("cxjlList").getJSONObject(0).getString("cxrName"));
        // An unknown name gives a count of "0" rather than the whole log.
        assertEquals("0", post("/v2/cxjlQueryModel/queryCxjlRzList", signedIn("QREC-U1", 5), "{\"page\":1,\"size\":10,\"cxrName\":\"无此用户\"}")
                .getJSONObject("data").getString("totalNum"));
    }

    /** A call of another system: a body {"data": "the JSON data as text"}. */
    private JSONObject pushed(String path, String data) {
        // Endpoints for other systems sit under /estateplat outside /api, and this helper calls
        // them with no head or token.
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // The data travels double-encoded: the JSON is put as a string under data, so the server
        // must parse it a second time.
        String body = new JSONObject().fluentPut("data", data).toJSONString();
        return JSON.parseObject(rest.postForObject("/estateplat" + path, new HttpEntity<>(body, headers), String.class));
    }

    /** The person QREC-U1 of the region 320600 and a company's user QREC-U2 (unverified); the person's application with its holder. */
    private void personAndCompanyRows() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, qydm) values ('QREC-U1', 1, 'qrecu1', '试验个人', 1, '320600')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, sfyz, lxDh, orgId) values ('QREC-U2', 2, 'qrecu2', '试验企业员', 0, 'N', '13800000002', 'QREC-ORG1')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgDz, shzt) values ('QREC-ORG1', '试验公司甲', '试验路2号', '0')");
        jdbc.update("insert into gx_yy_organize_dz (orgId, orgNameDz) values ('QREC-ORG1', '试验公司甲')");
        jdbc.update("insert into gx_yy_org_user_rel (userOrgRelId, orgId, userId) values ('QREC-REL1', 'QREC-ORG1', 'QREC-U2')");
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('QREC-BR1', '9072', '2')");
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, sfdy, qlrsfhq, ywrsfhq, qlrsfxyyq, ywrsfxyyq) values ('QREC-LX', '试验转移登记', '1', '1', '1', '0', '0')");
        // slzt 2 and the location zl are what the listing and state tests read back; createUserid
        // ties the application to QREC-U1.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sqdjlx, slzt, zl, bdcdyh, createDate, createUserid, qydm) values ('QREC-SQ1', 'QREC-SL1', 'QREC-LX', 'QREC-LX', 2, '试验路1号', 'QRECDY1', now(), 'QREC-U1', '320600')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrlx, qlrmc, qlrzjh, qlrlxdh) values ('QREC-QLR1', 'QREC-SQ1', 'QREC-SL1', '1', '张试', '110101199001011234', '13800000000')");
        // The signing row links the holder QREC-QLR1 to QREC-U1 through userGuid, with sfrz 0.
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, userGuid, sfrz, createTime, qlrlx) values ('QREC-QLR1', 'QREC-SL1', 'QREC-U1', 0, now(), '1')");
    }

    // the registration's and the tax's review states pushed (/rest/v2/wwsq/shztts) kept as the application's review
    // records with their default names, and read (/v2/applyQueryModel/querySpxx); a push without its time: 2001, nothing
    // kept; a read without the number: 20021
    @Test
    void theReviewStatesPushedAreKept() {
        personAndCompanyRows();
        // wwslbh names the application by its slbh; state 3, sjly, the opinion and the operator's
        // name are sent, and the server fills in spztmc itself.
        assertEquals("0000", code(pushed("/rest/v2/wwsq/shztts", "{\"wwslbh\":\"QREC-SL1\",\"shzt\":\"3\",\"sjly\":\"1\",\"czsj\":\"2026-12-18 10:00:00\",\"shyj\":\"同意\",\"czrmc\":\"王审\"}")));
        // concat joins four columns, so one comparison checks the state, the name filled in for
        // state 3, the opinion and the reviewer's name.
        assertEquals("3 审核通过 同意 王审", row("select concat(spzt, ' ', spztmc, ' ', spxx, ' ', sprymc) from gx_yy_sqxx_spxx where slbh = 'QREC-SL1'"));
        JSONObject kept = post("/v2/applyQueryModel/querySpxx", signedIn("QREC-U1", 1), "{\"slbh\":\"QREC-SL1\",\"sjly\":\"1\"}").getJSONObject("data");
        assertEquals("审核通过", kept.getJSONArray("resultList").getJSONObject(0).getString("spztmc"));
        assertEquals("20021", code(post("/v2/applyQueryModel/querySpxx", signedIn("QREC-U1", 1), "{}")));
        // A push without czsj is refused with 2001, and the count that follows stays at 1, so a
        // refused push writes nothing.
        assertEquals("2001", code(pushed("/rest/v2/wwsq/shztts", "{\"wwslbh\":\"QREC-SL1\",\"shzt\":\"2\",\"sjly\":\"1\"}")));
        assertEquals("1", row("select count(*) from gx_yy_sqxx_spxx where slbh = 'QREC-SL1'"));
    }

    // a user's applications listed (/v2/applyQueryModel/mysqxxforphone, by its state too), read with its location
    // masked (selectApplyList) or not (queryApplyListNotTm), and its state (getSqxxSlzt); no number: 1011, unknown: 2001
    @Test
    void aUsersApplicationsAreListedAndRead() {
        personAndCompanyRows();
        // Lists the signed-in user's own applications under data.rows, paged from 1.
        JSONObject mine = post("/v2/applyQueryModel/mysqxxforphone", signedIn("QREC-U1", 1), "{\"page\":1,\"size\":10}").getJSONObject("data");
        assertEquals("QREC-SL1", mine.getJSONArray("rows").getJSONObject(0).getString("slbh"));
        // Filtering by slzt 5 leaves nothing, because the seeded application is at slzt 2.
        assertEquals(0, post("/v2/applyQueryModel/mysqxxforphone", signedIn("QREC-U1", 1), "{\"page\":1,\"size\":10,\"slzt\":\"5\"}").getJSONObject("data").getJSONArray("rows").size());
        JSONObject masked = post("/v2/applyQueryModel/selectApplyList", signedIn("QREC-U1", 1), "{\"slbh\":\"QREC-SL1\"}").getJSONObject("data").getJSONArray("sqxxModelList").getJSONObject(0);
        // selectApplyList masks the location, so zl comes back null; queryApplyListNotTm below
        // returns the same field in full.
        assertEquals(null, masked.getJSONObject("sqxx").getString("zl"));
        JSONObject plain = post("/v2/applyQueryModel/queryApplyListNotTm", signedIn("QREC-U1", 1), "{\"slbh\":\"QREC-SL1\"}").getJSONObject("data").getJSONArray("sqxxModelList").getJSONObject(0);
        assertEquals("试验路1号", plain.getJSONObject("sqxx").getString("zl"));
        // The state comes back as text, "2", the value seeded in personAndCompanyRows.
        assertEquals("2", post("/v2/applyQueryModel/getSqxxSlzt", signedIn("QREC-U1", 1), "{\"slbh\":\"QREC-SL1\"}").getJSONObject("data").getString("slzt"));
        assertEquals("2001", code(post("/v2/applyQueryModel/getSqxxSlzt", signedIn("QREC-U1", 1), "{\"slbh\":\"QREC-NONE\"}")));
        assertEquals("1011", code(post("/v2/applyQueryModel/getSqxxSlzt", signedIn("QREC-U1", 1), "{}")));
    }

    // a unit's applications listed (/v2/applyQueryModel/queryYhbmryByOrgid, by its id) and paged with their unit's name
    // (queryJsysSqxxByPage); another unit: 200211 and none, no page: 0001
    @Test
    void aUnitsApplicationsAreListed() {
        personAndCompanyRows();
        // Moves the application to the company's unit and user, so the listing by orgId finds it.
        jdbc.update("update gx_yy_sqxx set createOrgId = 'QREC-ORG1', createUserid = 'QREC-U2' where slbh = 'QREC-SL1'");
        JSONObject unit = post("/v2/applyQueryModel/queryYhbmryByOrgid", signedIn("QREC-U2", 2), "{\"orgId\":\"QREC-ORG1\",\"page\":1,\"size\":10}").getJSONObject("data");
        assertEquals("QREC-SL1", unit.getJSONArray("sqxxList").getJSONObject(0).getString("slbh"));
        JSONObject paged = post("/v2/applyQueryModel/queryJsysSqxxByPage", signedIn("QREC-U1", 1), "{\"slbh\":\"QREC-SL1\",\"page\":1,\"size\":10}").getJSONObject("data");
        assertEquals("试验公司甲", paged.getJSONArray("sqxxList").getJSONObject(0).getString("createOrgName"));
        JSONObject other = post("/v2/applyQueryModel/queryYhbmryByOrgid", signedIn("QREC-U2", 2), "{\"orgId\":\"QREC-ORG9\",\"page\":1,\"size\":10}").getJSONObject("data");
        // For another unit the code sits inside data (200211) rather than in head, next to an
        // empty sqxxList.
        assertEquals("200211 0", other.getString("code") + " " + other.getJSONArray("sqxxList").size());
        // Without page and size the paged list is refused with 0001.
        assertEquals("0001", code(post("/v2/applyQueryModel/queryJsysSqxxByPage", signedIn("QREC-U1", 1), "{\"slbh\":\"QREC-SL1\"}")));
    }

    // a housing query's file uploaded (/v2/cxjlQueryModel/uploadZfcxFj, a multipart request that the XSS filter reads:
    // its parts are kept before its body is read) kept in its folder with its record; a name leaving the folder: 0001
    @Test
    void aHousingQuerysFileIsUploaded() throws java.io.IOException {
        personAndCompanyRows();
        // A multipart form. The anonymous ByteArrayResource overrides getFilename because Spring's
        // form writer gives a part a filename only when the resource reports one; without it the
        // part would not arrive as a file.
        org.springframework.util.MultiValueMap<String, Object> form = new org.springframework.util.LinkedMultiValueMap<>();
        form.add("file", new org.springframework.core.io.ByteArrayResource("QREC housing".getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
            @Override
            public String getFilename() {
                return "zf.txt";
            }
        });
        // A multipart body has no JSON head, so the token, user and name go in the query string;
        // slbh is left open and appended on each call.
        String path = "/estateplat/api/v2/cxjlQueryModel/uploadZfcxFj?access_token=" + token("QREC-U1", 2) + "&userGuid=QREC-U1&name=zf.txt&slbh=";
        assertEquals("0000", code(JSON.parseObject(rest.postForObject(path + "QREC-SL3", form, String.class))));
        // filepath holds the folder the server chose; the file inside it keeps the uploaded name.
        String folder = row("select filepath from gx_yy_fjxx where sqid = 'QREC-SL3' and fjmc = 'zf.txt'");
        assertEquals("QREC housing", new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(folder, "zf.txt")), java.nio.charset.StandardCharsets.UTF_8));
        // An slbh made of parent-directory segments is refused with 0001; deleteData clears any
        // attachment row whose sqid starts with ../.
        assertEquals("0001", code(JSON.parseObject(rest.postForObject(path + "../../../../../../../..", form, String.class))));
    }

    // ---- the lawyers' query applications and records, the legal documents

    // a lawyer's query application shown (/v2/lsxx/cxsqxx: the applicant, his licence and phone, the persons asked) and
    // its result downloaded (/cxjgxz): while it is being queried a PDF with the message, once done a zip of the result's
    // files; no application named: 0001
    @Test
    void aLawyersQueryIsShownAndItsResultDownloaded() throws Exception {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('QREC-P', 2, 'qrecperson', '秦白', ?, 1)", QIN_BAI);
        // qlrList is itself JSON text inside the JSON, hence the escaped quotes; the shown
        // application lists the persons parsed from it.
        JSONObject asked = JSON.parseObject("{\"sqid\":\"QREC-LS1\",\"slbh\":\"QREC-SL1\",\"lszh\":\"13201200010000009\",\"lslxdh\":\"13900000099\",\"cxmdst\":\"诉讼\","
                + "\"cxsqList\":[{\"sqid\":\"QREC-LS1\",\"userGuid\":\"QREC-P\",\"sjly\":\"1\",\"qlrList\":\"[{\\\"qlrmc\\\":\\\"赵被查\\\",\\\"qlrzjh\\\":\\\"320102197001019999\\\"}]\"}]}");
        // origin 1 in the head marks the request as sent from the app; the saved application is
        // what cxsqxx then reads by slbh.
        assertEquals("0000", code(post("/v2/lsxx/saveOrUpdateLsxx", signedIn("QREC-P", 2).fluentPut("origin", "1"), asked)));
        JSONObject shown = post("/v2/lsxx/cxsqxx", signedIn("QREC-P", 2).fluentPut("origin", "1"), JSON.parseObject("{\"slbh\":\"QREC-SL1\"}")).getJSONObject("data");
        // sqrmc is the user's realName, sqrzh and sqrlxdh are the saved lszh and lslxdh, and
        // bcxrList holds the persons parsed from qlrList.
        assertEquals("秦白,13201200010000009,13900000099,赵被查", shown.getString("sqrmc") + "," + shown.getString("sqrzh") + "," + shown.getString("sqrlxdh")
                + "," + shown.getJSONArray("bcxrList").getJSONObject(0).getString("qlrmc"));
        assertEquals("0001", code(post("/v2/lsxx/cxsqxx", signedIn("QREC-P", 2).fluentPut("origin", "1"), new JSONObject())));

        // A GET, so the token and the query go in the query string; fjlx cxjg names the result
        // files to fetch.
        String result = "/estateplat/api/v2/lsxx/cxjgxz?access_token=" + token("QREC-P", 2) + "&slbh=QREC-SL1&fjlx=cxjg";
        // With cxzt not yet set, the answer is a PDF that carries a message rather than the result
        // files.
        assertEquals(MediaType.APPLICATION_PDF, rest.getForEntity(result, byte[].class).getHeaders().getContentType());
        // The result file must exist on disk under uploadPath, in the folder that the attachment
        // row names by its relative filepath.
        Files.writeString(Files.createDirectories(Path.of(uploadPath, "QREC-F1")).resolve("qrecjg.pdf"), "qrec result");
        // The gx_yy_sqxx_kz row is the one saveOrUpdateLsxx created; setting cxzt to 1 marks the
        // query done and switches the download to a zip.
        jdbc.update("update gx_yy_sqxx_kz set cxzt = '1' where sqid = 'QREC-LS1'");
        jdbc.update("insert into gx_yy_fjxx (fjid, sqid, fjlx, fjmc, filepath) values ('QREC-FJ1', 'QREC-LS1', 'cxjg', 'qrecjg.pdf', 'QREC-F1')");
        ResponseEntity<byte[]> zip = rest.getForEntity(result, byte[].class);
        try (ZipInputStream files = new ZipInputStream(new ByteArrayInputStream(zip.getBody()))) {
            // The zip holds one entry per cxjg attachment, named by fjmc and holding that file's
            // bytes.
            assertEquals("qrecjg.pdf", files.getNextEntry().getName());
            assertEquals("qrec result", new String(files.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The person 张三 (QREC-U1), an application and a bank with its branch. */
    private void personRows() {
        jdbc.update("insert into gx_yy_user (userGuid, onemapId, realName, lxDh, userZjid, userName, isValid)"
                + " values ('QREC-U1', 'QREC-OM1', '张三', '13900000031', '320102199001011234', '13900000031', 1)");
        // A bare application; the bank and its branch below are linked through parentOrgId.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqdjlx, qydm) values ('QREC-SQ1', 'QREC-SL1', 'QREC-LX', '320100')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName, parentOrgId) values ('QREC-ORG1', '试验银行', null),"
                + " ('QREC-ORG2', '试验银行支行', 'QREC-ORG1')");
    }

    @Test
    void aPropertyRightsAccountsAreSavedThenUpdated() {
        personRows();
        // Both saves carry cqid QREC-CQ1; the second changes shh, and the count below shows it
        // updated the row instead of adding another.
        assertEquals("0000", code(post("/v2/CqxxSdqxxRel/saveOrUpdateCqxxSdqxx", signedIn("QREC-U1", 2), JSON.parseObject("{\"cqid\":\"QREC-CQ1\",\"shh\":\"S1\",\"dhh\":\"D1\",\"qhh\":\"Q1\"}"))));
        assertEquals("0000", code(post("/v2/CqxxSdqxxRel/saveOrUpdateCqxxSdqxx", signedIn("QREC-U1", 2), JSON.parseObject("{\"cqid\":\"QREC-CQ1\",\"shh\":\"S2\",\"dhh\":\"D1\",\"qhh\":\"Q1\"}"))));
        JSONObject saved = post("/v2/CqxxSdqxxRel/selectCqxxSdqxxByCqid", signedIn("QREC-U1", 2), JSON.parseObject("{\"cqid\":\"QREC-CQ1\"}")).getJSONObject("data");
        assertEquals("S2", saved.getString("shh"));
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_cqxx_sdqxx_rel where cqid = 'QREC-CQ1'", Integer.class));
        // Without cqid the save is refused with 0001.
        assertEquals("0001", code(post("/v2/CqxxSdqxxRel/saveOrUpdateCqxxSdqxx", signedIn("QREC-U1", 2), JSON.parseObject("{\"shh\":\"S3\"}"))));
    }

    @Test
    void aTextIsEncryptedBySm2WithTheSetKey() throws Exception {
        personRows();
        // The server encrypts with the sm2PublicKey of its settings and returns the cipher as hex
        // in returnStr.
        String cipher = post("/v2/stockdata/sm2EnCrypt", signedIn("QREC-U1", 2), JSON.parseObject("{\"str\":\"张三\"}")).getJSONObject("data").getString("returnStr");
        // The named SM2 curve; its parameters give the domain that the private key belongs to.
        X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
        // C1C3C2 must match the order the server writes the cipher's parts in; with another order
        // processBlock could not decrypt.
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        // false sets the engine to decrypt; the private key is the fixed hex value read as a
        // base-16 number.
        engine.init(false, new ECPrivateKeyParameters(new BigInteger(SM2_PRIVATE_KEY, 16),
                new ECDomainParameters(curve.getCurve(), curve.getG(), curve.getN())));
        byte[] bytes = Hex.decode(cipher);
        // Getting the input text back shows that the server used the public key paired with
        // SM2_PRIVATE_KEY.
        assertEquals("张三", new String(engine.processBlock(bytes, 0, bytes.length), StandardCharsets.UTF_8));
    }

    @Test
    void aLawyersRecordIsKeptEncryptedListedAndDeleted() {
        personRows();
        // An application kind for the record; the finally block removes it again.
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc) values ('QREC-LSLX', '律师信息备案')");
        // The try ensures the cleanup below runs even when an assertion fails midway.
        try {
            JSONObject record = JSON.parseObject("{\"sqid\":\"QREC-LSSQ1\",\"slbh\":\"QREC-LSSL1\",\"xm\":\"李律师\",\"sfzh\":\"320102198001011111\","
                    + "\"lszh\":\"13201200010000001\",\"lxdh\":\"13900000051\",\"lszzqssj\":\"2020-01-01\",\"lszzjssj\":\"2099-12-31\",\"sqlx\":\"QREC-LSLX\"}");
            JSONObject saved = post("/v2/lsxx/saveOrUpdateLsxxHa", signedIn("QREC-U1", 2), record);
            assertEquals("0000", code(saved), saved.toJSONString());
            // The stored sfzh equals AESEncrypterUtil.Encrypt of the number with
            // Constants.AES_KEY, so the record is kept encrypted, and the same input always gives
            // the same stored text.
            assertEquals(AESEncrypterUtil.Encrypt("320102198001011111", Constants.AES_KEY),
                    jdbc.queryForObject("select sfzh from gx_yy_lsxx where sqid = 'QREC-LSSQ1'", String.class));
            JSONObject listed = post("/v2/lsxx/selectLsbaList", signedIn("QREC-U1", 2), JSON.parseObject("{\"sqid\":\"QREC-LSSQ1\"}"));
            JSONObject row = listed.getJSONObject("data").getJSONArray("data").getJSONObject(0);
            // zzzt is not sent; the server sets it, here to 1, from the licence term given; the
            // term's end date is returned as sent.
            assertEquals("李律师,13201200010000001,1,2099-12-31", row.getString("xm") + "," + row.getString("lszh") + ","
                    + row.getString("zzzt") + "," + row.getString("lszzjssj"));
            // a record without its licence's term: 0001
            record.put("sqid", "QREC-LSSQ2");
            record.remove("lszzjssj");
            assertEquals("0001", code(post("/v2/lsxx/saveOrUpdateLsxxHa", signedIn("QREC-U1", 2), record)));
            // The deletion's answer is not checked; the count below, over every QREC-LS record,
            // shows both the saved record and the refused one are absent.
            post("/v2/lsxx/deleteLsxxHa", signedIn("QREC-U1", 2), JSON.parseObject("{\"sqid\":\"QREC-LSSQ1\"}"));
            assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_lsxx where sqid like 'QREC-LS%'", Integer.class));
        } finally {
            jdbc.update("delete from gx_yy_zd_sqlx where dm = 'QREC-LSLX'");
            jdbc.update("delete from gx_yy_lsxx where sqid like 'QREC-LS%'");
            jdbc.update("delete from gx_yy_sqxx where sqid like 'QREC-LS%'");
            jdbc.update("delete from gx_yy_qlr where sqid like 'QREC-LS%'");
            jdbc.update("delete from gx_yy_sqxx_hq where slbh like 'QREC-LS%'");
        }
    }

    // the lawyers' records listed by page (/v2/lsxx/selectLsbaList with page and size): the size answered is the one asked
    @Test
    void theLawyersRecordsAreListedByPage() {
        personRows();
        // page and size are sent as strings; the answer still echoes size 5 although no record
        // matches sqid QREC-LSSQ9.
        JSONObject listed = post("/v2/lsxx/selectLsbaList", signedIn("QREC-U1", 2), JSON.parseObject("{\"sqid\":\"QREC-LSSQ9\",\"page\":\"2\",\"size\":\"5\"}"));
        assertEquals("0000", code(listed), listed.toJSONString());
        assertEquals(5, listed.getJSONObject("data").getIntValue("size"), listed.toJSONString());
    }

    @Test
    void aLawyersQueryApplicationIsSavedAndListed() {
        personRows();
        JSONObject asked = JSON.parseObject("{\"sqid\":\"QREC-LSSQ3\",\"slbh\":\"QREC-LSSL3\",\"lszh\":\"13201200010000001\",\"lslxdh\":\"13900000051\","
                + "\"cxmdst\":\"诉讼\",\"cxsqList\":[{\"sqid\":\"QREC-LSSQ3\",\"userGuid\":\"QREC-U1\",\"sjly\":\"1\","
                + "\"qlrList\":\"[{\\\"qlrmc\\\":\\\"王五\\\",\\\"qlrzjh\\\":\\\"320102197001011111\\\"}]\"}]}");
        try {
            // sent from the app (the head's origin, the application's source)
            User user = new User();
            user.setUserGuid("QREC-U1");
            // The head is built by hand with the userGuid, origin 1 and the token, and the
            // application becomes data.
            JSONObject request = JSON.parseObject("{\"head\":{\"userGuid\":\"QREC-U1\",\"origin\":\"1\"}}");
            request.getJSONObject("head").put("access_token", jwtUtils.getAccessToken(user, null));
            request.put("data", asked);
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            JSONObject saved = JSON.parseObject(rest.postForObject("/estateplat/api/v2/lsxx/saveOrUpdateLsxx",
                    new HttpEntity<>(request.toJSONString(), headers), String.class));
            assertEquals("0000", code(saved), saved.toJSONString());
            JSONObject listed = post("/v2/lsxx/selectCxsqxxList", signedIn("QREC-U1", 2), JSON.parseObject("{\"slbh\":\"QREC-LSSL3\"}"));
            JSONObject row = listed.getJSONObject("data").getJSONArray("data").getJSONObject(0);
            // cxlsmc is the realName of the user who asked, from personRows; cxmdst is returned as
            // saved.
            assertEquals("QREC-LSSQ3,张三,诉讼", row.getString("sqid") + "," + row.getString("cxlsmc") + "," + row.getString("cxmdst"));
            // a deletion without its application: 0001
            assertEquals("0001", code(post("/v2/lsxx/deleteCxsqxx", signedIn("QREC-U1", 2), new JSONObject())));
        } finally {
            jdbc.update("delete from gx_yy_sqxx where slbh like 'QREC-LS%'");
            jdbc.update("delete from gx_yy_sqxx_kz where sqid like 'QREC-LS%'");
            jdbc.update("delete from gx_yy_qlr where sqid like 'QREC-LS%'");
            jdbc.update("delete from gx_yy_sqxx_hq where slbh like 'QREC-LS%'");
        }
    }

    // a lawyer's query application sent again without its user and state is taken and kept as submitted (slzt 1)
    @Test
    void aLawyersQueryApplicationSentAgainIsKeptSubmitted() {
        personRows();
        String asked = "{\"sqid\":\"QREC-LSSQ4\",\"slbh\":\"QREC-LSSL4\",\"lszh\":\"13201200010000001\",\"lslxdh\":\"13900000051\",\"cxmdst\":\"诉讼\","
                + "\"cxsqList\":[{\"sqid\":\"QREC-LSSQ4\",\"userGuid\":\"QREC-U1\",\"sjly\":\"1\",\"qlrList\":\"[{\\\"qlrmc\\\":\\\"王五\\\",\\\"qlrzjh\\\":\\\"320102197001011111\\\"}]\"}]}";
        assertEquals("0000", code(post("/v2/lsxx/saveOrUpdateLsxx", signedIn("QREC-U1", 2).fluentPut("origin", "1"), asked)));
        // The second send leaves out only the cxsqList entry's userGuid; the server still accepts
        // it, and the application stays at slzt 1.
        JSONObject again = post("/v2/lsxx/saveOrUpdateLsxx", signedIn("QREC-U1", 2).fluentPut("origin", "1"), asked.replace("\"userGuid\":\"QREC-U1\",", ""));
        assertEquals("0000", code(again), again.toJSONString());
        assertEquals("1", row("select slzt from gx_yy_sqxx where sqid = 'QREC-LSSQ4'"));
    }

    // a lawyer's query of two persons under one number listed (/v2/lsxx/selectCxsqxxList): its row names the result
    // files of both persons' applications, each once
    @Test
    void aLawyersQueryOfTwoPersonsIsListedWithTheFilesOfBoth() {
        personRows();
        // Two applications share slbh QREC-LSSL5; only QREC-LSSQ5 has a holder row.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt, createUserid, createDate) values ('QREC-LSSQ5', 'QREC-LSSL5', '90004031', 1, 'QREC-U1', now()),"
                + " ('QREC-LSSQ6', 'QREC-LSSL5', '90004031', 1, 'QREC-U1', now())");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, qlrlx, qlrmc) values ('QREC-LSQ5', 'QREC-LSSQ5', '2', '张三')");
        jdbc.update("insert into gx_yy_fjxx (fjid, sqid, fjlx, fjmc, filepath) values ('QREC-FJ5', 'QREC-LSSQ5', 'cxjg', 'qrec5.pdf', 'QREC-F5'),"
                + " ('QREC-FJ6', 'QREC-LSSQ6', 'cxjg', 'qrec6.pdf', 'QREC-F6')");
        JSONArray listed = rows(post("/v2/lsxx/selectCxsqxxList", signedIn("QREC-U1", 2), JSON.parseObject("{\"slbh\":\"QREC-LSSL5\"}")), "data");
        // A single row comes back under QREC-LSSQ5, and its fjmc joins the cxjg files of both
        // applications with a comma, each once.
        assertEquals("QREC-LSSQ5 qrec5.pdf,qrec6.pdf", listed.getJSONObject(0).getString("sqid") + " " + listed.getJSONObject(0).getString("fjmc"), listed.toJSONString());
    }

    /** The person 王五 (QREC-P), the administrator QREC-AD and the person's application. */
    private void personAndAdministratorRows() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values"
                + " ('QREC-P', 2, 'qrec_p', '王五', '320000199001010031', 1), ('QREC-AD', 1, 'qrec_ad', '管理员', null, 1)");
        // slbhReverse is filled with reverse(slbh); createOrgId QREC-ORG has no organization row.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, slbhReverse, sqlx, sqlxmc, slzt, qlrmc, createUserid, createOrgId, createDate)"
                + " values ('QREC-S1', 'QREC-SL1', reverse('QREC-SL1'), 'QREC-LX', '转移登记', 1, '王五', 'QREC-P', 'QREC-ORG', '2026-03-01 10:00:00')");
    }

    // a legal document's files, uploaded as a form (/v2/flwsxx/uploadFlwsxxFile: through the part's XSS filter, whose kept
    // body leaves an upload's parts readable) and as base64 (/uploadFlwsxxFileNew), are attached to the document's id; a
    // form with a blank user: 0001; a file name leaving the upload folder: 0001, nothing kept
    @Test
    void aLegalDocumentsFilesAreUploadedAsAFormAndAsBase64() {
        personAndAdministratorRows();
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // The same getFilename override as in the housing upload, so the part is sent as a file.
        form.add("file", new ByteArrayResource("qrec form".getBytes(StandardCharsets.UTF_8)) {
            @Override
            public String getFilename() {
                return "qrec-form.txt";
            }
        });
        form.add("id", "QREC-FL1");
        // A blank userGuid is refused with 0001; form.set then replaces the value rather than
        // adding a second one, so the retry carries only QREC-P.
        form.add("userGuid", "");
        String upload = "/estateplat/api/v2/flwsxx/uploadFlwsxxFile?access_token=" + token("QREC-P", 2);
        assertEquals("0001", code(JSON.parseObject(rest.postForObject(upload, form, String.class))));
        form.set("userGuid", "QREC-P");
        assertEquals("0000", code(JSON.parseObject(rest.postForObject(upload, form, String.class))));
        // create_user holds the form's userGuid, and the row's sqid is the document id sent in the
        // form.
        assertEquals("qrec-form.txt", jdbc.queryForObject("select fjmc from gx_yy_fjxx where sqid = 'QREC-FL1' and create_user = 'QREC-P'", String.class));
        // The form upload writes the file straight into uploadPath; delete() returning true both
        // shows the file was there and removes it.
        assertTrue(new File(uploadPath, "qrec-form.txt").delete());

        String person = token("QREC-P", 2);
        // The file is a data URL, and the name is appended on each call, so one prefix serves both
        // the accepted upload and the refused one.
        String base64 = "{\"file\":\"data:text/plain;base64,cXJlYyBuZXc=\",\"id\":\"QREC-FL2\",\"userGuid\":\"QREC-P\",\"name\":";
        assertEquals("0000", code(post("/v2/flwsxx/uploadFlwsxxFileNew", tokenHead(person), JSON.parseObject(base64 + "\"qrec-new.txt\"}"))));
        Map<String, Object> kept = jdbc.queryForMap("select filepath, filemc from gx_yy_fjxx where sqid = 'QREC-FL2'");
        // filemc keeps the name without its extension, while the file on disk keeps the full name.
        assertEquals("qrec-new", kept.get("filemc"));
        // The base64 upload writes into a folder of its own under uploadPath, named by the row's
        // filepath.
        assertTrue(new File(uploadPath + "/" + kept.get("filepath"), "qrec-new.txt").delete());
        // A name climbing out of the folder is refused with 0001, and the count that follows stays
        // at the one row kept before it.
        assertEquals("0001", code(post("/v2/flwsxx/uploadFlwsxxFileNew", tokenHead(person), JSON.parseObject(base64 + "\"../../qrec-out.txt\"}"))));
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_fjxx where sqid = 'QREC-FL2'", Integer.class));
    }

    // a lawyer's query: its files uploaded as base64 (/v2/lsxx/uploadLsxxFile), shown (/showFile; a name it does not hold:
    // 00610) and deleted (/deleteFile: one by its fjid, then the rest by the query's sqid, the rows and the files in their
    // kept folder; the query itself stays; neither given: 0001)
    @Test
    void aLawyersQueryFilesAreUploadedShownAndDeletedAndTheQueryStays() {
        personAndAdministratorRows();
        String person = token("QREC-P", 2);
        // file and names are parallel arrays: each data URL is saved under the name at the same
        // position, and id is the application's sqid.
        assertEquals("0000", code(post("/v2/lsxx/uploadLsxxFile", tokenHead(person), JSON.parseObject("{\"file\":[\"data:text/plain;base64,cXJlYyBsYXd5ZXI=\","
                + "\"data:text/plain;base64,cXJlYyB0d28=\"],\"names\":[\"qrec-ls.txt\",\"qrec-ls2.txt\"],\"id\":\"QREC-S1\",\"userGuid\":\"QREC-P\"}"))));
        // showFile returns the file's text; the name must be one kept for that sqid and user.
        String shown = rest.getForObject("/estateplat/api/v2/lsxx/showFile?access_token=" + person + "&sqid=QREC-S1&userGuid=QREC-P&fileName=qrec-ls.txt", String.class);
        assertTrue(shown.startsWith("qrec lawyer"), shown);
        assertTrue(rest.getForObject("/estateplat/api/v2/lsxx/showFile?access_token=" + person + "&sqid=QREC-S1&userGuid=QREC-P&fileName=qrec-no.txt", String.class)
                .contains("\"00610\""));
        // Files land in uploadPath/userGuid/sqid/name, the layout that deleteFile later empties.
        File file = new File(uploadPath + "/QREC-P/QREC-S1/qrec-ls.txt");
        File other = new File(uploadPath + "/QREC-P/QREC-S1/qrec-ls2.txt");
        assertTrue(file.exists());
        // With neither fjid nor sqid the call is refused with 0001 and removes nothing.
        assertEquals("0001", code(post("/v2/lsxx/deleteFile", tokenHead(person), JSON.parseObject("{}"))));
        String fjid = row("select fjid from gx_yy_fjxx where sqid = 'QREC-S1' and fjmc = 'qrec-ls.txt'");
        // Deleting by fjid removes that one row and its file and leaves the other file in place.
        assertEquals("0000", code(post("/v2/lsxx/deleteFile", tokenHead(person), JSON.parseObject("{\"fjid\":\"" + fjid + "\"}"))));
        assertEquals("qrec-ls2.txt", row("select fjmc from gx_yy_fjxx where sqid = 'QREC-S1'"));
        assertFalse(file.exists());
        assertTrue(other.exists());
        // Deleting by sqid removes the remaining rows and their files from the kept folder.
        assertEquals("0000", code(post("/v2/lsxx/deleteFile", tokenHead(person), JSON.parseObject("{\"sqid\":\"QREC-S1\"}"))));
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_fjxx where sqid = 'QREC-S1'", Integer.class));
        assertFalse(other.exists());
        // The application's own row survives both deletions, with its qlrmc unchanged.
        assertEquals("王五", row("select qlrmc from gx_yy_sqxx where sqid = 'QREC-S1'"));
    }

    // the administrator's remote house-number changes (/v2/applyQueryModel/tz/selectMyYxdsGhsh: the changed numbers of the
    // applications' house numbers); another role: none; the archive ledger (/tz/selectMyBaApply) of a person of no
    // organization: none (its organization, null, is kept in the condition)
    @Test
    void theAdministratorsHouseNumberChangesAndAPersonsArchiveLedger() {
        personAndAdministratorRows();
        jdbc.update("insert into gx_yy_sqxx_ghxx (id, slbh, sqid, gdhh, zl, hzmc) values ('QREC-GH1', 'QREC-SL1', 'QREC-S1', 'QREC-HH1', '示例路1号', '王五')");
        // The history row points at the house-number record through ghxxid and keeps ygdhh; the
        // answer joins it with the record's gdhh and slbh.
        jdbc.update("insert into gx_yy_sqxx_ghxx_gdxx (id, ghxxid, ygdhh, createTime) values ('QREC-GD1', 'QREC-GH1', 'QREC-OLD1', now())");
        JSONObject changes = post("/v2/applyQueryModel/tz/selectMyYxdsGhsh", tokenHead(token("QREC-AD", 1)), JSON.parseObject("{\"slbh\":\"QREC-SL1\"}"));
        JSONArray rows = changes.getJSONObject("data").getJSONArray("gdxxList");
        assertEquals(1, rows.size(), changes.toJSONString());
        assertEquals("QREC-OLD1,QREC-HH1,QREC-SL1", rows.getJSONObject(0).getString("ygdhh") + "," + rows.getJSONObject(0).getString("gdhh")
                + "," + rows.getJSONObject(0).getString("slbh"));
        String person = token("QREC-P", 2);
        // A role-2 user gets an empty data object rather than an error code.
        assertTrue(post("/v2/applyQueryModel/tz/selectMyYxdsGhsh", tokenHead(person), JSON.parseObject("{\"slbh\":\"QREC-SL1\"}")).getJSONObject("data").isEmpty());
        // The person has no organization, and the archive ledger keeps that null orgId in its
        // condition, so it matches nothing.
        assertEquals(0, post("/v2/applyQueryModel/tz/selectMyBaApply", tokenHead(person), JSON.parseObject("{\"slbh\":\"QREC-SL1\"}")).getJSONObject("data").getIntValue("totalNum"));
    }

    // ---- the ledgers of the applications and their counts

    /** A bank with its branch, its user, a person, the administrator and a user of no organization; applications of the bank, the branch and another, their holders, a review and an order. */
    private void ledgerRows() {
        // The branch's parentOrgId points at the bank, which lets the bank's user reach the
        // branch's applications.
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgTyxydm, orgXzqdm, parentOrgId) values"
                + " ('QREC-BANK', '台账试验银行', '91QRECBANK', '320100', null), ('QREC-SUB', '台账试验支行', '91QRECSUB', '320100', 'QREC-BANK')");
        // QREC-NO has role 5 but no orgId, the case the ledgers refuse with 0044.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, orgId, orgName, createDate) values"
                + " ('QREC-BK', 5, 'qrec_bank', '银行员', '320100199001010011', 'QREC-BANK', '台账试验银行', '2026-01-01 09:00:00'),"
                + " ('QREC-P', 2, 'qrec_person', '台账张三', '320100199001010022', null, null, null),"
                + " ('QREC-AD', 1, 'qrec_admin', '管理员', '320100199001010033', null, null, null), ('QREC-NO', 5, 'qrec_none', null, null, null, null, null)");
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc) values ('QREC-L1', 'QREC-LX', '台账试验类型')");
        // Three applications: QREC-001 by the bank's user in the bank, QREC-002 by the person in
        // the branch at slzt 7, and QREC-003 by the person in an organization with no row. sqxxly
        // is 6 for the first two and 1 for the third.
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, slbhReverse, sqlx, sqlxmc, slzt, createOrgId, createUserid, createUser, qlrmc,"
                + " sqxxly, fczh, createDate) values"
                + " ('QREC-001', 'QREC-S1', reverse('QREC-001'), 'QREC-LX', '台账试验类型', 1, 'QREC-BANK', 'QREC-BK', 'qrec_bank', '台账试验银行', 6, 'QREC-FC1', '2026-01-01 10:00:00'),"
                + " ('QREC-002', 'QREC-S2', reverse('QREC-002'), 'QREC-LX', '台账试验类型', 7, 'QREC-SUB', 'QREC-P', 'qrec_person', '台账张三', 6, 'QREC-FC2', '2026-01-02 10:00:00'),"
                + " ('QREC-003', 'QREC-S3', reverse('QREC-003'), 'QREC-LX', '台账试验类型', 1, 'QREC-OTHER', 'QREC-P', 'qrec_person', '台账李四', 1, 'QREC-FC3', '2026-01-03 10:00:00')");
        // QREC-002 names the bank as holder by its orgTyxydm; QREC-003 names the person by his ID
        // number, stored encrypted.
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values"
                + " ('QREC-Q1', 'QREC-S2', 'QREC-002', '台账试验银行', '91QRECBANK', 'qlr'), ('QREC-Q2', 'QREC-S3', 'QREC-003', '台账张三', ?, 'qlr')",
                AESEncrypterUtil.EncryptNull("320100199001010022", Constants.AES_KEY));
        jdbc.update("insert into gx_yy_sqxx_spxx (spid, slbh, sqid, spzt, spxx, sprymc, spsj) values"
                + " ('QREC-SP1', 'QREC-001', 'QREC-S1', '3', '台账重复申请', '审核员', '2026-01-05 10:00:00')");
        jdbc.update("insert into wct_jy_ddxx (ddbh, dsfddbh, jfzt, ddje, ddsj, jfrmc, jfrdm, slbh) values"
                + " ('QREC-DD1', 'QREC-DSF1', '1', 100.50, '2026-01-06 10:00:00', '台账张三', 'QREC-P', 'QREC-002')");
    }

    @Test
    void aBanksLedgersListItsOrganizationsApplicationsAndThoseNamingItAmongTheHolders() {
        ledgerRows();
        String bank = token("QREC-BK", 5);
        // selectMyYs lists the applications of the user's own organization: only QREC-001, so
        // totalNum is 1.
        JSONObject ys = post("/v2/applyQueryModel/tz/selectMyYs", tokenHead(bank), JSON.parseObject("{}"));
        assertEquals("QREC-001", rows(ys, "sqxxList").getJSONObject(0).getString("slbh"), ys.toJSONString());
        assertEquals(1, ys.getJSONObject("data").getIntValue("totalNum"));
        // slzt 7 matches only QREC-002, which belongs to the branch, so the own-organization list
        // comes back empty.
        assertEquals(0, post("/v2/applyQueryModel/tz/selectMyYs", tokenHead(bank), JSON.parseObject("{\"slzt\":\"7\"}")).getJSONObject("data").getIntValue("totalNum"));
        // selectMyHy lists the applications that name the bank among their holders through its
        // orgTyxydm, which here is QREC-002.
        JSONObject hy = post("/v2/applyQueryModel/tz/selectMyHy", tokenHead(bank), JSON.parseObject("{}"));
        assertEquals("QREC-002", rows(hy, "sqxxList").getJSONObject(0).getString("slbh"), hy.toJSONString());
        // an organization not below the user's: 0035 (also for the applications' lists by organization, which list those of
        // one below it); a user of no organization: 0044; no token: 28003
        assertEquals("0035", code(post("/v2/applyQueryModel/tz/selectMyYs", tokenHead(bank), JSON.parseObject("{\"orgId\":\"QREC-OTHER\"}"))));
        // A branch below the user's organization is accepted, and its application is listed.
        JSONObject sub = post("/v2/applyQueryModel/selectSqlxSqxxList", tokenHead(bank), JSON.parseObject("{\"orgId\":\"QREC-SUB\"}"));
        assertEquals("QREC-002", rows(sub, "sqxxList").getJSONObject(0).getString("slbh"), sub.toJSONString());
        for (String list : new String[]{"selectSqlxSqxxList", "queryBankApplyList"}) {
            assertEquals("0035", code(post("/v2/applyQueryModel/" + list, tokenHead(bank), JSON.parseObject("{\"orgId\":\"QREC-OTHER\"}"))), list);
        }
        // The role-5 user without an organization is refused with 0044 before any list is read.
        assertEquals("0044", code(post("/v2/applyQueryModel/tz/selectMyYs", tokenHead(token("QREC-NO", 5)), JSON.parseObject("{}"))));
        // A null token is refused with 28003.
        assertEquals("28003", code(post("/v2/applyQueryModel/tz/selectMyHy", tokenHead(null), JSON.parseObject("{}"))));
    }

    @Test
    void aPersonsAndTheAdministratorsLedgers() {
        ledgerRows();
        String person = token("QREC-P", 2);
        // 我的送达: the applications naming the person among their holders (the number as kept, encrypted)
        JSONObject tj = post("/v2/applyQueryModel/tz/selectMyTj", tokenHead(person), JSON.parseObject("{}"));
        assertEquals("QREC-003", rows(tj, "sqxxList").getJSONObject(0).getString("slbh"), tj.toJSONString());
        // 退回修改: the person's own, by state (none given: all of them), the type's name added
        JSONObject thxg = post("/v2/applyQueryModel/thxg/selectSqxxList", tokenHead(person), JSON.parseObject("{\"slzt\":\"7\",\"sqlx\":\"QREC-LX\"}"));
        assertEquals("QREC-002", rows(thxg, "sqxxList").getJSONObject(0).getString("slbh"), thxg.toJSONString());
        assertEquals("台账试验类型", rows(thxg, "sqxxList").getJSONObject(0).getString("sqlxmc"));
        // Empty strings count as no filter, so both of the person's applications, 002 and 003, are
        // counted.
        assertEquals(2, post("/v2/applyQueryModel/thxg/selectSqxxList", tokenHead(person), JSON.parseObject("{\"slzt\":\"\",\"sqlx\":\"\"}")).getJSONObject("data").getIntValue("totalNum"));
        // the applications made outside (sqxxly 6)
        assertEquals(1, post("/v2/applyQueryModel/tz/wwsqxx", tokenHead(person), JSON.parseObject("{\"slbh\":\"QREC-002\"}")).getJSONObject("data").getIntValue("totalNum"));
        assertEquals(0, post("/v2/applyQueryModel/tz/wwsqxx", tokenHead(person), JSON.parseObject("{\"slbh\":\"QREC-003\"}")).getJSONObject("data").getIntValue("totalNum"));
        // 档案查询: the administrator's are all, a bank's its organization's
        String admin = token("QREC-AD", 1);
        // The administrator finds QREC-003 even though it belongs to an organization that has no
        // row.
        assertEquals("QREC-003", rows(post("/v2/applyQueryModel/tz/selectMyBaApply", tokenHead(admin), JSON.parseObject("{\"slbh\":\"QREC-003\"}")), "sqxxList").getJSONObject(0).getString("slbh"));
        // The bank's user is limited to its organization, so QREC-003 gives a count of 0.
        assertEquals(0, post("/v2/applyQueryModel/tz/selectMyBaApply", tokenHead(token("QREC-BK", 5)), JSON.parseObject("{\"slbh\":\"QREC-003\"}")).getJSONObject("data").getIntValue("totalNum"));
        // the applications awaiting the person (待我审核: naming the person among their holders), not yet verified (sfrz 1)
        jdbc.update("update gx_yy_sqxx set sfrz = '1' where sqid = 'QREC-S3'");
        JSONObject sh = post("/v2/applyModel/selectMyShSqxxList", tokenHead(person), JSON.parseObject("{\"page\":1,\"size\":10}"));
        assertEquals("QREC-003", rows(sh, "sqxxList").getJSONObject(0).getString("slbh"), sh.toJSONString());
        // an application's coordinates by its number; none without one
        jdbc.update("insert into gx_yy_sqxx_ylqh (slbh, sqid, djh, createTime) values ('QREC-003', 'QREC-S3', 'QREC-DJH', now())");
        // The coordinates row is found by slbh; djh is returned as stored.
        assertEquals("QREC-DJH", rows(post("/v2/applyQueryModel/querySqxxYlqhList", tokenHead(person), JSON.parseObject("{\"slbh\":\"QREC-003\"}")), "sqxxList").getJSONObject(0).getString("djh"));
        // An empty body gives totalNum 0 rather than every row.
        assertEquals(0, post("/v2/applyQueryModel/querySqxxYlqhList", tokenHead(person), JSON.parseObject("{}")).getJSONObject("data").getIntValue("totalNum"));
        // 过户进度跟踪: the registration projects by their number, with their new holders
        jdbc.update("insert into gx_yy_bdc_xm (xmid, slbh, zl, slsj) values ('QREC-XM1', 'QREC-NW1', '示例路9号', '2026-01-07 10:00:00')");
        // The new holder is tied to the project through xmid; the list returns the holder's name
        // as xkhmc.
        jdbc.update("insert into gx_yy_bdc_qlr (qlrid, xmid, qlrmc, qlrlb) values ('QREC-BQ1', 'QREC-XM1', '台账新户', '1')");
        JSONObject ghxx = post("/v2/applyModel/queryGhxxList", tokenHead(admin), JSON.parseObject("{\"slbh\":\"QREC-NW1\",\"page\":1,\"size\":10}"));
        assertEquals("台账新户", ghxx.getJSONObject("data").getJSONArray("ghxx").getJSONObject(0).getString("xkhmc"), ghxx.toJSONString());
        // /api/v3: with no rules set, the request's filters alone; a list whose page resource has no rule: 9999
        JSONObject v3 = post("/applyQueryTz/v3/selectMyApply", tokenHead(person), JSON.parseObject("{\"fczh\":\"QREC-FC2\",\"page\":1,\"size\":10}"));
        assertEquals("QREC-S2", v3.getJSONObject("data").getJSONArray("rows").getJSONObject(0).getString("sqid"), v3.toJSONString());
        // A list whose page resource has no rule is refused with 9999.
        assertEquals("9999", code(post("/applyQueryTz/v3/selectHaseSwApply", tokenHead(person), JSON.parseObject("{}"))));
    }

    // /api/v3 my applications, one number a page: the second page holds the older number's application, the count all
    @Test
    void aLaterPageOfMyApplicationsHoldsItsOwnNumbersApplications() {
        ledgerRows();
        // Both applications get the same ywrmc, so the filter leaves exactly two of them.
        jdbc.update("update gx_yy_sqxx set ywrmc = '台账翻页' where sqid in ('QREC-S2', 'QREC-S3')");
        // With size 1 each application fills its own page: page 1 holds the newer QREC-003 and
        // page 2 QREC-S2, while totalNum still counts both.
        JSONObject second = post("/applyQueryTz/v3/selectMyApply", tokenHead(token("QREC-P", 2)), JSON.parseObject("{\"ywrmc\":\"台账翻页\",\"page\":2,\"size\":1}"));
        assertEquals("QREC-S2", rows(second, "rows").getJSONObject(0).getString("sqid"), second.toJSONString());
        assertEquals(2, second.getJSONObject("data").getIntValue("totalNum"));
    }

    @Test
    void theReviewListsOfTheAdministratorAndTheirRules() {
        ledgerRows();
        String admin = token("QREC-AD", 1);
        // The administrator's list of QREC-002; createOrgName is the branch's name, taken from
        // gx_yy_organize.
        JSONObject review = post("/v2/applyQueryModel/review", tokenHead(admin), JSON.parseObject("{\"slbh\":\"QREC-002\",\"page\":1,\"size\":10}"));
        JSONObject row = rows(review, "sqxxList").getJSONObject(0);
        assertEquals("台账试验支行", row.getString("createOrgName"), review.toJSONString());
        // rwjzsj is not seeded; the server computes it for the row.
        assertNotNull(row.getString("rwjzsj"));
        // A person is refused with 2333.
        assertEquals("2333", code(post("/v2/applyQueryModel/review", tokenHead(token("QREC-P", 2)), JSON.parseObject("{}"))));
        assertEquals("QREC-002", rows(post("/v2/applyQueryModel/review2", tokenHead(admin), JSON.parseObject("{\"slbh\":\"QREC-002\",\"slzt\":\"7\"}")), "sqxxList").getJSONObject(0).getString("slbh"));
        assertEquals(1, post("/v2/applyQueryModel/reviewAll", tokenHead(admin), JSON.parseObject("{\"slbh\":\"QREC-003\",\"page\":1,\"size\":10}")).getJSONObject("data").getIntValue("totalNum"));
        // reviewAll without page and size is refused with 0001.
        assertEquals("0001", code(post("/v2/applyQueryModel/reviewAll", tokenHead(admin), JSON.parseObject("{\"slbh\":\"QREC-003\"}"))));
        assertEquals("QREC-002", rows(post("/v2/applyQueryModel/queryJsysSqxx", tokenHead(admin), JSON.parseObject("{\"qlrmc\":\"台账张三\",\"sqlx\":\"QREC-LX\"}")), "sqxxList").getJSONObject(0).getString("slbh"));
        // queryJsysSqxx needs sqlx as well as qlrmc and is refused with 0001 without it.
        assertEquals("0001", code(post("/v2/applyQueryModel/queryJsysSqxx", tokenHead(admin), JSON.parseObject("{\"qlrmc\":\"台账张三\"}"))));
        // a bank's: those naming it or an organization below it among their holders
        JSONObject bank = post("/v2/applyQueryModel/queryBankApplication", tokenHead(token("QREC-BK", 5)), JSON.parseObject("{\"orgId\":\"QREC-BANK\",\"page\":1,\"size\":10}"));
        assertEquals("QREC-002", rows(bank, "sqxxList").getJSONObject(0).getString("slbh"), bank.toJSONString());
        JSONObject own = post("/v2/applyQueryModel/selectSqlxSqxxList", tokenHead(admin), JSON.parseObject("{\"slbh\":\"QREC-001\",\"isGq\":\"1\"}"));
        // isGq comes back as "1", the value asked for.
        assertEquals("1", rows(own, "sqxxList").getJSONObject(0).getString("isGq"), own.toJSONString());
    }

    /** A company and its user 张三 (QREC-U1, an agency's role). */
    private void companyUserRows() {
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgTyxydm) values ('QREC-ORG1', 'QREC试验公司', '91320100QREC0001X')");
        // The phone is stored AES-encrypted and the password as MD5.sign of a fixed text. The row
        // sets no role; gx_yy_user_role_rel below links the user to role 3.
        jdbc.update("insert into gx_yy_user (userGuid, lxDh, userPwd, userName, realName, userZjid, isValid, isCalogin, orgId, createDate)"
                + " values ('QREC-U1', ?, ?, 'qrec', '张三', '320102199001016222', 1, '1', 'QREC-ORG1', now())",
                AESEncrypterUtil.Encrypt(PHONE, Constants.AES_KEY), MD5.sign("Passw0rd!", null, "UTF-8"));
        jdbc.update("insert into gx_yy_user_role_rel (userRoleRelId, userId, roleId) values ('QREC-R1', 'QREC-U1', '3')");
    }

    @Test
    void theLedgerOfJointApplicationsListsThoseNamingTheUserAsHolder() {
        companyUserRows();
        // Three applications; QREC-T001 was made a day before the others.
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, sqlx, slzt, createDate) values ('QREC-T001', 'QREC-S1', 'QREC-LX', 1,"
                + " now() - interval 1 day), ('QREC-T002', 'QREC-S2', 'QREC-LX', 1, now()), ('QREC-T003', 'QREC-S3', 'QREC-LX', 1, now())");
        // Two holders carry the user's plain ID number in qlrzjh, and the third carries another
        // number.
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, qlrzjh) values ('QREC-Q1', 'QREC-S1', '320102199001016222'),"
                + " ('QREC-Q2', 'QREC-S2', '320102199001016222'), ('QREC-Q3', 'QREC-S3', '320102199001019999')");
        JSONObject mine = post("/v2/applyQueryModel/tz/selectMyHy", tokenHead(token("QREC-U1", 2)), JSON.parseObject("{}"));
        // Two of the three match, and the newest, QREC-T002, comes first.
        assertEquals(2, mine.getJSONObject("data").getIntValue("totalNum"), mine.toJSONString());
        assertEquals("QREC-T002", mine.getJSONObject("data").getJSONArray("sqxxList").getJSONObject(0).getString("slbh"));
        // a user with no name or id number on record: 1010
        assertEquals("1010", code(post("/v2/applyQueryModel/tz/selectMyHy", tokenHead(token("QREC-NONE", 2)), JSON.parseObject("{}"))));
    }

    @Test
    void theFinancialInstitutionsRecordsAreTheBankAdministratorsOfTheOrganizationNamed() {
        companyUserRows();
        // Two users share the orgName: QREC-B1 at role 5 with an encrypted phone, QREC-B2 at role
        // 3 with none.
        jdbc.update("insert into gx_yy_user (userGuid, role, lxDh, userName, orgName, createDate) values"
                + " ('QREC-B1', 5, ?, 'qrecbank', 'QREC试验银行', '2026-01-02 10:00:00'), ('QREC-B2', 3, null, 'qrecfirm', 'QREC试验银行', now())",
                AESEncrypterUtil.Encrypt(PHONE, Constants.AES_KEY));
        String token = token("QREC-U1", 1);
        JSONObject data = post("/v2/applyQueryModel/tz/queryFinancialInstitutionRecord", tokenHead(token), JSON.parseObject("{\"orgName\":\"QREC试验银行\"}"))
                .getJSONObject("data");
        // Only the role-5 user is counted, so totalNum is 1.
        assertEquals(1, data.getIntValue("totalNum"), data.toJSONString());
        JSONObject record = data.getJSONArray("orgList").getJSONObject(0);
        assertEquals("qrecbank", record.getString("userName"));
        // lxDh comes back decrypted to the plain number.
        assertEquals(PHONE, record.getString("lxDh"));
        // createDate is returned as the day alone, with no time.
        assertEquals("2026-01-02", record.getString("createDate"));
        // another name: none
        assertEquals(0, post("/v2/applyQueryModel/tz/queryFinancialInstitutionRecord", tokenHead(token), JSON.parseObject("{\"orgName\":\"QREC无此银行\"}"))
                .getJSONObject("data").getIntValue("totalNum"));
    }

    /** The person QREC-U1 with an application of a unit and another person's; a bank's user QREC-U5; the kind QREC-LX. */
    private void unitApplicationRows() {
        // QREC-SQ1 is the user's application on QREC-DY1 at slzt 16, with ybdcqzh QREC-YCQ1.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, bdcdyh, bdcdybh, slzt, sfdy, dyzmh, createDate, createUser, createUserid,"
                + " ybdcqzh, sqlxmc, editDate) values ('QREC-SQ1', 'QREC-SL1', 'QREC-LX', 'QREC-DY1', 'QREC-DYB1', 16, '1', 'QREC-ZM1', now(), 'qrecuser',"
                + " 'QREC-U1', 'QREC-YCQ1', 'QREC类型', now())");
        // QREC-SQ3 is on QREC-DY3 at slzt 1 and belongs to a user who has no row.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, bdcdyh, slzt, createDate, createUserid, ywxtslbh) values ('QREC-SQ3', 'QREC-SL3',"
                + " 'QREC-LX', 'QREC-DY3', 1, now(), 'QREC-U3', 'QREC-YW3')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid) values ('QREC-U1', 2, 'qrecuser', 'QREC用户', 1, 'QRECZJ')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, orgId) values ('QREC-U5', 5, 'qrecbank', 'QREC银行员', 1, 'QREC-ORG1')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName) values ('QREC-ORG1', 'QREC银行')");
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc) values ('QREC-LX', 'QREC类型')");
    }

    @Test
    void theStatesOfAUnitsApplicationsAreGivenToOtherSystems() {
        unitApplicationRows();
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // The data is a JSON string holding bdcdyh and is sent without a head.
        JSONObject answer = JSON.parseObject(rest.postForObject("/estateplat/rest/v2/wwsq/getHlwSlzt",
                new HttpEntity<>("{\"data\":\"{\\\"bdcdyh\\\":\\\"QREC-DY1\\\"}\"}", headers), String.class));
        assertEquals("0000", code(answer), answer.toJSONString());
        // The state is returned as stored, 16, next to its slbh.
        assertEquals("QREC-SL1:16", answer.getJSONArray("data").getJSONObject(0).getString("slbh") + ":"
                + answer.getJSONArray("data").getJSONObject(0).getString("slzt"));
        // Without bdcdyh the request is refused with 0001.
        assertEquals("0001", code(JSON.parseObject(rest.postForObject("/estateplat/rest/v2/wwsq/getHlwSlzt",
                new HttpEntity<>("{\"data\":\"{}\"}", headers), String.class))));

        // the bank's look-up of a unit's applications in the states that bar another
        JSONArray applications = post("/v2/applyQueryModel/queryYbSqxx", signedIn("QREC-U1", 2), "{\"bdcdyh\":\"QREC-DY1\"}").getJSONObject("data").getJSONArray("data");
        assertEquals("QREC-SQ1", applications.getJSONObject(0).getString("sqid"));
        assertTrue(post("/v2/applyQueryModel/queryYbSqxx", signedIn("QREC-U1", 2), "{\"bdcdyh\":\"QREC-DY3\"}").getJSONObject("data").getJSONArray("data").isEmpty());
        assertEquals("0001", code(post("/v2/applyQueryModel/queryYbSqxx", signedIn("QREC-U1", 2), "{}")));
    }

    @Test
    void aUsersApplicationsOfOtherPlacesCertificatesAreListed() {
        unitApplicationRows();
        // The list is checked after the application's sqlx is set to this kind code.
        jdbc.update("update gx_yy_sqxx set sqlx = '20004028' where sqid = 'QREC-SQ1'");
        // userGuid in the body selects the applications, and they come back as a list directly
        // under data.
        JSONArray rows = post("/v2/applyQueryModel/queryYbdcqzhGgzfxx", signedIn("QREC-U1", 2), "{\"userGuid\":\"QREC-U1\"}").getJSONArray("data");
        assertEquals(1, rows.size(), rows.toJSONString());
        // ybdcqzh is returned under the name bdcqzh.
        assertEquals("QREC-YCQ1", rows.getJSONObject(0).getString("bdcqzh"));
        // Without userGuid the request is refused with 0004.
        assertEquals("0004", code(post("/v2/applyQueryModel/queryYbdcqzhGgzfxx", signedIn("QREC-U1", 2), "{}")));
    }

    @Test
    void theChecksAreCountedByCheckerAndByDepartment() {
        unitApplicationRows();
        // Every QREC application moves to QREC-ORG1, so the count by department names that
        // organization.
        jdbc.update("update gx_yy_sqxx set createOrgId = 'QREC-ORG1' where slbh like 'QREC-%'");
        // Two approvals by QREC-U7, one on each application, both at state 3.
        jdbc.update("insert into gx_yy_sqxx_spxx (spid, slbh, sqid, spzt, spry, sprymc) values ('QREC-SP1', 'QREC-SL1', 'QREC-SQ1', '3', 'QREC-U7',"
                + " 'QREC审核员'), ('QREC-SP3', 'QREC-SL3', 'QREC-SQ3', '3', 'QREC-U7', 'QREC审核员')");
        // spryjh true groups the approvals by reviewer: one row for QREC-U7, and totalTj is 2, one
        // for each approval.
        JSONObject byChecker = post("/v2/applyQueryModel/reviewDelNew", signedIn("QREC-U1", 2), "{\"spryjh\":\"true\",\"sprid\":\"QREC-U7\"}").getJSONObject("data");
        assertEquals("QREC-U7:2", byChecker.getJSONArray("mainList").getJSONObject(0).getString("SPRID") + ":" + byChecker.getString("totalTj"));
        // bmjh and bmbjzh true group by department; the name comes from the applications'
        // createOrgId.
        JSONObject byDepartment = post("/v2/applyQueryModel/reviewDelNew", signedIn("QREC-U1", 2), "{\"bmjh\":\"true\",\"bmbjzh\":\"true\",\"sprid\":\"QREC-U7\"}")
                .getJSONObject("data");
        assertEquals("QREC银行", byDepartment.getJSONArray("list").getJSONObject(0).getString("CREATE_ORG_NAME"), byDepartment.toJSONString());
        // With no grouping flags the request is refused with 0001.
        assertEquals("0001", code(post("/v2/applyQueryModel/reviewDelNew", signedIn("QREC-U1", 2), "{}")));
    }

    /** A bank's user QREC-U5 and the person 张三 (QREC-U2); an application of two kinds, its holder's ID encrypted. */
    private void transferRows() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid, orgId) values ('QREC-U5', 5, 'qrecbank', '试验银行员', 1, '320100199001010011', 'QREC-ORG1')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid) values ('QREC-U2', 2, 'qrecgr', '张三', 1, ?)", PERSON_ZJH);
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgTyxydm) values ('QREC-ORG1', '试验银行', '91320100QREC0001X')");
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc) values ('QREC-LX', '试验类型')");
        // Two applications under one slbh, of two kinds; only the first has a holder.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sqlxmc, slzt, createOrgId, shOrgId, createDate, bdcdyh, qydm) values "
                + "('QREC-SQ1', 'QREC-SL1', 'QREC-LX', '试验类型', 0, 'QREC-ORG1', 'QREC-ORG1', now(), 'QREC-DY1', 'QREC-QY'), "
                + "('QREC-SQ2', 'QREC-SL1', 'QREC-LX2', '试验类型二', 1, 'QREC-ORG1', null, now(), 'QREC-DY2', 'QREC-QY')");
        // The holder's ID number is stored with EncryptNull, as in the other holder rows.
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('QREC-Q1', 'QREC-SQ1', 'QREC-SL1', '张三', ?, '1')",
                AESEncrypterUtil.EncryptNull(PERSON_ZJH, Constants.AES_KEY));
    }

    // the utility transfers of a number (/v2/applyQueryModel/querySqxxGhxx) and its holders' house counts (/v2/queryModel/getAhFwtc,
    // of the kind of holder asked for)
    @Test
    void theTransfersAndHouseCountsOfANumberAreRead() {
        transferRows();
        jdbc.update("insert into gx_yy_sqxx_ghxx (id, slbh, sqid, dgh, hzmc) values ('QREC-GH1', 'QREC-SL1', 'QREC-SQ1', '1', '王五')");
        // Two house-count rows of one slbh, one for each qlrlx.
        jdbc.update("insert into gx_yy_ah_fwtc (id, slbh, qlrid, qlrlx, fwtc) values ('QREC-T1', 'QREC-SL1', 'QREC-Q1', '1', '2'), ('QREC-T2', 'QREC-SL1', 'QREC-Q2', '2', '1')");
        JSONArray ghxx = post("/v2/applyQueryModel/querySqxxGhxx", signedIn("QREC-U5", 5), "{\"slbh\":\"QREC-SL1\"}").getJSONArray("data");
        assertEquals("QREC-GH1,1,王五", ghxx.getJSONObject(0).getString("id") + "," + ghxx.getJSONObject(0).getString("dgh") + "," + ghxx.getJSONObject(0).getString("hzmc"));
        // qlrlx 1 keeps only the first house-count row, QREC-Q1 with fwtc 2.
        JSONArray fwtc = post("/v2/queryModel/getAhFwtc", signedIn("QREC-U5", 5), "{\"slbh\":\"QREC-SL1\",\"qlrlx\":\"1\"}").getJSONArray("data");
        assertEquals(1, fwtc.size());
        assertEquals("QREC-Q1,2", fwtc.getJSONObject(0).getString("qlrid") + "," + fwtc.getJSONObject(0).getString("fwtc"));
    }

    /** The person 赵九 (QREC-P), the administrator QREC-A and a bank's role without organization (QREC-K); the person's applications in five states. */
    private void applicantRows() {
        // Relates roleId 9039 to belongRole 5; QREC-K holds that role but has no organization.
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('QREC-B5', '9039', '5')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid) values ('QREC-P', 2, 'qrec_p', '赵九', '320000199001019999'),"
                + " ('QREC-A', 1, 'qrec_a', '管理员九', null), ('QREC-K', 9039, 'qrec_k', null, null)");
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, sfcqzhyz) values ('QREC-LX', '试验类型', '1')");
        // Five applications of QREC-P at slzt 16, 0, 8, 3 and 1. The last has createUser qrec_a,
        // so a count by creator's name gives qrec_p four and qrec_a one.
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, sqlx, slzt, swzt, qlrmc, fczh, bdcdyh, createUserid, createUser, createDate) values"
                + " ('QREC-016', 'QREC-S16', 'QREC-LX', 16, null, null, null, null, 'QREC-P', 'qrec_p', now()),"
                + " ('QREC-000', 'QREC-S0', 'QREC-LX', 0, null, null, null, null, 'QREC-P', 'qrec_p', now()),"
                + " ('QREC-008', 'QREC-S8', 'QREC-LX', 8, null, '赵九', null, null, 'QREC-P', 'qrec_p', now()),"
                + " ('QREC-003', 'QREC-S3', 'QREC-LX', 3, null, null, 'QREC-CQ1', 'QRECDYH001', 'QREC-P', 'qrec_p', now()),"
                + " ('QREC-P01', 'QREC-SP', 'QREC-LX', 1, '1', null, null, null, 'QREC-P', 'qrec_a', now())");
    }

    @Test
    void theApplicationsAreListedForTheAdministratorAndTheBanksWithTheirCountsAndSeizures() {
        applicantRows();
        // Both bank lists, asked by the administrator for slbh QREC-008, return that application's
        // sqid.
        for (String list : new String[]{"queryBankApplyList", "queryBankDyApplyList"}) {
            JSONObject answer = post("/v2/applyQueryModel/" + list, signedIn("QREC-A", 1), "{\"slbh\":\"QREC-008\"}");
            assertEquals("QREC-S8", answer.getJSONObject("data").getJSONArray("sqxxList").getJSONObject(0).getString("sqid"), list);
        }
        // a person is no bank, a bank without its organisation is refused
        assertEquals("2333", code(post("/v2/applyQueryModel/queryBankApplyList", signedIn("QREC-P", 2), "{}")));
        // The role that belongs to 5 but has no organization is refused with 0035.
        assertEquals("0035", code(post("/v2/applyQueryModel/queryBankDyApplyList", signedIn("QREC-K", 9039), "{}")));
        // the applicants' counts: each applicant's applications of the type
        JSONObject counts = post("/v2/applyQueryModel/queryTjtjxxByPage", signedIn("QREC-A", 1), "{\"page\":1,\"size\":10,\"sqlx\":\"QREC-LX\"}").getJSONObject("data");
        assertEquals(2, counts.getIntValue("totalNum"));
        assertEquals("qrec_p", counts.getJSONArray("sqxxList").getJSONObject(1).getString("sqr"));
        // hj is the group's number of applications, 4 for qrec_p.
        assertEquals(4, counts.getJSONArray("sqxxList").getJSONObject(1).getIntValue("hj"));
        // Without page and size the request is refused with 0001.
        assertEquals("0001", code(post("/v2/applyQueryModel/queryTjtjxxByPage", signedIn("QREC-A", 1), "{\"sqlx\":\"QREC-LX\"}")));
        // a seizure's application and its court
        jdbc.update("insert into gx_yy_sqxx_cfxx (sqid, slbh, cfjg, cfwh) values ('QREC-S3', 'QREC-003', '九号法院', '(2026)九执1号')");
        // The seizure row is tied to QREC-003, and its court comes back as cfjg.
        JSONObject seizure = post("/v2/applyQueryModel/xsckxx", signedIn("QREC-P", 2), "{\"slbh\":\"QREC-003\"}").getJSONObject("data").getJSONArray("ckxxList").getJSONObject(0);
        assertEquals("九号法院", seizure.getString("cfjg"));
        // An unknown slbh is refused with 2001.
        assertEquals("2001", code(post("/v2/applyQueryModel/xsckxx", signedIn("QREC-P", 2), "{\"slbh\":\"QREC-NONE\"}")));
    }

    /** A bank's user QREC-U1 (role 5) with its organization, and the kind QREC-LX. */
    private void bankClerkRows() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, orgId) values ('QREC-U1', 5, 'qrec', '试验银行员', 1, 'QREC-ORG1')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName) values ('QREC-ORG1', '试验银行')");
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc) values ('QREC-LX', '试验类型')");
    }

    // the tax applications' review list (/v2/applyQueryModel/swReview: SqxxDao.queryAllSwReviewByPage, the applications with
    // tax records, by the end of their 受理编号) with their contracts' filing states (HtxxService.queryBaztBySlbhList)
    @Test
    void theTaxApplicationsAreListedWithTheirContractsFilingStates() {
        bankClerkRows();
        // Two applications; only QREC-SL4 gets a tax row and a contract with a filing state.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, createDate) values ('QREC-SQ4', 'QREC-SL4', 'QREC-LX', now()),"
                + " ('QREC-SQ5', 'QREC-SL5', 'QREC-LX', now())");
        jdbc.update("insert into gx_yy_sqxx_sw (guid, slbh, sqid) values ('QREC-SW4', 'QREC-SL4', 'QREC-SQ4')");
        jdbc.update("insert into gx_yy_sqxx_htxx (sqid, slbh, baztdm, baztmc) values ('QREC-SQ4', 'QREC-SL4', '1', '已备案')");
        // The list finds QREC-SL4 through its tax row and adds baztmc from its contract.
        JSONObject data = post("/v2/applyQueryModel/swReview", signedIn("QREC-U1", 5), JSON.parseObject("{\"slbh\":\"QREC-SL4\"}")).getJSONObject("data");
        assertEquals("1,QREC-SL4,已备案", data.getString("totalNum") + "," + data.getJSONArray("sqxxList").getJSONObject(0).getString("slbh")
                + "," + data.getJSONArray("sqxxList").getJSONObject(0).getString("baztmc"));
        // QREC-SL5 has no tax row, so totalNum is "0".
        assertEquals("0", post("/v2/applyQueryModel/swReview", signedIn("QREC-U1", 5), JSON.parseObject("{\"slbh\":\"QREC-SL5\"}")).getJSONObject("data").getString("totalNum"));
    }

    /** Three applications of the region QREC-R: one in process, two at state 3 (one of the year before). */
    private void officeRows() {
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, id, subDm) values ('QREC-11', 'QREC type', 'QREC-ID', 'QREC-SUB')");
        // Three applications of one region and kind: one at slzt 1 and two at slzt 3, the third
        // made a year before the others.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt, qydm, zl, createDate) values "
                + "('QREC-SQ1', 'QREC-SL1', 'QREC-11', 1, 'QREC-R', 'QREC Road 1', '2026-01-02 10:00:00'), "
                + "('QREC-SQ2', 'QREC-SL2', 'QREC-11', 3, 'QREC-R', 'QREC Road 2', '2026-01-03 10:00:00'), "
                + "('QREC-SQ3', 'QREC-SL3', 'QREC-11', 3, 'QREC-R', 'QREC Road 3', '2025-01-03 10:00:00')");
    }

    @Test
    void theApplicationsProgressIsCountedForTheAdministrator() {
        officeRows();
        // kssj and jssj bound the creation time: the two made within the period give zs 2, and
        // slzt holds one count per state, one at 3. The year-old application falls outside.
        JSONObject data = post("/v2/queryModel/officeStatusManage", tokenHead(token("QREC-U1", 1)).fluentPut("origin", "1"), "{\"kssj\":\"2026-01-01\",\"jssj\":\"2026-12-31\",\"qydm\":\"QREC-R\"}").getJSONObject("data");
        assertEquals(2, data.getIntValue("zs"));
        assertEquals(1, data.getJSONObject("slzt").getIntValue("3"));
        // A role-2 user is refused with 0006.
        assertEquals("0006", code(post("/v2/queryModel/officeStatusManage", tokenHead(token("QREC-U1", 2)).fluentPut("origin", "1"), "{\"kssj\":\"2026-01-01\"}")));
    }

    @Test
    void aCertificatesSignatureSerialIsKeptWithItsApplication() {
        officeRows();
        assertEquals("0000", code(post("/v2/queryModel/saveCczsxx", tokenHead(token("QREC-U1", 1)).fluentPut("origin", "1"), "{\"slbh\":\"QREC-SL1\",\"qzysxlh\":\"QREC-QZ1\"}")));
        // A second save for the same slbh overwrites the serial in gx_yy_zsxx and copies it onto
        // the application's row.
        assertEquals("0000", code(post("/v2/queryModel/saveCczsxx", tokenHead(token("QREC-U1", 1)).fluentPut("origin", "1"), "{\"slbh\":\"QREC-SL1\",\"qzysxlh\":\"QREC-QZ2\"}")));
        assertEquals("QREC-QZ2", jdbc.queryForObject("select qzysxlh from gx_yy_zsxx where slbh = 'QREC-SL1'", String.class));
        assertEquals("QREC-QZ2", jdbc.queryForObject("select qzysxlh from gx_yy_sqxx where slbh = 'QREC-SL1'", String.class));
        // The answer for an unknown slbh is not checked; the count below shows that no certificate
        // row was kept.
        post("/v2/queryModel/saveCczsxx", tokenHead(token("QREC-U1", 1)).fluentPut("origin", "1"), "{\"slbh\":\"QREC-NONE\",\"qzysxlh\":\"QREC-QZ3\"}");
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_zsxx where qzysxlh = 'QREC-QZ3'", Integer.class));
    }

    /** 吴启宝 (QREC-U) and his application of the region 320623 with its order, and the registration's project of it with its fee paid. */
    private void feeStateRows() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, onemapAccountid) values"
                + " ('QREC-U', 2, 'qrec_user', '吴启宝', ?, 'qrec-onemap')", WU_QIBAO);
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, ywxtslbh, qydm, slzt, createUserid, createDate) values"
                + " ('QREC-S1', 'QREC-SL1', 'QREC-YW1', '320623', '2', 'QREC-U', now())");
        // The local order still has jfzt 0.
        jdbc.update("insert into wct_jy_ddxx (ddbh, dsfddbh, jfzt, slbh, ywxtslbh, ddsj) values ('QREC-DD1', 'PAYQREC-DD1', '0', 'QREC-SL1', 'QREC-YW1', now())");
        // The project carries the application's ywxtslbh as bh and its slbh as wwslbh.
        jdbc.update("insert into bdc_xm (proid, bh, wwslbh, cjr, djyy, xmmc) values ('QREC-X1', 'QREC-YW1', 'QREC-SL1', '受理员吴', '转移登记', '吴启宝转移登记')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('QREC-Q1', 'QREC-X1', '吴启宝', ?, 'qlr', 1)", WU_QIBAO);
        // The project's fee row has sfzt 1.
        jdbc.update("insert into bdc_sfxx (sfxxid, proid, hj, sfzt, jkr) values ('QREC-F1', 'QREC-X1', 80, '1', '吴启宝')");
    }

    @Test
    void myApplicationsShowTheRegistrationsFeeStateInItsRegion() {
        feeStateRows();
        JSONObject mine = post("/v2/applyQueryModel/mysqxxforphone", signedIn("QREC-U", 2), "{\"page\":1,\"size\":10}").getJSONObject("data").getJSONArray("rows").getJSONObject(0);
        // The listed jfzt is 1, named 已缴款, although the local order says 0; the state shown comes
        // from the registration's fee row.
        assertEquals("1", mine.getString("jfzt"));
        assertEquals("已缴款", mine.getString("jfztmc"));
        // another region does not ask the registration for its fee order
        jdbc.update("update gx_yy_sqxx set qydm = '320100' where sqid = 'QREC-S1'");
        assertEquals(null, post("/v2/applyQueryModel/mysqxxforphone", signedIn("QREC-U", 2), "{\"page\":1,\"size\":10}").getJSONObject("data").getJSONArray("rows")
                .getJSONObject(0).get("jfzt"));
    }

    /** The answer's text of the request posted to the path under /estateplat. */
    private String send(String path, Object body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // Serializes the body with fastjson and posts it under /estateplat, so callers give the
        // full /api path themselves.
        return rest.postForObject("/estateplat" + path, new HttpEntity<>(JSON.toJSONString(body), headers), String.class);
    }

    /** {head, data} with the token (none where it is null). */
    private static JSONObject request(String token, Object data) {
        // The head holds only the token, which may be null.
        return new JSONObject().fluentPut("head", tokenHead(token)).fluentPut("data", data);
    }

    private String code(String path, String token, Object data) {
        // Reads head.code of the answer, for cases where only the outcome matters.
        return JSON.parseObject(send(path, request(token, data))).getJSONObject("head").getString("code");
    }

    @Test
    void userSeesOnlyHisOwnAppointments() {
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc, qydm) values ('QREC-DJZX', '试验登记中心', 'QREC-QY')");
        // Two appointments at one centre, one for QREC-U1 and one for another user.
        jdbc.update("insert into gx_yy_yyxx (yyh, yyrbs, djzxdm, yyzt, czsj) values ('QREC-YY1', 'QREC-U1', 'QREC-DJZX', '1', now()),"
                + " ('QREC-YY2', 'QREC-U9', 'QREC-DJZX', '1', now())");
        JSONObject own = JSON.parseObject(send("/api/yyxx/v3/page", request(token("QREC-U1", 2), JSON.parseObject("{\"page\":1,\"size\":10}"))));
        // Only the caller's own appointment is counted, so totalNum is 1.
        assertEquals(1, own.getJSONObject("data").getIntValue("totalNum"), own.toJSONString());
        JSONObject appointment = own.getJSONObject("data").getJSONArray("rows").getJSONObject(0);
        assertEquals("QREC-YY1", appointment.getString("yyh"));
        // djzxmc is not on the appointment row; it comes from the centre's row through djzxdm.
        assertEquals("试验登记中心", appointment.getString("djzxmc"));
        // A null token is refused with 28003.
        assertEquals("28003", code("/api/yyxx/v3/page", null, new JSONObject()));
    }

    // a user's page of appointments asked without its query: 0001
    @Test
    void appointmentsPagedWithoutTheirQueryAreRefused() {
        // data is null in the request: 0001.
        assertEquals("0001", code("/api/yyxx/v3/page", token("QREC-U1", 2), null));
    }

    @Test
    void holdersSigningStatesAndFaceChecksOfAnApplicationAreRead() {
        // Two holders of one slbh: QREC-Q1 with sfrz 1 and sfqz 0, QREC-Q2 the other way round.
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz, sfqz) values ('QREC-Q1', 'QREC-SL1', 1, '0'), ('QREC-Q2', 'QREC-SL1', 0, '1')");
        String token = token("QREC-U1", 2);
        // qlrids selects QREC-Q2 alone, and its sfqz comes back as 1.
        JSONObject states = JSON.parseObject(send("/api/v2/hqQueryModel/querySqxxHqztByQlrIds", request(token, JSON.parseObject("{\"qlrids\":\"QREC-Q2\"}"))));
        assertEquals(1, states.getJSONArray("data").size(), states.toJSONString());
        assertEquals("1", states.getJSONArray("data").getJSONObject(0).getString("sfqz"));
        assertEquals("28003", code("/api/v2/hqQueryModel/querySqxxHqztByQlrIds", null, JSON.parseObject("{\"qlrids\":\"QREC-Q2\"}")));
        // the face checks' results kept for the application
        redisUtils.set("rlsbjg:QREC-SL1:QREC-Q1", "通过");
        JSONObject faces = JSON.parseObject(send("/api/v2/hqQueryModel/querySqxxRlsbListBySlbh", request(token, JSON.parseObject("{\"slbh\":\"QREC-SL1\"}"))));
        assertEquals("通过", faces.getJSONArray("data").getString(0), faces.toJSONString());
        // Without slbh the request is refused with 0001.
        assertEquals("0001", code("/api/v2/hqQueryModel/querySqxxRlsbListBySlbh", token, new JSONObject()));
    }

    @Test
    void evaluationsOfApplicationsAreListedAndShown() {
        jdbc.update("insert into gx_yy_pj (id, slbh, yybh, star_level, evaluate, create_date) values ('QREC-PJ1', 'QREC-SLP', 'QREC-YY1', '5', '办理很快', now())");
        String token = token("QREC-U1", 2);
        // Two slbh are asked, and only QREC-SLP has an evaluation.
        JSONArray states = JSON.parseObject(send("/api/v2/pjQueryModel/querySqxxPjztBySlbhs", request(token, JSON.parseObject("{\"slbhList\":[\"QREC-SLP\",\"QREC-SLQ\"]}")))).getJSONArray("data");
        assertEquals(2, states.size(), states.toJSONString());
        // The evaluated application comes back with its pjId and isYy 1.
        assertEquals("QREC-PJ1", states.getJSONObject(0).getString("pjId"));
        assertEquals("1", states.getJSONObject(0).getString("isYy"));
        // an application not evaluated is listed without its evaluation
        assertEquals("QREC-SLQ", states.getJSONObject(1).getString("slbh"));
        // The one not evaluated is still listed, with an empty pjId.
        assertEquals("", states.getJSONObject(1).getString("pjId"));
        // Without slbhList the request is refused with 0001.
        assertEquals("0001", code("/api/v2/pjQueryModel/querySqxxPjztBySlbhs", token, new JSONObject()));
        // The detail is read by pjId under /api/v2.1; starLevel and evaluate return what was
        // stored.
        JSONObject detail = JSON.parseObject(send("/api/v2.1/pjQueryModel/queryPjDetailById", request(token, JSON.parseObject("{\"pjId\":\"QREC-PJ1\"}"))));
        assertEquals("5", detail.getJSONObject("data").getString("starLevel"), detail.toJSONString());
        assertEquals("办理很快", detail.getJSONObject("data").getString("evaluate"));
    }

    // an organization's applications (/api/v2/applyQueryModel/tz/selectMyApply): by state and number, those of its role's
    // application types alone
    @Test
    void anOrganizationsApplicationsAreListedByStateAndNumberLimitedToItsRolesTypes() {
        // Clears the prefixed organizations and role relations before seeding, so the role rows
        // this test adds later are the only ones present.
        jdbc.update("delete from gx_yy_organize where orgId like 'QREC-%'");
        jdbc.update("delete from gx_yy_belong_role_rel where id like 'QREC-%'");
        jdbc.update("delete from gx_yy_sqlx_role_rel where id like 'QREC-%'");
        jdbc.update("insert into gx_yy_organize (orgId, orgName) values ('QREC-ORG', '示例代理机构')");
        // An agency user in QREC-ORG and one with no organization, both at role 3.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, orgId) values ('QREC-AG', 3, 'qrec_agent', 'QREC-ORG'), ('QREC-NO', 3, 'qrec_none', null)");
        // Two applications of QREC-ORG at slzt 1 and 7, and a third of another organization.
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, slbhReverse, sqlx, slzt, createOrgId, createDate) values"
                + " ('QREC-T001', 'QREC-T1', reverse('QREC-T001'), 'QREC-LX', 1, 'QREC-ORG', '2026-01-01 10:00:00'),"
                + " ('QREC-T002', 'QREC-T2', reverse('QREC-T002'), 'QREC-LX', 7, 'QREC-ORG', '2026-01-02 10:00:00'),"
                + " ('QREC-T003', 'QREC-T3', reverse('QREC-T003'), 'QREC-LX', 1, 'QREC-OTHER', '2026-01-03 10:00:00')");
        String path = "/api/v2/applyQueryModel/tz/selectMyApply";
        String agent = token("QREC-AG", 3);
        // Only the organization's two applications count, and the newest, QREC-T002, comes first.
        JSONObject all = JSON.parseObject(send(path, request(agent, JSON.parseObject("{}"))));
        assertEquals(2, all.getJSONObject("data").getIntValue("totalNum"), all.toJSONString());
        assertEquals("QREC-T002", all.getJSONObject("data").getJSONArray("sqxxList").getJSONObject(0).getString("slbh"));
        // slzt 1 leaves QREC-T001.
        JSONObject inProcess = JSON.parseObject(send(path, request(agent, JSON.parseObject("{\"slzt\":\"1\"}")))).getJSONObject("data");
        assertEquals("QREC-T001", inProcess.getJSONArray("sqxxList").getJSONObject(0).getString("slbh"), inProcess.toJSONString());
        // slbh 002 matches QREC-T002 by part of its number, so the count is 1.
        assertEquals(1, JSON.parseObject(send(path, request(agent, JSON.parseObject("{\"slbh\":\"002\"}")))).getJSONObject("data").getIntValue("totalNum"));
        // a role belonging to the agencies and limited to other application types sees none
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('QREC-B1', '9031', '3')");
        // The belong-role row puts role 9031 under belongRole 3, and the sqlx-role row limits it
        // to QREC-OTHER. The token carries role 9031, so no QREC-LX application is listed.
        jdbc.update("insert into gx_yy_sqlx_role_rel (id, sqlx, roleId) values ('QREC-R1', 'QREC-OTHER', '9031')");
        assertEquals(0, JSON.parseObject(send(path, request(token("QREC-AG", 9031), JSON.parseObject("{}")))).getJSONObject("data").getIntValue("totalNum"));
        // a user of no organization: 0044; no token: 28003
        assertEquals("0044", code(path, token("QREC-NO", 3), JSON.parseObject("{}")));
        assertEquals("28003", code(path, null, JSON.parseObject("{}")));
        // Removes what this test added, since the relation rows were made after the seeding.
        jdbc.update("delete from gx_yy_organize where orgId like 'QREC-%'");
        jdbc.update("delete from gx_yy_belong_role_rel where id like 'QREC-%'");
        jdbc.update("delete from gx_yy_sqlx_role_rel where id like 'QREC-%'");
    }

    @Test
    void anInterfaceIsSavedAndChangedByItsId() {
        // Clears any earlier interface of this xtdm, so the single-row lookup below finds exactly
        // one.
        jdbc.update("delete from gx_yy_jkgl where xtdm = 'QREC-XS'");
        String user = token("QREC-U2", 1);
        // A save without an id adds a row; its id is read back for the update.
        assertEquals("0000", code("/api/jkgl/insertOrUpdate", user, JSON.parseObject("{\"xzqydm\":\"QREC-QY\",\"xtdm\":\"QREC-XS\",\"jkdz\":\"/app/cx\",\"jkmc\":\"查询\"}")));
        String id = jdbc.queryForObject("select id from gx_yy_jkgl where xtdm = 'QREC-XS'", String.class);
        // The same call with the id changes jkdz and jkmc in place.
        assertEquals("0000", code("/api/jkgl/insertOrUpdate", user, JSON.parseObject("{\"id\":\"" + id + "\",\"xzqydm\":\"QREC-QY\",\"xtdm\":\"QREC-XS\",\"jkdz\":\"/app/cx2\",\"jkmc\":\"查询二\"}")));
        assertEquals("查询二", jdbc.queryForObject("select jkmc from gx_yy_jkgl where id = ?", String.class, id));
        // A null token is refused with 28003 before anything is saved.
        assertEquals("28003", code("/api/jkgl/insertOrUpdate", null, JSON.parseObject("{\"xtdm\":\"QREC-XS\"}")));
        jdbc.update("delete from gx_yy_jkgl where xtdm = 'QREC-XS'");
    }

    // the halls' queue (/v2/queryModel/queryPdxx, setting wwsq.query.pdjh.url): the queue system's answer as it is
    @Test
    void theHallsQueueIsAsked() {
        // The body is empty; the queue is asked at the address the setting wwsq.query.pdjh.url
        // names.
        JSONObject queue = post("/v2/queryModel/queryPdxx", signedIn("QREC-P", 2), new JSONObject());
        assertEquals("0000", code(queue));
        // data holds the queue system's answer as text, and its own head carries statusCode 0000.
        assertEquals("0000", JSON.parseObject(queue.getString("data")).getJSONObject("head").getString("statusCode"));
    }

    // a bank's sheet of applications kept as an attachment, downloaded by the address holding its id
    // (/v2/applyQueryModel/downLoadBankExcel?url=...fjid=): the file under its name (the code's answer follows it); no
    // address: 0001
    @Test
    void aBanksSheetIsDownloadedByItsAddress() throws Exception {
        // The sheet must exist on disk under uploadPath in the folder the attachment row names.
        Files.writeString(Files.createDirectories(Path.of(uploadPath, "QREC-F1")).resolve("qrec.xls"), "qrec bank sheet");
        jdbc.update("insert into gx_yy_fjxx (fjid, sqid, fjlx, fjmc, filepath) values ('QREC-FJ1', 'QREC-SQ1', 'yhmx', 'qrec.xls', 'QREC-F1')");
        // The address is passed as a URI variable, so its own ? and = are encoded inside the url
        // value; the server takes fjid from that address.
        ResponseEntity<String> sheet = rest.getForEntity("/estateplat/api/v2/applyQueryModel/downLoadBankExcel?url={url}", String.class, "http://x/d?fjid=QREC-FJ1");
        assertTrue(sheet.getBody().startsWith("qrec bank sheet"), sheet.getBody());
        // The file name comes from the row's fjmc, in the attachment header.
        assertEquals("attachment;filename=qrec.xls", sheet.getHeaders().getFirst("content-disposition"));
        // With no url parameter the answer is JSON with code 0001.
        assertEquals("0001", code(JSON.parseObject(rest.getForObject("/estateplat/api/v2/applyQueryModel/downLoadBankExcel", String.class))));
    }

    // the files listed for a batch download fetched as one zip (/v2/applyQueryModel/batchDownloadFile: the list kept under
    // its key, for a signed-in user); a key no more kept: its message; a user signed out: the sign-in page's message
    @Test
    void listedFilesAreDownloadedAsAZip() throws Exception {
        // AppConfig gives the same upload.path the server reads; the files go in a fileCenter/QREC
        // folder under it.
        File folder = new File(AppConfig.getProperty("upload.path"), "fileCenter/QREC");
        folder.mkdirs();
        Files.write(new File(folder, "QREC-a.txt").toPath(), "first".getBytes());
        // The list is JSON of filepath and fjmc pairs under the key batchDownload:QREC-K1; 60 is
        // the expiry passed to RedisUtils.
        redisUtils.set("batchDownload:QREC-K1", "[{\"filepath\":\"fileCenter/QREC\",\"fjmc\":\"QREC-a.txt\"}]", 60);
        // The returned token is not used; the download names the user in its token parameter.
        EstateplatCalls.token(jwtUtils, "QREC-U1", 1);
        byte[] zip = rest.getForObject("/estateplat/api/v2/applyQueryModel/batchDownloadFile?downLoadKey=QREC-K1&token=QREC-U1", byte[].class);
        try (java.util.zip.ZipInputStream entries = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(zip))) {
            // The zip's entry is named by fjmc and holds the file's bytes.
            assertEquals("QREC-a.txt", entries.getNextEntry().getName());
            assertEquals("first", new String(entries.readAllBytes()));
        }
        // A key with no list answers with a plain-text message rather than a zip.
        assertEquals("下载链接有效期已过,请重新下载", rest.getForObject("/estateplat/api/v2/applyQueryModel/batchDownloadFile?downLoadKey=QREC-NONE&token=QREC-U1", String.class));
        // A user who is not signed in gets a message starting with 用户已退出.
        assertTrue(rest.getForObject("/estateplat/api/v2/applyQueryModel/batchDownloadFile?downLoadKey=QREC-K1&token=QREC-OUT", String.class).startsWith("用户已退出"));
        org.apache.commons.io.FileUtils.deleteDirectory(folder);
    }

    // ---- the stored data's encryption and the program's own files

    // the stored data encrypted, every table the encryption names (/v2/stockdata/encrypt with no table: none fails), a
    // text as the setting cryptEnable (off here) encrypts it (enCryptStr: kept); parameters decrypted (decryptParamList:
    // a list of rows and a list of lists of rows, each row as it came, the whole-data decryption off; without a token: 28003)
    @Test
    void theStoredDataAndTextsAreEncryptedAndParametersDecrypted() {
        // A role-1 user with an ID number and a sysIp.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid, sysIp) values ('QREC-U1', 1, 'qrecu1', '试验窗口', '110101199001011234', 1, 'QREC-PC1')");
        // Without tableName every table the encryption names is processed; the message reports
        // success and points to the log for details.
        assertEquals("加密处理成功详细报错见日志", post("/v2/stockdata/encrypt", signedIn("QREC-U1", 1), new JSONObject()).getJSONObject("data").getString("msg"));
        // With cryptEnable off the text comes back unchanged.
        assertEquals("张三", post("/v2/stockdata/enCryptStr", signedIn("QREC-U1", 1), JSON.parseObject("{\"str\":\"张三\"}")).getJSONObject("data").getString("returnStr"));
        // A flat list of rows comes back as sent, with no qlrmcDecrypt field added.
        JSONArray rows = post("/v2/decryptParamModel/decryptParamList", signedIn("QREC-U1", 1), JSON.parseArray("[{\"qlrmc\":\"张三\"}]")).getJSONArray("data");
        assertEquals("张三", rows.getJSONObject(0).getString("qlrmc"));
        assertNull(rows.getJSONObject(0).get("qlrmcDecrypt"));
        // A list of lists keeps its nesting, and each inner row comes back as sent.
        JSONArray lists = post("/v2/decryptParamModel/decryptParamList", signedIn("QREC-U1", 1), JSON.parseArray("[[{\"qlrmc\":\"李四\"}]]")).getJSONArray("data");
        assertEquals("李四", lists.getJSONArray(0).getJSONObject(0).getString("qlrmc"));
        // An empty head is refused with 28003.
        assertEquals("28003", code(post("/v2/decryptParamModel/decryptParamList", new JSONObject(), JSON.parseArray("[{\"qlrmc\":\"张三\"}]"))));
    }

    // the stored data encrypted (/v2/stockdata/encrypt, of one table: its rows counted, read a page at a time and each name
    // set again, as the setting cryptEnable (off here) encrypts it: kept as it was); its keys changed (crypt "change"): a
    // name that neither old key decrypts kept as it was; a table that the encryption names not: its failure told; without
    // a token: 28003
    @Test
    void aTablesStoredNamesAreEncrypted() {
        // Two rows, one with a null qlrmc, so the pass also meets an empty name.
        jdbc.update("insert into gx_yy_fj_yq (yqid, qsrwid, qlrmc) values ('QREC-YQ1', 'QREC-RW1', '张三'), ('QREC-YQ2', 'QREC-RW2', null)");
        JSONObject done = post("/v2/stockdata/encrypt", signedIn("QREC-U1", 1), JSON.parseObject("{\"tableName\":\"gx_yy_fj_yq\"}"));
        // The message is the plain success text, with no hint of failures.
        assertEquals("加密处理成功", done.getJSONObject("data").getString("msg"), done.toJSONString());
        // With cryptEnable off the name is written back as it was.
        assertEquals("张三", jdbc.queryForObject("select qlrmc from gx_yy_fj_yq where yqid = 'QREC-YQ1'", String.class));
        post("/v2/stockdata/encrypt", signedIn("QREC-U1", 1), JSON.parseObject("{\"tableName\":\"gx_yy_fj_yq\",\"crypt\":\"change\"}"));
        // Changing keys keeps a name that neither old key can decrypt.
        assertEquals("张三", jdbc.queryForObject("select qlrmc from gx_yy_fj_yq where yqid = 'QREC-YQ1'", String.class));
        JSONObject wrong = post("/v2/stockdata/encrypt", signedIn("QREC-U1", 1), JSON.parseObject("{\"tableName\":\"gx_yy_none\"}"));
        // A table the encryption does not name gets a message that starts with the table's name.
        assertTrue(wrong.getJSONObject("data").getString("msg").startsWith("gx_yy_none"), wrong.toJSONString());
        // An empty head is refused with 28003.
        assertEquals("28003", code(post("/v2/stockdata/encrypt", new JSONObject(), JSON.parseObject("{\"tableName\":\"gx_yy_fj_yq\"}"))));
    }

    // a text encrypted with the program's key reads back by it; nothing to encrypt: 0007
    @Test
    void aTextIsEncryptedWithTheProgramsKey() {
        JSONObject encrypted = post("/v2/queryModel/encrypt", signedIn("QREC-U1", 1), JSON.parseObject("{\"encodeKey\":\"王七\"}"));
        // encodeValue decrypts with AESEncrypterUtil and Constants.AES_KEY back to the input, so
        // the endpoint uses that key.
        assertEquals("王七", cn.syvatec.estateplat.register.common.util.AESEncrypterUtil.Decrypt(encrypted.getJSONObject("data").getString("encodeValue"),
                Constants.AES_KEY), encrypted.toJSONString());
        // Without encodeKey the request is refused with 0007.
        assertEquals("0007", code(post("/v2/queryModel/encrypt", signedIn("QREC-U1", 1), new JSONObject())));
    }

    // the program's log files and configuration files listed (/api/v2/queryModel/getLogFile, getPropertiesFile: by name)
    // and downloaded by a signed-in administrator (downloadLogFile, downloadPropertiesFile; without a name 203)
    @Test
    void theLogAndConfigurationFilesAreListedAndDownloaded() throws Exception {
        // A logs folder under java.io.tmpdir, where getLogFile looks in this setup.
        File logs = new File(System.getProperty("java.io.tmpdir"), "estateplat/logs");
        logs.mkdirs();
        File log = new File(logs, "qrec-test.log");
        Files.write(log.toPath(), "QREC log line".getBytes(StandardCharsets.UTF_8));
        try {
            // fileUrl is the file's path within the folder, with a leading slash; the download
            // takes it as fileName.
            assertEquals("/qrec-test.log", post("/v2/queryModel/getLogFile", signedIn("QREC-U1", 1), data("{\"fileName\":\"qrec-test\",\"page\":1,\"size\":10}"))
                    .getJSONArray("data").getJSONObject(0).getString("fileUrl"));
            // sqlxConfig.xml is found among the configuration files by part of its name.
            assertEquals("/sqlxConfig.xml", post("/v2/queryModel/getPropertiesFile", signedIn("QREC-U1", 1), data("{\"fileName\":\"sqlxConfig\",\"page\":1,\"size\":10}"))
                    .getJSONArray("data").getJSONObject(0).getString("fileUrl"));
            // The returned token is not used; the downloads below authorise through the session
            // cookie.
            EstateplatCalls.token(jwtUtils, "QREC-U1", 1);
            Map<String, Object> session = new HashMap<>();
            session.put("userGuid", "QREC-U1");
            session.put("role", "1");
            // A session map of userGuid and role 1 stored under QREC-SESSION, with an expiry of 60
            // passed to RedisUtils.
            redisUtils.set("QREC-SESSION", session, 60L);
            HttpHeaders headers = new HttpHeaders();
            // The downloads send no token, only this cookie naming the session key.
            headers.add(HttpHeaders.COOKIE, "user_session=QREC-SESSION");
            assertEquals("QREC log line", rest.exchange("/estateplat/api/v2/queryModel/downloadLogFile?fileName=/qrec-test.log", HttpMethod.GET,
                    new HttpEntity<>(headers), String.class).getBody());
            assertTrue(rest.exchange("/estateplat/api/v2/queryModel/downloadPropertiesFile?fileName=/sqlxConfig.xml", HttpMethod.GET,
                    new HttpEntity<>(headers), String.class).getBody().contains("<sqlxConfig>"));
            // Without fileName and without the cookie the answer has HTTP status 203.
            assertEquals(203, rest.getForEntity("/estateplat/api/v2/queryModel/downloadLogFile", String.class).getStatusCodeValue());
        } finally {
            // Runs whether or not the test passed: removes the log file and the session key.
            log.delete();
            redisUtils.del("QREC-SESSION");
        }
    }
}
