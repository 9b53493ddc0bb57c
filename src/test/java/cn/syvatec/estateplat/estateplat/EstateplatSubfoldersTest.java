package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.entity.User;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.util.encoders.Hex;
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
 * The jobs of olcommon.controller's subfolders at /estateplat/*, on this test's own user and data (ids C3SF-...): an
 * app user's sign-in (userIntegrated), the family members of an applicant (apply), a property right's water, power and
 * gas accounts (cqxxSdqxxRel), the SM2 encryption (crypt) and the payment's look-up of an application (pay).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatSubfoldersTest {

    /** the private key of application.properties' sm2PublicKey (made for this machine) */
    private static final String SM2_PRIVATE_KEY = "84ed789357cefbd054efd1d337c5c59231cd524d5cb6b251266bbc606272f679";

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;

    @BeforeEach
    void insertData() {
        deleteData();
        jdbc.update("insert into gx_yy_user (userGuid, onemapId, realName, lxDh, userZjid, userName, isValid)"
                + " values ('C3SF-U1', 'C3SF-OM1', '张三', '13900000031', '320102199001011234', '13900000031', 1)");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqdjlx, qydm) values ('C3SF-SQ1', 'C3SF-SL1', 'C3SF-LX', '320100')");
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_user where userGuid like 'C3SF-%'");
        jdbc.update("delete from gx_yy_sqxx where sqid like 'C3SF-%'");
        jdbc.update("delete from gx_yy_jtcy where userGuid like 'C3SF-%'");
        jdbc.update("delete from gx_yy_cqxx_sdqxx_rel where cqid like 'C3SF-%'");
    }

    private JSONObject post(String path, Object data) {
        User user = new User();
        user.setUserGuid("C3SF-U1");
        user.setRole(2);
        JSONObject head = new JSONObject();
        head.put("access_token", jwtUtils.getAccessToken(user, null));
        head.put("userGuid", "C3SF-U1");
        head.put("role", 2);
        JSONObject request = new JSONObject();
        request.put("head", head);
        request.put("data", data);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return JSON.parseObject(rest.postForObject("/estateplat/api" + path, new HttpEntity<>(request.toJSONString(), headers), String.class));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    @Test
    void anAppUserSignsInByHisOnemapId() {
        JSONObject answer = post("/v2/haAppModel/loginAndRedirect",
                JSON.parseObject("{\"lxDh\":\"13900000031\",\"onemapId\":\"C3SF-OM1\",\"userZjid\":\"320102199001011234\",\"realName\":\"张三\"}"));
        assertEquals("0000", code(answer), answer.toJSONString());
        assertEquals("C3SF-U1", jwtUtils.validAccessToken(answer.getJSONObject("data").getString("access_token")).get("userGuid"));
        assertEquals("12003", code(post("/v2/haAppModel/loginAndRedirect", JSON.parseObject("{\"lxDh\":\"13900000031\"}"))));
    }

    @Test
    void familyMembersAreSavedEncryptedReadAndDeleted() {
        JSONObject member = JSON.parseObject("{\"jtcymc\":\"李四\",\"jtcyzjh\":\"320102199202021234\",\"jtcyhyzt\":\"1\",\"jtgx\":\"2\",\"jtcyzjzl\":\"1\"}");
        assertEquals("0000", code(post("/v2/applyjtcymodel/savejtcy", new JSONArray(java.util.List.of(member)))));
        assertNotEquals("李四", jdbc.queryForObject("select jtcymc from gx_yy_jtcy where userGuid = 'C3SF-U1'", String.class));

        JSONArray members = post("/v2/applyjtcymodel/queryjtcy", JSON.parseObject("{\"userGuid\":\"C3SF-U1\"}")).getJSONArray("data");
        assertEquals(1, members.size());
        assertEquals("李四", members.getJSONObject(0).getString("jtcymc"));
        assertEquals("320102199202021234", members.getJSONObject(0).getString("jtcyzjh"));

        assertEquals("0001", code(post("/v2/applyjtcymodel/deletejtcy", new JSONObject())));
        assertEquals("0000", code(post("/v2/applyjtcymodel/deletejtcy",
                JSON.parseObject("{\"wysbh\":\"" + members.getJSONObject(0).getString("wysbh") + "\"}"))));
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_jtcy where userGuid = 'C3SF-U1'", Integer.class));
    }

    @Test
    void aPropertyRightsAccountsAreSavedThenUpdated() {
        assertEquals("0000", code(post("/v2/CqxxSdqxxRel/saveOrUpdateCqxxSdqxx", JSON.parseObject("{\"cqid\":\"C3SF-CQ1\",\"shh\":\"S1\",\"dhh\":\"D1\",\"qhh\":\"Q1\"}"))));
        assertEquals("0000", code(post("/v2/CqxxSdqxxRel/saveOrUpdateCqxxSdqxx", JSON.parseObject("{\"cqid\":\"C3SF-CQ1\",\"shh\":\"S2\",\"dhh\":\"D1\",\"qhh\":\"Q1\"}"))));
        JSONObject saved = post("/v2/CqxxSdqxxRel/selectCqxxSdqxxByCqid", JSON.parseObject("{\"cqid\":\"C3SF-CQ1\"}")).getJSONObject("data");
        assertEquals("S2", saved.getString("shh"));
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_cqxx_sdqxx_rel where cqid = 'C3SF-CQ1'", Integer.class));
        assertEquals("0001", code(post("/v2/CqxxSdqxxRel/saveOrUpdateCqxxSdqxx", JSON.parseObject("{\"shh\":\"S3\"}"))));
    }

    @Test
    void aTextIsEncryptedBySm2WithTheSetKey() throws Exception {
        String cipher = post("/v2/stockdata/sm2EnCrypt", JSON.parseObject("{\"str\":\"张三\"}")).getJSONObject("data").getString("returnStr");
        X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(false, new ECPrivateKeyParameters(new BigInteger(SM2_PRIVATE_KEY, 16),
                new ECDomainParameters(curve.getCurve(), curve.getG(), curve.getN())));
        byte[] bytes = Hex.decode(cipher);
        assertEquals("张三", new String(engine.processBlock(bytes, 0, bytes.length), StandardCharsets.UTF_8));
    }

    @Test
    void thePaymentLooksUpTheApplicationAndItsHolder() {
        // the signed-in user holds no part in the application of his own number: no payer type
        assertEquals("2003", code(post("/v2/djpay/jfdz", JSON.parseObject("{\"slbh\":\"C3SF-SL1\"}"))));
        assertEquals("200211", code(post("/v2/djpay/jfdz", JSON.parseObject("{\"slbh\":\"C3SF-NONE\"}"))));
        assertEquals("20021", code(post("/v2/djpay/jfdz", new JSONObject())));
    }
}
