package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * The window's kiosk and ID-card reader (MgjController, CompareController; MokeDeviceStandIn): the kiosk's camera taking
 * an application's attachment, the ID card asked of the kiosk and of the reader, and whether an application's holders are
 * compared at the kiosk; on this test's own data (ids KIOSK-...). The program listens on a free port of its own
 * (server.port), as some settings are read when their classes load.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class EstateplatKioskTest {

    @DynamicPropertySource
    static void freePort(DynamicPropertyRegistry registry) throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            int port = socket.getLocalPort();
            registry.add("server.port", () -> port);
        }
    }

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;

    @BeforeEach
    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_user where realName like 'KIOSK%' or userGuid like 'KIOSK-%'");
        jdbc.update("delete from gx_yy_fjxx where sqid like 'KIOSK-%' or xmid like 'KIOSK-%'");
        jdbc.update("delete from gx_yy_fjxm where sqid like 'KIOSK-%'");
        jdbc.update("delete from gx_yy_zd_sqlx where dm like 'KIOSK-%' or id like 'KIOSK-%'");
    }

    /** The clerk at the kiosk, with his machine. */
    private void user() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, sysIp) values ('KIOSK-U1', 2, 'kiosk1', 'KIOSK甲', 1, '10.9.8.7')");
    }

    // the kiosk's camera opened for an application's attachment item (sendHighPhoto), the photo it takes posted back
    // (highPhotoNotify) and kept with the application
    @Test
    void theKiosksCameraOpensForAnItemAndThePhotoItTakesIsKeptWithTheApplication() {
        user();
        JSONObject opened = post("/estateplat/api/v2/mgjModule/sendHighPhoto", new JSONObject().fluentPut("userGuid", "KIOSK-U1"),
                new JSONObject().fluentPut("sqid", "KIOSK-SQ1").fluentPut("fjlx", "1"));
        assertEquals("0000", code(opened));
        String xmid = opened.getJSONObject("data").getString("id");
        assertEquals(xmid, jdbc.queryForObject("select xmid from gx_yy_fjxm where sqid = 'KIOSK-SQ1'", String.class));
        String photo = Base64.getEncoder().encodeToString("KIOSK-photo".getBytes(StandardCharsets.UTF_8));
        JSONObject taken = new JSONObject().fluentPut("serviceId", xmid).fluentPut("userGuid", "KIOSK-U1").fluentPut("wjmc", "KIOSK照片.jpg");
        assertEquals("0000", code(post("/estateplat/api/v2/mgjModule/highPhotoNotify", new JSONObject(), taken.fluentPut("wjnr", "data:image/jpeg;base64," + photo))));
        Map<String, Object> kept = jdbc.queryForMap("select filepath, fjmc from gx_yy_fjxx where sqid = 'KIOSK-SQ1'");
        File file = new File(AppConfig.getProperty("upload.path"), kept.get("filepath") + "/" + kept.get("fjmc"));
        assertTrue(file.isFile(), file.getPath());
        // no kind of attachment; a photo for no item; a user with no machine
        assertEquals("0001", code(post("/estateplat/api/v2/mgjModule/sendHighPhoto", new JSONObject().fluentPut("userGuid", "KIOSK-U1"), new JSONObject().fluentPut("sqid", "KIOSK-SQ1"))));
        assertEquals("2335", code(post("/estateplat/api/v2/mgjModule/highPhotoNotify", new JSONObject(), taken.fluentPut("serviceId", "KIOSK-NOXM"))));
        assertEquals("1010", code(post("/estateplat/api/v2/mgjModule/sendHighPhoto", new JSONObject().fluentPut("userGuid", "KIOSK-NONE"),
                new JSONObject().fluentPut("sqid", "KIOSK-SQ1").fluentPut("fjlx", "1"))));
    }

    // an ID card asked of the clerk's kiosk (getTxIdCardResult, faceValidateWithIdCard) and of CompareController's reader
    // (readidcard, idcardInfo): none is read; a user with no machine 1010, no holder's number 0001
    @Test
    void anIdCardIsAskedOfTheKioskAndOfTheReaderWhichHoldNone() {
        user();
        assertEquals("0056", code(post("/estateplat/api/v2/mgjModule/getTxIdCardResult", new JSONObject().fluentPut("userGuid", "KIOSK-U1"), new JSONObject())));
        assertEquals("1010", code(post("/estateplat/api/v2/mgjModule/getTxIdCardResult", new JSONObject().fluentPut("userGuid", "KIOSK-NONE"), new JSONObject())));
        assertEquals("0056", code(post("/estateplat/api/v2/mgjModule/faceValidateWithIdCard", new JSONObject(),
                new JSONObject().fluentPut("sqid", "KIOSK-SQ1").fluentPut("userGuid", "KIOSK-U1").fluentPut("qlrzjh", "110101199001011234"))));
        assertEquals("0001", code(post("/estateplat/api/v2/mgjModule/faceValidateWithIdCard", new JSONObject(),
                new JSONObject().fluentPut("sqid", "KIOSK-SQ1").fluentPut("userGuid", "KIOSK-U1"))));
        assertEquals("0000", code(JSON.parseObject(rest.getForObject("/estateplat/api/v2/hzmoko/readidcard", String.class))));
        JSONObject read = JSON.parseObject(rest.getForObject("/estateplat/api/v2/hzmoko/idcardInfo", String.class));
        assertEquals("0056", code(read));
        assertEquals("未读到身份证", read.getJSONObject("data").getString("msg"));
    }

    // whether an application type's holders and obligors are compared at the kiosk (checkSfxyrzsb); no type 0001
    @Test
    void whetherAnApplicationsHoldersAreComparedAtTheKioskIsReadFromItsKind() {
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, qlrsfrzbd, ywrsfrzbd) values ('KIOSK-9', 'KIOSK类型', '1', '0')");
        JSONObject kind = post("/estateplat/api/v2/mgjModule/checkSfxyrzsb", new JSONObject(), new JSONObject().fluentPut("sqlx", "KIOSK-9"));
        assertEquals("1", kind.getJSONObject("data").getString("qlrsfrzbd"));
        assertEquals("0", kind.getJSONObject("data").getString("ywrsfrzbd"));
        assertEquals("0001", code(post("/estateplat/api/v2/mgjModule/checkSfxyrzsb", new JSONObject(), new JSONObject())));
    }

    private JSONObject post(String path, JSONObject head, JSONObject data) {
        return JSON.parseObject(EstateplatCalls.post(rest, path, head, data));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }
}
