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
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;
import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * An application handed to the other systems and answered by them: pushed to the registration's acceptance (its forms
 * 2.0, v3 and v4, with its attachments), sent to and returned by the transaction system, finished at the registration,
 * its forms signed at the e-signing platforms, a person certified at the signing system, its power transfer handed to the
 * power company, its utilities' transfers told to Yijia's platform and kept from the registration, its print number
 * checked, its contracts answered by the contract systems, the bank told its progress and Taicang's token; the outside
 * systems are this program's stand-ins or this test's own server, named by interface rows of this test's own (ids APLX-...).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ExtendWith(OutputCaptureExtension.class)
class EstateplatApplicationExchangesTest {

    /**
     * Region code of the print and signing-system rows in the signing tests; the other seeding
     * methods pass Constants.register_dwdm directly, which is the same value.
     */
    private static final String REGION = Constants.register_dwdm;
    /**
     * Seller's ID number, written both as user APLX-P's userZjid and as the ywr party of project
     * APLX-X1, so the signed-in user is the sale's seller.
     */
    private static final String SELLER_ID = "320000199606060606";
    /**
     * ID number of user APLX-U in salesContracts, whose realName is also the party name (ztxm) of
     * the new-house contract.
     */
    private static final String HOLDER_ID = "320100199001010099";
    private static final String[][] INTERFACES = {
        {"tdsyqcx?access_token=", "wwsq.query.tdsyqcx.url"}, {"dyzmcx?access_token=", "wwsq.query.dyzmcx.url"},
        {"tdxxList?access_token=", "wwsq.query.tdxxList.url"}, {"gzwxxcx?access_token=", "wwsq.query.gzwxxcx.url"},
        {"gzwsyqcx?access_token=", "wwsq.query.gzwsyqcx.url"}, {"ldcx", "wwsq.query.ldcx.url"}, {"dzxxcxFy", "wwsq.query.dzxxcxFy.url"},
        {"zzxxxz?access_token=", "wwsq.query.zzxxxz.url"}, {"queryzsxx?access_token=", "wwsq.query.queryzsxx.url"},
        {"jtcyxx?access_token=", "wwsq.query.jtcyxx.url"}, {"fpxx", "etl.djjf.downloadinvoice.url"}, {"jytuihui", "jy.tuihui.url"},
        {"tsbjjd", "wwsq.ts.bjjd.url"}, {"bdcdjzmDzzz", "server.query.bdcdjzmDzzz.url"}, {"sfxx", "etl.djjf.querysfinfo.url"},
        {"ychsxx?access_token=", "wwsq.query.ychsxx.url"}};

    /**
     * Bound by Spring Boot to the random port, so relative paths such as /estateplat/... reach the
     * running application.
     */
    @Autowired
    private TestRestTemplate rest;
    /**
     * Same data source the application uses: it seeds rows and reads back what the calls wrote.
     */
    @Autowired
    private JdbcTemplate jdbc;
    /**
     * Passed to EstateplatCalls to make the tokens and signed-in heads the application accepts.
     */
    @Autowired
    private JwtUtils jwtUtils;
    /**
     * Used only by deleteData, to drop one cached key between tests.
     */
    @Autowired
    private RedisUtils redisUtils;
    /**
     * Port chosen at start-up; host rows built with it send the application's outgoing calls back
     * to itself.
     */
    @LocalServerPort
    private int port;
    /**
     * Gives direct access to a service bean, so the Wuhu contract service can be called without
     * going through an endpoint.
     */
    @Autowired
    private ApplicationContext context;

    /**
     * Folder APLX under upload.path. anApplicationWithTwoMaterials writes aplx-a.jpg and
     * aplx-b.jpg here, matching fjxx rows whose filepath is APLX/, and deleteData removes them.
     */
    private final Path files = Paths.get(AppConfig.getProperty("upload.path"), "APLX");
    /**
     * Set only by anOutsideSystemAndItsUser. It is held in a field so deleteData can stop it
     * whether or not the test passed.
     */
    private HttpServer outside;

    /**
     * Runs both before and after each test. Before, so rows left by an interrupted earlier run
     * cannot break a test; after, so the shared database is left without APLX data.
     */
    @BeforeEach
    @AfterEach
    void deleteData() throws IOException {
        // stop(0) closes at once without waiting for open exchanges. The field is then cleared so
        // the next run of this method does not stop the server again.
        if (outside != null) {
            outside.stop(0);
            outside = null;
        }
        // Subquery of every APLX application by number or type. It lets child rows whose own sqid
        // does not begin with APLX- still be matched when they belong to such an application.
        String applications = "(select sqid from gx_yy_sqxx where slbh like 'APLX-%' or sqlx like 'APLX-%')";
        // Child tables are cleared before gx_yy_sqxx because the subquery reads gx_yy_sqxx; once
        // those rows were gone, the children would no longer match.
        for (String table : new String[] {"gx_yy_qlr", "gx_yy_sqxx_kz", "gx_yy_fjxm", "gx_yy_fjxx", "gx_yy_sqxx_htxx", "gx_yy_sqxx_ghxx"}) {
            jdbc.update("delete from " + table + " where sqid like 'APLX-%' or sqid in " + applications);
        }
        // Entries are table:column, each table cleared by a prefix match on that column. A table
        // listed twice is cleared by two columns, and gx_yy_sqxx comes last, after the subquery
        // above has already been used.
        for (String table : new String[] {"gx_yy_sqxx_hq:slbh", "gx_yy_sqxx_hq:qlrid", "gx_yy_sqxx_tsjl:slbh", "gx_yy_ystzzt:id", "gx_yy_sqxx_sw:guid",
            "gx_yy_fwxx:fwid", "gx_yy_fj_yq:slbh", "gx_yy_zxpp:sqid", "gx_yy_fzjl:id", "gx_yy_zsxx:zsxxid", "gx_yy_qlr:qlrid", "gx_yy_sqxx_ghxx:id",
            "gx_yy_user:userGuid", "gx_yy_organize:orgId", "gx_yy_belong_role_rel:id", "gx_yy_zd_sqlx:dm", "gx_yy_zd_sqlx:id", "gx_yy_djzx:djzxdm", "gx_yy_yyxx:yyh",
            "gx_yy_jkgl:id", "gx_yy_xtjr:id", "gx_yy_jksx:id", "gx_yy_bdc_xm:xmid", "gx_yy_bdc_qlr:qlrid", "gx_yy_bdc_qzxx:id",
            "gx_yy_bdc_sdqgh:id", "dzzz_zz:zzbs", "bdc_xm:proid", "bdc_qlr:proid", "bdc_qlr:qlrid", "bdc_tdsyq:proid", "bdc_dyq:proid",
            "bdc_lq:proid", "bdc_jsydzjdsyq:proid", "bdc_dyaq:proid", "bdc_fdcq:proid", "bdc_yg:proid", "bdc_yg:qlid", "bdc_jyht:proid",
            "bdc_jyht:jyhtid", "bdc_xmzs_rel:proid", "bdc_xmzs_rel:xmzsgxid", "bdc_bdcdy:bdcdyid", "bdc_zs:zsid", "djsj_fwhs:fw_hs_index",
            "fcjy_clf_mmht:htid", "fcjy_xjspf_mmht:htid", "fcjy_xjspf_mmht_zt:ztid", "gx_yy_sqxx:sdqghid", "gx_yy_sqxx:sqid", "gx_yy_sqxx:slbh",
            "gx_yy_sqxx:sqlx"}) {
            // For example, "bdc_yg:qlid" splits into [bdc_yg, qlid] and runs delete from bdc_yg
            // where qlid like 'APLX-%'.
            String[] column = table.split(":");
            jdbc.update("delete from " + column[0] + " where " + column[1] + " like 'APLX-%'");
        }
        // File-centre nodes: folders take the material names, which begin with APLX, and files are
        // named like aplx-a.jpg. In LIKE the underscore matches exactly one character, so
        // '%aplx-_.jpg' covers both aplx-a.jpg and aplx-b.jpg.
        jdbc.update("delete from fc_node where name like 'APLX%' or name like '%aplx-_.jpg'");
        // The two material files plus the v3 test's a.jpg under the temporary folder. File.delete
        // returns false when a file is absent, so the run before a test passes over files that are
        // not there yet.
        for (File file : new File[] {files.resolve("aplx-a.jpg").toFile(), files.resolve("aplx-b.jpg").toFile(),
            new File(System.getProperty("java.io.tmpdir"), "estateplat/upload/APLX/a.jpg")}) {
            file.delete();
        }
        // Deletes the Redis entry under this fixed key, built from APLX-U5 and APLX-HT1, so no
        // cached value carries into the next test.
        redisUtils.del("JYHTXX_APLX-U5_APLX-HT1");
    }

    /** Posts {head, data} to the path under /estateplat as the user signed in in the role; data given as text is JSON. */
    private JSONObject post(String userGuid, int role, String path, Object data) {
        return post(signedIn(userGuid, role), path, data);
    }

    /** Posts {head, data} to the path under /estateplat; data given as text is JSON. */
    private JSONObject post(JSONObject head, String path, Object data) {
        // Text is parsed with JSON.parse, so "[...]" arrives as an array and "{...}" as an object;
        // any other data is sent as given. The answer text is parsed as an object, which is what
        // the code helpers read.
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat" + path, head, data instanceof String ? JSON.parse((String) data) : data));
    }

    /** The head of the user signed in in the role. */
    private JSONObject signedIn(String userGuid, int role) {
        // Head made by EstateplatCalls from the token of the user in that role.
        return EstateplatCalls.signedIn(jwtUtils, userGuid, role);
    }

    /** The head of a call from the app (origin 1) with the user's token. */
    private JSONObject appHead(String userGuid, int role) {
        // Carries only origin "1" and the token, with no other head fields; the V4 acceptance test
        // calls with it.
        return new JSONObject().fluentPut("origin", "1").fluentPut("access_token", tokenOf(userGuid, role));
    }

    /**
     * Raw token text, for heads built by hand in appHead and request.
     */
    private String tokenOf(String userGuid, int role) {
        return EstateplatCalls.token(jwtUtils, userGuid, role);
    }

