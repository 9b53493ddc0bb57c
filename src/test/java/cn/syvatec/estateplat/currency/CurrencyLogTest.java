/*
 * Drives the log pages of the running program over HTTP against rows written straight into its
 * database through JdbcTemplate. Each test inserts a project row in bdc_xm and a log row tied to
 * it, then reads that log back through the list page, the paged JSON list and a single-answer
 * endpoint. It checks both the found case and the empty-string answer for a missing key. Each test
 * builds its keys from its own random suffix, so rows left by earlier runs or by the other test do
 * not match its filters; nothing is deleted afterwards.
 */
package cn.syvatec.estateplat.currency;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 010_currency's logs through the started program, at /currency/*: the push log (interfacelog) and the query log
 * (log), their pages, their paged lists by acceptance number, a logged answer read back and the state code read
 * out of it.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CurrencyLogTest {

    /**
     * Bound to the random port the test context starts, so relative paths such as
     * /currency/interfacelog reach the running program.
     */
    @Autowired
    private TestRestTemplate rest;

    /**
     * Writes fixture rows into the same database the program reads from.
     */
    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void thePushLogIsListedAndItsAnswerRead() {
        // The first eight characters of a random UUID, prefixed per column ("xm", "bh", "wi",
        // "log"), make every key unique to this run.
        String id = UUID.randomUUID().toString().substring(0, 8);
        jdbc.update("insert into bdc_xm (proid, bh, wiid) values (?, ?, ?)", "xm" + id, "bh" + id, "wi" + id);
        // Status '0' and a czrq of now() are what the page filter below selects on; the
        // responsejson text is expected back unchanged.
        jdbc.update("insert into gx_interface_log (logid, proid, controller, status, czrq, responsejson) values (?, ?, ?, '0', now(), ?)",
                "log" + id, "xm" + id, "江阴推送房屋状态信息给交易系统", "{\"resMsg\":\"fail\"}");

        // The page is checked only for naming the data endpoint it calls.
        assertTrue(rest.getForObject("/currency/interfacelog", String.class).contains("getInterfaceLogByPage"));
        // pushed today: within the period from today to today
        String today = java.time.LocalDate.now().toString();
        // Page 0 is the first page; filtering by this run's bh, status 0 and today as both start
        // and end date leaves only the one inserted row, so total must be 1.
        JSONObject page = JSON.parseObject(rest.getForObject("/currency/interfacelog/getInterfaceLogByPage?page=0&size=10&bh={bh}&status=0"
                + "&tsksrq={day}&tsjsrq={day}", String.class, "bh" + id, today, today));
        assertEquals(1, page.getIntValue("total"));
        assertEquals("xm" + id, page.getJSONArray("rows").getJSONObject(0).getString("proid"));

        // The log is picked by project id and controller together; the controller must match the
        // inserted text exactly.
        String answer = rest.getForObject("/currency/interfacelog/getResponseJson?proid={proid}&controller={controller}",
                String.class, "xm" + id, "江阴推送房屋状态信息给交易系统");
        assertEquals("{\"resMsg\":\"fail\"}", JSON.parseObject(answer).getString("responsejson"));
        // without the project's number no log is read
        answer = rest.getForObject("/currency/interfacelog/getResponseJson?controller={controller}", String.class, "江阴推送房屋状态信息给交易系统");
        // getString yields "" only if the field is present and empty, so the endpoint answers with
        // an empty responsejson rather than leaving the field out.
        assertEquals("", JSON.parseObject(answer).getString("responsejson"));
    }

    @Test
    void theQueryLogGivesTheOutsideStateCode() {
        // Same suffix scheme as the push-log test, so the two tests never share rows.
        String id = UUID.randomUUID().toString().substring(0, 8);
        jdbc.update("insert into bdc_xm (proid, bh, wiid) values (?, ?, ?)", "xm" + id, "bh" + id, "wi" + id);
        // The log row carries only the workflow id, so finding it by bh or proid depends on the
        // bdc_xm row above; its responsejson nests a JSON string whose StatusCode is 200.
        jdbc.update("insert into query_xt_log (logid, wiid, controller, czrq, responsejson) values (?, ?, ?, now(), ?)",
                "q" + id, "wi" + id, "推送收费信息", "{\"resMsg\":\"{\\\"StatusCode\\\":\\\"200\\\"}\"}");

        assertTrue(rest.getForObject("/currency/log", String.class).contains("getLogByPage"));
        // Only bh is given, and the first row must be this run's log.
        JSONObject page = JSON.parseObject(rest.getForObject("/currency/log/getLogByPage?page=0&size=10&bh={bh}", String.class, "bh" + id));
        assertEquals("q" + id, page.getJSONArray("rows").getJSONObject(0).getString("logid"));
        // The state code is read from inside the nested resMsg string and returned under
        // statusCode, so the inner "200" comes back as "200".
        String code = rest.getForObject("/currency/log/getTszt?proid={proid}&controller={controller}", String.class, "xm" + id, "推送收费信息");
        assertEquals("200", JSON.parseObject(code).getString("statusCode"));
        // an unknown project has no state
        code = rest.getForObject("/currency/log/getTszt?proid=nothing&controller={controller}", String.class, "推送收费信息");
        assertEquals("", JSON.parseObject(code).getString("statusCode"));
    }
}
