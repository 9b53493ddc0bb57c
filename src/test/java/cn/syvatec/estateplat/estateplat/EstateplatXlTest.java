package cn.syvatec.estateplat.estateplat;

import static cn.syvatec.estateplat.estateplat.EstateplatCalls.post;
import static cn.syvatec.estateplat.estateplat.EstateplatCalls.signedIn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;

/**
 * 003's Excel exports of the queries kept in Redis (ApplyExcelController, ExcelExportYcController) and the print data
 * of the Fr3 prints (Fr3PrintController), walked with data (stop 38, xl): on this test's own users, applications,
 * fees, orders, registration rows and interface rows (ids XL-...) pointing at the stand-ins on this program.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatXlTest {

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
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, qydm, orgId, orgName) values"
                + " ('XL-U', 1, 'xlu', 'XL Admin', 1, '320100', 'XL-ORG', 'XL银行'), ('XL-U2', 2, 'xlu2', 'XL Person', 1, '320100', null, null)");
        jdbc.update("insert into gx_yy_organize (orgId, orgName) values ('XL-ORG', 'XL银行')");
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc, sxh) values ('XL-DJZX', 'XL试验中心', 1)");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sqlxmc, qydm, slzt, zl, bdcdyh, createDate, createUserid, createUserName, qlrmc,"
                + " ywrmc, fczh, djzxmc, bdbzzqse) values ('XL-S1', 'XL-001', 'XL-LX', 'XL抵押', '320100', 7, 'XL路1号', 'XL-DY1', '2026-01-02 10:00:00',"
                + " 'XL-U', 'XL User', 'Wang', 'XL银行', 'XL-CQ1', null, null), ('XL-S2', 'XL-002', '11', null, '320100', 3, 'XL路2号', null,"
                + " '2026-01-03 10:00:00', 'XL-U', 'XL User', 'Li', null, null, 'XL试验中心', null), ('XL-S3', 'XL-003', 'XL-LX', 'XL抵押', '320100', 7,"
                + " 'XL路3号', null, '2026-01-06 10:00:00', 'XL-U', 'XL User', 'XL银行', 'Zhou', null, null, 300)");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrlx) values ('XL-Q1', 'XL-S1', 'XL-001', 'XL银行', '1')");
        jdbc.update("insert into gx_yy_sqxx_spxx (spid, sqid, slbh, spzt, spxx, sprymc, spsj) values ('XL-SP1', 'XL-S2', 'XL-002', '3', 'XL退回',"
                + " 'XL审核', '2026-01-04 10:00:00')");
        jdbc.update("insert into wct_jy_jfxx (jfxxid, slbh, yjdh, sfxmmc, sfxmbz, sl, hsje, jfzt, jffs) values ('XL-JF1', 'XL-001', 'XL-YJ1',"
                + " '登记费', 80, 1, 80, '1', 4)");
        jdbc.update("insert into wct_jy_ddxx (ddbh, slbh, jfzt, ddje, ddsj, jfrmc, ywxtslbh) values ('XL-DD1', 'XL-001', '1', 80, '2026-01-05 10:00:00',"
                + " 'Wang', 'XL-YW1')");
        // the registration: a transfer finished, a mortgage with its fee, a house right, a certificate of a project
        jdbc.update("insert into bdc_xm (proid, bh, wwslbh, bdcdyid, bdcdyh, zl, cjsj, djsj, bjsj, cjr, dwdm, djlx, sqlx) values"
                + " ('XL-P1', 'XL-BH1', null, null, null, 'XL路9号', null, null, '2026-01-10 10:00:00', null, null, null, null),"
                + " ('XL-P2', 'XL-NW1', 'XL-001', null, null, null, '2026-01-05 09:00:00', null, null, 'XL Clerk', '320100', 'XL-DJLX', '11'),"
                + " ('XL-P3', 'XL-BH3', null, 'XL-U3', null, null, null, null, null, null, null, null, null),"
                + " ('XL-P5', 'XL-SL5', 'XL-SL5', null, 'XL-DY5', 'XL路5号', null, '2026-01-08 10:00:00', null, null, null, null, null)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh, gyqk) values ('XL-R1', 'XL-P1', 'Zhao', 'XL-ZJ1', 'qlr', 1, null),"
                + " ('XL-R2', 'XL-P1', 'Qian', 'XL-ZJ2', 'ywr', 1, null), ('XL-R3', 'XL-P3', 'Zhou', 'XL-ZJ3', 'qlr', 1, null),"
                + " ('XL-R5', 'XL-P5', 'Sun', 'XL-ZJ5', 'qlr', 1, '单独所有')");
        jdbc.update("insert into bdc_dyaq (qlid, proid, dyqr, dyr, bdbzzqse, djsj, bdcqzmh, zl, qszt) values ('XL-QL2', 'XL-P2', 'XL试验银行', 'Wang',"
                + " 500000, '2026-01-06 10:00:00', 'XL-DYZM1', 'XL路1号', 1)");
        jdbc.update("insert into bdc_sfxx (sfxxid, proid, hj, sfzt, fph) values ('XL-SF1', 'XL-P2', 80, '2', 'XL-FP1')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcqzh, zl, qszt, bdcdyid, bdcdyh, ghyt, jzmj) values ('XL-F3', 'XL-P3', 'XL-CQ3', 'XL路3号', 1,"
                + " 'XL-U3', 'XL-DY3', '住宅', 90)");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, qllx, yt, mj, zl, zhlsh, fzrq) values ('XL-Z5', 'XL No.5', '证书', '国有建设用地使用权/房屋所有权',"
                + " '住宅', '90平方米', 'XL路5号', '0000005', '2026-01-09')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('XL-X5', 'XL-Z5', 'XL-P5')");
    }

    @AfterEach
    void deleteData() {
        for (String table : new String[] {"gx_yy_user where userGuid", "gx_yy_belong_role_rel where id", "gx_yy_organize where orgId",
                "gx_yy_djzx where djzxdm", "gx_yy_sqxx where sqid", "gx_yy_qlr where qlrid", "gx_yy_sqxx_spxx where spid", "wct_jy_jfxx where jfxxid",
                "wct_jy_ddxx where ddbh", "gx_yy_bdc_xm where xmid", "gx_yy_bdc_qlr where qlrid", "bdc_xm where proid", "bdc_qlr where qlrid",
                "bdc_dyaq where qlid", "bdc_sfxx where sfxxid", "bdc_fdcq where qlid", "bdc_zs where zsid", "bdc_xmzs_rel where xmzsgxid",
                "gx_yy_jkgl where id", "gx_yy_xtjr where id", "gx_yy_jksx where id", "gx_yy_fjxx where fjid", "gx_yy_rz where czrid"}) {
            jdbc.update("delete from " + table + " like 'XL-%'");
        }
    }

    // mortgage query rows kept and exported: the rows sent (the certificate and proof joined, the state named) and a
    // person's applications by number (dqdycx); a batch's rows (pldycx; none: 0001); Nantong's rows, its copy logged;
    // an export without its id is refused
    @Test
    void mortgageQueryRowsAreKeptAndExported() throws Exception {
        JSONObject admin = signedIn(jwtUtils, "XL-U", 1);
        String sent = id(post(rest, API + "applyExcelModel/postdqdycxtoredis", admin,
                JSON.parseArray("[{\"slbh\":\"XL-9\",\"fczh\":\"F1\",\"dyzmh\":\"D1\",\"slzt\":\"5\"}]")));
        assertTrue(text("applyExcelModel/exportdqdycx?id=" + sent).contains("XL-9 F1/D1 已退回"));
        String own = id(post(rest, API + "applyExcelModel/postdqdycxtoredis", admin, new JSONObject().fluentPut("slbh", "XL-001")));
        assertTrue(text("applyExcelModel/exportdqdycx?id=" + own).contains("XL-001 XL-CQ1 XL银行 Wang XL路1号"));
        assertEquals("id不存在", rest.getForObject(API + "applyExcelModel/exportdqdycx", String.class));

        String batch = id(post(rest, API + "excelExportModel/getExcelpldycxdata", admin,
                JSON.parseObject("{\"data\":[{\"qlr\":\"XL银行\",\"ywr\":\"Wang\",\"bdcdjzmh\":\"XL-ZM1\",\"zl\":\"XL路1号\"}]}")));
        assertTrue(text("excelExportModel/excelpldycxExport?id=" + batch).contains("XL-ZM1 XL银行 Wang"));
        assertEquals("0001", code(post(rest, API + "excelExportModel/getExcelpldycxdata", admin, JSON.parseObject("{\"data\":[]}"))));

        String nt = id(post(rest, API + "excelExportModel/postDycxNtdsToRedis", admin, JSON.parseObject("{\"userGuid\":\"XL-U\",\"dycxlist\":"
                + "[{\"QLRMC\":\"XL银行\",\"YWRMC\":\"Wang\",\"ZL\":\"XL路1号\",\"BDCDJZMH\":\"XL-ZM1\"}]}")));
        assertTrue(text("excelExportModel/exportDycxNtds?isAll=false&id=" + nt).contains("XL银行 Wang XL路1号"));
        assertEquals("产权查询全部导出", jdbc.queryForObject("select czlxmc from gx_yy_rz where czrid = 'XL-U' and czlx = '7100002'", String.class));
    }

    // a bank's monthly fees of its online applications (wct_jy_jfxx) exported, by the month's and by the fees' query
    // (without an id the export answers so); the registration's monthly fees of its mortgages
    @Test
    void internetFeesOfABankAreExported() throws Exception {
        JSONObject query = JSON.parseObject("{\"qxdm\":\"320100\",\"jfzt\":\"1\",\"qssj\":\"2026-01-01\",\"jssj\":\"2026-01-31\",\"yhmc\":\"Wang\"}");
        String yjjf = id(post(rest, API + "excelExportModel/postYjjfxxHlwToRedis", signedIn(jwtUtils, "XL-U", 1), query));
        assertTrue(text("excelExportModel/exportYjjfxxHlw?id=" + yjjf).contains("1 XL-001 XL-CQ1 XL抵押"));
        String jfgl = id(post(rest, API + "excelExportModel/postJfglJfxxHlwToRedis", signedIn(jwtUtils, "XL-U", 1), query));
        assertTrue(text("excelExportModel/exportJfglJfxxHlw?id=" + jfgl).contains("XL-001 XL-CQ1 XL抵押 Wang XL银行 XL路1号 XL-YJ1"));
        assertEquals("id为空", rest.getForObject(API + "excelExportModel/exportJfglJfxxHlw", String.class));
        // the registration's fees of the bank's mortgages (wwsq.query.yjjfcx.url), kept by the query and exported
        JSONObject registration = JSON.parseObject("{\"yhmc\":\"XL试验银行\",\"dbqssj\":\"2026-01-01\",\"dbjssj\":\"2026-01-31\",\"jfzt\":\"2\","
                + "\"qxdm\":\"320100\"}");
        String month = id(post(rest, API + "excelExportModel/postYjjfxxToRedis", signedIn(jwtUtils, "XL-U", 1), registration));
        String fees = text("excelExportModel/exportYjjfxx?id=" + month);
        assertTrue(fees.contains("权利人：XL试验银行") && fees.contains("1 XL-001 XL-DYZM1 2026-01-05 09:00:00 Wang XL路1号"), fees);
    }

    // the statistics and ledgers kept and exported: the types' counts, a centre's applications (a user who is not the
    // administrator: 无权操作), an organisation's applications, the orders, the returned applications, the transfers
    @Test
    void statisticsAndLedgersAreExported() throws Exception {
        JSONObject admin = signedIn(jwtUtils, "XL-U", 1);
        String tz = id(post(rest, API + "excelExportModel/getExcelTjTzQuery", admin, JSON.parseObject("{\"czlx\":\"300001\",\"sqlx\":\"XL-LX\"}")));
        assertTrue(text("excelExportModel/exportTjTz?id=" + tz).contains("XL抵押 2"));
        JSONObject centre = JSON.parseObject("{\"qssj\":\"2026-01-01\",\"jssj\":\"2026-01-31\",\"djzxmc\":\"XL试验中心\"}");
        String detail = id(post(rest, API + "excelExportModel/getExcelApplicationStatisticsDetail", admin, centre));
        assertTrue(text("excelExportModel/exportApplicationStatisticsDetail?id=" + detail).contains("XL试验中心 XL-002 XL User XL路2号"));
        String std = id(post(rest, API + "excelExportModel/getExcelApplicationStatisticsDetailStd", admin, centre));
        assertTrue(text("excelExportModel/exportApplicationStatisticsStd?id=" + std).contains("XL试验中心"));
        assertTrue(text("excelExportModel/exportApplicationStatisticsDetailStd?id=" + std).contains("XL试验中心 XL-002"));
        String person = id(post(rest, API + "excelExportModel/getExcelApplicationStatisticsDetailStd", signedIn(jwtUtils, "XL-U2", 2), centre));
        assertEquals("无权操作", rest.getForObject(API + "excelExportModel/exportApplicationStatisticsStd?id=" + person, String.class));

        String bank = id(post(rest, API + "excelExportModel/getExcelBankApply", admin, new JSONObject().fluentPut("orgId", "XL-ORG")));
        assertTrue(text("excelExportModel/exportBankApply?id=" + bank).contains("XL-001 Wang XL路1号"));
        String ddxx = id(post(rest, API + "excelExportModel/getExcelDdxxQuery", admin, JSON.parseObject("{\"xzqydm\":\"320100\",\"slbh\":\"XL-001\"}")));
        assertTrue(text("excelExportModel/exportDdxxQuery?id=" + ddxx).contains("1 XL-001 Wang 80.00 已缴费"));
        String del = id(post(rest, API + "applyQueryModel/reviewDelTjtj", admin, JSON.parseObject("{\"page\":\"0\",\"size\":\"10\",\"slbh\":\"XL-002\"}")));
        assertTrue(text("excelExportModel/exportTjtjxx?id=" + del).contains("XL-002"), del);
        jdbc.update("insert into gx_yy_bdc_xm (xmid, slbh, zl, djsj, slsj, qxdm) values ('XL-X1', 'XL-GH1', 'XL路3号', '2026-01-10 10:00:00',"
                + " '2026-01-09 10:00:00', '320100')");
        jdbc.update("insert into gx_yy_bdc_qlr (qlrid, xmid, qlrmc, zjh, qlrlb) values ('XL-BQ1', 'XL-X1', 'Sun', 'XL-ZJ9', '1')");
        String gh = id(post(rest, API + "excelExportModel/getExcelCzGhxxQuery", admin, new JSONObject().fluentPut("slbh", "XL-GH1")));
        assertTrue(text("excelExportModel/exportCzGhxxQuery?id=" + gh).contains("XL-GH1 2026-01-09 10:00:00 XL路3号 Sun XL-ZJ9"));
    }

    // a bank's statistics exported by the ids their queries keep: the registration's fees of its mortgages, its
    // applications before and after the loan; the payment orders' ledger (the one-card platform at its stand-in)
    @Test
    void aBanksStatisticsAndPaymentLedgerAreExported() throws Exception {
        JSONObject admin = signedIn(jwtUtils, "XL-U", 1);
        String fees = id(post(rest, API + "statisticsModel/apply/statisticsNwxtDydj", admin,
                JSON.parseObject("{\"dyqr\":\"XL试验银行\",\"startTime\":\"2026-01-01\",\"endTime\":\"2026-01-31\"}")));
        assertTrue(text("excelExportModel/exportBankdjfxxcxTj?id=" + fees).contains("XL-NW1 80.0 Wang XL路1号 XL试验银行 XL Clerk"));
        String loans = id(post(rest, API + "statisticsModel/apply/statisticsPostloan", admin, JSON.parseObject("{\"sqlx\":\"XL-LX\",\"page\":1,\"size\":10}")));
        String postloan = text("excelExportModel/exportPostloanTj?id=" + loans);
        assertTrue(postloan.contains("总件数：1") && postloan.contains("XL-003"), postloan);

        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('XL-J1', '320100', '${host}/token', 'ykq.token.key', 'ykq')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jryhmc, jryhmm) values ('XL-J1', '320100', 'ykq', 'host', ?, 'XL-YKQ', 'x')",
                "http://localhost:" + port + "/estateplat-ykq");
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('XL-J1', 'XL-J1', 'tokenDj3EventManagerImpl')");
        String excelId = JSON.parseObject(post(rest, API + "ykqjfModel/selectJfxxTzList", admin, new JSONObject().fluentPut("slbh", "XL-001")))
                .getJSONObject("data").getString("excelId");
        // the platform's state of the order (kept under the business system's number) replaces the program's: unpaid
        String ledger = text("excelExportModel/exportSqxxJftz?excelId=" + excelId);
        assertTrue(ledger.contains("1 XL-001 80.0") && ledger.contains("未缴费"), ledger);
        assertEquals("id不存在", rest.getForObject(API + "excelExportModel/exportSqxxJftz", String.class));
    }

    // the registration's queries exported: the transfers finished on the days (WwsqQueryStandIn), a holder's rights
    // (row wwsq.query.getWwsqcfCqzxxFy.url), the houses of the persons of an uploaded list (wwsq.query.yzxjcx.url; a row
    // without its ID stops the list: none asked)
    @Test
    void theRegistrationsQueriesAreExported() throws Exception {
        JSONObject admin = signedIn(jwtUtils, "XL-U", 1);
        String gh = id(post(rest, API + "excelExportModel/getExcelGhxxQuery", admin, JSON.parseObject("{\"kssj\":\"2026-01-10\",\"jssj\":\"2026-01-10\"}")));
        assertTrue(text("excelExportModel/exportGhxx?id=" + gh).contains("2026-01-10 Zhao XL-ZJ1 Qian XL-ZJ2 XL路9号"));

        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('XL-J2', 'XL-QY', '${host}/cqzxxFy', 'wwsq.query.getWwsqcfCqzxxFy.url', 'XLWW')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('XL-J2', 'XL-QY', 'XLWW', 'host', ?)", "http://localhost:" + port + "/wwsq-jk");
        String cq = id(post(rest, API + "excelExportModel/getExcelCqxxQuery", admin, JSON.parseObject("{\"xzqydm\":\"XL-QY\",\"qlrmc\":\"Zhou\"}")));
        assertTrue(text("excelExportModel/exportCqxxQuery?id=" + cq).contains("1 Zhou XL-ZJ3 XL-CQ3 XL路3号 90"));

        JSONObject found = upload(new String[][] {{"Zhou", "XL-ZJ3", "XL-DY3"}, {"Zhou", "XL-ZJ3", "XL-DY9"}});
        assertEquals("XL-CQ3", found.getJSONArray("resultMap").getJSONObject(0).getString("CQZH"), found.toJSONString());
        String xj = id(post(rest, API + "excelExportModel/getExcelXjcxQuery", admin, JSON.parseArray("[{\"qlrmc\":\"Zhou\",\"qlrzjh\":\"XL-ZJ3\"}]")));
        assertTrue(text("excelExportModel/exportXjxx?id=" + xj).contains("1 Zhou XL-ZJ3 XL路3号 住宅 XL-CQ3 XL-DY3"));
        assertEquals(0, upload(new String[][] {{"Zhou", "", "XL-DY3"}, {"Zhou", "XL-ZJ3", "XL-DY3"}}).getIntValue("totalNum"));
    }

    // an application's print data (XML of the Fr3 prints) by its number: its receipt, request, mortgage forms and list
    // of the mortgaged; an unknown number: an empty model
    @Test
    void anApplicationsPrintsCarryItsData() {
        String[] prints = {"getDySjdBySlbh", "getDySqsBySlbh", "getDySpbBySlbh", "getDyzxSpbBySlbh", "getSingleDySqsBySlbh", "getZhDySqsBySlbh",
            "getZySqsBySlbh", "getBdcdjspbBySlbh", "dywqdFr3PrintForNt", "ZhdkFr3PrintForNt"};
        for (String print : prints) {
            String xml = rest.getForObject(API + "fr3PrintModel/" + print + "?slbh=XL-001", String.class);
            assertTrue(xml.contains("<data name=\"slbh\" type=\"String\">XL-001</data>") && xml.contains("XL路1号"), print + ": " + xml);
        }
        assertTrue(rest.getForObject(API + "fr3PrintModel/getDySjdBySlbh?slbh=XL-001", String.class).contains("<data name=\"qlr\" type=\"String\">XL银行,Wang</data>"));
        assertTrue(rest.getForObject(API + "fr3PrintModel/getDyzxzmdXmlBySlbh?slbh=XL-001", String.class).contains("<data name=\"qlr\" type=\"String\">XL银行</data>"));
        assertTrue(rest.getForObject(API + "fr3PrintModel/dywqdFr3PrintForNt?slbh=XL-001", String.class)
                .contains("<data name=\"dyaqr\" type=\"String\">XL银行</data>"));
        assertTrue(rest.getForObject(API + "fr3PrintModel/getZySqsBySlbh?slbh=XL-NONE", String.class).endsWith("<dataToPrintXml/>"));
    }

    // a certificate printed for its holder: Bengbu's (wwsq.query.szdzBb.url), Changchun's (row wwsq.query.dzxxcxFy.url) and
    // Pingli's print data of the project's certificate, with its QR code's address; another holder's (an application of no
    // project): nothing to print
    @Test
    void aCertificateIsPrintedForItsHolder() {
        String bengbu = rest.getForObject(API + "fr3PrintModel/getTdzs?qlr=Sun&transtionId=XL-SL5&qzysxlh=XL-0001", String.class);
        assertTrue(bengbu.contains("<data name=\"zhlsh\" type=\"String\">0000005</data>") && bengbu.contains("<data name=\"dbrq_day\" type=\"String\">8</data>")
                && bengbu.contains("getewm?ewmnr=XL-Z5"), bengbu);
        assertTrue(rest.getForObject(API + "fr3PrintModel/getTdzs?qlr=Li&transtionId=XL-SL5", String.class).endsWith("<bdcZsPageModelList/></bdcZsDataModel>"));

        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('XL-J3', '320100', '${host}/dzxxcxFy', 'wwsq.query.dzxxcxFy.url', 'XLWW')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('XL-J3', '320100', 'XLWW', 'host', ?)", "http://localhost:" + port + "/wwsq-jk");
        String changchun = rest.getForObject(API + "fr3PrintModel/getCcZsZm?qlrmc=Sun&slbh=XL-SL5&qzysxlh=XL-0002&dzr=XL-U", String.class);
        assertTrue(changchun.contains("<data name=\"ZL\" type=\"String\">XL路5号</data>") && changchun.contains("<data name=\"QLR\" type=\"String\">Sun</data>")
                && changchun.contains("getewm?ewmnr=XL-Z5"), changchun);
        assertTrue(rest.getForObject(API + "fr3PrintModel/getCcZsZm?qlrmc=Li&slbh=XL-SL5", String.class).endsWith("<dataToPrintXml/>"));

        // Pingli's (rows wwsq.query.zszmtd.url, zszmhd.url): the proof of the application's project, its number written back
        jdbc.update("update gx_yy_sqxx set ywxtslbh = 'XL-SL5' where sqid = 'XL-S1'");
        jdbc.update("update bdc_zs set zstype = '不动产证明' where zsid = 'XL-Z5'");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('XL-J4', '320100', '${host}/zszmtd?xzqydm=', 'wwsq.query.zszmtd.url',"
                + " 'XLWW'), ('XL-J5', '320100', '${host}/zszmhd?xzqydm=', 'wwsq.query.zszmhd.url', 'XLWW')");
        String pingli = rest.getForObject(API + "fr3PrintModel/getZsZmTd?slbh=XL-001&qzysxlh=XL-P0005", String.class);
        assertTrue(pingli.contains("<data name=\"BDCQZH\" type=\"String\">XL No.5</data>") && pingli.contains("<data name=\"DAY\" type=\"String\">9</data>"), pingli);
        assertEquals("XL-P0005", jdbc.queryForObject("select zsbh from bdc_zs where zsid = 'XL-Z5'", String.class));
        assertTrue(rest.getForObject(API + "fr3PrintModel/getZsZmTd?slbh=XL-002&qzysxlh=XL-P0006", String.class).endsWith("<bdcZsPageModelList/></bdcZsDataModel>"));
    }

    // the prints' images: the QR code of the text (read back), the text drawn, an attachment turned a quarter; an
    // unknown attachment: no image
    @Test
    void imagesAreDrawn() throws Exception {
        for (String path : new String[] {"getewm", "encoderQrCodeConfig"}) {
            BufferedImage qr = ImageIO.read(new ByteArrayInputStream(rest.getForObject(API + "fr3PrintModel/" + path + "?ewmnr=XL-QR1", byte[].class)));
            int[] pixels = qr.getRGB(0, 0, qr.getWidth(), qr.getHeight(), null, 0, qr.getWidth());
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
            assertEquals("XL-QR1", new QRCodeReader().decode(bitmap).getText());
        }
        assertEquals(150, ImageIO.read(new ByteArrayInputStream(rest.getForObject(API + "fr3PrintModel/textToImage?textnr=XL试验", byte[].class))).getWidth());
        File picture = File.createTempFile("xl-fj", ".png");
        picture.deleteOnExit();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 10, BufferedImage.TYPE_INT_RGB), "png", png);
        Files.write(picture.toPath(), png.toByteArray());
        jdbc.update("insert into gx_yy_fjxx (fjid, fjmc, filepath) values ('XL-FJ1', 'xl.png', ?)", picture.getAbsolutePath());
        BufferedImage turned = ImageIO.read(new ByteArrayInputStream(rest.getForObject(API + "fr3PrintModel/getImage?fjid=XL-FJ1", byte[].class)));
        assertEquals(10 + "x" + 40, turned.getWidth() + "x" + turned.getHeight());
        assertEquals(null, rest.getForObject(API + "fr3PrintModel/getImage?fjid=XL-NONE", byte[].class));
    }

    private JSONObject upload(String[][] rows) throws Exception {
        XSSFWorkbook book = new XSSFWorkbook();
        XSSFSheet sheet = book.createSheet();
        sheet.createRow(0).createCell(0).setCellValue("权利人");
        for (int i = 0; i < rows.length; i++) {
            XSSFRow row = sheet.createRow(i + 1);
            for (int j = 0; j < rows[i].length; j++) {
                row.createCell(j).setCellValue(rows[i][j]);
            }
        }
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        book.write(file);
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("file", new ByteArrayResource(file.toByteArray()) {
            @Override
            public String getFilename() {
                return "xl.xlsx";
            }
        });
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        return JSON.parseObject(rest.postForObject(API + "applyFjModel/uploadXjcxFj", new HttpEntity<>(form, headers), String.class)).getJSONObject("data");
    }

    /** The workbook's cells, row by row, joined by spaces. */
    private String text(String path) throws Exception {
        StringBuilder text = new StringBuilder();
        DataFormatter formatter = new DataFormatter();
        for (Row row : new XSSFWorkbook(new ByteArrayInputStream(rest.getForObject(API + path, byte[].class))).getSheetAt(0)) {
            row.forEach(cell -> {
                String value = formatter.formatCellValue(cell);
                if (!value.isEmpty()) {
                    text.append(value).append(' ');
                }
            });
        }
        return text.toString();
    }

    private static String id(String answer) {
        return JSON.parseObject(answer).getJSONObject("data").getString("id");
    }

    private static String code(String answer) {
        return JSON.parseObject(answer).getJSONObject("head").getString("code");
    }
}
