/*
 * Tests the house-data and building-table endpoints against the shared building from
 * ContractFilingTest. Before each test, house HS1 is filed under BA1 for party 王五, and its unit
 * DY1 gets a live property right. Each test reads pages or JSON over HTTP and checks the filing
 * state shown for each house. It also checks how attaching houses to a filing writes rows or
 * refuses the request. The shared deleteAll removes everything afterwards.
 */
package cn.syvatec.estateplat.building.contract;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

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
 * 006_contract's house data at /contract/hsxx/* and building table at /contract/lpb/*, answered from this test's
 * own building (see ContractFilingTest.insertHouses) with house H10CT-HS1 filed for 王五 and owned by 张三.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ContractQueryTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;

    @BeforeEach
    void insertData() {
        deleteData();
        ContractFilingTest.insertHouses(jdbc);
        jdbc.update("insert into htba_spf (baid, htbh) values ('H10CT-BA1', 'H10CT-HT1')");
        jdbc.update("insert into htba_fwxx (fwxxid, baid, fwid, bdcdyh, fwbm) values ('H10CT-FX1', 'H10CT-BA1', 'H10CT-HS1', 'H10CT-DYH1', 'H10CT-FWBM1')");
        jdbc.update("insert into htba_qlr (qlrid, baid, qlrmc) values ('H10CT-QL1', 'H10CT-BA1', '王五')");
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh, fwbm) values ('H10CT-DY1', 'H10CT-DYH1', 'H10CT-FWBM1')");
        // A property right with qszt 1 is what getState reports as ql.
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, qszt) values ('H10CT-Q1', 'H10CT-P1', 'H10CT-DY1', 1)");
    }

    @AfterEach
    void deleteData() {
        ContractFilingTest.deleteAll(jdbc);
    }

    @Test
    void houseDataListsTheBuildingsHousesAndAttachesOneToAFiling() {
        String page = rest.getForObject("/contract/hsxx?baid=H10CT-BA1", String.class);
        // The page must carry the building that the filing's house belongs to (dcbid) and the
        // filing id.
        assertTrue(page.contains("name=\"dcbid\" value=\"H10CT-LJZ1\"") && page.contains("value=\"H10CT-BA1\""), page);

        JSONObject houses = post("/contract/hsxx/getHsxxByPage", "page", "1", "rows", "10", "dcbid", "H10CT-LJZ1");
        // The count of 3 includes the forecast house YC1 as well as the two measured ones.
        assertEquals(3, houses.getIntValue("records"));
        JSONArray rows = houses.getJSONArray("rows");
        assertEquals("H10CT-HS1", rows.getJSONObject(0).getString("FW_HS_INDEX"));
        // SFBA is "1" only for HS1, the house already on a filing.
        assertEquals("1", rows.getJSONObject(0).getString("SFBA"));
        assertEquals("0", rows.getJSONObject(1).getString("SFBA"));
        assertEquals("H10CT-YC1", rows.getJSONObject(2).getString("FW_HS_INDEX"));

        assertEquals("success", post("/contract/hsxx/saveFsss", "baid", "H10CT-BA1", "fwids", "H10CT-HS2").getString("msg"));
        // The new house row copies the house's address into fwzl.
        assertEquals("示例路1号1-102", jdbc.queryForObject("select fwzl from htba_fwxx where baid = 'H10CT-BA1' and fwid = 'H10CT-HS2'", String.class));
    }

    @Test
    void houseDataRefusesAHouseThatIsFiledAlready() {
        // HS1 is already filed, so the whole request is refused. HS2 must not be attached either,
        // even though it is listed first.
        assertEquals("选择的房屋已备案请检查！", post("/contract/hsxx/saveFsss", "baid", "H10CT-BA1", "fwids", "H10CT-HS2,H10CT-HS1").getString("msg"));
        assertEquals(0, jdbc.queryForObject("select count(*) from htba_fwxx where fwid = 'H10CT-HS2'", Integer.class));
    }

    @Test
    void buildingTableShowsTheBuildingsHousesAndTheirState() {
        // The building search is paged and filters by building name.
        JSONObject buildings = post("/contract/lpb/getLpbByPage", "page", "1", "rows", "10", "fwmc", "H10CT-1号楼");
        assertEquals("H10CT-LJZ1", buildings.getJSONArray("rows").getJSONObject(0).getString("FW_DCB_INDEX"));
        assertTrue(rest.getForObject("/contract/lpb/lpbQuery", String.class).contains("/contract/lpb/index"));

        String table = rest.getForObject("/contract/lpb/index?ljzId=H10CT-LJZ1", String.class);
        // The measured table must show rooms 101 and 102 and party 王五 from the filing, and leave
        // out forecast room 201.
        assertTrue(table.contains("H10CT-1号楼") && table.contains("实测") && table.contains(">101</a>")
                && table.contains(">102</a>") && table.contains("王五") && !table.contains(">201</a>"), table);
        String forecast = rest.getForObject("/contract/lpb/indexYcLp?ljzId=H10CT-LJZ1", String.class);
        // Forecast room 201 appears only in the forecast table, labelled 预测.
        assertTrue(forecast.contains("预测") && forecast.contains(">201</a>"), forecast);

        JSONObject state = JSON.parseObject(rest.getForObject(
                "/contract/lpb/getState?id=H10CT-HS1&bdcdyh=H10CT-DYH1&fwbm=H10CT-FWBM1", String.class));
        // BA comes back as the string "true", while dj, ql and dyaq are booleans. dyaq is false
        // because no mortgage exists.
        assertEquals("true", state.getString("BA"));
        assertTrue(state.getBooleanValue("dj"));
        assertTrue(state.getBooleanValue("ql"));
        assertFalse(state.getBooleanValue("dyaq"));
    }

    @Test
    void buildingTableOfAnUnknownBuildingIsEmptyAndAHouseWithoutUnitIsNotFiled() {
        String table = rest.getForObject("/contract/lpb/index?ljzId=H10CT-NONE", String.class);
        // An unknown building still renders the table markup, just without any house links.
        assertTrue(table.contains("<table") && !table.contains("</a>"), table);

        // Without a unit number or house code, the house counts as not filed and unregistered
        // (wdj), with no property right.
        JSONObject state = JSON.parseObject(rest.getForObject("/contract/lpb/getState?id=H10CT-HS1", String.class));
        assertEquals("false", state.getString("BA"));
        assertTrue(state.getBooleanValue("wdj"));
        assertFalse(state.getBooleanValue("ql"));
    }

    /**
     * Sends name/value pairs as a form post and parses the JSON answer. The pairs must come in
     * even numbers.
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
}
