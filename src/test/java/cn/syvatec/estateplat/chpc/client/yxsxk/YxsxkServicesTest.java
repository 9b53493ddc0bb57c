/*
 * Calls the permit, project, land-certificate and sales-staff services directly, as the client
 * jobs do, against the database, with every row id starting h17- and every permit-number type H17.
 * clean() runs before and after each test and removes those rows from each table the services
 * write. The helpers permit, project, building and house each save one row: permits and projects
 * through their services, buildings and houses through the generic mapper's insertSelective. Each
 * test builds the rows it needs with these helpers, then checks the service answers and reads rows
 * back through the mapper or JdbcTemplate.
 */
package cn.syvatec.estateplat.chpc.client.yxsxk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmht;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfJsydsyq;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfKfxm;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfKfxmxsrygx;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfLjz;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfLjzxsrygx;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfYxsxk;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfh;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.TdzWebService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.YsxxkGlService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.YsxxkPrintService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfBaYxsxkService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfJsydsyqService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfKfxmService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfKfxmxsrygxService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfLjzXsrygxService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfYxsxkService;
import cn.syvatec.estateplat.ret.common.service.chpc.page.RepositoryByPageService;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * 020_common's project, permit and land-certificate services as 007_client's /queryYxsxk, /queryTdz and
 * /queryLjzXsry jobs call them, over MariaDB, with rows of their own (ids h17-...).
 */
@SpringBootTest(classes = EstateplatApplication.class)
class YxsxkServicesTest {

    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private FcjyXjspfYxsxkService fcjyXjspfYxsxkService;
    @Autowired
    private YsxxkGlService ysxxkGlService;
    @Autowired
    private YsxxkPrintService ysxxkPrintService;
    @Autowired
    private FcjyXjspfBaYxsxkService fcjyXjspfBaYxsxkService;
    @Autowired
    private FcjyXjspfKfxmService fcjyXjspfKfxmService;
    @Autowired
    private TdzWebService tdzWebService;
    @Autowired
    private FcjyXjspfJsydsyqService fcjyXjspfJsydsyqService;
    @Autowired
    private RepositoryByPageService repositoryByPageService;
    @Autowired
    private FcjyXjspfLjzXsrygxService fcjyXjspfLjzXsrygxService;
    @Autowired
    private FcjyXjspfKfxmxsrygxService fcjyXjspfKfxmxsrygxService;

    /**
     * Runs both before and after, so rows left by a failed run are gone before the test and the
     * tables are left as found afterwards.
     */
    @BeforeEach
    @AfterEach
    void clean() {
        jdbc.update("delete from fcjy_xjspf_yxsxk where xkid like 'h17-%'");
        jdbc.update("delete from fcjy_xjspf_kfxm where xmid like 'h17-%'");
        jdbc.update("delete from fcjy_xjspf_ljz where ljzid like 'h17-%'");
        jdbc.update("delete from fcjy_xjspf_h where hid like 'h17-%'");
        jdbc.update("delete from fcjy_xjspf_mmht where htid like 'h17-%'");
        jdbc.update("delete from fcjy_xjspf_jsydsyq where qlid like 'h17-%'");
        jdbc.update("delete from fcjy_xjspf_hs_sbjg_ls where xkid like 'h17-%'");
        jdbc.update("delete from fcjy_xjspf_xkbgsch where xkid like 'h17-%'");
        // Pool rows have no h17- id to match, so they are removed by their type H17.
        jdbc.update("delete from fcjy_xjspf_xkzh where lx = 'H17'");
        jdbc.update("delete from fcjy_xjspf_ljzxsrygx where ryid like 'h17-%'");
        jdbc.update("delete from fcjy_xjspf_kfxmxsrygx where ryid like 'h17-%'");
    }

    /**
     * Saves a permit with only its id, state zt and a number derived from the id; the object is
     * returned so callers can change fields and save it again.
     */
    private FcjyXjspfYxsxk permit(String xkid, String zt) {
        FcjyXjspfYxsxk yxsxk = new FcjyXjspfYxsxk();
        yxsxk.setXkid(xkid);
        yxsxk.setZt(zt);
        yxsxk.setXkzh("预售证第" + xkid);
        fcjyXjspfYxsxkService.saveFcjyXjspfYxsxk(yxsxk);
        return yxsxk;
    }

