package cn.syvatec.estateplat.estateplat;

import static cn.syvatec.estateplat.estateplat.EstateplatCalls.post;
import static cn.syvatec.estateplat.estateplat.EstateplatCalls.signedIn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 003_estateplat's prints of PDFExportController and PdfExportYcController (issues 21/22, stop 38 pdb) through the started
 * program at /estateplat/api/v2/pdfExportModel: an application's forms by the print service (its stand-in at /print/*),
 * the documents to sign and those kept as attachments, a person's proofs and rights from the registration (its stand-ins,
 * 004_analysis' housing query), each read back with PDFBox.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatPdbTest {

    private static final String API = "/estateplat/api/v2/pdfExportModel/";

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private JwtUtils jwtUtils;

    @Autowired
    private cn.syvatec.estateplat.olcommon.util.RedisUtils redisUtils;

    @LocalServerPort
    private int port;

    @BeforeEach
    void rows() {
        deleteRows();
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sqdjlx, qydm, slzt, zl, bdcdyh, createUser, createDate, qlrmc, ywrmc) values"
                + " ('PDB-SQ1', 'PDB-SL1', 'PDB-LX', 'PDB-LX', '320100', 1, 'PDB Lane 5', 'PDB-DYH1', 'pdbu1', now(), 'Feng', 'Chen')");
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, sfdy, sfzh) values ('PDB-LX1', 'PDB-LX', 'PDB kind', '1', '1'),"
                + " ('PDB-LX2', 'PDB-LY', 'PDB mortgage', '0', '1')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('PDB-Q1', 'PDB-SQ1', 'PDB-SL1', 'Feng', 'PDB-ZJ1', '1'),"
                + " ('PDB-Q2', 'PDB-SQ1', 'PDB-SL1', 'Chen', 'PDB-ZJ2', '2')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('PDB-U1', 1, 'pdbu1', 'Feng', 'PDB-ZJ1', 1)");
        // Feng's house in the registration: its project, certificate, holder, right and unit
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyh, zl, qllx, bdcdyid) values ('PDB-PRO2', 'PDB-BH2', 'PDB-DYH2', 'PDB House 6', '4', 'PDB-DYID2')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, mj, yt) values ('PDB-ZS2', 'PDB-CQZH2', '不动产权', 77, 'PDB-use')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, proid, zsid) values ('PDB-R2', 'PDB-PRO2', 'PDB-ZS2')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx) values ('PDB-QLR2', 'PDB-PRO2', 'Feng', 'PDB-ZJ1', 'qlr')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, bdcdyh, zl, qszt, ghyt) values ('PDB-FQ2', 'PDB-PRO2', 'PDB-DYID2', 'PDB-DYH2', 'PDB House 6', 1, '住宅')");
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values ('PDB-DYID2', 'PDB-DYH2')");
        // the interfaces of the region: the print service, the registration's rights, the housing queries (this program)
        String[][] interfaces = {{"PDB-J1", "/print/pdfExport", "print.pdfExport.url"}, {"PDB-J2", "/wwsq-jk/cqzxx", "wwsq.query.cqzxx.qlr.url"},
            {"PDB-J3", "/services/analysis/searchFc", "analysis.searchFc.url"}, {"PDB-J4", "/wwsq-query/fwzmxx", "wwsq.query.zfxxcx.url"}};
        for (String[] row : interfaces) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'PDBXT1')", row[0], Constants.register_dwdm, "${host}" + row[1], row[2]);
        }
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PDB-X1', ?, 'PDBXT1', 'host', ?)", Constants.register_dwdm, "http://localhost:" + port);
    }

    @AfterEach
    void deleteRows() {
        for (String table : new String[] {"gx_yy_sqxx:sqid", "gx_yy_zd_sqlx:id", "gx_yy_qlr:qlrid", "gx_yy_user:userGuid", "gx_yy_fjxx:sqid", "gx_yy_fjxm:sqid",
            "bdc_xm:proid", "bdc_zs:zsid", "bdc_xmzs_rel:xmzsgxid", "bdc_qlr:qlrid", "bdc_fdcq:qlid", "bdc_bdcdy:bdcdyid", "bdc_yg:qlid", "bdc_dyaq:qlid", "bdc_cf:qlid", "gx_yy_organize:orgId", "gx_yy_jkgl:id", "gx_yy_jksx:id", "gx_yy_xtjr:id", "gx_yy_rz:czrid"}) {
            String[] t = table.split(":");
            jdbc.update("delete from " + t[0] + " where " + t[1] + " like 'PDB-%'");
        }
    }

    // the forms and proofs that the registration office's print service draws (interface print.pdfExport.url, its stand-in
    // /print/pdfExport): the application's form kept as its attachment, Hefei's confirmation, Jiangyin's proofs and book,
    // Yichun's proof of no house, Taizhou's book of a pre-notice's unit (WwsqQueryStandIn /ztjkzx/ygcx); a region without
    // the interface: 80100, a unit the query does not find: 0061
    @Test
    void thePrintServiceDrawsAnApplicationsFormsAndAPersonsProofs() throws IOException {
        assertEquals("80100", head(rest.getForObject(API + "pdfSqsExport?slbh=PDB-SL1&xzqydm=PDB-QY", String.class)));
        JSONObject kept = JSON.parseObject(rest.getForObject(API + "pdfSqsExport?slbh=PDB-SL1&xzqydm=" + Constants.register_dwdm, String.class));
        assertEquals("0000", kept.getJSONObject("head").getString("code"));
        String folder = jdbc.queryForObject("select filepath from gx_yy_fjxx where sqid = 'PDB-SQ1' and fjlx = '997'", String.class);
        assertEquals(folder, kept.getJSONObject("data").getJSONObject("fjxx").getString("filepath"));
        byte[] form = java.nio.file.Files.readAllBytes(new File(Constants.UPLOAD_PATH + File.separator + folder, "PDB-SL1不动产登记申请书.pdf").toPath());
        assertTrue(text(form).contains("PDB Lane 5") && text(form).contains("Chen"), text(form));
        assertTrue(text(rest.getForObject(API + "pdfQrsExport?slbh=PDB-SL1&qrrxm=Feng", byte[].class)).contains("PDB-DYH1"));
        for (String proof : new String[] {"printJyCxjgzm?", "printJyBdcZmCx?isDownload=true&", "printJyBdcDjbCx?bdcdyh=PDB-DYH2&isDownload=true&", "pdfYcWfzmExport?"}) {
            String text = text(rest.getForObject(API + proof + "userGuid=PDB-U1", byte[].class));
            assertTrue(text.contains("PDB-ZJ1") && text.contains("Feng"), proof + ": " + text);
        }
        byte[] png = rest.getForObject(API + "printJyBdcDjbCx?bdcdyh=PDB-DYH2&isShow=true&userGuid=PDB-U1", byte[].class);
        assertEquals("PNG", new String(png, 1, 3));
        jdbc.update("insert into bdc_yg (qlid, proid, bdcdyh, bdcqzmh, zl, qszt) values ('PDB-YG1', 'PDB-PRO1', 'PDB-DYH1', 'PDB-YGZM1', 'PDB Lane 5', 1)");
        String tz = text(rest.getForObject(API + "pdfTzDhcxExport?dyqr=PDBBank&ydyzmh=PDB-YGZM1&bdcdyh=PDB-DYH1", byte[].class));
        assertTrue(tz.contains("PDB-YGZM1") && tz.contains("PDB Lane 5"), tz);
        assertEquals("0061", head(rest.getForObject(API + "pdfTzDhcxExport?dyqr=PDBBank&ydyzmh=PDB-YGZM1&bdcdyh=PDB-DYH9", String.class)));
    }

    // the document to sign (the form, or the inquiry records) drawn as Base64, as a download and kept signed (电子签名);
    // Bozhou's contract and Xuancheng's form and records kept as attachments; an application not kept: 2002, none: 0001
    @Test
    void anApplicationsDocumentsAreDrawnToSignAndKept() throws IOException {
        String[] before = data("getDzqmPdfBefore", "{\"slbh\":\"PDB-SL1\",\"type\":\"sqs\"}");
        assertEquals("0000", before[0]);
        assertTrue(text(java.util.Base64.getDecoder().decode(before[1])).contains("PDB Lane 5"));
        assertTrue(text(rest.getForObject(API + "getDzqmPdfByteBefore?slbh=PDB-SL1&type=sqs", byte[].class)).contains("Chen"));
        assertEquals("2002", data("getDzqmPdfBefore", "{\"slbh\":\"PDB-SL9\",\"type\":\"sqs\"}")[0]);
        assertEquals("0000", data("getDzqmPdf", "{\"slbh\":\"PDB-SL1\",\"type\":\"sqs\",\"userGuid\":\"PDB-U1\"}")[0]);
        assertEquals("0000", data("createBzClfMmht", "{\"slbh\":\"PDB-SL1\",\"userGuid\":\"PDB-U1\"}")[0]);
        String xc = API + "exportXcQyWxblAndSqs";
        assertEquals("0000", head(post(rest, xc, signedIn(jwtUtils, "PDB-U1", 1), JSON.parseObject("{\"slbh\":\"PDB-SL1\",\"qlrlx\":\"1\"}"))));
        assertEquals("2002", head(post(rest, xc, signedIn(jwtUtils, "PDB-U1", 1), JSON.parseObject("{\"slbh\":\"PDB-SL9\"}"))));
        assertEquals("0001", head(post(rest, xc, signedIn(jwtUtils, "PDB-U1", 1), JSON.parseObject("{\"qlrlx\":\"1\"}"))));
        assertEquals(java.util.Set.of("电子签名", "存量房买卖合同", "询问笔录", "不动产登记申请书"), new java.util.HashSet<>(jdbc.queryForList("select x.fjlxmc"
                + " from gx_yy_fjxx f join gx_yy_fjxm x on x.xmid = f.xmid where f.sqid = 'PDB-SQ1' and f.create_user = 'PDB-U1'", String.class)));
    }

    // a person's rights in the registration (WwsqJkStandIn /cqzxx; 004_analysis' housing query): Daqing's proof of no
    // house only to a person without rights, a unit's registration, Daqing's rights, Inner Mongolia's proof, the query's
    // proof, Jiangyin's first registration's proof of an online number (WwsqJkStandIn /scdjzmcx; another: none);
    // Daqing's and Inner Mongolia's refuse a request without the name and ID or the certificate
    @Test
    void aPersonsRightsAreDrawnFromTheRegistration() throws IOException {
        String none = text(rest.getForObject(API + "printDqWfzm?qlrmc=Zhao&qlrzjh=PDB-ZJ3&lsh=PDB1", byte[].class));
        assertTrue(none.contains("PDB-ZJ3") && none.contains("PDB1"), none);
        assertNull(rest.getForObject(API + "printDqWfzm?qlrmc=Feng&qlrzjh=PDB-ZJ1&lsh=PDB2", byte[].class));
        String djxx = text(rest.getForObject(API + "pdfDjxxExport?userGuid=PDB-U1&bdcdyh=PDB-DYH2", byte[].class));
        assertTrue(djxx.contains("PDB-CQZH2") && djxx.contains("PDB House 6"), djxx);
        assertNull(rest.getForObject(API + "pdfDjxxExport?userGuid=PDB-U1&bdcdyh=PDB-DYH9", byte[].class));
        for (String print : new String[] {"printDqZjCqxx?", "printNmgYfWf?dylx=yf&cqzh=PDB-CQZH2&userGuid=PDB-U1&", "pdfCxzmExport?proid=PDB-PRO2&realName=Feng&userZjid=PDB-ZJ1&"}) {
            String text = text(rest.getForObject(API + print + "qlrmc=Feng&qlrzjh=PDB-ZJ1", byte[].class));
            assertTrue(text.contains("PDB-CQZH2") && text.contains("PDB House 6"), print + ": " + text);
        }
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PDB-J7', ?, '${host}/wwsq-jk/scdjzmcx', 'wwsq.query.scdjzmcx.url', 'PDBXT1')",
                Constants.register_dwdm);
        jdbc.update("update bdc_xm set wwslbh = 'PDB-WW2' where proid = 'PDB-PRO2'");
        String scdjz = text(rest.getForObject(API + "pdfJyScdjzExport?slbh=PDB-WW2", byte[].class));
        assertTrue(scdjz.contains("Feng") && scdjz.contains("PDB-WW2"), scdjz);
        assertNull(rest.getForObject(API + "pdfJyScdjzExport?slbh=PDB-WW9", byte[].class));
        assertEquals("权利人名称和权利人证件号不能为空。", rest.getForObject(API + "printDqZjCqxx?qlrmc=Feng", String.class));
        assertEquals("产权证号不能为空。", rest.getForObject(API + "printNmgYfWf?dylx=yf&qlrmc=Feng&qlrzjh=PDB-ZJ1", String.class));
    }

    // a proof of houses' query kept (getPdfYfwfData) and Lianyungang's proof printed by its id, with the kept purpose
    // and region; Inner Mongolia's shown as a picture; a query without its region is not kept: 0001
    @Test
    void aKeptProofQueryIsPrintedByItsId() throws IOException {
        JSONObject query = JSON.parseObject("{\"goal\":\"PDB goal\",\"region\":\"1\"}");
        assertEquals("0001", head(post(rest, API + "getPdfYfwfData", signedIn(jwtUtils, "PDB-U1", 1), query)));
        String id = JSON.parseObject(post(rest, API + "getPdfYfwfData", signedIn(jwtUtils, "PDB-U1", 1), query.fluentPut("regionVal", Constants.register_dwdm))).getString("data");
        String proof = text(rest.getForObject(API + "pdfYfwfExportLyg?goal=x&region=x&regionVal=x&userGuid=PDB-U1&id=" + id, byte[].class));
        assertTrue(proof.contains("PDB goal") && proof.contains("PDB House 6") && proof.contains("PDB-ZJ1"), proof);
        byte[] png = rest.getForObject(API + "yfwfExportForNeiMengCk?goal=PDBgoal&region=1&userGuid=PDB-U1", byte[].class);
        assertEquals("PNG", new String(png, 1, 3));
    }

    // other regions' forms of the application: Daqing's (its kind's name), Chaoyang's, Yangzhou's list of the mortgaged
    // property; Yancheng's first mortgage's form and Taizhou's form with its parties, and the proof of houses
    // (PdfExportYcController); Chaoyang's without isDy draws nothing
    @Test
    void otherRegionsFormsAreDrawnFromTheApplication() throws IOException {
        String dq = text(rest.getForObject(API + "pdfDqSqsExport?slbh=PDB-SL1", byte[].class));
        assertTrue(dq.contains("PDB kind") && dq.contains("PDB Lane 5"), dq);
        assertTrue(text(rest.getForObject(API + "exportCyBdcdjsqs?slbh=PDB-SL1&isDy=1", byte[].class)).contains("Chen"));
        assertNull(rest.getForObject(API + "exportCyBdcdjsqs?slbh=PDB-SL1", byte[].class));
        String yz = text(rest.getForObject(API + "downLoadDywqdYz?bdcdjzmh=PDB-ZM1&slbh=PDB-SL1&dyqr=PDBBank", byte[].class));
        assertTrue(yz.contains("PDB-ZM1") && yz.contains("PDBBank") && yz.contains("PDB-DYH1"), yz);
        String yc = text(rest.getForObject(API + "showBdcdyqscdj?slbh=PDB-SL1&sqid=PDB-SQ1", byte[].class));
        assertTrue(yc.contains("Feng") && yc.contains("Chen") && yc.contains("PDB Lane 5"), yc);
        assertTrue(text(rest.getForObject(API + "showBdcdjsqsDysc?slbh=PDB-SL1", byte[].class)).contains("PDB-DYH1"));
        assertTrue(text(rest.getForObject(API + "downloadFwzmxx?userGuid=PDB-U1&goal=g&region=r", byte[].class)).contains("PDB House 6"));
    }

    // Yancheng's and Taizhou's (PdfExportYcController): the acceptance receipt's data (its mortgagee and mortgagor), the
    // fee voucher with the acceptance's deadline, the mortgage contract of the applications kept by the page; a receipt
    // without its number: 0007, a voucher of an application not kept: id不存在, no applications to keep: 0001
    @Test
    void yanchengsReceiptVoucherAndContractAreDrawn() throws IOException {
        String path = API + "bdcdjSlhzdXx";
        JSONObject receipt = JSON.parseObject(post(rest, path, signedIn(jwtUtils, "PDB-U1", 1), JSON.parseObject("{\"slbh\":\"PDB-SL1\"}")));
        assertEquals("Chen", receipt.getJSONObject("data").getJSONObject("sqxx").getString("dyrmc"), receipt.toJSONString());
        assertEquals("0007", head(post(rest, path, signedIn(jwtUtils, "PDB-U1", 1), new JSONObject())));
        String voucher = text(rest.getForObject(API + "showBdcdjSjpz?slbh=PDB-SL1", byte[].class));
        assertTrue(voucher.contains("PDB Lane 5") && voucher.contains("PDB kind") && voucher.contains("sljzrq"), voucher);
        assertEquals("id不存在", rest.getForObject(API + "showBdcdjSjpz?slbh=PDB-SL9", String.class));
        String models = "[{\"sqxx\":{\"slbh\":\"PDB-SL1\",\"sqdjlx\":\"PDB-LY\",\"zl\":\"PDB Lane 5\",\"bdcdyh\":\"PDB-DYH1\"},\"dyxxList\":[{}],"
                + "\"qlrList\":[{\"qlrmc\":\"Feng\",\"qlrzjh\":\"PDB-ZJ1\",\"qlrlx\":\"1\"},{\"qlrmc\":\"Chen\",\"qlrzjh\":\"PDB-ZJ2\",\"qlrlx\":\"2\"}]}]";
        String id = JSON.parseObject(post(rest, API + "getBdcdjDyhtQuery", signedIn(jwtUtils, "PDB-U1", 1), JSON.parseArray(models))).getJSONObject("data").getString("id");
        String contract = text(rest.getForObject(API + "showBdcdjDyht?id=" + id, byte[].class));
        assertTrue(contract.contains("PDB Lane 5") && contract.contains("Chen") && contract.contains("PDB-ZJ1"), contract);
        assertEquals("0001", head(post(rest, API + "getBdcdjDyhtQuery", signedIn(jwtUtils, "PDB-U1", 1), new com.alibaba.fastjson.JSONArray())));
    }

    // the archives' records of a person (WwsqJkStandIn /daxx, row wwsq.query.daxx.url: the rights with the unit's
    // mortgages and seizures) printed as the bankruptcy's registration books and as Yancheng's archive of a right
    // (PdfExportYcController; a right not held: none); Yichun's proof of no house refused to a
    // person the archives hold (80100); a person without records: 登记簿下载失败. The list of a proof's or a project's
    // mortgaged property (WwsqJkStandIn /dycx, /getDywqdBynwslbh; an unknown proof or project: none). The certificates' query rows kept by
    // the page drawn with the signed-in user's organisation (a session); without a session: 数据为空
    @Test
    void aPersonsArchivesAreDrawnAsTheRegistrationBooks() throws IOException {
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PDB-J5', ?, '${host}/wwsq-jk/daxx', 'wwsq.query.daxx.url', 'PDBXT1'),"
                + " ('PDB-J6', ?, '${host}/wwsq-jk/dycx', 'wwsq.query.dycx.url', 'PDBXT1'), ('PDB-J8', ?, '${host}/wwsq-jk/getDywqdBynwslbh',"
                + " 'wwsq.query.getDywqdBynwslbh.url', 'PDBXT1')", Constants.register_dwdm, Constants.register_dwdm, Constants.register_dwdm);
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, qszt, dyqr, bdbzzqse, bdcqzmh, bdcdyh, zl, dyr, fwdymj) values"
                + " ('PDB-DY2', 'PDB-PRO9', 'PDB-DYID2', 1, 'PDBBank', 50, 'PDB-ZM2', 'PDB-DYH2', 'PDB House 6', 'Feng', 77)");
        jdbc.update("insert into bdc_cf (qlid, proid, bdcdyid, qszt, cfjg, cfwh) values ('PDB-CF2', 'PDB-PRO8', 'PDB-DYID2', 1, 'PDB Court', 'PDB-CFWH2')");
        String books = text(rest.getForObject(API + "pdfBankruptcyDjb?qlrmc=Feng&qlrzjh=PDB-ZJ1&id=PDB-SQ1", byte[].class));
        assertTrue(books.contains("PDB-CQZH2") && books.contains("PDBBank") && books.contains("PDB-CFWH2"), books);
        assertEquals("登记簿下载失败", rest.getForObject(API + "pdfBankruptcyDjb?qlrmc=Zhao&qlrzjh=PDB-ZJ3&id=PDB-SQ1", String.class));
        assertEquals("80100", head(rest.getForObject(API + "pdfYcWfzmExport?userGuid=PDB-U1", String.class)));
        String dxxx = text(rest.getForObject(API + "downloadDxxx?userGuid=PDB-U1&proid=PDB-PRO2", byte[].class));
        assertTrue(dxxx.contains("PDB-CQZH2") && dxxx.contains("PDB House 6"), dxxx);
        assertNull(rest.getForObject(API + "downloadDxxx?userGuid=PDB-U1&proid=PDB-PRO9", byte[].class));
        String list = text(rest.getForObject(API + "downLoadDywqd?bdcdjzmh=PDB-ZM2", byte[].class));
        assertTrue(list.contains("PDBBank") && list.replace(" ", "").contains("dywzmj77"), list);
        assertNull(rest.getForObject(API + "downLoadDywqd?bdcdjzmh=PDB-ZM9", byte[].class));
        jdbc.update("insert into bdc_xm (proid, bh) values ('PDB-PRO9', 'PDB-NW9')");
        assertTrue(text(rest.getForObject(API + "downLoadDywqd?slbh=PDB-NW9", byte[].class)).replace(" ", "").contains("zjzmj77"));
        assertNull(rest.getForObject(API + "downLoadDywqd?slbh=PDB-NW8", byte[].class));
        jdbc.update("insert into gx_yy_organize (orgId, orgName) values ('PDB-ORG1', 'PDB Bank')");
        jdbc.update("update gx_yy_user set orgId = 'PDB-ORG1' where userGuid = 'PDB-U1'");
        redisUtils.set("PDB-SESSION", new java.util.HashMap<>(java.util.Map.of("userGuid", "PDB-U1")), 60L);
        redisUtils.set("PDF_PLDY:PDB-ID1", new java.util.HashMap<>(java.util.Map.of("data", java.util.List.of(java.util.Map.of("ywr", "Feng", "zl", "PDB House 6")))), 60L);
        try {
            org.springframework.http.HttpHeaders session = new org.springframework.http.HttpHeaders();
            session.add(org.springframework.http.HttpHeaders.COOKIE, "user_session=PDB-SESSION");
            byte[] found = rest.exchange(API + "pdfdzzzcxExport?id=PDB-ID1", org.springframework.http.HttpMethod.GET, new org.springframework.http.HttpEntity<>(session), byte[].class).getBody();
            assertTrue(text(found).contains("Feng"), text(found));
            assertEquals("数据为空", rest.getForObject(API + "pdfdzzzcxExport?id=PDB-ID1", String.class));
        } finally {
            redisUtils.del("PDB-SESSION");
            redisUtils.del("PDF_PLDY:PDB-ID1");
        }
    }

    // stop 38 round 2: Yangzhou's multi-query of a person's houses (pdfBdccxFwxxExport: rights by wwsq.query.cqzxx.qlr.url,
    // each unit's restrictions by wwsq.query.bdcdyh.xzql.url -> WwsqJkStandIn /cqzxx, /xzql) drawn as a PDF, sealed at
    // Yangzhou's seal service (stand-in /yzqz/sign: the region's site id back, the download address, the query's number)
    // and logged (900003) with the house, its mortgage and seizure; a person without houses: an empty list
    @Test
    void aPersonsHousesWithTheirRestrictionsAreDrawnAndSealed() {
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, bdcdyh, bdcqzmh, dyqr, dyr, bdbzzqse, qszt) values ('PDB-DA3', 'PDB-PRO3', 'PDB-DYID2', 'PDB-DYH2', 'PDB-ZM3', 'PDBBank', 'Feng', 50, 1)");
        jdbc.update("insert into bdc_cf (qlid, proid, bdcdyid, cfwh, cfjg, qszt) values ('PDB-CF3', 'PDB-PRO4', 'PDB-DYID2', 'PDB-CFWH3', 'PDBCourt', 1)");
        String[][] rows = {{"PDB-J5", "${host}/wwsq-jk/xzql", "wwsq.query.bdcdyh.xzql.url"}, {"PDB-J6", "PDB-OUT", "electronic.dzzz.sign.yangzhou.OutuserID"},
            {"PDB-J7", "PDB-SEAL", "electronic.dzzz.sign.yangzhou.sealId"}, {"PDB-J8", "7", "electronic.dzzz.sign.yangzhou.id"}};
        for (String[] row : rows) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'PDBXT1')", row[0], Constants.register_dwdm, row[1], row[2]);
        }
        JSONObject sealed = JSON.parseObject(rest.getForObject(API + "pdfBdccxFwxxExport?userGuid=PDB-U1", String.class));
        assertEquals("7", sealed.getString("siteId"), sealed.toJSONString());
        assertTrue(sealed.getString("documentPath").endsWith("/yzqz/download"));
        JSONObject logged = JSON.parseObject(jdbc.queryForObject("select cznr from gx_yy_rz where czrid = 'PDB-U1' and czlx = '900003' and cznr like ?",
                String.class, "%" + sealed.getString("message") + "%").replace("<br/>", ""));
        JSONObject house = logged.getJSONArray("cqxxList").getJSONObject(0);
        assertEquals("PDB House 6,抵押,查封,PDBBank,PDB-CFWH3", house.getString("zl") + "," + house.getString("zszt") + ","
                + house.getJSONArray("dyxxList").getJSONObject(0).getString("dyqr") + "," + house.getJSONArray("cfxxList").getJSONObject(0).getString("cfwh"));

        sealed = JSON.parseObject(rest.getForObject(API + "pdfBdccxFwxxExport?userGuid=PDB-U1&qlrmc=Nobody&qlrzjh=PDB-ZJ9", String.class));
        assertEquals("[]", JSON.parseObject(jdbc.queryForObject("select cznr from gx_yy_rz where czrid = 'PDB-U1' and cznr like ?", String.class,
                "%" + sealed.getString("message") + "%")).getString("cqxxList"));
    }

    // stop 38 round 3: the family housing count (getJtzf with wwsq.query.fwtc.url.all=true) asks every region's row
    // wwsq.query.fwtc.url, its jksxlmc naming the converter bean (WwsqJkStandIn /fwtc: the members' current houses);
    // members of different kinds: 0004
    @Test
    void aHouseholdsHousesAreCounted() {
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PDB-J9', ?, '${host}/wwsq-jk/fwtc?token=', 'wwsq.query.fwtc.url', 'PDBXT1')",
                Constants.register_dwdm);
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('PDB-J9', 'PDB-J9', 'queryThirdFwtcCurrencyServiceImpl')");
        System.setProperty("wwsq.query.fwtc.url.all", "true");
        try {
            String jtzf = "/estateplat/api/v2/queryModel/getJtzf";
            JSONObject counted = JSON.parseObject(post(rest, jtzf, signedIn(jwtUtils, "PDB-U1", 1),
                    JSON.parseArray("[{\"qlrmc\":\"Feng\",\"qlrzjh\":\"PDB-ZJ1\",\"qlrlx\":\"2\"},{\"qlrmc\":\"Nobody\",\"qlrzjh\":\"PDB-ZJ9\",\"qlrlx\":\"2\"}]")));
            assertEquals("0000,1", counted.getJSONObject("head").getString("code") + "," + counted.getJSONObject("data").getString("fzts"), counted.toJSONString());
            assertEquals("0004", head(post(rest, jtzf, signedIn(jwtUtils, "PDB-U1", 1),
                    JSON.parseArray("[{\"qlrmc\":\"Feng\",\"qlrzjh\":\"PDB-ZJ1\",\"qlrlx\":\"2\"},{\"qlrmc\":\"Nobody\",\"qlrzjh\":\"PDB-ZJ9\",\"qlrlx\":\"1\"}]"))));
        } finally {
            System.clearProperty("wwsq.query.fwtc.url.all");
        }
    }

    private String[] data(String path, String data) {
        JSONObject answer = JSON.parseObject(post(rest, API + path, new JSONObject(), JSON.parseObject(data)));
        return new String[] {answer.getJSONObject("head").getString("code"), answer.getString("data")};
    }

    private static String head(String answer) {
        return JSON.parseObject(answer).getJSONObject("head").getString("code");
    }

    private static String text(byte[] pdf) throws IOException {
        try (org.apache.pdfbox.pdmodel.PDDocument document = org.apache.pdfbox.pdmodel.PDDocument.load(pdf)) {
            return new org.apache.pdfbox.text.PDFTextStripper().getText(document).replace("\n", "").replace("\r", "");
        }
    }
}
