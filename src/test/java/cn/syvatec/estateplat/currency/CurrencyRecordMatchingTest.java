/*
 * Checks service methods and endpoints that match records on more than one key or across several
 * rows. Services come from the web application context of the currency DispatcherServlet rather
 * than from the test's own context, so the beans used are the ones that servlet's requests use.
 * Every fixture key starts with MATCH-, and clearRows deletes rows with that prefix from each
 * touched table before and after each test, so the fixed keys can be reused. Two tests go through
 * HTTP instead, and the query-log test polls because its log row is written after the answer.
 */
package cn.syvatec.estateplat.currency;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.currency.core.model.dzzz.BdcDzzz;
import cn.syvatec.estateplat.currency.core.service.BdcYgService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxService;
import cn.syvatec.estateplat.currency.service.dzzz.DzzzxxService;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import com.alibaba.fastjson.JSON;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * 010_currency's look-ups that pick records by several keys or from several rows: an application by contract and unit,
 * the holders of an e-certificate, the plain notices of a project, the deed taxes paid at once (wwsq_jssfsszt) and the
 * query number kept in the query log of the house query (v1.0/wwsq/zfcx).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CurrencyRecordMatchingTest {

    /**
     * Prefix of every key this class writes; the LIKE 'MATCH-%' patterns in clearRows depend on it
     * staying the same.
     */
    private static final String ID = "MATCH-";

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    /**
     * The servlet registration named currencyServlet; its own WebApplicationContext holds the
     * services that bean() looks up.
     */
    @Autowired
    @Qualifier("currencyServlet")
    private ServletRegistrationBean<DispatcherServlet> currencyServlet;

    /**
     * Running both before and after each test removes leftovers of a failed earlier run and leaves
     * no rows behind for other classes.
     */
    @BeforeEach
    @AfterEach
    void clearRows() {
        jdbc.update("delete from gx_ww_sqxx where sqxxid like 'MATCH-%'");
        jdbc.update("delete from bdc_zs_qlr_rel where zsqlrrelid like 'MATCH-%'");
        jdbc.update("delete from bdc_qlr where qlrid like 'MATCH-%'");
        jdbc.update("delete from bdc_yg where qlid like 'MATCH-%'");
        jdbc.update("delete from bdc_xm where proid like 'MATCH-%'");
        jdbc.update("delete from ycsl_qsxx where qsxxid like 'MATCH-%'");
        // query_xt_log has no key with the prefix, so its rows are found by the prefix inside the
        // logged parameters.
        jdbc.update("delete from query_xt_log where parmjson like '%MATCH-%'");
    }

    /**
     * Returns the single bean of the given type from the servlet's context; getBean throws if none
     * or more than one match.
     */
    private <T> T bean(Class<T> type) {
        return currencyServlet.getServlet().getWebApplicationContext().getBean(type);
    }

    @Test
    void anApplicationLookedUpByContractAndUnitNeedsOneOfThem() {
        // One application row that carries both a contract number and a unit number.
        jdbc.update("insert into gx_ww_sqxx (sqxxid, htbh, bdcdyh) values (?, ?, ?)", ID + "S1", ID + "HT", ID + "DY1");
        GxWwSqxxService service = bean(GxWwSqxxService.class);
        // With both keys given and both matching, the row S1 is found.
        assertEquals(ID + "S1", service.getGxWwSqxxByHtbh(ID + "HT", ID + "DY1").getSqxxid());
        // neither given: no application, rather than any one of the table
        assertNull(service.getGxWwSqxxByHtbh(null, ""));
    }

    @Test
    void aHolderWhoseNameLiesInAnEarlierHoldersNameIsKept() {
        // The project that both holders belong to.
        jdbc.update("insert into bdc_xm (proid) values (?)", ID + "XM");
        // The second holder's name is contained in the first's; sxh 1 and 2 fix their order, and
        // both must survive into the result.
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrlx, sxh) values (?, ?, '张三丰', 'qlr', 1), (?, ?, '张三', 'qlr', 2)",
                ID + "Q1", ID + "XM", ID + "Q2", ID + "XM");
        // Both holders are linked to the same certificate ZS, which the e-certificate below names
        // as its ywh.
        jdbc.update("insert into bdc_zs_qlr_rel (zsqlrrelid, zsid, qlrid) values (?, ?, ?), (?, ?, ?)",
                ID + "R1", ID + "ZS", ID + "Q1", ID + "R2", ID + "ZS", ID + "Q2");
        BdcDzzz bdcDzzz = new BdcDzzz();
        bdcDzzz.setYwh(ID + "ZS");
        BdcXm bdcXm = new BdcXm();
        bdcXm.setProid(ID + "XM");
        // Fills the holder fields of the e-certificate from the rows linked through ywh and proid,
        // and returns the filled object.
        bdcDzzz = bean(DzzzxxService.class).getBdcDzzzFromQlrxx(bdcDzzz, bdcXm);
        // Names are joined with a single space in sxh order, giving "张三丰 张三", and qlrxx keeps both
        // holders.
        assertEquals("张三丰 张三", bdcDzzz.getQlr());
        assertEquals(2, bdcDzzz.getQlrxx().size());
    }

    @Test
    void thePlainNoticesAfterAMortgageNoticeAreListed() {
        // The project also carries a wiid besides its proid.
        jdbc.update("insert into bdc_xm (proid, wiid) values (?, ?)", ID + "XM", ID + "WI");
        // the mortgage notice (3) comes first, the plain notice (1) after it
        jdbc.update("insert into bdc_yg (qlid, proid, ygdjzl) values (?, ?, '3'), (?, ?, '1')", ID + "YG1", ID + "XM", ID + "YG2", ID + "XM");
        // Of the two notices only one is returned; the map carries the query parameter keyed by
        // proid.
        assertEquals(1, bean(BdcYgService.class).getSbYgList(Collections.singletonMap("proid", ID + "XM")).size());
    }

    @Test
    void aDeedTaxPaidWithoutDetailsMarksEveryDeedTaxOfItsProject() {
        // Two deed-tax rows of one project, both with wszt '0'.
        jdbc.update("insert into ycsl_qsxx (qsxxid, proid, wszt) values (?, ?, '0'), (?, ?, '0')", ID + "QS1", ID + "YX", ID + "QS2", ID + "YX");
        // The request has jfzt 1 and names only QS1 in its details.
        rest.postForObject("/currency/rest/v1.0/interface/wwsq_jssfsszt", JSON.parseObject("{\"jfzt\":\"1\",\"bdcSwxxDTOS\":"
                + "[{\"bdcSlHsxxDO\":{\"hsxxid\":\"" + ID + "QS1\",\"wszt\":\"1\"}}]}"), String.class);
        // group_concat joins wszt in qsxxid order with '|', so "1|1" means QS1 and QS2 both end at
        // 1, though only QS1 was named.
        assertEquals("1|1", jdbc.queryForObject("select group_concat(wszt order by qsxxid separator '|') from ycsl_qsxx where proid = ?",
                String.class, ID + "YX"));
    }

    @Test
    void theQueryLogKeepsTheQueryNumberAsAnswered() throws InterruptedException {
        // The house query answers with a generated query number under data.cxbh; the name carries
        // the MATCH- prefix so the log row can be found by parmjson and is removed by clearRows.
        String cxbh = JSON.parseObject(rest.postForObject("/currency/rest/v1.0/wwsq/zfcx", JSON.parseObject("{\"data\":{\"qlrmc\":\""
                + ID + "nobody\",\"qlrzjh\":\"" + ID + "000\"}}"), String.class)).getJSONObject("data").getString("cxbh");
        // Starts empty so the loop reads at least once.
        List<String> logged = Collections.emptyList();
        // the log is written in the background
        for (int i = 0; i < 50 && logged.isEmpty(); i++) {
            // Waits 100 ms before each read, up to 50 reads or about five seconds, and stops as
            // soon as any row appears.
            Thread.sleep(100);
            logged = jdbc.queryForList("select cxbh from query_xt_log where parmjson like ?", String.class, "%" + ID + "nobody%");
        }
        // Exactly one log row, holding the same query number as the answer.
        assertEquals(Collections.singletonList(cxbh), logged);
    }
}
