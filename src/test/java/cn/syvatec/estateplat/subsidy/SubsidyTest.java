/*
 * Drives the subsidy endpoints over HTTP on a random port: saving and reading applications,
 * updating status, building print XML, fetching a contract, and the demo and Swagger endpoints.
 * Most tests save a fresh application through save, with a body built by application under a
 * random BT-prefixed number. They then find it again through onlyRow, which requires the page
 * query to return exactly one row. contract.url points at this same server, so the contract
 * request is answered by the running program itself. Only the contract rows are deleted; the
 * random numbers keep the other rows apart.
 */
package cn.syvatec.estateplat.subsidy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 022_subsidy's jobs through the started program, at /subsidy/*: an application saved (existHome/addOrUpdate, from
 * the intake page xfbt/xfbtSLPage) and read (existHome/page), its status checked and updated, its approval form's
 * print data as XML, the contract asked of the contract service (its stand-in at /estateplat-chpc), the demo, and the
 * Swagger API and page.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "contract.url=http://localhost:${local.server.port}")
class SubsidyTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void anApplicationIsSavedAndRead() {
        String page = rest.getForObject("/subsidy/xfbt/xfbtSLPage", String.class);
        // The intake page has the holder name field and posts to ../existHome/addOrUpdate.
        assertTrue(page.contains("name=\"tbFwqlr.qlrmc\"") && page.contains("../existHome/addOrUpdate"), page);

        // Eight characters of a random UUID keep the number unique across runs.
        String btbh = "BT" + UUID.randomUUID().toString().substring(0, 8);
        // Empty ids make the save create new rows.
        save(application("", "", "", btbh, "5000", "张三" + btbh));
        JSONObject row = onlyRow("btbh=" + btbh);
        assertEquals("5000", row.getString("btje"));
        assertEquals("张三" + btbh, row.getString("qlrmc"));
        // application sets fwzl to 苏州市 followed by the number.
        assertEquals("苏州市" + btbh, row.getString("fwzl"));

