package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.time.LocalDate;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 003's appointments, statistics and the app's service halls (issues 21/22, stop 34 ap), through the started program:
 * an appointment made with its reminders (v2), listed, reviewed and counted; the applications counted by role, type and
 * maker, and by center and type (accepted or refused); the center where a certificate is collected; the operations logged
 * counted by kind; the appointments' rules paged; the app's halls, map points and types.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatApTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;

    @BeforeEach
    @AfterEach
    void deleteRows() {
        jdbc.update("delete from gx_yy_yyxx_txr where yyh in (select yyh from gx_yy_yyxx where djzxdm like 'AP-%')");
        jdbc.update("delete from gx_yy_yyxx where djzxdm like 'AP-%'");
        jdbc.update("delete from gx_yy_user where userGuid like 'AP-%'");
        jdbc.update("delete from gx_yy_djzx where djzxdm like 'AP-%'");
        jdbc.update("delete from gx_yy_yysd where id like 'AP-%'");
        jdbc.update("delete from gx_yy_yysd_rel where id like 'AP-%'");
        jdbc.update("delete from gx_yy_zd_sqlx where dm like 'AP-%'");
        jdbc.update("delete from gx_yy_zd_type where dm like 'AP-%'");
        jdbc.update("delete from gx_yy_djzx_zd_rel where id like 'AP-%'");
        jdbc.update("delete from gx_yy_gz where id like 'AP-%'");
        jdbc.update("delete from gx_yy_sqxx where sqid like 'AP-%'");
        jdbc.update("delete from gx_yy_rz where rzid like 'AP-%' or czrid like 'AP-%'");
        jdbc.update("delete from gx_yy_role where roleId = '9034'");
    }

    private String madeAppointment() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid) values ('AP-U1', 1, 'apu1', '王五', 1)");
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc, djzxdz, djzxdh) values ('AP-D', '预约登记中心', '中山路2号', '025-1234')");
        jdbc.update("insert into gx_yy_yysd (id, yysddm, yysdms, qssj, jssj, xh) values ('AP-S1', 'AP-AM', '上午 09:00-11:00', '09:00', '11:00', 1)");
        jdbc.update("insert into gx_yy_yysd_rel (id, djzxdm, yysddm, yyrs) values ('AP-R1', 'AP-D', 'AP-AM', 2)");
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc) values ('AP-L1', 'AP-LX', '预约测试类型')");
        JSONObject made = post("/v2/apointModel/saveYyData", "{\"yyrzjh\":\"110101199001013434\",\"lxdh\":\"13900003434\",\"djzxdm\":\"AP-D\","
                + "\"yysddm\":\"AP-AM\",\"yysj\":\"" + LocalDate.now().plusDays(1) + "\",\"djlxdm\":\"AP-LX\",\"yyly\":\"1\","
                + "\"txrList\":[{\"txrmc\":\"赵六\",\"txrzjh\":\"110101199001015656\",\"txrlxdh\":\"13900005656\"}]}", 1);
        assertEquals("0000", code(made), made.toJSONString());
        assertEquals("预约登记中心", made.getJSONObject("data").getString("djzxmc"));
        return made.getJSONObject("data").getString("yyh");
    }

    @Test
    void anAppointmentIsMadeWithItsRemindersListedAndItsCentersPageAsked() {
        String yyh = madeAppointment();
        // the token's user made it; the person to remind kept with it, his phone enciphered, its masked copy beside it
        assertEquals("AP-U1", jdbc.queryForObject("select yyrbs from gx_yy_yyxx where yyh = ?", String.class, yyh));
        assertEquals("13900005656", AESEncrypterUtil.Decrypt(jdbc.queryForObject("select txrlxdh from gx_yy_yyxx_txr where yyh = ?",
                String.class, yyh), Constants.AES_KEY));
        assertEquals("139****5656", jdbc.queryForObject("select txrlxdhTm from gx_yy_yyxx_txr where yyh = ?", String.class, yyh));

        JSONObject listed = post("/v2/apointModel/newQueryYyByPage", "{\"djzxdm\":\"AP-D\",\"page\":1,\"size\":10}", 1).getJSONObject("data");
        assertEquals(1, listed.getIntValue("totalNum"), listed.toJSONString());
        assertEquals(yyh, listed.getJSONArray("yyxxList").getJSONObject(0).getString("yyh"));
        assertEquals("0", listed.getJSONArray("yyxxList").getJSONObject(0).getString("sfgq"));
        // a list of another center's: none
        assertEquals(0, post("/v2/apointModel/newQueryYyByPage", "{\"djzxdm\":\"AP-NONE\",\"page\":1,\"size\":10}", 1)
                .getJSONObject("data").getIntValue("totalNum"));
    }

    @Test
    void aUsersAppointmentsArePagedByTheRepositoryOnceThoughTheirStatementPagesItself() {
        String yyh = madeAppointment();
        JSONObject listed = post("/v2/apointModel/queryYyByPage", "{\"djzxdm\":\"AP-D\",\"page\":1,\"size\":10}", 1);
        assertEquals("0000", code(listed), listed.toJSONString());
        assertEquals(1, listed.getJSONObject("data").getIntValue("totalNum"), listed.toJSONString());
        assertEquals(yyh, listed.getJSONObject("data").getJSONArray("yyxxList").getJSONObject(0).getString("yyh"));
        // the page after the last one is empty
        assertEquals(0, post("/v2/apointModel/queryYyByPage", "{\"djzxdm\":\"AP-D\",\"page\":2,\"size\":10}", 1).getJSONObject("data")
                .getJSONArray("yyxxList").size());
    }

    @Test
    void anAppointmentIsReviewedAndARefusalWithoutItsReasonIsRefused() {
        String yyh = madeAppointment();
        assertEquals("0007", code(post("/v2/apointmodel/examineYyxx", "{\"yyh\":\"" + yyh + "\",\"shzt\":\"3\"}", 1)));
        assertEquals("0000", code(post("/v2/apointmodel/examineYyxx", "{\"yyh\":\"" + yyh + "\",\"shzt\":\"3\",\"shyj\":\"材料不全\"}", 1)));
        assertEquals("材料不全", jdbc.queryForObject("select shyj from gx_yy_yyxx where yyh = ? and shzt = '3'", String.class, yyh));
    }

    @Test
    void theAppointmentsAreCountedByCenterStateSlotAndTypeForAnAdministratorOnly() {
        madeAppointment();
        JSONObject counted = post("/v2/apointModel/yyManage", "{\"djzxdm\":\"AP-D\"}", 1);
        assertEquals("0000", code(counted), counted.toJSONString());
        assertEquals("AP-D", counted.getJSONObject("data").getJSONArray("登记中心").getJSONObject(0).getString("dm"));
        assertEquals(1, counted.getJSONObject("data").getJSONArray("预约时段").getJSONObject(0).getIntValue("num"));
        assertEquals("0", counted.getJSONObject("data").getJSONArray("预约状态").getJSONObject(0).getString("dm"));
        assertEquals("AP-LX", counted.getJSONObject("data").getJSONArray("登记类型").getJSONObject(0).getString("dm"));
        // a user who is no administrator: 0006
        assertEquals("0006", code(post("/v2/apointModel/yyManage", "{\"djzxdm\":\"AP-D\"}", 2)));
    }

    @Test
    void theApplicationsAreCountedByTypeForARoleAndPagedByMakerAndType() {
        jdbc.update("insert into gx_yy_role (roleId, roleName) values ('9034', '预约经办')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid) values ('AP-U3', 9034, 'apu3', '孙七', 1), "
                + "('AP-U4', 1, 'apu4', '周八', 1)");
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc) values ('AP-L1', 'AP-LX', '预约测试类型')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, createDate, qydm, slzt, sqlx, createUserid) values ('AP-Q1', 'AP-B1', now(), 'AP-QY', 7, 'AP-LX', 'AP-U3'), "
                + "('AP-Q2', 'AP-B2', now(), 'AP-QY', 3, 'AP-LX', 'AP-U3'), ('AP-Q3', 'AP-B3', now(), 'AP-QY', 7, 'AP-LX2', 'AP-U4')");
        JSONArray byType = post("/v2/statisticsModel/apply/statisticsDifferentApplySumGroupBySqlxByRole", "{\"roleId\":\"9034\",\"showType\":\"year\"}", 1)
                .getJSONArray("data");
        assertEquals(1, byType.size(), byType.toJSONString());
        assertEquals(2, byType.getJSONObject(0).getIntValue("num"));
        assertEquals("预约测试类型", byType.getJSONObject(0).getString("sqlxMc"));

        JSONObject byMaker = post("/v2/statisticsModel/statisticsDifferentApplySumGroupByPage", "{\"process\":\"AP-LX,AP-LX2\",\"page\":1,\"size\":1}", 1)
                .getJSONObject("data");
        assertEquals(2, byMaker.getIntValue("num"), byMaker.toJSONString());
        assertEquals(1, byMaker.getJSONArray("logList").size());
        JSONObject ofRole = post("/v2/statisticsModel/statisticsDifferentApplySumGroupByPage", "{\"role\":\"9034\",\"page\":1,\"size\":10}", 1)
                .getJSONObject("data");
        assertEquals("孙七", ofRole.getJSONArray("logList").getJSONObject(0).getString("realName"), ofRole.toJSONString());
        assertEquals(1, ofRole.getIntValue("num"));
    }

    @Test
    void theApplicationsRegisteredAndCertifiedAreCountedByRegionInTheirSettingsStates() {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, createDate, qydm, slzt, sqlx) values ('AP-Q1', 'AP-B1', now(), 'AP-QY', 7, 'AP-LX'), "
                + "('AP-Q2', 'AP-B2', now(), 'AP-QY', 7, 'AP-LX'), ('AP-Q3', 'AP-B3', now(), 'AP-QY', 3, 'AP-LX'), ('AP-Q4', 'AP-B4', now(), 'AP-QY2', 7, 'AP-LX')");
        Properties states = new Properties();
        states.setProperty("statistics.gzl.jdbjs.dpSlzt", "7");
        states.setProperty("statistics.gzl.jdbjs.szSlzt", "3,9");
        AppConfig.setConfiguration(states);
        try {
            JSONObject counted = post("/v2/statisticsModel/apply/statisticsDifferentApplySumGroupByQydm", "{\"xzqydm\":\"AP-QY\",\"sqlx\":\"AP-LX\"}", 1)
                    .getJSONObject("data");
            assertEquals(1, counted.getJSONArray("dpList").size(), counted.toJSONString());
            assertEquals(2, counted.getJSONArray("dpList").getJSONObject(0).getIntValue("num"));
            assertEquals(1, counted.getJSONArray("szList").getJSONObject(0).getIntValue("num"));
        } finally {
            states.setProperty("statistics.gzl.jdbjs.dpSlzt", "");
            states.setProperty("statistics.gzl.jdbjs.szSlzt", "");
            AppConfig.setConfiguration(states);
        }
    }

    @Test
    void theApplicationsHandledAreCountedByCenterAndTypeAndListedAcceptedOrNot() {
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc) values ('AP-D', 'AP中心甲'), ('AP-E', 'AP中心乙')");
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc) values ('AP-L1', 'AP-LX', '预约测试类型')");
        // accepted (7), refused (3) and not yet handled (0): the settings' default states
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, createDate, slzt, sqlx, djzxmc, createUser, zl) values ('AP-Q1', 'AP-B1', now(), 7, 'AP-LX', 'AP中心甲', 'apu3', '路1号'), "
                + "('AP-Q2', 'AP-B2', now(), 3, 'AP-LX', 'AP中心甲', 'apu3', '路2号'), ('AP-Q3', 'AP-B3', now(), 0, 'AP-LX', 'AP中心甲', 'apu3', '路3号')");
        JSONObject byType = post("/v2/applyStaticsmodel/queryApplyStaticsAllSqlx", "{\"sqlx\":\"AP-LX\"}", 1).getJSONObject("data").getJSONObject("预约测试类型");
        assertEquals("2", byType.getJSONObject("SLZL").getString("AP中心甲"), byType.toJSONString());
        assertEquals("1", byType.getJSONObject("YSTG").getString("AP中心甲"));
        assertEquals("1", byType.getJSONObject("YSBTG").getString("AP中心甲"));
        // a center with none handled is shown with 0
        assertEquals("0", byType.getJSONObject("SLZL").getString("AP中心乙"));

        JSONArray detail = post("/v2/applyStaticsmodel/queryApplyStaticsDetailAllSqlx", "{\"sqlx\":\"AP-LX\",\"djzxmc\":\"AP中心甲\"}", 1).getJSONArray("data");
        assertEquals(2, detail.size(), detail.toJSONString());
        assertEquals("是", detail.stream().map(JSONObject.class::cast).filter(r -> "AP-B1".equals(r.getString("slbh"))).findFirst().get().getString("sfystg"));
        assertEquals("否", detail.stream().map(JSONObject.class::cast).filter(r -> "AP-B2".equals(r.getString("slbh"))).findFirst().get().getString("sfystg"));
        assertEquals(0, post("/v2/applyStaticsmodel/queryApplyStaticsDetailAllSqlx", "{\"sqlx\":\"AP-LX\",\"djzxmc\":\"AP中心乙\"}", 1).getJSONArray("data").size());
    }

    @Test
    void anApplicationsReceiptNamesItsAppointmentsCenterWhereTheCertificateIsCollected() {
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc, djzxdz) values ('AP-D', 'AP中心甲', 'AP领证路9号')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, createDate, slzt, zl) values ('AP-Q1', 'AP-B1', now(), 7, '路1号')");
        jdbc.update("insert into gx_yy_yyxx (yyh, slbh, djzxdm, yysj, yyzt, czsj) values ('AP-Y1', 'AP-B1', 'AP-D', ?, '0', now())", LocalDate.now().plusDays(1));
        JSONObject receipt = post("/v2/applyModel/selectWwsld", "{\"slbh\":\"AP-B1\"}", 1);
        assertEquals("0000", code(receipt), receipt.toJSONString());
        assertEquals("AP领证路9号", receipt.getJSONObject("data").getString("lzdz"));
        // an application that is not there: 200211
        assertEquals("200211", code(post("/v2/applyModel/selectWwsld", "{\"slbh\":\"AP-NONE\"}", 1)));
    }

    @Test
    void theOperationsLoggedAreCountedByKind() {
        jdbc.update("insert into gx_yy_rz (rzid, czlx, czlxmc, czsj) values ('AP-RZ1', 'AP-CX', '预约查询', now()), ('AP-RZ2', 'AP-CX', '预约查询', now()), "
                + "('AP-RZ3', 'AP-CX', '预约查询', '2020-01-02')");
        JSONArray counted = post("/v2/statisticsModel/apply/statisticsCxSumByczlx", "{\"showType\":\"date\"}", 1).getJSONArray("data");
        JSONObject ours = counted.stream().map(JSONObject.class::cast).filter(r -> "AP-CX".equals(r.getString("czlx"))).findFirst().orElse(null);
        // today's two, not the one of 2020
        assertEquals(2, ours.getIntValue("num"), counted.toJSONString());
    }

    @Test
    void theAppointmentRulesArePagedByKindAndStateWithAToken() {
        assertEquals("0000", code(post("/yygz/v3/save-or-update", "{\"id\":\"AP-G1\",\"gzmc\":\"预约次数规则\",\"gzlx\":\"AP-YY\",\"sfqy\":\"1\",\"gzjysx\":2}", 1)));
        post("/yygz/v3/save-or-update", "{\"id\":\"AP-G2\",\"gzmc\":\"取消次数规则\",\"gzlx\":\"AP-YY\",\"sfqy\":\"0\",\"gzjysx\":1}", 1);
        JSONObject all = post("/yygz/v3/page", "{\"gzlx\":\"AP-YY\",\"page\":1,\"size\":10}", 1).getJSONObject("data");
        assertEquals(2, all.getIntValue("totalNum"), all.toJSONString());
        assertEquals("AP-G2", all.getJSONArray("rows").getJSONObject(0).getString("id"));
        JSONObject inForce = post("/yygz/v3/page", "{\"gzlx\":\"AP-YY\",\"sfqy\":\"1\"}", 1).getJSONObject("data");
        assertEquals("AP-G1", inForce.getJSONArray("rows").getJSONObject(0).getString("id"));
        assertEquals(1, inForce.getIntValue("totalNum"));
        // without a token: 28003
        assertEquals("28003", code(post("/yygz/v3/page", "{\"gzlx\":\"AP-YY\"}", null)));
    }

    @Test
    void theAppsHallAnswersACentersInfoMapPointsAndTypesByRegistrationType() {
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc, djzxdz, djzxdh, qydm, szshi, x, y, introduce, bill_imag) "
                + "values ('AP-D', '预约登记中心', '中山路2号', '025-1234', 'AP-QY', 'AP-SHI', '118.1', '32.1', '简介', 'poster.png')");
        jdbc.update("insert into gx_yy_zd_type (id, zdType, dm, mc, fZdType, fDm, sxh) values ('AP-T1', 'YYDJLX', 'AP-DJ', '转移登记', null, null, '1'), "
                + "('AP-T2', 'YYSQLX', 'AP-SQ1', '二手房转移', 'YYDJLX', 'AP-DJ', '1'), ('AP-T3', 'YYSQLX', 'AP-SQ2', '赠与转移', 'YYDJLX', 'AP-DJ', '2')");
        jdbc.update("insert into gx_yy_djzx_zd_rel (id, djzxdm, zdType, zdDm, fZdType, fZdDm) values ('AP-Z1', 'AP-D', 'YYSQLX', 'AP-SQ1', 'YYDJLX', 'AP-DJ'), "
                + "('AP-Z2', 'AP-D', 'YYSQLX', 'AP-SQ2', 'YYDJLX', 'AP-DJ')");
        assertEquals("poster.png", get("/hall/info?djzxdm=AP-D").getJSONObject("data").getString("billImag"));
        assertEquals("32.1", get("/hall/map?qydm=AP-QY").getJSONArray("data").getJSONObject(0).getString("y"));
        assertEquals("AP-D", get("/homePage/shixian/AP-SHI").getJSONArray("data").getJSONObject(0).getString("djzxdm"));
        JSONArray order = get("/hall/order?djzxdm=AP-D").getJSONArray("data");
        assertEquals(1, order.size(), order.toJSONString());
        assertEquals("转移登记", order.getJSONObject(0).getString("mc"));
        assertEquals(2, order.getJSONObject(0).getJSONArray("typeList").size());
        // a center that offers none: an empty list
        assertEquals(0, get("/hall/order?djzxdm=AP-NONE").getJSONArray("data").size());
    }

    private JSONObject get(String path) {
        return JSON.parseObject(rest.getForObject("/estateplat/rest/app/v1" + path, String.class));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    /** Posts the data with a token of the user AP-U1 in the role (none without a role). */
    private JSONObject post(String path, String data, Integer role) {
        JSONObject head = JSON.parseObject("{\"origin\":\"1\"}");
        if (role != null) {
            head.put("access_token", EstateplatCalls.token(jwtUtils, "AP-U1", role));
        }
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, head, JSON.parse(data)));
    }
}
