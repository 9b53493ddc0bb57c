package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipInputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The registration queries of stop 38 (qb), on this test's own users, registration rows (bdc_*) and interface rows
 * (ids QB-..., this program's region) pointing at the registration's stand-ins on this program: the rights asked by a
 * court and by other roles (CqxxQueryController), a unit's restrictions (QueryController), a lawyer's query and its
 * result (LsxxCxsqController) and the banks' authorizations (YhDqCqcxSqController).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatQbTest {

    private static final String ID = "320000199202020202";

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @LocalServerPort
    private int port;
    @Value("${upload.path}")
    private String uploadPath;

    @BeforeEach
    void insertData() {
        deleteData();
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('QB-P', 2, 'qbperson', '秦白', ?, 1),"
                + " ('QB-F', 10, 'qbcourt', '秦法官', '320000198001010303', 1)", ID);
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh, bdclx) values ('QB-U1', 'QB-DY1', 'TDFW'), ('QB-U2', 'QB-DY2', 'TDFW')");
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyid, bdcdyh, zl, qllx, bdclx) values ('QB-X1', 'QB-BH1', 'QB-U1', 'QB-DY1', 'QB路1号', '4', 'TDFW'),"
                + " ('QB-X2', 'QB-BH2', 'QB-U2', 'QB-DY2', 'QB路2号', '96', 'TDFW')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, zl, bdcdyh) values ('QB-Z1', 'QB-CQ1', '不动产权证书', 'QB路1号', 'QB-DY1')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, proid, zsid) values ('QB-R1', 'QB-X1', 'QB-Z1')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, zl, ghyt, jzmj, qszt) values ('QB-Q1', 'QB-X1', 'QB-U1', 'QB-DY1', 'QB-CQ1', 'QB路1号', '住宅', 88.5, 1)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('QB-R1', 'QB-X1', '秦白', ?, 'qlr', 1), ('QB-R2', 'QB-X2', '秦白', ?, 'qlr', 1),"
                + " ('QB-R3', 'QB-X2', 'QB开发', '91320100QB0000002X', 'ywr', 2)", ID, ID);
        jdbc.update("insert into bdc_yg (qlid, proid, bdcdyid, bdcdyh, bdcqzmh, zl, ygdjzl, qszt, jzmj) values ('QB-G1', 'QB-X2', 'QB-U2', 'QB-DY2', 'QB-YG1', 'QB路2号', '1', 1, 99)");
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, bdcdyh, bdcqzmh, dyqr, dyr, bdbzzqse, qszt) values ('QB-D1', 'QB-X3', 'QB-U1', 'QB-DY1', 'QB-ZM1', 'QB银行', '秦白', 50, 1)");
        jdbc.update("insert into bdc_cf (qlid, proid, bdcdyid, cfwh, cfjg, qszt) values ('QB-C1', 'QB-X4', 'QB-U1', 'QB法字1号', 'QB法院', 1)");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('QB-S1', ?, 'QBXT', 'host', ?)", Constants.register_dwdm, "http://localhost:" + port);
        String[][] rows = {{"wwsq-jk/cqzxx", "wwsq.query.cqzxx.qlr.url"}, {"wwsq-query/ygxx", "wwsq.query.ygxx.url"}, {"wwsq-jk/hslist", "wwsq.hslist.url"},
            {"wwsq-jk/xzql", "wwsq.query.bdcdyh.xzql.url"}, {"wwsq-query/bahtByQlr", "wwsq.bahtxx.spf.qlr.url"}, {"wwsq-query/bahtByQlr", "wwsq.bahtxx.clf.qlr.url"},
            {"wwsq-jk/cqzxxFy", "wwsq.query.getWwsqcfCqzxxFy.url"}, {"wwsq-query/ygxx", "wwsq.query.getWwsqYgxx.url"}, {"wwsq-query/fwzmNt", "wwsq.query.getFwzmxxNt.url"},
            {"wwsq-query/fwzmNt", "wwsq.query.getQsxxNt.url"}, {"wwsq-query/baht", "wwsq.query.bahtxx.spf.url"}, {"wwsq-jk/cqzxx", "wwsq.query.cqzs.url"},
            {"wwsq-jk/hslist", "wwsq.query.lpcx.url"}};
        for (int i = 0; i < rows.length; i++) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'QBXT')", "QB-J" + i, Constants.register_dwdm, "${host}/" + rows[i][0], rows[i][1]);
        }
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_user where userGuid like 'QB-%'");
        jdbc.update("delete from gx_yy_organize where orgId like 'QB-%'");
        for (String table : new String[] {"bdc_xm", "bdc_fdcq", "bdc_qlr", "bdc_yg", "bdc_dyaq", "bdc_cf"}) {
            jdbc.update("delete from " + table + " where proid like 'QB-%'");
        }
        jdbc.update("delete from bdc_bdcdy where bdcdyid like 'QB-%'");
        jdbc.update("delete from bdc_zs where zsid like 'QB-%'");
        jdbc.update("delete from bdc_xmzs_rel where xmzsgxid like 'QB-%'");
        jdbc.update("delete from gx_yy_jkgl where id like 'QB-%'");
        jdbc.update("delete from gx_yy_jksx where id like 'QB-%'");
        jdbc.update("delete from djsj_fwhs where fw_dcb_index like 'QB-%'");
        jdbc.update("delete from gx_yy_xtjr where id like 'QB-%'");
        jdbc.update("delete from gx_yy_rz where czrid like 'QB-%'");
        jdbc.update("delete from gx_yy_sqxx where sqid like 'QB-%'");
        jdbc.update("delete from gx_yy_sqxx_kz where sqid like 'QB-%'");
        jdbc.update("delete from gx_yy_qlr where sqid like 'QB-%'");
        jdbc.update("delete from gx_yy_fjxx where fjid like 'QB-%'");
        jdbc.update("delete from gx_yy_sqxx_hq where slbh like 'QB-%'");
        jdbc.update("delete from gx_yy_cqcxsqxx where xmid like 'QB-%'");
        jdbc.update("delete from gx_yy_cqcxsqxx_his where xmid like 'QB-%'");
        jdbc.update("delete from bdc_jyht where jyhtid like 'QB-%'");
        jdbc.update("delete from gx_yy_belong_role_rel where id like 'QB-%'");
        jdbc.update("delete from gx_yy_zd_sqlx where id like 'QB-%'");
    }

    private JSONObject post(String path, String userGuid, int role, Object data) {
        // sent from the app (origin 1: the application's source)
        JSONObject head = EstateplatCalls.signedIn(jwtUtils, userGuid, role).fluentPut("origin", "1");
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, head, data));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    // the rights of a holder asked by a court (/v2/applyQueryDjModel/queryCqxxByFy, role 10: the holder's house rights, then
    // his pre-notices) and by another role (/queryCqxxByQtjs: a unit's right with its certificate, the holders masked);
    // a court's query without the ID number: 0001; a person on the court's path: 2333
    @Test
    void aCourtAndOtherRolesAskTheRightsOfAHolderOrAUnit() {
        JSONArray rights = post("/v2/applyQueryDjModel/queryCqxxByFy", "QB-F", 10, JSON.parseObject("{\"qlrmc\":\"秦白\",\"qlrzjh\":\"" + ID + "\"}"))
                .getJSONObject("data").getJSONArray("cqxx");
        assertEquals(2, rights.size(), rights.toJSONString());
        assertEquals("QB-DY1,秦白,0,0", rights.getJSONObject(0).getString("bdcdyh") + "," + rights.getJSONObject(0).getString("qlrTm") + ","
                + rights.getJSONObject(0).getString("sfdy") + "," + rights.getJSONObject(0).getString("sfcf"));
        assertEquals("QB-DY2,秦白,1", rights.getJSONObject(1).getString("bdcdyh") + "," + rights.getJSONObject(1).getString("qlrTm") + ","
                + rights.getJSONObject(1).getString("sfyg"));
        assertEquals("0001", code(post("/v2/applyQueryDjModel/queryCqxxByFy", "QB-F", 10, JSON.parseObject("{\"qlrmc\":\"秦白\"}"))));
        assertEquals("2333", code(post("/v2/applyQueryDjModel/queryCqxxByFy", "QB-P", 2, JSON.parseObject("{\"qlrmc\":\"秦白\",\"qlrzjh\":\"" + ID + "\"}"))));

        JSONObject right = post("/v2/applyQueryDjModel/queryCqxxByQtjs", "QB-P", 2, JSON.parseObject("{\"bdcdyh\":\"QB-DY1\",\"cqzh\":\"QB-CQ1\"}"))
                .getJSONObject("data").getJSONArray("cqxx").getJSONObject(0);
        assertEquals("QB路1号,", right.getString("zl") + "," + right.getString("qlrTm"));
    }

    // another role (role 2) asks three times a month (the operation log, czlx 600023); the fourth: 40001
    @Test
    void anotherRoleAsksThreeTimesAMonth() {
        JSONObject unit = JSON.parseObject("{\"bdcdyh\":\"QB-DY1\",\"cqzh\":\"QB-CQ1\"}");
        for (int i = 0; i < 3; i++) {
            assertEquals("0000", code(post("/v2/applyQueryDjModel/queryCqxxByQtjs", "QB-P", 2, unit)));
        }
        JSONObject refused = post("/v2/applyQueryDjModel/queryCqxxByQtjs", "QB-P", 2, unit);
        assertEquals("40001", code(refused), refused.toJSONString());
        assertEquals("0000", code(post("/v2/applyQueryDjModel/queryCqxxByQtjs", "QB-F", 10, unit)));
    }

    // a unit's restrictions (/v2/queryModel/xzql, row wwsq.query.bdcdyh.xzql.url -> WwsqJkStandIn /wwsq-jk/xzql): its
    // mortgage and seizure ("0": there is one); an unknown unit: none ("1"); those of an application's units by its
    // number (/queryXzqlBySlbh)
    @Test
    void aUnitsRestrictionsAreAskedByTheUnitOrByTheApplication() {
        JSONObject restrictions = post("/v2/queryModel/xzql", "QB-P", 2, JSON.parseObject("{\"bdcdyh\":\"QB-DY1\"}")).getJSONObject("data");
        assertEquals("0,0,1,1", restrictions.getString("sfdy") + "," + restrictions.getString("sfcf") + "," + restrictions.getString("sfsd") + ","
                + restrictions.getString("sfyg"));
        assertEquals("QB银行", restrictions.getJSONArray("dyxx").getJSONObject(0).getString("dyqr"));
        assertEquals("QB法字1号", restrictions.getJSONArray("cfxx").getJSONObject(0).getString("cfwh"));
        assertEquals("1", post("/v2/queryModel/xzql", "QB-P", 2, JSON.parseObject("{\"bdcdyh\":\"QB-DY9\"}")).getJSONObject("data").getString("sfdy"));

        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, bdcdyh) values ('QB-S1', 'QB-SL2', 'QB-DY1'), ('QB-S2', 'QB-SL2', 'QB-DY2')");
        JSONArray units = post("/v2/queryModel/queryXzqlBySlbh", "QB-P", 2, JSON.parseObject("{\"slbh\":[\"QB-SL2\"]}")).getJSONObject("data").getJSONArray("QB-SL2");
        assertEquals(2, units.size(), units.toJSONString());
        JSONObject unit = units.getJSONObject("QB-DY2".equals(units.getJSONObject(0).getString("bdcdyh")) ? 0 : 1);
        JSONObject preNotice = unit.getJSONArray("ygxx").getJSONObject(0);
        assertEquals("0,QB-YG1,QB开发", unit.getString("sfyg") + "," + preNotice.getString("bdcqzmh") + "," + preNotice.getString("ywrmc"));
    }

    // a lawyer's query application shown (/v2/lsxx/cxsqxx: the applicant, his licence and phone, the persons asked) and
    // its result downloaded (/cxjgxz): while it is being queried a PDF with the message, once done a zip of the result's
    // files; no application named: 0001
    @Test
    void aLawyersQueryIsShownAndItsResultDownloaded() throws Exception {
        JSONObject asked = JSON.parseObject("{\"sqid\":\"QB-LS1\",\"slbh\":\"QB-SL1\",\"lszh\":\"13201200010000009\",\"lslxdh\":\"13900000099\",\"cxmdst\":\"诉讼\","
                + "\"cxsqList\":[{\"sqid\":\"QB-LS1\",\"userGuid\":\"QB-P\",\"sjly\":\"1\",\"qlrList\":\"[{\\\"qlrmc\\\":\\\"赵被查\\\",\\\"qlrzjh\\\":\\\"320102197001019999\\\"}]\"}]}");
        assertEquals("0000", code(post("/v2/lsxx/saveOrUpdateLsxx", "QB-P", 2, asked)));
        JSONObject shown = post("/v2/lsxx/cxsqxx", "QB-P", 2, JSON.parseObject("{\"slbh\":\"QB-SL1\"}")).getJSONObject("data");
        assertEquals("秦白,13201200010000009,13900000099,赵被查", shown.getString("sqrmc") + "," + shown.getString("sqrzh") + "," + shown.getString("sqrlxdh")
                + "," + shown.getJSONArray("bcxrList").getJSONObject(0).getString("qlrmc"));
        assertEquals("0001", code(post("/v2/lsxx/cxsqxx", "QB-P", 2, new JSONObject())));

        String result = "/estateplat/api/v2/lsxx/cxjgxz?slbh=QB-SL1&fjlx=cxjg";
        assertEquals(MediaType.APPLICATION_PDF, rest.getForEntity(result, byte[].class).getHeaders().getContentType());
        Files.writeString(Files.createDirectories(Path.of(uploadPath, "QB-F1")).resolve("qbjg.pdf"), "qb result");
        jdbc.update("update gx_yy_sqxx_kz set cxzt = '1' where sqid = 'QB-LS1'");
        jdbc.update("insert into gx_yy_fjxx (fjid, sqid, fjlx, fjmc, filepath) values ('QB-FJ1', 'QB-LS1', 'cxjg', 'qbjg.pdf', 'QB-F1')");
        ResponseEntity<byte[]> zip = rest.getForEntity(result, byte[].class);
        try (ZipInputStream files = new ZipInputStream(new ByteArrayInputStream(zip.getBody()))) {
            assertEquals("qbjg.pdf", files.getNextEntry().getName());
            assertEquals("qb result", new String(files.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    // the banks' authorizations to query a holder's rights before a loan (/v2/yhwwsq/sqcqxxcx): those of the bank named;
    // another bank's: none; a period not as yyyy-MM-dd HH:mm:ss: 0005
    @Test
    void theBanksAuthorizationsAreQueriedByTheBank() {
        assertEquals("0000", code(post("/v2/yhwwsq/insert", "QB-P", 2, JSON.parseObject("{\"sqyhmc\":\"QB银行\",\"sqyhzjh\":\"91320100QBBANK\","
                + "\"cqxxList\":[{\"xmid\":\"QB-X1\",\"bdcdyh\":\"QB-DY1\",\"qlrmc\":\"秦白\",\"qlrzjh\":\"" + ID + "\"}]}"))));
        JSONArray authorizations = post("/v2/yhwwsq/sqcqxxcx", "QB-P", 2, JSON.parseObject("{\"sqyhmc\":\"QB银行\"}")).getJSONObject("data").getJSONArray("sqxxList");
        assertEquals(1, authorizations.size(), authorizations.toJSONString());
        assertEquals("QB-DY1,秦白,1", authorizations.getJSONObject(0).getString("bdcdyh") + "," + authorizations.getJSONObject(0).getString("qlrmc") + ","
                + authorizations.getJSONObject(0).getString("sfyx"));
        assertEquals(0, post("/v2/yhwwsq/sqcqxxcx", "QB-P", 2, JSON.parseObject("{\"sqyhmc\":\"别的银行\"}")).getJSONObject("data").getJSONArray("sqxxList").size());
        assertEquals("0005", code(post("/v2/yhwwsq/sqcqxxcx", "QB-P", 2, JSON.parseObject("{\"sqkssj\":\"2026-12-18\"}"))));
    }

    // a person's filed contracts (the rows wwsq.bahtxx.spf.qlr.url, wwsq.bahtxx.clf.qlr.url -> WwsqQueryStandIn /bahtByQlr): those he
    // buys (/v2/currency/gethtbaxx, /v2/queryModel/getSpfBahtxxByQlr) and those he sells (/v2/currency/getClfhtbaxx); an
    // unknown user: 1010
    @Test
    void aPersonsFiledContractsAreFoundAsBuyerAndAsSeller() {
        jdbc.update("insert into bdc_jyht (jyhtid, proid, htbh, htje, jzmj, zl, basj) values ('QB-H1', 'QB-X2', 'QB-HT2', 990000, 99, 'QB路2号', now())");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('QB-S', 2, 'qbseller', 'QB开发', '91320100QB0000002X', 1)");
        JSONObject bought = post("/v2/currency/gethtbaxx", "QB-P", 2, new JSONObject()).getJSONArray("data").getJSONObject(0);
        assertEquals("QB-HT2,QB开发", bought.getString("bah") + "," + bought.getJSONArray("qlr").getJSONObject(1).getString("qlrmc"));
        assertEquals("QB-HT2", post("/v2/queryModel/getSpfBahtxxByQlr", "QB-P", 2, new JSONObject()).getJSONArray("data").getJSONObject(0).getString("bah"));
        assertEquals(0, post("/v2/currency/getClfhtbaxx", "QB-P", 2, new JSONObject()).getJSONArray("data").size());
        assertEquals("QB-HT2", post("/v2/currency/getClfhtbaxx", "QB-S", 2, new JSONObject()).getJSONArray("data").getJSONObject(0).getString("bah"));
        assertEquals("1010", code(post("/v2/currency/gethtbaxx", "QB-NONE", 2, new JSONObject())));
        // by its number (Changzhou's /v2/changzhou/getspfhtbaxx, row wwsq.query.bahtxx.spf.url -> /baht), a kind neither spf nor clf:
        // 250003; by the person, without a token (/v2/apiQueryModel/getZjbBaHtxx)
        assertEquals("QB-HT2", post("/v2/changzhou/getspfhtbaxx", "QB-P", 2, JSON.parseObject("{\"htbh\":\"QB-HT2\",\"lx\":\"spf\"}")).getJSONObject("data").getString("bah"));
        assertEquals("250003", code(post("/v2/changzhou/getspfhtbaxx", "QB-P", 2, JSON.parseObject("{\"htbh\":\"QB-HT2\",\"lx\":\"xx\"}"))));
        JSONObject person = JSON.parseObject("{\"qlrmc\":\"秦白\",\"qlrzjh\":\"" + ID + "\"}");
        assertEquals("QB-HT2", JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/apiQueryModel/getZjbBaHtxx", new JSONObject(), person))
                .getJSONArray("data").getJSONObject(0).getString("bah"));
    }

    // the rights asked of the region's system through the interface's converter (/v2/applyQueryDjModel/queryApplyAllCqxxList,
    // row wwsq.query.cqzs.url with its jksxlmc naming the converter bean by its short name); an unknown certificate: 2001; a
    // building's houses the same way
    @Test
    void rightsAndABuildingsHousesAreAskedThroughTheInterfacesConverters() {
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('QB-J11', 'QB-J11', 'applyQueryThirdCqzxxCurrencyServiceImpl')");
        JSONObject application = post("/v2/applyQueryDjModel/queryApplyAllCqxxList", "QB-P", 2, JSON.parseObject("{\"cqzh\":\"QB-CQ1\"}")).getJSONArray("data")
                .getJSONObject(0).getJSONObject("sqxx");
        assertEquals("QB-DY1,QB路1号", application.getString("bdcdyh") + "," + application.getString("zl"));
        assertEquals("2001", code(post("/v2/applyQueryDjModel/queryApplyAllCqxxList", "QB-P", 2, JSON.parseObject("{\"cqzh\":\"QB-CQ9\"}"))));
        // a building's houses (/queryApplyAllLpxxList, row wwsq.query.lpcx.url -> /wwsq-jk/hslist and its converter)
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('QB-J12', 'QB-J12', 'applyQueryThirdLpxxCurrencyServiceImpl')");
        jdbc.update("insert into djsj_fwhs (fw_hs_index, fw_dcb_index, bdcdyh, wlcs, dyh, fjh, zl) values ('QB-H1', 'QB-Z1', 'QB-DY1', 1, '1', '101', 'QB路1号')");
        JSONObject house = post("/v2/applyQueryDjModel/queryApplyAllLpxxList", "QB-P", 2, JSON.parseObject("{\"fwDcbIndex\":\"QB-Z1\"}")).getJSONArray("data").getJSONObject(0);
        assertEquals("QB-DY1,101", house.getJSONObject("sqxx").getString("bdcdyh") + "," + house.getJSONObject("fwxx").getString("fjh"), house.toJSONString());
    }

    // the signed-in person's rights, a page of them (/v2/queryModel/getCqzxxFy, row wwsq.query.getWwsqcfCqzxxFy.url ->
    // /wwsq-jk/cqzxxFy), no page asked: 0007; his pre-notices (/getWwsqYgxx, row wwsq.query.getWwsqYgxx.url), a person
    // without an ID number: 1003
    @Test
    void aPersonsRightsAndPreNoticesAreAsked() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, isValid) values ('QB-N', 2, 'qbnoid', 1)");
        JSONObject right = post("/v2/queryModel/getCqzxxFy", "QB-P", 2, JSON.parseObject("{\"pageNumber\":\"0\",\"pageSize\":\"10\"}")).getJSONObject("data")
                .getJSONArray("cqxx").getJSONObject(0);
        assertEquals("QB-X1,QB-DY1", right.getString("xmid") + "," + right.getString("bdcdyh"));
        assertEquals("0007", code(post("/v2/queryModel/getCqzxxFy", "QB-P", 2, new JSONObject())));
        JSONObject unit = post("/v2/queryModel/getWwsqYgxx", "QB-P", 2, new JSONObject()).getJSONArray("data").getJSONObject(0);
        assertEquals("QB-DY2,QB-YG1", unit.getString("bdcdyh") + "," + unit.getJSONArray("ygxx").getJSONObject(0).getString("bdcqzh"));
        assertEquals("1003", code(post("/v2/queryModel/getWwsqYgxx", "QB-N", 2, new JSONObject())));
    }

    // a holder's phone by his ID number (/v2/queryModel/queryQlrLxdh: the user of that encrypted ID); an unknown one: ""
    @Test
    void aHoldersPhoneIsFoundByHisIdNumber() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, userZjid, lxDh, isValid) values ('QB-L', 2, 'qbphone', ?, '13900001111', 1)",
                AESEncrypterUtil.EncryptNull("320000199909090909", Constants.AES_KEY));
        assertEquals("13900001111", post("/v2/queryModel/queryQlrLxdh", "QB-P", 2, JSON.parseObject("{\"qlrzjh\":\"320000199909090909\"}")).getString("data"));
        assertEquals("", post("/v2/queryModel/queryQlrLxdh", "QB-P", 2, JSON.parseObject("{\"qlrzjh\":\"1\"}")).getString("data"));
    }

    // Nantong's houses of a person (/v2/queryModel/getQsxxNt, rows wwsq.query.getQsxxNt.url and getFwzmxxNt.url -> WwsqQueryStandIn
    // /fwzmNt), no region: 2001; checked for an application's holders (/getCheckFwzmxxNt), an unknown type: 0001; the proof
    // of no house as a PDF (/v2/pdfExportModel/pdfWfzmExportNt)
    @Test
    void nantongsHousesOfAPersonAreAskedAndCheckedForAnApplication() {
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, jyhtlx) values ('QB-LX', 'QB-LX', '秦白转移', '1')");
        JSONObject houses = post("/v2/queryModel/getQsxxNt", "QB-P", 2, new JSONObject().fluentPut("selarea", Constants.register_dwdm)).getJSONObject("data");
        assertEquals("QB路1号,QB-CQ1", houses.getJSONArray("fwlist").getJSONObject(0).getString("fwzl") + "," + houses.getJSONArray("fwlist").getJSONObject(0).getString("bdcqzh"));
        assertEquals("2001", code(post("/v2/queryModel/getQsxxNt", "QB-P", 2, new JSONObject())));
        JSONObject checked = post("/v2/queryModel/getCheckFwzmxxNt", "QB-P", 2, JSON.parseObject("{\"sqlx\":\"QB-LX\",\"selarea\":\"" + Constants.register_dwdm
                + "\",\"qlrList\":[{\"qlrmc\":\"秦白\",\"qlrzjh\":\"" + ID + "\",\"qlrlx\":\"1\"}]}"));
        assertEquals("该权利人名下有房", checked.getJSONObject("data").getString("message"), checked.toJSONString());
        assertEquals("0001", code(post("/v2/queryModel/getCheckFwzmxxNt", "QB-P", 2, JSON.parseObject("{\"sqlx\":\"QB-NONE\",\"qlrList\":[]}"))));
        ResponseEntity<byte[]> proof = rest.getForEntity("/estateplat/api/v2/pdfExportModel/pdfWfzmExportNt?selarea=" + Constants.register_dwdm + "&userName=秦白&userZjhm=" + ID,
                byte[].class);
        assertEquals(MediaType.APPLICATION_PDF, proof.getHeaders().getContentType());
    }

    // an organization's user asks the rights of his organization (/v2/queryModel/getAcceptanceWwsqCqzxxByBdc, row
    // wwsq.query.cqzxx.qlr.url) or of one under it (orgId); of another organization: 0024
    @Test
    void anOrganizationsUserAsksTheRightsOfItsOwnOrganizations() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid, orgId) values ('QB-O', 3, 'qborg', '秦经办', '320000198501010505', 1, 'QB-ORG')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgTyxydm, parentOrgId) values ('QB-ORG', 'QB开发', '91320100QB0000002X', null),"
                + " ('QB-ORG2', 'QB开发分公司', '91320100QB0000003X', 'QB-ORG'), ('QB-ORG3', 'QB别家', '91320100QB0000004X', null)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('QB-R4', 'QB-X1', 'QB开发', '91320100QB0000002X', 'qlr', 2)");
        String path = "/v2/queryModel/getAcceptanceWwsqCqzxxByBdc";
        assertEquals("QB-CQ1", post(path, "QB-O", 3, new JSONObject()).getJSONObject("data").getJSONArray("cqxx").getJSONObject(0).getString("fczh"));
        JSONObject branch = post(path, "QB-O", 3, new JSONObject().fluentPut("orgId", "QB-ORG2"));
        assertEquals("0000", code(branch));
        assertEquals(0, branch.getJSONObject("data").getJSONArray("cqxx").size());
        assertEquals("0024", code(post(path, "QB-O", 3, new JSONObject().fluentPut("orgId", "QB-ORG3"))));
    }

    // stop 38 round 2 (qb): the signed-in person's rights through the interface's converter
    // (/v2/applyQueryDjModel/queryApplyCqxxListByUser, row wwsq.query.cqzxx.qlr.url with jksxlmc naming the converter): his
    // right as an application; another holder's certificate asked: 2001 (none of his)
    @Test
    void aPersonsOwnRightsAreAskedThroughTheInterfacesConverter() {
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('QB-J0', 'QB-J0', 'applyQueryThirdCqzxxCurrencyServiceImpl')");
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyid, bdcdyh, zl, qllx, bdclx) values ('QB-X5', 'QB-BH5', 'QB-U2', 'QB-DY2', 'QB路5号', '4', 'TDFW')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, zl, bdcdyh) values ('QB-Z5', 'QB-CQ5', '不动产权证书', 'QB路5号', 'QB-DY2')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, proid, zsid) values ('QB-R5', 'QB-X5', 'QB-Z5')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('QB-R5', 'QB-X5', '秦黑', '320000199303030303', 'qlr', 1)");
        String path = "/v2/applyQueryDjModel/queryApplyCqxxListByUser";
        JSONArray rights = post(path, "QB-P", 2, new JSONObject()).getJSONArray("data");
        assertEquals(1, rights.size(), rights.toJSONString());
        assertEquals("QB-DY1,QB路1号", rights.getJSONObject(0).getJSONObject("sqxx").getString("bdcdyh") + "," + rights.getJSONObject(0).getJSONObject("sqxx").getString("zl"));
        assertEquals("2001", code(post(path, "QB-P", 2, new JSONObject().fluentPut("cqzh", "QB-CQ5"))));
    }

    // stop 38 round 3 (qb): the signed-in person's proof of houses (/v2/queryModel/getFwzmxx, row wwsq.query.zfxxcx.url ->
    // WwsqQueryStandIn /fwzmxx): his current house right with its certificate, address and area; a user with no name or ID
    // and none sent: 0007
    @Test
    void aPersonsHousesAreAskedForHisProof() {
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('QB-J20', ?, '${host}/wwsq-query/fwzmxx', 'wwsq.query.zfxxcx.url', 'QBXT')", Constants.register_dwdm);
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, isValid) values ('QB-N', 2, 'qbnoid', 1)");
        JSONArray houses = post("/v2/queryModel/getFwzmxx", "QB-P", 2, new JSONObject()).getJSONObject("data").getJSONArray("zfxx");
        assertEquals(1, houses.size(), houses.toJSONString());
        JSONObject house = houses.getJSONObject(0);
        assertEquals("QB-CQ1,QB路1号,88.5", house.getString("cqzh") + "," + house.getString("zl") + "," + house.getString("jzmj"));
        assertEquals("0007", code(post("/v2/queryModel/getFwzmxx", "QB-N", 2, new JSONObject())));
    }
}
