package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Base64;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The register's PDFs of QueryGnController (stop 39, qg2: templates changzhou/bdcdjbcxzmDaxx.ftl and bdcdjbzrzkDaxx.ftl)
 * and its queries before a loan and of a family's houses, on this test's own user, registration rows and interface rows
 * (ids QG2-..., region QG2-QY) pointing at the registration's stand-in on this program.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatQg2Test {

    private static final String UNIT = "xzqydm=QG2-QY&userGuid=QG2-U1&zl=QG2路1号&cxfs=1&xmid=";

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @LocalServerPort
    private int port;

    @BeforeEach
    void insertData() {
        deleteData();
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid) values ('QG2-U1', 9039, 'qg2user', '李青', 1, '320000199001012929')");
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh, bdclx) values ('QG2-U1', 'QG2-DY1', 'TDFW')");
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyid, bdcdyh, zl, qllx, bdclx) values ('QG2-X1', 'QG2-BH1', 'QG2-U1', 'QG2-DY1', 'QG2路1号', '4', 'TDFW')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('QG2-R1', 'QG2-X1', '李青', '320000199001012929', 'qlr', 1)");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, mj, yt, fzrq) values ('QG2-Z1', 'QG2-CQ1', '证书', 90.5, '住宅', '2026-01-02')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, proid, zsid) values ('QG2-XZ1', 'QG2-X1', 'QG2-Z1')");
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, bdcqzmh, dyqr, dyr, bdbzzqse, qszt) values"
                + " ('QG2-D1', 'QG2-X2', 'QG2-U1', 'QG2-DY1', 'QG2-CQ1', 'QG2-ZM1', 'QG2银行', '李青', 50, 1)");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('QG2-S1', 'QG2-QY', 'QG2XT', 'host', ?)", "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('QG2-J1', 'QG2-QY', '${host}/wwsq-jk/daxxcx', 'wwsq.query.daxx.url', 'QG2XT')");
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_user where userGuid like 'QG2-%'");
        for (String table : new String[] {"bdc_xm", "bdc_qlr", "bdc_dyaq", "bdc_xmzs_rel"}) {
            jdbc.update("delete from " + table + " where proid like 'QG2-%'");
        }
        jdbc.update("delete from bdc_bdcdy where bdcdyid like 'QG2-%'");
        jdbc.update("delete from bdc_zs where zsid like 'QG2-%'");
        jdbc.update("delete from gx_yy_jkgl where id like 'QG2-%'");
        jdbc.update("delete from gx_yy_xtjr where id like 'QG2-%'");
        jdbc.update("delete from gx_yy_qlr where qlrid like 'QG2-%'");
        jdbc.update("delete from gx_yy_ah_fwtc where slbh like 'QG2-%'");
    }

    private JSONObject post(String path, String data) {
        JSONObject head = EstateplatCalls.signedIn(jwtUtils, "QG2-U1", 9039).fluentPut("xzqydm", "QG2-QY");
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, head, JSON.parse(data)));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    private static String text(byte[] pdf) throws Exception {
        try (PDDocument document = PDDocument.load(pdf)) {
            return new PDFTextStripper().getText(document).replaceAll("\\s", "");
        }
    }

    private byte[] get(String pathAndQuery) {
        return rest.getForObject("/estateplat/api/v2/queryModel/" + pathAndQuery, byte[].class);
    }

    // the register's query proof of a project (/v2/queryModel/fwxxPdfByZl, /bdcdjbPdfByZl: changzhou/bdcdjbcxzmDaxx.ftl)
    // with its holder, mortgage and the user who asked; before a loan (preorafter=pre) its natural state with whether it is
    // mortgaged (bdcdjbzrzkDaxx.ftl); a project not found: the error PDF, still code 0000 (/bdcdjbPdfByZlbase64)
    @Test
    void theRegistersProofOfAProjectIsDownloaded() throws Exception {
        String proof = text(get("fwxxPdfByZl?" + UNIT + "QG2-X1"));
        assertTrue(proof.startsWith("不动产登记簿查询证明") && proof.contains("QG2-CQ1") && proof.contains("QG2银行") && proof.contains("xm李青"), proof);
        ResponseEntity<byte[]> register = rest.getForEntity("/estateplat/api/v2/queryModel/bdcdjbPdfByZl?" + UNIT + "QG2-X1", byte[].class);
        assertEquals("application/pdf", register.getHeaders().getContentType().toString());
        assertTrue(text(register.getBody()).contains("QG2-ZM1"));
        String state = text(get("bdcdjbPdfByZl?" + UNIT + "QG2-X1&preorafter=pre"));
        assertTrue(state.startsWith("不动产登记簿自然状况") && state.contains("sfdy有") && state.contains("sfcf无"), state);

        JSONObject base64 = JSON.parseObject(rest.getForObject("/estateplat/api/v2/queryModel/bdcdjbPdfByZlbase64?" + UNIT + "QG2-X1", String.class));
        assertTrue(text(Base64.getDecoder().decode(base64.getJSONObject("data").getString("pdf"))).contains("QG2-CQ1"));
        JSONObject none = JSON.parseObject(rest.getForObject("/estateplat/api/v2/queryModel/bdcdjbPdfByZlbase64?" + UNIT + "QG2-X9", String.class));
        assertEquals("0000", code(none));
        assertTrue(text(Base64.getDecoder().decode(none.getJSONObject("data").getString("pdf"))).contains("pdf下载失败"));
    }

    // the proof shown as a picture (/v2/queryModel/fwxxPdfByZlCk: the PDF's pages as one PNG); an address whose key has
    // expired (fjId not in Redis): the note that it has
    @Test
    void theRegistersProofIsShownAsAPicture() {
        byte[] png = get("fwxxPdfByZlCk?" + UNIT + "QG2-X1");
        assertEquals("PNG", new String(png, 1, 3, java.nio.charset.StandardCharsets.US_ASCII));
        assertEquals("查看地址已经过期", new String(get("fwxxPdfByZlCk?fjId=QG2-GONE"), java.nio.charset.StandardCharsets.UTF_8));
    }

    // a project's register before a loan (/v2/queryModel/prePostloanQuery, row wwsq.query.daxx.url -> /wwsq-jk/daxxcx):
    // its certificate and mortgage; a project not found 2001; neither project nor certificate 0001
    @Test
    void aProjectsRegisterIsQueriedBeforeALoan() {
        JSONObject register = post("/v2/queryModel/prePostloanQuery", "{\"xmid\":\"QG2-X1\"}");
        assertEquals("0000", code(register), register.toJSONString());
        JSONObject project = register.getJSONArray("data").getJSONObject(0);
        assertEquals("QG2-CQ1,QG2-ZM1", project.getString("cqzh") + "," + project.getJSONArray("dyxx").getJSONObject(0).getString("bdcdjzmh"));
        assertEquals("2001", code(post("/v2/queryModel/prePostloanQuery", "{\"xmid\":\"QG2-X9\"}")));
        assertEquals("0001", code(post("/v2/queryModel/prePostloanQuery", "{}")));
    }

    // the houses of a holder and his family (/v2/queryModel/getJtFwtc, each person asked of wwsq.query.daxx.url), counted
    // once a unit; a person with none: 0; no person: 0001 (BusinessException's code)
    @Test
    void aFamilysHousesAreCounted() {
        JSONObject houses = post("/v2/queryModel/getJtFwtc", "[{\"qlrmc\":\"李青\",\"qlrzjh\":\"320000199001012929\"},{\"qlrzjh\":\"320000199001012929\"}]");
        assertEquals("1,QG2-DY1", houses.getJSONObject("data").getString("count") + "," + houses.getJSONObject("data").getJSONArray("cqxx").getJSONObject(0).getString("bdcdyh"));
        assertEquals("0", post("/v2/queryModel/getJtFwtc", "[{\"qlrzjh\":\"QG2-NONE\"}]").getJSONObject("data").getString("count"));
        assertEquals("0001", code(post("/v2/queryModel/getJtFwtc", "[]")));
    }

    // the holders' house counts of an application kept again (/v2/queryModel/saveAhFwtc): those of the number and kind
    // replaced, a holder with a count gets it on himself (gx_yy_qlr.fwtc)
    @Test
    void theHoldersHouseCountsAreKeptAgain() {
        jdbc.update("insert into gx_yy_qlr (qlrid, slbh, qlrmc, qlrlx) values ('QG2-QL1', 'QG2-SL1', '李青', '1')");
        jdbc.update("insert into gx_yy_ah_fwtc (id, slbh, qlrid, qlrlx, fwtc) values ('QG2-OLD', 'QG2-SL1', 'QG2-QL1', '1', '5')");
        assertEquals("0000", code(post("/v2/queryModel/saveAhFwtc", "[{\"slbh\":\"QG2-SL1\",\"qlrid\":\"QG2-QL1\",\"qlrlx\":\"1\",\"fwtc\":\"2\"},"
                + "{\"slbh\":\"QG2-SL1\",\"qlrid\":\"QG2-QL2\",\"qlrlx\":\"1\",\"fwtc\":\"\"}]")));
        assertEquals("QG2-QL1:2,QG2-QL2:", jdbc.queryForObject("select group_concat(concat(qlrid, ':', coalesce(fwtc, '')) order by qlrid) from gx_yy_ah_fwtc where slbh = 'QG2-SL1'", String.class));
        assertEquals("2", jdbc.queryForObject("select fwtc from gx_yy_qlr where qlrid = 'QG2-QL1'", String.class));
    }
}
