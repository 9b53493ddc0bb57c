package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The applications' lists, counts, look-ups and marks of SqxxDao's second half (issues 21/22, stop 34, s2) at
 * /estateplat/api/*, on this test's own bank and person and their applications (ids S2-...).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatS2Test {

    private static final String PERSON_ZJH = "320100199001010022";

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;

    @BeforeEach
    void insertData() {
        deleteData();
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid, orgId) values ('S2-U5', 5, 's2bank', '试验银行员', 1, '320100199001010011', 'S2-ORG1')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid) values ('S2-U2', 2, 's2gr', '张三', 1, ?)", PERSON_ZJH);
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgTyxydm) values ('S2-ORG1', '试验银行', '91320100S2000001X')");
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc) values ('S2-LX', '试验类型')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sqlxmc, slzt, createOrgId, shOrgId, createDate, bdcdyh, qydm) values "
                + "('S2-SQ1', 'S2-SL1', 'S2-LX', '试验类型', 0, 'S2-ORG1', 'S2-ORG1', now(), 'S2-DY1', 'S2-QY'), "
                + "('S2-SQ2', 'S2-SL1', 'S2-LX2', '试验类型二', 1, 'S2-ORG1', null, now(), 'S2-DY2', 'S2-QY')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('S2-Q1', 'S2-SQ1', 'S2-SL1', '张三', ?, '1')",
                AESEncrypterUtil.EncryptNull(PERSON_ZJH, Constants.AES_KEY));
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_user where userGuid like 'S2-%'");
        jdbc.update("delete from gx_yy_organize where orgId like 'S2-%'");
        jdbc.update("delete from gx_yy_belong_role_rel where id like 'S2-%'");
        jdbc.update("delete from gx_yy_zd_sqlx where dm like 'S2-%'");
        for (String table : new String[]{"gx_yy_sqxx", "gx_yy_qlr", "gx_yy_sqxx_ghxx", "gx_yy_ah_fwtc", "gx_yy_sqxx_hq"}) {
            jdbc.update("delete from " + table + " where slbh like 'S2-%'");
        }
        jdbc.update("delete from gx_yy_qlr where sqid like 'S2-%'");
        jdbc.update("delete from gx_yy_sqxx_kz where sqid like 'S2-%'");
        jdbc.update("delete from gx_yy_sqxx_zjxx where sqid like 'S2-%'");
    }

    private JSONObject post(String path, Object data, String userGuid, int role) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, EstateplatCalls.signedIn(jwtUtils, userGuid, role), data));
    }

    private JSONObject bank(String path, String data) {
        return post(path, JSON.parseObject(data), "S2-U5", 5);
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    private static String sqids(JSONArray rows) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < rows.size(); i++) {
            ids.append(i == 0 ? "" : ",").append(rows.getJSONObject(i).getString("sqid"));
        }
        return ids.toString();
    }

    private String row(String sql) {
        return jdbc.queryForObject(sql, String.class);
    }

    // the bank's applications to review (/v2/applyModel/selectMyShSqxxList: those it reviews, shOrgId, with their count), its
    // organisation's not handled by itself (/v2/applyModel/selectSqxxListByNoSelfHandle: those it made; another organisation
    // asked for without the scope to see it 0047), a batch to review asked for without its number (selectMyPlShSqxxList: 0007)
    @Test
    void aBankListsTheApplicationsItReviewsAndThoseItsOrganisationMade() {
        JSONObject review = bank("/v2/applyModel/selectMyShSqxxList", "{\"page\":1,\"size\":10}");
        assertEquals("0000", code(review));
        assertEquals("S2-SQ1", sqids(review.getJSONObject("data").getJSONArray("sqxxList")));
        assertEquals("1", review.getJSONObject("data").getString("totalNum"));

        JSONObject made = bank("/v2/applyModel/selectSqxxListByNoSelfHandle", "{\"page\":2,\"size\":1}");
        assertEquals("0000", code(made));
        assertEquals(1, made.getJSONObject("data").getJSONArray("sqxxList").size());
        assertEquals("2", made.getJSONObject("data").getString("totalNum"));
        assertEquals("0047", code(bank("/v2/applyModel/selectSqxxListByNoSelfHandle", "{\"orgId\":\"S2-ORG9\"}")));
        assertEquals("0007", code(bank("/v2/applyModel/selectMyPlShSqxxList", "{\"page\":1}")));
    }

    // a person's applications to verify (/v2/applyModel/selectMyVerify): those of the state in which the person stands as a
    // holder, of the types named for holders; none where only other types are named
    @Test
    void aPersonVerifiesTheApplicationsInWhichTheyStandAsHolder() {
        String ask = "{\"qlrzjh\":\"" + PERSON_ZJH + "\",\"slzt\":\"0\",\"verifyQlrSqlx\":\"%s\"}";
        assertEquals("S2-SQ1", sqids(post("/v2/applyModel/selectMyVerify", JSON.parseObject(String.format(ask, "S2-LX")), "S2-U2", 2).getJSONArray("data")));
        assertEquals("", sqids(post("/v2/applyModel/selectMyVerify", JSON.parseObject(String.format(ask, "S2-LX2")), "S2-U2", 2).getJSONArray("data")));
    }

    // the applications of a region counted by type (/v2/applyModel/applyCountBySqlx), and those of a unit and type
    // (/v2/applyModel/queryAllSqxxByCondition; without the type 0001)
    @Test
    void theApplicationsAreCountedByTypeAndFoundByUnitAndType() {
        JSONArray counts = bank("/v2/applyModel/applyCountBySqlx", "{\"qydm\":\"S2-QY\"}").getJSONObject("data").getJSONArray("sqlxList");
        assertEquals("S2-LX,试验类型,1;S2-LX2,试验类型二,1", counts.getJSONObject(0).getString("sqlx") + "," + counts.getJSONObject(0).getString("sqlxmc") + ","
                + counts.getJSONObject(0).getString("num") + ";" + counts.getJSONObject(1).getString("sqlx") + "," + counts.getJSONObject(1).getString("sqlxmc")
                + "," + counts.getJSONObject(1).getString("num"));

        assertEquals("S2-SQ1", sqids(bank("/v2/applyModel/queryAllSqxxByCondition", "{\"bdcdyh\":\"S2-DY1\",\"sqlx\":\"S2-LX\"}").getJSONArray("data")));
        assertEquals("0001", code(bank("/v2/applyModel/queryAllSqxxByCondition", "{\"bdcdyh\":\"S2-DY1\"}")));
    }

    // an application's fee mark (/v2/applyUpdate/sqxxAndSfxx; without the mark 0007) and the mark that its certificate's voiding
    // was announced (/v2/applyUpdate/updateZssfyggzf; without the number 0007), on each part of its number
    @Test
    void theFeeMarkAndTheVoidingAnnouncementAreKept() {
        assertEquals("0000", code(bank("/v2/applyUpdate/sqxxAndSfxx", "{\"slbh\":\"S2-SL1\",\"sffbcz\":\"1\"}")));
        assertEquals("0007", code(bank("/v2/applyUpdate/sqxxAndSfxx", "{\"slbh\":\"S2-SL1\"}")));
        assertEquals("0000", code(bank("/v2/applyUpdate/updateZssfyggzf", "{\"slbh\":\"S2-SL1\"}")));
        assertEquals("0007", code(bank("/v2/applyUpdate/updateZssfyggzf", "{}")));
        assertEquals("1,1;1,1", row("select group_concat(concat(sffbcz, ',', zssfyggzf) order by sqid separator ';') from gx_yy_sqxx where slbh = 'S2-SL1'"));
    }

    // the utility transfers of a number (/v2/applyQueryModel/querySqxxGhxx) and its holders' house counts (/v2/queryModel/getAhFwtc,
    // of the kind of holder asked for)
    @Test
    void theTransfersAndHouseCountsOfANumberAreRead() {
        jdbc.update("insert into gx_yy_sqxx_ghxx (id, slbh, sqid, dgh, hzmc) values ('S2-GH1', 'S2-SL1', 'S2-SQ1', '1', '王五')");
        jdbc.update("insert into gx_yy_ah_fwtc (id, slbh, qlrid, qlrlx, fwtc) values ('S2-T1', 'S2-SL1', 'S2-Q1', '1', '2'), ('S2-T2', 'S2-SL1', 'S2-Q2', '2', '1')");
        JSONArray ghxx = bank("/v2/applyQueryModel/querySqxxGhxx", "{\"slbh\":\"S2-SL1\"}").getJSONArray("data");
        assertEquals("S2-GH1,1,王五", ghxx.getJSONObject(0).getString("id") + "," + ghxx.getJSONObject(0).getString("dgh") + "," + ghxx.getJSONObject(0).getString("hzmc"));
        JSONArray fwtc = bank("/v2/queryModel/getAhFwtc", "{\"slbh\":\"S2-SL1\",\"qlrlx\":\"1\"}").getJSONArray("data");
        assertEquals(1, fwtc.size());
        assertEquals("S2-Q1,2", fwtc.getJSONObject(0).getString("qlrid") + "," + fwtc.getJSONObject(0).getString("fwtc"));
    }

    // an application saved (/v2/applyModel/saveApplyData) keeps its holders' and obligors' names and numbers on itself
    // (QlrServiceImpl.saveQlr: SqxxDao.updateSqxxRyzdBySqid)
    @Test
    void aSavedApplicationKeepsItsHoldersNamesAndNumbers() {
        assertEquals("0000", code(bank("/v2/applyModel/saveApplyData", "{\"slbh\":\"S2-SL3\",\"sqxx\":{\"slbh\":\"S2-SL3\",\"sqid\":\"S2-SQ3\",\"sqlx\":\"S2-LX\"},"
                + "\"qlrList\":[{\"qlrmc\":\"试验银行\",\"qlrlx\":\"1\",\"qlrzjh\":\"91320100S2000001X\",\"qlbl\":\"100%\",\"gxrzldm\":\"2\"},"
                + "{\"qlrmc\":\"李四\",\"qlrlx\":\"2\",\"qlrzjh\":\"320100199001010033\",\"gxrzldm\":\"1\"}]}")));
        assertEquals("试验银行,李四," + AESEncrypterUtil.EncryptNull("320100199001010033", Constants.AES_KEY),
                row("select concat(qlrmc, ',', ywrmc, ',', ywrzjh) from gx_yy_sqxx where sqid = 'S2-SQ3'"));
    }

    // a combined application (/v2/applyModel/zh/saveApplyInfo) keeps its brokerage (SqxxDao.saveSqxxZjxxBatch) and a change
    // (/v2/applyModel/zh/updatyeZhApply) sets its values (updateGxYySqxxZjxx), its maker kept
    @Test
    void aCombinedApplicationKeepsItsBrokerageAndChangesIt() {
        String model = "[{\"slbh\":\"S2-SL4\",\"sqxx\":{\"slbh\":\"S2-SL4\",\"sqid\":\"S2-SQ4\",\"sqlx\":\"S2-LX\",\"sfczzjxx\":\"0\"},"
                + "\"qlrList\":[{\"qlrmc\":\"试验银行\",\"qlrlx\":\"1\",\"qlrzjh\":\"91320100S2000001X\",\"qlbl\":\"100%%\",\"gxrzldm\":\"2\"}],"
                + "\"sqxxZjxx\":{\"zjmc\":\"%s\",\"zjdlrmc\":\"王中介\"}}]";
        assertEquals("0000", code(post("/v2/applyModel/zh/saveApplyInfo", JSON.parseArray(String.format(model, "试验中介")), "S2-U5", 5)));
        assertEquals("S2-SL4,试验中介,王中介,S2-U5", row("select concat(slbh, ',', zjmc, ',', zjdlrmc, ',', createUser) from gx_yy_sqxx_zjxx where sqid = 'S2-SQ4'"));
        assertEquals("0000", code(post("/v2/applyModel/zh/updatyeZhApply", JSON.parseArray(String.format(model, "另一中介")), "S2-U5", 5)));
        assertEquals("另一中介,王中介,S2-U5", row("select concat(zjmc, ',', zjdlrmc, ',', createUser) from gx_yy_sqxx_zjxx where sqid = 'S2-SQ4'"));
    }
}
