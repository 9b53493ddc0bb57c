/*
 * Checks endpoints that act on several rows in one call, each through HTTP against rows seeded
 * with JdbcTemplate. A fresh random id is set before each test and built into every key, so a test
 * never meets rows of other runs or other tests. The cases are: a business of two projects paid
 * when only one has a fee record, a project with two holders pushed to the judicial platform, two
 * certificates voided where only one has an e-certificate, and facilities inherited into a
 * mortgage twice.
 */
package cn.syvatec.estateplat.currency;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 010_currency's jobs over several records at once, through the started program: a business of several projects paid
 * at the self-service machine, a project of several holders pushed to the judicial platform, several e-certificates
 * voided in one request, the facilities inherited into a mortgage more than once.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CurrencySeveralRecordsTest {

    /**
     * Bound to the random port of the started program.
     */
    @Autowired
    private TestRestTemplate rest;
    /**
     * Seeds fixture rows and reads back what the endpoints stored.
     */
    @Autowired
    private JdbcTemplate jdbc;

    /**
     * JUnit Jupiter makes one test instance per test method by default, so this field holds only
     * the running test's id.
     */
    private String id;

    @BeforeEach
    void newId() {
        id = UUID.randomUUID().toString().substring(0, 8);
    }

    @Test
    void aBusinessIsPaidWhenOnlyOneOfItsProjectsHasAFeeRecord() {
        // the second project (by its id) has no fee record
        jdbc.update("insert into bdc_xm (proid, bh, wiid) values (?, ?, ?), (?, ?, ?)",
                "xm" + id + "a", "bh" + id, "wi" + id, "xm" + id + "b", "bh" + id, "wi" + id);
        // Only project "a" has a fee record, with hj 80 and sfzt '1'.
        jdbc.update("insert into bdc_sfxx (sfxxid, proid, hj, sfzt) values (?, ?, 80, '1')", "sf" + id, "xm" + id + "a");

        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // The business is named by the bh that both projects share.
        JSONObject answer = JSON.parseObject(rest.postForObject("/currency/selfhelp/payments/update_state",
                new HttpEntity<>("{\"ywh\": \"bh" + id + "\", \"state\": \"1\"}", headers), String.class));
        // Joins code, data.state and message: code "1", state 已缴费 and no message, which string
        // concatenation writes as "null".
        assertEquals("1|已缴费|null", answer.getString("code") + "|" + answer.getJSONObject("data").getString("state")
                + "|" + answer.getString("message"));
    }

    @Test
    void theJudicialPlatformGetsTheDocumentKindOfEachHolder() {
        // The user whose id is passed to the push.
        jdbc.update("insert into pf_user (user_id, login_name, user_name) values (?, ?, ?)", "u" + id, "u" + id, "办事员" + id);
        // The org person carries the same 办事员 name as the user's user_name, under org number
        // ORG001.
        jdbc.update("insert into xqw_org_person (org_number, name, user_name) values ('ORG001', ?, ?)", "办事员" + id, "acct" + id);
        // The project pushed, with its sqlx, zl and xmmc.
        jdbc.update("insert into bdc_xm (proid, bh, wiid, sqlx, zl, xmmc) values (?, ?, ?, '101', '示例路1号', '转移登记')",
                "xm" + id, "bh" + id, "wi" + id);
        // Two document kinds with per-run codes, a for 身份证 and b for 护照.
        jdbc.update("insert into bdc_zd_zjlx (dm, mc) values (?, '身份证'), (?, '护照')", "a" + id, "b" + id);
        // Holder 1 uses kind a and holder 2 kind b, with sxh 1 and 2.
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrlx, qlrsfzjzl, qlrzjh, sxh) values (?, ?, '王五', 'qlr', ?, ?, 1),"
                + " (?, ?, 'Smith', 'qlr', ?, ?, 2)", "q1" + id, "xm" + id, "a" + id, "ZJ1" + id, "q2" + id, "xm" + id, "b" + id, "ZJ2" + id);

        // Only the side effects are checked; the answer is ignored.
        rest.getForObject("/currency/rest/v1.0/sjgx/pushDjbjxx?proid={proid}&userid={userid}", String.class, "xm" + id, "u" + id);
        // The number stored on the project in xqwywh is the key of the platform's project row read
        // below.
        String number = jdbc.queryForObject("select xqwywh from bdc_xm where proid = ?", String.class, "xm" + id);
        // the platform's codes of 身份证 and 护照, in the order of the holders' ids
        assertEquals("10/11|ZJ1" + id + "/ZJ2" + id, jdbc.queryForObject("select concat(card_type, '|', card_number)"
                + " from xqw_do_project where do_project_number = ?", String.class, number));
    }

    @Test
    void voidingSeveralEcertificatesReportsTheOneThatFailed() {
        // the first certificate has no e-certificate, the second one is made on the page
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype) values (?, ?, '不动产权')", "00a" + id, "苏不动产权第A" + id + "号");
        // Project and holder that the second certificate is linked to, so an e-certificate can be
        // made for it.
        jdbc.update("insert into bdc_xm (proid, bh, wiid) values (?, ?, ?)", "xm" + id, "bh" + id, "wi" + id);
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrlx, sxh) values (?, ?, '王五', 'qlr', 1)", "q" + id, "xm" + id);
        // The second certificate, carrying the bh, zl and fzrq the first one lacks.
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, bh, zl, zstype, fzrq) values (?, ?, ?, '示例路1号', '不动产权', now())",
                "00b" + id, "苏不动产权第B" + id + "号", "ZS" + id);
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values (?, ?, ?)", "rel" + id, "00b" + id, "xm" + id);
        jdbc.update("insert into bdc_zs_qlr_rel (zsqlrrelid, zsid, qlrid) values (?, ?, ?)", "zq" + id, "00b" + id, "q" + id);
        // Makes the e-certificate for 00b only, before the voiding call.
        rest.postForObject("/currency/bdcDzzz/createDzzzByZsids?zsids={zsid}", null, String.class, "00b" + id);

        // Both ids, comma-separated, 00a first.
        JSONObject answer = JSON.parseObject(rest.postForObject("/currency/bdcDzzz/zxDzzzByZsids?zsids={a},{b}", null,
                String.class, "00a" + id, "00b" + id));
        // 00a has no e-certificate identifier, so the answer's msg is 证照标识为空.
        assertEquals("证照标识为空", answer.getString("msg"));
    }

    @Test
    void inheritingTheFacilitiesTwiceLeavesTheMortgagesAreasAsAfterOnce() {
        // Two projects of one business: qllx '4' holds the facility, '18' the mortgage whose areas
        // grow.
        jdbc.update("insert into bdc_xm (proid, bh, wiid, qllx) values (?, ?, ?, '4'), (?, ?, ?, '18')",
                "cq" + id, "bh" + id, "wi" + id, "dy" + id, "bh" + id, "wi" + id);
        // The facility, with a jzmj of 10.
        jdbc.update("insert into bdc_fwfsss (fwfsssid, proid, jzmj) values (?, ?, 10)", "fs" + id, "cq" + id);
        // Starting areas: mj 100, scmj 100, fzmj 90.
        jdbc.update("insert into bdc_spxx (spxxid, proid, mj, scmj, fzmj) values (?, ?, 100, 100, 90)", "sp" + id, "dy" + id);

        // Two identical calls, each expected to answer 继承成功; the areas afterwards must match those
        // after a single call.
        for (int i = 0; i < 2; i++) {
            assertEquals("继承成功", rest.getForObject("/currency/JyFsss/inheritFsssForDyaq?proid={proid}", String.class, "dy" + id));
        }
        // each area grows by the facility's 10 once
        assertEquals("110|110|100", jdbc.queryForObject("select concat(round(mj), '|', round(scmj), '|', round(fzmj))"
                + " from bdc_spxx where spxxid = ?", String.class, "sp" + id));
    }
}
