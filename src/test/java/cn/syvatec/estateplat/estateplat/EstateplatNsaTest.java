package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.net.URI;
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
 * The outside queries of stop 37 (nsa), asked through the interface management (gx_yy_jkgl rows of the system
 * gx_yy_xtjr, pointing at WwsqJkStandIn of this program, /wwsq-jk) on this test's own registration data (ids NSA-...):
 * a holder's forest rights, objections and residential rights, and the rights a bank may take in mortgage.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatNsaTest {

    private static final String[][] INTERFACES = {{"lqzx", "wwsq.query.lqzx.url"}, {"yyzmcx?access_token=", "wwsq.query.yyxxcx.url"},
        {"cqzxx", "wwsq.query.cqzxx.qlr.url"}, {"dycqcx", "wwsq.query.cqzxx.cqzh.url"},
        {"cxljz", "wwsq.cxljz.url"}, {"dyxxcx?access_token=", "wwsq.query.dyxxAndYgdyxx.page.url"}};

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
        for (int i = 1; i <= 3; i++) {
            jdbc.update("insert into bdc_xm (proid, bh, bdcdyh, zl, bdcdyid) values (?, ?, ?, ?, ?)", "NSA-P" + i, "NSA-BH" + i,
                    "320100001001GB0000" + i + "F00000001", "NSA Road " + i, "NSA-U" + i);
            jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values (?, ?, 'NSA Wang', 'NSA110', 'qlr', 1)", "NSA-Q" + i, "NSA-P" + i);
        }
        jdbc.update("insert into bdc_lq (qlid, proid, bdcdyid, lz, qszt) values ('NSA-R1', 'NSA-P1', 'NSA-U1', 'pine', 1)");
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, qszt) values ('NSA-R3', 'NSA-P9', 'NSA-U1', 1)");
        jdbc.update("insert into bdc_yy (qlid, proid, bdcdyid, yysx, bdcqzmh, qszt) values ('NSA-R2', 'NSA-P2', 'NSA-U2', 'NSA objects', 'NSA YY 2', 1)");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, yt) values ('NSA-Z2', 'NSA No.2', '证书', '11'), ('NSA-Z3', 'NSA No.3', '证书', '21')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('NSA-X2', 'NSA-Z2', 'NSA-P2'), ('NSA-X3', 'NSA-Z3', 'NSA-P3')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('NSA-XT1', ?, 'NSADJ', 'host', ?)",
                Constants.register_dwdm, "http://localhost:" + port + "/wwsq-jk");
        for (int i = 0; i < INTERFACES.length; i++) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'NSADJ')", "NSA-J" + i, Constants.register_dwdm,
                    "${host}/" + INTERFACES[i][0], INTERFACES[i][1]);
        }
    }

    @AfterEach
    void deleteData() {
        for (String table : new String[]{"bdc_xm", "bdc_qlr", "bdc_lq", "bdc_dyaq", "bdc_yy", "bdc_xmzs_rel"}) {
            jdbc.update("delete from " + table + " where proid like 'NSA-%'");
        }
        jdbc.update("delete from bdc_zs where zsid like 'NSA-%'");
        jdbc.update("delete from djsj_fw_ljz where fw_dcb_index like 'NSA-%'");
        jdbc.update("delete from djsj_zd_dcb where djh like 'NSA-%'");
        jdbc.update("delete from gx_yy_jkgl where id like 'NSA-%'");
        jdbc.update("delete from gx_yy_xtjr where id like 'NSA-%'");
        jdbc.update("delete from gx_yy_user where userGuid like 'NSA-%' or onemapId like 'NSA-%'");
    }

    private JSONObject post(String path, Object data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2" + path, EstateplatCalls.signedIn(jwtUtils, "NSA-U1", 1), data));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    // the forest rights' special query (current, mortgaged), the objections' proofs and Inner Mongolia's houses (the
    // residential ones alone) of a holder; of no one: none; the objections asked of no configured interface: 9999
    @Test
    void aHoldersForestRightsObjectionsAndHousesAreQueried() {
        JSONObject forest = post("/queryLqzx/getLqzxQuery", new JSONObject().fluentPut("page", "0").fluentPut("size", "10")
                .fluentPut("qlrmc", "NSA Wang").fluentPut("cqzh", "").fluentPut("bdcdyh", "").fluentPut("lb", "")).getJSONObject("data");
        assertEquals("pine", forest.getJSONArray("lqxx").getJSONObject(0).getString("lz"), forest.toJSONString());
        assertEquals("现势", forest.getJSONArray("lqxx").getJSONObject(0).getString("qszt"));
        assertEquals("抵押", forest.getJSONArray("lqxx").getJSONObject(0).getString("xzzt"));
        JSONObject objections = post("/yyxxQueryModel/yyzmcx", new JSONObject().fluentPut("qlrmc", "NSA Wang")).getJSONObject("data");
        assertEquals("NSA YY 2", objections.getJSONArray("yyxx").getJSONObject(0).getString("bdcqzmh"), objections.toJSONString());
        assertEquals("1", objections.getString("totalNum"));
        JSONObject houses = post("/queryModel/queryNmgCqxx", new JSONObject().fluentPut("gxrmc", "NSA Wang")).getJSONObject("data");
        assertEquals(1, houses.getJSONArray("cqxx").size(), houses.toJSONString());
        assertEquals("NSA No.2", houses.getJSONArray("cqxx").getJSONObject(0).getString("cqzh"));
        assertTrue(post("/yyxxQueryModel/yyzmcx", new JSONObject().fluentPut("qlrmc", "NSA Li")).getJSONObject("data").getJSONArray("yyxx").isEmpty());
        jdbc.update("delete from gx_yy_jkgl where jkgjz = 'wwsq.query.yyxxcx.url' and id like 'NSA-%'");
        assertEquals("9999", code(post("/yyxxQueryModel/yyzmcx", new JSONObject().fluentPut("qlrmc", "NSA Wang"))));
    }

    // the building table's logical buildings of an address and parcel, a page of them (pages from 1); of an address
    // unknown: none; no criteria at all: no answer
    @Test
    void aParcelsLogicalBuildingsArePaged() {
        jdbc.update("insert into djsj_fw_ljz (fw_dcb_index, dh, zldz, lszd, fwcs) values ('NSA-L1', '1', 'NSA Estate 1', 'NSA-ZD1', 5),"
                + " ('NSA-L2', '2', 'NSA Estate 2', 'NSA-ZD1', 6)");
        JSONObject second = post("/queryModel/cxljz", JSON.parseObject("{\"pageinfo\":{\"page\":2,\"size\":1},\"ywcs\":{\"zldz\":\"NSA Estate\","
                + "\"lszd\":\"NSA-ZD1\"}}")).getJSONObject("data");
        assertEquals(2, second.getIntValue("totalElements"), second.toJSONString());
        assertEquals("NSA-L2", second.getJSONArray("content").getJSONObject(0).getString("fw_dcb_index"));
        assertEquals(0, post("/queryModel/cxljz", JSON.parseObject("{\"pageinfo\":{\"page\":1},\"ywcs\":{\"zldz\":\"NSA Nowhere\"}}"))
                .getJSONObject("data").getIntValue("totalElements"));
        assertEquals(null, post("/queryModel/cxljz", null).get("data"));
    }

    // a bank's ledger of its current mortgages (the mortgagee, page 1 of 10): the mortgage with its proof, mortgagor and
    // sum in yuan; another bank's: none; without the page's size: 1011
    @Test
    void aBanksMortgagesAreListedInItsLedger() {
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, bdcdyh, zl, bdcqzmh, bdcqzh, dyqr, dyr, bdbzzqse, qszt) values ('NSA-R4', 'NSA-P2',"
                + " 'NSA-U2', '320100001001GB00002F00000001', 'NSA Road 2', 'NSA DY 1', 'NSA No.2', 'NSA Bank', 'NSA Wang', 100, 1)");
        JSONObject ledger = post("/bankDy/queryDyxxAndYgdyxxByPage", new JSONObject().fluentPut("page", 1).fluentPut("size", 10).fluentPut("qlr", "NSA Bank")
                .fluentPut("qlzt", "xsdy").fluentPut("xzqydm", Constants.register_dwdm)).getJSONObject("data");
        assertEquals(1, ledger.getIntValue("totalNum"), ledger.toJSONString());
        JSONObject mortgage = ledger.getJSONArray("rows").getJSONObject(0);
        assertEquals("NSA DY 1 NSA Wang 现势 1000000", mortgage.getString("BDCDJZMH") + " " + mortgage.getString("YWRMC") + " " + mortgage.getString("DYZT")
                + " " + mortgage.getString("BDBZZQSE"));
        assertEquals(0, post("/bankDy/queryDyxxAndYgdyxxByPage", new JSONObject().fluentPut("page", 1).fluentPut("size", 10).fluentPut("qlr", "NSA Other")
                .fluentPut("xzqydm", Constants.register_dwdm)).getJSONObject("data").getIntValue("totalNum"));
        assertEquals("1011", code(post("/bankDy/queryDyxxAndYgdyxxByPage", new JSONObject().fluentPut("page", 1).fluentPut("qlr", "NSA Bank"))));
    }

    // a bank's lists of its mortgage projects (rows public.query.qlrAndYwrList, zlList, qlztList, getBjjdV2 → the
    // registration server's stand-in BdcdjRestStandIn): mortgagee and mortgagor, location, states; no projects: none
    @Test
    void aBanksMortgageProjectsPartiesLocationAndStatesAreListed() {
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, bdcdyh, zl, bdcqzh, dyqr, dyqrzjh, dyr, dyrzjh, qszt) values ('NSA-R5', 'NSA-P5',"
                + " 'NSA-U5', '320100001001GB00005F00000001', 'NSA Road 5', 'NSA No.5', 'NSA Bank', 'NSA911', 'NSA Wang', 'NSA110', 1)");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('NSA-XT2', ?, 'NSADJR', 'host', ?)", Constants.register_dwdm,
                "http://localhost:" + port + "/bdcdjrest/rest/v2");
        String[][] keys = {{"qlrAndYwrList", "public.query.qlrAndYwrList"}, {"zlList", "public.query.zlList"}, {"qlztList", "public.query.qlztList"},
                {"bdcbjjd/getBjjdV2", "public.query.getBjjdV2"}};
        for (int i = 0; i < keys.length; i++) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'NSADJR')", "NSA-JR" + i, Constants.register_dwdm,
                    "${host}/" + keys[i][0], keys[i][1]);
        }
        JSONObject projects = new JSONObject().fluentPut("proids", new String[]{"NSA-P5"}).fluentPut("xzqydm", Constants.register_dwdm);
        JSONObject parties = post("/bankDy/getQlrAndYwrList", projects).getJSONArray("data").getJSONObject(0);
        assertEquals("NSA Bank NSA911 NSA Wang NSA110", parties.getString("QLRMC") + " " + parties.getString("QLRZJH") + " " + parties.getString("YWRMC")
                + " " + parties.getString("YWRZJH"));
        assertEquals("NSA Road 5", post("/bankDy/zlList", projects).getJSONArray("data").getJSONObject(0).getString("ZL"));
        JSONObject states = post("/bankDy/getQzltAndJd", projects).getJSONArray("data").getJSONObject(0);
        assertEquals("现势 1 0 0", states.getString("DYZT") + " " + states.getString("CQZX") + " " + states.getString("ISCF") + " " + states.getString("ISYDY"));
        assertEquals(0, post("/bankDy/zlList", new JSONObject().fluentPut("xzqydm", Constants.register_dwdm)).getJSONArray("data").size());
    }

    // Yancheng's one-map cadastral map of a parcel (rows yzt.djt.tcxx.url, yzt.djt.print.url → YztMapStandIn): a PDF
    // with the parcel's values and its map's picture; a parcel the map does not hold: 9999; no parcel number: refused
    @Test
    void aParcelsCadastralMapIsExportedAsAPdf() {
        jdbc.update("insert into djsj_zd_dcb (djh, tdzl, tdsyzmc) values ('NSA-DJ1', 'NSA Parcel Road 1', 'NSA Wang')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('NSA-XT2', ?, 'NSAYZT', 'host', ?)",
                Constants.register_dwdm, "http://localhost:" + port + "/yzt");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('NSA-J6', ?, '${host}/query', 'yzt.djt.tcxx.url', 'NSAYZT'),"
                + " ('NSA-J7', ?, '${host}/print', 'yzt.djt.print.url', 'NSAYZT')", Constants.register_dwdm, Constants.register_dwdm);
        String export = "/estateplat/api/v2/yztModel/yztDjtxxExport?access_token=" + EstateplatCalls.token(jwtUtils, "NSA-U1", 1) + "&djh=";
        ResponseEntity<byte[]> pdf = rest.postForEntity(export + "NSA-DJ1&zl=NSA", null, byte[].class);
        assertEquals("application/pdf", String.valueOf(pdf.getHeaders().getContentType()));
        assertTrue(new String(pdf.getBody(), java.nio.charset.StandardCharsets.ISO_8859_1).contains("/Subtype/Image"));
        assertEquals("9999", code(JSON.parseObject(rest.postForObject(export + "NSA-DJ9", null, String.class))));
        assertEquals("缺少必要参数", rest.postForObject(export, null, String.class));
    }

    // a bank's query of the rights to mortgage (their certificate in part and holder): each with its certificate, location,
    // holders and mortgage state ("0" mortgaged); another's: none; neither certificate nor holder given: 0001
    @Test
    void aBankFindsTheRightsToMortgageByCertificateAndHolder() {
        JSONObject rights = post("/bankDy/queryBdcqzDy", new JSONObject().fluentPut("cqzh", "NSA No").fluentPut("dyr", "NSA Wang"));
        assertEquals(2, rights.getJSONArray("data").size(), rights.toJSONString());
        JSONObject right = rights.getJSONArray("data").getJSONObject(0);
        assertEquals("NSA No.2", right.getString("cqzh"));
        assertEquals("NSA Road 2", right.getString("zl"));
        assertEquals("1", right.getString("dyzt"));
        assertEquals("NSA Wang", right.getJSONArray("qlr").getJSONObject(0).getString("qlrmc"));
        assertTrue(post("/bankDy/queryBdcqzDy", new JSONObject().fluentPut("cqzh", "NSA No").fluentPut("dyr", "NSA Li")).getJSONArray("data").isEmpty());
        assertEquals("0001", code(post("/bankDy/queryBdcqzDy", new JSONObject().fluentPut("zl", "NSA Road"))));
    }

    // Bengbu's self-service print (settings wwsq.query.szdzBb.url, wwsq.query.hxyzhBb.url → /wwsq-jk/szdz, /hxyzh): an
    // application's certificates, one a holder; the number printed on the holder's written back with the terminal's user;
    // a terminal's user this program does not know: 1010, nothing written
    @Test
    void aPrintedCertificatesNumberIsWrittenBack() {
        jdbc.update("update bdc_xm set wwslbh = 'NSA-SL2' where proid = 'NSA-P2'");
        JSONObject ledger = post("/querySzdz/getSzDzQuery", new JSONObject().fluentPut("slbh", "NSA-SL2"));
        assertEquals("NSA No.2", ledger.getJSONArray("data").getJSONObject(0).getString("BDCQZH"), ledger.toJSONString());
        JSONObject print = new JSONObject().fluentPut("slbh", "NSA-SL2").fluentPut("qlrmc", "NSA%20Wang").fluentPut("qzxlh", "NSA-32001").fluentPut("fzrq", "2026-12-18");
        assertEquals("1010", code(post("/querySzdz/Hxyzh", print)));
        jdbc.update("insert into gx_yy_user (userGuid, userName, realName, role) values ('NSA-U1', 'nsa1', 'NSA Clerk', 1)");
        assertEquals(Boolean.TRUE, post("/querySzdz/Hxyzh", print).getJSONObject("data").getBoolean("success"));
        assertEquals("NSA-32001 NSA Clerk", jdbc.queryForObject("select concat(zsbh, ' ', fzr) from bdc_zs where zsid = 'NSA-Z2'", String.class));
    }

    // a face recognition's result pushed to Lianyungang's online system (lyg.rlsb.tswq.url → LygWqRlsbStandIn): received
    // (1000); a result naming neither the person nor the case is not pushed: {}
    @Test
    void aFaceRecognitionsResultIsPushedToLianyungangsOnlineSystem() {
        java.util.Map<?, ?> pushed = rest.postForObject("/estateplat/rest/v2/rlsbTz/rlsbTsWq", JSON.parseObject("{\"XM\":\"NSA Wang\",\"ZJHM\":\"NSA110\","
                + "\"YWBH\":\"NSA-YW1\"}"), java.util.Map.class);
        assertEquals("1000", pushed.get("returncode"), String.valueOf(pushed));
        assertTrue(rest.postForObject("/estateplat/rest/v2/rlsbTz/rlsbTsWq", JSON.parseObject("{\"JG\":\"1\"}"), java.util.Map.class).isEmpty());
    }

    // Jiangsu's sign-on (JszwfwStandIn): the province's page with gbtrust's way back; this program's own token signs its
    // user in (a session); Zhenjiang's token, by the user-by-token address handed, signs its user in (made here), an
    // unknown token is refused (12003) and no token is the code's own refusal
    @Test
    void aJiangsuUserSignsInByThisProgramsOrZhenjiangsToken() {
        URI province = rest.getForEntity(URI.create("/estateplat/api/v2/jszwfwModel/gjycRedirectUrl?redirect=http://localhost/x"), String.class)
                .getHeaders().getLocation();
        assertTrue(province.toString().contains("/jszwfw/login?appkey=estateplat-local&RetUrl=") && province.toString().endsWith("returnurl?redirect=http://localhost/x"));
        jdbc.update("insert into gx_yy_user (userGuid, userName, realName, role) values ('NSA-U1', 'nsa1', 'NSA Wang', 1)");
        ResponseEntity<String> own = rest.getForEntity(URI.create("/estateplat/api/v2/jszwfwModel/yzdddl?accessToken="
                + EstateplatCalls.token(jwtUtils, "NSA-U1", 1)), String.class);
        assertTrue(own.getHeaders().getLocation().toString().endsWith("/page/v2.1/new_user_index"));
        assertTrue(own.getHeaders().getFirst("Set-Cookie").startsWith("user_session="));
        URI back = rest.getForEntity(URI.create("/jszwfw/login?appkey=estateplat-local&RetUrl=http://localhost/back&name=NSA%20Li"
                + "&cardid=320102199001013599&mobile=13900000399&uuid=NSA-JS1"), String.class).getHeaders().getLocation();
        String token = back.getQuery().replaceAll(".*token=([^&]*).*", "$1");
        String zj = "/estateplat/api/v2/jszwfwModel/zjdddl?getUserinfoByTokenUrl=" + rest.getRootUri() + "/jszwfw/getUserinfoByToken&accessToken=";
        assertTrue(rest.getForEntity(URI.create(zj + token), String.class).getHeaders().getLocation().toString().contains("/page/v2.1/transit?"));
        assertEquals("NSA Li", jdbc.queryForObject("select realName from gx_yy_user where onemapId = 'NSA-JS1'", String.class));
        assertEquals("12003", code(JSON.parseObject(rest.getForObject(URI.create(zj + "NSA-none"), String.class))));
        assertEquals("0005", code(JSON.parseObject(rest.getForObject(URI.create("/estateplat/api/v2/jszwfwModel/yzdddl"), String.class))));
    }

    // the apps' sign-ins (Zhijiayun's, zzly's login and face check, asked of their platforms' stand-ins): a code the
    // platform knows not, no person (12003), a face check it knows not, 0056; without the code or the number: 0001
    @Test
    void theAppsSignInsRefuseAnUnknownCode() {
        assertEquals("12003", code(post("/zjyAppModel/zjyLogin", new JSONObject().fluentPut("code", "NSA-C1"))));
        assertEquals("12003", code(post("/zzlyAppModel/zzlyLogin", new JSONObject().fluentPut("code", "NSA-C1"))));
        assertEquals("0056", code(post("/zzlyAppModel/checkFace", new JSONObject().fluentPut("bizno", "NSA-B1"))));
        assertEquals("0001", code(post("/zzlyAppModel/zzlyLogin", new JSONObject())));
        assertEquals("0001", code(post("/zzlyAppModel/checkFace", new JSONObject())));
        // 我的常州's face check (MyCzAppStandIn; its service reads its address once, at its start, so the check itself is
        // tried with curl on the started program) without the tokens, or the page's uuid: 0001
        assertEquals("0001", code(post("/myczapp/getPreVerifyId", new JSONObject().fluentPut("userToken", "NSA-T1"))));
        assertEquals("0001", code(post("/myczapp/getUserInfoAndPreVerifyId", new JSONObject().fluentPut("userToken", "NSA-T1"))));
        assertEquals("0001", code(post("/myczapp/queryFaceVerifyResult", new JSONObject())));
    }
}
