/*
 * Seeds rows keyed by a random suffix, drives one transaction feature per test, then checks the
 * rows written or the answer. Features are driven either by form posts and gets through
 * TestRestTemplate, or by calling a service bean taken from the currency servlet's context.
 * Services that call out over HTTP get their RestTemplate field replaced. Contract lookup gets one
 * whose interceptor rewrites each request's port to this run's server. The resale check gets one
 * bound to MockRestServiceServer that expects the certificate number in the JSON body. The
 * attachment view is checked through the redirect a MockHttpServletResponse captures.
 */
package cn.syvatec.estateplat.currency;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.jsonPath;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.currency.service.impl.jy.std.GetJyxxServiceImpl;
import cn.syvatec.estateplat.currency.service.jy.jiangyin.TsJyxxService;
import cn.syvatec.estateplat.currency.service.jy.zj.TsjyxxZjService;

import com.alibaba.fastjson.JSON;

import java.net.URI;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.http.MediaType;
import org.springframework.http.client.support.HttpRequestWrapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * 010_currency's transaction exchange (交易) through the started program: a mortgage project takes over the house
 * annexes (附属设施) of the property project of its work item (JyFsss/inheritFsssForDyaq), their area added to its
 * approval and mortgage; a contract asked of the contract systems by its number (jy/getJyxx) and imported into a
 * project (jy/importJyxx): its price, holders and a copy; a Taicang contract asked of its transaction system
 * (jyht/getJyhtxx) and imported into the projects of its unit (jyht/importJyxx); Zhenjiang's attachment view of a project
 * (TsjyxxZjService.ckfj) sends the browser to the platform's page through the CAS sign-in; Jiangyin's filing check of a
 * resale house (TsJyxxServiceImpl.checkJyzt) asks by the certificate of the house's unit.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CurrencyJyTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    @Qualifier("currencyServlet")
    private ServletRegistrationBean<DispatcherServlet> currencyServlet;
    @LocalServerPort
    private int port;

    @Test
    void aMortgageTakesOverTheAnnexesOfThePropertyOfItsWorkItem() {
        String id = UUID.randomUUID().toString().substring(0, 8);
        // Two projects share work item wi: cq (qllx 4) holds the annex and dy (qllx 18) is the
        // mortgage that takes it over.
        jdbc.update("insert into bdc_xm (proid, wiid, qllx) values (?, ?, '4'), (?, ?, '18')", "cq" + id, "wi" + id, "dy" + id, "wi" + id);
        // The annex has an area of 12.5, which is added below to the mortgage project's areas.
        jdbc.update("insert into bdc_fwfsss (fwfsssid, proid, jzmj, fwzl) values (?, ?, 12.5, ?)", "fs" + id, "cq" + id, "车库" + id);
        // The approval and the mortgage of dy both start at 90.
        jdbc.update("insert into bdc_spxx (spxxid, proid, mj, fzmj) values (?, ?, 90, 90)", "sp" + id, "dy" + id);
        jdbc.update("insert into bdc_dyaq (qlid, proid, fwdymj, qszt) values (?, ?, 90, 1)", "dyq" + id, "dy" + id);

        assertEquals("true", get("/currency/JyFsss/checkExistFsss?proid=dy" + id));
        assertEquals("继承成功", get("/currency/JyFsss/inheritFsssForDyaq?proid=dy" + id));
        // taken over once, whichever the number of calls
        assertEquals("继承成功", get("/currency/JyFsss/inheritFsssForDyaq?proid=dy" + id));
        // After two calls, exactly one copy of the annex exists under the mortgage project.
        assertEquals(1, jdbc.queryForObject("select count(*) from bdc_fwfsss where proid = ? and fwzl = ?", Integer.class,
                "dy" + id, "车库" + id));
        // 90 plus the annex's 12.5 gives 102.5, both in the approval area and in the mortgage
        // area.
        assertEquals(102.5, jdbc.queryForObject("select mj from bdc_spxx where spxxid = ?", Double.class, "sp" + id));
        assertEquals(102.5, jdbc.queryForObject("select fwdymj from bdc_dyaq where qlid = ?", Double.class, "dyq" + id));

        // a project without a work item of two projects takes nothing over
        assertEquals("继承失败", get("/currency/JyFsss/inheritFsssForDyaq?proid=cq-none" + id));
    }

    @Test
    void aContractIsFoundByItsNumberAndImportedIntoAProject() {
        String id = UUID.randomUUID().toString().substring(0, 8);
        // hashCode % 100000000 lies strictly between -100000000 and 100000000, so the absolute
        // value keeps htbh within 700000000 to 799999999.
        long htbh = 700000000L + Math.abs(id.hashCode() % 100000000);
        // The price 1250000 is read back below as 125.0.
        jdbc.update("insert into fcjy_xjspf_mmht (htid, htbh, bdcdyh, htje, basj) values (?, ?, ?, 1250000, '2026-05-06 00:00:00')",
                "ht" + id, htbh, "dy" + id);
        // Two parties are seeded, kind 0 (张三) and kind 1 (a company); the holder name read back is
        // the kind-0 party's.
        jdbc.update("insert into fcjy_xjspf_mmht_zt (ztid, htid, ztlb, ztxm) values (?, ?, '0', '张三'), (?, ?, '1', '开发公司')",
                "zt1" + id, "ht" + id, "zt2" + id, "ht" + id);
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values (?, ?)", "dyid" + id, "dy" + id);
        jdbc.update("insert into bdc_xm (proid, bdcdyid) values (?, ?)", "xm" + id, "dyid" + id);
        jdbc.update("insert into bdc_fdcq (qlid, proid) values (?, ?)", "q" + id, "xm" + id);

        // the contract systems' addresses (chpc.url, shc.url) are read when the part starts, before this test's port is
        // known: its requests are sent to this test's port
        RestTemplate toThisPort = new RestTemplate();
        // Each outgoing request is wrapped so that only its port changes; scheme, host, path and
        // query stay as they were. build(true) marks the parts as already encoded so they are not
        // encoded twice.
        toThisPort.getInterceptors().add((request, body, execution) -> execution.execute(new HttpRequestWrapper(request) {
            @Override
            public URI getURI() {
                return UriComponentsBuilder.fromUri(request.getURI()).port(port).build(true).toUri();
            }
        }, body));
        // The template is set on the target object, so the proxied service's own calls use it.
        ReflectionTestUtils.setField((Object) AopTestUtils.getTargetObject(currencyServlet.getServlet().getWebApplicationContext()
                .getBean(GetJyxxServiceImpl.class)), "restTemplate", toThisPort);
        // asked of the second-hand contracts' system first, then of the new houses' one
        String htxx = post("/currency/jy/getJyxx", "htbh", String.valueOf(htbh));
        assertEquals("张三", JSON.parseObject(htxx).getString("qlrmc"));
        assertEquals("success", post("/currency/jy/importJyxx", "proid", "xm" + id, "data", htxx));
        // 1250000 is stored as 125.0, so the import divides the contract price by 10000 before
        // writing jyjg.
        assertEquals(125.0, jdbc.queryForObject("select jyjg from bdc_fdcq where qlid = ?", Double.class, "q" + id));
        assertEquals("张三", jdbc.queryForObject("select qlrmc from bdc_qlr where proid = ? and qlrlx = 'qlr'", String.class, "xm" + id));
        assertEquals("2026-05-06", jdbc.queryForObject("select date_format(basj, '%Y-%m-%d') from bdc_jyht where proid = ?", String.class, "xm" + id));

        // a number neither system holds gives an empty contract
        assertEquals("{}", post("/currency/jy/getJyxx", "htbh", "none" + id));
        // Data whose bdcdyh differs from the project's unit is refused with a message and is not
        // imported.
        assertEquals("不动产单元号不一致，请确认！", post("/currency/jy/importJyxx", "proid", "xm" + id, "data", "{\"bdcdyh\": \"other\"}"));
    }

    @Test
    void aTaicangContractIsAskedOfTheTransactionSystemAndImportedIntoTheProjectsOfItsUnit() {
        String id = UUID.randomUUID().toString().substring(0, 8);
        // The price 1500000 is stored below unchanged as 1500000.0.
        jdbc.update("insert into tc_fcjy_ht (htbh, basj, htje, zl, jzzmj) values (?, '2026-03-04 00:00:00', 1500000, ?, 90.5)", "tc" + id, "太仓" + id);
        jdbc.update("insert into tc_fcjy_fw (htbh, fwbm) values (?, ?)", "tc" + id, "fw" + id);
        // Two parties of kinds 1 and 2; both are saved as applicants under the contract number.
        jdbc.update("insert into tc_fcjy_qlr (htbh, zjh, qlrmc, qlrlb) values (?, '1', '张三', '1'), (?, '2', '李四', '2')", "tc" + id, "tc" + id);
        jdbc.update("insert into djsj_fwhs (fw_hs_index, fwbm, bdcdyh) values (?, ?, ?)", "hs" + id, "fw" + id, "dy" + id);
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values (?, ?), (?, ?)", "dyid" + id, "dy" + id, "other" + id, "other" + id);
        // Projects xm (qllx 4) and dyxm (qllx 18) share work item wi and unit dyid; oxm sits on
        // another unit and has its own work item.
        jdbc.update("insert into bdc_xm (proid, wiid, qllx, bdcdyid) values (?, ?, '4', ?), (?, ?, '18', ?), (?, ?, '4', ?)", "xm" + id,
                "wi" + id, "dyid" + id, "dyxm" + id, "wi" + id, "dyid" + id, "oxm" + id, "owi" + id, "other" + id);
        jdbc.update("insert into bdc_fdcq (qlid, proid) values (?, ?)", "q" + id, "xm" + id);

        // the contract's holders are those of kind 1
        assertEquals("张三", JSON.parseArray(post("/currency/jyht/getJyhtxx", "htbh", "tc" + id)).getJSONObject(0).getString("qlrmc"));
        assertEquals("success", JSON.parseObject(post("/currency/jyht/importJyxx", "htbh", "tc" + id, "proid", "xm" + id)).getString("msg"));
        assertEquals(2, jdbc.queryForObject("select count(*) from bdc_jysqr where jybh = ?", Integer.class, "tc" + id));
        // The property project gets the kind-1 party as qlr, while the mortgage project of the
        // same work item gets a holder of type ywr.
        assertEquals("qlr", jdbc.queryForObject("select qlrlx from bdc_qlr where proid = ?", String.class, "xm" + id));
        assertEquals("ywr", jdbc.queryForObject("select qlrlx from bdc_qlr where proid = ?", String.class, "dyxm" + id));
        assertEquals(1500000.0, jdbc.queryForObject("select jyjg from bdc_fdcq where qlid = ?", Double.class, "q" + id));
        // The contract number is written into the property project's wwslbh.
        assertEquals("tc" + id, jdbc.queryForObject("select wwslbh from bdc_xm where proid = ?", String.class, "xm" + id));

        // a project of another unit takes nothing
        assertEquals("项目不动产单元号不一致", JSON.parseObject(post("/currency/jyht/importJyxx", "htbh", "tc" + id, "proid", "oxm" + id)).getString("msg"));
        // The refused project gets no holders at all.
        assertEquals(0, jdbc.queryForObject("select count(*) from bdc_qlr where proid = ?", Integer.class, "oxm" + id));
    }

    @Test
    void theAttachmentViewSendsTheBrowserToTheProjectsPageThroughTheSignIn() throws Exception {
        String id = UUID.randomUUID().toString().substring(0, 8);
        jdbc.update("insert into bdc_xm (proid, wiid) values (?, ?)", "zj" + id, "wi" + id);
        // The project's wiid leads to the workflow instance, whose pro_id (pr), not the project
        // id, ends up in the redirect.
        jdbc.update("insert into pf_workflow_instance (workflow_instance_id, pro_id) values (?, ?)", "wi" + id, "pr" + id);
        MockHttpServletResponse response = new MockHttpServletResponse();
        Object service = AopTestUtils.getTargetObject(currencyServlet.getServlet().getWebApplicationContext().getBean(TsjyxxZjService.class));
        ((TsjyxxZjService) service).ckfj("zj" + id, response);
        // The ? and & of the page address are percent-encoded (%3F, %26) so they stay inside the
        // service parameter of the sign-in link.
        assertEquals(ReflectionTestUtils.getField(service, "casUrl") + "/login?service=" + ReflectionTestUtils.getField(service, "platformUrl")
                + "/fc.action%3FreadOnly=true%26proid=pr" + id, response.getRedirectedUrl());
    }

    @Test
    void aResaleHouseIsCheckedByTheCertificateOfItsUnit() {
        String id = UUID.randomUUID().toString().substring(0, 8);
        // These rows chain house fw to unit dy, then to project xm with a current right (qszt 1),
        // then through bdc_xmzs_rel to certificate 证+id.
        jdbc.update("insert into djsj_fwhs (fw_hs_index, fwbm, bdcdyh) values (?, ?, ?)", "hs" + id, "fw" + id, "dy" + id);
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values (?, ?)", "dyid" + id, "dy" + id);
        jdbc.update("insert into bdc_xm (proid, bdcdyid) values (?, ?)", "xm" + id, "dyid" + id);
        jdbc.update("insert into bdc_fdcq (qlid, proid, qszt) values (?, ?, 1)", "q" + id, "xm" + id);
        jdbc.update("insert into bdc_zs (zsid, bdcqzhjc) values (?, ?)", "zs" + id, "证" + id);
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values (?, ?, ?)", "r" + id, "zs" + id, "xm" + id);

        // the transaction system answers a request that names the house's certificate
        RestTemplate remote = new RestTemplate();
        // The mock expects one request whose JSON body has certNo equal to the unit's certificate,
        // and answers with the same house code; a missing or mismatched request fails the
        // expectation.
        MockRestServiceServer.bindTo(remote).build().expect(jsonPath("$.certNo").value("证" + id))
                .andRespond(withSuccess("{\"data\": [{\"housecode\": \"fw" + id + "\"}]}", MediaType.APPLICATION_JSON));
        TsJyxxService jy = AopTestUtils.getTargetObject(currencyServlet.getServlet().getWebApplicationContext().getBean(TsJyxxService.class));
        ReflectionTestUtils.setField(jy, "restTemplate", remote);
        assertTrue(jy.checkJyzt("fw" + id, "getclfxx"));
    }

    private String post(String url, String... params) {
        LinkedMultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        // defaultString turns a null body into an empty string, so replies with no body compare as
        // "".
        return StringUtils.defaultString(rest.postForObject(url, form, String.class));
    }

    private String get(String url) {
        return rest.getForObject(url, String.class);
    }
}
