/*
 * Runs the subject part's filing pages and services over HTTP and checks the results in the
 * database. A fresh SubjectTestData, built from the JdbcTemplate before each test and cleaned
 * after, supplies a prefix, keyed ids, ready-made companies and persons, and single-value queries.
 * post sends form-style calls with all parameters in the URL and reads the JSON answer as a Map,
 * whose msg or flag most assertions check. Each test walks one job through its order of steps:
 * save then check, submit then review, configure materials then build folders, issue then reissue
 * a certificate.
 */
package cn.syvatec.estateplat.employment.subject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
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
 * The subject part's filing jobs, called over HTTP on the started program: filing companies and their staff
 * (htbaCyzt), their review (reviewCyzt), the materials of an application (createCyztCl) and certificates
 * (fcjyCyztZs).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SubjectFilingJobsTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Replaced before each test, so ids and prefix differ per test.
     */
    private SubjectTestData data;

    @BeforeEach
    void data() {
        data = new SubjectTestData(jdbc);
    }

    @AfterEach
    void clean() {
        // Runs after every test, passing or failing, removing what data inserted.
        data.clean();
    }

    /**
     * No body; URI variables fill the placeholders in order, and the JSON answer is read as a Map.
     */
    private Map<?, ?> post(String url, Object... args) {
        return rest.postForObject(url, null, Map.class, args);
    }

    @Test
    void htbaCyztFilesANumberedCompanyAndItsStaffAndRefusesALoginNameInUse() {
        String qyid = data.id("qy");
        // Prefix characters 1 to 9 become characters 8 to 16 of the code, so the prefix needs at
        // least 10 characters; e.g. prefix "s123456789a" gives "91320100123456789X".
        String zzjgdm = "91320100" + data.prefix.substring(1, 10) + "X";
        assertTrue(rest.getForObject("/subject/htbaCyzt/cyqyxx", String.class).contains("备案状态 101"));
        // A new company starts at filing state 101.
        Map<?, ?> saved = post("/subject/htbaCyzt/saveCyqyxx?qyid={q}&qymc={m}&zzjgdm={z}&qylb=2&bazt=101&dlyhm={l}",
                qyid, data.prefix + "经纪公司", zzjgdm, data.prefix + "login");
        assertEquals("success", saved.get("msg"));
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // The company number starts with today's date as yyyyMMdd.
        assertTrue(((String) saved.get("qybh")).startsWith(today), saved.toString());
        assertEquals(saved.get("qybh"), data.one("select qybh from fcjy_cyzt_cyqyjbxx where qyid = ?", qyid));

        Map<?, ?> person = post("/subject/htbaCyzt/saveCyryxx?ryid={r}&xm={x}&zjlx=1&zjhm={z}&rylb=2&bazt=101&qyid={q}"
                + "&zqyzzw=经纪人", data.id("ry"), data.prefix + "赵六", data.prefix, qyid);
        assertEquals("success", person.get("msg"));
        // The first staff number is those nine code characters plus "0001", e.g. "1234567890001".
        assertEquals(zzjgdm.substring(8, 17) + "0001", person.get("rybh"));
        // sfyx '1' marks the active company-person link.
        assertEquals("经纪人", data.one("select zqyzzw from fcjy_cyzt_cyqyryglgx where ryid = ? and sfyx = '1'",
                data.id("ry")));
        assertTrue(rest.getForObject("/subject/htbaCyzt/cyryxx?ryid={r}", String.class, data.id("ry"))
                .contains("企业 " + data.prefix + "经纪公司"));

        // The same login name with its own company id passes with an empty msg.
        assertEquals("", post("/subject/htbaCyzt/checkCyqyxx?loginName={l}&qyid={q}&zzjgdm={z}",
                data.prefix + "login", qyid, zzjgdm).get("msg"));
        // The same login under another company id is refused as taken.
        assertEquals("该登录名已经存在，请更换", post("/subject/htbaCyzt/checkCyqyxx?loginName={l}&qyid={q}&zzjgdm={z}",
                data.prefix + "login", data.id("other"), zzjgdm).get("msg"));
        // A new login with a code already filed under another company is refused as filed.
        assertEquals("该企业已经备案或正在备案中！", post("/subject/htbaCyzt/checkCyqyxx?loginName={l}&qyid={q}&zzjgdm={z}",
                data.prefix + "new", data.id("other"), zzjgdm).get("msg"));
    }

    @Test
    void reviewCyztTakesACompanyToItsFinalStateAndStopsAPersonFiledTwice() {
        String qyid = data.id("qy");
        String parent = data.id("mqy");
        data.company(qyid, data.qybh(), data.prefix + "审核公司", "1", "101");
        // Links parent mqy to this company with link state '1', which the final review moves to
        // '2'.
        jdbc.update("insert into fcjy_cyzt_cyqyglgx (gxid, zqyid, cqyid, gxlx, glsj, glzt) values (?, ?, ?, '1', now(), '1')",
                data.id("gx"), parent, qyid);

        // Submitting moves the state from 101 to 102.
        assertEquals("success", post("/subject/reviewCyzt/tjshCyqyxx?qyid={q}", qyid).get("msg"));
        assertEquals("102", data.one("select bazt from fcjy_cyzt_cyqyjbxx where qyid = ?", qyid));
        // The review with orderType next moves 102 to 103 and sets the company state and link
        // state.
        assertEquals("success", post("/subject/reviewCyzt/shCyqyxx?qyid={q}&shyj=同意&bazt=102&orderType=next", qyid)
                .get("msg"));
        assertEquals("103", data.one("select bazt from fcjy_cyzt_cyqyjbxx where qyid = ?", qyid));
        assertEquals("1", data.one("select cyqyzt from fcjy_cyzt_cyqyjbxx where qyid = ?", qyid));
        assertEquals("2", data.one("select glzt from fcjy_cyzt_cyqyglgx where gxid = ?", data.id("gx")));
        assertTrue(rest.getForObject("/subject/reviewCyzt/getShyj?cyztid={q}", String.class, qyid).contains("同意"));

        // Two persons with the same name and id number, one already filed (103), one new (101).
        data.person(data.id("ry1"), qyid, "重复", data.prefix + "zj", "103");
        data.person(data.id("ry2"), qyid, "重复", data.prefix + "zj", "101");
        // Submitting the second is refused and leaves it at 101.
        String refused = (String) post("/subject/reviewCyzt/tjshCyryxx?ryids={r}", data.id("ry2")).get("msg");
        assertTrue(refused.endsWith("该人员已经备案或正在备案中！"), refused);
        assertEquals("101", data.one("select bazt from fcjy_cyzt_cyryjbxx where ryid = ?", data.id("ry2")));
    }

    @Test
    void createCyztClMakesTheFoldersOfAnApplicationsMaterialsAndSkipsANamelessOne() {
        String clmc = data.prefix + "营业执照";
        // Adds a material name for application kind 100.
        assertEquals("success", post("/subject/createCyztCl/addFjclmc?sqlxlc=100&clmclc={c}", clmc).get("msg"));
        // An empty name is answered with success but must not create a nameless row.
        assertEquals("success", post("/subject/createCyztCl/addFjclmc?sqlxlc=100&clmclc=").get("msg"));
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> config = (List<Map<String, Object>>) post(
                "/subject/createCyztCl/getFjclPzByPage?page=1&rows=1000&sqlx=100").get("rows");
        // Exactly one row proves the name was stored once.
        assertEquals(1, config.stream().filter(row -> clmc.equals(row.get("clmc"))).count());
        assertTrue(config.stream().noneMatch(row -> row.get("clmc") == null));

        String proid = data.id("pro");
        String page = rest.getForObject("/subject/createCyztCl/createAllFileFolder?proid={p}&sqlx=100", String.class, proid);
        // Material rows are keyed by proid plus the kind, e.g. "pro…" + "100"; wjzxid holds the
        // fc_node id of the folder.
        String folder = data.one("select wjzxid from fcjy_cyzt_sjcl where sjxxid = ? and clmc = ?", proid + "100", clmc);
        assertNotNull(folder);
        assertEquals(clmc, data.one("select name from fc_node where node_id = ?", Integer.valueOf(folder)));
        // The material folder's parent is the project's folder, whose id the page shows.
        String project = data.one("select parent_id from fc_node where node_id = ?", Integer.valueOf(folder));
        assertTrue(page.contains("文件夹 " + project), page);

        String sjclid = data.one("select sjclid from fcjy_cyzt_xt_sjcl where clmc = ?", clmc);
        // Deleting by sjclid removes the configured name.
        assertEquals("success", post("/subject/createCyztCl/delFjclmc?sjclid={s}", sjclid).get("msg"));
        assertEquals(0, jdbc.queryForObject("select count(1) from fcjy_cyzt_xt_sjcl where clmc = ?", Integer.class, clmc));
    }

    @Test
    void fcjyCyztZsIssuesACompanyCertificateReplacingTheOldOneAndFailsForAnUnknownPerson() {
        String qyid = data.id("qy");
        long qybh = data.qybh();
        data.company(qyid, qybh, data.prefix + "发证公司", "1", "103");
        // The flag is TRUE while the company has no certificate and FALSE once it has one.
        assertEquals(Boolean.TRUE, post("/subject/fcjyCyztZs/checkHasCyqyZs?qyid={q}", qyid).get("flag"));
        assertEquals("success", post("/subject/fcjyCyztZs/createCyqyZs?qyid={q}", qyid).get("msg"));
        assertEquals(Boolean.FALSE, post("/subject/fcjyCyztZs/checkHasCyqyZs?qyid={q}", qyid).get("flag"));
        // zszt '1' marks the current certificate.
        String first = data.one("select zsid from fcjy_cyzt_cyqyzs where qyid = ? and zszt = '1'", qyid);
        assertEquals(data.prefix + "发证公司", data.one("select qymc from fcjy_cyzt_cyqyzs where zsid = ?", first));
        assertEquals(String.valueOf(qybh), data.one("select qybh from fcjy_cyzt_cyqyzs where zsid = ?", first));

        // Reissuing sets the old one to '2', leaving exactly one current.
        assertEquals("success", post("/subject/fcjyCyztZs/createCyqyZs?qyid={q}", qyid).get("msg"));
        assertEquals("2", data.one("select zszt from fcjy_cyzt_cyqyzs where zsid = ?", first));
        assertEquals(1, jdbc.queryForObject("select count(1) from fcjy_cyzt_cyqyzs where qyid = ? and zszt = '1'",
                Integer.class, qyid));
        String zsid = data.one("select zsid from fcjy_cyzt_cyqyzs where qyid = ? and zszt = '1'", qyid);
        // The date entered as 2030年12月31日 is stored as a date and shown again in that form on the
        // page.
        assertEquals("success", post("/subject/fcjyCyztZs/saveCyqyzsxx?zsid={z}&qyyxqjssj=2030年12月31日", zsid).get("msg"));
        assertTrue(data.one("select yxqjssj from fcjy_cyzt_cyqyzs where zsid = ?", zsid).startsWith("2030-12-31"));
        assertTrue(rest.getForObject("/subject/fcjyCyztZs/cyqyzs?qyid={q}", String.class, qyid)
                .contains("2030年12月31日"));

        // A person with no row gets "fail", and the check still reports no certificate.
        assertEquals("fail", post("/subject/fcjyCyztZs/createCyryZs?ryid={r}", data.id("nobody")).get("msg"));
        assertEquals(Boolean.TRUE, post("/subject/fcjyCyztZs/checkHasCyryZs?ryid={r}", data.id("nobody")).get("flag"));
    }
}
