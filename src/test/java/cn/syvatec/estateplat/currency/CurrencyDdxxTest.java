/*
 * Seeds rows with JdbcTemplate and calls 010_currency's payment endpoints over HTTP. The order
 * test checks that the date filter of the page and the export bounds orders by the day of ddsj.
 * The self-service test checks that get_sfd reads a business's charge, owner and registration time
 * by business number, that update_state marks the charge paid, and that an unknown number is
 * refused.
 */
package cn.syvatec.estateplat.currency;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import com.alibaba.fastjson.JSON;

import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 010_currency's payment orders of the online applications (/currency/ddxx) through the started program: the page,
 * the orders of a period and their export as a sheet; a self-service payment machine's charge of a business
 * (/currency/selfhelp/payments: get_sfd, update_state).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CurrencyDdxxTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void theOrdersOfAPeriodAreListedAndExported() {
        String id = UUID.randomUUID().toString().substring(0, 8);
        // Two orders of one application, on 2001-02-03 and 2001-02-05, so a one-day period can
        // tell them apart.
        jdbc.update("insert into gx_jf_ddxx (ddid, ddbh, slbh, jkr, ddje, ddzt, ddsj) values (?, ?, ?, '张三', 120.5, '1', '2001-02-03 10:00:00'),"
                + " (?, ?, ?, '李四', 80, '0', '2001-02-05 09:00:00')", "d1" + id, "DD1" + id, "bh" + id, "d2" + id, "DD2" + id, "bh" + id);

        assertTrue(rest.getForObject("/currency/ddxx", String.class).contains("ddxx/getDdxxByPage"));
        // Start and end on the same day still include the order at 10:00 of that day.
        String page = rest.getForObject("/currency/ddxx/getDdxxByPage?page=0&size=50&ddkssj=2001-02-03&ddjssj=2001-02-03", String.class);
        assertTrue(page.contains("DD1" + id));
        // the second order lies after the period
        assertFalse(page.contains("DD2" + id));
        // The page is JSON whose "rows" array holds the orders; the payer of the first order is
        // read from it.
        assertEquals("张三", JSON.parseObject(page).getJSONArray("rows").stream().map(row -> (com.alibaba.fastjson.JSONObject) row)
                .filter(row -> ("DD1" + id).equals(row.getString("ddbh"))).findFirst().get().getString("jkr"));

        // This period runs to 2001-02-05, so the sheet includes both orders.
        ResponseEntity<String> sheet = rest.getForEntity("/currency/ddxx/exportDdxx?ddkssj=2001-02-03&ddjssj=2001-02-05", String.class);
        assertTrue(sheet.getHeaders().getFirst("Content-Disposition").contains(".xls"));
        assertTrue(sheet.getBody().contains("DD1" + id) && sheet.getBody().contains("DD2" + id) && sheet.getBody().contains("120.5"));
    }

    @Test
    void aSelfServiceMachineReadsAndPaysTheChargeOfABusiness() {
        String id = UUID.randomUUID().toString().substring(0, 8);
        // The business number "bh" + id is what the machine sends as ywh; the project, workflow
        // activity, charge of 80 with sfzt '1', owner and registration time hang off it.
        jdbc.update("insert into bdc_xm (proid, bh, wiid) values (?, ?, ?)", "xm" + id, "bh" + id, "wi" + id);
        jdbc.update("insert into pf_activity (activity_id, workflow_instance_id, activity_name, activity_state, begin_time)"
                + " values (?, ?, '缮证', 1, now())", "ac" + id, "wi" + id);
        jdbc.update("insert into bdc_sfxx (sfxxid, proid, hj, sfzt) values (?, ?, 80, '1')", "sf" + id, "xm" + id);
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrlx) values (?, ?, ?, 'qlr')", "q" + id, "xm" + id, "周九" + id);
        jdbc.update("insert into bdc_fdcq (qlid, proid, djsj) values (?, ?, '2026-04-05 09:00:00')", "f" + id, "xm" + id);

        com.alibaba.fastjson.JSONObject sfd = selfhelp("get_sfd", "{\"ywh\": \"bh" + id + "\"}").getJSONObject("data");
        // Owner name, charge 80.0, state 1 and the registration time are joined into one string,
        // so a single assertion checks all four.
        assertEquals("周九" + id + "|80.0|1|2026-04-05 09:00:00", sfd.getString("jfry") + "|" + sfd.getString("ysje") + "|"
                + sfd.getString("state") + "|" + sfd.getString("shrq"));
        assertEquals("已缴费", selfhelp("update_state", "{\"ywh\": \"bh" + id + "\", \"state\": \"1\", \"zffs\": \"微信\"}")
                .getJSONObject("data").getString("state"));
        // Paying with state "1" stores sfzt '0' and records the payment method given as zffs.
        assertEquals("0|微信", jdbc.queryForObject("select concat(sfzt, '|', jkfs) from bdc_sfxx where sfxxid = ?", String.class, "sf" + id));
        // an unknown business
        assertEquals("业务号错误", selfhelp("get_sfd", "{\"ywh\": \"none" + id + "\"}").getString("message"));
    }

    /**
     * Posts the JSON body to /currency/selfhelp/payments/ plus the operation name and parses the
     * whole reply.
     */
    private com.alibaba.fastjson.JSONObject selfhelp(String operation, String json) {
        org.springframework.http.HttpHeaders headers = new org.springframework.http.HttpHeaders();
        headers.setContentType(org.springframework.http.MediaType.APPLICATION_JSON);
        return JSON.parseObject(rest.postForObject("/currency/selfhelp/payments/" + operation,
                new org.springframework.http.HttpEntity<>(json, headers), String.class));
    }
}
