/*
 * Tests the record endpoints for annual checks, credit records and links between companies over
 * HTTP, on rows built per test by SubjectTestData and removed by its clean() afterwards. post()
 * sends a POST with no body, filling URI placeholders from its arguments, and returns the JSON
 * answer as a map; rows() takes that answer's rows list. Several tests check that a save reports
 * "success" yet stores nothing when a key is missing. They confirm this by counting rows directly
 * with JdbcTemplate.
 */
package cn.syvatec.estateplat.employment.subject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The subject part's record jobs, called over HTTP on the started program: annual checks (fcjyCyztNjjl), credit
 * records (fcjyCyztXyjl) and the links between companies (fcjyCyztCyqyglgx, fcjyCyztCyqyglgxDT).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SubjectRecordJobsTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;

    private SubjectTestData data;

    @BeforeEach
    void data() {
        data = new SubjectTestData(jdbc);
    }

    @AfterEach
    void clean() {
        data.clean();
    }

    /**
     * Every call here returns a JSON object; msg, check, flag and list are read from it.
     */
    private Map<?, ?> post(String url, Object... args) {
        return rest.postForObject(url, null, Map.class, args);
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> rows(String url, Object... args) {
        return (List<Map<String, Object>>) post(url, args).get("rows");
    }

    @Test
    void fcjyCyztNjjlNumbersACompanysChecksAndSavesNothingWithoutTheCompany() {
        String qyid = data.id("qy");
        long qybh = data.qybh();
        data.company(qyid, qybh, data.prefix + "年检公司", "1", "103");
        assertTrue(rest.getForObject("/subject/fcjyCyztNjjl/addCyqyNjjlxx?qyid={q}", String.class, qyid)
                .contains("企业编号 " + qybh));
        for (String id : new String[]{"nj1", "nj2"}) {
            // Each save for the same company numbers its check in turn, so the second save, nj2,
            // gets qynjbh "2".
            assertEquals("success", post("/subject/fcjyCyztNjjl/saveCyqynjjlxx?qynjid={n}&qyid={q}&qybh={b}&qynjlx=1",
                    data.id(id), qyid, qybh).get("msg"));
        }
        assertEquals("2", data.one("select qynjbh from fcjy_cyzt_cyqynjxx where qynjid = ?", data.id("nj2")));
        assertEquals(String.valueOf(qybh), data.one("select qybh from fcjy_cyzt_cyqynjxx where qynjid = ?", data.id("nj2")));
        assertEquals("2", rows("/subject/fcjyCyztNjjl/getQynjxxByPage?page=1&rows=10&qybh={b}", qybh).get(0).get("njcs")
                .toString());
        assertTrue(rest.getForObject("/subject/fcjyCyztNjjl/getQyNjjl?qyid={q}", String.class, qyid).contains(data.id("nj2")));

        // This request has no qyid. It still answers "success", but the count below stays at the
        // two earlier checks.
        assertEquals("success", post("/subject/fcjyCyztNjjl/saveCyqynjjlxx?qynjid={n}&qybh={b}&qynjlx=1", data.id("nj3"),
                qybh).get("msg"));
        assertEquals(2, jdbc.queryForObject("select count(1) from fcjy_cyzt_cyqynjxx where qybh = ?", Integer.class, qybh));

        // A review row at stage 102 for the company; with it, checkCyqynjxx answers check "1" and
        // flag false.
        jdbc.update("insert into fcjy_cyzt_zzsh (shid, cyztid, shsj, shjd) values (?, ?, now(), '102')", data.id("sh"), qyid);
        Map<?, ?> checked = post("/subject/fcjyCyztNjjl/checkCyqynjxx?qyid={q}", qyid);
        assertEquals("1", checked.get("check"));
        assertEquals(Boolean.FALSE, checked.get("flag"));
    }

    @Test
    void fcjyCyztXyjlNumbersAPersonsRecordsAndSavesNothingWithoutThePerson() {
        String qyid = data.id("qy");
        String ryid = data.id("ry");
        data.company(qyid, data.qybh(), data.prefix + "信用公司", "1", "103");
        data.person(ryid, qyid, data.prefix + "孙七", data.prefix, "103");
        assertTrue(rest.getForObject("/subject/fcjyCyztXyjl/addCyryxyjlxx?ryid={r}", String.class, ryid)
                .contains("不良记录"));
        for (String id : new String[]{"xy1", "xy2"}) {
            // Two records for one person. The second gets xyjlbh "2", and the person list reports
            // jlcs 2.
            assertEquals("success", post("/subject/fcjyCyztXyjl/saveCyryxyjlxx?xyjlid={x}&ryid={r}", data.id(id), ryid)
                    .get("msg"));
        }
        assertEquals("2", data.one("select xyjlbh from fcjy_cyzt_cyryxyjl where xyjlid = ?", data.id("xy2")));
        List<Map<String, Object>> found = rows("/subject/fcjyCyztXyjl/getRyxyjlxxByPage?page=1&rows=10&qyid={q}", qyid);
        assertEquals(ryid, found.get(0).get("ryid"));
        assertEquals("2", found.get(0).get("jlcs").toString());
        assertTrue(rest.getForObject("/subject/fcjyCyztXyjl/getRyxyjl?ryid={r}", String.class, ryid).contains(data.id("xy1")));

        // A company credit record sent with only its id answers "success", but no row is written.
        assertEquals("success", post("/subject/fcjyCyztXyjl/saveCyqyxyjlxx?xyjlid={x}", data.id("xy3")).get("msg"));
        assertEquals(0, jdbc.queryForObject("select count(1) from fcjy_cyzt_cyqyxyjl where xyjlid = ?", Integer.class,
                data.id("xy3")));
    }

    @Test
    void fcjyCyztCyqyglgxConfirmsALinkAndLeavesItWithoutAState() {
        String child = data.id("zqy");
        String parent = data.id("mqy");
        // The link is stored with the parent in zqyid and the child in cqyid, in state 1 and
        // without sfyx.
        jdbc.update("insert into fcjy_cyzt_cyqyglgx (gxid, zqyid, cqyid, gxlx, glsj, glzt) values (?, ?, ?, '1', now(), '1')",
                data.id("gx"), parent, child);
        // A blank glzt still answers "success" and leaves the state at 1.
        assertEquals("success", post("/subject/fcjyCyztCyqyglgx/changeCyqyglgxGlzt?zqyid={p}&cqyid={c}&glzt=", parent, child)
                .get("msg"));
        assertEquals("1", data.one("select glzt from fcjy_cyzt_cyqyglgx where gxid = ?", data.id("gx")));
        // A given state is stored, and sfyx becomes "1" in the same call.
        assertEquals("success", post("/subject/fcjyCyztCyqyglgx/changeCyqyglgxGlzt?zqyid={p}&cqyid={c}&glzt=2", parent,
                child).get("msg"));
        assertEquals("2", data.one("select glzt from fcjy_cyzt_cyqyglgx where gxid = ?", data.id("gx")));
        assertEquals("1", data.one("select sfyx from fcjy_cyzt_cyqyglgx where gxid = ?", data.id("gx")));
    }

    @Test
    void fcjyCyztCyqyglgxDTListsTheChildrenChecksAndRemovesALink() {
        String parent = data.id("mqy");
        String child = data.id("zqy");
        data.company(parent, data.qybh(), data.prefix + "母公司", "2", "103");
        data.company(child, data.qybh(), data.prefix + "子公司", "2", "103");
        assertTrue(rest.getForObject("/subject/fcjyCyztCyqyglgxDT/ckglxsqy?qyid={q}", String.class, parent).contains(parent));
        // The link is made through htbaCyzt with glgx 2, which the list below names 委托协商.
        assertEquals("success", post("/subject/htbaCyzt/glCyqyByglgx?cqyid={c}&zqyid={p}&glgx=2", child, parent).get("msg"));
        List<Map<String, Object>> children = rows("/subject/fcjyCyztCyqyglgxDT/getGlgxByPage?page=1&rows=10&qyid={p}", parent);
        assertEquals(data.prefix + "子公司", children.get(0).get("cqymc"));
        assertEquals("委托协商", children.get(0).get("gxlxmc"));
        // Checking the same parent, child and kind again returns the message that the link already
        // exists.
        assertEquals("所关联关系已存在，请更换", post("/subject/fcjyCyztCyqyglgxDT/checkXsglgx?cqyid={c}&zqyid={p}&glgx=2",
                child, parent).get("msg"));
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> selectable = (List<Map<String, Object>>) post(
                "/subject/fcjyCyztCyqyglgxDT/getGjjgqySelectList").get("list");
        assertTrue(selectable.stream().anyMatch(row -> child.equals(row.get("qyid"))));

        // A blank gxid answers "fail". The real id is then taken from the listed row, and deleting
        // with it empties the list.
        assertEquals("fail", post("/subject/fcjyCyztCyqyglgxDT/delXsglgx?gxid=").get("msg"));
        assertEquals("success", post("/subject/fcjyCyztCyqyglgxDT/delXsglgx?gxid={g}",
                children.get(0).get("gxid")).get("msg"));
        assertEquals(0, rows("/subject/fcjyCyztCyqyglgxDT/getGlgxByPage?page=1&rows=10&qyid={p}", parent).size());
    }
}
