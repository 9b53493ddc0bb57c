package cn.syvatec.estateplat.estateplat;

import static cn.syvatec.estateplat.estateplat.EstateplatCalls.post;
import static cn.syvatec.estateplat.estateplat.EstateplatCalls.signedIn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 003_estateplat's prints of PDFExportController no earlier test named (issue 21, stop 40 pdf4), through the started
 * program at /estateplat/api/v2/pdfExportModel: the kept query of a registration book's use, the face check's result and
 * another's house query printed, the application's form drawn by the print service (its stand-in /print/pdfExport).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatPdf4Test {

    private static final String API = "/estateplat/api/v2/pdfExportModel/";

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
    void rows() {
        deleteRows();
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('PDF4-U1', 1, 'pdf4u1', 'Qin', 'PDF4-ZJ1', 1)");
    }

    @AfterEach
    void deleteRows() {
        for (String table : new String[] {"gx_yy_sqxx:sqid", "gx_yy_qlr:qlrid", "bdc_xm:proid", "bdc_zd_bdclx:dm", "bdc_fdcq:qlid", "bdc_qlr:qlrid", "bdc_bdcdy:bdcdyid",
            "bdc_zs:zsid", "bdc_xmzs_rel:xmzsgxid", "gx_yy_user:userGuid", "gx_yy_fjxx:sqid", "gx_yy_fjxm:sqid", "gx_yy_jkgl:id", "gx_yy_xtjr:id"}) {
            String[] t = table.split(":");
            jdbc.update("delete from " + t[0] + " where " + t[1] + " like 'PDF4-%'");
        }
    }

    // the query of a registration book's use kept for its print (PDF_DJBXXLY:<id>) with the signed-in user's name; no data: 0001
    @Test
    void aBooksUseQueryIsKeptWithTheUser() {
        JSONObject answer = JSON.parseObject(post(rest, API + "getPdfDjbxxlyData", signedIn(jwtUtils, "PDF4-U1", 1), new JSONObject().fluentPut("bdcdyh", "PDF4-DYH1")));
        assertEquals("0000", answer.getJSONObject("head").getString("code"));
        Map kept = (Map) redisUtils.get("PDF_DJBXXLY:" + answer.getJSONObject("data").getString("id"));
        assertEquals("PDF4-DYH1", kept.get("bdcdyh"));
        assertEquals("Qin", kept.get("userName"));
        assertEquals("0001", JSON.parseObject(post(rest, API + "getPdfDjbxxlyData", signedIn(jwtUtils, "PDF4-U1", 1), new JSONObject()))
            .getJSONObject("head").getString("code"));
    }

    // the face check's result (its score, which pictures came) as a PDF and as the print's data; another's house query as a
    // PDF with the user's name; none of unit, certificate, place: nothing printed
    @Test
    void theFaceChecksResultAndAnothersHouseQueryArePrinted() throws IOException {
        String rz = text(rest.getForObject(API + "printRzresult?score=PDF4-87&faceImagePng=abc", byte[].class));
        assertTrue(rz.contains("PDF4-87"), rz);
        JSONObject map = JSON.parseObject(post(rest, API + "printRzresultMap", new JSONObject(), new JSONObject().fluentPut("score", "PDF4-88")));
        assertEquals("PDF4-88", map.getJSONObject("data").getString("score"));
        assertTrue(map.getJSONObject("data").containsKey("rq"));
        String other = text(rest.getForObject(API + "printOtherQueryResult?bdcdyh=PDF4-DYH1&zl=PDF4-Lane&userGuid=PDF4-U1", byte[].class));
        assertTrue(other.contains("PDF4-DYH1") && other.contains("PDF4-Lane") && other.contains("Qin"), other);
        assertNull(rest.getForObject(API + "printOtherQueryResult?qydm=320100", byte[].class));
    }

    // Huai'an's application form (不动产登记申请书) drawn by the print service and kept as the application's attachment (fjlx 997),
    // once for its maker; a region without the interface: nothing; an application not kept: 0005
    @Test
    void anApplicationsFormIsDrawnByThePrintServiceAndKept() throws IOException {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sqdjlx, qydm, slzt, zl, bdcdyh, createUser, createDate, qlrmc, ywrmc) values"
            + " ('PDF4-SQ1', 'PDF4-SL1', '99904012', '99904012', '320100', 1, 'PDF4 Lane 3', 'PDF4-DYH3', 'pdf4u1', now(), 'Qin', 'Wu')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('PDF4-Q1', 'PDF4-SQ1', 'PDF4-SL1', 'Qin', 'PDF4-ZJ1', '1')");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PDF4-J1', ?, '${host}/print/pdfExport', 'print.pdfExport.url', 'PDF4XT')", Constants.register_dwdm);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PDF4-X1', ?, 'PDF4XT', 'host', ?)", Constants.register_dwdm, "http://localhost:" + port);
        String form = text(rest.getForObject(API + "pdfSqsJrExport?slbh=PDF4-SL1&xzqydm=" + Constants.register_dwdm, byte[].class));
        assertTrue(form.contains("PDF4-SL1") && form.contains("PDF4-DYH3"), form);
        rest.getForObject(API + "pdfSqsJrExport?slbh=PDF4-SL1&xzqydm=" + Constants.register_dwdm, byte[].class);
        assertEquals("不动产登记申请书PDF4-SL1.pdf", jdbc.queryForObject("select fjmc from gx_yy_fjxx where sqid = 'PDF4-SQ1' and fjlx = '997' and create_user = 'PDF4-U1'", String.class));
        assertNull(rest.getForObject(API + "pdfSqsJrExport?slbh=PDF4-SL1&xzqydm=PDF4-QY", byte[].class));
        assertTrue(rest.getForObject(API + "pdfSqsJrExport?slbh=PDF4-SL9&xzqydm=" + Constants.register_dwdm, String.class).contains("0005"));
    }

    // Jiangyin's bank print of a right (产权信息查询结果, 首贷前) for the signed-in clerk: the right of the certificate with its
    // holder and kind, from the registration's rights (BdcdjRestStandIn /rest/v2/bdcqzsByCqzh); a certificate not kept: the
    // form without it
    @Test
    void aRightIsPrintedForTheSignedInBankClerk() throws IOException {
        jdbc.update("insert into bdc_xm (proid, zl, bdcdyid, bdcdyh, qllx, bdclx) values ('PDF4-X1', 'PDF4 Road 8', 'PDF4-DY1', 'PDF4-DYH1', '4', 'PDF4-LX')");
        jdbc.update("insert into bdc_zd_bdclx (dm, mc) values ('PDF4-LX', '土地房屋')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, zl, ghyt, jzmj, qszt) values ('PDF4-F1', 'PDF4-X1', 'PDF4-DY1', 'PDF4-DYH1', 'PDF4-CQZH1', 'PDF4 Road 8', 'PDF4use', 88, 1)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('PDF4-R1', 'PDF4-X1', 'Qin', 'PDF4-ZJ1', 'qlr', 1)");
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values ('PDF4-DY1', 'PDF4-DYH1')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh) values ('PDF4-Z1', 'PDF4-CQZH1')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('PDF4-XZ1', 'PDF4-Z1', 'PDF4-X1')");
        String[][] rows = {{"bdcdjrest/rest/v2/bdcqzsByCqzh", "public.query.bdcqzsByCqzh.url"}, {"bdcdjrest/rest/v2/dyaq", "public.query.getDyaqxxsByCqzh.url"},
            {"wwsq-jk/cqzxx", "wwsq.query.cqzxx.qlr.url"}};
        for (int i = 0; i < rows.length; i++) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'PDF4XT')", "PDF4-J" + (i + 2), Constants.register_dwdm, "${host}/" + rows[i][0], rows[i][1]);
        }
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PDF4-X1', ?, 'PDF4XT', 'host', ?)", Constants.register_dwdm, "http://localhost:" + port);
        redisUtils.set("PDF4-SESSION", new java.util.HashMap<>(java.util.Collections.singletonMap("userGuid", "PDF4-U1")), 120L);
        String asked = API + "pdfCqcxCqxxSdqExport?proid=PDF4-X1&bdcdyh=PDF4-DYH1&bankname=PDF4Bank&username=PDF4clerk&bdclx=&qlrlxdh=PDF4-139&cqzh=";
        String printed = text(session(asked + "PDF4-CQZH1")).replaceAll("\\s", "");
        assertTrue(printed.contains("bdcqzh:PDF4-CQZH1") && printed.contains("土地房屋") && printed.contains("Qin") && printed.contains("PDF4-139"), printed);
        assertTrue(!text(session(asked + "PDF4-CQZH9")).replaceAll("\\s", "").contains("PDF4-CQZH1"));
        redisUtils.del("PDF4-SESSION");
    }

    private byte[] session(String path) {
        org.springframework.http.HttpHeaders headers = new org.springframework.http.HttpHeaders();
        headers.add(org.springframework.http.HttpHeaders.COOKIE, "user_session=PDF4-SESSION");
        return rest.exchange(path, org.springframework.http.HttpMethod.GET, new org.springframework.http.HttpEntity<>(headers), byte[].class).getBody();
    }

    private static String text(byte[] pdf) throws IOException {
        try (org.apache.pdfbox.pdmodel.PDDocument document = org.apache.pdfbox.pdmodel.PDDocument.load(pdf)) {
            return new org.apache.pdfbox.text.PDFTextStripper().getText(document).replace("\n", "").replace("\r", "");
        }
    }
}
