/*
 * Tests the subject part's query endpoints against the server started on a random port. Each test
 * writes its own rows through SubjectTestData, calls an endpoint with TestRestTemplate, and checks
 * either the page text or the rows of the JSON page. A new SubjectTestData is made before each
 * test, and its clean() runs after it, removing every row whose key starts with that test's
 * prefix. Rows keyed otherwise, such as pf_user users and the fixed contract id, are deleted by
 * the test itself in a finally block. Name filters are given the prefix, so an asserted size
 * counts only the test's own rows.
 */
package cn.syvatec.estateplat.employment.subject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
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
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The subject part's query jobs, called over HTTP on the started program at /subject/*: the company and person
 * lists (selectCyzt and its chaoyang and dongtai pages), the certificates (queryZs), the log (fcjyCyztRz) and
 * the test controller (test).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SubjectQueryJobsTest {

    /**
     * Bound to the random port, so the relative URLs below reach this run's server.
     */
    @Autowired
    private TestRestTemplate rest;
    /**
     * Writes fixture rows directly and reads back the state the endpoints changed.
     */
    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Replaced before every test, so each test works under its own prefix.
     */
    private SubjectTestData data;

    @BeforeEach
    void data() {
        data = new SubjectTestData(jdbc);
    }

    /**
     * JUnit runs this even when the test failed, so a failed test's rows do not reach later tests.
     */
    @AfterEach
    void clean() {
        data.clean();
    }

    /**
     * Sends a POST with no body, filling the {name} placeholders from args in order. It expects
     * the answer to be a JSON object holding a rows list.
     */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> rows(String url, Object... args) {
        Map<String, Object> page = rest.postForObject(url, null, Map.class, args);
        return (List<Map<String, Object>>) page.get("rows");
    }

    @Test
    void selectCyztListsCompaniesAndPersonsAndAnswersNothingForABlankId() {
        String qyid = data.id("qy");
        // Category "2" is the one that the list below names 房地产经纪机构, and state "103" falls within
        // the bazt=102,103 filter used below.
        data.company(qyid, data.qybh(), data.prefix + "房产公司", "2", "103");
        data.person(data.id("ry"), qyid, data.prefix + "张三", data.prefix, "103");

        String page = rest.getForObject("/subject/selectCyzt/cyqyList", String.class);
        assertTrue(page.contains("房地产经纪机构") && page.contains("备案代码 103"), page);
        List<Map<String, Object>> companies = rows("/subject/selectCyzt/getQyxxByPage?page=1&rows=10&qymc={m}&bazt=102,103",
                data.prefix);
        assertEquals(1, companies.size());
        assertEquals("房地产经纪机构", companies.get(0).get("qylbmc"));
        List<Map<String, Object>> persons = rows("/subject/selectCyzt/getRyxxByPage?page=1&rows=10&qyid={q}", qyid);
        assertEquals(data.prefix + "张三", persons.get(0).get("xm"));
        assertEquals(data.prefix + "房产公司", persons.get(0).get("qymc"));

        assertEquals(data.prefix + "房产公司",
                rest.getForObject("/subject/selectCyzt/getCyqyjbxxByQyid?qyid={q}", Map.class, qyid).get("qymc"));
        // A qyid of one space finds no company, and the empty answer is read as null.
        assertNull(rest.getForObject("/subject/selectCyzt/getCyqyjbxxByQyid?qyid= ", Map.class));
    }

    @Test
    void selectCyztCYShowsItsOwnCompanyPageAndAPersonListForAnUnknownCompany() {
        assertTrue(rest.getForObject("/subject/selectCyztCY/cyqyList", String.class).contains("新增企业"));
        String known = data.id("qy");
        data.company(known, data.qybh(), data.prefix + "公司", "1", "103");
        // A company that exists shows its own state in the person list page.
        assertTrue(rest.getForObject("/subject/selectCyztCY/cyryList?qyid={q}", String.class, known)
                .contains("企业 " + known + " 备案状态 103"));
        // An id with no company row still renders the page, with the state left blank; that is why
        // two spaces follow 备案状态.
        String page = rest.getForObject("/subject/selectCyztCY/cyryList?qyid={q}", String.class, data.id("none"));
        assertTrue(page.contains("企业 " + data.id("none") + " 备案状态  来源"), page);
    }

    @Test
    void selectCyztDTOpensTheSignedInUsersCompanyElseANewOne() {
        String qyid = data.id("qy");
        String userid = data.id("user");
        data.company(qyid, data.qybh(), data.prefix + "动态公司", "1", "103");
        // Ties the company to the user so that the userId header below can find it.
        jdbc.update("update fcjy_cyzt_cyqyjbxx set userid = ? where qyid = ?", userid, qyid);
        jdbc.update("insert into pf_user (user_id, login_name, user_name) values (?, ?, ?)", userid, userid, "动态");
        try {
            HttpHeaders headers = new HttpHeaders();
            // The signed-in user is passed in this header. The request without the header below
            // gets the new-company page in state 101 instead of this company.
            headers.set("userId", userid);
            String page = rest.exchange("/subject/selectCyztDT/bgcyqyList", HttpMethod.GET, new HttpEntity<>(headers),
                    String.class).getBody();
            assertTrue(page.contains("name=\"qyid\" value=\"" + qyid + "\"") && page.contains("备案状态 103"), page);

            String anonymous = rest.getForObject("/subject/selectCyztDT/bgcyqyList", String.class);
            assertTrue(anonymous.contains("备案状态 101") && !anonymous.contains("name=\"qyid\" value=\"" + qyid), anonymous);
        } finally {
            // pf_user ids are not covered by clean(), so the user is removed here even if an
            // assertion fails.
            jdbc.update("delete from pf_user where user_id = ?", userid);
        }
    }

    @Test
    void queryZsPagesCertificatesAndIgnoresBlankFilters() {
        String qyid = data.id("qy");
        String ryid = data.id("ry");
        // The certificate refers to a qyid that has no company row; the certificate list needs
        // only its own table.
        jdbc.update("insert into fcjy_cyzt_cyqyzs (zsid, qyid, qybh, qymc, zszt) values (?, ?, ?, ?, '1')",
                data.id("zs"), qyid, 1L, data.prefix + "证书公司");
        // A null qyid skips the link row, so the person belongs to no company.
        data.person(ryid, null, data.prefix + "王五", data.prefix, "103");
        jdbc.update("insert into fcjy_cyzt_cyryzs (zsid, ryid, xm, zszt) values (?, ?, ?, '1')", data.id("zsr"), ryid,
                data.prefix + "王五");
        assertTrue(rest.getForObject("/subject/queryZs/qyzsList", String.class).contains("getQyzsByPage"));
        assertTrue(rest.getForObject("/subject/queryZs/ryzsList", String.class).contains("getRyzsByPage"));
        assertEquals(qyid, rows("/subject/queryZs/getQyzsByPage?page=1&rows=10&qymc={m}", data.prefix).get(0).get("qyid"));
        assertEquals(data.prefix + "王五",
                rows("/subject/queryZs/getRyzsByPage?page=1&rows=10&rybh={r}", ryid).get(0).get("xm"));
        // A blank qymc filter is ignored. rows=1 caps the page at one row, while records counts
        // every match, which includes at least the certificate inserted above.
        Map<?, ?> page = rest.postForObject("/subject/queryZs/getQyzsByPage?page=1&rows=1&qymc= ", null, Map.class);
        assertEquals(1, ((List<?>) page.get("rows")).size());
        assertTrue(((Number) page.get("records")).intValue() >= 1, page.toString());
    }

    @Test
    void fcjyCyztRzPagesTheLogByOperatorAndDay() {
        // Two log rows for one operator on consecutive days. The day filter below picks only the
        // second one, and a blank day returns both.
        jdbc.update("insert into fcjy_cyzt_rz (rzid, czrmc, czrq, czdyff) values (?, ?, ?, ?)", data.id("rz1"),
                data.prefix + "李四", java.sql.Timestamp.valueOf("2024-03-05 10:00:00"), "saveCyqyxx");
        jdbc.update("insert into fcjy_cyzt_rz (rzid, czrmc, czrq, czdyff) values (?, ?, ?, ?)", data.id("rz2"),
                data.prefix + "李四", java.sql.Timestamp.valueOf("2024-03-06 10:00:00"), "glQy");
        assertTrue(rest.getForObject("/subject/fcjyCyztRz/rzList", String.class).contains("操作人"));
        List<Map<String, Object>> day = rows("/subject/fcjyCyztRz/getRzxxByPage?page=1&rows=10&czrmc={c}&czrq=2024-03-06",
                data.prefix);
        assertEquals(1, day.size());
        assertEquals("glQy", day.get(0).get("czdyff"));
        assertEquals(2, rows("/subject/fcjyCyztRz/getRzxxByPage?page=1&rows=10&czrmc={c}&czrq= ", data.prefix).size());

        // a call of a @CyztLog service method (delQyxx) by a signed-in user is logged with its name and description
        String userid = data.id("user");
        // The user name carries the prefix. This lets the operator filter find only this call's
        // log rows, and lets clean() remove them through czrmc.
        jdbc.update("insert into pf_user (user_id, login_name, user_name) values (?, ?, ?)", userid, userid, data.prefix + "王五");
        try {
            HttpHeaders headers = new HttpHeaders();
            headers.set("userId", userid);
            // The company id has no row here. Only the log rows that the call leaves are checked.
            rest.exchange("/subject/htbaCyzt/delQyxx?qyid={q}", HttpMethod.POST, new HttpEntity<>(headers), Map.class,
                    data.id("qy"));
            List<Map<String, Object>> logged = rows("/subject/fcjyCyztRz/getRzxxByPage?page=1&rows=10&czrmc={c}&czrq= ",
                    data.prefix + "王五");
            // delQyxx and the deleteFcjyCyztCyqyjbxx it calls
            assertEquals(2, logged.size());
            // Two rows are logged, in no asserted order, so the delQyxx row is found by its method
            // name.
            Map<String, Object> row = logged.stream().filter(r -> "delQyxx".equals(r.get("czdyff"))).findFirst().get();
            assertEquals("草稿状态从业企业删除", row.get("ffcs"));
            assertEquals(userid, row.get("czrid"));
        } finally {
            jdbc.update("delete from pf_user where user_id = ?", userid);
        }
    }

    @Test
    void testControllerShowsItsPageReadsAContractAndPagesPersons() {
        assertTrue(rest.getForObject("/subject/test/hello", String.class).contains("从业主体"));
        // The htid is fixed rather than prefixed, so the finally block below deletes it; htbh
        // carries the prefix so that the answer can be matched.
        jdbc.update("insert into fcjy_clf_mmht (htid, htbh, htzt) values ('1C1E1709F26I5503', ?, '101')", data.prefix);
        try {
            assertEquals(data.prefix, rest.getForObject("/subject/test/dataBase", Map.class).get("htbh"));
        } finally {
            jdbc.update("delete from fcjy_clf_mmht where htid = '1C1E1709F26I5503'");
        }
        // With the contract gone, dataBase answers an empty body.
        assertNull(rest.getForObject("/subject/test/dataBase", Map.class));
        Map<?, ?> page = rest.getForObject("/subject/test/page", Map.class);
        // With no paging parameters the endpoint returns the first page of at most ten rows.
        assertEquals(1, page.get("page"));
        assertTrue(((List<?>) page.get("rows")).size() <= 10);
    }
}
