/*
 * Exercises the running program both over HTTP on a random port and by calling services directly
 * from the form servlet's own Spring context. Before each test, rows are seeded with JdbcTemplate,
 * and afterwards they are removed. Every test gets a short random id embedded in each key it
 * inserts, which lets aProject and deleteData agree on which rows are the test's own. The shared
 * fixture is work item w+id with projects p1 and p2, each on its own unit with a location row,
 * plus two holders on p1. Tests post forms through post and form, then check the reply or the
 * tables.
 */
package cn.syvatec.estateplat.form;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.form.core.service.BdcSfxxJgService;
import cn.syvatec.estateplat.form.core.service.BdcSfxxService;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSfxxJg;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;
import org.springframework.web.servlet.FrameworkServlet;

/**
 * 015_form's records and redirects through the started program, on a work item of the test's own (two projects on two
 * units): the logs saved, the unknown forms sent to the error page, a unit's lock and the lock list by location, the
 * issue record of several units, the fee list, the mortgage amounts, a renewed seizure's term, the pages opened without
 * their record, the holders copied to the sibling projects, and the charge records' invoice numbers, payers and intake
 * number (BdcSfxxJgService, BdcSfxxService).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class FormRecordsAndRedirectsTest {

    /**
     * Table and column pairs that deleteData sweeps. Each column is the one carrying the test id,
     * both in rows inserted here and in rows the program writes during a test, such as the logs
     * under userid u+id or the charge results under sfxxid j1+id.
     */
    private static final String[][] ROWS = {{"bdc_bdcdy", "bdcdyid"}, {"bdc_xm", "proid"}, {"bdc_spxx", "spxxid"},
        {"bdc_qlr", "proid"}, {"bdc_bdcdysd", "bdcdyid"}, {"bdc_sfxx", "sfxxid"}, {"bdc_dyaq", "qlid"}, {"bdc_xt_log", "userid"},
        {"pf_user", "user_id"}, {"bdc_sfxx_jg", "sfxxid"}, {"bdc_xmsf_rel", "relid"}, {"bdc_xt_dyfp", "id"}};

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Used only by formPart to reach the form servlet's child context, where the services called
     * directly by the charge tests live.
     */
    @Autowired
    private javax.servlet.ServletContext servletContext;

    /** the test's own ids: work item w, projects p1/p2, units dy1/dy2 */
    private String id;

    @BeforeEach
    void aProject() {
        // The first eight characters of a random UUID. This is short enough to sit inside every
        // key, including the unit number "3201" + id + "F000" + i.
        id = UUID.randomUUID().toString().substring(0, 8);
        // Two projects on the same work item, each tied to its own unit. With id ab12cd34, the
        // second unit's number becomes 3201ab12cd34F0002, which the lock test looks up.
        for (int i = 1; i <= 2; i++) {
            jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values (?, ?)", "dy" + i + id, "3201" + id + "F000" + i);
            jdbc.update("insert into bdc_xm (proid, bh, wiid, bdcdyid, cjsj) values (?, ?, ?, ?, now())", "p" + i + id, "bh" + i + id,
                    "w" + id, "dy" + i + id);
            jdbc.update("insert into bdc_spxx (spxxid, proid, zl) values (?, ?, ?)", "s" + i + id, "p" + i + id, "南京路" + i + "号");
        }
        // Both holders go on p1 only, ordered by sxh 1 and 2. The payer-name test expects exactly
        // these two names, joined in that order.
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values (?, ?, '李四', '3201001', 'qlr', 1),"
                + " (?, ?, '王五', '3201002', 'qlr', 2)", "a" + id, "p1" + id, "b" + id, "p1" + id);
    }

    @AfterEach
    void deleteData() {
        for (String[] row : ROWS) {
            // LIKE '%id%' matches any key that contains the id, whatever prefix letter it has, so
            // rows from other tests with other ids are left alone.
            jdbc.update("delete from " + row[0] + " where " + row[1] + " like ?", "%" + id + "%");
        }
    }

    /**
     * Saves an audit log and then a print log with no title, ignoring the print reply. A count of
     * 2 for the user shows both were written.
     */
    @Test
    void theAuditLogAndAPrintLogWithoutTitleAreSaved() {
        jdbc.update("insert into pf_user (user_id, login_name, user_name) values (?, ?, ?)", "u" + id, "u" + id, "用户" + id);
        Object saved = post("/form/bdcXtLog/saveBdcXtLog", "userid", "u" + id, "qlid", "q" + id).get("msg");
        rest.postForEntity("/form/bdcXtLog/printFormBdcXtLog", form("userid", "u" + id, "proid", "p1" + id), String.class);
        assertAll(() -> assertEquals("success", saved),
                () -> assertEquals(2, jdbc.queryForObject("select count(*) from bdc_xt_log where userid = ?", Integer.class, "u" + id)));
    }

    @Test
    void unknownFormsAndUnitsAreSentToTheErrorPage() {
        // Each request is expected to be redirected rather than rendered. location turns a missing
        // Location header into "null", so a non-redirect fails the endsWith check instead of
        // throwing.
        assertAll(() -> assertTrue(location("/form/sysResource/filterCpt?cptName=none&proid=p1" + id).endsWith("/index/toError")),
                () -> assertTrue(location("/form/sysResource/sendUrl?cptName=bdc_sjd").endsWith("/index/toError")),
                () -> assertTrue(location("/form/jsydLhxx/jsydsyqLhxx?proid=none" + id).endsWith("/index/toError")));
    }

    @Test
    void aUnitWithoutLockIsToldApartAndTheLocksAreFoundByLocation() {
        // The lock request is made before any lock row exists, so the reply must say the unit has
        // no lock record.
        Object lock = post("/form/bdcSjSd/lockBdcdySd", "bdcdyh", "3201" + id + "F0002").get("message");
        // Two lock rows are added, but only dy2 lies on 北京路. The location filter in the paged
        // query must therefore return a single record, dy2's.
        jdbc.update("insert into bdc_bdcdysd (bdcdyid, zl, xzzt, sdsj) values (?, '南京路1号', '1', now()), (?, '北京路2号', '1', now())",
                "dy1" + id, "dy2" + id);
        String page = rest.getForObject("/form/bdcSjSd/getBdcdySdPagesJson?bdcdyh=3201" + id + "&zl=北京路&page=0&size=5", String.class);
        assertAll(() -> assertEquals("该不动产单元无锁定记录", lock),
                () -> assertTrue(page.contains("\"BDCDYID\":\"dy2" + id + "\"") && page.contains("\"records\":1"), page));
    }

    @Test
    void theIssueRecordOfSeveralUnitsKeepsTheLocationAndCountsNoCertificate() {
        // The location set here is read back after getBz, showing that the issue record on several
        // units leaves it unchanged.
        jdbc.update("update bdc_xm set zl = '南京路1号' where proid = ?", "p1" + id);
        assertEquals("true", post("/form/bdcdjFzjl/saveFzjl", "proid", "p1" + id, "bz", "已发证").get("msg"));
        ResponseEntity<String> bz = rest.postForEntity("/form/bdcdjFzjl/getBz", form("wiid", "w" + id, "proid", "p1" + id, "isSingel", "true"), String.class);
        assertAll(() -> assertEquals("南京路1号", jdbc.queryForObject("select zl from bdc_xm where proid = ?", String.class, "p1" + id)),
                () -> assertEquals(HttpStatus.OK, bz.getStatusCode()));
    }

    @Test
    void theFeeListShowsAProjectWithoutFeeEmpty() {
        // Only p1 has a fee row. Splitting with limit -1 keeps trailing empty pieces, so n matches
        // give n+1 pieces; subtracting 1 counts the rows showing 李四 with 80, which must be exactly
        // one.
        jdbc.update("insert into bdc_sfxx (sfxxid, proid, wiid, jkr, hj, sjrq) values (?, ?, ?, '李四', 80, now())", "f" + id, "p1" + id, "w" + id);
        String list = rest.getForObject("/form/bdcdjSfdxxList/?wiid=w" + id, String.class);
        assertEquals(1, list.split("<td>李四</td><td>80</td>", -1).length - 1, list);
    }

    @Test
    void theMortgageAmountsAloneAreSaved() {
        // Seeds 100 and posts JSON with 250 for the same qlid. Reading the column as Double gives
        // 250.0 once the amount alone is saved.
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdbzzqse) values (?, ?, 100)", "dq" + id, "p1" + id);
        assertEquals("true", post("/form/bdcdjDyawqk/saveDyawqd", "dyaq", "[{\"qlid\":\"dq" + id + "\",\"bdbzzqse\":250}]").get("msg"));
        assertEquals(250.0, jdbc.queryForObject("select bdbzzqse from bdc_dyaq where qlid = ?", Double.class, "dq" + id));
    }

    @Test
    void aRenewalEndingBeforeItStartsOnlyFails() {
        jdbc.update("update bdc_xm set djzx = '1204' where proid = ?", "p1" + id);
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // cfjsqx is today's date with the year lowered by one, so the end always comes before the
        // start. The reply's message sits under the key "false", and no "true" key may appear.
        Map<String, Object> result = post("/form/bdcCfxx/checkCfqxForSz", "proid", "p1" + id, "cfksqx", today,
                "cfjsqx", (Integer.parseInt(today.substring(0, 4)) - 1) + today.substring(4));
        assertEquals("查封结束期限不得小于查封开始期限", result.get("false"));
        assertFalse(result.containsKey("true"), result.toString());
    }

    @Test
    void theFormsOpenWithoutTheirRecord() {
        // Each page becomes its own Executable, so assertAll reports every page that fails rather
        // than stopping at the first. The path doubles as the failure message.
        assertAll(java.util.stream.Stream.of("/form/bdcdjfy", "/form/gdQlxx/gdYgxx?qlid=none" + id, "/form/gdQlxx/gdYyxx?qlid=none" + id,
                "/form/bdcDyaqxx/showDyaqxxList", "/form/bdcdjSjdxxMulti", "/form/bdcdjYcslSjdxxMulti")
                .map(page -> (Executable) () -> assertEquals(HttpStatus.OK, rest.getForEntity(page, String.class).getStatusCode(), page)));
    }

    @Test
    void theHoldersOfAProjectReplaceTheObligorsOfItsSibling() {
        // Gives sibling p2 an obligor, 钱七. After p1's holders are saved, p2 must no longer list 钱七
        // and must hold three rows.
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrlx, sxh) values (?, ?, '钱七', 'ywr', 1)", "c" + id, "p2" + id);
        String holders = "[{\"qlrid\":\"qa" + id + "\",\"qlrmc\":\"赵六\",\"qlrlx\":\"qlr\",\"proid\":\"p1" + id + "\"}]";
        assertEquals("success", post("/form/bdcdjSqsxxMulti/saveBdcSqsxx", "proid", "p1" + id, "qllx", "4", "wiid", "w" + id,
                "spxxid", "s1" + id, "s", holders).get("msg"));
        assertEquals(0, jdbc.queryForObject("select count(*) from bdc_qlr where proid = ? and qlrmc = '钱七'", Integer.class, "p2" + id));
        assertEquals(3, jdbc.queryForObject("select count(*) from bdc_qlr where proid = ?", Integer.class, "p2" + id));
    }

    @Test
    void aChargeWithoutInvoiceNumberTakesTheNextFromTheCounter() {
        // The counter starts at 70001. Two charges with no invoice number, one through each
        // service, must receive 70001 and then 70002. In the LIKE pattern, the underscore in j_
        // matches one character, covering both j1 and j2.
        jdbc.update("insert into bdc_xt_dyfp (id, dqxh) values (?, 70001)", "n" + id);
        BdcSfxxJg jg = charge("j1" + id);
        formPart().getBean(BdcSfxxJgService.class).dealFph("", "u", jg);
        BdcSfxxJg other = charge("j2" + id);
        formPart().getBean(BdcSfxxService.class).dealFph("", "u", other);
        assertEquals("70001 70002", jdbc.queryForObject("select group_concat(fph order by fph separator ' ') from bdc_sfxx_jg where sfxxid like ?",
                String.class, "j_" + id));
    }

    @Test
    void aChargeIsTracedToItsIntakeNumberAndItsTwoPayersAreNamed() {
        // Links charge j+id to p1, whose bh is bh1+id. That bh is the intake number the service
        // must find from the charge.
        jdbc.update("insert into bdc_xmsf_rel (relid, sfxxid, proid) values (?, ?, ?)", "r" + id, "j" + id, "p1" + id);
        BdcSfxxService service = formPart().getBean(BdcSfxxService.class);
        BdcXm project = new BdcXm();
        project.setProid("p1" + id);
        assertAll(() -> assertEquals("bh1" + id, service.getSlbhByBdcSfxxJg(Collections.singletonList(charge("j" + id)))),
                () -> assertEquals("李四,王五", service.getqlrMcNoRepeat(Collections.singletonList(project))));
    }

    /**
     * Builds a charge object with only its sfxxid set, which is all the service calls here are
     * given.
     */
    private BdcSfxxJg charge(String sfxxid) {
        BdcSfxxJg jg = new BdcSfxxJg();
        jg.setSfxxid(sfxxid);
        return jg;
    }

    /**
     * The form servlet stores its own WebApplicationContext as a servlet-context attribute, named
     * by FrameworkServlet's prefix plus the servlet name "form".
     */
    private WebApplicationContext formPart() {
        return WebApplicationContextUtils.getWebApplicationContext(servletContext, FrameworkServlet.SERVLET_CONTEXT_PREFIX + "form");
    }

    private String location(String url) {
        return String.valueOf(rest.getForEntity(url, String.class).getHeaders().getLocation());
    }

    private Map<String, Object> post(String url, String... fields) {
        return rest.postForObject(url, form(fields), Map.class);
    }

    /**
     * fields are alternating names and values. An odd count throws ArrayIndexOutOfBoundsException
     * at fields[i + 1]. The body is sent URL-encoded, as a browser form would be.
     */
    private HttpEntity<MultiValueMap<String, String>> form(String... fields) {
        MultiValueMap<String, String> body = new LinkedMultiValueMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            body.add(fields[i], fields[i + 1]);
        }
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        return new HttpEntity<>(body, headers);
    }
}
