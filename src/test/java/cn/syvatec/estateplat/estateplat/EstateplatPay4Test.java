package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Issue 21, stop 40 (pay4): a user's bank cards (PayMentController's saveYhk, queryYhk, bindYhk, delYhk) and an online
 * application finished at the registration (ApplyUpdateController's AutoFinish, AutoFinishWw: its stand-in WwsqJkStandIn
 * finishes the registration's project bdc_xm of the application's number) on this test's own data (ids PAY4-...).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatPay4Test {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @LocalServerPort
    private int port;

    @BeforeEach
    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_yhk where userid like 'PAY4-%'");
        jdbc.update("delete from gx_yy_yhk_bin where yhkbin = '9991234'");
        jdbc.update("delete from gx_yy_user where userGuid like 'PAY4-%'");
        jdbc.update("delete from gx_yy_sqxx where slbh like 'PAY4-%'");
        jdbc.update("delete from gx_yy_qlr where qlrid like 'PAY4-%'");
        jdbc.update("delete from gx_yy_sqxx_hq where slbh like 'PAY4-%'");
        jdbc.update("delete from bdc_xm where proid like 'PAY4-%'");
        jdbc.update("delete from gx_yy_fzjl where id like 'PAY4-%'");
        jdbc.update("delete from gx_yy_zsxx where zsxxid like 'PAY4-%'");
        jdbc.update("delete from gx_yy_jkgl where id like 'PAY4-%'");
        jdbc.update("delete from gx_yy_xtjr where id like 'PAY4-%'");
    }

    // a card kept with its BIN's account kind, listed, bound and deleted; an unknown card neither bound nor deleted
    @Test
    void aUsersCardIsKeptListedBoundAndDeleted() {
        jdbc.update("insert into gx_yy_yhk_bin (yhkbin, zhlx) values ('9991234', '借记卡')");
        JSONObject card = new JSONObject().fluentPut("userid", "PAY4-U1").fluentPut("yhkh", "99912345678901").fluentPut("khrxm", "李四");
        assertEquals("0000", code(post("/v2/payMentModel/saveYhk", card)));
        assertEquals("0001", code(post("/v2/payMentModel/saveYhk", new JSONObject().fluentPut("userid", "PAY4-U1"))));

        JSONObject user = new JSONObject().fluentPut("userid", "PAY4-U1");
        JSONArray cards = post("/v2/payMentModel/queryYhk", user).getJSONArray("data");
        assertEquals(1, cards.size());
        assertEquals("借记卡,0", cards.getJSONObject(0).getString("zhlx") + "," + cards.getJSONObject(0).getString("bdzt"));
        String yhkid = cards.getJSONObject(0).getString("yhkid");

        assertEquals("0000", code(post("/v2/payMentModel/bindYhk", user.clone().fluentPut("yhkid", yhkid))));
        assertEquals("1", post("/v2/payMentModel/queryYhk", user).getJSONArray("data").getJSONObject(0).getString("bdzt"));
        assertEquals("200715", code(post("/v2/payMentModel/bindYhk", user.clone().fluentPut("yhkid", "PAY4-NONE"))));
        assertEquals("200715", code(post("/v2/payMentModel/queryYhk", new JSONObject().fluentPut("userid", "PAY4-U2"))));

        assertEquals("0000", code(post("/v2/payMentModel/delYhk", user.clone().fluentPut("yhkid", yhkid))));
        assertEquals("200715", code(post("/v2/payMentModel/delYhk", user.clone().fluentPut("yhkid", yhkid))));
        assertEquals("200715", code(post("/v2/payMentModel/queryYhk", user)));
    }

    // AutoFinish (interface row wwsq.query.zdbjbyslbh.url of the region): the registration finishes its project, the
    // application is finished (slzt 7); a second time the registration refuses (its code passed on); no lqfs 2001
    @Test
    void anApplicationIsFinishedAtTheRegistration() {
        insertApplication();
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PAY4-S1', 'PAY4QY', 'PAY4XT', 'host', ?)", "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PAY4-J1', 'PAY4QY', '${host}/wwsq-jk/zdbj', 'wwsq.query.zdbjbyslbh.url', 'PAY4XT')");
        JSONObject data = new JSONObject().fluentPut("slbh", "PAY4-SL1").fluentPut("userName", "李四").fluentPut("lqfs", "1").fluentPut("xzqydm", "PAY4QY");

        assertEquals("0000", code(post("/v2/applyupdate/AutoFinish", data, 2)));
        assertEquals("7,1", jdbc.queryForObject("select concat(s.slzt, ',', x.xmzt) from gx_yy_sqxx s, bdc_xm x where s.slbh = x.wwslbh and x.proid = 'PAY4-X1'", String.class));
        assertEquals("404", code(post("/v2/applyupdate/AutoFinish", data, 2)));
        assertEquals("2001", code(post("/v2/applyupdate/AutoFinish", data.fluentRemove("lqfs"), 2)));
    }

    // AutoFinishWw (setting wwsq.ts.czxxts.url): only with each certificate's recipient's id (else 80106) the finishing
    // steps are pushed, the registration finishes its project and the application is finished; refused again: 200237
    @Test
    void anApplicationsFinishingStepsArePushedOnlyWithTheRecipients() {
        insertApplication();
        JSONObject data = new JSONObject().fluentPut("slbh", "PAY4-SL1").fluentPut("userName", "李四");
        jdbc.update("insert into gx_yy_fzjl (id, slbh, zsid, qzysxlh, lzr) values ('PAY4-F1', 'PAY4-SL1', 'PAY4-ZS1', 'PAY4-YS1', '李四')");
        jdbc.update("insert into gx_yy_zsxx (zsxxid, slbh, sqid, zsid, qzysxlh, dyzt) values ('PAY4-Z1', 'PAY4-SL1', 'PAY4-SQ1', 'PAY4-ZS1', 'PAY4-YS1', '1')");
        assertEquals("80106", code(post("/v2/applyupdate/AutoFinishWw", data, 2)));

        jdbc.update("update gx_yy_fzjl set lzrzjh = '320102199001010022' where id = 'PAY4-F1'");
        assertEquals("0000", code(post("/v2/applyupdate/AutoFinishWw", data, 2)));
        assertEquals("7,1", jdbc.queryForObject("select concat(s.slzt, ',', x.xmzt) from gx_yy_sqxx s, bdc_xm x where s.slbh = x.wwslbh and x.proid = 'PAY4-X1'", String.class));
        assertEquals("200237", code(post("/v2/applyupdate/AutoFinishWw", data, 2)));
    }

    /** A person (role 2) and the application PAY4-SL1 (its holder identified) with the registration's project of it. */
    private void insertApplication() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid) values ('PAY4-U1', 2, '李四', '李四', 1)");
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, slzt, createUserid) values ('PAY4-SL1', 'PAY4-SQ1', 3, 'PAY4-U1')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('PAY4-Q1', 'PAY4-SQ1', 'PAY4-SL1', '李四', '320102199001010022', '1')");
        jdbc.update("insert into gx_yy_sqxx_hq (slbh, qlrid, sfrz) values ('PAY4-SL1', 'PAY4-Q1', '1')");
        jdbc.update("insert into bdc_xm (proid, wwslbh, xmzt) values ('PAY4-X1', 'PAY4-SL1', '0')");
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    private JSONObject post(String path, JSONObject data) {
        return post(path, data, 1);
    }

    private JSONObject post(String path, JSONObject data, int role) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, EstateplatCalls.signedIn(jwtUtils, "PAY4-U1", role), data));
    }
}
