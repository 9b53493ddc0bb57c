/*
 * Tests the filing cancel check and the filing search on rows the tests insert directly, and
 * renders the building table for buildings whose floors have different numbers of units. All rows
 * use the H6CK- prefix. The same delete runs before and after each test, and insertRooms builds
 * measured rooms from short "floor:unit:room" strings.
 */
package cn.syvatec.estateplat.building.contract;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 006_contract's cancel check and filing search over filings of several houses, and its building table
 * (/contract/lpb/index) of buildings whose floors differ in width, on this test's own rows (H6CK-).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ContractLimitsAndBuildingTableTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Running the delete both before and after each test also clears rows left by a run that
     * stopped partway.
     */
    @BeforeEach
    @AfterEach
    void deleteData() {
        for (String table : new String[]{"htba_spf:baid", "htba_fwxx:fwxxid", "bdc_bdcdy:bdcdyid", "bdc_dyaq:qlid",
                "djsj_fw_ljz:fw_dcb_index", "djsj_fwhs:fw_hs_index"}) {
            String[] t = table.split(":");
            jdbc.update("delete from " + t[0] + " where " + t[1] + " like 'H6CK-%'");
        }
    }

    @Test
    void cancelCheckReportsAMortgageOnAnyHouseOfTheFiling() {
        jdbc.update("insert into htba_spf (baid, htbh) values ('H6CK-BA1', 'H6CK-HT1')");
        // The filing covers two houses. The only mortgage is put on the unit of the first one.
        jdbc.update("insert into htba_fwxx (fwxxid, baid, fwid, bdcdyh) values ('H6CK-FX1', 'H6CK-BA1', 'H6CK-HS1', 'H6CK-DYH1'),"
                + " ('H6CK-FX2', 'H6CK-BA1', 'H6CK-HS2', 'H6CK-DYH2')");
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values ('H6CK-DY1', 'H6CK-DYH1'), ('H6CK-DY2', 'H6CK-DYH2')");
        jdbc.update("insert into bdc_dyaq (qlid, bdcdyid, qszt) values ('H6CK-Q1', 'H6CK-DY1', 1)");

        // baid goes in the query string, and the POST has no body.
        JSONObject check = JSON.parseObject(rest.postForObject("/contract/htbaSpf/delCheck?baid=H6CK-BA1", null, String.class));
        assertTrue(check.getBooleanValue("dyaq"), check.toJSONString());
    }

    @Test
    void searchingFilingsByAnAddressThatNoFilingHasFindsNone() {
        // A filing does exist, so the search has to filter by its address rather than return
        // everything.
        jdbc.update("insert into htba_spf (baid, htbh, fwzl) values ('H6CK-BA1', 'H6CK-HT1', 'H6CK示例路1号')");
        JSONObject page = JSON.parseObject(rest.getForObject("/contract/htbaSpf/getHtbaSpf?fwzl=H6CK-NONE", String.class));
        assertEquals(0, page.getJSONArray("rows").size(), page.toJSONString());
    }

    @Test
    void buildingTableOfMeasuredHousesWithoutBuildingRecordTellsMeasured() {
        // No djsj_fw_ljz row is inserted, so the table must still render and be labelled 实测
        // (measured) from the rooms alone.
        insertRooms("H6CK-LJZ9", "1:1:101");
        String table = rest.getForObject("/contract/lpb/index?ljzId=H6CK-LJZ9", String.class);
        assertTrue(table.contains(">101</a>") && table.contains("实测"), table);
    }

    @Test
    void aFloorWithFewerUnitsGetsOnlyTheMissingUnitsCells() {
        // Floor 1 has only unit 1, while floor 2 has units 1 and 2. The one expected empty cell is
        // therefore unit 2's cell on floor 1.
        insertRooms("H6CK-LJZ1", "1:1:101", "2:1:201", "2:2:202");
        String table = rest.getForObject("/contract/lpb/index?ljzId=H6CK-LJZ1", String.class);
        // Splitting with limit -1 keeps trailing empty pieces, so the number of pieces minus 1
        // equals the number of empty cells.
        assertEquals(1, table.split("<td></td>", -1).length - 1, table);
    }

    @Test
    void aGroundFloorWiderThanTheFloorsAboveIsCutIntoRowsBelowThem() {
        // The ground floor has five rooms (four in unit 1, one in unit 2), and floor 2 has two
        // rooms in each unit.
        insertRooms("H6CK-LJZ1", "1:1:101", "1:1:102", "1:1:103", "1:1:104", "1:2:105",
                "2:1:201", "2:1:202", "2:2:203", "2:2:204");
        String table = rest.getForObject("/contract/lpb/index?ljzId=H6CK-LJZ1", String.class);
        for (String fjh : new String[]{"101", "102", "103", "104", "105", "201", "202", "203", "204"}) {
            assertTrue(table.contains(">" + fjh + "</a>"), fjh + " in " + table);
        }
        assertEquals(1, table.split("<td></td>", -1).length - 1, table);
        // Room 204 must come before room 101 in the HTML, so the upper floor is drawn above the
        // ground floor's rows.
        assertTrue(table.indexOf(">204</a>") < table.indexOf(">101</a>"), table);
    }

    /** Measured rooms of building ljzId, each "floor:unit:room". */
    private void insertRooms(String ljzId, String... rooms) {
        for (String room : rooms) {
            // For example, "2:1:201" gives fw_hs_index ljzId-201, bdcdyh ljzId-DYH201, unit "1",
            // floor 2 and sxh 201. The room number must be numeric because it is parsed for sxh.
            String[] r = room.split(":");
            jdbc.update("insert into djsj_fwhs (fw_hs_index, fw_dcb_index, bdcdyh, fjh, dyh, wlcs, sxh) values (?, ?, ?, ?, ?, ?, ?)",
                    ljzId + "-" + r[2], ljzId, ljzId + "-DYH" + r[2], r[2], r[1], Integer.parseInt(r[0]), Integer.parseInt(r[2]));
        }
    }
}
