package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 003_estateplat's prints and exports of PdfPrintServiceImpl (issues 20-22, pdf) through the started program at
 * /estateplat/api/v2/pdfExportModel: an application's forms, receipts and inquiry records, the proofs of houses, the
 * documents kept as the application's attachments and the downloads.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatPrintsTest {

    private static final String API = "/estateplat/api/v2/pdfExportModel/";

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @org.springframework.boot.web.server.LocalServerPort
    private int port;

    @Autowired
    private cn.syvatec.estateplat.olcommon.service.core.ZdService zdService;

    @BeforeEach
    void application() {
        deleteRows();
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, qydm, slzt, zl) values ('PDF-SQ1', 'PDF-SL1', '11', '320100', 1, 'PDF Road 1')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('PDF-Q1', 'PDF-SQ1', 'PDF-SL1', 'Wang', 'PDF-ZJ1', '1'), ('PDF-Q2', 'PDF-SQ1', 'PDF-SL1', 'Li', 'PDF-ZJ2', '2')");
        jdbc.update("insert into gx_yy_sqxx_wxbl (slbh, userGuid, dmDa) values ('PDF-SL1', 'PDF-U1', '{\"q54\":\"PDF answer\"}')");
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, clfs, clys, fjlxmc) values ('PDF-XM1', 'PDF-SQ1', '2', '3', 'PDF material')");
    }

    @AfterEach
    void deleteRows() {
        jdbc.update("delete from gx_yy_sqxx where sqid like 'PDF-%'");
        jdbc.update("delete from gx_yy_qlr where qlrid like 'PDF-%'");
        jdbc.update("delete from gx_yy_sqxx_wxbl where slbh like 'PDF-%'");
        jdbc.update("delete from gx_yy_fjxx where sqid like 'PDF-%'");
        jdbc.update("delete from gx_yy_fjxm where sqid like 'PDF-%'");
        jdbc.update("delete from gx_yy_jkgl where id like 'PDF-%'");
        jdbc.update("delete from gx_yy_xtjr where id like 'PDF-%'");
    }

    // an application's forms and contracts (the form's data of its applications, template printDocument.ftl): the
    // mortgage's and the advance notice's (and both in one), the mortgage contract, Bozhou's by kind, the inquiry records
    // with their answers, Suihua's contract; without the application no document
    @Test
    void anApplicationsFormsArePrintedWithItsHoldersAndAnswers() throws Exception {
        for (String form : new String[] {"pdfApplySqxxExportDy", "pdfApplySqxxExportYg", "pdfApplySqxxExportYgAndDy", "pdfDyPrint?dylx=dyht&",
                "pdfBzDyExport?dylx=sqs&", "pdfBzDyExport?dylx=dyht&", "exportShWqhtXz"}) {
            String text = text(rest.getForObject(API + form + (form.contains("?") ? "" : "?") + "slbh=PDF-SL1", byte[].class));
            assertTrue(text.contains("PDF Road 1") && text.contains("Wang") && text.contains("Li"), form + ": " + text);
        }
        assertTrue(text(rest.getForObject(API + "pdfBzDyExport?dylx=wxbl&slbh=PDF-SL1", byte[].class)).contains("PDF answer"));
        assertEquals(null, rest.getForObject(API + "pdfDyPrint?dylx=dyht&slbh=PDF-SL9", byte[].class));
    }

    // the receipts (收件单: the application's values and its materials) that the controllers render with their templates
    @Test
    void anApplicationsReceiptListsItsMaterials() throws Exception {
        for (String receipt : new String[] {"sjdExport", "pdfSLSjdExport", "printHhSjdExport", "pdfWwZjdSjdExport", "pdfSjdExport"}) {
            String text = text(rest.getForObject(API + receipt + "?slbh=PDF-SL1", byte[].class));
            assertTrue(text.contains("PDF Road 1") && text.contains("PDF material"), receipt + ": " + text);
        }
        assertTrue(text(rest.getForObject(API + "sjdExport?slbh=PDF-SL1", byte[].class)).contains("收件单"));
    }

    // the register of a kept query of the housing register (gx_yy_ktxx: its answer); the name of a dictionary's code
    @Test
    void aKeptQuerysRegisterAndADictionarysName() throws Exception {
        jdbc.update("insert into gx_yy_ktxx (id, cxjg, cxyhid, crsj) values ('PDF-K1', '{\"zl\":\"PDF House 8\"}', 'PDF-U1', now())");
        jdbc.update("insert into gx_yy_zd_type (id, zdType, dm, mc) values ('PDF-Z1', 'XZQH', 'PDF-DM1', '连云港市')");
        try {
            String text = text(rest.getForObject(API + "pdfKtxxDjbExport?id=PDF-K1", byte[].class));
            assertTrue(text.contains("PDF House 8") && text.contains("登记簿"), text);
            assertEquals("连云港市", zdService.getZdMcByDm(new java.util.HashMap<>(java.util.Map.of("type", "xzqh", "dm", "PDF-DM1"))));
        } finally {
            jdbc.update("delete from gx_yy_ktxx where id like 'PDF-%'");
            jdbc.update("delete from gx_yy_zd_type where id like 'PDF-%'");
        }
    }

    // the proofs of houses: the houses that the house-rights system (interface analysis.searchFc.url, here on this machine)
    // holds under the name, the finding in Chinese (the fonts of .ci/fonts); Inner Mongolia's proof of no house is refused
    // to a person with houses
    @Test
    void aPersonsProofOfHousesListsTheHousesFound() throws Exception {
        com.sun.net.httpserver.HttpServer houses = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("localhost", 0), 0);
        houses.createContext("/fc", exchange -> {
            String asked = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] answer = (asked.contains("PDF-ZJ1") ? "{\"data\":{\"resultList\":[{\"QLR\":\"Wang\",\"ZL\":\"PDF House 7\",\"YG\":false}]}}"
                    : "{\"data\":{\"resultList\":[]}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        houses.start();
        try {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PDF-J1', ?, '${host}/fc', 'analysis.searchFc.url', 'PDFXT1')", Constants.register_dwdm);
            jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PDF-J1', ?, 'PDFXT1', 'host', ?)",
                    Constants.register_dwdm, "http://localhost:" + houses.getAddress().getPort());
            String yfzm = text(rest.getForObject(API + "pdfDyYfzmExport?gxrmc=Wang&gxrzjh=PDF-ZJ1", byte[].class));
            assertTrue(yfzm.contains("PDF House 7") && yfzm.contains("PDF-ZJ1"), yfzm);
            String wfzm = text(rest.getForObject(API + "pdfDyWfzmScExport?gxrmc=Zhao&gxrzjh=PDF-ZJ3", byte[].class));
            assertTrue(wfzm.contains("PDF-ZJ3") && wfzm.contains("名下无登记的房屋") && !wfzm.contains("PDF House 7"), wfzm);
            assertEquals("该权利人有房！", rest.getForObject(API + "printNmgWfzm?qlrmc=Wang&qlrzjh=PDF-ZJ1", String.class));
        } finally {
            houses.stop(0);
        }
    }

    // Bozhou's and Chuzhou's documents kept as the application's attachments; an application not kept: 2002
    @Test
    void anApplicationsDocumentIsKeptAsItsAttachment() {
        assertEquals("0000", post("createBzSqPdf", "{\"slbh\":\"PDF-SL1\",\"dylx\":\"dyht\"}").getJSONObject("head").getString("code"));
        assertEquals("0000", post("createCzBdcdjsqs", "{\"slbh\":\"PDF-SL1\"}").getJSONObject("head").getString("code"));
        assertEquals(2, jdbc.queryForObject("select count(*) from gx_yy_fjxx where sqid = 'PDF-SQ1'", Integer.class));
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_fjxm where sqid = 'PDF-SQ1' and fjlxmc = '抵押合同'", Integer.class));
        assertEquals("2002", post("createBzSqPdf", "{\"slbh\":\"PDF-SL9\",\"dylx\":\"sqs\"}").getJSONObject("head").getString("code"));
        JSONObject data = post("getCzBdcdjsqsMap", "{\"slbh\":\"PDF-SL1\"}");
        assertEquals("PDF answer", data.getJSONObject("data").getString("q54"), data.toJSONString());
    }

    // the downloads: an application's attachments as a zip, the bank's details kept and zipped (their folder alone), a fee
    // slip made and fetched
    @Test
    void anApplicationsFilesAreDownloadedAsAZip() throws Exception {
        post("createBzSqPdf", "{\"slbh\":\"PDF-SL1\",\"dylx\":\"sqs\"}");
        assertEquals(1, zipEntries(rest.getForObject(API + "downloadAllFj?sqid=PDF-SQ1", byte[].class)));
        String path = post("exportApplySqxxBankDetail", "{\"slbh\":\"PDF-SL1\"}").getJSONObject("data").getString("path");
        assertEquals(1, zipEntries(rest.getForObject(API + "downloadApplySqxxBankDetailZip?path=" + path, byte[].class)));
        // a folder outside the bank details' is not zipped
        assertEquals(null, rest.getForObject(API + "downloadApplySqxxBankDetailZip?path=..", byte[].class));
        String pdfName = post("pdfSfdDyQuery", "{\"slbh\":\"PDF-SL1\"}").getJSONArray("data").getJSONObject(0).getString("pdfName");
        assertTrue(text(rest.getForObject(API + "pdfSfdDyExport?pdfName=" + pdfName, byte[].class)).contains("PDF Road 1"));
    }

    // Lianyungang's bank's sealing (PdfPrintLygNshServiceImpl, its server told nowhere, so no seal): the transfer form, the
    // mortgage form, the transfer contract and the mortgage contract, each kept as the application's attachment of its kind;
    // an application not kept: 0007, nothing kept
    @Test
    void theDocumentsForTheBanksSealingAreKeptWithTheApplication() throws Exception {
        assertEquals("0000", post("pdfClfZyDyHbCz", "{\"slbh\":\"PDF-SL1\"}").getJSONObject("head").getString("code"));
        assertEquals("0000", post("pdfDyScByLygDfnshExport", "{\"slbh\":\"PDF-SL1\"}").getJSONObject("head").getString("code"));
        assertEquals("0000", post("pdfClfZydyHbDyHtGz", "{\"slbh\":\"PDF-SL1\",\"dyqrlb\":\"1\"}").getJSONObject("head").getString("code"));
        assertEquals("0000", post("pdfDyByLygDfnsh", "{\"slbh\":\"PDF-SL1\",\"dylx\":\"dyht\"}").getJSONObject("head").getString("code"));
        assertEquals(java.util.List.of("bdczyHtPDF-SL1.pdf", "bdczysqsPDF-SL1.pdf", "dyhtPDF-SL1.pdf", "dysqbPDF-SL1.pdf"),
                jdbc.queryForList("select fjmc from gx_yy_fjxx where sqid = 'PDF-SQ1' order by fjmc", String.class));
        String path = jdbc.queryForObject("select filepath from gx_yy_fjxx where sqid = 'PDF-SQ1' and fjmc = 'dyhtPDF-SL1.pdf'", String.class);
        String contract = text(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(Constants.UPLOAD_PATH, path)));
        assertTrue(contract.contains("PDF Road 1") && contract.contains("Wang"), contract);
        assertEquals("0007", post("pdfClfZyDyHbCz", "{\"slbh\":\"PDF-SL9\"}").getJSONObject("head").getString("code"));
        assertEquals("0007", post("pdfClfZydyHbDyHtGz", "{\"slbh\":\"PDF-SL9\",\"dyqrlb\":\"1\"}").getJSONObject("head").getString("code"));
        assertEquals(4, jdbc.queryForObject("select count(*) from gx_yy_fjxx where sqid like 'PDF-%'", Integer.class));
    }

    // an e-proof downloaded by its licence (the e-licence system's file); one not kept, or no proof number: nothing
    @Test
    void anEProofIsDownloadedByItsLicence() throws Exception {
        jdbc.update("insert into dzzz_zz (zzbs, ywh, zzlx, zzzt, zzxx, cjsj) values ('PDF-ZZ1', 'PDF-ZM1', 'DZZM', '正常', ?, now())",
                "{\"bdcqzh\":\"PDF-ZMH1\",\"qlr\":\"Wang\",\"zl\":\"PDF Road 1\",\"zstype\":\"不动产登记证明\"}");
        try {
            org.springframework.http.ResponseEntity<byte[]> proof = rest.getForEntity(API + "exportBdcdjzm?zzbs=PDF-ZZ1&bdcdjzmhjq=PDF-ZMH1&xzqydm=320100", byte[].class);
            assertTrue(proof.getHeaders().getFirst(HttpHeaders.CONTENT_DISPOSITION).contains("PDF-ZZ1.pdf"));
            assertTrue(text(proof.getBody()).contains("PDF-ZMH1"));
            assertEquals(null, rest.getForObject(API + "exportBdcdjzm?zzbs=PDF-ZZ9&bdcdjzmhjq=PDF-ZMH1&xzqydm=320100", byte[].class));
            assertEquals(null, rest.getForObject(API + "exportBdcdjzm?zzbs=PDF-ZZ1&xzqydm=320100", byte[].class));
        } finally {
            jdbc.update("delete from dzzz_zz where zzbs like 'PDF-%'");
        }
    }

    // a house's floor plan by the registration's number (queryfcfht's readid; the registration system WwsqJkStandIn /hst as
    // interface wwsq.query.hstxx.url points it); a number not kept: no picture
    @Test
    void aHousesFloorPlanIsShownByItsRegistrationsNumber() {
        jdbc.update("insert into fw_hst (fw_hst_index, hst) values ('PDF-H1', 'PDF-PLAN')");
        jdbc.update("insert into djsj_fwhs (fw_hs_index, bdcdyh, fw_hst_index) values ('PDF-HS1', 'PDF000000000000000000000001', 'PDF-H1')");
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values ('PDF-DY1', 'PDF000000000000000000000001')");
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyid) values ('PDF-X1', 'PDF-BH1', 'PDF-DY1')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PDF-S1', ?, 'PDFXT2', 'host', ?)", Constants.register_dwdm, "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PDF-J2', ?, '${host}/wwsq-jk/hst', 'wwsq.query.hstxx.url', 'PDFXT2')", Constants.register_dwdm);
        try {
            assertEquals("PDF-PLAN", new String(rest.getForObject("/estateplat/api/v2/scanModel/queryfcfht?readid=PDF-BH1", byte[].class), StandardCharsets.UTF_8));
            assertEquals(null, rest.getForObject("/estateplat/api/v2/scanModel/queryfcfht?readid=PDF-BH9", byte[].class));
        } finally {
            jdbc.update("delete from fw_hst where fw_hst_index like 'PDF-%'");
            jdbc.update("delete from djsj_fwhs where fw_hs_index like 'PDF-%'");
            jdbc.update("delete from bdc_bdcdy where bdcdyid like 'PDF-%'");
            jdbc.update("delete from bdc_xm where proid like 'PDF-%'");
        }
    }

    // the Word letter at xwqycns.path, downloaded under its file's name
    @Test
    void theLetterIsDownloaded() throws Exception {
        org.springframework.http.ResponseEntity<byte[]> letter = rest.getForEntity(API + "xwqycnsdy", byte[].class);
        assertTrue(letter.getHeaders().getFirst(HttpHeaders.CONTENT_DISPOSITION).contains("xwqycns.docx"));
        org.junit.jupiter.api.Assertions.assertArrayEquals(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("data/egov-home/xwqycns/xwqycns.docx")), letter.getBody());
    }

    private JSONObject post(String path, String data) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return JSON.parseObject(rest.postForObject(API + path, new HttpEntity<>("{\"head\":{},\"data\":" + data + "}", headers), String.class));
    }

    private static int zipEntries(byte[] zip) throws java.io.IOException {
        int entries = 0;
        try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(zip))) {
            while (in.getNextEntry() != null) {
                entries++;
            }
        }
        return entries;
    }

    private static String text(byte[] pdf) throws java.io.IOException {
        try (org.apache.pdfbox.pdmodel.PDDocument document = org.apache.pdfbox.pdmodel.PDDocument.load(pdf)) {
            return new org.apache.pdfbox.text.PDFTextStripper().getText(document);
        }
    }
}
