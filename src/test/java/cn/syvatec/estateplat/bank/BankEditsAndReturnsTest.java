/*
 * Posts first entries and re-entries of mortgage applications to the bank's entry endpoints, then
 * reads back the kept mortgagors, amounts and creation time with JdbcTemplate. It also calls the
 * return and query endpoints as a clerk chosen through the userId header. To prove a creation time
 * survives a re-entry, tests overwrite createtime with CREATED after the first save, so a re-entry
 * that reset it would no longer match. Bodies come from the party, mortgage and application
 * helpers; each test adds the mortgage in the single, list or combination-loan shape its endpoint
 * reads.
 */
package cn.syvatec.estateplat.bank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import java.sql.Timestamp;
import java.util.HashMap;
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
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * What the bank's edits keep and what its returns and queries answer, over HTTP at /bank/*: an application entered
 * again without its number leaves the kept one as it was; a batch or combination-loan application entered again keeps
 * its creation time, and the fund loan its own mortgagors; an online application returned to the internet side is
 * answered; a clerk of no bank queries and finds nothing.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class BankEditsAndReturnsTest {

    /**
     * Written over createtime between the two saves and compared with equals, so the column must
     * round-trip as this exact Timestamp.
     */
    private static final Timestamp CREATED = Timestamp.valueOf("2024-03-01 10:00:00");

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;

    private BankTestData data;

    @BeforeEach
    void data() {
        data = new BankTestData(jdbc, rest);
    }

    @AfterEach
    void clean() {
        data.clean();
    }

    private static Map<String, Object> party(String name) {
        Map<String, Object> party = new HashMap<>();
        party.put("qlrmc", name);
        return party;
    }

    private Map<String, Object> mortgage(String lrzh, Object amount) {
        Map<String, Object> dyaq = new HashMap<>();
        dyaq.put("lrzh", lrzh);
        dyaq.put("zl", "南京路1号101室");
        dyaq.put("bdbzzqse", amount);
        return dyaq;
    }

    /**
     * The business map is immutable (Map.of). There is one mortgagor, and the mortgagee is the
     * sub-bank; the mortgage is added by the caller.
     */
    private Map<String, Object> application(String yhdybh, String bh, String mortgagor) {
        Map<String, Object> vo = new HashMap<>();
        vo.put("yhdybh", yhdybh);
        vo.put("gxYhYwxx", Map.of("bh", bh, "ywbm", "dy"));
        vo.put("dyarList", List.of(party(mortgagor)));
        vo.put("dyqrList", List.of(party(data.subBank)));
        return vo;
    }

    /**
     * Mortgagor names of the business with this bh, found through gx_yh_ywxx; the list is empty
     * when no business has that bh.
     */
    private List<String> mortgagors(String bh) {
        return jdbc.queryForList("select q.qlrmc from gx_yh_qlr q join gx_yh_ywxx y on y.id = q.ywid where y.bh = ? and q.qlrlx = 'ywr'",
                String.class, bh);
    }

    @Test
    void applicationEnteredAgainWithoutNumberKeepsTheKeptOne() {
        String bh = data.id("001");
        Map<String, Object> vo = application("", bh, "张三");
        vo.put("gxYhDyaq", mortgage(data.id("证"), 100));
        assertEquals("{\"result\":\"success\"}", data.postJson("/bank/action/bank/submitLrxx", vo, String.class));

        // yhdybh names the kept business but bh is empty. The entry fails, and the kept mortgagor
        // is still the first one, so a failed re-entry changes nothing.
        Map<String, Object> again = application(bh, "", "李四");
        again.put("gxYhDyaq", mortgage(data.id("证"), 80));
        assertEquals("{\"result\":\"failed\"}", data.postJson("/bank/action/bank/submitLrxx", again, String.class));
        assertEquals(List.of("张三"), mortgagors(bh));
    }

    @Test
    void batchApplicationEnteredAgainKeepsItsCreationTime() {
        String bh = data.id("002");
        Map<String, Object> vo = application("", bh, "张三");
        vo.put("gxYhDyaqList", List.of(mortgage(data.id("证"), 100)));
        ((List<Map<String, Object>>) vo.get("dyarList")).get(0).put("bz", data.id("证"));
        assertEquals("{\"result\":\"success\"}", data.postJson("/bank/action/bank/submitPllrxx", vo, String.class));
        jdbc.update("update gx_yh_ywxx set createtime = ? where bh = ?", CREATED, bh);

        // Setting yhdybh to the kept bh turns a second post of the same body into a re-entry.
        vo.put("yhdybh", bh);
        assertEquals("{\"result\":\"success\"}", data.postJson("/bank/action/bank/submitPllrxx", vo, String.class));
        assertEquals(CREATED, data.row("select createtime from gx_yh_ywxx where bh = ?", bh).get("createtime"));
    }

    @Test
    void combinationLoanEnteredAgainKeepsItsFundMortgagorsAndCreationTime() {
        String bh = data.id("003");
        Map<String, Object> vo = application("", bh, "张三");
        vo.put("gxYhDyaq", mortgage(data.id("证"), 70));
        // Two mortgages on the same lrzh, 70 for the bank and 30 for the fund; the fund's
        // mortgagors travel separately in dyarListGjj.
        vo.put("gxYhDyaqGjj", mortgage(data.id("证"), 30));
        vo.put("dyarListGjj", List.of(party("王五")));
        assertEquals("{\"result\":\"success\"}", data.postJson("/bank/action/bank/submitLrxxZhd", vo, String.class));
        jdbc.update("update gx_yh_ywxx set createtime = ? where bh = ?", CREATED, bh);

        vo.put("yhdybh", bh);
        vo.put("dyarListGjj", List.of(party("赵六")));
        assertEquals("{\"result\":\"success\"}", data.postJson("/bank/action/bank/submitLrxxZhd", vo, String.class));
        // The two mortgages are told apart by amount. The 30 one must now hold only the new fund
        // mortgagor, while the 70 one keeps the bank's mortgagor.
        String byAmount = "select q.qlrmc from gx_yh_qlr q join gx_yh_dyaq d on d.qlid = q.qlid join gx_yh_ywxx y on y.id = d.ywid"
                + " where y.bh = ? and q.qlrlx = 'ywr' and d.bdbzzqse = ?";
        assertEquals(List.of("赵六"), jdbc.queryForList(byAmount, String.class, bh, 30));
        assertEquals(List.of("张三"), jdbc.queryForList(byAmount, String.class, bh, 70));
        assertEquals(CREATED, data.row("select createtime from gx_yh_ywxx where bh = ?", bh).get("createtime"));
    }

    @Test
    void onlineApplicationReturnedIsAnswered() {
        String xmid = data.id("x1");
        // One online project and one application row under it. After backToHlw answers code 0000,
        // no application row of that xmid remains.
        jdbc.update("insert into gx_ww_sqxm (xmid, sqslbh) values (?, ?)", xmid, xmid + "号");
        jdbc.update("insert into gx_ww_sqxx (sqxxid, xmid) values (?, ?)", xmid + "s", xmid);

        Map<String, Object> answer = data.post("/bank/wwsq/backToHlw", Map.class, "xmid", xmid, "shyj", "材料不全");
        assertEquals("0000", answer.get("code"), String.valueOf(answer));
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_ww_sqxx where xmid = ?", Integer.class, xmid));
    }

    @Test
    @SuppressWarnings("unchecked")
    void clerkOfNoBankFindsNothing() {
        String clerk = data.id("n");
        // A user inserted with no bank relation; the userId header makes the requests below run as
        // that user.
        jdbc.update("insert into pf_user (user_id, login_name, user_name, is_admin) values (?, ?, ?, 0)", clerk, clerk, data.prefix + "无行柜员");
        HttpHeaders headers = new HttpHeaders();
        headers.set("userId", clerk);

        // Both lookups must answer normally (status 200, success, empty lists) rather than fail
        // when the clerk belongs to no bank.
        ResponseEntity<Map> examined = rest.exchange("/bank/action/bank/examineBdcqzh?json={j}", HttpMethod.GET, new HttpEntity<>(headers),
                Map.class, "{\"bdcqzh\":\"" + data.id("证") + "\"}");
        assertEquals(200, examined.getStatusCodeValue());
        assertEquals("success", examined.getBody().get("result"));
        assertTrue(((List<?>) examined.getBody().get("selfDyaList")).isEmpty(), String.valueOf(examined.getBody()));

        ResponseEntity<Map> queried = rest.exchange("/bank/action/bank/queryDyzmxx?json={j}", HttpMethod.GET, new HttpEntity<>(headers),
                Map.class, "{\"qlr\":\"allsub\"}");
        assertEquals(200, queried.getStatusCodeValue());
        assertEquals(0, ((List<Map<String, Object>>) queried.getBody().get("rows")).size(), String.valueOf(queried.getBody()));
    }
}
