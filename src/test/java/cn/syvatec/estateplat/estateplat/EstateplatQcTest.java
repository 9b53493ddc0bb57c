package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The registration queries of stop 39 (qc), on this test's own user, registration rows (bdc_*, a filed contract) and
 * interface rows (ids QC-..., this program's region) pointing at the registration's stand-ins on this program: an
 * application's state, the filed contracts, a certificate's mortgages, Nantong's rights, pre-notices and restrictions
 * (QueryController), and the rights asked by another system or for an application's kind (ApplyQueryDj, CqxxQuery).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatQcTest {

    private static final String ID = "320000199303030303";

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
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('QC-P', 2, 'qcperson', '齐初', ?, 1),"
                + " ('QC-O', 2, 'qcother', '齐他', '320000199404040404', 1)", ID);
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh, bdclx, fwbm) values ('QC-U1', 'QC-DY1', 'TDFW', 'QC-FW1'), ('QC-U2', 'QC-DY2', 'TDFW', null)");
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyid, bdcdyh, zl, qllx, bdclx, xmzt, sqlx) values"
                + " ('QC-X1', 'QC-BH1', 'QC-U1', 'QC-DY1', 'QC路1号', '4', 'TDFW', '1', 'QC01'), ('QC-X2', 'QC-BH2', 'QC-U2', 'QC-DY2', 'QC路2号', '96', 'TDFW', '0', 'QC01')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, zl, bdcdyh) values ('QC-Z1', 'QC-CQ1', '不动产权证书', 'QC路1号', 'QC-DY1')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, proid, zsid) values ('QC-R1', 'QC-X1', 'QC-Z1')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, zl, ghyt, jzmj, qszt) values ('QC-Q1', 'QC-X1', 'QC-U1', 'QC-DY1', 'QC-CQ1', 'QC路1号', '住宅', 77.5, 1)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('QC-R1', 'QC-X1', '齐初', ?, 'qlr', 1), ('QC-R2', 'QC-X2', '齐初', ?, 'qlr', 1),"
                + " ('QC-R3', 'QC-X2', 'QC开发', '91320100QC0000003X', 'ywr', 2)", ID, ID);
        jdbc.update("insert into bdc_yg (qlid, proid, bdcdyid, bdcdyh, bdcqzmh, zl, ygdjzl, qszt, jzmj) values ('QC-G1', 'QC-X2', 'QC-U2', 'QC-DY2', 'QC-YG1', 'QC路2号', '1', 1, 99)");
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, bdcdyh, bdcqzmh, dyqr, dyr, dyrzjh, bdbzzqse, dyfs, qszt) values"
                + " ('QC-D1', 'QC-X3', 'QC-U1', 'QC-DY1', 'QC-ZM1', 'QC银行', '齐初', ?, 50, '1', 1)", ID);
        jdbc.update("insert into bdc_jyht (jyhtid, htbh, htje, jzmj, zl, proid, basj) values ('QC-H1', 'QC-HT1', 880000, 99, 'QC路2号', 'QC-X2', '2026-01-02')");
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, tyymsxfs) values ('QC-L1', 'QC01', 'QC转移', '1')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('QC-S1', ?, 'QCXT', 'host', ?)", Constants.register_dwdm, "http://localhost:" + port);
        String[][] rows = {{"wwsq-query/bjjdcx", "wwsq.query.bjjd.url"}, {"wwsq-query/bjjdcx", "wwsq.query.getWwsqBjxx.url"},
            {"wwsq-query/fwzmxx", "wwsq.query.zfxxcx.url"}, {"wwsq-query/bahtxx", "wwsq.query.bahtxx.spf.url"}, {"wwsq-query/clfhtxx", "wwsq.query.clfhtxx.url"},
            {"wwsq-query/clfhtxx", "wwsq.query.getAcceptanceFcGxrxx.url"}, {"wwsq-query/cqzdyxx", "wwsq.query.getAcceptanceCqzdyxx.url"},
            {"wwsq-jk/cqzxx", "wwsq.query.cqzxx.qlr.url"}, {"wwsq-query/ygxx", "wwsq.query.ygxx.url"}, {"wwsq-query/ygxx", "wwsq.query.getWwsqYgxx.url"},
            {"wwsq-jk/xzql", "wwsq.query.bdcdyh.xzql.url"}, {"wwsq-jk/cqzxx", "wwsq.query.queryCqxxNt.url"}, {"wwsq-jk/cqzxxFy", "wwsq.query.getWwsqcfCqzxxFy.url"},
            {"wwsq-jk/spfwq", "wwsq.query.getSpfwqByBahth.url"}, {"wwsq-jk/hslist", "wwsq.query.hslist.url"}, {"wwsq-query/ztjkzx/dycx", "wwsq.query.dycx.url"},
            {"wwsq-query/fwqlxx", "realestate.exchange.fwqlxx.url"}, {"wwsq-jk/tdsyqcx", "wwsq.query.tdcx.url"}};
        for (int i = 0; i < rows.length; i++) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'QCXT')", "QC-J" + i, Constants.register_dwdm, "${host}/" + rows[i][0], rows[i][1]);
        }
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_user where userGuid like 'QC-%'");
        for (String table : new String[] {"bdc_xm", "bdc_fdcq", "bdc_qlr", "bdc_yg", "bdc_dyaq", "bdc_jyht", "bdc_tdsyq"}) {
            jdbc.update("delete from " + table + " where proid like 'QC-%'");
        }
        jdbc.update("delete from bdc_bdcdy where bdcdyid like 'QC-%'");
        jdbc.update("delete from bdc_zs where zsid like 'QC-%'");
        jdbc.update("delete from bdc_xmzs_rel where xmzsgxid like 'QC-%'");
        jdbc.update("delete from gx_yy_zd_sqlx where id like 'QC-%'");
        jdbc.update("delete from htba_spf where baid like 'QC-%'");
        jdbc.update("delete from htba_qlr where baid like 'QC-%'");
        jdbc.update("delete from gx_yy_sqxx where sqid like 'QC-%'");
        jdbc.update("delete from gx_yy_qlr where sqid like 'QC-%'");
        jdbc.update("delete from gx_yy_fjxx where fjid like 'QC-%'");
        jdbc.update("delete from gx_yy_jksx where id like 'QC-%'");
        jdbc.update("delete from djsj_fwhs where fw_dcb_index like 'QC-%'");
        jdbc.update("delete from gx_yy_jkgl where id like 'QC-%'");
        jdbc.update("delete from gx_yy_xtjr where id like 'QC-%'");
    }

    private JSONObject post(String path, String userGuid, Object data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, EstateplatCalls.signedIn(jwtUtils, userGuid, 2), data));
    }

    private static JSONObject data(String json) {
        return JSON.parseObject(json);
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    // an application's state by its number and a party's ID (/v2/queryModel/getAcceptanceWwsqzt, row wwsq.query.bjjd.url):
    // finished 已办结, another's ID 2001; an applicant's applications (/getWwsqBjxx, no token), none without the ID (0001)
    @Test
    void anApplicationsStateIsAskedByItsNumberOrItsApplicant() {
        JSONObject state = post("/v2/queryModel/getAcceptanceWwsqzt", "QC-P", data("{\"slbh\":\"QC-BH1\",\"zjh\":\"" + ID + "\"}"));
        assertEquals("0000,已办结,QC路1号", code(state) + "," + state.getJSONObject("data").getString("bjzt") + "," + state.getJSONObject("data").getString("zl"));
        assertEquals("2001", code(post("/v2/queryModel/getAcceptanceWwsqzt", "QC-P", data("{\"slbh\":\"QC-BH1\",\"zjh\":\"320000199404040404\"}"))));

        JSONArray applications = post("/v2/queryModel/getWwsqBjxx", "QC-P", data("{\"sqrzjh\":\"" + ID + "\"}")).getJSONArray("data");
        assertEquals("QC-BH1,已办结;QC-BH2,办理中", applications.getJSONObject(0).getString("slbh") + "," + applications.getJSONObject(0).getString("blzt") + ";"
                + applications.getJSONObject(1).getString("slbh") + "," + applications.getJSONObject(1).getString("blzt"));
        assertEquals("0001", code(post("/v2/queryModel/getWwsqBjxx", "QC-P", data("{\"slbh\":\"QC-BH1\"}"))));
    }

    // a person's houses for the log of the proofs (/v2/queryModel/getRz, no token, row wwsq.query.zfxxcx.url): his current
    // house right; a name without the ID: none
    @Test
    void theHousesOfAPersonAreLogged() {
        JSONArray houses = post("/v2/queryModel/getRz", "QC-P", data("{\"qlrmc\":\"齐初\",\"qlrzjh\":\"" + ID + "\"}")).getJSONObject("data").getJSONArray("zfxx");
        assertEquals(1, houses.size());
        assertEquals("QC-CQ1,QC路1号", houses.getJSONObject(0).getString("cqzh") + "," + houses.getJSONObject(0).getString("zl"));
        assertEquals(0, post("/v2/queryModel/getRz", "QC-P", data("{\"qlrmc\":\"齐初\"}")).getJSONObject("data").getJSONArray("zfxx").size());
    }

    // the halls' queue (/v2/queryModel/queryPdxx, setting wwsq.query.pdjh.url): the queue system's answer as it is
    @Test
    void theHallsQueueIsAsked() {
        JSONObject queue = post("/v2/queryModel/queryPdxx", "QC-P", new JSONObject());
        assertEquals("0000", code(queue));
        assertEquals("0000", JSON.parseObject(queue.getString("data")).getJSONObject("head").getString("statusCode"));
    }

    // a new house's filed contract of the signed-in buyer (row wwsq.query.bahtxx.spf.url): as a list (/getSpfBahtxx), one
    // (/getAcceptanceDwBaHtxx) and of all regions (/getSpfBahtxxAll), with its parties; another person's: 2001 and empty
    // lists; no number: 200219
    @Test
    void aNewHousesFiledContractIsAskedByItsBuyer() {
        JSONObject contract = post("/v2/queryModel/getSpfBahtxx", "QC-P", data("{\"htbh\":\"QC-HT1\"}")).getJSONArray("data").getJSONObject(0);
        assertEquals("QC-HT1,QC路2号,880000.0,QC开发", contract.getString("bah") + "," + contract.getString("zl") + "," + contract.getString("jyjg") + ","
                + contract.getJSONArray("gxrxx").getJSONObject(1).getString("gxrmc"));
        JSONObject one = post("/v2/queryModel/getAcceptanceDwBaHtxx", "QC-P", data("{\"htbh\":\"QC-HT1\"}"));
        assertEquals("0000,QC-HT1", code(one) + "," + one.getJSONObject("data").getString("bah"));
        assertEquals("QC-HT1", post("/v2/queryModel/getSpfBahtxxAll", "QC-P", data("{\"htbh\":\"QC-HT1\"}")).getJSONArray("data").getJSONObject(0).getString("bah"));

        assertEquals("2001", code(post("/v2/queryModel/getAcceptanceDwBaHtxx", "QC-O", data("{\"htbh\":\"QC-HT1\"}"))));
        assertEquals(0, post("/v2/queryModel/getSpfBahtxx", "QC-O", data("{\"htbh\":\"QC-HT1\"}")).getJSONArray("data").size());
        assertEquals("200219", code(post("/v2/queryModel/getSpfBahtxx", "QC-P", new JSONObject())));
    }

    // a new house's filing by its number (/getBaxxByBahth, jyhtlx 2, row wwsq.query.getSpfwqByBahth.url): the filing in force
    // with its house's code and its buyer's ID kind; once deleted: 2001
    @Test
    void aNewHousesFilingIsAskedByItsNumber() {
        jdbc.update("insert into htba_spf (baid, htbh, fwbm, bdcdyh, sfsc) values ('QC-BA1', 'QC-HT2', 'QC-FW1', 'QC-DY1', '0')");
        jdbc.update("insert into htba_qlr (qlrid, baid, qlrmc, zjlx, zjh, mmrlx) values ('QC-BQ1', 'QC-BA1', '齐初', '1', ?, '0')", ID);
        JSONObject filing = post("/v2/queryModel/getBaxxByBahth", "QC-P", data("{\"recordNo\":\"QC-HT2\",\"jyhtlx\":\"2\"}")).getJSONArray("data").getJSONObject(0);
        assertEquals("QC-FW1,1", filing.getString("housecode") + "," + filing.getJSONArray("buyerlist").getJSONObject(0).getString("buyerauthtype"));
        jdbc.update("update htba_spf set sfsc = '1' where baid = 'QC-BA1'");
        assertEquals("2001", code(post("/v2/queryModel/getBaxxByBahth", "QC-P", data("{\"recordNo\":\"QC-HT2\",\"jyhtlx\":\"2\"}"))));
    }

    // a second-hand house's filed contract (row wwsq.query.clfhtxx.url) of the signed-in buyer by its number (/getClfBahtxx)
    // and by its project (/getBaHtxxByXmid), its parties by its number and kind (/getAcceptanceFcGxrxx); another person's:
    // none; no project: 0001; no kind: 0007
    @Test
    void aSecondHandHousesFiledContractIsAskedByNumberOrProject() {
        JSONObject contract = post("/v2/queryModel/getClfBahtxx", "QC-P", data("{\"htbh\":\"QC-HT1\"}")).getJSONArray("data").getJSONObject(0);
        assertEquals("QC-HT1,齐初,qlr", contract.getString("fcbahth") + "," + contract.getJSONArray("gxrxx").getJSONObject(0).getString("gxrmc") + ","
                + contract.getJSONArray("gxrxx").getJSONObject(0).getString("gxrlx"));
        assertEquals(0, post("/v2/queryModel/getClfBahtxx", "QC-O", data("{\"htbh\":\"QC-HT1\"}")).getJSONArray("data").size());

        JSONObject byProject = post("/v2/queryModel/getBaHtxxByXmid", "QC-P", data("{\"xmid\":\"QC-X2\"}")).getJSONArray("data").getJSONObject(0);
        assertEquals("QC-HT1,880000.0,QC开发", byProject.getString("fcbahth") + "," + byProject.getString("jyjg") + ","
                + byProject.getJSONArray("gxrxx").getJSONObject(1).getString("gxrmc"));
        assertEquals("0001", code(post("/v2/queryModel/getBaHtxxByXmid", "QC-P", new JSONObject())));

        JSONObject parties = post("/v2/queryModel/getAcceptanceFcGxrxx", "QC-P", data("{\"bah\":\"QC-HT1\",\"sqdjlx\":\"QC01\"}"));
        assertEquals("0000,2", code(parties) + "," + parties.getJSONObject("data").getJSONArray("gxrxx").size());
        assertEquals("0007", code(post("/v2/queryModel/getAcceptanceFcGxrxx", "QC-P", data("{\"bah\":\"QC-HT1\"}"))));
    }

    // the mortgages of the signed-in holder's certificate (/getAcceptanceCqzdyxx, row wwsq.query.getAcceptanceCqzdyxx.url);
    // another person's: none
    @Test
    void theMortgagesOfAHoldersCertificateAreAsked() {
        JSONArray mortgages = post("/v2/queryModel/getAcceptanceCqzdyxx", "QC-P", data("{\"cqzh\":\"QC-CQ1\"}")).getJSONArray("data");
        assertEquals("QC-ZM1,QC-CQ1,50.0", mortgages.getJSONObject(0).getString("bdcdjzmh") + "," + mortgages.getJSONObject(0).getString("fczh") + ","
                + mortgages.getJSONObject(0).getString("dyje"));
        assertEquals(0, post("/v2/queryModel/getAcceptanceCqzdyxx", "QC-O", data("{\"cqzh\":\"QC-CQ1\"}")).getJSONArray("data").size());
    }

    // Nantong's queries: a holder's house rights with his pre-notices (/getAcceptanceWwsqCqzxxNt, bdclx 200; another kind
    // 0004), a project's right (/cqxxNt), a holder's pre-notices (/queryYgxxNt), a unit's restrictions (/queryXzxxNt) and
    // its land right (/tdxx)
    @Test
    void nantongsRightsNoticesAndRestrictionsAreAsked() {
        JSONArray rights = post("/v2/queryModel/getAcceptanceWwsqCqzxxNt", "QC-P", data("{\"bdclx\":\"200\",\"gxrmc\":\"齐初\",\"gxrzjh\":\"" + ID + "\"}"))
                .getJSONObject("data").getJSONArray("cqxx");
        assertEquals("QC-CQ1,QC-DY2", rights.getJSONObject(0).getString("cqzh") + "," + rights.getJSONObject(1).getString("bdcdyh"));
        assertEquals("0004", code(post("/v2/queryModel/getAcceptanceWwsqCqzxxNt", "QC-P", data("{\"bdclx\":\"300\",\"gxrmc\":\"齐初\"}"))));

        assertEquals("QC-CQ1", post("/v2/queryModel/cqxxNt", "QC-P", data("{\"xmid\":\"QC-X1\"}")).getJSONObject("data").getJSONArray("cqxx")
                .getJSONObject(0).getString("cqzh"));
        assertEquals("QC-YG1", post("/v2/queryModel/queryYgxxNt", "QC-P", data("{\"gxrmc\":\"齐初\",\"gxrzjh\":\"" + ID + "\"}")).getJSONObject("data")
                .getJSONArray("data").getJSONObject(0).getJSONArray("ygxx").getJSONObject(0).getString("bdcqzh"));
        JSONObject restrictions = post("/v2/queryModel/queryXzxxNt", "QC-P", data("{\"bdcdyh\":\"QC-DY1\"}")).getJSONObject("data");
        assertEquals("0,QC-ZM1", restrictions.getString("sfdy") + "," + restrictions.getJSONArray("dyxx").getJSONObject(0).getString("bdcdjzmh"));

        // a unit's land right (/tdxx, row wwsq.query.tdcx.url)
        jdbc.update("insert into bdc_tdsyq (qlid, proid, bdcdyid, bdcdyh, qszt, qllx) values ('QC-T1', 'QC-X1', 'QC-U1', 'QC-DY1', 1, '3')");
        JSONObject land = post("/v2/queryModel/tdxx", "QC-P", data("{\"bdcdyh\":\"QC-DY1\"}")).getJSONObject("data").getJSONObject("data").getJSONArray("tdsyqxx").getJSONObject(0);
        assertEquals("QC-T1,齐初", land.getString("qlid") + "," + land.getString("qlrmc"));
    }

    // the rights asked by another system (/applyQueryDjModel/queryApplyCqxxListForDsf, no token): the holder's right;
    // another holder's: 2001
    @Test
    void anotherSystemAsksAHoldersRights() {
        JSONArray rights = post("/v2/applyQueryDjModel/queryApplyCqxxListForDsf", "QC-P", data("{\"qlrmc\":\"齐初\",\"qlrzjh\":\"" + ID + "\"}")).getJSONArray("data");
        assertEquals("QC-CQ1,QC路1号", rights.getJSONObject(0).getJSONObject("sqxx").getString("fczh") + "," + rights.getJSONObject(0).getJSONObject("sqxx").getString("zl"));
        assertEquals("2001", code(post("/v2/applyQueryDjModel/queryApplyCqxxListForDsf", "QC-P", data("{\"qlrmc\":\"齐他\",\"qlrzjh\":\"320000199404040404\"}"))));
    }

    // a building's houses (/applyQueryDjModel/queryApplyLpxxList, row wwsq.query.hslist.url): its house with unit and address;
    // an unknown building: 2001. A mortgage by its proof's number in all regions (/queryApplyDyAllList, row
    // wwsq.query.dycx.url with its converter applyQueryThirdDyZtbdcdjServiceImpl): its way of mortgage; another number: 2001
    @Test
    void aBuildingsHousesAndAMortgageByItsProofAreAsked() {
        jdbc.update("insert into djsj_fwhs (fw_hs_index, fw_dcb_index, bdcdyh, wlcs, dyh, fjh, zl) values ('QC-H1', 'QC-LZ1', 'QC-DY1', 1, '1', '101', 'QC路1号')");
        JSONObject house = post("/v2/applyQueryDjModel/queryApplyLpxxList", "QC-P", data("{\"fwDcbIndex\":\"QC-LZ1\"}")).getJSONArray("data").getJSONObject(0);
        assertEquals("QC-DY1,QC路1号", house.getJSONObject("sqxx").getString("bdcdyh") + "," + house.getJSONObject("sqxx").getString("zl"));
        assertEquals("2001", code(post("/v2/applyQueryDjModel/queryApplyLpxxList", "QC-P", data("{\"fwDcbIndex\":\"QC-LZ9\"}"))));

        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('QC-J15', 'QC-J15', 'applyQueryThirdDyZtbdcdjServiceImpl')");
        JSONArray mortgages = post("/v2/applyQueryDjModel/queryApplyDyAllList", "QC-P", data("{\"bdczmh\":\"QC-ZM1\"}")).getJSONArray("data");
        assertEquals("1,1", mortgages.size() + "," + mortgages.getJSONObject(0).getJSONObject("sqxx").getString("dyfs"));
        assertEquals("2001", code(post("/v2/applyQueryDjModel/queryApplyDyAllList", "QC-P", data("{\"bdczmh\":\"QC-ZM9\"}"))));
    }

    // the rights for an application's kind (/applyQueryDjModel/queryApplyCqxx, a kind of tyymsxfs 1: the house rights of
    // row wwsq.query.getWwsqcfCqzxxFy.url with the unit's restrictions); an unknown kind 200227, no kind 9999
    @Test
    void theRightsForAnApplicationsKindAreAsked() {
        JSONObject rights = post("/v2/applyQueryDjModel/queryApplyCqxx", "QC-P", data("{\"sqlxdm\":\"QC01\",\"qlrmc\":\"齐初\",\"qlrzjh\":\"" + ID + "\",\"page\":\"1\",\"size\":\"10\"}"));
        assertEquals("0000", code(rights), rights.toJSONString());
        assertTrue(rights.toJSONString().contains("QC-CQ1"), rights.toJSONString());
        assertEquals("200227", code(post("/v2/applyQueryDjModel/queryApplyCqxx", "QC-P", data("{\"sqlxdm\":\"QC99\",\"qlrmc\":\"齐初\"}"))));
        assertEquals("9999", code(post("/v2/applyQueryDjModel/queryApplyCqxx", "QC-P", data("{\"qlrmc\":\"齐初\"}"))));

        // Lianyungang's (/queryApplyCqxxLyg): the same house rights whatever the kind
        JSONObject lyg = post("/v2/applyQueryDjModel/queryApplyCqxxLyg", "QC-P", data("{\"qlrmc\":\"齐初\",\"qlrzjh\":\"" + ID + "\",\"page\":\"1\",\"size\":\"10\"}"));
        assertEquals("QC-CQ1", lyg.getJSONObject("data").getJSONArray("sqxxModel").getJSONObject(0).getJSONObject("sqxx").getString("fczh"), lyg.toJSONString());
    }

    // the houses of a proof of first registration by its certificate's number (/v2/apiQueryModel/queryZmdxx, row
    // realestate.exchange.fwqlxx.url), with the buyers sent (names and IDs joined by 、); no number: 0001
    @Test
    void theHousesOfAProofOfFirstRegistrationAreListed() {
        JSONObject proof = post("/v2/apiQueryModel/queryZmdxx", "QC-P", data("{\"bdcqzh\":\"QC-CQ1\",\"gmfmc\":\"甲、乙\",\"gmfzjh\":\"1、2\"}"));
        JSONObject house = proof.getJSONObject("data").getJSONArray("fwqlxxList").getJSONObject(0);
        assertEquals("0000,QC路1号,1,齐初", code(proof) + "," + house.getString("fwzl") + "," + house.getString("isdy") + "," + house.getJSONArray("qlr").getJSONObject(0).getString("qlr"));
        assertEquals("乙,2", proof.getJSONObject("data").getJSONArray("gmfxxList").getJSONObject(1).getString("gmfmc") + ","
                + proof.getJSONObject("data").getJSONArray("gmfxxList").getJSONObject(1).getString("gmfzjh"));
        assertEquals("0001", code(post("/v2/apiQueryModel/queryZmdxx", "QC-P", data("{\"xmmc\":\"QC\"}"))));
    }

    // the licence of a mortgage application's mortgagor for the certificate (/v2/dzzxxGnModel/queryCertByStyleCodeAndOwnerId,
    // through the licence library's stand-in that the settings bengbu.djzzxx.app.* name), then its picture downloaded from
    // its address (/showDzzzPic); another certificate: the library's message; no certificate: 0001. Then the library's
    // summary through the licence gateway's test switch
    @Test
    void aMortgagorsLicenceIsFoundAndItsPictureDownloaded() {
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, djsqlx, sfdy) values ('QC-L2', 'QC02', 'QC抵押', '1', '0')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqdjlx) values ('QC-SQ1', 'QC-SL1', 'QC02')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, qlrlx, qlrmc, qlrzjh, qlrzjhNotTm) values ('QC-QL1', 'QC-SQ1', '1', '齐初', ?, ?)", ID, ID);
        String shield = "http://localhost:" + com.alnerex.config.AppConfig.getProperty("bengbu.djzzxx.app.http.port");
        JSONObject licence = new JSONObject().fluentPut("styleCode", com.alnerex.config.AppConfig.getProperty("bengbu.djzzxx.style.code")).fluentPut("ownerId", ID)
                .fluentPut("ownerName", "齐初").fluentPut("infoCode", "QC-CQ1").fluentPut("dataStr", Base64.getEncoder().encodeToString("QC licence".getBytes(StandardCharsets.UTF_8)));
        assertEquals("200", rest.postForObject(shield + "/api/issue", licence, JSONObject.class).getString("flag"));

        JSONObject found = post("/v2/dzzxxGnModel/queryCertByStyleCodeAndOwnerId", "QC-P", data("{\"slbh\":\"QC-SL1\",\"bdcqzh\":\"QC-CQ1\"}"));
        JSONObject cert = found.getJSONObject("data").getJSONArray("zzxxList").getJSONObject(0);
        assertEquals("0000,齐初", code(found) + "," + cert.getString("ownerName"));
        ResponseEntity<byte[]> picture = rest.getForEntity("/estateplat/api/v2/dzzxxGnModel/showDzzzPic?name=QC&url={url}", byte[].class, cert.getString("downloadUrl"));
        assertEquals("QC licence", new String(picture.getBody(), StandardCharsets.UTF_8));
        assertEquals("attachment; filename=QC.png", picture.getHeaders().getFirst("Content-Disposition"));

        assertEquals("未查询到证照信息", post("/v2/dzzxxGnModel/queryCertByStyleCodeAndOwnerId", "QC-P", data("{\"slbh\":\"QC-SL1\",\"bdcqzh\":\"QC-CQ9\"}"))
                .getJSONObject("head").getString("msg"));
        assertEquals("0001", code(post("/v2/dzzxxGnModel/queryCertByStyleCodeAndOwnerId", "QC-P", data("{\"slbh\":\"QC-SL1\"}"))));

        // the licence gateway's test switch (/v2/queryZjclyyModel/queryZjclyyTest, jklx querySummary): the library's summary
        // of the holder's licences of the kind, passed on as text (under the code 0007 that the switch always gives)
        String summary = post("/v2/queryZjclyyModel/queryZjclyyTest", "QC-P", data("{\"jklx\":\"querySummary\",\"qlrzjh\":\"" + ID + "\",\"qlrmc\":\"齐初\",\"typeCode\":\""
                + licence.getString("styleCode") + "\"}")).getString("data");
        assertEquals("200,Y", JSON.parseObject(summary).getString("flag") + "," + JSON.parseObject(summary).getJSONArray("data").getJSONObject(0).getString("status"));
        assertEquals("", post("/v2/queryZjclyyModel/queryZjclyyTest", "QC-P", data("{\"jklx\":\"other\"}")).getString("data"));
    }

    // a bank's sheet of applications kept as an attachment, downloaded by the address holding its id
    // (/v2/applyQueryModel/downLoadBankExcel?url=...fjid=): the file under its name (the code's answer follows it); no
    // address: 0001
    @Test
    void aBanksSheetIsDownloadedByItsAddress() throws Exception {
        Files.writeString(Files.createDirectories(Path.of(uploadPath, "QC-F1")).resolve("qc.xls"), "qc bank sheet");
        jdbc.update("insert into gx_yy_fjxx (fjid, sqid, fjlx, fjmc, filepath) values ('QC-FJ1', 'QC-SQ1', 'yhmx', 'qc.xls', 'QC-F1')");
        ResponseEntity<String> sheet = rest.getForEntity("/estateplat/api/v2/applyQueryModel/downLoadBankExcel?url={url}", String.class, "http://x/d?fjid=QC-FJ1");
        assertTrue(sheet.getBody().startsWith("qc bank sheet"), sheet.getBody());
        assertEquals("attachment;filename=qc.xls", sheet.getHeaders().getFirst("content-disposition"));
        assertEquals("0001", code(JSON.parseObject(rest.getForObject("/estateplat/api/v2/applyQueryModel/downLoadBankExcel", String.class))));
    }
}
