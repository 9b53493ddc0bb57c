package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stop 37 (emp): the first commit's empty members now doing their work (the app's personal centre, the desk's
 * appointments) and the signing jobs of GxYySqxxDzqmController that no test named, on this test's own data (ids EMP-...).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatEmpTest {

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
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid) values ('EMP-U1', 1, 'emp-u1', 'EMP张三', 1)");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sqdjlx, zl, slzt) values ('EMP-SQ1', 'EMP-SL1', 'EMP-SQLX', 'EMP-SQLX', 'EMP路1号', '1')");
        jdbc.update("insert into gx_yy_qlr (qlrid, slbh, sqid, qlrmc, qlrlx) values ('EMP-Q1', 'EMP-SL1', 'EMP-SQ1', 'EMP张三', '1')");
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh) values ('EMP-Q1', 'EMP-SL1')");
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, dzqmqzlx) values ('EMP-SQLX1', 'EMP-SQLX', 'EMP', 'hlw,hlw')");
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, dzqmqzlx, qlrsfxyyq, ywrsfxyyq) values ('EMP-SQLX2', 'EMP-SQLXYQ', 'EMP', 'hlw,hlw', '1', '1')");
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_fj_yq where slbh like 'EMP-%'");
        jdbc.update("delete from gx_yy_sqxx_ghxx where id like 'EMP-%'");
        jdbc.update("delete from gx_yy_jksx where id like 'EMP-%'");
        jdbc.update("delete from gx_yy_jkgl where id like 'EMP-%'");
        jdbc.update("delete from gx_yy_xtjr where id like 'EMP-%'");
        jdbc.update("delete from gx_yy_fjxx where sqid like 'EMP-%'");
        jdbc.update("delete from gx_yy_fjxm where sqid like 'EMP-%'");
        jdbc.update("delete from gx_yy_sqxx_hq where slbh like 'EMP-%'");
        jdbc.update("delete from gx_yy_qlr where sqid like 'EMP-%'");
        jdbc.update("delete from gx_yy_sqxx where sqid like 'EMP-%'");
        jdbc.update("delete from gx_yy_zd_sqlx where id like 'EMP-%'");
        jdbc.update("delete from gx_yy_yyxx where yyh like 'EMP-%'");
        jdbc.update("delete from gx_yy_user where userGuid like 'EMP-%' or realName like 'EMP%'");
    }

    private JSONObject post(String path, Object data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, EstateplatCalls.signedIn(jwtUtils, "EMP-U1", 1), data));
    }

    private JSONObject personCenter(HttpMethod method, String path, JSONObject user) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return JSON.parseObject(rest.exchange("/estateplat/rest/app/v1/personcenter/" + path, method,
                new HttpEntity<>(user.toJSONString(), headers), String.class).getBody());
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    // the app's personal centre (PersonalCenterServiceImpl, through the program's registration, sign-in and users):
    // registered once (the same phone again: false), signed in (a wrong password: false), shown, changed (no name: null)
    // and signed out (an unknown user: false)
    @Test
    void anAppUserIsRegisteredSignedInShownChangedAndSignedOut() {
        JSONObject user = JSON.parseObject("{\"userPwd\":\"Emp12345\",\"lxDh\":\"13937370001\",\"role\":1,\"userZjid\":\"11010119900101373X\",\"realName\":\"EMP甲\",\"email\":\"emp@example.com\"}");
        assertEquals(true, personCenter(HttpMethod.POST, "register", user).getBoolean("data"));
        assertEquals(false, personCenter(HttpMethod.POST, "register", user).getBoolean("data"));
        assertEquals(true, personCenter(HttpMethod.POST, "login", JSON.parseObject("{\"userName\":\"13937370001\",\"userPwd\":\"Emp12345\"}")).getBoolean("data"));
        assertEquals(false, personCenter(HttpMethod.POST, "login", JSON.parseObject("{\"userName\":\"13937370001\",\"userPwd\":\"wrong\"}")).getBoolean("data"));
        String guid = jdbc.queryForObject("select userGuid from gx_yy_user where realName = 'EMP甲'", String.class);
        JSONObject me = new JSONObject().fluentPut("userGuid", guid);
        assertEquals("13937370001", personCenter(HttpMethod.PUT, "info", me).getJSONObject("data").getString("lxDh"));
        JSONObject changed = personCenter(HttpMethod.PUT, "update", new JSONObject().fluentPut("userGuid", guid).fluentPut("realName", "EMP乙").fluentPut("email", "emp2@example.com"));
        assertEquals("emp2@example.com", changed.getJSONObject("data").getString("email"));
        assertEquals("EMP乙", jdbc.queryForObject("select realName from gx_yy_user where userGuid = ?", String.class, guid));
        assertNull(personCenter(HttpMethod.PUT, "update", new JSONObject().fluentPut("userGuid", guid).fluentPut("email", "x@example.com")).get("data"));
        assertEquals(true, personCenter(HttpMethod.POST, "logout", me).getBoolean("data"));
        assertEquals(false, personCenter(HttpMethod.POST, "logout", new JSONObject().fluentPut("userGuid", "EMP-NONE")).getBoolean("data"));
    }

    // the desk's appointments (MyDeskController): those of the signed-in user's registration centre only; no session: none
    @Test
    void theDeskShowsTheAppointmentsOfTheSignedInUsersCentre() {
        jdbc.update("insert into gx_yy_yyxx (yyh, yyrmc, yyzt, yysj, djzxdm) values ('EMP-YY1', 'EMP甲', '1', '2026-12-21', 'EMP-DJZX'), ('EMP-YY2', 'EMP乙', '1', '2026-12-21', 'EMP-OTHER')");
        Map<String, Object> session = new HashMap<>();
        session.put("userGuid", "EMP-U1");
        session.put("djzxDm", "EMP-DJZX");
        redisUtils.set("EMP-SESSION", session, 60L);
        try {
            HttpHeaders headers = new HttpHeaders();
            headers.add(HttpHeaders.COOKIE, "user_session=EMP-SESSION");
            JSONObject desk = JSON.parseObject(rest.exchange("/estateplat/rest/manage/v1/desk/appointments", HttpMethod.GET, new HttpEntity<>(headers), String.class).getBody());
            assertEquals(1, desk.getJSONArray("data").size(), desk.toJSONString());
            assertEquals("EMP-YY1", desk.getJSONArray("data").getJSONObject(0).getString("yyh"));
            assertEquals(0, JSON.parseObject(rest.getForObject("/estateplat/rest/manage/v1/desk/appointments", String.class)).getJSONArray("data").size());
        } finally {
            redisUtils.del("EMP-SESSION");
        }
    }

    // whether the user signs an application of the type (getDzqmSfqz): the type's signing kind hlw asks it, a type that
    // both sides sign in the cloud does not; no holder kind: 0001
    @Test
    void anApplicationTypeTellsWhetherItsUserSigns() {
        assertEquals("1", post("/v2/dzqmModel/getDzqmSfqz", JSON.parseObject("{\"sqlxdm\":\"EMP-SQLX\",\"qlrlx\":\"1\"}")).getJSONObject("data").getString("sfqz"));
        assertEquals("0", post("/v2/dzqmModel/getDzqmSfqz", JSON.parseObject("{\"sqlxdm\":\"EMP-SQLXYQ\",\"qlrlx\":\"1\"}")).getJSONObject("data").getString("sfqz"));
        assertEquals("0001", code(post("/v2/dzqmModel/getDzqmSfqz", JSON.parseObject("{\"sqlxdm\":\"EMP-SQLX\"}"))));
    }

    // the signing's documents made for an application (createSqxxSqsPdf, the kinds asked: promise, form with promise, form
    // with mortgage contract) and kept as its attachments; no type: 20021. The user's skipped signature kept on his own
    // holder row only, his legal representative's signature too (updataSfqz); an unknown user: 1010
    @Test
    void theSigningsDocumentsAreMadeAndTheUsersSignatureKept() {
        jdbc.update("update gx_yy_qlr set fddbrhfzrid = 'EMP-F1' where qlrid = 'EMP-Q1'");
        jdbc.update("insert into gx_yy_qlr (qlrid, slbh, sqid, qlrmc, qlrlx) values ('EMP-Q2', 'EMP-SL1', 'EMP-SQ1', 'EMP李四', '1')");
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh) values ('EMP-Q2', 'EMP-SL1')");
        JSONObject made = post("/v2/dzqmModel/createSqxxSqsPdf", JSON.parseObject("{\"slbh\":\"EMP-SL1\",\"sqlx\":\"EMP-SQLX\",\"qflxList\":[\"cns\",\"sqscns\",\"sqsdyht\"]}"));
        assertEquals("0000", code(made));
        for (Map<String, Object> fj : jdbc.queryForList("select fjmc, filepath from gx_yy_fjxx where sqid = 'EMP-SQ1'")) {
            assertTrue(new File(AppConfig.getProperty("upload.path"), fj.get("filepath") + "/" + fj.get("fjmc")).length() > 0, fj.toString());
        }
        assertEquals(3, jdbc.queryForObject("select count(*) from gx_yy_fjxx where sqid = 'EMP-SQ1'", Integer.class));
        assertEquals("20021", code(post("/v2/dzqmModel/createSqxxSqsPdf", JSON.parseObject("{\"slbh\":\"EMP-SL1\"}"))));
        JSONObject head = new JSONObject().fluentPut("userGuid", "EMP-U1").fluentPut("role", 2);
        assertEquals("0000", code(JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/dzqmModel/updataSfqz", head, new JSONObject().fluentPut("slbh", "EMP-SL1")))));
        assertEquals("1 EMP-U1", jdbc.queryForObject("select concat(sfqz, ' ', qzUserGuid) from gx_yy_sqxx_hq where qlrid = 'EMP-Q1'", String.class));
        assertNull(jdbc.queryForObject("select sfqz from gx_yy_sqxx_hq where qlrid = 'EMP-Q2'", String.class));
        head.put("userGuid", "EMP-NONE");
        assertEquals("1010", code(JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/dzqmModel/updataSfqz", head, new JSONObject().fluentPut("slbh", "EMP-SL1")))));
    }

    // the utility transfers' query (sdqcx, GxYySqxxGhxxServiceImpl.getSdqcx): each application found gives its transfer
    // row; an application with none: 2001
    @Test
    void anApplicationsUtilityTransfersAreQueried() {
        jdbc.update("insert into gx_yy_sqxx_ghxx (id, slbh, sqid, sgh, sfhh) values ('EMP-GH1', 'EMP-SL1', 'EMP-SQ1', '1', 'EMP-S001')");
        JSONObject head = EstateplatCalls.signedIn(jwtUtils, "EMP-U1", 1);
        JSONObject found = JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/rest/v2/wwsq/sdqcx", head, new JSONObject().fluentPut("slbh", "EMP-SL1")));
        assertEquals("EMP-S001", found.getJSONObject("data").getJSONArray("sdqxxList").getJSONObject(0).getString("sfhh"), found.toJSONString());
        jdbc.update("delete from gx_yy_sqxx_ghxx where id = 'EMP-GH1'");
        assertEquals("2001", code(JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/rest/v2/wwsq/sdqcx", head, new JSONObject().fluentPut("slbh", "EMP-SL1")))));
    }

    // the cloud signing's task state (KdxfyqOpenDetailsServiceImpl, stand-in KdxfyqStandIn): a task made of the form
    // (getYqSignPage) waits until its signer signs on the system's page; then its result notice (yqResultCallBack) downloads
    // the signed form over the kept one and marks the task and the holder signed; a notice with no task: not done
    @Test
    void aCloudSigningTaskIsSignedAndItsResultKept(@LocalServerPort int port) throws Exception {
        String impl = "cn.syvatec.estateplat.reconstruction.olcommon.service.third.kdxfyq.impl.";
        String region = Constants.register_dwdm;
        jdbc.update("update gx_yy_user set userZjid = '110101199001011234' where userGuid = 'EMP-U1'");
        jdbc.update("update gx_yy_zd_sqlx set dzqmqzlx = null where id = 'EMP-SQLX1'");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jryhmc, jryhmm) values ('EMP-X1', ?, 'kdxfyqxt', 'host', ?, ?, 'emp-pw')",
                region, "http://localhost:" + port + "/kdxfyq", "EMP-APP" + port);
        String[][] rows = {{"EMP-K0", "/open/token", "kdxfyqxt.token.key", "0", "tokenDj3EventManagerImpl"},
                {"EMP-K1", "/open/fileUpload", "kdxfyqxt.fileUpload.url", "1", impl + "KdxfyqFileUploadServiceImpl"},
                {"EMP-K2", "/open/saveSign", "kdxfyqxt.saveSign.url", "1", impl + "KdxfyqSaveSignServiceImpl"}, {"EMP-K3", "/open/sign", "kdxfyqxt.sign.url", "0", null},
                {"EMP-K4", "/open/openDetails", "kdxfyqxt.openDetails.url", "1", impl + "KdxfyqOpenDetailsServiceImpl"},
                {"EMP-K5", "/open/signInfo", "kdxfyqxt.signInfo.url", "1", impl + "KdxfyqGetSignInfoServiceImpl"}};
        for (String[] row : rows) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm, sfxytoken) values (?, ?, ?, ?, 'kdxfyqxt', ?)", row[0], region, "${host}" + row[1], row[2], row[3]);
            jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values (?, ?, ?)", row[0], row[0], row[4]);
        }
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlx, dm) values ('EMP-XM1', 'EMP-SQ1', '997', '997')");
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, filemc, fjlx, filepath, create_date) values ('EMP-FJ1', 'EMP-XM1', 'EMP-SQ1', 'sqs.pdf', '申请书', '997', 'EMP/kdxf/', now())");
        File form = new File(AppConfig.getProperty("upload.path"), "EMP/kdxf/sqs.pdf");
        form.getParentFile().mkdirs();
        Files.write(form.toPath(), "form".getBytes(StandardCharsets.UTF_8));
        String taskId = post("/v2/dzqmModel/getYqSignPage", JSON.parseObject("{\"slbh\":\"EMP-SL1\",\"fjlxdm\":[\"997\"]}")).getJSONObject("data").getString("taskId");
        JSONObject task = new JSONObject().fluentPut("taskId", taskId);
        assertEquals("1", post("/v2/dzqmModel/queryYqSignDetails", task).getJSONObject("data").getString("qszt"));
        assertEquals("已签署", rest.postForObject("/kdxfyq/open/sign?taskId=" + taskId, null, String.class));
        Files.write(form.toPath(), "changed".getBytes(StandardCharsets.UTF_8));
        assertEquals("成功", rest.postForObject("/estateplat/api/v2/dzqmModel/yqResultCallBack?taskid=" + taskId, null, String.class));
        assertEquals("2 2", jdbc.queryForObject("select concat(qszt, ' ', wjxzzt) from gx_yy_fj_yq where qsrwid = ?", String.class, taskId));
        assertEquals("1", jdbc.queryForObject("select sfqz from gx_yy_sqxx_hq where qlrid = 'EMP-Q1'", String.class));
        assertEquals("form", new String(Files.readAllBytes(form.toPath()), StandardCharsets.UTF_8));
        assertEquals("失败", rest.postForObject("/estateplat/api/v2/dzqmModel/yqResultCallBack?taskid=EMP-NONE", null, String.class));
    }
}
