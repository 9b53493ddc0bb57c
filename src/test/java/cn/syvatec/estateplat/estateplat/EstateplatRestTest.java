package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.quartz.Scheduler;
import org.quartz.TriggerKey;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The jobs of stop 34 (rest) at /estateplat/api/* on this test's own user and data (ids REST-...): the legal documents,
 * the personal pre-purchases, the applications to act for a unit, the query records and their log, the query
 * applications' and utility transfers' ledgers, the center's consultations, the monthly bills of the fees and an
 * application's fees with their tax assessments.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatRestTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @Autowired
    private Scheduler scheduler;

    @BeforeEach
    void insertData() {
        deleteData();
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, orgId) values ('REST-U1', 5, 'rest', '试验用户', 1, 'REST-ORG1')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName) values ('REST-ORG1', '试验单位')");
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('REST-BR2', '601', '601')");
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_user where userGuid like 'REST-%'");
        jdbc.update("delete from gx_yy_organize where orgId like 'REST-%'");
        jdbc.update("delete from gx_yy_belong_role_rel where id like 'REST-%'");
        jdbc.update("delete from gx_yy_flwsxx where bdcdyh like 'REST-%'");
        jdbc.update("delete from gx_yy_ygxx where ydid like 'REST-%'");
        jdbc.update("delete from gx_yy_unit_sqxx where apply_user_guid like 'REST-%'");
        jdbc.update("delete from wct_jy_jfxx where yjdh in (select yjdh from gx_yy_sqxx_yjjl_rel where slbh like 'REST-%')");
        jdbc.update("delete from gx_yy_dg_yjjf where yjdh like 'REST-%'");
        jdbc.update("delete from wct_jy_hsxxmx where hsxxmxid like 'REST-%'");
        jdbc.update("delete from wct_jy_hsxx where hsxxid like 'REST-%'");
        for (String table : new String[]{"gx_yy_cxjl", "gx_yy_sqxx", "gx_yy_sqxx_spxx", "gx_yy_zxpp", "gx_yy_sqxx_yjjl_rel"}) {
            jdbc.update("delete from " + table + " where slbh like 'REST-%'");
        }
        jdbc.update("delete from wct_jy_sfssxx where nwslbh like 'REST-%'");
        jdbc.update("delete from wct_jy_jfxx where jfxxid like 'REST-%'");
        jdbc.update("delete from gx_yy_jkgl where id like 'REST-%'");
        jdbc.update("delete from gx_yy_cqcxsqxx where cqsqid like 'REST-%'");
        jdbc.update("delete from gx_yy_cqcxsqxx_his where cqsqid like 'REST-%'");
        for (String table : new String[]{"gx_yy_qlr", "gx_yy_sqxx_hq", "gx_yy_sqxx_dyxx", "gx_yy_sqxx_wlzsxx", "gx_yy_sqxx_fsss"}) {
            jdbc.update("delete from " + table + " where slbh like 'REST-%'");
        }
        jdbc.update("delete from gx_yy_sqxx_kz where sqid like 'REST-%'");
        jdbc.update("delete from gx_yy_sqxx_ylqh where createUser like 'REST-%'");
        jdbc.update("delete from gx_yy_zd_sqlx where dm like 'REST-%'");
    }

    private JSONObject post(String path, Object data, int role) {
        return JSON.parseObject(send(path, data, role, null));
    }

    private String send(String path, Object data, int role, String origin) {
        return EstateplatCalls.post(rest, "/estateplat/api" + path, EstateplatCalls.signedIn(jwtUtils, "REST-U1", role).fluentPut("origin", origin), data);
    }

    private JSONObject post(String path, String data) {
        return post(path, JSON.parseObject(data), 5);
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    private String row(String sql) {
        return jdbc.queryForObject(sql, String.class);
    }

    // a legal document kept (/v2/flwsxx/saveOrUpdateFlwsxx; without its number pjwh 0001), listed a page at a time
    // (selectFlwsxxList; page 0 0004), changed by its id and dropped (dropFlwsxx; without an id 0001)
    @Test
    void aLegalDocumentIsKeptListedChangedAndDropped() {
        assertEquals("0000", code(post("/v2/flwsxx/saveOrUpdateFlwsxx", "{\"bdcdyh\":\"REST-DY1\",\"pjwh\":\"(2026)苏01民初1号\"}")));
        assertEquals("0001", code(post("/v2/flwsxx/saveOrUpdateFlwsxx", "{\"bdcdyh\":\"REST-DY1\"}")));
        String id = row("select id from gx_yy_flwsxx where bdcdyh = 'REST-DY1'");
        JSONObject page = post("/v2/flwsxx/selectFlwsxxList", "{\"page\":1,\"size\":10,\"bdcdyh\":\"REST-DY1\"}").getJSONObject("data");
        assertEquals("(2026)苏01民初1号", page.getJSONArray("data").getJSONObject(0).getString("pjwh"));
        assertEquals("0004", code(post("/v2/flwsxx/selectFlwsxxList", "{\"page\":0,\"size\":10}")));

        assertEquals("0000", code(post("/v2/flwsxx/saveOrUpdateFlwsxx", "{\"id\":\"" + id + "\",\"bdcdyh\":\"REST-DY1\",\"pjwh\":\"(2026)苏01民初2号\"}")));
        assertEquals("(2026)苏01民初2号", post("/v2/flwsxx/selectFlwsxxList", "{\"bdcdyh\":\"REST-DY1\"}").getJSONObject("data").getJSONArray("data").getJSONObject(0).getString("pjwh"));
        assertEquals("0001", code(post("/v2/flwsxx/dropFlwsxx", "{}")));
        assertEquals("0000", code(post("/v2/flwsxx/dropFlwsxx", "{\"id\":\"" + id + "\"}")));
        assertEquals("0", row("select count(*) from gx_yy_flwsxx where bdcdyh = 'REST-DY1'"));
    }

    // a buyer's pre-purchases by his (encrypted) number (/v2/ygxxModel/getYgxx; another number none), a developer's
    // (getYgxxByDeveloper, the phone decrypted), one signed (updateYgxx: its states, the check's state by hsid)
    @Test
    void aPrePurchaseIsListedForTheBuyerAndTheDeveloperAndSigned() {
        String number = AESEncrypterUtil.Encrypt("320102199001011234", Constants.AES_KEY);
        String phone = AESEncrypterUtil.Encrypt("13900000001", Constants.AES_KEY);
        jdbc.update("insert into gx_yy_ygxx (ydid, hsid, status, wqzt, kfsmc, xmmc, bdcdyh, fcdah, gfrsfzh, gfrlxdh, cjsj) values "
                + "('REST-YD1', 'REST-HS1', '0', '0', 'REST开发公司', '试验项目', 'REST-DY2', 'REST-FC1', ?, ?, now())", number, phone);
        JSONObject mine = post("/v2/ygxxModel/getYgxx", "{\"gfrsfzh\":\"320102199001011234\"}").getJSONObject("data");
        assertEquals("1,REST-YD1", mine.getString("totalNum") + "," + mine.getJSONArray("ygxxList").getJSONObject(0).getString("ydid"));
        assertEquals("0", post("/v2/ygxxModel/getYgxx", "{\"gfrsfzh\":\"320102199001019999\"}").getJSONObject("data").getString("totalNum"));
        JSONObject developer = post("/v2/ygxxModel/getYgxxByDeveloper", "{\"kfsmc\":\"REST开发公司\",\"page\":1,\"size\":10}").getJSONObject("data");
        assertEquals("13900000001", developer.getJSONArray("ygxxList").getJSONObject(0).getString("gfrlxdh"));

        assertEquals("0000", code(post("/v2/ygxxModel/updateYgxx", "{\"ydid\":\"REST-YD1\",\"hsid\":\"REST-HS1\",\"status\":\"1\",\"wqzt\":\"1\"}")));
        assertEquals("1,1,1", row("select concat(status, ',', wqzt, ',', hszt) from gx_yy_ygxx where ydid = 'REST-YD1'"));
    }

    // an application to act for a unit (/v2/bankruptcy/saveUnitApply; without the unit's number 0001), listed
    // (queryUnitApply; without page and size 0001), agreed (saveUnitAppro) and then one the user may act for
    @Test
    void anApplicationToActForAUnitIsKeptListedAndAgreed() {
        assertEquals("0000", code(post("/v2/bankruptcy/saveUnitApply", "{\"orgName\":\"REST破产管理人\",\"zjh\":\"REST91320100X\"}")));
        assertEquals("0001", code(post("/v2/bankruptcy/saveUnitApply", "{\"orgName\":\"REST破产管理人\"}")));
        JSONObject list = post("/v2/bankruptcy/queryUnitApply", "{\"page\":1,\"size\":10,\"orgName\":\"REST破产\",\"isAgree\":\"2\"}").getJSONObject("data");
        assertEquals("1", list.getString("totalNum"));
        assertEquals("0001", code(post("/v2/bankruptcy/queryUnitApply", "{\"orgName\":\"REST破产\"}")));
        String id = list.getJSONArray("sqxxList").getJSONObject(0).getString("id");
        assertEquals("0000", code(post("/v2/bankruptcy/saveUnitAppro", "{\"id\":\"" + id + "\",\"isAgree\":\"1\",\"shyj\":\"同意\"}")));
        assertEquals("1,同意", row("select concat(is_agree, ',', shyj) from gx_yy_unit_sqxx where id = '" + id + "'"));
        // the units the user may act for: the agreed one (querUnitApplyOrgList)
        assertEquals("REST91320100X", post("/v2/bankruptcy/querUnitApplyOrgList", "{}").getJSONObject("data").getJSONArray("orgList")
                .getJSONObject(0).getString("zjh"));
    }

    // the query records still valid (/v2/cxjlQueryModel/queryCxjlList: one older than wdck.sqyxq hours left out) and
    // their log by the querying user's name (queryCxjlRzList, with the name)
    @Test
    void theQueryRecordsAreListedWhileValidAndLoggedByUser() {
        jdbc.update("insert into gx_yy_cxjl (id, slbh, cxUserGuid, createDate, cxyt, slzt) values ('REST-CX1', 'REST-SL1', 'REST-U1', now(), '1', '1'),"
                + " ('REST-CX2', 'REST-SL2', 'REST-U1', now() - interval 2000 hour, '1', '1')");
        JSONObject valid = post("/v2/cxjlQueryModel/queryCxjlList", "{\"page\":1,\"size\":10,\"cxUserGuid\":\"REST-U1\"}").getJSONObject("data");
        assertEquals("1,REST-SL1", valid.getString("totalNum") + "," + valid.getJSONArray("cxjlList").getJSONObject(0).getString("slbh"));
        JSONObject log = post("/v2/cxjlQueryModel/queryCxjlRzList", "{\"page\":1,\"size\":10,\"cxrName\":\"试验用户\",\"kssj\":\"2020-01-01\"}").getJSONObject("data");
        assertEquals("2,试验用户", log.getString("totalNum") + "," + log.getJSONArray("cxjlList").getJSONObject(0).getString("cxrName"));
    }

    // the query applications' ledger of the user's organization (/v2/applyModel/cxsqtz) and the water transfers' ledger
    // of the reviewing organization (/v2/applyModel/selectGhxxList, role 601; another role 0034)
    @Test
    void theLedgersShowTheOrganizationsQueryApplicationsAndTransfers() {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, createDate, createOrgId) values ('REST-SQ1', 'REST-SL1', '90004010', now(), 'REST-ORG1'),"
                + " ('REST-SQ2', 'REST-SL2', '90004010', now(), 'REST-ORG2')");
        jdbc.update("insert into gx_yy_sqxx_spxx (spid, slbh, sqid, spxx, spzt, shbmid, updateTime) values ('REST-SP1', 'REST-SL1', 'REST-SQ1', '水过户', '1', 'REST-ORG1', now())");
        JSONObject ledger = post("/v2/applyModel/cxsqtz", "{\"page\":1,\"size\":10}").getJSONObject("data");
        assertEquals("REST-SL1", ledger.getJSONArray("cxsqList").getJSONObject(0).getString("slbh"));
        assertEquals(1, ledger.getJSONArray("cxsqList").size());
        JSONObject transfers = post("/v2/applyModel/selectGhxxList", JSON.parseObject("{\"page\":1,\"size\":10}"), 601).getJSONObject("data");
        assertEquals("1,REST-SP1", transfers.getString("totalNum") + "," + transfers.getJSONArray("ghxxList").getJSONObject(0).getString("spid"));
        assertEquals("0034", code(post("/v2/applyModel/selectGhxxList", "{\"page\":1,\"size\":10}")));
    }

    // a consultation kept with the user's name (/v2/applyModel/saveGxyyZxpp: its push to the registration system, which
    // no interface setting names, answers 0005; without slbh 0001) and listed (queryGxyyZxpp)
    @Test
    void aConsultationIsKeptAndListed() {
        assertEquals("0005", code(post("/v2/applyModel/saveGxyyZxpp", "{\"sqid\":\"REST-ZX1\",\"slbh\":\"REST-ZXSL1\",\"cqzh\":\"REST-CQ1\"}")));
        assertEquals("0001", code(post("/v2/applyModel/saveGxyyZxpp", "{\"sqid\":\"REST-ZX2\"}")));
        JSONObject list = post("/v2/applyModel/queryGxyyZxpp", "{\"page\":1,\"size\":10,\"slbh\":\"REST-ZXSL1\"}").getJSONObject("data");
        assertEquals("1,试验用户,0", list.getString("totalNum") + "," + list.getJSONArray("zxppList").getJSONObject(0).getString("qlrmc") + ","
                + list.getJSONArray("zxppList").getJSONObject(0).getString("djsfcl"));
    }

    // a monthly bill of the online fees (/v2/sfssPayModel/scyjdhHlw: its applications and merged fees kept; an application
    // in a bill already 61008); a bank's bill asked again for its period (/v2/sfssPayModel/scyjdh: 61008) or looked up by a
    // number it has not (/v2/ykqjfModel/plkdjfztcx: 0007)
    @Test
    void aMonthlyBillKeepsItsApplicationsOnce() {
        String fees = "{\"yjjfxxList\":[{\"sqid\":\"REST-SQ1\",\"slbh\":\"REST-SL1\",\"sfxmdm\":\"1\",\"sfxmbz\":\"80\",\"sfxmmc\":\"登记费\",\"jedw\":\"1\","
                + "\"jedwmc\":\"元\",\"sl\":1,\"hj\":80,\"jmje\":0,\"ysje\":80}]}";
        JSONObject bill = post("/v2/sfssPayModel/scyjdhHlw", fees);
        assertEquals("0000", code(bill));
        String yjdh = bill.getJSONObject("data").getString("yjdh");
        assertEquals(yjdh + ",80", row("select concat(r.yjdh, ',', j.hsje) from gx_yy_sqxx_yjjl_rel r join wct_jy_jfxx j on j.yjdh = r.yjdh where r.slbh = 'REST-SL1'"));
        assertEquals("61008", code(post("/v2/sfssPayModel/scyjdhHlw", fees)));

        jdbc.update("insert into gx_yy_dg_yjjf (yjdh, yhmc, qxdm, dbqssj, dbjssj) values ('REST-YJ1', 'REST银行', '320100', '2026-11-01', '2026-11-30')");
        assertEquals("61008", code(post("/v2/sfssPayModel/scyjdh", "{\"yhmc\":\"REST银行\",\"qxdm\":\"320100\",\"dbqssj\":\"2026-11-01\",\"dbjssj\":\"2026-11-30\",\"jfzt\":\"0\"}")));
        assertEquals("0007", code(post("/v2/ykqjfModel/plkdjfztcx", "{\"yjdh\":\"REST-YJ9\"}")));
    }

    // a bank's batch of applications keeps their mortgages and logistics certificates (/v2/applyModel/saveApplyDataList:
    // GxYySqxxDyxxDao.saveSqxxDyxxBatch, SqxxWlzsxxDao), an application its ancillary facilities (/v2/applyModel/saveApplyData:
    // SqxxFsssDao.saveSqxxFsssBatch) and a mortgage changed by its id (/v2/applyModel/updateApplyDataByLyg:
    // GxYySqxxDyxxDao.updateSqxxDyxx, the values given); a reserved right's coordinates are kept though the land-number
    // service is not set (/v2/applyModel/ylqh/saveApplyInfo: 9999)
    @Test
    void aBatchKeepsItsMortgagesAndCertificatesAndAReservedRightItsCoordinates() {
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc) values ('REST-LX', '试验类型')");
        assertEquals("0000", code(post("/v2/applyModel/saveApplyDataList", JSON.parseArray("[{\"slbh\":\"REST-SL5\",\"sqxx\":{\"slbh\":\"REST-SL5\","
                + "\"sqid\":\"REST-SQ5\",\"sqlx\":\"REST-LX\"},\"qlrList\":[{\"qlrmc\":\"试验银行\",\"qlrlx\":\"1\",\"qlrzjh\":\"91320100REST0001X\","
                + "\"qlbl\":\"100%\",\"gxrzldm\":\"2\"}],\"dyxxList\":[{\"dyfsdm\":\"1\",\"dyje\":500000,\"sqid\":\"REST-SQ5\"}],\"wlzsxxList\":[{}]}]"), 5)));
        assertEquals("1,500000", row("select concat(dyfsdm, ',', dyje) from gx_yy_sqxx_dyxx where sqid = 'REST-SQ5'"));
        assertEquals("REST-SL5,REST-U1", row("select concat(slbh, ',', createUserid) from gx_yy_sqxx_wlzsxx where sqid = 'REST-SQ5'"));
        assertEquals("0000", code(post("/v2/applyModel/saveApplyData", JSON.parseObject("{\"slbh\":\"REST-SL7\",\"sqxx\":{\"slbh\":\"REST-SL7\","
                + "\"sqid\":\"REST-SQ7\",\"sqlx\":\"REST-LX\"},\"fsssList\":[{\"zl\":\"试验路7号车库\",\"fwmj\":\"20\"}],\"dyxxList\":[{\"dyfsdm\":\"2\","
                + "\"dyje\":1000}]}"), 5)));
        assertEquals("试验路7号车库,20", row("select concat(zl, ',', fwmj) from gx_yy_sqxx_fsss where sqid = 'REST-SQ7'"));
        String dyid = row("select dyid from gx_yy_sqxx_dyxx where sqid = 'REST-SQ7'");
        assertEquals("0000", code(post("/v2/applyModel/updateApplyDataByLyg", JSON.parseObject("{\"slbh\":\"REST-SL7\",\"sqxx\":{\"slbh\":"
                + "\"REST-SL7\",\"sqid\":\"REST-SQ7\",\"sqlx\":\"REST-LX\"},\"dyxxList\":[{\"dyid\":\"" + dyid + "\",\"dyje\":2000}]}"), 5)));
        assertEquals("2,2000", row("select concat(dyfsdm, ',', dyje) from gx_yy_sqxx_dyxx where sqid = 'REST-SQ7'"));

        assertEquals("9999", code(post("/v2/applyModel/ylqh/saveApplyInfo", JSON.parseArray("[{\"x\":\"118.78\",\"y\":\"32.04\",\"sqrmc\":\"试验用户\"}]"), 5)));
        assertEquals("118.78,32.04,试验用户", row("select concat(x, ',', y, ',', sqrmc) from gx_yy_sqxx_ylqh where createUser = 'REST-U1'"));
    }

    // an application's fees with their tax assessments and items (/v2/ykqjfModel/queryHlwJfmx: WctJyHsxxDao,
    // WctJyHsxxmxDao), the monthly fee entries of a bank (/v2/sfssPayModel/yjjfcxHlw; without the bank 0001) and of a
    // region (queryJfxxHlwByPage), the fees' ledger (/v2/queryJftz/getJfQuery) and the cadastral maps' addresses of the
    // asking system (/v2/queryModel/getDjtxxByPage; without the system 9999)
    @Test
    void theFeesTaxesLedgersAndMapsOfAnApplicationAreRead() {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, qydm, qlrmc, zl, createDate) values ('REST-SQ6', 'REST-SL6', 'REST-LX', '320100', 'REST银行', '试验路6号', now())");
        jdbc.update("insert into wct_jy_jfxx (jfxxid, slbh, jfzt, jffs, sfxmmc, hsje) values ('REST-JF6', 'REST-SL6', '0', '4', '登记费', 80)");
        jdbc.update("insert into wct_jy_sfssxx (sfssxxid, qlrlb, nwslbh, jfzt) values ('REST-SF6', '1', 'REST-SL6', '0')");
        jdbc.update("insert into wct_jy_hsxx (hsxxid, sfssxxid, ywxtslbh, qlrlb, nsrsbh, sphm) values ('REST-HX6', 'REST-SF6', 'REST-SL6', '1', 'REST-NS6', 'REST-SP6')");
        jdbc.update("insert into wct_jy_hsxxmx (hsxxmxid, hsxxid, ynse, mxzlmc) values ('REST-MX6', 'REST-HX6', 300, '契税')");
        JSONObject fee = JSON.parseArray(send("/v2/ykqjfModel/queryHlwJfmx", JSON.parseObject("{\"slbh\":\"REST-SL6\"}"), 5, null)).getJSONObject(0);
        JSONObject tax = fee.getJSONArray("bdcSwxxDTOS").getJSONObject(0);
        assertEquals("REST-SP6,契税", tax.getJSONObject("bdcSlHsxxDO").getString("sphm") + "," + tax.getJSONArray("bdcSlHsxxMxDOList").getJSONObject(0).getString("mxzlmc"));

        String asked = "{\"qssj\":\"2020-01-01\",\"jssj\":\"2099-01-01\",\"jfzt\":\"0\",\"qxdm\":\"320100\",\"yhmc\":\"REST银行\"}";
        assertEquals("REST-SL6,80.0", entry(post("/v2/sfssPayModel/yjjfcxHlw", asked), "yjjfxxList"));
        assertEquals("0001", code(post("/v2/sfssPayModel/yjjfcxHlw", asked.replace("REST银行", ""))));
        assertEquals("REST-SL6,80.0", entry(post("/v2/sfssPayModel/queryJfxxHlwByPage", asked), "jfxxList"));
        assertEquals("REST-SL6", post("/v2/queryJftz/getJfQuery", "{\"slbh\":\"REST-SL6\"}").getJSONObject("data").getJSONArray("sqxxList").getJSONObject(0).getString("slbh"));

        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm, zxsx) values ('REST-JK6', '341800', 'http://localhost/djt', 'djturl', 'wx', 1)");
        JSONObject maps = JSON.parseObject(send("/v2/queryModel/getDjtxxByPage", new JSONObject(), 5, "1"));
        assertEquals("REST-JK6", maps.getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("id"));
        assertEquals("9999", code(JSON.parseObject(send("/v2/queryModel/getDjtxxByPage", new JSONObject(), 5, null))));
    }

    private static String entry(JSONObject answer, String list) {
        JSONObject row = answer.getJSONObject("data").getJSONArray(list).getJSONObject(0);
        return row.getString("nwslbh") + "," + row.getString("hj");
    }

    // the daily task cxsqxxTrigger (QuartzTaskUtils.moveHisCxsqxx) moves the authorizations ended or made invalid to the
    // history, marked invalid there (GxYyCqcxsqxxDao.queryWxCxsqxx); one in force stays
    @Test
    void theDailyTaskMovesTheAuthorizationsNoLongerInForceToTheHistory() throws Exception {
        jdbc.update("insert into gx_yy_cqcxsqxx (cqsqid, sqjssj, sfyx) values ('REST-CQ1', now() - interval 1 day, '1'),"
                + " ('REST-CQ2', now() + interval 1 day, '1'), ('REST-CQ3', now() + interval 1 day, '0')");
        scheduler.triggerJob(scheduler.getTrigger(TriggerKey.triggerKey("cxsqxxTrigger")).getJobKey());
        for (int i = 0; i < 100 && !"1".equals(row("select count(*) from gx_yy_cqcxsqxx where cqsqid like 'REST-%'")); i++) {
            Thread.sleep(100);
        }
        assertEquals("REST-CQ1:0,REST-CQ3:0", row("select group_concat(concat(cqsqid, ':', sfyx) order by cqsqid) from gx_yy_cqcxsqxx_his where cqsqid like 'REST-%'"));
        assertEquals("REST-CQ2", row("select group_concat(cqsqid) from gx_yy_cqcxsqxx where cqsqid like 'REST-%'"));
    }
}
