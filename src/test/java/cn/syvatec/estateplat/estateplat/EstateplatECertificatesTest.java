package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The e-certificates: a holder's, an application's, a project's and a right's certificates found, downloaded and shown
 * (DzzzController, DzzzQueryController) through the e-certificate system's stand-in, the registration 3.0 exchange and the
 * registration 2.0 system; an application's certificates read by its number; a mortgagor's licence of the licence
 * library; a certificate queried for the flow; a certificate's maps matched; an application's registration certificate
 * and an e-proof downloaded. The data is this test's own (ids ECRT-...), deleted before and after each test.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatECertificatesTest {

    private static final String PDF_EXPORT = "/estateplat/api/v2/pdfExportModel/";
    private static final String OWNER = "320000199303030303";
    private static final String UNIT = "ECRT-00000000000GB01F00010001";
    private static final String CERTIFICATE = "苏(2026)样例市不动产权第ECRT001号";
    private static final byte[] MAP = "\u0089PNG-ECRT-ZDT".getBytes(StandardCharsets.ISO_8859_1);
    private static final byte[] PLAN = "\u0089PNG-ECRT-HST".getBytes(StandardCharsets.ISO_8859_1);

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @LocalServerPort
    private int port;

    @BeforeEach
    @AfterEach
    void deleteData() {
        for (String table : new String[] {"gx_yy_user:userGuid", "dzzz_zz:zzbs", "bdc_xm:proid", "bdc_zs:zsid", "bdc_xmzs_rel:xmzsgxid", "bdc_xmzs_rel:proid",
            "bdc_qlr:qlrid", "bdc_yg:qlid", "gx_yy_sqxx:sqid", "gx_yy_jkgl:id", "gx_yy_xtjr:id", "gx_yy_jksx:id", "gx_yy_fjxx:sqid", "gx_yy_fjxm:sqid",
            "gx_yy_zd_sqlx:dm", "gx_yy_zd_sqlx:id", "gx_yy_qlr:qlrid", "gx_yy_qlr:sqid", "gx_yy_sqxx_hq:qlrid", "gx_yy_sqxx_tsjl:slbh", "gx_yy_zsxx:slbh",
            "lcpz_mxxx:mxid", "lcpz_btxyz:yzid", "djsj_zd_zdt:djh", "fw_hst:fw_hst_index", "djsj_fwhs:fw_hs_index"}) {
            jdbc.update("delete from " + table.split(":")[0] + " where " + table.split(":")[1] + " like 'ECRT-%'");
        }
        new File(System.getProperty("java.io.tmpdir"), "estateplat/upload/ECRT/a.jpg").delete();
    }

    /** The holder ECRT-U1 (张三) and his certificate ECRT-ZZ1 of the right ECRT-CQ1, of the project ECRT-PRO1 of the application ECRT-SL1. */
    private void holdersCertificate() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('ECRT-U1', 2, 'ecrt', '张三', 'ECRT-ZJH1', 1)");
        jdbc.update("insert into dzzz_zz (zzbs, ywh, zzlx, zzzt, zzxx, cjsj) values ('ECRT-ZZ1', 'ECRT-ZS1', 'DZZZ', '正常', ?, now())",
                "{\"bdcqzh\":\"ECRT-CQ1\",\"czzt\":\"张三\",\"czztdm\":\"ECRT-ZJH1\",\"qlr\":\"张三\",\"bdcdyh\":\"ECRT-DY1\",\"zl\":\"ECRT Road 1\",\"zstype\":\"不动产权证书\"}");
        jdbc.update("insert into bdc_xm (proid, bh) values ('ECRT-PRO1', 'ECRT-SL1')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, proid, zsid) values ('ECRT-R1', 'ECRT-PRO1', 'ECRT-ZS1')");
    }

    /**
     * The holder ECRT-U1 (李雷) and his certificate ECRT-ZZ1 of the right ECRT-CQ1 (the project ECRT-PRO1 of the application
     * ECRT-SL1) in the registration, with the pre-notices of the unit (projects ECRT-PRO2, ECRT-PRO3).
     */
    private void exchangedCertificate() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('ECRT-U1', 2, 'ecrt', '李雷', 'ECRT-ZJH1', 1),"
                + " ('ECRT-U2', 2, 'ecrt2', '韩梅', 'ECRT-ZJH2', 1)");
        jdbc.update("insert into dzzz_zz (zzbs, ywh, zzlx, zzzt, zzxx, cjsj) values ('ECRT-ZZ1', 'ECRT-ZS1', 'DZZZ', '正常', ?, now())",
                "{\"bdcqzh\":\"ECRT-CQ1\",\"czzt\":\"李雷\",\"czztdm\":\"ECRT-ZJH1\",\"bdcdyh\":\"ECRT-DY1\",\"zl\":\"ECRT Road 1\",\"zstype\":\"不动产权证书\"}");
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyh, zl) values ('ECRT-PRO1', 'ECRT-SL1', 'ECRT-DY1', 'ECRT Road 1'), ('ECRT-PRO2', 'ECRT-SL2', 'ECRT-DY1', 'ECRT Road 1'),"
                + " ('ECRT-PRO3', 'ECRT-SL3', 'ECRT-DY1', 'ECRT Road 1')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, zl, bdcdyh) values ('ECRT-ZS1', 'ECRT-CQ1', '不动产权证书', 'ECRT Road 1', 'ECRT-DY1')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, proid, zsid) values ('ECRT-R1', 'ECRT-PRO1', 'ECRT-ZS1')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('ECRT-Q1', 'ECRT-PRO1', '李雷', 'ECRT-ZJH1', 'qlr', 1),"
                + " ('ECRT-Q2', 'ECRT-PRO2', '李雷', 'ECRT-ZJH1', 'qlr', 1), ('ECRT-Q3', 'ECRT-PRO3', 'ECRT银行', 'ECRT-BANK', 'qlr', 1)");
        jdbc.update("insert into bdc_yg (qlid, proid, bdcdyh, bdcqzmh, zl, ygdjzl, qszt) values ('ECRT-Y1', 'ECRT-PRO2', 'ECRT-DY1', 'ECRT-ZM1', 'ECRT Road 1', '1', 1),"
                + " ('ECRT-Y2', 'ECRT-PRO3', 'ECRT-DY1', 'ECRT-ZM2', 'ECRT Road 1', '3', 1)");
    }

    /**
     * The flow of the kind ECRT-LX: the module query-cqz asks the registration 2.0 for a certificate (the region's row of
     * key wwsq.query.cqzxx.cqzh.url, pointing at WwsqJkStandIn /wwsq-jk/dycqcx), then sava-sqxx checks the house's building
     * area, required in figures; the certificates ECRT No.1 (88.5) and ECRT No.2 (no area) of ECRT Wang.
     */
    private void flowOfAQueriedCertificate() {
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, mxid) values ('ECRT-L1', 'ECRT-LX', '抵押流程', 'ECRT-MX')");
        jdbc.update("insert into lcpz_mxxx (mxid, mxmc, mkxx) values ('ECRT-MX', '抵押模箱', ?)", "[{\"bz\":\"1\",\"mkxxList\":["
                + "{\"mkdm\":\"sava-sqxx\",\"sxh\":2,\"checkInfoList\":[{\"checkCode\":\"btxyz\"}]},{\"mkdm\":\"query-cqz\",\"sxh\":1}]}]");
        jdbc.update("insert into lcpz_btxyz (yzid, mxid, yzxx) values ('ECRT-YZ', 'ECRT-MX', ?)",
                "[{\"tablename\":\"GxYyFwXx\",\"btxyzxxList\":[{\"fieldname\":\"jzmj\",\"regex\":\"\\\\d+(\\\\.\\\\d+)?\"}]}]");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, mkdm, zxsx) values ('ECRT-J1', 'ECRT-QY', ?, 'wwsq.query.cqzxx.cqzh.url',"
                + " 'query-cqz', 1), ('ECRT-J2', 'ECRT-QY', 'default', null, 'sava-sqxx', 1)", "http://localhost:" + port + "/wwsq-jk/dycqcx");
        for (int i = 1; i <= 2; i++) {
            jdbc.update("insert into bdc_xm (proid, bh, bdcdyh, zl, bdcdyid) values (?, ?, ?, ?, ?)", "ECRT-P" + i, "ECRT-BH" + i,
                    "320100001001GB0004" + i + "F00000001", "ECRT Road " + i, "ECRT-U" + i);
            jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, yt, mj) values (?, ?, '证书', '住宅', ?)", "ECRT-Z" + i, "ECRT No." + i,
                    i == 1 ? "88.5" : null);
            jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values (?, ?, ?)", "ECRT-X" + i, "ECRT-Z" + i, "ECRT-P" + i);
            jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh, gyfs, qlbl) values (?, ?, 'ECRT Wang', 'ECRT110', 'qlr', 1,"
                    + " '单独所有', '100')", "ECRT-Q" + i, "ECRT-P" + i);
        }
    }

    /**
     * The one-window matching's rows of the certificate CERTIFICATE: its unit's house with its plan, the parcel's map and
     * land certificate (the row zxpp.ppxx.url, pointing at WwsqJkStandIn /wwsq-jk/zxpp/ppxx).
     */
    private void matchedMaps() {
        jdbc.update("insert into djsj_zd_zdt (djh, zdt) values (?, ?)", UNIT.substring(0, 19), MAP);
        jdbc.update("insert into fw_hst (fw_hst_index, hst) values ('ECRT-H1', ?)", PLAN);
        jdbc.update("insert into djsj_fwhs (fw_hs_index, bdcdyh, fw_hst_index, zl) values ('ECRT-HS1', ?, 'ECRT-H1', '样例花园1#-1-101')", UNIT);
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, bdcdyh, zl) values ('ECRT-Z1', ?, ?, '样例路1号1单元101室'),"
                + " ('ECRT-Z2', '样国用(2003)第ECRT01号', ?, '样例路1号')", CERTIFICATE, UNIT, UNIT.substring(0, 19) + "W00000000");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('ECRT-S1', ?, 'ECRTXT', 'host', ?)",
                Constants.register_dwdm, "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('ECRT-J1', ?, '${host}/wwsq-jk/zxpp/ppxx', 'zxpp.ppxx.url', 'ECRTXT')",
                Constants.register_dwdm);
    }

    /** Posts the data as the signed-in holder ECRT-U1. */
    private JSONObject post(String path, Object data) {
        return post("ECRT-U1", path, data);
    }

    private JSONObject post(String user, String path, Object data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat" + path, EstateplatCalls.signedIn(jwtUtils, user, 2),
                data instanceof String ? JSON.parse((String) data) : data));
    }

    private JSONObject asOwner(String path, String userGuid, Object data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, EstateplatCalls.signedIn(jwtUtils, userGuid, 2), data));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    private static String text(byte[] pdf) throws IOException {
        try (PDDocument document = PDDocument.load(pdf)) {
            return new PDFTextStripper().getText(document);
        }
    }

    /** An interface of the region at this program's stand-in (its host) + the path. */
    private void setInterface(String id, String region, String key, String host, String path) {
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, ?)", id, region, "${host}" + path, key, id);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values (?, ?, ?, 'host', ?)", id, region, id, "http://localhost:" + port + host);
    }

    /** The interface of the region and key, at the path of an outside system (its address: gx_yy_xtjr). */
    private void setInterfaceOf(String id, String xzqydm, String jkgjz, HttpServer server, String path) {
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'ECRTXT')", id, xzqydm, "${host}" + path, jkgjz);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values (?, ?, 'ECRTXT', 'host', ?)",
                id, xzqydm, "http://localhost:" + server.getAddress().getPort());
    }

    /** The registration system, as this test's own server: the registration certificate's download answers a file. */
    private static HttpServer registrationSystem() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/dzdjzm", exchange -> {
            String file = Base64.getEncoder().encodeToString("%PDF-1.4 ECRT".getBytes(StandardCharsets.UTF_8));
            byte[] answer = ("{\"data\":{\"byteArray\":\"" + file + "\"}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        return server;
    }

    private String initLc(String cqzh) {
        JSONObject flow = JSON.parseObject("{\"sqlxdm\":\"ECRT-LX\",\"xzqdm\":\"ECRT-QY\",\"tqxh\":\"1\"}");
        flow.put("queryParamsDto", new JSONObject().fluentPut("cqzh", cqzh).fluentPut("qlrmc", "ECRT Wang"));
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.postForObject("/estateplat/lcgc/initLc", new HttpEntity<>(flow.toJSONString(), headers), String.class);
    }

    private static HttpEntity<String> jsonEntity(String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return new HttpEntity<>(body, headers);
    }

    private JSONObject queryZdtAndHst(String cqzh) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/applyModel/queryZdtAndHst", new JSONObject(),
                new JSONObject().fluentPut("cqzh", cqzh)));
    }

    // the signed-in user's certificates (zzxx: the system's search by holder) and a right's (zzxxByBdcqzh); another's: none
    @Test
    void theHoldersAndTheRightsCertificatesAreFound() {
        holdersCertificate();
        JSONArray mine = post("/api/v2/dzzz/zzxx", new JSONObject()).getJSONArray("data");
        assertEquals("ECRT-ZZ1", mine.getJSONObject(0).getString("zzbs"));
        assertEquals("不动产权证书", mine.getJSONObject(0).getString("zzmc"));
        assertEquals("ECRT-ZZ1", post("/api/v2/dzzz/zzxxByBdcqzh", new JSONObject().fluentPut("bdcqzh", "ECRT-CQ1")).getJSONArray("data").getJSONObject(0).getString("zzbs"));
        assertEquals(0, post("/api/v2/dzzz/zzxxByBdcqzh", new JSONObject().fluentPut("bdcqzh", "ECRT-CQ9")).getJSONArray("data").size());
    }

    // the certificate's file downloaded (zzxxxz, zzxxxzPdf): the system's PDF of its fields; a certificate not kept: nothing
    @Test
    void aCertificatesFileIsDownloaded() throws Exception {
        holdersCertificate();
        ResponseEntity<byte[]> file = rest.getForEntity("/estateplat/api/v2/dzzz/zzxxxz?zzbs=ECRT-ZZ1", byte[].class);
        assertTrue(text(file.getBody()).contains("ECRT-CQ1"));
        assertTrue(file.getHeaders().getContentDisposition().toString().contains("ECRT-ZZ1.pdf"));
        assertTrue(text(rest.getForObject("/estateplat/api/v2/dzzz/zzxxxzPdf?zzbs=ECRT-ZZ1", byte[].class)).contains("ECRT Road 1"));
        assertNull(rest.getForObject("/estateplat/api/v2/dzzz/zzxxxzPdf?zzbs=ECRT-ZZ9", byte[].class));
    }

    // an application's certificates (Jiangyin's ZzxxByQlrAndSlbh; Hefei's getDzzzBySlbh with the file as Base64), a
    // project's (djZzjs) and a certificate's address (djZzxxxz); an application without certificates: none
    @Test
    void anApplicationsAndAProjectsCertificatesAreFound() throws Exception {
        holdersCertificate();
        JSONObject detail = post("/api/v2/dzzz/ZzxxByQlrAndSlbh", new JSONObject().fluentPut("slbh", "ECRT-SL1")).getJSONArray("data").getJSONObject(0);
        assertEquals("ECRT-CQ1", detail.getString("bdcqzh"));
        assertEquals("ECRT-ZJH1", detail.getString("qlrzjh"));
        JSONObject hefei = post("/api/v2/dzzz/getDzzzBySlbh", new JSONObject().fluentPut("slbh", "ECRT-SL1")).getJSONArray("data").getJSONObject(0);
        assertTrue(text(Base64.getDecoder().decode(hefei.getString("data"))).contains("ECRT-CQ1"));
        assertEquals(0, post("/api/v2/dzzz/getDzzzBySlbh", new JSONObject().fluentPut("slbh", "ECRT-SL9")).getJSONArray("data").size());
        assertEquals("ECRT-ZZ1", post("/api/v2/dzzz/djZzjs", new JSONObject().fluentPut("proid", "ECRT-PRO1")).getJSONArray("data").getJSONObject(0).getString("zzbs"));
        assertEquals(0, post("/api/v2/dzzz/djZzjs", new JSONObject()).getJSONArray("data").size());
        assertEquals("/estateplat/api/v2/dzzz/zzxxxzPdf?zzbs=ECRT-ZZ1", post("/api/v2/dzzz/djZzxxxz", new JSONObject().fluentPut("zzbs", "ECRT-ZZ1")).getString("data"));
        assertNull(post("/api/v2/dzzz/djZzxxxz", new JSONObject().fluentPut("zzbs", "ECRT-ZZ9")).getString("data"));
    }

    // Wuwei's certificate by its number, holder and location (getDzzzByETLPdf, getDzzzByETL); another holder's: not found
    @Test
    void aCertificateIsFoundByItsNumberHolderAndLocation() throws Exception {
        holdersCertificate();
        String query = "?bdcqzh=ECRT-CQ1&qlrzjh=ECRT-ZJH1&zl=ECRT Road 1&qlrmc=";
        assertTrue(text(rest.getForObject("/estateplat/api/v2/dzzz/getDzzzByETLPdf" + query + "张三", byte[].class)).contains("ECRT-DY1"));
        assertTrue(text(rest.getForObject("/estateplat/api/v2/dzzz/getDzzzByETL" + query + "张三", byte[].class)).contains("ECRT-DY1"));
        assertEquals(HttpStatus.NOT_FOUND, rest.getForEntity("/estateplat/api/v2/dzzz/getDzzzByETLPdf" + query + "李四", byte[].class).getStatusCode());
    }

    // whether a certificate's fee is paid (zzsfjf: the question of the setting zzsfjf.url, a billing one: unpaid); no name: 0001
    @Test
    void aCertificatesFeeIsAskedByItsName() {
        holdersCertificate();
        JSONObject fee = post("/api/v2/dzzz/zzsfjf", new JSONObject().fluentPut("zzmc", "不动产权证书"));
        assertEquals("0", JSON.parseObject(fee.getString("data")).getJSONObject("data").getString("sfjf"));
        assertEquals("0001", post("/api/v2/dzzz/zzsfjf", new JSONObject()).getJSONObject("head").getString("code"));
    }

    // the /api/v2 downloads of a region whose e-certificates are the system's (interfaces dzzz.zzdzxz.nt.url and
    // dzzz.cxbyzzbs.url, needing no token of their own): by the mark (zzxxXz, zzxxCk, a region of registration 3.0) and by
    // the right's number (zzstream); a mark not kept: the error picture
    @Test
    void theSystemsFileIsHandedOnByItsMarkAndItsRightsNumber(@LocalServerPort int port) throws Exception {
        holdersCertificate();
        String token = JSON.parseObject(rest.postForObject("/bdcdzzz/rest/v1.0/zzgx/token", "{}", String.class)).getJSONObject("data").getString("token");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('ECRT-J3', 'ECRT-QY', ?, 'dzzz.zzdzxz.nt.url', 'ECRTXT'), ('ECRT-J4', 'ECRT-QY', ?, 'dzzz.cxbyzzbs.url', 'ECRTXT')",
                "${host}/rest/v2.0/zzgx/zzxxxz?token=" + token, "${host}/interface/dzzz_cxbyzzbs?token=" + token);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('ECRT-J3', 'ECRT-QY', 'ECRTXT', 'host', ?)", "http://localhost:" + port + "/bdcdzzz");
        System.setProperty("same.dwdm.enum.lygdj3", "ECRT-QY");
        try {
            assertTrue(text(rest.getForObject("/estateplat/api/v2/dzzzQuery/zzxxXz?xzqydm=ECRT-QY&zzbs=ECRT-ZZ1", byte[].class)).contains("ECRT-CQ1"));
            assertTrue(text(rest.getForObject("/estateplat/api/v2/dzzzQuery/zzxxCk?xzqydm=ECRT-QY&zzbs=ECRT-ZZ1", byte[].class)).contains("ECRT-CQ1"));
            assertTrue(rest.getForEntity("/estateplat/api/v2/dzzzQuery/zzxxXz?xzqydm=ECRT-QY&zzbs=ECRT-ZZ9", byte[].class).getHeaders()
                    .getContentDisposition().toString().contains("ERROR.jpg"));
        } finally {
            System.clearProperty("same.dwdm.enum.lygdj3");
        }
        assertTrue(text(rest.getForObject("/estateplat/api/v2/dzzzQuery/zzstream?xzqydm=ECRT-QY&bdcqzh=ECRT-CQ1", byte[].class)).contains("ECRT Road 1"));
    }

    // the e-certificate system's token, asked through the interface management (the token
    // interface dzzz.token.key of the system dzzz, its token service named tokenDj3EventManagerImpl), for a certificate's
    // metadata (zzysj), its file by mark or right's number (zzxxXzXc) and a right's certificates (zzxxByCqzh); no token
    // interface set: the system refuses, 2001
    @Test
    void theSystemsTokenIsAskedThroughTheInterfaceManagement(@LocalServerPort int port) throws Exception {
        holdersCertificate();
        assertEquals("2001", JSON.parseObject(rest.getForObject("/estateplat/api/v2/dzzzQuery/zzysj?zzbs=ECRT-ZZ1", String.class)).getJSONObject("head").getString("code"));
        String region = cn.syvatec.estateplat.olcommon.util.Constants.register_dwdm;
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('ECRT-J5', ?, '${host}/rest/v1.0/zzgx/token', 'dzzz.token.key', 'dzzz')", region);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('ECRT-J5', ?, 'dzzz', 'host', ?)", region, "http://localhost:" + port + "/bdcdzzz");
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('ECRT-J5', 'ECRT-J5', 'tokenDj3EventManagerImpl')");
        JSONObject metadata = JSON.parseObject(rest.getForObject("/estateplat/api/v2/dzzzQuery/zzysj?zzbs=ECRT-ZZ1", String.class)).getJSONObject("data");
        assertEquals("ECRT-CQ1", metadata.getString("KZ_BDCQZH"));
        assertEquals("ECRT-DY1", metadata.getString("KZ_BDCDYH"));
        assertTrue(text(rest.getForObject("/estateplat/api/v2/dzzzQuery/zzxxXzXc?bdcqzh=ECRT-CQ1", byte[].class)).contains("ECRT Road 1"));
        JSONObject cqxx = new JSONObject().fluentPut("bdcqzh", "ECRT-CQ1");
        JSONObject found = post("/api/v2/dzzzQuery/zzxxByCqzh", new JSONObject().fluentPut("cqxxList", new JSONArray().fluentAdd(cqxx)));
        assertEquals("ECRT-ZZ1", found.getJSONArray("data").getJSONObject(0).getString("zzbs"));
    }

    // a region whose e-certificates are kept as OFD (dzzz.ymj.zzxt.wjlx): a right's certificate shown (sfckBase 0) once, as the OFD
    @Test
    void aRightsCertificateKeptAsOfdIsShownOnceAsOfd() {
        holdersCertificate();
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('ECRT-J5', ?, '${host}/rest/v1.0/zzgx/token', 'dzzz.token.key', 'dzzz')", Constants.register_dwdm);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('ECRT-J5', ?, 'dzzz', 'host', ?)", Constants.register_dwdm, "http://localhost:" + port + "/bdcdzzz");
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('ECRT-J5', 'ECRT-J5', 'tokenDj3EventManagerImpl')");
        System.setProperty("dzzz.ymj.zzxt.wjlx", "ofd");
        try {
            JSONObject cqxx = new JSONObject().fluentPut("bdcqzh", "ECRT-CQ1");
            JSONArray shown = post("/api/v2/dzzzQuery/zzxxByCqzh", new JSONObject().fluentPut("sfckBase", "0").fluentPut("cqxxList", new JSONArray().fluentAdd(cqxx))).getJSONArray("data");
            assertEquals("[\"ofd\"]", JSON.toJSONString(shown.stream().map(o -> ((JSONObject) o).getString("fileType")).toArray()));
            assertTrue(shown.getJSONObject(0).getString("content").startsWith("data:application/ofd;base64,"));
        } finally {
            System.clearProperty("dzzz.ymj.zzxt.wjlx");
        }
    }

    // the certificates of an application and of a right through the exchange (the rows dzzz.dzzzcx.slbh.url, dzzz.dzzzcx.url);
    // a row naming another system: the exchange's setting; an application without certificates, or no row: 2001
    @Test
    void anApplicationsAndARightsCertificatesComeThroughTheRegistration3Exchange() {
        exchangedCertificate();
        setInterface("ECRT-J1", "ECRT-QY", "dzzz.dzzzcx.slbh.url", "/realestate-exchange", "/rest/v1.0/dzzz/zzcx?access_token=");
        setInterface("ECRT-J2", "ECRT-QY", "dzzz.dzzzcx.url", "/realestate-exchange", "/rest/v1.0/dzzz/zzcx?access_token=");
        JSONObject found = post("/api/v2/dzzzQuery/zzxxTz", "{\"slbh\":\"ECRT-SL1\",\"xzqydm\":\"ECRT-QY\"}");
        assertEquals("ECRT-ZZ1", found.getJSONArray("data").getJSONObject(0).getString("zzbs"), found.toJSONString());
        assertEquals("ECRT-QY", found.getJSONArray("data").getJSONObject(0).getString("xzqydm"));
        assertEquals("不动产权证书", post("/api/v2/dzzzQuery/zzxxTz", "{\"bdcqzh\":\"ECRT-CQ1\",\"xzqydm\":\"ECRT-QY\"}").getJSONArray("data")
                .getJSONObject(0).getString("zzmc"));
        assertEquals("2001", code(post("/api/v2/dzzzQuery/zzxxTz", "{\"slbh\":\"ECRT-SL2\",\"xzqydm\":\"ECRT-QY\"}")));
        setInterface("ECRT-J3", "ECRT-QX", "dzzz.dzzzcx.slbh.url", "/other-system", "/zzcx");
        assertEquals("ECRT-ZZ1", post("/api/v2/dzzzQuery/zzxxTz", "{\"slbh\":\"ECRT-SL1\",\"xzqydm\":\"ECRT-QX\"}").getJSONArray("data")
                .getJSONObject(0).getString("zzbs"));
        assertEquals("2001", code(post("/api/v2/dzzzQuery/zzxxTz", "{\"slbh\":\"ECRT-SL1\",\"xzqydm\":\"ECRT-NONE\"}")));
    }

    // a right's e-certificates as the registration 2.0 system gives them (dzzz.ymj.dj2.url: the mark, name and kind); another: 2001
    @Test
    void aRightsCertificatesAreFoundInTheRegistration2System() {
        exchangedCertificate();
        JSONObject found = post("/api/v2/dzzzQuery/zzxxCurrencyByCqzh", "{\"bdcqzh\":\"ECRT-CQ1\"}");
        JSONObject certificate = found.getJSONArray("data").getJSONObject(0);
        assertEquals("ECRT-ZZ1", certificate.getString("zzbs"), found.toJSONString());
        assertEquals("11100000MB03271699001", certificate.getString("zzlxdm"));
        assertEquals("2001", code(post("/api/v2/dzzzQuery/zzxxCurrencyByCqzh", "{\"bdcqzh\":\"ECRT-CQ9\"}")));
    }

    // Bengbu's files of an application's certificates: shown as a picture of the OFD, downloaded as the OFD; none: nothing
    @Test
    void bengbusFilesOfAnApplicationsCertificatesAreShownAndDownloaded() throws Exception {
        exchangedCertificate();
        String path = "http://localhost:" + port + "/estateplat/api/v2/dzzzQuery/zzxxBbCk?slbh=";
        byte[] shown = new URL(path + "ECRT-SL1&type=read").openStream().readAllBytes();
        assertEquals("PNG", new String(shown, 1, 3), new String(shown));
        URLConnection file = new URL(path + "ECRT-SL1&type=xz").openConnection();
        assertEquals("attachment;filename=ECRT-ZZ1.ofd", file.getHeaderField("content-disposition"));
        assertEquals("PK", new String(file.getInputStream().readAllBytes(), 0, 2));
        assertEquals(0, new URL(path + "ECRT-SL9&type=read").openStream().readAllBytes().length);
    }

    @Test
    void anApplicationsCertificatesAreReadByItsNumber() {
        jdbc.update("insert into gx_yy_zsxx (zsxxid, slbh, sqid, zsid, qzysxlh, dyzt) values ('ECRT-ZX1', 'ECRT-SL1', 'ECRT-SQ1', 'ECRT-ZS1', 'A001', '0')");
        JSONArray zs = JSON.parseArray(rest.postForObject("/estateplat/api/v2/getZs", jsonEntity("{\"slbh\":\"ECRT-SL1\"}"), String.class));
        assertEquals("A001", zs.getJSONObject(0).getString("qzysxlh"));
        assertEquals("[]", rest.postForObject("/estateplat/api/v2/getZs", jsonEntity("{\"slbh\":\"ECRT-NONE\"}"), String.class));
        assertEquals("[]", rest.postForObject("/estateplat/api/v2/getZs", jsonEntity("{}"), String.class));
    }

    // the licence of a mortgage application's mortgagor for the certificate (/v2/dzzxxGnModel/queryCertByStyleCodeAndOwnerId,
    // through the licence library's stand-in that the settings bengbu.djzzxx.app.* name), then its picture downloaded from
    // its address (/showDzzzPic, signed in, from the library's host and port); another certificate: the library's message;
    // no certificate: 0001. Then the library's summary through the licence gateway's test switch
    @Test
    void aMortgagorsLicenceIsFoundAndItsPictureDownloaded() {
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, djsqlx, sfdy) values ('ECRT-L2', 'ECRT02', 'ECRT抵押', '1', '0')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqdjlx) values ('ECRT-SQ1', 'ECRT-SL1', 'ECRT02')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, qlrlx, qlrmc, qlrzjh, qlrzjhNotTm) values ('ECRT-QL1', 'ECRT-SQ1', '1', '张三', ?, ?)", OWNER, OWNER);
        String shield = "http://localhost:" + com.alnerex.config.AppConfig.getProperty("bengbu.djzzxx.app.http.port");
        JSONObject licence = new JSONObject().fluentPut("styleCode", com.alnerex.config.AppConfig.getProperty("bengbu.djzzxx.style.code")).fluentPut("ownerId", OWNER)
                .fluentPut("ownerName", "张三").fluentPut("infoCode", "ECRT-CQ1").fluentPut("dataStr", Base64.getEncoder().encodeToString("ECRT licence".getBytes(StandardCharsets.UTF_8)));
        assertEquals("200", rest.postForObject(shield + "/api/issue", licence, JSONObject.class).getString("flag"));

        JSONObject found = asOwner("/v2/dzzxxGnModel/queryCertByStyleCodeAndOwnerId", "ECRT-U1", JSON.parseObject("{\"slbh\":\"ECRT-SL1\",\"bdcqzh\":\"ECRT-CQ1\"}"));
        JSONObject cert = found.getJSONObject("data").getJSONArray("zzxxList").getJSONObject(0);
        assertEquals("0000,张三", code(found) + "," + cert.getString("ownerName"));
        String show = "/estateplat/api/v2/dzzxxGnModel/showDzzzPic?name=ECRT&url={url}&access_token=" + EstateplatCalls.token(jwtUtils, "ECRT-U1", 2);
        ResponseEntity<byte[]> picture = rest.getForEntity(show, byte[].class, cert.getString("downloadUrl"));
        assertEquals("ECRT licence", new String(picture.getBody(), StandardCharsets.UTF_8));
        assertEquals("attachment; filename=ECRT.png", picture.getHeaders().getFirst("Content-Disposition"));
        // without a token: 28003; an address off the library's host and port (this program by another name): 403
        assertEquals("28003", code(JSON.parseObject(rest.getForObject("/estateplat/api/v2/dzzxxGnModel/showDzzzPic?name=ECRT&url={url}", String.class,
                cert.getString("downloadUrl")))));
        assertEquals(403, rest.getForEntity(show, byte[].class, cert.getString("downloadUrl").replace("localhost", "127.0.0.1")).getStatusCodeValue());

        assertEquals("未查询到证照信息", asOwner("/v2/dzzxxGnModel/queryCertByStyleCodeAndOwnerId", "ECRT-U1", JSON.parseObject("{\"slbh\":\"ECRT-SL1\",\"bdcqzh\":\"ECRT-CQ9\"}"))
                .getJSONObject("head").getString("msg"));
        assertEquals("0001", code(asOwner("/v2/dzzxxGnModel/queryCertByStyleCodeAndOwnerId", "ECRT-U1", JSON.parseObject("{\"slbh\":\"ECRT-SL1\"}"))));

        // the licence gateway's test switch (/v2/queryZjclyyModel/queryZjclyyTest, jklx querySummary): the library's summary
        // of the holder's licences of the kind, passed on as text (under the code 0007 that the switch always gives)
        String summary = asOwner("/v2/queryZjclyyModel/queryZjclyyTest", "ECRT-U1", JSON.parseObject("{\"jklx\":\"querySummary\",\"qlrzjh\":\"" + OWNER + "\",\"qlrmc\":\"张三\",\"typeCode\":\""
                + licence.getString("styleCode") + "\"}")).getString("data");
        assertEquals("200,Y", JSON.parseObject(summary).getString("flag") + "," + JSON.parseObject(summary).getJSONArray("data").getJSONObject(0).getString("status"));
        assertEquals("", asOwner("/v2/queryZjclyyModel/queryZjclyyTest", "ECRT-U1", JSON.parseObject("{\"jklx\":\"other\"}")).getString("data"));
    }

    // a certificate queried fills the application (house, holder), which passes the required fields: the next module runs;
    // no certificate and holder to ask: 0001, no application
    @Test
    void aCertificateQueriedFillsTheApplicationThatRidesTheFlow() {
        flowOfAQueriedCertificate();
        String page = initLc("ECRT No.1");
        assertTrue(page.contains("结果: 0000") && page.contains("最后执行的模块: sava-sqxx (2)"), page);
        assertTrue(page.contains("建筑面积 88.5"), page);
        assertTrue(page.contains("权利人: ECRT Wang ECRT110 产权证号 ECRT No.1 共有比例 100"), page);
        page = initLc("");
        assertTrue(page.contains("结果: 0001") && !page.contains("权利人:"), page);
    }

    // a certificate's unit with its house's plan, its parcel's map and land certificate; one not held: no unit; none: 0001
    @Test
    void aCertificatesMapsAreMatched() {
        matchedMaps();
        JSONObject answer = queryZdtAndHst(CERTIFICATE);
        assertEquals("0000", answer.getJSONObject("head").getString("code"));
        JSONArray units = answer.getJSONArray("data");
        assertEquals(1, units.size());
        JSONObject unit = units.getJSONObject(0);
        assertEquals(UNIT + ",ECRT-HS1," + CERTIFICATE + ",样国用(2003)第ECRT01号,样例路1号1单元101室,样例花园1#-1-101", unit.getString("BDCDYH") + ","
                + unit.getString("FWID") + "," + unit.getString("FCZH") + "," + unit.getString("TDZH") + "," + unit.getString("BDCDYHZL") + ","
                + unit.getString("FWZL"));
        assertArrayEquals(PLAN, Base64.getDecoder().decode(unit.getString("HST")));
        assertArrayEquals(MAP, Base64.getDecoder().decode(unit.getString("ZDT")));
        assertEquals("0000,0", queryZdtAndHst("ECRT-NONE").getJSONObject("head").getString("code") + ","
                + queryZdtAndHst("ECRT-NONE").getJSONArray("data").size());
        assertEquals("0001", queryZdtAndHst("").getJSONObject("head").getString("code"));
    }

    @Test
    void registrationCertificateOfAnApplicationIsDownloaded() throws Exception {
        HttpServer server = registrationSystem();
        try {
            jdbc.update("insert into gx_yy_sqxx (sqid, slbh, qydm) values ('ECRT-SQ1', 'ECRT-SL1', 'ECRT-QY')");
            setInterfaceOf("ECRT-D1", "ECRT-QY", "wwsq.query.dzdjzm.url", server, "/dzdjzm");
            byte[] file = rest.getForObject("/estateplat/api/v2/dzdjzm/dzdjzmXz?slbh=ECRT-SL1", byte[].class);
            assertEquals("%PDF-1.4 ECRT", new String(file, StandardCharsets.UTF_8));
            // without its number: a PDF saying so
            byte[] error = rest.getForObject("/estateplat/api/v2/dzdjzm/dzdjzmCk", byte[].class);
            assertEquals("%PDF", new String(error, 0, 4));
            assertTrue(error.length > 100);
        } finally {
            server.stop(0);
        }
    }

    // an e-proof downloaded by its licence (the e-licence system's file); one not kept, or no proof number: nothing
    @Test
    void anEProofIsDownloadedByItsLicence() throws Exception {
        jdbc.update("insert into dzzz_zz (zzbs, ywh, zzlx, zzzt, zzxx, cjsj) values ('ECRT-ZZ1', 'ECRT-ZM1', 'DZZM', '正常', ?, now())",
                "{\"bdcqzh\":\"ECRT-ZMH1\",\"qlr\":\"Wang\",\"zl\":\"ECRT Road 1\",\"zstype\":\"不动产登记证明\"}");
        try {
            org.springframework.http.ResponseEntity<byte[]> proof = rest.getForEntity(PDF_EXPORT + "exportBdcdjzm?zzbs=ECRT-ZZ1&bdcdjzmhjq=ECRT-ZMH1&xzqydm=320100", byte[].class);
            assertTrue(proof.getHeaders().getFirst(HttpHeaders.CONTENT_DISPOSITION).contains("ECRT-ZZ1.pdf"));
            assertTrue(text(proof.getBody()).contains("ECRT-ZMH1"));
            assertEquals(null, rest.getForObject(PDF_EXPORT + "exportBdcdjzm?zzbs=ECRT-ZZ9&bdcdjzmhjq=ECRT-ZMH1&xzqydm=320100", byte[].class));
            assertEquals(null, rest.getForObject(PDF_EXPORT + "exportBdcdjzm?zzbs=ECRT-ZZ1&xzqydm=320100", byte[].class));
        } finally {
            jdbc.update("delete from dzzz_zz where zzbs like 'ECRT-%'");
        }
    }
}
