/*
 * Calls the building, house, template and change services directly against the database, not over
 * HTTP. Each test builds its own rows, through the services' save methods or through raw JDBC.
 * clean() runs both before and after every test. It deletes by 'h18-' id or by developer KFS, and
 * also removes the log rows written by queryFcjyXjspfHtmbkfsRz. The helpers ljz, house and
 * registryHouse give a trade-side house and its registry counterpart the same bdcdyh ("BDC" +
 * hid), so status rows in bdc_cx_bdcdy_zt line up with both. Named-query paging goes through
 * RepositoryByPageService: intermediarySelectPaging or selectPaging, with a query id and a
 * parameter map.
 */
package cn.syvatec.estateplat.chpc.client.lpb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfHtmbbz;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfHtmbkfs;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtFwxx;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtJk;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.HtJsonModel;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfLjz;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfLpbBg;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfh;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.GetLshService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.BdcdyZtService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.DictionaryCacheService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHtmbLjzGxService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHtmbbzService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHtmbkfsService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfLjzService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfLpbBgService;
import cn.syvatec.estateplat.ret.common.service.chpc.intermediary.LpbService;
import cn.syvatec.estateplat.ret.common.service.chpc.page.RepositoryByPageService;
import cn.syvatec.estateplat.ret.common.service.config.SynchroDjsjService;

import com.alibaba.fastjson.JSON;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 020_common's building, house and template services as 007_client's /queryLpb, /queryFwhsYchs, /queryHxx,
 * /queryHtmb and /queryLpbBg jobs call them, over MariaDB, with rows of their own (ids h18-..., developer 1818).
 */
@SpringBootTest(classes = EstateplatApplication.class)
class LpbServicesTest {

    /**
     * Developer number used on every building, template and change row here, so clean() can find
     * change rows by it.
     */
    private static final long KFS = 1818L;

    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private RepositoryByPageService repositoryByPageService;
    @Autowired
    private FcjyXjspfLjzService fcjyXjspfLjzService;
    @Autowired
    private FcjyXjspfHService fcjyXjspfHService;
    @Autowired
    private LpbService lpbService;
    @Autowired
    private BdcdyZtService bdcdyZtService;
    @Autowired
    private SynchroDjsjService synchroDjsjService;
    @Autowired
    private DictionaryCacheService dictionaryCacheService;
    @Autowired
    private FcjyXjspfHtmbLjzGxService fcjyXjspfHtmbLjzGxService;
    @Autowired
    private FcjyXjspfHtmbkfsService fcjyXjspfHtmbkfsService;
    @Autowired
    private FcjyXjspfHtmbbzService fcjyXjspfHtmbbzService;
    @Autowired
    private FcjyXjspfLpbBgService fcjyXjspfLpbBgService;
    @Autowired
    private GetLshService getLshService;

    @BeforeEach
    @AfterEach
    void clean() {
        jdbc.update("delete from fcjy_xjspf_ljz where ljzid like 'h18-%'");
        jdbc.update("delete from fcjy_xjspf_h where hid like 'h18-%'");
        jdbc.update("delete from djsj_fw_ljz where fw_dcb_index like 'h18-%'");
        jdbc.update("delete from djsj_fwhs where fw_hs_index like 'h18-%'");
        jdbc.update("delete from djsj_fwychs where fw_hs_index like 'h18-%'");
        jdbc.update("delete from bdc_cx_bdcdy_zt where ztid like 'h18-%'");
        jdbc.update("delete from fcjy_xjspf_htmbljzgx where ljzid like 'h18-%'");
        jdbc.update("delete from fcjy_xjspf_htmbkfs where mbid like 'h18-%'");
        jdbc.update("delete from fcjy_xjspf_htmbbz where mbid like 'h18-%'");
        // Change rows are deleted by developer, not by id, because their bgids are generated on
        // save and never start with 'h18-'.
        jdbc.update("delete from fcjy_xjspf_lpb_bg where fdckfqybh = ?", KFS);
        jdbc.update("delete from fcjy_xjspf_jgxy where jgxyid like 'h18-%'");
        // Log rows are matched by the logged method name plus an 'h18-' marker inside the logged
        // parameters in ffcs.
        jdbc.update("delete from fcjy_xjspf_rz where czdyff = 'queryFcjyXjspfHtmbkfsRz' and ffcs like '%h18-%'");
    }

