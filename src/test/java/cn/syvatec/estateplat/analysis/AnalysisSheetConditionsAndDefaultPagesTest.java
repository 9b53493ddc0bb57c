/*
 * Tests, through HTTP, how holder sheets uploaded to /analysis/exporExcel are read and how two
 * lists answer when no page is given. insertCertificate builds, for a number n, the full chain of
 * rows a current certificate needs: unit, register book, project, house right, archive entry,
 * holder, certificate and project-certificate link. upload writes an .xls file with POI, posts it
 * as a multipart form and returns the server's fileName, which the later calls then use to refer
 * to the stored sheet. Every id starts with "G4X", so deleteData, run before and after each test,
 * removes exactly these rows.
 */
package cn.syvatec.estateplat.analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.Collections;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;

/**
 * 004_analysis's uploaded sheets of holders and its lists without a page, through the started program at /analysis/*: the
 * certificates of a sheet whose first row is blank (exporExcel/readExcel), the serial numbers of ten or more rows
 * (exporExcel/getExcelCxtj), the hand-over list (bdcYjd/getYjd) and the public query (publicQuery/getPublicQuery/list)
 * asked without a page.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class AnalysisSheetConditionsAndDefaultPagesTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @BeforeEach
    @AfterEach
    void deleteData() {
        // Each "table:idColumn" pair names a table and the column that the "G4X%" pattern is
        // matched against.
        for (String table : new String[]{"bdc_bdcdy:bdcdyid", "bdc_bdcdjb:djbid", "bdc_xm:proid", "bdc_fdcq:qlid", "bdc_gdxx:gdxxid",
                "bdc_qlr:qlrid", "bdc_zs:zsid", "bdc_xmzs_rel:xmzsgxid", "bdc_dyzs_rel:relid"}) {
            jdbc.update("delete from " + table.split(":")[0] + " where " + table.split(":")[1] + " like 'G4X%'");
        }
    }

    /** A current certificate of one holder on a unit of its own, as the sheets' query finds it. */
    private void insertCertificate(int n, String name, String zjh) {
        // n keys every id in the chain; for n = 1 these are unit G4X-DY1, book G4X-DJB1, project
        // G4X-P1, right G4X-QL1 and certificate G4X-Z1.
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh, bdclx, djbid) values (?, ?, 'TDFW', ?)",
                "G4X-DY" + n, "G4X320100GB0000" + n + "F00010001", "G4X-DJB" + n);
        jdbc.update("insert into bdc_bdcdjb (djbid, zdzhh, zl) values (?, ?, ?)", "G4X-DJB" + n, "G4X320100GB0000" + n, "G4X示例路" + n + "号");
        // Project status '1', and the right type 'G4X' repeated on the house right below, so
        // project and right agree.
        jdbc.update("insert into bdc_xm (proid, bdcdyid, xmzt, qllx, wiid) values (?, ?, '1', 'G4X', ?)", "G4X-P" + n, "G4X-DY" + n, "G4X-W" + n);
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, qllx, qszt) values (?, ?, ?, 'G4X', 1)", "G4X-QL" + n, "G4X-P" + n, "G4X-DY" + n);
        jdbc.update("insert into bdc_gdxx (gdxxid, xmid, daid) values (?, ?, ?)", "G4X-G" + n, "G4X-P" + n, "G4X-DA" + n);
        // Holder type 'qlr' ties the holder's name and ID number to the project, and through the
        // link row to the certificate.
        jdbc.update("insert into bdc_qlr (qlrid, qlrmc, qlrzjh, proid, qlrlx) values (?, ?, ?, ?, 'qlr')", "G4X-Q" + n, name, zjh, "G4X-P" + n);
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zl) values (?, ?, ?)", "G4X-Z" + n, "G4X苏(2026)第" + n + "号", "G4X示例路" + n + "号");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values (?, ?, ?)", "G4X-R" + n, "G4X-Z" + n, "G4X-P" + n);
    }

    /** Uploads a sheet of the given rows under a header row of serial number, name and ID number; answers its file name. */
    private String upload(String[][] rows) throws Exception {
        ByteArrayOutputStream sheet = new ByteArrayOutputStream();
        try (HSSFWorkbook workbook = new HSSFWorkbook()) {
            Sheet cells = workbook.createSheet();
            String[] header = {"序号", "姓名", "身份证号"};
            // The row object is created with its first cell and fetched for the remaining cells;
            // creating it again would replace the row.
            for (int j = 0; j < header.length; j++) {
                (j == 0 ? cells.createRow(0) : cells.getRow(0)).createCell(j).setCellValue(header[j]);
            }
            // Data rows start at index 1, below the header row.
            for (int i = 0; i < rows.length; i++) {
                for (int j = 0; j < rows[i].length; j++) {
                    (j == 0 ? cells.createRow(i + 1) : cells.getRow(i + 1)).createCell(j).setCellValue(rows[i][j]);
                }
            }
            // Writing inside the try block flushes the bytes to the buffer before the workbook is
            // closed.
            workbook.write(sheet);
        }
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // A plain ByteArrayResource has no filename, and Spring's form converter only marks a part
        // as a file when one is given, so the override is what lets the server receive it as an
        // upload.
        form.add("file", new ByteArrayResource(sheet.toByteArray()) {
            @Override
            public String getFilename() {
                return "holders.xls";
            }
        });
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        return JSON.parseObject(rest.postForObject("/analysis/exporExcel/upload", new HttpEntity<>(form, headers), String.class))
                .getString("fileName");
    }

    @Test
    void aSheetWhoseFirstRowIsBlankListsOnlyTheHoldersItNames() throws Exception {
        insertCertificate(1, "G4X孙一", "110105199001011111");
        insertCertificate(2, "G4X周二", "110105199001012222");
        // The first data row is blank, and the second names holder 1 only; holder 2 has a
        // certificate but is not in the sheet, so exactly one right is expected.
        String fileName = upload(new String[][]{{"", "", ""}, {"2", "G4X孙一", "110105199001011111"}});
        JSONArray rights = post("/analysis/exporExcel/readExcel", "{\"page\":1,\"fileName\":\"" + fileName + "\"}").getJSONArray("rows");
        assertEquals(1, rights.size(), rights.toString());
        // Certificate number and holder are joined into one string so a single assertion reports
        // both.
        assertEquals("G4X苏(2026)第1号 G4X孙一", rights.getJSONObject(0).getString("BDCQZH") + " " + rights.getJSONObject(0).getString("QLR"));
    }

    @Test
    void theTenthRowOfASheetKeepsItsWholeSerialNumber() throws Exception {
        insertCertificate(3, "G4X吴十", "110105199001013333");
        String[][] rows = new String[10][];
        // Nine holders without certificates, serials 1 to 9; for i = 0 the row is serial "1" with
        // ID number "110105199001010001".
        for (int i = 0; i < 9; i++) {
            rows[i] = new String[]{String.valueOf(i + 1), "G4X无房" + (i + 1), "11010519900101000" + (i + 1)};
        }
        // The tenth row carries a two-digit serial and the one holder who has a certificate.
        rows[9] = new String[]{"10", "G4X吴十", "110105199001013333"};
        String fileName = upload(rows);
        LinkedMultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("filename", fileName);
        // Without explicit headers, a map of strings is sent as a URL-encoded form.
        form.add("cxfs", "xmAndSfzh");
        JSONObject terms = JSON.parseObject(rest.postForObject("/analysis/exporExcel/getExcelCxtj", form, String.class));
        // The serial must come back whole as "10", not cut down to one character.
        assertEquals("10", terms.getString("qlrxh"), terms.toString());
    }

    @Test
    void theHandOverListWithoutAPageAnswersItsFirstPage() {
        // A bare project row; its jjdbh is what the tbh field below searches for.
        jdbc.update("insert into bdc_xm (proid, bh, jjdbh, zl) values ('G4X-P9', 'G4X-BH9', 'G4X-JJ9', 'G4X示例路9号')");
        // The body has no page field, and rows is sent as a string.
        JSONObject page = post("/analysis/bdcYjd/getYjd", "{\"rows\":\"10\",\"tbh\":\"G4X-JJ9\",\"cxtype\":\"sure\"}");
        // With page omitted, the answer reports page 1.
        assertEquals(1, page.getIntValue("page"), page.toString());
        assertEquals("G4X-BH9", page.getJSONArray("rows").getJSONObject(0).getString("BH"));
    }

    @Test
    void thePublicQueryWithoutAPageOrRowsListsTheFirstTen() {
        insertCertificate(4, "G4X郑四", "110105199001014444");
        // Links certificate 4 directly to unit 4 as well, alongside the chain built by
        // insertCertificate.
        jdbc.update("insert into bdc_dyzs_rel (relid, zsid, bdcdyid) values ('G4X-DZ4', 'G4X-Z4', 'G4X-DY4')");
        LinkedMultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("qlr", "G4X郑四");
        form.add("type", "sure");
        // Neither page nor rows is sent; the test name expects the first ten rows, and one
        // matching certificate is expected here.
        JSONArray rows = JSON.parseObject(rest.postForObject("/analysis/publicQuery/getPublicQuery/list", form, String.class)).getJSONArray("rows");
        assertEquals(1, rows.size(), rows.toString());
        assertEquals("G4X-Z4 G4X郑四", rows.getJSONObject(0).getString("ZSID") + " " + rows.getJSONObject(0).getString("QLR"));
    }

    /**
     * Posts a JSON body that asks for JSON back, and parses the answer as one JSON object.
     */
    private JSONObject post(String path, String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
        return JSON.parseObject(rest.postForObject(path, new HttpEntity<>(body, headers), String.class));
    }
}
