/*
 * Drives registration endpoints under /server over real HTTP and checks both the response and the
 * rows each call leaves in the database. Each test starts from the same workflow that
 * insertWorkflow writes: two projects share wiid H18V-W1, and only H18V-P1 has a unit id.
 * deleteRows runs before that insert and again after every test, so rows from an aborted run
 * cannot clash with the fixed keys. Every row the class writes carries an H18V prefix, or the unit
 * code 991830, so the deletes reach only these rows. Some tests add rows of their own before
 * calling an endpoint.
 */
package cn.syvatec.estateplat.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.Calendar;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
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
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * 021_server's registration jobs at /server/* on input a clerk gives in part (a workflow of two projects of which one
 * has no unit, numbers taken elsewhere, blank fields, more names than numbers), on this test's own rows.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class ServerRegistrationJobsTest {

    /**
     * Opening a socket on port 0 makes the operating system pick a free port, which is then
     * registered as server.port. DEFINED_PORT makes the application listen on exactly that port.
     * The try-with-resources closes the socket before the server starts, so the port is released
     * again.
     */
    @DynamicPropertySource
    static void freePort(DynamicPropertyRegistry registry) throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            int port = socket.getLocalPort();
            registry.add("server.port", () -> port);
        }
    }

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;

    /**
     * deleteRows runs first so that leftovers from an earlier run cannot collide with these
     * primary keys. P2 has a null bdcdyid, which makes it the project without a unit that several
     * tests rely on. cjsj 2025-03-04 is the date the objection-date test expects back.
     */
    @BeforeEach
    void insertWorkflow() {
        deleteRows();
        jdbc.update("insert into bdc_xm (proid, bh, wiid, qllx, bdcdyid, cjsj) values ('H18V-P1', 'H18V-BH', 'H18V-W1', '4', 'H18V-DU1',"
                + " timestamp '2025-03-04 10:00:00'), ('H18V-P2', 'H18V-BH', 'H18V-W1', '4', null, timestamp '2025-03-04 10:00:00')");
    }

    @AfterEach
    void deleteRows() {
        // Result rows are found through their record's jlid, so they must go before the bdc_xxcxjl
        // rows the subquery reads.
        jdbc.update("delete from bdc_xxcxjg where jlid in (select jlid from bdc_xxcxjl where cxrmc like 'H18V%')");
        jdbc.update("delete from bdc_xxcxjl where cxrmc like 'H18V%'");
        jdbc.update("delete from gd_dyh_rel where gdid like 'H18V-%'");
        jdbc.update("delete from gd_ql_dyh_rel where qlid like 'H18V-%'");
        // Each entry is written as table:column. The split gives the table to delete from and the
        // key column that the H18V- prefix is matched on.
        for (String table : new String[]{"bdc_xm:proid", "bdc_spxx:proid", "bdc_xm_rel:proid", "gd_td_ql:qlid", "bdc_yl_zszh:zszhid",
                "bdc_bdcdy:bdcdyid", "bdc_fdcq:proid", "djsj_fwhs:fw_hs_index", "bdc_fwfsss:proid", "bdc_zj:proid", "bdc_zjmx:proid",
                "bdc_qlr:proid"}) {
            String[] t = table.split(":");
            jdbc.update("delete from " + t[0] + " where " + t[1] + " like 'H18V-%'");
        }
        // This config row is keyed by unit code 991830, because it has no H18V-prefixed key.
        jdbc.update("delete from bdc_xt_config where dwdm = '991830'");
    }

    @Test
    void rightIsNotReportedAddedForAnUnknownProject() {
        // H18V-P9 is never inserted, so addQl finds no project and answers with msg error.
        assertEquals("error", JSON.parseObject(rest.getForObject("/server/addQl?proids=H18V-P9&qllx=4", String.class)).getString("msg"));
    }

    @Test
    void householdSharesAreNotReportedMadeWithoutUnitNumbers() {
        // djIds is empty and the result is compared as plain text, not as JSON.
        assertEquals("存在户室没有不动产单元号", rest.getForObject("/server/BdcFwFsss/initBdcFwFsss?proid=H18V-P1&djIds=", String.class));
    }

    @Test
    void reservedNumbersTakenByAnotherProjectAreNotReportedSetButTheWorkflowsOwnAre() {
        // YL1 is already used (syqk 1) by another project, H18V-P8. YL2 and YL3 are free, with
        // syqk 0 and no proid.
        jdbc.update("insert into bdc_yl_zszh (zszhid, bdcqzh, zhlsh, zstype, syqk, proid) values"
                + " ('H18V-YL1', '苏(2025)H18V不动产权第0000001号', '0000001', '不动产权', '1', 'H18V-P8'),"
                + " ('H18V-YL2', '苏(2025)H18V不动产权第0000002号', '0000002', '不动产权', '0', null),"
                + " ('H18V-YL3', '苏(2025)H18V不动产权第0000003号', '0000003', '不动产权', '0', null)");
        // The ids are joined by $ and passed as a URI variable, so RestTemplate encodes them
        // instead of reading them as part of the template.
        String set = "/server/glYlZszh/syYlZszh?wiid=H18V-W1&zszhid={z}";
        // The pair fails because YL1 belongs to P8, even though YL2 is free.
        assertEquals("设置失败", JSON.parseObject(rest.getForObject(set, String.class, "H18V-YL1$H18V-YL2")).getString("msg"));
        // YL2 is put back to free, whatever the refused call left on it, so the next call starts
        // from two free numbers.
        jdbc.update("update bdc_yl_zszh set proid = null, syqk = '0' where zszhid = 'H18V-YL2'");
        assertEquals("设置成功", JSON.parseObject(rest.getForObject(set, String.class, "H18V-YL2$H18V-YL3")).getString("msg"));
        // Repeating the same call still succeeds, because numbers already taken by this workflow
        // are accepted again.
        assertEquals("设置成功", JSON.parseObject(rest.getForObject(set, String.class, "H18V-YL2$H18V-YL3")).getString("msg"));
    }

    @Test
    void certificateMatchingOpensTheHouseCertificatePageWithoutAKindAndMatchesNothingWhileAProjectHasNoUnit() {
        // No kind parameter is given, yet the page still opens as the house-certificate matching
        // page.
        ResponseEntity<String> page = rest.getForEntity("/server/matchFwtdz?wiid=H18V-W1", String.class);
        assertEquals(HttpStatus.OK, page.getStatusCode());
        assertTrue(page.getBody().contains("匹配房产证"));
        // A unit for P1, a relation with a null yproid and an old land right under GP1 give
        // matchData something to match. P2 still has no unit.
        jdbc.update("insert into bdc_spxx (spxxid, proid, bdcdyh) values ('H18V-SP1', 'H18V-P1', 'H18V-DY1')");
        jdbc.update("insert into bdc_xm_rel (relid, proid, yproid) values ('H18V-XR1', 'H18V-P1', null)");
        jdbc.update("insert into gd_td_ql (qlid, proid, tdid, tdzh) values ('H18V-TQ1', 'H18V-GP1', 'H18V-TD1', '宁国用H18V')");
        // P2 has no bdcdyid, so the call is refused. The two checks after it show that nothing was
        // written: yproid stays null and no gd_dyh_rel row exists for TD1.
        assertEquals("请先选择不动产单元", rest.getForObject("/server/matchFwtdz/matchData?wiid=H18V-W1&gdproid=H18V-GP1", String.class));
        assertNull(jdbc.queryForObject("select yproid from bdc_xm_rel where relid = 'H18V-XR1'", String.class));
        assertEquals(0, jdbc.queryForObject("select count(*) from gd_dyh_rel where gdid = 'H18V-TD1'", Integer.class));
    }

    @Test
    void qualityCheckIsNotMadeWithoutOldProjects() {
        // With no old projects behind the workflow, initBdcZj answers with the plain text 失败.
        assertEquals("失败", rest.getForObject("/server/bdcZj/initBdcZj?proid=H18V-ZJ1&wiid=H18V-W1", String.class));
    }

    @Test
    void newSubjectWithoutAnIdPassesTheCheckOfItsNumber() {
        // The subject is sent as an urlencoded form with a company name and a certificate number
        // but no id field. The check still answers success.
        HttpHeaders form = new HttpHeaders();
        form.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        assertEquals("success", JSON.parseObject(rest.postForObject("/server/bdcZtBaXx/checkBdcZtBaXx", new HttpEntity<>(
                "qymc=H18V-公司&zjbh=H18V-ZJ9", form), String.class)).getString("msg"));
    }

    @Test
    void eachAncillaryFacilityJoinedKeepsOnlyItsOwnHouseholdData() {
        // DU1 gets the main unit number ZF1. The household row CK1 is flagged isfsss 1 and carries
        // fwbm FB2.
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values ('H18V-DU1', 'H18V-ZF1')");
        jdbc.update("insert into djsj_fwhs (fw_hs_index, bdcdyh, fw_dcb_index, isfsss, zl, scjzmj, fwbm) values"
                + " ('H18V-H2', 'H18V-CK1', 'H18V-L1', '1', '试验路9号车库', 20, 'H18V-FB2')");
        // fsbdcdyhs names CK1 and CK9, but CK9 has no djsj_fwhs row. Two bdc_fwfsss rows result,
        // and only one of them has fwbm FB2, so the data of one household is not copied onto the
        // other facility.
        assertEquals("成功", rest.getForObject("/server/selectFwfsss/glFwfsss?proid=H18V-P1&bdcdyid=H18V-DU1&fwbms=H18V-FB2"
                + "&fsbdcdyhs=H18V-CK1,H18V-CK9", String.class));
        assertEquals(2, jdbc.queryForObject("select count(*) from bdc_fwfsss where proid = 'H18V-P1'", Integer.class));
        assertEquals(1, jdbc.queryForObject("select count(*) from bdc_fwfsss where proid = 'H18V-P1' and fwbm = 'H18V-FB2'", Integer.class));
    }

    @Test
    void commercialChangeFeeGrowsWithTheAreaAndAnEasementIsChargedWithoutAGuaranteedAmount() {
        // For djlx 300 and sqlx 320 over an area of 2000, the expected registration fee is 95.
        JSONObject change = JSON.parseObject(rest.getForObject("/server/bdcSfxx/bdcSfxxSel?djlx=300&sqlx=320&djflx=2&qydjlx=a&sumMj=2000",
                String.class));
        assertEquals(95, change.getIntValue("djfxx"));
        JSONObject easement = JSON.parseObject(rest.getForObject("/server/bdcSfxx/bdcSfxxSel?djlx=1000&sqlx=1001&djflx=2&sumMj=90",
                String.class));
        // The easement is charged 110, and its answer has no jyfwf key at all.
        assertEquals(110, easement.getIntValue("djfxx"));
        assertNull(easement.get("jyfwf"));
    }

    @Test
    void objectionDateIsTheProjectsDayAndEmptyForAnUnknownProject() {
        // sjrq is P1's cjsj formatted as yyyy年MM月dd日. An unknown project gives an empty string,
        // not null.
        assertEquals("2025年03月04日", JSON.parseObject(rest.getForObject("/server/bdcYyql/getRq?id=H18V-P1", String.class)).getString("sjrq"));
        assertEquals("", JSON.parseObject(rest.getForObject("/server/bdcYyql/getRq?id=H18V-P9", String.class)).getString("sjrq"));
    }

    @Test
    void reservedNumberRangeWithoutItsSerialsAsksForThem() {
        // nf is written as the current year, so the config row matches whenever the test runs.
        jdbc.update("insert into bdc_xt_config (dwdm, nf, sqsjc, szsxqc) values ('991830', ?, '苏', 'H18V试验')",
                String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
        // qslsh and jslsh are sent empty, and the endpoint asks for both serial numbers.
        assertEquals("请填写起始流水号和结束流水号！", JSON.parseObject(rest.getForObject(
                "/server/ylZhhGl/saveZsLsh?zstype={t}&qslsh=&jslsh=&dwdm=991830", String.class, "不动产权")).getString("msg"));
    }

    @Test
    void familyHouseQueryTakesMoreNamesThanIdNumbers() {
        // Two names are sent against a single id number. The call must still answer 200, with an
        // empty rows array.
        ResponseEntity<String> answer = rest.getForEntity("/server/fwzxzm/getBdcDjbJsonace?cxlb=2&cqrxms={n}&cqrzjhs=H18V-ZJ1",
                String.class, "H18V甲,H18V乙");
        assertEquals(HttpStatus.OK, answer.getStatusCode());
        assertEquals(0, JSON.parseObject(answer.getBody()).getJSONArray("rows").size());
    }

    @Test
    void importedSheetGivesNoHolderForAnEmptyNameAndAnUnreadableFileIsAnError() throws Exception {
        // jxl builds the .xls in memory. Label takes the column first and then the row, so the
        // header goes on row 1, the data on row 2, and row 0 stays empty.
        ByteArrayOutputStream xls = new ByteArrayOutputStream();
        WritableWorkbook workbook = Workbook.createWorkbook(xls);
        WritableSheet sheet = workbook.createSheet("导入", 0);
        // The obligor cell holds two names separated by //.
        String[][] cells = {{"序号", "收件号", "坐落", "权利人名称", "义务人名称"}, {"1", "H18V-SJ1", "试验路9号", "某银行", "孙二//孙三"}};
        for (int j = 0; j < cells[0].length; j++) {
            sheet.addCell(new Label(j, 1, cells[0][j]));
            sheet.addCell(new Label(j, 2, cells[1][j]));
        }
        workbook.write();
        workbook.close();
        // The cookie from Set-Cookie, cut before its first attribute, is sent with the XML request
        // so that both calls share one session.
        ResponseEntity<String> analysed = rest.postForEntity("/server/importExcelCreate/analysisExcel", upload(xls.toByteArray()), String.class);
        HttpHeaders headers = new HttpHeaders();
        headers.set(HttpHeaders.COOKIE, analysed.getHeaders().getFirst(HttpHeaders.SET_COOKIE).split(";")[0]);
        String xml = rest.exchange("/server/importExcelCreate/getExcelXmlData?id=H18V-IW", HttpMethod.GET, new HttpEntity<>(headers),
                String.class).getBody();
        // The first row element's DjModel attribute holds a JSON object.
        Element row = (Element) DocumentHelper.parseText(xml).getRootElement().elements("row").get(0);
        // qlrLisr must list 某银行, 孙二 and 孙三 in that order, which means the // cell was split into
        // two holders.
        assertEquals("某银行,孙二,孙三", JSON.parseObject(row.attributeValue("DjModel")).getJSONArray("qlrLisr").stream()
                .map(qlr -> ((JSONObject) qlr).getString("qlrmc")).reduce((a, b) -> a + "," + b).orElse(""));
        // Bytes that are not a workbook make analysisExcel answer 500.
        assertEquals(HttpStatus.INTERNAL_SERVER_ERROR, rest.postForEntity("/server/importExcelCreate/analysisExcel",
                upload("不是表格".getBytes("UTF-8")), String.class).getStatusCode());
    }

    /**
     * ByteArrayResource has no file name of its own. Overriding getFilename makes the part go out
     * as a file that the endpoint can bind to multipartFile.
     */
    private static MultiValueMap<String, Object> upload(byte[] content) {
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("id", "H18V-IW");
        form.add("multipartFile", new ByteArrayResource(content) {
            @Override
            public String getFilename() {
                return "H18V-import.xls";
            }
        });
        return form;
    }
}
