/*
 * Calls the SOAP service at /services/GxWwWebService with a hand-built envelope whose single arg0
 * element carries a JSON string, and reads the reply as unescaped text. Each test seeds
 * building-table, cadastre or registration rows keyed by a random suffix, then checks that the
 * reply text contains the seeded values. Code 400 marks a missing key and 500 a message that is
 * not JSON; received applications are read back from the gx_ww_* tables, linked by xmid, sqxxid
 * and clid. The house check test first points the check service's bdcdjUrl at this run's port.
 */
package cn.syvatec.estateplat.currency;

import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.currency.service.impl.hlw.GxWwSqCheckServiceImpl;

import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.util.HtmlUtils;

/**
 * 010_currency's web service GxWwWebService (/services/GxWwWebService) through the started program: the internet
 * side's queries of the building table (natural and logical buildings of an address, a building's houses, a house's
 * areas, the buildings of a project, the houses of a building, the houses of ids, the parcels of an address), a query
 * without its key, an online application received (the data mapper "cqhlw"), and a house checked by the registration's checks (their stand-in
 * at /server/wwsq/*).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CurrencyGxWwWebServiceTest {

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
    void theBuildingTableIsQueriedByAddressBuildingAndHouse() {
        String id = UUID.randomUUID().toString().substring(0, 8);
        String zl = "样例路" + id;
        // These rows chain project xm, logical building lj with natural building Z, house hs on
        // unit DYH, and parcel DJH on the same unit.
        jdbc.update("insert into djsj_fw_xmxx (fw_xmxx_index, xmmc) values (?, ?)", "xm" + id, "样例小区" + id);
        jdbc.update("insert into djsj_fw_ljz (fw_dcb_index, fw_xmxx_index, zrzh, ljzh, fwmc, zldz, fwcs, mph) values (?, ?, ?, '1', ?, ?, 6, '8号')",
                "lj" + id, "xm" + id, "Z" + id, "1幢" + id, zl + "8号");
        jdbc.update("insert into djsj_fwhs (fw_hs_index, fw_dcb_index, bdcdyh, fwbm, zl, dyh, ch, fjh, scjzmj, sctnjzmj) values"
                + " (?, ?, ?, ?, ?, '1', '3', '301', 90.5, 80)", "hs" + id, "lj" + id, "DYH" + id, "FB" + id, zl + "8号301");
        jdbc.update("insert into djsj_zdjbxx (djh, bdcdyh, tdzl, qlrmc, scmj) values (?, ?, ?, '张三', 500)", "DJH" + id, "DYH" + id, zl);

        // Replies are matched as substrings, so field order does not matter. The address asked
        // (zl) is only the start of the stored one (zl + "8号"), so the lookup must match on part
        // of the address.
        assertTrue(call("getZrzLb", "{\"zldz\":\"" + zl + "\"}").contains("\"ZRZH\":\"Z" + id + "\""));
        assertTrue(call("getLjzLb", "{\"zldz\":\"" + zl + "\"}").contains("\"LJZID\":\"lj" + id + "\""));
        String houses = call("getMphListByLjzid", "{\"ljzid\":\"lj" + id + "\"}");
        assertTrue(houses.contains("\"FWID\":\"hs" + id + "\"") && houses.contains("\"MPH\":\"8号\""));
        assertTrue(call("getFwmj", "{\"fwid\":\"hs" + id + "\"}").contains("\"SCJZMJ\":90.5"));
        // Rows 0 to 10 are asked for; total is 1 because the project has only this building.
        String buildings = call("getBuildingList", "{\"xmmc\":\"样例小区" + id + "\",\"beginrow\":0,\"endrow\":10}");
        assertTrue(buildings.contains("\"LJZID\":\"lj" + id + "\"") && buildings.contains("\"total\":1"));
        assertTrue(call("getFwxxList", "{\"ljzid\":\"lj" + id + "\",\"beginrow\":0,\"endrow\":10}").contains("\"BDCDYH\":\"DYH" + id + "\""));
        assertTrue(call("getFwInfo", "{\"fwids\":\"hs" + id + "\"}").contains("\"FWBH\":\"FB" + id + "\""));
        // The parcel's tdzl equals the address asked exactly.
        assertTrue(call("getProjectLandInfo", "{\"zldz\":\"" + zl + "\"}").contains("\"DJH\":\"DJH" + id + "\""));
    }

    @Test
    void aQueryWithoutItsKeyFails() {
        // getZrzLb is given ljzid instead of its key zldz, so it answers code 400 with msg fail.
        String answer = call("getZrzLb", "{\"ljzid\":\"x\"}");
        assertTrue(answer.contains("\"code\":400") && answer.contains("\"msg\":\"fail\""));
    }

    @Test
    void anOnlineApplicationIsReceivedWithItsHoldersMaterialsAndFiles() {
        String slbh = "CQ" + UUID.randomUUID().toString().substring(0, 8);
        // One application item, one holder, and one material with one file tied to it by the same
        // clmc.
        String application = "{\"sqxm\":{\"sqslbh\":\"" + slbh + "\",\"sqlx\":\"1001\"},"
                + "\"sqxx\":[{\"bdcdyh\":\"DYH" + slbh + "\",\"zl\":\"样例路1号\"}],"
                + "\"qlr\":[{\"qlrmc\":\"张三\",\"qlrzjh\":\"320100199001011234\",\"qlrlx\":\"qlr\"}],"
                + "\"clxx\":[{\"clmc\":\"身份证\"}],\"fjxx\":[{\"clmc\":\"身份证\",\"fjmc\":\"sfz.jpg\"}]}";
        assertTrue(call("receiveWwsq", application).contains("\"code\":200"));
        // The stored rows are followed from the application number to xmid, then sqxxid, then
        // clid, checking each link.
        String xmid = jdbc.queryForObject("select xmid from gx_ww_sqxm where sqslbh = ?", String.class, slbh);
        String sqxxid = jdbc.queryForObject("select sqxxid from gx_ww_sqxx where xmid = ? and bdcdyh = ?", String.class, xmid, "DYH" + slbh);
        assertTrue(jdbc.queryForObject("select qlrmc from gx_ww_sqxx_qlr where sqxxid = ?", String.class, sqxxid).equals("张三"));
        String clid = jdbc.queryForObject("select clid from gx_ww_sqxx_clxx where xmid = ? and sqxxid = ? and clmc = '身份证'", String.class, xmid, sqxxid);
        assertTrue(jdbc.queryForObject("select fjmc from gx_ww_sqxx_fjxx where clid = ?", String.class, clid).equals("sfz.jpg"));
        // a message that is no JSON object is not taken
        assertTrue(call("receiveWwsq", "sqxm=" + slbh).contains("\"code\":500"));
    }

    @Test
    void aHouseIsCheckedByTheRegistrationBeforeItsBusiness() {
        String id = UUID.randomUUID().toString().substring(0, 8);
        // Two houses: hs on unit DYH, which gets a registration unit and a seizure below, and hf
        // on unit DYF, which has neither.
        jdbc.update("insert into djsj_fwhs (fw_hs_index, bdcdyh) values (?, ?), (?, ?)", "hs" + id, "DYH" + id, "hf" + id, "DYF" + id);
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values (?, ?)", "dy" + id, "DYH" + id);
        // A seizure with qszt 1 on unit DYH is what makes the check refuse hs.
        jdbc.update("insert into bdc_cf (qlid, bdcdyid, qszt) values (?, ?, 1)", "cf" + id, "dy" + id);

        // the checks' address (bdcdj.url) is read when the part starts, before this test's port is known
        GxWwSqCheckServiceImpl checks = currencyServlet.getServlet().getWebApplicationContext().getBean(GxWwSqCheckServiceImpl.class);
        // The field is set on the bean as fetched, so calls made through that same object see the
        // new address.
        ReflectionTestUtils.setField(checks, "bdcdjUrl", "http://localhost:" + port + "/server");

        String seized = call("getYwjyIsTg", "{\"ids\":\"hs" + id + "\",\"djlx\":\"200\"}");
        // The seized house answers bs false, and the answer text contains 已查封.
        assertTrue(seized.contains("\"bs\":false") && seized.contains("已查封"));
        // The house with no seizure passes with flag true.
        assertTrue(call("getYwjyIsTg", "{\"ids\":\"hf" + id + "\",\"djlx\":\"200\"}").contains("\"flag\":true"));
        // a house the cadastre does not hold is not checked
        assertTrue(call("getYwjyIsTg", "{\"ids\":\"none" + id + "\",\"djlx\":\"200\"}").contains("\"code\":400"));
    }

    private String call(String operation, String param) {
        // The JSON is HTML-escaped so its quotes and ampersands cannot break the XML; prefix h
        // must match the service's namespace.
        String envelope = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:h=\"http://hlw.webservice.currency.estateplat.syvatec.cn/\"><soapenv:Body><h:" + operation + "><arg0>"
                + HtmlUtils.htmlEscape(param) + "</arg0></h:" + operation + "></soapenv:Body></soapenv:Envelope>";
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.TEXT_XML);
        String answer = rest.postForObject("/services/GxWwWebService", new HttpEntity<>(envelope, headers), String.class);
        // Unescaping turns the reply's escaped JSON back into plain text, so it can be matched
        // with quoted substrings.
        return HtmlUtils.htmlUnescape(answer);
    }
}
