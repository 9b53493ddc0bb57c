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
}
