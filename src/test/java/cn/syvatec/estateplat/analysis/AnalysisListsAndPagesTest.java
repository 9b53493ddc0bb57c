/*
 * Drives the running application over HTTP on a random port. Each test seeds rows straight into
 * the database through JdbcTemplate, then reads JSON, an HTML page or table contents back. Every
 * seeded key or name starts with A4G so that deleteData can remove only this test's rows;
 * deleteData runs both before and after each test. Requests go through list and jsonHeaders, which
 * send JSON bodies and parse the replies with fastjson. Tests that depend on a signed-in user add
 * a userId header naming the seeded pf_user row.
 */
package cn.syvatec.estateplat.analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 004_analysis's lists and pages through the started program, at /analysis/*: the register list
 * (bdcDjb/getbdcDjbPagesJsonace), the education query (educationQuery/getInfo/list) and the houses and land
 * (bdcfctdcx/fctdcx/list) asked without a page or with one written with spaces; the fees' notices
 * (bdcJfdCx/getJftzPagesJson/list) of the signed-in user's region only; the archive of an unknown right
 * (bdcdack/getdaxx/daid/archivemodel); the building table (lpb/index) of houses whose logical building is not recorded;
 * the names of a batch house query (bdcfctdcx/saveBdcCxjl) kept for every unit.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class AnalysisListsAndPagesTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @BeforeEach
    void insertData() {
        // Cleaning first means rows left by a run that stopped before its @AfterEach cannot
        // collide with the inserts below or add extra rows to the lists.
        deleteData();
        // Every test gets this user, and the userId header in the region and batch tests names it;
        // its id matches the A4G- pattern, so deleteData removes it too.
        jdbc.update("insert into pf_user (user_id, login_name, user_name) values ('A4G-U1', 'a4guser', 'A4G用户')");
    }

    @AfterEach
    void deleteData() {
        // Each entry is table:key column, and the key of every row these tests insert into these
        // tables begins with A4G-, which the like pattern below matches.
        for (String table : new String[]{"pf_user:user_id", "pf_user_organ_rel:user_id", "pf_organ:organ_id", "bdc_bdcdy:bdcdyid",
                "bdc_bdcdjb:djbid", "bdc_xm:proid", "bdc_zs:zsid", "bdc_xmzs_rel:xmzsgxid", "bdc_sfxx:sfxxid", "bdc_spxx:spxxid",
                "djsj_fwhs:fw_hs_index"}) {
            // The table and column names come from the fixed list above, split on the colon.
            jdbc.update("delete from " + table.split(":")[0] + " where " + table.split(":")[1] + " like 'A4G-%'");
        }
        // The result rows are removed first, selected through their query record's asker name,
        // because the records they hang on are deleted on the next line and could not be matched
        // afterwards.
        jdbc.update("delete from bdc_xxcxjg where jlid in (select jlid from bdc_xxcxjl where cxrmc like 'A4G%')");
        jdbc.update("delete from bdc_xxcxjl where cxrmc like 'A4G%'");
        // This view's key begins with A4G followed directly by other text, not A4G-, so it is
        // matched on the bare prefix.
        jdbc.update("delete from v_ntmzjk where syqzh like 'A4G%'");
    }

    @Test
    void listsAskedWithoutAPageOrWithSpacesAroundItAnswerTheFirstPage() {
        // The unit points at register DJB1 and the project points at the unit, chaining the
        // register to a live project. The request sends rows and a like match on the location but
        // no page, so the reply must still be page 1.
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh, bdclx, djbid) values ('A4G-DY1', 'A4G320100GB00007F00010001', 'TDFW', 'A4G-DJB1')");
        jdbc.update("insert into bdc_bdcdjb (djbid, zdzhh, zl, dbr) values ('A4G-DJB1', 'A4G320100GB00007', 'A4G示例路7号', '王五')");
        jdbc.update("insert into bdc_xm (proid, bdcdyid, xmzt) values ('A4G-P1', 'A4G-DY1', '1')");
        JSONObject registers = list("/analysis/bdcDjb/getbdcDjbPagesJsonace", "{\"rows\":10,\"cxtype\":\"like\",\"zl\":\"A4G示例路7\"}");
        assertEquals(true, registers.getBoolean("success"), registers.toJSONString());
        assertEquals(1, registers.getIntValue("page"));
        // The register row carries its parcel number zdzhh, which comes from the seeded bdc_bdcdjb
        // row.
        assertEquals("A4G320100GB00007", registers.getJSONArray("rows").getJSONObject(0).getString("zdzhh"));

        jdbc.update("insert into v_ntmzjk (syqzh, cqrmc, fwzl) values ('A4G房权证第0001号', 'A4G王五', 'A4G学府路1号')");
        // Here page is sent as a string padded with spaces and rows as a string; the reply still
        // reports page 1, and its columns come back upper case (CQRMC).
        JSONObject houses = list("/analysis/educationQuery/getInfo/list", "{\"page\":\" 1 \",\"rows\":\"10\",\"zl\":\"A4G学府\"}");
        assertEquals(1, houses.getIntValue("page"), houses.toJSONString());
        assertEquals("A4G王五", houses.getJSONArray("rows").getJSONObject(0).getString("CQRMC"));

        // No holder matches and no page is sent, yet the empty list still reports page 1 with 0
        // records instead of failing.
        JSONObject land = list("/analysis/bdcfctdcx/fctdcx/list", "{\"qlr\":\"A4G无此人\"}");
        assertEquals(1, land.getIntValue("page"), land.toJSONString());
        assertEquals(0, land.getIntValue("records"));
    }

    @Test
    void theFeesNoticesListOnlyTheChargesOfTheSignedInUsersRegion() {
        // The organ's region code 320100 is the prefix of the first unit number below. The second
        // project's unit starts with 320500, so only charge SF1 belongs to the user's region,
        // although both certificates carry the same czr name.
        jdbc.update("insert into pf_organ (organ_id, organ_name, region_code) values ('A4G-O1', 'A4G登记中心', '320100')");
        jdbc.update("insert into pf_user_organ_rel (user_id, organ_id) values ('A4G-U1', 'A4G-O1')");
        jdbc.update("insert into bdc_xm (proid, xmzt, bh) values ('A4G-P1', '1', 'A4G-BH1'), ('A4G-P2', '1', 'A4G-BH2')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, czr) values ('A4G-Z1', 'A4G不动产权第1号', 'A4G孙一'), ('A4G-Z2', 'A4G不动产权第2号', 'A4G孙一')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('A4G-XZ1', 'A4G-Z1', 'A4G-P1'), ('A4G-XZ2', 'A4G-Z2', 'A4G-P2')");
        jdbc.update("insert into bdc_spxx (spxxid, proid, bdcdyh) values ('A4G-S1', 'A4G-P1', '320100001001GB00001F00010001'),"
                + " ('A4G-S2', 'A4G-P2', '320500001001GB00001F00010001')");
        jdbc.update("insert into bdc_sfxx (sfxxid, proid, hj, sfzt) values ('A4G-SF1', 'A4G-P1', 100, '1'), ('A4G-SF2', 'A4G-P2', 200, '1')");
        HttpHeaders headers = jsonHeaders();
        // userId ties the request to A4G-U1, which reaches the organ and its region code through
        // pf_user_organ_rel.
        headers.set("userId", "A4G-U1");
        JSONArray rows = JSON.parseObject(rest.postForObject("/analysis/bdcJfdCx/getJftzPagesJson/list",
                new HttpEntity<>("{\"page\":1,\"rows\":10,\"qlr\":\"A4G孙一\"}", headers), String.class)).getJSONArray("rows");
        // Exactly one row is expected: SF2 matches the holder name but lies outside the region, so
        // only the region filter can have excluded it.
        assertEquals(1, rows.size(), rows.toJSONString());
        assertEquals("A4G-SF1", rows.getJSONObject(0).getString("sfxxid"));
    }

    @Test
    void anUnknownRightHasNoArchiveName() {
        // No right has this qlid; the reply must still hold archiveName as an empty string, not
        // omit it.
        JSONObject archive = list("/analysis/bdcdack/getdaxx/daid/archivemodel", "{\"qlid\":\"A4G-QL0\"}");
        assertEquals("", archive.getString("archiveName"));
    }

    @Test
    void theBuildingTableShowsHousesWhoseLogicalBuildingIsNotRecorded() {
        // fw_dcb_index names logical building LJZ9, which has no row of its own, yet the page
        // asked for by ljzId must still list the house by its fwbm.
        jdbc.update("insert into djsj_fwhs (fw_hs_index, fw_dcb_index, fwbm, bdcdyh, zl, fjh, wlcs, dyh, scjzmj) values"
                + " ('A4G-HS1', 'A4G-LJZ9', 'A4G-FWBM1', '320100001001GB00009F00010101', 'A4G示例路9号101室', '101', 1, '1', 90.5)");
        ResponseEntity<String> page = rest.getForEntity("/analysis/lpb/index?ljzId=A4G-LJZ9", String.class);
        // The body is passed as the assertion message, so a failing status prints the error page.
        assertEquals(200, page.getStatusCodeValue(), page.getBody());
        assertTrue(page.getBody().contains("<td>fwbm: A4G-FWBM1</td>"), page.getBody());
    }

    @Test
    void aBatchHouseQueryRecordsTheNameOfTheAskerForEveryUnit() {
        HttpHeaders headers = jsonHeaders();
        headers.set("userId", "A4G-U1");
        // the name as the page sends it, encoded once: "A4G甲+乙"
        rest.postForObject("/analysis/bdcfctdcx/saveBdcCxjl", new HttpEntity<>("{\"xm\":\"A4G%E7%94%B2%2B%E4%B9%99\",\"czlb\":\"1\","
                + "\"bdcdyids\":[\"A4G-DY1\",\"A4G-DY2\"],\"lys\":[\"bdc#1\",\"bdc#2\"]}", headers), String.class);
        // nCopies(2, ...) requires exactly two records, one for each entry of bdcdyids. Each must
        // hold the name decoded a single time, with %2B turned into a literal plus rather than a
        // space.
        assertEquals(Collections.nCopies(2, "A4G甲+乙"), jdbc.queryForList("select cxrmc from bdc_xxcxjl where cxrmc like 'A4G%'", String.class));
    }

    /**
     * Posts the body with JSON headers and parses the reply text as a JSON object.
     */
    private JSONObject list(String path, String body) {
        return JSON.parseObject(rest.postForObject(path, new HttpEntity<>(body, jsonHeaders()), String.class));
    }

    /**
     * A new headers object is built on each call, so a test can add userId to it without the
     * header reaching other requests.
     */
    private HttpHeaders jsonHeaders() {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
        return headers;
    }
}
