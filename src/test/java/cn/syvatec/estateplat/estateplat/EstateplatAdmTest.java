package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Issues 21/22, stop 38 (adm): the administration's and the statistics' untested jobs on this test's own data (ids ADM-...;
 * the signed-in roles 93801 (no organisation) and 93802 (a bank's clerk, of the kind 5 by gx_yy_belong_role_rel)).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatAdmTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @Autowired
    private RedisUtils redisUtils;
    @org.springframework.boot.test.web.server.LocalServerPort
    private int port;

    @BeforeEach
    @AfterEach
    void deleteData() {
        for (String table : new String[] {"gx_yy_user where userGuid", "gx_yy_organize where orgId", "gx_yy_belong_role_rel where id",
                "gx_yy_user_role_rel where userRoleRelId", "hlw_pz_pzx where pzxid", "gx_yy_sqxx where sqid", "bdc_xm where proid",
                "bdc_dyaq where qlid", "bdc_sfxx where sfxxid", "gx_yy_rz where rzid", "gx_yy_djzx where djzxdm", "gx_yy_jjr where id",
                "gx_yy_djzx_zd_rel where id", "gx_yy_yypzxx where id", "gx_yy_gz where id", "gx_yy_yyxx where yyh", "gx_yy_hmd where id",
                "gx_yy_zd_sqlx where id", "gx_yy_zd_sqlx_zlx where sqlx", "gx_yy_sqlx_role_rel where id", "gx_yy_zd_dz where id", "gx_yy_jkgl where id", "gx_yy_xtjr where id", "gx_yy_qlr where qlrid", "gx_yy_custom_news where id"}) {
            jdbc.update("delete from " + table + " like 'ADM-%'");
        }
        jdbc.update("delete from gx_yy_jjr where nf = '2091' or jjr like '2092%'");
    }

    // a bank's clerk (its organisation's name the applications' holder): its mortgage applications (type 16) with the
    // registration's mortgage of each (dbsj, its number and fee: MortgageStatisticsStandIn /dydjxxcx), the registration's
    // mortgages of the bank with their fees (/dydjfcx), and the post-loan applications of its whole organisation (a branch's
    // clerk sees its head office's); another mortgagee's: none
    @Test
    void aBanksMortgagesAreListedWithTheRegistrationsDataAndFees() {
        bankClerk();
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sqlxmc, slzt, qlrmc, createDate, createUser) values ('ADM-S1', 'ADM-001', '16',"
                + " '抵押', '7', 'ADM试验银行支行', '2026-02-02 10:00:00', 'adm_u2'), ('ADM-S2', 'ADM-002', '90004012', '贷后', '7', 'ADM试验银行',"
                + " '2026-02-03 10:00:00', 'adm_u2')");
        jdbc.update("insert into bdc_xm (proid, bh, wwslbh, cjsj, cjr, dwdm, sqlx) values ('ADM-P1', 'ADM-NW1', 'ADM-001', '2026-02-04 09:00:00', 'ADM Clerk', '320100', '16')");
        jdbc.update("insert into bdc_dyaq (qlid, proid, dyqr, dyr, bdbzzqse, djsj, bdcqzmh) values ('ADM-QL1', 'ADM-P1', 'ADM试验银行支行', 'Wang', 300000,"
                + " '2026-02-05 10:00:00', 'ADM-DYZM1')");
        jdbc.update("insert into bdc_sfxx (sfxxid, proid, hj, sfzt, fph) values ('ADM-SF1', 'ADM-P1', 80, '1', 'ADM-FP1')");
        JSONObject own = post("/v2/statisticsModel/apply/statisticsYhdyqdj", "{}", "ADM-U2", 93802).getJSONObject("data");
        assertEquals(1, own.getIntValue("totalNum"), own.toJSONString());
        assertEquals("ADM-001,2026-02-05 10:00:00", own.getJSONArray("sqxxList").getJSONObject(0).getString("slbh") + ","
                + own.getJSONArray("sqxxList").getJSONObject(0).getString("dbsj"));
        JSONObject fees = post("/v2/statisticsModel/apply/statisticsYhDydjf", "{}", "ADM-U2", 93802).getJSONObject("data").getJSONArray("sqxxList").getJSONObject(0);
        assertEquals("ADM-NW1,ADM-DYZM1,80", fees.getString("nwslbh") + "," + fees.getString("dyzmhjc") + "," + fees.getIntValue("djf"));
        JSONObject registered = post("/v2/statisticsModel/apply/statisticsNwxtDydj", "{\"dyqr\":\"ADM试验银行支行\"}", "ADM-U2", 93802).getJSONObject("data");
        assertEquals("1,ADM-FP1", registered.getString("totalNum") + "," + registered.getJSONArray("sqxxList").getJSONObject(0).getString("fphm"));
        assertEquals("0", post("/v2/statisticsModel/apply/statisticsNwxtDydj", "{\"dyqr\":\"ADM其他银行\"}", "ADM-U2", 93802).getJSONObject("data").getString("totalNum"));
        JSONObject postloan = post("/v2/statisticsModel/apply/statisticsPostloan", "{}", "ADM-U2", 93802).getJSONObject("data");
        assertEquals("1,ADM-002", postloan.getIntValue("bjsl") + "," + postloan.getJSONArray("sqxxList").getJSONObject(0).getString("slbh"));
    }

    // the statistics' and the bankruptcy review's access (the roles of hlw_pz_pzx static.blhjtj.accessrole and
    // lyg.pcglsh.accessrole, kept for all regions 000000): the clerk's role passes, another's is refused 2333; the users
    // of a role (getUserListByRole)
    @Test
    void theStatisticsAccessIsGivenToTheConfiguredRolesAndARolesUsersAreListed() {
        bankClerk();
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, isValid) values ('ADM-U1', 93801, 'adm_u1', 1)");
        jdbc.update("insert into hlw_pz_pzx (pzxid, qydm, pzxkey, pzxvalue) values ('ADM-PZ1', '000000', 'static.blhjtj.accessrole', '93802'),"
                + " ('ADM-PZ2', '000000', 'lyg.pcglsh.accessrole', '93802')");
        for (String path : new String[] {"/v2/statisticsModel/apply/checkblhjtjaccess", "/v2/bankruptcy/checkPcglshaccess"}) {
            assertEquals("0000", code(post(path, "{}", "ADM-U2", 93802)), path);
            assertEquals("2333", code(post(path, "{}", "ADM-U1", 93801)), path);
        }
        JSONArray users = post("/v2/statisticsModel/apply/getUserListByRole", "{\"role\":\"93802\"}", null, 1).getJSONObject("data").getJSONArray("userList");
        assertEquals("ADM-U2", users.getJSONObject(0).getString("userGuid"));
        assertEquals(0, post("/v2/statisticsModel/apply/getUserListByRole", "{\"role\":\"93809\"}", null, 1).getJSONObject("data").getJSONArray("userList").size());
    }

    // the users signed in (their kept tokens) counted by role, and the logged operations by kind (of a kind's name where
    // asked)
    @Test
    void theOnlineUsersAndTheOperationsByKindAreCounted() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, isValid) values ('ADM-U1', 93801, 'adm_u1', 1)");
        jdbc.update("insert into gx_yy_rz (rzid, czrid, czlx, czlxmc, czsj) values ('ADM-R1', 'ADM-U1', 'ADM01', 'ADM查询', now()),"
                + " ('ADM-R2', 'ADM-U1', 'ADM01', 'ADM查询', now()), ('ADM-R3', 'ADM-U1', 'ADM02', 'ADM登录', now())");
        JSONObject online = post("/v2/statisticsModel/userAccess/statisticsOnlineUser", "{}", "ADM-U1", 93801).getJSONObject("data");
        assertEquals(1, of(online.getJSONArray("onlineListGroupByRole"), "role", "93801").getIntValue("num"), online.toJSONString());
        JSONArray kinds = post("/v2/statisticsModel/userAccess/statisticsDifferentAccessSumGroupByCzlx", "{\"showType\":\"date\"}", null, 1).getJSONArray("data");
        assertEquals("ADM查询,2,1", of(kinds, "czlx", "ADM01").getString("czlxMc") + "," + of(kinds, "czlx", "ADM01").getIntValue("num") + "," + of(kinds, "czlx", "ADM02").getIntValue("num"));
        kinds = post("/v2/statisticsModel/userAccess/statisticsDifferentAccessSumGroupByCzlx", "{\"showType\":\"date\",\"czlxMc\":\"ADM查询\"}", null, 1).getJSONArray("data");
        assertEquals("[ADM01]", kinds.stream().map(kind -> ((JSONObject) kind).getString("czlx")).filter(kind -> kind.startsWith("ADM")).collect(java.util.stream.Collectors.toList()).toString());
    }

    // the administrator deletes a centre's rule, holiday, slot setting and appointment type by their ids, then the centre
    // with the rest of its settings; a clerk: 2333; without an id: 0001
    @Test
    void anAdministratorDeletesACentresSettingsAndTheCentre() {
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc) values ('ADM-ZX1', 'ADM中心')");
        jdbc.update("insert into gx_yy_jjr (id, rq, djzxdm) values ('ADM-J1', '20270101', 'ADM-ZX1'), ('ADM-J2', '20270102', 'ADM-ZX1')");
        jdbc.update("insert into gx_yy_djzx_zd_rel (id, djzxdm, zdType, zdDm) values ('ADM-R1', 'ADM-ZX1', 'YYSQLX', '01'), ('ADM-R2', 'ADM-ZX1', 'YYSQLX', '02')");
        jdbc.update("insert into gx_yy_yypzxx (id, djzxdm, rq) values ('ADM-P1', 'ADM-ZX1', '20270101'), ('ADM-P2', 'ADM-ZX1', '20270102')");
        jdbc.update("insert into gx_yy_gz (id, gzmc) values ('ADM-G1', 'ADM规则')");
        assertEquals("2333", code(post("/yygz/v3/delete", "{\"id\":\"ADM-G1\"}", "ADM-U1", 2)));
        assertEquals("0001", code(post("/jjr/v3/delete", "{}", "ADM-A1", 1)));
        assertEquals("0001", code(post("/djzx-zd-rel/v3/delete", "{}", "ADM-A1", 1)));
        for (String delete : new String[] {"/yygz/v3/delete {\"id\":\"ADM-G1\"}", "/jjr/v3/delete {\"id\":\"ADM-J1\"}",
                "/yypzxx/v3/delete {\"id\":\"ADM-P1\"}", "/djzx-zd-rel/v3/delete {\"idList\":[\"ADM-R1\"]}"}) {
            assertEquals("0000", code(post(delete.split(" ")[0], delete.split(" ")[1], "ADM-A1", 1)), delete);
        }
        assertEquals("0,1,1,1", count("gx_yy_gz") + "," + count("gx_yy_jjr") + "," + count("gx_yy_yypzxx") + "," + count("gx_yy_djzx_zd_rel"));
        assertEquals("0000", code(post("/djzx/v3/delete", "{\"djzxdm\":\"ADM-ZX1\"}", "ADM-A1", 1)));
        assertEquals("0,0,0,0", count("gx_yy_djzx where djzxdm") + "," + count("gx_yy_jjr") + "," + count("gx_yy_yypzxx") + "," + count("gx_yy_djzx_zd_rel"));
    }

    // a year's days imported from the public calendar (the row yyxx.hqjjr.hqggr.url at HolidayCalendarStandIn) for each
    // centre, again in their place; the old import keeps the days off only; a clerk: 2333; a year the calendar refuses: 2001
    @Test
    void aYearsHolidaysAreImportedFromTheCalendar() {
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc) values ('ADM-ZX1', 'ADM中心')");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('ADM-JK1', ?, '${host}/calendar/jjr', 'yyxx.hqjjr.hqggr.url', 'ADMCAL')", Constants.register_dwdm);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('ADM-XT1', ?, 'ADMCAL', 'host', ?)", Constants.register_dwdm, "http://localhost:" + port);
        for (int i = 0; i < 2; i++) {
            assertEquals("0000", code(post("/jjr/v3/import", "{\"nf\":\"2091\"}", "ADM-A1", 1)));
        }
        assertEquals("365,104,20910106", jdbc.queryForObject("select concat(count(*), ',', sum(sfgzr = '0'), ',', min(case when sfgzr = '0' then rq end))"
                + " from gx_yy_jjr where nf = '2091' and djzxdm = 'ADM-ZX1'", String.class));
        assertEquals("2333", code(post("/jjr/v3/import", "{\"nf\":\"2091\"}", "ADM-U1", 2)));
        assertEquals("2001", code(post("/jjr/v3/import", "{\"nf\":\"20x1\"}", "ADM-A1", 1)));
        String token = EstateplatCalls.token(jwtUtils, "ADM-A1", 1);
        assertEquals("0000", code(JSON.parseObject(rest.getForObject("/estateplat/api/jjr/v3/old-import/2092?access_token=" + token, String.class))));
        assertEquals("104,0", jdbc.queryForObject("select concat(count(*), ',', max(sfgzr)) from gx_yy_jjr where jjr like '2092%'", String.class));
    }

    // an application sent to the housing transaction system as a sale's acceptance with its parties (tsJyHtxx: the row
    // wwsq.ts.jyacceptinfo.url at SouthisJyStandIn, which keeps it; sent again: in its place); one with no parties is
    // refused by the system (0001); one that has its contract number already: 9999
    @Test
    void anApplicationIsSentToTheTransactionSystem() {
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc) values ('ADM-L2', 'ADM-LX2', 'ADM存量房转移')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt, mmhth) values ('ADM-S3', 'ADM-003', 'ADM-LX2', '1', null),"
                + " ('ADM-S4', 'ADM-004', 'ADM-LX2', '1', 'ADM-HT1'), ('ADM-S5', 'ADM-005', 'ADM-LX2', '1', null)");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('ADM-Q1', 'ADM-S3', 'ADM-003', 'ADM买方', 'ADM-ZJ1', '1'),"
                + " ('ADM-Q2', 'ADM-S3', 'ADM-003', 'ADM卖方', 'ADM-ZJ2', '2')");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('ADM-JK2', ?, '${host}/southis/jyacceptinfo', 'wwsq.ts.jyacceptinfo.url', 'ADMJY')", Constants.register_dwdm);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('ADM-XT2', ?, 'ADMJY', 'host', ?)", Constants.register_dwdm, "http://localhost:" + port);
        JSONObject sent = post("/v2/applyModel/tsJyHtxx", "{\"slbh\":\"ADM-003\"}", "ADM-U1", 2).getJSONObject("head");
        assertEquals("0000,已受理 ADM-003，交易方 2 人", sent.getString("code") + "," + sent.getString("msg"));
        assertTrue(post("/v2/applyModel/tsJyHtxx", "{\"slbh\":\"ADM-003\"}", "ADM-U1", 2).getJSONObject("head").getString("msg").startsWith("已更新受理"));
        assertEquals("0001", code(post("/v2/applyModel/tsJyHtxx", "{\"slbh\":\"ADM-005\"}", "ADM-U1", 2)));
        assertEquals("9999", code(post("/v2/applyModel/tsJyHtxx", "{\"slbh\":\"ADM-004\"}", "ADM-U1", 2)));
    }

    // a user's appointment shown to it (/api/yyxx/v3/query-info) and cancelled (state 1, the time kept); another user's
    // look: 2006; cancelled again: 9999
    @Test
    void anAppointmentIsShownToItsMakerAndCancelledOnce() {
        jdbc.update("insert into gx_yy_yyxx (yyh, yyrbs, yyzt, djzxdm, yysj, yyrmc) values ('ADM-YY1', 'ADM-U1', '0', 'ADM-ZX1', '2030-01-04', 'ADM王')");
        assertEquals("ADM王", post("/yyxx/v3/query-info", "{\"yyh\":\"ADM-YY1\"}", "ADM-U1", 2).getJSONObject("data").getString("yyrmc"));
        assertEquals("2006", code(post("/yyxx/v3/query-info", "{\"yyh\":\"ADM-YY1\"}", "ADM-U2", 2)));
        assertEquals("0000", code(post("/yyxx/v3/cancel", "{\"yyh\":\"ADM-YY1\"}", "ADM-U1", 2)));
        assertEquals("1,1", jdbc.queryForObject("select concat(yyzt, ',', count(qxsj)) from gx_yy_yyxx where yyh = 'ADM-YY1' group by yyzt", String.class));
        assertEquals("9999", code(post("/yyxx/v3/cancel", "{\"yyh\":\"ADM-YY1\"}", "ADM-U1", 2)));
    }

    // the hall's ticket machine (queryYyByPage_Xc): today's appointment of a person (by ID number) at this hall within its
    // slot's times gets a ticket (state 2); at another hall: refused with the cause; another day: none found
    @Test
    void aTicketIsIssuedForTodaysAppointmentAtItsHall() {
        jdbc.update("insert into gx_yy_yyxx (yyh, yyrzjh, yyzt, djzxdm, yysj, qssj, jssj) values ('ADM-YY1', ?, '0', 'ADM-ZX1', curdate(), '00:00', '23:59')",
                AESEncrypterUtil.Encrypt("ADM-ZJ1", Constants.AES_KEY));
        String ask = "{\"yyrzjh\":\"ADM-ZJ1\",\"djzxdm\":\"%s\",\"yysj\":\"%s\"}";
        String today = LocalDate.now().toString();
        assertEquals("您在当前大厅未预约业务", ticket(String.format(ask, "ADM-ZX9", today)).getString("cwms"));
        assertEquals("1", ticket(String.format(ask, "ADM-ZX1", today)).getString("sfkycp"));
        assertEquals("2", jdbc.queryForObject("select yyzt from gx_yy_yyxx where yyh = 'ADM-YY1'", String.class));
        assertEquals("您未有预约业务", ticket(String.format(ask, "ADM-ZX1", "2030-01-01")).getString("cwms"));
    }

    // the blacklists: a person's appointment blacklisting by ID number (getBalckList: 200625 listed, 0000 not, 1022 no
    // such user) and a blacklisted one taken off (ycHmd: state 0, by whom and why); without a token: 28003
    @Test
    void aPersonsBlacklistingIsCheckedAndAnEntryTakenOff() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, isValid, userZjid, yyhmd) values ('ADM-U1', 2, 'adm_u1', 1, ?, '1')",
                AESEncrypterUtil.Encrypt("ADM-ZJ1", Constants.AES_KEY));
        assertEquals("200625", code(post("/v2/apointmodel/getBalckList", "{\"zjh\":\"ADM-ZJ1\"}", "ADM-U1", 2)));
        jdbc.update("update gx_yy_user set yyhmd = '0' where userGuid = 'ADM-U1'");
        assertEquals("0000", code(post("/v2/apointmodel/getBalckList", "{\"zjh\":\"ADM-ZJ1\"}", "ADM-U1", 2)));
        assertEquals("1022", code(post("/v2/apointmodel/getBalckList", "{\"zjh\":\"ADM-ZJ9\"}", "ADM-U1", 2)));
        jdbc.update("insert into gx_yy_hmd (id, lxdh, zjh, zt, jrsj) values ('ADM-H1', 'ADM-DH1', 'ADM-ZJ1', '1', now())");
        assertEquals("28003", code(post("/v2/hmdModel/ycHmd", "{\"id\":\"ADM-H1\"}", null, 1)));
        assertEquals("0000", code(post("/v2/hmdModel/ycHmd", "{\"id\":\"ADM-H1\",\"ycyy\":\"ADM误列\"}", "ADM-A1", 1)));
        assertEquals("0,ADM-A1,ADM误列", jdbc.queryForObject("select concat(zt, ',', ycrid, ',', ycyy) from gx_yy_hmd where id = 'ADM-H1'", String.class));
    }

    // an application type's sub-type by the unit's certificate and seizure (the region's gx_yy_zd_sqlx_zlx: 1 unseized
    // without a certificate, 2 seized), for one unit and a list, with the warning of its seizure and mortgage
    // (getFyTctsxx); without sfcf: 1011
    @Test
    void aTypesSubTypeAndWarningFollowTheUnitsSeizureAndMortgage() {
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc) values ('ADM-L1', 'ADM-LX1', 'ADM转移登记')");
        jdbc.update("insert into gx_yy_zd_sqlx_zlx (sqlx, zdm, zdmmc, xzqydm) values ('ADM-LX1', '1', 'ADM首次转移', 'ADM320'), ('ADM-LX1', '2', 'ADM查封转移', 'ADM320')");
        String unit = "{\"sqlx\":\"ADM-LX1\",\"sfcf\":\"%s\",\"sfdy\":\"%s\",\"cqzh\":\"%s\",\"xzqydm\":\"ADM320\"}";
        JSONObject held = post("/v2/apointmodel/getZsqlxBySqlx", String.format(unit, "1", "0", "ADM-ZH1"), "ADM-U1", 2);
        assertEquals("ADM转移登记,该不动产单元存在抵押，将继续办理ADM转移登记，是否继续?", held.getJSONObject("data").getString("sqlxmc") + "," + held.getJSONObject("head").getString("msg"));
        assertEquals("1,ADM首次转移", subType(post("/v2/apointmodel/getZsqlxBySqlx", String.format(unit, "1", "1", ""), "ADM-U1", 2).getJSONObject("data")));
        assertEquals("2,ADM查封转移", subType(post("/v2/apointmodel/getZsqlxBySqlx", String.format(unit, "0", "0", "ADM-ZH1"), "ADM-U1", 2).getJSONObject("data")));
        JSONObject head = EstateplatCalls.signedIn(jwtUtils, "ADM-U1", 2).fluentPut("xzqydm", "ADM320");
        JSONArray units = JSON.parseArray("[" + String.format(unit, "0", "1", "ADM-ZH1") + "]");
        assertEquals("2,ADM查封转移", subType(JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/apointmodel/getZsqlxBySqlxList", head, units))
                .getJSONArray("data").getJSONObject(0)));
        assertEquals("该不动产单元存在查封和抵押，将继续办理ADM转移登记，是否继续?", post("/v2/apointmodel/getFyTctsxx",
                "{\"sqlx\":\"ADM-LX1\",\"sfcf\":\"0\",\"sfdy\":\"0\"}", "ADM-U1", 2).getJSONObject("data").getString("tcts"));
        assertEquals("1011", code(post("/v2/apointmodel/getZsqlxBySqlx", "{\"sqlx\":\"ADM-LX1\"}", "ADM-U1", 2)));
    }

    // the appointment's look-ups: the types a role may book (getsqlx: of the role asked, for a signed-in role of a kind;
    // a role of no kind: 1007), the hall of a region (getapointbyqhdm: the mapping DJ3:DJZX; another region: 2001) and a
    // user by its name (queryUserByUsername; none asked: 0001)
    @Test
    void theTypesOfARoleTheHallOfARegionAndAUserAreLookedUp() {
        bankClerk();
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc) values ('ADM-L1', 'ADM-LX1', 'ADM转移登记')");
        jdbc.update("insert into gx_yy_sqlx_role_rel (id, sqlx, roleId) values ('ADM-RR1', 'ADM-LX1', 'ADM-RL')");
        assertEquals("ADM-LX1", post("/v2/apointmodel/getsqlx", "{\"roleId\":\"ADM-RL\"}", "ADM-U2", 93802).getJSONArray("data").getJSONObject(0).getString("dm"));
        assertEquals("1007", code(post("/v2/apointmodel/getsqlx", "{\"roleId\":\"ADM-RL\"}", "ADM-U2", 93809)));
        jdbc.update("insert into gx_yy_zd_dz (id, sjly, sjdm, sjmc, dm, mc) values ('ADM-D1', 'DJ3:DJZX', 'ADM320', 'ADM区', 'ADM-ZX1', 'ADM中心')");
        redisUtils.del("GX_YY_ZD_DZ:DJ3:DJZX");
        assertEquals("ADM-ZX1", post("/v2/apointmodel/getapointbyqhdm", "{\"xzqhszdm\":\"ADM320\"}", "ADM-U2", 2).getJSONObject("data").getString("dm"));
        assertEquals("2001", code(post("/v2/apointmodel/getapointbyqhdm", "{\"xzqhszdm\":\"ADM329\"}", "ADM-U2", 2)));
        redisUtils.del("GX_YY_ZD_DZ:DJ3:DJZX");
        assertEquals("ADM-U2", post("/v2/apointModel/queryUserByUsername", "{\"username\":\"adm_u2\"}", null, 1).getJSONObject("data").getString("userGuid"));
        assertEquals("0001", code(post("/v2/apointModel/queryUserByUsername", "{}", null, 1)));
    }

    // a centre's appointments exported to the administrator signed in (its session) as a sheet of the template
    // exportApoint.xlsx, from the third row (downloadexcel; downloadexcelnew: the v3 list's); no session: nothing sent
    @Test
    void aCentresAppointmentsAreExportedAsASheet() throws Exception {
        jdbc.update("insert into gx_yy_yyxx (yyh, yyrbs, yyzt, djzxdm, yysj, yyrmc, zl) values ('ADM-YY7', 'ADM-U5', '0', 'ADM-ZX7', '2030-01-04', 'ADM王', 'ADM路7号')");
        java.util.Map<String, Object> session = new java.util.HashMap<>();
        session.put("userGuid", "ADM-A1");
        redisUtils.set("ADM-SESSION", session, 60L);
        org.springframework.http.HttpHeaders headers = new org.springframework.http.HttpHeaders();
        headers.add(org.springframework.http.HttpHeaders.COOKIE, "user_session=ADM-SESSION");
        try {
            for (String path : new String[] {"downloadexcel", "downloadexcelnew"}) {
                byte[] sheet = rest.exchange("/estateplat/api/v2/apointmodel/" + path + "?djzxdm=ADM-ZX7", org.springframework.http.HttpMethod.GET,
                        new org.springframework.http.HttpEntity<>(headers), byte[].class).getBody();
                String rows = text(sheet);
                assertTrue(rows.contains("ADM-YY7") && rows.contains("ADM路7号") && rows.contains("预约编号"), path + ": " + rows);
            }
            assertEquals(null, rest.getForObject("/estateplat/api/v2/apointmodel/downloadexcel?djzxdm=ADM-ZX7", byte[].class));
        } finally {
            redisUtils.del("ADM-SESSION");
        }
    }

    private static String text(byte[] sheet) throws Exception {
        try (org.apache.poi.xssf.usermodel.XSSFWorkbook book = new org.apache.poi.xssf.usermodel.XSSFWorkbook(new java.io.ByteArrayInputStream(sheet))) {
            return new org.apache.poi.xssf.extractor.XSSFExcelExtractor(book).getText();
        }
    }

    // the site's news of a kind with their HTML (/v2/customNewsModel/queryHtml, the page's keys dropped); nothing asked: 0007
    @Test
    void theNewsOfAKindAreListedWithTheirHtml() {
        jdbc.update("insert into gx_yy_custom_news (id, title, newsType, type, status, content, createDate) values"
                + " ('ADM-N1', 'ADM指南', 'ADM-T', '1', '1', '<p>ADM</p>', now()), ('ADM-N2', 'ADM公告', 'ADM-T2', '1', '1', '<p>B</p>', now())");
        JSONArray news = post("/v2/customNewsModel/queryHtml", "{\"newsType\":\"ADM-T\",\"page\":1,\"size\":1}", null, 1).getJSONObject("data").getJSONArray("customNewsList");
        assertEquals("1,<p>ADM</p>", news.size() + "," + news.getJSONObject(0).getString("content"));
        assertEquals("0007", code(post("/v2/customNewsModel/queryHtml", "{}", null, 1)));
    }

    private void bankClerk() {
        jdbc.update("insert into gx_yy_organize (orgId, orgName, parentOrgId) values ('ADM-O1', 'ADM试验银行', null), ('ADM-O2', 'ADM试验银行支行', 'ADM-O1')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, isValid, orgId) values ('ADM-U2', 93802, 'adm_u2', 1, 'ADM-O2')");
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('ADM-BR1', '93802', '5')");
        jdbc.update("insert into gx_yy_user_role_rel (userRoleRelId, userId, roleId) values ('ADM-UR1', 'ADM-U2', '93802')");
    }

    private static JSONObject of(JSONArray rows, String key, String value) {
        return rows.stream().map(row -> (JSONObject) row).filter(row -> value.equals(row.getString(key))).findFirst().orElse(new JSONObject());
    }

    private JSONObject ticket(String ask) {
        return post("/v2/apointModel/queryYyByPage_Xc", ask, "ADM-A1", 1).getJSONObject("data").getJSONArray("yyxxList").getJSONObject(0);
    }

    private static String subType(JSONObject answer) {
        return answer.getString("sqlxzdm") + "," + answer.getString("sqlxmc");
    }

    private String count(String table) {
        return String.valueOf(jdbc.queryForObject("select count(*) from " + table + (table.contains(" ") ? "" : " where id") + " like 'ADM-%'", Integer.class));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    /** Posts the data with the head of the signed-in user in the role (no token where the user is null). */
    private JSONObject post(String path, String data, String userGuid, int role) {
        JSONObject head = userGuid == null ? new JSONObject().fluentPut("role", role) : EstateplatCalls.signedIn(jwtUtils, userGuid, role);
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, head, JSON.parse(data)));
    }
}
