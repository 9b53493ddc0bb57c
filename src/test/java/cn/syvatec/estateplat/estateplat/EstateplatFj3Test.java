package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 003's jobs of stop 39 (fj2) through the started program: Taizhou's post-loan query shown as a PDF
 * (/v2/bankDy/bdcDhcxByPageCk), the registration book of a holder's unit drawn from the archives (/v1.0/wwsq/getDjbFj,
 * WwsqJkStandIn /daxx) and an online application pushed by Taizhou's system kept (/v2/wwsq/savesqxx); rows FJ3-...
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatFj3Test {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @LocalServerPort
    private int port;

    @BeforeEach
    void insertRows() {
        deleteRows();
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName) values ('FJ3-U', 2, 'fj3_user', 'FJ3甲')");
        jdbc.update("insert into bdc_xm (proid, bh, xmzt, zl, bdcqzh, bdcdyid, bdcdyh) values ('FJ3-X1', 'FJ3-SL1', '1', 'FJ3 Road 1', 'FJ3-CQ1', 'FJ3-DY1', 'FJ3-DYH1')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('FJ3-Q1', 'FJ3-X1', 'FJ3甲', 'FJ3-ZJ1', 'qlr', 1)");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyh, bdcdybh, bdcqzh, zl, ghyt, jzmj, gyqk, qszt) values"
                + " ('FJ3-F1', 'FJ3-X1', 'FJ3-DYH1', 'FJ3-FW1', 'FJ3-CQ1', 'FJ3 Road 1', '10', 96.5, '单独所有', 1)");
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, bdcdyh, bdcqzmh, dyqr, qszt) values ('FJ3-D1', 'FJ3-X1', 'FJ3-DY1', 'FJ3-DYH1', 'FJ3-ZM1', 'FJ3 Bank', 1)");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, mj, yt) values ('FJ3-Z1', 'FJ3-CQ1', '不动产权', 96.5, 'FJ3use')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('FJ3-XZ1', 'FJ3-Z1', 'FJ3-X1')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('FJ3-S1', '320100', 'FJ3XT', 'host', ?)", "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('FJ3-J1', '320100', '${host}/wwsq-jk/daxx', 'wwsq.query.daxx.url', 'FJ3XT')");
    }

    @AfterEach
    void deleteRows() {
        jdbc.update("delete from gx_yy_sqxx_kz where sqid in (select sqid from gx_yy_sqxx where slbh like 'FJ3-%')");
        for (String table : new String[] {"gx_yy_user:userGuid", "bdc_xm:proid", "bdc_qlr:qlrid", "bdc_fdcq:qlid", "bdc_dyaq:qlid", "bdc_zs:zsid",
            "bdc_xmzs_rel:xmzsgxid", "gx_yy_xtjr:id", "gx_yy_jkgl:id", "gx_yy_sqxx:slbh", "gx_yy_qlr:slbh", "gx_yy_fjxx:fjid"}) {
            jdbc.update("delete from " + table.split(":")[0] + " where " + table.split(":")[1] + " like 'FJ3-%'");
        }
    }

    // the bank's post-loan query of a right by its certificate printed to the response (the right found: its number in
    // the PDF; none found: a PDF without it); no mortgagee: nothing written
    @Test
    void aBanksPostLoanQueryIsPrintedAsAPdf() throws IOException {
        String path = "/estateplat/api/v2/bankDy/bdcDhcxByPageCk?zs=1&cqzh=";
        assertTrue(text(rest.getForObject(path + "FJ3-CQ1&dyqr=FJ3 Bank", byte[].class)).contains("FJ3-CQ1"));
        assertFalse(text(rest.getForObject(path + "FJ3-CQ9&dyqr=FJ3 Bank", byte[].class)).contains("FJ3-CQ"));
        assertEquals(null, rest.getForObject(path + "FJ3-CQ1", byte[].class));
    }

    // a holder's unit as the registration book (a PDF in Base64) from the archives' records; a unit the holder has
    // not: 2001; no unit: 0004
    @Test
    void aHoldersUnitIsGivenAsTheRegistrationBook() {
        JSONObject book = post("/rest/v1.0/wwsq/getDjbFj", "{\"qlrmc\":\"FJ3甲\",\"qlrzjh\":\"FJ3-ZJ1\",\"bdcdyh\":\"FJ3-DYH1\"}");
        assertEquals("0000", code(book), book.toJSONString());
        byte[] pdf = Base64.getDecoder().decode(book.getJSONObject("data").getString("fjnr"));
        assertEquals("%PDF", new String(pdf, 0, 4, StandardCharsets.US_ASCII));
        assertTrue(book.getJSONObject("data").getString("fjmc").startsWith("登记簿"));
        assertEquals("2001", code(post("/rest/v1.0/wwsq/getDjbFj", "{\"qlrmc\":\"FJ3甲\",\"qlrzjh\":\"FJ3-ZJ1\",\"bdcdyh\":\"FJ3-DYH9\"}")));
        assertEquals("0004", code(post("/rest/v1.0/wwsq/getDjbFj", "{\"qlrmc\":\"FJ3甲\",\"qlrzjh\":\"FJ3-ZJ1\"}")));
    }

    // an application pushed by Taizhou's system kept under its online number with its applicant (not created further:
    // 9999 with the message); without an applicant nothing kept (9999, 保存数据库失败); to be created without the region's
    // interface row: 0024; no process id: 2001
    @Test
    void aPushedApplicationIsKept() {
        String kept = "{\"sid\":\"FJ3-SID\",\"wwywh\":\"FJ3-WW1\",\"djlb\":\"0\",\"sfzdcj\":\"0\",\"sqrxx\":[{\"qlrmc\":\"FJ3甲\",\"qlrzjhm\":\"FJ3-ZJ1\"}]}";
        JSONObject answer = post("/rest/v2/wwsq/savesqxx", kept);
        assertEquals("9999", code(answer), answer.toJSONString());
        assertEquals("保存数据库成功。", answer.getJSONObject("head").getString("msg"));
        assertEquals("FJ3-SID", jdbc.queryForObject("select sqlx from gx_yy_sqxx where slbh = 'FJ3-WW1'", String.class));
        assertEquals("FJ3甲", jdbc.queryForObject("select qlrmc from gx_yy_qlr where slbh = 'FJ3-WW1'", String.class));
        String alone = post("/rest/v2/wwsq/savesqxx", kept.replace("FJ3-WW1", "FJ3-WW4").replace(kept.substring(kept.indexOf(",\"sqrxx")), "}")).getJSONObject("head").getString("msg");
        assertEquals("保存数据库失败。", alone);
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_sqxx where slbh = 'FJ3-WW4'", Integer.class));
        assertEquals("0024", code(post("/rest/v2/wwsq/savesqxx", kept.replace("FJ3-WW1", "FJ3-WW2").replace("\"sfzdcj\":\"0\"", "\"sfzdcj\":\"1\""))));
        assertEquals("2001", code(post("/rest/v2/wwsq/savesqxx", "{\"wwywh\":\"FJ3-WW3\"}")));
    }

    // a contract's files for an application: those the contract systems gave (fjly 2) listed, not the user's own; an
    // application kind whose contract kind is not set up: 0024 (nothing fetched); no contract number: 1011
    @Test
    void anApplicationsContractFilesAreListed() {
        jdbc.update("insert into gx_yy_fjxx (fjid, sqid, fjmc, filemc, fjlx, fjly, create_date) values"
                + " ('FJ3-FJ1', 'FJ3-SQ1', 'FJ3-HT1.pdf', 'FJ3-HT1.pdf', 'FJ3-LX', '2', sysdate), ('FJ3-FJ2', 'FJ3-SQ1', 'FJ3-SFZ.jpg', 'FJ3-SFZ.jpg', 'FJ3-LX', '1', sysdate)");
        String asked = "{\"slbh\":\"FJ3-SL1\",\"htbh\":\"FJ3-HT1\",\"sqlxdm\":\"FJ3-NONE\",\"qlrzs\":\"1\",\"ywrzs\":\"1\",\"sqid\":\"FJ3-SQ1\"}";
        JSONObject answer = post("/api/v2/applyFjModel/queryFjByHtbh", asked);
        assertEquals("0024", code(answer), answer.toJSONString());
        assertEquals(1, answer.getJSONObject("data").getJSONArray("fjxxList").size(), answer.toJSONString());
        assertEquals("FJ3-FJ1", answer.getJSONObject("data").getJSONArray("fjxxList").getJSONObject(0).getString("fjid"));
        assertEquals("1011", code(post("/api/v2/applyFjModel/queryFjByHtbh", asked.replace("FJ3-HT1", ""))));
    }

    private JSONObject post(String path, String data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat" + path, EstateplatCalls.signedIn(jwtUtils, "FJ3-U", 2), JSON.parse(data)));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    private static String text(byte[] pdf) throws IOException {
        try (org.apache.pdfbox.pdmodel.PDDocument document = org.apache.pdfbox.pdmodel.PDDocument.load(pdf)) {
            return new org.apache.pdfbox.text.PDFTextStripper().getText(document).replaceAll("\\s", "");
        }
    }
}
