package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.ZipInputStream;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The application jobs of ApplyController and apply/* that no test called yet (issues 21/22, stop 37, wk8), walked with
 * this test's own users, application types and applications (ids WK8-...) at /estateplat/api/*.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatWk8Test {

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
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid, lxDh) values "
                + "('WK8-U5', 5, 'wk8yh', '试验银行', 1, 'WK8-ZJ5', '13900000005'), ('WK8-U1', 1, 'wk8gr', '王八', 1, '320100199001010088', '13900000001')");
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, containDm, djsqlx, sfdy) values ('WK8-ZH', '试验组合贷', 'WK8-ZY,WK8-DY', 'WK8-ZH', null), "
                + "('WK8-ZY', '试验转移', null, 'WK8-ZY', '1'), ('WK8-DY', '试验抵押', null, 'WK8-DY', '0')");
        jdbc.update("update gx_yy_zd_sqlx set sfzh = '1' where dm = 'WK8-ZY'");
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_user where userGuid like 'WK8-%'");
        jdbc.update("delete from gx_yy_belong_role_rel where id like 'WK8-%'");
        jdbc.update("delete from gx_yy_zd_sqlx where dm like 'WK8-%'");
        jdbc.update("delete from gx_yy_bdc_xm where xmid like 'WK8-%'");
        jdbc.update("delete from gx_yy_jkgl where id like 'WK8-%'");
        jdbc.update("delete from gx_yy_fjdm_config where id like 'WK8-%'");
        jdbc.update("delete from gx_yy_zd_fj where dm like 'WK8-%'");
        jdbc.update("delete from gx_yy_xtjr where id like 'WK8-%'");
        jdbc.update("delete from gx_yy_role where roleName like 'WK8-%'");
        jdbc.update("delete from gx_yy_organize where orgId like 'WK8-%'");
        jdbc.update("delete from gx_yy_organize_ls where orgId like 'WK8-%'");
        for (String table : new String[]{"gx_yy_sqxx_dyxx", "gx_yy_fjxm", "gx_yy_fjxx", "gx_yy_qlr", "gx_yy_sqxx_ghxx", "gx_yy_sqxx_kz", "gx_yy_sqxx_htxx", "gx_yy_sqxx_spxx"}) {
            jdbc.update("delete from " + table + " where sqid like 'WK8-%' or sqid in (select sqid from gx_yy_sqxx where sqlx like 'WK8-%')");
        }
        for (String table : new String[]{"gx_yy_sqxx_tdxx", "gx_yy_sqxx_hq", "gx_yy_fwxx", "gx_yy_ystzzt"}) {
            jdbc.update("delete from " + table + " where slbh like 'WK8-%' or slbh in (select slbh from gx_yy_sqxx where sqlx like 'WK8-%')");
        }
        jdbc.update("delete from gx_yy_sqxx where sqid like 'WK8-%' or sqlx like 'WK8-%'");
        redisUtils.del("JYHTXX_WK8-U5_WK8-HT1");
    }

    private JSONObject post(String user, int role, String path, String data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, EstateplatCalls.signedIn(jwtUtils, user, role), JSON.parse(data)));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    private String row(String sql) {
        return jdbc.queryForObject(sql, String.class);
    }

    // a bank's combined loan (/v2/applyModel/saveYhDyZhDkApplyData, updateYhDyZhDkApplyData): from the contract its user
    // queried (kept in Redis) a transfer and two mortgages (the housing fund's first, the bank's second) under one number,
    // with the land of each; then the mortgages' creditors and the location changed. No contract queried: 200211
    @Test
    void aBanksCombinedLoanIsSavedFromTheQueriedContractAndChanged() {
        String loans = "[{\"hth\":\"WK8-HT1\",\"ywh\":\"WK8-YW1\",\"sqlx\":\"WK8-ZH\",\"dysw\":\"1\",\"dyqr\":\"公积金中心\",\"bdbzqse\":\"30\"},"
                + "{\"hth\":\"WK8-HT1\",\"ywh\":\"WK8-YW1\",\"sqlx\":\"WK8-ZH\",\"dysw\":\"2\",\"dyqr\":\"试验银行\",\"bdbzqse\":\"50\"}]";
        assertEquals("200211", code(post("WK8-U5", 5, "/v2/applyModel/saveYhDyZhDkApplyData", loans)));
        redisUtils.set("JYHTXX_WK8-U5_WK8-HT1", JSON.parseArray("[{\"hth\":\"WK8-HT1\",\"ywh\":\"WK8-YW1\",\"bdcdyh\":\"320100001001GB00001F00010001\","
                + "\"zl\":\"试验路8号\",\"jzmj\":\"88.5\",\"htfjList\":[],\"qlrxxList\":[{\"qlrmc\":\"王八\",\"zjh\":\"320100199001010088\",\"qlrlx\":\"1\"},"
                + "{\"qlrmc\":\"张卖\",\"zjh\":\"320100199001010099\",\"qlrlx\":\"2\"}]}]"), 60L);
        JSONObject saved = post("WK8-U5", 5, "/v2/applyModel/saveYhDyZhDkApplyData", loans);
        assertEquals("0000", code(saved), saved.toJSONString());
        String slbh = saved.getJSONObject("data").getString("slbh");
        assertEquals("WK8-DY:1:30,WK8-DY:2:50,WK8-ZY::", row("select group_concat(concat(sqdjlx, ':', ifnull(dysw, ''), ':', ifnull(round(bdbzzqse), '')) order by sqdjlx, dysw) from gx_yy_sqxx where slbh = '" + slbh + "'"));
        assertEquals("2", row("select count(*) from gx_yy_sqxx_tdxx where slbh = '" + slbh + "' and zdh = '320100001001GB00001'"));
        String update = loans.replace("WK8-YW1\"", "WK8-YW1\",\"slbh\":\"" + slbh + "\",\"fwzl\":\"试验路9号\"").replace("试验银行", "试验二行");
        assertEquals("0000", code(post("WK8-U5", 5, "/v2/applyModel/updateYhDyZhDkApplyData", update)));
        assertEquals("试验路9号:3", row("select concat(min(zl), ':', count(*)) from gx_yy_sqxx where slbh = '" + slbh + "'"));
        assertEquals("公积金中心,试验二行", row("select group_concat(q.qlrmc order by s.dysw) from gx_yy_qlr q join gx_yy_sqxx s on s.sqid = q.sqid where s.slbh = '" + slbh + "' and q.qlrlx = '1' and s.sqdjlx = 'WK8-DY'"));
    }
    // a developer's batch of applications (/v2/applyModel/saveInitWwsqxx): each with its holders, house, land and
    // co-signing rows, saved in the background under its number (replacing what stood under it), its state from the
    // signing rows; an unknown type 20022 and nothing saved (was 0000 and saved: the holders' shares' check overwrote the code)
    @Test
    void aDevelopersBatchOfApplicationsIsSaved() throws InterruptedException {
        String batch = "[{\"slbh\":\"WK8-SL3\",\"sqxx\":{\"sqid\":\"WK8-SQ3\",\"slbh\":\"WK8-SL3\",\"sqlx\":\"WK8-ZY\",\"zl\":\"试验路3号\",\"slzt\":\"1\"},"
                + "\"qlrList\":[{\"qlrmc\":\"试验开发公司\",\"qlrzjh\":\"91320100MA1WK8X3XX\",\"qlrlx\":\"2\"},{\"qlrmc\":\"王八\",\"qlrzjh\":\"320100199001010088\",\"qlrlx\":\"1\"}],"
                + "\"fwXx\":{\"dh\":\"1\",\"fjh\":\"101\",\"scjzmj\":\"88\",\"fwhsxx\":{},\"fwtdxx\":{\"zdmj\":\"1000\"}}}]";
        assertEquals("20022", code(post("WK8-U5", 5, "/v2/applyModel/saveInitWwsqxx", batch.replace("WK8-ZY", "WK8-NO"))));
        assertEquals("0000", code(post("WK8-U5", 5, "/v2/applyModel/saveInitWwsqxx", batch)));
        Thread.sleep(3000);
        assertEquals("试验路3号:WK8-U5", row("select concat(zl, ':', createUserid) from gx_yy_sqxx where slbh = 'WK8-SL3'"));
        assertEquals("2:101:1000", row("select concat((select count(*) from gx_yy_qlr where slbh = 'WK8-SL3'), ':', (select fwfh from gx_yy_fwxx where slbh = 'WK8-SL3'), "
                + "':', (select zdmj from gx_yy_sqxx_tdxx where slbh = 'WK8-SL3'))"));
    }

    // the utilities' transfers: an application with its transfer rows saved and its project marked paired
    // (/v2/applyModel/zfGhxx), paired by hand with the utility's holder (sdPjGhxx: the holder's name, state 0), the
    // time locked for the transfer answered as sent (queryYzSdqqxx); no holder 0001, no time 0001
    @Test
    void aUtilityTransferIsSavedAndPairedByHand() {
        jdbc.update("insert into gx_yy_bdc_xm (xmid, slbh, sfpj) values ('WK8-XM5', 'WK8-SL5', '0')");
        String transfer = "[{\"slbh\":\"WK8-SL5\",\"sqxx\":{\"sqid\":\"WK8-SQ5\",\"slbh\":\"WK8-SL5\",\"sqlx\":\"WK8-ZY\",\"xmid\":\"WK8-XM5\"},"
                + "\"qlrList\":[{\"qlrmc\":\"王八\",\"qlrzjh\":\"320100199001010088\",\"qlrlx\":\"1\"}],\"ghxxList\":[{\"sfhh\":\"WK8-SF5\",\"dfhh\":\"WK8-DF5\",\"hzmc\":\"张卖\"}]}]";
        assertEquals("0000", code(post("WK8-U5", 5, "/v2/applyModel/zfGhxx", transfer)));
        assertEquals("WK8-SF5:张卖:1", row("select concat(g.sfhh, ':', g.hzmc, ':', x.sfpj) from gx_yy_sqxx_ghxx g join gx_yy_bdc_xm x on x.slbh = g.slbh where g.sqid = 'WK8-SQ5'"));
        assertEquals("0001", code(post("WK8-U5", 5, "/v2/applyModel/sdPjGhxx", "{\"sqid\":\"WK8-SQ5\"}")));
        assertEquals("0000", code(post("WK8-U5", 5, "/v2/applyModel/sdPjGhxx", "{\"sqid\":\"WK8-SQ5\",\"qlrmc\":\"李新\"}")));
        assertEquals("李新:0:李新", row("select concat(s.qlrmc, ':', s.slzt, ':', q.qlrmc) from gx_yy_sqxx s join gx_yy_qlr q on q.sqid = s.sqid where s.sqid = 'WK8-SQ5'"));
        JSONObject locked = post("WK8-U5", 5, "/v2/applyModel/queryYzSdqqxx", "{\"qssj\":\"2026-12-20 09:00\",\"jssj\":\"2026-12-20 10:00\",\"code\":\"0000\",\"data\":{\"sdsj\":\"09:00\"}}");
        assertEquals("09:00", locked.getJSONObject("data").getString("sdsj"), locked.toJSONString());
        assertEquals("0001", code(post("WK8-U5", 5, "/v2/applyModel/queryYzSdqqxx", "{\"qssj\":\"2026-12-20 09:00\"}")));
    }
    // an information collection's values kept for a later push (/v2/applyModel/updateApplyInfoForXxcj): the house
    // kind, contract and house rows of the application, its collection state 1; no application id 0001
    @Test
    void anApplicationsCollectedInformationIsKept() {
        application("WK8-SQ6", "WK8-SL6", 1, null);
        JSONObject kept = post("WK8-U5", 5, "/v2/applyModel/updateApplyInfoForXxcj", "{\"slbh\":\"WK8-SL6\",\"sqid\":\"WK8-SQ6\",\"fclx\":\"2\","
                + "\"gxYyHtxx\":{\"htbh\":\"WK8-HT6\",\"jyjg\":\"100\"},\"gxYyFwXx\":{\"fwfh\":\"102\",\"jzmj\":\"90\"}}");
        assertEquals("1", kept.getJSONObject("data").getString("ystzzt"), kept.toJSONString());
        assertEquals("2:WK8-HT6:102", row("select concat(s.fclx, ':', h.htbh, ':', f.fwfh) from gx_yy_sqxx s join gx_yy_sqxx_htxx h on h.sqid = s.sqid "
                + "join gx_yy_fwxx f on f.sqid = s.sqid where s.sqid = 'WK8-SQ6'"));
        assertEquals("0001", code(post("WK8-U5", 5, "/v2/applyModel/updateApplyInfoForXxcj", "{\"slbh\":\"WK8-SL6\"}")));
    }

    // an administrator's reviews (a role of isAdmin 0): applications approved one by one or in a batch
    // (/v2/manageSqxxModel/examForPass, examForPassPl: state 4 and an approval row each), an organisation's filing
    // approved (bash: the organisation takes its applicant's name and credit code, its old values kept), the one-card
    // state set (ykqztSh); already approved 200230, a filing state 7 250003, an unknown number 200211, a person 2333
    @Test
    void anAdministratorReviewsApplications() {
        jdbc.update("insert into gx_yy_role (roleId, roleName, isAdmin) values ('9818', 'WK8-审核', '0')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid) values ('WK8-U9', 9818, 'wk8sh', '审核员', 1)");
        jdbc.update("insert into gx_yy_organize (orgId, orgName) values ('WK8-ORG', '试验公司')");
        application("WK8-SQ7", "WK8-SL7", 1, null);
        application("WK8-SQ8", "WK8-SL8", 0, null);
        application("WK8-SQ9", "WK8-SL9", 1, "WK8-ORG");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('WK8-Q9', 'WK8-SQ9', 'WK8-SL9', '试验八公司', '91320100MA1WK8T8XX', '1')");
        assertEquals("0000", code(post("WK8-U9", 9818, "/v2/manageSqxxModel/examForPass", "{\"slbh\":\"WK8-SL7\",\"slzt\":\"4\",\"slxx\":\"材料齐全\"}")));
        assertEquals("200230", code(post("WK8-U9", 9818, "/v2/manageSqxxModel/examForPass", "{\"slbh\":\"WK8-SL7\",\"slzt\":\"4\"}")));
        assertEquals("0000", code(post("WK8-U9", 9818, "/v2/manageSqxxModel/examForPassPl", "{\"slbh\":\"WK8-SL8\",\"slzt\":\"5\",\"slxx\":\"缺材料\"}")));
        assertEquals("WK8-SL7:4:材料齐全:审核员,WK8-SL8:5:缺材料:审核员", row("select group_concat(concat(slbh, ':', spzt, ':', spxx, ':', sprymc) order by slbh) "
                + "from gx_yy_sqxx_spxx where slbh in ('WK8-SL7', 'WK8-SL8')"));
        assertEquals("2333", code(post("WK8-U1", 1, "/v2/manageSqxxModel/bash", "{\"slbh\":\"WK8-SL9\",\"slzt\":\"4\"}")));
        assertEquals("250003", code(post("WK8-U9", 9818, "/v2/manageSqxxModel/bash", "{\"slbh\":\"WK8-SL9\",\"slzt\":\"7\"}")));
        assertEquals("0000", code(post("WK8-U9", 9818, "/v2/manageSqxxModel/bash", "{\"slbh\":\"WK8-SL9\",\"slzt\":\"4\",\"slxx\":\"备案通过\"}")));
        assertEquals("4:试验八公司:91320100MA1WK8T8XX:试验公司", row("select concat(s.slzt, ':', o.orgName, ':', o.orgTyxydm, ':', l.orgName) from gx_yy_sqxx s "
                + "join gx_yy_organize o on o.orgId = s.createOrgId join gx_yy_organize_ls l on l.bgid = s.sqid where s.sqid = 'WK8-SQ9'"));
        assertEquals("200211", code(post("WK8-U9", 9818, "/v2/manageSqxxModel/ykqztSh", "{\"slbh\":\"WK8-NONE\",\"ykqzt\":\"1\"}")));
        assertEquals("0000", code(post("WK8-U9", 9818, "/v2/manageSqxxModel/ykqztSh", "{\"slbh\":\"WK8-SL9\",\"ykqzt\":\"1\"}")));
        assertEquals("1:WK8-U9", row("select concat(ykqzt, ':', editUser) from gx_yy_sqxx where sqid = 'WK8-SQ9'"));
    }

    private void application(String sqid, String slbh, int slzt, String orgId) {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt, createUserid, createOrgId, createDate, zl) values (?, ?, 'WK8-ZY', ?, 'WK8-U1', ?, now(), '试验路')",
                sqid, slbh, slzt, orgId);
    }
    // an application pushed to the registration's acceptance (/v2/applyModel/transSqxx, the interface row
    // wwsq.ts.sqxx.url pointing at AcceptanceStandIn): its online number kept; the interface not set 80100 (state 3
    // as the code marks a failed push); an unknown number 2002, none 20021
    @Test
    void anApplicationIsPushedToTheRegistrationsAcceptance() {
        application("WK8-SQ10", "WK8-SL10", 1, null);
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('WK8-Q10', 'WK8-SQ10', 'WK8-SL10', '王八', '320100199001010088', '1')");
        jdbc.update("insert into gx_yy_sqxx_hq (slbh, qlrid, sfqz, sfrz) values ('WK8-SL10', 'WK8-Q10', '1', 0)");
        assertEquals("80100", code(post("WK8-U5", 5, "/v2/applyModel/transSqxx", "{\"slbh\":\"WK8-SL10\"}")));
        assertEquals("3", row("select slzt from gx_yy_sqxx where sqid = 'WK8-SQ10'"));
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('WK8-J1', '320100', '${host}/acceptance/initSqxx', 'wwsq.ts.sqxx.url', 'WK8XT')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('WK8-X1', '320100', 'WK8XT', 'host', ?)", "http://localhost:" + port);
        jdbc.update("update gx_yy_sqxx set slzt = 1 where sqid = 'WK8-SQ10'");
        assertEquals("0000", code(post("WK8-U5", 5, "/v2/applyModel/transSqxx", "{\"slbh\":\"WK8-SL10\"}")));
        assertTrue(row("select concat(slzt, ':', ywxtslbh) from gx_yy_sqxx where sqid = 'WK8-SQ10'").matches("1:\\d+"));
        assertEquals("2002", code(post("WK8-U5", 5, "/v2/applyModel/transSqxx", "{\"slbh\":\"WK8-NONE\"}")));
        assertEquals("20021", code(post("WK8-U5", 5, "/v2/applyModel/transSqxx", "{}")));
    }

    // the transaction system's filing results (/rest/V2.0/wwsq/baxxts by the online number, /rest/v2/wwsq/wqbajgts a
    // list by number): the application takes the filing number, location and price (in 10 000s), its contract the
    // filing state, and an approval row of source 7 is kept; an unknown number 2002, one without a number 20021
    @Test
    void theTransactionSystemsFilingResultsAreKept() {
        application("WK8-SQ11", "WK8-SL11", 1, null);
        application("WK8-SQ12", "WK8-SL12", 1, null);
        JSONObject head = new JSONObject();
        assertEquals("0000", JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/rest/V2.0/wwsq/baxxts", head, JSON.parse("{\"wwslbh\":\"WK8-SL11\","
                + "\"baztdm\":\"1\",\"baztmc\":\"已备案\",\"thyj\":\"通过\",\"bah\":\"WK8-BA11\",\"jyjg\":\"120\",\"zl\":\"试验路11号\"}"))).getJSONObject("head").getString("code"));
        assertEquals("WK8-BA11:试验路11号:1200000:1:已备案:7", row("select concat(s.mmhth, ':', s.zl, ':', round(s.jyjg), ':', h.baztdm, ':', p.spztmc, ':', p.sjly) "
                + "from gx_yy_sqxx s join gx_yy_sqxx_htxx h on h.sqid = s.sqid join gx_yy_sqxx_spxx p on p.sqid = s.sqid where s.sqid = 'WK8-SQ11'"));
        JSONObject results = JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/rest/v2/wwsq/wqbajgts", head, JSON.parse("[{\"slbh\":\"WK8-SL12\","
                + "\"baztdm\":\"1\",\"bah\":\"WK8-BA12\"},{\"slbh\":\"WK8-NONE\"},{\"bah\":\"WK8-BA13\"}]")));
        assertEquals("0000,2002,20021", results.getJSONObject("data").getJSONArray("result").stream()
                .map(one -> ((JSONObject) one).getString("code")).collect(java.util.stream.Collectors.joining(",")), results.toJSONString());
        assertEquals("WK8-BA12", row("select mmhth from gx_yy_sqxx where sqid = 'WK8-SQ12'"));
    }
    // an application's attachments listed under the attachment kinds of its type (/v2/applyModel/queryApplyFjDataAndCatalog,
    // each kind with the application's items of that kind and their files' links) and downloaded one by one
    // (downloadBmfwFj?id=) or all of an item as a zip (downloadBmfwFjAll?newsid=); no criteria 0007
    @Test
    void anApplicationsAttachmentsAreListedByKindAndDownloaded() throws Exception {
        application("WK8-SQ13", "WK8-SL13", 1, null);
        jdbc.update("insert into gx_yy_fjdm_config (id, sqlx, fjdm, lclx, xh) values ('WK8-FC1', 'WK8-ZY', 'WK8-F1', 'sq', 1), ('WK8-FC2', 'WK8-ZY', 'WK8-F2', 'sq', 2)");
        jdbc.update("insert into gx_yy_zd_fj (dm, mc) values ('WK8-F1', '身份证明'), ('WK8-F2', '户口簿')");
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlx, fjlxmc, dm) values ('WK8-XM13', 'WK8-SQ13', 'WK8-F1', '身份证明', 'WK8-F1')");
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, fjlx, filepath) values ('WK8-FX13', 'WK8-XM13', 'WK8-SQ13', 'wk8.txt', 'WK8-F1', 'wk8')");
        Path file = Paths.get(System.getProperty("java.io.tmpdir"), "estateplat", "upload", "wk8", "wk8.txt");
        Files.createDirectories(file.getParent());
        Files.write(file, "试验附件".getBytes(StandardCharsets.UTF_8));
        JSONObject listed = post("WK8-U1", 1, "/v2/applyModel/queryApplyFjDataAndCatalog", "{\"sqid\":\"WK8-SQ13\",\"sqlx\":\"WK8-ZY\"}");
        JSONObject kind = listed.getJSONArray("data").getJSONObject(0);
        assertEquals("身份证明:户口簿", kind.getString("mc") + ":" + listed.getJSONArray("data").getJSONObject(1).getString("mc"), listed.toJSONString());
        assertEquals("/api/v2/applyModel/showFjPic?fjid=WK8-FX13", kind.getJSONArray("fjXmModuleList").getJSONObject(0).getJSONArray("fjList").getJSONObject(0).getString("imgurl"));
        assertEquals("0007", code(post("WK8-U1", 1, "/v2/applyModel/queryApplyFjDataAndCatalog", "{}")));
        assertEquals("试验附件", new String(rest.getForObject("/estateplat/api/v2/applyModel/downloadBmfwFj?id=WK8-FX13", byte[].class), StandardCharsets.UTF_8));
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(rest.getForObject("/estateplat/api/v2/applyModel/downloadBmfwFjAll?newsid=WK8-XM13", byte[].class)))) {
            assertEquals("WK8-FX13_wk8.txt", zip.getNextEntry().getName());
        }
    }
    // Lianyungang's mortgage contract of an application filed, its PDF's address asked and the contract relieved
    // (/v2/applyModel/autoGeneratePdfEjsc, getPdfUrlEjsc, relieveHtEjsc, at LygHtbaStandIn): the PDF read back at the
    // address; relieved twice: the second "false"; no number 0004
    @Test
    void aMortgageContractIsFiledShownAndRelieved() {
        application("WK8-SQ14", "WK8-SL14", 1, null);
        jdbc.update("update gx_yy_sqxx set zwlxqxksrq = '2026-01-01', zwlxqxjsrq = '2046-01-01', bdbzzqse = 50 where sqid = 'WK8-SQ14'");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('WK8-Q14', 'WK8-SQ14', 'WK8-SL14', '试验银行', 'WK8-ZJ14', '1'), "
                + "('WK8-Q15', 'WK8-SQ14', 'WK8-SL14', '王八', '320100199001010088', '2')");
        String slbh = "{\"slbh\":\"WK8-SL14\"}";
        assertEquals("true", post("WK8-U5", 5, "/v2/applyModel/autoGeneratePdfEjsc", slbh).getJSONObject("data").getString("result"));
        String link = post("WK8-U5", 5, "/v2/applyModel/getPdfUrlEjsc", slbh).getJSONObject("data").getString("msg");
        String pdf = new String(rest.getForObject(link, byte[].class), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF"), link);
        assertEquals("true", post("WK8-U5", 5, "/v2/applyModel/relieveHtEjsc", slbh).getJSONObject("data").getString("result"));
        assertEquals("false", post("WK8-U5", 5, "/v2/applyModel/relieveHtEjsc", slbh).getJSONObject("data").getString("result"));
        assertEquals("0004", code(post("WK8-U5", 5, "/v2/applyModel/getPdfUrlEjsc", "{}")));
    }
}
