package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.util.MD5;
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
 * Issues 21/22, stop 37 (ua): the administration's untested jobs on this test's own data (ids UA-..., the signed-in
 * administrators' numeric roles 93701 (an administrator, isAdmin 0) and 93702 (none), as the tokens carry roles as
 * numbers): a role's menus and resource scopes authorized and the role deleted, an appointment cancelled by an
 * administrator and the appointments counted by flow and type, a user's password changed, the user read by its token
 * and signed out.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatUaTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;

    @BeforeEach
    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_role_function_menu where roleId like 'UA-%'");
        jdbc.update("delete from gx_yy_role_resource where roleId like 'UA-%'");
        jdbc.update("delete from gx_yy_role where roleId like 'UA-%' or roleId in ('93701', '93702')");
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
