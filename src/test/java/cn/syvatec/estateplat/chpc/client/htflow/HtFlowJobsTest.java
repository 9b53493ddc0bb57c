/*
 * Each test drives one job of the started program over HTTP and checks the answer's msg, text in
 * the returned page, or a column read back with one(). Before each test clean() runs, then a
 * project, a licence in state 102, a house on that licence with sfks 1 and sfys 0, and an in-force
 * sale contract h19-ht1 on that house for buyer h19李四 are inserted; after each test clean()
 * removes every h19- row again.
 */
package cn.syvatec.estateplat.chpc.client.htflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 007_client's jobs of the contract kinds and of the contracts' flow, called over HTTP on the started program at
 * /client/*, with rows of their own (ids h19-...).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class HtFlowJobsTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;

    @BeforeEach
    void rows() {
        clean();
        jdbc.update("insert into fcjy_xjspf_kfxm (xmid, xmmc, fdckfqymc, fdckfqybh) values ('h19-xm1', 'h19项目', 'h19开发公司', 9190001)");
        jdbc.update("insert into fcjy_xjspf_yxsxk (xkid, xkzh, xmid, zt, lx) values ('h19-xk1', 'h19预字1号', 'h19-xm1', '102', 'YS')");
        jdbc.update("insert into fcjy_xjspf_h (hid, bdcdyh, xmid, xkid, zl, sfks, sfys)"
                + " values ('h19-h1', 'h19-dy1', 'h19-xm1', 'h19-xk1', 'h19路1号101', '1', '0')");
        jdbc.update("insert into fcjy_xjspf_mmht (htid, htbh, hid, xmid, xmmc, shzt, sfyx, yxs, msrmc, bdcdyh, cjsj)"
                + " values ('h19-ht1', 919001, 'h19-h1', 'h19-xm1', 'h19项目', '102', '1', 'YS', 'h19李四', 'h19-dy1', now())");
    }

    @AfterEach
    void clean() {
        // Child tables are cleared by their parent's key (zshtid, htid), so parties and passwords
        // stored under a seeded or test contract go with it.
        for (String table : Arrays.asList("fcjy_xjspf_kfxm:xmid", "fcjy_xjspf_yxsxk:xkid", "fcjy_xjspf_h:hid",
                "fcjy_xjspf_mmht:htid", "fcjy_xjspf_rght:htid", "fcjy_xjspf_zrht:htid", "fcjy_xjspf_zsht:zshtid",
                "fcjy_xjspf_zsht_zt:zshtid", "fcjy_xjspf_sh:shid", "fcjy_xjspf_mmht_htmm:htid")) {
            String[] t = table.split(":");
            jdbc.update("delete from " + t[0] + " where " + t[1] + " like 'h19-%'");
        }
    }

    /**
     * The args fill {name} placeholders and are encoded on the way, which lets a JSON value with
     * braces and quotes travel as a query parameter; written straight into the URL its braces
     * would be read as placeholders.
     */
    private Object msg(String url, Object... args) {
        return rest.postForObject("/client" + url, null, Map.class, args).get("msg");
    }

    private String page(String url, Object... args) {
        return rest.getForObject("/client" + url, String.class, args);
    }

    /**
     * queryForObject needs exactly one row and throws when the query finds none.
     */
    private String one(String sql) {
        return jdbc.queryForObject(sql, String.class);
    }

    @Test
    void fcjyXjspfRghtSavesChangesAndDeletesTheSubscription() {
        // The subscription is created in state 101 and moved to 104; the detail page then shows
        // the house with the new state, and openHsList renders the house with the hType it was
        // given.
        assertEquals("success", msg("/fcjyXjspfRght/saveRght?htid=h19-rg1&hids=h19-h1&shzt=101"));
        assertEquals("success", msg("/fcjyXjspfRght/changeRghtShzt?htid=h19-rg1&shzt=104"));
        assertTrue(page("/fcjyXjspfRght?htid=h19-rg1").contains("户室 h19-h1 审核状态 104"));
        assertTrue(page("/fcjyXjspfRght/openHsList?hids=h19-h1&hType=1").contains("户室 h19-h1 类型 1"));
        assertEquals("success", msg("/fcjyXjspfRght/deleteRght?htid=h19-rg1"));
        assertEquals(0, jdbc.queryForObject("select count(*) from fcjy_xjspf_rght where htid = 'h19-rg1'", Integer.class));
    }

    @Test
    void fcjyXjspfZrhtFilesTheTransferAndTakesTheSaleContractsHouse() {
        // The transfer is filed on the house of the seeded sale contract, which is why auditing it
        // to 104 touches that contract too.
        assertEquals("success", msg("/fcjyXjspfZrht/saveZrht?htid=h19-zr1&hid=h19-h1&cmrxm=h19王五&msrxm=h19赵六&shzt=101"));
        assertTrue(page("/fcjyXjspfZrht?htid=h19-zr1").contains("审核状态 101"));
        assertEquals("success", msg("/fcjyXjspfZrht/changeZrhtShzt?htid=h19-zr1&shzt=104"));
        assertEquals("104", one("select shzt from fcjy_xjspf_zrht where htid = 'h19-zr1'"));
        // the sale contract of the house is transferred (604)
        assertEquals("604", one("select shzt from fcjy_xjspf_mmht where htid = 'h19-ht1'"));
        assertEquals("success", msg("/fcjyXjspfZrht/deleteZrht?htid=h19-zr1"));
    }

    @Test
    void fcjyXjspfZshtKeepsAtLeastOneExpropriatedParty() {
        // The first party is the only one of kind 0, so deleting it is refused and it stays; once
        // a second one is saved, the same delete succeeds.
        assertEquals("success", msg("/fcjyXjspfZsht/saveZsht?zshtid=h19-zs1&hid=h19-h1&zl=h19路1号101"));
        assertEquals("success", msg("/fcjyXjspfZsht/saveZshtZt?s={s}",
                "[{\"zshtid\":\"h19-zs1\",\"ztid\":\"h19-zt1\",\"ztlb\":\"0\",\"ztxm\":\"h19王五\"}]"));
        assertTrue(page("/fcjyXjspfZsht?zshtid=h19-zs1").contains("被征收人 h19王五"));
        assertEquals("请填写被征收人信息！", msg("/fcjyXjspfZsht/delZshtZtBzsr?ztid=h19-zt1"));
        assertEquals("success", msg("/fcjyXjspfZsht/saveZshtZt?s={s}",
                "[{\"zshtid\":\"h19-zs1\",\"ztid\":\"h19-zt2\",\"ztlb\":\"0\",\"ztxm\":\"h19赵六\"}]"));
        assertEquals("success", msg("/fcjyXjspfZsht/delZshtZtBzsr?ztid=h19-zt1"));
        // group_concat over the parties left gives one name, showing that only h19-zt1 was
        // removed.
        assertEquals("h19赵六", one("select group_concat(ztxm) from fcjy_xjspf_zsht_zt where zshtid = 'h19-zs1'"));
    }

    @Test
    void fcjyXjspfYwlsPagesThePermitAndTheContracts() {
        assertTrue(page("/fcjyXjspfYwls/ywlsXx?htid=h19-ht1&xkid=h19-xk1").contains("name=\"xkid\" value=\"h19-xk1\""));
        // The page comes back as raw text; the licence number and contract number in it come from
        // the seeded licence and contract.
        String rows = rest.postForObject("/client/fcjyXjspfYwls/getYwlsXxByPage?page=1&rows=10&htid=h19-ht1&xkid=h19-xk1",
                null, String.class);
        assertTrue(rows.contains("h19预字1号") && rows.contains("919001"), rows);
    }

    @Test
    void fcjyXjspfHtBaqrChecksThePassword() {
        jdbc.update("insert into fcjy_xjspf_mmht_htmm (htmmid, htid, htmm) values ('h19-mm1', 'h19-ht1', '135790')");
        assertEquals("success", msg("/fcjyXjspfHtBaqr/yzHtmmMmht?htid=h19-ht1&htmm=135790"));
        assertEquals("spFail", msg("/fcjyXjspfHtBaqr/yzHtmmMmht?htid=h19-ht1&htmm=000000"));
    }

    @Test
    void fcjyXjspfHtBgShAuditsTheContractAndRefusesAnUnknownOne() {
        // The audit sets the contract's shzt and writes an audit row under the contract's id with
        // shlb HT; an unknown contract answers spFail, and changeFcjyXjspfHtShzt then sets the
        // state directly, here back to 101.
        assertEquals("success", msg("/fcjyXjspfHtBgSh/shFcjyXjspfHt?htid=h19-ht1&shyj=同意&shzt=104"));
        assertEquals("104", one("select shzt from fcjy_xjspf_mmht where htid = 'h19-ht1'"));
        assertEquals("同意", one("select shyj from fcjy_xjspf_sh where shid = 'h19-ht1' and shlb = 'HT'"));
        assertEquals("spFail", msg("/fcjyXjspfHtBgSh/shFcjyXjspfHt?htid=h19-none&shyj=同意&shzt=104"));
        assertEquals("success", msg("/fcjyXjspfHtBgSh/changeFcjyXjspfHtShzt?htid=h19-ht1&shzt=101"));
        assertEquals("101", one("select shzt from fcjy_xjspf_mmht where htid = 'h19-ht1'"));
    }

    @Test
    void shSavesTheAuditOfAPermitAndMovesItsState() {
        // A permit id with no row is refused; for the seeded permit the opinion sent with step 301
        // ends up as its zxyy, and changeZt sets state and number in one call.
        assertEquals("审核业务不存在！", msg("/sh/save?shlb=YXSXK&shid=h19-none&shjd=102"));
        assertEquals("success", msg("/sh/save?shlb=YXSXK&shid=h19-xk1&shjd=301&shyj=h19不再预售"));
        assertEquals("h19不再预售", one("select zxyy from fcjy_xjspf_yxsxk where xkid = 'h19-xk1'"));
        assertEquals("success", msg("/sh/changeZt?id=h19-xk1&zt=103&xkzh=h19预字2号"));
        assertEquals("103", one("select zt from fcjy_xjspf_yxsxk where xkid = 'h19-xk1'"));
        assertEquals("h19预字2号", one("select xkzh from fcjy_xjspf_yxsxk where xkid = 'h19-xk1'"));
    }

    @Test
    void queryHtAndQueryHtBaPageTheContracts() {
        // msr is a part of the buyer's name, matched against the seeded h19李四; both query jobs
        // find the same contract by its number.
        String rows = rest.postForObject("/client/queryHt/getXjspfHtByPage?page=1&rows=10&msr=h19李", null, String.class);
        assertTrue(rows.contains("919001"), rows);
        rows = rest.postForObject("/client/queryHtBa/getXjspfHtByPage?page=1&rows=10&msr=h19李", null, String.class);
        assertTrue(rows.contains("919001"), rows);
        assertTrue(page("/queryHt/htbg?yxs=YS").contains("合同变更"));
        assertTrue(page("/queryHt/htzx?yxs=YS").contains("合同注销"));
    }

    @Test
    void spfwqbaqrsShowsTheConfirmation() {
        assertTrue(page("/Spfwqbaqrs?htid=h19-ht1").contains("商品房网签备案确认书"));
    }
}
