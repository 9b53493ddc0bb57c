package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.stream.Collectors;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;

/**
 * The interfaces that other systems call at /estateplat/rest and /estateplat/api: the registration system's reports of an
 * application's state, fees and filings, the applications, attachments, fees, taxes and statistics they push, the files
 * they send and read, the queries they ask (applications, enterprises, agents, utilities, houses, the halls' queues, the
 * registration book, e-certificates, contracts) and the bankruptcy administrators' applications, on this test's own data
 * (ids OTH-...); where an answer is asked further, of the stand-ins of this program or a server of the test's own, named
 * by the interface rows (gx_yy_jkgl, its system gx_yy_xtjr).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatCallsFromOtherSystemsTest {

    private static final String REGION = Constants.register_dwdm;

    private static final String ZJH = "320102199001013801";

    private static final String ZM = "苏(2026)试验不动产证明第0000001号";

    private static final String CQ = "苏(2026)试验不动产权第0000001号";

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @Value("${upload.path}")
    private String uploadPath;
    @LocalServerPort
    private int port;

    @BeforeEach
    @AfterEach
    void deleteData() {
        String applications = "(select sqid from gx_yy_sqxx where sqid like 'OTH-%' or slbh like 'OTH-%' or zl like 'OTH-%' or sqlx like 'OTH-%')";
        for (String table : new String[] {"gx_yy_sqxx_htxx", "gx_yy_sqxx_kz", "gx_yy_sqxx_spxx", "gx_yy_qlr", "gx_yy_fjxx", "gx_yy_fjxm"}) {
            jdbc.update("delete from " + table + " where sqid in " + applications);
        }
        jdbc.update("delete from wct_jy_sqrxx where sfssxxid in (select sfssxxid from wct_jy_sfssxx where nwslbh like 'OTH-%')");
        jdbc.update("delete from wct_jy_djxx where sfssxxid in (select sfssxxid from wct_jy_sfssxx where nwslbh like 'OTH-%')");
        jdbc.update("delete from wct_jy_hsxxmx where hsxxid in (select hsxxid from wct_jy_hsxx where ywxtslbh like 'OTH-%')");
        jdbc.update("delete from gx_yy_sqxx where sqid like 'OTH-%' or slbh like 'OTH-%' or zl like 'OTH-%' or sqlx like 'OTH-%'");
        for (String table : new String[] {"gx_yy_user:userGuid", "gx_yy_org_user_rel:orgId", "gx_yy_organize_dz:orgId", "gx_yy_organize:orgId",
            "gx_yy_belong_role_rel:id", "gx_yy_user_yhba:id", "gx_yy_zd_sqlx:dm", "gx_yy_zd_sqlx:id", "gx_yy_qlr:qlrid", "gx_yy_qlr:slbh",
            "gx_yy_sqxx_hq:qlrid", "gx_yy_sqxx_hq:slbh", "gx_yy_sqxx_ghxx:id", "gx_yy_sqxx_dyxx:dyid", "gx_yy_sqxx_jfjsxx:slbh", "gx_yy_fjxm:sqid",
            "gx_yy_fjxx:sqid", "gx_yy_fjxx:fjid", "gx_yy_yyxx:yyh", "gx_yy_fwwd:zxmc", "gx_yy_statistics_rz:dm", "gx_yy_unit_sqxx:apply_user_guid",
            "gx_yy_ystzzt:slbh", "gx_yy_xtjr:id", "gx_yy_jkgl:id", "gx_yy_jksx:id", "wct_jy_jfxx:jfxxid", "wct_jy_jfxx:slbh", "wct_jy_sfssxx:nwslbh",
            "wct_jy_hsxx:ywxtslbh", "dzzz_zz:zzbs", "bdc_xm:proid", "bdc_qlr:qlrid", "bdc_qlr:proid", "bdc_zs:zsid", "bdc_xmzs_rel:xmzsgxid",
            "bdc_fdcq:qlid", "bdc_dyaq:qlid", "bdc_yg:qlid", "bdc_jyht:jyhtid"}) {
            jdbc.update("delete from " + table.split(":")[0] + " where " + table.split(":")[1] + " like 'OTH-%'");
        }
    }

    // the registration system's report of an application's state (/rest/v2/wwsq/updateSlzt: its state, opinion and number
    // kept, the application's own number and type left as they were) read back (/rest/v2/wwsq/getSlzt); an unknown
    // application's 2001, none named 0001
    @Test
    void anApplicationsStateReportedByTheRegistrationSystemIsReadBack() {
        anApplication(1);
        String update = "{\"data\":\"{\\\"slbh\\\":\\\"OTH-SL1\\\",\\\"slzt\\\":\\\"3\\\",\\\"spyj\\\":\\\"同意\\\",\\\"djslbh\\\":\\\"OTH-DJ1\\\"}\"}";
        assertEquals("0000", code(JSON.parseObject(plain("/estateplat/rest/v2/wwsq/updateSlzt", update))));
        assertEquals("OTH-SL1,OTH-11,OTH-DJ1,同意", jdbc.queryForObject("select concat(slbh, ',', sqlx, ',', ywxtslbh, ',', slxx) from gx_yy_sqxx"
                + " where sqid = 'OTH-SQ1'", String.class));
        JSONObject state = JSON.parseObject(plain("/estateplat/rest/v2/wwsq/getSlzt", "{\"data\":\"{\\\"slbh\\\":\\\"OTH-SL1\\\"}\"}"));
        assertEquals("OTH-SL1:3", state.getJSONObject("data").getString("slbh") + ":" + state.getJSONObject("data").getString("slzt"));
        assertEquals("2001", code(JSON.parseObject(plain("/estateplat/rest/v2/wwsq/getSlzt", "{\"data\":\"{\\\"slbh\\\":\\\"OTH-SL9\\\"}\"}"))));
        assertEquals("0001", code(JSON.parseObject(plain("/estateplat/rest/v2/wwsq/getSlzt", "{\"data\":\"{}\"}"))));
    }

    // the registration system's report of a fee item paid (/rest/v2/wwsq/jfxxgx: the item paid, and the application, its
    // items all paid, paid too, the rest of it as it was); without an application's number 0001
    @Test
    void aFeePaidReportedByTheRegistrationSystemIsKept() {
        anApplication(1);
        jdbc.update("insert into wct_jy_jfxx (jfxxid, sfxxid, slbh, jfzt, sfxmmc) values ('OTH-JF1', 'OTH-SF1', 'OTH-SL1', '0', '登记费')");
        String paid = "{\"data\":\"{\\\"wwslbh\\\":\\\"OTH-SL1\\\",\\\"sfxxlist\\\":[{\\\"sfxxid\\\":\\\"OTH-SF1\\\","
                + "\\\"sfxmlist\\\":[{\\\"jfxxid\\\":\\\"OTH-JF1\\\",\\\"jfzt\\\":\\\"1\\\"}]}]}\"}";
        assertEquals("0000", code(JSON.parseObject(plain("/estateplat/rest/v2/wwsq/jfxxgx", paid))));
        assertEquals("1", jdbc.queryForObject("select jfzt from wct_jy_jfxx where jfxxid = 'OTH-JF1'", String.class));
        assertEquals("1,OTH Road 1", jdbc.queryForObject("select concat(jfzt, ',', zl) from gx_yy_sqxx where sqid = 'OTH-SQ1'", String.class));
        assertEquals("0001", code(JSON.parseObject(plain("/estateplat/rest/v2/wwsq/jfxxgx", "{\"data\":\"{}\"}"))));
    }

    /** The application OTH-SL1 (type OTH-11, at OTH Road 1) in the state, with its holder 张三. */
    private void anApplication(int slzt) {
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, id) values ('OTH-11', 'OTH type', 'OTH-ID')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt, qydm, zl, createDate) values ('OTH-SQ1', 'OTH-SL1', 'OTH-11', ?, '320100',"
                + " 'OTH Road 1', '2026-01-02 10:00:00')", slzt);
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx, sxh) values ('OTH-Q1', 'OTH-SQ1', 'OTH-SL1', '张三',"
                + " '320100199001011234', '1', 1)");
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz, sfqz, qlrlx) values ('OTH-Q1', 'OTH-SL1', 1, '0', '1')");
    }

    // the fees and the settlements pushed for an application (/rest/V2.0/wwsq/tsjfjsxx) kept with it; an unknown
    // application: 2001
    @Test
    void theFeesAndSettlementsPushedForAnApplicationAreKept() {
        anApplication(1);
        JSONObject head = tokenHead(EstateplatCalls.token(jwtUtils, "OTH-U1", 1)).fluentPut("origin", "1");
        String push = "[{\"wwslbh\":\"OTH-SL1\",\"jfxx\":{\"hj\":\"80\"},\"jsxx\":[{\"qlrlx\":\"1\",\"hj\":\"2850\"}]}]";
        assertEquals("0000", code(call("/estateplat/rest/V2.0/wwsq/tsjfjsxx", head, JSON.parse(push))));
        assertEquals("{\"hj\":\"80\"}", jdbc.queryForObject("select jfxx from gx_yy_sqxx_jfjsxx where slbh = 'OTH-SL1'", String.class));
        assertEquals("2001", code(call("/estateplat/rest/V2.0/wwsq/tsjfjsxx", head, JSON.parse("[{\"wwslbh\":\"OTH-NONE\"}]"))));
    }

    // what other systems push: an application's fees and payers (/rest/v2/wwsq/tssfmx: kept by payer side, each item's
    // sum as paid), a filed contract made an application of its buyers and developer (tsbaxx); an unknown developer:
    // 0040; no house: 0001
    @Test
    void feesAndFiledContractsArePushed() {
        developerBankAndTheirRights();
        JSONObject head = head("OTH-U1", 1).fluentPut("xzqydm", "OTH-QY");
        assertEquals("0000", code(call("/estateplat/rest/v2/wwsq/tssfmx", head, JSON.parseArray("[{\"slbh\":\"OTH-SL1\",\"qlrlb\":\"1\",\"zsdwmc\":\"试验征收单位\","
                + "\"bdcSfxxDTOS\":[{\"bdcSlSfxxDO\":{\"hj\":\"80\"},\"bdcSlSfxmDOS\":[{\"sfxmmc\":\"登记费\",\"ssje\":\"80\"}]}],"
                + "\"bdcSlSqrDOS\":[{\"sqrmc\":\"张试\",\"zjh\":\"110101199001011234\"}]}]"))));
        assertEquals("1 试验征收单位 80 张试", row("select concat(s.qlrlb, ' ', s.zsdwmc, ' ', j.hsje, ' ', r.sqrmc) from wct_jy_sfssxx s join wct_jy_jfxx j"
                + " on j.slbh = s.nwslbh join wct_jy_sqrxx r on r.sfssxxid = s.sfssxxid where s.nwslbh = 'OTH-SL1'"));

        String contract = "{\"ysfwbm\":\"OTH-FW1\",\"zl\":\"OTH-试验路2号\",\"bahth\":\"OTH-HT1\",\"kfqymc\":\"试验开发企业\",\"kfqyzjh\":\"91320000OTH000001X\","
                + "\"qlrxx\":[{\"qlrmc\":\"李试\",\"qlrzjzldm\":\"1\",\"qlrzjh\":\"110101199001015678\",\"qlrlx\":\"qlr\",\"qlbl\":\"1\"}]}";
        assertEquals("0000", code(call("/estateplat/rest/v2/wwsq/tsbaxx", head, JSON.parseObject(contract))));
        assertEquals("OTH-HT1 李试,试验开发企业", row("select concat(h.htbh, ' ', group_concat(q.qlrmc order by q.qlrmc)) from gx_yy_sqxx s join gx_yy_sqxx_htxx h"
                + " on h.sqid = s.sqid join gx_yy_qlr q on q.sqid = s.sqid where s.zl = 'OTH-试验路2号' group by h.htbh"));
        assertEquals("0040", code(call("/estateplat/rest/v2/wwsq/tsbaxx", head, JSON.parseObject(contract.replace("试验开发企业", "OTH-NONE")
                .replace("91320000OTH000001X", "")))));
        assertEquals("0001", code(call("/estateplat/rest/v2/wwsq/tsbaxx", head, JSON.parseObject("{}"))));
    }

    // the fees and taxes pushed for an application (/estateplat/rest/v2/wwsq/tssfmx): a tax assessment's details are kept
    // with their amounts and kind (JfmxHsxxMx, as the details of ResponseBdcSwxxDtos)
    @Test
    void thePushedTaxDetailsAreKeptWithTheirAmounts() {
        String fees = "[{\"slbh\":\"OTH-SL2\",\"qlrlb\":\"1\",\"jfzt\":\"0\",\"bdcSwxxDTOS\":[{\"bdcSlHsxxDO\":{\"nsrsbh\":\"OTH-NS1\",\"ynsehj\":\"1200.5\"},"
                + "\"bdcSlHsxxMxDOList\":[{\"ynse\":\"1200.5\",\"jmse\":\"0\",\"sjnse\":\"1200.5\",\"mxzl\":\"01\",\"mxzlmc\":\"契税\"}]}]}]";
        String answer = EstateplatCalls.post(rest, "/estateplat/rest/v2/wwsq/tssfmx", head("OTH-P", 2), JSON.parseArray(fees));
        assertEquals("0000", JSON.parseObject(answer).getJSONObject("head").getString("code"), answer);
        assertEquals("1200.50,1200.50,01,契税", jdbc.queryForObject("select concat_ws(',', m.ynse, m.sjnse, m.mxzl, m.mxzlmc) from wct_jy_hsxxmx m"
                + " join wct_jy_hsxx h on h.hsxxid = m.hsxxid where h.ywxtslbh = 'OTH-SL2'", String.class));
    }

    // the transaction system's filing results (/rest/V2.0/wwsq/baxxts by the online number, /rest/v2/wwsq/wqbajgts a
    // list by number): the application takes the filing number, location and price (in 10 000s), its contract the
    // filing state, and an approval row of source 7 is kept; an unknown number 2002, one without a number 20021
    @Test
    void theTransactionSystemsFilingResultsAreKept() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid, lxDh) values "
                + "('OTH-U5', 5, 'othyh', '试验银行', 1, 'OTH-ZJ5', '13900000005'), ('OTH-U1', 1, 'othgr', '王八', 1, '320100199001010088', '13900000001')");
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, containDm, djsqlx, sfdy) values ('OTH-ZH', '试验组合贷', 'OTH-ZY,OTH-DY', 'OTH-ZH', null), "
                + "('OTH-ZY', '试验转移', null, 'OTH-ZY', '1'), ('OTH-DY', '试验抵押', null, 'OTH-DY', '0')");
        jdbc.update("update gx_yy_zd_sqlx set sfzh = '1' where dm = 'OTH-ZY'");
        for (String number : new String[] {"11", "12"}) {
            jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt, createUserid, createOrgId, createDate, zl) values (?, ?, 'OTH-ZY', 1, 'OTH-U1', null, now(), '试验路')",
                    "OTH-SQ" + number, "OTH-SL" + number);
        }
        JSONObject head = new JSONObject();
        assertEquals("0000", code(call("/estateplat/rest/V2.0/wwsq/baxxts", head, JSON.parse("{\"wwslbh\":\"OTH-SL11\","
                + "\"baztdm\":\"1\",\"baztmc\":\"已备案\",\"thyj\":\"通过\",\"bah\":\"OTH-BA11\",\"jyjg\":\"120\",\"zl\":\"试验路11号\"}"))));
        assertEquals("OTH-BA11:试验路11号:1200000:1:已备案:7", row("select concat(s.mmhth, ':', s.zl, ':', round(s.jyjg), ':', h.baztdm, ':', p.spztmc, ':', p.sjly) "
                + "from gx_yy_sqxx s join gx_yy_sqxx_htxx h on h.sqid = s.sqid join gx_yy_sqxx_spxx p on p.sqid = s.sqid where s.sqid = 'OTH-SQ11'"));
        JSONObject results = call("/estateplat/rest/v2/wwsq/wqbajgts", head, JSON.parse("[{\"slbh\":\"OTH-SL12\","
                + "\"baztdm\":\"1\",\"bah\":\"OTH-BA12\"},{\"slbh\":\"OTH-NONE\"},{\"bah\":\"OTH-BA13\"}]"));
        assertEquals("0000,2002,20021", results.getJSONObject("data").getJSONArray("result").stream()
                .map(one -> ((JSONObject) one).getString("code")).collect(Collectors.joining(",")), results.toJSONString());
        assertEquals("OTH-BA12", row("select mmhth from gx_yy_sqxx where sqid = 'OTH-SQ12'"));
    }

    // Kunshan's filing result pushed (/rest/v2/wwsq/kswqbajgts): for a combined mortgage type the contract's number, price,
    // date and state kept, an approval row from source 7; revoked (3) before the tax is pushed: may be changed (sfcxbg 1),
    // after: not (0); an unknown application 2002
    @Test
    void kunshansFilingResultIsKept() {
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, sfzh, sfdy) values ('OTH-DY', 'OTH抵押', '1', '1')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sqdjlx, swzt) values ('OTH-SQ4', 'OTH-SL4', 'OTH-DY', 'OTH-DY', '0')");
        jdbc.update("insert into gx_yy_sqxx_htxx (sqid, slbh) values ('OTH-SQ4', 'OTH-SL4')");
        String push = "{\"slbh\":\"OTH-SL4\",\"baztdm\":\"3\",\"baztmc\":\"撤销\",\"jybh\":\"OTH-JY1\",\"htje\":\"120\",\"qdsj\":\"2026-12-01\",\"htbh\":\"OTH-HT4\"}";
        String path = "/estateplat/rest/v2/wwsq/kswqbajgts";
        assertEquals("1", JSON.parseObject(plain(path, push)).getJSONObject("data").getString("sfcxbg"));
        assertEquals("OTH-JY1 120 3 OTH-HT4 7", row("select concat(h.jybh, ' ', h.jyjg, ' ', h.baztdm, ' ', s.mmhth, ' ', p.sjly) from gx_yy_sqxx_htxx h "
                + "join gx_yy_sqxx s on s.sqid = h.sqid join gx_yy_sqxx_spxx p on p.sqid = h.sqid where h.sqid = 'OTH-SQ4'"));
        jdbc.update("update gx_yy_sqxx set swzt = '2' where sqid = 'OTH-SQ4'");
        assertEquals("0", JSON.parseObject(plain(path, push)).getJSONObject("data").getString("sfcxbg"));
        assertEquals("2002", code(JSON.parseObject(plain(path, push.replace("OTH-SL4", "OTH-SL9")))));
    }

    // an application pushed by Taizhou's system kept under its online number with its applicant (not created further:
    // 0000 with the message); without an applicant nothing kept (9999, 保存数据库失败); to be created without the region's
    // interface row: 0024; no process id: 2001
    @Test
    void aPushedApplicationIsKept() {
        JSONObject head = head("OTH-U", 2);
        String path = "/estateplat/rest/v2/wwsq/savesqxx";
        String kept = "{\"sid\":\"OTH-SID\",\"wwywh\":\"OTH-WW1\",\"djlb\":\"0\",\"sfzdcj\":\"0\",\"sqrxx\":[{\"qlrmc\":\"OTH甲\",\"qlrzjhm\":\"OTH-ZJ1\"}]}";
        JSONObject answer = call(path, head, JSON.parse(kept));
        assertEquals("0000", code(answer), answer.toJSONString());
        assertEquals("保存数据库成功。", answer.getJSONObject("head").getString("msg"));
        assertEquals("OTH-SID", jdbc.queryForObject("select sqlx from gx_yy_sqxx where slbh = 'OTH-WW1'", String.class));
        assertEquals("OTH甲", jdbc.queryForObject("select qlrmc from gx_yy_qlr where slbh = 'OTH-WW1'", String.class));
        String alone = call(path, head, JSON.parse(kept.replace("OTH-WW1", "OTH-WW4").replace(kept.substring(kept.indexOf(",\"sqrxx")), "}")))
                .getJSONObject("head").getString("msg");
        assertEquals("保存数据库失败。", alone);
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_sqxx where slbh = 'OTH-WW4'", Integer.class));
        assertEquals("0024", code(call(path, head, JSON.parse(kept.replace("OTH-WW1", "OTH-WW2").replace("\"sfzdcj\":\"0\"", "\"sfzdcj\":\"1\"")))));
        assertEquals("2001", code(call(path, head, JSON.parse("{\"wwywh\":\"OTH-WW3\"}"))));
    }

    // Taizhou's online application kept and forwarded for creation (sfzdcj 1) to its region's wwsq.ts.sqxx.url, which
    // answers {code "0"}: 0000; without an applicant the creation refuses it: 9999 and why
    @Test
    void aTaizhouApplicationIsForwardedForCreation() {
        system("OTH-X2", "OTH-TZ", "", "wwsq.ts.sqxx.url", "/acceptance/tycj");
        JSONObject head = head("OTH-U1", 2).fluentPut("xzqydm", "OTH-TZ");
        String sent = "{\"sid\":\"OTH-SID\",\"wwywh\":\"OTH-WW1\",\"djlb\":\"0\",\"sfzdcj\":\"1\",\"sqrxx\":[{\"qlrmc\":\"推送甲\",\"qlrzjhm\":\"OTH-ZJH1\"}]}";
        JSONObject created = call("/estateplat/rest/v2/wwsq/savesqxx", head, JSON.parse(sent));
        assertEquals("0000", code(created), created.toJSONString());
        assertEquals("保存数据库成功。推送申请信息给登记系统创建成功创建成功", created.getJSONObject("head").getString("msg"));
        JSONObject refused = call("/estateplat/rest/v2/wwsq/savesqxx", head, JSON.parse(sent.replace("OTH-WW1", "OTH-WW2")
                .replace(sent.substring(sent.indexOf(",\"sqrxx")), "}")));
        assertEquals("9999", code(refused));
        assertTrue(refused.getJSONObject("head").getString("msg").endsWith("申请人不能为空"), refused.toJSONString());
    }

    // another system's project created as an application of this user (/rest/v2/wwsq/initWwsqxx: its unit, person and
    // co-signer) and its attachment pushed as Base64 (tsWwsqFjxx), kept in its folder and shown back; an unknown
    // application: 2002, a file name with no extension: 9999, no number or type: 0001
    @Test
    void anotherSystemsProjectAndItsAttachmentAreSaved() {
        personAndCompany();
        String project = "{\"ywh\":\"OTH-SL5\",\"sqdjlx\":\"OTH-LX\",\"bdcdyxx\":[{\"bdcdyh\":\"OTHDY5\",\"zl\":\"试验路5号\",\"cqxx\":{\"qlrxx\":"
                + "[{\"qlrmc\":\"赵试\",\"qlrzjh\":\"110101199001015678\",\"qlrlx\":\"1\",\"qlrsfzjzl\":\"1\"}]}}]}";
        assertEquals("0000", code(person("/rest/v2/wwsq/initWwsqxx", project)));
        assertEquals("OTH-LX 试验路5号 OTHDY5 OTH-U1", row("select concat(sqlx, ' ', zl, ' ', bdcdyh, ' ', createUserid) from gx_yy_sqxx where slbh = 'OTH-SL5'"));
        assertEquals("赵试 1", row("select concat(q.qlrmc, ' ', h.sfrz) from gx_yy_qlr q join gx_yy_sqxx_hq h on h.qlrid = q.qlrid where q.slbh = 'OTH-SL5'"));
        String file = Base64.getEncoder().encodeToString("OTH file".getBytes(StandardCharsets.UTF_8));
        assertEquals("0000", code(person("/rest/v2/wwsq/tsWwsqFjxx", "{\"proid\":\"OTH-SL5\",\"fjxx\":[{\"xh\":\"1\",\"fjmc\":\"oth.txt\",\"bytes\":\"" + file
                + "\",\"clmc\":\"身份证明\",\"fjlx\":\"1\",\"fs\":\"1\",\"ys\":\"1\"}]}")));
        String fjid = row("select f.fjid from gx_yy_fjxx f join gx_yy_fjxm x on x.xmid = f.xmid where x.fjlxmc = '身份证明' and f.sqid in (select sqid from gx_yy_sqxx where slbh = 'OTH-SL5')");
        assertEquals("OTH file", rest.getForObject("/estateplat/api/v1/applyModel/showFjPic?fjid=" + fjid, String.class));
        assertEquals("2002", code(person("/rest/v2/wwsq/tsWwsqFjxx", "{\"proid\":\"OTH-NONE\",\"fjxx\":[{\"fjmc\":\"a.txt\"}]}")));
        assertEquals("9999", code(person("/rest/v2/wwsq/tsWwsqFjxx", "{\"proid\":\"OTH-SL5\",\"fjxx\":[{\"xh\":\"2\",\"fjmc\":\"noext\",\"bytes\":\"QQ==\"}]}")));
        assertEquals("0001", code(person("/rest/v2/wwsq/initWwsqxx", "{\"ywh\":\"OTH-SL6\"}")));
    }

    // another system reads an application's attachments (/rest/v2/wwsq/queryFjxx: each with its download address;
    // fjxxQuery: by item, with its show address); unknown: 2001 and 20041, no number: 20021 and 0001
    @Test
    void anotherSystemReadsAnApplicationsAttachments() {
        personAndCompany();
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlx, fjlxmc, clfs, clys) values ('OTH-X1', 'OTH-SQ1', 'OTH-FL1', '身份证明', '1', '1')");
        jdbc.update("insert into gx_yy_fjxx (fjid, fjmc, filemc, xmid, sqid, fjlx) values ('OTH-F1', 'a.pdf', 'a', 'OTH-X1', 'OTH-SQ1', 'OTH-FL1')");
        JSONObject file = person("/rest/v2/wwsq/queryFjxx", "{\"slbh\":\"OTH-SL1\"}").getJSONObject("data").getJSONArray("fjxx").getJSONObject(0)
                .getJSONArray("clnr").getJSONObject(0);
        assertEquals(true, file.getString("fjurl").endsWith("/estateplat/api/v2/applyModel/downFile?fjid=OTH-F1"));
        JSONObject item = person("/rest/v2/wwsq/fjxxQuery", "{\"wwslbh\":\"OTH-SL1\"}").getJSONArray("data").getJSONObject(0).getJSONArray("fjxx").getJSONObject(0);
        assertEquals("OTH-F1", item.getJSONArray("fjList").getJSONObject(0).getString("fjid"));
        assertEquals("2001", code(person("/rest/v2/wwsq/queryFjxx", "{\"slbh\":\"OTH-NONE\"}")));
        assertEquals("20021", code(person("/rest/v2/wwsq/queryFjxx", "{}")));
        assertEquals("20041", code(person("/rest/v2/wwsq/fjxxQuery", "{\"wwslbh\":\"OTH-NONE\"}")));
        assertEquals("0001", code(person("/rest/v2/wwsq/fjxxQuery", "{}")));
    }

    // another system deletes an application's attachments (/rest/v2/wwsq/fjxxDelete); none named: 0001
    @Test
    void anotherSystemDeletesAnApplicationsAttachments() {
        JSONObject head = head("OTH-U1", 2);
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, filepath) values ('OTH-FJ2', 'OTH-XM2', 'OTH-SQ4', 'a.txt', 'fj/OTH')");
        assertEquals("0000", code(call("/estateplat/rest/v2/wwsq/fjxxDelete", head, JSON.parse("[{\"fjid\":\"OTH-FJ2\"}]"))));
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_fjxx where fjid = 'OTH-FJ2'", Integer.class));
        assertEquals("0001", code(call("/estateplat/rest/v2/wwsq/fjxxDelete", head, JSON.parse("[]"))));
        // the certificates' query of the middle platform: no interface wwsq.query.cqzs.url set here
        assertEquals("2001", code(call("/estateplat/rest/v2/wwsq/cqzs", head, JSON.parse("{\"cqzh\":\"OTH-ZH1\"}"))));
    }

    // a sealed file sent back by the seal service kept (/rest/v2/wwsq/uploadFzqzFile, under temp/fzqz/hz); no file: 0005
    @Test
    void aSealedFileIsKept() throws Exception {
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("file", new ByteArrayResource("sealed".getBytes()) {
            @Override
            public String getFilename() {
                return "OTH-sealed.pdf";
            }
        });
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        JSONObject answer = JSON.parseObject(rest.postForObject("/estateplat/rest/v2/wwsq/uploadFzqzFile", new HttpEntity<>(form, headers), String.class));
        assertEquals("0000", code(answer));
        File kept = new File(AppConfig.getProperty("upload.path"), "temp/fzqz/hz/OTH-sealed.pdf");
        assertEquals("sealed", new String(Files.readAllBytes(kept.toPath())));
        assertTrue(kept.delete());
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        assertEquals("0005", code(JSON.parseObject(rest.postForObject("/estateplat/rest/v2/wwsq/uploadFzqzFile",
                new HttpEntity<>(new LinkedMultiValueMap<>(), headers), String.class))));
    }

    // an application's attachments of the kinds asked handed over with their contents (/v2/currency/fjxz); the
    // application asked under another type: none
    @Test
    void anApplicationsAttachmentsAreDownloadedByTheirKind() throws Exception {
        Path folder = Files.createDirectories(Path.of(uploadPath, "OTH-P"));
        Files.writeString(folder.resolve("oth1.pdf"), "oth file");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx) values ('OTH-S9', 'OTH-SL9', 'oth1')");
        jdbc.update("insert into gx_yy_fjxx (fjid, sqid, fjlx, fjmc, filemc, filepath) values ('OTH-F9', 'OTH-S9', 'sfzm', 'oth1.pdf', '身份证明', 'OTH-P'),"
                + " ('OTH-F8', 'OTH-S9', 'qt', 'oth2.pdf', '其他', 'OTH-P')");
        JSONArray files = call("/estateplat/api/v2/currency/fjxz", head("OTH-U", 2), JSON.parse("{\"slbh\":\"OTH-SL9\",\"fjxxList\":[{\"fjlx\":\"sfzm\"}]}"))
                .getJSONObject("data").getJSONArray("fjxxList");
        assertEquals(1, files.size(), files.toJSONString());
        assertEquals("身份证明", files.getJSONObject(0).getString("fjmc"));
        assertEquals("oth file", new String(Base64.getDecoder().decode(files.getJSONObject(0).getString("fjnr")), "UTF-8"));
        assertEquals(0, call("/estateplat/api/v2/currency/fjxz", head("OTH-U", 2), JSON.parse("{\"slbh\":\"OTH-SL9\",\"sqlx\":\"other\",\"fjxxList\":[{\"fjlx\":\"sfzm\"}]}"))
                .getJSONObject("data").getJSONArray("fjxxList").size());
    }

    // a file sent as Base64 written into the folder named (/v2/currency/uploadFj); one without its content: none written
    @Test
    void aFileSentAsBase64IsWrittenIntoTheFolderNamed() throws Exception {
        Path folder = Path.of(uploadPath, "OTH-UP");
        call("/estateplat/api/v2/currency/uploadFj", head("OTH-U", 2), JSON.parse("{\"filePath\":\"" + folder + "\",\"fjmc\":\"a.txt\",\"fjBase64\":\"b3RoIGZpbGU=\"}"));
        assertEquals("oth file", Files.readString(folder.resolve("a.txt")));
        call("/estateplat/api/v2/currency/uploadFj", head("OTH-U", 2), JSON.parse("{\"filePath\":\"" + folder + "\",\"fjmc\":\"b.txt\"}"));
        assertTrue(Files.notExists(folder.resolve("b.txt")));
        Files.delete(folder.resolve("a.txt"));
    }

    // the counts pushed by the statistics (/rest/v2/wwsq/tjxxts): an application type's and a query type's, the latest a code
    @Test
    void theStatisticsCountsAreKept() {
        assertEquals("0000", code(person("/rest/v2/wwsq/tjxxts", "[{\"tjlx\":\"0\",\"sqlxdm\":\"OTH-LX\",\"sl\":\"5\"},{\"tjlx\":\"2\",\"cxlxdm\":\"OTH-CX\",\"sl\":\"3\"}]")));
        assertEquals("0000", code(person("/rest/v2/wwsq/tjxxts", "[{\"tjlx\":\"0\",\"sqlxdm\":\"OTH-LX\",\"sl\":\"6\"}]")));
        assertEquals("1 3,0 6", row("select group_concat(concat(type, ' ', lssl) order by dm separator ',') from gx_yy_statistics_rz where dm like 'OTH-%'"));
    }

    // the registration's result marks an appointment handled (/rest/v2/wwsq/jhjgxyyzt: yyzt 2, its answer's empty data
    // written as {}); asked for without the appointment's number: 0001
    @Test
    void theRegistrationsResultMarksAnAppointmentHandled() {
        jdbc.update("insert into gx_yy_yyxx (yyh, yyzt, slbh) values ('OTH-YY1', '0', 'OTH-SL1')");
        JSONObject answer = call("/estateplat/rest/v2/wwsq/jhjgxyyzt", head("OTH-U5", 5), JSON.parseObject("{\"yybh\":\"OTH-YY1\"}"));
        assertEquals("0000", code(answer));
        assertEquals("{}", answer.getJSONObject("data").toJSONString());
        assertEquals("2", jdbc.queryForObject("select yyzt from gx_yy_yyxx where yyh = 'OTH-YY1'", String.class));
        assertEquals("0001", code(call("/estateplat/rest/v2/wwsq/jhjgxyyzt", head("OTH-U5", 5), new JSONObject())));
    }

    // Harbin's call-number machine (/rest/v2/wwsq/jhjzxyyheb): a holder of today's appointment at this centre gets a
    // number from herjhj.yyqfzs minutes before its start (5), not before (3), not at another centre (2), not without one
    // (1); no ID number: 0001
    @Test
    void anAppointmentsHolderTakesANumberAtItsCentreInTime() {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        jdbc.update("insert into gx_yy_yyxx (yyh, yyrzjh, yyzt, yysj, djzxdm, djzxmc, qssj, jssj, sqlxdm, czsj) values "
                + "('OTH-YY1', ?, '0', ?, 'OTH-ZX', 'OTH中心', '10:00', '11:00', '11', now())", encrypted(ZJH), today);
        String ask = "{\"sfzh\":\"" + ZJH + "\",\"fzxdm\":\"OTH-ZX\",\"cxsj\":\"" + today;
        assertEquals("5 OTH-YY1", number(ask + " 09:40\"}"));
        assertEquals("3 OTH-YY1", number(ask + " 09:00\"}"));
        assertEquals("2 OTH-YY1", number(ask.replace("OTH-ZX", "OTH-ZY") + " 10:10\"}"));
        assertEquals("1 ", number(ask.replace(ZJH, "320102199001013802") + " 10:10\"}"));
        assertEquals("0001", code(call("/estateplat/rest/v2/wwsq/jhjzxyyheb", head("OTH-U1", 1), JSON.parseObject("{\"fzxdm\":\"OTH-ZX\",\"cxsj\":\""
                + today + " 10:10\"}"))));
    }

    private String number(String ask) {
        JSONObject data = call("/estateplat/rest/v2/wwsq/jhjzxyyheb", head("OTH-U1", 1), JSON.parseObject(ask)).getJSONObject("data");
        return data.getString("tsxxdm") + " " + data.getString("yybh");
    }

    // the halls' queues (/rest/v2/wwsq/queryJhjxxCc) asked of each region's call-number interface (hlw.cc.jhj.url); none
    // set: 0056
    @Test
    void theHallsQueuesAreAskedOfEachRegionsInterface() throws IOException {
        JSONObject head = tokenHead(EstateplatCalls.token(jwtUtils, "OTH-U1", 2));
        assertEquals("0056", code(call("/estateplat/rest/v2/wwsq/queryJhjxxCc", head, new JSONObject())));
        HttpServer hall = server("{\"head\":{\"returncode\":\"0000\"},\"data\":[{\"bslxList\":[{\"bslx\":\"首次登记\",\"dhrs\":\"3\"}]}]}");
        try {
            systemAt("OTH-X2", "320600", "http://localhost:" + hall.getAddress().getPort(), "hlw.cc.jhj.url", "/jhj");
            JSONObject answer = call("/estateplat/rest/v2/wwsq/queryJhjxxCc", head, new JSONObject());
            assertEquals("首次登记", answer.getJSONArray("data").getJSONObject(0).getJSONArray("bslxList").getJSONObject(0).getString("bslx"), answer.toJSONString());
        } finally {
            hall.stop(0);
        }
    }

    // the halls' queues shown with each hall's picture (gx_yy_fwwd by the hall's name); a hall without one: ""
    @Test
    void theHallsQueuesAreShownWithTheHallsPictures() throws IOException {
        HttpServer hall = server("{\"head\":{\"statusCode\":\"0000\"},\"data\":[{\"bsdt\":\"OTH-大厅\"},{\"bsdt\":\"OTH-其他\"}]}");
        try {
            systemAt("OTH-X", REGION, "http://localhost:" + hall.getAddress().getPort(), "hlw.cc.jhj.url", "/jhj");
            jdbc.update("insert into gx_yy_fwwd (zxmc, djzxdturl) values ('OTH-大厅', 'http://localhost/oth.png')");
            JSONObject head = tokenHead(EstateplatCalls.token(jwtUtils, "OTH-U0", 1)).fluentPut("origin", "1");
            JSONObject answer = call("/estateplat/rest/v2/wwsq/queryJhjxxCc", head, new JSONObject());
            assertEquals("0000", code(answer), answer.toJSONString());
            assertEquals("http://localhost/oth.png", answer.getJSONArray("data").getJSONObject(0).getString("djzxdturl"));
            assertEquals("", answer.getJSONArray("data").getJSONObject(1).getString("djzxdturl"));
        } finally {
            hall.stop(0);
        }
    }

    /** A call-number machine of a hall, as a server of this test's own: it answers each request with the body. */
    private static HttpServer server(String body) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }

    // an enterprise found registered by its name, credit code, legal representative and his enciphered number
    // (/rest/v2/wwsq/qyxxyz: sfygqy 1), a bank's agent by his name and number with his bank (yhbadlrxxyz); another code: 0,
    // another agent: 9999
    @Test
    void anEnterpriseAndABanksAgentAreFoundRegistered() {
        personAndCompany();
        String number = AESEncrypterUtil.Encrypt("110101199001013333", Constants.AES_KEY);
        jdbc.update("update gx_yy_organize set orgTyxydm = '91320600OTH000001X', orgFddbr = '王法', orgFddbrzjh = ? where orgId = 'OTH-ORG1'", number);
        jdbc.update("update gx_yy_user set userZjid = ? where userGuid = 'OTH-U2'", number);
        String enterprise = "\"qymc\":\"试验公司甲\",\"frmc\":\"王法\",\"frsfzh\":\"110101199001013333\"";
        assertEquals("1", person("/rest/v2/wwsq/qyxxyz", "{" + enterprise + ",\"qyzjh\":\"91320600OTH000001X\"}").getJSONObject("data").getString("sfygqy"));
        assertEquals("0", person("/rest/v2/wwsq/qyxxyz", "{" + enterprise + ",\"qyzjh\":\"91320600OTH000009X\"}").getJSONObject("data").getString("sfygqy"));
        JSONObject agent = person("/rest/v2/wwsq/yhbadlrxxyz", "{\"dlrmc\":\"试验企业员\",\"dlrzjh\":\"110101199001013333\"}").getJSONObject("data");
        assertEquals("试验公司甲 13800000002", agent.getString("yhmc") + " " + agent.getJSONArray("dlrxx").getJSONObject(0).getString("dlrlxdh"));
        assertEquals("9999", code(person("/rest/v2/wwsq/yhbadlrxxyz", "{\"dlrmc\":\"别人\",\"dlrzjh\":\"110101199001013333\"}")));
    }

    // the banks an agent files for, by his name and ID number (/rest/V2.0/wwsq/yhbadlrxxyzList: the user's filings
    // gx_yy_user_yhba, each bank's name and credit code, the agent's phone); another number: 9999
    @Test
    void theBanksAnAgentFilesForAreFound() {
        agent();
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgTyxydm) values ('OTH-ORG1', 'OTH银行', '91320000OTH0001')");
        jdbc.update("insert into gx_yy_user_yhba (id, userId, orgId) values ('OTH-BA1', 'OTH-U1', 'OTH-ORG1')");
        JSONObject bank = call("/estateplat/rest/V2.0/wwsq/yhbadlrxxyzList", head("OTH-U1", 1), JSON.parseObject("{\"dlrmc\":\"Oth\",\"dlrzjh\":\"" + ZJH + "\"}"))
                .getJSONArray("data").getJSONObject(0);
        assertEquals("OTH银行 91320000OTH0001 13900003801", bank.getString("yhmc") + " " + bank.getString("yhtyshxydm") + " "
                + bank.getJSONArray("dlrxx").getJSONObject(0).getString("dlrlxdh"));
        assertEquals("9999", code(call("/estateplat/rest/V2.0/wwsq/yhbadlrxxyzList", head("OTH-U1", 1),
                JSON.parseObject("{\"dlrmc\":\"Oth\",\"dlrzjh\":\"320102199001013802\"}"))));
    }

    // a person's one-map id by name, ID number and kind (/rest/v2/wwsq/getOneMapId: the users with that encrypted number),
    // one unknown: ""; nobody asked: 0001
    @Test
    void aPersonsOneMapIdIsFoundByNameAndNumber() {
        agent();
        JSONObject found = call("/estateplat/rest/v2/wwsq/getOneMapId", head("OTH-U1", 1), JSON.parseArray("[{\"mc\":\"Oth\",\"zjh\":\"" + ZJH + "\",\"zjzl\":\"1\"},"
                + "{\"mc\":\"Nobody\",\"zjh\":\"1\",\"zjzl\":\"1\"}]"));
        assertEquals("OTH-MAP1,", found.getJSONArray("data").getJSONObject(0).getString("onemapid") + "," + found.getJSONArray("data").getJSONObject(1).getString("onemapid"));
        assertEquals("0001", code(call("/estateplat/rest/v2/wwsq/getOneMapId", head("OTH-U1", 1), JSON.parseArray("[]"))));
    }

    /** The agent OTH-U1 (Oth, his encrypted ID number, his one-map id and phone). */
    private void agent() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid, zjType, onemapId, lxDh) values "
                + "('OTH-U1', 1, 'oth1', 'Oth', 1, ?, '1', 'OTH-MAP1', '13900003801')", encrypted(ZJH));
    }

    // a pre-notice's application found by its contract (/rest/v2/wwsq/ygxxcx: kind 64145102, the amount in 10 000s, the
    // seller's number decrypted, the housing fund's loan); another contract 2001; none 0001
    @Test
    void aPreNoticesApplicationIsFoundByItsContract() {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqdjlx, mmhth, bdbzzqse, zwlxqxksrq, ywrmc, ywrzjh, qlrmc) values "
                + "('OTH-SQ2', 'OTH-SL2', '64145102', 'OTH-HT1', 500000, '2026-01-01', 'Oth', ?, 'OTH银行')", encrypted(ZJH));
        jdbc.update("insert into gx_yy_sqxx_dyxx (dyid, sqid, slbh, gjjdyje) values ('OTH-DY1', 'OTH-SQ2', 'OTH-SL2', '200000')");
        JSONObject found = call("/estateplat/rest/v2/wwsq/ygxxcx", head("OTH-U1", 1), JSON.parseObject("{\"mmhth\":\"OTH-HT1\"}")).getJSONObject("data");
        assertEquals("OTH-SL2 50.0 2026-01-01 " + ZJH + " 20.0", found.getString("slbh") + " " + found.getString("bdbzqse") + " "
                + found.getString("zwlxksrq") + " " + found.getString("mfqlrzjh") + " " + found.getString("gjjdkje"));
        assertEquals("2001", code(call("/estateplat/rest/v2/wwsq/ygxxcx", head("OTH-U1", 1), JSON.parseObject("{\"mmhth\":\"OTH-HT9\"}"))));
        assertEquals("0001", code(call("/estateplat/rest/v2/wwsq/ygxxcx", head("OTH-U1", 1), new JSONObject())));
    }

    // the utility transfers' query (sdqcx, GxYySqxxGhxxServiceImpl.getSdqcx): each application found gives its transfer
    // row; an application with none: 2001
    @Test
    void anApplicationsUtilityTransfersAreQueried() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid) values ('OTH-U1', 1, 'oth-u1', 'OTH张三', 1)");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sqdjlx, zl, slzt) values ('OTH-SQ1', 'OTH-SL1', 'OTH-SQLX', 'OTH-SQLX', 'OTH路1号', '1')");
        jdbc.update("insert into gx_yy_sqxx_ghxx (id, slbh, sqid, sgh, sfhh) values ('OTH-GH1', 'OTH-SL1', 'OTH-SQ1', '1', 'OTH-S001')");
        JSONObject head = head("OTH-U1", 1);
        JSONObject found = call("/estateplat/rest/v2/wwsq/sdqcx", head, new JSONObject().fluentPut("slbh", "OTH-SL1"));
        assertEquals("OTH-S001", found.getJSONObject("data").getJSONArray("sdqxxList").getJSONObject(0).getString("sfhh"), found.toJSONString());
        jdbc.update("delete from gx_yy_sqxx_ghxx where id = 'OTH-GH1'");
        assertEquals("2001", code(call("/estateplat/rest/v2/wwsq/sdqcx", head, new JSONObject().fluentPut("slbh", "OTH-SL1"))));
    }

    // a household's houses counted (/rest/v2/wwsq/fwtcxxcx: each member's current house rights by his number, counted;
    // wwsq.query.jtzf.url → WwsqJkStandIn /jtzf); a region without the interface: 2001; no members: 0001
    @Test
    void aHouseholdsHousesAreCounted() {
        developerBankAndTheirRights();
        JSONObject head = head("OTH-U1", 1).fluentPut("xzqydm", "OTH-QY");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcqzh, zl, jzmj, ghyt, qszt) values ('OTH-F1', 'OTH-P1', ?, '试验路1号', 88.5, '住宅', 1)", CQ);
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('OTH-QL3', 'OTH-P1', '张试', '110101199001011234', 'qlr', 1)");
        String members = "[{\"qlrmc\":\"张试\",\"qlrzjh\":\"110101199001011234\",\"xzqdm\":\"OTH-QY\"},{\"qlrmc\":\"李试\",\"qlrzjh\":\"110101199001015678\"}]";
        JSONObject counted = call("/estateplat/rest/v2/wwsq/fwtcxxcx", head, JSON.parseArray(members)).getJSONObject("data");
        JSONObject house = counted.getJSONArray("fzfwlist").getJSONObject(0).getJSONArray("houselist").getJSONObject(0);
        assertEquals("1 " + CQ + " 张试 0", counted.getString("fzts") + " " + house.getString("bdcqzh") + " " + house.getString("qlrmcs") + " "
                + counted.getJSONArray("fzfwlist").getJSONObject(1).getJSONArray("houselist").size());
        assertEquals("2001", code(call("/estateplat/rest/v2/wwsq/fwtcxxcx", head, JSON.parseArray(members.replace("OTH-QY", "OTH-NONE")))));
        assertEquals("0001", code(call("/estateplat/rest/v2/wwsq/fwtcxxcx", head, JSON.parseArray("[]"))));
    }

    /**
     * A clerk (OTH-U1) and a bank's user (OTH-U2, a role belonging to banks), a developer and a bank, the application
     * OTH-SL1 of 张试 and a filing's application with its licence; the registration's right with its certificate (of
     * OTH-SL1) and a mortgage on it of each bank; the region OTH-QY's interfaces at this program's stand-in.
     */
    private void developerBankAndTheirRights() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, orgId) values ('OTH-U1', 1, 'otha', '试验发证员', 1, null),"
                + " ('OTH-U2', 93901, 'othb', '试验银行员', 1, 'OTH-ORG2')");
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('OTH-BR1', '93901', '5')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgTyxydm) values ('OTH-ORG1', '试验开发企业', '91320000OTH000001X'),"
                + " ('OTH-ORG2', '试验银行', '91320000OTH000002X')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, slzt, sqlx, zl, mj, qlrmc, qlrzjh, createUserid, createDate) values"
                + " ('OTH-SQ1', 'OTH-SL1', '1', '11', '试验路1号', 88.5, '张试', ?, 'OTH-U1', now()), ('OTH-SQB', 'OTH-QYBA1', '1', '11', null, null, null, null, 'OTH-U1', now())",
                AESEncrypterUtil.Encrypt("110101199001011234", Constants.AES_KEY));
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, filemc, fjlx) values ('OTH-FB1', 'OTH-XMB', 'OTH-SQB', '营业执照.pdf', '营业执照', 'OTH-LX')");
        jdbc.update("insert into bdc_xm (proid, bh, wwslbh, bdcdyh, zl) values ('OTH-P1', 'OTH-BH1', 'OTH-SL1', 'OTH-DY1', '试验路1号'),"
                + " ('OTH-P2', 'OTH-BH2', null, 'OTH-DY1', '试验路1号'), ('OTH-P3', 'OTH-BH3', null, 'OTH-DY1', '试验路1号')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype) values ('OTH-ZS1', ?, '不动产权')", CQ);
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, proid, zsid) values ('OTH-R1', 'OTH-P1', 'OTH-ZS1')");
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, qszt, bdcqzmh, bdcqzh, bdcdyh, zl, dyqr, dyqrzjh, bdbzzqse, dyfs) values"
                + " ('OTH-Q1', 'OTH-P2', 'OTH-U', 1, ?, ?, 'OTH-DY1', '试验路1号', '试验银行', '91320000OTH000002X', 50, '1'),"
                + " ('OTH-Q2', 'OTH-P3', 'OTH-U', 1, 'OTH-ZM2', ?, 'OTH-DY1', '试验路1号', '另一银行', '91320000OTH000003X', 20, '1')", ZM, CQ, CQ);
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('OTH-QL1', 'OTH-P2', '张试', '110101199001011234', 'ywr', 1),"
                + " ('OTH-QL2', 'OTH-P3', '张试', '110101199001011234', 'ywr', 1)");
        system("OTH-S1", "OTH-QY", "", "wwsq.query.getZsxx.url", "/wwsq-jk/zsxx", "wwsq.query.dyxx.url", "/wwsq-jk/dyzxcx", "wwsq.query.jtzf.url",
                "/wwsq-jk/jtzf");
    }

    // a holder's unit as the registration book (a PDF in Base64) from the archives' records (wwsq.query.daxx.url →
    // WwsqJkStandIn /daxx); a unit the holder has not: 2001; no unit: 0004
    @Test
    void aHoldersUnitIsGivenAsTheRegistrationBook() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName) values ('OTH-U', 2, 'oth_user', 'OTH甲')");
        jdbc.update("insert into bdc_xm (proid, bh, xmzt, zl, bdcqzh, bdcdyid, bdcdyh) values ('OTH-X1', 'OTH-SL1', '1', 'OTH Road 1', 'OTH-CQ1', 'OTH-DY1', 'OTH-DYH1')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('OTH-Q1', 'OTH-X1', 'OTH甲', 'OTH-ZJ1', 'qlr', 1)");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyh, bdcdybh, bdcqzh, zl, ghyt, jzmj, gyqk, qszt) values"
                + " ('OTH-F1', 'OTH-X1', 'OTH-DYH1', 'OTH-FW1', 'OTH-CQ1', 'OTH Road 1', '10', 96.5, '单独所有', 1)");
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, bdcdyh, bdcqzmh, dyqr, qszt) values ('OTH-D1', 'OTH-X1', 'OTH-DY1', 'OTH-DYH1', 'OTH-ZM1', 'OTH Bank', 1)");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, mj, yt) values ('OTH-Z1', 'OTH-CQ1', '不动产权', 96.5, 'OTHuse')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('OTH-XZ1', 'OTH-Z1', 'OTH-X1')");
        system("OTH-S1", "320100", "", "wwsq.query.daxx.url", "/wwsq-jk/daxx");
        JSONObject head = head("OTH-U", 2);
        JSONObject book = call("/estateplat/rest/v1.0/wwsq/getDjbFj", head, JSON.parse("{\"qlrmc\":\"OTH甲\",\"qlrzjh\":\"OTH-ZJ1\",\"bdcdyh\":\"OTH-DYH1\"}"));
        assertEquals("0000", code(book), book.toJSONString());
        byte[] pdf = Base64.getDecoder().decode(book.getJSONObject("data").getString("fjnr"));
        assertEquals("%PDF", new String(pdf, 0, 4, StandardCharsets.US_ASCII));
        assertTrue(book.getJSONObject("data").getString("fjmc").startsWith("登记簿"));
        assertEquals("2001", code(call("/estateplat/rest/v1.0/wwsq/getDjbFj", head, JSON.parse("{\"qlrmc\":\"OTH甲\",\"qlrzjh\":\"OTH-ZJ1\",\"bdcdyh\":\"OTH-DYH9\"}"))));
        assertEquals("0004", code(call("/estateplat/rest/v1.0/wwsq/getDjbFj", head, JSON.parse("{\"qlrmc\":\"OTH甲\",\"qlrzjh\":\"OTH-ZJ1\"}"))));
    }

    // the third party's search and file (zzjs, zzwjxz: the interface the admin sets, here the e-certificate system's, its
    // access token in the address) and the registration's certificates (clcx); no interface set: 9999
    @Test
    void theThirdPartysSearchGoesToTheInterfaceSet() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('OTH-U1', 2, 'oth', '张三', 'OTH-ZJH1', 1)");
        jdbc.update("insert into dzzz_zz (zzbs, ywh, zzlx, zzzt, zzxx, cjsj) values ('OTH-ZZ1', 'OTH-ZS1', 'DZZZ', '正常', ?, now())",
                "{\"bdcqzh\":\"OTH-CQ1\",\"czzt\":\"张三\",\"czztdm\":\"OTH-ZJH1\",\"qlr\":\"张三\",\"bdcdyh\":\"OTH-DY1\",\"zl\":\"OTH Road 1\",\"zstype\":\"不动产权证书\"}");
        jdbc.update("insert into bdc_xm (proid, bh) values ('OTH-PRO1', 'OTH-SL1')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, proid, zsid) values ('OTH-R1', 'OTH-PRO1', 'OTH-ZS1')");
        JSONObject head = head("OTH-U1", 2);
        String token = JSON.parseObject(rest.postForObject("/bdcdzzz/rest/v1.0/zzgx/token", "{}", String.class)).getJSONObject("data").getString("token");
        assertEquals("9999", code(call("/estateplat/rest/v2/wwsq/zzjs", head, new JSONObject().fluentPut("xzqydm", "OTH-QY")
                .fluentPut("data", new JSONObject().fluentPut("czztdm", "OTH-ZJH1")))));
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('OTH-J1', 'OTH-QY', ?, 'wwsq.query.zzjs.url', 'OTHXT'), ('OTH-J2', 'OTH-QY', ?, 'wwsq.query.zzwjxz.url', 'OTHXT')",
                "${host}/rest/v2.0/zzgx/zzjs?token=" + token, "${host}/rest/v2.0/zzgx/zzxxxz?token=" + token);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('OTH-J1', 'OTH-QY', 'OTHXT', 'host', ?)", "http://localhost:" + port + "/bdcdzzz");
        JSONObject found = call("/estateplat/rest/v2/wwsq/zzjs", head, new JSONObject().fluentPut("xzqydm", "OTH-QY").fluentPut("data", new JSONObject().fluentPut("czztdm", "OTH-ZJH1")));
        assertEquals("OTH-ZZ1", found.getJSONObject("data").getJSONArray("data").getJSONObject(0).getString("zzbs"));
        JSONObject file = call("/estateplat/rest/v2/wwsq/zzwjxz", head, new JSONObject().fluentPut("xzqydm", "OTH-QY").fluentPut("data", new JSONObject().fluentPut("zzbs", "OTH-ZZ1")));
        assertTrue(new String(Base64.getDecoder().decode(file.getJSONObject("data").getJSONObject("data").getString("content")), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
        assertEquals("OTH-CQ1", call("/estateplat/rest/v2/wwsq/clcx", head, new JSONObject().fluentPut("ywh", "OTH-SL1")).getJSONArray("data").getJSONObject(0).getString("bdcqzh"));
    }

    // a new house's filed contract found by its number (/rest/v2/wwsq/bdcspfbacx) at the contract interfaces
    // (wwsq.query.bahtxx.*, the stand-in WwsqQueryStandIn from the bdc_* tables); one unknown: 60002
    @Test
    void aFiledContractIsFoundByItsNumberAtTheContractInterfaces() {
        contractsAndRights();
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jryhmc) values ('OTH-H', ?, 'tzjy', 'host', ?, 'oth')", REGION,
                "http://localhost:" + port + "/wwsq-query");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('OTH-H0', ?, '${host}/baht?access_token=', 'wwsq.query.bahtxx.htbh.url', 'tzjy'),"
                + " ('OTH-H2', ?, '${host}/baht?access_token=', 'wwsq.query.bahtxx.spf.url', 'tzjy')", REGION, REGION);
        JSONObject contract = call("/estateplat/rest/v2/wwsq/bdcspfbacx", head("OTH-U", 2), JSON.parse("{\"htbh\":\"OTH-HT-001\"}"));
        assertEquals("OTH-HT-001", contract.getJSONObject("data").getString("bah"), contract.toJSONString());
        assertEquals("60002", code(call("/estateplat/rest/v2/wwsq/bdcspfbacx", head("OTH-U", 2), JSON.parse("{\"htbh\":\"OTH-HT-009\"}"))));
    }

    /** 吴强 (the user OTH-U), his right bought by a filed contract (OTH-X1, with a mortgage) and his pre-notice (OTH-X2). */
    private void contractsAndRights() {
        String holderId = "320100199002020022";
        String unit = "OTH320100002002GB00002F00020201";
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid) values ('OTH-U', 2, 'oth_user', '吴强', ?)", holderId);
        jdbc.update("insert into bdc_xm (proid, bh, xmzt, zl, bdcqzh, ybdcqzh, wwslbh) values"
                + " ('OTH-X1', 'OTH-SL1', '1', '吴强小区2幢201室', 'OTH-CQ1', 'OTH-CQ0', 'OTH-WW1'), ('OTH-X2', 'OTH-SL2', '0', '吴强小区2幢202室', null, null, null)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('OTH-Q1', 'OTH-X1', '吴强', ?, 'qlr', 1),"
                + " ('OTH-Q2', 'OTH-X2', '吴强', ?, 'qlr', 1), ('OTH-Q3', 'OTH-X1', '王卖', ?, 'ywr', 1)", holderId, holderId, "320100199003030033");
        jdbc.update("insert into bdc_jyht (jyhtid, proid, htbh, htje, jzmj, zl, basj) values"
                + " ('OTH-HT1', 'OTH-X1', 'OTH-HT-001', 880000, 96.5, '吴强小区2幢201室', '2026-03-20 10:00:00')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyh, bdcdybh, bdcqzh, zl, ghyt, jzmj, gyqk, qszt) values"
                + " ('OTH-F1', 'OTH-X1', ?, 'OTH-FW1', 'OTH-CQ1', '吴强小区2幢201室', '10', 96.5, '单独所有', 1)", unit);
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyh, bdcqzmh, dyqr, qszt) values ('OTH-D1', 'OTH-X1', ?, 'OTH-ZM1', '吴强银行', 1)", unit);
        jdbc.update("insert into bdc_yg (qlid, proid, bdcdyh, bdcqzmh, zl, ygdjzl, jzmj, qszt) values"
                + " ('OTH-Y1', 'OTH-X2', ?, 'OTH-YG2', '吴强小区2幢202室', '1', 90.1, 1)", "OTH320100002002GB00002F00020202");
    }

    // an application for a unit in bankruptcy saved (/v2/bankruptcy/saveApplyInfo: its own type 900048899) and its
    // number and id read each from the other (querySqxxbyid); without its id: 0001
    @Test
    void aBankruptcyApplicationIsSavedAndFound() {
        personAndCompany();
        assertEquals("0000", code(person("/api/v2/bankruptcy/saveApplyInfo", "{\"slbh\":\"OTH-SL9\",\"sqid\":\"OTH-SQ9\",\"xzqydm\":\"320600\"}")));
        assertEquals("900048899 320600", row("select concat(sqlx, ' ', qydm) from gx_yy_sqxx where sqid = 'OTH-SQ9'"));
        assertEquals("OTH-SQ9", person("/api/v2/bankruptcy/querySqxxbyid", "{\"slbh\":\"OTH-SL9\"}").getString("data"));
        assertEquals("OTH-SL9", person("/api/v2/bankruptcy/querySqxxbyid", "{\"id\":\"OTH-SQ9\"}").getString("data"));
        assertEquals("0001", code(person("/api/v2/bankruptcy/saveApplyInfo", "{\"slbh\":\"OTH-SL9\"}")));
        assertEquals("0001", code(person("/api/v2/bankruptcy/querySqxxbyid", "{}")));
    }

    // an application to act for a unit (/v2/bankruptcy/saveUnitApply; without the unit's number 0001), listed
    // (queryUnitApply; without page and size 0001), agreed (saveUnitAppro) and then one the user may act for
    @Test
    void anApplicationToActForAUnitIsKeptListedAndAgreed() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, orgId) values ('OTH-U1', 5, 'othunit', '试验用户', 1, 'OTH-ORG1')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName) values ('OTH-ORG1', '试验单位')");
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('OTH-BR2', '601', '601')");
        String path = "/estateplat/api/v2/bankruptcy/";
        JSONObject head = head("OTH-U1", 5);
        assertEquals("0000", code(call(path + "saveUnitApply", head, JSON.parseObject("{\"orgName\":\"OTH破产管理人\",\"zjh\":\"OTH91320100X\"}"))));
        assertEquals("0001", code(call(path + "saveUnitApply", head, JSON.parseObject("{\"orgName\":\"OTH破产管理人\"}"))));
        JSONObject list = call(path + "queryUnitApply", head, JSON.parseObject("{\"page\":1,\"size\":10,\"orgName\":\"OTH破产\",\"isAgree\":\"2\"}")).getJSONObject("data");
        assertEquals("1", list.getString("totalNum"));
        assertEquals("0001", code(call(path + "queryUnitApply", head, JSON.parseObject("{\"orgName\":\"OTH破产\"}"))));
        String id = list.getJSONArray("sqxxList").getJSONObject(0).getString("id");
        assertEquals("0000", code(call(path + "saveUnitAppro", head, JSON.parseObject("{\"id\":\"" + id + "\",\"isAgree\":\"1\",\"shyj\":\"同意\"}"))));
        assertEquals("1,同意", row("select concat(is_agree, ',', shyj) from gx_yy_unit_sqxx where id = '" + id + "'"));
        // the units the user may act for: the agreed one (querUnitApplyOrgList)
        assertEquals("OTH91320100X", call(path + "querUnitApplyOrgList", head, new JSONObject()).getJSONObject("data").getJSONArray("orgList")
                .getJSONObject(0).getString("zjh"));
    }

    /**
     * A person (OTH-U1) with his application OTH-SL1 of the type OTH-LX and its holder, a company OTH-ORG1 under review
     * and its employee OTH-U2.
     */
    private void personAndCompany() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, qydm) values ('OTH-U1', 1, 'othu1', '试验个人', 1, '320600')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, sfyz, lxDh, orgId) values ('OTH-U2', 2, 'othu2', '试验企业员', 0, 'N', '13800000002', 'OTH-ORG1')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgDz, shzt) values ('OTH-ORG1', '试验公司甲', '试验路2号', '0')");
        jdbc.update("insert into gx_yy_organize_dz (orgId, orgNameDz) values ('OTH-ORG1', '试验公司甲')");
        jdbc.update("insert into gx_yy_org_user_rel (userOrgRelId, orgId, userId) values ('OTH-REL1', 'OTH-ORG1', 'OTH-U2')");
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('OTH-BR1', '9072', '2')");
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, sfdy, qlrsfhq, ywrsfhq, qlrsfxyyq, ywrsfxyyq) values ('OTH-LX', '试验转移登记', '1', '1', '1', '0', '0')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sqdjlx, slzt, zl, bdcdyh, createDate, createUserid, qydm) values ('OTH-SQ1', 'OTH-SL1', 'OTH-LX', 'OTH-LX', 2, '试验路1号', 'OTHDY1', now(), 'OTH-U1', '320600')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrlx, qlrmc, qlrzjh, qlrlxdh) values ('OTH-QLR1', 'OTH-SQ1', 'OTH-SL1', '1', '张试', '110101199001011234', '13800000000')");
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, userGuid, sfrz, createTime, qlrlx) values ('OTH-QLR1', 'OTH-SL1', 'OTH-U1', 0, now(), '1')");
    }

    /** Posts the data to /estateplat and the path with the head of the person OTH-U1. */
    private JSONObject person(String path, String data) {
        return call("/estateplat" + path, head("OTH-U1", 1), JSON.parse(data));
    }

    /** A system (its address: this program's path) and its interfaces of the region, each a key and a path. */
    private void system(String id, String region, String host, String... rows) {
        systemAt(id, region, "http://localhost:" + port + host, rows);
    }

    /** A system at the address and its interfaces of the region, each a key and a path. */
    private void systemAt(String id, String region, String address, String... rows) {
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values (?, ?, ?, 'host', ?)", id, region, id, address);
        for (int i = 0; i < rows.length; i += 2) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, ?)", id + i, region, "${host}" + rows[i + 1], rows[i], id);
        }
    }

    /** Posts {head, data} to the path and reads the answer. */
    private JSONObject call(String path, JSONObject head, Object data) {
        return JSON.parseObject(EstateplatCalls.post(rest, path, head, data));
    }

    /** The head of a signed-in user: the role, the user and the token. */
    private JSONObject head(String userGuid, int role) {
        return EstateplatCalls.signedIn(jwtUtils, userGuid, role);
    }

    private static JSONObject tokenHead(String token) {
        return new JSONObject().fluentPut("access_token", token);
    }

    /** A call of another system: its body as it is, a JSON text. */
    private String plain(String path, String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.postForObject(path, new HttpEntity<>(body, headers), String.class);
    }

    private String row(String sql) {
        return jdbc.queryForObject(sql, String.class);
    }

    private static String encrypted(String text) {
        return AESEncrypterUtil.Encrypt(text, Constants.AES_KEY);
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }
}
