/*
 * Drives the started application's currency servlet, both over HTTP and by calling beans taken
 * from that servlet's own web context. Single fields of those beans are swapped for lambdas or
 * failing proxies and put back afterwards. The filing tests give both filing services the same
 * fake mapper and run the same assertions on each. The import and export tests make one dependency
 * throw, then check the answer or the rows left behind. The national access tests call bean
 * methods directly and read the rows they wrote, with keys made from a random eight-character
 * suffix so runs don't collide.
 */
package cn.syvatec.estateplat.currency;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.currency.core.entity.log.PostAccessLog;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.ClfHtbaMapper;
import cn.syvatec.estateplat.currency.core.model.hlw.clfcx.ClfData;
import cn.syvatec.estateplat.currency.core.service.BdcDyaqService;
import cn.syvatec.estateplat.currency.core.service.BdcXmZsRelService;
import cn.syvatec.estateplat.currency.core.service.BdcYgService;
import cn.syvatec.estateplat.currency.service.ZzSbjService;
import cn.syvatec.estateplat.currency.service.impl.jy.yc.HtBaxxServiceYcImpl;
import cn.syvatec.estateplat.currency.service.impl.jy.yc.HtBaxxYcServiceImpl;
import cn.syvatec.estateplat.currency.service.impl.national.NationalAccessHeadModelServiceImpl;
import cn.syvatec.estateplat.currency.service.impl.national.NationalAccessXmlNoBdcdyhTdsyqdjImpl;
import cn.syvatec.estateplat.currency.service.impl.national.data.NationalAccessDataQlrImpl;
import cn.syvatec.estateplat.currency.service.national.PostAccessLogService;
import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.model.exchange.national.HeadModel;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmzsRel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.alnerex.fileCenter.service.FileService;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * 010_currency's Yancheng contract filings (their buyers and sellers paired with the joined id numbers, the certificate
 * filter, the filings of each project of a certificate), a declaration imported into a project whose mortgage cannot be
 * saved, a holder's export whose restrictions cannot be read, and the national access records: the message kept without
 * its attachments, a push with no answer, a land ownership message's type, the holders of the unit asked.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CurrencyFilingsImportsAndAccessLogsTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private FileService fileService;
    /**
     * Beans are looked up in the context of this servlet through currencyContext(), not in the
     * test's own context, because that is where the currency services live.
     */
    @Autowired
    @Qualifier("currencyServlet")
    private ServletRegistrationBean<DispatcherServlet> currencyServlet;

    @Test
    void aFilingPairsEachPartyWithTheIdAtItsPositionAndKeepsTheCertificateFilter() {
        // One filing row whose party names and id numbers are comma-joined lists matched by
        // position, so "1,,3" gives the three buyers the ids 1, none and 3.
        Map<String, Object> row = new HashMap<>();
        row.put("GMR", "甲,乙,丙");
        row.put("GMRSFZ", "1,,3");
        row.put("CRR", "丁,戊");
        row.put("CRRSFZ", ",5");
        // The mapper is written as a lambda, and every query returns this same row whatever
        // parameter map it is given.
        ClfHtbaMapper filings = map -> List.of(row);
        // Unwrapping the Spring proxy makes the field set by reflection land on the object that
        // actually runs the method.
        HtBaxxYcServiceImpl yc = target(HtBaxxYcServiceImpl.class);
        HtBaxxServiceYcImpl ycStd = target(HtBaxxServiceYcImpl.class);
        // The swaps nest, so the inner field is restored before the outer one; both services share
        // the one mapper lambda.
        withField(yc, "clfHtbaMapper", filings, () -> withField(ycStd, "clfHtbaMapper", filings, () -> {
            // Buyers take positions 0 to 2 and sellers 3 to 4, so index 3 is the first seller,
            // whose id in ",5" is empty.
            for (List<ClfData> found : List.of(yc.queryHtBaxx("HT1", null, null, null), ycStd.getClfHtBaxx("HT1", null, null, null))) {
                // the second buyer and the first seller have no id; the others keep theirs
                assertEquals("1", found.get(0).getGxrxx().get(0).getGxrzjh());
                assertNull(found.get(0).getGxrxx().get(1).getGxrzjh());
                assertEquals("3", found.get(0).getGxrxx().get(2).getGxrzjh());
                assertNull(found.get(0).getGxrxx().get(3).getGxrzjh());
                assertEquals("5", found.get(0).getGxrxx().get(4).getGxrzjh());
            }
            // a certificate number that belongs to no project finds no contract, whatever the contract number
            assertTrue(yc.queryHtBaxx("HT1", "none", null, null).isEmpty());
            assertTrue(ycStd.getClfHtBaxx("HT1", "none", null, null).isEmpty());
            // withField needs a Supplier, so the block returns null.
            return null;
        }));
    }

    @Test
    void aCertificateOfSeveralProjectsFindsTheFilingsOfEach() {
        // Each query answers one row whose buyer name is the proid it was asked with, so the names
        // read back show which projects were queried and in what order.
        ClfHtbaMapper filings = map -> List.of(new HashMap<>(Map.of("GMR", map.get("proid"))));
        // The proxy answers any method of the relation service with the projects P1, P2, P1; the
        // repeated P1 checks that a project related twice is queried only once.
        BdcXmZsRelService relations = (BdcXmZsRelService) Proxy.newProxyInstance(BdcXmZsRelService.class.getClassLoader(),
                new Class<?>[]{BdcXmZsRelService.class}, (proxy, method, args) -> List.of(relation("P1"), relation("P2"), relation("P1")));
        HtBaxxYcServiceImpl yc = target(HtBaxxYcServiceImpl.class);
        HtBaxxServiceYcImpl ycStd = target(HtBaxxServiceYcImpl.class);
        withField(yc, "clfHtbaMapper", filings, () -> withField(ycStd, "clfHtbaMapper", filings,
                () -> withField(yc, "bdcXmZsRelService", relations, () -> withField(ycStd, "bdcXmZsRelService", relations, () -> {
                    for (List<ClfData> found : List.of(yc.queryHtBaxx(null, "证1", null, null), ycStd.getClfHtBaxx(null, "证1", null, null))) {
                        // The expected list holds two entries, so the duplicate P1 yields one
                        // filing and the order follows the relations' first appearance.
                        assertEquals(List.of("P1", "P2"), found.stream().map(clf -> clf.getGxrxx().get(0).getGxrmc()).collect(Collectors.toList()));
                    }
                    return null;
                }))));
    }

    @Test
    void aFailedImportGivesTheProjectItsHoldersBack() {
        String k = UUID.randomUUID().toString().substring(0, 8);
        String sbbh = "SB" + k;
        // Declares the application numbered sbbh for area 320723, with one holder, so the import
        // below has something to replace the project's holders with.
        postJson("/currency/rest/v1/sbj/initsbxx/320723", "{\"data\":{\"sqxm\":{\"sqslbh\":\"" + sbbh + "\",\"sqlx\":\"218\"},"
                + "\"sqxxlist\":[{\"sqxxid\":\"X" + k + "\",\"zl\":\"灌云县幸福路3号\",\"bdbzzqse\":88}],"
                + "\"qlrlist\":[{\"qlrmc\":\"李四\",\"qlrzjh\":\"3207\",\"qlrlx\":\"qlr\"}]}}");
        // Before the import, the project has exactly one holder, 张三, which is what the last
        // assertion expects to find again.
        jdbc.update("insert into bdc_xm (proid, djlx) values (?, '1000')", "P" + k);
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrlx) values (?, ?, '张三', 'qlr')", "R" + k, "P" + k);

        // the mortgage of the project cannot be read, after its holders were replaced
        JSONObject imported = withField(target(ZzSbjService.class), "bdcDyaqService", failing(BdcDyaqService.class),
                () -> JSON.parseObject(rest.postForObject("/currency/sbxx/importSbxx", form("sbbh", sbbh, "bdcProid", "P" + k), String.class)));
        assertEquals(false, imported.getBoolean("ret"));
        // Only the original holder remains, so the replacement of holders did not outlast the
        // failed import.
        assertEquals(List.of("张三"), jdbc.queryForList("select qlrmc from bdc_qlr where proid = ?", String.class, "P" + k));
    }

    @Test
    void aHoldersExportIsNotAnsweredWhenItsRestrictionsCannotBeRead() {
        // The restriction service throws on any call, and the export is asked for the id number
        // "none".
        String answer = withField(target(ZzSbjService.class), "bdcYgService", failing(BdcYgService.class),
                () -> postJson("/currency/rest/v1/sbj/fwinfo/320723", "{\"zjh\":\"none\"}"));
        // The answer is passed as the failure message so a wrong reply shows its text.
        assertFalse(answer.contains("成功"), answer);
    }

    @Test
    void theStoredMessageLosesOnlyItsAttachments() throws Exception {
        String k = UUID.randomUUID().toString().substring(0, 8);
        HeadModel head = new HeadModel();
        // recFlowID is the key used below to find the stored row in national_access.
        head.setRecFlowID("NA" + k);
        // Two attachment elements (FJ_F_100) come first, followed by a holder element and a
        // material element that must survive.
        String xml = "<Message><Data><FJ_F_100 FJMC=\"a.jpg\" FJNR=\"QUJD\"/><FJ_F_100 FJMC=\"b.jpg\" FJNR=\"REVG\"/>"
                + "<QLR_F_100 QLRMC=\"张三\"/><DJF_DJ_SJ SJMC=\"身份证\"/></Data></Message>";
        // The first bean of this type found in the currency context is used; if there is none,
        // next() throws NoSuchElementException.
        currencyContext().getBeansOfType(NationalAccessHeadModelServiceImpl.class).values().iterator().next().saveAccessHeadData(head, xml);

        // The xml column holds a link to the stored file rather than the message itself, and the
        // file id follows "fid=".
        String url = jdbc.queryForObject("select xml from national_access where recflowid = ?", String.class, "NA" + k);
        Path saved = Files.createTempFile("national", ".xml");
        try {
            // substringAfter takes the text after the first "fid="; Integer.valueOf throws if what
            // follows is not a number.
            fileService.downloadToFile(Integer.valueOf(StringUtils.substringAfter(url, "fid=")), saved.toString());
            // The expected text is the input with both FJ_F_100 elements removed and everything
            // else unchanged, in the same order.
            assertEquals("<Message><Data><QLR_F_100 QLRMC=\"张三\"/><DJF_DJ_SJ SJMC=\"身份证\"/></Data></Message>",
                    new String(Files.readAllBytes(saved), StandardCharsets.UTF_8));
        } finally {
            // The temporary file is removed even when the download or the assertion fails.
            Files.deleteIfExists(saved);
        }
    }

    @Test
    void aPushWithNoAnswerIsLoggedAsFailed() {
        String k = UUID.randomUUID().toString().substring(0, 8);
        PostAccessLogService logs = currencyContext().getBean(PostAccessLogService.class);
        PostAccessLog log = new PostAccessLog();
        log.setLogid("PL" + k);
        log.setRecFlowId("RF" + k);
        // The log is saved first so that the response update has a row to change.
        logs.saveOrUpdateNewLog(log);

        // A null response is how a push that got no answer is given to the update.
        logs.updateAccessLogResponse(log, null);
        Map<String, Object> row = jdbc.queryForMap("select successflag, responseinfo from post_access_log where logid = ?", "PL" + k);
        assertEquals("0", row.get("successflag"));
        assertEquals("接口没有返回任何信息", row.get("responseinfo"));
    }

    @Test
    void aLandOwnershipMessageWithoutAUnitIsOfTheLandOwnershipType() {
        String k = UUID.randomUUID().toString().substring(0, 8);
        // The project has an area code and a registration type but no unit id, which is the case
        // this message builder handles.
        jdbc.update("insert into bdc_xm (proid, dwdm, djlx) values (?, '320723', '100')", "TD" + k);
        // createBean builds a fresh instance with its dependencies injected, instead of fetching a
        // registered bean.
        currencyContext().getAutowireCapableBeanFactory().createBean(NationalAccessXmlNoBdcdyhTdsyqdjImpl.class).getAccessXMLData("TD" + k);
        assertEquals("1000101", jdbc.queryForObject("select rectype from national_access where recflowid = ?", String.class, "TD" + k));
    }

    @Test
    void theHoldersOfABusinessAreThoseOfTheUnitAskedAndNoneOfAnExcludedRequestType() {
        String k = UUID.randomUUID().toString().substring(0, 8);
        // Unit DY+k, project P+k on that unit with request type S+k, and one holder: the three
        // rows the holder lookup joins.
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values (?, ?)", "D" + k, "DY" + k);
        jdbc.update("insert into bdc_xm (proid, bdcdyid, sqlx) values (?, ?, ?)", "P" + k, "D" + k, "S" + k);
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrlx) values (?, ?, '张三', 'qlr')", "R" + k, "P" + k);
        NationalAccessDataQlrImpl holders = target(NationalAccessDataQlrImpl.class);
        // When the unit number asked matches the project's unit, its holder is returned.
        assertEquals("张三", holders.getAccessDataModel("P" + k, new DataModel(), "DY" + k).getZttGyQlrList().get(0).getQlrmc());
        // When another unit is asked for, the holder list is left null rather than empty.
        assertNull(holders.getAccessDataModel("P" + k, new DataModel(), "other" + k).getZttGyQlrList());

        // AppConfig's configuration is replaced by this Properties object, whose comma-separated
        // list names S+k, the project's request type.
        Properties excluded = new Properties();
        excluded.setProperty("accessLog.filtration.zxsqlx", "X,S" + k);
        AppConfig.setConfiguration(excluded);
        try {
            // With the project's request type on the list, no holders are returned.
            assertNull(holders.getAccessDataModel("P" + k, new DataModel(), null).getZttGyQlrList());
        } finally {
            // Resetting in finally keeps the exclusion from leaking into other tests, even when
            // the assertion fails.
            excluded.setProperty("accessLog.filtration.zxsqlx", "");
            AppConfig.setConfiguration(excluded);
        }
    }

    private WebApplicationContext currencyContext() {
        return currencyServlet.getServlet().getWebApplicationContext();
    }

    private <T> T target(Class<T> type) {
        // AopTestUtils.getTargetObject returns the object behind a Spring proxy, or the bean
        // itself when it is not proxied.
        return AopTestUtils.getTargetObject(currencyContext().getBean(type));
    }

    /** Runs the call with the bean's field set to the value, and puts the field back afterwards. */
    private static <R> R withField(Object bean, String field, Object value, Supplier<R> call) {
        // The current value is read before the swap so that finally can restore it, even when the
        // call throws.
        Object kept = ReflectionTestUtils.getField(bean, field);
        ReflectionTestUtils.setField(bean, field, value);
        try {
            return call.get();
        } finally {
            ReflectionTestUtils.setField(bean, field, kept);
        }
    }

    private static BdcXmzsRel relation(String proid) {
        BdcXmzsRel relation = new BdcXmzsRel();
        relation.setProid(proid);
        return relation;
    }

    /** A service of which every call fails, as when its database cannot be read. */
    private static <T> T failing(Class<T> type) {
        // A JDK proxy routes every interface method through this handler, including toString,
        // equals and hashCode, so each of them throws.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            throw new IllegalStateException("unreadable");
        }));
    }

    private String postJson(String url, String json) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // The body is returned as a String, which is null when the reply has no body.
        return rest.postForObject(url, new HttpEntity<>(json, headers), String.class);
    }

    private static LinkedMultiValueMap<String, String> form(String... params) {
        LinkedMultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        // Parameters come as name/value pairs; an odd count makes params[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        return form;
    }
}
