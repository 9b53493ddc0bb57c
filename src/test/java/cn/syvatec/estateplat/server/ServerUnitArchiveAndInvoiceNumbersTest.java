/*
 * Calls two numbering endpoints over HTTP as a signed-in user. saveGrDah stores an archive number
 * for a unit, and getFrFpbh gives a fee record a free invoice number. Every request goes through
 * get, which adds the userId header for SRVG7-U1, the user inserted before each test. All rows
 * carry the SRVG7 prefix, and deleteRows clears them before and after each test.
 */
package cn.syvatec.estateplat.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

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
 * 021_server's unit archive number (/server/dahGl/saveGrDah) and the invoice number a fee record takes
 * (/server/fpBhGl/getFrFpbh), on this test's own workflow, fee records and invoice numbers.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ServerUnitArchiveAndInvoiceNumbersTest {

    /**
     * This one number sets the count of fee records, of free invoice numbers and of threads, so
     * each record can get its own number.
     */
    private static final int FEES = 8;

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;

    @BeforeEach
    void insertUser() {
        deleteRows();
        jdbc.update("insert into pf_user (user_id, login_name, user_name) values ('SRVG7-U1', 'SRVG7-U1', '档案员')");
    }

    @AfterEach
    void deleteRows() {
        jdbc.update("delete from pf_user where user_id = 'SRVG7-U1'");
        jdbc.update("delete from bdc_xm where proid like 'SRVG7-%'");
        jdbc.update("delete from bdc_dah_bdcdy where bdcdyh like 'SRVG7-%'");
        jdbc.update("delete from bdc_sfxx where sfxxid like 'SRVG7-%'");
        jdbc.update("delete from bdc_fpbh where fphid like 'SRVG7-%'");
    }

    @Test
    void unitArchiveNumberIsSavedForAProjectWithoutApplicationKindAndRefusedForAnUnknownWorkflow() {
        // The project has a wiid but no application kind set.
        jdbc.update("insert into bdc_xm (proid, wiid) values ('SRVG7-P1', 'SRVG7-W1')");
        String save = "/server/dahGl/saveGrDah?dah={dah}&bdcdyh=SRVG7-DY1&wiid={wiid}";
        assertEquals("保存档案号成功", get(save, "淮(2025)1号", "SRVG7-W1"));
        // concat_ws joins dah, syqk and cjr. The creator is 档案员, the user_name of the header's
        // user, and syqk is saved as 1.
        assertEquals("淮(2025)1号 1 档案员", jdbc.queryForObject("select concat_ws(' ', dah, syqk, cjr) from bdc_dah_bdcdy"
                + " where bdcdyh = 'SRVG7-DY1'", String.class));
        // W9 has no project, so the save is refused.
        assertEquals("保存档案号失败", get(save, "淮(2025)2号", "SRVG7-W9"));
    }

    @Test
    void feeRecordsTakingInvoiceNumbersAtOnceEachGetAnotherNumber() throws Exception {
        // This creates fee records S0 to S7 and free invoice numbers 0009170000 to 0009170007, all
        // with syqk 0.
        for (int i = 0; i < FEES; i++) {
            jdbc.update("insert into bdc_sfxx (sfxxid, proid) values (?, 'SRVG7-P1')", "SRVG7-S" + i);
            jdbc.update("insert into bdc_fpbh (fphid, fpbh, syqk) values (?, ?, '0')", "SRVG7-F" + i, "000917000" + i);
        }
        ExecutorService pool = Executors.newFixedThreadPool(FEES);
        // The latch holds every worker until all are submitted, so the eight requests reach the
        // server as close together as possible.
        CountDownLatch start = new CountDownLatch(1);
        List<Future<String>> taken = new ArrayList<>();
        for (int i = 0; i < FEES; i++) {
            String sfxxid = "SRVG7-S" + i;
            taken.add(pool.submit(() -> {
                start.await();
                return get("/server/fpBhGl/getFrFpbh?sfxxid={s}", sfxxid);
            }));
        }
        start.countDown();
        HashSet<String> numbers = new HashSet<>();
        for (Future<String> number : taken) {
            numbers.add(number.get());
        }
        pool.shutdown();
        // Eight distinct answers and eight distinct fph values show that no invoice number went to
        // two fee records.
        assertEquals(FEES, numbers.size());
        assertEquals(FEES, jdbc.queryForObject("select count(distinct fph) from bdc_sfxx where sfxxid like 'SRVG7-%'", Integer.class));
    }

    /**
     * The values fill the URL template's placeholders in order.
     */
    private String get(String url, Object... values) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("userId", "SRVG7-U1");
        return rest.exchange(url, HttpMethod.GET, new HttpEntity<>(headers), String.class, values).getBody();
    }
}
