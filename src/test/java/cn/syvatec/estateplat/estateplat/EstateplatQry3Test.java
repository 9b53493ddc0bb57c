package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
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
 * Stop 40 (qry3): registration queries that no test named, on this test's own user, registration rows (bdc_*, a filed
 * contract, a mortgage) and interface rows (ids Q3-...) pointing at the registration's stand-ins on this program: a
 * mortgage by its proof's number (BankDy dycx), a person's filed contracts (ApplyQueryDj, Taizhou's) and the houses'
 * states (QueryGn getFwzkQuery).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatQry3Test {

    private static final String ID = "320000199707070707";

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
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('Q3-P', 2, 'q3person', '祁三', ?, 1),"
                + " ('Q3-O', 2, 'q3other', '祁他', '320000199808080808', 1)", ID);
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyh, zl, xmzt) values ('Q3-X1', 'Q3-BH1', 'Q3-DY1', 'Q3路1号', '1')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('Q3-R1', 'Q3-X1', '祁三', ?, 'qlr', 1),"
                + " ('Q3-R2', 'Q3-X1', 'Q3卖方', '320000199909090909', 'ywr', 2)", ID);
        jdbc.update("insert into bdc_jyht (jyhtid, htbh, htje, jzmj, zl, proid, basj) values ('Q3-H1', 'Q3-HT1', 660000, 88.5, 'Q3路1号', 'Q3-X1', '2026-02-03')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyh, bdcqzh, zl, ghyt, jzmj, qszt) values ('Q3-Q1', 'Q3-X1', 'Q3-DY1', 'Q3-CQ1', 'Q3路1号', '住宅', 88.5, 1)");
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyh, bdcqzmh, bdcqzh, dyfs, bdbzzqse, zwlxksqx, zwlxjsqx, dyr, dyrzjh, dyqr, dyqrzjh, qszt)"
                + " values ('Q3-D1', 'Q3-X3', 'Q3-DY1', 'Q3-ZM1', 'Q3-CQ1', '一般抵押', 80, '2026-01-01', '2046-01-01', '祁三', ?, 'Q3银行', '91320000Q300000001', 1)", ID);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('Q3-S1', ?, 'Q3XT', 'host', ?), ('Q3-S2', '321200', 'Q3XT', 'host', ?)",
                Constants.register_dwdm, "http://localhost:" + port, "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('Q3-J1', ?, '${host}/wwsq-query/ztjkzx/dycx', 'wwsq.query.tzdycx.url', 'Q3XT'),"
                + " ('Q3-J2', '321200', '${host}/wwsq-query/bahtByQlr', 'wwsq.bahtxx.spf.qlr.url', 'Q3XT'),"
                + " ('Q3-J3', '321200', '${host}/wwsq-query/bahtByQlr', 'wwsq.bahtxx.clf.qlr.url', 'Q3XT'),"
                + " ('Q3-J4', ?, '${host}/wwsq-jk/queryzsxx', 'wwsq.query.queryzsxx.url', 'Q3XT'), ('Q3-J5', ?, '${host}/wwsq-jk/xzql', 'wwsq.query.bdcdyh.xzql.url', 'Q3XT'),"
                + " ('Q3-J6', ?, '${host}/wwsq-jk/spfwq', 'wwsq.query.getSpfwqByBahth.url', 'Q3XT'), ('Q3-J7', ?, '${host}/wwsq-jk/bdcdyxxFy', 'wwsq.query.getWwsqBdcdyxxFy.url', 'Q3XT')",
                Constants.register_dwdm, Constants.register_dwdm, Constants.register_dwdm, Constants.register_dwdm, Constants.register_dwdm);
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, zl, bdcdyh) values ('Q3-Z1', 'Q3-CQ1', '不动产权证书', 'Q3路1号', 'Q3-DY1')");
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_user where userGuid like 'Q3-%'");
        for (String table : new String[] {"bdc_xm", "bdc_fdcq", "bdc_qlr", "bdc_dyaq", "bdc_jyht"}) {
            jdbc.update("delete from " + table + " where proid like 'Q3-%'");
        }
        jdbc.update("delete from bdc_zs where zsid like 'Q3-%'");
        jdbc.update("delete from htba_spf where baid like 'Q3-%'");
        jdbc.update("delete from htba_qlr where baid like 'Q3-%'");
        jdbc.update("delete from djsj_fwhs where fw_hs_index like 'Q3-%'");
        jdbc.update("delete from gx_yy_jkgl where id like 'Q3-%'");
        jdbc.update("delete from gx_yy_xtjr where id like 'Q3-%'");
    }

    private JSONObject post(String path, String userGuid, String xzqydm, String data) {
        JSONObject head = EstateplatCalls.signedIn(jwtUtils, userGuid, 2).fluentPut("xzqydm", xzqydm);
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, head, JSON.parse(data)));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    // a mortgage by its proof's number (/v2/bankDy/dycx, row wwsq.query.tzdycx.url -> Taizhou's data center's stand-in): the
    // mortgage with its way, term, right's certificate and parties (ResponseDyxxDataEntity, the answer's fields) / no number
    @Test
    void aMortgageIsFoundByItsProofsNumber() {
        JSONObject data = post("/v2/bankDy/dycx", "Q3-P", null, "{\"bdczmh\":\"Q3-ZM1\"}").getJSONObject("data");
        assertEquals("Q3-ZM1,一般抵押,20260101至20460101,Q3-CQ1,现势,祁三," + ID + ",Q3银行", String.join(",", data.getString("bdczmh"), data.getString("dyfs"),
                data.getString("zqlxqx"), data.getString("bdczh"), data.getString("zt"), data.getJSONObject("qlrxx").getJSONArray("dyr").getJSONObject(0).getString("dyr"),
                data.getJSONObject("qlrxx").getJSONArray("dyr").getJSONObject(0).getString("dyrzjhm"),
                data.getJSONObject("qlrxx").getJSONArray("dyqr").getJSONObject(0).getString("dyqr")), data.toJSONString());
        assertEquals("1011", code(post("/v2/bankDy/dycx", "Q3-P", null, "{\"bdczmh\":\"\"}")));
    }

    // Taizhou's filed contracts of a person (rows wwsq.bahtxx.spf.qlr.url / clf.qlr.url -> /wwsq-query/bahtByQlr): the signed-in
    // buyer's (/queryApplyHtxxListByUser, its number as sqxx.mmhth) and a buyer's named (/queryClfApplyHtxxList) / a kind not
    // served (3) or another person: 2001
    @Test
    void aPersonsFiledContractsAreFound() {
        JSONObject own = post("/v2/applyQueryDjModel/queryApplyHtxxListByUser", "Q3-P", "321200", "{\"jyhtlx\":\"2\"}");
        assertEquals("0000,Q3-HT1", code(own) + "," + own.getJSONArray("data").getJSONObject(0).getJSONObject("sqxx").getString("mmhth"), own.toJSONString());
        assertEquals("2001", code(post("/v2/applyQueryDjModel/queryApplyHtxxListByUser", "Q3-P", "321200", "{\"jyhtlx\":\"3\"}")));
        assertEquals("2001", code(post("/v2/applyQueryDjModel/queryApplyHtxxListByUser", "Q3-O", "321200", "{\"jyhtlx\":\"1\"}")));
        JSONObject named = post("/v2/applyQueryDjModel/queryClfApplyHtxxList", "Q3-O", "321200", "{\"mfmc\":\"祁三\",\"mfzjh\":\"" + ID + "\"}");
        assertEquals("0000,Q3-HT1", code(named) + "," + named.getJSONArray("data").getJSONObject(0).getString("bah"), named.toJSONString());
        assertEquals("2001", code(post("/v2/applyQueryDjModel/queryClfApplyHtxxList", "Q3-O", "321200", "{\"mfmc\":\"祁他\",\"mfzjh\":\"320000199808080808\"}")));
    }

    // the houses' states (/v2/queryXj/getFwzkQuery, setting wwsq.query.fwzkcx.url -> /wwsq-query/fwzkcx): each house asked
    // with whether it is mortgaged, seized, objected to, locked / no house asked: 0001
    @Test
    void theHousesStatesAreListed() {
        JSONObject answer = post("/v2/queryXj/getFwzkQuery", "Q3-P", null, "[{\"bdcqzh\":\"Q3-CQ1\"},{\"bdcdyh\":\"Q3-DY9\"}]");
        JSONObject house = answer.getJSONObject("data").getJSONArray("data").getJSONObject(0);
        assertEquals("0000,1,Q3-DY1,1,0,0,0", code(answer) + "," + answer.getJSONObject("data").getString("totalNum") + "," + house.getString("bdcdyh") + ","
                + house.getString("sfdy") + "," + house.getString("sfcf") + "," + house.getString("sfyy") + "," + house.getString("sfsd"), answer.toJSONString());
        assertEquals("0001", code(post("/v2/queryXj/getFwzkQuery", "Q3-P", null, "[]")));
    }

    // the rights of an e-certificate (/v2/queryModel/queryByZsid: its certificate by id from queryzsxx, the unit's
    // restrictions from xzql): the certificate with the unit's states (a mortgage in force) / no id: 0001
    @Test
    void aCertificatesUnitStatesAreTold() {
        JSONObject answer = post("/v2/queryModel/queryByZsid", "Q3-P", null, "{\"zsid\":\"Q3-Z1\"}");
        JSONObject data = answer.getJSONObject("data");
        assertEquals("0000,Q3-DY1,有抵押,无查封,无异议", code(answer) + "," + data.getJSONArray("responseZsDataEntityList").getJSONObject(0).getString("bdcdyh")
                + "," + data.getString("dyzt") + "," + data.getString("cfzt") + "," + data.getString("yyzt"), answer.toJSONString());
        assertEquals("0001", code(post("/v2/queryModel/queryByZsid", "Q3-P", null, "{\"zsid\":\"\"}")));
    }

    // a new house's filing by its number and buyer (/v2/queryModel/getBaxxByBahthChange: the filing from getSpfwqByBahth,
    // its house's units from getWwsqBdcdyxxFy by the house's code) / no buyer named: 1011
    @Test
    void aFilingsHouseUnitsAreFound() {
        jdbc.update("insert into htba_spf (baid, htbh, fwbm, bdcdyh, sfsc) values ('Q3-BA1', 'Q3-HT2', 'Q3-FW1', 'Q3-DY1', '0')");
        jdbc.update("insert into htba_qlr (qlrid, baid, qlrmc, zjlx, zjh, mmrlx) values ('Q3-BQ1', 'Q3-BA1', '祁三', '1', ?, '0')", ID);
        jdbc.update("insert into djsj_fwhs (fw_hs_index, fwbm, bdcdyh, zl, fjh) values ('Q3-HS1', 'Q3-FW1', 'Q3-DY1', 'Q3路1号', '101')");
        JSONObject answer = post("/v2/queryModel/getBaxxByBahthChange", "Q3-P", null, "{\"recordNo\":\"Q3-HT2\",\"buyerName\":\"祁三\"}");
        JSONObject unit = answer.getJSONObject("data").getJSONArray("bdcdyxx").getJSONObject(0);
        assertEquals("0000,Q3-DY1,Q3-FW1,Q3路1号", code(answer) + "," + unit.getString("bdcdyh") + "," + unit.getString("bdcdybh") + "," + unit.getString("zl"), answer.toJSONString());
        assertEquals("1011", code(post("/v2/queryModel/getBaxxByBahthChange", "Q3-P", null, "{\"recordNo\":\"Q3-HT2\"}")));
    }

    // the count of mortgages on the rights that a bank's mortgage projects are on (/v2/bankDy/fcDycs: the projects' mortgages
    // from public.query.dyaqlist, their house rights, the mortgages in force on those rights' certificates from
    // public.query.dyaq; the registration's stand-in BdcdjRestStandIn) / no bank named: 1011
    @Test
    void aMortgageProjectsRightsMortgagesAreCounted() {
        String[][] rows = {{"dyaqlist", "public.query.dyaqlist"}, {"getBdcFwCqxxByBdcDy", "public.query.getBdcFwCqxxByBdcDy"}, {"dyaq", "public.query.dyaq"}};
        for (int i = 0; i < rows.length; i++) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'Q3XT')", "Q3-K" + i, Constants.register_dwdm,
                    "${host}/bdcdjrest/rest/v2/" + rows[i][0], rows[i][1]);
        }
        JSONObject answer = post("/v2/bankDy/fcDycs", "Q3-P", null, "{\"bankname\":\"Q3银行\",\"proids\":[\"Q3-X3\"],\"xzqydm\":\"" + Constants.register_dwdm + "\"}");
        JSONObject project = answer.getJSONArray("data").getJSONObject(0);
        assertEquals("0000,Q3-X3,1", code(answer) + "," + project.getString("proid") + "," + project.getString("dycs"), answer.toJSONString());
        assertEquals("1011", code(post("/v2/bankDy/fcDycs", "Q3-P", null, "{\"proids\":[\"Q3-X3\"]}")));
    }
}
