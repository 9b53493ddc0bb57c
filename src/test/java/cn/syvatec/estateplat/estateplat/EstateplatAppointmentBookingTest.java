package cn.syvatec.estateplat.estateplat;

import static cn.syvatec.estateplat.estateplat.EstateplatCalls.post;
import static cn.syvatec.estateplat.estateplat.EstateplatCalls.signedIn;
import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Appointments booked by a signed-in person at /estateplat/api/yyxx/v3/save, on this test's own centre (APB-DJZX): each
 * complete booking passes the booking checks, is kept and takes its place in the queue of its centre, day and hours.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatAppointmentBookingTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_yyxx where djzxdm = 'APB-DJZX'");
    }

    @Test
    void twoCompleteBookingsAreKeptInTheirQueue() {
        JSONObject booking = JSON.parseObject("{\"djzxdm\":\"APB-DJZX\",\"yyrzjh\":\"320102199001014001\",\"yyrmc\":\"预约甲\",\"lxdh\":\"13900004001\","
                + "\"yysj\":\"2027-01-05\",\"qssj\":\"09:00\",\"jssj\":\"10:00\",\"sqlxdm\":\"APB-LX\"}");
        for (String place : new String[] {"1", "2"}) {
            JSONObject answer = JSON.parseObject(post(rest, "/estateplat/api/yyxx/v3/save", signedIn(jwtUtils, "APB-U1", 2).fluentPut("origin", "2"), booking));
            assertEquals("0000", answer.getJSONObject("head").getString("code"), answer.toJSONString());
            assertEquals(place, answer.getJSONObject("data").getString("djsx"));
        }
        assertEquals(2, jdbc.queryForObject("select count(*) from gx_yy_yyxx where djzxdm = 'APB-DJZX' and yyrbs = 'APB-U1'", Integer.class));
    }
}
