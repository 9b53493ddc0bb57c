package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The attachments' and other systems' jobs of ApplyFjController and ApplyOtherController that no test called yet (issues
 * 21/22, stop 38, fja), walked with this test's own user, applications and files (ids FJA-...) at /estateplat/api and
 * /estateplat/rest.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatFjaTest {

    private static final String ZJH = "320102199001013801";

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @LocalServerPort
    private int port;

    @BeforeEach
    void insertData() {
        deleteData();
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid, zjType, onemapId, lxDh) values "
                + "('FJA-U1', 1, 'fja1', 'Fja', 1, ?, '1', 'FJA-MAP1', '13900003801')", encrypted(ZJH));
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, slzt, sqlx, createUserid, createDate) values ('FJA-SQ1', 'FJA-SL1', '3', '11', 'FJA-U1', now()), "
                + "('FJA-SQ3', 'FJA-SL3', '1', '11', 'FJA-U1', now())");
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_fjxx where sqid like 'FJA-%' or xmid in (select xmid from gx_yy_fjxm where sqid like 'FJA-%' or fjlx = 'FJA-JS')");
        jdbc.update("delete from gx_yy_fjxm where sqid like 'FJA-%' or fjlx = 'FJA-JS'");
        for (String table : new String[]{"gx_yy_sqxx_dyxx", "gx_yy_sqxx_htxx", "gx_yy_sqxx_spxx"}) {
            jdbc.update("delete from " + table + " where sqid like 'FJA-%' or slbh like 'FJA-%'");
        }
        jdbc.update("delete from gx_yy_zd_sqlx where dm like 'FJA-%'");
        jdbc.update("delete from gx_yy_role where roleId = '93804'");
        jdbc.update("delete from gx_yy_qlr where qlrid like 'FJA-%'");
        jdbc.update("delete from gx_yy_sqxx_ghxx_gdxx where ghxxid in (select id from gx_yy_sqxx_ghxx where sqid like 'FJA-%')");
        jdbc.update("delete from gx_yy_sqxx_ghxx where sqid like 'FJA-%'");
        jdbc.update("delete from gx_yy_user_yhba where id like 'FJA-%'");
        jdbc.update("delete from gx_yy_fjxx_zxgl where newsId like 'FJA-%'");
        jdbc.update("delete from gx_yy_jjr where id like 'FJA-%'");
        jdbc.update("delete from gx_yy_organize where orgId like 'FJA-%'");
        jdbc.update("delete from gx_yy_sqxx where sqid like 'FJA-%'");
        jdbc.update("delete from gx_yy_user where userGuid like 'FJA-%'");
        jdbc.update("delete from gx_yy_yyxx where yyh like 'FJA-%'");
    }

    private JSONObject post(String path, Object data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat" + path, EstateplatCalls.signedIn(jwtUtils, "FJA-U1", 1), data));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    private String row(String sql) {
        return jdbc.queryForObject(sql, String.class);
    }

    private static String encrypted(String text) {
        return AESEncrypterUtil.Encrypt(text, Constants.AES_KEY);
    }

    private static JSONObject module(String sqid, String xmid, String fileName, String text) {
        return JSON.parseObject("{\"sqid\":\"" + sqid + "\",\"slbh\":\"" + sqid.replace("SQ", "SL") + "\",\"fjXmModuleList\":[{\"fjxm\":{\"xmid\":\""
                + xmid + "\",\"sqid\":\"" + sqid + "\"},\"fjList\":[{\"fileName\":\"" + fileName + "\",\"base64Str\":\""
                + java.util.Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)) + "\"}]}]}");
    }

    // a video recorded for an application (/v2/applyFjModel/postvideo: an item with its file), then the attachments
    // supplemented (/v2/applyFjQueryModel/supplyfj: in a state of apply.fj.supply.slzt, sent back 3, the application's
    // attachments replaced by those sent); an application under review (1): 200231; no video: 0001
    @Test
    void anApplicationsVideoIsRecordedAndItsAttachmentsSupplemented() {
        assertEquals("0000", code(post("/api/v2/applyFjModel/postvideo", JSON.parseArray("[" + module("FJA-SQ1", "FJA-XM1", "v.mp4", "video") + "]"))));
        assertEquals("v.mp4", row("select filemc from gx_yy_fjxx where xmid = 'FJA-XM1'"));
        assertEquals("0001", code(post("/api/v2/applyFjModel/postvideo", JSON.parseArray("[]"))));

        JSONObject supplied = new JSONObject().fluentPut("sqid", "FJA-SQ1").fluentPut("fjModuleList", JSON.parseArray("[" + module("FJA-SQ1", "FJA-XM2", "b.pdf", "b") + "]"));
        assertEquals("0000", code(post("/api/v2/applyFjQueryModel/supplyfj", supplied)));
        assertEquals("b.pdf", row("select group_concat(filemc) from gx_yy_fjxx where sqid = 'FJA-SQ1'"));
        supplied = new JSONObject().fluentPut("sqid", "FJA-SQ3").fluentPut("fjModuleList", JSON.parseArray("[" + module("FJA-SQ3", "FJA-XM3", "c.pdf", "c") + "]"));
        assertEquals("200231", code(post("/api/v2/applyFjQueryModel/supplyfj", supplied)));
    }

    // files sent as Base64 kept as attachments: a news item's (/v2/applyFjModel/uploadBmfwCz: listed by selectBmfwCzFj,
    // shown by /v2/applyModel/showFjStream), an ID card's (saveCzSfz),
    // and a managed file for a role (upload1New: under the caller's id, of the role jsid, listed for that role by
    // /v2/queryFj/getFjQuery); no file: 0001 in the answer; no role: 0001
    @Test
    void filesSentAsBase64AreKept() {
        JSONObject news = post("/api/v2/applyFjModel/uploadBmfwCz", JSON.parseObject("{\"newsId\":\"FJA-NEWS1\",\"sqid\":\"FJA-NEWS1\",\"fileName\":\"n.pdf\",\"base64Str\":\"bm90aWNl\"}"));
        JSONObject listed = post("/api/v2/applyFjModel/selectBmfwCzFj", JSON.parseObject("{\"newsId\":\"FJA-NEWS1\"}")).getJSONArray("data").getJSONObject(0);
        assertEquals("n.pdf .pdf", listed.getString("mc") + " " + listed.getString("mcHz"));
        assertEquals("notice", rest.getForObject("/estateplat/api/v2/applyModel/showFjStream?fjid=" + news.getJSONObject("data").getString("fjid"), String.class));
        JSONObject card = post("/api/v2/applyFjModel/saveCzSfz", JSON.parseObject("{\"sqid\":\"FJA-SQ1\",\"fileName\":\"sfz.jpg\",\"base64Str\":\"c2Z6\"}"));
        assertEquals("FJA-SQ1 sfz", row("select concat(sqid, ' ', fjly) from gx_yy_fjxx where fjid = '" + card.getJSONObject("data").getString("fjid") + "'"));
        assertEquals("0001", post("/api/v2/applyFjModel/saveCzSfz", JSON.parseObject("{\"fileName\":\"sfz.jpg\"}")).getJSONObject("data").getString("code"));

        JSONObject managed = JSON.parseObject("{\"userGuid\":\"FJA-U1\",\"role\":\"1\",\"jsid\":\"FJA-JS\",\"fileName\":\"w.pdf\",\"base64Str\":\"d2pnbA==\"}");
        assertEquals("0000", code(post("/api/v2/applyFjModel/upload1New", managed)));
        listed = post("/api/v2/queryFj/getFjQuery", JSON.parseObject("{\"role\":\"FJA-JS\",\"userId\":\"FJA-U1\"}")).getJSONObject("data");
        assertEquals("w.pdf fja1", listed.getJSONArray("wjglList").getJSONObject(0).getString("wjmc") + " " + listed.getJSONArray("wjglList").getJSONObject(0).getString("createUser"));
        assertEquals("0001", code(post("/api/v2/applyFjModel/upload1New", managed.fluentPut("role", ""))));
    }

    // an application's files sent as a zip: its template (/v2/applyFjModel/getZipTemplate: a folder named after the
    // number) and the zip's entries kept as files of one item (uploadByZip); a file that is no zip: 20101; a query's
    // attachment kept under the user's dated folder (uploadCqcxFj), a user naming a folder outside: 0001
    @Test
    void filesAreUploadedAsAZipAndAsAQuerysAttachment() throws Exception {
        byte[] template = rest.postForObject("/estateplat/api/v2/applyFjModel/getZipTemplate?slbh=FJA-SL1", null, byte[].class);
        try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(template))) {
            assertEquals("FJA-SL1/", zip.getNextEntry().getName());
        }
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("FJA-SL1/a.txt"));
            zip.write("FJA-Z".getBytes(StandardCharsets.UTF_8));
        }
        String data = "{\"sqid\":\"FJA-SQ1\",\"slbh\":\"FJA-SL1\",\"fjxm\":{\"xmid\":\"FJA-XMZ\",\"sqid\":\"FJA-SQ1\"}}";
        assertEquals("0000", code(upload("uploadByZip", "f.zip", bytes.toByteArray(), "data", data)));
        assertEquals("a.txt zip", row("select concat(filemc, ' ', fjly) from gx_yy_fjxx where xmid = 'FJA-XMZ'"));
        assertEquals("20101", code(upload("uploadByZip", "a.txt", "FJA".getBytes(StandardCharsets.UTF_8), "data", data)));

        assertEquals("0000", code(upload("uploadCqcxFj", "a.txt", "FJA".getBytes(StandardCharsets.UTF_8), "userGuid", "FJA-U1", "name", "cq.txt", "slbh", "FJA-SL1")));
        assertEquals("FJA-U1/" + new SimpleDateFormat("yyyyMMdd").format(new Date()), row("select filepath from gx_yy_fjxx where xmid = 'FJA-SL1'"));
        assertEquals("0001", code(upload("uploadCqcxFj", "a.txt", "FJA".getBytes(StandardCharsets.UTF_8), "userGuid", "../../..", "name", "x.txt")));
    }

    private JSONObject upload(String path, String fileName, byte[] content, String... fields) {
        org.springframework.util.MultiValueMap<String, Object> form = new org.springframework.util.LinkedMultiValueMap<>();
        form.add("file", new org.springframework.core.io.ByteArrayResource(content) {
            @Override
            public String getFilename() {
                return fileName;
            }
        });
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        return JSON.parseObject(rest.postForObject("/estateplat/api/v2/applyFjModel/" + path, form, String.class));
    }

    // a thumbnail kept under upload.path's day folder shown (/v2/applyFjQueryModel/showPic), and a file at an address read
    // back as Base64 (/v2/applyFjModel/getFjnrByFjdz, the address here the thumbnail's); no address: 0004
    @Test
    void aThumbnailIsShownAndAFileAtAnAddressReadBack() throws Exception {
        String day = new SimpleDateFormat("yyyy" + File.separator + "MM" + File.separator + "dd").format(new Date());
        File picture = new File(AppConfig.getProperty("upload.path") + "/fileCenter/" + day + "/lsImage/FJA/1/fja.png");
        FileUtils.writeStringToFile(picture, "FJA-PIC", StandardCharsets.UTF_8);
        String address = "/api/v2/applyFjQueryModel/showPic?lsImg=lsImage&date=FJA&time=1&fileName=fja.png";
        try {
            assertEquals("FJA-PIC", rest.getForObject("/estateplat" + address, String.class));
            JSONObject read = post("/api/v2/applyFjModel/getFjnrByFjdz", new JSONObject().fluentPut("fjdz", "http://localhost:" + port + "/estateplat" + address).fluentPut("fjmc", "fja.png"));
            assertEquals("RkpBLVBJQw==", read.getJSONObject("data").getString("fjnr"));
            assertEquals("0004", code(post("/api/v2/applyFjModel/getFjnrByFjdz", new JSONObject().fluentPut("fjmc", "fja.png"))));
        } finally {
            FileUtils.deleteQuietly(picture.getParentFile().getParentFile());
        }
    }

    // an application's attachments saved in the background (/v2/applyModel/asyncSaveApplyFjData), listed by the unit and
    // type of its application (queryApplyFjBybdcdyh), shown by their id to the phone (showPhoneFjPic) and as a temporary
    // file (showFjTemp), and streamed from an address of this machine as Yangzhou's e-certificate (/v2/scanModel/
    // queryYzDzzzPdf, and queryYzDzzzPdfsj named after the application); no items: 0001; an address off the list
    // yz.white.dzqz.download.url: 403
    @Test
    void anApplicationsAttachmentsSavedInTheBackgroundAreShown() throws Exception {
        jdbc.update("update gx_yy_sqxx set bdcdyh = 'FJA-DY1', sqlx = 'FJA-11' where sqid = 'FJA-SQ1'");
        assertEquals("0000", code(post("/api/v2/applyModel/asyncSaveApplyFjData", module("FJA-SQ1", "FJA-XM5", "p.png", "PNG-FJA"))));
        String fjid = null;
        for (int i = 0; i < 50 && fjid == null; i++) {
            Thread.sleep(100);
            fjid = jdbc.queryForList("select fjid from gx_yy_fjxx where xmid = 'FJA-XM5'", String.class).stream().findFirst().orElse(null);
        }
        JSONObject listed = post("/api/v2/applyModel/queryApplyFjBybdcdyh", JSON.parseObject("{\"sqlx\":\"FJA-11\",\"bdcdyh\":\"FJA-DY1\"}"));
        assertEquals(fjid, listed.getJSONArray("data").getJSONObject(0).getJSONArray("fjList").getJSONObject(0).getString("fjid"));
        // the address under the allowed prefix as the program reads it (the last started context's port in a full run)
        String shown = AppConfig.getProperty("yz.white.dzqz.download.url") + "estateplat/api/v2/applyModel/showPhoneFjPic?fjid=" + fjid;
        assertEquals("PNG-FJA", rest.getForObject(shown, String.class));
        assertEquals("PNG-FJA", rest.getForObject("/estateplat/api/v2/applyModel/showFjTemp?file=" + fjid, String.class));
        assertEquals("PNG-FJA", rest.getForObject("/estateplat/api/v2/scanModel/queryYzDzzzPdf?downloadUrl=" + shown, String.class));
        org.springframework.http.ResponseEntity<String> named = rest.getForEntity("/estateplat/api/v2/scanModel/queryYzDzzzPdfsj?slbh=FJA-SL1&downloadUrl=" + shown, String.class);
        assertEquals("PNG-FJA attachment;filename=FJA-SL1.pdf", named.getBody() + " " + named.getHeaders().getFirst("Content-Disposition"));
        assertEquals(403, rest.getForEntity("/estateplat/api/v2/scanModel/queryYzDzzzPdf?downloadUrl=http://example.invalid/a.pdf", String.class).getStatusCodeValue());
        assertEquals("0001", code(post("/api/v2/applyModel/asyncSaveApplyFjData", JSON.parseObject("{\"sqid\":\"FJA-SQ1\"}"))));
    }

    // the attachments kept under an application's number before it had an id moved to its id (/v2/applyModel/
    // updateFjxmandfjxx), and one renamed on disk and in its row (updateFjData); a name with a folder: 0005; none: 0001
    @Test
    void anApplicationsAttachmentsAreMovedToItsIdAndRenamed() {
        JSONObject saved = post("/api/v2/applyFjModel/saveCzSfz", JSON.parseObject("{\"sqid\":\"FJA-SL1\",\"xmid\":\"FJA-XM6\",\"fileName\":\"a.jpg\",\"base64Str\":\"RkpB\"}"));
        String fjid = saved.getJSONObject("data").getString("fjid");
        assertEquals("FJA-SQ1", post("/api/v2/applyModel/updateFjxmandfjxx", JSON.parseObject("{\"sqid\":\"FJA-SQ1\",\"slbh\":\"FJA-SL1\"}")).getJSONObject("data").getString("sqid"));
        assertEquals("FJA-SQ1 FJA-SQ1", row("select concat(m.sqid, ' ', f.sqid) from gx_yy_fjxm m join gx_yy_fjxx f on f.xmid = m.xmid where f.fjid = '" + fjid + "'"));
        String renamed = "FJA-" + fjid + ".jpg";
        assertEquals("0000", code(post("/api/v2/applyModel/updateFjData", JSON.parseObject("{\"fjid\":\"" + fjid + "\",\"fjmc\":\"" + renamed + "\"}"))));
        assertEquals(renamed + " FJA", row("select fjmc from gx_yy_fjxx where fjid = '" + fjid + "'") + " "
                + rest.getForObject("/estateplat/api/v2/applyModel/showPhoneFjPic?fjid=" + fjid, String.class));
        assertEquals("0005", code(post("/api/v2/applyModel/updateFjData", JSON.parseObject("{\"fjid\":\"" + fjid + "\",\"fjmc\":\"../c.jpg\"}"))));
        assertEquals("0001", code(post("/api/v2/applyModel/updateFjData", JSON.parseObject("{\"fjid\":\"" + fjid + "\"}"))));
    }

    // a batch of units checked for an open application (/v2/applyModel/checkSqxxPl): the first unit's found application
    // (number, state) among the free ones; all free: nothing; a unit without its number: 0001
    @Test
    void aBatchOfUnitsIsCheckedForAnOpenApplication() {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, slzt, sqlx, bdcdyh, createDate) values ('FJA-SQ8', 'FJA-SL8', '1', '11', 'FJA-DY8', now())");
        JSONObject found = post("/api/v2/applyModel/checkSqxxPl", JSON.parseObject("{\"bdcdyhList\":[{\"bdcdyh\":\"FJA-DY9\"},{\"bdcdyh\":\"FJA-DY8\"}],\"bdcqzhList\":[]}"));
        assertEquals("FJA-SL8 1", found.getJSONObject("data").getString("slbh") + " " + found.getJSONObject("data").getString("slzt"));
        assertEquals("{}", post("/api/v2/applyModel/checkSqxxPl", JSON.parseObject("{\"bdcdyhList\":[{\"bdcdyh\":\"FJA-DY9\"}],\"bdcqzhList\":[]}")).getString("data"));
        assertEquals("0001", code(post("/api/v2/applyModel/checkSqxxPl", JSON.parseObject("{\"bdcdyhList\":[{\"zl\":\"x\"}],\"bdcqzhList\":[]}"))));
    }

    // whether today is a holiday (/v2/applyModel/isJjr: a row of gx_yy_jjr for today's yyyyMMdd)
    @Test
    void whetherTodayIsAHolidayIsAnswered() {
        assertEquals("false", post("/api/v2/applyModel/isJjr", new JSONObject()).getJSONObject("data").getString("isJjr"));
        jdbc.update("insert into gx_yy_jjr (id, jjr) values ('FJA-JJR1', ?)", new SimpleDateFormat("yyyyMMdd").format(new Date()));
        assertEquals("true", post("/api/v2/applyModel/isJjr", new JSONObject()).getJSONObject("data").getString("isJjr"));
    }

    // an administrator reviews a utility transfer's cable-TV account (/v2/applyUpdate/ghxxGdxxSh, a role with isAdmin 0):
    // the account's new and old holders found among the application's holders by number, the transfer row and an approval
    // row (source 6) kept, the details then shown; a person (role 2): 0007, nothing kept
    @Test
    void anAdministratorReviewsATransfersCableAccount() {
        jdbc.update("insert into gx_yy_role (roleId, roleName, isAdmin) values ('93804', 'FJA管理', '0')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, qlrmc, qlrzjh) values ('FJA-Q1', 'FJA-SQ1', 'Fja', '" + ZJH + "'), ('FJA-Q2', 'FJA-SQ1', 'Fjb', '320102199001013802')");
        String review = "{\"slbh\":\"FJA-SL1\",\"spzt\":\"1\",\"spxx\":\"FJA通过\",\"ghxxList\":[{\"sqid\":\"FJA-SQ1\",\"gdhh\":\"FJA-GD1\","
                + "\"gdxx\":{\"gdhhhzSfzjhm\":\"" + ZJH + "\",\"ygdhhhzSfzjhm\":\"320102199001013802\"}}]}";
        JSONObject head = EstateplatCalls.signedIn(jwtUtils, "FJA-U1", 2);
        assertEquals("0007", code(JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/applyUpdate/ghxxGdxxSh", head, JSON.parseObject(review)))));
        head = EstateplatCalls.signedIn(jwtUtils, "FJA-U1", 93804);
        assertEquals("0000", code(JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/applyUpdate/ghxxGdxxSh", head, JSON.parseObject(review)))));
        assertEquals("FJA-Q1 FJA-Q2 FJA-GD1", row("select concat(d.gdhhhzQlrid, ' ', d.ygdhhhzQlrid, ' ', g.gdhh) from gx_yy_sqxx_ghxx g join gx_yy_sqxx_ghxx_gdxx d on d.ghxxid = g.id where g.sqid = 'FJA-SQ1'"));
        assertEquals("FJA通过 6 Fja", row("select concat(spxx, ' ', sjly, ' ', sprymc) from gx_yy_sqxx_spxx where slbh = 'FJA-SL1'"));
        // the transfer's details read back (/v2/applyModel/selectGhxxDetail: a transfer type's location and holders); no number 0001
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, sfzh, sfdy) values ('FJA-11', 'FJA过户', '1', '0')");
        jdbc.update("update gx_yy_sqxx set sqlx = 'FJA-11', zl = 'FJA路1号' where sqid = 'FJA-SQ1'");
        JSONObject detail = post("/api/v2/applyModel/selectGhxxDetail", JSON.parseObject("{\"slbh\":\"FJA-SL1\"}")).getJSONObject("data");
        assertEquals("FJA路1号 2", detail.getString("zl") + " " + detail.getJSONArray("qlrList").size());
        assertEquals("0001", code(post("/api/v2/applyModel/selectGhxxDetail", new JSONObject())));
    }

    // a person's one-map id by name, ID number and kind (/rest/v2/wwsq/getOneMapId: the users with that encrypted number),
    // one unknown: ""; nobody asked: 0001
    @Test
    void aPersonsOneMapIdIsFoundByNameAndNumber() {
        JSONObject found = post("/rest/v2/wwsq/getOneMapId", JSON.parseArray("[{\"mc\":\"Fja\",\"zjh\":\"" + ZJH + "\",\"zjzl\":\"1\"},{\"mc\":\"Nobody\",\"zjh\":\"1\",\"zjzl\":\"1\"}]"));
        assertEquals("FJA-MAP1,", found.getJSONArray("data").getJSONObject(0).getString("onemapid") + "," + found.getJSONArray("data").getJSONObject(1).getString("onemapid"));
        assertEquals("0001", code(post("/rest/v2/wwsq/getOneMapId", JSON.parseArray("[]"))));
    }

    // the banks an agent files for, by his name and ID number (/rest/V2.0/wwsq/yhbadlrxxyzList: the user's filings
    // gx_yy_user_yhba, each bank's name and credit code, the agent's phone); another number: 9999
    @Test
    void theBanksAnAgentFilesForAreFound() {
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgTyxydm) values ('FJA-ORG1', 'FJA银行', '91320000FJA0001')");
        jdbc.update("insert into gx_yy_user_yhba (id, userId, orgId) values ('FJA-BA1', 'FJA-U1', 'FJA-ORG1')");
        JSONObject bank = post("/rest/V2.0/wwsq/yhbadlrxxyzList", JSON.parseObject("{\"dlrmc\":\"Fja\",\"dlrzjh\":\"" + ZJH + "\"}")).getJSONArray("data").getJSONObject(0);
        assertEquals("FJA银行 91320000FJA0001 13900003801", bank.getString("yhmc") + " " + bank.getString("yhtyshxydm") + " "
                + bank.getJSONArray("dlrxx").getJSONObject(0).getString("dlrlxdh"));
        assertEquals("9999", code(post("/rest/V2.0/wwsq/yhbadlrxxyzList", JSON.parseObject("{\"dlrmc\":\"Fja\",\"dlrzjh\":\"320102199001013802\"}"))));
    }

    // Kunshan's filing result pushed (/rest/v2/wwsq/kswqbajgts): for a combined mortgage type the contract's number, price,
    // date and state kept, an approval row from source 7; revoked (3) before the tax is pushed: may be changed (sfcxbg 1),
    // after: not (0); an unknown application 2002
    @Test
    void kunshansFilingResultIsKept() {
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, sfzh, sfdy) values ('FJA-DY', 'FJA抵押', '1', '1')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sqdjlx, swzt) values ('FJA-SQ4', 'FJA-SL4', 'FJA-DY', 'FJA-DY', '0')");
        jdbc.update("insert into gx_yy_sqxx_htxx (sqid, slbh) values ('FJA-SQ4', 'FJA-SL4')");
        String push = "{\"slbh\":\"FJA-SL4\",\"baztdm\":\"3\",\"baztmc\":\"撤销\",\"jybh\":\"FJA-JY1\",\"htje\":\"120\",\"qdsj\":\"2026-12-01\",\"htbh\":\"FJA-HT4\"}";
        assertEquals("1", kunshan(push).getJSONObject("data").getString("sfcxbg"));
        assertEquals("FJA-JY1 120 3 FJA-HT4 7", row("select concat(h.jybh, ' ', h.jyjg, ' ', h.baztdm, ' ', s.mmhth, ' ', p.sjly) from gx_yy_sqxx_htxx h "
                + "join gx_yy_sqxx s on s.sqid = h.sqid join gx_yy_sqxx_spxx p on p.sqid = h.sqid where h.sqid = 'FJA-SQ4'"));
        jdbc.update("update gx_yy_sqxx set swzt = '2' where sqid = 'FJA-SQ4'");
        assertEquals("0", kunshan(push).getJSONObject("data").getString("sfcxbg"));
        assertEquals("2002", code(kunshan(push.replace("FJA-SL4", "FJA-SL9"))));
    }

    private JSONObject kunshan(String push) {
        org.springframework.http.HttpHeaders headers = new org.springframework.http.HttpHeaders();
        headers.setContentType(org.springframework.http.MediaType.APPLICATION_JSON);
        return JSON.parseObject(rest.postForObject("/estateplat/rest/v2/wwsq/kswqbajgts", new org.springframework.http.HttpEntity<>(push, headers), String.class));
    }

    // a pre-notice's application found by its contract (/rest/v2/wwsq/ygxxcx: kind 64145102, the amount in 10 000s, the
    // seller's number decrypted, the housing fund's loan); another contract 2001; none 0001
    @Test
    void aPreNoticesApplicationIsFoundByItsContract() {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqdjlx, mmhth, bdbzzqse, zwlxqxksrq, ywrmc, ywrzjh, qlrmc) values "
                + "('FJA-SQ2', 'FJA-SL2', '64145102', 'FJA-HT1', 500000, '2026-01-01', 'Fja', ?, 'FJA银行')", encrypted(ZJH));
        jdbc.update("insert into gx_yy_sqxx_dyxx (dyid, sqid, slbh, gjjdyje) values ('FJA-DY1', 'FJA-SQ2', 'FJA-SL2', '200000')");
        JSONObject found = post("/rest/v2/wwsq/ygxxcx", JSON.parseObject("{\"mmhth\":\"FJA-HT1\"}")).getJSONObject("data");
        assertEquals("FJA-SL2 50.0 2026-01-01 " + ZJH + " 20.0", found.getString("slbh") + " " + found.getString("bdbzqse") + " "
                + found.getString("zwlxksrq") + " " + found.getString("mfqlrzjh") + " " + found.getString("gjjdkje"));
        assertEquals("2001", code(post("/rest/v2/wwsq/ygxxcx", JSON.parseObject("{\"mmhth\":\"FJA-HT9\"}"))));
        assertEquals("0001", code(post("/rest/v2/wwsq/ygxxcx", new JSONObject())));
    }

    // Harbin's call-number machine (/rest/v2/wwsq/jhjzxyyheb): a holder of today's appointment at this centre gets a
    // number from herjhj.yyqfzs minutes before its start (5), not before (3), not at another centre (2), not without one
    // (1); no ID number: 0001
    @Test
    void anAppointmentsHolderTakesANumberAtItsCentreInTime() {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        jdbc.update("insert into gx_yy_yyxx (yyh, yyrzjh, yyzt, yysj, djzxdm, djzxmc, qssj, jssj, sqlxdm, czsj) values "
                + "('FJA-YY1', ?, '0', ?, 'FJA-ZX', 'FJA中心', '10:00', '11:00', '11', now())", encrypted(ZJH), today);
        String ask = "{\"sfzh\":\"" + ZJH + "\",\"fzxdm\":\"FJA-ZX\",\"cxsj\":\"" + today;
        assertEquals("5 FJA-YY1", answer(ask + " 09:40\"}"));
        assertEquals("3 FJA-YY1", answer(ask + " 09:00\"}"));
        assertEquals("2 FJA-YY1", answer(ask.replace("FJA-ZX", "FJA-ZY") + " 10:10\"}"));
        assertEquals("1 ", answer(ask.replace(ZJH, "320102199001013802") + " 10:10\"}"));
        assertEquals("0001", code(post("/rest/v2/wwsq/jhjzxyyheb", JSON.parseObject("{\"fzxdm\":\"FJA-ZX\",\"cxsj\":\"" + today + " 10:10\"}"))));
    }

    private String answer(String ask) {
        JSONObject data = post("/rest/v2/wwsq/jhjzxyyheb", JSON.parseObject(ask)).getJSONObject("data");
        return data.getString("tsxxdm") + " " + data.getString("yybh");
    }

    // stop 38 round 3: a managed file updated (/v2/applyFjModel/upload2: the old file fjId gone, the one sent kept under the
    // same file id wjglId for the roles roleId names, downloaded by that id); no file sent: no change
    @Test
    void aManagedFileIsReplacedUnderItsId() {
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlx) values ('FJA-WXM1', 'FJA-WJ1', 'FJA-JS')");
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, filemc, filepath, fjly) values ('FJA-WF1', 'FJA-WXM1', 'FJA-WJ1', 'a.txt', 'a', 'fja-none', 'wjgl')");
        assertEquals("0000", code(upload("upload2", "b.txt", "FJA-B".getBytes(StandardCharsets.UTF_8), "roleId", "{\"b.txt\":\"FJA-JS\"}",
                "fjId", "FJA-WF1", "wjglId", "FJA-WJ1")));
        assertEquals("b.txt FJA-JS 1", row("select concat(f.filemc, ' ', m.fjlx, ' ', count(*)) from gx_yy_fjxm m join gx_yy_fjxx f on f.xmid = m.xmid where m.sqid = 'FJA-WJ1'"));
        assertEquals("0", row("select count(*) from gx_yy_fjxm where xmid = 'FJA-WXM1'"));
        byte[] zip = rest.getForObject("/estateplat/api/v2/queryFj/downloadPlNew?wjglIdss=FJA-WJ1", byte[].class);
        try (java.util.zip.ZipInputStream entries = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(zip))) {
            entries.getNextEntry();
            assertEquals("FJA-B", new String(entries.readAllBytes(), StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        org.springframework.util.MultiValueMap<String, Object> form = new org.springframework.util.LinkedMultiValueMap<>();
        form.add("fjId", "FJA-WF1");
        assertEquals("0005", code(JSON.parseObject(rest.postForObject("/estateplat/api/v2/applyFjModel/upload2", form, String.class))));
        assertEquals("1", row("select count(*) from gx_yy_fjxm where sqid = 'FJA-WJ1'"));
    }
}
