package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 003_estateplat's organizations, users, passwords and roles' resources (issues 21/22, stop 38 ul) at
 * /estateplat/api/v2/userAccessModel and /v2/loginModel, on this test's own data (ids UL-..., names ul_... and UL...):
 * the organizations' trees, a company's legal organization, a court's organizations it acts for, users found by
 * condition, Liaoning's hall users, a forgotten password reset, and a role's resources and menus.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatUlTest {

    private static final String USERS = "(select userGuid from gx_yy_user where userGuid like 'UL-%' or userName like 'ul\\_%')";
    private static final String ORGS = "(select orgId from gx_yy_organize where orgId like 'UL-%' or orgName like 'UL%')";

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @Autowired
    private RedisUtils redisUtils;

    @BeforeEach
    void insertData() {
        deleteData();
        jdbc.update("insert into gx_yy_organize (orgId, orgName, parentOrgId, orgFddbrzjh) values ('UL-ORG1', 'UL银行', null, null),"
                + " ('UL-ORG2', 'UL银行支行', 'UL-ORG1', ?)", AESEncrypterUtil.Encrypt("UL320000", Constants.AES_KEY));
        jdbc.update("insert into gx_yy_role_org_rel (roleOrgRelId, roleId, orgId) values ('UL-RO1', '5', 'UL-ORG1')");
        jdbc.update("insert into gx_yy_user (userGuid, userName, realName, lxDh, userZjid, userPwd, orgId, isValid, createDate) values"
                + " ('UL-B5', 'ul_bank', 'UL银行员', ?, ?, ?, 'UL-ORG1', 1, now())", AESEncrypterUtil.Encrypt("13900007705", Constants.AES_KEY),
                AESEncrypterUtil.Encrypt("UL320000", Constants.AES_KEY), salted("Passw0rd1"));
        jdbc.update("insert into gx_yy_org_user_rel (userOrgRelId, orgId, userId) values ('UL-OU1', 'UL-ORG1', 'UL-B5')");
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_user_role_rel where userId in " + USERS);
        jdbc.update("delete from gx_yy_org_user_rel where userId in " + USERS + " or orgId in " + ORGS);
        jdbc.update("delete from gx_yy_djrydz where userName like 'ul\\_%'");
        jdbc.update("delete from gx_yy_user where userGuid like 'UL-%' or userName like 'ul\\_%'");
        jdbc.update("delete from gx_yy_orgdb_rel where orgId in " + ORGS);
        jdbc.update("delete from gx_yy_role_org_rel where orgId in " + ORGS);
        jdbc.update("delete from gx_yy_organize where orgId like 'UL-%' or orgName like 'UL%'");
        jdbc.update("delete from gx_yy_belong_role_rel where id like 'UL-%'");
        jdbc.update("delete from gx_yy_role_resource where roleId = '93801'");
        jdbc.update("delete from gx_yy_role_function_menu where id like 'UL-%'");
        jdbc.update("delete from gx_yy_menu where functionMenuId like 'UL-%'");
        jdbc.update("delete from gx_yy_resource where resourceId like 'UL-%'");
        jdbc.update("delete from gx_yy_zd_role where dm like 'ULR%'");
        jdbc.update("delete from gx_yy_role where roleId like 'ULR%' or roleId = '93801'");
        jdbc.update("delete from gx_yy_org_ca_rel where ca like 'UL-%'");
        jdbc.update("delete from gx_yy_sqxx where slbh like 'UL-%'");
        jdbc.update("delete from gx_yy_qlr where slbh like 'UL-%'");
        jdbc.update("delete from gx_yy_sqxx_hq where slbh like 'UL-%'");
        jdbc.update("delete from gx_yy_zd_sqlx where id like 'UL-%'");
        jdbc.update("delete from wct_jy_ddxx where ddbh like 'UL-%'");
        jdbc.update("delete from gx_yy_jksx where id like 'UL-%'");
        jdbc.update("delete from gx_yy_jkgl where id like 'UL-%'");
        jdbc.update("delete from gx_yy_xtjr where id like 'UL-%'");
        jdbc.update("delete from gx_yy_fjxx where sqid like 'UL-%'");
        jdbc.update("delete from gx_yy_zd_data_scope where dm like 'UL%'");
    }

    // the trees and lists of the organizations a bank's user manages, named (/queryOrgTree's and /queryOrgTreeAndUser's
    // nodes had no id nor name), the banks, and those whose legal person the user is; a person lists none: 0032
    @Test
    void theOrganizationsAUserManagesAreListedAsNamedTrees() {
        String bank = token("UL-B5", 5);
        JSONObject tree = post("/v2/userAccessModel/queryOrganizeTree", new JSONObject(), bank).getJSONArray("data").getJSONObject(0);
        assertEquals("UL-ORG2", tree.getJSONArray("sonOrgList").getJSONObject(0).getString("orgId"), tree.toJSONString());
        JSONObject orgTree = post("/v2/userAccessModel/queryOrgTree", JSON.parseObject("{\"orgName\":\"UL银行\"}"), bank).getJSONArray("data").getJSONObject(0);
        assertEquals("UL银行/UL银行支行", orgTree.getString("orgName") + "/" + orgTree.getJSONArray("sonOrgList").getJSONObject(0).getString("orgName"));
        String withUsers = post("/v2/userAccessModel/queryOrgTreeAndUser", JSON.parseObject("{\"orgName\":\"UL银行\"}"), bank).getJSONArray("data").toJSONString();
        assertTrue(withUsers.contains("\"orgId\":\"UL-ORG1\"") && withUsers.contains("UL-ORG2"), withUsers);
        assertTrue(post("/v2/userAccessModel/queryBankTreeAll", new JSONObject(), bank).getJSONArray("data").toJSONString().contains("UL-ORG1"));
        JSONArray ownLegal = post("/v2/userAccessModel/queryOrganizeByfddbr", new JSONObject(), bank).getJSONArray("data");
        assertEquals("1UL-ORG2", ownLegal.size() + ownLegal.getJSONObject(0).getString("orgId"), ownLegal.toJSONString());
        assertEquals("0032", code(post("/v2/userAccessModel/queryOrganizeTree", new JSONObject(), token("UL-B5", 2))));
    }

    // a company's legal organization saved, its name then taken (/checkorganize 0039, /checkOrganizeOrgId with its id),
    // changed, and a user bound to it; a legal organization without its legal person: 0001
    @Test
    void aCompanysLegalOrganizationIsSavedCheckedChangedAndGivenItsUser() {
        JSONObject org = JSON.parseObject("{\"orgName\":\"UL法人公司\",\"orgTyxydm\":\"UL91320000\",\"orgId\":\"UL-ORG5\",\"roleId\":\"4\","
                + "\"orgFddbrdh\":\"13900007709\",\"orgFddbr\":\"UL法人\",\"orgFddbrzjh\":\"UL320001\",\"orgZjlx\":\"7\"}");
        JSONObject name = JSON.parseObject("{\"orgName\":\"UL法人公司\"}");
        assertEquals("0000", plain("/v2/userAccessModel/checkorganize", name));
        assertEquals("0000", plain("/v2/userAccessModel/savelegalorganize", org));
        assertEquals("4", jdbc.queryForObject("select roleId from gx_yy_role_org_rel where orgId = 'UL-ORG5'", String.class));
        assertEquals("0039", plain("/v2/userAccessModel/checkorganize", name));
        assertEquals("UL-ORG5", JSON.parseObject(plain("/v2/userAccessModel/checkOrganizeOrgId", name)).getString("orgId"));

        org.put("orgFddbr", "UL法人二");
        assertEquals("0000", plain("/v2/userAccessModel/updateLegalOrganize", org));
        assertEquals("UL法人二", jdbc.queryForObject("select orgFddbr from gx_yy_organize where orgId = 'UL-ORG5'", String.class));
        assertEquals("0000", plain("/v2/userAccessModel/saveUserOrganize", JSON.parseObject("{\"userId\":\"UL-B5\",\"orgId\":\"UL-ORG5\"}")));
        assertEquals("UL-ORG5", jdbc.queryForObject("select orgId from gx_yy_org_user_rel where userId = 'UL-B5'", String.class));
        assertEquals("0001", plain("/v2/userAccessModel/savelegalorganize", JSON.parseObject("{\"orgName\":\"UL法人公司二\"}")));
    }

    // a court's organization keeps the organizations it acts for, a new one made and an existing one found by its name
    // (/saveDbOrganize), and lists them (/queryDbOrganize); a person: 0031; no name: 0001
    @Test
    void aCourtsOrganizationKeepsTheOrganizationsItActsFor() {
        String court = token("UL-B5", 5);
        assertEquals("0000", code(post("/v2/userAccessModel/saveDbOrganize", JSON.parseObject("{\"orgName\":\"UL代办机构\"}"), court)));
        assertEquals("0000", code(post("/v2/userAccessModel/saveDbOrganize", JSON.parseObject("{\"orgName\":\"UL银行支行\"}"), court)));
        assertTrue(jdbc.queryForObject("select orgDescription from gx_yy_organize where orgName = 'UL代办机构'", String.class).contains("UL银行员"));
        String acted = post("/v2/userAccessModel/queryDbOrganize", new JSONObject(), court).getJSONArray("data").toJSONString();
        assertTrue(acted.contains("UL代办机构") && acted.contains("UL-ORG2"), acted);
        assertEquals("0031", code(post("/v2/userAccessModel/saveDbOrganize", JSON.parseObject("{\"orgName\":\"UL代办二\"}"), token("UL-B5", 2))));
        assertEquals("0001", code(post("/v2/userAccessModel/saveDbOrganize", new JSONObject(), court)));
    }

    // a user without an ID number saved by the administrator, found by condition, by organization, with its role and
    // the organization's agents; the same phone again completes an imported account, but not one registered by itself:
    // 1012; a bank's user counts no unreviewed users: 2333
    @Test
    void aUserWithoutIdNumberIsSavedAndFoundByCondition() {
        jdbc.update("insert into gx_yy_role (roleId, roleName, isAdmin) values ('ULR5', 'UL银行角色', '1')");
        jdbc.update("insert into gx_yy_zd_role (dm, mc) values ('ULR5', 'UL银行角色')");
        String admin = token("UL-A1", 1);
        JSONObject user = JSON.parseObject("{\"userName\":\"ul_nozj\",\"realName\":\"UL无证\",\"lxDh\":\"13900007711\",\"roleList\":[\"ULR5\"],"
                + "\"isCalogin\":\"0\",\"orgId\":\"UL-ORG2\"}");
        user.put("userPwd", AESEncrypterUtil.Encrypt("Passw0rd1", Constants.AES_KEY));
        assertEquals("0000", code(post("/v2/userAccessModel/saveUserNoZj", user, admin)));
        JSONObject found = post("/v2/userAccessModel/getuserbycondition", JSON.parseObject("{\"orgId\":\"UL-ORG2\",\"page\":1,\"size\":5}"), admin)
                .getJSONObject("data").getJSONArray("userList").getJSONObject(0);
        assertEquals("UL无证/13900007711", found.getString("realName") + "/" + found.getString("lxDh"));
        String ofOrg = post("/v2/userAccessModel/getUserByMapOrdId", JSON.parseObject("{\"orgId\":\"UL-ORG1\"}"), admin).getJSONArray("data").toJSONString();
        assertTrue(ofOrg.contains("UL-B5"), ofOrg);
        assertEquals("UL银行角色", post("/v2/userAccessModel/queryRole", JSON.parseObject("{\"roleId\":\"ULR5\",\"page\":1,\"size\":5}"), admin)
                .getJSONObject("data").getJSONArray("roleList").getJSONObject(0).getString("roleName"));
        assertTrue(post("/v2/userAccessModel/queryOrgDlrList", JSON.parseObject("{\"orgId\":\"UL-ORG1\"}"), admin).getJSONArray("data").toJSONString().contains("UL-B5"));

        user.put("userName", "ul_nozj2");
        assertEquals("0000", code(post("/v2/userAccessModel/saveUserNoZj", user, admin)));
        assertEquals(1, count("select count(*) from gx_yy_user where realName = 'UL无证'"));
        jdbc.update("update gx_yy_user set zcly = '1' where realName = 'UL无证'");
        assertEquals("1012", code(post("/v2/userAccessModel/saveUserNoZj", user, admin)));
        assertEquals("2333", code(post("/v2/userAccessModel/queryWshYhsl", new JSONObject(), token("UL-B5", 5))));
    }

    // Liaoning's hall users listed by registration center, changed and released (their organization dropped, role 2)
    // by a hall's administrator; the hall's normal role lists none: 2333 (mended: the check compared the role with the
    // enum's name); another hall administrator's user: 0033
    @Test
    void aHallsUsersAreListedChangedAndReleasedInLiaoning() {
        jdbc.update("insert into gx_yy_role (roleId, roleName, isAdmin) values ('ULR3', 'UL大厅普通', '1'), ('ULR2', 'UL大厅管理', '0')");
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('UL-B3', 'ULR3', '17'), ('UL-B2', 'ULR2', '17')");
        jdbc.update("insert into gx_yy_user (userGuid, userName, realName, djzxDm, isValid, createDate) values ('UL-U3', 'ul_hall', 'UL大厅员', 'UL01', 1, now())");
        jdbc.update("insert into gx_yy_user_role_rel (userRoleRelId, userId, roleId) values ('UL-RU3', 'UL-U3', 'ULR3')");
        jdbc.update("insert into gx_yy_org_user_rel (userOrgRelId, orgId, userId) values ('UL-OU3', 'UL-ORG2', 'UL-U3')");
        String hall = token("UL-B5", 17);
        JSONObject query = JSON.parseObject("{\"djzxdm\":\"UL01\",\"page\":1,\"size\":5}");
        assertEquals("UL-U3", post("/v2/userAccessModel/queryYhglListByPageLiaoning", query, hall).getJSONObject("data").getJSONArray("userList")
                .getJSONObject(0).getString("userGuid"));
        assertEquals("2333", code(post("/v2/userAccessModel/queryYhglListByPageLiaoning", query, token("UL-B5", 3))));

        JSONObject change = JSON.parseObject("{\"userGuid\":\"UL-U3\",\"realName\":\"UL大厅员改\",\"updateRoleId\":\"ULR3\",\"loginGuid\":\"UL-X\"}");
        assertEquals("0000", code(post("/v2/userAccessModel/updateUserLiaoning", change, hall)));
        assertEquals("UL大厅员改", jdbc.queryForObject("select realName from gx_yy_user where userGuid = 'UL-U3'", String.class));
        JSONObject release = JSON.parseObject("{\"userId\":\"UL-U3\",\"deleteRoleId\":\"ULR2\",\"loginGuid\":\"UL-X\"}");
        assertEquals("0033", code(post("/v2/userAccessModel/deleteUserLiaoning", release, hall)));
        release.put("deleteRoleId", "ULR3");
        assertEquals("0000", code(post("/v2/userAccessModel/deleteUserLiaoning", release, hall)));
        assertEquals("2", jdbc.queryForObject("select roleId from gx_yy_user_role_rel where userId = 'UL-U3'", String.class));
        assertEquals(0, count("select count(*) from gx_yy_org_user_rel where userId = 'UL-U3'"));
    }

    // a forgotten password: the user's phone and ID number checked (/checkUser gives a one-time id), the password reset
    // with it (/updateYhmm), changed by the user (/updateUserPwd), the lock lifted (/unLock), and a new phone kept
    // (/checkLxdhAndSave); a wrong ID number or id: 9999; a wrong old password: 0103; a phone taken: 1012
    @Test
    void aForgottenPasswordIsResetAfterTheUsersIdentityIsChecked() {
        assertEquals("9999", code(plainPost("/v2/loginModel/checkUser", JSON.parseObject("{\"lxdh\":\"13900007705\",\"sfzjhm\":\"UL320009\"}"))));
        JSONObject checked = plainPost("/v2/loginModel/checkUser", JSON.parseObject("{\"lxdh\":\"13900007705\",\"sfzjhm\":\"UL320000\"}"));
        JSONObject reset = new JSONObject().fluentPut("userGuid", "UL-B5").fluentPut("id", "UL-NONE")
                .fluentPut("yhmm", AESEncrypterUtil.Encrypt("Passw0rd2", Constants.AES_KEY));
        assertEquals("9999", code(plainPost("/v2/userAccessModel/updateYhmm", reset)));
        reset.put("id", checked.getJSONObject("data").getString("id"));
        assertEquals("0000", code(plainPost("/v2/userAccessModel/updateYhmm", reset)));
        assertEquals(salted("Passw0rd2"), jdbc.queryForObject("select userPwd from gx_yy_user where userGuid = 'UL-B5'", String.class));

        String bank = token("UL-B5", 5);
        JSONObject change = new JSONObject().fluentPut("userGuid", "UL-B5").fluentPut("prePwd", AESEncrypterUtil.Encrypt("Passw0rd1", Constants.AES_KEY))
                .fluentPut("newPwd", AESEncrypterUtil.Encrypt("Passw0rd3", Constants.AES_KEY)).fluentPut("qrPwd", AESEncrypterUtil.Encrypt("Passw0rd3", Constants.AES_KEY));
        assertEquals("0103", code(post("/v2/userAccessModel/updateUserPwd", change, bank)));
        change.put("prePwd", reset.get("yhmm"));
        assertEquals("0000", code(post("/v2/userAccessModel/updateUserPwd", change, bank)));
        assertEquals(salted("Passw0rd3"), jdbc.queryForObject("select userPwd from gx_yy_user where userGuid = 'UL-B5'", String.class));

        redisUtils.set("UL-B5_passworderror_count", 5);
        jdbc.update("update gx_yy_user set sfsd = '1' where userGuid = 'UL-B5'");
        assertEquals("0000", code(plainPost("/v2/userAccessModel/unLock", JSON.parseObject("{\"userGuid\":\"UL-B5\"}"))));
        assertFalse(redisUtils.hasKey("UL-B5_passworderror_count"));
        assertEquals("0", jdbc.queryForObject("select sfsd from gx_yy_user where userGuid = 'UL-B5'", String.class));
        assertEquals("1012", code(post("/v2/loginModel/checkLxdhAndSave", JSON.parseObject("{\"lxdh\":\"13900007705\"}"), bank)));
        assertEquals("0000", code(post("/v2/loginModel/checkLxdhAndSave", JSON.parseObject("{\"lxdh\":\"13900007716\"}"), bank)));
        assertEquals("13900007716", AESEncrypterUtil.Decrypt(jdbc.queryForObject("select lxDh from gx_yy_user where userGuid = 'UL-B5'", String.class), Constants.AES_KEY));
    }

    // a role given a resource (/saveRoleResource) reads it by its type (/queryResourceByType), and its web menus by
    // area (/getWebRoleFunctionMenu), and its scopes authorized; no resources: 0001
    @Test
    void aRoleIsGivenResourcesAndReadsThemWithItsMenus() {
        jdbc.update("insert into gx_yy_role (roleId, roleName, isAdmin) values ('93801', 'UL角色', '1')");
        jdbc.update("insert into gx_yy_resource (resourceId, resourceName, resourceType) values ('UL-RS1', 'UL资源', 'ULT')");
        jdbc.update("insert into gx_yy_menu (functionMenuId, name, areaType, clientType, isCommon) values ('UL-M1', 'UL顶部', '1', '2', '0')");
        jdbc.update("insert into gx_yy_role_function_menu (id, roleId, functionMenuId, name, areaType) values ('UL-RF1', '93801', 'UL-M1', 'UL顶部', '1')");
        String admin = token("UL-A1", 1);
        JSONObject given = JSON.parseObject("{\"role\":\"93801\",\"resourceList\":[{\"resourceId\":\"UL-RS1\"}]}");
        assertEquals("0000", code(post("/v2/userAccessModel/saveRoleResource", given, admin)));
        JSONObject byType = post("/v2/userAccessModel/queryResourceByType", JSON.parseObject("{\"role\":\"93801\"}"), admin).getJSONObject("data");
        assertEquals("UL资源", byType.getJSONArray("ULT").getJSONObject(0).getString("resourceName"), byType.toJSONString());
        JSONObject menus = post("/v2/userAccessModel/getWebRoleFunctionMenu", JSON.parseObject("{\"role\":\"93801\"}"), admin).getJSONObject("data");
        assertEquals("UL顶部", menus.getJSONArray("topOften").getJSONObject(0).getString("name"), menus.toJSONString());
        assertEquals(0, menus.getJSONArray("leftOften").size());
        assertEquals("0001", code(post("/v2/userAccessModel/saveRoleResource", JSON.parseObject("{\"role\":\"93801\",\"resourceList\":[]}"), admin)));
        // the resources' scopes authorized (/saveAuthorizeMenuScope) among all resources (/getAuthorizeMenuScope); a
        // scope that the dictionary does not hold: 0047
        jdbc.update("insert into gx_yy_zd_data_scope (dm, mc) values ('UL2', 'UL本机构')");
        assertTrue(post("/v2/userAccessModel/getAuthorizeMenuScope", new JSONObject(), admin).getJSONArray("data").toJSONString().contains("UL-RS1"));
        JSONArray scope = JSON.parseArray("[{\"roleId\":\"93801\",\"resourceId\":\"UL-RS1\",\"dataSelectScope\":\"UL9\"}]");
        assertEquals("0047", code(post("/v2/userAccessModel/saveAuthorizeMenuScope", scope, admin)));
        scope.getJSONObject(0).put("dataSelectScope", "UL2");
        assertEquals("0000", code(post("/v2/userAccessModel/saveAuthorizeMenuScope", scope, admin)));
        assertEquals("UL2", jdbc.queryForObject("select dataSelectScope from gx_yy_role_resource where roleId = '93801' and resourceId = 'UL-RS1'", String.class));
    }

    // an application's payers told by text message that they may pay (/sendJftzMsg) and that the fee is cancelled
    // (/sendJfQxtzMsg), and a message sent as given (/cancelSendMsg), through hlw-currency's SMS interface
    // (hlw.sendmsg.currency.url, stand-in HlwCurrencyStandIn); an application already paid tells no one: 2001; an
    // unknown application: 200211; a message with no phone: 0007
    @Test
    void anApplicationsPayersAreToldByTextMessage(@LocalServerPort int port) {
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, sfdy) values ('UL-SQLX', 'UL001', 'UL转移登记', '1')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, zl) values ('UL-SQ1', 'UL-SL1', 'UL001', 'UL路1号'), ('UL-SQ2', 'UL-SL2', 'UL001', 'UL路2号')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrlx, qlrmc, qlrlxdh) values ('UL-Q1', 'UL-SQ1', 'UL-SL1', '1', 'UL张三', '13900007721'),"
                + " ('UL-Q2', 'UL-SQ2', 'UL-SL2', '1', 'UL李四', '13900007722')");
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz) values ('UL-Q1', 'UL-SL1', '1'), ('UL-Q2', 'UL-SL2', '1')");
        jdbc.update("insert into wct_jy_ddxx (ddbh, jfzt, slbh, sqid, ddsj) values ('UL-DD2', '1', 'UL-SL2', 'UL-SQ2', now())");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('UL-J1', ?, '${host}/rest/v1.0/sms/send', 'hlw.sendmsg.currency.url', 'ULXT')", Constants.register_dwdm);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('UL-J1', ?, 'ULXT', 'host', ?)", Constants.register_dwdm,
                "http://localhost:" + port + "/hlw-currency");
        assertEquals("0000", code(plainPost("/v2/smsModel/sendJftzMsg", JSON.parseObject("{\"slbh\":\"UL-SL1\"}"))));
        assertEquals("0000", code(plainPost("/v2/smsModel/sendJfQxtzMsg", JSON.parseObject("{\"slbh\":\"UL-SL1\"}"))));
        String sent = rest.getForObject("/hlw-currency/rest/v1.0/sms/sent?phone=13900007721", String.class);
        assertTrue(sent.contains("已可缴费") && sent.contains("缴费已取消"), sent);
        assertEquals("0000", code(plainPost("/v2/smsModel/cancelSendMsg", JSON.parseObject("{\"model\":\"UL已撤回\",\"phones\":[\"13900007723\"]}"))));
        assertTrue(rest.getForObject("/hlw-currency/rest/v1.0/sms/sent?phone=13900007723", String.class).contains("UL已撤回"));

        assertEquals("2001", code(plainPost("/v2/smsModel/sendJftzMsg", JSON.parseObject("{\"slbh\":\"UL-SL2\"}"))));
        assertEquals("200211", code(plainPost("/v2/smsModel/sendJftzMsg", JSON.parseObject("{\"slbh\":\"UL-SL9\"}"))));
        assertEquals("0007", code(plainPost("/v2/smsModel/cancelSendMsg", JSON.parseObject("{\"model\":\"UL已撤回\"}"))));
    }

    // the organizations and the users bound to a certificate listed by the administrator (/queryOrgCa, /queryUserCa);
    // another role: 2333
    @Test
    void theOrganizationsAndUsersBoundToACertificateAreListed() {
        String admin = token("UL-A1", 1);
        assertEquals("0000", code(post("/v2/caCertifyModel/saveOrgCa", JSON.parseObject("{\"ca\":\"UL-CA1\",\"orgId\":\"UL-ORG1\",\"type\":\"2\"}"), admin)));
        assertEquals("0000", code(post("/v2/caCertifyModel/saveUserCa", JSON.parseObject("{\"ca\":\"UL-CA2\",\"orgId\":\"UL-B5\",\"type\":\"1\"}"), admin)));
        JSONObject page = JSON.parseObject("{\"page\":1,\"size\":50}");
        String orgs = post("/v2/caCertifyModel/queryOrgCa", page, admin).getJSONObject("data").getJSONArray("orgCaList").toJSONString();
        assertTrue(orgs.contains("UL-ORG1") && !orgs.contains("UL-ORG2"), orgs);
        String users = post("/v2/caCertifyModel/queryUserCa", page, admin).getJSONObject("data").getJSONArray("userCaList").toJSONString();
        assertTrue(users.contains("UL-B5"), users);
        assertEquals("2333", code(post("/v2/caCertifyModel/queryUserCa", page, token("UL-B5", 5))));
    }

    // another system's token asked through the interface management (/v2/tokenModel/getdsfToken: the system's token
    // interface <key>.token.key, here hlw-currency's, stand-in HlwCurrencyStandIn); a system with no token interface:
    // none; no key: 0001
    @Test
    void anotherSystemsTokenIsAskedThroughTheInterfaceManagement(@LocalServerPort int port) {
        String region = Constants.register_dwdm;
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jryhmc, jryhmm) values ('UL-X2', ?, 'hlwcurrency', 'host', ?, 'ul', 'ul-pw')",
                region, "http://localhost:" + port + "/hlw-currency");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm, sfxytoken) values ('UL-J2', ?, '${host}/rest/v1.0/token', 'hlwcurrency.token.key', 'hlwcurrency', '0')", region);
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('UL-J2', 'UL-J2', 'tokenDj3EventManagerImpl')");
        String admin = token("UL-A1", 1);
        JSONObject token = post("/v2/tokenModel/getdsfToken", JSON.parseObject("{\"tokenKey\":\"hlwcurrency\"}"), admin);
        assertEquals(32, token.getString("data").length(), token.toJSONString());
        assertEquals(null, post("/v2/tokenModel/getdsfToken", JSON.parseObject("{\"tokenKey\":\"ulnone\"}"), admin).getString("data"));
        assertEquals("0001", code(post("/v2/tokenModel/getdsfToken", new JSONObject(), admin)));
    }

    // Suihua's verification code (/v2/yzmModel/getYzmShZww) kept for its kind and the phone of the user named (no SMS
    // template, model.yzm, here: not sent); no kind: 0001
    @Test
    void suihuasVerificationCodeIsKeptForTheUsersPhone() {
        plainPost("/v2/yzmModel/getYzmShZww", JSON.parseObject("{\"yzmlx\":\"ulzc\",\"userGuid\":\"UL-B5\"}"));
        assertEquals(6, String.valueOf(redisUtils.get("yzm:ulzc_13900007705")).length());
        assertEquals("0001", code(plainPost("/v2/yzmModel/getYzmShZww", JSON.parseObject("{\"userGuid\":\"UL-B5\"}"))));
    }

    // a guest signed in (/tourLogin: a user of role 4 made), a person's password and phone recovered by the ID number
    // (/findPwd, /findLxdh) and the phone changed (/updateUserPhone); an unknown ID number: 1010; a weak password: 0019;
    // another name: 9999; a phone taken: 1012
    @Test
    void aPersonRecoversThePasswordAndThePhoneByTheIdNumber() {
        String guest = plainPost("/v2/loginModel/tourLogin", new JSONObject()).getJSONObject("data").getString("userName");
        assertEquals(4, jdbc.queryForObject("select role from gx_yy_user where userName = ?", Integer.class, guest));
        jdbc.update("delete from gx_yy_user where userName = ?", guest);
        JSONObject find = new JSONObject().fluentPut("lxDh", "13900007705").fluentPut("userZjid", "UL320000")
                .fluentPut("userPwd", AESEncrypterUtil.Encrypt("Passw0rd5", Constants.AES_KEY));
        assertEquals("0000", code(plainPost("/v2/loginModel/findPwd", find)));
        assertEquals(salted("Passw0rd5"), jdbc.queryForObject("select userPwd from gx_yy_user where userGuid = 'UL-B5'", String.class));
        assertEquals("1010", code(plainPost("/v2/loginModel/findPwd", find.fluentPut("userZjid", "UL320009"))));
        find.put("userZjid", "UL320000");
        assertEquals("0019", code(plainPost("/v2/loginModel/findPwd", find.fluentPut("userPwd", AESEncrypterUtil.Encrypt("abc", Constants.AES_KEY)))));

        JSONObject phone = JSON.parseObject("{\"newLxDh\":\"13900007706\",\"userZjid\":\"UL320000\",\"realName\":\"UL别人\"}");
        assertEquals("9999", code(plainPost("/v2/loginModel/findLxdh", phone)));
        assertEquals("0000", code(plainPost("/v2/loginModel/findLxdh", phone.fluentPut("realName", "UL银行员"))));
        assertEquals("13900007706", phoneOf("UL-B5"));
        JSONObject change = JSON.parseObject("{\"userGuid\":\"UL-B5\",\"newPhone\":\"13900007707\"}");
        assertEquals("0000", code(post("/v2/loginModel/updateUserPhone", change, token("UL-B5", 5))));
        assertEquals("13900007707", phoneOf("UL-B5"));
        assertEquals("1012", code(post("/v2/loginModel/updateUserPhone", change, token("UL-B5", 5))));
    }

    // before signing in, an account's state and name found by its phone (/checkUserRole), a company's name checked
    // against its credit code (/checkFr), and, signed in, an organization read (/getOrganizeInfo) and the user's part in
    // an application (/getAccessTokenUser: the holder's type); disabled: 1014, unknown phone: 1020, another code: 0064,
    // an application without the user: 0001
    @Test
    void anAccountsStateOrganizationAndPartInAnApplicationAreRead() {
        assertEquals("UL银行员", plainPost("/v2/loginModel/checkUserRole", JSON.parseObject("{\"lxDh\":\"13900007705\"}")).getJSONObject("data").getString("realName"));
        assertEquals("1020", code(plainPost("/v2/loginModel/checkUserRole", JSON.parseObject("{\"lxDh\":\"13900007799\"}"))));
        jdbc.update("update gx_yy_user set isValid = 0, validReason = 'UL停用' where userGuid = 'UL-B5'");
        assertEquals("1014", code(plainPost("/v2/loginModel/checkUserRole", JSON.parseObject("{\"lxDh\":\"13900007705\"}"))));
        jdbc.update("update gx_yy_organize set orgTyxydm = 'UL91320000' where orgId = 'UL-ORG1'");
        assertEquals("0000", code(plainPost("/v2/loginModel/checkFr", JSON.parseObject("{\"orgName\":\"UL银行\",\"orgZjid\":\"UL91320000\"}"))));
        assertEquals("0064", code(plainPost("/v2/loginModel/checkFr", JSON.parseObject("{\"orgName\":\"UL银行\",\"orgZjid\":\"UL91329999\"}"))));

        String bank = token("UL-B5", 5);
        assertEquals("UL银行支行", post("/v2/loginModel/getOrganizeInfo", JSON.parseObject("{\"orgId\":\"UL-ORG2\"}"), bank).getJSONObject("data").getString("orgName"));
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx) values ('UL-SQ1', 'UL-SL1', 'UL001')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrlx, qlrmc, qlrzjh) values ('UL-Q1', 'UL-SQ1', 'UL-SL1', '2', 'UL银行员', ?)",
                AESEncrypterUtil.Encrypt("UL320000", Constants.AES_KEY));
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz) values ('UL-Q1', 'UL-SL1', '1')");
        assertEquals("2", post("/v2/loginModel/getAccessTokenUser", JSON.parseObject("{\"slbh\":\"UL-SL1\"}"), bank).getString("data"));
        assertEquals("0001", code(post("/v2/loginModel/getAccessTokenUser", JSON.parseObject("{\"slbh\":\"UL-SL9\"}"), bank)));
    }

    // the web session's user (cookie user_session) supplies a password (/supplypwd), is reminded of the organization's
    // end date within its reminder days (/getDqtx, setting nantong.dqtx; was never: the organization's look-up read no
    // dates), is read with a token (/getUserInfoFromCookie, and by guid) and signs out (/newLoginOut: the session dropped);
    // an administrator drops a kept key (/delRedisKey); no session: 6666; a weak password: 0019; no key: 0001
    @Test
    void aWebSessionsUserSuppliesAPasswordIsRemindedOfTheEndAndSignsOut() {
        jdbc.update("update gx_yy_organize set orgJzrq = date_add(curdate(), interval 2 day), orgDqtxsj = 5 where orgId = 'UL-ORG1'");
        redisUtils.set("UL-SESSION", new java.util.HashMap<>(java.util.Map.of("userGuid", "UL-B5", "role", 5)), 60L);
        JSONObject pwd = new JSONObject().fluentPut("pwd", AESEncrypterUtil.Encrypt("Passw0rd6", Constants.AES_KEY));
        assertEquals("6666", code(post("/v2/loginModel/supplypwd", pwd, token("UL-B5", 5))));
        assertEquals("0000", code(withSession("/v2/loginModel/supplypwd", pwd, token("UL-B5", 5))));
        assertEquals(salted("Passw0rd6"), jdbc.queryForObject("select userPwd from gx_yy_user where userGuid = 'UL-B5'", String.class));
        pwd.put("pwd", AESEncrypterUtil.Encrypt("abc", Constants.AES_KEY));
        assertEquals("0019", code(withSession("/v2/loginModel/supplypwd", pwd, token("UL-B5", 5))));

        assertTrue(withSession("/v2/loginModel/getDqtx", new JSONObject(), null).getJSONObject("data").getString("dqtx").contains("天后到期"));
        assertEquals("", plainPost("/v2/loginModel/getDqtx", new JSONObject()).getJSONObject("data").getString("dqtx"));
        JSONObject read = withSession("/v3/loginModel/getUserInfoFromCookie", new JSONObject(), null);
        assertEquals("UL-B5", jwtUtils.validAccessToken(read.getJSONObject("head").getString("msg")).get("userGuid"), read.toJSONString());
        assertEquals("UL银行员", plainPost("/v2/loginModel/getUserInfoByUserGuid?userGuid=UL-B5", new JSONObject()).getJSONObject("data").getString("realName"));
        assertEquals("0000", code(withSession("/v2/loginModel/newLoginOut", new JSONObject(), null)));
        assertFalse(redisUtils.hasKey("UL-SESSION"));
        assertEquals("6666", code(withSession("/v2/loginModel/getUserInfoFromCookie", new JSONObject(), null)));
        redisUtils.set("UL-KEY", "UL", 60L);
        assertEquals("0000", code(post("/v2/loginModel/delRedisKey", JSON.parseObject("{\"redisKey\":\"UL-KEY\"}"), token("UL-A1", 1))));
        assertFalse(redisUtils.hasKey("UL-KEY"));
        assertEquals("0001", code(post("/v2/loginModel/delRedisKey", new JSONObject(), token("UL-A1", 1))));
    }

    // the web sign-in's flow of a holder's licences (/getUnAuthTokenNew: a token and its QR code; /queryMaterialNew: the
    // licences of a type kept as the application's attachments once the holder consents, through ShieldLicenceStandIn);
    // before the consent: 9999 "token未认证,请扫码认证"; the stand-in is the one the setting names (AppConfig reads the
    // settings of the program last started in the suite, perhaps not this test's)
    @Test
    void aHoldersLicencesAreUsedInTheWebFlowOnceHeConsents() {
        String shield = "http://localhost:" + com.alnerex.config.AppConfig.getProperty("zjclyy.app.http.port");
        JSONObject licence = new JSONObject().fluentPut("styleCode", "SFZ").fluentPut("styleName", "居民身份证").fluentPut("ownerId", "320102199001017718")
                .fluentPut("ownerName", "UL证").fluentPut("infoCode", "UL-IC1").fluentPut("fileName", "sfz").fluentPut("format", "png")
                .fluentPut("dataStr", java.util.Base64.getEncoder().encodeToString("UL licence".getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        assertEquals("200", rest.postForObject(shield + "/api/issue", licence, JSONObject.class).getString("flag"));
        String person = token("UL-B5", 2);
        JSONObject holder = JSON.parseObject("{\"qlrzjh\":\"320102199001017718\",\"qlrmc\":\"UL证\",\"qlrlxdh\":\"13900007751\"}");
        JSONObject unAuth = post("/v2/queryZjclyyModel/getUnAuthTokenNew", holder, person).getJSONObject("data");
        assertTrue(unAuth.getString("qrCode").startsWith("data:image/png;base64,"), unAuth.toJSONString());
        JSONObject query = holder.fluentPut("token", unAuth.getString("token")).fluentPut("sqid", "UL-SQ7").fluentPut("typeCode", "SFZ");
        assertEquals("token未认证,请扫码认证", post("/v2/queryZjclyyModel/queryMaterialNew", query, person).getJSONObject("head").getString("msg"));
        rest.getForObject(shield + "/api-0.8.20/zzwk-service/criterion/authorize?token=" + unAuth.getString("token"), String.class);
        JSONObject material = post("/v2/queryZjclyyModel/queryMaterialNew", query, person);
        assertEquals("sfz_UL证.png", material.getJSONObject("data").getJSONArray("fjList").getJSONObject(0).getString("fjmc"), material.toJSONString());
        assertEquals(1, count("select count(*) from gx_yy_fjxx where sqid = 'UL-SQ7'"));
    }

    // round 2: a person registered by another system (/otherRegister, role 2) is kept with its phone as name, the
    // password salted and the identity counted as verified; a weak password: 0019, the phone taken: 1012, no data: 0001
    @Test
    void aPersonRegisteredByAnotherSystemIsKeptAsAVerifiedUser() {
        jdbc.update("delete from gx_yy_user where userName = '13900007790'");
        JSONObject person = new JSONObject().fluentPut("role", "2").fluentPut("lxDh", "13900007790").fluentPut("realName", "UL他处")
                .fluentPut("userZjid", "UL320090").fluentPut("userPwd", AESEncrypterUtil.Encrypt("abc", Constants.AES_KEY));
        assertEquals("0019", code(plainPost("/v2/loginModel/otherRegister", person)));
        assertEquals("0000", code(plainPost("/v2/loginModel/otherRegister", person.fluentPut("userPwd", AESEncrypterUtil.Encrypt("Passw0rd9", Constants.AES_KEY)))));
        java.util.Map<String, Object> kept = jdbc.queryForMap("select realName, userPwd, sfyz, yzfs, role, userZjid from gx_yy_user where userName = '13900007790'");
        assertEquals("UL他处", kept.get("realName"));
        assertEquals(salted("Passw0rd9"), kept.get("userPwd"));
        assertEquals("Y", kept.get("sfyz"));
        assertEquals("UL320090", AESEncrypterUtil.Decrypt((String) kept.get("userZjid"), Constants.AES_KEY));
        assertEquals("1012", code(plainPost("/v2/loginModel/otherRegister", person.fluentPut("userZjid", "UL320091"))));
        assertEquals("0001", code(plainPost("/v2/loginModel/otherRegister", new JSONObject())));
        jdbc.update("delete from gx_yy_user where userName = '13900007790'");
    }

    private JSONObject withSession(String path, Object data, String token) {
        org.springframework.http.HttpHeaders headers = new org.springframework.http.HttpHeaders();
        headers.setContentType(org.springframework.http.MediaType.APPLICATION_JSON);
        headers.add(org.springframework.http.HttpHeaders.COOKIE, "user_session=UL-SESSION");
        String body = new JSONObject().fluentPut("head", new JSONObject().fluentPut("access_token", token)).fluentPut("data", data).toJSONString();
        return JSON.parseObject(rest.postForObject("/estateplat/api" + path, new org.springframework.http.HttpEntity<>(body, headers), String.class));
    }

    private String phoneOf(String userGuid) {
        return AESEncrypterUtil.Decrypt(jdbc.queryForObject("select lxDh from gx_yy_user where userGuid = ?", String.class, userGuid), Constants.AES_KEY);
    }

    private static String salted(String password) {
        return DigestUtils.md5Hex(password + Constants.MD5_SALT);
    }

    private int count(String sql) {
        return jdbc.queryForObject(sql, Integer.class);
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

    private JSONObject plainPost(String path, Object data) {
        return JSON.parseObject(plain(path, data));
    }

    /** The answer's text of a call that needs no sign-in. */
    private String plain(String path, Object data) {
        return EstateplatCalls.post(rest, "/estateplat/api" + path, new JSONObject(), data);
    }
}
