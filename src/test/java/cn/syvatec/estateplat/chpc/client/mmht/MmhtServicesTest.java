/*
 * Calls the sale-contract services in-process against the database of the started context, with no
 * HTTP layer. Before each test, clean() wipes every h16- row and houses() inserts three houses.
 * Each test then builds a contract through initXxToXjspf or a section's save and reads it back
 * through the services' getters or JdbcTemplate counts. clean() runs after each test as well, so a
 * failing test leaves nothing behind for the next. The database is the only shared state, and
 * value() looks up print entries by name.
 */
package cn.syvatec.estateplat.chpc.client.mmht;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmht;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtFwxx;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtGhsjbg;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtHtbafwdj;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtJbqk;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtJftjsx;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtJk;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtMjcycl;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtQqwygl;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtQtsx;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtZlbxzr;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtZt;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfh;
import cn.syvatec.estateplat.ret.common.model.print.DataToPrintXml;
import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxxPage;
import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtFwxxService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtGhsjbgService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtHtbafwdjService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtJbqkService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtJftjsxService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtJkService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtMjcyclService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtPrintService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtQqwyglService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtQtsxService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtZlbxzrService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtZtService;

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
 * 020_common's sale-contract services as 007_client's contract editor and print jobs call them, over MariaDB, with
 * houses and contracts of their own (ids h16-...).
 */
@SpringBootTest(classes = EstateplatApplication.class)
class MmhtServicesTest {

    /**
     * Most tests use this contract id; it keeps the h16- prefix that clean() matches with like,
     * and any new id needs that prefix too.
     */
    private static final String HT = "h16-ht1";

    @Autowired
    private FcjyXjspfMmhtService mmhtService;
    @Autowired
    private FcjyXjspfMmhtZtService ztService;
    @Autowired
    private FcjyXjspfMmhtFwxxService fwxxService;
    @Autowired
    private FcjyXjspfMmhtJbqkService jbqkService;
    @Autowired
    private FcjyXjspfMmhtJkService jkService;
    @Autowired
    private FcjyXjspfMmhtJftjsxService jftjsxService;
    @Autowired
    private FcjyXjspfMmhtMjcyclService mjcyclService;
    @Autowired
    private FcjyXjspfMmhtGhsjbgService ghsjbgService;
    @Autowired
    private FcjyXjspfMmhtZlbxzrService zlbxzrService;
    @Autowired
    private FcjyXjspfMmhtHtbafwdjService htbafwdjService;
    @Autowired
    private FcjyXjspfMmhtQqwyglService qqwyglService;
    @Autowired
    private FcjyXjspfMmhtQtsxService qtsxService;
    @Autowired
    private FcjyXjspfMmhtPrintService printService;
    /**
     * entityMapper inserts the houses in house(); jdbcTemplate only deletes and counts rows.
     */
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private JdbcTemplate jdbcTemplate;

    @BeforeEach
    void houses() {
        // Cleaning first removes rows a broken earlier run left behind, so the inserts of the same
        // hids below don't collide.
        clean();
        // h16-h1 has 90 m² (75 inside) at 10000; h16-h2 has 60 m² (50 inside) at 12000; h16-c1 is
        // the facility, with no price.
        house("h16-h1", "101", 90.0, 75.0, 10000.0);
        house("h16-h2", "102", 60.0, 50.0, 12000.0);
        house("h16-c1", "C1", 12.0, 12.0, null);
    }

