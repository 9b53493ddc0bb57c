/*
 * Runs the whole application on a random port and checks, over HTTP, the lists, counts, state
 * changes, ledgers and workbook exports of applications, along with the rows those calls leave in
 * the database. Each test seeds its own rows through JdbcTemplate with keys starting MYA-. It then
 * posts a {head, data} body through the post or send helpers, with a head signed for a user and
 * role. Finally it reads the answer's head code or data, and sometimes queries the tables again.
 * deleteData runs before and after every test, so a test may assume the MYA- namespace is empty.
 * Any row a test adds must therefore carry an MYA- value in a column that deleteData's table list
 * covers, or the test must delete it itself.
 */
package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.EncrypterUtils;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipInputStream;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * One's applications: a person's, an organisation's and a bank's lists by state and by role, read and paged, the
 * applications' states set by their co-signers, withdrawn, deleted, finished and reviewed, their reminders and progress,
 * their counts and statistics, the ledgers and their exports, and a bank's authorizations to query; on this test's own
 * users, organisations and applications (ids MYA-...).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatMyApplicationsTest {

    /**
     * Identity numbers shared by fixtures and assertions. The fixtures store APPLICANT_ZJH and
     * HOLDER_ZJH in gx_yy_qlr through AESEncrypterUtil.EncryptNull, while the matching user row
     * keeps them in plain text, so each lookup crosses the two forms.
     */
    private static final String APPLICANT_ZJH = "320100199001010061";
    private static final String HOLDER_ZJH = "320100199001010022";
    private static final String PERSON_ID = "320000199202020202";
    /**
     * UNIT carries the holder's right and its mortgage in aHoldersRightsAndContract, and NEW_UNIT
     * carries the pre-notice. Both start with MYA, but bdc_fdcq, bdc_dyaq and bdc_yg rows are
     * removed by their proid, not by these numbers.
     */
    private static final String UNIT = "MYA320100002002GB00002F00020201";
    private static final String NEW_UNIT = "MYA320100002002GB00002F00020202";
    /**
     * Kept in plain text in both gx_yy_user and bdc_qlr, unlike the encrypted gx_yy_qlr numbers.
     * SELLER_ID stands only as the obligor (ywr) of the project MYA-X1.
     */
    private static final String HOLDER_ID = "320100199002020022";
    private static final String SELLER_ID = "320100199003030033";

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    /**
     * Signs the tokens that EstateplatCalls puts into a head. The user and role signed need not
     * match the user's row, which lets a test ask as a role the row does not hold.
     */
    @Autowired
    private JwtUtils jwtUtils;
    /**
     * Seeds the progress entry and the administrator session that endpoints read from Redis, and
     * deletes them in deleteData.
     */
    @Autowired
    private RedisUtils redisUtils;
    /**
     * The random port this run listens on. It is written into gx_yy_xtjr so that the registration
     * interfaces configured for this region call back into this same server.
     */
    @LocalServerPort
    private int port;

    /**
     * Running both before and after each test means a failed run's leftovers do not change the
     * next test's counts, and that no MYA- rows are left for other classes using the same
     * database.
     */
    @BeforeEach
    @AfterEach
    void deleteData() {
        // Selects applications by number or type, so child rows whose own sqid does not start with
        // MYA- are still removed when they belong to an MYA- application, such as the type-10
        // applications of aSecondHandHousesTransfer.
        String applications = "(select sqid from gx_yy_sqxx where slbh like 'MYA-%' or sqlx like 'MYA-%')";
        // These child tables are cleared first because the subquery reads gx_yy_sqxx. Its rows are
        // deleted only at the end of the second loop; reversing the loops would leave the children
        // of already-deleted applications behind.
        for (String table : new String[] {"gx_yy_qlr", "gx_yy_sqxx_kz", "gx_yy_fjxm", "gx_yy_fjxx", "gx_yy_sqxx_spxx", "gx_yy_sqxx_htxx",
            "gx_yy_sqxx_dyxx", "gx_yy_sqxx_ghxx"}) {
            jdbc.update("delete from " + table + " where sqid like 'MYA-%' or sqid in " + applications);
        }
        // Each entry is "table:column" and removes the table's rows whose column starts with MYA-.
        // A table listed more than once, such as gx_yy_sqxx by sqid, slbh and sqlx, is swept by
        // each column in turn.
        for (String table : new String[] {"gx_yy_sqxx_hq:slbh", "gx_yy_sqxx_hq:qlrid", "gx_yy_sqxx_spxx:slbh", "gx_yy_sqxx_spxx:spid",
            "gx_yy_sqxx_yq:slbh", "gx_yy_ystzzt:id", "gx_yy_ystzzt:slbh", "gx_yy_sqxx_sw:guid", "gx_yy_sqxx_sw:slbh", "gx_yy_sqxx_wlxx:wlid",
            "gx_yy_sqxx_wlxx:slbh", "gx_yy_sqxx_tdxx:slbh", "gx_yy_fwxx:fwid", "gx_yy_fwxx:slbh", "gx_yy_sqxx_ylqh:sqid", "gx_yy_qlr:qlrid",
            "gx_yy_user:userGuid", "gx_yy_organize:orgId", "gx_yy_organize_dz:orgId", "gx_yy_organize_ls:orgId", "gx_yy_org_user_rel:orgId",
            "gx_yy_belong_role_rel:id", "gx_yy_role:roleName", "gx_yy_zd_sqlx:dm", "gx_yy_zd_sqlx:id", "gx_yy_zd_fj:dm", "gx_yy_fjdm_config:id", "gx_yy_djzx:djzxdm",
            "gx_yy_yyxx:yyh", "gx_yy_yyxx:djzxdm", "gx_yy_jkgl:id", "gx_yy_xtjr:id", "gx_yy_jksx:id", "gx_yy_rz:czrid", "gx_yy_cqcxsqxx:xmid",
            "gx_yy_cqcxsqxx_his:xmid", "gx_yy_bdc_xm:xmid", "gx_yy_bdc_qlr:qlrid", "gx_yy_zsxx:zsxxid", "wct_jy_ddxx:ddbh", "bdc_xm:proid",
            "bdc_qlr:proid", "bdc_qlr:qlrid", "bdc_fdcq:proid", "bdc_yg:proid", "bdc_dyaq:proid", "bdc_cf:proid", "bdc_jyht:jyhtid",
            "bdc_zs:zsid", "bdc_xmzs_rel:xmzsgxid", "bdc_bdcdy:bdcdyid", "gx_yy_sqxx:sqid", "gx_yy_sqxx:slbh", "gx_yy_sqxx:sqlx"}) {
            String[] column = table.split(":");
            // The table and column names come only from the fixed array above, so they can be
            // concatenated into the statement.
            jdbc.update("delete from " + column[0] + " where " + column[1] + " like 'MYA-%'");
        }
        // Removes the two Redis keys set by the progress and administrator-session tests; an entry
        // left behind would otherwise outlive the run until its expiry.
        redisUtils.del("bjjd:MYA-SL1");
        redisUtils.del("MYA-SESSION");
    }

    /** Posts {head, data} to the path under /estateplat as the user signed in in the role; data given as text is JSON. */
    private JSONObject post(String userGuid, int role, String path, Object data) {
        return post(signedIn(userGuid, role), path, data);
    }

    /** Posts {head, data} to the path under /estateplat; data given as text is JSON. */
    private JSONObject post(JSONObject head, String path, Object data) {
        // Text data is parsed with JSON.parse rather than sent as a string, so "[...]" reaches the
        // server as an array and "{...}" as an object. For example, "[]" becomes an empty
        // JSONArray, which postywcxtoredis answers with 0004.
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat" + path, head, data instanceof String ? JSON.parse((String) data) : data));
    }

    /** The head of the user signed in in the role. */
    private JSONObject signedIn(String userGuid, int role) {
        return EstateplatCalls.signedIn(jwtUtils, userGuid, role);
    }

    /** The head of a call from the app (origin 1) with the user's token. */
    private JSONObject appHead(String userGuid, int role) {
        return new JSONObject().fluentPut("origin", "1").fluentPut("access_token", tokenOf(userGuid, role));
    }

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
        // With a null token fastjson drops the null entry when writing, so the head goes out as
        // {}. doneSqxxList answers that with 28003.
        return new JSONObject().fluentPut("head", tokenOnly(token)).fluentPut("data", data);
    }

    /**
     * Both code overloads read head.code. A body without a head throws NullPointerException here
     * instead of failing an assertion.
     */
    private static String code(String answer) {
        return JSON.parseObject(answer).getJSONObject("head").getString("code");
    }

    /** The head's code of the answer to the request of the token and data. */
    private String codeOf(String path, String token, Object data) {
        return code(send(path, request(token, data)));
    }

    /** A head that carries the token alone. */
    private static JSONObject tokenOnly(String token) {
        // The head used for the administrator's ledger and export calls; it carries no origin
        // field.
        return new JSONObject().fluentPut("access_token", token);
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    /**
     * queryForObject fails when the query yields no row or more than one. The queries passed here
     * use concat, count or group_concat so that exactly one value comes back.
     */
    private String row(String sql) {
        return jdbc.queryForObject(sql, String.class);
    }

    /** The ids of the applications of a list of application models. */
    private static String modelSqids(JSONObject answer) {
        JSONArray list = answer.getJSONObject("data").getJSONArray("sqxxModelList");
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            ids.append(i == 0 ? "" : ",").append(list.getJSONObject(i).getJSONObject("sqxx").getString("sqid"));
        }
        return ids.toString();
    }

    /** The ids of the applications of the rows. */
    private static String sqids(JSONArray rows) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < rows.size(); i++) {
            ids.append(i == 0 ? "" : ",").append(rows.getJSONObject(i).getString("sqid"));
        }
        return ids.toString();
    }

    private static JSONArray rows(JSONObject answer, String key) {
        return answer.getJSONObject("data").getJSONArray(key);
    }

    /**
     * The first two bytes must be P and K, the signature of the zip container an xlsx is, before
     * POI parses the body. If the server answers with error text, that text is shown as the
     * assertion's message.
     */
    private XSSFSheet download(String path) throws Exception {
        byte[] file = rest.getForObject("/estateplat/api" + path, byte[].class);
        assertNotNull(file);
        // Checking the length first keeps the indexed reads inside the array when the body is
        // shorter than a zip header.
        assertTrue(file.length > 2 && file[0] == 'P' && file[1] == 'K', new String(file, StandardCharsets.UTF_8));
        return new XSSFWorkbook(new ByteArrayInputStream(file)).getSheetAt(0);
    }

    /**
     * Concatenates the bytes of every zip entry as UTF-8. A value written into any part of the
     * workbook, the shared strings or a sheet, can then be found with contains, without parsing
     * the workbook with POI.
     */
    private String workbookText(String path) throws IOException {
        byte[] workbook = rest.getForObject(path, byte[].class);
        StringBuilder text = new StringBuilder();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(workbook))) {
            // getNextEntry moves to the next entry, and readAllBytes then reads only to the end of
            // that entry, so each part is appended once.
            while (zip.getNextEntry() != null) {
                text.append(new String(zip.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        return text.toString();
    }

    /** The application sqid (number slbh) of the type MYA-ZY, made by MYA-U1 of the organisation orgId, in the state slzt. */
    private void application(String sqid, String slbh, int slzt, String orgId) {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt, createUserid, createOrgId, createDate, zl) values (?, ?, 'MYA-ZY', ?, 'MYA-U1', ?, now(), '试验路')",
                sqid, slbh, slzt, orgId);
    }

    /** The belonging role 3 of the role 9032 and three applications: MYA-001 (state 1) of the person MYA-P, MYA-002 (state 7) and MYA-003 of others. */
    private void threeApplicationsOfTwoOrganisations() {
        // Maps role 9032 to the belonging role 3. The agent test signs in with 9032, and the lists
        // are then chosen by that belonging role.
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('MYA-B3', '9032', '3')");
        // The reversed number is computed in SQL by reverse(), so it always matches slbh. Distinct
        // states and organisations decide which list shows each application: 001 in process at
        // MYA-ORG, 002 done at MYA-ORG, 003 at another organisation.
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, slbhReverse, sqlx, slzt, createUserid, createOrgId, createDate) values"
                + " ('MYA-001', 'MYA-S1', reverse('MYA-001'), 'MYA-LX', 1, 'MYA-P', 'MYA-ORG', '2026-02-01 10:00:00'),"
                + " ('MYA-002', 'MYA-S2', reverse('MYA-002'), 'MYA-LX', 7, 'MYA-X', 'MYA-ORG', '2026-02-02 10:00:00'),"
                + " ('MYA-003', 'MYA-S3', reverse('MYA-003'), 'MYA-LX', 1, 'MYA-X', 'MYA-OTHER', '2026-02-03 10:00:00')");
    }

    /** The person MYA-U1 and the delivery of the application MYA-SL1. */
    private void aPersonWithADelivery() {
        // The recipient's phone is stored through AESEncrypterUtil.EncryptNull with
        // Constants.AES_KEY, as the delivery rows are read in encrypted form.
        jdbc.update("insert into gx_yy_sqxx_wlxx (wlid, slbh, sqid, lzfsdm, lzfsmc, sjrmc, sjrlxdh, sjrxxdz) values (?, ?, ?, ?, ?, ?, ?, ?)",
                "MYA-W1", "MYA-SL1", "MYA-SQ1", "2", "邮寄", "王五", AESEncrypterUtil.EncryptNull("13900000041", Constants.AES_KEY),
                "南京市示例路1号");
        // The user row has no identity number. aPersonsApplicationIsSavedAndListedAsTheirs adds an
        // encrypted one afterwards, before it lists.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid) values ('MYA-U1', 2, 'mya', '李四', 1)");
    }

    /** The applications MYA-SL1 (holder 李雷, its attachment a.jpg) and MYA-SL2 of the region MYA-QY, made by MYA-U1. */
    private void twoApplicationsOfARegion() throws Exception {
        // SQ1 has state 1 and an editor MYA-A1, while SQ2 has state 2 and no editor. This gives
        // applyManage one application in each of two states, and two reviewer groups counting the
        // empty one.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, slbhReverse, sqlx, slzt, qydm, mmhth, jyid, createUser, createUserName, editUser, editUserName,"
                + " createDate) values ('MYA-SQ1', 'MYA-SL1', reverse('MYA-SL1'), 'MYA-LX1', '1', 'MYA-QY', 'MYA-HT1', 'MYA-JY1', 'MYA-U1', '李雷', 'MYA-A1',"
                + " '韩梅', now()), ('MYA-SQ2', 'MYA-SL2', reverse('MYA-SL2'), 'MYA-LX1', '2', 'MYA-QY', null, null, 'MYA-U1', '李雷', null, null, now())");
        // A single holder with a co-signing row (sfrz 1, sfqz 0) and a one-window state row, all
        // keyed to SL1. SL2 has no holder.
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx, sxh) values ('MYA-Q1', 'MYA-SQ1', 'MYA-SL1', '李雷', 'MYA-ZJH1', '1', 1)");
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz, sfqz, qlrlx) values ('MYA-Q1', 'MYA-SL1', 1, '0', '1')");
        jdbc.update("insert into gx_yy_ystzzt (id, slbh, sqid, zt) values ('MYA-YT1', 'MYA-SL1', 'MYA-SQ1', 2)");
        // The attachment item and its file share the type MYA-F1. The file row's filepath MYA and
        // name a.jpg match the file written just below.
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlx, fjlxmc) values ('MYA-XM1', 'MYA-SQ1', 'MYA-F1', '身份证明')");
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, fjlx, filepath) values ('MYA-FX1', 'MYA-XM1', 'MYA-SQ1', 'a.jpg', 'MYA-F1', 'MYA')");
        // Puts the file under the temporary directory at estateplat/upload/MYA/a.jpg, following
        // the row's filepath and name. Nothing in deleteData removes it; later runs overwrite it.
        Path file = Paths.get(System.getProperty("java.io.tmpdir"), "estateplat", "upload", "MYA", "a.jpg");
        // The subdirectories may not exist on a fresh machine. createDirectories also succeeds
        // when they already do.
        Files.createDirectories(file.getParent());
        Files.write(file, "MYA file".getBytes(StandardCharsets.UTF_8));
    }

    /** The application MYA-SL1 (a second-hand house's transfer of the type 10 with its contract, house, tax office and holder 李雷) and MYA-SL2, made by MYA-U1. */
    private void aSecondHandHousesTransfer() {
        // The type here is 10, not MYA-, so deleteData removes these rows through their MYA-
        // numbers. SL2's address, holder and obligor are null, which leaves SL1 the only one with
        // bank details to show.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, slbhReverse, sqlx, slzt, qydm, mmhth, fczh, zl, qlrmc, ywrmc, createUser, createDate)"
                + " values ('MYA-SQ1', 'MYA-SL1', reverse('MYA-SL1'), '10', 0, 'MYA-QY', 'MYA-HT1', 'MYA-CQ1', 'MYA Road 1', '李雷', '韩梅', 'MYA-U1', now()),"
                + " ('MYA-SQ2', 'MYA-SL2', reverse('MYA-SL2'), '10', 0, 'MYA-QY', null, null, null, null, null, 'MYA-U1', now())");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx, sxh) values ('MYA-Q1', 'MYA-SQ1', 'MYA-SL1', '李雷', 'MYA-ZJH1', '1', 1)");
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz, sfqz, qlrlx) values ('MYA-Q1', 'MYA-SL1', 1, '0', '1')");
        // Contract, house and tax rows hang on SL1 only. The tax office code is used as given.
        jdbc.update("insert into gx_yy_sqxx_htxx (sqid, slbh, jyjg, htje, jyfe) values ('MYA-SQ1', 'MYA-SL1', 100, 100, 1)");
        jdbc.update("insert into gx_yy_fwxx (fwid, sqid, slbh) values ('MYA-FW1', 'MYA-SQ1', 'MYA-SL1')");
        jdbc.update("insert into gx_yy_sqxx_sw (guid, slbh, sqid, zsswjgDm) values ('MYA-SW1', 'MYA-SL1', 'MYA-SQ1', '13200')");
        jdbc.update("insert into gx_yy_ystzzt (id, slbh, sqid, zt) values ('MYA-YT1', 'MYA-SL1', 'MYA-SQ1', 1)");
    }

    /** The person MYA-P and the court MYA-F, the person's house right, pre-notice, mortgage and seizure, and the registration's interfaces of this program's region. */
    private void aPersonsAndACourtsRightsAndTheirInterfaces() {
        // A person in role 2 with PERSON_ID and a court user in role 10. Only the person signs in,
        // in theBanksAuthorizationsAreQueriedByTheBank.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('MYA-P', 2, 'myaperson', '秦白', ?, 1),"
                + " ('MYA-F', 10, 'myacourt', '秦法官', '320000198001010303', 1)", PERSON_ID);
        // Two units, MYA-U1 and MYA-U2, each with a project: MYA-X1 holds the right (qllx 4) with
        // its certificate MYA-CQ1, and MYA-X2 holds the pre-notice (qllx 96) with a developer as
        // obligor.
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh, bdclx) values ('MYA-U1', 'MYA-DY1', 'TDFW'), ('MYA-U2', 'MYA-DY2', 'TDFW')");
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyid, bdcdyh, zl, qllx, bdclx) values ('MYA-X1', 'MYA-BH1', 'MYA-U1', 'MYA-DY1', 'MYA路1号', '4', 'TDFW'),"
                + " ('MYA-X2', 'MYA-BH2', 'MYA-U2', 'MYA-DY2', 'MYA路2号', '96', 'TDFW')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, zl, bdcdyh) values ('MYA-Z1', 'MYA-CQ1', '不动产权证书', 'MYA路1号', 'MYA-DY1')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, proid, zsid) values ('MYA-R1', 'MYA-X1', 'MYA-Z1')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, zl, ghyt, jzmj, qszt) values ('MYA-Q1', 'MYA-X1', 'MYA-U1', 'MYA-DY1', 'MYA-CQ1', 'MYA路1号', '住宅', 88.5, 1)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('MYA-R1', 'MYA-X1', '秦白', ?, 'qlr', 1), ('MYA-R2', 'MYA-X2', '秦白', ?, 'qlr', 1),"
                + " ('MYA-R3', 'MYA-X2', 'MYA开发', '91320100MYA0000002X', 'ywr', 2)", PERSON_ID, PERSON_ID);
        jdbc.update("insert into bdc_yg (qlid, proid, bdcdyid, bdcdyh, bdcqzmh, zl, ygdjzl, qszt, jzmj) values ('MYA-G1', 'MYA-X2', 'MYA-U2', 'MYA-DY2', 'MYA-YG1', 'MYA路2号', '1', 1, 99)");
        // The mortgage and seizure point at projects MYA-X3 and MYA-X4, which have no bdc_xm rows,
        // but share the unit MYA-U1 with the right.
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, bdcdyh, bdcqzmh, dyqr, dyr, bdbzzqse, qszt) values ('MYA-D1', 'MYA-X3', 'MYA-U1', 'MYA-DY1', 'MYA-ZM1', 'MYA银行', '秦白', 50, 1)");
        jdbc.update("insert into bdc_cf (qlid, proid, bdcdyid, cfwh, cfjg, qszt) values ('MYA-C1', 'MYA-X4', 'MYA-U1', 'MYA法字1号', 'MYA法院', 1)");
        // The system MYA-S1 of this program's region has key host and an address at this server's
        // port. Together with the ${host} addresses below, the interface calls come back into this
        // same application.
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('MYA-S1', ?, 'MYAXT', 'host', ?)", Constants.register_dwdm, "http://localhost:" + port);
        // Each pair is a path on this server and the settings key it is stored under. Some paths
        // serve two keys, such as wwsq-jk/cqzxx for both the right's holder query and the
        // certificate query.
        String[][] rows = {{"wwsq-jk/cqzxx", "wwsq.query.cqzxx.qlr.url"}, {"wwsq-query/ygxx", "wwsq.query.ygxx.url"}, {"wwsq-jk/hslist", "wwsq.hslist.url"},
            {"wwsq-jk/xzql", "wwsq.query.bdcdyh.xzql.url"}, {"wwsq-query/bahtByQlr", "wwsq.bahtxx.spf.qlr.url"}, {"wwsq-query/bahtByQlr", "wwsq.bahtxx.clf.qlr.url"},
            {"wwsq-jk/cqzxxFy", "wwsq.query.getWwsqcfCqzxxFy.url"}, {"wwsq-query/ygxx", "wwsq.query.getWwsqYgxx.url"}, {"wwsq-query/fwzmNt", "wwsq.query.getFwzmxxNt.url"},
            {"wwsq-query/fwzmNt", "wwsq.query.getQsxxNt.url"}, {"wwsq-query/baht", "wwsq.query.bahtxx.spf.url"}, {"wwsq-jk/cqzxx", "wwsq.query.cqzs.url"},
            {"wwsq-jk/hslist", "wwsq.query.lpcx.url"}};
        // Inserts thirteen interface rows with ids MYA-J0 to MYA-J12, all tied to the system code
        // MYAXT and this region.
        for (int i = 0; i < rows.length; i++) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'MYAXT')", "MYA-J" + i, Constants.register_dwdm, "${host}/" + rows[i][0], rows[i][1]);
        }
    }

    /** The user MYA-U1 (role 5) of the organisation MYA-ORG1 and the belonging role 601. */
    private void anOrganisationsUser() {
        // The user MYA-U1 in role 5 belongs to MYA-ORG1, and the belonging-role row maps 601 to
        // itself. The transfer ledger is asked in role 601 while the query ledger uses role 5.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, orgId) values ('MYA-U1', 5, 'mya', '试验用户', 1, 'MYA-ORG1')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName) values ('MYA-ORG1', '试验单位')");
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('MYA-BR2', '601', '601')");
    }

    /** The application MYA-SL1 of MYA-U1 (unit MYA-DY1, mortgage proof MYA-ZM1), MYA-SL3 of another user, and the bank MYA-U5. */
    private void applicationsOfAUserAndABank() {
        // SQ1 is MYA-U1's, with state 16 and a mortgage proof. SQ3 is made by MYA-U3, which has no
        // user row, and names no holders, so it cannot belong to MYA-U1.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, bdcdyh, bdcdybh, slzt, sfdy, dyzmh, createDate, createUser, createUserid,"
                + " ybdcqzh, sqlxmc, editDate) values ('MYA-SQ1', 'MYA-SL1', 'MYA-LX', 'MYA-DY1', 'MYA-DYB1', 16, '1', 'MYA-ZM1', now(), 'myauser',"
                + " 'MYA-U1', 'MYA-YCQ1', 'MYA类型', now())");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, bdcdyh, slzt, createDate, createUserid, ywxtslbh) values ('MYA-SQ3', 'MYA-SL3',"
                + " 'MYA-LX', 'MYA-DY3', 1, now(), 'MYA-U3', 'MYA-YW3')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid) values ('MYA-U1', 2, 'myauser', 'MYA用户', 1, 'MYAZJ')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, orgId) values ('MYA-U5', 5, 'myabank', 'MYA银行员', 1, 'MYA-ORG1')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName) values ('MYA-ORG1', 'MYA银行')");
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc) values ('MYA-LX', 'MYA类型')");
    }

    /** The bank MYA-U5 of MYA-ORG1, the person MYA-U2 (a holder of MYA-SQ1) and two applications of the number MYA-SL1. */
    private void aBankAndAPersonWithTheirApplications() {
        // The bank's user belongs to MYA-ORG1. The person's identity number is the same HOLDER_ZJH
        // that is stored encrypted on SQ1's holder row.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid, orgId) values ('MYA-U5', 5, 'myabank', '试验银行员', 1, '320100199001010011', 'MYA-ORG1')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid) values ('MYA-U2', 2, 'myagr', '张三', 1, ?)", HOLDER_ZJH);
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgTyxydm) values ('MYA-ORG1', '试验银行', '91320100MYA000001X')");
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc) values ('MYA-LX', '试验类型')");
        // Both applications share the number MYA-SL1 and MYA-ORG1 as maker, but only SQ1 is
        // reviewed by MYA-ORG1 (shOrgId). The review list therefore has one row while the made-by
        // list has two; page 2 of size 1 holds the second.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sqlxmc, slzt, createOrgId, shOrgId, createDate, bdcdyh, qydm) values "
                + "('MYA-SQ1', 'MYA-SL1', 'MYA-LX', '试验类型', 0, 'MYA-ORG1', 'MYA-ORG1', now(), 'MYA-DY1', 'MYA-QY'), "
                + "('MYA-SQ2', 'MYA-SL1', 'MYA-LX2', '试验类型二', 1, 'MYA-ORG1', null, now(), 'MYA-DY2', 'MYA-QY')");
        // The holder's number is encrypted here, while selectMyVerify is asked with the plain
        // HOLDER_ZJH.
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('MYA-Q1', 'MYA-SQ1', 'MYA-SL1', '张三', ?, '1')",
                AESEncrypterUtil.EncryptNull(HOLDER_ZJH, Constants.AES_KEY));
    }

    /** The bank's user MYA-U5 and a reminder of the application MYA-SL1. */
    private void aBanksUserAndAReminder() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid) values ('MYA-U5', 5, 'myau5', '试验银行员', 1)");
        // A single reminder of MYA-SL1 with its type and state. queryYqxx should return exactly
        // this row as resultList.
        jdbc.update("insert into gx_yy_sqxx_yq (qsrwid, slbh, yqsx, iszf, cjsj, cjzt, sqlx) values ('MYA-RW1', 'MYA-SL1', '补正材料', '0', now(), '1', 'MYA-LX')");
    }

    /** The app user MYA-U1, the application MYA-SL1 and the organisation MYA-ORG1 with its branch. */
    private void anAppUserWithAnApplication() {
        // An app user with no role column set. The token still carries the role the test signs
        // with.
        jdbc.update("insert into gx_yy_user (userGuid, onemapId, realName, lxDh, userZjid, userName, isValid)"
                + " values ('MYA-U1', 'MYA-OM1', '张三', '13900000031', '320102199001011234', '13900000031', 1)");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqdjlx, qydm) values ('MYA-SQ1', 'MYA-SL1', 'MYA-LX', '320100')");
        // MYA-ORG2 names MYA-ORG1 as its parent, giving the bank a branch.
        jdbc.update("insert into gx_yy_organize (orgId, orgName, parentOrgId) values ('MYA-ORG1', '试验银行', null),"
                + " ('MYA-ORG2', '试验银行支行', 'MYA-ORG1')");
    }

    /** A bank MYA-BANK with its branch, its staff, a person, the administrator, the type MYA-LX, three applications with their holders, a refusal and an order. */
    private void aBankAPersonAndTheirApplications() {
        // MYA-SUB is a branch of MYA-BANK. Both carry a credit code and a region.
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgTyxydm, orgXzqdm, parentOrgId) values"
                + " ('MYA-BANK', '台账试验银行', '91MYABANK', '320100', null), ('MYA-SUB', '台账试验支行', '91MYASUB', '320100', 'MYA-BANK')");
        // Four users: the bank's staff in MYA-BANK, a person, an administrator in role 1, and
        // MYA-NO in role 5 with no name, number or organisation.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, orgId, orgName, createDate) values"
                + " ('MYA-BK', 5, 'mya_bank', '银行员', '320100199001010011', 'MYA-BANK', '台账试验银行', '2026-01-01 09:00:00'),"
                + " ('MYA-P', 2, 'mya_person', '台账张三', '320100199001010022', null, null, null),"
                + " ('MYA-AD', 1, 'mya_admin', '管理员', '320100199001010033', null, null, null), ('MYA-NO', 5, 'mya_none', null, null, null, null, null)");
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc) values ('MYA-L1', 'MYA-LX', '台账试验类型')");
        // 001 is made by the bank and has state 1. 002 is made by the person in the branch and has
        // state 7. 003 is made by the person for another organisation. sqxxly is 6 for the first
        // two and 1 for the third.
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, slbhReverse, sqlx, sqlxmc, slzt, createOrgId, createUserid, createUser, qlrmc,"
                + " sqxxly, fczh, createDate) values"
                + " ('MYA-001', 'MYA-S1', reverse('MYA-001'), 'MYA-LX', '台账试验类型', 1, 'MYA-BANK', 'MYA-BK', 'mya_bank', '台账试验银行', 6, 'MYA-FC1', '2026-01-01 10:00:00'),"
                + " ('MYA-002', 'MYA-S2', reverse('MYA-002'), 'MYA-LX', '台账试验类型', 7, 'MYA-SUB', 'MYA-P', 'mya_person', '台账张三', 6, 'MYA-FC2', '2026-01-02 10:00:00'),"
                + " ('MYA-003', 'MYA-S3', reverse('MYA-003'), 'MYA-LX', '台账试验类型', 1, 'MYA-OTHER', 'MYA-P', 'mya_person', '台账李四', 1, 'MYA-FC3', '2026-01-03 10:00:00')");
        // The bank is the holder of 002 by its plain credit code. The person is the holder of 003
        // by an encrypted number.
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values"
                + " ('MYA-Q1', 'MYA-S2', 'MYA-002', '台账试验银行', '91MYABANK', 'qlr'), ('MYA-Q2', 'MYA-S3', 'MYA-003', '台账张三', ?, 'qlr')",
                AESEncrypterUtil.EncryptNull("320100199001010022", Constants.AES_KEY));
        // A refusal (spzt 3) of 001 with its note and reviewer. reviewDel, its export and the
        // statistics detail show this row.
        jdbc.update("insert into gx_yy_sqxx_spxx (spid, slbh, sqid, spzt, spxx, sprymc, spsj) values"
                + " ('MYA-SP1', 'MYA-001', 'MYA-S1', '3', '台账重复申请', '审核员', '2026-01-05 10:00:00')");
        // A paid order for 002, made out to the person.
        jdbc.update("insert into wct_jy_ddxx (ddbh, dsfddbh, jfzt, ddje, ddsj, jfrmc, jfrdm, slbh) values"
                + " ('MYA-DD1', 'MYA-DSF1', '1', 100.50, '2026-01-06 10:00:00', '台账张三', 'MYA-P', 'MYA-002')");
    }

    /** The person MYA-U2, her applications MYA-SL1 (she and 王五 its holders) and MYA-SL2 (王五 its holder). */
    private void aPersonWithHerApplications() {
        // The person's number is APPLICANT_ZJH in plain text, and the first holder row below
        // stores the same number encrypted.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid) values ('MYA-U2', 2, 'myagr', '李四', 1, ?)", APPLICANT_ZJH);
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, sfdy) values ('MYA-LX', '试验类型', '1')");
        // SL1 has state 0 and SL2 has state 2, giving getSqxxNum all 2 and passed 1 before any
        // review.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqdjlx, sqlx, sqlxmc, slzt, createUserid, createDate, bdcdyh, zl) values "
                + "('MYA-SQ1', 'MYA-SL1', 'MYA-LX', 'MYA-LX', '试验类型', 0, 'MYA-U2', now(), 'MYA-DY1', '试验路1号'), "
                + "('MYA-SQ2', 'MYA-SL2', 'MYA-LX', 'MYA-LX', '试验类型', 2, 'MYA-U2', now(), 'MYA-DY2', '试验路2号')");
        // The person holds only SL1, together with a second holder. SL2's only holder is that
        // other person, so she may not ask for SL2 by its number.
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('MYA-Q1', 'MYA-SQ1', 'MYA-SL1', '李四', ?, '1'), "
                + "('MYA-Q2', 'MYA-SQ1', 'MYA-SL1', '王五', 'MYA-ZJ2', '1'), ('MYA-Q3', 'MYA-SQ2', 'MYA-SL2', '王五', 'MYA-ZJ2', '1')",
                AESEncrypterUtil.EncryptNull(APPLICANT_ZJH, Constants.AES_KEY));
        // Co-signing rows of SL1: the person's, tied to MYA-U2, and the other holder's, with no
        // user.
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, userGuid, sfrz) values ('MYA-Q1', 'MYA-SL1', 'MYA-U2', '1'), ('MYA-Q2', 'MYA-SL1', null, '1')");
    }

    /** The person MYA-U1, the enterprise's staff MYA-U2 of MYA-ORG1 and the application MYA-SL1 of the type MYA-LX with its holder 张试. */
    private void aPersonAndAnEnterpriseWithAnApplication() {
        // MYA-U1 is a person in role 1 of region 320600. MYA-U2 is an enterprise's staff member
        // who is not valid (isValid 0) and is tied to MYA-ORG1 both by orgId and by the relation
        // row.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, qydm) values ('MYA-U1', 1, 'myau1', '试验个人', 1, '320600')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, sfyz, lxDh, orgId) values ('MYA-U2', 2, 'myau2', '试验企业员', 0, 'N', '13800000002', 'MYA-ORG1')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgDz, shzt) values ('MYA-ORG1', '试验公司甲', '试验路2号', '0')");
        jdbc.update("insert into gx_yy_organize_dz (orgId, orgNameDz) values ('MYA-ORG1', '试验公司甲')");
        jdbc.update("insert into gx_yy_org_user_rel (userOrgRelId, orgId, userId) values ('MYA-REL1', 'MYA-ORG1', 'MYA-U2')");
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('MYA-BR1', '9072', '2')");
        // The type asks both sides to co-sign (qlrsfhq and ywrsfhq are 1) and asks neither to
        // book.
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, sfdy, qlrsfhq, ywrsfhq, qlrsfxyyq, ywrsfxyyq) values ('MYA-LX', '试验转移登记', '1', '1', '1', '0', '0')");
        // The application starts in state 2, which lets neither deleteButton nor postrecallapply
        // act until a test changes it.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sqdjlx, slzt, zl, bdcdyh, createDate, createUserid, qydm) values ('MYA-SQ1', 'MYA-SL1', 'MYA-LX', 'MYA-LX', 2, '试验路1号', 'MYADY1', now(), 'MYA-U1', '320600')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrlx, qlrmc, qlrzjh, qlrlxdh) values ('MYA-QLR1', 'MYA-SQ1', 'MYA-SL1', '1', '张试', '110101199001011234', '13800000000')");
        // The single co-signing row starts unverified (sfrz 0). postslzt with state 15 turns it to
        // 1.
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, userGuid, sfrz, createTime, qlrlx) values ('MYA-QLR1', 'MYA-SL1', 'MYA-U1', 0, now(), '1')");
    }

    /** The user MYA-U1, the type MYA-LX with its attachment kinds and the application MYA-SL1 on the unit MYADY1 (MYABH1) with its holder 李试. */
    private void aTypeWithItsAttachmentsAndAnApplication() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, qydm) values ('MYA-U1', 1, 'myau1', '试验五', 1, '320600')");
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc) values ('MYA-LX', '试验抵押登记')");
        jdbc.update("insert into gx_yy_zd_fj (dm, mc) values ('MYA-FJ1', '试验身份证明'), ('MYA-FJ2', '试验合同')");
        // The two attachment kinds of the type MYA-LX, in the order given by xh.
        jdbc.update("insert into gx_yy_fjdm_config (id, sqlx, fjdm, mrfjfs, mrfjys, mrfjlx, xh)"
                + " values ('MYA-C1', 'MYA-LX', 'MYA-FJ1', '1', '2', 'MYA-FJ1', 1), ('MYA-C2', 'MYA-LX', 'MYA-FJ2', '1', '3', 'MYA-FJ2', 2)");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt, zl, bdcdyh, bdcdybh, createDate, createUserid, createUser, qydm)"
                + " values ('MYA-SQ1', 'MYA-SL1', 'MYA-LX', 3, '试验路5号', 'MYADY1', 'MYABH1', now(), 'MYA-U1', 'myau1', '320600')");
        // This number is encrypted with EncrypterUtils.encryptData, unlike the AESEncrypterUtil
        // rows of the other fixtures.
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrlx, qlrmc, qlrzjh, qlrlxdh) values ('MYA-QLR1', 'MYA-SQ1', 'MYA-SL1', '1', '李试', ?, '13800000005')",
                EncrypterUtils.encryptData("110101199001015555"));
    }

    /** The bank MYA-U5, the person MYA-U1 and the types of a combined loan (MYA-ZH: the transfer MYA-ZY and the mortgage MYA-DY). */
    private void aBankAPersonAndTheTypesOfACombinedLoan() {
        // The bank MYA-U5 in role 5 and the person MYA-U1 in role 1, each with a number and phone.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid, lxDh) values "
                + "('MYA-U5', 5, 'myayh', '试验银行', 1, 'MYA-ZJ5', '13900000005'), ('MYA-U1', 1, 'myagr', '王八', 1, '320100199001010088', '13900000001')");
        // MYA-ZH lists the transfer and the mortgage as a comma-separated containDm. Only the
        // transfer is marked as a mortgage type (sfdy 1).
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, containDm, djsqlx, sfdy) values ('MYA-ZH', '试验组合贷', 'MYA-ZY,MYA-DY', 'MYA-ZH', null), "
                + "('MYA-ZY', '试验转移', null, 'MYA-ZY', '1'), ('MYA-DY', '试验抵押', null, 'MYA-DY', '0')");
        // Sets sfzh on the transfer alone, after the insert.
        jdbc.update("update gx_yy_zd_sqlx set sfzh = '1' where dm = 'MYA-ZY'");
    }

    /** The person MYA-P, the administrator MYA-A, a bank's staff MYA-K, the type MYA-LX and an application of the person in each state. */
    private void aPersonsApplicationsInEachState() {
        // Maps role 9039 to belonging role 5. The staff member MYA-K holds role 9039, whose row
        // has no name or number.
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('MYA-B5', '9039', '5')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid) values ('MYA-P', 2, 'mya_p', '赵九', '320000199001019999'),"
                + " ('MYA-A', 1, 'mya_a', '管理员九', null), ('MYA-K', 9039, 'mya_k', null, null)");
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, sfcqzhyz) values ('MYA-LX', '试验类型', '1')");
        // One application of MYA-P in each of states 16, 0, 8, 3 and 1, each with a distinct
        // number. MYA-P01 also has a tax state of 1 and lists mya_a as its maker name while its
        // maker id is MYA-P. The list test below expects exactly one per list.
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, sqlx, slzt, swzt, qlrmc, fczh, bdcdyh, createUserid, createUser, createDate) values"
                + " ('MYA-016', 'MYA-S16', 'MYA-LX', 16, null, null, null, null, 'MYA-P', 'mya_p', now()),"
                + " ('MYA-000', 'MYA-S0', 'MYA-LX', 0, null, null, null, null, 'MYA-P', 'mya_p', now()),"
                + " ('MYA-008', 'MYA-S8', 'MYA-LX', 8, null, '赵九', null, null, 'MYA-P', 'mya_p', now()),"
                + " ('MYA-003', 'MYA-S3', 'MYA-LX', 3, null, null, 'MYA-CQ1', 'MYADYH001', 'MYA-P', 'mya_p', now()),"
                + " ('MYA-P01', 'MYA-SP', 'MYA-LX', 1, '1', null, null, null, 'MYA-P', 'mya_a', now())");
    }

    /** The person MYA-U, his right MYA-CQ1 (its contract, mortgage and seller) of the online number MYA-WW1 and his pre-notice MYA-YG2. */
    private void aHoldersRightsAndContract() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid) values ('MYA-U', 2, 'mya_user', '吴强', ?)", HOLDER_ID);
        jdbc.update("insert into bdc_xm (proid, bh, xmzt, zl, bdcqzh, ybdcqzh, wwslbh) values"
                + " ('MYA-X1', 'MYA-SL1', '1', '吴强小区2幢201室', 'MYA-CQ1', 'MYA-CQ0', 'MYA-WW1'), ('MYA-X2', 'MYA-SL2', '0', '吴强小区2幢202室', null, null, null)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('MYA-Q1', 'MYA-X1', '吴强', ?, 'qlr', 1),"
                + " ('MYA-Q2', 'MYA-X2', '吴强', ?, 'qlr', 1), ('MYA-Q3', 'MYA-X1', '王卖', ?, 'ywr', 1)", HOLDER_ID, HOLDER_ID, SELLER_ID);
        jdbc.update("insert into bdc_jyht (jyhtid, proid, htbh, htje, jzmj, zl, basj) values"
                + " ('MYA-HT1', 'MYA-X1', 'MYA-HT-001', 880000, 96.5, '吴强小区2幢201室', '2026-03-20 10:00:00')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyh, bdcdybh, bdcqzh, zl, ghyt, jzmj, gyqk, qszt) values"
                + " ('MYA-F1', 'MYA-X1', ?, 'MYA-FW1', 'MYA-CQ1', '吴强小区2幢201室', '10', 96.5, '单独所有', 1)", UNIT);
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyh, bdcqzmh, dyqr, qszt) values ('MYA-D1', 'MYA-X1', ?, 'MYA-ZM1', '吴强银行', 1)", UNIT);
        jdbc.update("insert into bdc_yg (qlid, proid, bdcdyh, bdcqzmh, zl, ygdjzl, jzmj, qszt) values"
                + " ('MYA-Y1', 'MYA-X2', ?, 'MYA-YG2', '吴强小区2幢202室', '1', 90.1, 1)", NEW_UNIT);
    }

    @Test
    void aPersonsApplicationsAreListedByTheirState() {
        aPersonsApplicationsInEachState();
        // Each pair is a list endpoint and the only number it must show. For example,
        // doCheckSqxxList must find MYA-000, the application in state 0.
        String[][] lists = {{"doSqxxList", "MYA-016"}, {"doCheckSqxxList", "MYA-000"}, {"doneApplySqxxList", "MYA-008"},
                {"backSqxxList", "MYA-003"}, {"doPaySqxxList", "MYA-P01"}};
        for (String[] list : lists) {
            JSONObject answer = post("MYA-P", 2, "/api/v2/myApply/" + list[0], "{}");
            assertEquals("0000", code(answer), list[0]);
            // A total of one in each list shows that each endpoint keeps only its own state among
            // the five applications.
            assertEquals(1, answer.getJSONObject("data").getIntValue("totalNum"), list[0]);
            assertEquals(list[1], answer.getJSONObject("data").getJSONArray("sqxxList").getJSONObject(0).getString("slbh"));
        }
        // a person unknown, or one without an identity number, gets no list
        assertEquals("1026", code(post("MYA-NONE", 2, "/api/v2/myApply/doSqxxList", "{}")));
        // With the user row kept but its number removed, the second 1026 comes from the missing
        // number, not from an unknown user.
        jdbc.update("update gx_yy_user set userZjid = null where userGuid = 'MYA-P'");
        assertEquals("1026", code(post("MYA-P", 2, "/api/v2/myApply/backSqxxList", "{}")));
    }

    @Test
    void aPersonsApplicationsAreThoseMadeAndThoseHeldPagedByState() {
        threeApplicationsOfTwoOrganisations();
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid) values ('MYA-P', 2, 'mya_p', '王五', '320000199001011234')");
        // Makes MYA-P a holder of MYA-S2 through the encrypted number, without being its maker.
        // That is how MYA-002 reaches the person's done list.
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, qlrlx, qlrzjh) values ('MYA-Q2', 'MYA-S2', '1', ?)",
                AESEncrypterUtil.Encrypt("320000199001011234", Constants.AES_KEY));
        String person = tokenOf("MYA-P", 2);
        JSONObject inProcess = JSON.parseObject(send("/api/v2/myApply/doProcessSqxxList", request(person, JSON.parseObject("{}"))));
        assertEquals("0000", inProcess.getJSONObject("head").getString("code"), inProcess.toJSONString());
        // Only MYA-001 is in process: MYA-002 is in state 7 and MYA-003 was made by someone else.
        assertEquals(1, inProcess.getJSONObject("data").getIntValue("totalNum"));
        assertEquals("MYA-001", inProcess.getJSONObject("data").getJSONArray("sqxxList").getJSONObject(0).getString("slbh"));
        JSONObject done = JSON.parseObject(send("/api/v2/myApply/doneSqxxList", request(person, JSON.parseObject("{}")))).getJSONObject("data");
        assertEquals("MYA-002", done.getJSONArray("sqxxList").getJSONObject(0).getString("slbh"), done.toJSONString());
        // A null token leaves the head empty, which the done list refuses with 28003.
        assertEquals("28003", codeOf("/api/v2/myApply/doneSqxxList", null, JSON.parseObject("{}")));
        jdbc.update("delete from gx_yy_belong_role_rel where id like 'MYA-%'");
    }

    // a person's application saved and listed among their own awaiting the check (role 2's belonging role, shipped)
    @Test
    void aPersonsApplicationIsSavedAndListedAsTheirs() {
        aPersonWithADelivery();
        // The number is stored encrypted with AESEncrypterUtil.Encrypt, so the list can find the
        // person's applications by it.
        jdbc.update("update gx_yy_user set userZjid = ? where userGuid = 'MYA-U1'", AESEncrypterUtil.Encrypt("320102199001016666", Constants.AES_KEY));
        // The body carries slbh both at the top and inside sqxx, with its own sqid and type, so
        // deleteData removes the saved row by its MYA- keys.
        JSONObject saved = post("MYA-U1", 2, "/api/v2/applyModel/saveApplyData", "{\"slbh\":\"MYA-SL6\",\"sqxx\":{\"slbh\":\"MYA-SL6\",\"sqid\":\"MYA-SQ6\",\"sqlx\":\"MYA-LX\"}}");
        assertEquals("0000", code(saved), saved.toJSONString());
        JSONObject mine = post("MYA-U1", 2, "/api/v2/myApply/doCheckSqxxList", "{}");
        // The saved application must be first among the person's applications awaiting the check.
        assertEquals("MYA-SL6", mine.getJSONObject("data").getJSONArray("sqxxList").getJSONObject(0).getString("slbh"), mine.toJSONString());
    }

    // a person's applications, those in which they stand as a holder (/v2/applyModel/queryApplyList, its forms without
    // masking /v2 and /v3 queryApplyListNotTm, for WeChat and Lianyungang), a page of them and their count; another's
    // number asked for: 2333
    @Test
    void aPersonListsTheApplicationsInWhichTheyStandAsHolder() {
        aPersonWithHerApplications();
        // Only SQ1 comes back, because the person is a holder of SQ1 alone, and totalNum agrees.
        JSONObject list = post("MYA-U2", 2, "/api/v2/applyModel/queryApplyList", "{\"page\":1,\"size\":10}");
        assertEquals("0000", code(list), list.toJSONString());
        assertEquals("MYA-SQ1", modelSqids(list));
        assertEquals("1", list.getJSONObject("data").getString("totalNum"));
        // The four other list paths must give the same single application for the same page.
        for (String path : new String[]{"/v2/applyModel/queryApplyListNotTm", "/v3/applyModel/queryApplyListNotTm",
                "/v2/applyModel/queryApplyListForWeChat", "/v2/applyModel/queryApplyListForLyg"}) {
            assertEquals("MYA-SQ1", modelSqids(post("MYA-U2", 2, "/api" + path, "{\"page\":1,\"size\":10}")), path);
        }
        // Asking by number keeps to the person's own: SL1 is found, while SL2, which she neither
        // holds nor shares a holder row with, is refused with 2333.
        assertEquals("MYA-SQ1", modelSqids(post("MYA-U2", 2, "/api/v2/applyModel/queryApplyList", "{\"slbh\":\"MYA-SL1\"}")));
        assertEquals("2333", code(post("MYA-U2", 2, "/api/v2/applyModel/queryApplyList", "{\"slbh\":\"MYA-SL2\"}")));
    }

    // a user's applications counted (/v2/applyModel/getSqxxNum: all, passed 2, not passed 3; without the account 0007);
    // an application's check kept (examineSqxx) and its reason for submitting (saveTjyy; without its id 0001)
    @Test
    void anApplicationsCheckIsKeptAndAUsersApplicationsAreCounted() {
        aPersonWithHerApplications();
        // States 0 and 2 give all 2, passed 1 and not passed 0. State 2 is the one counted as
        // passed.
        JSONObject counts = post("MYA-U2", 2, "/api/v2/applyModel/getSqxxNum", "{\"userName\":\"myagr\"}");
        assertEquals("2,1,0", counts.getJSONObject("data").getString("all") + "," + counts.getJSONObject("data").getString("ytg") + ","
                + counts.getJSONObject("data").getString("wtg"));
        assertEquals("0007", code(post("MYA-U2", 2, "/api/v2/applyModel/getSqxxNum", "{}")));

        // Review and reason are kept on SQ1 by examineSqxx and saveTjyy. The concat then reads
        // state, note and reason from the one row.
        assertEquals("0000", code(post("MYA-U2", 2, "/api/v2/applyModel/examineSqxx", "{\"slbh\":\"MYA-SL1\",\"slzt\":3,\"slxx\":\"材料不全\"}")));
        assertEquals("0000", code(post("MYA-U2", 2, "/api/v2/applyModel/saveTjyy", "{\"sqid\":\"MYA-SQ1\",\"tjyy\":\"补正后提交\"}")));
        assertEquals("3,材料不全,补正后提交", row("select concat(slzt, ',', slxx, ',', tjyy) from gx_yy_sqxx where sqid = 'MYA-SQ1'"));
        // After SQ1 is set to state 3, the not-passed count becomes 1.
        assertEquals("1", post("MYA-U2", 2, "/api/v2/applyModel/getSqxxNum", "{\"userName\":\"myagr\"}").getJSONObject("data").getString("wtg"));
        assertEquals("0001", code(post("MYA-U2", 2, "/api/v2/applyModel/saveTjyy", "{\"tjyy\":\"x\"}")));
    }

    // a person's applications to verify (/v2/applyModel/selectMyVerify): those of the state in which the person stands as a
    // holder, of the types named for holders; none where only other types are named
    @Test
    void aPersonVerifiesTheApplicationsInWhichTheyStandAsHolder() {
        aBankAndAPersonWithTheirApplications();
        String ask = "{\"qlrzjh\":\"" + HOLDER_ZJH + "\",\"slzt\":\"0\",\"verifyQlrSqlx\":\"%s\"}";
        // With the type MYA-LX named, the state-0 application SQ1 is found by the holder's number.
        // Naming only MYA-LX2 finds none.
        assertEquals("MYA-SQ1", sqids(post("MYA-U2", 2, "/api/v2/applyModel/selectMyVerify", JSON.parseObject(String.format(ask, "MYA-LX"))).getJSONArray("data")));
        assertEquals("", sqids(post("MYA-U2", 2, "/api/v2/applyModel/selectMyVerify", JSON.parseObject(String.format(ask, "MYA-LX2"))).getJSONArray("data")));
    }

    @Test
    void anApplicationOfAnotherUserIsNotShown() {
        applicationsOfAUserAndABank();
        // MYA-SL3 was made by another user and names MYA-U1 as none of its holders
        JSONObject answer = post("MYA-U1", 2, "/api/v2/applyModel/getSqxxHfByUserGuid", "{\"slbh\":\"MYA-SL3\"}");
        assertEquals("0000", code(answer), answer.toJSONString());
        assertTrue(answer.getJSONObject("data").isEmpty());
    }

    // the model of an application (ApplyModelServiceImpl.getSqxxModelByMap over its statements and services)
    @Test
    void anApplicationIsReadWithTheRegistrationCenterThatItsRegionTypeAndReasonSet() {
        anAppUserWithAnApplication();
        // These rows use MYA-B keys and are removed in the finally block, because deleteData
        // covers neither gx_yy_xt_tssz nor gx_yy_sqxx_fyzxr.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sqdjlx, qydm, slzt, djyy, zl)"
                + " values ('MYA-BSQ1', 'MYA-BSL1', 'MYA-BLX', 'MYA-BLX', '320100', 1, 'MYA-BYY', '试验路1号')");
        // A special setting for region 320100, type MYA-BLX and reason MYA-BYY. It supplies the
        // registration center name that the answer shows as tsszDjzxmc.
        jdbc.update("insert into gx_yy_xt_tssz (xzqydm, sqlxdm, djyydm, djzxdm, djzxmc) values ('320100', 'MYA-BLX', 'MYA-BYY', 'MYA-BZX', '试验登记中心')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrlx) values ('MYA-BQ1', 'MYA-BSQ1', 'MYA-BSL1', '王五', '1')");
        // An executor row tied to the holder by qlrid. It appears under that holder as fyzxrList.
        jdbc.update("insert into gx_yy_sqxx_fyzxr (slbh, qlrid, zxrmc) values ('MYA-BSL1', 'MYA-BQ1', '赵六')");
        // The finally block runs even if an assertion fails, so the rows outside deleteData's
        // reach never stay behind.
        try {
            JSONObject answer = post("MYA-U1", 2, "/api/v1/applyModel/queryApplyList", JSON.parseObject("{\"slbh\":\"MYA-BSL1\"}"));
            assertEquals("0000", code(answer));
            JSONObject sqxx = answer.getJSONArray("data").getJSONObject(0).getJSONObject("sqxx");
            // The address comes from the application and the center name from the setting matching
            // its region, type and reason.
            assertEquals("试验路1号 试验登记中心", sqxx.getString("zl") + " " + sqxx.getString("tsszDjzxmc"));
            JSONObject holder = answer.getJSONArray("data").getJSONObject(0).getJSONArray("qlrList").getJSONObject(0);
            assertEquals("王五 赵六", holder.getString("qlrmc") + " " + holder.getJSONArray("fyzxrList").getJSONObject(0).getString("zxrmc"));
            // An unknown number answers 2001 on /v1.
            assertEquals("2001", code(post("MYA-U1", 2, "/api/v1/applyModel/queryApplyList", JSON.parseObject("{\"slbh\":\"MYA-BNONE\"}"))));
            // the applications with their attachments at once (/v2)
            JSONObject withFiles = post("MYA-U1", 2, "/api/v2/applyModel/getSqxxAndFjxx", JSON.parseObject("{\"slbh\":\"MYA-BSL1\"}"));
            assertEquals("MYA-BSQ1", withFiles.getJSONObject("data").getJSONArray("sqxxModelList").getJSONObject(0).getJSONObject("sqxx").getString("sqid"));
            // An empty data object answers 0007.
            assertEquals("0007", code(post("MYA-U1", 2, "/api/v2/applyModel/getSqxxAndFjxx", new JSONObject())));
        } finally {
            jdbc.update("delete from gx_yy_sqxx where sqid like 'MYA-B%'");
            jdbc.update("delete from gx_yy_xt_tssz where sqlxdm like 'MYA-B%'");
            jdbc.update("delete from gx_yy_qlr where qlrid like 'MYA-B%'");
            jdbc.update("delete from gx_yy_sqxx_fyzxr where qlrid like 'MYA-B%'");
        }
    }

    @Test
    void taizhousApplicationsSentToTheRegistrationShowItsProgressInTheList() {
        aHoldersRightsAndContract();
        // MYA-U1 is in region 321200, the same as the two applications below.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, qydm) values ('MYA-U1', 1, 'mya_clerk', '吴办', '321200')");
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, sfdy) values ('MYA-LX', 'MYA-LX', '吴强转移', '1')");
        // MYA-WW1 matches the project MYA-X1 of aHoldersRightsAndContract through its wwslbh, and
        // that project has xmzt 1. MYA-WW9 matches no project.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, qydm, slzt, sqlx, sqdjlx, createDate) values ('MYA-S1', 'MYA-WW1', '321200', 2, 'MYA-LX', 'MYA-LX', now()),"
                + " ('MYA-S2', 'MYA-WW9', '321200', 2, 'MYA-LX', 'MYA-LX', now())");
        JSONObject head = signedIn("MYA-U1", 1);
        // page and size are sent as strings here.
        String list = "{\"slbh\":\"%s\",\"page\":\"1\",\"size\":\"10\"}";
        // The raw text is checked so that a bjjd written as null can be told apart from a missing
        // field.
        String received = EstateplatCalls.post(rest, "/estateplat/api/v2/applyModel/queryApplyList", head, JSON.parse(String.format(list, "MYA-WW1")));
        assertTrue(received.contains("\"bjjd\":\"已办结\""), received);
        String notReceived = EstateplatCalls.post(rest, "/estateplat/api/v2/applyModel/queryApplyList", head, JSON.parse(String.format(list, "MYA-WW9")));
        assertTrue(notReceived.contains("MYA-WW9") && notReceived.contains("\"bjjd\":null"), notReceived);
    }

    @Test
    void anOrganisationsApplicationsAreItsOwnAndAnotherOrganisationIsRefused() {
        threeApplicationsOfTwoOrganisations();
        // The organisation MYA-ORG of the agent. MYA-N has the same role but no organisation.
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgTyxydm) values ('MYA-ORG', '示例机构', '91320000MYA00001X')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, orgId) values ('MYA-A', 9032, 'mya_a', 'MYA-ORG'), ('MYA-N', 9032, 'mya_n', null)");
        String agent = tokenOf("MYA-A", 9032);
        JSONObject inProcess = JSON.parseObject(send("/api/v2/myApply/doProcessSqxxList", request(agent, JSON.parseObject("{}"))));
        assertEquals("0000", inProcess.getJSONObject("head").getString("code"), inProcess.toJSONString());
        // Only MYA-001 is in process for MYA-ORG: MYA-002 is in state 7, and MYA-003 belongs to
        // MYA-OTHER.
        assertEquals(1, inProcess.getJSONObject("data").getIntValue("totalNum"));
        assertEquals("MYA-001", inProcess.getJSONObject("data").getJSONArray("sqxxList").getJSONObject(0).getString("slbh"));
        // Asking for another organisation gives 0047.
        assertEquals("0047", codeOf("/api/v2/myApply/doProcessSqxxList", agent, JSON.parseObject("{\"orgId\":\"MYA-OTHER\"}")));
        // A user whose row has no organisation gives 0044.
        assertEquals("0044", codeOf("/api/v2/myApply/doProcessSqxxList", tokenOf("MYA-N", 9032), JSON.parseObject("{}")));
        jdbc.update("delete from gx_yy_belong_role_rel where id like 'MYA-%'");
    }

    @Test
    void aBanksApplicationsAreThoseOfItsOrganisation() {
        threeApplicationsOfTwoOrganisations();
        // Maps role 9033 to belonging role 5, so MYA-K is listed as a bank.
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('MYA-B5', '9033', '5')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgTyxydm) values ('MYA-ORG', '示例银行', '91320000MYA00005X')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, orgId) values ('MYA-K', 9033, 'mya_k', 'MYA-ORG')");
        JSONObject done = JSON.parseObject(send("/api/v2/myApply/doneSqxxList", request(tokenOf("MYA-K", 9033), JSON.parseObject("{}"))));
        assertEquals("0000", done.getJSONObject("head").getString("code"), done.toJSONString());
        // Of MYA-ORG's two applications, only MYA-002 (state 7) is done.
        assertEquals("MYA-002", done.getJSONObject("data").getJSONArray("sqxxList").getJSONObject(0).getString("slbh"));
        assertEquals(1, done.getJSONObject("data").getIntValue("totalNum"));
        jdbc.update("delete from gx_yy_belong_role_rel where id like 'MYA-%'");
    }

    // the bank's applications to review (/v2/applyModel/selectMyShSqxxList: those it reviews, shOrgId, with their count), its
    // organisation's not handled by itself (/v2/applyModel/selectSqxxListByNoSelfHandle: those it made; another organisation
    // asked for without the scope to see it 0047), a batch to review asked for without its number (selectMyPlShSqxxList: 0007)
    @Test
    void aBankListsTheApplicationsItReviewsAndThoseItsOrganisationMade() {
        aBankAndAPersonWithTheirApplications();
        JSONObject review = post("MYA-U5", 5, "/api/v2/applyModel/selectMyShSqxxList", "{\"page\":1,\"size\":10}");
        assertEquals("0000", code(review));
        // Only SQ1 names MYA-ORG1 as its reviewer.
        assertEquals("MYA-SQ1", sqids(review.getJSONObject("data").getJSONArray("sqxxList")));
        assertEquals("1", review.getJSONObject("data").getString("totalNum"));

        // Page 2 with size 1 holds exactly one row, while the total stays 2 because both
        // applications were made by MYA-ORG1.
        JSONObject made = post("MYA-U5", 5, "/api/v2/applyModel/selectSqxxListByNoSelfHandle", "{\"page\":2,\"size\":1}");
        assertEquals("0000", code(made));
        assertEquals(1, made.getJSONObject("data").getJSONArray("sqxxList").size());
        assertEquals("2", made.getJSONObject("data").getString("totalNum"));
        // MYA-ORG9 is not the bank's organisation, so it is refused with 0047.
        assertEquals("0047", code(post("MYA-U5", 5, "/api/v2/applyModel/selectSqxxListByNoSelfHandle", "{\"orgId\":\"MYA-ORG9\"}")));
        assertEquals("0007", code(post("MYA-U5", 5, "/api/v2/applyModel/selectMyPlShSqxxList", "{\"page\":1}")));
    }

    // a bank's view of an application (queryBankApplyDetailList): its mortgagee, mortgagor and address by its number; no
    // data: 0007
    @Test
    void aBankSeesAnApplicationsDetails() {
        aSecondHandHousesTransfer();
        JSONObject found = post("MYA-U1", 2, "/api/v2/applyModel/queryBankApplyDetailList", "{\"slbh\":\"MYA-SL1\"}");
        // The three details come in order: holder, obligor, address of SL1.
        assertEquals("李雷 韩梅 MYA Road 1", found.getJSONArray("data").getJSONObject(0).getString("detailValue") + " "
                + found.getJSONArray("data").getJSONObject(1).getString("detailValue") + " "
                + found.getJSONArray("data").getJSONObject(2).getString("detailValue"), found.toJSONString());
        assertEquals("0007", code(post("MYA-U1", 2, "/api/v2/applyModel/queryBankApplyDetailList", "{}")));
    }

    @Test
    void aBanksNewAuthorizationReplacesTheOldOne() {
        anAppUserWithAnApplication();
        // One right to authorize, for the unit and the holder as given.
        String authorization = "{\"sqyhmc\":\"试验银行\",\"sqyhzjh\":\"91320100MYA\",\"cqxxList\":[{\"xmid\":\"MYA-XM1\","
                + "\"bdcdyh\":\"320102001001GB00001F00010001\",\"qlrmc\":\"张三\",\"qlrzjh\":\"320102199001011234\"}]}";
        assertEquals("0000", code(post("MYA-U1", 2, "/api/v2/yhwwsq/insert", JSON.parseObject(authorization))));
        // Sending the same authorization a second time succeeds. The first is then kept in the
        // history table with sfyx 0.
        assertEquals("0000", code(post("MYA-U1", 2, "/api/v2/yhwwsq/insert", JSON.parseObject(authorization))));
        assertEquals("0", jdbc.queryForObject("select sfyx from gx_yy_cqcxsqxx_his where xmid = 'MYA-XM1'", String.class));

        // Only the current authorization is listed for the unit, with state 18.
        JSONArray mine = post("MYA-U1", 2, "/api/v2/yhwwsq/querymysqxx", JSON.parseObject("{\"page\":1,\"size\":10,\"bdcdyh\":\"320102001001GB00001F00010001\"}"))
                .getJSONObject("data").getJSONArray("sqxxList");
        assertEquals(1, mine.size());
        assertEquals("试验银行", mine.getJSONObject(0).getString("sqyhmc"));
        assertEquals("张三", mine.getJSONObject(0).getString("qlrmc"));
        assertEquals("18", mine.getJSONObject(0).getString("slzt"));

        // The authorization is marked by the cqsqid read from the list. An unknown id gives 2001
        // and a missing one 0001.
        assertEquals("0000", code(post("MYA-U1", 2, "/api/v2/yhwwsq/sfyx", JSON.parseObject("{\"cqsqid\":\"" + mine.getJSONObject(0).getString("cqsqid") + "\"}"))));
        assertEquals("2001", code(post("MYA-U1", 2, "/api/v2/yhwwsq/sfyx", JSON.parseObject("{\"cqsqid\":\"MYA-NONE\"}"))));
        assertEquals("0001", code(post("MYA-U1", 2, "/api/v2/yhwwsq/sfyx", new JSONObject())));
    }

    // the banks' authorizations to query a holder's rights before a loan (/v2/yhwwsq/sqcqxxcx): those of the bank named;
    // another bank's: none; a period not as yyyy-MM-dd HH:mm:ss: 0005
    @Test
    void theBanksAuthorizationsAreQueriedByTheBank() {
        aPersonsAndACourtsRightsAndTheirInterfaces();
        // The person signs in with origin 1 and authorizes the bank for the right of project
        // MYA-X1, giving their own number.
        assertEquals("0000", code(post(signedIn("MYA-P", 2).fluentPut("origin", "1"), "/api/v2/yhwwsq/insert", JSON.parseObject("{\"sqyhmc\":\"MYA银行\",\"sqyhzjh\":\"91320100MYABANK\","
                + "\"cqxxList\":[{\"xmid\":\"MYA-X1\",\"bdcdyh\":\"MYA-DY1\",\"qlrmc\":\"秦白\",\"qlrzjh\":\"" + PERSON_ID + "\"}]}"))));
        JSONArray authorizations = post(signedIn("MYA-P", 2).fluentPut("origin", "1"), "/api/v2/yhwwsq/sqcqxxcx", JSON.parseObject("{\"sqyhmc\":\"MYA银行\"}")).getJSONObject("data").getJSONArray("sqxxList");
        assertEquals(1, authorizations.size(), authorizations.toJSONString());
        // The one authorization of the bank named shows the unit, the holder and sfyx 1.
        assertEquals("MYA-DY1,秦白,1", authorizations.getJSONObject(0).getString("bdcdyh") + "," + authorizations.getJSONObject(0).getString("qlrmc") + ","
                + authorizations.getJSONObject(0).getString("sfyx"));
        assertEquals(0, post(signedIn("MYA-P", 2).fluentPut("origin", "1"), "/api/v2/yhwwsq/sqcqxxcx", JSON.parseObject("{\"sqyhmc\":\"别的银行\"}")).getJSONObject("data").getJSONArray("sqxxList").size());
        // sqkssj is sent with a date and no time, so the period check answers 0005.
        assertEquals("0005", code(post(signedIn("MYA-P", 2).fluentPut("origin", "1"), "/api/v2/yhwwsq/sqcqxxcx", JSON.parseObject("{\"sqkssj\":\"2026-12-18\"}"))));
    }

    // the query applications' ledger of the user's organization (/v2/applyModel/cxsqtz) and the water transfers' ledger
    // of the reviewing organization (/v2/applyModel/selectGhxxList, role 601; another role 0034)
    @Test
    void theLedgersShowTheOrganizationsQueryApplicationsAndTransfers() {
        anOrganisationsUser();
        // Two query applications of type 90004010, one per organisation. Only MYA-ORG1's belongs
        // to MYA-U1's organisation.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, createDate, createOrgId) values ('MYA-SQ1', 'MYA-SL1', '90004010', now(), 'MYA-ORG1'),"
                + " ('MYA-SQ2', 'MYA-SL2', '90004010', now(), 'MYA-ORG2')");
        // A transfer approval whose reviewing department is MYA-ORG1. It is the one row of the
        // transfer ledger for role 601.
        jdbc.update("insert into gx_yy_sqxx_spxx (spid, slbh, sqid, spxx, spzt, shbmid, updateTime) values ('MYA-SP1', 'MYA-SL1', 'MYA-SQ1', '水过户', '1', 'MYA-ORG1', now())");
        JSONObject ledger = post("MYA-U1", 5, "/api/v2/applyModel/cxsqtz", "{\"page\":1,\"size\":10}").getJSONObject("data");
        assertEquals("MYA-SL1", ledger.getJSONArray("cxsqList").getJSONObject(0).getString("slbh"));
        assertEquals(1, ledger.getJSONArray("cxsqList").size());
        JSONObject transfers = post("MYA-U1", 601, "/api/v2/applyModel/selectGhxxList", JSON.parseObject("{\"page\":1,\"size\":10}")).getJSONObject("data");
        assertEquals("1,MYA-SP1", transfers.getString("totalNum") + "," + transfers.getJSONArray("ghxxList").getJSONObject(0).getString("spid"));
        // In role 5 the transfer ledger is refused with 0034.
        assertEquals("0034", code(post("MYA-U1", 5, "/api/v2/applyModel/selectGhxxList", "{\"page\":1,\"size\":10}")));
    }

    // a person of an application updated by its id (/v2/applyUpdate/updateQlrxxAh); the application sent to co-signing
    // (postslzt: state 8), then marked signed off (slzt 15, its co-signers verified), once only; no id or number: 20021
    @Test
    void aPersonAndAnApplicationsStateAreUpdated() {
        aPersonAndAnEnterpriseWithAnApplication();
        assertEquals("0000", code(post("MYA-U1", 1, "/api/v2/applyUpdate/updateQlrxxAh", "{\"qlrid\":\"MYA-QLR1\",\"qlrlxdh\":\"13900000000\"}")));
        assertEquals("13900000000", row("select qlrlxdh from gx_yy_qlr where qlrid = 'MYA-QLR1'"));
        assertEquals("0000", code(post("MYA-U1", 1, "/api/v2/applyUpdate/postslzt", "{\"slbh\":\"MYA-SL1\"}")));
        assertEquals("8", row("select slzt from gx_yy_sqxx where slbh = 'MYA-SL1'"));
        assertEquals("0000", code(post("MYA-U1", 1, "/api/v2/applyUpdate/postslzt", "{\"slbh\":\"MYA-SL1\",\"slzt\":\"15\"}")));
        // The join meets the application's single co-signing row, so one value comes back: state
        // 15 and the co-signer verified.
        assertEquals("15 1", row("select concat(s.slzt, ' ', h.sfrz) from gx_yy_sqxx s join gx_yy_sqxx_hq h on h.slbh = s.slbh where s.slbh = 'MYA-SL1'"));
        // Asking for state 15 again after it is set gives 200230, so the change happens once.
        assertEquals("200230", code(post("MYA-U1", 1, "/api/v2/applyUpdate/postslzt", "{\"slbh\":\"MYA-SL1\",\"slzt\":\"15\"}")));
        assertEquals("20021", code(post("MYA-U1", 1, "/api/v2/applyUpdate/updateQlrxxAh", "{\"qlrlxdh\":\"13900000000\"}")));
        assertEquals("20021", code(post("MYA-U1", 1, "/api/v2/applyUpdate/postslzt", "{}")));
    }

    // a user's application deleted (/v2/applyupdate/deleteButton: state 11) only in a state that allows it
    // (apply.delete.slzt: saved 0 or refused 3; else 200229), and withdrawn with its reason (postrecallapply: state 6)
    // only awaiting its co-signers or accepted (apply.recall.slzt; else 200228); an unknown one: 200211, none: 0001
    @Test
    void anApplicationIsDeletedOrWithdrawnOnlyInItsStates() {
        aPersonAndAnEnterpriseWithAnApplication();
        // In state 2 neither delete (200229) nor withdraw (200228) is allowed.
        assertEquals("200229", code(post("MYA-U1", 1, "/api/v2/applyupdate/deleteButton", "{\"slbh\":\"MYA-SL1\"}")));
        assertEquals("200228", code(post("MYA-U1", 1, "/api/v2/applyupdate/postrecallapply", "{\"slbh\":\"MYA-SL1\"}")));
        // State 8 is set directly so the withdrawal may proceed. Its reason is kept in slxx, as
        // the next assertion reads.
        jdbc.update("update gx_yy_sqxx set slzt = 8 where slbh = 'MYA-SL1'");
        assertEquals("0000", code(post("MYA-U1", 1, "/api/v2/applyupdate/postrecallapply", "{\"slbh\":\"MYA-SL1\",\"jcyy\":\"填错\"}")));
        assertEquals("6 填错", row("select concat(slzt, ' ', slxx) from gx_yy_sqxx where slbh = 'MYA-SL1'"));
        // Back to state 0, the saved state, in which deleteButton sets 11 and keeps the row.
        jdbc.update("update gx_yy_sqxx set slzt = 0 where slbh = 'MYA-SL1'");
        assertEquals("0000", code(post("MYA-U1", 1, "/api/v2/applyupdate/deleteButton", "{\"slbh\":\"MYA-SL1\"}")));
        assertEquals("11", row("select slzt from gx_yy_sqxx where slbh = 'MYA-SL1'"));
        assertEquals("200211", code(post("MYA-U1", 1, "/api/v2/applyupdate/deleteButton", "{\"slbh\":\"MYA-NONE\"}")));
        assertEquals("0001", code(post("MYA-U1", 1, "/api/v2/applyupdate/deleteButton", "{}")));
    }

    // an application taken back (qh): by the administrator, the registration system named by choose.system (here none:
    // not supported); another role 2333; no number 0001. Its task deleted at the registration system (wwsqDelTask): 0000,
    // as delete.apply.task is off
    @Test
    void anApplicationIsTakenBackByTheAdministratorOnly() throws Exception {
        twoApplicationsOfARegion();
        // As administrator (role 1) the call is accepted but the answer's message says the
        // registration system does not support taking back.
        assertEquals("登记系统暂不支持取回", post("MYA-U1", 1, "/api/v2/applyModel/qh", "{\"slbh\":\"MYA-SL1\"}").getJSONObject("data").getString("msg"));
        assertEquals("2333", code(post("MYA-U1", 2, "/api/v2/applyModel/qh", "{\"slbh\":\"MYA-SL1\"}")));
        assertEquals("0001", code(post("MYA-U1", 1, "/api/v2/applyModel/qh", "{}")));
        // Here the code is read inside data, not in the head.
        assertEquals("0000", post("MYA-U1", 2, "/api/v2/applyModel/wwsqDelTask", "{\"slbh\":\"MYA-SL1\"}").getJSONObject("data").getString("code"));
    }

    // a bank's application withdrawn (/rest/v2/yhwwsq/cjts: state 11) or finished (zdbjbyslbh: state 7) by its number;
    // once finished it keeps state 7 (SqxxServiceImpl.examineSqxx); no number: 0001
    @Test
    void aBanksApplicationIsFinishedOrWithdrawn() {
        aPersonAndAnEnterpriseWithAnApplication();
        // Withdrawn first (state 11), then finished (state 7). A later withdrawal leaves state 7.
        assertEquals("0000", code(post("MYA-U1", 1, "/rest/v2/yhwwsq/cjts", "{\"slbh\":\"MYA-SL1\"}")));
        assertEquals("11", row("select slzt from gx_yy_sqxx where slbh = 'MYA-SL1'"));
        // This answer's data holds a numeric code of 200.
        assertEquals(200, post("MYA-U1", 1, "/rest/v2/yhwwsq/zdbjbyslbh", "{\"slbh\":\"MYA-SL1\"}").getJSONObject("data").getIntValue("code"));
        assertEquals("7", row("select slzt from gx_yy_sqxx where slbh = 'MYA-SL1'"));
        assertEquals("0000", code(post("MYA-U1", 1, "/rest/v2/yhwwsq/cjts", "{\"slbh\":\"MYA-SL1\"}")));
        assertEquals("7", row("select slzt from gx_yy_sqxx where slbh = 'MYA-SL1'"));
        assertEquals("0001", code(post("MYA-U1", 1, "/rest/v2/yhwwsq/zdbjbyslbh", "{}")));
        assertEquals("0001", code(post("MYA-U1", 1, "/rest/v2/yhwwsq/cjts", "{}")));
    }

    // an application synced from the comprehensive window reviewed (/v2/manageSqxxModel/lzsqsh: state and opinion kept
    // with the reviewer; a refusal without its reason: 0001) and deleted once out of state 2 (lzsqDelete; in it: 200229)
    @Test
    void aSyncedApplicationIsReviewedAndDeleted() {
        aPersonAndAnEnterpriseWithAnApplication();
        // In state 2 the synced application cannot be deleted.
        assertEquals("200229", code(post("MYA-U1", 1, "/api/v2/manageSqxxModel/lzsqDelete", "{\"slbh\":\"MYA-SL1\"}")));
        // A refusal (state 3) without its reason slxx is rejected with 0001.
        assertEquals("0001", code(post("MYA-U1", 1, "/api/v2/manageSqxxModel/lzsqsh", "{\"slbh\":\"MYA-SL1\",\"slzt\":\"3\"}")));
        assertEquals("0000", code(post("MYA-U1", 1, "/api/v2/manageSqxxModel/lzsqsh", "{\"slbh\":\"MYA-SL1\",\"slzt\":\"3\",\"slxx\":\"材料不全\"}")));
        // The reviewer's id is kept in editUser together with the state and opinion.
        assertEquals("3 材料不全 MYA-U1", row("select concat(slzt, ' ', slxx, ' ', editUser) from gx_yy_sqxx where slbh = 'MYA-SL1'"));
        assertEquals("0000", code(post("MYA-U1", 1, "/api/v2/manageSqxxModel/lzsqDelete", "{\"slbh\":\"MYA-SL1\"}")));
        // lzsqDelete removes the row outright (count 0), unlike deleteButton, which keeps it in
        // state 11.
        assertEquals("0", row("select count(*) from gx_yy_sqxx where slbh = 'MYA-SL1'"));
        assertEquals("200211", code(post("MYA-U1", 1, "/api/v2/manageSqxxModel/lzsqsh", "{\"slbh\":\"MYA-NONE\",\"slzt\":\"4\"}")));
    }

    // an administrator's reviews (a role of isAdmin 0): applications approved one by one or in a batch
    // (/v2/manageSqxxModel/examForPass, examForPassPl: state 4 and an approval row each), an organisation's filing
    // approved (bash: the organisation takes its applicant's name and credit code, its old values kept), the one-card
    // state set (ykqztSh); already approved 200230, a filing state 7 250003, an unknown number 200211, a person 2333
    @Test
    void anAdministratorReviewsApplications() {
        aBankAPersonAndTheTypesOfACombinedLoan();
        // Role 9818 gets a gx_yy_role row with isAdmin 0, and MYA-U9 holds that role.
        jdbc.update("insert into gx_yy_role (roleId, roleName, isAdmin) values ('9818', 'MYA-审核', '0')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid) values ('MYA-U9', 9818, 'myash', '审核员', 1)");
        jdbc.update("insert into gx_yy_organize (orgId, orgName) values ('MYA-ORG', '试验公司')");
        // SL7 in state 1 is approved singly and SL8 in state 0 in the batch. SL9 in state 1
        // belongs to MYA-ORG and is filed.
        application("MYA-SQ7", "MYA-SL7", 1, null);
        application("MYA-SQ8", "MYA-SL8", 0, null);
        application("MYA-SQ9", "MYA-SL9", 1, "MYA-ORG");
        // The holder of SL9 supplies the name and credit code that the filing gives the
        // organisation.
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('MYA-Q9', 'MYA-SQ9', 'MYA-SL9', '试验八公司', '91320100MA1MYAT8XX', '1')");
        assertEquals("0000", code(post("MYA-U9", 9818, "/api/v2/manageSqxxModel/examForPass", "{\"slbh\":\"MYA-SL7\",\"slzt\":\"4\",\"slxx\":\"材料齐全\"}")));
        assertEquals("200230", code(post("MYA-U9", 9818, "/api/v2/manageSqxxModel/examForPass", "{\"slbh\":\"MYA-SL7\",\"slzt\":\"4\"}")));
        assertEquals("0000", code(post("MYA-U9", 9818, "/api/v2/manageSqxxModel/examForPassPl", "{\"slbh\":\"MYA-SL8\",\"slzt\":\"5\",\"slxx\":\"缺材料\"}")));
        // group_concat ordered by slbh puts SL7's approval row before SL8's. Each row shows
        // number, state, note and the reviewer's name.
        assertEquals("MYA-SL7:4:材料齐全:审核员,MYA-SL8:5:缺材料:审核员", row("select group_concat(concat(slbh, ':', spzt, ':', spxx, ':', sprymc) order by slbh) "
                + "from gx_yy_sqxx_spxx where slbh in ('MYA-SL7', 'MYA-SL8')"));
        // MYA-U1 signed in as role 1 is refused with 2333, unlike MYA-U9 in role 9818.
        assertEquals("2333", code(post("MYA-U1", 1, "/api/v2/manageSqxxModel/bash", "{\"slbh\":\"MYA-SL9\",\"slzt\":\"4\"}")));
        assertEquals("250003", code(post("MYA-U9", 9818, "/api/v2/manageSqxxModel/bash", "{\"slbh\":\"MYA-SL9\",\"slzt\":\"7\"}")));
        assertEquals("0000", code(post("MYA-U9", 9818, "/api/v2/manageSqxxModel/bash", "{\"slbh\":\"MYA-SL9\",\"slzt\":\"4\",\"slxx\":\"备案通过\"}")));
        // After the filing the organisation carries the holder's name and code. Its previous name
        // is kept in gx_yy_organize_ls under the application's sqid (bgid).
        assertEquals("4:试验八公司:91320100MA1MYAT8XX:试验公司", row("select concat(s.slzt, ':', o.orgName, ':', o.orgTyxydm, ':', l.orgName) from gx_yy_sqxx s "
                + "join gx_yy_organize o on o.orgId = s.createOrgId join gx_yy_organize_ls l on l.bgid = s.sqid where s.sqid = 'MYA-SQ9'"));
        assertEquals("200211", code(post("MYA-U9", 9818, "/api/v2/manageSqxxModel/ykqztSh", "{\"slbh\":\"MYA-NONE\",\"ykqzt\":\"1\"}")));
        assertEquals("0000", code(post("MYA-U9", 9818, "/api/v2/manageSqxxModel/ykqztSh", "{\"slbh\":\"MYA-SL9\",\"ykqzt\":\"1\"}")));
        // The one-card state and its editor are kept on the application.
        assertEquals("1:MYA-U9", row("select concat(ykqzt, ':', editUser) from gx_yy_sqxx where sqid = 'MYA-SQ9'"));
    }

    // an application's reminders by its number (/v2/applyYq/queryYqxx); asked for without the number: 20021
    @Test
    void anApplicationsRemindersAreListedByItsNumber() {
        aBanksUserAndAReminder();
        JSONObject answer = post("MYA-U5", 5, "/api/v2/applyYq/queryYqxx", "{\"slbh\":\"MYA-SL1\"}");
        assertEquals("0000", code(answer));
        JSONArray rows = answer.getJSONObject("data").getJSONArray("resultList");
        assertEquals(1, rows.size());
        assertEquals("补正材料", rows.getJSONObject(0).getString("yqsx"));
        // An empty number counts as missing and gives 20021.
        assertEquals("20021", code(post("MYA-U5", 5, "/api/v2/applyYq/queryYqxx", "{\"slbh\":\"\"}")));
    }

    // the progress of applications (getDjztFromPublic): kept from the exchange under bjjd:<number>, answered from there;
    // no list 0007
    @Test
    void theKeptProgressOfAnApplicationIsAnswered() throws Exception {
        twoApplicationsOfARegion();
        // The entry under bjjd:MYA-SL1 holds only its number, which the answer returns as sqslbh.
        Map<String, Object> progress = new HashMap<>();
        progress.put("sqslbh", "MYA-SL1");
        // 60L is the expiry passed to RedisUtils.set, and deleteData removes the key anyway.
        redisUtils.set("bjjd:MYA-SL1", progress, 60L);
        JSONObject answer = post("MYA-U1", 2, "/api/v2/applyModel/getDjztFromPublic", "{\"slbhs\":[\"MYA-SL1\"]}");
        assertEquals("0000 MYA-SL1", code(answer) + " " + answer.getJSONArray("data").getJSONObject(0).getString("sqslbh"));
        // A body without slbhs gives 0007.
        assertEquals("0007", code(post("MYA-U1", 2, "/api/v2/applyModel/getDjztFromPublic", "{}")));
    }

    @Test
    void anApplicationsReceiptNamesItsAppointmentsCenterWhereTheCertificateIsCollected() {
        // The center supplies the address that the receipt shows as where the certificate is
        // collected.
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc, djzxdz) values ('MYA-D', 'MYA中心甲', 'MYA领证路9号')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, createDate, slzt, zl) values ('MYA-Q1', 'MYA-B1', now(), 7, '路1号')");
        // An appointment in state 0 for the day after today, linking SL MYA-B1 to the center
        // MYA-D.
        jdbc.update("insert into gx_yy_yyxx (yyh, slbh, djzxdm, yysj, yyzt, czsj) values ('MYA-Y1', 'MYA-B1', 'MYA-D', ?, '0', now())", LocalDate.now().plusDays(1));
        JSONObject receipt = post(appHead("MYA-U1", 1), "/api/v2/applyModel/selectWwsld", "{\"slbh\":\"MYA-B1\"}");
        assertEquals("0000", code(receipt), receipt.toJSONString());
        assertEquals("MYA领证路9号", receipt.getJSONObject("data").getString("lzdz"));
        // an application that is not there: 200211
        assertEquals("200211", code(post(appHead("MYA-U1", 1), "/api/v2/applyModel/selectWwsld", "{\"slbh\":\"MYA-NONE\"}")));
    }

    // the applications of a region counted by type (/v2/applyModel/applyCountBySqlx), and those of a unit and type
    // (/v2/applyModel/queryAllSqxxByCondition; without the type 0001)
    @Test
    void theApplicationsAreCountedByTypeAndFoundByUnitAndType() {
        aBankAndAPersonWithTheirApplications();
        JSONArray counts = post("MYA-U5", 5, "/api/v2/applyModel/applyCountBySqlx", "{\"qydm\":\"MYA-QY\"}").getJSONObject("data").getJSONArray("sqlxList");
        assertEquals("MYA-LX,试验类型,1;MYA-LX2,试验类型二,1", counts.getJSONObject(0).getString("sqlx") + "," + counts.getJSONObject(0).getString("sqlxmc") + ","
                + counts.getJSONObject(0).getString("num") + ";" + counts.getJSONObject(1).getString("sqlx") + "," + counts.getJSONObject(1).getString("sqlxmc")
                + "," + counts.getJSONObject(1).getString("num"));

        assertEquals("MYA-SQ1", sqids(post("MYA-U5", 5, "/api/v2/applyModel/queryAllSqxxByCondition", "{\"bdcdyh\":\"MYA-DY1\",\"sqlx\":\"MYA-LX\"}").getJSONArray("data")));
        assertEquals("0001", code(post("MYA-U5", 5, "/api/v2/applyModel/queryAllSqxxByCondition", "{\"bdcdyh\":\"MYA-DY1\"}")));
    }

    // the applications counted for the administrator signed in (applyManage, its session): by state, type, reviewer,
    // proposer and region, within the region asked; a session of another role 2333
    @Test
    void theApplicationsAreCountedForTheAdministrator() throws Exception {
        twoApplicationsOfARegion();
        Map<String, Object> session = new HashMap<>();
        // The session stored under MYA-SESSION names the administrator MYA-A1 in role 1. The
        // cookie user_session below points the request at it.
        session.put("userGuid", "MYA-A1");
        session.put("role", 1);
        redisUtils.set("MYA-SESSION", session, 60L);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.add(HttpHeaders.COOKIE, "user_session=MYA-SESSION");
        // The body is built by hand because the cookie header has to travel with it through
        // exchange.
        String body = new JSONObject().fluentPut("head", signedIn("MYA-A1", 1)).fluentPut("data", JSON.parse("{\"qydm\":\"MYA-QY\"}")).toJSONString();
        JSONObject counts = JSON.parseObject(rest.exchange("/estateplat/api/v2/applyModel/applyManage", HttpMethod.POST, new HttpEntity<>(body, headers), String.class).getBody()).getJSONObject("data");
        // SQ1 is in state 1 and SQ2 in state 2, one each, in that order.
        assertEquals("1 1, 2 1", counts.getJSONArray("受理状态").getJSONObject(0).getString("slzt") + " " + counts.getJSONArray("受理状态").getJSONObject(0).getString("num")
                + ", " + counts.getJSONArray("受理状态").getJSONObject(1).getString("slzt") + " " + counts.getJSONArray("受理状态").getJSONObject(1).getString("num"));
        // Both applications share type MYA-LX1, maker MYA-U1 and region MYA-QY, so each group
        // counts 2.
        assertEquals("MYA-LX1 2, MYA-U1 李雷 2, MYA-QY 2", counts.getJSONArray("申请类型").getJSONObject(0).getString("sqlx") + " "
                + counts.getJSONArray("申请类型").getJSONObject(0).getString("num") + ", " + counts.getJSONArray("申请主体").getJSONObject(0).getString("sqr") + " "
                + counts.getJSONArray("申请主体").getJSONObject(0).getString("sqrmc") + " " + counts.getJSONArray("申请主体").getJSONObject(0).getString("num") + ", "
                + counts.getJSONArray("区域划分").getJSONObject(0).getString("qydm") + " " + counts.getJSONArray("区域划分").getJSONObject(0).getString("num"));
        // Two reviewer groups: editUser MYA-A1 on SQ1 and none on SQ2.
        assertEquals(2, counts.getJSONArray("审核人").size());
        // Rewriting the session with role 2 makes the same request answer 2333.
        session.put("role", 2);
        redisUtils.set("MYA-SESSION", session, 60L);
        assertEquals("2333", code(JSON.parseObject(rest.exchange("/estateplat/api/v2/applyModel/applyManage", HttpMethod.POST, new HttpEntity<>(body, headers), String.class).getBody())));
    }

    @Test
    void theApplicationsHandledAreCountedByCenterAndTypeAndListedAcceptedOrNot() {
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc) values ('MYA-D', 'MYA中心甲'), ('MYA-E', 'MYA中心乙')");
        // The type's name is the key under which the answer groups its figures.
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc) values ('MYA-L1', 'MYA-LX', '预约测试类型')");
        // accepted (7), refused (3) and not yet handled (0): the settings' default states
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, createDate, slzt, sqlx, djzxmc, createUser, zl) values ('MYA-Q1', 'MYA-B1', now(), 7, 'MYA-LX', 'MYA中心甲', 'myau3', '路1号'), "
                + "('MYA-Q2', 'MYA-B2', now(), 3, 'MYA-LX', 'MYA中心甲', 'myau3', '路2号'), ('MYA-Q3', 'MYA-B3', now(), 0, 'MYA-LX', 'MYA中心甲', 'myau3', '路3号')");
        JSONObject byType = post(appHead("MYA-U1", 1), "/api/v2/applyStaticsmodel/queryApplyStaticsAllSqlx", "{\"sqlx\":\"MYA-LX\"}").getJSONObject("data").getJSONObject("预约测试类型");
        // SLZL counts 2 because the application in state 0 is not among those handled. YSTG and
        // YSBTG take one each.
        assertEquals("2", byType.getJSONObject("SLZL").getString("MYA中心甲"), byType.toJSONString());
        assertEquals("1", byType.getJSONObject("YSTG").getString("MYA中心甲"));
        assertEquals("1", byType.getJSONObject("YSBTG").getString("MYA中心甲"));
        // a center with none handled is shown with 0
        assertEquals("0", byType.getJSONObject("SLZL").getString("MYA中心乙"));

        JSONArray detail = post(appHead("MYA-U1", 1), "/api/v2/applyStaticsmodel/queryApplyStaticsDetailAllSqlx", "{\"sqlx\":\"MYA-LX\",\"djzxmc\":\"MYA中心甲\"}").getJSONArray("data");
        // The detail of the first center likewise lists two applications, the accepted one marked
        // yes and the refused one marked no.
        assertEquals(2, detail.size(), detail.toJSONString());
        assertEquals("是", detail.stream().map(JSONObject.class::cast).filter(r -> "MYA-B1".equals(r.getString("slbh"))).findFirst().get().getString("sfystg"));
        assertEquals("否", detail.stream().map(JSONObject.class::cast).filter(r -> "MYA-B2".equals(r.getString("slbh"))).findFirst().get().getString("sfystg"));
        // The second center has none handled, so its detail is empty while its total shows 0.
        assertEquals(0, post(appHead("MYA-U1", 1), "/api/v2/applyStaticsmodel/queryApplyStaticsDetailAllSqlx", "{\"sqlx\":\"MYA-LX\",\"djzxmc\":\"MYA中心乙\"}").getJSONArray("data").size());
    }

    @Test
    void theStatisticsGroupsAreListedFromTheirFile() {
        // No token is needed here: the groups are read from a file, and the first must be dydj
        // with its name and type list 11.
        JSONObject group = post(new JSONObject(), "/api/v2/configModel/getApplicationStatisticsConfig", new JSONObject()).getJSONArray("data").getJSONObject(0);
        assertEquals("dydj/抵押登记/11", group.getString("id") + "/" + group.getString("name") + "/" + group.getString("sqlxs"));
    }

    @Test
    void deletedApplicationsAreListedAndExported() throws Exception {
        aBankAPersonAndTheirApplications();
        // The administrator MYA-AD in role 1 asks with a head holding the token alone.
        String admin = tokenOf("MYA-AD", 1);
        JSONObject del = post(tokenOnly(admin), "/api/v2/applyQueryModel/reviewDel", JSON.parseObject("{\"slbh\":\"MYA-001\",\"page\":1,\"size\":10}"));
        // The refusal's note of MYA-001 comes back with the deleted application, and reviewDelTjtj
        // gives its reviewer.
        assertEquals("台账重复申请", rows(del, "sqxxList").getJSONObject(0).getString("spxx"), del.toJSONString());
        assertEquals("审核员", rows(post(tokenOnly(admin), "/api/v2/applyQueryModel/reviewDelTjtj", JSON.parseObject("{\"slbh\":\"MYA-001\",\"page\":1,\"size\":10}")), "sqxxList").getJSONObject(0).getString("sprymc"));
        // Without page and size the same query answers 0001.
        assertEquals("0001", code(post(tokenOnly(admin), "/api/v2/applyQueryModel/reviewDel", JSON.parseObject("{\"slbh\":\"MYA-001\"}"))));
        // The export is asked for in two steps: getExcelTzApplyDelCount gives an id, and the
        // download then uses that id.
        String id = post(tokenOnly(admin), "/api/v2/excelExportModel/getExcelTzApplyDelCount", JSON.parseObject("{\"slbh\":\"MYA-001\"}")).getJSONObject("data").getString("id");
        XSSFSheet sheet = download("/v2/excelExportModel/exportApplyDelCount?id=" + id);
        // Row 0 is the header. Row 1 holds MYA-001 in column 1 and the refusal's note in column 7.
        assertEquals("受理编号", sheet.getRow(0).getCell(1).getStringCellValue());
        assertEquals("MYA-001", sheet.getRow(1).getCell(1).getStringCellValue());
        assertEquals("台账重复申请", sheet.getRow(1).getCell(7).getStringCellValue());
        // 申请情况统计明细: whether each passed its check, the check's note where it did not
        JSONObject detail = post(tokenOnly(admin), "/api/v2/applyStaticsmodel/queryApplyStaticsDetail", JSON.parseObject("{\"spzt\":\"3\",\"sqlxs\":[\"MYA-LX\"]}"));
        // All three applications of type MYA-LX are listed. The one at index 2 failed its check
        // and carries the note.
        assertEquals(3, detail.getJSONArray("data").size(), detail.toJSONString());
        assertEquals("否", detail.getJSONArray("data").getJSONObject(2).getString("sfystg"));
        assertEquals("台账重复申请", detail.getJSONArray("data").getJSONObject(2).getString("bhxx"));
        // the financial institutions' records (the template found under Spring Boot)
        XSSFSheet records = download("/v2/applyExcelModel/exportFinancialInstitutionRecord?orgName=" + URLEncoder.encode("台账试验银行", "UTF-8"));
        assertEquals("台账试验银行", records.getRow(1).getCell(0).getStringCellValue());
    }

    // a list of applications kept for its export (/v2/applyExcelModel/postywcxtoredis) and exported as a workbook
    // holding its rows (exportywcx?id=); none kept: 0004, no id: "id不存在"
    @Test
    void applicationsAreExportedAsAWorkbook() throws java.io.IOException {
        aPersonAndAnEnterpriseWithAnApplication();
        // The body is an array of rows, sent as a JSONArray. The answer's id names the kept rows
        // for the download.
        JSONObject kept = post("MYA-U1", 1, "/api/v2/applyExcelModel/postywcxtoredis", "[{\"slbh\":\"MYA-SL1\",\"qlrmc\":\"张试\",\"zl\":\"试验路1号\",\"slztmc\":\"已保存\"}]");
        byte[] workbook = rest.getForObject("/estateplat/api/v2/applyExcelModel/exportywcx?id=" + kept.getJSONObject("data").getString("id"), byte[].class);
        StringBuilder text = new StringBuilder();
        try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(workbook))) {
            while (zip.getNextEntry() != null) {
                text.append(new String(zip.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        // The workbook's text must hold both the number and the address sent.
        assertEquals(true, text.indexOf("MYA-SL1") >= 0 && text.indexOf("试验路1号") >= 0);
        // An empty array keeps nothing and answers 0004.
        assertEquals("0004", code(post("MYA-U1", 1, "/api/v2/applyExcelModel/postywcxtoredis", "[]")));
        assertEquals("id不存在", rest.getForObject("/estateplat/api/v2/applyExcelModel/exportywcx", String.class));
    }

    // mortgage query rows kept (/v2/applyExcelModel/postdycxtoredis: the rows sent, or, for a person, the applications
    // its filters find) and exported as a workbook (exportdycx); no id: "id不存在"
    @Test
    void mortgageQueriesAreExportedAsAWorkbook() throws IOException {
        aTypeWithItsAttachmentsAndAnApplication();
        // Rows sent as an array are exported as given, including the obligor name, which no table
        // holds.
        JSONObject sent = post("MYA-U1", 1, "/api/v2/applyExcelModel/postdycxtoredis", "[{\"slbh\":\"MYA-SL1\",\"qlrmc\":\"李试\",\"ywrmc\":\"试验银行\",\"bdbzzqse\":\"100\"}]");
        String text = workbookText("/estateplat/api/v2/applyExcelModel/exportdycx?id=" + sent.getJSONObject("data").getString("id"));
        assertEquals(true, text.contains("MYA-SL1") && text.contains("试验银行"));
        // A filter object instead of rows makes the server find the application itself. Its
        // address, which the request never sent, must then appear in the workbook.
        JSONObject found = post("MYA-U1", 1, "/api/v2/applyExcelModel/postdycxtoredis", "{\"slbh\":\"MYA-SL1\"}");
        text = workbookText("/estateplat/api/v2/applyExcelModel/exportdycx?id=" + found.getJSONObject("data").getString("id"));
        assertEquals(true, text.contains("MYA-SL1") && text.contains("试验路5号"));
        // Without an id the export answers plain text, not a workbook.
        assertEquals("id不存在", rest.getForObject("/estateplat/api/v2/applyExcelModel/exportdycx", String.class));
    }
}
