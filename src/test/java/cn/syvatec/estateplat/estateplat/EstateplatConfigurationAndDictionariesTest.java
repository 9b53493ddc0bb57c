/*
 * Integration tests that start the whole application on a random port and call its configuration
 * and dictionary endpoints over HTTP. Each test seeds rows through JdbcTemplate, with keys that
 * begin with CFG- or names that begin with CFG, and then checks the head.code and data of the JSON
 * answers. deleteData runs before and after every test and removes those rows, one Redis key and
 * one system property, so the tests do not depend on their order. Requests go through small
 * helpers that pick the request head and wrap EstateplatCalls.post. Some tests write files on disk
 * or point gx_yy_xtjr/gx_yy_jkgl rows at paths served by this same server.
 */
package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.sms.GxYyWdxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 003_estateplat's configuration and dictionaries at /estateplat, on this test's own data (ids CFG-..., names CFG...):
 * the dictionaries and their look-ups (ZdController, the v3 dictionaries), the application types with their
 * attachments, form and page rules and generic page (ConfigController), the city's guide, the menus and notices of the
 * configuration, the site's functions, the interface management (JkglController), the registration centres and their
 * dictionary links, the operation logs at the log service, the organizations' collectors of certificates, the news and the
 * guides' catalogue and files (CustomNewsController), the text messages and the inbox, the appointments' blacklist, the
 * cases to evaluate, the cloud signing of an application's forms and the one-map's cadastral map.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatConfigurationAndDictionariesTest {

    /**
     * Prefix of the PDF export controller. It already includes /estateplat, so it is joined to an
     * export name and query and passed straight to rest, not through call.
     */
    private static final String PRINTS = "/estateplat/api/v2/pdfExportModel/";
    /**
     * Region code written as xzqydm into the signing rows, so the interface lookups for this
     * program's region find them.
     */
    private static final String REGION = Constants.register_dwdm;

    /**
     * Client bound to the random port; relative paths such as /estateplat/... resolve against the
     * started server.
     */
    @Autowired
    private TestRestTemplate rest;
    /**
     * Writes and reads rows directly. There is no test transaction rolling these writes back,
     * which is why deleteData has to delete them.
     */
    @Autowired
    private JdbcTemplate jdbc;
    /**
     * Handed to EstateplatCalls to sign tokens and build signed-in heads for a given user id and
     * role.
     */
    @Autowired
    private JwtUtils jwtUtils;
    /**
     * Used to drop a cached dictionary key and to remove a user's stored access token.
     */
    @Autowired
    private RedisUtils redisUtils;
    /**
     * Called in-process to look up a dictionary name without going through HTTP.
     */
    @Autowired
    private ZdService zdService;
    /**
     * Called in-process to write inbox rows for a list of receivers.
     */
    @Autowired
    private GxYyWdxxService gxYyWdxxService;
    /**
     * The server's actual port. It is needed wherever a full URL must be built: addresses stored
     * in gx_yy_xtjr, the gateway URL set by reflection, and the raw download URI.
     */
    @LocalServerPort
    private int port;

    /**
     * Runs both before and after each test, so rows left by a failed test cannot break the next
     * one. Every statement deletes only test data, matched by the CFG- or CFG prefix.
     */
    @BeforeEach
    @AfterEach
    void deleteData() {
        // Appeals go first because they are found through their blacklist entry. Once the entry is
        // deleted, the subquery would find nothing and the appeals would stay.
        jdbc.update("delete from gx_yy_hmd_ss where hmdid in (select id from gx_yy_hmd where jrrid like 'CFG-%')");
        jdbc.update("delete from gx_yy_hmd where jrrid like 'CFG-%'");
        // Users are matched by id or by a real name starting with CFG, so either way of marking
        // test users is covered.
        jdbc.update("delete from gx_yy_user where userGuid like 'CFG-%' or realName like 'CFG%'");
        // Some dictionary rows are inserted without an id (for example, the CFG-YYSQLX items), so
        // they are also matched by code or by a type starting with CFG.
        jdbc.update("delete from gx_yy_zd_type where id like 'CFG-%' or dm like 'CFG-%' or zdType like 'CFG%'");
        // Page rules made by saveSqlxymgz get a server-made id, so they can only be found by their
        // CFG name.
        jdbc.update("delete from gx_yy_zd_sqlxymgz where name like 'CFG%'");
        // An interface saved through /api/jkgl/insertOrUpdate gets a server-made id, so it is
        // matched by its key, which starts with cfg.
        jdbc.update("delete from gx_yy_jkgl where id like 'CFG-%' or jkgjz like 'cfg.%'");
        // Each entry is "table:column". The rows of that table whose column starts with CFG- are
        // deleted. Tables listed twice, such as gx_yy_sqxx by sqid and by slbh, have test rows
        // keyed through either column.
        for (String table : new String[] {"gx_yy_user_role_rel:userRoleRelId", "gx_yy_organize:orgId", "gx_yy_organize_dz:orgId", "gx_yy_org_wlxx:orgId",
            "gx_yy_sqxx:sqid", "gx_yy_sqxx:slbh", "gx_yy_qlr:qlrid", "gx_yy_qlr:sqid", "gx_yy_qlr:slbh", "gx_yy_sqxx_hq:qlrid", "gx_yy_sqxx_hq:slbh",
            "gx_yy_sqxx_tsjl:slbh", "gx_yy_sqxx_ghxx:id", "gx_yy_sqxx_htxx:sqid", "gx_yy_sqxx_dzqm:slbh", "gx_yy_fjxx:sqid", "gx_yy_fjxm:sqid",
            "gx_yy_fj_yq:slbh", "gx_yy_fj_yq:yqid", "gx_yy_zd_sqlx:id", "gx_yy_zd_sqlx:dm", "gx_yy_sqlx_role_rel:id", "gx_yy_zd_djyy:dm",
            "gx_yy_zd_djyy:sqlxdm", "gx_yy_xt_tssz:xzqydm", "gx_yy_zd_xzqy:dm", "gx_yy_zd_dz:id", "gx_yy_fjdm_config:id", "gx_yy_zd_fj:dm",
            "gx_yy_zd_news_type:dm", "gx_yy_djzx_zd_rel:id", "gx_yy_djzx_zd_rel:djzxdm", "gx_yy_djzx:djzxdm", "gx_yy_yysd:id", "gx_yy_yyxx:yyh",
            "gx_yy_zd_qydm:qydm", "gx_yy_zd_bank:dm", "gx_yy_zd_jfxm:id", "gx_yy_zd_sfzh:id", "gx_yy_zd_sqlx_zlx:sqlx", "gx_yy_zd_xtzdsm:id",
            "hlw_pz_tyymfq:fqid", "hlw_pz_tyymzd:zdid", "hlw_pz_tyymsqlxzdgl:id", "hlw_pz_tyymcxtj:id", "gx_yy_jkgl_dycs:id", "gx_yy_mljb:dm",
            "gx_yy_zd_zxrxx:dm", "hlw_pz_pzx:pzxid", "gx_yy_ktxx:id", "gx_yy_xtjr:id", "gx_yy_jksx:id", "gx_yy_gz:id", "gx_yy_zd_mbpz:sqlxdm",
            "bdc_xm:proid", "bdc_qlr:qlrid", "bdc_sfxx:sfxxid", "wct_jy_ddxx:ddbh", "fcjy_clf_mmht:htid", "ba_chdwxx:dw_id", "gx_yy_rz:rzid",
            "wct_jy_jfxx:jfxxid", "gx_yy_catalogue:catalogueSsly", "gx_yy_custom_news:id", "gx_yy_custom_news:newsType", "gx_yy_sqbd:sqlx",
            "gx_yy_zd_zdpjfs:qydm", "gx_yy_zd_yspj:sqlx", "gx_yy_wdxx:ywh", "djsj_zd_dcb:djh"}) {
            // Splits an entry at the colon, so "gx_yy_qlr:slbh" becomes delete from gx_yy_qlr
            // where slbh like 'CFG-%'. The names are concatenated into the statement because JDBC
            // parameters cannot stand for table or column names; only the literal array above
            // feeds them.
            jdbc.update("delete from " + table.split(":")[0] + " where " + table.split(":")[1] + " like 'CFG-%'");
        }
        // Drops the Redis entry kept under the CFGTYPE dictionary's key, so a cached list cannot
        // outlive the rows just deleted.
        redisUtils.del("GX_YY_ZD_TYPE_DO:CFGTYPE");
        // Removes the item-to-centers mapping set by
        // aTypesRegistrationReasonsAndItsCentersAreAnswered. A later call that expects no mapping
        // (0013) would otherwise see it.
        System.clearProperty("zdtype.dm.gxyydjzxdm.config");
    }

    // the centers (/v1/zdModel/getGxYyDjzx), the periods (/v2/zdModel/getGxYyYysd), a dictionary table (/v2/zdModel/getGxYyZdBank:
    // a name that is no table's 0001), several at once (/v2/zdModel/getMultiGxYyZd: centers, regions, banks), the regions of a
    // kind (/v2/zdModel/getGxYyZdQyDm), the areas as a tree with their names (/v2/zdModel/getXzqy), the fee accounts and items
    // of the online source, the deleted left out (/v2/zdModel/getGxYyZdSfzh, getGxYyZdJfxm), a page of a center's dictionary
    // items with their names (/api/djzx-zd-rel/v3/page), the catalogue levels (/v2/customNewsModel/queryZdMmjb), a court's
    // executors (/api/zd/v3/select-zxr)
    @Test
    void theDictionariesAreListed() {
        // Rows are inserted second one first. The contains check below expects CFG-DJZX1 directly
        // followed by CFG-DJZX2, so it holds only if the answer is sorted and no other center
        // falls between them.
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc, sxh) values ('CFG-DJZX2', '试验中心二', '2'), ('CFG-DJZX1', '试验中心一', '1')");
        jdbc.update("insert into gx_yy_yysd (id, yysddm, yysdms, xh) values ('CFG-SD1', 'CFG-SD1', '上午', 1)");
        jdbc.update("insert into gx_yy_zd_bank (dm, mc) values ('CFG-BK1', '试验银行')");
        // Two regions of different kinds (7 and 8). The exact match on getGxYyZdQyDm below with
        // resourceId 8 then proves only the kind-8 row is answered.
        jdbc.update("insert into gx_yy_zd_qydm (qydm, qymc, type) values ('CFG-QY1', '试验区', 7), ('CFG-QY2', '试验县', 8)");
        jdbc.update("insert into gx_yy_zd_xzqy (dm, mc, dj, parentDm) values ('CFG-X1', '试验省', '1', null), ('CFG-X2', '试验市', '2', 'CFG-X1')");
        // One fee account of source HLW and one of source DJ. Only CFG-SZ1 is expected, so the
        // answer keeps just the HLW source.
        jdbc.update("insert into gx_yy_zd_sfzh (id, zsdwdm, sjly) values ('CFG-SZ1', 'CFG-DW1', 'HLW'), ('CFG-SZ2', 'CFG-DW2', 'DJ')");
        // Both fee items are HLW, but CFG-JF2 has isDelete 1. The expected ["CFG-JF1"] shows
        // deleted items are left out.
        jdbc.update("insert into gx_yy_zd_jfxm (id, jfxmdm, sfxmmc, sjly, isDelete) values ('CFG-JF1', 'CFG-JF1', '登记费', 'HLW', 0),"
                + " ('CFG-JF2', 'CFG-JF2', '工本费', 'HLW', 1)");

        // dms joins the codes of data with commas, so contains() checks that both centers appear
        // next to each other in sxh order.
        assertTrue(dms(adminPost("/api/v1/zdModel/getGxYyDjzx", new JSONObject()).get("data")).contains("CFG-DJZX1,CFG-DJZX2"));
        assertTrue(dms(adminPost("/api/v2/zdModel/getGxYyYysd", new JSONObject()).get("data")).contains("CFG-SD1"));
        assertTrue(dms(adminPost("/api/v2/zdModel/getGxYyZdBank", JSON.parseObject("{\"value\":\"bank\"}")).get("data")).contains("CFG-BK1"));
        // The value names the dictionary table. A value that carries extra SQL text is not a table
        // name, and it must be answered with 0001 instead of rows.
        assertEquals("0001", code(adminPost("/api/v2/zdModel/getGxYyZdBank", JSON.parseObject("{\"value\":\"bank where 1=1\"}"))));
        // Asks for three dictionaries at once. The answer's data is an object with one list under
        // each name given, for example data.qydm and data.bank.
        JSONObject multi = adminPost("/api/v2/zdModel/getMultiGxYyZd", JSON.parseObject("{\"value\":[\"djzx\",\"qydm\",\"bank\"]}")).getJSONObject("data");
        assertTrue(dms(multi.get("qydm")).contains("CFG-QY1,CFG-QY2") && dms(multi.get("bank")).contains("CFG-BK1"), multi.toJSONString());
        assertEquals("CFG-QY2", dms(adminPost("/api/v2/zdModel/getGxYyZdQyDm", JSON.parseObject("{\"resourceId\":\"8\"}")).get("data")));
        JSONArray areas = adminPost("/api/v2/zdModel/getXzqy", new JSONObject()).getJSONArray("data");
        // Finds the province among all top-level areas, because other areas may also be listed.
        // get() fails the test if CFG-X1 is missing.
        JSONObject province = (JSONObject) areas.stream().filter(o -> "CFG-X1".equals(((JSONObject) o).getString("dm"))).findFirst().get();
        // The city CFG-X2 has parentDm CFG-X1, so it must be the first entry of the province's sub
        // list.
        assertEquals("试验省,试验市", province.getString("mc") + "," + province.getJSONArray("sub").getJSONObject(0).getString("mc"));
        // Only CFG- ids are kept because the tables may also hold other rows. The remaining ids
        // are compared as a JSON array text.
        assertEquals("[\"CFG-SZ1\"]", JSON.toJSONString(adminPost("/api/v2/zdModel/getGxYyZdSfzh", new JSONObject()).getJSONArray("data")
                .stream().map(o -> ((JSONObject) o).getString("id")).filter(id -> id.startsWith("CFG-")).toArray()));
        assertEquals("[\"CFG-JF1\"]", JSON.toJSONString(adminPost("/api/v2/zdModel/getGxYyZdJfxm", new JSONObject()).getJSONArray("data")
                .stream().map(o -> ((JSONObject) o).getString("id")).filter(id -> id.startsWith("CFG-")).toArray()));

        // Items are inserted without an id. deleteData still removes them through their zdType,
        // which starts with CFG.
        jdbc.update("insert into gx_yy_zd_type (zdType, dm, mc) values ('CFG-YYSQLX', '1', '转移预约'), ('CFG-YYDJLX', '2', '转移登记')");
        jdbc.update("insert into gx_yy_djzx_zd_rel (id, djzxdm, zdType, zdDm, fZdType, fZdDm) values ('CFG-REL1', 'CFG-DJZX1', 'CFG-YYSQLX', '1', 'CFG-YYDJLX', '2')");
        // The page answer is expected to add names by joining tables: djzxmc from gx_yy_djzx, zdMc
        // from item 1 of CFG-YYSQLX, and fZdMc from item 2 of CFG-YYDJLX.
        JSONObject rel = adminPost("/api/djzx-zd-rel/v3/page", JSON.parseObject("{\"djzxdm\":\"CFG-DJZX1\"}")).getJSONObject("data");
        JSONObject row = rel.getJSONArray("rows").getJSONObject(0);
        assertEquals("试验中心一,转移预约,转移登记", row.getString("djzxmc") + "," + row.getString("zdMc") + "," + row.getString("fZdMc"), rel.toJSONString());

        jdbc.update("insert into gx_yy_mljb (dm, mc) values ('CFG-1', '一级目录')");
        assertTrue(adminPost("/api/v2/customNewsModel/queryZdMmjb", new JSONObject()).getJSONObject("data").getJSONArray("mljb").toJSONString().contains("一级目录"));
        // The executors are looked up by department name; the first one of the inserted department
        // is expected.
        jdbc.update("insert into gx_yy_zd_zxrxx (dm, bmmc, zxrmc) values ('CFG-ZX1', 'CFG试验法院', '李四')");
        assertEquals("李四", adminPost("/api/zd/v3/select-zxr", JSON.parseObject("{\"bmmc\":\"CFG试验法院\"}")).getJSONObject("data").getJSONArray("zxrList").getJSONObject(0).getString("zxrmc"));
    }

    /**
     * Three items of CFGTYPE, one with isDelete 1. The list answers the two live ones, and one
     * item is fetched by type and code. Both reads are plain GETs without a head. An empty array
     * of types posted without a token is refused with 0001.
     */
    @Test
    void dictionaryOfATypeListsItsLiveItems() {
        jdbc.update("insert into gx_yy_zd_type (id, zdType, dm, mc, isDelete) values ('CFG-Z1', 'CFGTYPE', '1', '住宅', 0),"
                + " ('CFG-Z2', 'CFGTYPE', '2', '商业', 0), ('CFG-Z3', 'CFGTYPE', '3', '已停用', 1)");
        JSONObject list = rest.getForObject("/estateplat/api/v3/zdMdel/queryZdList/CFGTYPE", JSONObject.class);
        assertEquals(2, list.getJSONArray("data").size());
        JSONObject item = rest.getForObject("/estateplat/api/v3/zdMdel/queryZd/CFGTYPE/2", JSONObject.class);
        assertEquals("商业", item.getJSONObject("data").getString("mc"));
        // The null token is put into the head as given. The empty JSONArray is what is refused.
        assertEquals("0001", tokenPost("/api/v3/zdMdel/queryZdListByZdTypes", new JSONArray(), null)
                .getJSONObject("head").getString("code"));
    }

    /**
     * Uses dictionaries(). Answers: the CFGZD items asked for in lower case, an unknown name
     * (0013), a missing value (0001), one registration type, and a center's registration and
     * appointment types filtered by registration type. The person's role (2) is related to
     * CFG-SQLX, whose djlx CFG9 is among the items of getGxYyZdWithRole.
     */
    @Test
    void theFormsDictionariesAndACentersAppointmentTypesAreAnswered() {
        dictionaries();
        // The value cfgzd is lower case, yet the CFGZD items come back, codes joined by spaces as
        // "1 2".
        assertEquals("1 2", spacedDms(personPost("/api/v2/zdModel/getGxYyZd", "{\"value\":\"cfgzd\"}").getJSONArray("data")));
        assertEquals("0013", code(personPost("/api/v2/zdModel/getGxYyZd", "{\"value\":\"cfgnone\"}")));
        assertEquals("0001", code(personPost("/api/v2/zdModel/getGxYyZd", "{}")));
        assertEquals("CFG1", spacedDms(personPost("/api/v2/zdModel/getDjlx", "{\"dm\":\"CFG1\"}").getJSONArray("data")));
        // the center's registration types (CFG2 is no YYDJLX item), its appointment types, of one registration type
        assertEquals("CFG1", spacedDms(personPost("/api/v2/zdModel/getDjlxZd", "{\"djzxdm\":\"CFG-ZX\"}").getJSONArray("data")));
        // Both of the center's relations point to YYSQLX items, so CFG11 and CFG12 are answered.
        // Adding djlxdm CFG1 below keeps only CFG11, whose parent is CFG1.
        assertEquals("CFG11 CFG12", spacedDms(personPost("/api/v2/zdModel/getSqlxZd", "{\"djzxdm\":\"CFG-ZX\"}").getJSONArray("data")));
        assertEquals("CFG11", spacedDms(personPost("/api/v2/zdModel/getSqlxZd", "{\"djzxdm\":\"CFG-ZX\",\"djlxdm\":\"CFG1\"}").getJSONArray("data")));
        assertTrue(spacedDms(personPost("/api/v2/zdModel/getGxYyZd/getGxYyZdWithRole", "{}").getJSONArray("data")).contains("CFG9"));
    }

    /**
     * Reasons for two types come back in request order, each with the fields sent (cqzh). A
     * special center is found for a region, type and reason. An item's centers come from a system
     * property read at call time.
     */
    @Test
    void aTypesRegistrationReasonsAndItsCentersAreAnswered() {
        dictionaries();
        // Two reasons belong to CFG-SQLX and one to CFG-OTHER, so the first answer holds 2 and the
        // second holds only the inheritance reason.
        jdbc.update("insert into gx_yy_zd_djyy (dm, mc, sqlxdm, djsqlx) values ('CFG-1', '吴买卖', 'CFG-SQLX', '1'), ('CFG-2', '吴赠与', 'CFG-SQLX', '1'),"
                + " ('CFG-3', '吴继承', 'CFG-OTHER', '1')");
        JSONArray reasons = personPost("/api/v2/zdModel/getDjyyList", "[{\"sqlx\":\"CFG-SQLX\",\"cqzh\":\"CFG证1\"},{\"sqlx\":\"CFG-OTHER\"}]").getJSONArray("data");
        assertEquals("CFG证1", reasons.getJSONObject(0).getString("cqzh"));
        assertEquals(2, reasons.getJSONObject(0).getJSONArray("djyy").size());
        assertEquals("吴继承", reasons.getJSONObject(1).getJSONArray("djyy").getJSONObject(0).getString("mc"));
        // the special center of a region, type and reason; a reason without a row of its own takes the type's; no reason: 0001
        jdbc.update("insert into gx_yy_xt_tssz (xzqydm, sqlxdm, djyydm, djzxdm, djzxmc) values ('CFG-QY', 'CFG-SQLX', 'CFG1', 'CFG-ZX', '吴中心')");
        String tssz = "{\"xzqydm\":\"CFG-QY\",\"sqlxdm\":\"CFG-SQLX\",\"djyydm\":\"CFG1\"}";
        assertEquals("CFG-ZX", personPost("/api/v2/zdModel/getXtTsszDjzxList", tssz).getJSONArray("data").getJSONObject(0).getString("tsszDjzxdm"));
        assertEquals("CFG-ZX", personPost("/api/v2/zdModel/getXtTsszDjzxList", tssz.replace("CFG1", "CFG2")).getJSONArray("data").getJSONObject(0).getString("tsszDjzxdm"));
        assertEquals("0001", code(personPost("/api/v2/zdModel/getXtTsszDjzxList", "{\"xzqydm\":\"CFG-QY\",\"sqlxdm\":\"CFG-SQLX\"}")));
        // the centers the setting gives a dictionary's item
        String item = "{\"zdType\":\"cfgzd\",\"zdDm\":\"1\"}";
        assertEquals("0013", code(personPost("/api/v2/zdModel/getConfigZdTypeGxYyDjzx", item)));
        // The key is the dictionary type in upper case joined to the code with an underscore:
        // cfgzd and 1 give CFGZD_1. The value lists the centers, comma separated.
        System.setProperty("zdtype.dm.gxyydjzxdm.config", "{\"CFGZD_1\":\"CFG-ZX2,CFG-ZX\"}");
        JSONArray centers = personPost("/api/v2/zdModel/getConfigZdTypeGxYyDjzx", item).getJSONArray("data");
        // The property lists CFG-ZX2 first, yet the answer is CFG-ZX then CFG-ZX2, in the centers'
        // sxh order of 1 then 2. The names come from gx_yy_djzx.
        assertEquals("CFG-ZX CFG-ZX2", spacedDms(centers));
        assertEquals("吴中心", centers.getJSONObject(0).getString("mc"));
    }

    @Test
    void theAreasTreeAndASourcesCodeMappingsAreAnswered() {
        // Three levels: CFG-11 under CFG-10 under CFG-00. The county must appear as the first sub
        // of the first sub of the province.
        jdbc.update("insert into gx_yy_zd_xzqy (dm, mc, dj, parentDm) values ('CFG-00', '吴省', '1', null), ('CFG-10', '吴市', '2', 'CFG-00'), ('CFG-11', '吴县', '3', 'CFG-10')");
        JSONArray tree = personPost("/api/v2/zdModel/getYjdz", "{}").getJSONArray("data");
        JSONObject province = null;
        // The loop keeps the last top-level entry whose dm is CFG-00. If none is found, province
        // stays null and the assertion below fails with a NullPointerException.
        for (int i = 0; i < tree.size(); i++) {
            province = "CFG-00".equals(tree.getJSONObject(i).getString("dm")) ? tree.getJSONObject(i) : province;
        }
        assertEquals("吴县", province.getJSONArray("sub").getJSONObject(0).getJSONArray("sub").getJSONObject(0).getString("mc"));
        // Source OLCOMMON:CFGJD. Two rows map CFG01 and one maps CFG02. The request's zdtype cfgjd
        // matches the source upper-cased and prefixed with OLCOMMON:.
        jdbc.update("insert into gx_yy_zd_dz (id, sjly, sjdm, sjmc, dm, mc) values ('CFG-D1', 'OLCOMMON:CFGJD', 'CFG01', '吴街道', '320100001', '吴街道办'),"
                + " ('CFG-D2', 'OLCOMMON:CFGJD', 'CFG01', '吴街道', '320100002', '吴街道二所'), ('CFG-D3', 'OLCOMMON:CFGJD', 'CFG02', '吴镇', '320100003', '吴镇所')");
        // Without needList only one code of CFG01 is answered (the first, 320100001). With
        // needList 1, both are answered.
        assertEquals("320100001", spacedDms(personPost("/api/v2/zdModel/getGxYyZdDz", "{\"zdtype\":\"cfgjd\",\"sjdm\":\"CFG01\"}").getJSONArray("data")));
        assertEquals("320100001 320100002", spacedDms(personPost("/api/v2/zdModel/getGxYyZdDz", "{\"zdtype\":\"cfgjd\",\"sjdm\":\"CFG01\",\"needList\":\"1\"}").getJSONArray("data")));
        assertEquals("0001", code(personPost("/api/v2/zdModel/getGxYyZdDz", "{\"sjdm\":\"CFG01\"}")));
    }

    @Test
    void theNewsTypesOfADictionaryAreListedEachTime() {
        // The dictionary CFGXW has items CFG-X1 and CFG-X2, and the news types are CFG-X1 and
        // CFG-X9. Only CFG-X1 is in both.
        jdbc.update("insert into gx_yy_zd_type (id, zdType, dm, mc) values ('CFG-T7', 'CFGXW', 'CFG-X1', '吴通知'), ('CFG-T8', 'CFGXW', 'CFG-X2', '吴公告')");
        jdbc.update("insert into gx_yy_zd_news_type (dm, mc, zdsj) values ('CFG-X1', '吴通知', now()), ('CFG-X9', '吴别类', now())");
        // the second call reads the dictionary kept in Redis by the first
        for (int call = 0; call < 2; call++) {
            // Run twice: the expected totalNumber of 1 and the name of CFG-X1 must be the same
            // whether the dictionary is read from the table or from Redis.
            JSONObject types = personPost("/api/v2/zdModel/getGxYyZdxwlx", "{\"value\":\"cfgxw\",\"notPage\":\"1\"}").getJSONObject("data");
            assertEquals(1, types.getIntValue("totalNumber"));
            assertEquals("吴通知", types.getJSONArray("lists").getJSONObject(0).getString("mc"));
        }
        // An unknown dictionary name is answered 0090 here, not 0013 as on getGxYyZd.
        assertEquals("0090", code(personPost("/api/v2/zdModel/getGxYyZdxwlx", "{\"value\":\"cfgnone\"}")));
    }

    @Test
    void theExaminersAreListed() {
        // applicationRegistered creates the user CFG-U1. The relation below gives it role 88,
        // which getRole lists.
        applicationRegistered();
        jdbc.update("insert into gx_yy_user_role_rel (userRoleRelId, userId, roleId) values ('CFG-UR1', 'CFG-U1', '88')");
        JSONArray examiners = personPost("/api/v2/zdModel/getRole", "{}").getJSONArray("data");
        assertTrue(examiners.toJSONString().contains("\"userGuid\":\"CFG-U1\""));
        jdbc.update("update gx_yy_user_role_rel set roleId = '2' where userRoleRelId = 'CFG-UR1'");
        // After the role is changed to 2, the user must no longer be listed. The closing quote in
        // the search text keeps a longer id such as CFG-U10 from matching.
        assertTrue(!String.valueOf(personPost("/api/v2/zdModel/getRole", "{}").get("data")).contains("CFG-U1\""));
    }

    // the application types a role may apply for (getMultiGxYyZdByrole by roleId; a roleId with none: the role's); the
    // registration's application kinds (getDjSqlx, the dictionary DJSQLX)
    @Test
    void theTypesOfARoleAndTheRegistrationsKindsAreLookedUp() {
        // Two types: CFG-LX is related to role id CFG-RL and CFG-LY to role 93903. The two calls
        // below tell apart the lookup by roleId and the fallback to role.
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc) values ('CFG-L1', 'CFG-LX', 'CFG类型'), ('CFG-L2', 'CFG-LY', 'CFG另一类型')");
        jdbc.update("insert into gx_yy_sqlx_role_rel (id, sqlx, roleId) values ('CFG-RR1', 'CFG-LX', 'CFG-RL'), ('CFG-RR2', 'CFG-LY', '93903')");
        assertEquals("CFG-LX", types("{\"roleId\":\"CFG-RL\",\"role\":\"93903\"}"));
        // CFG-RX has no types, so the answer falls back to the types of the role field, 93903,
        // which gives CFG-LY.
        assertEquals("CFG-LY", types("{\"roleId\":\"CFG-RX\",\"role\":\"93903\"}"));
        jdbc.update("insert into gx_yy_zd_type (id, dm, mc, zdType) values ('CFG-T1', 'CFG-DJ', 'CFG登记', 'DJSQLX')");
        JSONArray kinds = postInRole("/v2/zdModel/getDjSqlx", "{}", 1).getJSONArray("data");
        // Only names starting with CFG are kept, because DJSQLX may hold other items too.
        assertEquals("[CFG登记]", kinds.stream().map(kind -> ((JSONObject) kind).getString("mc")).filter(name -> name.startsWith("CFG"))
                .collect(Collectors.toList()).toString());
    }

    // the register of a kept query of the housing register (gx_yy_ktxx: its answer); the name of a dictionary's code
    @Test
    void aKeptQuerysRegisterAndADictionarysName() throws Exception {
        jdbc.update("insert into gx_yy_ktxx (id, cxjg, cxyhid, crsj) values ('CFG-K1', '{\"zl\":\"CFG House 8\"}', 'CFG-U1', now())");
        jdbc.update("insert into gx_yy_zd_type (id, zdType, dm, mc) values ('CFG-Z1', 'XZQH', 'CFG-DM1', '连云港市')");
        try {
            // PRINTS already carries /estateplat, so the export is fetched as raw bytes, and
            // pdfText extracts the text. The text must contain the zl value from the stored query
            // answer (cxjg) and the register title.
            String text = pdfText(rest.getForObject(PRINTS + "pdfKtxxDjbExport?id=CFG-K1", byte[].class));
            assertTrue(text.contains("CFG House 8") && text.contains("登记簿"), text);
            // Type xzqh in lower case finds the XZQH item. The map is copied into a HashMap so the
            // service gets a mutable map; Map.of alone throws on any put.
            assertEquals("连云港市", zdService.getZdMcByDm(new HashMap<>(Map.of("type", "xzqh", "dm", "CFG-DM1"))));
        } finally {
            // These deletes run even when an assertion fails. deleteData also removes these rows
            // after the test.
            jdbc.update("delete from gx_yy_ktxx where id like 'CFG-%'");
            jdbc.update("delete from gx_yy_zd_type where id like 'CFG-%'");
        }
    }

    // the names an organization is known by (OrganizeDzService over gx_yy_organize_dz), by its name
    @Test
    void anOrganizationsNamesAreListedByItsName() {
        // bankWithItsBranch creates the organization CFG-ORG1 and its branch CFG-ORG2, and each
        // gets one alias row below.
        bankWithItsBranch();
        jdbc.update("insert into gx_yy_organize_dz (orgId, orgNameDz) values ('CFG-ORG2', '试验支行'), ('CFG-ORG1', '试验总行')");
        try {
            JSONArray names = personPost("/api/v2/zdModel/getOrgDz", JSON.parseObject("{\"orgName\":\"试验银行配置支行\"}")).getJSONArray("data");
            // Asked by the branch's name: its own name comes first, then its alias. The size check
            // of 2 shows the parent's alias is not included.
            assertEquals("试验银行配置支行,试验支行", names.getJSONObject(0).getString("mc") + "," + names.getJSONObject(1).getString("mc"));
            assertEquals(2, names.size());
        } finally {
            jdbc.update("delete from gx_yy_organize_dz where orgId like 'CFG-%'");
        }
    }

    // the registration application materials offered for download (djsqcl_download_path: /api/v2/customNewsModel/getFileList,
    // the folders with their files getFileListByDir, a file download), a dictionary's children (/api/v3/zdMdel/queryChildZdList),
    // the mortgagees, banks (/api/v2/zdModel/getDyqrList, getBankList: of the roles 5 and 501)
    @Test
    void theMaterialsDictionariesAndBanksAreListed() throws Exception {
        // The top file goes straight into djsqcl and the other into a subfolder. These are the
        // places the listing endpoints below are expected to read for top files and for folders.
        File folder = new File(System.getProperty("java.io.tmpdir"), "estateplat/djsqcl/CFG-转移登记");
        folder.mkdirs();
        File top = new File(folder.getParentFile(), "CFG-申请书.txt");
        Files.write(top.toPath(), "CFG 申请书".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(folder, "CFG-合同.txt").toPath(), "CFG 合同".getBytes(StandardCharsets.UTF_8));
        try {
            // getFileList answers the top-level file names only; the file inside the folder is
            // listed separately, by getFileListByDir.
            assertTrue(adminPost("/api/v2/customNewsModel/getFileList", new JSONObject()).getJSONArray("data").contains("CFG-申请书.txt"));
            JSONObject dir = (JSONObject) adminPost("/api/v2/customNewsModel/getFileListByDir", new JSONObject()).getJSONArray("data").stream()
                    .filter(o -> "CFG-转移登记".equals(((JSONObject) o).getString("dirName"))).findFirst().get();
            assertEquals("[\"CFG-合同.txt\"]", dir.getJSONArray("fileList").toJSONString());
            // answered as content type "bin", read as it is
            byte[] file = rest.getRestTemplate().execute(java.net.URI.create("http://localhost:" + port + "/estateplat/api/v2/customNewsModel/download?filename="
                    + java.net.URLEncoder.encode("CFG-申请书.txt", "UTF-8")), HttpMethod.GET, null, answer -> answer.getBody().readAllBytes());
            assertEquals("CFG 申请书", new String(file, StandardCharsets.UTF_8));
        } finally {
            // Cleanup deletes the folder's file before the folder, because File.delete fails on a
            // folder that is not empty.
            new File(folder, "CFG-合同.txt").delete();
            folder.delete();
            top.delete();
        }

        // CFG-T2 names CFG-DJLX/1 as its parent through fZdType/fDm, so it is the child answered
        // by queryChildZdList/CFG-DJLX/1.
        jdbc.update("insert into gx_yy_zd_type (id, zdType, dm, mc, isDelete, sxh, fZdType, fDm) values ('CFG-T1', 'CFG-DJLX', '1', '转移登记', 0, 1,"
                + " null, null), ('CFG-T2', 'CFG-SQLX', '11', '存量房转移', 0, 1, 'CFG-DJLX', '1')");
        assertEquals("存量房转移", JSON.parseObject(rest.getForObject("/estateplat/api/v3/zdMdel/queryChildZdList/CFG-DJLX/1", String.class))
                .getJSONArray("data").getJSONObject(0).getString("mc"));

        // One organization with role 5 and one with role 501, both named starting with CFG.
        // getDyqrList is expected to list CFG-O1 first, and getBankList both.
        jdbc.update("insert into gx_yy_organize (orgId, orgName, roleId) values ('CFG-O1', 'CFG银行', '5'), ('CFG-O2', 'CFG综合银行', '501')");
        assertEquals("CFG-O1", adminPost("/api/v2/zdModel/getDyqrList", data("{\"orgName\":\"CFG\"}")).getJSONArray("data").getJSONObject(0).getString("orgId"));
        assertEquals(2, adminPost("/api/v2/zdModel/getBankList", data("{\"orgName\":\"CFG\"}")).getJSONArray("data").size());
    }

    // the surveying units' credit records (/api/v2/customNewsModel/queryChdwxx: all, and one unit's)
    @Test
    void theSurveyingUnitsAreListed() {
        jdbc.update("insert into ba_chdwxx (dw_id, dwmc, zzdj, cjxm) values ('CFG-DW1', 'CFG测绘一', '甲级', 12), ('CFG-DW2', 'CFG测绘二', '乙级', 3)");
        // At least two, not exactly two, because the table may hold other units.
        assertTrue(adminPost("/api/v2/customNewsModel/queryChdwxx", new JSONObject()).getJSONObject("data").getJSONArray("chdwxxList").size() >= 2);
        // Asked for one unit by dwId, the list's first entry must be CFG-DW2 with its level and
        // count of projects (3).
        JSONObject one = adminPost("/api/v2/customNewsModel/queryChdwxx", data("{\"dwId\":\"CFG-DW2\"}")).getJSONObject("data").getJSONArray("chdwxxList").getJSONObject(0);
        assertEquals("CFG测绘二,乙级,3", one.getString("dwmc") + "," + one.getString("zzdj") + "," + one.getString("cjxm"));
    }

    /**
     * A region's way of joining a number's fields (zdpjt, zdpjz, zdpjw) is read by region and
     * kind. A region with none is answered 0013. The calls are sent as from the mobile portal.
     */
    @Test
    void howANumbersFieldsAreJoinedIsReadByRegion() {
        jdbc.update("insert into gx_yy_zd_zdpjfs (qydm, zdpjlx, zdpjt, zdpjz, zdpjw) values ('CFG-R', '2', 'A(', ')B', 'C')");
        JSONObject answer = mobilePost("/api/v2/zdModel/getZdpjfs", "{\"qydm\":\"CFG-R\",\"zdpjlx\":\"2\"}");
        assertEquals(")B", answer.getJSONArray("data").getJSONObject(0).getString("zdpjz"));
        assertEquals("0013", code(mobilePost("/api/v2/zdModel/getZdpjfs", "{\"qydm\":\"CFG-X\",\"zdpjlx\":\"2\"}")));
    }

    // an application type kept (/v2/configModel/saveApplySqlx: its settings read back by /v2/zdModel/getSqlx; without a name
    // 0007), the types it contains set (/v2/configModel/updateApplySqlx; a type that is none 240001), the types of a user kind
    // (/v2/configModel/queryApplySqlx), its sub-types in a region (/v2/zdModel/getGxYyZdSqlxZlx; no type 0001)
    @Test
    void anApplicationTypeIsKeptChangedAndRead() {
        // CFG-LX2 exists beforehand so that it can be named in containDmList. Both types share the
        // user kind CFG-YH, which queryApplySqlx filters on.
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, sfdy, ssyhlx) values ('CFG-ID2', 'CFG-LX2', '试验抵押登记', '0', 'CFG-YH')");
        jdbc.update("insert into gx_yy_zd_sqlx_zlx (sqlx, zdm, zdmmc, xzqydm) values ('CFG-LX1', '1', '试验子类型', 'CFG-QY1')");
        JSONObject type = JSON.parseObject("{\"dm\":\"CFG-LX1\",\"mc\":\"试验转移登记\",\"ssyhlx\":\"CFG-YH\",\"sfdy\":\"1\",\"sfzh\":\"0\",\"sfxyys\":\"1\"}");
        assertEquals("0000", code(adminPost("/api/v2/configModel/saveApplySqlx", type)));
        // Same request shape but without mc: refused with 0007 and not saved.
        assertEquals("0007", code(adminPost("/api/v2/configModel/saveApplySqlx", JSON.parseObject("{\"dm\":\"CFG-LX3\",\"ssyhlx\":\"CFG-YH\",\"sfdy\":\"1\"}"))));
        assertEquals("0000", code(adminPost("/api/v2/configModel/updateApplySqlx", JSON.parseObject("{\"dm\":\"CFG-LX1\",\"containDmList\":[\"CFG-LX2\"]}"))));
        // updateApplySqlx on a type that was never saved (CFG-LX9) is answered 240001.
        assertEquals("240001", code(adminPost("/api/v2/configModel/updateApplySqlx", JSON.parseObject("{\"dm\":\"CFG-LX9\",\"containDmList\":[\"CFG-LX2\"]}"))));

        JSONObject saved = adminPost("/api/v2/zdModel/getSqlx", JSON.parseObject("{\"sqlx\":\"CFG-LX1\"}")).getJSONObject("data");
        // The contained codes are read back as one string, here just CFG-LX2. The flags sfdy and
        // sfxyys come back as saved.
        assertEquals("试验转移登记,1,1,CFG-LX2", saved.getString("mc") + "," + saved.getString("sfdy") + "," + saved.getString("sfxyys") + "," + saved.getString("containDm"));
        JSONObject ofKind = adminPost("/api/v2/configModel/queryApplySqlx", JSON.parseObject("{\"ssyhlx\":\"CFG-YH\",\"grade\":\"1\"}"));
        // Both types of kind CFG-YH are listed under data.apply; the failure message shows the
        // whole answer.
        assertEquals("CFG-LX1,CFG-LX2", dms(ofKind.getJSONObject("data").get("apply")), ofKind.toJSONString());
        JSONObject zlx = adminPost("/api/v2/zdModel/getGxYyZdSqlxZlx", JSON.parseObject("{\"sqlx\":\"CFG-LX1\",\"xzqydm\":\"CFG-QY1\"}")).getJSONObject("data");
        // The sub-types are returned in an object keyed by the type's code, each with its zdmmc.
        assertEquals("试验子类型", zlx.getJSONArray("CFG-LX1").getJSONObject(0).getString("zdmmc"));
        assertEquals("0001", code(adminPost("/api/v2/zdModel/getGxYyZdSqlxZlx", new JSONObject())));
    }

    // the attachments of an application type (/v2/zdModel/getGxYyZdFj): those of any reason, and of the reason given; the joint
    // flow's (lclx hy) apart; a flow of no kind 0004; the v1 list without a type 0001
    @Test
    void anApplicationTypesAttachmentsAreThoseOfItsReason() {
        // Three attachment configs for CFG-LX1: C1 has no reason and no flow, C2 has reason
        // CFG-YY1 and flow sq, C3 has flow hy.
        jdbc.update("insert into gx_yy_zd_fj (dm, mc) values ('CFG-FJ1', '身份证明'), ('CFG-FJ2', '购房合同'), ('CFG-FJ3', '婚姻证明')");
        jdbc.update("insert into gx_yy_fjdm_config (id, sqlx, djyy, lclx, fjdm, fjsfbt, xh) values ('CFG-C1', 'CFG-LX1', null, null, 'CFG-FJ1', '1', 1),"
                + " ('CFG-C2', 'CFG-LX1', 'CFG-YY1', 'sq', 'CFG-FJ2', '0', 2), ('CFG-C3', 'CFG-LX1', null, 'hy', 'CFG-FJ3', '1', 1)");
        // Asking with reason CFG-YY1 and no flow gives C1 (any reason) and C2 (that reason). C3 of
        // flow hy is left out.
        assertEquals("CFG-FJ1,CFG-FJ2", dms(adminPost("/api/v2/zdModel/getGxYyZdFj", JSON.parseObject("{\"sqlx\":\"CFG-LX1\",\"djyy\":\"CFG-YY1\"}")).get("data")));
        // With reason CFG-YY2, only the config without a reason (C1) is left. Its name comes from
        // gx_yy_zd_fj and its required flag fjsfbt from the config.
        JSONObject other = adminPost("/api/v2/zdModel/getGxYyZdFj", JSON.parseObject("{\"sqlx\":\"CFG-LX1\",\"djyy\":\"CFG-YY2\"}"));
        assertEquals("CFG-FJ1", dms(other.get("data")));
        assertEquals("身份证明,1", other.getJSONArray("data").getJSONObject(0).getString("mc") + "," + other.getJSONArray("data").getJSONObject(0).getString("fjsfbt"));
        // With lclx hy, only C3 is answered: the joint flow's attachments are kept apart from the
        // others.
        assertEquals("CFG-FJ3", dms(adminPost("/api/v2/zdModel/getGxYyZdFj", JSON.parseObject("{\"sqlx\":\"CFG-LX1\",\"lclx\":\"hy\"}")).get("data")));
        assertEquals("0004", code(adminPost("/api/v2/zdModel/getGxYyZdFj", JSON.parseObject("{\"sqlx\":\"CFG-LX1\",\"lclx\":\"xx\"}"))));
        assertEquals("0001", code(adminPost("/api/v1/zdModel/getGxYyZdFj", new JSONObject())));
    }

    @Test
    void theAttachmentsEachApplicationTypeAsksForAreListedByFlow() {
        // dictionaries() supplies the type CFG-SQLX and its name, which is answered as sqlxmc.
        dictionaries();
        jdbc.update("insert into gx_yy_zd_fj (dm, mc) values ('CFG-01', '吴身份证明'), ('CFG-02', '吴婚姻证明'), ('CFG-03', '吴合同')");
        jdbc.update("insert into gx_yy_fjdm_config (id, sqlx, lclx, fjdm, fjsfbt, xh) values ('CFG-C1', 'CFG-SQLX', null, 'CFG-01', '1', 1),"
                + " ('CFG-C2', 'CFG-SQLX', 'sq', 'CFG-02', '0', 2), ('CFG-C3', 'CFG-SQLX', 'hy', 'CFG-03', '1', 1)");
        // Three requests: the type without a flow, the type with flow hy, and a flow without a
        // type. Only two answers come back, so the request lacking sqlx is dropped.
        JSONObject answer = personPost("/api/v2/zdModel/getGxYyZdFjList", "[{\"sqlx\":\"CFG-SQLX\"},{\"sqlx\":\"CFG-SQLX\",\"lclx\":\"hy\"},{\"lclx\":\"sq\"}]");
        assertEquals("0000", code(answer));
        JSONArray types = answer.getJSONArray("data");
        assertEquals(2, types.size());
        // Without a flow, the config without a flow (CFG-01) and the sq one (CFG-02) are both
        // answered; with hy, only CFG-03.
        assertEquals("CFG-01 CFG-02", spacedDms(types.getJSONObject(0).getJSONArray("fjDictList")));
        assertEquals("吴申请类型", types.getJSONObject(0).getString("sqlxmc"));
        assertEquals("CFG-03", spacedDms(types.getJSONObject(1).getJSONArray("fjDictList")));
        // One request with an unknown flow makes the whole call fail with 0004.
        assertEquals("0004", code(personPost("/api/v2/zdModel/getGxYyZdFjList", "[{\"sqlx\":\"CFG-SQLX\",\"lclx\":\"xx\"}]")));
        assertEquals("0001", code(personPost("/api/v2/zdModel/getGxYyZdFjList", "[]")));
    }

    // the registration reasons of an application type in the region (/api/v2/zdModel/getDjyy), the application types kept
    // a page at a time (/api/v2/configModel/queryConfigApplySqlx) and whether a code is taken (/api/v2/zdModel/checkSqlxRepeat:
    // taken 250001, free 0000, none given 0007); an interface kept by the interface management and paged
    // (/api/jkgl/insertOrUpdate, /api/jkgl/page by system and address; without them 0001)
    @Test
    void theReasonsTypesAndInterfacesAreKeptAndListed() {
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, id) values ('CFG-11', 'CFG type', 'CFG-ID')");
        // Two reasons of region 320100 and one of CFG-QY. Only the first two are answered, so the
        // reasons are filtered by the region the request is answered for.
        jdbc.update("insert into gx_yy_zd_djyy (dm, mc, sqlxdm, xzqydm) values ('CFG-Y1', '买卖', 'CFG-11', '320100'), ('CFG-Y2', '赠与', 'CFG-11', '320100'),"
                + " ('CFG-Y3', '继承', 'CFG-11', 'CFG-QY')");
        assertEquals("[\"买卖\",\"赠与\"]", JSON.toJSONString(adminPost("/api/v2/zdModel/getDjyy", data("{\"sqlx\":\"CFG-11\"}")).getJSONArray("data")
                .stream().map(o -> ((JSONObject) o).getString("mc")).toArray()));
        JSONObject types = adminPost("/api/v2/configModel/queryConfigApplySqlx", data("{\"dm\":\"CFG-11\",\"page\":1,\"size\":10}")).getJSONObject("data");
        assertEquals("CFG type", types.getJSONArray("sqlxList").getJSONObject(0).getString("mc"), types.toJSONString());
        // CFG-11 exists, so checkSqlxRepeat reports it taken (250001); CFG-12 is free (0000).
        assertEquals("250001", code(adminPost("/api/v2/zdModel/checkSqlxRepeat", data("{\"dm\":\"CFG-11\"}"))));
        assertEquals("0000", code(adminPost("/api/v2/zdModel/checkSqlxRepeat", data("{\"dm\":\"CFG-12\"}"))));
        assertEquals("0007", code(adminPost("/api/v2/zdModel/checkSqlxRepeat", new JSONObject())));

        // The address keeps the ${host} placeholder as given. The row's id is made by the server,
        // which is why deleteData matches it by its cfg. key.
        assertEquals("0000", code(adminPost("/api/jkgl/insertOrUpdate", data("{\"xzqydm\":\"CFG-QY\",\"jkdz\":\"${host}/cf\",\"jkmc\":\"CFG接口\","
                + "\"jkgjz\":\"cfg.test.url\",\"xtdm\":\"CFGXT\"}"))));
        assertEquals("CFG接口", jdbc.queryForObject("select jkmc from gx_yy_jkgl where jkgjz = 'cfg.test.url'", String.class));
        // The page is searched with jkdz /cf, which matches the stored ${host}/cf, so the address
        // is matched as a substring. Read as text so the raw JSON can be searched.
        assertTrue(adminPostText("/api/jkgl/page", data("{\"xtdm\":\"CFGXT\",\"jkdz\":\"/cf\",\"page\":1,\"size\":10}")).contains("\"jkmc\":\"CFG接口\""));
        // Only jkgjz is given, without the system and address the page requires, so it is refused
        // with 0001.
        assertEquals("0001", code(adminPost("/api/jkgl/page", data("{\"jkgjz\":\"cfg.test.url\"}"))));
    }

    /**
     * A type's form rule is saved, read back, deleted by its sqbdid and checked gone in the table.
     * The rule read back carries the type's subDm as sqlxsubdm. Saving for an unknown type is
     * refused with 0007.
     */
    @Test
    void anApplicationTypesFormRulesAreSavedReadAndDeleted() {
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, id, subDm) values ('CFG-11', 'CFG type', 'CFG-ID', 'CFG-SUB')");
        assertEquals("0000", code(mobilePost("/api/v2/configModel/saveSqlxRules", "{\"sqlx\":\"CFG-11\",\"sqlxqydm\":\"CFG-R\"}")));
        JSONObject sqbd = mobilePost("/api/v2/configModel/querySqlxRules", "{\"sqlx\":\"CFG-11\"}").getJSONObject("data").getJSONObject("sqbd");
        assertEquals("CFG-SUB", sqbd.getString("sqlxsubdm"));
        // The server-made sqbdid from the read is the only handle the delete needs.
        assertEquals("0000", code(mobilePost("/api/v2/configModel/deleteSqlxRules", "{\"sqbdid\":\"" + sqbd.getString("sqbdid") + "\"}")));
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_sqbd where sqlx = 'CFG-11'", Integer.class));
        assertEquals("0007", code(mobilePost("/api/v2/configModel/saveSqlxRules", "{\"sqlx\":\"CFG-NONE\"}")));
    }

    /**
     * A page rule is saved, found by name to learn its server-made id, renamed, read back, and
     * deleted. Renaming an id that does not exist is answered 20001.
     */
    @Test
    void thePageRulesAreSavedChangedAndDeleted() {
        assertEquals("0000", code(mobilePost("/api/v2/configModel/saveSqlxymgz", "{\"mc\":\"CFG rule\",\"name\":\"CFGRule\"}")));
        String id = jdbc.queryForObject("select id from gx_yy_zd_sqlxymgz where name = 'CFGRule'", String.class);
        assertEquals("0000", code(mobilePost("/api/v2/configModel/updateSqlxymgz", "{\"id\":\"" + id + "\",\"mc\":\"CFG rule 2\"}")));
        JSONArray rules = mobilePost("/api/v2/configModel/querySqlxymgz", "{\"name\":\"CFGRule\"}").getJSONArray("data");
        assertEquals("CFG rule 2", rules.getJSONObject(0).getString("mc"));
        assertEquals("20001", code(mobilePost("/api/v2/configModel/updateSqlxymgz", "{\"id\":\"CFG-NONE\",\"mc\":\"x\"}")));
        assertEquals("0000", code(mobilePost("/api/v2/configModel/deleteSqlxymgz", "{\"id\":\"" + id + "\"}")));
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_zd_sqlxymgz where name = 'CFGRule'", Integer.class));
    }

    // the dictionaries' explanations of a use (/v2/xtzdsmModel/queryXtzdsmList; without the use's kind 1011); the generic page
    // of an application type (/v2/hlwPzTyymModel/queryTyym: its partitions and fields) and its query conditions, the default
    // ones of its way where it has none (/queryTyymCxtj); a user allowed no calls of an interface a day is refused (80001)
    @Test
    void theExplanationsTheGenericPageAndTheCallsAllowedAreRead() {
        // The explanation is looked up by use (yt) and kind (ytlxdm). The next call leaves out the
        // kind and is refused with 1011.
        jdbc.update("insert into gx_yy_zd_xtzdsm (id, yt, ytlxdm, zdmc, sm, sxh) values ('CFG-SM1', 'CFG-YT', '1', '权利人', '产权人姓名', 1)");
        assertEquals("产权人姓名", adminPost("/api/v2/xtzdsmModel/queryXtzdsmList", JSON.parseObject("{\"yt\":\"CFG-YT\",\"ytlxdm\":\"1\"}")).getJSONArray("data").getJSONObject(0).getString("sm"));
        assertEquals("1011", code(adminPost("/api/v2/xtzdsmModel/queryXtzdsmList", JSON.parseObject("{\"yt\":\"CFG-YT\"}"))));

        // tyymsxfs 2 is the type's way. The type has no query conditions of its own, so
        // queryTyymCxtj falls back to those kept under TYYMCXTJ2.
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, sfzh, sfdy, tyymsxfs) values ('CFG-ID1', 'CFG-LX1', '试验类型', '1', '0', '2')");
        jdbc.update("insert into hlw_pz_tyymfq (fqid, sqlxid, fqdm, sxh) values ('CFG-FQ1', 'CFG-ID1', 'CFG-FQ', 1)");
        // Links the partition CFG-FQ1 to the field CFG-ZD1 with required flag 1. The page answer
        // nests partitions (fqxxList) and, inside them, fields (tyymzdList).
        jdbc.update("insert into hlw_pz_tyymsqlxzdgl (id, sqlxid, fqid, zdid, sfbt, sxh) values ('CFG-GL1', 'CFG-ID1', 'CFG-FQ1', 'CFG-ZD1', '1', 1)");
        jdbc.update("insert into hlw_pz_tyymzd (zdid, ymzdmc, kjlx) values ('CFG-ZD1', 'qlrmc', 'input')");
        jdbc.update("insert into hlw_pz_tyymcxtj (id, sqlxid, cxtjdm, cxtjmc, sxh) values ('CFG-TJ1', 'TYYMCXTJ2', 'bdcqzh', '不动产权证号', 1)");
        JSONObject page = adminPost("/api/v2/hlwPzTyymModel/queryTyym", JSON.parseObject("{\"sqlxdm\":\"CFG-LX1\"}")).getJSONArray("data").getJSONObject(0);
        JSONObject field = page.getJSONArray("fqxxList").getJSONObject(0).getJSONArray("tyymzdList").getJSONObject(0);
        assertEquals("1,qlrmc,input,1", page.getString("sfdy") + "," + field.getString("ymzdmc") + "," + field.getString("kjlx") + "," + field.getString("sfbt"));
        assertEquals("bdcqzh", adminPost("/api/v2/hlwPzTyymModel/queryTyymCxtj", JSON.parseObject("{\"sqlxdm\":\"CFG-LX1\"}")).getJSONArray("data").getJSONObject(0).getString("cxtjdm"));

        // Gives CFG-U1 an allowance of zero calls a day for the interface the row names, so the
        // next call is refused with 80001.
        jdbc.update("insert into gx_yy_jkgl_dycs (id, jkdzid, userGuid, dateDycs) values ('CFG-DY1', '600013', 'CFG-U1', 0)");
        assertEquals("80001", code(adminPost("/rest/v2/wwsq/getJtcyFj", JSON.parseObject("{\"qlrmc\":\"张三\"}"))));
    }

    // the city guide (/api/v2/cityModel/web/getResource/*): the cities, a city's counties, a county's registration types
    // (also as Wuxi's page), a type's application types and an application type's guide text; a county without its city 0001
    @Test
    void theCitysGuideIsWalkedDownToItsText() {
        String prefix = "/api/v2/cityModel/web/getResource/";
        // The full selection; each level reads only the keys it needs. The city is expected to be
        // the one key needed by county.
        JSONObject where = data("{\"city\":\"本市\",\"county\":\"市辖区\",\"djlx\":\"转移登记\",\"sqlx\":\"存量房转移登记\"}");
        // result() digs out data.model.result. Here it is a list of names, compared as JSON text.
        assertEquals("[\"本市\"]", JSON.toJSONString(result(adminPost(prefix + "city", new JSONObject()))));
        assertEquals("[\"市辖区\"]", JSON.toJSONString(result(adminPost(prefix + "county", where))));
        assertEquals("[\"转移登记\"]", JSON.toJSONString(result(adminPost(prefix + "djlx", where))));
        // This endpoint is read as text and searched for an HTML list item, not parsed as JSON.
        assertTrue(adminPostText(prefix + "wuxidjlx", where).contains("<li>转移登记</li>"));
        assertEquals("[\"存量房转移登记\"]", JSON.toJSONString(result(adminPost(prefix + "sqlx", where))));
        // At the file level, result is an object whose text starts with the application type's
        // name and its guide.
        assertTrue(((JSONObject) result(adminPost(prefix + "file", where))).getString("text").startsWith("存量房转移登记：申请人持身份证明"));
        assertEquals("0001", code(adminPost(prefix + "county", data("{\"county\":\"市辖区\"}"))));
    }

    // the menus and notices of the configuration (/api/v1|v2/configModel/...): the registration types of a role, its user
    // menu, the WeChat and Alipay menus and pictures, the index menu of the role in the head (with its registration types
    // under apply), an application type's notice and the appointment's
    @Test
    void theConfiguredMenusAndNoticesAreAnswered() {
        // The role head data for every menu below. These answers come from configuration, so no
        // rows are seeded.
        JSONObject role = data("{\"role\":\"1\"}");
        // The first registration type's lower_level holds the application type clfzydj, which
        // getapplyrequirement below uses to find its notice.
        assertEquals("clfzydj", adminPost("/api/v1/configModel/getDjlxMenu", role).getJSONArray("data").getJSONObject(0)
                .getJSONArray("lower_level").getJSONObject(0).getString("dm"));
        assertEquals("在线申请", adminPost("/api/v2/configModel/getUserMenu", role).getJSONObject("data").getJSONArray("service").getJSONObject(0).getString("name"));
        assertEquals("在线申请", adminPost("/api/v2/configModel/wechat/getMenu", role).getJSONArray("data").getJSONObject(0).getJSONArray("apply").getJSONObject(0).getString("name"));
        assertEquals("不动产服务", adminPost("/api/v2/configModel/alipay/getMenu", role).getJSONArray("data").getJSONObject(0).getString("name"));
        assertEquals("不动产服务", adminPost("/api/v1/configModel/wechat/getPicture", role).getJSONArray("data").getJSONObject(0).getString("name"));
        JSONObject index = adminPost("/api/v2/configModel/web/getIndexMenu", role).getJSONObject("data");
        assertEquals("转移登记", index.getJSONObject("service").getJSONObject("apply").getJSONArray("next_level").getJSONObject(0).getString("mc"));
        assertEquals("存量房转移登记申请须知", adminPost("/api/v2/configModel/getapplyrequirement", data("{\"sqlx\":\"clfzydj\"}")).getJSONObject("data").getString("title"));
        assertEquals("预约须知", adminPost("/api/v2/configModel/getappointrequirement", role).getJSONObject("data").getString("title"));
    }

    // the administrator's menu (data/egov-home/conf/adminMenu.xml) with the applications' to-do count
    @Test
    void theAdministratorsMenuCountsTheApplicationsToDo() {
        // No rows are seeded; the menu comes from adminMenu.xml. Its first entry is expected to
        // have value 2 and an undo field with the to-do count.
        JSONArray menu = mobilePost("/api/v2/configModel/web/getMenu", "{}").getJSONArray("data");
        assertEquals("2", menu.getJSONObject(0).getString("value"));
        assertTrue(menu.getJSONObject(0).containsKey("undo"), menu.toJSONString());
    }

    // the site's functions told to its pages (getFunctional) with the administrator's settings of hlw_pz_pzx (tjtj.jjz);
    // the zzly app's id, not its secret
    @Test
    void theSitesFunctionsCarryTheAdministratorsSettings() {
        // The setting's key tjtj.jjz is read back as tjtj_jjz: the dot becomes an underscore in
        // the functions answer.
        jdbc.update("insert into hlw_pz_pzx (pzxid, qydm, pzxkey, pzxvalue) values ('CFG-PZ1', '000000', 'tjtj.jjz', 'CFG-JJZ')");
        // Asked with a role head (role 1) and no token, the administrator's settings are included.
        assertEquals("CFG-JJZ", postInRole("/v2/configModel/getFunctional", "{}", 1).getJSONObject("data").getString("tjtj_jjz"));
        JSONObject functions = plainPost("/api/v2/configModel/getFunctional", new JSONObject()).getJSONObject("data");
        // The id is answered from AppConfig. Since null would concatenate as the word null, the
        // secret field must be present and empty.
        assertEquals(AppConfig.getProperty("zzly.appid") + ",", functions.getString("zzly_appid") + "," + functions.getString("zzly_app_sercet"));
    }

    @Test
    void systemsInterfacesArePagedByTheirAddress() {
        // Three interfaces of one system. Only the two under /cfg/cx match the address below.
        // CFG-P1 is inserted second but has zxsx 1.
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkmc, xtdm, zxsx) values ('CFG-P2', 'CFG-QY', '/cfg/cx/b', '查询乙', 'CFG-XT', 2),"
                + " ('CFG-P1', 'CFG-QY', '/cfg/cx/a', '查询甲', 'CFG-XT', 1), ('CFG-P3', 'CFG-QY', '/cfg/bc', '保存', 'CFG-XT', 3)");
        String user = token("CFG-U2", 1);
        JSONObject page = tokenPost("/api/jkgl/page", JSON.parseObject("{\"xtdm\":\"CFG-XT\",\"jkdz\":\"/cfg/cx\"}"), user);
        assertEquals("0000", page.getJSONObject("head").getString("code"), page.toJSONString());
        JSONArray rows = page.getJSONObject("data").getJSONArray("rows");
        assertEquals(2, rows.size(), page.toJSONString());
        // 查询甲 comes first because its zxsx is 1, even though it was inserted after 查询乙.
        assertEquals("查询甲", rows.getJSONObject(0).getString("jkmc"));
        // the address is required (0001), and a token
        assertEquals("0001", codeOf("/api/jkgl/page", user, JSON.parseObject("{\"xtdm\":\"CFG-XT\"}")));
        // Same request without any token is answered 28003.
        assertEquals("28003", codeOf("/api/jkgl/page", null, JSON.parseObject("{\"xtdm\":\"CFG-XT\",\"jkdz\":\"/cfg/cx\"}")));
    }

    @Test
    void accessTokenAndItsRoleGuardTheRegistrationCenters() {
        // The center data sent with every token variant below; only the last save is accepted.
        JSONObject center = JSON.parseObject("{\"djzxdm\":\"CFG-DJZX\",\"djzxmc\":\"试验登记中心\",\"qydm\":\"CFG-QY\",\"sxh\":\"1\"}");
        // Sequence: no token gives 28003, an unknown token gives 0023, a role-2 user gives 2333,
        // and the role-1 administrator gives 0000.
        assertEquals("28003", codeOf("/api/djzx/v3/save-or-update", null, center));
        assertEquals("0023", codeOf("/api/djzx/v3/save-or-update", "not.our.token", center));
        assertEquals("2333", codeOf("/api/djzx/v3/save-or-update", token("CFG-U1", 2), center));
        assertEquals("0000", codeOf("/api/djzx/v3/save-or-update", token("CFG-ADMIN", 1), center));
        // A role-2 user may read the page even though it may not save. totalNum 1 shows the save
        // happened once.
        JSONObject page = tokenPost("/api/djzx/v3/page", JSON.parseObject("{\"qydm\":\"CFG-QY\",\"page\":1,\"size\":5}"), token("CFG-U1", 2));
        assertEquals(1, page.getJSONObject("data").getIntValue("totalNum"));
        assertEquals("试验登记中心", page.getJSONObject("data").getJSONArray("rows").getJSONObject(0).getString("djzxmc"));
        // the app's home page shows it as a service hall of its region
        JSONObject halls = rest.getForObject("/estateplat/rest/app/v1/homePage/bsdt/CFG-QY", JSONObject.class);
        assertEquals("试验登记中心", halls.getJSONArray("data").getJSONObject(0).getString("djzxmc"));
        // a token no longer kept for its user (signed off) is refused
        String signedOff = token("CFG-U2", 2);
        // The access token is kept in Redis under accessToken:<user>. Deleting the key makes a
        // still-valid signed token be refused with 0023.
        redisUtils.del("accessToken:CFG-U2");
        assertEquals("0023", codeOf("/api/djzx/v3/select", signedOff, center));
    }

    @Test
    void aCentersLinksToDictionaryEntriesAreKeptOnceReadAndReplaced() {
        String link = "{\"djzxdm\":\"CFG-ZX\",\"zdType\":\"CFG-T\",\"zdDm\":\"01\",\"fZdType\":\"CFG-F\",\"fZdDm\":\"F1\"}";
        assertEquals("0000", code(adminTokenPost("/api/djzx-zd-rel/v3/save-or-update", link)));
        // The same link a second time is refused with 9999, so one center, item and parent entry
        // are kept only once.
        assertEquals("9999", code(adminTokenPost("/api/djzx-zd-rel/v3/save-or-update", link)));
        JSONArray links = adminTokenPost("/api/djzx-zd-rel/v3/select-by-djzx", "{\"djzxdm\":\"CFG-ZX\"}").getJSONArray("data");
        assertEquals(1, links.size());
        assertEquals("01", links.getJSONObject(0).getString("zdDm"));
        // a batch replaces the links of its parent entry
        assertEquals("0000", code(adminTokenPost("/api/djzx-zd-rel/v3/save-batch", "[" + link.replace("\"01\"", "\"02\"") + "]")));
        links = adminTokenPost("/api/djzx-zd-rel/v3/select-by-djzx", "{\"djzxdm\":\"CFG-ZX\"}").getJSONArray("data");
        assertEquals(1, links.size());
        assertEquals("02", links.getJSONObject(0).getString("zdDm"));
        // no center given: refused
        assertEquals("0001", code(adminTokenPost("/api/djzx-zd-rel/v3/select-by-djzx", "{}")));
    }

    @Test
    void aCentersDictionaryItemsOfEachTypeAreListedWithTheirNames() {
        // Two items of different types, both linked to CFG-ZX. select must answer each code with
        // its item's name.
        jdbc.update("insert into gx_yy_zd_type (zdType, dm, mc) values ('CFG-YYSQLX', '01', '转移预约'), ('CFG-YYDJLX', '02', '转移登记')");
        jdbc.update("insert into gx_yy_djzx_zd_rel (id, djzxdm, zdType, zdDm) values ('CFG-R1', 'CFG-ZX', 'CFG-YYSQLX', '01'), ('CFG-R2', 'CFG-ZX', 'CFG-YYDJLX', '02')");
        JSONArray items = adminTokenPost("/api/djzx-zd-rel/v3/select", "{\"djzxdm\":\"CFG-ZX\"}").getJSONArray("data");
        // The pairs are sorted in the test because the answer's order is not checked.
        assertEquals("[\"01 转移预约\",\"02 转移登记\"]", JSON.toJSONString(items.stream()
                .map(o -> ((JSONObject) o).getString("zdDm") + " " + ((JSONObject) o).getString("zdMc")).sorted().toArray()));
    }

    @Test
    void otherFoldersAnswerAHarmlessMistakeAsTheCodeChecksIt() {
        // A role-2 token with empty or made-up data. Each controller answers with its own code,
        // and the codes are pinned.
        String token = token("CFG-U1", 2);
        JSONObject none = new JSONObject();
        assertEquals("0001", codeOf("/api/v2/fsjk/jkxxbyslbh", token, none));
        assertEquals("9999", codeOf("/api/v2/yztModel/getYztDjtxx", token, none));
        assertEquals("20021", codeOf("/api/v2/sftj/cxjkxx", token, none));
        assertEquals("9999", codeOf("/api/v2/hlwPzTyymModel/queryTyym", token, JSON.parseObject("{\"slbh\":\"CFG-SLBH\"}")));
        assertEquals("0001", codeOf("/rest/ddfw/v3/scdd", token, none));
        assertEquals("1037", codeOf("/api/v2/face/detectUrl", token, none));
        // a receipt that cannot be made is answered as a PDF saying so
        byte[] pdf = rest.getForObject("/estateplat/api/v2/pdfExportModel/downloadsjd?slbh=CFG-NONE", byte[].class);
        assertEquals("%PDF", new String(pdf, 0, 4));
    }

    // the operation logs handed to the log service and searched there (/api/v2/logs/list: by operator and kind, a page; a kind
    // with none: 0); the database's logs exported to it by a signed-in user (/api/v2/logs/exportDBLogToES, its progress
    // /api/v2/logs/getExportProgressSpeed)
    @Test
    void theAuditLogsAreSearchedAtTheLogService() throws InterruptedException {
        // at the address that UrlUtils read when first loaded (the program of the first test class that loaded it)
        plain(UrlUtils.OLCOMMON_LOG_URL + "/api/v2/logs", "[{\"rzid\":\"CFG-RZ1\",\"czrid\":\"CFG-U1\",\"czlx\":\"100001\",\"czsj\":1797590000000},"
                + "{\"rzid\":\"CFG-RZ2\",\"czrid\":\"CFG-U1\",\"czlx\":\"100002\",\"czsj\":1797590100000}]");
        JSONObject found = adminPost("/api/v2/logs/list", data("{\"czrid\":\"CFG-U1\",\"czlx\":\"100002\",\"page\":1,\"size\":10}"));
        // Searching by operator and kind 100002 finds exactly one record, CFG-RZ2, and answers
        // totalNum as text.
        assertEquals("1:CFG-RZ2", found.getJSONObject("data").getString("totalNum") + ":"
                + found.getJSONObject("data").getJSONArray("content").getJSONObject(0).getString("rzid"), found.toJSONString());
        assertEquals("0", adminPost("/api/v2/logs/list", data("{\"czrid\":\"CFG-U1\",\"czlx\":\"CFG-NONE\"}")).getJSONObject("data").getString("totalNum"));

        // The export is started by the signed-in user CFG-U1, so a user row is seeded. The log row
        // of CFG-U5 is the one to be exported.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid) values ('CFG-U1', 1, 'cfgu1', '测试', 1)");
        jdbc.update("insert into gx_yy_rz (rzid, czrid, czlx, czlxmc, czsj) values ('CFG-RZ5', 'CFG-U5', 'CFG-CX', '试验', now())");
        assertEquals("0000", code(adminPost("/api/v2/logs/exportDBLogToES", new JSONObject())));
        // Polls the progress up to 50 times, 200 ms apart (about 10 s), until jd reads 100. If the
        // export never finishes, the loop simply ends and the search below decides the test.
        for (int i = 0; i < 50 && !"100".equals(adminPost("/api/v2/logs/getExportProgressSpeed", new JSONObject()).getJSONObject("data").getString("jd")); i++) {
            Thread.sleep(200);
        }
        assertEquals("CFG-RZ5", adminPost("/api/v2/logs/list", data("{\"czrid\":\"CFG-U5\"}")).getJSONObject("data").getJSONArray("content")
                .getJSONObject(0).getString("rzid"));
    }

    /**
     * A collector saved for the bank with syzhlzr Y is also found for its branch. Saving again is
     * answered 9999, and an unknown organization 0040.
     */
    @Test
    void anOrganizationsCollectorIsSavedForItAndItsBranches() {
        bankWithItsBranch();
        String collector = "{\"syzhlzr\":\"Y\",\"orgId\":\"CFG-ORG1\",\"lzrmc\":\"王五\",\"lzrzjzldm\":\"1\",\"lzrzjh\":\"320102198001011234\",\"lzrlxdh\":\"13900000032\"}";
        assertEquals("0000", code(personPost("/api/v2/manageOrgWlxx/saveGxYyOrgWlxx", JSON.parseObject(collector))));
        // queryForObject requires exactly one row for the branch. Its stored lzrmc differs from
        // the plain name sent, while the listing below answers the plain name.
        assertNotEquals("王五", jdbc.queryForObject("select lzrmc from gx_yy_org_wlxx where orgId = 'CFG-ORG2'", String.class));
        JSONObject branch = personPost("/api/v2/manageOrgWlxx/getOrgWlxxInfoByPage", JSON.parseObject("{\"orgId\":\"CFG-ORG2\"}"))
                .getJSONObject("data").getJSONArray("orgWlxxList").getJSONObject(0);
        assertEquals("王五", branch.getString("lzrmc"));
        assertEquals("试验银行配置支行", branch.getString("orgName"));

        assertEquals("9999", code(personPost("/api/v2/manageOrgWlxx/saveGxYyOrgWlxx", JSON.parseObject(collector))));
        assertEquals("0040", code(personPost("/api/v2/manageOrgWlxx/saveGxYyOrgWlxx", JSON.parseObject("{\"orgId\":\"CFG-NONE\",\"lzrmc\":\"王五\"}"))));
    }

    // an organization's collector of certificates changed (/api/v2/manageOrgWlxx/updateGxYyOrgWlxx, read back) and deleted
    // (delGxYyOrgWlxx); a change without its id 0008, a deletion naming none 0001
    @Test
    void anOrganizationsCollectorIsChangedAndDeleted() {
        jdbc.update("insert into gx_yy_organize (orgId, orgName) values ('CFG-ORG1', 'CFG单位')");
        assertEquals("0000", code(adminPost("/api/v2/manageOrgWlxx/saveGxYyOrgWlxx", data("{\"orgId\":\"CFG-ORG1\",\"lzrmc\":\"王五\","
                + "\"lzrzjzldm\":\"1\",\"lzrzjh\":\"320102198001011234\",\"lzrlxdh\":\"13900000032\"}"))));
        // The record's id is made by the server, so it is read from the table for the update and
        // delete below.
        String id = jdbc.queryForObject("select id from gx_yy_org_wlxx where orgId = 'CFG-ORG1'", String.class);
        assertEquals("0000", code(adminPost("/api/v2/manageOrgWlxx/updateGxYyOrgWlxx", data("{\"id\":\"" + id + "\",\"orgId\":\"CFG-ORG1\","
                + "\"lzrmc\":\"赵六\",\"lzrzjzldm\":\"1\",\"lzrzjh\":\"320102198001015678\",\"lzrlxdh\":\"13900000033\"}"))));
        assertEquals("赵六", adminPost("/api/v2/manageOrgWlxx/getOrgWlxxInfoByPage", data("{\"orgId\":\"CFG-ORG1\"}")).getJSONObject("data")
                .getJSONArray("orgWlxxList").getJSONObject(0).getString("lzrmc"));
        // Without the id, the update is refused with 0008.
        assertEquals("0008", code(adminPost("/api/v2/manageOrgWlxx/updateGxYyOrgWlxx", data("{\"lzrmc\":\"赵六\"}"))));
        assertEquals("0000", code(adminPost("/api/v2/manageOrgWlxx/delGxYyOrgWlxx", data("{\"id\":\"" + id + "\"}"))));
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_org_wlxx where orgId = 'CFG-ORG1'", Integer.class));
        assertEquals("0001", code(adminPost("/api/v2/manageOrgWlxx/delGxYyOrgWlxx", new JSONObject())));
    }

    @Test
    void aNewsPageIsSavedWithItsPictureListedByItsTypeAndDeleted() {
        // The news type CFG-T gives the column title that queryAllHtml answers below.
        jdbc.update("insert into gx_yy_zd_news_type (dm, mc, zdsj) values ('CFG-T', 'CFG news', '1')");
        assertEquals("0000", code(mobilePost("/api/v2/customNewsModel/saveHtml",
                "{\"title\":\"CFG page\",\"content\":\"<p>CFG</p>\",\"newsType\":\"CFG-T\",\"type\":\"0\"}")));
        // saveHtml answers only a code, so the new page's id is read from the table.
        String id = jdbc.queryForObject("select id from gx_yy_custom_news where newsType = 'CFG-T'", String.class);
        String picture = java.util.Base64.getEncoder().encodeToString("CFG picture".getBytes(StandardCharsets.UTF_8));
        // The picture is sent as a base64 data URL under a file name. The answer's data maps that
        // name (a.png) to the stored path. isEditor with customNews also changes the title to CFG
        // page 2.
        JSONObject uploaded = mobilePost("/api/v2/customNewsModel/uploadNewsImgs", "{\"isEditor\":true,\"id\":\"" + id
                + "\",\"customNews\":{\"title\":\"CFG page 2\"},\"newsImgs\":{\"a.png\":\"data:image/png;base64," + picture + "\"}}");
        String path = uploaded.getJSONObject("data").getString("a.png");
        // The stored picture is read back as text through showNewsImgs and must equal the bytes
        // encoded above.
        assertEquals("CFG picture", rest.getForObject("/estateplat/api/v2/customNewsModel/showNewsImgs?newsImgs=" + path, String.class));
        JSONObject column = mobilePost("/api/v2/customNewsModel/queryAllHtml", "[{\"newsType\":\"CFG-T\"}]").getJSONArray("data").getJSONObject(0);
        assertEquals("CFG news", column.getString("title"));
        assertEquals("CFG page 2", column.getJSONArray("customNewsList").getJSONObject(0).getString("title"));
        assertEquals(1, mobilePost("/api/v2/customNewsModel/queryHtmlForAdmin", "{\"newsType\":\"CFG-T\",\"page\":1,\"size\":10}")
                .getJSONObject("data").getIntValue("totalNum"));
        // the app lists it by its type and a part of its title
        String app = "/estateplat/rest/app/v1/homePage/news/newsType?djzxdm=CFG-QY&newsType=CFG-T&keyword=";
        assertEquals("CFG page 2", rest.getForObject(app + "page 2", JSONObject.class).getJSONObject("data").getJSONArray("rows")
                .getJSONObject(0).getString("title"));
        assertEquals(0, rest.getForObject(app + "CFG-NONE", JSONObject.class).getJSONObject("data").getIntValue("totalNum"));
        assertEquals("0000", code(mobilePost("/api/v2/customNewsModel/deleteHtml", "{\"id\":\"" + id + "\"}")));
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_custom_news where newsType = 'CFG-T'", Integer.class));
        // Without content, saveHtml is refused with 0007.
        assertEquals("0007", code(mobilePost("/api/v2/customNewsModel/saveHtml", "{\"title\":\"CFG page\",\"newsType\":\"CFG-T\"}")));
    }

    // a news page changed (/api/v2/customNewsModel/updateHtml; without its id 0007), the guides of a kind a page at a time
    // (queryDjzn), a news type's name changed (updateZdxwlx)
    @Test
    void aNewsPageAndItsTypeAreChanged() {
        jdbc.update("insert into gx_yy_custom_news (id, title, newsType, type, status, createDate) values ('CFG-N1', 'CFG旧标题', 'CFG-T', 'CFG-DJZN', '1', now())");
        jdbc.update("insert into gx_yy_zd_news_type (dm, mc) values ('CFG-T', 'CFG通知')");
        assertEquals("0000", code(adminPost("/api/v2/customNewsModel/updateHtml", data("{\"id\":\"CFG-N1\",\"title\":\"CFG新标题\"}"))));
        // Only the title was sent, yet newsType is still CFG-T, so the update keeps fields it is
        // not given.
        assertEquals("CFG新标题,CFG-T", jdbc.queryForObject("select concat(title, ',', newsType) from gx_yy_custom_news where id = 'CFG-N1'", String.class));
        assertEquals("0007", code(adminPost("/api/v2/customNewsModel/updateHtml", data("{\"title\":\"CFG新标题\"}"))));
        JSONObject guides = adminPost("/api/v2/customNewsModel/queryDjzn", data("{\"type\":\"CFG-DJZN\",\"page\":1,\"size\":10}")).getJSONObject("data");
        assertEquals("1:CFG新标题", guides.getString("totalNum") + ":" + guides.getJSONArray("customNewsList").getJSONObject(0).getString("title"));
        // The answer is not checked; the new name is read from the table.
        adminPost("/api/v2/customNewsModel/updateZdxwlx", data("{\"dm\":\"CFG-T\",\"mc\":\"CFG公告\"}"));
        assertEquals("CFG公告", jdbc.queryForObject("select mc from gx_yy_zd_news_type where dm = 'CFG-T'", String.class));
    }

    @Test
    void theGuidesCatalogueIsBuiltReadAsATreeAndDeleted() {
        // A level-1 folder of source CFG-S is added. Its server-made id is then read back and used
        // as the parent of a level-2 text.
        assertEquals("0000", code(mobilePost("/api/v2/customNewsModel/addCatalogue",
                "[{\"catalogueName\":\"CFG guides\",\"catalogueLevel\":\"1\",\"catalogueSsly\":\"CFG-S\"}]")));
        String folder = jdbc.queryForObject("select catalogueId from gx_yy_catalogue where catalogueSsly = 'CFG-S'", String.class);
        assertEquals("0000", code(mobilePost("/api/v2/customNewsModel/addCatalogueText", "[{\"catalogueName\":\"CFG text\","
                + "\"catalogueLevel\":\"2\",\"catalogueSsly\":\"CFG-S\",\"catalogueParentId\":\"" + folder + "\"}]")));
        JSONObject tree = mobilePost("/api/v2/customNewsModel/getCatalogWeChatDjzn", "{\"ssly\":\"CFG-S\"}").getJSONArray("data").getJSONObject(0);
        assertEquals("CFG text", tree.getJSONArray("children").getJSONObject(0).getString("title"));
        // Deleting the folder leaves no catalogue row of CFG-S, so its text goes with it.
        assertEquals("0000", code(mobilePost("/api/v2/customNewsModel/delCatalogue", "{\"catalogueId\":\"" + folder + "\"}")));
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_catalogue where catalogueSsly = 'CFG-S'", Integer.class));
        // Asking for the tree without ssly is refused with 0004.
        assertEquals("0004", code(mobilePost("/api/v2/customNewsModel/getCatalogWeChatDjzn", "{}")));
    }

    // the guide's catalogue: a text's parent folders (/api/v2/customNewsModel/getFatherCatalog: the folders a level above, of
    // its source; a catalogue that is none 0004), a folder renamed (updateCatalogueName, read back; without a name 0004), the
    // source's tree (queryDjznTree)
    @Test
    void theGuidesCatalogueIsRenamedAndItsFoldersFound() {
        // CFG-C1 is a level-1 folder and CFG-C2 a level-2 text under it, both of source CFG-S.
        jdbc.update("insert into gx_yy_catalogue (catalogueId, catalogueLevel, catalogueSsly, catalogueParentId, catalogueName, catalogueType) values"
                + " ('CFG-C1', '1', 'CFG-S', '', 'CFG目录', '1'), ('CFG-C2', '2', 'CFG-S', 'CFG-C1', 'CFG文本', '2')");
        assertEquals("CFG-C1", adminPost("/api/v2/customNewsModel/getFatherCatalog", data("{\"catalogueId\":\"CFG-C2\"}")).getJSONArray("data")
                .getJSONObject(0).getString("catalogueId"));
        assertEquals("0004", code(adminPost("/api/v2/customNewsModel/getFatherCatalog", data("{\"catalogueId\":\"CFG-C9\"}"))));
        assertEquals("0000", code(adminPost("/api/v2/customNewsModel/updateCatalogueName", data("{\"catalogueId\":\"CFG-C1\",\"catalogueName\":\"CFG登记指南\"}"))));
        assertEquals("CFG登记指南", jdbc.queryForObject("select catalogueName from gx_yy_catalogue where catalogueId = 'CFG-C1'", String.class));
        // Renaming without a name is refused with 0004, and the name set above stays.
        assertEquals("0004", code(adminPost("/api/v2/customNewsModel/updateCatalogueName", data("{\"catalogueId\":\"CFG-C1\"}"))));
        JSONObject tree = adminPost("/api/v2/customNewsModel/queryDjznTree", data("{\"ssly\":\"CFG-S\"}")).getJSONArray("data").getJSONObject(0);
        assertEquals("CFG登记指南,CFG文本", tree.getString("title") + "," + tree.getJSONArray("children").getJSONObject(0).getString("title"));
    }

    @Test
    void theGuidesFilesAreDownloadedTogetherAsOneZip() throws Exception {
        // The folder is made under the download path, which getDownloadId and downloadPl resolve
        // names against.
        java.nio.file.Path dir = java.nio.file.Paths.get(Constants.DJSQCL_DOWNLOAD_PATH, "CFG-DIR");
        java.nio.file.Files.createDirectories(dir);
        java.nio.file.Files.write(dir.resolve("cfg-sqs.txt"), "吴申请书".getBytes(StandardCharsets.UTF_8));
        // Asks for one folder with one existing file and one missing file. The answer's data.id
        // identifies the selection for downloadPl.
        String id = personPost("/api/v2/customNewsModel/getDownloadId", "[{\"dirName\":\"CFG-DIR\",\"fileList\":[\"cfg-sqs.txt\",\"cfg-none.txt\"]}]")
                .getJSONObject("data").getString("id");
        byte[] zip = rest.getForObject("/estateplat/api/v2/customNewsModel/downloadPl?id=" + id, byte[].class);
        try (java.util.zip.ZipInputStream entries = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(zip))) {
            // The zip has one entry, named folder/file. The missing cfg-none.txt is left out
            // instead of failing the download.
            assertEquals("CFG-DIR/cfg-sqs.txt", entries.getNextEntry().getName());
            assertEquals("吴申请书", new String(entries.readAllBytes(), StandardCharsets.UTF_8));
            assertEquals(null, entries.getNextEntry());
        }
        // Without an id, the answer is the plain text id不存在.
        assertEquals("id不存在", rest.getForObject("/estateplat/api/v2/customNewsModel/downloadPl", String.class));
        // An empty selection gives no id.
        assertEquals(null, personPost("/api/v2/customNewsModel/getDownloadId", "[]").getJSONObject("data").get("id"));
    }

    @Test
    void aWordDocumentOfTheGuideIsShownAsHtml() throws Exception {
        // The files go under the configured upload path. The fjxx rows below name the folder
        // relative to it.
        java.nio.file.Path dir = java.nio.file.Paths.get(AppConfig.getProperty("upload.path"), "CFG-FOLDER");
        java.nio.file.Files.createDirectories(dir);
        try (org.apache.poi.xwpf.usermodel.XWPFDocument word = new org.apache.poi.xwpf.usermodel.XWPFDocument();
             java.io.OutputStream out = java.nio.file.Files.newOutputStream(dir.resolve("cfg-guide.docx"))) {
            word.createParagraph().createRun().setText("吴办事指南");
            // The ampersand must come back escaped as &amp; in the HTML below.
            word.createParagraph().createRun().setText("带身份证 & 合同");
            word.write(out);
        }
        java.nio.file.Files.write(dir.resolve("cfg-note.txt"), "吴".getBytes(StandardCharsets.UTF_8));
        // Both files belong to the same application but to different items (xmid). Only CFG-NEWS1
        // has a Word document.
        jdbc.update("insert into gx_yy_fjxx (fjid, fjmc, xmid, filepath, sqid) values ('CFG-FJ1', 'cfg-guide.docx', 'CFG-NEWS1', 'CFG-FOLDER', 'CFG-S9'),"
                + " ('CFG-FJ2', 'cfg-note.txt', 'CFG-NEWS2', 'CFG-FOLDER', 'CFG-S9')");
        JSONObject shown = personPost("/api/v2/customNewsModel/transword", "{\"id\":\"CFG-NEWS1\"}");
        assertEquals("0000", code(shown));
        // Each Word paragraph becomes a p element, in order, with text escaped.
        assertEquals("<p>吴办事指南</p><p>带身份证 &amp; 合同</p>", shown.getJSONObject("data").getString("html"));
        assertEquals("CFG-FJ1", personPost("/api/v2/customNewsModel/viewword", "{\"newsid\":\"CFG-NEWS1\"}").getJSONObject("data").getString("fjid"));
        // no Word document among the item's files; no item
        assertEquals("0001", code(personPost("/api/v2/customNewsModel/transword", "{\"id\":\"CFG-NEWS2\"}")));
        assertEquals("0001", code(personPost("/api/v2/customNewsModel/viewword", "{}")));
    }

    @Test
    void aMessageIsSentThroughTheSmgwGateway() {
        // the gateway's address (changzhou.dx.url, read when the class loads) on the port this program listens on
        org.springframework.test.util.ReflectionTestUtils.setField(cn.syvatec.estateplat.olcommon.service.sms.impl.SmgwSmsServiceImpl.class, "url",
                "http://localhost:" + port + "/smgw/sms");
        // The model's ${yzm} is filled from msg. One phone number is given.
        JSONObject sms = JSON.parseObject("{\"type\":\"smgw\",\"model\":\"验证码${yzm}\",\"phones\":[\"13900000061\"],\"msg\":{\"yzm\":\"4321\"}}");
        assertEquals("0000", code(personPost("/api/v1/smsModel/sendMsg", sms)));
        // a blank number, which the gateway refuses: not sent, 20082
        sms.put("phones", JSON.parseArray("[\"\"]"));
        assertEquals("20082", code(personPost("/api/v1/smsModel/sendMsg", sms)));
        // no phone: 0001
        sms.remove("phones");
        assertEquals("0001", code(personPost("/api/v1/smsModel/sendMsg", sms)));
    }

    // an application's payers told by text message that they may pay (/sendJftzMsg) and that the fee is cancelled
    // (/sendJfQxtzMsg), and a message sent as given (/cancelSendMsg), through hlw-currency's SMS interface
    // (hlw.sendmsg.currency.url, stand-in HlwCurrencyStandIn); an application already paid tells no one: 2001; an
    // unknown application: 200211; a message with no phone: 0007
    @Test
    void anApplicationsPayersAreToldByTextMessage() {
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, sfdy) values ('CFG-SQLX', 'CFG001', 'CFG转移登记', '1')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, zl) values ('CFG-SQ1', 'CFG-SL1', 'CFG001', 'CFG路1号'), ('CFG-SQ2', 'CFG-SL2', 'CFG001', 'CFG路2号')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrlx, qlrmc, qlrlxdh) values ('CFG-Q1', 'CFG-SQ1', 'CFG-SL1', '1', 'CFG张三', '13900007721'),"
                + " ('CFG-Q2', 'CFG-SQ2', 'CFG-SL2', '1', 'CFG李四', '13900007722')");
        // Both holders are marked sfrz 1, so they are among the payers told.
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz) values ('CFG-Q1', 'CFG-SL1', '1'), ('CFG-Q2', 'CFG-SL2', '1')");
        // Only CFG-SL2 has an order, with jfzt 1. This is the application already paid, which
        // sendJftzMsg refuses with 2001.
        jdbc.update("insert into wct_jy_ddxx (ddbh, jfzt, slbh, sqid, ddsj) values ('CFG-DD2', '1', 'CFG-SL2', 'CFG-SQ2', now())");
        // The SMS interface's address uses ${host}. The xtjr row below gives host for system CFGXT
        // as /hlw-currency on this server's port.
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('CFG-J1', ?, '${host}/rest/v1.0/sms/send', 'hlw.sendmsg.currency.url', 'CFGXT')", Constants.register_dwdm);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('CFG-J1', ?, 'CFGXT', 'host', ?)", Constants.register_dwdm,
                "http://localhost:" + port + "/hlw-currency");
        assertEquals("0000", code(plainPost("/api/v2/smsModel/sendJftzMsg", JSON.parseObject("{\"slbh\":\"CFG-SL1\"}"))));
        assertEquals("0000", code(plainPost("/api/v2/smsModel/sendJfQxtzMsg", JSON.parseObject("{\"slbh\":\"CFG-SL1\"}"))));
        // The messages received are read back per phone. The holder of CFG-SL1 must have both the
        // may-pay and the cancelled texts.
        String sent = rest.getForObject("/hlw-currency/rest/v1.0/sms/sent?phone=13900007721", String.class);
        assertTrue(sent.contains("已可缴费") && sent.contains("缴费已取消"), sent);
        // cancelSendMsg sends the model as given to the listed phones.
        assertEquals("0000", code(plainPost("/api/v2/smsModel/cancelSendMsg", JSON.parseObject("{\"model\":\"CFG已撤回\",\"phones\":[\"13900007723\"]}"))));
        assertTrue(rest.getForObject("/hlw-currency/rest/v1.0/sms/sent?phone=13900007723", String.class).contains("CFG已撤回"));

        assertEquals("2001", code(plainPost("/api/v2/smsModel/sendJftzMsg", JSON.parseObject("{\"slbh\":\"CFG-SL2\"}"))));
        // An unknown application is answered 200211.
        assertEquals("200211", code(plainPost("/api/v2/smsModel/sendJftzMsg", JSON.parseObject("{\"slbh\":\"CFG-SL9\"}"))));
        assertEquals("0007", code(plainPost("/api/v2/smsModel/cancelSendMsg", JSON.parseObject("{\"model\":\"CFG已撤回\"}"))));
    }

    @Test
    void anInboxMessageIsKeptForEachReceiver() {
        // Three receivers, the middle one blank. Only the two numbers end up as rows, so a blank
        // receiver is skipped.
        gxYyWdxxService.insertWdxx("1009", "CFG-U1", null, null, Arrays.asList("320102199001011201", "", "320102199001011202"),
                "CFG-YWH1", "下载电子证照:", "下载电子证照标识为：CFG", "1");
        // Rows are sorted by number in the query, so the list compares in a fixed order.
        assertEquals(Arrays.asList("320102199001011201", "320102199001011202"),
                jdbc.queryForList("select jsrzjh from gx_yy_wdxx where ywh = 'CFG-YWH1' and xxlx = '1009' order by jsrzjh", String.class));
    }

    @Test
    void aPhoneIsBlacklistedAppealedAndFreed() {
        // The signed-in person CFG-U1 is stored as jrrid of the entry, which deleteData relies on
        // to remove it.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid) values ('CFG-U1', 2, 'cfg', '李四', 1)");
        assertEquals("0000", code(personPost("/api/v2/hmdModel/jrHmd", "{\"lxdh\":\"13900000042\",\"zjh\":\"110101199001012345\",\"jryy\":\"爽约\"}")));
        // zt 1 marks the entry as in force; queryForObject also requires that exactly one such
        // entry exists.
        String hmdid = jdbc.queryForObject("select id from gx_yy_hmd where jrrid = 'CFG-U1' and zt = '1'", String.class);
        JSONArray listed = personPost("/api/v2/hmdModel/queryHmdByPage", "{\"zt\":\"1\",\"size\":1000}").getJSONObject("data").getJSONArray("hmdList");
        assertTrue(listed.stream().anyMatch(row -> "13900000042".equals(((JSONObject) row).getString("lxdh"))), listed.toJSONString());

        // one appeal pending at a time
        assertEquals("0000", code(personPost("/api/v2/hmdModel/hmdSs", "{\"ssrlxdh\":\"13900000042\"}")));
        // The second appeal is also answered 0000, but only one appeal is kept while the first is
        // pending.
        assertEquals("0000", code(personPost("/api/v2/hmdModel/hmdSs", "{\"ssrlxdh\":\"13900000042\"}")));
        JSONArray appeals = personPost("/api/v2/hmdModel/queryHmdSs", "{\"hmdid\":\"" + hmdid + "\"}").getJSONObject("data").getJSONArray("ssList");
        assertEquals(1, appeals.size(), appeals.toJSONString());
        // queryHmdSs without hmdid is refused with 0001.
        assertEquals("0001", code(personPost("/api/v2/hmdModel/queryHmdSs", "{}")));

        // the appeal answered with a release: the entry is lifted
        assertEquals("0000", code(personPost("/api/v2/hmdModel/hmdSsDf", "{\"id\":\"" + appeals.getJSONObject(0).getString("id")
                + "\",\"hmdid\":\"" + hmdid + "\",\"sfjf\":\"1\",\"dfnr\":\"同意\"}")));
        // Answering with sfjf 1 lifts the entry (zt 0) and marks the appeal answered (zt 1).
        assertEquals("0", jdbc.queryForObject("select zt from gx_yy_hmd where id = ?", String.class, hmdid));
        assertEquals("1", jdbc.queryForObject("select zt from gx_yy_hmd_ss where hmdid = ?", String.class, hmdid));
    }

    @Test
    void theCaseToEvaluateComesFromTheRegistrationsFrontService() {
        applicationRegistered();
        JSONObject answer = personPost("/api/v2/goodBadEvaluateModel/getHcpInfo", "{\"slbh\":\"CFG-SL1\",\"userId\":\"CFG-U1\"}");
        assertEquals("0000", code(answer));
        // loginName is the user's onemapAccountid, seeded by applicationRegistered.
        assertEquals("cfg-onemap", answer.getJSONObject("data").getString("loginName"));
        // data holds a JSON text, parsed again. bjbh is the application's ywxtslbh.
        JSONObject bj = JSON.parseObject(answer.getJSONObject("data").getString("data"));
        assertEquals("CFG-YW1", bj.getString("bjbh"));
        assertEquals("吴启宝", bj.getString("sqrmc"));
        // An slbh with no application is answered 1014.
        assertEquals("1014", code(personPost("/api/v2/goodBadEvaluateModel/getHcpInfo", "{\"slbh\":\"CFG-SL9\",\"userId\":\"CFG-U1\"}")));
        // without a token: 28003; the account asked is the token's user's (CFG-U2 has none: 1014), not the userId sent
        assertEquals("28003", code(call("/api/v2/goodBadEvaluateModel/getHcpInfo", new JSONObject(), "{\"slbh\":\"CFG-SL1\",\"userId\":\"CFG-U1\"}")));
        assertEquals("1014", code(call("/api/v2/goodBadEvaluateModel/getHcpInfo", EstateplatCalls.signedIn(jwtUtils, "CFG-U2", 2), "{\"slbh\":\"CFG-SL1\",\"userId\":\"CFG-U1\"}")));
    }

    // the applicant sent to the province's evaluation site with the case (evaluateWeb: its stand-in reads the case from the
    // key); asked without the case: not sent
    @Test
    void anApplicantIsSentToTheEvaluationSiteWithTheCase() {
        // The data is given as a URI variable, so the template encodes the JSON into the query.
        // The answer is a 302 redirect.
        ResponseEntity<String> sent = rest.getForEntity("/estateplat/api/v2/goodBadEvaluateModel/evaluateWeb?loginName=CFG-L1&data={data}", String.class,
                "{\"bjbh\":\"CFG-BJ1\",\"bjmc\":\"试验办件\",\"sqrmc\":\"张三\"}");
        assertEquals(302, sent.getStatusCodeValue());
        // the site's address is read once, when the controller is made: before this test's port is known
        String page = rest.getForObject(java.net.URI.create(sent.getHeaders().getLocation().getRawPath() + "?"
                + sent.getHeaders().getLocation().getRawQuery()), String.class);
        assertTrue(page.startsWith("好差评 (ZWFWW): 办件 CFG-BJ1 试验办件") && page.contains("张三"), page);
        // Without data, the answer carries no Location.
        assertNull(rest.getForEntity("/estateplat/api/v2/goodBadEvaluateModel/evaluateWeb?loginName=CFG-L1", String.class).getHeaders().getLocation());
    }

    // an application's form sent to the cloud signing system (stand-in KdxfyqStandIn, its token asked
    // through the interface management: kdxfyqxt.token.key) and a signing task made of it for the signed-in user
    // (getYqSignPage): the task's page names the form, the signer's record is kept (gx_yy_fj_yq, not signed); no form
    // of the type asked: 9999
    @Test
    void anApplicationsFormIsSentToTheCloudSigningSystemAndItsPageMade() throws Exception {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid, sysIp) values"
                + " ('CFG-U1', 1, 'cfgu1', '试验窗口', '110101199001011234', 1, 'CFG-PC1')");
        String impl = "cn.syvatec.estateplat.reconstruction.olcommon.service.third.kdxfyq.impl.";
        String region = Constants.register_dwdm;
        // The signing system's host for this region points at /kdxfyq on this server. jryhmc
        // carries the port.
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jryhmc, jryhmm) values ('CFG-X2', ?, 'kdxfyqxt', 'host', ?, ?, 'cfg-pw')",
                region, "http://localhost:" + port + "/kdxfyq", "CFG-APP" + port);
        // Each row is id, path, key, whether the call needs the token (1) and the class name of
        // gx_yy_jksx. The token row (CFG-K0) is itself called without one.
        String[][] rows = {{"CFG-K0", "/open/token", "kdxfyqxt.token.key", "0", "tokenDj3EventManagerImpl"},
                {"CFG-K1", "/open/fileUpload", "kdxfyqxt.fileUpload.url", "1", impl + "KdxfyqFileUploadServiceImpl"},
                {"CFG-K2", "/open/saveSign", "kdxfyqxt.saveSign.url", "1", impl + "KdxfyqSaveSignServiceImpl"}, {"CFG-K3", "/open/sign", "kdxfyqxt.sign.url", "0", null}};
        for (String[] row : rows) {
            // The same id is used for the interface and its gx_yy_jksx row, and jkglid links the
            // two.
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm, sfxytoken) values (?, ?, ?, ?, 'kdxfyqxt', ?)", row[0], region, "${host}" + row[1], row[2], row[3]);
            jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values (?, ?, ?)", row[0], row[0], row[4]);
        }
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, qydm, slzt) values ('CFG-SQ1', 'CFG-SL1', '11', '320100', 1)");
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlx, dm) values ('CFG-XM1', 'CFG-SQ1', '997', '997')");
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, filemc, fjlx, filepath, create_date) values ('CFG-FJ1', 'CFG-XM1', 'CFG-SQ1', 'sqs.pdf', '申请书', '997', 'CFG/kdxf/', now())");
        // The form file must exist at upload path + filepath + fjmc, i.e. CFG/kdxf/sqs.pdf.
        File form = new File(AppConfig.getProperty("upload.path"), "CFG/kdxf/sqs.pdf");
        form.getParentFile().mkdirs();
        Files.write(form.toPath(), "form".getBytes(StandardCharsets.UTF_8));
        JSONObject page = adminPost("/api/v2/dzqmModel/getYqSignPage", JSON.parseObject("{\"slbh\":\"CFG-SL1\",\"fjlxdm\":[\"997\"]}"));
        assertEquals("0000", code(page), page.toJSONString());
        String taskId = page.getJSONObject("data").getString("taskId");
        // The redirectUrl is fetched through rest and must name the form file.
        assertTrue(rest.getForObject(page.getJSONObject("data").getString("redirectUrl"), String.class).contains("sqs.pdf"));
        // The signer's record is kept under the task id with qszt 1: sent, not yet signed.
        assertEquals("1", jdbc.queryForObject("select qszt from gx_yy_fj_yq where qsrwid = ?", String.class, taskId));
        // No form of type 998 exists for the application, so the call is answered 9999.
        assertEquals("9999", code(adminPost("/api/v2/dzqmModel/getYqSignPage", JSON.parseObject("{\"slbh\":\"CFG-SL1\",\"fjlxdm\":[\"998\"]}"))));
    }

    // the cloud signing's task state (KdxfyqOpenDetailsServiceImpl, stand-in KdxfyqStandIn): a task made of the form
    // (getYqSignPage) waits until its signer signs on the system's page; then its result notice (yqResultCallBack) downloads
    // the signed form over the kept one and marks the task and the holder signed; a notice with no task: not done
    @Test
    void aCloudSigningTaskIsSignedAndItsResultKept() throws Exception {
        applicationOfAType();
        String impl = "cn.syvatec.estateplat.reconstruction.olcommon.service.third.kdxfyq.impl.";
        String region = Constants.register_dwdm;
        // The signer's id number and an empty dzqmqzlx are set on the seeded user and type before
        // the task is made.
        jdbc.update("update gx_yy_user set userZjid = '110101199001011234' where userGuid = 'CFG-U1'");
        jdbc.update("update gx_yy_zd_sqlx set dzqmqzlx = null where id = 'CFG-SQLX1'");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jryhmc, jryhmm) values ('CFG-X1', ?, 'kdxfyqxt', 'host', ?, ?, 'cfg-pw')",
                region, "http://localhost:" + port + "/kdxfyq", "CFG-APP" + port);
        // Same interface rows as the previous test, plus openDetails and signInfo, which the
        // details and the result notice use.
        String[][] rows = {{"CFG-K0", "/open/token", "kdxfyqxt.token.key", "0", "tokenDj3EventManagerImpl"},
                {"CFG-K1", "/open/fileUpload", "kdxfyqxt.fileUpload.url", "1", impl + "KdxfyqFileUploadServiceImpl"},
                {"CFG-K2", "/open/saveSign", "kdxfyqxt.saveSign.url", "1", impl + "KdxfyqSaveSignServiceImpl"}, {"CFG-K3", "/open/sign", "kdxfyqxt.sign.url", "0", null},
                {"CFG-K4", "/open/openDetails", "kdxfyqxt.openDetails.url", "1", impl + "KdxfyqOpenDetailsServiceImpl"},
                {"CFG-K5", "/open/signInfo", "kdxfyqxt.signInfo.url", "1", impl + "KdxfyqGetSignInfoServiceImpl"}};
        for (String[] row : rows) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm, sfxytoken) values (?, ?, ?, ?, 'kdxfyqxt', ?)", row[0], region, "${host}" + row[1], row[2], row[3]);
            jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values (?, ?, ?)", row[0], row[0], row[4]);
        }
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlx, dm) values ('CFG-XM1', 'CFG-SQ1', '997', '997')");
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, filemc, fjlx, filepath, create_date) values ('CFG-FJ1', 'CFG-XM1', 'CFG-SQ1', 'sqs.pdf', '申请书', '997', 'CFG/kdxf/', now())");
        File form = new File(AppConfig.getProperty("upload.path"), "CFG/kdxf/sqs.pdf");
        form.getParentFile().mkdirs();
        Files.write(form.toPath(), "form".getBytes(StandardCharsets.UTF_8));
        String taskId = adminPost("/api/v2/dzqmModel/getYqSignPage", JSON.parseObject("{\"slbh\":\"CFG-SL1\",\"fjlxdm\":[\"997\"]}")).getJSONObject("data").getString("taskId");
        JSONObject task = new JSONObject().fluentPut("taskId", taskId);
        // Before signing, the details report qszt 1.
        assertEquals("1", adminPost("/api/v2/dzqmModel/queryYqSignDetails", task).getJSONObject("data").getString("qszt"));
        // Signs the task on the system's own page, served by this same server.
        assertEquals("已签署", rest.postForObject("/kdxfyq/open/sign?taskId=" + taskId, null, String.class));
        // The kept form is overwritten first. After the notice, the file must hold the signed
        // content (form) again, which shows the notice downloaded it over the kept one.
        Files.write(form.toPath(), "changed".getBytes(StandardCharsets.UTF_8));
        assertEquals("成功", rest.postForObject("/estateplat/api/v2/dzqmModel/yqResultCallBack?taskid=" + taskId, null, String.class));
        // qszt 2 and wjxzzt 2: signed and downloaded. The holder's sfqz becomes 1.
        assertEquals("2 2", jdbc.queryForObject("select concat(qszt, ' ', wjxzzt) from gx_yy_fj_yq where qsrwid = ?", String.class, taskId));
        assertEquals("1", jdbc.queryForObject("select sfqz from gx_yy_sqxx_hq where qlrid = 'CFG-Q1'", String.class));
        assertEquals("form", new String(Files.readAllBytes(form.toPath()), StandardCharsets.UTF_8));
        // A notice for an unknown task is answered 失败.
        assertEquals("失败", rest.postForObject("/estateplat/api/v2/dzqmModel/yqResultCallBack?taskid=CFG-NONE", null, String.class));
    }

    // Anhui's unified signing (sendYqxxAhty): the type's signing system (dzqmqzlx kdxfyqxt) gets the form of the type's
    // template as a task for the holders, kept in gx_yy_fj_yq with their page; no type: 20022
    @Test
    void anApplicationIsSentForUnifiedSigning() throws IOException {
        applicationWithItsForm();
        // Both parts of dzqmqzlx name kdxfyqxt, so both kinds of holder sign on that system.
        jdbc.update("update gx_yy_zd_sqlx set dzqmqzlx = 'kdxfyqxt,kdxfyqxt' where id = 'CFG-LX1'");
        // The template of type CFG-10 for attachment type 1, the type of the seeded form CFG-FJ1.
        jdbc.update("insert into gx_yy_zd_mbpz (qydm, pdflx, sfqzmb, sqlxdm, fjlxdm, mbmc) values (?, 'CFG', '1', 'CFG-10', '1', 'CFG申请书')", REGION);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jryhmc, jryhmm) values ('CFG-XK', ?, 'kdxfyqxt', 'host', ?, ?, 'cfg-pw')",
                REGION, "http://localhost:" + port + "/kdxfyq", "CFG-APP" + port);
        String impl = "cn.syvatec.estateplat.reconstruction.olcommon.service.third.kdxfyq.impl.";
        String[][] rows = {{"CFG-K0", "/open/token", "kdxfyqxt.token.key", "0", "tokenDj3EventManagerImpl"},
            {"CFG-K1", "/open/fileUpload", "kdxfyqxt.fileUpload.url", "1", impl + "KdxfyqFileUploadServiceImpl"},
            {"CFG-K2", "/open/saveSign", "kdxfyqxt.saveSign.url", "1", impl + "KdxfyqSaveSignServiceImpl"}, {"CFG-K3", "/open/sign", "kdxfyqxt.sign.url", "0", null}};
        for (String[] one : rows) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm, sfxytoken) values (?, ?, ?, ?, 'kdxfyqxt', ?)", one[0], REGION, "${host}" + one[1], one[2], one[3]);
            jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values (?, ?, ?)", one[0], one[0], one[4]);
        }
        JSONObject sent = personPost("/api/v2/applyYq/sendYqxxAhty", "{\"slbh\":\"CFG-SL1\",\"sqlx\":\"CFG-10\"}");
        String taskId = sent.getJSONObject("data").getString("taskId");
        assertNotNull(taskId, sent.toJSONString());
        // The kept signing URL for the form holds the system's sign page with the task id.
        assertTrue(jdbc.queryForObject("select qsurl from gx_yy_fj_yq where qsrwid = ? and fjid = 'CFG-FJ1'", String.class, taskId)
                .contains("/kdxfyq/open/sign?taskId=" + taskId));
        // Without sqlx, the call is refused with 20022.
        assertEquals("20022", code(personPost("/api/v2/applyYq/sendYqxxAhty", "{\"slbh\":\"CFG-SL1\"}")));
    }

    // Yancheng's one-map cadastral map of a parcel (rows yzt.djt.tcxx.url, yzt.djt.print.url → YztMapStandIn): a PDF
    // with the parcel's values and its map's picture; a parcel the map does not hold: 9999; no parcel number: refused
    @Test
    void aParcelsCadastralMapIsExportedAsAPdf() {
        jdbc.update("insert into djsj_zd_dcb (djh, tdzl, tdsyzmc) values ('CFG-DJ1', 'CFG Parcel Road 1', 'CFG Wang')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('CFG-XT2', ?, 'CFGYZT', 'host', ?)",
                Constants.register_dwdm, "http://localhost:" + port + "/yzt");
        // Two interfaces of system CFGYZT, one for the parcel's values and one for the map
        // picture, both on this server through ${host}.
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('CFG-J6', ?, '${host}/query', 'yzt.djt.tcxx.url', 'CFGYZT'),"
                + " ('CFG-J7', ?, '${host}/print', 'yzt.djt.print.url', 'CFGYZT')", Constants.register_dwdm, Constants.register_dwdm);
        // The token travels as the access_token query parameter, and djh is appended at the end.
        String export = "/estateplat/api/v2/yztModel/yztDjtxxExport?access_token=" + EstateplatCalls.token(jwtUtils, "CFG-U1", 1) + "&djh=";
        ResponseEntity<byte[]> pdf = rest.postForEntity(export + "CFG-DJ1&zl=CFG", null, byte[].class);
        assertEquals("application/pdf", String.valueOf(pdf.getHeaders().getContentType()));
        // The body is read as ISO-8859-1 so each byte maps to one char. An image object in the PDF
        // shows the map's picture was embedded.
        assertTrue(new String(pdf.getBody(), StandardCharsets.ISO_8859_1).contains("/Subtype/Image"));
        // An unknown parcel gets a JSON answer (9999) instead of a PDF.
        assertEquals("9999", code(JSON.parseObject(rest.postForObject(export + "CFG-DJ9", null, String.class))));
        // With djh empty, the answer is the text 缺少必要参数.
        assertEquals("缺少必要参数", rest.postForObject(export, null, String.class));
    }

    /** A dictionary's items (gx_yy_zd_type) of this test's own: CFGZD, the appointment's types of a center, an application type's kind. */
    private void dictionaries() {
        // YYDJLX has only CFG1, and YYSQLX has CFG11 and CFG12. CFGZD items 1 and 2 back
        // getGxYyZd, and the DJLX item CFG9 is the registration type of CFG-SQLX.
        jdbc.update("insert into gx_yy_zd_type (id, zdType, dm, mc) values ('CFG-T1', 'YYDJLX', 'CFG1', '预约吴登记'), ('CFG-T2', 'YYSQLX', 'CFG11', '预约吴申请'),"
                + " ('CFG-T3', 'YYSQLX', 'CFG12', '预约吴另申请'), ('CFG-T4', 'CFGZD', '1', '吴甲'), ('CFG-T5', 'CFGZD', '2', '吴乙'), ('CFG-T6', 'DJLX', 'CFG9', '吴登记类型')");
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc, sxh) values ('CFG-ZX', '吴中心', 1), ('CFG-ZX2', '吴二中心', 2)");
        // Both links are to the center CFG-ZX. CFG-R2's parent CFG2 is not a YYDJLX item, which is
        // why getDjlxZd answers only CFG1.
        jdbc.update("insert into gx_yy_djzx_zd_rel (id, djzxdm, zdType, zdDm, fZdDm, fZdType) values ('CFG-R1', 'CFG-ZX', 'YYSQLX', 'CFG11', 'CFG1', 'YYDJLX'),"
                + " ('CFG-R2', 'CFG-ZX', 'YYSQLX', 'CFG12', 'CFG2', 'YYDJLX')");
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, djlx) values ('CFG-Q1', 'CFG-SQLX', '吴申请类型', 'CFG9')");
        // Role 2, the person's role, may apply for CFG-SQLX.
        jdbc.update("insert into gx_yy_sqlx_role_rel (id, sqlx, roleId) values ('CFG-RR1', 'CFG-SQLX', '2')");
    }

    /** The person CFG-U1 (吴启宝, his one-map account) and his application CFG-SL1, registered as CFG-YW1 with its holder and fee. */
    private void applicationRegistered() {
        // The same id number is given to the user and to the holder in bdc_qlr.
        String idNumber = "320100199003070011";
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, onemapAccountid) values"
                + " ('CFG-U1', 2, 'cfg_user', '吴启宝', ?, 'cfg-onemap')", idNumber);
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, ywxtslbh, qydm, slzt, createUserid, createDate) values"
                + " ('CFG-S1', 'CFG-SL1', 'CFG-YW1', '320623', '2', 'CFG-U1', now())");
        // Order jfzt 0 for CFG-SL1, which is still unpaid.
        jdbc.update("insert into wct_jy_ddxx (ddbh, dsfddbh, jfzt, slbh, ywxtslbh, ddsj) values ('CFG-DD1', 'CFG-DSF1', '0', 'CFG-SL1', 'CFG-YW1', now())");
        // bh CFG-YW1 and wwslbh CFG-SL1 tie the registration's project to the online application.
        jdbc.update("insert into bdc_xm (proid, bh, wwslbh, cjr, djyy, xmmc) values ('CFG-X1', 'CFG-YW1', 'CFG-SL1', '受理员吴', '转移登记', '吴启宝转移登记')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('CFG-Q1', 'CFG-X1', '吴启宝', ?, 'qlr', 1)", idNumber);
        jdbc.update("insert into bdc_sfxx (sfxxid, proid, hj, sfzt, jkr) values ('CFG-F1', 'CFG-X1', 80, '1', '吴启宝')");
    }

    /** A bank (CFG-ORG1, 试验银行) with its branch CFG-ORG2, a person CFG-U1 and an application CFG-SL1. */
    private void bankWithItsBranch() {
        jdbc.update("insert into gx_yy_user (userGuid, onemapId, realName, lxDh, userZjid, userName, isValid)"
                + " values ('CFG-U1', 'CFG-OM1', '张三', '13900000031', '320102199001011234', '13900000031', 1)");
        // One application of the same user, for the tests that need CFG-SL1 to exist.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqdjlx, qydm) values ('CFG-SQ1', 'CFG-SL1', 'CFG-LX', '320100')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName, parentOrgId) values ('CFG-ORG1', '试验银行', null),"
                + " ('CFG-ORG2', '试验银行配置支行', 'CFG-ORG1')");
    }

    /** An application CFG-SL1 of the type CFG-SQLX (its holder CFG张三), the administrator CFG-U1 and another type whose holders are invited. */
    private void applicationOfAType() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid) values ('CFG-U1', 1, 'cfg-u1', 'CFG张三', 1)");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sqdjlx, zl, slzt) values ('CFG-SQ1', 'CFG-SL1', 'CFG-SQLX', 'CFG-SQLX', 'CFG路1号', '1')");
        jdbc.update("insert into gx_yy_qlr (qlrid, slbh, sqid, qlrmc, qlrlx) values ('CFG-Q1', 'CFG-SL1', 'CFG-SQ1', 'CFG张三', '1')");
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh) values ('CFG-Q1', 'CFG-SL1')");
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, dzqmqzlx) values ('CFG-SQLX1', 'CFG-SQLX', 'CFG', 'hlw,hlw')");
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, dzqmqzlx, qlrsfxyyq, ywrsfxyyq) values ('CFG-SQLX2', 'CFG-SQLXYQ', 'CFG', 'hlw,hlw', '1', '1')");
    }

    /** A developer's application CFG-SL1 (type CFG-10) of the person CFG-U1, its holder, appointment and form (the file sqs.pdf). */
    private void applicationWithItsForm() throws IOException {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, lxDh, isValid) values ('CFG-U1', 2, 'cfg-psh', '推送甲', 'CFG-ZJH1', null, 1)");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, slbhReverse, sqlx, slzt, qydm, zl, qlrmc, createUser, createDate, bdcdyh) values"
                + " ('CFG-SQ1', 'CFG-SL1', reverse('CFG-SL1'), 'CFG-10', 0, 'CFG-QY', 'CFG Road 1', '推送甲', 'CFG-U1', now(), 'CFG-DYH1')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx, sxh) values ('CFG-Q1', 'CFG-SQ1', 'CFG-SL1', '推送甲', 'CFG-ZJH1', '1', 1)");
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz, sfqz, qlrlx) values ('CFG-Q1', 'CFG-SL1', 1, '0', '1')");
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, sfdy) values ('CFG-LX1', 'CFG-10', 'CFG 转移', '1')");
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc) values ('CFG-ZX1', 'CFG中心')");
        jdbc.update("insert into gx_yy_yyxx (yyh, slbh, djzxdm, yyzt, czsj) values ('CFG-YY1', 'CFG-SL1', 'CFG-ZX1', '0', now())");
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlx, dm) values ('CFG-XM1', 'CFG-SQ1', '1', '1')");
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, filemc, fjlx, filepath, create_date, create_user, wjzxcczt) values"
                + " ('CFG-FJ1', 'CFG-XM1', 'CFG-SQ1', 'sqs.pdf', '申请书', '1', 'CFG/qys', now(), 'CFG-U1', '1')");
        File form = new File(AppConfig.getProperty("upload.path"), "CFG/qys/sqs.pdf");
        form.getParentFile().mkdirs();
        Files.write(form.toPath(), "%PDF-1.4 CFG form".getBytes(StandardCharsets.UTF_8));
    }

    /** The application types a role may apply for, as getMultiGxYyZdByrole answers them: the one's code, else all. */
    private String types(String ask) {
        JSONArray types = postInRole("/v2/zdModel/getMultiGxYyZdByrole", ask, 1).getJSONObject("data").getJSONArray("sqlx");
        // With exactly one type the code is returned for a direct comparison. Otherwise the whole
        // list is returned, so a failed assertEquals shows it.
        return types.size() == 1 ? types.getJSONObject(0).getString("dm") : types.toJSONString();
    }

    /** The items' codes, joined by commas. */
    private static String dms(Object list) {
        StringBuilder dms = new StringBuilder();
        // list must be a JSONArray of objects; anything else fails the cast. An empty array gives
        // "".
        for (Object item : (JSONArray) list) {
            // A comma goes before every code but the first: [{dm:A},{dm:B}] gives "A,B".
            dms.append(dms.length() == 0 ? "" : ",").append(((JSONObject) item).getString("dm"));
        }
        return dms.toString();
    }

    /** The items' codes, joined by spaces. */
    private static String spacedDms(JSONArray items) {
        StringBuilder dms = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            // Every code is followed by a space and the last one is trimmed: [{dm:1},{dm:2}] gives
            // "1 2". An empty array gives "".
            dms.append(items.getJSONObject(i).getString("dm")).append(' ');
        }
        return dms.toString().trim();
    }

    /**
     * Parses JSON text into the data object of a request.
     */
    private static JSONObject data(String json) {
        return JSON.parseObject(json);
    }

    /**
     * Reads data.model.result of an answer; the value is a list or an object depending on the
     * endpoint.
     */
    private static Object result(JSONObject answer) {
        return answer.getJSONObject("data").getJSONObject("model").get("result");
    }

    /**
     * Loads the bytes with PDFBox and returns all the text. The document is closed by
     * try-with-resources even if extraction fails.
     */
    private static String pdfText(byte[] pdf) throws IOException {
        try (org.apache.pdfbox.pdmodel.PDDocument document = org.apache.pdfbox.pdmodel.PDDocument.load(pdf)) {
            return new org.apache.pdfbox.text.PDFTextStripper().getText(document);
        }
    }

    /**
     * Signs a token for the user and role with JwtUtils.
     */
    private String token(String userGuid, int role) {
        return EstateplatCalls.token(jwtUtils, userGuid, role);
    }

    /**
     * The code of the answer's head. An answer without a head throws instead of returning null.
     */
    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    /** Posts {head, data} at /estateplat and the path; data given as JSON text is parsed. */
    private JSONObject call(String path, JSONObject head, Object data) {
        // JSON text is parsed with JSON.parse, so "[...]" becomes a JSONArray and "{...}" a
        // JSONObject. Any other object is sent as it is.
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat" + path, head, data instanceof String ? JSON.parse((String) data) : data));
    }

    /** Posts the data with the token given (none: null). */
    private JSONObject tokenPost(String path, Object data, String token) {
        // A null token is put into the head as null; how the head is serialized is left to
        // EstateplatCalls.
        return call(path, new JSONObject().fluentPut("access_token", token), data);
    }

    /** The answer's code of a request with the token given. */
    private String codeOf(String path, String token, Object data) {
        return code(tokenPost(path, data, token));
    }

    /** Posts the data with the token of the administrator CFG-ADMIN alone. */
    private JSONObject adminTokenPost(String path, String data) {
        // Signs a fresh role-1 token for each call.
        return tokenPost(path, data, token("CFG-ADMIN", 1));
    }

    /** Posts the data with the head of the signed-in administrator CFG-U1. */
    private JSONObject adminPost(String path, Object data) {
        // Parses the text of adminPostText. That text form is used directly where an answer is
        // HTML or is searched raw.
        return JSON.parseObject(adminPostText(path, data));
    }

    private String adminPostText(String path, Object data) {
        return EstateplatCalls.post(rest, "/estateplat" + path, EstateplatCalls.signedIn(jwtUtils, "CFG-U1", 1), data);
    }

    /** Posts the data with the head of the signed-in person CFG-U1. */
    private JSONObject personPost(String path, Object data) {
        // Same user id as the administrator helpers (CFG-U1), but role 2.
        return call(path, EstateplatCalls.signedIn(jwtUtils, "CFG-U1", 2), data);
    }

    /** Posts the data from the mobile portal (origin 1) with the administrator CFG-U1's token. */
    private JSONObject mobilePost(String path, String data) {
        // The head carries the token and origin 1; no signed-in head is built here.
        return call(path, new JSONObject().fluentPut("access_token", token("CFG-U1", 1)).fluentPut("origin", "1"), data);
    }

    /** Posts the data at /estateplat/api with a head that names the role alone (no token). */
    private JSONObject postInRole(String path, String data, int role) {
        // Only the role in the head; the path is prefixed with /api.
        return call("/api" + path, new JSONObject().fluentPut("role", role), data);
    }

    /** Posts the data with an empty head: a call that needs no sign-in. */
    private JSONObject plainPost(String path, Object data) {
        return call(path, new JSONObject(), data);
    }

    /** A call of another system: its body as it is, a JSON text. */
    private String plain(String path, String body) {
        // JSON content type with the body as given; the answer is returned unparsed.
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.postForObject(path, new HttpEntity<>(body, headers), String.class);
    }
}
