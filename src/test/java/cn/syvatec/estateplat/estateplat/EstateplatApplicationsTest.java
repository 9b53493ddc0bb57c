/*
 * Runs the whole application on a random port and checks its application endpoints end to end.
 * Each test seeds rows whose keys start with APL- through JdbcTemplate, and sometimes Redis keys.
 * It then sends {head, data} JSON through TestRestTemplate and asserts on the answer's head code
 * and on rows read back with SQL. deleteData runs before and after every test, so no test depends
 * on what another left behind. The private helpers build signed-in or token-only heads, post the
 * body and pull out the code. The fixture methods each lay down the users, types, applications and
 * holders that one or more tests start from.
 */
package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * An application saved, changed, read and deleted at /estateplat/api/*, whole or in a batch, with its holders (their shares,
 * authorizations, verification and signing records), family members, guardians and executors, its taxes, fees and delivery,
 * its utilities' transfers, its inquiry records and the forms and receipts made for it, each with the mistakes the code
 * checks; on this test's own users, types and applications (ids APL-...).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatApplicationsTest {

    /**
     * Seeded by aPersonWithHerApplications in two forms: plain as the user APL-U2's userZjid, and
     * through AESEncrypterUtil.EncryptNull as the holder APL-Q1's qlrzjh. A test that matches the
     * user to a holder therefore sees the number in both forms.
     */
    private static final String APPLICANT_ZJH = "320100199001010061";
    /**
     * The same split as APPLICANT_ZJH, laid down by aBankAndAPersonWithTheirApplications: plain as
     * the user APL-U2's userZjid and encrypted as the holder APL-Q1's number.
     */
    private static final String HOLDER_ZJH = "320100199001010022";
    /**
     * The reverse layout of the two numbers above. aClerkWithTwoApplications stores it encrypted
     * as APL-U1's userZjid. The cable-account test writes it plain as the holder APL-Q1's qlrzjh
     * and as gdhhhzSfzjhm in the request, which is how that holder is found by number.
     */
    private static final String CLERK_ZJH = "320102199001013801";

    /**
     * Bound to the random port by Spring Boot's test support, so the relative paths such as
     * "/estateplat/..." used below reach the running server.
     */
    @Autowired
    private TestRestTemplate rest;
    /**
     * Seeds fixtures and reads results straight from the application's DataSource. Nothing is
     * rolled back between tests, which is why deleteData exists.
     */
    @Autowired
    private JdbcTemplate jdbc;
    /**
     * Used only to mint the tokens that go into the request heads, through signedIn and tokenOf.
     */
    @Autowired
    private JwtUtils jwtUtils;
    /**
     * Used to clear the two Redis keys in deleteData and to place the queried contract list in the
     * combined-loan test.
     */
    @Autowired
    private RedisUtils redisUtils;
    /**
     * The server's random port. It is read only to build the host address of the interface row in
     * aTransfersDetailsShowTheApplicationsHoldersCertificateAndAccounts.
     */
    @LocalServerPort
    private int port;

    /**
     * Running both before and after each test clears rows left by an aborted earlier run and keeps
     * rows from leaking into later tests. Every seeded or saved key starts with APL- so that
     * pattern deletes can find it. A test that writes to a table or column missing from the lists
     * below has to delete those rows itself in a finally block.
     */
    @BeforeEach
    @AfterEach
    void deleteData() {
        // A subquery of every application id tied to this test by its number or type, plus the ids
        // of video-declaration rows. Endpoints such as saveApplyInterchangeable create the sqid
        // themselves, so child rows keyed by such a generated id can only be reached through their
        // parent's slbh. That is why this set is used alongside "sqid like 'APL-%'".
        String applications = "(select sqid from gx_yy_sqxx where slbh like 'APL-%' or sqlx like 'APL-%' union select sqid from gx_yy_spwx_sm where slbh like 'APL-%')";
        // Runs first because its rows are found only through gx_yy_sqxx_ghxx ids. That parent
        // table is emptied in the loop below, and after that these rows could no longer be
        // matched.
        jdbc.update("delete from gx_yy_sqxx_ghxx_gdxx where ghxxid in (select id from gx_yy_sqxx_ghxx where sqid like 'APL-%')");
        // Child tables keyed by sqid. They are cleared while gx_yy_sqxx still exists, because the
        // subquery reads it; gx_yy_sqxx itself is deleted last, in the next loop.
        for (String table : new String[] {"gx_yy_qlr", "gx_yy_qlr_jtcy", "gx_yy_qlr_jhr", "gx_yy_sqxx_kz", "gx_yy_fjxm", "gx_yy_fjxx", "gx_yy_fj_yq",
            "gx_yy_sqxx_dyxx", "gx_yy_sqxx_htxx", "gx_yy_sqxx_spxx", "gx_yy_sqxx_zjxx", "gx_yy_sqxx_ghxx"}) {
            // A row goes when its sqid starts with APL- or when it belongs to one of the
            // applications in the subquery. The second test covers children of applications saved
            // under an APL- number with a server-made sqid.
            jdbc.update("delete from " + table + " where sqid like 'APL-%' or sqid in " + applications);
        }
        // Each entry is "table:column". A table named twice, such as gx_yy_sqxx_sw or gx_yy_sqxx,
        // is cleared on each column, because tests key its rows differently. gx_yy_sqxx comes last
        // so its rows outlive everything that looked them up.
        for (String table : new String[] {"gx_yy_sqxx_hq:slbh", "gx_yy_sqxx_tdxx:slbh", "gx_yy_fwxx:slbh", "gx_yy_ystzzt:slbh", "gx_yy_sqxx_wxbl:slbh",
            "gx_yy_sqxx_wlxx:slbh", "gx_yy_sqxx_sw:slbh", "gx_yy_sqxx_sw:guid", "gx_yy_fzjl:slbh", "gx_yy_sqxx_zjjg:slbh", "gx_yy_sqxx_ghxx:slbh",
            "gx_yy_sqxx_diyixx:slbh", "gx_yy_sqxx_yiyixx:slbh", "gx_yy_sqxx_wlzsxx:slbh", "gx_yy_sqxx_fsss:slbh", "gx_yy_zxpp:slbh",
            "gx_yy_sqxx_sfxx:slbh", "gx_yy_spwx_sm:slbh", "gx_yy_spwx_sm:sqid", "gx_yy_sqxx_ylqh:createUser", "gx_yy_sqxx_sq_bdcdyh:bdcdyh",
            "gx_yy_user:userGuid", "gx_yy_organize:orgId", "gx_yy_organize_dz:orgId", "gx_yy_org_user_rel:orgId", "gx_yy_organize_ls:orgId",
            "gx_yy_belong_role_rel:id", "gx_yy_role:roleName", "gx_yy_zd_sqlx:dm", "gx_yy_zd_sqlx:id", "gx_yy_zd_yspj:sqlx", "gx_yy_zd_fj:dm",
            "gx_yy_fjdm_config:id", "zd_sqxx_tk:dm", "gx_yy_zd_zxrxx:zxrzjh", "gx_yy_jtcy:userGuid", "gx_yy_rz:czrid", "gx_yy_bdc_sdqgh:id",
            "gx_yy_bdc_xm:xmid", "gx_yy_jkgl:id", "gx_yy_xtjr:id", "bdc_xm:proid", "bdc_zs:zsid", "bdc_xmzs_rel:xmzsgxid", "bdc_fdcq:qlid",
            "bdc_qlr:qlrid", "wct_jy_djxx:sfxxid", "wct_jy_djxx:slbh", "wct_jy_jfxx:jfxxid", "wct_jy_jfxx:slbh", "gx_yy_sqxx:slbh",
            "gx_yy_sqxx:sqid", "gx_yy_sqxx:sqlx"}) {
            // Every entry holds exactly one colon, so index 0 is the table and index 1 the column.
            String[] column = table.split(":");
            // Only % is a wildcard in this pattern, so a row is removed only if the column
            // literally starts with "APL-". Values such as 'APL管理', with no hyphen, stay.
            jdbc.update("delete from " + column[0] + " where " + column[1] + " like 'APL-%'");
        }
        // The role inserted by the cable-account test has the plain id 93804. Its name, 'APL管理',
        // does not match 'APL-%' either, so it is removed by value here.
        jdbc.update("delete from gx_yy_role where roleId = '93804'");
        // Redis is not reset with the tables, so keys tied to this test's numbers are dropped by
        // name. This one is tied to the application number APL-SL1.
        redisUtils.del("applyModel:APL-SL1");
        // The contract list the combined-loan test puts in Redis. Deleting it before that test
        // guarantees that its first save finds no queried contract and answers 200211.
        redisUtils.del("JYHTXX_APL-U5_APL-HT1");
    }

    /** Posts {head, data} to the path under /estateplat as the user signed in in the role; data given as text is JSON. */
    private JSONObject post(String userGuid, int role, String path, Object data) {
        // Signs the user in through signedIn and posts with that head. Most tests use this form;
        // the app-origin and token-only heads go through the other overload or through send.
        return post(signedIn(userGuid, role), path, data);
    }

    /** Posts {head, data} to the path under /estateplat; data given as text is JSON. */
    private JSONObject post(JSONObject head, String path, Object data) {
        // Text data is parsed with JSON.parse, so "[...]" arrives as an array, "{...}" as an
        // object and "null" as a null data field; the test at saveApplyData relies on the last
        // case. The answer text is always parsed as a JSONObject, so an answer whose top level is
        // not an object would fail here.
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat" + path, head, data instanceof String ? JSON.parse((String) data) : data));
    }

    /** The head of the user signed in in the role. */
    private JSONObject signedIn(String userGuid, int role) {
        // Builds the head from the user id and role through the token helper. appHead is the
        // alternative for calls that must look as if they come from the app.
        return EstateplatCalls.signedIn(jwtUtils, userGuid, role);
    }

    /** The head of a call from the app (origin 1) with the user's token. */
    private JSONObject appHead(String userGuid, int role) {
        // Carries only origin "1" and the token, with no userGuid or role fields. The server can
        // learn the user only from the token.
        return new JSONObject().fluentPut("origin", "1").fluentPut("access_token", tokenOf(userGuid, role));
    }

    private String tokenOf(String userGuid, int role) {
        // Unlike signedIn, gives the bare token string. appHead and request wrap it in a head of
        // their own.
        return EstateplatCalls.token(jwtUtils, userGuid, role);
    }

    /** Posts the request's JSON text to the path under /estateplat and gives the answer's text. */
    private String send(String path, Object request) {
        // A raw JSON post without the EstateplatCalls wrapper. The fee tests use it to send
        // exactly {head, data} as built by request.
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // The body is serialised here with fastjson and the answer is returned as unparsed text.
        // code(String) later parses it.
        return rest.postForObject("/estateplat" + path, new HttpEntity<>(JSON.toJSONString(request), headers), String.class);
    }

    /** A request {head: {access_token}, data}. */
    private static JSONObject request(String token, Object data) {
        // The head holds only the token, so the fee endpoints under test find the user without a
        // userGuid in the head.
        return new JSONObject().fluentPut("head", tokenOnly(token)).fluentPut("data", data);
    }

    private static String code(String answer) {
        // Throws NullPointerException if the answer has no head object, which surfaces as a test
        // error rather than as a failed comparison.
        return JSON.parseObject(answer).getJSONObject("head").getString("code");
    }

    /** A head that carries the token alone. */
    private static JSONObject tokenOnly(String token) {
        // Used by request, so the token is the only user information sent.
        return new JSONObject().fluentPut("access_token", token);
    }

    private static String code(JSONObject answer) {
        // The same lookup as code(String) for an answer that post has already parsed.
        return answer.getJSONObject("head").getString("code");
    }

    /**
     * queryForObject throws when the query returns no row or more than one. Most checks therefore
     * wrap their values in concat, group_concat or count so that exactly one row comes back. Plain
     * lookups such as "select zl ... where slbh = ..." assume a single matching row.
     */
    private String row(String sql) {
        return jdbc.queryForObject(sql, String.class);
    }

    /**
     * Encrypts with the application's AES key constant so seeded values match what the server
     * writes. Unlike EncryptNull, elsewhere, it is called here only with non-null text.
     */
    private static String encrypted(String text) {
        return AESEncrypterUtil.Encrypt(text, Constants.AES_KEY);
    }

    /** The application sqid (number slbh) of the type APL-ZY, made by APL-U1 of the organisation orgId, in the state slzt. */
    private void application(String sqid, String slbh, int slzt, String orgId) {
        // Every call gives the type APL-ZY, the creator APL-U1 and a fixed location. The caller
        // picks the id, number, state and organisation; orgId may be null, as in the
        // collected-information test.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt, createUserid, createOrgId, createDate, zl) values (?, ?, 'APL-ZY', ?, 'APL-U1', ?, now(), '试验路')",
                sqid, slbh, slzt, orgId);
    }

    private void deleteFees() {
        // The fee tables are cleared both by this test's own ids and by the number APL-SL1,
        // because rows the server creates get ids of its own. deleteData only matches these two
        // tables on sfxxid, jfxxid and slbh with the APL- prefix.
        jdbc.update("delete from wct_jy_djxx where sfxxid like 'APL-%' or slbh = 'APL-SL1'");
        jdbc.update("delete from wct_jy_jfxx where jfxxid like 'APL-%' or slbh = 'APL-SL1'");
        // The order, refund and fee-record tables appear in none of deleteData's lists, so this
        // method is their only cleanup.
        jdbc.update("delete from wct_jy_ddxx where ddbh like 'APL-%'");
        jdbc.update("delete from wct_jy_tkxx where ddbh like 'APL-%'");
        // Keyed by nwslbh, a column deleteData never looks at.
        jdbc.update("delete from wct_jy_sfssxx where nwslbh = 'APL-SL1'");
    }

    private static String pdfText(byte[] pdf) throws java.io.IOException {
        // try-with-resources closes the PDFBox document even when text extraction throws.
        try (org.apache.pdfbox.pdmodel.PDDocument document = org.apache.pdfbox.pdmodel.PDDocument.load(pdf)) {
            // All whitespace is stripped because PDFBox may break a value across lines or pad it
            // with spaces. The assertions then only test that each sent value appears somewhere in
            // the text.
            return new org.apache.pdfbox.text.PDFTextStripper().getText(document).replaceAll("\\s", "");
        }
    }

    /** The person APL-U1 and the delivery of the application APL-SL1. */
    private void aPersonWithADelivery() {
        // The recipient's phone is stored encrypted with EncryptNull, the form the server is
        // expected to read. lzfsdm "2" is paired with its label in the same row.
        jdbc.update("insert into gx_yy_sqxx_wlxx (wlid, slbh, sqid, lzfsdm, lzfsmc, sjrmc, sjrlxdh, sjrxxdz) values (?, ?, ?, ?, ?, ?, ?, ?)",
                "APL-W1", "APL-SL1", "APL-SQ1", "2", "邮寄", "王五", AESEncrypterUtil.EncryptNull("13900000041", Constants.AES_KEY),
                "南京市示例路1号");
        // APL-U1 signs in with role 2 in the tests that use this fixture. Its row gives the
        // token's user something to resolve to.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid) values ('APL-U1', 2, 'apl', '李四', 1)");
    }

    /** The application APL-SL1 (type APL-LX1, unit APL-DY1, holder 李雷) and its registration project APL-BH1 with the certificate APL-CQ1. */
    private void aTransfersApplicationAndItsProject() {
        // The type's sfzh flag is set to '1'. The transfer-details test relies on the type of
        // APL-SL1 being a row of gx_yy_zd_sqlx.
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, sfzh) values ('APL-LX1', 'APL-LX1', 'APL转移', '1')");
        // ywxtslbh APL-BH1 is the value the registration project below carries in bh. It is the
        // only link from the application to bdc_xm, and through it to the certificate.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, bdcdyh, zl, djyy, ywxtslbh, slzt, createDate) values"
                + " ('APL-SQ1', 'APL-SL1', 'APL-LX1', 'APL-DY1', 'APL路1号', '买卖', 'APL-BH1', '1', now())");
        // The application's only holder. The transfer-details test expects it first in qlrList.
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('APL-Q1', 'APL-SQ1', 'APL-SL1', '李雷', 'APL-ZJH1', '1')");
        // Project, relation and certificate must all exist: bdc_xmzs_rel joins the project's proid
        // to the certificate's zsid, and the details test expects APL-CQ1 as fczh.
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyh, zl) values ('APL-PRO1', 'APL-BH1', 'APL-DY1', 'APL路1号')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, zl, bdcdyh) values ('APL-ZS1', 'APL-CQ1', '不动产权证书', 'APL路1号', 'APL-DY1')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, proid, zsid) values ('APL-R1', 'APL-PRO1', 'APL-ZS1')");
    }

    /** The applications APL-SL1 (holder 李雷, its attachment a.jpg) and APL-SL2 of the region APL-QY, made by APL-U1. */
    private void twoApplicationsOfARegion() throws Exception {
        // slbhReverse is filled with MySQL's reverse() of the number, the value a lookup by
        // reversed number would compare. Only APL-SL1 carries a contract and a trade id; APL-SL2,
        // in state 2, has neither.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, slbhReverse, sqlx, slzt, qydm, mmhth, jyid, createUser, createUserName, editUser, editUserName,"
                + " createDate) values ('APL-SQ1', 'APL-SL1', reverse('APL-SL1'), 'APL-LX1', '1', 'APL-QY', 'APL-HT1', 'APL-JY1', 'APL-U1', '李雷', 'APL-A1',"
                + " '韩梅', now()), ('APL-SQ2', 'APL-SL2', reverse('APL-SL2'), 'APL-LX1', '2', 'APL-QY', null, null, 'APL-U1', '李雷', null, null, now())");
        // Gives the holder the order number 1 so it comes first wherever holders are sorted by
        // sxh.
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx, sxh) values ('APL-Q1', 'APL-SQ1', 'APL-SL1', '李雷', 'APL-ZJH1', '1', 1)");
        // The verification row for APL-Q1: authenticated (sfrz 1), not signed (sfqz '0').
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz, sfqz, qlrlx) values ('APL-Q1', 'APL-SL1', 1, '0', '1')");
        // A pushed-state row with zt 2 for APL-SL1.
        jdbc.update("insert into gx_yy_ystzzt (id, slbh, sqid, zt) values ('APL-YT1', 'APL-SL1', 'APL-SQ1', 2)");
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlx, fjlxmc) values ('APL-XM1', 'APL-SQ1', 'APL-F1', '身份证明')");
        // The attachment's filepath 'APL' and name a.jpg match the file written below. A read of
        // the attachment would resolve to that file only if the server joins its upload root with
        // these two values.
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, fjlx, filepath) values ('APL-FX1', 'APL-XM1', 'APL-SQ1', 'a.jpg', 'APL-F1', 'APL')");
        // The file lives under the temporary directory, in estateplat/upload/APL. Nothing in
        // deleteData removes it, so it outlasts the test and is overwritten by the next run.
        Path file = Paths.get(System.getProperty("java.io.tmpdir"), "estateplat", "upload", "APL", "a.jpg");
        // Creating the parent directories first lets Files.write succeed on a fresh machine.
        Files.createDirectories(file.getParent());
        Files.write(file, "APL file".getBytes(StandardCharsets.UTF_8));
    }

    /** The type APL-11 and three applications of it of the region APL-R. */
    private void threeApplicationsOfAType() {
        // The type carries both an id and a sub-code, so a lookup by id or by subDm also finds it.
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, id, subDm) values ('APL-11', 'APL type', 'APL-ID', 'APL-SUB')");
        // Three applications in region APL-R: APL-SL1 in state 1 and APL-SL2 and APL-SL3 both in
        // state 3, with APL-SL3 created a year before APL-SL2. A filter by state or by creation
        // date can therefore pick out a single row.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt, qydm, zl, createDate) values "
                + "('APL-SQ1', 'APL-SL1', 'APL-11', 1, 'APL-R', 'APL Road 1', '2026-01-02 10:00:00'), "
                + "('APL-SQ2', 'APL-SL2', 'APL-11', 3, 'APL-R', 'APL Road 2', '2026-01-03 10:00:00'), "
                + "('APL-SQ3', 'APL-SL3', 'APL-11', 3, 'APL-R', 'APL Road 3', '2025-01-03 10:00:00')");
    }

    /** The user APL-U1. */
    private void aFeesPayer() {
        // The payer's number is stored plain. The fee tests reach this user only through the
        // token.
        jdbc.update("insert into gx_yy_user (userGuid, realName, userZjid, userName, isValid) values ('APL-U1', '张三', '320601199001011234', 'APL-U1', 1)");
    }

    /** The user APL-U1 (张三) and the application APL-SL1 of the type APL-LX with its holder 张三 (verified) and obligor 李四 (signed). */
    private void anApplicationOfTwoHolders() {
        // The holder APL-Q1 below has the same number as this user, which is how the signed-in
        // user's records are found.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid) values ('APL-U1', 1, 'apl', '张三', 1, "
                + "'320100199001011234')");
        // The type has only a code and a name, so every flag the server reads from it is null.
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc) values ('APL-LX', '试验类型')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sqdjlx) values ('APL-SQ1', 'APL-SL1', 'APL-LX', 'APL-LX')");
        // Two parties in sxh order: APL-Q1 as holder (qlrlx 1) and APL-Q2 as obligor (qlrlx 2).
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx, sxh) values ('APL-Q1', 'APL-SQ1', 'APL-SL1', '张三', "
                + "'320100199001011234', '1', '1'), ('APL-Q2', 'APL-SQ1', 'APL-SL1', '李四', '320100199001015678', '2', '2')");
        // The flags are crossed: APL-Q1 is authenticated but unsigned and APL-Q2 is signed but not
        // authenticated. The verification list therefore reads 1 then 0, and the unsigned list
        // names only APL-Q1.
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz, sfqz, qlrlx) values ('APL-Q1', 'APL-SL1', 1, '0', '1'), "
                + "('APL-Q2', 'APL-SL1', 0, '1', '2')");
    }

    /** The clerk APL-U1 (方甲) and his applications APL-SL1 (state 3) and APL-SL3 (state 1). */
    private void aClerkWithTwoApplications() {
        // This user's number is stored encrypted, unlike most fixtures. A match against plain
        // holder numbers therefore has to go through decryption on the server side.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid, zjType, onemapId, lxDh) values "
                + "('APL-U1', 1, 'apl1', '方甲', 1, ?, '1', 'APL-MAP1', '13900003801')", encrypted(CLERK_ZJH));
        // Both applications have the type '11' and the creator APL-U1. Only APL-SL1, in state 3,
        // gets holders in the cable-account test.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, slzt, sqlx, createUserid, createDate) values ('APL-SQ1', 'APL-SL1', '3', '11', 'APL-U1', now()), "
                + "('APL-SQ3', 'APL-SL3', '1', '11', 'APL-U1', now())");
    }

    /** The user APL-U1 (role 5) of the organisation APL-ORG1 and the belonging role 601. */
    private void anOrganisationsUser() {
        // Role 5 with an organisation. The saved-batch and consultation tests check that the user
        // id and name are copied onto new rows.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, orgId) values ('APL-U1', 5, 'apl', '试验用户', 1, 'APL-ORG1')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName) values ('APL-ORG1', '试验单位')");
        // Belong-role row 601 for role 601. The id starts with APL- so deleteData removes it.
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('APL-BR2', '601', '601')");
    }

    /** The application APL-SL1 of APL-U1 (unit APL-DY1, mortgage proof APL-ZM1), APL-SL3 of another user, and the bank APL-U5. */
    private void applicationsOfAUserAndABank() {
        // APL-SL1 is in state 16 with a mortgage flag and both a unit number and a unit code. That
        // is why checkSqxx finds it by bdcdyh or by bdcdybh.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, bdcdyh, bdcdybh, slzt, sfdy, dyzmh, createDate, createUser, createUserid,"
                + " ybdcqzh, sqlxmc, editDate) values ('APL-SQ1', 'APL-SL1', 'APL-LX', 'APL-DY1', 'APL-DYB1', 16, '1', 'APL-ZM1', now(), 'apluser',"
                + " 'APL-U1', 'APL-YCQ1', 'APL类型', now())");
        // A second application under another creator and unit. A lookup by APL-DY1 must not return
        // it.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, bdcdyh, slzt, createDate, createUserid, ywxtslbh) values ('APL-SQ3', 'APL-SL3',"
                + " 'APL-LX', 'APL-DY3', 1, now(), 'APL-U3', 'APL-YW3')");
        // The user's role 2 and userZjid 'APLZJ' match none of the seeded holders.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid) values ('APL-U1', 2, 'apluser', 'APL用户', 1, 'APLZJ')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, orgId) values ('APL-U5', 5, 'aplbank', 'APL银行员', 1, 'APL-ORG1')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName) values ('APL-ORG1', 'APL银行')");
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc) values ('APL-LX', 'APL类型')");
    }

    /** The bank APL-U5 of APL-ORG1, the person APL-U2 (a holder of APL-SQ1) and two applications of the number APL-SL1. */
    private void aBankAndAPersonWithTheirApplications() {
        // The bank user has both a number and the organisation APL-ORG1, whose unified code is
        // reused as the bank holder's number in the save tests.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid, orgId) values ('APL-U5', 5, 'aplbank', '试验银行员', 1, '320100199001010011', 'APL-ORG1')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid) values ('APL-U2', 2, 'aplgr', '张三', 1, ?)", HOLDER_ZJH);
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgTyxydm) values ('APL-ORG1', '试验银行', '91320100APL000001X')");
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc) values ('APL-LX', '试验类型')");
        // Two applications share the number APL-SL1. Updates by number touch both, which is why
        // the fee-mark test expects two pairs joined by ";".
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sqlxmc, slzt, createOrgId, shOrgId, createDate, bdcdyh, qydm) values "
                + "('APL-SQ1', 'APL-SL1', 'APL-LX', '试验类型', 0, 'APL-ORG1', 'APL-ORG1', now(), 'APL-DY1', 'APL-QY'), "
                + "('APL-SQ2', 'APL-SL1', 'APL-LX2', '试验类型二', 1, 'APL-ORG1', null, now(), 'APL-DY2', 'APL-QY')");
        // The holder's number is stored encrypted, while the user APL-U2 keeps HOLDER_ZJH in
        // plain.
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('APL-Q1', 'APL-SQ1', 'APL-SL1', '张三', ?, '1')",
                AESEncrypterUtil.EncryptNull(HOLDER_ZJH, Constants.AES_KEY));
    }

    /** The app user APL-U1, the application APL-SL1 and the organisation APL-ORG1 with its branch. */
    private void anAppUserWithAnApplication() {
        // The user's login name equals the phone number and there is no role column. Tests that
        // need a bank role set it afterwards.
        jdbc.update("insert into gx_yy_user (userGuid, onemapId, realName, lxDh, userZjid, userName, isValid)"
                + " values ('APL-U1', 'APL-OM1', '张三', '13900000031', '320102199001011234', '13900000031', 1)");
        // The application has a registration type but no sqlx. qydm '320100' ties it to the same
        // region code the interface rows in other tests use.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqdjlx, qydm) values ('APL-SQ1', 'APL-SL1', 'APL-LX', '320100')");
        // APL-ORG2 names APL-ORG1 as its parent, giving a two-level organisation tree.
        jdbc.update("insert into gx_yy_organize (orgId, orgName, parentOrgId) values ('APL-ORG1', '试验银行', null),"
                + " ('APL-ORG2', '试验银行支行', 'APL-ORG1')");
    }

    /** The person APL-U2, her applications APL-SL1 (she and 王五 its holders) and APL-SL2 (王五 its holder). */
    private void aPersonWithHerApplications() {
        // APL-U2 is the signed-in person. Her plain number is APPLICANT_ZJH, matched below by the
        // holder APL-Q1's encrypted copy.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid) values ('APL-U2', 2, 'aplgr', '李四', 1, ?)", APPLICANT_ZJH);
        // sfdy '1' marks the type as a mortgage type in this table.
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, sfdy) values ('APL-LX', '试验类型', '1')");
        // APL-SL1 is in state 0 with two holders and APL-SL2 is in state 2 with one. Both are
        // created by APL-U2.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqdjlx, sqlx, sqlxmc, slzt, createUserid, createDate, bdcdyh, zl) values "
                + "('APL-SQ1', 'APL-SL1', 'APL-LX', 'APL-LX', '试验类型', 0, 'APL-U2', now(), 'APL-DY1', '试验路1号'), "
                + "('APL-SQ2', 'APL-SL2', 'APL-LX', 'APL-LX', '试验类型', 2, 'APL-U2', now(), 'APL-DY2', '试验路2号')");
        // Only APL-Q1 has an encrypted number; the other holder's number, 'APL-ZJ2', is plain and
        // cannot match APL-U2. That is why matchQlrUser rejects APL-Q2.
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('APL-Q1', 'APL-SQ1', 'APL-SL1', '李四', ?, '1'), "
                + "('APL-Q2', 'APL-SQ1', 'APL-SL1', '王五', 'APL-ZJ2', '1'), ('APL-Q3', 'APL-SQ2', 'APL-SL2', '王五', 'APL-ZJ2', '1')",
                AESEncrypterUtil.EncryptNull(APPLICANT_ZJH, Constants.AES_KEY));
        // Both holders of APL-SL1 start with sfrz '1'. Only APL-Q1 is bound to APL-U2; APL-Q2 has
        // no userGuid.
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, userGuid, sfrz) values ('APL-Q1', 'APL-SL1', 'APL-U2', '1'), ('APL-Q2', 'APL-SL1', null, '1')");
    }

    /** The person APL-U1, the enterprise's staff APL-U2 of APL-ORG1 and the application APL-SL1 of the type APL-LX with its holder 张试. */
    private void aPersonAndAnEnterpriseWithAnApplication() {
        // The person's region code '320600' is the same as the application's below.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, qydm) values ('APL-U1', 1, 'aplu1', '试验个人', 1, '320600')");
        // An unverified staff member (isValid 0, sfyz 'N') of APL-ORG1, bound to it again through
        // the relation row.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, sfyz, lxDh, orgId) values ('APL-U2', 2, 'aplu2', '试验企业员', 0, 'N', '13800000002', 'APL-ORG1')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgDz, shzt) values ('APL-ORG1', '试验公司甲', '试验路2号', '0')");
        jdbc.update("insert into gx_yy_organize_dz (orgId, orgNameDz) values ('APL-ORG1', '试验公司甲')");
        jdbc.update("insert into gx_yy_org_user_rel (userOrgRelId, orgId, userId) values ('APL-REL1', 'APL-ORG1', 'APL-U2')");
        // Maps role 9072 to belongRole '2'. Some tests sign APL-U1 in with role 9072, a value that
        // exists only in this mapping.
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('APL-BR1', '9072', '2')");
        // The type's flags: holder and obligor verification required ('1'), signing invitations
        // not required ('0').
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, sfdy, qlrsfhq, ywrsfhq, qlrsfxyyq, ywrsfxyyq) values ('APL-LX', '试验转移登记', '1', '1', '1', '0', '0')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sqdjlx, slzt, zl, bdcdyh, createDate, createUserid, qydm) values ('APL-SQ1', 'APL-SL1', 'APL-LX', 'APL-LX', 2, '试验路1号', 'APLDY1', now(), 'APL-U1', '320600')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrlx, qlrmc, qlrzjh, qlrlxdh) values ('APL-QLR1', 'APL-SQ1', 'APL-SL1', '1', '张试', '110101199001011234', '13800000000')");
        // The holder's verification row is bound to APL-U1 and starts unauthenticated (sfrz 0).
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, userGuid, sfrz, createTime, qlrlx) values ('APL-QLR1', 'APL-SL1', 'APL-U1', 0, now(), '1')");
    }

    /** The bank APL-U5, the type APL-LX with its receipt item and the application APL-SL1 with its holder 李四. */
    private void aBankWithAnApplication() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid) values ('APL-U5', 5, 'aplyh', '试验银行', 1)");
        // djsqlx APL-DJ and no signing invitations for either party. The batch update test uses
        // this type for its known-type case.
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, qlrsfxyyq, ywrsfxyyq, djsqlx) values ('APL-LX', '试验类型', '0', '0', 'APL-DJ')");
        // Links the type APL-LX to attachment code 985 in stage 'sq'. The receipt test sends
        // sqdjlx APL-NO, which has no such row, expecting 0058, and APL-LX expecting two files of
        // kind 985.
        jdbc.update("insert into gx_yy_fjdm_config (id, sqlx, fjdm, lclx) values ('APL-FC1', 'APL-LX', '985', 'sq')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqdjlx, sqlx, sqlxmc, slzt, createUserid, createDate, zl) values "
                + "('APL-SQ1', 'APL-SL1', 'APL-LX', 'APL-LX', '试验类型', 0, 'APL-U5', now(), '试验路1号')");
        // The holder's number 'APL-ZJ1' is plain.
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('APL-Q1', 'APL-SQ1', 'APL-SL1', '李四', 'APL-ZJ1', '1')");
    }

    /** The bank APL-U5, the person APL-U1 and the types of a combined loan (APL-ZH: the transfer APL-ZY and the mortgage APL-DY). */
    private void aBankAPersonAndTheTypesOfACombinedLoan() {
        // The bank APL-U5 and the person APL-U1 are inserted in one statement. The person's number
        // equals the buyer's number in the contract the combined-loan test places in Redis.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid, lxDh) values "
                + "('APL-U5', 5, 'aplyh', '试验银行', 1, 'APL-ZJ5', '13900000005'), ('APL-U1', 1, 'aplgr', '王八', 1, '320100199001010088', '13900000001')");
        // APL-ZH lists its parts, APL-ZY and APL-DY, in containDm. Each part's djsqlx equals its
        // own code, and APL-ZY is the only part with sfdy '1'.
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, containDm, djsqlx, sfdy) values ('APL-ZH', '试验组合贷', 'APL-ZY,APL-DY', 'APL-ZH', null), "
                + "('APL-ZY', '试验转移', null, 'APL-ZY', '1'), ('APL-DY', '试验抵押', null, 'APL-DY', '0')");
        // Sets the transfer flag on APL-ZY alone, after the insert, so the other two rows keep
        // sfzh null.
        jdbc.update("update gx_yy_zd_sqlx set sfzh = '1' where dm = 'APL-ZY'");
    }

    /** The bank's user APL-U1 of APL-ORG1 and the type APL-LX. */
    private void aBanksUserAndAType() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, orgId) values ('APL-U1', 5, 'apl', '试验银行员', 1, 'APL-ORG1')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName) values ('APL-ORG1', '试验银行')");
        // A bare type with only a code and a name. The contract, custody and utility tests rely on
        // it existing and nothing more.
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc) values ('APL-LX', '试验类型')");
    }

    /**
     * Both the save and the update endpoint are called with an application that has a type but no
     * number anywhere. Each must answer 0007.
     */
    @Test
    void anApplicationSavedWithoutItsNumberIsRefused() {
        aPersonWithADelivery();
        // The request carries sqxx.sqlx only, with no slbh at the top level or inside sqxx.
        assertEquals("0007", code(post("APL-U1", 2, "/api/v2/applyModel/ycSaveApplyInterchangeable", "{\"sqxx\":{\"sqlx\":\"APL-LX\"}}")));
        assertEquals("0007", code(post("APL-U1", 2, "/api/v2/applyModel/ycUpdateApplyInterchangeable", "{\"sqxx\":{\"sqlx\":\"APL-LX\"}}")));
    }

    // an application saved whole (/v2 and /v3 applyModel/saveApplyInterchangeable) with its holders; saved again under the
    // same number it replaces the first (the old application and holders deleted); a type with no registration type 20022
    @Test
    void anApplicationIsSavedWholeAndReplacedUnderItsNumber() {
        aBankWithAnApplication();
        String first = "{\"slbh\":\"APL-SL2\",\"sqxx\":{\"slbh\":\"APL-SL2\",\"sqlx\":\"APL-LX\",\"zl\":\"试验路5号\"},"
                + "\"qlrList\":[{\"qlrmc\":\"王五\",\"qlrzjh\":\"320100199001010091\",\"qlrlx\":\"1\"}]}";
        // The first save of APL-SL2 has no sqid. The server makes one and answers it in data.
        JSONObject saved = post("APL-U5", 5, "/api/v2/applyModel/saveApplyInterchangeable", first);
        assertEquals("0000", code(saved), saved.toJSONString());
        // Read from the answer because the request never names it. The row checks below go through
        // this id.
        String sqid = saved.getJSONObject("data").getString("sqid");
        // createUserid comes from the token's user, and sqdjlx is copied from the sent sqlx
        // APL-LX.
        assertEquals("试验路5号,APL-U5,APL-LX", row("select concat(zl, ',', createUserid, ',', sqdjlx) from gx_yy_sqxx where sqid = '" + sqid + "'"));
        assertEquals("王五", row("select group_concat(qlrmc) from gx_yy_qlr where sqid = '" + sqid + "'"));
        // The same number through /v3 with a new location and holder. The next two checks show
        // that the earlier rows are replaced, not added beside.
        assertEquals("0000", code(post("APL-U5", 5, "/api/v3/applyModel/saveApplyInterchangeable", first.replace("试验路5号", "试验路6号").replace("王五", "赵六"))));
        assertEquals("试验路6号,赵六", row("select concat(s.zl, ',', group_concat(q.qlrmc)) from gx_yy_sqxx s join gx_yy_qlr q on q.sqid = s.sqid where s.slbh = 'APL-SL2' group by s.zl"));
        // Exactly one application and one holder under APL-SL2. Had the first save been kept
        // beside the second, both counts would be 2.
        assertEquals("1,1", row("select concat((select count(*) from gx_yy_sqxx where slbh = 'APL-SL2'), ',', (select count(*) from gx_yy_qlr where slbh = 'APL-SL2'))"));
        // A fresh number with the unknown type APL-NO. The answer is 20022 and the count check
        // after it shows no row was made.
        assertEquals("20022", code(post("APL-U5", 5, "/api/v2/applyModel/saveApplyInterchangeable", first.replace("APL-SL2", "APL-SL9").replace("APL-LX", "APL-NO"))));
        assertEquals("0", row("select count(*) from gx_yy_sqxx where slbh = 'APL-SL9'"));
    }

    // an application saved whole (/v2/applyModel/zh/saveApplyInfo: the application, its person and co-signer, the
    // user as its maker), changed (zh/updatyeZhApply) and one saved alone (dg/saveApplyInfo); an unknown type: 20022
    // (a kept application sent again with it stays), none: 0007
    @Test
    void anApplicationIsSavedWholeAndChanged() {
        aPersonAndAnEnterpriseWithAnApplication();
        String person = "\"qlrList\":[{\"qlrmc\":\"钱试\",\"qlrzjh\":\"110101199001017777\",\"qlrlx\":\"1\",\"qlrsfzjzl\":\"1\",\"gyfs\":\"0\"}]";
        // The body is a one-element array. The answer's data is an array too, read by index 0
        // below.
        JSONObject saved = post("APL-U1", 9072, "/api/v2/applyModel/zh/saveApplyInfo", "[{\"slbh\":\"APL-SL7\",\"sqxx\":{\"sqlx\":\"APL-LX\",\"sqdjlx\":\"APL-LX\","
                + "\"zl\":\"试验路7号\",\"bdcdyh\":\"APLDY7\"}," + person + "}]");
        assertEquals("0000", code(saved));
        String sqid = saved.getJSONArray("data").getJSONObject(0).getString("sqid");
        // A new combined application starts in state 0 and gets the token's user as creator.
        assertEquals("APL-SL7 0 试验路7号 APL-U1", row("select concat(slbh, ' ', slzt, ' ', zl, ' ', createUserid) from gx_yy_sqxx where sqid = '" + sqid + "'"));
        // The left join counts verification rows for the holder. The expected 1 means the save
        // made exactly one for it.
        assertEquals("钱试 1", row("select concat(q.qlrmc, ' ', count(h.qlrid)) from gx_yy_qlr q left join gx_yy_sqxx_hq h on h.qlrid = q.qlrid where q.sqid = '" + sqid + "' group by q.qlrmc"));
        // The change names the sqid the first save made. Only the location differs from the first
        // save.
        assertEquals("0000", code(post("APL-U1", 9072, "/api/v2/applyModel/zh/updatyeZhApply", "[{\"slbh\":\"APL-SL7\",\"sqxx\":{\"sqid\":\"" + sqid + "\",\"slbh\":\"APL-SL7\","
                + "\"sqlx\":\"APL-LX\",\"sqdjlx\":\"APL-LX\",\"zl\":\"试验路7号之一\"}," + person + "}]")));
        assertEquals("试验路7号之一", row("select zl from gx_yy_sqxx where slbh = 'APL-SL7'"));
        // dg/saveApplyInfo takes a single object rather than an array, and also leaves the
        // application in state 0.
        assertEquals("0000", code(post("APL-U1", 9072, "/api/v2/applyModel/dg/saveApplyInfo", "{\"slbh\":\"APL-SL8\",\"sqxx\":{\"slbh\":\"APL-SL8\",\"sqlx\":\"APL-LX\","
                + "\"sqdjlx\":\"APL-LX\",\"zl\":\"试验路8号\"}," + person + "}")));
        assertEquals("试验路8号 0", row("select concat(zl, ' ', slzt) from gx_yy_sqxx where slbh = 'APL-SL8'"));
        assertEquals("20022", code(post("APL-U1", 9072, "/api/v2/applyModel/zh/saveApplyInfo", "[{\"slbh\":\"APL-SL6\",\"sqxx\":{\"sqlx\":\"APL-NONE\"}}]")));
        // The kept number APL-SL7 sent again with an unknown type gets 20022. The check after it
        // shows the stored location unchanged.
        assertEquals("20022", code(post("APL-U1", 9072, "/api/v2/applyModel/zh/saveApplyInfo", "[{\"slbh\":\"APL-SL7\",\"sqxx\":{\"sqlx\":\"APL-NONE\"}}]")));
        assertEquals("试验路7号之一", row("select zl from gx_yy_sqxx where slbh = 'APL-SL7'"));
        // An empty array is refused with 0007 before any application is looked at.
        assertEquals("0007", code(post("APL-U1", 9072, "/api/v2/applyModel/zh/saveApplyInfo", "[]")));
    }

    /**
     * The type's evaluation prompt is copied onto the saved application. The prompt row has qydm
     * null, so it applies whatever region the application has.
     */
    @Test
    void aSavedApplicationKeepsItsTypesEvaluationPrompt() {
        threeApplicationsOfAType();
        jdbc.update("insert into gx_yy_zd_yspj (sqlx, qydm, tsxx) values ('APL-11', null, 'APL please rate')");
        String sqxx = "{\"sqxx\":{\"sqlx\":\"APL-11\",\"slbh\":\"APL-SL9\",\"zl\":\"APL Road 9\",\"qydm\":\"APL-R\"},"
                + "\"qlrList\":[{\"qlrmc\":\"Zhang\",\"qlrlx\":\"1\",\"gxrzldm\":\"1\",\"qlrzjh\":\"320102199001011234\"}]}";
        // Sent with the app head, where the user comes from the token alone.
        assertEquals("0000", code(post(appHead("APL-U1", 1), "/api/v1/applyModel/saveApplyData", sqxx)));
        // ystsxx on the new row must equal the prompt's tsxx for type APL-11.
        assertEquals("APL please rate", jdbc.queryForObject("select ystsxx from gx_yy_sqxx where slbh = 'APL-SL9'", String.class));
        // The text "null" reaches the server as a null data field, and the answer is 0007.
        assertEquals("0007", code(post(appHead("APL-U1", 1), "/api/v1/applyModel/saveApplyData", "null")));
    }

    // an application saved (/v2/applyModel/saveApplyData) keeps its holders' and obligors' names and numbers on itself
    // (QlrServiceImpl.saveQlr: SqxxDao.updateSqxxRyzdBySqid)
    @Test
    void aSavedApplicationKeepsItsHoldersNamesAndNumbers() {
        aBankAndAPersonWithTheirApplications();
        // The bank is the holder, using its organisation's unified code, and the person is the
        // obligor (qlrlx 2).
        assertEquals("0000", code(post("APL-U5", 5, "/api/v2/applyModel/saveApplyData", "{\"slbh\":\"APL-SL3\",\"sqxx\":{\"slbh\":\"APL-SL3\",\"sqid\":\"APL-SQ3\",\"sqlx\":\"APL-LX\"},"
                + "\"qlrList\":[{\"qlrmc\":\"试验银行\",\"qlrlx\":\"1\",\"qlrzjh\":\"91320100APL000001X\",\"qlbl\":\"100%\",\"gxrzldm\":\"2\"},"
                + "{\"qlrmc\":\"李四\",\"qlrlx\":\"2\",\"qlrzjh\":\"320100199001010033\",\"gxrzldm\":\"1\"}]}")));
        // The obligor's number on the application is compared with EncryptNull of the same value,
        // so the check holds for whatever the key constant is.
        assertEquals("试验银行,李四," + AESEncrypterUtil.EncryptNull("320100199001010033", Constants.AES_KEY),
                row("select concat(qlrmc, ',', ywrmc, ',', ywrzjh) from gx_yy_sqxx where sqid = 'APL-SQ3'"));
    }

    // an application saved (/v2/applyModel/saveApplyData, ApplyModelServiceImpl.saveSqxx) with the easement it names
    // (GxYyDiyixxService), its objection (GxYyYiyixxService) and its contract (HtxxService.saveHtxx)
    @Test
    void anApplicationIsSavedWithItsEasementObjectionAndContract() {
        aBanksUserAndAType();
        // One save carrying three extra blocks; each is then looked up by sqid in its own table.
        assertEquals("0000", code(post("APL-U1", 5, "/api/v2/applyModel/saveApplyData", JSON.parseObject("{\"slbh\":\"APL-SL3\",\"sqxx\":{\"slbh\":\"APL-SL3\","
                + "\"sqid\":\"APL-SQ3\",\"sqlx\":\"APL-LX\"},\"qlrList\":[{\"qlrmc\":\"试验银行\",\"qlrlx\":\"1\",\"qlrzjh\":\"91320100APL00001X\","
                + "\"qlbl\":\"100%\",\"gxrzldm\":\"2\"}],\"gxYyDiyixx\":{\"dyqnr\":\"通行\",\"xydqlrmc\":\"王五\"},\"gxYyYiyixx\":{\"yysx\":"
                + "\"权属争议\",\"yyzmh\":\"APL-YY1\"},\"gxYyHtxx\":{\"htbh\":\"APL-HT3\"}}"))));
        assertEquals("通行,王五", row("select concat(dyqnr, ',', xydqlrmc) from gx_yy_sqxx_diyixx where sqid = 'APL-SQ3'"));
        assertEquals("权属争议,APL-YY1", row("select concat(yysx, ',', yyzmh) from gx_yy_sqxx_yiyixx where sqid = 'APL-SQ3'"));
        assertEquals("APL-HT3", row("select htbh from gx_yy_sqxx_htxx where sqid = 'APL-SQ3'"));
    }

    // a bank's batch of applications keeps their mortgages and logistics certificates (/v2/applyModel/saveApplyDataList:
    // GxYySqxxDyxxDao.saveSqxxDyxxBatch, SqxxWlzsxxDao), an application its ancillary facilities (/v2/applyModel/saveApplyData:
    // SqxxFsssDao.saveSqxxFsssBatch) and a mortgage changed by its id (/v2/applyModel/updateApplyDataByLyg:
    // GxYySqxxDyxxDao.updateSqxxDyxx, the values given); a reserved right's coordinates are kept though the land-number
    // service is not set (/v2/applyModel/ylqh/saveApplyInfo: 9999)
    @Test
    void aBatchKeepsItsMortgagesAndCertificatesAndAReservedRightItsCoordinates() {
        anOrganisationsUser();
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc) values ('APL-LX', '试验类型')");
        // wlzsxxList holds one empty object, yet a row is still kept. The check below shows it was
        // filled with the number and the token's user.
        assertEquals("0000", code(post("APL-U1", 5, "/api/v2/applyModel/saveApplyDataList", JSON.parseArray("[{\"slbh\":\"APL-SL5\",\"sqxx\":{\"slbh\":\"APL-SL5\","
                + "\"sqid\":\"APL-SQ5\",\"sqlx\":\"APL-LX\"},\"qlrList\":[{\"qlrmc\":\"试验银行\",\"qlrlx\":\"1\",\"qlrzjh\":\"91320100APL0001X\","
                + "\"qlbl\":\"100%\",\"gxrzldm\":\"2\"}],\"dyxxList\":[{\"dyfsdm\":\"1\",\"dyje\":500000,\"sqid\":\"APL-SQ5\"}],\"wlzsxxList\":[{}]}]"))));
        assertEquals("1,500000", row("select concat(dyfsdm, ',', dyje) from gx_yy_sqxx_dyxx where sqid = 'APL-SQ5'"));
        assertEquals("APL-SL5,APL-U1", row("select concat(slbh, ',', createUserid) from gx_yy_sqxx_wlzsxx where sqid = 'APL-SQ5'"));
        // A second application saved with a facility and a mortgage that has no dyid, so the
        // mortgage gets a new id.
        assertEquals("0000", code(post("APL-U1", 5, "/api/v2/applyModel/saveApplyData", JSON.parseObject("{\"slbh\":\"APL-SL7\",\"sqxx\":{\"slbh\":\"APL-SL7\","
                + "\"sqid\":\"APL-SQ7\",\"sqlx\":\"APL-LX\"},\"fsssList\":[{\"zl\":\"试验路7号车库\",\"fwmj\":\"20\"}],\"dyxxList\":[{\"dyfsdm\":\"2\","
                + "\"dyje\":1000}]}"))));
        assertEquals("试验路7号车库,20", row("select concat(zl, ',', fwmj) from gx_yy_sqxx_fsss where sqid = 'APL-SQ7'"));
        // The generated mortgage id, read back so the update below can name it.
        String dyid = row("select dyid from gx_yy_sqxx_dyxx where sqid = 'APL-SQ7'");
        // The update sends only dyid and dyje.
        assertEquals("0000", code(post("APL-U1", 5, "/api/v2/applyModel/updateApplyDataByLyg", JSON.parseObject("{\"slbh\":\"APL-SL7\",\"sqxx\":{\"slbh\":"
                + "\"APL-SL7\",\"sqid\":\"APL-SQ7\",\"sqlx\":\"APL-LX\"},\"dyxxList\":[{\"dyid\":\"" + dyid + "\",\"dyje\":2000}]}"))));
        // dyfsdm is still 2 while dyje went from 1000 to 2000, so the update writes only the
        // values it is given.
        assertEquals("2,2000", row("select concat(dyfsdm, ',', dyje) from gx_yy_sqxx_dyxx where sqid = 'APL-SQ7'"));

        // Answers 9999, yet the next line shows the coordinates were kept.
        assertEquals("9999", code(post("APL-U1", 5, "/api/v2/applyModel/ylqh/saveApplyInfo", JSON.parseArray("[{\"x\":\"118.78\",\"y\":\"32.04\",\"sqrmc\":\"试验用户\"}]"))));
        assertEquals("118.78,32.04,试验用户", row("select concat(x, ',', y, ',', sqrmc) from gx_yy_sqxx_ylqh where createUser = 'APL-U1'"));
    }

    // a bank's batch of applications saved (SqxxDao.saveSqxxBatch, QlrDao.saveQlrBatch,
    // SqxxHqDao.saveSqxxHqBatch) with the change it asks for and the change's holders (GxYySqxxBgService), the right
    // of residence it names (GxYyJzqService), a seizure (GxYySqxxCfxxService), an invoice (GxYySqxxFpxxService) and a
    // holder's court executor (GxYySqxxFyzxrService)
    @Test
    void aBanksBatchOfApplicationsIsSavedWithTheChangesItAsksFor() {
        anAppUserWithAnApplication();
        // Turns the app user into a bank user of APL-ORG1 for this test only.
        jdbc.update("update gx_yy_user set role = 5, orgId = 'APL-ORG1' where userGuid = 'APL-U1'");
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc) values ('APL-LX', '试验类型')");
        // The change, right of residence, seizure, invoice and executor tables are not in
        // deleteData's lists, so this finally block is their only cleanup.
        try {
            // The executor list sits inside the holder, while the change, right of residence,
            // seizure and invoice are top-level blocks of the one application.
            assertEquals("0000", code(post("APL-U1", 5, "/api/v2/applyModel/saveApplyDataList", JSON.parseArray("[{\"slbh\":\"APL-SL2\",\"sqxx\":{\"slbh\":"
                    + "\"APL-SL2\",\"sqid\":\"APL-SQ2\",\"sqlx\":\"APL-LX\"},\"qlrList\":[{\"qlrmc\":\"试验银行\",\"qlrlx\":\"1\",\"qlrzjh\":"
                    + "\"91320100APL00001X\",\"qlbl\":\"100%\",\"gxrzldm\":\"2\",\"fyzxrList\":[{\"zxrmc\":\"孙七\"}]}],\"sqxxBg\":{\"ghytdm\":\"10\",\"qlrList\":[{\"qlrmc\":\"王五\"}]},\"gxYyJzq\":{\"jzr\":\"赵六\"},\"cfxx\":{\"cfwh\":\"APL-CF1\"},\"fpList\":[{\"fphm\":\"APL-FP1\"}]}]"))));
            // Four inner joins: any block that was not saved drops the row and the lookup throws
            // instead of comparing.
            assertEquals("APL-LX,试验银行,10,王五", jdbc.queryForObject("select concat(s.sqlx, ',', q.qlrmc, ',', b.ghytdm, ',', bq.qlrmc)"
                    + " from gx_yy_sqxx s join gx_yy_qlr q on q.slbh = s.slbh join gx_yy_sqxx_bg b on b.sqid = s.sqid"
                    + " join gx_yy_sqxx_bg_qlr bq on bq.sqid = s.sqid where s.slbh = 'APL-SL2'", String.class));
            assertEquals("赵六", jdbc.queryForObject("select jzr from gx_yy_jzq where sqid = 'APL-SQ2'", String.class));
            assertEquals("孙七", jdbc.queryForObject("select zxrmc from gx_yy_sqxx_fyzxr where slbh = 'APL-SL2'", String.class));
            assertEquals("APL-CF1", jdbc.queryForObject("select cfwh from gx_yy_sqxx_cfxx where sqid = 'APL-SQ2'", String.class));
            assertEquals("APL-FP1", jdbc.queryForObject("select fphm from gx_yy_sqxx_fpxx where sqid = 'APL-SQ2'", String.class));
        } finally {
            jdbc.update("delete from gx_yy_sqxx where slbh = 'APL-SL2'");
            jdbc.update("delete from gx_yy_qlr where slbh = 'APL-SL2'");
            jdbc.update("delete from gx_yy_sqxx_hq where slbh = 'APL-SL2'");
            jdbc.update("delete from gx_yy_sqxx_kz where sqid = 'APL-SQ2'");
            jdbc.update("delete from gx_yy_sqxx_bg where sqid = 'APL-SQ2'");
            jdbc.update("delete from gx_yy_sqxx_bg_qlr where sqid = 'APL-SQ2'");
            jdbc.update("delete from gx_yy_jzq where sqid = 'APL-SQ2'");
            jdbc.update("delete from gx_yy_sqxx_fyzxr where slbh = 'APL-SL2'");
            jdbc.update("delete from gx_yy_sqxx_cfxx where sqid = 'APL-SQ2'");
            jdbc.update("delete from gx_yy_sqxx_fpxx where sqid = 'APL-SQ2'");
            jdbc.update("delete from gx_yy_zd_sqlx where dm = 'APL-LX'");
            jdbc.update("delete from gx_yy_belong_role_rel where id = 'APL-BR1'");
        }
    }

    // a bank's batch update of applications (/v2/applyModel/updateApplyDataList): the application's values kept, its
    // holders replaced with their authentication rows; an unknown application type 20022, holders' shares 60%+30% 20037
    @Test
    void aBankUpdatesApplicationsInABatch() {
        aBankWithAnApplication();
        String sqxx = "\"sqxx\":{\"sqid\":\"APL-SQ1\",\"slbh\":\"APL-SL1\",\"sqlx\":\"APL-LX\",\"zl\":\"试验路2号\"}";
        // One update, replacing the location and the holder list.
        JSONObject answer = post("APL-U5", 5, "/api/v2/applyModel/updateApplyDataList", "[{\"slbh\":\"APL-SL1\"," + sqxx
                + ",\"qlrList\":[{\"qlrmc\":\"王五\",\"qlrzjh\":\"320100199001010091\",\"qlrlx\":\"1\"}]}]");
        assertEquals("0000", code(answer), answer.toJSONString());
        // createUserid stays APL-U5, the fixture's creator, because the update writes only the
        // location.
        assertEquals("试验路2号,APL-U5", row("select concat(zl, ',', createUserid) from gx_yy_sqxx where sqid = 'APL-SQ1'"));
        // One holder left under the name sent, so the old holder row is gone.
        assertEquals("王五,1", row("select concat(group_concat(qlrmc), ',', count(*)) from gx_yy_qlr where sqid = 'APL-SQ1'"));
        // The replacement holder gets a verification row with sfqz '0'. A join that matched no row
        // or two rows would throw.
        assertEquals("0", row("select h.sfqz from gx_yy_sqxx_hq h join gx_yy_qlr q on q.qlrid = h.qlrid where q.sqid = 'APL-SQ1'"));
        assertEquals("20022", code(post("APL-U5", 5, "/api/v2/applyModel/updateApplyDataList", "[{\"slbh\":\"APL-SL1\",\"sqxx\":{\"sqid\":\"APL-SQ1\",\"sqlx\":\"APL-NO\"}}]")));
        // Two co-owners by shares (gyfs 2) whose shares add up to 60% plus 30%, which is 90%. The
        // answer is 20037.
        assertEquals("20037", code(post("APL-U5", 5, "/api/v2/applyModel/updateApplyDataList", "[{\"slbh\":\"APL-SL1\"," + sqxx + ",\"qlrList\":["
                + "{\"qlrmc\":\"甲\",\"qlrzjh\":\"A1\",\"qlrlx\":\"1\",\"gyfs\":\"2\",\"qlbl\":\"60%\"},"
                + "{\"qlrmc\":\"乙\",\"qlrzjh\":\"A2\",\"qlrlx\":\"1\",\"gyfs\":\"2\",\"qlbl\":\"30%\"}]}]")));
        // The holder from the successful update is still there, so the refused update changed
        // nothing.
        assertEquals("王五", row("select group_concat(qlrmc) from gx_yy_qlr where sqid = 'APL-SQ1'"));
    }

    // a bank's combined loan (/v2/applyModel/saveYhDyZhDkApplyData, updateYhDyZhDkApplyData): from the contract its user
    // queried (kept in Redis) a transfer and two mortgages (the housing fund's first, the bank's second) under one number,
    // with the land of each; then the mortgages' creditors and the location changed. No contract queried: 200211
    @Test
    void aBanksCombinedLoanIsSavedFromTheQueriedContractAndChanged() {
        aBankAPersonAndTheTypesOfACombinedLoan();
        // Two entries of the same contract and business number: mortgage order 1 to the fund
        // centre for 30, order 2 to the bank for 50.
        String loans = "[{\"hth\":\"APL-HT1\",\"ywh\":\"APL-YW1\",\"sqlx\":\"APL-ZH\",\"dysw\":\"1\",\"dyqr\":\"公积金中心\",\"bdbzqse\":\"30\"},"
                + "{\"hth\":\"APL-HT1\",\"ywh\":\"APL-YW1\",\"sqlx\":\"APL-ZH\",\"dysw\":\"2\",\"dyqr\":\"试验银行\",\"bdbzqse\":\"50\"}]";
        // No contract list has been placed for APL-U5 and APL-HT1 yet, so the save is refused with
        // 200211.
        assertEquals("200211", code(post("APL-U5", 5, "/api/v2/applyModel/saveYhDyZhDkApplyData", loans)));
        // The key combines the user and the contract number. The list carries the unit, the
        // location, the area and two parties; its time-to-live is passed to RedisUtils as 60.
        redisUtils.set("JYHTXX_APL-U5_APL-HT1", JSON.parseArray("[{\"hth\":\"APL-HT1\",\"ywh\":\"APL-YW1\",\"bdcdyh\":\"320100001001GB00001F00010001\","
                + "\"zl\":\"试验路8号\",\"jzmj\":\"88.5\",\"htfjList\":[],\"qlrxxList\":[{\"qlrmc\":\"王八\",\"zjh\":\"320100199001010088\",\"qlrlx\":\"1\"},"
                + "{\"qlrmc\":\"张卖\",\"zjh\":\"320100199001010099\",\"qlrlx\":\"2\"}]}]"), 60L);
        JSONObject saved = post("APL-U5", 5, "/api/v2/applyModel/saveYhDyZhDkApplyData", loans);
        assertEquals("0000", code(saved), saved.toJSONString());
        // The number under which all three applications were saved, made by the server.
        String slbh = saved.getJSONObject("data").getString("slbh");
        // Ordered by type, then order: the two mortgages carry their order and amount (request
        // field bdbzqse, column bdbzzqse), and the transfer has neither.
        assertEquals("APL-DY:1:30,APL-DY:2:50,APL-ZY::", row("select group_concat(concat(sqdjlx, ':', ifnull(dysw, ''), ':', ifnull(round(bdbzzqse), '')) order by sqdjlx, dysw) from gx_yy_sqxx where slbh = '" + slbh + "'"));
        // zdh is compared with '320100001001GB00001', the first 19 characters of the unit number
        // in the contract.
        assertEquals("2", row("select count(*) from gx_yy_sqxx_tdxx where slbh = '" + slbh + "' and zdh = '320100001001GB00001'"));
        // Adds the saved number and a new location after every business number and renames the
        // bank creditor. The fund centre's entry is left as it was.
        String update = loans.replace("APL-YW1\"", "APL-YW1\",\"slbh\":\"" + slbh + "\",\"fwzl\":\"试验路9号\"").replace("试验银行", "试验二行");
        assertEquals("0000", code(post("APL-U5", 5, "/api/v2/applyModel/updateYhDyZhDkApplyData", update)));
        // min(zl) is the new location and the count is still 3, so the update changed the three
        // rows without adding any.
        assertEquals("试验路9号:3", row("select concat(min(zl), ':', count(*)) from gx_yy_sqxx where slbh = '" + slbh + "'"));
        // Holders of kind 1 on the mortgage rows, in order: the fund centre first, then the
        // renamed bank.
        assertEquals("公积金中心,试验二行", row("select group_concat(q.qlrmc order by s.dysw) from gx_yy_qlr q join gx_yy_sqxx s on s.sqid = q.sqid where s.slbh = '" + slbh + "' and q.qlrlx = '1' and s.sqdjlx = 'APL-DY'"));
    }

    // a developer's batch of applications (/v2/applyModel/saveInitWwsqxx): each with its holders, house, land and
    // co-signing rows, saved in the background under its number (replacing what stood under it), its state from the
    // signing rows; an unknown type 20022 and nothing saved
    @Test
    void aDevelopersBatchOfApplicationsIsSaved() throws InterruptedException {
        aBankAPersonAndTheTypesOfACombinedLoan();
        // One application of type APL-ZY: a developer and a buyer as parties, with a house and
        // land block whose fjh is 101 and zdmj 1000.
        String batch = "[{\"slbh\":\"APL-SL3\",\"sqxx\":{\"sqid\":\"APL-SQ3\",\"slbh\":\"APL-SL3\",\"sqlx\":\"APL-ZY\",\"zl\":\"试验路3号\",\"slzt\":\"1\"},"
                + "\"qlrList\":[{\"qlrmc\":\"试验开发公司\",\"qlrzjh\":\"91320100MA1APLX3XX\",\"qlrlx\":\"2\"},{\"qlrmc\":\"王八\",\"qlrzjh\":\"320100199001010088\",\"qlrlx\":\"1\"}],"
                + "\"fwXx\":{\"dh\":\"1\",\"fjh\":\"101\",\"scjzmj\":\"88\",\"fwhsxx\":{},\"fwtdxx\":{\"zdmj\":\"1000\"}}}]";
        // The unknown type is refused up front with 20022.
        assertEquals("20022", code(post("APL-U5", 5, "/api/v2/applyModel/saveInitWwsqxx", batch.replace("APL-ZY", "APL-NO"))));
        assertEquals("0000", code(post("APL-U5", 5, "/api/v2/applyModel/saveInitWwsqxx", batch)));
        // The accepted batch is saved in the background after the answer comes back. The test
        // waits 3000 ms before reading; on a slower machine the rows may not be there yet.
        Thread.sleep(3000);
        assertEquals("试验路3号:APL-U5", row("select concat(zl, ':', createUserid) from gx_yy_sqxx where slbh = 'APL-SL3'"));
        // Expects 2 holders, the house number 101 taken from fjh into fwfh, and land area 1000.
        assertEquals("2:101:1000", row("select concat((select count(*) from gx_yy_qlr where slbh = 'APL-SL3'), ':', (select fwfh from gx_yy_fwxx where slbh = 'APL-SL3'), "
                + "':', (select zdmj from gx_yy_sqxx_tdxx where slbh = 'APL-SL3'))"));
    }

    // a combined application (/v2/applyModel/zh/saveApplyInfo) keeps its brokerage (SqxxDao.saveSqxxZjxxBatch) and a change
    // (/v2/applyModel/zh/updatyeZhApply) sets its values (updateGxYySqxxZjxx), its maker kept
    @Test
    void aCombinedApplicationKeepsItsBrokerageAndChangesIt() {
        aBankAndAPersonWithTheirApplications();
        // The %% escapes give a literal "100%" after String.format. The only placeholder is the
        // agency's name.
        String model = "[{\"slbh\":\"APL-SL4\",\"sqxx\":{\"slbh\":\"APL-SL4\",\"sqid\":\"APL-SQ4\",\"sqlx\":\"APL-LX\",\"sfczzjxx\":\"0\"},"
                + "\"qlrList\":[{\"qlrmc\":\"试验银行\",\"qlrlx\":\"1\",\"qlrzjh\":\"91320100APL000001X\",\"qlbl\":\"100%%\",\"gxrzldm\":\"2\"}],"
                + "\"sqxxZjxx\":{\"zjmc\":\"%s\",\"zjdlrmc\":\"王中介\"}}]";
        assertEquals("0000", code(post("APL-U5", 5, "/api/v2/applyModel/zh/saveApplyInfo", JSON.parseArray(String.format(model, "试验中介")))));
        // createUser on the brokerage row is the token's user APL-U5.
        assertEquals("APL-SL4,试验中介,王中介,APL-U5", row("select concat(slbh, ',', zjmc, ',', zjdlrmc, ',', createUser) from gx_yy_sqxx_zjxx where sqid = 'APL-SQ4'"));
        assertEquals("0000", code(post("APL-U5", 5, "/api/v2/applyModel/zh/updatyeZhApply", JSON.parseArray(String.format(model, "另一中介")))));
        // After the change only the agency's name differs; the agent and the maker are kept.
        assertEquals("另一中介,王中介,APL-U5", row("select concat(zjmc, ',', zjdlrmc, ',', createUser) from gx_yy_sqxx_zjxx where sqid = 'APL-SQ4'"));
    }

    // a combined application (/v2/applyModel/zh/saveApplyInfo) keeps its holder's family member (QlrDao.saveQlrJtcyBatch) and
    // guardian (saveGxYyQlrJhrBatch); changed (/zh/updatyeZhApply) its holder's family is the one sent (removeQlrJtcyByQlrId)
    @Test
    void aCombinedApplicationKeepsItsHoldersFamilyAndGuardian() {
        anApplicationOfTwoHolders();
        // Three placeholders: the family member's name and number. The guardian is the same in
        // both calls.
        String model = "[{\"slbh\":\"APL-SL2\",\"sqxx\":{\"slbh\":\"APL-SL2\",\"sqid\":\"APL-SQ2\",\"sqlx\":\"APL-LX\"},\"qlrList\":[{\"qlrmc\":\"周八\","
                + "\"qlrlx\":\"1\",\"qlrzjh\":\"320100201501014444\",\"qlrsfzjzl\":\"1\",\"qlrJtcies\":[{\"jtcymc\":\"%s\",\"jtcyzjh\":\"%s\","
                + "\"jtgx\":\"1\"}],\"jhrList\":[{\"jhrmc\":\"郑十\",\"jhrzjh\":\"320100197001016666\",\"jhrsfzjzl\":\"1\"}]}]}]";
        // Saved by the person APL-U1 with role 1.
        assertEquals("0000", code(post("APL-U1", 1, "/api/v2/applyModel/zh/saveApplyInfo", JSON.parseArray(String.format(model, "吴九", "320100198001015555")))));
        // Both joins must match a single row each for the lookup to succeed.
        assertEquals("吴九,郑十", row("select concat(j.jtcymc, ',', h.jhrmc) from gx_yy_qlr q join gx_yy_qlr_jtcy j on j.qlrid = q.qlrid "
                + "join gx_yy_qlr_jhr h on h.qlrid = q.qlrid where q.sqid = 'APL-SQ2'"));
        assertEquals("0000", code(post("APL-U1", 1, "/api/v2/applyModel/zh/updatyeZhApply", JSON.parseArray(String.format(model, "钱二", "320100198001017777")))));
        // Only the family member sent in the change is left, so the earlier one was removed, not
        // kept beside it.
        assertEquals("钱二", row("select group_concat(jtcymc) from gx_yy_qlr_jtcy where sqid = 'APL-SQ2'"));
    }

    // a combined application (/v2/applyModel/zh/saveApplyInfo) saved with its contract (HtxxService.saveHtxxBatch), its fund
    // custody (GxYySqxxZjjgService, with the time made) and its utility transfer (GxYySqxxGhxxService.saveSqxxGhxx); changed
    // (/v2/applyModel/zh/updatyeZhApply): the contract's values (updateHtxx), the custody (its time made kept), the transfer
    // replaced (GxYySdqxxDao's statements)
    @Test
    void aCombinedApplicationKeepsItsContractFundCustodyAndUtilityTransferAndChangesThem() {
        aBanksUserAndAType();
        // Placeholders: contract amount, filing-state name and the water account number. The
        // custody block is sent empty.
        String model = "[{\"slbh\":\"APL-SL1\",\"sqxx\":{\"slbh\":\"APL-SL1\",\"sqid\":\"APL-SQ1\",\"sqlx\":\"APL-LX\"},\"qlrList\":[{\"qlrmc\":"
                + "\"试验银行\",\"qlrlx\":\"1\",\"qlrzjh\":\"91320100APL00001X\",\"qlbl\":\"100%%\",\"gxrzldm\":\"2\"}],\"gxYyHtxx\":{\"htbh\":\"APL-HT1\","
                + "\"htje\":%s,\"baztdm\":\"1\",\"baztmc\":\"%s\"},\"gxYySqxxZjjg\":{},\"ghxxList\":[{\"sgh\":\"1\",\"sfhh\":\"%s\",\"hzmc\":\"王五\","
                + "\"xhzmc\":\"赵六\",\"zl\":\"试验路1号\",\"sqid\":\"APL-SQ1\"}]}]";
        // The answer code is not checked; the rows below show what was kept.
        post("APL-U1", 5, "/api/v2/applyModel/zh/saveApplyInfo", JSON.parseArray(String.format(model, "900000", "已备案", "APL-SF1")));
        assertEquals("APL-HT1,900000,已备案", row("select concat(htbh, ',', htje, ',', baztmc) from gx_yy_sqxx_htxx where sqid = 'APL-SQ1'"));
        // Even though the custody block was empty, its row gets the token's user and the number.
        assertEquals("APL-U1,APL-SL1", row("select concat(createUser, ',', slbh) from gx_yy_sqxx_zjjg where sqid = 'APL-SQ1'"));
        // The custody row's creation time, kept as text so it can be compared after the change.
        String made = row("select createTime from gx_yy_sqxx_zjjg where sqid = 'APL-SQ1'");
        assertNotNull(made);
        assertEquals("APL-SF1,赵六", row("select concat(sfhh, ',', xhzmc) from gx_yy_sqxx_ghxx where slbh = 'APL-SL1'"));

        post("APL-U1", 5, "/api/v2/applyModel/zh/updatyeZhApply", JSON.parseArray(String.format(model, "950000", "已变更", "APL-SF2")));
        assertEquals("APL-HT1,950000,已变更", row("select concat(htbh, ',', htje, ',', baztmc) from gx_yy_sqxx_htxx where sqid = 'APL-SQ1'"));
        // The same creation time after the change, so the update leaves it alone.
        assertEquals(made, row("select createTime from gx_yy_sqxx_zjjg where sqid = 'APL-SQ1'"));
        // group_concat over the number shows only the new account, so the old transfer row was
        // replaced.
        assertEquals("APL-SF2", row("select group_concat(sfhh) from gx_yy_sqxx_ghxx where slbh = 'APL-SL1'"));
    }

    // an application updated (/v2 and /v1 applyModel/updateApplyData): its values kept, its holders replaced (their numbers
    // kept encrypted); an unknown number 2002, none 20021
    @Test
    void anApplicationIsUpdatedWithItsHolders() {
        aPersonWithHerApplications();
        // The update names only the number. Location and remark are changed and the holder list is
        // replaced.
        assertEquals("0000", code(post("APL-U2", 2, "/api/v2/applyModel/updateApplyData", "{\"slbh\":\"APL-SL1\",\"sqxx\":{\"zl\":\"试验路3号\",\"bz\":\"改\"},"
                + "\"qlrList\":[{\"qlrmc\":\"赵六\",\"qlrzjh\":\"320100199001010091\",\"qlrlx\":\"1\"}]}")));
        assertEquals("试验路3号,改", row("select concat(zl, ',', bz) from gx_yy_sqxx where sqid = 'APL-SQ1'"));
        assertEquals("赵六", row("select group_concat(qlrmc) from gx_yy_qlr where sqid = 'APL-SQ1'"));
        // The new holder's number is stored encrypted: it equals EncryptNull of the sent value.
        assertEquals(AESEncrypterUtil.EncryptNull("320100199001010091", Constants.AES_KEY), row("select qlrzjh from gx_yy_qlr where sqid = 'APL-SQ1'"));
        // A number with no application answers 2002.
        assertEquals("2002", code(post("APL-U2", 2, "/api/v1/applyModel/updateApplyData", "{\"slbh\":\"APL-SL9\",\"sqxx\":{\"zl\":\"x\"}}")));
        // No number at all answers 20021.
        assertEquals("20021", code(post("APL-U2", 2, "/api/v1/applyModel/updateApplyData", "{\"sqxx\":{\"zl\":\"x\"}}")));
    }

    // an application made over by the centre's staff to a query application (/v2/applyModel/djzxryCxsqys): kept in state 7
    // by the user, its holders kept; no application: nothing done
    @Test
    void theCentresStaffMakeOverAnApplication() {
        aTransfersApplicationAndItsProject();
        // The application keeps its id and number while the location changes to APL路2号. The holder
        // is sent with the new id APL-Q2.
        assertEquals("0000", code(post("APL-U1", 2, "/api/v2/applyModel/djzxryCxsqys", "{\"sqxx\":{\"sqid\":\"APL-SQ1\",\"slbh\":\"APL-SL1\",\"zl\":\"APL路2号\"},"
                + "\"qlrList\":[{\"qlrid\":\"APL-Q2\",\"sqid\":\"APL-SQ1\",\"slbh\":\"APL-SL1\",\"qlrmc\":\"韩梅\",\"qlrlx\":\"1\"}]}")));
        // State 7 and editUser APL-U1 on the application, joined to the new holder row.
        assertEquals("7,APL-U1,APL路2号,韩梅", jdbc.queryForObject("select concat(s.slzt, ',', s.editUser, ',', s.zl, ',', q.qlrmc) from gx_yy_sqxx s"
                + " join gx_yy_qlr q on q.sqid = s.sqid where s.sqid = 'APL-SQ1' and q.qlrid = 'APL-Q2'", String.class));
        // An empty body is not refused: the answer is 0000 and nothing is done.
        assertEquals("0000", code(post("APL-U1", 2, "/api/v2/applyModel/djzxryCxsqys", "{}")));
    }

    // an information collection's values kept for a later push (/v2/applyModel/updateApplyInfoForXxcj): the house
    // kind, contract and house rows of the application, its collection state 1; no application id 0001
    @Test
    void anApplicationsCollectedInformationIsKept() {
        aBankAPersonAndTheTypesOfACombinedLoan();
        application("APL-SQ6", "APL-SL6", 1, null);
        // Sends the house kind, a contract and a house block for APL-SQ6.
        JSONObject kept = post("APL-U5", 5, "/api/v2/applyModel/updateApplyInfoForXxcj", "{\"slbh\":\"APL-SL6\",\"sqid\":\"APL-SQ6\",\"fclx\":\"2\","
                + "\"gxYyHtxx\":{\"htbh\":\"APL-HT6\",\"jyjg\":\"100\"},\"gxYyFwXx\":{\"fwfh\":\"102\",\"jzmj\":\"90\"}}");
        // The answer's data reports ystzzt "1", the collection state the existing comment
        // describes.
        assertEquals("1", kept.getJSONObject("data").getString("ystzzt"), kept.toJSONString());
        // All three values come back through one join on sqid; a block that was not kept drops the
        // row and makes the lookup throw.
        assertEquals("2:APL-HT6:102", row("select concat(s.fclx, ':', h.htbh, ':', f.fwfh) from gx_yy_sqxx s join gx_yy_sqxx_htxx h on h.sqid = s.sqid "
                + "join gx_yy_fwxx f on f.sqid = s.sqid where s.sqid = 'APL-SQ6'"));
        // A number without sqid answers 0001.
        assertEquals("0001", code(post("APL-U5", 5, "/api/v2/applyModel/updateApplyInfoForXxcj", "{\"slbh\":\"APL-SL6\"}")));
    }

    // an application's numbers given (/v2/applyModel/getApplySlbh; getApplySlbhAndSqid: the day's next number with the
    // prefix asked, a new id) and its values kept for later (saveTempData, getTempData)
    @Test
    void anApplicationsNumbersAreGivenAndItsDraftKept() {
        aPersonWithHerApplications();
        // A number made without a prefix is 21 digits.
        assertTrue(post("APL-U2", 2, "/api/v2/applyModel/getApplySlbh", "{}").getJSONObject("data").getString("slbh").matches("\\d{21}"));
        // Two calls with the same prefix.
        JSONObject first = post("APL-U2", 2, "/api/v2/applyModel/getApplySlbhAndSqid", "{\"prefix\":\"APL\"}").getJSONObject("data");
        JSONObject second = post("APL-U2", 2, "/api/v2/applyModel/getApplySlbhAndSqid", "{\"prefix\":\"APL\"}").getJSONObject("data");
        assertTrue(first.getString("slbh").startsWith("APL"), first.toJSONString());
        // The two numbers differ, so each call takes the next number rather than repeating one.
        assertNotEquals(first.getString("slbh"), second.getString("slbh"));
        // The new sqid is 32 characters long.
        assertEquals(32, first.getString("sqid").length());

        // The draft is kept under the number and read back by it below.
        assertEquals("0000", code(post("APL-U2", 2, "/api/v2/applyModel/saveTempData", "{\"slbh\":\"APL-SL1\",\"zl\":\"暂存路1号\"}")));
        assertEquals("暂存路1号", post("APL-U2", 2, "/api/v2/applyModel/getTempData", "{\"slbh\":\"APL-SL1\"}").getJSONObject("data").getString("zl"));
    }

    @Test
    void anApplicationsPartsAreReadAndFoundByItsUnit() {
        applicationsOfAUserAndABank();
        // Asks by number only. One part comes back, carrying APL-DY1, and APL-SL3 of another user
        // is not included.
        JSONArray parts = post("APL-U1", 2, "/api/v2/applyModel/getApplyInfo", "{\"slbh\":\"APL-SL1\"}").getJSONArray("data");
        assertEquals(1, parts.size(), parts.toJSONString());
        assertEquals("APL-DY1", parts.getJSONObject(0).getString("bdcdyh"));
        // asked without its number or id: nothing rather than every application
        assertTrue(post("APL-U1", 2, "/api/v2/applyModel/getApplyInfo", "{}").getJSONArray("data").isEmpty());

        // The same application found by unit number and, on the next line, by unit code.
        assertEquals("APL-SL1", post("APL-U1", 2, "/api/v2/applyModel/checkSqxx", "{\"bdcdyh\":\"APL-DY1\"}").getJSONObject("data").getString("slbh"));
        assertEquals("APL-SL1", post("APL-U1", 2, "/api/v2/applyModel/checkSqxx", "{\"bdcdybh\":\"APL-DYB1\"}").getJSONObject("data").getString("slbh"));
        // Neither key given: 0001.
        assertEquals("0001", code(post("APL-U1", 2, "/api/v2/applyModel/checkSqxx", "{}")));
    }

    // an application deleted with its house (GxYyFwXxService over gx_yy_fwxx) and its land
    // (TdxxService over gx_yy_sqxx_tdxx); none without the applications named; those of a 受理编号
    @Test
    void anApplicationIsDeletedWithItsHouseAndLand() {
        anAppUserWithAnApplication();
        // An application with a house and a land row. Not all of these tables are in deleteData's
        // lists, hence the finally block below.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh) values ('APL-SQ7', 'APL-SL7')");
        jdbc.update("insert into gx_yy_fwxx (sqid, slbh, fwyt) values ('APL-SQ7', 'APL-SL7', '住宅')");
        jdbc.update("insert into gx_yy_sqxx_tdxx (sqid, slbh, tdyt) values ('APL-SQ7', 'APL-SL7', '城镇住宅用地')");
        try {
            assertEquals("0000", code(post("APL-U1", 2, "/api/v1/applyModel/deleteApplyData", JSON.parseObject("{\"sqids\":[\"APL-SQ7\"]}"))));
            // Sums the three counts, so the single 0 shows the application, house and land rows
            // are all gone.
            assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_sqxx where sqid = 'APL-SQ7'", Integer.class)
                    + jdbc.queryForObject("select count(*) from gx_yy_fwxx where sqid = 'APL-SQ7'", Integer.class)
                    + jdbc.queryForObject("select count(*) from gx_yy_sqxx_tdxx where sqid = 'APL-SQ7'", Integer.class));
            // A request naming no ids and no numbers is refused with 0007.
            assertEquals("0007", code(post("APL-U1", 2, "/api/v1/applyModel/deleteApplyData", new JSONObject())));
            // by 受理编号: its applications with their rows, those kept by slbh and those by the application (kz)
            jdbc.update("insert into gx_yy_sqxx (sqid, slbh) values ('APL-SQ8', 'APL-SL8'), ('APL-SQ9', 'APL-SL9')");
            jdbc.update("insert into gx_yy_sqxx_kz (sqid, cxzt) values ('APL-SQ8', '1'), ('APL-SQ9', '1')");
            jdbc.update("insert into gx_yy_sqxx_yiyixx (sqid, slbh) values ('APL-SQ8', 'APL-SL8')");
            jdbc.update("insert into gx_yy_jzq (sqid, slbh) values ('APL-SQ8', 'APL-SL8')");
            // Deletes by number APL-SL8 only.
            assertEquals("0000", code(post("APL-U1", 2, "/api/v1/applyModel/deleteApplyData", JSON.parseObject("{\"slbhs\":[\"APL-SL8\"]}"))));
            // concat_ws of six counts: APL-SQ8 and its extension, objection and residence rows all
            // at 0, while APL-SQ9 and its extension row are still 1. Another number is left alone.
            assertEquals("0,0,0,0,1,1", jdbc.queryForObject("select concat_ws(',', (select count(*) from gx_yy_sqxx where sqid = 'APL-SQ8'),"
                    + " (select count(*) from gx_yy_sqxx_kz where sqid = 'APL-SQ8'), (select count(*) from gx_yy_sqxx_yiyixx where sqid = 'APL-SQ8'),"
                    + " (select count(*) from gx_yy_jzq where sqid = 'APL-SQ8'), (select count(*) from gx_yy_sqxx where sqid = 'APL-SQ9'),"
                    + " (select count(*) from gx_yy_sqxx_kz where sqid = 'APL-SQ9')) from dual", String.class));
        } finally {
            // Removes by sqid prefix whatever the test left, whether or not an assertion failed.
            jdbc.update("delete from gx_yy_sqxx where sqid like 'APL-%'");
            jdbc.update("delete from gx_yy_fwxx where sqid like 'APL-%'");
            jdbc.update("delete from gx_yy_sqxx_tdxx where sqid like 'APL-%'");
            jdbc.update("delete from gx_yy_sqxx_kz where sqid like 'APL-%'");
            jdbc.update("delete from gx_yy_sqxx_yiyixx where sqid like 'APL-%'");
            jdbc.update("delete from gx_yy_jzq where sqid like 'APL-%'");
        }
    }

    // the holders' shares confirmed (/v2 and /v3 applyModel/saveApplyHqData, in a batch saveApplyHqDataPl): the shares of a
    // co-ownership by shares kept, the signer's confirmation reset; shares not adding up to the whole: 20037, nothing kept
    @Test
    void theHoldersSharesAreConfirmed() {
        aPersonWithHerApplications();
        // Both holders of APL-SL1 as co-owners by shares (gyfs 2). The two placeholders are their
        // shares.
        String shares = "{\"slbh\":\"APL-SL1\",\"qlrList\":[{\"qlrid\":\"APL-Q1\",\"qlbl\":\"%s\",\"gyfs\":\"2\",\"qlrlx\":\"1\"},"
                + "{\"qlrid\":\"APL-Q2\",\"qlbl\":\"%s\",\"gyfs\":\"2\",\"qlrlx\":\"1\"}]}";
        // 60% and 40% add up to the whole and are accepted.
        assertEquals("0000", code(post("APL-U2", 2, "/api/v2/applyModel/saveApplyHqData", String.format(shares, "60%", "40%"))));
        assertEquals("60%,40%", row("select group_concat(qlbl order by qlrid) from gx_yy_qlr where sqid = 'APL-SQ1'"));
        // The signer's authentication flag, seeded '1', is back to '0' after the shares change.
        assertEquals("0", row("select sfrz from gx_yy_sqxx_hq where qlrid = 'APL-Q1'"));
        // Fractions 1/3 and 2/3 are accepted through /v3.
        assertEquals("0000", code(post("APL-U2", 2, "/api/v3/applyModel/saveApplyHqData", String.format(shares, "1/3", "2/3"))));
        // Plain numbers 50 and 50 are accepted by the batch endpoint, sent as a one-element array.
        assertEquals("0000", code(post("APL-U2", 2, "/api/v2/applyModel/saveApplyHqDataPl", "[" + String.format(shares, "50", "50") + "]")));
        assertEquals("50,50", row("select group_concat(qlbl order by qlrid) from gx_yy_qlr where sqid = 'APL-SQ1'"));
        // 60% plus 30% is 90%, so the answer is 20037.
        assertEquals("20037", code(post("APL-U2", 2, "/api/v2/applyModel/saveApplyHqData", String.format(shares, "60%", "30%"))));
        // The shares from the last accepted call are still 50 and 50.
        assertEquals("50,50", row("select group_concat(qlbl order by qlrid) from gx_yy_qlr where sqid = 'APL-SQ1'"));
    }

    // the holders' authorization (/v2/applyModel/applyAuthorization): each holder's kept, the application authorized once all
    // holders have (18), refused by one (19); without the answer 0004
    @Test
    void theHoldersAuthorizeTheApplication() {
        aPersonWithHerApplications();
        // Placeholders: the holder id and the answer sfrz.
        String answer = "{\"slbh\":\"APL-SL1\",\"qlrid\":\"%s\",\"sfrz\":\"%s\"}";
        assertEquals("0000", code(post("APL-U2", 2, "/api/v2/applyModel/applyAuthorization", String.format(answer, "APL-Q1", "0"))));
        // After APL-Q1 answers 0 the application is still in state 0, because APL-Q2 has not
        // answered yet.
        assertEquals("0,0", row("select concat(h.sfrz, ',', s.slzt) from gx_yy_sqxx_hq h join gx_yy_sqxx s on s.slbh = h.slbh where h.qlrid = 'APL-Q1'"));
        assertEquals("0000", code(post("APL-U2", 2, "/api/v2/applyModel/applyAuthorization", String.format(answer, "APL-Q2", "0"))));
        // Once APL-Q2 also answers 0, the state becomes 18.
        assertEquals("18", row("select slzt from gx_yy_sqxx where sqid = 'APL-SQ1'"));
        assertEquals("0000", code(post("APL-U2", 2, "/api/v2/applyModel/applyAuthorization", String.format(answer, "APL-Q2", "2"))));
        // APL-Q2 changing its answer to 2 moves the state to 19.
        assertEquals("19", row("select slzt from gx_yy_sqxx where sqid = 'APL-SQ1'"));
        // No sfrz in the request: 0004.
        assertEquals("0004", code(post("APL-U2", 2, "/api/v2/applyModel/applyAuthorization", "{\"slbh\":\"APL-SL1\",\"qlrid\":\"APL-Q1\"}")));
        // the signed-in person is the holder of that name and number (/v2/applyModel/matchQlrUser), not another: 20036
        assertEquals("0000", code(post("APL-U2", 2, "/api/v2/applyModel/matchQlrUser", "{\"qlrid\":\"APL-Q1\"}")));
        // APL-Q2's number 'APL-ZJ2' is not APL-U2's, so the answer is 20036.
        assertEquals("20036", code(post("APL-U2", 2, "/api/v2/applyModel/matchQlrUser", "{\"qlrid\":\"APL-Q2\"}")));
    }

    // the holders' verification records of an application (/v2/applyModel/getApplyHqBySlbh: SqxxHqDao.getApplyHqBySlbh, with
    // the holders' names; no slbh 0001; no token 28003), its unsigned ones (/v2/applyModel/qrba: selectApplyQzBySlbh; no
    // slbh 20021) and, all signed, its state set to 2
    @Test
    void anApplicationsVerificationRecordsAndTheUnsignedOnesAreListed() {
        anApplicationOfTwoHolders();
        // Records come in the holders' sxh order: APL-Q1, then APL-Q2.
        JSONArray records = post("APL-U1", 1, "/api/v2/applyModel/getApplyHqBySlbh", JSON.parseObject("{\"slbh\":\"APL-SL1\"}")).getJSONArray("data");
        // The first record is authenticated and the second is not, as the fixture seeded them.
        assertEquals("张三:1,李四:0", records.getJSONObject(0).getString("qlrmc") + ":" + records.getJSONObject(0).getString("sfrz")
                + "," + records.getJSONObject(1).getString("qlrmc") + ":" + records.getJSONObject(1).getString("sfrz"));
        assertEquals("0001", code(post("APL-U1", 1, "/api/v2/applyModel/getApplyHqBySlbh", new JSONObject())));
        // The head carries role and userGuid but no token, and is refused with 28003.
        assertEquals("28003", code(post(new JSONObject().fluentPut("role", 1).fluentPut("userGuid", "APL-U1"), "/api/v2/applyModel/getApplyHqBySlbh", JSON.parseObject("{\"slbh\":\"APL-SL1\"}"))));

        JSONObject waiting = post("APL-U1", 1, "/api/v2/applyModel/qrba", JSON.parseObject("{\"slbh\":\"APL-SL1\"}"));
        // Only APL-Q1 is unsigned, so the list names only that holder.
        assertEquals("张三", waiting.getJSONObject("data").getString("qlrmcList"));
        assertEquals("20021", code(post("APL-U1", 1, "/api/v2/applyModel/qrba", new JSONObject())));
        // Marks both records signed, so nobody is waiting any more.
        jdbc.update("update gx_yy_sqxx_hq set sfqz = '1' where slbh = 'APL-SL1'");
        assertEquals("0000", code(post("APL-U1", 1, "/api/v2/applyModel/qrba", JSON.parseObject("{\"slbh\":\"APL-SL1\"}"))));
        // With everyone signed, qrba sets the application's state to 2.
        assertEquals("2", row("select slzt from gx_yy_sqxx where sqid = 'APL-SQ1'"));
    }

    // the records a signed-in holder is to verify (/v2/applyModel/getApplyHqData: selectApplyHqData by his ciphered ID number, none
    // of the kind 90004008) and to sign (selectApplyQzData, with the signing request's address), and an application's fee slip with its holders (/v2/bankDy/querySfdBySlbh:
    // QlrDao.queryQlrBySqid; no slbh 1011)
    @Test
    void aHoldersRecordsToSignAndAnApplicationsFeeSlipAreShown() {
        anApplicationOfTwoHolders();
        // The user's number is stored plain. The holder's copy is replaced by its ciphertext so a
        // lookup by the ciphered number finds APL-Q1.
        String zjh = AESEncrypterUtil.EncryptNull("320100199001011234", Constants.AES_KEY);
        jdbc.update("update gx_yy_qlr set qlrzjh = ? where qlrid = 'APL-Q1'", zjh);
        // A signing request for the same number and number of application, with its signing
        // address.
        jdbc.update("insert into gx_yy_fj_yq (yqid, slbh, qlrzjh, qsurl, cjsj) values ('APL-YQ2', 'APL-SL1', ?, 'http://localhost/qs/APL-RW2', now())", zjh);
        // The request has no data fields; the records are found from the signed-in user alone.
        JSONObject records = post("APL-U1", 1, "/api/v2/applyModel/getApplyHqData", new JSONObject()).getJSONObject("data");
        JSONArray toSign = records.getJSONArray("sqxxYqList");
        assertEquals("APL-Q1:http://localhost/qs/APL-RW2", toSign.getJSONObject(0).getString("qlrid") + ":" + toSign.getJSONObject(0).getString("qsurl"));
        // One record to verify, for APL-SL1, and an empty list of the other kind.
        assertEquals("APL-SL1,0", records.getJSONArray("sqxxHqList").getJSONObject(0).getString("slbh") + "," + records.getJSONArray("sqxxHqTjList").size());

        // Restores APL-Q1's plain number before the fee slip is read.
        jdbc.update("update gx_yy_qlr set qlrzjh = '320100199001011234' where qlrid = 'APL-Q1'");
        JSONObject slip = post("APL-U1", 1, "/api/v2/bankDy/querySfdBySlbh", JSON.parseObject("{\"slbh\":\"APL-SL1\"}"));
        assertEquals("张三", slip.getJSONObject("data").getJSONArray("jfList").getJSONObject(0).getString("qlrmc"));
        // No number: 1011.
        assertEquals("1011", code(post("APL-U1", 1, "/api/v2/bankDy/querySfdBySlbh", new JSONObject())));
    }

    // a holder's share and kind of co-ownership set on verification (/v2/applyModel/updateQlr: updateQlrGyfsByPrimaryKey; no
    // slbh 0007), and an application deleted with its holders' verification records (/v2/applyModel/deleteSqxxAllBySlbh:
    // SqxxHqDao.deleteBySlbh)
    @Test
    void aHoldersShareIsSetAndTheApplicationDeletedWithItsRecords() {
        anApplicationOfTwoHolders();
        // The placeholder takes an optional slbh field; the holder block is fixed.
        String holder = "{%s\"qlrList\":[{\"qlrid\":\"APL-Q1\",\"qlbl\":\"60%%\",\"gyfs\":\"2\"}]}";
        assertEquals("0000", code(post("APL-U1", 1, "/api/v2/applyModel/updateQlr", JSON.parseObject(String.format(holder, "\"slbh\":\"APL-SL1\",")))));
        // The holder's share is 60% and the kind of co-ownership is 2.
        assertEquals("60%,2", row("select concat(qlbl, ',', gyfs) from gx_yy_qlr where qlrid = 'APL-Q1'"));
        // The same body without a number: 0007.
        assertEquals("0007", code(post("APL-U1", 1, "/api/v2/applyModel/updateQlr", JSON.parseObject(String.format(holder, "")))));

        assertEquals("0000", code(post("APL-U1", 1, "/api/v2/applyModel/deleteSqxxAllBySlbh", JSON.parseObject("{\"slbhs\":[\"APL-SL1\"]}"))));
        // Both the applications and the verification records under APL-SL1 are gone.
        assertEquals("0,0", row("select concat((select count(*) from gx_yy_sqxx where slbh = 'APL-SL1'), ',', "
                + "(select count(*) from gx_yy_sqxx_hq where slbh = 'APL-SL1'))"));
    }

    // whether a holder is a first buyer (/v2/applyUpdate/updateSfjbgfzg: QlrDao.updateQlrSfjbgfzgByPrimaryKey; a holder who is
    // not there 0007)
    @Test
    void aHolderIsMarkedAFirstBuyer() {
        anApplicationOfTwoHolders();
        // Sets the first-buyer flag of APL-Q1 to 1.
        assertEquals("0000", code(post("APL-U1", 1, "/api/v2/applyUpdate/updateSfjbgfzg", JSON.parseObject("{\"qlrid\":\"APL-Q1\",\"sfjbgfzg\":\"1\"}"))));
        assertEquals("1", row("select sfjbgfzg from gx_yy_qlr where qlrid = 'APL-Q1'"));
        // APL-Q9 does not exist: 0007.
        assertEquals("0007", code(post("APL-U1", 1, "/api/v2/applyUpdate/updateSfjbgfzg", JSON.parseObject("{\"qlrid\":\"APL-Q9\",\"sfjbgfzg\":\"1\"}"))));
    }

    // the whole application signed (/v2/applyUpdate/sqxxQzzt: its co-signers marked signed by the user, its attachments
    // marked for the file centre anew); no number: 20021
    @Test
    void anApplicationIsMarkedSigned() {
        aPersonAndAnEnterpriseWithAnApplication();
        // An attachment already stored in the file centre: state '1' with a file-centre id.
        jdbc.update("insert into gx_yy_fjxx (fjid, fjmc, sqid, wjzxcczt, wjzx_id) values ('APL-F1', 'a.pdf', 'APL-SQ1', '1', 'APL-WJ1')");
        assertEquals("0000", code(post("APL-U1", 1, "/api/v2/applyUpdate/sqxxQzzt", "{\"slbh\":\"APL-SL1\",\"sfqz\":\"1\"}")));
        // The verification row is marked signed and bound to the user who signed.
        assertEquals("1 APL-U1", row("select concat(sfqz, ' ', qzUserGuid) from gx_yy_sqxx_hq where slbh = 'APL-SL1'"));
        // concat of the state and the id, with null turned into '', is "0". So the state went back
        // to 0 and the file-centre id was cleared.
        assertEquals("0", row("select concat(wjzxcczt, coalesce(wjzx_id, '')) from gx_yy_fjxx where fjid = 'APL-F1'"));
        // No number: 20021.
        assertEquals("20021", code(post("APL-U1", 1, "/api/v2/applyUpdate/sqxxQzzt", "{\"sfqz\":\"1\"}")));
    }

    // a user's family members pushed (/v2/applyjtcymodel/pushJtcy): new ones kept as one family (wysbh) at batch 0
    // (getPchLatest); those not sent again deleted (deleteGxYyJtcyHistoryData); none sent deletes all (deleteAllGxYyJtcy)
    @Test
    void aUsersFamilyMembersArePushedKeptAndDeleted() {
        anApplicationOfTwoHolders();
        // The answer code is not checked; the rows below show what was kept.
        post("APL-U1", 1, "/api/v2/applyjtcymodel/pushJtcy", JSON.parseArray("[{\"jtcymc\":\"王五\",\"jtcyzjh\":\"320100201001011111\",\"jtgx\":\"1\"},"
                + "{\"jtcymc\":\"赵六\",\"jtcyzjh\":\"320100201201012222\",\"jtgx\":\"2\"}]"));
        // Two members, one shared wysbh and batch number 0.
        assertEquals("2,1,0", row("select concat(count(*), ',', count(distinct wysbh), ',', max(pch)) from gx_yy_jtcy where userGuid = 'APL-U1'"));
        // The smaller and larger ids by string order: one member is resent below and the other is
        // left out.
        String kept = row("select min(id) from gx_yy_jtcy where userGuid = 'APL-U1'");
        String dropped = row("select max(id) from gx_yy_jtcy where userGuid = 'APL-U1'");
        String family = row("select wysbh from gx_yy_jtcy where id = '" + kept + "'");
        // Resends the first member with its id and wysbh and adds a new one.
        post("APL-U1", 1, "/api/v2/applyjtcymodel/pushJtcy", JSON.parseArray("[{\"id\":\"" + kept + "\",\"wysbh\":\"" + family + "\",\"jtcymc\":\"王五\"},"
                + "{\"jtcymc\":\"孙七\",\"jtcyzjh\":\"320100201301013333\",\"jtgx\":\"2\"}]"));
        // Two rows again: the resent member is there, the one left out is gone, and the family
        // number is unchanged.
        assertEquals("2,1,0," + family, row("select concat(count(*), ',', sum(id = '" + kept + "'), ',', sum(id = '" + dropped + "'), ',', "
                + "max(wysbh)) from gx_yy_jtcy where userGuid = 'APL-U1'"));
        // An empty array deletes every member of the user.
        assertEquals("0000", code(post("APL-U1", 1, "/api/v2/applyjtcymodel/pushJtcy", new JSONArray())));
        assertEquals("0", row("select count(*) from gx_yy_jtcy where userGuid = 'APL-U1'"));
    }

    @Test
    void familyMembersAreSavedEncryptedReadAndDeleted() {
        anAppUserWithAnApplication();
        // One member with name, number, marital state, relation and kind of number.
        JSONObject member = JSON.parseObject("{\"jtcymc\":\"李四\",\"jtcyzjh\":\"320102199202021234\",\"jtcyhyzt\":\"1\",\"jtgx\":\"2\",\"jtcyzjzl\":\"1\"}");
        assertEquals("0000", code(post("APL-U1", 2, "/api/v2/applyjtcymodel/savejtcy", new JSONArray(java.util.List.of(member)))));
        // The stored name differs from the one sent, so it is not stored as plain text.
        assertNotEquals("李四", jdbc.queryForObject("select jtcymc from gx_yy_jtcy where userGuid = 'APL-U1'", String.class));

        JSONArray members = post("APL-U1", 2, "/api/v2/applyjtcymodel/queryjtcy", JSON.parseObject("{\"userGuid\":\"APL-U1\"}")).getJSONArray("data");
        assertEquals(1, members.size());
        assertEquals("李四", members.getJSONObject(0).getString("jtcymc"));
        // The query answers the sent name and number, so both are decoded when read.
        assertEquals("320102199202021234", members.getJSONObject(0).getString("jtcyzjh"));

        // No wysbh: 0001.
        assertEquals("0001", code(post("APL-U1", 2, "/api/v2/applyjtcymodel/deletejtcy", new JSONObject())));
        // Deletes by the family number the query answered.
        assertEquals("0000", code(post("APL-U1", 2, "/api/v2/applyjtcymodel/deletejtcy", JSON.parseObject("{\"wysbh\":\"" + members.getJSONObject(0).getString("wysbh") + "\"}"))));
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_jtcy where userGuid = 'APL-U1'", Integer.class));
    }

    // a family member changed (/v2/applyjtcymodel/updatejtcy) reads back; without a name: 1011
    @Test
    void aFamilyMemberIsChanged() {
        aPersonAndAnEnterpriseWithAnApplication();
        assertEquals("0000", code(post("APL-U1", 1, "/api/v2/applyjtcymodel/savejtcy", "[{\"jtcymc\":\"李四\",\"jtcyzjh\":\"320102199202021234\",\"jtcyhyzt\":\"1\",\"jtgx\":\"2\",\"jtcyzjzl\":\"1\"}]")));
        // The member's generated id, so the change can name it.
        String id = row("select id from gx_yy_jtcy where userGuid = 'APL-U1'");
        assertEquals("0000", code(post("APL-U1", 1, "/api/v2/applyjtcymodel/updatejtcy", "[{\"id\":\"" + id + "\",\"jtcymc\":\"李四改\",\"jtcyzjh\":\"320102199202021234\",\"jtgx\":\"3\"}]")));
        JSONObject member = post("APL-U1", 1, "/api/v2/applyjtcymodel/queryjtcy", "{\"userGuid\":\"APL-U1\"}").getJSONArray("data").getJSONObject(0);
        // The changed name and relation come back from the query.
        assertEquals("李四改 3", member.getString("jtcymc") + " " + member.getString("jtgx"));
        // A change without jtcymc: 1011.
        assertEquals("1011", code(post("APL-U1", 1, "/api/v2/applyjtcymodel/updatejtcy", "[{\"id\":\"" + id + "\",\"jtcyzjh\":\"320102199202021234\"}]")));
    }

    /**
     * Executors are keyed by number and name. No fixture is needed, because deleteData removes
     * rows whose zxrzjh starts with APL-.
     */
    @Test
    void executorsAreSavedChangedByNumberAndNameAndFound() {
        String first = "[{\"zxrmc\":\"王五\",\"zxrzjh\":\"APL-Z1\",\"zxrlxdh\":\"13900000001\"}]";
        // The first save answers 0000.
        assertEquals("0000", post(appHead("APL-U0", 1), "/api/v2/zxrxx/saveOrUpdate", JSON.parseArray(first)).getJSONObject("head").getString("code"));
        // the same number and name: changed; the same number, another name: a second executor
        post(appHead("APL-U0", 1), "/api/v2/zxrxx/saveOrUpdate", JSON.parseArray("[{\"zxrmc\":\"王五\",\"zxrzjh\":\"APL-Z1\",\"zxrlxdh\":\"13900000002\"}]"));
        // The same number under another name becomes a second executor.
        post(appHead("APL-U0", 1), "/api/v2/zxrxx/saveOrUpdate", JSON.parseArray("[{\"zxrmc\":\"赵六\",\"zxrzjh\":\"APL-Z1\"}]"));

        JSONObject found = post(appHead("APL-U0", 1), "/api/v2/zxrxx/findAllZxr", JSON.parseObject("{\"zxrzjh\":\"APL-Z1\"}"));
        // Two executors under APL-Z1: the first one changed and the second one added.
        assertEquals(2, found.getJSONArray("data").size(), found.toJSONString());
        // The first one's phone is the changed value, read at index 0 of the answer's order.
        assertEquals("13900000002", found.getJSONArray("data").getJSONObject(0).getString("zxrlxdh"));
        assertEquals("赵六", found.getJSONArray("data").getJSONObject(1).getString("zxrmc"));
    }

    // an executor saved again while another name stands under his number is changed, not added a second time
    @Test
    void anExecutorSavedAgainBesideAnotherNameOfHisNumberIsNotAddedTwice() {
        // Two names under one number, only the first with a phone.
        jdbc.update("insert into gx_yy_zd_zxrxx (zxrmc, zxrzjh, zxrlxdh) values ('王五', 'APL-Z2', '13900000001'), ('赵六', 'APL-Z2', null)");
        post(appHead("APL-U0", 1), "/api/v2/zxrxx/saveOrUpdate", JSON.parseArray("[{\"zxrmc\":\"王五\",\"zxrzjh\":\"APL-Z2\",\"zxrlxdh\":\"13900000002\"}]"));
        // Only the first executor's phone changed and the second is still there with null, so the
        // save matched by number and name.
        assertEquals("王五 13900000002,赵六 null", row("select group_concat(concat(zxrmc, ' ', ifnull(zxrlxdh, 'null')) order by zxrmc separator ',')"
                + " from gx_yy_zd_zxrxx where zxrzjh = 'APL-Z2'"));
    }

    /**
     * Sets the application's tax state and the tax row's amount by number; without the number
     * nothing changes.
     */
    @Test
    void anApplicationsTaxValuesAreSaved() {
        aPersonWithADelivery();
        // The application starts with tax state '0' and its tax row with amount '1'.
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, swzt) values ('APL-SL2', 'APL-SQ2', '0')");
        jdbc.update("insert into gx_yy_sqxx_sw (guid, slbh, sqid, ynse) values ('APL-SW2', 'APL-SL2', 'APL-SQ2', '1')");
        // One request changes swzt on the application and ynse on its tax row.
        assertEquals("0000", code(post("APL-U1", 2, "/api/v2/applyModel/updateSwApplyData", "{\"slbh\":\"APL-SL2\",\"swzt\":\"2\",\"ynse\":\"100.5\"}")));
        assertEquals("2", jdbc.queryForObject("select swzt from gx_yy_sqxx where slbh = 'APL-SL2'", String.class));
        assertEquals("100.5", jdbc.queryForObject("select ynse from gx_yy_sqxx_sw where slbh = 'APL-SL2'", String.class));
        // without its receipt number nothing is saved
        assertEquals("0007", code(post("APL-U1", 2, "/api/v2/applyModel/updateSwApplyData", "{\"swzt\":\"3\"}")));
        // The tax state is still '2' after the refused call.
        assertEquals("2", jdbc.queryForObject("select swzt from gx_yy_sqxx where slbh = 'APL-SL2'", String.class));
    }

    /**
     * Only states 3 and 4 are accepted, and only for a known number.
     */
    @Test
    void anApplicationsTaxStateIsSet() {
        aPersonWithADelivery();
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, swzt, sqlx) values ('APL-SL3', 'APL-SQ3', '1', 'APL-LX')");
        // State 3 on a known number is kept.
        assertEquals("0000", code(post("APL-U1", 2, "/api/v2/applyupdate/sqxxSwzt", "{\"slbh\":\"APL-SL3\",\"swzt\":\"3\"}")));
        assertEquals("3", jdbc.queryForObject("select swzt from gx_yy_sqxx where slbh = 'APL-SL3'", String.class));
        // a state other than paid (3) or unpaid (4), an unknown application, no number: refused, nothing changed
        assertEquals("200230", code(post("APL-U1", 2, "/api/v2/applyupdate/sqxxSwzt", "{\"slbh\":\"APL-SL3\",\"swzt\":\"2\"}")));
        // An unknown number is refused with 200211.
        assertEquals("200211", code(post("APL-U1", 2, "/api/v2/applyupdate/sqxxSwzt", "{\"slbh\":\"APL-SL9\",\"swzt\":\"4\"}")));
        // No number at all: 20021.
        assertEquals("20021", code(post("APL-U1", 2, "/api/v2/applyupdate/sqxxSwzt", "{\"swzt\":\"4\"}")));
        // After the three refusals the state is still 3.
        assertEquals("3", jdbc.queryForObject("select swzt from gx_yy_sqxx where slbh = 'APL-SL3'", String.class));
    }

    // an application's delivery (/v2/applyModel/saveSqxxWlxx: kept, then changed in place) and its tax records
    // (saveSwApplyData kept with the user as maker, upSwApplyData changed); no delivery: 0001, no number: 0007; a
    // delivery without a token: 28003, the kept one unchanged
    @Test
    void anApplicationsDeliveryAndTaxesAreSaved() {
        aPersonAndAnEnterpriseWithAnApplication();
        // The first delivery row for APL-SL1 with a delivery kind.
        assertEquals("0000", code(post("APL-U1", 1, "/api/v2/applyModel/saveSqxxWlxx", "{\"wlxxList\":[{\"slbh\":\"APL-SL1\",\"sqid\":\"APL-SQ1\",\"lzfsdm\":\"2\",\"sjrmc\":\"张试\"}]}")));
        // The second call has no delivery kind. The count check below shows it changed the same
        // row.
        assertEquals("0000", code(post("APL-U1", 1, "/api/v2/applyModel/saveSqxxWlxx", "{\"wlxxList\":[{\"slbh\":\"APL-SL1\",\"sqid\":\"APL-SQ1\",\"sjrmc\":\"张试改\",\"sjrxxdz\":\"试验路9号\"}]}")));
        // Still one row, now with the new recipient and address.
        assertEquals("1 张试改 试验路9号", row("select concat(count(*), ' ', max(sjrmc), ' ', max(sjrxxdz)) from gx_yy_sqxx_wlxx where slbh = 'APL-SL1'"));
        // An empty list: 0001.
        assertEquals("0001", code(post("APL-U1", 1, "/api/v2/applyModel/saveSqxxWlxx", "{\"wlxxList\":[]}")));
        // A head without a token: 28003. The next line shows the kept row unchanged.
        assertEquals("28003", code(post(new JSONObject(), "/api/v2/applyModel/saveSqxxWlxx", "{\"wlxxList\":[{\"slbh\":\"APL-SL1\",\"sqid\":\"APL-SQ1\",\"sjrmc\":\"李试\"}]}")));
        assertEquals("1 张试改 试验路9号", row("select concat(count(*), ' ', max(sjrmc), ' ', max(sjrxxdz)) from gx_yy_sqxx_wlxx where slbh = 'APL-SL1'"));
        // One tax record with taxpayer and amount.
        assertEquals("0000", code(post("APL-U1", 1, "/api/v2/applyModel/saveSwApplyData", "{\"slbh\":\"APL-SL1\",\"swList\":[{\"nsrmc\":\"张试\",\"ynse\":\"3000\"}]}")));
        // Only the rate is sent; the row below keeps the taxpayer, the amount and the maker.
        assertEquals("0000", code(post("APL-U1", 1, "/api/v2/applyModel/upSwApplyData", "{\"slbh\":\"APL-SL1\",\"sl\":\"0.03\"}")));
        // cjrUser is the token's user APL-U1.
        assertEquals("张试 3000 0.03 APL-U1", row("select concat(nsrmc, ' ', ynse, ' ', sl, ' ', cjrUser) from gx_yy_sqxx_sw where slbh = 'APL-SL1'"));
        // No number: 0007, also with an empty list.
        assertEquals("0007", code(post("APL-U1", 1, "/api/v2/applyModel/saveSwApplyData", "{\"swList\":[]}")));
        assertEquals("0007", code(post("APL-U1", 1, "/api/v2/applyModel/upSwApplyData", "{}")));
    }

    /**
     * Fees are sent with send and a token-only head. Saving under a number replaces what stood
     * under it.
     */
    @Test
    void anApplicationsFeesAreSavedAndReadBack() {
        aFeesPayer();
        JSONArray fees = JSON.parseArray("[{\"slbh\":\"APL-SL1\",\"sqid\":\"APL-SQ1\",\"sfxmmc\":\"登记费\",\"yjjehj\":\"80\"},"
                + "{\"slbh\":\"APL-SL1\",\"sqid\":\"APL-SQ1\",\"sfxmmc\":\"工本费\",\"yjjehj\":\"10\"}]");
        // Two fee items for APL-SL1.
        assertEquals("0000", code(send("/api/v2/applyModel/saveSqxxSfxx", request(tokenOf("APL-U1", 2), fees))));
        // Drops the second item from the array before saving again.
        fees.remove(1);
        assertEquals("0000", code(send("/api/v2/applyModel/saveSqxxSfxx", request(tokenOf("APL-U1", 2), fees))));
        JSONArray kept = JSON.parseObject(send("/api/v2/applyModel/selectSqxxSfxx", request(tokenOf("APL-U1", 2), JSON.parseObject("{\"slbh\":\"APL-SL1\"}")))).getJSONArray("data");
        // Only one item is read back, so the second save replaced the first set.
        assertEquals(1, kept.size(), kept.toJSONString());
        assertEquals("登记费", kept.getJSONObject(0).getString("sfxmmc"));
        // An empty list: 0007.
        assertEquals("0007", code(send("/api/v2/applyModel/saveSqxxSfxx", request(tokenOf("APL-U1", 2), new JSONArray()))));
    }

    // the fee items of an application saved with their entries (JyJfxxService.insertJfxx)
    @Test
    void aFeeItemIsSavedWithItsEntries() {
        anAppUserWithAnApplication();
        // Cleared first because deleteData misses the order, refund and fee-record tables.
        deleteFees();
        try {
            // One payer with two entries, 50 and 30, whose sum matches hj 80.
            assertEquals("0000", code(post("APL-U1", 2, "/api/v2/applyModel/saveSqxxJfxx", JSON.parseArray("[{\"slbh\":\"APL-SL1\",\"sqid\":\"APL-SQ1\","
                    + "\"qlrmc\":\"张三\",\"qlrlb\":\"1\",\"hj\":80,\"jfxxList\":[{\"sfxmmc\":\"登记费\",\"sfje\":50},{\"sfxmmc\":\"工本费\",\"sfje\":30}]}]"))));
            // Two entries joined to their item, both under the number and both with jfzt '0'.
            assertEquals(2, jdbc.queryForObject("select count(*) from wct_jy_jfxx f join wct_jy_djxx d on d.sfxxid = f.sfxxid"
                    + " where d.slbh = 'APL-SL1' and f.slbh = 'APL-SL1' and f.jfzt = '0'", Integer.class));
        } finally {
            deleteFees();
        }
    }

    // an application's fee mark (/v2/applyUpdate/sqxxAndSfxx; without the mark 0007) and the mark that its certificate's voiding
    // was announced (/v2/applyUpdate/updateZssfyggzf; without the number 0007), on each part of its number
    @Test
    void theFeeMarkAndTheVoidingAnnouncementAreKept() {
        aBankAndAPersonWithTheirApplications();
        // Sets sffbcz '1' under the number.
        assertEquals("0000", code(post("APL-U5", 5, "/api/v2/applyUpdate/sqxxAndSfxx", "{\"slbh\":\"APL-SL1\",\"sffbcz\":\"1\"}")));
        // Without the mark: 0007.
        assertEquals("0007", code(post("APL-U5", 5, "/api/v2/applyUpdate/sqxxAndSfxx", "{\"slbh\":\"APL-SL1\"}")));
        assertEquals("0000", code(post("APL-U5", 5, "/api/v2/applyUpdate/updateZssfyggzf", "{\"slbh\":\"APL-SL1\"}")));
        assertEquals("0007", code(post("APL-U5", 5, "/api/v2/applyUpdate/updateZssfyggzf", "{}")));
        // Both applications sharing APL-SL1 show the fee mark and the announcement mark 1, so both
        // calls acted on every row under the number.
        assertEquals("1,1;1,1", row("select group_concat(concat(sffbcz, ',', zssfyggzf) order by sqid separator ';') from gx_yy_sqxx where slbh = 'APL-SL1'"));
    }

    // a transfer's details (/v2/applyModel/selectGhxxDetail): the holders and location of the application, its certificate
    // from the registration system (row wwsq.query.cqzxx.qlr.url -> WwsqJkStandIn /cqzxx by the project's number), the
    // accounts (a blank new water account: the old one); without slbh 0001
    @Test
    void aTransfersDetailsShowTheApplicationsHoldersCertificateAndAccounts() {
        aTransfersApplicationAndItsProject();
        // The new water account xsfhh is blank and the new electricity account is D201.
        jdbc.update("insert into gx_yy_sqxx_ghxx (id, slbh, sqid, sfhh, dfhh, xsfhh, xdfhh) values ('APL-GH1', 'APL-SL1', 'APL-SQ1', 'S100', 'D200', '', 'D201')");
        // The interface row whose key the existing comment names; its address template starts with
        // ${host}.
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('APL-J1', '320100', '${host}/wwsq-jk/cqzxx', 'wwsq.query.cqzxx.qlr.url', 'APL-J1')");
        // The system row gives the host key the local server's address.
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('APL-J1', '320100', 'APL-J1', 'host', ?)", "http://localhost:" + port);
        JSONObject detail = post("APL-U1", 2, "/api/v2/applyModel/selectGhxxDetail", "{\"slbh\":\"APL-SL1\"}").getJSONObject("data");
        // The new water account comes back as S100, the old one, because the stored value is
        // blank; D201 comes back as stored.
        assertEquals("李雷,APL路1号,APL-CQ1,S100,S100,D201", detail.getJSONArray("qlrList").getJSONObject(0).getString("qlrmc") + "," + detail.getString("zl")
                + "," + detail.getString("fczh") + "," + detail.getString("sfhh") + "," + detail.getString("xsfhh") + "," + detail.getString("xdfhh"));
        // No number: 0001.
        assertEquals("0001", code(post("APL-U1", 2, "/api/v2/applyModel/selectGhxxDetail", "{}")));
    }

    // the utilities' transfers of a registration's number and kinds taken back (/v2/applyModel/saveThxx): their
    // applications set to state 0; another kind's stay as they are
    @Test
    void aRegistrationsTransfersOfTheGivenKindsAreTakenBack() {
        aTransfersApplicationAndItsProject();
        // Transfers of kinds 1 and 2 under registration number APL-BH1.
        jdbc.update("insert into gx_yy_bdc_sdqgh (id, slbh, ywlx) values ('APL-GH1', 'APL-BH1', 1), ('APL-GH2', 'APL-BH1', 2)");
        // Each application points to its transfer through sdqghid, both in state '1'.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sdqghid, slzt) values ('APL-SQ2', 'APL-SL2', 'APL-GH1', '1'), ('APL-SQ3', 'APL-SL3', 'APL-GH2', '1')");
        // Asks for kinds 1 and 3; kind 3 has no row.
        assertEquals("0000", code(post("APL-U1", 2, "/api/v2/applyModel/saveThxx", "{\"ywxtslbh\":\"APL-BH1\",\"ywlx\":\"1,3\"}")));
        // Ordered by sqid: the application of the kind-1 transfer is in state 0 and the kind-2 one
        // stays in state 1.
        assertEquals("0,1", jdbc.queryForObject("select group_concat(slzt order by sqid) from gx_yy_sqxx where sqid in ('APL-SQ2', 'APL-SQ3')", String.class));
    }

    // an administrator reviews a utility transfer's cable-TV account (/v2/applyUpdate/ghxxGdxxSh, a role with isAdmin 0):
    // the account's new and old holders found among the application's holders by number, the transfer row and an approval
    // row (source 6) kept, the details then shown; a person (role 2): 0007, nothing kept
    @Test
    void anAdministratorReviewsATransfersCableAccount() {
        aClerkWithTwoApplications();
        // The role row with isAdmin '0' under the plain id 93804, removed by deleteData's value
        // delete.
        jdbc.update("insert into gx_yy_role (roleId, roleName, isAdmin) values ('93804', 'APL管理', '0')");
        // Holder APL-Q1 has the clerk's plain number and APL-Q2 the old holder's number.
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, qlrmc, qlrzjh) values ('APL-Q1', 'APL-SQ1', '方甲', '" + CLERK_ZJH + "'), ('APL-Q2', 'APL-SQ1', '方乙', '320102199001013802')");
        // Approves APL-SL1 with one cable-TV transfer; the new holder's number is CLERK_ZJH and
        // the old one APL-Q2's.
        String review = "{\"slbh\":\"APL-SL1\",\"spzt\":\"1\",\"spxx\":\"APL通过\",\"ghxxList\":[{\"sqid\":\"APL-SQ1\",\"gdhh\":\"APL-GD1\","
                + "\"gdxx\":{\"gdhhhzSfzjhm\":\"" + CLERK_ZJH + "\",\"ygdhhhzSfzjhm\":\"320102199001013802\"}}]}";
        JSONObject head = signedIn("APL-U1", 2);
        // Role 2 is refused with 0007.
        assertEquals("0007", code(JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/applyUpdate/ghxxGdxxSh", head, JSON.parseObject(review)))));
        head = signedIn("APL-U1", 93804);
        // The same request with role 93804 is accepted.
        assertEquals("0000", code(JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/applyUpdate/ghxxGdxxSh", head, JSON.parseObject(review)))));
        // The new and old holder ids were found by number and kept with the account.
        assertEquals("APL-Q1 APL-Q2 APL-GD1", row("select concat(d.gdhhhzQlrid, ' ', d.ygdhhhzQlrid, ' ', g.gdhh) from gx_yy_sqxx_ghxx g join gx_yy_sqxx_ghxx_gdxx d on d.ghxxid = g.id where g.sqid = 'APL-SQ1'"));
        // The approval row carries the text sent, source 6, and the signed-in clerk's name.
        assertEquals("APL通过 6 方甲", row("select concat(spxx, ' ', sjly, ' ', sprymc) from gx_yy_sqxx_spxx where slbh = 'APL-SL1'"));
        // the transfer's details read back (/v2/applyModel/selectGhxxDetail: a transfer type's location and holders); no number 0001
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, sfzh, sfdy) values ('APL-11', 'APL过户', '1', '0')");
        // Gives APL-SQ1 the new transfer type and a location so the details can be shown.
        jdbc.update("update gx_yy_sqxx set sqlx = 'APL-11', zl = 'APL路1号' where sqid = 'APL-SQ1'");
        JSONObject detail = post("APL-U1", 1, "/api/v2/applyModel/selectGhxxDetail", JSON.parseObject("{\"slbh\":\"APL-SL1\"}")).getJSONObject("data");
        // The location and both holders come back.
        assertEquals("APL路1号 2", detail.getString("zl") + " " + detail.getJSONArray("qlrList").size());
        // No number: 0001.
        assertEquals("0001", code(post("APL-U1", 1, "/api/v2/applyModel/selectGhxxDetail", new JSONObject())));
    }

    // the utilities' transfers: an application with its transfer rows saved and its project marked paired
    // (/v2/applyModel/zfGhxx), paired by hand with the utility's holder (sdPjGhxx: the holder's name, state 0), the
    // time locked for the transfer answered as sent (queryYzSdqqxx); no holder 0001, no time 0001
    @Test
    void aUtilityTransferIsSavedAndPairedByHand() {
        aBankAPersonAndTheTypesOfACombinedLoan();
        // The project APL-XM5 starts unpaired (sfpj '0').
        jdbc.update("insert into gx_yy_bdc_xm (xmid, slbh, sfpj) values ('APL-XM5', 'APL-SL5', '0')");
        // One application with a holder and a transfer that names the project through xmid.
        String transfer = "[{\"slbh\":\"APL-SL5\",\"sqxx\":{\"sqid\":\"APL-SQ5\",\"slbh\":\"APL-SL5\",\"sqlx\":\"APL-ZY\",\"xmid\":\"APL-XM5\"},"
                + "\"qlrList\":[{\"qlrmc\":\"王八\",\"qlrzjh\":\"320100199001010088\",\"qlrlx\":\"1\"}],\"ghxxList\":[{\"sfhh\":\"APL-SF5\",\"dfhh\":\"APL-DF5\",\"hzmc\":\"张卖\"}]}]";
        assertEquals("0000", code(post("APL-U5", 5, "/api/v2/applyModel/zfGhxx", transfer)));
        // The transfer is kept with its account and holder name, and the project is now paired.
        assertEquals("APL-SF5:张卖:1", row("select concat(g.sfhh, ':', g.hzmc, ':', x.sfpj) from gx_yy_sqxx_ghxx g join gx_yy_bdc_xm x on x.slbh = g.slbh where g.sqid = 'APL-SQ5'"));
        // Without the holder's name: 0001.
        assertEquals("0001", code(post("APL-U5", 5, "/api/v2/applyModel/sdPjGhxx", "{\"sqid\":\"APL-SQ5\"}")));
        assertEquals("0000", code(post("APL-U5", 5, "/api/v2/applyModel/sdPjGhxx", "{\"sqid\":\"APL-SQ5\",\"qlrmc\":\"李新\"}")));
        // The name is set on the application and on its holder, and the state is 0.
        assertEquals("李新:0:李新", row("select concat(s.qlrmc, ':', s.slzt, ':', q.qlrmc) from gx_yy_sqxx s join gx_yy_qlr q on q.sqid = s.sqid where s.sqid = 'APL-SQ5'"));
        // The request itself carries code "0000" and a data block with sdsj. The test expects that
        // time back in the answer's data.
        JSONObject locked = post("APL-U5", 5, "/api/v2/applyModel/queryYzSdqqxx", "{\"qssj\":\"2026-12-20 09:00\",\"jssj\":\"2026-12-20 10:00\",\"code\":\"0000\",\"data\":{\"sdsj\":\"09:00\"}}");
        assertEquals("09:00", locked.getJSONObject("data").getString("sdsj"), locked.toJSONString());
        // Without the end time: 0001.
        assertEquals("0001", code(post("APL-U5", 5, "/api/v2/applyModel/queryYzSdqqxx", "{\"qssj\":\"2026-12-20 09:00\"}")));
    }

    // a utility transfer edited (/v2/applyModel/editGhxx: the values given; none without slbh 0001), reviewed
    // (/v2/applyModel/ghxxsh: its state, name and reviewer; a state other than 2 or 3 0004) and a supplement asked for
    // (/v2/applyModel/saveSdqCzrOrBclyy: the application's state 7, the reason kept, the transfer's supplement time set)
    @Test
    void aUtilityTransferIsEditedReviewedAndItsSupplementTimed() {
        aBanksUserAndAType();
        // An application with one transfer row.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx) values ('APL-SQ2', 'APL-SL2', 'APL-LX')");
        jdbc.update("insert into gx_yy_sqxx_ghxx (id, slbh, sqid, sfhh) values ('APL-GH2', 'APL-SL2', 'APL-SQ2', 'APL-SF3')");
        // Sets the new water account and the new holder's phone.
        assertEquals("0000", code(post("APL-U1", 5, "/api/v2/applyModel/editGhxx", JSON.parseObject("{\"slbh\":\"APL-SL2\",\"xsfhh\":\"APL-SF4\",\"xhzsjh\":\"13900000378\"}"))));
        // Without the number: 0001.
        assertEquals("0001", code(post("APL-U1", 5, "/api/v2/applyModel/editGhxx", JSON.parseObject("{\"xsfhh\":\"APL-SF5\"}"))));
        // The old account is unchanged beside the two new values.
        assertEquals("APL-SF3,APL-SF4,13900000378", row("select concat(sfhh, ',', xsfhh, ',', xhzsjh) from gx_yy_sqxx_ghxx where id = 'APL-GH2'"));

        // Approval state 3 for the transfer, named by spid.
        assertEquals("0000", code(post("APL-U1", 5, "/api/v2/applyModel/ghxxsh", JSON.parseObject("{\"spid\":\"APL-SL2\",\"spzt\":\"3\"}"))));
        // State 5 is refused with 0004.
        assertEquals("0004", code(post("APL-U1", 5, "/api/v2/applyModel/ghxxsh", JSON.parseObject("{\"spid\":\"APL-SL2\",\"spzt\":\"5\"}"))));
        // The row keeps state 3 with its label and the approver APL-U1.
        assertEquals("3,审核通过,APL-U1", row("select concat(spzt, ',', spztmc, ',', spry) from gx_yy_sqxx_ghxx where id = 'APL-GH2'"));

        // Asks for a supplement with a reason.
        assertEquals("0000", code(post("APL-U1", 5, "/api/v2/applyModel/saveSdqCzrOrBclyy", JSON.parseObject("{\"sqid\":\"APL-SQ2\",\"bclyy\":\"缺少户主身份证\"}"))));
        // The application is in state 7 and the reason is on its extension row.
        assertEquals("7,缺少户主身份证", row("select concat(s.slzt, ',', k.bclyy) from gx_yy_sqxx s join gx_yy_sqxx_kz k on k.sqid = s.sqid where s.sqid = 'APL-SQ2'"));
        // The transfer's supplement time is set.
        assertNotNull(row("select bjsj from gx_yy_sqxx_ghxx where id = 'APL-GH2'"));
    }

    // utility transfers saved (/v2/applyModel/saveSqxxSdq: GxYySdqxxDao.saveSqxxGhBatch, the application's address set from
    // the transfer's, SqxxDao.updateSqxxZlByGhxx; none given 0001) and changed (/v2/applyModel/updateSqxxSdq: the values given)
    @Test
    void utilityTransfersAreSavedWithTheApplicationsAddressAndChanged() {
        aBanksUserAndAType();
        // An application with no location yet.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx) values ('APL-SQ6', 'APL-SL6', 'APL-LX')");
        // One transfer with its old electricity account and location.
        assertEquals("0000", code(post("APL-U1", 5, "/api/v2/applyModel/saveSqxxSdq", JSON.parseArray("[{\"slbh\":\"APL-SL6\",\"sqid\":\"APL-SQ6\","
                + "\"dgh\":\"1\",\"dfhh\":\"APL-DF1\",\"zl\":\"试验路6号\"}]"))));
        // An empty list: 0001.
        assertEquals("0001", code(post("APL-U1", 5, "/api/v2/applyModel/saveSqxxSdq", JSON.parseArray("[]"))));
        // The transfer is kept and the application's location is now the transfer's.
        assertEquals("APL-DF1,试验路6号", row("select concat(g.dfhh, ',', s.zl) from gx_yy_sqxx_ghxx g join gx_yy_sqxx s on s.sqid = g.sqid"
                + " where g.slbh = 'APL-SL6'"));
        // The transfer's generated id, for the change below.
        String id = row("select id from gx_yy_sqxx_ghxx where slbh = 'APL-SL6'");
        assertEquals("0000", code(post("APL-U1", 5, "/api/v2/applyModel/updateSqxxSdq", JSON.parseArray("[{\"id\":\"" + id + "\",\"slbh\":\"APL-SL6\","
                + "\"xdfhh\":\"APL-DF2\"}]"))));
        // The new account is set and the old one unchanged.
        assertEquals("APL-DF1,APL-DF2", row("select concat(dfhh, ',', xdfhh) from gx_yy_sqxx_ghxx where id = '" + id + "'"));
    }

    // a transfer's values pushed back by its transfer id (/v2/applyModel/saveGhxxBySdqghid: the application of that sdqghid
    // changed, its state 7, the transfer's time ghsj set)
    @Test
    void aTransferPushedBackByItsIdIsKeptAndTimed() {
        aBanksUserAndAType();
        // The application carries sdqghid APL-GHID7.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sdqghid) values ('APL-SQ7', 'APL-SL7', 'APL-LX', 'APL-GHID7')");
        jdbc.update("insert into gx_yy_sqxx_ghxx (id, slbh, sqid, sfhh) values ('APL-GH7', 'APL-SL7', 'APL-SQ7', 'APL-SF7')");
        // The push names both the application and its transfer id.
        assertEquals("0000", code(post("APL-U1", 5, "/api/v2/applyModel/saveGhxxBySdqghid", JSON.parseObject("{\"sqid\":\"APL-SQ7\",\"sdqghid\":\"APL-GHID7\","
                + "\"xsfhh\":\"APL-SF8\"}"))));
        // The new account is on the transfer and the application is in state 7.
        assertEquals("APL-SF8,7", row("select concat(g.xsfhh, ',', s.slzt) from gx_yy_sqxx_ghxx g join gx_yy_sqxx s on s.sqid = g.sqid where g.id = 'APL-GH7'"));
        // The transfer time ghsj is set.
        assertNotNull(row("select ghsj from gx_yy_sqxx_ghxx where id = 'APL-GH7'"));
    }

    /**
     * Two saves for one user and number leave a single record, whose answers read back as the
     * second save's. The face-check time is set; with no number the answer is 20021.
     */
    @Test
    void anInquiryRecordsAnswersAreSavedChangedAndReadAndAFaceCheckNeedsItsApplication() {
        // saved for the token's user, then changed (one record a user of an application)
        post(appHead("APL-U0", 1), "/api/v2/sqxxWxbl/saveSqxxWxblDmDa", JSON.parseObject("{\"slbh\":\"APL-W1\",\"dmDa\":\"{\\\"54\\\":\\\"a\\\"}\"}"));
        // dmDa is itself JSON text inside the JSON request, hence the double escaping.
        JSONObject saved = post(appHead("APL-U0", 1), "/api/v2/sqxxWxbl/saveSqxxWxblDmDa", JSON.parseObject("{\"slbh\":\"APL-W1\",\"dmDa\":\"{\\\"54\\\":\\\"b\\\"}\"}"));
        assertEquals("0000", saved.getJSONObject("head").getString("code"), saved.toJSONString());
        JSONObject read = post(appHead("APL-U0", 1), "/api/v2/sqxxWxbl/selectSqxxWxbl", JSON.parseObject("{\"slbh\":\"APL-W1\",\"userGuid\":\"APL-U0\"}"));
        // The answers read back are the second save's.
        assertEquals("{\"54\":\"b\"}", read.getJSONObject("data").getString("dmDa"), read.toJSONString());
        // One record after two saves.
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_sqxx_wxbl where slbh = 'APL-W1'", Integer.class));

        assertEquals("0000", post(appHead("APL-U0", 1), "/api/v2/sqxxWxbl/updateSqxxWxblSfrlrz", JSON.parseObject("{\"slbh\":\"APL-W1\"}")).getJSONObject("head").getString("code"));
        // After the face-check call, rlrzTime is set on that record.
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_sqxx_wxbl where slbh = 'APL-W1' and rlrzTime is not null", Integer.class));
        // no application named: 20021
        assertEquals("20021", post(appHead("APL-U0", 1), "/api/v2/sqxxWxbl/updateSqxxWxblSfrlrz", new JSONObject()).getJSONObject("head").getString("code"));
    }

    // an application's interview record: the shares of its persons (/v2/sqxxWxbl/selectSqxxWxblGyfs), its questions
    // with the answers given (selectSqxxWxblWhthTk) and its print (printSqxxWxbl, printSqxxWxblByNm: a PDF)
    @Test
    void anInterviewRecordIsReadAndPrinted() {
        aPersonAndAnEnterpriseWithAnApplication();
        // Makes the existing holder a co-owner by shares with 60%.
        jdbc.update("update gx_yy_qlr set gyfs = '2', qlbl = '60%' where qlrid = 'APL-QLR1'");
        // A second holder of the same application with the remaining 40%.
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrlx, qlrmc, gyfs, qlbl) values ('APL-QLR2', 'APL-SQ1', 'APL-SL1', '1', '李试', '2', '40%')");
        // One question for the type and co-ownership kind 2. Its options are JSON mapping answer
        // keys to text.
        jdbc.update("insert into zd_sqxx_tk (dm, sqlx, tm, xx, sxh, gyfs) values ('APL-T1', 'APL-LX', '房屋是否共有？', '{\"a\":\"是\",\"b\":\"否\"}', '1', '2')");
        // The user's recorded answer to the question is key "a".
        jdbc.update("insert into gx_yy_sqxx_wxbl (slbh, userGuid, dmDa, createTime) values ('APL-SL1', 'APL-U1', '{\"APL-T1\":\"a\"}', now())");
        // Each holder's name and share, joined by "、", in the order the holders come back.
        assertEquals("张试:60%、李试:40%", post("APL-U1", 1, "/api/v2/sqxxWxbl/selectSqxxWxblGyfs", "{\"slbh\":\"APL-SL1\"}").getString("data"));
        JSONObject question = post("APL-U1", 1, "/api/v2/sqxxWxbl/selectSqxxWxblWhthTk", "{\"slbh\":\"APL-SL1\"}").getJSONArray("data").getJSONObject(0);
        // Key "a" comes back as the option's text, beside the two holders.
        assertEquals("是 2", question.getString("da") + " " + question.getJSONArray("afgyList").size());
        for (String print : new String[] {"printSqxxWxbl", "printSqxxWxblByNm"}) {
            // A GET with the parameters in the query string; the answer is read as raw bytes.
            byte[] pdf = rest.getForObject("/estateplat/api/v2/sqxxWxbl/" + print + "?sqlx=APL-LX&slbh=APL-SL1&userGuid=APL-U1&qlrlx=1", byte[].class);
            // The first four bytes are decoded as ISO-8859-1, so every byte maps to one character.
            assertEquals("%PDF", new String(pdf, 0, 4, java.nio.charset.StandardCharsets.ISO_8859_1));
        }
        // An unknown number gives an empty string rather than an error.
        assertEquals("", post("APL-U1", 1, "/api/v2/sqxxWxbl/selectSqxxWxblGyfs", "{\"slbh\":\"APL-NONE\"}").getString("data"));
    }

    // a video inquiry's declaration changed (saveApplySpwxSmData): kept by its id and read back; without its type 230003,
    // an unknown id 230001, no number 20021
    @Test
    void aVideoInquirysDeclarationIsChanged() throws Exception {
        twoApplicationsOfARegion();
        // A declaration row already kept under the id APL-SM1.
        jdbc.update("insert into gx_yy_spwx_sm (sqid, smid, slbh, smr, sfzjhm) values ('APL-SM1', 'APL-SM1', 'APL-SL1', '李雷', 'APL-ZJH1')");
        // An unclosed JSON fragment: each call below appends its own fields and closing brace.
        String declaration = "{\"sqid\":\"APL-SM1\",\"smid\":\"APL-SM1\",\"slbh\":\"APL-SL1\",\"smr\":\"韩梅\",\"sfzjhm\":\"APL-ZJH2\",\"spwxyy\":\"1\",\"spwxyyxq\":\"在外地\"";
        // Without sqlx: 230003.
        assertEquals("230003", code(post("APL-U1", 2, "/api/v2/applyModel/saveApplySpwxSmData", declaration + "}")));
        JSONObject saved = post("APL-U1", 2, "/api/v2/applyModel/saveApplySpwxSmData", declaration + ",\"sqlx\":\"APL-LX1\"}");
        // The answer's data returns the same id.
        assertEquals("0000 APL-SM1", code(saved) + " " + saved.getJSONObject("data").getString("sqid"));
        // The name, number and reason detail sent are now on the row.
        assertEquals("韩梅,APL-ZJH2,在外地", jdbc.queryForObject("select concat(smr, ',', sfzjhm, ',', spwxyyxq) from gx_yy_spwx_sm where sqid = 'APL-SM1'", String.class));
        // An id with no row: 230001.
        assertEquals("230001", code(post("APL-U1", 2, "/api/v2/applyModel/saveApplySpwxSmData", "{\"sqid\":\"APL-SM9\",\"slbh\":\"APL-SL1\"}")));
        // No number: 20021.
        assertEquals("20021", code(post("APL-U1", 2, "/api/v2/applyModel/saveApplySpwxSmData", "{\"sqid\":\"APL-SM1\"}")));
    }

    /**
     * A video application is saved and its declaration listed by number. The declaration's smid
     * equals the sqid the save answered.
     */
    @Test
    void aVideoApplicationIsSavedAndListed() {
        threeApplicationsOfAType();
        // Sent with the app head, so the user comes from the token.
        JSONObject saved = post(appHead("APL-U1", 2), "/api/v2/applyModel/saveApplySpwxData", "{\"sqxx\":{\"slbh\":\"APL-SL1\",\"smr\":\"Zhang\","
                + "\"sfzjhm\":\"320102199001011234\",\"sqlx\":\"APL-11\",\"spwxyy\":\"1\"},\"qlrList\":[{\"qlrmc\":\"Zhang\",\"qlrlx\":\"1\"}]}");
        assertEquals("0000", code(saved));
        String sqid = saved.getJSONObject("data").getString("sqid");
        JSONArray records = post(appHead("APL-U1", 2), "/api/v2/applyModel/selectApplySpwxSmData", "{\"slbh\":\"APL-SL1\"}").getJSONArray("data");
        // The first declaration's smid is the new application's sqid.
        assertEquals(sqid, records.getJSONObject(0).getString("smid"));
        JSONObject list = post(appHead("APL-U1", 2), "/api/v2/applyModel/queryApplySpwxList", "{\"slbh\":\"APL-SL1\",\"page\":1,\"size\":10}").getJSONObject("data");
        // The paged list counts one.
        assertEquals("1", list.getString("totalNum"));
        // No number: 20021.
        assertEquals("20021", code(post(appHead("APL-U1", 2), "/api/v2/applyModel/saveApplySpwxData", "{\"sqxx\":{\"smr\":\"Zhang\"}}")));
    }

    // a consultation kept with the user's name (/v2/applyModel/saveGxyyZxpp: its push to the registration system, which
    // no interface setting names, answers 0005; without slbh 0001) and listed (queryGxyyZxpp)
    @Test
    void aConsultationIsKeptAndListed() {
        anOrganisationsUser();
        // The answer is 0005, yet the list below shows the consultation was kept.
        assertEquals("0005", code(post("APL-U1", 5, "/api/v2/applyModel/saveGxyyZxpp", "{\"sqid\":\"APL-ZX1\",\"slbh\":\"APL-ZXSL1\",\"cqzh\":\"APL-CQ1\"}")));
        // Without the number: 0001.
        assertEquals("0001", code(post("APL-U1", 5, "/api/v2/applyModel/saveGxyyZxpp", "{\"sqid\":\"APL-ZX2\"}")));
        JSONObject list = post("APL-U1", 5, "/api/v2/applyModel/queryGxyyZxpp", "{\"page\":1,\"size\":10,\"slbh\":\"APL-ZXSL1\"}").getJSONObject("data");
        // One consultation, with the user's real name as qlrmc and djsfcl '0'.
        assertEquals("1,试验用户,0", list.getString("totalNum") + "," + list.getJSONArray("zxppList").getJSONObject(0).getString("qlrmc") + ","
                + list.getJSONArray("zxppList").getJSONObject(0).getString("djsfcl"));
    }

    // Bengbu's application form printed (/v2/applyModel/pdfPrint, GET): a PDF named by the application's number; an
    // unknown application 200211
    @Test
    void anApplicationsFormIsPrinted() {
        aTransfersApplicationAndItsProject();
        // A GET that answers the PDF bytes with its headers.
        ResponseEntity<byte[]> form = rest.getForEntity("/estateplat/api/v2/applyModel/pdfPrint?sqid=APL-SQ1", byte[].class);
        // The body starts with %PDF and the Content-Disposition names the file after the
        // application's number in RFC 5987 form.
        assertEquals("%PDF,attachment;filename*=UTF-8''APL-SL1.pdf", new String(form.getBody(), 0, 4, StandardCharsets.ISO_8859_1) + ","
                + form.getHeaders().getFirst("Content-Disposition"));
        // An unknown id gets a JSON answer, not a PDF, with 200211.
        assertEquals("200211", code(JSON.parseObject(rest.getForObject("/estateplat/api/v2/applyModel/pdfPrint?sqid=APL-SQ0", String.class))));
    }

    // an application's form made once as its attachment (/v2/applyModel/creatBdcSqsPdf: type 997, a PDF shown back by
    // /v1/applyModel/showFjPic; a second call makes none); no number: 1011
    @Test
    void anApplicationsFormIsMadeOnce() {
        aPersonAndAnEnterpriseWithAnApplication();
        // The first call makes the form.
        assertEquals("0000", code(post("APL-U1", 1, "/api/v2/applyModel/creatBdcSqsPdf", "{\"slbh\":\"APL-SL1\"}")));
        // The attachment of kind 997 under the application; the lookup throws unless exactly one
        // exists.
        String fjid = row("select f.fjid from gx_yy_fjxx f join gx_yy_fjxm x on x.xmid = f.xmid where x.sqid = 'APL-SQ1' and x.fjlx = '997'");
        // The attachment's bytes are read back by its id.
        byte[] pdf = rest.getForObject("/estateplat/api/v1/applyModel/showFjPic?fjid=" + fjid, byte[].class);
        assertEquals("%PDF", new String(pdf, 0, 4, java.nio.charset.StandardCharsets.ISO_8859_1));
        // A second call also answers 0000.
        assertEquals("0000", code(post("APL-U1", 1, "/api/v2/applyModel/creatBdcSqsPdf", "{\"slbh\":\"APL-SL1\"}")));
        // Still one item of kind 997, so the second call made no new one.
        assertEquals("1", row("select count(*) from gx_yy_fjxm where sqid = 'APL-SQ1' and fjlx = '997'"));
        // No number: 1011.
        assertEquals("1011", code(post("APL-U1", 1, "/api/v2/applyModel/creatBdcSqsPdf", "{}")));
    }

    // an application's receipt (/v2/applyModel/createSjpzPdf): the receipt and its stub made as PDF files of the
    // application's receipt item (kind 985), their links answered and shown; before, a type with no receipt item 0058
    @Test
    void anApplicationsReceiptIsMadeAndKeptAsItsAttachments() {
        aBankWithAnApplication();
        String model = "[{\"slbh\":\"APL-SL1\",\"sqxx\":{\"sqid\":\"APL-SQ1\",\"slbh\":\"APL-SL1\",\"sqlx\":\"APL-LX\",\"sqdjlx\":\"APL-LX\",\"zl\":\"试验路1号\"},"
                + "\"qlrList\":[{\"qlrmc\":\"李四\",\"qlrzjh\":\"APL-ZJ1\",\"qlrlx\":\"1\"}]}]";
        // Only sqdjlx is changed, to a type with no receipt item: 0058.
        assertEquals("0058", code(post("APL-U5", 5, "/api/v2/applyModel/createSjpzPdf", model.replace("\"sqdjlx\":\"APL-LX\"", "\"sqdjlx\":\"APL-NO\""))));
        JSONObject answer = post("APL-U5", 5, "/api/v2/applyModel/createSjpzPdf", model);
        assertEquals("0000", code(answer), answer.toJSONString());
        // The receipt and its stub, sorted by name, both of kind 985.
        assertEquals("不动产登记收件凭证.pdf,不动产登记收件凭证（存根）.pdf", row("select group_concat(fjmc order by fjmc) from gx_yy_fjxx where sqid = 'APL-SQ1' and fjlx = '985'"));
        String link = answer.getJSONObject("data").getString("sjpz");
        // The stub's link points at showFjPic; the receipt's link is printed if the check fails.
        assertTrue(answer.getJSONObject("data").getString("sjpzCg").contains("/api/v2/applyModel/showFjPic?fjid="), link);
        // The path from "/api/" onward, prefixed with /estateplat, so the link's host part is
        // ignored.
        byte[] pdf = rest.getForObject("/estateplat" + link.substring(link.indexOf("/api/")), byte[].class);
        // The receipt file starts with %PDF.
        assertEquals("%PDF", new String(pdf, 0, 4));
    }

    // Nantong's proofs of house for the holders of an application (/v1/applyModel/saveYfWfZmNt): each holder's houses asked
    // of the region's interface (row wwsq.query.getFwzmxxNt.url -> WwsqQueryStandIn /fwzmNt, from the registration's
    // rights), a proof of houses (李雷, holder of APL-CQ1) or of none (韩梅) kept as the application's attachment of kind 973;
    // an unknown number: 0000, nothing made
    @Test
    void nantongsProofsOfHouseAreMadeForAnApplicationsHolders() throws Exception {
        twoApplicationsOfARegion();
        // Copies APL-Q1's number into qlrzjhNotTm, the column the second holder also fills.
        jdbc.update("update gx_yy_qlr set qlrzjhNotTm = qlrzjh where qlrid = 'APL-Q1'");
        // A second holder with no registered houses.
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrzjhNotTm, qlrlx, sxh) values ('APL-Q2', 'APL-SQ1', 'APL-SL1', '韩梅', 'APL-ZJH2', 'APL-ZJH2', '1', 2)");
        // A registration project with the unit and kind 'TDFW'.
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyid, bdcdyh, zl, qllx, bdclx) values ('APL-X1', 'APL-BH1', 'APL-U1', 'APL-DY1', 'APL路1号', '4', 'TDFW')");
        // A house right whose certificate is APL-CQ1, with its location and area.
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, zl, ghyt, jzmj, qszt) values ('APL-F1', 'APL-X1', 'APL-U1', 'APL-DY1', 'APL-CQ1', 'APL路1号', '住宅', 88.5, 1)");
        // The right's holder has the first holder's name and number.
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('APL-R1', 'APL-X1', '李雷', 'APL-ZJH1', 'qlr', 1)");
        // The system row gives the host key the test server's root address for the region APL-QY.
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('APL-X1', 'APL-QY', 'APLXT', 'host', ?)", rest.getRootUri());
        // The interface row's address starts with ${host} under the same system code.
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('APL-J1', 'APL-QY', '${host}/wwsq-query/fwzmNt', 'wwsq.query.getFwzmxxNt.url', 'APLXT')");
        assertEquals("0000", code(JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v1/applyModel/saveYfWfZmNt", signedIn("APL-U1", 2),
                JSON.parse("{\"slbh\":\"APL-SL1\"}")))));
        // Only the generated attachments: the seeded a.jpg has fjid APL-FX1 and is left out. A
        // proof of houses for the first holder and of none for the second, both of kind 973.
        assertEquals("无房证明韩梅APL-ZJH2.pdf 973,有房证明李雷APL-ZJH1.pdf 973", jdbc.queryForObject("select group_concat(concat(x.fjmc, ' ', m.fjlx) order by x.fjmc)"
                + " from gx_yy_fjxx x join gx_yy_fjxm m on m.xmid = x.xmid where x.sqid = 'APL-SQ1' and x.fjid not like 'APL-%'", String.class));
        // An unknown number still answers 0000.
        assertEquals("0000", code(JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v1/applyModel/saveYfWfZmNt", signedIn("APL-U1", 2),
                JSON.parse("{\"slbh\":\"APL-SL0\"}")))));
    }

    // Nantong's mortgage list (dywqdFr3PrintForNtDycx) drawn from the values sent with its units, as a PDF marked with its
    // proof's number; without the proof's number: no PDF
    @Test
    void aMortgagesListIsDrawnFromTheValuesSent() throws Exception {
        // The proof's number, parties and one unit.
        String sent = "{\"bdczmh\":\"APL-ZM1\",\"dyqr\":\"APL银行\",\"dyr\":\"APL甲\",\"bdcdyhList\":[{\"bdcdyh\":\"APL-DYH7\",\"zl\":\"APL路7号\"}]}";
        // The JSON goes through the URI variable {p}, which RestTemplate expands and encodes.
        String list = pdfText(rest.getForObject("/estateplat/api/v2/fr3PrintModel/dywqdFr3PrintForNtDycx?dayinParam={p}", byte[].class, sent));
        // The text holds the proof's number, the creditor, the unit and its location.
        assertTrue(list.contains("APL-ZM1") && list.contains("APL银行") && list.contains("APL-DYH7") && list.contains("APL路7号"), list);
        // The same call without bdczmh.
        byte[] none = rest.getForObject("/estateplat/api/v2/fr3PrintModel/dywqdFr3PrintForNtDycx?dayinParam={p}", byte[].class, "{\"dyqr\":\"APL银行\"}");
        // The body may be absent or shorter than four bytes; Math.min keeps the String constructor
        // within the array.
        assertTrue(none == null || !new String(none, 0, Math.min(4, none.length), java.nio.charset.StandardCharsets.US_ASCII).equals("%PDF"));
    }
}
