package cn.syvatec.estateplat.estateplat;

import static cn.syvatec.estateplat.estateplat.EstateplatCalls.post;
import static cn.syvatec.estateplat.estateplat.EstateplatCalls.signedIn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;

import com.alibaba.fastjson.JSON;
import com.alnerex.fileCenter.service.FileService;
import com.alnerex.fileCenter.service.NodeService;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 003's Excel exports and prints of a bank's mortgages that ask the registration (stop 41, xls): the queries kept in
 * Redis and exported (ApplyExcelController, ExcelExportYcController), the proofs printed (PdfExportYcController), on
 * this test's own bank, registration rows and interface rows (ids XLS-..., region XLS-QY) pointing at the stand-ins on
 * this program (BdcdjRestStandIn /bdcdjrest, WwsqJkStandIn /wwsq-jk).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatXlsTest {

    private static final String API = "/estateplat/api/v2/";

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @Autowired
    private RedisUtils redisUtils;
    @Autowired
    private FileService fileService;
    @Autowired
    private NodeService nodeService;
    @LocalServerPort
    private int port;

    @BeforeEach
    void insertData() {
        deleteData();
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, qydm, orgId, orgName) values ('XLS-U', 1, 'xlsu',"
                + " 'XLS Clerk', 1, 'XLS-QY', 'XLS-ORG', 'XLS银行')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName) values ('XLS-ORG', 'XLS银行')");
        String host = "http://localhost:" + port;
        // the region's systems: the registration's interfaces, the registration server's REST (its parties' list is
        // asked without a region, so under this program's own)
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('XLS-S1', 'XLS-QY', 'XLSXT', 'host', ?),"
                + " ('XLS-S2', 'XLS-QY', 'XLSDJ', 'host', ?), ('XLS-S3', ?, 'XLSDJ', 'host', ?), ('XLS-S4', ?, 'XLSXT', 'host', ?)", host,
                host + "/bdcdjrest/rest/v2", Constants.register_dwdm, host + "/bdcdjrest/rest/v2", Constants.register_dwdm, host);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values"
                + " ('XLS-J1', 'XLS-QY', '${host}/wwsq-jk/dyxxcx?access_token=', 'wwsq.query.dyxxAndYgdyxx.page.url', 'XLSXT'),"
                + " ('XLS-J2', 'XLS-QY', '${host}/public/bdcqzmhByPage', 'public.query.bdcqzmhByPage', 'XLSDJ'),"
                + " ('XLS-J3', 'XLS-QY', '${host}/wwsq-jk/dyzxcx', 'wwsq.query.dyxx.url', 'XLSXT'),"
                + " ('XLS-J4', 'XLS-QY', '${host}/wwsq-jk/yhts', 'wwsq.query.dydqtx.url', 'XLSXT'),"
                + " ('XLS-J5', 'XLS-QY', '${host}/wwsq-jk/yhts', 'wwsq.query.cfdjxx.url', 'XLSXT'),"
                + " ('XLS-J9', 'XLS-QY', '${host}/wwsq-jk/yhts', 'wwsq.query.yydjxx.url', 'XLSXT'),"
                + " ('XLS-J6', ?, '${host}/qlrAndYwrList', 'public.query.qlrAndYwrList', 'XLSDJ'),"
                + " ('XLS-J7', ?, '${host}/wwsq-jk/qszmpdf', 'wwsq.query.qszmpdf.url', 'XLSXT'),"
                + " ('XLS-J8', 'XLS-QY', '${host}/wwsq-query/fwzmNt', 'wwsq.query.getQsxxNt.url', 'XLSXT')", Constants.register_dwdm, Constants.register_dwdm);
        // the registration: a house right, the bank's mortgage on it (50 万元, to 2036) and a court's seizure
        jdbc.update("insert into bdc_xm (proid, bh, dwdm, zl) values ('XLS-P1', 'XLS-BH1', '320102', 'XLS路1号')");
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values ('XLS-U1', 'XLS-DY1')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, zl, ghyt, jzmj, qszt) values ('XLS-F1', 'XLS-P0', 'XLS-U1',"
                + " 'XLS-DY1', 'XLS-CQ1', 'XLS路1号', '住宅', 90, 1)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('XLS-R0', 'XLS-P0', 'XLS Wang', 'XLS110', 'qlr', 1),"
                + " ('XLS-R1', 'XLS-P1', 'XLS Wang', 'XLS110', 'ywr', 1)");
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, bdcdyh, zl, bdcqzh, bdcqzmh, dyqr, dyr, dyrzjh, bdbzzqse, djsj, zwlxksqx,"
                + " zwlxjsqx, qszt) values ('XLS-QL1', 'XLS-P1', 'XLS-U1', 'XLS-DY1', 'XLS路1号', 'XLS-CQ1', 'XLS-ZM1', 'XLS银行', 'XLS Wang',"
                + " 'XLS110', 50, '2026-01-06 10:00:00', '2026-01-06', '2036-01-05', 1)");
        jdbc.update("insert into bdc_cf (qlid, proid, bdcdyid, cfwh, cfjg, cfksqx, cfjsqx, qszt) values ('XLS-CF1', 'XLS-P9', 'XLS-U1',"
                + " 'XLS法院(2026)1号', 'XLS法院', '2026-02-01', '2029-01-31', 1)");
    }

    @AfterEach
    void deleteData() {
        for (String table : new String[] {"gx_yy_user where userGuid", "gx_yy_organize where orgId", "gx_yy_xtjr where id", "gx_yy_jkgl where id",
                "bdc_xm where proid", "bdc_bdcdy where bdcdyid", "bdc_fdcq where qlid", "bdc_qlr where qlrid", "bdc_dyaq where qlid", "bdc_cf where qlid",
                "bdc_sjxx where sjxxid", "bdc_sjcl where sjclid", "bdc_yy where qlid"}) {
            jdbc.update("delete from " + table + " like 'XLS-%'");
        }
    }

    // the bank's mortgages asked page by page of the registration server (public.query.bdcqzmhByPage, pages from 1)
    // and exported: the statistics' sheet with the parties of the registration, Xuancheng's sheet; no id: refused
    @Test
    void aBanksMortgagesAreExportedFromTheRegistrationsPages() throws Exception {
        JSONObject bank = signedIn(jwtUtils, "XLS-U", 1);
        JSONObject query = new JSONObject().fluentPut("qlr", "XLS银行").fluentPut("xzqydm", "XLS-QY");
        String tj = id(post(rest, API + "applyExcelModel/getExcelDyxxQuery", bank, query));
        String sheet = text("excelExportModel/exportDycxtjxx?id=" + tj);
        assertTrue(sheet.contains("XLS Wang XLS110 XLS银行 XLS路1号 XLS-ZM1 2026-01-06 2036-01-05 50"), sheet);
        String xc = id(post(rest, API + "excelExportModel/getXcExcelMortgageQuery", bank, query));
        sheet = text("excelExportModel/exportXcExcelMortgageQuery?id=" + xc);
        assertTrue(sheet.contains("1 XLS-ZM1 XLS银行 XLS Wang 2026-01-06 2036-01-05 50"), sheet);
        assertEquals("id不存在", rest.getForObject(API + "excelExportModel/exportDycxtjxx", String.class));
        assertEquals("id不存在", rest.getForObject(API + "excelExportModel/exportXcExcelMortgageQuery", String.class));
    }

    // the bank's mortgage proofs page by page for a new query (/v2/bankDy/bdcqzmhByTxPage: the setting
    // public.query.yhtxBdcqzmhByPage, pages from 1): its mortgage with the proof's number; no page: 1011
    @Test
    void aBanksMortgageProofsArePaged() {
        JSONObject bank = signedIn(jwtUtils, "XLS-U", 1);
        JSONObject page = JSON.parseObject(post(rest, API + "bankDy/bdcqzmhByTxPage", bank, new JSONObject().fluentPut("qlr", "XLS银行")
                .fluentPut("xzqydm", "XLS-QY").fluentPut("page", "1").fluentPut("size", "10")));
        assertEquals("0000", page.getJSONObject("head").getString("code"), page.toJSONString());
        assertEquals("XLS-ZM1", page.getJSONObject("data").getJSONArray("rows").getJSONObject(0).getString("BDCQZMH"), page.toJSONString());
        assertEquals("1011", JSON.parseObject(post(rest, API + "bankDy/bdcqzmhByTxPage", bank, new JSONObject().fluentPut("qlr", "XLS银行")
                .fluentPut("size", "10"))).getJSONObject("head").getString("code"));
    }

    // the registration 3.0's ledger of mortgages (wwsq.query.dyxxAndYgdyxx.page.url), only where this region is one of
    // same.dwdm.enum on dj3.0: the amount in yuan, the state named; elsewhere nothing is exported; no query: 0001
    @Test
    void theRegistration3LedgerIsExportedOnlyForItsRegions() throws Exception {
        JSONObject bank = signedIn(jwtUtils, "XLS-U", 1);
        JSONObject query = new JSONObject().fluentPut("qlr", "XLS银行").fluentPut("xzqydm", "XLS-QY");
        String id = id(post(rest, API + "excelExportModel/getExcelMortgageQuery", bank, query));
        assertNull(rest.getForObject(API + "excelExportModel/exportDyxxAndYgdyxx?id=" + id, byte[].class));
        System.setProperty("choose.system", "dj3.0");
        System.setProperty("same.dwdm.enum", Constants.register_dwdm);
        try {
            String sheet = text("excelExportModel/exportDyxxAndYgdyxx?id=" + id);
            assertTrue(sheet.contains("1 XLS-ZM1 XLS-DY1 XLS-CQ1 XLS银行 XLS Wang XLS110 2026-01-06 2026-01-06 2036-01-05 500000 XLS路1号 现势"), sheet);
        } finally {
            System.clearProperty("choose.system");
            System.clearProperty("same.dwdm.enum");
        }
        assertEquals("0001", code(post(rest, API + "excelExportModel/getExcelMortgageQuery", bank, null)));
    }

    // the registration's notices to the bank (wwsq.query.dydqtx.url, cfdjxx.url, yydjxx.url: the mortgages of the
    // signed-in user's organisation, the seizures and objections on their units) kept and exported; no kind: 0001; no
    // id: refused
    @Test
    void aBanksNoticesAreExported() throws Exception {
        JSONObject bank = signedIn(jwtUtils, "XLS-U", 1);
        String dydq = id(post(rest, API + "excelExportModel/getExcelBankinfopush", bank, JSON.parseObject("{\"queryType\":\"dydq\",\"xzqydm\":\"XLS-QY\"}")));
        String sheet = text("excelExportModel/exportBankinfopush?id=" + dydq);
        assertTrue(sheet.contains("1 XLS-ZM1") && sheet.contains("XLS Wang XLS路1号 2026-01-06 2036-01-05 XLS银行 未到期"), sheet);
        String cfdj = id(post(rest, API + "excelExportModel/getExcelBankinfopush", bank, JSON.parseObject("{\"queryType\":\"cfdj\",\"xzqydm\":\"XLS-QY\"}")));
        sheet = text("excelExportModel/exportBankinfopush?id=" + cfdj);
        assertTrue(sheet.contains("XLS Wang XLS路1号 2026-02-01至2029-01-31 XLS银行 查封"), sheet);
        jdbc.update("insert into bdc_yy (qlid, bdcdyid, qszt) values ('XLS-YY1', 'XLS-U1', 1)");
        String yydj = id(post(rest, API + "excelExportModel/getExcelBankinfopush", bank, JSON.parseObject("{\"queryType\":\"yydj\",\"xzqydm\":\"XLS-QY\"}")));
        sheet = text("excelExportModel/exportBankinfopush?id=" + yydj);
        assertTrue(sheet.contains("XLS Wang XLS路1号 2026-01-06 XLS银行 异议"), sheet);
        String none = id(post(rest, API + "excelExportModel/getExcelBankinfopush", bank, JSON.parseObject("{\"xzqydm\":\"XLS-QY\"}")));
        assertEquals("0001", code(rest.getForObject(API + "excelExportModel/exportBankinfopush?id=" + none, String.class)));
        assertEquals("id不存在", rest.getForObject(API + "excelExportModel/exportBankinfopush", String.class));
    }

    // the fees' query rows kept for their export under the id answered; no rows: 0001
    @Test
    void theFeesQueryIsKept() {
        JSONObject bank = signedIn(jwtUtils, "XLS-U", 1);
        String id = id(post(rest, API + "excelExportModel/getExcelJfcxQuery", bank, JSON.parseArray("[{\"slbh\":\"XLS-001\"}]")));
        assertEquals("XLS-001", JSON.parseArray(JSON.toJSONString(redisUtils.get("EXCEL_JFCX:" + id))).getJSONObject(0).getString("slbh"));
        assertEquals("0001", code(post(rest, API + "excelExportModel/getExcelJfcxQuery", bank, JSON.parseArray("[]"))));
    }

    // the copy of a proof of mortgage (wwsq.query.dyxx.url by its exact number) and the registration's proof of a unit's
    // rights (wwsq.query.qszmpdf.url), each a PDF holding the rows; without the unit's kind: the code's text
    @Test
    void proofsOfTheRegistrationArePrinted() throws Exception {
        String copy = pdf("pdfExportModel/printBankBdcdjZmfb?zzmc=XLS-ZM1&xzqydm=XLS-QY");
        assertTrue(copy.contains("XLS-ZM1") && copy.contains("XLS银行") && copy.contains("XLS Wang") && copy.contains("XLS-CQ1"), copy);
        assertNull(rest.getForObject(API + "pdfExportModel/printBankBdcdjZmfb?xzqydm=XLS-QY", byte[].class));
        String proof = pdf("pdfExportModel/downloadDxxxFromDjPdf?type=app&bdcdyh=XLS-DY1&bdclx={k}", "房屋");
        assertTrue(proof.contains("权利人：XLS Wang") && proof.contains("XLS-CQ1") && proof.contains("抵押：XLS-ZM1") && proof.contains("XLS法院(2026)1号"), proof);
        byte[] missing = rest.getForObject(API + "pdfExportModel/downloadDxxxFromDjPdf?bdcdyh=XLS-DY1", byte[].class);
        assertEquals("不动产核验证明参数缺失", new String(missing, StandardCharsets.UTF_8));
    }

    // a person's rights at Nantong's interface (wwsq.query.getQsxxNt.url) printed as the rights' proof, of the
    // certificate asked; another certificate: none listed; without the person's ID: nothing
    @Test
    void aPersonsRightsProofIsPrinted() throws Exception {
        String proof = pdf("pdfExportModel/pdfQscxExportNt?selarea=XLS-QY&userName={n}&userZjhm=XLS110&bdcqzh=XLS-CQ1", "XLS Wang");
        assertTrue(proof.contains("权属证明") && proof.contains("XLS-CQ1 XLS-DY1 XLS路1号 住宅"), proof);
        proof = pdf("pdfExportModel/pdfQscxExportNt?selarea=XLS-QY&userName={n}&userZjhm=XLS110&bdcqzh=XLS-CQ9", "XLS Wang");
        assertTrue(proof.contains("查询申请人: XLS Wang") && !proof.contains("XLS-CQ1"), proof);
        assertNull(rest.getForObject(API + "pdfExportModel/pdfQscxExportNt?selarea=XLS-QY&userName=XLS", byte[].class));
    }

    // the registration's materials of a certificate (setting wwsq.query.bdcfjxx.url): each with its file of the file
    // centre, fetched and offered under this program's addresses; another certificate: 2001; none: 0001
    @Test
    void aCertificatesMaterialsAreFetched() throws Exception {
        Integer fid = fileService.uploadFile(new ByteArrayInputStream("XLS".getBytes(StandardCharsets.UTF_8)),
                nodeService.getWorkSpace("XLS", true).getId(), "XLS-申请表.pdf").getId();
        jdbc.update("insert into bdc_sjxx (sjxxid, proid) values ('XLS-SJ1', 'XLS-P0')");
        jdbc.update("insert into bdc_sjcl (sjclid, sjxxid, clmc, xh, wjzxid) values ('XLS-CL1', 'XLS-SJ1', '不动产登记申请表', 1, ?)", fid);
        try {
            JSONObject bank = signedIn(jwtUtils, "XLS-U", 1);
            JSONObject answer = JSON.parseObject(post(rest, API + "pdfExportModel/getBdcFjxxByFczxx", bank, new JSONObject().fluentPut("bdcqzh", "XLS-CQ1")));
            assertEquals("0000", answer.getJSONObject("head").getString("code"));
            assertEquals("XLS路1号", answer.getJSONObject("data").getString("zl"));
            JSONObject material = answer.getJSONObject("data").getJSONArray("fjxx").getJSONObject(0);
            JSONObject file = material.getJSONArray("fjxxModels").getJSONObject(0);
            assertEquals("不动产登记申请表 XLS-申请表.pdf " + fid, material.getString("clmc") + " " + file.getString("fjmc") + " " + file.getString("fjid"));
            assertTrue(file.getString("hlwdownurl").contains("/api/v2/applyModel/downFjFzqzTemp?file=" + fid + "_fileCenter_"), file.toJSONString());
            assertEquals("2001", code(post(rest, API + "pdfExportModel/getBdcFjxxByFczxx", bank, new JSONObject().fluentPut("bdcqzh", "XLS-CQ9"))));
            assertEquals("0001", code(post(rest, API + "pdfExportModel/getBdcFjxxByFczxx", bank, new JSONObject())));
        } finally {
            nodeService.remove(nodeService.getWorkSpace("XLS").getId());
        }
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

    private String pdf(String path, Object... values) throws Exception {
        try (PDDocument document = PDDocument.load(rest.getForObject(API + path, byte[].class, values))) {
            return new PDFTextStripper().getText(document);
        }
    }

    private static String id(String answer) {
        return JSON.parseObject(answer).getJSONObject("data").getString("id");
    }

    private static String code(String answer) {
        return JSON.parseObject(answer).getJSONObject("head").getString("code");
    }
}
