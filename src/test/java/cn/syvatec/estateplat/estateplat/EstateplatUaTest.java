package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.util.MD5;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Issues 21/22, stop 37 (ua): the administration's untested jobs on this test's own data (ids UA-..., the signed-in
 * administrators' numeric roles 93701 (an administrator, isAdmin 0) and 93702 (none), as the tokens carry roles as
 * numbers): a role's menus and resource scopes authorized and the role deleted, an appointment cancelled by an
 * administrator and the appointments counted by flow and type, a user's password changed, the user read by its token
 * and signed out. Stop 39 (ua): the organizations' trees and lists of each kind, a role's menus deleted, a page's data
 * scope, a person's menu, the face check by QR code and video, and the registrations and sign-ins of other apps.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatUaTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @Autowired
    private RedisUtils redisUtils;

    @BeforeEach
    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_role_function_menu where roleId like 'UA-%' or id like 'UA-%'");
        jdbc.update("delete from gx_yy_role_resource where roleId like 'UA-%' or id like 'UA-%' or roleId = '93703'");
        jdbc.update("delete from gx_yy_role where roleId like 'UA-%' or roleId in ('93701', '93702')");
        jdbc.update("delete from gx_yy_role_org_rel where roleOrgRelId like 'UA-%'");
        jdbc.update("delete from gx_yy_org_user_rel where orgId in (select orgId from gx_yy_organize where orgId like 'UA-%' or orgName like 'UA%')");
        jdbc.update("delete from gx_yy_organize where orgId like 'UA-%' or orgName like 'UA%'");
        jdbc.update("delete from gx_yy_user_role_rel where userId in (select userGuid from gx_yy_user where realName like 'UA%')");
        jdbc.update("delete from gx_yy_user where realName like 'UA%'");
        redisUtils.del("UA-SESSION", "UA-SESSION_livedetect", "UA-P1_countlimit");
        jdbc.update("delete from gx_yy_menu_resource where id like 'UA-%'");
        jdbc.update("delete from gx_yy_menu where functionMenuId like 'UA-%'");
        jdbc.update("delete from gx_yy_resource where resourceId like 'UA-%'");
        jdbc.update("delete from gx_yy_zd_data_scope where dm like 'UA%'");
        jdbc.update("delete from gx_yy_yyxx where yyh like 'UA-%'");
        jdbc.update("delete from gx_yy_user where userGuid like 'UA-%'");
        jdbc.update("delete from gx_yy_yysd where yysdms like 'UA-%'");
        jdbc.update("delete from gx_yy_yysd_rel where id like 'UA-%'");
        jdbc.update("delete from gx_yy_sqlx_djzx_rel where id like 'UA-%'");
        jdbc.update("delete from gx_yy_djzx where djzxdm like 'UA-%'");
    }

    // a role's menus by area and its resources' scopes authorized (/saveFunctionMenu: the menu's resources become the
    // role's, the scopes set), read (/queryResource), and the role deleted with them (/deleteRole); a scope that the data
    // scopes' dictionary does not hold: 0047; a signed-in role that is no administrator: 2333
    @Test
    void aRolesMenusAndScopesAreAuthorizedReadAndDeletedWithTheRole() {
        jdbc.update("insert into gx_yy_role (roleId, roleName, isAdmin) values ('93701', 'UA管理员', '0'), ('93702', 'UA职员', '1'), ('UA-R1', 'UA角色', '1')");
        jdbc.update("insert into gx_yy_menu (functionMenuId, name, areaType, clientType, isCommon) values ('UA-M1', 'UA业务', '3', '2', '0')");
        jdbc.update("insert into gx_yy_resource (resourceId, resourceName) values ('UA-RS1', 'UA资源')");
        jdbc.update("insert into gx_yy_menu_resource (id, functionMenuId, resourceId) values ('UA-MR1', 'UA-M1', 'UA-RS1')");
        jdbc.update("insert into gx_yy_zd_data_scope (dm, mc) values ('UA2', 'UA本机构')");
        String authorize = "{\"menu\":{\"role\":\"UA-R1\",\"3\":[{\"functionMenuId\":\"UA-M1\",\"areaType\":\"3\",\"name\":\"UA业务\"}]},"
                + "\"scope\":[{\"roleId\":\"UA-R1\",\"resourceId\":\"UA-RS1\",\"dataSelectScope\":\"%s\",\"dataUpdateScope\":\"UA2\"}]}";
        assertEquals("0047", code(post("/v2/userAccessModel/saveFunctionMenu", String.format(authorize, "UA9"), 93701)));
        assertEquals("2333", code(post("/v2/userAccessModel/saveFunctionMenu", String.format(authorize, "UA2"), 93702)));
        assertEquals("0000", code(post("/v2/userAccessModel/saveFunctionMenu", String.format(authorize, "UA2"), 93701)));
        assertEquals("UA-M1", jdbc.queryForObject("select functionMenuId from gx_yy_role_function_menu where roleId = 'UA-R1'", String.class));
        JSONArray resources = post("/v2/userAccessModel/queryResource", "{\"role\":\"UA-R1\"}", 93701).getJSONArray("data");
        assertEquals(1, resources.size(), resources.toJSONString());
        assertEquals("UA-RS1,UA2", resources.getJSONObject(0).getString("resourceId") + "," + resources.getJSONObject(0).getString("dataSelectScope"));

        assertEquals("0000", code(post("/v2/userAccessModel/deleteRole", "{\"roleId\":\"UA-R1\"}", 93701)));
        assertEquals(0, count("select count(*) from gx_yy_role where roleId = 'UA-R1'"));
        assertEquals(0, count("select count(*) from gx_yy_role_resource where roleId = 'UA-R1'"));
        assertEquals(0, count("select count(*) from gx_yy_role_function_menu where roleId = 'UA-R1'"));
    }

    // an appointment cancelled by an administrator (/apointmodel/cashapoint: state 2); a role that is no administrator:
    // 2333; the system administrator without a number: 0001
    @Test
    void anAdministratorCancelsAnAppointment() {
        jdbc.update("insert into gx_yy_role (roleId, roleName, isAdmin) values ('93701', 'UA管理员', '0'), ('93702', 'UA职员', '1')");
        jdbc.update("insert into gx_yy_yyxx (yyh, djzxdm, yyzt) values ('UA-Y1', 'UA-D', '0')");
        assertEquals("2333", code(post("/v2/apointmodel/cashapoint", "{\"yyh\":\"UA-Y1\"}", 93702)));
        assertEquals("0", jdbc.queryForObject("select yyzt from gx_yy_yyxx where yyh = 'UA-Y1'", String.class));
        assertEquals("0000", code(post("/v2/apointmodel/cashapoint", "{\"yyh\":\"UA-Y1\"}", 93701)));
        assertEquals("2", jdbc.queryForObject("select yyzt from gx_yy_yyxx where yyh = 'UA-Y1'", String.class));
        assertEquals("0001", code(post("/v2/apointmodel/cashapoint", "{}", 1)));
    }

    // a center's appointments counted in and out of the flow (/statisticsDifferentAppointSumGroupByLc) and by registration
    // type (/statisticsDifferentAppointSumGroupByDjlx, /statisticsAppointSumGroupByDjlx); a period before them: none
    @Test
    void aCentersAppointmentsAreCountedByFlowAndType() {
        jdbc.update("insert into gx_yy_yyxx (yyh, djzxdm, czsj, djlxdm) values ('UA-Y1', 'UA-D', '2001-02-03 10:00:00', null),"
                + " ('UA-Y2', 'UA-D', '2001-02-03 11:00:00', 'UA-LX'), ('UA-Y3', 'UA-D', '2001-02-03 12:00:00', 'UA-LX')");
        String center = "{\"djzxdm\":\"UA-D\"}";
        JSONArray byFlow = post("/v2/statisticsModel/appoint/statisticsDifferentAppointSumGroupByLc", center, 1).getJSONArray("data");
        assertEquals(2, byFlow.size(), byFlow.toJSONString());
        for (String path : new String[] {"statisticsDifferentAppointSumGroupByDjlx", "statisticsAppointSumGroupByDjlx"}) {
            JSONObject type = post("/v2/statisticsModel/appoint/" + path, center, 1).getJSONArray("data").getJSONObject(0);
            assertEquals("UA-LX=2", type.getString("djlxdm") + "=" + type.getString("num"), path);
        }
        String before = "{\"djzxdm\":\"UA-D\",\"kssj\":\"2000-01-01 00:00:00\",\"jssj\":\"2000-12-31 00:00:00\"}";
        assertEquals(0, post("/v2/statisticsModel/appoint/statisticsDifferentAppointSumGroupByLc", before, 1).getJSONArray("data").size());
    }

    // a user's password changed (/loginModel/changePwd: kept salted), the user read by the token
    // (/getUserByAccessToken), and signed out (/outLogin: the token refused afterwards, 0023); a wrong old password: 1004
    @Test
    void aUserChangesThePasswordIsReadByTheTokenAndSignsOut() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userPwd) values ('UA-U1', 2, 'ua_u1', 'UA用户', 1, ?)",
                MD5.sign("Passw0rd1", Constants.MD5_SALT, "UTF-8"));
        JSONObject head = EstateplatCalls.signedIn(jwtUtils, "UA-U1", 2);
        JSONObject change = new JSONObject().fluentPut("userPwd", AESEncrypterUtil.Encrypt("Passw0rd9", Constants.AES_KEY))
                .fluentPut("newUserPwd", AESEncrypterUtil.Encrypt("Newpassw0rd2", Constants.AES_KEY));
        assertEquals("1004", code(call("/v2/loginModel/changePwd", head, change)));
        change.put("userPwd", AESEncrypterUtil.Encrypt("Passw0rd1", Constants.AES_KEY));
        assertEquals("0000", code(call("/v2/loginModel/changePwd", head, change)));
        assertEquals(MD5.sign("Newpassw0rd2", Constants.MD5_SALT, "UTF-8"), jdbc.queryForObject("select userPwd from gx_yy_user where userGuid = 'UA-U1'", String.class));

        JSONObject user = call("/v2/loginModel/getUserByAccessToken", head, new JSONObject()).getJSONObject("data");
        assertEquals("ua_u1,UA用户", user.getString("userName") + "," + user.getString("realName"));
        assertEquals("0000", code(call("/v2/loginModel/outLogin", head, new JSONObject())));
        assertEquals("0023", code(call("/v2/loginModel/getUserByAccessToken", head, new JSONObject())));
    }

    // an administrator disables a user with a reason and enables it again (/userAccessModel/changeValid) and sets its
    // password (/updateUserPwdByAdmin: kept salted, marked reset); a person: 0033; an unknown user: 0037; a password
    // that the asked kind refuses (digits only): 1029, the old one kept
    @Test
    void anAdministratorDisablesAndEnablesAUserAndSetsItsPassword() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userPwd) values ('UA-U2', 2, 'ua_u2', 'UA用户二', 1, 'UA-OLD')");
        assertEquals("0000", code(post("/v2/userAccessModel/changeValid", "{\"userId\":\"UA-U2\",\"validReason\":\"UA停用\"}", 1)));
        assertEquals("0,UA停用", jdbc.queryForObject("select concat(isValid, ',', validReason) from gx_yy_user where userGuid = 'UA-U2'", String.class));
        assertEquals("0000", code(post("/v2/userAccessModel/changeValid", "{\"userId\":\"UA-U2\"}", 1)));
        assertEquals(1, count("select isValid from gx_yy_user where userGuid = 'UA-U2'"));
        assertEquals("0033", code(post("/v2/userAccessModel/changeValid", "{\"userId\":\"UA-U2\"}", 2)));
        assertEquals("0037", code(post("/v2/userAccessModel/changeValid", "{\"userId\":\"UA-NONE\"}", 1)));

        JSONObject reset = new JSONObject().fluentPut("userGuid", "UA-U2").fluentPut("newPwd", AESEncrypterUtil.Encrypt("Abc12345", Constants.AES_KEY));
        assertEquals("1029", code(post("/v2/userAccessModel/updateUserPwdByAdmin", reset.fluentPut("passwordType", "0").toJSONString(), 1)));
        assertEquals("UA-OLD", jdbc.queryForObject("select userPwd from gx_yy_user where userGuid = 'UA-U2'", String.class));
        reset.remove("passwordType");
        assertEquals("0000", code(post("/v2/userAccessModel/updateUserPwdByAdmin", reset.toJSONString(), 1)));
        assertEquals(MD5.sign("Abc12345", Constants.MD5_SALT, "UTF-8") + ",1",
                jdbc.queryForObject("select concat(userPwd, ',', yhzhczzt) from gx_yy_user where userGuid = 'UA-U2'", String.class));
    }

    // an appointment slots' template read by its code (/yysd/v3/select-yysd) and among the templates (/select-yysdmb), one
    // slot deleted (/delete-yysd) and the whole template (/delete-yysdmb); a slot without its id: 0001; a person: 2333
    @Test
    void anAppointmentSlotsTemplateIsReadAndDeletedSlotBySlotAndWhole() {
        assertEquals("0000", code(call("/yysd/v3/save-or-update", EstateplatCalls.signedIn(jwtUtils, "UA-A1", 1), JSON.parseObject("{\"yysdms\":\"UA-上午\","
                + "\"yysdList\":[{\"qssj\":\"09:00\",\"jssj\":\"10:00\",\"yyrs\":5},{\"qssj\":\"10:00\",\"jssj\":\"11:00\",\"yyrs\":3}]}"))));
        String template = jdbc.queryForObject("select max(yysddm) from gx_yy_yysd where yysdms = 'UA-上午'", String.class);
        JSONArray slots = post("/yysd/v3/select-yysd", "{\"yysddm\":\"" + template + "\"}", 1).getJSONObject("data").getJSONArray("yysdList");
        assertEquals(2, slots.size(), slots.toJSONString());
        JSONArray templates = post("/yysd/v3/select-yysdmb", "{}", 1).getJSONArray("data");
        assertEquals(1, templates.stream().filter(t -> "UA-上午".equals(((JSONObject) t).getString("yysdms"))).count());

        assertEquals("0001", code(post("/yysd/v3/delete-yysd", "{}", 1)));
        assertEquals("0000", code(post("/yysd/v3/delete-yysd", "{\"id\":\"" + slots.getJSONObject(0).getString("id") + "\"}", 1)));
        assertEquals(1, count("select count(*) from gx_yy_yysd where yysdms = 'UA-上午'"));
        assertEquals("2333", code(post("/yysd/v3/delete-yysdmb", "{\"yysddm\":\"" + template + "\"}", 2)));
        assertEquals("0000", code(post("/yysd/v3/delete-yysdmb", "{\"yysddm\":\"" + template + "\"}", 1)));
        assertEquals(0, count("select count(*) from gx_yy_yysd where yysdms = 'UA-上午'"));
    }

    // round 2: a center's online slots of a registration type on a day (/v2/apointModel/getYysdBySqlx): the free one with
    // the places left, the full one left out; no day: 0001. The type's day checked (/checkYysdBySqlx): places left 0000,
    // the type's day full 200621; a day not written yyyy-MM-dd: 0012; an unknown center: 20066
    @Test
    void aFreeSlotOfATypeIsOfferedAndAFullOneRefused() {
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc) values ('UA-D', 'UA中心')");
        jdbc.update("insert into gx_yy_yysd (id, yysddm, yysdms, qssj, jssj, sfglyfp, xh, yyrs) values"
                + " ('UA-S1', 'UA-SD1', 'UA-上午', '09:00', '10:00', '0', 1, 9), ('UA-S2', 'UA-SD2', 'UA-下午', '14:00', '15:00', '0', 2, 9)");
        jdbc.update("insert into gx_yy_yysd_rel (id, djzxdm, yysddm, djlxdm, yyrs) values ('UA-R1', 'UA-D', 'UA-SD1', 'UA-LX', 2), ('UA-R2', 'UA-D', 'UA-SD2', 'UA-LX', 1)");
        jdbc.update("insert into gx_yy_yyxx (yyh, djzxdm, yysj, yysddm, djlxdm, yyzt, shzt) values"
                + " ('UA-Y1', 'UA-D', '2030-03-04', 'UA-SD1', 'UA-LX', '0', '1'), ('UA-Y2', 'UA-D', '2030-03-04', 'UA-SD2', 'UA-LX', '0', '2')");
        JSONObject slots = post("/v2/apointModel/getYysdBySqlx", "{\"djzxdm\":\"UA-D\",\"djlxdm\":\"UA-LX\",\"yysj\":\"2030-03-04\"}", 2);
        assertEquals("0000", code(slots), slots.toJSONString());
        JSONArray free = slots.getJSONArray("data");
        assertEquals(1, free.size(), free.toJSONString());
        assertEquals("UA-SD1=1", free.getJSONObject(0).getString("yysddm") + "=" + free.getJSONObject(0).getString("yyrs"));
        assertEquals("0001", code(post("/v2/apointModel/getYysdBySqlx", "{\"djzxdm\":\"UA-D\",\"djlxdm\":\"UA-LX\"}", 2)));

        jdbc.update("insert into gx_yy_sqlx_djzx_rel (id, djzxdm, sqlxdm, yyrssx) values ('UA-Q1', 'UA-D', 'UA-LX', 3)");
        String check = "{\"djzxdm\":\"%s\",\"djzxmc\":\"UA中心\",\"djlxdm\":\"UA-LX\",\"yysddm\":\"UA-SD1\",\"yysj\":\"%s\"}";
        assertEquals("0000", code(post("/v2/apointModel/checkYysdBySqlx", String.format(check, "UA-D", "2030-03-04"), 2)));
        assertEquals("0012", code(post("/v2/apointModel/checkYysdBySqlx", String.format(check, "UA-D", "20300304"), 2)));
        assertEquals("20066", code(post("/v2/apointModel/checkYysdBySqlx", String.format(check, "UA-X", "2030-03-04"), 2)));
        jdbc.update("update gx_yy_sqlx_djzx_rel set yyrssx = 2 where id = 'UA-Q1'");
        assertEquals("200621", code(post("/v2/apointModel/checkYysdBySqlx", String.format(check, "UA-D", "2030-03-04"), 2)));
    }

    // round 2: a signed-in user's appointment checked (/v2/apointModel/checkYyData): on a day the program offers
    // (/getYyDate) 0000; a past day 200629; an unknown center 20066
    @Test
    void anAppointmentOnAnOfferedDayIsAcceptedAndAPastOneRefused() {
        jdbc.update("insert into gx_yy_user (userGuid, role, lxDh, userName, realName, isValid, userZjid) values ('UA-U3', 2, 'UA-PHONE', 'ua_u3', 'UA用户三', 1, 'UA-ZJ3')");
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc) values ('UA-D', 'UA中心')");
        jdbc.update("insert into gx_yy_yysd (id, yysddm, yysdms, qssj, jssj, sfglyfp, xh, yyrs) values ('UA-S1', 'UA-SD1', 'UA-上午', '09:00', '10:00', '0', 1, 9)");
        String day = post("/v2/apointModel/getYyDate", "{\"yyts\":\"10\"}", 2).getJSONArray("data").getString(0);
        JSONObject head = EstateplatCalls.signedIn(jwtUtils, "UA-U3", 2);
        String check = "{\"djzxdm\":\"%s\",\"yysddm\":\"UA-SD1\",\"yysj\":\"%s\",\"yyly\":\"1\"}";
        assertEquals("0000", code(call("/v2/apointModel/checkYyData", head, JSON.parseObject(String.format(check, "UA-D", day)))));
        assertEquals("200629", code(call("/v2/apointModel/checkYyData", head, JSON.parseObject(String.format(check, "UA-D", "2001-02-05")))));
        assertEquals("20066", code(call("/v2/apointModel/checkYyData", head, JSON.parseObject(String.format(check, "UA-X", day)))));
    }

    // stop 39: a bank's organization (UA-ORG1, its branch UA-ORG2) and the organizations of other kinds, for the trees
    // and lists below; a bank clerk UA-B1 of role 93703 whose page list.html has the data scope 3 (itself and below)
    private void insertOrganizations() {
        jdbc.update("insert into gx_yy_organize (orgId, orgName, parentOrgId, roleId, orgRole, orgXzqdm) values ('UA-ORG1', 'UA银行', null, '5', null, '990100'),"
                + " ('UA-ORG2', 'UA银行支行', 'UA-ORG1', '5', null, '990100'), ('UA-ORG3', 'UA公积金中心', null, '9', '1', '990100'),"
                + " ('UA-ORG4', 'UA开发商', null, '4', null, '990100'), ('UA-ORG5', 'UA税务局', null, '1', null, '990100'),"
                + " ('UA-ORG6', 'UA外地公积金', null, '9', '1', '990200')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, orgId) values ('UA-B1', 93703, 'ua_bank', 'UA银行员', 1, 'UA-ORG1')");
        jdbc.update("insert into gx_yy_org_user_rel (userOrgRelId, orgId, userId) values ('UA-OU1', 'UA-ORG1', 'UA-B1')");
        jdbc.update("insert into gx_yy_resource (resourceId, resourceName, resourceUrl) values ('UA-RS1', 'UA资源', 'page/ua/list.html')");
        jdbc.update("insert into gx_yy_role_resource (id, roleId, resourceId, dataSelectScope, dataUpdateScope) values ('UA-RR1', '93703', 'UA-RS1', '3', '2')");
    }

    // the organizations' trees: a clerk's own organization, with its branches from the page whose scope reaches them
    // (/queryOwnOrganizeTree), the page's scope itself (/getResourceScope; no page 0028, a page not the role's none),
    // all roots with their branches (/queryOrganizeTreeAll) and those of the values given (/queryOrganizeTreeNew; no
    // value none); a person: 0032
    @Test
    void aClerksOrganizationTreeReachesAsFarAsThePagesScope() {
        insertOrganizations();
        JSONObject clerk = EstateplatCalls.signedIn(jwtUtils, "UA-B1", 93703);
        String list = "http://localhost/register/page/ua/list.html";
        assertEquals("UA-ORG1[]", tree(withHeader("/v2/userAccessModel/queryOwnOrganizeTree", clerk, "Referer", "http://localhost/register/page/ua/other.html")));
        assertEquals("UA-ORG1[UA-ORG2]", tree(withHeader("/v2/userAccessModel/queryOwnOrganizeTree", clerk, "Referer", list)));
        JSONObject scope = withHeader("/v2/userAccessModel/getResourceScope", clerk, "Referer", list).getJSONObject("data");
        assertEquals("UA-RS1,3,2", scope.getString("resourceId") + "," + scope.getString("dataSelectScope") + "," + scope.getString("dataUpdateScope"));
        assertEquals("0028", code(call("/v2/userAccessModel/getResourceScope", clerk, new JSONObject())));
        assertNull(withHeader("/v2/userAccessModel/getResourceScope", clerk, "Referer", "http://localhost/register/page/ua/other.html").get("data"));
        assertEquals("0032", code(post("/v2/userAccessModel/queryOwnOrganizeTree", "{}", 2)));

        assertTrue(tree(post("/v2/userAccessModel/queryOrganizeTreeAll", "{}", 1)).contains("UA-ORG1[UA-ORG2]"));
        assertEquals("[UA-ORG2]", ids(post("/v2/userAccessModel/queryOrganizeTreeNew", "{\"parentOrgId\":\"UA-ORG1\"}", 1)).toString());
        assertNull(post("/v2/userAccessModel/queryOrganizeTreeNew", "{}", 1).get("data"));
    }

    // the organizations as lists: paged among those the user manages (/queryOrganize: the administrator all, a clerk his
    // own and below; a person 0032), of a name (/queryOrganizeList; none given: none), of the values given
    // (/queryOrgListForUser), and of a kind: the tax offices (/querySwTreeAll), the housing funds of the user's region
    // (/queryGjjOrganize), the developers (/queryDeveloperTreeAll) and the organizations of a name (/queryDeveloperTreeAllManager)
    @Test
    void theOrganizationsAreListedByManagerNameAndKind() {
        insertOrganizations();
        JSONObject all = post("/v2/userAccessModel/queryOrganize", "{\"orgName\":\"UA银行\"}", 1).getJSONObject("data");
        assertEquals("2[UA-ORG1, UA-ORG2]", all.getString("totalNum") + ids(all.getJSONArray("orgList")));
        JSONObject own = call("/v2/userAccessModel/queryOrganize", EstateplatCalls.signedIn(jwtUtils, "UA-B1", 93703), new JSONObject()).getJSONObject("data");
        assertEquals("2[UA-ORG1, UA-ORG2]", own.getString("totalNum") + ids(own.getJSONArray("orgList")));
        assertEquals("0032", code(post("/v2/userAccessModel/queryOrganize", "{}", 2)));
        assertEquals("[UA-ORG1, UA-ORG2]", ids(post("/v2/userAccessModel/queryOrganizeList", "{\"orgName\":\"UA银行\"}", 1)).toString());
        assertEquals(0, post("/v2/userAccessModel/queryOrganizeList", "{}", 1).getJSONArray("data").size());
        assertEquals("[UA-ORG3, UA-ORG6]", ids(post("/v2/userAccessModel/queryOrgListForUser", "{\"roleId\":\"9\",\"orgName\":\"UA\"}", 1)).toString());

        assertEquals("[UA-ORG5]", ids(post("/v2/userAccessModel/querySwTreeAll", "{}", 1)).toString());
        JSONObject inRegion = EstateplatCalls.signedIn(jwtUtils, "UA-A1", 1).fluentPut("xzqydm", "990100");
        assertEquals("[UA-ORG3]", ids(call("/v2/userAccessModel/queryGjjOrganize", inRegion, new JSONObject())).toString());
        assertEquals("[UA-ORG4]", ids(post("/v2/userAccessModel/queryDeveloperTreeAll", "{}", 1)).toString());
        assertEquals("[UA-ORG4]", ids(post("/v2/userAccessModel/queryDeveloperTreeAllManager", "{\"orgName\":\"UA开发\"}", 1)).toString());
    }

    // a role's menus taken away by an administrator of the web page's session (/deleteFunctionMenu): a role below 0000,
    // another administrators' role 0036 (kept); an operator who is no administrator 0031; no session 1007; no role 0001
    @Test
    void anAdministratorTakesARolesMenusAway() {
        jdbc.update("insert into gx_yy_role (roleId, roleName, isAdmin) values ('93701', 'UA管理员', '0'), ('93702', 'UA职员', '1'),"
                + " ('UA-R1', 'UA角色', '1'), ('UA-R2', 'UA管理角色', '0')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName) values ('UA-ORG1', 'UA中心')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, orgId) values ('UA-A2', 93701, 'ua_a2', 'UA管理员', 1, 'UA-ORG1')");
        jdbc.update("insert into gx_yy_role_org_rel (roleOrgRelId, roleId, orgId) values ('UA-RO1', 'UA-R1', 'UA-ORG1'), ('UA-RO2', 'UA-R2', 'UA-ORG1'), ('UA-RO3', '93702', 'UA-ORG1')");
        jdbc.update("insert into gx_yy_role_function_menu (id, roleId, functionMenuId) values ('UA-F1', 'UA-R1', 'UA-M1'), ('UA-F2', 'UA-R2', 'UA-M1')");
        redisUtils.set("UA-SESSION", new HashMap<>(Map.of("userGuid", "UA-A2", "role", 93701)), 60L);
        JSONObject admin = EstateplatCalls.signedIn(jwtUtils, "UA-A2", 93701);
        String session = "user_session=UA-SESSION";
        assertEquals("1007", code(call("/v2/userAccessModel/deleteFunctionMenu", admin, JSON.parseObject("{\"role\":\"UA-R1\"}"))));
        assertEquals("0000", code(withHeader("/v2/userAccessModel/deleteFunctionMenu", admin, JSON.parseObject("{\"role\":\"UA-R1\"}"), HttpHeaders.COOKIE, session)));
        assertEquals(0, count("select count(*) from gx_yy_role_function_menu where roleId = 'UA-R1'"));
        assertEquals("0036", code(withHeader("/v2/userAccessModel/deleteFunctionMenu", admin, JSON.parseObject("{\"role\":\"UA-R2\"}"), HttpHeaders.COOKIE, session)));
        assertEquals(1, count("select count(*) from gx_yy_role_function_menu where roleId = 'UA-R2'"));
        JSONObject clerk = EstateplatCalls.signedIn(jwtUtils, "UA-A2", 93702);
        assertEquals("0031", code(withHeader("/v2/userAccessModel/deleteFunctionMenu", clerk, JSON.parseObject("{\"role\":\"UA-R2\"}"), HttpHeaders.COOKIE, session)));
        assertEquals("0001", code(withHeader("/v2/userAccessModel/deleteFunctionMenu", admin, new JSONObject(), HttpHeaders.COOKIE, session)));
    }

    // a person's menu among his role's (/queryGxYyMenuByMap; a menu not the role's: none; no person 2333), and a user's
    // account of the one-map (/queryOnemapAccountid, asked without a token)
    @Test
    void aPersonsMenuAndOneMapAccountAreRead() {
        jdbc.update("insert into gx_yy_menu (functionMenuId, name, href, areaType) values ('UA-M1', 'UA菜单', 'page/ua/one', '3'), ('UA-M2', 'UA菜单二', 'page/ua/two', '3')");
        jdbc.update("insert into gx_yy_role_function_menu (id, roleId, functionMenuId) values ('UA-F1', '2', 'UA-M2')");
        assertEquals("page/ua/two", post("/v2/userAccessModel/queryGxYyMenuByMap", "{\"functionMenuId\":\"UA-M2\"}", 2).getJSONObject("data").getString("href"));
        assertNull(post("/v2/userAccessModel/queryGxYyMenuByMap", "{\"functionMenuId\":\"UA-M1\"}", 2).getJSONObject("data").getString("href"));
        assertEquals("2333", code(post("/v2/userAccessModel/queryGxYyMenuByMap", "{\"functionMenuId\":\"UA-M2\"}", 1)));

        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, onemapAccountid) values ('UA-P1', 2, 'ua_p1', 'UA个人', 1, 'UA-MAP1')");
        assertEquals("UA-MAP1", call("/v2/userAccessModel/queryOnemapAccountid", new JSONObject(), JSON.parseObject("{\"userId\":\"UA-P1\"}")).getString("data"));
    }

    // the web face check by phone: the QR code's page for the session's user (/getQRcode; no session 0007), its result
    // polled (/getLivedetectResult: waiting 110006, an unknown session 110004); the user's own video checked against his
    // name and ID number with a validation code (/faceLiveDetectFour and /wechat/...: the stand-in matches no face 1002;
    // the code again 1001; an unknown user 1010)
    @Test
    void aUsersFaceIsCheckedByTheQrCodesPageAndHisOwnVideo() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid) values ('UA-P1', 2, 'ua_p1', 'UA个人', 1, ?)",
                AESEncrypterUtil.Encrypt("320102199001016601", Constants.AES_KEY));
        redisUtils.set("UA-SESSION", new HashMap<>(Map.of("userGuid", "UA-P1", "role", 2)), 60L);
        JSONObject none = new JSONObject();
        JSONObject qr = withHeader("/v2/faceIdcardLivedetectModel/getQRcode", none, none, HttpHeaders.COOKIE, "user_session=UA-SESSION");
        assertTrue(qr.getString("data").endsWith("/page/validate_by_phone?userGuid=UA-P1&userSession=UA-SESSION"), qr.toJSONString());
        assertEquals("0007", code(call("/v2/faceIdcardLivedetectModel/getQRcode", none, none)));
        assertEquals("110006", call("/v2/faceIdcardLivedetectModel/getLivedetectResult", none, JSON.parseObject("{\"userSession\":\"UA-SESSION\"}")).getJSONObject("data").getString("code"));
        assertEquals("110004", call("/v2/faceIdcardLivedetectModel/getLivedetectResult", none, JSON.parseObject("{\"userSession\":\"UA-NONE\"}")).getJSONObject("data").getString("code"));

        JSONObject person = EstateplatCalls.signedIn(jwtUtils, "UA-P1", 2);
        JSONObject video = new JSONObject().fluentPut("userGuid", "UA-P1").fluentPut("video", "data:video/mp4;base64,VUEgdmlkZW8=")
                .fluentPut("validate", call("/v2/faceIdcardLivedetectModel/getValidate", person, none).getString("data"));
        assertEquals("1002", call("/v2/faceIdcardLivedetectModel/faceLiveDetectFour", none, video).getJSONObject("data").getString("code"));
        assertEquals("1001", call("/v2/faceIdcardLivedetectModel/faceLiveDetectFour", none, video).getJSONObject("data").getString("code"));
        video.put("validate", call("/v2/faceIdcardLivedetectModel/getValidate", person, none).getString("data"));
        assertEquals("1002", call("/v2/faceIdcardLivedetectModel/wechat/faceLiveDetectFour", person, video).getJSONObject("data").getString("code"));
        assertEquals("1010", code(call("/v2/faceIdcardLivedetectModel/faceLiveDetectFour", none, video.fluentPut("userGuid", "UA-NONE"))));
    }

    // a person registered with his name (/postregocrcertify: kept with phone and ID number encrypted, verified by phone,
    // role 2; the phone again 1012, another's ID number 1009, a weak password 0019, no code 0001); the same values only
    // checked (/OCRbeforerFaceCheckAndRegisterJr: 0000, nothing kept; a phone taken 1012); a firm registered with its
    // agent (/postregocrcertifyFr: the firm unchecked, shzt 0, its agent linked; the name again 0062, the credit code 0063)
    @Test
    void aPersonAndAFirmAreRegistered() {
        String password = AESEncrypterUtil.Encrypt("Passw0rd1", Constants.AES_KEY);
        JSONObject person = new JSONObject().fluentPut("lxdh", "13900006611").fluentPut("realName", "UA注册").fluentPut("userPwd", password)
                .fluentPut("userZjid", "320102199001016611").fluentPut("yzm", "1234").fluentPut("yzmlx", "zc");
        JSONObject none = new JSONObject();
        assertEquals("0000", code(call("/v2/loginModel/postregocrcertify", none, person)));
        Map<String, Object> kept = jdbc.queryForMap("select userGuid, lxDh, userZjid, sfyz, yzfs from gx_yy_user where userName = '13900006611'");
        assertEquals("13900006611,320102199001016611,Y,0", AESEncrypterUtil.Decrypt((String) kept.get("lxDh"), Constants.AES_KEY) + ","
                + AESEncrypterUtil.Decrypt((String) kept.get("userZjid"), Constants.AES_KEY) + "," + kept.get("sfyz") + "," + kept.get("yzfs"));
        assertEquals("2", jdbc.queryForObject("select roleId from gx_yy_user_role_rel where userId = ?", String.class, kept.get("userGuid")));
        assertEquals("1012", code(call("/v2/loginModel/postregocrcertify", none, person)));
        assertEquals("1009", code(call("/v2/loginModel/postregocrcertify", none, person.fluentPut("lxdh", "13900006612"))));
        person.remove("userZjid");
        assertEquals("0019", code(call("/v2/loginModel/postregocrcertify", none, person.fluentPut("userPwd", AESEncrypterUtil.Encrypt("abc", Constants.AES_KEY)))));
        person.put("userPwd", password);
        assertEquals("0000", code(call("/v2/loginModel/OCRbeforerFaceCheckAndRegisterJr", none, person)));
        assertEquals(0, count("select count(*) from gx_yy_user where userName = '13900006612'"));
        assertEquals("1012", code(call("/v2/loginModel/OCRbeforerFaceCheckAndRegisterJr", none, person.fluentPut("lxdh", "13900006611"))));
        person.remove("yzm");
        assertEquals("0001", code(call("/v2/loginModel/postregocrcertify", none, person.fluentPut("lxdh", "13900006612"))));

        JSONObject firm = new JSONObject().fluentPut("frName", "UA注册公司").fluentPut("frZjid", "UA91320001").fluentPut("frZjlx", "7")
                .fluentPut("password", password).fluentPut("dlrName", "UA代理人").fluentPut("dlrZjlx", "1").fluentPut("dlrZjid", "320102199001016614")
                .fluentPut("fddbName", "UA法人").fluentPut("fddbZjid", "320102199001016615");
        assertEquals("0000", code(call("/v2/loginModel/postregocrcertifyFr", none, firm)));
        assertEquals("UA91320001,0,UA代理人", jdbc.queryForObject("select concat(o.orgTyxydm, ',', o.shzt, ',', u.realName) from gx_yy_organize o"
                + " join gx_yy_org_user_rel r on r.orgId = o.orgId join gx_yy_user u on u.userGuid = r.userId where o.orgName = 'UA注册公司'", String.class));
        assertEquals("0062", code(call("/v2/loginModel/postregocrcertifyFr", none, firm)));
        assertEquals("0063", code(call("/v2/loginModel/postregocrcertifyFr", none, firm.fluentPut("frName", "UA注册公司二"))));
        assertEquals("0001", code(call("/v2/loginModel/postregocrcertifyFr", none, firm.fluentPut("frZjid", ""))));
    }

    // sign-ins of other apps: a token's user put in a web session (/hebwechatlogin; no token 6666), and a person sent by
    // the Mengsuban app with phone, name and ID number (/mengsubanLogin: created verified and sent on with a session; known
    // by his ID number again, his new phone kept; a value missing: nowhere)
    @Test
    void otherAppsSignUsersIn() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid) values ('UA-P1', 2, 'ua_p1', 'UA个人', 1)");
        ResponseEntity<String> wechat = rest.postForEntity("/estateplat/api/v2/loginModel/hebwechatlogin", json(EstateplatCalls.signedIn(jwtUtils, "UA-P1", 2), new JSONObject()), String.class);
        assertEquals("0000", code(JSON.parseObject(wechat.getBody())));
        String session = wechat.getHeaders().getFirst(HttpHeaders.SET_COOKIE).split(";")[0].substring("user_session=".length());
        assertEquals("UA-P1", JSON.parseObject(JSON.toJSONString(redisUtils.get(session))).getString("userGuid"));
        redisUtils.del(session);
        assertEquals("6666", code(call("/v2/loginModel/hebwechatlogin", new JSONObject(), new JSONObject())));

        String mengsuban = "/estateplat/api/v2/loginModel/mengsubanLogin?check_phone=%s&real_name=UA%%E8%%90%%8C&id_card=320102199001016621"
                + "&redirect_url=http://localhost/register/page/ua.html";
        ResponseEntity<String> sent = rest.getForEntity(java.net.URI.create(rest.getRootUri() + String.format(mengsuban, "13900006621")), String.class);
        assertEquals("302 http://localhost/register/page/ua.html", sent.getStatusCodeValue() + " " + sent.getHeaders().getLocation());
        assertTrue(sent.getHeaders().getFirst(HttpHeaders.SET_COOKIE).startsWith("user_session="));
        assertEquals("13900006621,Y,3", jdbc.queryForObject("select concat(userName, ',', sfyz, ',', yzfs) from gx_yy_user where realName = 'UA萌'", String.class));
        assertEquals(302, rest.getForEntity(java.net.URI.create(rest.getRootUri() + String.format(mengsuban, "13900006622")), String.class).getStatusCodeValue());
        assertEquals("13900006622", AESEncrypterUtil.Decrypt(jdbc.queryForObject("select lxDh from gx_yy_user where realName = 'UA萌'", String.class), Constants.AES_KEY));
        assertEquals(200, rest.getForEntity("/estateplat/api/v2/loginModel/mengsubanLogin?check_phone=13900006623", String.class).getStatusCodeValue());
    }

    // the My Changzhou mini program's own checks before it asks the app (MyCzAppServiceImpl reads the app's address when
    // its class loads, on port 0 under a test: the sign-in, QR code and face check through MyCzAppStandIn were tried
    // with curl on the started program): no userToken 0001 (/getAccessTokenMiniProgram), no
    // page uuid 0001 (/getUserInfoAndPreVerifyIdMiniProgram), a scan without them sent on with code=0005
    // (/getusertokenMiniProgram)
    @Test
    void theMiniProgramsCallsWithoutTheirTokensAreRefused() {
        JSONObject none = new JSONObject();
        assertEquals("0001", code(call("/v2/myczapp/getAccessTokenMiniProgram", none, new JSONObject().fluentPut("uuid", "UA-UUID1"))));
        assertEquals("0001", code(call("/v2/myczapp/getUserInfoAndPreVerifyIdMiniProgram", none, new JSONObject().fluentPut("userToken", "UA-T1"))));
        String location = rest.getForEntity("/estateplat/api/v2/myczapp/getusertokenMiniProgram?uuid=UA-UUID1", String.class).getHeaders().getLocation().toString();
        assertTrue(location.contains("/static/redirect/successdemo.html?code=0005"), location);
    }

    /** The orgIds of this test's organizations in an answer's data (or the list given), in order. */
    private static List<String> ids(Object answer) {
        JSONArray list = answer instanceof JSONArray ? (JSONArray) answer : ((JSONObject) answer).getJSONArray("data");
        return list.stream().map(o -> ((JSONObject) o).getString("orgId")).filter(id -> id.startsWith("UA-")).collect(Collectors.toList());
    }

    /** This test's roots of a tree answer, each with its branches: "UA-ORG1[UA-ORG2]". */
    private static String tree(JSONObject answer) {
        return answer.getJSONArray("data").stream().map(o -> (JSONObject) o).filter(o -> o.getString("orgId").startsWith("UA-"))
                .map(o -> o.getString("orgId") + ids(o.getJSONArray("sonOrgList") == null ? new JSONArray() : o.getJSONArray("sonOrgList")).toString().replace(" ", ""))
                .collect(Collectors.joining(","));
    }

    private JSONObject withHeader(String path, JSONObject head, String name, String value) {
        return withHeader(path, head, new JSONObject(), name, value);
    }

    private JSONObject withHeader(String path, JSONObject head, Object data, String name, String value) {
        HttpEntity<String> entity = json(head, data);
        HttpHeaders headers = new HttpHeaders();
        headers.putAll(entity.getHeaders());
        headers.add(name, value);
        return JSON.parseObject(rest.postForObject("/estateplat/api" + path, new HttpEntity<>(entity.getBody(), headers), String.class));
    }

    private static HttpEntity<String> json(JSONObject head, Object data) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return new HttpEntity<>(new JSONObject().fluentPut("head", head).fluentPut("data", data).toJSONString(), headers);
    }

    private int count(String sql) {
        return jdbc.queryForObject(sql, Integer.class);
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    private JSONObject post(String path, String data, int role) {
        return call(path, EstateplatCalls.signedIn(jwtUtils, "UA-A1", role), JSON.parseObject(data));
    }

    private JSONObject call(String path, JSONObject head, Object data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, head, data));
    }
}
