package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The registration's answers of stop 44 (regans), on this test's own rows (ids RGN-...): a certificate's fee and case
 * states (DjThreeQueryController.getWwsqJfztByBdczmh, row wwsq.query.jfztbybdczmh.url -> WwsqJkStandIn /jfztbybdczmh).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatRegansTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @LocalServerPort
    private int port;

    @BeforeEach
    void insertData() {
        deleteData();
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName) values ('RGN-U', 2, 'rgn_user', '任证明')");
        jdbc.update("insert into bdc_xm (proid, bh, wwslbh, xmzt, cjsj) values ('RGN-X1', 'RGN-BH1', 'RGN-SL1', '1', now())");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh) values ('RGN-Z1', 'RGN(2026)证明第1号')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('RGN-R1', 'RGN-Z1', 'RGN-X1')");
        jdbc.update("insert into bdc_sfxx (sfxxid, proid, hj, sfzt) values ('RGN-F1', 'RGN-X1', 80, '0')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('RGN-S1', 'RGN-QY', 'RGNXT', 'host', ?)", "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('RGN-J1', 'RGN-QY', '${host}/wwsq-jk/jfztbybdczmh',"
                + " 'wwsq.query.jfztbybdczmh.url', 'RGNXT')");
    }

    @AfterEach
    void deleteData() {
        for (String table : new String[] {"gx_yy_user:userGuid", "bdc_xm:proid", "bdc_zs:zsid", "bdc_xmzs_rel:xmzsgxid", "bdc_sfxx:sfxxid",
            "gx_yy_xtjr:id", "gx_yy_jkgl:id"}) {
            jdbc.update("delete from " + table.split(":")[0] + " where " + table.split(":")[1] + " like 'RGN-%'");
        }
    }

    private JSONObject post(String path, String data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, EstateplatCalls.signedIn(jwtUtils, "RGN-U", 2), JSON.parse(data)));
    }

    // a certificate's fee state (its project's bdc_sfxx.sfzt, as the registration keeps it) and case state (bdc_xm.xmzt);
    // the fee paid at the registration (010_currency's wwsq_jssfsszt) is answered paid; another application's number, or
    // a certificate not issued: nothing
    @Test
    void aCertificatesFeeAndCaseStatesAreTheRegistrations() {
        String asked = "{\"bdczmh\":\"RGN(2026)证明第1号\",\"slbh\":\"RGN-SL1\",\"xzqydm\":\"RGN-QY\"}";
        JSONObject unpaid = post("/v2/queryModel/djThree/getWwsqJfztByBdczmh", asked);
        assertEquals("0000", unpaid.getJSONObject("head").getString("code"));
        JSONObject states = unpaid.getJSONObject("data");
        assertEquals("0,1,RGN(2026)证明第1号", states.getString("jfzt") + "," + states.getString("ajzt") + "," + states.getString("bdczmh"));
        rest.postForObject("/currency/rest/v1.0/interface/wwsq_jssfsszt",
                JSON.parseObject("{\"jfzt\":\"1\",\"bdcSfxxDTOS\":[{\"bdcSlSfxxDO\":{\"sfxxid\":\"RGN-F1\"}}]}"), String.class);
        assertEquals("1", post("/v2/queryModel/djThree/getWwsqJfztByBdczmh", asked).getJSONObject("data").getString("jfzt"));
        assertEquals(0, post("/v2/queryModel/djThree/getWwsqJfztByBdczmh", asked.replace("RGN-SL1", "RGN-SL9")).getJSONObject("data").size());
        assertEquals(0, post("/v2/queryModel/djThree/getWwsqJfztByBdczmh", asked.replace("第1号", "第9号")).getJSONObject("data").size());
    }
}
