package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stop 37 (wk9): a person's applications listed by their state (MyApplyController) and the checks made before an
 * application (ApplyCheckController: a certificate's number in use, a unit already taxed, an archive's period), through
 * the started program, on this test's own person and applications (WK9-), each also with a mistake the code checks.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatWk9Test {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;

    @BeforeEach
    void insertData() {
        deleteData();
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('WK9-B2', '2', '2')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid) values ('WK9-P', 2, 'wk9_p', '赵九', '320000199001019999')");
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, sfcqzhyz) values ('WK9-LX', '试验类型', '1')");
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, sqlx, slzt, swzt, qlrmc, fczh, bdcdyh, createUserid, createDate) values"
                + " ('WK9-016', 'WK9-S16', 'WK9-LX', 16, null, null, null, null, 'WK9-P', now()),"
                + " ('WK9-000', 'WK9-S0', 'WK9-LX', 0, null, null, null, null, 'WK9-P', now()),"
                + " ('WK9-008', 'WK9-S8', 'WK9-LX', 8, null, '赵九', null, null, 'WK9-P', now()),"
                + " ('WK9-003', 'WK9-S3', 'WK9-LX', 3, null, null, 'WK9-CQ1', 'WK9DYH001', 'WK9-P', now()),"
                + " ('WK9-P01', 'WK9-SP', 'WK9-LX', 1, '1', null, null, null, 'WK9-P', now())");
    }

    @AfterEach
    void deleteData() {
        System.clearProperty("apply.certify.cqzh");
        for (String table : new String[]{"gx_yy_belong_role_rel:id", "gx_yy_user:userGuid", "gx_yy_zd_sqlx:dm", "gx_yy_sqxx:sqid",
                "gx_yy_sqxx_sw:sqid"}) {
            jdbc.update("delete from " + table.split(":")[0] + " where " + table.split(":")[1] + " like 'WK9-%'");
        }
    }

    private JSONObject post(String path, String data, String user, int role) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2" + path, EstateplatCalls.signedIn(jwtUtils, user, role),
                JSON.parse(data)));
    }

    private JSONObject post(String path, String data) {
        return post(path, data, "WK9-P", 2);
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    @Test
    void aPersonsApplicationsAreListedByTheirState() {
        String[][] lists = {{"doSqxxList", "WK9-016"}, {"doCheckSqxxList", "WK9-000"}, {"doneApplySqxxList", "WK9-008"},
                {"backSqxxList", "WK9-003"}, {"doPaySqxxList", "WK9-P01"}};
        for (String[] list : lists) {
            JSONObject answer = post("/myApply/" + list[0], "{}");
            assertEquals("0000", code(answer), list[0]);
            assertEquals(1, answer.getJSONObject("data").getIntValue("totalNum"), list[0]);
            assertEquals(list[1], answer.getJSONObject("data").getJSONArray("sqxxList").getJSONObject(0).getString("slbh"));
        }
        // a person unknown, or one without an identity number, gets no list
        assertEquals("1026", code(post("/myApply/doSqxxList", "{}", "WK9-NONE", 2)));
        jdbc.update("update gx_yy_user set userZjid = null where userGuid = 'WK9-P'");
        assertEquals("1026", code(post("/myApply/backSqxxList", "{}")));
    }

    @Test
    void aCertificatesNumberInAnOpenApplicationIsRefused() {
        System.setProperty("apply.certify.cqzh", "true");
        assertEquals("200301", code(post("/applycheckmodel/checkcqzh", "{\"sqlx\":\"WK9-LX\",\"cqzh\":\"WK9-CQ1\"}")));
        assertEquals("0000", code(post("/applycheckmodel/checkcqzh", "{\"sqlx\":\"WK9-LX\",\"cqzh\":\"WK9-CQ2\"}")));
        assertEquals("0001", code(post("/applycheckmodel/checkcqzh", "{\"sqlx\":\"WK9-LX\"}")));
    }

    @Test
    void aUnitWhoseApplicationIsTaxedIsReported() {
        String check = "{\"sqlxdm\":\"WK9-LX\",\"maps\":{\"bdcdyhList\":[{\"bdcdyh\":\"WK9DYH001\"}]}}";
        assertEquals("{}", post("/applycheckmodel/checkBdcdyhSfhs", check).getJSONObject("data").getString("bdcdyhList"));
        jdbc.update("insert into gx_yy_sqxx_sw (guid, slbh, sqid, swzt) values ('WK9-SW1', 'WK9-003', 'WK9-S3', '2')");
        JSONObject taxed = post("/applycheckmodel/checkBdcdyhSfhs", check).getJSONObject("data").getJSONObject("bdcdyhList");
        assertEquals("20046", taxed.getString("code"));
        assertEquals("WK9DYH001该不动产单元号已核税", taxed.getString("msg"));
        assertEquals("0001", code(post("/applycheckmodel/checkBdcdyhSfhs", "{\"maps\":{}}")));
    }

    @Test
    void anArchivesApplicationIsViewableWithinItsPeriod() {
        String check = "{\"slbh\":\"WK9-008\",\"qlrmc\":\"赵九\"}";
        assertEquals("0", post("/applycheckmodel/checkDasqBySlbh", check).getJSONObject("data").getString("isGq"));
        jdbc.update("update gx_yy_sqxx set createDate = now() - interval 800 hour where sqid = 'WK9-S8'");
        assertEquals("已过授权有效期请重新申请", post("/applycheckmodel/checkDasqBySlbh", check).getJSONObject("data").getString("msg"));
        assertEquals("0001", code(post("/applycheckmodel/checkDasqBySlbh", "{\"slbh\":\"WK9-008\"}")));
    }
}
