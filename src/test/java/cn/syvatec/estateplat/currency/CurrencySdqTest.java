/*
 * Posts water, electricity and gas transfer results for a business number to
 * /currency/rest/v1/sdq/ghjgjs and checks what is stored on the business row in djf_dj_ywxx. The
 * test seeds a business under a random ywh and counts the query_xt_log rows of the endpoint's
 * controller before calling. It then expects one new log row for each of its three calls, refused
 * ones included. Because those rows are written in the background, it polls until they appear or a
 * deadline passes. The post helper sends JSON and parses the answer.
 */
package cn.syvatec.estateplat.currency;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 010_currency's water, electricity and gas transfer results (rest/v1/sdq/ghjgjs) through the started program: the
 * accounts and the transfer states saved on the business, an unknown business refused, each call in the query log.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CurrencySdqTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void theTransferResultsAreSavedOnTheBusiness() {
        // A random business number, so this run's row is found by it alone.
        String ywh = "YWH" + UUID.randomUUID().toString().substring(0, 8);
        jdbc.update("insert into djf_dj_ywxx (ywh) values (?)", ywh);
        // Count taken before the calls; log rows of earlier runs stay, so only the growth is
        // checked.
        Integer logs = jdbc.queryForObject("select count(*) from query_xt_log where controller = '水电气过户结果接收接口'", Integer.class);

        // Text states are stored as codes: skghzt 已办结 as "1", dkghzt 未办结 as "0", and rqkghzt "?"
        // leaves the column null.
        JSONObject answer = post("{\"ywh\":\"" + ywh + "\",\"slh\":\"SL1\",\"skhh\":\"S001\",\"skghzt\":\"已办结\",\"dkghzt\":\"未办结\",\"rqkghzt\":\"?\"}");
        assertEquals(200, answer.getIntValue("code"));
        Map<String, Object> row = jdbc.queryForMap("select * from djf_dj_ywxx where ywh = ?", ywh);
        assertEquals("S001", row.get("skhh"));
        assertEquals("1", row.get("skghzt"));
        assertEquals("0", row.get("dkghzt"));
        assertEquals(null, row.get("rqkghzt"));

        // an unknown business, or one without its acceptance number, is refused
        assertEquals(400, post("{\"ywh\":\"nothing\",\"slh\":\"SL1\"}").getIntValue("code"));
        // The known business without an slh also gets code 400.
        assertEquals(400, post("{\"ywh\":\"" + ywh + "\"}").getIntValue("code"));
        // the query log is written in the background
        long deadline = System.currentTimeMillis() + 5000;
        // Holds the last count read, compared after the loop.
        int now;
        // The body runs at least once and repeats until three new rows appear or five seconds
        // pass, with no pause between reads.
        do {
            now = jdbc.queryForObject("select count(*) from query_xt_log where controller = '水电气过户结果接收接口'", Integer.class);
        } while (now < logs + 3 && System.currentTimeMillis() < deadline);
        // Exactly logs + 3, so the two refused calls are logged as well as the accepted one.
        assertEquals(logs + 3, now, "each call is in the query log");
    }

    /**
     * Sends the JSON to the transfer endpoint and parses the answer as an object.
     */
    private JSONObject post(String json) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return JSON.parseObject(rest.postForObject("/currency/rest/v1/sdq/ghjgjs", new HttpEntity<>(json, headers), String.class));
    }
}
