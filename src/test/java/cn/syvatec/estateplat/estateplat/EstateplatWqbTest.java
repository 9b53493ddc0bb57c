package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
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
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 003's queries of the other government systems (stop 36, wqb): the holders' check at the province's sharing platform
 * (JssXxgxStandIn), the households of the big-data bureau (TzDsjjStandIn) and of the platform, an order's payment state
 * (PayMentStandIn), an application's fee order (010_currency) and the case to evaluate (HcpEvaluateStandIn), on this
 * test's own households, marriage, projects, fees, applications and orders (ids WQB-...).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatWqbTest {

    private static final String HEAD_ID = "320100199003070011";

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @LocalServerPort
    private int port;

    @BeforeEach
    void insertData() {
        deleteData();
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, onemapAccountid) values"
                + " ('WQB-U', 2, 'wqb_user', '吴启宝', ?, 'wqb-onemap')", HEAD_ID);
        jdbc.update("insert into st_hjxx (hjxxid, hkbh, xm, zjhm, yhzgx, hjdz) values ('WQB-H1', 9360001, '吴启宝', ?, '02', '吴家巷1号'),"
                + " ('WQB-H2', 9360001, '钱秋白', '320100199105080022', '10', '吴家巷1号'), ('WQB-H3', 9360001, '吴小宝', '320100201806090031', '20', '吴家巷1号')", HEAD_ID);
        jdbc.update("insert into st_hyxx (hyxxid, nfxm, nfzjhm, nvfxm, nvfzjhm, djlb, djrq, djjg) values"
                + " ('WQB-M1', '吴启宝', ?, '钱秋白', '320100199105080022', 'IA', '2016-05-20', '吴县民政局')", HEAD_ID);
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, ywxtslbh, qydm, slzt, createUserid, createDate) values"
                + " ('WQB-S1', 'WQB-SL1', 'WQB-YW1', '320623', '2', 'WQB-U', now())");
        jdbc.update("insert into wct_jy_ddxx (ddbh, dsfddbh, jfzt, slbh, ywxtslbh, ddsj) values ('WQB-DD1', 'PAYWQB-DD1', '0', 'WQB-SL1', 'WQB-YW1', now())");
        jdbc.update("insert into bdc_xm (proid, bh, wwslbh, cjr, djyy, xmmc) values ('WQB-X1', 'WQB-YW1', 'WQB-SL1', '受理员吴', '转移登记', '吴启宝转移登记')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('WQB-Q1', 'WQB-X1', '吴启宝', ?, 'qlr', 1)", HEAD_ID);
        jdbc.update("insert into bdc_sfxx (sfxxid, proid, hj, sfzt, jkr) values ('WQB-F1', 'WQB-X1', 80, '1', '吴启宝')");
        // the admin's configuration: the province's platform in the interface management, the holders' check as a rule
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('WQB-X', ?, 'jssbdcdjxxgx', 'host', ?)",
                Constants.register_dwdm, "http://localhost:" + port + "/jssxxgx");
        jdbc.update("insert into gx_yy_gz (id, gzmc, gzlx, gzjyl, xzgz, zdysbts, sfqy, gzjysx, yzjb) values ('WQB-G1', '权利人名称证件号验证',"
                + " 'lccjyz', 'bdcXmQlrBjCheckImpl', '{\"params\":{\"needsqlx\":\"WQB-SQLX\"}}', '权利人名称与证件号不一致', '1', 1, 'alert')");
    }

    @AfterEach
    void deleteData() {
        System.clearProperty("hlw.checknew");
        System.clearProperty("wwsq.hjxxcx.jksxlx");
        System.clearProperty("zdtype.dm.gxyydjzxdm.config");
        for (String table : new String[]{"gx_yy_user:userGuid", "st_hjxx:hjxxid", "st_hyxx:hyxxid", "gx_yy_sqxx:sqid", "wct_jy_ddxx:ddbh",
                "bdc_xm:proid", "bdc_qlr:qlrid", "bdc_sfxx:sfxxid", "gx_yy_xtjr:id", "gx_yy_jkgl:id", "gx_yy_gz:id", "gx_yy_fjxx:sqid", "gx_yy_fjxm:sqid",
                "gx_yy_zd_type:id", "gx_yy_djzx_zd_rel:id", "gx_yy_zd_sqlx:id", "gx_yy_sqlx_role_rel:id", "gx_yy_zd_djyy:dm", "gx_yy_zd_xzqy:dm",
                "gx_yy_xt_tssz:xzqydm", "gx_yy_djzx:djzxdm", "gx_yy_zd_dz:id", "gx_yy_fjdm_config:id", "gx_yy_zd_fj:dm", "gx_yy_zd_news_type:dm", "gx_yy_user_role_rel:userRoleRelId"}) {
            jdbc.update("delete from " + table.split(":")[0] + " where " + table.split(":")[1] + " like 'WQB-%'");
        }
    }

    private JSONObject post(String path, String data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat" + path, EstateplatCalls.signedIn(jwtUtils, "WQB-U", 2), JSON.parse(data)));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    /** The interface wwsq.query.jtcyxx.url of the province's platform at its path. */
    private void householdInterface(String path) {
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('WQB-J1', ?, ?, 'wwsq.query.jtcyxx.url', 'jssbdcdjxxgx')",
                Constants.register_dwdm, "${host}" + path);
    }

    @Test
    void theHoldersNamesAndNumbersAreCheckedAtTheProvincesSharingPlatform() {
        System.setProperty("hlw.checknew", "true");
        String check = "{\"sqlxdm\":\"WQB-SQLX\",\"sqxx\":{\"sqid\":\"WQB-S1\"},\"qlrList\":[{\"qlrmc\":\"吴启宝\",\"qlrzjhm\":\"" + HEAD_ID + "\",\"zjlx\":\"1\"},"
                + "{\"qlrmc\":\"钱秋白\",\"qlrzjhm\":\"320100199105080022\",\"zjlx\":\"6\"},{\"qlrmc\":\"吴氏贸易有限公司\",\"qlrzjhm\":\"91320100WQB0000001\",\"zjlx\":\"8\"}]}";
        JSONObject passed = post("/api/v2/BdcXmCheck/checkBdcxx", check);
        assertEquals("0000", code(passed));
        assertEquals(null, passed.getJSONObject("data").get("msg"));
        // the population base's and the marriage's records are kept as the application's attachments
        assertEquals(2, jdbc.queryForObject("select count(*) from gx_yy_fjxx where sqid = 'WQB-S1' and fjlx in ('984', '993')", Integer.class));
        // another name for the number: the population base (zjlx 1) and the identity check (others) refuse it
        for (String zjlx : new String[]{"1", "6"}) {
            JSONObject refused = post("/api/v2/BdcXmCheck/checkBdcxx", "{\"sqlxdm\":\"WQB-SQLX\",\"qlrList\":[{\"qlrmc\":\"吴启\",\"qlrzjhm\":\"" + HEAD_ID
                    + "\",\"zjlx\":\"" + zjlx + "\"}]}");
            assertTrue(refused.getJSONObject("data").getString("msg").contains("权利人名称与证件号不一致"));
        }
        // another kind of application: not checked
        assertEquals(null, post("/api/v2/BdcXmCheck/checkBdcxx", check.replace("WQB-SQLX", "WQB-OTHER")).getJSONObject("data").get("msg"));
    }

    @Test
    void aPersonsHouseholdIsAnsweredByTheBigDataBureauOrTheProvincesPlatform() {
        System.setProperty("wwsq.hjxxcx.jksxlx", "tzdsjj");
        JSONArray bureau = post("/rest/v2/wwsq/hjxxcx", "{\"sfzh\":\"" + HEAD_ID + "\"}").getJSONArray("data");
        assertEquals(3, bureau.size());
        assertEquals("9360001", bureau.getJSONObject(1).getString("hh"));
        assertEquals("钱秋白", bureau.getJSONObject(1).getString("xm"));
        assertEquals("2001", code(post("/rest/v2/wwsq/hjxxcx", "{\"sfzh\":\"320100199003079999\"}")));
        System.clearProperty("wwsq.hjxxcx.jksxlx");
        householdInterface("/query");
        JSONArray platform = post("/rest/v2/wwsq/hjxxcx", "{\"sfzh\":\"" + HEAD_ID + "\"}").getJSONArray("data");
        assertEquals(3, platform.size());
        assertEquals("女", platform.getJSONObject(1).getString("xb_zw"));
        assertEquals("1006", code(post("/rest/v2/wwsq/hjxxcx", "{}")));
    }

    @Test
    void theRegisteredHouseholdsMembersAreListedForTheNameAndNumber() {
        householdInterface("/jtcy?t=");
        JSONArray members = post("/api/v3/applyQueryDjModel/queryJtcyxxList", "{\"xm\":\"吴启宝\",\"gmsfhm\":\"" + HEAD_ID + "\"}").getJSONArray("data");
        assertEquals(3, members.size());
        assertEquals("吴小宝", members.getJSONObject(2).getString("xm"));
        assertEquals("20", members.getJSONObject(2).getString("yhzgx"));
        assertEquals(0, post("/api/v3/applyQueryDjModel/queryJtcyxxList", "{\"xm\":\"吴启\",\"gmsfhm\":\"" + HEAD_ID + "\"}").getJSONArray("data").size());
    }

    @Test
    void anOrdersPaymentStateStaysUnpaidAtThePaymentPlatform() {
        JSONObject order = post("/api/v2/sfssPayModel/hqjfztForDt", "{\"dsfddbh\":\"PAYWQB-DD1\"}");
        assertEquals("0000", code(order));
        assertEquals("0", order.getJSONObject("data").getString("jfzt"));
        JSONObject application = post("/api/v2/sfssPayModel/hqjfztForSc", "{\"wwslbh\":\"WQB-SL1\"}");
        assertEquals("未缴费", application.getJSONObject("data").getString("jfztmc"));
        assertEquals("0", jdbc.queryForObject("select jfzt from wct_jy_ddxx where ddbh = 'WQB-DD1'", String.class));
        assertEquals("2002", code(post("/api/v2/sfssPayModel/hqjfztForSc", "{\"wwslbh\":\"WQB-SL9\"}")));
        assertEquals("0001", code(post("/api/v2/sfssPayModel/hqjfztForSc", "{}")));
    }

    @Test
    void myApplicationsShowTheRegistrationsFeeStateInItsRegion() {
        JSONObject mine = post("/api/v2/applyQueryModel/mysqxxforphone", "{\"page\":1,\"size\":10}").getJSONObject("data").getJSONArray("rows").getJSONObject(0);
        assertEquals("1", mine.getString("jfzt"));
        assertEquals("已缴款", mine.getString("jfztmc"));
        // another region does not ask the registration for its fee order
        jdbc.update("update gx_yy_sqxx set qydm = '320100' where sqid = 'WQB-S1'");
        assertEquals(null, post("/api/v2/applyQueryModel/mysqxxforphone", "{\"page\":1,\"size\":10}").getJSONObject("data").getJSONArray("rows")
                .getJSONObject(0).get("jfzt"));
    }

    @Test
    void theCaseToEvaluateComesFromTheRegistrationsFrontService() {
        JSONObject answer = post("/api/v2/goodBadEvaluateModel/getHcpInfo", "{\"slbh\":\"WQB-SL1\",\"userId\":\"WQB-U\"}");
        assertEquals("0000", code(answer));
        assertEquals("wqb-onemap", answer.getJSONObject("data").getString("loginName"));
        JSONObject bj = JSON.parseObject(answer.getJSONObject("data").getString("data"));
        assertEquals("WQB-YW1", bj.getString("bjbh"));
        assertEquals("吴启宝", bj.getString("sqrmc"));
        assertEquals("1014", code(post("/api/v2/goodBadEvaluateModel/getHcpInfo", "{\"slbh\":\"WQB-SL9\",\"userId\":\"WQB-U\"}")));
    }

    /** A dictionary's items (gx_yy_zd_type) of this test's own: WQBZD, the appointment's types of a center, an application type's kind. */
    private void dictionaries() {
        jdbc.update("insert into gx_yy_zd_type (id, zdType, dm, mc) values ('WQB-T1', 'YYDJLX', 'WQB1', '预约吴登记'), ('WQB-T2', 'YYSQLX', 'WQB11', '预约吴申请'),"
                + " ('WQB-T3', 'YYSQLX', 'WQB12', '预约吴另申请'), ('WQB-T4', 'WQBZD', '1', '吴甲'), ('WQB-T5', 'WQBZD', '2', '吴乙'), ('WQB-T6', 'DJLX', 'WQB9', '吴登记类型')");
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc, sxh) values ('WQB-ZX', '吴中心', 1), ('WQB-ZX2', '吴二中心', 2)");
        jdbc.update("insert into gx_yy_djzx_zd_rel (id, djzxdm, zdType, zdDm, fZdDm, fZdType) values ('WQB-R1', 'WQB-ZX', 'YYSQLX', 'WQB11', 'WQB1', 'YYDJLX'),"
                + " ('WQB-R2', 'WQB-ZX', 'YYSQLX', 'WQB12', 'WQB2', 'YYDJLX')");
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, djlx) values ('WQB-Q1', 'WQB-SQLX', '吴申请类型', 'WQB9')");
        jdbc.update("insert into gx_yy_sqlx_role_rel (id, sqlx, roleId) values ('WQB-RR1', 'WQB-SQLX', '2')");
    }

    private static String dms(JSONArray items) {
        StringBuilder dms = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            dms.append(items.getJSONObject(i).getString("dm")).append(' ');
        }
        return dms.toString().trim();
    }

    @Test
    void theFormsDictionariesAndACentersAppointmentTypesAreAnswered() {
        dictionaries();
        assertEquals("1 2", dms(post("/api/v2/zdModel/getGxYyZd", "{\"value\":\"wqbzd\"}").getJSONArray("data")));
        assertEquals("0013", code(post("/api/v2/zdModel/getGxYyZd", "{\"value\":\"wqbnone\"}")));
        assertEquals("0001", code(post("/api/v2/zdModel/getGxYyZd", "{}")));
        assertEquals("WQB1", dms(post("/api/v2/zdModel/getDjlx", "{\"dm\":\"WQB1\"}").getJSONArray("data")));
        // the center's registration types (WQB2 is no YYDJLX item), its appointment types, of one registration type
        assertEquals("WQB1", dms(post("/api/v2/zdModel/getDjlxZd", "{\"djzxdm\":\"WQB-ZX\"}").getJSONArray("data")));
        assertEquals("WQB11 WQB12", dms(post("/api/v2/zdModel/getSqlxZd", "{\"djzxdm\":\"WQB-ZX\"}").getJSONArray("data")));
        assertEquals("WQB11", dms(post("/api/v2/zdModel/getSqlxZd", "{\"djzxdm\":\"WQB-ZX\",\"djlxdm\":\"WQB1\"}").getJSONArray("data")));
        assertTrue(dms(post("/api/v2/zdModel/getGxYyZd/getGxYyZdWithRole", "{}").getJSONArray("data")).contains("WQB9"));
    }

    @Test
    void aTypesRegistrationReasonsAndItsCentersAreAnswered() {
        dictionaries();
        jdbc.update("insert into gx_yy_zd_djyy (dm, mc, sqlxdm, djsqlx) values ('WQB-1', '吴买卖', 'WQB-SQLX', '1'), ('WQB-2', '吴赠与', 'WQB-SQLX', '1'),"
                + " ('WQB-3', '吴继承', 'WQB-OTHER', '1')");
        JSONArray reasons = post("/api/v2/zdModel/getDjyyList", "[{\"sqlx\":\"WQB-SQLX\",\"cqzh\":\"WQB证1\"},{\"sqlx\":\"WQB-OTHER\"}]").getJSONArray("data");
        assertEquals("WQB证1", reasons.getJSONObject(0).getString("cqzh"));
        assertEquals(2, reasons.getJSONObject(0).getJSONArray("djyy").size());
        assertEquals("吴继承", reasons.getJSONObject(1).getJSONArray("djyy").getJSONObject(0).getString("mc"));
        // the special center of a region, type and reason; a reason without a row of its own takes the type's; no reason: 0001
        jdbc.update("insert into gx_yy_xt_tssz (xzqydm, sqlxdm, djyydm, djzxdm, djzxmc) values ('WQB-QY', 'WQB-SQLX', 'WQB1', 'WQB-ZX', '吴中心')");
        String tssz = "{\"xzqydm\":\"WQB-QY\",\"sqlxdm\":\"WQB-SQLX\",\"djyydm\":\"WQB1\"}";
        assertEquals("WQB-ZX", post("/api/v2/zdModel/getXtTsszDjzxList", tssz).getJSONArray("data").getJSONObject(0).getString("tsszDjzxdm"));
        assertEquals("WQB-ZX", post("/api/v2/zdModel/getXtTsszDjzxList", tssz.replace("WQB1", "WQB2")).getJSONArray("data").getJSONObject(0).getString("tsszDjzxdm"));
        assertEquals("0001", code(post("/api/v2/zdModel/getXtTsszDjzxList", "{\"xzqydm\":\"WQB-QY\",\"sqlxdm\":\"WQB-SQLX\"}")));
        // the centers the setting gives a dictionary's item
        String item = "{\"zdType\":\"wqbzd\",\"zdDm\":\"1\"}";
        assertEquals("0013", code(post("/api/v2/zdModel/getConfigZdTypeGxYyDjzx", item)));
        System.setProperty("zdtype.dm.gxyydjzxdm.config", "{\"WQBZD_1\":\"WQB-ZX2,WQB-ZX\"}");
        JSONArray centers = post("/api/v2/zdModel/getConfigZdTypeGxYyDjzx", item).getJSONArray("data");
        assertEquals("WQB-ZX WQB-ZX2", dms(centers));
        assertEquals("吴中心", centers.getJSONObject(0).getString("mc"));
    }

    @Test
    void theAreasTreeAndASourcesCodeMappingsAreAnswered() {
        jdbc.update("insert into gx_yy_zd_xzqy (dm, mc, dj, parentDm) values ('WQB-00', '吴省', '1', null), ('WQB-10', '吴市', '2', 'WQB-00'), ('WQB-11', '吴县', '3', 'WQB-10')");
        JSONArray tree = post("/api/v2/zdModel/getYjdz", "{}").getJSONArray("data");
        JSONObject province = null;
        for (int i = 0; i < tree.size(); i++) {
            province = "WQB-00".equals(tree.getJSONObject(i).getString("dm")) ? tree.getJSONObject(i) : province;
        }
        assertEquals("吴县", province.getJSONArray("sub").getJSONObject(0).getJSONArray("sub").getJSONObject(0).getString("mc"));
        jdbc.update("insert into gx_yy_zd_dz (id, sjly, sjdm, sjmc, dm, mc) values ('WQB-D1', 'OLCOMMON:WQBJD', 'WQB01', '吴街道', '320100001', '吴街道办'),"
                + " ('WQB-D2', 'OLCOMMON:WQBJD', 'WQB01', '吴街道', '320100002', '吴街道二所'), ('WQB-D3', 'OLCOMMON:WQBJD', 'WQB02', '吴镇', '320100003', '吴镇所')");
        assertEquals("320100001", dms(post("/api/v2/zdModel/getGxYyZdDz", "{\"zdtype\":\"wqbjd\",\"sjdm\":\"WQB01\"}").getJSONArray("data")));
        assertEquals("320100001 320100002", dms(post("/api/v2/zdModel/getGxYyZdDz", "{\"zdtype\":\"wqbjd\",\"sjdm\":\"WQB01\",\"needList\":\"1\"}").getJSONArray("data")));
        assertEquals("0001", code(post("/api/v2/zdModel/getGxYyZdDz", "{\"sjdm\":\"WQB01\"}")));
    }

    @Test
    void theAttachmentsEachApplicationTypeAsksForAreListedByFlow() {
        dictionaries();
        jdbc.update("insert into gx_yy_zd_fj (dm, mc) values ('WQB-01', '吴身份证明'), ('WQB-02', '吴婚姻证明'), ('WQB-03', '吴合同')");
        jdbc.update("insert into gx_yy_fjdm_config (id, sqlx, lclx, fjdm, fjsfbt, xh) values ('WQB-C1', 'WQB-SQLX', null, 'WQB-01', '1', 1),"
                + " ('WQB-C2', 'WQB-SQLX', 'sq', 'WQB-02', '0', 2), ('WQB-C3', 'WQB-SQLX', 'hy', 'WQB-03', '1', 1)");
        JSONObject answer = post("/api/v2/zdModel/getGxYyZdFjList", "[{\"sqlx\":\"WQB-SQLX\"},{\"sqlx\":\"WQB-SQLX\",\"lclx\":\"hy\"},{\"lclx\":\"sq\"}]");
        assertEquals("0000", code(answer));
        JSONArray types = answer.getJSONArray("data");
        assertEquals(2, types.size());
        assertEquals("WQB-01 WQB-02", dms(types.getJSONObject(0).getJSONArray("fjDictList")));
        assertEquals("吴申请类型", types.getJSONObject(0).getString("sqlxmc"));
        assertEquals("WQB-03", dms(types.getJSONObject(1).getJSONArray("fjDictList")));
        assertEquals("0004", code(post("/api/v2/zdModel/getGxYyZdFjList", "[{\"sqlx\":\"WQB-SQLX\",\"lclx\":\"xx\"}]")));
        assertEquals("0001", code(post("/api/v2/zdModel/getGxYyZdFjList", "[]")));
    }

    @Test
    void theGuidesFilesAreDownloadedTogetherAsOneZip() throws Exception {
        java.nio.file.Path dir = java.nio.file.Paths.get(Constants.DJSQCL_DOWNLOAD_PATH, "WQB-DIR");
        java.nio.file.Files.createDirectories(dir);
        java.nio.file.Files.write(dir.resolve("wqb-sqs.txt"), "吴申请书".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        String id = post("/api/v2/customNewsModel/getDownloadId", "[{\"dirName\":\"WQB-DIR\",\"fileList\":[\"wqb-sqs.txt\",\"wqb-none.txt\"]}]")
                .getJSONObject("data").getString("id");
        byte[] zip = rest.getForObject("/estateplat/api/v2/customNewsModel/downloadPl?id=" + id, byte[].class);
        try (java.util.zip.ZipInputStream entries = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(zip))) {
            assertEquals("WQB-DIR/wqb-sqs.txt", entries.getNextEntry().getName());
            assertEquals("吴申请书", new String(entries.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
            assertEquals(null, entries.getNextEntry());
        }
        assertEquals("id不存在", rest.getForObject("/estateplat/api/v2/customNewsModel/downloadPl", String.class));
        assertEquals(null, post("/api/v2/customNewsModel/getDownloadId", "[]").getJSONObject("data").get("id"));
    }

    @Test
    void aWordDocumentOfTheGuideIsShownAsHtml() throws Exception {
        java.nio.file.Path dir = java.nio.file.Paths.get(com.alnerex.config.AppConfig.getProperty("upload.path"), "WQB-FOLDER");
        java.nio.file.Files.createDirectories(dir);
        try (org.apache.poi.xwpf.usermodel.XWPFDocument word = new org.apache.poi.xwpf.usermodel.XWPFDocument();
             java.io.OutputStream out = java.nio.file.Files.newOutputStream(dir.resolve("wqb-guide.docx"))) {
            word.createParagraph().createRun().setText("吴办事指南");
            word.createParagraph().createRun().setText("带身份证 & 合同");
            word.write(out);
        }
        java.nio.file.Files.write(dir.resolve("wqb-note.txt"), "吴".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        jdbc.update("insert into gx_yy_fjxx (fjid, fjmc, xmid, filepath, sqid) values ('WQB-FJ1', 'wqb-guide.docx', 'WQB-NEWS1', 'WQB-FOLDER', 'WQB-S9'),"
                + " ('WQB-FJ2', 'wqb-note.txt', 'WQB-NEWS2', 'WQB-FOLDER', 'WQB-S9')");
        JSONObject shown = post("/api/v2/customNewsModel/transword", "{\"id\":\"WQB-NEWS1\"}");
        assertEquals("0000", code(shown));
        assertEquals("<p>吴办事指南</p><p>带身份证 &amp; 合同</p>", shown.getJSONObject("data").getString("html"));
        assertEquals("WQB-FJ1", post("/api/v2/customNewsModel/viewword", "{\"newsid\":\"WQB-NEWS1\"}").getJSONObject("data").getString("fjid"));
        // no Word document among the item's files; no item
        assertEquals("0001", code(post("/api/v2/customNewsModel/transword", "{\"id\":\"WQB-NEWS2\"}")));
        assertEquals("0001", code(post("/api/v2/customNewsModel/viewword", "{}")));
    }

    @Test
    void theNewsTypesOfADictionaryAreListedEachTime() {
        jdbc.update("insert into gx_yy_zd_type (id, zdType, dm, mc) values ('WQB-T7', 'WQBXW', 'WQB-X1', '吴通知'), ('WQB-T8', 'WQBXW', 'WQB-X2', '吴公告')");
        jdbc.update("insert into gx_yy_zd_news_type (dm, mc, zdsj) values ('WQB-X1', '吴通知', now()), ('WQB-X9', '吴别类', now())");
        // the second call reads the dictionary kept in Redis by the first
        for (int call = 0; call < 2; call++) {
            JSONObject types = post("/api/v2/zdModel/getGxYyZdxwlx", "{\"value\":\"wqbxw\",\"notPage\":\"1\"}").getJSONObject("data");
            assertEquals(1, types.getIntValue("totalNumber"));
            assertEquals("吴通知", types.getJSONArray("lists").getJSONObject(0).getString("mc"));
        }
        assertEquals("0090", code(post("/api/v2/zdModel/getGxYyZdxwlx", "{\"value\":\"wqbnone\"}")));
    }

    @Test
    void theExaminersAreListed() {
        jdbc.update("insert into gx_yy_user_role_rel (userRoleRelId, userId, roleId) values ('WQB-UR1', 'WQB-U', '88')");
        JSONArray examiners = post("/api/v2/zdModel/getRole", "{}").getJSONArray("data");
        assertTrue(examiners.toJSONString().contains("\"userGuid\":\"WQB-U\""));
        jdbc.update("update gx_yy_user_role_rel set roleId = '2' where userRoleRelId = 'WQB-UR1'");
        assertTrue(!String.valueOf(post("/api/v2/zdModel/getRole", "{}").get("data")).contains("WQB-U\""));
    }
}
