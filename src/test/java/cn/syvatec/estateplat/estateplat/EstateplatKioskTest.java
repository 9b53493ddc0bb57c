package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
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
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * The devices and payment systems that 003 works with: the window's kiosk and ID-card reader (MgjController,
 * CompareController; MokeDeviceStandIn), the non-tax system's payment notice and the fees pushed to the one-card platform
 * (YkqStandIn), on this test's own data (ids SNDK-...). The program listens on a free port of its own (server.port), as
 * some settings are read when their classes load.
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
    @Autowired
    private JwtUtils jwtUtils;
    @LocalServerPort
    private int port;

    @BeforeEach
    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_user where realName like 'SNDK%' or userGuid like 'SNDK-%'");
        jdbc.update("delete from gx_yy_fjxx where sqid like 'SNDK-%' or xmid like 'SNDK-%'");
        jdbc.update("delete from gx_yy_fjxm where sqid like 'SNDK-%'");
        jdbc.update("delete from gx_yy_zd_sqlx where dm like 'SNDK-%' or id like 'SNDK-%'");
        jdbc.update("delete from gx_yy_sqxx where slbh like 'SNDK-%'");
        jdbc.update("delete from gx_yy_qlr where slbh like 'SNDK-%'");
        jdbc.update("delete from gx_yy_sqxx_hq where slbh like 'SNDK-%'");
        jdbc.update("delete from wct_jy_ddxx where ddbh like 'SNDK-%' or slbh like 'SNDK-%' or ywxtslbh like 'SNDK-%'");
        jdbc.update("delete from wct_jy_jfxx where slbh like 'SNDK-%' or sfxxid like 'SNDK-%'");
        jdbc.update("delete from wct_jy_djxx where slbh like 'SNDK-%' or sfxxid like 'SNDK-%'");
        jdbc.update("delete from wct_jy_sfssxx where nwslbh like 'SNDK-%'");
        jdbc.update("delete from wct_jy_sqrxx where sqrid like 'SNDK-%'");
        jdbc.update("delete from gx_yy_jkgl where id like 'SNDK-%'");
        jdbc.update("delete from gx_yy_xtjr where id like 'SNDK-%'");
        jdbc.update("delete from hlw_pz_pzx where pzxid like 'SNDK-%'");
    }

    /** The clerk at the kiosk, with his machine. */
    private void user() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, sysIp) values ('SNDK-U1', 2, 'sndk1', 'SNDK甲', 1, '10.9.8.7')");
    }

    // the kiosk's camera opened for an application's attachment item (sendHighPhoto), the photo it takes posted back
    // (highPhotoNotify) and kept with the application
    @Test
    void theKiosksCameraOpensForAnItemAndThePhotoItTakesIsKeptWithTheApplication() {
        user();
        JSONObject opened = post("/estateplat/api/v2/mgjModule/sendHighPhoto", new JSONObject().fluentPut("userGuid", "SNDK-U1"),
                new JSONObject().fluentPut("sqid", "SNDK-SQ1").fluentPut("fjlx", "1"));
        assertEquals("0000", code(opened));
        String xmid = opened.getJSONObject("data").getString("id");
        assertEquals(xmid, jdbc.queryForObject("select xmid from gx_yy_fjxm where sqid = 'SNDK-SQ1'", String.class));
        String photo = Base64.getEncoder().encodeToString("SNDK-photo".getBytes(StandardCharsets.UTF_8));
        JSONObject taken = new JSONObject().fluentPut("serviceId", xmid).fluentPut("userGuid", "SNDK-U1").fluentPut("wjmc", "SNDK照片.jpg");
        assertEquals("0000", code(post("/estateplat/api/v2/mgjModule/highPhotoNotify", new JSONObject(), taken.fluentPut("wjnr", "data:image/jpeg;base64," + photo))));
        Map<String, Object> kept = jdbc.queryForMap("select filepath, fjmc from gx_yy_fjxx where sqid = 'SNDK-SQ1'");
        File file = new File(AppConfig.getProperty("upload.path"), kept.get("filepath") + "/" + kept.get("fjmc"));
        assertTrue(file.isFile(), file.getPath());
        // no kind of attachment; a photo for no item; a user with no machine
        assertEquals("0001", code(post("/estateplat/api/v2/mgjModule/sendHighPhoto", new JSONObject().fluentPut("userGuid", "SNDK-U1"), new JSONObject().fluentPut("sqid", "SNDK-SQ1"))));
        assertEquals("2335", code(post("/estateplat/api/v2/mgjModule/highPhotoNotify", new JSONObject(), taken.fluentPut("serviceId", "SNDK-NOXM"))));
        assertEquals("1010", code(post("/estateplat/api/v2/mgjModule/sendHighPhoto", new JSONObject().fluentPut("userGuid", "SNDK-NONE"),
                new JSONObject().fluentPut("sqid", "SNDK-SQ1").fluentPut("fjlx", "1"))));
    }

    // an ID card asked of the clerk's kiosk (getTxIdCardResult, faceValidateWithIdCard) and of CompareController's reader
    // (readidcard, idcardInfo): none is read; a user with no machine 1010, no holder's number 0001
    @Test
    void anIdCardIsAskedOfTheKioskAndOfTheReaderWhichHoldNone() {
        user();
        assertEquals("0056", code(post("/estateplat/api/v2/mgjModule/getTxIdCardResult", new JSONObject().fluentPut("userGuid", "SNDK-U1"), new JSONObject())));
        assertEquals("1010", code(post("/estateplat/api/v2/mgjModule/getTxIdCardResult", new JSONObject().fluentPut("userGuid", "SNDK-NONE"), new JSONObject())));
        assertEquals("0056", code(post("/estateplat/api/v2/mgjModule/faceValidateWithIdCard", new JSONObject(),
                new JSONObject().fluentPut("sqid", "SNDK-SQ1").fluentPut("userGuid", "SNDK-U1").fluentPut("qlrzjh", "110101199001011234"))));
        assertEquals("0001", code(post("/estateplat/api/v2/mgjModule/faceValidateWithIdCard", new JSONObject(),
                new JSONObject().fluentPut("sqid", "SNDK-SQ1").fluentPut("userGuid", "SNDK-U1"))));
        assertEquals("0000", code(JSON.parseObject(rest.getForObject("/estateplat/api/v2/hzmoko/readidcard", String.class))));
        JSONObject read = JSON.parseObject(rest.getForObject("/estateplat/api/v2/hzmoko/idcardInfo", String.class));
        assertEquals("0056", code(read));
        assertEquals("未读到身份证", read.getJSONObject("data").getString("msg"));
    }

    // whether an application type's holders and obligors are compared at the kiosk (checkSfxyrzsb); no type 0001
    @Test
    void whetherAnApplicationsHoldersAreComparedAtTheKioskIsReadFromItsKind() {
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, qlrsfrzbd, ywrsfrzbd) values ('SNDK-9', 'SNDK类型', '1', '0')");
        JSONObject kind = post("/estateplat/api/v2/mgjModule/checkSfxyrzsb", new JSONObject(), new JSONObject().fluentPut("sqlx", "SNDK-9"));
        assertEquals("1", kind.getJSONObject("data").getString("qlrsfrzbd"));
        assertEquals("0", kind.getJSONObject("data").getString("ywrsfrzbd"));
        assertEquals("0001", code(post("/estateplat/api/v2/mgjModule/checkSfxyrzsb", new JSONObject(), new JSONObject())));
    }

    // the non-tax system's payment notice (jyqrxxts) kept once as the PDF of its 缴款码, then found by the application
    // whose fee item has that code (getJktzs); an empty notice: 0001
    @Test
    void aPaymentNoticeIsKeptOnceAsItsPdfAndFoundByTheApplication() {
        JSONObject notice = JSON.parseObject("{\"jkm\":\"SNDK-JKM1\",\"jkr\":\"张三\",\"je\":\"80\"}");
        assertEquals("0000", code(pay("/v2/wwsq/jyqrxxts", notice)));
        assertEquals("0000", code(pay("/v2/wwsq/jyqrxxts", notice)));
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_fjxx where xmid = 'SNDK-JKM1'", Integer.class));
        jdbc.update("insert into wct_jy_djxx (sfxxid, slbh, czjkm) values ('SNDK-SF1', 'SNDK-SL1', 'SNDK-JKM1')");
        JSONObject found = pay("/v2/ykqjfModel/getJktzs", JSON.parseObject("{\"slbh\":\"SNDK-SL1\"}"));
        assertEquals("缴款通知书.pdf", found.getJSONObject("data").getString("fjmc"), found.toJSONString());
        assertEquals("0001", code(pay("/v2/wwsq/jyqrxxts", new JSONObject())));
    }

    // the registration's fees pushed (pushDjfzt) where the region is switched to the one-card platform (hlw_pz_pzx
    // ykq.tsjftoykq.xzqydm): an order of each payer made there and kept; without the application or region: nothing
    @Test
    void anApplicationsFeesArePushedToTheOneCardPlatformAsOrders() {
        insertFees();
        oneCardPlatform("ykq.scdd.v3.url", "/scdd");
        String region = Constants.register_dwdm;
        jdbc.update("insert into hlw_pz_pzx (pzxid, qydm, pzxkey, pzxvalue) values ('SNDK-PZ1', ?, 'ykq.tsjftoykq.xzqydm', ?)", region, region);
        assertEquals("0000", code(pay("/v2/ykqjfModel/pushDjfzt", JSON.parseObject("{\"slbh\":\"SNDK-SL2\"}"))));
        assertEquals(0, jdbc.queryForObject("select count(*) from wct_jy_ddxx where slbh = 'SNDK-SL2'", Integer.class));
        assertEquals("0000", code(pay("/v2/ykqjfModel/pushDjfzt", new JSONObject().fluentPut("slbh", "SNDK-SL2").fluentPut("xzqydm", region))));
        assertEquals("1,0,80.00", jdbc.queryForObject("select concat(qlrlb, ',', jfzt, ',', ddje) from wct_jy_ddxx where slbh = 'SNDK-SL2'", String.class));
    }

    /** SNDK-SL2 (type SNDK-LX1, its holder 张三) with the holders' fee record of 80 (SNDK-SS1) and its fee item SNDK-SF2. */
    private void insertFees() {
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, sfzh, sfdy) values ('SNDK-LX1', 'SNDK-LX1', '转移登记', '1', '1')");
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, sqlx, ywxtslbh) values ('SNDK-SL2', 'SNDK-SQ2', 'SNDK-LX1', 'SNDK-SL2')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrlx) values ('SNDK-Q2', 'SNDK-SQ2', 'SNDK-SL2', '张三', '1')");
        jdbc.update("insert into gx_yy_sqxx_hq (slbh, qlrid, sfrz) values ('SNDK-SL2', 'SNDK-Q2', '1')");
        jdbc.update("insert into wct_jy_sfssxx (sfssxxid, xmid, qlrlb, nwslbh, jfzt) values ('SNDK-SS1', 'SNDK-XM1', '1', 'SNDK-SL2', '0')");
        jdbc.update("insert into wct_jy_djxx (sfxxid, sfssxxid, slbh, sqid, hj, qlrlb, qlrmc, jfzt) values ('SNDK-SF2', 'SNDK-SS1', 'SNDK-SL2', 'SNDK-SQ2', 80, '1', '张三', '0')");
        jdbc.update("insert into wct_jy_jfxx (jfxxid, sfxxid, slbh, sfje, jfzt, sfxmmc) values ('SNDK-JF2', 'SNDK-SF2', 'SNDK-SL2', 80, '0', '登记费')");
        jdbc.update("insert into wct_jy_sqrxx (sqrid, sqrmc, zjh, qlrlb, sfssxxid) values ('SNDK-R2', '张三', '320102199001010011', '1', 'SNDK-SS1')");
    }

    /** The one-card platform (system ykq, this program's stand-in, with its account) and its interface at the path. */
    private void oneCardPlatform(String jkgjz, String path) {
        String region = Constants.register_dwdm;
        if (jdbc.queryForObject("select count(*) from gx_yy_xtjr where id = 'SNDK-J'", Integer.class) == 0) {
            jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jryhmc, jryhmm) values ('SNDK-J', ?, 'ykq', 'host', ?, 'SNDK-YKQ', 'x')",
                    region, "http://localhost:" + port + "/estateplat-ykq");
        }
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'ykq')", "SNDK-J-" + jkgjz, region, "${host}" + path, jkgjz);
    }

    private JSONObject post(String path, JSONObject head, JSONObject data) {
        return JSON.parseObject(EstateplatCalls.post(rest, path, head, data));
    }

    /** Posts to /estateplat/api with the head of the signed-in payer. */
    private JSONObject pay(String path, Object data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, EstateplatCalls.signedIn(jwtUtils, "SNDK-P1", 1), data));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }
}
