/*
 * Tests the state rules behind the subject endpoints: a review sending a company back, a change
 * request taken or undone from the ls_ history table, a person moving company, and a cancellation.
 * Each test writes its rows through SubjectTestData and reads the resulting columns back with
 * data.one. Company names are not prefixed, but clean() deletes by prefixed qyid, so those rows
 * are still removed. post() sends a POST with no body and URI placeholders and returns the JSON
 * answer as a map.
 */
package cn.syvatec.estateplat.employment.subject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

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
 * The rules under the subject part's jobs: a review sends a company back one state, a change of a company's
 * details is kept in its history and is either taken (with its new parent company) or undone, a person moves to
 * another company, and a company is cancelled.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SubjectRulesTest {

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

    private Map<?, ?> post(String url, Object... args) {
        return rest.postForObject(url, null, Map.class, args);
    }

    /**
     * Reads the company's stored state as text, for example "101".
     */
    private String bazt(String qyid) {
        return data.one("select bazt from fcjy_cyzt_cyqyjbxx where qyid = ?", qyid);
    }

    @Test
    void aReviewSendsTheCompanyBackOneStateFromItsStoredState() {
        String qyid = data.id("qy");
        data.company(qyid, data.qybh(), "退回公司", "1", "102");
        // orderType=pre moves the stored state 102 back to 101. The review row records the stage
        // the company was at, 102.
        post("/subject/reviewCyzt/shCyqyxx?qyid={q}&shyj=材料不全&bazt=102,103&orderType=pre", qyid);
        assertEquals("101", bazt(qyid));
        assertEquals("102", data.one("select shjd from fcjy_cyzt_zzsh where cyztid = ?", qyid));
    }

    /**
     * Makes a company in state 103 linked to the parent in state "2" with sfyx "1". The parent id
     * has no company row of its own.
     */
    private String companyWithParent(String qyid, String parent, long qybh) {
        data.company(qyid, qybh, "原名公司", "2", "103");
        jdbc.update("insert into fcjy_cyzt_cyqyglgx (gxid, zqyid, cqyid, gxlx, glsj, glzt, sfyx) values (?, ?, ?, '1', now(),"
                + " '2', '1')", data.id("gx1"), parent, qyid);
        return qyid;
    }

    @Test
    void aTakenChangeMovesTheCompanyToItsNewParent() {
        String qyid = companyWithParent(data.id("qy"), data.id("p1"), data.qybh());
        // The qybh is read back because the change request must carry the company's own number.
        long qybh = Long.parseLong(data.one("select qybh from fcjy_cyzt_cyqyjbxx where qyid = ?", qyid));
        assertEquals("success", post("/subject/htbaCyzt/bgCyqyxx?qyid={q}&qybh={b}&qymc=新名公司&bazt=103&cyqyzt=1"
                + "&zqyid={p}", qyid, qybh, data.id("p2")).get("msg"));
        // The request only marks the change (bgzt 102). The live row keeps the old name, while the
        // old name and parent p1 are copied into ls_fcjy_cyzt_cyqyjbxx.
        assertEquals("102", data.one("select bgzt from fcjy_cyzt_cyqyjbxx where qyid = ?", qyid));
        assertEquals("原名公司", data.one("select qymc from ls_fcjy_cyzt_cyqyjbxx where qyid = ?", qyid));
        assertEquals(data.id("p1"), data.one("select mqyid from ls_fcjy_cyzt_cyqyjbxx where qyid = ?", qyid));

        // Taking the change sets bgzt 105 and copies in the new name. It also moves the old link
        // to state 3 and adds a link to p2 in state 2.
        assertEquals("success", post("/subject/reviewCyzt/shBgCyqyxx?qyid={q}&orderType=next", qyid).get("msg"));
        assertEquals("105", data.one("select bgzt from fcjy_cyzt_cyqyjbxx where qyid = ?", qyid));
        assertEquals("新名公司", data.one("select qymc from fcjy_cyzt_cyqyjbxx where qyid = ?", qyid));
        assertEquals("3", data.one("select glzt from fcjy_cyzt_cyqyglgx where gxid = ?", data.id("gx1")));
        assertEquals("2", data.one("select glzt from fcjy_cyzt_cyqyglgx where zqyid = ? and cqyid = ?", data.id("p2"), qyid));
    }

    @Test
    void anUndoneChangeRestoresTheCompanyFromItsHistory() {
        String qyid = companyWithParent(data.id("qy"), data.id("p1"), data.qybh());
        long qybh = Long.parseLong(data.one("select qybh from fcjy_cyzt_cyqyjbxx where qyid = ?", qyid));
        post("/subject/htbaCyzt/bgCyqyxx?qyid={q}&qybh={b}&qymc=新名公司&bazt=103&cyqyzt=1&zqyid={p}", qyid, qybh,
                data.id("p2"));
        // Undoing the change restores name and parent p1 from the history row, sets bgzt 301 and
        // leaves the old link in state 2.
        assertEquals("success", post("/subject/reviewCyzt/shBgCyqyxx?qyid={q}&orderType=pre", qyid).get("msg"));
        assertEquals("原名公司", data.one("select qymc from fcjy_cyzt_cyqyjbxx where qyid = ?", qyid));
        assertEquals("301", data.one("select bgzt from fcjy_cyzt_cyqyjbxx where qyid = ?", qyid));
        assertEquals(data.id("p1"), data.one("select mqyid from fcjy_cyzt_cyqyjbxx where qyid = ?", qyid));
        assertEquals("2", data.one("select glzt from fcjy_cyzt_cyqyglgx where gxid = ?", data.id("gx1")));
    }

    @Test
    void aPersonMovingToAnotherCompanyLeavesTheOldOneAndLosesTheCertificate() {
        String ryid = data.id("ry");
        data.company(data.id("a"), data.qybh(), "甲公司", "1", "103");
        data.company(data.id("b"), data.qybh(), "乙公司", "1", "103");
        data.person(ryid, data.id("a"), "周八", data.prefix, "103");
        // A valid certificate (zszt 1) that the move must invalidate.
        jdbc.update("insert into fcjy_cyzt_cyryzs (zsid, ryid, zszt) values (?, ?, '1')", data.id("zs"), ryid);

        // Moving to company b ends the link to a (sfyx 2 with a leave time), opens a link to b
        // with the given post, and sets the certificate to "2".
        assertEquals("success", post("/subject/htbaCyzt/glQy?qyid={b}&ryid={r}&zw=店长", data.id("b"), ryid).get("msg"));
        assertEquals("2", data.one("select sfyx from fcjy_cyzt_cyqyryglgx where ryid = ? and qyid = ?", ryid, data.id("a")));
        assertNotNull(data.one("select lkqysj from fcjy_cyzt_cyqyryglgx where ryid = ? and qyid = ?", ryid, data.id("a")));
        assertEquals("店长", data.one("select zqyzzw from fcjy_cyzt_cyqyryglgx where ryid = ? and sfyx = '1'", ryid));
        assertEquals("2", data.one("select zszt from fcjy_cyzt_cyryzs where zsid = ?", data.id("zs")));
        // The regular expression keeps only the word between "企业 " and " 备案状态" on the page, which
        // is the person's current company name.
        assertEquals("乙公司", rest.getForObject("/subject/htbaCyzt/cyryxx?ryid={r}", String.class, ryid)
                .replaceAll("(?s).*企业 (\\S+) 备案状态.*", "$1"));
    }

    @Test
    void aCancelledCompanyStopsWorkingWithItsOpinionKept() {
        String qyid = data.id("qy");
        data.company(qyid, data.qybh(), "注销公司", "1", "103");
        // Cancelling sets state 201 and cyqyzt "2", and stores the opinion in a review row at
        // stage 201.
        assertEquals("success", post("/subject/reviewCyzt/zxCyqy?qyid={q}&zxyj=歇业", qyid).get("msg"));
        assertEquals("201", bazt(qyid));
        assertEquals("2", data.one("select cyqyzt from fcjy_cyzt_cyqyjbxx where qyid = ?", qyid));
        assertEquals("歇业", data.one("select shyj from fcjy_cyzt_zzsh where cyztid = ? and shjd = '201'", qyid));
    }
}
