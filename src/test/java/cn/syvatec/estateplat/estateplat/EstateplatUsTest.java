package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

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
 * 003_estateplat's users, organizations and roles (issues 21/22, us) at /estateplat/api/v2/userAccessModel, on this
 * test's own data (ids US-..., names us_... and US...): a user saved with its roles, organization and registration staff
 * number, changed and deleted by the administrator of the organizations above it, the users' and organizations' lists of
 * what a user manages, the roles with their belonging role, the organizations kept before their change, and the
 * appointments' blacklist, a person's registration and sign-in, and the accounts' statistics.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatUsTest {

    private static final String SAVED = "(select userGuid from gx_yy_user where userName like 'us\\_%' or realName like 'US%')";

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;

    @BeforeEach
    void insertData() {
        deleteData();
        jdbc.update("insert into gx_yy_role (roleId, roleName, isAdmin) values ('USR1', 'US角色', '1')");
        jdbc.update("insert into gx_yy_zd_role (dm, mc) values ('USR1', 'US角色')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName, parentOrgId) values ('US-ORG1', 'US银行', null),"
                + " ('US-ORG2', 'US银行支行', 'US-ORG1'), ('US-ORG9', 'US他行', null)");
        jdbc.update("insert into gx_yy_user (userGuid, userName, realName, isValid, createDate) values ('US-B5', 'us_bank', 'US银行员', 1, now()),"
                + " ('US-U9', 'us_other', 'US他行员', 1, now())");
        jdbc.update("insert into gx_yy_org_user_rel (userOrgRelId, orgId, userId) values ('US-OU1', 'US-ORG1', 'US-B5'), ('US-OU9', 'US-ORG9', 'US-U9')");
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_user_role_rel where userId in " + SAVED + " or roleId like 'USR%'");
        jdbc.update("delete from gx_yy_org_user_rel where userId in " + SAVED);
        jdbc.update("delete from gx_yy_djrydz where userName like 'us\\_%'");
        jdbc.update("delete from gx_yy_user where userName like 'us\\_%' or realName like 'US%'");
        jdbc.update("delete from gx_yy_role_org_rel where roleId like 'USR%' or orgId in (select orgId from gx_yy_organize where orgName like 'US%')");
        jdbc.update("delete from gx_yy_belong_role_rel where roleId like 'USR%'");
        jdbc.update("delete from gx_yy_role where roleId like 'USR%'");
        jdbc.update("delete from gx_yy_zd_role where dm like 'USR%'");
        jdbc.update("delete from gx_yy_organize_dz where orgNameDz like 'US%'");
        jdbc.update("delete from gx_yy_organize_ls where orgName like 'US%'");
        jdbc.update("delete from gx_yy_organize where orgName like 'US%'");
    }

    @Test
    void aUserSavedByTheAdministratorReadsBackWithItsRoleOrganizationAndStaffNumber() {
        JSONObject data = newUser("13900003401", "USR1");
        assertEquals("0000", code(post("/v2/userAccessModel/saveUser", data, token("US-A1", 1))));
        Map<String, Object> saved = jdbc.queryForMap("select * from gx_yy_user where userName = 'us_zhang'");
        String guid = (String) saved.get("userGuid");
        assertEquals("US张三", saved.get("realName"));
        assertEquals("13900003401", AESEncrypterUtil.Decrypt((String) saved.get("lxDh"), Constants.AES_KEY));
        assertEquals("USR1", jdbc.queryForObject("select roleId from gx_yy_user_role_rel where userId = ?", String.class, guid));
        assertEquals("US-ORG2", jdbc.queryForObject("select orgId from gx_yy_org_user_rel where userId = ?", String.class, guid));
        assertEquals("US001", jdbc.queryForObject("select gh from gx_yy_djrydz where userGuid = ?", String.class, guid));

        // the ID number taken already: 1009; a role that does not stand: 0034
        assertEquals("1009", code(post("/v2/userAccessModel/saveUser", newUser("13900003401", "USR1"), token("US-A1", 1))));
        assertEquals("0034", code(post("/v2/userAccessModel/saveUser", newUser("13900003402", "USR9"), token("US-A1", 1))));
    }

    @Test
    void aUserIsChangedAndDeletedByTheAdministratorOfAnOrganizationAboveIts() {
        post("/v2/userAccessModel/saveUser", newUser("13900003401", "USR1"), token("US-A1", 1));
        String guid = jdbc.queryForObject("select userGuid from gx_yy_user where userName = 'us_zhang'", String.class);
        JSONObject change = JSON.parseObject("{\"realName\":\"US张三改\",\"roleList\":[\"USR1\"],\"orgId\":\"US-ORG1\",\"gh\":\"US002\"}");
        change.put("userGuid", guid);
        assertEquals("0000", code(post("/v2/userAccessModel/updateUser", change, token("US-B5", 5))));
        assertEquals("US张三改", jdbc.queryForObject("select realName from gx_yy_user where userGuid = ?", String.class, guid));
        assertEquals("US-ORG1", jdbc.queryForObject("select orgId from gx_yy_org_user_rel where userId = ?", String.class, guid));
        assertEquals("US002", jdbc.queryForObject("select gh from gx_yy_djrydz where userGuid = ?", String.class, guid));
        // another bank's administrator, and a person: 0033
        assertEquals("0033", code(post("/v2/userAccessModel/updateUser", change, token("US-U9", 5))));
        JSONObject delete = new JSONObject();
        delete.put("userId", guid);
        assertEquals("0033", code(post("/v2/userAccessModel/deleteUser", delete, token("US-U9", 5))));
        assertEquals("0033", code(post("/v2/userAccessModel/deleteUser", delete, token("US-U9", 2))));

        assertEquals("0000", code(post("/v2/userAccessModel/deleteUser", delete, token("US-B5", 5))));
        assertEquals(0, count("select count(*) from gx_yy_user where userGuid = ?", guid));
        assertEquals(0, count("select count(*) from gx_yy_org_user_rel where userId = ?", guid));
        assertEquals(0, count("select count(*) from gx_yy_user_role_rel where userId = ?", guid));
    }

    @Test
    void theListsOfUsersAndOrganizationsHoldWhatTheUserManages() {
        post("/v2/userAccessModel/saveUser", newUser("13900003401", "USR1"), token("US-A1", 1));
        JSONObject page = JSON.parseObject("{\"page\":1,\"size\":50}");
        JSONArray banks = post("/v2/userAccessModel/queryUser", page, token("US-B5", 5)).getJSONObject("data").getJSONArray("userList");
        assertTrue(names(banks).contains("us_zhang") && names(banks).contains("us_bank") && !names(banks).contains("us_other"), banks.toJSONString());
        JSONArray all = post("/v2/userAccessModel/queryYhglListByPage", page, token("US-A1", 1)).getJSONObject("data").getJSONArray("userList");
        assertTrue(names(all).contains("us_zhang") && names(all).contains("us_other"), all.toJSONString());
        JSONObject ofOrg = JSON.parseObject("{\"orgId\":\"US-ORG2\",\"page\":1,\"size\":5}");
        JSONArray staff = post("/v2/userAccessModel/queryYhbmryListByPage", ofOrg, token("US-B5", 5)).getJSONObject("data").getJSONArray("userList");
        assertEquals("13900003401", staff.getJSONObject(0).getString("lxDh"));

        String related = post("/v2/userAccessModel/queryAllRelatedOrganizeTree", new JSONObject(), token("US-B5", 5)).getJSONArray("data").toJSONString();
        assertTrue(related.contains("US-ORG1") && related.contains("US-ORG2") && !related.contains("US-ORG9"), related);
        // a person lists no organizations: 0032
        assertEquals("0032", code(post("/v2/userAccessModel/queryAllRelatedOrganizeTree", new JSONObject(), token("US-U9", 2))));
    }

    @Test
    void aRoleIsSavedWithItsBelongingRoleAndOrganizationsThenChanged() {
        JSONObject role = JSON.parseObject("{\"roleId\":\"USR2\",\"roleName\":\"US角色二\",\"isAdmin\":\"1\",\"belongRole\":\"USR1\",\"orgList\":[\"US-ORG1\"]}");
        assertEquals("0000", code(post("/v2/userAccessModel/saveRole", role, token("US-A1", 1))));
        assertEquals("USR1", jdbc.queryForObject("select belongRole from gx_yy_belong_role_rel where roleId = 'USR2'", String.class));
        assertEquals("US-ORG1", jdbc.queryForObject("select orgId from gx_yy_role_org_rel where roleId = 'USR2'", String.class));
        // the same again: 0038; a belonging role that does not stand: 0041
        assertEquals("0038", code(post("/v2/userAccessModel/saveRole", role, token("US-A1", 1))));
        role.put("roleId", "USR3");
        role.put("roleName", "US角色三");
        role.put("belongRole", "USR9");
        assertEquals("0041", code(post("/v2/userAccessModel/saveRole", role, token("US-A1", 1))));

        JSONObject change = JSON.parseObject("{\"roleId\":\"USR2\",\"roleName\":\"US角色二改\",\"orgList\":[\"US-ORG2\"]}");
        assertEquals("0000", code(post("/v2/userAccessModel/updateRole", change, token("US-A1", 1))));
        assertEquals("US角色二改", jdbc.queryForObject("select roleName from gx_yy_role where roleId = 'USR2'", String.class));
        assertEquals("US-ORG2", jdbc.queryForObject("select orgId from gx_yy_role_org_rel where roleId = 'USR2'", String.class));
    }

    @Test
    void anOrganizationIsSavedChangedAndDeletedItsFormerValuesKept() {
        JSONObject org = JSON.parseObject("{\"orgName\":\"US新机构\",\"parentOrgId\":\"US-ORG1\",\"roleId\":\"USR1\",\"orgFddbr\":\"US法人\"}");
        assertEquals("0000", code(post("/v2/userAccessModel/saveOrganize", org, token("US-A1", 1))));
        String orgId = jdbc.queryForObject("select orgId from gx_yy_organize where orgName = 'US新机构'", String.class);
        assertEquals("USR1", jdbc.queryForObject("select roleId from gx_yy_role_org_rel where orgId = ?", String.class, orgId));
        JSONArray all = post("/v2/userAccessModel/queryOrganizeAll", new JSONObject(), token("US-A1", 1)).getJSONArray("data");
        assertTrue(all.toJSONString().contains(orgId));

        JSONObject change = JSON.parseObject("{\"orgName\":\"US新机构改\"}");
        change.put("orgId", orgId);
        assertEquals("0000", code(post("/v2/userAccessModel/updateOrganize", change, token("US-B5", 5))));
        assertEquals("US法人", jdbc.queryForObject("select orgFddbr from gx_yy_organize where orgId = ?", String.class, orgId));
        // an organization not under the user's: 0032
        assertEquals("0032", code(post("/v2/userAccessModel/deleteOrganize", change, token("US-U9", 5))));
        assertEquals("0000", code(post("/v2/userAccessModel/deleteOrganize", change, token("US-B5", 5))));
        assertEquals(0, count("select count(*) from gx_yy_organize where orgId = ?", orgId));
        assertEquals("US新机构改", jdbc.queryForObject("select orgName from gx_yy_organize_ls where orgId = ?", String.class, orgId));
    }

    @Test
    void aUserPutOnTheAppointmentsBlacklistIsListed() {
        JSONObject user = JSON.parseObject("{\"userGuid\":\"US-B5\",\"yyhmd\":\"1\"}");
        assertEquals("0000", code(post("/v2/userAccessModel/updateYyhmd", user, token("US-A1", 1))));
        JSONArray listed = post("/v2/userAccessModel/queryYyhmdOrganizeUser", JSON.parseObject("{\"page\":1,\"size\":50}"), token("US-A1", 1))
                .getJSONObject("data").getJSONArray("userList");
        assertTrue(names(listed).contains("us_bank") && !names(listed).contains("us_other"), listed.toJSONString());
        // a user that does not stand: 0001
        user.put("userGuid", "US-NONE");
        assertEquals("0001", code(post("/v2/userAccessModel/updateYyhmd", user, token("US-A1", 1))));
    }

    @Test
    void aPersonRegistersThenSignsInByPhoneAndPassword() {
        JSONObject person = JSON.parseObject("{\"role\":\"2\",\"lxDh\":\"13900003430\",\"realName\":\"US孙九\"}");
        person.put("userPwd", AESEncrypterUtil.Encrypt("Passw0rd1", Constants.AES_KEY));
        assertEquals("0000", code(signOn("/v2/loginModel/register", person)));
        String guid = jdbc.queryForObject("select userGuid from gx_yy_user where realName = 'US孙九'", String.class);
        assertEquals("2", jdbc.queryForObject("select roleId from gx_yy_user_role_rel where userId = ?", String.class, guid));

        JSONObject signIn = JSON.parseObject("{\"lxDh\":\"13900003430\"}");
        signIn.put("userPwd", person.get("userPwd"));
        JSONObject signedIn = signOn("/v2/loginModel/login", signIn);
        assertEquals("0000", code(signedIn), signedIn.toJSONString());
        assertEquals(guid, jwtUtils.validAccessToken(signedIn.getJSONObject("head").getString("msg")).get("userGuid"));
        // the phone registered again: 1012; another password: 1020
        assertEquals("1012", code(signOn("/v2/loginModel/register", person)));
        signIn.put("userPwd", AESEncrypterUtil.Encrypt("Passw0rd2", Constants.AES_KEY));
        assertEquals("1020", code(signOn("/v2/loginModel/login", signIn)));
    }

    @Test
    void theAdministratorCountsTheAccountsByStateAndRole() {
        jdbc.update("update gx_yy_user set role = 5 where userGuid = 'US-B5'");
        JSONObject counts = post("/v2/loginModel/accountManage", JSON.parseObject("{\"kssj\":\"2000-01-01\",\"jssj\":\"2999-12-31\"}"),
                token("US-A1", 1)).getJSONObject("data");
        assertTrue(counts.getJSONArray("账户类型").toJSONString().contains("\"role\":5"), counts.toJSONString());
        assertTrue(counts.getJSONArray("账户状态").toJSONString().contains("\"zt\":1"));
        // not the administrator: 0006
        assertEquals("0006", code(post("/v2/loginModel/accountManage", new JSONObject(), token("US-B5", 5))));
    }

    private JSONObject signOn(String path, JSONObject data) {
        JSONObject body = JSON.parseObject("{\"head\":{\"origin\":\"2\"}}");
        body.put("data", data);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return JSON.parseObject(rest.postForObject("/estateplat/api" + path, new HttpEntity<>(body.toJSONString(), headers), String.class));
    }

    private static JSONObject newUser(String phone, String role) {
        JSONObject user = JSON.parseObject("{\"realName\":\"US张三\",\"userZjid\":\"32010219900101340X\",\"isCalogin\":\"0\","
                + "\"orgId\":\"US-ORG2\",\"userName\":\"us_zhang\",\"gh\":\"US001\"}");
        user.put("userPwd", AESEncrypterUtil.Encrypt("Passw0rd1", Constants.AES_KEY));
        user.put("lxDh", phone);
        user.put("roleList", new String[] {role});
        return user;
    }

    private static String names(JSONArray users) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < users.size(); i++) {
            names.append(users.getJSONObject(i).getString("userName")).append(',');
        }
        return names.toString();
    }

    private int count(String sql, Object... args) {
        return jdbc.queryForObject(sql, Integer.class, args);
    }

    private String token(String userGuid, int role) {
        return EstateplatCalls.token(jwtUtils, userGuid, role);
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    private JSONObject post(String path, Object data, String token) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, new JSONObject().fluentPut("access_token", token), data));
    }
}
