/*
 * Tests the program's query endpoints end to end over HTTP on a random port. Each test seeds its
 * own registration rows, users and interface settings, posts a request and checks the JSON
 * head.code, the data, the PDF text or the bytes that come back. All seeded keys begin with QRY-
 * (parcel maps with QRY000), and deleteData removes them before and after every test, so no test
 * sees another's rows. Outside systems are reached through paired settings: a gx_yy_jkgl row gives
 * a key and a path after ${host}, and a gx_yy_xtjr row of the same xtdm and region gives the host.
 * That host is this program's own server (its /wwsq-jk, /wwsq-query and bdcdjrest endpoints) or a
 * JDK HttpServer the test starts and stops itself. The helpers post, asBank, asBankUser, asPublic,
 * fromTheApp, withToken and send differ only in how the request head is built.
 */
package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Properties;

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

/**
 * The queries of the registration: a holder's rights, certificates and pre-notices, a unit's mortgages, seizures,
 * objections and locks, a building's houses, a parcel, the registers of a project, as banks, courts, holders and the
 * public ask them, here or of the regions' registration systems. On this test's own users and registration rows (ids
 * QRY-..., region QRY-QY), the regions' interfaces pointing at this program's stand-ins or at stand-ins the test starts.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatRightsQueriesTest {

    /**
     * Base path of the PDF export endpoints. The print and book-use tests append an endpoint name
     * to it, and for GET requests also a query string such as the exportId.
     */
    private static final String PDF_EXPORT = "/estateplat/api/v2/pdfExportModel/";
    /**
     * A few bytes, Base64-encoded once when the class loads, sent as the RXZP face photo in the
     * Lianyungang test. The program saves them as a file named after the mortgagor, and that test
     * deletes the file again to check it was written.
     */
    private static final String PHOTO = Base64.getEncoder().encodeToString(new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
    /** the ID numbers of 秦白, 齐初, 祁三, 王全 and 吴强, holders of rights */
    private static final String QIN_BAI = "320000199202020202";
    private static final String QI_CHU = "320000199303030303";
    private static final String QI_SAN = "320000199707070707";
    private static final String WANG_QUAN = "320100199001010099";
    private static final String WU_QIANG = "320100199002020022";
    /**
     * PAN_TONG is both user QRY-P's userZjid and the obligor's qlrzjh in projectRows. A query
     * signed in as QRY-P therefore concerns a project where that person is a party.
     */
    private static final String PAN_TONG = "320000199606060606";
    /** 王全's house and his new house (pre-noticed), 吴强's */
    private static final String WANG_QUAN_HOUSE = "QRY320100001001GB00001F00010101";
    /**
     * WANG_QUAN_NEW_HOUSE carries only a pre-notice (bdc_yg QRY-Y1, proof QRY-ZM2) and no house
     * right. The pre-notice queries find it, while getcqxx lists the old house alone.
     */
    private static final String WANG_QUAN_NEW_HOUSE = "QRY320100001001GB00001F00010102";
    private static final String WU_QIANG_HOUSE = "QRY320100002002GB00002F00020201";
    /**
     * WU_QIANG_NEW_HOUSE likewise has only the pre-notice QRY-YG2. The Taizhou test finds it by
     * ygzmh with sfyg 0 instead of by a right.
     */
    private static final String WU_QIANG_NEW_HOUSE = "QRY320100002002GB00002F00020202";
    /** the interfaces of the land, easement, structure and forest rights' queries (their paths at the registration's stand-in, their keys) */
    private static final String[][] LAND_INTERFACES = {
        {"tdsyqcx?access_token=", "wwsq.query.tdsyqcx.url"}, {"dyzmcx?access_token=", "wwsq.query.dyzmcx.url"},
        {"tdxxList?access_token=", "wwsq.query.tdxxList.url"}, {"gzwxxcx?access_token=", "wwsq.query.gzwxxcx.url"},
        {"gzwsyqcx?access_token=", "wwsq.query.gzwsyqcx.url"}, {"ldcx", "wwsq.query.ldcx.url"}, {"dzxxcxFy", "wwsq.query.dzxxcxFy.url"},
        {"zzxxxz?access_token=", "wwsq.query.zzxxxz.url"}, {"queryzsxx?access_token=", "wwsq.query.queryzsxx.url"},
        {"jtcyxx?access_token=", "wwsq.query.jtcyxx.url"}, {"fpxx", "etl.djjf.downloadinvoice.url"}, {"jytuihui", "jy.tuihui.url"},
        {"tsbjjd", "wwsq.ts.bjjd.url"}, {"bdcdjzmDzzz", "server.query.bdcdjzmDzzz.url"}, {"sfxx", "etl.djjf.querysfinfo.url"},
        {"ychsxx?access_token=", "wwsq.query.ychsxx.url"}};
    /** the interfaces of the forest rights', objections' and Inner Mongolia's rights' queries */
    private static final String[][] FOREST_INTERFACES = {{"lqzx", "wwsq.query.lqzx.url"}, {"yyzmcx?access_token=", "wwsq.query.yyxxcx.url"},
        {"cqzxx", "wwsq.query.cqzxx.qlr.url"}, {"dycqcx", "wwsq.query.cqzxx.cqzh.url"},
        {"cxljz", "wwsq.cxljz.url"}, {"dyxxcx?access_token=", "wwsq.query.dyxxAndYgdyxx.page.url"}};
    /** a project's query of the register (its region, user, location and way), its project to follow */
    private static final String PROJECT_QUERY = "xzqydm=QRY-QY&userGuid=QRY-U1&zl=QRY路1号&cxfs=1&xmid=";

    /**
     * Bound to the random port, so the relative paths given to it reach this program's own server.
     * The xtjr rows built from port reach the same server.
     */
    @Autowired
    private TestRestTemplate rest;
    /**
     * Writes and deletes the QRY- rows directly, outside the program's services. Each test thereby
     * fixes exactly the registration and settings its endpoint reads.
     */
    @Autowired
    private JdbcTemplate jdbc;
    /**
     * Handed to EstateplatCalls to sign tokens for the user ids and roles the tests act as.
     * Several tests sign in ids that have no gx_yy_user row at all.
     */
    @Autowired
    private JwtUtils jwtUtils;
    /**
     * Clears the per-user query counters and reads or removes what the print endpoints keep under
     * their export ids.
     */
    @Autowired
    private RedisUtils redisUtils;
    /**
     * The running server's port. It is written into gx_yy_xtjr.xtdz so that interface rows send
     * the program's outward calls back to its own endpoints.
     */
    @LocalServerPort
    private int port;

    /**
     * Runs both before and after each test. Leftovers of a failed or aborted run are therefore
     * gone before the next test starts, and a test's rows never reach the next one.
     */
    @BeforeEach
    @AfterEach
    void deleteData() {
        // Each entry is a table name with its key column, e.g. "bdc_qlr where qlrid". Some tables
        // appear twice because tests key their rows by either column: bdc_qlr rows by proid or
        // qlrid, bdc_fdcq by proid or qlid. gx_yy_cxcqsq is cleared by yhmc because the
        // Lianyungang query records the bank name QRY-银行 there.
        for (String table : new String[] {"gx_yy_user where userGuid", "gx_yy_organize where orgId", "gx_yy_belong_role_rel where id",
            "gx_yy_xtjr where id", "gx_yy_jkgl where id", "gx_yy_jksx where id", "gx_yy_jkgl_dycs where id", "gx_yy_zd_sqlx where id",
            "gx_yy_zd_sqlx where dm", "gx_yy_sqxx where sqid", "gx_yy_sqxx_kz where sqid", "gx_yy_qlr where sqid", "gx_yy_qlr where qlrid",
            "gx_yy_sqxx_hq where slbh", "gx_yy_fjxx where sqid", "gx_yy_fjxm where sqid", "gx_yy_rz where czrid", "gx_yy_cxcqsq where yhmc",
            "gx_yy_cqcxsqxx where xmid", "gx_yy_cqcxsqxx_his where xmid", "gx_yy_ah_fwtc where slbh", "gx_yy_ktxx where cxyhid",
            "bdc_bdcdy where bdcdyid", "bdc_xm where proid", "bdc_qlr where proid", "bdc_qlr where qlrid", "bdc_fdcq where proid",
            "bdc_fdcq where qlid", "bdc_tdsyq where proid", "bdc_jsydzjdsyq where proid", "bdc_jsydzjdsyq where qlid", "bdc_dyq where proid",
            "bdc_lq where proid", "bdc_dyaq where proid", "bdc_dyaq where qlid", "bdc_cf where proid", "bdc_yy where proid", "bdc_yg where proid",
            "bdc_yg where qlid", "bdc_jyht where proid", "bdc_jyht where jyhtid", "bdc_fwfsss where proid", "bdc_zs where zsid",
            "bdc_xmzs_rel where xmzsgxid", "bdc_xmzs_rel where proid", "bdc_bdcdysd where bdcdyid", "bdc_yhtx_bwyd where proid",
            "djsj_fwhs where fw_hs_index", "djsj_fwhs where fw_dcb_index", "djsj_fw_ychs where fw_hs_index", "djsj_fw_ychs where fw_dcb_index",
            "djsj_fw_ljz where fw_dcb_index", "djsj_zdjbxx where djh", "dzzz_zz where zzbs", "ycsl_xm where proid",
            "ycsl_sfxx where proid", "ycsl_sfxm where sfxxid", "ycsl_gxr where proid", "htba_spf where baid", "htba_qlr where baid",
            "fcjy_clf_mmht where htid", "fcjy_xjspf_mmht where htid", "fcjy_xjspf_mmht_zt where ztid", "gx_yy_sqxx_ghxx where id"}) {
            // The concatenation gives e.g. delete from bdc_xm where proid like 'QRY-%'. Every
            // seeded key must begin with QRY- for this to work. A table a test starts writing to
            // must be added to the list, or its rows survive between tests.
            jdbc.update("delete from " + table + " like 'QRY-%'");
        }
        // Parcel-map rows are keyed by djh, the unit number's first 19 characters. Those begin
        // QRY000 and not QRY-, so they need a pattern of their own.
        jdbc.update("delete from djsj_zd_zdt where djh like 'QRY000%'");
        // Redis keys of the per-user daily counts of the other-house and other-right lookups for
        // QRY-B and QRY-U1. Removing them lets the three-a-day tests count from zero on every run.
        redisUtils.del("CXCS:TRFWXX:QRY-B");
        redisUtils.del("CXCS:TRQLXX:QRY-U1");
        redisUtils.del("CXCS:TRFWXX:QRY-U1");
    }

    /** Posts the data (a JSON text or an object) under /estateplat/api as the user in the role, of the region when one is given. */
    private JSONObject post(String path, String user, int role, String region, Object data) {
        // xzqydm is put into the head even when region is null. Most tests pass null and name the
        // region, if at all, in the body, or rely on the program's own region.
        JSONObject head = EstateplatCalls.signedIn(jwtUtils, user, role).fluentPut("xzqydm", region);
        // A String body is parsed with JSON.parse first. A text beginning with [ therefore goes as
        // an array and one beginning with { as an object, never as one quoted string. The answer
        // text is always parsed as a JSONObject.
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, head, data instanceof String ? JSON.parse((String) data) : data));
    }

    /**
     * The endpoints tested here answer {head, data}. The result code is the string head.code, e.g.
     * 0000 on success and 2001, 0001 or 0007 for the refusals the tests pin.
     */
    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    /**
     * Same as the JSONObject form, for an answer still held as text, as send returns it.
     */
    private static String code(String answer) {
        return code(JSON.parseObject(answer));
    }

    /**
     * Parses a JSON text to a JSONObject. The holder and mortgage tests use it so post receives an
     * object and serializes it once.
     */
    private static JSONObject data(String json) {
        return JSON.parseObject(json);
    }

    // ---- the rights asked of the regions' registration systems

    /** The region's registration system, as this test's own server: a right of the certificate asked, its holder's old ID number of 15 digits. */
    private static HttpServer registrationSystem() throws IOException {
        // Port 0 makes the system pick a free port. setInterface reads it back through
        // getAddress().getPort() when it writes the xtjr row.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/cqzxx", exchange -> {
            // The program posts {head, data}. The handler reads data.cqzhmh and echoes it as cqzh,
            // so the test can tell that its own certificate number went through.
            JSONObject asked = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
            // A fixed answer: one right with one holder whose qlrzjh has 15 digits and whose
            // qlrzjzl is empty, and one floor entry zh 001. statusCode 0000 marks success to the
            // program.
            byte[] answer = ("{\"head\":{\"statusCode\":\"0000\"},\"data\":{\"cqxx\":[{\"cqzh\":\"" + asked.getString("cqzhmh")
                    + "\",\"zl\":\"示例路8号\",\"qlr\":[{\"qlrmc\":\"李四\",\"qlrzjzl\":\"\",\"qlrzjh\":\"110101900101123\"}],"
                    + "\"fwfzxx\":[{\"zh\":\"001\",\"jzmj\":\"33.23\"}]}]}}").getBytes(StandardCharsets.UTF_8);
            // The declared length is the UTF-8 byte count, not the character count. Chinese
            // characters take three bytes each, so the string's length would cut the body short.
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            // Closing the exchange ends the response. Without it the program's outward call would
            // not see the body finish.
            exchange.close();
        });
        // Started before it is returned. Each caller stops it with stop(0) in a finally block, so
        // the port is released even when an assertion fails.
        server.start();
        return server;
    }

    /** The interface of the region and key, at the path of the outside system (its address: gx_yy_xtjr). */
    private void setInterface(String id, String xzqydm, String jkgjz, HttpServer server, String path) {
        // The interface row of the region and key: its address is ${host} plus the path. The host
        // comes from the xtjr row with the same xtdm QRYXT and region, whose xtjrgjz is host.
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'QRYXT')", id, xzqydm, "${host}" + path, jkgjz);
        // Uses the same id as the jkgl row, so deleteData's id patterns remove both rows. xtdz
        // points at the test's own HttpServer rather than at this program.
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values (?, ?, 'QRYXT', 'host', ?)",
                id, xzqydm, "http://localhost:" + server.getAddress().getPort());
    }

    /** The answer's text of the request posted to the path under /estateplat. */
    private String send(String path, Object body) {
        // A bare JSON post without EstateplatCalls' signed-in head. The caller builds head and
        // data itself with request, so the token and the region, or their absence, are exactly
        // what the test gives.
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // The body is serialized by fastjson and the answer is handed back as unparsed text.
        return rest.postForObject("/estateplat" + path, new HttpEntity<>(JSON.toJSONString(body), headers), String.class);
    }

    /** {head, data} with the token (none where it is null). */
    private static JSONObject request(String token, Object data) {
        // A null token still puts the key access_token into the head, holding null.
        return new JSONObject().fluentPut("head", new JSONObject().fluentPut("access_token", token)).fluentPut("data", data);
    }

    /**
     * Builds {head, data} with request, posts it to a path under /estateplat and returns just
     * head.code.
     */
    private String code(String path, String token, Object data) {
        return code(send(path, request(token, data)));
    }

    /**
     * The region's registration system is the test's own HttpServer, wired to region QRY-QY under
     * the key wwsq.query.cqzxx.qlr.url by setInterface. The request is posted raw with a role-2
     * token, and both the certificate number and the region go in data. The right that comes back
     * carries the asked number, the region stamped on it by the program, the server's floor entry,
     * and the holder's ID widened from 15 to 18 characters.
     */
    @Test
    void propertyRightsAreAskedOfTheRegionsRegistrationSystem() throws Exception {
        HttpServer server = registrationSystem();
        try {
            setInterface("QRY-C1", "QRY-QY", "wwsq.query.cqzxx.qlr.url", server, "/cqzxx");
            String token = EstateplatCalls.token(jwtUtils, "QRY-U1", 2);
            JSONObject answer = JSON.parseObject(send("/api/v2/queryModel/cqzxx", request(token, JSON.parseObject("{\"cqzhmh\":\"QRY-CQZH\",\"xzqydm\":\"QRY-QY\"}"))));
            JSONObject right = answer.getJSONArray("data").getJSONObject(0);
            assertEquals("QRY-CQZH", right.getString("cqzh"), answer.toJSONString());
            // The server's answer has no xzqydm at all, so this value is the one the program adds
            // from the request.
            assertEquals("QRY-QY", right.getString("xzqydm"));
            assertEquals("001", right.getJSONArray("fwfzxx").getJSONObject(0).getString("zh"));
            // a holder's old 15-digit ID number is given as its 18-digit form
            String qlrzjh = right.getJSONArray("qlr").getJSONObject(0).getString("qlrzjh");
            // Worked: the server sends 110101900101123. The assertions expect 18 characters
            // starting with 11010119900101123, i.e. 19 inserted after the sixth digit and one more
            // character appended, whose value is not checked here.
            assertEquals(18, qlrzjh.length());
            assertTrue(qlrzjh.startsWith("11010119900101123"), qlrzjh);
            // Without cqzhmh the answer is 0004.
            assertEquals("0004", code("/api/v2/queryModel/cqzxx", token, JSON.parseObject("{\"xzqydm\":\"QRY-QY\"}")));
            // For region QRY-NONE there are no interface rows, and this query answers 0024. Most
            // other queries of this document answer 2001 in that case.
            assertEquals("0024", code("/api/v2/queryModel/cqzxx", token, JSON.parseObject("{\"cqzhmh\":\"QRY-CQZH\",\"xzqydm\":\"QRY-NONE\"}")));
        } finally {
            // stop(0) closes the server at once, without waiting for open exchanges.
            server.stop(0);
        }
    }

    /**
     * The same server answers queryApplyCqxxList, which copies each right of the registration
     * system into an application model under sqxx. Here the holder's name and ID go in data and
     * the region goes in the head. The test then swaps the head's region for one with no settings
     * and expects 2001.
     */
    @Test
    void registrationSystemsRightsAreCopiedIntoApplicationModelsByTheirDozerMapping() throws Exception {
        HttpServer server = registrationSystem();
        try {
            setInterface("QRY-C2", "QRY-QY", "wwsq.query.cqzxx.qlr.url", server, "/cqzxx");
            JSONObject request = request(EstateplatCalls.token(jwtUtils, "QRY-U1", 2), JSON.parseObject("{\"qlrmc\":\"李四\",\"qlrzjh\":\"110101199001011234\"}"));
            // The region is added to the head after request built it. The cqzxx query above
            // instead reads its region from data.
            request.getJSONObject("head").put("xzqydm", "QRY-QY");
            JSONObject answer = JSON.parseObject(send("/api/v2/applyQueryDjModel/queryApplyCqxxList", request));
            assertEquals("0000", answer.getJSONObject("head").getString("code"), answer.toJSONString());
            // 示例路8号 is the server's fixed location, copied into sqxx.zl by the mapping.
            assertEquals("示例路8号", answer.getJSONArray("data").getJSONObject(0).getJSONObject("sqxx").getString("zl"));
            // a region whose registration system is not set up answers none: 2001
            request.getJSONObject("head").put("xzqydm", "QRY-QX");
            assertEquals("2001", JSON.parseObject(send("/api/v2/applyQueryDjModel/queryApplyCqxxList", request)).getJSONObject("head").getString("code"));
        } finally {
            // Stopped in finally so the next test can bind a fresh server.
            server.stop(0);
        }
    }

    // a property certificate asked of the region's registration system (/v2/queryModel/getCqzs, row wwsq.query.cqzs.url of
    // 321200 at this test's server): its location
    @Test
    void aPropertyCertificateIsAskedOfTheRegionsRegistrationSystem() throws Exception {
        // A separate server whose context /cqzs answers a flat {code, data} shape with upper-case
        // CQZH and ZL. It echoes the asked CQZH back.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/cqzs", exchange -> {
            JSONObject asked = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = ("{\"code\":\"0\",\"data\":[{\"CQZH\":\"" + asked.getString("CQZH") + "\",\"ZL\":\"试验路1号\"}]}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            // Rows of region 321200 under id QRY-J1. The ${host} of jkdz is filled from the xtjr
            // row with the same xtdm QRYXT.
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('QRY-J1', '321200', '${host}/cqzs', 'wwsq.query.cqzs.url', 'QRYXT')");
            jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('QRY-J1', '321200', 'QRYXT', 'host', ?)",
                    "http://localhost:" + server.getAddress().getPort());
            // The program answers with lower-case zl, so it renames the server's upper-case ZL
            // when it hands the answer on.
            JSONObject found = post("/v2/queryModel/getCqzs", "QRY-U1", 2, "321200", JSON.parseObject("{\"CQZH\":\"QRY-CQZH1\"}"));
            assertEquals("0000", code(found), found.toJSONString());
            assertEquals("试验路1号", found.getJSONArray("data").getJSONObject(0).getString("zl"), found.toJSONString());
            // nothing asked: 0052; a region whose registration system is not set up answers nothing: 2001
            assertEquals("0052", code(post("/v2/queryModel/getCqzs", "QRY-U1", 2, "321200", new JSONObject())));
            // 321281 has no rows, so the 2001 comes from the missing interface even though ZL is
            // given.
            assertEquals("2001", code(post("/v2/queryModel/getCqzs", "QRY-U1", 2, "321281", JSON.parseObject("{\"ZL\":\"试验路\"}"))));
        } finally {
            // Stops the server and removes the J1 rows in finally, whether or not the assertions
            // passed.
            server.stop(0);
            jdbc.update("delete from gx_yy_jkgl where id like 'QRY-%'");
            jdbc.update("delete from gx_yy_xtjr where id like 'QRY-%'");
        }
    }

    /** The holder QRY Wang's land, easement, forest, homestead and structure rights, a certificate and a proof, an application, and the region's interfaces at this program's stand-in. */
    private void landRows() {
        // Each pair is a project number and its bdclx. The loop builds project QRY-P<n> with
        // receipt QRY-SL<n>, unit id QRY-U<n> and unit number 320100001001GB0000<n>W00000001, plus
        // holder row QRY-Q<n>, all of QRY Wang. Worked: n 3 gives unit number
        // 320100001001GB00003W00000001.
        String[][] projects = {{"1", "TD"}, {"2", "TDGZW"}, {"3", "TD"}, {"4", "TDSL"}, {"5", "TD"}};
        for (String[] project : projects) {
            jdbc.update("insert into bdc_xm (proid, bh, wwslbh, bdcdyh, zl, bdcdyid, bdclx) values (?, ?, ?, ?, ?, ?, ?)", "QRY-P" + project[0],
                    "QRY-BH" + project[0], "QRY-SL" + project[0], "320100001001GB0000" + project[0] + "W00000001", "QRY Road " + project[0], "QRY-U" + project[0], project[1]);
            jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values (?, ?, 'QRY Wang', 'QRY110', 'qlr', 1)", "QRY-Q" + project[0], "QRY-P" + project[0]);
        }
        // Only unit QRY-U2, the structure project's, gets a bdc_bdcdy row. The structure queries
        // are the ones asserted against project 2.
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh, bdclx) values ('QRY-U2', '320100001001GB00002W00000001', 'TDGZW')");
        // One current right of each kind (qszt 1): land use on project 1, easement on 3, forest on
        // 4 and homestead on 5. Project 2 has no right row.
        jdbc.update("insert into bdc_tdsyq (qlid, proid, bdcdyid, qszt) values ('QRY-R1', 'QRY-P1', 'QRY-U1', 1)");
        jdbc.update("insert into bdc_dyq (qlid, proid, bdcdyid, dyqnr, qszt) values ('QRY-R3', 'QRY-P3', 'QRY-U3', 'a path', 1)");
        jdbc.update("insert into bdc_lq (qlid, proid, bdcdyid, lz, qszt) values ('QRY-R4', 'QRY-P4', 'QRY-U4', 'pine', 1)");
        jdbc.update("insert into bdc_jsydzjdsyq (qlid, proid, bdcdyid, qszt) values ('QRY-R5', 'QRY-P5', 'QRY-U5', 1)");
        // A mortgage on unit QRY-U1 under project QRY-P9, which has no bdc_xm row. It is found
        // through bdcdyid alone and makes the land right of unit 1 report a mortgage.
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, qszt) values ('QRY-R6', 'QRY-P9', 'QRY-U1', 1)");
        // Certificate QRY No.1 with its e-licence id, and proof QRY Proof 3 without one. Both are
        // linked to project 1 by the next insert.
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zl, zstype, zzbs) values ('QRY-Z1', 'QRY No.1', 'QRY Road 1', '证书', 'QRY-ZZBS1'),"
                + " ('QRY-Z3', 'QRY Proof 3', 'QRY Road 1', '证明', null)");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('QRY-X1', 'QRY-Z1', 'QRY-P1'), ('QRY-X3', 'QRY-Z3', 'QRY-P1')");
        // The application whose receipt QRY-SL1 equals project 1's wwslbh. The bank's issuance
        // record and Changchun's print query reach certificate QRY No.1 from it.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, qydm, slzt, zl) values ('QRY-SQ1', 'QRY-SL1', '11', ?, 1, 'QRY Road 1')", Constants.register_dwdm);
        // The program's own region gets system QRYDJ at this server's /wwsq-jk. Each
        // LAND_INTERFACES pair then becomes a jkgl row under that system.
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('QRY-XT1', ?, 'QRYDJ', 'host', ?)",
                Constants.register_dwdm, "http://localhost:" + port + "/wwsq-jk");
        // Worked: index 0 gives id QRY-J0, address ${host}/tdsyqcx?access_token= and key
        // wwsq.query.tdsyqcx.url.
        for (int i = 0; i < LAND_INTERFACES.length; i++) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'QRYDJ')", "QRY-J" + i, Constants.register_dwdm,
                    "${host}/" + LAND_INTERFACES[i][0], LAND_INTERFACES[i][1]);
        }
    }

    // the land ownership, easement, land (its parcels), structure (units and ownership) and forest land queries: the
    // holder's rights with their holders, certificate and mortgage ("0" when mortgaged); asked for no one, none
    @Test
    void theRegistrationSystemsRightsAreQueriedByTheirHolder() {
        landRows();
        // Each entry is the path, the array its answer holds, and the project number whose unit
        // should come back first.
        String[][] queries = {{"/v2/tdxxQueryModel/tdsyqcx", "tdsyqxx", "1"}, {"/v2/tdxxQueryModel/dyzmcx", "dyxx", "3"},
            {"/v2/tdxxQueryModel/queryTdxxList", "tdxxList", "5"}, {"/v2/gzwxxQueryModel/gzwxxcx", "bdcdyxx", "2"},
            {"/v2/gzwxxQueryModel/gzwsyqcx", "gzwsyqxx", "2"}, {"/v2/queryLqzx/getLdcxQuery", "lqxx", "4"}};
        // (the forest land query sends the page as it is given, the others less one: the system's pages count from 0)
        for (String[] query : queries) {
            // Only the forest query, whose array is lqxx, gets page 0. The others send page 1.
            int page = query[1].equals("lqxx") ? 0 : 1;
            JSONObject answer = post(query[0], "QRY-U1", 2, null, new JSONObject().fluentPut("qlrmc", "QRY Wang").fluentPut("page", page).fluentPut("size", 10));
            JSONObject right = answer.getJSONObject("data").getJSONArray(query[1]).getJSONObject(0);
            // Worked: the dyzmcx entry expects n 3, so the unit 320100001001GB00003W00000001 of
            // the easement.
            assertEquals("320100001001GB0000" + query[2] + "W00000001", right.getString("bdcdyh"), query[0] + ": " + answer);
            assertEquals("QRY Wang", right.getString("qlrmc"));
            // The same query without qlrmc must give an empty array rather than every right in the
            // table.
            JSONObject none = post(query[0], "QRY-U1", 2, null, new JSONObject().fluentPut("page", page).fluentPut("size", 10));
            assertTrue(none.getJSONObject("data").getJSONArray(query[1]).isEmpty(), query[0] + ": " + none);
        }
        // Asked by unit number instead of by holder. The land right reaches certificate QRY No.1
        // through bdc_xmzs_rel of project 1.
        JSONObject land = post("/v2/tdxxQueryModel/tdsyqcx", "QRY-U1", 2, null, new JSONObject().fluentPut("bdcdyh", "320100001001GB00001W00000001"))
                .getJSONObject("data").getJSONArray("tdsyqxx").getJSONObject(0);
        assertEquals("QRY No.1", land.getString("cqzh"));
        // sfdy 0 marks the QRY-P9 mortgage on unit QRY-U1. sfcf 1 marks the absence of any
        // seizure, as none was seeded.
        assertEquals("0", land.getString("sfdy"));
        assertEquals("1", land.getString("sfcf"));
    }

    // the bank's issuance record takes the application's certificate number; Changchun's certificates to print are
    // its holder's (none of another: 0002; without the holder 0004); a predicted house by its location (none: none)
    @Test
    void anApplicationsCertificatesAreFound() {
        landRows();
        // The bank's issuance record looked up by receipt QRY-SL1 gives qzh QRY No.1.
        JSONObject record = post("/v2/bankDy/queryFzjlBySlbh", "QRY-U1", 2, null, new JSONObject().fluentPut("slbh", "QRY-SL1"));
        assertEquals("QRY No.1", record.getJSONObject("data").getString("qzh"), record.toJSONString());
        // Changchun's print query takes both the receipt and the holder's name. QRY Wang matches
        // the holder of project 1.
        JSONObject print = post("/v2/queryModel/queryCczsxx", "QRY-U1", 2, null, new JSONObject().fluentPut("slbh", "QRY-SL1").fluentPut("qlrmc", "QRY Wang"));
        assertEquals("QRY No.1", print.getJSONObject("data").getJSONArray("cxnr").getJSONObject(0).getString("bdcqzh"), print.toJSONString());
        // A predicted house is seeded only here, so its lookup by location depends on no other
        // fixture.
        jdbc.update("insert into djsj_fw_ychs (fw_hs_index, bdcdyh, zl, ycjzmj) values ('QRY-H1', 'QRY-YC1', 'QRY Tower 1-101', 88.5)");
        JSONObject house = post("/v2/query/getYchsxx", "QRY-U1", 2, null, new JSONObject().fluentPut("zl", "QRY Tower 1-101"));
        assertEquals("QRY Tower 1-101", house.getJSONObject("data").getString("zl"), house.toJSONString());
        // An unmatched location leaves data absent from the answer rather than raising an error
        // code.
        assertNull(post("/v2/query/getYchsxx", "QRY-U1", 2, null, new JSONObject().fluentPut("zl", "QRY Tower 9")).get("data"));
        // Another holder's name gives 0002. With no name at all, the next call gives 0004.
        assertEquals("0002", code(post("/v2/queryModel/queryCczsxx", "QRY-U1", 2, null, new JSONObject().fluentPut("slbh", "QRY-SL1").fluentPut("qlrmc", "QRY Li"))));
        assertEquals("0004", code(post("/v2/queryModel/queryCczsxx", "QRY-U1", 2, null, new JSONObject().fluentPut("slbh", "QRY-SL1"))));
    }

    /** The holder QRY Wang's projects: a forest right mortgaged, an objection, two certificates (a residence's, another's), and the region's interfaces. */
    private void forestRows() {
        // Projects 1 to 3 with units QRY-U<n>, unit numbers of house type ending F00000001, and
        // the same holder QRY Wang on each.
        for (int i = 1; i <= 3; i++) {
            jdbc.update("insert into bdc_xm (proid, bh, bdcdyh, zl, bdcdyid) values (?, ?, ?, ?, ?)", "QRY-P" + i, "QRY-BH" + i,
                    "320100001001GB0000" + i + "F00000001", "QRY Road " + i, "QRY-U" + i);
            jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values (?, ?, 'QRY Wang', 'QRY110', 'qlr', 1)", "QRY-Q" + i, "QRY-P" + i);
        }
        // The forest right is current, and its unit also carries the QRY-P9 mortgage inserted
        // next. The forest query therefore reports both states.
        jdbc.update("insert into bdc_lq (qlid, proid, bdcdyid, lz, qszt) values ('QRY-R1', 'QRY-P1', 'QRY-U1', 'pine', 1)");
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, qszt) values ('QRY-R3', 'QRY-P9', 'QRY-U1', 1)");
        // An objection on project 2 with its proof number QRY YY 2, which the objections query
        // must return.
        jdbc.update("insert into bdc_yy (qlid, proid, bdcdyid, yysx, bdcqzmh, qszt) values ('QRY-R2', 'QRY-P2', 'QRY-U2', 'QRY objects', 'QRY YY 2', 1)");
        // Two certificates of different yt. The Inner Mongolia query returns only the yt 11 one,
        // QRY No.2, although both belong to QRY Wang.
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, yt) values ('QRY-Z2', 'QRY No.2', '证书', '11'), ('QRY-Z3', 'QRY No.3', '证书', '21')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('QRY-X2', 'QRY-Z2', 'QRY-P2'), ('QRY-X3', 'QRY-Z3', 'QRY-P3')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('QRY-XT1', ?, 'QRYDJ', 'host', ?)",
                Constants.register_dwdm, "http://localhost:" + port + "/wwsq-jk");
        // Each FOREST_INTERFACES pair becomes jkgl row QRY-J<i> of the program's region, under
        // system QRYDJ.
        for (int i = 0; i < FOREST_INTERFACES.length; i++) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'QRYDJ')", "QRY-J" + i, Constants.register_dwdm,
                    "${host}/" + FOREST_INTERFACES[i][0], FOREST_INTERFACES[i][1]);
        }
    }

    // the forest rights' special query (current, mortgaged), the objections' proofs and Inner Mongolia's houses (the
    // residential ones alone) of a holder; of no one: none; the objections asked of no configured interface: 9999
    @Test
    void aHoldersForestRightsObjectionsAndHousesAreQueried() {
        forestRows();
        // Page and size are sent as strings, and empty cqzh, bdcdyh and lb are sent explicitly.
        JSONObject forest = post("/v2/queryLqzx/getLqzxQuery", "QRY-U1", 1, null, new JSONObject().fluentPut("page", "0").fluentPut("size", "10")
                .fluentPut("qlrmc", "QRY Wang").fluentPut("cqzh", "").fluentPut("bdcdyh", "").fluentPut("lb", "")).getJSONObject("data");
        assertEquals("pine", forest.getJSONArray("lqxx").getJSONObject(0).getString("lz"), forest.toJSONString());
        // qszt 1 comes back as the text 现势, and the mortgage on QRY-U1 as xzzt 抵押.
        assertEquals("现势", forest.getJSONArray("lqxx").getJSONObject(0).getString("qszt"));
        assertEquals("抵押", forest.getJSONArray("lqxx").getJSONObject(0).getString("xzzt"));
        JSONObject objections = post("/v2/yyxxQueryModel/yyzmcx", "QRY-U1", 1, null, new JSONObject().fluentPut("qlrmc", "QRY Wang")).getJSONObject("data");
        assertEquals("QRY YY 2", objections.getJSONArray("yyxx").getJSONObject(0).getString("bdcqzmh"), objections.toJSONString());
        // totalNum is the count of objections found, as a string.
        assertEquals("1", objections.getString("totalNum"));
        JSONObject houses = post("/v2/queryModel/queryNmgCqxx", "QRY-U1", 1, null, new JSONObject().fluentPut("gxrmc", "QRY Wang")).getJSONObject("data");
        // Both linked certificates belong to QRY Wang, yet only one comes back.
        assertEquals(1, houses.getJSONArray("cqxx").size(), houses.toJSONString());
        assertEquals("QRY No.2", houses.getJSONArray("cqxx").getJSONObject(0).getString("cqzh"));
        assertTrue(post("/v2/yyxxQueryModel/yyzmcx", "QRY-U1", 1, null, new JSONObject().fluentPut("qlrmc", "QRY Li")).getJSONObject("data").getJSONArray("yyxx").isEmpty());
        // With the objection interface row deleted, the same query that succeeded above answers
        // 9999.
        jdbc.update("delete from gx_yy_jkgl where jkgjz = 'wwsq.query.yyxxcx.url' and id like 'QRY-%'");
        assertEquals("9999", code(post("/v2/yyxxQueryModel/yyzmcx", "QRY-U1", 1, null, new JSONObject().fluentPut("qlrmc", "QRY Wang"))));
    }

    // the building table's logical buildings of an address and parcel, a page of them (pages from 1); of an address
    // unknown: none; no criteria at all: no answer
    @Test
    void aParcelsLogicalBuildingsArePaged() {
        forestRows();
        // Two logical buildings on parcel QRY-ZD1 whose locations both contain QRY Estate, so the
        // query's zldz QRY Estate finds both.
        jdbc.update("insert into djsj_fw_ljz (fw_dcb_index, dh, zldz, lszd, fwcs) values ('QRY-L1', '1', 'QRY Estate 1', 'QRY-ZD1', 5),"
                + " ('QRY-L2', '2', 'QRY Estate 2', 'QRY-ZD1', 6)");
        // Page 2 of size 1 gives the second building, since pages count from 1 here.
        JSONObject second = post("/v2/queryModel/cxljz", "QRY-U1", 1, null, JSON.parseObject("{\"pageinfo\":{\"page\":2,\"size\":1},\"ywcs\":{\"zldz\":\"QRY Estate\","
                + "\"lszd\":\"QRY-ZD1\"}}")).getJSONObject("data");
        // totalElements counts all matches (2), not just the page's one.
        assertEquals(2, second.getIntValue("totalElements"), second.toJSONString());
        assertEquals("QRY-L2", second.getJSONArray("content").getJSONObject(0).getString("fw_dcb_index"));
        // A location matching nothing gives a zero total rather than an error.
        assertEquals(0, post("/v2/queryModel/cxljz", "QRY-U1", 1, null, JSON.parseObject("{\"pageinfo\":{\"page\":1},\"ywcs\":{\"zldz\":\"QRY Nowhere\"}}"))
                .getJSONObject("data").getIntValue("totalElements"));
        // A null body gives no data at all.
        assertEquals(null, post("/v2/queryModel/cxljz", "QRY-U1", 1, null, null).get("data"));
    }

    // Bengbu's self-service print (settings wwsq.query.szdzBb.url, wwsq.query.hxyzhBb.url → /wwsq-jk/szdz, /hxyzh): an
    // application's certificates, one a holder; the number printed on the holder's written back with the terminal's user;
    // a terminal's user this program does not know: 1010, nothing written
    @Test
    void aPrintedCertificatesNumberIsWrittenBack() {
        forestRows();
        // Gives project 2 the receipt QRY-SL2, so the ledger query reaches its certificate QRY
        // No.2.
        jdbc.update("update bdc_xm set wwslbh = 'QRY-SL2' where proid = 'QRY-P2'");
        JSONObject ledger = post("/v2/querySzdz/getSzDzQuery", "QRY-U1", 1, null, new JSONObject().fluentPut("slbh", "QRY-SL2"));
        assertEquals("QRY No.2", ledger.getJSONArray("data").getJSONObject(0).getString("BDCQZH"), ledger.toJSONString());
        // qlrmc is sent percent-encoded. The write-back still reaches QRY Wang's certificate, so
        // the space is decoded before the holder is matched.
        JSONObject print = new JSONObject().fluentPut("slbh", "QRY-SL2").fluentPut("qlrmc", "QRY%20Wang").fluentPut("qzxlh", "QRY-32001").fluentPut("fzrq", "2026-12-18");
        // QRY-U1 has no gx_yy_user row yet, so the write-back is refused with 1010 and bdc_zs is
        // left unchanged.
        assertEquals("1010", code(post("/v2/querySzdz/Hxyzh", "QRY-U1", 1, null, print)));
        // Now the signed-in id names a user whose realName is QRY Clerk.
        jdbc.update("insert into gx_yy_user (userGuid, userName, realName, role) values ('QRY-U1', 'qry1', 'QRY Clerk', 1)");
        assertEquals(Boolean.TRUE, post("/v2/querySzdz/Hxyzh", "QRY-U1", 1, null, print).getJSONObject("data").getBoolean("success"));
        // Worked: zsbh takes qzxlh QRY-32001 and fzr the user's realName, so the concatenation
        // reads QRY-32001 QRY Clerk.
        assertEquals("QRY-32001 QRY Clerk", jdbc.queryForObject("select concat(zsbh, ' ', fzr) from bdc_zs where zsid = 'QRY-Z2'", String.class));
    }

    /** The holders 李雷 (QRY-U1, a certificate and a sale's pre-notice on the unit) and 韩梅 (QRY-U2, none); the bank's mortgage pre-notice on the unit. */
    private void preNoticeRows() {
        // Two role-2 users whose userZjid values are the holders' IDs used below. QRY-U2 appears
        // in no pre-notice.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('QRY-U1', 2, 'qry1', '李雷', 'QRY-ZJH1', 1),"
                + " ('QRY-U2', 2, 'qry2', '韩梅', 'QRY-ZJH2', 1)");
        // An e-certificate whose zzxx JSON names its holder by czzt and czztdm, the same name and
        // ID as user QRY-U1.
        jdbc.update("insert into dzzz_zz (zzbs, ywh, zzlx, zzzt, zzxx, cjsj) values ('QRY-ZZ1', 'QRY-ZS1', 'DZZZ', '正常', ?, now())",
                "{\"bdcqzh\":\"QRY-CQ1\",\"czzt\":\"李雷\",\"czztdm\":\"QRY-ZJH1\",\"bdcdyh\":\"QRY-DY1\",\"zl\":\"QRY Road 1\",\"zstype\":\"不动产权证书\"}");
        // Three projects on one unit QRY-DY1: the right (PRO1), the sale's pre-notice (PRO2) and
        // the bank's mortgage pre-notice (PRO3).
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyh, zl) values ('QRY-PRO1', 'QRY-SL1', 'QRY-DY1', 'QRY Road 1'), ('QRY-PRO2', 'QRY-SL2', 'QRY-DY1', 'QRY Road 1'),"
                + " ('QRY-PRO3', 'QRY-SL3', 'QRY-DY1', 'QRY Road 1')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, zl, bdcdyh) values ('QRY-ZS1', 'QRY-CQ1', '不动产权证书', 'QRY Road 1', 'QRY-DY1')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, proid, zsid) values ('QRY-R1', 'QRY-PRO1', 'QRY-ZS1')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('QRY-Q1', 'QRY-PRO1', '李雷', 'QRY-ZJH1', 'qlr', 1),"
                + " ('QRY-Q2', 'QRY-PRO2', '李雷', 'QRY-ZJH1', 'qlr', 1), ('QRY-Q3', 'QRY-PRO3', 'QRY银行', 'QRY-BANK', 'qlr', 1)");
        // ygdjzl 1 on PRO2, held by QRY-U1's holder, and ygdjzl 3 on PRO3, held by the bank. Both
        // are current.
        jdbc.update("insert into bdc_yg (qlid, proid, bdcdyh, bdcqzmh, zl, ygdjzl, qszt) values ('QRY-Y1', 'QRY-PRO2', 'QRY-DY1', 'QRY-ZM1', 'QRY Road 1', '1', 1),"
                + " ('QRY-Y2', 'QRY-PRO3', 'QRY-DY1', 'QRY-ZM2', 'QRY Road 1', '3', 1)");
    }

    /** An interface of the region at the system's address (this program's, its path) + the path. */
    private void standInInterface(String id, String region, String key, String host, String path) {
        // xtdm is set to the id itself, so this jkgl row pairs only with the xtjr row of the same
        // id. host is a path prefix on this program, such as /wwsq-jk.
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, ?)", id, region, "${host}" + path, key, id);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values (?, ?, ?, 'host', ?)", id, region, id, "http://localhost:" + port + host);
    }

    // the signed-in holder's pre-notices by the unit (both of it: the sale's and the mortgage's) with the unit's rights from
    // the registration system's interface wwsq.query.cqzxx.qlr.url; another person without pre-notices: none
    @Test
    void aHoldersPreNoticesAreFoundWithTheUnitsRights() {
        preNoticeRows();
        // Only the rights interface is set up. The pre-notices themselves come from the program's
        // own tables.
        standInInterface("QRY-J4", "QRY-QY", "wwsq.query.cqzxx.qlr.url", "/wwsq-jk", "/cqzxx");
        JSONObject found = post("/v2/applyQueryModel/getYgxxByDyzmh", "QRY-U1", 2, null, "{\"xzqydm\":\"QRY-QY\"}");
        JSONObject unit = found.getJSONArray("data").getJSONObject(0);
        // ygzmh is the first pre-notice's proof number, QRY-ZM1 of the sale.
        assertEquals("QRY-ZM1", unit.getString("ygzmh"), found.toJSONString());
        // Both pre-notices of the unit are listed, the bank's included, because they share the
        // unit.
        assertEquals(2, unit.getJSONArray("ygxx").size());
        JSONArray rights = unit.getJSONArray("cqxx");
        // cqxx is filled through the interface: QRY-CQ1 of PRO1 with its holder list.
        assertEquals("QRY-CQ1", rights.getJSONObject(0).getString("cqzh"));
        assertEquals("李雷", rights.getJSONObject(0).getJSONArray("qlrlist").getJSONObject(0).getString("qlrmc"));
        // QRY-U2's name and ID appear in no pre-notice, so data is an empty array rather than an
        // error.
        JSONObject none = post("/v2/applyQueryModel/getYgxxByDyzmh", "QRY-U2", 2, null, "{\"xzqydm\":\"QRY-QY\"}");
        assertEquals(0, none.getJSONArray("data").size(), none.toJSONString());
    }

    /** The person 潘通 (QRY-P), a project with its right, holders and filed contract, and the region's interface of a project's right. */
    private void projectRows() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('QRY-P', 2, 'qryperson', '潘通', ?, 1)", PAN_TONG);
        // Project QRY-X1 in state 1, with its former certificate QRY-CQ0. Its current right below
        // has QRY-CQ1.
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyh, zl, ybdcqzh, xmzt) values ('QRY-X1', 'QRY-BH1', 'QRY-DY1', 'QRY路1号', 'QRY-CQ0', '1')");
        // The buyer is the holder (qlr, order 1) and PAN_TONG the obligor (ywr, order 2).
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('QRY-R1', 'QRY-X1', 'QRY买方', '320000199505050505', 'qlr', 1),"
                + " ('QRY-R2', 'QRY-X1', '潘通', ?, 'ywr', 2)", PAN_TONG);
        jdbc.update("insert into bdc_jyht (jyhtid, htbh, htje, jzmj, zl, proid, basj) values ('QRY-H1', 'QRY-HT1', 770000, 90.5, 'QRY路1号', 'QRY-X1', '2026-03-04')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyh, bdcqzh, zl, ghyt, jzmj, qszt) values ('QRY-Q1', 'QRY-X1', 'QRY-DY1', 'QRY-CQ1', 'QRY路1号', '住宅', 90.5, 1)");
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, djsqlx) values ('QRY-LX', 'QRY类型', 'QRY-DJ')");
        jdbc.update("insert into djsj_fwhs (fw_hs_index, bdcdyh, fwbm) values ('QRY-HS1', 'QRY-DY1', 'QRY-FWBM1')");
        // The program's region gets system QRYXT at this server's root. The four jkgl rows add
        // /wwsq-query paths to it.
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('QRY-S1', ?, 'QRYXT', 'host', ?)", Constants.register_dwdm, "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('QRY-J1', ?, '${host}/wwsq-query/fcxx', 'wwsq.query.getFcxx.url', 'QRYXT'),"
                + " ('QRY-J2', ?, '${host}/wwsq-query/bahtByCqzh', 'wwsq.query.getBahtxxByCqzhAndUserZjh.url', 'QRYXT'),"
                + " ('QRY-J3', ?, '${host}/wwsq-query/cqxxByXmid', 'wwsq.query.queryCqxx.url', 'QRYXT'),"
                + " ('QRY-J4', ?, '${host}/wwsq-query/baht', 'wwsq.query.getJyxx.url', 'QRYXT')",
                Constants.register_dwdm, Constants.register_dwdm, Constants.register_dwdm, Constants.register_dwdm);
    }

    // a project's house right (/v2/queryModel/cqxx, row wwsq.query.queryCqxx.url): with its holders / a project
    // without one: 0007
    @Test
    void aProjectsRightIsHandedOn() {
        projectRows();
        // Asked by xmid alone. The program reaches the right through the wwsq.query.queryCqxx.url
        // row.
        JSONObject answer = post("/v2/queryModel/cqxx", "QRY-P", 2, null, "{\"xmid\":\"QRY-X1\"}");
        JSONObject right = answer.getJSONObject("data");
        // Joined into one string, so a single assertion checks the code, the certificate, the use
        // and the first holder, who is the buyer rather than the obligor.
        assertEquals("0000,QRY-CQ1,住宅,QRY买方", String.join(",", code(answer), right.getString("bdcqzh"), right.getString("ghyt"),
                right.getJSONArray("qlrlist").getJSONObject(0).getString("qlrmc")), answer.toJSONString());
        // xmid QRY-X9 has no project, which gives 0007.
        assertEquals("0007", code(post("/v2/queryModel/cqxx", "QRY-P", 2, null, "{\"xmid\":\"QRY-X9\"}")));
    }

    /** Taizhou's data center: the mortgage of proof QRY-ZM1 (/dycx, BDCZMH), the house of unit QRY-DY1 (/lpcx, BDCDYH); else no data. */
    private static HttpServer dataCenter() throws IOException {
        // One context / serves both /dycx and /lpcx. The branch is picked by the body's BDCZMH or
        // BDCDYH, not by the path, and any other body gets code 0 with no data.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            JSONObject asked = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JSONObject answer = new JSONObject().fluentPut("code", 0);
            if ("QRY-ZM1".equals(asked.getString("BDCZMH"))) {
                // An amount of 50 and a period written as two compact dates joined by 至.
                answer.put("data", JSON.parseObject("{\"BDCZMH\":\"QRY-ZM1\",\"DYFS\":\"一般抵押\",\"BDBZZQSE\":\"50\",\"ZQLXQX\":\"20260101至20360101\"}"));
            } else if ("QRY-DY1".equals(asked.getString("BDCDYH"))) {
                answer.put("data", JSON.parseObject("{\"BDCDYH\":\"QRY-DY1\",\"ZL\":\"QRY路1号\",\"YT\":\"住宅\",\"TDQLLX\":\"国有建设用地使用权\"}"));
            }
            // The length is counted in UTF-8 bytes, as in registrationSystem.
            byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    // Taizhou's data center (rows of region 321200 pointing at it): a mortgage by its proof's number in all regions
    // (/queryApplyDyAllList, row wwsq.query.dycx.url with its converter applyQueryThirdDyZtbdcdjServiceImpl) carries the amount
    // in yuan and the period's start and end; the house of a unit (/queryApplyLpxxList, row wwsq.query.lpcx.url) carries its
    // land right's kind; another proof or unit: 2001
    @Test
    void taizhouDataCentersMortgageAndHouseCarryTheirFields() throws Exception {
        // The Taizhou calls sign in as QRY-P with role 1. This row gives that id a name and an ID.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('QRY-P', 1, 'qryperson', '杜泽', '320000199303030303', 1)");
        HttpServer server = dataCenter();
        try {
            // System QRYTZ of region 321200 at the data center's port.
            jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('QRY-S2', '321200', 'QRYTZ', 'host', ?)", "http://localhost:" + server.getAddress().getPort());
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('QRY-J2', '321200', '${host}/dycx', 'wwsq.query.dycx.url', 'QRYTZ'),"
                    + " ('QRY-J3', '321200', '${host}/lpcx', 'wwsq.query.lpcx.url', 'QRYTZ')");
            // gx_yy_jksx links the converter bean name to jkgl row QRY-J2 through jkglid. The
            // mortgage answer is thereby passed through that converter.
            jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('QRY-J2', 'QRY-J2', 'applyQueryThirdDyZtbdcdjServiceImpl')");
            JSONObject mortgage = post("/v2/applyQueryDjModel/queryApplyDyAllList", "QRY-P", 1, "321200", JSON.parseObject("{\"bdczmh\":\"QRY-ZM1\"}"))
                    .getJSONArray("data").getJSONObject(0).getJSONObject("sqxx");
            // Worked: BDBZZQSE 50 arrives as bdbzzqse 500000.0, a factor of 10000.
            assertEquals(500000.0, mortgage.getDoubleValue("bdbzzqse"));
            // %tF prints each date as year-month-day. The two halves of the period string become a
            // separate start and end date.
            assertEquals("2026-01-01,2036-01-01", String.format("%tF,%tF", mortgage.getDate("zwlxqxksrq"), mortgage.getDate("zwlxqxjsrq")));
            // QRY-ZM9 makes the server answer without data, which the program reports as 2001.
            assertEquals("2001", post("/v2/applyQueryDjModel/queryApplyDyAllList", "QRY-P", 1, "321200", JSON.parseObject("{\"bdczmh\":\"QRY-ZM9\"}")).getJSONObject("head").getString("code"));

            JSONObject house = post("/v2/applyQueryDjModel/queryApplyLpxxList", "QRY-P", 1, "321200", JSON.parseObject("{\"bdcdyh\":\"QRY-DY1\"}")).getJSONArray("data").getJSONObject(0);
            // qllx is the house's TDQLLX, renamed, and zl keeps the location.
            assertEquals("QRY路1号,国有建设用地使用权", house.getJSONObject("sqxx").getString("zl") + "," + house.getJSONObject("sqxx").getString("qllx"));
            assertEquals("2001", post("/v2/applyQueryDjModel/queryApplyLpxxList", "QRY-P", 1, "321200", JSON.parseObject("{\"bdcdyh\":\"QRY-DY9\"}")).getJSONObject("head").getString("code"));
        } finally {
            server.stop(0);
        }
    }

    /** 祁三 (QRY-P, a house right mortgaged) and 祁他 (QRY-O); the interfaces of this program's region and of Taizhou (321200). */
    private void taizhouHolderRows() {
        // Two role-2 users. QI_SAN is QRY-P's ID and the holder's ID in the rows below.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('QRY-P', 2, 'qryperson', '祁三', ?, 1),"
                + " ('QRY-O', 2, 'qryother', '祁他', '320000199808080808', 1)", QI_SAN);
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyh, zl, xmzt) values ('QRY-X1', 'QRY-BH1', 'QRY-DY1', 'QRY路1号', '1')");
        // QI_SAN holds the right (qlr), and the seller is the obligor (ywr).
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('QRY-R1', 'QRY-X1', '祁三', ?, 'qlr', 1),"
                + " ('QRY-R2', 'QRY-X1', 'QRY卖方', '320000199909090909', 'ywr', 2)", QI_SAN);
        jdbc.update("insert into bdc_jyht (jyhtid, htbh, htje, jzmj, zl, proid, basj) values ('QRY-H1', 'QRY-HT1', 660000, 88.5, 'QRY路1号', 'QRY-X1', '2026-02-03')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyh, bdcqzh, zl, ghyt, jzmj, qszt) values ('QRY-Q1', 'QRY-X1', 'QRY-DY1', 'QRY-CQ1', 'QRY路1号', '住宅', 88.5, 1)");
        // A current mortgage on unit QRY-DY1 with proof QRY-ZM1 and certificate QRY-CQ1, under
        // project QRY-X3, which has no bdc_xm row.
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyh, bdcqzmh, bdcqzh, dyfs, bdbzzqse, zwlxksqx, zwlxjsqx, dyr, dyrzjh, dyqr, dyqrzjh, qszt)"
                + " values ('QRY-D1', 'QRY-X3', 'QRY-DY1', 'QRY-ZM1', 'QRY-CQ1', '一般抵押', 80, '2026-01-01', '2046-01-01', '祁三', ?, 'QRY银行', '91320000QRY0000001', 1)", QI_SAN);
        // Two xtjr rows, for the program's region and for 321200, both at this server.
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('QRY-S1', ?, 'QRYXT', 'host', ?), ('QRY-S2', '321200', 'QRYXT', 'host', ?)",
                Constants.register_dwdm, "http://localhost:" + port, "http://localhost:" + port);
        // The contract queries by holder are registered for 321200 only. The other five keys
        // belong to the program's region.
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('QRY-J1', ?, '${host}/wwsq-query/ztjkzx/dycx', 'wwsq.query.tzdycx.url', 'QRYXT'),"
                + " ('QRY-J2', '321200', '${host}/wwsq-query/bahtByQlr', 'wwsq.bahtxx.spf.qlr.url', 'QRYXT'),"
                + " ('QRY-J3', '321200', '${host}/wwsq-query/bahtByQlr', 'wwsq.bahtxx.clf.qlr.url', 'QRYXT'),"
                + " ('QRY-J4', ?, '${host}/wwsq-jk/queryzsxx', 'wwsq.query.queryzsxx.url', 'QRYXT'), ('QRY-J5', ?, '${host}/wwsq-jk/xzql', 'wwsq.query.bdcdyh.xzql.url', 'QRYXT'),"
                + " ('QRY-J6', ?, '${host}/wwsq-jk/spfwq', 'wwsq.query.getSpfwqByBahth.url', 'QRYXT'), ('QRY-J7', ?, '${host}/wwsq-jk/bdcdyxxFy', 'wwsq.query.getWwsqBdcdyxxFy.url', 'QRYXT')",
                Constants.register_dwdm, Constants.register_dwdm, Constants.register_dwdm, Constants.register_dwdm, Constants.register_dwdm);
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, zl, bdcdyh) values ('QRY-Z1', 'QRY-CQ1', '不动产权证书', 'QRY路1号', 'QRY-DY1')");
    }

    // the houses' states (/v2/queryXj/getFwzkQuery, setting wwsq.query.fwzkcx.url -> /wwsq-query/fwzkcx): each house asked
    // with whether it is mortgaged, seized, objected to, locked / no house asked: 0001
    @Test
    void theHousesStatesAreListed() {
        taizhouHolderRows();
        // An array of two houses: one asked by certificate, one by an unknown unit.
        JSONObject answer = post("/v2/queryXj/getFwzkQuery", "QRY-P", 2, null, "[{\"bdcqzh\":\"QRY-CQ1\"},{\"bdcdyh\":\"QRY-DY9\"}]");
        JSONObject house = answer.getJSONObject("data").getJSONArray("data").getJSONObject(0);
        // Worked: totalNum 1 shows only the certificate's house is listed. Its unit QRY-DY1 has
        // sfdy 1 from the seeded mortgage and 0 for seizure, objection and lock, so in this answer
        // 1 marks a restriction present.
        assertEquals("0000,1,QRY-DY1,1,0,0,0", code(answer) + "," + answer.getJSONObject("data").getString("totalNum") + "," + house.getString("bdcdyh") + ","
                + house.getString("sfdy") + "," + house.getString("sfcf") + "," + house.getString("sfyy") + "," + house.getString("sfsd"), answer.toJSONString());
        // An empty array gives 0001.
        assertEquals("0001", code(post("/v2/queryXj/getFwzkQuery", "QRY-P", 2, null, "[]")));
    }

    // the rights of an e-certificate (/v2/queryModel/queryByZsid: its certificate by id from queryzsxx, the unit's
    // restrictions from xzql): the certificate with the unit's states (a mortgage in force) / no id: 0001
    @Test
    void aCertificatesUnitStatesAreTold() {
        taizhouHolderRows();
        // Asked by certificate id QRY-Z1. The certificate comes from queryzsxx and the unit's
        // states from xzql.
        JSONObject answer = post("/v2/queryModel/queryByZsid", "QRY-P", 2, null, "{\"zsid\":\"QRY-Z1\"}");
        JSONObject data = answer.getJSONObject("data");
        // The certificate's unit and the three textual states. Only the mortgage is present.
        assertEquals("0000,QRY-DY1,有抵押,无查封,无异议", code(answer) + "," + data.getJSONArray("responseZsDataEntityList").getJSONObject(0).getString("bdcdyh")
                + "," + data.getString("dyzt") + "," + data.getString("cfzt") + "," + data.getString("yyzt"), answer.toJSONString());
        // An empty zsid counts as none and gives 0001.
        assertEquals("0001", code(post("/v2/queryModel/queryByZsid", "QRY-P", 2, null, "{\"zsid\":\"\"}")));
    }

    /** 王全 (QRY-U): his house (sold by 李卖) mortgaged, his new house pre-noticed by a developer, their contracts and the house's utilities' transfer. */
    private void wangQuanRows() {
        // WANG_QUAN is user QRY-U's userZjid, so queries signed in as QRY-U ask about his own
        // rows.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid) values ('QRY-U', 2, 'qry_user', '王全', ?)", WANG_QUAN);
        // Project QRY-X1 is finished (xmzt 1, bjsj set) and holds certificate QRY-CQ1. QRY-X2 is
        // still open and holds none.
        jdbc.update("insert into bdc_xm (proid, bh, xmzt, cjsj, bjsj, zl, bdcqzh, ybdcqzh) values"
                + " ('QRY-X1', 'QRY-SL1', '1', '2026-03-01 09:00:00', '2026-03-05 10:00:00', '王全小区1幢101室', 'QRY-CQ1', 'QRY-CQ0'),"
                + " ('QRY-X2', 'QRY-SL2', '0', '2026-03-02 09:00:00', null, '王全小区1幢102室', null, null)");
        // X1 has the buyer as qlr with a phone and the seller as ywr. X2 has the buyer and the
        // developer as ywr.
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh, qlrlxdh) values"
                + " ('QRY-Q1', 'QRY-X1', '王全', ?, 'qlr', 1, '13800000099'), ('QRY-Q2', 'QRY-X1', '李卖', '320100199001010088', 'ywr', 1, null),"
                + " ('QRY-Q3', 'QRY-X2', '王全', ?, 'qlr', 1, null), ('QRY-Q4', 'QRY-X2', '王全开发公司', '91QRYKFGS', 'ywr', 1, null)", WANG_QUAN, WANG_QUAN);
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyh, bdcqzh, zl, ghyt, jzmj, gyqk, qszt) values"
                + " ('QRY-F1', 'QRY-X1', ?, 'QRY-CQ1', '王全小区1幢101室', '10', '88.5', '单独所有', 1)", WANG_QUAN_HOUSE);
        // The mortgage on the old house that getcqxx reports as sfdy and queryKtxx as 有.
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyh, qszt) values ('QRY-D1', 'QRY-X1', ?, 1)", WANG_QUAN_HOUSE);
        jdbc.update("insert into bdc_yg (qlid, proid, bdcdyh, bdcqzmh, zl, ygdjzl, jzmj, qszt) values"
                + " ('QRY-Y1', 'QRY-X2', ?, 'QRY-ZM2', '王全小区1幢102室', '1', 90.2, 1)", WANG_QUAN_NEW_HOUSE);
        // A resale contract, and a new-house contract whose party row (ztlb 1) names the buyer.
        // The new-house contract's htbh is numeric.
        jdbc.update("insert into fcjy_clf_mmht (htid, htbh, htzt) values ('QRY-HT1', 'QRY-CLF-001', '1')");
        jdbc.update("insert into fcjy_xjspf_mmht (htid, htbh, htzl) values ('QRY-HT2', 9350001, '王全小区1幢102室')");
        jdbc.update("insert into fcjy_xjspf_mmht_zt (ztid, htid, ztlb, ztxm) values ('QRY-ZT1', 'QRY-HT2', '1', '王全')");
        // The utilities transfer of receipt QRY-SL1, with its finish time.
        jdbc.update("insert into gx_yy_sqxx_ghxx (id, slbh, sqid, dgh, sgh, dfhh, hzmc, xhzmc, spztmc, bjsj) values"
                + " ('QRY-GH1', 'QRY-SL1', 'QRY-S1', '1', '1', 'QRY-DF1', '李卖', '王全', '已过户', '2026-03-06 10:00:00')");
    }

    /**
     * Rights by holder, pre-notices by unit, and pre-notices by proof with a party's ID, all from
     * wangQuanRows. Each lookup is paired with a miss that must give an empty array rather than an
     * error code.
     */
    @Test
    void theHoldersRightsAndAUnitsPreNoticesAreAnsweredByTheRegistrationSystem() {
        wangQuanRows();
        JSONArray rights = post("/v2/currency/getcqxx", "QRY-U", 2, null, "{\"qlrmc\":\"王全\",\"qlrzjh\":\"" + WANG_QUAN + "\"}").getJSONArray("data");
        // Only X1 has a house right, so there is one entry. The new house has only its pre-notice.
        assertEquals(1, rights.size(), rights.toJSONString());
        assertEquals("QRY-CQ1", rights.getJSONObject(0).getString("bdcqzh"));
        // sfdy 1 reflects the mortgage QRY-D1 in this answer. Compare the 0 the land queries use
        // for the same fact.
        assertEquals("1", rights.getJSONObject(0).getString("sfdy"));
        // qlrlist holds both parties of X1, and index 1 is the seller.
        assertEquals("李卖", rights.getJSONObject(0).getJSONArray("qlrlist").getJSONObject(1).getString("qlrmc"));
        assertEquals(0, post("/v2/currency/getcqxx", "QRY-U", 2, null, "{\"qlrmc\":\"无此人\"}").getJSONArray("data").size());
        JSONObject unit = post("/v2/applyQueryModel/getygxxByBdcdyh", "QRY-U", 2, null, "{\"bdcdyh\":\"" + WANG_QUAN_NEW_HOUSE + "\"}").getJSONArray("data").getJSONObject(0);
        assertEquals("QRY-ZM2", unit.getJSONArray("ygxx").getJSONObject(0).getString("bdcqzh"), unit.toJSONString());
        assertEquals("王全", unit.getJSONArray("ygxx").getJSONObject(0).getJSONArray("qlr").getJSONObject(0).getString("qlrmc"));
        assertEquals(0, post("/v2/applyQueryModel/getygxxByBdcdyh", "QRY-U", 2, null, "{\"bdcdyh\":\"QRY-NONE\"}").getJSONArray("data").size());
        // by the proof and its holder, by the proof in part and its obligor: the holder's or obligor's ID must match
        String byHolder = "{\"ygzmh\":\"QRY-ZM2\",\"gxrmc\":\"王全\",\"gxrzjh\":\"%s\"}";
        // Worked: proof QRY-ZM2 with the holder's name and ID gives the new house's unit. The same
        // body with ID 1 gives none.
        assertEquals(WANG_QUAN_NEW_HOUSE, post("/v2/applyQueryModel/getYgxxByQlrzjh", "QRY-U", 2, null, String.format(byHolder, WANG_QUAN)).getJSONArray("data").getJSONObject(0).getString("bdcdyh"));
        assertEquals(0, post("/v2/applyQueryModel/getYgxxByQlrzjh", "QRY-U", 2, null, String.format(byHolder, "1")).getJSONArray("data").size());
        // ygzmhmh is a part of the proof number: ZM2 matches QRY-ZM2. The obligor is the
        // developer, with its ID.
        String byObligor = "{\"ygzmhmh\":\"ZM2\",\"dyrmc\":\"王全开发公司\",\"dyrzjh\":\"%s\"}";
        assertEquals(1, post("/v2/applyQueryModel/getYgxxByDyr", "QRY-U", 2, null, String.format(byObligor, "91QRYKFGS")).getJSONArray("data").size());
        assertEquals(0, post("/v2/applyQueryModel/getYgxxByDyr", "QRY-U", 2, null, String.format(byObligor, "1")).getJSONArray("data").size());
    }

    @Test
    void aPersonsHousesAndAHousesStateAreAnswered() {
        wangQuanRows();
        // qlrxx lists persons by name and zjh. The house found is X1's, at its location.
        JSONObject houses = post("/v2/queryModel/getZfxxcxByQlrList", "QRY-U", 2, null, "{\"qlrxx\":[{\"qlrmc\":\"王全\",\"zjh\":\"" + WANG_QUAN + "\"}]}");
        assertEquals("王全小区1幢101室", houses.getJSONArray("data").getJSONObject(0).getString("zl"), houses.toJSONString());
        // A name that holds nothing gives 2001.
        assertEquals("2001", code(post("/v2/queryModel/getZfxxcxByQlrList", "QRY-U", 2, null, "{\"qlrxx\":[{\"qlrmc\":\"无此人\"}]}")));
        // getRyzf takes a name fragment xm and the ID. jzmj 88.5 is the right's area.
        JSONObject persons = post("/v2/queryModel/getRyzf", "QRY-U", 2, null, "{\"sfjqcx\":\"false\",\"ryxx\":[{\"xm\":\"王\",\"zjh\":\"" + WANG_QUAN + "\"}]}");
        assertEquals("88.5", persons.getJSONArray("data").getJSONObject(0).getString("jzmj"), persons.toJSONString());
        // Without zjh the answer is 0007.
        assertEquals("0007", code(post("/v2/queryModel/getRyzf", "QRY-U", 2, null, "{\"ryxx\":[{\"xm\":\"王\"}]}")));
        // queryKtxx by location reports the old house's mortgage as 有.
        JSONObject house = post("/v2/queryModel/queryKtxx", "QRY-U", 2, null, "{\"zl\":\"王全小区1幢101室\"}").getJSONArray("data").getJSONObject(0);
        assertEquals("有", house.getJSONObject("responseKtxx").getString("sfdy"), house.toJSONString());
        // An empty location gives 0001.
        assertEquals("0001", code(post("/v2/queryModel/queryKtxx", "QRY-U", 2, null, "{\"zl\":\"\"}")));
    }

    @Test
    void anothersRightIsFoundByItsAddressOrUnitAndCounted() {
        wangQuanRows();
        // Another's right found by location gives the right's sharing text gyqk as gyqkmc.
        JSONObject right = post("/v2/queryModel/getTrqlxxDq", "QRY-U", 2, null, "{\"zl\":\"王全小区1幢101室\"}");
        assertEquals("单独所有", right.getJSONObject("data").getString("gyqkmc"), right.toJSONString());
        assertEquals("2001", code(post("/v2/queryModel/getTrqlxxDq", "QRY-U", 2, null, "{\"zl\":\"无此处\"}")));
        // By unit number the right's ghyt comes back as fwyt, along with cxcs, the count of
        // queries.
        JSONObject counted = post("/v2/queryModel/getTrqlxxDb", "QRY-U", 2, null, "{\"bdcdyh\":\"" + WANG_QUAN_HOUSE + "\"}");
        assertEquals("10", counted.getJSONObject("data").getJSONObject("trqlxx").getString("fwyt"), counted.toJSONString());
        // cxcs is already positive after this one query, so the count includes the current call.
        assertTrue(counted.getJSONObject("data").getIntValue("cxcs") > 0);
    }

    /**
     * The progress of receipt QRY-SL1 is told only to a party of it. The buyer's ID gives 已发证; an
     * ID of no party gives data without applyactivity; no ID at all gives 1006.
     */
    @Test
    void anApplicationsProgressIsAnsweredToOneOfItsParties() {
        wangQuanRows();
        JSONObject done = post("/v1/queryModel/queryBjzt", "QRY-U", 2, null, "{\"slbh\":\"QRY-SL1\",\"zjh\":\"" + WANG_QUAN + "\"}");
        assertEquals("已发证", done.getJSONObject("data").getString("applyactivity"), done.toJSONString());
        assertEquals(null, post("/v1/queryModel/queryBjzt", "QRY-U", 2, null, "{\"slbh\":\"QRY-SL1\",\"zjh\":\"1\"}").getJSONObject("data").getString("applyactivity"));
        assertEquals("1006", code(post("/v1/queryModel/queryBjzt", "QRY-U", 2, null, "{\"slbh\":\"QRY-SL1\"}")));
    }

    /** 吴强 (QRY-U): his house bought of 王卖 by a filed contract, mortgaged, and his new house pre-noticed. */
    private void wuQiangRows() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid) values ('QRY-U', 2, 'qry_user', '吴强', ?)", WU_QIANG);
        // X1 has the outside receipt QRY-WW1 and certificate QRY-CQ1. X2 is open, with neither.
        jdbc.update("insert into bdc_xm (proid, bh, xmzt, zl, bdcqzh, ybdcqzh, wwslbh) values"
                + " ('QRY-X1', 'QRY-SL1', '1', '吴强小区2幢201室', 'QRY-CQ1', 'QRY-CQ0', 'QRY-WW1'), ('QRY-X2', 'QRY-SL2', '0', '吴强小区2幢202室', null, null, null)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('QRY-Q1', 'QRY-X1', '吴强', ?, 'qlr', 1),"
                + " ('QRY-Q2', 'QRY-X2', '吴强', ?, 'qlr', 1), ('QRY-Q3', 'QRY-X1', '王卖', ?, 'ywr', 1)", WU_QIANG, WU_QIANG, "320100199003030033");
        // The filed contract of X1, with price, area and filing time.
        jdbc.update("insert into bdc_jyht (jyhtid, proid, htbh, htje, jzmj, zl, basj) values"
                + " ('QRY-HT1', 'QRY-X1', 'QRY-HT-001', 880000, 96.5, '吴强小区2幢201室', '2026-03-20 10:00:00')");
        // bdcdybh QRY-FW1 is the house's number, set besides the unit number.
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyh, bdcdybh, bdcqzh, zl, ghyt, jzmj, gyqk, qszt) values"
                + " ('QRY-F1', 'QRY-X1', ?, 'QRY-FW1', 'QRY-CQ1', '吴强小区2幢201室', '10', 96.5, '单独所有', 1)", WU_QIANG_HOUSE);
        // A current mortgage of X1 held by a bank. The Taizhou query reports it as sfdy 0.
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyh, bdcqzmh, dyqr, qszt) values ('QRY-D1', 'QRY-X1', ?, 'QRY-ZM1', '吴强银行', 1)", WU_QIANG_HOUSE);
        jdbc.update("insert into bdc_yg (qlid, proid, bdcdyh, bdcqzmh, zl, ygdjzl, jzmj, qszt) values"
                + " ('QRY-Y1', 'QRY-X2', ?, 'QRY-YG2', '吴强小区2幢202室', '1', 90.1, 1)", WU_QIANG_NEW_HOUSE);
    }

    /** The admin's interface rows: the system (its code and address here) and its interfaces (key, path). */
    private void interfaces(String id, String region, String system, String address, String... keysAndPaths) {
        // The system row records jryhmc qry. Each pair in keysAndPaths is a key and then a path,
        // and the jkgl ids are id plus the pair's start index. Worked: id QRY-T with three pairs
        // gives QRY-T0, QRY-T2 and QRY-T4, all under xtdm system.
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jryhmc) values (?, ?, ?, 'host', ?, 'qry')", id, region, system,
                "http://localhost:" + port + address);
        // The loop steps by two, so keysAndPaths must have an even length; an odd one runs
        // keysAndPaths[i + 1] past the end.
        for (int i = 0; i < keysAndPaths.length; i += 2) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, ?)", id + i, region, "${host}" + keysAndPaths[i + 1],
                    keysAndPaths[i], system);
        }
    }

    /**
     * Region 321200 answers 2001 until interfaces adds its rows. After that the unified rights
     * query answers by unit, by pre-notice proof (sfyg 0 with ygzmh), and gives 2001 for an
     * unknown certificate.
     */
    @Test
    void taizhousUnifiedQueriesAnswerRightsAndPreNoticesAtTheRegionsInterfaces() {
        wuQiangRows();
        String byUnit = "{\"bdcdyh\":\"" + WU_QIANG_HOUSE + "\"}";
        assertEquals("2001", code(post("/v2/applyQueryDjModel/queryApplyCqxxList", "QRY-U", 2, "321200", byUnit)));
        // Two keys, cqzs and djzl, point at the same /cqcx path under this program's
        // /wwsq-query/ztjkzx.
        interfaces("QRY-T", "321200", "tzzt", "/wwsq-query/ztjkzx", "wwsq.query.cqzs.url", "/cqcx", "wwsq.query.ygcx.url", "/ygcx",
                "wwsq.query.djzl.url", "/cqcx");
        JSONObject right = post("/v2/applyQueryDjModel/queryApplyCqxxList", "QRY-U", 2, "321200", byUnit).getJSONArray("data").getJSONObject(0).getJSONObject("sqxx");
        assertEquals(WU_QIANG_HOUSE, right.getString("bdcdyh"), right.toJSONString());
        // sfdy 0 marks the mortgage QRY-D1.
        assertEquals("0", right.getString("sfdy"));
        JSONObject notice = post("/v2/applyQueryDjModel/queryApplyCqxxList", "QRY-U", 2, "321200", "{\"sfyg\":\"0\",\"ygzmh\":\"QRY-YG2\"}").getJSONArray("data").getJSONObject(0);
        assertEquals(WU_QIANG_NEW_HOUSE, notice.getJSONObject("sqxx").getString("bdcdyh"), notice.toJSONString());
        assertEquals("2001", code(post("/v2/applyQueryDjModel/queryApplyCqxxList", "QRY-U", 2, "321200", "{\"cqzh\":\"QRY-NONE\"}")));
        // queryCqxxByQlrxx takes the region from the body, while the head's xzqydm stays null.
        String byHolder = "{\"xzqydm\":\"321200\",\"qlrmc\":\"吴强\",\"qlrzjh\":\"%s\"}";
        assertEquals(WU_QIANG_HOUSE, post("/v2/applyQueryDjModel/queryCqxxByQlrxx", "QRY-U", 2, null, String.format(byHolder, WU_QIANG)).getJSONArray("data")
                .getJSONObject(0).getJSONObject("sqxx").getString("bdcdyh"));
        assertEquals(0, post("/v2/applyQueryDjModel/queryCqxxByQlrxx", "QRY-U", 2, null, String.format(byHolder, "1")).getJSONArray("data").size());
    }

    /**
     * Xuancheng's query nests its list twice, under data.data.cqxx. A name that holds nothing
     * gives an empty list, not an error.
     */
    @Test
    void xuanchengsRightsQueryAnswersTheHoldersRights() {
        wuQiangRows();
        JSONArray rights = post("/v2/applyQueryDjModel/queryApplyCqxxListForXc", "QRY-U", 2, null, "{\"qlrmc\":\"吴强\",\"qlrzjh\":\"" + WU_QIANG + "\"}")
                .getJSONObject("data").getJSONObject("data").getJSONArray("cqxx");
        assertEquals("QRY-CQ1", rights.getJSONObject(0).getString("bdcqzh"), rights.toJSONString());
        assertEquals(0, post("/v2/applyQueryDjModel/queryApplyCqxxListForXc", "QRY-U", 2, null, "{\"qlrmc\":\"无此人\"}").getJSONObject("data").getJSONObject("data")
                .getJSONArray("cqxx").size());
    }

    // the holder's current pre-notices, grouped by unit, the price in yuan; another ID: none
    @Test
    void aHoldersAdvanceNoticesAreTheRegistrationSystemsPreNotices() {
        // A current pre-notice of qllx 19 with qdjg 80 and no bdc_xm row. Its holder is found
        // through bdc_qlr by proid.
        jdbc.update("insert into bdc_yg (qlid, proid, qllx, qszt, bdcqzmh, ygdjzl, qdjg, bdcdyh, zl, jzmj) values ('QRY-YG1', 'QRY-XM1',"
                + " '19', 1, 'QRY证明1', '1', 80, 'QRYDY1', 'QRY路1号', 90.5)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrlx, qlrzjh, sxh) values ('QRY-QLR1', 'QRY-XM1', '王七', 'qlr', '320102199001010077', 1)");
        JSONObject answer = post("/v2/query/getAdvanceNotice", "QRY-U1", 1, null, JSON.parseObject("{\"qlrmc\":\"王七\",\"qlrzjh\":\"320102199001010077\"}"));
        JSONObject unit = answer.getJSONArray("data").getJSONObject(0);
        assertEquals("QRYDY1", unit.getString("bdcdyh"), answer.toJSONString());
        JSONObject notice = unit.getJSONArray("ygxx").getJSONObject(0);
        assertEquals("QRY证明1", notice.getString("bdcqzh"));
        // Worked: qdjg 80 comes back as 800000, the price multiplied by 10000.
        assertEquals("800000", notice.getString("qdjg"));
        assertEquals("王七", notice.getJSONArray("qlr").getJSONObject(0).getString("qlrmc"));
        // The same name with another ID gives an empty array.
        JSONArray none = post("/v2/query/getAdvanceNotice", "QRY-U1", 1, null, JSON.parseObject("{\"qlrmc\":\"王七\",\"qlrzjh\":\"320102199001010099\"}")).getJSONArray("data");
        assertEquals(0, none.size());
    }

    @Test
    void aUnitsPreNoticesAreAnsweredByTheRegistrationSystemOfTheRegion() {
        // A unit number built for this test. The pre-notice QRY-Y1 and its holder hang on project
        // QRY-X1.
        String unit = "320000QRY001GB00001F00010001";
        jdbc.update("insert into bdc_xm (proid, bh, xmzt, cjsj, zl) values ('QRY-X1', 'QRY-SLX1', '1', '2026-03-02 09:00:00', '九号小区1幢101室')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('QRY-Q1', 'QRY-X1', '赵九', '320000199001019999', 'qlr', 1)");
        jdbc.update("insert into bdc_yg (qlid, proid, bdcdyh, bdcqzmh, zl, ygdjzl, jzmj, qszt) values ('QRY-Y1', 'QRY-X1', ?, 'QRY-ZM1', '九号小区1幢101室',"
                + " '1', 90.5, 1)", unit);
        // Region QRYQY, without a hyphen, has only the ygxx interface, at this program's
        // /wwsq-query.
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('QRY-J1', 'QRYQY', '${host}/wwsq-query/ygxx?access_token=',"
                + " 'wwsq.query.ygxx.url', 'QRYXT')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('QRY-J1', 'QRYQY', 'QRYXT', 'host', ?)", "http://localhost:" + port);
        // Four queries that each name the one pre-notice: by unit, common by proof, by proof and
        // holder, and a list of units. The last body is an array.
        String[][] queries = {{"getygxx", "{\"bdcdyh\":\"" + unit + "\",\"xzqydm\":\"QRYQY\"}"},
                {"getCommonYgxx", "{\"ygzmh\":\"QRY-ZM1\",\"isCommon\":\"true\",\"xzqydm\":\"QRYQY\"}"},
                {"getYgxxByygzmh", "{\"ygzmh\":\"QRY-ZM1\",\"gxrmc\":\"赵九\",\"xzqydm\":\"QRYQY\"}"},
                {"getygxxArr", "[{\"bdcdyh\":\"" + unit + "\"}]"}};
        for (String[] query : queries) {
            JSONObject notice = post("/v2/applyQueryModel/" + query[0], "QRY-P", 2, null, query[1]).getJSONArray("data").getJSONObject(0);
            assertEquals("QRY-ZM1", notice.getJSONArray("ygxx").getJSONObject(0).getString("bdcqzh"), query[0]);
            assertEquals("赵九", notice.getJSONArray("ygxx").getJSONObject(0).getJSONArray("qlr").getJSONObject(0).getString("qlrmc"));
        }
        // no criteria: nothing asked
        assertEquals("2001", code(post("/v2/applyQueryModel/getygxx", "QRY-P", 2, null, "{\"xzqydm\":\"QRYQY\"}")));
        // An empty array gives 0001. Just before it, a body with only the region is answered 2001.
        assertEquals("0001", code(post("/v2/applyQueryModel/getygxxArr", "QRY-P", 2, null, "[]")));
    }

    @Test
    void anApplicationsProofsAreAnsweredByTheRegistrationSystemOfTheRegion() {
        // An application X2 with outside receipt QRY-WS2 and qllx 96. The bank is the holder and
        // the person the obligor.
        jdbc.update("insert into bdc_xm (proid, bh, wwslbh, xmzt, zl, qllx) values ('QRY-X2', 'QRY-SLX2', 'QRY-WS2', '1', '九号小区2幢202室', '96')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrlx, sxh) values ('QRY-Q2', 'QRY-X2', '九号银行', 'qlr', 1), ('QRY-Q3', 'QRY-X2', '赵九', 'ywr', 2)");
        // A proof whose fj holds a line break, and a certificate with empty fj, both linked to X2.
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, fj, qlqtzk) values ('QRY-Z1', 'QRY-ZM2', '不动产证明', '第一行\n第二行', '抵押方式:一般抵押'),"
                + " ('QRY-Z2', 'QRY-ZS2', '不动产权', '', '')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('QRY-R1', 'QRY-Z1', 'QRY-X2'), ('QRY-R2', 'QRY-Z2', 'QRY-X2')");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('QRY-J2', 'QRYQY', '${host}/wwsq-jk/zszmcx?access_token=',"
                + " 'wwsq.query.zszmcx.url', 'QRYXT')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('QRY-J2', 'QRYQY', 'QRYXT', 'host', ?)", "http://localhost:" + port);
        JSONObject answer = post("/v2/applyQueryModel/zszmcx", "QRY-P", 2, null, "{\"slbh\":\"QRY-WS2\",\"xzqydm\":\"QRYQY\"}");
        assertEquals("0000", code(answer), answer.toJSONString());
        // only the proof is kept, its lines turned into html breaks
        assertEquals(1, answer.getJSONArray("data").size());
        // The line break in fj becomes </br>, and only the proof is returned.
        assertEquals("第一行</br>第二行", answer.getJSONArray("data").getJSONObject(0).getString("fj"));
        // an application the registration system does not hold: nothing found; no number: refused
        assertEquals("2001", code(post("/v2/applyQueryModel/zszmcx", "QRY-P", 2, null, "{\"slbh\":\"QRY-NONE\",\"xzqydm\":\"QRYQY\"}")));
        // No receipt gives 0001. Just before it, a receipt the registration does not hold is
        // answered 2001.
        assertEquals("0001", code(post("/v2/applyQueryModel/zszmcx", "QRY-P", 2, null, "{\"xzqydm\":\"QRYQY\"}")));
    }

    // ---- a bank's queries of a unit's and a certificate's rights and burdens

    /** The bank's clerk QRY-B (role 9010, belonging to the banks); a unit's right, its mortgage, seizure, objection, pre-notice and lock; a house of the cadastre; the region QRY-QY's interfaces. */
    private void bankRows() {
        // Role 9010 is mapped to belongRole 5 in gx_yy_belong_role_rel. The clerk belongs to
        // organisation QRY-ORG with its credit code.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, orgId) values ('QRY-B', 9010, 'qrybank', '试验银行员', 1, 'QRY-ORG')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgTyxydm) values ('QRY-ORG', 'QRY银行', '91320100QRY0000001')");
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('QRY-BR1', '9010', '5')");
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh, bdclx) values ('QRY-U1', 'QRY-DY1', 'TDFW')");
        // Unit QRY-U1 has the right (X1, qllx 4) and a mortgage project (X2, qllx 18). The
        // seizure, objection and pre-notice below sit on projects X3 to X5, which have no bdc_xm
        // rows and are found through the unit.
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyid, bdcdyh, zl, qllx, bdclx) values ('QRY-X1', 'QRY-BH1', 'QRY-U1', 'QRY-DY1', 'QRY路1号', '4', 'TDFW'),"
                + " ('QRY-X2', 'QRY-BH2', 'QRY-U1', 'QRY-DY1', 'QRY路1号', '18', 'TDFW')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, zl, ghyt, jzmj, qszt) values ('QRY-Q1', 'QRY-X1', 'QRY-U1', 'QRY-DY1', 'QRY-CQ1', 'QRY路1号', '住宅', 90.5, 1)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('QRY-R1', 'QRY-X1', '王十', '320000199001010101', 'qlr', 1)");
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, bdcqzmh, dyqr, dyr, bdbzzqse, qszt) values"
                + " ('QRY-D1', 'QRY-X2', 'QRY-U1', 'QRY-DY1', 'QRY-CQ1', 'QRY-ZM1', 'QRY银行', '王十', 50, 1)");
        jdbc.update("insert into bdc_cf (qlid, proid, bdcdyid, cfwh, cfjg, qszt) values ('QRY-C1', 'QRY-X3', 'QRY-U1', 'QRY法字1号', 'QRY法院', 1)");
        jdbc.update("insert into bdc_yy (qlid, proid, bdcdyid, yysx, qszt) values ('QRY-Y1', 'QRY-X4', 'QRY-U1', 'QRY异议', 1)");
        jdbc.update("insert into bdc_yg (qlid, proid, bdcdyh, bdcqzmh, zl, qszt) values ('QRY-G1', 'QRY-X5', 'QRY-DY1', 'QRY-YG1', 'QRY路1号', 1)");
        // A lock on the unit with reason QRY锁定.
        jdbc.update("insert into bdc_bdcdysd (bdcdyid, bdcdyh, zl, xzzt, xzyy, sdsj) values ('QRY-U1', 'QRY-DY1', 'QRY路1号', '1', 'QRY锁定', now())");
        // A cadastre house at QRY路9号 whose unit number begins QRY001000000GB00001, the djh the
        // location query reports.
        jdbc.update("insert into djsj_fwhs (fw_hs_index, bdcdyh, zl, ghyt, wlcs, scjzmj) values ('QRY-H1', 'QRY001000000GB00001F00000001', 'QRY路9号', '住宅', 3, 88)");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('QRY-S1', 'QRY-QY', 'QRYXT', 'host', ?)", "http://localhost:" + port);
        // Each pair becomes jkgl row QRY-J<i> of region QRY-QY at ${host}/path, under system QRYXT
        // at this server.
        String[][] rows = {{"bdcdjrest/rest/v2/cf", "public.query.cf"}, {"bdcdjrest/rest/v2/dj/queryBdcYgxxByBdcdyh", "public.query.yg"},
            {"bdcdjrest/rest/v2/dj/queryBdcYyxxByBdcdyh", "public.query.yy"}, {"bdcdjrest/rest/v2/dj/queryBdcSdByBdcqzhOrBdcdyh", "public.query.sd"},
            {"wwsq-jk/cqzxxFy", "wwsq.query.getWwsqcfCqzxxFyNotYg.url"}, {"wwsq-jk/fwxxtz", "wwsq.query.fwxxtz.page.url"},
            {"wwsq-jk/fwxx", "wwsq.query.fwxxbybdcdyh.url"}, {"wwsq-jk/querycfxx", "wwsq.query.querycfxx.url"},
            {"wwsq-jk/tdxxList", "wwsq.query.getZjdxx.url"}};
        for (int i = 0; i < rows.length; i++) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, 'QRY-QY', ?, ?, 'QRYXT')", "QRY-J" + i, "${host}/" + rows[i][0], rows[i][1]);
        }
    }

    /** As the bank's clerk QRY-B (role 9010) of the region QRY-QY. */
    private JSONObject asBank(String path, Object data) {
        // Every bank call goes as clerk QRY-B with role 9010 and region QRY-QY in the head.
        return post(path, "QRY-B", 9010, "QRY-QY", data);
    }

    // the registration 2.0's house rights without pre-notices, a page of them (/v2/queryModel/djTwo/getWwsqcfCqzxxFyNotYg, row
    // wwsq.query.getWwsqcfCqzxxFyNotYg.url -> WwsqJkStandIn /wwsq-jk/cqzxxFy): the holder's right, mortgaged; no page: 1011
    @Test
    void aHoldersRightsArePagedWithoutPreNotices() {
        bankRows();
        // The holder's rights without pre-notices, asked with page and size. Here the interface
        // row is the NotYg key.
        JSONObject answer = asBank("/v2/queryModel/djTwo/getWwsqcfCqzxxFyNotYg", JSON.parseObject("{\"qlrmc\":\"王十\",\"page\":\"1\",\"size\":\"10\",\"xzqydm\":\"QRY-QY\"}"));
        JSONObject right = answer.getJSONObject("data").getJSONArray("cqxx").getJSONObject(0);
        // Worked: certificate QRY-CQ1, sfdy 0 from the mortgage QRY-D1, and total 1.
        assertEquals("QRY-CQ1,0,1", right.getString("cqzh") + "," + right.getString("sfdy") + "," + answer.getJSONObject("data").getString("total"));
        // No page gives 1011.
        assertEquals("1011", code(asBank("/v2/queryModel/djTwo/getWwsqcfCqzxxFyNotYg", JSON.parseObject("{\"qlrmc\":\"王十\",\"xzqydm\":\"QRY-QY\"}"))));
    }

    // another's house found by its location, the public information query (/v2/queryModel/getFwxxByZl, row
    // wwsq.query.fwxxtz.page.url -> WwsqJkStandIn /wwsq-jk/fwxxtz, each house completed by wwsq.query.fwxxbybdcdyh.url ->
    // /wwsq-jk/fwxx): the house with its parcel; an unknown location 2001, not counted; a user finds houses three times a
    // day (cxtrfwxx.cs unset: 3), the fourth time is refused 2333
    @Test
    void aHouseIsFoundByItsLocationThreeTimesADay() {
        bankRows();
        // The same query object is reused, so each repetition counts against the clerk's daily
        // limit.
        JSONObject query = JSON.parseObject("{\"zl\":\"QRY路9号\",\"qxdm\":\"QRY-QY\",\"page\":\"1\",\"size\":\"10\"}");
        JSONObject answer = asBank("/v2/queryModel/getFwxxByZl", query);
        assertEquals("0000", code(answer), answer.toJSONString());
        JSONObject house = answer.getJSONObject("data").getJSONArray("fwxx").getJSONObject(0);
        // djh is the first part of the unit number, QRY001000000GB00001.
        assertEquals("QRY路9号,QRY001000000GB00001,住宅", house.getString("zl") + "," + house.getString("djh") + "," + house.getString("ghyt"));
        // Replacing 9号 by 0号 finds nothing and gives 2001. This miss is not counted.
        assertEquals("2001", code(asBank("/v2/queryModel/getFwxxByZl", JSON.parseObject(query.toJSONString().replace("9号", "0号")))));
        assertEquals("0000", code(asBank("/v2/queryModel/getFwxxByZl", query)));
        assertEquals("0000", code(asBank("/v2/queryModel/getFwxxByZl", query)));
        // Worked: after one success, the uncounted miss and two more successes, the fourth
        // success-bound call is refused with 2333.
        assertEquals("2333", code(asBank("/v2/queryModel/getFwxxByZl", query)));
    }

    // the registration 2.0's seizures (/v2/queryModel/djTwo/querycfxx, row wwsq.query.querycfxx.url -> WwsqJkStandIn
    // /wwsq-jk/querycfxx): a court's seizure with the right it lies on; no court named: the user's organisation's own, none
    @Test
    void aCourtsSeizuresAreListedAndAUserSeesItsOrganisationsOwn() {
        bankRows();
        // Asked by court name QRY法院: its seizure, with the certificate QRY-CQ1 and location of the
        // seized unit.
        JSONObject answer = asBank("/v2/queryModel/djTwo/querycfxx", JSON.parseObject("{\"cfjg\":\"QRY法院\",\"xzqydm\":\"QRY-QY\"}"));
        JSONObject seizure = answer.getJSONArray("data").getJSONObject(0);
        assertEquals("QRY法字1号,QRY-CQ1,QRY路1号", seizure.getString("cfwh") + "," + seizure.getString("cqzh") + "," + seizure.getString("zl"));
        // An empty array, as QRY-ORG has ordered no seizure.
        assertEquals(0, asBank("/v2/queryModel/djTwo/querycfxx", JSON.parseObject("{\"xzqydm\":\"QRY-QY\"}")).getJSONArray("data").size());
    }

    // a homestead's land right by its unit (/v2/queryModel/djTwo/getZjdxx, row wwsq.query.getZjdxx.url -> WwsqJkStandIn
    // /wwsq-jk/tdxxList, bdc_jsydzjdsyq): the right with its holder; no unit: 0001
    @Test
    void aHomesteadsLandRightIsFoundByItsUnit() {
        bankRows();
        // A homestead project on its own unit QRY-U6, with its right and holder.
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyid, bdcdyh, zl, qllx, bdclx) values ('QRY-X6', 'QRY-BH6', 'QRY-U6', 'QRY-DY6', 'QRY村6号', '8', 'TD')");
        jdbc.update("insert into bdc_jsydzjdsyq (qlid, proid, bdcdyid, bdcdyh, qszt, zl) values ('QRY-T6', 'QRY-X6', 'QRY-U6', 'QRY-DY6', 1, 'QRY村6号')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('QRY-R6', 'QRY-X6', '李六', '320000199001010606', 'qlr', 1)");
        JSONObject right = asBank("/v2/queryModel/djTwo/getZjdxx", JSON.parseObject("{\"bdcdyh\":\"QRY-DY6\",\"xzqydm\":\"QRY-QY\"}"))
                .getJSONObject("data").getJSONArray("tdxxList").getJSONObject(0);
        // qlid is the homestead right's id and qlrmc its holder.
        assertEquals("QRY-T6,李六", right.getString("qlid") + "," + right.getString("qlrmc"));
        // A location alone, without bdcdyh, gives 0001.
        assertEquals("0001", code(asBank("/v2/queryModel/djTwo/getZjdxx", JSON.parseObject("{\"zl\":\"QRY村6号\",\"xzqydm\":\"QRY-QY\"}"))));
    }

    // the first registrations' proofs, paged (/v2/queryModel/getSczmd, row wwsq.query.sczmd.page.url ->
    // WwsqJkStandIn /wwsq-jk/sczmdcx): the holder's certified project by its filed contract, with its use and floors, and
    // the pages; a contract not filed: none; no page asked: 0007
    @Test
    void aFirstRegistrationsProofIsFoundByItsHolderAndContract() {
        bankRows();
        // The right gets filed contract number QRY-BA1, floors and a registration time, all of
        // which the proof must show.
        jdbc.update("update bdc_fdcq set fdcjyhth = 'QRY-BA1', zcs = 18, szc = 3, djsj = '2026-01-02 03:04:05' where qlid = 'QRY-Q1'");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, bdcdyh, zl) values ('QRY-Z1', 'QRY-CQ1', 'QRY-DY1', 'QRY路1号')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('QRY-XZ1', 'QRY-Z1', 'QRY-X1')");
        // Id QRY-J20 lies outside bankRows' QRY-J0 to QRY-J8, so no row clashes.
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('QRY-J20', 'QRY-QY', '${host}/wwsq-jk/sczmdcx', 'wwsq.query.sczmd.page.url', 'QRYXT')");
        JSONObject query = JSON.parseObject("{\"qlrmc\":\"王十\",\"badh\":\"QRY-BA1\",\"zl\":\"QRY路\",\"page\":\"1\",\"size\":\"5\"}");
        JSONObject answer = asBank("/v2/queryModel/getSczmd", query);
        assertEquals("0000", code(answer), answer.toJSONString());
        // sczmdxx is itself JSON text, so it is parsed a second time.
        JSONObject proof = JSON.parseArray(answer.getJSONObject("data").getString("sczmdxx")).getJSONObject(0);
        // Worked: receipt QRY-BH1, certificate QRY-CQ1, use 住宅, 18 floors, floor 3, the
        // registration time as seeded, and total 1.
        assertEquals("QRY-BH1,QRY-CQ1,住宅,18,3,2026-01-02 03:04:05,1", proof.getString("slbh") + "," + proof.getString("bdcqzh") + "," + proof.getString("ghyt") + ","
                + proof.getString("zcs") + "," + proof.getString("szc") + "," + proof.getString("djsj") + "," + answer.getJSONObject("data").getString("totalNum"));
        // QRY-BA9 matches no filed contract, so sczmdxx is the text [] rather than an absent
        // field.
        assertEquals("[]", asBank("/v2/queryModel/getSczmd", query.fluentPut("badh", "QRY-BA9")).getJSONObject("data").getString("sczmdxx"));
        // No page gives 0007.
        assertEquals("0007", code(asBank("/v2/queryModel/getSczmd", JSON.parseObject("{\"qlrmc\":\"王十\"}"))));
    }

    /** The bank's user QRY-B and QRY-N (no organization); the holder 王十's right and the bank's own, its burdens; the region QRY-QY's interfaces. */
    private void bankRightsRows() {
        // QRY-N has no orgId. It shows that a user without an organisation is answered 0001 with
        // empty data.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, orgId) values"
                + " ('QRY-B', 9010, 'qrybank', '试验银行员', 1, 'QRY-ORG'), ('QRY-N', 9010, 'qrynone', '无单位员', 1, null)");
        // The organisation's credit code equals the qlrzjh of QRY-R2, so the bank's own right
        // QRY-CQ2 is the organisation's.
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgTyxydm) values ('QRY-ORG', 'QRY银行', '91320100QRY000001X')");
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('QRY-BR1', '9010', '5')");
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh, bdclx) values ('QRY-U1', 'QRY-DY1', 'TDFW'), ('QRY-U2', 'QRY-DY2', 'TDFW')");
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyid, bdcdyh, zl, qllx, bdclx) values ('QRY-X1', 'QRY-BH1', 'QRY-U1', 'QRY-DY1', 'QRY路1号', '4', 'TDFW'),"
                + " ('QRY-X2', 'QRY-BH2', 'QRY-U1', 'QRY-DY1', 'QRY路1号', '18', 'TDFW'), ('QRY-X6', 'QRY-BH6', 'QRY-U2', 'QRY-DY2', 'QRY路2号', '4', 'TDFW')");
        // Two rights: the holder's QRY-CQ1 on QRY-DY1, burdened below, and the bank's QRY-CQ2 on
        // QRY-DY2.
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, zl, ghyt, jzmj, qszt) values"
                + " ('QRY-Q1', 'QRY-X1', 'QRY-U1', 'QRY-DY1', 'QRY-CQ1', 'QRY路1号', '住宅', 90.5, 1), ('QRY-Q2', 'QRY-X6', 'QRY-U2', 'QRY-DY2', 'QRY-CQ2', 'QRY路2号', '办公', 200, 1)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('QRY-R1', 'QRY-X1', '王十', '320000199001010101', 'qlr', 1),"
                + " ('QRY-R2', 'QRY-X6', 'QRY银行', '91320100QRY000001X', 'qlr', 1)");
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, bdcqzmh, dyqr, dyr, bdbzzqse, qszt) values"
                + " ('QRY-D1', 'QRY-X2', 'QRY-U1', 'QRY-DY1', 'QRY-CQ1', 'QRY-ZM1', 'QRY银行', '王十', 50, 1)");
        jdbc.update("insert into bdc_cf (qlid, proid, bdcdyid, cfwh, cfjg, qszt) values ('QRY-C1', 'QRY-X3', 'QRY-U1', 'QRY法字1号', 'QRY法院', 1)");
        jdbc.update("insert into bdc_yy (qlid, proid, bdcdyid, yysx, qszt) values ('QRY-Y1', 'QRY-X4', 'QRY-U1', 'QRY异议', 1)");
        jdbc.update("insert into bdc_yg (qlid, proid, bdcdyh, bdcqzmh, zl, qszt) values ('QRY-G1', 'QRY-X5', 'QRY-DY1', 'QRY-YG1', 'QRY路1号', 1)");
        jdbc.update("insert into bdc_bdcdysd (bdcdyid, bdcdyh, zl, xzzt, xzyy, sdsj) values ('QRY-U1', 'QRY-DY1', 'QRY路1号', '1', 'QRY锁定', now())");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('QRY-S1', 'QRY-QY', 'QRYXT', 'host', ?)", "http://localhost:" + port);
        // Seven interface rows of region QRY-QY. Six are the bdcdjrest public queries and one the
        // paged rights query of /wwsq-jk.
        String[][] rows = {{"bdcdjrest/rest/v2/bdcqzsByCqzh", "public.query.bdcqzsByCqzh.url"}, {"bdcdjrest/rest/v2/dyaq", "public.query.getDyaqxxsByCqzh.url"},
            {"bdcdjrest/rest/v2/cf", "public.query.getCfxxsByCqzh.url"}, {"bdcdjrest/rest/v2/dj/queryBdcYgxxByBdcdyh", "public.query.queryBdcYgxxByBdcdyh.url"},
            {"bdcdjrest/rest/v2/dj/queryBdcYyxxByBdcdyh", "public.query.queryBdcYyxxByBdcdyh.url"},
            {"bdcdjrest/rest/v2/dj/queryBdcSdByBdcqzhOrBdcdyh", "public.query.queryBdcSdByBdcqzhOrBdcdyh.url"}, {"wwsq-jk/cqzxxFy", "wwsq.query.getWwsqcfCqzxxFy.url"}};
        for (int i = 0; i < rows.length; i++) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, 'QRY-QY', ?, ?, 'QRYXT')", "QRY-J" + i, "${host}/" + rows[i][0], rows[i][1]);
        }
    }

    /** As the user (role 9010) of the region QRY-QY, its token alone. */
    private JSONObject asBankUser(String path, String userGuid, Object data) {
        // Unlike post, the head carries only the token and QRY-QY, without what
        // EstateplatCalls.signedIn adds.
        JSONObject head = new JSONObject().fluentPut("access_token", EstateplatCalls.token(jwtUtils, userGuid, 9010)).fluentPut("xzqydm", "QRY-QY");
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, head, data));
    }

    // a bank's detail queries of a certificate (/v2/queryModel/query{Cqxx,Dyaxx,Cfxx,Ygxx,Yyxx,Sdxx}DetailForBank, interface
    // rows public.query.* -> BdcdjRestStandIn): the right, its mortgages, seizures, pre-notices, objections and locks, with
    // the bank's name; no certificate number: 1011; a user of no organization: 0001, nothing asked
    @Test
    void aBankQueriesACertificatesRightAndWhatBurdensIt() {
        bankRightsRows();
        // One body for all six detail queries: certificate, unit, region and project.
        JSONObject data = JSON.parseObject("{\"cqzh\":\"QRY-CQ1\",\"bdcdyh\":\"QRY-DY1\",\"xzqydm\":\"QRY-QY\",\"proid\":\"QRY-X1\"}");
        // Each entry gives the path's middle word, the list key, a field and its expected value.
        // For example, Dyaxx answers dyxxList with bdcdjzmh QRY-ZM1.
        String[][] queries = {{"Cqxx", "cqxxList", "qlrmc", "王十"}, {"Dyaxx", "dyxxList", "bdcdjzmh", "QRY-ZM1"}, {"Cfxx", "cfxxList", "cfwh", "QRY法字1号"},
            {"Ygxx", "ygxxList", "bdcqzmh", "QRY-YG1"}, {"Yyxx", "yyxxList", "yysx", "QRY异议"}, {"Sdxx", "sdxxList", "xzyy", "QRY锁定"}};
        for (String[] query : queries) {
            JSONObject answer = asBankUser("/v2/queryModel/query" + query[0] + "DetailForBank", "QRY-B", data);
            assertEquals("0000", code(answer), answer.toJSONString());
            // bankname is the clerk's organisation name.
            assertEquals("QRY银行", answer.getJSONObject("data").getString("bankname"));
            JSONArray list = answer.getJSONObject("data").getJSONArray(query[1]);
            assertEquals(1, list.size(), answer.toJSONString());
            assertEquals(query[3], list.getJSONObject(0).getString(query[2]));
        }
        // Without cqzh the answer is 1011.
        assertEquals("1011", code(asBankUser("/v2/queryModel/queryCqxxDetailForBank", "QRY-B", JSON.parseObject("{\"xzqydm\":\"QRY-QY\"}"))));
        // QRY-N has no organisation, so the answer is 0001 with an empty data object.
        JSONObject none = asBankUser("/v2/queryModel/queryDyaxxDetailForBank", "QRY-N", data);
        assertEquals("0001", code(none));
        assertEquals(0, none.getJSONObject("data").size());
    }

    // the registration 2.0's rights, a page of them (/v2/queryModel/djTwo/getWwsqcfCqzxxFy, row wwsq.query.getWwsqcfCqzxxFy.url
    // -> WwsqJkStandIn /wwsq-jk/cqzxxFy): an organization's user with no holder named sees its organization's rights, else
    // the holder's; no page: 1011. Filtered for an application (/getWwsqcfCqzxxFyFilter, sqlx 641457): its organization's
    // right is answered, another holder's is refused 200234
    @Test
    void aPageOfRightsIsTheOrganizationsOrTheHoldersAndIsFilteredByTheUser() {
        bankRightsRows();
        // With no qlrmc the clerk's organisation is taken as the holder, giving its own right
        // QRY-CQ2 and total 1.
        JSONObject own = asBankUser("/v2/queryModel/djTwo/getWwsqcfCqzxxFy", "QRY-B", JSON.parseObject("{\"page\":\"1\",\"size\":\"10\"}"));
        assertEquals("QRY-CQ2", own.getJSONObject("data").getJSONArray("cqxx").getJSONObject(0).getString("cqzh"), own.toJSONString());
        assertEquals("1", own.getJSONObject("data").getString("total"));
        // Naming a holder gives that holder's right instead.
        JSONObject holders = asBankUser("/v2/queryModel/djTwo/getWwsqcfCqzxxFy", "QRY-B", JSON.parseObject("{\"page\":\"1\",\"size\":\"10\",\"qlrmc\":\"王十\"}"));
        JSONObject right = holders.getJSONObject("data").getJSONArray("cqxx").getJSONObject(0);
        assertEquals("QRY-CQ1,王十,0", right.getString("cqzh") + "," + right.getJSONArray("qlrlist").getJSONObject(0).getString("qlrmc") + "," + right.getString("sfdy"));
        // No page gives 1011.
        assertEquals("1011", code(asBankUser("/v2/queryModel/djTwo/getWwsqcfCqzxxFy", "QRY-B", JSON.parseObject("{\"size\":\"10\"}"))));

        // The filtered query for sqlx 641457 with the organisation as holder passes.
        JSONObject filtered = asBankUser("/v2/queryModel/djTwo/getWwsqcfCqzxxFyFilter", "QRY-B", JSON.parseObject("{\"page\":\"1\",\"size\":\"10\",\"qlrmc\":\"QRY银行\",\"sqlx\":\"641457\"}"));
        assertEquals("0000", code(filtered), filtered.toJSONString());
        assertEquals("QRY-CQ2", filtered.getJSONObject("data").getJSONArray("cqxx").getJSONObject(0).getString("cqzh"));
        // With another holder it is refused with 200234 and no cqxx.
        JSONObject refused = asBankUser("/v2/queryModel/djTwo/getWwsqcfCqzxxFyFilter", "QRY-B", JSON.parseObject("{\"page\":\"1\",\"size\":\"10\",\"qlrmc\":\"王十\",\"sqlx\":\"641457\"}"));
        assertEquals("200234", code(refused));
        assertEquals(null, refused.getJSONObject("data").get("cqxx"));
    }

    // a building's houses laid out by floor and unit, each with its rights in force and holders (/v2/lpbModel/initFwData and
    // /v2/queryModel/hslist, row wwsq.query.hslist.url of the program's region; the predicted ones /v2/lpbModel/ychslist,
    // row wwsq.query.ychslist.url: WwsqJkStandIn /wwsq-jk/hslist, /ychslist); no building: 1011
    @Test
    void aBuildingsHousesAreLaidOutByFloorWithTheirRights() {
        bankRightsRows();
        // Two houses of building QRY-Z1 on floors 3 and 1. QRY-DY1 bears the right, mortgage and
        // seizure of bankRightsRows; QRY-DY3 bears none.
        jdbc.update("insert into djsj_fwhs (fw_hs_index, fw_dcb_index, bdcdyh, wlcs, dyh, fjh, zl) values ('QRY-H1', 'QRY-Z1', 'QRY-DY1', 3, '1', '301', 'QRY路1号'),"
                + " ('QRY-H2', 'QRY-Z1', 'QRY-DY3', 1, '1', '101', 'QRY路1号101')");
        jdbc.update("insert into djsj_fw_ychs (fw_hs_index, fw_dcb_index, bdcdyh, zl, ycjzmj) values ('QRY-H9', 'QRY-Z1', 'QRY-DY9', 'QRY路9号', 70)");
        // A second xtjr row for the program's region, since the hslist row belongs to that region
        // while ychslist belongs to QRY-QY.
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('QRY-S2', ?, 'QRYXT', 'host', ?)", Constants.register_dwdm, "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('QRY-J8', ?, '${host}/wwsq-jk/hslist', 'wwsq.query.hslist.url', 'QRYXT'),"
                + " ('QRY-J9', 'QRY-QY', '${host}/wwsq-jk/ychslist', 'wwsq.query.ychslist.url', 'QRYXT')", Constants.register_dwdm);
        JSONObject building = JSON.parseObject("{\"fwDcbIndex\":[\"QRY-Z1\"]}");
        // initFwData keys its data by building index and lists floors under cFwList.
        JSONArray floors = asBankUser("/v2/lpbModel/initFwData", "QRY-B", building).getJSONObject("data").getJSONObject("QRY-Z1").getJSONArray("cFwList");
        // Floors come in ascending order, 1 then 3.
        assertEquals("1,3", floors.getJSONObject(0).getString("wlcs") + "," + floors.getJSONObject(1).getString("wlcs"));
        // Floor 3 (index 1), then its first unit group, then its first house: QRY-DY1.
        JSONObject house = floors.getJSONObject(1).getJSONArray("dyFwList").getJSONObject(0).getJSONArray("fwhsResourceDTOList").getJSONObject(0);
        // dya and cf are 1 for the mortgage and the seizure. The first holder is the right's.
        assertEquals("QRY-DY1,1,1,王十", house.getJSONObject("info").getString("bdcdyh") + "," + house.getJSONObject("status").getString("dya") + ","
                + house.getJSONObject("status").getString("cf") + "," + house.getJSONArray("qlrList").getJSONObject(0).getString("qlrmc"));
        // hslist gives both houses of the building in one flat array.
        assertEquals(2, asBankUser("/v2/queryModel/hslist", "QRY-B", building).getJSONObject("data").getJSONArray("QRY-Z1").size());
        JSONObject predicted = asBankUser("/v2/lpbModel/ychslist", "QRY-B", building).getJSONObject("data").getJSONObject("QRY-Z1").getJSONObject("resource");
        assertEquals("QRY-DY9", predicted.getJSONObject("info").getString("bdcdyh"));
        // No building gives 1011.
        assertEquals("1011", code(asBankUser("/v2/lpbModel/ychslist", "QRY-B", new JSONObject())));

        // one house by its unit (/v2/queryModel/djThree/getFwxxByBdcdyh, row wwsq.query.fwxxbybdcdyh.url -> /wwsq-jk/fwxx, which
        // asks for no token: none appended to its address); no unit: nothing asked
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('QRY-J10', 'QRY-QY', '${host}/wwsq-jk/fwxx', 'wwsq.query.fwxxbybdcdyh.url', 'QRYXT')");
        // QRY-J10 avoids bankRightsRows' ids. The row is added just before the query that needs
        // it.
        JSONObject one = asBankUser("/v2/queryModel/djThree/getFwxxByBdcdyh", "QRY-B", JSON.parseObject("{\"bdcdyh\":\"QRY-DY1\"}")).getJSONObject("data");
        // szc 3 is the house's floor, and sfdy and sfcf are 1.
        assertEquals("QRY路1号,3,1,1", one.getString("zl") + "," + one.getString("szc") + "," + one.getString("sfdy") + "," + one.getString("sfcf"));
        // No unit gives no data.
        assertEquals(null, asBankUser("/v2/queryModel/djThree/getFwxxByBdcdyh", "QRY-B", new JSONObject()).get("data"));
    }

    // a holder's certificates (/v2/queryModel/getAcceptanceWwsqCqzxx, row wwsq.query.cqzxx.qlr.url -> WwsqJkStandIn
    // /wwsq-jk/cqzxx) asked by a user of an organization role; a user with no ID number: 0007, nothing asked
    @Test
    void aHoldersCertificatesAreAskedOnlyByAUserWithAnIdNumber() {
        bankRightsRows();
        // Gives the clerk an ID number. QRY-N keeps none.
        jdbc.update("update gx_yy_user set userZjid = '320100199001010011' where userGuid = 'QRY-B'");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype) values ('QRY-ZS1', 'QRY-CQ1', '证书')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, proid, zsid) values ('QRY-XZ1', 'QRY-X1', 'QRY-ZS1')");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('QRY-J11', 'QRY-QY', '${host}/wwsq-jk/cqzxx', 'wwsq.query.cqzxx.qlr.url', 'QRYXT')");
        JSONObject holder = JSON.parseObject("{\"gxrmc\":\"王十\",\"gxrzjh\":\"320000199001010101\"}");
        JSONObject answer = asBankUser("/v2/queryModel/getAcceptanceWwsqCqzxx", "QRY-B", holder);
        JSONObject right = answer.getJSONObject("data").getJSONArray("cqxx").getJSONObject(0);
        // fczh is the certificate number, followed by the unit and the first holder.
        assertEquals("QRY-CQ1,QRY-DY1,王十", right.getString("fczh") + "," + right.getString("bdcdyh") + "," + right.getJSONArray("qlr").getJSONObject(0).getString("qlrmc"));
        // The user without an ID is refused 0007.
        assertEquals("0007", code(asBankUser("/v2/queryModel/getAcceptanceWwsqCqzxx", "QRY-N", holder)));
    }

    /** The bank's user QRY-U1 (role 9541, belonging to the banks) and a holder's right mortgaged to the bank, the interfaces of the registration's queries and of the print. */
    private void bankPrintRows() {
        // Role 9541, mapped to belongRole 5 like the other bank roles.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid, orgId) values ('QRY-U1', 9541, 'qryu1', '钱六', 'QRY-ZJ1', 1, 'QRY-ORG')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgTyxydm) values ('QRY-ORG', 'QRY银行', 'QRY-TY1')");
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('QRY-BR1', '9541', '5')");
        // Here the unit id is QRY-DY1 and the unit number QRY-DYH1, unlike the other fixtures.
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values ('QRY-DY1', 'QRY-DYH1')");
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyid, bdcdyh, zl, qllx) values ('QRY-X1', 'QRY-BH1', 'QRY-DY1', 'QRY-DYH1', 'QRY路1号', '4'),"
            + " ('QRY-X2', 'QRY-BH2', 'QRY-DY1', 'QRY-DYH1', 'QRY路1号', '18')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, zl, jzmj, qszt) values ('QRY-Q1', 'QRY-X1', 'QRY-DY1', 'QRY-DYH1', 'QRY-CQ1', 'QRY路1号', 90, 1)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('QRY-R1', 'QRY-X1', '孙七', '320000199001010541', 'qlr', 1)");
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, bdcqzmh, dyqr, dyr, bdbzzqse, zwlxksqx, zwlxjsqx, qszt) values"
            + " ('QRY-D1', 'QRY-X2', 'QRY-DY1', 'QRY-DYH1', 'QRY-CQ1', 'QRY-ZM1', 'QRY银行', '孙七', 50, '2026-01-02', '2036-01-01', 1)");
        // The certificate carries zhlsh QRY-LSH1.
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, zhlsh) values ('QRY-Z1', 'QRY-CQ1', '证书', 'QRY-LSH1')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('QRY-XZ1', 'QRY-Z1', 'QRY-X1')");
        // Eight interfaces of the program's region, ids QRY-J0 to QRY-J7. The print row sends PDF
        // rendering back to this program.
        String[][] rows = {{"bdcdjrest/rest/v2/bdcqzsByCqzh", "public.query.bdcqzsByCqzh.url"}, {"bdcdjrest/rest/v2/public/bdcqzmhByPage", "public.query.bdcqzmhByPage"},
            {"bdcdjrest/rest/v2/qlrAndYwrList", "public.query.qlrAndYwrList"}, {"bdcdjrest/rest/v2/dyaqlist", "public.query.dyaqlist"},
            {"bdcdjrest/rest/v2/dyaq", "public.query.dyaq"},
            {"bdcdjrest/rest/v2/getBdcFwCqxxByBdcDy", "public.query.getBdcFwCqxxByBdcDy"}, {"wwsq-jk/daxx", "wwsq.query.daxx.url"}, {"print/pdfExport", "print.pdfExport.url"}};
        for (int i = 0; i < rows.length; i++) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'QRYXT')", "QRY-J" + i, Constants.register_dwdm, "${host}/" + rows[i][0], rows[i][1]);
        }
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('QRY-S1', ?, 'QRYXT', 'host', ?)", Constants.register_dwdm, "http://localhost:" + port);
    }

    /**
     * Removes line breaks so a value split across lines still matches contains. Other spaces are
     * kept.
     */
    private static String pdfText(byte[] pdf) throws IOException {
        try (PDDocument document = PDDocument.load(pdf)) {
            return new PDFTextStripper().getText(document).replace("\n", "").replace("\r", "");
        }
    }

    // a bank's query of a right (/v2/queryModel/queryCqxxDetailForBank) kept under the exportId it answers, which
    // pdfCqxxExport prints with the right, its holder and the bank; an exportId not kept: nothing
    @Test
    void aBanksQueryOfARightIsKeptForItsPrint() throws IOException {
        bankPrintRows();
        // Signed in with role 9541 and no region in the head.
        JSONObject answer = JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/queryModel/queryCqxxDetailForBank", EstateplatCalls.signedIn(jwtUtils, "QRY-U1", 9541), new JSONObject().fluentPut("cqzh", "QRY-CQ1").fluentPut("proid", "QRY-X1")));
        // exportId is bank_cqcx: followed by the asked proid.
        assertEquals("bank_cqcx:QRY-X1", answer.getJSONObject("data").getString("exportId"), answer.toJSONString());
        // The PDF is fetched by GET with that id and reduced to its text.
        String printed = pdfText(rest.getForObject(PDF_EXPORT + "pdfCqxxExport?exportId=bank_cqcx:QRY-X1", byte[].class));
        assertTrue(printed.contains("QRY-CQ1") && printed.contains("孙七") && printed.contains("QRY银行"), printed);
        // An id that was never kept gives no body.
        assertNull(rest.getForObject(PDF_EXPORT + "pdfCqxxExport?exportId=bank_cqcx:QRY-X9", byte[].class));
        // deleteData does not clear this Redis key, so the test removes it itself.
        redisUtils.del("bank_cqcx:QRY-X1");
    }

    /** The bank's clerk QRY-U of region QRY-QY; a building's predicted unit; a holder's right with its certificate, mortgaged to the bank; the interfaces. */
    private void bankClerkRows() {
        // Role 1, with QRY-QY as qydm and the organisation QRY银行 given by id and by name.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, qydm, orgId, orgName) values ('QRY-U', 1, 'qryu',"
                + " 'QRY Clerk', 1, 'QRY-QY', 'QRY-ORG', 'QRY银行')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName) values ('QRY-ORG', 'QRY银行')");
        // Both the program's region and QRY-QY point at this server.
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('QRY-S1', ?, 'QRYXT', 'host', ?), ('QRY-S2', 'QRY-QY', 'QRYXT', 'host', ?)",
                Constants.register_dwdm, "http://localhost:" + port, "http://localhost:" + port);
        // The ychsexist, wwsqzt and dyxxfy rows belong to the program's region; the certificate
        // and notice queries belong to QRY-QY.
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values"
                + " ('QRY-J1', ?, '${host}/currency/rest/v1.0/interface/wwsq_ychsexist', 'wwsq.query.ychsexist.url', 'QRYXT'),"
                + " ('QRY-J2', 'QRY-QY', '${host}/wwsq-jk/dycqcx', 'wwsq.query.cqzxx.cqzh.url', 'QRYXT'),"
                + " ('QRY-J3', 'QRY-QY', '${host}/wwsq-jk/yhts', 'wwsq.query.dydqtx.url', 'QRYXT'),"
                + " ('QRY-J4', ?, '${host}/wwsq-jk/wwsqzt', 'wwsq.query.getWwsqztByBdcdyh.url', 'QRYXT'),"
                + " ('QRY-J5', ?, '${host}/wwsq-jk/dyxxfy', 'wwsq.query.dyxxfy.url', 'QRYXT')", Constants.register_dwdm, Constants.register_dwdm,
                Constants.register_dwdm);
        // the registration: a building's predicted unit; a house right with its certificate and holder, mortgaged to the bank
        jdbc.update("insert into djsj_fw_ychs (fw_hs_index, fw_dcb_index, bdcdyh, zl) values ('QRY-H1', 'QRY-LJZ1', 'QRY-DY1', 'QRY路1号')");
        // dwdm 320102 and wwslbh QRY-WW1 are what the online-applications query hands back.
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyh, bdcdyid, zl, dwdm, wwslbh, xmzt) values ('QRY-X1', 'QRY-BH1', 'QRY-DY1', 'QRY-U1', 'QRY路1号',"
                + " '320102', 'QRY-WW1', '1')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zl, zstype) values ('QRY-Z1', 'QRY-CQ1', 'QRY路1号', '不动产权')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('QRY-R1', 'QRY-Z1', 'QRY-X1')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('QRY-Q1', 'QRY-X1', 'QRY潘', '320000199707070707', 'qlr', 1)");
        // The mortgage's end is seeded so the notice reports it as 未到期.
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, bdcdyh, zl, bdcqzmh, dyqr, dyr, djsj, zwlxjsqx, qszt) values ('QRY-D1', 'QRY-X2',"
                + " 'QRY-U1', 'QRY-DY1', 'QRY路1号', 'QRY-ZM1', 'QRY银行', 'QRY潘', '2026-01-06 10:00:00', '2036-01-05', 1)");
    }

    // whether a building has predicted units (/v2/lpbModel/ychsexist, row wwsq.query.ychsexist.url -> 010_currency's
    // wwsq_ychsexist): its answer carried, is_exist 1 for the building, 0 for another / no building's key: 1011
    @Test
    void aBuildingsPredictedUnitsAreHandedOn() {
        bankClerkRows();
        // is_exist is nested in data.data, as the currency interface answers it.
        JSONObject answer = post("/v2/lpbModel/ychsexist", "QRY-U", 1, null, "{\"fwDcbIndex\":\"QRY-LJZ1\"}");
        assertEquals("0000,1", code(answer) + "," + answer.getJSONObject("data").getJSONObject("data").getString("is_exist"), answer.toJSONString());
        assertEquals("0", post("/v2/lpbModel/ychsexist", "QRY-U", 1, null, "{\"fwDcbIndex\":\"QRY-LJZ9\"}").getJSONObject("data").getJSONObject("data").getString("is_exist"));
        // No fwDcbIndex gives 1011.
        assertEquals("1011", code(post("/v2/lpbModel/ychsexist", "QRY-U", 1, null, "{}")));
    }

    // a bank's query of a certificate sent on to Lianyungang (/v2/queryModel/queryCqzLygsq: the rights of
    // wwsq.query.cqzxx.cqzh.url sent with a unique id to lyg.yhcqcx.url): the taken query's answer carried, the query
    // recorded, the face photo saved / a holder's name that leaves the photos' folder: 0004
    @Test
    void aBanksQueryIsSentOnToLianyungang() {
        bankClerkRows();
        // The certificate, mortgagor, location, region, bank name and photo go in one body.
        JSONObject answer = post("/v2/queryModel/queryCqzLygsq", "QRY-U", 1, null, "{\"cqzh\":\"QRY-CQ1\",\"dyr\":\"QRY潘\",\"zl\":\"QRY路1号\",\"xzqydm\":\"QRY-QY\","
                + "\"yhmc\":\"QRY-银行\",\"RXZP\":\"" + PHOTO + "\"}");
        JSONObject taken = answer.getJSONObject("data");
        // Worked: cqsl 1 right found, and wybs a 32-character unique id.
        assertEquals("0000,1,32", code(answer) + "," + taken.getString("cqsl") + "," + taken.getString("wybs").length(), answer.toJSONString());
        // The query is recorded in gx_yy_cxcqsq under the bank name and the mortgagor.
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_cxcqsq where yhmc = 'QRY-银行' and sqsqcxrxm = 'QRY潘'", Integer.class));
        // The photo lies under catalina.home, named after the mortgagor. delete returns true only
        // if the file was there.
        File photo = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/fileCenter/cqcxrl/path/QRY潘.jpg");
        assertTrue(photo.delete(), photo.getPath());
        // A dyr of ../QRY would place the file outside the folder, and the query is refused with
        // 0004.
        assertEquals("0004", code(post("/v2/queryModel/queryCqzLygsq", "QRY-U", 1, null, "{\"cqzh\":\"QRY-CQ1\",\"dyr\":\"../QRY\",\"xzqydm\":\"QRY-QY\",\"yhmc\":\"QRY-银行\","
                + "\"RXZP\":\"" + PHOTO + "\"}")));
    }

    // a bank's notices (/v2/queryModel/bankPushInfoQuery, queryType dydq: row wwsq.query.dydqtx.url): the signed-in
    // clerk's bank's mortgages with their end carried / no queryType: 0001
    @Test
    void aBanksNoticesAreHandedOn() {
        bankClerkRows();
        // queryType dydq asks for the mortgage notices of the clerk's bank.
        JSONObject answer = post("/v2/queryModel/bankPushInfoQuery", "QRY-U", 1, null, "{\"queryType\":\"dydq\",\"xzqydm\":\"QRY-QY\"}");
        JSONObject mortgage = answer.getJSONObject("data").getJSONArray("dydqxx").getJSONObject(0);
        assertEquals("0000,QRY-ZM1,QRY潘,未到期", String.join(",", code(answer), mortgage.getString("bdczmh"), mortgage.getString("dyrmc"),
                mortgage.getString("zt")), answer.toJSONString());
        // No queryType gives 0001.
        assertEquals("0001", code(post("/v2/queryModel/bankPushInfoQuery", "QRY-U", 1, null, "{\"xzqydm\":\"QRY-QY\"}")));
    }

    // a unit's online applications (/v2/queryModel/djTwo/getWwsqztByBdcdyh, row wwsq.query.getWwsqztByBdcdyh.url): the
    // registration's answer carried / no unit: 0001
    @Test
    void aUnitsOnlineApplicationsAreHandedOn() {
        bankClerkRows();
        // The unit's projects as this program's wwsqzt interface answers them.
        JSONObject answer = post("/v2/queryModel/djTwo/getWwsqztByBdcdyh", "QRY-U", 1, null, "{\"bdcdyh\":\"QRY-DY1\"}");
        JSONObject project = answer.getJSONArray("data").getJSONObject(0);
        assertEquals("0000,QRY-BH1,QRY-WW1,1", String.join(",", code(answer), project.getString("slbh"), project.getString("wwslbh"),
                project.getString("xmzt")), answer.toJSONString());
        // An empty bdcdyh gives 0001.
        assertEquals("0001", code(post("/v2/queryModel/djTwo/getWwsqztByBdcdyh", "QRY-U", 1, null, "{\"bdcdyh\":\"\"}")));
    }

    // the mortgages after a loan (row wwsq.query.dyxxfy.url): by location and mortgagor (/djTwo/getDhxxList), or by the
    // proof's number for the signed-in clerk's bank (/postloanListQuery), the page carried / no proof's number: 0001
    @Test
    void theMortgagesAfterALoanAreHandedOn() {
        bankClerkRows();
        // By a location prefix and the mortgagor.
        JSONObject answer = post("/v2/queryModel/djTwo/getDhxxList", "QRY-U", 1, null, "{\"zl\":\"QRY路\",\"qlrmc\":\"QRY潘\",\"page\":\"1\",\"size\":\"10\"}");
        assertEquals("0000,1,QRY-ZM1", code(answer) + "," + answer.getJSONObject("data").getString("total") + ","
                + answer.getJSONObject("data").getJSONArray("dyxx").getJSONObject(0).getString("dyzmh"), answer.toJSONString());
        // dyzmh ZM1 is a part of QRY-ZM1. userGuid names the clerk whose bank must be the
        // mortgagee.
        answer = post("/v2/queryModel/postloanListQuery", "QRY-U", 1, null, "{\"dyzmh\":\"ZM1\",\"userGuid\":\"QRY-U\"}");
        assertEquals("0000,1,QRY银行", code(answer) + "," + answer.getJSONObject("data").getString("total") + ","
                + answer.getJSONObject("data").getJSONArray("dyxx").getJSONObject(0).getString("dyqr"), answer.toJSONString());
        // No proof number gives 0001.
        assertEquals("0001", code(post("/v2/queryModel/postloanListQuery", "QRY-U", 1, null, "{\"userGuid\":\"QRY-U\"}")));
    }

    // the property behind a bank's mortgage (/api/v2/queryModel/getCqProidByDyProid, asked of the registration server: the
    // house's right, else the land's, else the advance notice behind an advance mortgage; none: [])
    @Test
    void thePropertyBehindAMortgageIsFound() {
        // Mortgage DYP1 lies on a unit with a house right carrying the same certificate. DYP2 lies
        // on a land unit and has no certificate.
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyh, bdcqzh, qszt) values ('QRY-DYQ1', 'QRY-DYP1', '320100001001GB00001F00010001', 'QRY-QZ1', 1),"
                + " ('QRY-DYQ2', 'QRY-DYP2', '320100001002GB00001W00000000', null, 1)");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyh, bdcqzh, qszt) values ('QRY-FCQ1', 'QRY-FCP1', '320100001001GB00001F00010001', 'QRY-QZ1', 1)");
        jdbc.update("insert into bdc_jsydzjdsyq (qlid, proid, bdcdyh, qszt) values ('QRY-TDQ1', 'QRY-TDP1', '320100001002GB00001W00000000', 1)");
        // Two pre-notices on one unit: ygdjzl 3 (QRY-YGP1) and ygdjzl 1 (QRY-YGP2).
        jdbc.update("insert into bdc_yg (qlid, proid, bdcdyh, qszt, ygdjzl) values ('QRY-YGQ1', 'QRY-YGP1', '320100001003GB00001F00010001', 1, '3'),"
                + " ('QRY-YGQ2', 'QRY-YGP2', '320100001003GB00001F00010001', 1, '1')");
        String path = "/v2/queryModel/getCqProidByDyProid";
        // data comes as JSON text of an array of rows with upper-case PROID.
        assertEquals("QRY-FCP1", JSON.parseArray(post(path, "QRY-U1", 1, null, data("{\"dyProid\":\"QRY-DYP1\"}")).getString("data")).getJSONObject(0).getString("PROID"));
        assertEquals("QRY-TDP1", JSON.parseArray(post(path, "QRY-U1", 1, null, data("{\"dyProid\":\"QRY-DYP2\"}")).getString("data")).getJSONObject(0).getString("PROID"));
        // Worked: asking for QRY-YGP1 gives QRY-YGP2, the ygdjzl 1 pre-notice on the same unit.
        assertEquals("QRY-YGP2", JSON.parseArray(post(path, "QRY-U1", 1, null, data("{\"dyProid\":\"QRY-YGP1\"}")).getString("data")).getJSONObject(0).getString("PROID"));
        // An unknown proid gives the text [].
        assertEquals("[]", post(path, "QRY-U1", 1, null, data("{\"dyProid\":\"QRY-NONE\"}")).getString("data"));
    }

    // ---- the courts' and the holders' queries

    /** 秦白 (QRY-P) and a court's judge (QRY-F); his house right mortgaged and seized, his new house pre-noticed; the region's interfaces. */
    private void courtAndHolderRows() {
        // QRY-F has role 10, the court's role used on queryCqxxByFy.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('QRY-P', 2, 'qryperson', '秦白', ?, 1),"
                + " ('QRY-F', 10, 'qrycourt', '秦法官', '320000198001010303', 1)", QIN_BAI);
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh, bdclx) values ('QRY-U1', 'QRY-DY1', 'TDFW'), ('QRY-U2', 'QRY-DY2', 'TDFW')");
        // X2 is the new house's project (qllx 96) on unit QRY-DY2.
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyid, bdcdyh, zl, qllx, bdclx) values ('QRY-X1', 'QRY-BH1', 'QRY-U1', 'QRY-DY1', 'QRY路1号', '4', 'TDFW'),"
                + " ('QRY-X2', 'QRY-BH2', 'QRY-U2', 'QRY-DY2', 'QRY路2号', '96', 'TDFW')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, zl, bdcdyh) values ('QRY-Z1', 'QRY-CQ1', '不动产权证书', 'QRY路1号', 'QRY-DY1')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, proid, zsid) values ('QRY-R1', 'QRY-X1', 'QRY-Z1')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, zl, ghyt, jzmj, qszt) values ('QRY-Q1', 'QRY-X1', 'QRY-U1', 'QRY-DY1', 'QRY-CQ1', 'QRY路1号', '住宅', 88.5, 1)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('QRY-R1', 'QRY-X1', '秦白', ?, 'qlr', 1), ('QRY-R2', 'QRY-X2', '秦白', ?, 'qlr', 1),"
                + " ('QRY-R3', 'QRY-X2', 'QRY开发', '91320100QRY000002X', 'ywr', 2)", QIN_BAI, QIN_BAI);
        // The new house's pre-notice with jzmj 99, held by QIN_BAI.
        jdbc.update("insert into bdc_yg (qlid, proid, bdcdyid, bdcdyh, bdcqzmh, zl, ygdjzl, qszt, jzmj) values ('QRY-G1', 'QRY-X2', 'QRY-U2', 'QRY-DY2', 'QRY-YG1', 'QRY路2号', '1', 1, 99)");
        // The mortgage and, next, the seizure on QRY-U1 lie on projects X3 and X4, which have no
        // bdc_xm rows.
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, bdcdyh, bdcqzmh, dyqr, dyr, bdbzzqse, qszt) values ('QRY-D1', 'QRY-X3', 'QRY-U1', 'QRY-DY1', 'QRY-ZM1', 'QRY银行', '秦白', 50, 1)");
        jdbc.update("insert into bdc_cf (qlid, proid, bdcdyid, cfwh, cfjg, qszt) values ('QRY-C1', 'QRY-X4', 'QRY-U1', 'QRY法字1号', 'QRY法院', 1)");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('QRY-S1', ?, 'QRYXT', 'host', ?)", Constants.register_dwdm, "http://localhost:" + port);
        // Thirteen pairs make QRY-J0 to QRY-J12 of the program's region. QRY-J0 is
        // wwsq.query.cqzxx.qlr.url, QRY-J11 wwsq.query.cqzs.url and QRY-J12 wwsq.query.lpcx.url,
        // the ids later gx_yy_jksx rows attach converters to.
        String[][] rows = {{"wwsq-jk/cqzxx", "wwsq.query.cqzxx.qlr.url"}, {"wwsq-query/ygxx", "wwsq.query.ygxx.url"}, {"wwsq-jk/hslist", "wwsq.hslist.url"},
            {"wwsq-jk/xzql", "wwsq.query.bdcdyh.xzql.url"}, {"wwsq-query/bahtByQlr", "wwsq.bahtxx.spf.qlr.url"}, {"wwsq-query/bahtByQlr", "wwsq.bahtxx.clf.qlr.url"},
            {"wwsq-jk/cqzxxFy", "wwsq.query.getWwsqcfCqzxxFy.url"}, {"wwsq-query/ygxx", "wwsq.query.getWwsqYgxx.url"}, {"wwsq-query/fwzmNt", "wwsq.query.getFwzmxxNt.url"},
            {"wwsq-query/fwzmNt", "wwsq.query.getQsxxNt.url"}, {"wwsq-query/baht", "wwsq.query.bahtxx.spf.url"}, {"wwsq-jk/cqzxx", "wwsq.query.cqzs.url"},
            {"wwsq-jk/hslist", "wwsq.query.lpcx.url"}};
        for (int i = 0; i < rows.length; i++) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'QRYXT')", "QRY-J" + i, Constants.register_dwdm, "${host}/" + rows[i][0], rows[i][1]);
        }
    }

    /** Posts the data sent from the app (origin 1, the application's source) as the user in the role. */
    private JSONObject fromTheApp(String path, String user, int role, Object data) {
        // origin 1 is added to the signed-in head, and no region is set.
        JSONObject head = EstateplatCalls.signedIn(jwtUtils, user, role).fluentPut("origin", "1");
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, head, data));
    }

    // the rights of a holder asked by a court (/v2/applyQueryDjModel/queryCqxxByFy, role 10: the holder's house rights, then
    // his pre-notices) and by another role (/queryCqxxByQtjs: a unit's right with its certificate, the holders masked);
    // a court's query without the ID number: 0001; a person on the court's path: 2333
    @Test
    void aCourtAndOtherRolesAskTheRightsOfAHolderOrAUnit() {
        courtAndHolderRows();
        // The court asks with the holder's name and ID.
        JSONArray rights = fromTheApp("/v2/applyQueryDjModel/queryCqxxByFy", "QRY-F", 10, JSON.parseObject("{\"qlrmc\":\"秦白\",\"qlrzjh\":\"" + QIN_BAI + "\"}"))
                .getJSONObject("data").getJSONArray("cqxx");
        // Two entries: the house right of QRY-DY1, then the pre-notice of QRY-DY2.
        assertEquals(2, rights.size(), rights.toJSONString());
        // qlrTm is the holder's name, unmasked for the court. sfdy and sfcf 0 mark the mortgage
        // and the seizure.
        assertEquals("QRY-DY1,秦白,0,0", rights.getJSONObject(0).getString("bdcdyh") + "," + rights.getJSONObject(0).getString("qlrTm") + ","
                + rights.getJSONObject(0).getString("sfdy") + "," + rights.getJSONObject(0).getString("sfcf"));
        assertEquals("QRY-DY2,秦白,1", rights.getJSONObject(1).getString("bdcdyh") + "," + rights.getJSONObject(1).getString("qlrTm") + ","
                + rights.getJSONObject(1).getString("sfyg"));
        // Without the ID the answer is 0001.
        assertEquals("0001", code(fromTheApp("/v2/applyQueryDjModel/queryCqxxByFy", "QRY-F", 10, JSON.parseObject("{\"qlrmc\":\"秦白\"}"))));
        // A role-2 person on the court's path is refused with 2333.
        assertEquals("2333", code(fromTheApp("/v2/applyQueryDjModel/queryCqxxByFy", "QRY-P", 2, JSON.parseObject("{\"qlrmc\":\"秦白\",\"qlrzjh\":\"" + QIN_BAI + "\"}"))));

        JSONObject right = fromTheApp("/v2/applyQueryDjModel/queryCqxxByQtjs", "QRY-P", 2, JSON.parseObject("{\"bdcdyh\":\"QRY-DY1\",\"cqzh\":\"QRY-CQ1\"}"))
                .getJSONObject("data").getJSONArray("cqxx").getJSONObject(0);
        // For role 2, qlrTm is an empty string; a null there would concatenate as the text null.
        assertEquals("QRY路1号,", right.getString("zl") + "," + right.getString("qlrTm"));
    }

    // a court's query that names its region in the body is asked of that region, whatever region the head names
    @Test
    void aCourtsQueryIsAskedOfTheRegionItNames() {
        courtAndHolderRows();
        // The head names QRY-QX, where nothing is set up.
        JSONObject head = EstateplatCalls.signedIn(jwtUtils, "QRY-F", 10).fluentPut("origin", "1").fluentPut("xzqydm", "QRY-QX");
        JSONObject query = JSON.parseObject("{\"qlrmc\":\"秦白\",\"qlrzjh\":\"" + QIN_BAI + "\"}").fluentPut("xzqydm", Constants.register_dwdm);
        JSONObject answer = JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/applyQueryDjModel/queryCqxxByFy", head, query));
        // Both entries come back, so the body's region was the one used.
        assertEquals(2, answer.getJSONObject("data").getJSONArray("cqxx").size(), answer.toJSONString());
    }

    // a holder's two pre-notices of one unit are answered to a court each with its own area and its holder once
    @Test
    void aCourtIsAnsweredEachPreNoticeOfAUnitOnItsOwn() {
        courtAndHolderRows();
        // A second pre-notice of the same holder on the same unit, through project X5.
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyid, bdcdyh, zl, qllx, bdclx) values ('QRY-X5', 'QRY-BH5', 'QRY-U2', 'QRY-DY2', 'QRY路2号', '96', 'TDFW')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('QRY-R5', 'QRY-X5', '秦白', ?, 'qlr', 1)", QIN_BAI);
        jdbc.update("insert into bdc_yg (qlid, proid, bdcdyid, bdcdyh, bdcqzmh, zl, ygdjzl, qszt, jzmj) values ('QRY-G5', 'QRY-X5', 'QRY-U2', 'QRY-DY2', 'QRY-YG5', 'QRY路2号', '1', 1, 60)");
        JSONArray rights = fromTheApp("/v2/applyQueryDjModel/queryCqxxByFy", "QRY-F", 10, JSON.parseObject("{\"qlrmc\":\"秦白\",\"qlrzjh\":\"" + QIN_BAI + "\"}"))
                .getJSONObject("data").getJSONArray("cqxx");
        // One right and two pre-notices.
        assertEquals(3, rights.size(), rights.toJSONString());
        StringBuilder preNotices = new StringBuilder();
        for (int i = 1; i < 3; i++) {
            // Entries 1 and 2 are the pre-notices. Each shows its own jzmj and the holder once.
            preNotices.append(rights.getJSONObject(i).getString("qlrTm")).append(" ").append(rights.getJSONObject(i).getBigDecimal("jzmj").intValue()).append(";");
        }
        // Either order of the two pre-notices is accepted.
        assertTrue(preNotices.toString().equals("秦白 99;秦白 60;") || preNotices.toString().equals("秦白 60;秦白 99;"), rights.toJSONString());
    }

    // another role (role 2) asks three times a month (the operation log, czlx 600023); the fourth: 40001
    @Test
    void anotherRoleAsksThreeTimesAMonth() {
        courtAndHolderRows();
        JSONObject unit = JSON.parseObject("{\"bdcdyh\":\"QRY-DY1\",\"cqzh\":\"QRY-CQ1\"}");
        // Three role-2 queries in the month pass.
        for (int i = 0; i < 3; i++) {
            assertEquals("0000", code(fromTheApp("/v2/applyQueryDjModel/queryCqxxByQtjs", "QRY-P", 2, unit)));
        }
        JSONObject refused = fromTheApp("/v2/applyQueryDjModel/queryCqxxByQtjs", "QRY-P", 2, unit);
        // The fourth is refused with 40001.
        assertEquals("40001", code(refused), refused.toJSONString());
        // The court's role is not limited by that count.
        assertEquals("0000", code(fromTheApp("/v2/applyQueryDjModel/queryCqxxByQtjs", "QRY-F", 10, unit)));
    }

    // a unit's restrictions (/v2/queryModel/xzql, row wwsq.query.bdcdyh.xzql.url -> WwsqJkStandIn /wwsq-jk/xzql): its
    // mortgage and seizure ("0": there is one); an unknown unit: none ("1"); those of an application's units by its
    // number (/queryXzqlBySlbh)
    @Test
    void aUnitsRestrictionsAreAskedByTheUnitOrByTheApplication() {
        courtAndHolderRows();
        JSONObject restrictions = fromTheApp("/v2/queryModel/xzql", "QRY-P", 2, JSON.parseObject("{\"bdcdyh\":\"QRY-DY1\"}")).getJSONObject("data");
        // Worked: sfdy and sfcf 0 for the seeded mortgage and seizure; sfsd 1 for no lock; sfyg 1
        // for no pre-notice on this unit.
        assertEquals("0,0,1,1", restrictions.getString("sfdy") + "," + restrictions.getString("sfcf") + "," + restrictions.getString("sfsd") + ","
                + restrictions.getString("sfyg"));
        assertEquals("QRY银行", restrictions.getJSONArray("dyxx").getJSONObject(0).getString("dyqr"));
        assertEquals("QRY法字1号", restrictions.getJSONArray("cfxx").getJSONObject(0).getString("cfwh"));
        // An unknown unit reports sfdy 1, meaning no mortgage.
        assertEquals("1", fromTheApp("/v2/queryModel/xzql", "QRY-P", 2, JSON.parseObject("{\"bdcdyh\":\"QRY-DY9\"}")).getJSONObject("data").getString("sfdy"));

        // Two application rows share receipt QRY-SL2, with one unit each.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, bdcdyh) values ('QRY-S1', 'QRY-SL2', 'QRY-DY1'), ('QRY-S2', 'QRY-SL2', 'QRY-DY2')");
        // slbh is an array, and data is keyed by each receipt.
        JSONArray units = fromTheApp("/v2/queryModel/queryXzqlBySlbh", "QRY-P", 2, JSON.parseObject("{\"slbh\":[\"QRY-SL2\"]}")).getJSONObject("data").getJSONArray("QRY-SL2");
        assertEquals(2, units.size(), units.toJSONString());
        // The two units may come in either order, so the entry of QRY-DY2 is picked out.
        JSONObject unit = units.getJSONObject("QRY-DY2".equals(units.getJSONObject(0).getString("bdcdyh")) ? 0 : 1);
        JSONObject preNotice = unit.getJSONArray("ygxx").getJSONObject(0);
        // sfyg 0 for the pre-notice QRY-YG1, whose obligor is the developer.
        assertEquals("0,QRY-YG1,QRY开发", unit.getString("sfyg") + "," + preNotice.getString("bdcqzmh") + "," + preNotice.getString("ywrmc"));
    }

    // the rights asked of the region's system through the interface's converter (/v2/applyQueryDjModel/queryApplyAllCqxxList,
    // row wwsq.query.cqzs.url with its jksxlmc naming the converter bean by its short name); an unknown certificate: 2001; a
    // building's houses the same way
    @Test
    void rightsAndABuildingsHousesAreAskedThroughTheInterfacesConverters() {
        courtAndHolderRows();
        // jkglid QRY-J11 is courtAndHolderRows' wwsq.query.cqzs.url row.
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('QRY-J11', 'QRY-J11', 'applyQueryThirdCqzxxCurrencyServiceImpl')");
        JSONObject application = fromTheApp("/v2/applyQueryDjModel/queryApplyAllCqxxList", "QRY-P", 2, JSON.parseObject("{\"cqzh\":\"QRY-CQ1\"}")).getJSONArray("data")
                .getJSONObject(0).getJSONObject("sqxx");
        assertEquals("QRY-DY1,QRY路1号", application.getString("bdcdyh") + "," + application.getString("zl"));
        // An unknown certificate gives 2001.
        assertEquals("2001", code(fromTheApp("/v2/applyQueryDjModel/queryApplyAllCqxxList", "QRY-P", 2, JSON.parseObject("{\"cqzh\":\"QRY-CQ9\"}"))));
        // a building's houses (/queryApplyAllLpxxList, row wwsq.query.lpcx.url -> /wwsq-jk/hslist and its converter)
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('QRY-J12', 'QRY-J12', 'applyQueryThirdLpxxCurrencyServiceImpl')");
        // A house of building QRY-Z1. The converter row QRY-J12 was added just before for the lpcx
        // interface.
        jdbc.update("insert into djsj_fwhs (fw_hs_index, fw_dcb_index, bdcdyh, wlcs, dyh, fjh, zl) values ('QRY-H1', 'QRY-Z1', 'QRY-DY1', 1, '1', '101', 'QRY路1号')");
        JSONObject house = fromTheApp("/v2/applyQueryDjModel/queryApplyAllLpxxList", "QRY-P", 2, JSON.parseObject("{\"fwDcbIndex\":\"QRY-Z1\"}")).getJSONArray("data").getJSONObject(0);
        // fjh comes from the fwxx part of the answer.
        assertEquals("QRY-DY1,101", house.getJSONObject("sqxx").getString("bdcdyh") + "," + house.getJSONObject("fwxx").getString("fjh"), house.toJSONString());
    }

    // the signed-in person's rights, a page of them (/v2/queryModel/getCqzxxFy, row wwsq.query.getWwsqcfCqzxxFy.url ->
    // /wwsq-jk/cqzxxFy), no page asked: 0007; his pre-notices (/getWwsqYgxx, row wwsq.query.getWwsqYgxx.url), a person
    // without an ID number: 1003
    @Test
    void aPersonsRightsAndPreNoticesAreAsked() {
        courtAndHolderRows();
        // A role-2 user without a userZjid.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, isValid) values ('QRY-N', 2, 'qrynoid', 1)");
        // pageNumber counts from 0 here.
        JSONObject right = fromTheApp("/v2/queryModel/getCqzxxFy", "QRY-P", 2, JSON.parseObject("{\"pageNumber\":\"0\",\"pageSize\":\"10\"}")).getJSONObject("data")
                .getJSONArray("cqxx").getJSONObject(0);
        assertEquals("QRY-X1,QRY-DY1", right.getString("xmid") + "," + right.getString("bdcdyh"));
        // No page gives 0007.
        assertEquals("0007", code(fromTheApp("/v2/queryModel/getCqzxxFy", "QRY-P", 2, new JSONObject())));
        // The signed-in person's own pre-notices: unit QRY-DY2.
        JSONObject unit = fromTheApp("/v2/queryModel/getWwsqYgxx", "QRY-P", 2, new JSONObject()).getJSONArray("data").getJSONObject(0);
        assertEquals("QRY-DY2,QRY-YG1", unit.getString("bdcdyh") + "," + unit.getJSONArray("ygxx").getJSONObject(0).getString("bdcqzh"));
        // The user without an ID number is refused with 1003.
        assertEquals("1003", code(fromTheApp("/v2/queryModel/getWwsqYgxx", "QRY-N", 2, new JSONObject())));
    }

    // a holder's phone by his ID number (/v2/queryModel/queryQlrLxdh: the user of that encrypted ID); an unknown one: ""
    @Test
    void aHoldersPhoneIsFoundByHisIdNumber() {
        courtAndHolderRows();
        // userZjid is stored encrypted with AES_KEY. The query sends the plain ID and still gets
        // the phone.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, userZjid, lxDh, isValid) values ('QRY-L', 2, 'qryphone', ?, '13900001111', 1)",
                AESEncrypterUtil.EncryptNull("320000199909090909", Constants.AES_KEY));
        assertEquals("13900001111", fromTheApp("/v2/queryModel/queryQlrLxdh", "QRY-P", 2, JSON.parseObject("{\"qlrzjh\":\"320000199909090909\"}")).getString("data"));
        // An unknown ID gives an empty string, not an error.
        assertEquals("", fromTheApp("/v2/queryModel/queryQlrLxdh", "QRY-P", 2, JSON.parseObject("{\"qlrzjh\":\"1\"}")).getString("data"));
    }

    // Nantong's houses of a person (/v2/queryModel/getQsxxNt, rows wwsq.query.getQsxxNt.url and getFwzmxxNt.url -> WwsqQueryStandIn
    // /fwzmNt), no region: 2001; checked for an application's holders (/getCheckFwzmxxNt), an unknown type: 0001; the proof
    // of no house as a PDF (/v2/pdfExportModel/pdfWfzmExportNt)
    @Test
    void nantongsHousesOfAPersonAreAskedAndCheckedForAnApplication() {
        courtAndHolderRows();
        // A kind with jyhtlx 1, used by the check for an application.
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, jyhtlx) values ('QRY-LX', 'QRY-LX', '秦白转移', '1')");
        // selarea names the region to ask.
        JSONObject houses = fromTheApp("/v2/queryModel/getQsxxNt", "QRY-P", 2, new JSONObject().fluentPut("selarea", Constants.register_dwdm)).getJSONObject("data");
        assertEquals("QRY路1号,QRY-CQ1", houses.getJSONArray("fwlist").getJSONObject(0).getString("fwzl") + "," + houses.getJSONArray("fwlist").getJSONObject(0).getString("bdcqzh"));
        // No selarea gives 2001.
        assertEquals("2001", code(fromTheApp("/v2/queryModel/getQsxxNt", "QRY-P", 2, new JSONObject())));
        // The holders to check are listed in qlrList with name, ID and qlrlx.
        JSONObject checked = fromTheApp("/v2/queryModel/getCheckFwzmxxNt", "QRY-P", 2, JSON.parseObject("{\"sqlx\":\"QRY-LX\",\"selarea\":\"" + Constants.register_dwdm
                + "\",\"qlrList\":[{\"qlrmc\":\"秦白\",\"qlrzjh\":\"" + QIN_BAI + "\",\"qlrlx\":\"1\"}]}"));
        assertEquals("该权利人名下有房", checked.getJSONObject("data").getString("message"), checked.toJSONString());
        // An unknown kind gives 0001.
        assertEquals("0001", code(fromTheApp("/v2/queryModel/getCheckFwzmxxNt", "QRY-P", 2, JSON.parseObject("{\"sqlx\":\"QRY-NONE\",\"qlrList\":[]}"))));
        // A GET with the region, name and ID in the query string. The answer is checked only for
        // its PDF content type.
        ResponseEntity<byte[]> proof = rest.getForEntity("/estateplat/api/v2/pdfExportModel/pdfWfzmExportNt?selarea=" + Constants.register_dwdm + "&userName=秦白&userZjhm=" + QIN_BAI,
                byte[].class);
        assertEquals(MediaType.APPLICATION_PDF, proof.getHeaders().getContentType());
    }

    // an organization's user asks the rights of his organization (/v2/queryModel/getAcceptanceWwsqCqzxxByBdc, row
    // wwsq.query.cqzxx.qlr.url) or of one under it (orgId); of another organization: 0024
    @Test
    void anOrganizationsUserAsksTheRightsOfItsOwnOrganizations() {
        courtAndHolderRows();
        // A role-3 user of organisation QRY-ORG.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid, orgId) values ('QRY-O', 3, 'qryorg', '秦经办', '320000198501010505', 1, 'QRY-ORG')");
        // QRY-ORG2 sits under QRY-ORG; QRY-ORG3 is unrelated.
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgTyxydm, parentOrgId) values ('QRY-ORG', 'QRY开发', '91320100QB0000002X', null),"
                + " ('QRY-ORG2', 'QRY开发分公司', '91320100QB0000003X', 'QRY-ORG'), ('QRY-ORG3', 'QRY别家', '91320100QB0000004X', null)");
        // The organisation, by its credit code, becomes a second holder of X1.
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('QRY-R4', 'QRY-X1', 'QRY开发', '91320100QB0000002X', 'qlr', 2)");
        String path = "/v2/queryModel/getAcceptanceWwsqCqzxxByBdc";
        // With no orgId, the user's own organisation's right QRY-CQ1 comes back.
        assertEquals("QRY-CQ1", fromTheApp(path, "QRY-O", 3, new JSONObject()).getJSONObject("data").getJSONArray("cqxx").getJSONObject(0).getString("fczh"));
        // A branch under the organisation is allowed, though it holds nothing.
        JSONObject branch = fromTheApp(path, "QRY-O", 3, new JSONObject().fluentPut("orgId", "QRY-ORG2"));
        assertEquals("0000", code(branch));
        assertEquals(0, branch.getJSONObject("data").getJSONArray("cqxx").size());
        // An unrelated organisation gives 0024.
        assertEquals("0024", code(fromTheApp(path, "QRY-O", 3, new JSONObject().fluentPut("orgId", "QRY-ORG3"))));
    }

    // the signed-in person's rights through the interface's converter
    // (/v2/applyQueryDjModel/queryApplyCqxxListByUser, row wwsq.query.cqzxx.qlr.url with jksxlmc naming the converter): his
    // right as an application; another holder's certificate asked: 2001 (none of his)
    @Test
    void aPersonsOwnRightsAreAskedThroughTheInterfacesConverter() {
        courtAndHolderRows();
        // The converter is attached to QRY-J0, the rights row.
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('QRY-J0', 'QRY-J0', 'applyQueryThirdCqzxxCurrencyServiceImpl')");
        // Another person's right on unit QRY-U2, with certificate QRY-CQ5.
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyid, bdcdyh, zl, qllx, bdclx) values ('QRY-X5', 'QRY-BH5', 'QRY-U2', 'QRY-DY2', 'QRY路5号', '4', 'TDFW')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, zl, bdcdyh) values ('QRY-Z5', 'QRY-CQ5', '不动产权证书', 'QRY路5号', 'QRY-DY2')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, proid, zsid) values ('QRY-R5', 'QRY-X5', 'QRY-Z5')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('QRY-R5', 'QRY-X5', '秦黑', '320000199303030303', 'qlr', 1)");
        String path = "/v2/applyQueryDjModel/queryApplyCqxxListByUser";
        // Only QRY-P's own right comes back.
        JSONArray rights = fromTheApp(path, "QRY-P", 2, new JSONObject()).getJSONArray("data");
        assertEquals(1, rights.size(), rights.toJSONString());
        assertEquals("QRY-DY1,QRY路1号", rights.getJSONObject(0).getJSONObject("sqxx").getString("bdcdyh") + "," + rights.getJSONObject(0).getJSONObject("sqxx").getString("zl"));
        // Asking for the other person's certificate gives 2001.
        assertEquals("2001", code(fromTheApp(path, "QRY-P", 2, new JSONObject().fluentPut("cqzh", "QRY-CQ5"))));
    }

    // the signed-in person's proof of houses (/v2/queryModel/getFwzmxx, row wwsq.query.zfxxcx.url ->
    // WwsqQueryStandIn /fwzmxx): his current house right with its certificate, address and area; a user with no name or ID
    // and none sent: 0007
    @Test
    void aPersonsHousesAreAskedForHisProof() {
        courtAndHolderRows();
        // QRY-J20 lies outside courtAndHolderRows' ids.
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('QRY-J20', ?, '${host}/wwsq-query/fwzmxx', 'wwsq.query.zfxxcx.url', 'QRYXT')", Constants.register_dwdm);
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, isValid) values ('QRY-N', 2, 'qrynoid', 1)");
        JSONArray houses = fromTheApp("/v2/queryModel/getFwzmxx", "QRY-P", 2, new JSONObject()).getJSONObject("data").getJSONArray("zfxx");
        assertEquals(1, houses.size(), houses.toJSONString());
        JSONObject house = houses.getJSONObject(0);
        // Worked: certificate QRY-CQ1, location QRY路1号 and area 88.5.
        assertEquals("QRY-CQ1,QRY路1号,88.5", house.getString("cqzh") + "," + house.getString("zl") + "," + house.getString("jzmj"));
        // A user with no name or ID, and none sent, gives 0007.
        assertEquals("0007", code(fromTheApp("/v2/queryModel/getFwzmxx", "QRY-N", 2, new JSONObject())));
    }

    /** 齐初 (QRY-P) and 齐他 (QRY-O); 齐初's house right mortgaged, his new house pre-noticed with its filed contract; the kind QRY01; the region's interfaces. */
    private void holderRows() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('QRY-P', 2, 'qryperson', '齐初', ?, 1),"
                + " ('QRY-O', 2, 'qryother', '齐他', '320000199404040404', 1)", QI_CHU);
        // Unit QRY-U1 carries fwbm QRY-FW1; unit QRY-U2 carries none.
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh, bdclx, fwbm) values ('QRY-U1', 'QRY-DY1', 'TDFW', 'QRY-FW1'), ('QRY-U2', 'QRY-DY2', 'TDFW', null)");
        // X1 is finished (xmzt 1) and X2 open (xmzt 0), both of kind QRY01.
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyid, bdcdyh, zl, qllx, bdclx, xmzt, sqlx) values"
                + " ('QRY-X1', 'QRY-BH1', 'QRY-U1', 'QRY-DY1', 'QRY路1号', '4', 'TDFW', '1', 'QRY01'), ('QRY-X2', 'QRY-BH2', 'QRY-U2', 'QRY-DY2', 'QRY路2号', '96', 'TDFW', '0', 'QRY01')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, zl, bdcdyh) values ('QRY-Z1', 'QRY-CQ1', '不动产权证书', 'QRY路1号', 'QRY-DY1')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, proid, zsid) values ('QRY-R1', 'QRY-X1', 'QRY-Z1')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, zl, ghyt, jzmj, qszt) values ('QRY-Q1', 'QRY-X1', 'QRY-U1', 'QRY-DY1', 'QRY-CQ1', 'QRY路1号', '住宅', 77.5, 1)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('QRY-R1', 'QRY-X1', '齐初', ?, 'qlr', 1), ('QRY-R2', 'QRY-X2', '齐初', ?, 'qlr', 1),"
                + " ('QRY-R3', 'QRY-X2', 'QRY开发', '91320100QRY000003X', 'ywr', 2)", QI_CHU, QI_CHU);
        jdbc.update("insert into bdc_yg (qlid, proid, bdcdyid, bdcdyh, bdcqzmh, zl, ygdjzl, qszt, jzmj) values ('QRY-G1', 'QRY-X2', 'QRY-U2', 'QRY-DY2', 'QRY-YG1', 'QRY路2号', '1', 1, 99)");
        // A mortgage with dyfs 1 on QRY-DY1, which the Nantong and mortgage queries report.
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, bdcdyh, bdcqzmh, dyqr, dyr, dyrzjh, bdbzzqse, dyfs, qszt) values"
                + " ('QRY-D1', 'QRY-X3', 'QRY-U1', 'QRY-DY1', 'QRY-ZM1', 'QRY银行', '齐初', ?, 50, '1', 1)", QI_CHU);
        jdbc.update("insert into bdc_jyht (jyhtid, htbh, htje, jzmj, zl, proid, basj) values ('QRY-H1', 'QRY-HT1', 880000, 99, 'QRY路2号', 'QRY-X2', '2026-01-02')");
        // Kind QRY01 with tyymsxfs 1 decides which rights the application-kind query lists.
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, tyymsxfs) values ('QRY-L1', 'QRY01', 'QRY转移', '1')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('QRY-S1', ?, 'QRYXT', 'host', ?)", Constants.register_dwdm, "http://localhost:" + port);
        // Eighteen pairs make QRY-J0 to QRY-J17. QRY-J15 is wwsq.query.dycx.url, to which a
        // converter is attached later.
        String[][] rows = {{"wwsq-query/bjjdcx", "wwsq.query.bjjd.url"}, {"wwsq-query/bjjdcx", "wwsq.query.getWwsqBjxx.url"},
            {"wwsq-query/fwzmxx", "wwsq.query.zfxxcx.url"}, {"wwsq-query/bahtxx", "wwsq.query.bahtxx.spf.url"}, {"wwsq-query/clfhtxx", "wwsq.query.clfhtxx.url"},
            {"wwsq-query/clfhtxx", "wwsq.query.getAcceptanceFcGxrxx.url"}, {"wwsq-query/cqzdyxx", "wwsq.query.getAcceptanceCqzdyxx.url"},
            {"wwsq-jk/cqzxx", "wwsq.query.cqzxx.qlr.url"}, {"wwsq-query/ygxx", "wwsq.query.ygxx.url"}, {"wwsq-query/ygxx", "wwsq.query.getWwsqYgxx.url"},
            {"wwsq-jk/xzql", "wwsq.query.bdcdyh.xzql.url"}, {"wwsq-jk/cqzxx", "wwsq.query.queryCqxxNt.url"}, {"wwsq-jk/cqzxxFy", "wwsq.query.getWwsqcfCqzxxFy.url"},
            {"wwsq-jk/spfwq", "wwsq.query.getSpfwqByBahth.url"}, {"wwsq-jk/hslist", "wwsq.query.hslist.url"}, {"wwsq-query/ztjkzx/dycx", "wwsq.query.dycx.url"},
            {"wwsq-query/fwqlxx", "realestate.exchange.fwqlxx.url"}, {"wwsq-jk/tdsyqcx", "wwsq.query.tdcx.url"}};
        for (int i = 0; i < rows.length; i++) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'QRYXT')", "QRY-J" + i, Constants.register_dwdm, "${host}/" + rows[i][0], rows[i][1]);
        }
    }

    // an application's state by its number and a party's ID (/v2/queryModel/getAcceptanceWwsqzt, row wwsq.query.bjjd.url):
    // finished 已办结, another's ID 2001; an applicant's applications (/getWwsqBjxx, no token), none without the ID (0001)
    @Test
    void anApplicationsStateIsAskedByItsNumberOrItsApplicant() {
        holderRows();
        // By receipt QRY-BH1 and a party's ID.
        JSONObject state = post("/v2/queryModel/getAcceptanceWwsqzt", "QRY-P", 2, null, data("{\"slbh\":\"QRY-BH1\",\"zjh\":\"" + QI_CHU + "\"}"));
        assertEquals("0000,已办结,QRY路1号", code(state) + "," + state.getJSONObject("data").getString("bjzt") + "," + state.getJSONObject("data").getString("zl"));
        // Another person's ID gives 2001.
        assertEquals("2001", code(post("/v2/queryModel/getAcceptanceWwsqzt", "QRY-P", 2, null, data("{\"slbh\":\"QRY-BH1\",\"zjh\":\"320000199404040404\"}"))));

        // All applications of an applicant ID.
        JSONArray applications = post("/v2/queryModel/getWwsqBjxx", "QRY-P", 2, null, data("{\"sqrzjh\":\"" + QI_CHU + "\"}")).getJSONArray("data");
        // X1 (xmzt 1) is 已办结 and X2 (xmzt 0) 办理中, in that order.
        assertEquals("QRY-BH1,已办结;QRY-BH2,办理中", applications.getJSONObject(0).getString("slbh") + "," + applications.getJSONObject(0).getString("blzt") + ";"
                + applications.getJSONObject(1).getString("slbh") + "," + applications.getJSONObject(1).getString("blzt"));
        // Without sqrzjh the answer is 0001.
        assertEquals("0001", code(post("/v2/queryModel/getWwsqBjxx", "QRY-P", 2, null, data("{\"slbh\":\"QRY-BH1\"}"))));
    }

    // a person's houses for the log of the proofs (/v2/queryModel/getRz, no token, row wwsq.query.zfxxcx.url): his current
    // house right; a name without the ID: none
    @Test
    void theHousesOfAPersonAreLogged() {
        holderRows();
        // The person's current house right for the proofs' log.
        JSONArray houses = post("/v2/queryModel/getRz", "QRY-P", 2, null, data("{\"qlrmc\":\"齐初\",\"qlrzjh\":\"" + QI_CHU + "\"}")).getJSONObject("data").getJSONArray("zfxx");
        assertEquals(1, houses.size());
        assertEquals("QRY-CQ1,QRY路1号", houses.getJSONObject(0).getString("cqzh") + "," + houses.getJSONObject(0).getString("zl"));
        // A name without its ID gives an empty zfxx list.
        assertEquals(0, post("/v2/queryModel/getRz", "QRY-P", 2, null, data("{\"qlrmc\":\"齐初\"}")).getJSONObject("data").getJSONArray("zfxx").size());
    }

    // the mortgages of the signed-in holder's certificate (/getAcceptanceCqzdyxx, row wwsq.query.getAcceptanceCqzdyxx.url);
    // another person's: none
    @Test
    void theMortgagesOfAHoldersCertificateAreAsked() {
        holderRows();
        // The mortgages of certificate QRY-CQ1 for its signed-in holder.
        JSONArray mortgages = post("/v2/queryModel/getAcceptanceCqzdyxx", "QRY-P", 2, null, data("{\"cqzh\":\"QRY-CQ1\"}")).getJSONArray("data");
        // dyje is the amount 50 as 50.0.
        assertEquals("QRY-ZM1,QRY-CQ1,50.0", mortgages.getJSONObject(0).getString("bdcdjzmh") + "," + mortgages.getJSONObject(0).getString("fczh") + ","
                + mortgages.getJSONObject(0).getString("dyje"));
        // QRY-O holds no part of the certificate, so the list is empty.
        assertEquals(0, post("/v2/queryModel/getAcceptanceCqzdyxx", "QRY-O", 2, null, data("{\"cqzh\":\"QRY-CQ1\"}")).getJSONArray("data").size());
    }

    // Nantong's queries: a holder's house rights with his pre-notices (/getAcceptanceWwsqCqzxxNt, bdclx 200; another kind
    // 0004), a project's right (/cqxxNt), a holder's pre-notices (/queryYgxxNt), a unit's restrictions (/queryXzxxNt) and
    // its land right (/tdxx)
    @Test
    void nantongsRightsNoticesAndRestrictionsAreAsked() {
        holderRows();
        // bdclx 200 asks for house rights along with pre-notices.
        JSONArray rights = post("/v2/queryModel/getAcceptanceWwsqCqzxxNt", "QRY-P", 2, null, data("{\"bdclx\":\"200\",\"gxrmc\":\"齐初\",\"gxrzjh\":\"" + QI_CHU + "\"}"))
                .getJSONObject("data").getJSONArray("cqxx");
        // The right first, then the pre-notice of QRY-DY2.
        assertEquals("QRY-CQ1,QRY-DY2", rights.getJSONObject(0).getString("cqzh") + "," + rights.getJSONObject(1).getString("bdcdyh"));
        // bdclx 300 gives 0004.
        assertEquals("0004", code(post("/v2/queryModel/getAcceptanceWwsqCqzxxNt", "QRY-P", 2, null, data("{\"bdclx\":\"300\",\"gxrmc\":\"齐初\"}"))));

        assertEquals("QRY-CQ1", post("/v2/queryModel/cqxxNt", "QRY-P", 2, null, data("{\"xmid\":\"QRY-X1\"}")).getJSONObject("data").getJSONArray("cqxx")
                .getJSONObject(0).getString("cqzh"));
        assertEquals("QRY-YG1", post("/v2/queryModel/queryYgxxNt", "QRY-P", 2, null, data("{\"gxrmc\":\"齐初\",\"gxrzjh\":\"" + QI_CHU + "\"}")).getJSONObject("data")
                .getJSONArray("data").getJSONObject(0).getJSONArray("ygxx").getJSONObject(0).getString("bdcqzh"));
        // The unit's restrictions, with its mortgage by proof number.
        JSONObject restrictions = post("/v2/queryModel/queryXzxxNt", "QRY-P", 2, null, data("{\"bdcdyh\":\"QRY-DY1\"}")).getJSONObject("data");
        assertEquals("0,QRY-ZM1", restrictions.getString("sfdy") + "," + restrictions.getJSONArray("dyxx").getJSONObject(0).getString("bdcdjzmh"));

        // a unit's land right (/tdxx, row wwsq.query.tdcx.url)
        jdbc.update("insert into bdc_tdsyq (qlid, proid, bdcdyid, bdcdyh, qszt, qllx) values ('QRY-T1', 'QRY-X1', 'QRY-U1', 'QRY-DY1', 1, '3')");
        // The land right added just before, with its holder, nested in data.data.
        JSONObject land = post("/v2/queryModel/tdxx", "QRY-P", 2, null, data("{\"bdcdyh\":\"QRY-DY1\"}")).getJSONObject("data").getJSONObject("data").getJSONArray("tdsyqxx").getJSONObject(0);
        assertEquals("QRY-T1,齐初", land.getString("qlid") + "," + land.getString("qlrmc"));
    }

    // a project's certificates asked by a person (/v2/queryModel/getAcceptanceWwsqCqzxx and /getAcceptanceWwsqCqzxxByBdc
    // with its xmid, row wwsq.query.cqzxx.qlr.url): of his own project its certificate; of another person's project none
    @Test
    void aPersonAsksTheCertificatesOfHisOwnProjectOnly() {
        holderRows();
        // Both paths must behave alike.
        for (String path : new String[] {"/v2/queryModel/getAcceptanceWwsqCqzxx", "/v2/queryModel/getAcceptanceWwsqCqzxxByBdc"}) {
            JSONArray own = post(path, "QRY-P", 2, null, data("{\"xmid\":\"QRY-X1\"}")).getJSONObject("data").getJSONArray("cqxx");
            assertEquals("QRY-CQ1", own.getJSONObject(0).getString("fczh"), path);
            // QRY-O is no party to X1, so no certificate comes back.
            JSONObject other = post(path, "QRY-O", 2, null, data("{\"xmid\":\"QRY-X1\"}"));
            assertEquals(0, other.getJSONObject("data").getJSONArray("cqxx").size(), other.toJSONString());
        }
    }

    // the rights asked by another system (/applyQueryDjModel/queryApplyCqxxListForDsf, no token): the holder's right;
    // another holder's: 2001
    @Test
    void anotherSystemAsksAHoldersRights() {
        holderRows();
        // Another system asks with no token needed.
        JSONArray rights = post("/v2/applyQueryDjModel/queryApplyCqxxListForDsf", "QRY-P", 2, null, data("{\"qlrmc\":\"齐初\",\"qlrzjh\":\"" + QI_CHU + "\"}")).getJSONArray("data");
        assertEquals("QRY-CQ1,QRY路1号", rights.getJSONObject(0).getJSONObject("sqxx").getString("fczh") + "," + rights.getJSONObject(0).getJSONObject("sqxx").getString("zl"));
        // Another holder gives 2001.
        assertEquals("2001", code(post("/v2/applyQueryDjModel/queryApplyCqxxListForDsf", "QRY-P", 2, null, data("{\"qlrmc\":\"齐他\",\"qlrzjh\":\"320000199404040404\"}"))));
    }

    // a building's houses (/applyQueryDjModel/queryApplyLpxxList, row wwsq.query.hslist.url): its house with unit and address;
    // an unknown building: 2001. A mortgage by its proof's number in all regions (/queryApplyDyAllList, row
    // wwsq.query.dycx.url with its converter applyQueryThirdDyZtbdcdjServiceImpl): its way of mortgage; another number: 2001
    @Test
    void aBuildingsHousesAndAMortgageByItsProofAreAsked() {
        holderRows();
        jdbc.update("insert into djsj_fwhs (fw_hs_index, fw_dcb_index, bdcdyh, wlcs, dyh, fjh, zl) values ('QRY-H1', 'QRY-LZ1', 'QRY-DY1', 1, '1', '101', 'QRY路1号')");
        // A house of building QRY-LZ1, with its unit and address.
        JSONObject house = post("/v2/applyQueryDjModel/queryApplyLpxxList", "QRY-P", 2, null, data("{\"fwDcbIndex\":\"QRY-LZ1\"}")).getJSONArray("data").getJSONObject(0);
        assertEquals("QRY-DY1,QRY路1号", house.getJSONObject("sqxx").getString("bdcdyh") + "," + house.getJSONObject("sqxx").getString("zl"));
        // An unknown building gives 2001.
        assertEquals("2001", code(post("/v2/applyQueryDjModel/queryApplyLpxxList", "QRY-P", 2, null, data("{\"fwDcbIndex\":\"QRY-LZ9\"}"))));

        // QRY-J15 is holderRows' wwsq.query.dycx.url row.
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('QRY-J15', 'QRY-J15', 'applyQueryThirdDyZtbdcdjServiceImpl')");
        JSONArray mortgages = post("/v2/applyQueryDjModel/queryApplyDyAllList", "QRY-P", 2, null, data("{\"bdczmh\":\"QRY-ZM1\"}")).getJSONArray("data");
        // One mortgage, whose dyfs is 1.
        assertEquals("1,1", mortgages.size() + "," + mortgages.getJSONObject(0).getJSONObject("sqxx").getString("dyfs"));
        // Another proof number gives 2001.
        assertEquals("2001", code(post("/v2/applyQueryDjModel/queryApplyDyAllList", "QRY-P", 2, null, data("{\"bdczmh\":\"QRY-ZM9\"}"))));
    }

    // the rights for an application's kind (/applyQueryDjModel/queryApplyCqxx, a kind of tyymsxfs 1: the house rights of
    // row wwsq.query.getWwsqcfCqzxxFy.url with the unit's restrictions); an unknown kind 200227, no kind 9999
    @Test
    void theRightsForAnApplicationsKindAreAsked() {
        holderRows();
        // Kind QRY01 with the holder's name, ID and page.
        JSONObject rights = post("/v2/applyQueryDjModel/queryApplyCqxx", "QRY-P", 2, null, data("{\"sqlxdm\":\"QRY01\",\"qlrmc\":\"齐初\",\"qlrzjh\":\"" + QI_CHU + "\",\"page\":\"1\",\"size\":\"10\"}"));
        assertEquals("0000", code(rights), rights.toJSONString());
        // Only the certificate's presence anywhere in the answer is checked.
        assertTrue(rights.toJSONString().contains("QRY-CQ1"), rights.toJSONString());
        // An unknown kind gives 200227.
        assertEquals("200227", code(post("/v2/applyQueryDjModel/queryApplyCqxx", "QRY-P", 2, null, data("{\"sqlxdm\":\"QRY99\",\"qlrmc\":\"齐初\"}"))));
        // No kind gives 9999.
        assertEquals("9999", code(post("/v2/applyQueryDjModel/queryApplyCqxx", "QRY-P", 2, null, data("{\"qlrmc\":\"齐初\"}"))));

        // Lianyungang's (/queryApplyCqxxLyg): the same house rights whatever the kind
        JSONObject lyg = post("/v2/applyQueryDjModel/queryApplyCqxxLyg", "QRY-P", 2, null, data("{\"qlrmc\":\"齐初\",\"qlrzjh\":\"" + QI_CHU + "\",\"page\":\"1\",\"size\":\"10\"}"));
        // Lianyungang's query answers under sqxxModel, whatever the kind.
        assertEquals("QRY-CQ1", lyg.getJSONObject("data").getJSONArray("sqxxModel").getJSONObject(0).getJSONObject("sqxx").getString("fczh"), lyg.toJSONString());
    }

    // the houses of a proof of first registration by its certificate's number (/v2/apiQueryModel/queryZmdxx, row
    // realestate.exchange.fwqlxx.url), with the buyers sent (names and IDs joined by 、); no number: 0001
    @Test
    void theHousesOfAProofOfFirstRegistrationAreListed() {
        holderRows();
        // gmfmc and gmfzjh hold names and IDs joined by 、, and the answer splits them by position.
        JSONObject proof = post("/v2/apiQueryModel/queryZmdxx", "QRY-P", 2, null, data("{\"bdcqzh\":\"QRY-CQ1\",\"gmfmc\":\"甲、乙\",\"gmfzjh\":\"1、2\"}"));
        JSONObject house = proof.getJSONObject("data").getJSONArray("fwqlxxList").getJSONObject(0);
        // isdy 1, and the first holder's name under qlr.
        assertEquals("0000,QRY路1号,1,齐初", code(proof) + "," + house.getString("fwzl") + "," + house.getString("isdy") + "," + house.getJSONArray("qlr").getJSONObject(0).getString("qlr"));
        // Worked: the second entry pairs 乙 with ID 2.
        assertEquals("乙,2", proof.getJSONObject("data").getJSONArray("gmfxxList").getJSONObject(1).getString("gmfmc") + ","
                + proof.getJSONObject("data").getJSONArray("gmfxxList").getJSONObject(1).getString("gmfzjh"));
        // Without bdcqzh the answer is 0001.
        assertEquals("0001", code(post("/v2/apiQueryModel/queryZmdxx", "QRY-P", 2, null, data("{\"xmmc\":\"QRY\"}"))));
    }

    // ---- the public's queries: another's rights and houses, a unit's details, a parcel, the registers of a project

    /** The user QRY-U1 (role 9039, belonging to the persons) and QRY-U2 (no ID number); 王青's right mortgaged, its facility; the region QRY-QY's interfaces. */
    private void publicRows() {
        // Role 9039, mapped to belongRole 2. QRY-U2 has no userZjid.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid) values ('QRY-U1', 9039, 'qryuser', '王青', 1, '320000199001010909'),"
                + " ('QRY-U2', 9039, 'qrynone', '无证件', 1, null)");
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('QRY-BR1', '9039', '2')");
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh, bdclx) values ('QRY-U1', 'QRY-DY1', 'TDFW')");
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyid, bdcdyh, zl, qllx, bdclx) values ('QRY-X1', 'QRY-BH1', 'QRY-U1', 'QRY-DY1', 'QRY路1号', '4', 'TDFW')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, zl, ghyt, jzmj, qszt) values ('QRY-Q1', 'QRY-X1', 'QRY-U1', 'QRY-DY1', 'QRY-CQ1', 'QRY路1号', '10', 90.5, 1)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('QRY-R1', 'QRY-X1', '王青', '320000199001010909', 'qlr', 1)");
        // The proof QRY-Z2 is linked to project X2, which has no bdc_xm row.
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, mj, yt, fzrq) values ('QRY-Z1', 'QRY-CQ1', '证书', 90.5, '住宅', '2026-01-02'), ('QRY-Z2', 'QRY-ZM1', '证明', null, null, '2026-02-03')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, proid, zsid) values ('QRY-XZ1', 'QRY-X1', 'QRY-Z1'), ('QRY-XZ2', 'QRY-X2', 'QRY-Z2')");
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, bdcqzmh, dyqr, dyr, bdbzzqse, qszt) values"
                + " ('QRY-D1', 'QRY-X2', 'QRY-U1', 'QRY-DY1', 'QRY-CQ1', 'QRY-ZM1', 'QRY银行', '王青', 50, 1)");
        // A garage facility of the house, with its own unit number QRY-DY1F.
        jdbc.update("insert into bdc_fwfsss (fwfsssid, proid, bdcdyh, zfbdcdyh, fwzl, ghyt, jzmj) values ('QRY-F1', 'QRY-X1', 'QRY-DY1F', 'QRY-DY1', 'QRY路1号车库', '10', 12.5)");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('QRY-S1', 'QRY-QY', 'QRYXT', 'host', ?)", "http://localhost:" + port);
        // Twelve pairs make QRY-J0 to QRY-J11 of region QRY-QY.
        String[][] rows = {{"wwsq-jk/xzql", "wwsq.query.bdcdyh.xzql.url"}, {"wwsq-jk/fsss", "wwsq.query.fsssbybdcdyh.url"},
            {"wwsq-jk/cqzxxFy", "wwsq.query.getWwsqcfCqzxxFy.url"}, {"wwsq-jk/fsss", "wwsq.query.getFsssByBdcdyh.url"},
            {"wwsq-jk/scdjzmcx", "wwsq.query.scdjzmcx.url"}, {"wwsq-jk/daxxcx", "wwsq.query.daxx.url"},
            {"wwsq-jk/bdcdyxxFy", "wwsq.query.getWwsqBdcdyxxFy.url"}, {"wwsq-query/bahtByXmid", "wwsq.query.getBaHtxxByXmid.url"},
            {"wwsq-jk/tdcx?access_token=", "wwsq.query.tdcx.url"}, {"currency/rest/v1.0/interface/wwsq_sfssxx?access_token=", "wwsq.query.sfssxx.url"},
            {"wwsq-query/fwzmxx", "wwsq.query.zfxxcx.url"}, {"wwsq-jk/zdt", "wwsq.query.zdt.url"}};
        for (int i = 0; i < rows.length; i++) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, 'QRY-QY', ?, ?, 'QRYXT')", "QRY-J" + i, "${host}/" + rows[i][0], rows[i][1]);
        }
    }

    /** As the user QRY-U1 (role 9039, belonging to the persons) of the region QRY-QY. */
    private JSONObject asPublic(String path, Object data) {
        // Every public call goes as QRY-U1 with role 9039 and region QRY-QY in the head.
        return post(path, "QRY-U1", 9039, "QRY-QY", data);
    }

    // another's house right by its location (/v2/queryModel/getTrqlxx, setting wwsq.query.trqlxx.url -> WwsqQueryStandIn):
    // its use, area and whether it is mortgaged or seized, three queries a day (cxtrqlxx.cs unset), then 40001; no location 0007
    @Test
    void anothersRightIsFoundByItsLocationThreeTimesADay() {
        publicRows();
        // Three queries within the day pass.
        for (int i = 0; i < 3; i++) {
            JSONObject right = asPublic("/v2/queryModel/getTrqlxx", "{\"zl\":\"QRY路1号\"}");
            assertEquals("0000", code(right), right.toJSONString());
            JSONObject data = right.getJSONObject("data");
            // Worked: fwyt 10, mj 90.5, dyqk 1 for the mortgage and cfqk 0 for no seizure.
            assertEquals("10,90.5,1,0", data.getString("fwyt") + "," + data.getString("mj") + "," + data.getString("dyqk") + "," + data.getString("cfqk"));
        }
        // The fourth query is refused with 40001.
        assertEquals("40001", code(asPublic("/v2/queryModel/getTrqlxx", "{\"zl\":\"QRY路1号\"}")));
        // Resets the counter so the last call is checked for its missing location rather than for
        // the limit.
        redisUtils.del("CXCS:TRQLXX:QRY-U1");
        // No location gives 0007.
        assertEquals("0007", code(asPublic("/v2/queryModel/getTrqlxx", "{}")));
    }

    // a unit's public details (/v2/queryModel/getFwxxByZlDetail: its restrictions, facilities and right) and the
    // registration 2.0's facilities of a house (/v2/queryModel/djTwo/getFsssByBdcdyh), rows of region QRY-QY; no unit 1011
    @Test
    void aUnitsDetailsHoldItsRestrictionsFacilitiesAndRight() {
        publicRows();
        // A unit's restrictions, facilities and right in one answer.
        JSONObject detail = asPublic("/v2/queryModel/getFwxxByZlDetail", "{\"bdcdyh\":\"QRY-DY1\",\"zl\":\"QRY路1号\"}").getJSONObject("data");
        // sfdy 0 with the mortgage's proof QRY-ZM1.
        assertEquals("0,QRY-ZM1", detail.getJSONObject("xzqlxx").getString("sfdy") + "," + detail.getJSONObject("xzqlxx").getJSONArray("dyxx").getJSONObject(0).getString("bdcdjzmh"));
        assertEquals("QRY路1号车库", detail.getJSONArray("fsssxx").getJSONObject(0).getString("zl"));
        assertEquals("QRY-CQ1", detail.getJSONObject("syqzxx").getString("cqzh"), detail.toJSONString());

        // The facilities of the house through the registration 2.0 query.
        JSONObject annexes = asPublic("/v2/queryModel/djTwo/getFsssByBdcdyh", "{\"bdcdyh\":\"QRY-DY1\"}");
        assertEquals("0000", code(annexes));
        // The facility's own unit number.
        assertEquals("QRY-DY1F", annexes.getJSONObject("data").getJSONArray("fsssxx").getJSONObject(0).getString("bdcdyh"));
        // No unit gives 1011.
        assertEquals("1011", code(asPublic("/v2/queryModel/djTwo/getFsssByBdcdyh", "{}")));
    }

    // the first registrations' proofs by the holder (/v2/queryModel/scdjzmcxQuery -> /wwsq-jk/scdjzmcx); another holder: none
    @Test
    void firstRegistrationsProofsAreFoundByTheHolder() {
        publicRows();
        // Proofs of first registration by the holder's name, paged.
        JSONArray proofs = asPublic("/v2/queryModel/scdjzmcxQuery", "{\"qlrmc\":\"王青\",\"page\":\"1\",\"size\":\"10\"}").getJSONObject("data").getJSONArray("scdjxx");
        assertEquals("QRY-CQ1,王青", proofs.getJSONObject(0).getString("bdcqzh") + "," + proofs.getJSONObject(0).getString("qlrmcs"));
        // Another holder gives an empty list.
        assertEquals(0, asPublic("/v2/queryModel/scdjzmcxQuery", "{\"qlrmc\":\"无此人\"}").getJSONObject("data").getJSONArray("scdjxx").size());
    }

    // the archives of a certificate's project (/v2/queryModel/daxxQuery, by zsxmid) and of a certificate with one proof of
    // mortgage (/v2/queryModel/postloanQuery, by zsid and dyzsid), row wwsq.query.daxx.url -> /wwsq-jk/daxxcx; none 0001
    @Test
    void aCertificatesArchiveIsFoundByItsProjectOrItsId() {
        publicRows();
        // The archive of certificate project QRY-X1: certificate, unit, holder and mortgage.
        JSONObject archive = asPublic("/v2/queryModel/daxxQuery", "{\"zsxmid\":\"QRY-X1\"}").getJSONArray("data").getJSONObject(0);
        assertEquals("QRY-CQ1,QRY-DY1,王青,QRY-ZM1", archive.getString("cqzh") + "," + archive.getString("bdcdyh") + ","
                + archive.getJSONArray("qlr").getJSONObject(0).getString("qlrmc") + "," + archive.getJSONArray("dyxx").getJSONObject(0).getString("bdcdjzmh"));
        // No project gives 0001.
        assertEquals("0001", code(asPublic("/v2/queryModel/daxxQuery", "{}")));

        // A certificate with one of its mortgage proofs, by ids.
        JSONObject loan = asPublic("/v2/queryModel/postloanQuery", "{\"zsid\":\"QRY-Z1\",\"dyzsid\":\"QRY-Z2\"}").getJSONArray("data").getJSONObject(0);
        assertEquals("QRY-CQ1,1", loan.getString("cqzh") + "," + loan.getJSONArray("dyxx").size());
        // An unknown proof id keeps the certificate but empties dyxx.
        assertEquals(0, asPublic("/v2/queryModel/postloanQuery", "{\"zsid\":\"QRY-Z1\",\"dyzsid\":\"QRY-Z9\"}").getJSONArray("data").getJSONObject(0).getJSONArray("dyxx").size());
        // No ids give 0001.
        assertEquals("0001", code(asPublic("/v2/queryModel/postloanQuery", "{}")));
    }

    // the houses of a list of persons (/v2/queryXj/getXjQuery, setting wwsq.query.yzxjcx.url -> WwsqQueryStandIn); no list 0001
    @Test
    void aListOfPersonsHousesIsQueried() {
        publicRows();
        // The body is an array of persons.
        JSONObject houses = asPublic("/v2/queryXj/getXjQuery", "[{\"qlrmc\":\"王青\",\"qlrzjh\":\"320000199001010909\"}]").getJSONObject("data");
        // totalNum 1, and the certificate under upper-case CQZH.
        assertEquals("1,QRY-CQ1", houses.getString("totalNum") + "," + houses.getJSONArray("data").getJSONObject(0).getString("CQZH"));
        // An empty list gives 0001.
        assertEquals("0001", code(asPublic("/v2/queryXj/getXjQuery", "[]")));
    }

    // the registration 2.0's units, a page of them: by holder the units of his rights (/djTwo/getWwsqBdcdyxxFy), by location
    // where no right stands the cadastre's houses (/djTwo/getBdcdyxxFy); a project's filed contract (/djTwo/getBaHtxxByXmid,
    // a project with none: nothing; no xmid 1011)
    @Test
    void theRegistration20sUnitsAndAProjectsContractAreFound() {
        publicRows();
        // A cadastre house at QRY路9号 with no right.
        jdbc.update("insert into djsj_fwhs (fw_hs_index, fw_dcb_index, bdcdyh, fwbm, zl, fjh, wlcs, ghyt, scjzmj) values ('QRY-H1', 'QRY-Z9', 'QRY-DY9', 'QRY-FW9', 'QRY路9号901', '901', 9, '10', 88)");
        // The filed contract of project X1.
        jdbc.update("insert into bdc_jyht (jyhtid, proid, htbh, htje, basj, zl) values ('QRY-HT1', 'QRY-X1', 'QRY-BA1', 100, now(), 'QRY路1号')");
        JSONObject held = asPublic("/v2/queryModel/djTwo/getWwsqBdcdyxxFy", "{\"qlrmc\":\"王青\",\"page\":\"1\",\"size\":\"10\"}").getJSONObject("data");
        // records 1, and the unit of the holder's right.
        assertEquals("1,QRY-DY1", held.getString("records") + "," + held.getJSONArray("bdcdyxx").getJSONObject(0).getString("bdcdyh"));
        // pageNumber counts from 0.
        JSONObject cadastre = asPublic("/v2/queryModel/djTwo/getBdcdyxxFy", "{\"zl\":\"QRY路9号\",\"pageSize\":\"10\",\"pageNumber\":\"0\"}").getJSONObject("data");
        assertEquals("QRY-DY9,QRY-FW9", cadastre.getJSONArray("bdcdyxx").getJSONObject(0).getString("bdcdyh") + "," + cadastre.getJSONArray("bdcdyxx").getJSONObject(0).getString("bdcdybh"));

        JSONObject contract = asPublic("/v2/queryModel/djTwo/getBaHtxxByXmid", "{\"xmid\":\"QRY-X1\",\"xzqydm\":\"QRY-QY\"}").getJSONObject("data");
        // The contract number, the receipt as ywh, and the holder as gxrmc.
        assertEquals("QRY-BA1,QRY-BH1,王青", contract.getString("fcbahth") + "," + contract.getString("ywh") + "," + contract.getJSONArray("gxrxx").getJSONObject(0).getString("gxrmc"));
        // A project with no contract gives an empty data object.
        assertEquals(0, asPublic("/v2/queryModel/djTwo/getBaHtxxByXmid", "{\"xmid\":\"QRY-X9\",\"xzqydm\":\"QRY-QY\"}").getJSONObject("data").size());
        // No xmid gives 1011.
        assertEquals("1011", code(asPublic("/v2/queryModel/djTwo/getBaHtxxByXmid", "{}")));
    }

    // Nantong's parcels by location (/v2/queryModel/tdxxQuery, row wwsq.query.tdcx.url -> GET /wwsq-jk/tdcx); no location 2001
    @Test
    void aParcelIsFoundByItsLocation() {
        publicRows();
        // A parcel with two areas, fzmj 500 and scmj 520.
        jdbc.update("insert into djsj_zdjbxx (djh, bdcdyh, fzmj, scmj, qlrmc, zzrq, syqlx, tdyt, tdzl) values ('QRY-DJ1', 'QRY-DY1W', 500, 520, '王青', '2070-01-01', '102', '07', 'QRY路1号')");
        JSONObject parcel = asPublic("/v2/queryModel/tdxxQuery", "{\"zl\":\"QRY路1号\"}").getJSONObject("data").getJSONArray("tdxxList").getJSONObject(0);
        // Worked: zdmj is 520.0, the scmj rather than fzmj; tdsyqr is the qlrmc.
        assertEquals("QRY-DJ1,QRY-DY1W,520.0,王青", parcel.getString("djh") + "," + parcel.getString("bdcdyh") + "," + parcel.getString("zdmj") + "," + parcel.getString("tdsyqr"));
        // No location gives 2001.
        assertEquals("2001", code(asPublic("/v2/queryModel/tdxxQuery", "{}")));
    }

    // an acceptance's fees as the registration keeps them (/v2/queryModel/djThree/getWwsqSfssxx, row wwsq.query.sfssxx.url ->
    // 010_currency's /interface/wwsq_sfssxx): unpaid; an unknown number: no fees
    @Test
    void anAcceptancesFeesAreShownUnpaid() {
        publicRows();
        // An acceptance project with number QRY-YW1.
        jdbc.update("insert into ycsl_xm (proid, xmbh, dwdm) values ('QRY-YX1', 'QRY-YW1', '320100')");
        // An unpaid fee (sfzt 0) of 80 for the holder.
        jdbc.update("insert into ycsl_sfxx (sfxxid, proid, qlrlx, hj, sfzt) values ('QRY-YSF1', 'QRY-YX1', 'qlr', 80, '0')");
        jdbc.update("insert into ycsl_sfxm (sfxmid, sfxxid, sfxmmc, sfbz, ysje, ssje, sfxmdm) values ('QRY-YSM1', 'QRY-YSF1', '登记费', '登记费/80元', 80, 80, '1')");
        jdbc.update("insert into ycsl_gxr (gxrid, proid, gxrlx, gxrmc, gxrzjh) values ('QRY-G1', 'QRY-YX1', 'qlr', '王青', '320000199001010909')");
        JSONObject fees = asPublic("/v2/queryModel/djThree/getWwsqSfssxx", "{\"slbh\":\"QRY-YW1\"}").getJSONObject("data");
        JSONObject fee = fees.getJSONArray("sfssxxList").getJSONObject(0).getJSONArray("bdcSfxxDTOS").getJSONObject(0);
        // jfzt 0, total 80.0 and the item's name.
        assertEquals("0,80.0,登记费", fees.getString("jfzt") + "," + fee.getJSONObject("bdcSlSfxxDO").getString("hj") + ","
                + fee.getJSONArray("bdcSlSfxmDOS").getJSONObject(0).getString("sfxmmc"));
        // An unknown number gives an empty list.
        assertEquals(0, asPublic("/v2/queryModel/djThree/getWwsqSfssxx", "{\"slbh\":\"QRY-YW9\"}").getJSONObject("data").getJSONArray("sfssxxList").size());
    }

    // a setting's value (/v2/queryModel/appConfig; an unset key, or one naming a password, secret, key or token: "") and a
    // request passed on to an interface of a region (/v2/queryModel/httpClientPost; an interface not set up: "")
    @Test
    void aSettingAndAnInterfaceAreReachedThroughTheProgram() {
        publicRows();
        // register.dwdm is answered with the same value as Constants.register_dwdm.
        assertEquals(Constants.register_dwdm, asPublic("/v2/queryModel/appConfig", "{\"configKey\":\"register.dwdm\"}").getJSONObject("data").getString("configValue"));
        assertEquals("", asPublic("/v2/queryModel/appConfig", "{\"configKey\":\"qry.unset\"}").getJSONObject("data").getString("configValue"));
        // A key naming a password is answered "".
        assertEquals("", asPublic("/v2/queryModel/appConfig", "{\"configKey\":\"spring.datasource.password\"}").getJSONObject("data").getString("configValue"));
        // jsonStr is passed on to the region's xzql interface as it stands.
        String answer = asPublic("/v2/queryModel/httpClientPost", "{\"xzqydm\":\"QRY-QY\",\"jkgjz\":\"wwsq.query.bdcdyh.xzql.url\",\"jsonStr\":{\"data\":{\"bdcdyh\":\"QRY-DY1\"}}}").getString("data");
        // The passed-on answer is itself JSON text, with the mortgage.
        assertEquals("0,QRY银行", JSON.parseObject(answer).getJSONObject("data").getString("sfdy") + ","
                + JSON.parseObject(answer).getJSONObject("data").getJSONArray("dyxx").getJSONObject(0).getString("dyqr"));
        // An interface not set up gives "".
        assertEquals("", asPublic("/v2/queryModel/httpClientPost", "{\"xzqydm\":\"QRY-QY\",\"jkgjz\":\"qry.unset.url\",\"jsonStr\":{}}").getString("data"));
    }

    // another's houses by holder (/v2/queryModel/getOtherFwxx, the rights query of this program's region, row
    // wwsq.query.getWwsqcfCqzxxFy.url -> /wwsq-jk/cqzxxFy), with the user; three found queries a day (cxtrfwxx.cs unset), then 2333
    @Test
    void anothersHousesAreFoundThreeTimesADay() {
        publicRows();
        // The program's region row, since this query asks that region.
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('QRY-S2', ?, 'QRYXT', 'host', ?)", Constants.register_dwdm, "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('QRY-J20', ?, '${host}/wwsq-jk/cqzxxFy', 'wwsq.query.getWwsqcfCqzxxFy.url', 'QRYXT')",
                Constants.register_dwdm);
        for (int i = 0; i < 3; i++) {
            // Each found query also returns the asking user.
            JSONObject houses = asPublic("/v2/queryModel/getOtherFwxx", "{\"qlrmc\":\"王青\"}");
            assertEquals("0000", code(houses), houses.toJSONString());
            assertEquals("QRY-CQ1,qryuser", houses.getJSONObject("data").getJSONArray("cqxx").getJSONObject(0).getString("cqzh") + ","
                    + houses.getJSONObject("data").getJSONObject("user").getString("userName"));
        }
        // The fourth gives 2333.
        assertEquals("2333", code(asPublic("/v2/queryModel/getOtherFwxx", "{\"qlrmc\":\"王青\"}")));
    }

    // Changzhou's rights before a loan (/djTwo/getDqxxList, row wwsq.query.getDqxxList.url) and its rights query of the roles
    // of cz.cqcx.accessrole (/djTwo/getWwsqcfCqzxxFyCz, row wwsq.query.getWwsqcfCqzxxFyCz.url): a role not named (none named,
    // as this machine sets it) 2333, no condition 9999
    @Test
    void changzhousRightsAreQueriedByTheRolesAllowed() {
        publicRows();
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('QRY-J21', 'QRY-QY', '${host}/wwsq-jk/cqzxxFy', 'wwsq.query.getDqxxList.url', 'QRYXT'),"
                + " ('QRY-J22', 'QRY-QY', '${host}/wwsq-jk/cqzxxFy', 'wwsq.query.getWwsqcfCqzxxFyCz.url', 'QRYXT')");
        // Rights before a loan, paged, by holder.
        JSONObject before = asPublic("/v2/queryModel/djTwo/getDqxxList", "{\"qlrmc\":\"王青\",\"page\":\"1\",\"size\":\"10\"}");
        assertEquals("QRY-CQ1", before.getJSONObject("data").getJSONArray("cqxx").getJSONObject(0).getString("cqzh"), before.toJSONString());

        String query = "{\"cqzh\":\"QRY-CQ1\",\"xzqydm\":\"QRY-QY\",\"page\":\"1\",\"size\":\"10\"}";
        // cz.cqcx.accessrole names no role here, so role 9039 is refused with 2333.
        assertEquals("2333", code(asPublic("/v2/queryModel/djTwo/getWwsqcfCqzxxFyCz", query)));
        // Replaces the configuration so role 9039 is allowed.
        Properties roles = new Properties();
        roles.setProperty("cz.cqcx.accessrole", "9039");
        AppConfig.setConfiguration(roles);
        try {
            JSONObject rights = asPublic("/v2/queryModel/djTwo/getWwsqcfCqzxxFyCz", query);
            assertEquals("0000", code(rights), rights.toJSONString());
            assertEquals("王青", rights.getJSONObject("data").getJSONArray("cqxx").getJSONObject(0).getString("qlrmc"));
            // No certificate or holder condition gives 9999.
            assertEquals("9999", code(asPublic("/v2/queryModel/djTwo/getWwsqcfCqzxxFyCz", "{\"page\":\"1\",\"size\":\"10\"}")));
        } finally {
            // Restores an empty role list even if an assertion failed.
            roles.setProperty("cz.cqcx.accessrole", "");
            AppConfig.setConfiguration(roles);
        }
    }

    // the houses of a user for the city's big data (/v2/queryModel/sdsjBdcxxCx, by the user's name and ID: row
    // wwsq.query.zfxxcx.url -> WwsqQueryStandIn /fwzmxx, with each house's mortgages of /wwsq-jk/xzql); a user with no ID 0001
    @Test
    void aUsersHousesAreListedWithTheirMortgages() {
        publicRows();
        // The user's houses, each with the mortgages from xzql.
        JSONObject house = asPublic("/v2/queryModel/sdsjBdcxxCx", "{\"userGuid\":\"QRY-U1\",\"cxfs\":\"1\",\"xzqydm\":\"QRY-QY\"}").getJSONArray("data").getJSONObject(0);
        assertEquals("QRY-CQ1,QRY路1号,QRY-ZM1", house.getString("bdcqzh") + "," + house.getString("zl") + "," + house.getJSONArray("dyInfo").getJSONObject(0).getString("bdczmh"));
        // A user with no ID gives 0001.
        assertEquals("0001", code(asPublic("/v2/queryModel/sdsjBdcxxCx", "{\"userGuid\":\"QRY-U2\",\"cxfs\":\"1\",\"xzqydm\":\"QRY-QY\"}")));
    }

    // a unit's parcel map, downloaded (/v2/queryModel/zdtxz) and shown (/v2/queryModel/showZdtPic), row wwsq.query.zdt.url ->
    // /wwsq-jk/zdt (djsj_zd_zdt by the unit's first 19 characters); a unit without a map: no file
    @Test
    void aUnitsParcelMapIsDownloadedAndShown() {
        publicRows();
        // The map's bytes are plain text, so the download can be compared as a string.
        byte[] map = "QRY-MAP".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        // djh is the first 19 characters of the unit number used below. The cast passes the array
        // as one parameter, not as varargs.
        jdbc.update("insert into djsj_zd_zdt (djh, zdt) values ('QRY000000000GB00001', ?)", (Object) map);
        String unit = "bdcdyh=QRY000000000GB00001F00010001&xzqydm=QRY-QY";
        // Downloaded by GET with unit and region.
        org.springframework.http.ResponseEntity<byte[]> file = rest.getForEntity("/estateplat/api/v2/queryModel/zdtxz?" + unit, byte[].class);
        // The body and the file name, which is the unit number plus .png.
        assertEquals("QRY-MAP,QRY000000000GB00001F00010001.png", new String(file.getBody(), java.nio.charset.StandardCharsets.UTF_8) + ","
                + file.getHeaders().getContentDisposition().getFilename());
        // Shown inline, with the same bytes.
        assertEquals("QRY-MAP", rest.getForObject("/estateplat/api/v2/queryModel/showZdtPic?" + unit, String.class));
        // Another parcel with no map gives no body.
        assertEquals(null, rest.getForEntity("/estateplat/api/v2/queryModel/zdtxz?bdcdyh=QRY000000000GB00002F00010001&xzqydm=QRY-QY", byte[].class).getBody());
    }

    /** The user 李青 (QRY-U1, role 9039); his project's right and certificate, mortgaged; the region QRY-QY's interface of the archives. */
    private void familyRows() {
        // Role 9039, with an ID that matches the holder row below.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid) values ('QRY-U1', 9039, 'qryuser', '李青', 1, '320000199001012929')");
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh, bdclx) values ('QRY-U1', 'QRY-DY1', 'TDFW')");
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyid, bdcdyh, zl, qllx, bdclx) values ('QRY-X1', 'QRY-BH1', 'QRY-U1', 'QRY-DY1', 'QRY路1号', '4', 'TDFW')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('QRY-R1', 'QRY-X1', '李青', '320000199001012929', 'qlr', 1)");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, mj, yt, fzrq) values ('QRY-Z1', 'QRY-CQ1', '证书', 90.5, '住宅', '2026-01-02')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, proid, zsid) values ('QRY-XZ1', 'QRY-X1', 'QRY-Z1')");
        // The mortgagee QRYBank must appear in the proof's text.
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, bdcqzmh, dyqr, dyr, bdbzzqse, qszt) values"
                + " ('QRY-D1', 'QRY-X2', 'QRY-U1', 'QRY-DY1', 'QRY-CQ1', 'QRY-ZM1', 'QRYBank', '李青', 50, 1)");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('QRY-S1', 'QRY-QY', 'QRYXT', 'host', ?)", "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('QRY-J1', 'QRY-QY', '${host}/wwsq-jk/daxxcx', 'wwsq.query.daxx.url', 'QRYXT')");
    }

    /**
     * Removes all whitespace, so a label and its value printed apart read together, e.g. xm李青.
     */
    private static String textWithoutSpaces(byte[] pdf) throws IOException {
        try (PDDocument document = PDDocument.load(pdf)) {
            return new PDFTextStripper().getText(document).replaceAll("\\s", "");
        }
    }

    /**
     * GETs a query endpoint's bytes.
     */
    private byte[] register(String pathAndQuery) {
        return rest.getForObject("/estateplat/api/v2/queryModel/" + pathAndQuery, byte[].class);
    }

    // the register's query proof of a project (/v2/queryModel/fwxxPdfByZl by the address getPdfFjid hands the signed-in
    // user, /bdcdjbPdfByZl: changzhou/bdcdjbcxzmDaxx.ftl) with its holder, mortgage and the user who asked; before a loan (preorafter=pre) its natural state with whether it is
    // mortgaged (bdcdjbzrzkDaxx.ftl); a project not found: the error PDF, still code 0000 (/bdcdjbPdfByZlbase64)
    @Test
    void theRegistersProofOfAProjectIsDownloaded() throws Exception {
        familyRows();
        // getPdfFjid keeps the query and answers an id for the PDF download.
        String fjid = post("/v2/pdfExportModel/getPdfFjid", "QRY-U1", 2, null, "{\"xzqydm\":\"QRY-QY\",\"userGuid\":\"QRY-U1\",\"zl\":\"QRY路1号\","
                + "\"cxfs\":\"1\",\"xmid\":\"QRY-X1\"}").getJSONObject("data").getString("fjid");
        String proof = textWithoutSpaces(register("fwxxPdfByZl?fjId=" + fjid));
        // The proof heading, the certificate, the bank and the user's name.
        assertTrue(proof.startsWith("不动产登记簿查询证明") && proof.contains("QRY-CQ1") && proof.contains("QRYBank") && proof.contains("xm李青"), proof);
        ResponseEntity<byte[]> register = rest.getForEntity("/estateplat/api/v2/queryModel/bdcdjbPdfByZl?" + PROJECT_QUERY + "QRY-X1", byte[].class);
        // The register is served as application/pdf.
        assertEquals("application/pdf", register.getHeaders().getContentType().toString());
        assertTrue(textWithoutSpaces(register.getBody()).contains("QRY-ZM1"));
        // preorafter=pre gives the natural state, with the mortgage shown as 有.
        String state = textWithoutSpaces(register("bdcdjbPdfByZl?" + PROJECT_QUERY + "QRY-X1&preorafter=pre"));
        assertTrue(state.startsWith("不动产登记簿自然状况") && state.contains("sfdy有") && state.contains("sfcf无"), state);

        // The same PDF Base64-encoded in a JSON answer.
        JSONObject base64 = JSON.parseObject(rest.getForObject("/estateplat/api/v2/queryModel/bdcdjbPdfByZlbase64?" + PROJECT_QUERY + "QRY-X1", String.class));
        assertTrue(textWithoutSpaces(Base64.getDecoder().decode(base64.getJSONObject("data").getString("pdf"))).contains("QRY-CQ1"));
        JSONObject none = JSON.parseObject(rest.getForObject("/estateplat/api/v2/queryModel/bdcdjbPdfByZlbase64?" + PROJECT_QUERY + "QRY-X9", String.class));
        // A project not found still gives 0000, with the error PDF.
        assertEquals("0000", code(none));
        assertTrue(textWithoutSpaces(Base64.getDecoder().decode(none.getJSONObject("data").getString("pdf"))).contains("pdf下载失败"));
    }

    // a project's register before a loan (/v2/queryModel/prePostloanQuery, row wwsq.query.daxx.url -> /wwsq-jk/daxxcx):
    // its certificate and mortgage; a project not found 2001; neither project nor certificate 0001
    @Test
    void aProjectsRegisterIsQueriedBeforeALoan() {
        familyRows();
        // By project: the certificate and its mortgage.
        JSONObject register = asPublic("/v2/queryModel/prePostloanQuery", "{\"xmid\":\"QRY-X1\"}");
        assertEquals("0000", code(register), register.toJSONString());
        JSONObject project = register.getJSONArray("data").getJSONObject(0);
        assertEquals("QRY-CQ1,QRY-ZM1", project.getString("cqzh") + "," + project.getJSONArray("dyxx").getJSONObject(0).getString("bdcdjzmh"));
        // An unknown project gives 2001.
        assertEquals("2001", code(asPublic("/v2/queryModel/prePostloanQuery", "{\"xmid\":\"QRY-X9\"}")));
        // Neither project nor certificate gives 0001.
        assertEquals("0001", code(asPublic("/v2/queryModel/prePostloanQuery", "{}")));
    }

    // the houses of a holder and his family (/v2/queryModel/getJtFwtc, each person asked of wwsq.query.daxx.url), counted
    // once a unit; a person with none: 0; no person: 0001 (BusinessException's code)
    @Test
    void aFamilysHousesAreCounted() {
        familyRows();
        // Worked: two entries of one ID, one without a name, count the unit once: count 1.
        JSONObject houses = asPublic("/v2/queryModel/getJtFwtc", "[{\"qlrmc\":\"李青\",\"qlrzjh\":\"320000199001012929\"},{\"qlrzjh\":\"320000199001012929\"}]");
        assertEquals("1,QRY-DY1", houses.getJSONObject("data").getString("count") + "," + houses.getJSONObject("data").getJSONArray("cqxx").getJSONObject(0).getString("bdcdyh"));
        // A person with no house counts 0.
        assertEquals("0", asPublic("/v2/queryModel/getJtFwtc", "[{\"qlrzjh\":\"QRY-NONE\"}]").getJSONObject("data").getString("count"));
        // An empty list gives 0001.
        assertEquals("0001", code(asPublic("/v2/queryModel/getJtFwtc", "[]")));
    }

    // the holders' house counts of an application kept again (/v2/queryModel/saveAhFwtc): those of the number and kind
    // replaced, a holder with a count gets it on himself (gx_yy_qlr.fwtc)
    @Test
    void theHoldersHouseCountsAreKeptAgain() {
        familyRows();
        // The holder of receipt QRY-SL1.
        jdbc.update("insert into gx_yy_qlr (qlrid, slbh, qlrmc, qlrlx) values ('QRY-QL1', 'QRY-SL1', '李青', '1')");
        // An old count of 5 that the save must replace.
        jdbc.update("insert into gx_yy_ah_fwtc (id, slbh, qlrid, qlrlx, fwtc) values ('QRY-OLD', 'QRY-SL1', 'QRY-QL1', '1', '5')");
        // Two holders: QRY-QL1 with 2, and QRY-QL2 with an empty count.
        assertEquals("0000", code(asPublic("/v2/queryModel/saveAhFwtc", "[{\"slbh\":\"QRY-SL1\",\"qlrid\":\"QRY-QL1\",\"qlrlx\":\"1\",\"fwtc\":\"2\"},"
                + "{\"slbh\":\"QRY-SL1\",\"qlrid\":\"QRY-QL2\",\"qlrlx\":\"1\",\"fwtc\":\"\"}]")));
        // Worked: QRY-OLD is gone and the rows read QRY-QL1:2,QRY-QL2: with the empty count.
        assertEquals("QRY-QL1:2,QRY-QL2:", jdbc.queryForObject("select group_concat(concat(qlrid, ':', coalesce(fwtc, '')) order by qlrid) from gx_yy_ah_fwtc where slbh = 'QRY-SL1'", String.class));
        // The count 2 is also written onto the holder row.
        assertEquals("2", jdbc.queryForObject("select fwtc from gx_yy_qlr where qlrid = 'QRY-QL1'", String.class));
    }

    /** Feng (QRY-U1) with an application, his house in the registration, and the region's interfaces at this program. */
    private void householdRows() {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sqdjlx, qydm, slzt, zl, bdcdyh, createUser, createDate, qlrmc, ywrmc) values"
                + " ('QRY-SQ1', 'QRY-SL1', 'QRY-LX', 'QRY-LX', '320100', 1, 'QRY Lane 5', 'QRY-DYH1', 'qryu1', now(), 'Feng', 'Chen')");
        // Two kinds, differing in sfdy.
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, sfdy, sfzh) values ('QRY-LX1', 'QRY-LX', 'QRY kind', '1', '1'),"
                + " ('QRY-LX2', 'QRY-LY', 'QRY mortgage', '0', '1')");
        // Holder and obligor of the application.
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('QRY-Q1', 'QRY-SQ1', 'QRY-SL1', 'Feng', 'QRY-ZJ1', '1'),"
                + " ('QRY-Q2', 'QRY-SQ1', 'QRY-SL1', 'Chen', 'QRY-ZJ2', '2')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('QRY-U1', 1, 'qryu1', 'Feng', 'QRY-ZJ1', 1)");
        // Feng's house in the registration: its project, certificate, holder, right and unit
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyh, zl, qllx, bdcdyid) values ('QRY-PRO2', 'QRY-BH2', 'QRY-DYH2', 'QRY House 6', '4', 'QRY-DYID2')");
        // Feng's house: its certificate, holder, right and unit.
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, mj, yt) values ('QRY-ZS2', 'QRY-CQZH2', '不动产权', 77, 'QRY-use')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, proid, zsid) values ('QRY-R2', 'QRY-PRO2', 'QRY-ZS2')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx) values ('QRY-QLR2', 'QRY-PRO2', 'Feng', 'QRY-ZJ1', 'qlr')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, bdcdyh, zl, qszt, ghyt) values ('QRY-FQ2', 'QRY-PRO2', 'QRY-DYID2', 'QRY-DYH2', 'QRY House 6', 1, '住宅')");
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values ('QRY-DYID2', 'QRY-DYH2')");
        // the interfaces of the region: the print service, the registration's rights, the housing queries (this program)
        String[][] interfaces = {{"QRY-J1", "/print/pdfExport", "print.pdfExport.url"}, {"QRY-J2", "/wwsq-jk/cqzxx", "wwsq.query.cqzxx.qlr.url"},
            {"QRY-J3", "/services/analysis/searchFc", "analysis.searchFc.url"}, {"QRY-J4", "/wwsq-query/fwzmxx", "wwsq.query.zfxxcx.url"}};
        // Four interfaces of the program's region under system QRYXT1.
        for (String[] row : interfaces) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'QRYXT1')", row[0], Constants.register_dwdm, "${host}" + row[1], row[2]);
        }
        // Id QRY-X1 is cleared by deleteData's gx_yy_xtjr id pattern.
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('QRY-X1', ?, 'QRYXT1', 'host', ?)", Constants.register_dwdm, "http://localhost:" + port);
    }

    // the family housing count (getJtzf with wwsq.query.fwtc.url.all=true) asks every region's row
    // wwsq.query.fwtc.url, its jksxlmc naming the converter bean (WwsqJkStandIn /fwtc: the members' current houses);
    // members of different kinds: 0004
    @Test
    void aHouseholdsHousesAreCounted() {
        householdRows();
        // The family count row of the program's region.
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('QRY-J9', ?, '${host}/wwsq-jk/fwtc?token=', 'wwsq.query.fwtc.url', 'QRYXT1')",
                Constants.register_dwdm);
        // The converter named on it.
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('QRY-J9', 'QRY-J9', 'queryThirdFwtcCurrencyServiceImpl')");
        // The property is set for this test and cleared in finally, even after a failure.
        System.setProperty("wwsq.query.fwtc.url.all", "true");
        try {
            String jtzf = "/estateplat/api/v2/queryModel/getJtzf";
            // Two members of kind 2; only Feng holds a house, so fzts is 1.
            JSONObject counted = JSON.parseObject(EstateplatCalls.post(rest, jtzf, EstateplatCalls.signedIn(jwtUtils, "QRY-U1", 1), JSON.parseArray("[{\"qlrmc\":\"Feng\",\"qlrzjh\":\"QRY-ZJ1\",\"qlrlx\":\"2\"},{\"qlrmc\":\"Nobody\",\"qlrzjh\":\"QRY-ZJ9\",\"qlrlx\":\"2\"}]")));
            assertEquals("0000,1", counted.getJSONObject("head").getString("code") + "," + counted.getJSONObject("data").getString("fzts"), counted.toJSONString());
            // Members of different kinds give 0004.
            assertEquals("0004", code(EstateplatCalls.post(rest, jtzf, EstateplatCalls.signedIn(jwtUtils, "QRY-U1", 1), JSON.parseArray("[{\"qlrmc\":\"Feng\",\"qlrzjh\":\"QRY-ZJ1\",\"qlrlx\":\"2\"},{\"qlrmc\":\"Nobody\",\"qlrzjh\":\"QRY-ZJ9\",\"qlrlx\":\"1\"}]"))));
        } finally {
            System.clearProperty("wwsq.query.fwtc.url.all");
        }
    }

    /** Posts the data with the token alone in the head. */
    private JSONObject withToken(String path, String token, Object data) {
        // The head carries the token alone.
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, new JSONObject().fluentPut("access_token", token), data));
    }

    // the proof of a holder's registration query (/v2/queryModel/cqxxPdfByQlrCk): its pages as PNG images; a user allowed no
    // such proofs a day (gx_yy_jkgl_dycs of 900003) is refused 80001
    @Test
    void aHoldersQueryProofIsDrawnUnlessTheDaysCallsAreUsed() {
        // The person whose proof is drawn.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('QRY-P', 2, 'qry_p', '王五', '320000199001010031', 1)");
        String person = EstateplatCalls.token(jwtUtils, "QRY-P", 2);
        // Region 320000 in the body.
        JSONObject data = JSON.parseObject("{\"qlrmc\":\"王五\",\"qlrzjh\":\"320000199001010031\",\"xzqydm\":\"320000\"}");
        JSONObject proof = withToken("/v2/queryModel/cqxxPdfByQlrCk", person, data);
        assertEquals("0000", code(proof), proof.toJSONString());
        // data is a list of image data URLs, one for each page.
        assertTrue(proof.getJSONArray("data").getString(0).startsWith("data:image/png;base64,iVBORw0KGgo"));
        // A day's call count of 0 for interface 900003.
        jdbc.update("insert into gx_yy_jkgl_dycs (id, jkdzid, userGuid, dateDycs) values ('QRY-DY1', '900003', 'QRY-P', 0)");
        // That allowance refuses the proof with 80001.
        assertEquals("80001", code(withToken("/v2/queryModel/cqxxPdfByQlrCk", person, data)));
    }

    // the query of a registration book's use kept for its print (PDF_DJBXXLY:<id>) with the signed-in user's name; no data: 0001
    @Test
    void aBooksUseQueryIsKeptWithTheUser() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('QRY-U1', 1, 'qryu1', 'Qin', 'QRY-ZJ1', 1)");
        // The unit and the signed-in user are kept.
        JSONObject answer = JSON.parseObject(EstateplatCalls.post(rest, PDF_EXPORT + "getPdfDjbxxlyData", EstateplatCalls.signedIn(jwtUtils, "QRY-U1", 1), new JSONObject().fluentPut("bdcdyh", "QRY-DYH1")));
        assertEquals("0000", answer.getJSONObject("head").getString("code"));
        // The kept value reads back as a Map under the answered id.
        Map kept = (Map) redisUtils.get("PDF_DJBXXLY:" + answer.getJSONObject("data").getString("id"));
        assertEquals("QRY-DYH1", kept.get("bdcdyh"));
        assertEquals("Qin", kept.get("userName"));
        // An empty body gives 0001.
        assertEquals("0001", JSON.parseObject(EstateplatCalls.post(rest, PDF_EXPORT + "getPdfDjbxxlyData", EstateplatCalls.signedIn(jwtUtils, "QRY-U1", 1), new JSONObject()))
            .getJSONObject("head").getString("code"));
    }

    /**
     * An empty unit number is refused with 0007.
     */
    @Test
    void aRestrictionQueryWithoutItsUnitIsRefused() {
        assertEquals("0007", code(post("/v2/queryModel/queryXzqlByBdcdyh", "QRY-U1", 2, null, "{\"bdcdyh\":\"\"}")));
    }
}