    /** Posts the request's JSON text to the path under /estateplat and gives the answer's text. */
    private String send(String path, Object request) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.postForObject("/estateplat" + path, new HttpEntity<>(JSON.toJSONString(request), headers), String.class);
    }

    /** A request {head: {access_token}, data}. */
    private static JSONObject request(String token, Object data) {
        // Wraps the data with a head holding nothing but the token, for use with send.
        return new JSONObject().fluentPut("head", tokenOnly(token)).fluentPut("data", data);
    }

    /**
     * Reads head.code from answer text; a body without a head object fails with a
     * NullPointerException.
     */
    private static String code(String answer) {
        return JSON.parseObject(answer).getJSONObject("head").getString("code");
    }

    /** A head that carries the token alone. */
    private static JSONObject tokenOnly(String token) {
        return new JSONObject().fluentPut("access_token", token);
    }

    /**
     * Reads head.code of an already parsed answer, the form post returns.
     */
    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    /**
     * queryForObject throws unless the query gives exactly one row, so a missing row fails the
     * test rather than yielding null.
     */
    private String row(String sql) {
        return jdbc.queryForObject(sql, String.class);
    }

    /** An interface of the region at this program's address + host + path (its system of the same id). */
    private void setInterface(String id, String region, String key, String host, String path) {
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, ?)", id, region, "${host}" + path, key, id);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values (?, ?, ?, 'host', ?)", id, region, id, "http://localhost:" + port + host);
    }

    /** An interface row (gx_yy_jkgl) of the region at this program's path, its system's host a row of gx_yy_xtjr. */
    private void interfaceRow(String id, String region, String system, String path, String key) {
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values (?, ?, ?, 'host', ?)", id, region, system, "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, ?)", id, region, "${host}" + path, key, system);
    }

    /** The application APLX-SL1 of the type APLX-11 in the state slzt, with its holder 张三 verified. */
    private void anApplication(int slzt) {
        // One application with one holder (qlrlx '1') and that holder's gx_yy_sqxx_hq row with
        // sfrz 1. slzt is the state the caller wants the pushes to start from.
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, id) values ('APLX-11', 'APLX type', 'APLX-ID')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt, qydm, zl, createDate) values ('APLX-SQ1', 'APLX-SL1', 'APLX-11', ?, '320100',"
                + " 'APLX Road 1', '2026-01-02 10:00:00')", slzt);
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx, sxh) values ('APLX-Q1', 'APLX-SQ1', 'APLX-SL1', '张三',"
                + " '320100199001011234', '1', 1)");
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz, sfqz, qlrlx) values ('APLX-Q1', 'APLX-SL1', 1, '0', '1')");
    }

    /** The application sqid (number slbh) of the type APLX-ZY, made by APLX-U1 of the organisation orgId, in the state slzt. */
    private void application(String sqid, String slbh, int slzt, String orgId) {
        // createUserid is always APLX-U1 and createDate is now(); orgId may be null, as every
        // caller here passes.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt, createUserid, createOrgId, createDate, zl) values (?, ?, 'APLX-ZY', ?, 'APLX-U1', ?, now(), '试验路')",
                sqid, slbh, slzt, orgId);
    }

    /** A person (role 2) and the application APLX-SL1 (its holder identified) with the registration's project of it. */
    private void aPersonsApplicationAndItsProject() {
        // The user's realName equals the holder's name. bdc_xm is linked to the application only
        // through wwslbh = APLX-SL1, with xmzt '0', which the finishing tests expect to become 1.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid) values ('APLX-U1', 2, '李四', '李四', 1)");
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, slzt, createUserid) values ('APLX-SL1', 'APLX-SQ1', 3, 'APLX-U1')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('APLX-Q1', 'APLX-SQ1', 'APLX-SL1', '李四', '320102199001010022', '1')");
        jdbc.update("insert into gx_yy_sqxx_hq (slbh, qlrid, sfrz) values ('APLX-SL1', 'APLX-Q1', '1')");
        jdbc.update("insert into bdc_xm (proid, wwslbh, xmzt) values ('APLX-X1', 'APLX-SL1', '0')");
    }

    private int slzt(String sqid) {
        // Integer state of one application by sqid; throws if the row is absent.
        return jdbc.queryForObject("select slzt from gx_yy_sqxx where sqid = ?", Integer.class, sqid);
    }

    /** The e-signing platform's call-back of the contract, signed with the key. */
    private String callBack(String contractId, String key) {
        // The signature is the MD5 hex of the timestamp text followed by the key. With timestamp t
        // and key k the query carries signature=md5Hex(t + k), so the application's own secret
        // gives success and any other key gives a mismatch. The body is the form-style text
        // content=<URL-encoded JSON>, sent as text/plain.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String content = "{\"contractId\":\"" + contractId + "\",\"contractStatus\":\"COMPLETE\",\"callbackType\":\"PERSONAL\"}";
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.TEXT_PLAIN);
        return rest.postForObject("/estateplat/api/v2/applyModel/sysQysQsymCallBack?timestamp=" + timestamp + "&signature="
                + DigestUtils.md5Hex(timestamp + key), new HttpEntity<>("content=" + URLEncoder.encode(content, StandardCharsets.UTF_8), headers), String.class);
    }

    /** The application APLX-SL1 (a second-hand house's transfer of the type 10 with its contract, house, tax office and holder 李雷) and APLX-SL2, made by APLX-U1. */
    private void aSecondHandHousesTransfer() {
        // APLX-SL1 carries contract APLX-HT1, a certificate, an address and party names; APLX-SL2
        // has only its number and type. Pushing both shows which one is taken. slbhReverse holds
        // the number reversed by the database.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, slbhReverse, sqlx, slzt, qydm, mmhth, fczh, zl, qlrmc, ywrmc, createUser, createDate)"
                + " values ('APLX-SQ1', 'APLX-SL1', reverse('APLX-SL1'), '10', 0, 'APLX-QY', 'APLX-HT1', 'APLX-CQ1', 'APLX Road 1', '李雷', '韩梅', 'APLX-U1', now()),"
                + " ('APLX-SQ2', 'APLX-SL2', reverse('APLX-SL2'), '10', 0, 'APLX-QY', null, null, null, null, null, 'APLX-U1', now())");
        // Holder, its verification row, contract amounts, house, tax office and a state row
        // follow, all keyed to APLX-SQ1 only.
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx, sxh) values ('APLX-Q1', 'APLX-SQ1', 'APLX-SL1', '李雷', 'APLX-ZJH1', '1', 1)");
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz, sfqz, qlrlx) values ('APLX-Q1', 'APLX-SL1', 1, '0', '1')");
        jdbc.update("insert into gx_yy_sqxx_htxx (sqid, slbh, jyjg, htje, jyfe) values ('APLX-SQ1', 'APLX-SL1', 100, 100, 1)");
        jdbc.update("insert into gx_yy_fwxx (fwid, sqid, slbh) values ('APLX-FW1', 'APLX-SQ1', 'APLX-SL1')");
        jdbc.update("insert into gx_yy_sqxx_sw (guid, slbh, sqid, zsswjgDm) values ('APLX-SW1', 'APLX-SL1', 'APLX-SQ1', '13200')");
        jdbc.update("insert into gx_yy_ystzzt (id, slbh, sqid, zt) values ('APLX-YT1', 'APLX-SL1', 'APLX-SQ1', 1)");
    }

    /** The clerk APLX-U, the applications APLX-SL1 and APLX-SL2 with their utilities' transfers and APLX-SL3, and the print numbers' interface of this program's region. */
    private void aClerkAndApplicationsWithTransfers() {
        // Role-1 clerk whose userName aplx-clerk is the name both the print-number issue and the
        // check use.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid) values ('APLX-U', 1, 'aplx-clerk', 'APLX Clerk', 1)");
        // APLX-SL1 and APLX-SL2 point at transfers APLX-G1 and APLX-G2, while APLX-SL3 points at
        // none; all three start in state 3.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sdqghid, slzt) values ('APLX-S1', 'APLX-SL1', 'APLX-G1', 3), ('APLX-S2', 'APLX-SL2', 'APLX-G2', 3),"
                + " ('APLX-S3', 'APLX-SL3', null, 3)");
        // Only APLX-G1 gets a transfer row, so of the two transfers only it is on record in
        // gx_yy_bdc_sdqgh.
        jdbc.update("insert into gx_yy_bdc_sdqgh (id, slbh) values ('APLX-G1', 'APLX-SL1')");
        // Host and interface wwsq.query.zsyzhyz.url under register_dwdm, at this program's
        // /wwsq-jk/zsyzhyz.
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('APLX-X1', ?, 'APLXXT', 'host', ?)", Constants.register_dwdm,
                "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('APLX-J1', ?, '${host}/wwsq-jk/zsyzhyz?access_token=',"
                + " 'wwsq.query.zsyzhyz.url', 'APLXXT')", Constants.register_dwdm);
    }

    /** The type APLX-11 and three applications of it of the region APLX-R. */
    private void threeApplicationsOfAType() {
        // Type with a subDm, and three applications of region APLX-R in states 1, 3 and 3; the
        // third has an earlier creation date than the other two.
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, id, subDm) values ('APLX-11', 'APLX type', 'APLX-ID', 'APLX-SUB')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt, qydm, zl, createDate) values "
                + "('APLX-SQ1', 'APLX-SL1', 'APLX-11', 1, 'APLX-R', 'APLX Road 1', '2026-01-02 10:00:00'), "
                + "('APLX-SQ2', 'APLX-SL2', 'APLX-11', 3, 'APLX-R', 'APLX Road 2', '2026-01-03 10:00:00'), "
                + "('APLX-SQ3', 'APLX-SL3', 'APLX-11', 3, 'APLX-R', 'APLX Road 3', '2025-01-03 10:00:00')");
    }

    /** The users APLX-U1 (李雷) and APLX-U2, the e-certificate APLX-ZZ1 of the right APLX-CQ1 (project APLX-PRO1) and the unit APLX-DY1's pre-notices. */
    private void aRightAndItsCertificates() {
        // Two role-2 users with distinct ID numbers. Certificate APLX-ZZ1's content JSON names
        // APLX-CQ1, holder ID APLX-ZJH1 and unit APLX-DY1, matching the registration rows below.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('APLX-U1', 2, 'aplx', '李雷', 'APLX-ZJH1', 1),"
                + " ('APLX-U2', 2, 'aplx2', '韩梅', 'APLX-ZJH2', 1)");
        jdbc.update("insert into dzzz_zz (zzbs, ywh, zzlx, zzzt, zzxx, cjsj) values ('APLX-ZZ1', 'APLX-ZS1', 'DZZZ', '正常', ?, now())",
                "{\"bdcqzh\":\"APLX-CQ1\",\"czzt\":\"李雷\",\"czztdm\":\"APLX-ZJH1\",\"bdcdyh\":\"APLX-DY1\",\"zl\":\"APLX Road 1\",\"zstype\":\"不动产权证书\"}");
        // Three projects on one unit: APLX-PRO1 carries the certificate, APLX-PRO2 a pre-notice of
        // the same person, and APLX-PRO3 a pre-notice held by a bank party.
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyh, zl) values ('APLX-PRO1', 'APLX-SL1', 'APLX-DY1', 'APLX Road 1'), ('APLX-PRO2', 'APLX-SL2', 'APLX-DY1', 'APLX Road 1'),"
                + " ('APLX-PRO3', 'APLX-SL3', 'APLX-DY1', 'APLX Road 1')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, zl, bdcdyh) values ('APLX-ZS1', 'APLX-CQ1', '不动产权证书', 'APLX Road 1', 'APLX-DY1')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, proid, zsid) values ('APLX-R1', 'APLX-PRO1', 'APLX-ZS1')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('APLX-Q1', 'APLX-PRO1', '李雷', 'APLX-ZJH1', 'qlr', 1),"
                + " ('APLX-Q2', 'APLX-PRO2', '李雷', 'APLX-ZJH1', 'qlr', 1), ('APLX-Q3', 'APLX-PRO3', 'APLX银行', 'APLX-BANK', 'qlr', 1)");
        // Pre-notices APLX-Y1 and APLX-Y2, of kinds '1' and '3', both with qszt 1.
        jdbc.update("insert into bdc_yg (qlid, proid, bdcdyh, bdcqzmh, zl, ygdjzl, qszt) values ('APLX-Y1', 'APLX-PRO2', 'APLX-DY1', 'APLX-ZM1', 'APLX Road 1', '1', 1),"
                + " ('APLX-Y2', 'APLX-PRO3', 'APLX-DY1', 'APLX-ZM2', 'APLX Road 1', '3', 1)");
    }

    /** The outside system (this test's own server) of the regions 320100 and 320600 and the user APLX-U1. */
    private void anOutsideSystemAndItsUser() throws Exception {
        // Port 0 lets the system pick a free port, and backlog 0 takes the default; the host rows
        // below read the chosen port back.
        outside = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        outside.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Body read as UTF-8 JSON. An empty body parses to null, so sent is null and data
            // stays null.
            JSONObject asked = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Object sent = asked == null ? null : asked.get("data");
            // data may be sent as an array, in which case its first element is used, or as a
            // single object.
            JSONObject data = sent instanceof JSONArray ? ((JSONArray) sent).getJSONObject(0) : (JSONObject) sent;
            String answer;
            // Routes by path alone. /fcxx echoes the asked certificate number with a fixed
            // address; /fwzm echoes the asked qlr in its message. Any other path answers project
            // xmid with one approval-form material and one inline attachment.
            if (path.equals("/fcxx")) {
                answer = "[{\"bdcqzh\":\"" + data.getString("bdcqzh") + "\",\"zl\":\"示例路1号\"}]";
            } else if (path.equals("/dyxx")) {
                answer = "[{\"bdcdjzmh\":\"APLX-DY1\"}]";
            } else if (path.equals("/cfxx")) {
                answer = "[{\"cfwh\":\"APLX-CF1\"}]";
            } else if (path.equals("/jhj")) {
                answer = "[{\"bslxList\":[{\"bslx\":\"首次登记\",\"dhrs\":\"3\"}]}]";
            } else if (path.equals("/fwzm")) {
                answer = "{\"fwlist\":[{\"fwzl\":\"南通示例路2号\",\"fwyt\":\"住宅\",\"qlrxxlist\":[{\"bdcqzh\":\"APLX-CQ1\"}]}],\"message\":\""
                        + data.getString("qlr") + "\"}";
            } else {
                answer = "[{\"xmid\":\"" + data.getString("xmid") + "\",\"fjxx\":[{\"clmc\":\"审批表\",\"fjlx\":\"1\",\"fs\":\"1\",\"ys\":\"2\","
                        + "\"clnr\":[{\"fjid\":\"APLX-F1\",\"fjmc\":\"审批表.pdf\",\"fjnr\":\"JVBERi0xLjQK\"}]}]}]";
            }
            // Every reply is head.returncode 0000 with the answer as data, so the caller always
            // sees a success envelope.
            byte[] bytes = ("{\"head\":{\"returncode\":\"0000\"},\"data\":" + answer + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            // The length is the UTF-8 byte count rather than the character count, because the
            // answers hold Chinese text; close then ends the exchange.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        outside.start();
        // User with no role column set; the tests sign in as APLX-U1 with role 2 regardless.
        jdbc.update("insert into gx_yy_user (userGuid, realName, userZjid, userName, isValid) values ('APLX-U1', '张三', '320601199001011234', 'APLX-U1', 1)");
        // Both regions, 320100 and 320600, point system APLXXT at this one server.
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('APLX-X1', '320100', 'APLXXT', 'host', ?), ('APLX-X2', '320600', 'APLXXT', 'host', ?)",
                "http://localhost:" + outside.getAddress().getPort(), "http://localhost:" + outside.getAddress().getPort());
    }

    /** The application APLX-SQ1 (APLX-S1) of the region APLX-QY with two materials' files in upload.path's folder APLX, the acceptance's interfaces and the region's file centre. */
    private void anApplicationWithTwoMaterials() throws IOException {
        // Application number APLX-SQ1 under sqid APLX-S1, the reverse of the other seeding
        // methods' naming, in region APLX-QY and state 1.
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, id) values ('APLX-11', 'APLX type', 'APLX-ID')");
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, slbhReverse, sqlx, slzt, qydm) values ('APLX-SQ1', 'APLX-S1', reverse('APLX-SQ1'), 'APLX-11', 1, 'APLX-QY')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx, sxh) values ('APLX-Q1', 'APLX-S1', 'APLX-SQ1', '王五', 'APLX-ZJH1', '1', 1)");
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz, sfqz, qlrlx) values ('APLX-Q1', 'APLX-SQ1', 1, '0', '1')");
        // Two materials, each with one file. fjmc and filepath APLX/ locate the files written
        // below, and the material names are the folder names the file-centre test expects.
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlx, fjlxmc, clfs, clys) values ('APLX-XM1', 'APLX-S1', 'APLX-F1', 'APLX身份证明', '1', '1'),"
                + " ('APLX-XM2', 'APLX-S1', 'APLX-F2', 'APLX户口簿', '1', '1')");
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, fjlx, filepath) values ('APLX-FX1', 'APLX-XM1', 'APLX-S1', 'aplx-a.jpg', 'APLX-F1', 'APLX/'),"
                + " ('APLX-FX2', 'APLX-XM2', 'APLX-S1', 'aplx-b.jpg', 'APLX-F2', 'APLX/')");
        // The folder is created before writing; Files.write replaces any earlier content of the
        // same name.
        Files.createDirectories(files);
        Files.write(files.resolve("aplx-a.jpg"), "APLX file a".getBytes());
        Files.write(files.resolve("aplx-b.jpg"), "APLX file b".getBytes());
        // the acceptance's rows (of register.dwdm's region, as the pushes read them) and the region's file centre
        setInterface("APLX-J1", "320100", "wwsq.ts.sqxx.url", "/acceptance", "/initSqxx");
        setInterface("APLX-J2", "320100", "wwsq.ts.fjxx.url", "/acceptance", "/tsFjxx");
        setInterface("APLX-J3", "APLX-QY", "IntranetFileCenter.url", "/fileCenter", "");
    }

    /** The registration's projects APLX-P1..5 with their rights and certificates, the application APLX-SL1 and the registration's interfaces of this program's region. */
    private void registrationProjectsAndTheirInterfaces() {
        // Each entry is {number, unit type}. Number n gives proid APLX-Pn, bh APLX-BHn, wwslbh
        // APLX-SLn, unit 320100001001GB0000nW00000001 and bdcdyid APLX-Un. For example, {2, TDGZW}
        // gives APLX-P2 on unit 320100001001GB00002W00000001, the one unit given a bdc_bdcdy row
        // below.
        String[][] projects = {{"1", "TD"}, {"2", "TDGZW"}, {"3", "TD"}, {"4", "TDSL"}, {"5", "TD"}};
        for (String[] project : projects) {
            jdbc.update("insert into bdc_xm (proid, bh, wwslbh, bdcdyh, zl, bdcdyid, bdclx) values (?, ?, ?, ?, ?, ?, ?)", "APLX-P" + project[0],
                    "APLX-BH" + project[0], "APLX-SL" + project[0], "320100001001GB0000" + project[0] + "W00000001", "APLX Road " + project[0], "APLX-U" + project[0], project[1]);
            // Each project has one owner party, all with the same name and ID.
            jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values (?, ?, 'APLX Wang', 'APLX110', 'qlr', 1)", "APLX-Q" + project[0], "APLX-P" + project[0]);
        }
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh, bdclx) values ('APLX-U2', '320100001001GB00002W00000001', 'TDGZW')");
        // One right per project except APLX-P2, each of a different kind. The dyaq right belongs
        // to proid APLX-P9, which is not a seeded project, but to unit APLX-U1.
        jdbc.update("insert into bdc_tdsyq (qlid, proid, bdcdyid, qszt) values ('APLX-R1', 'APLX-P1', 'APLX-U1', 1)");
        jdbc.update("insert into bdc_dyq (qlid, proid, bdcdyid, dyqnr, qszt) values ('APLX-R3', 'APLX-P3', 'APLX-U3', 'a path', 1)");
        jdbc.update("insert into bdc_lq (qlid, proid, bdcdyid, lz, qszt) values ('APLX-R4', 'APLX-P4', 'APLX-U4', 'pine', 1)");
        jdbc.update("insert into bdc_jsydzjdsyq (qlid, proid, bdcdyid, qszt) values ('APLX-R5', 'APLX-P5', 'APLX-U5', 1)");
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, qszt) values ('APLX-R6', 'APLX-P9', 'APLX-U1', 1)");
        // APLX-Z1 has an e-certificate id and APLX-Z3 has none; both are linked to APLX-P1.
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zl, zstype, zzbs) values ('APLX-Z1', 'APLX No.1', 'APLX Road 1', '证书', 'APLX-ZZBS1'),"
                + " ('APLX-Z3', 'APLX Proof 3', 'APLX Road 1', '证明', null)");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('APLX-X1', 'APLX-Z1', 'APLX-P1'), ('APLX-X3', 'APLX-Z3', 'APLX-P1')");
        // Of the five numbers, only APLX-SL1 has an online application, in state 1.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, qydm, slzt, zl) values ('APLX-SQ1', 'APLX-SL1', '11', ?, 1, 'APLX Road 1')", Constants.register_dwdm);
        // Host /wwsq-jk of system APLXDJ, to which every row made from INTERFACES belongs.
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('APLX-XT1', ?, 'APLXDJ', 'host', ?)",
                Constants.register_dwdm, "http://localhost:" + port + "/wwsq-jk");
        for (int i = 0; i < INTERFACES.length; i++) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'APLXDJ')", "APLX-J" + i, Constants.register_dwdm,
                    "${host}/" + INTERFACES[i][0], INTERFACES[i][1]);
        }
    }

    /** The person APLX-P, the sold house APLX-X1 (its right, contract and filing) and the registration's interfaces of this program's region. */
    private void aSoldHouseAndItsInterfaces() {
        // Person whose ID is SELLER_ID. Below, bdc_xm's ybdcqzh APLX-CQ0 differs from the fdcq
        // right's APLX-CQ1.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('APLX-P', 2, 'aplxperson', '潘通', ?, 1)", SELLER_ID);
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyh, zl, ybdcqzh, xmzt) values ('APLX-X1', 'APLX-BH1', 'APLX-DY1', 'APLX路1号', 'APLX-CQ0', '1')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('APLX-R1', 'APLX-X1', 'APLX买方', '320000199505050505', 'qlr', 1),"
                + " ('APLX-R2', 'APLX-X1', '潘通', ?, 'ywr', 2)", SELLER_ID);
        // Filed contract APLX-HT1 of the project, with amount 770000 and area 90.5.
        jdbc.update("insert into bdc_jyht (jyhtid, htbh, htje, jzmj, zl, proid, basj) values ('APLX-H1', 'APLX-HT1', 770000, 90.5, 'APLX路1号', 'APLX-X1', '2026-03-04')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyh, bdcqzh, zl, ghyt, jzmj, qszt) values ('APLX-Q1', 'APLX-X1', 'APLX-DY1', 'APLX-CQ1', 'APLX路1号', '住宅', 90.5, 1)");
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, djsqlx) values ('APLX-LX', 'APLX类型', 'APLX-DJ')");
        jdbc.update("insert into djsj_fwhs (fw_hs_index, bdcdyh, fwbm) values ('APLX-HS1', 'APLX-DY1', 'APLX-FWBM1')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('APLX-S1', ?, 'APLXXT', 'host', ?)", Constants.register_dwdm, "http://localhost:" + port);
        // Four interfaces of one system at this program's /wwsq-query paths; the same region is
        // bound four times, once per row.
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('APLX-J1', ?, '${host}/wwsq-query/fcxx', 'wwsq.query.getFcxx.url', 'APLXXT'),"
                + " ('APLX-J2', ?, '${host}/wwsq-query/bahtByCqzh', 'wwsq.query.getBahtxxByCqzhAndUserZjh.url', 'APLXXT'),"
                + " ('APLX-J3', ?, '${host}/wwsq-query/cqxxByXmid', 'wwsq.query.queryCqxx.url', 'APLXXT'),"
                + " ('APLX-J4', ?, '${host}/wwsq-query/baht', 'wwsq.query.getJyxx.url', 'APLXXT')",
                Constants.register_dwdm, Constants.register_dwdm, Constants.register_dwdm, Constants.register_dwdm);
    }

    /** The person APLX-U1 and her application APLX-SL1 (type APLX-10, unit APLX-DYH1) with an appointment and its form. */
    private void anApplicationWithAnAppointmentAndItsForm() throws Exception {
        // lxDh is left null for this user.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, lxDh, isValid) values ('APLX-U1', 2, 'aplx', '推送甲', 'APLX-ZJH1', null, 1)");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, slbhReverse, sqlx, slzt, qydm, zl, qlrmc, createUser, createDate, bdcdyh) values"
                + " ('APLX-SQ1', 'APLX-SL1', reverse('APLX-SL1'), 'APLX-10', 0, 'APLX-QY', 'APLX Road 1', '推送甲', 'APLX-U1', now(), 'APLX-DYH1')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx, sxh) values ('APLX-Q1', 'APLX-SQ1', 'APLX-SL1', '推送甲', 'APLX-ZJH1', '1', 1)");
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz, sfqz, qlrlx) values ('APLX-Q1', 'APLX-SL1', 1, '0', '1')");
        // Type whose dm matches the application's sqlx APLX-10, with sfdy '1'.
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, sfdy) values ('APLX-LX1', 'APLX-10', 'APLX 转移', '1')");
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc) values ('APLX-ZX1', 'APLX中心')");
        // Appointment at centre APLX-ZX1 with state '0'.
        jdbc.update("insert into gx_yy_yyxx (yyh, slbh, djzxdm, yyzt, czsj) values ('APLX-YY1', 'APLX-SL1', 'APLX-ZX1', '0', now())");
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlx, dm) values ('APLX-XM1', 'APLX-SQ1', '1', '1')");
        // The form sqs.pdf, of kind '1', under filepath APLX/qys with wjzxcczt '1'; the signing
        // test expects '0' here after the platform's call-back.
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, filemc, fjlx, filepath, create_date, create_user, wjzxcczt) values"
                + " ('APLX-FJ1', 'APLX-XM1', 'APLX-SQ1', 'sqs.pdf', '申请书', '1', 'APLX/qys', now(), 'APLX-U1', '1')");
        // Written where the row points, upload.path/APLX/qys/sqs.pdf. mkdirs creates the folders
        // first and Files.write puts in PDF-headed text.
        File form = new File(AppConfig.getProperty("upload.path"), "APLX/qys/sqs.pdf");
        form.getParentFile().mkdirs();
        Files.write(form.toPath(), "%PDF-1.4 APLX form".getBytes(StandardCharsets.UTF_8));
    }

    /** The clerk APLX-U, the bank's staff APLX-B, the type APLX-LX, the filed contract APLX-HT1 and its interface. */
    private void aFiledContractAndTheBankStaff() {
        // Role-1 clerk: reads single contracts and is the staff refused the contract list.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('APLX-U', 1, 'aplxu', '李四', 'APLX-ZJ1', 1)");
        // Role 9042 is tied by the next row to belonging role '5'.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('APLX-B', 9042, 'aplxb', '王五', 'APLX-ZJ2', 1)");
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('APLX-BR', '9042', '5')");
        // Type APLX-LX with registration kind APLX-DJ and sfdyyz '1'.
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, djsqlx, sfdyyz) values ('APLX-LX', 'APLX类型', 'APLX-DJ', '1')");
        // Contract APLX-HT1 of project APLX-X1 with old certificate APLX-CQ1, reached through
        // wwsq.query.bahtxx.htbh.url at this program's /wwsq-query/baht.
        jdbc.update("insert into bdc_xm (proid, bh, ybdcqzh) values ('APLX-X1', 'APLX-BH1', 'APLX-CQ1')");
        jdbc.update("insert into bdc_jyht (jyhtid, proid, htbh, htje, jzmj, zl) values ('APLX-H1', 'APLX-X1', 'APLX-HT1', 100, 90, 'APLX路1号')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('APLX-S1', ?, 'APLXXT', 'host', ?)", Constants.register_dwdm,
                "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('APLX-J1', ?, '${host}/wwsq-query/baht', 'wwsq.query.bahtxx.htbh.url',"
                + " 'APLXXT')", Constants.register_dwdm);
    }

    /** The app user APLX-U1, the application APLX-SL1 and the organisation APLX-ORG1 with its branch. */
    private void anAppUserWithAnApplication() {
        // onemapId, phone and ID are set, and userName equals the phone number.
        jdbc.update("insert into gx_yy_user (userGuid, onemapId, realName, lxDh, userZjid, userName, isValid)"
                + " values ('APLX-U1', 'APLX-OM1', '张三', '13900000031', '320102199001011234', '13900000031', 1)");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqdjlx, qydm) values ('APLX-SQ1', 'APLX-SL1', 'APLX-LX', '320100')");
        // APLX-ORG2 is the branch of APLX-ORG1 through parentOrgId.
        jdbc.update("insert into gx_yy_organize (orgId, orgName, parentOrgId) values ('APLX-ORG1', '试验银行', null),"
                + " ('APLX-ORG2', '试验银行支行', 'APLX-ORG1')");
    }

    /** The bank APLX-U5, the person APLX-U1 and the types of a combined loan (APLX-ZH: the transfer APLX-ZY and the mortgage APLX-DY). */
    private void aBankAPersonAndTheTypesOfACombinedLoan() {
        // Bank user APLX-U5 (role 5) and person APLX-U1 (role 1), whose ID number matches the
        // party rows the push tests insert.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid, lxDh) values "
                + "('APLX-U5', 5, 'aplxyh', '试验银行', 1, 'APLX-ZJ5', '13900000005'), ('APLX-U1', 1, 'aplxgr', '王八', 1, '320100199001010088', '13900000001')");
        // APLX-ZH lists its parts as the comma-separated codes APLX-ZY,APLX-DY; sfdy is null, '1'
        // and '0' respectively.
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, containDm, djsqlx, sfdy) values ('APLX-ZH', '试验组合贷', 'APLX-ZY,APLX-DY', 'APLX-ZH', null), "
                + "('APLX-ZY', '试验转移', null, 'APLX-ZY', '1'), ('APLX-DY', '试验抵押', null, 'APLX-DY', '0')");
        // sfzh is set on APLX-ZY alone, by a second statement.
        jdbc.update("update gx_yy_zd_sqlx set sfzh = '1' where dm = 'APLX-ZY'");
    }

    /** The person APLX-U, a second-hand contract APLX-CLF-001 and a new house's contract 9350001 with its party 王全. */
    private void salesContracts() {
        // No isValid column is given here, unlike the other users.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid) values ('APLX-U', 2, 'aplx_user', '王全', ?)", HOLDER_ID);
        // Second-hand contract with number APLX-CLF-001 in state '1'.
        jdbc.update("insert into fcjy_clf_mmht (htid, htbh, htzt) values ('APLX-HT1', 'APLX-CLF-001', '1')");
        // The new-house contract number is numeric, 9350001, and is later asked for as the text
        // "9350001".
        jdbc.update("insert into fcjy_xjspf_mmht (htid, htbh, htzl) values ('APLX-HT2', 9350001, '王全小区1幢102室')");
        jdbc.update("insert into fcjy_xjspf_mmht_zt (ztid, htid, ztlb, ztxm) values ('APLX-ZT1', 'APLX-HT2', '1', '王全')");
    }

    // an application pushed to the registration's acceptance (/v2/applyModel/transSqxx, the interface row
    // wwsq.ts.sqxx.url pointing at AcceptanceStandIn): its online number kept; the interface not set 80100 (state 3
    // as the code marks a failed push); an unknown number 2002, none 20021
    @Test
    void anApplicationIsPushedToTheRegistrationsAcceptance() {
        // The bank signs in with role 5, and no interface rows exist yet.
        aBankAPersonAndTheTypesOfACombinedLoan();
        application("APLX-SQ10", "APLX-SL10", 1, null);
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('APLX-Q10', 'APLX-SQ10', 'APLX-SL10', '王八', '320100199001010088', '1')");
        // The holder's hq row has sfqz '1' and sfrz 0.
        jdbc.update("insert into gx_yy_sqxx_hq (slbh, qlrid, sfqz, sfrz) values ('APLX-SL10', 'APLX-Q10', '1', 0)");
        // No wwsq.ts.sqxx.url row for region 320100: the answer is 80100 and the application is
        // left in state 3.
        assertEquals("80100", code(post("APLX-U5", 5, "/api/v2/applyModel/transSqxx", "{\"slbh\":\"APLX-SL10\"}")));
        assertEquals("3", row("select slzt from gx_yy_sqxx where sqid = 'APLX-SQ10'"));
        // ${host}/acceptance/initSqxx with the host at the port root resolves to this program's
        // /acceptance/initSqxx.
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('APLX-J1', '320100', '${host}/acceptance/initSqxx', 'wwsq.ts.sqxx.url', 'APLXXT')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('APLX-X1', '320100', 'APLXXT', 'host', ?)", "http://localhost:" + port);
        // Put back to 1, so the second push starts from the same state as the first.
        jdbc.update("update gx_yy_sqxx set slzt = 1 where sqid = 'APLX-SQ10'");
        assertEquals("0000", code(post("APLX-U5", 5, "/api/v2/applyModel/transSqxx", "{\"slbh\":\"APLX-SL10\"}")));
        // The pattern 1:\d+ requires that the state stayed 1 and that ywxtslbh is all digits, for
        // example "1:12345".
        assertTrue(row("select concat(slzt, ':', ywxtslbh) from gx_yy_sqxx where sqid = 'APLX-SQ10'").matches("1:\\d+"));
        // An unknown number answers 2002; a request without slbh answers 20021.
        assertEquals("2002", code(post("APLX-U5", 5, "/api/v2/applyModel/transSqxx", "{\"slbh\":\"APLX-NONE\"}")));
        assertEquals("20021", code(post("APLX-U5", 5, "/api/v2/applyModel/transSqxx", "{}")));
    }

    // an application pushed to the registration system's acceptance (/api/v2/applyModel/transSqxxToDj: accepted, state 1,
    // the acceptance's number kept) and its attachments after it (/api/v2/applyModel/transWwsqFjxxToDj); an application
    // that is none 200211; without the interface set, the push fails (0001); the interface read back
    @Test
    void anApplicationIsPushedToTheAcceptanceWithItsAttachments() {
        // Application in state 1 with one material and its file row, but no interface rows yet.
        anApplication(1);
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlx, fjlxmc, clfs, clys) values ('APLX-XM1', 'APLX-SQ1', 'APLX-F1', '身份证明', '1', '1')");
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, fjlx) values ('APLX-FX1', 'APLX-XM1', 'APLX-SQ1', 'a.jpg', 'APLX-F1')");
        // Without any interface rows the push answers 0001.
        assertEquals("0001", code(post("APLX-U1", 1, "/api/v2/applyModel/transSqxxToDj", JSON.parseObject("{\"slbh\":\"APLX-SL1\"}"))));

        // The acceptance's two interfaces for region 320100, at this program's /acceptance.
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('APLX-J1', '320100', '${host}/acceptance/initSqxx',"
                + " 'wwsq.ts.sqxx.url', 'APLXXT'), ('APLX-J2', '320100', '${host}/acceptance/tsFjxx', 'wwsq.ts.fjxx.url', 'APLXXT')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('APLX-X1', '320100', 'APLXXT', 'host', ?)", "http://localhost:" + port);
        // acceptance v3 deletes the attachments first (wwsq.delete.fjxx.url, its token from the system exchange's sign-in)
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm, sfxytoken) values ('APLX-J3', '320100', '${host}/acceptance/deleteFj',"
                + " 'wwsq.delete.fjxx.url', 'exchange', '1'), ('APLX-J4', '320100', '${host}/acceptance/token', 'exchange.token.key', 'exchange', '0')");
        // Ties interface APLX-J4 to the value tokenDj3EventManagerImpl through gx_yy_jksx, keyed
        // by the interface id.
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('APLX-J4', 'APLX-J4', 'tokenDj3EventManagerImpl')");
        // Host of system exchange, carrying account name APLX-ZH in jryhmc; the v3 test shows that
        // clearing it denies the token.
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jryhmc) values ('APLX-X2', '320100', 'exchange', 'host', ?, 'APLX-ZH')",
                "http://localhost:" + port);
        // Reset to 1 before pushing again, whatever state the failed push left.
        jdbc.update("update gx_yy_sqxx set slzt = 1 where sqid = 'APLX-SQ1'");
        // the interface as the interface management reads it (/api/v2/zdModel/getGxYyJkgl; one not set 9998, no key 0001)
        assertEquals("http://localhost:" + port + "/acceptance/initSqxx", post("APLX-U1", 1, "/api/v2/zdModel/getGxYyJkgl", JSON.parseObject("{\"xzqydm\":\"320100\",\"jkgjz\":\"wwsq.ts.sqxx.url\"}")).getJSONObject("data").getString("jkdz"));
        assertEquals("9998", code(post("APLX-U1", 1, "/api/v2/zdModel/getGxYyJkgl", JSON.parseObject("{\"xzqydm\":\"320100\",\"jkgjz\":\"aplx.none.url\"}"))));
        assertEquals("0001", code(post("APLX-U1", 1, "/api/v2/zdModel/getGxYyJkgl", JSON.parseObject("{\"xzqydm\":\"320100\"}"))));
        // Accepted: the state stays 1 and the acceptance's number, all digits, is kept.
        assertEquals("0000", code(post("APLX-U1", 1, "/api/v2/applyModel/transSqxxToDj", JSON.parseObject("{\"slbh\":\"APLX-SL1\"}"))));
        assertTrue(jdbc.queryForObject("select concat(slzt, ':', ywxtslbh) from gx_yy_sqxx where sqid = 'APLX-SQ1'", String.class).matches("1:\\d+"));
        // The attachments follow; APLX-SL9 has no application and answers 200211.
        assertEquals("0000", code(post("APLX-U1", 1, "/api/v2/applyModel/transWwsqFjxxToDj", JSON.parseObject("{\"slbh\":\"APLX-SL1\"}"))));
        assertEquals("200211", code(post("APLX-U1", 1, "/api/v2/applyModel/transWwsqFjxxToDj", JSON.parseObject("{\"slbh\":\"APLX-SL9\"}"))));
    }

    // acceptance version v3 (acceptance.version): an application handed to the acceptance with its attachments
    // (/api/v2/applyModel/transSqxxToAcceptance: 0000 at once, pushed after it, the acceptance's number kept), its
    // attachments deleted there (deleteFjBySlbh, with the token of the system exchange's sign-in: 0000, then none left:
    // 2001 无附件信息) and sent again (transWwsqFjxxToDj: 0000); a mortgage's files uploaded to its file store before
    // its push (transSqxxToDj, v3's transDjFj, then read back); an account without a name gets no token: 2001
    @Test
    void anApplicationIsHandedToTheAcceptanceV3AndItsAttachmentsAreReplaced() throws Exception {
        // Users, a certificate and projects, then application APLX-SQ9 of region APLX-QY with one
        // attachment.
        aRightAndItsCertificates();
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, id) values ('APLX-11', 'APLX type', 'APLX-ID')");
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, slbhReverse, sqlx, slzt, qydm) values ('APLX-SQ9', 'APLX-S9', reverse('APLX-SQ9'), 'APLX-11', 1, 'APLX-QY')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx, sxh) values ('APLX-Q9', 'APLX-S9', 'APLX-SQ9', '李雷', 'APLX-ZJH1', '1', 1)");
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz, sfqz, qlrlx) values ('APLX-Q9', 'APLX-SQ9', 1, '0', '1')");
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlx, fjlxmc, clfs, clys) values ('APLX-XM9', 'APLX-S9', 'APLX-F1', '身份证明', '1', '1')");
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, fjlx) values ('APLX-FX9', 'APLX-XM9', 'APLX-S9', 'a.jpg', 'APLX-F1')");
        // Acceptance interfaces for region APLX-QY here, not 320100 as in the previous test.
        setInterface("APLX-J6", "APLX-QY", "wwsq.ts.sqxx.url", "/acceptance", "/initSqxx");
        setInterface("APLX-J7", "APLX-QY", "wwsq.ts.fjxx.url", "/acceptance", "/tsFjxx");
        // Deletion needs a token (sfxytoken '1') and the token interface does not. Both belong to
        // system exchange, whose host below ends in /acceptance, so ${host}/deleteFj resolves to
        // /acceptance/deleteFj.
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm, sfxytoken) values ('APLX-J8', 'APLX-QY', '${host}/deleteFj',"
                + " 'wwsq.delete.fjxx.url', 'exchange', '1'), ('APLX-J9', 'APLX-QY', '${host}/token', 'exchange.token.key', 'exchange', '0')");
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('APLX-J9', 'APLX-J9', 'tokenDj3EventManagerImpl')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jryhmc) values ('APLX-X9', 'APLX-QY', 'exchange', 'host', ?, 'APLX-ZH')",
                "http://localhost:" + port + "/acceptance");
        // The hand-over answers 0000 at once, and the push runs afterwards.
        assertEquals("0000", code(post("APLX-U1", 2, "/api/v2/applyModel/transSqxxToAcceptance", "{\"slbh\":\"APLX-SQ9\"}")));
        String pushed = "select count(*) from gx_yy_sqxx where sqid = 'APLX-S9' and ywxtslbh is not null";
        // Polls up to 50 times at 200 ms, about 10 seconds in all, and stops as soon as ywxtslbh
        // is set.
        for (int i = 0; i < 50 && jdbc.queryForObject(pushed, Integer.class) == 0; i++) {
            Thread.sleep(200);
        }
        assertEquals(1, jdbc.queryForObject(pushed, Integer.class));
        // The first deletion removes the attachments; the second finds none and answers 2001 with
        // msg 无附件信息.
        assertEquals("0000", code(post("APLX-U1", 2, "/api/v2/applyModel/deleteFjBySlbh", "{\"slbh\":\"APLX-SQ9\"}")));
        JSONObject none = post("APLX-U1", 2, "/api/v2/applyModel/deleteFjBySlbh", "{\"slbh\":\"APLX-SQ9\"}");
        assertEquals("2001 无附件信息", code(none) + " " + none.getJSONObject("head").getString("msg"));
        // Sending again and then deleting again both succeed, so the send put the attachments
        // back.
        assertEquals("0000", code(post("APLX-U1", 2, "/api/v2/applyModel/transWwsqFjxxToDj", "{\"slbh\":\"APLX-SQ9\"}")));
        assertEquals("0000", code(post("APLX-U1", 2, "/api/v2/applyModel/deleteFjBySlbh", "{\"slbh\":\"APLX-SQ9\"}")));
        // a mortgage's push (sfdy 0) uploads the attachments to the registration system's file store first (wwsq.ts.fjxx.upload.url)
        java.nio.file.Path file = java.nio.file.Paths.get(System.getProperty("java.io.tmpdir"), "estateplat", "upload", "APLX", "a.jpg");
        java.nio.file.Files.createDirectories(file.getParent());
        java.nio.file.Files.write(file, "APLX file".getBytes());
        // sfdy '0' makes the type a mortgage for this push.
        jdbc.update("update gx_yy_zd_sqlx set sfdy = '0' where dm = 'APLX-11'");
        // wjzxcczt '0' on the attachment before the upload.
        jdbc.update("update gx_yy_fjxx set filepath = 'APLX', wjzxcczt = '0' where fjid = 'APLX-FX9'");
        // Upload interface of system exchange, requiring a token.
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm, sfxytoken) values ('APLX-J10', 'APLX-QY', '${host}/storage/upload?access_token=',"
                + " 'wwsq.ts.fjxx.upload.url', 'exchange', '1')");
        // The answer is not checked; the outcome is read from the download URL the push stored.
        post("APLX-U1", 2, "/api/v2/applyModel/transSqxxToDj", "{\"slbh\":\"APLX-SQ9\"}");
        String url = jdbc.queryForObject("select wjzx_down_url from gx_yy_fjxx where fjid = 'APLX-FX9'", String.class);
        // The stored link answers the file's text, so the file reached the store.
        assertEquals("APLX file", rest.getForObject(url, String.class));
        // Without the account name no token is issued, and deletion answers 2001.
        jdbc.update("update gx_yy_xtjr set jryhmc = null where id = 'APLX-X9'");
        assertEquals("2001", code(post("APLX-U1", 2, "/api/v2/applyModel/deleteFjBySlbh", "{\"slbh\":\"APLX-SQ9\"}")));
    }

    /**
     * Acceptance version V4 is chosen by the system property acceptance.version. It is set around
     * the calls and cleared in finally so it cannot reach other tests in the same JVM. The push
     * checks the application first, moving it to state 12 and writing one gx_yy_sqxx_tsjl record,
     * then answers 0001 because no registration interface is set. An unknown number answers 2001.
     * Calls use appHead, origin 1 with a token.
     */
    @Test
    void anApplicationIsCheckedAndPushedByAcceptanceVersionV4() {
        threeApplicationsOfAType();
        System.setProperty("acceptance.version", "V4");
        try {
            // checked (state 12, the push recorded), then pushed: the registration system's interface is not set here (0001)
            assertEquals("0001", code(post(appHead("APLX-U1", 1), "/api/v2/applyModel/transSqxxToDj", "{\"slbh\":\"APLX-SL1\"}")));
            assertEquals(12, jdbc.queryForObject("select slzt from gx_yy_sqxx where slbh = 'APLX-SL1'", Integer.class));
            assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_sqxx_tsjl where slbh = 'APLX-SL1'", Integer.class));
            assertEquals("2001", code(post(appHead("APLX-U1", 1), "/api/v2/applyModel/transSqxxToDj", "{\"slbh\":\"APLX-NONE\"}")));
        } finally {
            System.clearProperty("acceptance.version");
        }
    }

    // a developer's applications handed to the registration 2.0 system's acceptance (pushWwsqxxRequestData, at
    // wwsq.push.sqxx.url): one made at an appointment's centre gets the acceptance's number; one without an appointment
    // is left
    @Test
    void aDevelopersApplicationsAreHandedToTheAcceptance() {
        // Both applications are of type 10 and made by APLX-U1.
        aSecondHandHousesTransfer();
        // Type '10' with sfdy '1'.
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, sfdy) values ('APLX-LX1', '10', 'APLX 转移', '1')");
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc) values ('APLX-ZX1', 'APLX中心')");
        // Only APLX-SL1 gets an appointment, at centre APLX-ZX1.
        jdbc.update("insert into gx_yy_yyxx (yyh, slbh, djzxdm, yyzt, czsj) values ('APLX-YY1', 'APLX-SL1', 'APLX-ZX1', '0', now())");
        // slbh is an array, so both numbers go in one call.
        JSONObject pushed = post("APLX-U1", 2, "/api/v2/applyModel/pushWwsqxxRequestData", "{\"slbh\":[\"APLX-SL1\",\"APLX-SL2\"]}");
        // On failure, the whole answer is shown as the message.
        assertEquals("0000", code(pushed), pushed.toJSONString());
        String number = "select ywxtslbh from gx_yy_sqxx where sqid = ?";
        // APLX-SQ1 gets the acceptance's number; APLX-SQ2, with no appointment, keeps null.
        assertNotNull(jdbc.queryForObject(number, String.class, "APLX-SQ1"));
        assertNull(jdbc.queryForObject(number, String.class, "APLX-SQ2"));
    }

    // a centre's appointment (saveGxyyZxpp) pushed: each file filed once in the file centre under its material's folder
    // of the number, its node kept, its download link answering its content; no sqid 0001
    @Test
    void aCentresAppointmentFilesEachFileUnderItsMaterial() throws Exception {
        // Application APLX-S1 with two materials, their files on disk, the acceptance interfaces
        // and the file-centre row of region APLX-QY.
        anApplicationWithTwoMaterials();
        assertEquals("0000", code(post("APLX-U1", 2, "/api/v2/applyModel/saveGxyyZxpp", "{\"sqid\":\"APLX-S1\",\"slbh\":\"APLX-SQ1\",\"cqzh\":\"APLX-CQ1\",\"xzqydm\":\"APLX-QY\"}")));
        // Joins each attachment's node (wjzx_id) to its parent node and returns the parent's name,
        // the folder the file landed in.
        String folder = "select p.name from fc_node n join fc_node p on p.node_id = n.parent_id join gx_yy_fjxx x on x.wjzx_id = n.node_id where x.fjid = ?";
        assertEquals("APLX身份证明", jdbc.queryForObject(folder, String.class, "APLX-FX1"));
        assertEquals("APLX户口簿", jdbc.queryForObject(folder, String.class, "APLX-FX2"));
        // Exactly two file nodes, so each file was filed once.
        assertEquals(2, jdbc.queryForObject("select count(*) from fc_node where name like '%aplx-_.jpg'", Integer.class));
        // Following the stored download link returns the text written to aplx-a.jpg.
        assertEquals("APLX file a", rest.getForObject(jdbc.queryForObject("select wjzx_down_url from gx_yy_fjxx where fjid = 'APLX-FX1'", String.class), String.class));
        // Without sqid: 0001.
        assertEquals("0001", code(post("APLX-U1", 2, "/api/v2/applyModel/saveGxyyZxpp", "{\"slbh\":\"APLX-SQ1\"}")));
    }

    // AutoFinish (interface row wwsq.query.zdbjbyslbh.url of the region): the registration finishes its project, the
    // application is finished (slzt 7); a second time the registration refuses (its code passed on); no lqfs 2001
    @Test
    void anApplicationIsFinishedAtTheRegistration() {
        aPersonsApplicationAndItsProject();
        // Host and interface rows under region APLXQY, the xzqydm the request carries.
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('APLX-S1', 'APLXQY', 'APLXXT', 'host', ?)", "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('APLX-J1', 'APLXQY', '${host}/wwsq-jk/zdbj', 'wwsq.query.zdbjbyslbh.url', 'APLXXT')");
        // lqfs '1' and userName are given; the last call removes lqfs.
        JSONObject data = new JSONObject().fluentPut("slbh", "APLX-SL1").fluentPut("userName", "李四").fluentPut("lqfs", "1").fluentPut("xzqydm", "APLXQY");

        assertEquals("0000", code(post("APLX-U1", 2, "/api/v2/applyupdate/AutoFinish", data)));
        // Joined by bdc_xm.wwslbh: the application's slzt becomes 7 and the project's xmzt 1.
        assertEquals("7,1", jdbc.queryForObject("select concat(s.slzt, ',', x.xmzt) from gx_yy_sqxx s, bdc_xm x where s.slbh = x.wwslbh and x.proid = 'APLX-X1'", String.class));
        // On the second call the registration refuses, and its code 404 is passed on unchanged.
        assertEquals("404", code(post("APLX-U1", 2, "/api/v2/applyupdate/AutoFinish", data)));
        // fastjson's fluentRemove returns the same object, so lqfs is removed from data itself;
        // without it the answer is 2001.
        assertEquals("2001", code(post("APLX-U1", 2, "/api/v2/applyupdate/AutoFinish", data.fluentRemove("lqfs"))));
    }

    // AutoFinishWw (setting wwsq.ts.czxxts.url): only with each certificate's recipient's id (else 80106) the finishing
    // steps are pushed, the registration finishes its project and the application is finished; refused again: 200237
    @Test
    void anApplicationsFinishingStepsArePushedOnlyWithTheRecipients() {
        aPersonsApplicationAndItsProject();
        // No region is given, unlike AutoFinish.
        JSONObject data = new JSONObject().fluentPut("slbh", "APLX-SL1").fluentPut("userName", "李四");
        // Issuing record of certificate APLX-ZS1 without a recipient ID (lzrzjh).
        jdbc.update("insert into gx_yy_fzjl (id, slbh, zsid, qzysxlh, lzr) values ('APLX-F1', 'APLX-SL1', 'APLX-ZS1', 'APLX-YS1', '李四')");
        jdbc.update("insert into gx_yy_zsxx (zsxxid, slbh, sqid, zsid, qzysxlh, dyzt) values ('APLX-Z1', 'APLX-SL1', 'APLX-SQ1', 'APLX-ZS1', 'APLX-YS1', '1')");
        // With the recipient's ID missing: 80106.
        assertEquals("80106", code(post("APLX-U1", 2, "/api/v2/applyupdate/AutoFinishWw", data)));

        // The recipient ID set to the holder's ID from aPersonsApplicationAndItsProject.
        jdbc.update("update gx_yy_fzjl set lzrzjh = '320102199001010022' where id = 'APLX-F1'");
        assertEquals("0000", code(post("APLX-U1", 2, "/api/v2/applyupdate/AutoFinishWw", data)));
        // The application's slzt becomes 7 and the project's xmzt 1.
        assertEquals("7,1", jdbc.queryForObject("select concat(s.slzt, ',', x.xmzt) from gx_yy_sqxx s, bdc_xm x where s.slbh = x.wwslbh and x.proid = 'APLX-X1'", String.class));
        // The same call again: 200237.
        assertEquals("200237", code(post("APLX-U1", 2, "/api/v2/applyupdate/AutoFinishWw", data)));
    }

    // an application sent to the housing transaction system as a sale's acceptance with its parties (tsJyHtxx: the row
    // wwsq.ts.jyacceptinfo.url at SouthisJyStandIn, which keeps it; sent again: in its place); one with no parties is
    // refused by the system (0001); one that has its contract number already: 9999
    @Test
    void anApplicationIsSentToTheTransactionSystem() {
        // Type APLX-LX2 and three applications: APLX-003 with buyer and seller, APLX-004 already
        // with contract APLX-HT1, and APLX-005 with no parties.
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc) values ('APLX-L2', 'APLX-LX2', 'APLX存量房转移')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt, mmhth) values ('APLX-S3', 'APLX-003', 'APLX-LX2', '1', null),"
                + " ('APLX-S4', 'APLX-004', 'APLX-LX2', '1', 'APLX-HT1'), ('APLX-S5', 'APLX-005', 'APLX-LX2', '1', null)");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('APLX-Q1', 'APLX-S3', 'APLX-003', 'APLX买方', 'APLX-ZJ1', '1'),"
                + " ('APLX-Q2', 'APLX-S3', 'APLX-003', 'APLX卖方', 'APLX-ZJ2', '2')");
        // Transaction system APLXJY at this program's /southis/jyacceptinfo under register_dwdm.
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('APLX-JK2', ?, '${host}/southis/jyacceptinfo', 'wwsq.ts.jyacceptinfo.url', 'APLXJY')", Constants.register_dwdm);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('APLX-XT2', ?, 'APLXJY', 'host', ?)", Constants.register_dwdm, "http://localhost:" + port);
        JSONObject sent = post("APLX-U1", 2, "/api/v2/applyModel/tsJyHtxx", "{\"slbh\":\"APLX-003\"}").getJSONObject("head");
        // The message names the number and the party count 2, from APLX-003's two qlr rows.
        assertEquals("0000,已受理 APLX-003，交易方 2 人", sent.getString("code") + "," + sent.getString("msg"));
        // The same number again answers a message starting with 已更新受理.
        assertTrue(post("APLX-U1", 2, "/api/v2/applyModel/tsJyHtxx", "{\"slbh\":\"APLX-003\"}").getJSONObject("head").getString("msg").startsWith("已更新受理"));
        // No parties: the system refuses with 0001.
        assertEquals("0001", code(post("APLX-U1", 2, "/api/v2/applyModel/tsJyHtxx", "{\"slbh\":\"APLX-005\"}")));
        // Contract number already set: 9999.
        assertEquals("9999", code(post("APLX-U1", 2, "/api/v2/applyModel/tsJyHtxx", "{\"slbh\":\"APLX-004\"}")));
    }

    // the transaction system returns an application it holds, which is then marked returned (slzt 3); one it does
    // not: told so; without a number 0001
    @Test
    void anApplicationIsReturnedByTheTransactionSystem() {
        // Seeds INTERFACES under system APLXDJ and APLX-SL1 in state 1.
        registrationProjectsAndTheirInterfaces();
        // The answer's data is plain text, not an object.
        assertEquals("退回成功", post("APLX-U1", 2, "/api/v2/applyModel/jyTh", new JSONObject().fluentPut("slbh", "APLX-SL1")).getString("data"));
        // State becomes 3.
        assertEquals(3, jdbc.queryForObject("select slzt from gx_yy_sqxx where slbh = 'APLX-SL1'", Integer.class));
        // APLX-SL9 has no application.
        assertEquals("无此业务", post("APLX-U1", 2, "/api/v2/applyModel/jyTh", new JSONObject().fluentPut("slbh", "APLX-SL9")).getString("data"));
        // Without slbh: 0001.
        assertEquals("0001", code(post("APLX-U1", 2, "/api/v2/applyModel/jyTh", new JSONObject())));
    }

    // the bank is told a case's progress (received, then updated)
    @Test
    void theBankIsToldACasesProgress() {
        registrationProjectsAndTheirInterfaces();
        // Case APLX-SL1 with finishing date bjsj.
        JSONObject data = new JSONObject().fluentPut("slbh", "APLX-SL1").fluentPut("bjsj", "2026-12-18");
        JSONObject answer = post("APLX-U1", 2, "/rest/v2/yhwwsq/dylcjgtz", data);
        // The first call is received; the whole answer is shown on failure.
        assertEquals("接收成功", answer.getJSONObject("data").getString("msg"), answer.toJSONString());
        // The same data again reports an update.
        assertEquals("已更新", post("APLX-U1", 2, "/rest/v2/yhwwsq/dylcjgtz", data).getJSONObject("data").getString("msg"));
    }

    // Taicang's token for the system's account (its jrqtcs); a system without an account: 0024
    @Test
    void taicangsTokenIsIssuedForTheSystemsAccount() {
        registrationProjectsAndTheirInterfaces();
        // System APLXTC of region 320585, with host this program's /wwsq-jk; its jrqtcs JSON holds
        // userId, clientId and clientSecret.
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jrqtcs) values ('APLX-XT2', '320585', 'APLXTC', 'host', ?, ?)",
                "http://localhost:" + port + "/wwsq-jk", "{\"userId\":\"aplx\",\"clientId\":\"aplx-c\",\"clientSecret\":\"aplx-s\"}");
        // getToken.url at ${host}/getToken.
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('APLX-J99', '320585', '${host}/getToken', 'getToken.url', 'APLXTC')");
        JSONObject answer = post("APLX-U1", 2, "/api/v2/applyModel/getTokenTcsx", new JSONObject());
        // The token has 32 characters.
        assertEquals(32, answer.getJSONObject("data").getString("token").length(), answer.toJSONString());
        // Without jrqtcs the system has no account: 0024.
        jdbc.update("update gx_yy_xtjr set jrqtcs = null where id = 'APLX-XT2'");
        assertEquals("0024", code(post("APLX-U1", 2, "/api/v2/applyModel/getTokenTcsx", new JSONObject())));
    }

    // the application form drafted as a contract at the e-signing platform (sysQysBdcsqs: its signers the holders, the
    // form its document, the signing kept in gx_yy_fj_yq); the signer's page (sysQysQsym), signed there: hasSign; the
    // platform's call-back downloads the signed document over the form (marked not in the file centre); a number without
    // a form: 80227, an unknown contract: 60005, a call-back of another signature: fail
    @Test
    void anApplicationFormIsSignedAtTheESigningPlatform() throws Exception {
        anApplicationWithAnAppointmentAndItsForm();
        // qlrxx is itself JSON text inside the data string, hence the doubled escapes; its phone
        // 13900004002 is also used by the signer requests below.
        String data = "{\"slbh\":\"APLX-SL1\",\"sqid\":\"APLX-SQ1\",\"userGuid\":\"APLX-U1\",\"qlrxx\":\"[{\\\"qlrmc\\\":\\\"推送甲\\\",\\\"qlrlxdh\\\":\\\"13900004002\\\",\\\"qlrlx\\\":\\\"1\\\"}]\"}";
        JSONObject drafted = post("APLX-U1", 2, "/api/v2/applyModel/sysQysBdcsqs", data);
        assertEquals("0000", code(drafted), drafted.toJSONString());
        // contractId keys the signing in gx_yy_fj_yq (qsrwid) and in the call-backs.
        String contractId = drafted.getJSONObject("data").getString("contractId");
        // The row holds the platform's documentId and the form's fjid APLX-FJ1.
        assertEquals(drafted.getJSONObject("data").getString("documentId") + " APLX-FJ1",
                jdbc.queryForObject("select concat(docid, ' ', fjid) from gx_yy_fj_yq where qsrwid = ?", String.class, contractId));
        // The signer is found by BizId, the form's fjid, together with the phone.
        String signer = "{\"slbh\":\"APLX-SL1\",\"sqid\":\"APLX-SQ1\",\"BizId\":\"APLX-FJ1\",\"qlrlxdh\":\"13900004002\"}";
        // Page URL of the platform; posting to it signs.
        String page = post("APLX-U1", 2, "/api/v2/applyModel/sysQysQsym", signer).getJSONObject("data").getString("pageUrl");
        // Not signed yet.
        assertFalse(post("APLX-U1", 2, "/api/v2/applyModel/sysQysHasSign", signer).getJSONObject("data").getBooleanValue("hasSign"));
        // Posting to the page answers 已签署.
        assertEquals("已签署", rest.postForObject(page, null, String.class));
        assertTrue(post("APLX-U1", 2, "/api/v2/applyModel/sysQysHasSign", signer).getJSONObject("data").getBooleanValue("hasSign"));
        // The page request now reports hasSign as well.
        assertTrue(post("APLX-U1", 2, "/api/v2/applyModel/sysQysQsym", signer).getJSONObject("data").getBooleanValue("hasSign"));
        // Signed with sys.ywfl.secretKey: success, and the form is marked wjzxcczt '0'.
        assertEquals("success", callBack(contractId, AppConfig.getProperty("sys.ywfl.secretKey")));
        assertEquals("0", jdbc.queryForObject("select wjzxcczt from gx_yy_fjxx where fjid = 'APLX-FJ1'", String.class));
        // Another key: fail.
        assertEquals("fail", callBack(contractId, "APLX-OTHER"));
        // A number with no form: 80227.
        assertEquals("80227", code(post("APLX-U1", 2, "/api/v2/applyModel/sysQysBdcsqs", data.replace("APLX-SL1", "APLX-NONE"))));
        // An unknown BizId: 60005.
        assertEquals("60005", code(post("APLX-U1", 2, "/api/v2/applyModel/sysQysQsym", signer.replace("APLX-FJ1", "APLX-NONE"))));
    }

    // the inquiry record (sysQysWxbl, the signed-in user's file of kind 999) and the house sale agreement (sysQysFwmmxy,
    // made by the print service when missing) drafted as contracts; no user: 1026; no print service to make it: 80227
    @Test
    void theInquiryRecordAndTheSaleAgreementAreDrafted() throws Exception {
        anApplicationWithAnAppointmentAndItsForm();
        // Record file of kind 999 made by APLX-U1, with its file written on disk beside the form.
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, filemc, fjlx, filepath, create_date, create_user) values"
                + " ('APLX-FJ2', 'APLX-XM1', 'APLX-SQ1', 'wxbl.pdf', '问询笔录', '999', 'APLX/qys', now(), 'APLX-U1')");
        Files.write(new File(AppConfig.getProperty("upload.path"), "APLX/qys/wxbl.pdf").toPath(), "%PDF-1.4 APLX record".getBytes(StandardCharsets.UTF_8));
        // Contract details with price 100.
        jdbc.update("insert into gx_yy_sqxx_htxx (sqid, slbh, jyjg) values ('APLX-SQ1', 'APLX-SL1', 100)");
        String data = "{\"slbh\":\"APLX-SL1\",\"sqid\":\"APLX-SQ1\",\"qlrxx\":\"[{\\\"qlrmc\\\":\\\"推送甲\\\",\\\"qlrlxdh\\\":\\\"13900004002\\\",\\\"qlrlx\\\":\\\"1\\\"}]\"}";
        // Inquiry record drafted for the signed-in user.
        assertEquals("0000", code(post("APLX-U1", 2, "/api/v2/applyModel/sysQysWxbl", data)));
        // An empty head, with no user: 1026.
        assertEquals("1026", code(post(new JSONObject(), "/api/v2/applyModel/sysQysWxbl", data)));
        // Adds userGuid by text replacement in front of the sqid key, giving
        // ..."userGuid":"管理员","sqid":... .
        String agreement = data.replace("\"sqid\"", "\"userGuid\":\"管理员\",\"sqid\"");
        // No print interface, so the agreement cannot be made: 80227.
        assertEquals("80227", code(post("APLX-U1", 2, "/api/v2/applyModel/sysQysFwmmxy", agreement)));
        // Print service row under REGION at this program's /print/pdfExport.
        interfaceRow("APLX-X3", REGION, "APLX-PRT", "/print/pdfExport", "print.pdfExport.url");
        JSONObject drafted = post("APLX-U1", 2, "/api/v2/applyModel/sysQysFwmmxy", agreement);
        assertEquals("0000", code(drafted), drafted.toJSONString());
        // The made agreement is kept as fjlx 15 named 买卖协议 + number + .pdf.
        assertEquals("买卖协议APLX-SL1.pdf", jdbc.queryForObject("select fjmc from gx_yy_fjxx where sqid = 'APLX-SQ1' and fjlx = '15'", String.class));
    }

    // a person's certification at the unified signing system (grrzdz, its row tyqzxt.grrzdz.url): the signed-in user's,
    // by the channel of the system's settings; a person without an ID number: 0056; no row: 0024
    @Test
    void aPersonsCertificationIsAskedOfTheSigningSystem() throws Exception {
        anApplicationWithAnAppointmentAndItsForm();
        // No tyqzxt row yet: 0024.
        assertEquals("0024", code(post("APLX-U1", 2, "/api/v2/applyYq/grrzdz", "{}")));
        // Signing system host /tyqzxt with jrqtcs csdmGrrz APLX-QD.
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jrqtcs) values ('APLX-X4', ?, 'tyqzxt', 'host', ?, '{\"csdmGrrz\":\"APLX-QD\"}')",
                REGION, "http://localhost:" + port + "/tyqzxt");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('APLX-X4', ?, '${host}/grrzdz', 'tyqzxt.grrzdz.url', 'tyqzxt')", REGION);
        // First entry of rzxx in the answer.
        JSONObject record = post("APLX-U1", 2, "/api/v2/applyYq/grrzdz", "{}").getJSONObject("data").getJSONArray("rzxx").getJSONObject(0);
        // Name and ID come from user APLX-U1, and the channel from csdmGrrz.
        assertEquals("推送甲 APLX-ZJH1 APLX-QD", record.getString("xm") + " " + record.getString("zjh") + " " + record.getString("csdm"));
        // grxx with a name but no ID number: 0056.
        assertEquals("0056", code(post("APLX-U1", 2, "/api/v2/applyYq/grrzdz", "{\"grxx\":[{\"xm\":\"推送乙\"}]}")));
    }

    // the power transfer asked with an application handed to the power company (tz.dfgh.url): taken; without its new
    // holder the company refuses it (only logged, as written); no number: 0001
    @Test
    void aPowerTransferIsHandedToThePowerCompany(CapturedOutput output) throws Exception {
        anApplicationWithAnAppointmentAndItsForm();
        // Power transfer row (dgh '1') with account APLX-DF1 and old and new holder names.
        jdbc.update("insert into gx_yy_sqxx_ghxx (id, slbh, sqid, dgh, dfhh, hzmc, xhzmc, zl) values ('APLX-GH1', 'APLX-SL1', 'APLX-SQ1', '1', 'APLX-DF1', '推送乙', '推送甲', 'APLX Road 1')");
        // Taken: 0000, and no failure line in the captured output.
        assertEquals("0000", code(post("APLX-U1", 2, "/api/v2/applyModel/submitDfghSq", "{\"slbh\":\"APLX-SL1\"}")));
        assertFalse(output.getOut().contains("申请电费过户失败"));
        // The new holder is removed.
        jdbc.update("update gx_yy_sqxx_ghxx set xhzmc = null where id = 'APLX-GH1'");
        // Still 0000: the refusal only reaches the log.
        assertEquals("0000", code(post("APLX-U1", 2, "/api/v2/applyModel/submitDfghSq", "{\"slbh\":\"APLX-SL1\"}")));
        // The log carries the company's answer with code 0003.
        assertTrue(output.getOut().contains("申请电费过户失败: {msg=新户主不能为空, code=0003}"));
        // An empty slbh: 0001.
        assertEquals("0001", code(post("APLX-U1", 2, "/api/v2/applyModel/submitDfghSq", "{\"slbh\":\"\"}")));
    }

    // Lianyungang's mortgage contract of an application filed, its PDF's address asked and the contract relieved
    // (/v2/applyModel/autoGeneratePdfEjsc, getPdfUrlEjsc, relieveHtEjsc, at LygHtbaStandIn): the PDF read back at the
    // address; relieved twice: the second "false"; no number 0004
    @Test
    void aMortgageContractIsFiledShownAndRelieved() {
        aBankAPersonAndTheTypesOfACombinedLoan();
        // Application with term dates and amount bdbzzqse 50, and two parties: the bank (qlrlx 1)
        // and the person (qlrlx 2).
        application("APLX-SQ14", "APLX-SL14", 1, null);
        jdbc.update("update gx_yy_sqxx set zwlxqxksrq = '2026-01-01', zwlxqxjsrq = '2046-01-01', bdbzzqse = 50 where sqid = 'APLX-SQ14'");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('APLX-Q14', 'APLX-SQ14', 'APLX-SL14', '试验银行', 'APLX-ZJ14', '1'), "
                + "('APLX-Q15', 'APLX-SQ14', 'APLX-SL14', '王八', '320100199001010088', '2')");
        String slbh = "{\"slbh\":\"APLX-SL14\"}";
        // Filing answers data.result "true".
        assertEquals("true", post("APLX-U5", 5, "/api/v2/applyModel/autoGeneratePdfEjsc", slbh).getJSONObject("data").getString("result"));
        String link = post("APLX-U5", 5, "/api/v2/applyModel/getPdfUrlEjsc", slbh).getJSONObject("data").getString("msg");
        // ISO-8859-1 maps each byte to one char, so the binary body keeps its %PDF header.
        String pdf = new String(rest.getForObject(link, byte[].class), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF"), link);
        // The first relief gives true and the second false.
        assertEquals("true", post("APLX-U5", 5, "/api/v2/applyModel/relieveHtEjsc", slbh).getJSONObject("data").getString("result"));
        assertEquals("false", post("APLX-U5", 5, "/api/v2/applyModel/relieveHtEjsc", slbh).getJSONObject("data").getString("result"));
        // Without slbh: 0004.
        assertEquals("0004", code(post("APLX-U5", 5, "/api/v2/applyModel/getPdfUrlEjsc", "{}")));
    }

    // the utilities' transfers' states told to Yijia's platform (syncYjZt, wwsq.ts.yj.updateSdqShzt.url): a transfer
    // the platform does not take marks its application failed, 21 (22 where the state told was 7); one taken stays /
    // nothing sent: 0001
    @Test
    void aTransferYijiaDoesNotTakeIsMarkedFailed() {
        aClerkAndApplicationsWithTransfers();
        // Two transfers with shzt 1: APLX-SL1 with APLX-G1, and APLX-SL2 with APLX-G2.
        String sent = "[{\"xmid\":\"APLX-XM1\",\"shzt\":\"1\",\"slbh\":\"APLX-SL1\",\"sdqghid\":\"APLX-G1\"},"
                + "{\"xmid\":\"APLX-XM2\",\"shzt\":\"1\",\"slbh\":\"APLX-SL2\",\"sdqghid\":\"APLX-G2\"}]";
        // The head is the clerk's signed-in head plus xzqydm set to register_dwdm.
        assertEquals("0000", code(post(signedIn("APLX-U", 1).fluentPut("xzqydm", Constants.register_dwdm), "/api/v2/applyModel/syncYjZt", JSON.parse(sent))));
        // APLX-S1 stays 3 while APLX-S2 becomes 21; of the two, only APLX-G1 has a gx_yy_bdc_sdqgh
        // row.
        assertEquals("3,21", slzt("APLX-S1") + "," + slzt("APLX-S2"));
        // shzt 7 for APLX-G2 turns its application to 22.
        assertEquals("0000", code(post(signedIn("APLX-U", 1).fluentPut("xzqydm", Constants.register_dwdm), "/api/v2/applyModel/syncYjZt", JSON.parse("[{\"shzt\":\"7\",\"sdqghid\":\"APLX-G2\"}]"))));
        assertEquals(22, slzt("APLX-S2"));
        // An empty array: 0001.
        assertEquals("0001", code(post(signedIn("APLX-U", 1).fluentPut("xzqydm", Constants.register_dwdm), "/api/v2/applyModel/syncYjZt", JSON.parse("[]"))));
    }

    /**
     * Transfers synced in from the registration (updateBdcSdqxx) become an application numbered
     * with today's date. Saving the new water account sets that application to state 7. The
     * transfer query then finds it by new holder name and address fragment, and finds nothing for
     * another name. anOutsideSystemAndItsUser supplies user APLX-U1 and this test's own server as
     * host for regions 320100 and 320600.
     */
    @Test
    void theRegistrationsTransfersAreKeptAndQueriedWithTheirBuyerSellerAndUtility() throws Exception {
        anOutsideSystemAndItsUser();
        // One project APLX-XM1 (number APLX-YW1) with two parties of qlrlb 1 and 2, a qzxx row and
        // one utility transfer APLX-GH1.
        String sync = "{\"data\":[{\"bdcXm\":{\"xmid\":\"APLX-XM1\",\"slbh\":\"APLX-YW1\",\"zl\":\"常州示例路3号\",\"qxdm\":\"320402\",\"dw\":\"0\",\"isuploadftp\":\"1\","
                + "\"djsj\":\"2026-12-10\"},\"bdcQlrList\":[{\"qlrid\":\"APLX-Q1\",\"xmid\":\"APLX-XM1\",\"qlrmc\":\"张三\",\"qlrlb\":\"1\"},"
                + "{\"qlrid\":\"APLX-Q2\",\"xmid\":\"APLX-XM1\",\"qlrmc\":\"李四\",\"qlrlb\":\"2\"}],\"bdcQzxxList\":[{\"id\":\"APLX-QZ1\"}],"
                + "\"bdcSdqghV3List\":[{\"id\":\"APLX-GH1\",\"slbh\":\"APLX-YW1\",\"sfbl\":1,\"ywlx\":1}]}]}";
        // Sent as a raw body with no head.
        assertEquals("0000", code(send("/rest/v2/wwsq/updateBdcSdqxx", JSON.parseObject(sync))));
        // An empty object: 0001.
        assertEquals("0001", code(send("/rest/v2/wwsq/updateBdcSdqxx", new JSONObject())));
        // dispatched: an application of the transfer under a new acceptance number of today
        String slbh = jdbc.queryForObject("select slbh from gx_yy_sqxx where sdqghid = 'APLX-GH1'", String.class);
        assertTrue(slbh.startsWith(new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date())), slbh);
        // the new water account saved: its application's state becomes 7 (SqxxDao.updateSqxxSlztBySlbh)
        assertEquals("0000", code(send("/api/v2/applyModel/saveGhxxBySdqghid", request(tokenOf("APLX-U1", 2), JSON.parseObject("{\"sdqghid\":\"APLX-GH1\",\"xsfhh\":\"APLX-S2\"}")))));
        assertEquals(7, jdbc.queryForObject("select slzt from gx_yy_sqxx where slbh = ?", Integer.class, slbh));
        // Filters by the new holder name and by fwzl 示例路3, a part of the synced zl.
        JSONObject query = JSON.parseObject("{\"head\":{},\"data\":{\"pageInfo\":{},\"data\":{\"xkhmc\":\"张三\",\"fwzl\":\"示例路3\"}}}");
        String answer = send("/api/v2/applyQueryModel/ghxxcx", query);
        JSONObject ghxx = JSON.parseObject(answer).getJSONObject("data").getJSONArray("ghxx").getJSONObject(0);
        // ykhmc is the qlrlb 2 party, and ssfgh is 1.
        assertEquals("李四", ghxx.getString("ykhmc"), answer);
        assertEquals("1", ghxx.getString("ssfgh"));
        assertEquals("APLX-GH1", ghxx.getString("sdqghid"));
        // Another name: no match.
        query.getJSONObject("data").getJSONObject("data").put("xkhmc", "王五");
        assertEquals(0, JSON.parseObject(send("/api/v2/applyQueryModel/ghxxcx", query)).getJSONObject("data").getJSONArray("ghxx").size());
    }

    // a certificate's print number checked with the registration's register (updateQzysxlh, row wwsq.query.zsyzhyz.url):
    // a number issued to the user is kept on the application / one issued to another user: 2001, nothing kept
    @Test
    void aPrintNumberIssuedToTheUserIsKept() {
        aClerkAndApplicationsWithTransfers();
        // Number APLX-YZ1 issued to aplx-clerk at this program's /wwsq-jk/zsyzh/issue, answering
        // statusCode 0000.
        JSONObject issued = JSON.parseObject(rest.postForObject("/wwsq-jk/zsyzh/issue", JSON.parseObject("{\"qzysxlh\":\"APLX-YZ1\",\"userName\":\"aplx-clerk\"}"),
                String.class));
        assertEquals("0000", issued.getJSONObject("head").getString("statusCode"));
        // Checked for APLX-SL3 by aplx-clerk, so it is kept on APLX-S3.
        JSONObject answer = post(signedIn("APLX-U", 1).fluentPut("xzqydm", Constants.register_dwdm), "/api/v2/applyupdate/updateQzysxlh", JSON.parse("{\"slbh\":\"APLX-SL3\",\"qzysxlh\":\"APLX-YZ1\",\"userName\":\"aplx-clerk\"}"));
        assertEquals("0000", code(answer), answer.toJSONString());
        assertEquals("APLX-YZ1", jdbc.queryForObject("select qzysxlh from gx_yy_sqxx where sqid = 'APLX-S3'", String.class));
        // Cleared, so the next check starts with none.
        jdbc.update("update gx_yy_sqxx set qzysxlh = null where sqid = 'APLX-S3'");
        // The same number for user aplx-other: 2001, and nothing is stored.
        assertEquals("2001", code(post(signedIn("APLX-U", 1).fluentPut("xzqydm", Constants.register_dwdm), "/api/v2/applyupdate/updateQzysxlh", JSON.parse("{\"slbh\":\"APLX-SL3\",\"qzysxlh\":\"APLX-YZ1\",\"userName\":\"aplx-other\"}"))));
        assertEquals(null, jdbc.queryForObject("select qzysxlh from gx_yy_sqxx where sqid = 'APLX-S3'", String.class));
    }

    /**
     * Contracts of both kinds are read by number through the contract endpoints, together with the
     * unknown and empty cases. Then a second-hand contract's print is kept as an attachment of
     * kind 1005 for sqid APLX-S8.
     */
    @Test
    void theSalesContractsAreAnsweredByTheContractSystems() {
        salesContracts();
        // New-house contract asked by its numeric number as text, page 0 size 10; the party name
        // comes from fcjy_xjspf_mmht_zt.
        JSONObject spf = post("APLX-U", 2, "/api/v2/applyModel/getJyhtSpf", "{\"hth\":\"9350001\",\"page\":\"0\",\"size\":\"10\"}").getJSONObject("data");
        assertEquals("王全", spf.getJSONArray("htxxList").getJSONObject(0).getJSONArray("fcjyXjspfMmhtZtList").getJSONObject(0).getString("ztxm"), spf.toJSONString());
        // The second-hand contract returns its fcjyClfMmht with htid APLX-HT1.
        JSONObject clf = post("APLX-U", 2, "/api/v2/applyModel/getJyhtClf", "{\"hth\":\"APLX-CLF-001\",\"page\":\"0\",\"size\":\"10\"}").getJSONObject("data");
        assertEquals("APLX-HT1", clf.getJSONArray("htxxList").getJSONObject(0).getJSONObject("fcjyClfMmht").getString("htid"), clf.toJSONString());
        // Unknown second-hand number: data carries its own head, with returncode 2001.
        assertEquals("2001", post("APLX-U", 2, "/api/v2/applyModel/getJyhtClf", "{\"hth\":\"APLX-NONE\",\"page\":\"0\",\"size\":\"10\"}").getJSONObject("data")
                .getJSONObject("head").getString("returncode"));
        // Without hth: 0007.
        assertEquals("0007", code(post("APLX-U", 2, "/api/v2/applyModel/getJyhtSpf", "{}")));
        // the second-hand contract's print, kept as an attachment (1005) of the application; an unknown contract: none
        String print = "{\"htbh\":\"%s\",\"sqid\":\"APLX-S8\",\"slbh\":\"APLX-SL8\",\"createUser\":\"王全\",\"cllx\":\"1\"}";
        // An unknown contract still answers 0000 but keeps no attachment.
        assertEquals("0000", code(post("APLX-U", 2, "/api/v2/applyModel/getYcDzMmhtByhtbh", String.format(print, "APLX-NONE"))));
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_fjxx where sqid = 'APLX-S8'", Integer.class));
        // The answer is not checked; the kept row is.
        post("APLX-U", 2, "/api/v2/applyModel/getYcDzMmhtByhtbh", String.format(print, "APLX-CLF-001"));
        assertEquals("1005", jdbc.queryForObject("select fjlx from gx_yy_fjxx where sqid = 'APLX-S8'", String.class));
    }

    // a contract's transaction (/v2/applyModel/getJyxx, row wwsq.query.getJyxx.url -> the filed contracts' /baht): the
    // contract with its parties / no kind (lx): 2001
    @Test
    void aContractsTransactionIsHandedOn() {
        aSoldHouseAndItsInterfaces();
        // Kind lx 1 for contract APLX-HT1.
        JSONObject answer = post("APLX-P", 2, "/api/v2/applyModel/getJyxx", "{\"htbh\":\"APLX-HT1\",\"lx\":\"1\"}");
        JSONObject contract = answer.getJSONObject("data");
        // bah is the number; cqzh APLX-CQ0 is bdc_xm's ybdcqzh rather than the fdcq right's
        // APLX-CQ1; the two parties are the buyer and seller rows.
        assertEquals("0000,APLX-HT1,APLX-CQ0,2", String.join(",", code(answer), contract.getString("bah"), contract.getString("cqzh"),
                String.valueOf(contract.getJSONArray("qlr").size())), answer.toJSONString());
        // Without lx: 2001.
        assertEquals("2001", code(post("APLX-P", 2, "/api/v2/applyModel/getJyxx", "{\"htbh\":\"APLX-HT1\"}")));
    }

    /**
     * The Wuhu second-hand contract service is called directly with an address at a local
     * HttpServer, which answers in its own field names that the service maps to the common ones.
     * Then the same source is chosen through AppConfig and reached by getJyhtxx, which passes no
     * address, and 2001 comes back.
     */
    @Test
    void wuhusContractIsReadFromItsTransactionSystem() throws Exception {
        anAppUserWithAnApplication();
        // A local server separate from the outside field, stopped in finally.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/wuhu", exchange -> {
            JSONObject asked = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Echoes hth as htbh, and gives htbarq as epoch milliseconds, price 500000 and one
            // party with ztlb '0'.
            byte[] answer = ("{\"head\":{\"returncode\":\"0000\"},\"data\":{\"htbh\":\"" + asked.getJSONObject("data").getString("hth")
                    + "\",\"htbarq\":\"1577836800000\",\"htjg\":\"500000\",\"fcjyClfMmhtztList\":[{\"ztxm\":\"王五\",\"ztlb\":\"0\"}]}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            // Only jkdz is set on the model.
            cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel model = new cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel();
            model.setJkdz("http://localhost:" + server.getAddress().getPort() + "/wuhu");
            java.util.Map contract = context.getBean(cn.syvatec.estateplat.olcommon.service.jyht.impl.ClfWuhuJyhtServiceImpl.class)
                    .getJyht(JSON.parseObject("{\"hth\":\"APLX-HT1\"}"), model);
            // Round-trip through JSON to read the Map as a JSONObject.
            JSONObject first = JSON.parseObject(JSON.toJSONString(contract)).getJSONArray("resultList").getJSONObject(0);
            // htbh maps to bah, htjg to htje, ztxm to gxrmc, and ztlb '0' to gxrlx '1'.
            assertEquals("0000,APLX-HT1,500000,王五,1", contract.get("code") + "," + first.getString("bah") + "," + first.getString("htje") + ","
                    + first.getJSONArray("gxrxx").getJSONObject(0).getString("gxrmc") + "," + first.getJSONArray("gxrxx").getJSONObject(0).getString("gxrlx"));
            // barq starts with 20, a formatted year rather than the raw millisecond count, which
            // starts with 15.
            assertTrue(first.getString("barq").startsWith("20"));
        } finally {
            server.stop(0);
        }
        // asked through the application's contract query, which hands the source no address: 2001
        Properties settings = new Properties();
        settings.setProperty("jyht.clf", "clfWuhuJyhtServiceImpl");
        AppConfig.setConfiguration(settings);
        // Through the endpoint no address reaches the service: 2001.
        assertEquals("2001", code(post("APLX-U1", 2, "/api/v2/applyModel/getJyhtxx", JSON.parseObject("{\"htType\":\"clf\",\"hth\":\"APLX-HT1\"}"))));
    }

    // a kind of the dictionary with its registration kind: the contract; a kind not kept: 20022; no number: 0007
    @Test
    void aFiledContractIsAnsweredForAKnownApplicationKind() {
        aFiledContractAndTheBankStaff();
        // Kind APLX-LX, which has a registration kind, for contract APLX-HT1.
        JSONObject found = post("APLX-U", 1, "/api/v2/queryModel/getAcceptanceBaHtxx", "{\"htbh\":\"APLX-HT1\",\"sqlx\":\"APLX-LX\"}");
        assertEquals("0000", found.getJSONObject("head").getString("code"), found.toJSONString());
        // bah and zl of the filed contract.
        assertEquals("APLX-HT1/APLX路1号", found.getJSONObject("data").getString("bah") + "/" + found.getJSONObject("data").getString("zl"));
        // A kind not in the dictionary: 20022; without htbh: 0007.
        assertEquals("20022", post("APLX-U", 1, "/api/v2/queryModel/getAcceptanceBaHtxx", "{\"htbh\":\"APLX-HT1\",\"sqlx\":\"APLX-NONE\"}").getJSONObject("head").getString("code"));
        assertEquals("0007", post("APLX-U", 1, "/api/v2/queryModel/getAcceptanceBaHtxx", "{\"sqlx\":\"APLX-LX\"}").getJSONObject("head").getString("code"));
    }

    // a bank's staff (belonging role 5): the contracts of the number, each whole with its parties; a number
    // not filed: 2001; another staff: 0007
    @Test
    void aBanksStaffGetsTheFiledContractsOfANumber() {
        aFiledContractAndTheBankStaff();
        // Role 9042 belongs to role '5' through gx_yy_belong_role_rel.
        JSONObject found = post("APLX-B", 9042, "/api/v2/queryModel/getAcceptanceBaHtxxList", "{\"htbh\":\"APLX-HT1\",\"sqlx\":\"APLX-LX\"}");
        assertEquals("0000", found.getJSONObject("head").getString("code"), found.toJSONString());
        // One contract for the number, with bah and zl whole.
        assertEquals(1, found.getJSONArray("data").size());
        assertEquals("APLX-HT1/APLX路1号", found.getJSONArray("data").getJSONObject(0).getString("bah") + "/" + found.getJSONArray("data").getJSONObject(0).getString("zl"));
        // Number APLX-HT9 is not filed: 2001.
        assertEquals("2001", post("APLX-B", 9042, "/api/v2/queryModel/getAcceptanceBaHtxxList", "{\"htbh\":\"APLX-HT9\",\"sqlx\":\"APLX-LX\"}").getJSONObject("head").getString("code"));
        // The role-1 clerk asking for the list: 0007.
        assertEquals("0007", post("APLX-U", 1, "/api/v2/queryModel/getAcceptanceBaHtxxList", "{\"htbh\":\"APLX-HT1\",\"sqlx\":\"APLX-LX\"}").getJSONObject("head").getString("code"));
    }
}
