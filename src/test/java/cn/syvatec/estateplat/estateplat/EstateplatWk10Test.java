package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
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
 * The registration queries that no test called with data (stop 37, wk10), on this test's own users, registration rows
 * (bdc_*) and interface rows (ids WK10-...) pointing at the registration's stand-ins on this program: a bank's detail
 * queries of a certificate (PublicQueryController) and the registration 2.0's paged rights (DjTwoQueryController).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatWk10Test {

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
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, orgId) values"
                + " ('WK10-B', 9010, 'wk10bank', '试验银行员', 1, 'WK10-ORG'), ('WK10-N', 9010, 'wk10none', '无单位员', 1, null)");
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgTyxydm) values ('WK10-ORG', 'WK10银行', '91320100WK1000001X')");
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('WK10-BR1', '9010', '5')");
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh, bdclx) values ('WK10-U1', 'WK10-DY1', 'TDFW'), ('WK10-U2', 'WK10-DY2', 'TDFW')");
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyid, bdcdyh, zl, qllx, bdclx) values ('WK10-X1', 'WK10-BH1', 'WK10-U1', 'WK10-DY1', 'WK10路1号', '4', 'TDFW'),"
                + " ('WK10-X2', 'WK10-BH2', 'WK10-U1', 'WK10-DY1', 'WK10路1号', '18', 'TDFW'), ('WK10-X6', 'WK10-BH6', 'WK10-U2', 'WK10-DY2', 'WK10路2号', '4', 'TDFW')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, zl, ghyt, jzmj, qszt) values"
                + " ('WK10-Q1', 'WK10-X1', 'WK10-U1', 'WK10-DY1', 'WK10-CQ1', 'WK10路1号', '住宅', 90.5, 1), ('WK10-Q2', 'WK10-X6', 'WK10-U2', 'WK10-DY2', 'WK10-CQ2', 'WK10路2号', '办公', 200, 1)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('WK10-R1', 'WK10-X1', '王十', '320000199001010101', 'qlr', 1),"
                + " ('WK10-R2', 'WK10-X6', 'WK10银行', '91320100WK1000001X', 'qlr', 1)");
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, bdcqzmh, dyqr, dyr, bdbzzqse, qszt) values"
                + " ('WK10-D1', 'WK10-X2', 'WK10-U1', 'WK10-DY1', 'WK10-CQ1', 'WK10-ZM1', 'WK10银行', '王十', 50, 1)");
        jdbc.update("insert into bdc_cf (qlid, proid, bdcdyid, cfwh, cfjg, qszt) values ('WK10-C1', 'WK10-X3', 'WK10-U1', 'WK10法字1号', 'WK10法院', 1)");
        jdbc.update("insert into bdc_yy (qlid, proid, bdcdyid, yysx, qszt) values ('WK10-Y1', 'WK10-X4', 'WK10-U1', 'WK10异议', 1)");
        jdbc.update("insert into bdc_yg (qlid, proid, bdcdyh, bdcqzmh, zl, qszt) values ('WK10-G1', 'WK10-X5', 'WK10-DY1', 'WK10-YG1', 'WK10路1号', 1)");
        jdbc.update("insert into bdc_bdcdysd (bdcdyid, bdcdyh, zl, xzzt, xzyy, sdsj) values ('WK10-U1', 'WK10-DY1', 'WK10路1号', '1', 'WK10锁定', now())");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('WK10-S1', 'WK10-QY', 'WK10XT', 'host', ?)", "http://localhost:" + port);
        String[][] rows = {{"bdcdjrest/rest/v2/bdcqzsByCqzh", "public.query.bdcqzsByCqzh.url"}, {"bdcdjrest/rest/v2/dyaq", "public.query.getDyaqxxsByCqzh.url"},
            {"bdcdjrest/rest/v2/cf", "public.query.getCfxxsByCqzh.url"}, {"bdcdjrest/rest/v2/dj/queryBdcYgxxByBdcdyh", "public.query.queryBdcYgxxByBdcdyh.url"},
            {"bdcdjrest/rest/v2/dj/queryBdcYyxxByBdcdyh", "public.query.queryBdcYyxxByBdcdyh.url"},
            {"bdcdjrest/rest/v2/dj/queryBdcSdByBdcqzhOrBdcdyh", "public.query.queryBdcSdByBdcqzhOrBdcdyh.url"}, {"wwsq-jk/cqzxxFy", "wwsq.query.getWwsqcfCqzxxFy.url"}};
        for (int i = 0; i < rows.length; i++) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, 'WK10-QY', ?, ?, 'WK10XT')", "WK10-J" + i, "${host}/" + rows[i][0], rows[i][1]);
        }
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_user where userGuid like 'WK10-%'");
        jdbc.update("delete from gx_yy_organize where orgId like 'WK10-%'");
        jdbc.update("delete from gx_yy_belong_role_rel where id like 'WK10-%'");
        for (String table : new String[] {"bdc_xm", "bdc_fdcq", "bdc_qlr", "bdc_dyaq", "bdc_cf", "bdc_yy", "bdc_yg"}) {
            jdbc.update("delete from " + table + " where proid like 'WK10-%'");
        }
        jdbc.update("delete from bdc_bdcdy where bdcdyid like 'WK10-%'");
        jdbc.update("delete from bdc_zs where zsid like 'WK10-%'");
        jdbc.update("delete from bdc_xmzs_rel where xmzsgxid like 'WK10-%'");
        jdbc.update("delete from bdc_bdcdysd where bdcdyid like 'WK10-%'");
        jdbc.update("delete from djsj_fwhs where fw_dcb_index like 'WK10-%'");
        jdbc.update("delete from djsj_fw_ychs where fw_dcb_index like 'WK10-%'");
        jdbc.update("delete from gx_yy_jkgl where id like 'WK10-%'");
        jdbc.update("delete from gx_yy_xtjr where id like 'WK10-%'");
    }

    private JSONObject post(String path, String userGuid, Object data) {
        JSONObject head = new JSONObject().fluentPut("access_token", EstateplatCalls.token(jwtUtils, userGuid, 9010)).fluentPut("xzqydm", "WK10-QY");
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, head, data));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    // a bank's detail queries of a certificate (/v2/queryModel/query{Cqxx,Dyaxx,Cfxx,Ygxx,Yyxx,Sdxx}DetailForBank, interface
    // rows public.query.* -> BdcdjRestStandIn): the right, its mortgages, seizures, pre-notices, objections and locks, with
    // the bank's name; no certificate number: 1011; a user of no organization: 0001, nothing asked
    @Test
    void aBankQueriesACertificatesRightAndWhatBurdensIt() {
        JSONObject data = JSON.parseObject("{\"cqzh\":\"WK10-CQ1\",\"bdcdyh\":\"WK10-DY1\",\"xzqydm\":\"WK10-QY\",\"proid\":\"WK10-X1\"}");
        String[][] queries = {{"Cqxx", "cqxxList", "qlrmc", "王十"}, {"Dyaxx", "dyxxList", "bdcdjzmh", "WK10-ZM1"}, {"Cfxx", "cfxxList", "cfwh", "WK10法字1号"},
            {"Ygxx", "ygxxList", "bdcqzmh", "WK10-YG1"}, {"Yyxx", "yyxxList", "yysx", "WK10异议"}, {"Sdxx", "sdxxList", "xzyy", "WK10锁定"}};
        for (String[] query : queries) {
            JSONObject answer = post("/v2/queryModel/query" + query[0] + "DetailForBank", "WK10-B", data);
            assertEquals("0000", code(answer), answer.toJSONString());
            assertEquals("WK10银行", answer.getJSONObject("data").getString("bankname"));
            JSONArray list = answer.getJSONObject("data").getJSONArray(query[1]);
            assertEquals(1, list.size(), answer.toJSONString());
            assertEquals(query[3], list.getJSONObject(0).getString(query[2]));
        }
        assertEquals("1011", code(post("/v2/queryModel/queryCqxxDetailForBank", "WK10-B", JSON.parseObject("{\"xzqydm\":\"WK10-QY\"}"))));
        JSONObject none = post("/v2/queryModel/queryDyaxxDetailForBank", "WK10-N", data);
        assertEquals("0001", code(none));
        assertEquals(0, none.getJSONObject("data").size());
    }

    // the registration 2.0's rights, a page of them (/v2/queryModel/djTwo/getWwsqcfCqzxxFy, row wwsq.query.getWwsqcfCqzxxFy.url
    // -> WwsqJkStandIn /wwsq-jk/cqzxxFy): an organization's user with no holder named sees its organization's rights, else
    // the holder's; no page: 1011. Filtered for an application (/getWwsqcfCqzxxFyFilter, sqlx 641457): its organization's
    // right is answered, another holder's is refused 200234
    @Test
    void aPageOfRightsIsTheOrganizationsOrTheHoldersAndIsFilteredByTheUser() {
        JSONObject own = post("/v2/queryModel/djTwo/getWwsqcfCqzxxFy", "WK10-B", JSON.parseObject("{\"page\":\"1\",\"size\":\"10\"}"));
        assertEquals("WK10-CQ2", own.getJSONObject("data").getJSONArray("cqxx").getJSONObject(0).getString("cqzh"), own.toJSONString());
        assertEquals("1", own.getJSONObject("data").getString("total"));
        JSONObject holders = post("/v2/queryModel/djTwo/getWwsqcfCqzxxFy", "WK10-B", JSON.parseObject("{\"page\":\"1\",\"size\":\"10\",\"qlrmc\":\"王十\"}"));
        JSONObject right = holders.getJSONObject("data").getJSONArray("cqxx").getJSONObject(0);
        assertEquals("WK10-CQ1,王十,0", right.getString("cqzh") + "," + right.getJSONArray("qlrlist").getJSONObject(0).getString("qlrmc") + "," + right.getString("sfdy"));
        assertEquals("1011", code(post("/v2/queryModel/djTwo/getWwsqcfCqzxxFy", "WK10-B", JSON.parseObject("{\"size\":\"10\"}"))));

        JSONObject filtered = post("/v2/queryModel/djTwo/getWwsqcfCqzxxFyFilter", "WK10-B", JSON.parseObject("{\"page\":\"1\",\"size\":\"10\",\"qlrmc\":\"WK10银行\",\"sqlx\":\"641457\"}"));
        assertEquals("0000", code(filtered), filtered.toJSONString());
        assertEquals("WK10-CQ2", filtered.getJSONObject("data").getJSONArray("cqxx").getJSONObject(0).getString("cqzh"));
        JSONObject refused = post("/v2/queryModel/djTwo/getWwsqcfCqzxxFyFilter", "WK10-B", JSON.parseObject("{\"page\":\"1\",\"size\":\"10\",\"qlrmc\":\"王十\",\"sqlx\":\"641457\"}"));
        assertEquals("200234", code(refused));
        assertEquals(null, refused.getJSONObject("data").get("cqxx"));
    }

    // a building's houses laid out by floor and unit, each with its rights in force and holders (/v2/lpbModel/initFwData and
    // /v2/queryModel/hslist, row wwsq.query.hslist.url of the program's region; the predicted ones /v2/lpbModel/ychslist,
    // row wwsq.query.ychslist.url: WwsqJkStandIn /wwsq-jk/hslist, /ychslist); no building: 1011
    @Test
    void aBuildingsHousesAreLaidOutByFloorWithTheirRights() {
        jdbc.update("insert into djsj_fwhs (fw_hs_index, fw_dcb_index, bdcdyh, wlcs, dyh, fjh, zl) values ('WK10-H1', 'WK10-Z1', 'WK10-DY1', 3, '1', '301', 'WK10路1号'),"
                + " ('WK10-H2', 'WK10-Z1', 'WK10-DY3', 1, '1', '101', 'WK10路1号101')");
        jdbc.update("insert into djsj_fw_ychs (fw_hs_index, fw_dcb_index, bdcdyh, zl, ycjzmj) values ('WK10-H9', 'WK10-Z1', 'WK10-DY9', 'WK10路9号', 70)");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('WK10-S2', ?, 'WK10XT', 'host', ?)", Constants.register_dwdm, "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('WK10-J8', ?, '${host}/wwsq-jk/hslist', 'wwsq.query.hslist.url', 'WK10XT'),"
                + " ('WK10-J9', 'WK10-QY', '${host}/wwsq-jk/ychslist', 'wwsq.query.ychslist.url', 'WK10XT')", Constants.register_dwdm);
        JSONObject building = JSON.parseObject("{\"fwDcbIndex\":[\"WK10-Z1\"]}");
        JSONArray floors = post("/v2/lpbModel/initFwData", "WK10-B", building).getJSONObject("data").getJSONObject("WK10-Z1").getJSONArray("cFwList");
        assertEquals("1,3", floors.getJSONObject(0).getString("wlcs") + "," + floors.getJSONObject(1).getString("wlcs"));
        JSONObject house = floors.getJSONObject(1).getJSONArray("dyFwList").getJSONObject(0).getJSONArray("fwhsResourceDTOList").getJSONObject(0);
        assertEquals("WK10-DY1,1,1,王十", house.getJSONObject("info").getString("bdcdyh") + "," + house.getJSONObject("status").getString("dya") + ","
                + house.getJSONObject("status").getString("cf") + "," + house.getJSONArray("qlrList").getJSONObject(0).getString("qlrmc"));
        assertEquals(2, post("/v2/queryModel/hslist", "WK10-B", building).getJSONObject("data").getJSONArray("WK10-Z1").size());
        JSONObject predicted = post("/v2/lpbModel/ychslist", "WK10-B", building).getJSONObject("data").getJSONObject("WK10-Z1").getJSONObject("resource");
        assertEquals("WK10-DY9", predicted.getJSONObject("info").getString("bdcdyh"));
        assertEquals("1011", code(post("/v2/lpbModel/ychslist", "WK10-B", new JSONObject())));

        // one house by its unit (/v2/queryModel/djThree/getFwxxByBdcdyh, row wwsq.query.fwxxbybdcdyh.url -> /wwsq-jk/fwxx, which
        // asks for no token: none appended to its address); no unit: nothing asked
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('WK10-J10', 'WK10-QY', '${host}/wwsq-jk/fwxx', 'wwsq.query.fwxxbybdcdyh.url', 'WK10XT')");
        JSONObject one = post("/v2/queryModel/djThree/getFwxxByBdcdyh", "WK10-B", JSON.parseObject("{\"bdcdyh\":\"WK10-DY1\"}")).getJSONObject("data");
        assertEquals("WK10路1号,3,1,1", one.getString("zl") + "," + one.getString("szc") + "," + one.getString("sfdy") + "," + one.getString("sfcf"));
        assertEquals(null, post("/v2/queryModel/djThree/getFwxxByBdcdyh", "WK10-B", new JSONObject()).get("data"));
    }

    // a holder's certificates (/v2/queryModel/getAcceptanceWwsqCqzxx, row wwsq.query.cqzxx.qlr.url -> WwsqJkStandIn
    // /wwsq-jk/cqzxx) asked by a user of an organization role; a user with no ID number: 0007, nothing asked
    @Test
    void aHoldersCertificatesAreAskedOnlyByAUserWithAnIdNumber() {
        jdbc.update("update gx_yy_user set userZjid = '320100199001010011' where userGuid = 'WK10-B'");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype) values ('WK10-ZS1', 'WK10-CQ1', '证书')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, proid, zsid) values ('WK10-XZ1', 'WK10-X1', 'WK10-ZS1')");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('WK10-J11', 'WK10-QY', '${host}/wwsq-jk/cqzxx', 'wwsq.query.cqzxx.qlr.url', 'WK10XT')");
        JSONObject holder = JSON.parseObject("{\"gxrmc\":\"王十\",\"gxrzjh\":\"320000199001010101\"}");
        JSONObject answer = post("/v2/queryModel/getAcceptanceWwsqCqzxx", "WK10-B", holder);
        JSONObject right = answer.getJSONObject("data").getJSONArray("cqxx").getJSONObject(0);
        assertEquals("WK10-CQ1,WK10-DY1,王十", right.getString("fczh") + "," + right.getString("bdcdyh") + "," + right.getJSONArray("qlr").getJSONObject(0).getString("qlrmc"));
        assertEquals("0007", code(post("/v2/queryModel/getAcceptanceWwsqCqzxx", "WK10-N", holder)));
    }
}
