package cn.syvatec.estateplat.chpc.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.chpc.client.service.page.LpbWebService;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.http.HttpStatus;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.ui.ExtendedModelMap;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * 007_client's rules on what a save may change, through the started program at /client/*: a building under a
 * permit that is past its editable states keeps its data, a contract's houses are saved only when every price passes
 * its check and its shares are saved without houses, clearing a permit keeps the project of a building that still
 * holds another permit's houses, the price page opens from a template that is gone, and a building table draws a
 * ground floor wider than the floors above in rows of their width. Rows of their own (ids h7r-...).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class BuildingPermitAndPriceRulesTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    @Qualifier("clientServlet")
    private ServletRegistrationBean<DispatcherServlet> clientServlet;

    @BeforeEach
    @AfterEach
    void clean() {
        jdbc.update("delete from fcjy_xjspf_ljz where ljzid like 'h7r-%'");
        jdbc.update("delete from fcjy_xjspf_h where hid like 'h7r-%'");
        jdbc.update("delete from fcjy_xjspf_yxsxk where xkid like 'h7r-%'");
        jdbc.update("delete from fcjy_xjspf_mmht_fwxx where fwxxid like 'h7r-%'");
        jdbc.update("delete from fcjy_xjspf_mmht_fwfsss where fwfsssid like 'h7r-%'");
        jdbc.update("delete from djsj_fwhs where fw_hs_index like 'h7r-%'");
    }

    private Map post(String url, String... params) {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        return rest.postForObject("/client" + url, form, Map.class);
    }

    /** /queryLpb/saveLjz: a permit in a state other than 201 or 302 blocks the building's edit. */
    @Test
    void aBuildingUnderAPermitPastItsEditableStatesKeepsItsData() {
        jdbc.update("insert into fcjy_xjspf_yxsxk (xkid, zt) values ('h7r-k1', '401')");
        jdbc.update("insert into fcjy_xjspf_ljz (ljzid, xkid, sbjgjdqssj) values ('h7r-l1', 'h7r-k1', '2026-01-01 00:00:00')");
        assertEquals("该逻辑幢已关联预销售许可,如果要修改请做变更登记", post("/queryLpb/saveLjz", "ljzid", "h7r-l1").get("msg"));
        assertEquals("2026-01-01", jdbc.queryForObject(
                "select date_format(sbjgjdqssj, '%Y-%m-%d') from fcjy_xjspf_ljz where ljzid = 'h7r-l1'", String.class));
        // a permit still being prepared lets the edit through
        jdbc.update("update fcjy_xjspf_yxsxk set zt = '201' where xkid = 'h7r-k1'");
        assertEquals("success", post("/queryLpb/saveLjz", "ljzid", "h7r-l1").get("msg"));
    }

    /** /fcjyXjspfMmhtJbqk/saveMmhtFwxx: one house over its declared price saves none of the contract's houses. */
    @Test
    void aContractsHousesAreSavedOnlyWhenEveryPricePasses() {
        jdbc.update("insert into fcjy_xjspf_h (hid, fjh, sbjgm) values ('h7r-h1', '101', 10000), ('h7r-h2', '102', 10000)");
        String fwxx = "[{\"fwxxid\":\"h7r-f1\",\"htid\":\"h7r-ht1\",\"hid\":\"h7r-h1\",\"dj\":9000},"
                + "{\"fwxxid\":\"h7r-f2\",\"htid\":\"h7r-ht1\",\"hid\":\"h7r-h2\",\"dj\":12000}]";
        String msg = (String) post("/fcjyXjspfMmhtJbqk/saveMmhtFwxx", "s", fwxx).get("msg");
        assertTrue(msg.contains("102的单价超过申报价格"), msg);
        assertEquals(0, jdbc.queryForObject("select count(*) from fcjy_xjspf_mmht_fwxx where htid = 'h7r-ht1'", Integer.class));
    }

    /** /fcjyXjspfMmhtJbqk/saveMmhtFwxx: a contract's shares sent without houses are saved. */
    @Test
    void aContractsSharesAreSavedWithoutHouses() {
        jdbc.update("insert into fcjy_xjspf_h (hid, fjh, sbjgm) values ('h7r-h1', '101', 10000)");
        String fwfsss = "[{\"fwfsssid\":\"h7r-s1\",\"htid\":\"h7r-ht1\",\"hid\":\"h7r-h1\",\"dj\":9000}]";
        assertEquals("success", post("/fcjyXjspfMmhtJbqk/saveMmhtFwxx", "s", "", "a", fwfsss).get("msg"));
        assertEquals(1, jdbc.queryForObject("select count(*) from fcjy_xjspf_mmht_fwfsss where htid = 'h7r-ht1'", Integer.class));
    }

    /** /queryYxsxk/deleteDateByXkidAndLjz: the building keeps its project while it holds houses of another permit. */
    @Test
    void clearingAPermitKeepsTheProjectOfABuildingWithAnotherPermitsHouses() {
        jdbc.update("insert into fcjy_xjspf_ljz (ljzid, xmid) values ('h7r-l1', 'h7r-x1'), ('h7r-l2', 'h7r-x1')");
        jdbc.update("insert into fcjy_xjspf_h (hid, ljzid, xkid, xmid) values ('h7r-h1', 'h7r-l1', 'h7r-k1', 'h7r-x1'),"
                + " ('h7r-h2', 'h7r-l1', 'h7r-k2', 'h7r-x1'), ('h7r-h3', 'h7r-l2', 'h7r-k1', 'h7r-x1')");
        assertEquals("success", post("/queryYxsxk/deleteDateByXkidAndLjz", "xkid", "h7r-k1").get("msg"));
        assertEquals("h7r-x1", jdbc.queryForObject("select xmid from fcjy_xjspf_ljz where ljzid = 'h7r-l1'", String.class));
        assertEquals("", jdbc.queryForObject("select xmid from fcjy_xjspf_ljz where ljzid = 'h7r-l2'", String.class));
        assertEquals("", jdbc.queryForObject("select xkid from fcjy_xjspf_h where hid = 'h7r-h1'", String.class));
        assertEquals("h7r-k2", jdbc.queryForObject("select xkid from fcjy_xjspf_h where hid = 'h7r-h2'", String.class));
    }

    /** /fcjyXjspfMmhtJk/spfJk: a template id whose template is gone opens an empty price page. */
    @Test
    void thePricePageOpensFromATemplateThatIsGone() {
        assertEquals(HttpStatus.OK, rest.getForEntity("/client/fcjyXjspfMmhtJk/spfJk?mbid=h7r-none", String.class).getStatusCode());
    }

    /** /queryLpb/lpb's table: floor 1's unit 1 is twice as wide as on floor 2, so floor 1 goes in rows of 2. */
    @Test
    void aGroundFloorWiderThanTheFloorsAboveIsCutIntoRowsOfTheirWidth() {
        for (String room : new String[]{"1:1:101", "1:1:102", "1:1:103", "1:1:104", "1:2:105",
                "2:1:201", "2:1:202", "2:2:203", "2:2:204"}) {
            String[] r = room.split(":");
            jdbc.update("insert into djsj_fwhs (fw_hs_index, fw_dcb_index, fjh, dyh, wlcs, sxh) values (?, 'h7r-l1', ?, ?, ?, ?)",
                    "h7r-" + r[2], r[2], r[1], Integer.parseInt(r[0]), Integer.parseInt(r[2]));
        }
        ExtendedModelMap model = new ExtendedModelMap();
        clientServlet.getServlet().getWebApplicationContext().getBean(LpbWebService.class).initLpb(model, "h7r-l1", null, null);
        Map<String, Map<String, List<Map>>> floors = (Map) model.get("hsxxMap");
        assertEquals("[2]", floors.keySet().toString());
        assertEquals(2, floors.get("2").get("1").size());
        // floor 1 is drawn in rows of its own, each unit cut to its width on floor 2, no room lost
        Map<String, Map<String, List<Map>>> groundRows = ((Map<String, Map>) model.get("extendRowsValue")).get("1");
        Function<List<Map>, List<Object>> fjh = row -> row.stream().map(h -> h.get("FJH")).collect(Collectors.toList());
        assertEquals(Arrays.asList("101", "102"), fjh.apply(groundRows.get("1").get("v0")));
        assertEquals(Arrays.asList("103", "104"), fjh.apply(groundRows.get("1").get("v1")));
        assertEquals(Arrays.asList("105", null), fjh.apply(groundRows.get("2").get("v0")));
    }
}
