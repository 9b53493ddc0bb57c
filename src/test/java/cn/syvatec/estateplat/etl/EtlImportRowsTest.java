/*
 * Seeds the fujin_data table with one ownership filing whose owners sit in two share records, then
 * calls the /etl/cqbagx job twice through the running server. After each call it checks that the
 * shared holder table gx_jy_qlr holds each co-owner exactly once. The clean-up runs before and
 * after the test, so rows keyed T12R- do not stay behind for other tests.
 */
package cn.syvatec.estateplat.etl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * What 012_etl keeps of FuJin's shared filings: a filing of several owners keeps each of its co-owners.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "service.url=http://localhost:${local.server.port}/fujin/service"})
class EtlImportRowsTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    // Runs both before and after each test. The T12R- prefix keeps these rows apart from the T12-
    // rows of other tests, since the pattern 'T12-%' does not match them.
    @BeforeEach
    @AfterEach
    void clean() {
        for (String sql : new String[]{"delete from fujin_data where key_value like 'T12R-%'",
                "delete from gx_jy_ywxx where ywh like 'T12R-%'", "delete from gx_jy_qlr where ywh like 'T12R-%'"}) {
            jdbc.update(sql);
        }
    }

    private int count(String sql) {
        return jdbc.queryForObject(sql, Integer.class);
    }

    @Test
    void cqbagxKeepsEveryCoOwnerOfASharedFiling() {
        // The filing carries no owner of its own: SHARE_COUNT 2 and OWNERID T12R-O1 point to the
        // two ShareData records stored under that key.
        jdbc.update("insert into fujin_data (data_set, key_value, record) values ('OwnerData', 'T12R-BA1', ?)",
                "{\"REGNUM\":\"T12R-BA1\",\"SONAME\":\"产权备案\",\"OWNERID\":\"T12R-O1\",\"SHARE_COUNT\":\"2\"}");
        jdbc.update("insert into fujin_data (data_set, key_value, record) values ('ShareData', 'T12R-O1', ?)",
                "{\"REGNUM\":\"T12R-BA1\",\"SNAME\":\"钱七\",\"SCNUM\":\"110\",\"CTYPE\":\"身份证\"}");
        jdbc.update("insert into fujin_data (data_set, key_value, record) values ('ShareData', 'T12R-O1', ?)",
                "{\"REGNUM\":\"T12R-BA1\",\"SNAME\":\"孙八\",\"SCNUM\":\"120\",\"CTYPE\":\"身份证\"}");

        // Two runs: after each one both co-owners must count exactly 1, matched by name and id
        // number, so a re-run neither doubles nor loses a holder.
        for (int run = 0; run < 2; run++) {
            rest.getForObject("/etl/cqbagx?cqbabh=T12R-BA1&proid=T12R-BP1", String.class);
            assertEquals(1, count("select count(*) from gx_jy_qlr where ywh = 'T12R-BA1' and qlrmc = '钱七' and zjh = '110'"));
            assertEquals(1, count("select count(*) from gx_jy_qlr where ywh = 'T12R-BA1' and qlrmc = '孙八' and zjh = '120'"));
        }
    }
}
