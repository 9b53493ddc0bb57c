package cn.syvatec.estateplat.chpc.client.mmht;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.util.HtmlUtils;

/**
 * 007_client's contract editor sections called over HTTP on the started program at /client/*: each section page
 * opens for a contract of its own (ids h22-...), a field is saved through the section's save job and read back;
 * an unknown contract opens a blank section and stores nothing.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class MmhtJobsTest {

    private static final String[] SECTIONS = {"jbqk:qkid", "jk:jkid", "jftjsx:jfid", "zt:ztid", "zlbxzr:zrid",
            "qtsx:sxid", "qqwygl:glid", "mjcycl:clid", "ghsjbg:bgid", "htbafwdj:djid"};

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;

    @BeforeEach
    void rows() {
        clean();
        jdbc.update("insert into fcjy_xjspf_mmht (htid, htbh, hid, shzt, sfyx, yxs, kfshtmbid, cjsj)"
                + " values ('h22-ht1', 922001, 'h22-h1', '101', '1', 'YS', 'h22-m1', now())");
        jdbc.update("insert into fcjy_xjspf_htmbbz (mbid, mbmc, yxs) values ('h22-bz1', 'h22标准预售合同', 'YS')");
        jdbc.update("insert into fcjy_xjspf_htmbkfs (mbid, mbmc, bzmbid) values ('h22-m1', 'h22模板', 'h22-bz1')");
    }

    @AfterEach
    void clean() {
        jdbc.update("delete from fcjy_xjspf_mmht_fwxx where htid in (select htid from fcjy_xjspf_mmht where hid like 'h22-%')");
        jdbc.update("delete from fcjy_xjspf_mmht where htid like 'h22-%' or hid like 'h22-%'");
        jdbc.update("delete from fcjy_xjspf_yxsxk where xkid like 'h22-%'");
        jdbc.update("delete from fcjy_xjspf_h where hid like 'h22-%'");
        jdbc.update("delete from fcjy_xjspf_htmbbz where mbid like 'h22-%'");
        jdbc.update("delete from fcjy_xjspf_htmbkfs where mbid like 'h22-%'");
        jdbc.update("delete from fcjy_xjspf_zsht where zshtid like 'h22-%'");
        jdbc.update("delete from fcjy_xjspf_zsht_zt where zshtid like 'h22-%'");
        jdbc.update("delete from fcjy_xjspf_htfj where htid like 'h22-%'");
        for (String section : SECTIONS) {
            jdbc.update("delete from fcjy_xjspf_mmht_" + section.split(":")[0] + " where htid like 'h22-%'");
        }
    }

    @ParameterizedTest
    @CsvSource({
            "fcjyXjspfMmhtJbqk/spfJbqk, fcjyXjspfMmhtJbqk/saveJbqk, jbqk, qkid, qlxz, false",
            "fcjyXjspfMmhtJk/spfJk, fcjyXjspfMmhtJk/saveJk, jk, jkid, jklx, true",
            "fcjyXjspfMmhtJftjsx, fcjyXjspfMmhtJftjsx/saveJftjsx, jftjsx, jfid, jftj3, true",
            "fcjyXjspfMmhtZt/htdsr, fcjyXjspfMmhtZt/saveMmhtZt, zt, ztid, ztxm, true",
            "fcjyXjspfMmhtZlbxzr, fcjyXjspfMmhtZlbxzr/saveZlbxzr, zlbxzr, zrid, jcjgpcj, true",
            "fcjyXjspfMmhtQtsx, fcjyXjspfMmhtQtsx/saveQtsx, qtsx, sxid, ckyd, false",
            "fcjyXjspfMmhtQqwygl, fcjyXjspfMmhtQqwygl/saveQqwygl, qqwygl, glid, wymc, true",
            "fcjyXjspfMmhtMjcycl, fcjyXjspfMmhtMjcycl/saveMjcycl, mjcycl, clid, clfs, true",
            "fcjyXjspfMmhtGhsjbg, fcjyXjspfMmhtGhsjbg/saveGhsjbg, ghsjbg, bgid, htid, true",
            "fcjyXjspfMmhtHtbafwdj, fcjyXjspfMmhtHtbafwdj/saveHtbafwdj, htbafwdj, djid, htid, true"})
    void sectionOpensSavesAndReadsBack(String page, String save, String table, String id, String field,
            boolean blankForUnknown) {
        String view = rest.getForObject("/client/" + page + "?htid={htid}", String.class, "h22-ht1");
        assertTrue(view.contains("<h3>fcjyXjspfMmht"), view);
        Map answer;
        if ("zt".equals(table)) {
            // no party list stores nothing
            assertEquals("success", rest.postForObject("/client/" + save + "?s=", null, Map.class).get("msg"));
            assertEquals(0, jdbc.queryForObject("select count(*) from fcjy_xjspf_mmht_zt where htid like 'h22-%'", Integer.class));
            answer = rest.postForObject("/client/" + save + "?s={s}", null, Map.class,
                    "[{\"ztid\":\"h22-s1\",\"htid\":\"h22-ht1\",\"ztlb\":\"0\",\"ztxm\":\"h22张三\"}]");
        } else {
            String value = "htid".equals(field) ? "h22-ht1" : "h22值";
            String query = "htid".equals(field) ? "" : "&" + field + "={v}";
            answer = rest.postForObject("/client/" + save + "?" + id + "=h22-s1&htid=h22-ht1" + query, null, Map.class, value);
        }
        assertEquals("success", answer.get("msg"));
        String expected = "zt".equals(table) ? "h22张三" : "htid".equals(field) ? "h22-ht1" : "h22值";
        assertEquals(expected, jdbc.queryForObject("select " + field + " from fcjy_xjspf_mmht_" + table
                + " where " + id + " = 'h22-s1'", String.class));
        // the section opens again over the stored row; an unknown contract opens a blank section, storing nothing,
        // except where the section reads the contract itself (basic situation, other matters): that page fails
        assertTrue(rest.getForObject("/client/" + page + "?htid=h22-ht1", String.class).contains("<h3>"));
        ResponseEntity<String> unknown = rest.getForEntity("/client/" + page + "?htid=h22-none", String.class);
        assertEquals(blankForUnknown ? 200 : 500, unknown.getStatusCodeValue());
        assertEquals(0, jdbc.queryForObject("select count(*) from fcjy_xjspf_mmht_" + table
                + " where htid = 'h22-none'", Integer.class));
    }

    /**
     * A page's form, posted back as the page posts it with one field edited, stores the edit and keeps the rest of the
     * row (its saves write every field, blank ones too; a blank field comes back as the empty string, a date with its
     * time of day, which the client's binder reads). An attachment not stored yet is saved as the contract's (or the
     * template's) attachment of the page's number, which the page then opens.
     */
    @Test
    void aFormPostedBackAsThePagePostsItKeepsTheRestOfTheRow() {
        jdbc.update("insert into fcjy_xjspf_mmht_qtsx (sxid, htid, ckyd, fjys, cmrqdsj) values ('h22-s1', 'h22-ht1', 'h22值', 3, '2026-03-04')");
        jdbc.update("insert into fcjy_xjspf_mmht_jftjsx (jfid, htid, jftj3, dwxzfwyjje, xcbzjfts)"
                + " values ('h22-s1', 'h22-ht1', 'h22 \"值\" & <b>', 12.5, 7)");
        jdbc.update("insert into fcjy_xjspf_zsht (zshtid, hid, zl, xmid, fdckfqybh, shzt, userid, scsj, pgbcze)"
                + " values ('h22-zs1', 'h22-h1', 'h22路1号', 'h22-xm1', 9220001, '101', 'h22-u1', '2026-03-04 10:20:30', 1234.5)");
        jdbc.update("insert into fcjy_xjspf_zsht_zt (ztid, zshtid, ztxm, sxh, ztlb) values ('h22-zt1', 'h22-zs1', 'h22王\"五', 1, '0')");
        jdbc.update("insert into fcjy_xjspf_mmht_zt (ztid, htid, ztlb, ztxm, dbrcsrq, sxh) values ('h22-zt1', 'h22-ht1', '0', 'h22李\"四', '1990-01-02 08:30:00', 1)");
        jdbc.update("insert into fcjy_xjspf_mmht_zt (ztid, htid, ztlb, ztxm, sxh) values ('h22-zt2', 'h22-ht1', '1', 'h22开发公司', 1)");
        jdbc.update("insert into fcjy_xjspf_yxsxk (xkid, xkzh, fzrq, ysyxqz, xkmj, xkts, zt, lx, bz)"
                + " values ('h22-xk1', 'h22预第1号', '2026-01-02 09:10:11', '2030-12-31', 12345.6, 120, '201', 'YS', 'h22 \"备\" <x>')");
        jdbc.update("insert into fcjy_xjspf_htfj (htfjid, htid, xh, fjlx, bt, txnr) values ('h22-fj1', 'h22-ht1', 1, '1', 'h22附件一', 'h22 \"内容\" <b>')");
        String[][] pages = {
                {"fcjyXjspfMmhtQtsx?htid=h22-ht1", "fcjyXjspfMmhtQtsx/saveQtsx", "fcjy_xjspf_mmht_qtsx where sxid = 'h22-s1'", "ckyd"},
                {"fcjyXjspfMmhtJftjsx/spfCn?htid=h22-ht1", "fcjyXjspfMmhtJftjsx/saveJftjsx", "fcjy_xjspf_mmht_jftjsx where jfid = 'h22-s1'", "jftj4"},
                {"fcjyXjspfZsht?zshtid=h22-zs1", "fcjyXjspfZsht/saveZsht", "fcjy_xjspf_zsht where zshtid = 'h22-zs1'", "zsbm"},
                {"fcjyXjspfZsht?zshtid=h22-zs1", "fcjyXjspfZsht/saveZshtZt", "fcjy_xjspf_zsht_zt where ztid = 'h22-zt1'", null},
                {"fcjyXjspfMmhtZt/htdsr?htid=h22-ht1", "fcjyXjspfMmhtZt/saveMmhtZt", "fcjy_xjspf_mmht_zt where ztid = 'h22-zt1'", null},
                {"queryYxsxk/edit?xkid=h22-xk1", "queryYxsxk/saveYsxk", "fcjy_xjspf_yxsxk where xkid = 'h22-xk1'", "bz"},
                {"fcjyXjspfFjIndex/fj1Url?htid=h22-ht1", "fcjyXjspfFjIndex/saveHtfjxx", "fcjy_xjspf_htfj where htfjid = 'h22-fj1'", "txnr"}};
        for (String[] page : pages) {
            Map<String, Object> stored = row(page[2]);
            if (page[3] != null) {
                stored.put(page[3], "h22改");
            }
            postBack(page[0], page[1], page[3]);
            assertEquals(stored, row(page[2]), page[1]);
        }
        postBack("fcjyXjspfFjIndex/fj2Url?htid=h22-ht1", "fcjyXjspfFjIndex/saveHtfjxx", "bt");
        assertEquals("h22-ht1", jdbc.queryForObject("select htid from fcjy_xjspf_htfj where bt = 'h22改'", String.class));
        assertEquals(2, jdbc.queryForObject("select xh from fcjy_xjspf_htfj where bt = 'h22改'", Integer.class));
        postBack("fcjyXjspfFjIndex/fj3Url?mbid=h22-m1", "fcjyXjspfFjIndex/saveHtfjxx", "bt");
        for (String page : new String[] {"fj2Url?htid=h22-ht1", "fj3Url?mbid=h22-m1"}) {
            String html = rest.getForObject("/client/fcjyXjspfFjIndex/" + page, String.class);
            assertTrue(html.contains("name=\"bt\" value=\"h22改\""), html);
        }
    }

    /** A pre-sale template's page 5 opens attachment 4, as its controller numbers it: one saved there reads back. */
    @Test
    void aPreSaleTemplatesAttachmentPageReadsBackWhatItSaves() {
        jdbc.update("update fcjy_xjspf_htmbbz set xslj = 'contract/dwdm/ys/fcjyXjspfIndex' where mbid = 'h22-bz1'");
        postBack("fcjyXjspfFjIndex/fj5Url?htid=h22-ht1", "fcjyXjspfFjIndex/saveHtfjxx", "bt");
        assertEquals(4, jdbc.queryForObject("select xh from fcjy_xjspf_htfj where bt = 'h22改'", Integer.class));
        String html = rest.getForObject("/client/fcjyXjspfFjIndex/fj5Url?htid=h22-ht1", String.class);
        assertTrue(html.contains("name=\"bt\" value=\"h22改\""), html);
    }

    /** Posts the page's form of the save as the page posts it, the field (if any) changed to h22改. */
    private void postBack(String page, String save, String field) {
        String html = rest.getForObject("/client/" + page, String.class);
        Matcher form = Pattern.compile("<form action=\"[^\"]*/" + save + "\"(.*?)</form>", Pattern.DOTALL).matcher(html);
        assertTrue(form.find(), html);
        MultiValueMap<String, String> fields = new LinkedMultiValueMap<>();
        Pattern input = Pattern.compile("name=\"(\\w+)\" value=\"([^\"]*)\"|<textarea name=\"(\\w+)\">(.*?)</textarea>", Pattern.DOTALL);
        for (Matcher f = input.matcher(form.group(1)); f.find(); ) {
            boolean value = f.group(1) != null;
            fields.add(value ? f.group(1) : f.group(3), HtmlUtils.htmlUnescape(value ? f.group(2) : f.group(4)));
        }
        if (field != null) {
            assertTrue(fields.containsKey(field), form.group(1));
            fields.set(field, "h22改");
        }
        assertEquals("success", rest.postForObject("/client/" + save, fields, Map.class).get("msg"));
    }

    private Map<String, Object> row(String tableWhere) {
        Map<String, Object> row = new HashMap<>();
        jdbc.queryForMap("select * from " + tableWhere).forEach((column, value) -> row.put(column, value == null ? "" : value));
        return row;
    }

    @Test
    void fcjyXjspfIndexOpensTheContractOfItsTemplate() {
        assertTrue(rest.getForObject("/client/fcjyXjspfIndex?htid=h22-ht1", String.class).contains("<h3>fcjyXjspfIndex"));
        // a contract without a template of its own has no page
        assertEquals(500, rest.getForEntity("/client/fcjyXjspfIndex?htid=h22-none", String.class).getStatusCodeValue());
    }

    @Test
    void fcjyXjspfFjIndexOpensTheAnnexes() {
        assertTrue(rest.getForObject("/client/fcjyXjspfFjIndex?htid=h22-ht1", String.class).contains("<h3>fcjyXjspfFjIndex"));
        // the annexes read the contract itself: an unknown one fails
        assertEquals(500, rest.getForEntity("/client/fcjyXjspfFjIndex?htid=h22-none", String.class).getStatusCodeValue());
    }

    @Test
    void mmhtPrintWritesTheContractAsXml() {
        jdbc.update("insert into fcjy_xjspf_mmht_qqwygl (glid, htid, wymc) values ('h22-s1', 'h22-ht1', 'h22物业')");
        String xml = rest.getForObject("/client/mmhtPrint/getMmhtPrintXml?htid=h22-ht1", String.class);
        assertTrue(xml.contains("h22物业"), xml);
        // an unknown contract prints nothing
        assertEquals(null, rest.getForObject("/client/mmhtPrint/getMmhtPrintXml?htid=h22-none", String.class));
    }

    @Test
    void mmhtPrintPdfStopsAtTheLicenceCheck() {
        // the word file is written to the system temp folder (exportWord.tempPath empty) and removed; the Aspose
        // licence is refused, so no PDF is written
        ResponseEntity<byte[]> pdf = rest.getForEntity("/client/mmhtPrintPdf/getMmhtPrintPdf?htid=h22-ht1&yxs=YS", byte[].class);
        assertEquals(200, pdf.getStatusCodeValue());
        assertEquals(null, pdf.getBody());
        assertFalse(new File("C:").exists());
        // without yxs there is no template to print with
        assertEquals(500, rest.getForEntity("/client/mmhtPrintPdf/getMmhtPrintPdf?htid=h22-ht1", String.class).getStatusCodeValue());
    }

    /**
     * The signed contract's PDF (its Word 2003 XML turned into a PDF, which goes on without a licence) is answered and
     * put into the file store, in the folder 云签买卖合同 of the contract's folder (its id and creation time).
     */
    @Test
    void jxMmhtPrintPdfPutsTheContractsPdfIntoTheFileStore() {
        try {
            ResponseEntity<byte[]> pdf = rest.getForEntity("/client/mmhtPrintPdf/getJxMmhtPrintPdf?htid=h22-ht1&yxs=YS", byte[].class);
            assertTrue(new String(pdf.getBody(), 0, 5).startsWith("%PDF"));
            assertEquals(1, jdbc.queryForObject("select count(*) from fc_node f join fc_node d on d.node_id = f.parent_id"
                    + " join fc_node p on p.node_id = d.parent_id where f.name = concat(p.name, '.pdf') and p.name like 'h22-ht1%'"
                    + " and d.name = '云签买卖合同' and f.node_type = 1", Integer.class));
        } finally {
            jdbc.update("delete from fc_node where node_type = 1 and name like 'h22-ht1%'");
            jdbc.update("delete d from fc_node d join fc_node p on p.node_id = d.parent_id where p.name like 'h22-ht1%'");
            jdbc.update("delete from fc_node where name like 'h22-ht1%'");
            for (File pdf : new File(System.getProperty("java.io.tmpdir")).listFiles((dir, name) -> name.startsWith("h22-ht1"))) {
                pdf.delete();
            }
        }
    }

    /** /queryHxx: a house of an approved permit (state 103) passes the check and gets a contract, area or none. */
    @Test
    void queryHxxMakesTheContractOfAHouseWithoutArea() {
        jdbc.update("insert into fcjy_xjspf_yxsxk (xkid, xkzh, lx, zt) values ('h22-xk1', 'h22预字1号', 'YS', '103')");
        jdbc.update("insert into fcjy_xjspf_h (hid, xkid, fjh, sfks) values ('h22-h2', 'h22-xk1', '102', '1')");
        Map check = rest.getForObject("/client/queryHxx/checkMmht?hid=h22-h2", Map.class);
        assertEquals(null, check.get("msg"));
        assertEquals(true, check.get("sfks"));
        Map made = rest.postForObject("/client/queryHxx/initXxToXjspf?hids=h22-h2&fsssHids=&mbid=h22-m1", null, Map.class);
        assertEquals("", made.get("info"));
        assertEquals("h22-h2", jdbc.queryForObject("select hid from fcjy_xjspf_mmht where htid = ?", String.class, made.get("htid")));
        // a permit not yet approved refuses the house
        jdbc.update("update fcjy_xjspf_yxsxk set zt = '102' where xkid = 'h22-xk1'");
        assertTrue(rest.getForObject("/client/queryHxx/checkMmht?hid=h22-h2", Map.class).get("msg").toString().contains("未通过审核"));
        assertEquals("预现售许可未审核通过", rest.postForObject("/client/queryHxx/initXxToXjspf?hids=h22-h2&fsssHids=&mbid=h22-m1",
                null, Map.class).get("info"));
    }
}
