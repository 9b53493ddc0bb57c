package cn.syvatec.estateplat.analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 004_analysis's JAX-RS service searchFc through the started program, at /services/analysis/searchFc: each
 * operation with an ID number that holds a house, one that holds none, and a malformed one.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SearchFcServiceTest {

    private static final String KNOWN = "110105199001011234";
    private static final String UNKNOWN = "110105199001019999";

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @BeforeEach
    void insertData() {
        deleteData();
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, qszt, ghyt) values ('A4T-Q1', 'A4T-P1', 'A4T-DY1', 1, '住宅')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx) values ('A4T-R1', 'A4T-P1', '张三', ?, 'qlr')", KNOWN);
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from bdc_fdcq where qlid like 'A4T-%'");
        jdbc.update("delete from bdc_qlr where qlrid like 'A4T-%'");
    }

    @Test
    void fccxAnswersWhetherTheHolderOfAnIdNumberHasAHouse() {
        JSONObject known = get("/services/analysis/searchFc/fccx/320100/" + KNOWN);
        assertTrue(known.getBooleanValue("success"), known.toString());
        assertEquals("true", known.getJSONObject("data").getString("shifouyoufang"));

        JSONObject unknown = get("/services/analysis/searchFc/fccx/320100/" + UNKNOWN);
        assertEquals("false", unknown.getJSONObject("data").getString("shifouyoufang"));

        JSONObject malformed = get("/services/analysis/searchFc/fccx/320100/123");
        assertFalse(malformed.getBooleanValue("success"));
        assertEquals("身份证号格式错误！", malformed.getString("message"));
    }

    private JSONObject get(String path) {
        return JSON.parseObject(rest.getForObject(path, String.class));
    }
}
