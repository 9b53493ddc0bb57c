/*
 * Boots the whole application on a random port and drives the analysis endpoints over HTTP with
 * TestRestTemplate, checking results both in the JSON answers and directly in the database through
 * JdbcTemplate. Each test starts from rows it inserts itself: a user and two certificate locks,
 * one with a reason and one without. Every row the tests touch carries the A4K marker, so cleanup
 * deletes by that prefix. Print records are posted as a form field with a userId header, while the
 * other endpoints take a JSON body.
 */
package cn.syvatec.estateplat.analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;

/**
 * 004_analysis's locks of certificates (bdcSdQuery): the reason of a lock that has none, shown on the unlock page
 * (getXzyy) and added to it (makeupSdReason); the print records of the receipts (bdcsjd/savePrintjl, saveFr3Printjl)
 * with the terms searched, and none when the report cannot be read or lies outside the registration's addresses; the
 * workflows to do (bdcpostxm/postList/list) telling that they could not be read.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class AnalysisLocksAndPrintRecordsTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @BeforeEach
    void insertData() {
        // The cleanup runs first so that rows left by an interrupted earlier run do not collide
        // with these fixed keys.
        deleteData();
        jdbc.update("insert into pf_user (user_id, login_name, user_name) values ('A4K-U1', 'a4kuser', 'A4K用户')");
        jdbc.update("insert into bdc_bdczssd (sdid, zsid, cqzh, xzzt, xzyy) values ('A4K-SD1', 'A4K-Z1', 'A4K不动产权第1号', 1, '查封')");
        // The xzyy column is left out, which makes A4K-SD2 the lock without a reason that the
        // first test reads and fills.
        jdbc.update("insert into bdc_bdczssd (sdid, zsid, cqzh, xzzt) values ('A4K-SD2', 'A4K-Z2', 'A4K不动产权第2号', 1)");
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from pf_user where user_id = 'A4K-U1'");
        jdbc.update("delete from bdc_bdczssd where sdid like 'A4K-%'");
        // Results are deleted before their records because they are selected through the records'
        // jlid; in the other order the subquery would find nothing and the results would stay
        // behind.
        jdbc.update("delete from bdc_xxcxjg where jlid in (select jlid from bdc_xxcxjl where czrmc = 'a4kuser' or cxbh like 'A4K-%')");
        jdbc.update("delete from bdc_xxcxjl where czrmc = 'a4kuser' or cxbh like 'A4K-%'");
    }

    @Test
    void aLockWithoutReasonIsShownAndGetsTheReasonAdded() {
        // Certificate A4K-Z2's lock has no reason, so the answer is msg false with an empty xzyy.
        assertEquals("{\"msg\":\"false\",\"xzyy\":\"\"}", rest.getForObject("/analysis/bdcSdQuery/getXzyy?zsid=A4K-Z2&ly=bdc", String.class));

        JSONObject answer = JSON.parseObject(post("/analysis/bdcSdQuery/makeupSdReason", "{\"isPrintAll\":\"false\",\"makeupSdReason\":\"补录\","
                + "\"sdids\":\"A4K-SD1,A4K-SD2\",\"lys\":\"不动产证书锁定,不动产证书锁定\"}"));
        assertEquals("操作成功", answer.getString("msg"));
        // Trace of the expected value: SD1 already held 查封, so the added reason follows it after a
        // space, while SD2 held nothing and gets only 补录; concat joins the two with a slash.
        assertEquals("查封 补录/补录", jdbc.queryForObject("select concat(a.xzyy, '/', b.xzyy) from bdc_bdczssd a, bdc_bdczssd b"
                + " where a.sdid = 'A4K-SD1' and b.sdid = 'A4K-SD2'", String.class));
    }

    @Test
    void aPrintIsRecordedWithTheTermsSearched() {
        printRecord("savePrintjl", "{\"cxlb\":\"sjd\",\"bh\":\"A4K-BH1\",\"zl\":\"A4K示例路1号\",\"param\":[\"http://localhost/report\"]}");
        // The expected row shows cxlb sjd stored as 收件单打印, the zl term kept as cxzl, and czrmc
        // filled with login name a4kuser, looked up from the userId header A4K-U1.
        assertEquals("收件单打印 A4K示例路1号 a4kuser", jdbc.queryForObject("select concat(l.cxlb, ' ', l.cxzl, ' ', l.czrmc)"
                + " from bdc_xxcxjl l where l.cxbh = 'A4K-BH1'", String.class));
    }

    @Test
    void aReportThatCannotBeReadLeavesNoPrintRecord() {
        // The report address points back at this application's own JSON endpoint, which is not a
        // report, so reading it fails and no record may be written.
        String report = rest.getRootUri() + "/analysis/bdcSdQuery/getXzyy?zsid=A4K-Z1&ly=bdc";
        printRecord("saveFr3Printjl", "{\"cxlb\":\"sjd\",\"bh\":\"A4K-BH2\",\"param\":[\"" + report + "\"]}");
        assertEquals(0, jdbc.queryForObject("select count(*) from bdc_xxcxjl where cxbh = 'A4K-BH2'", Integer.class));
    }

    @Test
    void aPrintPageOfNoRegistrationSystemIsNotFetched() throws IOException {
        AtomicInteger calls = new AtomicInteger();
        // Port 0 lets the system choose a free port, which the next line reads back into the
        // address.
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String address = "http://127.0.0.1:" + page.getAddress().getPort();
        // The handler counts each request and answers with a dataURL line, so any fetch of this
        // page would show up in calls.
        page.createContext("/", exchange -> {
            calls.incrementAndGet();
            byte[] body = ("dataURL=" + address + "/data|").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        page.start();
        try {
            printRecord("saveFr3Printjl", "{\"cxlb\":\"sjd\",\"bh\":\"A4K-BH3\",\"param\":[\"" + address + "/print\"]}");
        } finally {
            // Stopping in finally frees the port even when the post throws.
            page.stop(0);
        }
        // Zero calls shows the address was refused before any fetch, not fetched and then
        // rejected.
        assertEquals(0, calls.get());
        assertEquals(0, jdbc.queryForObject("select count(*) from bdc_xxcxjl where cxbh = 'A4K-BH3'", Integer.class));
    }

    @Test
    void aToDoListThatCannotBeReadSaysSo() {
        // without a page size the list is not read
        JSONObject answer = list("/analysis/bdcpostxm/postList/list", "{\"page\":1,\"slbh\":\"A4K-BH1\"}");
        // The expected text joins the failure message with a record count of 0.
        assertEquals("待办件查询失败 0", answer.getString("message") + " " + answer.getIntValue("records"));
    }

    /**
     * The JSON goes as paramString in a URL-encoded form; the userId header names the operator
     * whose name is stored in czrmc.
     */
    private void printRecord(String path, String json) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        headers.set("userId", "A4K-U1");
        LinkedMultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("paramString", json);
        rest.postForObject("/analysis/bdcsjd/" + path, new HttpEntity<>(form, headers), String.class);
    }

    private JSONObject list(String path, String body) {
        return JSON.parseObject(post(path, body));
    }

    /**
     * Returns the raw response body, leaving parsing to callers such as list.
     */
    private String post(String path, String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
        return rest.postForObject(path, new HttpEntity<>(body, headers), String.class);
    }
}
