package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.io.IOException;
import java.net.ServerSocket;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * An application's outside platforms whose addresses are read when their services are made: its holders registered at
 * Daqing's signing platform before it is sent (dq.zj.url) and its tax declaration cancelled at the tax platform
 * (ahsw.fcjy.yth.fcjyqxzf); on this test's own user and application (ids APLP-...). The program listens on a free port of
 * its own (server.port), which those addresses name.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class EstateplatSigningAndTaxPlatformsTest {

    @DynamicPropertySource
    static void freePort(DynamicPropertyRegistry registry) throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            int port = socket.getLocalPort();
            registry.add("server.port", () -> port);
        }
    }

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;

    @BeforeEach
    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_user where userGuid like 'APLP-%'");
        for (String table : new String[] {"gx_yy_sqxx", "gx_yy_qlr", "gx_yy_sqxx_hq", "gx_yy_ystzzt"}) {
            jdbc.update("delete from " + table + " where slbh like 'APLP-%'");
        }
    }

    /** Posts {head, data} to the path under /estateplat as the user signed in in the role; data given as text is JSON. */
    private JSONObject post(String userGuid, int role, String path, Object data) {
        return post(signedIn(userGuid, role), path, data);
    }

    /** Posts {head, data} to the path under /estateplat; data given as text is JSON. */
    private JSONObject post(JSONObject head, String path, Object data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat" + path, head, data instanceof String ? JSON.parse((String) data) : data));
    }

    /** The head of the user signed in in the role. */
    private JSONObject signedIn(String userGuid, int role) {
        return EstateplatCalls.signedIn(jwtUtils, userGuid, role);
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    /** The user APLP-U1 (a person). */
    private void aPerson() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, sysIp) values ('APLP-U1', 2, 'aplp1', 'APLP甲', 1, '10.9.8.7')");
    }

    /** An application (APLP-SL1) with its holder and the holder's confirmation, its taxes filed (jyid APLP-FW1). */
    private void aFiledApplication() {
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, jyid, mmhth, jfzt) values ('APLP-SL1', 'APLP-SQ1', 'APLP-FW1', 'APLP-HT1', '2')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrlx) values ('APLP-Q1', 'APLP-SQ1', 'APLP-SL1', '张三', '1')");
        jdbc.update("insert into gx_yy_sqxx_hq (slbh, qlrid, sfrz) values ('APLP-SL1', 'APLP-Q1', '1')");
    }

    private static JSONObject holder(String name, String mobile, String card) {
        return new JSONObject().fluentPut("qlrmc", name).fluentPut("qlrlxdh", mobile).fluentPut("qlrzjh", card).fluentPut("zjlx", "1");
    }

    @Test
    void theHoldersAreRegisteredAtDaqingsSigningPlatformBeforeTheApplicationIsSent() {
        aPerson();
        JSONObject head = signedIn("APLP-U1", 2);
        JSONObject first = post(head, "/api/v2/applycheckmodel/checksmrz", new JSONObject().fluentPut("qlrList",
                new JSONArray().fluentAdd(holder("APLP甲", "13900000371", "110101199001011234"))));
        assertEquals(Boolean.TRUE, first.getJSONObject("data").getBoolean("hytg"));
        // the same mobile for another person, and a holder with no mobile
        JSONObject refused = post(head, "/api/v2/applycheckmodel/checksmrz", new JSONObject().fluentPut("qlrList", new JSONArray()
                .fluentAdd(holder("APLP乙", "13900000371", "110101199001015678")).fluentAdd(holder("APLP丙", "", "110101199001019999"))));
        assertEquals(Boolean.FALSE, refused.getJSONObject("data").getBoolean("hytg"));
        assertTrue(refused.getJSONObject("data").getString("msg").startsWith("13900000371"), refused.toJSONString());
        assertEquals("0001", code(post(head, "/api/v2/applycheckmodel/checksmrz", new JSONObject())));
    }

    // Bengbu's cancellation of an application's tax declaration (cancelDeclare) at the tax platform (ahsw.fcjy.yth.fcjyqxzf,
    // the filing known by its jyid): the state back to saved; again: 0059; without the application's sqid: 0004
    @Test
    void anApplicationsTaxDeclarationIsCancelled() {
        aFiledApplication();
        jdbc.update("insert into gx_yy_ystzzt (id, slbh, sqid, zt) values ('APLP-YS1', 'APLP-SL1', 'APLP-SQ1', 2)");
        JSONObject declaration = JSON.parseObject("{\"slbh\":\"APLP-SL1\",\"sqid\":\"APLP-SQ1\"}");
        assertEquals("0000", code(post("APLP-U1", 1, "/api/v2/applyModel/cancelDeclare", declaration)));
        assertEquals(1, jdbc.queryForObject("select zt from gx_yy_ystzzt where id = 'APLP-YS1'", Integer.class));
        assertEquals("0059", code(post("APLP-U1", 1, "/api/v2/applyModel/cancelDeclare", declaration)));
        assertEquals("0004", code(post("APLP-U1", 1, "/api/v2/applyModel/cancelDeclare", JSON.parseObject("{\"slbh\":\"APLP-SL1\"}"))));
    }
}
