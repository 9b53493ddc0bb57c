package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.service.lsxxCxsq.impl.LscxCxsqExcuteServiceDj2Impl;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * The queries of the registers outside the registration: the household and marriage registers (the supervision
 * exchange's, the province's platform, the big data bureau's), a notary office's archive, a bank's e-bills, the exchange's
 * houses, mortgages and seizures, the archives of the registration books, the licence library behind the shield gateway
 * and the utilities' transfers; on this test's own users, rows (ids QRG-..., region QRG-QY) and the records issued into the
 * registers' stand-ins.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class EstateplatRegisterQueriesTest {

    // a program of its own, so that the settings' addresses (the notary's token, the licence library) name this program's stand-ins
    @DynamicPropertySource
    static void freePort(DynamicPropertyRegistry registry) throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            int port = socket.getLocalPort();
            registry.add("server.port", () -> port);
        }
    }

    private static final String ZJH = "320100199001011234";
    private static final String WIFE = "320100199202021248";
    private static final String HEAD_ID = "320100199003070011";
    private static final byte[] PDF = "%PDF-1.4 QRG".getBytes(StandardCharsets.US_ASCII);

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @Autowired
    private RedisUtils redisUtils;
    @LocalServerPort
    private int port;

    /** The exchange's stand-in of a test that asks it (exchangeRows). */
    private HttpServer exchange;

    @BeforeEach
    @AfterEach
    void deleteData() {
        if (exchange != null) {
            exchange.stop(0);
            exchange = null;
        }
        for (String table : new String[] {"gx_yy_user where userGuid", "gx_yy_xtjr where id", "gx_yy_jkgl where id", "gx_yy_jksx where id",
            "gx_yy_belong_role_rel where id", "st_hjxx where xm", "st_hjxx where hjxxid", "st_hyxx where hyxxid", "gx_yy_sqxx_jkxx where jkid",
            "gx_yy_sqxx where sqid", "gx_yy_qlr where sqid", "gx_yy_fjxx where sqid", "gx_yy_fjxm where sqid", "gx_yy_qqxx where qquuid",
            "gx_yy_sqxx_ghxx where id", "gx_yy_rz where czrid", "bdc_fdcq where proid", "bdc_qlr where proid", "bdc_sjxx where sjxxid", "bdc_sjcl where sjclid",
            "fc_node where name", "djsj_fwhs where fw_hs_index", "fw_hst where fw_hst_index", "bdc_xxcxjl where jlid", "bdc_xxcxjg where jgid"}) {
            jdbc.update("delete from " + table + " like 'QRG%'");
        }
        redisUtils.del("bjjd:QRG-SL1");
        System.clearProperty("wwsq.hjxxcx.jksxlx");
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    // ---- the household and marriage registers, a notary's archive and a bank's e-bills, as their stand-ins issue them

    /**
     * The holder QRG-U (with his ID number) and QRG-U2 (without), the region's interfaces of the registers, the province's
     * households (the holder's with his son, his wife's with her father), the holder's marriage and an application's payment code.
     */
    private void registersRows() {
        // the exchange's token of an earlier program is not this one's
        redisUtils.del("supervise:exchange:token");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('QRG-U', 1, 'qrgu', 'QRG测试', ?, 1),"
                + " ('QRG-U2', 1, 'qrgu2', null, null, 1)", ZJH);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('QRG-S1', 'QRG-QY', 'QRGXT', 'host', ?)", "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values"
                + " ('QRG-J1', 'QRG-QY', '${host}/jssxxgx/poxx', 'wwsq.query.poxx.url', 'QRGXT'),"
                + " ('QRG-J2', 'QRG-QY', '${host}/jssxxgx/czrkjtcy', 'wwsq.query.jtcyxx.url', 'QRGXT'),"
                + " ('QRG-J3', 'QRG-QY', '${host}/notary/gzajxx?access_token=', 'wwsq.query.gzajxx.url', 'QRGXT'),"
                + " ('QRG-J4', 'QRG-QY', '${host}/notary/gzyxxx?access_token=', 'wwsq.query.gzyxxx.url', 'QRGXT'),"
                + " ('QRG-J5', 'QRG-QY', '${host}/ccb-dzpj/query?access_token=', 'wwsq.query.dzpj.url', 'QRGXT')");
        jdbc.update("insert into st_hjxx (hjxxid, hkbh, xm, zjhm, yhzgx) values ('QRG-H1', 944001, 'QRG测试', ?, '户主'),"
                + " ('QRG-H2', 944001, 'QRG小明', '320100201501011230', '子'), ('QRG-H3', 944002, 'QRG妻', ?, '户主'),"
                + " ('QRG-H4', 944002, 'QRG岳父', '320100196001011211', '父')", ZJH, WIFE);
        jdbc.update("insert into st_hyxx (hyxxid, nfxm, nfzjhm, nvfxm, nvfzjhm, djlb, djrq) values ('QRG-Y1', 'QRG测试', ?, 'QRG妻', ?, '结婚',"
                + " '2015-05-05')", ZJH, WIFE);
        jdbc.update("insert into gx_yy_sqxx_jkxx (jkid, slbh, jksbm) values ('QRG-K1', 'QRG-SL2', 'QRGJK0001')");
    }

    /** Posts the data as the user (role 1) of the region QRG-QY. */
    private JSONObject post(String user, String path, String data) {
        JSONObject head = EstateplatCalls.signedIn(jwtUtils, user, 1).fluentPut("xzqydm", "QRG-QY");
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, head, JSON.parse(data)));
    }

    /** Issues a record into a register's stand-in. */
    private String issue(String path, String record) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.postForObject(path, new HttpEntity<>(record, headers), String.class);
    }

    // Yangzhou's check of minors (/v2/queryModel/checkIsMember): the children sent are asked of the household register
    // (the exchange's bdc/hjxx by the signed-in holder's number): all in his household 1, one not 0 naming him / no
    // children: 1026
    @Test
    void theChildrenAreCheckedInTheHoldersHousehold() {
        registersRows();
        issue("/supervise-exchange/bdc/hjxx/issue", "{\"results\":[{\"XM\":\"QRG测试\",\"GMSFHM\":\"" + ZJH + "\"},"
                + "{\"XM\":\"QRG小华\",\"GMSFHM\":\"320100201801011225\"}]}");
        JSONObject answer = post("QRG-U", "/v2/queryModel/checkIsMember", "{\"childrenList\":[{\"name\":\"QRG小华\",\"sfzh\":\"320100201801011225\"}]}");
        assertEquals("0000,1", code(answer) + "," + answer.getJSONObject("data").getString("checkResult"), answer.toJSONString());
        answer = post("QRG-U", "/v2/queryModel/checkIsMember", "{\"childrenList\":[{\"name\":\"QRG小华\",\"sfzh\":\"320100201801011225\"},"
                + "{\"name\":\"QRG小红\",\"sfzh\":\"320100201901011226\"}]}");
        assertEquals("0000,0,QRG小红", code(answer) + "," + answer.getJSONObject("data").getString("checkResult") + ","
                + answer.getJSONObject("data").getString("checkFailed"), answer.toJSONString());
        assertEquals("1026", code(post("QRG-U", "/v2/queryModel/checkIsMember", "{}")));
    }

    // a person's family (/v2/queryModel/getAcceptanceJtcyxx: rows wwsq.query.poxx.url and wwsq.query.jtcyxx.url): his
    // spouse, and his household's members with his spouse's but the spouse herself; his spouses alone
    // (getAcceptanceBdcMdJhxxLhxxPoxx) / a user without a real name and ID number: 0007
    @Test
    void aPersonsFamilyIsHisHouseholdAndHisSpouses() {
        registersRows();
        JSONObject answer = post("QRG-U", "/v2/queryModel/getAcceptanceJtcyxx", "{}");
        JSONObject data = answer.getJSONObject("data");
        StringBuilder members = new StringBuilder();
        for (Object member : data.getJSONArray("jtcy")) {
            members.append(((JSONObject) member).getString("qlrmc")).append(',');
        }
        assertEquals("0000,QRG妻," + WIFE + ",QRG测试,QRG小明,QRG岳父,", code(answer) + "," + data.getJSONArray("poxx").getJSONObject(0).getString("peioumc")
                + "," + data.getJSONArray("poxx").getJSONObject(0).getString("peiouzjh") + "," + members, answer.toJSONString());
        answer = post("QRG-U", "/v2/queryModel/getAcceptanceBdcMdJhxxLhxxPoxx", "{}");
        JSONArray spouses = answer.getJSONArray("data");
        assertEquals("0000,1,QRG妻,结婚", code(answer) + "," + spouses.size() + "," + spouses.getJSONObject(0).getString("peioumc") + ","
                + spouses.getJSONObject(0).getString("hyztmc"), answer.toJSONString());
        assertEquals("0007", code(post("QRG-U2", "/v2/queryModel/getAcceptanceBdcMdJhxxLhxxPoxx", "{}")));
        assertEquals("0007", code(post("QRG-U2", "/v2/queryModel/getAcceptanceJtcyxx", "{}")));
    }

    // a notarial certificate's volumes (/v2/queryModel/getGzArcVolInfoByIa: the notary's token, row wwsq.query.gzajxx.url by
    // notarizationnumber): the volume as issued, its image (row wwsq.query.gzyxxx.url) kept as the application's
    // attachment / a certificate not in the archive: 2001, no application: 0007
    @Test
    void aNotarialCertificatesVolumesAreFoundAndTheirImageKept() {
        registersRows();
        issue("/notary/issue", new JSONObject().fluentPut("notarizationnumber", "(2026)QRG证字第1号").fluentPut("fondname", "QRG公证处")
                .fluentPut("notary", "QRG甲").fluentPut("base64", Base64.getEncoder().encodeToString(PDF)).toJSONString());
        JSONObject answer = post("QRG-U", "/v2/queryModel/getGzArcVolInfoByIa", "{\"gzsbh\":\"(2026)QRG证字第1号\",\"sqid\":\"QRG-SQ1\"}");
        JSONObject volume = answer.getJSONObject("data").getJSONArray("gzanxx").getJSONObject(0);
        assertEquals("0000,QRG公证处,QRG甲", code(answer) + "," + volume.getString("fondname") + "," + volume.getString("notary"), answer.toJSONString());
        assertEquals(volume.getString("id") + ".pdf", jdbc.queryForObject("select fjmc from gx_yy_fjxx where sqid = 'QRG-SQ1'", String.class));
        assertEquals("2001", code(post("QRG-U", "/v2/queryModel/getGzArcVolInfoByIa", "{\"gzsbh\":\"(2026)QRG证字第2号\",\"sqid\":\"QRG-SQ1\"}")));
        assertEquals("0007", code(post("QRG-U", "/v2/queryModel/getGzArcVolInfoByIa", "{\"gzsbh\":\"(2026)QRG证字第1号\"}")));
    }

    // a fee's e-bill at the bank (row wwsq.query.dzpj.url, signed with the payee's key): by the application's payment code
    // (/v2/queryModel/dzpjByJksbm) the bill with its image, and its PDF (/v2/queryModel/dzpjfjxz) / a code without a
    // bill: 2001, a code list beginning with a comma: 0004
    @Test
    void aFeesEBillIsFoundByItsPaymentCode() {
        registersRows();
        issue("/ccb-dzpj/issue", "{\"Sch_No\":\"estateplat-local\",\"Py_Code\":\"QRGJK0001\",\"Img_Conts\":[{\"SN\":1,\"Img_Cont\":\""
                + Base64.getEncoder().encodeToString(PDF) + "\"}]}");
        JSONObject answer = post("QRG-U", "/v2/queryModel/dzpjByJksbm", "{\"nwslbh\":\"QRG-SL2\"}");
        JSONObject bill = answer.getJSONArray("data").getJSONObject(0);
        assertEquals("0000,QRGJK0001,0,00", code(answer) + "," + bill.getString("jksbm") + "," + bill.getString("sfczpjxx") + ","
                + bill.getJSONObject("dzpjxx").getString("svc_Rsp_St"), answer.toJSONString());
        ResponseEntity<byte[]> pdf = rest.getForEntity("/estateplat/api/v2/queryModel/dzpjfjxz?xzqydm=QRG-QY&jksbm=QRGJK0001", byte[].class);
        assertEquals(MediaType.APPLICATION_PDF, pdf.getHeaders().getContentType());
        assertArrayEquals(PDF, pdf.getBody());
        jdbc.update("update gx_yy_sqxx_jkxx set jksbm = 'QRGJK0002' where jkid = 'QRG-K1'");
        assertEquals("2001", code(post("QRG-U", "/v2/queryModel/dzpjByJksbm", "{\"nwslbh\":\"QRG-SL2\"}")));
        assertEquals("0004", JSON.parseObject(rest.getForObject("/estateplat/api/v2/queryModel/dzpjfjxz?xzqydm=QRG-QY&jksbm=,QRGJK0001", String.class))
                .getJSONObject("head").getString("code"));
    }

    // ---- a household as the big data bureau or the province's platform keeps it

    /** The household's head QRG-U, his household (his wife and son) and the province's platform in the interface management. */
    private void householdRows() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, onemapAccountid) values"
                + " ('QRG-U', 2, 'qrg_user', '吴启宝', ?, 'qrg-onemap')", HEAD_ID);
        jdbc.update("insert into st_hjxx (hjxxid, hkbh, xm, zjhm, yhzgx, hjdz) values ('QRG-H1', 9360001, '吴启宝', ?, '02', '吴家巷1号'),"
                + " ('QRG-H2', 9360001, '钱秋白', '320100199105080022', '10', '吴家巷1号'), ('QRG-H3', 9360001, '吴小宝', '320100201806090031', '20', '吴家巷1号')", HEAD_ID);
        jdbc.update("insert into st_hyxx (hyxxid, nfxm, nfzjhm, nvfxm, nvfzjhm, djlb, djrq, djjg) values"
                + " ('QRG-M1', '吴启宝', ?, '钱秋白', '320100199105080022', 'IA', '2016-05-20', '吴县民政局')", HEAD_ID);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('QRG-X', ?, 'jssbdcdjxxgx', 'host', ?)",
                Constants.register_dwdm, "http://localhost:" + port + "/jssxxgx");
    }

    /** The interface wwsq.query.jtcyxx.url of the province's platform at its path. */
    private void householdInterface(String path) {
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('QRG-J1', ?, ?, 'wwsq.query.jtcyxx.url', 'jssbdcdjxxgx')",
                Constants.register_dwdm, "${host}" + path);
    }

    /** Posts the data under /estateplat as the household's head (role 2). */
    private JSONObject asHouseholdHead(String path, String data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat" + path, EstateplatCalls.signedIn(jwtUtils, "QRG-U", 2), JSON.parse(data)));
    }

    // a person's household (/rest/v2/wwsq/hjxxcx): the big data bureau's (wwsq.hjxxcx.jksxlx tzdsjj) with its number, another
    // person's 2001; the province's platform's with each member's sex; no ID number: 1006
    @Test
    void aPersonsHouseholdIsAnsweredByTheBigDataBureauOrTheProvincesPlatform() {
        householdRows();
        System.setProperty("wwsq.hjxxcx.jksxlx", "tzdsjj");
        JSONArray bureau = asHouseholdHead("/rest/v2/wwsq/hjxxcx", "{\"sfzh\":\"" + HEAD_ID + "\"}").getJSONArray("data");
        assertEquals(3, bureau.size());
        assertEquals("9360001", bureau.getJSONObject(1).getString("hh"));
        assertEquals("钱秋白", bureau.getJSONObject(1).getString("xm"));
        assertEquals("2001", code(asHouseholdHead("/rest/v2/wwsq/hjxxcx", "{\"sfzh\":\"320100199003079999\"}")));
        System.clearProperty("wwsq.hjxxcx.jksxlx");
        householdInterface("/query");
        JSONArray platform = asHouseholdHead("/rest/v2/wwsq/hjxxcx", "{\"sfzh\":\"" + HEAD_ID + "\"}").getJSONArray("data");
        assertEquals(3, platform.size());
        assertEquals("女", platform.getJSONObject(1).getString("xb_zw"));
        assertEquals("1006", code(asHouseholdHead("/rest/v2/wwsq/hjxxcx", "{}")));
    }

    // the registered household's members (/api/v3/applyQueryDjModel/queryJtcyxxList, the province's platform): those of the
    // name and number; a name not the number's: none
    @Test
    void theRegisteredHouseholdsMembersAreListedForTheNameAndNumber() {
        householdRows();
        householdInterface("/jtcy?t=");
        JSONArray members = asHouseholdHead("/api/v3/applyQueryDjModel/queryJtcyxxList", "{\"xm\":\"吴启宝\",\"gmsfhm\":\"" + HEAD_ID + "\"}").getJSONArray("data");
        assertEquals(3, members.size());
        assertEquals("吴小宝", members.getJSONObject(2).getString("xm"));
        assertEquals("20", members.getJSONObject(2).getString("yhzgx"));
        assertEquals(0, asHouseholdHead("/api/v3/applyQueryDjModel/queryJtcyxxList", "{\"xm\":\"吴启\",\"gmsfhm\":\"" + HEAD_ID + "\"}").getJSONArray("data").size());
    }

    // ---- the real estate exchange: houses, mortgages, seizures, an application's progress, a household's members

    /** The exchange's stand-in (its answers by path), the user QRG-U1 and the exchange's address in two regions. */
    private void exchangeRows() throws IOException {
        exchange = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        exchange.createContext("/", call -> {
            String path = call.getRequestURI().getPath();
            JSONObject asked = JSON.parseObject(new String(call.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Object sent = asked == null ? null : asked.get("data");
            JSONObject data = sent instanceof JSONArray ? ((JSONArray) sent).getJSONObject(0) : (JSONObject) sent;
            String answer;
            if (path.equals("/fcxx")) {
                answer = "[{\"bdcqzh\":\"" + data.getString("bdcqzh") + "\",\"zl\":\"示例路1号\"}]";
            } else if (path.equals("/dyxx")) {
                answer = "[{\"bdcdjzmh\":\"QRG-DY1\"}]";
            } else if (path.equals("/cfxx")) {
                answer = "[{\"cfwh\":\"QRG-CF1\"}]";
            } else { // /fwzm
                answer = "{\"fwlist\":[{\"fwzl\":\"南通示例路2号\",\"fwyt\":\"住宅\",\"qlrxxlist\":[{\"bdcqzh\":\"QRG-CQ1\"}]}],\"message\":\""
                        + data.getString("qlr") + "\"}";
            }
            byte[] bytes = ("{\"head\":{\"returncode\":\"0000\"},\"data\":" + answer + "}").getBytes(StandardCharsets.UTF_8);
            call.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            call.sendResponseHeaders(200, bytes.length);
            call.getResponseBody().write(bytes);
            call.close();
        });
        exchange.start();
        jdbc.update("insert into gx_yy_user (userGuid, realName, userZjid, userName, isValid) values ('QRG-U1', '张三', '320601199001011234', 'QRG-U1', 1)");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('QRG-X1', '320100', 'QRGXT', 'host', ?), ('QRG-X2', '320600', 'QRGXT', 'host', ?)",
                "http://localhost:" + exchange.getAddress().getPort(), "http://localhost:" + exchange.getAddress().getPort());
    }

    private void exchangeInterface(String id, String xzqydm, String jkgjz, String path) {
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'QRGXT')", id, xzqydm, "${host}" + path, jkgjz);
    }

    /** The answer's text of the body posted to the path under /estateplat. */
    private String send(String path, Object body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.postForObject("/estateplat" + path, new HttpEntity<>(JSON.toJSONString(body), headers), String.class);
    }

    /** {head, data} with the token of the user QRG-U1. */
    private JSONObject request(Object data) {
        JSONObject head = new JSONObject().fluentPut("access_token", EstateplatCalls.token(jwtUtils, "QRG-U1", 2));
        return new JSONObject().fluentPut("head", head).fluentPut("data", data);
    }

    private static String code(String answer) {
        return JSON.parseObject(answer).getJSONObject("head").getString("code");
    }

    // a certificate's houses, mortgages and seizures asked of the exchange (get_fcxx_url, get_dyxx_url, get_cfxx_url of the
    // region 320100); not set up: none
    @Test
    void theArchivesHousesMortgagesAndSeizuresAreAskedOfTheExchange() throws IOException {
        exchangeRows();
        JSONObject asked = JSON.parseObject("{\"data\":{\"qlrmc\":\"张三\",\"bdcqzh\":\"QRG-CQ1\"}}");
        // not set up: none
        assertEquals(0, JSON.parseObject(send("/api/v2/cqzFwxx", asked)).getJSONArray("data").size());
        exchangeInterface("QRG-J1", "320100", "get_fcxx_url", "/fcxx");
        exchangeInterface("QRG-J2", "320100", "get_dyxx_url", "/dyxx");
        exchangeInterface("QRG-J3", "320100", "get_cfxx_url", "/cfxx");
        assertEquals("QRG-CQ1", JSON.parseObject(send("/api/v2/cqzFwxx", asked)).getJSONArray("data").getJSONObject(0).getString("bdcqzh"));
        assertEquals("QRG-DY1", JSON.parseObject(send("/api/v2/dyaqxx", asked)).getJSONArray("data").getJSONObject(0).getString("bdcdjzmh"));
        assertEquals("QRG-CF1", JSON.parseObject(send("/api/v2/cfxx", asked)).getJSONArray("data").getJSONObject(0).getString("cfwh"));
    }

    // an application's progress (/api/v2/bdcbjjd/{slbh}) as it is kept (bjjd:<slbh>); none kept: nothing
    @Test
    void anApplicationsProgressIsAnsweredAsKeptHere() throws IOException {
        exchangeRows();
        assertEquals(null, send("/api/v2/bdcbjjd/QRG-SL1", new JSONObject()));
        Map<String, String> bjjd = new HashMap<>();
        bjjd.put("sqslbh", "QRG-SL1");
        bjjd.put("jdmc", "审核");
        redisUtils.set("bjjd:QRG-SL1", bjjd, 60L);
        assertEquals("审核", JSON.parseObject(send("/api/v2/bdcbjjd/QRG-SL1", new JSONObject())).getString("jdmc"));
    }

    // a query request cancelled (qxsqcx) is kept cancelled, and the household's members asked under it answer none; no
    // request named: 0001
    @Test
    void aCancelledQueryRequestIsKeptAndAnsweredEmpty() throws IOException {
        exchangeRows();
        assertEquals("0000", code(send("/api/v2/applyQueryDjModel/qxsqcx", request(JSON.parseObject("{\"qxUuidList\":[\"QRG-UU1\"]}")))));
        assertEquals("1", jdbc.queryForObject("select qqzt from gx_yy_qqxx where qquuid = 'QRG-UU1'", String.class));
        JSONObject query = request(new JSONObject());
        query.getJSONObject("head").put("uuid", "QRG-UU1");
        String answer = send("/api/v2/queryModel/getAcceptanceCzrkxxbJtcy", query);
        assertEquals("0000", code(answer), answer);
        assertEquals(0, JSON.parseObject(answer).getJSONArray("data").size());
        assertEquals("0001", code(send("/api/v2/applyQueryDjModel/qxsqcx", request(JSON.parseObject("{\"qxUuidList\":[]}")))));
    }

    // a cancellation that names no list of requests at all: 0001
    @Test
    void aCancellationWithoutItsListOfRequestsIsRefused() {
        assertEquals("0001", code(send("/api/v2/applyQueryDjModel/qxsqcx", request(new JSONObject()))));
    }

    // Nantong's houses of a person (getFwzmxxNt, row wwsq.query.getFwzmxxNt.url of 320600): his houses; another number
    // 2001; the proof of them as a PDF (pdfYfWfzmExportNt)
    @Test
    void nantongsHousesOfAPersonAreAskedAndProvedAsAPdf() throws IOException {
        exchangeRows();
        exchangeInterface("QRG-J5", "320600", "wwsq.query.getFwzmxxNt.url", "/fwzm");
        String answer = send("/api/v2/queryModel/getFwzmxxNt", request(JSON.parseObject("{\"qlr\":\"张三\",\"sfzh\":\"320601199001011234\",\"selarea\":\"320600\"}")));
        assertEquals("0000", code(answer), answer);
        assertEquals("南通示例路2号", JSON.parseObject(answer).getJSONObject("data").getJSONArray("fwlist").getJSONObject(0).getString("fwzl"));
        assertEquals("2001", code(send("/api/v2/queryModel/getFwzmxxNt", request(JSON.parseObject("{\"qlr\":\"张三\",\"sfzh\":\"1\"}")))));
        ResponseEntity<byte[]> pdf = rest.getForEntity("/estateplat/api/v2/pdfExportModel/pdfYfWfzmExportNt?selarea=320600&userName=张三&userZjhm=320601199001011234&sf=yes"
                + "&access_token=" + EstateplatCalls.token(jwtUtils, "QRG-U1", 2), byte[].class);
        assertEquals(MediaType.APPLICATION_PDF, pdf.getHeaders().getContentType());
        assertTrue(new String(pdf.getBody(), 0, 5, StandardCharsets.US_ASCII).startsWith("%PDF"));
    }

    // ---- the archives of the registration books

    // the archive's floor plan of a certificate (/showFcfhtPic: its archive, catalogue and first page from /fcfht/*,
    // asked with the token of hffct): the plan's PNG; a certificate without an archive: an empty answer
    @Test
    void aCertificatesFloorPlanIsShownFromTheArchive() throws IOException {
        String region = Constants.register_dwdm;
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid) values ('QRG-U1', 9039, 'qrguser', '赵三', 1, '320000199001013939')");
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('QRG-BR1', '9039', '2')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, zl, jzmj, qszt) values ('QRG-Q1', 'QRG-X1', 'QRG-U1', 'QRG-DY1', 'QRG-CQ1', 'QRG路1号', 88.5, 1)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('QRG-R1', 'QRG-X1', '赵三', '320000199001013939', 'qlr', 1),"
                + " ('QRG-R2', 'QRG-X1', '钱四', '320000199001014949', 'qlr', 2)");
        jdbc.update("insert into bdc_sjxx (sjxxid, proid) values ('QRG-SJ1', 'QRG-X1')");
        jdbc.update("insert into fc_node (node_id, parent_id, name, node_type, create_time) values (390301, null, 'QRG-申请书', 0, now())");
        jdbc.update("insert into fc_node (node_id, parent_id, name, node_type, extension, create_time) values (390302, 390301, 'QRG-sqs.pdf', 1, 'pdf', now())");
        jdbc.update("insert into bdc_sjcl (sjclid, sjxxid, clmc, fs, xh, wjzxid) values ('QRG-C1', 'QRG-SJ1', '不动产登记申请书', 1, 1, 390301)");
        jdbc.update("insert into djsj_fwhs (fw_hs_index, bdcdyh, fw_hst_index) values ('QRG-H1', 'QRG-DY1', 'QRG-HST1')");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        jdbc.update("insert into fw_hst (fw_hst_index, hst) values ('QRG-HST1', ?)", (Object) png.toByteArray());
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('QRG-S1', ?, 'QRGXT', 'host', ?)", region, "http://localhost:" + port + "/wwsq-jk");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jryhmc) values ('QRG-S2', ?, 'dbbdcdj', 'host', ?, 'QRG-DA')", region,
                "http://localhost:" + port + "/wwsq-query");
        String[][] rows = {{"/fwcqFjxx?access_token=", "wwsq.query.getFwcqFjxx.url"}, {"/fcfht/daxx?access_token=", "wwsq.query.fcfht.daxx.url"},
            {"/fcfht/mlxx?access_token=", "wwsq.query.fcfht.mlxx.url"}, {"/fcfht/fjxx?access_token=", "wwsq.query.fcfht.fjxx.url"},
            {"/yfwfzmzw", "wwsq.query.yfwfzmzwcxNt.url"}};
        for (int i = 0; i < rows.length; i++) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'QRGXT')", "QRG-J" + i, region, "${host}" + rows[i][0], rows[i][1]);
        }
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('QRG-JT', ?, '${host}/token', 'hffct.token.key', 'dbbdcdj')", region);
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('QRG-JT', 'QRG-JT', 'tokenDj3EventManagerImpl')");
        byte[] plan = rest.getForObject("/estateplat/api/v2/queryModel/showFcfhtPic?bdcqzh=QRG-CQ1&type=1&username=qrg", byte[].class);
        assertArrayEquals(jdbc.queryForObject("select hst from fw_hst where fw_hst_index = 'QRG-HST1'", byte[].class), plan);
        assertNull(rest.getForObject("/estateplat/api/v2/queryModel/showFcfhtPic?bdcqzh=QRG-none&type=1", byte[].class));
    }

    /** The archives' stand-in at /daxx answering the path's records, and the region QRG-QY's interface wwsq.query.daxx.url at it. */
    private HttpServer archives(com.sun.net.httpserver.HttpHandler records) throws IOException {
        HttpServer archives = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        archives.createContext("/daxx", records);
        archives.start();
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('QRG-J1', 'QRG-QY', '${host}/daxx', 'wwsq.query.daxx.url', 'QRGXT')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('QRG-J1', 'QRG-QY', 'QRGXT', 'host', ?)",
                "http://localhost:" + archives.getAddress().getPort());
        return archives;
    }

    // an archive's record (the archive system of the region's interface wwsq.query.daxx.url) printed as the registration
    // book (pdfDaxxExport); a right the archives do not hold: error.pdf; Daqing's (pdfDaxxExportDq) kept as an attachment
    // of the right, its fjid answered
    @Test
    void anArchivesRecordIsPrintedAsTheRegistrationBook() throws Exception {
        HttpServer archives = archives(call -> {
            byte[] answer = "{\"head\":{\"statusCode\":\"0000\"},\"data\":{\"sqxx\":[{\"proid\":\"QRG-PRO1\",\"bdcqzh\":\"QRG-CQ1\",\"zl\":\"QRG Road 2\"}]}}"
                    .getBytes(StandardCharsets.UTF_8);
            call.sendResponseHeaders(200, answer.length);
            call.getResponseBody().write(answer);
            call.close();
        });
        try {
            String url = "/estateplat/api/v2/pdfExportModel/pdfDaxxExport?qydm=QRG-QY&qlrmc=Wang&qlrzjh="
                    + java.net.URLEncoder.encode(AESEncrypterUtil.Encrypt("320102197001011111", Constants.AES_KEY), "UTF-8") + "&proid=";
            assertTrue(text(rest.getForObject(URI.create(url + "QRG-PRO1"), byte[].class)).contains("QRG-CQ1"));
            ResponseEntity<byte[]> none = rest.getForEntity(URI.create(url + "QRG-PRO9"), byte[].class);
            assertTrue(none.getHeaders().getContentDisposition().toString().contains("error.pdf"));
            String fjid = JSON.parseObject(rest.getForObject(URI.create(url.replace("pdfDaxxExport?", "pdfDaxxExportDq?") + "QRG-PRO1"), String.class)).getString("data");
            assertEquals("110", jdbc.queryForObject("select fjlx from gx_yy_fjxx where fjid = ? and sqid = 'QRG-PRO1'", String.class, fjid));
        } finally {
            archives.stop(0);
        }
    }

    // the lawyers' query executor of the registration system 2.0 (choose.system jsdj2.0, to which /v2/lsxx/excutecxsq hands
    // the application): each archive record of the person asked about kept as the registration book's PDF, an attachment
    // of the application; none for a person the archives do not know
    @Test
    void theLawyersQueryExecutorKeepsEachArchiveRecordAsTheRegistrationBooksPdf(@Autowired LscxCxsqExcuteServiceDj2Impl executor) throws Exception {
        HttpServer archives = archives(call -> {
            JSONObject asked = JSON.parseObject(new String(call.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
            String records = "320102197001011111".equals(asked.getString("qlrzjh"))
                    ? "{\"proid\":\"QRG-PRO1\",\"bdcqzh\":\"QRG-CQ1\",\"bdcdyh\":\"QRG-DYH1\",\"zl\":\"QRG-ZL\"}" : "";
            byte[] answer = ("{\"head\":{\"statusCode\":\"0000\"},\"data\":{\"sqxx\":[" + records + "]}}").getBytes(StandardCharsets.UTF_8);
            call.sendResponseHeaders(200, answer.length);
            call.getResponseBody().write(answer);
            call.close();
        });
        try {
            for (String[] asked : new String[][] {{"1", "320102197001011111"}, {"2", "320102197001012222"}}) {
                jdbc.update("insert into gx_yy_sqxx (sqid, slbh, qydm, createUserid) values (?, ?, 'QRG-QY', 'QRG-U1')", "QRG-SQ" + asked[0], "QRG-SL" + asked[0]);
                jdbc.update("insert into gx_yy_qlr (qlrid, sqid, qlrmc, qlrzjh, qlrlx) values (?, ?, '王五', ?, '1')",
                        "QRG-QLR" + asked[0], "QRG-SQ" + asked[0], AESEncrypterUtil.Encrypt(asked[1], Constants.AES_KEY));
            }
            java.util.List<java.util.Map> files = executor.doWork(System.getProperty("java.io.tmpdir"), "QRG-SL1");
            assertEquals(1, files.size());
            try (PDDocument book = PDDocument.load(new java.io.File((String) files.get(0).get("filePath")))) {
                assertTrue(new PDFTextStripper().getText(book).contains("QRG-CQ1"));
            }
            assertEquals("110", jdbc.queryForObject("select fjlx from gx_yy_fjxx where sqid = 'QRG-SL1'", String.class));
            assertEquals(0, executor.doWork(System.getProperty("java.io.tmpdir"), "QRG-SL2").size());
        } finally {
            archives.stop(0);
        }
    }

    private static String text(byte[] pdf) throws IOException {
        try (PDDocument document = PDDocument.load(pdf)) {
            return new PDFTextStripper().getText(document);
        }
    }

    // ---- the licence library behind the shield gateway (its stand-in ShieldLicenceStandIn)

    /** A holder's licence issued into the library's stand-in at the address the settings name. */
    private void issueLicence(String ownerId, String ownerName, String infoCode) {
        String shield = "http://localhost:" + com.alnerex.config.AppConfig.getProperty("zjclyy.app.http.port");
        JSONObject licence = new JSONObject().fluentPut("styleCode", "SFZ").fluentPut("styleName", "居民身份证").fluentPut("ownerId", ownerId)
                .fluentPut("ownerName", ownerName).fluentPut("infoCode", infoCode).fluentPut("fileName", "sfz").fluentPut("format", "png")
                .fluentPut("dataStr", Base64.getEncoder().encodeToString("QRG licence".getBytes(StandardCharsets.UTF_8)));
        assertEquals("200", rest.postForObject(shield + "/api/issue", licence, JSONObject.class).getString("flag"));
    }

    private JSONObject call(String path, JSONObject head, JSONObject data) {
        return JSON.parseObject(EstateplatCalls.post(rest, path, head, data));
    }

    // a holder's licences (getUnAuthToken: a token and its QR code once the summary holds his licences): before his consent
    // refused, once he consents (the gateway's authorize) used as the application's attachments (queryMaterial); a holder
    // with none: the summary refuses
    @Test
    void aHoldersLicencesAreUsedOnceHeConsentsByTheQrCode() {
        issueLicence("320102199001013518", "QRG证", "QRG-IC1");
        jdbc.update("insert into gx_yy_user (userGuid, userName, realName, isValid) values ('QRG-U2', 'qrg2', 'QRG引用', 1)");
        JSONObject head = EstateplatCalls.signedIn(jwtUtils, "QRG-U2", 2);
        JSONObject holder = new JSONObject().fluentPut("qlrzjh", "320102199001013518").fluentPut("qlrmc", "QRG证").fluentPut("qlrlxdh", "13900000358");
        JSONObject unAuth = call("/estateplat/api/v2/queryZjclyyModel/getUnAuthToken", head, holder);
        assertEquals("0000", code(unAuth));
        assertTrue(unAuth.getJSONObject("data").getString("qrCode").startsWith("data:image/png;base64,iVBOR"));
        String token = unAuth.getJSONObject("data").getString("token");
        JSONObject query = new JSONObject().fluentPut("token", token).fluentPut("sqid", "QRG-SQ1");
        assertEquals("token未认证,请扫码认证", call("/estateplat/api/v2/queryZjclyyModel/queryMaterial", head, query).getJSONObject("head").getString("msg"));
        rest.getForObject(URI.create("/api-0.8.20/zzwk-service/criterion/authorize?token=" + token), String.class);
        JSONObject material = call("/estateplat/api/v2/queryZjclyyModel/queryMaterial", head, query);
        assertEquals("0000", code(material));
        assertEquals("sfz.png", material.getJSONObject("data").getJSONArray("fjList").getJSONObject(0).getString("fjmc"));
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_fjxx where sqid = 'QRG-SQ1'", Integer.class));
        // a holder with none: the summary refuses
        JSONObject none = call("/estateplat/api/v2/queryZjclyyModel/getUnAuthToken", head, holder.fluentPut("qlrzjh", "320102199001013519"));
        assertEquals("证照材料引用失败：不存在证照材料", none.getJSONObject("head").getString("msg"));
    }

    // the web sign-in's flow of a holder's licences (/getUnAuthTokenNew: a token and its QR code; /queryMaterialNew: the
    // licences of a type kept as the application's attachments once the holder consents); before the consent: 9999
    // "token未认证,请扫码认证"
    @Test
    void aHoldersLicencesAreUsedInTheWebFlowOnceHeConsents() {
        jdbc.update("insert into gx_yy_user (userGuid, userName, realName, isValid, createDate) values ('QRG-B5', 'qrg_bank', 'QRG银行员', 1, now())");
        issueLicence("320102199001017718", "QRG证", "QRG-IC2");
        String shield = "http://localhost:" + com.alnerex.config.AppConfig.getProperty("zjclyy.app.http.port");
        JSONObject head = new JSONObject().fluentPut("access_token", EstateplatCalls.token(jwtUtils, "QRG-B5", 2));
        JSONObject holder = JSON.parseObject("{\"qlrzjh\":\"320102199001017718\",\"qlrmc\":\"QRG证\",\"qlrlxdh\":\"13900007751\"}");
        JSONObject unAuth = call("/estateplat/api/v2/queryZjclyyModel/getUnAuthTokenNew", head, holder).getJSONObject("data");
        assertTrue(unAuth.getString("qrCode").startsWith("data:image/png;base64,"), unAuth.toJSONString());
        JSONObject query = holder.fluentPut("token", unAuth.getString("token")).fluentPut("sqid", "QRG-SQ7").fluentPut("typeCode", "SFZ");
        assertEquals("token未认证,请扫码认证", call("/estateplat/api/v2/queryZjclyyModel/queryMaterialNew", head, query).getJSONObject("head").getString("msg"));
        rest.getForObject(shield + "/api-0.8.20/zzwk-service/criterion/authorize?token=" + unAuth.getString("token"), String.class);
        JSONObject material = call("/estateplat/api/v2/queryZjclyyModel/queryMaterialNew", head, query);
        assertEquals("sfz_QRG证.png", material.getJSONObject("data").getJSONArray("fjList").getJSONObject(0).getString("fjmc"), material.toJSONString());
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_fjxx where sqid = 'QRG-SQ7'", Integer.class));
    }

    // ---- the utilities

    // the transfers of an application's utilities (Harbin's searchSdqYxdsGhxx: the states as the utilities answer; an
    // unknown application 9999), its electricity account (queryDfghjg) and the account's holder (queryYdkhxx; an unknown
    // account 0011), the water arrears (querySfqfqk, kept nowhere here: unpaid; no account 0004)
    @Test
    void theUtilitiesAnswerTheTransfersAskedAndTheWaterArrears() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid) values ('QRG-U', 2, 'qrg_user', '王全', '320100199001010099')");
        jdbc.update("insert into gx_yy_sqxx_ghxx (id, slbh, sqid, dgh, sgh, dfhh, hzmc, xhzmc, spztmc, bjsj) values"
                + " ('QRG-GH1', 'QRG-SL1', 'QRG-S1', '1', '1', 'QRG-DF1', '李卖', '王全', '已过户', '2026-03-06 10:00:00')");
        JSONObject states = asUtilitiesUser("/v2/HarbinSdqModel/searchSdqYxdsGhxx", "{\"slbh\":\"QRG-SL1\"}");
        assertEquals("已过户", states.getJSONObject("data").getJSONArray("resultList").getJSONObject(1).getString("blzt"), states.toJSONString());
        assertEquals("9999", code(asUtilitiesUser("/v2/HarbinSdqModel/searchSdqYxdsGhxx", "{\"slbh\":\"QRG-NONE\"}")));
        assertEquals("QRG-DF1", asUtilitiesUser("/v2/applyQueryModel/queryDfghjg", "{\"contractId\":\"QRG-SL1\"}").getJSONObject("data").getString("electricFeeNum"));
        JSONObject account = asUtilitiesUser("/v2/queryModel/queryYdkhxx", "{\"electricFeeNum\":\"QRG-DF1\"}");
        assertEquals("李卖", account.getJSONObject("data").getJSONObject("ydkhxx").getString("electricFeeName"), account.toJSONString());
        assertEquals("0011", code(asUtilitiesUser("/v2/queryModel/queryYdkhxx", "{\"electricFeeNum\":\"QRG-NONE\"}")));
        // the water bills, kept nowhere here, answer unpaid; no account: 0004
        assertEquals("1", asUtilitiesUser("/v2/applyQueryModel/querySfqfqk", "{\"sfhh\":\"QRG-SF1\"}").getJSONObject("data").getString("qfCount"));
        assertEquals("0004", code(asUtilitiesUser("/v2/applyQueryModel/querySfqfqk", "{\"sfhh\":\"\"}")));
    }

    /** Posts the data as the new holder QRG-U (role 2). */
    private JSONObject asUtilitiesUser(String path, String data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, EstateplatCalls.signedIn(jwtUtils, "QRG-U", 2), JSON.parse(data)));
    }
}
