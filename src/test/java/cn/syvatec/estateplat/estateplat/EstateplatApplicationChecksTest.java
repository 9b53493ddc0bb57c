package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.EncrypterUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.core.common.model.lcgc.LcgcDto;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCodeBeanFactory;
import cn.syvatec.estateplat.register.core.common.service.check.CheckService;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The checks and rules an application meets before it is saved or sent, at /estateplat/*: its unit (applied for, in work,
 * taxed, checked by the rules of its type), its certificates' and proofs' numbers (already used by an open application),
 * its persons (a registered user, a holder's name and number at the sharing services, a lawyer's query against the
 * archives, a face verification), the flow's modules and their required fields, an inquiry's answers against its question
 * bank and the day's holiday; on this test's own users, types, applications and registration rows (ids CHK-...).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatApplicationChecksTest {

    private static final String APPLICANT_ZJH = "320100199001010061";
    private static final String CLERK_ZJH = "320102199001013801";
    private static final String HEAD_ID = "320100199003070011";

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @LocalServerPort
    private int port;
    @Autowired
    private List<CheckService> checkServices;

    @BeforeEach
    @AfterEach
    void deleteData() {
        for (String setting : new String[] {"hlw.checknew", "apply.certify.cqzh"}) {
            System.clearProperty(setting);
        }
        String applications = "(select sqid from gx_yy_sqxx where slbh like 'CHK-%')";
        for (String table : new String[] {"gx_yy_qlr", "gx_yy_sqxx_kz", "gx_yy_fjxm", "gx_yy_fjxx", "gx_yy_fj_yq", "gx_yy_sqxx_htxx"}) {
            jdbc.update("delete from " + table + " where sqid like 'CHK-%' or sqid in " + applications);
        }
        for (String table : new String[] {"gx_yy_sqxx_hq:slbh", "gx_yy_sqxx_hq:qlrid", "gx_yy_sqxx_sw:sqid", "gx_yy_sqxx_cfxx:sqid",
            "gx_yy_sqxx_wxbl:slbh", "gx_yy_sqxx_sq_bdcdyh:bdcdyh", "gx_yy_ystzzt:slbh", "gx_yy_qlr:qlrid", "gx_yy_user:userGuid",
            "gx_yy_organize:orgId", "gx_yy_organize_dz:orgId", "gx_yy_org_user_rel:userOrgRelId", "gx_yy_belong_role_rel:id", "gx_yy_api_user:user_name", "gx_yy_zd_sqlx:dm", "gx_yy_zd_sqlx:id",
            "gx_yy_zd_fj:dm", "gx_yy_fjdm_config:id", "lcpz_mxxx:mxid", "lcpz_btxyz:yzid", "zd_sqxx_tk:dm", "gx_yy_gz:id", "gx_yy_jjr:id",
            "gx_yy_djzx:djzxdm", "gx_yy_yyxx:yyh", "gx_yy_jkgl:id", "gx_yy_xtjr:id", "gx_yy_jksx:id", "st_hjxx:hjxxid", "st_hyxx:hyxxid",
            "wct_jy_ddxx:ddbh", "wct_jy_djxx:slbh", "bdc_xm:proid", "bdc_qlr:proid", "bdc_qlr:qlrid", "bdc_xmzs_rel:proid", "bdc_zs:zsid",
            "bdc_sfxx:sfxxid", "gx_yy_sqxx:sqid", "gx_yy_sqxx:slbh"}) {
            String[] column = table.split(":");
            jdbc.update("delete from " + column[0] + " where " + column[1] + " like 'CHK-%'");
        }
        jdbc.update("delete from gx_yy_role where roleId = '93804'");
    }

    /** Posts {head, data} to the path under /estateplat as the user signed in in the role; data given as text is JSON. */
    private JSONObject post(String userGuid, int role, String path, Object data) {
        return post(signedIn(userGuid, role), path, data);
    }

    /** Posts {head, data} to the path under /estateplat; data given as text is JSON. */
    private JSONObject post(JSONObject head, String path, Object data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat" + path, head, data instanceof String ? JSON.parse((String) data) : data));
    }

    /** The head of the user signed in in the role. */
    private JSONObject signedIn(String userGuid, int role) {
        return EstateplatCalls.signedIn(jwtUtils, userGuid, role);
    }

    /** The head of a call from the app (origin 1) with the user's token. */
    private JSONObject appHead(String userGuid, int role) {
        return new JSONObject().fluentPut("origin", "1").fluentPut("access_token", tokenOf(userGuid, role));
    }

    private String tokenOf(String userGuid, int role) {
        return EstateplatCalls.token(jwtUtils, userGuid, role);
    }

    /** Posts the request's JSON text to the path under /estateplat and gives the answer's text. */
    private String send(String path, Object request) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.postForObject("/estateplat" + path, new HttpEntity<>(JSON.toJSONString(request), headers), String.class);
    }

    /** A request {head: {access_token}, data}. */
    private static JSONObject request(String token, Object data) {
        return new JSONObject().fluentPut("head", tokenOnly(token)).fluentPut("data", data);
    }

    private static String code(String answer) {
        return JSON.parseObject(answer).getJSONObject("head").getString("code");
    }

    /** The head's code of the answer to the request of the token and data. */
    private String codeOf(String path, String token, Object data) {
        return code(send(path, request(token, data)));
    }

    /** A head that carries the token alone. */
    private static JSONObject tokenOnly(String token) {
        return new JSONObject().fluentPut("access_token", token);
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    private String row(String sql) {
        return jdbc.queryForObject(sql, String.class);
    }

    private static String encrypted(String text) {
        return AESEncrypterUtil.Encrypt(text, Constants.AES_KEY);
    }

    /** The registration system's archives, as this test's own server: the records of the holder CHK-ZJH1, none of another. */
    private static HttpServer outsideSystem() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/daxx", exchange -> {
            JSONObject asked = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
            String records = "CHK-ZJH1".equals(asked.getString("qlrzjh")) ? "{\"cqzh\":\"CHK-CQ1\",\"qlrmc\":\"" + asked.getString("qlrmc") + "\"}" : "";
            byte[] answer = ("{\"head\":{\"statusCode\":\"0000\"},\"data\":{\"cxbh\":\"CHK-CX1\",\"sqxx\":[" + records + "]}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** The interface of the region and key, at the path of the outside system (its address: gx_yy_xtjr). */
    private void setInterface(String id, String xzqydm, String jkgjz, HttpServer server, String path) {
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'CHKXT')", id, xzqydm, "${host}" + path, jkgjz);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values (?, ?, 'CHKXT', 'host', ?)",
                id, xzqydm, "http://localhost:" + server.getAddress().getPort());
    }

    /** Starts Aliyun's face verification of the name. */
    private JSONObject init(String name) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/applyModel/wntqRlrz", new JSONObject(), new JSONObject()
                .fluentPut("MetaInfo", "{\"zimVer\":\"3.0.0\"}").fluentPut("name", name).fluentPut("zjid", "320102199001014311")
                .fluentPut("returnUrl", "http://localhost/aliyun/back?a=1")));
    }

    /** The result of the face verification of the order. */
    private JSONObject describe(String certifyId) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/applyModel/getWntqRlrz",
                signedIn("CHK-U1", 2), new JSONObject().fluentPut("certifyId", certifyId)));
    }

    /** The flow of the mortgage's type from a certificate of the holder CHK Wang. */
    private String initLc(String cqzh) {
        JSONObject flow = JSON.parseObject("{\"sqlxdm\":\"CHK-LX\",\"xzqdm\":\"CHK-QY\",\"tqxh\":\"1\"}");
        flow.put("queryParamsDto", new JSONObject().fluentPut("cqzh", cqzh).fluentPut("qlrmc", "CHK Wang"));
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.postForObject("/estateplat/lcgc/initLc", new HttpEntity<>(flow.toJSONString(), headers), String.class);
    }

    /** The application CHK-SL1 (type CHK-LX1, unit CHK-DY1, holder 李雷) and its registration project CHK-BH1 with the certificate CHK-CQ1. */
    private void aTransfersApplicationAndItsProject() {
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, sfzh) values ('CHK-LX1', 'CHK-LX1', 'CHK转移', '1')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, bdcdyh, zl, djyy, ywxtslbh, slzt, createDate) values"
                + " ('CHK-SQ1', 'CHK-SL1', 'CHK-LX1', 'CHK-DY1', 'CHK路1号', '买卖', 'CHK-BH1', '1', now())");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('CHK-Q1', 'CHK-SQ1', 'CHK-SL1', '李雷', 'CHK-ZJH1', '1')");
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyh, zl) values ('CHK-PRO1', 'CHK-BH1', 'CHK-DY1', 'CHK路1号')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, zl, bdcdyh) values ('CHK-ZS1', 'CHK-CQ1', '不动产权证书', 'CHK路1号', 'CHK-DY1')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, proid, zsid) values ('CHK-R1', 'CHK-PRO1', 'CHK-ZS1')");
    }

    /** An interface user, the type CHK-LX whose flow CHK-MX runs two steps with their checks, and the modules' interfaces of the region CHK-QY. */
    private void aFlowOfTwoStepsAndItsInterfaces() {
        jdbc.update("insert into gx_yy_api_user (user_name, user_pwd, origin) values ('CHK-SYS', 'CHK-PWD', '4')");
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, mxid) values ('CHK-L1', 'CHK-LX', '试验流程', 'CHK-MX')");
        jdbc.update("insert into lcpz_mxxx (mxid, mxmc, mkxx) values ('CHK-MX', '试验模箱', ?)",
                "[{\"bz\":\"1\",\"mkxxList\":[{\"mkdm\":\"report-sqxx\",\"sxh\":2},"
                        + "{\"mkdm\":\"sava-sqxx\",\"sxh\":1,\"checkInfoList\":[{\"checkCode\":\"yybb\"}]}]},"
                        + "{\"bz\":\"2\",\"mkxxList\":[{\"mkdm\":\"sava-sqxx\",\"sxh\":1,\"checkInfoList\":[{\"checkCode\":\"btxyz\"}]}]}]");
        jdbc.update("insert into lcpz_btxyz (yzid, mxid, yzxx) values ('CHK-YZ', 'CHK-MX', ?)",
                "[{\"tablename\":\"GxYyFwXx\",\"btxyzxxList\":[{\"fieldname\":\"xzqhdm\"}]}]");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, mkdm, zxsx) values ('CHK-J1', 'CHK-QY', 'default', 'sava-sqxx', 1),"
                + " ('CHK-J2', 'CHK-QY', 'default', 'report-sqxx', 1)");
    }

    /** The type CHK-LX whose flow asks a certificate and then saves the application (the house's area required, in figures), and the certificates CHK No.1 (88.5) and CHK No.2 (no area). */
    private void aMortgagesFlowAndTwoCertificates() {
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, mxid) values ('CHK-L1', 'CHK-LX', '抵押流程', 'CHK-MX')");
        jdbc.update("insert into lcpz_mxxx (mxid, mxmc, mkxx) values ('CHK-MX', '抵押模箱', ?)", "[{\"bz\":\"1\",\"mkxxList\":["
                + "{\"mkdm\":\"sava-sqxx\",\"sxh\":2,\"checkInfoList\":[{\"checkCode\":\"btxyz\"}]},{\"mkdm\":\"query-cqz\",\"sxh\":1}]}]");
        // the house's building area is required, in figures
        jdbc.update("insert into lcpz_btxyz (yzid, mxid, yzxx) values ('CHK-YZ', 'CHK-MX', ?)",
                "[{\"tablename\":\"GxYyFwXx\",\"btxyzxxList\":[{\"fieldname\":\"jzmj\",\"regex\":\"\\\\d+(\\\\.\\\\d+)?\"}]}]");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, mkdm, zxsx) values ('CHK-J1', 'CHK-QY', ?, 'wwsq.query.cqzxx.cqzh.url',"
                + " 'query-cqz', 1), ('CHK-J2', 'CHK-QY', 'default', null, 'sava-sqxx', 1)", "http://localhost:" + port + "/wwsq-jk/dycqcx");
        for (int i = 1; i <= 2; i++) {
            jdbc.update("insert into bdc_xm (proid, bh, bdcdyh, zl, bdcdyid) values (?, ?, ?, ?, ?)", "CHK-P" + i, "CHK-BH" + i,
                    "320100001001GB0004" + i + "F00000001", "CHK Road " + i, "CHK-U" + i);
            jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, yt, mj) values (?, ?, '证书', '住宅', ?)", "CHK-Z" + i, "CHK No." + i,
                    i == 1 ? "88.5" : null);
            jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values (?, ?, ?)", "CHK-X" + i, "CHK-Z" + i, "CHK-P" + i);
            jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh, gyfs, qlbl) values (?, ?, 'CHK Wang', 'CHK110', 'qlr', 1,"
                    + " '单独所有', '100')", "CHK-Q" + i, "CHK-P" + i);
        }
    }

    /** The user CHK-U1. */
    private void aUser() {
        jdbc.update("insert into gx_yy_user (userGuid, realName, userZjid, userName, isValid) values ('CHK-U1', '张三', '320601199001011234', 'CHK-U1', 1)");
    }

    /** The clerk CHK-U1 and his applications CHK-SL1 (state 3) and CHK-SL3 (state 1). */
    private void aClerkWithTwoApplications() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid, zjType, onemapId, lxDh) values "
                + "('CHK-U1', 1, 'chk1', '方甲', 1, ?, '1', 'CHK-MAP1', '13900003801')", encrypted(CLERK_ZJH));
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, slzt, sqlx, createUserid, createDate) values ('CHK-SQ1', 'CHK-SL1', '3', '11', 'CHK-U1', now()), "
                + "('CHK-SQ3', 'CHK-SL3', '1', '11', 'CHK-U1', now())");
    }

    /** The person CHK-U1 and her application CHK-SL1 (type CHK-10, unit CHK-DYH1) with an appointment and its form. */
    private void anApplicationWithAnAppointmentAndItsForm() throws Exception {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, lxDh, isValid) values ('CHK-U1', 2, 'chk', '推送甲', 'CHK-ZJH1', null, 1)");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, slbhReverse, sqlx, slzt, qydm, zl, qlrmc, createUser, createDate, bdcdyh) values"
                + " ('CHK-SQ1', 'CHK-SL1', reverse('CHK-SL1'), 'CHK-10', 0, 'CHK-QY', 'CHK Road 1', '推送甲', 'CHK-U1', now(), 'CHK-DYH1')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx, sxh) values ('CHK-Q1', 'CHK-SQ1', 'CHK-SL1', '推送甲', 'CHK-ZJH1', '1', 1)");
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz, sfqz, qlrlx) values ('CHK-Q1', 'CHK-SL1', 1, '0', '1')");
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, sfdy) values ('CHK-LX1', 'CHK-10', 'CHK 转移', '1')");
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc) values ('CHK-ZX1', 'CHK中心')");
        jdbc.update("insert into gx_yy_yyxx (yyh, slbh, djzxdm, yyzt, czsj) values ('CHK-YY1', 'CHK-SL1', 'CHK-ZX1', '0', now())");
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlx, dm) values ('CHK-XM1', 'CHK-SQ1', '1', '1')");
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, filemc, fjlx, filepath, create_date, create_user, wjzxcczt) values"
                + " ('CHK-FJ1', 'CHK-XM1', 'CHK-SQ1', 'sqs.pdf', '申请书', '1', 'CHK/qys', now(), 'CHK-U1', '1')");
        File form = new File(AppConfig.getProperty("upload.path"), "CHK/qys/sqs.pdf");
        form.getParentFile().mkdirs();
        Files.write(form.toPath(), "%PDF-1.4 CHK form".getBytes(StandardCharsets.UTF_8));
    }

    /** The application CHK-SL1 of CHK-U1 (unit CHK-DY1, mortgage proof CHK-ZM1), CHK-SL3 of another user, and the bank CHK-U5. */
    private void applicationsOfAUserAndABank() {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, bdcdyh, bdcdybh, slzt, sfdy, dyzmh, createDate, createUser, createUserid,"
                + " ybdcqzh, sqlxmc, editDate) values ('CHK-SQ1', 'CHK-SL1', 'CHK-LX', 'CHK-DY1', 'CHK-DYB1', 16, '1', 'CHK-ZM1', now(), 'chkuser',"
                + " 'CHK-U1', 'CHK-YCQ1', 'CHK类型', now())");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, bdcdyh, slzt, createDate, createUserid, ywxtslbh) values ('CHK-SQ3', 'CHK-SL3',"
                + " 'CHK-LX', 'CHK-DY3', 1, now(), 'CHK-U3', 'CHK-YW3')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid) values ('CHK-U1', 2, 'chkuser', 'CHK用户', 1, 'CHKZJ')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, orgId) values ('CHK-U5', 5, 'chkbank', 'CHK银行员', 1, 'CHK-ORG1')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName) values ('CHK-ORG1', 'CHK银行')");
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc) values ('CHK-LX', 'CHK类型')");
    }

    /** The person CHK-U2, her applications CHK-SL1 (she and 王五 its holders) and CHK-SL2 (王五 its holder). */
    private void aPersonWithHerApplications() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid) values ('CHK-U2', 2, 'chkgr', '李四', 1, ?)", APPLICANT_ZJH);
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, sfdy) values ('CHK-LX', '试验类型', '1')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqdjlx, sqlx, sqlxmc, slzt, createUserid, createDate, bdcdyh, zl) values "
                + "('CHK-SQ1', 'CHK-SL1', 'CHK-LX', 'CHK-LX', '试验类型', 0, 'CHK-U2', now(), 'CHK-DY1', '试验路1号'), "
                + "('CHK-SQ2', 'CHK-SL2', 'CHK-LX', 'CHK-LX', '试验类型', 2, 'CHK-U2', now(), 'CHK-DY2', '试验路2号')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('CHK-Q1', 'CHK-SQ1', 'CHK-SL1', '李四', ?, '1'), "
                + "('CHK-Q2', 'CHK-SQ1', 'CHK-SL1', '王五', 'CHK-ZJ2', '1'), ('CHK-Q3', 'CHK-SQ2', 'CHK-SL2', '王五', 'CHK-ZJ2', '1')",
                AESEncrypterUtil.EncryptNull(APPLICANT_ZJH, Constants.AES_KEY));
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, userGuid, sfrz) values ('CHK-Q1', 'CHK-SL1', 'CHK-U2', '1'), ('CHK-Q2', 'CHK-SL1', null, '1')");
    }

    /** The person CHK-U1, the enterprise's staff CHK-U2 of CHK-ORG1 and the application CHK-SL1 of the type CHK-LX with its holder 张试. */
    private void aPersonAndAnEnterpriseWithAnApplication() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, qydm) values ('CHK-U1', 1, 'chku1', '试验个人', 1, '320600')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, sfyz, lxDh, orgId) values ('CHK-U2', 2, 'chku2', '试验企业员', 0, 'N', '13800000002', 'CHK-ORG1')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgDz, shzt) values ('CHK-ORG1', '试验公司甲', '试验路2号', '0')");
        jdbc.update("insert into gx_yy_organize_dz (orgId, orgNameDz) values ('CHK-ORG1', '试验公司甲')");
        jdbc.update("insert into gx_yy_org_user_rel (userOrgRelId, orgId, userId) values ('CHK-REL1', 'CHK-ORG1', 'CHK-U2')");
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('CHK-BR1', '9072', '2')");
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, sfdy, qlrsfhq, ywrsfhq, qlrsfxyyq, ywrsfxyyq) values ('CHK-LX', '试验转移登记', '1', '1', '1', '0', '0')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sqdjlx, slzt, zl, bdcdyh, createDate, createUserid, qydm) values ('CHK-SQ1', 'CHK-SL1', 'CHK-LX', 'CHK-LX', 2, '试验路1号', 'CHKDY1', now(), 'CHK-U1', '320600')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrlx, qlrmc, qlrzjh, qlrlxdh) values ('CHK-QLR1', 'CHK-SQ1', 'CHK-SL1', '1', '张试', '110101199001011234', '13800000000')");
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, userGuid, sfrz, createTime, qlrlx) values ('CHK-QLR1', 'CHK-SL1', 'CHK-U1', 0, now(), '1')");
    }

    /** The user CHK-U1, the type CHK-LX with its attachment kinds and the application CHK-SL1 on the unit CHKDY1 (CHKBH1) with its holder 李试. */
    private void aTypeWithItsAttachmentsAndAnApplication() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, qydm) values ('CHK-U1', 1, 'chku1', '试验五', 1, '320600')");
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc) values ('CHK-LX', '试验抵押登记')");
        jdbc.update("insert into gx_yy_zd_fj (dm, mc) values ('CHK-FJ1', '试验身份证明'), ('CHK-FJ2', '试验合同')");
        jdbc.update("insert into gx_yy_fjdm_config (id, sqlx, fjdm, mrfjfs, mrfjys, mrfjlx, xh)"
                + " values ('CHK-C1', 'CHK-LX', 'CHK-FJ1', '1', '2', 'CHK-FJ1', 1), ('CHK-C2', 'CHK-LX', 'CHK-FJ2', '1', '3', 'CHK-FJ2', 2)");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt, zl, bdcdyh, bdcdybh, createDate, createUserid, createUser, qydm)"
                + " values ('CHK-SQ1', 'CHK-SL1', 'CHK-LX', 3, '试验路5号', 'CHKDY1', 'CHKBH1', now(), 'CHK-U1', 'chku1', '320600')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrlx, qlrmc, qlrzjh, qlrlxdh) values ('CHK-QLR1', 'CHK-SQ1', 'CHK-SL1', '1', '李试', ?, '13800000005')",
                EncrypterUtils.encryptData("110101199001015555"));
    }

    /** The person CHK-P, the administrator CHK-A, a bank's staff CHK-K, the type CHK-LX and an application of the person in each state. */
    private void aPersonsApplicationsInEachState() {
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('CHK-B5', '9039', '5')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid) values ('CHK-P', 2, 'chk_p', '赵九', '320000199001019999'),"
                + " ('CHK-A', 1, 'chk_a', '管理员九', null), ('CHK-K', 9039, 'chk_k', null, null)");
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, sfcqzhyz) values ('CHK-LX', '试验类型', '1')");
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, sqlx, slzt, swzt, qlrmc, fczh, bdcdyh, createUserid, createUser, createDate) values"
                + " ('CHK-016', 'CHK-S16', 'CHK-LX', 16, null, null, null, null, 'CHK-P', 'chk_p', now()),"
                + " ('CHK-000', 'CHK-S0', 'CHK-LX', 0, null, null, null, null, 'CHK-P', 'chk_p', now()),"
                + " ('CHK-008', 'CHK-S8', 'CHK-LX', 8, null, '赵九', null, null, 'CHK-P', 'chk_p', now()),"
                + " ('CHK-003', 'CHK-S3', 'CHK-LX', 3, null, null, 'CHK-CQ1', 'CHKDYH001', 'CHK-P', 'chk_p', now()),"
                + " ('CHK-P01', 'CHK-SP', 'CHK-LX', 1, '1', null, null, null, 'CHK-P', 'chk_a', now())");
    }

    /** The person CHK-U, his household and marriage, his application CHK-SL1 with its order and project, the province's platform and the holders' rule of the type CHK-SQLX. */
    private void aHouseholdAMarriageAndTheHoldersRule() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, onemapAccountid) values"
                + " ('CHK-U', 2, 'chk_user', '吴启宝', ?, 'chk-onemap')", HEAD_ID);
        jdbc.update("insert into st_hjxx (hjxxid, hkbh, xm, zjhm, yhzgx, hjdz) values ('CHK-H1', 9360001, '吴启宝', ?, '02', '吴家巷1号'),"
                + " ('CHK-H2', 9360001, '钱秋白', '320100199105080022', '10', '吴家巷1号'), ('CHK-H3', 9360001, '吴小宝', '320100201806090031', '20', '吴家巷1号')", HEAD_ID);
        jdbc.update("insert into st_hyxx (hyxxid, nfxm, nfzjhm, nvfxm, nvfzjhm, djlb, djrq, djjg) values"
                + " ('CHK-M1', '吴启宝', ?, '钱秋白', '320100199105080022', 'IA', '2016-05-20', '吴县民政局')", HEAD_ID);
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, ywxtslbh, qydm, slzt, createUserid, createDate) values"
                + " ('CHK-S1', 'CHK-SL1', 'CHK-YW1', '320623', '2', 'CHK-U', now())");
        jdbc.update("insert into wct_jy_ddxx (ddbh, dsfddbh, jfzt, slbh, ywxtslbh, ddsj) values ('CHK-DD1', 'PAYCHK-DD1', '0', 'CHK-SL1', 'CHK-YW1', now())");
        jdbc.update("insert into bdc_xm (proid, bh, wwslbh, cjr, djyy, xmmc) values ('CHK-X1', 'CHK-YW1', 'CHK-SL1', '受理员吴', '转移登记', '吴启宝转移登记')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('CHK-Q1', 'CHK-X1', '吴启宝', ?, 'qlr', 1)", HEAD_ID);
        jdbc.update("insert into bdc_sfxx (sfxxid, proid, hj, sfzt, jkr) values ('CHK-F1', 'CHK-X1', 80, '1', '吴启宝')");
        // the admin's configuration: the province's platform in the interface management, the holders' check as a rule
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('CHK-X', ?, 'jssbdcdjxxgx', 'host', ?)",
                Constants.register_dwdm, "http://localhost:" + port + "/jssxxgx");
        jdbc.update("insert into gx_yy_gz (id, gzmc, gzlx, gzjyl, xzgz, zdysbts, sfqy, gzjysx, yzjb) values ('CHK-G1', '权利人名称证件号验证',"
                + " 'lccjyz', 'bdcXmQlrBjCheckImpl', '{\"params\":{\"needsqlx\":\"CHK-SQLX\"}}', '权利人名称与证件号不一致', '1', 1, 'alert')");
    }

    @Test
    void anApplicationIsVerifiedByItsUnitAndType() {
        applicationsOfAUserAndABank();
        JSONObject found = post("CHK-U1", 2, "/api/v2/applyModel/applyVerify", "{\"bdcdyh\":\"CHK-DY1\",\"sqlx\":\"CHK-LX\"}").getJSONObject("data");
        assertEquals("1", found.getString("jyzt"), found.toJSONString());
        assertEquals("CHK-SL1", found.getString("slbh"));
        // no application of the unit: free (0); a unit marked as applied for (sfsq 1): barred (4)
        assertEquals("0", post("CHK-U1", 2, "/api/v2/applyModel/applyVerify", "{\"bdcdyh\":\"CHK-DY9\",\"sqlx\":\"CHK-LX\"}").getJSONObject("data").getString("jyzt"));
        jdbc.update("insert into gx_yy_sqxx_sq_bdcdyh (id, bdcdyh, sfsq) values ('CHK-SB1', 'CHK-DY9', '1')");
        assertEquals("4", post("CHK-U1", 2, "/api/v2/applyModel/applyVerify", "{\"bdcdyh\":\"CHK-DY9\",\"sqlx\":\"CHK-LX\"}").getJSONObject("data").getString("jyzt"));
    }

    // the units checked in turn for an application standing on one (/v2/applyModel/checkSqxxPl): the first found with its
    // type's name; none found: an empty answer; a unit without its number 0001
    @Test
    void theFirstUnitWithAnApplicationIsFound() {
        aTransfersApplicationAndItsProject();
        JSONObject found = post("CHK-U1", 2, "/api/v2/applyModel/checkSqxxPl", "{\"bdcdyhList\":[{\"bdcdyh\":\"CHK-DY0\"},{\"bdcdyh\":\"CHK-DY1\"}],\"bdcqzhList\":[]}");
        assertEquals("CHK-SL1,CHK转移", found.getJSONObject("data").getString("slbh") + "," + found.getJSONObject("data").getString("sqlx"));
        assertEquals("{}", post("CHK-U1", 2, "/api/v2/applyModel/checkSqxxPl", "{\"bdcdyhList\":[{\"bdcdyh\":\"CHK-DY0\"}],\"bdcqzhList\":[]}").getString("data"));
        assertEquals("0001", code(post("CHK-U1", 2, "/api/v2/applyModel/checkSqxxPl", "{\"bdcdyhList\":[{\"bdcdyh\":\"\"}],\"bdcqzhList\":[]}")));
    }

    // the applications in work on a unit, by its number or its code (/v2/applycheckmodel/flowInfo), with their type and
    // maker, listed for Yangzhou (321000) only; one in a state not in work (2, saved) is not listed; no list of units: 0001
    @Test
    void theApplicationsInWorkOnAUnitAreListed() {
        aTypeWithItsAttachmentsAndAnApplication();
        String units = "{\"bdcdyhList\":[{\"bdcdyh\":\"CHKDY1\"},{\"bdcdybh\":\"CHKBH1\"}]}";
        assertEquals(0, post("CHK-U1", 1, "/api/v2/applycheckmodel/flowInfo", units).getJSONObject("data").getJSONArray("yzMapList").size());
        System.setProperty("register.dwdm", "321000");
        try {
            JSONObject answer = post("CHK-U1", 1, "/api/v2/applycheckmodel/flowInfo", units);
            assertEquals("0000", code(answer));
            JSONObject first = answer.getJSONObject("data").getJSONArray("yzMapList").getJSONObject(0);
            assertEquals("CHK-SL1 试验抵押登记 试验五", first.getString("slbh") + " " + first.getString("sqlxMc") + " " + first.getString("realName"));
            assertEquals(2, answer.getJSONObject("data").getJSONArray("yzMapList").size());
            jdbc.update("update gx_yy_sqxx set slzt = 2 where sqid = 'CHK-SQ1'");
            assertEquals(0, post("CHK-U1", 1, "/api/v2/applycheckmodel/flowInfo", "{\"bdcdyhList\":[{\"bdcdyh\":\"CHKDY1\"}]}").getJSONObject("data").getJSONArray("yzMapList").size());
        } finally {
            System.clearProperty("register.dwdm");
        }
        assertEquals("0001", code(post("CHK-U1", 1, "/api/v2/applycheckmodel/flowInfo", "{\"bdcdyh\":\"CHKDY1\"}")));
    }

    @Test
    void aUnitWhoseApplicationIsTaxedIsReported() {
        aPersonsApplicationsInEachState();
        String check = "{\"sqlxdm\":\"CHK-LX\",\"maps\":{\"bdcdyhList\":[{\"bdcdyh\":\"CHKDYH001\"}]}}";
        assertEquals("{}", post("CHK-P", 2, "/api/v2/applycheckmodel/checkBdcdyhSfhs", check).getJSONObject("data").getString("bdcdyhList"));
        jdbc.update("insert into gx_yy_sqxx_sw (guid, slbh, sqid, swzt) values ('CHK-SW1', 'CHK-003', 'CHK-S3', '2')");
        JSONObject taxed = post("CHK-P", 2, "/api/v2/applycheckmodel/checkBdcdyhSfhs", check).getJSONObject("data").getJSONObject("bdcdyhList");
        assertEquals("20046", taxed.getString("code"));
        assertEquals("CHKDYH001该不动产单元号已核税", taxed.getString("msg"));
        assertEquals("0001", code(post("CHK-P", 2, "/api/v2/applycheckmodel/checkBdcdyhSfhs", "{\"maps\":{}}")));
    }

    @Test
    void anApplicationsPaymentStateIsKeptAndItsUnitContractAndCertificateAreChecked() {
        aUser();
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, slzt, bdcdyh, mmhth, fczh, createDate) values "
                + "('CHK-SQA', 'CHK-SLA', 3, 'CHK-DYH1', 'CHK-HT1', 'CHK-FCZ1', sysdate), ('CHK-SQB', 'CHK-SLA', 3, 'CHK-DYH2', null, null, sysdate)");
        // the payment state of every application of the number (SqxxDao.updateSqxxJfztBySlbh)
        String jfzt = "{\"slbh\":\"CHK-SLA\",\"jfzt\":\"1\",\"ddbh\":\"CHK-DD1\",\"jfxxid\":\"CHK-JF1\"}";
        assertEquals("0000", code(send("/api/v2/manageSqxxModel/updateJfzt", request(tokenOf("CHK-U1", 2), JSON.parseObject(jfzt)))));
        assertEquals(2, jdbc.queryForObject("select count(*) from gx_yy_sqxx where slbh = 'CHK-SLA' and jfzt = '1'", Integer.class));
        assertEquals("0001", code(send("/api/v2/manageSqxxModel/updateJfzt", request(tokenOf("CHK-U1", 2), JSON.parseObject("{\"slbh\":\"CHK-SLA\"}")))));
        // the applications standing on a unit (SqxxDao.checkSqxxByMap)
        String sq = send("/api/v2/applycheckmodel/checkBdcdyhSq", request(tokenOf("CHK-U1", 2), JSON.parseObject("{\"bdcdyh\":\"CHK-DYH1\"}")));
        assertEquals("[\"CHK-SLA\"]", JSON.parseObject(sq).getJSONArray("data").toJSONString(), sq);
        assertEquals("0001", code(send("/api/v2/applycheckmodel/checkBdcdyhSq", request(tokenOf("CHK-U1", 2), new JSONObject()))));
        // a contract or certificate in an application not yet done (state 3) is refused; unknown ones pass; without a token: 28003
        assertEquals("200303", code(send("/api/v2/applycheckmodel/checkSqxxByHthOrCqzh", request(tokenOf("CHK-U1", 2), JSON.parseObject("{\"hth\":\"CHK-HT1\"}")))));
        assertEquals("200301", code(send("/api/v2/applycheckmodel/checkSqxxByHthOrCqzh", request(tokenOf("CHK-U1", 2), JSON.parseObject("{\"cqzh\":\"CHK-FCZ1\"}")))));
        assertEquals("0000", code(send("/api/v2/applycheckmodel/checkSqxxByHthOrCqzh", request(tokenOf("CHK-U1", 2), JSON.parseObject("{\"hth\":\"CHK-HT9\"}")))));
        assertEquals("28003", code(send("/api/v2/applycheckmodel/checkSqxxByHthOrCqzh", request(null, JSON.parseObject("{\"hth\":\"CHK-HT1\"}")))));
        // the registration system's number kept on our number's applications (SqxxDao.updateYwxtslbhBySlbh)
        String nw = "{\"wwslbh\":\"CHK-SLA\",\"nwslbh\":\"CHK-NW1\",\"cjr\":\"admin\",\"cjsj\":\"2026-12-18 08:00:00\"}";
        assertEquals("0000", code(send("/rest/v2/wwsq/updateNwslbh", request(tokenOf("CHK-U1", 2), JSON.parseObject(nw)))));
        assertEquals(2, jdbc.queryForObject("select count(*) from gx_yy_sqxx where slbh = 'CHK-SLA' and ywxtslbh = 'CHK-NW1'", Integer.class));
        assertEquals("0001", code(send("/rest/v2/wwsq/updateNwslbh", request(tokenOf("CHK-U1", 2), JSON.parseObject("{\"wwslbh\":\"CHK-SLA\"}")))));
    }

    // the unit's check of an application type (checkBdcdyhOrbdcdybh): 0000 with no rule of its type failing; no unit: 0001.
    // A rule without a message of its own that fails (the unit already in an application, checked by checkBdcxx) answers
    // its check's description
    @Test
    void aUnitIsCheckedByTheRulesOfItsType() throws Exception {
        anApplicationWithAnAppointmentAndItsForm();
        System.setProperty("hlw.checknew", "true");
        assertEquals("0000", code(post("CHK-U1", 2, "/api/v2/applycheckmodel/checkBdcdyhOrbdcdybh", "{\"sqlx\":\"CHK-10\",\"bdcdyh\":\"CHK-DYH1\"}")));
        assertEquals("0001", code(post("CHK-U1", 2, "/api/v2/applycheckmodel/checkBdcdyhOrbdcdybh", "{\"sqlx\":\"CHK-10\"}")));
        jdbc.update("update gx_yy_sqxx set slzt = 3 where sqid = 'CHK-SQ1'");
        jdbc.update("insert into gx_yy_gz (id, gzmc, gzlx, gzjyl, xzgz, sfqy, gzjysx, yzjb) values ('CHK-GZ1', 'CHK', 'lccjyz', 'bdcXmBdcdyhOrBdcdybhImpl',"
                + " '{\"params\":{\"needsqlx\":\"CHK-10\"}}', '1', 1, 'alert')");
        JSONObject checked = post("CHK-U1", 2, "/api/v2/BdcXmCheck/checkBdcxx", "{\"sqlxdm\":\"CHK-10\",\"maps\":[{\"sqlxdm\":\"CHK-10\",\"bdcdyhList\":[{\"bdcdyh\":\"CHK-DYH1\"}]}]}");
        assertEquals("0000", code(checked), checked.toJSONString());
        assertTrue(checked.toJSONString().contains("该不动产单元号已办申请"), checked.toJSONString());
    }

    @Test
    void aMortgageCertificatesNumberAlreadyUsedIsRefused() {
        applicationsOfAUserAndABank();
        assertEquals("200225", code(post("CHK-U1", 2, "/api/v2/applycheckmodel/checkdyzmh", "{\"sqlx\":\"CHK-LX\",\"dyzmh\":\"CHK-ZM1\"}")));
        // the application of that number being updated, or another number: free; no number: refused for want of it
        assertEquals("0000", code(post("CHK-U1", 2, "/api/v2/applycheckmodel/checkdyzmh", "{\"sqlx\":\"CHK-LX\",\"dyzmh\":\"CHK-ZM1\",\"slbh\":\"CHK-SL1\"}")));
        assertEquals("0000", code(post("CHK-U1", 2, "/api/v2/applycheckmodel/checkdyzmh", "{\"sqlx\":\"CHK-LX\",\"dyzmh\":\"CHK-ZM2\"}")));
        assertEquals("0001", code(post("CHK-U1", 2, "/api/v2/applycheckmodel/checkdyzmh", "{\"sqlx\":\"CHK-LX\"}")));

        // the bank's checks: sfczsq 0 where an application stands on it (of that unit), 1 where none
        JSONArray numbers = post("CHK-U1", 2, "/api/v2/bankDy/yzDyzmhSfczsq", "{\"dyzmhList\":[\"CHK-ZM1\",\"CHK-ZM2\"]}").getJSONArray("data");
        assertEquals("0,1", numbers.getJSONObject(0).getString("sfczsq") + "," + numbers.getJSONObject(1).getString("sfczsq"));
        JSONArray units = post("CHK-U1", 2, "/api/v2/bankDy/yzDyzmhBdcdybhBdcdyhSfczsq", "[{\"dyzmh\":\"CHK-ZM1\",\"bdcdyh\":\"CHK-DY1\"},"
                + "{\"dyzmh\":\"CHK-ZM1\",\"bdcdyh\":\"CHK-DY2\"}]").getJSONArray("data");
        assertEquals("0,1", units.getJSONObject(0).getString("sfczsq") + "," + units.getJSONObject(1).getString("sfczsq"));

        // a bank's save naming it for the same unit is refused and keeps nothing
        String save = "{\"slbh\":\"CHK-SL2\",\"sqxx\":{\"slbh\":\"CHK-SL2\",\"sqid\":\"CHK-SQ2\",\"sqlx\":\"CHK-LX\",\"dyzmh\":\"%s\","
                + "\"bdcdyh\":\"CHK-DY1\"},\"qlrList\":[{\"qlrmc\":\"CHK银行\",\"qlrlx\":\"1\",\"qlrzjh\":\"91320100CHK000001X\",\"qlbl\":\"100%%\",\"gxrzldm\":\"2\"}]}";
        assertEquals("200225", code(post("CHK-U5", 5, "/api/v2/applyModel/saveApplyData", String.format(save, "CHK-ZM1"))));
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_sqxx where slbh = 'CHK-SL2'", Integer.class));
        assertEquals("0000", code(post("CHK-U5", 5, "/api/v2/applyModel/saveApplyData", String.format(save, "CHK-ZM2"))));
        assertEquals("CHK-ZM2", jdbc.queryForObject("select dyzmh from gx_yy_sqxx where sqid = 'CHK-SQ2'", String.class));
    }

    @Test
    void aCertificatesNumberInAnOpenApplicationIsRefused() {
        aPersonsApplicationsInEachState();
        System.setProperty("apply.certify.cqzh", "true");
        assertEquals("200301", code(post("CHK-P", 2, "/api/v2/applycheckmodel/checkcqzh", "{\"sqlx\":\"CHK-LX\",\"cqzh\":\"CHK-CQ1\"}")));
        assertEquals("0000", code(post("CHK-P", 2, "/api/v2/applycheckmodel/checkcqzh", "{\"sqlx\":\"CHK-LX\",\"cqzh\":\"CHK-CQ2\"}")));
        assertEquals("0001", code(post("CHK-P", 2, "/api/v2/applycheckmodel/checkcqzh", "{\"sqlx\":\"CHK-LX\"}")));
    }

    // the registration system's state of an application set (/v2/applyModel/applyUpdateSlzt) with the units it asks for
    // (gx_yy_sqxx_sq_bdcdyh), and whether a certificate is already used by an application (validateAcceptanceCqzh; without
    // the certificate 0007)
    @Test
    void anApplicationsStateIsSetAndItsCertificateFoundUsed() {
        aPersonWithHerApplications();
        assertEquals("0000", code(post("CHK-U2", 2, "/api/v2/applyModel/applyUpdateSlzt", "{\"slbh\":\"CHK-SL1\",\"slzt\":\"4\","
                + "\"bdcdyhList\":\"[{\\\"bdcdyh\\\":\\\"CHK-DY9\\\",\\\"sfsq\\\":\\\"1\\\"}]\"}")));
        assertEquals("4", row("select slzt from gx_yy_sqxx where sqid = 'CHK-SQ1'"));
        assertEquals("1", row("select sfsq from gx_yy_sqxx_sq_bdcdyh where bdcdyh = 'CHK-DY9'"));

        jdbc.update("update gx_yy_sqxx set fczh = 'CHK-FC1' where sqid = 'CHK-SQ1'");
        assertEquals(Boolean.TRUE, post("CHK-U2", 2, "/api/v2/applyModel/validateAcceptanceCqzh", "{\"cqzh\":\"CHK-FC2\",\"fczh\":\"CHK-FC2,CHK-FC1\"}")
                .getJSONObject("data").getBoolean("result"));
        assertEquals(Boolean.FALSE, post("CHK-U2", 2, "/api/v2/applyModel/validateAcceptanceCqzh", "{\"cqzh\":\"CHK-FC2\",\"fczh\":\"CHK-FC2\"}")
                .getJSONObject("data").getBoolean("result"));
        assertEquals("0007", code(post("CHK-U2", 2, "/api/v2/applyModel/validateAcceptanceCqzh", "{\"fczh\":\"CHK-FC1\"}")));
    }

    // a registered user checked by his name and enciphered number (/v2/applycheckmodel/checkSzczYhxx); another name or
    // an unknown number: 1010, no number: 0001
    @Test
    void aRegisteredUserIsCheckedByNameAndNumber() {
        aPersonAndAnEnterpriseWithAnApplication();
        String number = cn.syvatec.estateplat.register.common.util.AESEncrypterUtil.EncryptNull("110101199001011234", cn.syvatec.estateplat.olcommon.util.Constants.AES_KEY);
        jdbc.update("update gx_yy_user set userZjid = ? where userGuid = 'CHK-U1'", number);
        assertEquals("0000", code(post("CHK-U1", 1, "/api/v2/applycheckmodel/checkSzczYhxx", "{\"qlrmc\":\"试验个人\",\"qlrzjh\":\"110101199001011234\"}")));
        assertEquals("1010", code(post("CHK-U1", 1, "/api/v2/applycheckmodel/checkSzczYhxx", "{\"qlrmc\":\"别人\",\"qlrzjh\":\"110101199001011234\"}")));
        assertEquals("1010", code(post("CHK-U1", 1, "/api/v2/applycheckmodel/checkSzczYhxx", "{\"qlrmc\":\"试验个人\",\"qlrzjh\":\"110101199001019999\"}")));
        assertEquals("0001", code(post("CHK-U1", 1, "/api/v2/applycheckmodel/checkSzczYhxx", "{\"qlrmc\":\"试验个人\"}")));
    }

    // a person of an application is found by name and number, the number compared as stored, encrypted
    // (/v2/applyUpdate/ApplyQlrxxData): 0000; the stored cipher or another application's number sent: 200211, none: 20021
    @Test
    void aPersonIsFoundByNameAndEncryptedNumber() {
        aTypeWithItsAttachmentsAndAnApplication();
        assertEquals("0000", code(post("CHK-U1", 1, "/api/v2/applyUpdate/ApplyQlrxxData", "{\"slbh\":\"CHK-SL1\",\"qlrmc\":\"李试\",\"qlrzjh\":\"110101199001015555\"}")));
        String stored = row("select qlrzjh from gx_yy_qlr where qlrid = 'CHK-QLR1'");
        assertEquals("200211", code(post("CHK-U1", 1, "/api/v2/applyUpdate/ApplyQlrxxData", "{\"slbh\":\"CHK-SL1\",\"qlrmc\":\"李试\",\"qlrzjh\":\"" + stored + "\"}")));
        assertEquals("200211", code(post("CHK-U1", 1, "/api/v2/applyUpdate/ApplyQlrxxData", "{\"slbh\":\"CHK-NONE\",\"qlrmc\":\"李试\",\"qlrzjh\":\"110101199001015555\"}")));
        assertEquals("20021", code(post("CHK-U1", 1, "/api/v2/applyUpdate/ApplyQlrxxData", "{\"qlrmc\":\"李试\"}")));
    }

    @Test
    void theHoldersNamesAndNumbersAreCheckedAtTheProvincesSharingPlatform() {
        aHouseholdAMarriageAndTheHoldersRule();
        System.setProperty("hlw.checknew", "true");
        String check = "{\"sqlxdm\":\"CHK-SQLX\",\"sqxx\":{\"sqid\":\"CHK-S1\"},\"qlrList\":[{\"qlrmc\":\"吴启宝\",\"qlrzjhm\":\"" + HEAD_ID + "\",\"zjlx\":\"1\"},"
                + "{\"qlrmc\":\"钱秋白\",\"qlrzjhm\":\"320100199105080022\",\"zjlx\":\"6\"},{\"qlrmc\":\"吴氏贸易有限公司\",\"qlrzjhm\":\"91320100CHK0000001\",\"zjlx\":\"8\"}]}";
        JSONObject passed = post("CHK-U", 2, "/api/v2/BdcXmCheck/checkBdcxx", check);
        assertEquals("0000", code(passed));
        assertEquals(null, passed.getJSONObject("data").get("msg"));
        // the population base's and the marriage's records are kept as the application's attachments
        assertEquals(2, jdbc.queryForObject("select count(*) from gx_yy_fjxx where sqid = 'CHK-S1' and fjlx in ('984', '993')", Integer.class));
        // another name for the number: the population base (zjlx 1) and the identity check (others) refuse it
        for (String zjlx : new String[]{"1", "6"}) {
            JSONObject refused = post("CHK-U", 2, "/api/v2/BdcXmCheck/checkBdcxx", "{\"sqlxdm\":\"CHK-SQLX\",\"qlrList\":[{\"qlrmc\":\"吴启\",\"qlrzjhm\":\"" + HEAD_ID
                    + "\",\"zjlx\":\"" + zjlx + "\"}]}");
            assertTrue(refused.getJSONObject("data").getString("msg").contains("权利人名称与证件号不一致"));
        }
        // another kind of application: not checked
        assertEquals(null, post("CHK-U", 2, "/api/v2/BdcXmCheck/checkBdcxx", check.replace("CHK-SQLX", "CHK-OTHER")).getJSONObject("data").get("msg"));
    }

    @Test
    void holdersIdentityCheckIsAskedOfTheProvincesSharingService() {
        aFlowOfTwoStepsAndItsInterfaces();
        // its interface is looked up for this registry (register.dwdm), not set up here: 0024
        String token = tokenOf("CHK-U1", 2);
        assertEquals("0024", codeOf("/api/v2/check/qlrzjh", token, JSON.parseObject("{\"xzqydm\":\"CHK-QY\",\"qlrList\":[]}")));
        assertEquals("0024", codeOf("/api/v2/check/qlrzjhjg", token, JSON.parseObject("{\"cxbh\":\"CHK-CX1\"}")));
        assertEquals("28003", codeOf("/api/v2/check/qlrzjhjg", null, JSON.parseObject("{\"cxbh\":\"CHK-CX1\"}")));
    }

    @Test
    void holdersIdentityCheckIsAskedOfTheSharingServiceOfThisProgramsRegistry() throws Exception {
        aFlowOfTwoStepsAndItsInterfaces();
        HttpServer server = outsideSystem();
        try {
            // register.dwdm names this program's registry (dwdm), whose interfaces the check asks
            setInterface("CHK-X1", "320100", "hlwtyxt.xxgxcx.url", server, "/daxx");
            JSONObject asked = JSON.parseObject(send("/api/v2/check/qlrzjh", request(tokenOf("CHK-U1", 2), JSON.parseObject("{\"qlrList\":[]}"))));
            assertEquals("0000", asked.getJSONObject("head").getString("code"), asked.toJSONString());
            assertEquals("CHK-CX1", asked.getJSONObject("data").getString("cxbh"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    void lawyersQueryIsCheckedAgainstTheArchivesOfTheRegistrationSystem() throws Exception {
        aFlowOfTwoStepsAndItsInterfaces();
        HttpServer server = outsideSystem();
        try {
            setInterface("CHK-A1", "CHK-QY", "wwsq.query.daxx.url", server, "/daxx");
            String token = tokenOf("CHK-U1", 2);
            JSONObject found = JSON.parseObject(send("/api/v2/check/lscxsqyz", request(token, JSON.parseObject("{\"xzqydm\":\"CHK-QY\",\"qlrmc\":\"张三\",\"qlrzjh\":\"CHK-ZJH1\"}"))));
            assertEquals("0000", found.getJSONObject("head").getString("code"), found.toJSONString());
            // a holder the archives do not know, no token
            JSONObject unknown = JSON.parseObject(send("/api/v2/check/lscxsqyz", request(token, JSON.parseObject("{\"xzqydm\":\"CHK-QY\",\"qlrmc\":\"张三\",\"qlrzjh\":\"CHK-ZJH2\"}"))));
            assertEquals("9999", unknown.getJSONObject("head").getString("code"));
            assertTrue(unknown.getJSONObject("head").getString("msg").contains("验证未通过"), unknown.toJSONString());
            assertEquals("28003", codeOf("/api/v2/check/lscxsqyz", null, JSON.parseObject("{\"qlrzjh\":\"CHK-ZJH1\"}")));
        } finally {
            server.stop(0);
        }
    }

    // an order whose page was not taken, one the service never made and a name left blank (refused there) 110002; no data
    // 0001; no token 28003
    @Test
    void anOrderNotPassedOrNotMadeIsNotPassed() {
        JSONObject order = init("CHK乙");
        assertEquals("110002", code(describe(order.getJSONObject("data").getString("certifyId"))));
        assertEquals("110002", code(describe("CHK-NONE")));
        assertEquals("110002", code(init(" ")));
        assertEquals("0001", code(JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/applyModel/wntqRlrz", new JSONObject(), null))));
        assertEquals("28003", code(JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/applyModel/getWntqRlrz", new JSONObject(),
                new JSONObject().fluentPut("certifyId", order.getJSONObject("data").getString("certifyId"))))));
    }

    @Test
    void anArchivesApplicationIsViewableWithinItsPeriod() {
        aPersonsApplicationsInEachState();
        String check = "{\"slbh\":\"CHK-008\",\"qlrmc\":\"赵九\"}";
        assertEquals("0", post("CHK-P", 2, "/api/v2/applycheckmodel/checkDasqBySlbh", check).getJSONObject("data").getString("isGq"));
        jdbc.update("update gx_yy_sqxx set createDate = now() - interval 800 hour where sqid = 'CHK-S8'");
        assertEquals("已过授权有效期请重新申请", post("CHK-P", 2, "/api/v2/applycheckmodel/checkDasqBySlbh", check).getJSONObject("data").getString("msg"));
        assertEquals("0001", code(post("CHK-P", 2, "/api/v2/applycheckmodel/checkDasqBySlbh", "{\"slbh\":\"CHK-008\"}")));
    }

    @Test
    void flowRunsItsModulesInOrderThroughTheirServicesAndChecks() {
        aFlowOfTwoStepsAndItsInterfaces();
        String page = send("/lcgc/initLc", JSON.parseObject("{\"sqlxdm\":\"CHK-LX\",\"xzqdm\":\"CHK-QY\",\"tqxh\":\"1\"}"));
        assertTrue(page.contains("试验流程") && page.contains("试验模箱"), page);
        assertTrue(page.contains("最后执行的模块: report-sqxx (2)"), page);
        // the required-field check (btxyz) of group 2 hits (the house's xzqhdm is blank), so its module does not run
        JSONObject refused = JSON.parseObject(send("/lcgc/initLc", JSON.parseObject("{\"sqlxdm\":\"CHK-LX\",\"xzqdm\":\"CHK-QY\",\"tqxh\":\"2\",\"sqxxModelDtoList\":[{\"fwxx\":{}}]}")));
        assertEquals("0005", refused.getJSONObject("head").getString("code"));
        // confirmed, the checks are passed by
        page = send("/lcgc/initLc", JSON.parseObject("{\"sqlxdm\":\"CHK-LX\",\"xzqdm\":\"CHK-QY\",\"tqxh\":\"2\",\"comfirm\":true,\"sqxxModelDtoList\":[{}]}"));
        assertTrue(page.contains("最后执行的模块: sava-sqxx (1)"), page);
    }

    // a required field blank, or not in figures: the check hits and the module does not run; the check's message is its
    // rule's, of that check alone
    @Test
    void anApplicationFailingARequiredFieldStopsTheFlow() {
        aMortgagesFlowAndTwoCertificates();
        CheckService btxyz = (CheckService) InterfaceCodeBeanFactory.getBean(checkServices, "btxyz");
        JSONObject refused = JSON.parseObject(initLc("CHK No.2"));
        assertEquals("0005", refused.getJSONObject("head").getString("code"), refused.toJSONString());
        jdbc.update("update bdc_zs set mj = 'about 80' where zsid = 'CHK-Z2'");
        refused = JSON.parseObject(initLc("CHK No.2"));
        assertEquals("0005", refused.getJSONObject("head").getString("code"), refused.toJSONString());
        String flow = "{\"btxyzxxList\":[{\"tablename\":\"GxYyFwXx\",\"btxyzxxList\":[{\"fieldname\":\"jzmj\",\"regex\":\"\\\\d+\"}]}],"
                + "\"sqxxModelDtoList\":[{\"fwxx\":{}}]}";
        assertTrue(btxyz.doCheck(JSON.parseObject(flow, LcgcDto.class)));
        assertEquals("GxYyFwXx:jzmj不能为空！\n", btxyz.defaultCheckMsg());
        assertTrue(btxyz.doCheck(JSON.parseObject(flow.replace("{}", "{\"jzmj\":\"about 80\"}"), LcgcDto.class)));
        assertEquals("GxYyFwXx:jzmj正则验证不通过！\n", btxyz.defaultCheckMsg());
    }

    @Test
    void anInquiryRecordWithAnswersIsCheckedAgainstItsTypesQuestionBank() {
        jdbc.update("delete from zd_sqxx_tk where dm like 'CHK-%'");
        jdbc.update("delete from gx_yy_sqxx_wxbl where slbh like 'CHK-%'");
        jdbc.update("insert into zd_sqxx_tk (dm, sqlx, qlrlx, tm, xx, da, sxh) values ('CHK-T1', 'CHK-LX', null, '房屋是否共有？', '{\"a\":\"是\",\"b\":\"否\"}', 'a', '1'), "
                + "('CHK-T2', 'CHK-LX', '1', '是否自愿申请？', '{\"a\":\"是\",\"b\":\"否\"}', 'a', '2'), ('CHK-T3', 'CHK-LX', '2', '其他说明', null, null, '3')");
        // the answers the bank asks: saved
        JSONObject saved = post(appHead("CHK-U0", 1), "/api/v2/sqxxWxbl/insertSqxxWxbl", JSON.parseObject("{\"slbh\":\"CHK-W1\",\"sqlx\":\"CHK-LX\",\"qlrlx\":\"1\",\"dmDa\":\"{\\\"CHK-T1\\\":\\\"a\\\",\\\"CHK-T2\\\":\\\"a\\\"}\"}"));
        assertEquals("0000", saved.getJSONObject("head").getString("code"), saved.toJSONString());
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_sqxx_wxbl where slbh = 'CHK-W1'", Integer.class));
        // a wrong answer: 20056, an application type without questions: 20058; neither saved
        JSONObject wrong = post(appHead("CHK-U0", 1), "/api/v2/sqxxWxbl/insertSqxxWxbl", JSON.parseObject("{\"slbh\":\"CHK-W2\",\"sqlx\":\"CHK-LX\",\"qlrlx\":\"1\",\"dmDa\":\"{\\\"CHK-T1\\\":\\\"a\\\",\\\"CHK-T2\\\":\\\"b\\\"}\"}"));
        assertEquals("20056", wrong.getJSONObject("head").getString("code"), wrong.toJSONString());
        JSONObject none = post(appHead("CHK-U0", 1), "/api/v2/sqxxWxbl/insertSqxxWxbl", JSON.parseObject("{\"slbh\":\"CHK-W3\",\"sqlx\":\"CHK-NONE\",\"dmDa\":\"{\\\"CHK-T1\\\":\\\"a\\\"}\"}"));
        assertEquals("20058", none.getJSONObject("head").getString("code"), none.toJSONString());
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_sqxx_wxbl where slbh in ('CHK-W2', 'CHK-W3')", Integer.class));
        jdbc.update("delete from zd_sqxx_tk where dm like 'CHK-%'");
        jdbc.update("delete from gx_yy_sqxx_wxbl where slbh like 'CHK-%'");
    }

    // whether today is a holiday (/v2/applyModel/isJjr: a row of gx_yy_jjr for today's yyyyMMdd)
    @Test
    void whetherTodayIsAHolidayIsAnswered() {
        aClerkWithTwoApplications();
        assertEquals("false", post("CHK-U1", 1, "/api/v2/applyModel/isJjr", new JSONObject()).getJSONObject("data").getString("isJjr"));
        jdbc.update("insert into gx_yy_jjr (id, jjr) values ('CHK-JJR1', ?)", new SimpleDateFormat("yyyyMMdd").format(new Date()));
        assertEquals("true", post("CHK-U1", 1, "/api/v2/applyModel/isJjr", new JSONObject()).getJSONObject("data").getString("isJjr"));
    }
}
