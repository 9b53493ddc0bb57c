/*
 * Drives the bank controller's entry, export, print and attachment endpoints over HTTP on the
 * running application, then checks the results directly in the database through JdbcTemplate, or
 * by opening the Excel file whose path the response page reports. Each test starts from a new
 * BankTestData built from the injected REST client and JdbcTemplate, and that helper's clean runs
 * after every test. The application helper builds the nested body that submitLrxx reads, and the
 * batch test reshapes that same map for submitPllrxx. Rows are posted through the endpoints, or
 * inserted directly when only a read or folder path is under test.
 */
package cn.syvatec.estateplat.bank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import java.io.FileInputStream;
import java.util.HashMap;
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
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The bank's registration actions at /bank/action/bank: a mortgage application entered by the clerk
 * (submitLrxx) is kept as the bank's business, its mortgage and its parties; entered again under its number
 * (yhdybh) it replaces them. Its export of applications (exportDySqExcel, whose request comes through Spring
 * Security's request wrapper) writes the Excel file and is audited by the part's aspect in query_xt_log. A batch
 * application without a number is a new one (submitPllrxx); an application's form is exported and printed; the
 * mortgages chosen on the reminders' page (kept in the session) are exported (exportAll); a business's attachment
 * folders are made for the kinds of right it holds (fjgl).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class BankActionJobsTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Rebuilt before each test; every id, name prefix, bank name and HTTP call in the tests comes
     * through it.
     */
    private BankTestData data;

    @BeforeEach
    void data() {
        data = new BankTestData(jdbc, rest);
    }

    @AfterEach
    void clean() {
        data.clean();
    }

    /**
     * Builds one application: a business map (number bh, kind dy), one mortgage on unit u1 with
     * the given secured amount, one mortgagor, and the sub-bank as the single mortgagee. An empty
     * yhdybh makes a new entry; passing the kept business number as yhdybh makes submitLrxx
     * replace that entry's mortgage and parties.
     */
    private Map<String, Object> application(String yhdybh, String bh, String mortgagor, Object amount) {
        Map<String, Object> ywxx = new HashMap<>();
        ywxx.put("bh", bh);
        ywxx.put("ywbm", "dy");
        Map<String, Object> dyaq = new HashMap<>();
        dyaq.put("bdcdyh", data.id("u1"));
        // The certificate text includes data.prefix so it differs per helper; the batch test
        // copies it into the mortgagor's bz to link the two.
        dyaq.put("lrzh", "苏(2024)南京市不动产权第" + data.prefix + "号");
        dyaq.put("zl", "南京路1号101室");
        dyaq.put("bdbzzqse", amount);
        dyaq.put("zwlxksqx", "2024-01-01");
        dyaq.put("zwlxjsqx", "2034-01-01");
        Map<String, Object> dyar = new HashMap<>();
        dyar.put("qlrmc", mortgagor);
        dyar.put("qlrzjh", "320100199001011234");
        Map<String, Object> dyqr = new HashMap<>();
        dyqr.put("qlrmc", data.subBank);
        Map<String, Object> vo = new HashMap<>();
        vo.put("yhdybh", yhdybh);
        vo.put("gxYhYwxx", ywxx);
        vo.put("gxYhDyaq", dyaq);
        vo.put("dyarList", List.of(dyar));
        vo.put("dyqrList", List.of(dyqr));
        return vo;
    }

    @Test
    void mortgageApplicationEnteredAndEnteredAgain() {
        String bh = data.id("001");
        // The body is compared as raw JSON text, so any change in spacing or field order fails the
        // test.
        assertEquals("{\"result\":\"success\"}", data.postJson("/bank/action/bank/submitLrxx", application("", bh, "张三", 100), String.class));

        Map<String, Object> ywxx = data.row("select id, shzt, czr, dwdm, createtime from gx_yh_ywxx where bh = ?", bh);
        // These values are filled in by the endpoint, not sent in the body: shzt 3, czr from the
        // clerk (prefix plus 柜员), and dwdm 320100.
        assertEquals("3", ywxx.get("shzt"));
        assertEquals(data.prefix + "柜员", ywxx.get("czr"));
        assertEquals("320100", ywxx.get("dwdm"));
        String ywid = (String) ywxx.get("id");
        // Read through Number because the JDBC driver chooses the numeric class of bdbzzqse; 100
        // must come back as 100.0.
        assertEquals(100.0, ((Number) data.row("select bdbzzqse from gx_yh_dyaq where ywid = ?", ywid).get("bdbzzqse")).doubleValue());
        // qlrlx 'ywr' holds the posted dyarList (mortgagors) and 'qlr' holds dyqrList
        // (mortgagees).
        assertEquals("张三", data.row("select qlrmc from gx_yh_qlr where ywid = ? and qlrlx = 'ywr'", ywid).get("qlrmc"));
        assertEquals(data.subBank, data.row("select qlrmc from gx_yh_qlr where ywid = ? and qlrlx = 'qlr'", ywid).get("qlrmc"));

        // entered again under its number: the same business, its mortgage and parties replaced
        assertEquals("{\"result\":\"success\"}", data.postJson("/bank/action/bank/submitLrxx", application(bh, bh, "李四", 80), String.class));
        // A re-entry must not add a business: the count stays 1 and the id and createtime are
        // unchanged, so the row was updated in place. The amount goes from 100 to 80, and the
        // mortgagor list holds only the new name, so the old party row is gone.
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yh_ywxx where bh = ?", Integer.class, bh));
        assertEquals(ywid, data.row("select id from gx_yh_ywxx where bh = ?", bh).get("id"));
        assertEquals(ywxx.get("createtime"), data.row("select createtime from gx_yh_ywxx where bh = ?", bh).get("createtime"));
        assertEquals(80.0, ((Number) data.row("select bdbzzqse from gx_yh_dyaq where ywid = ?", ywid).get("bdbzzqse")).doubleValue());
        assertEquals(List.of("李四"), jdbc.queryForList("select qlrmc from gx_yh_qlr where ywid = ? and qlrlx = 'ywr'", String.class, ywid));
    }

    @Test
    void applicationWithoutNumberIsNotKept() {
        // An empty bh fails the entry, and no mortgagee row for the sub-bank is written, so
        // nothing partial is kept.
        assertEquals("{\"result\":\"failed\"}", data.postJson("/bank/action/bank/submitLrxx", application("", "", "张三", 100), String.class));
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yh_qlr where qlrmc = ?", Integer.class, data.subBank));
    }

    @Test
    void exportOfApplicationsWrittenAndAudited() throws Exception {
        String bh = data.id("002");
        assertEquals("{\"result\":\"success\"}", data.postJson("/bank/action/bank/submitLrxx", application("", bh, "张三", 100), String.class));

        // The export answers with a page that names the written file as 文件: followed by an .xls
        // path. The regex takes that path, which must be readable from the test's own file system.
        String page = data.get("/bank/action/bank/exportDySqExcel?json={j}", String.class, "{\"bh\":\"" + bh + "\"}");
        Matcher file = Pattern.compile("文件: (\\S+\\.xls)").matcher(page);
        assertTrue(file.find(), page);
        try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(file.group(1)))) {
            Row row = workbook.getSheetAt(0).getRow(0);
            // Columns checked: 1 is the business number, 4 the location, 5 the mortgagee.
            assertEquals(bh, row.getCell(1).getStringCellValue());
            assertEquals("南京路1号101室", row.getCell(4).getStringCellValue());
            assertEquals(data.subBank, row.getCell(5).getStringCellValue());
        }
        // The audit row can land after the response, so the test polls up to 50 times, 200 ms
        // apart (about 10 seconds), and stops at the first non-zero count. A final count of
        // exactly 1 shows the export was logged once.
        Integer audited = 0;
        for (int i = 0; i < 50 && audited == 0; i++) {
            Thread.sleep(200);
            audited = jdbc.queryForObject("select count(*) from query_xt_log where username = ? and controller = '导出操作'",
                    Integer.class, data.prefix + "柜员");
        }
        assertEquals(1, audited);
    }

    @Test
    @SuppressWarnings("unchecked")
    void batchApplicationWithoutNumberIsANewOne() {
        String first = data.id("003");
        assertEquals("{\"result\":\"success\"}", data.postJson("/bank/action/bank/submitLrxx", application("", first, "张三", 100), String.class));
        String bh = data.id("004");
        Map<String, Object> vo = application("", bh, "王五", 50);
        // submitPllrxx reads its mortgages as a list under gxYhDyaqList, and each mortgagor's bz
        // carries the lrzh of its mortgage. So the single mortgage is moved into a list and its
        // certificate text is copied onto the mortgagor.
        Map<String, Object> dyaq = (Map<String, Object>) vo.remove("gxYhDyaq");
        vo.put("gxYhDyaqList", List.of(dyaq));
        ((List<Map<String, Object>>) vo.get("dyarList")).get(0).put("bz", dyaq.get("lrzh"));
        assertEquals("{\"result\":\"success\"}", data.postJson("/bank/action/bank/submitPllrxx", vo, String.class));

        // the other application keeps its mortgagor; the new one has its own
        assertEquals(List.of("张三"), jdbc.queryForList("select q.qlrmc from gx_yh_qlr q join gx_yh_ywxx y on y.id = q.ywid"
                + " where y.bh = ? and q.qlrlx = 'ywr'", String.class, first));
        // With yhdybh empty, the batch entry makes its own business: the earlier business keeps
        // its mortgagor, and the new bh has only its own.
        assertEquals(List.of("王五"), jdbc.queryForList("select q.qlrmc from gx_yh_qlr q join gx_yh_ywxx y on y.id = q.ywid"
                + " where y.bh = ? and q.qlrlx = 'ywr'", String.class, bh));
    }

    @Test
    void applicationFormPrintedAndExported() {
        String bh = data.id("005");
        assertEquals("{\"result\":\"success\"}", data.postJson("/bank/action/bank/submitLrxx", application("", bh, "张三", 100), String.class));

        // exportSqs, printSqs and exportSqsyc are checked alike: status 200 and the entered
        // location in the returned body.
        ResponseEntity<String> word = data.getPage("/bank/action/bank/exportSqs?bh={b}&ywlx=dy", bh);
        assertEquals(200, word.getStatusCodeValue());
        assertTrue(word.getBody().contains("南京路1号101室"), word.getBody());
        for (String page : new String[]{"printSqs", "exportSqsyc"}) {
            ResponseEntity<String> print = data.getPage("/bank/action/bank/" + page + "?bh={b}&ywlx=dy", bh);
            assertEquals(200, print.getStatusCodeValue(), page);
            assertTrue(print.getBody().contains("南京路1号101室"), print.getBody());
        }
    }

    @Test
    void attachmentFoldersAreMadeForTheKindsOfRightTheBusinessHolds() {
        String ywid = data.id("w");
        // The business's ywbm is a test id that is also the sqlx of both material dictionary rows
        // below, one of qllx 4 and one of qllx 19.
        jdbc.update("insert into gx_yh_ywxx (id, bh, ywbm, createtime) values (?, ?, ?, current_timestamp)", ywid, data.id("006"), data.id("zy"));
        jdbc.update("insert into gx_yh_dyaq (qlid, ywid) values (?, ?)", data.id("dy"), ywid);
        // The business holds a mortgage and a property right (cqxx) and nothing else.
        jdbc.update("insert into gx_yh_cqxx (qlid, ywid) values (?, ?)", data.id("cq"), ywid);
        jdbc.update("insert into gx_yh_zd_sjcl (sjclid, sqlx, qllx, clmc) values (?, ?, '4', '转移合同'), (?, ?, '19', '预告合同')",
                data.id("s1"), data.id("zy"), data.id("s2"), data.id("zy"));
        // fjgl is addressed by the business number bh, passed as ywxxLsh, not by the row id.
        assertEquals(true, data.get("/bank/action/bank/fjgl?ywxxLsh={b}", Map.class, data.id("006")).get("success"));
        // a transfer and no advance notice: the transfer's project gets the transfer's folder alone
        assertEquals(List.of("转移合同"), jdbc.queryForList("select f.name from fc_node f join fc_node p on p.node_id = f.parent_id"
                + " where p.name = ?", String.class, ywid + data.id("cq")));
    }

    @Test
    void chosenMortgagesExported() throws Exception {
        for (String n : new String[] {"1", "2"}) {
            // Two in-force (qszt 1) mortgages of the sub-bank, q1 on project p1 and q2 on p2; only
            // p1 is chosen below.
            jdbc.update("insert into bdc_dyaq (qlid, proid, bdcqzmh, dyqr, dyr, zl, djsj, qszt) values (?, ?, ?, ?, '张三', '南京路1号101室', ?, 1)",
                    data.id("q" + n), data.id("p" + n), data.id("zm" + n), data.subBank, java.sql.Date.valueOf("2024-02-0" + n));
        }
        HttpHeaders headers = new HttpHeaders();
        headers.set("userId", data.user);
        // yhtxXq keeps the chosen proids in the HTTP session. Its Set-Cookie value, up to the
        // first semicolon, is sent with exportAll so that call reads the same session.
        ResponseEntity<String> chosen = rest.exchange("/bank/query/bank/yhtxXq?proids[]={p}&txlx=cf", HttpMethod.GET,
                new HttpEntity<>(headers), String.class, data.id("p1"));
        headers.set(HttpHeaders.COOKIE, chosen.getHeaders().getFirst(HttpHeaders.SET_COOKIE).split(";")[0]);
        String page = rest.exchange("/bank/action/bank/exportAll?json={j}", HttpMethod.GET, new HttpEntity<>(headers), String.class, "{}").getBody();
        Matcher file = Pattern.compile("文件: (\\S+\\.xls)").matcher(page);
        assertTrue(file.find(), page);
        try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(file.group(1)))) {
            Sheet sheet = workbook.getSheetAt(0);
            assertEquals(data.id("zm1"), sheet.getRow(0).getCell(1).getStringCellValue());
            // A last row number of 0 means the sheet has one row, the chosen p1 mortgage, with
            // nothing from p2.
            assertEquals(0, sheet.getLastRowNum());
        }
    }
}
