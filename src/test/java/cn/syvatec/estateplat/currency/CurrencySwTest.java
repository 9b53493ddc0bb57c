package cn.syvatec.estateplat.currency;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Base64;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 010_currency's exchange with the tax system (rest/v1.0/sw/rd) through the started program: records sent for
 * assessment to the tax service (its stand-in), and the tax payment it reports saved on the contract with its receipt
 * in the project's files.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CurrencySwTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @LocalServerPort
    private int port;

    @Test
    void theTaxSystemAssessesAndReportsThePayment() {
        // the client class of the tax service reads its own WSDL address once, from this property (see LanlemexClientTest)
        System.setProperty("lanlemexWebService.wsdl", "http://localhost:" + port + "/services/lanlemexWebService?wsdl");
        String id = UUID.randomUUID().toString().substring(0, 8);
        assertEquals("success", post("ts", "[{\"htbh\":\"HT" + id + "\",\"jyjg\":\"1000000\"}]"));

        jdbc.update("insert into bdc_xm (proid, bh, wiid) values (?, ?, ?)", "xm" + id, "bh" + id, "wi" + id);
        jdbc.update("insert into pf_workflow_instance (workflow_instance_id, pro_id) values (?, ?)", "wi" + id, "xm" + id);
        jdbc.update("insert into bdc_jyht (jyhtid, proid, htbh) values (?, ?, ?)", "ht" + id, "xm" + id, "HT" + id);
        String receipt = Base64.getEncoder().encodeToString("receipt".getBytes());
        assertEquals("success", post("jszt", "{\"data\":{\"jsxx\":[{\"htbh\":\"HT" + id + "\",\"jssj\":\"2026-12-17 10:00:00\","
                + "\"fjmc\":\"税票" + id + ".pdf\",\"fjbase64\":\"" + receipt + "\"}]}}"));
        assertEquals("1", jdbc.queryForObject("select sfjs from bdc_jyht where jyhtid = ?", String.class, "ht" + id));
        assertEquals(1, jdbc.queryForObject("select count(*) from fc_node where name = ?", Integer.class, "税票" + id + ".pdf"));

        // a report without its data is refused
        assertTrue(post("jszt", "{\"jsxx\":[]}").contains("缺少data"));
    }

    private String post(String operation, String json) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        JSONObject answer = JSON.parseObject(rest.postForObject("/currency/rest/v1.0/sw/rd/" + operation,
                new HttpEntity<>(json, headers), String.class));
        return answer.getJSONObject("head").getString("msg");
    }
}
