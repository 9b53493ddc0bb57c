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
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 003_estateplat's prints of PDFExportController no earlier test named (issue 21, stop 41 pdf5), through the started
 * program at /estateplat/api/v2/pdfExportModel: a bank's query of a right kept for its print, a registration book's use
 * list, a bank's mortgages, Bengbu's issue record, the archives' book under its uid, the mortgage term's line break,
 * Yangzhou's cancellation form; the registration's answers from BdcdjRestStandIn and WwsqJkStandIn on this machine.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatPdf5Test {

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
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid, orgId) values ('PDF5-U1', 9541, 'pdf5u1', '钱六', 'PDF5-ZJ1', 1, 'PDF5-ORG')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgTyxydm) values ('PDF5-ORG', 'PDF5银行', 'PDF5-TY1')");
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('PDF5-BR1', '9541', '5')");
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values ('PDF5-DY1', 'PDF5-DYH1')");
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyid, bdcdyh, zl, qllx) values ('PDF5-X1', 'PDF5-BH1', 'PDF5-DY1', 'PDF5-DYH1', 'PDF5路1号', '4'),"
            + " ('PDF5-X2', 'PDF5-BH2', 'PDF5-DY1', 'PDF5-DYH1', 'PDF5路1号', '18')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, zl, jzmj, qszt) values ('PDF5-Q1', 'PDF5-X1', 'PDF5-DY1', 'PDF5-DYH1', 'PDF5-CQ1', 'PDF5路1号', 90, 1)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('PDF5-R1', 'PDF5-X1', '孙七', '320000199001010541', 'qlr', 1)");
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, bdcqzmh, dyqr, dyr, bdbzzqse, zwlxksqx, zwlxjsqx, qszt) values"
            + " ('PDF5-D1', 'PDF5-X2', 'PDF5-DY1', 'PDF5-DYH1', 'PDF5-CQ1', 'PDF5-ZM1', 'PDF5银行', '孙七', 50, '2026-01-02', '2036-01-01', 1)");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, zhlsh) values ('PDF5-Z1', 'PDF5-CQ1', '证书', 'PDF5-LSH1')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('PDF5-XZ1', 'PDF5-Z1', 'PDF5-X1')");
        String[][] rows = {{"bdcdjrest/rest/v2/bdcqzsByCqzh", "public.query.bdcqzsByCqzh.url"}, {"bdcdjrest/rest/v2/public/bdcqzmhByPage", "public.query.bdcqzmhByPage"},
            {"bdcdjrest/rest/v2/qlrAndYwrList", "public.query.qlrAndYwrList"}, {"bdcdjrest/rest/v2/dyaqlist", "public.query.dyaqlist"},
            {"bdcdjrest/rest/v2/dyaq", "public.query.dyaq"},
            {"bdcdjrest/rest/v2/getBdcFwCqxxByBdcDy", "public.query.getBdcFwCqxxByBdcDy"}, {"wwsq-jk/daxx", "wwsq.query.daxx.url"}, {"print/pdfExport", "print.pdfExport.url"}};
        for (int i = 0; i < rows.length; i++) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'PDF5XT')", "PDF5-J" + i, Constants.register_dwdm, "${host}/" + rows[i][0], rows[i][1]);
        }
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PDF5-S1', ?, 'PDF5XT', 'host', ?)", Constants.register_dwdm, "http://localhost:" + port);
    }

    @AfterEach
    void deleteRows() {
        for (String table : new String[] {"gx_yy_user:userGuid", "gx_yy_organize:orgId", "gx_yy_belong_role_rel:id", "bdc_bdcdy:bdcdyid", "bdc_xm:proid", "bdc_fdcq:qlid",
            "bdc_qlr:qlrid", "bdc_dyaq:qlid", "bdc_zs:zsid", "bdc_xmzs_rel:xmzsgxid", "gx_yy_jkgl:id", "gx_yy_xtjr:id", "gx_yy_sqxx:sqid", "gx_yy_qlr:qlrid",
            "gx_yy_zd_sqlx:dm", "gx_yy_fjxx:sqid", "gx_yy_fjxm:sqid"}) {
            String[] t = table.split(":");
            jdbc.update("delete from " + t[0] + " where " + t[1] + " like 'PDF5-%'");
        }
    }

    // a bank's query of a right (/v2/queryModel/queryCqxxDetailForBank) kept under the exportId it answers, which
    // pdfCqxxExport prints with the right, its holder and the bank; an exportId not kept: nothing
    @Test
    void aBanksQueryOfARightIsKeptForItsPrint() throws IOException {
        JSONObject answer = JSON.parseObject(post(rest, "/estateplat/api/v2/queryModel/queryCqxxDetailForBank", signedIn(jwtUtils, "PDF5-U1", 9541),
            new JSONObject().fluentPut("cqzh", "PDF5-CQ1").fluentPut("proid", "PDF5-X1")));
        assertEquals("bank_cqcx:PDF5-X1", answer.getJSONObject("data").getString("exportId"), answer.toJSONString());
        String printed = text(rest.getForObject(API + "pdfCqxxExport?exportId=bank_cqcx:PDF5-X1", byte[].class));
        assertTrue(printed.contains("PDF5-CQ1") && printed.contains("孙七") && printed.contains("PDF5银行"), printed);
        assertNull(rest.getForObject(API + "pdfCqxxExport?exportId=bank_cqcx:PDF5-X9", byte[].class));
        redisUtils.del("bank_cqcx:PDF5-X1");
    }

    // the list of a registration book's use kept by getPdfDjbxxlyData printed once (getPdfDjbxxListData) with its clerk; then gone
    @Test
    void aBooksUseListIsPrintedOnce() throws IOException {
        String id = JSON.parseObject(post(rest, API + "getPdfDjbxxlyData", signedIn(jwtUtils, "PDF5-U1", 9541), new JSONObject().fluentPut("bdcdyh", "PDF5-DYH1")))
            .getJSONObject("data").getString("id");
        String printed = text(rest.getForObject(API + "getPdfDjbxxListData?userGuid=PDF5-U1&id=" + id, byte[].class));
        assertTrue(printed.contains("PDF5-DYH1") && printed.contains("钱六"), printed);
        assertNull(rest.getForObject(API + "getPdfDjbxxListData?userGuid=PDF5-U1&id=" + id, byte[].class));
    }

    // Xuancheng's bank prints its mortgages (getXcPdfMortgageQuery keeps the query, exportXcPdfMortgageQuery asks the public
    // query's pages, from 1, and the mortgagors); a query not kept: 数据为空
    @Test
    void aBanksMortgagesArePrinted() throws IOException {
        String id = JSON.parseObject(post(rest, API + "getXcPdfMortgageQuery", signedIn(jwtUtils, "PDF5-U1", 9541), new JSONObject().fluentPut("qlr", "PDF5银行")))
            .getJSONObject("data").getString("id");
        redisUtils.set("PDF5-SESSION", new java.util.HashMap<>(java.util.Collections.singletonMap("userGuid", "PDF5-U1")), 120L);
        HttpHeaders headers = new HttpHeaders();
        headers.add(HttpHeaders.COOKIE, "user_session=PDF5-SESSION");
        String printed = text(rest.exchange(API + "exportXcPdfMortgageQuery?id=" + id, HttpMethod.GET, new HttpEntity<>(headers), byte[].class).getBody());
        assertTrue(printed.contains("PDF5-ZM1") && printed.contains("孙七"), printed);
        assertEquals("数据为空", rest.exchange(API + "exportXcPdfMortgageQuery?id=PDF5-none", HttpMethod.GET, new HttpEntity<>(headers), String.class).getBody());
        redisUtils.del("PDF5-SESSION");
    }

    // the signed results of an information use or archive query (pdfDjbxxlyExport, pdfDjbDacxExport) not kept (or expired):
    // a PDF that tells so
    @Test
    void aQueryResultNotKeptAnswersAPdfTellingSo() throws IOException {
        assertTrue(text(rest.getForObject(API + "pdfDjbxxlyExport?id=PDF5-none", byte[].class)).contains("信息利用查询结果已超期"));
        assertTrue(text(rest.getForObject(API + "pdfDjbDacxExport?id=PDF5-none", byte[].class)).contains("档案查询结果已超期"));
    }

    // Bengbu's issue record of the certificates of a project (WwsqJkStandIn /szdz by transtionId); a project without: nothing
    @Test
    void aCertificatesIssueRecordIsPrinted() throws IOException {
        String asked = API + "pdfBbFzjlExport?qzxlh=PDF5-QZ1,PDF5-QZ2&lzr=孙七&lzrzjh=320000199001010541&transtionId=";
        String printed = text(rest.getForObject(asked + "PDF5-BH1", byte[].class));
        assertTrue(printed.contains("PDF5-CQ1") && printed.contains("PDF5-QZ1等") && printed.contains("PDF5-LSH1"), printed);
        assertNull(rest.getForObject(asked + "PDF5-BH9", byte[].class));
    }

    // the archives' book of a right asked under a uid (pdfDaxxExport/{uid}) as without one
    @Test
    void theArchivesBookIsPrintedUnderAUid() throws IOException {
        String url = API + "pdfDaxxExport/PDF5-UID1?qydm=" + Constants.register_dwdm + "&proid=PDF5-X1&qlrmc=" + URLEncoder.encode("孙七", "UTF-8")
            + "&qlrzjh=" + URLEncoder.encode(AESEncrypterUtil.Encrypt("320000199001010541", Constants.AES_KEY), "UTF-8");
        assertTrue(text(rest.getForObject(URI.create(url), byte[].class)).contains("PDF5-CQ1"));
    }

    // the mortgage's term in the print of rights (pdfQlxxExport) breaks its line where the code marks it (<br/>)
    @Test
    void aMortgagesTermBreaksItsLine() throws IOException {
        byte[] pdf = rest.getForObject(API + "pdfQlxxExport?bdcdyid=PDF5-DY1&bdcdyh=PDF5-DYH1&username=PDF5clerk&proid=PDF5-X2&xzqydm=" + Constants.register_dwdm, byte[].class);
        try (org.apache.pdfbox.pdmodel.PDDocument document = org.apache.pdfbox.pdmodel.PDDocument.load(pdf)) {
            String printed = new org.apache.pdfbox.text.PDFTextStripper().getText(document);
            assertTrue(printed.contains("2026-01-02至\n2036-01-01") && !printed.contains("br/"), printed);
        }
    }

    // Yangzhou's cancellation form of its fixed application (yzsqstest) drawn by the print service and kept as its attachment
    @Test
    void yangzhousCancellationFormIsKept() {
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, sfzh, sfdy) values ('PDF5-LX', '注销登记', '1', '0')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sqdjlx, qydm, slzt, zl, bdcdyh, createUser, createDate, qlrmc) values"
            + " ('PDF5-SQ1', 'YH202105240004', 'PDF5-LX', 'PDF5-LX', ?, 1, 'PDF5路1号', 'PDF5-DYH1', 'pdf5u1', now(), '孙七')", Constants.register_dwdm);
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('PDF5-QR1', 'PDF5-SQ1', 'YH202105240004', '孙七', '320000199001010541', '1')");
        rest.getForObject(API + "yzsqstest", String.class);
        assertEquals("不动产登记申请书YH202105240004.pdf", jdbc.queryForObject("select fjmc from gx_yy_fjxx where sqid = 'PDF5-SQ1' and fjlx = '997' and create_user = 'PDF5-U1'", String.class));
    }

    private static String text(byte[] pdf) throws IOException {
        try (org.apache.pdfbox.pdmodel.PDDocument document = org.apache.pdfbox.pdmodel.PDDocument.load(pdf)) {
            return new org.apache.pdfbox.text.PDFTextStripper().getText(document).replace("\n", "").replace("\r", "");
        }
    }
}
