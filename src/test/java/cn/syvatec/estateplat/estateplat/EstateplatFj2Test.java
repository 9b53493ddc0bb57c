package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;

/**
 * Jobs of BankDyController, ApplyFjController and ApplyOtherController that no test called yet (issues 21/22, stop 39,
 * fj), walked with this test's own users, applications, registration rows and interface rows (ids FJ2-...): the bank's
 * mortgages to cancel, an application's issue record, files taken over, drawn or sent, fees and filed contracts pushed.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatFj2Test {

    private static final String ZM = "苏(2026)试验不动产证明第0000001号";
    private static final String CQ = "苏(2026)试验不动产权第0000001号";

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @Autowired
    private RedisUtils redisUtils;
    @LocalServerPort
    private int port;

    @BeforeEach
    void insertData() {
        deleteData();
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, orgId) values ('FJ2-U1', 1, 'fj2a', '试验发证员', 1, null),"
                + " ('FJ2-U2', 93901, 'fj2b', '试验银行员', 1, 'FJ2-ORG2')");
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('FJ2-BR1', '93901', '5')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgTyxydm) values ('FJ2-ORG1', '试验开发企业', '91320000FJ2000001X'),"
                + " ('FJ2-ORG2', '试验银行', '91320000FJ2000002X')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, slzt, sqlx, zl, mj, qlrmc, qlrzjh, createUserid, createDate) values"
                + " ('FJ2-SQ1', 'FJ2-SL1', '1', '11', '试验路1号', 88.5, '张试', ?, 'FJ2-U1', now()), ('FJ2-SQB', 'FJ2-QYBA1', '1', '11', null, null, null, null, 'FJ2-U1', now())",
                AESEncrypterUtil.Encrypt("110101199001011234", Constants.AES_KEY));
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, filemc, fjlx) values ('FJ2-FB1', 'FJ2-XMB', 'FJ2-SQB', '营业执照.pdf', '营业执照', 'FJ2-LX')");
        // the registration's rows: a right with its certificate (of the application FJ2-SL1) and a mortgage on it of each bank
        jdbc.update("insert into bdc_xm (proid, bh, wwslbh, bdcdyh, zl) values ('FJ2-P1', 'FJ2-BH1', 'FJ2-SL1', 'FJ2-DY1', '试验路1号'),"
                + " ('FJ2-P2', 'FJ2-BH2', null, 'FJ2-DY1', '试验路1号'), ('FJ2-P3', 'FJ2-BH3', null, 'FJ2-DY1', '试验路1号')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype) values ('FJ2-ZS1', ?, '不动产权')", CQ);
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, proid, zsid) values ('FJ2-R1', 'FJ2-P1', 'FJ2-ZS1')");
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, qszt, bdcqzmh, bdcqzh, bdcdyh, zl, dyqr, dyqrzjh, bdbzzqse, dyfs) values"
                + " ('FJ2-Q1', 'FJ2-P2', 'FJ2-U', 1, ?, ?, 'FJ2-DY1', '试验路1号', '试验银行', '91320000FJ2000002X', 50, '1'),"
                + " ('FJ2-Q2', 'FJ2-P3', 'FJ2-U', 1, 'FJ2-ZM2', ?, 'FJ2-DY1', '试验路1号', '另一银行', '91320000FJ2000003X', 20, '1')", ZM, CQ, CQ);
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('FJ2-QL1', 'FJ2-P2', '张试', '110101199001011234', 'ywr', 1),"
                + " ('FJ2-QL2', 'FJ2-P3', '张试', '110101199001011234', 'ywr', 1)");
        // the region's interfaces, at this program's stand-in
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('FJ2-S1', 'FJ2-QY', 'FJ2XT', 'host', ?)", "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('FJ2-J1', 'FJ2-QY', '${host}/wwsq-jk/zsxx', 'wwsq.query.getZsxx.url', 'FJ2XT'),"
                + " ('FJ2-J2', 'FJ2-QY', '${host}/wwsq-jk/dyzxcx', 'wwsq.query.dyxx.url', 'FJ2XT'), ('FJ2-J3', 'FJ2-QY', '${host}/wwsq-jk/jtzf', 'wwsq.query.jtzf.url', 'FJ2XT')");
    }

    @AfterEach
    void deleteData() {
        String pushed = "(select sqid from gx_yy_sqxx where zl like 'FJ2-%')";
        for (String table : new String[]{"gx_yy_sqxx_htxx", "gx_yy_sqxx_kz", "gx_yy_qlr"}) {
            jdbc.update("delete from " + table + " where sqid in " + pushed);
        }
        jdbc.update("delete from gx_yy_fjxx where sqid like 'FJ2-%' or xmid like 'FJ2-%'");
        jdbc.update("delete from gx_yy_fjxm where sqid like 'FJ2-%'");
        jdbc.update("delete from gx_yy_sqxx where sqid like 'FJ2-%' or zl like 'FJ2-%'");
        jdbc.update("delete from gx_yy_fzjl where slbh like 'FJ2-%'");
        jdbc.update("delete from wct_jy_sqrxx where sfssxxid in (select sfssxxid from wct_jy_sfssxx where nwslbh like 'FJ2-%')");
        jdbc.update("delete from wct_jy_djxx where sfssxxid in (select sfssxxid from wct_jy_sfssxx where nwslbh like 'FJ2-%')");
        jdbc.update("delete from wct_jy_jfxx where slbh like 'FJ2-%'");
        jdbc.update("delete from wct_jy_sfssxx where nwslbh like 'FJ2-%'");
        for (String table : new String[]{"bdc_xm", "bdc_xmzs_rel", "bdc_qlr"}) {
            jdbc.update("delete from " + table + " where proid like 'FJ2-%'");
        }
        jdbc.update("delete from bdc_zs where zsid like 'FJ2-%'");
        jdbc.update("delete from bdc_dyaq where qlid like 'FJ2-%'");
        jdbc.update("delete from bdc_fdcq where qlid like 'FJ2-%'");
        jdbc.update("delete from gx_yy_jkgl where id like 'FJ2-%'");
        jdbc.update("delete from gx_yy_xtjr where id like 'FJ2-%'");
        jdbc.update("delete from gx_yy_belong_role_rel where id like 'FJ2-%'");
        jdbc.update("delete from gx_yy_organize where orgId like 'FJ2-%'");
        jdbc.update("delete from gx_yy_user where userGuid like 'FJ2-%'");
    }

    private JSONObject post(String path, String user, int role, Object data) {
        JSONObject head = EstateplatCalls.signedIn(jwtUtils, user, role).fluentPut("xzqydm", "FJ2-QY");
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat" + path, head, data));
    }

    private JSONObject post(String path, Object data) {
        return post(path, "FJ2-U1", 1, data);
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    private String row(String sql) {
        return jdbc.queryForObject(sql, String.class);
    }

    // a bank's mortgage to cancel found by its proof's number (/v2/bankDy/queryBdcqzDyZx: of the user's own bank, with
    // its mortgagors and the right's certificate, the sum in yuan; wwsq.query.dyxx.url → WwsqJkStandIn /dyzxcx), and all
    // its rows for the cancellation (queryBdcqzDyZxAll); an unknown number: 2001; another bank's mortgage: 200234; no
    // number: 200221; a person: 0044 (no organisation)
    @Test
    void aBankFindsItsMortgageToCancel() {
        JSONObject mortgage = post("/api/v2/bankDy/queryBdcqzDyZx", "FJ2-U2", 93901, JSON.parseObject("{\"bdcdjzmh\":\"" + ZM + "\"}")).getJSONArray("data").getJSONObject(0);
        assertEquals(CQ + " 试验银行 张试 500000", mortgage.getString("fczh") + " " + mortgage.getJSONArray("dyqlr").getJSONObject(0).getString("qlrmc")
                + " " + mortgage.getJSONArray("qlr").getJSONObject(0).getString("qlrmc") + " " + mortgage.getString("dyje"));
        assertEquals("2001", code(post("/api/v2/bankDy/queryBdcqzDyZx", "FJ2-U2", 93901, JSON.parseObject("{\"bdcdjzmh\":\"FJ2-NONE\"}"))));
        assertEquals("0044", code(post("/api/v2/bankDy/queryBdcqzDyZx", JSON.parseObject("{\"bdcdjzmh\":\"" + ZM + "\"}"))));

        JSONArray all = post("/api/v2/bankDy/queryBdcqzDyZxAll", "FJ2-U2", 93901, JSON.parseObject("{\"bdcdjzmh\":\"" + ZM + "\",\"dyqr\":\"试验银行\"}")).getJSONArray("data");
        assertEquals(ZM, all.getJSONObject(0).getString("bdcdjzmh"));
        assertEquals("200234", code(post("/api/v2/bankDy/queryBdcqzDyZxAll", "FJ2-U2", 93901, JSON.parseObject("{\"bdcdjzmh\":\"FJ2-ZM2\",\"dyqr\":\"另一银行\"}"))));
        assertEquals("200221", code(post("/api/v2/bankDy/queryBdcqzDyZxAll", "FJ2-U2", 93901, JSON.parseObject("{\"dyqr\":\"试验银行\"}"))));
    }

    // an application's issue record (/v2/bankDy/queryFzjlBySlbhNew): none kept, drawn from the application and the
    // registration's certificates (wwsq.query.getZsxx.url → WwsqJkStandIn /zsxx; mended: they came as fastjson objects that
    // the record casts to HashMaps, 0005); a kept record as kept; no number: 1011
    @Test
    void anApplicationsIssueRecordIsDrawn() {
        JSONObject drawn = post("/api/v2/bankDy/queryFzjlBySlbhNew", JSON.parseObject("{\"slbh\":\"FJ2-SL1\",\"xzqydm\":\"FJ2-QY\"}")).getJSONObject("data");
        JSONObject certificate = drawn.getJSONArray("zsList").getJSONObject(0);
        assertEquals("张试 试验发证员 不动产权证书：1本。 " + CQ + " 110101199001011234", drawn.getString("sqr") + " " + drawn.getString("fzr") + " "
                + drawn.getString("bz") + " " + certificate.getString("qzh") + " " + certificate.getString("lzrzjh"));

        jdbc.update("insert into gx_yy_fzjl (id, slbh, zsid, qzh, sqr, lzr, lzrzjh) values ('FJ2-FZ1', 'FJ2-SL1', 'FJ2-ZS1', 'FJ2-QZ1', '王试', '王领', '110')");
        JSONObject kept = post("/api/v2/bankDy/queryFzjlBySlbhNew", JSON.parseObject("{\"slbh\":\"FJ2-SL1\",\"xzqydm\":\"FJ2-QY\"}")).getJSONObject("data");
        assertEquals("王试 FJ2-QZ1 王领", kept.getString("sqr") + " " + kept.getJSONArray("zsList").getJSONObject(0).getString("qzh")
                + " " + kept.getJSONArray("zsList").getJSONObject(0).getString("lzr"));
        assertEquals("1011", code(post("/api/v2/bankDy/queryFzjlBySlbhNew", JSON.parseObject("{}"))));
    }

    // files put into an application: an enterprise filing's files taken over (/v2/applyFjModel/qysfxx: the files of the
    // filing's application, by its number; mended: the statement ignored the number, so none was ever found, 20041), a
    // second time in place of the first; Tieli's commitment drawn as a PDF (tlcreateCns); a photo sent into an item
    // (/rest/v2/wwsq/fjxxUpload: counted on the item); an unknown filing 20041, no number 1011, an unknown item 2004,
    // no file 0001
    @Test
    void filesAreTakenOverDrawnAndSent() throws Exception {
        String filing = "{\"slbh\":\"FJ2-SL1\",\"sqid\":\"FJ2-SQ1\",\"qybabh\":\"FJ2-QYBA1\"}";
        assertEquals("0000", code(post("/api/v2/applyFjModel/qysfxx", JSON.parseObject(filing))));
        assertEquals("0000", code(post("/api/v2/applyFjModel/qysfxx", JSON.parseObject(filing))));
        assertEquals("1 营业执照.pdf", row("select concat(count(distinct m.xmid), ' ', max(f.fjmc)) from gx_yy_fjxm m join gx_yy_fjxx f on f.xmid = m.xmid"
                + " where m.sqid = 'FJ2-SQ1' and m.fjlx = 'qybafj'"));
        assertEquals("20041", code(post("/api/v2/applyFjModel/qysfxx", JSON.parseObject(filing.replace("FJ2-QYBA1", "FJ2-NONE")))));
        assertEquals("1011", code(post("/api/v2/applyFjModel/qysfxx", JSON.parseObject("{\"slbh\":\"FJ2-SL1\"}"))));

        assertEquals("0000", code(post("/api/v2/applyFjModel/tlcreateCns", JSON.parseObject("{\"slbh\":\"FJ2-SL1\",\"name\":\"张试\",\"zjid\":\"110\"}"))));
        String path = row("select concat(filepath, '/', fjmc) from gx_yy_fjxx where sqid = 'FJ2-SQ1' and fjlx = '10086'");
        byte[] pdf = Files.readAllBytes(new File(AppConfig.getProperty("upload.path"), path).toPath());
        assertEquals("%PDF", new String(pdf, 0, 4));
        assertEquals("1011", code(post("/api/v2/applyFjModel/tlcreateCns", JSON.parseObject("{}"))));

        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlx, clfs, clys) values ('FJ2-XM1', 'FJ2-SQ1', 'FJ2-LX', '0', '0')");
        String photo = "{\"fjxx\":{\"fjxm\":{\"xmid\":\"FJ2-XM1\",\"sqid\":\"FJ2-SQ1\"},\"fjList\":{\"fileType\":\"jpg\",\"fileName\":\"p.jpg\",\"base64Str\":\""
                + Base64.getEncoder().encodeToString("photo".getBytes()) + "\"}}}";
        assertEquals("0000", code(post("/rest/v2/wwsq/fjxxUpload", JSON.parseObject(photo))));
        assertEquals("1 p.jpg FJ2-LX", row("select concat(m.clfs, ' ', f.fjmc, ' ', f.fjlx) from gx_yy_fjxm m join gx_yy_fjxx f on f.xmid = m.xmid where m.xmid = 'FJ2-XM1'"));
        assertEquals("2004", code(post("/rest/v2/wwsq/fjxxUpload", JSON.parseObject(photo.replace("FJ2-XM1", "FJ2-NONE")))));
        assertEquals("0001", code(post("/rest/v2/wwsq/fjxxUpload", JSON.parseObject("{}"))));
    }

    // a sealed file sent back by the seal service kept (/rest/v2/wwsq/uploadFzqzFile, under temp/fzqz/hz); no file: 0005
    @Test
    void aSealedFileIsKept() throws Exception {
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("file", new ByteArrayResource("sealed".getBytes()) {
            @Override
            public String getFilename() {
                return "FJ2-sealed.pdf";
            }
        });
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        JSONObject answer = JSON.parseObject(rest.postForObject("/estateplat/rest/v2/wwsq/uploadFzqzFile", new HttpEntity<>(form, headers), String.class));
        assertEquals("0000", code(answer));
        File kept = new File(AppConfig.getProperty("upload.path"), "temp/fzqz/hz/FJ2-sealed.pdf");
        assertEquals("sealed", new String(Files.readAllBytes(kept.toPath())));
        assertTrue(kept.delete());
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        assertEquals("0005", code(JSON.parseObject(rest.postForObject("/estateplat/rest/v2/wwsq/uploadFzqzFile",
                new HttpEntity<>(new LinkedMultiValueMap<>(), headers), String.class))));
    }

    // what other systems push: an application's fees and payers (/rest/v2/wwsq/tssfmx: kept by payer side, each item's
    // sum as paid), a filed contract made an application of its buyers and developer (tsbaxx); an unknown developer:
    // 0040; no house: 0001
    @Test
    void feesAndFiledContractsArePushed() {
        assertEquals("0000", code(post("/rest/v2/wwsq/tssfmx", JSON.parseArray("[{\"slbh\":\"FJ2-SL1\",\"qlrlb\":\"1\",\"zsdwmc\":\"试验征收单位\","
                + "\"bdcSfxxDTOS\":[{\"bdcSlSfxxDO\":{\"hj\":\"80\"},\"bdcSlSfxmDOS\":[{\"sfxmmc\":\"登记费\",\"ssje\":\"80\"}]}],"
                + "\"bdcSlSqrDOS\":[{\"sqrmc\":\"张试\",\"zjh\":\"110101199001011234\"}]}]"))));
        assertEquals("1 试验征收单位 80 张试", row("select concat(s.qlrlb, ' ', s.zsdwmc, ' ', j.hsje, ' ', r.sqrmc) from wct_jy_sfssxx s join wct_jy_jfxx j"
                + " on j.slbh = s.nwslbh join wct_jy_sqrxx r on r.sfssxxid = s.sfssxxid where s.nwslbh = 'FJ2-SL1'"));

        String contract = "{\"ysfwbm\":\"FJ2-FW1\",\"zl\":\"FJ2-试验路2号\",\"bahth\":\"FJ2-HT1\",\"kfqymc\":\"试验开发企业\",\"kfqyzjh\":\"91320000FJ2000001X\","
                + "\"qlrxx\":[{\"qlrmc\":\"李试\",\"qlrzjzldm\":\"1\",\"qlrzjh\":\"110101199001015678\",\"qlrlx\":\"qlr\",\"qlbl\":\"1\"}]}";
        assertEquals("0000", code(post("/rest/v2/wwsq/tsbaxx", JSON.parseObject(contract))));
        assertEquals("FJ2-HT1 李试,试验开发企业", row("select concat(h.htbh, ' ', group_concat(q.qlrmc order by q.qlrmc)) from gx_yy_sqxx s join gx_yy_sqxx_htxx h"
                + " on h.sqid = s.sqid join gx_yy_qlr q on q.sqid = s.sqid where s.zl = 'FJ2-试验路2号' group by h.htbh"));
        assertEquals("0040", code(post("/rest/v2/wwsq/tsbaxx", JSON.parseObject(contract.replace("试验开发企业", "FJ2-NONE").replace("91320000FJ2000001X", "")))));
        assertEquals("0001", code(post("/rest/v2/wwsq/tsbaxx", JSON.parseObject("{}"))));
    }

    // the files listed for a batch download fetched as one zip (/v2/applyQueryModel/batchDownloadFile: the list kept under
    // its key, for a signed-in user); a key no more kept: its message; a user signed out: the sign-in page's message
    @Test
    void listedFilesAreDownloadedAsAZip() throws Exception {
        File folder = new File(AppConfig.getProperty("upload.path"), "fileCenter/FJ2");
        folder.mkdirs();
        Files.write(new File(folder, "FJ2-a.txt").toPath(), "first".getBytes());
        redisUtils.set("batchDownload:FJ2-K1", "[{\"filepath\":\"fileCenter/FJ2\",\"fjmc\":\"FJ2-a.txt\"}]", 60);
        EstateplatCalls.token(jwtUtils, "FJ2-U1", 1);
        byte[] zip = rest.getForObject("/estateplat/api/v2/applyQueryModel/batchDownloadFile?downLoadKey=FJ2-K1&token=FJ2-U1", byte[].class);
        try (java.util.zip.ZipInputStream entries = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(zip))) {
            assertEquals("FJ2-a.txt", entries.getNextEntry().getName());
            assertEquals("first", new String(entries.readAllBytes()));
        }
        assertEquals("下载链接有效期已过,请重新下载", rest.getForObject("/estateplat/api/v2/applyQueryModel/batchDownloadFile?downLoadKey=FJ2-NONE&token=FJ2-U1", String.class));
        assertTrue(rest.getForObject("/estateplat/api/v2/applyQueryModel/batchDownloadFile?downLoadKey=FJ2-K1&token=FJ2-NONE", String.class).startsWith("用户已退出"));
        org.apache.commons.io.FileUtils.deleteDirectory(folder);
    }

    // a household's houses counted (/rest/v2/wwsq/fwtcxxcx: each member's current house rights by his number, counted;
    // wwsq.query.jtzf.url → WwsqJkStandIn /jtzf); a region without the interface: 2001; no members: 0001
    @Test
    void aHouseholdsHousesAreCounted() {
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcqzh, zl, jzmj, ghyt, qszt) values ('FJ2-F1', 'FJ2-P1', ?, '试验路1号', 88.5, '住宅', 1)", CQ);
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('FJ2-QL3', 'FJ2-P1', '张试', '110101199001011234', 'qlr', 1)");
        String members = "[{\"qlrmc\":\"张试\",\"qlrzjh\":\"110101199001011234\",\"xzqdm\":\"FJ2-QY\"},{\"qlrmc\":\"李试\",\"qlrzjh\":\"110101199001015678\"}]";
        JSONObject counted = post("/rest/v2/wwsq/fwtcxxcx", JSON.parseArray(members)).getJSONObject("data");
        JSONObject house = counted.getJSONArray("fzfwlist").getJSONObject(0).getJSONArray("houselist").getJSONObject(0);
        assertEquals("1 " + CQ + " 张试 0", counted.getString("fzts") + " " + house.getString("bdcqzh") + " " + house.getString("qlrmcs") + " "
                + counted.getJSONArray("fzfwlist").getJSONObject(1).getJSONArray("houselist").size());
        assertEquals("2001", code(post("/rest/v2/wwsq/fwtcxxcx", JSON.parseArray(members.replace("FJ2-QY", "FJ2-NONE")))));
        assertEquals("0001", code(post("/rest/v2/wwsq/fwtcxxcx", JSON.parseArray("[]"))));
    }
}