    @AfterEach
    void clean() {
        // These are the section tables the services write under a contract; a new section's table
        // has to be listed here or its rows outlive the test.
        for (String table : Arrays.asList("fcjy_xjspf_mmht_fwxx", "fcjy_xjspf_mmht_fwfsss", "fcjy_xjspf_mmht_zt",
                "fcjy_xjspf_mmht_jk", "fcjy_xjspf_mmht_jbqk", "fcjy_xjspf_mmht_jftjsx", "fcjy_xjspf_mmht_mjcycl",
                "fcjy_xjspf_mmht_ghsjbg", "fcjy_xjspf_mmht_zlbxzr", "fcjy_xjspf_mmht_htbafwdj",
                "fcjy_xjspf_mmht_qqwygl", "fcjy_xjspf_mmht_qtsx")) {
            jdbcTemplate.update("delete from " + table + " where htid like 'h16-%'");
        }
        jdbcTemplate.update("delete from fcjy_xjspf_mmht where htid like 'h16-%'");
        jdbcTemplate.update("delete from fcjy_xjspf_h where hid like 'h16-%'");
        // This is the only delete matched by substring instead of prefix, because ffcs holds the
        // contract id inside a longer value.
        jdbcTemplate.update("delete from fcjy_xjspf_rz where ffcs like '%h16-ht%'");
    }

    /**
     * insertSelective writes only the fields that are set, so a null dj leaves sucmoney unset; zl
     * and bdcdyh come from fjh, e.g. "101" gives BDC101, which the print test expects.
     */
    private void house(String hid, String fjh, Double jzmj, Double tnmj, Double dj) {
        FcjyXjspfh h = new FcjyXjspfh();
        h.setHid(hid);
        h.setFjh(fjh);
        h.setZl("幸福路1号" + fjh);
        h.setScjzmj(jzmj);
        h.setSctnjzmj(tnmj);
        h.setSucmoney(dj);
        h.setBdcdyh("BDC" + fjh);
        entityMapper.insertSelective(h);
    }

    /** fcjyXjspfIndex (QueryFcjyXjspfHxx initXxToXjspf): a draft contract with its houses and facility. */
    @Test
    void indexCreatesDraftContractWithHousesAndAreas() {
        // Both houses go in as one comma-joined list, with h16-c1 passed separately as the
        // facility.
        Map map = mmhtService.initXxToXjspf("h16-h1,h16-h2", HT, "mb1", "h16-c1", "u1");
        // A null info means the contract was made; failures come back as a message in info, as the
        // next test shows.
        assertNull(map.get("info"));
        FcjyXjspfMmht mmht = mmhtService.getFcjyXjspfMmhtByHtid(HT);
        assertEquals("101", mmht.getShzt());
        assertEquals("h16-h1", mmht.getHid());
        // 150 = 90 + 60 from the two houses; the facility's 12 is not added. Likewise 125 = 75 +
        // 50.
        assertEquals(150.0, mmht.getJzmj(), 1e-9);
        assertEquals(125.0, mmht.getTnjzmj(), 1e-9);
        // The houses come back in the order they were listed, followed by the facility.
        assertEquals(Arrays.asList("h16-h1", "h16-h2", "h16-c1"), mmhtService.getAllHidByHtid(HT));
        assertEquals(HT, mmhtService.getFcjyXjspfMmhtByHid("h16-h2").getHtid());
        // Only the houses' room numbers are joined; the facility's C1 is left out.
        assertEquals("101,102", mmhtService.getFcjyXjspfMmhtFjhByHtid(HT));
    }

    @Test
    void unknownHouseMakesNoContract() {
        // An unknown house returns this message and no contract row is written.
        assertEquals("户室不存在！", mmhtService.initXxToXjspf("h16-none", HT, null, "", "u1").get("info"));
        assertNull(mmhtService.getFcjyXjspfMmhtByHtid(HT));
    }

