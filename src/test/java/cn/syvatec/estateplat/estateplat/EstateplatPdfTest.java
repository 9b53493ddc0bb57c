package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;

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
 * /estateplat/api/v2/pdfExportModel: the forms drawn from an application of this database, each read back with PDFBox.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatPdfTest {

    private static final String API = "/estateplat/api/v2/pdfExportModel/";

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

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

    private static String text(byte[] pdf) throws IOException {
        try (org.apache.pdfbox.pdmodel.PDDocument document = org.apache.pdfbox.pdmodel.PDDocument.load(pdf)) {
            return new org.apache.pdfbox.text.PDFTextStripper().getText(document);
        }
    }
}
