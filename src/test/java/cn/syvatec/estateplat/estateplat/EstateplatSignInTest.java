package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.service.core.ThirdPartyLegalLoginService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.util.MD5;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * 003_estateplat's sign-in and users (issues 21/22, i2) at /estateplat/api, on this test's own users (ids I2SI-...): the
 * sign-in by phone, password and the session's captcha (LoginService), a token's user and whether the account was signed
 * in elsewhere since, the attachments a role's registration asks for (RoleFjService), the certificates bound to an
 * organization and the quick sign-in by one (CaLoginService), the appointments' blacklist (GxYyUserService) and a legal
 * person's sign-in confirmed by a third party (ThirdPartyLegalLoginService).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatSignInTest {

    private static final String PHONE = "13900000622";

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @Autowired
    private ApplicationContext context;
    @Autowired
    private ThirdPartyLegalLoginService thirdPartyLegalLoginService;

    @BeforeEach
    void insertData() {
        deleteData();
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgTyxydm) values ('I2SI-ORG1', 'I2SI试验公司', '91320100I2SI0001X')");
        jdbc.update("insert into gx_yy_user (userGuid, lxDh, userPwd, userName, realName, userZjid, isValid, isCalogin, orgId, createDate)"
                + " values ('I2SI-U1', ?, ?, 'i2si', '张三', '320102199001016222', 1, '1', 'I2SI-ORG1', now())",
                AESEncrypterUtil.Encrypt(PHONE, Constants.AES_KEY), MD5.sign("Passw0rd!", null, "UTF-8"));
        jdbc.update("insert into gx_yy_user_role_rel (userRoleRelId, userId, roleId) values ('I2SI-R1', 'I2SI-U1', '3')");
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_user where userGuid like 'I2SI-%'");
        jdbc.update("delete from gx_yy_user_role_rel where userRoleRelId like 'I2SI-%'");
        jdbc.update("delete from gx_yy_organize where orgId like 'I2SI-%'");
        jdbc.update("delete from gx_yy_role_fj where id like 'I2SI-%'");
        jdbc.update("delete from gx_yy_zd_fj where dm like 'I2SI-%'");
        jdbc.update("delete from gx_yy_fjxx where fjid like 'I2SI-%'");
        jdbc.update("delete from gx_yy_org_ca_rel where ca like 'I2SI-%'");
        jdbc.update("delete from gx_yy_sqxx where sqid like 'I2SI-%'");
        jdbc.update("delete from gx_yy_qlr where qlrid like 'I2SI-%'");
    }

    @Test
    void theSignInChecksTheSessionsCaptchaThenSignsInTheOrganizationsUser() throws Exception {
        JSONObject data = JSON.parseObject("{\"lxDh\":\"" + PHONE + "\",\"loginType\":\"organize\"}");
        data.put("userPwd", AESEncrypterUtil.Encrypt("Passw0rd!", Constants.AES_KEY));
        data.put("yzm", AESEncrypterUtil.Encrypt("ab12", Constants.AES_KEY));
        JSONObject signedIn = signIn("/api/v2/loginModel/newLogin", data, "AB12");
        assertEquals("0000", code(signedIn), signedIn.toJSONString());
        assertEquals("I2SI-U1", jwtUtils.validAccessToken(signedIn.getJSONObject("head").getString("msg")).get("userGuid"));
        assertEquals("3", jwtUtils.validAccessToken(signedIn.getJSONObject("head").getString("msg")).get("role"));
        // v3: the same, the name masked
        JSONObject v3 = signIn("/api/v3/loginModel/newLogin", data, "ab12");
        assertEquals("0000", code(v3), v3.toJSONString());
        assertEquals("张三", v3.getJSONObject("data").getString("realNameTm"));

        // another captcha than the session's: 20081
        assertEquals("20081", code(signIn("/api/v2/loginModel/newLogin", data, "zz99")));
    }

    @Test
    void aTokensUserIsToldAndASecondSignInMakesTheFirstTokenSignedInElsewhere() {
        String first = jwtUtils.getAccessToken(user("I2SI-U1", 3), null);
        Map<String, Object> info = rest.getForObject("/estateplat/api/v2/loginModel/getUserInfo?token=" + first + "&type=", Map.class);
        assertEquals("0000", info.get("code"), info.toString());
        assertEquals("张三", info.get("realName"));
        assertEquals("I2SI试验公司", info.get("orgName"));
        // another organization: 1022; a token not ours: 0023
        assertEquals("1022", rest.getForObject("/estateplat/api/v2/loginModel/getUserInfo?token=" + first + "&type=I2SI-ORG9", Map.class).get("code"));
        assertEquals("0023", rest.getForObject("/estateplat/api/v2/loginModel/getUserInfo?token=abc&type=", Map.class).get("code"));

        assertEquals("0", postJson("/v2/loginModel/checkDistanceLogin", new JSONObject(), first).getJSONObject("data").getString("ydl"));
        String second = jwtUtils.getAccessToken(user("I2SI-U1", 3), null);
        assertEquals("1", postJson("/v2/loginModel/checkDistanceLogin", new JSONObject(), first).getJSONObject("data").getString("ydl"));
        assertEquals("0", postJson("/v2/loginModel/checkDistanceLogin", new JSONObject(), second).getJSONObject("data").getString("ydl"));
    }

    @Test
    void aRolesRegistrationAttachmentsAreListedWithTheUsersUploads() {
        jdbc.update("insert into gx_yy_zd_fj (dm, mc) values ('I2SI-FJ1', '营业执照'), ('I2SI-FJ2', '法人身份证')");
        jdbc.update("insert into gx_yy_role_fj (id, roleId, fjlxdm, sfbx, sxh) values ('I2SI-RF1', 'I2SI-3', 'I2SI-FJ1', '1', 1),"
                + " ('I2SI-RF2', 'I2SI-3', 'I2SI-FJ2', '0', 2)");
        jdbc.update("insert into gx_yy_fjxx (fjid, fjmc, xmid, sqid, fjlx, create_date) values ('I2SI-F1', 'yyzz.jpg', 'I2SI-U1', 'I2SI-U1', 'I2SI-FJ1', now())");
        JSONArray kinds = postJson("/v2/loginModel/queryUserRoleFjByMap", JSON.parseObject("{\"roleId\":\"I2SI-3\",\"userGuid\":\"I2SI-U1\"}"), null)
                .getJSONArray("data");
        assertEquals(2, kinds.size(), kinds.toJSONString());
        assertEquals("营业执照", kinds.getJSONObject(0).getString("fjlxmc"));
        assertEquals("yyzz.jpg", kinds.getJSONObject(0).getString("fjmc"));
        assertNull(kinds.getJSONObject(1).getString("fjid"));
        // no role: none
        assertEquals(0, postJson("/v2/loginModel/queryUserRoleFjByMap", new JSONObject(), null).getJSONArray("data").size());
    }

    @Test
    void aCertificateBoundToAnOrganizationSignsItsUserInUntilUnbound() {
        String admin = jwtUtils.getAccessToken(user("I2SI-A1", 1), null);
        JSONObject bind = JSON.parseObject("{\"ca\":\"I2SI-CA1\",\"orgId\":\"I2SI-ORG1\",\"type\":\"2\"}");
        assertEquals("0000", code(postJson("/v2/caCertifyModel/saveOrgCa", bind, admin)));
        // an organization's certificate bound as a user's: 0204
        assertEquals("0204", code(postJson("/v2/caCertifyModel/saveUserCa", bind, admin)));
        JSONObject quick = JSON.parseObject("{\"ca\":\"I2SI-CA1\",\"uuid\":\"I2SI-UUID\"}");
        assertEquals("0000", code(postJson("/v2/caCertifyModel/quicklegallogin", quick, null)));

        assertEquals("0000", code(postJson("/v2/caCertifyModel/deleteOrgCa", JSON.parseObject("{\"ca\":\"I2SI-CA1\"}"), admin)));
        assertEquals("0001", code(postJson("/v2/caCertifyModel/deleteOrgCa", JSON.parseObject("{\"ca\":\"I2SI-CA1\"}"), admin)));
        assertEquals("1022", code(postJson("/v2/caCertifyModel/quicklegallogin", quick, null)));
    }

    @Test
    void aFirmsPasswordIsResetByItsNameAndItsUserSignsInWithTheNewOne() {
        JSONObject reset = JSON.parseObject("{\"orgName\":\"I2SI试验公司\"}");
        reset.put("userPwd", AESEncrypterUtil.Encrypt("NewPassw0rd!", Constants.AES_KEY));
        assertEquals("0000", code(postJson("/v2/loginModel/findPwdFr", reset, null)));
        JSONObject signIn = JSON.parseObject("{\"lxDh\":\"" + PHONE + "\",\"loginType\":\"organize\"}");
        signIn.put("userPwd", AESEncrypterUtil.Encrypt("NewPassw0rd!", Constants.AES_KEY));
        JSONObject body = new JSONObject();
        body.put("head", JSON.parseObject("{\"origin\":\"2\"}"));
        body.put("data", signIn);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        JSONObject answer = JSON.parseObject(rest.postForObject("/estateplat/api/v2/loginModel/login", new HttpEntity<>(body.toJSONString(), headers), String.class));
        assertEquals("0000", code(answer), answer.toJSONString());
        // a password that is no cipher of ours: 0019
        assertEquals("0019", code(postJson("/v2/loginModel/findPwdFr", JSON.parseObject("{\"orgName\":\"I2SI试验公司\",\"userPwd\":\"abc\"}"), null)));
    }

    @Test
    void theAppointmentsBlacklistIsPagedAndFoundByName() {
        jdbc.update("insert into gx_yy_user (userGuid, realName, yyhmd, yyhmdUpdateTime) values ('I2SI-H1', 'I2SI李四', '1', now()),"
                + " ('I2SI-H2', 'I2SI王五', '1', now() - interval 1 day), ('I2SI-H3', 'I2SI赵六', '0', now())");
        String admin = jwtUtils.getAccessToken(user("I2SI-A1", 1), null);
        JSONObject found = postJson("/yyhmd/v3/page", JSON.parseObject("{\"realName\":\"I2SI王五\"}"), admin).getJSONObject("data");
        assertEquals(1, found.getIntValue("totalNum"), found.toJSONString());
        assertEquals("I2SI-H2", found.getJSONArray("rows").getJSONObject(0).getString("userGuid"));
        assertEquals(0, postJson("/yyhmd/v3/page", JSON.parseObject("{\"realName\":\"I2SI赵六\"}"), admin).getJSONObject("data").getIntValue("totalNum"));
    }

    @Test
    void aLegalPersonConfirmedByAThirdPartyIsSignedInByPhoneAndCreditCodeThenById() {
        Map first = thirdPartyLegalLoginService.legalLogin("I2SI-OM1", "试验公司", "张三", PHONE, "320102199001016222", "91320100I2SI0001X", null);
        assertEquals("0000", first.get("code"), first.toString());
        assertEquals("I2SI-U1", jwtUtils.validAccessToken((String) first.get("access_token")).get("userGuid"));
        assertEquals("I2SI-OM1", jdbc.queryForObject("select onemapId from gx_yy_user where userGuid = 'I2SI-U1'", String.class));
        assertEquals("0000", thirdPartyLegalLoginService.legalLogin("I2SI-OM1", "试验公司", "张三", "13900000000", "x", "x", null).get("code"));
        // another company's credit code: not known here, 12004 (the caller keeps the legal person's data for registering)
        assertEquals("12004", thirdPartyLegalLoginService.legalLogin("I2SI-OM2", "另一公司", "张三", PHONE, "x", "91320100I2SI0002X", null).get("code"));
    }

    @Test
    void theLedgerOfJointApplicationsListsThoseNamingTheUserAsHolder() {
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, sqlx, slzt, createDate) values ('I2SI-T001', 'I2SI-S1', 'I2SI-LX', 1,"
                + " now() - interval 1 day), ('I2SI-T002', 'I2SI-S2', 'I2SI-LX', 1, now()), ('I2SI-T003', 'I2SI-S3', 'I2SI-LX', 1, now())");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, qlrzjh) values ('I2SI-Q1', 'I2SI-S1', '320102199001016222'),"
                + " ('I2SI-Q2', 'I2SI-S2', '320102199001016222'), ('I2SI-Q3', 'I2SI-S3', '320102199001019999')");
        JSONObject mine = postJson("/v2/applyQueryModel/tz/selectMyHy", JSON.parseObject("{}"), jwtUtils.getAccessToken(user("I2SI-U1", 2), null));
        assertEquals(2, mine.getJSONObject("data").getIntValue("totalNum"), mine.toJSONString());
        assertEquals("I2SI-T002", mine.getJSONObject("data").getJSONArray("sqxxList").getJSONObject(0).getString("slbh"));
        // a user with no name or id number on record: 1010
        assertEquals("1010", code(postJson("/v2/applyQueryModel/tz/selectMyHy", JSON.parseObject("{}"), jwtUtils.getAccessToken(user("I2SI-NONE", 2), null))));
    }

    @Test
    void theFinancialInstitutionsRecordsAreTheBankAdministratorsOfTheOrganizationNamed() {
        jdbc.update("insert into gx_yy_user (userGuid, role, lxDh, userName, orgName, createDate) values"
                + " ('I2SI-B1', 5, ?, 'i2sibank', 'I2SI试验银行', '2026-01-02 10:00:00'), ('I2SI-B2', 3, null, 'i2sifirm', 'I2SI试验银行', now())",
                AESEncrypterUtil.Encrypt(PHONE, Constants.AES_KEY));
        String token = jwtUtils.getAccessToken(user("I2SI-U1", 1), null);
        JSONObject data = postJson("/v2/applyQueryModel/tz/queryFinancialInstitutionRecord", JSON.parseObject("{\"orgName\":\"I2SI试验银行\"}"), token)
                .getJSONObject("data");
        assertEquals(1, data.getIntValue("totalNum"), data.toJSONString());
        JSONObject record = data.getJSONArray("orgList").getJSONObject(0);
        assertEquals("i2sibank", record.getString("userName"));
        assertEquals(PHONE, record.getString("lxDh"));
        assertEquals("2026-01-02", record.getString("createDate"));
        // another name: none
        assertEquals(0, postJson("/v2/applyQueryModel/tz/queryFinancialInstitutionRecord", JSON.parseObject("{\"orgName\":\"I2SI无此银行\"}"), token)
                .getJSONObject("data").getIntValue("totalNum"));
    }

    @Test
    void aBanksLedgerListsItsOrganizationsApplicationsAndThoseOfItsBranches() {
        jdbc.update("insert into gx_yy_organize (orgId, orgName, parentOrgId) values ('I2SI-BK1', 'I2SI试验银行', null), ('I2SI-BK2', 'I2SI试验支行', 'I2SI-BK1')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, orgId) values ('I2SI-B1', 5, 'i2sibank', 'I2SI-BK1')");
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, sqlx, slzt, createOrgId, createDate) values ('I2SI-T001', 'I2SI-S1', 'I2SI-LX', 1, 'I2SI-BK1',"
                + " now() - interval 1 day), ('I2SI-T002', 'I2SI-S2', 'I2SI-LX', 1, 'I2SI-BK2', now()), ('I2SI-T003', 'I2SI-S3', 'I2SI-LX', 1, 'I2SI-ORG1', now())");
        String token = jwtUtils.getAccessToken(user("I2SI-B1", 5), null);
        JSONObject all = postJson("/v2/applyQueryModel/tz/selectMyApply", JSON.parseObject("{}"), token);
        assertEquals(2, all.getJSONObject("data").getIntValue("totalNum"), all.toJSONString());
        assertEquals("I2SI-T002", all.getJSONObject("data").getJSONArray("sqxxList").getJSONObject(0).getString("slbh"));
        JSONObject own = postJson("/v2/applyQueryModel/tz/selectMyApply", JSON.parseObject("{\"orgId\":\"I2SI-BK1\"}"), token);
        assertEquals(1, own.getJSONObject("data").getIntValue("totalNum"), own.toJSONString());
        // an organization that is not the bank's: 0035
        assertEquals("0035", code(postJson("/v2/applyQueryModel/tz/selectMyApply", JSON.parseObject("{\"orgId\":\"I2SI-ORG1\"}"), token)));
    }

    private static User user(String userGuid, int role) {
        User user = new User();
        user.setUserGuid(userGuid);
        user.setRole(role);
        return user;
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    /** The request through the estateplat servlet's context, its session holding the captcha. */
    @SuppressWarnings("unchecked")
    private JSONObject signIn(String path, JSONObject data, String captcha) throws Exception {
        rest.getForObject("/estateplat/api/v2/loginModel/getUserInfo?token=&type=", String.class);
        DispatcherServlet servlet = ((ServletRegistrationBean<DispatcherServlet>) context.getBean("estateplatServlet")).getServlet();
        MockMvc mvc = MockMvcBuilders.webAppContextSetup(servlet.getWebApplicationContext()).build();
        JSONObject body = new JSONObject();
        body.put("head", JSON.parseObject("{\"origin\":\"2\"}"));
        body.put("data", data);
        return JSON.parseObject(mvc.perform(post(path).sessionAttr("rand", captcha).contentType(MediaType.APPLICATION_JSON)
                .content(body.toJSONString())).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    private JSONObject postJson(String path, Object data, String token) {
        JSONObject body = new JSONObject();
        JSONObject head = new JSONObject();
        head.put("access_token", token);
        body.put("head", head);
        body.put("data", data);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return JSON.parseObject(rest.postForObject("/estateplat/api" + path, new HttpEntity<>(body.toJSONString(), headers), String.class));
    }

    // a password changed to itself: 0020, the old one kept
    @Test
    void aPasswordChangedToItselfIsRefusedAndKept() {
        JSONObject change = new JSONObject().fluentPut("userPwd", AESEncrypterUtil.Encrypt("Passw0rd!", Constants.AES_KEY))
                .fluentPut("newUserPwd", AESEncrypterUtil.Encrypt("Passw0rd!", Constants.AES_KEY));
        assertEquals("0020", code(postJson("/v2/loginModel/changePwd", change, jwtUtils.getAccessToken(user("I2SI-U1", 3), null))));
        assertEquals(MD5.sign("Passw0rd!", null, "UTF-8"), jdbc.queryForObject("select userPwd from gx_yy_user where userGuid = 'I2SI-U1'", String.class));
    }
}
