package cn.syvatec.estateplat.currency;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 010_currency's transaction exchange (交易) through the started program: a mortgage project takes over the house
 * annexes (附属设施) of the property project of its work item (JyFsss/inheritFsssForDyaq), their area added to its
 * approval and mortgage.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CurrencyJyTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void aMortgageTakesOverTheAnnexesOfThePropertyOfItsWorkItem() {
        String id = UUID.randomUUID().toString().substring(0, 8);
        jdbc.update("insert into bdc_xm (proid, wiid, qllx) values (?, ?, '4'), (?, ?, '18')", "cq" + id, "wi" + id, "dy" + id, "wi" + id);
        jdbc.update("insert into bdc_fwfsss (fwfsssid, proid, jzmj, fwzl) values (?, ?, 12.5, ?)", "fs" + id, "cq" + id, "车库" + id);
        jdbc.update("insert into bdc_spxx (spxxid, proid, mj, fzmj) values (?, ?, 90, 90)", "sp" + id, "dy" + id);
        jdbc.update("insert into bdc_dyaq (qlid, proid, fwdymj, qszt) values (?, ?, 90, 1)", "dyq" + id, "dy" + id);

        assertEquals("true", get("/currency/JyFsss/checkExistFsss?proid=dy" + id));
        assertEquals("继承成功", get("/currency/JyFsss/inheritFsssForDyaq?proid=dy" + id));
        // taken over once, whichever the number of calls
        assertEquals("继承成功", get("/currency/JyFsss/inheritFsssForDyaq?proid=dy" + id));
        assertEquals(1, jdbc.queryForObject("select count(*) from bdc_fwfsss where proid = ? and fwzl = ?", Integer.class,
                "dy" + id, "车库" + id));
        assertEquals(102.5, jdbc.queryForObject("select mj from bdc_spxx where spxxid = ?", Double.class, "sp" + id));
        assertEquals(102.5, jdbc.queryForObject("select fwdymj from bdc_dyaq where qlid = ?", Double.class, "dyq" + id));

        // a project without a work item of two projects takes nothing over
        assertEquals("继承失败", get("/currency/JyFsss/inheritFsssForDyaq?proid=cq-none" + id));
    }

    private String get(String url) {
        return rest.getForObject(url, String.class);
    }
}