    /** fcjyXjspfMmhtJbqk saveJbqk: one row a contract, and saveEditNull clears what the form left empty. */
    @Test
    void jbqkSaveKeepsOneRowAndEditNullClearsEmptiedFields() {
        FcjyXjspfMmhtJbqk jbqk = new FcjyXjspfMmhtJbqk();
        jbqk.setHtid(HT);
        jbqk.setQlxz("1");
        jbqk.setYcjzmj(88.0);
        // The first save carries no qkid, so it inserts the row; its generated qkid is then read
        // back.
        jbqkService.saveJbqk(jbqk);
        String qkid = jbqkService.getFcjyXjspfMmhtJbqkByHtid(HT).getQkid();

        FcjyXjspfMmhtJbqk form = new FcjyXjspfMmhtJbqk();
        form.setHtid(HT);
        form.setYcjzmj(90.0);
        // The form has no qkid, yet the save finds the row by htid and sets that qkid on the form
        // (checked next) instead of inserting a second row; qlxz survives because this save skips
        // null fields.
        jbqkService.saveJbqk(form);
        assertEquals(qkid, form.getQkid());
        assertEquals("1", jbqkService.getFcjyXjspfMmhtJbqkByHtid(HT).getQlxz());
        // The edit-null save writes null fields too, so qlxz is cleared while ycjzmj becomes 90;
        // the count below shows the row was still not duplicated.
        jbqkService.saveEditNullFcjyXjspfMmhtJbqk(form);
        FcjyXjspfMmhtJbqk saved = jbqkService.getFcjyXjspfMmhtJbqkByHtid(HT);
        assertNull(saved.getQlxz());
        assertEquals(90.0, saved.getYcjzmj(), 1e-9);
        assertEquals(1, jdbcTemplate.queryForObject("select count(*) from fcjy_xjspf_mmht_jbqk where htid = ?", Integer.class, HT));
    }

    /** fcjyXjspfMmhtJbqk saveDsqfwxx: a unit number is a duplicate only on another contract that is not cancelled. */
    @Test
    void dsqbdcdyhDuplicateIgnoresOwnAndCancelledContracts() {
        // Two contracts are made, one house each, so each has exactly one house row to mark.
        mmhtService.initXxToXjspf("h16-h1", HT, null, "", "u1");
        mmhtService.initXxToXjspf("h16-h2", "h16-ht2", null, "", "u1");
        for (String htid : Arrays.asList(HT, "h16-ht2")) {
            for (FcjyXjspfMmhtFwxx fwxx : fwxxService.getMmhtFwxxListByHtid(htid)) {
                fwxx.setDsqbdcdyh("DSQ1");
                fwxxService.saveMmhtFwxx(fwxx);
            }
        }
        // The lookup skips the asking contract HT, so only h16-ht2's single row matches.
        assertTrue(fwxxService.getFzxFwxxByDsqbdcdyh("DSQ1", HT).stream().allMatch(f -> f.getHtid().equals("h16-ht2")));
        assertEquals(1, fwxxService.getFzxFwxxByDsqbdcdyh("DSQ1", HT).size());
        // Cancelling h16-ht2 (the operator's name is the second argument) takes it out of the
        // duplicate search, which then finds nothing.
        mmhtService.cxFcjyXjspfMmht(mmhtService.getFcjyXjspfMmhtByHtid("h16-ht2"), "张三");
        assertTrue(fwxxService.getFzxFwxxByDsqbdcdyh("DSQ1", HT).isEmpty());
    }

    /** fcjyXjspfMmhtJk saveJk: payment defaults from the houses, the totals, and the contract amount. */
    @Test
    void jkTotalsDefaultFromHousesAndSetContractAmount() {
        mmhtService.initXxToXjspf("h16-h1", HT, null, "", "u1");
        // The contract has one house, so get(0) is h16-h1's row; its zj of 900000 becomes jyjg
        // below.
        FcjyXjspfMmhtFwxx fwxx = fwxxService.getMmhtFwxxListByHtid(HT).get(0);
        fwxx.setZj(900000.0);
        fwxxService.saveMmhtFwxx(fwxx);
        FcjyXjspfMmhtJk jk = new FcjyXjspfMmhtJk();
        jk.setHtid(HT);
        jk.setAjzmjpfje(10000.0);
        // jydj below is taken from ajzmjpfje, 10000.
        jkService.saveJk(jk);
        jkService.initFwxxFwfsssToFcjyXjspfMmhtJkByHtid(HT);
        HashMap jkje = jkService.getJkjeByHtid(HT);
        assertEquals(900000.0, (Double) jkje.get("jyjg"), 1e-9);
        assertEquals(10000.0, (Double) jkje.get("jydj"), 1e-9);

        // atzje is cleared and ajzmjzje set to 880000; after the edit-null save, the re-init and
        // the amount update, htje is 880000 and not the house's 900000.
        jk.setAtzje(null);
        jk.setAjzmjzje(880000.0);
        jkService.saveEditNullFcjyXjspfMmhtJk(jk);
        jkService.initFwxxFwfsssToFcjyXjspfMmhtJkByHtid(HT);
        mmhtService.updateFcjyXjspfMmhtHtjeHtbzByHtid(HT);
        assertEquals(880000.0, mmhtService.getFcjyXjspfMmhtByHtid(HT).getHtje(), 1e-9);
        // An unknown contract gives null, not an empty map.
        assertNull(jkService.getJkjeByHtid("h16-none"));
    }

