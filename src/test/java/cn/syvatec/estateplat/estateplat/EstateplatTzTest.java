package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 003's ledgers (台账), lists and Excel exports at /estateplat/* (stop 34, tz): the /api/v2 ledgers of a bank, a person
 * and the administrator, the /api/v3 ledger, the review lists of /v2/applyQueryModel, the deleted applications and their
 * export, the payments' lists, the processing time and the workload statistics, on this test's own organizations, users
 * and applications (ids TZ-...).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatTzTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;

    @BeforeEach
    void insertData() {
        deleteData();
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgTyxydm, orgXzqdm, parentOrgId) values"
                + " ('TZ-BANK', '台账试验银行', '91TZBANK', '320100', null), ('TZ-SUB', '台账试验支行', '91TZSUB', '320100', 'TZ-BANK')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, orgId, orgName, createDate) values"
                + " ('TZ-BK', 5, 'tz_bank', '银行员', '320100199001010011', 'TZ-BANK', '台账试验银行', '2026-01-01 09:00:00'),"
                + " ('TZ-P', 2, 'tz_person', '台账张三', '320100199001010022', null, null, null),"
                + " ('TZ-AD', 1, 'tz_admin', '管理员', '320100199001010033', null, null, null), ('TZ-NO', 5, 'tz_none', null, null, null, null, null)");
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc) values ('TZ-L1', 'TZ-LX', '台账试验类型')");
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, slbhReverse, sqlx, sqlxmc, slzt, createOrgId, createUserid, createUser, qlrmc,"
                + " sqxxly, fczh, createDate) values"
                + " ('TZ-001', 'TZ-S1', reverse('TZ-001'), 'TZ-LX', '台账试验类型', 1, 'TZ-BANK', 'TZ-BK', 'tz_bank', '台账试验银行', 6, 'TZ-FC1', '2026-01-01 10:00:00'),"
                + " ('TZ-002', 'TZ-S2', reverse('TZ-002'), 'TZ-LX', '台账试验类型', 7, 'TZ-SUB', 'TZ-P', 'tz_person', '台账张三', 6, 'TZ-FC2', '2026-01-02 10:00:00'),"
                + " ('TZ-003', 'TZ-S3', reverse('TZ-003'), 'TZ-LX', '台账试验类型', 1, 'TZ-OTHER', 'TZ-P', 'tz_person', '台账李四', 1, 'TZ-FC3', '2026-01-03 10:00:00')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values"
                + " ('TZ-Q1', 'TZ-S2', 'TZ-002', '台账试验银行', '91TZBANK', 'qlr'), ('TZ-Q2', 'TZ-S3', 'TZ-003', '台账张三', ?, 'qlr')",
                AESEncrypterUtil.EncryptNull("320100199001010022", Constants.AES_KEY));
        jdbc.update("insert into gx_yy_sqxx_spxx (spid, slbh, sqid, spzt, spxx, sprymc, spsj) values"
                + " ('TZ-SP1', 'TZ-001', 'TZ-S1', '3', '台账重复申请', '审核员', '2026-01-05 10:00:00')");
        jdbc.update("insert into wct_jy_ddxx (ddbh, dsfddbh, jfzt, ddje, ddsj, jfrmc, jfrdm, slbh) values"
                + " ('TZ-DD1', 'TZ-DSF1', '1', 100.50, '2026-01-06 10:00:00', '台账张三', 'TZ-P', 'TZ-002')");
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_organize where orgId like 'TZ-%'");
        jdbc.update("delete from gx_yy_user where userGuid like 'TZ-%'");
        jdbc.update("delete from gx_yy_zd_sqlx where id like 'TZ-%'");
        jdbc.update("delete from gx_yy_sqxx where sqid like 'TZ-%'");
        jdbc.update("delete from gx_yy_qlr where qlrid like 'TZ-%'");
        jdbc.update("delete from gx_yy_sqxx_spxx where spid like 'TZ-%'");
        jdbc.update("delete from wct_jy_ddxx where ddbh like 'TZ-%'");
        jdbc.update("delete from gx_yy_belong_role_rel where id like 'TZ-%'");
        jdbc.update("delete from gx_yy_sqxx_ylqh where sqid like 'TZ-%'");
        jdbc.update("delete from gx_yy_bdc_xm where xmid like 'TZ-%'");
        jdbc.update("delete from gx_yy_bdc_qlr where qlrid like 'TZ-%'");
    }

    private JSONObject post(String path, String token, Object data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, new JSONObject().fluentPut("access_token", token), data));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    private static JSONArray rows(JSONObject answer, String key) {
        return answer.getJSONObject("data").getJSONArray(key);
    }

    private String tokenOf(String userGuid, int role) {
        return EstateplatCalls.token(jwtUtils, userGuid, role);
    }

    private XSSFSheet download(String path) throws Exception {
        byte[] file = rest.getForObject("/estateplat/api" + path, byte[].class);
        assertNotNull(file);
        assertTrue(file.length > 2 && file[0] == 'P' && file[1] == 'K', new String(file, StandardCharsets.UTF_8));
        return new XSSFWorkbook(new ByteArrayInputStream(file)).getSheetAt(0);
    }

    @Test
    void aBanksLedgersListItsOrganizationsApplicationsAndThoseNamingItAmongTheHolders() {
        String bank = tokenOf("TZ-BK", 5);
        JSONObject ys = post("/v2/applyQueryModel/tz/selectMyYs", bank, JSON.parseObject("{}"));
        assertEquals("TZ-001", rows(ys, "sqxxList").getJSONObject(0).getString("slbh"), ys.toJSONString());
        assertEquals(1, ys.getJSONObject("data").getIntValue("totalNum"));
        assertEquals(0, post("/v2/applyQueryModel/tz/selectMyYs", bank, JSON.parseObject("{\"slzt\":\"7\"}")).getJSONObject("data").getIntValue("totalNum"));
        JSONObject hy = post("/v2/applyQueryModel/tz/selectMyHy", bank, JSON.parseObject("{}"));
        assertEquals("TZ-002", rows(hy, "sqxxList").getJSONObject(0).getString("slbh"), hy.toJSONString());
        // an organization not below the user's: 0035; a user of no organization: 0044; no token: 28003
        assertEquals("0035", code(post("/v2/applyQueryModel/tz/selectMyYs", bank, JSON.parseObject("{\"orgId\":\"TZ-OTHER\"}"))));
        assertEquals("0044", code(post("/v2/applyQueryModel/tz/selectMyYs", tokenOf("TZ-NO", 5), JSON.parseObject("{}"))));
        assertEquals("28003", code(post("/v2/applyQueryModel/tz/selectMyHy", null, JSON.parseObject("{}"))));
    }

    @Test
    void aPersonsAndTheAdministratorsLedgers() {
        String person = tokenOf("TZ-P", 2);
        // 我的送达: the applications naming the person among their holders (the number as kept, encrypted)
        JSONObject tj = post("/v2/applyQueryModel/tz/selectMyTj", person, JSON.parseObject("{}"));
        assertEquals("TZ-003", rows(tj, "sqxxList").getJSONObject(0).getString("slbh"), tj.toJSONString());
        // 退回修改: the person's own, by state (none given: all of them), the type's name added
        JSONObject thxg = post("/v2/applyQueryModel/thxg/selectSqxxList", person, JSON.parseObject("{\"slzt\":\"7\",\"sqlx\":\"TZ-LX\"}"));
        assertEquals("TZ-002", rows(thxg, "sqxxList").getJSONObject(0).getString("slbh"), thxg.toJSONString());
        assertEquals("台账试验类型", rows(thxg, "sqxxList").getJSONObject(0).getString("sqlxmc"));
        assertEquals(2, post("/v2/applyQueryModel/thxg/selectSqxxList", person, JSON.parseObject("{\"slzt\":\"\",\"sqlx\":\"\"}")).getJSONObject("data").getIntValue("totalNum"));
        // the applications made outside (sqxxly 6)
        assertEquals(1, post("/v2/applyQueryModel/tz/wwsqxx", person, JSON.parseObject("{\"slbh\":\"TZ-002\"}")).getJSONObject("data").getIntValue("totalNum"));
        assertEquals(0, post("/v2/applyQueryModel/tz/wwsqxx", person, JSON.parseObject("{\"slbh\":\"TZ-003\"}")).getJSONObject("data").getIntValue("totalNum"));
        // 档案查询: the administrator's are all, a bank's its organization's
        String admin = tokenOf("TZ-AD", 1);
        assertEquals("TZ-003", rows(post("/v2/applyQueryModel/tz/selectMyBaApply", admin, JSON.parseObject("{\"slbh\":\"TZ-003\"}")), "sqxxList").getJSONObject(0).getString("slbh"));
        assertEquals(0, post("/v2/applyQueryModel/tz/selectMyBaApply", tokenOf("TZ-BK", 5), JSON.parseObject("{\"slbh\":\"TZ-003\"}")).getJSONObject("data").getIntValue("totalNum"));
        // the applications awaiting the person (待我审核: naming the person among their holders), not yet verified (sfrz 1)
        jdbc.update("update gx_yy_sqxx set sfrz = '1' where sqid = 'TZ-S3'");
        JSONObject sh = post("/v2/applyModel/selectMyShSqxxList", person, JSON.parseObject("{\"page\":1,\"size\":10}"));
        assertEquals("TZ-003", rows(sh, "sqxxList").getJSONObject(0).getString("slbh"), sh.toJSONString());
        // an application's coordinates by its number; none without one
        jdbc.update("insert into gx_yy_sqxx_ylqh (slbh, sqid, djh, createTime) values ('TZ-003', 'TZ-S3', 'TZ-DJH', now())");
        assertEquals("TZ-DJH", rows(post("/v2/applyQueryModel/querySqxxYlqhList", person, JSON.parseObject("{\"slbh\":\"TZ-003\"}")), "sqxxList").getJSONObject(0).getString("djh"));
        assertEquals(0, post("/v2/applyQueryModel/querySqxxYlqhList", person, JSON.parseObject("{}")).getJSONObject("data").getIntValue("totalNum"));
        // 过户进度跟踪: the registration projects by their number, with their new holders
        jdbc.update("insert into gx_yy_bdc_xm (xmid, slbh, zl, slsj) values ('TZ-XM1', 'TZ-NW1', '示例路9号', '2026-01-07 10:00:00')");
        jdbc.update("insert into gx_yy_bdc_qlr (qlrid, xmid, qlrmc, qlrlb) values ('TZ-BQ1', 'TZ-XM1', '台账新户', '1')");
        JSONObject ghxx = post("/v2/applyModel/queryGhxxList", admin, JSON.parseObject("{\"slbh\":\"TZ-NW1\",\"page\":1,\"size\":10}"));
        assertEquals("台账新户", ghxx.getJSONObject("data").getJSONArray("ghxx").getJSONObject(0).getString("xkhmc"), ghxx.toJSONString());
        // /api/v3: with no rules set, the request's filters alone; a list whose page resource has no rule: 9999
        JSONObject v3 = post("/applyQueryTz/v3/selectMyApply", person, JSON.parseObject("{\"fczh\":\"TZ-FC2\",\"page\":1,\"size\":10}"));
        assertEquals("TZ-S2", v3.getJSONObject("data").getJSONArray("rows").getJSONObject(0).getString("sqid"), v3.toJSONString());
        assertEquals("9999", code(post("/applyQueryTz/v3/selectHaseSwApply", person, JSON.parseObject("{}"))));
    }

    @Test
    void theReviewListsOfTheAdministratorAndTheirRules() {
        String admin = tokenOf("TZ-AD", 1);
        JSONObject review = post("/v2/applyQueryModel/review", admin, JSON.parseObject("{\"slbh\":\"TZ-002\",\"page\":1,\"size\":10}"));
        JSONObject row = rows(review, "sqxxList").getJSONObject(0);
        assertEquals("台账试验支行", row.getString("createOrgName"), review.toJSONString());
        assertNotNull(row.getString("rwjzsj"));
        assertEquals("2333", code(post("/v2/applyQueryModel/review", tokenOf("TZ-P", 2), JSON.parseObject("{}"))));
        assertEquals("TZ-002", rows(post("/v2/applyQueryModel/review2", admin, JSON.parseObject("{\"slbh\":\"TZ-002\",\"slzt\":\"7\"}")), "sqxxList").getJSONObject(0).getString("slbh"));
        assertEquals(1, post("/v2/applyQueryModel/reviewAll", admin, JSON.parseObject("{\"slbh\":\"TZ-003\",\"page\":1,\"size\":10}")).getJSONObject("data").getIntValue("totalNum"));
        assertEquals("0001", code(post("/v2/applyQueryModel/reviewAll", admin, JSON.parseObject("{\"slbh\":\"TZ-003\"}"))));
        assertEquals("TZ-002", rows(post("/v2/applyQueryModel/queryJsysSqxx", admin, JSON.parseObject("{\"qlrmc\":\"台账张三\",\"sqlx\":\"TZ-LX\"}")), "sqxxList").getJSONObject(0).getString("slbh"));
        assertEquals("0001", code(post("/v2/applyQueryModel/queryJsysSqxx", admin, JSON.parseObject("{\"qlrmc\":\"台账张三\"}"))));
        // a bank's: those naming it or an organization below it among their holders
        JSONObject bank = post("/v2/applyQueryModel/queryBankApplication", tokenOf("TZ-BK", 5), JSON.parseObject("{\"orgId\":\"TZ-BANK\",\"page\":1,\"size\":10}"));
        assertEquals("TZ-002", rows(bank, "sqxxList").getJSONObject(0).getString("slbh"), bank.toJSONString());
        JSONObject own = post("/v2/applyQueryModel/selectSqlxSqxxList", admin, JSON.parseObject("{\"slbh\":\"TZ-001\",\"isGq\":\"1\"}"));
        assertEquals("1", rows(own, "sqxxList").getJSONObject(0).getString("isGq"), own.toJSONString());
    }

    @Test
    void deletedApplicationsAreListedAndExported() throws Exception {
        String admin = tokenOf("TZ-AD", 1);
        JSONObject del = post("/v2/applyQueryModel/reviewDel", admin, JSON.parseObject("{\"slbh\":\"TZ-001\",\"page\":1,\"size\":10}"));
        assertEquals("台账重复申请", rows(del, "sqxxList").getJSONObject(0).getString("spxx"), del.toJSONString());
        assertEquals("审核员", rows(post("/v2/applyQueryModel/reviewDelTjtj", admin, JSON.parseObject("{\"slbh\":\"TZ-001\",\"page\":1,\"size\":10}")), "sqxxList").getJSONObject(0).getString("sprymc"));
        assertEquals("0001", code(post("/v2/applyQueryModel/reviewDel", admin, JSON.parseObject("{\"slbh\":\"TZ-001\"}"))));
        String id = post("/v2/excelExportModel/getExcelTzApplyDelCount", admin, JSON.parseObject("{\"slbh\":\"TZ-001\"}")).getJSONObject("data").getString("id");
        XSSFSheet sheet = download("/v2/excelExportModel/exportApplyDelCount?id=" + id);
        assertEquals("受理编号", sheet.getRow(0).getCell(1).getStringCellValue());
        assertEquals("TZ-001", sheet.getRow(1).getCell(1).getStringCellValue());
        assertEquals("台账重复申请", sheet.getRow(1).getCell(7).getStringCellValue());
        // 申请情况统计明细: whether each passed its check, the check's note where it did not
        JSONObject detail = post("/v2/applyStaticsmodel/queryApplyStaticsDetail", admin, JSON.parseObject("{\"spzt\":\"3\",\"sqlxs\":[\"TZ-LX\"]}"));
        assertEquals(3, detail.getJSONArray("data").size(), detail.toJSONString());
        assertEquals("否", detail.getJSONArray("data").getJSONObject(2).getString("sfystg"));
        assertEquals("台账重复申请", detail.getJSONArray("data").getJSONObject(2).getString("bhxx"));
        // the financial institutions' records (the template found under Spring Boot)
        XSSFSheet records = download("/v2/applyExcelModel/exportFinancialInstitutionRecord?orgName=" + URLEncoder.encode("台账试验银行", "UTF-8"));
        assertEquals("台账试验银行", records.getRow(1).getCell(0).getStringCellValue());
    }

    @Test
    void paymentsProcessingTimesAndWorkloadsAreCountedAndExported() throws Exception {
        String admin = tokenOf("TZ-AD", 1);
        JSONObject jfxx = post("/v2/applyQueryModel/queryTjJfxxByPage", admin, JSON.parseObject("{\"slbh\":\"TZ-002\",\"page\":1,\"size\":10}"));
        assertEquals("100.50", rows(jfxx, "sqxxList").getJSONObject(0).getString("hj"), jfxx.toJSONString());
        JSONObject ddxx = post("/v2/applyQueryModel/queryDdxxByPage", admin, JSON.parseObject("{\"slbh\":\"TZ-002\",\"page\":1,\"size\":10}"));
        assertEquals("100.50", ddxx.getJSONObject("data").getString("zje"), ddxx.toJSONString());
        assertEquals("台账张三", rows(ddxx, "ddxxList").getJSONObject(0).getString("yjfr"));
        assertEquals("TZ-DD1", rows(post("/v2/ykqjfModel/selectJfxxTzList", tokenOf("TZ-P", 2), JSON.parseObject("{}")), "ddxxList").getJSONObject(0).getString("ddbh"));
        assertEquals("0001", code(post("/v2/ykqjfModel/queryGljfqk", admin, JSON.parseObject("{}"))));
        // 办件用时: from the making to the last check, in days, hours, minutes and seconds
        JSONObject bjys = post("/v2/applyModel/tzbjystj", admin, JSON.parseObject("{\"slbh\":\"TZ-001\",\"page\":1,\"size\":10}"));
        assertEquals("4天0秒", rows(bjys, "bjysList").getJSONObject(0).getString("ys"), bjys.toJSONString());
        assertEquals("0004", code(post("/v2/applyModel/tzbjystj", admin, JSON.parseObject("{\"slbh\":\"TZ-001\"}"))));
        assertEquals("4天0秒", download("/v2/excelExportModel/exportTzbjystj?slbh=TZ-001&sqlxdm=TZ-LX").getRow(1).getCell(5).getStringCellValue());
        String jfxxId = post("/v2/excelExportModel/getExcelJfxxTjQuery", admin, JSON.parseObject("{\"slbh\":\"TZ-002\"}")).getJSONObject("data").getString("id");
        assertEquals("TZ-002", download("/v2/excelExportModel/exportJfxxTj?id=" + jfxxId).getRow(1).getCell(2).getStringCellValue());
        // 审核办结: the applications by their receiver, with the receiver's count, as the export merges them
        JSONObject shbj = post("/v2/applyQueryModel/queryTjShbjByPage", admin, JSON.parseObject("{\"sqlx\":\"TZ-LX\",\"page\":1,\"size\":10}"));
        assertEquals(3, rows(shbj, "sqxxList").getJSONObject(0).getIntValue("totalNum"), shbj.toJSONString());
        String shbjId = post("/v2/excelExportModel/getExcelShbjTjQuery", admin, JSON.parseObject("{\"sqlx\":\"TZ-LX\"}")).getJSONObject("data").getString("id");
        assertEquals("TZ-003", download("/v2/excelExportModel/exportShbjTj?id=" + shbjId).getRow(4).getCell(3).getStringCellValue());
        // a user's mortgage workload (经办岗: the applications the user made, in the state 7)
        JSONObject grdyqdj = post("/v2/statisticsModel/apply/statisticsGrdyqdj", tokenOf("TZ-P", 2), JSON.parseObject("{\"sqlx\":\"TZ-LX\",\"page\":1,\"size\":10}"));
        assertEquals("TZ-002", rows(grdyqdj, "sqxxList").getJSONObject(0).getString("slbh"), grdyqdj.toJSONString());
        assertEquals(1, grdyqdj.getJSONObject("data").getIntValue("bjsl"));
        XSSFSheet workload = download("/v2/excelExportModel/exportGrdyqdjTj?id=" + grdyqdj.getJSONObject("data").getString("id"));
        assertEquals("TZ-002", workload.getRow(3).getCell(2).getStringCellValue());
        JSONObject xsjs = post("/v2/yzjs/xsjstj", admin, JSON.parseObject("{\"sqlx\":\"TZ-LX\",\"page\":1,\"size\":10}"));
        assertEquals(3, xsjs.getJSONObject("data").getIntValue("totalNum"), xsjs.toJSONString());
        assertEquals("否", rows(xsjs, "sqxxList").getJSONObject(0).getString("SFXSJS"));
        // 电子票据: the paid orders of the user's applications
        JSONObject dzpj = post("/v2/queryModel/queryDzpjByPage", tokenOf("TZ-P", 2), JSON.parseObject("{\"page\":1,\"size\":10}"));
        assertEquals("TZ-DD1", rows(dzpj, "sqxxList").getJSONObject(0).getString("ddbh"), dzpj.toJSONString());
        assertEquals("1", dzpj.getJSONObject("data").getString("totalNum"));
    }
}
