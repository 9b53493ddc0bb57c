package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stop 44 (applymisc): ApplyController's and ApplyUpdateController's small jobs, on this test's own users, applications,
 * attachments and interface rows (ids AM-...): the QR codes of Suzhou's attachments and their picture page
 * (downFileSz, showHtml), the utilities' transfers' states told to Yijia's platform (syncYjZt) and a certificate's print
 * number checked with the registration (updateQzysxlh).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatApplymiscTest {

    private static final byte[] PICTURE = {(byte) 0x89, 'P', 'N', 'G', 'A', 'M', 1, 2, 3};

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
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid) values ('AM-U', 1, 'am-clerk', 'AM Clerk', 1)");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sdqghid, slzt) values ('AM-S1', 'AM-SL1', 'AM-G1', 3), ('AM-S2', 'AM-SL2', 'AM-G2', 3),"
                + " ('AM-S3', 'AM-SL3', null, 3)");
        jdbc.update("insert into gx_yy_bdc_sdqgh (id, slbh) values ('AM-G1', 'AM-SL1')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('AM-X1', ?, 'AMXT', 'host', ?)", Constants.register_dwdm,
                "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('AM-J1', ?, '${host}/wwsq-jk/zsyzhyz?access_token=',"
                + " 'wwsq.query.zsyzhyz.url', 'AMXT')", Constants.register_dwdm);
    }

    @AfterEach
    void deleteData() {
        for (String table : new String[] {"gx_yy_user where userGuid", "gx_yy_sqxx where sqid", "gx_yy_bdc_sdqgh where id", "gx_yy_xtjr where id",
            "gx_yy_jkgl where id", "gx_yy_fjxx where fjid"}) {
            jdbc.update("delete from " + table + " like 'AM-%'");
        }
    }

    private JSONObject post(String path, Object data) {
        JSONObject head = EstateplatCalls.signedIn(jwtUtils, "AM-U", 1).fluentPut("xzqydm", Constants.register_dwdm);
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, head, data));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    private int slzt(String sqid) {
        return jdbc.queryForObject("select slzt from gx_yy_sqxx where sqid = ?", Integer.class, sqid);
    }

    private static String qrText(File file) throws Exception {
        BufferedImage image = ImageIO.read(file);
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels))))
                .getText();
    }

    // Suzhou's attachments (kind szqqdyzs) each get a QR code of their picture page (downFileSz); the page's link
    // (showHtml) leads to Suzhou's picture page (sz.showPic.html.url), which shows the attachment's picture that it
    // reads from downFileReturnBase64 / an attachment that does not stand: a page without a picture
    @Test
    void anAttachmentsQrCodeLeadsToItsPicturePage() throws Exception {
        File picture = new File(AppConfig.getProperty("upload.path") + "/AM-DIR/am.png");
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), PICTURE);
        jdbc.update("insert into gx_yy_fjxx (fjid, fjmc, filemc, fjlx, filepath) values ('AM-F1', 'am.png', 'am.png', 'szqqdyzs', 'AM-DIR')");
        File folder = new File(System.getProperty("java.io.tmpdir"), "ewm");
        long start = System.currentTimeMillis() - 1000;
        rest.getForObject("/estateplat/api/v2/applyModel/downFileSz", String.class);
        List<String> links = new ArrayList<>();
        for (File file : folder.listFiles((dir, name) -> name.endsWith(".png"))) {
            if (file.lastModified() >= start) {
                links.add(qrText(file));
            }
        }
        // the program's own address (olcommon.url: in the whole suite it may name another of its programs)
        String link = links.stream().filter(l -> l.endsWith("/estateplat/api/v2/applyModel/showHtml?fjid=AM-F1")).findFirst().orElse(null);
        assertTrue(link != null, links.toString());
        String page = rest.getForObject(rest.getForEntity(link, String.class).getHeaders().getLocation(), String.class);
        assertTrue(page.contains("<img src=\"data:image/png;base64," + Base64.getEncoder().encodeToString(PICTURE) + "\""), page);
        URI none = rest.getForEntity("/estateplat/api/v2/applyModel/showHtml?fjid=AM-F9", String.class).getHeaders().getLocation();
        assertTrue(rest.getForObject(none, String.class).contains("无图片"));
        picture.delete();
    }

    // the utilities' transfers' states told to Yijia's platform (syncYjZt, wwsq.ts.yj.updateSdqShzt.url): a transfer
    // the platform does not take marks its application failed, 21 (22 where the state told was 7); one taken stays /
    // nothing sent: 0001
    @Test
    void aTransferYijiaDoesNotTakeIsMarkedFailed() {
        String sent = "[{\"xmid\":\"AM-XM1\",\"shzt\":\"1\",\"slbh\":\"AM-SL1\",\"sdqghid\":\"AM-G1\"},"
                + "{\"xmid\":\"AM-XM2\",\"shzt\":\"1\",\"slbh\":\"AM-SL2\",\"sdqghid\":\"AM-G2\"}]";
        assertEquals("0000", code(post("/v2/applyModel/syncYjZt", JSON.parse(sent))));
        assertEquals("3,21", slzt("AM-S1") + "," + slzt("AM-S2"));
        assertEquals("0000", code(post("/v2/applyModel/syncYjZt", JSON.parse("[{\"shzt\":\"7\",\"sdqghid\":\"AM-G2\"}]"))));
        assertEquals(22, slzt("AM-S2"));
        assertEquals("0001", code(post("/v2/applyModel/syncYjZt", JSON.parse("[]"))));
    }

    // a certificate's print number checked with the registration's register (updateQzysxlh, row wwsq.query.zsyzhyz.url):
    // a number issued to the user is kept on the application / one issued to another user: 2001, nothing kept
    @Test
    void aPrintNumberIssuedToTheUserIsKept() {
        JSONObject issued = JSON.parseObject(rest.postForObject("/wwsq-jk/zsyzh/issue", JSON.parseObject("{\"qzysxlh\":\"AM-YZ1\",\"userName\":\"am-clerk\"}"),
                String.class));
        assertEquals("0000", issued.getJSONObject("head").getString("statusCode"));
        JSONObject answer = post("/v2/applyupdate/updateQzysxlh", JSON.parse("{\"slbh\":\"AM-SL3\",\"qzysxlh\":\"AM-YZ1\",\"userName\":\"am-clerk\"}"));
        assertEquals("0000", code(answer), answer.toJSONString());
        assertEquals("AM-YZ1", jdbc.queryForObject("select qzysxlh from gx_yy_sqxx where sqid = 'AM-S3'", String.class));
        jdbc.update("update gx_yy_sqxx set qzysxlh = null where sqid = 'AM-S3'");
        assertEquals("2001", code(post("/v2/applyupdate/updateQzysxlh", JSON.parse("{\"slbh\":\"AM-SL3\",\"qzysxlh\":\"AM-YZ1\",\"userName\":\"am-other\"}"))));
        assertEquals(null, jdbc.queryForObject("select qzysxlh from gx_yy_sqxx where sqid = 'AM-S3'", String.class));
    }
}
