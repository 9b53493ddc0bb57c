/*
 * Tests new-house contract filing and its server client end to end, through HTTP form posts and
 * direct SQL checks. Before each test the building and its houses are inserted. Each test then
 * creates filings through the API or inserts them by hand, and checks the JSON, the HTML or the
 * rows that result. Afterwards every row is removed, including filings the service created under
 * its own generated keys, which are found through their houses. ContractQueryTest and
 * FgbaImpBdcQuartzTest reuse insertHouses and deleteAll, so changes to those two affect all three
 * classes.
 */
package cn.syvatec.estateplat.building.contract;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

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
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * 006_contract's new-house contract filing at /contract/htbaSpf/* and its server client at
 * /contract/htbaServerClient/*, over this test's own building (two measured houses, one forecast house).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ContractFilingTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;

    @BeforeEach
    void insertBuilding() {
        // Clearing before inserting removes anything a failed earlier run left behind, which would
        // otherwise clash with the fixed H10CT- keys.
        deleteData();
        insertHouses(jdbc);
    }

    @AfterEach
    void deleteData() {
        deleteAll(jdbc);
    }

    @Test
    void filesReadsChangesAndCancelsANewHouseContract() {
        // fwids is a comma-separated list of house ids. The answer carries msg and the new filing
        // ids in baids.
        JSONObject ba = post("/contract/htbaSpf/ba", "fwids", "H10CT-HS1");
        assertEquals("success", ba.getString("msg"));
        String baid = ba.getString("baids");

        // The search answers with rows whose column names are upper case, such as BAID and SLBH.
        JSONObject row = JSON.parseObject(rest.getForObject("/contract/htbaSpf/getHtbaSpf?fwzl={fwzl}", String.class,
                "示例路1号1-101")).getJSONArray("rows").getJSONObject(0);
        assertEquals(baid, row.getString("BAID"));
        String slbh = row.getString("SLBH");
        // The acceptance number must begin with today's date in yyyyMMdd form.
        assertTrue(slbh.startsWith(new SimpleDateFormat("yyyyMMdd").format(new Date())), slbh);

        // qlrJson is a JSON array of parties. fkfs 3 later has to appear as the selected option
        // 贷款付款 on the detail page.
        JSONObject saved = post("/contract/htbaSpf/saveHtbaxx", "baid", baid, "slbh", slbh, "htbh", "H10CT-HT1",
                "cjj", "1250000", "fkfs", "3", "qdrq", "2024-05-06", "fwzl", "示例路1号1-101",
                "qlrJson", "[{\"qlrmc\":\"张三\",\"zjh\":\"H10CT-ZJH1\",\"zjlx\":\"1\"}]");
        assertEquals("success", saved.getString("msg"));
        row = JSON.parseObject(rest.getForObject("/contract/htbaSpf/getHtbaSpf?qlrmc={qlrmc}&zjh=H10CT-ZJH1",
                String.class, "张三")).getJSONArray("rows").getJSONObject(0);
        assertEquals("H10CT-HT1", row.getString("HTBH"));
        // H10CT-DYH1 is not part of what was saved. The page takes it from the unit number of
        // house HS1.
        String page = rest.getForObject("/contract/htbaSpf/baxx?baid=" + baid, String.class);
        assertTrue(page.contains("value=\"H10CT-HT1\"") && page.contains("张三") && page.contains("H10CT-DYH1")
                && page.contains("<option value=\"3\" selected>贷款付款</option>") && page.contains("2024-05-06"), page);

        // There are no mortgage rows, so dyaq is false. There is also no bdc_qlr row naming 张三, so
        // qlryz is true.
        JSONObject check = post("/contract/htbaSpf/delCheck", "baid", baid);
        assertFalse(check.getBooleanValue("dyaq"));
        assertTrue(check.getBooleanValue("qlryz"), "张三 is no registered owner");
        assertEquals("success", post("/contract/htbaSpf/delHtba", "baid", baid).getString("msg"));
        // Adding the three counts checks in one assert that the delete removed the filing, its
        // house rows and its parties.
        assertEquals(0, count("select count(*) from htba_spf where baid = ?", baid)
                + count("select count(*) from htba_fwxx where baid = ?", baid) + count("select count(*) from htba_qlr where baid = ?", baid));
    }

    @Test
    void filingAnUnknownHouseFails() {
        JSONObject ba = post("/contract/htbaSpf/ba", "fwids", "H10CT-NONE");
        assertEquals("fail", ba.getString("msg"));
        // A failed filing returns no baids key, and no house row may be written for the unknown
        // house.
        assertNull(ba.get("baids"));
        assertEquals(0, count("select count(*) from htba_fwxx where fwid = 'H10CT-NONE'"));
    }

    @Test
    void filingTwoHousesGivesConsecutiveNumbersAndAFiledHouseKeepsItsFiling() {
        // The ids come back in the same order as fwids. The acceptance numbers must be
        // consecutive: if the first is N, the second is N + 1.
        String[] baids = post("/contract/htbaSpf/ba", "fwids", "H10CT-HS1,H10CT-YC1").getString("baids").split(",");
        assertEquals(2, baids.length);
        long first = Long.parseLong(jdbc.queryForObject("select slbh from htba_spf where baid = ?", String.class, baids[0]));
        long second = Long.parseLong(jdbc.queryForObject("select slbh from htba_spf where baid = ?", String.class, baids[1]));
        assertEquals(first + 1, second);
        // The address of forecast house YC1 is taken from djsj_fwychs.
        assertEquals("示例路1号1-201", jdbc.queryForObject("select fwzl from htba_fwxx where baid = ?", String.class, baids[1]));

        // Filing HS1 again returns its existing filing id and adds no second house row.
        assertEquals(baids[0], post("/contract/htbaSpf/ba", "fwids", "H10CT-HS1").getString("baids"));
        assertEquals(1, count("select count(*) from htba_fwxx where fwid = 'H10CT-HS1'"));
    }

    @Test
    void cancelCheckReportsTheLimitsOnTheFiledUnit() {
        jdbc.update("insert into htba_spf (baid, htbh) values ('H10CT-BA1', 'H10CT-HT1')");
        jdbc.update("insert into htba_fwxx (fwxxid, baid, fwid, bdcdyh, fwbm) values ('H10CT-FX1', 'H10CT-BA1', 'H10CT-HS1', 'H10CT-DYH1', 'H10CT-FWBM1')");
        jdbc.update("insert into htba_qlr (qlrid, baid, qlrmc) values ('H10CT-QL1', 'H10CT-BA1', '张三')");
        // The filing reaches unit DY1 through the shared unit number and house code. The unit has
        // a live property right (qszt 1) whose registered owner is 张三.
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh, fwbm) values ('H10CT-DY1', 'H10CT-DYH1', 'H10CT-FWBM1')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, qszt) values ('H10CT-Q1', 'H10CT-P1', 'H10CT-DY1', 1)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrlx, sxh) values ('H10CT-R1', 'H10CT-P1', '张三', 'qlr', 1)");
        // Only one of the two mortgages has qszt 1. The test expects dyaq to be true.
        jdbc.update("insert into bdc_dyaq (qlid, bdcdyid, qszt) values ('H10CT-Q2', 'H10CT-DY1', 1), ('H10CT-Q3', 'H10CT-DY1', 2)");
        // The test expects a seizure with cflx '3' and qszt 1 to be reported as ycf, not as cf.
        jdbc.update("insert into bdc_cf (qlid, bdcdyid, qszt, cflx) values ('H10CT-Q4', 'H10CT-DY1', 1, '3')");

        JSONObject check = post("/contract/htbaSpf/delCheck", "baid", "H10CT-BA1");
        assertTrue(check.getBooleanValue("dyaq"));
        assertTrue(check.getBooleanValue("ycf"));
        assertFalse(check.getBooleanValue("cf"));
        assertFalse(check.getBooleanValue("zjgcdy"));
        assertFalse(check.getBooleanValue("ydy"));
        // The qlryz key is left out when the filing's party matches a registered owner.
        assertFalse(check.containsKey("qlryz"), "the party is the registered owner");
    }

    @Test
    void serverClientAnswersFromTheFilings() {
        jdbc.update("insert into htba_spf (baid, htbh) values ('H10CT-BA1', 'H10CT-HT1')");
        jdbc.update("insert into htba_fwxx (fwxxid, baid, fwid, bdcdyh) values ('H10CT-FX1', 'H10CT-BA1', 'H10CT-HS1', 'H10CT-DYH1'),"
                + " ('H10CT-FX2', 'H10CT-BA1', 'H10CT-HS2', 'H10CT-DYH2')");
        jdbc.update("insert into htba_qlr (qlrid, baid, qlrmc, zjh, zjlx) values ('H10CT-QL1', 'H10CT-BA1', '李四', 'H10CT-ZJH2', '1')");

        // checkIsba answers with the plain text "true" or "false", not JSON. HS2 counts as filed
        // because it belongs to filing BA1.
        assertEquals("true", rest.getForObject("/contract/htbaServerClient/checkIsba?bdcdyh=H10CT-DYH2&fwid=H10CT-HS2", String.class));
        String bdcdyhs = rest.getForObject("/contract/htbaServerClient/getBdcdyhs?htbh=H10CT-HT1", String.class);
        // The unit numbers come back joined by commas. Their order is not checked.
        assertEquals(2, bdcdyhs.split(",").length);
        assertTrue(bdcdyhs.contains("H10CT-DYH1") && bdcdyhs.contains("H10CT-DYH2"), bdcdyhs);
        JSONArray qlr = JSON.parseArray(rest.getForObject("/contract/htbaServerClient/getQlr?bdcdyh=H10CT-DYH1", String.class));
        assertEquals("李四", qlr.getJSONObject(0).getString("qlrmc"));
        assertEquals("H10CT-ZJH2", qlr.getJSONObject(0).getString("qlrzjh"));
        assertEquals("qlr", qlr.getJSONObject(0).getString("qlrlx"));
    }

    @Test
    void serverClientAnswersNothingForAnUnknownUnit() {
        assertEquals("false", rest.getForObject("/contract/htbaServerClient/checkIsba?bdcdyh=H10CT-NONE&fwid=H10CT-NONE", String.class));
        // An empty body makes getForObject return null, so the unknown unit must produce no body
        // at all.
        assertNull(rest.getForObject("/contract/htbaServerClient/getQlr?bdcdyh=H10CT-NONE", String.class));
        assertNull(rest.getForObject("/contract/htbaServerClient/getBdcdyhs?htbh=H10CT-NONE", String.class));
    }

    @Test
    void aUnitCountsAsFiledWhenTheHousingSystemFiledItsContract() {
        // Only the contract whose status is 已备案 makes its unit count as filed. The one with status
        // 已撤销 must not.
        jdbc.update("insert into fg_htfyxx (htbabm, bdcdyh, htbazt) values ('H10CT-HTBA1', 'H10CT-DYH1', '已备案'),"
                + " ('H10CT-HTBA2', 'H10CT-DYH2', '已撤销')");
        assertEquals("true", rest.getForObject("/contract/htbaServerClient/checkIsba?bdcdyh=H10CT-DYH1&fwid=H10CT-HS1", String.class));
        assertEquals("false", rest.getForObject("/contract/htbaServerClient/checkIsba?bdcdyh=H10CT-DYH2&fwid=H10CT-HS2", String.class));
    }

    /**
     * Sends name/value pairs as a form post and parses the answer as a JSON object. Parsing fails
     * if the endpoint does not answer with JSON.
     */
    private JSONObject post(String url, String... nameValues) {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        for (int i = 0; i < nameValues.length; i += 2) {
            form.add(nameValues[i], nameValues[i + 1]);
        }
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        return JSON.parseObject(rest.postForObject(url, new HttpEntity<>(form, headers), String.class));
    }

    private int count(String sql, Object... args) {
        return jdbc.queryForObject(sql, Integer.class, args);
    }

    /** A building H10CT-LJZ1 with the measured houses H10CT-HS1, -HS2 on floor 1 and the forecast house H10CT-YC1 on floor 2. */
    static void insertHouses(JdbcTemplate jdbc) {
        // The building has 2 floors (fwcs), and its address is the base of the house addresses.
        jdbc.update("insert into djsj_fw_ljz (fw_dcb_index, fwmc, zldz, lszd, fwcs) values ('H10CT-LJZ1', 'H10CT-1号楼', '示例路1号', 'H10CT-ZD1', 2)");
        // wlcs is the floor, dyh the unit and sxh the order within the floor. The house addresses
        // are what filings copy into fwzl.
        jdbc.update("insert into djsj_fwhs (fw_hs_index, fw_dcb_index, bdcdyh, fwbm, zl, fjh, dyh, wlcs, sxh) values"
                + " ('H10CT-HS1', 'H10CT-LJZ1', 'H10CT-DYH1', 'H10CT-FWBM1', '示例路1号1-101', '101', '1', 1, 1),"
                + " ('H10CT-HS2', 'H10CT-LJZ1', 'H10CT-DYH2', 'H10CT-FWBM2', '示例路1号1-102', '102', '1', 1, 2)");
        // The forecast house is kept in djsj_fwychs, a separate table with the same columns as the
        // measured houses.
        jdbc.update("insert into djsj_fwychs (fw_hs_index, fw_dcb_index, bdcdyh, fwbm, zl, fjh, dyh, wlcs, sxh) values"
                + " ('H10CT-YC1', 'H10CT-LJZ1', 'H10CT-DYH3', 'H10CT-FWBM3', '示例路1号1-201', '201', '1', 2, 1)");
    }

    /** Removes every row of these tests: their own keys, and the filings made for their houses. */
    static void deleteAll(JdbcTemplate jdbc) {
        // Filings the service creates get generated ids that do not start with H10CT-. This
        // subquery finds them through their house rows.
        String filings = "(select baid from htba_fwxx where fwid like 'H10CT-%' or bdcdyh like 'H10CT-%')";
        // Parties and filings are deleted before htba_fwxx because the subquery reads htba_fwxx.
        // If those rows went first, the link to generated filings would be lost.
        jdbc.update("delete from htba_qlr where baid like 'H10CT-%' or baid in " + filings);
        jdbc.update("delete from htba_spf where baid like 'H10CT-%' or htbh like 'H10CT-%' or baid in " + filings);
        jdbc.update("delete from htba_fwxx where fwxxid like 'H10CT-%' or fwid like 'H10CT-%' or bdcdyh like 'H10CT-%'");
        // The remaining tables hold only rows whose keys start with H10CT-.
        for (String table : new String[]{"djsj_fw_ljz:fw_dcb_index", "djsj_fwhs:fw_hs_index", "djsj_fwychs:fw_hs_index",
                "fg_htfyxx:htbabm", "bdc_bdcdy:bdcdyid", "bdc_fdcq:qlid", "bdc_qlr:qlrid", "bdc_dyaq:qlid", "bdc_cf:qlid"}) {
            String[] t = table.split(":");
            jdbc.update("delete from " + t[0] + " where " + t[1] + " like 'H10CT-%'");
        }
    }
}