        // a blank 补贴编号 is no condition: found by part of the holder's name
        assertEquals(row.getString("btid"), onlyRow("btbh={blank}&qlrmc={qlrmc}", " ", btbh).getString("btid"));
        // xfbtNoPage is not mapped, so it answers 404.
        assertEquals(HttpStatus.NOT_FOUND, rest.getForEntity("/subsidy/xfbt/xfbtNoPage", String.class).getStatusCode());
    }

    @Test
    void savingWithTheIdsUpdatesTheSameRows() {
        String btbh = "BT" + UUID.randomUUID().toString().substring(0, 8);
        save(application("", "", "", btbh, "5000", "李四"));
        JSONObject row = onlyRow("btbh=" + btbh);

        // Resending with the ids just read updates the rows, so there is still one row and it
        // keeps the same qlrid.
        save(application(row.getString("btid"), row.getString("qlrid"), row.getString("fwxxid"), btbh, "6000", "李四"));
        JSONObject again = onlyRow("btbh=" + btbh);
        assertEquals("6000", again.getString("btje"));
        assertEquals(row.getString("qlrid"), again.getString("qlrid"));
    }

    @Test
    void theStatusIsCheckedAndUpdated() {
        String btbh = "BT" + UUID.randomUUID().toString().substring(0, 8);
        save(application("", "", "", btbh, "5000", "王五"));
        String btid = onlyRow("btbh=" + btbh).getString("btid");
        String userId = "u" + btbh;
        // This is the reviewer, whose id goes in the userId header and whose name should land in
        // shr.
        jdbc.update("insert into pf_user (user_id, login_name, user_name) values (?, ?, ?)", userId, userId, "审核员" + btbh);

        HttpHeaders headers = new HttpHeaders();
        headers.add("userId", userId);
        rest.exchange("/subsidy/existHome/updateStatus?btid={btid}&status=1&shbh={btbh}", HttpMethod.GET,
                new HttpEntity<>(headers), String.class, btid, btbh);
        // Adding status=1 to the query still finds the row.
        assertEquals("1", onlyRow("status=1&btbh=" + btbh).getString("status"));
        Map<String, Object> review = jdbc.queryForMap("select shzt, shr, cjrid from tb_htbtsh where btbh = ?", btbh);
        assertEquals("1", review.get("shzt"));
        assertEquals("审核员" + btbh, review.get("shr"));

        // no one signed in: the status is still set, the review names no reviewer
        rest.getForObject("/subsidy/existHome/updateStatus?btid={btid}&status=2&shbh={btbh}", String.class, btid, btbh);
        assertEquals("2", onlyRow("btbh=" + btbh).getString("status"));
        // queryForMap throws when no row matches, so this also shows that the second call wrote a
        // review row with shzt 2.
        assertNull(jdbc.queryForMap("select shr from tb_htbtsh where btbh = ? and shzt = '2'", btbh).get("shr"));
    }

    @Test
    void thePrintDataIsBuiltAsXml() {
        String btbh = "BT" + UUID.randomUUID().toString().substring(0, 8);
        save(application("", "", "", btbh, "5000", "赵六"));
        String btid = onlyRow("btbh=" + btbh).getString("btid");
        String tbtid = "T" + btbh;
        // The refund row has a btje of 999, unlike the application's 5000, and a tbtje of 100.
        jdbc.update("insert into tb_tbt (id, btbh, btje, tbtje) values (?, ?, ?, ?)", tbtid, btbh, "999", "100");

        String xml = rest.getForObject("/subsidy/print/getBdcqzXml?btid={btid}&tbtid={tbtid}", String.class, btid, tbtid);
        assertTrue(xml.contains("<data name=\"btbh\" type=\"String\">" + btbh + "</data>"), xml);
        assertTrue(xml.contains("<data name=\"qlrmc\" type=\"String\">赵六</data>"), xml);
        assertTrue(xml.contains("<data name=\"tbtje\" type=\"String\">100</data>"), xml);
        // a name given by the application and the refund is printed once, with the application's value
        assertTrue(xml.contains("<data name=\"btje\" type=\"String\">5000</data>") && !xml.contains(">999<"), xml);

        // The spb page embeds the XML address, with & escaped as &amp; and followed by |.
        String spb = rest.getForObject("/subsidy/print/spb?btid={btid}&tbtid={tbtid}", String.class, btid, tbtid);
        assertTrue(spb.contains("/subsidy/print/getBdcqzXml?btid=" + btid + "&amp;tbtid=" + tbtid + "|"), spb);

        // no application of that id: no print data
        ResponseEntity<String> none = rest.getForEntity("/subsidy/print/getBdcqzXml?btid=none", String.class);
        assertEquals(HttpStatus.OK, none.getStatusCode());
        assertNull(none.getBody());
    }

    @Test
    void theContractIsAskedOfTheContractService() {
        // The contract number falls between 922000000 and 922099998, so runs rarely clash.
        long htbh = 922000000L + (long) (Math.random() * 99999);
        String htid = "T22-" + htbh;
        jdbc.update("insert into fcjy_xjspf_mmht (htid, htbh, htzl, htje, basj) values (?, ?, '补贴路1号', 800000, '2024-05-06 00:00:00')",
                htid, htbh);
        // One party, of ztlb 0 and named 钱七, belongs to the contract; its ztid reuses the htid.
        jdbc.update("insert into fcjy_xjspf_mmht_zt (ztid, htid, ztlb, ztxm) values (?, ?, '0', '钱七')", htid, htid);
        try {
            JSONObject answer = JSON.parseObject(rest.getForObject("/subsidy/existHome/getContract?htbh={h}", String.class, htbh));
            assertEquals("0000", answer.getJSONObject("head").getString("returncode"));
            JSONArray htxxList = answer.getJSONObject("data").getJSONArray("htxxList");
            assertEquals(1, htxxList.size());
            JSONObject mmht = htxxList.getJSONObject(0).getJSONObject("fcjyXjspfMmht");
            assertEquals("补贴路1号", mmht.getString("htzl"));
            // basj is serialised as a number, not as a date string.
            assertTrue(mmht.get("basj") instanceof Long, mmht.toString());
            assertEquals("钱七", htxxList.getJSONObject(0).getJSONArray("fcjyXjspfMmhtZtList").getJSONObject(0).getString("ztxm"));
            // no contract number: no contract
            assertEquals(0, JSON.parseObject(rest.getForObject("/subsidy/existHome/getContract", String.class))
                    .getJSONObject("data").getJSONArray("htxxList").size());
        } finally {
            // Party rows are deleted before their contract, in finally, so they go even when an
            // assertion fails.
            jdbc.update("delete from fcjy_xjspf_mmht_zt where htid = ?", htid);
            jdbc.update("delete from fcjy_xjspf_mmht where htid = ?", htid);
        }
    }

    @Test
    void theDemoAnswers() {
        assertEquals("demo", rest.getForObject("/subsidy/demo/demo", String.class));
        // Any other path under demo answers 404.
        assertEquals(HttpStatus.NOT_FOUND, rest.getForEntity("/subsidy/demo/other", String.class).getStatusCode());
    }

    @Test
    void theSwaggerPageServesTheApi() {
        JSONObject api = JSON.parseObject(rest.getForObject("/subsidy/v2/api-docs", String.class));
        assertEquals("示例公司不动产交易API接口平台", api.getJSONObject("info").getString("title"));
        assertTrue(api.getJSONObject("paths").containsKey("/existHome/addOrUpdate"), api.toJSONString());
        assertTrue(rest.getForObject("/subsidy/swagger-ui.html", String.class).contains("Swagger UI"));
        assertTrue(rest.getForObject("/subsidy/swagger-resources", String.class).contains("/v2/api-docs"));
        // An unknown group answers 404.
        assertEquals(HttpStatus.NOT_FOUND, rest.getForEntity("/subsidy/v2/api-docs?group=none", String.class).getStatusCode());
    }

    /**
     * Builds the body that addOrUpdate reads under the keys tbGfhtbtb, tbFwqlr and tbFwxx, each
     * part carrying btbh. Empty id strings make new rows, and ids read back from a row update that
     * row.
     */
    private JSONObject application(String btid, String qlrid, String fwxxid, String btbh, String btje, String qlrmc) {
        JSONObject tbGfhtbt = new JSONObject();
        tbGfhtbt.put("btid", btid);
        tbGfhtbt.put("btbh", btbh);
        tbGfhtbt.put("hth", "HT" + btbh);
        tbGfhtbt.put("btje", btje);
        JSONObject tbFwqlr = new JSONObject();
        tbFwqlr.put("qlrid", qlrid);
        tbFwqlr.put("btbh", btbh);
        tbFwqlr.put("qlrmc", qlrmc);
        JSONObject tbFwxx = new JSONObject();
        tbFwxx.put("fwxxid", fwxxid);
        tbFwxx.put("btbh", btbh);
        tbFwxx.put("fwzl", "苏州市" + btbh);
        JSONObject vo = new JSONObject();
        vo.put("tbGfhtbtb", tbGfhtbt);
        vo.put("tbFwqlr", tbFwqlr);
        vo.put("tbFwxx", tbFwxx);
        return vo;
    }

    /**
     * The response body serves as the failure message, so a refused save shows the server's
     * answer.
     */
    private void save(JSONObject vo) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        ResponseEntity<String> response = rest.postForEntity("/subsidy/existHome/addOrUpdate",
                new HttpEntity<>(vo.toJSONString(), headers), String.class);
        assertEquals(HttpStatus.OK, response.getStatusCode(), response.getBody());
    }

    /**
     * The query is appended to page 1 of size 10, and values fill its placeholders. Requiring
     * exactly one row makes a duplicate or missing save fail here, with the whole page printed.
     */
    private JSONObject onlyRow(String query, Object... values) {
        JSONObject page = JSON.parseObject(rest.getForObject("/subsidy/existHome/page?page=1&size=10&" + query, String.class, values));
        JSONArray rows = page.getJSONArray("rows");
        assertEquals(1, rows.size(), page.toJSONString());
        return rows.getJSONObject(0);
    }
}
