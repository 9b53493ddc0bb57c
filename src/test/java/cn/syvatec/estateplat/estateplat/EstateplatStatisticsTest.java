/*
 * Drives the running application over HTTP on a random port and checks its statistics answers
 * against rows that the tests write straight into the database through JdbcTemplate. Each test
 * seeds tables with keys starting STAT-. It then posts a JSON body under a head built from a
 * signed-in user, a bare role or a mobile token, and reads counts out of the answer's data.
 * deleteData runs before and after every test, removing the seeded rows and the system properties
 * listed in SETTINGS, so the tests do not depend on their order. Settings the endpoints read come
 * from system properties, AppConfig.setConfiguration or rows of the configuration and interface
 * tables.
 */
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
import com.alnerex.config.AppConfig;

import java.io.ByteArrayInputStream;
import java.time.LocalDate;
import java.util.Properties;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 003_estateplat's statistics (StatisticsController at /estateplat/api/v2/statisticsModel, the applications' statistics
 * of applyStaticsmodel and their sheet), on this test's own data (ids STAT-..., names STAT...): the applications
 * counted by region, type, stage, state, maker and role, and by centre in the groups of types; a bank's mortgages with
 * the registration's data and fees; the statistics' access and a role's users; the appointments counted by centre,
 * flow and type; the users, their accesses, the users signed in and the operations logged, counted by role, hour and
 * kind.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatStatisticsTest {

    /**
     * Prefix for the GET calls of the export, which go through the TestRestTemplate directly; the
     * POST helpers prepend /estateplat/api to their own paths instead.
     */
    private static final String API = "/estateplat/api/v2/";
    /**
     * System properties that tests set to steer the stage and role statistics; deleteData clears
     * every one of them, so a property set by one test cannot reach the next.
     */
    private static final String[] SETTINGS = {"statistics.gzl.jdbjs.wwsqSlzt", "statistics.gzl.jdbjs.djSlzt", "statistics.gzl.jdbjs.bjSlzt",
        "statistics.gzl.jdbjs.dpSlzt", "statistics.gzl.jdbjs.szSlzt", "statistics.gzl.jsbjs.roleList"};

    /**
     * Client bound to the random port, so relative paths reach the application started for this
     * class.
     */
    @Autowired
    private TestRestTemplate rest;
    /**
     * Writes the seed rows and removes them; every seeded key carries the STAT prefix so that
     * cleanup and the filtering in several assertions touch only this test's data.
     */
    @Autowired
    private JdbcTemplate jdbc;
    /**
     * Handed to EstateplatCalls to make the tokens of the signed-in heads.
     */
    @Autowired
    private JwtUtils jwtUtils;
    /**
     * Port of the started server; the stage test writes it into an interface address so the
     * application calls back into itself.
     */
    @LocalServerPort
    private int port;

    /**
     * Run both before and after each test, so a test starts with no STAT rows even if an earlier
     * run stopped midway, and leaves none behind.
     */
    @BeforeEach
    @AfterEach
    void deleteData() {
        // Roles go by name prefix, except role 9034, whose name has no STAT prefix and is
        // therefore removed by its id.
        jdbc.update("delete from gx_yy_role where roleName like 'STAT%' or roleId = '9034'");
        // Each entry is table:column; gx_yy_rz appears twice, so its rows go whether the STAT- key
        // is in rzid or in the operator column czrid.
        for (String table : new String[] {"gx_yy_user:userGuid", "gx_yy_user_role_rel:userRoleRelId", "gx_yy_belong_role_rel:id", "gx_yy_organize:orgId",
            "gx_yy_sqxx:sqid", "gx_yy_qlr:qlrid", "gx_yy_sqxx_spxx:spid", "gx_yy_zd_sqlx:id", "gx_yy_djzx:djzxdm", "gx_yy_yyxx:yyh",
            "gx_yy_rz:rzid", "gx_yy_rz:czrid", "gx_yy_jkgl:id", "gx_yy_xtjr:id", "hlw_pz_pzx:pzxid", "bdc_xm:proid", "bdc_dyaq:qlid", "bdc_sfxx:sfxxid"}) {
            // Splits the pair at the colon into table and column; the pattern 'STAT-%' needs the
            // dash, so seed keys must carry it to be cleaned up.
            jdbc.update("delete from " + table.split(":")[0] + " where " + table.split(":")[1] + " like 'STAT-%'");
        }
        for (String setting : SETTINGS) {
            System.clearProperty(setting);
        }
    }

    /**
     * Three applications of region STAT: two of type STAT-LX1 with registration kind 100 and one
     * of STAT-LX2 with kind 200. The sum is therefore 3 and the type groups are 2 and 1, while
     * kind 200 leaves only the second type with its name.
     */
    @Test
    void theApplicationsOfARegionAreCountedByTypeAndState() {
        try {
            jdbc.update("insert into gx_yy_sqxx (sqid, qydm, sqlx, sqlxmc, slzt, djlx) values ('STAT-S1', 'STAT', 'STAT-LX1', '试验申请', 1, '100'),"
                    + " ('STAT-S2', 'STAT', 'STAT-LX1', '试验申请', 2, '100'), ('STAT-S3', 'STAT', 'STAT-LX2', '试验申请二', 3, '200')");
            JSONObject region = JSON.parseObject("{\"qydm\":\"STAT\"}");
            assertEquals(3, personPost("/v2/statisticsModel/apply/statisticsApplySum", region).getJSONObject("data").getIntValue("sqxxSum"));
            JSONArray byType = personPost("/v2/statisticsModel/apply/statisticsDifferentApplySumGroupBySqlx", region).getJSONArray("data");
            // Joins both groups into one string, so the order of the rows is checked along with
            // the counts.
            assertEquals("STAT-LX1=2,STAT-LX2=1", byType.getJSONObject(0).getString("sqlx") + "=" + byType.getJSONObject(0).getString("num")
                    + "," + byType.getJSONObject(1).getString("sqlx") + "=" + byType.getJSONObject(1).getString("num"));
            // The region key stays in the same body, so the filter becomes region and kind
            // together.
            region.put("djlxdm", "200");
            JSONArray ofKind = personPost("/v2/statisticsModel/apply/statisticsDifferentApplySumGroupBySqlxByDjlx", region).getJSONArray("data");
            assertEquals(1, ofKind.size());
            assertEquals("试验申请二", ofKind.getJSONObject(0).getString("sqlxMc"));
            // a region without applications
            assertEquals(0, personPost("/v2/statisticsModel/apply/statisticsApplySum", JSON.parseObject("{\"qydm\":\"STAT-NONE\"}"))
                    .getJSONObject("data").getIntValue("sqxxSum"));
        } finally {
            jdbc.update("delete from gx_yy_sqxx where sqid like 'STAT-%'");
        }
    }

    // the applications counted by stage (statisticsDifferentApplySumGroupBySlzt): this program's applications in the
    // states of each stage (the statistics.gzl.jdbjs settings) and the registration system's online projects in them
    // (the interface row blhjtj.url at MortgageStatisticsStandIn /djtj/blhjtj); registered and written out
    // (...GroupBySlztAndSqlx: the states dpSlzt, szSlzt) of a kind
    @Test
    void theApplicationsAreCountedByStage() {
        // Each stage is a list of states in a system property. S1 and S2, in state 1, fall in the
        // online-application stage, giving 2; S3, in state 4, falls in the registration-check
        // stage, giving 1. The finishing stage STATB is a state of the registration system's
        // projects, not of gx_yy_sqxx.
        System.setProperty("statistics.gzl.jdbjs.wwsqSlzt", "1");
        System.setProperty("statistics.gzl.jdbjs.djSlzt", "4");
        System.setProperty("statistics.gzl.jdbjs.bjSlzt", "STATB");
        System.setProperty("statistics.gzl.jdbjs.dpSlzt", "4");
        // Comma lists are allowed: write-out states 1 and 4 take in all three applications, while
        // register state 4 takes only S3, giving 3 and 1 in the second call.
        System.setProperty("statistics.gzl.jdbjs.szSlzt", "1,4");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt, qydm, createDate) values ('STAT-S1', 'STAT-001', 'STAT-LX', '1', 'STAT-QY', now()),"
                + " ('STAT-S2', 'STAT-002', 'STAT-LX', '1', 'STAT-QY', now()), ('STAT-S3', 'STAT-003', 'STAT-LX', '4', 'STAT-QY', now())");
        // Both projects are in STATB, but the expected finishing count is 1: only STAT-X1 carries
        // an online number (wwslbh), and it equals S1's slbh.
        jdbc.update("insert into bdc_xm (proid, wwslbh, xmzt, cjsj, dwdm) values ('STAT-X1', 'STAT-001', 'STATB', now(), 'STAT-QY'),"
                + " ('STAT-X2', null, 'STATB', now(), 'STAT-QY')");
        // The interface row, found by its key blhjtj.url for region STAT-QY, holds an address with
        // a ${host} placeholder and system code STATXT.
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('STAT-J1', 'STAT-QY', '${host}/djtj/blhjtj?access_token=', 'blhjtj.url', 'STATXT')");
        // The system-access row of the same code and region gives host as this server, so the call
        // to that interface reaches the running application.
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('STAT-J1', 'STAT-QY', 'STATXT', 'host', ?)", "http://localhost:" + port);
        // Posted as STAT-A1 in role 1; the answer lists each stage with its name slztMc and count
        // num, and counts joins them in answer order.
        JSONArray stages = post("/v2/statisticsModel/apply/statisticsDifferentApplySumGroupBySlzt", "{\"qydm\":\"STAT-QY\"}", "STAT-A1", 1).getJSONArray("data");
        assertEquals("[登记审核 1, 外网申请 2, 办结 1]", counts(stages));
        // This call takes the region under xzqydm rather than qydm, along with the type.
        JSONArray done = post("/v2/statisticsModel/apply/statisticsDifferentApplySumGroupBySlztAndSqlx", "{\"sqlx\":\"STAT-LX\",\"xzqydm\":\"STAT-QY\"}", "STAT-A1", 1)
                .getJSONArray("data");
        assertEquals("[登簿量 1, 缮证量 3]", counts(done));
    }

    @Test
    void theApplicationsRegisteredAndCertifiedAreCountedByRegionInTheirSettingsStates() {
        // Q1 and Q2 are in state 7 and Q3 in state 3, all of STAT-QY, while Q4 is in state 7 of
        // STAT-QY2, which the region filter must leave out.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, createDate, qydm, slzt, sqlx) values ('STAT-Q1', 'STAT-B1', now(), 'STAT-QY', 7, 'STAT-LX'), "
                + "('STAT-Q2', 'STAT-B2', now(), 'STAT-QY', 7, 'STAT-LX'), ('STAT-Q3', 'STAT-B3', now(), 'STAT-QY', 3, 'STAT-LX'), ('STAT-Q4', 'STAT-B4', now(), 'STAT-QY2', 7, 'STAT-LX')");
        // Here the states go in through AppConfig.setConfiguration rather than system properties.
        // With dpSlzt 7 the register list counts Q1 and Q2 as 2, and with szSlzt 3,9 the write-out
        // list counts Q3 as 1, since no row is in state 9.
        Properties states = new Properties();
        states.setProperty("statistics.gzl.jdbjs.dpSlzt", "7");
        states.setProperty("statistics.gzl.jdbjs.szSlzt", "3,9");
        AppConfig.setConfiguration(states);
        try {
            JSONObject counted = mobilePost("/v2/statisticsModel/apply/statisticsDifferentApplySumGroupByQydm", "{\"xzqydm\":\"STAT-QY\",\"sqlx\":\"STAT-LX\"}")
                    .getJSONObject("data");
            // A single dpList row shows the answer grouped by region with only STAT-QY left.
            assertEquals(1, counted.getJSONArray("dpList").size(), counted.toJSONString());
            assertEquals(2, counted.getJSONArray("dpList").getJSONObject(0).getIntValue("num"));
            assertEquals(1, counted.getJSONArray("szList").getJSONObject(0).getIntValue("num"));
        } finally {
            // The finally block puts empty values back through the same call, so the states are
            // not left set for later tests whatever the assertions do.
            states.setProperty("statistics.gzl.jdbjs.dpSlzt", "");
            states.setProperty("statistics.gzl.jdbjs.szSlzt", "");
            AppConfig.setConfiguration(states);
        }
    }

    /**
     * Role 9034 has one user, STAT-U3, who made Q1 and Q2 of STAT-LX; STAT-U4, of role 1, made Q3
     * of STAT-LX2. The role's type count is therefore one type with 2, its name sqlxMc coming from
     * the type dictionary row of gx_yy_zd_sqlx.
     */
    @Test
    void theApplicationsAreCountedByTypeForARoleAndPagedByMakerAndType() {
        jdbc.update("insert into gx_yy_role (roleId, roleName) values ('9034', '预约经办')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid) values ('STAT-U3', 9034, 'stat-u3', '孙七', 1), "
                + "('STAT-U4', 1, 'stat-u4', '周八', 1)");
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc) values ('STAT-L1', 'STAT-LX', '预约测试类型')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, createDate, qydm, slzt, sqlx, createUserid) values ('STAT-Q1', 'STAT-B1', now(), 'STAT-QY', 7, 'STAT-LX', 'STAT-U3'), "
                + "('STAT-Q2', 'STAT-B2', now(), 'STAT-QY', 3, 'STAT-LX', 'STAT-U3'), ('STAT-Q3', 'STAT-B3', now(), 'STAT-QY', 7, 'STAT-LX2', 'STAT-U4')");
        // The createDate of now() keeps the rows inside the period that showType year asks for.
        JSONArray byType = mobilePost("/v2/statisticsModel/apply/statisticsDifferentApplySumGroupBySqlxByRole", "{\"roleId\":\"9034\",\"showType\":\"year\"}")
                .getJSONArray("data");
        assertEquals(1, byType.size(), byType.toJSONString());
        assertEquals(2, byType.getJSONObject(0).getIntValue("num"));
        assertEquals("预约测试类型", byType.getJSONObject(0).getString("sqlxMc"));

        // num counts makers, not applications: STAT-U3's two and STAT-U4's one make 2 groups,
        // while the page size of 1 leaves one row in logList.
        JSONObject byMaker = mobilePost("/v2/statisticsModel/statisticsDifferentApplySumGroupByPage", "{\"process\":\"STAT-LX,STAT-LX2\",\"page\":1,\"size\":1}")
                .getJSONObject("data");
        assertEquals(2, byMaker.getIntValue("num"), byMaker.toJSONString());
        assertEquals(1, byMaker.getJSONArray("logList").size());
        // Filtering by role 9034 leaves STAT-U3 alone, giving one maker and STAT-U3's real name.
        JSONObject ofRole = mobilePost("/v2/statisticsModel/statisticsDifferentApplySumGroupByPage", "{\"role\":\"9034\",\"page\":1,\"size\":10}")
                .getJSONObject("data");
        assertEquals("孙七", ofRole.getJSONArray("logList").getJSONObject(0).getString("realName"), ofRole.toJSONString());
        assertEquals(1, ofRole.getIntValue("num"));
    }

    // the applications of the roles of statistics.gzl.jsbjs.roleList counted by the month they were made in this year
    // (statisticsDifferentApplySumGroupByRole, showType year), each role with its name; a role without any: left out
    @Test
    void theApplicationsAreCountedByTheirMakersRole() {
        // Only roles in this list are counted; 93902 is listed but has no user or applications, so
        // the answer keeps only 93901.
        System.setProperty("statistics.gzl.jsbjs.roleList", "93901,93902");
        jdbc.update("insert into gx_yy_role (roleId, roleName) values ('93901', 'STAT银行'), ('93902', 'STAT律师')");
        // The user helper stores the phone and an id number encrypted.
        user("STAT-U1", 93901, "13900009901");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt, createUserid, createDate) values ('STAT-S1', 'STAT-001', 'STAT-LX', '1', 'STAT-U1', now()),"
                + " ('STAT-S2', 'STAT-002', 'STAT-LX', '1', 'STAT-U1', now())");
        JSONArray roles = post("/v2/statisticsModel/apply/statisticsDifferentApplySumGroupByRole", "{\"showType\":\"year\"}", "STAT-A1", 1).getJSONArray("data");
        assertEquals(1, roles.size(), roles.toJSONString());
        JSONObject bank = roles.getJSONObject(0);
        // data holds one value per month from index 0 for January, so the current month's slot is
        // its month value minus 1. Both applications made now() land there, making that slot equal
        // to the sum, 2.
        assertEquals("93901,STAT银行,2,2", bank.getString("roleId") + "," + bank.getString("roleName") + "," + bank.getIntValue("sum") + ","
                + bank.getJSONArray("data").getString(LocalDate.now().getMonthValue() - 1));
    }

    // the applications of each group of types (mortgages 11; advance notices 12, 13, 19) by centre: made, passed and
    // refused, the row's and the groups' totals; exported as a sheet of the groups' titles; the export without its id
    // is refused
    @Test
    void theStatisticsCountEachGroupByCentre() throws Exception {
        // Seeds two mortgages (type 11) and one advance notice (type 12), dated January 2026 at
        // STAT试验中心, with the second mortgage refused.
        applicationsOfEachGroup();
        // The period covers all three rows, so the mortgages give made 2, passed 1 and refused 1,
        // the advance notices give 1, and the row total is 3.
        JSONObject days = new JSONObject().fluentPut("qssj", "2026-01-01").fluentPut("jssj", "2026-01-31");
        JSONArray rows = post("/v2/applyStaticsmodel/queryApplyStatics", days, "STAT-U", 1)
                .getJSONArray("data");
        // Rows carry other centres too, so the centre is picked by its name DJZXMC; get() fails
        // the test if it is absent.
        JSONObject centre = rows.stream().map(JSONObject.class::cast).filter(row -> "STAT试验中心".equals(row.getString("DJZXMC"))).findFirst().get();
        assertEquals("2", centre.getString("applyCount_dydj"), centre.toJSONString());
        assertEquals("1", centre.getString("accessCount_dydj"));
        assertEquals("1", centre.getString("rejectCount_dydj"));
        assertEquals("1", centre.getString("applyCount_ygdy"));
        assertEquals(3, centre.getIntValue("applyCount_hj"));
        // a day before the applications: none
        JSONObject before = new JSONObject().fluentPut("qssj", "2025-01-01").fluentPut("jssj", "2025-12-31");
        // A period in 2025 still returns the centre's row, holding a zero count rather than no
        // row.
        JSONObject none = post("/v2/applyStaticsmodel/queryApplyStatics", before, "STAT-U", 1)
                .getJSONArray("data").stream().map(JSONObject.class::cast).filter(row -> "STAT试验中心".equals(row.getString("DJZXMC"))).findFirst().get();
        assertEquals("0", none.getString("applyCount_dydj"));

        // The export takes two steps: this POST returns an id for the period, and the GET below
        // fetches the workbook for that id.
        String id = post("/v2/excelExportModel/getExcelTzApplicationStatistics", days, "STAT-U", 1)
                .getJSONObject("data").getString("id");
        // The bytes are read as an xlsx workbook and every cell of its first sheet is flattened to
        // text, so the titles and the centre can be found anywhere in it.
        String sheet = text(sheet(rest.getForObject(API + "excelExportModel/exportApplicationStatistics?id=" + id, byte[].class)));
        assertTrue(sheet.contains("抵押登记") && sheet.contains("预告抵押登记") && sheet.contains("STAT试验中心"), sheet);
        // Without the id parameter the endpoint answers with the plain text id不存在 instead of a
        // file.
        assertEquals("id不存在", rest.getForObject(API + "excelExportModel/exportApplicationStatistics", String.class));
    }

    // a bank's clerk (its organisation's name the applications' holder): its mortgage applications (type 16) with the
    // registration's mortgage of each (dbsj, its number and fee: MortgageStatisticsStandIn /dydjxxcx), the registration's
    // mortgages of the bank with their fees (/dydjfcx), and the post-loan applications of its whole organisation (a branch's
    // clerk sees its head office's); another mortgagee's: none
    @Test
    void aBanksMortgagesAreListedWithTheRegistrationsDataAndFees() {
        // S1 is a type-16 mortgage held by the branch and S2 a post-loan application held by the
        // head office, both made by the clerk stat-u2.
        bankClerk();
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sqlxmc, slzt, qlrmc, createDate, createUser) values ('STAT-S1', 'STAT-001', '16',"
                + " '抵押', '7', 'STAT试验银行支行', '2026-02-02 10:00:00', 'stat-u2'), ('STAT-S2', 'STAT-002', '90004012', '贷后', '7', 'STAT试验银行',"
                + " '2026-02-03 10:00:00', 'stat-u2')");
        // The registration project links to S1 through wwslbh equal to S1's slbh; its own number
        // bh is the nwslbh expected among the fees.
        jdbc.update("insert into bdc_xm (proid, bh, wwslbh, cjsj, cjr, dwdm, sqlx) values ('STAT-P1', 'STAT-NW1', 'STAT-001', '2026-02-04 09:00:00', 'STAT Clerk', '320100', '16')");
        // The mortgage's djsj becomes S1's dbsj and its certificate number becomes dyzmhjc; the
        // fee row's hj of 80 and its fph become djf and fphm.
        jdbc.update("insert into bdc_dyaq (qlid, proid, dyqr, dyr, bdbzzqse, djsj, bdcqzmh) values ('STAT-QL1', 'STAT-P1', 'STAT试验银行支行', 'Wang', 300000,"
                + " '2026-02-05 10:00:00', 'STAT-DYZM1')");
        jdbc.update("insert into bdc_sfxx (sfxxid, proid, hj, sfzt, fph) values ('STAT-SF1', 'STAT-P1', 80, '1', 'STAT-FP1')");
        // Posted as STAT-U2 in role 93802, the role bankClerk gives the clerk.
        JSONObject own = post("/v2/statisticsModel/apply/statisticsYhdyqdj", "{}", "STAT-U2", 93802).getJSONObject("data");
        assertEquals(1, own.getIntValue("totalNum"), own.toJSONString());
        assertEquals("STAT-001,2026-02-05 10:00:00", own.getJSONArray("sqxxList").getJSONObject(0).getString("slbh") + ","
                + own.getJSONArray("sqxxList").getJSONObject(0).getString("dbsj"));
        JSONObject fees = post("/v2/statisticsModel/apply/statisticsYhDydjf", "{}", "STAT-U2", 93802).getJSONObject("data").getJSONArray("sqxxList").getJSONObject(0);
        assertEquals("STAT-NW1,STAT-DYZM1,80", fees.getString("nwslbh") + "," + fees.getString("dyzmhjc") + "," + fees.getIntValue("djf"));
        JSONObject registered = post("/v2/statisticsModel/apply/statisticsNwxtDydj", "{\"dyqr\":\"STAT试验银行支行\"}", "STAT-U2", 93802).getJSONObject("data");
        assertEquals("1,STAT-FP1", registered.getString("totalNum") + "," + registered.getJSONArray("sqxxList").getJSONObject(0).getString("fphm"));
        // A mortgagee name with no registered mortgage gives totalNum 0 rather than an empty
        // answer.
        assertEquals("0", post("/v2/statisticsModel/apply/statisticsNwxtDydj", "{\"dyqr\":\"STAT其他银行\"}", "STAT-U2", 93802).getJSONObject("data").getString("totalNum"));
        // S2 is held by the head office STAT-O1, yet it is counted for the branch clerk, since the
        // post-loan list covers the whole organisation.
        JSONObject postloan = post("/v2/statisticsModel/apply/statisticsPostloan", "{}", "STAT-U2", 93802).getJSONObject("data");
        assertEquals("1,STAT-002", postloan.getIntValue("bjsl") + "," + postloan.getJSONArray("sqxxList").getJSONObject(0).getString("slbh"));
    }

    // the statistics' and the bankruptcy review's access (the roles of hlw_pz_pzx static.blhjtj.accessrole and
    // lyg.pcglsh.accessrole, kept for all regions 000000): the clerk's role passes, another's is refused 2333; the users
    // of a role (getUserListByRole)
    @Test
    void theStatisticsAccessIsGivenToTheConfiguredRolesAndARolesUsersAreListed() {
        // STAT-U2 is in role 93802, and STAT-U1 is added in 93801, a role the configuration rows
        // do not name.
        bankClerk();
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, isValid) values ('STAT-U1', 93801, 'stat-u1', 1)");
        // Both access keys are kept for region 000000 with the value 93802, so one role passes
        // both checks.
        jdbc.update("insert into hlw_pz_pzx (pzxid, qydm, pzxkey, pzxvalue) values ('STAT-PZ1', '000000', 'static.blhjtj.accessrole', '93802'),"
                + " ('STAT-PZ2', '000000', 'lyg.pcglsh.accessrole', '93802')");
        for (String path : new String[] {"/v2/statisticsModel/apply/checkblhjtjaccess", "/v2/bankruptcy/checkPcglshaccess"}) {
            // Code 0000 in the answer's head marks a passed check; the same paths give 2333 for
            // the other role.
            assertEquals("0000", code(post(path, "{}", "STAT-U2", 93802)), path);
            assertEquals("2333", code(post(path, "{}", "STAT-U1", 93801)), path);
        }
        // A null user posts a head holding only the role, with no token; the role in the body
        // selects the users listed.
        JSONArray users = post("/v2/statisticsModel/apply/getUserListByRole", "{\"role\":\"93802\"}", null, 1).getJSONObject("data").getJSONArray("userList");
        assertEquals("STAT-U2", users.getJSONObject(0).getString("userGuid"));
        // Role 93809 has no users, giving an empty userList.
        assertEquals(0, post("/v2/statisticsModel/apply/getUserListByRole", "{\"role\":\"93809\"}", null, 1).getJSONObject("data").getJSONArray("userList").size());
    }

    // a registration centre's appointments counted (statisticsAppointSum), in and out of the flow and by application type;
    // a centre without appointments: none counted, no group left
    @Test
    void theAppointmentsOfARegistrationCenterAreCountedInAndOutOfTheFlowAndByType() {
        try {
            // Y1 has no registration type while Y2 and Y3 have 100; the expected split of 1 in the
            // flow and 2 outside it matches that one row and those two.
            jdbc.update("insert into gx_yy_yyxx (yyh, djzxdm, czsj, sqlxdm, sqlxmc, djlxdm) values"
                    + " ('STAT-Y1', 'STAT-DJZX', '2001-02-03 10:00:00', 'STAT-LX1', '试验申请', null),"
                    + " ('STAT-Y2', 'STAT-DJZX', '2001-02-03 11:00:00', 'STAT-LX1', '试验申请', '100'),"
                    + " ('STAT-Y3', 'STAT-DJZX', '2001-02-03 12:00:00', 'STAT-LX2', '试验申请二', '100')");
            JSONObject center = JSON.parseObject("{\"djzxdm\":\"STAT-DJZX\"}");
            // The 2001 dates still count, with no period in the body.
            assertEquals(3, personPost("/v2/statisticsModel/appoint/statisticsAppointSum", center).getJSONObject("data").getIntValue("yyxxSum"));
            JSONArray inAndOut = personPost("/v2/statisticsModel/appoint/statisticsAppointSumGroupByLcAppointOrNotLcAppoint", center).getJSONArray("data");
            assertEquals("流程内预约=1,流程外预约=2", inAndOut.getJSONObject(0).getString("name") + "=" + inAndOut.getJSONObject(0).getString("num")
                    + "," + inAndOut.getJSONObject(1).getString("name") + "=" + inAndOut.getJSONObject(1).getString("num"));
            // STAT-LX1 has two appointments and STAT-LX2 one; the test reads the first row's count
            // and the second row's name.
            JSONArray byType = personPost("/v2/statisticsModel/appoint/statisticsDifferentAppointSumGroupBySqlx", center).getJSONArray("data");
            assertEquals(2, byType.getJSONObject(0).getIntValue("num"));
            assertEquals("试验申请二", byType.getJSONObject(1).getString("sqlxmc"));
            // a center without appointments: none counted, no group left
            JSONObject none = JSON.parseObject("{\"djzxdm\":\"STAT-NONE\"}");
            assertEquals(0, personPost("/v2/statisticsModel/appoint/statisticsAppointSum", none).getJSONObject("data").getIntValue("yyxxSum"));
            assertEquals(0, personPost("/v2/statisticsModel/appoint/statisticsAppointSumGroupByLcAppointOrNotLcAppoint", none).getJSONArray("data").size());
        } finally {
            jdbc.update("delete from gx_yy_yyxx where yyh like 'STAT-%'");
        }
    }

    // a center's appointments counted in and out of the flow (/statisticsDifferentAppointSumGroupByLc) and by registration
    // type (/statisticsDifferentAppointSumGroupByDjlx, /statisticsAppointSumGroupByDjlx); a period before them: none
    @Test
    void aCentersAppointmentsAreCountedByFlowAndType() {
        // Y1 has no registration type while Y2 and Y3 share STAT-LX, so the flow grouping gives
        // two groups and the type grouping's first row is STAT-LX with 2.
        jdbc.update("insert into gx_yy_yyxx (yyh, djzxdm, czsj, djlxdm) values ('STAT-Y1', 'STAT-D', '2001-02-03 10:00:00', null),"
                + " ('STAT-Y2', 'STAT-D', '2001-02-03 11:00:00', 'STAT-LX'), ('STAT-Y3', 'STAT-D', '2001-02-03 12:00:00', 'STAT-LX')");
        String center = "{\"djzxdm\":\"STAT-D\"}";
        JSONArray byFlow = post("/v2/statisticsModel/appoint/statisticsDifferentAppointSumGroupByLc", center, "STAT-A1", 1).getJSONArray("data");
        assertEquals(2, byFlow.size(), byFlow.toJSONString());
        // Both type endpoints take the same body and are expected to give the same first row.
        for (String path : new String[] {"statisticsDifferentAppointSumGroupByDjlx", "statisticsAppointSumGroupByDjlx"}) {
            JSONObject type = post("/v2/statisticsModel/appoint/" + path, center, "STAT-A1", 1).getJSONArray("data").getJSONObject(0);
            assertEquals("STAT-LX=2", type.getString("djlxdm") + "=" + type.getString("num"), path);
        }
        // kssj and jssj bound czsj; the year 2000 holds none of the 2001 appointments, so no group
        // comes back.
        String before = "{\"djzxdm\":\"STAT-D\",\"kssj\":\"2000-01-01 00:00:00\",\"jssj\":\"2000-12-31 00:00:00\"}";
        assertEquals(0, post("/v2/statisticsModel/appoint/statisticsDifferentAppointSumGroupByLc", before, "STAT-A1", 1).getJSONArray("data").size());
    }

    /**
     * Three users created on one day, in roles 1, 2 and 2, and three operations logged at 10:05,
     * 10:35 and 14:00 of that day.
     */
    @Test
    void theUsersAndTheirAccessesOfADayAreCountedByRoleAndHour() {
        try {
            jdbc.update("insert into gx_yy_user (userGuid, role, createDate) values ('STAT-U1', 1, '2001-02-03 09:00:00'),"
                    + " ('STAT-U2', 2, '2001-02-03 10:00:00'), ('STAT-U3', 2, '2001-02-03 11:00:00')");
            jdbc.update("insert into gx_yy_rz (rzid, czlx, czlxmc, czsj) values ('STAT-R1', 'STAT', '试验操作', '2001-02-03 10:05:00'),"
                    + " ('STAT-R2', 'STAT', '试验操作', '2001-02-03 10:35:00'), ('STAT-R3', 'STAT', '试验操作', '2001-02-03 14:00:00')");
            // The day runs from midnight to 23:59:59 and bounds both the users' createDate and the
            // operations' czsj.
            JSONObject day = JSON.parseObject("{\"kssj\":\"2001-02-03 00:00:00\",\"jssj\":\"2001-02-03 23:59:59\"}");
            assertEquals(3, personPost("/v2/statisticsModel/userAccess/statisticsUserSum", day).getJSONObject("data").getIntValue("userSum"));
            JSONArray byRole = personPost("/v2/statisticsModel/userAccess/statisticsDifferentUserSumGroupByRole", day).getJSONArray("data");
            // Groups come back role 1 then role 2, with 1 and 2 users.
            assertEquals("1=1,2=2", byRole.getJSONObject(0).getString("role") + "=" + byRole.getJSONObject(0).getString("num")
                    + "," + byRole.getJSONObject(1).getString("role") + "=" + byRole.getJSONObject(1).getString("num"));

            // The kind STAT limits the access count to the three seeded operations.
            day.put("czlx", "STAT");
            assertEquals(3, personPost("/v2/statisticsModel/userAccess/statisticsAccessSum", day).getJSONObject("data").getIntValue("accessSum"));
            // showType date splits the day into 24 hourly slots indexed by hour: 10:05 and 10:35
            // put 2 in slot 10, 14:00 puts 1 in slot 14, and slot 9 stays 0.
            day.put("showType", "date");
            JSONArray hours = personPost("/v2/statisticsModel/userAccess/statisticsDifferentAccessSumGroupByCzsj", day).getJSONObject("data").getJSONArray("data");
            assertEquals(24, hours.size());
            assertEquals("2", hours.getString(10));
            assertEquals("1", hours.getString(14));
            assertEquals("0", hours.getString(9));
            // without a showType (year, month or date) no period is counted
            day.remove("showType");
            assertTrue(!personPost("/v2/statisticsModel/userAccess/statisticsDifferentAccessSumGroupByCzsj", day).getJSONObject("data").containsKey("data"));
        } finally {
            jdbc.update("delete from gx_yy_user where userGuid like 'STAT-%'");
            jdbc.update("delete from gx_yy_rz where rzid like 'STAT-%'");
        }
    }

    // the users signed in (their kept tokens) counted by role, and the logged operations by kind (of a kind's name where
    // asked)
    @Test
    void theOnlineUsersAndTheOperationsByKindAreCounted() {
        // STAT-U1 is given role 93801, the role the signed-in head below uses.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, isValid) values ('STAT-U1', 93801, 'stat-u1', 1)");
        jdbc.update("insert into gx_yy_rz (rzid, czrid, czlx, czlxmc, czsj) values ('STAT-R1', 'STAT-U1', 'STAT01', 'STAT查询', now()),"
                + " ('STAT-R2', 'STAT-U1', 'STAT01', 'STAT查询', now()), ('STAT-R3', 'STAT-U1', 'STAT02', 'STAT登录', now())");
        // Signing STAT-U1 in for this call gives it a kept token, so the online list has role
        // 93801 with 1; of returns an empty row, and so 0, if the role is missing.
        JSONObject online = post("/v2/statisticsModel/userAccess/statisticsOnlineUser", "{}", "STAT-U1", 93801).getJSONObject("data");
        assertEquals(1, of(online.getJSONArray("onlineListGroupByRole"), "role", "93801").getIntValue("num"), online.toJSONString());
        // showType date counts today's operations, so the three rows of now() give STAT01 2 and
        // STAT02 1, the kind's name coming from czlxMc.
        JSONArray kinds = post("/v2/statisticsModel/userAccess/statisticsDifferentAccessSumGroupByCzlx", "{\"showType\":\"date\"}", null, 1).getJSONArray("data");
        assertEquals("STAT查询,2,1", of(kinds, "czlx", "STAT01").getString("czlxMc") + "," + of(kinds, "czlx", "STAT01").getIntValue("num") + "," + of(kinds, "czlx", "STAT02").getIntValue("num"));
        // With a kind name only kinds of that name remain; the STAT filter drops kinds of other
        // rows, leaving STAT01.
        kinds = post("/v2/statisticsModel/userAccess/statisticsDifferentAccessSumGroupByCzlx", "{\"showType\":\"date\",\"czlxMc\":\"STAT查询\"}", null, 1).getJSONArray("data");
        assertEquals("[STAT01]", kinds.stream().map(kind -> ((JSONObject) kind).getString("czlx")).filter(kind -> kind.startsWith("STAT")).collect(Collectors.toList()).toString());
    }

    @Test
    void theOperationsLoggedAreCountedByKind() {
        // Two operations of today and one of 2020, all of kind STAT-CX.
        jdbc.update("insert into gx_yy_rz (rzid, czlx, czlxmc, czsj) values ('STAT-RZ1', 'STAT-CX', '预约查询', now()), ('STAT-RZ2', 'STAT-CX', '预约查询', now()), "
                + "('STAT-RZ3', 'STAT-CX', '预约查询', '2020-01-02')");
        // The answer holds rows of every kind in the table, so the seeded kind is picked out by
        // czlx.
        JSONArray counted = mobilePost("/v2/statisticsModel/apply/statisticsCxSumByczlx", "{\"showType\":\"date\"}").getJSONArray("data");
        JSONObject ours = counted.stream().map(JSONObject.class::cast).filter(r -> "STAT-CX".equals(r.getString("czlx"))).findFirst().orElse(null);
        // today's two, not the one of 2020
        assertEquals(2, ours.getIntValue("num"), counted.toJSONString());
    }

    /** The applications of a centre (STAT试验中心) in January 2026: two mortgages, the second refused, and an advance notice. */
    private void applicationsOfEachGroup() {
        // The centre row supplies the name that the statistics rows show as DJZXMC.
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc, sxh) values ('STAT-DJZX', 'STAT试验中心', 1)");
        // Type 11 is the mortgage group and 12 the advance-notice group, all three of region
        // 320100 and in state 3.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, qydm, slzt, zl, bdcdyh, djzxmc, createDate, createUserid, createUserName,"
                + " bdbzzqse, qlrmc) values ('STAT-S1', 'STAT-001', '11', '320100', 3, 'STAT Road 1', 'STAT-DY1', 'STAT试验中心', '2026-01-02 10:00:00',"
                + " 'STAT-U', 'STAT User', 500000, 'Wang'), ('STAT-S2', 'STAT-002', '11', '320100', 3, 'STAT Road 2', 'STAT-DY2', 'STAT试验中心',"
                + " '2026-01-03 10:00:00', 'STAT-U', 'STAT User', 1, 'Li'), ('STAT-S3', 'STAT-003', '12', '320100', 3, 'STAT Road 3', 'STAT-DY3',"
                + " 'STAT试验中心', '2026-01-04 10:00:00', 'STAT-U', 'STAT User', 1, 'Zhao')");
        // The two holders are attached to S1 only, by both sqid and slbh.
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx, qlrlxdh) values"
                + " ('STAT-Q1', 'STAT-S1', 'STAT-001', 'Wang', 'STAT-ZJ1', '1', '13900000001'), ('STAT-Q2', 'STAT-S1', 'STAT-001', 'Li', 'STAT-ZJ2', '2', '13900000002')");
        // the second mortgage was refused (a check of state 3)
        jdbc.update("insert into gx_yy_sqxx_spxx (spid, sqid, slbh, spzt, spxx) values ('STAT-SP1', 'STAT-S2', 'STAT-002', '3', 'STAT refused')");
    }

    /** A bank's clerk STAT-U2 of role 93802 (belonging to the banks' role 5) in the branch STAT-O2 of STAT试验银行. */
    private void bankClerk() {
        // STAT-O2 is a branch under STAT-O1 through parentOrgId, the link the post-loan list
        // follows up to the head office.
        jdbc.update("insert into gx_yy_organize (orgId, orgName, parentOrgId) values ('STAT-O1', 'STAT试验银行', null), ('STAT-O2', 'STAT试验银行支行', 'STAT-O1')");
        // The role 93802 is also given in gx_yy_user_role_rel, and gx_yy_belong_role_rel ties
        // 93802 to role 5.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, isValid, orgId) values ('STAT-U2', 93802, 'stat-u2', 1, 'STAT-O2')");
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('STAT-BR1', '93802', '5')");
        jdbc.update("insert into gx_yy_user_role_rel (userRoleRelId, userId, roleId) values ('STAT-UR1', 'STAT-U2', '93802')");
    }

    /**
     * Stores a valid user whose userName is the lower-cased id; the phone and id number are stored
     * as AESEncrypterUtil.Encrypt gives them under Constants.AES_KEY.
     */
    private void user(String userGuid, int role, String phone) {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, lxDh, userZjid) values (?, ?, ?, 'STAT王', 1, ?, ?)", userGuid, role,
                userGuid.toLowerCase(), AESEncrypterUtil.Encrypt(phone, Constants.AES_KEY), AESEncrypterUtil.Encrypt("STAT-ZJ1", Constants.AES_KEY));
    }

    /** The stages' names and counts of an answer: "[name count, ...]". */
    private static String counts(JSONArray rows) {
        return rows.stream().map(row -> ((JSONObject) row).getString("slztMc") + " " + ((JSONObject) row).getString("num"))
                .collect(Collectors.toList()).toString();
    }

    /** The row whose value of the key is the value given (none: an empty row). */
    private static JSONObject of(JSONArray rows, String key, String value) {
        return rows.stream().map(row -> (JSONObject) row).filter(row -> value.equals(row.getString(key))).findFirst().orElse(new JSONObject());
    }

    /**
     * Reads the workbook from the downloaded bytes and returns its first sheet.
     */
    private static XSSFSheet sheet(byte[] file) throws Exception {
        return new XSSFWorkbook(new ByteArrayInputStream(file)).getSheetAt(0);
    }

    private static String text(XSSFSheet sheet) {
        StringBuilder text = new StringBuilder();
        DataFormatter formatter = new DataFormatter();
        // DataFormatter renders each cell as the sheet shows it, whatever its type; cells are
        // joined with '|' row after row, so contains checks see every cell.
        sheet.forEach(row -> row.forEach(cell -> text.append(formatter.formatCellValue(cell)).append('|')));
        return text.toString();
    }

    /**
     * Reads the result code from the answer's head object.
     */
    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    /** Posts the data (JSON as text or an object) with the head of the signed-in user in the role (no token where the user is null). */
    private JSONObject post(String path, Object data, String userGuid, int role) {
        // With a user the head is the signed-in one from EstateplatCalls.signedIn; without one it
        // carries only the role.
        JSONObject head = userGuid == null ? new JSONObject().fluentPut("role", role) : EstateplatCalls.signedIn(jwtUtils, userGuid, role);
        // Text data is parsed to JSON first, so both strings and JSONObject bodies go out as JSON.
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, head, data instanceof String ? JSON.parse((String) data) : data));
    }

    /** Posts the data with the head of the signed-in person STAT-U1. */
    private JSONObject personPost(String path, Object data) {
        // Role 2 goes with STAT-U1 whether or not the test seeded that user.
        return post(path, data, "STAT-U1", 2);
    }

    /** Posts the data from the mobile portal (origin 1) with the administrator STAT-U1's token. */
    private JSONObject mobilePost(String path, String data) {
        // Unlike post, the head carries only origin 1 and a token made for STAT-U1 in role 1.
        JSONObject head = new JSONObject().fluentPut("origin", "1").fluentPut("access_token", EstateplatCalls.token(jwtUtils, "STAT-U1", 1));
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, head, JSON.parse(data)));
    }
}
