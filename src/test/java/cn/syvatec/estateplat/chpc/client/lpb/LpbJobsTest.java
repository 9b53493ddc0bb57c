/*
 * Runs the client HTTP endpoints against the started application on a random port, checking the
 * JSON that comes back. Before each test, rows() inserts its own buildings, houses, templates and
 * a change record, all with ids starting 'h18-' and developer 1818. After each test, clean()
 * deletes those rows by LIKE pattern. Requests go through page(), which adds the /client prefix
 * and reads the body as a raw Map; the assertions read its "records" count and its "rows" list.
 * The export/import test sends an Excel file out and back, so the price it restores must come from
 * the file itself.
 */
package cn.syvatec.estateplat.chpc.client.lpb;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * 007_client's building, house and template jobs (/queryLpb, /queryFwhsYchs, /queryHxx, /queryHtmb, /queryLpbBg)
 * called over HTTP on the started program at /client/*, with rows of their own (ids h18-..., developer 1818).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class LpbJobsTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;

    @BeforeEach
    void rows() {
        // Cleaning first removes rows left by an earlier aborted run; otherwise the inserts below
        // could hit existing keys and the counts would be too high.
        clean();
        jdbc.update("insert into fcjy_xjspf_kfxm (xmid, xmmc, fdckfqybh) values ('h18-x1', 'h18项目', 1818)");
        jdbc.update("insert into fcjy_xjspf_ljz (ljzid, xmid, dh, zldz, fdckfqybh) values ('h18-l1', 'h18-x1', '1栋', 'h18路1号', 1818)");
        // This building points at project h18-x2, which has no kfxm row. Searching by developer
        // 1818 with dh '栋' still matches it, which is why the first queryLpb assertion expects 2
        // records.
        jdbc.update("insert into fcjy_xjspf_ljz (ljzid, xmid, dh, zldz, fdckfqybh) values ('h18-l2', 'h18-x2', '2栋', 'h18路2号', 1818)");
        // House h18-h1 is marked 'YC' and gets a matching djsj_fwychs row below but no djsj_fwhs
        // row; the forecast-houses test depends on exactly that.
        jdbc.update("insert into fcjy_xjspf_h (hid, ljzid, xkid, ysc, fjh, bdcdyh) values ('h18-h1', 'h18-l1', 'h18-k1', 'YC', '101', 'h18-dy1')");
        jdbc.update("insert into djsj_fwychs (fw_hs_index, fw_dcb_index, fjh, bdcdyh, wlcs) values ('h18-h1', 'h18-l1', '101', 'h18-dy1', 1)");
        jdbc.update("insert into fcjy_xjspf_htmbbz (mbid, mbmc, yxs) values ('h18-bz1', 'h18标准预售合同', 'YS')");
        jdbc.update("insert into fcjy_xjspf_htmbkfs (mbid, mbmc, bzmbid, fdckfqybh) values ('h18-m1', 'h18模板一', 'h18-bz1', 1818)");
        jdbc.update("insert into fcjy_xjspf_htmbkfs (mbid, mbmc, bzmbid, fdckfqybh) values ('h18-m2', 'h18模板二', 'h18-bz1', 1818)");
        // Only template h18-m2 is bound to building h18-l1. h18-m1 has the same developer and
        // standard template but no binding, so queryHxx must return h18-m2 alone.
        jdbc.update("insert into fcjy_xjspf_htmbljzgx (gxid, kfsmbid, ljzid) values ('h18-g1', 'h18-m2', 'h18-l1')");
        // zt '101' falls inside the '101,102' filter of the change test and outside '104'.
        jdbc.update("insert into fcjy_xjspf_lpb_bg (bgid, bgbh, ljzid, zt, dh, fdckfqybh) values ('h18-b1', 1818001, 'h18-l1', '101', '1栋', 1818)");
    }

    @AfterEach
    void clean() {
        // Each delete matches its table's own key column against 'h18-%', so rows that other data
        // put in the shared tables stay untouched.
        jdbc.update("delete from fcjy_xjspf_kfxm where xmid like 'h18-%'");
        jdbc.update("delete from fcjy_xjspf_ljz where ljzid like 'h18-%'");
        jdbc.update("delete from fcjy_xjspf_h where hid like 'h18-%'");
        jdbc.update("delete from djsj_fwychs where fw_hs_index like 'h18-%'");
        jdbc.update("delete from fcjy_xjspf_htmbbz where mbid like 'h18-%'");
        jdbc.update("delete from fcjy_xjspf_htmbkfs where mbid like 'h18-%'");
        jdbc.update("delete from fcjy_xjspf_htmbljzgx where gxid like 'h18-%'");
        jdbc.update("delete from fcjy_xjspf_lpb_bg where bgid like 'h18-%'");
    }

    private Map page(String url) {
        // A raw Map is used, so small JSON numbers arrive as Integer. That is what lets
        // assertEquals(2, page.get("records")) compare equal.
        return rest.getForObject("/client" + url, Map.class);
    }

    private static List<Map> rows(Map page) {
        // Unchecked cast; a response without a "rows" key yields null here, and the caller's
        // get(0) then fails.
        return (List<Map>) page.get("rows");
    }

    @Test
    void queryLpbPagesTheDevelopersBuildings() {
        Map page = page("/queryLpb/getLjzByPage?page=1&rows=10&fdckfqybh=1818&dh=栋");
        assertEquals(2, page.get("records"));
        page = page("/queryLpb/getLjzByPage?page=1&rows=10&xmid=h18-x1&fdckfqybh=1818");
        // With xmid h18-x1 only building h18-l1 qualifies, so it is the first row.
        assertEquals("h18-l1", rows(page).get(0).get("ljzid"));
        // a project of another developer shows nothing
        assertEquals(0, page("/queryLpb/getLjzByPage?page=1&rows=10&xmid=h18-x1&fdckfqybh=99").get("records"));
    }

    @Test
    void queryFwhsYchsShowsForecastHousesWhenNoneAreSurveyed() {
        Map page = page("/queryFwhsYchs/getFwhsYchsByPage?page=1&rows=10&ljzid=h18-l1");
        assertEquals(1, page.get("records"));
        assertEquals("h18-h1", rows(page).get(0).get("fw_hs_index"));
    }

    /** The building's houses with their declared prices go out as an Excel sheet, and the sheet comes back in. */
    @Test
    void queryFwhsYchsExportsThePricesAndImportsThemBack() {
        jdbc.update("update fcjy_xjspf_h set sbjgm = 5000, sbjgt = 600000 where hid = 'h18-h1'");
        byte[] xls = rest.getForObject("/client/queryFwhsYchs/exportFwhsToExcel?ljzid=h18-l1", byte[].class);
        jdbc.update("update fcjy_xjspf_h set sbjgm = null, sbjgt = null where hid = 'h18-h1'");
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // ByteArrayResource has no filename by default. Overriding getFilename makes the multipart
        // converter send the bytes as a file part named h18.xls.
        form.add("file", new ByteArrayResource(xls) {
            @Override
            public String getFilename() {
                return "h18.xls";
            }
        });
        assertEquals("success", rest.postForObject("/client/queryFwhsYchs/importFwhsToExcel", form, Map.class).get("result"));
        assertEquals(5000.0, jdbc.queryForObject("select sbjgm from fcjy_xjspf_h where hid = 'h18-h1'", Double.class));
        // a file that is no sheet stores nothing
        form.set("file", new ByteArrayResource("h18".getBytes()) {
            @Override
            public String getFilename() {
                return "h18.xls";
            }
        });
        // Three bytes of text under an .xls name must give "fail" rather than an error response.
        assertEquals("fail", rest.postForObject("/client/queryFwhsYchs/importFwhsToExcel", form, Map.class).get("result"));
    }

    @Test
    void queryHxxOffersOnlyTheTemplatesBoundToTheBuilding() {
        Map page = page("/queryHxx/getXjspfHtmbByPage?page=1&rows=10&hids=h18-h1");
        assertEquals(1, page.get("records"));
        assertEquals("h18-m2", rows(page).get(0).get("mbid"));
    }

    @Test
    void queryHtmbListsTheStandardTemplates() {
        // The standard template table may hold other rows, so the test counts only h18-bz1 and
        // does not check the list size.
        List<Map> bz = rest.getForObject("/client/queryHtmb/selectHtmbbz", List.class);
        assertEquals(1, bz.stream().filter(b -> "h18-bz1".equals(b.get("mbid"))).count());
    }

    @Test
    void queryLpbBgPagesByStateAndDeletes() {
        // zts is passed as one comma-separated value.
        assertEquals(1, page("/queryLpbBg/getLpbbgByPage?page=1&rows=10&dh=1栋&zts=101,102").get("records"));
        assertEquals(0, page("/queryLpbBg/getLpbbgByPage?page=1&rows=10&dh=1栋&zts=104").get("records"));
        // The delete is a POST with bgid in the query string and no body, and its answer sits
        // under "msg", not "result".
        assertEquals("success", rest.postForObject("/client/queryLpbBg/delLpbBg?bgid=h18-b1", null, Map.class).get("msg"));
        assertEquals(0, jdbc.queryForObject("select count(*) from fcjy_xjspf_lpb_bg where bgid = 'h18-b1'", Integer.class));
    }
}
