package cn.syvatec.estateplat.currency;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 010_currency's online applications (外网申请) query page through the started program, at /currency/wwsqxx: the
 * page with its choices, the paged list by party and by whether the registration is done, and the register state
 * of the registration's project.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CurrencyWwsqTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void anOnlineApplicationIsListedAndItsRegisterStateRead() {
        String id = UUID.randomUUID().toString().substring(0, 8);
        jdbc.update("insert into bdc_zd_sqlx (dm, mc) values (?, ?)", "sq" + id, "抵押登记" + id);
        jdbc.update("insert into gx_ww_sqxm (xmid, sqslbh, bdcdjslbh, sqlx, sqsj) values (?, ?, ?, ?, now())",
                "ww" + id, "wwbh" + id, "bh" + id, "sq" + id);
        jdbc.update("insert into gx_ww_sqxx (sqxxid, xmid, zl, bdcdyh) values (?, ?, ?, ?)", "sx" + id, "ww" + id, "幸福路1号" + id, "dy" + id);
        jdbc.update("insert into gx_ww_sqxx_qlr (qlrid, sqxxid, qlrmc, qlrlx, sxh) values (?, ?, ?, 'qlr', 1)", "q" + id, "sx" + id, "张三" + id);
        jdbc.update("insert into bdc_xm (proid, bh, xmzt) values (?, ?, '0')", "xm" + id, "bh" + id);

        assertTrue(rest.getForObject("/currency/wwsqxx/query", String.class).contains("抵押登记" + id));
        JSONObject page = JSON.parseObject(rest.getForObject("/currency/wwsqxx/getWwsqxxByPage?page=0&size=10&qlrmc={qlrmc}&sfbj=0",
                String.class, " 张三" + id));
        assertEquals(1, page.getIntValue("total"));
        assertEquals("张三" + id, page.getJSONArray("rows").getJSONObject(0).getString("qlrmc"));
        // not yet registered: neither done nor on the register
        assertEquals(0, JSON.parseObject(rest.getForObject("/currency/wwsqxx/getWwsqxxByPage?page=0&size=10&qlrmc={qlrmc}&sfbj=1",
                String.class, "张三" + id)).getIntValue("total"));
        // an empty answer ("") has no body
        assertNull(rest.getForObject("/currency/wwsqxx/getDbzt?bdcdjslbh={bh}", String.class, "bh" + id));

        jdbc.update("update bdc_xm set xmzt = '1' where proid = ?", "xm" + id);
        assertEquals("1", rest.getForObject("/currency/wwsqxx/getDbzt?bdcdjslbh={bh}", String.class, "bh" + id));
        // without a registration number there is no state
        assertNull(rest.getForObject("/currency/wwsqxx/getDbzt", String.class));
    }
}
