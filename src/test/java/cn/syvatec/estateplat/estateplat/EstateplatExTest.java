package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.net.URL;
import java.net.URLConnection;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stop 36 (ex): the e-certificates of an application or a right through the registration 3.0 system's exchange
 * (DzzzQueryController zzxxTz), of a right through the registration 2.0 system (zzxxCurrencyByCqzh), Bengbu's files of an
 * application's certificates (zzxxBbCk), a pre-notice by its proof with the unit's rights (getYgxxByDyzmh: the interface
 * wwsq.query.cqzxx.qlr.url) and an application's survey sent to the cadastral survey platform (createDjdcToPlatform), on
 * this test's own certificate EX-ZZ1 (of the right EX-CQ1 of 李雷, the project EX-PRO1 of the application EX-SL1) and
 * user EX-U1; the interface rows of the regions EX-QY (set) and EX-QX (another system or none).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatExTest {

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
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('EX-U1', 2, 'ex', '李雷', 'EX-ZJH1', 1),"
                + " ('EX-U2', 2, 'ex2', '韩梅', 'EX-ZJH2', 1)");
        jdbc.update("insert into dzzz_zz (zzbs, ywh, zzlx, zzzt, zzxx, cjsj) values ('EX-ZZ1', 'EX-ZS1', 'DZZZ', '正常', ?, now())",
                "{\"bdcqzh\":\"EX-CQ1\",\"czzt\":\"李雷\",\"czztdm\":\"EX-ZJH1\",\"bdcdyh\":\"EX-DY1\",\"zl\":\"EX Road 1\",\"zstype\":\"不动产权证书\"}");
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyh, zl) values ('EX-PRO1', 'EX-SL1', 'EX-DY1', 'EX Road 1'), ('EX-PRO2', 'EX-SL2', 'EX-DY1', 'EX Road 1'),"
                + " ('EX-PRO3', 'EX-SL3', 'EX-DY1', 'EX Road 1')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, zl, bdcdyh) values ('EX-ZS1', 'EX-CQ1', '不动产权证书', 'EX Road 1', 'EX-DY1')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, proid, zsid) values ('EX-R1', 'EX-PRO1', 'EX-ZS1')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('EX-Q1', 'EX-PRO1', '李雷', 'EX-ZJH1', 'qlr', 1),"
                + " ('EX-Q2', 'EX-PRO2', '李雷', 'EX-ZJH1', 'qlr', 1), ('EX-Q3', 'EX-PRO3', 'EX银行', 'EX-BANK', 'qlr', 1)");
        jdbc.update("insert into bdc_yg (qlid, proid, bdcdyh, bdcqzmh, zl, ygdjzl, qszt) values ('EX-Y1', 'EX-PRO2', 'EX-DY1', 'EX-ZM1', 'EX Road 1', '1', 1),"
                + " ('EX-Y2', 'EX-PRO3', 'EX-DY1', 'EX-ZM2', 'EX Road 1', '3', 1)");
    }

    @AfterEach
    void deleteData() {
        for (String table : new String[] {"gx_yy_user:userGuid", "dzzz_zz:zzbs", "bdc_xm:proid", "bdc_zs:zsid", "bdc_xmzs_rel:xmzsgxid", "bdc_qlr:qlrid",
            "bdc_yg:qlid", "gx_yy_sqxx:sqid", "gx_yy_jkgl:id", "gx_yy_xtjr:id", "gx_yy_fjxx:sqid", "gx_yy_fjxm:sqid",
            "gx_yy_jksx:id", "gx_yy_zd_sqlx:dm", "gx_yy_qlr:qlrid", "gx_yy_sqxx_hq:qlrid", "gx_yy_sqxx_tsjl:slbh"}) {
            jdbc.update("delete from " + table.split(":")[0] + " where " + table.split(":")[1] + " like 'EX-%'");
        }
        new java.io.File(System.getProperty("java.io.tmpdir"), "estateplat/upload/EX/a.jpg").delete();
    }

    private JSONObject post(String user, String path, String data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat" + path, EstateplatCalls.signedIn(jwtUtils, user, 2), JSON.parse(data)));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    /** An interface of the region at the system's address (its host) + the path. */
    private void setInterface(String id, String region, String key, String host, String path) {
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, ?)", id, region, "${host}" + path, key, id);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values (?, ?, ?, 'host', ?)", id, region, id, "http://localhost:" + port + host);
    }

    // the certificates of an application and of a right through the exchange (the rows dzzz.dzzzcx.slbh.url, dzzz.dzzzcx.url);
    // a row naming another system: the exchange's setting; an application without certificates, or no row: 2001
    @Test
    void anApplicationsAndARightsCertificatesComeThroughTheRegistration3Exchange() {
        setInterface("EX-J1", "EX-QY", "dzzz.dzzzcx.slbh.url", "/realestate-exchange", "/rest/v1.0/dzzz/zzcx?access_token=");
        setInterface("EX-J2", "EX-QY", "dzzz.dzzzcx.url", "/realestate-exchange", "/rest/v1.0/dzzz/zzcx?access_token=");
        JSONObject found = post("EX-U1", "/api/v2/dzzzQuery/zzxxTz", "{\"slbh\":\"EX-SL1\",\"xzqydm\":\"EX-QY\"}");
        assertEquals("EX-ZZ1", found.getJSONArray("data").getJSONObject(0).getString("zzbs"), found.toJSONString());
        assertEquals("EX-QY", found.getJSONArray("data").getJSONObject(0).getString("xzqydm"));
        assertEquals("不动产权证书", post("EX-U1", "/api/v2/dzzzQuery/zzxxTz", "{\"bdcqzh\":\"EX-CQ1\",\"xzqydm\":\"EX-QY\"}").getJSONArray("data")
                .getJSONObject(0).getString("zzmc"));
        assertEquals("2001", code(post("EX-U1", "/api/v2/dzzzQuery/zzxxTz", "{\"slbh\":\"EX-SL2\",\"xzqydm\":\"EX-QY\"}")));
        setInterface("EX-J3", "EX-QX", "dzzz.dzzzcx.slbh.url", "/other-system", "/zzcx");
        assertEquals("EX-ZZ1", post("EX-U1", "/api/v2/dzzzQuery/zzxxTz", "{\"slbh\":\"EX-SL1\",\"xzqydm\":\"EX-QX\"}").getJSONArray("data")
                .getJSONObject(0).getString("zzbs"));
        assertEquals("2001", code(post("EX-U1", "/api/v2/dzzzQuery/zzxxTz", "{\"slbh\":\"EX-SL1\",\"xzqydm\":\"EX-NONE\"}")));
    }

    // a right's e-certificates as the registration 2.0 system gives them (dzzz.ymj.dj2.url: the mark, name and kind); another: 2001
    @Test
    void aRightsCertificatesAreFoundInTheRegistration2System() {
        JSONObject found = post("EX-U1", "/api/v2/dzzzQuery/zzxxCurrencyByCqzh", "{\"bdcqzh\":\"EX-CQ1\"}");
        JSONObject certificate = found.getJSONArray("data").getJSONObject(0);
        assertEquals("EX-ZZ1", certificate.getString("zzbs"), found.toJSONString());
        assertEquals("11100000MB03271699001", certificate.getString("zzlxdm"));
        assertEquals("2001", code(post("EX-U1", "/api/v2/dzzzQuery/zzxxCurrencyByCqzh", "{\"bdcqzh\":\"EX-CQ9\"}")));
    }

    // Bengbu's files of an application's certificates: shown as a picture of the OFD, downloaded as the OFD; none: nothing
    @Test
    void bengbusFilesOfAnApplicationsCertificatesAreShownAndDownloaded() throws Exception {
        String path = "http://localhost:" + port + "/estateplat/api/v2/dzzzQuery/zzxxBbCk?slbh=";
        byte[] shown = new URL(path + "EX-SL1&type=read").openStream().readAllBytes();
        assertEquals("PNG", new String(shown, 1, 3), new String(shown));
        URLConnection file = new URL(path + "EX-SL1&type=xz").openConnection();
        assertEquals("attachment;filename=EX-ZZ1.ofd", file.getHeaderField("content-disposition"));
        assertEquals("PK", new String(file.getInputStream().readAllBytes(), 0, 2));
        assertEquals(0, new URL(path + "EX-SL9&type=read").openStream().readAllBytes().length);
    }

    // the signed-in holder's pre-notices by the unit (both of it: the sale's and the mortgage's) with the unit's rights from
    // the registration system's interface wwsq.query.cqzxx.qlr.url; another person without pre-notices: none
    @Test
    void aHoldersPreNoticesAreFoundWithTheUnitsRights() {
        setInterface("EX-J4", "EX-QY", "wwsq.query.cqzxx.qlr.url", "/wwsq-jk", "/cqzxx");
        JSONObject found = post("EX-U1", "/api/v2/applyQueryModel/getYgxxByDyzmh", "{\"xzqydm\":\"EX-QY\"}");
        JSONObject unit = found.getJSONArray("data").getJSONObject(0);
        assertEquals("EX-ZM1", unit.getString("ygzmh"), found.toJSONString());
        assertEquals(2, unit.getJSONArray("ygxx").size());
        JSONArray rights = unit.getJSONArray("cqxx");
        assertEquals("EX-CQ1", rights.getJSONObject(0).getString("cqzh"));
        assertEquals("李雷", rights.getJSONObject(0).getJSONArray("qlrlist").getJSONObject(0).getString("qlrmc"));
        JSONObject none = post("EX-U2", "/api/v2/applyQueryModel/getYgxxByDyzmh", "{\"xzqydm\":\"EX-QY\"}");
        assertEquals(0, none.getJSONArray("data").size(), none.toJSONString());
    }

    // an application's survey sent to the cadastral survey platform (the row wwsq.qjdc.djdccj.url of its region); a region
    // without the row 0024, an application that is none 80004, no number 0001
    @Test
    void anApplicationsSurveyIsSentToTheCadastralSurveyPlatform() {
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, slbhReverse, sqlx, slzt, qydm) values ('EX-SQ1', 'EX-S1', reverse('EX-SQ1'), 'EX-LX', 1, 'EX-QY'),"
                + " ('EX-SQ2', 'EX-S2', reverse('EX-SQ2'), 'EX-LX', 1, 'EX-QX')");
        setInterface("EX-J5", "EX-QY", "wwsq.qjdc.djdccj.url", "/qjdc-platform", "/djdccj?token=");
        assertEquals("0000", code(post("EX-U1", "/api/v2/qjdc/createDjdcToPlatform", "{\"slbh\":\"EX-SQ1\"}")));
        assertEquals("0024", code(post("EX-U1", "/api/v2/qjdc/createDjdcToPlatform", "{\"slbh\":\"EX-SQ2\"}")));
        assertEquals("80004", code(post("EX-U1", "/api/v2/qjdc/createDjdcToPlatform", "{\"slbh\":\"EX-SQ9\"}")));
        assertEquals("0001", code(post("EX-U1", "/api/v2/qjdc/createDjdcToPlatform", "{}")));
    }

    // the registration system's form of the holder's face-versus-ID comparison (query.djxt.rzbd.photo.url: the project of
    // the person whose face check is recorded) saved as the application's attachment (kind 982); a person without one:
    // nothing saved; no ID number 0001
    @Test
    void aHoldersFaceComparisonFormIsSavedWithTheApplication() {
        jdbc.update("update bdc_xm set rlsbyz = '1', rlsbxx = 'EX 0.93' where proid = 'EX-PRO1'");
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, slbhReverse, sqlx, slzt, qydm) values ('EX-SQ1', 'EX-S1', reverse('EX-SQ1'), 'EX-LX', 1, 'EX-QY')");
        String path = "/api/v2/mgjModule/getComparePhotoById";
        JSONObject found = post("EX-U1", path, "{\"qlrzjh\":\"EX-ZJH1\",\"sqid\":\"EX-S1\",\"userGuid\":\"EX-U1\"}");
        assertTrue(found.getJSONObject("data").getJSONObject("data").getString("comPareformUrl").endsWith("/EX-PRO1/EX-ZJH1"), found.toJSONString());
        String saved = "select count(*) from gx_yy_fjxm m join gx_yy_fjxx x on x.xmid = m.xmid where m.sqid = 'EX-S1' and m.fjlx = '982'";
        assertEquals(1, jdbc.queryForObject(saved, Integer.class));
        assertEquals(null, post("EX-U1", path, "{\"qlrzjh\":\"EX-ZJH2\",\"sqid\":\"EX-S1\",\"userGuid\":\"EX-U1\"}").get("data"));
        assertEquals(1, jdbc.queryForObject(saved, Integer.class));
        assertEquals("0001", code(post("EX-U1", path, "{\"sqid\":\"EX-S1\",\"userGuid\":\"EX-U1\"}")));
    }

    // acceptance version v3 (acceptance.version): an application handed to the acceptance with its attachments
    // (/api/v2/applyModel/transSqxxToAcceptance: 0000 at once, pushed after it, the acceptance's number kept), its
    // attachments deleted there (deleteFjBySlbh, with the token of the system exchange's sign-in: 0000, then none left:
    // 2001 无附件信息) and sent again (transWwsqFjxxToDj: 0000); a mortgage's files uploaded to its file store before
    // its push (transSqxxToDj, v3's transDjFj, then read back); an account without a name gets no token: 2001
    @Test
    void anApplicationIsHandedToTheAcceptanceV3AndItsAttachmentsAreReplaced() throws Exception {
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, id) values ('EX-11', 'EX type', 'EX-ID')");
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, slbhReverse, sqlx, slzt, qydm) values ('EX-SQ9', 'EX-S9', reverse('EX-SQ9'), 'EX-11', 1, 'EX-QY')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx, sxh) values ('EX-Q9', 'EX-S9', 'EX-SQ9', '李雷', 'EX-ZJH1', '1', 1)");
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz, sfqz, qlrlx) values ('EX-Q9', 'EX-SQ9', 1, '0', '1')");
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlx, fjlxmc, clfs, clys) values ('EX-XM9', 'EX-S9', 'EX-F1', '身份证明', '1', '1')");
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, fjlx) values ('EX-FX9', 'EX-XM9', 'EX-S9', 'a.jpg', 'EX-F1')");
        setInterface("EX-J6", "EX-QY", "wwsq.ts.sqxx.url", "/acceptance", "/initSqxx");
        setInterface("EX-J7", "EX-QY", "wwsq.ts.fjxx.url", "/acceptance", "/tsFjxx");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm, sfxytoken) values ('EX-J8', 'EX-QY', '${host}/deleteFj',"
                + " 'wwsq.delete.fjxx.url', 'exchange', '1'), ('EX-J9', 'EX-QY', '${host}/token', 'exchange.token.key', 'exchange', '0')");
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('EX-J9', 'EX-J9', 'tokenDj3EventManagerImpl')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jryhmc) values ('EX-X9', 'EX-QY', 'exchange', 'host', ?, 'EX-ZH')",
                "http://localhost:" + port + "/acceptance");
        assertEquals("0000", code(post("EX-U1", "/api/v2/applyModel/transSqxxToAcceptance", "{\"slbh\":\"EX-SQ9\"}")));
        String pushed = "select count(*) from gx_yy_sqxx where sqid = 'EX-S9' and ywxtslbh is not null";
        for (int i = 0; i < 50 && jdbc.queryForObject(pushed, Integer.class) == 0; i++) {
            Thread.sleep(200);
        }
        assertEquals(1, jdbc.queryForObject(pushed, Integer.class));
        assertEquals("0000", code(post("EX-U1", "/api/v2/applyModel/deleteFjBySlbh", "{\"slbh\":\"EX-SQ9\"}")));
        JSONObject none = post("EX-U1", "/api/v2/applyModel/deleteFjBySlbh", "{\"slbh\":\"EX-SQ9\"}");
        assertEquals("2001 无附件信息", code(none) + " " + none.getJSONObject("head").getString("msg"));
        assertEquals("0000", code(post("EX-U1", "/api/v2/applyModel/transWwsqFjxxToDj", "{\"slbh\":\"EX-SQ9\"}")));
        assertEquals("0000", code(post("EX-U1", "/api/v2/applyModel/deleteFjBySlbh", "{\"slbh\":\"EX-SQ9\"}")));
        // a mortgage's push (sfdy 0) uploads the attachments to the registration system's file store first (wwsq.ts.fjxx.upload.url)
        java.nio.file.Path file = java.nio.file.Paths.get(System.getProperty("java.io.tmpdir"), "estateplat", "upload", "EX", "a.jpg");
        java.nio.file.Files.createDirectories(file.getParent());
        java.nio.file.Files.write(file, "EX file".getBytes());
        jdbc.update("update gx_yy_zd_sqlx set sfdy = '0' where dm = 'EX-11'");
        jdbc.update("update gx_yy_fjxx set filepath = 'EX', wjzxcczt = '0' where fjid = 'EX-FX9'");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm, sfxytoken) values ('EX-J10', 'EX-QY', '${host}/storage/upload?access_token=',"
                + " 'wwsq.ts.fjxx.upload.url', 'exchange', '1')");
        post("EX-U1", "/api/v2/applyModel/transSqxxToDj", "{\"slbh\":\"EX-SQ9\"}");
        String url = jdbc.queryForObject("select wjzx_down_url from gx_yy_fjxx where fjid = 'EX-FX9'", String.class);
        assertEquals("EX file", rest.getForObject(url, String.class));
        jdbc.update("update gx_yy_xtjr set jryhmc = null where id = 'EX-X9'");
        assertEquals("2001", code(post("EX-U1", "/api/v2/applyModel/deleteFjBySlbh", "{\"slbh\":\"EX-SQ9\"}")));
    }
}
