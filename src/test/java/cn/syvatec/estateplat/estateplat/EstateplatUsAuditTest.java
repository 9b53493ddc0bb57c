package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The jobs of helper us's controllers that the audit made run (issue 21), on this test's own data (受理编号 USAUD-...):
 * a Harbin application's utility accounts kept by its 受理编号 (/estateplat/api/v2/HarbinSdqModel/saveHaerbinSdqxx).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatUsAuditTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;

    @BeforeEach
    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_sdq where slbh like 'USAUD-%'");
    }

    @Test
    void aHarbinApplicationsUtilityAccountsAreKeptByItsNumberThenChanged() {
        String token = EstateplatCalls.token(jwtUtils, "USAUD-U2", 2);
        assertEquals("0000", code(post(JSON.parseObject("{\"slbh\":\"USAUD-SL1\",\"waterid\":\"W1\",\"sfgs\":\"1\"}"), token)));
        assertEquals("0000", code(post(JSON.parseObject("{\"slbh\":\"USAUD-SL1\",\"waterid\":\"W2\",\"gasid\":\"G1\"}"), token)));
        Map<String, Object> saved = jdbc.queryForMap("select * from gx_yy_sdq where slbh = 'USAUD-SL1'");
        assertEquals("W2", saved.get("waterid"));
        assertEquals("G1", saved.get("gasid"));
        // no 受理编号: 0007, nothing kept
        assertEquals("0007", code(post(JSON.parseObject("{\"waterid\":\"W3\"}"), token)));
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_sdq where slbh like 'USAUD-%'", Integer.class));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    private JSONObject post(Object data, String token) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/HarbinSdqModel/saveHaerbinSdqxx",
                new JSONObject().fluentPut("access_token", token), data));
    }
}
