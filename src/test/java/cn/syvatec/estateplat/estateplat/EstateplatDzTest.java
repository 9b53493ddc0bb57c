package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The e-certificates of stop 35 (dz): DzzzController's jobs at /estateplat/api/v2/dzzz/* and the third party's
 * (ApplyOtherController /estateplat/rest/v2/wwsq/zzjs, zzwjxz, clcx), through 003's e-certificate service and the
 * e-certificate system's stand-in, on this test's own certificate (DZ-ZZ1, of the project DZ-PRO1 of the application
 * DZ-SL1, the right DZ-CQ1 of 张三) and user (DZ-U1); and the e-certificate system's files that the /api/v2 jobs
 * (DzzzQueryController) hand on.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatDzTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;

    @BeforeEach
    void insertData() {
        deleteData();
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('DZ-U1', 2, 'dz', '张三', 'DZ-ZJH1', 1)");
        jdbc.update("insert into dzzz_zz (zzbs, ywh, zzlx, zzzt, zzxx, cjsj) values ('DZ-ZZ1', 'DZ-ZS1', 'DZZZ', '正常', ?, now())",
                "{\"bdcqzh\":\"DZ-CQ1\",\"czzt\":\"张三\",\"czztdm\":\"DZ-ZJH1\",\"qlr\":\"张三\",\"bdcdyh\":\"DZ-DY1\",\"zl\":\"DZ Road 1\",\"zstype\":\"不动产权证书\"}");
        jdbc.update("insert into bdc_xm (proid, bh) values ('DZ-PRO1', 'DZ-SL1')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, proid, zsid) values ('DZ-R1', 'DZ-PRO1', 'DZ-ZS1')");
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_user where userGuid like 'DZ-%'");
        jdbc.update("delete from dzzz_zz where zzbs like 'DZ-%'");
        jdbc.update("delete from bdc_xm where proid like 'DZ-%'");
        jdbc.update("delete from bdc_xmzs_rel where xmzsgxid like 'DZ-%'");
        jdbc.update("delete from gx_yy_jkgl where id like 'DZ-%'");
        jdbc.update("delete from gx_yy_xtjr where id like 'DZ-%'");
        jdbc.update("delete from gx_yy_jksx where id like 'DZ-%'");
    }

    private JSONObject post(String path, Object data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat" + path, EstateplatCalls.signedIn(jwtUtils, "DZ-U1", 2), data));
    }

    private static String text(byte[] pdf) throws Exception {
        try (org.apache.pdfbox.pdmodel.PDDocument document = org.apache.pdfbox.pdmodel.PDDocument.load(pdf)) {
            return new org.apache.pdfbox.text.PDFTextStripper().getText(document);
        }
    }

    // the signed-in user's certificates (zzxx: the system's search by holder) and a right's (zzxxByBdcqzh); another's: none
    @Test
    void theHoldersAndTheRightsCertificatesAreFound() {
        JSONArray mine = post("/api/v2/dzzz/zzxx", new JSONObject()).getJSONArray("data");
        assertEquals("DZ-ZZ1", mine.getJSONObject(0).getString("zzbs"));
        assertEquals("不动产权证书", mine.getJSONObject(0).getString("zzmc"));
        assertEquals("DZ-ZZ1", post("/api/v2/dzzz/zzxxByBdcqzh", new JSONObject().fluentPut("bdcqzh", "DZ-CQ1")).getJSONArray("data").getJSONObject(0).getString("zzbs"));
        assertEquals(0, post("/api/v2/dzzz/zzxxByBdcqzh", new JSONObject().fluentPut("bdcqzh", "DZ-CQ9")).getJSONArray("data").size());
    }

    // the certificate's file downloaded (zzxxxz, zzxxxzPdf): the system's PDF of its fields; a certificate not kept: nothing
    @Test
    void aCertificatesFileIsDownloaded() throws Exception {
        ResponseEntity<byte[]> file = rest.getForEntity("/estateplat/api/v2/dzzz/zzxxxz?zzbs=DZ-ZZ1", byte[].class);
        assertTrue(text(file.getBody()).contains("DZ-CQ1"));
        assertTrue(file.getHeaders().getContentDisposition().toString().contains("DZ-ZZ1.pdf"));
        assertTrue(text(rest.getForObject("/estateplat/api/v2/dzzz/zzxxxzPdf?zzbs=DZ-ZZ1", byte[].class)).contains("DZ Road 1"));
        assertNull(rest.getForObject("/estateplat/api/v2/dzzz/zzxxxzPdf?zzbs=DZ-ZZ9", byte[].class));
    }

    // an application's certificates (Jiangyin's ZzxxByQlrAndSlbh; Hefei's getDzzzBySlbh with the file as Base64), a
    // project's (djZzjs) and a certificate's address (djZzxxxz); an application without certificates: none
    @Test
    void anApplicationsAndAProjectsCertificatesAreFound() throws Exception {
        JSONObject detail = post("/api/v2/dzzz/ZzxxByQlrAndSlbh", new JSONObject().fluentPut("slbh", "DZ-SL1")).getJSONArray("data").getJSONObject(0);
        assertEquals("DZ-CQ1", detail.getString("bdcqzh"));
        assertEquals("DZ-ZJH1", detail.getString("qlrzjh"));
        JSONObject hefei = post("/api/v2/dzzz/getDzzzBySlbh", new JSONObject().fluentPut("slbh", "DZ-SL1")).getJSONArray("data").getJSONObject(0);
        assertTrue(text(Base64.getDecoder().decode(hefei.getString("data"))).contains("DZ-CQ1"));
        assertEquals(0, post("/api/v2/dzzz/getDzzzBySlbh", new JSONObject().fluentPut("slbh", "DZ-SL9")).getJSONArray("data").size());
        assertEquals("DZ-ZZ1", post("/api/v2/dzzz/djZzjs", new JSONObject().fluentPut("proid", "DZ-PRO1")).getJSONArray("data").getJSONObject(0).getString("zzbs"));
        assertEquals(0, post("/api/v2/dzzz/djZzjs", new JSONObject()).getJSONArray("data").size());
        assertEquals("/estateplat/api/v2/dzzz/zzxxxzPdf?zzbs=DZ-ZZ1", post("/api/v2/dzzz/djZzxxxz", new JSONObject().fluentPut("zzbs", "DZ-ZZ1")).getString("data"));
        assertNull(post("/api/v2/dzzz/djZzxxxz", new JSONObject().fluentPut("zzbs", "DZ-ZZ9")).getString("data"));
    }

    // Wuwei's certificate by its number, holder and location (getDzzzByETLPdf, getDzzzByETL); another holder's: not found
    @Test
    void aCertificateIsFoundByItsNumberHolderAndLocation() throws Exception {
        String query = "?bdcqzh=DZ-CQ1&qlrzjh=DZ-ZJH1&zl=DZ Road 1&qlrmc=";
        assertTrue(text(rest.getForObject("/estateplat/api/v2/dzzz/getDzzzByETLPdf" + query + "张三", byte[].class)).contains("DZ-DY1"));
        assertTrue(text(rest.getForObject("/estateplat/api/v2/dzzz/getDzzzByETL" + query + "张三", byte[].class)).contains("DZ-DY1"));
        assertEquals(HttpStatus.NOT_FOUND, rest.getForEntity("/estateplat/api/v2/dzzz/getDzzzByETLPdf" + query + "李四", byte[].class).getStatusCode());
    }

    // the third party's search and file (zzjs, zzwjxz: the interface the admin sets, here the system's, its access token in
    // the address) and the registration's certificates (clcx); no interface set: 9999
    @Test
    void theThirdPartysSearchGoesToTheInterfaceSet(@LocalServerPort int port) {
        String token = JSON.parseObject(rest.postForObject("/bdcdzzz/rest/v1.0/zzgx/token", "{}", String.class)).getJSONObject("data").getString("token");
        assertEquals("9999", post("/rest/v2/wwsq/zzjs", new JSONObject().fluentPut("xzqydm", "DZ-QY").fluentPut("data", new JSONObject().fluentPut("czztdm", "DZ-ZJH1"))).getJSONObject("head").getString("code"));
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('DZ-J1', 'DZ-QY', ?, 'wwsq.query.zzjs.url', 'DZXT'), ('DZ-J2', 'DZ-QY', ?, 'wwsq.query.zzwjxz.url', 'DZXT')",
                "${host}/rest/v2.0/zzgx/zzjs?token=" + token, "${host}/rest/v2.0/zzgx/zzxxxz?token=" + token);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('DZ-J1', 'DZ-QY', 'DZXT', 'host', ?)", "http://localhost:" + port + "/bdcdzzz");
        JSONObject found = post("/rest/v2/wwsq/zzjs", new JSONObject().fluentPut("xzqydm", "DZ-QY").fluentPut("data", new JSONObject().fluentPut("czztdm", "DZ-ZJH1")));
        assertEquals("DZ-ZZ1", found.getJSONObject("data").getJSONArray("data").getJSONObject(0).getString("zzbs"));
        JSONObject file = post("/rest/v2/wwsq/zzwjxz", new JSONObject().fluentPut("xzqydm", "DZ-QY").fluentPut("data", new JSONObject().fluentPut("zzbs", "DZ-ZZ1")));
        assertTrue(new String(Base64.getDecoder().decode(file.getJSONObject("data").getJSONObject("data").getString("content")), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
        assertEquals("DZ-CQ1", post("/rest/v2/wwsq/clcx", new JSONObject().fluentPut("ywh", "DZ-SL1")).getJSONArray("data").getJSONObject(0).getString("bdcqzh"));
    }

    // whether a certificate's fee is paid (zzsfjf: the question of the setting zzsfjf.url, a billing one: unpaid); no name: 0001
    @Test
    void aCertificatesFeeIsAskedByItsName() {
        JSONObject fee = post("/api/v2/dzzz/zzsfjf", new JSONObject().fluentPut("zzmc", "不动产权证书"));
        assertEquals("0", JSON.parseObject(fee.getString("data")).getJSONObject("data").getString("sfjf"));
        assertEquals("0001", post("/api/v2/dzzz/zzsfjf", new JSONObject()).getJSONObject("head").getString("code"));
    }

    // the /api/v2 downloads of a region whose e-certificates are the system's (interfaces dzzz.zzdzxz.nt.url and
    // dzzz.cxbyzzbs.url, needing no token of their own): by the mark (zzxxXz, zzxxCk, a region of registration 3.0) and by
    // the right's number (zzstream); a mark not kept: the error picture
    @Test
    void theSystemsFileIsHandedOnByItsMarkAndItsRightsNumber(@LocalServerPort int port) throws Exception {
        String token = JSON.parseObject(rest.postForObject("/bdcdzzz/rest/v1.0/zzgx/token", "{}", String.class)).getJSONObject("data").getString("token");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('DZ-J3', 'DZ-QY', ?, 'dzzz.zzdzxz.nt.url', 'DZXT'), ('DZ-J4', 'DZ-QY', ?, 'dzzz.cxbyzzbs.url', 'DZXT')",
                "${host}/rest/v2.0/zzgx/zzxxxz?token=" + token, "${host}/interface/dzzz_cxbyzzbs?token=" + token);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('DZ-J3', 'DZ-QY', 'DZXT', 'host', ?)", "http://localhost:" + port + "/bdcdzzz");
        System.setProperty("same.dwdm.enum.lygdj3", "DZ-QY");
        try {
            assertTrue(text(rest.getForObject("/estateplat/api/v2/dzzzQuery/zzxxXz?xzqydm=DZ-QY&zzbs=DZ-ZZ1", byte[].class)).contains("DZ-CQ1"));
            assertTrue(text(rest.getForObject("/estateplat/api/v2/dzzzQuery/zzxxCk?xzqydm=DZ-QY&zzbs=DZ-ZZ1", byte[].class)).contains("DZ-CQ1"));
            assertTrue(rest.getForEntity("/estateplat/api/v2/dzzzQuery/zzxxXz?xzqydm=DZ-QY&zzbs=DZ-ZZ9", byte[].class).getHeaders()
                    .getContentDisposition().toString().contains("ERROR.jpg"));
        } finally {
            System.clearProperty("same.dwdm.enum.lygdj3");
        }
        assertTrue(text(rest.getForObject("/estateplat/api/v2/dzzzQuery/zzstream?xzqydm=DZ-QY&bdcqzh=DZ-CQ1", byte[].class)).contains("DZ Road 1"));
    }

    // stop 35 (dz, follow-up): the e-certificate system's token, asked through the interface management (the token
    // interface dzzz.token.key of the system dzzz, its token service named tokenDj3EventManagerImpl), for a certificate's
    // metadata (zzysj), its file by mark or right's number (zzxxXzXc) and a right's certificates (zzxxByCqzh); no token
    // interface set: the system refuses, 2001
    @Test
    void theSystemsTokenIsAskedThroughTheInterfaceManagement(@LocalServerPort int port) throws Exception {
        assertEquals("2001", JSON.parseObject(rest.getForObject("/estateplat/api/v2/dzzzQuery/zzysj?zzbs=DZ-ZZ1", String.class)).getJSONObject("head").getString("code"));
        String region = cn.syvatec.estateplat.olcommon.util.Constants.register_dwdm;
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('DZ-J5', ?, '${host}/rest/v1.0/zzgx/token', 'dzzz.token.key', 'dzzz')", region);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('DZ-J5', ?, 'dzzz', 'host', ?)", region, "http://localhost:" + port + "/bdcdzzz");
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('DZ-J5', 'DZ-J5', 'tokenDj3EventManagerImpl')");
        JSONObject metadata = JSON.parseObject(rest.getForObject("/estateplat/api/v2/dzzzQuery/zzysj?zzbs=DZ-ZZ1", String.class)).getJSONObject("data");
        assertEquals("DZ-CQ1", metadata.getString("KZ_BDCQZH"));
        assertEquals("DZ-DY1", metadata.getString("KZ_BDCDYH"));
        assertTrue(text(rest.getForObject("/estateplat/api/v2/dzzzQuery/zzxxXzXc?bdcqzh=DZ-CQ1", byte[].class)).contains("DZ Road 1"));
        JSONObject cqxx = new JSONObject().fluentPut("bdcqzh", "DZ-CQ1");
        JSONObject found = post("/api/v2/dzzzQuery/zzxxByCqzh", new JSONObject().fluentPut("cqxxList", new JSONArray().fluentAdd(cqxx)));
        assertEquals("DZ-ZZ1", found.getJSONArray("data").getJSONObject(0).getString("zzbs"));
    }

    // 005_bank's certificate search by a right's number (getZzbsByBdcqzh) and file (downLoadDzzzxxFileByZzbs), at the
    // e-certificate system's /api/zzcx, /api/zzdzxz; another number: none
    @Test
    void theBanksCertificateSearchAndFileAreTheSystems() throws Exception {
        assertEquals("DZ-ZZ1", JSON.parseArray(rest.getForObject("/bank/query/bank/getZzbsByBdcqzh?bdcqzh=DZ-CQ1", String.class)).getJSONObject(0).getString("zzbs"));
        assertEquals("[]", rest.getForObject("/bank/query/bank/getZzbsByBdcqzh?bdcqzh=DZ-CQ9", String.class));
        assertTrue(text(rest.getForObject("/bank/query/bank/downLoadDzzzxxFileByZzbs?zzbs=DZ-ZZ1", byte[].class)).contains("DZ-CQ1"));
    }
}
