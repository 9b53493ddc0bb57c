package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HexFormat;
import java.util.Map;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * The devices, the portal's pages, the remaining sign-ins, the seal and the prints' fonts (issues 21/22, stop 36 dev):
 * the window's kiosk and ID-card reader (MgjController, CompareController; MokeDeviceStandIn), the portal where the
 * sign-ins land (register.url; RegisterPortalStandIn), Daqing's registration of the holders (ApplyCheckController
 * checksmrz; DaqingSignUserStandIn), the Mengsuban sign-in (MengsubanController; MengsubanStandIn), the user's seal
 * (GxYySqxxDzqmController getDzqm) and a print laid out with the fonts under the application's folder
 * (PdfExportYcController). The data is this test's own (ids DEV-..., real names DEV...), deleted before and after each
 * test. The program listens on a free port of its own (server.port), as some settings are read when their classes load.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class EstateplatDevTest {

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

    @BeforeEach
    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_user_role_rel where userId in (select userGuid from gx_yy_user where realName like 'DEV%' or userGuid like 'DEV-%')");
        jdbc.update("delete from gx_yy_user where realName like 'DEV%' or userGuid like 'DEV-%'");
        jdbc.update("delete from gx_yy_fjxx where sqid like 'DEV-%'");
        jdbc.update("delete from gx_yy_fjxm where sqid like 'DEV-%'");
        jdbc.update("delete from gx_yy_zd_sqlx where dm like 'DEV-%'");
        jdbc.update("delete from gx_yy_organize where orgId like 'DEV-%' or orgName like 'DEV%'");
        new File(System.getProperty("catalina.home"), "webapps" + AppConfig.getProperty("olcommon") + "/static/images/dzyz/DEV-U1.png").delete();
    }

    private void user() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, sysIp) values ('DEV-U1', 2, 'dev1', 'DEV甲', 1, '10.9.8.7')");
    }

    @Test
    void aSignInsLastRedirectLandsOnThePortalsPageThatShowsWhatItWasHanded() {
        String authorize = rest.postForEntity("/estateplat/api/v2/harbinZwfwModel/getuserbytoken",
                JSON.parseObject("{\"head\":{},\"data\":{\"redirectUrl\":\"http://localhost/x\"}}"), String.class).getHeaders().getFirst("CONTEXTPATH");
        URI back = rest.getForEntity(URI.create(authorize.replaceFirst("redirect_uri=.*", "redirect_uri=" + rest.getRootUri()
                + "/estateplat/api/v2/harbinZwfwModel/getredirectcode?type=0") + "&id=DEV-HRB1&userName=DEV%E5%93%88"
                + "&userIdcard=230102199001013522&userMobile=13900000361"), String.class).getHeaders().getLocation();
        URI page = rest.getForEntity(back, String.class).getHeaders().getLocation();
        assertTrue(page.toString().contains("/register/page/v2.1/transit?redirect="), page.toString());
        ResponseEntity<String> shown = rest.getForEntity(rest.getRootUri() + page.getRawPath() + "?" + page.getRawQuery(), String.class);
        assertTrue(shown.getHeaders().getContentType().isCompatibleWith(MediaType.TEXT_HTML));
        assertTrue(shown.getBody().contains("<h1>/page/v2.1/transit</h1>") && shown.getBody().contains("/register/page/v2.1/new_user_index"), shown.getBody());
        // the code's own check: a sign-in with no code goes nowhere
        assertNull(rest.getForEntity("/estateplat/api/v2/harbinZwfwModel/getredirectcode?type=0", String.class).getHeaders().getLocation());
    }

    @Test
    void theUsersSealIsDrawnAndServedAtTheAddressAnswered() {
        user();
        JSONObject answer = post("/estateplat/api/v2/dzqmModel/getDzqm", EstateplatCalls.signedIn(jwtUtils, "DEV-U1", 2), new JSONObject());
        assertEquals("0000", head(answer));
        URI seal = URI.create(answer.getString("data"));
        assertTrue(seal.getPath().endsWith("/estateplat/static/images/dzyz/DEV-U1.png"), seal.toString());
        ResponseEntity<byte[]> image = rest.getForEntity(seal.getPath(), byte[].class);
        assertEquals(MediaType.IMAGE_PNG, image.getHeaders().getContentType());
        assertTrue(image.getBody().length > 1000);
        assertEquals(404, rest.getForEntity("/estateplat/static/images/dzyz/DEV-NONE.png", byte[].class).getStatusCodeValue());
        // a token of a user who is none
        assertEquals("1010", head(post("/estateplat/api/v2/dzqmModel/getDzqm", EstateplatCalls.signedIn(jwtUtils, "DEV-NONE", 2), new JSONObject())));
    }

    @Test
    void aPrintIsLaidOutWithTheChineseFontsOfTheApplicationsFolder() {
        byte[] pdf = rest.getForObject("/estateplat/api/v2/pdfExportModel/showBdcdjSlhzd?slbh=DEV-SL1", byte[].class);
        String text = new String(pdf, StandardCharsets.ISO_8859_1);
        assertTrue(text.startsWith("%PDF"));
        assertTrue(text.contains("WenQuanYi") || text.contains("DroidSans"), "no Chinese font laid out");
    }

    @Test
    void theKiosksCameraOpensForAnItemAndThePhotoItTakesIsKeptWithTheApplication() {
        user();
        JSONObject opened = post("/estateplat/api/v2/mgjModule/sendHighPhoto", new JSONObject().fluentPut("userGuid", "DEV-U1"),
                new JSONObject().fluentPut("sqid", "DEV-SQ1").fluentPut("fjlx", "1"));
        assertEquals("0000", head(opened));
        String xmid = opened.getJSONObject("data").getString("id");
        assertEquals(xmid, jdbc.queryForObject("select xmid from gx_yy_fjxm where sqid = 'DEV-SQ1'", String.class));
        String photo = Base64.getEncoder().encodeToString("DEV-photo".getBytes(StandardCharsets.UTF_8));
        JSONObject taken = new JSONObject().fluentPut("serviceId", xmid).fluentPut("userGuid", "DEV-U1").fluentPut("wjmc", "DEV照片.jpg");
        assertEquals("0000", head(post("/estateplat/api/v2/mgjModule/highPhotoNotify", new JSONObject(), taken.fluentPut("wjnr", "data:image/jpeg;base64," + photo))));
        Map<String, Object> kept = jdbc.queryForMap("select filepath, fjmc from gx_yy_fjxx where sqid = 'DEV-SQ1'");
        File file = new File(AppConfig.getProperty("upload.path"), kept.get("filepath") + "/" + kept.get("fjmc"));
        assertTrue(file.isFile(), file.getPath());
        // no kind of attachment; a photo for no item; a user with no machine
        assertEquals("0001", head(post("/estateplat/api/v2/mgjModule/sendHighPhoto", new JSONObject().fluentPut("userGuid", "DEV-U1"), new JSONObject().fluentPut("sqid", "DEV-SQ1"))));
        assertEquals("2335", head(post("/estateplat/api/v2/mgjModule/highPhotoNotify", new JSONObject(), taken.fluentPut("serviceId", "DEV-NOXM"))));
        assertEquals("1010", head(post("/estateplat/api/v2/mgjModule/sendHighPhoto", new JSONObject().fluentPut("userGuid", "DEV-NONE"),
                new JSONObject().fluentPut("sqid", "DEV-SQ1").fluentPut("fjlx", "1"))));
    }

    @Test
    void anIdCardIsAskedOfTheKioskAndOfTheReaderWhichHoldNone() {
        user();
        assertEquals("0056", head(post("/estateplat/api/v2/mgjModule/getTxIdCardResult", new JSONObject().fluentPut("userGuid", "DEV-U1"), new JSONObject())));
        assertEquals("1010", head(post("/estateplat/api/v2/mgjModule/getTxIdCardResult", new JSONObject().fluentPut("userGuid", "DEV-NONE"), new JSONObject())));
        assertEquals("0056", head(post("/estateplat/api/v2/mgjModule/faceValidateWithIdCard", new JSONObject(),
                new JSONObject().fluentPut("sqid", "DEV-SQ1").fluentPut("userGuid", "DEV-U1").fluentPut("qlrzjh", "110101199001011234"))));
        assertEquals("0001", head(post("/estateplat/api/v2/mgjModule/faceValidateWithIdCard", new JSONObject(),
                new JSONObject().fluentPut("sqid", "DEV-SQ1").fluentPut("userGuid", "DEV-U1"))));
        assertEquals("0000", head(JSON.parseObject(rest.getForObject("/estateplat/api/v2/hzmoko/readidcard", String.class))));
        JSONObject read = JSON.parseObject(rest.getForObject("/estateplat/api/v2/hzmoko/idcardInfo", String.class));
        assertEquals("0056", head(read));
        assertEquals("未读到身份证", read.getJSONObject("data").getString("msg"));
    }

    @Test
    void whetherAnApplicationsHoldersAreComparedAtTheKioskIsReadFromItsKind() {
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, qlrsfrzbd, ywrsfrzbd) values ('DEV-9', 'DEV类型', '1', '0')");
        JSONObject kind = post("/estateplat/api/v2/mgjModule/checkSfxyrzsb", new JSONObject(), new JSONObject().fluentPut("sqlx", "DEV-9"));
        assertEquals("1", kind.getJSONObject("data").getString("qlrsfrzbd"));
        assertEquals("0", kind.getJSONObject("data").getString("ywrsfrzbd"));
        assertEquals("0001", head(post("/estateplat/api/v2/mgjModule/checkSfxyrzsb", new JSONObject(), new JSONObject())));
    }

    @Test
    void theHoldersAreRegisteredAtDaqingsSigningPlatformBeforeTheApplicationIsSent() {
        user();
        JSONObject head = EstateplatCalls.signedIn(jwtUtils, "DEV-U1", 2);
        JSONObject first = post("/estateplat/api/v2/applycheckmodel/checksmrz", head, new JSONObject().fluentPut("qlrList",
                new JSONArray().fluentAdd(holder("DEV甲", "13900000371", "110101199001011234"))));
        assertEquals(Boolean.TRUE, first.getJSONObject("data").getBoolean("hytg"));
        // the same mobile for another person, and a holder with no mobile
        JSONObject refused = post("/estateplat/api/v2/applycheckmodel/checksmrz", head, new JSONObject().fluentPut("qlrList", new JSONArray()
                .fluentAdd(holder("DEV乙", "13900000371", "110101199001015678")).fluentAdd(holder("DEV丙", "", "110101199001019999"))));
        assertEquals(Boolean.FALSE, refused.getJSONObject("data").getBoolean("hytg"));
        assertTrue(refused.getJSONObject("data").getString("msg").startsWith("13900000371"), refused.toJSONString());
        assertEquals("0001", head(post("/estateplat/api/v2/applycheckmodel/checksmrz", head, new JSONObject())));
    }

    @Test
    void aMengsubanUserSignsInByTheCodeOfHisConsent() {
        String authorize = rest.getForEntity("/estateplat/api/v2/mengsubanModel/redirect", String.class).getHeaders().getLocation().toString();
        assertTrue(authorize.contains("/mengsuban/oauth/authorize?app_id=estateplat-local"), authorize);
        URI back = rest.getForEntity(URI.create(rest.getRootUri() + "/mengsuban/oauth/authorize?app_id=estateplat-local&mobile_phone=13900000372"
                + "&real_name=DEV%E8%92%99&id_card=150102199001011236"), String.class).getHeaders().getLocation();
        assertNotNull(back);
        ResponseEntity<String> signedIn = rest.getForEntity(back, String.class);
        assertEquals(302, signedIn.getStatusCodeValue());
        assertTrue(signedIn.getHeaders().getFirst("Set-Cookie").startsWith("user_session="));
        assertEquals("Y", jdbc.queryForObject("select sfyz from gx_yy_user where realName = 'DEV蒙'", String.class));
        // the last stop: the WeChat pages' begin page (base.url), its stand-in showing the path it was sent. The
        // controller keeps the address in a static constant, made with the port known when the class first loaded (in the
        // suite, another program's or none), so the page is asked on this program by its path
        ResponseEntity<String> begin = rest.getForEntity(signedIn.getHeaders().getLocation().getRawPath(), String.class);
        assertTrue(begin.getBody().contains("<h1>/estateplat-wechat-page/html/begin.html</h1>"), begin.getBody());
        // the code's own check: a callback with no code goes nowhere
        ResponseEntity<String> none = rest.getForEntity("/estateplat/api/v2/mengsubanModel/callback", String.class);
        assertFalse(none.getStatusCode().is3xxRedirection());
    }

    /** A company's certificate (credit code 91320400DEV0000001 as its businessCategory) and its key, made for this test. */
    private static final String CA_CERT = "MIICPjCCAaegAwIBAgIUEQaVOr7uNWWy/+DsoiXDZU1K4JQwDQYJKoZIhvcNAQELBQAwMTESMBAGA1UEAwwJREVW5YWs5Y+4MRswGQYDVQQPDB"
            + "I5MTMyMDQwMERFVjAwMDAwMDEwHhcNMjYxMjE4MTMyNTE2WhcNMzYxMjE1MTMyNTE2WjAxMRIwEAYDVQQDDAlERVblhazlj7gxGzAZBgNVBA8M"
            + "EjkxMzIwNDAwREVWMDAwMDAwMTCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAxvASKOqLazqQkdXYScS0DMjnAOVPkfRLhmh8B2rAmPxH2R"
            + "nqgOvCFgG1f9kFnE3QcPVPnQ+NaYH8hzmt/bT8AzEpc6TIq/27SE8FltgnhsjJZSHyvAl4BW+5FggbkZ1wTMZpWuAVtpp3UWkBr/as/AzBf1JJ"
            + "4b84DsGcowoLyJECAwEAAaNTMFEwHQYDVR0OBBYEFDjTNT46sssbVPoW0wE6yEGzjm3LMB8GA1UdIwQYMBaAFDjTNT46sssbVPoW0wE6yEGzjm"
            + "3LMA8GA1UdEwEB/wQFMAMBAf8wDQYJKoZIhvcNAQELBQADgYEAwfcgVYrUIbDVuNdHTQNlt1H6sukujH5nbI/g+u4DCm625JsXomAYwI1xu9Ud"
            + "DXfB6aV9D13VcdXMSs+DqyMwQA+NCVx8izRws62rGm5sHVIzebZPtwGOXdSLdEdP3niSX1scnTNhN0+uh/XPIRJLnyEqEhqg64e6ILv/1q+9VE"
            + "4=";
    private static final String CA_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAMbwEijqi2s6kJHV2EnEtAzI5wDlT5H0S4ZofAdqwJj8R9kZ6oDrwhYBtX/ZBZ"
            + "xN0HD1T50PjWmB/Ic5rf20/AMxKXOkyKv9u0hPBZbYJ4bIyWUh8rwJeAVvuRYIG5GdcEzGaVrgFbaad1FpAa/2rPwMwX9SSeG/OA7BnKMKC8iR"
            + "AgMBAAECgYBkcd6ZbiNK1t0b5T85r+nA8sdAOof8h76CdMr667mnBOo6Ac3XnjH27pH3pVoh22A9SH8ULEAYX5tjo4noKbN7/BaBbp/MBYN+Pt"
            + "mgYjLCmC8LWzV64Me/pE+ABR9pOjnSW9udOsIlZ/SxwVEk24qGqPbFFmnysXeBa7f2Vvmj4QJBAPlVIj12VbKiBlmwk7CqAqBsDBq21TGeTl1M"
            + "OgeKQfJOEAqQR7y/Auq2KiItPgqlo9wKHCkk5ZOBr44dmHcLXXUCQQDMQfKTnHaHYpIDQjvtBk51j97aE9N8B3MtG3QgocmFU0BDm5uXVCm+j7"
            + "RAK2bSlJh0ExRk7If5MRDGVt+BeI8tAkEA4RkiG3kdL3Ol5g1LmQAz9N73IpsT6ILyXrq13R7OINKnGtJdYaLVIE+rxEUyMOyP/dTGzcJ43W4E"
            + "r3o6rqb9DQJAbvaIpJ5EWgo3jmOmEH7zkrRE+a35nxChBmk6rhuWUcLHT7MyVISZZPfGkXHCmzW0mKJg2u8Qc1Sva0B4jWqERQJAaLdPLk951F"
            + "nf71dwwlzCcjooDCFXipTQyO/P0OVnc0gjoaB8djF4i7P5tBysekMg67OtwYF2ggyGpVtqDjQ7cw==";

    @Test
    void aCompanySignsInByItsCertificateAndTheBureauNamesItsLegalPerson() throws Exception {
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgTyxydm, orgFddbr, orgFddbrzjh, orgFddbrdh) values "
                + "('DEV-ORG1', 'DEV公司', '91320400DEV0000001', 'DEV法人', '320402199001011234', '13900000381')");
        assertEquals("12004", caSignIn());
        // a company the bureau does not know
        jdbc.update("delete from gx_yy_organize where orgId = 'DEV-ORG1'");
        assertEquals("12003", caSignIn());
    }

    /** The random's digest asked, signed with the certificate's key (PKCS#1 over SHA-1's DigestInfo), the sign-in's code. */
    private String caSignIn() throws Exception {
        ResponseEntity<String> pre = rest.postForEntity("/estateplat/api/v2/caLoginModel/preLogin",
                JSON.parseObject("{\"head\":{},\"data\":{\"cert\":\"" + CA_CERT + "\"}}"), String.class);
        byte[] digest = HexFormat.of().parseHex("3021300906052b0e03021a05000414" + JSON.parseObject(pre.getBody()).getJSONObject("data").getString("dataHash"));
        Signature rsa = Signature.getInstance("NONEwithRSA");
        rsa.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(CA_KEY))));
        rsa.update(digest);
        HttpHeaders headers = new HttpHeaders();
        headers.add(HttpHeaders.COOKIE, pre.getHeaders().getFirst(HttpHeaders.SET_COOKIE).split(";")[0]);
        headers.setContentType(MediaType.APPLICATION_JSON);
        String body = new JSONObject().fluentPut("head", new JSONObject()).fluentPut("data", new JSONObject().fluentPut("cert", CA_CERT)
                .fluentPut("sign", Base64.getEncoder().encodeToString(rsa.sign()))).toJSONString();
        return head(JSON.parseObject(rest.postForObject("/estateplat/api/v2/caLoginModel/loginByServer", new HttpEntity<>(body, headers), String.class)));
    }

    private static JSONObject holder(String name, String mobile, String card) {
        return new JSONObject().fluentPut("qlrmc", name).fluentPut("qlrlxdh", mobile).fluentPut("qlrzjh", card).fluentPut("zjlx", "1");
    }

    private JSONObject post(String path, JSONObject head, JSONObject data) {
        return JSON.parseObject(EstateplatCalls.post(rest, path, head, data));
    }

    private static String head(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }
}
