/*
 * Tests drive the running application over HTTP on a random port and check the pictures,
 * certificates and files that the scan, apply, print, export and watermark endpoints send back.
 * Helper methods seed rows whose ids start with PRTS-. The gx_yy_xtjr row gives a registration
 * system's address under the key host. The gx_yy_jkgl rows give interface addresses that begin
 * with ${host}, and they point either at the application itself or at an in-process HttpServer
 * that answers with a fixed JSON envelope. deleteData runs before and after each test: it stops
 * that server, clears the choose.system property and deletes the PRTS- rows, the PRTS file-centre
 * workspace and the uploaded a.jpg. postFromWeChat, postAsClerk and call send a head object
 * carrying origin and token values, and code reads the status from head.code.
 */
package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.alnerex.fileCenter.service.FileService;
import com.alnerex.fileCenter.service.NodeService;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.zip.ZipInputStream;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The scans, pictures and files: the WeChat pages' certificate checks, scanned certificate codes, parcel maps and floor
 * plans (ScanController, the registration's stand-ins and a registration system of this test's own), a house's plan by the
 * registration's number, the watermark's background, the Fr3 prints' images, an application's files and the
 * registration's materials shown and downloaded (ApplyController), the Word letter downloaded. The data is this test's own
 * (ids PRTS-...), deleted before and after each test.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatScansPicturesAndFilesTest {

    /**
     * Base paths that request paths are appended to; V2 is also the prefix postAsClerk puts before
     * its path.
     */
    private static final String API = "/estateplat/api/v2/pdfExportModel/";
    private static final String V2 = "/estateplat/api/v2/";
    private static final String APPLY = "/estateplat/api/v2/applyModel/";
    /**
     * ISO_8859_1 maps each char to exactly one byte, so the escape at the start becomes the single
     * byte 0x89. For every path other than /zs and /jhj, the in-process registration system
     * returns these bytes Base64-encoded.
     */
    private static final byte[] PICTURE = "\u0089PNG-PRTS".getBytes(StandardCharsets.ISO_8859_1);
    /**
     * The certificate number and unit number that registeredCertificate seeds and that the
     * certificate checks must return.
     */
    private static final String CQZH = "苏(2026)第PRTS号";
    private static final String BDCDYH = "320100001001GB00001F00010001";
    /**
     * The unit that scannedMaps seeds. Its first 19 chars, "PRTS-0000000000000A", serve as the
     * parcel's djh, and that value still starts with PRTS-, so deleteData removes the map row.
     */
    private static final String UNIT = "PRTS-0000000000000A0001";
    /**
     * MAP and PLAN differ in their last bytes, so an assertion can tell a parcel map from a floor
     * plan.
     */
    private static final byte[] MAP = "\u0089PNG-PRTS-ZDT".getBytes(StandardCharsets.ISO_8859_1);
    private static final byte[] PLAN = "\u0089PNG-PRTS-HST".getBytes(StandardCharsets.ISO_8859_1);

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @Autowired
    private RedisUtils redisUtils;
    @Autowired
    private FileService fileService;
    @Autowired
    private NodeService nodeService;
    /**
     * The server's port, used when a request must go through HttpURLConnection so that redirects
     * can be left unfollowed.
     */
    @LocalServerPort
    private int port;

    /** The registration system of this test's own, while a test asks it. */
    private HttpServer registration;

    /**
     * The same method clears the data before a test and after it, so a test neither sees nor
     * leaves rows of an earlier one.
     */
    @BeforeEach
    @AfterEach
    void deleteData() throws IOException {
        // stop(0) closes the server without waiting for open exchanges. Nulling the field keeps
        // the next run of this method from stopping it again.
        if (registration != null) {
            registration.stop(0);
            registration = null;
        }
        // Cleared so a value left in the property by a test does not carry into the next test.
        System.clearProperty("choose.system");
        // Each entry is table:key column, and every row whose key starts with PRTS- is deleted.
        // gx_yy_fjxx appears twice because imagesAreDrawn inserts an attachment with an fjid but
        // no sqid.
        for (String table : new String[] {"gx_yy_jkgl:id", "gx_yy_xtjr:id", "gx_yy_user:userGuid", "gx_yy_sqxx:sqid", "gx_yy_sqxx_kz:sqid",
            "gx_yy_qlr:qlrid", "gx_yy_fjxm:sqid", "gx_yy_fjxx:sqid", "gx_yy_fjxx:fjid", "gx_yy_spwx_sm:sqid", "bdc_xm:proid", "bdc_zs:zsid",
            "bdc_xmzs_rel:xmzsgxid", "bdc_qlr:qlrid", "bdc_fdcq:qlid", "bdc_dyaq:qlid", "bdc_bdcdy:bdcdyid", "bdc_sjxx:sjxxid", "bdc_sjcl:sjclid",
            "djsj_zd_zdt:djh", "djsj_fwhs:fw_hs_index", "fw_hst:fw_hst_index"}) {
            // split(":") gives the table name first and the column second.
            jdbc.update("delete from " + table.split(":")[0] + " where " + table.split(":")[1] + " like 'PRTS-%'");
        }
        // Removes the PRTS workspace node of the file centre, which registrationsMaterials uploads
        // its materials into.
        nodeService.remove(nodeService.getWorkSpace("PRTS", true).getId());
        // deleteIfExists does not fail when attachedFile was not called and the file is absent.
        Files.deleteIfExists(Paths.get(System.getProperty("java.io.tmpdir"), "estateplat", "upload", "PRTS", "a.jpg"));
    }

    /** The registration system: a picture for the maps and plans, the certificate asked for; the region's interfaces to it. */
    private void registrationSystem() {
        // Port 0 lets the system pick a free port; the port is read back through getAddress() when
        // the address row is inserted.
        try {
            registration = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // One handler serves every path. /zs echoes the data object of the request body, /jhj
        // returns two bsdt entries, and any other path returns PICTURE as Base64.
        registration.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Because /zs echoes its input, a certificate check that sends bdcqzh PRTS-CQ1 inside
            // data gets PRTS-CQ1 back as its data.
            Object answer = path.equals("/zs") ? JSON.parseObject(request).getJSONObject("data")
                    : path.equals("/jhj") ? JSON.parseArray("[{\"bsdt\":\"PRTS大厅\"},{\"bsdt\":\"PRTS其他\"}]")
                    : Base64.getEncoder().encodeToString(PICTURE);
            // fluentPut returns the same object, so the head and the data are serialized together
            // as one envelope with statusCode 0000.
            byte[] body = JSON.toJSONString(JSON.parseObject("{\"head\":{\"statusCode\":\"0000\"}}").fluentPut("data", answer)).getBytes(StandardCharsets.UTF_8);
            // The body length is known before the headers are sent, so the response has a fixed
            // length; close ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        registration.start();
        // The system PRTSXT of the region Constants.register_dwdm is registered under the key
        // host, with the server's address as its value.
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PRTS-X', ?, 'PRTSXT', 'host', ?)",
                Constants.register_dwdm, "http://localhost:" + registration.getAddress().getPort());
        // Each row holds an id, a path on the registration system and the interface key the
        // application looks up. Each path is prefixed with ${host}, the key of the address row
        // above.
        String[][] interfaces = {{"PRTS-1", "/hst", "wwsq.query.hstxx.url"}, {"PRTS-2", "/zdt", "wwsq.query.zdt.url"}, {"PRTS-3", "/zs", "wwsq.query.queryBdcqz.url"},
            {"PRTS-4", "/jhj", "hlw.cc.jhj.url"}};
        for (String[] row : interfaces) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'PRTSXT')", row[0], Constants.register_dwdm, "${host}" + row[1], row[2]);
        }
    }

    /** The application PRTS-SL1 with its attachment PRTS-FX1 (a.jpg of the item PRTS-XM1), the file PRTS/a.jpg. */
    private void attachedFile() {
        // slbhReverse is filled by the database's reverse() of the same number.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, slbhReverse, sqlx, slzt, qydm) values ('PRTS-SQ1', 'PRTS-SL1', reverse('PRTS-SL1'), 'PRTS-LX1', '1', 'PRTS-QY')");
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlx, fjlxmc) values ('PRTS-XM1', 'PRTS-SQ1', 'PRTS-F1', '身份证明')");
        // filepath PRTS together with fjmc a.jpg matches the file written below at
        // tmpdir/estateplat/upload/PRTS/a.jpg. The file's text, "PRTS file", is what the
        // attachment tests expect back.
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, fjlx, filepath) values ('PRTS-FX1', 'PRTS-XM1', 'PRTS-SQ1', 'a.jpg', 'PRTS-F1', 'PRTS')");
        try {
            Path file = Paths.get(System.getProperty("java.io.tmpdir"), "estateplat", "upload", "PRTS", "a.jpg");
            // createDirectories does not fail when the folders already exist from an earlier test.
            Files.createDirectories(file.getParent());
            Files.write(file, "PRTS file".getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The certificate CQZH of 周六 (the project PRTS-P1, the unit BDCDYH) with its mortgage PRTS-ZM1 to PRTS银行; the registration's interfaces. */
    private void registeredCertificate() {
        // One project carries the unit, the certificate (through bdc_xmzs_rel), the holder, the
        // property right and a mortgage. All of these rows are linked by proid PRTS-P1.
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyh, zl, qllx, bdcdyid) values ('PRTS-P1', 'PRTS-BH1', ?, '试验路6号', '4', 'PRTS-DY1')", BDCDYH);
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, mj, yt) values ('PRTS-Z1', ?, '不动产权', 88, '住宅')", CQZH);
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('PRTS-R1', 'PRTS-Z1', 'PRTS-P1')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('PRTS-Q1', 'PRTS-P1', '周六', 'PRTS-ZJH1', 'qlr', 1)");
        jdbc.update("insert into bdc_fdcq (qlid, proid, qszt, bdcqzh, bdcdyh, zl, ghyt, jzmj) values ('PRTS-F1', 'PRTS-P1', 1, ?, ?, '试验路6号', '住宅', 88)",
                CQZH, BDCDYH);
        jdbc.update("insert into bdc_dyaq (qlid, proid, qszt, bdcqzmh, dyqr, dyr, bdcdyh, bdbzzqse) values ('PRTS-D1', 'PRTS-P1', 1, 'PRTS-ZM1', 'PRTS银行', '周六', ?, 500000)",
                BDCDYH);
        // Here the host address is the application's own port, so the interfaces below call the
        // application's own paths instead of the in-process server.
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PRTS-X', ?, 'PRTSXT', 'host', ?)",
                Constants.register_dwdm, "http://localhost:" + port);
        // The three certificate-check keys share one path, and the certificate-information and
        // holder keys share another.
        String[][] interfaces = {{"PRTS-1", "/wwsq-query/cqxx", "wwsq.query.queryBdcqzs.url"}, {"PRTS-2", "/wwsq-query/cqxx", "wwsq.query.queryJtBdcqzs.url"},
            {"PRTS-3", "/wwsq-query/cqxx", "wwsq.query.queryTzZsyz.url"}, {"PRTS-4", "/wwsq-jk/cqzxx", "wwsq.query.queryzsxx.url"},
            {"PRTS-5", "/wwsq-jk/bdczm", "wwsq.query.queryBdczm.url"}, {"PRTS-6", "/wwsq-jk/cqzxx", "wwsq.query.cqzxx.qlr.url"},
            {"PRTS-7", "/currency/rest/v2.0/wwsq/zdtxxcx", "wwsq.query.zdt.url"}, {"PRTS-8", "/currency/rest/v2.0/wwsq/hstxxcx", "wwsq.query.hstxx.url"}};
        for (String[] row : interfaces) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'PRTSXT')", row[0], Constants.register_dwdm, "${host}" + row[1], row[2]);
        }
    }

    /** The parcel map and the floor plan of the unit UNIT, its certificate PRTS-CQ1 and project PRTS-X1 (PRTS-BH1); the maps' interfaces. */
    private void scannedMaps() {
        // The parcel map is keyed by the first 19 chars of UNIT, the same parcel part the unit
        // number begins with.
        jdbc.update("insert into djsj_zd_zdt (djh, zdt) values (?, ?)", UNIT.substring(0, 19), MAP);
        jdbc.update("insert into fw_hst (fw_hst_index, hst) values ('PRTS-H1', ?)", PLAN);
        // The chain from the unit to the plan: djsj_fwhs ties UNIT to the fw_hst row PRTS-H1 that
        // holds PLAN.
        jdbc.update("insert into djsj_fwhs (fw_hs_index, bdcdyh, fw_hst_index) values ('PRTS-HS1', ?, 'PRTS-H1')", UNIT);
        // Certificate PRTS-CQ1 names UNIT, which lets the certificate-based map and plan endpoints
        // reach the unit.
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, bdcdyh) values ('PRTS-Z1', 'PRTS-CQ1', ?)", UNIT);
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values ('PRTS-DY1', ?)", UNIT);
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyid) values ('PRTS-X1', 'PRTS-BH1', 'PRTS-DY1')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PRTS-S1', ?, 'PRTSXT', 'host', ?)",
                Constants.register_dwdm, "http://localhost:" + port);
        // A single insert carries two value tuples, so the region code is bound twice, once for
        // each tuple.
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PRTS-J1', ?, '${host}/wwsq-jk/zdt', 'wwsq.query.zdt.url', 'PRTSXT'),"
                + " ('PRTS-J2', ?, '${host}/wwsq-jk/hst', 'wwsq.query.hstxx.url', 'PRTSXT')", Constants.register_dwdm, Constants.register_dwdm);
    }

    /** The clerk PRTS-U and the application PRTS-SL1 of the project PRTS-X1, whose materials 审批表 and 契税发票 are files of the file centre; the materials' interface. */
    private void registrationsMaterials() throws IOException {
        // PRTS-U is the clerk that postAsClerk signs in as.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid) values ('PRTS-U', 1, 'prtsu', 'PRTS Clerk', 1)");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh) values ('PRTS-SQ1', 'PRTS-SL1')");
        // The chain runs from slbh PRTS-SL1 to sqid PRTS-SQ1, then to project PRTS-X1 (whose
        // wwslbh is also PRTS-SL1), then to sjxx PRTS-SJ1, and finally to one sjcl row per
        // material.
        jdbc.update("insert into gx_yy_sqxx_kz (sqid, proid) values ('PRTS-SQ1', 'PRTS-X1')");
        jdbc.update("insert into bdc_xm (proid, bh, wwslbh) values ('PRTS-X1', 'PRTS-BH1', 'PRTS-SL1')");
        jdbc.update("insert into bdc_sjxx (sjxxid, proid) values ('PRTS-SJ1', 'PRTS-X1')");
        Integer space = nodeService.getWorkSpace("PRTS", true).getId();
        String[] materials = {"审批表", "契税发票"};
        for (int i = 0; i < materials.length; i++) {
            // Material i is uploaded with content PRTS-i under the name PRTS-i.pdf, and the
            // returned id is stored as wjzxid. For example, 审批表 is PRTS-0.pdf with xh 0, and 契税发票
            // is PRTS-1.pdf with xh 1.
            Integer fid = fileService.uploadFile(new ByteArrayInputStream(("PRTS-" + i).getBytes(StandardCharsets.UTF_8)), space, "PRTS-" + i + ".pdf").getId();
            jdbc.update("insert into bdc_sjcl (sjclid, sjxxid, clmc, cllx, fs, ys, xh, wjzxid) values (?, 'PRTS-SJ1', ?, '1', 1, 2, ?, ?)",
                    "PRTS-CL" + i, materials[i], i, fid);
        }
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PRTS-S1', ?, 'PRTSXT', 'host', ?)",
                Constants.register_dwdm, "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PRTS-J1', ?, '${host}/wwsq-jk/v3clxx', 'wwsq.query.V3clxx.url', 'PRTSXT')",
                Constants.register_dwdm);
    }

    /** Posts the data as the WeChat page of the signed-in clerk PRTS-U0. */
    private JSONObject postFromWeChat(String path, String data) {
        // A User with guid PRTS-U0 and role 1 is enough for jwtUtils to issue an access token; the
        // head's origin is set to 1.
        User user = new User();
        user.setUserGuid("PRTS-U0");
        user.setRole(1);
        JSONObject head = JSON.parseObject("{\"origin\":\"1\"}");
        head.put("access_token", jwtUtils.getAccessToken(user, null));
        return call(path, head, JSON.parseObject(data));
    }

    /**
     * Posts under the V2 path with the head that EstateplatCalls.signedIn builds for clerk PRTS-U,
     * role 1, and parses the answer as JSON.
     */
    private JSONObject postAsClerk(String path, Object data) {
        return JSON.parseObject(EstateplatCalls.post(rest, V2 + path, EstateplatCalls.signedIn(jwtUtils, "PRTS-U", 1), data));
    }

    /**
     * The path is appended to /estateplat/api, so callers pass paths that start with /v2/.
     */
    private JSONObject call(String path, JSONObject head, Object data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, head, data));
    }

    /**
     * Answers carry their status in head.code, with 0000 for success in these tests.
     */
    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    /**
     * GETs a scanModel path as raw bytes, so both pictures and text or JSON messages can be
     * checked.
     */
    private byte[] scan(String path) {
        return rest.getForObject("/estateplat/api/v2/scanModel/" + path, byte[].class);
    }

    @Test
    void aParcelMapAndAFloorPlanAreShownAndDownloaded() {
        registrationSystem();
        // showZdt fetches the parcel map through the registration system's /zdt interface and
        // returns it Base64-encoded in data.base64.
        JSONObject shown = JSON.parseObject(rest.getForObject("/estateplat/api/v2/scanModel/showZdt?djh=PRTS-DJH1", String.class));
        assertEquals("0000", code(shown));
        assertArrayEquals(PICTURE, Base64.getDecoder().decode(shown.getJSONObject("data").getString("base64")));
        assertArrayEquals(PICTURE, rest.getForObject("/estateplat/api/v2/scanModel/queryZdt?djh=PRTS-DJH1", byte[].class));
        // xzHst sends the plan as a download, which the attachment content-disposition shows.
        ResponseEntity<byte[]> plan = rest.getForEntity("/estateplat/api/v2/scanModel/xzHst?bdcdyh=PRTS-DY1", byte[].class);
        assertArrayEquals(PICTURE, plan.getBody());
        assertTrue(plan.getHeaders().getFirst("content-disposition").startsWith("attachment"));
        // not set up for the region asked: nothing shown
        assertEquals("0007", code(JSON.parseObject(rest.getForObject("/estateplat/api/v2/scanModel/showHst?bdcdyh=PRTS-DY1&xzqydm=PRTS-QY", String.class))));
    }

    @Test
    void aCertificateIsCheckedByItsNumberAndHolder() {
        registrationSystem();
        // The check posts the number and holder; because the in-process server echoes /zs, the
        // data comes back unchanged.
        JSONObject answer = postFromWeChat("/v2/scanModel/queryBdcqz", "{\"bdcqzh\":\"PRTS-CQ1\",\"qlrmc\":\"Wang\"}");
        assertEquals("0000", code(answer));
        assertEquals("PRTS-CQ1", answer.getJSONObject("data").getString("bdcqzh"));
        // With the interface row of the certificate key gone, the check has no address to call and
        // answers 0001.
        jdbc.update("delete from gx_yy_jkgl where id = 'PRTS-3'");
        assertEquals("0001", code(postFromWeChat("/v2/scanModel/queryBdcqz", "{\"bdcqzh\":\"PRTS-CQ1\",\"qlrmc\":\"Wang\"}")));
    }

    @Test
    void wuweisFloorPlanIsShownAfterItsSmsCodeWhileVisitsRemain(@LocalServerPort int port) throws Exception {
        registrationSystem();
        // the scanned code sends the page to its plan (the redirect not followed: the page is WeChat's)
        redisUtils.del("appid:PRTS-DY2");
        // getHeaderField sends the request, and setInstanceFollowRedirects(false) keeps the
        // Location header of the redirect readable.
        HttpURLConnection scan = (HttpURLConnection) new URL("http://localhost:" + port + "/estateplat/api/v2/scanModel/getHstWw?appid=PRTS-DY2").openConnection();
        scan.setInstanceFollowRedirects(false);
        String location = scan.getHeaderField("Location");
        scan.disconnect();
        // The Location header ends with appid=<key>; adding 6 skips the text "appid=" itself, so
        // "...?appid=abc" yields "abc".
        String key = location.substring(location.indexOf("appid=") + 6);
        // Clears any earlier state of this key and sets the code's visit count to 1, so one more
        // plan can be shown before the limit.
        redisUtils.del(key + "PRTS-DY2");
        redisUtils.set("appid:PRTS-DY2", "1", 600);
        // The JSON is left unclosed so each call can end it with "}" or add a yzm field before
        // closing it.
        String request = "{\"appid\":\"" + key + "\",\"phone\":\"13900001203\"";
        // Without a verified SMS code, the plan is refused with the message asking for SMS
        // verification first.
        assertEquals("请先完成短信验证", postFromWeChat("/v2/scanModel/getHstxx", request + "}").getJSONObject("head").getString("msg"));
        postFromWeChat("/v2/scanModel/getHstYzm", request + "}");
        assertEquals("验证码错误", postFromWeChat("/v2/scanModel/yzHstYzmAndGetHst", request + ",\"yzm\":\"x\"}").getJSONObject("head").getString("msg"));
        // getHstYzm stores the code it sends in redis under yzm:dl_<phone>, and the test reads it
        // from there.
        String yzm = (String) redisUtils.get("yzm:dl_13900001203");
        JSONObject plan = postFromWeChat("/v2/scanModel/yzHstYzmAndGetHst", request + ",\"yzm\":\"" + yzm + "\"}");
        assertEquals("0000", code(plan));
        assertArrayEquals(PICTURE, Base64.getDecoder().decode(plan.getJSONObject("data").getString("base64")));
        // After the plan is shown, the code's visits are used up, and the next request is refused
        // with the limit message.
        assertEquals("二维码访问次数已达上限", postFromWeChat("/v2/scanModel/getHstxx", request + "}").getJSONObject("head").getString("msg"));
    }

    @Test
    void theJsSdksConfigurationNeedsThePageAndTheAccountsToken() {
        registrationSystem();
        // With the cached account token removed, the configuration cannot be built.
        redisUtils.del("WECHAT:ACCESS_TOKEN");
        // A request without url answers 0001; a request with a url but no token answers 0014.
        assertEquals("0001", code(postFromWeChat("/v2/scanModel/getJssdkConfig", "{}")));
        assertEquals("0014", code(postFromWeChat("/v2/scanModel/getJssdkConfig", "{\"url\":\"http://localhost/prts.html\"}")));
    }

    @Test
    void aCertificateIsCheckedByItsNumberOnlyFromWeChat() {
        registeredCertificate();
        JSONObject number = new JSONObject().fluentPut("bdcqzh", CQZH);
        // The signed-in head of PRTS-U1 with origin 1 marks the call as coming from WeChat.
        JSONObject weChat = EstateplatCalls.signedIn(jwtUtils, "PRTS-U1", 1).fluentPut("origin", "1");
        JSONObject checked = call("/v2/scanModel/queryBdcqzs", weChat, number);
        assertEquals("0000", code(checked));
        // data.cqxx lists the rights, and each right holds its holders in qlrlist.
        JSONObject right = checked.getJSONObject("data").getJSONArray("cqxx").getJSONObject(0);
        assertEquals(BDCDYH, right.getString("bdcdyh"));
        assertEquals("周六", right.getJSONArray("qlrlist").getJSONObject(0).getString("qlrmc"));
        // Jintan's and Taizhou's checks (the latter's data as text), and the check without a limit, ask the same way
        JSONObject origin = new JSONObject().fluentPut("origin", "1");
        assertEquals(BDCDYH, call("/v2/scanModel/queryJtBdcqzs", origin, number).getJSONObject("data").getJSONArray("cqxx").getJSONObject(0).getString("bdcdyh"));
        JSONObject taizhou = call("/v2/scanModel/queryBdcqzsTz", origin, number);
        // Taizhou's answer carries its result as a JSON string in data.data, so that string is
        // parsed a second time.
        assertEquals(CQZH, JSON.parseObject(taizhou.getJSONObject("data").getString("data")).getJSONArray("cqxx").getJSONObject(0).getString("bdcqzh"));
        // A number with no certificate yields an empty cqxx list rather than an error code.
        assertEquals(0, call("/v2/scanModel/queryBdcqzsNoxz", origin, new JSONObject().fluentPut("bdcqzh", "PRTS-NONE"))
                .getJSONObject("data").getJSONArray("cqxx").size());
        // asked from elsewhere than WeChat, and not for a change of registration: refused
        assertEquals("0004", code(call("/v2/scanModel/queryBdcqzsNoxz", new JSONObject().fluentPut("origin", "2"), number)));
        // fluentPut adds cxmd to the same object, so this request sends both the number and the
        // purpose.
        assertEquals("0000", code(call("/v2/scanModel/queryBdcqzsNoxz", new JSONObject().fluentPut("origin", "2"), number.fluentPut("cxmd", "变更登记"))));
    }

    @Test
    void aScannedCertificateCodeGivesItsCertificateOnceAndIsScannedThreeTimesADay() {
        registeredCertificate();
        // The code is the AES cipher, under Constants.AES_KEY, of the query string naming the unit
        // and the certificate. Its daily counter is kept in redis under appid:<cipher> and is
        // cleared first.
        String appid = AESEncrypterUtil.Encrypt("bdcdyh=" + BDCDYH + "&bdcqzh=" + CQZH, Constants.AES_KEY);
        redisUtils.del("appid:" + appid);
        JSONObject code = new JSONObject().fluentPut("appid", appid);
        JSONObject ids = call("/v2/scanModel/getZdtHstDzzz", new JSONObject(), code);
        assertEquals("0000", code(ids));
        // The zsxxid from the scan's answer is the key that queryZsxx accepts.
        JSONObject certificate = new JSONObject().fluentPut("zsxxid", ids.getJSONObject("data").getString("zsxxid"));
        JSONObject shown = call("/v2/scanModel/queryZsxx", new JSONObject(), certificate);
        assertEquals(BDCDYH, shown.getJSONArray("data").getJSONObject(0).getString("bdcdyh"));
        // the certificate's id serves once: asked again, only the request comes back
        assertEquals(certificate, call("/v2/scanModel/queryZsxx", new JSONObject(), certificate).getJSONObject("data"));
        // These two calls bring the day's count to three, so the fourth call below is refused with
        // 9999.
        call("/v2/scanModel/getZdtHstDzzz", new JSONObject(), code);
        call("/v2/scanModel/getZdtHstDzzz", new JSONObject(), code);
        JSONObject fourth = call("/v2/scanModel/getZdtHstDzzz", new JSONObject(), code);
        assertEquals("9999", code(fourth));
        assertEquals("您当天二维码访问次数已达上限，请明天再试", fourth.getJSONObject("head").getString("msg"));
        // The counter is cleared so that later runs start again from zero.
        redisUtils.del("appid:" + appid);
        // a code that is no cipher of the key
        assertEquals("参数有误", call("/v2/scanModel/getZdtHstDzzz", new JSONObject(), new JSONObject().fluentPut("appid", "PRTS")).getJSONObject("head").getString("msg"));
        // The counter for the plain code is cleared so that later runs start again from zero.
        redisUtils.del("appid:PRTS");
    }

    @Test
    void aProofOfMortgageIsCheckedByItsNumberAndMortgagee() {
        registeredCertificate();
        // The proof number and the mortgagee must both match the dyaq row PRTS-D1.
        JSONObject proof = new JSONObject().fluentPut("bdcdjzmh", "PRTS-ZM1").fluentPut("dyqr", "PRTS银行");
        JSONObject checked = call("/v2/scanModel/queryBdczm", new JSONObject(), proof);
        assertEquals("0000", code(checked));
        // The answer's dyr is the holder seeded by registeredCertificate.
        assertEquals("周六", checked.getJSONObject("data").getString("dyr"));
        assertEquals(BDCDYH, checked.getJSONObject("data").getString("bdcdyh"));
        // fluentPut changes proof in place, so this check and the next one send the changed
        // mortgagee; a wrong mortgagee answers 2001.
        assertEquals("2001", code(call("/v2/scanModel/queryBdczm", new JSONObject(), proof.fluentPut("dyqr", "PRTS其他银行"))));
        // the mortgagee is required
        assertEquals("0001", code(call("/v2/scanModel/queryBdczm", new JSONObject(), proof.fluentPut("dyqr", ""))));
    }

    @Test
    void aCertificatesRightIsShownByTheCertificatesId() {
        registeredCertificate();
        // By certificate id, the right's project comes back as xmid, its number as fczh and its
        // holder as syqr.
        JSONObject right = call("/v2/scanModel/showCqxxByBdcdyhAndCqzh", new JSONObject(), new JSONObject().fluentPut("zsid", "PRTS-Z1")).getJSONObject("data");
        assertEquals("PRTS-P1", right.getString("xmid"));
        assertEquals(CQZH, right.getString("fczh"));
        assertEquals("周六", right.getString("syqr"));
        // An unknown id still returns a data object, but one without xmid.
        assertEquals(null, call("/v2/scanModel/showCqxxByBdcdyhAndCqzh", new JSONObject(), new JSONObject().fluentPut("zsid", "PRTS-NONE")).getJSONObject("data").get("xmid"));
    }

    @Test
    void xuanchengsMapsOfAnApplicationAreShownOnTheWeChatPage() throws Exception {
        registeredCertificate();
        // vewZdtHst redirects to the WeChat page; not following the redirect keeps Location
        // readable.
        HttpURLConnection scan = (HttpURLConnection) new URL("http://localhost:" + port + "/estateplat/api/v2/scanModel/vewZdtHst?nwslbh=PRTS-BH1").openConnection();
        scan.setInstanceFollowRedirects(false);
        String location = scan.getHeaderField("Location");
        scan.disconnect();
        assertTrue(location.endsWith("/estateplat-wechat-page/html/look_zdt_fht.html?bh=PRTS-BH1"), location);
        // The page at the redirect target must mention the project number it was given.
        assertTrue(rest.getForObject(location, String.class).contains("PRTS-BH1"));
    }

    @Test
    void aParcelMapAndAFloorPlanAreShownFromTheRegistrationsMaps() {
        registeredCertificate();
        // The map is read from the row keyed PRTS-DJH1 that is inserted here.
        jdbc.update("insert into djsj_zd_zdt (djh, zdt) values ('PRTS-DJH1', ?)", (Object) "PNG-PRTS".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        JSONObject shown = JSON.parseObject(rest.getForObject("/estateplat/api/v2/scanModel/showZdt?djh=PRTS-DJH1", String.class));
        assertEquals("0000", code(shown));
        assertEquals("PNG-PRTS", new String(java.util.Base64.getDecoder().decode(shown.getJSONObject("data").getString("base64")), java.nio.charset.StandardCharsets.UTF_8));
        // A djh with no map row answers 0007.
        assertEquals("0007", code(JSON.parseObject(rest.getForObject("/estateplat/api/v2/scanModel/showZdt?djh=PRTS-NONE", String.class))));
        jdbc.update("insert into fw_hst (fw_hst_index, hst) values ('PRTS-HST1', ?)", (Object) "PNG-HST-PRTS".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // The plan row is linked to BDCDYH through djsj_fwhs, which is how xzHst finds it by unit.
        jdbc.update("insert into djsj_fwhs (fw_hs_index, fw_hst_index, bdcdyh) values ('PRTS-HS1', 'PRTS-HST1', ?)", BDCDYH);
        assertEquals("PNG-HST-PRTS", new String(rest.getForObject("/estateplat/api/v2/scanModel/xzHst?bdcdyh=" + BDCDYH, byte[].class), java.nio.charset.StandardCharsets.UTF_8));
    }

    // by the certificate: the map shown and downloaded, the plan shown; by the unit: the map as Base64
    @Test
    void aCertificatesMapAndPlanAreShown() {
        scannedMaps();
        // By certificate, the chain goes from PRTS-CQ1 to UNIT and then to the parcel map keyed by
        // the parcel part of UNIT.
        assertArrayEquals(MAP, scan("queryZdtByCqzh?cqzh=PRTS-CQ1"));
        ResponseEntity<byte[]> download = rest.getForEntity("/estateplat/api/v2/scanModel/xzZdt?cqzh=PRTS-CQ1", byte[].class);
        assertArrayEquals(MAP, download.getBody());
        assertTrue(download.getHeaders().getFirst("content-disposition").startsWith("attachment"));
        assertArrayEquals(PLAN, scan("queryHst?cqzh=PRTS-CQ1"));
        // With no cqzh, the endpoint sends this text message in place of the picture bytes.
        assertEquals("宗地图查询参数【产权证号】为空", new String(scan("queryZdtByCqzh"), StandardCharsets.UTF_8));
        JSONObject shown = JSON.parseObject(new String(scan("showZdtByBdcdyh?bdcdyh=" + UNIT), StandardCharsets.UTF_8));
        assertArrayEquals(MAP, Base64.getDecoder().decode(shown.getJSONObject("data").getString("base64")));
        // With no bdcdyh, showZdtByBdcdyh answers 0007.
        assertEquals("0007", JSON.parseObject(new String(scan("showZdtByBdcdyh"), StandardCharsets.UTF_8)).getJSONObject("head").getString("code"));
    }

    // a house's floor plan by the registration's number (queryfcfht's readid; the registration system WwsqJkStandIn /hst as
    // interface wwsq.query.hstxx.url points it); a number not kept: no picture
    @Test
    void aHousesFloorPlanIsShownByItsRegistrationsNumber() {
        // Rows seeded here without a helper: plan PRTS-H1 is reached from project PRTS-BH1 through
        // unit PRTS-DY1 and its bdcdyh.
        jdbc.update("insert into fw_hst (fw_hst_index, hst) values ('PRTS-H1', 'PRTS-PLAN')");
        jdbc.update("insert into djsj_fwhs (fw_hs_index, bdcdyh, fw_hst_index) values ('PRTS-HS1', 'PRTS00000000000000000000001', 'PRTS-H1')");
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values ('PRTS-DY1', 'PRTS00000000000000000000001')");
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyid) values ('PRTS-X1', 'PRTS-BH1', 'PRTS-DY1')");
        // The separate system code PRTSXT2 with its own interface row sends the hstxx key to the
        // application's /wwsq-jk/hst.
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PRTS-S1', ?, 'PRTSXT2', 'host', ?)", Constants.register_dwdm, "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PRTS-J2', ?, '${host}/wwsq-jk/hst', 'wwsq.query.hstxx.url', 'PRTSXT2')", Constants.register_dwdm);
        try {
            assertEquals("PRTS-PLAN", new String(rest.getForObject("/estateplat/api/v2/scanModel/queryfcfht?readid=PRTS-BH1", byte[].class), StandardCharsets.UTF_8));
            // No project has bh PRTS-BH9, so there is no plan and the body is empty (null).
            assertEquals(null, rest.getForObject("/estateplat/api/v2/scanModel/queryfcfht?readid=PRTS-BH9", byte[].class));
        } finally {
            jdbc.update("delete from fw_hst where fw_hst_index like 'PRTS-%'");
            jdbc.update("delete from djsj_fwhs where fw_hs_index like 'PRTS-%'");
            jdbc.update("delete from bdc_bdcdy where bdcdyid like 'PRTS-%'");
            jdbc.update("delete from bdc_xm where proid like 'PRTS-%'");
        }
    }

    // the Word letter at xwqycns.path, downloaded under its file's name
    @Test
    void theLetterIsDownloaded() throws Exception {
        // The letter's download header must contain the file name, and the bytes must equal the
        // file that lies under data/egov-home, relative to the working folder.
        org.springframework.http.ResponseEntity<byte[]> letter = rest.getForEntity(API + "xwqycnsdy", byte[].class);
        assertTrue(letter.getHeaders().getFirst(HttpHeaders.CONTENT_DISPOSITION).contains("xwqycns.docx"));
        org.junit.jupiter.api.Assertions.assertArrayEquals(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("data/egov-home/xwqycns/xwqycns.docx")), letter.getBody());
    }

    // Lianyungang's registration file at an address, fetched, kept in the temp folder and shown (getFjxxLyg, type
    // show; the SDK's byte2File makes the folder temp/lyg)
    @Test
    void aRegistrationFileAtAnAddressIsShown() throws Exception {
        attachedFile();
        // The attachment's download address is URL-encoded to serve as one parameter. URI.create
        // then passes the whole address as it is, so RestTemplate does not encode it a second
        // time.
        String url = URLEncoder.encode(rest.getRootUri() + APPLY + "downFile?fjid=PRTS-FX1", "UTF-8");
        assertEquals("PRTS file", rest.getForObject(URI.create(rest.getRootUri() + APPLY + "getFjxxLyg?type=show&fileName=a.jpg&url=" + url), String.class));
    }

    // a file downloaded, and one to seal shown and downloaded (downFjTemp, showFjFzqzTemp, downFjFzqzTemp)
    @Test
    void aFileIsDownloadedAndShownForTheSeal() {
        attachedFile();
        // Each of the three endpoints must return the text of attachment PRTS-FX1; the path is
        // used as the assertion message to show which one failed.
        for (String path : new String[] {"downFjTemp", "showFjFzqzTemp", "downFjFzqzTemp"}) {
            assertEquals("PRTS file", rest.getForObject(APPLY + path + "?file=PRTS-FX1", String.class), path);
        }
    }

    // a utilities' transfer's file by its item and name (showSdqFjPic); another name: nothing sent
    @Test
    void aUtilitiesTransfersFileIsShownByItsName() {
        attachedFile();
        // The match is on item PRTS-XM1 and the old name a.jpg; any other name sends no body.
        assertEquals("PRTS file", rest.getForObject(APPLY + "showSdqFjPic?xmid=PRTS-XM1&fjmcOld=a.jpg", String.class));
        assertNull(rest.getForObject(APPLY + "showSdqFjPic?xmid=PRTS-XM1&fjmcOld=b.jpg", String.class));
    }

    // a video inquiry's files as its links name them (showSpwxFjPic?sqid=<declaration>&fileType=): 1 the declaration
    // (filepath, under the upload folder), 2 its record (blfilepath): none kept, nothing sent
    @Test
    void aVideoInquirysDeclarationFileIsShown() {
        attachedFile();
        // filepath PRTS/a.jpg is read relative to the upload folder, so the declaration shows the
        // file written by attachedFile.
        jdbc.update("insert into gx_yy_spwx_sm (sqid, smid, slbh, filepath) values ('PRTS-SM1', 'PRTS-SM1', 'PRTS-SL1', 'PRTS/a.jpg')");
        assertEquals("PRTS file", rest.getForObject(APPLY + "showSpwxFjPic?sqid=PRTS-SM1&fileType=1", String.class));
        // fileType 2 reads the record's blfilepath, which this row leaves empty, so no body is
        // sent.
        assertNull(rest.getForObject(APPLY + "showSpwxFjPic?sqid=PRTS-SM1&fileType=2", String.class));
    }

    // an online application's materials at the registration: listed, downloaded as a zip, one shown by its name
    @Test
    void anApplicationsMaterialsAreListedDownloadedAndShown() throws IOException {
        registrationsMaterials();
        // myBillFj takes an array of application numbers; the materials come back ordered as xh
        // gives them, 审批表 first.
        JSONArray listed = postAsClerk("applyModel/myBillFj", new String[] {"PRTS-SL1"}).getJSONArray("data");
        assertEquals("审批表/契税发票", listed.getJSONObject(0).getString("mc") + "/" + listed.getJSONObject(1).getString("mc"));
        // An empty array answers 0001.
        assertEquals("0001", postAsClerk("applyModel/myBillFj", new String[0]).getJSONObject("head").getString("code"));
        // The zip's first entry is the first material's file, PRTS-0.pdf, with its content PRTS-0.
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(rest.getForObject(V2 + "pdfExportModel/myBillFjDownload?slbh=PRTS-SL1", byte[].class)))) {
            assertEquals("PRTS-0.pdf", zip.getNextEntry().getName());
            assertArrayEquals("PRTS-0".getBytes(StandardCharsets.UTF_8), zip.readAllBytes());
        }
        // getLsSpb, called by sqid, returns the 审批表 file; showDjFjPic finds 契税发票 by its name under
        // the application number.
        assertArrayEquals("PRTS-0".getBytes(StandardCharsets.UTF_8), rest.getForObject(V2 + "applyModel/getLsSpb?sqid=PRTS-SQ1", byte[].class));
        assertArrayEquals("PRTS-1".getBytes(StandardCharsets.UTF_8), rest.getForObject(V2 + "applyModel/showDjFjPic?slbh=PRTS-SL1&fjmcOld=契税发票", byte[].class));
    }

    // the watermark's background picture (showBGPic: the file of pdf.waterMark.bg.image); a kind with no picture set: none
    @Test
    void theWatermarksBackgroundIsShown() throws Exception {
        byte[] shown = rest.getForObject("/estateplat/api/v2/waterMarkModel/showBGPic", byte[].class);
        // The background must equal the file that the property pdf.waterMark.bg.image names.
        assertArrayEquals(Files.readAllBytes(new File(AppConfig.getProperty("pdf.waterMark.bg.image")).toPath()), shown);
        // The kind PRTS has no picture configured, so no body comes back.
        assertNull(rest.getForObject("/estateplat/api/v2/waterMarkModel/showBGPic?type=PRTS", byte[].class));
    }

    // the prints' images: the QR code of the text (read back), the text drawn, an attachment turned a quarter; an
    // unknown attachment: no image
    @Test
    void imagesAreDrawn() throws Exception {
        // Both endpoints encode ewmnr as a QR code. ZXing reads it back: ARGB pixels become a
        // luminance source, HybridBinarizer turns it into a bitmap, and QRCodeReader decodes the
        // text.
        for (String path : new String[] {"getewm", "encoderQrCodeConfig"}) {
            BufferedImage qr = ImageIO.read(new ByteArrayInputStream(rest.getForObject(V2 + "fr3PrintModel/" + path + "?ewmnr=PRTS-QR1", byte[].class)));
            int[] pixels = qr.getRGB(0, 0, qr.getWidth(), qr.getHeight(), null, 0, qr.getWidth());
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
            assertEquals("PRTS-QR1", new QRCodeReader().decode(bitmap).getText());
        }
        // The image drawn from the text must be 150 pixels wide.
        assertEquals(150, ImageIO.read(new ByteArrayInputStream(rest.getForObject(V2 + "fr3PrintModel/textToImage?textnr=PRTS试验", byte[].class))).getWidth());
        // A 40x10 PNG written to a temp file, which is deleted when the JVM exits, becomes
        // attachment PRTS-FJ1 through its absolute path.
        File picture = File.createTempFile("prts-fj", ".png");
        picture.deleteOnExit();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 10, BufferedImage.TYPE_INT_RGB), "png", png);
        Files.write(picture.toPath(), png.toByteArray());
        jdbc.update("insert into gx_yy_fjxx (fjid, fjmc, filepath) values ('PRTS-FJ1', 'prts.png', ?)", picture.getAbsolutePath());
        BufferedImage turned = ImageIO.read(new ByteArrayInputStream(rest.getForObject(V2 + "fr3PrintModel/getImage?fjid=PRTS-FJ1", byte[].class)));
        // Turned a quarter, the 40-wide, 10-high picture comes back 10 wide and 40 high.
        assertEquals(10 + "x" + 40, turned.getWidth() + "x" + turned.getHeight());
        // An unknown attachment id returns no image bytes, so the body is null.
        assertEquals(null, rest.getForObject(V2 + "fr3PrintModel/getImage?fjid=PRTS-NONE", byte[].class));
    }
}
