/*
 * Runs the started program's currency part end to end, with each test calling its HTTP pages, its
 * SOAP web service or its scheduled tasks directly and then reading the resulting rows back with
 * JdbcTemplate. insertProject gives every test a fresh user, platform account, project and holder,
 * all keyed by one random id, so tests never share rows. insertCertificate adds a certificate tied
 * to that project and holder for the e-certificate tests. The scheduled tasks and services are
 * fetched from the currency servlet's own context and switched on, or re-pointed, by reflection
 * before being called.
 */
package cn.syvatec.estateplat.currency;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.currency.quartz.ClZsqfQuartz;
import cn.syvatec.estateplat.currency.quartz.XqwTsQuartz;
import cn.syvatec.estateplat.currency.service.dzzz.BdcDzzzService;
import cn.syvatec.estateplat.currency.service.dzzz.ZsQfService;

import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * 010_currency's exchange with the judicial platform (行权网) through the started program: a project's
 * registration, materials and charges pushed (rest/v1.0/sjgx/*) to the platform's stand-in (/services/EdService),
 * the platform ending the project through the web service XqwsjgxWebService, and the scheduled XqwTsQuartz sending a
 * failed push again; and its e-certificates (电子证照) in the e-certificate system's stand-in (/bdcdzzz/*): the
 * scheduled ClZsqfQuartz signing a certificate and fetching its PDF, the pages (bdcDzzz/*) making, showing and voiding
 * one, the manual task (rest/v1.0/dsrw/tbdzzz) queueing one made on the pages.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CurrencyXqwTest {

    /**
     * Calls resolve against the random port, so the paths used here start with the servlet
     * prefixes such as /currency or /services.
     */
    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    /**
     * The currency beans (XqwTsQuartz, ClZsqfQuartz, ZsQfService, BdcDzzzService) are looked up
     * through this servlet's web application context rather than injected into the test.
     */
    @Autowired
    @Qualifier("currencyServlet")
    private ServletRegistrationBean<DispatcherServlet> currencyServlet;

    /**
     * Used to point the certificate service's URL at this same server's /bdcdzzz once the port is
     * known.
     */
    @LocalServerPort
    private int port;

    /**
     * Random key suffix set before each test; every row a test inserts or looks up carries it,
     * e.g. proid "xm" + id.
     */
    private String id;

    @BeforeEach
    void insertProject() {
        // Eight characters of a UUID, such as "3f2a9c1e", giving proid "xm3f2a9c1e" and user
        // "u3f2a9c1e".
        id = UUID.randomUUID().toString().substring(0, 8);
        jdbc.update("insert into pf_user (user_id, login_name, user_name) values (?, ?, ?)", "u" + id, "u" + id, "办事员" + id);
        // Its name equals the pf_user user_name above, and the pushes are expected to record this
        // row's account "acct" + id as the project's user.
        jdbc.update("insert into xqw_org_person (org_number, name, user_name) values ('ORG001', ?, ?)", "办事员" + id, "acct" + id);
        // wiid ties the project to the workflow rows of the ending test, bh is checked as the
        // platform's business number.
        jdbc.update("insert into bdc_xm (proid, bh, wiid, sqlx, zl, xmmc) values (?, ?, ?, '101', '示例路1号', '转移登记')",
                "xm" + id, "bh" + id, "wi" + id);
        // Holder 王五, later expected in the e-certificate's data.
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrlx, qlrzjh, sxh) values (?, ?, '王五', 'qlr', ?, 1)",
                "qlr" + id, "xm" + id, "ZJH" + id);
    }

    @Test
    void aProjectIsRegisteredWithTheJudicialPlatformAndItsMaterialsAndChargesFollow() {
        // The registration push writes the platform's business number back onto bdc_xm.xqwywh;
        // every later platform row is found through that number.
        push("pushDjbjxx");
        String number = jdbc.queryForObject("select xqwywh from bdc_xm where proid = ?", String.class, "xm" + id);
        assertEquals("acct" + id, jdbc.queryForObject("select user_name from xqw_do_project where do_project_number = ?",
                String.class, number));
        assertEquals("bh" + id, jdbc.queryForObject("select business_number from xqw_do_project where do_project_number = ?",
                String.class, number));

        // Materials must exist before addDeclareBooks, which answers "true" and records each one
        // as a declareBook item.
        jdbc.update("insert into bdc_sjxx (sjxxid, proid) values (?, ?)", "sj" + id, "xm" + id);
        jdbc.update("insert into bdc_sjcl (sjclid, sjxxid, clmc, xh) values (?, ?, '身份证明', 1)", "cl" + id, "sj" + id);
        assertEquals("true", push("addDeclareBooks"));
        // A charge of 80 becomes the item value "80.00", written with two decimals.
        jdbc.update("insert into bdc_sfxx (sfxxid, proid, sfzt) values (?, ?, '1')", "sf" + id, "xm" + id);
        jdbc.update("insert into bdc_sfxm (sfxmid, sfxxid, sfxmmc, je, bz, qlrlx, xh) values (?, ?, '登记费', 80, '登记费', 'qlr', 1)",
                "sfxm" + id, "sf" + id);
        push("pushSfxx");
        assertEquals("80.00", jdbc.queryForObject("select item_value from xqw_do_project_item where do_project_number = ?"
                + " and kind = 'charge'", String.class, number));
        assertEquals("身份证明", jdbc.queryForObject("select name from xqw_do_project_item where do_project_number = ?"
                + " and kind = 'declareBook'", String.class, number));
    }

    /**
     * Needs an open task (task_state 1) on the project's workflow held by the user, and a charge
     * row whose sfzt the service overwrites.
     */
    @Test
    void theJudicialPlatformEndsAPaidProject() {
        jdbc.update("insert into pf_activity (activity_id, workflow_instance_id, activity_name, activity_state, begin_time)"
                + " values (?, ?, '发证', 1, now())", "act" + id, "wi" + id);
        // The SOAP call names the user by user_name ("办事员" + id), not by user_id.
        jdbc.update("insert into pf_assignment (task_id, activity_id, user_id, task_state, begin_time) values (?, ?, ?, 1, now())",
                "task" + id, "act" + id, "u" + id);
        jdbc.update("insert into bdc_sfxx (sfxxid, proid, sfzt) values (?, ?, '1')", "sf" + id, "xm" + id);

        // a charge state that is not paid ends nothing
        assertTrue(endTask("5").contains("\"code\":400"));
        assertEquals(1, jdbc.queryForObject("select task_state from pf_assignment where task_id = ?", Integer.class, "task" + id));

        // Charge state "0" closes the task (state 2) and writes "0" into the project's charge row.
        assertTrue(endTask("0").contains("办结成功"));
        assertEquals(2, jdbc.queryForObject("select task_state from pf_assignment where task_id = ?", Integer.class, "task" + id));
        assertEquals("0", jdbc.queryForObject("select sfzt from bdc_sfxx where sfxxid = ?", String.class, "sf" + id));
    }

    @Test
    void theScheduledTaskSendsAFailedPushAgain() {
        // A failed push log: status '0', the registration push's controller name, and parmjson
        // whose userid parameter value is itself a JSON string, "u" + id in quotes.
        jdbc.update("insert into gx_interface_log (logid, proid, controller, status, czrq, parmjson) values (?, ?, ?, '0', now(), ?)",
                "log" + id, "xm" + id, "推送行权网登记办件信息",
                "{\"操作内容\":[{\"parameterName\":\"userid\",\"parameterValue\":\"\\\"u" + id + "\\\"\"}]}");
        XqwTsQuartz quartz = currencyServlet.getServlet().getWebApplicationContext().getBean(XqwTsQuartz.class);
        // The task's switch is forced on and xqwTs called directly instead of waiting for its
        // schedule.
        ReflectionTestUtils.setField(quartz, "xqwtsApply", true);
        quartz.xqwTs();

        // The resent push is checked by the same outcome as a direct registration.
        String number = jdbc.queryForObject("select xqwywh from bdc_xm where proid = ?", String.class, "xm" + id);
        assertEquals("acct" + id, jdbc.queryForObject("select user_name from xqw_do_project where do_project_number = ?",
                String.class, number));
    }

    /** A certificate (its id sorting before the others') of the project, with the project's holder. */
    private String insertCertificate() {
        String zsid = "00dz" + id;
        // The certificate number "苏不动产权第" + id + "号" later names the PDF file, with ".pdf" added.
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, bh, zl, zstype, fzrq) values (?, ?, ?, '示例路1号', '不动产权', now())",
                zsid, "苏不动产权第" + id + "号", "ZS" + id);
        // Links to the project and to holder qlr + id, which is where the e-certificate's holder
        // 王五 comes from.
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values (?, ?, ?)", "rel" + id, zsid, "xm" + id);
        jdbc.update("insert into bdc_zs_qlr_rel (zsqlrrelid, zsid, qlrid) values (?, ?, ?)", "zq" + id, zsid, "qlr" + id);
        return zsid;
    }

    @Test
    void theScheduledTaskSignsACertificateAndKeepsItsPdfInTheProjectsFolder() {
        String zsid = insertCertificate();
        // Gives the workflow instance a pro_id, "pro" + id, which becomes the name of the
        // project's top folder for the PDF.
        jdbc.update("insert into pf_workflow_instance (workflow_instance_id, pro_id, create_time) values (?, ?, now())", "wi" + id, "pro" + id);
        // ZsQfService is unwrapped from its proxy with AopTestUtils so bdcDzzzUrl is set on the
        // object that reads it.
        ClZsqfQuartz quartz = currencyServlet.getServlet().getWebApplicationContext().getBean(ClZsqfQuartz.class);
        ReflectionTestUtils.setField(quartz, "clzsqfApply", true);
        // read when the bean is made, before the test's server has its port
        ReflectionTestUtils.setField((Object) AopTestUtils.getTargetObject(currencyServlet.getServlet().getWebApplicationContext().getBean(ZsQfService.class)),
                "bdcDzzzUrl", "http://localhost:" + port + "/bdcdzzz");
        // Signing stores the same e-certificate identifier zzbs on bdc_zs and on the bdc_dzzzqf
        // row, and the certificate data in dzzz_zz.
        quartz.clzsQf();
        String zzbs = jdbc.queryForObject("select zzbs from bdc_zs where zsid = ?", String.class, zsid);
        assertEquals(zzbs, jdbc.queryForObject("select zzbs from bdc_dzzzqf where zsid = ?", String.class, zsid));
        String zzxx = jdbc.queryForObject("select zzxx from dzzz_zz where zzbs = ?", String.class, zzbs);
        // the holder, and the kind's code of a certificate of a right (不动产权)
        assertTrue(zzxx.contains("\"qlr\":\"王五\"") && zzxx.contains("\"zzlxdm\":\"11100000MB03271699001\""), zzxx);

        // Runs after clzsQf, completing that bdc_dzzzqf row by setting its fetch time xzsj.
        quartz.clzsXzPdf();
        assertNotNull(jdbc.queryForObject("select xzsj from bdc_dzzzqf where zsid = ?", java.util.Date.class, zsid));
        // Three joins on fc_node check for exactly one file f inside folder 电子证照 (d) inside the
        // project folder named pro + id (p).
        assertEquals(1, jdbc.queryForObject("select count(*) from fc_node f join fc_node d on d.node_id = f.parent_id"
                + " join fc_node p on p.node_id = d.parent_id where p.name = ? and d.name = '电子证照' and f.name = ?",
                Integer.class, "pro" + id, "苏不动产权第" + id + "号.pdf"));
    }

    @Test
    void theEcertificatePagesMakeShowAndVoidACertificatesEcertificate() {
        String zsid = insertCertificate();
        // Creating from the pages also writes zzbs back onto bdc_zs, which the void check below
        // relies on.
        assertTrue(rest.postForObject("/currency/bdcDzzz/createDzzzByZsids?zsids={zsid}", null, String.class, zsid).contains("success"));
        String zzbs = jdbc.queryForObject("select zzbs from bdc_zs where zsid = ?", String.class, zsid);
        // the file is a PDF as Base64 ("%PDF")
        assertTrue(rest.getForObject("/currency/bdcDzzz/getDzzzContent?zsid={zsid}", String.class, zsid).contains("\"data\":\"JVBER"));
        // Voiding marks the dzzz_zz row's state 失效.
        assertTrue(rest.postForObject("/currency/bdcDzzz/zxDzzzByZsids?zsids={zsid}", null, String.class, zsid).contains("success"));
        assertEquals("失效", jdbc.queryForObject("select zzzt from dzzz_zz where zzbs = ?", String.class, zzbs));

        // a certificate without an e-certificate is not voided, an unknown one not downloaded
        jdbc.update("update bdc_zs set zzbs = null where zsid = ?", zsid);
        assertTrue(rest.postForObject("/currency/bdcDzzz/zxDzzzByZsids?zsids={zsid}", null, String.class, zsid).contains("证照标识为空"));
        // "none" + id matches no bdc_zs row, so the download reports 证书不存在.
        assertTrue(rest.postForObject("/currency/bdcDzzz/xzDzzzByZsids?zsids=none{id}&zzlx=DZZZ", null, String.class, id).contains("证书不存在"));
    }

    /**
     * With a token the e-certificate system rejects, creation still has to end with a zzbs
     * written, so the service must obtain a new token and retry.
     */
    @Test
    void aTokenTheEcertificateSystemNoLongerKnowsIsAskedAnew() {
        String zsid = insertCertificate();
        BdcDzzzService service = currencyServlet.getServlet().getWebApplicationContext().getBean(BdcDzzzService.class);
        // Set on the unwrapped target, as a field on the proxy would not be seen by the service.
        ReflectionTestUtils.setField((Object) AopTestUtils.getTargetObject(service), "token", "stale");
        rest.postForObject("/currency/bdcDzzz/createDzzzByZsids?zsids={zsid}", null, String.class, zsid);
        assertNotNull(jdbc.queryForObject("select zzbs from bdc_zs where zsid = ?", String.class, zsid));
    }

    /**
     * The last path segment of tbdzzz is a password; a wrong one queues nothing, the right one
     * queues the certificate.
     */
    @Test
    void theManualSyncQueuesAnEcertificateMadeOnThePages() {
        String zsid = insertCertificate();
        rest.postForObject("/currency/bdcDzzz/createDzzzByZsids?zsids={zsid}", null, String.class, zsid);
        rest.postForObject("/currency/rest/v1.0/dsrw/tbdzzz/wrong", null, String.class);
        // Zero rows prove the wrong password queued nothing, even though the certificate already
        // has an e-certificate.
        assertEquals(0, jdbc.queryForObject("select count(*) from bdc_dzzzqf where zsid = ?", Integer.class, zsid));
        rest.postForObject("/currency/rest/v1.0/dsrw/tbdzzz/<TRIGGER_PASSWORD>", null, String.class);
        // The queued row carries the pages' zzbs and a null xzsj, so it still awaits its PDF.
        assertEquals(jdbc.queryForObject("select zzbs from bdc_zs where zsid = ?", String.class, zsid),
                jdbc.queryForObject("select zzbs from bdc_dzzzqf where zsid = ? and xzsj is null", String.class, zsid));
    }

    /**
     * GETs an sjgx operation with the project and user as URI variables and returns the raw body,
     * used by pushDjbjxx, addDeclareBooks and pushSfxx.
     */
    private String push(String operation) {
        return rest.getForObject("/currency/rest/v1.0/sjgx/" + operation + "?proid={proid}&userid={userid}", String.class,
                "xm" + id, "u" + id);
    }

    /**
     * Builds a SOAP 1.1 endTask envelope (arg0 project id, arg1 charge state, arg2 user name, arg3
     * empty) and posts it outside /currency; the tests search the returned text for a code or a
     * message.
     */
    private String endTask(String sfzt) {
        String envelope = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:x=\"http://xqw.webservice.currency.estateplat.syvatec.cn/\"><soapenv:Body><x:endTask><arg0>xm" + id
                + "</arg0><arg1>" + sfzt + "</arg1><arg2>办事员" + id + "</arg2><arg3></arg3></x:endTask></soapenv:Body>"
                + "</soapenv:Envelope>";
        HttpHeaders headers = new HttpHeaders();
        // SOAP 1.1 requests are sent as text/xml.
        headers.setContentType(MediaType.TEXT_XML);
        return rest.postForObject("/services/XqwsjgxWebService", new HttpEntity<>(envelope, headers), String.class);
    }

    @Test
    void aProjectWithACreatorIsPushedWithoutAUser() {
        // the creator's account is taken; the push log's aspect takes the missing user too
        jdbc.update("update bdc_xm set cjr = ? where proid = ?", "办事员" + id, "xm" + id);
        // No userid in the URL, unlike push.
        rest.getForObject("/currency/rest/v1.0/sjgx/pushDjbjxx?proid={proid}", String.class, "xm" + id);
        String number = jdbc.queryForObject("select xqwywh from bdc_xm where proid = ?", String.class, "xm" + id);
        assertEquals("acct" + id, jdbc.queryForObject("select user_name from xqw_do_project where do_project_number = ?",
                String.class, number));
    }
}