    /**
     * qybh goes into the developer-enterprise number; shzt may be null, as in the certificate
     * test.
     */
    private void project(String xmid, Long qybh, String shzt) {
        FcjyXjspfKfxm kfxm = new FcjyXjspfKfxm();
        kfxm.setXmid(xmid);
        kfxm.setXmmc("项目" + xmid);
        kfxm.setXmdz("幸福路" + xmid);
        kfxm.setFdckfqybh(qybh);
        kfxm.setShzt(shzt);
        fcjyXjspfKfxmService.saveFcjyXjspfKfxm(kfxm);
    }

    /**
     * insertSelective writes only non-null fields, so a null xkid leaves the column to its
     * default.
     */
    private void building(String ljzid, String xkid) {
        FcjyXjspfLjz ljz = new FcjyXjspfLjz();
        ljz.setLjzid(ljzid);
        ljz.setXkid(xkid);
        entityMapper.insertSelective(ljz);
    }

    private void house(String hid, String ljzid, String xkid) {
        FcjyXjspfh h = new FcjyXjspfh();
        h.setHid(hid);
        h.setLjzid(ljzid);
        h.setXkid(xkid);
        entityMapper.insertSelective(h);
    }

    /** /queryYxsxk selectXm, qxglYsxk, saveLsSbjg/qxbgSbjg, delLjzByHid and getYxsxkXml. */
    @Test
    void queryYxsxkLinksProjectBuildingsAndPrices() {
        permit("h17-xk1", "101");
        project("h17-xm1", 9171L, "101");
        building("h17-ljz1", "h17-xk1");
        house("h17-h1", "h17-ljz1", "h17-xk1");

        // selectXm first puts the project on the permit; setXmidToLjzAndH then copies the xmid to
        // the permit's buildings and houses, which the next three asserts check on permit,
        // building and house.
        ysxxkGlService.selectXm("h17-xk1", "h17-xm1");
        ysxxkGlService.setXmidToLjzAndH("h17-xk1");
        assertEquals("项目h17-xm1", fcjyXjspfYxsxkService.getFcjyXjspfYxsxkByXkid("h17-xk1").getXmmc());
        assertEquals("h17-xm1", entityMapper.selectByPrimaryKey(FcjyXjspfLjz.class, "h17-ljz1").getXmid());
        assertEquals("h17-xm1", entityMapper.selectByPrimaryKey(FcjyXjspfh.class, "h17-h1").getXmid());

        // two saves of the house's price; cancelling a change restores from the latest, read last
        assertNull(fcjyXjspfBaYxsxkService.getMaxSxhByXkidAndLjzid("h17-xk1", null));
        // Two history rows for the same house: sxh 1 with 1000 and 90000, sxh 2 with 2000 and
        // 180000.
        for (int sxh = 1; sxh <= 2; sxh++) {
            Map row = new HashMap();
            row.put("id", "h17-ls" + sxh);
            row.put("xkid", "h17-xk1");
            row.put("hid", "h17-h1");
            row.put("ljzid", "h17-ljz1");
            row.put("sbjgm", 1000d * sxh);
            row.put("sbjgt", 90000d * sxh);
            row.put("sxh", sxh);
            fcjyXjspfBaYxsxkService.insertLsHsSbjg(Arrays.asList(row));
        }
        assertEquals(2, fcjyXjspfBaYxsxkService.getMaxSxhByXkidAndLjzid("h17-xk1", "h17-ljz1"));
        // Rows come back with upper-case column keys; with null ljzid all rows of the permit are
        // returned, and index 1 is the sxh 2 row.
        List<Map> ls = fcjyXjspfBaYxsxkService.getSbjgByXkidAndLjzid("h17-xk1", null);
        assertEquals("h17-h1", ls.get(1).get("HID").toString());
        // 1000d * 2 = 2000, the price saved in the second round.
        assertEquals(2000d, Double.parseDouble(ls.get(1).get("SBJGM").toString()));

        // No change-delete row for the house until saveBGSCH records one; afterwards the lookup
        // answers its permit id.
        assertNull(fcjyXjspfYxsxkService.isDelXKBGH("h17-h1"));
        fcjyXjspfYxsxkService.saveBGSCH("h17-h1", "h17-xk1");
        assertEquals("h17-xk1", fcjyXjspfYxsxkService.isDelXKBGH("h17-h1"));

        // getXkzxx writes the permit XML into the mock response; it is decoded as UTF-8 to find
        // the project address set by project().
        MockHttpServletResponse response = new MockHttpServletResponse();
        ysxxkPrintService.getXkzxx(response, "h17-xk1", "");
        assertTrue(response.getContentAsByteArray().length > 0);
        String xml = new String(response.getContentAsByteArray(), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(xml.contains("<data name=\"xmdz\" type=\"String\">幸福路h17-xm1</data>"), xml);

        // Unlinking blanks xkid to an empty string, not null, on both the building and its house.
        assertEquals("success", ysxxkGlService.qxglYsxk("h17-xk1", "h17-ljz1"));
        assertEquals("", entityMapper.selectByPrimaryKey(FcjyXjspfLjz.class, "h17-ljz1").getXkid());
        assertEquals("", entityMapper.selectByPrimaryKey(FcjyXjspfh.class, "h17-h1").getXkid());
    }

    /** Whether a house's permit lets it be sold: approved, not cancelled, not frozen, not past its validity. */
    @Test
    void permitEffectiveOnlyWhenApprovedOpenAndValid() {
        // Only the 103 permit passes; 101 and 201 give the not-approved message.
        permit("h17-ok", "103");
        assertEquals("success", fcjyXjspfYxsxkService.checkFcjyXjspfYxsxkEffective("h17-ok", null));
        permit("h17-new", "101");
        assertEquals("预现售许可未审核通过", fcjyXjspfYxsxkService.checkFcjyXjspfYxsxkEffective("h17-new", null));
        permit("h17-old", "201");
        assertEquals("预现售许可未审核通过", fcjyXjspfYxsxkService.checkFcjyXjspfYxsxkEffective("h17-old", null));
        // Saved again with sfdj "1" so the permit is frozen.
        FcjyXjspfYxsxk frozen = permit("h17-dj", "203");
        frozen.setSfdj("1");
        fcjyXjspfYxsxkService.saveFcjyXjspfYxsxk(frozen);
        assertEquals("预现售许可已冻结", fcjyXjspfYxsxkService.checkFcjyXjspfYxsxkEffective("h17-dj", null));
        FcjyXjspfYxsxk old = permit("h17-gq", "103");
        // Validity end set to yesterday gives the expired message even though zt is 103.
        old.setYsyxqz(DateUtils.addDays(new Date(), -1));
        fcjyXjspfYxsxkService.saveFcjyXjspfYxsxk(old);
        assertEquals("预现售许可已过期", fcjyXjspfYxsxkService.checkFcjyXjspfYxsxkEffective("h17-gq", null));
        // An id with no permit row answers that the house is not linked to a permit.
        assertEquals("户室未关联预现售许可", fcjyXjspfYxsxkService.checkFcjyXjspfYxsxkEffective("h17-none", null));

        // by contract: contract -> house -> permit
        house("h17-h2", null, "h17-ok");
        FcjyXjspfMmht mmht = new FcjyXjspfMmht();
        mmht.setHtid("h17-ht1");
        mmht.setHid("h17-h2");
        entityMapper.insertSelective(mmht);
        // With only a contract id, the check goes contract to house h17-h2 to its permit and finds
        // it valid.
        assertEquals("success", fcjyXjspfYxsxkService.checkFcjyXjspfYxsxkEffective(null, "h17-ht1"));
    }

    /** The daily job freezes approved permits whose sale period ended, the changed copy (second) being saved. */
    @Test
    void expiredSalePeriodPermitsAreFoundAndFrozen() {
        // Sale end two days back on an approved permit, so it is due; the 203 permit ends five
        // days ahead and is not.
        FcjyXjspfYxsxk ended = permit("h17-end", "103");
        ended.setXsjsrq(DateUtils.addDays(new Date(), -2));
        fcjyXjspfYxsxkService.saveFcjyXjspfYxsxk(ended);
        FcjyXjspfYxsxk running = permit("h17-run", "203");
        running.setXsjsrq(DateUtils.addDays(new Date(), 5));
        fcjyXjspfYxsxkService.saveFcjyXjspfYxsxk(running);

        List<FcjyXjspfYxsxk> due = fcjyXjspfYxsxkService.getFcjyXjspfYxsxkByxsrqdq();
        assertTrue(due.stream().anyMatch(y -> "h17-end".equals(y.getXkid())));
        assertTrue(due.stream().noneMatch(y -> "h17-run".equals(y.getXkid())));

        // Two separate reads: stored keeps the saved state, copy gets sfdj "1" and is the one
        // saved.
        FcjyXjspfYxsxk stored = fcjyXjspfYxsxkService.getFcjyXjspfYxsxkByXkid("h17-end");
        FcjyXjspfYxsxk copy = fcjyXjspfYxsxkService.getFcjyXjspfYxsxkByXkid("h17-end");
        copy.setSfdj("1");
        fcjyXjspfYxsxkService.djyxsFcjyXjspfYxsxk(stored, copy);
        assertEquals("1", fcjyXjspfYxsxkService.getFcjyXjspfYxsxkByXkid("h17-end").getSfdj());
        // Once frozen the permit no longer shows up among due permits.
        assertTrue(fcjyXjspfYxsxkService.getFcjyXjspfYxsxkByxsrqdq().stream().noneMatch(y -> "h17-end".equals(y.getXkid())));
    }

    /** A new permit number is the lowest free one of its type, and taking it marks it used. */
    @Test
    void permitNumberPoolGivesLowestFree() {
        // Free (zt 0) numbers 0007 and 0003, used (zt 1) 0001; the lowest free is 0003 because
        // 0001 is taken.
        jdbc.update("insert into fcjy_xjspf_xkzh (xkzh, lx, zt) values ('0007', 'H17', '0'), ('0003', 'H17', '0'), ('0001', 'H17', '1')");
        assertEquals("0003", fcjyXjspfYxsxkService.getMinXkzh("H17"));
        Map map = new HashMap();
        map.put("zt", "1");
        map.put("xkzh", "0003");
        map.put("lx", "H17");
        // Marking 0003 used leaves 0007 as the only free number of type H17.
        fcjyXjspfYxsxkService.updateXkzhztByXkzh(map);
        assertEquals("0007", fcjyXjspfYxsxkService.getMinXkzh("H17"));
    }

    /** /queryTdz getTdzByPage, glTdz, qxglTdz and deleteTdzs. */
    @Test
    void queryTdzSearchesLinksAndDeletesLandCertificates() {
        FcjyXjspfJsydsyq tdz = new FcjyXjspfJsydsyq();
        tdz.setQlid("h17-tdz1");
        tdz.setLszd("h17-ZD001");
        fcjyXjspfJsydsyqService.saveFcjyXjspfJsydsyq(tdz);
        // bdcqzh and qlr are written with plain SQL after the service save, so the search below
        // can match the owner.
        jdbc.update("update fcjy_xjspf_jsydsyq set bdcqzh = 'h17-苏(2020)第1号', qlr = '张三' where qlid = 'h17-tdz1'");
        // A building with no permit and a project with no review state, to link the certificate
        // to.
        building("h17-ljz2", null);
        project("h17-xm2", 9172L, null);

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("qlr", "张三");
        param.put("djh", "h17-ZD");
        // Owner 张三 plus the parcel prefix h17-ZD finds the single certificate; its lszd comes back
        // under the key djh.
        Page<Map> page = repositoryByPageService.intermediarySelectPaging("getGxTdzByPage", param, 0, 10);
        assertEquals(1, page.getRecords());
        assertEquals("h17-ZD001", page.getRows().get(0).get("djh"));

        // Linking writes the certificate's qlid into both the building's and the project's
        // jsydsyqid.
        assertEquals("success", tdzWebService.glTdz("h17-tdz1", "h17-ljz2", "h17-xm2"));
        assertEquals("h17-tdz1", entityMapper.selectByPrimaryKey(FcjyXjspfLjz.class, "h17-ljz2").getJsydsyqid());
        assertEquals("h17-tdz1", fcjyXjspfKfxmService.getFcjyXjspfKfxmByXmid("h17-xm2").getJsydsyqid());
        param.clear();
        // yglTdz "1" with a building id lists the certificates already linked to that building,
        // here the one just linked.
        param.put("yglTdz", "1");
        param.put("ljzid", "h17-ljz2");
        assertEquals(1, repositoryByPageService.intermediarySelectPaging("getGxTdzByPage", param, 0, 10).getRecords());

        // unlinking another certificate leaves the link; unlinking this one removes it
        assertEquals("fail", tdzWebService.qxglTdz("h17-other", "h17-ljz2", null));
        assertEquals("success", tdzWebService.qxglTdz("h17-tdz1", "h17-ljz2", "h17-xm2"));
        assertEquals("", entityMapper.selectByPrimaryKey(FcjyXjspfLjz.class, "h17-ljz2").getJsydsyqid());

        // An empty id list deletes nothing and answers fail.
        assertEquals("fail", fcjyXjspfJsydsyqService.deleteJsydsyqs(""));
        assertEquals("success", fcjyXjspfJsydsyqService.deleteJsydsyqs("h17-tdz1"));
        assertNull(fcjyXjspfJsydsyqService.getFcjyXjspfJsydsyqByQlid("h17-tdz1"));
    }

    /** /queryLjzXsry sqLjzXsry, ljzSfsq and qxsqLjzXsry, and the projects a sales person sells. */
    @Test
    void queryLjzXsryGrantsAndRevokesSalesPerson() {
        // One grant of building h17-ljz3 to person h17-ry1.
        FcjyXjspfLjzxsrygx gx = new FcjyXjspfLjzxsrygx();
        gx.setLjzid("h17-ljz3");
        gx.setRyid("h17-ry1");
        gx.setRymc("李四");
        fcjyXjspfLjzXsrygxService.saveFcjyXjspfLjzxsrygx(gx);
        assertEquals(1, fcjyXjspfLjzXsrygxService.getFcjyXjspfLjzxsrygxByLjzid("h17-ljz3", "h17-ry1").size());
        // Of the two buildings asked about, only the granted one comes back.
        assertEquals(Arrays.asList("h17-ljz3"),
                fcjyXjspfLjzXsrygxService.getLjzidListByRyidAndLjz(Arrays.asList("h17-ljz3", "h17-ljz4"), "h17-ry1"));
        fcjyXjspfLjzXsrygxService.deleteFcjyXjspfLjzXsrygx("h17-ljz3", "h17-ry1");
        assertTrue(fcjyXjspfLjzXsrygxService.getFcjyXjspfLjzxsrygxByLjzid("h17-ljz3", "h17-ry1").isEmpty());

        // no projects: null, so the callers leave the project filter off
        assertNull(fcjyXjspfKfxmxsrygxService.getXmidsByRyid("h17-ry1"));
        // Once the person is tied to project h17-xm3, the user's project list starts with it.
        project("h17-xm3", 9173L, "101");
        FcjyXjspfKfxmxsrygx xmgx = new FcjyXjspfKfxmxsrygx();
        xmgx.setXmid("h17-xm3");
        xmgx.setRyid("h17-ry1");
        fcjyXjspfKfxmxsrygxService.saveFcjyXjspfKfxmxsrygx(xmgx);
        assertEquals("h17-xm3", fcjyXjspfKfxmService.getFcjyXjspfKfxmListByUserid("h17-ry1").get(0).getXmid());
    }
}
