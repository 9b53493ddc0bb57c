package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
 * The dictionaries and configuration at /estateplat/api (issues 21/22, zd), on this test's own data (ids and codes ZD-...):
 * the registration centers, appointment periods, banks, regions, areas, fee accounts and items; the attachments an
 * application type asks for; an application type's settings, kept and changed; the sub-types; the stored data encrypted;
 * the menus and data authority of a role, an application type's process; the dictionaries' explanations; the generic page;
 * the calls an interface allows.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatZdTest {

    private static final String[][] TABLES = {{"gx_yy_djzx", "djzxdm"}, {"gx_yy_yysd", "id"}, {"gx_yy_zd_sqlx", "dm"},
            {"gx_yy_zd_fj", "dm"}, {"gx_yy_fjdm_config", "id"}, {"gx_yy_zd_qydm", "qydm"}, {"gx_yy_zd_bank", "dm"},
            {"gx_yy_zd_xzqy", "dm"}, {"gx_yy_zd_jfxm", "id"}, {"gx_yy_zd_sfzh", "id"}, {"gx_yy_zd_sqlx_zlx", "sqlx"},
            {"gx_yy_fj_yq", "yqid"}, {"gx_yy_menu", "functionMenuId"}, {"gx_yy_role_function_menu", "id"},
            {"gx_yy_resource", "resourceId"}, {"gx_yy_role_resource", "id"}, {"gx_yy_role_data_authority", "role_id"},
            {"gx_yy_process", "processId"}, {"gx_yy_zd_xtzdsm", "id"}, {"hlw_pz_tyymfq", "fqid"}, {"hlw_pz_tyymzd", "zdid"},
            {"hlw_pz_tyymsqlxzdgl", "id"}, {"hlw_pz_tyymcxtj", "id"}, {"gx_yy_jkgl_dycs", "id"}, {"gx_yy_djzx_zd_rel", "id"}, {"gx_yy_zd_type", "zdType"}, {"gx_yy_menu_resource", "id"}, {"gx_yy_ztfw", "id"},
            {"gx_yy_ztfw_menu_rel", "ztfwid"}, {"gx_yy_mljb", "dm"}, {"gx_yy_zd_zxrxx", "dm"}};

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;

    @BeforeEach
    @AfterEach
    void deleteData() {
        for (String[] table : TABLES) {
            jdbc.update("delete from " + table[0] + " where " + table[1] + " like 'ZD-%'");
        }
    }

    private JSONObject post(String path, Object data) {
        return JSON.parseObject(postText(path, data));
    }

    private String postText(String path, Object data) {
        return EstateplatCalls.post(rest, (path.startsWith("/rest/") ? "/estateplat" : "/estateplat/api") + path, EstateplatCalls.signedIn(jwtUtils, "ZD-U1", 1), data);
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    private static String dms(Object list) {
        StringBuilder dms = new StringBuilder();
        for (Object item : (JSONArray) list) {
            dms.append(dms.length() == 0 ? "" : ",").append(((JSONObject) item).getString("dm"));
        }
        return dms.toString();
    }

    // the centers (/v1/zdModel/getGxYyDjzx), the periods (/v2/zdModel/getGxYyYysd), a dictionary table (/v2/zdModel/getGxYyZdBank:
    // a name that is no table's 0001), several at once (/v2/zdModel/getMultiGxYyZd: centers, regions, banks), the regions of a
    // kind (/v2/zdModel/getGxYyZdQyDm), the areas as a tree with their names (/v2/zdModel/getXzqy), the fee accounts and items
    // of the online source, the deleted left out (/v2/zdModel/getGxYyZdSfzh, getGxYyZdJfxm), a page of a center's dictionary
    // items with their names (/api/djzx-zd-rel/v3/page), the catalogue levels (/v2/customNewsModel/queryZdMmjb), a court's
    // executors (/api/zd/v3/select-zxr)
    @Test
    void theDictionariesAreListed() {
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc, sxh) values ('ZD-DJZX2', '试验中心二', '2'), ('ZD-DJZX1', '试验中心一', '1')");
        jdbc.update("insert into gx_yy_yysd (id, yysddm, yysdms, xh) values ('ZD-SD1', 'ZD-SD1', '上午', 1)");
        jdbc.update("insert into gx_yy_zd_bank (dm, mc) values ('ZD-BK1', '试验银行')");
        jdbc.update("insert into gx_yy_zd_qydm (qydm, qymc, type) values ('ZD-QY1', '试验区', 7), ('ZD-QY2', '试验县', 8)");
        jdbc.update("insert into gx_yy_zd_xzqy (dm, mc, dj, parentDm) values ('ZD-X1', '试验省', '1', null), ('ZD-X2', '试验市', '2', 'ZD-X1')");
        jdbc.update("insert into gx_yy_zd_sfzh (id, zsdwdm, sjly) values ('ZD-SZ1', 'ZD-DW1', 'HLW'), ('ZD-SZ2', 'ZD-DW2', 'DJ')");
        jdbc.update("insert into gx_yy_zd_jfxm (id, jfxmdm, sfxmmc, sjly, isDelete) values ('ZD-JF1', 'ZD-JF1', '登记费', 'HLW', 0),"
                + " ('ZD-JF2', 'ZD-JF2', '工本费', 'HLW', 1)");

        assertTrue(dms(post("/v1/zdModel/getGxYyDjzx", new JSONObject()).get("data")).contains("ZD-DJZX1,ZD-DJZX2"));
        assertTrue(dms(post("/v2/zdModel/getGxYyYysd", new JSONObject()).get("data")).contains("ZD-SD1"));
        assertTrue(dms(post("/v2/zdModel/getGxYyZdBank", JSON.parseObject("{\"value\":\"bank\"}")).get("data")).contains("ZD-BK1"));
        assertEquals("0001", code(post("/v2/zdModel/getGxYyZdBank", JSON.parseObject("{\"value\":\"bank where 1=1\"}"))));
        JSONObject multi = post("/v2/zdModel/getMultiGxYyZd", JSON.parseObject("{\"value\":[\"djzx\",\"qydm\",\"bank\"]}")).getJSONObject("data");
        assertTrue(dms(multi.get("qydm")).contains("ZD-QY1,ZD-QY2") && dms(multi.get("bank")).contains("ZD-BK1"), multi.toJSONString());
        assertEquals("ZD-QY2", dms(post("/v2/zdModel/getGxYyZdQyDm", JSON.parseObject("{\"resourceId\":\"8\"}")).get("data")));
        JSONArray areas = post("/v2/zdModel/getXzqy", new JSONObject()).getJSONArray("data");
        JSONObject province = (JSONObject) areas.stream().filter(o -> "ZD-X1".equals(((JSONObject) o).getString("dm"))).findFirst().get();
        assertEquals("试验省,试验市", province.getString("mc") + "," + province.getJSONArray("sub").getJSONObject(0).getString("mc"));
        assertEquals("[\"ZD-SZ1\"]", JSON.toJSONString(post("/v2/zdModel/getGxYyZdSfzh", new JSONObject()).getJSONArray("data")
                .stream().map(o -> ((JSONObject) o).getString("id")).filter(id -> id.startsWith("ZD-")).toArray()));
        assertEquals("[\"ZD-JF1\"]", JSON.toJSONString(post("/v2/zdModel/getGxYyZdJfxm", new JSONObject()).getJSONArray("data")
                .stream().map(o -> ((JSONObject) o).getString("id")).filter(id -> id.startsWith("ZD-")).toArray()));

        jdbc.update("insert into gx_yy_zd_type (zdType, dm, mc) values ('ZD-YYSQLX', '1', '转移预约'), ('ZD-YYDJLX', '2', '转移登记')");
        jdbc.update("insert into gx_yy_djzx_zd_rel (id, djzxdm, zdType, zdDm, fZdType, fZdDm) values ('ZD-REL1', 'ZD-DJZX1', 'ZD-YYSQLX', '1', 'ZD-YYDJLX', '2')");
        JSONObject rel = post("/djzx-zd-rel/v3/page", JSON.parseObject("{\"djzxdm\":\"ZD-DJZX1\"}")).getJSONObject("data");
        JSONObject row = rel.getJSONArray("rows").getJSONObject(0);
        assertEquals("试验中心一,转移预约,转移登记", row.getString("djzxmc") + "," + row.getString("zdMc") + "," + row.getString("fZdMc"), rel.toJSONString());

        jdbc.update("insert into gx_yy_mljb (dm, mc) values ('ZD-1', '一级目录')");
        assertTrue(post("/v2/customNewsModel/queryZdMmjb", new JSONObject()).getJSONObject("data").getJSONArray("mljb").toJSONString().contains("一级目录"));
        jdbc.update("insert into gx_yy_zd_zxrxx (dm, bmmc, zxrmc) values ('ZD-ZX1', 'ZD试验法院', '李四')");
        assertEquals("李四", post("/zd/v3/select-zxr", JSON.parseObject("{\"bmmc\":\"ZD试验法院\"}")).getJSONObject("data").getJSONArray("zxrList").getJSONObject(0).getString("zxrmc"));
    }

    // the attachments of an application type (/v2/zdModel/getGxYyZdFj): those of any reason, and of the reason given; the joint
    // flow's (lclx hy) apart; a flow of no kind 0004; the v1 list without a type 0001
    @Test
    void anApplicationTypesAttachmentsAreThoseOfItsReason() {
        jdbc.update("insert into gx_yy_zd_fj (dm, mc) values ('ZD-FJ1', '身份证明'), ('ZD-FJ2', '购房合同'), ('ZD-FJ3', '婚姻证明')");
        jdbc.update("insert into gx_yy_fjdm_config (id, sqlx, djyy, lclx, fjdm, fjsfbt, xh) values ('ZD-C1', 'ZD-LX1', null, null, 'ZD-FJ1', '1', 1),"
                + " ('ZD-C2', 'ZD-LX1', 'ZD-YY1', 'sq', 'ZD-FJ2', '0', 2), ('ZD-C3', 'ZD-LX1', null, 'hy', 'ZD-FJ3', '1', 1)");
        assertEquals("ZD-FJ1,ZD-FJ2", dms(post("/v2/zdModel/getGxYyZdFj", JSON.parseObject("{\"sqlx\":\"ZD-LX1\",\"djyy\":\"ZD-YY1\"}")).get("data")));
        JSONObject other = post("/v2/zdModel/getGxYyZdFj", JSON.parseObject("{\"sqlx\":\"ZD-LX1\",\"djyy\":\"ZD-YY2\"}"));
        assertEquals("ZD-FJ1", dms(other.get("data")));
        assertEquals("身份证明,1", other.getJSONArray("data").getJSONObject(0).getString("mc") + "," + other.getJSONArray("data").getJSONObject(0).getString("fjsfbt"));
        assertEquals("ZD-FJ3", dms(post("/v2/zdModel/getGxYyZdFj", JSON.parseObject("{\"sqlx\":\"ZD-LX1\",\"lclx\":\"hy\"}")).get("data")));
        assertEquals("0004", code(post("/v2/zdModel/getGxYyZdFj", JSON.parseObject("{\"sqlx\":\"ZD-LX1\",\"lclx\":\"xx\"}"))));
        assertEquals("0001", code(post("/v1/zdModel/getGxYyZdFj", new JSONObject())));
    }

    // an application type kept (/v2/configModel/saveApplySqlx: its settings read back by /v2/zdModel/getSqlx; without a name
    // 0007), the types it contains set (/v2/configModel/updateApplySqlx; a type that is none 240001), the types of a user kind
    // (/v2/configModel/queryApplySqlx), its sub-types in a region (/v2/zdModel/getGxYyZdSqlxZlx; no type 0001)
    @Test
    void anApplicationTypeIsKeptChangedAndRead() {
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, sfdy, ssyhlx) values ('ZD-ID2', 'ZD-LX2', '试验抵押登记', '0', 'ZD-YH')");
        jdbc.update("insert into gx_yy_zd_sqlx_zlx (sqlx, zdm, zdmmc, xzqydm) values ('ZD-LX1', '1', '试验子类型', 'ZD-QY1')");
        JSONObject type = JSON.parseObject("{\"dm\":\"ZD-LX1\",\"mc\":\"试验转移登记\",\"ssyhlx\":\"ZD-YH\",\"sfdy\":\"1\",\"sfzh\":\"0\",\"sfxyys\":\"1\"}");
        assertEquals("0000", code(post("/v2/configModel/saveApplySqlx", type)));
        assertEquals("0007", code(post("/v2/configModel/saveApplySqlx", JSON.parseObject("{\"dm\":\"ZD-LX3\",\"ssyhlx\":\"ZD-YH\",\"sfdy\":\"1\"}"))));
        assertEquals("0000", code(post("/v2/configModel/updateApplySqlx", JSON.parseObject("{\"dm\":\"ZD-LX1\",\"containDmList\":[\"ZD-LX2\"]}"))));
        assertEquals("240001", code(post("/v2/configModel/updateApplySqlx", JSON.parseObject("{\"dm\":\"ZD-LX9\",\"containDmList\":[\"ZD-LX2\"]}"))));

        JSONObject saved = post("/v2/zdModel/getSqlx", JSON.parseObject("{\"sqlx\":\"ZD-LX1\"}")).getJSONObject("data");
        assertEquals("试验转移登记,1,1,ZD-LX2", saved.getString("mc") + "," + saved.getString("sfdy") + "," + saved.getString("sfxyys") + "," + saved.getString("containDm"));
        JSONObject ofKind = post("/v2/configModel/queryApplySqlx", JSON.parseObject("{\"ssyhlx\":\"ZD-YH\",\"grade\":\"1\"}"));
        assertEquals("ZD-LX1,ZD-LX2", dms(ofKind.getJSONObject("data").get("apply")), ofKind.toJSONString());
        JSONObject zlx = post("/v2/zdModel/getGxYyZdSqlxZlx", JSON.parseObject("{\"sqlx\":\"ZD-LX1\",\"xzqydm\":\"ZD-QY1\"}")).getJSONObject("data");
        assertEquals("试验子类型", zlx.getJSONArray("ZD-LX1").getJSONObject(0).getString("zdmmc"));
        assertEquals("0001", code(post("/v2/zdModel/getGxYyZdSqlxZlx", new JSONObject())));
    }

    // the stored data encrypted (/v2/stockdata/encrypt, of one table: its rows counted, read a page at a time and each name
    // set again, as the setting cryptEnable (off here) encrypts it: kept as it was); a table that the encryption names not:
    // its failure told
    @Test
    void aTablesStoredNamesAreEncrypted() {
        jdbc.update("insert into gx_yy_fj_yq (yqid, qsrwid, qlrmc) values ('ZD-YQ1', 'ZD-RW1', '张三'), ('ZD-YQ2', 'ZD-RW2', null)");
        JSONObject done = post("/v2/stockdata/encrypt", JSON.parseObject("{\"tableName\":\"gx_yy_fj_yq\"}"));
        assertEquals("加密处理成功", done.getJSONObject("data").getString("msg"), done.toJSONString());
        assertEquals("张三", jdbc.queryForObject("select qlrmc from gx_yy_fj_yq where yqid = 'ZD-YQ1'", String.class));
        JSONObject wrong = post("/v2/stockdata/encrypt", JSON.parseObject("{\"tableName\":\"gx_yy_none\"}"));
        assertTrue(wrong.getJSONObject("data").getString("msg").startsWith("gx_yy_none"), wrong.toJSONString());
    }

    // a role's menus by area, the resources with its scopes and its data authority (/v2/userAccessModel/queryRoleFunctionMenu),
    // a theme with its menus kept (/saveOrUpdateZtfw), read for a role (/queryZtfwByRole: the menus whose resources the role
    // has, and the outside links) and deleted (/deleteZtfw),
    // the authority changed (/updateAuthorityByRole), the signed-in role's menus of business as a tree
    // (/getWebRoleFunctionSqlxMenu), an application type's process with its steps (/getSqlxProcessHead; without a client 0001)
    @Test
    void aRolesMenusAuthorityAndProcessAreRead() {
        jdbc.update("insert into gx_yy_menu (functionMenuId, name, areaType, clientType, isCommon, parentId, sxh) values"
                + " ('ZD-M1', '业务办理', '3', '2', '0', null, 1), ('ZD-M2', '转移登记', '3', '2', '0', 'ZD-M1', 2), ('ZD-M3', '首页', '1', '2', '0', null, 3)");
        jdbc.update("insert into gx_yy_role_function_menu (id, roleId, functionMenuId, name, areaType) values ('ZD-F1', 'ZD-R1', 'ZD-M1', '业务办理', '3'),"
                + " ('ZD-F2', 'ZD-R1', 'ZD-M2', '转移登记', '3'), ('ZD-F3', 'ZD-R1', 'ZD-M3', '首页', '1'), ('ZD-F4', '1', 'ZD-M1', '业务办理', '3'),"
                + " ('ZD-F5', '1', 'ZD-M2', '转移登记', '3')");
        jdbc.update("insert into gx_yy_resource (resourceId, resourceName) values ('ZD-RS1', '申请查询')");
        jdbc.update("insert into gx_yy_role_resource (id, roleId, resourceId, dataSelectScope) values ('ZD-RR1', 'ZD-R1', 'ZD-RS1', '2')");
        jdbc.update("insert into gx_yy_role_data_authority (id, role_id, data_authority) values ('ZD-DA1', 'ZD-R1', '0,1,0')");
        jdbc.update("insert into gx_yy_process (processId, processName, sqlx, role, clientType, stepId, parentStepId, sxh) values"
                + " ('ZD-P1', '申请', 'ZD-LX1', '1', '2', 'ZD-S1', null, 1), ('ZD-P2', '填写', 'ZD-LX1', '1', '2', null, 'ZD-S1', 1)");

        JSONObject role = post("/v2/userAccessModel/queryRoleFunctionMenu", JSON.parseObject("{\"role\":\"ZD-R1\"}")).getJSONObject("data");
        assertEquals("ZD-M1,ZD-M2", role.getJSONObject("menu").getJSONArray("3").stream().map(o -> ((JSONObject) o).getString("functionMenuId"))
                .reduce((a, b) -> a + "," + b).get());
        assertEquals("ZD-RS1,2", role.getJSONArray("scope").getJSONObject(0).getString("resourceId") + "," + role.getJSONArray("scope").getJSONObject(0).getString("dataSelectScope"));
        assertEquals("0,1,0", role.getJSONObject("authority").getString("DATA_AUTHORITY"));
        assertEquals("0000", code(post("/v2/userAccessModel/updateAuthorityByRole", JSON.parseObject("{\"id\":\"ZD-DA1\",\"roleId\":\"ZD-R1\",\"dataAuthority\":\"1,1,1\"}"))));
        assertEquals("1,1,1", jdbc.queryForObject("select data_authority from gx_yy_role_data_authority where id = 'ZD-DA1'", String.class));

        JSONObject top = post("/v2/userAccessModel/getWebRoleFunctionSqlxMenu", JSON.parseObject("{}")).getJSONArray("data").getJSONObject(0);
        assertEquals("ZD-M1,ZD-M2", top.getString("functionMenuId") + "," + top.getJSONArray("next").getJSONObject(0).getString("functionMenuId"));
        JSONObject process = post("/v2/userAccessModel/getSqlxProcessHead", JSON.parseObject("{\"sqlx\":\"ZD-LX1\",\"clientType\":\"2\",\"role\":\"1\"}")).getJSONObject("data");
        assertEquals("ZD-P1,填写", process.getString("processId") + "," + process.getJSONArray("processSteps").getJSONObject(0).getJSONArray("processSteps").getJSONObject(0).getString("processName"));
        jdbc.update("update gx_yy_menu set href = 'https://zd.example' where functionMenuId = 'ZD-M3'");
        jdbc.update("insert into gx_yy_menu_resource (id, functionMenuId, resourceId) values ('ZD-MR1', 'ZD-M1', 'ZD-RS1')");
        assertEquals("0000", code(post("/v2/userAccessModel/saveOrUpdateZtfw", JSON.parseArray("[{\"ztfwid\":\"ZD-ZT1\",\"ztfwmc\":\"试验专题\","
                + "\"role\":\"ZD-R1\",\"gxYyMenuList\":[{\"functionMenuId\":\"ZD-M1\"},{\"functionMenuId\":\"ZD-M2\"},{\"functionMenuId\":\"ZD-M3\"}]}]"))));
        JSONArray themes = post("/v2/userAccessModel/queryZtfwByRole", JSON.parseObject("{\"role\":\"ZD-R1\"}")).getJSONArray("data");
        assertEquals("ZD-M1,ZD-M3", themes.getJSONObject(0).getJSONArray("gxYyMenuList").stream().map(o -> ((JSONObject) o).getString("functionMenuId"))
                .reduce((a, b) -> a + "," + b).get(), themes.toJSONString());
        assertEquals("0000", code(post("/v2/userAccessModel/deleteZtfw", JSON.parseObject("{\"ztfwid\":\"ZD-ZT1\"}"))));
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_ztfw_menu_rel where ztfwid = 'ZD-ZT1'", Integer.class));
        // (its answer's data, a bare Object, breaks off the answer's JSON after the code)
        assertTrue(postText("/v2/userAccessModel/getSqlxProcessHead", JSON.parseObject("{\"sqlx\":\"ZD-LX1\"}")).contains("\"code\":\"0001\""));
    }

    // the dictionaries' explanations of a use (/v2/xtzdsmModel/queryXtzdsmList; without the use's kind 1011); the generic page
    // of an application type (/v2/hlwPzTyymModel/queryTyym: its partitions and fields) and its query conditions, the default
    // ones of its way where it has none (/queryTyymCxtj); a user allowed no calls of an interface a day is refused (80001)
    @Test
    void theExplanationsTheGenericPageAndTheCallsAllowedAreRead() {
        jdbc.update("insert into gx_yy_zd_xtzdsm (id, yt, ytlxdm, zdmc, sm, sxh) values ('ZD-SM1', 'ZD-YT', '1', '权利人', '产权人姓名', 1)");
        assertEquals("产权人姓名", post("/v2/xtzdsmModel/queryXtzdsmList", JSON.parseObject("{\"yt\":\"ZD-YT\",\"ytlxdm\":\"1\"}")).getJSONArray("data").getJSONObject(0).getString("sm"));
        assertEquals("1011", code(post("/v2/xtzdsmModel/queryXtzdsmList", JSON.parseObject("{\"yt\":\"ZD-YT\"}"))));

        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, sfzh, sfdy, tyymsxfs) values ('ZD-ID1', 'ZD-LX1', '试验类型', '1', '0', '2')");
        jdbc.update("insert into hlw_pz_tyymfq (fqid, sqlxid, fqdm, sxh) values ('ZD-FQ1', 'ZD-ID1', 'ZD-FQ', 1)");
        jdbc.update("insert into hlw_pz_tyymsqlxzdgl (id, sqlxid, fqid, zdid, sfbt, sxh) values ('ZD-GL1', 'ZD-ID1', 'ZD-FQ1', 'ZD-ZD1', '1', 1)");
        jdbc.update("insert into hlw_pz_tyymzd (zdid, ymzdmc, kjlx) values ('ZD-ZD1', 'qlrmc', 'input')");
        jdbc.update("insert into hlw_pz_tyymcxtj (id, sqlxid, cxtjdm, cxtjmc, sxh) values ('ZD-TJ1', 'TYYMCXTJ2', 'bdcqzh', '不动产权证号', 1)");
        JSONObject page = post("/v2/hlwPzTyymModel/queryTyym", JSON.parseObject("{\"sqlxdm\":\"ZD-LX1\"}")).getJSONArray("data").getJSONObject(0);
        JSONObject field = page.getJSONArray("fqxxList").getJSONObject(0).getJSONArray("tyymzdList").getJSONObject(0);
        assertEquals("1,qlrmc,input,1", page.getString("sfdy") + "," + field.getString("ymzdmc") + "," + field.getString("kjlx") + "," + field.getString("sfbt"));
        assertEquals("bdcqzh", post("/v2/hlwPzTyymModel/queryTyymCxtj", JSON.parseObject("{\"sqlxdm\":\"ZD-LX1\"}")).getJSONArray("data").getJSONObject(0).getString("cxtjdm"));

        jdbc.update("insert into gx_yy_jkgl_dycs (id, jkdzid, userGuid, dateDycs) values ('ZD-DY1', '600013', 'ZD-U1', 0)");
        assertEquals("80001", code(post("/rest/v2/wwsq/getJtcyFj", JSON.parseObject("{\"qlrmc\":\"张三\"}"))));
    }
}
