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
 * ApplyController's jobs that no test called yet (issues 21/22, stop 36 round 2, wk4), walked with this test's own
 * bank user, application type and applications (ids WK4-...) at /estateplat/api/*.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatWk4Test {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;

    @BeforeEach
    void insertData() {
        deleteData();
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid) values ('WK4-U5', 5, 'wk4yh', '试验银行', 1)");
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, qlrsfxyyq, ywrsfxyyq) values ('WK4-LX', '试验类型', '0', '0')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqdjlx, sqlx, sqlxmc, slzt, createUserid, createDate, zl) values "
                + "('WK4-SQ1', 'WK4-SL1', 'WK4-LX', 'WK4-LX', '试验类型', 0, 'WK4-U5', now(), '试验路1号')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('WK4-Q1', 'WK4-SQ1', 'WK4-SL1', '李四', 'WK4-ZJ1', '1')");
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('WK4-BR1', '5', '5')");
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_user where userGuid like 'WK4-%'");
        jdbc.update("delete from gx_yy_zd_sqlx where dm like 'WK4-%'");
        for (String table : new String[]{"gx_yy_sqxx", "gx_yy_qlr", "gx_yy_sqxx_kz"}) {
            jdbc.update("delete from " + table + " where sqid like 'WK4-%'");
        }
        jdbc.update("delete from gx_yy_sqxx_hq where slbh like 'WK4-%'");
        jdbc.update("delete from gx_yy_belong_role_rel where id like 'WK4-%'");
    }

    private JSONObject post(String path, String data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, EstateplatCalls.signedIn(jwtUtils, "WK4-U5", 5), JSON.parse(data)));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    private String row(String sql) {
        return jdbc.queryForObject(sql, String.class);
    }

    // a bank's batch update of applications (/v2/applyModel/updateApplyDataList): the application's values kept, its
    // holders replaced with their authentication rows; an unknown application type 20022, holders' shares 60%+30% 20037
    @Test
    void aBankUpdatesApplicationsInABatch() {
        String sqxx = "\"sqxx\":{\"sqid\":\"WK4-SQ1\",\"slbh\":\"WK4-SL1\",\"sqlx\":\"WK4-LX\",\"zl\":\"试验路2号\"}";
        JSONObject answer = post("/v2/applyModel/updateApplyDataList", "[{\"slbh\":\"WK4-SL1\"," + sqxx
                + ",\"qlrList\":[{\"qlrmc\":\"王五\",\"qlrzjh\":\"320100199001010091\",\"qlrlx\":\"1\"}]}]");
        assertEquals("0000", code(answer), answer.toJSONString());
        assertEquals("试验路2号,WK4-U5", row("select concat(zl, ',', createUserid) from gx_yy_sqxx where sqid = 'WK4-SQ1'"));
        assertEquals("王五,1", row("select concat(group_concat(qlrmc), ',', count(*)) from gx_yy_qlr where sqid = 'WK4-SQ1'"));
        assertEquals("0", row("select h.sfqz from gx_yy_sqxx_hq h join gx_yy_qlr q on q.qlrid = h.qlrid where q.sqid = 'WK4-SQ1'"));
        assertEquals("20022", code(post("/v2/applyModel/updateApplyDataList", "[{\"slbh\":\"WK4-SL1\",\"sqxx\":{\"sqid\":\"WK4-SQ1\",\"sqlx\":\"WK4-NO\"}}]")));
        assertEquals("20037", code(post("/v2/applyModel/updateApplyDataList", "[{\"slbh\":\"WK4-SL1\"," + sqxx + ",\"qlrList\":["
                + "{\"qlrmc\":\"甲\",\"qlrzjh\":\"A1\",\"qlrlx\":\"1\",\"gyfs\":\"2\",\"qlbl\":\"60%\"},"
                + "{\"qlrmc\":\"乙\",\"qlrzjh\":\"A2\",\"qlrlx\":\"1\",\"gyfs\":\"2\",\"qlbl\":\"30%\"}]}]")));
        assertEquals("王五", row("select group_concat(qlrmc) from gx_yy_qlr where sqid = 'WK4-SQ1'"));
    }
}
