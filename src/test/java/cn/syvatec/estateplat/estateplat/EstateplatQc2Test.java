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
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stop 39 (qc2): the jobs whose answer class an earlier stop had written without fields, so that they answered {}:
 * now filled with the fields the code names, each job's answer carries its data.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatQc2Test {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;

    @BeforeEach
    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_ystzzt where slbh like 'QC2-%'");
        jdbc.update("delete from wct_jy_hsxxmx where hsxxid in (select hsxxid from wct_jy_hsxx where ywxtslbh like 'QC2-%')");
        jdbc.update("delete from wct_jy_hsxx where ywxtslbh like 'QC2-%'");
        jdbc.update("delete from wct_jy_sfssxx where nwslbh like 'QC2-%'");
    }

    private JSONObject post(String path, String data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, EstateplatCalls.signedIn(jwtUtils, "QC2-P", 2), JSON.parseObject(data)));
    }

    // a house transaction filed at the tax platform (/v2/queryModel/fcjysb, swxt.url: its stand-in): the platform's answer
    // (ResponseFcjysbEntity: its return code and message, the filing's uuid) / no 业务受理单号: 0007
    @Test
    void aHouseTransactionsFilingAnswersTheTaxPlatformsFiling() {
        JSONObject filed = post("/v2/queryModel/fcjysb", "{\"ywsldh\":\"QC2-SL1\",\"jyuuid\":\"QC2-JY1\"}");
        JSONObject data = filed.getJSONObject("data");
        assertEquals("0000,200,申报成功,32", filed.getJSONObject("head").getString("code") + "," + data.getString("rtn_code") + ","
                + data.getString("rtn_msg") + "," + data.getString("sbuuid").length(), filed.toJSONString());
        assertEquals("0007", post("/v2/queryModel/fcjysb", "{\"jyuuid\":\"QC2-JY1\"}").getJSONObject("head").getString("code"));
    }

    // the fees and taxes pushed for an application (/estateplat/rest/v2/wwsq/tssfmx): a tax assessment's details are kept
    // with their amounts and kind (JfmxHsxxMx, as the details of ResponseBdcSwxxDtos)
    @Test
    void thePushedTaxDetailsAreKeptWithTheirAmounts() {
        String fees = "[{\"slbh\":\"QC2-SL2\",\"qlrlb\":\"1\",\"jfzt\":\"0\",\"bdcSwxxDTOS\":[{\"bdcSlHsxxDO\":{\"nsrsbh\":\"QC2-NS1\",\"ynsehj\":\"1200.5\"},"
                + "\"bdcSlHsxxMxDOList\":[{\"ynse\":\"1200.5\",\"jmse\":\"0\",\"sjnse\":\"1200.5\",\"mxzl\":\"01\",\"mxzlmc\":\"契税\"}]}]}]";
        String answer = EstateplatCalls.post(rest, "/estateplat/rest/v2/wwsq/tssfmx", EstateplatCalls.signedIn(jwtUtils, "QC2-P", 2), JSON.parseArray(fees));
        assertEquals("0000", JSON.parseObject(answer).getJSONObject("head").getString("code"), answer);
        assertEquals("1200.50,1200.50,01,契税", jdbc.queryForObject("select concat_ws(',', m.ynse, m.sjnse, m.mxzl, m.mxzlmc) from wct_jy_hsxxmx m"
                + " join wct_jy_hsxx h on h.hsxxid = m.hsxxid where h.ywxtslbh = 'QC2-SL2'", String.class));
    }
}
