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
 * in the project's files; a contract's tax record kept by hand (swxx: its page, saved, listed, deleted).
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

    @Test
    void aContractsTaxRecordIsSavedListedAndDeleted() {
        String id = UUID.randomUUID().toString().substring(0, 8);
        assertTrue(rest.getForObject("/currency/swxx/gxWwSwxx?htbh=HT" + id, String.class).contains("value=\"HT" + id + "\""));

        org.springframework.util.LinkedMultiValueMap<String, String> form = new org.springframework.util.LinkedMultiValueMap<>();
        form.add("swid", "sw" + id);
        form.add("htbh", "HT" + id);
        form.add("zrfcsfbz", "1");
        form.add("nsrmc", "张三" + id);
        form.add("pzzldm", "2");
        form.add("gxWwSwmxList", "[{\"zsxmdm\": \"10119\", \"sjje\": 300}]");
        rest.postForObject("/currency/swxx/saveSwxx", form, String.class);
        // the names of the codes are read from pz/swzdpz.json
        assertEquals("税收缴款书|契税", jdbc.queryForObject("select concat(s.pzzlmc, '|', m.zsxmmc) from gx_ww_swxx s, gx_ww_swmx m"
                + " where m.swid = s.swid and s.swid = ?", String.class, "sw" + id));
        JSONObject page = JSON.parseObject(rest.getForObject("/currency/swxx/getSwxxByPage?hhSearch=HT" + id + "&page=0&size=10", String.class));
        assertEquals("张三" + id, page.getJSONArray("rows").getJSONObject(0).getString("nsrmc"));

        assertEquals("success", rest.getForObject("/currency/swxx/delSwxxByhtbh?htbh=HT" + id, String.class));
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_ww_swmx where swid = ?", Integer.class, "sw" + id));
        // no contract's number: nothing is deleted
        assertEquals("fail", rest.getForObject("/currency/swxx/delSwxxByhtbh?htbh=", String.class));
    }

    private String post(String operation, String json) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        JSONObject answer = JSON.parseObject(rest.postForObject("/currency/rest/v1.0/sw/rd/" + operation,
                new HttpEntity<>(json, headers), String.class));
        return answer.getJSONObject("head").getString("msg");
    }
}
