package cn.syvatec.estateplat.estateplat;

import static cn.syvatec.estateplat.estateplat.EstateplatCalls.post;
import static cn.syvatec.estateplat.estateplat.EstateplatCalls.signedIn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.MD5;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.apache.poi.ss.usermodel.DataFormatter;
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
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 003's prints, exports and statistics walked with data (stop 35, pe): the applications' statistics by the groups of
 * conf/applicationStatisticsConfig.xml and their export, the prints of the templates added (the model's values), the
 * online notices' prints that take the request as their callers send it, the Excel exports of their templates and the
 * registration system's mortgages of a bank, on this test's own centre, applications and registrations (ids PE-...).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatPeTest {

    private static final String API = "/estateplat/api/v2/";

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
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc, sxh) values ('PE-DJZX', 'PE试验中心', 1)");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, qydm, slzt, zl, bdcdyh, djzxmc, createDate, createUserid, createUserName,"
                + " bdbzzqse, qlrmc) values ('PE-S1', 'PE-001', '11', '320100', 3, 'PE Road 1', 'PE-DY1', 'PE试验中心', '2026-01-02 10:00:00',"
                + " 'PE-U', 'PE User', 500000, 'Wang'), ('PE-S2', 'PE-002', '11', '320100', 3, 'PE Road 2', 'PE-DY2', 'PE试验中心',"
                + " '2026-01-03 10:00:00', 'PE-U', 'PE User', 1, 'Li'), ('PE-S3', 'PE-003', '12', '320100', 3, 'PE Road 3', 'PE-DY3',"
                + " 'PE试验中心', '2026-01-04 10:00:00', 'PE-U', 'PE User', 1, 'Zhao')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx, qlrlxdh) values"
                + " ('PE-Q1', 'PE-S1', 'PE-001', 'Wang', 'PE-ZJ1', '1', '13900000001'), ('PE-Q2', 'PE-S1', 'PE-001', 'Li', 'PE-ZJ2', '2', '13900000002')");
        // the second mortgage was refused (a check of state 3)
        jdbc.update("insert into gx_yy_sqxx_spxx (spid, sqid, slbh, spzt, spxx) values ('PE-SP1', 'PE-S2', 'PE-002', '3', 'PE refused')");
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_djzx where djzxdm like 'PE-%'");
        jdbc.update("delete from gx_yy_sqxx where sqid like 'PE-%'");
        jdbc.update("delete from gx_yy_qlr where qlrid like 'PE-%'");
        jdbc.update("delete from gx_yy_sqxx_spxx where spid like 'PE-%'");
        jdbc.update("delete from bdc_xm where proid like 'PE-%'");
        jdbc.update("delete from bdc_dyaq where qlid like 'PE-%'");
        jdbc.update("delete from bdc_sfxx where sfxxid like 'PE-%'");
        jdbc.update("delete from gx_yy_zd_sqlx where id like 'PE-%'");
        for (String table : new String[] {"bdc_fdcq where qlid", "bdc_qlr where qlrid", "bdc_zs where zsid", "bdc_xmzs_rel where xmzsgxid",
                "bdc_bdcdy where bdcdyid", "gx_yy_jkgl where id", "gx_yy_xtjr where id", "gx_yy_user where userGuid", "gx_yy_zd_mbpz where mbmc"}) {
            jdbc.update("delete from " + table + " like 'PE-%'");
        }
    }

    // the applications of each group of types (mortgages 11; advance notices 12, 13, 19) by centre: made, passed and
    // refused, the row's and the groups' totals; exported as a sheet of the groups' titles; the export without its id
    // is refused
    @Test
    void theStatisticsCountEachGroupByCentre() throws Exception {
        JSONObject days = new JSONObject().fluentPut("qssj", "2026-01-01").fluentPut("jssj", "2026-01-31");
        JSONArray rows = JSON.parseObject(post(rest, API + "applyStaticsmodel/queryApplyStatics", signedIn(jwtUtils, "PE-U", 1), days))
                .getJSONArray("data");
        JSONObject centre = rows.stream().map(JSONObject.class::cast).filter(row -> "PE试验中心".equals(row.getString("DJZXMC"))).findFirst().get();
        assertEquals("2", centre.getString("applyCount_dydj"), centre.toJSONString());
        assertEquals("1", centre.getString("accessCount_dydj"));
        assertEquals("1", centre.getString("rejectCount_dydj"));
        assertEquals("1", centre.getString("applyCount_ygdy"));
        assertEquals(3, centre.getIntValue("applyCount_hj"));
        // a day before the applications: none
        JSONObject before = new JSONObject().fluentPut("qssj", "2025-01-01").fluentPut("jssj", "2025-12-31");
        JSONObject none = JSON.parseObject(post(rest, API + "applyStaticsmodel/queryApplyStatics", signedIn(jwtUtils, "PE-U", 1), before))
                .getJSONArray("data").stream().map(JSONObject.class::cast).filter(row -> "PE试验中心".equals(row.getString("DJZXMC"))).findFirst().get();
        assertEquals("0", none.getString("applyCount_dydj"));

        String id = JSON.parseObject(post(rest, API + "excelExportModel/getExcelTzApplicationStatistics", signedIn(jwtUtils, "PE-U", 1), days))
                .getJSONObject("data").getString("id");
        String sheet = text(sheet(rest.getForObject(API + "excelExportModel/exportApplicationStatistics?id=" + id, byte[].class)));
        assertTrue(sheet.contains("抵押登记") && sheet.contains("预告抵押登记") && sheet.contains("PE试验中心"), sheet);
        assertEquals("id不存在", rest.getForObject(API + "excelExportModel/exportApplicationStatistics", String.class));
    }

    // the documents whose templates were missing, in their plainest form: the acceptance slip, the advance notice's
    // cancellation, the mortgage's first registration (its records' maps), the fee table; without the application's
    // number no document; Taizhou's form of the applications kept by getBdcdjsqsQuery
    @Test
    void thePrintsShowTheirModelsValues() throws Exception {
        assertTrue(pdf(API + "pdfExportModel/pdfExport?slbh=PE-001").contains("受理单"));
        String ygzx = pdf(API + "pdfExportModel/pdfYgzxExport?slbh=PE-001");
        assertTrue(ygzx.contains("预告登记注销申请书") && ygzx.contains("PE Road 1"), ygzx);
        String scdj = pdf(API + "pdfExportModel/bdcDyqScdjExport?slbh=PE-001");
        assertTrue(scdj.contains("抵押权首次登记申请书") && scdj.contains("PE Road 1") && scdj.contains("PE-ZJ1"), scdj);
        assertEquals(null, rest.getForObject(API + "pdfExportModel/pdfWwFzjlExport", byte[].class));
        // the applications kept for Taizhou's form (a list) and printed by their id
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, sfzh) values ('PE-LX1', 'PE-11', 'PE抵押登记', '1')");
        JSONArray kept = new JSONArray().fluentAdd(new JSONObject().fluentPut("sqxx", new JSONObject().fluentPut("slbh", "PE-001")
                .fluentPut("sqlx", "PE-11").fluentPut("zl", "PE Road 9")));
        String id = JSON.parseObject(post(rest, API + "pdfExportModel/getBdcdjsqsQuery", signedIn(jwtUtils, "PE-U", 1), kept))
                .getJSONObject("data").getString("id");
        assertTrue(pdf(API + "pdfExportModel/bdcdjsqsExport?id=" + id).contains("PE Road 9"));
    }

    // Shenyang's notices printed from the request: a list (pldy) or one application (clfzy) with the kind of document;
    // a kind that is not printed: 0007
    @Test
    void theNoticesPrintTheApplicationsSent() throws Exception {
        JSONObject sqxx = new JSONObject().fluentPut("slbh", "PE-001").fluentPut("zl", "PE Road 1");
        JSONObject list = JSON.parseObject(post(rest, API + "pdfExportModel/pdfNOPldyExport", signedIn(jwtUtils, "PE-U", 1),
                new JSONArray().fluentAdd(new JSONObject().fluentPut("sqxx", sqxx).fluentPut("dylx", "sqs"))));
        assertTrue(pdfText(Base64.getDecoder().decode(list.getJSONObject("data").getString("data"))).contains("PE Road 1"));
        JSONObject one = JSON.parseObject(post(rest, API + "pdfExportModel/pdfNOClfzyExport", signedIn(jwtUtils, "PE-U", 1),
                new JSONObject().fluentPut("sqxx", sqxx).fluentPut("dylx", "sqs")));
        assertEquals("0000", one.getJSONObject("head").getString("code"));
        JSONObject other = JSON.parseObject(post(rest, API + "pdfExportModel/pdfNOClfzyExport", signedIn(jwtUtils, "PE-U", 1),
                new JSONObject().fluentPut("sqxx", sqxx).fluentPut("dylx", "PE")));
        assertEquals("0007", other.getJSONObject("head").getString("code"));
    }

    // the person's applications and the mortgages kept and exported in their template's columns (Huaian's 320800 with
    // two more); the online tax's export is named in its download
    @Test
    void theExcelExportsFillTheirTemplates() throws Exception {
        JSONArray list = new JSONArray().fluentAdd(new JSONObject().fluentPut("slbh", "PE-001").fluentPut("qlrmc", "Wang")
                .fluentPut("zl", "PE Road 1").fluentPut("slztmc", "已受理").fluentPut("jfje", "80"));
        String id = JSON.parseObject(post(rest, API + "applyExcelModel/postywcxtoredis", signedIn(jwtUtils, "PE-U", 1), list))
                .getJSONObject("data").getString("id");
        XSSFSheet ywcx = sheet(rest.getForObject(API + "applyExcelModel/exportywcx?id=" + id, byte[].class));
        assertEquals("受理编号", ywcx.getRow(0).getCell(1).getStringCellValue());
        assertEquals("PE-001", ywcx.getRow(1).getCell(1).getStringCellValue());
        assertEquals("已受理", ywcx.getRow(1).getCell(7).getStringCellValue());
        XSSFSheet huaian = sheet(rest.getForObject(API + "applyExcelModel/exportywcx?xzqydm=320800&id=" + id, byte[].class));
        assertEquals("80", huaian.getRow(1).getCell(8).getStringCellValue());
        assertEquals("id不存在", rest.getForObject(API + "applyExcelModel/exportywcx", String.class));
        // the mortgages' list sent as a list is kept as it is (not taken for a query)
        JSONArray mortgages = new JSONArray().fluentAdd(new JSONObject().fluentPut("slbh", "PE-001").fluentPut("qlrmc", "PE试验银行"));
        String dycx = JSON.parseObject(post(rest, API + "applyExcelModel/postdycxtoredis", signedIn(jwtUtils, "PE-U", 1), mortgages))
                .getJSONObject("data").getString("id");
        assertEquals("PE试验银行", sheet(rest.getForObject(API + "applyExcelModel/exportdycx?id=" + dycx, byte[].class)).getRow(1).getCell(1).getStringCellValue());

        ResponseEntity<byte[]> tax = rest.getForEntity(API + "yzjs/ExportXsjstjXx?qsrq=2026-01-01&jsrq=2026-01-31", byte[].class);
        String name = new String(tax.getHeaders().getFirst("Content-Disposition").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        assertTrue(name.contains("线上缴费统计"), name);
        assertTrue(text(sheet(tax.getBody())).contains("PE-001"));
    }

    // the registration system's mortgages of a mortgagee (its stand-in over bdc_xm, bdc_dyaq, bdc_sfxx) in the days,
    // with their fees, and exported; the bank's count of them; another mortgagee's: none
    @Test
    void theRegistrationSystemsMortgagesOfABankAreCounted() throws Exception {
        jdbc.update("insert into bdc_xm (proid, bh, wwslbh, cjsj, cjr, dwdm, djlx, sqlx) values ('PE-P1', 'PE-NW1', 'PE-001',"
                + " '2026-01-05 09:00:00', 'PE Clerk', '320100', 'PE-DJLX', '11')");
        jdbc.update("insert into bdc_dyaq (qlid, proid, dyqr, dyr, bdbzzqse, djsj, bdcqzmh, zl, qszt) values ('PE-QL1', 'PE-P1',"
                + " 'PE试验银行', 'Wang', 500000, '2026-01-06 10:00:00', 'PE-DYZM1', 'PE Road 1', 1)");
        jdbc.update("insert into bdc_sfxx (sfxxid, proid, hj, sfzt, fph) values ('PE-SF1', 'PE-P1', 80, '2', 'PE-FP1')");
        JSONObject asked = new JSONObject().fluentPut("dyqrmc", "PE试验银行").fluentPut("startTime", "2026-01-01").fluentPut("endTime", "2026-01-31");
        JSONObject data = JSON.parseObject(post(rest, API + "statisticsModel/apply/statisticsNwxtYhdyqdj", signedIn(jwtUtils, "PE-U", 1), asked))
                .getJSONObject("data");
        assertEquals("1", data.getString("totalNum"), data.toJSONString());
        // the same list as the bank's mortgage details (statisticsMortgageDetails, the same service)
        assertEquals("1", JSON.parseObject(post(rest, API + "statisticsModel/apply/statisticsMortgageDetails", signedIn(jwtUtils, "PE-U", 1), asked))
                .getJSONObject("data").getString("totalNum"));
        JSONObject mortgage = data.getJSONArray("sqxxList").getJSONObject(0);
        assertEquals("PE-NW1", mortgage.getString("nwslbh"));
        assertEquals("PE-DYZM1", mortgage.getString("dyzmhjc"));
        assertEquals(80, mortgage.getIntValue("djf"));
        String sheet = text(sheet(rest.getForObject(API + "excelExportModel/exportDydjxxcxTj?id=" + data.getString("id"), byte[].class)));
        assertTrue(sheet.contains("PE-NW1") && sheet.contains("PE试验银行"), sheet);
        // the bank's count of its mortgages (public.query.txDyaqxxForBank), kept and exported
        JSONObject banks = new JSONObject().fluentPut("qlrmc", new JSONArray().fluentAdd("PE试验银行")).fluentPut("cxkssj", "2026-01-01")
                .fluentPut("cxjssj", "2026-01-31");
        JSONObject counted = JSON.parseObject(post(rest, API + "applyExcelModel/getDyxxTj", signedIn(jwtUtils, "PE-U", 1), banks));
        assertEquals("0000", counted.getJSONObject("head").getString("code"), counted.toJSONString());
        String counts = text(sheet(rest.getForObject(API + "applyExcelModel/exportDyxxTj?id=" + counted.getString("data"), byte[].class)));
        assertTrue(counts.contains("PE试验银行") && counts.contains("500000"), counts);
        asked.put("dyqrmc", "PE其他银行");
        assertEquals("0", JSON.parseObject(post(rest, API + "statisticsModel/apply/statisticsNwxtYhdyqdj", signedIn(jwtUtils, "PE-U", 1), asked))
                .getJSONObject("data").getString("totalNum"));
    }

    // the acceptance receipt's text is the setting's model with the application's values (bdcdj.slhzd.nr.model); an
    // unknown application's receipt has none (2001)
    @Test
    void theReceiptsTextIsTheSettingsModelFilled() throws Exception {
        jdbc.update("update gx_yy_sqxx set ywrmc = 'Zhou' where sqid = 'PE-S1'");
        String receipt = pdf(API + "pdfExportModel/bdcdjSlhzdExport?slbh=PE-001");
        assertTrue(receipt.contains("抵押权人Wang与抵押人Zhou于2026-01-02") && receipt.contains("PE-001") && !receipt.contains("{"), receipt);
        String none = pdf(API + "pdfExportModel/bdcdjSlhzdExport?slbh=PE-009");
        assertTrue(none.contains("2001") && !none.contains("抵押权人"), none);
    }

    // the registration's document of the template the admin sets (gx_yy_zd_mbpz: the approval form), its rows' empty
    // values left blank; a kind with no template row: nothing
    @Test
    void theAdminsTemplatePrintsTheApplication() throws Exception {
        jdbc.update("insert into gx_yy_zd_mbpz (qydm, pdflx, sqlxdm, mbmc, mblj) values ('320100', '5', '11', 'PE-SPB', 'bdcdjspbNt.ftl')");
        String form = pdf(API + "pdfExportModel/showBdcdjPdf?slbh=PE-001&pdflx=5&sqlxdm=");
        assertTrue(form.contains("PE-001") && form.contains("fwxxMapList"), form);
        assertEquals(null, rest.getForObject(API + "pdfExportModel/showBdcdjPdf?slbh=PE-001&pdflx=9&sqlxdm=", byte[].class));
    }

    // the signed-in person's proofs of no house (the houses the housing query of 004_analysis finds, by the interface
    // row): their own, a person asked for, Huai'an's; Huai'an's without the ID number of a short name: 0001
    @Test
    void theSignedInUsersProofsListTheHousesFound() throws Exception {
        String phone = AESEncrypterUtil.Encrypt("13900003577", Constants.AES_KEY);
        jdbc.update("insert into gx_yy_user (userGuid, role, userPwd, lxDh, isValid, userZjid, userName, realName, qydm) values ('PE-U2', 2, ?, ?, 1,"
                + " 'PE-ZJ9', 'pe_wang', 'PE王五', '320100')", MD5.sign("Passw0rd1", Constants.MD5_SALT, "UTF-8"), phone);
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, qszt, ghyt) values ('PE-FQ1', 'PE-FP1', 'PE-FDY1', 1, '住宅')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx) values ('PE-FR1', 'PE-FP1', 'PE王五', 'PE-ZJ9', 'qlr')");
        jdbc.update("insert into bdc_xm (proid, zl) values ('PE-FP1', 'PE Road 8')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh) values ('PE-FZ1', 'PE-CQZH1')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('PE-FXZ1', 'PE-FZ1', 'PE-FP1')");
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values ('PE-FDY1', 'PE-DYH1')");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PE-J1', '320100', '${host}/services/analysis/searchFc', 'analysis.searchFc.url', 'PEXT')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PE-J1', '320100', 'PEXT', 'host', ?)", "http://localhost:" + port);
        JSONObject signIn = new JSONObject().fluentPut("lxDh", "13900003577").fluentPut("userPwd", AESEncrypterUtil.Encrypt("Passw0rd1", Constants.AES_KEY));
        ResponseEntity<String> signedIn = rest.postForEntity("/estateplat/api/v2/loginModel/login", new HttpEntity<>(new JSONObject()
                .fluentPut("head", new JSONObject().fluentPut("origin", "2")).fluentPut("data", signIn).toJSONString(), json()), String.class);
        HttpHeaders session = new HttpHeaders();
        session.add(HttpHeaders.COOKIE, signedIn.getHeaders().getFirst(HttpHeaders.SET_COOKIE).split(";")[0]);
        String own = sessionPdf(API + "pdfExportModel/pdfDyWfzmExport?sqyt=PEyt", session);
        assertTrue(own.contains("PE王五") && own.contains("PERoad8") && own.contains("fwsl1") && own.contains("PEyt"), own);
        assertTrue(sessionPdf(API + "pdfExportModel/exportWfzm?gxrmc=PE王五&gxrzjh=PE-ZJ9", session).contains("PE-CQZH1"));
        assertTrue(sessionPdf(API + "pdfExportModel/ha/pdfYfWfExport?gxrmc=PE王五&gxrzjh=PE-ZJ9&bdclx=1", session).contains("PE-DYH1"));
        String refused = rest.exchange(API + "pdfExportModel/ha/pdfYfWfExport?gxrmc=PE", HttpMethod.GET, new HttpEntity<>(session), String.class).getBody();
        assertEquals("0001", JSON.parseObject(refused).getJSONObject("head").getString("code"));
    }

    // the applications by registration kind with the registration system's online projects of the kind (its stand-in
    // /djtj/djlxtj over bdc_xm, by the interface row djlxtj.url), the banks' view of them (by role), the stages'
    // (blhjtj.url); a region with no interface row: this program's own applications alone, 0000
    @Test
    void theRegistrationSystemsProjectsAreCountedByKind() {
        jdbc.update("update gx_yy_sqxx set djlx = 'PE-DJ' where sqid = 'PE-S1'");
        jdbc.update("insert into bdc_xm (proid, wwslbh, djlx, xmzt, cjsj, dwdm) values ('PE-X1', 'PE-001', 'PE-DJ', '1', '2026-01-03 10:00:00', '320100'),"
                + " ('PE-X2', null, 'PE-DJ', '1', '2026-01-03 10:00:00', '320100')");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PE-J2', '320100', '${host}/djtj/djlxtj?access_token=', 'djlxtj.url', 'PEXT'),"
                + " ('PE-J3', '320100', '${host}/djtj/blhjtj?access_token=', 'blhjtj.url', 'PEXT')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PE-J2', '320100', 'PEXT', 'host', ?)", "http://localhost:" + port);
        JSONObject days = new JSONObject().fluentPut("kssj", "2026-01-01").fluentPut("jssj", "2026-01-31").fluentPut("qydm", "320100");
        String path = API + "statisticsModel/apply/statisticsDifferentApplySumGroupBy";
        JSONArray kinds = JSON.parseObject(post(rest, API + "statisticsModel/apply/statisticsDifferentApplySumGroupByDjlx", signedIn(jwtUtils, "PE-U", 1), days))
                .getJSONArray("data");
        assertTrue(kinds.toJSONString().contains("{\"djlxdm\":\"PE-DJ\",\"num\":2}"), kinds.toJSONString());
        JSONArray roles = JSON.parseObject(post(rest, API + "statisticsModel/apply/statisticsDifferentApplySumGroupByRoleNt", signedIn(jwtUtils, "PE-U", 1),
                days)).getJSONArray("data");
        assertTrue(roles.toJSONString().contains("{\"num\":1,\"roleName\":\"银行查看\"}"), roles.toJSONString());
        assertEquals("0000", JSON.parseObject(post(rest, path + "Slzt", signedIn(jwtUtils, "PE-U", 1), days)).getJSONObject("head").getString("code"));
        days.put("qydm", "PE-QY");
        assertEquals("0000", JSON.parseObject(post(rest, path + "Djlx", signedIn(jwtUtils, "PE-U", 1), days)).getJSONObject("head").getString("code"));
    }

    // the mortgage's forms projected on the clerk's Moke screen (lyg.mk.tp.url, sg's stand-in /moke/screen) at the
    // user's device (sysIp): the advance mortgage's and the first registration's; a user that does not stand: 0005
    @Test
    void theFormsAreProjectedOnTheUsersScreen() {
        jdbc.update("insert into gx_yy_user (userGuid, role, isValid, userName, realName, qydm, sysIp) values ('PE-U3', 1, 1, 'pe_mk', 'PE Mk', '320100', '127.0.0.9')");
        JSONObject asked = new JSONObject().fluentPut("slbh", "PE-001").fluentPut("userGuid", "PE-U3");
        for (String path : new String[] {"pdfYgdyExportMk", "pdfDyScExportMk"}) {
            JSONObject shown = JSON.parseObject(post(rest, API + "pdfExportModel/" + path, new JSONObject(), asked));
            assertEquals("0000", shown.getJSONObject("head").getString("code"), shown.toJSONString());
            assertTrue(shown.getJSONObject("data").getString("message").contains("127.0.0.9"), shown.toJSONString());
        }
        asked.put("userGuid", "PE-U9");
        assertEquals("0005", JSON.parseObject(post(rest, API + "pdfExportModel/pdfYgdyExportMk", new JSONObject(), asked)).getJSONObject("head").getString("code"));
    }

    // the bank's issuance record's print data takes the application's certificate from the registration system (jk's
    // stand-in /wwsq-jk/queryzsxx by the row wwsq.query.queryzsxx.url); an application with none: no certificate number
    @Test
    void theIssuanceRecordPrintsTheApplicationsCertificate() {
        jdbc.update("insert into bdc_xm (proid, bh, wwslbh, zl) values ('PE-XP1', 'PE-BH1', 'PE-001', 'PE Road 1')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zl, zstype) values ('PE-Z1', 'PE No.1', 'PE Road 1', '证书')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('PE-XZ1', 'PE-Z1', 'PE-XP1')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PE-XT1', '320100', 'PEDJ', 'host', ?)", "http://localhost:" + port + "/wwsq-jk");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PE-J1', '320100', '${host}/queryzsxx?access_token=', 'wwsq.query.queryzsxx.url', 'PEDJ')");
        String xml = rest.getForObject(API + "fr3PrintModel/getDyFzjlBySlbh?slbh=PE-001", String.class);
        assertTrue(xml.contains("<data name=\"qzh\" type=\"String\">PE No.1</data>") && xml.contains("PE Road 1"), xml);
        assertTrue(rest.getForObject(API + "fr3PrintModel/getDyFzjlBySlbh?slbh=PE-002", String.class).contains("<data name=\"qzh\" type=\"String\"></data>"));
    }

    // a bank's mortgages billed monthly (wwsq.query.yjjfcx.url: the statistics' stand-in over bdc_xm, bdc_dyaq,
    // bdc_sfxx) and their export in the template's columns with the total; a query without the fee's state: 0001
    @Test
    void aBanksMonthlyFeesAreListedAndExported() throws Exception {
        jdbc.update("insert into bdc_xm (proid, bh, wwslbh, cjsj, dwdm) values ('PE-P1', 'PE-NW1', 'PE-001', '2026-01-05 09:00:00', '320100')");
        jdbc.update("insert into bdc_dyaq (qlid, proid, dyqr, dyr, djsj, bdcqzmh, zl, qszt) values ('PE-QL1', 'PE-P1', 'PE试验银行', 'Wang',"
                + " '2026-01-06 10:00:00', 'PE-DYZM1', 'PE Road 1', 1)");
        jdbc.update("insert into bdc_sfxx (sfxxid, proid, hj, sfzt) values ('PE-SF1', 'PE-P1', 80, '2')");
        JSONObject asked = new JSONObject().fluentPut("yhmc", "PE试验银行").fluentPut("dbqssj", "2026-01-01").fluentPut("dbjssj", "2026-01-31")
                .fluentPut("jfzt", "2").fluentPut("qxdm", "320100");
        JSONObject data = JSON.parseObject(post(rest, API + "sfssPayModel/yjjfcx", new JSONObject(), asked)).getJSONObject("data");
        assertEquals("1", data.getString("totalNum"), data.toJSONString());
        assertEquals("PE-DYZM1", data.getJSONArray("yjjfxxList").getJSONObject(0).getString("bdcqzh"));
        String sheet = text(sheet(rest.getForObject(API + "excelExportModel/exportYjjfxx?id=" + data.getString("id"), byte[].class)));
        assertTrue(sheet.contains("权利人：PE试验银行") && sheet.contains("PE-001") && sheet.contains("PE-DYZM1") && sheet.contains("80"), sheet);
        asked.remove("jfzt");
        assertEquals("0001", JSON.parseObject(post(rest, API + "sfssPayModel/yjjfcx", new JSONObject(), asked)).getJSONObject("head").getString("code"));
    }

    private String sessionPdf(String path, HttpHeaders session) throws Exception {
        return pdfText(rest.exchange(path, HttpMethod.GET, new HttpEntity<>(session), byte[].class).getBody()).replaceAll("\\s", "");
    }

    private static HttpHeaders json() {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return headers;
    }

    private String pdf(String path) throws Exception {
        return pdfText(rest.getForObject(path, byte[].class));
    }

    private static String pdfText(byte[] pdf) throws Exception {
        try (org.apache.pdfbox.pdmodel.PDDocument document = org.apache.pdfbox.pdmodel.PDDocument.load(pdf)) {
            return new org.apache.pdfbox.text.PDFTextStripper().getText(document);
        }
    }

    private static XSSFSheet sheet(byte[] file) throws Exception {
        return new XSSFWorkbook(new ByteArrayInputStream(file)).getSheetAt(0);
    }

    private static String text(XSSFSheet sheet) {
        StringBuilder text = new StringBuilder();
        DataFormatter formatter = new DataFormatter();
        sheet.forEach(row -> row.forEach(cell -> text.append(formatter.formatCellValue(cell)).append('|')));
        return text.toString();
    }
}