    /** fcjyXjspfMmhtZt saveMmhtZt / delMmhtZtMsr: the parties in order, their names joined. */
    @Test
    void partiesKeepOrderAndJoinNames() {
        // The first party comes from init for HT; the other two are built by hand with htid set,
        // and all three are saved the same way.
        FcjyXjspfMmhtZt first = ztService.initFcjyXjspfMmhtZt(HT);
        first.setZtlb("0");
        first.setZtxm("李四");
        ztService.saveMmhtZt(first);
        FcjyXjspfMmhtZt second = new FcjyXjspfMmhtZt();
        second.setHtid(HT);
        second.setZtlb("0");
        second.setZtxm("王五");
        ztService.saveMmhtZt(second);
        FcjyXjspfMmhtZt seller = new FcjyXjspfMmhtZt();
        seller.setHtid(HT);
        seller.setZtlb("1");
        seller.setZtxm("开发公司");
        ztService.saveMmhtZt(seller);

        assertEquals("李四,王五", ztService.getMmhtZtXm(HT, "0"));
        // Within party type 0, order numbers follow save order, so the second buyer has sxh 2.
        assertEquals(Integer.valueOf(2), ztService.getFcjyXjspfMmhtZt(HT, "0").get(1).getSxh());
        assertEquals("开发公司", ztService.getMmhtZtXm(HT, "1"));
        // Once the first buyer is deleted, the joined names are rebuilt from the remaining rows
        // only.
        ztService.deleteFcjyXjspfMmhtZtByZtid(first.getZtid());
        assertEquals("王五", ztService.getMmhtZtXm(HT, "0"));
    }

    /** The one-row sections: Jftjsx, Mjcycl, Ghsjbg, Zlbxzr, Htbafwdj, Qqwygl, Qtsx save and load by htid. */
    @Test
    void sectionsSaveAndLoadByHtid() {
        // Each section is saved with only htid set; the save writes its generated id back onto the
        // object, which the assertions below compare with the row loaded by htid.
        FcjyXjspfMmhtJftjsx jftjsx = new FcjyXjspfMmhtJftjsx();
        jftjsx.setHtid(HT);
        jftjsxService.saveFcjyXjspfMmhtJftjsx(jftjsx);
        FcjyXjspfMmhtMjcycl mjcycl = new FcjyXjspfMmhtMjcycl();
        mjcycl.setHtid(HT);
        mjcyclService.saveFcjyXjspfMmhtMjcycl(mjcycl);
        FcjyXjspfMmhtGhsjbg ghsjbg = new FcjyXjspfMmhtGhsjbg();
        ghsjbg.setHtid(HT);
        ghsjbgService.saveFcjyXjspfMmhtGhsjbg(ghsjbg);
        FcjyXjspfMmhtZlbxzr zlbxzr = new FcjyXjspfMmhtZlbxzr();
        zlbxzr.setHtid(HT);
        zlbxzrService.saveFcjyXjspfMmhtZlbxzr(zlbxzr);
        FcjyXjspfMmhtHtbafwdj htbafwdj = new FcjyXjspfMmhtHtbafwdj();
        htbafwdj.setHtid(HT);
        htbafwdjService.saveFcjyXjspfMmhtHtbafwdj(htbafwdj);
        FcjyXjspfMmhtQqwygl qqwygl = new FcjyXjspfMmhtQqwygl();
        qqwygl.setHtid(HT);
        qqwyglService.saveFcjyXjspfMmhtQqwygl(qqwygl);
        FcjyXjspfMmhtQtsx qtsx = new FcjyXjspfMmhtQtsx();
        qtsx.setHtid(HT);
        qtsxService.saveFcjyXjspfMmhtQtsx(qtsx);

        assertEquals(jftjsx.getJfid(), jftjsxService.getFcjyXjspfMmhtJftjsxByHtid(HT).getJfid());
        assertEquals(mjcycl.getClid(), mjcyclService.getFcjyXjspfMmhtMjcyclByHtid(HT).getClid());
        assertEquals(ghsjbg.getBgid(), ghsjbgService.getFcjyXjspfMmhtGhsjbgByHtid(HT).getBgid());
        assertEquals(zlbxzr.getZrid(), zlbxzrService.geFcjyXjspfMmhtZlbxzrByHtid(HT).getZrid());
        assertEquals(htbafwdj.getDjid(), htbafwdjService.getFcjyXjspfMmhtHtbafwdjByHtid(HT).getDjid());
        assertEquals(qqwygl.getGlid(), qqwyglService.getFcjyXjspfMmhtQqwyglByHtid(HT).getGlid());
        assertEquals(qtsx.getSxid(), qtsxService.getFcjyXjspfMmhtQtsxByHtid(HT).getSxid());
        // A contract with no row gives null rather than a blank section.
        assertNull(qtsxService.getFcjyXjspfMmhtQtsxByHtid("h16-none"));
    }

