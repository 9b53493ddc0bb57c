package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.entity.User;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 003's exchange with the registration system and its queries at /estateplat/* (issues 20-22, i5): the archives' houses,
 * mortgages and seizures, an application's progress kept here, the fees of an application, the cancelled query requests,
 * the halls' queues, Nantong's property proofs and the projects' materials, each asked of this test's own outside system
 * where the region's interface (gx_yy_jkgl, its system gx_yy_xtjr) names it.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatExchangeQueriesTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @Autowired
    private RedisUtils redisUtils;

    private HttpServer outside;

    @BeforeEach
    void start() throws Exception {
        deleteData();
        outside = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        outside.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            JSONObject asked = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Object sent = asked == null ? null : asked.get("data");
            JSONObject data = sent instanceof JSONArray ? ((JSONArray) sent).getJSONObject(0) : (JSONObject) sent;
            String answer;
            if (path.equals("/fcxx")) {
                answer = "[{\"bdcqzh\":\"" + data.getString("bdcqzh") + "\",\"zl\":\"示例路1号\"}]";
            } else if (path.equals("/dyxx")) {
                answer = "[{\"bdcdjzmh\":\"I5-DY1\"}]";
            } else if (path.equals("/cfxx")) {
                answer = "[{\"cfwh\":\"I5-CF1\"}]";
            } else if (path.equals("/jhj")) {
                answer = "[{\"bslxList\":[{\"bslx\":\"首次登记\",\"dhrs\":\"3\"}]}]";
            } else if (path.equals("/fwzm")) {
                answer = "{\"fwlist\":[{\"fwzl\":\"南通示例路2号\",\"fwyt\":\"住宅\",\"qlrxxlist\":[{\"bdcqzh\":\"I5-CQ1\"}]}],\"message\":\""
                        + data.getString("qlr") + "\"}";
            } else {
                answer = "[{\"xmid\":\"" + data.getString("xmid") + "\",\"fjxx\":[{\"clmc\":\"审批表\",\"fjlx\":\"1\",\"fs\":\"1\",\"ys\":\"2\","
                        + "\"clnr\":[{\"fjid\":\"I5-F1\",\"fjmc\":\"审批表.pdf\",\"fjnr\":\"JVBERi0xLjQK\"}]}]}]";
            }
            byte[] bytes = ("{\"head\":{\"returncode\":\"0000\"},\"data\":" + answer + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        outside.start();
        jdbc.update("insert into gx_yy_user (userGuid, realName, userZjid, userName, isValid) values ('I5-U1', '张三', '320601199001011234', 'I5-U1', 1)");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('I5-X1', '320100', 'I5XT', 'host', ?), ('I5-X2', '320600', 'I5XT', 'host', ?)",
                "http://localhost:" + outside.getAddress().getPort(), "http://localhost:" + outside.getAddress().getPort());
    }

    @AfterEach
    void deleteData() {
        if (outside != null) {
            outside.stop(0);
        }
        jdbc.update("delete from gx_yy_user where userGuid like 'I5-%'");
        jdbc.update("delete from gx_yy_jkgl where id like 'I5-%'");
        jdbc.update("delete from gx_yy_xtjr where id like 'I5-%'");
        jdbc.update("delete from gx_yy_sqxx_sfxx where slbh like 'I5-%'");
        jdbc.update("delete from gx_yy_qqxx where qquuid like 'I5-%'");
        redisUtils.del("bjjd:I5-SL1");
        jdbc.update("delete from gx_yy_bdc_xm where xmid like 'I5-%'");
        jdbc.update("delete from gx_yy_bdc_qlr where qlrid like 'I5-%'");
        jdbc.update("delete from gx_yy_bdc_qzxx where id like 'I5-%'");
        jdbc.update("delete from gx_yy_bdc_sdqgh where id like 'I5-%'");
        jdbc.update("delete from gx_yy_sqxx where sdqghid like 'I5-%'");
        jdbc.update("delete from gx_yy_sqxx where sqid like 'I5-%'");
    }

    private void setInterface(String id, String xzqydm, String jkgjz, String path) {
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'I5XT')", id, xzqydm, "${host}" + path, jkgjz);
    }

    private String post(String path, Object body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.postForObject("/estateplat" + path, new HttpEntity<>(JSON.toJSONString(body), headers), String.class);
    }

    private JSONObject request(Object data) {
        User user = new User();
        user.setUserGuid("I5-U1");
        user.setRole(2);
        JSONObject head = new JSONObject();
        head.put("access_token", jwtUtils.getAccessToken(user, null));
        JSONObject request = new JSONObject();
        request.put("head", head);
        request.put("data", data);
        return request;
    }

    private static String code(String answer) {
        return JSON.parseObject(answer).getJSONObject("head").getString("code");
    }

    @Test
    void theArchivesHousesMortgagesAndSeizuresAreAskedOfTheExchange() {
        JSONObject asked = JSON.parseObject("{\"data\":{\"qlrmc\":\"张三\",\"bdcqzh\":\"I5-CQ1\"}}");
        // not set up: none
        assertEquals(0, JSON.parseObject(post("/api/v2/cqzFwxx", asked)).getJSONArray("data").size());
        setInterface("I5-J1", "320100", "get_fcxx_url", "/fcxx");
        setInterface("I5-J2", "320100", "get_dyxx_url", "/dyxx");
        setInterface("I5-J3", "320100", "get_cfxx_url", "/cfxx");
        assertEquals("I5-CQ1", JSON.parseObject(post("/api/v2/cqzFwxx", asked)).getJSONArray("data").getJSONObject(0).getString("bdcqzh"));
        assertEquals("I5-DY1", JSON.parseObject(post("/api/v2/dyaqxx", asked)).getJSONArray("data").getJSONObject(0).getString("bdcdjzmh"));
        assertEquals("I5-CF1", JSON.parseObject(post("/api/v2/cfxx", asked)).getJSONArray("data").getJSONObject(0).getString("cfwh"));
    }

    @Test
    void anApplicationsProgressIsAnsweredAsKeptHere() {
        assertEquals(null, post("/api/v2/bdcbjjd/I5-SL1", new JSONObject()));
        Map<String, String> bjjd = new HashMap<>();
        bjjd.put("sqslbh", "I5-SL1");
        bjjd.put("jdmc", "审核");
        redisUtils.set("bjjd:I5-SL1", bjjd, 60L);
        assertEquals("审核", JSON.parseObject(post("/api/v2/bdcbjjd/I5-SL1", new JSONObject())).getString("jdmc"));
    }

    @Test
    void anApplicationsFeesAreSavedAndReadBack() {
        JSONArray fees = JSON.parseArray("[{\"slbh\":\"I5-SL1\",\"sqid\":\"I5-SQ1\",\"sfxmmc\":\"登记费\",\"yjjehj\":\"80\"},"
                + "{\"slbh\":\"I5-SL1\",\"sqid\":\"I5-SQ1\",\"sfxmmc\":\"工本费\",\"yjjehj\":\"10\"}]");
        assertEquals("0000", code(post("/api/v2/applyModel/saveSqxxSfxx", request(fees))));
        fees.remove(1);
        assertEquals("0000", code(post("/api/v2/applyModel/saveSqxxSfxx", request(fees))));
        JSONArray kept = JSON.parseObject(post("/api/v2/applyModel/selectSqxxSfxx", request(JSON.parseObject("{\"slbh\":\"I5-SL1\"}")))).getJSONArray("data");
        assertEquals(1, kept.size(), kept.toJSONString());
        assertEquals("登记费", kept.getJSONObject(0).getString("sfxmmc"));
        assertEquals("0007", code(post("/api/v2/applyModel/saveSqxxSfxx", request(new JSONArray()))));
    }

    @Test
    void aCancelledQueryRequestIsKeptAndAnsweredEmpty() {
        assertEquals("0000", code(post("/api/v2/applyQueryDjModel/qxsqcx", request(JSON.parseObject("{\"qxUuidList\":[\"I5-UU1\"]}")))));
        assertEquals("1", jdbc.queryForObject("select qqzt from gx_yy_qqxx where qquuid = 'I5-UU1'", String.class));
        JSONObject query = request(new JSONObject());
        query.getJSONObject("head").put("uuid", "I5-UU1");
        String answer = post("/api/v2/queryModel/getAcceptanceCzrkxxbJtcy", query);
        assertEquals("0000", code(answer), answer);
        assertEquals(0, JSON.parseObject(answer).getJSONArray("data").size());
        assertEquals("0001", code(post("/api/v2/applyQueryDjModel/qxsqcx", request(JSON.parseObject("{\"qxUuidList\":[]}")))));
    }

    @Test
    void theHallsQueuesAreAskedOfEachRegionsInterface() {
        assertEquals("0056", code(post("/rest/v2/wwsq/queryJhjxxCc", request(new JSONObject()))));
        setInterface("I5-J4", "320600", "hlw.cc.jhj.url", "/jhj");
        String answer = post("/rest/v2/wwsq/queryJhjxxCc", request(new JSONObject()));
        assertEquals("首次登记", JSON.parseObject(answer).getJSONArray("data").getJSONObject(0).getJSONArray("bslxList").getJSONObject(0).getString("bslx"), answer);
    }

    @Test
    void nantongsHousesOfAPersonAreAskedAndProvedAsAPdf() {
        setInterface("I5-J5", "320600", "wwsq.query.getFwzmxxNt.url", "/fwzm");
        String answer = post("/api/v2/queryModel/getFwzmxxNt", request(JSON.parseObject("{\"qlr\":\"张三\",\"sfzh\":\"320601199001011234\",\"selarea\":\"320600\"}")));
        assertEquals("0000", code(answer), answer);
        assertEquals("南通示例路2号", JSON.parseObject(answer).getJSONObject("data").getJSONArray("fwlist").getJSONObject(0).getString("fwzl"));
        assertEquals("2001", code(post("/api/v2/queryModel/getFwzmxxNt", request(JSON.parseObject("{\"qlr\":\"张三\",\"sfzh\":\"1\"}")))));
        ResponseEntity<byte[]> pdf = rest.getForEntity("/estateplat/api/v2/pdfExportModel/pdfYfWfzmExportNt?selarea=320600&userName=张三&userZjhm=320601199001011234&sf=yes", byte[].class);
        assertEquals(MediaType.APPLICATION_PDF, pdf.getHeaders().getContentType());
        assertTrue(new String(pdf.getBody(), 0, 5, StandardCharsets.US_ASCII).startsWith("%PDF"));
    }

    @Test
    void aProjectsMaterialsAreAskedOfTheRegistrationSystem() {
        setInterface("I5-J6", "320100", "wwsq.query.V3clxx.url", "/clxx");
        String answer = post("/api/v2/applyModel/initFjclxx", request(JSON.parseArray("[\"I5-XM1\"]")));
        JSONObject material = JSON.parseObject(answer).getJSONArray("data").getJSONObject(0);
        assertEquals("审批表", material.getString("mc"), answer);
        assertEquals("I5-F1", material.getJSONArray("fjXmModuleList").getJSONObject(0).getJSONArray("fjList").getJSONObject(0).getString("fjid"));
        assertEquals("0001", code(post("/api/v2/applyModel/initFjclxx", request(new JSONArray()))));
    }

    @Test
    void theRegistrationsTransfersAreKeptAndQueriedWithTheirBuyerSellerAndUtility() {
        String sync = "{\"data\":[{\"bdcXm\":{\"xmid\":\"I5-XM1\",\"slbh\":\"I5-YW1\",\"zl\":\"常州示例路3号\",\"qxdm\":\"320402\",\"dw\":\"0\",\"isuploadftp\":\"1\","
                + "\"djsj\":\"2026-12-10\"},\"bdcQlrList\":[{\"qlrid\":\"I5-Q1\",\"xmid\":\"I5-XM1\",\"qlrmc\":\"张三\",\"qlrlb\":\"1\"},"
                + "{\"qlrid\":\"I5-Q2\",\"xmid\":\"I5-XM1\",\"qlrmc\":\"李四\",\"qlrlb\":\"2\"}],\"bdcQzxxList\":[{\"id\":\"I5-QZ1\"}],"
                + "\"bdcSdqghV3List\":[{\"id\":\"I5-GH1\",\"slbh\":\"I5-YW1\",\"sfbl\":1,\"ywlx\":1}]}]}";
        assertEquals("0000", code(post("/rest/v2/wwsq/updateBdcSdqxx", JSON.parseObject(sync))));
        assertEquals("0001", code(post("/rest/v2/wwsq/updateBdcSdqxx", new JSONObject())));
        // dispatched: an application of the transfer under a new acceptance number of today
        String slbh = jdbc.queryForObject("select slbh from gx_yy_sqxx where sdqghid = 'I5-GH1'", String.class);
        assertTrue(slbh.startsWith(new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date())), slbh);
        // the new water account saved: its application's state becomes 7 (SqxxDao.updateSqxxSlztBySlbh)
        assertEquals("0000", code(post("/api/v2/applyModel/saveGhxxBySdqghid", request(JSON.parseObject("{\"sdqghid\":\"I5-GH1\",\"xsfhh\":\"I5-S2\"}")))));
        assertEquals(7, jdbc.queryForObject("select slzt from gx_yy_sqxx where slbh = ?", Integer.class, slbh));
        JSONObject query = JSON.parseObject("{\"head\":{},\"data\":{\"pageInfo\":{},\"data\":{\"xkhmc\":\"张三\",\"fwzl\":\"示例路3\"}}}");
        String answer = post("/api/v2/applyQueryModel/ghxxcx", query);
        JSONObject ghxx = JSON.parseObject(answer).getJSONObject("data").getJSONArray("ghxx").getJSONObject(0);
        assertEquals("李四", ghxx.getString("ykhmc"), answer);
        assertEquals("1", ghxx.getString("ssfgh"));
        assertEquals("I5-GH1", ghxx.getString("sdqghid"));
        query.getJSONObject("data").getJSONObject("data").put("xkhmc", "王五");
        assertEquals(0, JSON.parseObject(post("/api/v2/applyQueryModel/ghxxcx", query)).getJSONObject("data").getJSONArray("ghxx").size());
    }

    @Test
    void anApplicationsPaymentStateIsKeptAndItsUnitContractAndCertificateAreChecked() {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, slzt, bdcdyh, mmhth, fczh, createDate) values "
                + "('I5-SQA', 'I5-SLA', 3, 'I5-DYH1', 'I5-HT1', 'I5-FCZ1', sysdate), ('I5-SQB', 'I5-SLA', 3, 'I5-DYH2', null, null, sysdate)");
        // the payment state of every application of the number (SqxxDao.updateSqxxJfztBySlbh)
        String jfzt = "{\"slbh\":\"I5-SLA\",\"jfzt\":\"1\",\"ddbh\":\"I5-DD1\",\"jfxxid\":\"I5-JF1\"}";
        assertEquals("0000", code(post("/api/v2/manageSqxxModel/updateJfzt", request(JSON.parseObject(jfzt)))));
        assertEquals(2, jdbc.queryForObject("select count(*) from gx_yy_sqxx where slbh = 'I5-SLA' and jfzt = '1'", Integer.class));
        assertEquals("0001", code(post("/api/v2/manageSqxxModel/updateJfzt", request(JSON.parseObject("{\"slbh\":\"I5-SLA\"}")))));
        // the applications standing on a unit (SqxxDao.checkSqxxByMap)
        String sq = post("/api/v2/applycheckmodel/checkBdcdyhSq", request(JSON.parseObject("{\"bdcdyh\":\"I5-DYH1\"}")));
        assertEquals("[\"I5-SLA\"]", JSON.parseObject(sq).getJSONArray("data").toJSONString(), sq);
        assertEquals("0001", code(post("/api/v2/applycheckmodel/checkBdcdyhSq", request(new JSONObject()))));
        // a contract or certificate in an application not yet done (state 3) is refused; unknown ones pass
        assertEquals("200303", code(post("/api/v2/applycheckmodel/checkSqxxByHthOrCqzh", request(JSON.parseObject("{\"hth\":\"I5-HT1\"}")))));
        assertEquals("200301", code(post("/api/v2/applycheckmodel/checkSqxxByHthOrCqzh", request(JSON.parseObject("{\"cqzh\":\"I5-FCZ1\"}")))));
        assertEquals("0000", code(post("/api/v2/applycheckmodel/checkSqxxByHthOrCqzh", request(JSON.parseObject("{\"hth\":\"I5-HT9\"}")))));
        // the registration system's number kept on our number's applications (SqxxDao.updateYwxtslbhBySlbh)
        String nw = "{\"wwslbh\":\"I5-SLA\",\"nwslbh\":\"I5-NW1\",\"cjr\":\"admin\",\"cjsj\":\"2026-12-18 08:00:00\"}";
        assertEquals("0000", code(post("/rest/v2/wwsq/updateNwslbh", request(JSON.parseObject(nw)))));
        assertEquals(2, jdbc.queryForObject("select count(*) from gx_yy_sqxx where slbh = 'I5-SLA' and ywxtslbh = 'I5-NW1'", Integer.class));
        assertEquals("0001", code(post("/rest/v2/wwsq/updateNwslbh", request(JSON.parseObject("{\"wwslbh\":\"I5-SLA\"}")))));
    }
}
