package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The Dozer mappings of stop 39 (dz) that carry a registration system's answer into an application's model, on this
 * test's own user, registration rows (bdc_*) and interface rows (ids DZ-..., Taizhou 321200) pointing at the stand-ins
 * on this program: a Taizhou contract's filing number (ApplyQueryDjHtxxTzDozer); and Taizhou's data center (an outside
 * system started by the test, as in EstateplatApiV2Test): a mortgage's amount and period (ApplyQueryDjDycxTzDozer) and a
 * house's land right (ApplyQueryDjLpxxTzDozer).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatDzmTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @LocalServerPort
    private int port;

    @BeforeEach
    void insertData() {
        deleteData();
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('DZ-P', 1, 'dzperson', '杜泽', '320000199303030303', 1)");
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyid, bdcdyh, zl, qllx, bdclx) values ('DZ-X1', 'DZ-BH1', 'DZ-U1', 'DZ-DY1', 'DZ路1号', '4', 'TDFW')");
        jdbc.update("insert into bdc_jyht (jyhtid, htbh, htje, jzmj, zl, proid, basj) values ('DZ-H1', 'DZ-HT1', 660000, 88, 'DZ路1号', 'DZ-X1', '2026-02-03')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('DZ-S1', '321200', 'DZXT', 'host', ?)", "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('DZ-J1', '321200', '${host}/wwsq-query/baht', 'wwsq.query.bahtxx.spf.url', 'DZXT')");
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_user where userGuid like 'DZ-%'");
        jdbc.update("delete from bdc_xm where proid like 'DZ-%'");
        jdbc.update("delete from bdc_jyht where jyhtid like 'DZ-%'");
        jdbc.update("delete from gx_yy_xtjr where id like 'DZ-%'");
        jdbc.update("delete from gx_yy_jkgl where id like 'DZ-%'");
        jdbc.update("delete from gx_yy_jksx where id like 'DZ-%'");
    }

    /** Taizhou's data center: the mortgage of proof DZ-ZM1 (/dycx, BDCZMH), the house of unit DZ-DY1 (/lpcx, BDCDYH); else no data. */
    private static HttpServer dataCenter() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            JSONObject asked = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JSONObject answer = new JSONObject().fluentPut("code", 0);
            if ("DZ-ZM1".equals(asked.getString("BDCZMH"))) {
                answer.put("data", JSON.parseObject("{\"BDCZMH\":\"DZ-ZM1\",\"DYFS\":\"一般抵押\",\"BDBZZQSE\":\"50\",\"ZQLXQX\":\"20260101至20360101\"}"));
            } else if ("DZ-DY1".equals(asked.getString("BDCDYH"))) {
                answer.put("data", JSON.parseObject("{\"BDCDYH\":\"DZ-DY1\",\"ZL\":\"DZ路1号\",\"YT\":\"住宅\",\"TDQLLX\":\"国有建设用地使用权\"}"));
            }
            byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    private JSONObject post(String path, Object data) {
        JSONObject head = EstateplatCalls.signedIn(jwtUtils, "DZ-P", 1).fluentPut("xzqydm", "321200");
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, head, data));
    }

    // a filed new-house contract of Taizhou by its number (/v2/applyQueryDjModel/queryApplyHtxxList, jyhtlx 2, row
    // wwsq.query.bahtxx.spf.url): the contract's filing number is the application's contract number; a number not filed: 2001
    @Test
    void aTaizhouContractsFilingNumberIsTheApplicationsContractNumber() {
        JSONObject contract = post("/v2/applyQueryDjModel/queryApplyHtxxList", JSON.parseObject("{\"htbh\":\"DZ-HT1\",\"jyhtlx\":\"2\",\"xzqydm\":\"321200\"}"))
                .getJSONArray("data").getJSONObject(0);
        assertEquals("DZ-HT1", contract.getJSONObject("sqxx").getString("mmhth"));
        JSONObject none = post("/v2/applyQueryDjModel/queryApplyHtxxList", JSON.parseObject("{\"htbh\":\"DZ-HT9\",\"jyhtlx\":\"2\",\"xzqydm\":\"321200\"}"));
        assertEquals("2001", none.getJSONObject("head").getString("code"));
    }

    // Taizhou's data center (rows of region 321200 pointing at it): a mortgage by its proof's number in all regions
    // (/queryApplyDyAllList, row wwsq.query.dycx.url with its converter applyQueryThirdDyZtbdcdjServiceImpl) carries the amount
    // in yuan and the period's start and end; the house of a unit (/queryApplyLpxxList, row wwsq.query.lpcx.url) carries its
    // land right's kind; another proof or unit: 2001
    @Test
    void taizhouDataCentersMortgageAndHouseCarryTheirFields() throws Exception {
        HttpServer server = dataCenter();
        try {
            jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('DZ-S2', '321200', 'DZTZ', 'host', ?)", "http://localhost:" + server.getAddress().getPort());
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('DZ-J2', '321200', '${host}/dycx', 'wwsq.query.dycx.url', 'DZTZ'),"
                    + " ('DZ-J3', '321200', '${host}/lpcx', 'wwsq.query.lpcx.url', 'DZTZ')");
            jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('DZ-J2', 'DZ-J2', 'applyQueryThirdDyZtbdcdjServiceImpl')");
            JSONObject mortgage = post("/v2/applyQueryDjModel/queryApplyDyAllList", JSON.parseObject("{\"bdczmh\":\"DZ-ZM1\"}"))
                    .getJSONArray("data").getJSONObject(0).getJSONObject("sqxx");
            assertEquals(500000.0, mortgage.getDoubleValue("bdbzzqse"));
            assertEquals("2026-01-01,2036-01-01", String.format("%tF,%tF", mortgage.getDate("zwlxqxksrq"), mortgage.getDate("zwlxqxjsrq")));
            assertEquals("2001", post("/v2/applyQueryDjModel/queryApplyDyAllList", JSON.parseObject("{\"bdczmh\":\"DZ-ZM9\"}")).getJSONObject("head").getString("code"));

            JSONObject house = post("/v2/applyQueryDjModel/queryApplyLpxxList", JSON.parseObject("{\"bdcdyh\":\"DZ-DY1\"}")).getJSONArray("data").getJSONObject(0);
            assertEquals("DZ路1号,国有建设用地使用权", house.getJSONObject("sqxx").getString("zl") + "," + house.getJSONObject("sqxx").getString("qllx"));
            assertEquals("2001", post("/v2/applyQueryDjModel/queryApplyLpxxList", JSON.parseObject("{\"bdcdyh\":\"DZ-DY9\"}")).getJSONObject("head").getString("code"));
        } finally {
            server.stop(0);
        }
    }
}
