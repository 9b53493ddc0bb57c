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
 * The application jobs that the audit of stop 34 (s2) made run at /estateplat/api/*: an application's reminders
 * (table gx_yy_sqxx_yq), the cloud signing's helper joined (AhCaComponentUtil) and an answer with no data written as {}
 * (the part's Jackson writer), on this test's own data (ids S2A-...).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatS2AuditTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;

    @BeforeEach
    void insertData() {
        deleteData();
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid) values ('S2A-U5', 5, 's2au5', '试验银行员', 1)");
        jdbc.update("insert into gx_yy_sqxx_yq (qsrwid, slbh, yqsx, iszf, cjsj, cjzt, sqlx) values ('S2A-RW1', 'S2A-SL1', '补正材料', '0', now(), '1', 'S2A-LX')");
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_sqxx_yq where slbh like 'S2A-%'");
        jdbc.update("delete from gx_yy_yyxx where yyh like 'S2A-%'");
        jdbc.update("delete from gx_yy_user where userGuid like 'S2A-%'");
    }

    private String post(String path, String data) {
        return EstateplatCalls.post(rest, "/estateplat" + (path.startsWith("/rest/") ? "" : "/api") + path, EstateplatCalls.signedIn(jwtUtils, "S2A-U5", 5),
                JSON.parseObject(data));
    }

    private static String code(String answer) {
        return JSON.parseObject(answer).getJSONObject("head").getString("code");
    }

    // an application's reminders by its number (/v2/applyYq/queryYqxx); asked for without the number: 20021
    @Test
    void anApplicationsRemindersAreListedByItsNumber() {
        String answer = post("/v2/applyYq/queryYqxx", "{\"slbh\":\"S2A-SL1\"}");
        assertEquals("0000", code(answer));
        JSONArray rows = JSON.parseObject(answer).getJSONObject("data").getJSONArray("resultList");
        assertEquals(1, rows.size());
        assertEquals("补正材料", rows.getJSONObject(0).getString("yqsx"));
        assertEquals("20021", code(post("/v2/applyYq/queryYqxx", "{\"slbh\":\"\"}")));
    }

    // the cloud signing's pages and details reach their helper (/v2/dzqmModel/getYqSignPage, queryYqSignDetails): asked
    // by a known user without the attachment's type or the task's id, it answers 9999 and 0001
    @Test
    void theCloudSigningsJobsReachTheirHelper() {
        assertEquals("9999", code(post("/v2/dzqmModel/getYqSignPage", "{\"slbh\":\"S2A-SL1\"}")));
        assertEquals("0001", code(post("/v2/dzqmModel/queryYqSignDetails", "{\"slbh\":\"S2A-SL1\"}")));
    }

    // the registration's result marks an appointment handled (/rest/v2/wwsq/jhjgxyyzt: yyzt 2, its answer's empty data
    // written as {}); asked for without the appointment's number: 0001
    @Test
    void theRegistrationsResultMarksAnAppointmentHandled() {
        jdbc.update("insert into gx_yy_yyxx (yyh, yyzt, slbh) values ('S2A-YY1', '0', 'S2A-SL1')");
        String answer = post("/rest/v2/wwsq/jhjgxyyzt", "{\"yybh\":\"S2A-YY1\"}");
        assertEquals("0000", code(answer));
        assertEquals("{}", JSON.parseObject(answer).getJSONObject("data").toJSONString());
        assertEquals("2", jdbc.queryForObject("select yyzt from gx_yy_yyxx where yyh = 'S2A-YY1'", String.class));
        assertEquals("0001", code(post("/rest/v2/wwsq/jhjgxyyzt", "{}")));
    }
}
