/*
 * Integration tests for the analysis queries, run against the started application on a random
 * port. insertData seeds one shared set of data under the A4L- prefix. It centres on unit DY1,
 * which carries a house right, two seizures in force, one released seizure, a mortgage and a
 * notice. It adds a former-registration seizure with its house, house right and holder, plus a
 * former notice; single tests insert further rows on top. Requests are posted through post and
 * list, and the sheet tests fetch an exported file from a download endpoint using the fileName and
 * filePath the export returned.
 */
package cn.syvatec.estateplat.analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.utils.DESUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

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
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;

/**
 * 004_analysis's lists of rights through the started program, at /analysis/*: the seizures (bdcCfqlQuery/getBdcCfql/list)
 * of the register and of the former registrations with their holders and certificates, in part or exactly, and the
 * refused sort; the mortgages (bdcdjDycx/getBdcDyaq/list) with their holders and certificates, by the certificate of
 * the unit, known or not; the notices (bdcAndGdYg/ygQuery/list) of the register and of the former registrations,
 * exported to a sheet (exportBdcYg/list) that cxURI/downloadExcel hands back; the seizures and the released seizures exported
 * to sheets (exportBdcCfql/list, exportBdcJfjl/list) that their downloadExcel hands back, and no file outside the export
 * folder; the released seizures (bdcJfQuery/getBdcJf/list); the seizures whose term ends soon (bdcJfdj/bdcJfdj/list) and whether a
 * project's seizure is in force and in term (checkCfzt, checkCfztAndQx); the projects' workflows (bdcXmQuery/getBdcXm/list)
 * with their holders, certificates and receipt number, all of them exported with their units, areas and mortgages to a sheet
 * (exportAllBdcXm/list); whether an objection is cancelled or lapsed (bdcyycx/checkYyIsZxOrSx),
 * marking one lapsed (updateYyZtAndFj);
 * the hand-over lists of receipts (bdcYjd/getYjd/list, getYjd) and their hand-over number (createJjdbh); the receipts
 * (bdcsjd/queryBdcxmsjd/list) and the workflows to do (bdcpostxm/postList/list) by receipt number; the archive query's
 * house rights, mortgages and seizures (bdcdjdacx/queryFcdacx/list, queryFcdadycx/list, queryFcdacfcx/list); the
 * certificates of the public query (publicQuery/getPublicQuery/list) with their holders and restrictions; the houses of a
 * holder of the information query (bdcXxly/queryBdcxx/list); the certificates of the total query (totalQuery/getAllInfo/list)
 * with the seizures and mortgages of their units. The mortgage register (bdcDyDjb/dyDjbQuery/list), the register of a parcel
 * (bdcqldj/getQldjPagesJson), units by id (bdcdyList/bdcdy/list) and a unit's history (bdcqlxx/bdcdyYwls/list); the fees'
 * notices (bdcJfdCx/getJftzPagesJson/list) and a charge settled (changeSfzt); the batch query (bdcPlcx/plsearch/list) and
 * the court's query echoed (bdcfycx/cqserach/list); the seizures' order (xgCfSx/checkIsRepeat, dgXgCfSx/list); a QR code
 * read (encryptAndDecryptQRCode/decrypt), a sheet uploaded (upload/queryExcel), the land statistics' terms
 * (bdcTdjydjxxTj/getTddjb); the units of an archive (cxURI/getBdcQlxxForDa) and a right's details (bdcqlxx/bdccqDetailInfo); the
 * building table's dictionary of uses (lpb/getFwytAndFwjg).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class AnalysisListsTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @BeforeEach
    void insertData() {
        // Cleanup runs first so leftovers of an interrupted run cannot raise the row counts
        // asserted below.
        deleteData();
        // DY1 is the hub: house right F1 (project P0), the seizures, the mortgage and the notice
        // all point at it, so a query by one certificate can find every restriction on the same
        // unit.
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values ('A4L-DY1', 'A4L320100GB00011F00010001')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, qszt) values ('A4L-F1', 'A4L-P0', 'A4L-DY1', 1)");
        // A project reaches its certificate only through bdc_xmzs_rel: P0 gets right certificate
        // Z0, and P2, the mortgage's project, gets proof Z2.
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('A4L-XZ0', 'A4L-Z0', 'A4L-P0'), ('A4L-XZ2', 'A4L-Z2', 'A4L-P2')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh) values ('A4L-Z0', 'A4L不动产权第11号'), ('A4L-Z2', 'A4L不动产证明第21号')");
        jdbc.update("insert into bdc_spxx (spxxid, proid, zl) values ('A4L-S1', 'A4L-P1', 'A4L示例路11号'), ('A4L-S2', 'A4L-P2', 'A4L示例路11号')");
        // qlrlx qlr marks a right holder and ywr an obligor. On P2 the bank holds the mortgage and
        // P1's owner is its obligor, which the mortgage tests read back as DYQR and DYR.
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrlx) values ('A4L-R1', 'A4L-P1', 'A4L钱七', 'qlr'),"
                + " ('A4L-R21', 'A4L-P2', 'A4L示例银行', 'qlr'), ('A4L-R22', 'A4L-P2', 'A4L钱七', 'ywr')");
        // CF1 is in force (qszt 1), and its court name shares the prefix of former seizure GCF1,
        // so a partial court search finds both.
        jdbc.update("insert into bdc_cf (qlid, proid, bdcdyid, qszt, cfwh, cfjg, cfksqx) values"
                + " ('A4L-CF1', 'A4L-P1', 'A4L-DY1', 1, 'A4L执1号', 'A4L示例区人民法院', '2026-11-01')");
        // isjf 0 leaves the former seizure unreleased. It reaches its house through gd_bdc_ql_rel
        // (GCF1 to GFW1) and its certificate through gd_fw.qlid (GFW1 to house right GQ1).
        jdbc.update("insert into gd_cf (cfid, proid, cfwh, cfjg, cfksrq, isjf) values"
                + " ('A4L-GCF1', 'A4L-GP1', 'A4L执9号', 'A4L示例区人民法院', '2015-01-01', 0)");
        jdbc.update("insert into gd_bdc_ql_rel (relid, qlid, bdcid, bdclx) values ('A4L-GR1', 'A4L-GCF1', 'A4L-GFW1', 'TDFW')");
        jdbc.update("insert into gd_fw (fwid, fwzl, qlid) values ('A4L-GFW1', 'A4L示例路12号', 'A4L-GQ1')");
        jdbc.update("insert into gd_fwsyq (qlid, fczh) values ('A4L-GQ1', 'A4L房权证字第12号')");
        jdbc.update("insert into gd_qlr (qlrid, qlid, qlr, qlrlx) values ('A4L-GR2', 'A4L-GCF1', 'A4L孙八', 'qlr')");
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, qszt, bdbzzqse, djsj) values"
                + " ('A4L-DYA1', 'A4L-P2', 'A4L-DY1', 1, 100, '2026-10-01')");
        // Notice YG1 belongs to project P4, whose holder is inserted on the next line, and is in
        // force on DY1.
        jdbc.update("insert into bdc_yg (qlid, proid, bdcdyid, qszt, bdcqzmh, djsj) values ('A4L-YG1', 'A4L-P4', 'A4L-DY1', 1, 'A4L预字41号', '2026-09-01')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrlx) values ('A4L-R41', 'A4L-P4', 'A4L周九', 'qlr'), ('A4L-R5', 'A4L-P5', 'A4L吴十', 'qlr')");
        jdbc.update("insert into gd_yg (ygid, zl, ygdjzmh, iszx, qlr, djsj) values ('A4L-GYG1', 'A4L示例路13号', 'A4L宁预字41号', 1, 'A4L周九', '2013-05-01')");
        // CF2 has qszt 2 plus a release number and date, which makes it the only released seizure;
        // its holder is P5's.
        jdbc.update("insert into bdc_cf (qlid, proid, bdcdyid, qszt, cfwh, jfwh, jfsj) values"
                + " ('A4L-CF2', 'A4L-P5', 'A4L-DY1', 2, 'A4L执5号', 'A4L执5号之一', '2021-03-01')");
        // The database computes CF3's term end as ten days from now, so it stays inside a 30-day
        // reminder window and outside a 5-day one whenever the test runs. date_add and sysdate are
        // MySQL/MariaDB functions.
        jdbc.update("insert into bdc_cf (qlid, proid, bdcdyid, qszt, cfwh, cfjg, cfjsqx) values"
                + " ('A4L-CF3', 'A4L-P6', 'A4L-DY1', 1, 'A4L执6号', 'A4L示例市中级人民法院', date_add(sysdate(), interval 10 day))");
    }

    @AfterEach
    void deleteData() {
        // Entries are table:key column. The list also covers tables only single tests fill
        // (bdc_xm, bdc_yy, pf_activity and the rest), since their keys start with A4L- as well.
        for (String table : new String[]{"bdc_bdcdy:bdcdyid", "bdc_fdcq:qlid", "bdc_xmzs_rel:xmzsgxid", "bdc_zs:zsid",
                "bdc_spxx:spxxid", "bdc_qlr:qlrid", "bdc_cf:qlid", "gd_cf:cfid", "gd_bdc_ql_rel:relid", "gd_fw:fwid",
                "gd_fwsyq:qlid", "gd_qlr:qlrid", "bdc_dyaq:qlid", "bdc_yg:qlid", "gd_yg:ygid", "bdc_xm:proid",
                "pf_workflow_instance:workflow_instance_id", "bdc_yy:qlid", "pf_activity:activity_id", "bdc_dyzs_rel:relid",
                "bdc_zs_qlr_rel:zsqlrrelid", "bdc_bdcqzlist:bdcdyid", "bdc_bdcdjb:djbid", "bdc_sfxx:sfxxid", "bdc_gdxx:gdxxid", "bdc_zd_fwyt:dm"}) {
            // Only rows whose key starts with A4L- are deleted, so other data in the shared
            // database stays.
            jdbc.update("delete from " + table.split(":")[0] + " where " + table.split(":")[1] + " like 'A4L-%'");
        }
    }

    @Test
    void theSeizureQueryListsSeizuresWithTheirHoldersAndCertificatesAndRefusesAnUnsafeSort() {
        // cfjg is a partial match on the court name, and sidx/sord ask for a descending sort.
        // CF3's court lacks the prefix and CF2 has no court, which leaves CF1 and GCF1; the
        // register row comes first.
        JSONArray rows = list("/analysis/bdcCfqlQuery/getBdcCfql/list",
                "{\"page\":1,\"rows\":10,\"cfjg\":\"A4L示例区\",\"sidx\":\"cfksrq\",\"sord\":\"desc\"}").getJSONArray("rows");
        assertEquals(2, rows.size());
        // LYBZ marks the row's source. CQZH is the seized unit's house-right certificate: for the
        // register row it comes through DY1's right F1 and certificate Z0, for the former row
        // through house right GQ1.
        assertEquals("不动产", rows.getJSONObject(0).getString("LYBZ"));
        assertEquals("A4L钱七", rows.getJSONObject(0).getString("QLR"));
        assertEquals("A4L不动产权第11号", rows.getJSONObject(0).getString("CQZH"));
        assertEquals("A4L房权证字第12号", rows.getJSONObject(1).getString("CQZH"));
        // type sure makes cfjg an exact match, so the partial court name finds nothing.
        assertEquals(0, list("/analysis/bdcCfqlQuery/getBdcCfql/list",
                "{\"cfjg\":\"A4L示例区\",\"type\":\"sure\",\"sidx\":\"cfksrq\",\"sord\":\"desc\"}").getJSONArray("rows").size());
        // the sort refused falls back to the default order, Oracle's "nulls first", which MariaDB cannot run
        assertFalse(list("/analysis/bdcCfqlQuery/getBdcCfql/list",
                "{\"cfjg\":\"A4L示例区\",\"sidx\":\"cfksrq;delete\",\"sord\":\"desc\"}").getBooleanValue("success"));
    }

    @Test
    void theMortgageQueryListsMortgagesWithTheirHoldersByTheUnitsCertificate() {
        // With cxtype sure, cqzh finds mortgages on the unit whose house right holds that
        // certificate. Z0 belongs to P0, whose right F1 sits on DY1, and DYA1 lies on DY1.
        JSONArray rows = list("/analysis/bdcdjDycx/getBdcDyaq/list",
                "{\"page\":1,\"rows\":10,\"cxtype\":\"sure\",\"cqzh\":\"A4L不动产权第11号\"}").getJSONArray("rows");
        assertEquals(1, rows.size());
        // BDCQZMH is the mortgage's own proof Z2, reached through project P2, while CQZH repeats
        // the unit's right certificate that was searched for.
        assertEquals("A4L不动产证明第21号", rows.getJSONObject(0).getString("BDCQZMH"));
        assertEquals("A4L示例银行", rows.getJSONObject(0).getString("DYQR"));
        assertEquals("A4L钱七", rows.getJSONObject(0).getString("DYR"));
        assertEquals("A4L不动产权第11号", rows.getJSONObject(0).getString("CQZH"));
        // A certificate that no project holds gives an empty list rather than an error.
        assertEquals(0, list("/analysis/bdcdjDycx/getBdcDyaq/list",
                "{\"cxtype\":\"sure\",\"cqzh\":\"A4L不动产权第99号\"}").getJSONArray("rows").size());
    }

    @Test
    void theNoticeQueryListsNoticesOfTheRegisterAndOfTheFormerRegistrations() {
        // The partial holder name matches both the register notice's holder (through P4) and the
        // former notice's qlr column, so both sources appear.
        JSONArray rows = list("/analysis/bdcAndGdYg/ygQuery/list", "{\"page\":1,\"rows\":10,\"qlr\":\"A4L周\"}").getJSONArray("rows");
        assertEquals(2, rows.size());
        assertEquals("A4L预字41号", rows.getJSONObject(0).getString("BDCQZMH"));
        // The register notice in force reports qszt 1, and the former notice, stored with iszx 1,
        // is reported as qszt 2.
        assertEquals(1, rows.getJSONObject(0).getIntValue("qszt"));
        assertEquals(2, rows.getJSONObject(1).getIntValue("qszt"));
        // With type sure the holder must match exactly, so the partial name finds neither notice.
        assertEquals(0, list("/analysis/bdcAndGdYg/ygQuery/list", "{\"qlr\":\"A4L周\",\"type\":\"sure\"}").getJSONArray("rows").size());
    }

    @Test
    void theNoticesAreExportedToASheetThatIsDownloaded() {
        // items lists the sheet's columns in order, with name as the header. An item without a
        // name gets its item key as the header, as the qlr header asserted below shows. The reply
        // carries the generated fileName and filePath.
        JSONObject file = list("/analysis/bdcAndGdYg/exportBdcYg/list",
                "{\"qlr\":\"A4L周\",\"items\":[{\"item\":\"bdcqzmh\",\"name\":\"证明号\"},{\"item\":\"qlr\"}]}");
        HttpHeaders headers = new HttpHeaders();
        headers.set(HttpHeaders.USER_AGENT, "Mozilla/5.0");
        // fileName and filePath are passed as URI template variables, so RestTemplate encodes them
        // into path segments.
        String sheet = rest.exchange("/analysis/cxURI/downloadExcel/{fileName}/{filePath}", HttpMethod.GET, new HttpEntity<>(headers),
                String.class, file.getString("fileName"), file.getString("filePath")).getBody();
        // The sheet is XML Spreadsheet markup, so neighbouring cells appear as consecutive Data
        // elements. The header row, then the register notice's number and holder, must appear side
        // by side.
        assertTrue(sheet.contains("<Data ss:Type=\"String\">证明号</Data></Cell><Cell><Data ss:Type=\"String\">qlr</Data>"), sheet);
        assertTrue(sheet.contains("<Data ss:Type=\"String\">A4L预字41号</Data></Cell><Cell><Data ss:Type=\"String\">A4L周九</Data>"), sheet);
    }

    @Test
    void theSeizuresAndTheReleasesAreExportedToSheetsThatAreDownloadedAndNoFileOutsideTheExportFolder() throws Exception {
        // A real file outside the export folder. Its path is offered to both download endpoints
        // below, and a 404 shows each refuses to serve it.
        File other = File.createTempFile("a4l", ".txt");
        Files.write(other.toPath(), "A4L".getBytes(StandardCharsets.UTF_8));
        try {
            JSONObject file = list("/analysis/bdcCfqlQuery/exportBdcCfql/list", "{\"cfjg\":\"A4L示例区\",\"sidx\":\"cfksrq\",\"sord\":\"desc\","
                    + "\"items\":[{\"item\":\"cfwh\",\"name\":\"查封文号\"},{\"item\":\"qlr\"}]}");
            // Each query has its own downloadExcel, which takes name and path as query parameters,
            // unlike the path form cxURI uses.
            String sheet = download("bdcCfqlQuery", file.getString("fileName"), file.getString("filePath")).getBody();
            assertTrue(sheet.contains("<Data ss:Type=\"String\">A4L执1号</Data></Cell><Cell><Data ss:Type=\"String\">A4L钱七</Data>"), sheet);
            assertEquals(404, download("bdcCfqlQuery", "a4l.txt", other.getPath()).getStatusCodeValue());
            // The release export, asked for by the holder of released seizure CF2, must hold its
            // release number.
            file = list("/analysis/bdcJfQuery/exportBdcJfjl/list", "{\"qlr\":\"A4L吴\",\"items\":[{\"item\":\"jfwh\",\"name\":\"解封文号\"}]}");
            sheet = download("bdcJfQuery", file.getString("fileName"), file.getString("filePath")).getBody();
            assertTrue(sheet.contains("<Data ss:Type=\"String\">A4L执5号之一</Data>"), sheet);
            assertEquals(404, download("bdcJfQuery", "a4l.txt", other.getPath()).getStatusCodeValue());
        } finally {
            // In finally, the file is removed even when an assertion fails; delete returning true
            // also shows the refused downloads left it in place.
            assertTrue(other.delete());
        }
    }

    @Test
    void theReleaseQueryListsReleasedSeizuresAndTheReminderThoseEndingSoon() {
        // An empty zl is sent with qlr and must not narrow the search, so the one released seizure
        // of P5's holder is found.
        JSONArray rows = list("/analysis/bdcJfQuery/getBdcJf/list", "{\"page\":1,\"rows\":10,\"qlr\":\"A4L吴\",\"zl\":\"\"}").getJSONArray("rows");
        assertEquals(1, rows.size());
        assertEquals("A4L执5号之一", rows.getJSONObject(0).getString("JFWH"));
        assertEquals(0, list("/analysis/bdcJfQuery/getBdcJf/list", "{\"qlr\":\"A4L吴\",\"type\":\"sure\"}").getJSONArray("rows").size());

        // jfDate is a window in days. CF3 ends in ten days, inside 30; CF1 has only a term start
        // and CF2 is released, so CF3 alone is listed.
        rows = list("/analysis/bdcJfdj/bdcJfdj/list", "{\"page\":1,\"rows\":10,\"cfwh\":\"A4L执\",\"jfDate\":\"30\"}").getJSONArray("rows");
        assertEquals(1, rows.size());
        assertEquals("A4L-CF3", rows.getJSONObject(0).getString("QLID"));
        // A 5-day window excludes CF3's ten days, leaving no rows.
        assertEquals(0, list("/analysis/bdcJfdj/bdcJfdj/list", "{\"page\":1,\"cfwh\":\"A4L执\",\"jfDate\":\"5\"}").getJSONArray("rows").size());
        // checkCfztAndQx answers plain-text true for P6, whose seizure is in force with its term
        // running; checkCfzt answers false for P5, whose seizure is released.
        assertEquals("true", rest.getForObject("/analysis/bdcJfdj/checkCfztAndQx?proid=A4L-P6", String.class));
        assertEquals("false", rest.getForObject("/analysis/bdcJfdj/checkCfzt?proid=A4L-P5", String.class));
    }

    @Test
    void theProjectQueryListsWorkflowsWithTheirHoldersAndCertificates() {
        // The remark holds $-separated fields, and the SLBH assertion below shows the receipt
        // number is read from its first field.
        jdbc.update("insert into pf_workflow_instance (workflow_instance_id, remark) values ('A4L-W7', 'A4L受理7$A4L郑十一')");
        jdbc.update("insert into bdc_xm (proid, wiid, bh, zl) values ('A4L-P7', 'A4L-W7', 'A4L-BH7', 'A4L示例路17号')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrlx) values ('A4L-R7', 'A4L-P7', 'A4L郑十一', 'qlr')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('A4L-XZ7', 'A4L-Z7', 'A4L-P7')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype) values ('A4L-Z7', 'A4L不动产权第17号', '不动产权')");
        // dcxc carries the project number here and matches bh.
        JSONArray rows = list("/analysis/bdcXmQuery/getBdcXm/list", "{\"page\":1,\"dcxc\":\"A4L-BH7\"}").getJSONArray("rows");
        assertEquals(1, rows.size());
        assertEquals("A4L郑十一", rows.getJSONObject(0).getString("QLR"));
        // ZSZMSL counts certificates over proofs: one certificate of zstype 不动产权 and no proof give
        // 1/0.
        assertEquals("1/0", rows.getJSONObject(0).getString("ZSZMSL"));
        assertEquals("A4L受理7", rows.getJSONObject(0).getString("SLBH"));
        // A project number that exists nowhere gives an empty list.
        assertEquals(0, list("/analysis/bdcXmQuery/getBdcXm/list", "{\"page\":1,\"bh\":\"A4L-BH99\"}").getJSONArray("rows").size());
    }

    @Test
    void theAllProjectsQueryListsWorkflowsWithTheirUnitsHoldersAndObligors() {
        // No project or unit row carries a location, so the ZL asserted below comes from the
        // remark's fourth $-field, after an empty third field.
        jdbc.update("insert into pf_workflow_instance (workflow_instance_id, remark) values ('A4L-W9', 'A4L受理9$A4L孙九$$A4L示例路19号')");
        // Two projects share workflow W9, yet the list returns one row for the workflow: BCNUM
        // counts its 2 projects, and BDCDYH shows P10's unit.
        jdbc.update("insert into bdc_xm (proid, wiid, bh, bdcdyh, qszt) values ('A4L-P9', 'A4L-W9', 'A4L-BH9', 'A4L-DYH9', 1),"
                + " ('A4L-P10', 'A4L-W9', 'A4L-BH9', 'A4L-DYH10', 1)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrlx) values ('A4L-R9', 'A4L-P9', 'A4L孙九', 'qlr'), ('A4L-R10', 'A4L-P9', 'A4L赵十', 'ywr')");
        JSONArray rows = list("/analysis/bdcXmQuery/getAllBdcXm/list", "{\"page\":1,\"qlr\":\"A4L孙\"}").getJSONArray("rows");
        assertEquals(1, rows.size());
        JSONObject row = rows.getJSONObject(0);
        // The expected text ends in 空, the value ZSZMSL takes when the workflow has no certificate
        // rows.
        assertEquals("A4L-DYH10 2 A4L孙九 A4L赵十 A4L示例路19号 空", row.getString("BDCDYH") + " " + row.getString("BCNUM") + " "
                + row.getString("QLR") + " " + row.getString("YWR") + " " + row.getString("ZL") + " " + row.getString("ZSZMSL"));
        // type sure requires the whole holder name, so the partial name finds nothing.
        assertEquals(0, list("/analysis/bdcXmQuery/getAllBdcXm/list", "{\"page\":1,\"qlr\":\"A4L孙\",\"type\":\"sure\"}").getJSONArray("rows").size());
        // the page must be a number
        assertEquals(500, list("/analysis/bdcXmQuery/getAllBdcXm/list", "{\"page\":\"x\"}").getIntValue("status"));
    }

    @Test
    void theAllProjectsAreExportedToASheetWithTheirAreasAndMortgagesAndWithoutItemsNone() {
        jdbc.update("insert into pf_workflow_instance (workflow_instance_id, remark) values ('A4L-W8', 'A4L受理8$A4L孙八')");
        jdbc.update("insert into bdc_xm (proid, wiid, bh, bdcdyh, ybdcqzh) values ('A4L-P8', 'A4L-W8', 'A4L-BH8', 'A4L-DYH8', 'A4L房权证8号')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrlx) values ('A4L-R8', 'A4L-P8', 'A4L孙八', 'qlr')");
        // P8's area is held in bdc_spxx and its mortgage amount and start date in bdc_dyaq; the
        // export must join both into the project's row.
        jdbc.update("insert into bdc_spxx (spxxid, proid, mj) values ('A4L-S8', 'A4L-P8', 80.5)");
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdbzzqse, zwlxksqx) values ('A4L-DYA8', 'A4L-P8', 300, '2026-01-02')");
        JSONObject file = list("/analysis/bdcXmQuery/exportAllBdcXm/list", "{\"qlr\":\"A4L孙八\",\"items\":[{\"item\":\"slbh\"},"
                + "{\"item\":\"bdcdyh\"},{\"item\":\"ybdcqzh\"},{\"item\":\"mj\"},{\"item\":\"bdbzzqse\"},{\"item\":\"zwlxksqx\"}]}");
        HttpHeaders headers = new HttpHeaders();
        headers.set(HttpHeaders.USER_AGENT, "Mozilla/5.0");
        String sheet = rest.exchange("/analysis/cxURI/downloadExcel/{fileName}/{filePath}", HttpMethod.GET, new HttpEntity<>(headers),
                String.class, file.getString("fileName"), file.getString("filePath")).getBody();
        // Replacing the cell separators with | turns the row into one line. The unit, former
        // certificate and date come back padded with spaces, and the amount 300 comes back as
        // 300.0.
        assertTrue(sheet.replaceAll("</Data></Cell><Cell><Data ss:Type=\"String\">", "|")
                .contains(">A4L受理8| A4L-DYH8 | A4L房权证8号 |80.5|300.0| 2026-01-02 <"), sheet);
        // the columns (items) must be given
        assertEquals(500, list("/analysis/bdcXmQuery/exportAllBdcXm/list", "{\"qlr\":\"A4L孙八\"}").getIntValue("status"));
    }

    @Test
    void theObjectionCheckTellsACancelledOrLapsedObjection() {
        // YY1 is already lapsed (issx 1); YY2 has issx null.
        jdbc.update("insert into bdc_yy (qlid, qszt, issx) values ('A4L-YY1', 1, '1'), ('A4L-YY2', 1, null)");
        // The check answers false for a lapsed objection, true for a live one, and true when no
        // qlid is given at all.
        assertEquals("false", rest.getForObject("/analysis/bdcyycx/checkYyIsZxOrSx?qlid=A4L-YY1&ly=bdc", String.class));
        assertEquals("true", rest.getForObject("/analysis/bdcyycx/checkYyIsZxOrSx?qlid=A4L-YY2&ly=bdc", String.class));
        assertEquals("true", rest.getForObject("/analysis/bdcyycx/checkYyIsZxOrSx?ly=bdc", String.class));
        // marked lapsed, with a remark; without its id none is
        assertEquals("success", rest.getForObject("/analysis/bdcyycx/updateYyZtAndFj?qlid=A4L-YY2&ly=bdc", String.class));
        assertEquals("false", rest.getForObject("/analysis/bdcyycx/checkYyIsZxOrSx?qlid=A4L-YY2&ly=bdc", String.class));
        // The update also writes the lapse remark into fj.
        assertEquals("异议登记已失效", jdbc.queryForObject("select fj from bdc_yy where qlid = 'A4L-YY2'", String.class));
        assertEquals("success", rest.getForObject("/analysis/bdcyycx/updateYyZtAndFj?ly=bdc", String.class));
        // The two lapsed rows are YY1 from the insert and YY2 from the first update.
        assertEquals(2, jdbc.queryForObject("select count(*) from bdc_yy where issx = '1' and qlid like 'A4L-%'", Integer.class));
    }

    @Test
    void theHandOverQueryListsReceiptsWithTheirHoldersAndNumbersThemHandedOver() {
        // Two projects share receipt number BH8, and only P8 has a holder.
        jdbc.update("insert into bdc_xm (proid, bh, zl, cjsj) values ('A4L-P8', 'A4L-BH8', 'A4L示例路18号', '2026-12-01'),"
                + " ('A4L-P9', 'A4L-BH8', 'A4L示例路19号', '2026-12-01')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx) values ('A4L-R8', 'A4L-P8', 'A4L王五', 'A4L-ZJH8', 'qlr')");
        // page 0 is read as page 1
        JSONObject page = list("/analysis/bdcYjd/getYjd/list", "{\"page\":0,\"rows\":10,\"bh\":\"A4L-BH8\",\"cxtype\":\"sure\"}");
        JSONArray rows = page.getJSONArray("rows");
        assertEquals(1, rows.size(), page.toString());
        assertEquals(1, page.getIntValue("page"));
        // The two projects make one row: ZL is P8's location followed by 等, and the holder name
        // and id come from P8.
        assertEquals("A4L示例路18号等", rows.getJSONObject(0).getString("ZL"));
        assertEquals("A4L王五", rows.getJSONObject(0).getString("QLRMC"));
        // A holder name that matches nobody empties the list even though bh matches.
        assertEquals(0, list("/analysis/bdcYjd/getYjd/list", "{\"bh\":\"A4L-BH8\",\"qlr\":\"A4L无名\"}").getJSONArray("rows").size());

        // The bh list ends with a comma. createJjdbh writes one hand-over number to both projects
        // of BH8; P9's copy is checked here for eleven digits, and the next query finds both
        // projects by it.
        assertEquals("success", rest.getForObject("/analysis/bdcYjd/createJjdbh?bh=A4L-BH8,", String.class));
        String jjdbh = jdbc.queryForObject("select jjdbh from bdc_xm where proid = 'A4L-P9'", String.class);
        assertTrue(jjdbh.matches("\\d{11}"), jjdbh);
        // getYjd without /list, asked by tbh with page and rows sent as strings, returns both
        // projects of the number.
        assertEquals(2, list("/analysis/bdcYjd/getYjd", "{\"page\":\"1\",\"rows\":\"10\",\"tbh\":\"" + jjdbh + "\",\"cxtype\":\"sure\"}")
                .getJSONArray("rows").size());
    }

    @Test
    void theReceiptsAndTheWorkflowsToDoAreListedByReceiptNumber() {
        // The remark's $-fields hold receipt number, holder, location and obligor; QLR, ZL and YWR
        // below come from its second, fourth and sixth fields.
        jdbc.update("insert into pf_workflow_instance (workflow_instance_id, remark, create_time) values"
                + " ('A4L-W9', 'A4L-BH9$A4L冯九$$A4L示例路9号$$A4L卫十', '2026-12-02')");
        jdbc.update("insert into pf_activity (activity_id, workflow_instance_id, activity_name, begin_time) values"
                + " ('A4L-A9', 'A4L-W9', 'A4L初审', '2026-12-02')");
        jdbc.update("insert into bdc_xm (proid, wiid, bh, zl) values ('A4L-P9X', 'A4L-W9', 'A4L-BH9', 'A4L示例路9号')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('A4L-XZ9', 'A4L-Z9', 'A4L-P9X')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype) values ('A4L-Z9', 'A4L不动产权第19号', '不动产权')");
        JSONArray rows = list("/analysis/bdcsjd/queryBdcxmsjd/list", "{\"page\":1,\"rows\":10,\"bh\":\"A4L-BH9\"}").getJSONArray("rows");
        assertEquals(1, rows.size());
        JSONObject row = rows.getJSONObject(0);
        // PROID and BDCQZH keep the separators the endpoint joins them with, a trailing / and a
        // leading space, so a change in joining breaks this equality.
        assertEquals("A4L冯九 A4L卫十 A4L示例路9号 A4L-P9X/ A4L不动产权第19号", row.getString("QLR") + " " + row.getString("YWR") + " "
                + row.getString("ZL") + " " + row.getString("PROID") + " " + row.getString("BDCQZH"));
        assertEquals(0, list("/analysis/bdcsjd/queryBdcxmsjd/list", "{\"page\":1,\"rows\":10,\"bh\":\"A4L-BH99\"}").getJSONArray("rows").size());

        // The to-do list finds the workflow by slbh and reports its current activity's name.
        rows = list("/analysis/bdcpostxm/postList/list", "{\"page\":1,\"rows\":10,\"slbh\":\"A4L-BH9\"}").getJSONArray("rows");
        assertEquals(1, rows.size());
        assertEquals("A4L-BH9 A4L初审", rows.getJSONObject(0).getString("SLBH") + " " + rows.getJSONObject(0).getString("ACTIVITY_NAME"));
        // without a page size no page is read
        assertEquals(0, list("/analysis/bdcpostxm/postList/list", "{\"page\":1,\"slbh\":\"A4L-BH9\"}").getIntValue("records"));
    }

    @Test
    void theArchiveQueryListsHouseRightsMortgagesAndSeizuresWithTheirHolders() {
        // Giving P0 a holder lets the query find F1's right, certificate Z0 and unit DY1 by
        // certificate number.
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx) values ('A4L-R0', 'A4L-P0', 'A4L陈一', 'A4L-ZJH0', 'qlr')");
        JSONArray rows = list("/analysis/bdcdjdacx/queryFcdacx/list", "{\"page\":1,\"rows\":10,\"cqzh\":\"A4L不动产权第11号\"}").getJSONArray("rows");
        assertEquals(1, rows.size());
        JSONObject row = rows.getJSONObject(0);
        assertEquals("A4L陈一 A4L不动产权第11号 A4L320100GB00011F00010001", row.getString("QLRMC") + " " + row.getString("BDCQZH") + " " + row.getString("BDCDYH"));
        // its unit is seized and mortgaged
        assertFalse(row.getBooleanValue("CF"));
        assertFalse(row.getBooleanValue("DYAQ"));
        // no page asked for: the first page of 10
        assertEquals(0, list("/analysis/bdcdjdacx/queryFcdacx/list", "{\"cqzh\":\"A4L不动产权第99号\"}").getJSONArray("rows").size());

        // ywr finds the mortgage whose obligor this person is; QLRMC is then the bank that holds
        // it, and BDCQZH the proof Z2.
        rows = list("/analysis/bdcdjdacx/queryFcdadycx/list", "{\"page\":1,\"rows\":10,\"ywr\":\"A4L钱七\"}").getJSONArray("rows");
        assertEquals(1, rows.size());
        assertEquals("A4L示例银行 A4L不动产证明第21号", rows.getJSONObject(0).getString("QLRMC") + " " + rows.getJSONObject(0).getString("BDCQZH"));

        // The exact court name matches register seizure CF1 and former seizure GCF1, one row from
        // each source; CF3's court differs.
        rows = list("/analysis/bdcdjdacx/queryFcdacfcx/list", "{\"page\":1,\"rows\":10,\"cfjg\":\"A4L示例区人民法院\"}").getJSONArray("rows");
        assertEquals(2, rows.size());
        assertTrue(rows.toString().contains("A4L执1号") && rows.toString().contains("A4L执9号"), rows.toString());
    }

    @Test
    void thePublicQueryListsCertificatesWithTheirHoldersAndRestrictions() {
        // The project links P0 to DY1 and gives the location, and bdc_dyzs_rel links certificate
        // Z0 to the same unit.
        jdbc.update("insert into bdc_xm (proid, bdcdyid, zl) values ('A4L-P0', 'A4L-DY1', 'A4L示例路10号')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx) values ('A4L-R0', 'A4L-P0', 'A4L陈一', 'A4L-ZJH0', 'qlr')");
        jdbc.update("insert into bdc_dyzs_rel (relid, zsid, bdcdyid) values ('A4L-DZ0', 'A4L-Z0', 'A4L-DY1')");
        // This query takes a form rather than JSON, so the map is posted directly without the JSON
        // helpers.
        LinkedMultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("page", "1");
        form.add("rows", "10");
        form.add("qlr", "A4L陈一");
        form.add("type", "sure");
        JSONArray rows = JSON.parseObject(rest.postForObject("/analysis/publicQuery/getPublicQuery/list", form, String.class)).getJSONArray("rows");
        assertEquals(1, rows.size());
        JSONObject row = rows.getJSONObject(0);
        assertEquals("A4L-Z0 A4L陈一 A4L示例路10号 A4L不动产权第11号", row.getString("ZSID") + " " + row.getString("QLR") + " "
                + row.getString("ZL") + " " + row.getString("BDCQZH"));
        assertFalse(row.getBooleanValue("CF"));
        // the former land certificates only
        form.add("fanwei", "td");
        // form keeps its earlier fields, so this repeats the same search with fanwei td added.
        assertEquals(0, JSON.parseObject(rest.postForObject("/analysis/publicQuery/getPublicQuery/list", form, String.class)).getJSONArray("rows").size());
    }

    @Test
    void theInformationQueryListsTheHousesOfAHolderWithTheirSeizures() {
        // A former holder with a full id number on house right GQ1, which gd_fw links to house
        // GFW1; the relation row below ties GQ1 to that house as well.
        jdbc.update("insert into gd_qlr (qlrid, qlid, qlr, qlrzjh, qlrlx) values ('A4L-GR4', 'A4L-GQ1', 'A4L周一', '110105198001011234', 'qlr')");
        jdbc.update("insert into gd_bdc_ql_rel (relid, qlid, bdcid, bdclx) values ('A4L-GR3', 'A4L-GQ1', 'A4L-GFW1', 'TDFW')");
        // xm and sfzh must both match. cf is true because former seizure GCF1 also relates to
        // house GFW1.
        JSONArray rows = list("/analysis/bdcXxly/queryBdcxx/list", "{\"page\":1,\"rows\":10,\"xm\":\"A4L周一\",\"sfzh\":\"110105198001011234\"}")
                .getJSONArray("rows");
        assertEquals(1, rows.size());
        assertEquals("A4L房权证字第12号 A4L示例路12号", rows.getJSONObject(0).getString("FCZH") + " " + rows.getJSONObject(0).getString("ZL"));
        assertTrue(rows.getJSONObject(0).getBooleanValue("cf"), "its house is seized");
        // The same name with a different id number gives no rows.
        assertEquals(0, list("/analysis/bdcXxly/queryBdcxx/list", "{\"xm\":\"A4L周一\",\"sfzh\":\"110105198001019999\"}").getJSONArray("rows").size());
        // no term, no houses
        assertEquals(0, list("/analysis/bdcXxly/queryBdcxx/list", "{\"page\":1}").getJSONArray("rows").size());
    }

    @Test
    void theTotalQueryListsCertificatesWithTheRestrictionsOfTheirUnits() {
        // Project PT sits on DY1, the unit that carries seizures CF1 and CF3 and mortgage DYA1.
        jdbc.update("insert into bdc_xm (proid, bdcdyid, xmzt, bdclx) values ('A4L-PT', 'A4L-DY1', '1', 'TDFW')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('A4L-XZT', 'A4L-ZT', 'A4L-PT')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype) values ('A4L-ZT', 'A4L不动产权第31号', '不动产权')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx) values ('A4L-RT', 'A4L-PT', 'A4L冯总', 'A4L-ZJHT', 'qlr')");
        // bdc_zs_qlr_rel links holder RT to certificate ZT.
        jdbc.update("insert into bdc_zs_qlr_rel (zsqlrrelid, zsid, qlrid) values ('A4L-ZQT', 'A4L-ZT', 'A4L-RT')");
        jdbc.update("insert into bdc_spxx (spxxid, proid, zl, mj) values ('A4L-ST', 'A4L-PT', 'A4L示例路31号', 90)");
        jdbc.update("insert into bdc_bdcqzlist (bdcdyid, proid, qlid, qszt) values ('A4L-DY1', 'A4L-PT', 'A4L-F1', 1)");
        // Setting cflx to 3 gives CF3 seizure kind 3, which the YCF flag below reports on.
        jdbc.update("update bdc_cf set cflx = '3' where qlid = 'A4L-CF3'");
        JSONArray rows = list("/analysis/totalQuery/getAllInfo/list", "{\"page\":1,\"rows\":10,\"qlr\":\"A4L冯\"}").getJSONArray("rows");
        assertEquals(1, rows.size());
        JSONObject row = rows.getJSONObject(0);
        assertEquals("A4L冯总 A4L不动产权第31号 A4L示例路31号", row.getString("qlrmc") + " " + row.getString("bdcqzh") + " " + row.getString("zl"));
        // its unit is seized, also before registration (a seizure of kind 3), and mortgaged, not as a building under construction
        assertFalse(row.getBooleanValue("CF"));
        assertFalse(row.getBooleanValue("YCF"));
        assertFalse(row.getBooleanValue("DYAQ"));
        assertTrue(row.getBooleanValue("ZJGCDY"));
        // cxtype sure requires the whole holder name, so the partial one finds nothing.
        assertEquals(0, list("/analysis/totalQuery/getAllInfo/list", "{\"qlr\":\"A4L冯\",\"cxtype\":\"sure\"}").getJSONArray("rows").size());
    }

    @Test
    void theProjectInformationQueryListsProjectsWithTheirWorkflowsAndExportsThem() {
        // workflow_instance_name and create_user come back as GZLMC and CJR.
        jdbc.update("insert into pf_workflow_instance (workflow_instance_id, workflow_instance_name, create_user) values ('A4L-WI1', 'A4L首次登记', 'A4L受理员')");
        jdbc.update("insert into bdc_xm (proid, wiid, bh, zl, bdcdyh, sqlx) values ('A4L-PI1', 'A4L-WI1', 'A4L-BHI1', 'A4L示例路21号', 'A4L-DYHI1', '房屋所有权首次登记')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrlx) values ('A4L-RI1', 'A4L-PI1', 'A4L陈一', 'qlr'), ('A4L-RI2', 'A4L-PI1', 'A4L陈二', 'ywr')");
        // An empty bh is sent and must not narrow the search, while qlr and zl match in part.
        JSONObject found = list("/analysis/bdcXmQuery/getBdcXmInfo/list", "{\"page\":1,\"rows\":10,\"qlr\":\"A4L陈\",\"zl\":\"示例路21\",\"bh\":\"\"}");
        assertEquals(1, found.getIntValue("records"));
        JSONObject row = found.getJSONArray("rows").getJSONObject(0);
        assertEquals("A4L首次登记 A4L受理员 A4L-BHI1 A4L陈一", row.getString("GZLMC") + " " + row.getString("CJR") + " " + row.getString("BH") + " " + row.getString("QLR"));
        // a unit number of no project finds nothing
        assertEquals(0, list("/analysis/bdcXmQuery/getBdcXmInfo/list", "{\"qlr\":\"A4L陈\",\"bdcdyh\":\"A4L-DYH99\"}").getIntValue("records"));
        // The export takes the same terms; its two columns, one with a header name and one
        // without, must come out side by side.
        JSONObject file = list("/analysis/bdcXmQuery/exportBdcXmInfoQuery/list", "{\"qlr\":\"A4L陈\",\"items\":[{\"item\":\"bh\",\"name\":\"编号\"},{\"item\":\"zl\"}]}");
        HttpHeaders headers = new HttpHeaders();
        headers.set(HttpHeaders.USER_AGENT, "Mozilla/5.0");
        String sheet = rest.exchange("/analysis/cxURI/downloadExcel/{fileName}/{filePath}", HttpMethod.GET, new HttpEntity<>(headers),
                String.class, file.getString("fileName"), file.getString("filePath")).getBody();
        assertTrue(sheet.replaceAll("</Data></Cell><Cell><Data ss:Type=\"String\">", "|").contains(">A4L-BHI1|A4L示例路21号<"), sheet);
    }

    @Test
    void theCertificatesAndProofsOfAWorkflowAreCounted() {
        // Two projects of one workflow, one holding a certificate (不动产权) and the other a proof
        // (不动产证明), give the count 1/1; SZR is their shared szr.
        jdbc.update("insert into bdc_xm (proid, wiid) values ('A4L-PC1', 'A4L-WC1'), ('A4L-PC2', 'A4L-WC1')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('A4L-XC1', 'A4L-ZC1', 'A4L-PC1'), ('A4L-XC2', 'A4L-ZC2', 'A4L-PC2')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, szr) values ('A4L-ZC1', 'A4L不动产权第41号', '不动产权', 'A4L缮证甲'),"
                + " ('A4L-ZC2', 'A4L不动产证明第42号', '不动产证明', 'A4L缮证甲')");
        JSONObject count = JSON.parseObject(rest.getForObject("/analysis/bdcXmQuery/getZsZmCount?wiid=A4L-WC1", String.class));
        assertEquals("1/1 A4L缮证甲", count.getString("ZSZMSL") + " " + count.getString("SZR"));
        // a workflow of no project: none
        assertEquals("空", JSON.parseObject(rest.getForObject("/analysis/bdcXmQuery/getZsZmCount?wiid=A4L-WC9", String.class)).getString("ZSZMSL"));
    }

    @Test
    void theFormerLandUseRightsAreFoundByParcelHolderAndLocation() {
        // gd_td and gd_tdsyq are missing from deleteData's list, so the finally below removes
        // them; gd_qlr is on it.
        jdbc.update("insert into gd_td (tdid, djh, zl, yt) values ('A4L-TD1', 'A4L320100GB00051', 'A4L示例路51号', '住宅')");
        jdbc.update("insert into gd_tdsyq (qlid, tdid, tdzh, syqmj, iszx) values ('A4L-TS1', 'A4L-TD1', 'A4L国用第51号', 120.5, 0)");
        jdbc.update("insert into gd_qlr (qlrid, qlid, qlr, qlrlx) values ('A4L-GQ51', 'A4L-TS1', 'A4L韩五', 'qlr')");
        try {
            JSONObject found = list("/analysis/bdcfctdcx/getZjTdsyqxx/list", "{\"page\":\"1\",\"rows\":\"10\",\"qlr\":\"A4L韩\",\"dh\":\"A4L320100GB00051\",\"zl\":\"示例路51\"}");
            assertEquals(1, found.getIntValue("records"));
            JSONObject row = found.getJSONArray("rows").getJSONObject(0);
            assertEquals("A4L国用第51号 A4L示例路51号 A4L韩五", row.getString("TDZH") + " " + row.getString("ZL") + " " + row.getString("QLR"));
            // the parcel number is matched exactly
            assertEquals(0, list("/analysis/bdcfctdcx/getZjTdsyqxx/list", "{\"dh\":\"A4L320100GB0005\"}").getIntValue("records"));
        } finally {
            jdbc.update("delete from gd_tdsyq where qlid like 'A4L-%'");
            jdbc.update("delete from gd_td where tdid like 'A4L-%'");
        }
    }

    @Test
    void theAllProjectsOfAnApplicationKindAreExported() {
        jdbc.update("insert into pf_workflow_instance (workflow_instance_id, remark) values ('A4L-WFK1', 'A4L受理K1$A4L冯一')");
        jdbc.update("insert into bdc_xm (proid, wiid, bh, bdcdyh, sqlx) values ('A4L-PK1', 'A4L-WFK1', 'A4L-BHK1', 'A4L-DYHK1', 'A4L类')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrlx) values ('A4L-RK1', 'A4L-PK1', 'A4L冯一', 'qlr')");
        // sqlx limits the export to projects of this application kind.
        JSONObject file = list("/analysis/bdcXmQuery/exportAllBdcXm/list", "{\"qlr\":\"A4L冯一\",\"sqlx\":\"A4L类\",\"items\":[{\"item\":\"slbh\"},{\"item\":\"bdcdyh\"}]}");
        HttpHeaders headers = new HttpHeaders();
        headers.set(HttpHeaders.USER_AGENT, "Mozilla/5.0");
        String sheet = rest.exchange("/analysis/cxURI/downloadExcel/{fileName}/{filePath}", HttpMethod.GET, new HttpEntity<>(headers),
                String.class, file.getString("fileName"), file.getString("filePath")).getBody();
        // the kind's name is looked up after the list: the rows stand
        assertTrue(sheet.replaceAll("</Data></Cell><Cell><Data ss:Type=\"String\">", "|").contains(">A4L受理K1| A4L-DYHK1 <"), sheet);
    }

    @Test
    void theMortgageRegisterAndTheRegisterOfAParcelListTheirUnitsAndAUnitsHistory() {
        // Register DJB1 gets unit DY1, now typed TDFW, and project PX1 on DY1 supplies the unit's
        // history.
        jdbc.update("insert into bdc_bdcdjb (djbid, zdzhh) values ('A4L-DJB1', 'A4L320100GB00011')");
        jdbc.update("update bdc_bdcdy set djbid = 'A4L-DJB1', bdclx = 'TDFW' where bdcdyid = 'A4L-DY1'");
        jdbc.update("insert into bdc_xm (proid, bdcdyid, xmzt, bh) values ('A4L-PX1', 'A4L-DY1', '1', 'A4L-BHX1')");
        // An exact obligor search (cxType sure) finds mortgage DYA1 with its bank holder and P2's
        // location, so a partial name then finds none.
        JSONArray rows = list("/analysis/bdcDyDjb/dyDjbQuery/list", "{\"page\":1,\"rows\":10,\"ywr\":\"A4L钱七\",\"cxType\":\"sure\"}").getJSONArray("rows");
        assertEquals("A4L-DYA1 A4L示例银行 A4L示例路11号", rows.getJSONObject(0).getString("qlid") + " " + rows.getJSONObject(0).getString("qlrmc")
                + " " + rows.getJSONObject(0).getString("zl"));
        assertEquals(0, list("/analysis/bdcDyDjb/dyDjbQuery/list", "{\"ywr\":\"A4L钱\",\"cxType\":\"sure\"}").getJSONArray("rows").size());
        // A register id is filled into the template: DJB1 lists DY1's unit number, and an unknown
        // id lists nothing.
        String units = "{\"djbid\":\"%s\",\"ly\":\"bdc\",\"page\":1,\"rows\":10}";
        rows = list("/analysis/bdcqldj/getQldjPagesJson", String.format(units, "A4L-DJB1")).getJSONArray("rows");
        assertEquals("A4L320100GB00011F00010001", rows.getJSONObject(0).getString("bdcdyh"));
        assertEquals(0, list("/analysis/bdcqldj/getQldjPagesJson", String.format(units, "A4L-DJB9")).getJSONArray("rows").size());
        // Of the comma-separated ids only DY1 exists, so records is 1.
        assertEquals(1, list("/analysis/bdcdyList/bdcdy/list", "{\"page\":1,\"bdcdyid\":\"A4L-DY1,A4L-DY9\"}").getIntValue("records"));
        rows = list("/analysis/bdcqlxx/bdcdyYwls/list", "{\"page\":1,\"rows\":10,\"bdcdyid\":\"A4L-DY1\"}").getJSONArray("rows");
        // The history row returns the project's bh under the key slbh.
        assertEquals("A4L-PX1 A4L-BHX1", rows.getJSONObject(0).getString("proid") + " " + rows.getJSONObject(0).getString("slbh"));
    }

    @Test
    void theFeesNoticesListTheChargesOfAHolderAndSettleThem() {
        jdbc.update("insert into bdc_xm (proid, xmzt, bh) values ('A4L-P0', '1', 'A4L-BH0')");
        // Certificate Z0 gets the name the fees search matches in full; the partial name on the
        // second search finds none.
        jdbc.update("update bdc_zs set czr = 'A4L郑一' where zsid = 'A4L-Z0'");
        jdbc.update("insert into bdc_sfxx (sfxxid, proid, hj, sfzt, sfdcsr) values ('A4L-SF1', 'A4L-P0', 120.5, '1', 'A4L收费员')");
        JSONArray rows = list("/analysis/bdcJfdCx/getJftzPagesJson/list", "{\"page\":1,\"rows\":10,\"qlr\":\"A4L郑一\"}").getJSONArray("rows");
        assertEquals("A4L-SF1 120.5 A4L不动产权第11号", rows.getJSONObject(0).getString("sfxxid") + " " + rows.getJSONObject(0).getString("je")
                + " " + rows.getJSONObject(0).getString("bdcqzh"));
        assertEquals(0, list("/analysis/bdcJfdCx/getJftzPagesJson/list", "{\"page\":1,\"rows\":10,\"qlr\":\"A4L郑\"}").getJSONArray("rows").size());
        // changeSfzt takes project ids: it sets P0's charge to sfzt 0 and stamps sfztczrq, which
        // the concat reads back as "0 1".
        assertEquals("操作成功", list("/analysis/bdcJfdCx/changeSfzt", "{\"ids\":[\"A4L-P0\"]}").getString("result"));
        assertEquals("0 1", jdbc.queryForObject("select concat(sfzt, ' ', sfztczrq is not null) from bdc_sfxx where sfxxid = 'A4L-SF1'", String.class));
        // A second call with bz writes the remark.
        list("/analysis/bdcJfdCx/changeSfzt", "{\"ids\":[\"A4L-P0\"],\"bz\":\"A4L备注\"}");
        assertEquals("A4L备注", jdbc.queryForObject("select bz from bdc_sfxx where sfxxid = 'A4L-SF1'", String.class));
        // An id without a charge still reports success, with a note that record 1's remark could
        // not be changed.
        assertEquals("操作成功，第1条记录修改备注失败,请检查缴费单！",
                list("/analysis/bdcJfdCx/changeSfzt", "{\"ids\":[\"A4L-P9\"],\"bz\":\"A4L备注\"}").getString("result"));
    }

    @Test
    void theBatchQueryFindsTheHousesOfANameAndIdNumberAndTheCourtsQueryEchoesItsTerms() {
        // P0 gets a location and a holder with an id number; the batch query reaches unit DY1 and
        // certificate Z0 through P0.
        jdbc.update("insert into bdc_spxx (spxxid, proid, zl) values ('A4L-S0', 'A4L-P0', 'A4L示例路10号')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx) values ('A4L-R0', 'A4L-P0', 'A4L郑一', '110105198001011234', 'qlr')");
        String terms = "{\"page\":1,\"rows\":10,\"xm\":\"A4L郑一\",\"zjh\":\"%s\"}";
        JSONArray rows = list("/analysis/bdcPlcx/plsearch/list", String.format(terms, "110105198001011234")).getJSONArray("rows");
        assertEquals("A4L320100GB00011F00010001 A4L示例路10号 A4L不动产权第11号", rows.getJSONObject(0).getString("bdcdyh") + " "
                + rows.getJSONObject(0).getString("zl") + " " + rows.getJSONObject(0).getString("bdcqzh"));
        // The right name with a different id number finds no houses.
        assertEquals(0, list("/analysis/bdcPlcx/plsearch/list", String.format(terms, "110105198001019999")).getJSONArray("rows").size());
        // The court query hands back its own terms as the single row.
        JSONObject echoed = list("/analysis/bdcfycx/cqserach/list", "{\"qlr\":\"A4L郑一\",\"qlrzjh\":\"110105198001011234\"}");
        assertEquals("A4L郑一 110105198001011234", echoed.getJSONArray("rows").getJSONObject(0).getString("QLR") + " "
                + echoed.getJSONArray("rows").getJSONObject(0).getString("QLRZJH"));
        // A qlrList carrying a name but no id number gives no records.
        assertEquals(0, list("/analysis/bdcfycx/cqserach/list", "{\"qlrList\":[{\"qlr\":\"A4L郑一\"}]}").getIntValue("records"));
    }

    @Test
    void theSeizuresOrderIsChangedAndRepeatedUnitsAreRefused() {
        // checkIsRepeat answers false when the comma list names a unit twice, and true for two
        // distinct units.
        assertEquals("false", post("/analysis/xgCfSx/checkIsRepeat", "{\"bdcdyh\":\"A4L1,A4L2,A4L1\"}"));
        assertEquals("true", post("/analysis/xgCfSx/checkIsRepeat", "{\"bdcdyh\":\"A4L1,A4L2\",\"fwid\":\"A4L1\"}"));
        // The template changes one project's seizure order from cfsx 1 to xcfsx 2. P1's seizure
        // CF1 takes order 2; P9 has no seizure and answers false.
        String order = "{\"ly\":\"bdc\",\"proid\":\"%s\",\"cfsx\":\"1\",\"xcfsx\":\"2\"}";
        assertEquals("true", post("/analysis/xgCfSx/dgXgCfSx/list", String.format(order, "A4L-P1")));
        assertEquals(2, jdbc.queryForObject("select cfsx from bdc_cf where qlid = 'A4L-CF1'", Integer.class));
        assertEquals("false", post("/analysis/xgCfSx/dgXgCfSx/list", String.format(order, "A4L-P9")));
    }

    @Test
    void aQrCodeIsReadASheetUploadedAndTheLandStatisticsHaveNoTermsSetUp() throws Exception {
        // The plain text holds $-separated fields, with holders split on @ and each holder's name
        // and id number joined by a comma. The assertion shows a holder without an id is reported
        // as /.
        String content = DESUtils.encrypt("A4L张三$1797561291000$A4L甲,110105198001011234@A4L乙$88.5$1$无房证明", "CRYPT_KEY_PLACEHOLDER");
        JSONObject read = list("/analysis/encryptAndDecryptQRCode/decrypt", "{\"content\":\"" + content + "\"}");
        assertEquals("A4L张三 [\"A4L甲\",\"A4L乙\"] [\"110105198001011234\",\"/\"] 88.5 无房证明", read.getString("CZR") + " "
                + read.getString("QLR") + " " + read.getString("QLRZJH") + " " + read.getString("JZMJ") + " " + read.getString("CDZMLX"));
        // Text that does not decrypt answers with success false.
        assertFalse(list("/analysis/encryptAndDecryptQRCode/decrypt", "{\"content\":\"A4L\"}").getBooleanValue("success"));
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // getFilename is overridden so the multipart part carries a file name and the server
        // receives it as an uploaded file.
        form.add("file", new ByteArrayResource("A4L".getBytes()) {
            @Override
            public String getFilename() {
                return "a4l";
            }
        });
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        JSONObject uploaded = JSON.parseObject(rest.postForObject("/analysis/upload/queryExcel", new HttpEntity<>(form, headers), String.class));
        // The upload is stored in the gbcx folder under the GbcxImpPath setting, with a generated
        // name ending .xls; a length of 3 shows the three bytes were written unchanged.
        File file = new File(AppConfig.getProperty("GbcxImpPath") + File.separator + "gbcx", uploaded.getString("fileName"));
        assertTrue(uploaded.getString("fileName").endsWith(".xls") && file.isFile() && file.length() == 3, uploaded.toString());
        assertTrue(file.delete());
        // With no terms set up, getTddjb answers a script call that sets an empty value.
        assertEquals("setValue(\"\")", rest.getForObject("/analysis/bdcTdjydjxxTj/getTddjb", String.class));
    }

    @Test
    void theUnitsOfAnArchiveArePagedAndARightsDetailsShown() {
        // Archive DA1 has two projects, each on its own unit. The page must show both unit ids,
        // and an unknown archive its no-information text.
        jdbc.update("insert into bdc_gdxx (gdxxid, xmid, daid) values ('A4L-GD1', 'A4L-PX1', 'A4L-DA1'), ('A4L-GD2', 'A4L-PX2', 'A4L-DA1')");
        jdbc.update("insert into bdc_xm (proid, bdcdyid) values ('A4L-PX1', 'A4L-DY1'), ('A4L-PX2', 'A4L-DY2')");
        String units = rest.getForObject("/analysis/cxURI/getBdcQlxxForDa?daid=A4L-DA1", String.class);
        assertTrue(units.contains(">A4L-DY1<") && units.contains(">A4L-DY2<"), units);
        assertTrue(rest.getForObject("/analysis/cxURI/getBdcQlxxForDa?daid=A4L-DA9", String.class).contains("没有档案信息"));
        // The detail page echoes its four parameters: project, unit, right type and source.
        assertTrue(rest.getForObject("/analysis/bdcqlxx/bdccqDetailInfo?proid=A4L-PX1&bdcdyid=A4L-DY1&qllx=4&ly=bdc", String.class)
                .contains("项目: A4L-PX1 单元: A4L-DY1 权利类型: 4 来源: bdc"));
        // PX1's archive link ends with the number of its unit DY1.
        assertTrue(rest.getForObject("/analysis/bdcqlxx/getBdcDaXxForTzByProid?proid=A4L-PX1", String.class).endsWith("&bdcdyh=A4L320100GB00011F00010001"));
    }

    @Test
    void theBuildingTableListsTheDictionaryOfUses() {
        jdbc.update("insert into bdc_zd_fwyt (dm, mc) values ('A4L-Y1', 'A4L住宅')");
        // The reply is an array whose second element holds the uses under mapYt, and the added
        // entry must be among them.
        JSONArray uses = JSON.parseArray(post("/analysis/lpb/getFwytAndFwjg", "")).getJSONObject(1).getJSONArray("mapYt");
        assertTrue(uses.stream().anyMatch(use -> "A4L-Y1 A4L住宅".equals(((JSONObject) use).getString("dm") + " " + ((JSONObject) use).getString("mc"))), uses.toString());
    }

    /**
     * This download takes name and path as query parameters, filled from templates so that both
     * are encoded.
     */
    private ResponseEntity<String> download(String query, String fileName, String filePath) {
        HttpHeaders headers = new HttpHeaders();
        headers.set(HttpHeaders.USER_AGENT, "Mozilla/5.0");
        return rest.exchange("/analysis/" + query + "/downloadExcel?fileName={fileName}&filePath={filePath}", HttpMethod.GET,
                new HttpEntity<>(headers), String.class, fileName, filePath);
    }

    /**
     * Parses the reply text of post as a JSON object.
     */
    private JSONObject list(String path, String body) {
        return JSON.parseObject(post(path, body));
    }

    /**
     * Sends a JSON body and returns the raw reply text, for endpoints that answer plain true/false
     * or other text rather than a JSON object.
     */
    private String post(String path, String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
        return rest.postForObject(path, new HttpEntity<>(body, headers), String.class);
    }
}
