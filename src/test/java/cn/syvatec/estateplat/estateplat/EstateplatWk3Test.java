package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipInputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The jobs of issue 22's /api/v2 controllers and of issue 21's users and queries that no test called with data (stop 36,
 * wk3), on this test's own users, applications and files (ids WK3-...): the face results of an application, the
 * legal documents' and the lawyers' files, the administrator's remote house-number changes and the archive ledger.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatWk3Test {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @Autowired
    private RedisUtils redisUtils;
    @Value("${upload.path}")
    private String uploadPath;

    @BeforeEach
    void insertData() {
        deleteData();
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values"
                + " ('WK3-P', 2, 'wk3_p', '王五', '320000199001010031', 1), ('WK3-AD', 1, 'wk3_ad', '管理员', null, 1)");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, slbhReverse, sqlx, sqlxmc, slzt, qlrmc, createUserid, createOrgId, createDate)"
                + " values ('WK3-S1', 'WK3-SL1', reverse('WK3-SL1'), 'WK3-LX', '转移登记', 1, '王五', 'WK3-P', 'WK3-ORG', '2026-03-01 10:00:00')");
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_user where userGuid like 'WK3-%'");
        jdbc.update("delete from gx_yy_sqxx_kz where sqid in (select sqid from gx_yy_sqxx where slbh like 'WK3-%')");
        jdbc.update("delete from gx_yy_sqxx where sqid like 'WK3-%' or slbh like 'WK3-%'");
        jdbc.update("delete from gx_yy_cqplsf_rel where slbh like 'WK3-%'");
        jdbc.update("delete from wct_jy_jfxx where jfxxid like 'WK3-%'");
        jdbc.update("delete from gx_yy_fjxm where sqid like 'WK3-%'");
        jdbc.update("delete from gx_yy_fjxx where sqid like 'WK3-%'");
        jdbc.update("delete from gx_yy_rz where czlx = 'WK3-LX'");
        jdbc.update("delete from gx_yy_sqxx_ghxx where id like 'WK3-%'");
        jdbc.update("delete from gx_yy_sqxx_ghxx_gdxx where id like 'WK3-%'");
        jdbc.update("delete from gx_yy_jkgl_dycs where id like 'WK3-%'");
        jdbc.update("delete from gx_yy_zd_fj where dm like 'WK3-%'");
        jdbc.update("delete from gx_yy_fjdm_config where id like 'WK3-%'");
        jdbc.update("delete from gx_yy_jkgl where id like 'WK3-%'");
        jdbc.update("delete from gx_yy_xtjr where id like 'WK3-%'");
        jdbc.update("delete from fcjy_clf_mmht where htid like 'WK3-%'");
        redisUtils.del("rlsbjg:WK3-SL1:320000199001010031");
    }

    private JSONObject post(String path, String token, Object data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, new JSONObject().fluentPut("access_token", token), data));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    private String token(String userGuid, int role) {
        return EstateplatCalls.token(jwtUtils, userGuid, role);
    }

    // a face result told by the 苏小登 app (/rest/v2/rlsbTz/sxdRlsbjgTz) is kept, its photo attached to the application, and
    // listed by the application's number (/v2/hqQueryModel/queryRlsbjgListByYwh); no number: 0001
    @Test
    void anApplicationsFaceResultsAreKeptAndListedByItsNumber() {
        Map<?, ?> told = rest.postForObject("/estateplat/rest/v2/rlsbTz/sxdRlsbjgTz", JSON.parseObject("{\"FLAG\":\"true\",\"XM\":\"王五\","
                + "\"ZJHM\":\"320000199001010031\",\"YWBH\":\"WK3-SL1\",\"SXBM\":\"WK3-SX\",\"RXZP\":\"iVBORw0KGgo=\",\"SBJG\":\"1\",\"YWLX\":\"WK3-LX\"}"), Map.class);
        assertEquals("success", told.get("type"), String.valueOf(told));
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_fjxm where sqid = 'WK3-S1' and fjlx = '20210707'", Integer.class));
        String person = token("WK3-P", 2);
        JSONObject listed = post("/v2/hqQueryModel/queryRlsbjgListByYwh", person, JSON.parseObject("{\"ywh\":\"WK3-SL1\"}"));
        assertEquals("0000", code(listed), listed.toJSONString());
        JSONObject result = listed.getJSONArray("data").getJSONObject(0);
        assertEquals("王五,1,WK3-SX", result.getString("qlrmc") + "," + result.getString("sbjg") + "," + result.getString("sxbm"));
        assertEquals(0, post("/v2/hqQueryModel/queryRlsbjgListByYwh", person, JSON.parseObject("{\"ywh\":\"WK3-SL2\"}")).getJSONArray("data").size());
        assertEquals("0001", code(post("/v2/hqQueryModel/queryRlsbjgListByYwh", person, JSON.parseObject("{\"ywh\":\"\"}"))));
    }

    // a legal document's files, uploaded as a form (/v2/flwsxx/uploadFlwsxxFile: through the part's XSS filter, whose kept
    // body no longer hides an upload's parts) and as base64 (/uploadFlwsxxFileNew), are attached to the document's id; a
    // form with a blank user: 0001; a file name leaving the upload folder: 0001, nothing kept
    @Test
    void aLegalDocumentsFilesAreUploadedAsAFormAndAsBase64() {
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("file", new ByteArrayResource("wk3 form".getBytes(StandardCharsets.UTF_8)) {
            @Override
            public String getFilename() {
                return "wk3-form.txt";
            }
        });
        form.add("id", "WK3-FL1");
        form.add("userGuid", "");
        assertEquals("0001", code(JSON.parseObject(rest.postForObject("/estateplat/api/v2/flwsxx/uploadFlwsxxFile", form, String.class))));
        form.set("userGuid", "WK3-P");
        assertEquals("0000", code(JSON.parseObject(rest.postForObject("/estateplat/api/v2/flwsxx/uploadFlwsxxFile", form, String.class))));
        assertEquals("wk3-form.txt", jdbc.queryForObject("select fjmc from gx_yy_fjxx where sqid = 'WK3-FL1' and create_user = 'WK3-P'", String.class));
        assertTrue(new File(uploadPath, "wk3-form.txt").delete());

        String person = token("WK3-P", 2);
        String base64 = "{\"file\":\"data:text/plain;base64,d2szIG5ldw==\",\"id\":\"WK3-FL2\",\"userGuid\":\"WK3-P\",\"name\":";
        assertEquals("0000", code(post("/v2/flwsxx/uploadFlwsxxFileNew", person, JSON.parseObject(base64 + "\"wk3-new.txt\"}"))));
        Map<String, Object> kept = jdbc.queryForMap("select filepath, filemc from gx_yy_fjxx where sqid = 'WK3-FL2'");
        assertEquals("wk3-new", kept.get("filemc"));
        assertTrue(new File(uploadPath + "/" + kept.get("filepath"), "wk3-new.txt").delete());
        assertEquals("0001", code(post("/v2/flwsxx/uploadFlwsxxFileNew", person, JSON.parseObject(base64 + "\"../../wk3-out.txt\"}"))));
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_fjxx where sqid = 'WK3-FL2'", Integer.class));
    }

    // a lawyer's query: its files uploaded as base64 (/v2/lsxx/uploadLsxxFile), shown (/showFile; a name it does not hold:
    // 00610) and deleted with the query (/deleteFile: the rows and the file in its kept folder; no query id: 0001)
    @Test
    void aLawyersQueryFilesAreUploadedShownAndDeletedWithIt() {
        String person = token("WK3-P", 2);
        assertEquals("0000", code(post("/v2/lsxx/uploadLsxxFile", person, JSON.parseObject("{\"file\":[\"data:text/plain;base64,d2szIGxhd3llcg==\"],"
                + "\"names\":[\"wk3-ls.txt\"],\"id\":\"WK3-LS1\",\"userGuid\":\"WK3-P\"}"))));
        String shown = rest.getForObject("/estateplat/api/v2/lsxx/showFile?sqid=WK3-LS1&userGuid=WK3-P&fileName=wk3-ls.txt", String.class);
        assertTrue(shown.startsWith("wk3 lawyer"), shown);
        assertTrue(rest.getForObject("/estateplat/api/v2/lsxx/showFile?sqid=WK3-LS1&userGuid=WK3-P&fileName=wk3-no.txt", String.class).contains("\"00610\""));
        File file = new File(uploadPath + "/WK3-P/WK3-LS1/wk3-ls.txt");
        assertTrue(file.exists());
        assertEquals("0001", code(post("/v2/lsxx/deleteFile", person, JSON.parseObject("{}"))));
        assertEquals("0000", code(post("/v2/lsxx/deleteFile", person, JSON.parseObject("{\"sqid\":\"WK3-LS1\"}"))));
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_fjxx where sqid = 'WK3-LS1'", Integer.class));
        assertFalse(file.exists());
    }

    // the administrator's remote house-number changes (/v2/applyQueryModel/tz/selectMyYxdsGhsh: the changed numbers of the
    // applications' house numbers); another role: none; the archive ledger (/tz/selectMyBaApply) of a person of no
    // organization: none (its organization, null, is kept in the condition)
    @Test
    void theAdministratorsHouseNumberChangesAndAPersonsArchiveLedger() {
        jdbc.update("insert into gx_yy_sqxx_ghxx (id, slbh, sqid, gdhh, zl, hzmc) values ('WK3-GH1', 'WK3-SL1', 'WK3-S1', 'WK3-HH1', '示例路1号', '王五')");
        jdbc.update("insert into gx_yy_sqxx_ghxx_gdxx (id, ghxxid, ygdhh, createTime) values ('WK3-GD1', 'WK3-GH1', 'WK3-OLD1', now())");
        JSONObject changes = post("/v2/applyQueryModel/tz/selectMyYxdsGhsh", token("WK3-AD", 1), JSON.parseObject("{\"slbh\":\"WK3-SL1\"}"));
        JSONArray rows = changes.getJSONObject("data").getJSONArray("gdxxList");
        assertEquals(1, rows.size(), changes.toJSONString());
        assertEquals("WK3-OLD1,WK3-HH1,WK3-SL1", rows.getJSONObject(0).getString("ygdhh") + "," + rows.getJSONObject(0).getString("gdhh")
                + "," + rows.getJSONObject(0).getString("slbh"));
        String person = token("WK3-P", 2);
        assertTrue(post("/v2/applyQueryModel/tz/selectMyYxdsGhsh", person, JSON.parseObject("{\"slbh\":\"WK3-SL1\"}")).getJSONObject("data").isEmpty());
        assertEquals(0, post("/v2/applyQueryModel/tz/selectMyBaApply", person, JSON.parseObject("{\"slbh\":\"WK3-SL1\"}")).getJSONObject("data").getIntValue("totalNum"));
    }

    // the files of the file management (wjgl) chosen by their ids are downloaded as one zip (/v2/queryFj/downloadPlNew); an
    // id it does not hold: 0005
    @Test
    void fileManagementsFilesAreDownloadedAsOneZip() throws Exception {
        File folder = new File(uploadPath, "wk3wj");
        folder.mkdirs();
        Files.write(new File(folder, "wk3-wj.txt").toPath(), "wk3 wjgl file".getBytes(StandardCharsets.UTF_8));
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlx) values ('WK3-XM1', 'WK3-WJ1', '2')");
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, filemc, filepath, fjly, create_user) values"
                + " ('WK3-FJ1', 'WK3-XM1', 'WK3-WJ1', 'wk3-wj.txt', 'wk3-wj', 'wk3wj', 'wjgl', 'wk3_p')");
        byte[] zip = rest.getForObject("/estateplat/api/v2/queryFj/downloadPlNew?wjglIdss=WK3-WJ1", byte[].class);
        try (ZipInputStream entries = new ZipInputStream(new ByteArrayInputStream(zip))) {
            assertTrue(entries.getNextEntry().getName().endsWith("-wk3-wj"));
            assertEquals("wk3 wjgl file", new String(entries.readAllBytes(), StandardCharsets.UTF_8));
        }
        assertTrue(new File(folder, "wk3-wj.txt").delete());
        assertTrue(rest.getForObject("/estateplat/api/v2/queryFj/downloadPlNew?wjglIdss=WK3-NONE", String.class).contains("\"0005\""));
    }

    // the proof of a holder's registration query (/v2/queryModel/cqxxPdfByQlrCk): its pages as PNG images; a user allowed no
    // such proofs a day (gx_yy_jkgl_dycs of 900003) is refused 80001
    @Test
    void aHoldersQueryProofIsDrawnUnlessTheDaysCallsAreUsed() {
        String person = token("WK3-P", 2);
        JSONObject data = JSON.parseObject("{\"qlrmc\":\"王五\",\"qlrzjh\":\"320000199001010031\",\"xzqydm\":\"320000\"}");
        JSONObject proof = post("/v2/queryModel/cqxxPdfByQlrCk", person, data);
        assertEquals("0000", code(proof), proof.toJSONString());
        assertTrue(proof.getJSONArray("data").getString(0).startsWith("data:image/png;base64,iVBORw0KGgo"));
        jdbc.update("insert into gx_yy_jkgl_dycs (id, jkdzid, userGuid, dateDycs) values ('WK3-DY1', '900003', 'WK3-P', 0)");
        assertEquals("80001", code(post("/v2/queryModel/cqxxPdfByQlrCk", person, data)));
    }

    // an application's materials as a tree (/api/node/list?nid=sqid,sqlx[,djyy[,fjdm]]): the kinds its type asks for, each
    // with its count of files; with a kind, that kind's files
    @Test
    void anApplicationsMaterialsAreATreeOfKindsAndFiles() {
        jdbc.update("insert into gx_yy_zd_fj (dm, mc) values ('WK3-F1', '身份证明'), ('WK3-F2', '合同')");
        jdbc.update("insert into gx_yy_fjdm_config (id, sqlx, fjdm, xh, fjSm) values ('WK3-C1', 'WK3-LX', 'WK3-F1', 1, '身份证正反面'),"
                + " ('WK3-C2', 'WK3-LX', 'WK3-F2', 2, null)");
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, fjlx) values ('WK3-FJ9', 'WK3-XM9', 'WK3-S1', 'sfz.png', 'WK3-F1')");
        JSONObject tree = JSON.parseObject(rest.getForObject("/estateplat/api/node/list?nid=WK3-S1,WK3-LX", String.class));
        assertEquals(2, tree.getJSONObject("node").getIntValue("childCount"), tree.toJSONString());
        JSONObject kind = tree.getJSONArray("items").getJSONObject(0);
        assertEquals("身份证明,身份证正反面,1", kind.getString("name") + "," + kind.getString("description") + "," + kind.getString("childCount"));
        JSONObject files = JSON.parseObject(rest.getForObject("/estateplat/api/node/list?nid=WK3-S1,WK3-LX,,WK3-F1", String.class));
        assertEquals("sfz.png", files.getJSONArray("items").getJSONObject(0).getString("name"), files.toJSONString());
        assertTrue(files.getJSONObject("node").getBooleanValue("isImage"));
    }

    // a person's photo sent to Daqing's government service centre's face recognition (/rest/v2/rlsbTz/zwzxRlsb: written to
    // the temp folder, shrunk, then compared by the centre's plain stand-in, which keeps no face: 110002 not passed); a
    // person without a photo: 0001
    @Test
    void aPhotoIsComparedByTheCentresFaceRecognition() throws Exception {
        java.io.ByteArrayOutputStream jpg = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        JSONObject person = new JSONObject().fluentPut("name", "王五").fluentPut("idCard", "WK3-320000199001010031");
        JSONObject refused = JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/rest/v2/rlsbTz/zwzxRlsb", new JSONObject(), person));
        assertEquals("0001", code(refused), refused.toJSONString());
        person.put("b64s", java.util.Base64.getEncoder().encodeToString(jpg.toByteArray()));
        JSONObject compared = JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/rest/v2/rlsbTz/zwzxRlsb", new JSONObject(), person));
        assertEquals("110002", code(compared), compared.toJSONString());
        assertTrue(new File(System.getProperty("java.io.tmpdir"), "WK3-320000199001010031.jpg").delete());
    }

    // Changzhou's batch fees (/rest/cqplsf/v1.0/tyjk): a fee application saved with the applications it pays for (saveSqxx:
    // state 16, a control row), their payment state changed with their bills (jfztxg), its way of paying set (jffsxg: cash
    // counts as paid); the way of paying of an application saved with no control row: 9999
    @Test
    void aBatchFeeApplicationIsSavedItsStateAndWayOfPayingChanged() {
        jdbc.update("insert into wct_jy_jfxx (jfxxid, slbh, jfzt, ysje) values ('WK3-JF1', 'WK3-SL1', '0', 550)");
        String person = token("WK3-P", 2);
        JSONObject saved = batchFee(person, "{\"method\":\"saveSqxx\",\"dsqxx\":{\"slbh\":\"WK3-D1\",\"sqlx\":\"WK3-LX\",\"sqxxly\":\"1\"},"
                + "\"sqxx\":[{\"slbh\":\"WK3-SL1\",\"sqid\":\"WK3-S1\"}]}");
        assertEquals("0000", code(saved), saved.toJSONString());
        String sqid = jdbc.queryForObject("select sqid from gx_yy_sqxx where slbh = 'WK3-D1' and slzt = 16", String.class);
        assertEquals("WK3-SL1", jdbc.queryForObject("select yslbh from gx_yy_cqplsf_rel where slbh = 'WK3-D1'", String.class));
        assertEquals("0000", code(batchFee(person, "{\"method\":\"jfztxg\",\"jfzt\":\"1\",\"sqxx\":[{\"slbh\":\"WK3-SL1\",\"sqid\":\"WK3-S1\"}]}")));
        assertEquals("1,1", jdbc.queryForObject("select concat(s.jfzt, ',', j.jfzt) from gx_yy_sqxx s join wct_jy_jfxx j on j.slbh = s.slbh"
                + " where s.sqid = 'WK3-S1'", String.class));
        assertEquals("0000", code(batchFee(person, "{\"method\":\"jffsxg\",\"jffs\":\"2\",\"sqxx\":[{\"slbh\":\"WK3-D1\",\"sqid\":\"" + sqid + "\"}]}")));
        assertEquals("2,1", jdbc.queryForObject("select concat(k.jffs, ',', s.jfzt) from gx_yy_sqxx_kz k join gx_yy_sqxx s on s.sqid = k.sqid"
                + " where k.sqid = ?", String.class, sqid));
        assertEquals("9999", code(batchFee(person, "{\"method\":\"jffsxg\",\"jffs\":\"2\",\"sqxx\":[{\"slbh\":\"WK3-SL1\",\"sqid\":\"WK3-S1\"}]}")));
    }

    private JSONObject batchFee(String token, String data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/rest/cqplsf/v1.0/tyjk", new JSONObject().fluentPut("access_token", token),
                JSON.parseObject(data)));
    }

    // the filing state of an application's second-hand contract (/v2/query/getbahtzt) asked of the transaction system at the
    // administrator's interface row jyxt.jyhtxx.clfbzzt.url (here its stand-in ShcRestStandIn /rest/v1/bahtzt); a contract
    // it does not hold: 0056; no application of the number: 200211
    @Test
    void anApplicationsContractFilingStateIsAsked() {
        jdbc.update("update gx_yy_sqxx set mmhth = 'WK3-HT1' where sqid = 'WK3-S1'");
        jdbc.update("insert into fcjy_clf_mmht (htid, htbh, htzt) values ('WK3-HT', 'WK3-HT1', '已备案')");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('WK3-J1', '320100', '${host}/rest/v1/bahtzt',"
                + " 'jyxt.jyhtxx.clfbzzt.url', 'WK3XT')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('WK3-J1', '320100', 'WK3XT', 'host', ?)",
                rest.getRootUri() + "/estateplat-shc");
        JSONObject state = post("/v2/query/getbahtzt", token("WK3-P", 2), JSON.parseObject("{\"slbh\":\"WK3-SL1\"}"));
        assertEquals("0000", code(state), state.toJSONString());
        assertEquals("已备案", state.getJSONObject("data").getString("htztmc"), state.toJSONString());
        jdbc.update("update fcjy_clf_mmht set htbh = 'WK3-HT2' where htid = 'WK3-HT'");
        assertEquals("0056", code(post("/v2/query/getbahtzt", token("WK3-P", 2), JSON.parseObject("{\"slbh\":\"WK3-SL1\"}"))));
        assertEquals("200211", code(post("/v2/query/getbahtzt", token("WK3-P", 2), JSON.parseObject("{\"slbh\":\"WK3-SL9\"}"))));
    }
}
