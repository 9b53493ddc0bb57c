package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.entity.User;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 003's /api/v2 layer and the flow (LcgcController) at /estateplat/*, on this test's own users, flow and data: the
 * other systems' tokens, the users' access tokens (@CheckAccessToken), ...
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatApiV2Test {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;

    @BeforeEach
    void insertData() {
        deleteData();
        jdbc.update("insert into gx_yy_api_user (user_name, user_pwd, origin) values ('C4V2-SYS', 'C4V2-PWD', '4')");
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, mxid) values ('C4V2-L1', 'C4V2-LX', '试验流程', 'C4V2-MX')");
        jdbc.update("insert into lcpz_mxxx (mxid, mxmc, mkxx) values ('C4V2-MX', '试验模箱', ?)",
                "[{\"bz\":\"1\",\"mkxxList\":[{\"mkdm\":\"report-sqxx\",\"sxh\":2},"
                        + "{\"mkdm\":\"sava-sqxx\",\"sxh\":1,\"checkInfoList\":[{\"checkCode\":\"yybb\"}]}]},"
                        + "{\"bz\":\"2\",\"mkxxList\":[{\"mkdm\":\"sava-sqxx\",\"sxh\":1,\"checkInfoList\":[{\"checkCode\":\"btxyz\"}]}]}]");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, mkdm, zxsx) values ('C4V2-J1', 'C4V2-QY', 'default', 'sava-sqxx', 1),"
                + " ('C4V2-J2', 'C4V2-QY', 'default', 'report-sqxx', 1)");
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_api_user where user_name like 'C4V2-%'");
        jdbc.update("delete from gx_yy_zd_sqlx where dm like 'C4V2-%'");
        jdbc.update("delete from lcpz_mxxx where mxid like 'C4V2-%'");
        jdbc.update("delete from gx_yy_jkgl where id like 'C4V2-%'");
    }

    private String post(String path, Object body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.postForObject("/estateplat" + path, new HttpEntity<>(JSON.toJSONString(body), headers), String.class);
    }

    private static JSONObject request(String token, Object data) {
        JSONObject head = new JSONObject();
        head.put("access_token", token);
        JSONObject request = new JSONObject();
        request.put("head", head);
        request.put("data", data);
        return request;
    }

    private String tokenOf(String userGuid) {
        User user = new User();
        user.setUserGuid(userGuid);
        user.setRole(2);
        return jwtUtils.getAccessToken(user, null);
    }

    @Test
    void otherSystemTokenIsIssuedToAKnownInterfaceUserOnly() {
        JSONObject issued = JSON.parseObject(post("/rest/v1.0/interface/gettoken", JSON.parseObject("{\"userName\":\"C4V2-SYS\",\"userPwd\":\"C4V2-PWD\"}")));
        assertEquals("0000", issued.getString("code"));
        assertEquals("7200", issued.getString("expires_in"));
        assertNotNull(issued.getString("access_token"));
        assertEquals("1020", JSON.parseObject(post("/rest/v1.0/interface/gettoken",
                JSON.parseObject("{\"userName\":\"C4V2-SYS\",\"userPwd\":\"wrong\"}"))).getString("code"));
        assertEquals("1011", JSON.parseObject(post("/rest/v1.0/interface/gettoken", JSON.parseObject("{\"userName\":\"C4V2-SYS\"}"))).getString("code"));
    }

    @Test
    void flowRunsItsModulesInOrderThroughTheirServicesAndChecks() {
        String page = post("/lcgc/initLc", JSON.parseObject("{\"sqlxdm\":\"C4V2-LX\",\"xzqdm\":\"C4V2-QY\",\"tqxh\":\"1\"}"));
        assertTrue(page.contains("试验流程") && page.contains("试验模箱"), page);
        assertTrue(page.contains("最后执行的模块: report-sqxx (2)"), page);
        // the required-field check (btxyz) of group 2 hits, so its module does not run
        JSONObject refused = JSON.parseObject(post("/lcgc/initLc",
                JSON.parseObject("{\"sqlxdm\":\"C4V2-LX\",\"xzqdm\":\"C4V2-QY\",\"tqxh\":\"2\",\"sqxxModelDtoList\":[{}]}")));
        assertEquals("0005", refused.getJSONObject("head").getString("code"));
        // confirmed, the checks are passed by
        page = post("/lcgc/initLc", JSON.parseObject("{\"sqlxdm\":\"C4V2-LX\",\"xzqdm\":\"C4V2-QY\",\"tqxh\":\"2\",\"comfirm\":true,\"sqxxModelDtoList\":[{}]}"));
        assertTrue(page.contains("最后执行的模块: sava-sqxx (1)"), page);
    }
}
