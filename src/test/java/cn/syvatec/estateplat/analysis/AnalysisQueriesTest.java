package cn.syvatec.estateplat.analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 004_analysis's queries through the started program, at /analysis/*: the log of the text messages sent
 * (bdcSendMessage/sendQuery/list), by telephone number exactly or in part, and by date; whether a unit is locked
 * (bdcdySdQuery/checkBdcdySd) and the refusal to unlock one that is not (UnlockBdcDySj).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class AnalysisQueriesTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @BeforeEach
    void insertData() {
        deleteData();
        jdbc.update("insert into bdc_dxfsjl (dxid, dxnr, fssj, fszt, lxdh, proid) values"
                + " ('A4T-D1', '您的业务已办结', '2026-12-01 10:00:00', '1', '13877770001', 'A4T-P1')");
        jdbc.update("insert into bdc_bdcdysd (bdcdyid, bdcdyh, zl, xzzt, xzyy, xztype) values"
                + " ('A4T-SD1', 'A4T320100GB00009F0001', '示例路9号', '1', '司法冻结', 'sd')");
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from bdc_dxfsjl where dxid like 'A4T-%'");
        jdbc.update("delete from bdc_bdcdysd where bdcdyid like 'A4T-%'");
    }

    @Test
    void theMessagesSentAreFoundByNumberAndDate() {
        JSONArray rows = messages("{\"page\":\"1\",\"rows\":\"10\",\"cxtype\":\"sure\",\"lxdh\":\"13877770001\"}").getBody().getJSONArray("rows");
        assertEquals(1, rows.size());
        assertEquals("您的业务已办结", rows.getJSONObject(0).getString("dxnr"));
        assertEquals("2026-12-01", rows.getJSONObject(0).getString("fssj"));

        assertEquals(1, messages("{\"page\":\"1\",\"rows\":\"10\",\"cxtype\":\"like\",\"lxdh\":\"7777000\"}").getBody().getIntValue("records"));
        assertEquals(0, messages("{\"page\":\"1\",\"rows\":\"10\",\"cxtype\":\"sure\",\"lxdh\":\"13877770009\"}").getBody().getIntValue("records"));
        assertEquals(0, messages("{\"page\":\"1\",\"rows\":\"10\",\"cxtype\":\"sure\",\"lxdh\":\"13877770001\",\"fssjq\":\"2026-12-02\"}").getBody().getIntValue("records"));
        // the page is required: without it the query is refused
        assertEquals(HttpStatus.INTERNAL_SERVER_ERROR, messages("{\"rows\":\"10\"}").getStatusCode());
    }

    @Test
    void aLockedUnitIsToldApartAndAnUnlockedOneIsNotUnlocked() {
        assertEquals("false", rest.getForObject("/analysis/bdcdySdQuery/checkBdcdySd?bdcdyh=A4T320100GB00009F0001&xzType=sd", String.class));
        assertEquals("true", rest.getForObject("/analysis/bdcdySdQuery/checkBdcdySd?bdcdyh=A4T320100GB00008F0001&xzType=sd", String.class));

        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        JSONObject refused = JSON.parseObject(rest.postForObject("/analysis/bdcdySdQuery/UnlockBdcDySj",
                new HttpEntity<>("{\"bdcdyh\":\"A4T320100GB00008F0001\",\"xzType\":\"sd\"}", headers), String.class));
        assertEquals("false", refused.getString("flag"));
        assertEquals("该数据没有被锁定，不能解锁！", refused.getString("msg"));
    }

    private ResponseEntity<JSONObject> messages(String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.setAccept(java.util.Collections.singletonList(MediaType.APPLICATION_JSON));
        ResponseEntity<String> answer = rest.postForEntity("/analysis/bdcSendMessage/sendQuery/list", new HttpEntity<>(body, headers), String.class);
        return new ResponseEntity<>(answer.getStatusCode().is2xxSuccessful() ? JSON.parseObject(answer.getBody()) : null, answer.getStatusCode());
    }
}
