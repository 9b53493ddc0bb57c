package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stop 40 (push): the registration pushes' other forms (pushWwsqxxRequestData's 3.0 and v4, savesqxx's forwarding to
 * Taizhou's creation), Shuangyashan's e-signing (sysQys*, QiyuesuoStandIn), the power transfer's application
 * (submitDfghSq), the unified signing (sendYqxxAhty, grrzdz) and the unit's check (checkBdcdyhOrbdcdybh), on this
 * test's application PSH-SL1 (a unit PSH-DYH1, a holder, an appointment, the form PSH-FJ1) and user PSH-U1.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ExtendWith(OutputCaptureExtension.class)
class EstateplatPushTest {

    private static final String REGION = Constants.register_dwdm;

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @LocalServerPort
    private int port;

    @BeforeEach
    void insertData() throws Exception {
        deleteData();
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, lxDh, isValid) values ('PSH-U1', 2, 'psh', '推送甲', 'PSH-ZJH1', null, 1)");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, slbhReverse, sqlx, slzt, qydm, zl, qlrmc, createUser, createDate, bdcdyh) values"
                + " ('PSH-SQ1', 'PSH-SL1', reverse('PSH-SL1'), 'PSH-10', 0, 'PSH-QY', 'PSH Road 1', '推送甲', 'PSH-U1', now(), 'PSH-DYH1')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx, sxh) values ('PSH-Q1', 'PSH-SQ1', 'PSH-SL1', '推送甲', 'PSH-ZJH1', '1', 1)");
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz, sfqz, qlrlx) values ('PSH-Q1', 'PSH-SL1', 1, '0', '1')");
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, sfdy) values ('PSH-LX1', 'PSH-10', 'PSH 转移', '1')");
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc) values ('PSH-ZX1', 'PSH中心')");
        jdbc.update("insert into gx_yy_yyxx (yyh, slbh, djzxdm, yyzt, czsj) values ('PSH-YY1', 'PSH-SL1', 'PSH-ZX1', '0', now())");
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlx, dm) values ('PSH-XM1', 'PSH-SQ1', '1', '1')");
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, filemc, fjlx, filepath, create_date, create_user, wjzxcczt) values"
                + " ('PSH-FJ1', 'PSH-XM1', 'PSH-SQ1', 'sqs.pdf', '申请书', '1', 'PSH/qys', now(), 'PSH-U1', '1')");
        File form = new File(AppConfig.getProperty("upload.path"), "PSH/qys/sqs.pdf");
        form.getParentFile().mkdirs();
        Files.write(form.toPath(), "%PDF-1.4 PSH form".getBytes(StandardCharsets.UTF_8));
    }

    @AfterEach
    void deleteData() {
        for (String table : new String[] {"gx_yy_user:userGuid", "gx_yy_sqxx:sqid", "gx_yy_qlr:qlrid", "gx_yy_sqxx_hq:qlrid", "gx_yy_zd_sqlx:id",
            "gx_yy_djzx:djzxdm", "gx_yy_yyxx:yyh", "gx_yy_fjxm:sqid", "gx_yy_fjxx:sqid", "gx_yy_fj_yq:slbh", "gx_yy_sqxx_htxx:sqid",
            "gx_yy_sqxx_ghxx:id", "gx_yy_xtjr:id", "gx_yy_jkgl:id", "gx_yy_jksx:id", "gx_yy_zd_mbpz:sqlxdm", "gx_yy_gz:id", "gx_yy_sqxx:slbh", "gx_yy_qlr:slbh"}) {
            jdbc.update("delete from " + table.split(":")[0] + " where " + table.split(":")[1] + " like 'PSH-%'");
        }
        for (String key : new String[] {"choose.system", "acceptance.version", "hlw.checknew"}) {
            System.clearProperty(key);
        }
    }

    /** An interface row (gx_yy_jkgl) of the region at this program's path, its system's host a row of gx_yy_xtjr. */
    private void row(String id, String region, String system, String path, String key) {
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values (?, ?, ?, 'host', ?)", id, region, system, "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, ?)", id, region, "${host}" + path, key, system);
    }

    private JSONObject post(String path, String data) {
        return post(path, EstateplatCalls.signedIn(jwtUtils, "PSH-U1", 2), data);
    }

    private JSONObject post(String path, JSONObject head, String data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat" + path, head, JSON.parse(data)));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    private String number() {
        return jdbc.queryForObject("select ywxtslbh from gx_yy_sqxx where sqid = 'PSH-SQ1'", String.class);
    }

    // a developer's application handed to the registration 3.0 system (choose.system dj3.0: its records and attachments
    // in one request, at wwsq.push.sqxx.url) gets the acceptance's number; under v4 (acceptance.version) it is checked,
    // then pushed at the region's wwsq.ts.sqxx.url; an unknown number under v4: 2001
    @Test
    void theThreePointZeroAndV4FormsHandTheApplicationToTheAcceptance() {
        System.setProperty("choose.system", "dj3.0");
        JSONObject pushed = post("/api/v2/applyModel/pushWwsqxxRequestData", "{\"slbh\":[\"PSH-SL1\"]}");
        assertEquals("0000", pushed.getJSONObject("data").getString("PSH-SL1"), pushed.toJSONString());
        String first = number();
        assertNotNull(first);
        jdbc.update("update gx_yy_sqxx set slzt = 0, ywxtslbh = null where sqid = 'PSH-SQ1'");
        System.clearProperty("choose.system");
        System.setProperty("acceptance.version", "v4");
        row("PSH-X1", REGION, "PSH-XT", "/acceptance/initSqxx", "wwsq.ts.sqxx.url");
        assertEquals("0000", code(post("/api/v2/applyModel/pushWwsqxxRequestData", "{\"slbh\":[\"PSH-SL1\"]}")));
        assertNotNull(number()); // kept again (the 3.0 push may reach another test context's stand-in, whose numbers differ)
        assertEquals("2001", code(post("/api/v2/applyModel/pushWwsqxxRequestData", "{\"slbh\":[\"PSH-NONE\"]}")));
    }

    // Taizhou's online application kept and forwarded for creation (sfzdcj 1) to its region's wwsq.ts.sqxx.url, which
    // answers {code "0"}: 0000; without an applicant the creation refuses it: 9999 and why
    @Test
    void aTaizhouApplicationIsForwardedForCreation() {
        row("PSH-X2", "PSH-TZ", "PSH-XT", "/acceptance/tycj", "wwsq.ts.sqxx.url");
        JSONObject head = EstateplatCalls.signedIn(jwtUtils, "PSH-U1", 2).fluentPut("xzqydm", "PSH-TZ");
        String sent = "{\"sid\":\"PSH-SID\",\"wwywh\":\"PSH-WW1\",\"djlb\":\"0\",\"sfzdcj\":\"1\",\"sqrxx\":[{\"qlrmc\":\"推送甲\",\"qlrzjhm\":\"PSH-ZJH1\"}]}";
        JSONObject created = post("/rest/v2/wwsq/savesqxx", head, sent);
        assertEquals("0000", code(created), created.toJSONString());
        assertEquals("保存数据库成功。推送申请信息给登记系统创建成功创建成功", created.getJSONObject("head").getString("msg"));
        JSONObject refused = post("/rest/v2/wwsq/savesqxx", head, sent.replace("PSH-WW1", "PSH-WW2").replace(sent.substring(sent.indexOf(",\"sqrxx")), "}"));
        assertEquals("9999", code(refused));
        assertTrue(refused.getJSONObject("head").getString("msg").endsWith("申请人不能为空"), refused.toJSONString());
    }

    // the application form drafted as a contract at the e-signing platform (sysQysBdcsqs: its signers the holders, the
    // form its document, the signing kept in gx_yy_fj_yq); the signer's page (sysQysQsym), signed there: hasSign; the
    // platform's call-back downloads the signed document over the form (marked not in the file centre); a number without
    // a form: 80227, an unknown contract: 60005, a call-back of another signature: fail
    @Test
    void anApplicationFormIsSignedAtTheESigningPlatform() {
        String data = "{\"slbh\":\"PSH-SL1\",\"sqid\":\"PSH-SQ1\",\"userGuid\":\"PSH-U1\",\"qlrxx\":\"[{\\\"qlrmc\\\":\\\"推送甲\\\",\\\"qlrlxdh\\\":\\\"13900004002\\\",\\\"qlrlx\\\":\\\"1\\\"}]\"}";
        JSONObject drafted = post("/api/v2/applyModel/sysQysBdcsqs", data);
        assertEquals("0000", code(drafted), drafted.toJSONString());
        String contractId = drafted.getJSONObject("data").getString("contractId");
        assertEquals(drafted.getJSONObject("data").getString("documentId") + " PSH-FJ1",
                jdbc.queryForObject("select concat(docid, ' ', fjid) from gx_yy_fj_yq where qsrwid = ?", String.class, contractId));
        String signer = "{\"slbh\":\"PSH-SL1\",\"sqid\":\"PSH-SQ1\",\"BizId\":\"PSH-FJ1\",\"qlrlxdh\":\"13900004002\"}";
        String page = post("/api/v2/applyModel/sysQysQsym", signer).getJSONObject("data").getString("pageUrl");
        assertFalse(post("/api/v2/applyModel/sysQysHasSign", signer).getJSONObject("data").getBooleanValue("hasSign"));
        assertEquals("已签署", rest.postForObject(page, null, String.class));
        assertTrue(post("/api/v2/applyModel/sysQysHasSign", signer).getJSONObject("data").getBooleanValue("hasSign"));
        assertTrue(post("/api/v2/applyModel/sysQysQsym", signer).getJSONObject("data").getBooleanValue("hasSign"));
        assertEquals("success", callBack(contractId, AppConfig.getProperty("sys.ywfl.secretKey")));
        assertEquals("0", jdbc.queryForObject("select wjzxcczt from gx_yy_fjxx where fjid = 'PSH-FJ1'", String.class));
        assertEquals("fail", callBack(contractId, "PSH-OTHER"));
        assertEquals("80227", code(post("/api/v2/applyModel/sysQysBdcsqs", data.replace("PSH-SL1", "PSH-NONE"))));
        assertEquals("60005", code(post("/api/v2/applyModel/sysQysQsym", signer.replace("PSH-FJ1", "PSH-NONE"))));
    }

    private String callBack(String contractId, String key) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String content = "{\"contractId\":\"" + contractId + "\",\"contractStatus\":\"COMPLETE\",\"callbackType\":\"PERSONAL\"}";
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.TEXT_PLAIN);
        return rest.postForObject("/estateplat/api/v2/applyModel/sysQysQsymCallBack?timestamp=" + timestamp + "&signature="
                + DigestUtils.md5Hex(timestamp + key), new HttpEntity<>("content=" + URLEncoder.encode(content, StandardCharsets.UTF_8), headers), String.class);
    }

    // the inquiry record (sysQysWxbl, the signed-in user's file of kind 999) and the house sale agreement (sysQysFwmmxy,
    // made by the print service when missing) drafted as contracts; no user: 1026; no print service to make it: 80227
    @Test
    void theInquiryRecordAndTheSaleAgreementAreDrafted() throws Exception {
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, filemc, fjlx, filepath, create_date, create_user) values"
                + " ('PSH-FJ2', 'PSH-XM1', 'PSH-SQ1', 'wxbl.pdf', '问询笔录', '999', 'PSH/qys', now(), 'PSH-U1')");
        Files.write(new File(AppConfig.getProperty("upload.path"), "PSH/qys/wxbl.pdf").toPath(), "%PDF-1.4 PSH record".getBytes(StandardCharsets.UTF_8));
        jdbc.update("insert into gx_yy_sqxx_htxx (sqid, slbh, jyjg) values ('PSH-SQ1', 'PSH-SL1', 100)");
        String data = "{\"slbh\":\"PSH-SL1\",\"sqid\":\"PSH-SQ1\",\"qlrxx\":\"[{\\\"qlrmc\\\":\\\"推送甲\\\",\\\"qlrlxdh\\\":\\\"13900004002\\\",\\\"qlrlx\\\":\\\"1\\\"}]\"}";
        assertEquals("0000", code(post("/api/v2/applyModel/sysQysWxbl", data)));
        assertEquals("1026", code(post("/api/v2/applyModel/sysQysWxbl", new JSONObject(), data)));
        String agreement = data.replace("\"sqid\"", "\"userGuid\":\"管理员\",\"sqid\"");
        assertEquals("80227", code(post("/api/v2/applyModel/sysQysFwmmxy", agreement)));
        row("PSH-X3", REGION, "PSH-PRT", "/print/pdfExport", "print.pdfExport.url");
        JSONObject drafted = post("/api/v2/applyModel/sysQysFwmmxy", agreement);
        assertEquals("0000", code(drafted), drafted.toJSONString());
        assertEquals("买卖协议PSH-SL1.pdf", jdbc.queryForObject("select fjmc from gx_yy_fjxx where sqid = 'PSH-SQ1' and fjlx = '15'", String.class));
    }

    // the power transfer asked with an application handed to the power company (tz.dfgh.url): taken; without its new
    // holder the company refuses it (only logged, as written); no number: 0001
    @Test
    void aPowerTransferIsHandedToThePowerCompany(CapturedOutput output) {
        jdbc.update("insert into gx_yy_sqxx_ghxx (id, slbh, sqid, dgh, dfhh, hzmc, xhzmc, zl) values ('PSH-GH1', 'PSH-SL1', 'PSH-SQ1', '1', 'PSH-DF1', '推送乙', '推送甲', 'PSH Road 1')");
        assertEquals("0000", code(post("/api/v2/applyModel/submitDfghSq", "{\"slbh\":\"PSH-SL1\"}")));
        assertFalse(output.getOut().contains("申请电费过户失败"));
        jdbc.update("update gx_yy_sqxx_ghxx set xhzmc = null where id = 'PSH-GH1'");
        assertEquals("0000", code(post("/api/v2/applyModel/submitDfghSq", "{\"slbh\":\"PSH-SL1\"}")));
        assertTrue(output.getOut().contains("申请电费过户失败: {msg=新户主不能为空, code=0003}"));
        assertEquals("0001", code(post("/api/v2/applyModel/submitDfghSq", "{\"slbh\":\"\"}")));
    }

    // Anhui's unified signing (sendYqxxAhty): the type's signing system (dzqmqzlx kdxfyqxt) gets the form of the type's
    // template as a task for the holders, kept in gx_yy_fj_yq with their page; no type: 20022
    @Test
    void anApplicationIsSentForUnifiedSigning() {
        jdbc.update("update gx_yy_zd_sqlx set dzqmqzlx = 'kdxfyqxt,kdxfyqxt' where id = 'PSH-LX1'");
        jdbc.update("insert into gx_yy_zd_mbpz (qydm, pdflx, sfqzmb, sqlxdm, fjlxdm, mbmc) values (?, 'PSH', '1', 'PSH-10', '1', 'PSH申请书')", REGION);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jryhmc, jryhmm) values ('PSH-XK', ?, 'kdxfyqxt', 'host', ?, ?, 'psh-pw')",
                REGION, "http://localhost:" + port + "/kdxfyq", "PSH-APP" + port);
        String impl = "cn.syvatec.estateplat.reconstruction.olcommon.service.third.kdxfyq.impl.";
        String[][] rows = {{"PSH-K0", "/open/token", "kdxfyqxt.token.key", "0", "tokenDj3EventManagerImpl"},
            {"PSH-K1", "/open/fileUpload", "kdxfyqxt.fileUpload.url", "1", impl + "KdxfyqFileUploadServiceImpl"},
            {"PSH-K2", "/open/saveSign", "kdxfyqxt.saveSign.url", "1", impl + "KdxfyqSaveSignServiceImpl"}, {"PSH-K3", "/open/sign", "kdxfyqxt.sign.url", "0", null}};
        for (String[] one : rows) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm, sfxytoken) values (?, ?, ?, ?, 'kdxfyqxt', ?)", one[0], REGION, "${host}" + one[1], one[2], one[3]);
            jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values (?, ?, ?)", one[0], one[0], one[4]);
        }
        JSONObject sent = post("/api/v2/applyYq/sendYqxxAhty", "{\"slbh\":\"PSH-SL1\",\"sqlx\":\"PSH-10\"}");
        String taskId = sent.getJSONObject("data").getString("taskId");
        assertNotNull(taskId, sent.toJSONString());
        assertTrue(jdbc.queryForObject("select qsurl from gx_yy_fj_yq where qsrwid = ? and fjid = 'PSH-FJ1'", String.class, taskId)
                .contains("/kdxfyq/open/sign?taskId=" + taskId));
        assertEquals("20022", code(post("/api/v2/applyYq/sendYqxxAhty", "{\"slbh\":\"PSH-SL1\"}")));
    }

    // a person's certification at the unified signing system (grrzdz, its row tyqzxt.grrzdz.url): the signed-in user's,
    // by the channel of the system's settings; a person without an ID number: 0056; no row: 0024
    @Test
    void aPersonsCertificationIsAskedOfTheSigningSystem() {
        assertEquals("0024", code(post("/api/v2/applyYq/grrzdz", "{}")));
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jrqtcs) values ('PSH-X4', ?, 'tyqzxt', 'host', ?, '{\"csdmGrrz\":\"PSH-QD\"}')",
                REGION, "http://localhost:" + port + "/tyqzxt");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PSH-X4', ?, '${host}/grrzdz', 'tyqzxt.grrzdz.url', 'tyqzxt')", REGION);
        JSONObject record = post("/api/v2/applyYq/grrzdz", "{}").getJSONObject("data").getJSONArray("rzxx").getJSONObject(0);
        assertEquals("推送甲 PSH-ZJH1 PSH-QD", record.getString("xm") + " " + record.getString("zjh") + " " + record.getString("csdm"));
        assertEquals("0056", code(post("/api/v2/applyYq/grrzdz", "{\"grxx\":[{\"xm\":\"推送乙\"}]}")));
    }

    // the unit's check of an application type (checkBdcdyhOrbdcdybh): 0000 with no rule of its type failing; no unit: 0001.
    // A rule without a message of its own that fails (the unit already in an application, checked by checkBdcxx) answers
    // its check's description: the rules' descriptions (projectValidateMap) were handed nothing, so it answered 0005
    @Test
    void aUnitIsCheckedByTheRulesOfItsType() {
        System.setProperty("hlw.checknew", "true");
        assertEquals("0000", code(post("/api/v2/applycheckmodel/checkBdcdyhOrbdcdybh", "{\"sqlx\":\"PSH-10\",\"bdcdyh\":\"PSH-DYH1\"}")));
        assertEquals("0001", code(post("/api/v2/applycheckmodel/checkBdcdyhOrbdcdybh", "{\"sqlx\":\"PSH-10\"}")));
        jdbc.update("update gx_yy_sqxx set slzt = 3 where sqid = 'PSH-SQ1'");
        jdbc.update("insert into gx_yy_gz (id, gzmc, gzlx, gzjyl, xzgz, sfqy, gzjysx, yzjb) values ('PSH-GZ1', 'PSH', 'lccjyz', 'bdcXmBdcdyhOrBdcdybhImpl',"
                + " '{\"params\":{\"needsqlx\":\"PSH-10\"}}', '1', 1, 'alert')");
        JSONObject checked = post("/api/v2/BdcXmCheck/checkBdcxx", "{\"sqlxdm\":\"PSH-10\",\"maps\":[{\"sqlxdm\":\"PSH-10\",\"bdcdyhList\":[{\"bdcdyh\":\"PSH-DYH1\"}]}]}");
        assertEquals("0000", code(checked), checked.toJSONString());
        assertTrue(checked.toJSONString().contains("该不动产单元号已办申请"), checked.toJSONString());
    }
}
