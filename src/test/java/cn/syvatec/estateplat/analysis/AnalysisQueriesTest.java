/*
 * Drives the analysis part's HTTP endpoints end to end against a server started on a random port
 * and the database it reads, seen here through JdbcTemplate. Tests seed rows whose keys carry a
 * marker prefix (A4T, and A5T or A7T in two tests). They call endpoints through TestRestTemplate
 * or the helper methods at the bottom, then check both the JSON or HTML answers and the rows the
 * endpoints wrote. insertData and deleteData share one fixture around every test, deleting by
 * marker prefix, while rows a test adds beyond that list are removed in its own finally block. One
 * test fetches the analysis servlet's own beans and calls them directly instead of over HTTP.
 */
package cn.syvatec.estateplat.analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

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
import org.springframework.util.LinkedMultiValueMap;

/**
 * 004_analysis's queries through the started program, at /analysis/*: the log of the text messages sent
 * (bdcSendMessage/sendQuery/list), by telephone number exactly or in part, and by date; whether a unit is locked
 * (bdcdySdQuery/checkBdcdySd), locking and unlocking it (lockBdcDySj, UnlockBdcDySj) and the refusal to unlock one that
 * is not; a certificate locked and unlocked (bdcSdQuery/lockBdcZsSj, UnlockBdcZsSj); a house query viewed, recorded under
 * a query number (bdcfctdcx/saveBdcCxjl), the numbers of the proofs of owning no house (Fr/getWfzmBh) and of the house
 * queries (Fr/getFccxBhLsh); whether a receipt's certificate is made (bdcdjZzQk/search/list); the state and restrictions
 * of the houses of the building table (lpb/getQlInfoListForLpb); the certificates of the
 * archive query (bdcqzcd/searchbdcqz/list) by holder, ID number and certificate number; the buildings of the building
 * table (lpb/lpbQuery/list) by location exactly, by name or land holder in part, and by one search term
 * (yclpb/queryLpb/list); the houses of a certificate number in the housing query (bdcZlcx/queryZfcxList), saved for its
 * application (bdcZlcx/saveCxxx); the project of a certificate number (bdcqlxx/getProidByCqzh), each look-up logged.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class AnalysisQueriesTest {

    /**
     * Bound to the random port, so relative paths such as /analysis/... resolve against the
     * running server; it hands back 4xx and 5xx answers as responses instead of throwing, which
     * every status assertion below depends on.
     */
    @Autowired
    private TestRestTemplate rest;

    /**
     * Taken from the application context; used both to seed fixture rows before a call and to read
     * back the rows an endpoint wrote. No test is transactional, so each statement is committed
     * before the server is asked.
     */
    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Used only by the public-information test, to look up the analysis dispatcher servlet's
     * WebApplicationContext and take the DAO and service beans straight from it.
     */
    @Autowired
    private javax.servlet.ServletContext servletContext;

    @BeforeEach
    void insertData() {
        // Clearing first means rows left by an aborted earlier run cannot collide with the fixed
        // keys inserted below.
        deleteData();
        // The one sent message the message tests look for: found by its whole number, by a middle
        // fragment of it, and lost once the send-date lower bound passes its day.
        jdbc.update("insert into bdc_dxfsjl (dxid, dxnr, fssj, fszt, lxdh, proid) values"
                + " ('A4T-D1', '您的业务已办结', '2026-12-01 10:00:00', '1', '13877770001', 'A4T-P1')");
        // A unit already locked with type sd, so checkBdcdySd answers false for this unit number
        // in the unit lock test, while the neighbouring number ending in 8 has no row and answers
        // true.
        jdbc.update("insert into bdc_bdcdysd (bdcdyid, bdcdyh, zl, xzzt, xzyy, xztype) values"
                + " ('A4T-SD1', 'A4T320100GB00009F0001', '示例路9号', '1', '司法冻结', 'sd')");
        // Certificate Z2 is tied to project P2 through bdc_xmzs_rel and to unit DY2 through
        // bdc_dyzs_rel; the archive query, the certificate lock test and the certificate-number
        // look-up all reach it through these links.
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, czr, zstype) values ('A4T-Z2', 'A4T不动产权第0000002号', '李四', '不动产权')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('A4T-XZ2', 'A4T-Z2', 'A4T-P2')");
        jdbc.update("insert into bdc_dyzs_rel (relid, zsid, bdcdyid) values ('A4T-DZ2', 'A4T-Z2', 'A4T-DY2')");
        // The application kind on project P2 is what the archive query reports as sqlx for the
        // certificate above.
        jdbc.update("insert into bdc_xm (proid, sqlx, xmzt) values ('A4T-P2', '房屋所有权首次登记', '1')");
        // Holder and ID number of P2 kept in mergeproid_bdc_qlr; the archive query finds Z2 by
        // either of them but not by a holder name that has no row here.
        jdbc.update("insert into mergeproid_bdc_qlr (proid, qlrmc, qlrzjh) values ('A4T-P2', '李四', '110105198002024321')");
        // The unit of Z2, keyed by the same bdcdyid DY2 that bdc_dyzs_rel points at, carrying the
        // location, use and state the archive query joins in.
        jdbc.update("insert into bdc_bdcqzlist (bdcdyid, bdcdyh, zl, ghyt, yt, qszt) values"
                + " ('A4T-DY2', '320100001001GB00002F00010001', '示例路2号', '住宅', '住宅', 1)");
        // Building LJZ1 whose lszd equals the djh of the parcel inserted next, so the land
        // holder's name joins onto it; the building table, parcel and building-table-page tests
        // all start from this row.
        jdbc.update("insert into djsj_fw_ljz (fw_dcb_index, bdcdyfwlx, fwmc, zldz, lszd) values"
                + " ('A4T-LJZ1', 4, 'A4T示例大厦', 'A4T示例路3号', 'A4T320100GB00003')");
        // Parcel matched to LJZ1 by lszd; the parcel query counts one building (zrzs 1) under it.
        jdbc.update("insert into djsj_zd_dcb (djh, tdsyzmc) values ('A4T320100GB00003', 'A4T示例置业有限公司')");
        // Holder Q3 whose ID number the configuration page's holder look-up returns, and whose
        // partial name the code-rules page finds.
        jdbc.update("insert into bdc_qlr (qlrid, qlrmc, qlrzjh, proid) values ('A4T-Q3', 'A4T赵六', '110105199001011234', 'A4T-P3')");
    }

    @AfterEach
    void deleteData() {
        // Each pattern mirrors a key prefix used by the inserts; A5T and A7T rows are not matched
        // here and are removed by their own tests.
        jdbc.update("delete from bdc_dxfsjl where dxid like 'A4T-%'");
        jdbc.update("delete from bdc_bdcdysd where bdcdyh like 'A4T%'");
        jdbc.update("delete from bdc_bdczssd where zsid like 'A4T-%'");
        // Results must go before their records: the subquery finds them through bdc_xxcxjl's jlid,
        // so once the records are deleted the matching results could no longer be reached by this
        // statement.
        jdbc.update("delete from bdc_xxcxjg where jlid in (select jlid from bdc_xxcxjl where cxrmc like '%A4T%')");
        jdbc.update("delete from bdc_xxcxjl where cxrmc like '%A4T%'");
        jdbc.update("delete from bdc_zs where zsid like 'A4T-%'");
        jdbc.update("delete from bdc_xmzs_rel where xmzsgxid like 'A4T-%'");
        jdbc.update("delete from bdc_dyzs_rel where relid like 'A4T-%'");
        jdbc.update("delete from bdc_xm where proid like 'A4T-%'");
        jdbc.update("delete from mergeproid_bdc_qlr where proid like 'A4T-%'");
        jdbc.update("delete from bdc_bdcqzlist where bdcdyid like 'A4T-%'");
        jdbc.update("delete from djsj_fw_ljz where fw_dcb_index like 'A4T-%'");
        jdbc.update("delete from djsj_zd_dcb where djh like 'A4T%'");
        jdbc.update("delete from bdc_qlr where qlrid like 'A4T-%'");
        jdbc.update("delete from bdc_cf where qlid like 'A4T-%'");
        jdbc.update("delete from bdc_zlcxsqs where proid like 'A4T-%'");
        // Log rows have no marker key of their own, so they are matched by the A4T- text inside
        // the stored parameter JSON.
        jdbc.update("delete from bdc_xt_log where parmjson like '%A4T-%'");
        jdbc.update("delete from bdc_bdcdy where bdcdyid like 'A4T-%'");
        jdbc.update("delete from bdc_bdcdjb where djbid like 'A4T-%'");
        jdbc.update("delete from bdc_gdxx where gdxxid like 'A4T-%'");
        jdbc.update("delete from bdc_fdcq where qlid like 'A4T-%'");
        // An exact match because the right-kind code inserted by insertUnit is the bare marker
        // itself.
        jdbc.update("delete from bdc_zd_qllx where dm = 'A4T'");
        jdbc.update("delete from bdc_dyaq where qlid like 'A4T-%'");
        // Same results-before-records order, for the receipt record saved under the query number
        // A4T-BH1, whose cxrmc need not carry the marker.
        jdbc.update("delete from bdc_xxcxjg where jlid in (select jlid from bdc_xxcxjl where cxbh = 'A4T-BH1')");
        jdbc.update("delete from bdc_xxcxjl where cxbh = 'A4T-BH1'");
        // Several tests insert this same user id; deleting it here before and after each test lets
        // each of them insert it afresh.
        jdbc.update("delete from pf_user where user_id = 'A4T-U1'");
        jdbc.update("delete from gd_fwsyq where qlid like 'A4T-%'");
        jdbc.update("delete from gd_dy where dyid like 'A4T-%'");
        jdbc.update("delete from gd_bdc_ql_rel where relid like 'A4T-%'");
        jdbc.update("delete from bdc_xm_rel where relid like 'A4T-%'");
        jdbc.update("delete from pf_workflow_instance where workflow_instance_id like 'A4T-%'");
        jdbc.update("delete from pf_activity where activity_id like 'A4T-%'");
    }

    /**
     * Seeds one registered unit with everything around it: unit DY7 in register DJB7, project P7
     * with a workflow id, a property right QL7 in force of the marker right kind, an archive
     * record and a right-kind dictionary row. Only tests that call it see these rows, so the other
     * tests' counts do not include them.
     */
    private void insertUnit() {
        // The unit number starts with the register's zdzhh, which is how the register list reports
        // the unit's parcel number.
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh, bdclx, djbid) values ('A4T-DY7', 'A4T320100GB00007F00010001', 'TDFW', 'A4T-DJB7')");
        jdbc.update("insert into bdc_bdcdjb (djbid, zdzhh, zl, dbr) values ('A4T-DJB7', 'A4T320100GB00007', 'A4T示例路7号', '王五')");
        jdbc.update("insert into bdc_xm (proid, bdcdyid, xmzt, qllx, wiid) values ('A4T-P7', 'A4T-DY7', '1', 'A4T', 'A4T-W7')");
        // qszt 1 marks the right as in force; the register card and proof tests look only at
        // rights in this state.
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, qllx, qszt) values ('A4T-QL7', 'A4T-P7', 'A4T-DY7', 'A4T', 1)");
        // Archive row for project P7: the archive look-up by right QL7 and by project P7 both
        // return its daid.
        jdbc.update("insert into bdc_gdxx (gdxxid, xmid, daid) values ('A4T-G7', 'A4T-P7', 'A4T-DA7')");
        // Maps the marker right kind to a display name and archive name; the archive look-up
        // returns this archive name and the register's rights page shows this display name.
        jdbc.update("insert into bdc_zd_qllx (dm, mc, archive_name) values ('A4T', '房地产权', 'Bdcfdcq')");
    }

    @Test
    void theUnitsQueryFindsAUnitByLocationAndTellsARegisteredOne() {
        insertUnit();
        // No type given, so the location fragment matches the unit's longer location.
        JSONArray rows = buildings("/analysis/bdcdyQuery/dyQuery/list",
                "{\"page\":1,\"rows\":10,\"zl\":\"A4T示例路7\",\"dataCenter\":\"1\"}").getJSONArray("rows");
        assertEquals(1, rows.size());
        assertEquals("A4T320100GB00007F00010001", rows.getJSONObject(0).getString("bdcdyh"));
        // With type sure the same fragment must equal the whole location, so nothing is found.
        assertEquals(0, buildings("/analysis/bdcdyQuery/dyQuery/list",
                "{\"page\":1,\"rows\":10,\"type\":\"sure\",\"zl\":\"A4T示例路7\",\"dataCenter\":\"1\"}").getIntValue("records"));
        assertEquals("success", buildings("/analysis/bdcdyQuery/validateIsDj", "{\"bdcdyh\":\"A4T320100GB00007F00010001\"}").getString("msg"));
        assertEquals("fail", buildings("/analysis/bdcdyQuery/validateIsDj", "{\"bdcdyh\":\"A4T没有\"}").getString("msg"));
        // The answer is the bare unit id as text, not JSON.
        assertEquals("A4T-DY7", rest.getForObject("/analysis/bdcqlxx/getBdcdyidByBdcdyh?bdcdyh=A4T320100GB00007F00010001", String.class));
    }

    @Test
    void theRegisterListsRegistersByLocationAndPagesAUnitsRights() {
        insertUnit();
        // cxtype like matches the fragment within the register's location; sure below demands the
        // whole location and finds none.
        JSONArray rows = buildings("/analysis/bdcDjb/getbdcDjbPagesJsonace",
                "{\"page\":1,\"rows\":10,\"cxtype\":\"like\",\"zl\":\"A4T示例路7\"}").getJSONArray("rows");
        assertEquals(1, rows.size());
        assertEquals("A4T320100GB00007", rows.getJSONObject(0).getString("zdzhh"));
        assertEquals(0, buildings("/analysis/bdcDjb/getbdcDjbPagesJsonace",
                "{\"page\":1,\"rows\":10,\"cxtype\":\"sure\",\"zl\":\"A4T示例路7\"}").getIntValue("records"));
        // For a unit with its one property right the page counts come back as text; a unit number
        // with no register row gives a total of "0".
        JSONObject pages = buildings("/analysis/bdcDjb/getQlPageJson", "{\"bdcdyh\":\"A4T320100GB00007F00010001\"}");
        assertEquals("1", pages.getString("qt"));
        assertEquals("1", pages.getString("zys"));
        assertEquals("0", buildings("/analysis/bdcDjb/getQlPageJson", "{\"bdcdyh\":\"A4T没有\"}").getString("zys"));
    }

    @Test
    void theMortgagesAndSeizuresInForceAndTheCountsOfAUnitAreFound() {
        insertUnit();
        // A mortgage of a building under construction (its floor range and location filled) and a
        // seizure in force, both on unit DY7; each carries the marker in its party names.
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, qszt, zjgcdyfw, zjgczl, dyr, dyqr, bdbzzqse) values"
                + " ('A4T-DYA7', 'A4T-P7', 'A4T-DY7', 1, '1-5层', 'A4T示例路7号在建', 'A4T开发公司', 'A4T银行', 1000000)");
        jdbc.update("insert into bdc_cf (qlid, proid, bdcdyid, qszt, cfjg, bzxr) values ('A4T-CF7', 'A4T-P7', 'A4T-DY7', 1, 'A4T法院', 'A4T张三')");
        // Only the mortgage has the construction-mortgage location, so the location fragment
        // counts one row.
        assertEquals(1, buildings("/analysis/zjgcQuery/search/list", "{\"page\":1,\"rows\":10,\"zl\":\"A4T示例路7\"}").getIntValue("records"));
        assertEquals(0, buildings("/analysis/zjgcQuery/search/list", "{\"page\":1,\"rows\":10,\"zl\":\"A4T没有\"}").getIntValue("records"));
        // The party fragment A4T matches both the mortgage and the seizure, giving 2; with
        // ranges=cf only seizures are listed and the court's name comes back in the qlr field.
        assertEquals(2, buildings("/analysis/fccfdyaqcx/queryFcCfDyaq/list?page=1&rows=10&qlr=A4T", "{}").getIntValue("records"));
        assertEquals("A4T法院", buildings("/analysis/fccfdyaqcx/queryFcCfDyaq/list?page=1&rows=10&qlr=A4T&ranges=cf", "{}")
                .getJSONArray("rows").getJSONObject(0).getString("qlr"));
        // without a page the first page is listed
        assertEquals(HttpStatus.OK, rest.postForEntity("/analysis/fccfdyaqcx/queryFcCfDyaq/list?rows=10", null, String.class).getStatusCode());
        // The counts page is HTML: one unit, and a total amount equal to the mortgage's secured
        // sum of 1000000.
        String counts = rest.getForObject("/analysis/echartsQuery?djh=A4T320100GB00007F00010001", String.class);
        assertEquals(true, counts.contains("<td id=\"bdcdys\">1</td>") && counts.contains("<td id=\"sjzje\">1000000</td>"), counts);
    }

    @Test
    void theAnalysisPagesCountWhatWasRegisteredInAYear() {
        // Three certificates in a far-future year no other data uses: E1 and E2 of one kind with
        // right kind 4, E1 in March and E2 in July, and E3 of another kind with right kind 18,
        // also in March.
        jdbc.update("insert into bdc_zs (zsid, zstype, qllx, fzrq) values ('A4T-E1', '不动产权', '4', '2097-03-05'),"
                + " ('A4T-E2', '不动产权', '4', '2097-07-01'), ('A4T-E3', '不动产证明', '18', '2097-03-20')");
        // E1's project is in force and E2's is history (qszt 2); the state statistic counts E2
        // under history.
        jdbc.update("insert into bdc_xm (proid, qszt) values ('A4T-E1', 1), ('A4T-E2', 2)");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('A4T-E1', 'A4T-E1', 'A4T-E1'), ('A4T-E2', 'A4T-E2', 'A4T-E2')");
        // Two mortgages, both in March: the month statistic below reports count 2 and amount
        // 300000 + 200000 = 500000.
        jdbc.update("insert into bdc_dyaq (qlid, dyfs, djsj, bdbzzqse) values ('A4T-E1', '1', '2097-03-06', 300000), ('A4T-E2', '1', '2097-03-09', 200000)");
        String base = "/analysis/analysis/";
        // By certificate kind for the whole year: E1 and E2 give 2 of the first kind, E3 gives 1
        // of the second.
        assertEquals("[{\"name\":\"不动产权\",\"value\":\"2\"},{\"name\":\"不动产证明\",\"value\":\"1\"}]",
                rest.getForObject(base + "getZslBytjx?tjlx=zstype&param=all&year=2097", String.class));
        // the first quarter's certificates of the right's kind 4
        assertEquals("[{\"name\":\"4\",\"value\":\"1\"}]", rest.getForObject(base + "getZslBytjx?tjlx=qllx&param=4&year=2097&jd=1", String.class));
        // A span that ends on E1's issue day: E1 counts, E3 later in the month does not, so month
        // 03 has 1 and the span's end is inclusive.
        assertEquals("[{\"name\":\"03\",\"value\":\"1\"}]",
                rest.getForObject(base + "getZslBytjx?tjlx=yf&kssj=2097-03-01&jssj=2097-03-05", String.class));
        assertEquals("[{\"name\":\"03\",\"je\":\"500000\",\"value\":\"2\"}]", rest.getForObject(base + "getDysBytjx?tjlx=yf&year=2097", String.class));
        assertEquals(true, rest.getForObject(base + "getBdcQkBytjx?tjlx=zs&year=2097", String.class).contains("{\"name\":\"历史\",\"type\":\"不动产权\",\"value\":\"1\"}"));
        assertEquals(true, rest.getForObject(base + "getAllBdcBytjx?year=2097", String.class).contains("{\"name\":\"抵押\",\"value\":\"2\"}"));
        // only the certificates (zs) have a state statistic: another kind answers nothing
        assertEquals(null, rest.getForObject(base + "getBdcQkBytjx?tjlx=qt&year=2097", String.class));
        // The analysis page is chosen by gnmk; a known key gives its titled page, an unknown one
        // fails below.
        assertEquals(true, rest.getForObject("/analysis/analysis?gnmk=trendAnalysis", String.class).contains("登记趋势分析"));
        // The comma-separated unit numbers come back joined without the space that follows the
        // comma in the request.
        assertEquals(true, rest.getForObject("/analysis/echartsQuery/getBdcdyInfo?id=dyje&djhs=A4T1, A4T2", String.class).contains("不动产单元号: A4T1,A4T2"));
        // a page of no known kind has no view
        assertEquals(HttpStatus.INTERNAL_SERVER_ERROR, rest.getForEntity("/analysis/analysis?gnmk=other", String.class).getStatusCode());
    }

    @Test
    void theQueryPagesAndAUnitsRightsInTheRegisterRender() {
        insertUnit();
        // Each page must answer 200, including the parcel page for the parcel inserted by
        // insertData and the unit list for insertUnit's project and unit.
        for (String page : new String[]{"/analysis/cxURI/zjgcCx", "/analysis/cxURI/bdcfcplcfdyaqcx", "/analysis/cxURI/quantifyLandQuery",
                "/analysis/cxURI/djsjJsydZrzXx/A4T320100GB00003", "/analysis/bdcqlxx/getBdcdyXxList?proid=A4T-P7&bdcdyid=A4T-DY7"}) {
            assertEquals(HttpStatus.OK, rest.getForEntity(page, String.class).getStatusCode(), page);
        }
        // The space inside the parcel number is dropped before it is shown.
        assertEquals(true, rest.getForObject("/analysis/cxURI/getDjsjBdcdy?djh=A4T 320100", String.class).contains("地籍号: A4T320100"));
        // No unit id is passed, which leaves the unit label followed by an empty value before the
        // right's label.
        assertEquals(true, rest.getForObject("/analysis/cxURI/getYwlsXx?qlid=A4T-QL7", String.class).contains("单元:  权利: A4T-QL7"));
        assertEquals(true, rest.getForObject("/analysis/cxURI/getMulFwInfo?qlid=A4T-QL7", String.class).contains("权利: A4T-QL7"));
        // bdcDycx answers only GET, so a POST is refused with 405.
        assertEquals(HttpStatus.METHOD_NOT_ALLOWED, rest.postForEntity("/analysis/cxURI/bdcDycx", null, String.class).getStatusCode());
        // Plain pages that take no parameters; each is only checked for naming the analysis part.
        for (String page : new String[]{"bdcplcx", "bdcyycx", "bdcJfdj", "corpTdxxQuery", "bjtj", "bdcbacx", "tdjydjxx", "cityXxlyQuery",
                "bdcPostXmQuery", "fycx", "bdcDyDjbQuery", "educationQuery", "bdcqjdcxx", "bdcdjZzQuery", "tyxxcx"}) {
            assertEquals(true, rest.getForObject("/analysis/cxURI/" + page, String.class).contains("analysis"), page);
        }
        // The register page's heading carries the location stored on register DJB7.
        assertEquals(true, rest.getForObject("/analysis/cxURI/djb/A4T-DJB7", String.class).contains("不动产登记簿 A4T示例路7号"));
        // The rights page links the report of the unit's right kind and shows the kind's display
        // name from the dictionary row of insertUnit.
        String rights = rest.getForObject("/analysis/bdcDjb/showQL?bdcdyh=A4T320100GB00007F00010001&djbid=A4T-DJB7", String.class);
        assertEquals(true, rights.contains("reportlet=bdcdjb/bdc_fdcq.cpt") && rights.contains(">房地产权</a>"), rights);
        // a parcel that is not in the survey has no page
        assertEquals(HttpStatus.INTERNAL_SERVER_ERROR, rest.getForEntity("/analysis/cxURI/djsjJsydZrzXx/A4T没有", String.class).getStatusCode());
    }

    @Test
    void theSearchPagesRenderTheirSettingsAndDictionaries() {
        // Pairs of request path and the heading of the view it renders; several paths share one
        // view, such as fctdxxcx and danyangGkQuery with bdcdjGkQuery, and bdcdjtj and yzbjtj with
        // chartReport.
        String[][] pages = {{"zfxxcx", "homeFccx"}, {"tdxxcx", "bdcqstddj"}, {"fcxxcx", "bdcqsfcdj"}, {"yfwf", "fccx"},
            {"bdcqzcd", "bdcqzcd"}, {"bdcdjdacx", "bdcdjDAcx"}, {"bdcdjdadycx", "bdcdjDADycx"}, {"bdcdjdacfcx", "bdcdjDACfcx"},
            {"bdcdjGkQuery", "bdcdjGkQuery"}, {"bdcdjGjjGkQuery", "bdcdjGjjGkQuery"}, {"fctdxxcx", "bdcdjGkQuery"},
            {"bdcqzcx", "bdcqzList"}, {"bdcdjXxQueryJl", "bdcdjXxQueryJl"}, {"bdcdjXmCx", "bdcdjXmQuery"},
            {"bdcdjCfql", "bdcdjCfqlQuery"}, {"bdcdjQuery", "bdcdjQuery"}, {"bdcdjZhQuery?bdcdyid=A4T-DY1", "bdcqlxx"},
            {"lsBdcdyBgQuery?bdcdyid=A4T-DY1", "bdcdyTDFWLsBg"}, {"getBdcQlxxByBdcdyh?bdcdyh=320100001001GB00002F00010001", "bdcqlxx"},
            {"bdcdjtj", "chartReport"}, {"bdcAndGdGkQuery", "bdcAndGdGkQuery"}, {"bdcqldj/A4T-DJB1", "bdcQldjList"},
            {"bdcqldjxx/320100001001GB00002F00010001/A4T-DJB1", "bdcOnlyQLList"}, {"bdcSdQuery", "bdcSdQuery"},
            {"showlsgxpage?zsid=A4T-Z1&ly=bdc", "bdclsList"}, {"showDanyanglsgxpage?qlid=A4T-Q1&ly=bdc", "bdclsList"},
            {"danyangGkQuery", "bdcdjGkQuery"}, {"standardFccx", "standardfccx"}, {"yzbjtj", "chartReport"},
            {"bdcxxgkcx", "bdcXxgkcx"}, {"yzBdcqzQuery/list", "bdcqzList"}, {"yzbdcdyacx", "bdcDycx"},
            {"decryptQRCode", "decryptQRCode"}, {"getJftz", "bdcjftz"}, {"queryTdsyq?djh=A4T1", "tdsyqList"},
            {"bdcMessageQuery", "bdcMessageQuery"}, {"bdcYjdQuery", "bdcYjdQuery"}, {"bdcYjdQuery/list", "yjdQuery"},
            {"bdcZlcx", "bdcZlcxList"}, {"bdcDjkcx", "bdcDjkcxList"}, {"bdcbjtj", "bdcBjtj"},
            {"bdcqsFwxxList/A4T-W1", "bdcqsfcdj"}, {"yzXxQueryJl", "bdcdjYzXcQueryJl"}};
        for (String[] page : pages) {
            String html = rest.getForObject("/analysis/cxURI/" + page[0], String.class);
            // Each view also prints its Url, which starts with the local host; the path and the
            // page are put in the failure message to tell which entry failed.
            assertEquals(true, html.contains("<h3>" + page[1] + "</h3>") && html.contains("Url: http://localhost:"), page[0] + html);
        }
        // the archive query's dictionary of statuses is listed; a unit's history needs its unit
        assertEquals(true, rest.getForObject("/analysis/cxURI/bdcdjGkQuery", String.class).contains("<li>1 现势</li>"));
        // Called without its bdcdyid the unit history page fails with 500.
        assertEquals(HttpStatus.INTERNAL_SERVER_ERROR, rest.getForEntity("/analysis/cxURI/lsBdcdyBgQuery", String.class).getStatusCode());
    }

    @Test
    void aReceiptViewedIsRecordedForTheUser() {
        // The user is found by the userId header, which these tests use as the signed-in user.
        jdbc.update("insert into pf_user (user_id, login_name, user_name) values ('A4T-U1', 'a4tuser', 'A4T用户')");
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set("userId", "A4T-U1");
        // cxlb and czlb come as codes; the record read back below shows a label instead of the
        // code, the login name rather than the user name, and the report address from param.urls
        // as the result file.
        String body = "{\"cxlb\":\"sjd\",\"czlb\":\"6\",\"bh\":\"A4T-BH1\",\"param\":{\"urls\":[\"http://localhost/report\"]}}";
        rest.postForObject("/analysis/bdcsjd/saveCzjl", new HttpEntity<>(body, headers), String.class);
        // The record and its result are joined by jlid and found by the query number bh sent in
        // the body.
        assertEquals("收件单查看 a4tuser http://localhost/report", jdbc.queryForObject("select concat(l.cxlb, ' ', l.czrmc, ' ', g.jgwjlj)"
                + " from bdc_xxcxjl l inner join bdc_xxcxjg g on g.jlid = l.jlid where l.cxbh = 'A4T-BH1'", String.class));
        // without a signed-in user nothing is recorded
        headers.remove("userId");
        assertEquals(HttpStatus.INTERNAL_SERVER_ERROR, rest.postForEntity("/analysis/bdcsjd/saveCzjl", new HttpEntity<>(body, headers), String.class).getStatusCode());
        // Still one record: the refused call wrote nothing.
        assertEquals(1, jdbc.queryForObject("select count(*) from bdc_xxcxjl where cxbh = 'A4T-BH1'", Integer.class));
    }

    @Test
    void theRightsOfTheHoldersOfAnUploadedSheetAreListed() throws Exception {
        insertUnit();
        // Holder Q7 of project P7, whose name and ID number the sheet below lists, so its right
        // QL7 is the one returned.
        jdbc.update("insert into bdc_qlr (qlrid, qlrmc, qlrzjh, proid) values ('A4T-Q7', 'A4T李七', '110105199001017777', 'A4T-P7')");
        ByteArrayOutputStream sheet = new ByteArrayOutputStream();
        // An xlsx sheet with a header row and one data row of name and ID number.
        try (XSSFWorkbook workbook = new XSSFWorkbook()) {
            Sheet rows = workbook.createSheet();
            rows.createRow(0).createCell(0).setCellValue("姓名");
            rows.getRow(0).createCell(1).setCellValue("身份证号");
            rows.createRow(1).createCell(0).setCellValue("A4T李七");
            rows.getRow(1).createCell(1).setCellValue("110105199001017777");
            workbook.write(sheet);
        }
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // ByteArrayResource has no file name by itself; overriding getFilename makes the multipart
        // writer send the part as a file upload named with the xlsx extension.
        form.add("file", new ByteArrayResource(sheet.toByteArray()) {
            @Override
            public String getFilename() {
                return "gbcx.xlsx";
            }
        });
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        // The upload answers with the name the server stored the file under, which the read call
        // then passes back.
        String fileName = JSON.parseObject(rest.postForObject("/analysis/exporExcel/upload", new HttpEntity<>(form, headers), String.class))
                .getString("fileName");
        JSONArray rights = buildings("/analysis/exporExcel/gbcxreadXls", "{\"page\":1,\"rows\":10,\"fileName\":\"" + fileName + "\"}")
                .getJSONArray("rows");
        assertEquals(1, rights.size());
        assertEquals("A4T-QL7", rights.getJSONObject(0).getString("qlid"));
        // a file outside the upload folder is refused
        assertEquals(HttpStatus.INTERNAL_SERVER_ERROR, rest.postForEntity("/analysis/exporExcel/gbcxreadXls",
                new HttpEntity<>("{\"page\":1,\"rows\":10,\"fileName\":\"/etc/hosts\"}", jsonHeaders()), String.class).getStatusCode());
    }

    @Test
    void theCertificatesOfTheHoldersOfAnUploadedSheetAreListedAndExported() throws Exception {
        insertUnit();
        // Holder Q8 of project P7 with holder type qlr, matched by the sheet's name and ID number.
        jdbc.update("insert into bdc_qlr (qlrid, qlrmc, qlrzjh, proid, qlrlx) values ('A4T-Q8', 'A4T赵八', '110105199001018888', 'A4T-P7', 'qlr')");
        // The certificate linked to P7 at the next line; its number comes back as BDCQZH and in
        // the export.
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zl) values ('A4T-Z8', 'A4T苏(2026)第8号', 'A4T示例路7号')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('A4T-R8', 'A4T-Z8', 'A4T-P7')");
        ByteArrayOutputStream sheet = new ByteArrayOutputStream();
        // An old-format xls sheet this time, with a serial column ahead of name and ID number.
        try (HSSFWorkbook workbook = new HSSFWorkbook()) {
            Sheet rows = workbook.createSheet();
            String[][] cells = {{"序号", "姓名", "身份证号"}, {"1", "A4T赵八", "110105199001018888"}};
            for (int i = 0; i < cells.length; i++) {
                for (int j = 0; j < cells[i].length; j++) {
                    (j == 0 ? rows.createRow(i) : rows.getRow(i)).createCell(j).setCellValue(cells[i][j]);
                }
            }
            workbook.write(sheet);
        }
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("file", new ByteArrayResource(sheet.toByteArray()) {
            @Override
            public String getFilename() {
                return "bdcAndGd.xls";
            }
        });
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        String fileName = JSON.parseObject(rest.postForObject("/analysis/exporExcel/upload", new HttpEntity<>(form, headers), String.class))
                .getString("fileName");
        JSONArray rights = buildings("/analysis/exporExcel/readExcel", "{\"page\":1,\"fileName\":\"" + fileName + "\"}").getJSONArray("rows");
        assertEquals(1, rights.size());
        JSONObject right = rights.getJSONObject(0);
        // QSZT shows the state label of the right in force, and XH echoes the serial from the
        // sheet's first column.
        assertEquals("A4T苏(2026)第8号 A4T赵八 现势 1", right.getString("BDCQZH") + " " + right.getString("QLR") + " " + right.getString("QSZT")
                + " " + right.getString("XH"));
        headers = new HttpHeaders();
        // The export is fetched with a browser User-Agent; its body is spreadsheet XML, read here
        // as plain text.
        headers.set(HttpHeaders.USER_AGENT, "Mozilla/5.0");
        String export = rest.exchange("/analysis/exporExcel/bdcAndGdwriterXls?fileName={f}", HttpMethod.GET, new HttpEntity<>(headers),
                String.class, fileName).getBody();
        assertTrue(export.contains("<Data ss:Type=\"String\">A4T苏(2026)第8号</Data>"), export);
    }

    /**
     * Plain JSON content type for the raw POSTs that check a status rather than parse an answer.
     */
    private static HttpHeaders jsonHeaders() {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return headers;
    }

    @Test
    void theProofOfAnOldHouseRightNamesItsMortgagesOldAndNew() {
        insertUnit();
        // An old house right not cancelled (iszx 0) with the number looked up below.
        jdbc.update("insert into gd_fwsyq (qlid, fczh, proid, iszx) values ('A4T-GQ7', 'A4T房权证007', 'A4T-GP7', 0)");
        // Links old house FW7 to both the old right GQ7 and the old mortgage GDY7, which is how
        // the mortgage is found from the right.
        jdbc.update("insert into gd_bdc_ql_rel (relid, bdcid, qlid) values ('A4T-R71', 'A4T-FW7', 'A4T-GQ7'), ('A4T-R72', 'A4T-FW7', 'A4T-GDY7')");
        jdbc.update("insert into gd_dy (dyid, proid, iszx) values ('A4T-GDY7', 'A4T-GP8', 0)");
        // Ties project P7 to the old right, so the new mortgage DYA8 on unit DY7 is reported
        // beside the old one.
        jdbc.update("insert into bdc_xm_rel (relid, proid, yqlid) values ('A4T-XR7', 'A4T-P7', 'A4T-GQ7')");
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, qszt) values ('A4T-DYA8', 'A4T-P7', 'A4T-DY7', 1)");
        // The parameter name bdcydh is what the endpoint reads; the certificate number is appended
        // per call.
        String proof = "/analysis/fraJax/getGdBdcJgZmByQl?queryQl=抵押&bdcydh=A4T320100GB00007F00010001&bh=1&bdcqzh=";
        // The answer is a redirect; its Location carries the right kind as dy and lists the old
        // mortgage ids under qlids and the new ones under bdcQlids.
        String report = rest.postForEntity(proof + "A4T房权证007", null, String.class).getHeaders().getLocation().toString();
        assertEquals(true, report.contains("queryQl=dy&qlids=A4T-GDY7&bdcQlids=A4T-DYA8"), report);
        // an unknown certificate number names no right
        assertEquals(false, rest.postForEntity(proof + "A4T没有", null, String.class).getHeaders().getLocation().toString().contains("qlids"));
    }

    @Test
    void theParcelsAreFoundWithTheirBuildings() {
        // The land holder fragment finds the parcel of insertData, which counts one building
        // because LJZ1's lszd is its djh.
        JSONArray rows = buildings("/analysis/quantifyLandQuery/getInfo/list", "{\"page\":1,\"rows\":10,\"tdsyzmc\":\"A4T示例置业\"}").getJSONArray("rows");
        assertEquals(1, rows.size());
        assertEquals(1, rows.getJSONObject(0).getIntValue("zrzs"));
        // Buildings of a parcel are listed by djh in the query string with an empty JSON body.
        assertEquals("A4T示例大厦", buildings("/analysis/quantifyLandQuery/getJsydZrzXx/list?djh=A4T320100GB00003&page=1&rows=10", "{}")
                .getJSONArray("rows").getJSONObject(0).getString("fwmc"));
        assertEquals(0, buildings("/analysis/quantifyLandQuery/getJsydZrzXx/list?djh=A4T没有&page=1&rows=10", "{}").getIntValue("records"));
    }

    @Test
    void theArchiveOfARightAndOfAProjectIsFound() {
        insertUnit();
        // The archive id and archive name are found from the right QL7 through its project's
        // archive row and its right kind's dictionary row.
        JSONObject archive = buildings("/analysis/bdcdack/getdaxx/daid/archivemodel", "{\"qlid\":\"A4T-QL7\"}");
        assertEquals("A4T-DA7", archive.getString("daid"));
        assertEquals("Bdcfdcq", archive.getString("archiveName"));
        // An unknown right gives an empty daid rather than an error.
        assertEquals("", buildings("/analysis/bdcdack/getdaxx/daid/archivemodel", "{\"qlid\":\"A4T-QL0\"}").getString("daid"));
        // By project the answer also names the data source as bdc.
        JSONObject project = JSON.parseObject(rest.postForObject("/analysis/bdcqlxx/getDaidAndModelName?proid=A4T-P7", null, String.class));
        assertEquals("A4T-DA7", project.getString("daid"));
        assertEquals("bdc", project.getString("daly"));
    }

    @Test
    void theRegisterCardQueryTellsASeizedUnitFromAFreeOne() {
        // Two seizures on two different units, DY5 in force (qszt 1) and DY6 no longer (qszt 2);
        // each unit is asked for separately.
        jdbc.update("insert into bdc_cf (qlid, bdcdyid, qszt) values ('A4T-CF1', 'A4T-DY5', 1)");
        jdbc.update("insert into bdc_cf (qlid, bdcdyid, qszt) values ('A4T-CF2', 'A4T-DY6', 2)");
        // The answer is JSON whose CF and DYAQ fields are read as booleans.
        JSONObject seized = JSON.parseObject(rest.getForObject("/analysis/bdcDjkcx/getXzzt?bdcdyid=A4T-DY5", String.class));
        assertEquals(false, seized.getBoolean("CF"));
        assertEquals(true, seized.getBoolean("DYAQ"));
        // a seizure no longer in force does not count
        assertEquals(true, JSON.parseObject(rest.getForObject("/analysis/bdcDjkcx/getXzzt?bdcdyid=A4T-DY6", String.class)).getBoolean("CF"));
    }

    @Test
    void aRegisterCardQueryUnderAnApplicationIsLogged() {
        // An application row for project P9; only a query under an existing application is logged.
        jdbc.update("insert into bdc_zlcxsqs (proid, qlrmc) values ('A4T-P9', 'A4T赵六')");
        rest.getForObject("/analysis/bdcDjkcx/queryDjkcxList?proid=A4T-P9&qlr=A4T赵六&dh=A4T-D1", String.class);
        // The reason joins each labelled term with no separators, and terms not passed show as
        // null.
        assertEquals("权利人：A4T赵六地号：A4T-D1坐落：null土地证号：null", jdbc.queryForObject(
                "select reason from bdc_xt_log where controller = '登记卡查询申请书日志' and parmjson like '%A4T-P9%'", String.class));
        // without an application nothing is logged
        rest.getForObject("/analysis/bdcDjkcx/queryDjkcxList?proid=A4T-P8&qlr=A4T赵六", String.class);
        // P8 has no application, so no log row carries it.
        assertEquals(0, jdbc.queryForObject("select count(*) from bdc_xt_log where parmjson like '%A4T-P8%'", Integer.class));
    }

    @Test
    void theConfigurationPagesListHoldersByNameAPageAtATime() {
        // The holder name is a path segment, with page and rows in the query string.
        JSONObject holders = JSON.parseObject(rest.getForObject("/analysis/bdcConfig/getinfo/A4T赵六?page=1&rows=10", String.class));
        assertEquals(1, holders.getIntValue("records"));
        assertEquals("110105199001011234", holders.getJSONArray("rows").getJSONObject(0).getString("qlrzjh"));
        // Without page and rows the look-up still answers, with zero records for a name nobody
        // has.
        assertEquals(0, JSON.parseObject(rest.getForObject("/analysis/bdcConfig/getinfo/A4T无此人", String.class)).getIntValue("records"));
        // the code rules' page looks holders up by a part of the name
        assertEquals(1, buildings("/analysis/daimaguifandemo/qlr/list", "{\"page\":\"1\",\"rows\":\"10\",\"xm\":\"A4T赵\"}").getIntValue("records"));
        for (String page : new String[]{"/analysis/bdcConfig", "/analysis/daimaguifandemo", "/analysis/gridDemo", "/analysis/bdcDjkcx/djkcx?proid=A4T-P9"}) {
            assertEquals(HttpStatus.OK, rest.getForEntity(page, String.class).getStatusCode(), page);
        }
    }

    @Test
    void theQueryTermsOfAQueryKindAreListedTheSavedOnesFirst() {
        // For a query kind with no saved settings the terms come from the standard list: three
        // terms, the first visible.
        JSONArray terms = buildings("/analysis/bdcCxQueryTermsConfig/getConfigList/list", "{\"cxlx\":\"bdcdjXmList\",\"type\":\"query\"}").getJSONArray("rows");
        assertEquals("qlr 权利人 true", terms.getJSONObject(0).getString("ID") + " " + terms.getJSONObject(0).getString("QUERYTERM") + " " + terms.getJSONObject(0).getString("SFKJ"));
        assertEquals(3, terms.size());
        // the project query's page (the list's bdcdjXmList) shows the terms of its file, then only the saved ones
        assertEquals(true, rest.getForObject("/analysis/cxURI/publicFtl/bdcdjXmList/list", String.class).contains("<li>qlr 权利人</li><li>zl 坐落</li>"));
        // A saved setting for the project query kind: its pzmb JSON keeps only the location term
        // under query.
        jdbc.update("insert into bdc_cx_qxpz (id, dwdm, cxzydm, pzmb) values ('A4T-PZ1', '320100', 'bdcdjXmList', '{\"query\":[{\"id\":\"zl\",\"name\":\"坐落\"}]}')");
        try {
            terms = buildings("/analysis/bdcCxQueryTermsConfig/getConfigList/list", "{\"cxlx\":\"bdcdjXmList\",\"type\":\"query\"}").getJSONArray("rows");
            // The saved term now comes first, visible and carrying the setting's id as JLID; the
            // next term is marked not visible.
            assertEquals("zl true A4T-PZ1", terms.getJSONObject(0).getString("ID") + " " + terms.getJSONObject(0).getString("SFKJ") + " " + terms.getJSONObject(0).getString("JLID"));
            assertEquals("false", terms.getJSONObject(1).getString("SFKJ"));
            assertEquals(true, rest.getForObject("/analysis/cxURI/publicFtl/bdcdjXmList/list", String.class).contains("<ul id=\"xmcxQueryTermsList\"><li>zl 坐落</li></ul>"));
        } finally {
            // bdc_cx_qxpz is not among deleteData's tables, so the setting is removed here even
            // when an assertion fails.
            jdbc.update("delete from bdc_cx_qxpz where id like 'A4T-%'");
        }
        // a query kind that the standard list does not name has no terms
        assertEquals(0, buildings("/analysis/bdcCxQueryTermsConfig/getConfigList/list", "{\"cxlx\":\"A4T\"}").getJSONArray("rows").size());
        // saving nothing is refused; a save itself is Oracle's merge, which MariaDB cannot run
        assertEquals("empty", buildings("/analysis/bdcCxQueryTermsConfig/saveConfigs", "{\"cxlx\":\"bdcdjXmList\",\"configs\":{}}").getString("errorInfo"));
    }

    @Test
    void theCompanyLandTheSchoolHousesAndTheHousesOfAnOldRightAreFound() {
        // A construction-land right in force, registered inside the span the company-land query
        // uses.
        jdbc.update("insert into bdc_jsydzjdsyq (qlid, proid, djsj, qszt) values ('A4T-JQ1', 'A4T-PJ1', '2026-11-02 09:00:00', 1)");
        jdbc.update("insert into bdc_spxx (spxxid, proid, zl, zdzhmj) values ('A4T-SP1', 'A4T-PJ1', 'A4T工业园1号', 5000)");
        jdbc.update("insert into bdc_xm (proid, bdcdyid) values ('A4T-PJ1', 'A4T-DYJ1')");
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values ('A4T-DYJ1', '320100001001GB00001W00000000')");
        jdbc.update("insert into bdc_xm_rel (relid, proid) values ('A4T-RJ1', 'A4T-PJ1')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('A4T-XZJ1', 'A4T-ZJ1', 'A4T-PJ1')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh) values ('A4T-ZJ1', 'A4T不动产权第0000009号')");
        // A holder with qlrxz 2 and type qlr on the same project; the company-land query reports
        // this name as the land user.
        jdbc.update("insert into bdc_qlr (qlrid, qlrmc, proid, qlrxz, qlrlx) values ('A4T-QJ1', 'A4T示例实业有限公司', 'A4T-PJ1', '2', 'qlr')");
        // v_ntmzjk is written to directly here as a table; the education query reads the house row
        // from it.
        jdbc.update("insert into v_ntmzjk (syqzh, cqrmc, fwzl, fwlxmc2, fwxz) values ('A4T房权证第0001号', 'A4T王五', 'A4T学府路1号', '住宅', '商品房')");
        // An old house with building and shared area; the old right GQ1 reaches it through
        // gd_bdc_ql_rel.
        jdbc.update("insert into gd_fw (fwid, fwzl, jzmj, ftjzmj) values ('A4T-FW1', 'A4T老街1号', 88.5, 10.5)");
        jdbc.update("insert into gd_bdc_ql_rel (relid, qlid, bdcid) values ('A4T-GR1', 'A4T-GQ1', 'A4T-FW1')");
        jdbc.update("insert into gd_fwsyq (qlid, proid) values ('A4T-GQ1', 'A4T-GP1')");
        try {
            // the land of companies registered in a span of days
            JSONObject land = buildings("/analysis/corpTdxxQuery/tdQuery/list", "{\"page\":\"1\",\"rows\":\"10\",\"kssj\":\"2026-11-01\",\"jssj\":\"2026-11-30\"}");
            assertEquals("A4T示例实业有限公司 A4T不动产权第0000009号", land.getJSONArray("rows").getJSONObject(0).getString("tdsyqr") + " " + land.getJSONArray("rows").getJSONObject(0).getString("bdcqzh"));
            // A span that starts after the registration finds nothing.
            assertEquals(0, buildings("/analysis/corpTdxxQuery/tdQuery/list", "{\"page\":\"1\",\"rows\":\"10\",\"kssj\":\"2026-12-01\"}").getIntValue("records"));
            // and exported to a sheet, handed back at once
            HttpHeaders headers = new HttpHeaders();
            headers.set(HttpHeaders.USER_AGENT, "Mozilla/5.0");
            String sheet = rest.exchange("/analysis/exporExcel/bdcTdwriterXls?kssj=2026-11-01&jssj=2026-11-30", HttpMethod.GET,
                    new HttpEntity<>(headers), String.class).getBody();
            assertTrue(sheet.contains("<Cell><Data ss:Type=\"String\">A4T示例实业有限公司</Data></Cell><Cell><Data ss:Type=\"String\">A4T不动产权第0000009号</Data>"), sheet);
            // the history of its unit exported, a column for each field
            sheet = rest.exchange("/analysis/exporExcel/exportYwlsxx?bdcdyid=A4T-DYJ1", HttpMethod.GET, new HttpEntity<>(headers), String.class).getBody();
            // The unit history export has one column per field, so the header proid and the
            // project id both appear as string cells.
            assertTrue(sheet.contains("<Data ss:Type=\"String\">proid</Data>") && sheet.contains("<Data ss:Type=\"String\">A4T-PJ1</Data>"), sheet);
            // the houses of the education query, by location in part, or exactly when asked so
            JSONObject houses = buildings("/analysis/educationQuery/getInfo/list", "{\"page\":\"1\",\"rows\":\"10\",\"zl\":\"A4T学府\"}");
            // The location fragment matches when no cxtype is sent; with cxtype sure the fragment
            // is no longer the whole location and nothing matches.
            assertEquals("A4T王五", houses.getJSONArray("rows").getJSONObject(0).getString("CQRMC"));
            assertEquals(0, buildings("/analysis/educationQuery/getInfo/list", "{\"page\":\"1\",\"rows\":\"10\",\"zl\":\"A4T学府\",\"cxtype\":\"sure\"}").getIntValue("records"));
            // the houses of an old house right, with their shared area
            JSONObject old = buildings("/analysis/bdcqz/mulFwQuery/list", "{\"page\":\"1\",\"rows\":\"10\",\"qlid\":\"A4T-GQ1\"}");
            // The old right's house comes with its location and its shared area 10.5.
            assertEquals("A4T老街1号 10.5", old.getJSONArray("rows").getJSONObject(0).getString("zl") + " " + old.getJSONArray("rows").getJSONObject(0).getString("ftjzmj"));
            assertEquals(0, buildings("/analysis/bdcqz/mulFwQuery/list", "{\"page\":\"1\",\"rows\":\"10\",\"qlid\":\"A4T-none\"}").getIntValue("records"));
        } finally {
            // Each entry is the table plus its key column, completed with like 'A4T%'; the pattern
            // has no hyphen so it also catches the certificate number key of v_ntmzjk, and covers
            // tables deleteData leaves alone.
            for (String table : new String[]{"bdc_jsydzjdsyq where qlid", "bdc_spxx where spxxid", "bdc_xm where proid", "bdc_bdcdy where bdcdyid",
                    "bdc_xm_rel where relid", "bdc_xmzs_rel where xmzsgxid", "bdc_zs where zsid", "bdc_qlr where qlrid",
                    "v_ntmzjk where syqzh", "gd_fw where fwid", "gd_bdc_ql_rel where relid", "gd_fwsyq where qlid"}) {
                jdbc.update("delete from " + table + " like 'A4T%'");
            }
        }
    }

    @Test
    void theObjectionsAreFoundByOneSearchTerm() {
        // An objection in force on unit DYY1 under project PY1; its project number and location
        // come from the next rows.
        jdbc.update("insert into bdc_yy (qlid, proid, bdcdyid, yysx, djsj, qszt) values ('A4T-YY1', 'A4T-PY1', 'A4T-DYY1', 'A4T对房屋归属有异议', '2026-11-03 10:00:00', 1)");
        jdbc.update("insert into bdc_xm (proid, bh) values ('A4T-PY1', 'A4T202611030001')");
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values ('A4T-DYY1', '320100001001GB00001F00010009')");
        jdbc.update("insert into bdc_spxx (spxxid, proid, zl) values ('A4T-SPY1', 'A4T-PY1', 'A4T示例路11号')");
        try {
            // The single search term dcxc matches a fragment of the location held in bdc_spxx.
            JSONObject objections = buildings("/analysis/bdcyycx/yyserach/list", "{\"page\":\"1\",\"rows\":\"10\",\"dcxc\":\"A4T示例路11\"}");
            assertEquals("A4T-YY1 A4T202611030001 A4T对房屋归属有异议", objections.getJSONArray("rows").getJSONObject(0).getString("qlid") + " "
                    + objections.getJSONArray("rows").getJSONObject(0).getString("bh") + " " + objections.getJSONArray("rows").getJSONObject(0).getString("yysx"));
            // A term matching no location gives zero records.
            assertEquals(0, buildings("/analysis/bdcyycx/yyserach/list", "{\"page\":\"1\",\"rows\":\"10\",\"dcxc\":\"A4T没有\"}").getIntValue("records"));
        } finally {
            for (String table : new String[]{"bdc_yy where qlid", "bdc_xm where proid", "bdc_bdcdy where bdcdyid", "bdc_spxx where spxxid"}) {
                jdbc.update("delete from " + table + " like 'A4T%'");
            }
        }
    }

    @Test
    void theBuildingTablePageShowsABuildingAndItsHouses() {
        // the building A4T-LJZ1 of insertData, first without houses, then with a surveyed one
        String empty = rest.getForObject("/analysis/lpb/index?ljzId=A4T-LJZ1", String.class);
        // Before any house the page shows the building's name in its heading and a cf legend
        // entry, but no table cell.
        assertEquals(true, empty.contains("<h3>楼盘表 A4T示例大厦</h3>") && empty.contains(">cf</span>") && !empty.contains("<td>"), empty);
        // One surveyed house of LJZ1 with a measured area scjzmj, shown on the page by its house
        // code.
        jdbc.update("insert into djsj_fwhs (fw_hs_index, fw_dcb_index, fwbm, bdcdyh, zl, fjh, wlcs, dyh, scjzmj) values"
                + " ('A4T-HS1', 'A4T-LJZ1', 'A4T-FWBM1', '320100001001GB00003F00010101', 'A4T示例路3号101室', '101', 1, '1', 90.5)");
        try {
            String page = rest.getForObject("/analysis/lpb/index?ljzId=A4T-LJZ1", String.class);
            // The main page reports the house as measured; the page of forecast buildings reports
            // it as not measured.
            assertEquals(true, page.contains("<td>fwbm: A4T-FWBM1</td>") && page.contains("实测: true"), page);
            assertEquals(true, rest.getForObject("/analysis/lpb/indexYcLp?ljzId=A4T-LJZ1", String.class).contains("实测: false"));
        } finally {
            // djsj_fwhs is not among deleteData's tables.
            jdbc.update("delete from djsj_fwhs where fw_hs_index like 'A4T-%'");
        }
    }

    @Test
    void aQueryKindsPageShowsTheHolderAndLocationOfItsProject() {
        // A project with number and location, and its holder with ID number of type qlr.
        jdbc.update("insert into bdc_xm (proid, bh, zl) values ('A4T-PX1', 'A4T202612010001', 'A4T示例路5号')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx) values ('A4T-QX1', 'A4T-PX1', 'A4T钱七', '110105199002021234', 'qlr')");
        // The page echoes the project's holder, ID number, location and number, and the workflow
        // id passed in.
        String page = rest.getForObject("/analysis/cxResource/filterAccount/standardfccx?proid=A4T-PX1&wiid=A4T-W1", String.class);
        assertEquals(true, page.contains("qlrmc: A4T钱七 qlrzjh: 110105199002021234 zl: A4T示例路5号 bh: A4T202612010001 wiid: A4T-W1"), page);
        // a page that does not stand is not found
        assertEquals(HttpStatus.INTERNAL_SERVER_ERROR, rest.getForEntity("/analysis/cxURI/publicFtl/A4Tnone/list", String.class).getStatusCode());
    }

    @Test
    void theApplicationsForAHousingQueryAreListedForTheUserWhoMadeThem() {
        jdbc.update("insert into pf_user (user_id, login_name, user_name) values ('A4T-U1', 'a4tuser', 'A4T用户')");
        // An application created by the user name of A4T-U1, the creator the list matches against
        // the signed-in user.
        jdbc.update("insert into bdc_zlcxsqs (proid, qlrmc, qlrdh, cjr) values ('A4T-SQ1', 'A4T孙八', '13877770008', 'A4T用户')");
        HttpHeaders headers = new HttpHeaders();
        headers.set("userId", "A4T-U1");
        // The fragment dcxc matches the holder name; page starts at 0 here, as the list expects.
        String path = "/analysis/bdcZlcx/queryZlcxSqsList?page=0&size=10&dcxc=A4T孙";
        JSONObject mine = JSON.parseObject(rest.exchange(path, HttpMethod.GET, new HttpEntity<>(headers), String.class).getBody());
        assertEquals("A4T-SQ1 13877770008", mine.getJSONArray("rows").getJSONObject(0).getString("proid") + " " + mine.getJSONArray("rows").getJSONObject(0).getString("qlrdh"));
        // nobody signed in: none
        assertEquals(0, JSON.parseObject(rest.getForObject(path, String.class)).getIntValue("records"));
    }

    @Test
    void theFilingsAreFoundByAPartOfTheirLocations() {
        // A filing whose garage location ckzl extends the house location with one more character.
        jdbc.update("insert into bdc_bacx (bdcqzh, fwzl, ckzl, lczt, basj) values ('A4T不动产权第0000021号', 'A4T示例路21号', 'A4T示例路21号车库', '22', '2026-10-01 09:00:00')");
        try {
            // The term ends in that extra character, so only ckzl matches it, not fwzl.
            JSONObject filings = buildings("/analysis/bdcBacx/getBdcBaxx/list", "{\"page\":\"1\",\"rows\":\"10\",\"dcxc\":\"A4T示例路21号车\"}");
            assertEquals(true, filings.toJSONString().contains("A4T不动产权第0000021号") && filings.toJSONString().contains("是"), filings.toJSONString());
            assertEquals(false, buildings("/analysis/bdcBacx/getBdcBaxx/list", "{\"page\":\"1\",\"rows\":\"10\",\"dcxc\":\"A4T没有\"}").toJSONString().contains("A4T不动产权"));
        } finally {
            jdbc.update("delete from bdc_bacx where bdcqzh like 'A4T%'");
        }
    }

    @Test
    void theHousingQueryPagesShowTheApplicantAndTakeOnlyGet() {
        String page = rest.getForObject("/analysis/bdcZlcx/zfcx?proid=A4T-P9&qlrmc=A4T赵六", String.class);
        // The house query page fills in the holder name and points at queryZfcxList.
        assertEquals(true, page.contains("value=\"A4T赵六\"") && page.contains("queryZfcxList"), page);
        assertEquals(true, rest.getForObject("/analysis/bdcZlcx/zscx?proid=A4T-P9&qlrmc=A4T赵六", String.class).contains("项目: A4T-P9 权利人: A4T赵六"));
        // The page answers only GET.
        assertEquals(HttpStatus.METHOD_NOT_ALLOWED, rest.postForEntity("/analysis/bdcZlcx/zfcx", null, String.class).getStatusCode());
    }

    @Test
    void aProjectsFolderIsMadeInTheFileCentreAndThePagedTestListsItsRows() {
        // With a project the page shows a numeric node; without one the node is blank before the
        // region label.
        assertEquals(true, rest.getForObject("/analysis/fileCenter/createAllFileFolder?proid=A4T-P9", String.class).matches("(?s).*节点: \\d+ .*"));
        assertEquals(true, rest.getForObject("/analysis/fileCenter/createAllFileFolder", String.class).contains("节点:  地区"));
        assertEquals(true, rest.getForObject("/analysis/fileCenter/test", String.class).contains("testFy?"));
        // The paged test list reports 52 records in total, whatever page is asked.
        assertEquals(52, JSON.parseObject(rest.getForObject("/analysis/fileCenter/testFy?page=0&size=10", String.class)).getIntValue("records"));
    }

    @Test
    void theReportPageLinksTheReportAndRefusesAnUnknownUser() {
        // The report name in cptname becomes the reportlet of the link.
        assertEquals(true, rest.getForObject("/analysis/bdcCount/cpt?cptname=bdc_lzcx", String.class).contains("reportlet=bdc_lzcx.cpt"));
        // An unknown user is shown a refusal text instead of a report.
        assertEquals(true, rest.getForObject("/analysis/bdcCount/cpt?user=A4T无此人&ywh=A4T-P9", String.class).contains("无权查询"));
    }

    @Test
    void theTemplatesOfTheTempletFolderAreListedAndDownloaded() throws Exception {
        // The templet folder under the configured web root; createDirectories does nothing when it
        // already stands.
        Path folder = Paths.get(AppConfig.getProperty("analysis.webroot"), "WEB-INF", "templet");
        Files.createDirectories(folder);
        Files.write(folder.resolve("a4t-templet.txt"), "A4T".getBytes(StandardCharsets.UTF_8));
        // The list answers with each file name in quotes.
        assertEquals(true, rest.postForObject("/analysis/tpletDowload/file", null, String.class).contains("\"a4t-templet.txt\""));
        // The download path takes the file name and a trailing segment; it answers the file's
        // content.
        assertEquals("A4T", rest.getForObject("/analysis/tpletDowload/dowload/a4t-templet.txt/1", String.class));
        // A name with no file gives 404.
        assertEquals(HttpStatus.NOT_FOUND, rest.getForEntity("/analysis/tpletDowload/dowload/a4t-none.txt/1", String.class).getStatusCode());
    }

    @Test
    void theMessagesSentAreFoundByNumberAndDate() {
        // An exact number with cxtype sure; the send time comes back as its date part only.
        JSONArray rows = messages("{\"page\":\"1\",\"rows\":\"10\",\"cxtype\":\"sure\",\"lxdh\":\"13877770001\"}").getBody().getJSONArray("rows");
        assertEquals(1, rows.size());
        assertEquals("您的业务已办结", rows.getJSONObject(0).getString("dxnr"));
        assertEquals("2026-12-01", rows.getJSONObject(0).getString("fssj"));

        // cxtype like matches the digits in the middle of the number.
        assertEquals(1, messages("{\"page\":\"1\",\"rows\":\"10\",\"cxtype\":\"like\",\"lxdh\":\"7777000\"}").getBody().getIntValue("records"));
        assertEquals(0, messages("{\"page\":\"1\",\"rows\":\"10\",\"cxtype\":\"sure\",\"lxdh\":\"13877770009\"}").getBody().getIntValue("records"));
        // fssjq is a lower bound on the send day, here the day after the message, so it drops out.
        assertEquals(0, messages("{\"page\":\"1\",\"rows\":\"10\",\"cxtype\":\"sure\",\"lxdh\":\"13877770001\",\"fssjq\":\"2026-12-02\"}").getBody().getIntValue("records"));
        // the page is required: without it the query is refused
        assertEquals(HttpStatus.INTERNAL_SERVER_ERROR, messages("{\"rows\":\"10\"}").getStatusCode());
    }

    @Test
    void aUnitIsLockedAndUnlockedAndAnUnlockedOneIsNotUnlocked() {
        // false for insertData's unit, already locked with type sd; true for a unit number with no
        // lock row.
        assertEquals("false", rest.getForObject("/analysis/bdcdySdQuery/checkBdcdySd?bdcdyh=A4T320100GB00009F0001&xzType=sd", String.class));
        assertEquals("true", rest.getForObject("/analysis/bdcdySdQuery/checkBdcdySd?bdcdyh=A4T320100GB00008F0001&xzType=sd", String.class));

        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // Unlocking a unit that has no lock is refused with flag false and a message.
        JSONObject refused = JSON.parseObject(rest.postForObject("/analysis/bdcdySdQuery/UnlockBdcDySj",
                new HttpEntity<>("{\"bdcdyh\":\"A4T320100GB00008F0001\",\"xzType\":\"sd\"}", headers), String.class));
        assertEquals("false", refused.getString("flag"));
        assertEquals("该数据没有被锁定，不能解锁！", refused.getString("msg"));

        // locked by the user signed in, then unlocked: the times written (Oracle's to_date, a stored function here)
        jdbc.update("insert into pf_user (user_id, login_name, user_name) values ('A4T-U1', 'a4tuser', 'A4T用户')");
        // The same header now names the user who locks and unlocks.
        headers.set("userId", "A4T-U1");
        assertEquals("true", JSON.parseObject(rest.postForObject("/analysis/bdcdySdQuery/lockBdcDySj",
                new HttpEntity<>("{\"bdcdyh\":\"A4T320100GB00008F0001\",\"xzyy\":\"A4T司法冻结\",\"xztype\":\"sd\"}", headers), String.class)).getString("flag"));
        // After locking, the check answers false, as for the unit locked by insertData.
        assertEquals("false", rest.getForObject("/analysis/bdcdySdQuery/checkBdcdySd?bdcdyh=A4T320100GB00008F0001&xzType=sd", String.class));
        assertEquals("true", JSON.parseObject(rest.postForObject("/analysis/bdcdySdQuery/UnlockBdcDySj",
                new HttpEntity<>("{\"bdcdyh\":\"A4T320100GB00008F0001\",\"xzType\":\"sd\"}", headers), String.class)).getString("flag"));
        // After unlocking, xzzt is 0, the user name is both locker and unlocker, and the last part
        // is the truth of both times being set, rendered as 1.
        assertEquals("0 A4T用户 A4T用户 1", jdbc.queryForObject("select concat(xzzt, ' ', sdr, ' ', jsr, ' ', sdsj is not null and jssj is not null)"
                + " from bdc_bdcdysd where bdcdyh = 'A4T320100GB00008F0001'", String.class));
    }

    @Test
    void aCertificateIsLockedAndUnlockedOnce() {
        jdbc.update("insert into pf_user (user_id, login_name, user_name) values ('A4T-U1', 'a4tuser', 'A4T用户')");
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set("userId", "A4T-U1");
        // The same body serves lock and unlock: certificate Z2 from insertData, its source, state,
        // reason, type and number.
        String certificate = "{\"zsid\":\"A4T-Z2\",\"ly\":\"bdc\",\"sdzt\":\"1\",\"xzyy\":\"A4T查封\",\"xztype\":\"sd\",\"cqzh\":\"A4T不动产权第0000002号\"}";
        assertEquals("锁定成功!", JSON.parseObject(rest.postForObject("/analysis/bdcSdQuery/lockBdcZsSj",
                new HttpEntity<>(certificate, headers), String.class)).getString("msg"));
        // The lock row has state 1, the locker's user name and a lock time.
        assertEquals("1 A4T用户", jdbc.queryForObject("select concat(xzzt, ' ', sdr) from bdc_bdczssd where zsid = 'A4T-Z2' and sdsj is not null", String.class));
        JSONObject unlocked = JSON.parseObject(rest.postForObject("/analysis/bdcSdQuery/UnlockBdcZsSj", new HttpEntity<>(certificate, headers), String.class));
        // Unlocking echoes the certificate number; the row then has state 0 and an unlock time.
        assertEquals("true A4T不动产权第0000002号", unlocked.getString("flag") + " " + unlocked.getString("cqzh"));
        assertEquals("0", jdbc.queryForObject("select xzzt from bdc_bdczssd where zsid = 'A4T-Z2' and jssj is not null", String.class));
        // unlocked already: refused
        assertEquals("false", JSON.parseObject(rest.postForObject("/analysis/bdcSdQuery/UnlockBdcZsSj",
                new HttpEntity<>(certificate, headers), String.class)).getString("flag"));
    }

    @Test
    void aHouseQueryViewedIsRecordedUnderANewQueryNumber() {
        insertUnit();
        jdbc.update("insert into pf_user (user_id, login_name, user_name) values ('A4T-U1', 'a4tuser', 'A4T用户')");
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set("userId", "A4T-U1");
        // The answer carries the new query number cxbh; czlb 2 is stored with the label shown
        // below.
        String cxbh = JSON.parseObject(rest.postForObject("/analysis/bdcfctdcx/saveBdcCxjl", new HttpEntity<>(
                "{\"xm\":\"A4T查询人\",\"zjh\":\"110105199001011234\",\"czlb\":\"2\",\"bdcdyid\":\"A4T-DY7\"}", headers), String.class)).getString("cxbh");
        // The record is found by the person asked about, holds the query number returned, the view
        // label, the user name and a time.
        assertEquals(cxbh + " 查看 A4T用户 1", jdbc.queryForObject("select concat(cxbh, ' ', czlb, ' ', czrmc, ' ', czsj is not null)"
                + " from bdc_xxcxjl where cxrmc = 'A4T查询人'", String.class));
        // The query number has six digits at each end.
        assertTrue(cxbh.matches("\\d{6}.*\\d{6}"), cxbh);
    }

    @Test
    void theNumbersOfTheProofsAndOfTheHouseQueriesFollowOneAnother() {
        // the proofs of owning no house: the year and a serial, wrapped in the callback asked for
        String first = rest.getForObject("/analysis/Fr/getWfzmBh?callback=cb", String.class);
        String second = rest.getForObject("/analysis/Fr/getWfzmBh?callback=cb", String.class);
        // JSONP: the number is wrapped in a call to the callback passed, with ten digits.
        assertTrue(first.matches("cb\\(\\{\"bh\":\"\\d{10}\"\\}\\)"), first);
        // The callback name has no digits, so stripping every non-digit leaves just the number;
        // the second call gives the next one.
        assertEquals(Long.parseLong(first.replaceAll("\\D", "")) + 1, Long.parseLong(second.replaceAll("\\D", "")));
        // the house queries: the number given, then a serial of five digits
        first = rest.getForObject("/analysis/Fr/getFccxBhLsh/list?bh=A4T2026", String.class);
        second = rest.getForObject("/analysis/Fr/getFccxBhLsh/list?bh=A4T2026", String.class);
        assertTrue(first.matches("A4T2026\\d{5}"), first);
        // substring(7) drops the seven characters of the prefix A4T2026 passed as bh, leaving the
        // five-digit serial; the second call is one higher.
        assertEquals(Integer.parseInt(first.substring(7)) + 1, Integer.parseInt(second.substring(7)));
        // without a number given, the serial alone
        String serial = rest.getForObject("/analysis/Fr/getFccxBhLsh/list", String.class);
        assertTrue(serial.matches("\\d{5}"), serial);
    }

    @Test
    void aReceiptsCertificateIsMadeOnceItsIssuingStepIsReached() {
        // Gives insertData's project P2 a receipt number to search by.
        jdbc.update("update bdc_xm set bh = 'A4T-BH2' where proid = 'A4T-P2'");
        // A workflow instance of P2 with an activity in the issuing step, state 1, begun now,
        // which makes its certificate count as made.
        jdbc.update("insert into pf_workflow_instance (workflow_instance_id, pro_id) values ('A4T-W2', 'A4T-P2')");
        jdbc.update("insert into pf_activity (activity_id, workflow_instance_id, activity_name, activity_state, begin_time)"
                + " values ('A4T-A2', 'A4T-W2', '发证', 1, sysdate())");
        assertEquals("已制证", buildings("/analysis/bdcdjZzQk/search/list", "{\"page\":1,\"rows\":10,\"dcxc\":\"A4T-BH2\"}")
                .getJSONArray("rows").getJSONObject(0).getString("ZZQK"));
        // A number with no project still answers a row, labelled as not made.
        assertEquals("未制证", buildings("/analysis/bdcdjZzQk/search/list", "{\"page\":1,\"rows\":10,\"dcxc\":\"A4T-BH9\"}")
                .getJSONArray("rows").getJSONObject(0).getString("ZZQK"));
    }

    @Test
    void theArchiveQueryFindsCertificatesByHolderIdNumberAndNumber() {
        // The holder name alone, every other term blank.
        JSONArray rows = certificates("qlr=李四").getJSONArray("rows");
        assertEquals(1, rows.size());
        assertEquals("A4T不动产权第0000002号", rows.getJSONObject(0).getString("bdcqzh"));
        assertEquals("房屋所有权首次登记", rows.getJSONObject(0).getString("sqlx"));

        assertEquals(1, certificates("zjh=110105198002024321").getIntValue("records"));
        // A fragment of the certificate number is enough.
        assertEquals(1, certificates("bdcqzh=第0000002号").getIntValue("records"));
        assertEquals(0, certificates("qlr=王五").getIntValue("records"));
        // every term is a required parameter
        assertEquals(HttpStatus.BAD_REQUEST, rest.postForEntity("/analysis/bdcqzcd/searchbdcqz/list?page=1&qlr=李四", null, String.class).getStatusCode());
    }

    @Test
    void theBuildingTableListsBuildingsByLocationNameAndLandHolder() {
        // The one-argument helper posts to the building table query; sure needs the whole
        // location.
        JSONArray rows = buildings("{\"page\":\"1\",\"rows\":\"10\",\"type\":\"sure\",\"zl\":\"A4T示例路3号\"}").getJSONArray("rows");
        assertEquals(1, rows.size());
        assertEquals("A4T示例大厦", rows.getJSONObject(0).getString("fwmc"));
        assertEquals("A4T示例置业有限公司", rows.getJSONObject(0).getString("tdsyzmc"));

        // like finds the building by a fragment of its name or of its land holder's name.
        assertEquals(1, buildings("{\"page\":\"1\",\"rows\":\"10\",\"type\":\"like\",\"fwmc\":\"A4T示例大\"}").getIntValue("records"));
        assertEquals(1, buildings("{\"page\":\"1\",\"rows\":\"10\",\"type\":\"like\",\"tdsyzmc\":\"A4T示例置业\"}").getIntValue("records"));
        // an exact location matches only the whole location
        assertEquals(0, buildings("{\"page\":\"1\",\"rows\":\"10\",\"type\":\"sure\",\"zl\":\"A4T示例路\"}").getIntValue("records"));

        // The single term matches the start of the building's parcel number lszd.
        assertEquals(1, buildings("/analysis/yclpb/queryLpb/list", "{\"page\":\"1\",\"rows\":\"10\",\"dcxc\":\"A4T320100GB\"}").getIntValue("records"));
        assertEquals(0, buildings("/analysis/yclpb/queryLpb/list", "{\"page\":\"1\",\"rows\":\"10\",\"dcxc\":\"A4T没有\"}").getIntValue("records"));
    }

    @Test
    void theBuildingTableTellsTheStateAndRestrictionsOfEachHouse() {
        insertUnit();
        // Both on unit DY7: a mortgage in force, and a seizure in force with cflx 3.
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, qszt) values ('A4T-DYA7', 'A4T-P8', 'A4T-DY7', 1)");
        jdbc.update("insert into bdc_cf (qlid, proid, bdcdyid, qszt, cflx) values ('A4T-CF7', 'A4T-P9', 'A4T-DY7', 1, '3')");
        // tdIds is a comma-separated list; the second entry is a unit number with no unit, and
        // each entry gets one object in the answer.
        JSONArray houses = JSON.parseArray(rest.postForObject("/analysis/lpb/getQlInfoListForLpb",
                new HttpEntity<>("{\"tdIds\":\"A4T320100GB00007F00010001,/A4T没有\"}", jsonHeaders()), String.class));
        assertEquals(2, houses.size());
        JSONObject house = houses.getJSONObject(0);
        // registered, mortgaged, seized before registration; no objection, no mortgage of a building under construction
        assertEquals("true true true false false false", house.getString("dj") + " " + house.getString("dyaq") + " "
                + house.getString("ycf") + " " + house.getString("cf") + " " + house.getString("yy") + " " + house.getString("zjgcdy"));
        // a unit not in the register: not registered
        assertEquals("true false", houses.getJSONObject(1).getString("wdj") + " " + houses.getJSONObject(1).getString("dyaq"));
    }

    @Test
    void theRegisterCardQueryListsTheLandOfHoldersAndParcels() {
        // A property right in force carrying its own unit number, location, areas and end of land
        // use.
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, bdcdyh, qszt, zl, dytdmj, fttdmj, jzmj, tdsyjsqx) values"
                + " ('A4T-FK1', 'A4T-PK1', 'A4T-DYK1', '320100001001GB00019F00010001', 1, 'A4T示例路19号', 20.5, 3.5, 88, '2080-06-30')");
        // The land area and land right kind, reported as SYQLX.
        jdbc.update("insert into bdc_spxx (spxxid, proid, zdzhmj, zdzhqlxz) values ('A4T-SK1', 'A4T-PK1', 1000, '出让')");
        jdbc.update("insert into bdc_qlr (qlrid, qlrmc, qlrlx, proid) values ('A4T-QK1', 'A4T钱九', 'qlr', 'A4T-PK1')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh) values ('A4T-ZK1', 'A4T不动产权第0000019号')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('A4T-XK1', 'A4T-ZK1', 'A4T-PK1')");
        try {
            // qlr takes several names separated by commas, one unknown; dh is the parcel prefix of
            // the right's unit number.
            JSONObject found = JSON.parseObject(rest.getForObject("/analysis/bdcDjkcx/queryDjkcxList?qlr=A4T钱九,A4T无此人&dh=320100001001GB00019&page=0&size=10", String.class));
            assertEquals(1, found.getIntValue("records"));
            JSONObject row = found.getJSONArray("rows").getJSONObject(0);
            // TDZH is the certificate number, QLR the holder, SYQLX the land right kind, ZZRQ the
            // end of land use.
            assertEquals("A4T不动产权第0000019号 A4T钱九 出让 2080-06-30", row.getString("TDZH") + " " + row.getString("QLR") + " " + row.getString("SYQLX") + " " + row.getString("ZZRQ"));
            // a parcel number of nobody's land finds nothing
            assertEquals(0, JSON.parseObject(rest.getForObject("/analysis/bdcDjkcx/queryDjkcxList?qlr=A4T钱九&dh=320100001001GB99999", String.class)).getIntValue("records"));
        } finally {
            // bdc_spxx is not among deleteData's tables; the other rows of this test are.
            jdbc.update("delete from bdc_spxx where spxxid like 'A4T-%'");
        }
    }

    @Test
    void theApplicationsForARegisterCardQueryAreListedForTheUserWhoMadeThem() {
        jdbc.update("insert into pf_user (user_id, login_name, user_name) values ('A4T-U1', 'a4tuser', 'A4T用户')");
        jdbc.update("insert into bdc_zlcxsqs (proid, qlrmc, qlrdh, cjr) values ('A4T-SK2', 'A4T钱十', '13877770010', 'A4T用户')");
        HttpHeaders headers = new HttpHeaders();
        headers.set("userId", "A4T-U1");
        // Here dcxc matches the holder's phone number.
        String path = "/analysis/bdcDjkcx/queryDjkcxSqsList?page=0&size=10&dcxc=13877770010";
        JSONObject mine = JSON.parseObject(rest.exchange(path, HttpMethod.GET, new HttpEntity<>(headers), String.class).getBody());
        assertEquals("A4T-SK2 A4T钱十", mine.getJSONArray("rows").getJSONObject(0).getString("proid") + " " + mine.getJSONArray("rows").getJSONObject(0).getString("qlrmc"));
        // nobody signed in: none
        assertEquals(0, JSON.parseObject(rest.getForObject(path, String.class)).getIntValue("records"));
    }

    @Test
    void aCertificateShownTellsWhetherItsRightsAreCancelledOrItsUnitSeized() throws Exception {
        // Two projects with certificates: one right cancelled (qszt 2), one in force whose unit is
        // seized.
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('A4T-XZ31', 'A4T-Z31', 'A4T-P31'), ('A4T-XZ32', 'A4T-Z32', 'A4T-P32')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, qszt) values ('A4T-F31', 'A4T-P31', 'A4T-DY31', 2), ('A4T-F32', 'A4T-P32', 'A4T-DY32', 1)");
        // Links certificate Z32 to unit DY32, where the seizure in force is recorded.
        jdbc.update("insert into bdc_dyzs_rel (relid, zsid, bdcdyid) values ('A4T-DZ32', 'A4T-Z32', 'A4T-DY32')");
        jdbc.update("insert into bdc_cf (qlid, bdcdyid, qszt) values ('A4T-CF32', 'A4T-DY32', 1)");
        // a certificate whose right is cancelled shows as such (number 1), one of a seized unit as seized (2)
        assertTrue(shownCertificate("A4T-P31", "A4T-Z31").contains("&number=1&zsid=A4T-Z31"));
        assertTrue(shownCertificate("A4T-P32", "A4T-Z32").contains("&number=2&zsid=A4T-Z32"));
        // a certificate of no right: in force, not seized
        assertTrue(shownCertificate("A4T-P33", "A4T-Z33").contains("&number=0&zsid=A4T-Z33"));
    }

    @Test
    void theUnitOfAHouseNotInTheRegisterIsFoundByTheNoticeOnItsHouseCode() {
        // A surveyed house whose unit number has no unit row; its house code fwbm is the link.
        jdbc.update("insert into djsj_fwhs (fw_hs_index, bdcdyh, fwbm) values ('A4T-HS41', 'A4T320100GB00041F00010001', 'A4T-FWBM41')");
        // A unit with another number but the same house code.
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh, fwbm) values ('A4T-DY41', 'A4T320100GB00041F00019999', 'A4T-FWBM41')");
        // A notice in force on that unit; the look-up goes from unit number to house code to unit,
        // through the notice.
        jdbc.update("insert into bdc_yg (qlid, bdcdyid, qszt, ygdjzl) values ('A4T-YG41', 'A4T-DY41', 1, '1')");
        try {
            String path = "/analysis/bdcqlxx/getBdcdyidByBdcdyh?bdcdyh=A4T320100GB00041F00010001";
            assertEquals("A4T-DY41", rest.getForObject(path, String.class));
            // a notice no longer in force does not tell the unit
            jdbc.update("update bdc_yg set qszt = 2 where qlid = 'A4T-YG41'");
            // Once the notice is history the look-up gives an empty answer, read as null.
            assertEquals(null, rest.getForObject(path, String.class));
        } finally {
            // bdc_yg and djsj_fwhs rows are not removed by deleteData.
            jdbc.update("delete from bdc_yg where qlid like 'A4T-%'");
            jdbc.update("delete from djsj_fwhs where fw_hs_index like 'A4T-%'");
        }
    }

    @Test
    void thePublicInformationQueryListsTheUnitsOfAHolder() {
        // A5T keys fall outside every pattern in deleteData, so this test removes its own rows in
        // finally.
        jdbc.update("insert into bdc_xm (proid, bdcdyid, zl) values ('A5T-P1', 'A5T-DY1', 'A5T示例路1号')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, qszt) values ('A5T-Q1', 'A5T-P1', 'A5T-DY1', 1)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrlx, qlrzjh) values ('A5T-R1', 'A5T-P1', 'A5T甲', 'qlr', 'A5T-ZJH1')");
        try {
            // an unknown holder: no unit
            JSONObject none = buildings("/analysis/publicQuery/xxgkcx/list", "{\"qlr\":\"A5T无此人\"}");
            assertEquals(true, none.getBoolean("success"));
            assertEquals(0, none.getIntValue("records"));
            // the holder's unit, through the part's own DAO (the list then checks the units' states, and stops at the
            // given lock check's SQL, which MariaDB cannot run)
            org.springframework.web.context.WebApplicationContext analysis = org.springframework.web.context.support.WebApplicationContextUtils
                    .getWebApplicationContext(servletContext, org.springframework.web.servlet.FrameworkServlet.SERVLET_CONTEXT_PREFIX + "analysis");
            cn.syvatec.estateplat.analysis.dao.PublicQueryDao dao = analysis.getBean(cn.syvatec.estateplat.analysis.dao.PublicQueryDao.class);
            java.util.Map<String, Object> ps = new java.util.HashMap<>();
            ps.put("qlr", "A5T甲");
            // records is a Long and row keys are upper case; LY names the right table the unit
            // came from.
            java.util.Map<String, Object> units = dao.queryBdcDyxxListByPage(ps);
            assertEquals(1L, units.get("records"));
            java.util.Map<?, ?> unit = (java.util.Map<?, ?>) ((java.util.List<?>) units.get("rows")).get(0);
            assertEquals("A5T-DY1", unit.get("BDCDYID"));
            assertEquals("fdcq", unit.get("LY"));
            assertEquals("A5T示例路1号", unit.get("ZL"));
            // by right, those in force only
            assertEquals("A5T-Q1", ((java.util.Map<?, ?>) ((java.util.List<?>) dao.queryBdcQlxxListByPage(ps).get("rows")).get(0)).get("QLID"));
            // the list's follow-ups: the unit's holder and right, its number (and that of its former house), the former holder
            jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values ('A5T-DY1', 'A5T-DYH1')");
            jdbc.update("insert into gd_dyh_rel (relid, gdid, bdcdyh) values ('A5T-H1', 'A5T-FW1', 'A5T-DYH1')");
            jdbc.update("insert into bdc_xm_rel (relid, proid, yproid) values ('A5T-X1', 'A5T-P1', 'A5T-P0')");
            jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrlx) values ('A5T-R0', 'A5T-P0', 'A5T乙', 'qlr')");
            java.util.Map<String, Object> ids = new java.util.HashMap<>();
            // Unit ids and old house ids go in one list under bdcdyid, with right ids under qlid.
            ids.put("bdcdyid", java.util.Arrays.asList("A5T-DY1", "A5T-FW1"));
            ids.put("qlid", Collections.singletonList("A5T-Q1"));
            assertEquals("A5T甲", dao.queryBdcQlxxByBdcdyid(ids).get(0).get("QLRMC"));
            // Two numbers: one for the unit and one for the old house through gd_dyh_rel.
            assertEquals(2, dao.getBdcdyhByBdcdyidAndFwid(ids).size());
            // The former holder is found through bdc_xm_rel's yproid and comes back as YQLR.
            assertEquals("A5T乙", dao.getYqlxxListByQlid(ids).get(0).get("YQLR"));
            // the state check: a seizure of the former house, found by the house and by its unit, until it is released
            jdbc.update("insert into gd_bdc_ql_rel (relid, bdcid, qlid) values ('A5T-L1', 'A5T-FW1', 'A5T-GCF1')");
            jdbc.update("insert into gd_cf (cfid, isjf) values ('A5T-GCF1', 0)");
            cn.syvatec.estateplat.analysis.service.BdcXzxxService xzxx = analysis.getBean(cn.syvatec.estateplat.analysis.service.BdcXzxxService.class);
            java.util.Map<String, Object> check = new java.util.HashMap<>();
            check.put("bdcBdcdyidList", Collections.singletonList("A5T-DY1"));
            check.put("gdFwidList", Collections.singletonList("A5T-FW1"));
            // checksd false asks for the seizure state only.
            check.put("checksd", "false");
            // cfzt maps each id, the unit's and the old house's, to the seizure id found.
            java.util.Map<?, ?> cfzt = (java.util.Map<?, ?>) xzxx.checkXzzt(check).get("cfzt");
            assertEquals("A5T-GCF1", cfzt.get("A5T-DY1"));
            assertEquals("A5T-GCF1", cfzt.get("A5T-FW1"));
            jdbc.update("update gd_cf set isjf = 1 where cfid = 'A5T-GCF1'");
            // Released (isjf 1), the seizure no longer appears for either id.
            assertEquals(0, ((java.util.Map<?, ?>) xzxx.checkXzzt(check).get("cfzt")).size());
            jdbc.update("update bdc_fdcq set qszt = 2 where qlid = 'A5T-Q1'");
            // With the right cancelled the holder's rights list is empty.
            assertEquals(0L, dao.queryBdcQlxxListByPage(ps).get("records"));
        } finally {
            jdbc.update("delete from gd_cf where cfid like 'A5T-%'");
            jdbc.update("delete from gd_bdc_ql_rel where relid like 'A5T-%'");
            jdbc.update("delete from bdc_xm_rel where relid like 'A5T-%'");
            jdbc.update("delete from gd_dyh_rel where relid like 'A5T-%'");
            jdbc.update("delete from bdc_bdcdy where bdcdyid like 'A5T-%'");
            jdbc.update("delete from bdc_qlr where qlrid like 'A5T-%'");
            jdbc.update("delete from bdc_fdcq where qlid like 'A5T-%'");
            jdbc.update("delete from bdc_xm where proid like 'A5T-%'");
        }
    }

    @Test
    void theHousingQueryListsAndSavesTheHousesOfACertificateNumber() {
        // The register's project P1 on unit DY1; the mortgage that follows is on the same unit
        // under another project.
        jdbc.update("insert into bdc_xm (proid, djsj, bdcdyid) values ('A7T-P1', '2024-05-06', 'A7T-DY1')");
        // the register's house mortgaged, the former house seized
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, qszt) values ('A7T-DQ1', 'A7T-P2', 'A7T-DY1', 1)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrlx) values ('A7T-BQ1', 'A7T-P1', 'A7T李四', 'qlr')");
        // An old seizure not released, linked to old house F1 at the next line.
        jdbc.update("insert into gd_cf (cfid, isjf) values ('A7T-C1', 0)");
        jdbc.update("insert into gd_bdc_ql_rel (relid, bdcid, qlid) values ('A7T-R2', 'A7T-F1', 'A7T-C1')");
        // The register's certificate number contains 0000071, as does the old house right's number
        // below.
        jdbc.update("insert into bdc_zs (zsid, bdcqzh) values ('A7T-Z1', 'A7T不动产权第0000071号')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('A7T-XZ1', 'A7T-Z1', 'A7T-P1')");
        jdbc.update("insert into bdc_spxx (spxxid, proid, zl, mj, yt) values ('A7T-S1', 'A7T-P1', 'A7T示例路71号', 88.5, '住宅')");
        jdbc.update("insert into gd_fw (fwid, fwzl, jzmj) values ('A7T-F1', 'A7T旧路71号', 66)");
        // The old house right not cancelled, linked to house F1, with its holder in gd_qlr.
        jdbc.update("insert into gd_fwsyq (qlid, fczh, iszx) values ('A7T-Q1', 'A7T房权证0000071号', 0)");
        jdbc.update("insert into gd_bdc_ql_rel (relid, bdcid, qlid) values ('A7T-R1', 'A7T-F1', 'A7T-Q1')");
        jdbc.update("insert into gd_qlr (qlrid, qlid, qlr, qlrzjh, qlrlx) values ('A7T-GQ1', 'A7T-Q1', 'A7T王五', '110105196001011234', 'qlr')");
        // The application the saved houses are filed under.
        jdbc.update("insert into bdc_zlcxsqs (proid, qlrmc) values ('A7T-SQ1', 'A7T王五')");
        try {
            // the page's blank terms are ###
            String terms = "?qlr={none}&qlrzjh={none}&zl={none}&dtd=&delIds=&proid=A7T-SQ1&fczh={fczh}";
            java.util.Map<String, String> values = new java.util.HashMap<>();
            values.put("none", "###");
            values.put("fczh", "0000071");
            // The fragment 0000071 matches both numbers: the register's house comes first as bdc,
            // the old house second as gd.
            JSONArray rows = JSON.parseObject(rest.getForObject("/analysis/bdcZlcx/queryZfcxList" + terms, String.class, values)).getJSONArray("rows");
            assertEquals("bdc A7T-P1 A7T-Z1 A7T示例路71号", rows.getJSONObject(0).getString("SJLY") + " " + rows.getJSONObject(0).getString("ID")
                    + " " + rows.getJSONObject(0).getString("ZSID") + " " + rows.getJSONObject(0).getString("ZL"));
            assertEquals("gd A7T-F1 A7T-Q1 A7T房权证0000071号", rows.getJSONObject(1).getString("SJLY") + " " + rows.getJSONObject(1).getString("ID")
                    + " " + rows.getJSONObject(1).getString("ZSID") + " " + rows.getJSONObject(1).getString("BDCQZH"));
            // by holder and ID number: the former house of the holder
            java.util.Map<String, String> holder = new java.util.HashMap<>(values);
            holder.put("fczh", "###");
            holder.put("qlr", "A7T王五");
            holder.put("zjh", "110105196001011234");
            // Holder name and ID number find only the old house, whose holder is in gd_qlr.
            JSONArray held = JSON.parseObject(rest.getForObject("/analysis/bdcZlcx/queryZfcxList?qlr={qlr}&qlrzjh={zjh}&zl={none}"
                    + "&dtd=&delIds=&proid=A7T-SQ1&fczh={fczh}", String.class, holder)).getJSONArray("rows");
            assertEquals("gd A7T-F1", held.getJSONObject(0).getString("SJLY") + " " + held.getJSONObject(0).getString("ID"));
            // by location: the register's house
            java.util.Map<String, String> located = new java.util.HashMap<>(values);
            located.put("fczh", "###");
            located.put("zl", "A7T示例路71号");
            // The location finds only the register's house, one row.
            JSONArray near = JSON.parseObject(rest.getForObject("/analysis/bdcZlcx/queryZfcxList?qlr={none}&qlrzjh={none}&zl={zl}"
                    + "&dtd=&delIds=&proid=A7T-SQ1&fczh={fczh}", String.class, located)).getJSONArray("rows");
            assertEquals("bdc A7T-P1 1", near.getJSONObject(0).getString("SJLY") + " " + near.getJSONObject(0).getString("ID") + " " + near.size());
            // no house of that number: no page
            values.put("fczh", "A7T无此号");
            // A number no house carries gives an empty answer, read as null.
            assertEquals(null, rest.getForObject("/analysis/bdcZlcx/queryZfcxList" + terms, String.class, values));
            // saved for the query application, the former house with its holder
            values.put("fczh", "房权证0000071");
            // The longer fragment matches only the old house right's number, so one house is
            // saved, with its old holder and its seizure state.
            assertEquals("ok", rest.getForObject("/analysis/bdcZlcx/saveCxxx" + terms, String.class, values));
            assertEquals("A7T王五 A7T旧路71号 查封", jdbc.queryForObject("select concat(qlr, ' ', zl, ' ', qszt) from bdc_zfcxxx where proid = 'A7T-SQ1'", String.class));
            // both houses of the number, each with its state
            jdbc.update("delete from bdc_zfcxxx where proid = 'A7T-SQ1'");
            values.put("fczh", "0000071");
            assertEquals("ok", rest.getForObject("/analysis/bdcZlcx/saveCxxx" + terms, String.class, values));
            // Both houses saved, each with its state; the TreeSet sorts them so the order of rows
            // does not matter.
            assertEquals("[A7T旧路71号 A7T王五 查封, A7T示例路71号 A7T李四 抵押]", new java.util.TreeSet<>(jdbc.queryForList("select concat(zl, ' ', qlr, ' ', qszt)"
                    + " from bdc_zfcxxx where proid = 'A7T-SQ1'", String.class)).toString());
            // each house's details with its state
            assertEquals("查封", JSON.parseObject(rest.getForObject("/analysis/bdcZlcx/getxx?id=A7T-F1&zsid=A7T-Q1&sjly=gd", String.class)).getString("qszt"));
            assertEquals("抵押", JSON.parseObject(rest.getForObject("/analysis/bdcZlcx/getxx?id=A7T-P1&zsid=A7T-Z1&sjly=bdc", String.class)).getString("qszt"));
        } finally {
            // A7T rows fall outside deleteData's patterns, so every table this test wrote is
            // cleared here, results first.
            jdbc.update("delete from bdc_zfcxxx where proid like 'A7T-%'");
            jdbc.update("delete from bdc_zlcxsqs where proid like 'A7T-%'");
            jdbc.update("delete from gd_qlr where qlrid like 'A7T-%'");
            jdbc.update("delete from gd_bdc_ql_rel where relid like 'A7T-%'");
            jdbc.update("delete from gd_fwsyq where qlid like 'A7T-%'");
            jdbc.update("delete from gd_cf where cfid like 'A7T-%'");
            jdbc.update("delete from bdc_dyaq where qlid like 'A7T-%'");
            jdbc.update("delete from bdc_qlr where qlrid like 'A7T-%'");
            jdbc.update("delete from gd_fw where fwid like 'A7T-%'");
            jdbc.update("delete from bdc_spxx where spxxid like 'A7T-%'");
            jdbc.update("delete from bdc_xmzs_rel where xmzsgxid like 'A7T-%'");
            jdbc.update("delete from bdc_zs where zsid like 'A7T-%'");
            jdbc.update("delete from bdc_xm where proid like 'A7T-%'");
        }
    }

    @Test
    void eachCertificateNumberLookUpWithoutAWorkflowIsLoggedAsAQueryOfItsOwn() {
        // A register certificate number finds its project P2; an old number that matches nothing
        // gives an empty proid.
        assertEquals("A4T-P2", buildings("/analysis/bdcqlxx/getProidByCqzh", "{\"bdcqzh\":\"A4T不动产权第0000002号\"}").getString("proid"));
        assertEquals("", buildings("/analysis/bdcqlxx/getProidByCqzh", "{\"fczh\":\"A4T房权证0000009\"}").getString("proid"));
        // Both look-ups were recorded, the unmatched one too, giving two records.
        assertEquals(2, jdbc.queryForObject("select count(*) from bdc_xxcxjl where cxrmc like '%A4T%'", Integer.class));
    }

    /**
     * Uses a plain connection with redirects turned off so the Location header of the redirect can
     * be read; the ids are put into the query string unencoded.
     */
    private String shownCertificate(String proid, String zsid) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(rest.getRootUri()
                + "/analysis/bdcZsResource/displayZsZm?iszs=1&proid=" + proid + "&zsid=" + zsid).openConnection();
        connection.setInstanceFollowRedirects(false);
        return connection.getHeaderField("Location");
    }

    private JSONObject buildings(String body) {
        // Building table query with a JSON body.
        return buildings("/analysis/lpb/lpbQuery/list", body);
    }

    /**
     * Posts the body as JSON to any path and parses the answer as a JSON object; most tests go
     * through it, well beyond the building table.
     */
    private JSONObject buildings(String path, String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
        return JSON.parseObject(rest.postForObject(path, new HttpEntity<>(body, headers), String.class));
    }

    /**
     * Sends all ten form fields the archive query requires, blank except page, then sets the one
     * term given as name=value; split takes the first two pieces, so a value must not hold an
     * equals sign.
     */
    private JSONObject certificates(String term) {
        LinkedMultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        for (String name : new String[]{"page", "dcxc", "qlr", "bdcdyh", "sqlx", "bdcqzh", "ghyt", "zl", "zstype", "zjh"}) {
            form.add(name, name.equals("page") ? "1" : "");
        }
        // set replaces the blank already added for that name instead of adding a second value.
        form.set(term.split("=")[0], term.split("=")[1]);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        headers.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
        return JSON.parseObject(rest.postForObject("/analysis/bdcqzcd/searchbdcqz/list", new HttpEntity<>(form, headers), String.class));
    }

    /**
     * Gives back the status with the body, so a refusal can be checked without the body being
     * parsed.
     */
    private ResponseEntity<JSONObject> messages(String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
        ResponseEntity<String> answer = rest.postForEntity("/analysis/bdcSendMessage/sendQuery/list", new HttpEntity<>(body, headers), String.class);
        // Only a 2xx answer is parsed; any other status comes back with a null body.
        return new ResponseEntity<>(answer.getStatusCode().is2xxSuccessful() ? JSON.parseObject(answer.getBody()) : null, answer.getStatusCode());
    }
}
