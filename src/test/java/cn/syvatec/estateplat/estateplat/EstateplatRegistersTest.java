package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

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
 * Stop 44 (registers): the outside registers that 003's queries ask, standing in with the records issued into them, on
 * this test's own users, rows (ids REG-..., region REG-QY) and records: the household register of the supervision
 * exchange (checkIsMember), the households and marriages of the province's platform (getAcceptanceJtcyxx,
 * getAcceptanceBdcMdJhxxLhxxPoxx), a notary office's archive (getGzArcVolInfoByIa) and a bank's e-bills (dzpjByJksbm,
 * dzpjfjxz).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class EstateplatRegistersTest {

    // a program of its own, so that the settings' addresses (the notary's token) name this program's stand-ins
    @DynamicPropertySource
    static void freePort(DynamicPropertyRegistry registry) throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            int port = socket.getLocalPort();
            registry.add("server.port", () -> port);
        }
    }

    private static final String ZJH = "320100199001011234";
    private static final String WIFE = "320100199202021248";
    private static final byte[] PDF = "%PDF-1.4 REG".getBytes(StandardCharsets.US_ASCII);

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

    @BeforeEach
    void insertData() {
        deleteData();
        // the exchange's token of an earlier program is not this one's
        redisUtils.del("supervise:exchange:token");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('REG-U', 1, 'regu', 'REG测试', ?, 1),"
                + " ('REG-U2', 1, 'regu2', null, null, 1)", ZJH);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('REG-S1', 'REG-QY', 'REGXT', 'host', ?)", "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values"
                + " ('REG-J1', 'REG-QY', '${host}/jssxxgx/poxx', 'wwsq.query.poxx.url', 'REGXT'),"
                + " ('REG-J2', 'REG-QY', '${host}/jssxxgx/czrkjtcy', 'wwsq.query.jtcyxx.url', 'REGXT'),"
                + " ('REG-J3', 'REG-QY', '${host}/notary/gzajxx?access_token=', 'wwsq.query.gzajxx.url', 'REGXT'),"
                + " ('REG-J4', 'REG-QY', '${host}/notary/gzyxxx?access_token=', 'wwsq.query.gzyxxx.url', 'REGXT'),"
                + " ('REG-J5', 'REG-QY', '${host}/ccb-dzpj/query?access_token=', 'wwsq.query.dzpj.url', 'REGXT')");
        // the province's households (the user's with his son, his wife's with her father) and the user's marriage
        jdbc.update("insert into st_hjxx (hjxxid, hkbh, xm, zjhm, yhzgx) values ('REG-H1', 944001, 'REG测试', ?, '户主'),"
                + " ('REG-H2', 944001, 'REG小明', '320100201501011230', '子'), ('REG-H3', 944002, 'REG妻', ?, '户主'),"
                + " ('REG-H4', 944002, 'REG岳父', '320100196001011211', '父')", ZJH, WIFE);
        jdbc.update("insert into st_hyxx (hyxxid, nfxm, nfzjhm, nvfxm, nvfzjhm, djlb, djrq) values ('REG-Y1', 'REG测试', ?, 'REG妻', ?, '结婚',"
                + " '2015-05-05')", ZJH, WIFE);
        jdbc.update("insert into gx_yy_sqxx_jkxx (jkid, slbh, jksbm) values ('REG-K1', 'REG-SL2', 'REGJK0001')");
    }

    @AfterEach
    void deleteData() {
        for (String table : new String[] {"gx_yy_user where userGuid", "gx_yy_xtjr where id", "gx_yy_jkgl where id", "st_hjxx where xm",
            "st_hyxx where hyxxid", "gx_yy_sqxx_jkxx where jkid", "gx_yy_fjxx where sqid", "gx_yy_fjxm where sqid"}) {
            jdbc.update("delete from " + table + " like 'REG%'");
        }
    }

    private JSONObject post(String user, String path, String data) {
        JSONObject head = EstateplatCalls.signedIn(jwtUtils, user, 1).fluentPut("xzqydm", "REG-QY");
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, head, JSON.parse(data)));
    }

    private String issue(String path, String record) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.postForObject(path, new HttpEntity<>(record, headers), String.class);
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    // Yangzhou's check of minors (/v2/queryModel/checkIsMember): the children sent are asked of the household register
    // (the exchange's bdc/hjxx by the signed-in holder's number): all in his household 1, one not 0 naming him / no
    // children: 1026
    @Test
    void theChildrenAreCheckedInTheHoldersHousehold() {
        issue("/supervise-exchange/bdc/hjxx/issue", "{\"results\":[{\"XM\":\"REG测试\",\"GMSFHM\":\"" + ZJH + "\"},"
                + "{\"XM\":\"REG小华\",\"GMSFHM\":\"320100201801011225\"}]}");
        JSONObject answer = post("REG-U", "/v2/queryModel/checkIsMember", "{\"childrenList\":[{\"name\":\"REG小华\",\"sfzh\":\"320100201801011225\"}]}");
        assertEquals("0000,1", code(answer) + "," + answer.getJSONObject("data").getString("checkResult"), answer.toJSONString());
        answer = post("REG-U", "/v2/queryModel/checkIsMember", "{\"childrenList\":[{\"name\":\"REG小华\",\"sfzh\":\"320100201801011225\"},"
                + "{\"name\":\"REG小红\",\"sfzh\":\"320100201901011226\"}]}");
        assertEquals("0000,0,REG小红", code(answer) + "," + answer.getJSONObject("data").getString("checkResult") + ","
                + answer.getJSONObject("data").getString("checkFailed"), answer.toJSONString());
        assertEquals("1026", code(post("REG-U", "/v2/queryModel/checkIsMember", "{}")));
    }

    // a person's family (/v2/queryModel/getAcceptanceJtcyxx: rows wwsq.query.poxx.url and wwsq.query.jtcyxx.url): his
    // spouse, and his household's members with his spouse's but the spouse herself; his spouses alone
    // (getAcceptanceBdcMdJhxxLhxxPoxx) / a user without a real name and ID number: 0007
    @Test
    void aPersonsFamilyIsHisHouseholdAndHisSpouses() {
        JSONObject answer = post("REG-U", "/v2/queryModel/getAcceptanceJtcyxx", "{}");
        JSONObject data = answer.getJSONObject("data");
        StringBuilder members = new StringBuilder();
        for (Object member : data.getJSONArray("jtcy")) {
            members.append(((JSONObject) member).getString("qlrmc")).append(',');
        }
        assertEquals("0000,REG妻," + WIFE + ",REG测试,REG小明,REG岳父,", code(answer) + "," + data.getJSONArray("poxx").getJSONObject(0).getString("peioumc")
                + "," + data.getJSONArray("poxx").getJSONObject(0).getString("peiouzjh") + "," + members, answer.toJSONString());
        answer = post("REG-U", "/v2/queryModel/getAcceptanceBdcMdJhxxLhxxPoxx", "{}");
        JSONArray spouses = answer.getJSONArray("data");
        assertEquals("0000,1,REG妻,结婚", code(answer) + "," + spouses.size() + "," + spouses.getJSONObject(0).getString("peioumc") + ","
                + spouses.getJSONObject(0).getString("hyztmc"), answer.toJSONString());
        assertEquals("0007", code(post("REG-U2", "/v2/queryModel/getAcceptanceBdcMdJhxxLhxxPoxx", "{}")));
        assertEquals("0007", code(post("REG-U2", "/v2/queryModel/getAcceptanceJtcyxx", "{}")));
    }

    // a notarial certificate's volumes (/v2/queryModel/getGzArcVolInfoByIa: the notary's token, row wwsq.query.gzajxx.url by
    // notarizationnumber): the volume as issued, its image (row wwsq.query.gzyxxx.url) kept as the application's
    // attachment / a certificate not in the archive: 2001, no application: 0007
    @Test
    void aNotarialCertificatesVolumesAreFoundAndTheirImageKept() {
        issue("/notary/issue", new JSONObject().fluentPut("notarizationnumber", "(2026)REG证字第1号").fluentPut("fondname", "REG公证处")
                .fluentPut("notary", "REG甲").fluentPut("base64", Base64.getEncoder().encodeToString(PDF)).toJSONString());
        JSONObject answer = post("REG-U", "/v2/queryModel/getGzArcVolInfoByIa", "{\"gzsbh\":\"(2026)REG证字第1号\",\"sqid\":\"REG-SQ1\"}");
        JSONObject volume = answer.getJSONObject("data").getJSONArray("gzanxx").getJSONObject(0);
        assertEquals("0000,REG公证处,REG甲", code(answer) + "," + volume.getString("fondname") + "," + volume.getString("notary"), answer.toJSONString());
        assertEquals(volume.getString("id") + ".pdf", jdbc.queryForObject("select fjmc from gx_yy_fjxx where sqid = 'REG-SQ1'", String.class));
        assertEquals("2001", code(post("REG-U", "/v2/queryModel/getGzArcVolInfoByIa", "{\"gzsbh\":\"(2026)REG证字第2号\",\"sqid\":\"REG-SQ1\"}")));
        assertEquals("0007", code(post("REG-U", "/v2/queryModel/getGzArcVolInfoByIa", "{\"gzsbh\":\"(2026)REG证字第1号\"}")));
    }

    // a fee's e-bill at the bank (row wwsq.query.dzpj.url, signed with the payee's key): by the application's payment code
    // (/v2/queryModel/dzpjByJksbm) the bill with its image, and its PDF (/v2/queryModel/dzpjfjxz) / a code without a
    // bill: 2001, a code list beginning with a comma: 0004
    @Test
    void aFeesEBillIsFoundByItsPaymentCode() {
        issue("/ccb-dzpj/issue", "{\"Sch_No\":\"estateplat-local\",\"Py_Code\":\"REGJK0001\",\"Img_Conts\":[{\"SN\":1,\"Img_Cont\":\""
                + Base64.getEncoder().encodeToString(PDF) + "\"}]}");
        JSONObject answer = post("REG-U", "/v2/queryModel/dzpjByJksbm", "{\"nwslbh\":\"REG-SL2\"}");
        JSONObject bill = answer.getJSONArray("data").getJSONObject(0);
        assertEquals("0000,REGJK0001,0,00", code(answer) + "," + bill.getString("jksbm") + "," + bill.getString("sfczpjxx") + ","
                + bill.getJSONObject("dzpjxx").getString("svc_Rsp_St"), answer.toJSONString());
        ResponseEntity<byte[]> pdf = rest.getForEntity("/estateplat/api/v2/queryModel/dzpjfjxz?xzqydm=REG-QY&jksbm=REGJK0001", byte[].class);
        assertEquals(MediaType.APPLICATION_PDF, pdf.getHeaders().getContentType());
        assertArrayEquals(PDF, pdf.getBody());
        jdbc.update("update gx_yy_sqxx_jkxx set jksbm = 'REGJK0002' where jkid = 'REG-K1'");
        assertEquals("2001", code(post("REG-U", "/v2/queryModel/dzpjByJksbm", "{\"nwslbh\":\"REG-SL2\"}")));
        assertEquals("0004", JSON.parseObject(rest.getForObject("/estateplat/api/v2/queryModel/dzpjfjxz?xzqydm=REG-QY&jksbm=,REGJK0001", String.class))
                .getJSONObject("head").getString("code"));
    }
}
