/*
 * Drives the client's licence, land-certificate and sales-staff jobs as real HTTP calls on the
 * started program, each test working on one building h22-l1 and one house h22-h1 that rows()
 * inserts fresh. clean() runs before those inserts and again after each test, deleting every h22-
 * row in the tables the jobs touch, log rows included. Most calls go through msg(), which posts to
 * /client and keeps only the "msg" entry of the JSON answer, so a test compares that one string.
 */
package cn.syvatec.estateplat.chpc.client.yxsxk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 007_client's licence, land certificate and sales staff jobs (/queryYxsxk, /queryTdz, /queryLjzXsry) called over
 * HTTP on the started program at /client/*, with rows of their own (ids h22-...).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class YxsxkJobsTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;

    @BeforeEach
    void rows() {
        // Clears rows left by an earlier run first, because the inserts below reuse fixed ids.
        clean();
        jdbc.update("insert into fcjy_xjspf_ljz (ljzid, dh) values ('h22-l1', 'h22栋')");
        // This house is the only row tying licence h22-xk1 to building h22-l1; the building row
        // itself names no licence.
        jdbc.update("insert into fcjy_xjspf_h (hid, ljzid, xkid, fjh) values ('h22-h1', 'h22-l1', 'h22-xk1', '101')");
    }

    @AfterEach
    void clean() {
        jdbc.update("delete from fcjy_xjspf_yxsxk where xkid like 'h22-%'");
        jdbc.update("delete from fcjy_xjspf_ljz where ljzid like 'h22-%'");
        jdbc.update("delete from fcjy_xjspf_h where hid like 'h22-%'");
        jdbc.update("delete from fcjy_xjspf_jsydsyq where qlid like 'h22-%'");
        jdbc.update("delete from fcjy_xjspf_ljzxsrygx where ryid like 'h22-%'");
        // Log rows carry the id inside their parameter text ffcs, so they are matched by h22-
        // anywhere in it.
        jdbc.update("delete from fcjy_xjspf_rz where ffcs like '%h22-%'");
    }

    /**
     * Posts with no body; args fill the {…} placeholders of the url in order and are URL-encoded
     * by the template, which is how the Chinese values travel. Returns null when the answer has no
     * msg entry.
     */
    private Object msg(String url, Object... args) {
        return rest.postForObject("/client" + url, null, Map.class, args).get("msg");
    }

    @Test
    void queryYxsxkSavesTheLicenceAndReadsItBack() {
        // {x} becomes the Chinese licence number, which is then read back from queryYxsxkByXkid.
        assertEquals("success", msg("/queryYxsxk/saveYsxk?xkid=h22-xk1&xkzh={x}&lx=YS&zt=101", "h22预字第1号"));
        Map answer = rest.getForObject("/client/queryYxsxk/queryYxsxkByXkid?xkid=h22-xk1", Map.class);
        assertEquals("success", answer.get("msg"));
        Map yxsxk = (Map) answer.get("fcjyXjspfYxsxk");
        assertEquals("h22预字第1号", yxsxk.get("xkzh"));
        // a licence saved without an end date runs to 2099-12-31
        assertNotNull(yxsxk.get("ysyxqz"));
        // Read straight from the table with date_format, so the check does not depend on how the
        // JSON renders dates.
        assertEquals("2099-12-31", jdbc.queryForObject("select date_format(ysyxqz, '%Y-%m-%d') from fcjy_xjspf_yxsxk where xkid = 'h22-xk1'", String.class));
        assertTrue(rest.getForObject("/client/queryYxsxk/edit?xkid=h22-xk1", String.class).contains("<h3>yxsxkCzxx"));
        // printing the licence is logged (the page's call answers no view)
        assertEquals(200, rest.postForEntity("/client/queryYxsxk/pringXmlRz?xkid=h22-xk1", null, String.class).getStatusCodeValue());
        // Exactly one log row for this licence: one print request writes one entry.
        assertEquals(1, jdbc.queryForObject("select count(*) from fcjy_xjspf_rz where czdyff = 'printFcjyXjspfYxsxkRz'"
                + " and ffcs like '%h22-xk1%'", Integer.class));
        // an unknown licence answers nothing
        assertNull(rest.getForObject("/client/queryYxsxk/queryYxsxkByXkid?xkid=h22-none", Map.class).get("msg"));
    }

    @Test
    void queryTdzSavesTheCertificateAndBindsItToTheLicencesBuildings() {
        // The page renders the xkid it was opened with.
        assertTrue(rest.getForObject("/client/queryTdz?xkid=h22-xk1", String.class).contains("xkid: h22-xk1"));
        assertEquals("success", msg("/queryTdz/saveTdz?qlid=h22-q1&tdyt={t}", "h22住宅"));
        // Before binding, the certificate page reports sfgl false; after glTdzByXk the same page
        // reports true.
        assertTrue(rest.getForObject("/client/queryTdz/getTdz?qlid=h22-q1", String.class).contains("sfgl: false"));
        assertEquals("success", msg("/queryTdz/glTdzByXk?jsydsyqid=h22-q1&xkid=h22-xk1"));
        // Binding stores the certificate's qlid in the jsydsyqid column of the licence's building.
        assertEquals("h22-q1", jdbc.queryForObject("select jsydsyqid from fcjy_xjspf_ljz where ljzid = 'h22-l1'", String.class));
        assertTrue(rest.getForObject("/client/queryTdz/getTdz?qlid=h22-q1", String.class).contains("sfgl: true"));
        // a licence without buildings is refused; without a licence nothing is bound
        assertEquals("预售许可未绑定逻辑幢", msg("/queryTdz/glTdzByXk?jsydsyqid=h22-q1&xkid=h22-none"));
        assertEquals("fail", msg("/queryTdz/glTdzByXk?jsydsyqid=h22-q1"));
    }

    @Test
    void queryLjzXsryGrantsTheBuildingOnceAndWithdraws() {
        assertTrue(rest.getForObject("/client/queryLjzXsry?ljzid=h22-l1", String.class).contains("ljzid: h22-l1"));
        assertEquals("success", msg("/queryLjzXsry/sqLjzXsry?ljzid=h22-l1&userId=h22-u1&rymc={r}", "h22销售"));
        // msg here is the string "true" or "false", not a boolean.
        assertEquals("true", msg("/queryLjzXsry/ljzSfsq?ljzid=h22-l1&userId=h22-u1"));
        // a second grant of the same building is refused
        assertEquals("ysq", msg("/queryLjzXsry/sqLjzXsry?ljzid=h22-l1&userId=h22-u1&rymc={r}", "h22销售"));
        assertEquals("success", msg("/queryLjzXsry/qxsqLjzXsry?ljzid=h22-l1&userId=h22-u1"));
        assertEquals("false", msg("/queryLjzXsry/ljzSfsq?ljzid=h22-l1&userId=h22-u1"));
    }
}