    /** mmhtPrint / mmhtPrintPdf: the contract's print data and the payment notice. */
    @Test
    void printXmlCarriesContractPartiesAndHouses() {
        mmhtService.initXxToXjspf("h16-h1", HT, null, "", "u1");
        FcjyXjspfMmht mmht = mmhtService.getFcjyXjspfMmhtByHtid(HT);
        // htbh is saved first so the print data carries it, as the string "20260001".
        mmht.setHtbh(20260001L);
        mmhtService.saveFcjyXjspfMmht(mmht);
        FcjyXjspfMmhtZt buyer = ztService.initFcjyXjspfMmhtZt(HT);
        buyer.setZtlb("0");
        buyer.setZtxm("李四");
        ztService.saveMmhtZt(buyer);

        // The second argument is left null.
        DataToPrintXml xml = printService.getMmhtPrintXml(HT, null);
        assertEquals("20260001", value(xml.getData(), "HTBH"));
        assertEquals("BDC101", value(xml.getData(), "BDCDYH"));
        // The house's area of 90.0 is printed without decimals.
        assertEquals("90", value(xml.getData(), "JZMJ"));
        assertEquals("李四", value(xml.getData(), "MSR"));
        // The first detail page (expected id "123") lists the parties; the second lists the
        // houses, whose fh is the room number.
        FdcqDzxxPage msr = xml.getDetail().get(0);
        assertEquals("123", msr.getId());
        assertEquals("李四", value(msr.getRow().get(0).getXmlDataList(), "ztxm"));
        assertEquals("101", value(xml.getDetail().get(1).getRow().get(0).getXmlDataList(), "fh"));
        // An unknown contract prints nothing at all.
        assertNull(printService.getMmhtPrintXml("h16-none", null));

        // The payment-notice data is nested under the key spfwqbaqr, with msr and htbh as strings.
        Map spfwqbaqr = (Map) printService.getMmhtJktzdData(HT).get("spfwqbaqr");
        assertEquals("李四", spfwqbaqr.get("msr"));
        assertEquals("20260001", spfwqbaqr.get("htbh"));
    }

    /**
     * Returns the value of the first entry with the given name, scanning in list order.
     */
    private static String value(List<XmlData> data, String name) {
        for (XmlData xmlData : data) {
            if (xmlData.getName().equals(name)) {
                return xmlData.getValue();
            }
        }
        // assertFalse(true) fails the test when the name is missing, so the null below is returned
        // only to satisfy the compiler.
        assertFalse(true, "no " + name);
        return null;
    }
}
