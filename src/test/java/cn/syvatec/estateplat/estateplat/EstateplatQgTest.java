package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The registration queries of QueryGnController, DjTwoQueryController and DjThreeQueryController that no test called
 * (stop 39, qg), on this test's own user, registration rows and interface rows (ids QG-..., region QG-QY) pointing at the
 * registration's stand-ins and at 010_currency on this program.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatQgTest {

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
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid) values ('QG-U1', 9039, 'qguser', '王青', 1, '320000199001010909'),"
                + " ('QG-U2', 9039, 'qgnone', '无证件', 1, null)");
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('QG-BR1', '9039', '2')");
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh, bdclx) values ('QG-U1', 'QG-DY1', 'TDFW')");
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyid, bdcdyh, zl, qllx, bdclx) values ('QG-X1', 'QG-BH1', 'QG-U1', 'QG-DY1', 'QG路1号', '4', 'TDFW')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, zl, ghyt, jzmj, qszt) values ('QG-Q1', 'QG-X1', 'QG-U1', 'QG-DY1', 'QG-CQ1', 'QG路1号', '10', 90.5, 1)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('QG-R1', 'QG-X1', '王青', '320000199001010909', 'qlr', 1)");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, mj, yt, fzrq) values ('QG-Z1', 'QG-CQ1', '证书', 90.5, '住宅', '2026-01-02'), ('QG-Z2', 'QG-ZM1', '证明', null, null, '2026-02-03')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, proid, zsid) values ('QG-XZ1', 'QG-X1', 'QG-Z1'), ('QG-XZ2', 'QG-X2', 'QG-Z2')");
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, bdcqzmh, dyqr, dyr, bdbzzqse, qszt) values"
                + " ('QG-D1', 'QG-X2', 'QG-U1', 'QG-DY1', 'QG-CQ1', 'QG-ZM1', 'QG银行', '王青', 50, 1)");
        jdbc.update("insert into bdc_fwfsss (fwfsssid, proid, bdcdyh, zfbdcdyh, fwzl, ghyt, jzmj) values ('QG-F1', 'QG-X1', 'QG-DY1F', 'QG-DY1', 'QG路1号车库', '10', 12.5)");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('QG-S1', 'QG-QY', 'QGXT', 'host', ?)", "http://localhost:" + port);
        String[][] rows = {{"wwsq-jk/xzql", "wwsq.query.bdcdyh.xzql.url"}, {"wwsq-jk/fsss", "wwsq.query.fsssbybdcdyh.url"},
            {"wwsq-jk/cqzxxFy", "wwsq.query.getWwsqcfCqzxxFy.url"}, {"wwsq-jk/fsss", "wwsq.query.getFsssByBdcdyh.url"},
            {"wwsq-jk/scdjzmcx", "wwsq.query.scdjzmcx.url"}, {"wwsq-jk/daxxcx", "wwsq.query.daxx.url"},
            {"wwsq-jk/bdcdyxxFy", "wwsq.query.getWwsqBdcdyxxFy.url"}, {"wwsq-query/bahtByXmid", "wwsq.query.getBaHtxxByXmid.url"},
            {"wwsq-jk/tdcx?access_token=", "wwsq.query.tdcx.url"}, {"currency/rest/v1.0/interface/wwsq_sfssxx?access_token=", "wwsq.query.sfssxx.url"},
            {"wwsq-query/fwzmxx", "wwsq.query.zfxxcx.url"}, {"wwsq-jk/zdt", "wwsq.query.zdt.url"}};
        for (int i = 0; i < rows.length; i++) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, 'QG-QY', ?, ?, 'QGXT')", "QG-J" + i, "${host}/" + rows[i][0], rows[i][1]);
        }
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_user where userGuid like 'QG-%'");
        jdbc.update("delete from gx_yy_belong_role_rel where id like 'QG-%'");
        for (String table : new String[] {"bdc_xm", "bdc_fdcq", "bdc_qlr", "bdc_dyaq", "bdc_fwfsss", "bdc_jyht", "bdc_xmzs_rel"}) {
            jdbc.update("delete from " + table + " where proid like 'QG-%'");
        }
        jdbc.update("delete from bdc_bdcdy where bdcdyid like 'QG-%'");
        jdbc.update("delete from bdc_zs where zsid like 'QG-%'");
        jdbc.update("delete from djsj_fwhs where fw_hs_index like 'QG-%'");
        jdbc.update("delete from djsj_zdjbxx where djh like 'QG-%'");
        jdbc.update("delete from djsj_zd_zdt where djh like 'QG%'");
        for (String table : new String[] {"ycsl_xm", "ycsl_sfxx", "ycsl_gxr"}) {
            jdbc.update("delete from " + table + " where proid like 'QG-%'");
        }
        jdbc.update("delete from ycsl_sfxm where sfxxid like 'QG-%'");
        jdbc.update("delete from gx_yy_jkgl where id like 'QG-%'");
        jdbc.update("delete from gx_yy_xtjr where id like 'QG-%'");
        redisUtils.del("CXCS:TRQLXX:QG-U1");
        redisUtils.del("CXCS:TRFWXX:QG-U1");
    }

    private JSONObject post(String path, Object data) {
        JSONObject head = EstateplatCalls.signedIn(jwtUtils, "QG-U1", 9039).fluentPut("xzqydm", "QG-QY");
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, head, data));
    }

    private JSONObject post(String path, String data) {
        return post(path, JSON.parse(data));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    // another's house right by its location (/v2/queryModel/getTrqlxx, setting wwsq.query.trqlxx.url -> WwsqQueryStandIn):
    // its use, area and whether it is mortgaged or seized, three queries a day (cxtrqlxx.cs unset), then 40001; no location 0007
    @Test
    void anothersRightIsFoundByItsLocationThreeTimesADay() {
        for (int i = 0; i < 3; i++) {
            JSONObject right = post("/v2/queryModel/getTrqlxx", "{\"zl\":\"QG路1号\"}");
            assertEquals("0000", code(right), right.toJSONString());
            JSONObject data = right.getJSONObject("data");
            assertEquals("10,90.5,1,0", data.getString("fwyt") + "," + data.getString("mj") + "," + data.getString("dyqk") + "," + data.getString("cfqk"));
        }
        assertEquals("40001", code(post("/v2/queryModel/getTrqlxx", "{\"zl\":\"QG路1号\"}")));
        redisUtils.del("CXCS:TRQLXX:QG-U1");
        assertEquals("0007", code(post("/v2/queryModel/getTrqlxx", "{}")));
    }

    // a unit's public details (/v2/queryModel/getFwxxByZlDetail: its restrictions, facilities and right) and the
    // registration 2.0's facilities of a house (/v2/queryModel/djTwo/getFsssByBdcdyh), rows of region QG-QY; no unit 1011
    @Test
    void aUnitsDetailsHoldItsRestrictionsFacilitiesAndRight() {
        JSONObject detail = post("/v2/queryModel/getFwxxByZlDetail", "{\"bdcdyh\":\"QG-DY1\",\"zl\":\"QG路1号\"}").getJSONObject("data");
        assertEquals("0,QG-ZM1", detail.getJSONObject("xzqlxx").getString("sfdy") + "," + detail.getJSONObject("xzqlxx").getJSONArray("dyxx").getJSONObject(0).getString("bdcdjzmh"));
        assertEquals("QG路1号车库", detail.getJSONArray("fsssxx").getJSONObject(0).getString("zl"));
        assertEquals("QG-CQ1", detail.getJSONObject("syqzxx").getString("cqzh"), detail.toJSONString());

        JSONObject annexes = post("/v2/queryModel/djTwo/getFsssByBdcdyh", "{\"bdcdyh\":\"QG-DY1\"}");
        assertEquals("0000", code(annexes));
        assertEquals("QG-DY1F", annexes.getJSONObject("data").getJSONArray("fsssxx").getJSONObject(0).getString("bdcdyh"));
        assertEquals("1011", code(post("/v2/queryModel/djTwo/getFsssByBdcdyh", "{}")));
    }

    // the first registrations' proofs by the holder (/v2/queryModel/scdjzmcxQuery -> /wwsq-jk/scdjzmcx); another holder: none
    @Test
    void firstRegistrationsProofsAreFoundByTheHolder() {
        JSONArray proofs = post("/v2/queryModel/scdjzmcxQuery", "{\"qlrmc\":\"王青\",\"page\":\"1\",\"size\":\"10\"}").getJSONObject("data").getJSONArray("scdjxx");
        assertEquals("QG-CQ1,王青", proofs.getJSONObject(0).getString("bdcqzh") + "," + proofs.getJSONObject(0).getString("qlrmcs"));
        assertEquals(0, post("/v2/queryModel/scdjzmcxQuery", "{\"qlrmc\":\"无此人\"}").getJSONObject("data").getJSONArray("scdjxx").size());
    }

    // the archives of a certificate's project (/v2/queryModel/daxxQuery, by zsxmid) and of a certificate with one proof of
    // mortgage (/v2/queryModel/postloanQuery, by zsid and dyzsid), row wwsq.query.daxx.url -> /wwsq-jk/daxxcx; none 0001
    @Test
    void aCertificatesArchiveIsFoundByItsProjectOrItsId() {
        JSONObject archive = post("/v2/queryModel/daxxQuery", "{\"zsxmid\":\"QG-X1\"}").getJSONArray("data").getJSONObject(0);
        assertEquals("QG-CQ1,QG-DY1,王青,QG-ZM1", archive.getString("cqzh") + "," + archive.getString("bdcdyh") + ","
                + archive.getJSONArray("qlr").getJSONObject(0).getString("qlrmc") + "," + archive.getJSONArray("dyxx").getJSONObject(0).getString("bdcdjzmh"));
        assertEquals("0001", code(post("/v2/queryModel/daxxQuery", "{}")));

        JSONObject loan = post("/v2/queryModel/postloanQuery", "{\"zsid\":\"QG-Z1\",\"dyzsid\":\"QG-Z2\"}").getJSONArray("data").getJSONObject(0);
        assertEquals("QG-CQ1,1", loan.getString("cqzh") + "," + loan.getJSONArray("dyxx").size());
        assertEquals(0, post("/v2/queryModel/postloanQuery", "{\"zsid\":\"QG-Z1\",\"dyzsid\":\"QG-Z9\"}").getJSONArray("data").getJSONObject(0).getJSONArray("dyxx").size());
        assertEquals("0001", code(post("/v2/queryModel/postloanQuery", "{}")));
    }

    // the houses of a list of persons (/v2/queryXj/getXjQuery, setting wwsq.query.yzxjcx.url -> WwsqQueryStandIn); no list 0001
    @Test
    void aListOfPersonsHousesIsQueried() {
        JSONObject houses = post("/v2/queryXj/getXjQuery", "[{\"qlrmc\":\"王青\",\"qlrzjh\":\"320000199001010909\"}]").getJSONObject("data");
        assertEquals("1,QG-CQ1", houses.getString("totalNum") + "," + houses.getJSONArray("data").getJSONObject(0).getString("CQZH"));
        assertEquals("0001", code(post("/v2/queryXj/getXjQuery", "[]")));
    }

    // the registration 2.0's units, a page of them: by holder the units of his rights (/djTwo/getWwsqBdcdyxxFy), by location
    // where no right stands the cadastre's houses (/djTwo/getBdcdyxxFy); a project's filed contract (/djTwo/getBaHtxxByXmid,
    // a project with none: nothing; no xmid 1011)
    @Test
    void theRegistration20sUnitsAndAProjectsContractAreFound() {
        jdbc.update("insert into djsj_fwhs (fw_hs_index, fw_dcb_index, bdcdyh, fwbm, zl, fjh, wlcs, ghyt, scjzmj) values ('QG-H1', 'QG-Z9', 'QG-DY9', 'QG-FW9', 'QG路9号901', '901', 9, '10', 88)");
        jdbc.update("insert into bdc_jyht (jyhtid, proid, htbh, htje, basj, zl) values ('QG-HT1', 'QG-X1', 'QG-BA1', 100, now(), 'QG路1号')");
        JSONObject held = post("/v2/queryModel/djTwo/getWwsqBdcdyxxFy", "{\"qlrmc\":\"王青\",\"page\":\"1\",\"size\":\"10\"}").getJSONObject("data");
        assertEquals("1,QG-DY1", held.getString("records") + "," + held.getJSONArray("bdcdyxx").getJSONObject(0).getString("bdcdyh"));
        JSONObject cadastre = post("/v2/queryModel/djTwo/getBdcdyxxFy", "{\"zl\":\"QG路9号\",\"pageSize\":\"10\",\"pageNumber\":\"0\"}").getJSONObject("data");
        assertEquals("QG-DY9,QG-FW9", cadastre.getJSONArray("bdcdyxx").getJSONObject(0).getString("bdcdyh") + "," + cadastre.getJSONArray("bdcdyxx").getJSONObject(0).getString("bdcdybh"));

        JSONObject contract = post("/v2/queryModel/djTwo/getBaHtxxByXmid", "{\"xmid\":\"QG-X1\",\"xzqydm\":\"QG-QY\"}").getJSONObject("data");
        assertEquals("QG-BA1,QG-BH1,王青", contract.getString("fcbahth") + "," + contract.getString("ywh") + "," + contract.getJSONArray("gxrxx").getJSONObject(0).getString("gxrmc"));
        assertEquals(0, post("/v2/queryModel/djTwo/getBaHtxxByXmid", "{\"xmid\":\"QG-X9\",\"xzqydm\":\"QG-QY\"}").getJSONObject("data").size());
        assertEquals("1011", code(post("/v2/queryModel/djTwo/getBaHtxxByXmid", "{}")));
    }

    // Nantong's parcels by location (/v2/queryModel/tdxxQuery, row wwsq.query.tdcx.url -> GET /wwsq-jk/tdcx); no location 2001
    @Test
    void aParcelIsFoundByItsLocation() {
        jdbc.update("insert into djsj_zdjbxx (djh, bdcdyh, fzmj, scmj, qlrmc, zzrq, syqlx, tdyt, tdzl) values ('QG-DJ1', 'QG-DY1W', 500, 520, '王青', '2070-01-01', '102', '07', 'QG路1号')");
        JSONObject parcel = post("/v2/queryModel/tdxxQuery", "{\"zl\":\"QG路1号\"}").getJSONObject("data").getJSONArray("tdxxList").getJSONObject(0);
        assertEquals("QG-DJ1,QG-DY1W,520.0,王青", parcel.getString("djh") + "," + parcel.getString("bdcdyh") + "," + parcel.getString("zdmj") + "," + parcel.getString("tdsyqr"));
        assertEquals("2001", code(post("/v2/queryModel/tdxxQuery", "{}")));
    }

    // an acceptance's fees as the registration keeps them (/v2/queryModel/djThree/getWwsqSfssxx, row wwsq.query.sfssxx.url ->
    // 010_currency's /interface/wwsq_sfssxx): unpaid; an unknown number: no fees
    @Test
    void anAcceptancesFeesAreShownUnpaid() {
        jdbc.update("insert into ycsl_xm (proid, xmbh, dwdm) values ('QG-YX1', 'QG-YW1', '320100')");
        jdbc.update("insert into ycsl_sfxx (sfxxid, proid, qlrlx, hj, sfzt) values ('QG-YSF1', 'QG-YX1', 'qlr', 80, '0')");
        jdbc.update("insert into ycsl_sfxm (sfxmid, sfxxid, sfxmmc, sfbz, ysje, ssje, sfxmdm) values ('QG-YSM1', 'QG-YSF1', '登记费', '登记费/80元', 80, 80, '1')");
        jdbc.update("insert into ycsl_gxr (gxrid, proid, gxrlx, gxrmc, gxrzjh) values ('QG-G1', 'QG-YX1', 'qlr', '王青', '320000199001010909')");
        JSONObject fees = post("/v2/queryModel/djThree/getWwsqSfssxx", "{\"slbh\":\"QG-YW1\"}").getJSONObject("data");
        JSONObject fee = fees.getJSONArray("sfssxxList").getJSONObject(0).getJSONArray("bdcSfxxDTOS").getJSONObject(0);
        assertEquals("0,80.0,登记费", fees.getString("jfzt") + "," + fee.getJSONObject("bdcSlSfxxDO").getString("hj") + ","
                + fee.getJSONArray("bdcSlSfxmDOS").getJSONObject(0).getString("sfxmmc"));
        assertEquals(0, post("/v2/queryModel/djThree/getWwsqSfssxx", "{\"slbh\":\"QG-YW9\"}").getJSONObject("data").getJSONArray("sfssxxList").size());
    }

    // a setting's value (/v2/queryModel/appConfig; an unset key "") and a request passed on to an interface of a region
    // (/v2/queryModel/httpClientPost; an interface not set up: "")
    @Test
    void aSettingAndAnInterfaceAreReachedThroughTheProgram() {
        assertEquals(Constants.register_dwdm, post("/v2/queryModel/appConfig", "{\"configKey\":\"register.dwdm\"}").getJSONObject("data").getString("configValue"));
        assertEquals("", post("/v2/queryModel/appConfig", "{\"configKey\":\"qg.unset\"}").getJSONObject("data").getString("configValue"));
        String answer = post("/v2/queryModel/httpClientPost", "{\"xzqydm\":\"QG-QY\",\"jkgjz\":\"wwsq.query.bdcdyh.xzql.url\",\"jsonStr\":{\"data\":{\"bdcdyh\":\"QG-DY1\"}}}").getString("data");
        assertEquals("0,QG银行", JSON.parseObject(answer).getJSONObject("data").getString("sfdy") + ","
                + JSON.parseObject(answer).getJSONObject("data").getJSONArray("dyxx").getJSONObject(0).getString("dyqr"));
        assertEquals("", post("/v2/queryModel/httpClientPost", "{\"xzqydm\":\"QG-QY\",\"jkgjz\":\"qg.unset.url\",\"jsonStr\":{}}").getString("data"));
    }

    // another's houses by holder (/v2/queryModel/getOtherFwxx, the rights query of this program's region, row
    // wwsq.query.getWwsqcfCqzxxFy.url -> /wwsq-jk/cqzxxFy), with the user; three found queries a day (cxtrfwxx.cs unset), then 2333
    @Test
    void anothersHousesAreFoundThreeTimesADay() {
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('QG-S2', ?, 'QGXT', 'host', ?)", Constants.register_dwdm, "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('QG-J20', ?, '${host}/wwsq-jk/cqzxxFy', 'wwsq.query.getWwsqcfCqzxxFy.url', 'QGXT')",
                Constants.register_dwdm);
        for (int i = 0; i < 3; i++) {
            JSONObject houses = post("/v2/queryModel/getOtherFwxx", "{\"qlrmc\":\"王青\"}");
            assertEquals("0000", code(houses), houses.toJSONString());
            assertEquals("QG-CQ1,qguser", houses.getJSONObject("data").getJSONArray("cqxx").getJSONObject(0).getString("cqzh") + ","
                    + houses.getJSONObject("data").getJSONObject("user").getString("userName"));
        }
        assertEquals("2333", code(post("/v2/queryModel/getOtherFwxx", "{\"qlrmc\":\"王青\"}")));
    }

    // Changzhou's rights before a loan (/djTwo/getDqxxList, row wwsq.query.getDqxxList.url) and its rights query of the roles
    // of cz.cqcx.accessrole (/djTwo/getWwsqcfCqzxxFyCz, row wwsq.query.getWwsqcfCqzxxFyCz.url): a role not named (none named,
    // as this machine sets it) 2333, no condition 9999
    @Test
    void changzhousRightsAreQueriedByTheRolesAllowed() {
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('QG-J21', 'QG-QY', '${host}/wwsq-jk/cqzxxFy', 'wwsq.query.getDqxxList.url', 'QGXT'),"
                + " ('QG-J22', 'QG-QY', '${host}/wwsq-jk/cqzxxFy', 'wwsq.query.getWwsqcfCqzxxFyCz.url', 'QGXT')");
        JSONObject before = post("/v2/queryModel/djTwo/getDqxxList", "{\"qlrmc\":\"王青\",\"page\":\"1\",\"size\":\"10\"}");
        assertEquals("QG-CQ1", before.getJSONObject("data").getJSONArray("cqxx").getJSONObject(0).getString("cqzh"), before.toJSONString());

        String query = "{\"cqzh\":\"QG-CQ1\",\"xzqydm\":\"QG-QY\",\"page\":\"1\",\"size\":\"10\"}";
        assertEquals("2333", code(post("/v2/queryModel/djTwo/getWwsqcfCqzxxFyCz", query)));
        Properties roles = new Properties();
        roles.setProperty("cz.cqcx.accessrole", "9039");
        AppConfig.setConfiguration(roles);
        try {
            JSONObject rights = post("/v2/queryModel/djTwo/getWwsqcfCqzxxFyCz", query);
            assertEquals("0000", code(rights), rights.toJSONString());
            assertEquals("王青", rights.getJSONObject("data").getJSONArray("cqxx").getJSONObject(0).getString("qlrmc"));
            assertEquals("9999", code(post("/v2/queryModel/djTwo/getWwsqcfCqzxxFyCz", "{\"page\":\"1\",\"size\":\"10\"}")));
        } finally {
            roles.setProperty("cz.cqcx.accessrole", "");
            AppConfig.setConfiguration(roles);
        }
    }

    // the houses of a user for the city's big data (/v2/queryModel/sdsjBdcxxCx, by the user's name and ID: row
    // wwsq.query.zfxxcx.url -> WwsqQueryStandIn /fwzmxx, with each house's mortgages of /wwsq-jk/xzql); a user with no ID 0001
    @Test
    void aUsersHousesAreListedWithTheirMortgages() {
        JSONObject house = post("/v2/queryModel/sdsjBdcxxCx", "{\"userGuid\":\"QG-U1\",\"cxfs\":\"1\",\"xzqydm\":\"QG-QY\"}").getJSONArray("data").getJSONObject(0);
        assertEquals("QG-CQ1,QG路1号,QG-ZM1", house.getString("bdcqzh") + "," + house.getString("zl") + "," + house.getJSONArray("dyInfo").getJSONObject(0).getString("bdczmh"));
        assertEquals("0001", code(post("/v2/queryModel/sdsjBdcxxCx", "{\"userGuid\":\"QG-U2\",\"cxfs\":\"1\",\"xzqydm\":\"QG-QY\"}")));
    }

    // a unit's parcel map, downloaded (/v2/queryModel/zdtxz) and shown (/v2/queryModel/showZdtPic), row wwsq.query.zdt.url ->
    // /wwsq-jk/zdt (djsj_zd_zdt by the unit's first 19 characters); a unit without a map: no file
    @Test
    void aUnitsParcelMapIsDownloadedAndShown() {
        byte[] map = "QG-MAP".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        jdbc.update("insert into djsj_zd_zdt (djh, zdt) values ('QG0000000000GB00001', ?)", (Object) map);
        String unit = "bdcdyh=QG0000000000GB00001F00010001&xzqydm=QG-QY";
        org.springframework.http.ResponseEntity<byte[]> file = rest.getForEntity("/estateplat/api/v2/queryModel/zdtxz?" + unit, byte[].class);
        assertEquals("QG-MAP,QG0000000000GB00001F00010001.png", new String(file.getBody(), java.nio.charset.StandardCharsets.UTF_8) + ","
                + file.getHeaders().getContentDisposition().getFilename());
        assertEquals("QG-MAP", rest.getForObject("/estateplat/api/v2/queryModel/showZdtPic?" + unit, String.class));
        assertEquals(null, rest.getForEntity("/estateplat/api/v2/queryModel/zdtxz?bdcdyh=QG0000000000GB00002F00010001&xzqydm=QG-QY", byte[].class).getBody());
    }
}
