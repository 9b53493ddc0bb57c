package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.event.apoint.impl.YysdSzEventManagerImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.apoint.impl.YyxxNoUserHmdCheckManagerImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.apoint.impl.YyxxTysjhZdqxAfterCheckManagerImpl;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The appointments' jobs, on this test's own centres, slots, users and appointments (ids APT-...): appointments booked
 * on line, at the counter and in their queue, listed, reviewed, counted, cancelled and exported; a centre's slots and
 * the places they have left, its slot templates, holidays, settings and appointment rules; the halls (the app's hall,
 * the ticket machine, the queues); the appointment types and their sub-types; the blacklists; Suzhou's and Bengbu's
 * appointment systems; and an online appointment's push of its application.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatAppointmentsTest {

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
    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_yyxx_txr where yyh in (select yyh from gx_yy_yyxx where djzxdm like 'APT-%' or yyrbs like 'APT-%')");
        for (String table : new String[] {"gx_yy_yyxx where yyh", "gx_yy_yyxx where djzxdm", "gx_yy_yyxx where yyrbs", "gx_yy_user where userGuid", "gx_yy_djzx where djzxdm",
                "gx_yy_yysd where id", "gx_yy_yysd where yysdms", "gx_yy_yysd_rel where id", "gx_yy_zd_sqlx where id", "gx_yy_zd_sqlx where dm",
                "gx_yy_zd_sqlx_zlx where sqlx", "gx_yy_sqlx_role_rel where id", "gx_yy_sqlx_djzx_rel where id", "gx_yy_zd_type where id",
                "gx_yy_djzx_zd_rel where id", "gx_yy_gz where id", "gx_yy_jjr where id", "gx_yy_jjr where djzxdm", "gx_yy_yypzxx where id",
                "gx_yy_yypzxx where djzxdm", "gx_yy_hmd where id", "gx_yy_zd_dz where id", "gx_yy_custom_news where id", "gx_yy_organize where orgId",
                "gx_yy_belong_role_rel where id", "gx_yy_user_role_rel where userRoleRelId", "gx_yy_sqxx where sqid", "gx_yy_sqxx where slbh",
                "gx_yy_qlr where qlrid", "gx_yy_sqxx_hq where slbh", "gx_yy_sqxx_tsjl where slbh", "gx_yy_sqxx_kz where sqid", "gx_yy_jkgl where id",
                "gx_yy_xtjr where id", "gx_yy_jksx where id", "gx_yy_rz where rzid", "gx_yy_rz where czrid", "gx_yy_yysq_tlxx where sqlxdm"}) {
            jdbc.update("delete from " + table + " like 'APT-%'");
        }
        jdbc.update("delete from gx_yy_jjr where nf = '2091' or jjr like '2092%'");
        jdbc.update("delete from gx_yy_role where roleId in ('93701', '93702')");
    }

    // an appointment made (saveYyData) with the person to remind kept beside it, his phone enciphered and its masked copy;
    // the centre's appointments listed (newQueryYyByPage); another centre's: none
    @Test
    void anAppointmentIsMadeWithItsRemindersListedAndItsCentersPageAsked() {
        String yyh = madeAppointment();
        // the token's user made it; the person to remind kept with it, his phone enciphered, its masked copy beside it
        assertEquals("APT-U1", jdbc.queryForObject("select yyrbs from gx_yy_yyxx where yyh = ?", String.class, yyh));
        assertEquals("13900005656", AESEncrypterUtil.Decrypt(jdbc.queryForObject("select txrlxdh from gx_yy_yyxx_txr where yyh = ?",
                String.class, yyh), Constants.AES_KEY));
        assertEquals("139****5656", jdbc.queryForObject("select txrlxdhTm from gx_yy_yyxx_txr where yyh = ?", String.class, yyh));

        JSONObject listed = asApp("/v2/apointModel/newQueryYyByPage", "{\"djzxdm\":\"APT-D\",\"page\":1,\"size\":10}", "APT-U1", 1).getJSONObject("data");
        assertEquals(1, listed.getIntValue("totalNum"), listed.toJSONString());
        assertEquals(yyh, listed.getJSONArray("yyxxList").getJSONObject(0).getString("yyh"));
        assertEquals("0", listed.getJSONArray("yyxxList").getJSONObject(0).getString("sfgq"));
        // a list of another center's: none
        assertEquals(0, asApp("/v2/apointModel/newQueryYyByPage", "{\"djzxdm\":\"APT-NONE\",\"page\":1,\"size\":10}", "APT-U1", 1)
                .getJSONObject("data").getIntValue("totalNum"));
    }

    // appointments made and listed, the first version (v1 saveYyData, queryYyByPage, cancelYyData): the slot's one place
    // taken, the next one refused (200621); cancelled by a signed-in user (without a token: 28003); an unknown
    // appointment: 2006
    @Test
    void anAppointmentIsMadeListedAndCancelledAndAFullSlotIsRefused() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid) values ('APT-U1', 2, 'aptr', '李四', 1)");
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc, djzxdz, djzxdh) values ('APT-D', '测试登记中心', '人民路1号', '0510-1234')");
        jdbc.update("insert into gx_yy_yysd (id, yysddm, yysdms, qssj, jssj, xh) values ('APT-S1', 'APT-AM', '上午 09:00-11:00', '09:00', '11:00', 1)");
        jdbc.update("insert into gx_yy_yysd_rel (id, djzxdm, yysddm, yyrs) values ('APT-R1', 'APT-D', 'APT-AM', 1)");
        String day = LocalDate.now().plusDays(1).toString();
        String appointment = "{\"yyrbs\":\"APT-U1\",\"yyrmc\":\"李四\",\"yyrzjh\":\"110101199001012121\",\"lxdh\":\"13900002121\","
                + "\"djzxdm\":\"APT-D\",\"yysddm\":\"APT-AM\",\"yysj\":\"" + day + "\",\"yyly\":\"1\",\"slbh\":\"%s\"}";

        JSONObject made = asApp("/v1/apointModel/saveYyData", String.format(appointment, "APT-A1"), "APT-U0", 1);
        assertEquals("0000", made.getJSONObject("head").getString("code"), made.toJSONString());
        assertEquals("测试登记中心", made.getJSONObject("data").getString("djzxmc"));
        assertEquals("1", made.getJSONObject("data").getString("yysx"));
        String yyh = made.getJSONObject("data").getString("yyh");
        // the slot's one place is taken: the next one is refused (200621)
        JSONObject full = asApp("/v1/apointModel/saveYyData", String.format(appointment, "APT-A2"), "APT-U0", 1);
        assertEquals("200621", full.getJSONObject("head").getString("code"), full.toJSONString());

        JSONArray listed = asApp("/v1/apointModel/queryYyByPage", "{\"yyrbs\":\"APT-U1\",\"page\":1,\"size\":10}", "APT-U0", 1).getJSONArray("data");
        assertEquals(1, listed.size(), listed.toJSONString());
        assertEquals(yyh, listed.getJSONObject(0).getString("yyh"));
        assertEquals("0", listed.getJSONObject(0).getString("yyzt"));

        // without a token the appointment stays: 28003
        assertEquals("28003", asApp("/v1/apointModel/cancelYyData", "{\"yyh\":\"" + yyh + "\"}", "APT-U0", null).getJSONObject("head").getString("code"));
        assertEquals("0", jdbc.queryForObject("select yyzt from gx_yy_yyxx where yyh = ?", String.class, yyh));
        assertEquals("0000", asApp("/v1/apointModel/cancelYyData", "{\"yyh\":\"" + yyh + "\"}", "APT-U0", 1).getJSONObject("head").getString("code"));
        assertEquals("1", jdbc.queryForObject("select yyzt from gx_yy_yyxx where yyh = ?", String.class, yyh));
        // an unknown appointment: 2006
        assertEquals("2006", asApp("/v1/apointModel/cancelYyData", "{\"yyh\":\"APT-NONE\"}", "APT-U0", 1).getJSONObject("head").getString("code"));
    }

    // a booking sent again under its case number (v1 saveYyData) without its source: refused (200611), the booking made
    // first kept in its place
    @Test
    void aBookingSentAgainUnderItsCaseNumberThatFailsItsCheckKeepsTheFirst() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid) values ('APT-U1', 2, 'aptr', '李四', 1)");
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc, djzxdz, djzxdh) values ('APT-D', '测试登记中心', '人民路1号', '0510-1234')");
        jdbc.update("insert into gx_yy_yysd (id, yysddm, yysdms, qssj, jssj, xh) values ('APT-S1', 'APT-AM', '上午 09:00-11:00', '09:00', '11:00', 1)");
        jdbc.update("insert into gx_yy_yysd_rel (id, djzxdm, yysddm, yyrs) values ('APT-R1', 'APT-D', 'APT-AM', 2)");
        String appointment = "{\"yyrbs\":\"APT-U1\",\"yyrmc\":\"李四\",\"yyrzjh\":\"110101199001012121\",\"lxdh\":\"13900002121\",\"djzxdm\":\"APT-D\","
                + "\"yysddm\":\"APT-AM\",\"yysj\":\"" + LocalDate.now().plusDays(1) + "\",\"slbh\":\"APT-A1\"%s}";
        JSONObject made = asApp("/v1/apointModel/saveYyData", String.format(appointment, ",\"yyly\":\"1\""), "APT-U0", 1);
        assertEquals("0000", code(made), made.toJSONString());
        assertEquals("200611", code(asApp("/v1/apointModel/saveYyData", String.format(appointment, ""), "APT-U0", 1)));
        assertEquals(made.getJSONObject("data").getString("yyh"), jdbc.queryForObject("select group_concat(yyh) from gx_yy_yyxx where slbh = 'APT-A1'", String.class));
    }

    // appointments made at the counter (/v2/apointModel/saveNoCheckYyData) until their slot of two is full (checkYysd
    // and the next one: 200621), one read by its application (queryYyxxBySlbh), the days to choose (getYyDate, as many
    // as asked); no number: 2001, no count of days: 200620
    @Test
    void counterAppointmentsAreMadeUntilTheirSlotIsFull() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, qydm) values ('APT-U1', 1, 'aptu1', '试验个人', 1, '320600')");
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, sfdy, qlrsfhq, ywrsfhq, qlrsfxyyq, ywrsfxyyq) values ('APT-LX', '试验转移登记', '1', '1', '1', '0', '0')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sqdjlx, slzt, zl, bdcdyh, createDate, createUserid, qydm) values ('APT-SQ1', 'APT-SL1', 'APT-LX',"
                + " 'APT-LX', 2, '试验路1号', 'APTDY1', now(), 'APT-U1', '320600')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrlx, qlrmc, qlrzjh, qlrlxdh) values ('APT-QLR1', 'APT-SQ1', 'APT-SL1', '1', '张试',"
                + " '110101199001011234', '13800000000')");
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, userGuid, sfrz, createTime, qlrlx) values ('APT-QLR1', 'APT-SL1', 'APT-U1', 0, now(), '1')");
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc, djzxdz, djzxdh) values ('APT-D', '试验登记中心', '试验路3号', '0513-1234')");
        jdbc.update("insert into gx_yy_yysd (id, yysddm, yysdms, qssj, jssj, xh) values ('APT-S1', 'APT-AM', '上午 09:00-11:00', '09:00', '11:00', 1)");
        jdbc.update("insert into gx_yy_yysd_rel (id, djzxdm, yysddm, yyrs) values ('APT-R1', 'APT-D', 'APT-AM', 2)");
        String slot = "\"djzxdm\":\"APT-D\",\"yysddm\":\"APT-AM\",\"yysj\":\"" + LocalDate.now().plusDays(1) + "\"";
        JSONObject made = post("/v2/apointModel/saveNoCheckYyData", "{" + slot + ",\"yyrzjh\":\"110101199001011234\",\"lxdh\":\"13800000000\",\"djlxdm\":\"APT-LX\","
                + "\"slbh\":\"APT-SL1\"}", "APT-U1", 1);
        assertEquals("试验登记中心", made.getJSONObject("data").getString("djzxmc"));
        assertEquals("0000", code(post("/v2/apointModel/checkYysd", "{" + slot + "}", "APT-U1", 1)));
        assertEquals("0000", code(post("/v2/apointModel/saveNoCheckYyData", "{" + slot + ",\"yyrzjh\":\"110101199001015678\",\"lxdh\":\"13800000001\","
                + "\"djlxdm\":\"APT-LX\"}", "APT-U1", 1)));
        assertEquals("200621", code(post("/v2/apointModel/checkYysd", "{" + slot + "}", "APT-U1", 1)));
        assertEquals("200621", code(post("/v2/apointModel/saveNoCheckYyData", "{" + slot + ",\"yyrzjh\":\"110101199001019999\",\"lxdh\":\"13800000002\","
                + "\"djlxdm\":\"APT-LX\"}", "APT-U1", 1)));
        JSONObject kept = post("/v2/apointModel/queryYyxxBySlbh", "{\"slbh\":\"APT-SL1\"}", "APT-U1", 1).getJSONArray("data").getJSONObject(0);
        assertEquals(made.getJSONObject("data").getString("yyh"), kept.getString("yyh"));
        assertEquals(3, post("/v2/apointModel/getYyDate", "{\"yyts\":\"3\"}", "APT-U1", 1).getJSONArray("data").size());
        assertEquals("200620", code(post("/v2/apointModel/getYyDate", "{}", "APT-U1", 1)));
        assertEquals("2001", code(post("/v2/apointModel/queryYyxxBySlbh", "{}", "APT-U1", 1)));
    }

    // a person's bookings (/api/yyxx/v3/save): each complete booking passes the booking checks, is kept and takes its
    // place in the queue of its centre, day and hours
    @Test
    void twoCompleteBookingsAreKeptInTheirQueue() {
        JSONObject booking = JSON.parseObject("{\"djzxdm\":\"APT-DJZX\",\"yyrzjh\":\"320102199001014001\",\"yyrmc\":\"预约甲\",\"lxdh\":\"13900004001\","
                + "\"yysj\":\"2027-01-05\",\"qssj\":\"09:00\",\"jssj\":\"10:00\",\"sqlxdm\":\"APT-LX\"}");
        for (String place : new String[] {"1", "2"}) {
            JSONObject answer = call("/yyxx/v3/save", EstateplatCalls.signedIn(jwtUtils, "APT-U1", 2).fluentPut("origin", "2"), booking);
            assertEquals("0000", answer.getJSONObject("head").getString("code"), answer.toJSONString());
            assertEquals(place, answer.getJSONObject("data").getString("djsx"));
        }
        assertEquals(2, jdbc.queryForObject("select count(*) from gx_yy_yyxx where djzxdm = 'APT-DJZX' and yyrbs = 'APT-U1'", Integer.class));
    }

    // a booking over the limit of a booking rule (a phone's bookings within the rule's days) is refused with the text
    // the rule names for it
    @Test
    void aBookingOverARulesLimitIsRefusedWithTheRulesOwnText() {
        jdbc.update("insert into gx_yy_gz (id, gzmc, gzlx, gzjyl, xzgz, zdysbts, sfqy) values ('APT-G1', 'APT预约次数', 'xxyy', ?,"
                + " '{\"params\":{\"qx\":\"30\",\"yycssx\":\"1\"}}', 'APT该手机号预约次数已满', '1')", YyxxTysjhZdqxAfterCheckManagerImpl.class.getName());
        JSONObject booking = JSON.parseObject("{\"djzxdm\":\"APT-DJZX\",\"yyrzjh\":\"320102199001014001\",\"yyrmc\":\"预约甲\",\"lxdh\":\"13900004001\","
                + "\"yysj\":\"" + LocalDate.now().plusDays(10) + "\",\"qssj\":\"09:00\",\"jssj\":\"10:00\",\"sqlxdm\":\"APT-LX\"}");
        JSONObject head = EstateplatCalls.signedIn(jwtUtils, "APT-U1", 2).fluentPut("origin", "2");
        assertEquals("0000", code(call("/yyxx/v3/save", head, booking)));
        JSONObject refused = call("/yyxx/v3/save", head, booking);
        assertEquals("9999 APT该手机号预约次数已满", code(refused) + " " + refused.getJSONObject("head").getString("msg"));
    }

    // a booking by a phone on the blacklist (the booking rule YyxxNoUserHmdCheckManagerImpl) is refused with the rule's
    // text, though the phone's entry gives no reason
    @Test
    void aBookingByABlacklistedPhoneIsRefusedThoughItsEntryGivesNoReason() {
        jdbc.update("insert into gx_yy_gz (id, gzmc, gzlx, gzjyl, xzgz, sfqy) values ('APT-G1', 'APT黑名单', 'xxyy', ?,"
                + " '{\"params\":{\"msg\":\"APT手机号已封禁jryy\"}}', '1')", YyxxNoUserHmdCheckManagerImpl.class.getName());
        jdbc.update("insert into gx_yy_hmd (id, hmdlx, lxdh, zt, jrsj) values ('APT-H1', 'YY', ?, '1', now())", AESEncrypterUtil.Encrypt("13900004001", Constants.AES_KEY));
        JSONObject booking = JSON.parseObject("{\"djzxdm\":\"APT-DJZX\",\"yyrzjh\":\"320102199001014001\",\"yyrmc\":\"预约甲\",\"lxdh\":\"13900004001\","
                + "\"yysj\":\"" + LocalDate.now().plusDays(10) + "\",\"qssj\":\"09:00\",\"jssj\":\"10:00\",\"sqlxdm\":\"APT-LX\"}");
        JSONObject refused = call("/yyxx/v3/save", EstateplatCalls.signedIn(jwtUtils, "APT-U1", 2).fluentPut("origin", "2"), booking);
        assertEquals("9999 APT手机号已封禁", code(refused) + " " + refused.getJSONObject("head").getString("msg"));
    }

    // an appointment made on line for an application (saveYyDataOnLine) pushes the application to the acceptance
    // (interface row wwsq.ts.sqxx.url at AcceptanceStandIn), which gives it its number there; the push takes only an
    // application whose holder has its check row (gx_yy_sqxx_hq): without it nothing is pushed, the appointment is kept
    @Test
    void anOnlineAppointmentPushesItsApplicationOnceItsHolderIsChecked() {
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc) values ('APT-D', 'APT中心')");
        jdbc.update("insert into gx_yy_yysd (id, yysddm, yysdms, qssj, jssj, xh) values ('APT-S1', 'APT-AM', '上午', '09:00', '11:00', 1)");
        jdbc.update("insert into gx_yy_yysd_rel (id, djzxdm, yysddm, yyrs) values ('APT-R1', 'APT-D', 'APT-AM', 2)");
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc) values ('APT-L1', 'APT-LX', 'APT类型')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, lxDh, userZjid) values ('APT-U1', 2, 'apt-u1', 'APT王', 1, ?, ?)",
                AESEncrypterUtil.Encrypt("13900008801", Constants.AES_KEY), AESEncrypterUtil.Encrypt("APT-ZJ1", Constants.AES_KEY));
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt) values ('APT-S1', 'APT-001', 'APT-LX', '1')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, qlrlx, qlrmc, qlrzjh) values ('APT-Q1', 'APT-S1', '1', 'APT王', 'APT-ZJ1')");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('APT-J1', ?, '${host}/acceptance/initSqxx', 'wwsq.ts.sqxx.url', 'APTXT')",
                Constants.register_dwdm);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('APT-X1', ?, 'APTXT', 'host', ?)", Constants.register_dwdm,
                "http://localhost:" + port);
        assertEquals("0000", code(makeOnline("APT-001", "1")));
        assertNull(jdbc.queryForObject("select ywxtslbh from gx_yy_sqxx where sqid = 'APT-S1'", String.class));
        jdbc.update("insert into gx_yy_sqxx_hq (slbh, qlrid, qlrlx, sfrz) values ('APT-001', 'APT-Q1', '1', 0)");
        assertEquals("0000", code(makeOnline("APT-001", "1")));
        assertTrue(jdbc.queryForObject("select concat(slzt, ':', ywxtslbh) from gx_yy_sqxx where sqid = 'APT-S1'", String.class).matches("1:\\d+"));
    }

    // a user's appointments paged (queryYyByPageV3): the signed-in person's own only; the administrator asking nothing: 0007
    @Test
    void aPersonsOwnAppointmentsArePaged() {
        centre();
        String yyh = makeOnline("", "1").getJSONObject("data").getString("yyh");
        user("APT-U2", 2, "13900009902");
        String page = "{\"djzxdm\":\"APT-D\",\"page\":1,\"size\":10}";
        JSONObject own = post("/v3/apointModel/queryYyByPageV3", page, "APT-U1", 2).getJSONObject("data");
        assertEquals("1," + yyh, own.getIntValue("totalNum") + "," + own.getJSONArray("yyxxList").getJSONObject(0).getString("yyh"));
        assertEquals(0, post("/v3/apointModel/queryYyByPageV3", page, "APT-U2", 2).getJSONObject("data").getIntValue("totalNum"));
        assertEquals("0007", code(post("/v3/apointModel/queryYyByPageV3", "{}", "APT-A1", 1)));
    }

    // a user's appointments paged by the repository (queryYyByPage) though their statement pages itself; the page after
    // the last one is empty
    @Test
    void aUsersAppointmentsArePagedByTheRepositoryOnceThoughTheirStatementPagesItself() {
        String yyh = madeAppointment();
        JSONObject listed = asApp("/v2/apointModel/queryYyByPage", "{\"djzxdm\":\"APT-D\",\"page\":1,\"size\":10}", "APT-U1", 1);
        assertEquals("0000", code(listed), listed.toJSONString());
        assertEquals(1, listed.getJSONObject("data").getIntValue("totalNum"), listed.toJSONString());
        assertEquals(yyh, listed.getJSONObject("data").getJSONArray("yyxxList").getJSONObject(0).getString("yyh"));
        // the page after the last one is empty
        assertEquals(0, asApp("/v2/apointModel/queryYyByPage", "{\"djzxdm\":\"APT-D\",\"page\":2,\"size\":10}", "APT-U1", 1).getJSONObject("data")
                .getJSONArray("yyxxList").size());
    }

    // an appointment reviewed (examineYyxx): a refusal without its reason refused (0007), with it kept
    @Test
    void anAppointmentIsReviewedAndARefusalWithoutItsReasonIsRefused() {
        String yyh = madeAppointment();
        assertEquals("0007", code(asApp("/v2/apointmodel/examineYyxx", "{\"yyh\":\"" + yyh + "\",\"shzt\":\"3\"}", "APT-U1", 1)));
        assertEquals("0000", code(asApp("/v2/apointmodel/examineYyxx", "{\"yyh\":\"" + yyh + "\",\"shzt\":\"3\",\"shyj\":\"材料不全\"}", "APT-U1", 1)));
        assertEquals("材料不全", jdbc.queryForObject("select shyj from gx_yy_yyxx where yyh = ? and shzt = '3'", String.class, yyh));
    }

    // the appointments counted by centre, state, slot and type (yyManage) for an administrator; a user who is no
    // administrator: 0006
    @Test
    void theAppointmentsAreCountedByCenterStateSlotAndTypeForAnAdministratorOnly() {
        madeAppointment();
        JSONObject counted = asApp("/v2/apointModel/yyManage", "{\"djzxdm\":\"APT-D\"}", "APT-U1", 1);
        assertEquals("0000", code(counted), counted.toJSONString());
        assertEquals("APT-D", counted.getJSONObject("data").getJSONArray("登记中心").getJSONObject(0).getString("dm"));
        assertEquals(1, counted.getJSONObject("data").getJSONArray("预约时段").getJSONObject(0).getIntValue("num"));
        assertEquals("0", counted.getJSONObject("data").getJSONArray("预约状态").getJSONObject(0).getString("dm"));
        assertEquals("APT-LX", counted.getJSONObject("data").getJSONArray("登记类型").getJSONObject(0).getString("dm"));
        // a user who is no administrator: 0006
        assertEquals("0006", code(asApp("/v2/apointModel/yyManage", "{\"djzxdm\":\"APT-D\"}", "APT-U1", 2)));
    }

    // a user's appointment shown to it (/api/yyxx/v3/query-info) and cancelled (state 1, the time kept); another user's
    // look: 2006; cancelled again: 9999
    @Test
    void anAppointmentIsShownToItsMakerAndCancelledOnce() {
        jdbc.update("insert into gx_yy_yyxx (yyh, yyrbs, yyzt, djzxdm, yysj, yyrmc) values ('APT-YY1', 'APT-U1', '0', 'APT-ZX1', '2030-01-04', 'APT王')");
        assertEquals("APT王", post("/yyxx/v3/query-info", "{\"yyh\":\"APT-YY1\"}", "APT-U1", 2).getJSONObject("data").getString("yyrmc"));
        assertEquals("2006", code(post("/yyxx/v3/query-info", "{\"yyh\":\"APT-YY1\"}", "APT-U2", 2)));
        assertEquals("0000", code(post("/yyxx/v3/cancel", "{\"yyh\":\"APT-YY1\"}", "APT-U1", 2)));
        assertEquals("1,1", jdbc.queryForObject("select concat(yyzt, ',', count(qxsj)) from gx_yy_yyxx where yyh = 'APT-YY1' group by yyzt", String.class));
        assertEquals("9999", code(post("/yyxx/v3/cancel", "{\"yyh\":\"APT-YY1\"}", "APT-U1", 2)));
    }

    // an appointment cancelled by an administrator (/apointmodel/cashapoint: state 2); a role that is no administrator:
    // 2333; the system administrator without a number: 0001
    @Test
    void anAdministratorCancelsAnAppointment() {
        jdbc.update("insert into gx_yy_role (roleId, roleName, isAdmin) values ('93701', 'APT管理员', '0'), ('93702', 'APT职员', '1')");
        jdbc.update("insert into gx_yy_yyxx (yyh, djzxdm, yyzt) values ('APT-Y1', 'APT-D', '0')");
        assertEquals("2333", code(post("/v2/apointmodel/cashapoint", "{\"yyh\":\"APT-Y1\"}", "APT-A1", 93702)));
        assertEquals("0", jdbc.queryForObject("select yyzt from gx_yy_yyxx where yyh = 'APT-Y1'", String.class));
        assertEquals("0000", code(post("/v2/apointmodel/cashapoint", "{\"yyh\":\"APT-Y1\"}", "APT-A1", 93701)));
        assertEquals("2", jdbc.queryForObject("select yyzt from gx_yy_yyxx where yyh = 'APT-Y1'", String.class));
        assertEquals("0001", code(post("/v2/apointmodel/cashapoint", "{}", "APT-A1", 1)));
    }

    // a centre's appointments exported to the administrator signed in (its session) as a sheet of the template
    // exportApoint.xlsx, from the third row (downloadexcel; downloadexcelnew: the v3 list's); no session: nothing sent
    @Test
    void aCentresAppointmentsAreExportedAsASheet() throws Exception {
        jdbc.update("insert into gx_yy_yyxx (yyh, yyrbs, yyzt, djzxdm, yysj, yyrmc, zl) values ('APT-YY7', 'APT-U5', '0', 'APT-ZX7', '2030-01-04', 'APT王', 'APT路7号')");
        java.util.Map<String, Object> session = new java.util.HashMap<>();
        session.put("userGuid", "APT-A1");
        redisUtils.set("APT-SESSION", session, 60L);
        HttpHeaders headers = new HttpHeaders();
        headers.add(HttpHeaders.COOKIE, "user_session=APT-SESSION");
        try {
            for (String path : new String[] {"downloadexcel", "downloadexcelnew"}) {
                byte[] sheet = rest.exchange("/estateplat/api/v2/apointmodel/" + path + "?djzxdm=APT-ZX7", HttpMethod.GET,
                        new HttpEntity<>(headers), byte[].class).getBody();
                String rows = text(sheet);
                assertTrue(rows.contains("APT-YY7") && rows.contains("APT路7号") && rows.contains("预约编号"), path + ": " + rows);
            }
            assertEquals(null, rest.getForObject("/estateplat/api/v2/apointmodel/downloadexcel?djzxdm=APT-ZX7", byte[].class));
        } finally {
            redisUtils.del("APT-SESSION");
        }
    }

    // a centre's time slots on a day (getYysd) with the places left: the morning's two, the afternoon's one taken so it is
    // not offered (a cancelled appointment not counted); a past day: 200620
    @Test
    void aCentersTimeSlotsAnswerThePlacesLeftOnADayAndAPastDayIsRefused() {
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc, djzxdz, djzxdh) values ('APT-D', 'APT中心', 'APT路9号', '025-9')");
        jdbc.update("insert into gx_yy_yysd (id, yysddm, yysdms, qssj, jssj, xh) values ('APT-S1', 'APT-AM', '上午 09:00-11:00', '09:00', '11:00', 1)");
        jdbc.update("insert into gx_yy_yysd (id, yysddm, yysdms, qssj, jssj, xh) values ('APT-S2', 'APT-PM', '下午 14:00-16:00', '14:00', '16:00', 2)");
        jdbc.update("insert into gx_yy_yysd_rel (id, djzxdm, yysddm, yyrs) values ('APT-R1', 'APT-D', 'APT-AM', 2), ('APT-R2', 'APT-D', 'APT-PM', 1)");
        String day = LocalDate.now().plusDays(1).toString();
        // one place of the afternoon booked, a cancelled one (yyzt 1) not counted
        jdbc.update("insert into gx_yy_yyxx (yyh, djzxdm, yysddm, yysj, yyzt) values ('APT-Y1', 'APT-D', 'APT-PM', ?, '0'), ('APT-Y2', 'APT-D', 'APT-AM', ?, '1')", day, day);

        JSONObject slots = asApp("/v2/apointModel/getYysd", "{\"djzxdm\":\"APT-D\",\"yysj\":\"" + day + "\"}", "APT-U0", 1);
        assertEquals("0000", slots.getJSONObject("head").getString("code"), slots.toJSONString());
        // the morning's two places left; the afternoon's one taken, so it is not offered
        assertEquals(1, slots.getJSONArray("data").size(), slots.toJSONString());
        assertEquals("APT-AM", slots.getJSONArray("data").getJSONObject(0).getString("yysddm"));
        assertEquals(2, slots.getJSONArray("data").getJSONObject(0).getIntValue("yyrs"));

        JSONObject past = asApp("/v2/apointModel/getYysd", "{\"djzxdm\":\"APT-D\",\"yysj\":\"2020-01-02\"}", "APT-U0", 1);
        assertEquals("200620", past.getJSONObject("head").getString("code"), past.toJSONString());
    }

    // the slots an administrator gives out (getYysdForAdmin: sfglyfp 1) with the places the centre has left that day
    // (its places less the reviewed appointments, shzt 2), a full one left out; without the centre, day or kind: 0001
    @Test
    void theAdministratorsSlotsShowThePlacesLeft() {
        centre();
        jdbc.update("update gx_yy_yysd set sfglyfp = '1' where id = 'APT-S1'");
        jdbc.update("insert into gx_yy_yyxx (yyh, yyrbs, yyzt, shzt, djzxdm, yysddm, yysj) values ('APT-Y1', 'APT-U1', '0', '2', 'APT-D', 'APT-AM', '2030-01-04'),"
                + " ('APT-Y2', 'APT-U1', '0', '1', 'APT-D', 'APT-AM', '2030-01-04')");
        String ask = "{\"djzxdm\":\"APT-D\",\"djlxdm\":\"APT-LX\",\"yysj\":\"%s\"}";
        assertEquals(1, slot(post("/v2/apointModel/getYysdForAdmin", String.format(ask, "2030-01-04"), null, 1)).getIntValue("yyrs"));
        assertEquals(2, slot(post("/v2/apointModel/getYysdForAdmin", String.format(ask, "2030-01-05"), null, 1)).getIntValue("yyrs"));
        jdbc.update("insert into gx_yy_yyxx (yyh, yyrbs, yyzt, shzt, djzxdm, yysddm, yysj) values ('APT-Y3', 'APT-U1', '0', '2', 'APT-D', 'APT-AM', '2030-01-07'),"
                + " ('APT-Y4', 'APT-U1', '0', '2', 'APT-D', 'APT-AM', '2030-01-07')");
        assertTrue(slot(post("/v2/apointModel/getYysdForAdmin", String.format(ask, "2030-01-07"), null, 1)).isEmpty());
        assertEquals("0001", code(post("/v2/apointModel/getYysdForAdmin", "{\"djzxdm\":\"APT-D\"}", null, 1)));
    }

    // a center's online slots of a registration type on a day (/v2/apointModel/getYysdBySqlx): the free one with the
    // places left, the full one left out; no day: 0001. The type's day checked (/checkYysdBySqlx): places left 0000,
    // the type's day full 200621; a day not written yyyy-MM-dd: 0012; an unknown center: 20066
    @Test
    void aFreeSlotOfATypeIsOfferedAndAFullOneRefused() {
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc) values ('APT-D', 'APT中心')");
        jdbc.update("insert into gx_yy_yysd (id, yysddm, yysdms, qssj, jssj, sfglyfp, xh, yyrs) values"
                + " ('APT-S1', 'APT-SD1', 'APT-上午', '09:00', '10:00', '0', 1, 9), ('APT-S2', 'APT-SD2', 'APT-下午', '14:00', '15:00', '0', 2, 9)");
        jdbc.update("insert into gx_yy_yysd_rel (id, djzxdm, yysddm, djlxdm, yyrs) values ('APT-R1', 'APT-D', 'APT-SD1', 'APT-LX', 2), ('APT-R2', 'APT-D', 'APT-SD2', 'APT-LX', 1)");
        jdbc.update("insert into gx_yy_yyxx (yyh, djzxdm, yysj, yysddm, djlxdm, yyzt, shzt) values"
                + " ('APT-Y1', 'APT-D', '2030-03-04', 'APT-SD1', 'APT-LX', '0', '1'), ('APT-Y2', 'APT-D', '2030-03-04', 'APT-SD2', 'APT-LX', '0', '2')");
        JSONObject slots = post("/v2/apointModel/getYysdBySqlx", "{\"djzxdm\":\"APT-D\",\"djlxdm\":\"APT-LX\",\"yysj\":\"2030-03-04\"}", "APT-A1", 2);
        assertEquals("0000", code(slots), slots.toJSONString());
        JSONArray free = slots.getJSONArray("data");
        assertEquals(1, free.size(), free.toJSONString());
        assertEquals("APT-SD1=1", free.getJSONObject(0).getString("yysddm") + "=" + free.getJSONObject(0).getString("yyrs"));
        assertEquals("0001", code(post("/v2/apointModel/getYysdBySqlx", "{\"djzxdm\":\"APT-D\",\"djlxdm\":\"APT-LX\"}", "APT-A1", 2)));

        jdbc.update("insert into gx_yy_sqlx_djzx_rel (id, djzxdm, sqlxdm, yyrssx) values ('APT-Q1', 'APT-D', 'APT-LX', 3)");
        String check = "{\"djzxdm\":\"%s\",\"djzxmc\":\"APT中心\",\"djlxdm\":\"APT-LX\",\"yysddm\":\"APT-SD1\",\"yysj\":\"%s\"}";
        assertEquals("0000", code(post("/v2/apointModel/checkYysdBySqlx", String.format(check, "APT-D", "2030-03-04"), "APT-A1", 2)));
        assertEquals("0012", code(post("/v2/apointModel/checkYysdBySqlx", String.format(check, "APT-D", "20300304"), "APT-A1", 2)));
        assertEquals("20066", code(post("/v2/apointModel/checkYysdBySqlx", String.format(check, "APT-X", "2030-03-04"), "APT-A1", 2)));
        jdbc.update("update gx_yy_sqlx_djzx_rel set yyrssx = 2 where id = 'APT-Q1'");
        assertEquals("200621", code(post("/v2/apointModel/checkYysdBySqlx", String.format(check, "APT-D", "2030-03-04"), "APT-A1", 2)));
    }

    // a signed-in user's appointment checked (/v2/apointModel/checkYyData): on a day the program offers (/getYyDate)
    // 0000; a past day 200629; an unknown center 20066
    @Test
    void anAppointmentOnAnOfferedDayIsAcceptedAndAPastOneRefused() {
        jdbc.update("insert into gx_yy_user (userGuid, role, lxDh, userName, realName, isValid, userZjid) values ('APT-U3', 2, 'APT-PHONE', 'apt_u3', 'APT用户三', 1, 'APT-ZJ3')");
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc) values ('APT-D', 'APT中心')");
        jdbc.update("insert into gx_yy_yysd (id, yysddm, yysdms, qssj, jssj, sfglyfp, xh, yyrs) values ('APT-S1', 'APT-SD1', 'APT-上午', '09:00', '10:00', '0', 1, 9)");
        String day = post("/v2/apointModel/getYyDate", "{\"yyts\":\"10\"}", "APT-A1", 2).getJSONArray("data").getString(0);
        JSONObject head = EstateplatCalls.signedIn(jwtUtils, "APT-U3", 2);
        String check = "{\"djzxdm\":\"%s\",\"yysddm\":\"APT-SD1\",\"yysj\":\"%s\",\"yyly\":\"1\"}";
        assertEquals("0000", code(call("/v2/apointModel/checkYyData", head, JSON.parseObject(String.format(check, "APT-D", day)))));
        assertEquals("200629", code(call("/v2/apointModel/checkYyData", head, JSON.parseObject(String.format(check, "APT-D", "2001-02-05")))));
        assertEquals("20066", code(call("/v2/apointModel/checkYyData", head, JSON.parseObject(String.format(check, "APT-X", day)))));
    }

    // an appointment periods' template saved by an administrator (/api/yysd/v3/save-or-update) and paged in its order;
    // without a token: 28003
    @Test
    void appointmentPeriodsTemplateIsSavedAndPagedInItsOrder() {
        JSONObject admin = tokenHead("APT-U2", 1);
        String template = "{\"yysdms\":\"APT-上午\",\"yysdList\":[{\"qssj\":\"10:00\",\"jssj\":\"11:00\",\"yyrs\":3},{\"qssj\":\"09:00\",\"jssj\":\"10:00\",\"yyrs\":5}]}";
        assertEquals("0000", code(call("/yysd/v3/save-or-update", admin, JSON.parseObject(template))));
        JSONObject page = call("/yysd/v3/page", admin, JSON.parseObject("{\"yysdms\":\"APT-上\",\"page\":1,\"size\":10}"));
        assertEquals("0000", page.getJSONObject("head").getString("code"), page.toJSONString());
        JSONArray rows = page.getJSONObject("data").getJSONArray("rows");
        assertEquals(2, rows.size(), page.toJSONString());
        assertEquals("09:00", rows.getJSONObject(0).getString("qssj"));
        assertEquals("1", rows.getJSONObject(0).getString("sfglyfp"));
        assertEquals(rows.getJSONObject(0).getString("yysddm"), rows.getJSONObject(1).getString("yysddm"));
        assertEquals("28003", code(call("/yysd/v3/page", new JSONObject(), JSON.parseObject("{\"yysdms\":\"APT-上\"}"))));
    }

    // an appointment slots' template read by its code (/yysd/v3/select-yysd) and among the templates (/select-yysdmb), one
    // slot deleted (/delete-yysd) and the whole template (/delete-yysdmb); a slot without its id: 0001; a person: 2333
    @Test
    void anAppointmentSlotsTemplateIsReadAndDeletedSlotBySlotAndWhole() {
        assertEquals("0000", code(post("/yysd/v3/save-or-update", "{\"yysdms\":\"APT-上午\",\"yysdList\":[{\"qssj\":\"09:00\",\"jssj\":\"10:00\",\"yyrs\":5},"
                + "{\"qssj\":\"10:00\",\"jssj\":\"11:00\",\"yyrs\":3}]}", "APT-A1", 1)));
        String template = jdbc.queryForObject("select max(yysddm) from gx_yy_yysd where yysdms = 'APT-上午'", String.class);
        JSONArray slots = post("/yysd/v3/select-yysd", "{\"yysddm\":\"" + template + "\"}", "APT-A1", 1).getJSONObject("data").getJSONArray("yysdList");
        assertEquals(2, slots.size(), slots.toJSONString());
        JSONArray templates = post("/yysd/v3/select-yysdmb", "{}", "APT-A1", 1).getJSONArray("data");
        assertEquals(1, templates.stream().filter(t -> "APT-上午".equals(((JSONObject) t).getString("yysdms"))).count());

        assertEquals("0001", code(post("/yysd/v3/delete-yysd", "{}", "APT-A1", 1)));
        assertEquals("0000", code(post("/yysd/v3/delete-yysd", "{\"id\":\"" + slots.getJSONObject(0).getString("id") + "\"}", "APT-A1", 1)));
        assertEquals(1, number("select count(*) from gx_yy_yysd where yysdms = 'APT-上午'"));
        assertEquals("2333", code(post("/yysd/v3/delete-yysdmb", "{\"yysddm\":\"" + template + "\"}", "APT-A1", 2)));
        assertEquals("0000", code(post("/yysd/v3/delete-yysdmb", "{\"yysddm\":\"" + template + "\"}", "APT-A1", 1)));
        assertEquals(0, number("select count(*) from gx_yy_yysd where yysdms = 'APT-上午'"));
    }

    // a centre's holidays saved by an administrator (/api/jjr/v3/save) and listed with their weekday, its working days
    // (gzr); a day's appointment settings (/api/yypzxx/v3/save-or-update): its time slots replace the ones it had and the
    // day becomes a working day; a person: 2333
    @Test
    void centersHolidaysAndAppointmentSettingsAreSavedByAnAdministratorAndListedWithTheirWeekday() {
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc, qydm, ksyysj, kyyts) values ('APT-DJZX', '示例登记中心', '320100', '1', '5')");
        JSONObject admin = tokenHead("APT-U2", 1);
        String nextWorkday = DateUtils.addDay(2, "yyyyMMdd");
        assertEquals("0000", code(call("/jjr/v3/save", admin, JSON.parseObject("{\"djzxdm\":\"APT-DJZX\",\"rq\":\"20270101\",\"xq\":\"5\",\"sfgzr\":\"0\",\"jjr\":\"元旦\"}"))));
        assertEquals("0000", code(call("/jjr/v3/save", admin, JSON.parseObject("{\"djzxdm\":\"APT-DJZX\",\"rq\":\"" + nextWorkday + "\",\"sfgzr\":\"1\"}"))));
        JSONObject page = call("/jjr/v3/page", admin, JSON.parseObject("{\"djzxdm\":\"APT-DJZX\",\"sfgzr\":\"0\",\"page\":1,\"size\":10}"));
        JSONObject holiday = page.getJSONObject("data").getJSONArray("rows").getJSONObject(0);
        assertEquals("2027-01-01", holiday.getString("rq"), page.toJSONString());
        assertEquals("星期五", holiday.getString("xq"));
        assertEquals("示例登记中心", holiday.getString("djzxmc"));
        // the working days from the center's first day of appointments on
        JSONArray workdays = call("/jjr/v3/gzr", admin, JSON.parseObject("{\"djzxdm\":\"APT-DJZX\"}")).getJSONArray("data");
        assertEquals(1, workdays.size(), workdays.toJSONString());
        // only an administrator (role 1) saves a center's holidays
        assertEquals("2333", code(call("/jjr/v3/save", tokenHead("APT-U1", 2), JSON.parseObject("{\"djzxdm\":\"APT-DJZX\",\"rq\":\"20270102\"}"))));
        // a day's appointment settings: its time slots replace the ones it had, and the day becomes a working day
        JSONObject settings = JSON.parseObject("{\"djzxdm\":\"APT-DJZX\",\"rq\":\"20270101\",\"yysdList\":[{\"qssj\":\"09:00\",\"jssj\":\"10:00\",\"yyrs\":5},"
                + "{\"qssj\":\"10:00\",\"jssj\":\"11:00\",\"yyrs\":3}]}");
        assertEquals("0000", code(call("/yypzxx/v3/save-or-update", admin, settings)));
        assertEquals("0000", code(call("/yypzxx/v3/save-or-update", admin, settings)));
        JSONObject slots = call("/yypzxx/v3/page", admin, JSON.parseObject("{\"djzxdm\":\"APT-DJZX\",\"page\":1,\"size\":10}"));
        JSONArray rows = slots.getJSONObject("data").getJSONArray("rows");
        assertEquals(2, rows.size(), slots.toJSONString());
        assertEquals("2027-01-01", rows.getJSONObject(0).getString("rq"));
        assertEquals("09:00", rows.getJSONObject(0).getString("qssj"));
        assertEquals("星期五", rows.getJSONObject(0).getString("xq"));
        assertEquals("1", jdbc.queryForObject("select sfgzr from gx_yy_jjr where djzxdm = 'APT-DJZX' and rq = '20270101'", String.class));
        assertEquals("2333", code(call("/yypzxx/v3/save-or-update", tokenHead("APT-U1", 2), settings)));
    }

    // a centre's slots made for a range (/api/yypzxx/v3/save) with a Saturday and a Sunday half chosen: both weekend days
    // become working days and get their slots
    @Test
    void slotsMadeForARangeOpenBothTheChosenSaturdayAndSunday() {
        jdbc.update("insert into gx_yy_jjr (id, djzxdm, rq, xq, sfgzr) values ('APT-J6', 'APT-DJZX', '20270102', '6', '0'), ('APT-J7', 'APT-DJZX', '20270103', '7', '0')");
        JSONObject weekend = JSON.parseObject("{\"djzxList\":[\"APT-DJZX\"],\"ksrq\":\"20270102\",\"jsrq\":\"20270103\",\"satMorning\":true,\"sunAfternoon\":true,"
                + "\"yysdList\":[{\"qssj\":\"09:00\",\"jssj\":\"10:00\",\"yyrs\":5}]}");
        assertEquals("0000", code(call("/yypzxx/v3/save", tokenHead("APT-U2", 1), weekend)));
        assertEquals(2, number("select count(*) from gx_yy_yypzxx where djzxdm = 'APT-DJZX'"));
    }

    // a year's days imported from the public calendar (the row yyxx.hqjjr.hqggr.url at HolidayCalendarStandIn) for each
    // centre, again in their place; the old import keeps the days off only; a clerk: 2333, by either import; a year the
    // calendar refuses: 2001
    @Test
    void aYearsHolidaysAreImportedFromTheCalendar() {
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc) values ('APT-ZX1', 'APT中心')");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('APT-JK1', ?, '${host}/calendar/jjr', 'yyxx.hqjjr.hqggr.url', 'APTCAL')", Constants.register_dwdm);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('APT-XT1', ?, 'APTCAL', 'host', ?)", Constants.register_dwdm, "http://localhost:" + port);
        for (int i = 0; i < 2; i++) {
            assertEquals("0000", code(post("/jjr/v3/import", "{\"nf\":\"2091\"}", "APT-A1", 1)));
        }
        assertEquals("365,104,20910106", jdbc.queryForObject("select concat(count(*), ',', sum(sfgzr = '0'), ',', min(case when sfgzr = '0' then rq end))"
                + " from gx_yy_jjr where nf = '2091' and djzxdm = 'APT-ZX1'", String.class));
        assertEquals("2333", code(post("/jjr/v3/import", "{\"nf\":\"2091\"}", "APT-U1", 2)));
        assertEquals("2001", code(post("/jjr/v3/import", "{\"nf\":\"20x1\"}", "APT-A1", 1)));
        String clerk = EstateplatCalls.token(jwtUtils, "APT-U1", 2);
        assertEquals("2333", code(JSON.parseObject(rest.getForObject("/estateplat/api/jjr/v3/old-import/2092?access_token=" + clerk, String.class))));
        assertEquals(0, number("select count(*) from gx_yy_jjr where jjr like '2092%'"));
        String token = EstateplatCalls.token(jwtUtils, "APT-A1", 1);
        assertEquals("0000", code(JSON.parseObject(rest.getForObject("/estateplat/api/jjr/v3/old-import/2092?access_token=" + token, String.class))));
        assertEquals("104,0", jdbc.queryForObject("select concat(count(*), ',', max(sfgzr)) from gx_yy_jjr where jjr like '2092%'", String.class));
    }

    // the administrator deletes a centre's rule, holiday, slot setting and appointment type by their ids, then the centre
    // with the rest of its settings; a clerk: 2333; without an id: 0001
    @Test
    void anAdministratorDeletesACentresSettingsAndTheCentre() {
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc) values ('APT-ZX1', 'APT中心')");
        jdbc.update("insert into gx_yy_jjr (id, rq, djzxdm) values ('APT-J1', '20270101', 'APT-ZX1'), ('APT-J2', '20270102', 'APT-ZX1')");
        jdbc.update("insert into gx_yy_djzx_zd_rel (id, djzxdm, zdType, zdDm) values ('APT-R1', 'APT-ZX1', 'YYSQLX', '01'), ('APT-R2', 'APT-ZX1', 'YYSQLX', '02')");
        jdbc.update("insert into gx_yy_yypzxx (id, djzxdm, rq) values ('APT-P1', 'APT-ZX1', '20270101'), ('APT-P2', 'APT-ZX1', '20270102')");
        jdbc.update("insert into gx_yy_gz (id, gzmc) values ('APT-G1', 'APT规则')");
        assertEquals("2333", code(post("/yygz/v3/delete", "{\"id\":\"APT-G1\"}", "APT-U1", 2)));
        assertEquals("0001", code(post("/jjr/v3/delete", "{}", "APT-A1", 1)));
        assertEquals("0001", code(post("/djzx-zd-rel/v3/delete", "{}", "APT-A1", 1)));
        for (String delete : new String[] {"/yygz/v3/delete {\"id\":\"APT-G1\"}", "/jjr/v3/delete {\"id\":\"APT-J1\"}",
                "/yypzxx/v3/delete {\"id\":\"APT-P1\"}", "/djzx-zd-rel/v3/delete {\"idList\":[\"APT-R1\"]}"}) {
            assertEquals("0000", code(post(delete.split(" ")[0], delete.split(" ")[1], "APT-A1", 1)), delete);
        }
        assertEquals("0,1,1,1", count("gx_yy_gz") + "," + count("gx_yy_jjr") + "," + count("gx_yy_yypzxx") + "," + count("gx_yy_djzx_zd_rel"));
        assertEquals("0000", code(post("/djzx/v3/delete", "{\"djzxdm\":\"APT-ZX1\"}", "APT-A1", 1)));
        assertEquals("0,0,0,0", count("gx_yy_djzx where djzxdm") + "," + count("gx_yy_jjr") + "," + count("gx_yy_yypzxx") + "," + count("gx_yy_djzx_zd_rel"));
    }

    // the appointment rules (/yygz/v3/save-or-update) paged by kind and state; without a token: 28003
    @Test
    void theAppointmentRulesArePagedByKindAndStateWithAToken() {
        assertEquals("0000", code(asApp("/yygz/v3/save-or-update", "{\"id\":\"APT-G1\",\"gzmc\":\"预约次数规则\",\"gzlx\":\"APT-YY\",\"sfqy\":\"1\",\"gzjysx\":2}", "APT-U1", 1)));
        asApp("/yygz/v3/save-or-update", "{\"id\":\"APT-G2\",\"gzmc\":\"取消次数规则\",\"gzlx\":\"APT-YY\",\"sfqy\":\"0\",\"gzjysx\":1}", "APT-U1", 1);
        JSONObject all = asApp("/yygz/v3/page", "{\"gzlx\":\"APT-YY\",\"page\":1,\"size\":10}", "APT-U1", 1).getJSONObject("data");
        assertEquals(2, all.getIntValue("totalNum"), all.toJSONString());
        assertEquals("APT-G2", all.getJSONArray("rows").getJSONObject(0).getString("id"));
        JSONObject inForce = asApp("/yygz/v3/page", "{\"gzlx\":\"APT-YY\",\"sfqy\":\"1\"}", "APT-U1", 1).getJSONObject("data");
        assertEquals("APT-G1", inForce.getJSONArray("rows").getJSONObject(0).getString("id"));
        assertEquals(1, inForce.getIntValue("totalNum"));
        // without a token: 28003
        assertEquals("28003", code(asApp("/yygz/v3/page", "{\"gzlx\":\"APT-YY\"}", "APT-U1", null)));
    }

    // the appointment rules imported from an uploaded file (/api/yygz/v3/upload, its JSON in Base64); a file that is no
    // Base64 is refused (0005)
    @Test
    void appointmentRulesAreImportedFromAnUploadedFileAndABrokenFileIsRefused() {
        String rules = java.util.Base64.getEncoder().encodeToString("[{\"gzmc\":\"APT导入规则\",\"gzlx\":\"APT-UP\",\"sfqy\":\"0\"}]"
                .getBytes(StandardCharsets.UTF_8));
        JSONObject admin = tokenHead("APT-U2", 1);
        try {
            assertEquals("0000", code(call("/yygz/v3/upload", admin, new JSONObject().fluentPut("files", "data:application/json;base64," + rules))));
            assertEquals(1, number("select count(*) from gx_yy_gz where gzlx = 'APT-UP'"));
            assertEquals("0005", code(call("/yygz/v3/upload", admin, new JSONObject().fluentPut("files", "A"))));
        } finally {
            jdbc.update("delete from gx_yy_gz where gzlx = 'APT-UP'");
        }
    }

    // the app's hall: a centre's information, its point on the map, the centres of a city and the appointment types of
    // a centre by registration type; a centre that offers none: an empty list
    @Test
    void theAppsHallAnswersACentersInfoMapPointsAndTypesByRegistrationType() {
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc, djzxdz, djzxdh, qydm, szshi, x, y, introduce, bill_imag) "
                + "values ('APT-D', '预约登记中心', '中山路2号', '025-1234', 'APT-QY', 'APT-SHI', '118.1', '32.1', '简介', 'poster.png')");
        jdbc.update("insert into gx_yy_zd_type (id, zdType, dm, mc, fZdType, fDm, sxh) values ('APT-T1', 'YYDJLX', 'APT-DJ', '转移登记', null, null, '1'), "
                + "('APT-T2', 'YYSQLX', 'APT-SQ1', '二手房转移', 'YYDJLX', 'APT-DJ', '1'), ('APT-T3', 'YYSQLX', 'APT-SQ2', '赠与转移', 'YYDJLX', 'APT-DJ', '2')");
        jdbc.update("insert into gx_yy_djzx_zd_rel (id, djzxdm, zdType, zdDm, fZdType, fZdDm) values ('APT-Z1', 'APT-D', 'YYSQLX', 'APT-SQ1', 'YYDJLX', 'APT-DJ'), "
                + "('APT-Z2', 'APT-D', 'YYSQLX', 'APT-SQ2', 'YYDJLX', 'APT-DJ')");
        assertEquals("poster.png", hall("/hall/info?djzxdm=APT-D").getJSONObject("data").getString("billImag"));
        assertEquals("32.1", hall("/hall/map?qydm=APT-QY").getJSONArray("data").getJSONObject(0).getString("y"));
        assertEquals("APT-D", hall("/homePage/shixian/APT-SHI").getJSONArray("data").getJSONObject(0).getString("djzxdm"));
        JSONArray order = hall("/hall/order?djzxdm=APT-D").getJSONArray("data");
        assertEquals(1, order.size(), order.toJSONString());
        assertEquals("转移登记", order.getJSONObject(0).getString("mc"));
        assertEquals(2, order.getJSONObject(0).getJSONArray("typeList").size());
        // a center that offers none: an empty list
        assertEquals(0, hall("/hall/order?djzxdm=APT-NONE").getJSONArray("data").size());
    }

    // the app's hall's attachments of an application type saved (saveFj), listed (getFj) and deleted (deleteFj)
    @Test
    void appsHallAttachmentsOfAnApplicationTypeAreSavedListedAndDeleted() {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        rest.postForObject("/estateplat/rest/app/v1/hall/saveFj", new HttpEntity<>("{\"id\":\"APT-TL1\",\"mc\":\"身份证明\",\"sqlxdm\":\"APT-LX\"}", headers), String.class);
        JSONObject list = rest.getForObject("/estateplat/rest/app/v1/hall/getFj?sqlxdm=APT-LX", JSONObject.class);
        assertEquals("身份证明", list.getJSONArray("data").getJSONObject(0).getString("mc"), list.toJSONString());
        assertEquals(0, rest.getForObject("/estateplat/rest/app/v1/hall/getFj?sqlxdm=APT-OTHER", JSONObject.class).getJSONArray("data").size());
        rest.getForObject("/estateplat/rest/app/v1/hall/deleteFj?id=APT-TL1", String.class);
        assertEquals(0, rest.getForObject("/estateplat/rest/app/v1/hall/getFj?sqlxdm=APT-LX", JSONObject.class).getJSONArray("data").size());
    }

    // the hall's ticket machine (queryYyByPage_Xc): today's appointment of a person (by ID number) at this hall within its
    // slot's times gets a ticket (state 2); at another hall: refused with the cause; another day: none found
    @Test
    void aTicketIsIssuedForTodaysAppointmentAtItsHall() {
        jdbc.update("insert into gx_yy_yyxx (yyh, yyrzjh, yyzt, djzxdm, yysj, qssj, jssj) values ('APT-YY1', ?, '0', 'APT-ZX1', curdate(), '00:00', '23:59')",
                AESEncrypterUtil.Encrypt("APT-ZJ1", Constants.AES_KEY));
        String ask = "{\"yyrzjh\":\"APT-ZJ1\",\"djzxdm\":\"%s\",\"yysj\":\"%s\"}";
        String today = LocalDate.now().toString();
        assertEquals("您在当前大厅未预约业务", ticket(String.format(ask, "APT-ZX9", today)).getString("cwms"));
        assertEquals("1", ticket(String.format(ask, "APT-ZX1", today)).getString("sfkycp"));
        assertEquals("2", jdbc.queryForObject("select yyzt from gx_yy_yyxx where yyh = 'APT-YY1'", String.class));
        assertEquals("您未有预约业务", ticket(String.format(ask, "APT-ZX1", "2030-01-01")).getString("cwms"));
    }

    // the halls' queues (getPddhCount): each hall named with its windows; the queue system's databases not on this machine,
    // so no count
    @Test
    void theHallsQueuesAreListed() {
        JSONArray halls = post("/v2/apointmodel/getPddhCount", "{}", "APT-U1", 1).getJSONArray("data");
        assertEquals("新城大厅,红山大厅,松北大厅", halls.getJSONObject(0).getString("dtmc") + "," + halls.getJSONObject(1).getString("dtmc") + ","
                + halls.getJSONObject(2).getString("dtmc"));
        assertEquals("", halls.getJSONObject(0).getString("dhrs"));
    }

    // the appointment's look-ups: the types a role may book (getsqlx: of the role asked, for a signed-in role of a kind;
    // a role of no kind: 1007), the hall of a region (getapointbyqhdm: the mapping DJ3:DJZX; another region: 2001) and a
    // user by its name to a signed-in user (queryUserByUsername; none asked: 0001; no token: 28003)
    @Test
    void theTypesOfARoleTheHallOfARegionAndAUserAreLookedUp() {
        jdbc.update("insert into gx_yy_organize (orgId, orgName, parentOrgId) values ('APT-O1', 'APT试验银行', null), ('APT-O2', 'APT试验银行支行', 'APT-O1')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, isValid, orgId) values ('APT-U2', 93802, 'apt_u2', 1, 'APT-O2')");
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('APT-BR1', '93802', '5')");
        jdbc.update("insert into gx_yy_user_role_rel (userRoleRelId, userId, roleId) values ('APT-UR1', 'APT-U2', '93802')");
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc) values ('APT-L1', 'APT-LX1', 'APT转移登记')");
        jdbc.update("insert into gx_yy_sqlx_role_rel (id, sqlx, roleId) values ('APT-RR1', 'APT-LX1', 'APT-RL')");
        assertEquals("APT-LX1", post("/v2/apointmodel/getsqlx", "{\"roleId\":\"APT-RL\"}", "APT-U2", 93802).getJSONArray("data").getJSONObject(0).getString("dm"));
        assertEquals("1007", code(post("/v2/apointmodel/getsqlx", "{\"roleId\":\"APT-RL\"}", "APT-U2", 93809)));
        jdbc.update("insert into gx_yy_zd_dz (id, sjly, sjdm, sjmc, dm, mc) values ('APT-D1', 'DJ3:DJZX', 'APT320', 'APT区', 'APT-ZX1', 'APT中心')");
        redisUtils.del("GX_YY_ZD_DZ:DJ3:DJZX");
        assertEquals("APT-ZX1", post("/v2/apointmodel/getapointbyqhdm", "{\"xzqhszdm\":\"APT320\"}", "APT-U2", 2).getJSONObject("data").getString("dm"));
        assertEquals("2001", code(post("/v2/apointmodel/getapointbyqhdm", "{\"xzqhszdm\":\"APT329\"}", "APT-U2", 2)));
        redisUtils.del("GX_YY_ZD_DZ:DJ3:DJZX");
        assertEquals("APT-U2", post("/v2/apointModel/queryUserByUsername", "{\"username\":\"apt_u2\"}", "APT-U2", 2).getJSONObject("data").getString("userGuid"));
        assertEquals("0001", code(post("/v2/apointModel/queryUserByUsername", "{}", "APT-U2", 2)));
        // without a token: 28003, no user given
        assertEquals("28003", code(post("/v2/apointModel/queryUserByUsername", "{\"username\":\"apt_u2\"}", null, 1)));
    }

    // an application type's sub-type by the unit's certificate and seizure (the region's gx_yy_zd_sqlx_zlx: 1 unseized
    // without a certificate, 2 seized), for one unit and a list, with the warning of its seizure and mortgage
    // (getFyTctsxx); without sfcf: 1011
    @Test
    void aTypesSubTypeAndWarningFollowTheUnitsSeizureAndMortgage() {
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc) values ('APT-L1', 'APT-LX1', 'APT转移登记')");
        jdbc.update("insert into gx_yy_zd_sqlx_zlx (sqlx, zdm, zdmmc, xzqydm) values ('APT-LX1', '1', 'APT首次转移', 'APT320'), ('APT-LX1', '2', 'APT查封转移', 'APT320')");
        String unit = "{\"sqlx\":\"APT-LX1\",\"sfcf\":\"%s\",\"sfdy\":\"%s\",\"cqzh\":\"%s\",\"xzqydm\":\"APT320\"}";
        JSONObject held = post("/v2/apointmodel/getZsqlxBySqlx", String.format(unit, "1", "0", "APT-ZH1"), "APT-U1", 2);
        assertEquals("APT转移登记,该不动产单元存在抵押，将继续办理APT转移登记，是否继续?", held.getJSONObject("data").getString("sqlxmc") + "," + held.getJSONObject("head").getString("msg"));
        assertEquals("1,APT首次转移", subType(post("/v2/apointmodel/getZsqlxBySqlx", String.format(unit, "1", "1", ""), "APT-U1", 2).getJSONObject("data")));
        assertEquals("2,APT查封转移", subType(post("/v2/apointmodel/getZsqlxBySqlx", String.format(unit, "0", "0", "APT-ZH1"), "APT-U1", 2).getJSONObject("data")));
        JSONObject head = EstateplatCalls.signedIn(jwtUtils, "APT-U1", 2).fluentPut("xzqydm", "APT320");
        JSONArray units = JSON.parseArray("[" + String.format(unit, "0", "1", "APT-ZH1") + "]");
        assertEquals("2,APT查封转移", subType(call("/v2/apointmodel/getZsqlxBySqlxList", head, units).getJSONArray("data").getJSONObject(0)));
        assertEquals("该不动产单元存在查封和抵押，将继续办理APT转移登记，是否继续?", post("/v2/apointmodel/getFyTctsxx",
                "{\"sqlx\":\"APT-LX1\",\"sfcf\":\"0\",\"sfdy\":\"0\"}", "APT-U1", 2).getJSONObject("data").getString("tcts"));
        assertEquals("1011", code(post("/v2/apointmodel/getZsqlxBySqlx", "{\"sqlx\":\"APT-LX1\"}", "APT-U1", 2)));
    }

    // the blacklists: a person's appointment blacklisting by ID number (getBalckList: 200625 listed, 0000 not, 1022 no
    // such user) and a blacklisted one taken off (ycHmd: state 0, by whom and why); without a token: 28003
    @Test
    void aPersonsBlacklistingIsCheckedAndAnEntryTakenOff() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, isValid, userZjid, yyhmd) values ('APT-U1', 2, 'apt_u1', 1, ?, '1')",
                AESEncrypterUtil.Encrypt("APT-ZJ1", Constants.AES_KEY));
        assertEquals("200625", code(post("/v2/apointmodel/getBalckList", "{\"zjh\":\"APT-ZJ1\"}", "APT-U1", 2)));
        jdbc.update("update gx_yy_user set yyhmd = '0' where userGuid = 'APT-U1'");
        assertEquals("0000", code(post("/v2/apointmodel/getBalckList", "{\"zjh\":\"APT-ZJ1\"}", "APT-U1", 2)));
        assertEquals("1022", code(post("/v2/apointmodel/getBalckList", "{\"zjh\":\"APT-ZJ9\"}", "APT-U1", 2)));
        jdbc.update("insert into gx_yy_hmd (id, lxdh, zjh, zt, jrsj) values ('APT-H1', 'APT-DH1', 'APT-ZJ1', '1', now())");
        assertEquals("28003", code(post("/v2/hmdModel/ycHmd", "{\"id\":\"APT-H1\"}", null, 1)));
        assertEquals("0000", code(post("/v2/hmdModel/ycHmd", "{\"id\":\"APT-H1\",\"ycyy\":\"APT误列\"}", "APT-A1", 1)));
        assertEquals("0,APT-A1,APT误列", jdbc.queryForObject("select concat(zt, ',', ycrid, ',', ycyy) from gx_yy_hmd where id = 'APT-H1'", String.class));
    }

    // the appointments' blacklist paged (/yyhmd/v3/page) and found by name: the blacklisted one only
    @Test
    void theAppointmentsBlacklistIsPagedAndFoundByName() {
        jdbc.update("insert into gx_yy_user (userGuid, realName, yyhmd, yyhmdUpdateTime) values ('APT-H1', 'APT李四', '1', now()),"
                + " ('APT-H2', 'APT王五', '1', now() - interval 1 day), ('APT-H3', 'APT赵六', '0', now())");
        JSONObject admin = tokenHead("APT-A1", 1);
        JSONObject found = call("/yyhmd/v3/page", admin, JSON.parseObject("{\"realName\":\"APT王五\"}")).getJSONObject("data");
        assertEquals(1, found.getIntValue("totalNum"), found.toJSONString());
        assertEquals("APT-H2", found.getJSONArray("rows").getJSONObject(0).getString("userGuid"));
        assertEquals(0, call("/yyhmd/v3/page", admin, JSON.parseObject("{\"realName\":\"APT赵六\"}")).getJSONObject("data").getIntValue("totalNum"));
    }

    // the site's news of a kind with their HTML (/v2/customNewsModel/queryHtml, the page's keys dropped); nothing asked: 0007
    @Test
    void theNewsOfAKindAreListedWithTheirHtml() {
        jdbc.update("insert into gx_yy_custom_news (id, title, newsType, type, status, content, createDate) values"
                + " ('APT-N1', 'APT指南', 'APT-T', '1', '1', '<p>APT</p>', now()), ('APT-N2', 'APT公告', 'APT-T2', '1', '1', '<p>B</p>', now())");
        JSONArray news = post("/v2/customNewsModel/queryHtml", "{\"newsType\":\"APT-T\",\"page\":1,\"size\":1}", null, 1).getJSONObject("data").getJSONArray("customNewsList");
        assertEquals("1,<p>APT</p>", news.size() + "," + news.getJSONObject(0).getString("content"));
        assertEquals("0007", code(post("/v2/customNewsModel/queryHtml", "{}", null, 1)));
    }

    // Suzhou's appointment system, through its stand-in at /zdh/*: a day's periods asked (getYysd) and one booked
    // (saveYyxx), its places then one less, also as the region's periods (query.yysd.url answered by Suzhou's system);
    // a day that is no date: 9999; no token: 28003
    @Test
    void suzhousPeriodsAreAskedAndBookedInItsAppointmentSystem() {
        jdbc.update("insert into gx_yy_user (userGuid, realName, userZjid, lxDh, userName, isValid) values ('APT-SZ', '王五', '320508199001011234', '13900008210', 'APT-SZ', 1)");
        JSONObject person = tokenHead("APT-SZ", 2);
        JSONObject day = JSON.parseObject("{\"qxdm\":\"320508\",\"djzxdm\":\"APT-SZD\",\"djlxdm\":\"3\",\"yyrq\":\"2030-01-07\"}");
        JSONObject periods = call("/v3/yyxxSuZhou/getYysd", person, day);
        int remain = periods.getJSONArray("data").getJSONObject(0).getIntValue("remainCount");
        JSONObject booking = JSON.parseObject("{\"districtCode\":\"320508\",\"locationCode\":\"APT-SZD\",\"businessTypeCode\":\"3\","
                + "\"bookingDate\":\"2030-01-07\",\"periodCode\":\"9\",\"houseSite\":\"示例路1号\"}");
        JSONObject booked = call("/v3/yyxxSuZhou/saveYyxx", person, booking);
        assertEquals("0000", booked.getJSONObject("head").getString("code"), booked.toJSONString());
        assertEquals("9:00-10:00", jdbc.queryForObject("select yysd from gx_yy_yyxx where yyrbs = 'APT-SZ'", String.class));
        periods = call("/v3/yyxxSuZhou/getYysd", person, day);
        assertEquals(remain - 1, periods.getJSONArray("data").getJSONObject(0).getIntValue("remainCount"), periods.toJSONString());
        // the region's appointment periods (query.yysd.url of this program's registry) answered by Suzhou's system
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('APT-Y1', '320100', '${host}', 'query.yysd.url', 'APTZDH')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('APT-Y1', '320100', 'APTZDH', 'host', ?)",
                AppConfig.getPlaceholderValue(AppConfig.getProperty("zdh.query.yysd.url")));
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('APT-Y1', 'APT-Y1', ?)", YysdSzEventManagerImpl.class.getName());
        JSONObject third = call("/yysd/v3/third", person, day);
        assertEquals(remain - 1, third.getJSONArray("data").getJSONObject(0).getIntValue("kyyrs"), third.toJSONString());
        // a day that is no date (9999), no token (28003)
        day.put("yyrq", "2030-13-45");
        assertEquals("9999", call("/v3/yyxxSuZhou/getYysd", person, day).getJSONObject("head").getString("code"));
        assertEquals("28003", code(call("/v3/yyxxSuZhou/saveYyxx", new JSONObject(), booking)));
    }

    // the region's appointment periods (query.yysd.url answered by Suzhou's system) when the system answers an error
    // without any periods: 9999
    @Test
    void theRegionsPeriodsAreRefusedWhenSuzhousSystemAnswersAnErrorWithoutPeriods() {
        jdbc.update("insert into gx_yy_user (userGuid, realName, userZjid, lxDh, userName, isValid) values ('APT-SZ', '王五', '320508199001011234', '13900008210', 'APT-SZ', 1)");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('APT-Y1', '320100', '${host}', 'query.yysd.url', 'APTZDH')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('APT-Y1', '320100', 'APTZDH', 'host', ?)", "http://localhost:" + port + "/zdh/none");
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('APT-Y1', 'APT-Y1', ?)", YysdSzEventManagerImpl.class.getName());
        JSONObject day = JSON.parseObject("{\"qxdm\":\"320508\",\"djzxdm\":\"APT-SZD\",\"djlxdm\":\"3\",\"yyrq\":\"2030-01-07\"}");
        assertEquals("9999", code(call("/yysd/v3/third", tokenHead("APT-SZ", 2), day)));
    }

    // Bengbu's appointment settings read from the administrator's file (getbengbuyy); without the file: an empty map
    @Test
    void bengbusAppointmentSettingsAreReadFromTheAdministratorsFile() throws IOException {
        File file = new File(System.getProperty("catalina.home"), "egov-home/bdc/conf/bengbuYy.xml");
        assertEquals("{}", call("/v2/configModel/getbengbuyy", new JSONObject(), new JSONObject()).getString("data"));
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("<bengbuYy><djlx value=\"APT-DJ1\"><tdzh value=\"APT-ZH1\"><item value=\"sjd\">09:00</item>"
            + "</tdzh></djlx></bengbuYy>").getBytes(StandardCharsets.UTF_8));
        try {
            JSONObject answer = call("/v2/configModel/getbengbuyy", new JSONObject(), new JSONObject());
            assertEquals("0000", answer.getJSONObject("head").getString("code"));
            assertEquals("09:00", answer.getJSONObject("data").getJSONObject("APT-DJ1").getJSONObject("APT-ZH1").getString("sjd"));
        } finally {
            file.delete();
        }
    }

    /** The user APT-U1 (role 1), the centre APT-D with its morning slot (2 places), the type APT-LX; an appointment made: its number. */
    private String madeAppointment() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid) values ('APT-U1', 1, 'aptu1', '王五', 1)");
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc, djzxdz, djzxdh) values ('APT-D', '预约登记中心', '中山路2号', '025-1234')");
        jdbc.update("insert into gx_yy_yysd (id, yysddm, yysdms, qssj, jssj, xh) values ('APT-S1', 'APT-AM', '上午 09:00-11:00', '09:00', '11:00', 1)");
        jdbc.update("insert into gx_yy_yysd_rel (id, djzxdm, yysddm, yyrs) values ('APT-R1', 'APT-D', 'APT-AM', 2)");
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc) values ('APT-L1', 'APT-LX', '预约测试类型')");
        JSONObject made = asApp("/v2/apointModel/saveYyData", "{\"yyrzjh\":\"110101199001013434\",\"lxdh\":\"13900003434\",\"djzxdm\":\"APT-D\","
                + "\"yysddm\":\"APT-AM\",\"yysj\":\"" + LocalDate.now().plusDays(1) + "\",\"djlxdm\":\"APT-LX\",\"yyly\":\"1\","
                + "\"txrList\":[{\"txrmc\":\"赵六\",\"txrzjh\":\"110101199001015656\",\"txrlxdh\":\"13900005656\"}]}", "APT-U1", 1);
        assertEquals("0000", code(made), made.toJSONString());
        assertEquals("预约登记中心", made.getJSONObject("data").getString("djzxmc"));
        return made.getJSONObject("data").getString("yyh");
    }

    /** The centre APT-D with its morning slot (2 places) and the kind APT-LX; the user APT-U1 (a person). */
    private void centre() {
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc, djzxdz, djzxdh) values ('APT-D', 'APT中心', 'APT路9号', '025-9')");
        jdbc.update("insert into gx_yy_yysd (id, yysddm, yysdms, qssj, jssj, xh) values ('APT-S1', 'APT-AM', '上午', '09:00', '11:00', 1)");
        jdbc.update("insert into gx_yy_yysd_rel (id, djzxdm, yysddm, yyrs) values ('APT-R1', 'APT-D', 'APT-AM', 2)");
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc) values ('APT-L1', 'APT-LX', 'APT类型')");
        user("APT-U1", 2, "13900009901");
    }

    private void user(String userGuid, int role, String phone) {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, lxDh, userZjid) values (?, ?, ?, 'APT王', 1, ?, ?)", userGuid, role,
                userGuid.toLowerCase(), AESEncrypterUtil.Encrypt(phone, Constants.AES_KEY), AESEncrypterUtil.Encrypt("APT-ZJ1", Constants.AES_KEY));
    }

    /** An appointment made on line by APT-U1 at APT-D's morning slot tomorrow, for the application numbered slbh. */
    private JSONObject makeOnline(String slbh, String yyly) {
        return post("/v2/apointModel/saveYyDataOnLine", "{\"djzxdm\":\"APT-D\",\"yysddm\":\"APT-AM\",\"yysj\":\"" + LocalDate.now().plusDays(1)
                + "\",\"djlxdm\":\"APT-LX\",\"slbh\":\"" + slbh + "\",\"yyly\":\"" + yyly + "\"}", "APT-U1", 2);
    }

    private static JSONObject slot(JSONObject answer) {
        return answer.getJSONArray("data").stream().map(row -> (JSONObject) row).filter(row -> "APT-AM".equals(row.getString("yysddm")))
                .findFirst().orElse(new JSONObject());
    }

    private JSONObject ticket(String ask) {
        return post("/v2/apointModel/queryYyByPage_Xc", ask, "APT-A1", 1).getJSONObject("data").getJSONArray("yyxxList").getJSONObject(0);
    }

    private static String subType(JSONObject answer) {
        return answer.getString("sqlxzdm") + "," + answer.getString("sqlxmc");
    }

    private String count(String table) {
        return String.valueOf(jdbc.queryForObject("select count(*) from " + table + (table.contains(" ") ? "" : " where id") + " like 'APT-%'", Integer.class));
    }

    private int number(String sql) {
        return jdbc.queryForObject(sql, Integer.class);
    }

    private static String text(byte[] sheet) throws Exception {
        try (org.apache.poi.xssf.usermodel.XSSFWorkbook book = new org.apache.poi.xssf.usermodel.XSSFWorkbook(new java.io.ByteArrayInputStream(sheet))) {
            return new org.apache.poi.xssf.extractor.XSSFExcelExtractor(book).getText();
        }
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    /** The app's hall at /estateplat/rest/app/v1. */
    private JSONObject hall(String path) {
        return JSON.parseObject(rest.getForObject("/estateplat/rest/app/v1" + path, String.class));
    }

    /** The head carrying the token of the user in the role, alone. */
    private JSONObject tokenHead(String userGuid, int role) {
        return new JSONObject().fluentPut("access_token", EstateplatCalls.token(jwtUtils, userGuid, role));
    }

    /** Posts the data with the head to /estateplat/api and the path. */
    private JSONObject call(String path, JSONObject head, Object data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, head, data));
    }

    /** Posts the data with the head of the signed-in user in the role (no token where the user is null). */
    private JSONObject post(String path, String data, String userGuid, int role) {
        JSONObject head = userGuid == null ? new JSONObject().fluentPut("role", role) : EstateplatCalls.signedIn(jwtUtils, userGuid, role);
        return call(path, head, JSON.parse(data));
    }

    /** Posts the data from the web (origin 1) with the user's token in the role (none without a role). */
    private JSONObject asApp(String path, String data, String userGuid, Integer role) {
        JSONObject head = JSON.parseObject("{\"origin\":\"1\"}");
        if (role != null) {
            head.put("access_token", EstateplatCalls.token(jwtUtils, userGuid, role));
        }
        return call(path, head, JSON.parse(data));
    }
}
