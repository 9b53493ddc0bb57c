package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The registration queries of banks and of the registration 2.0 that no test called with data (stop 38, qa), on this
 * test's own user, registration rows (bdc_*) and interface rows (ids QA-...) pointing at the registration's stand-ins on
 * this program (BankDyController's burdens of a unit, DjTwoQueryController's pages).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatQaTest {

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
    void insertData() {
        deleteData();
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, orgId) values ('QA-B', 9010, 'qabank', '试验银行员', 1, 'QA-ORG')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgTyxydm) values ('QA-ORG', 'QA银行', '91320100QA00000001')");
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('QA-BR1', '9010', '5')");
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh, bdclx) values ('QA-U1', 'QA-DY1', 'TDFW')");
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyid, bdcdyh, zl, qllx, bdclx) values ('QA-X1', 'QA-BH1', 'QA-U1', 'QA-DY1', 'QA路1号', '4', 'TDFW'),"
                + " ('QA-X2', 'QA-BH2', 'QA-U1', 'QA-DY1', 'QA路1号', '18', 'TDFW')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, zl, ghyt, jzmj, qszt) values ('QA-Q1', 'QA-X1', 'QA-U1', 'QA-DY1', 'QA-CQ1', 'QA路1号', '住宅', 90.5, 1)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('QA-R1', 'QA-X1', '王十', '320000199001010101', 'qlr', 1)");
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, bdcqzmh, dyqr, dyr, bdbzzqse, qszt) values"
                + " ('QA-D1', 'QA-X2', 'QA-U1', 'QA-DY1', 'QA-CQ1', 'QA-ZM1', 'QA银行', '王十', 50, 1)");
        jdbc.update("insert into bdc_cf (qlid, proid, bdcdyid, cfwh, cfjg, qszt) values ('QA-C1', 'QA-X3', 'QA-U1', 'QA法字1号', 'QA法院', 1)");
        jdbc.update("insert into bdc_yy (qlid, proid, bdcdyid, yysx, qszt) values ('QA-Y1', 'QA-X4', 'QA-U1', 'QA异议', 1)");
        jdbc.update("insert into bdc_yg (qlid, proid, bdcdyh, bdcqzmh, zl, qszt) values ('QA-G1', 'QA-X5', 'QA-DY1', 'QA-YG1', 'QA路1号', 1)");
        jdbc.update("insert into bdc_bdcdysd (bdcdyid, bdcdyh, zl, xzzt, xzyy, sdsj) values ('QA-U1', 'QA-DY1', 'QA路1号', '1', 'QA锁定', now())");
        jdbc.update("insert into djsj_fwhs (fw_hs_index, bdcdyh, zl, ghyt, wlcs, scjzmj) values ('QA-H1', 'QA0001000000GB00001F00000001', 'QA路9号', '住宅', 3, 88)");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('QA-S1', 'QA-QY', 'QAXT', 'host', ?)", "http://localhost:" + port);
        String[][] rows = {{"bdcdjrest/rest/v2/cf", "public.query.cf"}, {"bdcdjrest/rest/v2/dj/queryBdcYgxxByBdcdyh", "public.query.yg"},
            {"bdcdjrest/rest/v2/dj/queryBdcYyxxByBdcdyh", "public.query.yy"}, {"bdcdjrest/rest/v2/dj/queryBdcSdByBdcqzhOrBdcdyh", "public.query.sd"},
            {"wwsq-jk/cqzxxFy", "wwsq.query.getWwsqcfCqzxxFyNotYg.url"}, {"wwsq-jk/fwxxtz", "wwsq.query.fwxxtz.page.url"},
            {"wwsq-jk/fwxx", "wwsq.query.fwxxbybdcdyh.url"}, {"wwsq-jk/querycfxx", "wwsq.query.querycfxx.url"},
            {"wwsq-jk/tdxxList", "wwsq.query.getZjdxx.url"}};
        for (int i = 0; i < rows.length; i++) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, 'QA-QY', ?, ?, 'QAXT')", "QA-J" + i, "${host}/" + rows[i][0], rows[i][1]);
        }
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_user where userGuid like 'QA-%'");
        jdbc.update("delete from gx_yy_organize where orgId like 'QA-%'");
        jdbc.update("delete from gx_yy_belong_role_rel where id like 'QA-%'");
        for (String table : new String[] {"bdc_xm", "bdc_fdcq", "bdc_qlr", "bdc_dyaq", "bdc_cf", "bdc_yy", "bdc_yg", "bdc_jsydzjdsyq"}) {
            jdbc.update("delete from " + table + " where proid like 'QA-%'");
        }
        jdbc.update("delete from bdc_bdcdy where bdcdyid like 'QA-%'");
        jdbc.update("delete from bdc_bdcdysd where bdcdyid like 'QA-%'");
        jdbc.update("delete from djsj_fwhs where fw_hs_index like 'QA-%'");
        jdbc.update("delete from bdc_yhtx_bwyd where proid like 'QA-%'");
        jdbc.update("delete from gx_yy_wjgl_ml where id like 'QA-%'");
        jdbc.update("delete from gx_yy_jkgl where id like 'QA-%'");
        jdbc.update("delete from bdc_xmzs_rel where proid like 'QA-%'");
        jdbc.update("delete from bdc_zs where zsid like 'QA-%'");
        redisUtils.del("CXCS:TRFWXX:QA-B");
        jdbc.update("delete from gx_yy_xtjr where id like 'QA-%'");
    }

    private JSONObject post(String path, Object data) {
        JSONObject head = EstateplatCalls.signedIn(jwtUtils, "QA-B", 9010).fluentPut("xzqydm", "QA-QY");
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, head, data));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    // a bank's look at what burdens a unit (/v2/bankDy/query{Cfxx,Ygxx,Yyxx,Sdxx}, interface rows public.query.cf/yg/yy/sd ->
    // BdcdjRestStandIn): its seizures, pre-notices, objections and locks in force; no project: 1011, nothing asked
    @Test
    void aBankSeesTheSeizuresPreNoticesObjectionsAndLocksOnAUnit() {
        JSONObject unit = JSON.parseObject("{\"proid\":\"QA-X1\",\"bdcdyid\":\"QA-U1\",\"bdcdyh\":\"QA-DY1\",\"xzqydm\":\"QA-QY\"}");
        String[][] queries = {{"queryCfxx", "cfxxList", "cfwh", "QA法字1号"}, {"queryYgxx", "ygxxList", "bdcdjzmh", "QA-YG1"},
            {"queryYyxx", "yyxxList", "yysx", "QA异议"}, {"querySdxx", "sdxxList", "xzyy", "QA锁定"}};
        for (String[] query : queries) {
            JSONObject answer = post("/v2/bankDy/" + query[0], unit);
            assertEquals("0000", code(answer), answer.toJSONString());
            assertEquals(1, answer.getJSONObject("data").getJSONArray(query[1]).size(), answer.toJSONString());
            assertEquals(query[3], answer.getJSONObject("data").getJSONArray(query[1]).getJSONObject(0).getString(query[2]));
        }
        assertEquals("1011", code(post("/v2/bankDy/queryCfxx", JSON.parseObject("{\"bdcdyh\":\"QA-DY1\",\"xzqydm\":\"QA-QY\"}"))));
    }

    // the registration 2.0's house rights without pre-notices, a page of them (/v2/queryModel/djTwo/getWwsqcfCqzxxFyNotYg, row
    // wwsq.query.getWwsqcfCqzxxFyNotYg.url -> WwsqJkStandIn /wwsq-jk/cqzxxFy): the holder's right, mortgaged; no page: 1011
    @Test
    void aHoldersRightsArePagedWithoutPreNotices() {
        JSONObject answer = post("/v2/queryModel/djTwo/getWwsqcfCqzxxFyNotYg", JSON.parseObject("{\"qlrmc\":\"王十\",\"page\":\"1\",\"size\":\"10\",\"xzqydm\":\"QA-QY\"}"));
        JSONObject right = answer.getJSONObject("data").getJSONArray("cqxx").getJSONObject(0);
        assertEquals("QA-CQ1,0,1", right.getString("cqzh") + "," + right.getString("sfdy") + "," + answer.getJSONObject("data").getString("total"));
        assertEquals("1011", code(post("/v2/queryModel/djTwo/getWwsqcfCqzxxFyNotYg", JSON.parseObject("{\"qlrmc\":\"王十\",\"xzqydm\":\"QA-QY\"}"))));
    }

    // another's house found by its location, the public information query (/v2/queryModel/getFwxxByZl, row
    // wwsq.query.fwxxtz.page.url -> WwsqJkStandIn /wwsq-jk/fwxxtz, each house completed by wwsq.query.fwxxbybdcdyh.url ->
    // /wwsq-jk/fwxx): the house with its parcel; an unknown location 2001, not counted; a user finds houses three times a
    // day (cxtrfwxx.cs unset: 3), the fourth time is refused 2333
    @Test
    void aHouseIsFoundByItsLocationThreeTimesADay() {
        JSONObject query = JSON.parseObject("{\"zl\":\"QA路9号\",\"qxdm\":\"QA-QY\",\"page\":\"1\",\"size\":\"10\"}");
        JSONObject answer = post("/v2/queryModel/getFwxxByZl", query);
        assertEquals("0000", code(answer), answer.toJSONString());
        JSONObject house = answer.getJSONObject("data").getJSONArray("fwxx").getJSONObject(0);
        assertEquals("QA路9号,QA0001000000GB00001,住宅", house.getString("zl") + "," + house.getString("djh") + "," + house.getString("ghyt"));
        assertEquals("2001", code(post("/v2/queryModel/getFwxxByZl", JSON.parseObject(query.toJSONString().replace("9号", "0号")))));
        assertEquals("0000", code(post("/v2/queryModel/getFwxxByZl", query)));
        assertEquals("0000", code(post("/v2/queryModel/getFwxxByZl", query)));
        assertEquals("2333", code(post("/v2/queryModel/getFwxxByZl", query)));
    }

    // a bank's reminders (/v2/bankDy/yhtx, setting public.query.getYhtxBybankName -> BdcdjRestStandIn /rest/v2/yhtx): its
    // mortgaged unit seized is reminded with the bank's name; once declined (/v2/bankDy/bwyd) it is reminded no more
    @Test
    void aBankIsRemindedOfItsSeizedMortgageUntilItDeclines() {
        JSONObject reminders = post("/v2/bankDy/yhtx", new JSONObject()).getJSONObject("data");
        assertEquals("QA银行,[\"QA-X2\"],0", reminders.getString("qlr") + "," + reminders.getJSONArray("cfProids") + "," + reminders.getString("dyaNumber"));
        post("/v2/bankDy/bwyd", JSON.parseObject("{\"proids\":[\"QA-X2\"],\"txlx\":\"cf\"}"));
        assertEquals("0", post("/v2/bankDy/yhtx", new JSONObject()).getJSONObject("data").getString("cfNumber"));
    }

    // the registration 2.0's seizures (/v2/queryModel/djTwo/querycfxx, row wwsq.query.querycfxx.url -> WwsqJkStandIn
    // /wwsq-jk/querycfxx): a court's seizure with the right it lies on; no court named: the user's organisation's own, none
    @Test
    void aCourtsSeizuresAreListedAndAUserSeesItsOrganisationsOwn() {
        JSONObject answer = post("/v2/queryModel/djTwo/querycfxx", JSON.parseObject("{\"cfjg\":\"QA法院\",\"xzqydm\":\"QA-QY\"}"));
        JSONObject seizure = answer.getJSONArray("data").getJSONObject(0);
        assertEquals("QA法字1号,QA-CQ1,QA路1号", seizure.getString("cfwh") + "," + seizure.getString("cqzh") + "," + seizure.getString("zl"));
        assertEquals(0, post("/v2/queryModel/djTwo/querycfxx", JSON.parseObject("{\"xzqydm\":\"QA-QY\"}")).getJSONArray("data").size());
    }

    // the managed files' folders of a role, each with its files (/v2/queryFj/getFjQueryNew, gx_yy_wjgl_ml): the role's
    // folder; another role's: none
    @Test
    void aRolesFoldersOfManagedFilesAreListed() {
        jdbc.update("insert into gx_yy_wjgl_ml (id, mlmc, jsid, jsmc, mlsxh) values ('QA-ML1', 'QA制度', 'QA9', '甲', '1')");
        JSONObject folder = post("/v2/queryFj/getFjQueryNew", JSON.parseObject("{\"jsid\":\"QA9\"}")).getJSONObject("data").getJSONArray("mlList").getJSONObject(0);
        assertEquals("QA制度,0", folder.getString("mlmc") + "," + folder.getJSONArray("wjglList").size());
        assertEquals(0, post("/v2/queryFj/getFjQueryNew", JSON.parseObject("{\"jsid\":\"QA8\"}")).getJSONObject("data").getJSONArray("mlList").size());
    }

    // a homestead's land right by its unit (/v2/queryModel/djTwo/getZjdxx, row wwsq.query.getZjdxx.url -> WwsqJkStandIn
    // /wwsq-jk/tdxxList, bdc_jsydzjdsyq): the right with its holder; no unit: 0001
    @Test
    void aHomesteadsLandRightIsFoundByItsUnit() {
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyid, bdcdyh, zl, qllx, bdclx) values ('QA-X6', 'QA-BH6', 'QA-U6', 'QA-DY6', 'QA村6号', '8', 'TD')");
        jdbc.update("insert into bdc_jsydzjdsyq (qlid, proid, bdcdyid, bdcdyh, qszt, zl) values ('QA-T6', 'QA-X6', 'QA-U6', 'QA-DY6', 1, 'QA村6号')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('QA-R6', 'QA-X6', '李六', '320000199001010606', 'qlr', 1)");
        JSONObject right = post("/v2/queryModel/djTwo/getZjdxx", JSON.parseObject("{\"bdcdyh\":\"QA-DY6\",\"xzqydm\":\"QA-QY\"}"))
                .getJSONObject("data").getJSONArray("tdxxList").getJSONObject(0);
        assertEquals("QA-T6,李六", right.getString("qlid") + "," + right.getString("qlrmc"));
        assertEquals("0001", code(post("/v2/queryModel/djTwo/getZjdxx", JSON.parseObject("{\"zl\":\"QA村6号\",\"xzqydm\":\"QA-QY\"}"))));
    }

    // stop 38 round 2 (qa): the first registrations' proofs, paged (/v2/queryModel/getSczmd, row wwsq.query.sczmd.page.url ->
    // WwsqJkStandIn /wwsq-jk/sczmdcx): the holder's certified project by its filed contract, with its use and floors, and
    // the pages; a contract not filed: none; no page asked: 0007
    @Test
    void aFirstRegistrationsProofIsFoundByItsHolderAndContract() {
        jdbc.update("update bdc_fdcq set fdcjyhth = 'QA-BA1', zcs = 18, szc = 3, djsj = '2026-01-02 03:04:05' where qlid = 'QA-Q1'");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, bdcdyh, zl) values ('QA-Z1', 'QA-CQ1', 'QA-DY1', 'QA路1号')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('QA-XZ1', 'QA-Z1', 'QA-X1')");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('QA-J20', 'QA-QY', '${host}/wwsq-jk/sczmdcx', 'wwsq.query.sczmd.page.url', 'QAXT')");
        JSONObject query = JSON.parseObject("{\"qlrmc\":\"王十\",\"badh\":\"QA-BA1\",\"zl\":\"QA路\",\"page\":\"1\",\"size\":\"5\"}");
        JSONObject answer = post("/v2/queryModel/getSczmd", query);
        assertEquals("0000", code(answer), answer.toJSONString());
        JSONObject proof = JSON.parseArray(answer.getJSONObject("data").getString("sczmdxx")).getJSONObject(0);
        assertEquals("QA-BH1,QA-CQ1,住宅,18,3,2026-01-02 03:04:05,1", proof.getString("slbh") + "," + proof.getString("bdcqzh") + "," + proof.getString("ghyt") + ","
                + proof.getString("zcs") + "," + proof.getString("szc") + "," + proof.getString("djsj") + "," + answer.getJSONObject("data").getString("totalNum"));
        assertEquals("[]", post("/v2/queryModel/getSczmd", query.fluentPut("badh", "QA-BA9")).getJSONObject("data").getString("sczmdxx"));
        assertEquals("0007", code(post("/v2/queryModel/getSczmd", JSON.parseObject("{\"qlrmc\":\"王十\"}"))));
    }
}