    private FcjyXjspfLjz ljz(String ljzid, String xmid, String dh) {
        FcjyXjspfLjz ljz = new FcjyXjspfLjz();
        ljz.setLjzid(ljzid);
        ljz.setXmid(xmid);
        ljz.setDh(dh);
        // lszd becomes "h18-zd-" + ljzid, for example "h18-zd-h18-l2". checkLjzExistZjjgzh returns
        // exactly that form for a building without an account.
        ljz.setLszd("h18-zd-" + ljzid);
        ljz.setZldz("h18 路 " + dh);
        ljz.setFdckfqybh(KFS);
        fcjyXjspfLjzService.saveFcjyXjspfLjz(ljz);
        return ljz;
    }

    private FcjyXjspfh house(String hid, String ljzid, String xkid, String ysc, String fjh) {
        FcjyXjspfh h = new FcjyXjspfh();
        h.setHid(hid);
        h.setLjzid(ljzid);
        h.setXkid(xkid);
        h.setYsc(ysc);
        h.setFjh(fjh);
        // Same bdcdyh scheme as registryHouse, so a trade house and a registry house with one hid
        // share a status row.
        h.setBdcdyh("BDC" + hid);
        // wlcs and dyh are fixed at "1" for every house this helper creates.
        h.setWlcs("1");
        h.setDyh("1");
        fcjyXjspfHService.saveFcjyXjspfh(Arrays.asList(h));
        return h;
    }

    private void registryHouse(String table, String hid, String ljzid, int wlcs, String dyh) {
        // The table name is spliced into the SQL, while the values are bound. fjh is the last
        // three characters of hid; for "h18-f101" that is "101".
        jdbc.update("insert into " + table + " (fw_hs_index, fw_dcb_index, bdcdyh, fjh, dyh, wlcs) values (?, ?, ?, ?, ?, ?)",
                hid, ljzid, "BDC" + hid, hid.substring(hid.length() - 3), dyh, wlcs);
    }

    /** /queryLpb getLjzByPage, getJyLjzByPage and querySelectLjzByPage, and the building table (lpb). */
    @Test
    void queryLpbPagesBuildingsAndReadsTheRegistryGrid() {
        ljz("h18-l1", "h18-x1", "1栋");
        ljz("h18-l2", "h18-x1", "2栋");
        ljz("h18-l3", "h18-x2", "3栋");

        List<FcjyXjspfLjz> byKfs = fcjyXjspfLjzService.getFcjyXjspfLjzByFdckfqybh(String.valueOf(KFS));
        assertEquals(3, byKfs.size());
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("ljzidList", Arrays.asList("h18-l1", "h18-l3"));
        // The test expects records to be 2 with a last argument of 1, and the first row to be
        // h18-l1. h18-l2 is left out because it is not in ljzidList.
        Page<Map> page = repositoryByPageService.intermediarySelectPaging("getLjzByPage", param, 0, 1);
        assertEquals(2, page.getRecords());
        assertEquals("h18-l1", page.getRows().get(0).get("ljzid"));

        param = new HashMap<String, Object>();
        param.put("xmids", new String[]{"h18-x1"});
        // dh '栋' matches both h18-x1 buildings, and the xmids filter leaves out h18-l3 of h18-x2,
        // giving 2.
        param.put("dh", "栋");
        page = repositoryByPageService.intermediarySelectPaging("getJyLjzByPage", param, 0, 10);
        assertEquals(2, page.getRecords());

        param = new HashMap<String, Object>();
        param.put("fdckfqybh", KFS);
        // "h18 路" is the start of every address ljz() writes, so all three buildings match.
        param.put("zldz", "h18 路");
        assertEquals(3, repositoryByPageService.intermediarySelectPaging("querySelectLjzByPage", param, 0, 10).getRecords());

        registryHouse("djsj_fwhs", "h18-f101", "h18-l1", 1, "1");
        registryHouse("djsj_fwhs", "h18-f102", "h18-l1", 1, "1");
        registryHouse("djsj_fwhs", "h18-f201", "h18-l1", 2, "1");
        // The status row for f101 has dya 2 and cf 0. The assertions below expect XSDYACS 2, sfdy
        // true and sfcf false from it.
        jdbc.update("insert into bdc_cx_bdcdy_zt (ztid, bdcdyh, ks, ys, dya, cf) values ('h18-z1', 'BDCh18-f101', 1, 0, 2, 0)");
        // A surveyed trade house for f101, so the registry grid has a trade-side counterpart to
        // join.
        house("h18-f101", "h18-l1", null, "SC", "101");
        List<Map> maxDy = lpbService.getMaxDycolrows("h18-l1");
        assertEquals(1, maxDy.size());
        // Floor 1 holds two houses in unit 1 and floor 2 holds one. The test expects one row, for
        // unit "1", with MAXFJH 2.
        assertEquals(2, ((Number) maxDy.get(0).get("MAXFJH")).intValue());
        assertEquals(3, lpbService.getSelectLpbByLizid("h18-l1").size());
        // Two distinct floors, 1 and 2, give two rows.
        assertEquals(2, lpbService.getMaxWlcsByLizid("h18-l1").size());
        Map<String, Map<String, Object>> zt = bdcdyZtService.getBdcdyZtByScLjzId("h18-l1");
        assertEquals(2, ((Number) zt.get("BDCh18-f101").get("XSDYACS")).intValue());
        Map tddy = bdcdyZtService.getTddyCfzt("BDCh18-f101", new HashMap<String, Object>());
        assertEquals(true, tddy.get("sfdy"));
        assertEquals(false, tddy.get("sfcf"));
    }

