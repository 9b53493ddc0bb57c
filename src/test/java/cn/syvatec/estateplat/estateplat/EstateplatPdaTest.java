package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.Collections;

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
 * 003_estateplat's PDFExportController forms of stop 38 (pda) through the started program at
 * /estateplat/api/v2/pdfExportModel: the proofs of houses from the house-rights system (004_analysis's searchFc on this
 * machine), the banks' kept batch queries, the public information of a right (WwsqJkStandIn /cqzxxFy); data PDA-*.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatPdaTest {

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
    void insertRows() {
        deleteRows();
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid, orgId) values ('PDA-U1', 38501, 'pda1', 'PDA甲', 'PDA-ZJ1', 1, 'PDA-ORG1')");
        jdbc.update("update gx_yy_user set sysIp = '127.0.0.38' where userGuid = 'PDA-U1'");
        jdbc.update("insert into gx_yy_organize (orgId, orgName) values ('PDA-ORG1', 'PDA Bank')");
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('PDA-BR1', '38501', '5')");
        jdbc.update("insert into bdc_xm (proid, zl, bdcdyid, bdcdyh, qllx, bdclx) values ('PDA-X1', 'PDA Road 8', 'PDA-DY1', 'PDA-DYH1', '4', 'PDA-LX')");
        jdbc.update("insert into bdc_zd_bdclx (dm, mc) values ('PDA-LX', '土地房屋')");
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, bdcqzmh, dyqr, dyr, qszt) values ('PDA-D1', 'PDA-X2', 'PDA-DY1', 'PDA-DYH1', 'PDA-CQZH1', 'PDA-ZM1', 'PDA Bank', 'PDA甲', 1)");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, zl, ghyt, jzmj, qszt) values ('PDA-F1', 'PDA-X1', 'PDA-DY1', 'PDA-DYH1', 'PDA-CQZH1', 'PDA Road 8', 'PDAuse', 88, 1)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('PDA-R1', 'PDA-X1', 'PDA甲', 'PDA-ZJ1', 'qlr', 1)");
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values ('PDA-DY1', 'PDA-DYH1')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh) values ('PDA-Z1', 'PDA-CQZH1')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('PDA-XZ1', 'PDA-Z1', 'PDA-X1')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, qydm, slzt, zl) values ('PDA-SQ1', 'PDA-SL1', '11', '320100', 1, 'PDA Street 1')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('PDA-Q1', 'PDA-SQ1', 'PDA-SL1', 'PDA甲', 'PDA-ZJ1', '1')");
        String[][] rows = {{"services/analysis/searchFc", "analysis.searchFc.url"}, {"wwsq-jk/cqzxxFy", "wwsq.query.getWwsqcfCqzxxFy.url"},
            {"bdcdjrest/rest/v2/bdcqzsByCqzh", "public.query.bdcqzsByCqzh.url"}, {"bdcdjrest/rest/v2/dyaq", "public.query.getDyaqxxsByCqzh.url"}};
        for (int i = 0; i < rows.length; i++) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, '320100', ?, ?, 'PDAXT')", "PDA-J" + i, "${host}/" + rows[i][0], rows[i][1]);
        }
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PDA-S1', '320100', 'PDAXT', 'host', ?)", "http://localhost:" + port);
        redisUtils.set("PDA-SESSION", new java.util.HashMap<>(Collections.singletonMap("userGuid", "PDA-U1")), 120L);
    }

    @AfterEach
    void deleteRows() {
        jdbc.update("delete from gx_yy_user where userGuid like 'PDA-%'");
        jdbc.update("delete from gx_yy_organize where orgId like 'PDA-%'");
        jdbc.update("delete from gx_yy_belong_role_rel where id like 'PDA-%'");
        jdbc.update("delete from bdc_zd_bdclx where dm like 'PDA-%'");
        jdbc.update("delete from gx_yy_cxjl where id like 'PDA-%'");
        for (String table : new String[] {"bdc_xm", "bdc_fdcq", "bdc_qlr", "bdc_dyaq"}) {
            jdbc.update("delete from " + table + " where proid like 'PDA-%'");
        }
        jdbc.update("delete from bdc_bdcdy where bdcdyid like 'PDA-%'");
        jdbc.update("delete from bdc_zs where zsid like 'PDA-%'");
        jdbc.update("delete from bdc_xmzs_rel where xmzsgxid like 'PDA-%'");
        jdbc.update("delete from gx_yy_sqxx where sqid like 'PDA-%'");
        jdbc.update("delete from gx_yy_qlr where qlrid like 'PDA-%'");
        jdbc.update("delete from gx_yy_jkgl where id like 'PDA-%'");
        jdbc.update("delete from gx_yy_xtjr where id like 'PDA-%'");
        redisUtils.del("PDA-SESSION");
    }

    // the signed-in user's proofs of no house (Suihua's, Lianyungang's, the one of a user named, as a download and as a
    // picture): the house that the house-rights system holds under the user's name and ID; no session: no proof
    @Test
    void aSignedInUsersProofsOfNoHouseListTheHousesHeld() throws IOException {
        for (String proof : new String[] {"pdfShWfzmExport", "pdfLygWfzmExport?qydm=320100", "pdfDyWfzmExportBbNew?sqyt=PDAyt&userid=PDA-U1", "pdfDyWfzmExportBbXz?sqyt=PDAyt"}) {
            String text = text(signedIn(proof));
            assertTrue(text.contains("PDA-CQZH1") && text.contains("PDARoad8") && text.contains("PDA-ZJ1") && text.contains("fwsl1"), proof + ": " + text);
        }
        byte[] picture = signedIn("pdfDyWfzmExportBb?sqyt=PDAyt");
        assertEquals("PNG", new String(picture, 1, 3, java.nio.charset.StandardCharsets.US_ASCII));
        assertNull(rest.getForObject(API + "pdfShWfzmExport", byte[].class));
        assertNull(rest.getForObject(API + "pdfLygWfzmExport?qydm=320100", byte[].class));
    }

    // the houses of a person named (房屋信息, for the clerk), of the count given, and of the application's holders (家庭成员
    // 房屋套次证明); no name: none
    @Test
    void thePersonsAndTheApplicantsHousesArePrinted() throws IOException {
        String houses = text(rest.getForObject(API + "pdfFwExport?qlrzjh=PDA-ZJ1&qlrmc=PDA甲&jbr=PDAclerk", byte[].class));
        assertTrue(houses.contains("PDA-CQZH1") && houses.contains("PDAclerk"), houses);
        assertTrue(text(rest.getForObject(API + "pdfFwxxExport?qlrzjh=PDA-ZJ1&jbr=PDAclerk&fwsl=1", byte[].class)).contains("fwsl1"));
        String family = text(rest.getForObject(API + "pdfDyJtcyfwtcExport?slbh=PDA-SL1&sqyt=PDAyt&userGuid=PDA-U1", byte[].class));
        assertTrue(family.contains("PDA-CQZH1") && family.contains("fwts1") && family.contains("PDAyt"), family);
        assertTrue(text(rest.getForObject(API + "pdfDyJtcyfwtcExport?slbh=PDA-SL9&sqyt=PDAyt", byte[].class)).contains("fwts0"));
        assertNull(rest.getForObject(API + "pdfFwExport?qlrzjh=PDA-ZJ1", byte[].class));
    }

    // a bank's batch mortgage query kept (getpdfpldycxdata) and printed with the organisation's watermark; its clerk and
    // bank (getUsername); the batch fee query kept; the bank's mortgage query kept by the Excel export (DYCX:) printed;
    // no rows: 0001; an id not kept: 数据为空
    @Test
    void aBanksKeptQueriesArePrinted() throws IOException {
        JSONObject head = EstateplatCalls.signedIn(jwtUtils, "PDA-U1", 38501);
        JSONObject rows = JSON.parseObject("{\"data\":[{\"bdczmh\":\"PDA-ZMH1\",\"qlr\":\"PDA Bank\",\"ywr\":\"PDA甲\",\"zl\":\"PDA Road 8\",\"lx\":\"house\"}]}");
        String id = JSON.parseObject(EstateplatCalls.post(rest, API + "getpdfpldycxdata", head, rows)).getJSONObject("data").getString("id");
        String printed = text(signedIn("pdfpldycxExport?id=" + id));
        assertTrue(printed.contains("PDA-ZMH1") && printed.contains("PDARoad8"), printed);
        JSONObject user = JSON.parseObject(EstateplatCalls.post(rest, API + "getUsername", head, new JSONObject())).getJSONObject("data");
        assertEquals("pda1", user.getString("username"));
        assertEquals("PDA Bank", user.getString("bankname"));
        String paid = JSON.parseObject(EstateplatCalls.post(rest, API + "getpdfpljfcxdata", head, rows)).getJSONObject("data").getString("id");
        assertTrue(text(signedIn("pdfpljfcxExport?id=" + paid)).contains("batchJfcxData"));
        redisUtils.set("DYCX:PDA-1", "[{\"slbh\":\"PDA-SL1\",\"qlrmc\":\"PDA Bank\",\"zl\":\"PDA Road 8\"}]", 60L);
        try {
            assertTrue(text(rest.getForObject(API + "pdfdycxExport?id=PDA-1", byte[].class)).contains("PDA-SL1"));
        } finally {
            redisUtils.del("DYCX:PDA-1");
        }
        assertEquals("0001", JSON.parseObject(EstateplatCalls.post(rest, API + "getpdfpldycxdata", head, JSON.parseObject("{\"data\":[]}"))).getJSONObject("head").getString("code"));
        assertEquals("数据为空", new String(signedIn("pdfpldycxExport?id=PDA-NONE"), java.nio.charset.StandardCharsets.UTF_8));
    }

    // the public information of a right (不动产概况信息) for one unit, and for each unit of a list kept (saveGkcxbdcdyhRedis),
    // in full and as a list:
    // the right's holders and certificate from the registration's rights (WwsqJkStandIn /cqzxxFy); a holder of no right
    // gets the form without them
    @Test
    void aRightsPublicInformationIsPrinted() throws IOException {
        String one = text(rest.getForObject(API + "pdfBdcgkxxExport?qlr=PDA甲&qlrzjh=PDA-ZJ1&bdcdyh=PDA-DYH1&bdcdybh=&cqzh=PDA-CQZH1&qxdm=320100", byte[].class));
        assertTrue(one.contains("cqzh=PDA-CQZH1") && one.contains("zjhsPDA-ZJ1"), one);
        JSONObject kept = JSON.parseObject("{\"qxdm\":\"320100\",\"sjly\":\"PDAsource\",\"dataList\":[{\"qlr\":\"PDA甲\",\"qlrzjh\":\"PDA-ZJ1\",\"bdcdyh\":\"PDA-DYH1\",\"cqzh\":\"PDA-CQZH1\",\"bdcdybh\":\"\"}]}");
        String id = JSON.parseObject(EstateplatCalls.post(rest, API + "saveGkcxbdcdyhRedis", new JSONObject(), kept)).getJSONObject("data").getString("id");
        String list = text(rest.getForObject(API + "pdfBdcgkxxExportPl?id=" + id, byte[].class));
        assertTrue(list.contains("cqzh=PDA-CQZH1") && list.contains("PDAsource"), list);
        String rows = text(rest.getForObject(API + "pdfBdcgkxxLbExport?id=" + id, byte[].class));
        assertTrue(rows.contains("cqzh=PDA-CQZH1") && rows.contains("qlrzjh=PDA-ZJ1"), rows);
        assertTrue(!text(rest.getForObject(API + "pdfBdcgkxxExport?qlr=PDA乙&qlrzjh=PDA-ZJ9&bdcdyh=PDA-DYH9&bdcdybh=&qxdm=320100", byte[].class)).contains("PDA-CQZH1"));
    }

    // a bank's print of a right (产权信息查询结果): the right of the certificate with its kind and its mortgages, from the
    // registration's rights (BdcdjRestStandIn /rest/v2/bdcqzsByCqzh, /dyaq); a certificate not kept: the form without them
    @Test
    void aRightIsPrintedForTheBankWithItsMortgages() throws IOException {
        String asked = API + "pdfCqcxCqxxExport?xzqydm=320100&proid=PDA-X1&bdcdyh=PDA-DYH1&bankname=PDABank&username=PDAclerk&bdclx=&cqzh=";
        String printed = text(rest.getForObject(asked + "PDA-CQZH1", byte[].class));
        assertTrue(printed.contains("bdcqzh:PDA-CQZH1") && printed.contains("bdcqzmh:PDA-ZM1") && printed.contains("PDAclerk"), printed);
        assertTrue(!text(rest.getForObject(asked + "PDA-CQZH9", byte[].class)).contains("bdcqzh:PDA-CQZH1"));
    }

    // the forms of a transfer with mortgage shown on the screen of the clerk's machine (lyg.mk.tp.url, MokeDeviceStandIn
    // /screen): the application form and the mortgage contract; a user with no machine: 0056; the inquiry's draft kept
    @Test
    void anApplicationsFormsAreShownOnTheClerksScreen() {
        JSONObject asked = JSON.parseObject("{\"slbh\":\"PDA-SL1\",\"dyqrlb\":\"1\",\"userGuid\":\"PDA-U1\"}");
        for (String form : new String[] {"pdfClfZyDyHbExportMk", "pdfClfZydyHbDyHtExprotMk"}) {
            JSONObject shown = JSON.parseObject(EstateplatCalls.post(rest, API + form, new JSONObject(), asked));
            assertEquals("0000", shown.getJSONObject("head").getString("code"), form + shown);
            assertTrue(shown.getJSONObject("data").getString("message").contains("127.0.0.38"), form + shown);
        }
        jdbc.update("update gx_yy_user set sysIp = null where userGuid = 'PDA-U1'");
        assertEquals("0056", JSON.parseObject(EstateplatCalls.post(rest, API + "pdfClfZyDyHbExportMk", new JSONObject(), asked)).getJSONObject("head").getString("code"));
        EstateplatCalls.post(rest, API + "saveWxblTempData", new JSONObject(), JSON.parseObject("{\"slbh\":\"PDA-SL1\",\"wxnr\":\"PDA note\"}"));
        assertEquals("PDA note", ((java.util.Map<?, ?>) redisUtils.get("wxblTempData:PDA-SL1")).get("wxnr"));
        redisUtils.del("wxblTempData:PDA-SL1");
    }

    // a kept housing query's result proof (住房查询结果证明) with the person asked, the purpose and who asked; none kept: 0004; the
    // blank agreement form (夫妻财产约定协议书)
    @Test
    void aHousingQuerysResultIsPrinted() throws IOException {
        jdbc.update("insert into gx_yy_cxjl (id, slbh, xyjson, cxjson, cxyt, cxUserGuid, createDate) values ('PDA-CX1', 'PDA-CXSL1', '[]', ?, 'PDApurpose', 'PDA-U1', now())",
                "{\"xzqydm\":\"320100\",\"xzqymc\":\"PDAcity\",\"qlr\":{\"qlrmc\":\"PDA甲\",\"zjh\":\"PDA-ZJ1\"}}");
        String proof = text(rest.getForObject(API + "pdfGyZfcxExport?slbh=PDA-CXSL1", byte[].class));
        assertTrue(proof.contains("PDApurpose") && proof.contains("PDA-ZJ1") && proof.contains("PDAcity") && proof.contains("PDA-U1"), proof);
        assertEquals("0004", JSON.parseObject(rest.getForObject(API + "pdfGyZfcxExport?slbh=PDA-CXSL9", String.class)).getJSONObject("head").getString("code"));
        assertEquals("%PDF", new String(rest.getForObject(API + "pdfDaxxcccccccccccccc", byte[].class), 0, 4, java.nio.charset.StandardCharsets.US_ASCII));
    }

    private byte[] signedIn(String path) {
        HttpHeaders headers = new HttpHeaders();
        headers.add(HttpHeaders.COOKIE, "user_session=PDA-SESSION");
        return rest.exchange(API + path, HttpMethod.GET, new HttpEntity<>(headers), byte[].class).getBody();
    }

    private static String text(byte[] pdf) throws IOException {
        try (org.apache.pdfbox.pdmodel.PDDocument document = org.apache.pdfbox.pdmodel.PDDocument.load(pdf)) {
            return new org.apache.pdfbox.text.PDFTextStripper().getText(document).replaceAll("\\s", "");
        }
    }
}
