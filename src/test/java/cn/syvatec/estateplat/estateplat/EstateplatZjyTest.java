package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.net.URI;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The apps' sign-ins (issue 21, stop 42 zjy), each against its platform's stand-in in this program: the Zhijiayun app
 * (ZjyAppController: the service's signature, the sign-in by the app's code) and the zzly app's platform Myly
 * (ZzlyAppController: the sign-in by its code, a face check's result). The users the sign-ins make are this test's own
 * (real names ZJY…), deleted before and after each test.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatZjyTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;

    @BeforeEach
    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_user_role_rel where userId in (select userGuid from gx_yy_user where realName like 'ZJY%')");
        jdbc.update("delete from gx_yy_user where realName like 'ZJY%'");
    }

    @Test
    void aZhijiayunUserSignsInByTheAppsCodeOnce() {
        JSONObject sign = post("/estateplat/api/v2/zjyAppModel/getSign", new JSONObject()).getJSONObject("data");
        assertEquals("estateplat-local", sign.getString("appId"));
        assertEquals(64, sign.getString("signature").length());
        String code = login("/zjy-app/login?name=ZJY%E6%99%BA&cardid=320102199001013581&mobile=13900000381&uuid=ZJY-A1").getString("code");
        JSONObject signedIn = post("/estateplat/api/v2/zjyAppModel/zjyLogin", new JSONObject().fluentPut("code", code));
        assertEquals("0000", head(signedIn));
        assertTrue(signedIn.getJSONObject("head").getString("msg").startsWith("eyJ"));
        assertEquals("ZJY智", signedIn.getJSONObject("data").getString("realName"));
        assertEquals("ZJY-A1", jdbc.queryForObject("select onemapId from gx_yy_user where userGuid = ?", String.class,
                signedIn.getJSONObject("data").getString("userGuid")));
        // a code is used once
        assertEquals("12003", head(post("/estateplat/api/v2/zjyAppModel/zjyLogin", new JSONObject().fluentPut("code", code))));
        assertEquals("0001", head(post("/estateplat/api/v2/zjyAppModel/zjyLogin", new JSONObject())));
    }

    @Test
    void aMylyUserSignsInByItsCodeAndReadsHisFaceCheck() {
        String code = login("/myly/login?name=ZJY%E6%B7%84&cardid=320102199001013582&mobile=13900000382&uuid=ZJY-M1").getString("code");
        JSONObject signedIn = post("/estateplat/api/v2/zzlyAppModel/zzlyLogin", new JSONObject().fluentPut("code", code));
        assertEquals("0000", head(signedIn));
        assertTrue(signedIn.getString("data").startsWith("eyJ"));
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_user where onemapId = 'ZJY-M1' and realName = 'ZJY淄'", Integer.class));
        assertEquals("12003", head(post("/estateplat/api/v2/zzlyAppModel/zzlyLogin", new JSONObject().fluentPut("code", code))));
        String bizno = login("/myly/face?status=1").getString("bizno");
        JSONObject face = post("/estateplat/api/v2/zzlyAppModel/checkFace", new JSONObject().fluentPut("bizno", bizno));
        assertEquals("0000", head(face));
        assertEquals("1", face.getString("data"));
    }

    /**
     * The stand-in's own page standing in for the person's sign-in (or face check) at the platform: the stand-in that the
     * services ask (the program of the settings' address, which in a suite of several test contexts can be another one).
     */
    private JSONObject login(String page) {
        return JSON.parseObject(rest.getForObject(URI.create(AppConfig.getProperty("zjy.user.url")).resolve(page), String.class));
    }

    private JSONObject post(String path, JSONObject data) {
        return JSON.parseObject(EstateplatCalls.post(rest, path, new JSONObject(), data));
    }

    private static String head(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }
}