    /** /queryFwhsYchs getFwhsYchsByPage (forecast houses when the registry has no surveyed ones) and importFwhsToExcel. */
    @Test
    void queryFwhsYchsFallsBackToForecastHousesAndTakesImportedPrices() {
        ljz("h18-l1", "h18-x1", "1栋");
        registryHouse("djsj_fwychs", "h18-y101", "h18-l1", 1, "1");
        house("h18-y101", "h18-l1", "h18-k1", "YC", "101");
        Map<String, Object> byLjz = new HashMap<String, Object>();
        byLjz.put("ljzId", "h18-l1");
        // The building has no djsj_fwhs rows, so listFwHs is empty while listYcFwHs finds the
        // single djsj_fwychs row.
        assertTrue(lpbService.listFwHs(byLjz).isEmpty());
        assertEquals(1, lpbService.listYcFwHs(byLjz).size());
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("ljzid", "h18-l1");
        assertEquals(0, repositoryByPageService.intermediarySelectPaging("getFwhsByPage", param, 0, 10).getRecords());

        // ks starts at 0, so KS 1 at the end shows that postSfksSfysToQj wrote it.
        jdbc.update("insert into bdc_cx_bdcdy_zt (ztid, bdcdyh, ks, ys) values ('h18-z1', 'BDCh18-y101', 0, 0)");
        Map<String, Object> sbjg = new HashMap<String, Object>();
        sbjg.put("hidList", Arrays.asList("h18-y101"));
        // Prices go in as strings; "8800.5" is read back as the number 8800.5 by getFwYchsByPage.
        sbjg.put("sbjgm", "8800.5");
        sbjg.put("sbjgt", "900000");
        fcjyXjspfHService.updateFcjyXjspfhSbjg(sbjg);
        fcjyXjspfHService.postSfksSfysToQj(Arrays.asList("h18-y101"), 1, 0);

        Page<Map> page = repositoryByPageService.intermediarySelectPaging("getFwYchsByPage", param, 0, 10);
        assertEquals(1, page.getRecords());
        assertEquals(8800.5, ((Number) page.getRows().get(0).get("sbjgm")).doubleValue());
        assertEquals("1", fcjyXjspfHService.getFcjyXjspfhByHid("h18-y101").getSfks());
        assertEquals(1, ((Number) bdcdyZtService.getBdcdyZtByYcLjzId("h18-l1").get("BDCh18-y101").get("KS")).intValue());
    }

