/*
 * Seeds registration, old-rights, building and file-centre data directly, through JdbcTemplate and
 * the file centre's NodeService and FileService. It then calls the bank's query, export and print
 * endpoints over HTTP on the running application and checks the JSON, Excel or PDF that comes
 * back. Two fixtures, registration and proofAndApprovalSheetInTheFileCentre, lay down linked rows
 * for a test; oldRights attaches to registration's unit u1, so it must run after it. Requests that
 * must run as the test clerk carry the userId header from userHeader. Each test gets a new
 * BankTestData before it, and its clean runs after.
 */
package cn.syvatec.estateplat.bank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import com.alibaba.fastjson.JSON;
import com.alnerex.fileCenter.service.FileService;
import com.alnerex.fileCenter.service.NodeService;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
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
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The bank's queries, called over HTTP on the started program at /bank/*: mortgages of registration projects
 * (/query/bank/dyaqxx), the housing-fund batch read of an Excel list (/query/bankgjj/verify), the unit's land
 * and house (/query/bdc/bdcxx-bdcdyh), the building table (/lpb/getFwHsxx, /lpb/ckLpb), certificates, their mortgages,
 * seizures and advance notices, the bank's mortgages, its seizures and their export (these through the registration
 * REST API's stand-in), the PDF of a mortgage's rights (the fonts of .ci/fonts), and a mortgage's proof and a project's
 * approval sheet downloaded from the file centre (its stand-in at fileCenter.url).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class BankQueryJobsTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private NodeService nodeService;
    @Autowired
    private FileService fileService;

    private BankTestData data;

    @BeforeEach
    void data() {
        data = new BankTestData(jdbc, rest);
    }

    @AfterEach
    void clean() {
        data.clean();
    }

    @Test
    @SuppressWarnings("unchecked")
    void mortgagesOfProjects() {
        String proid = data.id("p");
        jdbc.update("insert into bdc_xm (proid, bh, qllx) values (?, ?, '18')", proid, data.id("bh"));
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdbzzqse, zwlxksqx, zwlxjsqx, djsj, dyfs) values (?, ?, 150, ?, ?, ?, '1')",
                data.id("q"), proid, java.sql.Date.valueOf("2024-01-01"), java.sql.Date.valueOf("2034-01-01"),
                java.sql.Date.valueOf("2024-01-05"));

        List<Map<String, Object>> rows = data.post("/bank/query/bank/dyaqxx", List.class,
                "json", "{\"proids\":[\"" + proid + "\"]}");
        assertEquals(1, rows.size());
        // dyaqxx keys its rows by upper-case column names and answers with text: dates as
        // yyyy-MM-dd and the amount 150 as 150.0.
        assertEquals(proid, rows.get(0).get("PROID"));
        assertEquals("2024-01-01", rows.get(0).get("ZWLXKSQX"));
        assertEquals("2034-01-01", rows.get(0).get("ZWLXJSQX"));
        assertEquals("2024-01-05", rows.get(0).get("DJSJ"));
        assertEquals("150.0", rows.get(0).get("BDBZZQSE"));

        // without projects nothing is looked up
        assertEquals(0, data.post("/bank/query/bank/dyaqxx", List.class, "json", "{\"bdcqzh\":\"x\"}").size());
    }

    @Test
    @SuppressWarnings("unchecked")
    void housingFundListReadFromExcel() throws IOException {
        MultiValueMap<String, Object> parts = new LinkedMultiValueMap<>();
        // ByteArrayResource has no file name by default, and the upload needs one ending in .xls,
        // so getFilename is overridden.
        parts.add("file", new ByteArrayResource(excel("权利人", "张三", "李四")) {
            @Override
            public String getFilename() {
                return "qlr.xls";
            }
        });
        // The answer is JSON text parsed with fastjson. The sheet's first row, its header, is
        // dropped, and the remaining names come back in sheet order.
        Map<String, Object> read = JSON.parseObject(data.postParts("/bank/query/bankgjj/verify", String.class, parts));
        assertEquals("success", read.get("msg"));
        assertEquals(Arrays.asList("张三", "李四"), read.get("qlrList"));

        // no file: nothing read
        Map<String, Object> none = JSON.parseObject(data.postParts("/bank/query/bankgjj/verify", String.class, new LinkedMultiValueMap<>()));
        // Without a file part, msg is empty text and qlrList is absent.
        assertEquals("", none.get("msg"));
        assertNull(none.get("qlrList"));
    }

    /**
     * Builds an in-memory .xls with one string per row in column 0, in argument order.
     */
    private static byte[] excel(String... lines) throws IOException {
        try (HSSFWorkbook workbook = new HSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet sheet = workbook.createSheet();
            for (int i = 0; i < lines.length; i++) {
                Row row = sheet.createRow(i);
                row.createCell(0).setCellValue(lines[i]);
            }
            workbook.write(out);
            return out.toByteArray();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    void landAndHouseOfUnit() {
        // The unit number is cut to 28 characters, and its first 19 serve as the parcel number
        // djh, so the parcel row is found from the unit's prefix.
        String bdcdyh = data.id("GB0000001F00010001").substring(0, 28);
        String djh = bdcdyh.substring(0, 19);
        jdbc.update("insert into djsj_zdjbxx (djh, fzmj, qsrq, zzrq, syqlx, tdyt) values (?, 120.5, ?, ?, ?, ?)", djh,
                java.sql.Date.valueOf("2000-01-01"), java.sql.Date.valueOf("2070-01-01"), data.id("q"), data.id("t"));
        // Dictionary rows map the seeded codes to names, and the answer carries the names. The
        // land use's nx of 70 comes back as tdsyqx.
        jdbc.update("insert into bdc_zd_qlxz (dm, mc) values (?, '出让')", data.id("q"));
        jdbc.update("insert into djsj_zd_dldm (dm, mc, nx) values (?, '城镇住宅用地', '70')", data.id("t"));
        jdbc.update("insert into djsj_fwhs (fw_hs_index, fw_dcb_index, bdcdyh, zl, fwlx, ghyt, scjzmj, dytdmj, fttdmj, wlcs)"
                + " values (?, ?, ?, '南京路1号101室', ?, ?, 90.5, 20.1, 10.2, 3)", data.id("h1"), data.id("z"), bdcdyh,
                data.id("l"), data.id("y"));
        jdbc.update("insert into bdc_zd_fwlx (dm, mc) values (?, '商品房')", data.id("l"));
        jdbc.update("insert into bdc_zd_fwyt (dm, mc) values (?, '住宅')", data.id("y"));

        List<Map<String, Object>> found = data.get("/bank/query/bdc/bdcxx-bdcdyh?bdcdyh={h}", List.class, bdcdyh);
        Map<String, Object> unit = found.get(0);
        assertEquals(bdcdyh, unit.get("bdcdyh"));
        assertEquals(120.5, unit.get("zdzhmj"));
        assertEquals("出让", unit.get("zdzhqlxz"));
        assertEquals("城镇住宅用地", unit.get("zdzhyt"));
        assertEquals("70", unit.get("tdsyqx"));
        assertEquals("2000-01-01", unit.get("tdsyksqx"));
        assertEquals("商品房", unit.get("fwlx"));
        assertEquals("住宅", unit.get("ghyt"));
        // Area and floor are renamed on the way out: scjzmj 90.5 becomes jzmj and wlcs 3 becomes
        // szc.
        assertEquals(90.5, unit.get("jzmj"));
        assertEquals(3, unit.get("szc"));
        assertEquals("南京路1号101室", unit.get("zl"));

        // no unit number: an empty answer
        assertEquals(1, data.get("/bank/query/bdc/bdcxx-bdcdyh?bdcdyh=", List.class).size());
        assertTrue(((Map<String, Object>) data.get("/bank/query/bdc/bdcxx-bdcdyh?bdcdyh=", List.class).get(0)).isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    void buildingTable() {
        String ljz = data.id("z");
        jdbc.update("insert into djsj_fw_ljz (fw_dcb_index, dh, fwmc, zldz, fwcs) values (?, '1', '1幢', '南京路1号', 2)", ljz);
        // Two households of the same unit, on floors 1 and 2 of a two-floor building.
        jdbc.update("insert into djsj_fwhs (fw_hs_index, fw_dcb_index, bdcdyh, fjh, dyh, wlcs, lszd) values (?, ?, ?, '101', '1', 1, 'D1')",
                data.id("h1"), ljz, data.id("u1"));
        jdbc.update("insert into djsj_fwhs (fw_hs_index, fw_dcb_index, bdcdyh, fjh, dyh, wlcs, lszd) values (?, ?, ?, '201', '1', 2, 'D1')",
                data.id("h2"), ljz, data.id("u2"));

        List<Map<String, Object>> tables = data.get("/bank/lpb/getFwHsxx?ljzIds={z}", List.class, ljz);
        assertEquals("1幢", ((Map<String, Object>) tables.get(0).get("lpbxx")).get("FWMC"));
        List<Map<String, Object>> households = (List<Map<String, Object>>) tables.get(0).get("hsxx");
        // Households come back in room order, 101 before 201.
        assertEquals(Arrays.asList("101", "201"), Arrays.asList(households.get(0).get("FJH"), households.get(1).get("FJH")));

        String page = data.getPage("/bank/lpb/ckLpb?ljzId={z}", ljz).getBody();
        assertTrue(page.contains("FWMC: 1幢"), page);
        // ckLpb renders an HTML page in which the cell text D1*&* may be escaped to &amp;, so both
        // forms are accepted.
        assertTrue(page.contains("D1*&amp;*") || page.contains("D1*&*"), page);

        // an unknown building has no households
        List<Map<String, Object>> none = data.get("/bank/lpb/getFwHsxx?ljzIds={z}", List.class, data.id("none"));
        // An unknown building still yields one entry, with null lpbxx and an empty hsxx.
        assertNull(none.get(0).get("lpbxx"));
        assertTrue(((List<?>) none.get(0).get("hsxx")).isEmpty());
    }

    /** A certificate of holder 张三 on unit u1, a mortgage on it of the bank's sub-bank (project p2), a seizure, an advance notice. */
    private String registration() {
        String zh = "苏(2024)南京市不动产权第" + data.prefix + "号";
        // p1 holds the certificate and its holder, p2 the mortgage, p3 the seizure and p4 the
        // advance notice; all are tied to the unit through bdcdyid d1 or bdcdyh u1.
        jdbc.update("insert into bdc_xm (proid, bh, dwdm) values (?, ?, '320100')", data.id("p1"), data.id("bh"));
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, bdcqzh, bdcdyh, zl, qszt) values (?, ?, ?, ?, ?, '南京路1号101室', 1)",
                data.id("f1"), data.id("p1"), data.id("d1"), zh, data.id("u1"));
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx) values (?, ?, '张三', '320100199001011234', 'qlr')",
                data.id("r1"), data.id("p1"));
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values (?, ?)", data.id("d1"), data.id("u1"));
        // The mortgage names the sub-bank as dyqr and is in force (qszt 1), which the bank's
        // mortgage queries depend on.
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcqzh, bdcqzmh, dyqr, dyr, bdcdyh, zl, bdbzzqse, djsj, qszt)"
                + " values (?, ?, ?, ?, ?, '张三', ?, '南京路1号101室', 100, ?, 1)", data.id("q1"), data.id("p2"), zh, data.id("zm"),
                data.subBank, data.id("u1"), java.sql.Date.valueOf("2024-02-03"));
        jdbc.update("insert into bdc_cf (qlid, proid, bdcdyid, cfwh, qszt) values (?, ?, ?, '(2024)苏0102执1号', 1)", data.id("c1"),
                data.id("p3"), data.id("d1"));
        jdbc.update("insert into bdc_yg (qlid, proid, bdcdyh, bdcqzmh, qszt) values (?, ?, ?, ?, 1)", data.id("g1"), data.id("p4"),
                data.id("u1"), data.id("ygzm"));
        return zh;
    }

    @Test
    @SuppressWarnings("unchecked")
    void certificateWithItsMortgagesSeizuresAndNotices() {
        String zh = registration();
        List<Map<String, Object>> found = data.get("/bank/query/bank/queryCqz?bdcqzh={z}", List.class, zh);
        assertEquals(1, found.size());
        assertEquals("张三", found.get(0).get("QLRMC"));
        assertEquals(data.id("u1"), found.get(0).get("BDCDYH"));
        assertEquals("320100", found.get(0).get("DWDM"));
        // queryCqz matches the exact certificate number, so one extra character finds nothing.
        assertEquals(0, data.get("/bank/query/bank/queryCqz?bdcqzh={z}", List.class, zh + "x").size());

        List<Map<String, Object>> mortgages = data.get("/bank/query/bank/queryDyaq?json={j}", List.class, "{\"bdcqzhs\":[\"" + zh + "\"]}");
        assertEquals(data.id("zm"), mortgages.get(0).get("BDCDJZMH"));
        assertEquals("2024-02-03", mortgages.get(0).get("DJSJ"));
        // With isBh 1 the new certificate number finds its mortgage; with isBh 2 it finds none.
        // rightsOfAnOldMortgageAndOldRightsOfACertificate shows isBh 2 matching an old certificate
        // number instead.
        assertEquals(1, data.get("/bank/query/bank/getBdcGdDyxx?bdcqzh={z}&isBh=1", List.class, zh).size());
        assertEquals(0, data.get("/bank/query/bank/getBdcGdDyxx?bdcqzh={z}&isBh=2", List.class, zh).size());
        // The seizure belongs to p3 but is found from p1, the two linked through unit d1.
        List<Map<String, Object>> seizures = data.get("/bank/query/bank/queryCf?json={j}", List.class, "{\"proids\":[\"" + data.id("p1") + "\"]}");
        assertEquals("(2024)苏0102执1号", seizures.get(0).get("CFWH"));
        assertEquals(1, data.get("/bank/query/bank/getBdcGdCfxx?bdcqzh={z}", List.class, zh).size());
        List<Map<String, Object>> notices = data.get("/bank/query/bank/queryYg?json={j}", List.class, "{\"bdcdyh\":\"" + data.id("u1") + "\"}");
        assertEquals(data.id("ygzm"), notices.get(0).get("BDCQZMH"));

        // a mortgage no longer in force is not shown
        jdbc.update("update bdc_dyaq set qszt = 2 where qlid = ?", data.id("q1"));
        assertEquals(0, data.get("/bank/query/bank/queryDyaq?json={j}", List.class, "{\"bdcqzhs\":[\"" + zh + "\"]}").size());
    }

    @Test
    @SuppressWarnings("unchecked")
    void objectionsLocksAndElectronicCertificatesOfAUnit() {
        String zh = registration();
        // An objection, a lock (xzzt 1) and an electronic certificate, all on unit d1/u1 and the
        // same certificate number.
        jdbc.update("insert into bdc_yy (qlid, proid, bdcdyid, yysx, qszt) values (?, ?, ?, '权属有争议', 1)", data.id("y1"), data.id("p5"), data.id("d1"));
        jdbc.update("insert into bdc_bdcdysd (bdcdyid, bdcdyh, xzzt, xzyy) values (?, ?, '1', '司法锁定')", data.id("d1"), data.id("u1"));
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, bdcdyh) values (?, ?, ?)", data.id("z1"), zh, data.id("u1"));
        String unit = "{\"bdcdyh\":\"" + data.id("u1") + "\",\"bdcqzh\":\"" + zh + "\"}";
        List<Map<String, Object>> objections = data.get("/bank/query/bank/queryYy?json={j}", List.class, unit);
        assertEquals("权属有争议", objections.get(0).get("YYSX"));
        List<Map<String, Object>> locks = data.get("/bank/query/bank/querySd?json={j}", List.class, unit);
        assertEquals("司法锁定", locks.get(0).get("XZYY"));
        // queryDzzzXx is paged by page and size, and its rows carry BDCDYH.
        Map<String, Object> page = data.get("/bank/action/bank/queryDzzzXx?json={j}&page=0&size=10", Map.class, "{\"bdcqzh\":\"" + zh + "\"}");
        assertEquals(data.id("u1"), ((List<Map<String, Object>>) page.get("rows")).get(0).get("BDCDYH"));
        // a lock released and an objection ended are no longer shown; no certificate number, no certificate
        jdbc.update("update bdc_bdcdysd set xzzt = '0' where bdcdyid = ?", data.id("d1"));
        jdbc.update("update bdc_yy set qszt = 2 where qlid = ?", data.id("y1"));
        assertEquals(0, data.get("/bank/query/bank/queryYy?json={j}", List.class, unit).size());
        assertEquals(0, data.get("/bank/query/bank/querySd?json={j}", List.class, unit).size());
        // An empty bdcqzh gives no rows, not every certificate.
        page = data.get("/bank/action/bank/queryDzzzXx?json={j}&page=0&size=10", Map.class, "{\"bdcqzh\":\"\"}");
        assertEquals(0, ((List<?>) page.get("rows")).size());
    }

    @Test
    @SuppressWarnings("unchecked")
    void mortgagesAndSeizuresOfTheBankPagedAndExported() throws Exception {
        registration();
        // With qlr allsub, the one mortgage of the sub-bank, on p2, is found.
        Map<String, Object> page = data.get("/bank/query/bank/queryZmh?json={j}&page=0&size=10", Map.class, "{\"qlr\":\"allsub\"}");
        List<Map<String, Object>> rows = (List<Map<String, Object>>) page.get("rows");
        assertEquals(1, rows.size());
        assertEquals(data.id("p2"), rows.get(0).get("PROID"));
        Map<String, Object> seizures = data.get("/bank/query/bank/queryAllCf?json={j}&page=0&size=10", Map.class, "{\"qlr\":\"allsub\"}");
        assertEquals(1, ((List<?>) seizures.get("rows")).size());
        // the mortgage's state and the step its registration is at
        jdbc.update("insert into bdc_xm (proid, bh, wiid) values (?, ?, ?)", data.id("p2"), data.id("bh2"), data.id("wi"));
        jdbc.update("insert into pf_activity (activity_id, workflow_instance_id, activity_name, activity_state) values (?, ?, '初审', 1)",
                data.id("a1"), data.id("wi"));
        List<Map<String, Object>> states = data.get("/bank/query/bank/getQzltAndJd?json={j}", List.class,
                "{\"proids\":[\"" + data.id("p2") + "\"]}");
        assertEquals("现势", states.get(0).get("DYZT"));
        assertEquals("1", states.get(0).get("ISCF"));
        assertEquals("初审", states.get(0).get("JDMC"));
        // another bank's mortgagee sees none of them
        Map<String, Object> other = data.get("/bank/query/bank/queryZmh?json={j}", Map.class, "{\"qlr\":\"" + data.prefix + "他行\"}");
        assertEquals(0, ((List<?>) other.get("rows")).size());

        // The chosen rows go under data, each with its proof number and mortgagee. Cell 9 of row 0
        // lists the unit's encumbrances joined by full-width commas.
        String json = "{\"data\":[{\"bdcqzmh\":\"" + data.id("zm") + "\",\"qlr\":\"" + data.subBank + "\"}]}";
        Matcher file = Pattern.compile("文件: (\\S+\\.xls)")
                .matcher(data.get("/bank/query/bank/exportDyaqExcel?json={j}", String.class, json));
        assertTrue(file.find());
        try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(file.group(1)))) {
            Row row = workbook.getSheetAt(0).getRow(0);
            assertEquals(data.id("zm"), row.getCell(1).getStringCellValue());
            assertEquals(data.subBank, row.getCell(2).getStringCellValue());
            assertEquals("张三", row.getCell(3).getStringCellValue());
            assertEquals("南京路1号101室", row.getCell(8).getStringCellValue());
            assertEquals("抵押，查封，预抵押", row.getCell(9).getStringCellValue());
        }
        // without its list (a null argument of the audited method) the export page still answers
        assertEquals(200, data.getPage("/bank/query/bank/exportDyaqExcel").getStatusCodeValue());
    }

    /** Old (transition) rights on the unit of {@link #registration()}: a house and a land certificate, a mortgage, a seizure, a notice. */
    private void oldRights() {
        jdbc.update("insert into gd_fwsyq (qlid, proid, fczh, zl, iszx) values (?, ?, ?, '南京路1号101室', 0)", data.id("gq"), data.id("gp"), data.id("老房"));
        jdbc.update("insert into gd_tdsyq (qlid, proid, tdzh, iszx) values (?, ?, ?, 0)", data.id("gt"), data.id("gp"), data.id("老地"));
        jdbc.update("insert into gd_qlr (qlrid, qlid, qlr, qlrlx) values (?, ?, '李四', 'qlr')", data.id("gl"), data.id("gq"));
        jdbc.update("insert into gd_dy (dyid, proid, dyqr, isjy) values (?, ?, ?, 0)", data.id("gd"), data.id("gdp"), data.bank);
        jdbc.update("insert into gd_cf (cfid, proid, cfwh, isjf) values (?, ?, '(2015)宁执1号', 0)", data.id("gc"), data.id("gcp"));
        jdbc.update("insert into gd_yg (ygid, proid, ycqzh, ygdjzl, qlr, iszx) values (?, ?, ?, '1', '李四', 0)", data.id("gy"), data.id("gyp"), data.id("老房"));
        // Each old right is tied to one old unit, gfw, and gd_dyh_rel ties gfw to the new unit u1,
        // which is how the new certificate reaches them.
        for (String right : new String[] {"gq", "gt", "gd", "gc", "gy"}) {
            jdbc.update("insert into gd_bdc_ql_rel (relid, bdcid, qlid) values (?, ?, ?)", data.id("rel" + right), data.id("gfw"), data.id(right));
        }
        jdbc.update("insert into gd_dyh_rel (relid, bdcdyh, gdid) values (?, ?, ?)", data.id("h"), data.id("u1"), data.id("gfw"));
    }

    @Test
    void rightsOfAnOldMortgageAndOldRightsOfACertificate() {
        String zh = registration();
        oldRights();
        // For the old mortgage's project, the certificate numbers come back in this order: old
        // house, old land, then the new certificate.
        String page = data.post("/bank/query/bank/queryQlxxV2", String.class, "json", "{\"proids\":[\"" + data.id("gdp") + "\"]}");
        assertTrue(page.contains("[\"" + data.id("老房") + "\",\"" + data.id("老地") + "\",\"" + zh + "\"]"), page);
        assertTrue(data.get("/bank/query/bank/queryGdTdsyq?bdcqzh={z}", String.class, zh).contains(data.id("老地")));
        // The new certificate now shows two seizures: registration's and the old one.
        assertEquals(2, data.get("/bank/query/bank/getBdcGdCfxx?bdcqzh={z}", List.class, zh).size());
        assertEquals(1, data.get("/bank/query/bank/getBdcGdDyxx?bdcqzh={z}&isBh=2", List.class, data.id("老房")).size());
        assertTrue(data.get("/bank/action/bank/getBdcYwr?json={j}", String.class, "{\"bdcqzh\":\"" + data.id("老房") + "\"}").contains("李四"));
        assertTrue(data.get("/bank/query/bank/queryCqzByQlrzjh?qlr=李四", String.class).contains(data.id("老房")));
        assertTrue(data.get("/bank/query/bank/queryYdyYg?json={j}", String.class, "{\"bdcqzh\":\"" + data.id("老房") + "\"}").contains(data.id("gy")));
        // an old mortgage released is no longer shown
        jdbc.update("update gd_dy set isjy = 1 where dyid = ?", data.id("gd"));
        // Setting isjy to 1 releases the old mortgage.
        assertEquals(0, data.get("/bank/query/bank/getBdcGdDyxx?bdcqzh={z}&isBh=2", List.class, data.id("老房")).size());
    }

    @Test
    void aBankDeclinesTheServiceOfItsMortgages() {
        // bwyd records the declining bank per project in bdc_yhtx_bwyd; the name stored is
        // data.bank, not the sub-bank.
        assertEquals("{\"result\":\"success\"}", data.post("/bank/action/bank/bwyd", String.class, "json",
                "{\"proids\":[\"" + data.id("p2") + "\"],\"txlx\":\"cf\"}"));
        assertEquals(data.bank, jdbc.queryForObject("select bankname from bdc_yhtx_bwyd where proid = ?", String.class, data.id("p2")));
        // without its list the service is not called
        assertNull(data.post("/bank/action/bank/bwyd", String.class, "json", ""));
    }

    @Test
    void rightsOfAMortgageAsPdf() throws IOException {
        registration();
        // Built under the clerk's header. The first bytes are read as ISO-8859-1 so the %PDF
        // marker compares byte for byte.
        ResponseEntity<byte[]> pdf = rest.exchange("/bank/query/bank/exportQlxx?proid={p}&json={j}",
                HttpMethod.GET, new HttpEntity<>(userHeader()), byte[].class, data.id("p2"), "{}");
        assertEquals(200, pdf.getStatusCodeValue());
        assertTrue(new String(pdf.getBody(), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
        // the bank's name printed whole: its Latin letters, digits and Chinese
        String text = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getBody()), 1);
        // Page 1's extracted text must hold the whole bank name after bankname:, which needs fonts
        // covering each of its characters.
        assertTrue(text.contains("bankname: " + data.bank), text);
    }

    /**
     * A mortgage's project p (qllx 18, of the workflow wi) and its proof; in the file centre (WORK_FLOW_STUFF) the
     * project's folder, with the proof's PDF under 证明 and the approval sheet's (named after the project) under 审批表.
     */
    private String proofAndApprovalSheetInTheFileCentre() throws IOException {
        String zh = "苏(2026)证明第" + data.prefix + "号";
        jdbc.update("insert into bdc_xm (proid, bh, qllx, wiid) values (?, ?, '18', ?)", data.id("p"), data.id("bh"), data.id("wi"));
        jdbc.update("insert into pf_workflow_instance (workflow_instance_id, pro_id) values (?, ?)", data.id("wi"), data.id("p"));
        jdbc.update("insert into bdc_zs (zsid, bdcqzh) values (?, ?)", data.id("z"), zh);
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values (?, ?, ?)", data.id("r"), data.id("z"), data.id("p"));
        // getNode with true creates what is missing: the workspace, the project folder named after
        // p, and its 证明 and 审批表 folders below.
        Integer project = nodeService.getNode(nodeService.getWorkSpace("WORK_FLOW_STUFF", true).getId(), data.id("p"), true).getId();
        for (String[] file : new String[][]{{"证明", zh}, {"审批表", data.id("p")}}) {
            // Each file is a few bytes, %PDF-1.4 followed by its name text, stored as zh.pdf under
            // 证明 and p.pdf under 审批表. The endpoints return these bytes, so tests compare them as
            // strings.
            fileService.uploadFile(new ByteArrayInputStream(("%PDF-1.4 " + file[1]).getBytes(StandardCharsets.UTF_8)),
                    nodeService.getNode(project, file[0], true).getId(), file[1] + ".pdf");
        }
        return zh;
    }

    /** The PDF that a job of project p downloads from the file centre, as text. */
    private String pdfOfTheProject(String url) {
        ResponseEntity<byte[]> pdf = rest.exchange(url + "?proid={p}", HttpMethod.GET, new HttpEntity<>(userHeader()), byte[].class, data.id("p"));
        // Status and content type are joined into one string, so a single assertion reports both.
        assertEquals("200 application/pdf", pdf.getStatusCodeValue() + " " + pdf.getHeaders().getContentType());
        return new String(pdf.getBody(), StandardCharsets.UTF_8);
    }

    @Test
    void aMortgagesProofFromTheFileCentre() throws IOException {
        String zh = proofAndApprovalSheetInTheFileCentre();
        assertEquals("%PDF-1.4 " + zh, pdfOfTheProject("/bank/query/bank/printPdfZm"));
        // printPdfZmTs answers true while the proof's file is found under the certificate number.
        // Changing bdcqzh below makes the lookup miss, and it answers false.
        assertEquals("true", data.get("/bank/query/bank/printPdfZmTs?proid={p}", String.class, data.id("p")));
        // a proof whose file is not in the file centre
        jdbc.update("update bdc_zs set bdcqzh = ? where zsid = ?", zh + "2", data.id("z"));
        assertEquals("false", data.get("/bank/query/bank/printPdfZmTs?proid={p}", String.class, data.id("p")));
    }

    @Test
    void aMortgagesProofFromTheFileCentreByItsProject() throws IOException {
        String zh = proofAndApprovalSheetInTheFileCentre();
        // printPdfZmTem serves the same proof file, reached through the project.
        assertEquals("%PDF-1.4 " + zh, pdfOfTheProject("/bank/query/bank/printPdfZmTem"));
    }

    @Test
    void aProjectsApprovalSheetFromTheFileCentre() throws IOException {
        proofAndApprovalSheetInTheFileCentre();
        assertEquals("%PDF-1.4 " + data.id("p"), pdfOfTheProject("/bank/query/bank/printPdfSpb"));
        assertEquals("true", data.get("/bank/query/bank/printPdfSpbTs?proid={p}", String.class, data.id("p")));
        // a project with no approval sheet in the file centre
        assertEquals("false", data.get("/bank/query/bank/printPdfSpbTs?proid={p}", String.class, data.id("none")));
    }

    @Test
    void aProjectsElectronicCertificateOpenedAsTheClerk() {
        jdbc.update("insert into bdc_xm (proid, wiid) values (?, ?)", data.id("p"), data.id("w"));
        // ckDzzm returns a login link for the clerk whose url parameter is URL-encoded, with ? as
        // %3F and & as %26, carrying the project's proid and wiid.
        String link = JSON.parseObject(data.post("/bank/query/bank/ckDzzm", String.class, "proid", data.id("p"))).getString("result");
        assertTrue(link.contains("/calogin?username=" + data.user + "&url="), link);
        assertTrue(link.endsWith("/fc.action%3FreadOnly=true%26proid=" + data.id("p") + "%26wiid=" + data.id("w")), link);
    }

    /**
     * Makes a request run as the test clerk, data.user.
     */
    private HttpHeaders userHeader() {
        HttpHeaders headers = new HttpHeaders();
        headers.set("userId", data.user);
        return headers;
    }
}
