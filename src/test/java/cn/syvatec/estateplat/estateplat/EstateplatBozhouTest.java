package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Issue 21, stop 43 (bozhou): Bozhou's e-licences of an application's holder (/estateplat/api/v2/applyModel/getDzzzByApi):
 * his ID card and household book asked of the licence library behind the shield gateway (ShieldSyncAppQuery, the host
 * bzdzzzcx.app.host: ShieldLicenceStandIn at /api/*), downloaded and kept as the application's attachments.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatBozhouTest {

    private static final String ID = "341602199001014343";

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;

    @BeforeEach
    void insertData() {
        deleteData();
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('BZ-P', 2, 'bzperson', '亳试', ?, 1)", ID);
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqdjlx, createUser) values ('BZ-SQ1', 'BZ-SL1', 'BZ01', 'BZ-P')");
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_fjxx where sqid like 'BZ-%'");
        jdbc.update("delete from gx_yy_fjxm where sqid like 'BZ-%'");
        jdbc.update("delete from gx_yy_sqxx where sqid like 'BZ-%'");
        jdbc.update("delete from gx_yy_user where userGuid = 'BZ-P'");
    }

    // the holder's ID card (…D0057) and household book (…D0058) issued into the library the setting names (AppConfig
    // reads the program last started in the suite); asked: 0000 with both files in Base64 and the ids of the attachments
    // kept for the application, each shown by its id (/v1/applyModel/showFjPic) as the library's file
    @Test
    void aHoldersIdCardAndHouseholdBookAreKeptAsTheApplicationsAttachments() throws InterruptedException {
        issue("11340000002986432D0057", "BZ id card");
        issue("11340000002986432D0058", "BZ household book");
        JSONObject answer = getDzzz("{\"userGuid\":\"BZ-P\",\"roleId\":\"2\",\"sqid\":\"BZ-SQ1\",\"sfzid\":\"" + ID + "\"}");
        assertEquals("0000", answer.getJSONObject("head").getString("code"), answer.toJSONString());
        JSONObject data = answer.getJSONObject("data");
        assertEquals("true,BZ id card,BZ household book", data.getString("success") + "," + decoded(data.getString("sfzbase64")) + "," + decoded(data.getString("hkbbase64")));
        assertEquals("身份证.png,6113", jdbc.queryForObject("select concat(fjmc, ',', fjlx) from gx_yy_fjxx where sqid = 'BZ-SQ1' and fjid = ?", String.class, data.getString("sfzfjid")));
        assertEquals("户口簿.png,4", jdbc.queryForObject("select concat(fjmc, ',', fjlx) from gx_yy_fjxx where sqid = 'BZ-SQ1' and fjid = ?", String.class, data.getString("hkbfjid")));
        assertEquals("BZ id card", shown(data.getString("sfzfjid")));
        assertEquals("BZ household book", shown(data.getString("hkbfjid")));
    }

    // a holder the library has no licences of: its answer has no data, 0005; no holder sent: nothing asked, the
    // attachments' records kept without files, 0000 with empty files and success false
    @Test
    void aHolderWithoutLicencesOrNoneGetsNoFiles() {
        assertEquals("0005", getDzzz("{\"roleId\":\"2\",\"sqid\":\"BZ-SQ2\",\"sfzid\":\"341602199001019898\"}").getJSONObject("head").getString("code"));
        JSONObject none = getDzzz("{\"roleId\":\"2\",\"sqid\":\"BZ-SQ3\"}");
        assertEquals("0000,false,", none.getJSONObject("head").getString("code") + "," + none.getJSONObject("data").getString("success") + ","
                + none.getJSONObject("data").getString("sfzbase64"));
        assertEquals(2, jdbc.queryForObject("select count(*) from gx_yy_fjxx where sqid = 'BZ-SQ3'", Integer.class));
    }

    private void issue(String styleCode, String content) {
        JSONObject licence = new JSONObject().fluentPut("styleCode", styleCode).fluentPut("ownerId", ID).fluentPut("ownerName", "亳试").fluentPut("format", "png")
                .fluentPut("dataStr", Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.UTF_8)));
        assertEquals("200", rest.postForObject("http://" + AppConfig.getProperty("bzdzzzcx.app.host") + "/api/issue", licence, JSONObject.class).getString("flag"));
    }

    private JSONObject getDzzz(String data) {
        String body = new JSONObject().fluentPut("head", new JSONObject()).fluentPut("data", JSON.parseObject(data)).toJSONString();
        org.springframework.http.HttpHeaders headers = new org.springframework.http.HttpHeaders();
        headers.setContentType(org.springframework.http.MediaType.APPLICATION_JSON);
        return JSON.parseObject(rest.postForObject("/estateplat/api/v2/applyModel/getDzzzByApi", new org.springframework.http.HttpEntity<>(body, headers), String.class));
    }

    // the files are written beside the answer (not waited for): asked again for a moment until there
    private String shown(String fjid) throws InterruptedException {
        byte[] file = null;
        for (int i = 0; i < 20 && (file == null || file.length == 0); i++, Thread.sleep(100)) {
            file = rest.getForObject("/estateplat/api/v1/applyModel/showFjPic?fjid=" + fjid, byte[].class);
        }
        return file == null ? null : new String(file, StandardCharsets.UTF_8);
    }

    private static String decoded(String base64) {
        return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
    }
}
