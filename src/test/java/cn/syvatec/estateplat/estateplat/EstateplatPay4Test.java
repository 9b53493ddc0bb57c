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
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Issue 21, stop 40 (pay4): a user's bank cards (PayMentController's saveYhk, queryYhk, bindYhk, delYhk) on this test's
 * own data (ids PAY4-...).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatPay4Test {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;

    @BeforeEach
    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_yhk where userid like 'PAY4-%'");
        jdbc.update("delete from gx_yy_yhk_bin where yhkbin = '9991234'");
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

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    private JSONObject post(String path, JSONObject data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, EstateplatCalls.signedIn(jwtUtils, "PAY4-U1", 1), data));
    }
}
