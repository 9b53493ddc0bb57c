package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;

/**
 * The signature, crypt, face-device, watermark and queue jobs that stop 35 (sg) made run at /estateplat/api/*: the
 * signing pad of the windows (stand-in MokeDeviceStandIn), Rudong's hybrid-cloud signing (stand-in EsignHhyStandIn),
 * the 普华 platform's signed zip, the stored data's encryption of every table, the parameters' decryption, the
 * watermark's background, the halls' queues, the evaluation site (stand-in HcpEvaluateStandIn) and the Harbin face
 * check's page (stand-in FaceCheckStandIn), on this test's own data (ids SG-...).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatSgTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;

    @BeforeEach
    void insertData() {
        deleteData();
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid, sysIp) values ('SG-U1', 1, 'sgu1', '试验窗口', '110101199001011234', 1, 'SG-PC1')");
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_fj_yq where slbh like 'SG-%'");
        jdbc.update("delete from gx_yy_sqxx_dzqm where slbh like 'SG-%'");
        jdbc.update("delete from gx_yy_fjxx where sqid like 'SG-%'");
        jdbc.update("delete from gx_yy_qlr where sqid like 'SG-%'");
        jdbc.update("delete from gx_yy_sqxx where sqid like 'SG-%'");
        jdbc.update("delete from gx_yy_zd_sqlx where id like 'SG-%'");
        jdbc.update("delete from gx_yy_user where userGuid like 'SG-%'");
    }

    private JSONObject post(String path, Object data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, EstateplatCalls.signedIn(jwtUtils, "SG-U1", 1), data));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    // the signing pad of the clerk's machine (sysIp): the names' signing opened (postMkDzqm), its signatures asked
    // (postMkGetDzqm: none made, 0056), the popups closed (closeMkTp; the request then unknown); the face check with the
    // ID card (getMkRlrz, rzdbZtbd): no card read, 0056 and the device's message; a request naming nobody: 0001
    @Test
    void theSigningPadOfTheWindowIsOpenedAskedAndClosed() {
        JSONObject opened = post("/v2/dzqmModel/postMkDzqm", JSON.parseObject("{\"nameList\":\"张三,李四\",\"serviceId\":\"SG-S1\"}"));
        assertEquals("0000", opened.getJSONObject("data").getJSONObject("head").getString("code"), opened.toJSONString());
        JSONObject asked = post("/v2/dzqmModel/postMkGetDzqm", JSON.parseObject("{\"serviceId\":\"SG-S1\"}")).getJSONObject("data");
        assertEquals("0056", asked.getJSONObject("head").getString("code"));
        assertEquals("签名未完成: SG-S1", asked.getJSONObject("data").getString("message"));
        assertEquals("0000", post("/v2/dzqmModel/closeMkTp", new JSONObject()).getJSONObject("data").getJSONObject("head").getString("code"));
        assertEquals("无此签名请求: SG-S1", post("/v2/dzqmModel/postMkGetDzqm", JSON.parseObject("{\"serviceId\":\"SG-S1\"}"))
                .getJSONObject("data").getJSONObject("data").getString("message"));
        assertEquals("0001", code(post("/v2/dzqmModel/postMkDzqm", new JSONObject())));
        JSONObject face = post("/v2/dzqmModel/getMkRlrz", JSON.parseObject("{\"userGuid\":\"SG-U1\",\"sqid\":\"SG-SQ1\"}"));
        assertEquals("0056", face.getJSONObject("data").getJSONObject("head").getString("code"), face.toJSONString());
        JSONObject card = post("/v2/faceIdcardLivedetectModel/rzdbZtbd", JSON.parseObject("{\"userGuid\":\"SG-U1\"}"));
        assertEquals("设备SG-PC1未读到身份证", card.getJSONObject("head").getString("msg"), card.toJSONString());
    }

    // Rudong's hybrid-cloud signing (queryRdYqSignUrl): the holders' accounts made, the application's form uploaded and a
    // flow made with each signer's page, its record kept; the flow cancelled (cancelSignUrl: the record marked 3), then
    // none left to cancel (9999); an application not kept: no signers (9999)
    @Test
    void aRudongFlowIsMadeForTheHoldersAndCancelled() throws Exception {
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, sfdy) values ('SG-LX1', 'SG-DJ1', '试验登记', '1')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sqdjlx, qydm, slzt) values ('SG-SQ1', 'SG-SL1', '20004034', 'SG-DJ1', '320100', 1)");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx, qlrlxdh) values ('SG-Q1', 'SG-SQ1', 'SG-SL1', '张三', '110101199001011234', '1', '13800000001')");
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, filemc, fjlx, filepath, create_date) values ('SG-FJ1', 'SG-XM1', 'SG-SQ1', 'sqs.pdf', '申请书', '997', 'SG/sqs', now())");
        File form = new File(AppConfig.getProperty("upload.path"), "SG/sqs/sqs.pdf");
        form.getParentFile().mkdirs();
        Files.write(form.toPath(), "%PDF-1.4 SG".getBytes(StandardCharsets.UTF_8));

        JSONObject flow = post("/v2/dzqmModel/queryRdYqSignUrl", JSON.parseObject("{\"slbh\":\"SG-SL1\",\"sqid\":\"SG-SQ1\"}"));
        assertEquals("0000", code(flow), flow.toJSONString());
        String flowId = flow.getJSONObject("data").getString("flowId");
        assertEquals(flowId, jdbc.queryForObject("select qsrwid from gx_yy_fj_yq where slbh = 'SG-SL1' and fjid = 'SG-FJ1' and qlrmc = '张三'", String.class));
        String page = rest.getForObject(java.net.URI.create(flow.getJSONObject("data").getString("url")), String.class);
        assertTrue(page.contains(flowId) && page.contains("签署中"), page);

        assertEquals("0000", code(post("/v2/dzqmModel/cancelSignUrl", JSON.parseObject("{\"slbh\":\"SG-SL1\"}"))));
        assertEquals("3", jdbc.queryForObject("select qszt from gx_yy_fj_yq where qsrwid = ?", String.class, flowId));
        assertEquals("9999", code(post("/v2/dzqmModel/cancelSignUrl", JSON.parseObject("{\"slbh\":\"SG-SL1\"}"))));
        assertEquals("9999", code(post("/v2/dzqmModel/queryRdYqSignUrl", JSON.parseObject("{\"slbh\":\"SG-SL9\"}"))));
    }

    // the stored data encrypted, every table the encryption names (/v2/stockdata/encrypt with no table: none fails), a
    // text as the setting cryptEnable (off here) encrypts it (enCryptStr: kept); parameters decrypted (decryptParamList:
    // a list of rows and a list of lists of rows, each row as it came, the whole-data decryption off)
    @Test
    void theStoredDataAndTextsAreEncryptedAndParametersDecrypted() {
        assertEquals("加密处理成功详细报错见日志", post("/v2/stockdata/encrypt", new JSONObject()).getJSONObject("data").getString("msg"));
        assertEquals("张三", post("/v2/stockdata/enCryptStr", JSON.parseObject("{\"str\":\"张三\"}")).getJSONObject("data").getString("returnStr"));
        JSONArray rows = post("/v2/decryptParamModel/decryptParamList", JSON.parseArray("[{\"qlrmc\":\"张三\"}]")).getJSONArray("data");
        assertEquals("张三", rows.getJSONObject(0).getString("qlrmc"));
        assertNull(rows.getJSONObject(0).get("qlrmcDecrypt"));
        JSONArray lists = post("/v2/decryptParamModel/decryptParamList", JSON.parseArray("[[{\"qlrmc\":\"李四\"}]]")).getJSONArray("data");
        assertEquals("李四", lists.getJSONArray(0).getJSONObject(0).getString("qlrmc"));
    }

    // the watermark's background picture (showBGPic: the file of pdf.waterMark.bg.image); a kind with no picture set: none
    @Test
    void theWatermarksBackgroundIsShown() throws Exception {
        byte[] shown = rest.getForObject("/estateplat/api/v2/waterMarkModel/showBGPic", byte[].class);
        assertArrayEquals(Files.readAllBytes(new File(AppConfig.getProperty("pdf.waterMark.bg.image")).toPath()), shown);
        assertNull(rest.getForObject("/estateplat/api/v2/waterMarkModel/showBGPic?type=SG", byte[].class));
    }

    // the halls' queues (getPddhCount): each hall named with its windows; the queue system's databases not on this machine,
    // so no count
    @Test
    void theHallsQueuesAreListed() {
        JSONArray halls = post("/v2/apointmodel/getPddhCount", new JSONObject()).getJSONArray("data");
        assertEquals("新城大厅,红山大厅,松北大厅", halls.getJSONObject(0).getString("dtmc") + "," + halls.getJSONObject(1).getString("dtmc") + ","
                + halls.getJSONObject(2).getString("dtmc"));
        assertEquals("", halls.getJSONObject(0).getString("dhrs"));
    }

    // the 普华 signing platform's result (phsmqzResultCallBack, multipart): the signed zip's file written over the flow's
    // attachment and the signer's record marked signed (qszt 2); a result without its file: 9999
    @Test
    void aSignedZipIsWrittenOverTheFlowsAttachment() throws Exception {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, qydm, slzt) values ('SG-SQ1', 'SG-SL1', '11', '320100', 1)");
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, filemc, fjlx, filepath, create_date) values ('SG-FJ1', 'SG-XM1', 'SG-SQ1', 'sqs.pdf', '申请书', '997', 'SG/sqs', now())");
        jdbc.update("insert into gx_yy_fj_yq (yqid, qsrwid, slbh, sqid, fjid, qszt, qlrzjh) values ('SG-YQ1', 'SG-RW1', 'SG-SL1', 'SG-SQ1', 'SG-FJ1', '1', ?)",
                AESEncrypterUtil.EncryptNull("91SG0001", Constants.AES_KEY));
        File form = new File(AppConfig.getProperty("upload.path"), "SG/sqs/sqs.pdf");
        form.getParentFile().mkdirs();
        Files.write(form.toPath(), "unsigned".getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("sqs.pdf"));
            out.write("signed".getBytes(StandardCharsets.UTF_8));
        }
        LinkedMultiValueMap<String, Object> parts = new LinkedMultiValueMap<>();
        parts.add("jsoncontent", "{\"message_content\":{\"businesscode\":\"SG-SL1_SG-RW1\",\"uniscid\":\"91SG0001\",\"entname\":\"试验公司\"}}");
        parts.add("file", new ByteArrayResource(zip.toByteArray()) {
            @Override
            public String getFilename() {
                return "91SG0001.zip";
            }
        });
        JSONObject done = JSON.parseObject(rest.postForObject("/estateplat/api/v2/dzqmModel/phsmqzResultCallBack", parts, String.class));
        assertEquals("0", done.getJSONObject("message_header").getString("errorCode"), done.toJSONString());
        assertEquals("signed", new String(Files.readAllBytes(form.toPath()), StandardCharsets.UTF_8));
        assertEquals("2", jdbc.queryForObject("select qszt from gx_yy_fj_yq where yqid = 'SG-YQ1'", String.class));
        parts.remove("file");
        org.springframework.http.HttpHeaders multipart = new org.springframework.http.HttpHeaders();
        multipart.setContentType(org.springframework.http.MediaType.MULTIPART_FORM_DATA);
        assertEquals("9999", JSON.parseObject(rest.postForObject("/estateplat/api/v2/dzqmModel/phsmqzResultCallBack",
                new org.springframework.http.HttpEntity<>(parts, multipart), String.class)).getJSONObject("message_header").getString("errorCode"));
    }

    // the applicant sent to the province's evaluation site with the case (evaluateWeb: its stand-in reads the case from the
    // key); asked without the case: not sent
    @Test
    void anApplicantIsSentToTheEvaluationSiteWithTheCase() {
        ResponseEntity<String> sent = rest.getForEntity("/estateplat/api/v2/goodBadEvaluateModel/evaluateWeb?loginName=SG-L1&data={data}", String.class,
                "{\"bjbh\":\"SG-BJ1\",\"bjmc\":\"试验办件\",\"sqrmc\":\"张三\"}");
        assertEquals(302, sent.getStatusCodeValue());
        // the site's address is read once, when the controller is made: before this test's port is known
        String page = rest.getForObject(java.net.URI.create(sent.getHeaders().getLocation().getRawPath() + "?"
                + sent.getHeaders().getLocation().getRawQuery()), String.class);
        assertTrue(page.startsWith("好差评 (ZWFWW): 办件 SG-BJ1 试验办件") && page.contains("张三"), page);
        assertNull(rest.getForEntity("/estateplat/api/v2/goodBadEvaluateModel/evaluateWeb?loginName=SG-L1", String.class).getHeaders().getLocation());
    }

    // an application's drawn signatures kept (saveSqxxDzqmList), listed by its number (selectSqxxDzqmBySlbh) and those of a
    // place deleted (delMkGetDzqm); one without its place: 1011
    @Test
    void anApplicationsSignaturesAreKeptListedAndDeleted() {
        assertEquals("0000", code(post("/v2/dzqmModel/saveSqxxDzqmList", JSON.parseArray("[{\"slbh\":\"SG-SL1\",\"qmwz\":\"qlr1\","
                + "\"qmnr\":\"data:image/png;base64,iVBORw0KGgo=\",\"qmkd\":\"100\",\"qmgd\":\"50\",\"pdfmc\":\"sqs\"}]"))));
        JSONArray kept = post("/v2/dzqmModel/selectSqxxDzqmBySlbh", JSON.parseObject("{\"slbh\":\"SG-SL1\"}")).getJSONArray("data");
        assertEquals("qlr1,SG-U1", kept.getJSONObject(0).getString("qmwz") + "," + kept.getJSONObject(0).getString("userGuid"));
        post("/v2/dzqmModel/delMkGetDzqm", JSON.parseObject("{\"slbh\":\"SG-SL1\",\"qmwz\":\"qlr1\",\"pdfmc\":\"sqs\"}"));
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_sqxx_dzqm where slbh = 'SG-SL1'", Integer.class));
        assertEquals("1011", code(post("/v2/dzqmModel/saveSqxxDzqmList", JSON.parseArray("[{\"slbh\":\"SG-SL1\",\"qmnr\":\"x\"}]"))));
    }

    // the signing records of an application for the signed-in holder: the file's download state (checkWjxzzt), whether all
    // are signed (checkEsignQszt), the signing page (queryYqSignEwm) and the records (queryFjyqList); one unsigned: not all;
    // no number: 0001; no record and no joint signer: 9999
    @Test
    void theSigningRecordsOfAnApplicationAnswerItsStates() {
        String zjh = AESEncrypterUtil.EncryptNull("110101199001011234", Constants.AES_KEY);
        jdbc.update("insert into gx_yy_fj_yq (yqid, qsrwid, slbh, qszt, wjxzzt, qlrzjh, qsurl) values ('SG-YQ1', 'SG-RW1', 'SG-SL1', '2', '2', ?, 'http://localhost/sign/SG-RW1')", zjh);
        assertEquals("2", post("/v2/dzqmModel/checkWjxzzt", JSON.parseObject("{\"slbh\":\"SG-SL1\"}")).getJSONObject("data").getString("wjxzzt"));
        assertEquals(Boolean.TRUE, post("/v2/dzqmModel/checkEsignQszt", JSON.parseObject("{\"slbh\":\"SG-SL1\"}")).getJSONObject("data").getBoolean("qswc"));
        assertEquals("http://localhost/sign/SG-RW1", post("/v2/dzqmModel/queryYqSignEwm", JSON.parseObject("{\"slbh\":\"SG-SL1\"}")).getJSONObject("data").getString("url"));
        assertEquals("SG-YQ1", post("/v2/dzqmModel/queryFjyqList", JSON.parseObject("{\"slbh\":\"SG-SL1\"}")).getJSONArray("data").getJSONObject(0).getString("yqid"));
        jdbc.update("insert into gx_yy_fj_yq (yqid, qsrwid, slbh, qszt, wjxzzt, qlrzjh) values ('SG-YQ2', 'SG-RW2', 'SG-SL1', '1', '1', ?)", zjh);
        assertEquals(Boolean.FALSE, post("/v2/dzqmModel/checkEsignQszt", JSON.parseObject("{\"slbh\":\"SG-SL1\"}")).getJSONObject("data").getBoolean("qswc"));
        assertEquals("0001", code(post("/v2/dzqmModel/checkWjxzzt", JSON.parseObject("{\"qszt\":\"2\"}"))));
        assertEquals("9999", code(post("/v2/dzqmModel/queryFjyqList", JSON.parseObject("{\"slbh\":\"SG-SL9\"}"))));
    }

    // the Harbin face check (toHebZwfwFaceUrl): the page's address and the person sent encrypted; the page (its stand-in)
    // sends the browser back as failed and the web's outcome is kept (hebZwfwFaceResult); a person not encrypted with the
    // shared key: refused on the page; no name: 0001
    @Test
    void aHarbinFaceCheckSendsTheBrowserBackWithItsOutcome() {
        JSONObject sent = post("/v2/faceIdcardLivedetectModel/toHebZwfwFaceUrl", JSON.parseObject("{\"name\":\"张三\",\"idNo\":\"110101199001011234\",\"isWeb\":\"true\"}"))
                .getJSONObject("data");
        String orderNo = sent.getString("orderNo");
        ResponseEntity<String> back = rest.getForEntity(java.net.URI.create(sent.getString("url") + "?name=" + sent.getString("name") + "&idNo="
                + sent.getString("idNo") + "&orderNo=" + orderNo), String.class);
        assertEquals(302, back.getStatusCodeValue());
        // the address registered with the page is read when the stand-in is made: before this test's port is known
        rest.getForObject(java.net.URI.create(back.getHeaders().getLocation().getRawPath() + "?" + back.getHeaders().getLocation().getRawQuery()), String.class);
        assertEquals("failed", post("/v2/faceIdcardLivedetectModel/hebZwfwFaceResult", new JSONObject().fluentPut("orderNo", orderNo)).getString("data"));
        assertEquals("参数无效", rest.getForObject(java.net.URI.create(sent.getString("url") + "?name=abc&idNo=abc&orderNo=" + orderNo), String.class));
        assertEquals("0001", code(post("/v2/faceIdcardLivedetectModel/toHebZwfwFaceUrl", JSON.parseObject("{\"idNo\":\"110101199001011234\"}"))));
    }

    // the face check's pages made for the system's user (detectAuthSys) and the bank's app (detectAuthJr, origin 1), their
    // results asked by token (getdetectinfoSys, tencentredirect, tencentredirectJr: 1003, not done, since no face is taken
    // here); a page's token and parameters kept by ID number (saveBizTokenAndPostParamToRedis) and asked again
    // (getBizTokenAndPostParamFromRedis); one kept without its number or asked for another: 0001
    @Test
    void theFaceChecksPagesAreMadeAndTheirTokensKept() {
        String bizToken = post("/v2/faceIdcardLivedetectModel/detectAuthSys", JSON.parseObject("{\"url\":\"http://localhost/back\"}")).getJSONObject("data").getString("bizToken");
        assertEquals("1003", code(post("/v2/faceIdcardLivedetectModel/getdetectinfoSys", new JSONObject().fluentPut("authId", bizToken))));
        assertEquals("1003", code(post("/v2/faceIdcardLivedetectModel/tencentredirect", new JSONObject().fluentPut("bh", bizToken))));
        assertEquals("1003", code(post("/v2/faceIdcardLivedetectModel/tencentredirectJr", new JSONObject().fluentPut("bh", bizToken))));
        JSONObject bank = JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/faceIdcardLivedetectModel/detectAuthJr",
                EstateplatCalls.signedIn(jwtUtils, "SG-U1", 1).fluentPut("origin", "1"), JSON.parseObject("{\"url\":\"http://localhost/back\"}")));
        assertEquals("0000", code(bank), bank.toJSONString());
        assertTrue(bank.getJSONObject("data").getString("url").contains(bank.getJSONObject("data").getString("bizToken")));
        assertEquals("0000", code(post("/v2/faceIdcardLivedetectModel/saveBizTokenAndPostParamToRedis", JSON.parseObject("{\"sfzh\":\"SG-110\",\"bizToken\":\"SG-B1\",\"postParam\":\"p=1\"}"))));
        JSONObject kept = post("/v2/faceIdcardLivedetectModel/getBizTokenAndPostParamFromRedis", JSON.parseObject("{\"sfzh\":\"SG-110\"}")).getJSONObject("data");
        assertEquals("SG-B1,p=1", kept.getString("bizToken") + "," + kept.getString("postParam"));
        assertEquals("0001", code(post("/v2/faceIdcardLivedetectModel/saveBizTokenAndPostParamToRedis", JSON.parseObject("{\"bizToken\":\"SG-B1\",\"postParam\":\"p=1\"}"))));
        assertEquals("0001", code(post("/v2/faceIdcardLivedetectModel/getBizTokenAndPostParamFromRedis", JSON.parseObject("{\"sfzh\":\"SG-999\"}"))));
    }
}
