package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.payment.standin.PayMentStandIn;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * Issue 21, stop 43 (ccb): SfssController's jobs at CCB's tax and fee payment platform (ccb.taxes.url, its stand-in
 * PayMentStandIn /ccb/online/*, orders unpaid unless the test puts them in its PAID) and Shucheng's fee details, on this
 * test's own data (ids CCB-...). The program listens on a free port of its own (server.port), as the platform's address
 * is read when SfssServiceImpl is made.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class EstateplatCcbTest {

    @DynamicPropertySource
    static void freePort(DynamicPropertyRegistry registry) throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            int port = socket.getLocalPort();
            registry.add("server.port", () -> port);
        }
    }

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;

    @BeforeEach
    @AfterEach
    void deleteData() {
        PayMentStandIn.PAID.remove("CCB-DD1");
        jdbc.update("delete from gx_yy_sqxx where slbh like 'CCB-%'");
        jdbc.update("delete from wct_jy_ddxx where ddbh like 'CCB-%'");
        jdbc.update("delete from wct_jy_tkxx where ddbh like 'CCB-%'");
        jdbc.update("delete from ycsl_xm where proid like 'CCB-%'");
        jdbc.update("delete from ycsl_sfxx where sfxxid like 'CCB-%'");
        jdbc.update("delete from ycsl_sfxm where sfxmid like 'CCB-%'");
        jdbc.update("delete from ycsl_gxr where gxrid like 'CCB-%'");
        jdbc.update("delete from wct_jy_sqrxx where sfssxxid in (select sfssxxid from wct_jy_sfssxx where nwslbh like 'CCB-%')");
        jdbc.update("delete from wct_jy_djxx where ywxtslbh like 'CCB-%'");
        jdbc.update("delete from wct_jy_jfxx where ywxtslbh like 'CCB-%'");
        jdbc.update("delete from wct_jy_sfssxx where nwslbh like 'CCB-%'");
    }

    // an order's result asked of the platform (getpayresult): unpaid there, in progress (doing, jfzt 0) and the order
    // kept active; once paid there (the test alone sets it), success: the order and its application marked paid and
    // the order closed; an order not kept here 200713; no order 0001
    @Test
    void anOrdersResultIsInProgressUntilThePlatformHasItPaid() {
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, ywxtslbh, jfzt, createUserid) values ('CCB-SL1', 'CCB-SQ1', 'CCB-YW1', '0', 'CCB-U1')");
        jdbc.update("insert into wct_jy_ddxx (ddbh, slbh, ywxtslbh, jfzt, ddzt, ddje, url) values ('CCB-DD1', 'CCB-SL1', 'CCB-YW1', '0', '1', 80, 'http://localhost/pay')");
        JSONObject doing = post("/v2/sfssPayModel/getpayresult", "{\"ddbh\":\"CCB-DD1\"}");
        assertEquals("0000/doing/0", code(doing) + "/" + doing.getJSONObject("data").getString("status") + "/" + doing.getJSONObject("data").getString("jfzt"));
        assertEquals("0,1", jdbc.queryForObject("select concat(jfzt, ',', ddzt) from wct_jy_ddxx where ddbh = 'CCB-DD1'", String.class));
        PayMentStandIn.PAID.add("CCB-DD1");
        JSONObject paid = post("/v2/sfssPayModel/getpayresult", "{\"ddbh\":\"CCB-DD1\"}");
        assertEquals("0000/success/1", code(paid) + "/" + paid.getJSONObject("data").getString("status") + "/" + paid.getJSONObject("data").getString("jfzt"));
        assertEquals("1,0,1", jdbc.queryForObject("select concat(d.jfzt, ',', d.ddzt, ',', s.jfzt) from wct_jy_ddxx d join gx_yy_sqxx s"
                + " on s.slbh = d.slbh where d.ddbh = 'CCB-DD1'", String.class));
        assertEquals("200713", code(post("/v2/sfssPayModel/getpayresult", "{\"ddbh\":\"CCB-DD9\"}")));
        assertEquals("0001", code(post("/v2/sfssPayModel/getpayresult", "{}")));
    }

    // a paid order's refund (refund): unpaid at the platform refused (0005, as the code throws); paid there, taken in
    // progress (tkzt 1) and the order marked refunding (jfzt 3); asked again, the kept refund's progress is asked
    @Test
    void aPaidOrdersRefundIsTakenAndAskedAgain() {
        jdbc.update("insert into wct_jy_ddxx (ddbh, dsfddbh, slbh, ywxtslbh, jfzt, ddzt, ddje) values ('CCB-DD1', 'CCBCCB-DD1', 'CCB-SL1', 'CCB-YW1', '1', '0', 80)");
        assertEquals("0005", code(post("/v2/sfssPayModel/refund", "{\"ddbh\":\"CCB-DD1\"}")));
        PayMentStandIn.PAID.add("CCB-DD1");
        JSONObject refund = post("/v2/sfssPayModel/refund", "{\"ddbh\":\"CCB-DD1\"}").getJSONObject("data");
        assertEquals("0000/1/3", refund.getString("code") + "/" + refund.getString("tkzt") + "/"
                + jdbc.queryForObject("select jfzt from wct_jy_ddxx where ddbh = 'CCB-DD1'", String.class), refund.toJSONString());
        JSONObject again = post("/v2/sfssPayModel/refund", "{\"ddbh\":\"CCB-DD1\"}").getJSONObject("data");
        assertEquals("0000/1/" + refund.getString("tkdh"), again.getString("code") + "/" + again.getString("tkzt") + "/" + again.getString("tkdh"));
    }

    // Shucheng's fee details of an application (hqjfmxForSc): the registration's fees (010_currency) kept and answered
    // with their payer, unpaid; an unknown application 2002
    @Test
    void shuchengsFeeDetailsAreTheRegistrationsFeesKeptUnpaid() {
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, ywxtslbh, createUserid) values ('CCB-SL1', 'CCB-SQ1', 'CCB-YW1', 'CCB-U1')");
        jdbc.update("insert into ycsl_xm (proid, xmbh, dwdm) values ('CCB-XM1', 'CCB-YW1', '320100')");
        jdbc.update("insert into ycsl_sfxx (sfxxid, proid, qlrlx, hj, sfzt) values ('CCB-YSF1', 'CCB-XM1', 'qlr', 80, '0')");
        jdbc.update("insert into ycsl_sfxm (sfxmid, sfxxid, sfxmmc, ysje, ssje, sfxmdm) values ('CCB-YSM1', 'CCB-YSF1', '登记费', 80, 80, '1')");
        jdbc.update("insert into ycsl_gxr (gxrid, proid, gxrlx, gxrmc, gxrzjh) values ('CCB-G1', 'CCB-XM1', 'qlr', '张三', '320102199001010011')");
        JSONObject fees = post("/v2/sfssPayModel/hqjfmxForSc", "{\"slbh\":\"CCB-SL1\",\"qlrlx\":\"1\"}");
        JSONObject payer = fees.getJSONObject("data").getJSONArray("jfrxx").getJSONObject(0);
        assertEquals("0000/张三/未缴费/CCB-YW1", code(fees) + "/" + payer.getString("jfrmc") + "/" + payer.getString("jfztmc") + "/"
                + fees.getJSONObject("data").getJSONObject("djxx").getString("ywxtslbh"), fees.toJSONString());
        assertEquals("0", jdbc.queryForObject("select jfzt from wct_jy_sfssxx where nwslbh = 'CCB-YW1'", String.class));
        assertEquals("2002", code(post("/v2/sfssPayModel/hqjfmxForSc", "{\"slbh\":\"CCB-SL9\",\"qlrlx\":\"1\"}")));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    private JSONObject post(String path, String data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, EstateplatCalls.signedIn(jwtUtils, "CCB-U1", 1), JSON.parse(data)));
    }
}
