package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stop 39 (aps): ApplyController's jobs on this test's own applications APS-SL1 (pushed to the tax system, holder 李雷,
 * its attachment item APS-XM1 with the file a.jpg) and APS-SL2 (not pushed), both of region APS-QY, and user APS-U1.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatApsTest {

    private static final String APPLY = "/estateplat/api/v2/applyModel/";

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @Autowired
    private RedisUtils redisUtils;

    @BeforeEach
    void insertData() throws Exception {
        deleteData();
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, slbhReverse, sqlx, slzt, qydm, mmhth, jyid, createUser, createUserName, editUser, editUserName,"
                + " createDate) values ('APS-SQ1', 'APS-SL1', reverse('APS-SL1'), 'APS-LX1', '1', 'APS-QY', 'APS-HT1', 'APS-JY1', 'APS-U1', '李雷', 'APS-A1',"
                + " '韩梅', now()), ('APS-SQ2', 'APS-SL2', reverse('APS-SL2'), 'APS-LX1', '2', 'APS-QY', null, null, 'APS-U1', '李雷', null, null, now())");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx, sxh) values ('APS-Q1', 'APS-SQ1', 'APS-SL1', '李雷', 'APS-ZJH1', '1', 1)");
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz, sfqz, qlrlx) values ('APS-Q1', 'APS-SL1', 1, '0', '1')");
        jdbc.update("insert into gx_yy_ystzzt (id, slbh, sqid, zt) values ('APS-YT1', 'APS-SL1', 'APS-SQ1', 2)");
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlx, fjlxmc) values ('APS-XM1', 'APS-SQ1', 'APS-F1', '身份证明')");
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, fjlx, filepath) values ('APS-FX1', 'APS-XM1', 'APS-SQ1', 'a.jpg', 'APS-F1', 'APS')");
        Path file = Paths.get(System.getProperty("java.io.tmpdir"), "estateplat", "upload", "APS", "a.jpg");
        Files.createDirectories(file.getParent());
        Files.write(file, "APS file".getBytes(StandardCharsets.UTF_8));
    }

    @AfterEach
    void deleteData() {
        for (String table : new String[] {"gx_yy_sqxx:sqid", "gx_yy_qlr:qlrid", "gx_yy_sqxx_hq:slbh", "gx_yy_ystzzt:id", "gx_yy_fjxm:sqid", "gx_yy_fjxx:sqid",
            "gx_yy_spwx_sm:sqid", "gx_yy_zd_sqlx:id", "gx_yy_user:userGuid", "gx_yy_sqxx_kz:sqid", "gx_yy_sqxx_dyxx:slbh", "gx_yy_sqxx_tdxx:slbh",
            "gx_yy_belong_role_rel:id", "bdc_xm:proid", "bdc_fdcq:qlid", "bdc_qlr:qlrid", "gx_yy_xtjr:id", "gx_yy_jkgl:id"}) {
            jdbc.update("delete from " + table.split(":")[0] + " where " + table.split(":")[1] + " like 'APS-%'");
        }
        redisUtils.del("bjjd:APS-SL1");
        redisUtils.del("APS-SESSION");
    }

    private JSONObject post(String path, int role, String data) {
        return JSON.parseObject(EstateplatCalls.post(rest, APPLY + path, EstateplatCalls.signedIn(jwtUtils, "APS-U1", role), JSON.parse(data)));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    // Lianyungang's view of an application's attachments (getFjXmModuleByMapLyg): its items with their files; neither
    // the application's id nor its number 0001
    @Test
    void anApplicationsAttachmentsAreListed() {
        JSONObject item = post("getFjXmModuleByMapLyg", 2, "{\"sqid\":\"APS-SQ1\"}").getJSONObject("data").getJSONArray("data").getJSONObject(0);
        assertEquals("APS-XM1,a.jpg", item.getJSONObject("fjxm").getString("xmid") + "," + item.getJSONArray("fjList").getJSONObject(0).getString("fjmc"));
        assertEquals("0001", code(post("getFjXmModuleByMapLyg", 2, "{}")));
    }

    // Lianyungang's registration file at an address, fetched, kept in the temp folder and shown (getFjxxLyg, type show;
    // the folder temp/lyg was never made: the SDK's byte2File now makes it)
    @Test
    void aRegistrationFileAtAnAddressIsShown() throws Exception {
        String url = URLEncoder.encode(rest.getRootUri() + APPLY + "downFile?fjid=APS-FX1", "UTF-8");
        assertEquals("APS file", rest.getForObject(URI.create(rest.getRootUri() + APPLY + "getFjxxLyg?type=show&fileName=a.jpg&url=" + url), String.class));
    }

    // another system's look at a file (sysGetFj: 0000 where it stands, 80227 none, 1026 without a user) and at the file
    // of an application's kind (SysshowFjPic)
    @Test
    void anotherSystemFindsAndShowsAnApplicationsFile() {
        assertEquals("0000", code(post("sysGetFj", 2, "{\"fjid\":\"APS-FX1\"}")));
        assertEquals("80227", code(post("sysGetFj", 2, "{\"fjid\":\"APS-FX0\"}")));
        assertEquals("1026", code(JSON.parseObject(EstateplatCalls.post(rest, APPLY + "sysGetFj", new JSONObject(), JSON.parse("{\"fjid\":\"APS-FX1\"}")))));
        assertEquals("APS file", rest.getForObject(APPLY + "SysshowFjPic?sqid=APS-SQ1&fjlx=APS-F1", String.class));
    }

    // a file as Base64 (downFileReturnBase64, Changzhou's page reads it); an unknown file: none
    @Test
    void aFileIsGivenAsBase64() {
        assertEquals("QVBTIGZpbGU=", JSON.parseObject(rest.getForObject(APPLY + "downFileReturnBase64?fjid=APS-FX1", String.class)).getJSONObject("data").getString("base64"));
        assertNull(JSON.parseObject(rest.getForObject(APPLY + "downFileReturnBase64?fjid=APS-FX0", String.class)).getJSONObject("data").getString("base64"));
    }

    // a file downloaded, and one to seal shown and downloaded (downFjTemp, showFjFzqzTemp, downFjFzqzTemp)
    @Test
    void aFileIsDownloadedAndShownForTheSeal() {
        for (String path : new String[] {"downFjTemp", "showFjFzqzTemp", "downFjFzqzTemp"}) {
            assertEquals("APS file", rest.getForObject(APPLY + path + "?file=APS-FX1", String.class), path);
        }
    }

    // a utilities' transfer's file by its item and name (showSdqFjPic); another name: nothing sent
    @Test
    void aUtilitiesTransfersFileIsShownByItsName() {
        assertEquals("APS file", rest.getForObject(APPLY + "showSdqFjPic?xmid=APS-XM1&fjmcOld=a.jpg", String.class));
        assertNull(rest.getForObject(APPLY + "showSdqFjPic?xmid=APS-XM1&fjmcOld=b.jpg", String.class));
    }

    // an application taken back (qh): by the administrator, the registration system named by choose.system (here none:
    // not supported); another role 2333; no number 0001. Its task deleted at the registration system (wwsqDelTask): 0000,
    // as delete.apply.task is off
    @Test
    void anApplicationIsTakenBackByTheAdministratorOnly() {
        assertEquals("登记系统暂不支持取回", post("qh", 1, "{\"slbh\":\"APS-SL1\"}").getJSONObject("data").getString("msg"));
        assertEquals("2333", code(post("qh", 2, "{\"slbh\":\"APS-SL1\"}")));
        assertEquals("0001", code(post("qh", 1, "{}")));
        assertEquals("0000", post("wwsqDelTask", 2, "{\"slbh\":\"APS-SL1\"}").getJSONObject("data").getString("code"));
    }

    // the applications counted for the administrator signed in (applyManage, its session): by state, type, auditor,
    // proposer and region, within the region asked; a session of another role 2333
    @Test
    void theApplicationsAreCountedForTheAdministrator() {
        Map<String, Object> session = new HashMap<>();
        session.put("userGuid", "APS-A1");
        session.put("role", 1);
        redisUtils.set("APS-SESSION", session, 60L);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.add(HttpHeaders.COOKIE, "user_session=APS-SESSION");
        String body = new JSONObject().fluentPut("head", EstateplatCalls.signedIn(jwtUtils, "APS-A1", 1)).fluentPut("data", JSON.parse("{\"qydm\":\"APS-QY\"}")).toJSONString();
        JSONObject counts = JSON.parseObject(rest.exchange(APPLY + "applyManage", HttpMethod.POST, new HttpEntity<>(body, headers), String.class).getBody()).getJSONObject("data");
        assertEquals("1 1, 2 1", counts.getJSONArray("受理状态").getJSONObject(0).getString("slzt") + " " + counts.getJSONArray("受理状态").getJSONObject(0).getString("num")
                + ", " + counts.getJSONArray("受理状态").getJSONObject(1).getString("slzt") + " " + counts.getJSONArray("受理状态").getJSONObject(1).getString("num"));
        assertEquals("APS-LX1 2, APS-U1 李雷 2, APS-QY 2", counts.getJSONArray("申请类型").getJSONObject(0).getString("sqlx") + " "
                + counts.getJSONArray("申请类型").getJSONObject(0).getString("num") + ", " + counts.getJSONArray("申请主体").getJSONObject(0).getString("sqr") + " "
                + counts.getJSONArray("申请主体").getJSONObject(0).getString("sqrmc") + " " + counts.getJSONArray("申请主体").getJSONObject(0).getString("num") + ", "
                + counts.getJSONArray("区域划分").getJSONObject(0).getString("qydm") + " " + counts.getJSONArray("区域划分").getJSONObject(0).getString("num"));
        assertEquals(2, counts.getJSONArray("审核人").size());
        session.put("role", 2);
        redisUtils.set("APS-SESSION", session, 60L);
        assertEquals("2333", code(JSON.parseObject(rest.exchange(APPLY + "applyManage", HttpMethod.POST, new HttpEntity<>(body, headers), String.class).getBody())));
    }

    // the progress of applications (getDjztFromPublic): kept from the exchange under bjjd:<number>, answered from there;
    // no list 0007
    @Test
    void theKeptProgressOfAnApplicationIsAnswered() {
        Map<String, Object> progress = new HashMap<>();
        progress.put("sqslbh", "APS-SL1");
        redisUtils.set("bjjd:APS-SL1", progress, 60L);
        JSONObject answer = post("getDjztFromPublic", 2, "{\"slbhs\":[\"APS-SL1\"]}");
        assertEquals("0000 APS-SL1", code(answer) + " " + answer.getJSONArray("data").getJSONObject(0).getString("sqslbh"));
        assertEquals("0007", code(post("getDjztFromPublic", 2, "{}")));
    }

    // Bengbu's paid taxes of a pushed application (getWsxxBySlbh): asked of the tax system (swxt.url -> TaxIntegrateStandIn,
    // which holds no declaration): still under review; not pushed 0005; no number 0001. Its tax details (taxDetailsQuery):
    // not pushed 9999 请先推送信息; no number 0001
    @Test
    void thePaidTaxesOfAPushedApplicationAreAsked() {
        JSONObject asked = post("getWsxxBySlbh", 2, "{\"slbh\":\"APS-SL1\"}");
        assertEquals("0000 税务审核中", code(asked) + " " + asked.getJSONObject("data").getString("msg"));
        assertEquals("0005", code(post("getWsxxBySlbh", 2, "{\"slbh\":\"APS-SL2\"}")));
        assertEquals("0001", code(post("getWsxxBySlbh", 2, "{}")));
        JSONObject details = post("taxDetailsQuery", 2, "{\"slbh\":\"APS-SL2\"}");
        assertEquals("9999 请先推送信息", code(details) + " " + details.getJSONObject("head").getString("msg"));
        assertEquals("0001", code(post("taxDetailsQuery", 2, "{}")));
    }

    // a video inquiry's declaration changed (saveApplySpwxSmData): kept by its id and read back; without its type 230003,
    // an unknown id 230001, no number 20021
    @Test
    void aVideoInquirysDeclarationIsChanged() {
        jdbc.update("insert into gx_yy_spwx_sm (sqid, smid, slbh, smr, sfzjhm) values ('APS-SM1', 'APS-SM1', 'APS-SL1', '李雷', 'APS-ZJH1')");
        String declaration = "{\"sqid\":\"APS-SM1\",\"smid\":\"APS-SM1\",\"slbh\":\"APS-SL1\",\"smr\":\"韩梅\",\"sfzjhm\":\"APS-ZJH2\",\"spwxyy\":\"1\",\"spwxyyxq\":\"在外地\"";
        assertEquals("230003", code(post("saveApplySpwxSmData", 2, declaration + "}")));
        JSONObject saved = post("saveApplySpwxSmData", 2, declaration + ",\"sqlx\":\"APS-LX1\"}");
        assertEquals("0000 APS-SM1", code(saved) + " " + saved.getJSONObject("data").getString("sqid"));
        assertEquals("韩梅,APS-ZJH2,在外地", jdbc.queryForObject("select concat(smr, ',', sfzjhm, ',', spwxyyxq) from gx_yy_spwx_sm where sqid = 'APS-SM1'", String.class));
        assertEquals("230001", code(post("saveApplySpwxSmData", 2, "{\"sqid\":\"APS-SM9\",\"slbh\":\"APS-SL1\"}")));
        assertEquals("20021", code(post("saveApplySpwxSmData", 2, "{\"sqid\":\"APS-SM1\"}")));
    }

    // a video inquiry's files as its links name them (showSpwxFjPic?sqid=<declaration>&fileType=): 1 the declaration
    // (filepath, under the upload folder), 2 its record (blfilepath): none kept, nothing sent
    @Test
    void aVideoInquirysDeclarationFileIsShown() {
        jdbc.update("insert into gx_yy_spwx_sm (sqid, smid, slbh, filepath) values ('APS-SM1', 'APS-SM1', 'APS-SL1', 'APS/a.jpg')");
        assertEquals("APS file", rest.getForObject(APPLY + "showSpwxFjPic?sqid=APS-SM1&fileType=1", String.class));
        assertNull(rest.getForObject(APPLY + "showSpwxFjPic?sqid=APS-SM1&fileType=2", String.class));
    }

    // a bank's combined application of a transfer and its mortgage (saveYhDyZhApplyData) from the contract that the
    // contract query kept for the user (JYHTXX_<user>_<contract>): one application a sub-type of the type (containDm), the
    // mortgage's (sfdy 0) with the bank as holder and the buyer as mortgagor, the transfer's with the contract's parties;
    // its reason then changed (updateYhDyZhApplyData); no contract kept 200211, a type without sub-types 200227
    @Test
    void aBanksMortgageWithItsTransferIsSavedFromTheKeptContract() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid) values ('APS-U1', 3, 'aps_u1', 'APS银行员', 1)");
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, containDm, sfdy) values ('APS-ZH', 'APS-ZH', 'APS转移抵押', 'APS-ZY,APS-DY', null),"
                + " ('APS-ZY', 'APS-ZY', 'APS转移', null, '1'), ('APS-DY', 'APS-DY', 'APS抵押', null, '0'), ('APS-NO', 'APS-NO', 'APS无子类', null, null)");
        String contract = "[{\"hth\":\"APS-HT2\",\"ywh\":\"APS-YW2\",\"bdcdyh\":\"APS-DY2\",\"zl\":\"APS路2号\",\"jzmj\":\"88.5\",\"htje\":\"900000\",\"htfjList\":[],"
                + "\"qlrxxList\":[{\"qlrlx\":\"1\",\"qlrmc\":\"李雷\",\"zjh\":\"APS-ZJH1\"},{\"qlrlx\":\"2\",\"qlrmc\":\"韩梅\",\"zjh\":\"APS-ZJH2\"}]}]";
        redisUtils.set("JYHTXX_APS-U1_APS-HT2", JSON.parseArray(contract), 60L);
        try {
            String model = "{\"slbh\":\"APS-SL9\",\"hth\":\"APS-HT2\",\"ywh\":\"APS-YW2\",\"sqlx\":\"APS-ZH\",\"djyy\":\"买卖\",\"dyqr\":\"APS银行\",\"dyqrzjh\":\"APS-YH1\"";
            JSONObject saved = post("saveYhDyZhApplyData", 3, model + "}");
            assertEquals("APS-SL9", saved.getJSONObject("data").getString("slbh"));
            assertEquals("APS-DY:APS银行 1,李雷 2;APS-ZY:李雷 1,韩梅 2", jdbc.queryForObject("select group_concat(t.h order by t.sqdjlx separator ';') from (select s.sqdjlx,"
                    + " concat(s.sqdjlx, ':', group_concat(concat(q.qlrmc, ' ', q.qlrlx) order by q.qlrlx separator ',')) h from gx_yy_sqxx s join gx_yy_qlr q"
                    + " on q.sqid = s.sqid where s.slbh = 'APS-SL9' and s.mmhth = 'APS-HT2' and s.zl = 'APS路2号' group by s.sqdjlx) t", String.class));
            assertEquals("200212", code(post("saveYhDyZhApplyData", 3, model + "}")));
            assertEquals("0000", code(post("updateYhDyZhApplyData", 3, "{\"slbh\":\"APS-SL9\",\"djyy\":\"赠与\",\"dyqr\":\"APS银行二\"}")));
            assertEquals("赠与,赠与", jdbc.queryForObject("select group_concat(djyy) from gx_yy_sqxx where slbh = 'APS-SL9'", String.class));
            assertEquals("200211", code(post("saveYhDyZhApplyData", 3, "{\"slbh\":\"APS-SL8\",\"hth\":\"APS-HT0\",\"sqlx\":\"APS-ZH\"}")));
            redisUtils.set("JYHTXX_APS-U1_APS-HT0", JSON.parseArray(contract), 60L);
            assertEquals("200227", code(post("saveYhDyZhApplyData", 3, "{\"slbh\":\"APS-SL8\",\"hth\":\"APS-HT0\",\"sqlx\":\"APS-NO\"}")));
        } finally {
            redisUtils.del("JYHTXX_APS-U1_APS-HT2");
            redisUtils.del("JYHTXX_APS-U1_APS-HT0");
            jdbc.update("delete from gx_yy_qlr where slbh = 'APS-SL9'");
            jdbc.update("delete from gx_yy_fjxm where sqid in (select sqid from gx_yy_sqxx where slbh = 'APS-SL9')");
            jdbc.update("delete from gx_yy_sqxx where slbh = 'APS-SL9'");
        }
    }

    // a court's list of its applications exported (postFyWdsqRedis keeps the list under an id, exportFyWdsq sends it as
    // the sheet of the template nmgwdsq.xlsx from the second row); no id: 'id为空'
    @Test
    void aCourtsApplicationsAreExportedAsASheet() throws Exception {
        JSONObject kept = JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/excelExportModel/postFyWdsqRedis", new JSONObject(),
                JSON.parse("{\"id\":\"APS-EX1\",\"wdsqlist\":[{\"slbh\":\"APS-SL1\",\"sqlxmc\":\"APS查封\",\"qlrmc\":\"李雷\",\"cfwh\":\"APS-CF1\",\"slzt\":\"APS-9\"}]}")));
        assertEquals("APS-EX1", kept.getJSONObject("data").getString("id"));
        try {
            byte[] sheet = rest.getForObject("/estateplat/api/v2/excelExportModel/exportFyWdsq?id=APS-EX1", byte[].class);
            try (org.apache.poi.xssf.usermodel.XSSFWorkbook book = new org.apache.poi.xssf.usermodel.XSSFWorkbook(new java.io.ByteArrayInputStream(sheet))) {
                org.apache.poi.xssf.usermodel.XSSFRow row = book.getSheetAt(0).getRow(1);
                assertEquals("APS-SL1,APS查封,李雷,APS-CF1,APS-9", row.getCell(0).getStringCellValue() + "," + row.getCell(1).getStringCellValue() + ","
                        + row.getCell(3).getStringCellValue() + "," + row.getCell(5).getStringCellValue() + "," + row.getCell(8).getStringCellValue());
            }
            assertEquals("id为空", new String(rest.getForObject("/estateplat/api/v2/excelExportModel/exportFyWdsq", byte[].class), StandardCharsets.UTF_8));
        } finally {
            redisUtils.del("EXPORT_WDSQ:APS-EX1");
        }
    }

    // the applications of a sheet saved (saveApplyExcelData), each row its own number with its holders; the application
    // that stood under the first row's number is replaced; an empty sheet 0007
    @Test
    void theApplicationsOfASheetAreSaved() {
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc) values ('APS-LX1', 'APS-LX1', 'APS转移')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, slbhReverse, sqlx, zl) values ('APS-SQ4', 'APS-SL5', reverse('APS-SL5'), 'APS-LX1', 'APS旧址')");
        String row = "{\"slbh\":\"%1$s\",\"sqxx\":{\"slbh\":\"%1$s\",\"sqid\":\"%2$s\",\"sqlx\":\"APS-LX1\",\"zl\":\"%3$s\"},"
                + "\"qlrList\":[{\"qlrid\":\"%4$s\",\"qlrmc\":\"%5$s\",\"qlrlx\":\"1\",\"qlrzjh\":\"APS-ZJH1\",\"qlbl\":\"100%%\"}]}";
        assertEquals("0000", code(post("saveApplyExcelData", 2, "{\"sqxxModelList\":[" + String.format(row, "APS-SL5", "APS-SQ5", "APS路5号", "APS-Q5", "李雷") + ","
                + String.format(row, "APS-SL7", "APS-SQ7", "APS路7号", "APS-Q7", "韩梅") + "]}")));
        assertEquals("APS-SL5 APS路5号 李雷,APS-SL7 APS路7号 韩梅", jdbc.queryForObject("select group_concat(concat(s.slbh, ' ', s.zl, ' ', q.qlrmc) order by s.slbh)"
                + " from gx_yy_sqxx s join gx_yy_qlr q on q.sqid = s.sqid where s.slbh in ('APS-SL5', 'APS-SL7')", String.class));
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_sqxx where sqid = 'APS-SQ4'", Integer.class));
        assertEquals("0007", code(post("saveApplyExcelData", 2, "{\"sqxxModelList\":[]}")));
    }

    // a holder co-signs an application as the signed-in person (saveApplyHqHyData: the user's name and ID number stand for
    // the party): the holder of that number verified (sfrz 0, by the user); an unknown number 2001; no such user 1010
    @Test
    void aHolderCoSignsAnApplication() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('APS-U1', 2, 'aps_u1', '李雷', 'APS-ZJH1', 1)");
        assertEquals("0000", code(post("saveApplyHqHyData", 2, "{\"slbh\":\"APS-SL1\"}")));
        assertEquals("0,APS-U1", jdbc.queryForObject("select concat(sfrz, ',', qzUserGuid) from gx_yy_sqxx_hq where qlrid = 'APS-Q1'", String.class));
        assertEquals("2001", code(post("saveApplyHqHyData", 2, "{\"slbh\":\"APS-SL0\"}")));
        // the same for a mortgage's co-signing (saveDyApplyHqData): the holder of the person's name and number, whose role
        // belongs to the persons, verified
        jdbc.update("update gx_yy_sqxx_hq set sfrz = 1, qzUserGuid = null where qlrid = 'APS-Q1'");
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, qlrsfhq, ywrsfhq) values ('APS-LX1', 'APS-LX1', 'APS抵押', '1', '1')");
        assertEquals("0000", code(post("saveDyApplyHqData", 2, "{\"slbh\":\"APS-SL1\"}")));
        assertEquals("0,APS-U1", jdbc.queryForObject("select concat(sfrz, ',', qzUserGuid) from gx_yy_sqxx_hq where qlrid = 'APS-Q1'", String.class));
        // and Hefei's (saveApplyHqDataHf), which then hands the application, all verified, to the acceptance; no number 0007
        jdbc.update("update gx_yy_sqxx_hq set sfrz = 1, qzUserGuid = null where qlrid = 'APS-Q1'");
        assertEquals("0000", code(post("saveApplyHqDataHf", 2, "{\"slbh\":\"APS-SL1\"}")));
        assertEquals("0,APS-U1", jdbc.queryForObject("select concat(sfrz, ',', qzUserGuid) from gx_yy_sqxx_hq where qlrid = 'APS-Q1'", String.class));
        assertEquals("0007", code(post("saveApplyHqDataHf", 2, "{}")));
        // and Hefei's verification of the signed-in person (saveApplyHqHyDataHf), handed on the same way
        jdbc.update("update gx_yy_sqxx_hq set sfrz = 1, qzUserGuid = null where qlrid = 'APS-Q1'");
        assertEquals("0000", code(post("saveApplyHqHyDataHf", 2, "{\"slbh\":\"APS-SL1\"}")));
        assertEquals("0,APS-U1", jdbc.queryForObject("select concat(sfrz, ',', qzUserGuid) from gx_yy_sqxx_hq where qlrid = 'APS-Q1'", String.class));
        jdbc.update("delete from gx_yy_user where userGuid = 'APS-U1'");
        assertEquals("1010", code(post("saveApplyHqHyData", 2, "{\"slbh\":\"APS-SL1\"}")));
        assertEquals("1010", code(post("saveDyApplyHqData", 2, "{\"slbh\":\"APS-SL1\"}")));
        assertEquals("1010", code(post("saveApplyHqHyDataHf", 2, "{\"slbh\":\"APS-SL1\"}")));
    }

    // Nantong's proofs of house for the holders of an application (/v1/applyModel/saveYfWfZmNt): each holder's houses asked
    // of the region's interface (row wwsq.query.getFwzmxxNt.url -> WwsqQueryStandIn /fwzmNt, from the registration's
    // rights), a proof of houses (李雷, holder of APS-CQ1) or of none (韩梅) kept as the application's attachment of kind 973;
    // an unknown number: 0000, nothing made
    @Test
    void nantongsProofsOfHouseAreMadeForAnApplicationsHolders() {
        jdbc.update("update gx_yy_qlr set qlrzjhNotTm = qlrzjh where qlrid = 'APS-Q1'");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrzjhNotTm, qlrlx, sxh) values ('APS-Q2', 'APS-SQ1', 'APS-SL1', '韩梅', 'APS-ZJH2', 'APS-ZJH2', '1', 2)");
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyid, bdcdyh, zl, qllx, bdclx) values ('APS-X1', 'APS-BH1', 'APS-U1', 'APS-DY1', 'APS路1号', '4', 'TDFW')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, zl, ghyt, jzmj, qszt) values ('APS-F1', 'APS-X1', 'APS-U1', 'APS-DY1', 'APS-CQ1', 'APS路1号', '住宅', 88.5, 1)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('APS-R1', 'APS-X1', '李雷', 'APS-ZJH1', 'qlr', 1)");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('APS-X1', 'APS-QY', 'APSXT', 'host', ?)", rest.getRootUri());
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('APS-J1', 'APS-QY', '${host}/wwsq-query/fwzmNt', 'wwsq.query.getFwzmxxNt.url', 'APSXT')");
        assertEquals("0000", code(JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v1/applyModel/saveYfWfZmNt", EstateplatCalls.signedIn(jwtUtils, "APS-U1", 2),
                JSON.parse("{\"slbh\":\"APS-SL1\"}")))));
        assertEquals("无房证明韩梅APS-ZJH2.pdf 973,有房证明李雷APS-ZJH1.pdf 973", jdbc.queryForObject("select group_concat(concat(x.fjmc, ' ', m.fjlx) order by x.fjmc)"
                + " from gx_yy_fjxx x join gx_yy_fjxm m on m.xmid = x.xmid where x.sqid = 'APS-SQ1' and x.fjid not like 'APS-%'", String.class));
        assertEquals("0000", code(JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v1/applyModel/saveYfWfZmNt", EstateplatCalls.signedIn(jwtUtils, "APS-U1", 2),
                JSON.parse("{\"slbh\":\"APS-SL0\"}")))));
    }
}
