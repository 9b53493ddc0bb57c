package cn.syvatec.estateplat.estateplat;

import static cn.syvatec.estateplat.estateplat.EstateplatCalls.post;
import static cn.syvatec.estateplat.estateplat.EstateplatCalls.signedIn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 003_estateplat's exports and prints of PDFExportController (issues 21/22, stop 37 pdf) through the started program at
 * /estateplat/api/v2/pdfExportModel: the forms drawn from an application of this database, each read back with PDFBox;
 * stop 39: PdfExportYcController's kept and bank forms, the video inquiry's, Taizhou's notices and proofs, the zipped proofs.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatPdfTest {

    private static final String API = "/estateplat/api/v2/pdfExportModel/";

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private JwtUtils jwtUtils;

    @BeforeEach
    void application() {
        deleteRows();
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, qydm, slzt, zl, bdcdyh, dysw) values ('PDF-P-SQ1', 'PDF-P-SL1', '11', '320100', 1, 'PDF Street 3', 'PDF-P-DYH1', 1)");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('PDF-P-Q1', 'PDF-P-SQ1', 'PDF-P-SL1', 'Zhou', 'PDF-P-ZJ1', '1'), "
                + "('PDF-P-Q2', 'PDF-P-SQ1', 'PDF-P-SL1', 'Qian', 'PDF-P-ZJ2', '2')");
    }

    @AfterEach
    void deleteRows() {
        jdbc.update("delete from gx_yy_sqxx where sqid like 'PDF-P-%'");
        jdbc.update("delete from gx_yy_qlr where qlrid like 'PDF-P-%'");
        jdbc.update("delete from gx_yy_user where userGuid like 'PDF-P-%'");
        jdbc.update("delete from bdc_fdcq where qlid like 'PDF-P-%'");
        jdbc.update("delete from bdc_qlr where qlrid like 'PDF-P-%'");
        jdbc.update("delete from gx_yy_jkgl where id like 'PDF-P-%'");
        jdbc.update("delete from gx_yy_xtjr where id like 'PDF-P-%'");
        for (String table : new String[] {"gx_yy_zd_sqlx:id", "gx_yy_sqxx_hq:qlrid", "gx_yy_sqxx_kz:sqid", "gx_yy_organize:orgId", "gx_yy_spwx_sm:sqid",
            "gx_yy_zd_spwxyy:dm", "gx_yy_custom_news:id", "gx_yy_fjxx_zxgl:newsId", "gx_yy_fjxm:sqid", "gx_yy_fjxx:sqid", "bdc_xm:proid", "bdc_zs:zsid",
            "bdc_xmzs_rel:xmzsgxid"}) {
            String[] t = table.split(":");
            jdbc.update("delete from " + t[0] + " where " + t[1] + " like 'PDF-P-%'");
        }
    }

    // the mortgage's and advance notice's forms by kind (their registration, its cancellation, the cancellation's proof,
    // the forestry change, the transfer with mortgage's contract, Inner Mongolia's list, the counter's cancellation): the
    // application's place, holders and obligors; an application not kept draws no form
    @Test
    void anApplicationsMortgageFormsAreDrawnWithItsHolders() throws IOException {
        for (String form : new String[] {"pdfYgdyExport", "pdfYgdyExportYzx", "pdfYgdyZxExport", "pdfLqbgExport", "pdfDyZxzmExport",
                "pdfYgdyZxzmExport", "pdfClfZydyHbDyHtExprot", "pdfNmgdywqdExport", "pdfSLDyZxExport?mj=88&yt=PDF-use&"}) {
            String text = text(rest.getForObject(API + form + (form.contains("?") ? "" : "?") + "slbh=PDF-P-SL1", byte[].class));
            assertTrue(text.contains("PDF Street 3") && text.contains("Zhou") && text.contains("Qian"), form + ": " + text);
        }
        assertNull(rest.getForObject(API + "pdfYgdyExport?slbh=PDF-P-SL9", byte[].class));
        assertEquals("申请信息不存在", rest.getForObject(API + "pdfLqbgExport?slbh=PDF-P-SL9", String.class));
    }

    // an application's other documents (the bank's details, the inquiry records, Changzhou's form, the signed contract,
    // Lianyungang's one-stop form and housing proof, the fee sheet): titled and filled from the application; an
    // application not kept draws none of the forms (the values are read: the Chinese titles need the fonts of .ci/fonts)
    @Test
    void anApplicationsDocumentsAreDrawnFromItsValues() throws IOException {
        String[][] documents = {{"pdfApplySqxxExportBankDetail"}, {"pdfWwZjdXwblExport"}, {"getCzBdcdjsqs"},
                {"exportShWqht"}, {"exportWxbl?qlrlx=1&sqlx=11&"}, {"exportLygYcslsqb"}, {"pdfZfcxExportLyg"}, {"pdfSfdHaExport?sqid=PDF-P-SQ1&"}};
        for (String[] document : documents) {
            String text = text(rest.getForObject(API + document[0] + (document[0].contains("?") ? "" : "?") + "slbh=PDF-P-SL1", byte[].class));
            assertTrue(text.contains("PDF Street 3") && text.contains("PDF-P-DYH1"), document[0] + ": " + text);
        }
        for (String form : new String[] {"pdfApplySqxxExportBankDetail", "getCzBdcdjsqs", "exportShWqht", "exportLygYcslsqb"}) {
            assertNull(rest.getForObject(API + form + "?slbh=PDF-P-SL9", byte[].class), form);
        }
    }

    // the proofs of houses (有房无房证明: the plain one, Taixing's, Inner Mongolia's, Lianyungang's) of the user's name and ID,
    // from the houses the registration system (interface wwsq.query.zfxxcx.url, the stand-in /wwsq-query/fwzmxx) holds;
    // a user with no ID gets no proof
    @Test
    void aUsersProofOfHousesListsTheHousesHeld(@org.springframework.boot.test.web.server.LocalServerPort int port) throws IOException {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('PDF-P-U1', 1, 'pdfp1', 'Zhou', 'PDF-P-ZJ1', 1),"
                + " ('PDF-P-U2', 1, 'pdfp2', 'Sun', null, 1)");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyh, zl, jzmj, qszt) values ('PDF-P-QL1', 'PDF-P-PRO1', 'PDF-P-DYH1', 'PDF House 9', 88, 1)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx) values ('PDF-P-R1', 'PDF-P-PRO1', 'Zhou', 'PDF-P-ZJ1', 'qlr')");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PDF-P-J1', '320100', '${host}/wwsq-query/fwzmxx', 'wwsq.query.zfxxcx.url', 'PDFPXT1')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PDF-P-J1', '320100', 'PDFPXT1', 'host', ?)", "http://localhost:" + port);
        for (String proof : new String[] {"pdfYfwfExport", "pdfYfwfExportTx", "yfwfExportForNeiMeng", "pdfYfwfExportLyg?regionVal=320100&"}) {
            String text = text(rest.getForObject(API + proof + (proof.contains("?") ? "" : "?") + "goal=1&region=1&userGuid=PDF-P-U1", byte[].class));
            assertTrue(text.contains("PDF House 9") && text.contains("PDF-P-ZJ1"), proof + ": " + text);
        }
        assertNull(rest.getForObject(API + "pdfYfwfExport?goal=1&region=1&userGuid=PDF-P-U2", byte[].class));
    }

    // round 2: PdfExportYcController's acceptance receipt (不动产登记受理回执单, shown and exported) of a mortgage's
    // application: its number, date, mortgagee and mortgagor; an application not kept draws a receipt without them
    @Test
    void anApplicationsReceiptCarriesItsNumberAndParties() throws IOException {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, qydm, slzt, qlrmc, ywrmc, createDate) values ('PDF-P-SQ2', 'PDF-P-SL2', '11', '320100', 1, 'ZhouBank', 'QianOwner', '2026-12-01 10:00:00')");
        for (String receipt : new String[] {"showBdcdjSlhzd", "bdcdjSlhzdExport"}) {
            String text = text(rest.getForObject(API + receipt + "?slbh=PDF-P-SL2", byte[].class));
            assertTrue(text.contains("PDF-P-SL2") && text.contains("ZhouBank") && text.contains("QianOwner") && text.contains("2026-12-01"), receipt + ": " + text);
        }
        assertTrue(!text(rest.getForObject(API + "showBdcdjSlhzd?slbh=PDF-P-SL9", byte[].class)).contains("ZhouBank"));
    }

    // stop 39: PdfExportYcController's forms of the applications kept by getBdcdjsqsQuery (Taizhou's application form, its
    // registration sheet, its transfer's form with the obligor); an id not kept: 数据不存在, none: id不存在
    @Test
    void keptApplicationsArePrintedAsTaizhousForms() throws IOException {
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, sfzh, sfdy) values ('PDF-P-LX1', 'PDF-P-11', 'PDF transfer', '1', '1')");
        JSONArray kept = JSON.parseArray("[{\"sqxx\": {\"slbh\": \"PDF-P-SL1\", \"sqlx\": \"PDF-P-11\", \"zl\": \"PDF Road 9\", \"bdcdyh\": \"PDF-P-DYH1\"},"
                + " \"qlrList\": [{\"qlrmc\": \"Zhou\", \"qlrzjh\": \"PDF-P-ZJ1\", \"qlrlx\": \"1\"}, {\"qlrmc\": \"Qian\", \"qlrzjh\": \"PDF-P-ZJ2\", \"qlrlx\": \"2\"}]}]");
        String id = JSON.parseObject(post(rest, API + "getBdcdjsqsQuery", signedIn(jwtUtils, "PDF-P-U1", 1), kept)).getJSONObject("data").getString("id");
        for (String form : new String[] {"showBdcdjsqs", "showDjydZh", "showBdcdjsqsZy"}) {
            String text = text(rest.getForObject(API + form + "?id=" + id, byte[].class));
            assertTrue(text.contains("PDF Road 9") && text.contains("PDF-P-DYH1") && text.contains("Zhou") && text.contains("PDF-P-ZJ1"), form + ": " + text);
        }
        assertTrue(text(rest.getForObject(API + "showBdcdjsqsZy?id=" + id, byte[].class)).contains("Qian"));
        // Taizhou's kinds drawn by their own builders (with the kind, unlike the plain form): a mortgage (10004001: its
        // holders' map) and a combination (99904004: its seal map)
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, sfzh, sfdy) values ('PDF-P-LX3', '10004001', 'PDF mortgage', '1', '0'), ('PDF-P-LX4', '99904004', 'PDF combined', '0', '1')");
        for (String[] kind : new String[][] {{"10004001", "qlrxxMap"}, {"99904004", "qzMap"}}) {
            kept.getJSONObject(0).getJSONObject("sqxx").fluentPut("sqlx", kind[0]).fluentPut("sqdjlx", "PDF-P-11");
            String own = JSON.parseObject(post(rest, API + "getBdcdjsqsQuery", signedIn(jwtUtils, "PDF-P-U1", 1), kept)).getJSONObject("data").getString("id");
            String text = text(rest.getForObject(API + "showBdcdjsqs?id=" + own, byte[].class));
            assertTrue(text.contains("PDF Road 9") && text.contains("sqlxdm " + kind[0]) && text.contains(kind[1]), kind[0] + ": " + text);
        }
        assertEquals("数据不存在", rest.getForObject(API + "showDjydZh?id=PDF-P-9", String.class));
        assertEquals("id不存在", rest.getForObject(API + "showBdcdjsqs", String.class));
    }

    // stop 39: Changzhou's bank prints: the application slip of an application whose holder's identity was checked (its
    // parties, kind, date), none for one not checked; the receipt of a query kept by getPdfFjid (the proof's number, the
    // organisation's name and address, the application's place); getPdfFjid keeps no print of an unknown number (200104)
    @Test
    void aBanksApplicationSlipAndReceiptCarryTheirParties() throws IOException {
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, sfzh, sfdy) values ('PDF-P-LX2', 'PDF-P-12', 'PDF mortgage', '1', '0')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sqdjlx, qydm, zl, qlrmc, ywrmc, createDate, createUserid) values ('PDF-P-SQ2', 'PDF-P-SL2', 'PDF-P-12',"
                + " 'PDF-P-12', '320100', 'PDF Road 5', 'ZhouBank', 'QianOwner', '2026-12-01 10:00:00', 'PDF-P-U9')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrlx) values ('PDF-P-Q3', 'PDF-P-SQ2', 'PDF-P-SL2', 'ZhouBank', '1')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgDz) values ('PDF-P-O1', 'PDF-P Bank', 'PDF Bank Street 1')");
        assertTrue(!text(rest.getForObject(API + "printBankSqd?slbh=PDF-P-SL2", byte[].class)).contains("ZhouBank"));
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz) values ('PDF-P-Q3', 'PDF-P-SL2', 1)");
        String slip = text(rest.getForObject(API + "printBankSqd?slbh=PDF-P-SL2", byte[].class));
        assertTrue(slip.contains("ZhouBank") && slip.contains("QianOwner") && slip.contains("PDF mortgage") && slip.contains("2026-12-01"), slip);
        JSONObject asked = new JSONObject().fluentPut("slbh", "PDF-P-SL2").fluentPut("zzmc", "PDF-P-ZM1").fluentPut("czztmc", "PDF-P Bank").fluentPut("printtype", "zzcxtz");
        String fjid = JSON.parseObject(post(rest, API + "getPdfFjid", signedIn(jwtUtils, "PDF-P-U1", 1), asked)).getJSONObject("data").getString("fjid");
        String receipt = text(rest.getForObject(API + "printBankSjd?fjid=" + fjid, byte[].class));
        assertTrue(receipt.contains("PDF-P-ZM1") && receipt.contains("PDF-P Bank") && receipt.contains("PDF Bank Street 1") && receipt.contains("PDF Road 5"), receipt);
        JSONObject head = JSON.parseObject(post(rest, API + "getPdfFjid", signedIn(jwtUtils, "PDF-P-U1", 1), asked.fluentPut("slbh", "PDF-P-SL9"))).getJSONObject("head");
        assertEquals("200104", head.getString("code"));
    }

    // stop 39: a video inquiry's documents by kind (1 its statement, 2 its record, 3 its power of attorney), with the
    // reason's name (dictionary gx_yy_zd_spwxyy) and the application's kind; an application with no inquiry: none
    @Test
    void aVideoInquirysDocumentsAreDrawnByKind() throws IOException {
        jdbc.update("insert into gx_yy_zd_spwxyy (dm, mc) values ('PDF-P-Y1', 'PDF abroad')");
        jdbc.update("insert into gx_yy_spwx_sm (sqid, slbh, sqlx, spwxyy, smr, sfzjhm) values ('PDF-P-SQ1', 'PDF-P-SL1', '11', 'PDF-P-Y1', 'Zhou', 'PDF-P-ZJ1')");
        String[] titles = {"视频询问说明", "视频询问笔录", "视频询问委托书"};
        for (int kind = 1; kind <= 3; kind++) {
            String text = text(rest.getForObject(API + "pdfSpwxExport?sqid=PDF-P-SQ1&fileType=" + kind, byte[].class));
            assertTrue(text.contains(titles[kind - 1]) && text.contains("PDF abroad") && text.contains("PDF-P-ZJ1"), kind + ": " + text);
        }
        assertNull(rest.getForObject(API + "pdfSpwxExport?sqid=PDF-P-SQ9&fileType=1", byte[].class));
    }

    // stop 39: Taizhou's notice of a lost certificate (printYssm), drawn by the print service (interface
    // print.pdfExport.url, its stand-in /print/pdfExport) with the certificate and the publisher, kept as a news item
    // titled with the place and as the application's attachment
    @Test
    void aLostCertificatesNoticeIsPrintedAndKept(@org.springframework.boot.test.web.server.LocalServerPort int port) throws IOException {
        jdbc.update("update gx_yy_sqxx set fczhList = 'PDF-P-CQZH1', sqlx = 'PDF-P-11', sqdjlx = 'PDF-P-11' where sqid = 'PDF-P-SQ1'");
        jdbc.update("update gx_yy_qlr set gyfs = '0', gyfsMc = '单独所有' where sqid = 'PDF-P-SQ1'");
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, sfzh, sfdy) values ('PDF-P-LX1', 'PDF-P-11', 'PDF transfer', '1', '1')");
        jdbc.update("insert into gx_yy_sqxx_kz (sqid, fbdw) values ('PDF-P-SQ1', 'PDF-P-FB1')");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PDF-P-J2', ?, '${host}/print/pdfExport', 'print.pdfExport.url', 'PDFPXT2')", Constants.register_dwdm);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PDF-P-J2', ?, 'PDFPXT2', 'host', ?)", Constants.register_dwdm, "http://localhost:" + port);
        String notice = text(rest.getForObject(API + "printYssm?slbh=PDF-P-SL1", byte[].class));
        assertTrue(notice.contains("PDF-P-CQZH1") && notice.contains("PDF-P-FB1") && notice.contains("Zhou"), notice);
        assertEquals("不动产权证书遗失声明(PDF Street 3)", jdbc.queryForObject("select title from gx_yy_custom_news where id = 'PDF-P-SQ1'", String.class));
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_fjxm where sqid = 'PDF-P-SQ1' and fjlx = '20230117'", Integer.class));
    }

    // stop 39: a person's proofs of first registration (不动产权属证明书) of his units, from the registration's proofs
    // (interface wwsq.query.scdjzmcx.url, WwsqJkStandIn /scdjzmcx): one drawn, several zipped and served from upload/
    @Test
    void aPersonsProofsOfFirstRegistrationAreDrawnAndZipped(@org.springframework.boot.test.web.server.LocalServerPort int port) throws IOException {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('PDF-P-U3', 2, 'pdfp3', 'Wu', 'PDF-P-ZJ3', 1)");
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyh, zl, qllx) values ('PDF-P-PRO3', 'PDF-P-BH3', 'PDF-P-DYH3', 'PDF House 7', '4')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, mj) values ('PDF-P-ZS3', 'PDF-P-CQZH3', '不动产权', 66)");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, proid, zsid) values ('PDF-P-R3', 'PDF-P-PRO3', 'PDF-P-ZS3')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx) values ('PDF-P-R3', 'PDF-P-PRO3', 'Wu', 'PDF-P-ZJ3', 'qlr')");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PDF-P-J3', ?, '${host}/wwsq-jk/scdjzmcx', 'wwsq.query.scdjzmcx.url', 'PDFPXT3')", Constants.register_dwdm);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PDF-P-J3', ?, 'PDFPXT3', 'host', ?)", Constants.register_dwdm, "http://localhost:" + port);
        String proof = text(rest.getForObject(API + "downloadBdcqszms?userGuid=PDF-P-U3&role=2&bdcdyh=PDF-P-DYH3", byte[].class));
        assertTrue(proof.replace("\n", "").contains("PDF-P-CQZH3"), proof);
        JSONObject zipped = JSON.parseObject(post(rest, "/estateplat/api/v2/dfExportModel/downloadBdcqszmsPl", signedIn(jwtUtils, "PDF-P-U3", 2),
                JSON.parseArray("[{\"userGuid\": \"PDF-P-U3\", \"role\": 2, \"bdcdyh\": \"PDF-P-DYH3\"}]")));
        assertEquals("0000", zipped.getJSONObject("head").getString("code"));
        byte[] zip = rest.getForObject(java.net.URI.create(zipped.getString("data")).getPath(), byte[].class);
        try (java.util.zip.ZipInputStream entries = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(zip))) {
            assertEquals("PDF-P-DYH3.pdf", entries.getNextEntry().getName());
            assertTrue(text(entries.readAllBytes()).replace("\n", "").contains("PDF-P-CQZH3"));
        }
    }

    // stop 39: Taizhou's proof of a family's houses (pdfYfwfExportTz) counts the current houses that the registration holds
    // for the persons' identity numbers (interface wwsq.query.jtzf.url, WwsqJkStandIn /jtzf); a person without: none;
    // a region with no interface: no proof
    @Test
    void aFamilysHousesAreCountedForTaizhousProof(@org.springframework.boot.test.web.server.LocalServerPort int port) throws IOException {
        jdbc.update("insert into bdc_fdcq (qlid, proid, zl, qszt) values ('PDF-P-QL4', 'PDF-P-PRO4', 'PDF House 8', 1)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx) values ('PDF-P-R4', 'PDF-P-PRO4', 'Wu', 'PDF-P-ZJ4', 'qlr')");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PDF-P-J4', '320100', '${host}/wwsq-jk/jtzf', 'wwsq.query.jtzf.url', 'PDFPXT4')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PDF-P-J4', '320100', 'PDFPXT4', 'host', ?)", "http://localhost:" + port);
        String asked = API + "pdfYfwfExportTz?goal=PDFgoal&region=1&regionVal={region}&qlrs={qlrs}";
        String proof = text(rest.getForObject(asked, byte[].class, "320100", "[{\"qlrmc\": \"Wu\", \"qlrzjh\": \"pdf-p-zj4\", \"qlrlx\": \"1\"}]"));
        assertTrue(proof.contains("fzts 1") && proof.contains("PDFgoal"), proof);
        assertTrue(text(rest.getForObject(asked, byte[].class, "320100", "[{\"qlrmc\": \"Sun\", \"qlrzjh\": \"PDF-P-ZJ5\"}]")).contains("fzts 0"));
        assertNull(rest.getForObject(asked, byte[].class, "PDF-P-QY", "[{\"qlrmc\": \"Wu\", \"qlrzjh\": \"PDF-P-ZJ4\"}]"));
    }

    // a form whose template names no font draws its Chinese and its Latin letters (the fonts of .ci/fonts)
    @Test
    void aFormDrawsItsChineseAndLatinLetters() throws IOException {
        String text = text(rest.getForObject(API + "pdfYgdyExport?slbh=PDF-P-SL1", byte[].class));
        assertTrue(text.contains("抵押权登记申请书") && text.contains("受理编号") && text.contains("PDF-P-SL1") && text.contains("PDF Street 3"), text);
    }

    private static String text(byte[] pdf) throws IOException {
        try (org.apache.pdfbox.pdmodel.PDDocument document = org.apache.pdfbox.pdmodel.PDDocument.load(pdf)) {
            return new org.apache.pdfbox.text.PDFTextStripper().getText(document);
        }
    }
}
