/*
 * Drives many /server endpoints over real HTTP through TestRestTemplate and checks both the
 * answers and the database rows they write. Before each test, insertRegistration clears and
 * inserts a shared set of rows keyed by the prefix H18Q-: a user, two projects P1 and P2 in
 * workflow W1 with the same bh, a certificate of P1 with two holders, workflow steps and tasks, an
 * objection on P2, an old land right and a fee with one item. After each test, deleteRegistration
 * removes every row with that prefix from a long list of tables, so tests that add rows of their
 * own use the same prefix. freePort chooses the web port and a second port for the
 * face-recognition server before the context starts, and page() unwraps the rows array of the many
 * paged JSON answers.
 */
package cn.syvatec.estateplat.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * 021_server's jobs at /server/*, on this test's own registration data (an application of two projects in one
 * workflow, a certificate held by two holders, an old land certificate, a fee record) and user. The program listens on a
 * free port of its own (server.port), as the settings that name its stand-ins are read when their services are made.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT, properties = {
        "querymmhtxxurl=http://localhost:${local.server.port}/estateplat-chpc/rest/v1/mmhtxx",
        "queryqbhtxxurl=http://localhost:${local.server.port}/estateplat-chpc/rest/v1/qbhtxx"})
class ServerQueriesTest {

    // Static because freePort runs before any instance exists; the face-recognition test reads it
    // later to bind its own server.
    private static int rlsbPort;

    // Runs before the application context is built, so the ports registered here are the ones the
    // application reads at start-up.
    @DynamicPropertySource
    static void freePort(DynamicPropertyRegistry registry) throws IOException {
        // Each ServerSocket on port 0 gets a free port from the system; both close when the try
        // block ends, leaving the ports free for the application and the test's server, though
        // nothing holds them in between.
        try (ServerSocket socket = new ServerSocket(0); ServerSocket rlsb = new ServerSocket(0)) {
            int port = socket.getLocalPort();
            // With DEFINED_PORT the web server binds server.port, so this value is also what
            // local.server.port in the class's properties resolves to.
            registry.add("server.port", () -> port);
            rlsbPort = rlsb.getLocalPort();
            // server.rlsb.url names the second port, where the face-recognition test starts its
            // own server.
            registry.add("server.rlsb.url", () -> "http://127.0.0.1:" + rlsbPort);
        }
    }

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;

