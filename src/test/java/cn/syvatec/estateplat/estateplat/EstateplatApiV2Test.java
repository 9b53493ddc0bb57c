package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.service.ca.AhCaPdfSignService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.event.apoint.impl.YysdSzEventManagerImpl;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Hex;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * 003's /api/v2 layer and the flow (LcgcController) at /estateplat/*, on this test's own users, flow and data: the
 * other systems' tokens, the users' access tokens (@CheckAccessToken: the head then carries the token's user and role)
 * and the required data (@CheckParam), the appointments' registration centers, the evaluations, the flow's modules and
 * checks, and what the other folders answer to a harmless mistake.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatApiV2Test {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @Autowired
    private RedisUtils redisUtils;
    @Autowired
    @Qualifier("estateplatServlet")
    private ServletRegistrationBean<DispatcherServlet> estateplatServlet;

    @BeforeEach
    void insertData() {
        deleteData();
        jdbc.update("insert into gx_yy_api_user (user_name, user_pwd, origin) values ('C4V2-SYS', 'C4V2-PWD', '4')");
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, mxid) values ('C4V2-L1', 'C4V2-LX', '试验流程', 'C4V2-MX')");
        jdbc.update("insert into lcpz_mxxx (mxid, mxmc, mkxx) values ('C4V2-MX', '试验模箱', ?)",
                "[{\"bz\":\"1\",\"mkxxList\":[{\"mkdm\":\"report-sqxx\",\"sxh\":2},"
                        + "{\"mkdm\":\"sava-sqxx\",\"sxh\":1,\"checkInfoList\":[{\"checkCode\":\"yybb\"}]}]},"
                        + "{\"bz\":\"2\",\"mkxxList\":[{\"mkdm\":\"sava-sqxx\",\"sxh\":1,\"checkInfoList\":[{\"checkCode\":\"btxyz\"}]}]}]");
        jdbc.update("insert into lcpz_btxyz (yzid, mxid, yzxx) values ('C4V2-YZ', 'C4V2-MX', ?)",
                "[{\"tablename\":\"GxYyFwXx\",\"btxyzxxList\":[{\"fieldname\":\"xzqhdm\"}]}]");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, mkdm, zxsx) values ('C4V2-J1', 'C4V2-QY', 'default', 'sava-sqxx', 1),"
                + " ('C4V2-J2', 'C4V2-QY', 'default', 'report-sqxx', 1)");
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_api_user where user_name like 'C4V2-%'");
        jdbc.update("delete from gx_yy_zd_sqlx where dm like 'C4V2-%'");
        jdbc.update("delete from lcpz_mxxx where mxid like 'C4V2-%'");
        jdbc.update("delete from lcpz_btxyz where yzid like 'C4V2-%'");
        jdbc.update("delete from gx_yy_jkgl where id like 'C4V2-%'");
        jdbc.update("delete from gx_yy_xtjr where id like 'C4V2-%'");
        jdbc.update("delete from gx_yy_djzx where djzxdm like 'C4V2-%'");
        jdbc.update("delete from gx_yy_yyxx where yyh like 'C4V2-%'");
        jdbc.update("delete from gx_yy_pj where slbh like 'C4V2-%'");
        jdbc.update("delete from gx_yy_user_yhba where userId like 'C4V2-%'");
        jdbc.update("delete from gx_yy_zd_type where id like 'C4V2-%'");
        redisUtils.del("GX_YY_ZD_TYPE_DO:C4V2TYPE");
        jdbc.update("delete from gx_yy_user where userGuid like 'C4V2-%'");
        jdbc.update("delete from gx_yy_sqxx where sqid like 'C4V2-%'");
        jdbc.update("delete from gx_yy_sqxx_hq where qlrid like 'C4V2-%'");
        redisUtils.del("rlsbjg:C4V2-SL1:C4V2-Q1");
        jdbc.update("delete from gx_yy_sqxx where sqid like 'REC-%'");
        jdbc.update("delete from gx_yy_fjxm where sqid like 'REC-%'");
        jdbc.update("delete from gx_yy_fjxx where sqid like 'REC-%'");
        jdbc.update("delete from gx_yy_jjr where djzxdm like 'REC-%'");
        jdbc.update("delete from gx_yy_yypzxx where djzxdm like 'REC-%'");
        jdbc.update("delete from gx_yy_yysd where yysdms like 'REC-%'");
        jdbc.update("delete from gx_yy_djzx where djzxdm like 'REC-%'");
        jdbc.update("delete from gx_yy_yysq_tlxx where sqlxdm like 'REC-%'");
    }

    private String post(String path, Object body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.postForObject("/estateplat" + path, new HttpEntity<>(JSON.toJSONString(body), headers), String.class);
    }

    private static JSONObject request(String token, Object data) {
        JSONObject head = new JSONObject();
        head.put("access_token", token);
        JSONObject request = new JSONObject();
        request.put("head", head);
        request.put("data", data);
        return request;
    }

    private String tokenOf(String userGuid, int role) {
        User user = new User();
        user.setUserGuid(userGuid);
        user.setRole(role);
        return jwtUtils.getAccessToken(user, null);
    }

    @Test
    void otherSystemTokenIsIssuedToAKnownInterfaceUserOnly() {
        JSONObject issued = JSON.parseObject(post("/rest/v1.0/interface/gettoken", JSON.parseObject("{\"userName\":\"C4V2-SYS\",\"userPwd\":\"C4V2-PWD\"}")));
        assertEquals("0000", issued.getString("code"));
        assertEquals("7200", issued.getString("expires_in"));
        assertNotNull(issued.getString("access_token"));
        assertEquals("1020", JSON.parseObject(post("/rest/v1.0/interface/gettoken",
                JSON.parseObject("{\"userName\":\"C4V2-SYS\",\"userPwd\":\"wrong\"}"))).getString("code"));
        assertEquals("1011", JSON.parseObject(post("/rest/v1.0/interface/gettoken", JSON.parseObject("{\"userName\":\"C4V2-SYS\"}"))).getString("code"));
    }

    @Test
    void flowRunsItsModulesInOrderThroughTheirServicesAndChecks() {
        String page = post("/lcgc/initLc", JSON.parseObject("{\"sqlxdm\":\"C4V2-LX\",\"xzqdm\":\"C4V2-QY\",\"tqxh\":\"1\"}"));
        assertTrue(page.contains("试验流程") && page.contains("试验模箱"), page);
        assertTrue(page.contains("最后执行的模块: report-sqxx (2)"), page);
        // the required-field check (btxyz) of group 2 hits (the house's xzqhdm is blank), so its module does not run
        JSONObject refused = JSON.parseObject(post("/lcgc/initLc",
                JSON.parseObject("{\"sqlxdm\":\"C4V2-LX\",\"xzqdm\":\"C4V2-QY\",\"tqxh\":\"2\",\"sqxxModelDtoList\":[{\"fwxx\":{}}]}")));
        assertEquals("0005", refused.getJSONObject("head").getString("code"));
        // confirmed, the checks are passed by
        page = post("/lcgc/initLc", JSON.parseObject("{\"sqlxdm\":\"C4V2-LX\",\"xzqdm\":\"C4V2-QY\",\"tqxh\":\"2\",\"comfirm\":true,\"sqxxModelDtoList\":[{}]}"));
        assertTrue(page.contains("最后执行的模块: sava-sqxx (1)"), page);
    }

    private String code(String path, String token, Object data) {
        return JSON.parseObject(post(path, request(token, data))).getJSONObject("head").getString("code");
    }

    @Test
    void accessTokenAndItsRoleGuardTheRegistrationCenters() {
        JSONObject center = JSON.parseObject("{\"djzxdm\":\"C4V2-DJZX\",\"djzxmc\":\"试验登记中心\",\"qydm\":\"C4V2-QY\",\"sxh\":\"1\"}");
        assertEquals("28003", code("/api/djzx/v3/save-or-update", null, center));
        assertEquals("0023", code("/api/djzx/v3/save-or-update", "not.our.token", center));
        assertEquals("2333", code("/api/djzx/v3/save-or-update", tokenOf("C4V2-U1", 2), center));
        assertEquals("0000", code("/api/djzx/v3/save-or-update", tokenOf("C4V2-ADMIN", 1), center));
        JSONObject page = JSON.parseObject(post("/api/djzx/v3/page", request(null, JSON.parseObject("{\"qydm\":\"C4V2-QY\",\"page\":1,\"size\":5}"))));
        assertEquals(1, page.getJSONObject("data").getIntValue("totalNum"));
        assertEquals("试验登记中心", page.getJSONObject("data").getJSONArray("rows").getJSONObject(0).getString("djzxmc"));
        // the app's home page shows it as a service hall of its region
        JSONObject halls = rest.getForObject("/estateplat/rest/app/v1/homePage/bsdt/C4V2-QY", JSONObject.class);
        assertEquals("试验登记中心", halls.getJSONArray("data").getJSONObject(0).getString("djzxmc"));
        // a token no longer kept for its user (signed off) is refused
        String signedOff = tokenOf("C4V2-U2", 2);
        redisUtils.del("accessToken:C4V2-U2");
        assertEquals("0023", code("/api/djzx/v3/select", signedOff, center));
    }

    @Test
    void evaluationIsSavedAsTheTokensUserAndRequiredDataIsChecked() {
        String token = tokenOf("C4V2-U1", 2);
        assertEquals("0001", code("/api/pj/v3/save", token, JSON.parseObject("{\"slbh\":\"C4V2-SLBH\",\"evaluate\":\"办理很快\"}")));
        assertEquals("0000", code("/api/pj/v3/save", token, JSON.parseObject("{\"slbh\":\"C4V2-SLBH\",\"evaluate\":\"办理很快\",\"starLevel\":\"5\"}")));
        JSONObject evaluation = JSON.parseObject(post("/api/pj/v3/query", request(token, JSON.parseObject("{\"slbh\":\"C4V2-SLBH\"}")))).getJSONObject("data");
        assertEquals("5", evaluation.getString("starLevel"));
        assertEquals("C4V2-U1", evaluation.getString("evaluator"));
        // @CheckParam: the evaluation's key is required
        JSONObject refused = JSON.parseObject(post("/api/v2.1/pjQueryModel/queryPjDetailById", request(token, new JSONObject())));
        assertEquals("1011", refused.getJSONObject("head").getString("code"));
        assertEquals("评价信息主键不能为空", refused.getJSONObject("head").getString("msg"));
    }

    @Test
    void userIsFiledWithItsBanks() {
        String token = tokenOf("C4V2-U1", 2);
        assertEquals("0001", code("/api/user-yhba/v3/save", token, JSON.parseObject("{\"orgIdList\":[\"C4V2-ORG1\"]}")));
        assertEquals("0000", code("/api/user-yhba/v3/save", token, JSON.parseObject("{\"userId\":\"C4V2-U1\",\"orgIdList\":[\"C4V2-ORG1\",\"C4V2-ORG2\"]}")));
        assertEquals("0000", code("/api/user-yhba/v3/save", token, JSON.parseObject("{\"userId\":\"C4V2-U1\",\"orgIdList\":[\"C4V2-ORG2\"]}")));
        JSONObject filed = JSON.parseObject(post("/api/user-yhba/v3/query", request(token, JSON.parseObject("{\"userId\":\"C4V2-U1\"}"))));
        assertEquals(1, filed.getJSONArray("data").size());
        assertEquals("C4V2-ORG2", filed.getJSONArray("data").getJSONObject(0).getString("orgId"));
    }

    @Test
    void otherFoldersAnswerAHarmlessMistakeAsTheCodeChecksIt() {
        String token = tokenOf("C4V2-U1", 2);
        JSONObject none = new JSONObject();
        assertEquals("0001", code("/api/v2/fsjk/jkxxbyslbh", token, none));
        assertEquals("9999", code("/api/v2/yztModel/getYztDjtxx", token, none));
        assertEquals("20021", code("/api/v2/sftj/cxjkxx", token, none));
        assertEquals("9999", code("/api/v2/hlwPzTyymModel/queryTyym", token, JSON.parseObject("{\"slbh\":\"C4V2-SLBH\"}")));
        assertEquals("0001", code("/rest/ddfw/v3/scdd", token, none));
        assertEquals("1037", code("/api/v2/face/detectUrl", token, none));
        // a receipt that cannot be made is answered as a PDF saying so
        byte[] pdf = rest.getForObject("/estateplat/api/v2/pdfExportModel/downloadsjd?slbh=C4V2-NONE", byte[].class);
        assertEquals("%PDF", new String(pdf, 0, 4));
    }

    @Test
    void dictionaryOfATypeListsItsLiveItems() {
        jdbc.update("insert into gx_yy_zd_type (id, zdType, dm, mc, isDelete) values ('C4V2-Z1', 'C4V2TYPE', '1', '住宅', 0),"
                + " ('C4V2-Z2', 'C4V2TYPE', '2', '商业', 0), ('C4V2-Z3', 'C4V2TYPE', '3', '已停用', 1)");
        JSONObject list = rest.getForObject("/estateplat/api/v3/zdMdel/queryZdList/C4V2TYPE", JSONObject.class);
        assertEquals(2, list.getJSONArray("data").size());
        JSONObject item = rest.getForObject("/estateplat/api/v3/zdMdel/queryZd/C4V2TYPE/2", JSONObject.class);
        assertEquals("商业", item.getJSONObject("data").getString("mc"));
        assertEquals("0001", JSON.parseObject(post("/api/v3/zdMdel/queryZdListByZdTypes", request(null, new JSONArray())))
                .getJSONObject("head").getString("code"));
    }

    @Test
    void userSeesOnlyHisOwnAppointments() {
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc, qydm) values ('C4V2-DJZX', '试验登记中心', 'C4V2-QY')");
        jdbc.update("insert into gx_yy_yyxx (yyh, yyrbs, djzxdm, yyzt, czsj) values ('C4V2-YY1', 'C4V2-U1', 'C4V2-DJZX', '1', now()),"
                + " ('C4V2-YY2', 'C4V2-U9', 'C4V2-DJZX', '1', now())");
        JSONObject own = JSON.parseObject(post("/api/yyxx/v3/page", request(tokenOf("C4V2-U1", 2), JSON.parseObject("{\"page\":1,\"size\":10}"))));
        assertEquals(1, own.getJSONObject("data").getIntValue("totalNum"), own.toJSONString());
        JSONObject appointment = own.getJSONObject("data").getJSONArray("rows").getJSONObject(0);
        assertEquals("C4V2-YY1", appointment.getString("yyh"));
        assertEquals("试验登记中心", appointment.getString("djzxmc"));
        assertEquals("28003", code("/api/yyxx/v3/page", null, new JSONObject()));
    }

    /**
     * The transaction and registration systems, as this test's own server: a contract query answers the request it
     * got with its filing number; the certificate's download answers a file.
     */
    private static HttpServer outsideSystem() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/ht", exchange -> {
            JSONObject contract = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            contract.put("bah", "C4V2-BA1");
            byte[] answer = ("{\"head\":{\"code\":\"0000\"},\"data\":[" + contract.toJSONString() + "]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.createContext("/cqzxx", exchange -> {
            JSONObject asked = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
            byte[] answer = ("{\"head\":{\"statusCode\":\"0000\"},\"data\":{\"cqxx\":[{\"cqzh\":\"" + asked.getString("cqzhmh")
                    + "\",\"zl\":\"示例路8号\",\"qlr\":[{\"qlrmc\":\"李四\",\"qlrzjzl\":\"\",\"qlrzjh\":\"110101900101123\"}],"
                    + "\"fwfzxx\":[{\"zh\":\"001\",\"jzmj\":\"33.23\"}]}]}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.createContext("/dzdjzm", exchange -> {
            String file = Base64.getEncoder().encodeToString("%PDF-1.4 C4V2".getBytes(StandardCharsets.UTF_8));
            byte[] answer = ("{\"data\":{\"byteArray\":\"" + file + "\"}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.createContext("/daxx", exchange -> {
            JSONObject asked = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
            String records = "C4V2-ZJH1".equals(asked.getString("qlrzjh")) ? "{\"cqzh\":\"C4V2-CQ1\",\"qlrmc\":\"" + asked.getString("qlrmc") + "\"}" : "";
            byte[] answer = ("{\"head\":{\"statusCode\":\"0000\"},\"data\":{\"cxbh\":\"C4V2-CX1\",\"sqxx\":[" + records + "]}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** The interface of the region and key, at the path of the outside system (its address: gx_yy_xtjr). */
    private void setInterface(String id, String xzqydm, String jkgjz, HttpServer server, String path) {
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'C4V2XT')", id, xzqydm, "${host}" + path, jkgjz);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values (?, ?, 'C4V2XT', 'host', ?)",
                id, xzqydm, "http://localhost:" + server.getAddress().getPort());
    }

    @Test
    void filedContractsAreAskedOfTheRegionsTransactionSystem() throws Exception {
        HttpServer server = outsideSystem();
        try {
            setInterface("C4V2-H1", "C4V2-QY", "wwsq.query.bahtxx.htbh.url", server, "/ht");
            setInterface("C4V2-H2", "321200", "wwsq.bahtxx.spf.qlr.url", server, "/ht");
            String token = tokenOf("C4V2-U1", 2);
            JSONObject request = request(token, JSON.parseObject("{\"htbh\":\"C4V2-HT1\"}"));
            request.getJSONObject("head").put("xzqydm", "C4V2-QY");
            JSONObject filed = JSON.parseObject(post("/api/v2/apiQueryModel/queryHtBaxx", request));
            assertEquals("0000", filed.getJSONObject("head").getString("code"), filed.toJSONString());
            JSONObject contract = filed.getJSONObject("data").getJSONArray("data").getJSONObject(0);
            assertEquals("C4V2-HT1", contract.getString("htbh"));
            assertEquals("C4V2-BA1", contract.getString("bah"));
            // a region whose transaction system is not set up, no token, a holder without his ID number
            request.getJSONObject("head").put("xzqydm", "C4V2-QX");
            assertEquals("0024", JSON.parseObject(post("/api/v2/apiQueryModel/queryHtBaxx", request)).getJSONObject("head").getString("code"));
            assertEquals("28003", code("/api/v2/apiQueryModel/queryHtBaxx", null, JSON.parseObject("{\"htbh\":\"C4V2-HT1\"}")));
            assertEquals("0001", code("/api/v2/apiQueryModel/getZjbBaHtxx", null, JSON.parseObject("{\"qlrmc\":\"张三\"}")));
            assertEquals("1011", code("/api/v2/query/getClfHtxx", token, new JSONObject()));
            // the buyer's new-house contracts in Yangzhou (applyQueryDjModel)
            request = request(token, JSON.parseObject("{\"mfmc\":\"张三\",\"mfzjh\":\"321002199001011234\"}"));
            request.getJSONObject("head").put("xzqydm", "321200");
            JSONObject spf = JSON.parseObject(post("/api/v2/applyQueryDjModel/querySpfApplyHtxxList", request));
            assertEquals("C4V2-BA1", spf.getJSONArray("data").getJSONObject(0).getString("bah"), spf.toJSONString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    void aUsersECertificatesAreAskedEncryptedAndSignedOfTheCertificateServiceAndEachIsAnsweredAsAnImage() throws Exception {
        jdbc.update("insert into gx_yy_user (userGuid, realName, userZjid, userName, isValid) values ('C4V2-U6', '王五', '230781199001015678', 'C4V2-U6', 1)");
        List<JSONObject> asked = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            String path = exchange.getRequestURI().getPath();
            byte[] answer = ("/list".equals(path) ? "{\"custom\":{\"code\":\"0\",\"result\":[{\"certinfoguid\":\"C4V2-G1\"}]}}"
                    : "/guid".equals(path) ? "{\"custom\":{\"result\":{\"certinfo\":{\"certcliengguid\":\"C4V2-C1\"}}},\"status\":{\"code\":200}}"
                    : "{\"custom\":{\"attachlist\":\"[{\\\"attachname\\\":\\\"身份证.pdf\\\",\\\"attachurl\\\":\\\"/ZjgEstateApi/none\\\"}]\"},"
                    + "\"status\":{\"code\":200}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        String host = "http://localhost:" + server.getAddress().getPort();
        System.setProperty("zjg.dzzz.queryCertInfoList.url", host + "/list");
        System.setProperty("zjg.dzzz.queryCertInfobyGuid.url", host + "/guid");
        System.setProperty("zjg.dzzz.getAttach.url", host + "/attach");
        try {
            JSONObject certs = JSON.parseObject(post("/api/v2/user/certInfoList", request(tokenOf("C4V2-U6", 2), new JSONObject())));
            JSONObject cert = certs.getJSONArray("data").getJSONObject(0);
            assertEquals("身份证.pdf", cert.getString("attachname"), certs.toJSONString());
            // its file not found: a picture of the message
            assertTrue(cert.getString("attachurl").startsWith("data:image/png;base64,"));
            // the query for the user's own ID number, encrypted by the SM4 key set, signed with its time
            Cipher cipher = Cipher.getInstance("SM4/ECB/PKCS5Padding", new BouncyCastleProvider());
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Hex.decode(AppConfig.getProperty("epoint.dataencrypt.sm4key")), "SM4"));
            JSONObject query = JSON.parseObject(new String(cipher.doFinal(Base64.getDecoder().decode(asked.get(0).getString("data"))), StandardCharsets.UTF_8));
            assertEquals("230781199001015678", query.getString("certownerno"));
            assertTrue(asked.get(0).getString("sign").matches("[0-9a-f]{100,}") && asked.get(0).getString("timestamp").matches("\\d+"), asked.toString());
            assertEquals("28003", code("/api/v2/user/certInfoList", null, new JSONObject()));
        } finally {
            server.stop(0);
            System.clearProperty("zjg.dzzz.queryCertInfoList.url");
            System.clearProperty("zjg.dzzz.queryCertInfobyGuid.url");
            System.clearProperty("zjg.dzzz.getAttach.url");
        }
    }

    @Test
    void aSigningPageOfHeilongjiangsESignatureNeedsTheApplicationsFilesToSign() {
        JSONObject data = JSON.parseObject("{\"slbh\":\"C4V2-SL9\",\"qmlx\":\"hljzwfw\"}");
        JSONObject answer = JSON.parseObject(post("/api/v2/dzqmModel/queryYqSignUrl", request(tokenOf("C4V2-U6", 2), data)));
        assertEquals("9999", answer.getJSONObject("head").getString("code"), answer.toJSONString());
        assertTrue(answer.toJSONString().contains("C4V2-SL9:待签署文件不能为空"), answer.toJSONString());
    }

    @Test
    void aPdfIsSignedByTheCasServerWithTheSignersEventCertificateAndAFailedSigningAnswersNothing() throws Exception {
        List<JSONObject> asked = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/sign", exchange -> {
            JSONObject request = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            asked.add(request);
            String signed = Base64.getEncoder().encodeToString((new String(Base64.getDecoder().decode(request.getString("pdf"))) + " signed").getBytes());
            byte[] answer = ("{\"data\":\"" + signed + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        AhCaPdfSignService signService = estateplatServlet.getServlet().getWebApplicationContext().getBean(AhCaPdfSignService.class);
        System.setProperty("ahca.sign.url", "http://localhost:" + server.getAddress().getPort() + "/sign");
        try {
            byte[] signed = signService.pdfSignEventCert("C4V2-PDF", "%PDF-1.4".getBytes(), "", "", 10f, 20f, 100f, 50f, 1, "王五", "230781199001015678", null, null);
            assertEquals("%PDF-1.4 signed", new String(signed));
            assertEquals("230781199001015678", asked.get(0).getString("idCard"));
            assertEquals(1, asked.get(0).getIntValue("page"));
            // the server's answer not a signed PDF (its address gone): nothing, the caller keeps the PDF unsigned
            System.setProperty("ahca.sign.url", "http://localhost:" + server.getAddress().getPort() + "/none");
            assertEquals(null, signService.pdfSignEventCert("C4V2-PDF", "%PDF-1.4".getBytes(), "", "", 10f, 20f, 100f, 50f, 1, "王五", "230781199001015678", null, null));
        } finally {
            server.stop(0);
            System.clearProperty("ahca.sign.url");
        }
    }

    @Test
    void registrationCertificateOfAnApplicationIsDownloaded() throws Exception {
        HttpServer server = outsideSystem();
        try {
            jdbc.update("insert into gx_yy_sqxx (sqid, slbh, qydm) values ('C4V2-SQ1', 'C4V2-SL1', 'C4V2-QY')");
            setInterface("C4V2-D1", "C4V2-QY", "wwsq.query.dzdjzm.url", server, "/dzdjzm");
            byte[] file = rest.getForObject("/estateplat/api/v2/dzdjzm/dzdjzmXz?slbh=C4V2-SL1", byte[].class);
            assertEquals("%PDF-1.4 C4V2", new String(file, StandardCharsets.UTF_8));
            // without its number: a PDF saying so
            byte[] error = rest.getForObject("/estateplat/api/v2/dzdjzm/dzdjzmCk", byte[].class);
            assertEquals("%PDF", new String(error, 0, 4));
            assertTrue(error.length > 100);
        } finally {
            server.stop(0);
        }
    }

    @Test
    void taxPaymentSendsAKnownUserToTheTaxBureauWithHisDataEncrypted() {
        jdbc.update("insert into gx_yy_user (userGuid, realName, userZjid, userName, isValid) values ('C4V2-U5', '李四', '230781199001011234', 'C4V2-U5', 1)");
        JSONObject sent = JSON.parseObject(post("/api/v2/tlsSwxxModel/zxjs", request(tokenOf("C4V2-U5", 2), JSON.parseObject("{\"ywlx\":\"02\"}"))));
        assertEquals("0000", sent.getJSONObject("head").getString("code"));
        assertTrue(sent.getString("data").contains("/tls/sw/zxjs?cs=estateplat-local&BASEORNO=1&para="), sent.toJSONString());
        assertEquals("1010", code("/api/v2/tlsSwxxModel/zxjs", tokenOf("C4V2-U9", 2), new JSONObject()));
    }

    @Test
    void holdersSigningStatesAndFaceChecksOfAnApplicationAreRead() {
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz, sfqz) values ('C4V2-Q1', 'C4V2-SL1', 1, '0'), ('C4V2-Q2', 'C4V2-SL1', 0, '1')");
        String token = tokenOf("C4V2-U1", 2);
        JSONObject states = JSON.parseObject(post("/api/v2/hqQueryModel/querySqxxHqztByQlrIds", request(token, JSON.parseObject("{\"qlrids\":\"C4V2-Q2\"}"))));
        assertEquals(1, states.getJSONArray("data").size(), states.toJSONString());
        assertEquals("1", states.getJSONArray("data").getJSONObject(0).getString("sfqz"));
        assertEquals("28003", code("/api/v2/hqQueryModel/querySqxxHqztByQlrIds", null, JSON.parseObject("{\"qlrids\":\"C4V2-Q2\"}")));
        // the face checks' results kept for the application
        redisUtils.set("rlsbjg:C4V2-SL1:C4V2-Q1", "通过");
        JSONObject faces = JSON.parseObject(post("/api/v2/hqQueryModel/querySqxxRlsbListBySlbh", request(null, JSON.parseObject("{\"slbh\":\"C4V2-SL1\"}"))));
        assertEquals("通过", faces.getJSONArray("data").getString(0), faces.toJSONString());
        assertEquals("0001", code("/api/v2/hqQueryModel/querySqxxRlsbListBySlbh", null, new JSONObject()));
    }

    @Test
    void evaluationsOfApplicationsAreListedAndShown() {
        jdbc.update("insert into gx_yy_pj (id, slbh, yybh, star_level, evaluate, create_date) values ('C4V2-PJ1', 'C4V2-SLP', 'C4V2-YY1', '5', '办理很快', now())");
        String token = tokenOf("C4V2-U1", 2);
        JSONArray states = JSON.parseObject(post("/api/v2/pjQueryModel/querySqxxPjztBySlbhs",
                request(token, JSON.parseObject("{\"slbhList\":[\"C4V2-SLP\",\"C4V2-SLQ\"]}")))).getJSONArray("data");
        assertEquals(2, states.size(), states.toJSONString());
        assertEquals("C4V2-PJ1", states.getJSONObject(0).getString("pjId"));
        assertEquals("1", states.getJSONObject(0).getString("isYy"));
        // an application not evaluated is listed without its evaluation
        assertEquals("C4V2-SLQ", states.getJSONObject(1).getString("slbh"));
        assertEquals("", states.getJSONObject(1).getString("pjId"));
        assertEquals("0001", code("/api/v2/pjQueryModel/querySqxxPjztBySlbhs", token, new JSONObject()));
        JSONObject detail = JSON.parseObject(post("/api/v2.1/pjQueryModel/queryPjDetailById", request(token, JSON.parseObject("{\"pjId\":\"C4V2-PJ1\"}"))));
        assertEquals("5", detail.getJSONObject("data").getString("starLevel"), detail.toJSONString());
        assertEquals("办理很快", detail.getJSONObject("data").getString("evaluate"));
    }

    @Test
    void lawyersQueryIsCheckedAgainstTheArchivesOfTheRegistrationSystem() throws Exception {
        HttpServer server = outsideSystem();
        try {
            setInterface("C4V2-A1", "C4V2-QY", "wwsq.query.daxx.url", server, "/daxx");
            String token = tokenOf("C4V2-U1", 2);
            JSONObject found = JSON.parseObject(post("/api/v2/check/lscxsqyz",
                    request(token, JSON.parseObject("{\"xzqydm\":\"C4V2-QY\",\"qlrmc\":\"张三\",\"qlrzjh\":\"C4V2-ZJH1\"}"))));
            assertEquals("0000", found.getJSONObject("head").getString("code"), found.toJSONString());
            // a holder the archives do not know, no token
            JSONObject unknown = JSON.parseObject(post("/api/v2/check/lscxsqyz",
                    request(token, JSON.parseObject("{\"xzqydm\":\"C4V2-QY\",\"qlrmc\":\"张三\",\"qlrzjh\":\"C4V2-ZJH2\"}"))));
            assertEquals("9999", unknown.getJSONObject("head").getString("code"));
            assertTrue(unknown.getJSONObject("head").getString("msg").contains("验证未通过"), unknown.toJSONString());
            assertEquals("28003", code("/api/v2/check/lscxsqyz", null, JSON.parseObject("{\"qlrzjh\":\"C4V2-ZJH1\"}")));
        } finally {
            server.stop(0);
        }
    }

    @Test
    void holdersIdentityCheckIsAskedOfTheProvincesSharingService() {
        // its interface is looked up for this registry (register.dwdm), not set up here: 0024
        String token = tokenOf("C4V2-U1", 2);
        assertEquals("0024", code("/api/v2/check/qlrzjh", token, JSON.parseObject("{\"xzqydm\":\"C4V2-QY\",\"qlrList\":[]}")));
        assertEquals("0024", code("/api/v2/check/qlrzjhjg", token, JSON.parseObject("{\"cxbh\":\"C4V2-CX1\"}")));
        assertEquals("28003", code("/api/v2/check/qlrzjhjg", null, JSON.parseObject("{\"cxbh\":\"C4V2-CX1\"}")));
    }

    @Test
    void applicationsAttachmentsAreCopiedFromTheOriginalAndAutoSavedOnesDeleted() {
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, qydm) values ('REC-SL0', 'REC-SQ0', '320100'), ('REC-SL1', 'REC-SQ1', '320100')");
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlx, fjlxmc) values ('REC-XM0', 'REC-SQ0', '101', '身份证明')");
        jdbc.update("insert into gx_yy_fjxx (fjid, fjmc, xmid, fjlx, sqid, create_user, fjly) values"
                + " ('REC-FJ0', '身份证.jpg', 'REC-XM0', '101', 'REC-SQ0', 'REC-U1', '1'), ('REC-FJ5', '草稿.jpg', 'REC-XM0', '101', 'REC-SQ0', 'REC-U1', '5')");
        String token = tokenOf("REC-U1", 2);
        JSONObject copy = JSON.parseObject("{\"slbh\":\"REC-SL1\",\"sqid\":\"REC-SQ1\",\"yslbh\":\"REC-SL0\",\"ysqid\":\"REC-SQ0\"}");
        assertEquals("0000", code("/api/v2/apply/saveModel/yfjxx", token, copy));
        assertEquals("身份证明", jdbc.queryForObject("select fjlxmc from gx_yy_fjxm where sqid = 'REC-SQ1'", String.class));
        assertEquals(2, jdbc.queryForObject("select count(*) from gx_yy_fjxx f join gx_yy_fjxm m on m.xmid = f.xmid"
                + " where f.sqid = 'REC-SQ1' and m.sqid = 'REC-SQ1' and f.fjmc in ('身份证.jpg', '草稿.jpg')", Integer.class));
        copy.put("yslbh", "REC-NONE");
        assertEquals("200211", code("/api/v2/apply/saveModel/yfjxx", token, copy));
        assertEquals("28003", code("/api/v2/apply/saveModel/yfjxx", null, copy));
        // the signed-in user's automatically saved attachments (fjly 5) of the application are deleted
        assertEquals("0000", code("/api/v2/apply/saveModel/deleteAutoSaveFjxx", token, JSON.parseObject("{\"sqid\":\"REC-SQ0\"}")));
        assertEquals("REC-FJ0", jdbc.queryForObject("select fjid from gx_yy_fjxx where sqid = 'REC-SQ0'", String.class));
    }

    @Test
    void centersHolidaysAndAppointmentSettingsAreSavedByAnAdministratorAndListedWithTheirWeekday() {
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc, qydm, ksyysj, kyyts) values ('REC-DJZX', '示例登记中心', '320100', '1', '5')");
        String admin = tokenOf("REC-U2", 1);
        String nextWorkday = DateUtils.addDay(2, "yyyyMMdd");
        assertEquals("0000", code("/api/jjr/v3/save", admin, JSON.parseObject("{\"djzxdm\":\"REC-DJZX\",\"rq\":\"20270101\",\"xq\":\"5\",\"sfgzr\":\"0\",\"jjr\":\"元旦\"}")));
        assertEquals("0000", code("/api/jjr/v3/save", admin, JSON.parseObject("{\"djzxdm\":\"REC-DJZX\",\"rq\":\"" + nextWorkday + "\",\"sfgzr\":\"1\"}")));
        JSONObject page = JSON.parseObject(post("/api/jjr/v3/page", request(admin, JSON.parseObject("{\"djzxdm\":\"REC-DJZX\",\"sfgzr\":\"0\",\"page\":1,\"size\":10}"))));
        JSONObject holiday = page.getJSONObject("data").getJSONArray("rows").getJSONObject(0);
        assertEquals("2027-01-01", holiday.getString("rq"), page.toJSONString());
        assertEquals("星期五", holiday.getString("xq"));
        assertEquals("示例登记中心", holiday.getString("djzxmc"));
        // the working days from the center's first day of appointments on
        JSONArray workdays = JSON.parseObject(post("/api/jjr/v3/gzr", request(admin, JSON.parseObject("{\"djzxdm\":\"REC-DJZX\"}")))).getJSONArray("data");
        assertEquals(1, workdays.size(), workdays.toJSONString());
        // only an administrator (role 1) saves a center's holidays
        assertEquals("2333", code("/api/jjr/v3/save", tokenOf("REC-U1", 2), JSON.parseObject("{\"djzxdm\":\"REC-DJZX\",\"rq\":\"20270102\"}")));
        // a day's appointment settings: its time slots replace the ones it had, and the day becomes a working day
        JSONObject settings = JSON.parseObject("{\"djzxdm\":\"REC-DJZX\",\"rq\":\"20270101\",\"yysdList\":[{\"qssj\":\"09:00\",\"jssj\":\"10:00\",\"yyrs\":5},"
                + "{\"qssj\":\"10:00\",\"jssj\":\"11:00\",\"yyrs\":3}]}");
        assertEquals("0000", code("/api/yypzxx/v3/save-or-update", admin, settings));
        assertEquals("0000", code("/api/yypzxx/v3/save-or-update", admin, settings));
        JSONObject slots = JSON.parseObject(post("/api/yypzxx/v3/page", request(admin, JSON.parseObject("{\"djzxdm\":\"REC-DJZX\",\"page\":1,\"size\":10}"))));
        JSONArray rows = slots.getJSONObject("data").getJSONArray("rows");
        assertEquals(2, rows.size(), slots.toJSONString());
        assertEquals("2027-01-01", rows.getJSONObject(0).getString("rq"));
        assertEquals("09:00", rows.getJSONObject(0).getString("qssj"));
        assertEquals("星期五", rows.getJSONObject(0).getString("xq"));
        assertEquals("1", jdbc.queryForObject("select sfgzr from gx_yy_jjr where djzxdm = 'REC-DJZX' and rq = '20270101'", String.class));
        assertEquals("2333", code("/api/yypzxx/v3/save-or-update", tokenOf("REC-U1", 2), settings));
    }

    @Test
    void appointmentPeriodsTemplateIsSavedAndPagedInItsOrder() {
        String admin = tokenOf("REC-U2", 1);
        JSONObject template = JSON.parseObject("{\"yysdms\":\"REC-上午\",\"yysdList\":[{\"qssj\":\"10:00\",\"jssj\":\"11:00\",\"yyrs\":3},"
                + "{\"qssj\":\"09:00\",\"jssj\":\"10:00\",\"yyrs\":5}]}");
        assertEquals("0000", code("/api/yysd/v3/save-or-update", admin, template));
        JSONObject page = JSON.parseObject(post("/api/yysd/v3/page", request(admin, JSON.parseObject("{\"yysdms\":\"REC-上\",\"page\":1,\"size\":10}"))));
        assertEquals("0000", page.getJSONObject("head").getString("code"), page.toJSONString());
        JSONArray rows = page.getJSONObject("data").getJSONArray("rows");
        assertEquals(2, rows.size(), page.toJSONString());
        assertEquals("09:00", rows.getJSONObject(0).getString("qssj"));
        assertEquals("1", rows.getJSONObject(0).getString("sfglyfp"));
        assertEquals(rows.getJSONObject(0).getString("yysddm"), rows.getJSONObject(1).getString("yysddm"));
        assertEquals("28003", code("/api/yysd/v3/page", null, JSON.parseObject("{\"yysdms\":\"REC-上\"}")));
    }

    @Test
    void systemsInterfacesArePagedByTheirAddress() {
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkmc, xtdm, zxsx) values ('C4V2-P2', 'C4V2-QY', '/s22/cx/b', '查询乙', 'C4V2-XT', 2),"
                + " ('C4V2-P1', 'C4V2-QY', '/s22/cx/a', '查询甲', 'C4V2-XT', 1), ('C4V2-P3', 'C4V2-QY', '/s22/bc', '保存', 'C4V2-XT', 3)");
        String user = tokenOf("REC-U2", 1);
        JSONObject page = JSON.parseObject(post("/api/jkgl/page", request(user, JSON.parseObject("{\"xtdm\":\"C4V2-XT\",\"jkdz\":\"/s22/cx\"}"))));
        assertEquals("0000", page.getJSONObject("head").getString("code"), page.toJSONString());
        JSONArray rows = page.getJSONObject("data").getJSONArray("rows");
        assertEquals(2, rows.size(), page.toJSONString());
        assertEquals("查询甲", rows.getJSONObject(0).getString("jkmc"));
        // the address is required (0001), and a token
        assertEquals("0001", code("/api/jkgl/page", user, JSON.parseObject("{\"xtdm\":\"C4V2-XT\"}")));
        assertEquals("28003", code("/api/jkgl/page", null, JSON.parseObject("{\"xtdm\":\"C4V2-XT\",\"jkdz\":\"/s22/cx\"}")));
    }

    @Test
    void faceCheckNoticeThatThisProgramCannotDecryptFails() {
        JSONObject answer = JSON.parseObject(post("/rest/v2/rlsbTz/sxdRlsbjgTz", JSON.parseObject("{\"encryptParam\":\"bm90IG91cnM=\"}")));
        assertEquals("fail", answer.getString("type"), answer.toJSONString());
    }

    @Test
    void propertyRightsAreAskedOfTheRegionsRegistrationSystem() throws Exception {
        HttpServer server = outsideSystem();
        try {
            setInterface("C4V2-C1", "C4V2-QY", "wwsq.query.cqzxx.qlr.url", server, "/cqzxx");
            String token = tokenOf("REC-U1", 2);
            JSONObject answer = JSON.parseObject(post("/api/v2/queryModel/cqzxx", request(token, JSON.parseObject("{\"cqzhmh\":\"REC-CQZH\",\"xzqydm\":\"C4V2-QY\"}"))));
            JSONObject right = answer.getJSONArray("data").getJSONObject(0);
            assertEquals("REC-CQZH", right.getString("cqzh"), answer.toJSONString());
            assertEquals("C4V2-QY", right.getString("xzqydm"));
            assertEquals("001", right.getJSONArray("fwfzxx").getJSONObject(0).getString("zh"));
            // a holder's old 15-digit ID number is given as its 18-digit form
            String qlrzjh = right.getJSONArray("qlr").getJSONObject(0).getString("qlrzjh");
            assertEquals(18, qlrzjh.length());
            assertTrue(qlrzjh.startsWith("11010119900101123"), qlrzjh);
            assertEquals("0004", code("/api/v2/queryModel/cqzxx", token, JSON.parseObject("{\"xzqydm\":\"C4V2-QY\"}")));
            assertEquals("0024", code("/api/v2/queryModel/cqzxx", token, JSON.parseObject("{\"cqzhmh\":\"REC-CQZH\",\"xzqydm\":\"REC-NONE\"}")));
        } finally {
            server.stop(0);
        }
    }

    @Test
    void appsHallAttachmentsOfAnApplicationTypeAreSavedListedAndDeleted() {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        rest.postForObject("/estateplat/rest/app/v1/hall/saveFj", new HttpEntity<>("{\"id\":\"REC-TL1\",\"mc\":\"身份证明\",\"sqlxdm\":\"REC-LX\"}", headers), String.class);
        JSONObject list = rest.getForObject("/estateplat/rest/app/v1/hall/getFj?sqlxdm=REC-LX", JSONObject.class);
        assertEquals("身份证明", list.getJSONArray("data").getJSONObject(0).getString("mc"), list.toJSONString());
        assertEquals(0, rest.getForObject("/estateplat/rest/app/v1/hall/getFj?sqlxdm=REC-OTHER", JSONObject.class).getJSONArray("data").size());
        rest.getForObject("/estateplat/rest/app/v1/hall/deleteFj?id=REC-TL1", String.class);
        assertEquals(0, rest.getForObject("/estateplat/rest/app/v1/hall/getFj?sqlxdm=REC-LX", JSONObject.class).getJSONArray("data").size());
    }

    // issue 22 (app): the my-applications list, the interfaces' save
    @Test
    void anOrganizationsApplicationsAreListedByStateAndNumberLimitedToItsRolesTypes() {
        jdbc.update("delete from gx_yy_organize where orgId like 'APPT-%'");
        jdbc.update("delete from gx_yy_belong_role_rel where id like 'APPT-%'");
        jdbc.update("delete from gx_yy_sqlx_role_rel where id like 'APPT-%'");
        jdbc.update("insert into gx_yy_organize (orgId, orgName) values ('APPT-ORG', '示例代理机构')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, orgId) values ('C4V2-AG', 3, 'c4v2_agent', 'APPT-ORG'), ('C4V2-NO', 3, 'c4v2_none', null)");
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, slbhReverse, sqlx, slzt, createOrgId, createDate) values"
                + " ('C4V2-T001', 'C4V2-T1', reverse('C4V2-T001'), 'C4V2-LX', 1, 'APPT-ORG', '2026-01-01 10:00:00'),"
                + " ('C4V2-T002', 'C4V2-T2', reverse('C4V2-T002'), 'C4V2-LX', 7, 'APPT-ORG', '2026-01-02 10:00:00'),"
                + " ('C4V2-T003', 'C4V2-T3', reverse('C4V2-T003'), 'C4V2-LX', 1, 'APPT-OTHER', '2026-01-03 10:00:00')");
        String path = "/api/v2/applyQueryModel/tz/selectMyApply";
        String agent = tokenOf("C4V2-AG", 3);
        JSONObject all = JSON.parseObject(post(path, request(agent, JSON.parseObject("{}"))));
        assertEquals(2, all.getJSONObject("data").getIntValue("totalNum"), all.toJSONString());
        assertEquals("C4V2-T002", all.getJSONObject("data").getJSONArray("sqxxList").getJSONObject(0).getString("slbh"));
        JSONObject inProcess = JSON.parseObject(post(path, request(agent, JSON.parseObject("{\"slzt\":\"1\"}")))).getJSONObject("data");
        assertEquals("C4V2-T001", inProcess.getJSONArray("sqxxList").getJSONObject(0).getString("slbh"), inProcess.toJSONString());
        assertEquals(1, JSON.parseObject(post(path, request(agent, JSON.parseObject("{\"slbh\":\"002\"}")))).getJSONObject("data").getIntValue("totalNum"));
        // a role belonging to the agencies and limited to other application types sees none
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('APPT-B1', '9031', '3')");
        jdbc.update("insert into gx_yy_sqlx_role_rel (id, sqlx, roleId) values ('APPT-R1', 'C4V2-OTHER', '9031')");
        assertEquals(0, JSON.parseObject(post(path, request(tokenOf("C4V2-AG", 9031), JSON.parseObject("{}")))).getJSONObject("data").getIntValue("totalNum"));
        // a user of no organization: 0044; no token: 28003
        assertEquals("0044", code(path, tokenOf("C4V2-NO", 3), JSON.parseObject("{}")));
        assertEquals("28003", code(path, null, JSON.parseObject("{}")));
        jdbc.update("delete from gx_yy_organize where orgId like 'APPT-%'");
        jdbc.update("delete from gx_yy_belong_role_rel where id like 'APPT-%'");
        jdbc.update("delete from gx_yy_sqlx_role_rel where id like 'APPT-%'");
    }

    @Test
    void anInterfaceIsSavedAndChangedByItsId() {
        jdbc.update("delete from gx_yy_jkgl where xtdm = 'C4V2-XS'");
        String user = tokenOf("REC-U2", 1);
        assertEquals("0000", code("/api/jkgl/insertOrUpdate", user, JSON.parseObject("{\"xzqydm\":\"C4V2-QY\",\"xtdm\":\"C4V2-XS\",\"jkdz\":\"/app/cx\",\"jkmc\":\"查询\"}")));
        String id = jdbc.queryForObject("select id from gx_yy_jkgl where xtdm = 'C4V2-XS'", String.class);
        assertEquals("0000", code("/api/jkgl/insertOrUpdate", user, JSON.parseObject("{\"id\":\"" + id + "\",\"xzqydm\":\"C4V2-QY\",\"xtdm\":\"C4V2-XS\",\"jkdz\":\"/app/cx2\",\"jkmc\":\"查询二\"}")));
        assertEquals("查询二", jdbc.queryForObject("select jkmc from gx_yy_jkgl where id = ?", String.class, id));
        assertEquals("28003", code("/api/jkgl/insertOrUpdate", null, JSON.parseObject("{\"xtdm\":\"C4V2-XS\"}")));
        jdbc.update("delete from gx_yy_jkgl where xtdm = 'C4V2-XS'");
    }

    @Test
    void holdersIdentityCheckIsAskedOfTheSharingServiceOfThisProgramsRegistry() throws Exception {
        HttpServer server = outsideSystem();
        try {
            // register.dwdm names this program's registry (dwdm), whose interfaces the check asks
            setInterface("C4V2-X1", "320100", "hlwtyxt.xxgxcx.url", server, "/daxx");
            JSONObject asked = JSON.parseObject(post("/api/v2/check/qlrzjh", request(tokenOf("C4V2-U1", 2), JSON.parseObject("{\"qlrList\":[]}"))));
            assertEquals("0000", asked.getJSONObject("head").getString("code"), asked.toJSONString());
            assertEquals("C4V2-CX1", asked.getJSONObject("data").getString("cxbh"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    void registrationSystemsRightsAreCopiedIntoApplicationModelsByTheirDozerMapping() throws Exception {
        HttpServer server = outsideSystem();
        try {
            setInterface("C4V2-C2", "C4V2-QY", "wwsq.query.cqzxx.qlr.url", server, "/cqzxx");
            JSONObject request = request(tokenOf("C4V2-U1", 2), JSON.parseObject("{\"qlrmc\":\"李四\",\"qlrzjh\":\"110101199001011234\"}"));
            request.getJSONObject("head").put("xzqydm", "C4V2-QY");
            JSONObject answer = JSON.parseObject(post("/api/v2/applyQueryDjModel/queryApplyCqxxList", request));
            assertEquals("0000", answer.getJSONObject("head").getString("code"), answer.toJSONString());
            assertEquals("示例路8号", answer.getJSONArray("data").getJSONObject(0).getJSONObject("sqxx").getString("zl"));
            // a region whose registration system is not set up answers none: 2001
            request.getJSONObject("head").put("xzqydm", "C4V2-QX");
            assertEquals("2001", JSON.parseObject(post("/api/v2/applyQueryDjModel/queryApplyCqxxList", request)).getJSONObject("head").getString("code"));
        } finally {
            server.stop(0);
        }
    }

    private void myApplyRows() {
        jdbc.update("delete from gx_yy_user where userGuid like 'MYAP-%'");
        jdbc.update("delete from gx_yy_organize where orgId like 'MYAP-%'");
        jdbc.update("delete from gx_yy_belong_role_rel where id like 'MYAP-%'");
        jdbc.update("delete from gx_yy_sqxx where sqid like 'MYAP-%'");
        jdbc.update("delete from gx_yy_qlr where qlrid like 'MYAP-%'");
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('MYAP-B3', '9032', '3')");
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, slbhReverse, sqlx, slzt, createUserid, createOrgId, createDate) values"
                + " ('MYAP-001', 'MYAP-S1', reverse('MYAP-001'), 'MYAP-LX', 1, 'MYAP-P', 'MYAP-ORG', '2026-02-01 10:00:00'),"
                + " ('MYAP-002', 'MYAP-S2', reverse('MYAP-002'), 'MYAP-LX', 7, 'MYAP-X', 'MYAP-ORG', '2026-02-02 10:00:00'),"
                + " ('MYAP-003', 'MYAP-S3', reverse('MYAP-003'), 'MYAP-LX', 1, 'MYAP-X', 'MYAP-OTHER', '2026-02-03 10:00:00')");
    }

    @Test
    void aPersonsApplicationsAreThoseMadeAndThoseHeldPagedByState() {
        myApplyRows();
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid) values ('MYAP-P', 2, 'myap_p', '王五', '320000199001011234')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, qlrlx, qlrzjh) values ('MYAP-Q2', 'MYAP-S2', '1', ?)",
                AESEncrypterUtil.Encrypt("320000199001011234", Constants.AES_KEY));
        String person = tokenOf("MYAP-P", 2);
        JSONObject inProcess = JSON.parseObject(post("/api/v2/myApply/doProcessSqxxList", request(person, JSON.parseObject("{}"))));
        assertEquals("0000", inProcess.getJSONObject("head").getString("code"), inProcess.toJSONString());
        assertEquals(1, inProcess.getJSONObject("data").getIntValue("totalNum"));
        assertEquals("MYAP-001", inProcess.getJSONObject("data").getJSONArray("sqxxList").getJSONObject(0).getString("slbh"));
        JSONObject done = JSON.parseObject(post("/api/v2/myApply/doneSqxxList", request(person, JSON.parseObject("{}")))).getJSONObject("data");
        assertEquals("MYAP-002", done.getJSONArray("sqxxList").getJSONObject(0).getString("slbh"), done.toJSONString());
        assertEquals("28003", code("/api/v2/myApply/doneSqxxList", null, JSON.parseObject("{}")));
        jdbc.update("delete from gx_yy_belong_role_rel where id like 'MYAP-%'");
    }

    @Test
    void anOrganisationsApplicationsAreItsOwnAndAnotherOrganisationIsRefused() {
        myApplyRows();
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgTyxydm) values ('MYAP-ORG', '示例机构', '91320000MYAP00001X')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, orgId) values ('MYAP-A', 9032, 'myap_a', 'MYAP-ORG'), ('MYAP-N', 9032, 'myap_n', null)");
        String agent = tokenOf("MYAP-A", 9032);
        JSONObject inProcess = JSON.parseObject(post("/api/v2/myApply/doProcessSqxxList", request(agent, JSON.parseObject("{}"))));
        assertEquals("0000", inProcess.getJSONObject("head").getString("code"), inProcess.toJSONString());
        assertEquals(1, inProcess.getJSONObject("data").getIntValue("totalNum"));
        assertEquals("MYAP-001", inProcess.getJSONObject("data").getJSONArray("sqxxList").getJSONObject(0).getString("slbh"));
        assertEquals("0047", code("/api/v2/myApply/doProcessSqxxList", agent, JSON.parseObject("{\"orgId\":\"MYAP-OTHER\"}")));
        assertEquals("0044", code("/api/v2/myApply/doProcessSqxxList", tokenOf("MYAP-N", 9032), JSON.parseObject("{}")));
        jdbc.update("delete from gx_yy_belong_role_rel where id like 'MYAP-%'");
    }

    @Test
    void aBanksApplicationsAreThoseOfItsOrganisation() {
        myApplyRows();
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('MYAP-B5', '9033', '5')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgTyxydm) values ('MYAP-ORG', '示例银行', '91320000MYAP00005X')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, orgId) values ('MYAP-K', 9033, 'myap_k', 'MYAP-ORG')");
        JSONObject done = JSON.parseObject(post("/api/v2/myApply/doneSqxxList", request(tokenOf("MYAP-K", 9033), JSON.parseObject("{}"))));
        assertEquals("0000", done.getJSONObject("head").getString("code"), done.toJSONString());
        assertEquals("MYAP-002", done.getJSONObject("data").getJSONArray("sqxxList").getJSONObject(0).getString("slbh"));
        assertEquals(1, done.getJSONObject("data").getIntValue("totalNum"));
        jdbc.update("delete from gx_yy_belong_role_rel where id like 'MYAP-%'");
    }

    // issue 22 (szs): Suzhou's appointment system and the sfm system, through their stand-ins at /zdh/* and /sfm/*
    @Test
    void suzhousPeriodsAreAskedAndBookedInItsAppointmentSystem() {
        jdbc.update("delete from gx_yy_jksx where id = 'C4V2-Y1'");
        jdbc.update("delete from gx_yy_yyxx where yyrbs = 'C4V2-SZ'");
        jdbc.update("insert into gx_yy_user (userGuid, realName, userZjid, lxDh, userName, isValid) values ('C4V2-SZ', '王五', '320508199001011234', '13900008210', 'C4V2-SZ', 1)");
        String token = tokenOf("C4V2-SZ", 2);
        JSONObject day = JSON.parseObject("{\"qxdm\":\"320508\",\"djzxdm\":\"C4V2-SZD\",\"djlxdm\":\"3\",\"yyrq\":\"2030-01-07\"}");
        JSONObject periods = JSON.parseObject(post("/api/v3/yyxxSuZhou/getYysd", request(token, day)));
        int remain = periods.getJSONArray("data").getJSONObject(0).getIntValue("remainCount");
        JSONObject booking = JSON.parseObject("{\"districtCode\":\"320508\",\"locationCode\":\"C4V2-SZD\",\"businessTypeCode\":\"3\","
                + "\"bookingDate\":\"2030-01-07\",\"periodCode\":\"9\",\"houseSite\":\"示例路1号\"}");
        JSONObject booked = JSON.parseObject(post("/api/v3/yyxxSuZhou/saveYyxx", request(token, booking)));
        assertEquals("0000", booked.getJSONObject("head").getString("code"), booked.toJSONString());
        assertEquals("9:00-10:00", jdbc.queryForObject("select yysd from gx_yy_yyxx where yyrbs = 'C4V2-SZ'", String.class));
        periods = JSON.parseObject(post("/api/v3/yyxxSuZhou/getYysd", request(token, day)));
        assertEquals(remain - 1, periods.getJSONArray("data").getJSONObject(0).getIntValue("remainCount"), periods.toJSONString());
        // the region's appointment periods (query.yysd.url of this program's registry) answered by Suzhou's system
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('C4V2-Y1', '320100', '${host}', 'query.yysd.url', 'C4V2ZDH')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('C4V2-Y1', '320100', 'C4V2ZDH', 'host', ?)",
                AppConfig.getPlaceholderValue(AppConfig.getProperty("zdh.query.yysd.url")));
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('C4V2-Y1', 'C4V2-Y1', ?)", YysdSzEventManagerImpl.class.getName());
        JSONObject third = JSON.parseObject(post("/api/yysd/v3/third", request(token, day)));
        assertEquals(remain - 1, third.getJSONArray("data").getJSONObject(0).getIntValue("kyyrs"), third.toJSONString());
        jdbc.update("delete from gx_yy_jksx where id = 'C4V2-Y1'");
        jdbc.update("delete from gx_yy_yyxx where yyrbs = 'C4V2-SZ'");
        // a day that is no date (9999), no token (28003)
        day.put("yyrq", "2030-13-45");
        assertEquals("9999", JSON.parseObject(post("/api/v3/yyxxSuZhou/getYysd", request(token, day))).getJSONObject("head").getString("code"));
        assertEquals("28003", code("/api/v3/yyxxSuZhou/saveYyxx", null, booking));
    }

    @Test
    void holdersLicenceIsReadThroughHisServiceCodeAndSavedAsAnAttachment() {
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jrqtcs) values ('C4V2-S0', 'C4V2-QY', 'C4V2SFM', 'host', ?, ?)",
                rest.getRootUri(), "{\"appkey\":\"C4V2-APP\",\"appsecret\":\"C4V2-SECRET\"}");
        for (String jk : new String[]{"token", "sfmewmhy", "sfmsqfq", "sfmzzsjhq", "sfmjsb"}) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, 'C4V2-QY', ?, ?, 'C4V2SFM')",
                    "C4V2-S" + jk, "${host}/sfm/" + jk.replace("sfm", ""), "sfm." + jk + ".url");
        }
        jdbc.update("delete from gx_yy_zd_dz where id = 'C4V2-S1'");
        jdbc.update("delete from gx_yy_fjxx where sqid = 'C4V2-SF1'");
        jdbc.update("insert into gx_yy_zd_dz (id, sjly, sjdm, sjmc, dm, mc) values ('C4V2-S1', 'C4V2SFM:SQLX', 'C4V2-CASE', '登记', 'C4V2-LX', '试验流程')");
        redisUtils.del("GX_YY_ZD_DZ:C4V2SFM:SQLX");
        MultiValueMap<String, String> citizen = new LinkedMultiValueMap<>();
        citizen.add("name", "赵六");
        citizen.add("idnum", "320508199001015678");
        String qrcode = JSON.parseObject(rest.postForObject("/sfm/qrcode", citizen, String.class)).getString("data");
        String token = tokenOf("C4V2-U1", 2);
        JSONObject asked = JSON.parseObject("{\"xzqydm\":\"C4V2-QY\",\"sqlxdm\":\"C4V2-LX\",\"sqid\":\"C4V2-SF1\",\"zwmnr\":\"" + qrcode + "\"}");
        JSONObject holder = JSON.parseObject(post("/api/v2/sfm/hqzjsj", request(token, asked)));
        assertEquals("0000", holder.getJSONObject("head").getString("code"), holder.toJSONString());
        assertEquals("赵六", holder.getJSONObject("data").getString("qlrmc"));
        assertEquals("320508199001015678", holder.getJSONObject("data").getString("qlrzjh"));
        assertEquals("中华人民共和国居民身份证.pdf", jdbc.queryForObject("select fjmc from gx_yy_fjxx where sqid = 'C4V2-SF1'", String.class));
        // a code the system never issued (0056), no token (28003)
        asked.put("zwmnr", "C4V2-NOCODE");
        assertEquals("0056", JSON.parseObject(post("/api/v2/sfm/hqzjsj", request(token, asked))).getJSONObject("head").getString("code"));
        assertEquals("28003", code("/api/v2/sfm/hqzjsj", null, asked));
        jdbc.update("delete from gx_yy_fjxx where sqid = 'C4V2-SF1'");
        jdbc.update("delete from gx_yy_fjxm where sqid = 'C4V2-SF1'");
        jdbc.update("delete from gx_yy_zd_dz where id = 'C4V2-S1'");
        redisUtils.del("GX_YY_ZD_DZ:C4V2SFM:SQLX");
    }
}