    /** /queryHxx getXjspfHxxByPage (houses under the reviewed permits) and getXjspfHtmbByPage (the building's templates). */
    @Test
    void queryHxxPagesHousesOfPermitsAndFindsTheBuildingsTemplates() {
        ljz("h18-l1", "h18-x1", "1栋");
        house("h18-h1", "h18-l1", "h18-k1", "SC", "101");
        house("h18-h2", "h18-l1", "h18-k1", "YC", "102");
        house("h18-h3", "h18-l1", "h18-k2", "SC", "103");

        List<String> ljzids = fcjyXjspfLjzService.getFcjyXjspfLjzListByXmids(new String[]{"h18-x1"});
        // Only h18-l1 exists under h18-x1 in this test.
        assertEquals(Arrays.asList("h18-l1"), ljzids);
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("xkidList", Arrays.asList("h18-k1"));
        param.put("dh", "1栋");
        Page<Map> page = repositoryByPageService.intermediarySelectPaging("getFwhsFwychsByPage", param, 0, 10);
        // Permit h18-k1 covers h1 (SC) and h2 (YC); h3 sits under h18-k2 and is left out, giving
        // 2.
        assertEquals(2, page.getRecords());
        param.put("fjh", "102");
        // Adding fjh "102" narrows the same filter to h2.
        assertEquals(1, repositoryByPageService.selectPaging("getFwhsFwychsByPageForCy", param, 0, 10).getRecords());

        fcjyXjspfHtmbLjzGxService.saveFcjyXjspfHtmbLjzGx("h18-l1", "h18-m1");
        // Saving the same binding twice still leaves a single h18-m1 in the list.
        fcjyXjspfHtmbLjzGxService.saveFcjyXjspfHtmbLjzGx("h18-l1", "h18-m1");
        assertEquals(Arrays.asList("h18-m1"), fcjyXjspfHtmbLjzGxService.getKfsmbidListByLjzid("h18-l1"));
        Map<String, Object> byHids = new HashMap<String, Object>();
        byHids.put("hidList", Arrays.asList("h18-h1", "h18-h3"));
        assertEquals(2, fcjyXjspfHService.getFcjyXjspfHByMap(byHids).size());

        FcjyXjspfHtmbbz bz = new FcjyXjspfHtmbbz();
        bz.setMbid("h18-bz1");
        bz.setYxs("YS");
        // insertSelective writes only the non-null fields: mbid and yxs.
        entityMapper.insertSelective(bz);
        for (String mbid : new String[]{"h18-m1", "h18-m2"}) {
            FcjyXjspfHtmbkfs kfs = new FcjyXjspfHtmbkfs();
            kfs.setMbid(mbid);
            kfs.setBzmbid("h18-bz1");
            kfs.setFdckfqybh(KFS);
            fcjyXjspfHtmbkfsService.saveUpdateHtmbkfs(kfs);
        }
        Map<String, Object> htmb = new HashMap<String, Object>();
        htmb.put("fdckfqybh", KFS);
        // The bound list holds only h18-m1. h18-m2 has the same developer and standard template
        // but is not bound, so one record is expected.
        htmb.put("kfsmbidList", fcjyXjspfHtmbLjzGxService.getKfsmbidListByLjzid("h18-l1"));
        htmb.put("yxs", "YS");
        Page<Map> templates = repositoryByPageService.selectPaging("getHtmbkfsByPage", htmb, 0, 10);
        assertEquals(1, templates.getRecords());
        assertEquals("h18-m1", templates.getRows().get(0).get("mbid"));
        // yxs "XS" differs from the standard template's "YS", so no record comes back; the filter
        // goes through the standard template.
        htmb.put("yxs", "XS");
        assertEquals(0, repositoryByPageService.selectPaging("getHtmbkfsByPage", htmb, 0, 10).getRecords());
    }

    /** /queryHtmb getHtmbkfsByPage, selectHtmbbz and queryHtmbRz. */
    @Test
    void queryHtmbPagesTheDevelopersTemplatesAndLogsTheQuery() {
        FcjyXjspfHtmbbz bz = new FcjyXjspfHtmbbz();
        bz.setMbid("h18-bz1");
        bz.setMbmc("h18 标准模板");
        bz.setYxs("YS");
        entityMapper.insertSelective(bz);
        FcjyXjspfHtmbkfs kfs = new FcjyXjspfHtmbkfs();
        kfs.setMbid("h18-m1");
        kfs.setMbmc("h18 开发商模板");
        kfs.setBzmbid("h18-bz1");
        kfs.setFdckfqybh(KFS);
        fcjyXjspfHtmbkfsService.saveUpdateHtmbkfs(kfs);

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("fdckfqybh", KFS);
        param.put("mbmc", "开发商");
        Page<Map> page = repositoryByPageService.selectPaging("getHtmbkfsByPage", param, 0, 10);
        assertEquals(1, page.getRecords());
        assertTrue(fcjyXjspfHtmbbzService.getFcjyXjspfHtmbbzList().stream().anyMatch(b -> "h18-bz1".equals(b.getMbid())));
        // With htid and hid both null, the developer template id alone is expected to lead to the
        // standard template's yxs "YS".
        assertEquals("YS", fcjyXjspfHService.getXsHtlxByHtidOrHidOrKfshtmbid(null, null, "h18-m1").getYxs());

        HashMap<String, Object> rz = new HashMap<String, Object>();
        rz.put("mbmc", "h18-查询");
        // One call is expected to write one log row whose parameters contain 'h18-'.
        fcjyXjspfHtmbkfsService.queryFcjyXjspfHtmbkfsRz(rz);
        assertEquals(1, jdbc.queryForObject("select count(*) from fcjy_xjspf_rz where czdyff = 'queryFcjyXjspfHtmbkfsRz'"
                + " and ffcs like '%h18-%'", Integer.class));
    }