    @BeforeEach
    void insertRegistration() {
        // Cleaning first clears rows left by an interrupted run, which would otherwise clash with
        // the fixed keys inserted below.
        deleteRegistration();
        jdbc.update("insert into pf_user (user_id, login_name, user_name) values ('H18Q-U1', 'H18Q-U1', '登簿员')");
        // Both projects share bh H18Q-BH and workflow H18Q-W1, so queries by number or workflow
        // see two projects; only P2 starts with an old certificate number in ybdcqzh.
        jdbc.update("insert into bdc_xm (proid, bh, wiid, ybdcqzh) values ('H18Q-P1', 'H18Q-BH', 'H18Q-W1', null),"
                + " ('H18Q-P2', 'H18Q-BH', 'H18Q-W1', '旧证1')");
        // The certificate is linked to P1 only, through the bdc_xmzs_rel row below.
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zl, zstype, fzrq) values ('H18Q-Z1', '苏(2025)第H18号', '试验路8号',"
                + " '不动产权', timestamp '2025-03-04 10:00:00')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('H18Q-R1', 'H18Q-Z1', 'H18Q-P1')");
        // Two qlr holders of P1 in sxh order, whose names several tests expect joined in this
        // order; the first phone is written with spaces and the second is only five digits, which
        // the phone export is expected to clean and to drop respectively.
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh, qlrlxdh) values"
                + " ('H18Q-Q1', 'H18Q-P1', '赵十八', 'H18Q-ZJH1', 'qlr', 1, '138 0000 1818'), ('H18Q-Q2', 'H18Q-P1', '钱七', 'H18Q-ZJH2', 'qlr', 2, '12345')");
        // Relations with an empty yproid for both projects, which changeYproid and matchData later
        // fill.
        jdbc.update("insert into bdc_xm_rel (relid, proid, yproid) values ('H18Q-XR1', 'H18Q-P1', null), ('H18Q-XR2', 'H18Q-P2', null)");
        jdbc.update("insert into pf_workflow_instance (workflow_instance_id, pro_id) values ('H18Q-W1', 'H18Q-P1')");
        // Two steps of the workflow: A1 with activity_state 2 and A2 with activity_state 1 and a
        // later begin time; the progress query is expected to answer A2's task.
        jdbc.update("insert into pf_activity (activity_id, workflow_instance_id, activity_name, activity_state, begin_time) values"
                + " ('H18Q-A1', 'H18Q-W1', '受理', 2, timestamp '2025-03-01 09:00:00'), ('H18Q-A2', 'H18Q-W1', '审核', 1, timestamp '2025-03-02 09:00:00')");
        jdbc.update("insert into pf_assignment (task_id, activity_id) values ('H18Q-K1', 'H18Q-A1'), ('H18Q-K2', 'H18Q-A2')");
        // The objection belongs to P2, which the objection list reaches through the shared bh.
        jdbc.update("insert into bdc_yy (qlid, proid, yysx, qszt) values ('H18Q-Y1', 'H18Q-P2', '房屋权属异议', 1)");
        // An old land right with iszx 0, which the cancellation test cancels.
        jdbc.update("insert into gd_tdsyq (qlid, tdzh, iszx) values ('H18Q-T1', '宁国用(2001)第H18号', 0)");
        // A fee of P1 with invoice number H18Q-FP1 and a total of 80, equal to its single item
        // below.
        jdbc.update("insert into bdc_sfxx (sfxxid, proid, fph, sjrq, jkr, hj) values ('H18Q-S1', 'H18Q-P1', 'H18Q-FP1',"
                + " timestamp '2025-03-04 10:00:00', '赵十八', 80)");
        jdbc.update("insert into bdc_sfxm (sfxmid, sfxxid, sfxmdm, sfxmmc, xh, sl, je) values ('H18Q-M1', 'H18Q-S1', 'H18Q-DJF', '登记费', 1, 1, 80)");
    }

    @AfterEach
    void deleteRegistration() {
        // Child rows go first because their subquery selects proids from bdc_xm, which is emptied
        // right after; in the reverse order these rows would no longer be found.
        for (String table : new String[]{"bdc_qlr", "bdc_dyaq", "bdc_fdcq", "bdc_spxx", "bdc_xm_rel"}) {
            // bh 2019000145 is the number of the projects /server/test/index creates, so those
            // projects are removed too.
            jdbc.update("delete from " + table + " where proid in (select proid from bdc_xm where wiid like 'H18Q-%' or bh like 'H18Q-%'"
                    + " or bh = '2019000145')");
        }
        jdbc.update("delete from bdc_xm where wiid like 'H18Q-%' or bh like 'H18Q-%' or bh = '2019000145'");
        // Each entry is table:key column, and every row whose key starts with H18Q- is deleted;
        // bdc_xm_rel appears twice, once by relid and once by proid.
        for (String table : new String[]{"pf_user:user_id", "bdc_xm:proid", "bdc_zs:zsid", "bdc_xmzs_rel:xmzsgxid", "bdc_qlr:qlrid",
                "gd_tdsyq:qlid", "bdc_yy:qlid", "bdc_xm_rel:relid", "pf_workflow_instance:workflow_instance_id", "pf_activity:activity_id",
                "pf_assignment:task_id", "bdc_sfxx:sfxxid", "bdc_sfxm:sfxmid", "bdc_xxcxjl:cxbh", "gd_xm:proid", "gd_fwsyq:qlid", "gd_qlr:qlrid",
                "bdc_fdcq:qlid", "bdc_bdcdy:bdcdyid", "djsj_fwhs:fw_hs_index", "djsj_fw_ljz:fw_dcb_index", "bdc_fwfsss:proid", "bdc_xt_kfs:kfsmc",
                "bdc_xygl:qlrzjh", "bdc_spxx:spxxid", "bdc_xmtd:xmid", "bdc_zd_xmtd:dm",
                "bdc_cf:qlid", "gd_td_ql:qlid", "gd_dyh_rel:gdid", "gd_ql_dyh_rel:qlid", "bdc_fwzl:qlid",
                "bdc_xt_qy:zjbh", "bdc_zd_qlrxz:dm", "bdc_jyht:proid", "fcjy_xjspf_mmht:htid", "fcjy_xjspf_mmht_zt:ztid",
                "gd_fw:fwid", "gd_td:tdid", "gd_bdc_ql_rel:relid", "gd_dy:dyid", "bdc_zfcxxx:proid", "bdc_wlxx:proid",
                "pf_organ:organ_id", "bdc_yl_zszh:zszhid", "bdc_zj:proid", "bdc_zjmx:proid", "bdc_xm_rel:proid", "bdc_sjxx:sjxxid",
                "bdc_sjcl:sjclid", "bdc_zd_djlx:dm", "bdc_zd_qllx:dm", "bdc_zd_zjlx:dm"}) {
            String[] t = table.split(":");
            jdbc.update("delete from " + t[0] + " where " + t[1] + " like 'H18Q-%'");
        }
        // Holders the application writes for these projects may carry generated ids, so they are
        // also removed by their project.
        jdbc.update("delete from bdc_qlr where proid like 'H18Q-%'");
        // The invoice test saves numbers beginning with 91818.
        jdbc.update("delete from bdc_fpbh where fpbh like '91818%'");
        // The regions of the mailing and count tests use codes beginning with 9918.
        jdbc.update("delete from dwxx where dwdm like '9918%'");
        jdbc.update("delete from bdc_yl_zszh where dwdm = '991820'");
        jdbc.update("delete from bdc_xt_config where dwdm = '991820'");
        jdbc.update("delete from bdc_xt_log where wiid like 'H18Q-%'");
        // lsh '000000' is the number that the archive test's range from 0 to 0 produces.
        jdbc.update("delete from bdc_dah_xm where wiid like 'H18Q-%' or lsh = '000000'");
        jdbc.update("delete from bdc_gdxx where xmid like 'H18Q-%'");
        jdbc.update("delete from bdc_zd_sqlx where dm like 'H18Q-%'");
    }

    @Test
    void feeOfAFirstRegistrationOfAHomeAndNoneWithoutItsKind() {
        // For djlx 100, sqlx 137, djflx 1 and an area of 90 the fee is expected to be 10 in djfxx
        // and 0 in jyfwf; the codes are passed as they stand.
        JSONObject fee = JSON.parseObject(rest.getForObject("/server/bdcSfxx/bdcSfxxSel?djlx=100&sqlx=137&djflx=1&sumMj=90", String.class));
        assertEquals(10, fee.getIntValue("djfxx"));
        assertEquals(0, fee.getIntValue("jyfwf"));
        // Without djlx the endpoint answers an empty JSON object rather than zero fees.
        assertEquals("{}", rest.getForObject("/server/bdcSfxx/bdcSfxxSel?sqlx=137&djflx=1&sumMj=90", String.class));
    }

    @Test
    void personQueryListsTheHoldersCertificatesAndNothingWithoutAName() {
        // The name is the first holder of P1, whose certificate is the only row.
        JSONArray rows = page("/server/bdczhcx/getBdccxPage?xm={xm}", "赵十八");
        assertEquals(1, rows.size());
        assertEquals("苏(2025)第H18号", rows.getJSONObject(0).getString("BDCQZH"));
        // An empty name yields no rows instead of every certificate.
        assertEquals(0, page("/server/bdczhcx/getBdccxPage?xm={xm}", "").size());
    }

    @Test
    void objectionsAreListedWithTheirProjectAndHaveNoLitigationMaterial() {
        // dcxc is matched against bh here, and the one objection comes from P2.
        JSONObject objection = page("/server/bdcYyql/getbdcYyPagesJsonace?dcxc={c}", "H18Q-BH").getJSONObject(0);
        assertEquals("H18Q-P2", objection.getString("PROID"));
        assertEquals("房屋权属异议", objection.getString("YYSX"));
        // P2 has no litigation material, so sscl is false.
        assertEquals(false, JSON.parseObject(rest.getForObject("/server/bdcYyql/getSscl?proid=H18Q-P2", String.class)).getBoolean("sscl"));
    }

    @Test
    void certificatesAreListedAndAnEarlierProjectIsAssociatedWithTheWorkflowsProjects() {
        // hhSearch takes a holder's name and reaches the certificate through its project's
        // holders.
        assertEquals("H18Q-Z1", page("/server/associateZs/associateZsPagesJson?hhSearch={c}", "赵十八").getJSONObject(0).getString("ZSID"));
        // changeYproid sets yproid on the relation of every project of the workflow; the count
        // below is 2 because W1 holds P1 and P2.
        assertEquals("success", JSON.parseObject(rest.getForObject("/server/associateZs/changeYproid?wiid=H18Q-W1&yproid=H18Q-P0",
                String.class)).getString("msg"));
        assertEquals(2, jdbc.queryForObject("select count(*) from bdc_xm_rel where relid like 'H18Q-%' and yproid = 'H18Q-P0'", Integer.class));
        // For a workflow without projects, msg is an empty string rather than an error text.
        assertEquals("", JSON.parseObject(rest.getForObject("/server/associateZs/changeYproid?wiid=H18Q-W9&yproid=H18Q-P0",
                String.class)).getString("msg"));
    }

    @Test
    void progressOfAnApplicationIsTheTaskOfItsRunningStepAndNoneForAnUnknownOne() {
        // The answer is the bare task id as text; for an unknown bh the body is empty, which
        // TestRestTemplate returns as null.
        assertEquals("H18Q-K2", rest.getForObject("/server/bdcsqjd/getBdcdyhxx?dcxc=H18Q-BH", String.class));
        assertEquals(null, rest.getForObject("/server/bdcsqjd/getBdcdyhxx?dcxc=H18Q-BH0", String.class));
    }

    @Test
    void queryRecordIsSavedForTheUserAndListed() {
        // The userId header names the operator, and CZRMC is read back as that user's user_name.
        HttpHeaders headers = new HttpHeaders();
        headers.set("userId", "H18Q-U1");
        // The holder's name goes in as a URI variable so that TestRestTemplate encodes it.
        ResponseEntity<String> saved = rest.exchange("/server/cxjgjl/saveOrUpdate?cxrmc={m}&cxrzjh=H18Q-ZJH1&zsbh=Z1&cxlb=1&cxbh=H18Q-CX1",
                HttpMethod.GET, new HttpEntity<>(headers), String.class, "赵十八");
        assertEquals(HttpStatus.OK, saved.getStatusCode());
        JSONObject record = page("/server/cxjgjl/queryCxjgList?dcxc={c}", "H18Q-CX1").getJSONObject(0);
        assertEquals("赵十八", record.getString("CXRMC"));
        assertEquals("登簿员", record.getString("CZRMC"));
    }

    @Test
    void landCertificateIsCancelledIntoTheWorkflowsProjectsAndAnUnknownOneFails() {
        HttpHeaders headers = new HttpHeaders();
        headers.set("userId", "H18Q-U1");
        // Cancelling the land right writes its tdzh into ybdcqzh of each project of W1: P1 had
        // none and gets the number alone, while P2 had one and gets it appended after a space.
        assertEquals("success", rest.exchange("/server/showTdzh/zxtdzs?qlid=H18Q-T1&wiid=H18Q-W1", HttpMethod.GET,
                new HttpEntity<>(headers), String.class).getBody());
        assertEquals("宁国用(2001)第H18号", jdbc.queryForObject("select ybdcqzh from bdc_xm where proid = 'H18Q-P1'", String.class));
        assertEquals("旧证1 宁国用(2001)第H18号", jdbc.queryForObject("select ybdcqzh from bdc_xm where proid = 'H18Q-P2'", String.class));
        // The land right's fj ends with a note naming the operator's user_name as the one who
        // cancelled it.
        assertTrue(jdbc.queryForObject("select fj from gd_tdsyq where qlid = 'H18Q-T1'", String.class).endsWith("被登簿员注销"));
        // An unknown qlid answers fail.
        assertEquals("fail", rest.getForObject("/server/showTdzh/zxtdzs?qlid=H18Q-T0&wiid=H18Q-W1", String.class));
    }

    @Test
    void invoicesOfADayWithTheirItemsAsXml() {
        // fpbh matches the invoice number of the fee inserted before each test.
        JSONObject invoice = page("/server/fpcx/getFpxxByPagesJson?fpbh={f}", "H18Q-FP1").getJSONObject(0);
        assertEquals("H18Q-S1", invoice.getString("SFXXID"));
        // A begin and end on the same day cover the fee's day, and sflx limits the export to that
        // item code; the XML carries the fee id as JKSBH and the item code as XMDM.
        String xml = rest.getForObject("/server/fpcx/exportXML?beginDate=2025-03-04&endDate=2025-03-04&sflx=H18Q-DJF", String.class);
        assertTrue(xml.contains("<JKSBH>H18Q-S1</JKSBH>") && xml.contains("<XMDM>H18Q-DJF</XMDM>"), xml);
    }

    @Test
    void holdersPhoneNumbersOfTheCertificatesOfAPeriodKeepOnlyMobileNumbers() {
        // zstype zs over the month of the certificate exports the holders' phones one per line
        // with CRLF endings; the spaced mobile number comes out without spaces, and the five-digit
        // number is left out.
        String numbers = rest.getForObject("/server/bdcqlrlxfsexport/download?beginTime=2025-03-01&endTime=2025-03-31&zstype=zs", String.class);
        assertTrue(numbers.contains("13800001818\r\n") && !numbers.contains("12345"), numbers);
    }

    @Test
    void holdersComeFromTheFaceRecognitionServersAnswerAndAnErrorAnswerKeepsThemAndOnlyItsAddressIsAskedOrShown() throws Exception {
        // Counts requests to the face-recognition server: the first answer carries code 1 and
        // every later one code 0.
        AtomicInteger asked = new AtomicInteger();
        // Binds the port reserved in freePort, the one server.rlsb.url names.
        HttpServer rlsb = HttpServer.create(new InetSocketAddress("127.0.0.1", rlsbPort), 0);
        rlsb.createContext("/", exchange -> {
            // The body is encoded in GB2312, so the application has to read it in that charset to
            // get the names right.
            byte[] body = ("{\"code\":\"" + (asked.incrementAndGet() == 1 ? "1" : "0")
                    + "\",\"obligee\":[{\"name\":\"孙试验\",\"idNo\":\"H18Q-ID\",\"agentMessage\":{\"name\":\"代理人甲\"}}]}")
                    .getBytes("GB2312");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        rlsb.start();
        try {
            String url = "http://127.0.0.1:" + rlsbPort;
            // An rlsbUrl other than the configured address is never requested, as asked stays 0.
            rest.getForObject("/server/rlsb/saveQlr?rlsbUrl={u}/other&proid=H18Q-P1", String.class, url);
            assertEquals(0, asked.get());
            // For the configured address, sendUrl redirects to its data/show path with the project
            // id as serviced.
            assertEquals(url + "/data/show?serviced=H18Q-P1", rest.getForEntity("/server/rlsb/sendUrl?rlsbUrl={u}&proid=H18Q-P1",
                    String.class, url).getHeaders().getFirst(HttpHeaders.LOCATION));
            // For any other address no Location header is sent.
            assertEquals(null, rest.getForEntity("/server/rlsb/sendUrl?rlsbUrl={u}/other&proid=H18Q-P1", String.class, url).getHeaders()
                    .getFirst(HttpHeaders.LOCATION));
            // The first real request gets code 1, and P1 keeps its two holders.
            rest.getForObject("/server/rlsb/saveQlr?rlsbUrl={u}&proid=H18Q-P1", String.class, url);
            assertEquals(2, jdbc.queryForObject("select count(*) from bdc_qlr where proid = 'H18Q-P1' and qlrlx = 'qlr'", Integer.class));
            // The second gets code 0, and P1's qlr holders are replaced by the one obligee, whose
            // agent's name goes into qlrdlr.
            rest.getForObject("/server/rlsb/saveQlr?rlsbUrl={u}&proid=H18Q-P1", String.class, url);
            assertEquals("孙试验 H18Q-ID 代理人甲", jdbc.queryForObject("select concat(qlrmc, ' ', qlrzjh, ' ', qlrdlr) from bdc_qlr"
                    + " where proid = 'H18Q-P1' and qlrlx = 'qlr'", String.class));
        } finally {
            rlsb.stop(0);
        }
    }

    @Test
    void mortgageesAndMortgagorsOfAWorkflowAreJoinedAndNoneForAnUnknownWorkflow() {
        // A separate project P3 with qllx '18' in its own workflow W3, with one qlr holder and two
        // ywr holders.
        jdbc.update("insert into bdc_xm (proid, wiid, qllx) values ('H18Q-P3', 'H18Q-W3', '18')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrlx, sxh) values ('H18Q-Q3', 'H18Q-P3', '银行甲', 'qlr', 1),"
                + " ('H18Q-Q4', 'H18Q-P3', '赵十八', 'ywr', 1), ('H18Q-Q5', 'H18Q-P3', '钱七', 'ywr', 2)");
        JSONObject holders = JSON.parseObject(rest.getForObject("/server/bdcYjdcx/getQlrByWiid?wiid=H18Q-W3", String.class));
        assertEquals("银行甲", holders.getString("dyqr"));
        // The ywr names are joined with 、 in sxh order, while the qlr name is given alone as dyqr.
        assertEquals("赵十八、钱七", holders.getString("dyr"));
        // An unknown workflow gives an empty JSON object.
        assertEquals("{}", rest.getForObject("/server/bdcYjdcx/getQlrByWiid?wiid=H18Q-W9", String.class));
    }

    @Test
    void oldHouseRightIsDeletedWithItsProjectAndHoldersAndNothingWithoutKeys() {
        jdbc.update("insert into gd_xm (proid) values ('H18Q-GX')");
        jdbc.update("insert into gd_fwsyq (qlid) values ('H18Q-G1')");
        // GQ2 belongs to another right, G2, and must survive the delete.
        jdbc.update("insert into gd_qlr (qlrid, qlid, qlr) values ('H18Q-GQ1', 'H18Q-G1', '赵十八'), ('H18Q-GQ2', 'H18Q-G2', '钱七')");
        // Without proid and qlid nothing is deleted, and result is 失败.
        assertEquals("失败", JSON.parseObject(rest.getForObject("/server/gdXxDel/delgdfw", String.class)).getString("result"));
        assertEquals("删除成功", JSON.parseObject(rest.getForObject("/server/gdXxDel/delgdfw?proid=H18Q-GX&qlid=H18Q-G1", String.class))
                .getString("result"));
        // The project and the house right are both gone, so the two counts sum to 0.
        assertEquals(0, jdbc.queryForObject("select count(*) from gd_xm where proid = 'H18Q-GX'", Integer.class)
                + jdbc.queryForObject("select count(*) from gd_fwsyq where qlid = 'H18Q-G1'", Integer.class));
        // queryForObject demands exactly one row, so only the holder of the other right is left.
        assertEquals("H18Q-GQ2", jdbc.queryForObject("select qlrid from gd_qlr where qlrid like 'H18Q-%'", String.class));
    }

    @Test
    void registerNumberOfAWorkflowContinuesTheGreatestOfTheYearAndIsEmptyWithoutAWorkflow() {
        // The year comes from the clock, so the numbers below follow whatever year the test runs
        // in.
        String year = new java.text.SimpleDateFormat("yyyy").format(new java.util.Date());
        // F9 belongs to a project outside the workflow and holds year + 9041, while the workflow's
        // rights F1 and F2 have none; for a year Y the next number is Y9042.
        jdbc.update("insert into bdc_fdcq (qlid, proid, djzch) values ('H18Q-F1', 'H18Q-P1', null), ('H18Q-F2', 'H18Q-P2', null),"
                + " ('H18Q-F9', 'H18Q-P9', ?)", year + "9041");
        assertEquals(year + "9042", rest.getForObject("/server/bdcQcZch/initBdcQcZch?wiid=H18Q-W1", String.class));
        // Both rights of the workflow get the same new number.
        assertEquals(2, jdbc.queryForObject("select count(*) from bdc_fdcq where proid in ('H18Q-P1', 'H18Q-P2') and djzch = ?",
                Integer.class, year + "9042"));
        // Without wiid the body is empty.
        assertEquals(null, rest.getForObject("/server/bdcQcZch/initBdcQcZch", String.class));
        // Relating P1 to F9 is refused with a text containing 无法进行再次关联.
        assertTrue(rest.getForObject("/server/bdcQcZch/relevancyDjzchBdcdy?proid=H18Q-P1&yqlid=H18Q-F9", String.class)
                .contains("无法进行再次关联"));
    }

    @Test
    void houseProofListsThePersonsHousesInForceAndNothingWithoutAPerson() {
        // F1 of P1 has qszt 1 and F2 of P2 has qszt 2; P2 also gets a holder with the same name
        // and id, so the single row expected shows that only the qszt 1 right is listed.
        jdbc.update("insert into bdc_fdcq (qlid, proid, qszt, bdcqzh, ghyt) values ('H18Q-F1', 'H18Q-P1', 1, '苏(2025)第H18号', '住宅'),"
                + " ('H18Q-F2', 'H18Q-P2', 2, '苏(2025)第H19号', '住宅')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx) values ('H18Q-Q6', 'H18Q-P2', '赵十八', 'H18Q-ZJH1', 'qlr')");
        JSONArray rows = page("/server/fwzxzm/getBdcDjbJsonace?cxlb=1&xm={xm}&sfzh=H18Q-ZJH1", "赵十八");
        assertEquals(1, rows.size());
        assertEquals("苏(2025)第H18号", rows.getJSONObject(0).getString("BDCQZH"));
        // exceptSy leaves out rights of that use, and the remaining right has it, so nothing is
        // left.
        assertEquals(0, page("/server/fwzxzm/getBdcDjbJsonace?cxlb=1&xm={xm}&sfzh=H18Q-ZJH1&exceptSy=住宅", "赵十八").size());
        // Without a name or an id number the query answers no rows.
        assertEquals(0, page("/server/fwzxzm/getBdcDjbJsonace?cxlb={c}", "1").size());
        // The query records this endpoint leaves behind are removed by the id number, results
        // first because they point at the records by jlid.
        jdbc.update("delete from bdc_xxcxjg where jlid in (select jlid from bdc_xxcxjl where cxrzjh = 'H18Q-ZJH1')");
        jdbc.update("delete from bdc_xxcxjl where cxrzjh = 'H18Q-ZJH1'");
    }

    @Test
    void developerIsSavedListedAndDeletedAndADeleteWithoutIdsFails() {
        // The developer is saved from query parameters alone.
        assertEquals("保存成功", JSON.parseObject(rest.getForObject("/server/bdcConfig/saveKfs?kfsmc=H18Q-开发商&dlr=代理人甲&dlrzjlx=1",
                String.class)).getString("result"));
        // kfsid is generated by the application and read back by name.
        String kfsid = jdbc.queryForObject("select kfsid from bdc_xt_kfs where kfsmc = 'H18Q-开发商'", String.class);
        // size 1000 is there to bring the new developer onto the one page among existing rows; the
        // row is then picked by its KFSID.
        assertEquals("代理人甲", page("/server/bdcConfig/getKfsPagesJson?size={s}", "1000").stream().map(row -> (JSONObject) row)
                .filter(row -> kfsid.equals(row.getString("KFSID"))).findFirst().get().getString("DLR"));
        // Without ids the delete answers 删除失败！.
        assertEquals("删除失败！", JSON.parseObject(rest.getForObject("/server/bdcConfig/delKfs", String.class)).getString("result"));
        assertEquals("删除成功！", JSON.parseObject(rest.getForObject("/server/bdcConfig/delKfs?ids=" + kfsid, String.class))
                .getString("result"));
        assertEquals(0, jdbc.queryForObject("select count(*) from bdc_xt_kfs where kfsmc = 'H18Q-开发商'", Integer.class));
    }

    @Test
    void sharedGarageIsJoinedToTheProjectsRightAndRefusedToAnotherProject() {
        // P1 gets the unit H18Q-U1; this id is the same text as the user id but lies in another
        // table.
        jdbc.update("update bdc_xm set bdcdyid = 'H18Q-U1' where proid = 'H18Q-P1'");
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values ('H18Q-U1', 'H18Q-DY1')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, qszt, fj) values ('H18Q-F1', 'H18Q-P1', 1, '原附记')");
        jdbc.update("insert into djsj_fw_ljz (fw_dcb_index, dh) values ('H18Q-L1', '3')");
        // A household of building L1, whose building number is 3, with room C101, cg 2.5, scjzmj
        // 15.5 and fttdmj 2.1.
        jdbc.update("insert into djsj_fwhs (fw_hs_index, fw_dcb_index, bdcdyh, fjh, cg, scjzmj, fttdmj) values"
                + " ('H18Q-H1', 'H18Q-L1', 'H18Q-DY2-0000000000000000', 'C101', 2.5, 15.5, 2.1)");
        // djIds is sent empty, and the join answers 成功.
        assertEquals("成功", rest.getForObject("/server/BdcFwFsss/initBdcFwFsss?proid=H18Q-P1&bdcdyhs=H18Q-DY2-0000000000000000&djIds=", String.class));
        // The right's fj keeps its old text and gains one line built from the building number, the
        // room and both areas, each line ending in a newline.
        assertEquals("原附记\n2.2m以上车库（车位、阁楼、跃层、插层）：3幢C101号，建筑面积为15.5㎡，分摊土地面积2.1㎡。\n",
                jdbc.queryForObject("select fj from bdc_fdcq where qlid = 'H18Q-F1'", String.class));
        assertEquals("H18Q-DY2-0000000000000000", page("/server/BdcFwFsss/getBdcFwFsssPagesJson?proid={p}", "H18Q-P1").getJSONObject(0).getString("BDCDYH"));
        // Checking the same unit for P2 answers one entry naming it as already linked.
        JSONArray check = JSON.parseArray(rest.getForObject("/server/BdcFwFsss/checkBdcFwFsss?proid=H18Q-P2&bdcdyhs=H18Q-DY2-0000000000000000", String.class));
        assertEquals("H18Q-DY2-0000000000000000已经被关联", check.getJSONObject(0).getString("checkMsg"));
        // Without proid the body is empty.
        assertEquals(null, rest.getForObject("/server/BdcFwFsss/initBdcFwFsss?bdcdyhs=H18Q-DY2-0000000000000000", String.class));
        assertEquals("解除成功", rest.getForObject("/server/BdcFwFsss/deleteBdcFwFsss?proid=H18Q-P1&bdcdyh=H18Q-DY2-0000000000000000", String.class));
        // After the release, P1's list is empty.
        assertEquals(0, page("/server/BdcFwFsss/getBdcFwFsssPagesJson?proid={p}", "H18Q-P1").size());
    }

    @Test
    void creditListIsKeptItsHoldersProjectsListedAndReviewed() {
        HttpHeaders form = new HttpHeaders();
        // Form-encoded posts; userId names the operator whose name the review stores.
        form.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        form.set("userId", "H18Q-U1");
        // The credit entry is keyed by the holder's id number and certificate kind.
        assertEquals("success", JSON.parseObject(rest.postForObject("/server/bdcXyglQuery/addXyglxx", new HttpEntity<>(
                "qlrmc=赵十八&qlrsfzjzl=1&qlrzjh=H18Q-ZJH1&sjly=法院", form), String.class)).getString("msg"));
        assertEquals("法院", page("/server/bdcXyglQuery/getbdcXyglListJsonByPage?page=1&rows=10&dcxc={c}", "H18Q-ZJH1")
                .getJSONObject(0).getString("SJLY"));
        // Gives P1's first holder the same certificate kind as the credit entry and gives P1 an
        // spxx row before the holder's projects are listed.
        jdbc.update("update bdc_qlr set qlrsfzjzl = '1' where qlrid = 'H18Q-Q1'");
        jdbc.update("insert into bdc_spxx (spxxid, proid) values ('H18Q-SP1', 'H18Q-P1')");
        assertEquals("H18Q-P1", page("/server/bdcXyglQuery/getBbdcXyglYwxxPageJson?page=1&rows=10&dcxc={c}", "H18Q-ZJH1")
                .getJSONObject(0).getString("PROID"));
        assertEquals("success", JSON.parseObject(rest.postForObject("/server/bdcXyglQuery/changeBdcSpxx", new HttpEntity<>(
                "proid=H18Q-P1&xyshzt=0&xyshyj=失信", form), String.class)).getString("msg"));
        // The review stores its state, its opinion and the operator's user_name.
        assertEquals("0 失信 登簿员", jdbc.queryForObject("select concat(xyshzt, ' ', xyshyj, ' ', xyshr) from bdc_spxx"
                + " where spxxid = 'H18Q-SP1'", String.class));
        // A delete with no parameters answers fail.
        assertEquals("fail", JSON.parseObject(rest.postForObject("/server/bdcXyglQuery/delXyglxx", new HttpEntity<>("", form),
                String.class)).getString("msg"));
    }

    @Test
    void invoiceNumbersAreIssuedOnceBoundToAFeeAndCancelled() {
        // Saves every number from qsbh to jsbh, here three.
        assertEquals("保存成功", rest.getForObject("/server/fpBhGl/saveFpBh?qsbh=918180001&jsbh=918180003", String.class));
        // A range that overlaps an existing number at 918180003 is refused as a whole.
        assertEquals("您所新增的发票编号在系统中已存在，请重新填写",
                rest.getForObject("/server/fpBhGl/saveFpBh?qsbh=918180003&jsbh=918180004", String.class));
        // Without a range nothing is saved.
        assertEquals("保存失败", rest.getForObject("/server/fpBhGl/saveFpBh", String.class));
        // Binding a free number to the fee answers an empty body, sets the fee's fph and marks the
        // number used with syqk '1'.
        assertEquals(null, rest.getForObject("/server/fpBhGl/checkFrFpbh?sfxxid=H18Q-S1&fpbh=918180002", String.class));
        assertEquals("918180002", jdbc.queryForObject("select fph from bdc_sfxx where sfxxid = 'H18Q-S1'", String.class));
        assertEquals("1", jdbc.queryForObject("select syqk from bdc_fpbh where fpbh = '918180002'", String.class));
        // A number never saved is refused.
        assertEquals("发票编号不存在！", rest.getForObject("/server/fpBhGl/checkFrFpbh?sfxxid=H18Q-S1&fpbh=918189999", String.class));
        String fphid = jdbc.queryForObject("select fphid from bdc_fpbh where fpbh = '918180003'", String.class);
        // Cancels 918180003 by its generated fphid with syqk 3, after which binding it is refused
        // as cancelled.
        assertEquals("操作成功", rest.getForObject("/server/fpBhGl/zfFpBh?syqk=3&fphid=" + fphid, String.class));
        assertEquals("发票编号已作废！", rest.getForObject("/server/fpBhGl/checkFrFpbh?sfxxid=H18Q-S1&fpbh=918180003", String.class));
        // Without fphid the cancel fails.
        assertEquals("失败", rest.getForObject("/server/fpBhGl/zfFpBh?syqk=3", String.class));
    }

    @Test
    void landRecordOfAProjectIsSavedShownAndDeleted() {
        // A dictionary entry that the save refers to by xmtddm.
        jdbc.update("insert into bdc_zd_xmtd (dm, mc) values ('H18Q-1', '出让')");
        assertEquals("success", JSON.parseObject(rest.getForObject("/server/bdcXmTd/saveBdcXmtd?xmtdid=H18Q-XT1&xmid=H18Q-P1&xmtddm=H18Q-1",
                String.class)).getString("msg"));
        String page = rest.getForObject("/server/bdcXmTd/toSaveBdcXmTd?proid=H18Q-P1", String.class);
        // The form page shows the saved id and marks the dictionary option as selected.
        assertTrue(page.contains("value=\"H18Q-XT1\"") && page.contains("value=\"H18Q-1\" selected"), page);
        // With only xmid given, the save fails.
        assertEquals("fail", JSON.parseObject(rest.getForObject("/server/bdcXmTd/saveBdcXmtd?xmid=H18Q-P1", String.class)).getString("msg"));
        // A delete without xmid fails, and with xmid every row of that project goes.
        assertEquals("fail", JSON.parseObject(rest.getForObject("/server/bdcXmTd/deleteBdcXmtd", String.class)).getString("result"));
        assertEquals("success", JSON.parseObject(rest.getForObject("/server/bdcXmTd/deleteBdcXmtd?xmid=H18Q-P1", String.class))
                .getString("result"));
        assertEquals(0, jdbc.queryForObject("select count(*) from bdc_xmtd where xmid = 'H18Q-P1'", Integer.class));
    }

    @Test
    void publicQueryFindsCertificatesOfAHolderAndTellsWhatStandsOnThem() {
        // A holder's name finds the certificate linked to P1.
        assertEquals("H18Q-Z1", page("/server/jianhugkcx/getQlrJsonace?xm={xm}", "赵十八").getJSONObject(0).getString("ZSID"));
        // An empty zl finds nothing.
        assertEquals(0, page("/server/jianhugkcx/getQlrJsonace?zl={zl}", "").size());
        assertEquals("试验路8号", JSON.parseObject(rest.getForObject("/server/jianhugkcx/getBdcdyhxx?zsid=H18Q-Z1", String.class))
                .getString("ZL"));
        jdbc.update("update bdc_xm set bdcdyid = 'H18Q-U1' where proid = 'H18Q-P1'");
        // A seizure on P1's unit recorded under another project, then a project P5 with xmzt '0'
        // that names the certificate's number in ybdcqzh.
        jdbc.update("insert into bdc_cf (qlid, proid, bdcdyid, qszt) values ('H18Q-CF1', 'H18Q-P8', 'H18Q-U1', 1)");
        jdbc.update("insert into bdc_xm (proid, ybdcqzh, xmzt) values ('H18Q-P5', '苏(2025)第H18号', '0')");
        // zsid is given the certificate number here, passed as a URI variable.
        JSONObject state = JSON.parseObject(rest.getForObject("/server/jianhugkcx/getBdcqzzt?zsid={z}", String.class, "苏(2025)第H18号"));
        assertEquals("false true true", state.get("cf") + " " + state.get("dya") + " " + state.get("bl"));
        state = JSON.parseObject(rest.getForObject("/server/jianhugkcx/getBdcqzzt?zsid={z}", String.class, "苏(2025)第H00号"));
        // A number that no row carries gives a different set of flags from the test's own number.
        assertEquals("true true false", state.get("cf") + " " + state.get("dya") + " " + state.get("bl"));
    }

    @Test
    void oldLandCertificateIsMatchedToTheWorkflowsProjectsAndAnotherOneAsksFirst() {
        // Both projects point at unit number H18Q-DY1.
        jdbc.update("insert into bdc_spxx (spxxid, proid, bdcdyh) values ('H18Q-SP1', 'H18Q-P1', 'H18Q-DY1'), ('H18Q-SP2', 'H18Q-P2', 'H18Q-DY1')");
        // An old land right TQ1 of old project GP1 on land TD1.
        jdbc.update("insert into gd_td_ql (qlid, proid, tdid, tdzh) values ('H18Q-TQ1', 'H18Q-GP1', 'H18Q-TD1', '宁国用H18')");
        // Without gdproid the check fails with 选择土地证失败.
        assertEquals("选择土地证失败", JSON.parseObject(rest.getForObject("/server/matchFwtdz/hasMatchtdz?proid=H18Q-P1", String.class))
                .getString("msg"));
        // With gdproid and nothing matched yet, msg is empty.
        assertEquals("", JSON.parseObject(rest.getForObject("/server/matchFwtdz/hasMatchtdz?proid=H18Q-P1&gdproid=H18Q-GP1",
                String.class)).getString("msg"));
        // matchData fails without gdproid and succeeds with it.
        assertEquals("失败", rest.getForObject("/server/matchFwtdz/matchData?wiid=H18Q-W1", String.class));
        assertEquals("成功", rest.getForObject("/server/matchFwtdz/matchData?wiid=H18Q-W1&gdproid=H18Q-GP1", String.class));
        // P1's relation gets yproid GP1, ydjxmly 3 and yqlid TQ1.
        assertEquals("H18Q-GP1 3 H18Q-TQ1", jdbc.queryForObject("select concat(yproid, ' ', ydjxmly, ' ', yqlid) from bdc_xm_rel"
                + " where relid = 'H18Q-XR1'", String.class));
        // P2's old number gains ;土地证号： followed by the land certificate number.
        assertEquals("旧证1;土地证号：宁国用H18", jdbc.queryForObject("select ybdcqzh from bdc_xm where proid = 'H18Q-P2'", String.class));
        // One gd_dyh_rel row for the land per project, two in all.
        assertEquals(2, jdbc.queryForObject("select count(*) from gd_dyh_rel where gdid = 'H18Q-TD1'", Integer.class));
        // A second old land right under GP2 with iszx 1, so checking it answers that the
        // certificate is cancelled.
        jdbc.update("insert into gd_tdsyq (qlid, proid, tdid, tdzh, iszx) values ('H18Q-TS1', 'H18Q-GP2', 'H18Q-GP1', '宁国用H18', 1)");
        assertEquals("该土地证已注销！", JSON.parseObject(rest.getForObject("/server/matchFwtdz/hasMatchtdz?proid=H18Q-P1&gdproid=H18Q-GP2",
                String.class)).getString("msg"));
        jdbc.update("update gd_tdsyq set iszx = 0 where qlid = 'H18Q-TS1'");
        // Once iszx is 0, the check asks whether to match again and returns the earlier match GP1
        // as ygdproid.
        JSONObject asked = JSON.parseObject(rest.getForObject("/server/matchFwtdz/hasMatchtdz?proid=H18Q-P1&gdproid=H18Q-GP2", String.class));
        assertEquals("已关联土地证：宁国用H18 是否重新关联 H18Q-GP1", asked.getString("msg") + " " + asked.getString("ygdproid"));
    }

    @Test
    void fundSupervisionAsksWhetherACertificateIsTransferredAndABlankNumberIsRefused() {
        HttpHeaders json = new HttpHeaders();
        json.setContentType(MediaType.APPLICATION_JSON);
        jdbc.update("insert into bdc_xm (proid, ybdcqzh, djlx, xmzt) values ('H18Q-P7', '苏(2025)第H18号', '200', '1')");
        // P7, with djlx 200 and xmzt '1', names the certificate number, so isdj is true under
        // statusCode 0000.
        JSONObject answer = JSON.parseObject(rest.postForObject("/server/rest/jyjg/checkIsDj", new HttpEntity<>(
                "{\"data\":{\"bdcqzh\":\"苏(2025)第H18号\"}}", json), String.class));
        assertEquals("0000 true", answer.getJSONObject("head").getString("statusCode") + " " + answer.getJSONObject("data").getString("isdj"));
        answer = JSON.parseObject(rest.postForObject("/server/rest/jyjg/checkIsDj", new HttpEntity<>(
                "{\"data\":{\"bdcqzh\":\"苏(2025)第H00号\"}}", json), String.class));
        // A number that no project names gives isdj false.
        assertEquals("false", answer.getJSONObject("data").getString("isdj"));
        answer = JSON.parseObject(rest.postForObject("/server/rest/jyjg/checkIsDj", new HttpEntity<>("{\"data\":{}}", json), String.class));
        // Without bdcqzh the head carries 1100 and the message that bdcqzh may not be empty.
        assertEquals("1100 bdcqzh不可为空", answer.getJSONObject("head").getString("statusCode") + " " + answer.getJSONObject("head").getString("msg"));
    }

    @Test
    void houseLeasesAreFoundByTermOrPeriod() {
        // A lease of P1 over two years, found by the holder's name in dcxc or by its period.
        jdbc.update("insert into bdc_fwzl (qlid, proid, qszt, zlksqx, zljsqx) values ('H18Q-L1', 'H18Q-P1', 1,"
                + " timestamp '2025-01-01 00:00:00', timestamp '2026-12-31 00:00:00')");
        assertEquals("H18Q-L1", page("/server/bdcFwZl/getBdcFwZlPagesJsonace?dcxc={c}", "赵十八").getJSONObject(0).getString("QLID"));
        // Filtered by id because other leases in the table may fall into the same period.
        assertEquals(1, page("/server/bdcFwZl/getBdcFwZlPagesJsonace?zlkssj={d}&zljssj=2026-12-31", "2025-01-01").stream()
                .filter(row -> "H18Q-L1".equals(((JSONObject) row).getString("QLID"))).count());
        // A name that no holder has gives no rows.
        assertEquals(0, page("/server/bdcFwZl/getBdcFwZlPagesJsonace?dcxc={c}", "H18Q-无此人").size());
    }

    @Test
    void subjectIsFiledOnceByItsNumberListedAndDeleted() {
        HttpHeaders form = new HttpHeaders();
        form.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        // A subject filed by form under its certificate number zjbh.
        assertEquals("success", JSON.parseObject(rest.postForObject("/server/bdcZtBaXx/addBdcZtBaXx", new HttpEntity<>(
                "qymc=H18Q-公司&qlrxz=2&zjlx=7&zjbh=H18Q-ZJ1", form), String.class)).getString("msg"));
        // qyid is generated, so it is read back from the list by the certificate number.
        String qyid = page("/server/bdcZtBaXx/getbdcZtBaXxListByPage?page=1&rows=10&dcxc={c}", "H18Q-ZJ1").getJSONObject(0).getString("QYID");
        // Checking the subject itself succeeds, but another qyid with the same zjbh fails, so a
        // number is filed only once.
        assertEquals("success", JSON.parseObject(rest.postForObject("/server/bdcZtBaXx/checkBdcZtBaXx", new HttpEntity<>(
                "qyid=" + qyid, form), String.class)).getString("msg"));
        assertEquals("fail", JSON.parseObject(rest.postForObject("/server/bdcZtBaXx/checkBdcZtBaXx", new HttpEntity<>(
                "qyid=H18Q-QY2&zjbh=H18Q-ZJ1", form), String.class)).getString("msg"));
        assertEquals("H18Q-公司", JSON.parseObject(rest.getForObject("/server/bdcZtBaXx/getZtBaxx?qyid=" + qyid, String.class))
                .getJSONObject("bdcXtQy").getString("qymc"));
        // A delete without qyid fails.
        assertEquals("fail", JSON.parseObject(rest.postForObject("/server/bdcZtBaXx/delBdcZtBaXx", new HttpEntity<>("", form),
                String.class)).getString("msg"));
        assertEquals("success", JSON.parseObject(rest.postForObject("/server/bdcZtBaXx/delBdcZtBaXx", new HttpEntity<>(
                "qyid=" + qyid, form), String.class)).getString("msg"));
        assertEquals(0, jdbc.queryForObject("select count(*) from bdc_xt_qy where zjbh = 'H18Q-ZJ1'", Integer.class));
    }

    @Test
    void pagesRender() {
        // Each page is checked only for a marker text, so a failing template or controller shows
        // up as a missing marker.
        assertTrue(rest.getForObject("/server/bdcdjDaCx", String.class).contains("档案查询"));
        // The report page offers the test's user as an option.
        assertTrue(rest.getForObject("/server/toBjslChartReport", String.class).contains("<option value=\"H18Q-U1\">登簿员</option>"));
        assertTrue(rest.getForObject("/server/taskHandle/browseFile?proid=H18Q-P1", String.class).contains("文件中心"));
        assertTrue(rest.getForObject("/server/ygcx", String.class).contains("预告查询"));
        assertTrue(rest.getForObject("/server/bdcZlcx", String.class).contains("住房查询申请"));
        assertTrue(rest.getForObject("/server/ylZhhGl?isedit=true", String.class).contains("起始流水号"));
        assertTrue(rest.getForObject("/server/bdcYyql", String.class).contains("异议登记"));
        assertTrue(rest.getForObject("/server/bdcYjdcx", String.class).contains("移交单查询"));
        // Pages that take wiid or proid are expected to echo it into a form value or a script
        // variable.
        assertTrue(rest.getForObject("/server/showTdzh?wiid=H18Q-W1", String.class).contains("value=\"H18Q-W1\""));
        assertTrue(rest.getForObject("/server/fwzxzm/queryFwzxzm?proid=H18Q-P1", String.class).contains("房屋证明查询"));
        assertTrue(rest.getForObject("/server/bdcConfig/toKfsConfig", String.class).contains("开发商配置"));
        assertTrue(rest.getForObject("/server/BdcFwFsss/queryBdcFwFsss?proid=H18Q-P1", String.class).contains("value=\"H18Q-P1\""));
        assertTrue(rest.getForObject("/server/bdcXyglQuery/bdcXyglList", String.class).contains("信用管理"));
        assertTrue(rest.getForObject("/server/bdcXyglQuery/bdcXyglYwxxList", String.class).contains("信用审核"));
        assertTrue(rest.getForObject("/server/fpBhGl?isedit=true", String.class).contains("新增"));
        assertTrue(rest.getForObject("/server/jianhugkcx?proid=H18Q-P1", String.class).contains("证书公开查询"));
        assertTrue(rest.getForObject("/server/matchFwtdz?cqlx=tdz&wiid=H18Q-W1", String.class).contains("匹配土地证"));
        assertTrue(rest.getForObject("/server/matchFwtdz?cqlx=fcz&wiid=H18Q-W1", String.class).contains("匹配房产证"));
        assertTrue(rest.getForObject("/server/bdcFwZl", String.class).contains("房屋租赁查询"));
        assertTrue(rest.getForObject("/server/bdctransHtbaxx/queryHtbaxx?proid=H18Q-P1", String.class).contains("var proid = \"H18Q-P1\""));
        assertTrue(rest.getForObject("/server/bdctransHtbaxx/delHtbaxx?proid=H18Q-P1", String.class).contains("删除合同备案信息"));
        assertTrue(rest.getForObject("/server/selectTdzh/queryTdz?proid=H18Q-P1&wiid=H18Q-W1", String.class).contains("value=\"H18Q-W1\""));
        // A dictionary row that the subject list page is expected to offer as an option.
        jdbc.update("insert into bdc_zd_qlrxz (dm, mc) values ('H18Q-2', '企业')");
        assertTrue(rest.getForObject("/server/bdcZtBaXx/list", String.class).contains("<option value=\"H18Q-2\">企业</option>"));
        // zsPrint/test answers an XML document that begins with the frs element.
        assertTrue(rest.getForObject("/server/zsPrint/test", String.class).startsWith("<?xml version=\"1.0\" encoding=\"utf-8\" ?><frs>"));
    }

    @Test
    void salesContractIsImportedIntoTheProjectListedAndDeletedAndAnUnknownNumberImportsNothing() {
        // A sales contract with htbh 91818001 and two subjects, ztlb '0' and '1', plus a house
        // right of P1 for the import to write into.
        jdbc.update("insert into fcjy_xjspf_mmht (htid, htbh, htzl, htje, basj, bdcdyh) values ('H18Q-HT1', 91818001, '试验路8号', 500000,"
                + " timestamp '2025-03-04 10:00:00', 'H18Q-DY1')");
        jdbc.update("insert into fcjy_xjspf_mmht_zt (ztid, htid, ztlb, ztxm) values ('H18Q-ZT1', 'H18Q-HT1', '0', '孙买受'),"
                + " ('H18Q-ZT2', 'H18Q-HT1', '1', '某开发商')");
        jdbc.update("insert into bdc_fdcq (qlid, proid) values ('H18Q-F1', 'H18Q-P1')");
        HttpHeaders headers = new HttpHeaders();
        headers.set("userId", "H18Q-U1");
        // An unknown contract number imports nothing: msg is empty, and bdc_jyht has no row for
        // P1.
        assertEquals("", JSON.parseObject(rest.exchange("/server/bdctransHtbaxx/saveHtbaxx?htbh=91818999&proid=H18Q-P1", HttpMethod.GET,
                new HttpEntity<>(headers), String.class).getBody()).getString("msg"));
        assertEquals(0, jdbc.queryForObject("select count(*) from bdc_jyht where proid = 'H18Q-P1'", Integer.class));
        assertEquals("success", JSON.parseObject(rest.exchange("/server/bdctransHtbaxx/saveHtbaxx?htbh=91818001&proid=H18Q-P1", HttpMethod.GET,
                new HttpEntity<>(headers), String.class).getBody()).getString("msg"));
        // Importing writes the contract number into the right's fdcjyhth.
        assertEquals("91818001", jdbc.queryForObject("select fdcjyhth from bdc_fdcq where qlid = 'H18Q-F1'", String.class));
        // P1's qlr holders become the ztlb '0' subject alone; the two holders inserted before each
        // test are no longer counted.
        assertEquals("孙买受", jdbc.queryForObject("select group_concat(qlrmc) from bdc_qlr where proid = 'H18Q-P1' and qlrlx = 'qlr'", String.class));
        // The contract lists by project and by unit number both find the contract.
        JSONObject contract = page("/server/bdctransHtbaxx/queryYglHtbaxxList?proid={p}&page=1&rows=10", "H18Q-P1").getJSONObject(0);
        assertEquals("试验路8号", contract.getString("FWZL"));
        assertEquals("孙买受", contract.getString("QLR"));
        assertEquals("91818001", page("/server/bdctransHtbaxx/queryHtbaxxList?bdcdyh={d}&page=1&rows=10", "H18Q-DY1").getJSONObject(0)
                .getString("HTBH"));
        assertEquals("删除成功！", JSON.parseObject(rest.getForObject("/server/bdctransHtbaxx/delHtbaxxByhtbh?htbh=91818001&proid=H18Q-P1",
                String.class)).getString("msg"));
        // Deleting by number and project removes the bdc_jyht row again.
        assertEquals(0, jdbc.queryForObject("select count(*) from bdc_jyht where proid = 'H18Q-P1'", Integer.class));
    }

    @Test
    void chosenOldLandCertificateRelinksTheWorkflowsOldRightAndHousesAndAnUnknownWorkflowIsAnError() {
        // P1's relation points at old right GQ1 and unit DJ1, which gd_ql_dyh_rel links; land TD1
        // carries land right TQ1, and house FW1 of GQ1 has a unit relation.
        jdbc.update("update bdc_xm_rel set yqlid = 'H18Q-GQ1', qjid = 'H18Q-DJ1' where relid = 'H18Q-XR1'");
        jdbc.update("insert into gd_ql_dyh_rel (relid, qlid, djid) values ('H18Q-QD1', 'H18Q-GQ1', 'H18Q-DJ1')");
        jdbc.update("insert into gd_bdc_ql_rel (relid, bdcid, qlid) values ('H18Q-BQ1', 'H18Q-TD1', 'H18Q-TQ1')");
        jdbc.update("insert into gd_td (tdid) values ('H18Q-TD1')");
        jdbc.update("insert into gd_fw (fwid, qlid) values ('H18Q-FW1', 'H18Q-GQ1')");
        jdbc.update("insert into gd_dyh_rel (relid, gdid) values ('H18Q-DR1', 'H18Q-FW1')");
        // An unknown workflow answers error.
        assertEquals("error", rest.getForObject("/server/selectTdzh/saveYtdzh?wiid=H18Q-W9&bdcqzh=T&tdzlx=gd&gdTdqlid=H18Q-TQ1", String.class));
        // Choosing the land certificate writes ytdzh into both projects of W1, tdqlid TQ1 into the
        // old right's unit relation and tdid TD1 into the house's relation.
        assertEquals("ok", rest.getForObject("/server/selectTdzh/saveYtdzh?wiid=H18Q-W1&bdcqzh={z}&tdzlx=gd&gdTdqlid=H18Q-TQ1", String.class,
                "宁国用(2001)第H18号"));
        assertEquals(2, jdbc.queryForObject("select count(*) from bdc_xm where wiid = 'H18Q-W1' and ytdzh = '宁国用(2001)第H18号'", Integer.class));
        assertEquals("H18Q-TQ1", jdbc.queryForObject("select tdqlid from gd_ql_dyh_rel where relid = 'H18Q-QD1'", String.class));
        assertEquals("H18Q-TD1", jdbc.queryForObject("select tdid from gd_dyh_rel where relid = 'H18Q-DR1'", String.class));
    }

    @Test
    void housingQueryFindsAHoldersHousesOldAndNewAndSavesThemWithTheirStatesButNotWithoutAProject() {
        // A new house of P1 and an old house FW1, whose house right GQ1 and mortgage GD1 are both
        // linked through gd_bdc_ql_rel; the old right has a holder with the same name and id
        // number.
        jdbc.update("insert into bdc_spxx (spxxid, proid, zl, bdcdyh, yt, mj) values ('H18Q-SP1', 'H18Q-P1', '试验路8号', 'H18Q-DYH', '住宅', 88.5)");
        jdbc.update("insert into gd_fw (fwid, fwzl, ghyt, jzmj) values ('H18Q-FW1', '旧城街1号', '住宅', 60)");
        jdbc.update("insert into gd_fwsyq (qlid, fczh, iszx) values ('H18Q-GQ1', '房H18', 0)");
        jdbc.update("insert into gd_dy (dyid, iszx) values ('H18Q-GD1', 0)");
        jdbc.update("insert into gd_bdc_ql_rel (relid, bdcid, bdclx, qlid) values ('H18Q-BQ1', 'H18Q-FW1', 'TDFW', 'H18Q-GQ1'),"
                + " ('H18Q-BQ2', 'H18Q-FW1', 'TDFW', 'H18Q-GD1')");
        jdbc.update("insert into gd_qlr (qlrid, qlid, qlr, qlrzjh, qlrlx) values ('H18Q-GR1', 'H18Q-GQ1', '赵十八', 'H18Q-ZJH1', 'qlr')");
        JSONArray houses = page("/server/bdcZlcx/queryZfcxList?qlr={q}&qlrzjh=H18Q-ZJH1&zl=", "赵十八");
        // The new house comes first and the old one second.
        assertEquals("试验路8号 旧城街1号", houses.getJSONObject(0).getString("ZL") + " " + houses.getJSONObject(1).getString("ZL"));
        // Without proid nothing is saved, and the answer is error.
        assertEquals("error", rest.getForObject("/server/bdcZlcx/saveCxxx?qlr={q}&qlrzjh=H18Q-ZJH1&zl=", String.class, "赵十八"));
        assertEquals("ok", rest.getForObject("/server/bdcZlcx/saveCxxx?proid=H18Q-ZF&qlr={q}&qlrzjh=H18Q-ZJH1&zl=", String.class, "赵十八"));
        // Each saved house keeps a state and a certificate: the new one normal with P1's
        // certificate number, the old one 抵押 with its fczh.
        assertEquals("正常 苏(2025)第H18号", jdbc.queryForObject("select concat(qszt, ' ', bdcqz) from bdc_zfcxxx where proid = 'H18Q-ZF'"
                + " and zl = '试验路8号'", String.class));
        assertEquals("抵押 房H18", jdbc.queryForObject("select concat(qszt, ' ', bdcqz) from bdc_zfcxxx where proid = 'H18Q-ZF'"
                + " and zl = '旧城街1号'", String.class));
    }

    @Test
    void supervisionExchangeAnswersACivilQueryWithItsTokenAndNothingWithoutACertificateNumber() {
        // page 0 comes back as page '1' with no rows, since no record matches the id number.
        JSONObject answer = JSON.parseObject(rest.getForObject("/server/realestate-supervise-exchange/hyQueryJson?certNum=H18Q-ZJH1&page=0&size=10",
                String.class));
        assertEquals("1", answer.getString("page"));
        assertEquals(0, answer.getJSONArray("rows").size());
        // Without certNum the body is empty.
        assertEquals(null, rest.getForObject("/server/realestate-supervise-exchange/hyQueryJson?page=0&size=10", String.class));
    }

    @Test
    void mailingIsSavedWithAPickUpCodeAndItsOrgansDistrictFoundButNoneForAnUnknownOrgan() {
        // A city and two districts in dwxx, and an organ whose region_code is the city.
        jdbc.update("insert into dwxx (dwdm, dwmc) values ('991800', '试验市'), ('991801', '甲区'), ('991802', '乙区')");
        jdbc.update("insert into pf_organ (organ_id, organ_name, region_code) values ('H18Q-O1', '试验市登记中心', '991800')");
        assertEquals("success", JSON.parseObject(rest.getForObject("/server/bdcdjWlxx/saveBdcWlxx?proid=H18Q-P1&sjr={s}&kddh=H18Q-EMS",
                String.class, "赵十八")).getString("msg"));
        // The saved mailing gets a pick-up code qjyzm of exactly six digits.
        assertTrue(jdbc.queryForObject("select qjyzm from bdc_wlxx where proid = 'H18Q-P1'", String.class).matches("[0-9]{6}"));
        // The mailing page shows the saved tracking number.
        assertTrue(rest.getForObject("/server/bdcdjWlxx?proid=H18Q-P1", String.class).contains("value=\"H18Q-EMS\""));
        // The organ leads to its region's code and name, and an unknown organ gives an empty
        // object.
        JSONObject djjg = JSON.parseObject(rest.getForObject("/server/bdcdjWlxx/getDjjgxx?blbmbm=H18Q-O1", String.class));
        assertEquals("991800 试验市", djjg.getString("xzqdm") + " " + djjg.getString("xzqmc"));
        assertEquals("{}", rest.getForObject("/server/bdcdjWlxx/getDjjgxx?blbmbm=H18Q-O9", String.class));
        // The areas under the city at xzjb 3 are the two districts.
        assertEquals(2, JSON.parseArray(rest.getForObject("/server/bdcdjWlxx/getAreaList?dwdm=991800&xzjb=3", String.class)).size());
    }

    @Test
    void reservedNumbersAreCheckedAndGivenOneToEachProjectOfTheWorkflowButNotWhenTheCountDiffers() {
        // Two reserved numbers that are still unused (syqk '0').
        jdbc.update("insert into bdc_yl_zszh (zszhid, bdcqzh, zhlsh, zstype, syqk) values ('H18Q-YL1', '苏(2025)H18不动产权第0000001号',"
                + " '0000001', '不动产权', '0'), ('H18Q-YL2', '苏(2025)H18不动产权第0000002号', '0000002', '不动产权', '0')");
        // A number equal to an issued certificate's number is reported as existing.
        assertEquals("系统中已经存在该证号", JSON.parseObject(rest.getForObject("/server/glYlZszh/ifExistInBdcZs?wiid=H18Q-W1&bdcqzh={z}",
                String.class, "苏(2025)第H18号")).getString("msg"));
        // Several numbers are joined by $, and two that no certificate has are accepted.
        assertEquals("success", JSON.parseObject(rest.getForObject("/server/glYlZszh/ifExistInBdcZs?wiid=H18Q-W1&bdcqzh={z}",
                String.class, "苏(2025)H18不动产权第0000001号$苏(2025)H18不动产权第0000002号")).getString("msg"));
        // One reserved number for a workflow of two projects is refused.
        assertEquals("所选预留证号与当前生成项目数量不一致", JSON.parseObject(rest.getForObject(
                "/server/glYlZszh/syYlZszh?wiid=H18Q-W1&zszhid=H18Q-YL1", String.class)).getString("msg"));
        // Two numbers are given out one per project in zszhid order and marked used with syqk 1.
        assertEquals("设置成功", JSON.parseObject(rest.getForObject("/server/glYlZszh/syYlZszh?wiid=H18Q-W1&zszhid={z}", String.class,
                "H18Q-YL1$H18Q-YL2")).getString("msg"));
        assertEquals("H18Q-P1 1,H18Q-P2 1", jdbc.queryForObject("select group_concat(concat(proid, ' ', syqk) order by zszhid)"
                + " from bdc_yl_zszh where zszhid like 'H18Q-%'", String.class));
        // The list finds both numbers by part of the number.
        assertEquals(2, page("/server/glYlZszh/getYlZhhByPage?page=1&rows=10&hhSearch={s}&wiid=H18Q-W1", "H18不动产权").size());
    }

    @Test
    void reservedNumbersOfARangeAreMadeOnceInTheUnitsFormListedAndAnUnusedOneDeleted() {
        // nf is the current year, the one the saved numbers carry.
        String nf = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        // Unit settings holding the province short name and the county name from which the numbers
        // are built.
        jdbc.update("insert into bdc_xt_config (dwdm, nf, sqsjc, szsxqc) values ('991820', ?, '苏', 'H18Q试验')", nf);
        String save = "/server/ylZhhGl/saveZsLsh?zstype={t}&qslsh=1&jslsh=2&dwdm=991820";
        // qslsh 1 and jslsh 2 make two numbers, and the same range saved again is refused.
        assertEquals("保存成功！", JSON.parseObject(rest.getForObject(save, String.class, "不动产权")).getString("msg"));
        assertEquals("您所需要新增证书流水号在系统中已存在，请重新选择", JSON.parseObject(rest.getForObject(save, String.class, "不动产权"))
                .getString("msg"));
        JSONArray numbers = page("/server/ylZhhGl/getYlZhhListByPage?hhSearch={s}", "H18Q试验不动产权");
        // A number reads province, the year in parentheses, county name, zstype and a serial
        // padded to seven digits, so serial 1 becomes 0000001.
        assertEquals("苏(" + nf + ")H18Q试验不动产权第0000001号", numbers.getJSONObject(0).getString("BDCQZH"));
        assertEquals(2, numbers.size());
        // Deleting one unused number by its zszhid leaves one.
        assertEquals("删除成功！", JSON.parseObject(rest.getForObject("/server/ylZhhGl/delYlZhh?zszhid=" + numbers.getJSONObject(0)
                .getString("ZSZHID"), String.class)).getString("msg"));
        assertEquals(1, page("/server/ylZhhGl/getYlZhhListByPage?hhSearch={s}", "H18Q试验不动产权").size());
    }

    @Test
    void qualityCheckOfAProjectIsMadeItsItemsSavedListedAndDeletedAndNoItemsAreNoSave() {
        // initBdcZj creates project ZJ1 in workflow ZW1 with a relation naming P1 as its earlier
        // project.
        assertEquals("成功", rest.getForObject("/server/bdcZj/initBdcZj?proid=H18Q-ZJ1&yxmids=H18Q-P1&wiid=H18Q-ZW1", String.class));
        assertEquals("H18Q-P1", jdbc.queryForObject("select yproid from bdc_xm_rel where proid = 'H18Q-ZJ1'", String.class));
        // Without the items s the save fails.
        assertEquals("fail", JSON.parseObject(rest.getForObject("/server/bdcZj/saveBdcZjmx?proid=H18Q-ZJ1&zjzt=1", String.class))
                .getString("msg"));
        // One item saves the check's state and the item's result.
        assertEquals("success", JSON.parseObject(rest.getForObject("/server/bdcZj/saveBdcZjmx?proid=H18Q-ZJ1&zjzt=2&s={s}", String.class,
                "[{\"proid\":\"H18Q-ZJ1\",\"zjnr\":\"权利人\",\"zjjg\":\"合格\"}]")).getString("msg"));
        assertEquals("2 合格", jdbc.queryForObject("select concat(z.zjzt, ' ', m.zjjg) from bdc_zj z join bdc_zjmx m on m.proid = z.proid"
                + " where z.proid = 'H18Q-ZJ1'", String.class));
        // The workflow's list shows the bh H18Q-BH.
        assertTrue(rest.getForObject("/server/bdcZj/bdcZjList?wiid=H18Q-ZW1", String.class).contains("<td>H18Q-BH</td>"));
        assertEquals("成功", rest.getForObject("/server/bdcZj/delBdcZj?proid=H18Q-ZJ1", String.class));
        // Deleting removes both the check and its project, so the counts sum to 0.
        assertEquals(0, jdbc.queryForObject("select count(*) from bdc_zj where proid = 'H18Q-ZJ1'", Integer.class)
                + jdbc.queryForObject("select count(*) from bdc_xm where proid = 'H18Q-ZJ1'", Integer.class));
    }

    @Test
    void ancillaryHouseholdIsJoinedToAProjectsUnitOnceWrittenIntoItsRightAndReleased() {
        // P1's unit is household ZF1 of building L1; CK1 in the same building is marked isfsss '1'
        // and has 20 of area.
        jdbc.update("update bdc_xm set bdcdyid = 'H18Q-DU1' where proid = 'H18Q-P1'");
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values ('H18Q-DU1', 'H18Q-ZF1')");
        jdbc.update("insert into bdc_spxx (spxxid, proid, zl) values ('H18Q-SP1', 'H18Q-P1', '试验路8号')");
        jdbc.update("insert into bdc_fdcq (qlid, proid) values ('H18Q-FQ1', 'H18Q-P1')");
        jdbc.update("insert into djsj_fwhs (fw_hs_index, bdcdyh, fw_dcb_index, isfsss, zl, scjzmj, fwbm) values"
                + " ('H18Q-H1', 'H18Q-ZF1', 'H18Q-L1', '0', '试验路8号', 90, 'H18Q-FB1'), ('H18Q-H2', 'H18Q-CK1', 'H18Q-L1', '1', '试验路8号车库', 20, 'H18Q-FB2')");
        // The selection page offers the building of P1's unit.
        assertTrue(rest.getForObject("/server/selectFwfsss?proid=H18Q-P1", String.class).contains("value=\"H18Q-L1\""));
        // For the main household, the building's isfsss '1' household CK1 is listed.
        assertEquals("H18Q-CK1", page("/server/selectFwfsss/getDjsjFwfsssPagesJson?bdcdyh=H18Q-ZF1&fwdcbindex={l}", "H18Q-L1")
                .getJSONObject(0).getString("BDCDYH"));
        String join = "/server/selectFwfsss/glFwfsss?proid=H18Q-P1&bdcdyid=H18Q-DU1&fwbms=H18Q-FB2&fsbdcdyhs=H18Q-CK1";
        // Joining writes the ancillary household's zl and area into the right's fj, with an area
        // of 20 shown as 20.0.
        assertEquals("成功", rest.getForObject(join, String.class));
        assertEquals("试验路8号车库建筑面积：20.0㎡", jdbc.queryForObject("select fj from bdc_fdcq where qlid = 'H18Q-FQ1'", String.class));
        // A second join of the same unit is refused.
        assertEquals("房屋附属设施H18Q-CK1已被关联，不能重复关联！", rest.getForObject(join, String.class));
        // The link state reads '1' while the unit is joined and '0' after cancelling.
        assertEquals("1", rest.getForObject("/server/selectFwfsss/getFwfsssGlzt?bdcdyh=H18Q-CK1", String.class));
        assertEquals("成功", rest.getForObject("/server/selectFwfsss/cancelFwfsss?proid=H18Q-P1&bdcdyid=H18Q-DU1", String.class));
        assertEquals("0", rest.getForObject("/server/selectFwfsss/getFwfsssGlzt?bdcdyh=H18Q-CK1", String.class));
    }

    @Test
    void seizuresAreListedByTheirWritAndPartyAndAProjectsHoldersAndStepFound() {
        // A seizure project with djlx 800, a writ number, a start day and state 1, and a ywr party
        // whose qlrxz is H18Q-2.
        jdbc.update("insert into bdc_xm (proid, djlx, bh) values ('H18Q-CF', '800', 'H18Q-CFBH')");
        jdbc.update("insert into bdc_cf (qlid, proid, cfwh, cfksqx, qszt) values ('H18Q-C1', 'H18Q-CF', '(2031)H18执1号',"
                + " timestamp '2031-03-01 00:00:00', 1)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrlx, qlrxz) values ('H18Q-CQ1', 'H18Q-CF', '被执行人甲', 'ywr', 'H18Q-2')");
        // Part of the writ number, a one-day period on the start day and the party's kind together
        // find the seizure.
        JSONArray seizures = page("/server/cfJfResource/getBdcCfJfPagesJson?dcxc={d}&startDate=2031-03-01&endDate=2031-03-01&bzxrxz=H18Q-2",
                "H18执1");
        assertEquals("H18Q-CF (2031)H18执1号", seizures.getJSONObject(0).getString("PROID") + " " + seizures.getJSONObject(0).getString("CFWH"));
        // Another party kind finds nothing.
        assertEquals(0, page("/server/cfJfResource/getBdcCfJfPagesJson?dcxc={d}&bzxrxz=H18Q-9", "H18执1").size());
        // Marks task K2 with task_state 1, after which the project information reports it with its
        // step's name.
        jdbc.update("update pf_assignment set task_state = 1 where task_id = 'H18Q-K2'");
        JSONObject xmxx = JSON.parseObject(rest.getForObject("/server/cfJfResource/getBdcXmxx?proid=H18Q-P1&wiid=H18Q-W1", String.class));
        // The holders are joined with commas in sxh order.
        assertEquals("赵十八,钱七 H18Q-K2 审核", xmxx.getString("QLR") + " " + xmxx.getString("TASKID") + " " + xmxx.getString("JDMC"));
        assertTrue(rest.getForObject("/server/cfJfResource/list", String.class).contains("查封解封"));
    }

    @Test
    void unitsOfAWorkflowAreListedAndChangedTogetherIntoTheirHouseRightAndLoggedButNotWithoutAChange() {
        // Both projects of W1 get a unit with yt '10'.
        jdbc.update("insert into bdc_spxx (spxxid, proid, zl, yt, mj) values ('H18Q-SP1', 'H18Q-P1', '试验路8号', '10', 90),"
                + " ('H18Q-SP2', 'H18Q-P2', '试验路9号', '10', 80)");
        jdbc.update("insert into bdc_fdcq (qlid, proid) values ('H18Q-FQ1', 'H18Q-P1')");
        assertTrue(rest.getForObject("/server/bdcdjBdcdyxxList?wiid=H18Q-W1&proid=H18Q-P1", String.class).contains("不动产单元信息"));
        // Filtering by the first holder's name lists one unit, that of P1.
        JSONArray units = page("/server/bdcdjBdcdyxxList/getBdcdyxxListByPage?wiid=H18Q-W1&qlr={q}", "赵十八");
        assertEquals("试验路8号 赵十八,钱七", units.getJSONObject(0).getString("ZL") + " " + units.getJSONObject(0).getString("QLR"));
        assertEquals(1, units.size());
        String update = "/server/bdcdjBdcdyxxList/updateAllBdcdyxx?wiid=H18Q-W1";
        // Without spxx the update fails.
        assertEquals("fail", JSON.parseObject(rest.postForObject(update, null, String.class)).getString("message"));
        // The spxx JSON holds one entry, whose yt and mj go into every unit of the workflow and
        // into the house right's ghyt and jzmj; the change is logged with the reason checked
        // below.
        assertEquals("success", JSON.parseObject(rest.postForObject(update + "&spxx={s}", null, String.class, "[{\"yt\":\"20\",\"mj\":100}]"))
                .getString("message"));
        assertEquals("20 100,20 100", jdbc.queryForObject("select group_concat(concat(yt, ' ', round(mj)) order by spxxid) from bdc_spxx"
                + " where spxxid like 'H18Q-SP%'", String.class));
        assertEquals("20 100", jdbc.queryForObject("select concat(ghyt, ' ', round(jzmj)) from bdc_fdcq where qlid = 'H18Q-FQ1'", String.class));
        assertEquals("整幢修改不动产单元信息", jdbc.queryForObject("select reason from bdc_xt_log where wiid = 'H18Q-W1'", String.class));
    }

    @Test
    void rightsOfAWorkflowAreListedChangedTogetherWithTheirUsesAndLoggedButNotWithoutProjects() {
        jdbc.update("insert into bdc_spxx (spxxid, proid, zl, yt) values ('H18Q-SP1', 'H18Q-P1', '试验路8号', '10'),"
                + " ('H18Q-SP2', 'H18Q-P2', '试验路9号', '10')");
        // A house right per project, both with ghyt '10'.
        jdbc.update("insert into bdc_fdcq (qlid, proid, ghyt) values ('H18Q-FQ1', 'H18Q-P1', '10'), ('H18Q-FQ2', 'H18Q-P2', '10')");
        assertTrue(rest.getForObject("/server/bdcdjQlxx?wiid=H18Q-W1&proid=H18Q-P1", String.class).contains("权利信息"));
        // Both rights of the workflow are listed.
        assertEquals(2, page("/server/bdcdjQlxx/getQllxListByPage?wiid={w}", "H18Q-W1").size());
        String proids = "proids=H18Q-P1,H18Q-P2";
        assertTrue(rest.postForObject("/server/bdcdjQlxx/bdcModifyBdcFdcq?wiid=H18Q-W1&" + proids, null, String.class).contains("批量修改房屋信息"));
        // Without proids the update answers false.
        assertEquals("false", rest.postForObject("/server/bdcdjQlxx/updateMulBdcFdcq?ghyt=30", null, String.class));
        // With proids, ghyt and fwjg go into both rights, and ghyt also into their units' yt.
        assertEquals("true", rest.postForObject("/server/bdcdjQlxx/updateMulBdcFdcq?ghyt=30&fwjg=2&" + proids, null, String.class));
        assertEquals("30 2,30 2", jdbc.queryForObject("select group_concat(concat(ghyt, ' ', fwjg) order by qlid) from bdc_fdcq"
                + " where qlid like 'H18Q-FQ%'", String.class));
        assertEquals("30,30", jdbc.queryForObject("select group_concat(yt order by spxxid) from bdc_spxx where spxxid like 'H18Q-SP%'",
                String.class));
        // plxgSaveLog records the batch change for the workflow.
        assertEquals("success", JSON.parseObject(rest.postForObject("/server/bdcdjQlxx/plxgSaveLog?wiid=H18Q-W1&" + proids, null,
                String.class)).getString("msg"));
        assertEquals("批量修改权利信息", jdbc.queryForObject("select reason from bdc_xt_log where wiid = 'H18Q-W1'", String.class));
    }

    @Test
    void countsOfAPeriodAreGivenForTheCityAndEachDistrictAndNoneForAPeriodEndingBeforeItBegins() {
        // A district name for 991810; J1, with djlx 200, lies there and is finished with a
        // certificate issued, while J2, with djlx 100, lies under 991899, which has no dwxx row,
        // and is not finished.
        jdbc.update("insert into dwxx (dwdm, dwmc) values ('991810', '开发区')");
        jdbc.update("insert into bdc_xm (proid, djlx, dwdm, cjsj, bjsj) values ('H18Q-J1', '200', '991810', timestamp '2031-02-03 10:00:00',"
                + " timestamp '2031-02-04 10:00:00'), ('H18Q-J2', '100', '991899', timestamp '2031-02-05 10:00:00', null)");
        jdbc.update("insert into bdc_spxx (spxxid, proid, mj) values ('H18Q-JS1', 'H18Q-J1', 90), ('H18Q-JS2', 'H18Q-J2', 30)");
        jdbc.update("insert into bdc_zs (zsid, zstype, fzrq) values ('H18Q-JZ1', '不动产权', timestamp '2031-02-04 11:00:00')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('H18Q-JR1', 'H18Q-JZ1', 'H18Q-J1')");
        JSONArray rows = JSON.parseArray(rest.getForObject("/server/bdcBjzl/queryBdcBjzlList?kssj=2031-02-01&jssj=2031-02-28", String.class));
        // The city row counts both projects: 2 received with 90 + 30 = 120 of area, J1 alone among
        // transfers with 90, one finished and one certificate.
        assertEquals("市局 2 120 1 90 1 1", row(rows.getJSONObject(0)));
        // The district row counts J1 only.
        assertEquals("开发区 1 90 1 90 1 1", row(rows.getJSONObject(1)));
        assertEquals("生态新城 0 0 0 0 0 0", row(rows.getJSONObject(2)));
        // A period that ends before it begins gives zeros in the city row.
        assertEquals("市局 0 0 0 0 0 0", row(JSON.parseArray(rest.getForObject("/server/bdcBjzl/queryBdcBjzlList?kssj=2031-02-28&jssj=2031-02-01",
                String.class)).getJSONObject(0)));
    }

    @Test
    void rightIsAddedToAProjectOfTheKindAskedAndNothingWithoutProjects() {
        // A project with qllx '4' on unit DYA.
        jdbc.update("insert into bdc_xm (proid, bh, wiid, qllx, bdcdyid) values ('H18Q-AQ1', 'H18Q-BHA', 'H18Q-WA', '4', 'H18Q-DYA')");
        // addQl writes a house right for it with the project's unit, its bh as ywh, the kind asked
        // and qszt 0.
        assertEquals("ok", JSON.parseObject(rest.getForObject("/server/addQl?proids=H18Q-AQ1&qllx=4", String.class)).getString("msg"));
        assertEquals("H18Q-DYA H18Q-BHA 4 0", jdbc.queryForObject("select concat_ws(' ', bdcdyid, ywh, qllx, qszt) from bdc_fdcq"
                + " where proid = 'H18Q-AQ1'", String.class));
        // Without proids the answer is error.
        assertEquals("error", JSON.parseObject(rest.getForObject("/server/addQl?qllx=4", String.class)).getString("msg"));
    }

    @Test
    void unitsOfEarlierProjectsAreAddedToAMortgageOnceAndAnEmptyWorkflowFails() {
        // Mortgage project M1 (qllx '18') in workflow WM, and an earlier project MY (qllx '4') on
        // another unit.
        jdbc.update("insert into bdc_xm (proid, bh, wiid, qllx, bdcdyid) values ('H18Q-M1', 'H18Q-BHM', 'H18Q-WM', '18', 'H18Q-DY1'),"
                + " ('H18Q-MY', 'H18Q-BHY', 'H18Q-WY', '4', 'H18Q-DY2')");
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, qszt, bdbzzqse) values ('H18Q-MD1', 'H18Q-M1', 'H18Q-DY1', 0, 50)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrlx, sxh) values ('H18Q-MQ1', 'H18Q-M1', '某银行', 'qlr', 1),"
                + " ('H18Q-MQ2', 'H18Q-MY', '孙二', 'qlr', 1)");
        jdbc.update("insert into bdc_spxx (spxxid, proid, mj) values ('H18Q-MS', 'H18Q-MY', 88)");
        String url = "/server/bdcdy/addBdcdy?yxmids=H18Q-MY&bdcdyhs=H18Q-DYH2&wiid=H18Q-WM&ydjxmly=1";
        // Called twice, both calls answer 成功, yet the next query demands a single relation to MY,
        // so only one project is made.
        assertEquals("成功", rest.getForObject(url, String.class));
        assertEquals("成功", rest.getForObject(url, String.class));
        // The new project is found through its relation to MY.
        String proid = jdbc.queryForObject("select proid from bdc_xm_rel where yproid = 'H18Q-MY'", String.class);
        // It joins workflow WM with M1's qllx, MY's unit and the bdcdyh sent.
        assertEquals("H18Q-WM 18 H18Q-DY2 H18Q-DYH2", jdbc.queryForObject("select concat_ws(' ', wiid, qllx, bdcdyid, bdcdyh) from bdc_xm"
                + " where proid = ?", String.class, proid));
        // Its mortgage copies M1's amount 50 onto the new unit with qszt 0.
        assertEquals("H18Q-DY2 50 0", jdbc.queryForObject("select concat_ws(' ', bdcdyid, bdbzzqse, qszt) from bdc_dyaq where proid = ?",
                String.class, proid));
        // M1's qlr becomes its qlr, and MY's holder becomes its ywr.
        assertEquals("某银行 qlr,孙二 ywr", jdbc.queryForObject("select group_concat(concat_ws(' ', qlrmc, qlrlx) order by qlrlx) from bdc_qlr"
                + " where proid = ?", String.class, proid));
        // MY's area 88 is copied.
        assertEquals(88, jdbc.queryForObject("select mj from bdc_spxx where proid = ?", Integer.class, proid));
        // Without bdcdyhs and with an unknown workflow, the call fails.
        assertEquals("失败", rest.getForObject("/server/bdcdy/addBdcdy?yxmids=H18Q-MY&wiid=H18Q-W0", String.class));
    }

    @Test
    void projectsOfTheTestApplicationAreCreatedWithTheirHoldersAndRight() {
        // /server/test/index creates projects with bh 2019000145, and the one with qllx '4' and
        // sqlx '218' is checked.
        assertEquals(HttpStatus.OK, rest.getForEntity("/server/test/index", String.class).getStatusCode());
        String proid = jdbc.queryForObject("select proid from bdc_xm where bh = '2019000145' and qllx = '4' and sqlx = '218'", String.class);
        // Holders in sxh order, a ywr first and a qlr second; rows without a name are left out.
        assertEquals("张三 ywr,中国银行股份有限公司东台支行 qlr", jdbc.queryForObject("select group_concat(concat_ws(' ', qlrmc, qlrlx)"
                + " order by sxh) from bdc_qlr where proid = ? and qlrmc is not null", String.class, proid));
        // Its house right carries the bh as ywh and qszt 0.
        assertEquals("2019000145 0", jdbc.queryForObject("select concat_ws(' ', ywh, qszt) from bdc_fdcq where proid = ?", String.class, proid));
    }

    @Test
    void materialsOfAnApplicationTakeTheirFoldersFromAFileOfTheirFolderAndAMissingFileOrOneElsewhereChangesNothing() throws IOException {
        // The material list of workflow WS has two materials, the first with the same name as the
        // folder in the XML.
        jdbc.update("insert into bdc_xm (proid, bh, wiid) values ('H18Q-S1', 'H18Q-BHS', 'H18Q-WS')");
        jdbc.update("insert into bdc_sjxx (sjxxid, wiid) values ('H18Q-SX1', 'H18Q-WS')");
        jdbc.update("insert into bdc_sjcl (sjclid, sjxxid, clmc, fs, xh) values ('H18Q-CL1', 'H18Q-SX1', '身份证明', 1, 1),"
                + " ('H18Q-CL2', 'H18Q-SX1', '申请书', 1, 2)");
        // The XML names the project's bh as sjbh and one folder with id 4711 holding two files,
        // and it is encoded in GBK.
        byte[] folders = ("<folders><sjbh>H18Q-BHS</sjbh><folder><id>4711</id><name>身份证明</name><files><file><id>a</id></file>"
                + "<file><id>b</id></file></files></folder></folders>").getBytes("GBK");
        // One copy goes inside the folder set by server.sjcl.xml.path and one into the default
        // temporary folder.
        Path file = Files.write(Files.createTempFile(Files.createDirectories(Paths.get(AppConfig.getProperty("server.sjcl.xml.path"))),
                "folders", ".xml"), folders);
        Path elsewhere = Files.write(Files.createTempFile("folders", ".xml"), folders);
        // The copy outside the configured folder changes nothing, as the count that follows is 0.
        assertEquals(HttpStatus.OK, rest.getForEntity("/server/test?wjm={f}", String.class, elsewhere.toString()).getStatusCode());
        Files.delete(elsewhere);
        assertEquals(0, jdbc.queryForObject("select count(*) from bdc_sjcl where sjclid like 'H18Q-CL%' and wjzxid is not null", Integer.class));
        // The copy inside gives the material of the folder's name the folder id as wjzxid and the
        // file count 2 as ys; a missing file still answers 200.
        assertEquals(HttpStatus.OK, rest.getForEntity("/server/test?wjm={f}", String.class, file.toString()).getStatusCode());
        assertEquals(HttpStatus.OK, rest.getForEntity("/server/test?wjm={f}", String.class, file + ".none").getStatusCode());
        Files.delete(file);
        // Only the first material matches the folder name, so it is the only one with a wjzxid.
        assertEquals("H18Q-CL1 4711 2", jdbc.queryForObject("select group_concat(concat_ws(' ', sjclid, wjzxid, ys)) from bdc_sjcl"
                + " where sjclid like 'H18Q-CL%' and wjzxid is not null", String.class));
    }

    @Test
    void projectIsCreatedFromAnImportedExcelRowAndNotWithoutOne() throws Exception {
        // Dictionary entries whose names the sheet uses, so that the import can turn them into
        // codes.
        jdbc.update("insert into bdc_zd_djlx (dm, mc) values ('H18Q-DJ', 'H18Q抵押权登记')");
        jdbc.update("insert into bdc_zd_qllx (dm, mc) values ('H18Q-QL', 'H18Q抵押权')");
        jdbc.update("insert into bdc_zd_zjlx (dm, mc) values ('H18Q-ZJ', 'H18Q营业执照')");
        // The import page holds the upload field.
        assertTrue(rest.getForObject("/server/importExcelCreate/importExcel?wiid=H18Q-IW", String.class).contains("multipartFile"));
        ByteArrayOutputStream xls = new ByteArrayOutputStream();
        WritableWorkbook workbook = Workbook.createWorkbook(xls);
        WritableSheet sheet = workbook.createSheet("导入", 0);
        String[][] cells = {{"序号", "收件号", "登记类型", "权利类型", "坐落", "被担保主债权数额（万元）", "权利人名称", "权利人身份证件种类", "义务人名称"},
                {"1", "H18Q-SJ1", "H18Q抵押权登记", "H18Q抵押权", "试验路9号", "60", "某银行", "H18Q营业执照", "孙二/孙三"}};
        // jxl counts rows from 0, so the header goes into the second row and the data into the
        // third.
        for (int j = 0; j < cells[0].length; j++) {
            sheet.addCell(new Label(j, 1, cells[0][j]));
            sheet.addCell(new Label(j, 2, cells[1][j]));
        }
        workbook.write();
        workbook.close();
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("id", "H18Q-IW");
        // getFilename is overridden because a multipart part needs a file name to be sent as a
        // file.
        form.add("multipartFile", new ByteArrayResource(xls.toByteArray()) {
            @Override
            public String getFilename() {
                return "H18Q-import.xls";
            }
        });
        HttpHeaders headers = new HttpHeaders();
        // analysisExcel keeps the parsed rows in the session, so its session cookie, up to the
        // first ';', is sent with the XML request.
        headers.set(HttpHeaders.COOKIE, rest.postForEntity("/server/importExcelCreate/analysisExcel", form, String.class).getHeaders()
                .getFirst(HttpHeaders.SET_COOKIE).split(";")[0]);
        String xml = rest.exchange("/server/importExcelCreate/getExcelXmlData?id=H18Q-IW", HttpMethod.GET, new HttpEntity<>(headers),
                String.class).getBody();
        // The first row element carries the receipt number SJH and the serialised DjModel that
        // createProject takes.
        Element row = (Element) DocumentHelper.parseText(xml).getRootElement().elements("row").get(0);
        assertEquals("H18Q-SJ1", row.attributeValue("SJH"));
        MultiValueMap<String, String> create = new LinkedMultiValueMap<>();
        create.add("djModel", row.attributeValue("DjModel"));
        // Creating from that model makes one project with the dictionary codes and the zl.
        assertTrue(rest.postForObject("/server/importExcelCreate/createProject", create, String.class).startsWith("创建成功：1个项目"));
        assertEquals("H18Q-DJ H18Q-QL 试验路9号", jdbc.queryForObject("select concat_ws(' ', djlx, qllx, zl) from bdc_xm where bh = 'H18Q-SJ1'",
                String.class));
        // The ywr cell holds two names separated by '/', which become two ywr holders after the
        // qlr, whose certificate kind becomes the dictionary code.
        assertEquals("某银行 qlr H18Q-ZJ,孙二 ywr,孙三 ywr", jdbc.queryForObject("select group_concat(concat_ws(' ', q.qlrmc, q.qlrlx,"
                + " q.qlrsfzjzl) order by q.sxh) from bdc_qlr q join bdc_xm x on x.proid = q.proid where x.bh = 'H18Q-SJ1'", String.class));
        // An empty form fails with the parsing message.
        assertEquals("创建失败：Excel解析组织数据失败！", rest.postForObject("/server/importExcelCreate/createProject", new LinkedMultiValueMap<>(),
                String.class));
    }

    @Test
    void archiveNumbersOfARangeAreSavedOnceAndTheLowestUnusedIsTakenByAWorkflowAndArchived() {
        // qslsh 0 and jslsh 0 make a single number, and the same range saved again is refused.
        String save = "/server/dahGl/saveDah?dahlx={l}&qslsh=0&jslsh=0";
        assertEquals("保存成功", rest.getForObject(save, String.class, "淮单"));
        assertEquals("您所需要新增档案号在系统中已存在，请重新选择", rest.getForObject(save, String.class, "淮单"));
        // The lowest unused number is made of dahlx, (不)字第 and six digits, so 0 becomes 000000.
        assertEquals("淮单(不)字第000000号", rest.getForObject("/server/dahGl/getDahByDahLx?dahlx={l}&proid=H18Q-P1", String.class, "淮单"));
        // Archiving writes that number for both projects of P1's workflow.
        assertEquals("归档成功", rest.postForObject("/server/dahGl/postDahToArchive?proid=H18Q-P1", null, String.class));
        assertEquals(2, jdbc.queryForObject("select count(*) from bdc_gdxx where xmid like 'H18Q-%' and daid = '淮单(不)字第000000号'",
                Integer.class));
        // The check for the workflow reports that it already has a number.
        assertEquals("已有单位档案号", rest.getForObject("/server/dahGl/checkDah?bdcdyh=H18Q-DY&wiid=H18Q-W1", String.class));
    }

    @Test
    void workflowsProjectsAreExportedAndArchivedOnceButNotWithoutTheWorkflowsApplicationKind() {
        String post = "/server/queryPostPDFtoJy/postPDFtoJyArchive?proids=H18Q-P1";
        String count = "select count(*) from bdc_gdxx where xmid like 'H18Q-%'";
        // While the workflow's definition has no application kind, the answer is {} and nothing is
        // archived.
        assertEquals("{}", rest.postForObject(post, null, String.class));
        assertEquals(0, jdbc.queryForObject(count, Integer.class));
        // The workflow gets a definition id, and an sqlx dictionary row names that id in wdid.
        jdbc.update("update pf_workflow_instance set workflow_definition_id = 'H18Q-WD' where workflow_instance_id = 'H18Q-W1'");
        jdbc.update("insert into bdc_zd_sqlx (dm, mc, wdid) values ('H18Q-SQ', '试验', 'H18Q-WD')");
        // Posting twice still leaves two rows, one per project.
        rest.postForObject(post, null, String.class);
        rest.postForObject(post, null, String.class);
        assertEquals(2, jdbc.queryForObject(count, Integer.class));
        // The listed project's TSZT reads '1'.
        assertEquals("1", page("/server/queryPostPDFtoJy/getPostPDFtoJyPagesJson?hhSearch={h}", "H18Q-BH").getJSONObject(0).getString("TSZT"));
    }

    @Test
    void handedOverProjectsAreFoundByTheirNumberOrDayAndNoneOfAnotherPeriod() {
        // P1 gets a handover number and a creation time.
        jdbc.update("update bdc_xm set jjdbh = 'H18Q-JJD1', cjsj = timestamp '2031-02-14 10:00:00' where proid = 'H18Q-P1'");
        JSONObject sheet = page("/server/bdcYjdcx/getBdcYjdByPage?dcxc={c}", "H18Q-JJD1").getJSONObject(0);
        assertEquals("H18Q-P1 H18Q-W1 赵十八,钱七", sheet.getString("PROID") + " " + sheet.getString("WIID") + " " + sheet.getString("QLR"));
        // A day range over that day finds the project, filtered by number because other rows may
        // share the day; a range starting the next day leaves it out.
        assertEquals(1, page("/server/bdcYjdcx/getBdcYjdByPage?kssj={d}&jssj=2031-02-14", "2031-02-14").stream()
                .filter(row -> "H18Q-JJD1".equals(((JSONObject) row).getString("JJDBH"))).count());
        assertEquals(0, page("/server/bdcYjdcx/getBdcYjdByPage?kssj={d}", "2031-02-15").stream()
                .filter(row -> "H18Q-JJD1".equals(((JSONObject) row).getString("JJDBH"))).count());
    }

    @Test
    void preNoticesAreFoundByTheirHolderAndNoneForAnotherText() {
        // Removes any earlier notice of this test before inserting, and again at the end.
        jdbc.update("delete from bdc_yg where qlid like 'H18Q-%'");
        jdbc.update("insert into bdc_yg (qlid, proid, bdcdyh, zl, bdcqzmh, qszt, djsj) values ('H18Q-G1', 'H18Q-P1', 'H18Q-DY1',"
                + " '试验路8号', '苏(2025)预告第H18号', 1, timestamp '2025-03-04 10:00:00')");
        // The search text splits the holder's name with a space and still matches, and DJSJ comes
        // back as the date alone.
        JSONObject notice = page("/server/ygcx/getYgcxBypage?dcxc={c}", "赵 十八").getJSONObject(0);
        assertEquals("苏(2025)预告第H18号 H18Q-BH 赵十八,钱七 2025-03-04", notice.getString("BDCQZMH") + " " + notice.getString("BH") + " "
                + notice.getString("QLR") + " " + notice.getString("DJSJ"));
        assertEquals(0, page("/server/ygcx/getYgcxBypage?dcxc={c}", "H18Q-无此人").size());
        jdbc.update("delete from bdc_yg where qlid like 'H18Q-%'");
    }

    @Test
    void etlPageIsOpenedForTheSignedInUser() {
        HttpHeaders user = new HttpHeaders();
        user.set("userId", "H18Q-U1");
        // The endpoint answers 302 with a Location ending in the gx/ww/zxsq path and the user's
        // id.
        ResponseEntity<String> page = rest.exchange("/server/eltResource/gxWwZxsq", HttpMethod.GET, new HttpEntity<>(user), String.class);
        assertEquals(HttpStatus.FOUND, page.getStatusCode());
        assertTrue(page.getHeaders().getLocation().toString().endsWith("/gx/ww/zxsq?userid=H18Q-U1"));
    }

    @Test
    void listOfPersonsUploadedIsReadIntoTheArchivesQueryAndACellNotTextIsRefused() throws Exception {
        HttpHeaders json = new HttpHeaders();
        json.setContentType(MediaType.APPLICATION_JSON);
        // Runs once with the id number as a text cell and once as a number cell.
        for (boolean text : new boolean[]{true, false}) {
            ByteArrayOutputStream xls = new ByteArrayOutputStream();
            WritableWorkbook workbook = Workbook.createWorkbook(xls);
            WritableSheet sheet = workbook.createSheet("名单", 0);
            sheet.addCell(new Label(0, 0, "姓名"));
            sheet.addCell(new Label(1, 0, "身份证号"));
            sheet.addCell(new Label(0, 1, "赵十八"));
            // The text holds an apostrophe, which the redirect's query condition is expected to
            // double.
            sheet.addCell(text ? new Label(1, 1, "H18Q'ZJH1") : new jxl.write.Number(1, 1, 18));
            workbook.write();
            workbook.close();
            MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
            form.add("file", new ByteArrayResource(xls.toByteArray()) {
                @Override
                public String getFilename() {
                    return "H18Q-persons.xls";
                }
            });
            // upload answers flag true and gives the stored file's path as fileName.
            JSONObject upload = JSON.parseObject(rest.postForObject("/server/exporExcel/upload", form, String.class));
            assertEquals("true", upload.getString("flag"));
            ResponseEntity<String> read = rest.postForEntity("/server/exporExcel/readXls", new HttpEntity<>(
                    JSON.toJSONString(java.util.Collections.singletonMap("fileName", upload.getString("fileName"))), json), String.class);
            // The uploaded file is deleted by that path once it has been read.
            Files.delete(Path.of(upload.getString("fileName")));
            if (text) {
                assertEquals(HttpStatus.FOUND, read.getStatusCode());
                // The Location is URL-decoded before its parts are compared.
                String location = java.net.URLDecoder.decode(read.getHeaders().getLocation().toString(), "UTF-8");
                assertTrue(location.contains("/wuhubdcdjdacx/queryWuhuDAxxList"));
                // H18Q'ZJH1 appears as 'H18Q''ZJH1' in the condition on t5.qlrzjh.
                assertTrue(location.contains("t5.qlrzjh ='H18Q''ZJH1'"));
            } else {
                // A number cell is refused, with datafalse naming a wrong cell type.
                assertEquals("单元格数据类型错误;", JSON.parseObject(read.getBody()).getString("datafalse"));
            }
        }
    }

    @Test
    void noHouseQueriesAreListedAmongTheQueryRecordsByThePersonButNotOtherQueries() {
        // Two records of the same person, one with cxlb 无房查询 and one with 有房查询.
        jdbc.update("insert into bdc_xxcxjl (jlid, cxbh, cxrmc, cxrzjh, cxlb, czrmc, czsj) values"
                + " ('H18Q-J1', 'H18Q-CX1', '赵十八', 'H18Q-ZJH1', '查询机查询-无房查询', '登簿员', timestamp '2025-03-04 10:00:00'),"
                + " ('H18Q-J2', 'H18Q-CX2', '赵十八', 'H18Q-ZJH1', '查询机查询-有房查询', '登簿员', timestamp '2025-03-04 11:00:00')");
        JSONArray records = page("/server/queryWfdj/getCxjl?dcxc={c}", "H18Q-ZJH1");
        // Only the 无房查询 record is listed, with its time to the second.
        assertEquals(1, records.size());
        assertEquals("H18Q-CX1 赵十八 2025-03-04 10:00:00", records.getJSONObject(0).getString("CXBH") + " "
                + records.getJSONObject(0).getString("CXRMC") + " " + records.getJSONObject(0).getString("CZSJ"));
        // An id number that no record has gives no rows.
        assertEquals(0, page("/server/queryWfdj/getCxjl?dcxc={c}", "H18Q-无此人").size());
    }

    @Test
    void etlPreNoticesInForceAreFoundForTheAssociationButNotCancelledOnes() {
        jdbc.update("delete from etl_yg where ygid like 'H18Q-%'");
        // Two notices on the same unit, one with iszx 0 and one with iszx 1; only the first is
        // returned.
        jdbc.update("insert into etl_yg (ygid, proid, slbh, bdcdybh, zl, ygdjzmh, qlr, iszx, djsj) values"
                + " ('H18Q-EY1', 'H18Q-EP1', 'H18Q-SL1', 'H18Q-DY1', '试验路8号', '预告第H18号', '赵十八', 0, timestamp '2025-03-04 10:00:00'),"
                + " ('H18Q-EY2', 'H18Q-EP2', 'H18Q-SL2', 'H18Q-DY1', '试验路8号', '预告第H18-2号', '赵十八', 1, timestamp '2025-03-04 10:00:00')");
        JSONArray notices = page("/server/etlGlYg/getBdcdyPageJson?wiid=H18Q-W1&dcxc={c}", "H18Q-DY1");
        assertEquals(1, notices.size());
        assertEquals("H18Q-EY1 预告第H18号 赵十八", notices.getJSONObject(0).getString("YGID") + " "
                + notices.getJSONObject(0).getString("YGDJZMH") + " " + notices.getJSONObject(0).getString("QLR"));
        jdbc.update("delete from etl_yg where ygid like 'H18Q-%'");
    }

    @Test
    void ledgerIsFoundBySellerBuyerAndWholeSaleNumber() {
        jdbc.update("delete from tzkfqxxgx where id like 'H18Q-%'");
        // Two ledger rows of the same seller.
        jdbc.update("insert into tzkfqxxgx (id, cmf, msf, yi_fwzl, mmbh) values ('H18Q-L1', 'H18Q-开发公司', '赵十八', '试验路8号', 'H18Q1234'),"
                + " ('H18Q-L2', 'H18Q-开发公司', '钱七', '试验路9号', 'H18Q5678')");
        // The seller is matched by part of its name, and the spaces around the buyer's name are
        // ignored.
        JSONArray rows = page("/server/tzkfqxxgx/list?cmf=H18Q-开发&msf={m}", " 赵十八 ");
        assertEquals(1, rows.size());
        assertEquals("H18Q-L1", rows.getJSONObject(0).getString("ID"));
        // A space inside the contract number is ignored, but part of a number finds nothing.
        assertEquals("H18Q-L2", page("/server/tzkfqxxgx/list?mmbh={b}", "H18Q 5678").getJSONObject(0).getString("ID"));
        assertEquals(0, page("/server/tzkfqxxgx/list?mmbh={b}", "H18Q56").size());
        jdbc.update("delete from tzkfqxxgx where id like 'H18Q-%'");
    }

    /**
     * A district's row: its name, the projects received and their area, the transfers and their area, those finished,
     * the certificates issued.
     */
    private static String row(JSONObject row) {
        // Each count is read with getIntValue, so an absent field shows as 0.
        return row.getString("XZQ") + " " + row.getIntValue("SJZL") + " " + row.getIntValue("SJMJ") + " " + row.getIntValue("ZYZL") + " "
                + row.getIntValue("ZYMJ") + " " + row.getIntValue("CJZL") + " " + row.getIntValue("ZSZL");
    }

    // Fills the url's single placeholder with value and returns the rows array of the JSON answer.
    private JSONArray page(String url, String value) {
        return JSON.parseObject(rest.getForObject(url, String.class, value)).getJSONArray("rows");
    }
}
