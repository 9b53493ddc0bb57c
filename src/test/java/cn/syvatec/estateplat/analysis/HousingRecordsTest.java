/*
 * Exercises the housing-record features of the analysis web context, through HTTP calls and
 * through beans fetched from that context. saveCxxx is driven by query parameters, and its effect
 * is read back from bdc_zfcxxx with JdbcTemplate; the printer and household tests call service
 * beans directly. Test rows carry the G8A- prefix, or G8A inside the log's parameter JSON.
 * deleteData runs before and after each test and removes them from each table a test writes.
 */
package cn.syvatec.estateplat.analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.analysis.service.DjsjFwService;
import cn.syvatec.estateplat.analysis.service.FR3PrinterService;
import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.model.server.core.DjsjFwHs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.context.support.WebApplicationContextUtils;
import org.springframework.web.servlet.FrameworkServlet;

/**
 * 004_analysis's records of houses through the started program: the results of a housing query saved for its
 * application (bdcZlcx/saveCxxx), with the holders of a house that share a name, and with the locations searched when
 * no house is found; the proofs of a housing query printed for applicants of whom no house is listed
 * (FR3PrinterService.getZfcxzmXml, getCityXxlyzmXml); the areas of a surveyed household (DjsjFwService.getDjsjFwHs).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class HousingRecordsTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Needed to reach the analysis servlet's own application context, from which the service beans
     * are fetched.
     */
    @Autowired
    private javax.servlet.ServletContext servletContext;

    @BeforeEach
    @AfterEach
    void deleteData() {
        jdbc.update("delete from bdc_zfcxxx where proid like 'G8A-%'");
        jdbc.update("delete from bdc_zlcxsqs where proid like 'G8A-%'");
        jdbc.update("delete from bdc_xm where proid like 'G8A-%'");
        jdbc.update("delete from bdc_qlr where qlrid like 'G8A-%'");
        jdbc.update("delete from bdc_zs where zsid like 'G8A-%'");
        jdbc.update("delete from bdc_xmzs_rel where xmzsgxid like 'G8A-%'");
        jdbc.update("delete from bdc_spxx where spxxid like 'G8A-%'");
        jdbc.update("delete from gd_fw where fwid like 'G8A-%'");
        jdbc.update("delete from gd_fwsyq where qlid like 'G8A-%'");
        jdbc.update("delete from gd_bdc_ql_rel where relid like 'G8A-%'");
        jdbc.update("delete from gd_qlr where qlrid like 'G8A-%'");
        jdbc.update("delete from djsj_fwhs where fw_hs_index like 'G8A-%'");
        // Log rows have no G8A key, so they are matched by the text of their parameter JSON.
        jdbc.update("delete from bdc_xt_log where parmjson like '%G8A%'");
    }

    @Test
    void theSavedHousingQueryListsEachHolderOfAHouseWithItsIdNumber() {
        // a register's house and a former house of one number, each held by two people of one name
        jdbc.update("insert into bdc_xm (proid, djsj) values ('G8A-P1', '2024-05-06')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh) values ('G8A-Z1', 'G8A不动产权第8800081号')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('G8A-XZ1', 'G8A-Z1', 'G8A-P1')");
        jdbc.update("insert into bdc_spxx (spxxid, proid, zl) values ('G8A-S1', 'G8A-P1', 'G8A示例路81号')");
        // Two holders of one name but with different ID numbers on the register's project.
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx) values ('G8A-BQ1', 'G8A-P1', 'G8A王五', '110105196001011234', 'qlr')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx) values ('G8A-BQ2', 'G8A-P1', 'G8A王五', '110105196001015678', 'qlr')");
        jdbc.update("insert into gd_fw (fwid, fwzl) values ('G8A-F1', 'G8A旧路81号')");
        jdbc.update("insert into gd_fwsyq (qlid, fczh, iszx) values ('G8A-Q1', 'G8A房权证8800081号', 0)");
        jdbc.update("insert into gd_bdc_ql_rel (relid, bdcid, qlid) values ('G8A-R1', 'G8A-F1', 'G8A-Q1')");
        // The former-house register repeats the pattern: one name and two ID numbers, tied to the
        // house through gd_bdc_ql_rel.
        jdbc.update("insert into gd_qlr (qlrid, qlid, qlr, qlrzjh, qlrlx) values ('G8A-GQ1', 'G8A-Q1', 'G8A赵六', '110105197001011234', 'qlr')");
        jdbc.update("insert into gd_qlr (qlrid, qlid, qlr, qlrzjh, qlrlx) values ('G8A-GQ2', 'G8A-Q1', 'G8A赵六', '110105197001015678', 'qlr')");
        // The application row whose proid is passed to saveCxxx; the results are saved under this
        // proid.
        jdbc.update("insert into bdc_zlcxsqs (proid, qlrmc) values ('G8A-SQ1', 'G8A王五')");
        Map<String, String> values = new HashMap<>();
        // Values go in as URI template variables so that the #, @ and * characters are encoded
        // instead of # starting a fragment; fczh 8800081 appears in both the register's and the
        // former certificate number, so both houses are found.
        values.put("none", "###");
        values.put("fczh", "8800081");
        assertEquals("ok", rest.getForObject("/analysis/bdcZlcx/saveCxxx?qlr={none}&qlrzjh={none}&zl={none}&dtd=&delIds=&proid=G8A-SQ1"
                + "&fczh={fczh}", String.class, values));
        // Each house gives one row whose qlr and zjh columns join its holders' names and ID
        // numbers with commas in matching order. The TreeSet sorts the rows, so the former house's
        // location comes first, and its toString puts ", " between rows, which is why the second
        // row follows a space.
        assertEquals("[G8A旧路81号 G8A赵六,G8A赵六 110105197001011234,110105197001015678,"
                + " G8A示例路81号 G8A王五,G8A王五 110105196001011234,110105196001015678]",
                new TreeSet<>(jdbc.queryForList("select concat(zl, ' ', qlr, ' ', zjh) from bdc_zfcxxx where proid = 'G8A-SQ1'", String.class)).toString());
    }

    @Test
    void aHousingQueryThatFindsNoHouseSavesTheLocationsSearched() {
        // Application for a search that finds nothing.
        jdbc.update("insert into bdc_zlcxsqs (proid, qlrmc) values ('G8A-SQ2', 'G8A王五')");
        Map<String, String> values = new HashMap<>();
        // @*@*@ separates entries within one parameter: each term here has two entries, two
        // locations in zl, while fczh reuses the ### pair.
        values.put("none", "###@*@*@###");
        values.put("zl", "G8A无此路1号@*@*@G8A无此路2号");
        assertEquals("ok", rest.getForObject("/analysis/bdcZlcx/saveCxxx?qlr={none}&qlrzjh={none}&zl={zl}&dtd=&delIds=&proid=G8A-SQ2"
                + "&fczh={none}", String.class, values));
        // With no house found, one row records both searched locations joined by a comma, with 无
        // in the holder column.
        assertEquals(Collections.singletonList("G8A无此路1号,G8A无此路2号 无"),
                jdbc.queryForList("select concat(zl, ' ', qlr) from bdc_zfcxxx where proid = 'G8A-SQ2'", String.class));
    }

    @Test
    void theProofsOfAHousingQueryPrintWhenNoHouseIsListed() {
        // Taken from the analysis context by analysis(), not autowired from the test's context.
        FR3PrinterService printer = analysis().getBean(FR3PrinterService.class);
        Map<String, Object> paramMap = new HashMap<>();
        // paramMap carries the query's own terms; xms holds the same name as the applicant list.
        paramMap.put("xms", "G8A甲");
        Map<String, Object> ps = new HashMap<>();
        ps.put("paramMap", paramMap);
        ps.put("qlrmcList", new ArrayList<>(Collections.singletonList("G8A甲")));
        // Only checks that the applicant's name appears in the produced XML; no house is listed.
        assertTrue(printer.getZfcxzmXml(ps).contains("G8A甲"));
        // without the query's own terms
        Map<String, Object> noTerms = new HashMap<>();
        // A map with an empty cqxxList and no paramMap: the XML is still produced and names the
        // applicant.
        noTerms.put("cqxxList", new ArrayList<>());
        noTerms.put("qlrmcList", new ArrayList<>(Arrays.asList("G8A乙")));
        assertTrue(printer.getZfcxzmXml(noTerms).contains("G8A乙"));
        // the city's proof of the use of the information
        ps.put("qlrmcList", new ArrayList<>(Collections.singletonList("G8A丙")));
        assertTrue(printer.getCityXxlyzmXml(ps).contains("G8A丙"));
    }

    @Test
    void aSurveyedHouseholdKeepsItsForecastInteriorAndSharedAreasApart() {
        // Forecast total 92.5 equals interior 80 plus shared 12.5; the test checks that the two
        // parts come back in their own fields.
        jdbc.update("insert into djsj_fwhs (fw_hs_index, bdcdyh, ycjzmj, yctnjzmj, ycftjzmj) values ('G8A-HS1', 'G8A-DYH1', 92.5, 80, 12.5)");
        DjsjFwService djsjFwService = analysis().getBean(DjsjFwService.class);
        Map<String, Object> ps = new HashMap<>();
        ps.put("fw_hs_index", "G8A-HS1");
        // The map's fw_hs_index selects the single inserted household.
        List<DjsjFwHs> households = djsjFwService.getDjsjFwHs(ps);
        assertEquals(1, households.size());
        // The column 80 is stored without a fraction but read back as the double 80.0.
        assertEquals(80.0, households.get(0).getYctnjzmj());
        assertEquals(12.5, households.get(0).getYcftjzmj());
    }

    /**
     * FrameworkServlet stores each servlet's context in the ServletContext under its prefix plus
     * the servlet name, here analysis; the lookup returns null when no such attribute exists.
     */
    private org.springframework.web.context.WebApplicationContext analysis() {
        return WebApplicationContextUtils.getWebApplicationContext(servletContext, FrameworkServlet.SERVLET_CONTEXT_PREFIX + "analysis");
    }
}