    /** /queryLpbBg editLpbbg (new change with a serial number), getLpbbgByPage, changeZt and delLpbBg. */
    @Test
    void queryLpbBgNumbersPagesAndDeletesChanges() {
        FcjyXjspfLpbBg bg = new FcjyXjspfLpbBg();
        bg.setLjzid("h18-l1");
        bg.setBgbh(getLshService.getBgbh());
        bg.setZt("101");
        bg.setFdckfqybh(KFS);
        bg.setDh("1栋");
        fcjyXjspfLpbBgService.saveFcjyXjspfLpbBg(bg);
        FcjyXjspfLpbBg second = new FcjyXjspfLpbBg();
        second.setBgbh(getLshService.getBgbh());
        second.setZt("102");
        second.setFdckfqybh(KFS);
        // The second change has no ljzid or dh, and saving it still succeeds.
        fcjyXjspfLpbBgService.saveFcjyXjspfLpbBg(second);
        assertEquals(bg.getBgbh() + 1, second.getBgbh().longValue());

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("fdckfqybh", KFS);
        param.put("ztList", Arrays.asList("101", "102"));
        assertEquals(2, repositoryByPageService.selectPaging("getLpbbgByPage", param, 0, 10).getRecords());
        param.put("ztList", Arrays.asList("102"));
        Page<Map> page = repositoryByPageService.selectPaging("getLpbbgByPage", param, 0, 10);
        // At this point only the second change has zt 102, so it is the only row.
        assertEquals(second.getBgid(), page.getRows().get(0).get("bgid"));

        FcjyXjspfLpbBg changed = fcjyXjspfLpbBgService.getFcjyXjspfLpbBgByBgid(bg.getBgid());
        changed.setZt("102");
        // The fetched row already has a bgid, so saving updates it instead of inserting. The zt
        // 102 count then rises to 2.
        fcjyXjspfLpbBgService.saveFcjyXjspfLpbBg(changed);
        assertEquals(2, repositoryByPageService.selectPaging("getLpbbgByPage", param, 0, 10).getRecords());
        // Fields not touched by the update, here ljzid, keep their values.
        assertEquals("h18-l1", fcjyXjspfLpbBgService.getFcjyXjspfLpbBgByBgid(bg.getBgid()).getLjzid());
        fcjyXjspfLpbBgService.delLpbBgByBgid(bg.getBgid());
        assertNull(fcjyXjspfLpbBgService.getFcjyXjspfLpbBgByBgid(bg.getBgid()));
    }

    /** The declared-price check of a contract's house: unit price, then total price. */
    @Test
    void checkIfOverSbjgComparesUnitAndTotalPrice() {
        FcjyXjspfh h = new FcjyXjspfh();
        h.setFjh("101");
        h.setSbjgm(10000.0);
        h.setSbjgt(1000000.0);
        FcjyXjspfMmhtFwxx fw = new FcjyXjspfMmhtFwxx();
        fw.setDj(10000.0);
        fw.setZj(1000000.0);
        // Prices equal to sbjgm and sbjgt pass, and the result is the empty string.
        assertEquals("", fcjyXjspfHService.checkIfOverSbjg(h, fw));
        // dj one cent over sbjgm 10000 gives a message naming the unit price.
        fw.setDj(10000.01);
        assertTrue(fcjyXjspfHService.checkIfOverSbjg(h, fw).contains("单价"));
        // dj is back under the limit, while zj is 1 over sbjgt, so the message names the total
        // price instead.
        fw.setDj(9000.0);
        fw.setZj(1000001.0);
        assertTrue(fcjyXjspfHService.checkIfOverSbjg(h, fw).contains("总价"));
        // With sbjgt null, the total is not checked, and zj 1000001 passes with an empty result.
        h.setSbjgt(null);
        assertEquals("", fcjyXjspfHService.checkIfOverSbjg(h, fw));
    }

