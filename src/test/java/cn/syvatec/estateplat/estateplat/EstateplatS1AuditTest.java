package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The audit of the /api/v2 (and v3) controllers (stop 34, s1): the jobs made to run, on this test's own data (ids
 * S1A-...): a registration center's links to dictionary entries kept once, read by the center, and replaced as a batch
 * (/api/djzx-zd-rel/v3/*, GxYyDjzxZdRelDao.queryGxYyDjzxZdRelList).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatS1AuditTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;

    @BeforeEach
    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_djzx_zd_rel where djzxdm like 'S1A-%'");
    }

    private JSONObject post(String path, String data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat" + path,
                new JSONObject().fluentPut("access_token", EstateplatCalls.token(jwtUtils, "S1A-ADMIN", 1)), JSON.parse(data)));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    @Test
    void aCentersLinksToDictionaryEntriesAreKeptOnceReadAndReplaced() {
        String link = "{\"djzxdm\":\"S1A-ZX\",\"zdType\":\"S1A-T\",\"zdDm\":\"01\",\"fZdType\":\"S1A-F\",\"fZdDm\":\"F1\"}";
        assertEquals("0000", code(post("/api/djzx-zd-rel/v3/save-or-update", link)));
        assertEquals("9999", code(post("/api/djzx-zd-rel/v3/save-or-update", link)));
        JSONArray links = post("/api/djzx-zd-rel/v3/select-by-djzx", "{\"djzxdm\":\"S1A-ZX\"}").getJSONArray("data");
        assertEquals(1, links.size());
        assertEquals("01", links.getJSONObject(0).getString("zdDm"));
        // a batch replaces the links of its parent entry
        assertEquals("0000", code(post("/api/djzx-zd-rel/v3/save-batch", "[" + link.replace("\"01\"", "\"02\"") + "]")));
        links = post("/api/djzx-zd-rel/v3/select-by-djzx", "{\"djzxdm\":\"S1A-ZX\"}").getJSONArray("data");
        assertEquals(1, links.size());
        assertEquals("02", links.getJSONObject(0).getString("zdDm"));
        // no center given: refused
        assertEquals("0001", code(post("/api/djzx-zd-rel/v3/select-by-djzx", "{}")));
    }
}
