package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.entity.User;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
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
 * The prints of an application: its forms, receipts, notices, contracts and slips drawn from its values (PDFExportController,
 * PdfExportYcController, the print service behind them and its stand-in /print/*, the Fr3 prints' data), the documents
 * kept as its attachments, the forms projected on a clerk's screen, a template's settings, the prints' fonts. The data is
 * this test's own (ids PRT-...), deleted before and after each test; each print is read back with PDFBox.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatPdfPrintsTest {

    private static final String API = "/estateplat/api/v2/pdfExportModel/";
    private static final String V2 = "/estateplat/api/v2/";
    private static final String UNIT = "PRT320100002002GB00002F00020201";
    private static final String HOLDER_ID = "320100199002020022";

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @Autowired
    private RedisUtils redisUtils;
    @LocalServerPort
    private int port;

    @BeforeEach
    @AfterEach
    void deleteData() {
        for (String table : new String[] {"gx_yy_sqxx:sqid", "gx_yy_qlr:qlrid", "gx_yy_user:userGuid", "gx_yy_organize:orgId", "gx_yy_zd_sqlx:id",
            "gx_yy_sqxx_hq:qlrid", "gx_yy_sqxx_kz:sqid", "gx_yy_sqxx_wxbl:slbh", "gx_yy_sqxx_spxx:spid", "gx_yy_spwx_sm:sqid", "gx_yy_zd_spwxyy:dm",
            "gx_yy_custom_news:id", "gx_yy_fjxx_zxgl:newsId", "gx_yy_fjxm:sqid", "gx_yy_fjxx:sqid", "gx_yy_jkgl:id", "gx_yy_xtjr:id", "gx_yy_jksx:id",
            "gx_yy_yyxx:slbh", "gx_yy_zd_mbpz:mbmc", "gx_yy_djzx:djzxdm", "gx_yy_zsxx:zsxxid", "gx_yy_rz:czrid", "bdc_xm:proid", "bdc_zs:zsid",
            "bdc_xmzs_rel:xmzsgxid", "bdc_fdcq:qlid", "bdc_qlr:qlrid", "bdc_dyaq:qlid", "bdc_yg:qlid", "bdc_jyht:jyhtid", "bdc_sfxx:sfxxid"}) {
            jdbc.update("delete from " + table.split(":")[0] + " where " + table.split(":")[1] + " like 'PRT-%'");
        }
    }

    /** The application PRT-SL1 of PRT Street 3 (the unit PRT-DYH1) with its holder Zhou and obligor Qian. */
    private void application() {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, qydm, slzt, zl, bdcdyh, dysw) values ('PRT-SQ1', 'PRT-SL1', '11', '320100', 1, 'PRT Street 3', 'PRT-DYH1', 1)");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('PRT-Q1', 'PRT-SQ1', 'PRT-SL1', 'Zhou', 'PRT-ZJ1', '1'), "
                + "('PRT-Q2', 'PRT-SQ1', 'PRT-SL1', 'Qian', 'PRT-ZJ2', '2')");
    }

    /** The application PRT-SL1 of PRT Road 1 with its holder Wang and obligor Li, its inquiry's answer and a material. */
    private void answeredApplication() {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, qydm, slzt, zl) values ('PRT-SQ1', 'PRT-SL1', '11', '320100', 1, 'PRT Road 1')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('PRT-Q1', 'PRT-SQ1', 'PRT-SL1', 'Wang', 'PRT-ZJ1', '1'), ('PRT-Q2', 'PRT-SQ1', 'PRT-SL1', 'Li', 'PRT-ZJ2', '2')");
        jdbc.update("insert into gx_yy_sqxx_wxbl (slbh, userGuid, dmDa) values ('PRT-SL1', 'PRT-U1', '{\"q54\":\"PRT answer\"}')");
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, clfs, clys, fjlxmc) values ('PRT-XM1', 'PRT-SQ1', '2', '3', 'PRT material')");
    }

    /** The clerk PRT-U1 (Qin). */
    private void clerk() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('PRT-U1', 1, 'prtu1', 'Qin', 'PRT-ZJ1', 1)");
    }

    /** The centre PRT试验中心 and its applications PRT-001 (a mortgage of Wang, to Li), PRT-002 (refused) and PRT-003. */
    private void centresApplications() {
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc, sxh) values ('PRT-DJZX', 'PRT试验中心', 1)");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, qydm, slzt, zl, bdcdyh, djzxmc, createDate, createUserid, createUserName,"
                + " bdbzzqse, qlrmc) values ('PRT-S1', 'PRT-001', '11', '320100', 3, 'PRT Road 1', 'PRT-DY1', 'PRT试验中心', '2026-01-02 10:00:00',"
                + " 'PRT-U', 'PRT User', 500000, 'Wang'), ('PRT-S2', 'PRT-002', '11', '320100', 3, 'PRT Road 2', 'PRT-DY2', 'PRT试验中心',"
                + " '2026-01-03 10:00:00', 'PRT-U', 'PRT User', 1, 'Li'), ('PRT-S3', 'PRT-003', '12', '320100', 3, 'PRT Road 3', 'PRT-DY3',"
                + " 'PRT试验中心', '2026-01-04 10:00:00', 'PRT-U', 'PRT User', 1, 'Zhao')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx, qlrlxdh) values"
                + " ('PRT-Q1', 'PRT-S1', 'PRT-001', 'Wang', 'PRT-ZJ1', '1', '13900000001'), ('PRT-Q2', 'PRT-S1', 'PRT-001', 'Li', 'PRT-ZJ2', '2', '13900000002')");
        jdbc.update("insert into gx_yy_sqxx_spxx (spid, sqid, slbh, spzt, spxx) values ('PRT-SP1', 'PRT-S2', 'PRT-002', '3', 'PRT refused')");
    }

    /** The mortgage PRT-001 of PRT路1号, its mortgagor Wang and mortgagee PRT银行. */
    private void mortgageApplication() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, qydm, orgId, orgName) values"
                + " ('PRT-U', 1, 'prtu', 'PRT Admin', 1, '320100', 'PRT-ORG', 'PRT银行')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName) values ('PRT-ORG', 'PRT银行')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sqlxmc, qydm, slzt, zl, bdcdyh, createDate, createUserid, createUserName, qlrmc,"
                + " ywrmc, fczh, djzxmc, bdbzzqse) values ('PRT-S1', 'PRT-001', 'PRT-LX', 'PRT抵押', '320100', 7, 'PRT路1号', 'PRT-DY1', '2026-01-02 10:00:00',"
                + " 'PRT-U', 'PRT User', 'Wang', 'PRT银行', 'PRT-CQ1', null, null)");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrlx) values ('PRT-Q1', 'PRT-S1', 'PRT-001', 'PRT银行', '1')");
    }

    /** The project PRT-X1 (PRT-SL1, online PRT-WW1) of 吴强's right PRT-CQ1, with its contract and mortgage; the project PRT-X2. */
    private void registeredRight() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid) values ('PRT-U', 2, 'prt_user', '吴强', ?)", HOLDER_ID);
        jdbc.update("insert into bdc_xm (proid, bh, xmzt, zl, bdcqzh, ybdcqzh, wwslbh) values"
                + " ('PRT-X1', 'PRT-SL1', '1', '吴强小区2幢201室', 'PRT-CQ1', 'PRT-CQ0', 'PRT-WW1'), ('PRT-X2', 'PRT-SL2', '0', '吴强小区2幢202室', null, null, null)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('PRT-Q1', 'PRT-X1', '吴强', ?, 'qlr', 1),"
                + " ('PRT-Q2', 'PRT-X2', '吴强', ?, 'qlr', 1), ('PRT-Q3', 'PRT-X1', '王卖', '320100199003030033', 'ywr', 1)", HOLDER_ID, HOLDER_ID);
        jdbc.update("insert into bdc_jyht (jyhtid, proid, htbh, htje, jzmj, zl, basj) values"
                + " ('PRT-HT1', 'PRT-X1', 'PRT-HT-001', 880000, 96.5, '吴强小区2幢201室', '2026-03-20 10:00:00')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyh, bdcdybh, bdcqzh, zl, ghyt, jzmj, gyqk, qszt) values"
                + " ('PRT-F1', 'PRT-X1', ?, 'PRT-FW1', 'PRT-CQ1', '吴强小区2幢201室', '10', 96.5, '单独所有', 1)", UNIT);
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyh, bdcqzmh, dyqr, qszt) values ('PRT-D1', 'PRT-X1', ?, 'PRT-ZM1', '吴强银行', 1)", UNIT);
    }

    /** Posts the data with an empty head to the print's path. */
    private JSONObject postForm(String path, String data) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return JSON.parseObject(rest.postForObject(API + path, new HttpEntity<>("{\"head\":{},\"data\":" + data + "}", headers), String.class));
    }

    /** Posts the data as the signed-in person PRT-U1. */
    private JSONObject postAsPerson(String path, String data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, EstateplatCalls.signedIn(jwtUtils, "PRT-U1", 2), JSON.parse(data)));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    private String pdf(String path) throws IOException {
        return text(rest.getForObject(path, byte[].class));
    }

    private static String text(byte[] pdf) throws IOException {
        try (PDDocument document = PDDocument.load(pdf)) {
            return new PDFTextStripper().getText(document);
        }
    }

    /** The PDF's text with its lines joined. */
    private static String joined(byte[] pdf) throws IOException {
        return text(pdf).replace("\n", "").replace("\r", "");
    }

    // the mortgage's and advance notice's forms by kind (their registration, its cancellation, the cancellation's proof,
    // the forestry change, the transfer with mortgage's contract, Inner Mongolia's list, the counter's cancellation): the
    // application's place, holders and obligors; an application not kept draws no form
    @Test
    void anApplicationsMortgageFormsAreDrawnWithItsHolders() throws IOException {
        application();
        for (String form : new String[] {"pdfYgdyExport", "pdfYgdyExportYzx", "pdfYgdyZxExport", "pdfLqbgExport", "pdfDyZxzmExport",
                "pdfYgdyZxzmExport", "pdfClfZydyHbDyHtExprot", "pdfNmgdywqdExport", "pdfSLDyZxExport?mj=88&yt=PRT-use&"}) {
            String text = text(rest.getForObject(API + form + (form.contains("?") ? "" : "?") + "slbh=PRT-SL1", byte[].class));
            assertTrue(text.contains("PRT Street 3") && text.contains("Zhou") && text.contains("Qian"), form + ": " + text);
        }
        assertNull(rest.getForObject(API + "pdfYgdyExport?slbh=PRT-SL9", byte[].class));
        assertEquals("申请信息不存在", rest.getForObject(API + "pdfLqbgExport?slbh=PRT-SL9", String.class));
    }

    // an application's other documents (the bank's details, the inquiry records, Changzhou's form, the signed contract,
    // Lianyungang's one-stop form and housing proof, the fee sheet): titled and filled from the application; an
    // application not kept draws none of the forms (the values are read: the Chinese titles need the fonts of .ci/fonts)
    @Test
    void anApplicationsDocumentsAreDrawnFromItsValues() throws IOException {
        application();
        String[][] documents = {{"pdfApplySqxxExportBankDetail"}, {"pdfWwZjdXwblExport"}, {"getCzBdcdjsqs"},
                {"exportShWqht"}, {"exportWxbl?qlrlx=1&sqlx=11&"}, {"exportLygYcslsqb"}, {"pdfZfcxExportLyg"}, {"pdfSfdHaExport?sqid=PRT-SQ1&"}};
        for (String[] document : documents) {
            String text = text(rest.getForObject(API + document[0] + (document[0].contains("?") ? "" : "?") + "slbh=PRT-SL1", byte[].class));
            assertTrue(text.contains("PRT Street 3") && text.contains("PRT-DYH1"), document[0] + ": " + text);
        }
        for (String form : new String[] {"pdfApplySqxxExportBankDetail", "getCzBdcdjsqs", "exportShWqht", "exportLygYcslsqb"}) {
            assertNull(rest.getForObject(API + form + "?slbh=PRT-SL9", byte[].class), form);
        }
    }

    // PdfExportYcController's acceptance receipt (不动产登记受理回执单, shown and exported) of a mortgage's
    // application: its number, date, mortgagee and mortgagor; an application not kept draws a receipt without them
    @Test
    void anApplicationsReceiptCarriesItsNumberAndParties() throws IOException {
        application();
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, qydm, slzt, qlrmc, ywrmc, createDate) values ('PRT-SQ2', 'PRT-SL2', '11', '320100', 1, 'ZhouBank', 'QianOwner', '2026-12-01 10:00:00')");
        for (String receipt : new String[] {"showBdcdjSlhzd", "bdcdjSlhzdExport"}) {
            String text = text(rest.getForObject(API + receipt + "?slbh=PRT-SL2", byte[].class));
            assertTrue(text.contains("PRT-SL2") && text.contains("ZhouBank") && text.contains("QianOwner") && text.contains("2026-12-01"), receipt + ": " + text);
        }
        assertTrue(!text(rest.getForObject(API + "showBdcdjSlhzd?slbh=PRT-SL9", byte[].class)).contains("ZhouBank"));
    }

    // PdfExportYcController's forms of the applications kept by getBdcdjsqsQuery (Taizhou's application form, its
    // registration sheet, its transfer's form with the obligor); an id not kept: 数据不存在, none: id不存在
    @Test
    void keptApplicationsArePrintedAsTaizhousForms() throws IOException {
        application();
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, sfzh, sfdy) values ('PRT-LX1', 'PRT-11', 'PRT transfer', '1', '1')");
        JSONArray kept = JSON.parseArray("[{\"sqxx\": {\"slbh\": \"PRT-SL1\", \"sqlx\": \"PRT-11\", \"zl\": \"PRT Road 9\", \"bdcdyh\": \"PRT-DYH1\"},"
                + " \"qlrList\": [{\"qlrmc\": \"Zhou\", \"qlrzjh\": \"PRT-ZJ1\", \"qlrlx\": \"1\"}, {\"qlrmc\": \"Qian\", \"qlrzjh\": \"PRT-ZJ2\", \"qlrlx\": \"2\"}]}]");
        String id = JSON.parseObject(EstateplatCalls.post(rest, API + "getBdcdjsqsQuery", EstateplatCalls.signedIn(jwtUtils, "PRT-U1", 1), kept)).getJSONObject("data").getString("id");
        for (String form : new String[] {"showBdcdjsqs", "showDjydZh", "showBdcdjsqsZy"}) {
            String text = text(rest.getForObject(API + form + "?id=" + id, byte[].class));
            assertTrue(text.contains("PRT Road 9") && text.contains("PRT-DYH1") && text.contains("Zhou") && text.contains("PRT-ZJ1"), form + ": " + text);
        }
        assertTrue(text(rest.getForObject(API + "showBdcdjsqsZy?id=" + id, byte[].class)).contains("Qian"));
        // Taizhou's kinds drawn by their own builders (with the kind, unlike the plain form): a mortgage (10004001: its
        // holders' map) and a combination (99904004: its seal map)
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, sfzh, sfdy) values ('PRT-LX3', '10004001', 'PRT mortgage', '1', '0'), ('PRT-LX4', '99904004', 'PRT combined', '0', '1')");
        for (String[] kind : new String[][] {{"10004001", "qlrxxMap"}, {"99904004", "qzMap"}}) {
            kept.getJSONObject(0).getJSONObject("sqxx").fluentPut("sqlx", kind[0]).fluentPut("sqdjlx", "PRT-11");
            String own = JSON.parseObject(EstateplatCalls.post(rest, API + "getBdcdjsqsQuery", EstateplatCalls.signedIn(jwtUtils, "PRT-U1", 1), kept)).getJSONObject("data").getString("id");
            String text = text(rest.getForObject(API + "showBdcdjsqs?id=" + own, byte[].class));
            assertTrue(text.contains("PRT Road 9") && text.contains("sqlxdm " + kind[0]) && text.contains(kind[1]), kind[0] + ": " + text);
        }
        assertEquals("数据不存在", rest.getForObject(API + "showDjydZh?id=PRT-9", String.class));
        assertEquals("id不存在", rest.getForObject(API + "showBdcdjsqs", String.class));
    }

    // Changzhou's bank prints: the application slip of an application whose holder's identity was checked (its
    // parties, kind, date), none for one not checked; the receipt of a query kept by getPdfFjid (the proof's number, the
    // organisation's name and address, the application's place); getPdfFjid keeps no print of an unknown number (200104)
    @Test
    void aBanksApplicationSlipAndReceiptCarryTheirParties() throws IOException {
        application();
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, sfzh, sfdy) values ('PRT-LX2', 'PRT-12', 'PRT mortgage', '1', '0')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sqdjlx, qydm, zl, qlrmc, ywrmc, createDate, createUserid) values ('PRT-SQ2', 'PRT-SL2', 'PRT-12',"
                + " 'PRT-12', '320100', 'PRT Road 5', 'ZhouBank', 'QianOwner', '2026-12-01 10:00:00', 'PRT-U9')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrlx) values ('PRT-Q3', 'PRT-SQ2', 'PRT-SL2', 'ZhouBank', '1')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgDz) values ('PRT-O1', 'PRT Bank', 'PRT Bank Street 1')");
        assertTrue(!text(rest.getForObject(API + "printBankSqd?slbh=PRT-SL2", byte[].class)).contains("ZhouBank"));
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz) values ('PRT-Q3', 'PRT-SL2', 1)");
        String slip = text(rest.getForObject(API + "printBankSqd?slbh=PRT-SL2", byte[].class));
        assertTrue(slip.contains("ZhouBank") && slip.contains("QianOwner") && slip.contains("PRT mortgage") && slip.contains("2026-12-01"), slip);
        JSONObject asked = new JSONObject().fluentPut("slbh", "PRT-SL2").fluentPut("zzmc", "PRT-ZM1").fluentPut("czztmc", "PRT Bank").fluentPut("printtype", "zzcxtz");
        String fjid = JSON.parseObject(EstateplatCalls.post(rest, API + "getPdfFjid", EstateplatCalls.signedIn(jwtUtils, "PRT-U1", 1), asked)).getJSONObject("data").getString("fjid");
        String receipt = text(rest.getForObject(API + "printBankSjd?fjid=" + fjid, byte[].class));
        assertTrue(receipt.contains("PRT-ZM1") && receipt.contains("PRT Bank") && receipt.contains("PRT Bank Street 1") && receipt.contains("PRT Road 5"), receipt);
        JSONObject head = JSON.parseObject(EstateplatCalls.post(rest, API + "getPdfFjid", EstateplatCalls.signedIn(jwtUtils, "PRT-U1", 1), asked.fluentPut("slbh", "PRT-SL9"))).getJSONObject("head");
        assertEquals("200104", head.getString("code"));
    }

    // a video inquiry's documents by kind (1 its statement, 2 its record, 3 its power of attorney), with the
    // reason's name (dictionary gx_yy_zd_spwxyy) and the application's kind; an application with no inquiry: none
    @Test
    void aVideoInquirysDocumentsAreDrawnByKind() throws IOException {
        application();
        jdbc.update("insert into gx_yy_zd_spwxyy (dm, mc) values ('PRT-Y1', 'PRT abroad')");
        jdbc.update("insert into gx_yy_spwx_sm (sqid, slbh, sqlx, spwxyy, smr, sfzjhm) values ('PRT-SQ1', 'PRT-SL1', '11', 'PRT-Y1', 'Zhou', 'PRT-ZJ1')");
        String[] titles = {"视频询问说明", "视频询问笔录", "视频询问委托书"};
        for (int kind = 1; kind <= 3; kind++) {
            String text = text(rest.getForObject(API + "pdfSpwxExport?sqid=PRT-SQ1&fileType=" + kind, byte[].class));
            assertTrue(text.contains(titles[kind - 1]) && text.contains("PRT abroad") && text.contains("PRT-ZJ1"), kind + ": " + text);
        }
        assertNull(rest.getForObject(API + "pdfSpwxExport?sqid=PRT-SQ9&fileType=1", byte[].class));
    }

    // Taizhou's notice of a lost certificate (printYssm), drawn by the print service (interface
    // print.pdfExport.url, its stand-in /print/pdfExport) with the certificate and the publisher, kept as a news item
    // titled with the place and as the application's attachment
    @Test
    void aLostCertificatesNoticeIsPrintedAndKept(@org.springframework.boot.test.web.server.LocalServerPort int port) throws IOException {
        application();
        jdbc.update("update gx_yy_sqxx set fczhList = 'PRT-CQZH1', sqlx = 'PRT-11', sqdjlx = 'PRT-11' where sqid = 'PRT-SQ1'");
        jdbc.update("update gx_yy_qlr set gyfs = '0', gyfsMc = '单独所有' where sqid = 'PRT-SQ1'");
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, sfzh, sfdy) values ('PRT-LX1', 'PRT-11', 'PRT transfer', '1', '1')");
        jdbc.update("insert into gx_yy_sqxx_kz (sqid, fbdw) values ('PRT-SQ1', 'PRT-FB1')");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PRT-J2', ?, '${host}/print/pdfExport', 'print.pdfExport.url', 'PRTXT2')", Constants.register_dwdm);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PRT-J2', ?, 'PRTXT2', 'host', ?)", Constants.register_dwdm, "http://localhost:" + port);
        String notice = text(rest.getForObject(API + "printYssm?slbh=PRT-SL1", byte[].class));
        assertTrue(notice.contains("PRT-CQZH1") && notice.contains("PRT-FB1") && notice.contains("Zhou"), notice);
        assertEquals("不动产权证书遗失声明(PRT Street 3)", jdbc.queryForObject("select title from gx_yy_custom_news where id = 'PRT-SQ1'", String.class));
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_fjxm where sqid = 'PRT-SQ1' and fjlx = '20230117'", Integer.class));
    }

    // a person's proofs of first registration (不动产权属证明书) of his units, from the registration's proofs
    // (interface wwsq.query.scdjzmcx.url, WwsqJkStandIn /scdjzmcx): one drawn, several zipped and served from upload/;
    // one asked without a token: 28003; the person drawn is the token's user (PRT-U4, unknown: none), not the userGuid sent
    @Test
    void aPersonsProofsOfFirstRegistrationAreDrawnAndZipped(@org.springframework.boot.test.web.server.LocalServerPort int port) throws IOException {
        application();
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('PRT-U3', 2, 'prtp3', 'Wu', 'PRT-ZJ3', 1)");
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyh, zl, qllx) values ('PRT-PRO3', 'PRT-BH3', 'PRT-DYH3', 'PRT House 7', '4')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, mj) values ('PRT-ZS3', 'PRT-CQZH3', '不动产权', 66)");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, proid, zsid) values ('PRT-R3', 'PRT-PRO3', 'PRT-ZS3')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx) values ('PRT-R3', 'PRT-PRO3', 'Wu', 'PRT-ZJ3', 'qlr')");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PRT-J3', ?, '${host}/wwsq-jk/scdjzmcx', 'wwsq.query.scdjzmcx.url', 'PRTXT3')", Constants.register_dwdm);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PRT-J3', ?, 'PRTXT3', 'host', ?)", Constants.register_dwdm, "http://localhost:" + port);
        String asked = API + "downloadBdcqszms?userGuid=PRT-U3&role=2&bdcdyh=PRT-DYH3";
        String proof = text(rest.getForObject(asked + "&access_token=" + EstateplatCalls.token(jwtUtils, "PRT-U3", 2), byte[].class));
        assertTrue(proof.replace("\n", "").contains("PRT-CQZH3"), proof);
        assertEquals("28003", JSON.parseObject(rest.getForObject(asked, String.class)).getJSONObject("head").getString("code"));
        assertNull(rest.getForObject(asked + "&access_token=" + EstateplatCalls.token(jwtUtils, "PRT-U4", 2), byte[].class));
        JSONObject zipped = JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/dfExportModel/downloadBdcqszmsPl", EstateplatCalls.signedIn(jwtUtils, "PRT-U3", 2),
                JSON.parseArray("[{\"userGuid\": \"PRT-U3\", \"role\": 2, \"bdcdyh\": \"PRT-DYH3\"}]")));
        assertEquals("0000", zipped.getJSONObject("head").getString("code"));
        byte[] zip = rest.getForObject(java.net.URI.create(zipped.getString("data")).getPath(), byte[].class);
        try (java.util.zip.ZipInputStream entries = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(zip))) {
            assertEquals("PRT-DYH3.pdf", entries.getNextEntry().getName());
            assertTrue(text(entries.readAllBytes()).replace("\n", "").contains("PRT-CQZH3"));
        }
    }

    // Taizhou's proof of a family's houses (pdfYfwfExportTz) counts the current houses that the registration holds
    // for the persons' identity numbers (interface wwsq.query.jtzf.url, WwsqJkStandIn /jtzf); a person without: none;
    // a region with no interface: no proof
    @Test
    void aFamilysHousesAreCountedForTaizhousProof(@org.springframework.boot.test.web.server.LocalServerPort int port) throws IOException {
        application();
        jdbc.update("insert into bdc_fdcq (qlid, proid, zl, qszt) values ('PRT-QL4', 'PRT-PRO4', 'PRT House 8', 1)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx) values ('PRT-R4', 'PRT-PRO4', 'Wu', 'PRT-ZJ4', 'qlr')");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PRT-J4', '320100', '${host}/wwsq-jk/jtzf', 'wwsq.query.jtzf.url', 'PRTXT4')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PRT-J4', '320100', 'PRTXT4', 'host', ?)", "http://localhost:" + port);
        String asked = API + "pdfYfwfExportTz?goal=PRTgoal&region=1&regionVal={region}&qlrs={qlrs}";
        String proof = text(rest.getForObject(asked, byte[].class, "320100", "[{\"qlrmc\": \"Wu\", \"qlrzjh\": \"prt-zj4\", \"qlrlx\": \"1\"}]"));
        assertTrue(proof.contains("fzts 1") && proof.contains("PRTgoal"), proof);
        assertTrue(text(rest.getForObject(asked, byte[].class, "320100", "[{\"qlrmc\": \"Sun\", \"qlrzjh\": \"PRT-ZJ5\"}]")).contains("fzts 0"));
        assertNull(rest.getForObject(asked, byte[].class, "PRT-QY", "[{\"qlrmc\": \"Wu\", \"qlrzjh\": \"PRT-ZJ4\"}]"));
    }

    // a form whose template names no font draws its Chinese and its Latin letters (the fonts of .ci/fonts)
    @Test
    void aFormDrawsItsChineseAndLatinLetters() throws IOException {
        application();
        String text = text(rest.getForObject(API + "pdfYgdyExport?slbh=PRT-SL1", byte[].class));
        assertTrue(text.contains("抵押权登记申请书") && text.contains("受理编号") && text.contains("PRT-SL1") && text.contains("PRT Street 3"), text);
    }

    // an application's forms and contracts (the form's data of its applications, template printDocument.ftl): the
    // mortgage's and the advance notice's (and both in one), the mortgage contract, Bozhou's by kind, the inquiry records
    // with their answers, Suihua's contract; without the application no document
    @Test
    void anApplicationsFormsArePrintedWithItsHoldersAndAnswers() throws Exception {
        answeredApplication();
        for (String form : new String[] {"pdfApplySqxxExportDy", "pdfApplySqxxExportYg", "pdfApplySqxxExportYgAndDy", "pdfDyPrint?dylx=dyht&",
                "pdfBzDyExport?dylx=sqs&", "pdfBzDyExport?dylx=dyht&", "exportShWqhtXz"}) {
            String text = text(rest.getForObject(API + form + (form.contains("?") ? "" : "?") + "slbh=PRT-SL1", byte[].class));
            assertTrue(text.contains("PRT Road 1") && text.contains("Wang") && text.contains("Li"), form + ": " + text);
        }
        assertTrue(text(rest.getForObject(API + "pdfBzDyExport?dylx=wxbl&slbh=PRT-SL1", byte[].class)).contains("PRT answer"));
        assertEquals(null, rest.getForObject(API + "pdfDyPrint?dylx=dyht&slbh=PRT-SL9", byte[].class));
    }

    // the receipts (收件单: the application's values and its materials) that the controllers render with their templates
    @Test
    void anApplicationsReceiptListsItsMaterials() throws Exception {
        answeredApplication();
        for (String receipt : new String[] {"sjdExport", "pdfSLSjdExport", "printHhSjdExport", "pdfWwZjdSjdExport", "pdfSjdExport"}) {
            String text = text(rest.getForObject(API + receipt + "?slbh=PRT-SL1", byte[].class));
            assertTrue(text.contains("PRT Road 1") && text.contains("PRT material"), receipt + ": " + text);
        }
        assertTrue(text(rest.getForObject(API + "sjdExport?slbh=PRT-SL1", byte[].class)).contains("收件单"));
    }

    // Lianyungang's bank's sealing (PdfPrintLygNshServiceImpl, its server told nowhere, so no seal): the transfer form, the
    // mortgage form, the transfer contract and the mortgage contract, each kept as the application's attachment of its kind;
    // an application not kept: 0007, nothing kept
    @Test
    void theDocumentsForTheBanksSealingAreKeptWithTheApplication() throws Exception {
        answeredApplication();
        assertEquals("0000", postForm("pdfClfZyDyHbCz", "{\"slbh\":\"PRT-SL1\"}").getJSONObject("head").getString("code"));
        assertEquals("0000", postForm("pdfDyScByLygDfnshExport", "{\"slbh\":\"PRT-SL1\"}").getJSONObject("head").getString("code"));
        assertEquals("0000", postForm("pdfClfZydyHbDyHtGz", "{\"slbh\":\"PRT-SL1\",\"dyqrlb\":\"1\"}").getJSONObject("head").getString("code"));
        assertEquals("0000", postForm("pdfDyByLygDfnsh", "{\"slbh\":\"PRT-SL1\",\"dylx\":\"dyht\"}").getJSONObject("head").getString("code"));
        assertEquals(java.util.List.of("bdczyHtPRT-SL1.pdf", "bdczysqsPRT-SL1.pdf", "dyhtPRT-SL1.pdf", "dysqbPRT-SL1.pdf"),
                jdbc.queryForList("select fjmc from gx_yy_fjxx where sqid = 'PRT-SQ1' order by fjmc", String.class));
        String path = jdbc.queryForObject("select filepath from gx_yy_fjxx where sqid = 'PRT-SQ1' and fjmc = 'dyhtPRT-SL1.pdf'", String.class);
        String contract = text(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(Constants.UPLOAD_PATH, path)));
        assertTrue(contract.contains("PRT Road 1") && contract.contains("Wang"), contract);
        assertEquals("0007", postForm("pdfClfZyDyHbCz", "{\"slbh\":\"PRT-SL9\"}").getJSONObject("head").getString("code"));
        assertEquals("0007", postForm("pdfClfZydyHbDyHtGz", "{\"slbh\":\"PRT-SL9\",\"dyqrlb\":\"1\"}").getJSONObject("head").getString("code"));
        assertEquals(4, jdbc.queryForObject("select count(*) from gx_yy_fjxx where sqid like 'PRT-%'", Integer.class));
    }

    // Huai'an's application form (不动产登记申请书) drawn by the print service and kept as the application's attachment (fjlx 997),
    // once for its maker; a region without the interface: nothing; an application not kept: 0005
    @Test
    void anApplicationsFormIsDrawnByThePrintServiceAndKept() throws IOException {
        clerk();
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sqdjlx, qydm, slzt, zl, bdcdyh, createUser, createDate, qlrmc, ywrmc) values"
            + " ('PRT-SQ1', 'PRT-SL1', '99904012', '99904012', '320100', 1, 'PRT Lane 3', 'PRT-DYH3', 'prtu1', now(), 'Qin', 'Wu')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('PRT-Q1', 'PRT-SQ1', 'PRT-SL1', 'Qin', 'PRT-ZJ1', '1')");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PRT-J1', ?, '${host}/print/pdfExport', 'print.pdfExport.url', 'PRTXT')", Constants.register_dwdm);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PRT-X1', ?, 'PRTXT', 'host', ?)", Constants.register_dwdm, "http://localhost:" + port);
        String form = joined(rest.getForObject(API + "pdfSqsJrExport?slbh=PRT-SL1&xzqydm=" + Constants.register_dwdm, byte[].class));
        assertTrue(form.contains("PRT-SL1") && form.contains("PRT-DYH3"), form);
        rest.getForObject(API + "pdfSqsJrExport?slbh=PRT-SL1&xzqydm=" + Constants.register_dwdm, byte[].class);
        assertEquals("不动产登记申请书PRT-SL1.pdf", jdbc.queryForObject("select fjmc from gx_yy_fjxx where sqid = 'PRT-SQ1' and fjlx = '997' and create_user = 'PRT-U1'", String.class));
        assertNull(rest.getForObject(API + "pdfSqsJrExport?slbh=PRT-SL1&xzqydm=PRT-QY", byte[].class));
        assertTrue(rest.getForObject(API + "pdfSqsJrExport?slbh=PRT-SL9&xzqydm=" + Constants.register_dwdm, String.class).contains("0005"));
    }

    @Test
    void aCertificatesPrintIsItsXmlAndOneWithoutItsRegionHoldsNoPage() {
        // the bar code of a print: Fr3PrintController's image through PDFBox 2's writer (the stand-in of PDFBox 1.8's)
        byte[] barCode = rest.getForObject("/estateplat/api/v2/fr3PrintModel/getbarcode?txmnr=PRT-0001", byte[].class);
        assertTrue(barCode.length > 1000);
        // no region named: queryZsxxByqydm answers 0001, the print's XML holds no certificate's page
        String xml = rest.getForObject("/estateplat/api/v2/fr3PrintModel/getBdcqzmdXml?slbh=PRT-0001", String.class);
        assertTrue(xml.contains("<bdcZsDataModel"), xml);
        assertTrue(!xml.contains("bdcZsPageModelList"), xml);
    }

    // the print service (PdfPrintServiceImpl) behind PDFExportController: an application's
    // appointment slip (getYyd, template anhui/bdcdjYyd.ftl); without a number error.pdf
    @Test
    void anApplicationsAppointmentSlipIsPrinted() throws Exception {
        jdbc.update("delete from gx_yy_yyxx where slbh like 'PRT-%'");
        jdbc.update("insert into gx_yy_yyxx (yyh, slbh, yyrmc, zl, yysdms, yysj) values ('PRT-YY1', 'PRT-SL1', 'Zhang', 'PRT Road 1', '09:00-10:00', ?)",
                java.sql.Date.valueOf("2026-12-20"));
        try {
            String text = text(rest.getForObject("/estateplat/api/v2/pdfExportModel/printYydAh?slbh=PRT-SL1&type=download", byte[].class));
            assertTrue(text.contains("PRT-YY1") && text.contains("PRT Road 1") && text.contains("2026-12-20 09:00-10:00"), text);
            org.springframework.http.ResponseEntity<byte[]> none = rest.getForEntity("/estateplat/api/v2/pdfExportModel/printYydAh?type=download", byte[].class);
            assertTrue(none.getHeaders().getContentDisposition().toString().contains("error.pdf"));
        } finally {
            jdbc.update("delete from gx_yy_yyxx where slbh like 'PRT-%'");
        }
    }

    // an application's forms printed with its holders: the mortgage's cancellation (getPrintSqsDyzx,
    // template dyzxsqs.ftl; an application not kept is told so), the accepted application (getPrintSlSqs,
    // bdcdjsqs_sl.ftl), the transfer and mortgage's joint form (getPrintClfZyDyHbSqs, clfzydyhb.ftl, kind 11), Taizhou's
    // transfer form (tzZysqs, tzzysqs.ftl), Inner Mongolia's principal debt contract (getPrintzzqht, zzqht_nmg.ftl) and
    // the mortgage's form (pdfHcDyExport, hcdy.ftl); Heilongjiang's form (getPdfSqsHljXml) by the print service
    @Test
    void anApplicationsFormIsPrintedWithItsHolders(@org.springframework.boot.web.server.LocalServerPort int port) throws Exception {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, qydm, slzt, zl) values ('PRT-SQ2', 'PRT-SL2', '11', '320100', 1, 'PRT Road 3')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrlx) values ('PRT-Q1', 'PRT-SQ2', 'PRT-SL2', 'Wang', '1'), ('PRT-Q2', 'PRT-SQ2', 'PRT-SL2', 'Li', '2')");
        try {
            String text = text(rest.getForObject("/estateplat/api/v2/pdfExportModel/pdfDyZxExport?slbh=PRT-SL2", byte[].class));
            assertTrue(text.contains("PRT Road 3") && text.contains("Wang") && text.contains("Li"), text);
            assertEquals("申请信息不存在", rest.getForObject("/estateplat/api/v2/pdfExportModel/pdfDyZxExport?slbh=PRT-SL9", String.class));
            for (String form : new String[] {"pdfSLSqsExport", "pdfClfZyDyHbExport", "tzZysqsDy", "pdfNmgZzqhtExport", "pdfHcDyExport"}) {
                String printed = text(rest.getForObject("/estateplat/api/v2/pdfExportModel/" + form + "?slbh=PRT-SL2", byte[].class));
                assertTrue(printed.contains("PRT Road 3") && printed.contains("Wang"), form + ": " + printed);
            }
            // Heilongjiang's, by the print service of the interface print.pdfExport.url (its stand-in): without it 0061
            assertEquals("0061", JSON.parseObject(rest.getForObject("/estateplat/api/v2/pdfExportModel/pdfHljSpfygzxdjSqsExport?slbh=PRT-SL2", String.class))
                    .getJSONObject("head").getString("code"));
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PRT-J6', ?, '${host}/print/pdfExport', 'print.pdfExport.url', 'PRTXT6')",
                    Constants.register_dwdm);
            jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PRT-J6', ?, 'PRTXT6', 'host', ?)", Constants.register_dwdm, "http://localhost:" + port);
            byte[] hlj = rest.getForObject("/estateplat/api/v2/pdfExportModel/pdfHljSpfygzxdjSqsExport?slbh=PRT-SL2", byte[].class);
            // the download's bytes whole (XssFilter's ResponseWrapper lets a binary answer through)
            assertTrue(text(hlj).contains("PRT-SL2"), text(hlj));
        } finally {
            jdbc.update("delete from gx_yy_sqxx where sqid like 'PRT-%'");
            jdbc.update("delete from gx_yy_qlr where qlrid like 'PRT-%'");
            jdbc.update("delete from gx_yy_jkgl where id like 'PRT-%'");
            jdbc.update("delete from gx_yy_xtjr where id like 'PRT-%'");
        }
    }

    // the proof of a new house's filed contract (spfBahtZm, template spfbahtzm.ftl) from the record
    // that the filing system (interface wwsq.query.getSpfwqByBahth.url, here on this machine) answers; none without a number
    @Test
    void aFiledContractsProofIsPrinted() throws Exception {
        com.sun.net.httpserver.HttpServer filings = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("localhost", 0), 0);
        filings.createContext("/spfwq", exchange -> {
            byte[] answer = "{\"statuscode\":\"0\",\"data\":[{\"rightsstatus\":\"0\",\"housecode\":\"PRT-H1\",\"houseusagemc\":\"PRT-Use\"}]}"
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        filings.start();
        try {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PRT-J2', ?, '${host}/spfwq', 'wwsq.query.getSpfwqByBahth.url', 'PRTXT2')",
                    Constants.register_dwdm);
            jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PRT-J2', ?, 'PRTXT2', 'host', ?)",
                    Constants.register_dwdm, "http://localhost:" + filings.getAddress().getPort());
            String text = text(rest.getForObject("/estateplat/api/v2/pdfExportModel/spfBahtZm?recordNo=PRT-R1&houseCode=PRT-H1", byte[].class));
            assertTrue(text.contains("PRT-H1") && text.contains("PRT-Use"), text);
            assertEquals(null, rest.getForObject("/estateplat/api/v2/pdfExportModel/spfBahtZm?houseCode=PRT-H1", byte[].class));
        } finally {
            filings.stop(0);
            jdbc.update("delete from gx_yy_jkgl where id like 'PRT-%'");
            jdbc.update("delete from gx_yy_xtjr where id like 'PRT-%'");
        }
    }

    // a pushed document (createDyWork, with its signing table of createYqZb): its print data to the
    // print service of the region's interface print.pdfExport.url (its stand-in at /print/*), the PDF kept in the
    // application's folder that it answers; none there without the interface
    @Test
    void aPushedDocumentIsPrintedIntoTheApplicationsFolder(@Autowired cn.syvatec.estateplat.olcommon.service.business.PdfPrintService pdfPrintService,
                                                          @org.springframework.boot.web.server.LocalServerPort int port) throws Exception {
        cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeXmlPage page = new cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeXmlPage();
        page.setData(new java.util.ArrayList<>(Collections.singletonList(cn.syvatec.estateplat.olcommon.util.PdfExportUtils.zzData("zl", "String", "PRT Road 4"))));
        page.setDetail(new java.util.ArrayList<>());
        pdfPrintService.createYqZb(Collections.singletonList("320102197001014444"), "NQ_qlrYq_0_4_FontSize10_Border0_RowHeight800", page.getDetail());
        cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeDataToPrintXml xml = new cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeDataToPrintXml();
        xml.setPage(page);
        java.io.File pdf = new java.io.File(pdfPrintService.createDyWork("PRT-SL5", "PRT-QY5", "", "", "PRT-Doc", xml), "PRT-Doc.pdf");
        try {
            assertTrue(!pdf.exists());
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PRT-J5', 'PRT-QY5', '${host}/print/pdfExport', 'print.pdfExport.url', 'PRTXT5')");
            jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PRT-J5', 'PRT-QY5', 'PRTXT5', 'host', ?)", "http://localhost:" + port);
            String folder = pdfPrintService.createDyWork("PRT-SL5", "PRT-QY5", "", "", "PRT-Doc", xml);
            String text = text(java.nio.file.Files.readAllBytes(new java.io.File(folder, "PRT-Doc.pdf").toPath()));
            assertTrue(folder.contains("fileCenter") && text.contains("PRT Road 4") && text.contains("320102197001014444"), text);
        } finally {
            pdf.delete();
            jdbc.update("delete from gx_yy_jkgl where id like 'PRT-%'");
            jdbc.update("delete from gx_yy_xtjr where id like 'PRT-%'");
        }
    }

    // the mortgage's first registration form (pdfDyScExport, scdj.ftl) with the template's settings
    // of MbpzService (gx_yy_zd_mbpz by region, document and application type); an application not kept answers 0005
    @Test
    void theMortgagesFirstRegistrationFormIsPrintedWithItsTemplatesSettings(@Autowired cn.syvatec.estateplat.reconstruction.olcommon.service.mbpz.MbpzService mbpzService) throws Exception {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, qydm, slzt, zl) values ('PRT-SQ1', 'PRT-SL1', '11', '320100', 1, 'PRT Road 5')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrlx) values ('PRT-Q1', 'PRT-SQ1', 'PRT-SL1', 'Zhao', '1')");
        jdbc.update("insert into gx_yy_zd_mbpz (qydm, pdflx, sfqzmb, sqlxdm, mbmc, mblj) values (?, 'scdj.ftl', '1', '11', 'PRT-Form', 'scdj.ftl')",
                Constants.register_dwdm);
        try {
            String text = text(rest.getForObject("/estateplat/api/v2/pdfExportModel/pdfDyScExport?slbh=PRT-SL1", byte[].class));
            assertTrue(text.contains("PRT Road 5") && text.contains("Zhao"), text);
            Map<String, String> root = new java.util.HashMap<>();
            mbpzService.initMbpzToMap(root, Constants.register_dwdm, "scdj.ftl", "11");
            assertEquals("PRT-Form", root.get("mbmc"));
            cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyZdMbpz query = new cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyZdMbpz();
            query.setQydm(Constants.register_dwdm);
            query.setSfqzmb("1");
            query.setSqlxdm("11");
            assertEquals("scdj.ftl", mbpzService.getMbpzxxYz(query).get(0).getMblj());
            assertEquals("0005", JSON.parseObject(rest.getForObject("/estateplat/api/v2/pdfExportModel/pdfDyScExport?slbh=PRT-SL9", String.class))
                    .getJSONObject("head").getString("code"));
        } finally {
            jdbc.update("delete from gx_yy_sqxx where sqid like 'PRT-%'");
            jdbc.update("delete from gx_yy_qlr where qlrid like 'PRT-%'");
            jdbc.update("delete from gx_yy_zd_mbpz where mbmc = 'PRT-Form'");
        }
    }

    @Test
    void theForestRightsPdfShowsTheAskingUnitAndUser() throws Exception {
        byte[] pdf = rest.getForObject("/estateplat/api/v2/pdfExportModel/showLqzx?dwname=PRT-Bank&username=PRT-User", byte[].class);
        try (PDDocument document = PDDocument.load(pdf)) {
            String text = new PDFTextStripper().getText(document);
            assertTrue(text.contains("Unit: PRT-Bank") && text.contains("User: PRT-User"), text);
        }
    }

    // the court's receipt of an application (FyHzdPdfPrintServiceImpl): its data as XML to the print service of the
    // region's interface print.pdfExport.url (its stand-in at /print/*), whose PDF is answered; without one error.pdf
    @Test
    void theCourtsReceiptIsPrintedByThePrintService() throws Exception {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, qydm, slzt, djyy, zl) values ('PRT-HZ1', 'PRT-HZ1', '641441', '320100', 1, '21', '试验路10号')");
        try {
            ResponseEntity<byte[]> none = rest.getForEntity("/estateplat/api/v2/pdfExportModel/downloadHzd?slbh=PRT-HZ1", byte[].class);
            assertTrue(none.getHeaders().getContentDisposition().toString().contains("error.pdf"));
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PRT-J1', '320100', '${host}/print/pdfExport', 'print.pdfExport.url', 'PRTXT')");
            jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PRT-J1', '320100', 'PRTXT', 'host', ?)", "http://localhost:" + port);
            byte[] pdf = rest.getForObject("/estateplat/api/v2/pdfExportModel/downloadHzd?slbh=PRT-HZ1", byte[].class);
            try (PDDocument document = PDDocument.load(pdf)) {
                String text = new PDFTextStripper().getText(document);
                assertTrue(text.contains("试验路10号"), text);
            }
        } finally {
            jdbc.update("delete from gx_yy_sqxx where sqid like 'PRT-%'");
            jdbc.update("delete from gx_yy_jkgl where id like 'PRT-%'");
            jdbc.update("delete from gx_yy_xtjr where id like 'PRT-%'");
        }
    }

    @Test
    void aPrintIsLaidOutWithTheChineseFontsOfTheApplicationsFolder() {
        byte[] pdf = rest.getForObject("/estateplat/api/v2/pdfExportModel/showBdcdjSlhzd?slbh=PRT-SL1", byte[].class);
        String text = new String(pdf, StandardCharsets.ISO_8859_1);
        assertTrue(text.startsWith("%PDF"));
        assertTrue(text.contains("WenQuanYi") || text.contains("DroidSans"), "no Chinese font laid out");
    }

    // the documents whose templates were missing, in their plainest form: the acceptance slip, the advance notice's
    // cancellation, the mortgage's first registration (its records' maps), the fee table; without the application's
    // number no document; Taizhou's form of the applications kept by getBdcdjsqsQuery
    @Test
    void thePrintsShowTheirModelsValues() throws Exception {
        centresApplications();
        assertTrue(pdf(V2 + "pdfExportModel/pdfExport?slbh=PRT-001").contains("受理单"));
        String ygzx = pdf(V2 + "pdfExportModel/pdfYgzxExport?slbh=PRT-001");
        assertTrue(ygzx.contains("预告登记注销申请书") && ygzx.contains("PRT Road 1"), ygzx);
        String scdj = pdf(V2 + "pdfExportModel/bdcDyqScdjExport?slbh=PRT-001");
        assertTrue(scdj.contains("抵押权首次登记申请书") && scdj.contains("PRT Road 1") && scdj.contains("PRT-ZJ1"), scdj);
        assertEquals(null, rest.getForObject(V2 + "pdfExportModel/pdfWwFzjlExport", byte[].class));
        // the applications kept for Taizhou's form (a list) and printed by their id
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, sfzh) values ('PRT-LX1', 'PRT-11', 'PRT抵押登记', '1')");
        JSONArray kept = new JSONArray().fluentAdd(new JSONObject().fluentPut("sqxx", new JSONObject().fluentPut("slbh", "PRT-001")
                .fluentPut("sqlx", "PRT-11").fluentPut("zl", "PRT Road 9")));
        String id = JSON.parseObject(EstateplatCalls.post(rest, V2 + "pdfExportModel/getBdcdjsqsQuery", EstateplatCalls.signedIn(jwtUtils, "PRT-U", 1), kept))
                .getJSONObject("data").getString("id");
        assertTrue(pdf(V2 + "pdfExportModel/bdcdjsqsExport?id=" + id).contains("PRT Road 9"));
    }

    // the mortgage's first registration writes its secured amount in capitals: a round million as 壹佰万元整
    @Test
    void theMortgagesFirstRegistrationWritesARoundAmountInCapitals() throws Exception {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, qydm, slzt, zl, bdbzzqse) values ('PRT-S4', 'PRT-004', '11', '320100', 3, 'PRT Road 4', 1000000)");
        String scdj = pdf(V2 + "pdfExportModel/bdcDyqScdjExport?slbh=PRT-004");
        assertTrue(scdj.contains("壹佰万元整"), scdj);
    }

    // Shenyang's notices printed from the request: a list (pldy) or one application (clfzy) with the kind of document;
    // a kind that is not printed: 0007
    @Test
    void theNoticesPrintTheApplicationsSent() throws Exception {
        centresApplications();
        JSONObject sqxx = new JSONObject().fluentPut("slbh", "PRT-001").fluentPut("zl", "PRT Road 1");
        JSONObject list = JSON.parseObject(EstateplatCalls.post(rest, V2 + "pdfExportModel/pdfNOPldyExport", EstateplatCalls.signedIn(jwtUtils, "PRT-U", 1),
                new JSONArray().fluentAdd(new JSONObject().fluentPut("sqxx", sqxx).fluentPut("dylx", "sqs"))));
        assertTrue(text(Base64.getDecoder().decode(list.getJSONObject("data").getString("data"))).contains("PRT Road 1"));
        JSONObject one = JSON.parseObject(EstateplatCalls.post(rest, V2 + "pdfExportModel/pdfNOClfzyExport", EstateplatCalls.signedIn(jwtUtils, "PRT-U", 1),
                new JSONObject().fluentPut("sqxx", sqxx).fluentPut("dylx", "sqs")));
        assertEquals("0000", one.getJSONObject("head").getString("code"));
        JSONObject other = JSON.parseObject(EstateplatCalls.post(rest, V2 + "pdfExportModel/pdfNOClfzyExport", EstateplatCalls.signedIn(jwtUtils, "PRT-U", 1),
                new JSONObject().fluentPut("sqxx", sqxx).fluentPut("dylx", "PRT")));
        assertEquals("0007", other.getJSONObject("head").getString("code"));
    }

    // the acceptance receipt's text is the setting's model with the application's values (bdcdj.slhzd.nr.model); an
    // unknown application's receipt has none (2001)
    @Test
    void theReceiptsTextIsTheSettingsModelFilled() throws Exception {
        centresApplications();
        jdbc.update("update gx_yy_sqxx set ywrmc = 'Zhou' where sqid = 'PRT-S1'");
        String receipt = pdf(V2 + "pdfExportModel/bdcdjSlhzdExport?slbh=PRT-001");
        assertTrue(receipt.contains("抵押权人Wang与抵押人Zhou于2026-01-02") && receipt.contains("PRT-001") && !receipt.contains("{"), receipt);
        String none = pdf(V2 + "pdfExportModel/bdcdjSlhzdExport?slbh=PRT-009");
        assertTrue(none.contains("2001") && !none.contains("抵押权人"), none);
    }

    // the registration's document of the template the admin sets (gx_yy_zd_mbpz: the approval form), its rows' empty
    // values left blank; a kind with no template row: nothing
    @Test
    void theAdminsTemplatePrintsTheApplication() throws Exception {
        centresApplications();
        jdbc.update("insert into gx_yy_zd_mbpz (qydm, pdflx, sqlxdm, mbmc, mblj) values ('320100', '5', '11', 'PRT-SPB', 'bdcdjspbNt.ftl')");
        String form = pdf(V2 + "pdfExportModel/showBdcdjPdf?slbh=PRT-001&pdflx=5&sqlxdm=");
        assertTrue(form.contains("PRT-001") && form.contains("fwxxMapList"), form);
        assertEquals(null, rest.getForObject(V2 + "pdfExportModel/showBdcdjPdf?slbh=PRT-001&pdflx=9&sqlxdm=", byte[].class));
    }

    // the registration's receipt of the template the admin sets (bdcdjsjdNt.ftl): an application with a holder and no
    // obligor names the holder alone
    @Test
    void theAdminsReceiptNamesAHolderWithoutObligorAlone() throws Exception {
        centresApplications();
        jdbc.update("insert into gx_yy_zd_mbpz (qydm, pdflx, sqlxdm, mbmc, mblj) values ('320100', '2', '11', 'PRT-SJD', 'bdcdjsjdNt.ftl')");
        String receipt = pdf(V2 + "pdfExportModel/showBdcdjPdf?slbh=PRT-001&pdflx=2&sqlxdm=");
        assertTrue(receipt.contains("qlrmcs Wang"), receipt);
    }

    // the registration's form of the template the admin sets (bdcdjsqsNt.ftl): an application of four units lists all
    // four places with no "等"
    @Test
    void theAdminsFormListsAllFourPlacesOfFourUnits() throws Exception {
        for (int i = 1; i <= 4; i++) {
            jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, qydm, slzt, zl) values (?, 'PRT-SL4', '11', '320100', 1, ?)", "PRT-S4" + i, "PRT Road 4" + i);
        }
        jdbc.update("insert into gx_yy_zd_mbpz (qydm, pdflx, sqlxdm, mbmc, mblj) values ('320100', '1', '11', 'PRT-SQS', 'bdcdjsqsNt.ftl')");
        String form = joined(rest.getForObject(V2 + "pdfExportModel/showBdcdjPdf?slbh=PRT-SL4&pdflx=1&sqlxdm=", byte[].class));
        assertTrue(form.contains("PRT Road 44") && !form.contains("等"), form);
    }

    // the mortgage's forms projected on the clerk's Moke screen (lyg.mk.tp.url, the stand-in /moke/screen) at the
    // user's device (sysIp): the advance mortgage's and the first registration's; a user that does not stand: 0005
    @Test
    void theFormsAreProjectedOnTheUsersScreen() {
        centresApplications();
        jdbc.update("insert into gx_yy_user (userGuid, role, isValid, userName, realName, qydm, sysIp) values ('PRT-U3', 1, 1, 'prt_mk', 'PRT Mk', '320100', '127.0.0.9')");
        JSONObject asked = new JSONObject().fluentPut("slbh", "PRT-001").fluentPut("userGuid", "PRT-U3");
        for (String path : new String[] {"pdfYgdyExportMk", "pdfDyScExportMk"}) {
            JSONObject shown = JSON.parseObject(EstateplatCalls.post(rest, V2 + "pdfExportModel/" + path, new JSONObject(), asked));
            assertEquals("0000", shown.getJSONObject("head").getString("code"), shown.toJSONString());
            assertTrue(shown.getJSONObject("data").getString("message").contains("127.0.0.9"), shown.toJSONString());
        }
        asked.put("userGuid", "PRT-U9");
        assertEquals("0005", JSON.parseObject(EstateplatCalls.post(rest, V2 + "pdfExportModel/pdfYgdyExportMk", new JSONObject(), asked)).getJSONObject("head").getString("code"));
    }

    // an application's print data (XML of the Fr3 prints) by its number: its receipt, request, mortgage forms and list
    // of the mortgaged; an unknown number: an empty model
    @Test
    void anApplicationsPrintsCarryItsData() {
        mortgageApplication();
        String[] prints = {"getDySjdBySlbh", "getDySqsBySlbh", "getDySpbBySlbh", "getDyzxSpbBySlbh", "getSingleDySqsBySlbh", "getZhDySqsBySlbh",
            "getZySqsBySlbh", "getBdcdjspbBySlbh", "dywqdFr3PrintForNt", "ZhdkFr3PrintForNt"};
        for (String print : prints) {
            String xml = rest.getForObject(V2 + "fr3PrintModel/" + print + "?slbh=PRT-001", String.class);
            assertTrue(xml.contains("<data name=\"slbh\" type=\"String\">PRT-001</data>") && xml.contains("PRT路1号"), print + ": " + xml);
        }
        assertTrue(rest.getForObject(V2 + "fr3PrintModel/getDySjdBySlbh?slbh=PRT-001", String.class).contains("<data name=\"qlr\" type=\"String\">PRT银行,Wang</data>"));
        assertTrue(rest.getForObject(V2 + "fr3PrintModel/getDyzxzmdXmlBySlbh?slbh=PRT-001", String.class).contains("<data name=\"qlr\" type=\"String\">PRT银行</data>"));
        assertTrue(rest.getForObject(V2 + "fr3PrintModel/dywqdFr3PrintForNt?slbh=PRT-001", String.class)
                .contains("<data name=\"dyaqr\" type=\"String\">PRT银行</data>"));
        assertTrue(rest.getForObject(V2 + "fr3PrintModel/getZySqsBySlbh?slbh=PRT-NONE", String.class).endsWith("<dataToPrintXml/>"));
    }

    @Test
    void anApplicationsCertificateIsPrintedFromTheRegistrationSystemsCertificates() {
        registeredRight();
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, bdcdyh, zl, yt, mj, fzrq, nf, zhlsh) values"
                + " ('PRT-ZS1', 'PRT-CQ1', ?, '吴强小区2幢201室', '住宅', '96.5', '2026-04-05 10:00:00', '2026', '0000201')", UNIT);
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('PRT-R1', 'PRT-ZS1', 'PRT-X1')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, ywxtslbh, fczh) values ('PRT-S1', 'PRT-WW1', 'PRT-SL1', 'PRT-CQ1')");
        jdbc.update("insert into gx_yy_zsxx (zsxxid, zsid, slbh, sqid, qzysxlh) values ('PRT-Z1', 'PRT-ZS1', 'PRT-WW1', 'PRT-S1', 'PRT-YZ1')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, qlrmc, qlrzjh, qlrlx) values ('PRT-GQ1', 'PRT-S1', '吴强', ?, '1')", HOLDER_ID);
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz) values ('PRT-GQ1', 'PRT-WW1', '1')");
        String xml = rest.getForObject("/estateplat/api/v2/fr3PrintModel/getDjzs?slbh=PRT-WW1&zsid=PRT-ZS1", String.class);
        assertTrue(xml.contains("<data name=\"zhlsh\" type=\"String\">0000201</data>") && xml.contains("吴强小区2幢201室"), xml);
        assertTrue(xml.contains("<data name=\"qlr\" type=\"String\">吴强</data>"), xml);
        assertEquals("0005", code(JSON.parseObject(rest.getForObject("/estateplat/api/v2/fr3PrintModel/getDjzs?slbh=PRT-NONE&zsid=PRT-ZS1", String.class))));
    }

    @Test
    void theUnitsOfADisclosureQueryAreKeptForItsPdf() {
        JSONObject kept = postAsPerson("/v2/pdfExportModel/saveGkcxbdcdyhRedis", "{\"dataList\":[{\"bdcdyh\":\"PRT-DY1\"}]}");
        assertEquals("0000", code(kept), kept.toJSONString());
        String key = "PDF_BDCDJGKCX:" + kept.getJSONObject("data").getString("id");
        assertTrue(redisUtils.hasKey(key));
        redisUtils.del(key);
        assertEquals("0001", code(postAsPerson("/v2/pdfExportModel/saveGkcxbdcdyhRedis", "{}")));
    }
}