    /** updateHxx: a blank price clears it, a field name that no house has is passed over. */
    @Test
    void updateByHidListClearsBlankPricesAndSkipsUnknownKeys() {
        FcjyXjspfh h = house("h18-h1", "h18-l1", "h18-k1", "SC", "101");
        h.setSbjgm(5000.0);
        // Saving a house whose hid already exists updates that row, here setting sbjgm 5000.
        fcjyXjspfHService.saveFcjyXjspfh(Arrays.asList(h));
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("hidList", Arrays.asList("h18-h1"));
        params.put("sbjgm", "");
        params.put("yflx", "2");
        params.put("noSuchField", "x");
        // The blank sbjgm becomes null, yflx is set, the unknown key noSuchField is skipped
        // without error, and fjh is left as it was.
        fcjyXjspfHService.updateFcjyXjspfh(params);
        FcjyXjspfh saved = fcjyXjspfHService.getFcjyXjspfhByHid("h18-h1");
        assertNull(saved.getSbjgm());
        assertEquals("2", saved.getYflx());
        assertEquals("101", saved.getFjh());
    }

    /** 预转现: the surveyed houses that forecast houses became, and the push of surveyed houses into the registry. */
    @Test
    void forecastHousesLeadToTheirSurveyedHousesAndSynchroWritesTheRegistry() {
        FcjyXjspfh yc = house("h18-y1", "h18-l1", "h18-k1", "YC", "101");
        // The forecast house's fwbm, copied into the surveyed house's ycfwbm below, is what links
        // the two.
        yc.setFwbm("h18-fwbm-1");
        fcjyXjspfHService.saveFcjyXjspfh(Arrays.asList(yc));
        FcjyXjspfh sc = house("h18-s1", "h18-l1", null, "SC", "101");
        sc.setYcfwbm("h18-fwbm-1");
        fcjyXjspfHService.saveFcjyXjspfh(Arrays.asList(sc));
        // h18-s2 has no ycfwbm, so it must not be among the surveyed houses found for h18-y1.
        house("h18-s2", "h18-l1", null, "SC", "102");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("hidList", Arrays.asList("h18-y1"));
        List<FcjyXjspfh> schs = fcjyXjspfHService.getFcjyXjspfSchsByMap(map);
        assertEquals(1, schs.size());
        assertEquals("h18-s1", schs.get(0).getHid());

        // synchroH takes the surveyed houses as a JSON array and writes them to djsj_fwhs, which
        // listFwHs then finds.
        assertEquals("success", synchroDjsjService.synchroH(JSON.toJSONString(schs)));
        Map<String, Object> byLjz = new HashMap<String, Object>();
        byLjz.put("ljzId", "h18-l1");
        assertEquals(1, lpbService.listFwHs(byLjz).size());
        // The building is created only after its houses. initFwhsYchsXxByLjz builds forecast
        // registry rows from the houses already under h18-l1.
        FcjyXjspfLjz ljz = ljz("h18-l1", "h18-x1", "1栋");
        synchroDjsjService.insertFwYchsByMap(fcjyXjspfHService.initFwhsYchsXxByLjz(ljz));
        // All three houses of h18-l1, surveyed ones included, are expected as forecast registry
        // rows.
        assertEquals(3, lpbService.listYcFwHs(byLjz).size());
        // listLjz returns maps with upper-case column keys, such as DH.
        assertEquals("1栋", lpbService.listLjz(byLjz).get(0).get("DH"));
        // A building with no houses gives null instead of an empty result.
        assertNull(fcjyXjspfHService.initFwhsYchsXxByLjz(ljz("h18-l9", "h18-x1", "9栋")));
    }

