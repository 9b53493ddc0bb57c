/*
 * Seeds an online application with its one record, a cadastre unit, an old house right with its
 * holder and house links, and a register certificate with its project's holder. It then drives
 * /currency/wwsqgl in order: the page, the two paged searches by holder name, the old house's
 * matched unit, the register data of a project, and finally the confirmed relation. The relation
 * is checked by reading back the application's record, and two unknown keys check the refusal
 * messages.
 */
package cn.syvatec.estateplat.currency;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 010_currency's relation of an online application (外网申请关联, /currency/wwsqgl) through the started program: the
 * cadastre's unit and the old house certificate found, the old house's matched unit, the register's certificate of a
 * project, and the relation saved on the application's records.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CurrencyWwsqGlTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void anOnlineApplicationIsRelatedToItsUnitAndCertificates() {
        String id = UUID.randomUUID().toString().substring(0, 8);
        String bdcdyh = "DYH" + id;
        // The record sx under application ww is the row qrgl writes to later.
        jdbc.update("insert into gx_ww_sqxm (xmid, sqslbh, sqsj) values (?, ?, now())", "ww" + id, "WW" + id);
        jdbc.update("insert into gx_ww_sqxx (sqxxid, xmid) values (?, ?)", "sx" + id, "ww" + id);
        // The cadastre unit that getDjsjBdcdyByPage is expected to find by its holder name.
        jdbc.update("insert into djsj_bdcdy (id, bdcdyh, bdclx, qlr, tdzl) values (?, ?, 'TDFW', ?, '示例路8号')", "dj" + id, bdcdyh, "钱七" + id);
        // Old house right gf with certificate number 房+id, held by the same name, so
        // getGdFczByPage finds it.
        jdbc.update("insert into gd_fwsyq (qlid, fczh, iszx) values (?, ?, 0)", "gf" + id, "房" + id);
        jdbc.update("insert into gd_qlr (qlrid, qlid, qlr, qlrlx) values (?, ?, ?, 'qlr')", "gq" + id, "gf" + id, "钱七" + id);
        // gd_bdc_ql_rel ties house fw to right gf, and gd_dyh_rel ties the unit to house fw;
        // getPpxx is expected to go from the right to the unit through both.
        jdbc.update("insert into gd_bdc_ql_rel (relid, bdcid, qlid) values (?, ?, ?)", "gr" + id, "fw" + id, "gf" + id);
        jdbc.update("insert into gd_dyh_rel (relid, bdcdyh, gdid) values (?, ?, ?)", "gd" + id, bdcdyh, "fw" + id);
        // Certificate z is linked to project p and its holder has sxh 1; getYwsjxx by p is
        // expected to answer both.
        jdbc.update("insert into bdc_zs (zsid, bdcqzh) values (?, ?)", "z" + id, "权" + id);
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values (?, ?, ?)", "r" + id, "z" + id, "p" + id);
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrlx, sxh) values (?, ?, ?, 'qlr', 1)", "l" + id, "p" + id, "钱七" + id);

        // The page is read as text and only needs to contain the application number.
        assertTrue(rest.getForObject("/currency/wwsqgl?xmid={xmid}", String.class, "ww" + id).contains("WW" + id));
        assertEquals(bdcdyh, page("/currency/wwsqgl/getDjsjBdcdyByPage?page=0&size=10&qlr={qlr}", "钱七" + id).getString("bdcdyh"));
        assertEquals("gf" + id, page("/currency/wwsqgl/getGdFczByPage?page=0&size=10&qlr={qlr}", "钱七" + id).getString("qlid"));
        // The matched unit of right gf is read from a plain JSON object, not from a page.
        assertEquals(bdcdyh, JSON.parseObject(rest.getForObject("/currency/wwsqgl/getPpxx?qlid={qlid}", String.class, "gf" + id))
                .getString("bdcdyh"));
        JSONObject ywsj = JSON.parseObject(rest.getForObject("/currency/wwsqgl/getYwsjxx?proid={proid}", String.class, "p" + id));
        assertEquals("权" + id + "|钱七" + id, ywsj.getString("bdcqzh") + "|" + ywsj.getString("qlrmc"));

        // Confirms the relation of application ww to the unit and the old house certificate;
        // success is read from msg.
        assertEquals("success", JSON.parseObject(rest.getForObject("/currency/wwsqgl/qrgl?xmid={xmid}&bdcdyh={bdcdyh}&fczh={fczh}",
                String.class, "ww" + id, bdcdyh, "房" + id)).getString("msg"));
        // The saved record is expected to hold the unit number, and the old house certificate in
        // both fczh and bdcqzh.
        assertEquals(bdcdyh + "|房" + id + "|房" + id, jdbc.queryForObject("select concat_ws('|', bdcdyh, fczh, bdcqzh) from gx_ww_sqxx"
                + " where sqxxid = ?", String.class, "sx" + id));
        // an old house right matched to no unit, and an application that does not stand
        assertEquals("房产证未匹配单元号，请先匹配", JSON.parseObject(rest.getForObject("/currency/wwsqgl/getPpxx?qlid=none", String.class))
                .getString("msg"));
        // An application that does not exist answers fail.
        assertEquals("fail", JSON.parseObject(rest.getForObject("/currency/wwsqgl/qrgl?xmid=none", String.class)).getString("msg"));
    }

    /**
     * Takes the first row of a paged answer; if rows is missing or empty, this throws instead of
     * failing an assertion.
     */
    private JSONObject page(String url, String value) {
        return JSON.parseObject(rest.getForObject(url, String.class, value)).getJSONArray("rows").getJSONObject(0);
    }
}
