/*
 * Drives 010_currency's online application intake and its paged queries through the running
 * program over HTTP and SOAP, then checks the rows it writes with JdbcTemplate. Some tests call
 * beans from the currency servlet's own web context through part(). Each test that writes data
 * uses a random eight-character suffix in its keys, so its rows cannot clash with rows left by
 * earlier runs. The weighted-handler test writes a settings file next to the dozer settings on the
 * class path and removes it afterwards.
 */
package cn.syvatec.estateplat.currency;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhWwSqxm;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhWwsqBdcdy;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhWwsqDyaq;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhWwsqDyr;
import cn.syvatec.estateplat.currency.service.GxWwDataDozerService;
import cn.syvatec.estateplat.currency.service.impl.hlw.CreateUserPaiJianServiceImpl;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxQlr;

import com.alibaba.fastjson.JSON;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.context.ApplicationContext;
import org.springframework.core.io.ClassPathResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.util.HtmlUtils;

/**
 * 010_currency's online applications as their records are made (the contract number of each unit, the network records
 * of a right, a bank's mortgagee on each unit, the handler chosen by weight) and the paged answers of its queries
 * (a page without paging info, the building table's window of rows).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CurrencyApplicationRecordsAndPagingTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    /**
     * The registration of the currency DispatcherServlet, whose web context holds the 010 beans
     * used below.
     */
    @Autowired
    @Qualifier("currencyServlet")
    private ServletRegistrationBean<DispatcherServlet> currencyServlet;

    /**
     * The currency servlet's own application context, used to fetch beans such as the dozer
     * services and the handler picker.
     */
    private ApplicationContext part() {
        return currencyServlet.getServlet().getWebApplicationContext();
    }

    @Test
    void aUnitWithoutOwnershipTakesNoContractNumberOfTheUnitBefore() {
        String id = UUID.randomUUID().toString().substring(0, 8);
        // Sends two units: the first has ownership info with a contract number, the second has
        // only mortgage info.
        String answer = rest.postForObject("/currency/rest/v1.0/wwsq/initWwsqxx", JSON.parseObject("{\"data\":{\"sqlx\":\"sq" + id
                + "\",\"sqslbh\":\"wsh" + id + "\",\"bdcdyxx\":[{\"bdcdyh\":\"dya" + id + "\",\"cqxx\":{\"htbh\":\"ht" + id
                + "\"}},{\"bdcdyh\":\"dyb" + id + "\",\"dyxx\":{}}]}}"), String.class);
        assertEquals("success", JSON.parseObject(answer).getJSONObject("head").getString("msg"));
        assertEquals("ht" + id, jdbc.queryForObject("select htbh from gx_ww_sqxx where bdcdyh = ?", String.class, "dya" + id));
        // The second unit's contract number stays blank instead of repeating the first unit's
        // number.
        assertTrue(StringUtils.isBlank(jdbc.queryForObject("select htbh from gx_ww_sqxx where bdcdyh = ?", String.class, "dyb" + id)));
    }

    @Test
    void theNetworkRecordsOfARightWithoutPartiesAreKept() {
        String id = UUID.randomUUID().toString().substring(0, 8);
        // The v2.0 endpoint takes cqxx as an array; one right carries a single empty network
        // record.
        rest.postForObject("/currency/rest/v2.0/wwsq/initWwsqxxAndFj", JSON.parseObject("{\"data\":{\"sqlx\":\"sq" + id
                + "\",\"sqslbh\":\"wsw" + id + "\",\"bdcdyxx\":[{\"bdcdyh\":\"dyw" + id + "\",\"cqxx\":[{\"htbh\":\"ht" + id
                + "\",\"wlxx\":[{}]}]}]}}"), String.class);
        // Exactly one network record row is joined to the unit's application row.
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_ww_sqxx_wlxx w join gx_ww_sqxx x on x.sqxxid = w.sqxxid"
                + " where x.bdcdyh = ?", Integer.class, "dyw" + id));
    }

    @Test
    void aBanksMortgageOnTwoUnitsGivesEachUnitOneMortgageeOfItsOwn() {
        // Two units, each with two mortgagees.
        YhWwsqBdcdy first = new YhWwsqBdcdy();
        first.setSqxxid("sqa");
        first.setYhWwsqDyrList(Arrays.asList(new YhWwsqDyr(), new YhWwsqDyr()));
        YhWwsqBdcdy second = new YhWwsqBdcdy();
        second.setSqxxid("sqb");
        second.setYhWwsqDyrList(Arrays.asList(new YhWwsqDyr(), new YhWwsqDyr()));
        YhWwsqDyaq dyaq = new YhWwsqDyaq();
        dyaq.setYhWwsqBdcdyList(Arrays.asList(first, second));
        YhWwSqxm sqxm = new YhWwSqxm();
        sqxm.setYhWwsqDyaqList(Arrays.asList(dyaq));
        // Picks the dozer service whose getIntetfacaCode returns "hlw".
        GxWwDataDozerService hlw = part().getBeansOfType(GxWwDataDozerService.class).values().stream()
                .filter(service -> "hlw".equals(service.getIntetfacaCode())).findFirst().get();

        List<GxWwSqxxQlr> qlrs = hlw.getYhGxWwSqxxQlr(sqxm);
        // One "qlr" party per unit, in unit order sqa then sqb, even though each unit lists two
        // mortgagees.
        assertEquals("sqa,sqb", qlrs.stream().filter(qlr -> "qlr".equals(qlr.getQlrlx())).map(GxWwSqxxQlr::getSqxxid)
                .collect(Collectors.joining(",")));
        // No two parties share a qlrid.
        assertEquals(qlrs.size(), qlrs.stream().map(GxWwSqxxQlr::getQlrid).distinct().count());
    }

    @Test
    void weightsBelowAHundredStillChooseAHandler() throws Exception {
        // the weighted handlers of one application type, beside 010's settings on the class path
        Path setting = Paths.get(new ClassPathResource("conf/currency/dozer").getURI()).resolveSibling("pz").resolve("hlwsqlxcjlx.json");
        Files.createDirectories(setting.getParent());
        // The weights 30 and 50 add up to 80, below a hundred.
        Files.write(setting, "[{\"sqlx\": \"pjweights\", \"ryids\": \"pja,pjb\", \"ryzb\": \"30,50\"}]".getBytes(StandardCharsets.UTF_8));
        GxWwSqxm sqxm = new GxWwSqxm();
        sqxm.setSqlx("pjweights");
        CreateUserPaiJianServiceImpl paiJian = part().getBean(CreateUserPaiJianServiceImpl.class);
        try {
            // The preemptive timeout fails the test if a pick never finishes; each of 20 picks has
            // to return only "pja" or "pjb".
            assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
                for (int i = 0; i < 20; i++) {
                    assertTrue(Arrays.asList("pja", "pjb").containsAll(paiJian.getCreateUser(sqxm)));
                }
            });
        } finally {
            // Removes the file and then its folder, so later tests do not see these settings.
            Files.delete(setting);
            Files.delete(setting.getParent());
        }
    }

    @Test
    void aPagedQueryWithoutPagingInfoAnswersTheFirstPage() {
        // A random name matches no records, so the answer only carries the paging defaults.
        String answer = rest.postForObject("/currency/rest/v1.0/wwsqinterface/getWwsqCqzxxFy",
                JSON.parseObject("{\"data\":{\"gxrmc\":\"无此人" + UUID.randomUUID() + "\"}}"), String.class);
        // Without paging info the query answers page 0 with size 10.
        assertEquals(0, JSON.parseObject(answer).getIntValue("page"));
        assertEquals(10, JSON.parseObject(answer).getIntValue("pageSize"));
    }

    @Test
    void theBuildingTableAnswersTheWindowOfRowsAsked() {
        String id = UUID.randomUUID().toString().substring(0, 8);
        // One project with four buildings, numbered 1 to 4.
        jdbc.update("insert into djsj_fw_xmxx (fw_xmxx_index, xmmc) values (?, ?)", "xm" + id, "分页小区" + id);
        for (int i = 1; i <= 4; i++) {
            jdbc.update("insert into djsj_fw_ljz (fw_dcb_index, fw_xmxx_index, ljzh, fwmc) values (?, ?, ?, ?)",
                    "lj" + i + id, "xm" + id, String.valueOf(i), i + "幢" + id);
        }
        // The SOAP body carries the JSON query, HTML-escaped, asking for rows 2 to 4 of that
        // project's buildings.
        String envelope = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:h=\"http://hlw.webservice.currency.estateplat.syvatec.cn/\"><soapenv:Body><h:getBuildingList><arg0>"
                + HtmlUtils.htmlEscape("{\"xmmc\":\"分页小区" + id + "\",\"beginrow\":2,\"endrow\":4}")
                + "</arg0></h:getBuildingList></soapenv:Body></soapenv:Envelope>";
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.TEXT_XML);
        // The JSON reply comes back escaped inside the SOAP answer, so it is unescaped before
        // counting.
        String answer = HtmlUtils.htmlUnescape(rest.postForObject("/services/GxWwWebService", new HttpEntity<>(envelope, headers), String.class));
        // The window from row 2 to row 4 holds two of the four buildings.
        assertEquals(2, StringUtils.countMatches(answer, "\"LJZID\":\"lj"));
    }
}
