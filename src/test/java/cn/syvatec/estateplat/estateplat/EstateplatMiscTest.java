package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

/**
 * Issue 21, stop 41 (misc): the portal's settings read from its files, /estateplat/api/v2/configModel/: the statistics'
 * groups (egov-home's applicationStatisticsConfig.xml) and Bengbu's appointment settings (catalina.home's
 * egov-home/bdc/conf/bengbuYy.xml, which an administrator writes: by registration type, then certificate, then item).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatMiscTest {

    @Autowired
    private TestRestTemplate rest;

    private JSONObject post(String path) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/configModel/" + path, new JSONObject(), new JSONObject()));
    }

    @Test
    void theStatisticsGroupsAreListedFromTheirFile() {
        JSONObject group = post("getApplicationStatisticsConfig").getJSONArray("data").getJSONObject(0);
        assertEquals("dydj/抵押登记/11", group.getString("id") + "/" + group.getString("name") + "/" + group.getString("sqlxs"));
    }

    // without the administrator's file: an empty map
    @Test
    void bengbusAppointmentSettingsAreReadFromTheAdministratorsFile() throws IOException {
        File file = new File(System.getProperty("catalina.home"), "egov-home/bdc/conf/bengbuYy.xml");
        assertEquals("{}", post("getbengbuyy").getString("data"));
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("<bengbuYy><djlx value=\"MISC-DJ1\"><tdzh value=\"MISC-ZH1\"><item value=\"sjd\">09:00</item>"
            + "</tdzh></djlx></bengbuYy>").getBytes(StandardCharsets.UTF_8));
        try {
            JSONObject answer = post("getbengbuyy");
            assertEquals("0000", answer.getJSONObject("head").getString("code"));
            assertEquals("09:00", answer.getJSONObject("data").getJSONObject("MISC-DJ1").getJSONObject("MISC-ZH1").getString("sjd"));
        } finally {
            file.delete();
        }
    }
}
