/*
 * Drives the online application endpoints of the currency part through its own dispatcher servlet
 * on a random port, with JDBC rows seeded under an eight-character random id. Before any creation,
 * the registration system's URL is pointed at this test's own /server path, because that address
 * is read at startup, before the port is known. Workflows come from sqlxWithWorkflow, which
 * inserts a two-step definition and an application type bound to it. Answers are parsed with
 * fastjson, and the helpers query and queryV1 treat a missing head.msg as success. The bank helper
 * ciphers a request and deciphers the answer with PureSecUtils.
 */
package cn.syvatec.estateplat.currency;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.currency.service.impl.hlw.WwsqInitXmServiceImpl;
import cn.syvatec.estateplat.currency.util.PureSecUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Base64;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * 010_currency's online applications (外网申请) through the started program: their creation (rest/v1.0/wwsq/initWwsqxx,
 * rest/v2.0/wwsq/initWwsqxxAndFj: the application saved, its project's workflow started and the project made by the
 * registration system's stand-in, or refused by its checks), their checks (/check/gl), the one-window acceptance's cases
 * made into online applications (/ycsl/th), and the query page at /currency/wwsqxx: the page with its
 * choices, the paged list by party and by whether the registration is done, and the register state of the
 * registration's project; the house plan and parcel map of a unit, a project or a certificate (/v2/getBdcHst, getBdcZdt);
 * the internet side's queries (rest/v2.0/wwsq/*): an application's progress, a holder's houses, the charged mortgages of a bank;
 * those of version 1 (rest/v1.0/wwsq/*): an application's state, a person's marriage and household (the provincial
 * platform's stand-in); a bank's ciphered query of a business's progress (rest/v1.0/yhsq/queryBdcBljd).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CurrencyWwsqTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * The currency part runs in its own DispatcherServlet, so its beans are taken from that
     * servlet's web application context and not from the test's context.
     */
    @Autowired
    @Qualifier("currencyServlet")
    private ServletRegistrationBean<DispatcherServlet> currencyServlet;

    /**
     * Needed to build the registration system's URL on this run's port.
     */
    @LocalServerPort
    private int port;

    /** An application type whose projects run on a workflow of two steps. */
    private String sqlxWithWorkflow(String id) {
        // A time limit of 5, then two steps ordered 1 and 2; the progress test expects the steps
        // back in this order.
        jdbc.update("insert into pf_workflow_definition (workflow_definition_id, workflow_name, time_limit) values (?, ?, 5)", "wd" + id, "转移" + id);
        jdbc.update("insert into pf_activity_definition (activity_definition_id, workflow_definition_id, activity_name, activity_order)"
                + " values (?, ?, '受理', 1), (?, ?, '审核', 2)", "ad1" + id, "wd" + id, "ad2" + id, "wd" + id);
        // The type's dm is bound to the workflow through wdid; this dm is what the tests send as
        // sqlx.
        jdbc.update("insert into bdc_zd_sqlx (dm, mc, wdid) values (?, ?, ?)", "sq" + id, "转移登记" + id, "wd" + id);
        return "sq" + id;
    }

    /**
     * Sets bdcdjUrl on the creation service each time, then posts the body as a parsed JSON object
     * so the template sends it as JSON.
     */
    private JSONObject create(String path, String json) {
        // the registration system's address (bdcdj.url) is read when the part starts, before this test's port is known
        ReflectionTestUtils.setField(currencyServlet.getServlet().getWebApplicationContext().getBean(WwsqInitXmServiceImpl.class),
                "bdcdjUrl", "http://localhost:" + port + "/server");
        return JSON.parseObject(rest.postForObject(path, JSON.parseObject(json), String.class));
    }

    @Test
    void anOnlineApplicationIsCreatedWithItsProjectV1AndV2() {
        // Eight random characters; the prefixes keep keys in different tables apart.
        String id = UUID.randomUUID().toString().substring(0, 8);
        String sqlx = sqlxWithWorkflow(id);
        // Version 1 takes cqxx as one object per unit, while version 2 takes an array of them.
        JSONObject v1 = create("/currency/rest/v1.0/wwsq/initWwsqxx", "{\"data\":{\"sqlx\":\"" + sqlx + "\",\"sqslbh\":\"ws1" + id
                + "\",\"sfcj\":\"1\",\"bdcdyxx\":[{\"bdcdyh\":\"dy1" + id + "\",\"zl\":\"幸福路1号\",\"cqxx\":{\"htbh\":\"ht1" + id
                + "\",\"qlrxx\":[{\"qlrmc\":\"张三\",\"qlrzjh\":\"320100199001011234\",\"qlrlx\":\"qlr\"}]}}]}}");
        assertEquals("success", v1.getJSONObject("head").getString("msg"));
        // The answered proid must be the project made on the unit, and wiid's workflow instance
        // must point back to it.
        String proid = v1.getJSONObject("data").getString("proid");
        assertEquals(proid, jdbc.queryForObject("select proid from bdc_xm where bdcdyh = ?", String.class, "dy1" + id));
        String wiid = v1.getJSONObject("data").getString("wiid");
        assertEquals(proid, jdbc.queryForObject("select pro_id from pf_workflow_instance where workflow_instance_id = ?", String.class, wiid));
        // One application saved for the number, with its holder reachable through record and
        // application.
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_ww_sqxm where sqslbh = ?", Integer.class, "ws1" + id));
        assertEquals("张三", jdbc.queryForObject("select q.qlrmc from gx_ww_sqxx_qlr q join gx_ww_sqxx x on x.sqxxid = q.sqxxid"
                + " join gx_ww_sqxm m on m.xmid = x.xmid where m.sqslbh = ?", String.class, "ws1" + id));
        // the application's records returned by its number; an unknown number has none
        assertEquals("ht1" + id, JSON.parseArray(rest.postForObject("/currency/rest/v1.0/wwsq/getGxWwSqxx",
                json("{\"wwslbh\": \"ws1" + id + "\"}"), String.class)).getJSONObject(0).getString("htbh"));
        // An unknown number answers an empty JSON array.
        assertEquals("[]", rest.postForObject("/currency/rest/v1.0/wwsq/getGxWwSqxx", json("{\"wwslbh\": \"none" + id + "\"}"), String.class));

        // The same application type and workflow again, through version 2 with cqxx as an array.
        JSONObject v2 = create("/currency/rest/v2.0/wwsq/initWwsqxxAndFj", "{\"data\":{\"sqlx\":\"" + sqlx + "\",\"sqslbh\":\"ws2" + id
                + "\",\"sfcj\":\"1\",\"bdcdyxx\":[{\"bdcdyh\":\"dy2" + id + "\",\"zl\":\"幸福路2号\",\"cqxx\":[{\"htbh\":\"ht2" + id
                + "\",\"qlrxx\":[{\"qlrmc\":\"李四\",\"qlrzjh\":\"320100199001015678\",\"qlrlx\":\"qlr\"}]}]}]}}");
        assertEquals("success", v2.getJSONObject("head").getString("msg"));
        assertEquals(v2.getJSONObject("data").getString("proid"),
                jdbc.queryForObject("select proid from bdc_xm where bdcdyh = ?", String.class, "dy2" + id));
    }

    @Test
    void anOnlineApplicationOnTwoUnitsMakesAProjectOnEach() {
        String id = UUID.randomUUID().toString().substring(0, 8);
        String sqlx = sqlxWithWorkflow(id);
        // Two former projects in state '1' whose bh equals their proid; each unit's cqxx.xmid
        // names one of them.
        jdbc.update("insert into bdc_xm (proid, bh, xmzt) values (?, ?, '1'), (?, ?, '1')", "ya" + id, "ya" + id, "yb" + id, "yb" + id);
        JSONObject answer = create("/currency/rest/v1.0/wwsq/initWwsqxx", "{\"data\":{\"sqlx\":\"" + sqlx + "\",\"sqslbh\":\"wsp" + id
                + "\",\"sfcj\":\"1\",\"bdcdyxx\":[{\"bdcdyh\":\"dya" + id + "\",\"cqxx\":{\"xmid\":\"ya" + id + "\"}},{\"bdcdyh\":\"dyb"
                + id + "\",\"cqxx\":{\"xmid\":\"yb" + id + "\"}}]}}");
        assertEquals("success", answer.getJSONObject("head").getString("msg"));
        String wiid = answer.getJSONObject("data").getString("wiid");
        // the project on each unit, with its former project; the answer names the workflow's own project
        assertEquals("dya" + id + "|ya" + id + ",dyb" + id + "|yb" + id, String.join(",", jdbc.queryForList("select concat(d.bdcdyh, '|', r.yproid)"
                + " from bdc_xm x join bdc_bdcdy d on d.bdcdyid = x.bdcdyid join bdc_xm_rel r on r.proid = x.proid where x.wiid = ?"
                + " order by d.bdcdyh", String.class, wiid)));
        // Of the two projects, the workflow instance points to the one the answer returns.
        assertEquals(answer.getJSONObject("data").getString("proid"), jdbc.queryForObject(
                "select pro_id from pf_workflow_instance where workflow_instance_id = ?", String.class, wiid));
    }

    @Test
    void anOnlineApplicationOnASeizedUnitMakesNoProject() {
        String id = UUID.randomUUID().toString().substring(0, 8);
        String sqlx = sqlxWithWorkflow(id);
        // The unit is seized through bdcdyid with qszt 1, unlike a seizure reached through a
        // project.
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values (?, ?)", "d" + id, "dy3" + id);
        jdbc.update("insert into bdc_cf (qlid, bdcdyid, qszt) values (?, ?, 1)", "cf" + id, "d" + id);
        JSONObject answer = create("/currency/rest/v1.0/wwsq/initWwsqxx", "{\"data\":{\"sqlx\":\"" + sqlx + "\",\"sqslbh\":\"ws3" + id
                + "\",\"sfcj\":\"1\",\"bdcdyxx\":[{\"bdcdyh\":\"dy3" + id + "\",\"cqxx\":{\"htbh\":\"ht3" + id + "\"}}]}}");
        // The refusal message names the seized unit.
        assertEquals("不动产单元dy3" + id + "已查封", answer.getJSONObject("head").getString("msg"));
        // The proid is an empty string, not absent.
        assertEquals("", answer.getJSONObject("data").getString("proid"));
        assertEquals(0, jdbc.queryForObject("select count(*) from bdc_xm where bdcdyh = ?", Integer.class, "dy3" + id));
        // the reason is kept on the application
        assertEquals("不动产单元dy3" + id + "已查封", jdbc.queryForObject("select byslyy from gx_ww_sqxm where sqslbh = ?", String.class, "ws3" + id));
    }

    @Test
    void anOnlineApplicationsContractOnASeizedHouseIsTold() {
        String id = UUID.randomUUID().toString().substring(0, 8);
        // check/checkInfo.json: the application type 218 is checked by 105 (the contract's house seized)
        jdbc.update("insert into gx_ww_sqxm (xmid, sqslbh, sqlx) values (?, ?, '218')", "ck" + id, "wsck" + id);
        // a new-house contract's number is a number (fcjy_xjspf_mmht.htbh)
        String htbh = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 1_000_000_000L));
        jdbc.update("insert into gx_ww_sqxx (sqxxid, xmid, htbh) values (?, ?, ?)", "ckx" + id, "ck" + id, htbh);
        jdbc.update("insert into fcjy_xjspf_mmht (htid, htbh, bdcdyh) values (?, ?, ?)", "ckht" + id, htbh, "dyck" + id);
        // The contract's unit is not yet seized, so no check is answered.
        assertEquals("[]", rest.getForObject("/currency/check/gl?xmid={xmid}", String.class, "ck" + id));

        // Seizing the contract's unit makes the same check answer.
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values (?, ?)", "ckd" + id, "dyck" + id);
        jdbc.update("insert into bdc_cf (qlid, bdcdyid, qszt) values (?, ?, 1)", "ckcf" + id, "ckd" + id);
        JSONObject check = JSON.parseArray(rest.getForObject("/currency/check/gl?xmid={xmid}", String.class, "ck" + id)).getJSONObject(0);
        // The first check carries code 105 and isTips "1".
        assertEquals("105", check.getString("code"));
        assertEquals("1", check.getString("isTips"));
    }

    @Test
    void aOneWindowCaseIsMadeAnOnlineApplicationWithItsProject() {
        String id = UUID.randomUUID().toString().substring(0, 8);
        // Only the workflow is needed; type 218 is bound to it on the next line.
        sqlxWithWorkflow(id);
        // pz/ycslSqlxConfig.json: the service ycsl-zydj is the application type 218
        jdbc.update("insert into bdc_zd_sqlx (dm, mc, wdid) values ('218', '转移登记', ?) on duplicate key update wdid = ?", "wd" + id, "wd" + id);
        // Two cases for the same transferee: yc with a certificate number and yn without one.
        jdbc.update("insert into ycsl_th_sqxm (caseOid, caseNumber, serviceOid, budongchandyh, budongchanzh, zhuanrufang)"
                + " values (?, ?, 'ycsl-zydj', ?, ?, ?), (?, ?, 'ycsl-zydj', ?, null, ?)", "yc" + id, "ycbh" + id, "dyyc" + id,
                "苏(2026)不动产权第" + id + "号", "王五" + id, "yn" + id, "ynbh" + id, "dyyn" + id, "王五" + id);
        JSONObject page = JSON.parseObject(rest.getForObject("/currency/ycsl/th/queryWwYcslByPage?page=0&size=10&qlrmc={qlrmc}",
                String.class, "王五" + id));
        // The search by transferee counts both cases.
        assertEquals(2, page.getIntValue("records"));

        // Same URL override as in create, because this creation does not go through that helper.
        ReflectionTestUtils.setField(currencyServlet.getServlet().getWebApplicationContext().getBean(WwsqInitXmServiceImpl.class),
                "bdcdjUrl", "http://localhost:" + port + "/server");
        // The case's caseOid is passed as xmid.
        JSONObject made = JSON.parseObject(rest.getForObject("/currency/ycsl/th/create?xmid={xmid}", String.class, "yc" + id));
        assertEquals("success", made.getString("msg"));
        assertEquals(made.getString("proid"), jdbc.queryForObject("select proid from bdc_xm where bdcdyh = ?", String.class, "dyyc" + id));
        // The case is marked made (iscj '1') once its project exists.
        assertEquals("1", jdbc.queryForObject("select iscj from ycsl_th_sqxm where caseOid = ?", String.class, "yc" + id));
        // a case without its certificate is not made
        assertEquals("{}", rest.getForObject("/currency/ycsl/th/create?xmid={xmid}", String.class, "yn" + id));
        // Nothing was made on the unit of the case without a certificate.
        assertEquals(0, jdbc.queryForObject("select count(*) from bdc_xm where bdcdyh = ?", Integer.class, "dyyn" + id));
    }

    @Test
    void anOnlineApplicationIsListedAndItsRegisterStateRead() {
        String id = UUID.randomUUID().toString().substring(0, 8);
        // This type name is what the query page is expected to show among its choices.
        jdbc.update("insert into bdc_zd_sqlx (dm, mc) values (?, ?)", "sq" + id, "抵押登记" + id);
        // bdcdjslbh bh matches the bh of the project below, whose state '0' is read later by
        // getDbzt.
        jdbc.update("insert into gx_ww_sqxm (xmid, sqslbh, bdcdjslbh, sqlx, sqsj) values (?, ?, ?, ?, now())",
                "ww" + id, "wwbh" + id, "bh" + id, "sq" + id);
        jdbc.update("insert into gx_ww_sqxx (sqxxid, xmid, zl, bdcdyh) values (?, ?, ?, ?)", "sx" + id, "ww" + id, "幸福路1号" + id, "dy" + id);
        jdbc.update("insert into gx_ww_sqxx_qlr (qlrid, sqxxid, qlrmc, qlrlx, sxh) values (?, ?, ?, 'qlr', 1)", "q" + id, "sx" + id, "张三" + id);
        jdbc.update("insert into bdc_xm (proid, bh, xmzt) values (?, ?, '0')", "xm" + id, "bh" + id);

        assertTrue(rest.getForObject("/currency/wwsqxx/query", String.class).contains("抵押登记" + id));
        // The name is sent with a leading space, and the assertion expects it to match anyway.
        JSONObject page = JSON.parseObject(rest.getForObject("/currency/wwsqxx/getWwsqxxByPage?page=0&size=10&qlrmc={qlrmc}&sfbj=0",
                String.class, " 张三" + id));
        assertEquals(1, page.getIntValue("total"));
        assertEquals("张三" + id, page.getJSONArray("rows").getJSONObject(0).getString("qlrmc"));
        // not yet registered: neither done nor on the register
        assertEquals(0, JSON.parseObject(rest.getForObject("/currency/wwsqxx/getWwsqxxByPage?page=0&size=10&qlrmc={qlrmc}&sfbj=1",
                String.class, "张三" + id)).getIntValue("total"));
        // an empty answer ("") has no body
        assertNull(rest.getForObject("/currency/wwsqxx/getDbzt?bdcdjslbh={bh}", String.class, "bh" + id));

        // In state '1' getDbzt answers "1", where in state '0' it answered no body.
        jdbc.update("update bdc_xm set xmzt = '1' where proid = ?", "xm" + id);
        assertEquals("1", rest.getForObject("/currency/wwsqxx/getDbzt?bdcdjslbh={bh}", String.class, "bh" + id));
        // without a registration number there is no state
        assertNull(rest.getForObject("/currency/wwsqxx/getDbzt", String.class));
    }

    @Test
    void theHousePlanAndParcelMapOfAUnitAreShown() {
        // Hyphens are removed so the eight characters are hex digits; djh is 6+8+5 = 19 characters
        // and bdcdyh is 19+9 = 28, beginning with djh.
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 8);
        String djh = "320100" + id + "GB001";
        String bdcdyh = djh + "F00010001";
        // Plain bytes, expected back as their Base64 text.
        byte[] hst = ("hst" + id).getBytes();
        byte[] zdt = ("zdt" + id).getBytes();
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values (?, ?)", "dy" + id, bdcdyh);
        // The project's bh and its certificate 权+id let the plan and the map be asked for by bh
        // and by zsh.
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyid) values (?, ?, ?)", "p" + id, "bh" + id, "dy" + id);
        jdbc.update("insert into bdc_zs (zsid, bdcqzh) values (?, ?)", "z" + id, "权" + id);
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values (?, ?, ?)", "r" + id, "z" + id, "p" + id);
        // The house row points to its plan through fw_hst_index.
        jdbc.update("insert into djsj_fwhs (fw_hs_index, bdcdyh, fw_hst_index) values (?, ?, ?)", "hs" + id, bdcdyh, "ht" + id);
        jdbc.update("insert into fw_hst (fw_hst_index, hst) values (?, ?)", "ht" + id, hst);
        // The map is stored under djh only, so finding it by unit number relies on the unit number
        // beginning with djh.
        jdbc.update("insert into djsj_zd_zdt (djh, zdt) values (?, ?)", djh, zdt);

        String hst64 = Base64.getEncoder().encodeToString(hst);
        assertEquals(hst64, plan("/currency/v2/getBdcHst?bdcdyh={k}", bdcdyh).getJSONObject("data").getString("hst"));
        // The same plan reached through the project's bh.
        assertEquals(hst64, plan("/currency/v2/getBdcHst?bh={k}", "bh" + id).getJSONObject("data").getString("hst"));
        String zdt64 = Base64.getEncoder().encodeToString(zdt);
        assertEquals(zdt64, plan("/currency/v2/getBdcZdt?bdcdyh={k}", bdcdyh).getJSONObject("data").getString("zdt"));
        // The same map reached through the certificate number.
        assertEquals(zdt64, plan("/currency/v2/getBdcZdt?zsh={k}", "权" + id).getJSONObject("data").getString("zdt"));
        // a unit without a plan: no data and no message
        JSONObject none = plan("/currency/v2/getBdcHst?bdcdyh={k}", "none" + id);
        // A unit without a plan has neither data nor a message in head.
        assertNull(none.get("data"));
        assertNull(none.getJSONObject("head").get("msg"));
    }

    private JSONObject plan(String url, String key) {
        return JSON.parseObject(rest.getForObject(url, String.class, key));
    }

    @Test
    void theProgressOfAnOnlineApplicationIsAnswered() {
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 8);
        String sqlx = sqlxWithWorkflow(id);
        // An instance of this type's workflow, with its step ad2 (审核) in state 1.
        jdbc.update("insert into pf_workflow_instance (workflow_instance_id, workflow_definition_id, pro_id, create_time) values (?, ?, ?, now())",
                "wi" + id, "wd" + id, "p" + id);
        jdbc.update("insert into pf_activity (activity_id, workflow_instance_id, activity_definition_id, activity_name, activity_state, begin_time)"
                + " values (?, ?, ?, '审核', 1, now())", "ac" + id, "wi" + id, "ad2" + id);
        // The project carries no type; the expected type code and name are those of the
        // bdc_zd_sqlx row whose wdid is the instance's definition.
        jdbc.update("insert into bdc_xm (proid, bh, wwslbh, wiid, xmzt, cjsj) values (?, ?, ?, ?, '0', now())", "p" + id, "bh" + id, "ww" + id, "wi" + id);
        // Progress queries are answered only for this applicant's ID, zj.
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx) values (?, ?, ?, ?, 'qlr')", "q" + id, "p" + id, "孙八" + id, "zj" + id);

        JSONObject byWwslbh = query("getWwsqztByWwslbh", "{\"data\": {\"wwslbh\": \"ww" + id + "\", \"sqrzjh\": \"zj" + id + "\"}}");
        // bjzt is the current step's name; state '0' is expected as 办理中.
        assertEquals("审核|办理中|" + sqlx + "|转移登记" + id + "|孙八" + id, byWwslbh.getString("bjzt") + "|" + byWwslbh.getString("blzt") + "|"
                + byWwslbh.getString("sqlxdm") + "|" + byWwslbh.getString("sqlxmc") + "|" + byWwslbh.getJSONArray("sqrxx").getJSONObject(0).getString("sqrmc"));
        // The same project found by its business number bh.
        assertEquals("办理中", query("getWwsqztByYwxtslbh", "{\"data\": {\"ywxtslbh\": \"bh" + id + "\", \"sqrzjh\": \"zj" + id + "\"}}")
                .getString("blzt"));
        // the steps of the application type that the internet side shows (pz/lcjdConfig.json)
        com.alibaba.fastjson.JSONArray jdxx = query("getWwsqJdxx", "{\"data\": {\"sqlxdm\": \"" + sqlx + "\"}}").getJSONArray("jdxx");
        // The steps come back in activity_order.
        assertEquals("受理,审核", jdxx.getJSONObject(0).getString("jdmc") + "," + jdxx.getJSONObject(1).getString("jdmc"));
        // another applicant's ID: nothing is told
        assertEquals("", query("getWwsqztByWwslbh", "{\"data\": {\"wwslbh\": \"ww" + id + "\", \"sqrzjh\": \"other\"}}").getString("blzt"));
    }

    @Test
    void theHousesOfAHolderAndTheChargesOfABankAreAnswered() {
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 8);
        // A project in state '0' with a finish time and a location.
        jdbc.update("insert into bdc_xm (proid, bh, wwslbh, xmzt, zl, bjsj) values (?, ?, ?, '0', '示例路9号', now())", "p" + id, "bh" + id, "ww" + id);
        // The house right with qszt 1 on the project, expected to count for the holder's houses.
        jdbc.update("insert into bdc_fdcq (qlid, proid, qszt) values (?, ?, 1)", "f" + id, "p" + id);
        jdbc.update("insert into bdc_zs (zsid, bdcqzh) values (?, ?)", "z" + id, "权" + id);
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values (?, ?, ?)", "r" + id, "z" + id, "p" + id);
        // The person and the bank are both holders of type qlr; the bank's name is what jfxxcx
        // searches by.
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx) values (?, ?, ?, ?, 'qlr'), (?, ?, ?, ?, 'qlr')",
                "q" + id, "p" + id, "孙八" + id, "zj" + id, "b" + id, "p" + id, "银行" + id, "yh" + id);
        // hj 80 is expected back as jfze "80".
        jdbc.update("insert into bdc_spxx (spxxid, proid, zl) values (?, ?, '示例路9号')", "s" + id, "p" + id);
        jdbc.update("insert into bdc_sfxx (sfxxid, proid, hj) values (?, ?, 80)", "sf" + id, "p" + id);

        // The request template takes the ID number through %s, so the same body serves both the
        // holder and another ID.
        String house = "{\"data\": {\"fwqkcxList\": [{\"qlrmc\": \"孙八" + id + "\", \"zjh\": \"%s\", \"bdcqzh\": \"权" + id + "\"}]}}";
        JSONObject fw = JSON.parseObject(rest.postForObject("/currency/rest/v2.0/wwsq/fwqkcx", json(String.format(house, "zj" + id)), String.class))
                .getJSONArray("data").getJSONObject(0);
        assertEquals("权" + id + "|示例路9号", fw.getString("bdcqzh") + "|" + fw.getString("zl"));
        // another holder's ID: no house
        assertEquals("[]", JSON.parseObject(rest.postForObject("/currency/rest/v2.0/wwsq/fwqkcx", json(String.format(house, "other")), String.class))
                .getString("data"));

        // The bank's name is sent as a list in dyyh, and the page starts at 0 with size 10.
        JSONObject jf = query("jfxxcx", "{\"data\": {\"dyyh\": [\"银行" + id + "\"], \"sfbj\": \"0\"}, \"pageInfo\": {\"pageNumber\": 0, \"pageSize\": 10}}");
        // djsjdh is expected to carry the project's bh.
        assertEquals("ww" + id + "|bh" + id + "|80", jf.getJSONArray("jfxx").getJSONObject(0).getString("wwslbh") + "|"
                + jf.getJSONArray("jfxx").getJSONObject(0).getString("djsjdh") + "|" + jf.getJSONArray("jfxx").getJSONObject(0).getString("jfze"));
    }

    @Test
    void theStateOfAnApplicationIsAnsweredV1() {
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 8);
        // State '1', with a fixed creation time.
        jdbc.update("insert into bdc_xm (proid, bh, xmzt, cjsj) values (?, ?, '1', '2026-03-04 10:00:00')", "p" + id, "bh" + id);

        JSONObject zt = queryV1("getWwsqzt", "{\"data\": {\"slbh\": \"bh" + id + "\"}}");
        // State '1' answers 办结 and 已办结, and slrq is the date part of cjsj without the time.
        assertEquals("办结|已办结|2026-03-04", zt.getString("bjzt") + "|" + zt.getString("blzt") + "|" + zt.getString("slrq"));
        // a number the register does not hold: no state
        assertEquals("", queryV1("getWwsqzt", "{\"data\": {\"slbh\": \"none" + id + "\"}}").getString("blzt"));
    }

    @Test
    void theMarriageAndHouseholdOfAPersonAreAskedOfTheProvincialPlatform() {
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 8);
        // The remainder lies between -999999 and 999999, so abs gives a household number shared by
        // both rows below.
        int hkbh = Math.abs(id.hashCode() % 1000000);
        // Two members of one household, each with their own ID number.
        jdbc.update("insert into st_hjxx (hjxxid, hkbh, xm, zjhm, yhzgx, hjdz) values (?, ?, '王五', ?, '户主', '幸福路1号'),"
                + " (?, ?, '赵六', ?, '配偶', '幸福路1号')", "h1" + id, hkbh, "zjw" + id, "h2" + id, hkbh, "zjz" + id);
        jdbc.update("insert into st_hyxx (hyxxid, nfxm, nfzjhm, nvfxm, nvfzjhm, djlb, djrq) values (?, '王五', ?, '赵六', ?, '结婚', '2010-01-02')",
                "y" + id, "zjw" + id, "zjz" + id);

        // The person asked is the spouse, zjz.
        String person = "{\"zjhm\": \"zjz" + id + "\"}";
        // These answers are arrays; the marriage is the first entry.
        JSONObject marriage = queryV1("hyxxcx", person, 0);
        assertEquals("结婚|王五", marriage.getString("djlb") + "|" + marriage.getString("nfxm"));
        // The second household entry is the person asked, marked with sfcxr "1".
        JSONObject asker = queryV1("gnxxcx", person, 1);
        assertEquals("赵六|配偶|1", asker.getString("xm") + "|" + asker.getString("yhzgx") + "|" + asker.getString("sfcxr"));
        assertEquals("幸福路1号", queryV1("gnhjxxcx", person, 0).getString("hjdz"));

        // a query without an ID number is refused by the platform
        JSONObject refused = JSON.parseObject(rest.postForObject("/currency/rest/v1.0/wwsq/gnxxcx", json("{\"xm\": \"王五\"}"), String.class));
        // Without zjhm the answer carries this message in head.
        assertEquals("代码未知错误", refused.getJSONObject("head").getString("msg"));
    }

    @Test
    void aBankAsksTheProgressOfABusinessInCipher() {
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 8);
        // The business number bh leads to workflow instance wi and its current step.
        jdbc.update("insert into bdc_xm (proid, bh, wiid) values (?, ?, ?)", "p" + id, "bh" + id, "wi" + id);
        jdbc.update("insert into pf_activity (activity_id, workflow_instance_id, activity_name, activity_state, begin_time)"
                + " values (?, ?, '审核', 1, now())", "ac" + id, "wi" + id);

        // The deciphered answer's blzj holds the current step's name.
        assertTrue(bank("queryBdcBljd", "<Root><Bsn_Pts_No>bh" + id + "</Bsn_Pts_No></Root>").contains("<blzj>审核</blzj>"));
        // a number the register does not hold
        assertTrue(bank("queryBdcBljd", "<Root><Bsn_Pts_No>none" + id + "</Bsn_Pts_No></Root>").contains("<returnCode>0</returnCode>"));
    }

    /** a bank's request, ciphered with its factor, and the answer deciphered */
    private String bank(String path, String xml) {
        // The factor is sent in clear before '|' and is the key for mode 2 in both directions.
        String factor = "12345678";
        String request = factor + "|" + new String(PureSecUtils.encodeXml(xml, 2, factor.getBytes()), java.nio.charset.StandardCharsets.UTF_8);
        // Limit 2 keeps any '|' inside the ciphered part; answer[0] is the answer's key and
        // answer[1] its cipher.
        String[] answer = rest.postForObject("/currency/rest/v1.0/yhsq/" + path, request, String.class).split("\\|", 2);
        return new String(PureSecUtils.decodeXml(2, answer[1].getBytes(), answer[0].getBytes()), java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * A missing head.msg is taken as success, and the whole answer is printed when it is present.
     */
    private JSONObject queryV1(String path, String json) {
        JSONObject answer = JSON.parseObject(rest.postForObject("/currency/rest/v1.0/wwsq/" + path, json(json), String.class));
        assertNull(answer.getJSONObject("head").get("msg"), answer.toJSONString());
        return answer.getJSONObject("data");
    }

    /**
     * Array answers are indexed directly; head is not checked here.
     */
    private JSONObject queryV1(String path, String json, int index) {
        JSONObject answer = JSON.parseObject(rest.postForObject("/currency/rest/v1.0/wwsq/" + path, json(json), String.class));
        return answer.getJSONArray("data").getJSONObject(index);
    }

    /**
     * Marks a raw string body as JSON so the server reads it as a JSON object.
     */
    private org.springframework.http.HttpEntity<String> json(String body) {
        org.springframework.http.HttpHeaders headers = new org.springframework.http.HttpHeaders();
        headers.setContentType(org.springframework.http.MediaType.APPLICATION_JSON);
        return new org.springframework.http.HttpEntity<>(body, headers);
    }

    /**
     * Same as queryV1, on the version 2 path.
     */
    private JSONObject query(String path, String json) {
        JSONObject answer = JSON.parseObject(rest.postForObject("/currency/rest/v2.0/wwsq/" + path, json(json), String.class));
        assertNull(answer.getJSONObject("head").get("msg"), answer.toJSONString());
        return answer.getJSONObject("data");
    }
}
