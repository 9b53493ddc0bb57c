package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.entity.User;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The writes of an application's parts at /estateplat/* (issues 20-22, ref), on this test's own bank user and data (ids
 * REFW-...): a combined application's contract, fund custody and utility transfer saved and changed; a utility transfer
 * edited, reviewed and its supplement timed; the tax applications' review list with their contracts' filing states.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatWritesTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;

    @BeforeEach
    void insertData() {
        deleteData();
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, orgId) values ('REFW-U1', 5, 'refw', '试验银行员', 1, 'REFW-ORG1')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName) values ('REFW-ORG1', '试验银行')");
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc) values ('REFW-LX', '试验类型')");
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_user where userGuid like 'REFW-%'");
        jdbc.update("delete from gx_yy_organize where orgId like 'REFW-%'");
        jdbc.update("delete from gx_yy_belong_role_rel where id like 'REFW-%'");
        jdbc.update("delete from gx_yy_zd_sqlx where dm like 'REFW-%'");
        for (String table : new String[]{"gx_yy_sqxx", "gx_yy_qlr", "gx_yy_sqxx_hq", "gx_yy_sqxx_htxx", "gx_yy_sqxx_zjjg", "gx_yy_sqxx_ghxx",
                "gx_yy_sqxx_diyixx", "gx_yy_sqxx_yiyixx"}) {
            jdbc.update("delete from " + table + " where slbh like 'REFW-%'");
        }
        jdbc.update("delete from gx_yy_sqxx where sqid like 'REFW-%'");
        jdbc.update("delete from gx_yy_sqxx_sw where guid like 'REFW-%'");
        jdbc.update("delete from gx_yy_sqxx_kz where sqid like 'REFW-%'");
    }

    private JSONObject post(String path, Object data) {
        User user = new User();
        user.setUserGuid("REFW-U1");
        user.setRole(5);
        JSONObject request = new JSONObject();
        request.put("head", new JSONObject().fluentPut("role", 5).fluentPut("userGuid", "REFW-U1").fluentPut("access_token", jwtUtils.getAccessToken(user, null)));
        request.put("data", data);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return JSON.parseObject(rest.postForObject("/estateplat/api" + path, new HttpEntity<>(request.toJSONString(), headers), String.class));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    private String row(String sql) {
        return jdbc.queryForObject(sql, String.class);
    }

    // a combined application (/v2/applyModel/zh/saveApplyInfo) saved with its contract (HtxxService.saveHtxxBatch), its fund
    // custody (GxYySqxxZjjgService, with the time made) and its utility transfer (GxYySqxxGhxxService.saveSqxxGhxx); changed
    // (/v2/applyModel/zh/updatyeZhApply): the contract's values (updateHtxx), the custody (its time made kept), the transfer
    // replaced (GxYySdqxxDao's statements)
    @Test
    void aCombinedApplicationKeepsItsContractFundCustodyAndUtilityTransferAndChangesThem() {
        String model = "[{\"slbh\":\"REFW-SL1\",\"sqxx\":{\"slbh\":\"REFW-SL1\",\"sqid\":\"REFW-SQ1\",\"sqlx\":\"REFW-LX\"},\"qlrList\":[{\"qlrmc\":"
                + "\"试验银行\",\"qlrlx\":\"1\",\"qlrzjh\":\"91320100REFW00001X\",\"qlbl\":\"100%%\",\"gxrzldm\":\"2\"}],\"gxYyHtxx\":{\"htbh\":\"REFW-HT1\","
                + "\"htje\":%s,\"baztdm\":\"1\",\"baztmc\":\"%s\"},\"gxYySqxxZjjg\":{},\"ghxxList\":[{\"sgh\":\"1\",\"sfhh\":\"%s\",\"hzmc\":\"王五\","
                + "\"xhzmc\":\"赵六\",\"zl\":\"试验路1号\",\"sqid\":\"REFW-SQ1\"}]}]";
        post("/v2/applyModel/zh/saveApplyInfo", JSON.parseArray(String.format(model, "900000", "已备案", "REFW-SF1")));
        assertEquals("REFW-HT1,900000,已备案", row("select concat(htbh, ',', htje, ',', baztmc) from gx_yy_sqxx_htxx where sqid = 'REFW-SQ1'"));
        assertEquals("REFW-U1,REFW-SL1", row("select concat(createUser, ',', slbh) from gx_yy_sqxx_zjjg where sqid = 'REFW-SQ1'"));
        String made = row("select createTime from gx_yy_sqxx_zjjg where sqid = 'REFW-SQ1'");
        assertNotNull(made);
        assertEquals("REFW-SF1,赵六", row("select concat(sfhh, ',', xhzmc) from gx_yy_sqxx_ghxx where slbh = 'REFW-SL1'"));

        post("/v2/applyModel/zh/updatyeZhApply", JSON.parseArray(String.format(model, "950000", "已变更", "REFW-SF2")));
        assertEquals("REFW-HT1,950000,已变更", row("select concat(htbh, ',', htje, ',', baztmc) from gx_yy_sqxx_htxx where sqid = 'REFW-SQ1'"));
        assertEquals(made, row("select createTime from gx_yy_sqxx_zjjg where sqid = 'REFW-SQ1'"));
        assertEquals("REFW-SF2", row("select group_concat(sfhh) from gx_yy_sqxx_ghxx where slbh = 'REFW-SL1'"));
    }

    // a utility transfer edited (/v2/applyModel/editGhxx: the values given; none without slbh 0001), reviewed
    // (/v2/applyModel/ghxxsh: its state, name and reviewer; a state other than 2 or 3 0004) and a supplement asked for
    // (/v2/applyModel/saveSdqCzrOrBclyy: the application's state 7, the reason kept, the transfer's supplement time set)
    @Test
    void aUtilityTransferIsEditedReviewedAndItsSupplementTimed() {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx) values ('REFW-SQ2', 'REFW-SL2', 'REFW-LX')");
        jdbc.update("insert into gx_yy_sqxx_ghxx (id, slbh, sqid, sfhh) values ('REFW-GH2', 'REFW-SL2', 'REFW-SQ2', 'REFW-SF3')");
        assertEquals("0000", code(post("/v2/applyModel/editGhxx", JSON.parseObject("{\"slbh\":\"REFW-SL2\",\"xsfhh\":\"REFW-SF4\",\"xhzsjh\":\"13900000378\"}"))));
        assertEquals("0001", code(post("/v2/applyModel/editGhxx", JSON.parseObject("{\"xsfhh\":\"REFW-SF5\"}"))));
        assertEquals("REFW-SF3,REFW-SF4,13900000378", row("select concat(sfhh, ',', xsfhh, ',', xhzsjh) from gx_yy_sqxx_ghxx where id = 'REFW-GH2'"));

        assertEquals("0000", code(post("/v2/applyModel/ghxxsh", JSON.parseObject("{\"spid\":\"REFW-SL2\",\"spzt\":\"3\"}"))));
        assertEquals("0004", code(post("/v2/applyModel/ghxxsh", JSON.parseObject("{\"spid\":\"REFW-SL2\",\"spzt\":\"5\"}"))));
        assertEquals("3,审核通过,REFW-U1", row("select concat(spzt, ',', spztmc, ',', spry) from gx_yy_sqxx_ghxx where id = 'REFW-GH2'"));

        assertEquals("0000", code(post("/v2/applyModel/saveSdqCzrOrBclyy", JSON.parseObject("{\"sqid\":\"REFW-SQ2\",\"bclyy\":\"缺少户主身份证\"}"))));
        assertEquals("7,缺少户主身份证", row("select concat(s.slzt, ',', k.bclyy) from gx_yy_sqxx s join gx_yy_sqxx_kz k on k.sqid = s.sqid where s.sqid = 'REFW-SQ2'"));
        assertNotNull(row("select bjsj from gx_yy_sqxx_ghxx where id = 'REFW-GH2'"));
    }

    // the tax applications' review list (/v2/applyQueryModel/swReview: SqxxDao.queryAllSwReviewByPage, the applications with
    // tax records, by the end of their 受理编号) with their contracts' filing states (HtxxService.queryBaztBySlbhList)
    @Test
    void theTaxApplicationsAreListedWithTheirContractsFilingStates() {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, createDate) values ('REFW-SQ4', 'REFW-SL4', 'REFW-LX', now()),"
                + " ('REFW-SQ5', 'REFW-SL5', 'REFW-LX', now())");
        jdbc.update("insert into gx_yy_sqxx_sw (guid, slbh, sqid) values ('REFW-SW4', 'REFW-SL4', 'REFW-SQ4')");
        jdbc.update("insert into gx_yy_sqxx_htxx (sqid, slbh, baztdm, baztmc) values ('REFW-SQ4', 'REFW-SL4', '1', '已备案')");
        JSONObject data = post("/v2/applyQueryModel/swReview", JSON.parseObject("{\"slbh\":\"REFW-SL4\"}")).getJSONObject("data");
        assertEquals("1,REFW-SL4,已备案", data.getString("totalNum") + "," + data.getJSONArray("sqxxList").getJSONObject(0).getString("slbh")
                + "," + data.getJSONArray("sqxxList").getJSONObject(0).getString("baztmc"));
        assertEquals("0", post("/v2/applyQueryModel/swReview", JSON.parseObject("{\"slbh\":\"REFW-SL5\"}")).getJSONObject("data").getString("totalNum"));
    }

    // utility transfers saved (/v2/applyModel/saveSqxxSdq: GxYySdqxxDao.saveSqxxGhBatch, the application's address set from
    // the transfer's, SqxxDao.updateSqxxZlByGhxx; none given 0001) and changed (/v2/applyModel/updateSqxxSdq: the values given)
    @Test
    void utilityTransfersAreSavedWithTheApplicationsAddressAndChanged() {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx) values ('REFW-SQ6', 'REFW-SL6', 'REFW-LX')");
        assertEquals("0000", code(post("/v2/applyModel/saveSqxxSdq", JSON.parseArray("[{\"slbh\":\"REFW-SL6\",\"sqid\":\"REFW-SQ6\","
                + "\"dgh\":\"1\",\"dfhh\":\"REFW-DF1\",\"zl\":\"试验路6号\"}]"))));
        assertEquals("0001", code(post("/v2/applyModel/saveSqxxSdq", JSON.parseArray("[]"))));
        assertEquals("REFW-DF1,试验路6号", row("select concat(g.dfhh, ',', s.zl) from gx_yy_sqxx_ghxx g join gx_yy_sqxx s on s.sqid = g.sqid"
                + " where g.slbh = 'REFW-SL6'"));
        String id = row("select id from gx_yy_sqxx_ghxx where slbh = 'REFW-SL6'");
        assertEquals("0000", code(post("/v2/applyModel/updateSqxxSdq", JSON.parseArray("[{\"id\":\"" + id + "\",\"slbh\":\"REFW-SL6\","
                + "\"xdfhh\":\"REFW-DF2\"}]"))));
        assertEquals("REFW-DF1,REFW-DF2", row("select concat(dfhh, ',', xdfhh) from gx_yy_sqxx_ghxx where id = '" + id + "'"));
    }

    // an application saved (/v2/applyModel/saveApplyData, ApplyModelServiceImpl.saveSqxx) with the easement it names
    // (GxYyDiyixxService), its objection (GxYyYiyixxService) and its contract (HtxxService.saveHtxx)
    @Test
    void anApplicationIsSavedWithItsEasementObjectionAndContract() {
        assertEquals("0000", code(post("/v2/applyModel/saveApplyData", JSON.parseObject("{\"slbh\":\"REFW-SL3\",\"sqxx\":{\"slbh\":\"REFW-SL3\","
                + "\"sqid\":\"REFW-SQ3\",\"sqlx\":\"REFW-LX\"},\"qlrList\":[{\"qlrmc\":\"试验银行\",\"qlrlx\":\"1\",\"qlrzjh\":\"91320100REFW00001X\","
                + "\"qlbl\":\"100%\",\"gxrzldm\":\"2\"}],\"gxYyDiyixx\":{\"dyqnr\":\"通行\",\"xydqlrmc\":\"王五\"},\"gxYyYiyixx\":{\"yysx\":"
                + "\"权属争议\",\"yyzmh\":\"REFW-YY1\"},\"gxYyHtxx\":{\"htbh\":\"REFW-HT3\"}}"))));
        assertEquals("通行,王五", row("select concat(dyqnr, ',', xydqlrmc) from gx_yy_sqxx_diyixx where sqid = 'REFW-SQ3'"));
        assertEquals("权属争议,REFW-YY1", row("select concat(yysx, ',', yyzmh) from gx_yy_sqxx_yiyixx where sqid = 'REFW-SQ3'"));
        assertEquals("REFW-HT3", row("select htbh from gx_yy_sqxx_htxx where sqid = 'REFW-SQ3'"));
    }

    // a transfer's values pushed back by its transfer id (/v2/applyModel/saveGhxxBySdqghid: the application of that sdqghid
    // changed, its state 7, the transfer's time ghsj set)
    @Test
    void aTransferPushedBackByItsIdIsKeptAndTimed() {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sdqghid) values ('REFW-SQ7', 'REFW-SL7', 'REFW-LX', 'REFW-GHID7')");
        jdbc.update("insert into gx_yy_sqxx_ghxx (id, slbh, sqid, sfhh) values ('REFW-GH7', 'REFW-SL7', 'REFW-SQ7', 'REFW-SF7')");
        assertEquals("0000", code(post("/v2/applyModel/saveGhxxBySdqghid", JSON.parseObject("{\"sqid\":\"REFW-SQ7\",\"sdqghid\":\"REFW-GHID7\","
                + "\"xsfhh\":\"REFW-SF8\"}"))));
        assertEquals("REFW-SF8,7", row("select concat(g.xsfhh, ',', s.slzt) from gx_yy_sqxx_ghxx g join gx_yy_sqxx s on s.sqid = g.sqid where g.id = 'REFW-GH7'"));
        assertNotNull(row("select ghsj from gx_yy_sqxx_ghxx where id = 'REFW-GH7'"));
    }
}