    /** ljzQxfpKfs clears the building's developer; synchroLpb's registry building keeps the trade side's fields. */
    @Test
    void savingABuildingClearsNullFieldsAndTheRegistryCopyKeepsTradeFields() {
        FcjyXjspfLjz saved = ljz("h18-l1", "h18-x1", "1栋");
        // A registry building with the same id but its own fwmc.
        jdbc.update("insert into djsj_fw_ljz (fw_dcb_index, fwmc, dh) values ('h18-l1', '登记楼', '1栋')");
        Map<String, Object> byLjz = new HashMap<String, Object>();
        byLjz.put("ljzId", "h18-l1");
        // The merged building takes fwmc from the registry row, and xmid and fdckfqybh from the
        // trade row.
        FcjyXjspfLjz fromRegistry = lpbService.getFcjyXjspfLjz(byLjz).get(0);
        assertEquals("登记楼", fromRegistry.getFwmc());
        assertEquals("h18-x1", fromRegistry.getXmid());
        assertEquals(KFS, fromRegistry.getFdckfqybh().longValue());

        // Saving with fdckfqybh null writes the null instead of skipping it, while xmid keeps its
        // value.
        saved.setFdckfqybh(null);
        fcjyXjspfLjzService.saveFcjyXjspfLjz(saved);
        assertNull(fcjyXjspfLjzService.getFcjyXjspfLjzByLjzid("h18-l1").getFdckfqybh());
        assertEquals("h18-x1", fcjyXjspfLjzService.getFcjyXjspfLjzByLjzid("h18-l1").getXmid());
    }

    /** checkZjjgByLjzids: the parcels whose project has no supervision account. */
    @Test
    void checkLjzExistZjjgzhNamesTheParcelsWithoutAccount() {
        ljz("h18-l1", "h18-x1", "1栋");
        ljz("h18-l2", "h18-x2", "2栋");
        // Only project h18-x1 has a supervision agreement, so building h18-l2 is the one reported.
        jdbc.update("insert into fcjy_xjspf_jgxy (jgxyid, xmid, jgyh, jgzh) values ('h18-j1', 'h18-x1', '银行', '6222')");
        // The input is a comma-separated list of ljzids, and the answer is the lszd of each
        // building lacking an account.
        assertEquals("h18-zd-h18-l2", fcjyXjspfLjzService.checkLjzExistZjjgzh("h18-l1,h18-l2"));
        assertEquals("", fcjyXjspfLjzService.checkLjzExistZjjgzh("h18-l1"));
        // The account number is found through the building's project.
        assertEquals("6222", fcjyXjspfLjzService.getZjjjxxByLjzid("h18-l1").get("jgzh"));
    }

    /** The template's section pages store their sections into the template's nr, section by section. */
    @Test
    void saveFcjyXjspfHtmbkfsKeepsEachSectionInNr() {
        FcjyXjspfHtmbkfs kfs = new FcjyXjspfHtmbkfs();
        kfs.setMbid("h18-m1");
        kfs.setFdckfqybh(KFS);
        fcjyXjspfHtmbkfsService.saveUpdateHtmbkfs(kfs);
        FcjyXjspfMmhtJk jk = new FcjyXjspfMmhtJk();
        jk.setHtid("h18-ht");
        // Each section save writes its part into the template's nr JSON without wiping the other.
        // Parsing nr back shows both the jk htid and the empty section list.
        fcjyXjspfHtmbkfsService.saveFcjyXjspfHtmbkfs("h18-m1", jk);
        fcjyXjspfHtmbkfsService.saveFcjyXjspfHtmbkfsZt("h18-m1", new java.util.ArrayList<>());
        HtJsonModel model = JSON.parseObject(fcjyXjspfHtmbkfsService.getFcjyXjspfHtmbkfsByMbid("h18-m1").getNr(),
                HtJsonModel.class);
        assertEquals("h18-ht", model.getFcjyXjspfMmhtJk().getHtid());
        assertTrue(model.getFcjyXjspfMmhtZtList().isEmpty());
    }

    /** Dictionaries: a code table that is missing has no entries. */
    @Test
    void dictionaryAnswersFromCodeTables() {
        // An unknown code table gives null and an empty map rather than an exception.
        assertNull(dictionaryCacheService.getMcByDm("1", "FCJY_ZD_NO_SUCH_TABLE"));
        assertTrue(dictionaryCacheService.getDicMap("FCJY_ZD_NO_SUCH_TABLE").isEmpty());
        // The expected name is read straight from the table, so a row with dm '1' must exist
        // there; get(0) fails otherwise.
        String mc = jdbc.queryForList("select mc from fcjy_zd_fdcqylb where dm = '1'", String.class).get(0);
        assertEquals(mc, dictionaryCacheService.getMcByDm("1", "FCJY_ZD_FDCQYLB"));
        // The reverse lookup turns that name back into "1".
        assertEquals("1", dictionaryCacheService.getDmByMc(mc, "FCJY_ZD_FDCQYLB"));
    }
}
