/*
 * Calls the analysis module's DAOs directly, fetching each bean from the web application context
 * of the servlet named analysis. Each test seeds tables with rows keyed by an A4V prefix, calls
 * one DAO method with a parameter map, and checks the rows or counts returned, reading column keys
 * in upper case. deleteData runs before and after every test, clearing each listed table by its
 * key column's prefix and query results by their jgbz text. Several tests check that a blank or
 * missing parameter changes nothing: an empty attachment writes no row, a release without sdid
 * updates no lock, and a blank status list still lists the register.
 */
package cn.syvatec.estateplat.analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.analysis.dao.BdcCxConfigDao;
import cn.syvatec.estateplat.analysis.dao.BdcDyaqcxDao;
import cn.syvatec.estateplat.analysis.dao.BdcFcTdcxDao;
import cn.syvatec.estateplat.analysis.dao.BdcFdcqDao;
import cn.syvatec.estateplat.analysis.dao.BdcFwhsDao;
import cn.syvatec.estateplat.analysis.dao.BdcQldjDao;
import cn.syvatec.estateplat.analysis.dao.BdcSdDao;
import cn.syvatec.estateplat.analysis.dao.BdcXxcxjgDao;
import cn.syvatec.estateplat.analysis.dao.BdcdjbDao;
import cn.syvatec.estateplat.boot.EstateplatApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;
import org.springframework.web.servlet.FrameworkServlet;

