package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCodeBeanFactory;
import cn.syvatec.estateplat.register.core.common.service.check.CheckService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The modular flow of stop 42 (flow), LcgcController /lcgc/initLc on this test's own flow and registration data (ids
 * FLOW-...): the module query-cqz asks the registration 2.0 for a certificate (the region's row of key
 * wwsq.query.cqzxx.cqzh.url, pointing at WwsqJkStandIn /wwsq-jk/dycqcx), which fills the application's house and holders
 * (the Dozer mappings ntds/cqxx_*.xml), and the required-field check (btxyz) of the next module runs on them.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatFlowTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private List<CheckService> checkServices;
    @LocalServerPort
    private int port;

    @BeforeEach
    void insertData() {
        deleteData();
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, mxid) values ('FLOW-L1', 'FLOW-LX', '抵押流程', 'FLOW-MX')");
        jdbc.update("insert into lcpz_mxxx (mxid, mxmc, mkxx) values ('FLOW-MX', '抵押模箱', ?)", "[{\"bz\":\"1\",\"mkxxList\":["
                + "{\"mkdm\":\"sava-sqxx\",\"sxh\":2,\"checkInfoList\":[{\"checkCode\":\"btxyz\"}]},{\"mkdm\":\"query-cqz\",\"sxh\":1}]}]");
        // the house's building area is required, in figures
        jdbc.update("insert into lcpz_btxyz (yzid, mxid, yzxx) values ('FLOW-YZ', 'FLOW-MX', ?)",
                "[{\"tablename\":\"GxYyFwXx\",\"btxyzxxList\":[{\"fieldname\":\"jzmj\",\"regex\":\"\\\\d+(\\\\.\\\\d+)?\"}]}]");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, mkdm, zxsx) values ('FLOW-J1', 'FLOW-QY', ?, 'wwsq.query.cqzxx.cqzh.url',"
                + " 'query-cqz', 1), ('FLOW-J2', 'FLOW-QY', 'default', null, 'sava-sqxx', 1)", "http://localhost:" + port + "/wwsq-jk/dycqcx");
        for (int i = 1; i <= 2; i++) {
            jdbc.update("insert into bdc_xm (proid, bh, bdcdyh, zl, bdcdyid) values (?, ?, ?, ?, ?)", "FLOW-P" + i, "FLOW-BH" + i,
                    "320100001001GB0004" + i + "F00000001", "FLOW Road " + i, "FLOW-U" + i);
            jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, yt, mj) values (?, ?, '证书', '住宅', ?)", "FLOW-Z" + i, "FLOW No." + i,
                    i == 1 ? "88.5" : null);
            jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values (?, ?, ?)", "FLOW-X" + i, "FLOW-Z" + i, "FLOW-P" + i);
            jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh, gyfs, qlbl) values (?, ?, 'FLOW Wang', 'FLOW110', 'qlr', 1,"
                    + " '单独所有', '100')", "FLOW-Q" + i, "FLOW-P" + i);
        }
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_zd_sqlx where dm like 'FLOW-%'");
        jdbc.update("delete from lcpz_mxxx where mxid like 'FLOW-%'");
        jdbc.update("delete from lcpz_btxyz where yzid like 'FLOW-%'");
        jdbc.update("delete from gx_yy_jkgl where id like 'FLOW-%'");
        for (String table : new String[]{"bdc_xm", "bdc_xmzs_rel", "bdc_qlr"}) {
            jdbc.update("delete from " + table + " where proid like 'FLOW-%'");
        }
        jdbc.update("delete from bdc_zs where zsid like 'FLOW-%'");
    }

    private String initLc(String cqzh) {
        JSONObject flow = JSON.parseObject("{\"sqlxdm\":\"FLOW-LX\",\"xzqdm\":\"FLOW-QY\",\"tqxh\":\"1\"}");
        flow.put("queryParamsDto", new JSONObject().fluentPut("cqzh", cqzh).fluentPut("qlrmc", "FLOW Wang"));
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.postForObject("/estateplat/lcgc/initLc", new HttpEntity<>(flow.toJSONString(), headers), String.class);
    }

    // a certificate queried fills the application (house, holder), which passes the required fields: the next module runs;
    // no certificate and holder to ask: 0001, no application
    @Test
    void aCertificateQueriedFillsTheApplicationThatRidesTheFlow() {
        String page = initLc("FLOW No.1");
        assertTrue(page.contains("结果: 0000") && page.contains("最后执行的模块: sava-sqxx (2)"), page);
        assertTrue(page.contains("建筑面积 88.5"), page);
        assertTrue(page.contains("权利人: FLOW Wang FLOW110 产权证号 FLOW No.1 共有比例 100"), page);
        page = initLc("");
        assertTrue(page.contains("结果: 0001") && !page.contains("权利人:"), page);
    }

    // a required field blank, or not in figures: the check hits with its rule's message and the module does not run
    @Test
    void anApplicationFailingARequiredFieldStopsTheFlow() {
        CheckService btxyz = (CheckService) InterfaceCodeBeanFactory.getBean(checkServices, "btxyz");
        JSONObject refused = JSON.parseObject(initLc("FLOW No.2"));
        assertEquals("0005", refused.getJSONObject("head").getString("code"), refused.toJSONString());
        assertTrue(btxyz.defaultCheckMsg().contains("GxYyFwXx:jzmj不能为空！"), btxyz.defaultCheckMsg());
        jdbc.update("update bdc_zs set mj = 'about 80' where zsid = 'FLOW-Z2'");
        refused = JSON.parseObject(initLc("FLOW No.2"));
        assertEquals("0005", refused.getJSONObject("head").getString("code"), refused.toJSONString());
        assertTrue(btxyz.defaultCheckMsg().contains("GxYyFwXx:jzmj正则验证不通过！"), btxyz.defaultCheckMsg());
    }
}
