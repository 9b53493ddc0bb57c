package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.net.URI;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.ResponseEntity;

/**
 * Issue 21, stop 43 (aliyun): Aliyun's face verification (/v2/applyModel/wntqRlrz, getWntqRlrz; ApplyCheckServiceImpl
 * through Aliyun's SDK), asked of its stand-in CloudauthStandIn in this program (wntq.endpoint): an order started, its
 * page taken by the person, its result asked with the user's token.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatAliyunTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JwtUtils jwtUtils;

    // the order's page sends the person back to the returnUrl, the order then passed
    @Test
    void aFaceVerificationPassedOnItsPageIsAnsweredPassed() {
        JSONObject order = init("ALIYUN甲");
        assertEquals("0000", head(order), order.toJSONString());
        String certifyId = order.getJSONObject("data").getString("certifyId");
        ResponseEntity<String> page = rest.getForEntity(URI.create(order.getJSONObject("data").getString("certifyUrl")), String.class);
        assertEquals(302, page.getStatusCodeValue());
        assertEquals("http://localhost/aliyun/back?a=1", page.getHeaders().getLocation().toString());
        assertEquals("0000", head(describe(certifyId)));
    }

    // an order whose page was not taken, one the service never made and a name left blank (refused there) 110002; no data
    // 0001; no token 28003
    @Test
    void anOrderNotPassedOrNotMadeIsNotPassed() {
        JSONObject order = init("ALIYUN乙");
        assertEquals("110002", head(describe(order.getJSONObject("data").getString("certifyId"))));
        assertEquals("110002", head(describe("ALIYUN-NONE")));
        assertEquals("110002", head(init(" ")));
        assertEquals("0001", head(JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/applyModel/wntqRlrz", new JSONObject(), null))));
        assertEquals("28003", head(JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/applyModel/getWntqRlrz", new JSONObject(),
                new JSONObject().fluentPut("certifyId", order.getJSONObject("data").getString("certifyId"))))));
    }

    private JSONObject init(String name) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/applyModel/wntqRlrz", new JSONObject(), new JSONObject()
                .fluentPut("MetaInfo", "{\"zimVer\":\"3.0.0\"}").fluentPut("name", name).fluentPut("zjid", "320102199001014311")
                .fluentPut("returnUrl", "http://localhost/aliyun/back?a=1")));
    }

    private JSONObject describe(String certifyId) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/applyModel/getWntqRlrz",
                EstateplatCalls.signedIn(jwtUtils, "ALIYUN-U1", 2), new JSONObject().fluentPut("certifyId", certifyId)));
    }

    private static String head(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }
}