/**
 * 004_analysis's look-ups through the part's DAOs: the building names of a survey, the query items of a role in an area,
 * the rights of a former house found by its house code or its unit number alone, a lock release that names no lock,
 * query results saved at the same time and one without attachment, the registers whose statuses are all left blank,
 * the former units of a register beside a register with no parcel number, the mortgage of a unit that has several
 * projects, and the former land rights of a holder.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class AnalysisLookupsTest {

    /**
     * A unit number shared by several tests; the register lookup is given its first 19 characters.
     */
    private static final String DYH = "A4V320100001001GB00009F00010001";

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private javax.servlet.ServletContext servletContext;

    @BeforeEach
    @AfterEach
    void deleteData() {
        // Each entry is table:keyColumn, split on the colon, and every row whose key starts with
        // A4V- is deleted.
        for (String table : new String[]{"djsj_fw_ljz:fw_dcb_index", "bdc_cx_qxpz:id", "gd_fw:fwid", "gd_bdc_ql_rel:relid",
                "gd_fwsyq:qlid", "gd_bdcsd:sdid", "bdc_bdcdjb:djbid", "bdc_bdcdy:bdcdyid", "bdc_xm:proid", "gd_dyh_rel:relid",
                "gd_td:tdid", "gd_tdsyq:qlid", "gd_qlr:qlrid", "bdc_dyaq:qlid", "bdc_spxx:spxxid", "bdc_qlr:qlrid"}) {
            String[] t = table.split(":");
            jdbc.update("delete from " + t[0] + " where " + t[1] + " like 'A4V-%'");
        }
        // Saved query results are found by jgbz instead of a key, since the tests' attachment
        // text, which starts with A4V, ends up there.
        jdbc.update("delete from bdc_xxcxjg where jgbz like 'A4V%'");
    }

    /**
     * The DAOs live in the child context that the DispatcherServlet named analysis registers in
     * the servlet context under FrameworkServlet's prefix plus that name; getBean by type needs
     * exactly one bean of the type there.
     */
    private <T> T dao(Class<T> type) {
        WebApplicationContext analysis = WebApplicationContextUtils.getWebApplicationContext(servletContext,
                FrameworkServlet.SERVLET_CONTEXT_PREFIX + "analysis");
        return analysis.getBean(type);
    }

    /**
     * Pairs consecutive arguments as key and value, so map("a", "1", "b", "2") gives {a=1, b=2};
     * an odd count throws at keysAndValues[i + 1].
     */
    private static Map<String, Object> map(String... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    void theBuildingNamesOfASurveyAreListed() {
        jdbc.update("insert into djsj_fw_ljz (fw_dcb_index, fwmc) values ('A4V-LJZ1', 'A4V示例大厦')");
        List<Map<String, Object>> names = dao(BdcFwhsDao.class).getBdcFwmcList(map("dcbId", "A4V-LJZ1"));
        assertEquals(1, names.size());
        assertEquals("A4V示例大厦", names.get(0).get("FWMC"));
    }

    @Test
    void theQueryItemsOfARoleInAnAreaAreListed() {
        jdbc.update("insert into bdc_cx_qxpz (id, dwdm, roleid, cxzydm, cxzymc) values ('A4V-PZ1', 'A4V320100', 'A4V-ROLE1', 'fccx', '房产查询'),"
                + " ('A4V-PZ2', 'A4V320100', 'A4V-ROLE2', 'fccx', '房产查询')");
        Map<String, Object> ps = map("areacode", "A4V320100", "cxlx", "fccx");
        // Both configs share the area and query type, so giving only ROLE1 must leave PZ1 alone.
        ps.put("roleIdList", Collections.singletonList("A4V-ROLE1"));
        List<Map<String, Object>> items = dao(BdcCxConfigDao.class).getBdcCxCnfigList(ps);
        assertEquals(1, items.size());
        assertEquals("A4V-PZ1", items.get(0).get("ID"));
    }

    @Test
    void theRightsOfAFormerHouseAreFoundByEitherKeyAlone() {
        jdbc.update("insert into gd_fw (fwid, dah) values ('A4V-FW1', 'A4V-DAH1')");
        jdbc.update("insert into gd_bdc_ql_rel (relid, bdcid, qlid) values ('A4V-L1', 'A4V-FW1', 'A4V-GQ1'), ('A4V-L2', 'A4V-FW1', 'A4V-GQ2')");
        // GQ1 is current (iszx 0) and GQ2 cancelled (iszx 1), so the current-right queries find
        // GQ1 and the zx queries find GQ2.
        jdbc.update("insert into gd_fwsyq (qlid, iszx, djsj) values ('A4V-GQ1', 0, '2012-01-01'), ('A4V-GQ2', 1, '2010-01-01')");
        BdcFdcqDao fdcq = dao(BdcFdcqDao.class);
        // the house code alone: the unit number's queries are left out
        Map<String, Object> byCode = map("FWBM", "A4V-DAH1");
        assertEquals("A4V-GQ1", fdcq.getFdcqAndFwsyq(byCode).get(0).get("QLID"));
        assertEquals(1, fdcq.queryFdcqAndFwsyqCount(byCode));
        assertEquals(1, fdcq.queryGdFwsyqCount(byCode));
        assertEquals("A4V-GQ2", fdcq.getzxFdcq(byCode).get(0).get("QLID"));
        assertEquals(1, fdcq.getZxFdcqCount(byCode));
        // the unit number alone: the house code's queries are left out
        jdbc.update("insert into gd_dyh_rel (relid, gdid, bdcdyh) values ('A4V-H1', 'A4V-FW1', ?)", DYH);
        Map<String, Object> byUnit = map("BDCDYH", DYH);
        assertEquals("A4V-GQ1", fdcq.getFdcqAndFwsyq(byUnit).get(0).get("QLID"));
        assertEquals(1, fdcq.queryFdcqAndFwsyqCount(byUnit));
        assertEquals(1, fdcq.getzxFdcq(byUnit).size());
        assertEquals(1, fdcq.getZxFdcqCount(byUnit));
    }

    @Test
    void aLockReleaseThatNamesNoLockReleasesNone() {
        jdbc.update("insert into gd_bdcsd (sdid, qlid, xzzt) values ('A4V-SD1', 'A4V-GQ1', '1'), ('A4V-SD2', 'A4V-GQ2', '1')");
        // No sdid is given, and the expected result is zero rows updated with both locks still at
        // xzzt 1.
        Map<String, Object> ps = map("ly", "gd", "jsr", "A4V管理员", "jsyy", "解锁", "jssj", "2026_12_01 10:00:00");
        assertEquals(0, dao(BdcSdDao.class).updateZsAndDyhSd(ps));
        assertEquals(2, jdbc.queryForObject("select count(*) from gd_bdcsd where sdid like 'A4V-%' and xzzt = '1'", Integer.class));
        ps.put("sdid", "A4V-SD1");
        // Once sdid names SD1, exactly that lock goes to 0 and SD2 stays locked.
        assertEquals(1, dao(BdcSdDao.class).updateZsAndDyhSd(ps));
        assertEquals("0", jdbc.queryForObject("select xzzt from gd_bdcsd where sdid = 'A4V-SD1'", String.class));
        assertEquals("1", jdbc.queryForObject("select xzzt from gd_bdcsd where sdid = 'A4V-SD2'", String.class));
    }

    @Test
    void queryResultsSavedAtTheSameTimeKeepTheirOwnIds() throws Exception {
        BdcXxcxjgDao dao = dao(BdcXxcxjgDao.class);
        // Eight threads run forty saves at once; if any two saves returned the same id, the set
        // below would hold fewer than forty.
        ExecutorService pool = Executors.newFixedThreadPool(8);
        try {
            List<Future<String>> saves = new ArrayList<>();
            for (int i = 0; i < 40; i++) {
                String fj = "A4V附件" + i;
                saves.add(pool.submit(() -> dao.saveFjToBdcXxjg(map("fj", fj))));
            }
            Set<String> ids = new HashSet<>();
            for (Future<String> save : saves) {
                ids.add(save.get());
            }
            assertEquals(40, ids.size());
        } finally {
            pool.shutdown();
        }
        // One row per save is also expected in the table.
        assertEquals(40, jdbc.queryForObject("select count(*) from bdc_xxcxjg where jgbz like 'A4V附件%'", Integer.class));
    }

    @Test
    void aQueryResultWithoutAttachmentWritesNothing() {
        // The whole table is counted, since an empty attachment leaves no jgbz text to find the
        // row by.
        int before = jdbc.queryForObject("select count(*) from bdc_xxcxjg", Integer.class);
        dao(BdcXxcxjgDao.class).saveFjToBdcXxjg(map("fj", ""));
        assertEquals(before, jdbc.queryForObject("select count(*) from bdc_xxcxjg", Integer.class));
    }

    @Test
    void theRegistersAreListedWhenEveryStatusGivenIsBlank() {
        jdbc.update("insert into bdc_bdcdjb (djbid, zdzhh, zl) values ('A4V-DJB1', 'A4V320100001001GB00009', 'A4V示例路9号')");
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh, djbid) values ('A4V-DY1', ?, 'A4V-DJB1')", DYH);
        jdbc.update("insert into bdc_xm (proid, bdcdyid, xmzt) values ('A4V-P1', 'A4V-DY1', '1')");
        Map<String, Object> ps = map("djbid", "A4V-DJB1");
        // The status list holds a single blank string, and the register whose project has status 1
        // is still expected, so a blank status must filter nothing.
        ps.put("xmzts", new ArrayList<>(Collections.singletonList(" ")));
        List<Map<String, Object>> registers = dao(BdcdjbDao.class).getAllBdcDjbxxList(ps);
        assertEquals(1, registers.size());
        assertEquals("A4V示例路9号", registers.get(0).get("ZL"));
    }

    @Test
    void theFormerUnitsOfARegisterAreListedBesideARegisterWithoutParcelNumber() {
        // A register with a null zdzhh sits beside the linked unit; the expected result is still
        // exactly one row.
        jdbc.update("insert into bdc_bdcdjb (djbid, zdzhh) values ('A4V-DJB0', null)");
        jdbc.update("insert into gd_dyh_rel (relid, gdid, bdcdyh) values ('A4V-H1', 'A4V-FW1', ?)", DYH);
        jdbc.update("insert into gd_bdc_ql_rel (relid, bdcid, qlid) values ('A4V-L1', 'A4V-FW1', 'A4V-GQ1')");
        // ly gd points the lookup at the former records, where the unit is expected to be found
        // through its gd_dyh_rel link to FW1.
        List<Map<String, Object>> units = dao(BdcQldjDao.class).getQldjList(map("ly", "gd", "djbid", DYH.substring(0, 19)));
        assertEquals(1, units.size());
        assertEquals(DYH, units.get(0).get("BDCDYH"));
        // Cast through Number so the check does not depend on which numeric type the driver
        // returns.
        assertEquals(1, ((Number) units.get(0).get("C")).intValue());
    }

    @Test
    void aMortgageOfAUnitWithSeveralProjectsIsOneRowWithItsOwnHolders() {
        jdbc.update("insert into bdc_bdcdjb (djbid, zdzhh) values ('A4V-DJB1', 'A4V320100001001GB00009')");
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh, djbid) values ('A4V-DY1', ?, 'A4V-DJB1')", DYH);
        // the mortgage's project, and the unit's earlier first registration and transfer
        jdbc.update("insert into bdc_xm (proid, bdcdyid, bdclx) values ('A4V-P3', 'A4V-DY1', 'TDFW'), ('A4V-P1', 'A4V-DY1', 'TDFW'),"
                + " ('A4V-P2', 'A4V-DY1', 'TD')");
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, qszt, djsj) values ('A4V-DYA1', 'A4V-P3', 'A4V-DY1', 1, '2026-10-01')");
        jdbc.update("insert into bdc_spxx (spxxid, proid, zl) values ('A4V-S3', 'A4V-P3', 'A4V示例路9号')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrlx) values ('A4V-R31', 'A4V-P3', 'A4V示例银行', 'qlr'), ('A4V-R32', 'A4V-P3', 'A4V钱七', 'ywr')");
        // Only P3 holds the mortgage, so one row is expected, with holder and obligor taken from
        // P3's own qlr rows: the bank as qlr and 钱七 as ywr.
        Map<String, Object> ps = map("page", "1", "rows", "10", "ywr", "A4V钱七", "cxType", "sure");
        List<?> rows = (List<?>) dao(BdcDyaqcxDao.class).getBdcDyDjb(ps).get("rows");
        assertEquals(1, rows.size());
        Map<?, ?> row = (Map<?, ?>) rows.get(0);
        assertEquals("A4V-DYA1 A4V示例银行 A4V钱七", row.get("QLID") + " " + row.get("QLRMC") + " " + row.get("YWRMC"));
    }

    @Test
    void aHoldersCancelledFormerLandRightIsNotFound() {
        jdbc.update("insert into gd_td (tdid, zl) values ('A4V-TD1', 'A4V示例路5号')");
        jdbc.update("insert into gd_bdc_ql_rel (relid, bdcid, qlid) values ('A4V-L5', 'A4V-TD1', 'A4V-GT1'), ('A4V-L6', 'A4V-TD1', 'A4V-GT2')");
        // GT1 is cancelled (iszx 1) and GT2 has a null iszx; only GT2's certificate is expected,
        // so a null flag counts as not cancelled.
        jdbc.update("insert into gd_tdsyq (qlid, tdzh, proid, iszx) values ('A4V-GT1', 'A4V土字1号', 'A4V-GP1', 1), ('A4V-GT2', 'A4V土字2号', 'A4V-GP2', null)");
        jdbc.update("insert into gd_qlr (qlrid, qlid, qlr, qlrlx) values ('A4V-GR1', 'A4V-GT1', 'A4V王五', 'qlr'), ('A4V-GR2', 'A4V-GT2', 'A4V王五', 'qlr')");
        // Asks for page 1 with ten rows, searching by the holder's name alone.
        List<?> rows = (List<?>) dao(BdcFcTdcxDao.class).queryFctdcxBypage(1, 10, map("qlr", "A4V王五")).getRows();
        assertEquals(1, rows.size());
        assertEquals("A4V土字2号", ((Map<?, ?>) rows.get(0)).get("BDCQZH"));
    }

    @Test
    void aFormerLandRightFoundByItsHolderCarriesItsProject() {
        jdbc.update("insert into gd_td (tdid, zl) values ('A4V-TD1', 'A4V示例路5号')");
        jdbc.update("insert into gd_bdc_ql_rel (relid, bdcid, qlid) values ('A4V-L6', 'A4V-TD1', 'A4V-GT2')");
        // A single current right, carrying project GP2, which the row found by the holder must
        // carry as PROID.
        jdbc.update("insert into gd_tdsyq (qlid, tdzh, proid, iszx) values ('A4V-GT2', 'A4V土字2号', 'A4V-GP2', 0)");
        jdbc.update("insert into gd_qlr (qlrid, qlid, qlr, qlrlx) values ('A4V-GR2', 'A4V-GT2', 'A4V王五', 'qlr')");
        List<?> rows = (List<?>) dao(BdcFcTdcxDao.class).queryTDxxBypage(1, 10, map("type", "sure", "xm", "A4V王五")).getRows();
        assertEquals(1, rows.size());
        assertEquals("A4V-GP2", ((Map<?, ?>) rows.get(0)).get("PROID"));
    }
}
