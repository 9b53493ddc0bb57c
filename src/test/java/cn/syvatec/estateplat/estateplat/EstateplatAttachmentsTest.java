/*
 * Runs the program's attachment and file endpoints end to end against the running application.
 * Tests insert their own rows (ids and numbers starting ATT-) through fixture methods, call the
 * endpoints over HTTP with TestRestTemplate, and then check the answers' head codes together with
 * the rows, files on disk, file-centre nodes and FTP folder the calls leave behind. deleteData
 * runs before and after each test: it stops the local HttpServer, resets the system properties and
 * FTP setting that tests change, and deletes rows, nodes and files whose keys or names start with
 * ATT-, plus a few fixed keys. The post, send and request helpers wrap data in a {head, data} body
 * whose head carries a signed-in user's token or nothing. Fixtures that route interfaces back to
 * this program store its random port in gx_yy_xtjr rows, so the program's outgoing calls reach its
 * own endpoints or the test's HttpServer.
 */
package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.EncrypterUtils;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.alnerex.fileCenter.service.FileService;
import com.alnerex.fileCenter.service.NodeService;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.imageio.ImageIO;
import org.apache.commons.io.FileUtils;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * An application's attachments and materials: uploaded (with their kinds, by the business system's number, in chunks, as a
 * zip, as Base64), saved, replaced, moved, renamed and supplemented, listed by kind and as a tree, shown, given as Base64
 * and downloaded, drawn from the registration's archives, the contract systems and the licence library, pushed to the FTP
 * server; and the file management's files and folders of the roles; on this test's own users, applications, files and
 * registration rows (ids ATT-...).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatAttachmentsTest {

    /**
     * Identity number of the person ATT-U2. It is stored in plain form as her userZjid, and
     * AES-encrypted with Constants.AES_KEY as the holder ATT-Q1's qlrzjh in
     * aPersonWithHerApplications. The two columns therefore hold the same number in different
     * forms.
     */
    private static final String APPLICANT_ZJH = "320100199001010061";
    /**
     * Identity number of the clerk ATT-U1. It is stored only in encrypted form, through
     * encrypted(), in the userZjid column of aClerkWithTwoApplications.
     */
    private static final String CLERK_ZJH = "320102199001013801";
    /**
     * The holder's identity number. It is used both as the ownerId of the licences issued into the
     * licence library and as the userZjid of the person ATT-P, so the lookup by sfzid in getDzzz
     * finds the licences issued to him.
     */
    private static final String LICENCE_HOLDER_ID = "341602199001014343";
    /**
     * Mortgage proof number written as bdcqzmh of the first mortgage row in
     * aClerkABankAndTheirRegistrationRows. The second mortgage row carries ATT-ZM2 instead, so the
     * two mortgages on one right can be told apart.
     */
    private static final String ZM = "苏(2026)试验不动产证明第0000001号";
    /**
     * Certificate number written into bdc_zs and into bdcqzh of both mortgage rows, which ties
     * each mortgage to the right whose certificate the project ATT-P1 holds through bdc_xmzs_rel.
     */
    private static final String CQ = "苏(2026)试验不动产权第0000001号";
    /**
     * Full unit number (bdcdyh). Its first 19 characters, which drop the last three "001", form
     * the parcel key djh of djsj_zd_zdt. aUnitsMapAndPlan writes that key and deleteData deletes
     * by it, so both must use the same substring(0, 19).
     */
    private static final String UNIT = "ATT-0000000000000A0001";
    private static final byte[] MAP = "\u0089PNG-ATT-ZDT".getBytes(StandardCharsets.ISO_8859_1);
    private static final byte[] PLAN = "\u0089PNG-ATT-HST".getBytes(StandardCharsets.ISO_8859_1);
    /**
     * Raw bytes written as att.png. Their Base64 is expected verbatim inside the img tag of the
     * picture page, so any change here changes the expected page text too.
     */
    private static final byte[] PICTURE = {(byte) 0x89, 'P', 'N', 'G', 'Q', 'R', 1, 2, 3};
    /**
     * Redis key of the attachment-kind mapping for source CLFJYXT:FJDM, built as the GX_YY_ZD_DZ:
     * prefix plus the sjly value of the gx_yy_zd_dz row. It is deleted in deleteData and right
     * after the mapping row is inserted, so no entry stored earlier under this key remains.
     */
    private static final String DICTIONARY = "GX_YY_ZD_DZ:CLFJYXT:FJDM";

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
    @Autowired
    private FileService fileService;
    @Autowired
    private NodeService nodeService;
    /**
     * upload.path injected by Spring. Only fileManagementsFilesAreDownloadedAsOneZip uses it; the
     * other tests read the same key through AppConfig.getProperty.
     */
    @Value("${upload.path}")
    private String uploadPath;

    /**
     * Folder ATT under upload.path, where anApplicationWithTwoMaterials writes att-a.jpg and
     * att-b.jpg and deleteData removes them. It is computed when the test instance is created, so
     * AppConfig must already hold upload.path by then.
     */
    private final Path files = Paths.get(AppConfig.getProperty("upload.path"), "ATT");
    /**
     * Folder of the application number ATT-SQ1 inside the FTP home directory. The FTP push test
     * reads uploaded files from here, and deleteData empties and removes it.
     */
    private final Path ftpHome = Paths.get(AppConfig.getProperty("ftp.standin.home"), "ATT-SQ1");
    /**
     * The test's own HTTP server, started by anOutsideSystemAndItsUser. It stays null when unused;
     * deleteData stops it and clears the field so no server outlives its test.
     */
    private HttpServer outside;

    @BeforeEach
    @AfterEach
    void deleteData() throws IOException {
        // Stopped with a delay of 0 so the port is released at once, before the interface rows
        // that name it are deleted.
        if (outside != null) {
            outside.stop(0);
            outside = null;
        }
        // choose.system is set by aRegistrationsMapAndPlanAreFoundByItsNumber. It is cleared here
        // so the registration system chosen in one test does not leak into the next.
        System.clearProperty("choose.system");
        // Puts ftp.server.use back to false, so only the FTP test, which turns it on, pushes files
        // to the FTP server.
        setFtp("false");
        // Subquery text reused by the loop below. It finds applications by number or address (zl),
        // because some fixtures give applications ids that do not start with ATT-. It must run
        // before gx_yy_sqxx itself is emptied at the end of the next loop.
        String applications = "(select sqid from gx_yy_sqxx where slbh like 'ATT-%' or zl like 'ATT-%')";
        // The managed file att-wjgl.pdf is uploaded under an item id the program generates. Its
        // item is therefore found through the file's name, and this must happen before the file
        // row itself is deleted on the next line.
        jdbc.update("delete from gx_yy_fjxm where xmid in (select xmid from gx_yy_fjxx where 'att-wjgl.pdf' in (fjmc, filemc))");
        // Files are deleted before their items: the subquery reads gx_yy_fjxm rows of ATT
        // applications or of kind ATT-JS, which the following line removes.
        jdbc.update("delete from gx_yy_fjxx where xmid in (select xmid from gx_yy_fjxm where sqid like 'ATT-%' or fjlx = 'ATT-JS') or 'att-wjgl.pdf' in (fjmc, filemc)");
        jdbc.update("delete from gx_yy_fjxm where fjlx = 'ATT-JS' or xmid like 'ATT-%'");
        // Tables keyed by the application id: rows are removed when sqid starts with ATT- or
        // belongs to an application found by the subquery above.
        for (String table : new String[] {"gx_yy_qlr", "gx_yy_sqxx_kz", "gx_yy_fjxm", "gx_yy_fjxx", "gx_yy_fj_yq", "gx_yy_sqxx_htxx"}) {
            jdbc.update("delete from " + table + " where sqid like 'ATT-%' or sqid in " + applications);
        }
        // Dependent rows of the tax records are removed through wct_jy_sfssxx before the loop
        // below deletes that table's ATT rows by nwslbh.
        jdbc.update("delete from wct_jy_sqrxx where sfssxxid in (select sfssxxid from wct_jy_sfssxx where nwslbh like 'ATT-%')");
        jdbc.update("delete from wct_jy_djxx where sfssxxid in (select sfssxxid from wct_jy_sfssxx where nwslbh like 'ATT-%')");
        // Each entry is "table:column"; the split below turns "gx_yy_fjxx:xmid" into a delete from
        // gx_yy_fjxx where xmid starts with ATT-. Entries are ordered so gx_yy_sqxx, whose rows
        // the subquery above reads, comes last.
        for (String table : new String[] {"gx_yy_fjxx:xmid", "gx_yy_fjxx:fjid", "gx_yy_fjxx_zxgl:id", "gx_yy_fjxx_zxgl:newsId", "gx_yy_wjgl_ml:id",
            "gx_yy_sqxx_hq:slbh", "gx_yy_sqxx_hq:qlrid", "gx_yy_ystzzt:id", "gx_yy_sqxx_sw:guid", "gx_yy_fwxx:fwid", "gx_yy_sqxx_tsjl:slbh",
            "gx_yy_zxpp:sqid", "gx_yy_fzjl:slbh", "gx_yy_qlr:qlrid", "gx_yy_qlr:slbh", "gx_yy_user:userGuid", "gx_yy_organize:orgId", "gx_yy_organize_dz:orgId",
            "gx_yy_org_user_rel:userOrgRelId", "gx_yy_bdc_sdqgh:id", "gx_yy_sqxx_wlxx:wlid", "gx_yy_sqxx_wxbl:slbh",
            "gx_yy_belong_role_rel:id", "gx_yy_api_user:user_name", "gx_yy_zd_sqlx:dm", "gx_yy_zd_sqlx:id", "gx_yy_zd_fj:dm",
            "gx_yy_fjdm_config:id", "gx_yy_role_fj:id", "gx_yy_zd_dz:id", "lcpz_mxxx:mxid", "lcpz_btxyz:yzid", "gx_yy_djzx:djzxdm",
            "gx_yy_yyxx:yyh", "gx_yy_jkgl:id", "gx_yy_xtjr:id", "gx_yy_jksx:id", "wct_jy_jfxx:slbh", "wct_jy_sfssxx:nwslbh", "bdc_xm:proid",
            "bdc_qlr:proid", "bdc_qlr:qlrid", "bdc_fdcq:qlid", "bdc_fdcq:proid", "bdc_dyaq:qlid", "bdc_cf:qlid", "bdc_yy:qlid",
            "bdc_bdcdy:bdcdyid", "bdc_zs:zsid", "bdc_xmzs_rel:proid", "bdc_xmzs_rel:xmzsgxid", "bdc_jyht:jyhtid", "bdc_sjxx:sjxxid",
            "bdc_sjcl:sjclid", "bdc_xxcxjl:jlid", "bdc_xxcxjg:jgid", "djsj_fwhs:fw_hs_index", "fw_hst:fw_hst_index", "gx_yy_sqxx:sqid",
            "gx_yy_sqxx:slbh", "gx_yy_sqxx:zl"}) {
            String[] column = table.split(":");
            jdbc.update("delete from " + column[0] + " where " + column[1] + " like 'ATT-%'");
        }
        // Same 19-character key that aUnitsMapAndPlan inserts, because the parcel map row's djh
        // does not start with ATT- in a way the loop would match.
        jdbc.update("delete from djsj_zd_zdt where djh = ?", UNIT.substring(0, 19));
        jdbc.update("delete from gx_yy_role where roleId = '93804'");
        // Removes the mapping entry the contract test may have cached under DICTIONARY.
        redisUtils.del(DICTIONARY);
        // The test's file-centre work space ATT is removed by its id, together with whatever tests
        // uploaded into it.
        nodeService.remove(nodeService.getWorkSpace("ATT", true).getId());
        // Contract folders are named after the contract id (ATT-J1 in aContractWithItsMaterials)
        // under the contract system's work space, so only children starting with ATT- are removed
        // and other contracts stay.
        Integer contracts = nodeService.getWorkSpace(AppConfig.getProperty("jyxt.standin.space"), true).getId();
        nodeService.getChildNodes(contracts).stream().filter(node -> node.getName().startsWith("ATT-")).forEach(node -> nodeService.remove(node.getId()));
        // In SQL LIKE, the _ matches exactly one character, so '%att-_.jpg' matches file-centre
        // nodes named att-a.jpg and att-b.jpg as well as any ATT- names.
        jdbc.update("delete from fc_node where name like 'ATT-%' or name like '%att-_.jpg'");
        // File.delete returns false when a file is absent, so a test that never wrote these files
        // causes no failure here.
        for (File file : new File[] {files.resolve("att-a.jpg").toFile(), files.resolve("att-b.jpg").toFile()}) {
            file.delete();
        }
        // Paths are sorted in reverse order so files and subfolders come before the folders
        // holding them, letting each folder be deleted once it is empty.
        if (Files.exists(ftpHome)) {
            Files.walk(ftpHome).sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }

    /** Posts {head, data} to the path under /estateplat as the user signed in in the role; data given as text is JSON. */
    private JSONObject post(String userGuid, int role, String path, Object data) {
        // Signs in the user in the role and posts through the head-taking overload below.
        return post(signedIn(userGuid, role), path, data);
    }

    /** Posts {head, data} to the path under /estateplat; data given as text is JSON. */
    private JSONObject post(JSONObject head, String path, Object data) {
        // Text data is parsed with JSON.parse into an object or array first, so it is sent as JSON
        // rather than as a quoted string. The path is prefixed with the program's context path
        // /estateplat.
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat" + path, head, data instanceof String ? JSON.parse((String) data) : data));
    }

    /** The head of the user signed in in the role. */
    private JSONObject signedIn(String userGuid, int role) {
        // The head comes from EstateplatCalls.signedIn for the user guid and role, using the
        // application's JwtUtils.
        return EstateplatCalls.signedIn(jwtUtils, userGuid, role);
    }

    /**
     * Token alone, for requests whose head is built by request() or for query parameters such as
     * fpupload's access_token.
     */
    private String tokenOf(String userGuid, int role) {
        return EstateplatCalls.token(jwtUtils, userGuid, role);
    }

    /** Posts the request's JSON text to the path under /estateplat and gives the answer's text. */
    private String send(String path, Object request) {
        // Serializes the whole request with fastjson and sends it as JSON text. The answer stays
        // raw text, so a test can print it in assertion messages before parsing.
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.postForObject("/estateplat" + path, new HttpEntity<>(JSON.toJSONString(request), headers), String.class);
    }

    /** A request {head: {access_token}, data}. */
    private static JSONObject request(String token, Object data) {
        // With a null token the head is {access_token: null}. fastjson omits null values by
        // default, so the head is sent empty, which the 28003 cases rely on.
        return new JSONObject().fluentPut("head", tokenOnly(token)).fluentPut("data", data);
    }

    private static String code(String answer) {
        // Reads head.code from raw answer text; it fails with a NullPointerException if the answer
        // has no head.
        return JSON.parseObject(answer).getJSONObject("head").getString("code");
    }

    /** The head's code of the answer to the request of the token and data. */
    private String codeOf(String path, String token, Object data) {
        // Shortcut for tests that only compare the code of a token-headed request.
        return code(send(path, request(token, data)));
    }

    /** A head that carries the token alone. */
    private static JSONObject tokenOnly(String token) {
        return new JSONObject().fluentPut("access_token", token);
    }

    /**
     * Same as the text overload, for answers that are already parsed.
     */
    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    /**
     * queryForObject requires exactly one row, so Spring throws when the query finds none or
     * several. Aggregates such as count(*) or group_concat always return one row.
     */
    private String row(String sql) {
        return jdbc.queryForObject(sql, String.class);
    }

    /**
     * AES encryption with Constants.AES_KEY, used to store identity numbers the way the program
     * expects to read them.
     */
    private static String encrypted(String text) {
        return AESEncrypterUtil.Encrypt(text, Constants.AES_KEY);
    }

    /** The attachments' module of an application: one item with one file of the text. */
    private static JSONObject module(String sqid, String xmid, String fileName, String text) {
        // The application number is derived from the id by replacing SQ with SL, e.g. sqid ATT-SQ3
        // gives slbh ATT-SL3. The text is UTF-8 encoded and then Base64 encoded as the file's
        // content.
        return JSON.parseObject("{\"sqid\":\"" + sqid + "\",\"slbh\":\"" + sqid.replace("SQ", "SL") + "\",\"fjXmModuleList\":[{\"fjxm\":{\"xmid\":\""
                + xmid + "\",\"sqid\":\"" + sqid + "\"},\"fjList\":[{\"fileName\":\"" + fileName + "\",\"base64Str\":\""
                + java.util.Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)) + "\"}]}]}");
    }

    /** Uploads the file with the form's fields to /estateplat/api/v2/applyFjModel/ + path. */
    private JSONObject upload(String path, String fileName, byte[] content, String... fields) {
        // A ByteArrayResource has no filename by default, and Spring's form converter sends a part
        // as a file only when it has one. Overriding getFilename makes the part a file upload
        // named fileName.
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("file", new ByteArrayResource(content) {
            @Override
            public String getFilename() {
                return fileName;
            }
        });
        // fields alternate name and value, so "data", json adds one part named data. An odd count
        // would throw ArrayIndexOutOfBoundsException on the missing value.
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        return JSON.parseObject(rest.postForObject("/estateplat/api/v2/applyFjModel/" + path, form, String.class));
    }

    /** Uploads a.pdf with the data to /estateplat/api/v2/applyFjModel/upload and gives the attachment's id answered. */
    private String uploadOfKind(String data) {
        // The file is always named a.pdf with one byte of content. The answer's data.fjid is
        // returned, which the tests expect to be empty when the upload is refused.
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("file", new ByteArrayResource("x".getBytes()) {
            @Override
            public String getFilename() {
                return "a.pdf";
            }
        });
        form.add("data", data);
        return JSON.parseObject(rest.postForObject("/estateplat/api/v2/applyFjModel/upload", form, String.class)).getJSONObject("data").getString("fjid");
    }

    /** An interface of the region at this program's address + host + path (its system of the same id). */
    private void setInterface(String id, String region, String key, String host, String path) {
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, ?)", id, region, "${host}" + path, key, id);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values (?, ?, ?, 'host', ?)", id, region, id, "http://localhost:" + port + host);
    }

    /** An interface of the region at the path of this test's own outside system. */
    private void outsideInterface(String id, String xzqydm, String jkgjz, String path) {
        // The system code ATTXT matches the gx_yy_xtjr rows written by anOutsideSystemAndItsUser,
        // whose address is the outside server's port.
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'ATTXT')", id, xzqydm, "${host}" + path, jkgjz);
    }

    /**
     * Hands AppConfig a Properties holding ftp.server.use set to the given value.
     */
    private static void setFtp(String use) {
        Properties settings = new Properties();
        settings.setProperty("ftp.server.use", use);
        AppConfig.setConfiguration(settings);
    }

    /**
     * Counts regular files only, so the slbh and sqid folders the upload makes are not counted.
     * Files.walk keeps directories open until the stream is closed, hence the try-with-resources.
     */
    private long filesOnFtp() throws IOException {
        try (java.util.stream.Stream<Path> found = Files.walk(ftpHome)) {
            return found.filter(Files::isRegularFile).count();
        }
    }

    /** Issues a licence of the style to the holder in the licence library. */
    private void issue(String styleCode, String content) {
        // The licence content is UTF-8 text sent as Base64 in dataStr. The library's host comes
        // from bzdzzzcx.app.host, and the issue must answer flag 200 or the test stops here.
        JSONObject licence = new JSONObject().fluentPut("styleCode", styleCode).fluentPut("ownerId", LICENCE_HOLDER_ID).fluentPut("ownerName", "亳试").fluentPut("format", "png")
                .fluentPut("dataStr", Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.UTF_8)));
        assertEquals("200", rest.postForObject("http://" + AppConfig.getProperty("bzdzzzcx.app.host") + "/api/issue", licence, JSONObject.class).getString("flag"));
    }

    /**
     * Posts with an empty head, i.e. without a token. The data text is parsed first so it goes out
     * as an object.
     */
    private JSONObject getDzzz(String data) {
        return post(new JSONObject(), "/api/v2/applyModel/getDzzzByApi", JSON.parseObject(data));
    }

    // the files are written beside the answer (not waited for): asked again for a moment until there
    private String shown(String fjid) throws InterruptedException {
        // Loops until a non-empty answer arrives or 20 attempts have passed. The sleep sits in the
        // loop's update clause, so each attempt is followed by 100 ms, about two seconds in all.
        // It returns null only if every answer was null; an empty answer becomes "".
        byte[] file = null;
        for (int i = 0; i < 20 && (file == null || file.length == 0); i++, Thread.sleep(100)) {
            file = rest.getForObject("/estateplat/api/v1/applyModel/showFjPic?fjid=" + fjid, byte[].class);
        }
        return file == null ? null : new String(file, StandardCharsets.UTF_8);
    }

    private static String decoded(String base64) {
        return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
    }

    /**
     * Reads the PNG and takes all its pixels as ARGB ints, row by row with the image width as scan
     * size. It then binarizes them with HybridBinarizer and decodes one QR code. zxing throws when
     * no code is found, which fails the test.
     */
    private static String qrText(File file) throws Exception {
        BufferedImage image = ImageIO.read(file);
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels))))
                .getText();
    }

    /**
     * A 2×2 RGB image whose pixels are all zero, i.e. black, written as PNG; used as the floor
     * plan in the archives fixture.
     */
    private static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /**
     * Counts the entries of a zip held in memory, directory entries included.
     */
    private static int zipEntries(byte[] zip) throws IOException {
        int entries = 0;
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            while (in.getNextEntry() != null) {
                entries++;
            }
        }
        return entries;
    }

    /**
     * Extracts the PDF's text with PDFBox so a test can look for a known string in a generated
     * document.
     */
    private static String text(byte[] pdf) throws IOException {
        try (PDDocument document = PDDocument.load(pdf)) {
            return new PDFTextStripper().getText(document);
        }
    }

    /**
     * GET under /estateplat/api/v2/scanModel/ with the path's query included, answered as raw
     * bytes.
     */
    private byte[] scan(String path) {
        return rest.getForObject("/estateplat/api/v2/scanModel/" + path, byte[].class);
    }

    /** Keeps a contract's files as the application's attachments. */
    private JSONObject saveContractFiles(String data) {
        // Always posted as ATT-U1 in role 1, the user the contract test's download key is later
        // used with.
        return post(signedIn("ATT-U1", 1), "/api/v2/apply/saveModel/saveJyhtFjxx", JSON.parseObject(data));
    }

    /** The application sqid (number slbh) of the type ATT-ZY, made by ATT-U1 of the organisation orgId, in the state slzt. */
    private void application(String sqid, String slbh, int slzt, String orgId) {
        // The application is always of type ATT-ZY and created by ATT-U1, so its attachment kinds
        // come from gx_yy_fjdm_config rows of that type.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt, createUserid, createOrgId, createDate, zl) values (?, ?, 'ATT-ZY', ?, 'ATT-U1', ?, now(), '试验路')",
                sqid, slbh, slzt, orgId);
    }

    /** An interface user, the type ATT-LX whose flow ATT-MX runs two steps with their checks, and the modules' interfaces of the region ATT-QY. */
    private void aFlowOfTwoStepsAndItsInterfaces() {
        // The flow's model ATT-MX lists step bz 1 with modules report-sqxx (order 2) and sava-sqxx
        // (order 1, check yybb), and step bz 2 with sava-sqxx (check btxyz). The btxyz row names
        // the field xzqhdm of GxYyFwXx, and both modules get an interface of region ATT-QY.
        jdbc.update("insert into gx_yy_api_user (user_name, user_pwd, origin) values ('ATT-SYS', 'ATT-PWD', '4')");
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, mxid) values ('ATT-L1', 'ATT-LX', '试验流程', 'ATT-MX')");
        jdbc.update("insert into lcpz_mxxx (mxid, mxmc, mkxx) values ('ATT-MX', '试验模箱', ?)",
                "[{\"bz\":\"1\",\"mkxxList\":[{\"mkdm\":\"report-sqxx\",\"sxh\":2},"
                        + "{\"mkdm\":\"sava-sqxx\",\"sxh\":1,\"checkInfoList\":[{\"checkCode\":\"yybb\"}]}]},"
                        + "{\"bz\":\"2\",\"mkxxList\":[{\"mkdm\":\"sava-sqxx\",\"sxh\":1,\"checkInfoList\":[{\"checkCode\":\"btxyz\"}]}]}]");
        jdbc.update("insert into lcpz_btxyz (yzid, mxid, yzxx) values ('ATT-YZ', 'ATT-MX', ?)",
                "[{\"tablename\":\"GxYyFwXx\",\"btxyzxxList\":[{\"fieldname\":\"xzqhdm\"}]}]");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, mkdm, zxsx) values ('ATT-J1', 'ATT-QY', 'default', 'sava-sqxx', 1),"
                + " ('ATT-J2', 'ATT-QY', 'default', 'report-sqxx', 1)");
    }

    /** The application ATT-SL1 (a second-hand house's transfer of the type 10 with its contract, house, tax office and holder 李雷) and ATT-SL2, made by ATT-U1. */
    private void aSecondHandHousesTransfer() {
        // ATT-SQ1 carries the contract number ATT-HT1, certificate ATT-CQ1 and address, while
        // ATT-SQ2 leaves them null. Both are in state 0, and slbhReverse holds the reversed number
        // computed by the database.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, slbhReverse, sqlx, slzt, qydm, mmhth, fczh, zl, qlrmc, ywrmc, createUser, createDate)"
                + " values ('ATT-SQ1', 'ATT-SL1', reverse('ATT-SL1'), '10', 0, 'ATT-QY', 'ATT-HT1', 'ATT-CQ1', 'ATT Road 1', '李雷', '韩梅', 'ATT-U1', now()),"
                + " ('ATT-SQ2', 'ATT-SL2', reverse('ATT-SL2'), '10', 0, 'ATT-QY', null, null, null, null, null, 'ATT-U1', now())");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx, sxh) values ('ATT-Q1', 'ATT-SQ1', 'ATT-SL1', '李雷', 'ATT-ZJH1', '1', 1)");
        // gx_yy_sqxx_hq is joined to the holder by qlrid and slbh; sfrz 1 with sfqz '0' marks the
        // holder ATT-Q1.
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz, sfqz, qlrlx) values ('ATT-Q1', 'ATT-SL1', 1, '0', '1')");
        jdbc.update("insert into gx_yy_sqxx_htxx (sqid, slbh, jyjg, htje, jyfe) values ('ATT-SQ1', 'ATT-SL1', 100, 100, 1)");
        jdbc.update("insert into gx_yy_fwxx (fwid, sqid, slbh) values ('ATT-FW1', 'ATT-SQ1', 'ATT-SL1')");
        // Tax office row of ATT-SL1, with its tax authority code zsswjgDm.
        jdbc.update("insert into gx_yy_sqxx_sw (guid, slbh, sqid, zsswjgDm) values ('ATT-SW1', 'ATT-SL1', 'ATT-SQ1', '13200')");
        jdbc.update("insert into gx_yy_ystzzt (id, slbh, sqid, zt) values ('ATT-YT1', 'ATT-SL1', 'ATT-SQ1', 1)");
    }

    /** The clerk ATT-U, the application ATT-SL1 of the registration's project ATT-BH1 whose materials 审批表 and 契税发票 stand in the file centre, and the materials' interface of this program's region. */
    private void aProjectsMaterialsInTheFileCentre() throws IOException {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid) values ('ATT-U', 1, 'attu', 'ATT Clerk', 1)");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh) values ('ATT-SQ1', 'ATT-SL1')");
        // Links the application to the registration's project ATT-X1, whose bdc_xm row carries the
        // project number ATT-BH1 and the application's number as wwslbh.
        jdbc.update("insert into gx_yy_sqxx_kz (sqid, proid) values ('ATT-SQ1', 'ATT-X1')");
        jdbc.update("insert into bdc_xm (proid, bh, wwslbh) values ('ATT-X1', 'ATT-BH1', 'ATT-SL1')");
        jdbc.update("insert into bdc_sjxx (sjxxid, proid) values ('ATT-SJ1', 'ATT-X1')");
        Integer space = nodeService.getWorkSpace("ATT", true).getId();
        String[] materials = {"审批表", "契税发票"};
        for (int i = 0; i < materials.length; i++) {
            // File i gets content "ATT-" + i and name "ATT-" + i + ".pdf", and its file-centre id
            // goes into wjzxid. The second material (index 1) therefore holds the text ATT-1,
            // which aProjectsMaterialsAreKeptAsTheApplicationsAttachments reads back.
            Integer fid = fileService.uploadFile(new ByteArrayInputStream(("ATT-" + i).getBytes(StandardCharsets.UTF_8)), space, "ATT-" + i + ".pdf").getId();
            jdbc.update("insert into bdc_sjcl (sjclid, sjxxid, clmc, cllx, fs, ys, xh, wjzxid) values (?, 'ATT-SJ1', ?, '1', 1, 2, ?, ?)",
                    "ATT-CL" + i, materials[i], i, fid);
        }
        // The system row uses the region Constants.register_dwdm and the program's own address, so
        // the materials query at the key wwsq.query.V3clxx.url calls /wwsq-jk/v3clxx on this
        // server.
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('ATT-S1', ?, 'ATTXT', 'host', ?)",
                Constants.register_dwdm, "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('ATT-J1', ?, '${host}/wwsq-jk/v3clxx', 'wwsq.query.V3clxx.url', 'ATTXT')",
                Constants.register_dwdm);
    }

    /** The applications ATT-SL1 (holder 李雷, its attachment a.jpg) and ATT-SL2 of the region ATT-QY, made by ATT-U1. */
    private void twoApplicationsOfARegion() throws Exception {
        // ATT-SQ1 is in state 1 with contract ATT-HT1 and deal ATT-JY1. ATT-SQ2 is in state 2 with
        // those fields null. Both are created by ATT-U1 in region ATT-QY.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, slbhReverse, sqlx, slzt, qydm, mmhth, jyid, createUser, createUserName, editUser, editUserName,"
                + " createDate) values ('ATT-SQ1', 'ATT-SL1', reverse('ATT-SL1'), 'ATT-LX1', '1', 'ATT-QY', 'ATT-HT1', 'ATT-JY1', 'ATT-U1', '李雷', 'ATT-A1',"
                + " '韩梅', now()), ('ATT-SQ2', 'ATT-SL2', reverse('ATT-SL2'), 'ATT-LX1', '2', 'ATT-QY', null, null, 'ATT-U1', '李雷', null, null, now())");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx, sxh) values ('ATT-Q1', 'ATT-SQ1', 'ATT-SL1', '李雷', 'ATT-ZJH1', '1', 1)");
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz, sfqz, qlrlx) values ('ATT-Q1', 'ATT-SL1', 1, '0', '1')");
        jdbc.update("insert into gx_yy_ystzzt (id, slbh, sqid, zt) values ('ATT-YT1', 'ATT-SL1', 'ATT-SQ1', 2)");
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlx, fjlxmc) values ('ATT-XM1', 'ATT-SQ1', 'ATT-F1', '身份证明')");
        // The row's filepath ATT and name a.jpg point at the file written below; showFjPic,
        // SysshowFjPic and downFileReturnBase64 read its content back.
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, fjlx, filepath) values ('ATT-FX1', 'ATT-XM1', 'ATT-SQ1', 'a.jpg', 'ATT-F1', 'ATT')");
        // Written under java.io.tmpdir/estateplat/upload/ATT. The tests that read this file
        // through the program expect that folder to be where upload.path leads.
        Path file = Paths.get(System.getProperty("java.io.tmpdir"), "estateplat", "upload", "ATT", "a.jpg");
        Files.createDirectories(file.getParent());
        Files.write(file, "ATT file".getBytes(StandardCharsets.UTF_8));
    }

    /** The attachment kind ATT-F1 (身份证明) asked for by the type ATT-LX. */
    private void aKindOfMaterial() {
        jdbc.update("insert into gx_yy_zd_fj (dm, mc) values ('ATT-F1', '身份证明')");
        // Ties kind ATT-F1 to the type ATT-LX with order 1, so the node list for nid
        // ATT-SQ1,ATT-LX,,ATT-F1 has this kind to list under.
        jdbc.update("insert into gx_yy_fjdm_config (id, sqlx, fjdm, xh) values ('ATT-C1', 'ATT-LX', 'ATT-F1', 1)");
    }

    /** The person ATT-P and his application ATT-SL1. */
    private void aLicenceHoldersApplication() {
        // Role 2 with userZjid set to the licence holder's number; the application ATT-SL1 below
        // is created by this user.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('ATT-P', 2, 'attperson', '亳试', ?, 1)", LICENCE_HOLDER_ID);
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqdjlx, createUser) values ('ATT-SQ1', 'ATT-SL1', 'ATT01', 'ATT-P')");
    }

    /** The clerk ATT-U1, the bank's staff ATT-U2, an enterprise's filing ATT-QYBA1 with its file, the application ATT-SL1 with the right and mortgages of its unit, and the region's interfaces. */
    private void aClerkABankAndTheirRegistrationRows() {
        // ATT-U1 in role 1 has no organisation. ATT-U2 in role 93901 belongs to ATT-ORG2, whose
        // unified code matches the first mortgage's dyqrzjh.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, orgId) values ('ATT-U1', 1, 'atta', '试验发证员', 1, null),"
                + " ('ATT-U2', 93901, 'attb', '试验银行员', 1, 'ATT-ORG2')");
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('ATT-BR1', '93901', '5')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgTyxydm) values ('ATT-ORG1', '试验开发企业', '91320000ATT000001X'),"
                + " ('ATT-ORG2', '试验银行', '91320000ATT000002X')");
        // The holder's identity number is stored AES-encrypted. The filing ATT-SQB has the number
        // ATT-QYBA1 that qysfxx is asked by.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, slzt, sqlx, zl, mj, qlrmc, qlrzjh, createUserid, createDate) values"
                + " ('ATT-SQ1', 'ATT-SL1', '1', '11', '试验路1号', 88.5, '张试', ?, 'ATT-U1', now()), ('ATT-SQB', 'ATT-QYBA1', '1', '11', null, null, null, null, 'ATT-U1', now())",
                AESEncrypterUtil.Encrypt("110101199001011234", Constants.AES_KEY));
        // The filing's file belongs to item ATT-XMB, which has no gx_yy_fjxm row. qysfxx copies
        // the file itself into a new item of kind qybafj under ATT-SQ1.
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, filemc, fjlx) values ('ATT-FB1', 'ATT-XMB', 'ATT-SQB', '营业执照.pdf', '营业执照', 'ATT-LX')");
        // the registration's rows: a right with its certificate (of the application ATT-SL1) and a mortgage on it of each bank
        jdbc.update("insert into bdc_xm (proid, bh, wwslbh, bdcdyh, zl) values ('ATT-P1', 'ATT-BH1', 'ATT-SL1', 'ATT-DY1', '试验路1号'),"
                + " ('ATT-P2', 'ATT-BH2', null, 'ATT-DY1', '试验路1号'), ('ATT-P3', 'ATT-BH3', null, 'ATT-DY1', '试验路1号')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype) values ('ATT-ZS1', ?, '不动产权')", CQ);
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, proid, zsid) values ('ATT-R1', 'ATT-P1', 'ATT-ZS1')");
        // Both mortgages are in force (qszt 1) on the certificate CQ, with different mortgagees
        // and debt amounts 50 and 20. Only the first carries the proof number ZM and the bank
        // ATT-ORG2's code.
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, qszt, bdcqzmh, bdcqzh, bdcdyh, zl, dyqr, dyqrzjh, bdbzzqse, dyfs) values"
                + " ('ATT-Q1', 'ATT-P2', 'ATT-U', 1, ?, ?, 'ATT-DY1', '试验路1号', '试验银行', '91320000ATT000002X', 50, '1'),"
                + " ('ATT-Q2', 'ATT-P3', 'ATT-U', 1, 'ATT-ZM2', ?, 'ATT-DY1', '试验路1号', '另一银行', '91320000ATT000003X', 20, '1')", ZM, CQ, CQ);
        // The same obligor, stored in plain form here, appears on both mortgage projects.
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('ATT-QL1', 'ATT-P2', '张试', '110101199001011234', 'ywr', 1),"
                + " ('ATT-QL2', 'ATT-P3', '张试', '110101199001011234', 'ywr', 1)");
        // the region's interfaces, at this program's stand-in
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('ATT-S1', 'ATT-QY', 'ATTXT', 'host', ?)", "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('ATT-J1', 'ATT-QY', '${host}/wwsq-jk/zsxx', 'wwsq.query.getZsxx.url', 'ATTXT'),"
                + " ('ATT-J2', 'ATT-QY', '${host}/wwsq-jk/dyzxcx', 'wwsq.query.dyxx.url', 'ATTXT'), ('ATT-J3', 'ATT-QY', '${host}/wwsq-jk/jtzf', 'wwsq.query.jtzf.url', 'ATTXT')");
    }

    /** The person ATT-U, his right ATT-CQ1 with its mortgage and certificate, and the archives' interface. */
    private void aPersonsRightAndTheArchivesInterface() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName) values ('ATT-U', 2, 'att_user', 'ATT甲')");
        // The project's number bh is ATT-SL1, and the right's certificate ATT-CQ1 and unit ATT-DY1
        // / ATT-DYH1 are shared by the right, mortgage and certificate rows below.
        jdbc.update("insert into bdc_xm (proid, bh, xmzt, zl, bdcqzh, bdcdyid, bdcdyh) values ('ATT-X1', 'ATT-SL1', '1', 'ATT Road 1', 'ATT-CQ1', 'ATT-DY1', 'ATT-DYH1')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('ATT-Q1', 'ATT-X1', 'ATT甲', 'ATT-ZJ1', 'qlr', 1)");
        // A house right in force (qszt 1) of planned use 10 and area 96.5.
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyh, bdcdybh, bdcqzh, zl, ghyt, jzmj, gyqk, qszt) values"
                + " ('ATT-F1', 'ATT-X1', 'ATT-DYH1', 'ATT-FW1', 'ATT-CQ1', 'ATT Road 1', '10', 96.5, '单独所有', 1)");
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, bdcdyh, bdcqzmh, dyqr, qszt) values ('ATT-D1', 'ATT-X1', 'ATT-DY1', 'ATT-DYH1', 'ATT-ZM1', 'ATT Bank', 1)");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, mj, yt) values ('ATT-Z1', 'ATT-CQ1', '不动产权', 96.5, 'ATTuse')");
        // Links certificate ATT-Z1 to project ATT-X1, which is how the certificate's area and use
        // are found from the project.
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('ATT-XZ1', 'ATT-Z1', 'ATT-X1')");
        // Region 320100 with the archives key wwsq.query.daxx.url at /wwsq-jk/daxx of this
        // program.
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('ATT-S1', '320100', 'ATTXT', 'host', ?)", "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('ATT-J1', '320100', '${host}/wwsq-jk/daxx', 'wwsq.query.daxx.url', 'ATTXT')");
    }

    /** The user ATT-U1 (张三) and the application ATT-SL1 of the type ATT-LX with its holder 张三 (verified) and obligor 李四 (signed). */
    private void anApplicationOfTwoHolders() {
        // The user's identity number equals the holder ATT-Q1's qlrzjh, so the signing-request
        // query accepts him as a holder when he signs in as role 2.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid) values ('ATT-U1', 1, 'att', '张三', 1, "
                + "'320100199001011234')");
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc) values ('ATT-LX', '试验类型')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sqdjlx) values ('ATT-SQ1', 'ATT-SL1', 'ATT-LX', 'ATT-LX')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx, sxh) values ('ATT-Q1', 'ATT-SQ1', 'ATT-SL1', '张三', "
                + "'320100199001011234', '1', '1'), ('ATT-Q2', 'ATT-SQ1', 'ATT-SL1', '李四', '320100199001015678', '2', '2')");
        // Holder ATT-Q1 is verified (sfrz 1) and not signed; obligor ATT-Q2 is signed (sfqz '1')
        // and not verified.
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz, sfqz, qlrlx) values ('ATT-Q1', 'ATT-SL1', 1, '0', '1'), "
                + "('ATT-Q2', 'ATT-SL1', 0, '1', '2')");
    }

    /** The clerk ATT-U1 (方甲) and his applications ATT-SL1 (state 3) and ATT-SL3 (state 1). */
    private void aClerkWithTwoApplications() {
        // userZjid is stored encrypted via encrypted(CLERK_ZJH); onemapId and lxDh give the clerk
        // a map id and phone.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid, zjType, onemapId, lxDh) values "
                + "('ATT-U1', 1, 'att1', '方甲', 1, ?, '1', 'ATT-MAP1', '13900003801')", encrypted(CLERK_ZJH));
        // ATT-SQ1 is in state 3, which supplyfj accepts, and ATT-SQ3 in state 1, which supplyfj
        // refuses with 200231.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, slzt, sqlx, createUserid, createDate) values ('ATT-SQ1', 'ATT-SL1', '3', '11', 'ATT-U1', now()), "
                + "('ATT-SQ3', 'ATT-SL3', '1', '11', 'ATT-U1', now())");
    }

    /** The application ATT-SQ1 (ATT-S1) of the region ATT-QY with two materials' files in upload.path's folder ATT, the acceptance's interfaces and the region's file centre. */
    private void anApplicationWithTwoMaterials() throws IOException {
        // The type's id ATT-ID differs from its code ATT-11, which the application references by
        // sqlx.
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, id) values ('ATT-11', 'ATT type', 'ATT-ID')");
        // Here the number slbh is ATT-SQ1 and the id sqid is ATT-S1, so transSqxxToDj is asked by
        // ATT-SQ1, and the FTP paths read /fileCenter/ATT-SQ1/ATT-S1/.
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, slbhReverse, sqlx, slzt, qydm) values ('ATT-SQ1', 'ATT-S1', reverse('ATT-SQ1'), 'ATT-11', 1, 'ATT-QY')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx, sxh) values ('ATT-Q1', 'ATT-S1', 'ATT-SQ1', '王五', 'ATT-ZJH1', '1', 1)");
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz, sfqz, qlrlx) values ('ATT-Q1', 'ATT-SQ1', 1, '0', '1')");
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlx, fjlxmc, clfs, clys) values ('ATT-XM1', 'ATT-S1', 'ATT-F1', 'ATT身份证明', '1', '1'),"
                + " ('ATT-XM2', 'ATT-S1', 'ATT-F2', 'ATT户口簿', '1', '1')");
        // filepath ATT/ ends with a slash while the files are written directly into the folder
        // ATT, resolved from upload.path.
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, fjlx, filepath) values ('ATT-FX1', 'ATT-XM1', 'ATT-S1', 'att-a.jpg', 'ATT-F1', 'ATT/'),"
                + " ('ATT-FX2', 'ATT-XM2', 'ATT-S1', 'att-b.jpg', 'ATT-F2', 'ATT/')");
        Files.createDirectories(files);
        Files.write(files.resolve("att-a.jpg"), "ATT file a".getBytes());
        Files.write(files.resolve("att-b.jpg"), "ATT file b".getBytes());
        // the acceptance's rows (of register.dwdm's region, as the pushes read them) and the region's file centre
        setInterface("ATT-J1", "320100", "wwsq.ts.sqxx.url", "/acceptance", "/initSqxx");
        setInterface("ATT-J2", "320100", "wwsq.ts.fjxx.url", "/acceptance", "/tsFjxx");
        setInterface("ATT-J3", "ATT-QY", "IntranetFileCenter.url", "/fileCenter", "");
    }

    /** The application ATT-SL1, the contract ATT-HT1 whose materials stand in the contract system's work space, the materials' dictionary and the contract system's interfaces. */
    private void aContractWithItsMaterials() throws IOException {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh) values ('ATT-SQ1', 'ATT-SL1')");
        jdbc.update("insert into bdc_xm (proid, bh) values ('ATT-X1', 'ATT-BH1')");
        // The contract's jyhtid ATT-J1 names its folder in the contract system's work space below,
        // while htbh ATT-HT1 is the number the test asks by.
        jdbc.update("insert into bdc_jyht (jyhtid, htbh, proid, zl, htje) values ('ATT-J1', 'ATT-HT1', 'ATT-X1', '试验路1号', 10000)");
        // The node lookups pass true, and the test relies on them to give the contract folder
        // ATT-J1 and its subfolders; deleteData removes the ATT- folder afterwards.
        Integer contract = nodeService.getNode(nodeService.getWorkSpace(AppConfig.getProperty("jyxt.standin.space"), true).getId(), "ATT-J1", true).getId();
        Integer buyer = nodeService.getNode(contract, "A01 买方身份证明", true).getId();
        Integer form = nodeService.getNode(contract, "B01", true).getId();
        // Each file's content is its own name, so the zip check can compare each entry's name with
        // its text.
        for (String name : new String[] {"A01-1.jpg", "A01-2.jpg"}) {
            fileService.uploadFile(new ByteArrayInputStream(name.getBytes(StandardCharsets.UTF_8)), buyer, name);
        }
        fileService.uploadFile(new ByteArrayInputStream("B01-1.pdf".getBytes(StandardCharsets.UTF_8)), form, "B01-1.pdf");
        // Maps the contract system's material code A01, under source CLFJYXT:FJDM, to the
        // attachment kind ATT-FL1. B01 has no mapping and keeps its code as the kind.
        jdbc.update("insert into gx_yy_zd_dz (id, sjly, sjdm, sjmc, dm, mc) values ('ATT-DZ1', 'CLFJYXT:FJDM', 'A01', '买方身份证明', 'ATT-FL1', '身份证明')");
        redisUtils.del(DICTIONARY);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('ATT-S1', ?, 'ATTXT', 'host', ?)",
                Constants.register_dwdm, "http://localhost:" + port);
        // Each pair is {key part, path}. For example, the third gives id ATT-clfhtfjxzz, jkdz
        // ${host}/wwsq-jk/jyxt/clfhtfjxz and key jyxt.jyhtxx.clfhtfjxzz.url, so the key and path
        // differ by one letter there.
        String[][] rows = {{"clfht", "clfht"}, {"clfhtfj", "clfhtfj"}, {"clfhtfjxzz", "clfhtfjxz"}};
        for (String[] row : rows) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'ATTXT')", "ATT-" + row[0],
                    Constants.register_dwdm, "${host}/wwsq-jk/jyxt/" + row[1], "jyxt.jyhtxx." + row[0] + ".url");
        }
    }

    /** The application ATT-SL1 with its holders, its inquiry record and a material. */
    private void anApplicationWithItsRecord() {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, qydm, slzt, zl) values ('ATT-SQ1', 'ATT-SL1', '11', '320100', 1, 'ATT Road 1')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('ATT-Q1', 'ATT-SQ1', 'ATT-SL1', 'Wang', 'ATT-ZJ1', '1'), ('ATT-Q2', 'ATT-SQ1', 'ATT-SL1', 'Li', 'ATT-ZJ2', '2')");
        // The inquiry record's answers are stored as JSON in dmDa. getCzBdcdjsqsMap returns the
        // q54 value in its data.
        jdbc.update("insert into gx_yy_sqxx_wxbl (slbh, userGuid, dmDa) values ('ATT-SL1', 'ATT-U1', '{\"q54\":\"ATT answer\"}')");
        // An item with copies 2 and pages 3 but no kind code, only its name.
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, clfs, clys, fjlxmc) values ('ATT-XM1', 'ATT-SQ1', '2', '3', 'ATT material')");
    }

    /** The bank's staff ATT-B (role 9010) of ATT-ORG. */
    private void aBanksStaff() {
        // Role 9010 is tied by gx_yy_belong_role_rel to belongRole 5, and the staff member's
        // organisation ATT-ORG gets a name and unified code.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, orgId) values ('ATT-B', 9010, 'attbank', '试验银行员', 1, 'ATT-ORG')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgTyxydm) values ('ATT-ORG', 'ATT银行', '91320100ATT00000001')");
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('ATT-BR1', '9010', '5')");
    }

    /** The user ATT-U1 (赵三), the right ATT-CQ1 of 赵三 and 钱四 with its material and file in the archives, its floor plan, and the archives' interfaces. */
    private void aHoldersRightAndItsArchives() throws Exception {
        String region = Constants.register_dwdm;
        // Role 9039 belongs to role 2 through the relation row below; userZjid matches the first
        // holder's qlrzjh on the right.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid) values ('ATT-U1', 9039, 'attuser', '赵三', 1, '320000199001013939')");
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('ATT-BR1', '9039', '2')");
        // bdcdyh ATT-DY1 also keys djsj_fwhs below, linking the right to its floor plan ATT-HST1.
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, zl, jzmj, qszt) values ('ATT-Q1', 'ATT-X1', 'ATT-U1', 'ATT-DY1', 'ATT-CQ1', 'ATT路1号', 88.5, 1)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('ATT-R1', 'ATT-X1', '赵三', '320000199001013939', 'qlr', 1),"
                + " ('ATT-R2', 'ATT-X1', '钱四', '320000199001014949', 'qlr', 2)");
        jdbc.update("insert into bdc_sjxx (sjxxid, proid) values ('ATT-SJ1', 'ATT-X1')");
        // A folder node 390301 with one file node 390302 under it. The material's wjzxid points at
        // the folder, and its file is listed with the name ATT-sqs.pdf and type pdf.
        jdbc.update("insert into fc_node (node_id, parent_id, name, node_type, create_time) values (390301, null, 'ATT-申请书', 0, now())");
        jdbc.update("insert into fc_node (node_id, parent_id, name, node_type, extension, create_time) values (390302, 390301, 'ATT-sqs.pdf', 1, 'pdf', now())");
        jdbc.update("insert into bdc_sjcl (sjclid, sjxxid, clmc, fs, xh, wjzxid) values ('ATT-C1', 'ATT-SJ1', '不动产登记申请书', 1, 1, 390301)");
        jdbc.update("insert into djsj_fwhs (fw_hs_index, bdcdyh, fw_hst_index) values ('ATT-H1', 'ATT-DY1', 'ATT-HST1')");
        // The floor plan is the 2×2 PNG from png(); the cast to Object passes the byte array as
        // one parameter, not as varargs.
        jdbc.update("insert into fw_hst (fw_hst_index, hst) values ('ATT-HST1', ?)", (Object) png());
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('ATT-S1', ?, 'ATTXT', 'host', ?)", region, "http://localhost:" + port + "/wwsq-jk");
        // Second system dbbdcdj with jryhmc ATT-DA and address /wwsq-query, used by the token
        // interface below.
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jryhmc) values ('ATT-S2', ?, 'dbbdcdj', 'host', ?, 'ATT-DA')", region,
                "http://localhost:" + port + "/wwsq-query");
        String[][] rows = {{"/fwcqFjxx?access_token=", "wwsq.query.getFwcqFjxx.url"}, {"/fcfht/daxx?access_token=", "wwsq.query.fcfht.daxx.url"},
            {"/fcfht/mlxx?access_token=", "wwsq.query.fcfht.mlxx.url"}, {"/fcfht/fjxx?access_token=", "wwsq.query.fcfht.fjxx.url"},
            {"/yfwfzmzw", "wwsq.query.yfwfzmzwcxNt.url"}};
        // Inserts ids ATT-J0 to ATT-J4, each jkdz being ${host} plus the path; e.g. the first row
        // gets ${host}/fwcqFjxx?access_token= under wwsq.query.getFwcqFjxx.url.
        for (int i = 0; i < rows.length; i++) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'ATTXT')", "ATT-J" + i, region, "${host}" + rows[i][0], rows[i][1]);
        }
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('ATT-JT', ?, '${host}/token', 'hffct.token.key', 'dbbdcdj')", region);
        // The token interface's attribute row names the class used for it, keyed by the same id
        // ATT-JT as its interface.
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('ATT-JT', 'ATT-JT', 'tokenDj3EventManagerImpl')");
    }

    /** The application ATT-SL1 of ATT-U1 (unit ATT-DY1, mortgage proof ATT-ZM1), ATT-SL3 of another user (number ATT-YW3), and the bank ATT-U5. */
    private void applicationsOfAUserAndABank() {
        // ATT-SQ1 in state 16 is mortgaged (sfdy '1') with proof ATT-ZM1; only ATT-SQ3 carries the
        // business system's number ATT-YW3 that the upload is sent with.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, bdcdyh, bdcdybh, slzt, sfdy, dyzmh, createDate, createUser, createUserid,"
                + " ybdcqzh, sqlxmc, editDate) values ('ATT-SQ1', 'ATT-SL1', 'ATT-LX', 'ATT-DY1', 'ATT-DYB1', 16, '1', 'ATT-ZM1', now(), 'attuser',"
                + " 'ATT-U1', 'ATT-YCQ1', 'ATT类型', now())");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, bdcdyh, slzt, createDate, createUserid, ywxtslbh) values ('ATT-SQ3', 'ATT-SL3',"
                + " 'ATT-LX', 'ATT-DY3', 1, now(), 'ATT-U3', 'ATT-YW3')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid) values ('ATT-U1', 2, 'attuser', 'ATT用户', 1, 'ATTZJ')");
        // A bank user in role 5 belonging to ATT-ORG1, named below.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, orgId) values ('ATT-U5', 5, 'attbank', 'ATT银行员', 1, 'ATT-ORG1')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName) values ('ATT-ORG1', 'ATT银行')");
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc) values ('ATT-LX', 'ATT类型')");
    }

    /** The unit's parcel map and floor plan, its certificate ATT-CQ1 and project ATT-BH1, and the registration's interfaces of this program's region. */
    private void aUnitsMapAndPlan() {
        // The parcel map is keyed by the first 19 characters of UNIT; the floor plan by its
        // fw_hst_index, which djsj_fwhs ties to the full UNIT.
        jdbc.update("insert into djsj_zd_zdt (djh, zdt) values (?, ?)", UNIT.substring(0, 19), MAP);
        jdbc.update("insert into fw_hst (fw_hst_index, hst) values ('ATT-H1', ?)", PLAN);
        jdbc.update("insert into djsj_fwhs (fw_hs_index, bdcdyh, fw_hst_index) values ('ATT-HS1', ?, 'ATT-H1')", UNIT);
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, bdcdyh) values ('ATT-Z1', 'ATT-CQ1', ?)", UNIT);
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values ('ATT-DY1', ?)", UNIT);
        // Project ATT-BH1 points at unit ATT-DY1, whose bdcdyh is UNIT, which is how queryZdtByBh
        // and queryHstByBh reach the map and plan by the project number.
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyid) values ('ATT-X1', 'ATT-BH1', 'ATT-DY1')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('ATT-S1', ?, 'ATTXT', 'host', ?)",
                Constants.register_dwdm, "http://localhost:" + port);
        // The map and plan keys use the region Constants.register_dwdm at /wwsq-jk/zdt and
        // /wwsq-jk/hst of this program.
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('ATT-J1', ?, '${host}/wwsq-jk/zdt', 'wwsq.query.zdt.url', 'ATTXT'),"
                + " ('ATT-J2', ?, '${host}/wwsq-jk/hst', 'wwsq.query.hstxx.url', 'ATTXT')", Constants.register_dwdm, Constants.register_dwdm);
    }

    /** The app user ATT-U1, the application ATT-SL1 and the organisation ATT-ORG1 with its branch. */
    private void anAppUserWithAnApplication() {
        // userName equals the phone number lxDh, and onemapId ATT-OM1 gives the user a map id.
        jdbc.update("insert into gx_yy_user (userGuid, onemapId, realName, lxDh, userZjid, userName, isValid)"
                + " values ('ATT-U1', 'ATT-OM1', '张三', '13900000031', '320102199001011234', '13900000031', 1)");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqdjlx, qydm) values ('ATT-SQ1', 'ATT-SL1', 'ATT-LX', '320100')");
        // ATT-ORG2 is a branch whose parent is ATT-ORG1.
        jdbc.update("insert into gx_yy_organize (orgId, orgName, parentOrgId) values ('ATT-ORG1', '试验银行', null),"
                + " ('ATT-ORG2', '试验银行支行', 'ATT-ORG1')");
    }

    /** The person ATT-U1, the enterprise's staff ATT-U2 of ATT-ORG1 and the application ATT-SL1 of the type ATT-LX with its holder 张试. */
    private void aPersonAndAnEnterpriseWithAnApplication() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, qydm) values ('ATT-U1', 1, 'attu1', '试验个人', 1, '320600')");
        // The enterprise's staff member is not valid (isValid 0), has sfyz N, and is linked to
        // ATT-ORG1 both by orgId and by the relation row below.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, sfyz, lxDh, orgId) values ('ATT-U2', 2, 'attu2', '试验企业员', 0, 'N', '13800000002', 'ATT-ORG1')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgDz, shzt) values ('ATT-ORG1', '试验公司甲', '试验路2号', '0')");
        jdbc.update("insert into gx_yy_organize_dz (orgId, orgNameDz) values ('ATT-ORG1', '试验公司甲')");
        jdbc.update("insert into gx_yy_org_user_rel (userOrgRelId, orgId, userId) values ('ATT-REL1', 'ATT-ORG1', 'ATT-U2')");
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('ATT-BR1', '9072', '2')");
        // The type requires verification of both holder and obligor (qlrsfhq and ywrsfhq '1') and
        // signing of neither.
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, sfdy, qlrsfhq, ywrsfhq, qlrsfxyyq, ywrsfxyyq) values ('ATT-LX', '试验转移登记', '1', '1', '1', '0', '0')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sqdjlx, slzt, zl, bdcdyh, createDate, createUserid, qydm) values ('ATT-SQ1', 'ATT-SL1', 'ATT-LX', 'ATT-LX', 2, '试验路1号', 'ATTDY1', now(), 'ATT-U1', '320600')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrlx, qlrmc, qlrzjh, qlrlxdh) values ('ATT-QLR1', 'ATT-SQ1', 'ATT-SL1', '1', '张试', '110101199001011234', '13800000000')");
        // The holder's verification row is unverified (sfrz 0) and bound to ATT-U1.
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, userGuid, sfrz, createTime, qlrlx) values ('ATT-QLR1', 'ATT-SL1', 'ATT-U1', 0, now(), '1')");
    }

    /** The person ATT-P, the administrator ATT-AD and the application ATT-SL1 of the type ATT-LX. */
    private void aPersonAndAnAdministratorWithAnApplication() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values"
                + " ('ATT-P', 2, 'att_p', '王五', '320000199001010031', 1), ('ATT-AD', 1, 'att_ad', '管理员', null, 1)");
        // The application was created by ATT-P in organisation ATT-ORG at a fixed time. The node
        // tree test reads only its id and type.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, slbhReverse, sqlx, sqlxmc, slzt, qlrmc, createUserid, createOrgId, createDate)"
                + " values ('ATT-S1', 'ATT-SL1', reverse('ATT-SL1'), 'ATT-LX', '转移登记', 1, '王五', 'ATT-P', 'ATT-ORG', '2026-03-01 10:00:00')");
    }

    /** The user ATT-U1, the type ATT-LX with its attachment kinds and the application ATT-SL1 on the unit ATTDY1 (ATTBH1) with its holder 李试. */
    private void aTypeWithItsAttachmentsAndAnApplication() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, qydm) values ('ATT-U1', 1, 'attu1', '试验五', 1, '320600')");
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc) values ('ATT-LX', '试验抵押登记')");
        jdbc.update("insert into gx_yy_zd_fj (dm, mc) values ('ATT-FJ1', '试验身份证明'), ('ATT-FJ2', '试验合同')");
        // mrfjfs and mrfjys give each kind's default copies and pages. ATT-FJ1 gets 1 and 2,
        // ATT-FJ2 gets 1 and 3, which initFjxm copies into the items.
        jdbc.update("insert into gx_yy_fjdm_config (id, sqlx, fjdm, mrfjfs, mrfjys, mrfjlx, xh)"
                + " values ('ATT-C1', 'ATT-LX', 'ATT-FJ1', '1', '2', 'ATT-FJ1', 1), ('ATT-C2', 'ATT-LX', 'ATT-FJ2', '1', '3', 'ATT-FJ2', 2)");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt, zl, bdcdyh, bdcdybh, createDate, createUserid, createUser, qydm)"
                + " values ('ATT-SQ1', 'ATT-SL1', 'ATT-LX', 3, '试验路5号', 'ATTDY1', 'ATTBH1', now(), 'ATT-U1', 'attu1', '320600')");
        // The holder's identity number is stored encrypted with EncrypterUtils.encryptData, not
        // with the AES helper.
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrlx, qlrmc, qlrzjh, qlrlxdh) values ('ATT-QLR1', 'ATT-SQ1', 'ATT-SL1', '1', '李试', ?, '13800000005')",
                EncrypterUtils.encryptData("110101199001015555"));
    }

    /** The person ATT-P, the administrator ATT-A, a bank's staff ATT-K, the type ATT-LX and an application of the person in each state. */
    private void aPersonsApplicationsInEachState() {
        // Role 9039 belongs to role 5 here, while aHoldersRightAndItsArchives ties the same role
        // to role 2; no test calls both fixtures.
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('ATT-B5', '9039', '5')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid) values ('ATT-P', 2, 'att_p', '赵九', '320000199001019999'),"
                + " ('ATT-A', 1, 'att_a', '管理员九', null), ('ATT-K', 9039, 'att_k', null, null)");
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, sfcqzhyz) values ('ATT-LX', '试验类型', '1')");
        // One application in each of states 16, 0, 8, 3 and 1. Only ATT-SP is created by the
        // administrator's name att_a while its creator id is still ATT-P; only ATT-003 carries a
        // certificate and unit.
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, sqlx, slzt, swzt, qlrmc, fczh, bdcdyh, createUserid, createUser, createDate) values"
                + " ('ATT-016', 'ATT-S16', 'ATT-LX', 16, null, null, null, null, 'ATT-P', 'att_p', now()),"
                + " ('ATT-000', 'ATT-S0', 'ATT-LX', 0, null, null, null, null, 'ATT-P', 'att_p', now()),"
                + " ('ATT-008', 'ATT-S8', 'ATT-LX', 8, null, '赵九', null, null, 'ATT-P', 'att_p', now()),"
                + " ('ATT-003', 'ATT-S3', 'ATT-LX', 3, null, null, 'ATT-CQ1', 'ATTDYH001', 'ATT-P', 'att_p', now()),"
                + " ('ATT-P01', 'ATT-SP', 'ATT-LX', 1, '1', null, null, null, 'ATT-P', 'att_a', now())");
    }

    /** The person ATT-U1 and the delivery of the application ATT-SL1. */
    private void aPersonWithADelivery() {
        // The recipient's phone is stored with EncryptNull and AES_KEY, and delivery mode 2 names
        // mailing.
        jdbc.update("insert into gx_yy_sqxx_wlxx (wlid, slbh, sqid, lzfsdm, lzfsmc, sjrmc, sjrlxdh, sjrxxdz) values (?, ?, ?, ?, ?, ?, ?, ?)",
                "ATT-W1", "ATT-SL1", "ATT-SQ1", "2", "邮寄", "王五", AESEncrypterUtil.EncryptNull("13900000041", Constants.AES_KEY),
                "南京市示例路1号");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid) values ('ATT-U1', 2, 'att', '李四', 1)");
    }

    /** The person ATT-U2, her applications ATT-SL1 (she and 王五 its holders) and ATT-SL2 (王五 its holder). */
    private void aPersonWithHerApplications() {
        // userZjid holds APPLICANT_ZJH in plain form, which the program can compare with the
        // encrypted holder number below.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid) values ('ATT-U2', 2, 'attgr', '李四', 1, ?)", APPLICANT_ZJH);
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, sfdy) values ('ATT-LX', '试验类型', '1')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqdjlx, sqlx, sqlxmc, slzt, createUserid, createDate, bdcdyh, zl) values "
                + "('ATT-SQ1', 'ATT-SL1', 'ATT-LX', 'ATT-LX', '试验类型', 0, 'ATT-U2', now(), 'ATT-DY1', '试验路1号'), "
                + "('ATT-SQ2', 'ATT-SL2', 'ATT-LX', 'ATT-LX', '试验类型', 2, 'ATT-U2', now(), 'ATT-DY2', '试验路2号')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('ATT-Q1', 'ATT-SQ1', 'ATT-SL1', '李四', ?, '1'), "
                + "('ATT-Q2', 'ATT-SQ1', 'ATT-SL1', '王五', 'ATT-ZJ2', '1'), ('ATT-Q3', 'ATT-SQ2', 'ATT-SL2', '王五', 'ATT-ZJ2', '1')",
                AESEncrypterUtil.EncryptNull(APPLICANT_ZJH, Constants.AES_KEY));
        // Only the first holder's verification is bound to ATT-U2; the second has no user.
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, userGuid, sfrz) values ('ATT-Q1', 'ATT-SL1', 'ATT-U2', '1'), ('ATT-Q2', 'ATT-SL1', null, '1')");
    }

    /** The bank ATT-U5, the person ATT-U1 and the types of a combined loan (ATT-ZH: the transfer ATT-ZY and the mortgage ATT-DY). */
    private void aBankAPersonAndTheTypesOfACombinedLoan() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid, lxDh) values "
                + "('ATT-U5', 5, 'attyh', '试验银行', 1, 'ATT-ZJ5', '13900000005'), ('ATT-U1', 1, 'attgr', '王八', 1, '320100199001010088', '13900000001')");
        // ATT-ZH contains the types ATT-ZY and ATT-DY, listed comma-separated in containDm. Only
        // ATT-ZY is mortgaged (sfdy '1'), and the update below also marks it sfzh '1'.
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, containDm, djsqlx, sfdy) values ('ATT-ZH', '试验组合贷', 'ATT-ZY,ATT-DY', 'ATT-ZH', null), "
                + "('ATT-ZY', '试验转移', null, 'ATT-ZY', '1'), ('ATT-DY', '试验抵押', null, 'ATT-DY', '0')");
        jdbc.update("update gx_yy_zd_sqlx set sfzh = '1' where dm = 'ATT-ZY'");
    }

    /** The clerk ATT-U, the applications ATT-SL1 and ATT-SL2 with their utilities' transfers and ATT-SL3, and the print numbers' interface of this program's region. */
    private void aClerkAndApplicationsWithTransfers() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid) values ('ATT-U', 1, 'att-clerk', 'ATT Clerk', 1)");
        // Three applications in state 3: two carry a utilities transfer id, but only ATT-G1 has a
        // transfer row, and ATT-S3 has none at all.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sdqghid, slzt) values ('ATT-S1', 'ATT-SL1', 'ATT-G1', 3), ('ATT-S2', 'ATT-SL2', 'ATT-G2', 3),"
                + " ('ATT-S3', 'ATT-SL3', null, 3)");
        jdbc.update("insert into gx_yy_bdc_sdqgh (id, slbh) values ('ATT-G1', 'ATT-SL1')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('ATT-X1', ?, 'ATTXT', 'host', ?)", Constants.register_dwdm,
                "http://localhost:" + port);
        // The print numbers' check at /wwsq-jk/zsyzhyz ends with access_token= so a token can be
        // appended.
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('ATT-J1', ?, '${host}/wwsq-jk/zsyzhyz?access_token=',"
                + " 'wwsq.query.zsyzhyz.url', 'ATTXT')", Constants.register_dwdm);
    }

    /** The outside system (this test's own server) of the regions 320100 and 320600 and the user ATT-U1. */
    private void anOutsideSystemAndItsUser() throws Exception {
        // Port 0 lets the OS choose a free port, read back below through getAddress().getPort().
        outside = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        outside.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The body's data may be an object or an array; for an array the first element is
            // used, so requests carrying a list are answered for their first entry.
            JSONObject asked = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Object sent = asked == null ? null : asked.get("data");
            JSONObject data = sent instanceof JSONArray ? ((JSONArray) sent).getJSONObject(0) : (JSONObject) sent;
            String answer;
            // Each known path answers a fixed list. /fcxx echoes the certificate number asked,
            // /fwzm echoes the qlr field as message, and any other path, such as /clxx, answers
            // one material echoing the asked xmid.
            if (path.equals("/fcxx")) {
                answer = "[{\"bdcqzh\":\"" + data.getString("bdcqzh") + "\",\"zl\":\"示例路1号\"}]";
            } else if (path.equals("/dyxx")) {
                answer = "[{\"bdcdjzmh\":\"ATT-DY1\"}]";
            } else if (path.equals("/cfxx")) {
                answer = "[{\"cfwh\":\"ATT-CF1\"}]";
            } else if (path.equals("/jhj")) {
                answer = "[{\"bslxList\":[{\"bslx\":\"首次登记\",\"dhrs\":\"3\"}]}]";
            } else if (path.equals("/fwzm")) {
                answer = "{\"fwlist\":[{\"fwzl\":\"南通示例路2号\",\"fwyt\":\"住宅\",\"qlrxxlist\":[{\"bdcqzh\":\"ATT-CQ1\"}]}],\"message\":\""
                        + data.getString("qlr") + "\"}";
            } else {
                answer = "[{\"xmid\":\"" + data.getString("xmid") + "\",\"fjxx\":[{\"clmc\":\"审批表\",\"fjlx\":\"1\",\"fs\":\"1\",\"ys\":\"2\","
                        + "\"clnr\":[{\"fjid\":\"ATT-F1\",\"fjmc\":\"审批表.pdf\",\"fjnr\":\"JVBERi0xLjQK\"}]}]}]";
            }
            // Every answer is wrapped as {head: {returncode: 0000}, data: ...}.
            byte[] bytes = ("{\"head\":{\"returncode\":\"0000\"},\"data\":" + answer + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            // The byte length is given as the response length, so the body is sent with a fixed
            // length and close() completes the exchange.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        outside.start();
        jdbc.update("insert into gx_yy_user (userGuid, realName, userZjid, userName, isValid) values ('ATT-U1', '张三', '320601199001011234', 'ATT-U1', 1)");
        // Regions 320100 and 320600 both point at the outside server under system code ATTXT, so
        // outsideInterface rows of either region reach it.
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('ATT-X1', '320100', 'ATTXT', 'host', ?), ('ATT-X2', '320600', 'ATTXT', 'host', ?)",
                "http://localhost:" + outside.getAddress().getPort(), "http://localhost:" + outside.getAddress().getPort());
    }

    /** The bank's clerk ATT-U, the registration's interfaces, a house right ATT-CQ1 with the bank's mortgage on it and a court's seizure. */
    private void aBanksMortgageAndItsRegistration() {
        // The clerk is in region ATT-QY and in the bank's organisation ATT-ORG, named ATT银行 as the
        // mortgage's mortgagee below.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, qydm, orgId, orgName) values ('ATT-U', 1, 'attu',"
                + " 'ATT Clerk', 1, 'ATT-QY', 'ATT-ORG', 'ATT银行')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName) values ('ATT-ORG', 'ATT银行')");
        String host = "http://localhost:" + port;
        // the region's systems: the registration's interfaces, the registration server's REST (its parties' list is
        // asked without a region, so under this program's own)
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('ATT-S1', 'ATT-QY', 'ATTXT', 'host', ?),"
                + " ('ATT-S2', 'ATT-QY', 'ATTDJ', 'host', ?), ('ATT-S3', ?, 'ATTDJ', 'host', ?), ('ATT-S4', ?, 'ATTXT', 'host', ?)", host,
                host + "/bdcdjrest/rest/v2", Constants.register_dwdm, host + "/bdcdjrest/rest/v2", Constants.register_dwdm, host);
        // Three keys share /wwsq-jk/yhts. ATT-J6 and ATT-J7 are registered under
        // Constants.register_dwdm, the others under ATT-QY.
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values"
                + " ('ATT-J1', 'ATT-QY', '${host}/wwsq-jk/dyxxcx?access_token=', 'wwsq.query.dyxxAndYgdyxx.page.url', 'ATTXT'),"
                + " ('ATT-J2', 'ATT-QY', '${host}/public/bdcqzmhByPage', 'public.query.bdcqzmhByPage', 'ATTDJ'),"
                + " ('ATT-J3', 'ATT-QY', '${host}/wwsq-jk/dyzxcx', 'wwsq.query.dyxx.url', 'ATTXT'),"
                + " ('ATT-J4', 'ATT-QY', '${host}/wwsq-jk/yhts', 'wwsq.query.dydqtx.url', 'ATTXT'),"
                + " ('ATT-J5', 'ATT-QY', '${host}/wwsq-jk/yhts', 'wwsq.query.cfdjxx.url', 'ATTXT'),"
                + " ('ATT-J9', 'ATT-QY', '${host}/wwsq-jk/yhts', 'wwsq.query.yydjxx.url', 'ATTXT'),"
                + " ('ATT-J6', ?, '${host}/qlrAndYwrList', 'public.query.qlrAndYwrList', 'ATTDJ'),"
                + " ('ATT-J7', ?, '${host}/wwsq-jk/qszmpdf', 'wwsq.query.qszmpdf.url', 'ATTXT'),"
                + " ('ATT-J8', 'ATT-QY', '${host}/wwsq-query/fwzmNt', 'wwsq.query.getQsxxNt.url', 'ATTXT')", Constants.register_dwdm, Constants.register_dwdm);
        // the registration: a house right, the bank's mortgage on it (50 万元, to 2036) and a court's seizure
        jdbc.update("insert into bdc_xm (proid, bh, dwdm, zl) values ('ATT-P1', 'ATT-BH1', '320102', 'ATT路1号')");
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values ('ATT-U1', 'ATT-DY1')");
        // The right's project ATT-P0 has no bdc_xm row here; the certificate ATT-CQ1 and unit id
        // ATT-U1 tie it to the mortgage and seizure.
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, zl, ghyt, jzmj, qszt) values ('ATT-F1', 'ATT-P0', 'ATT-U1',"
                + " 'ATT-DY1', 'ATT-CQ1', 'ATT路1号', '住宅', 90, 1)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('ATT-R0', 'ATT-P0', 'ATT Wang', 'ATT110', 'qlr', 1),"
                + " ('ATT-R1', 'ATT-P1', 'ATT Wang', 'ATT110', 'ywr', 1)");
        // The mortgage is in force with the proof ATT-ZM1, debt 50 and term columns filled, on the
        // same unit and certificate as the right.
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, bdcdyh, zl, bdcqzh, bdcqzmh, dyqr, dyr, dyrzjh, bdbzzqse, djsj, zwlxksqx,"
                + " zwlxjsqx, qszt) values ('ATT-QL1', 'ATT-P1', 'ATT-U1', 'ATT-DY1', 'ATT路1号', 'ATT-CQ1', 'ATT-ZM1', 'ATT银行', 'ATT Wang',"
                + " 'ATT110', 50, '2026-01-06 10:00:00', '2026-01-06', '2036-01-05', 1)");
        // A seizure in force on the same unit id ATT-U1.
        jdbc.update("insert into bdc_cf (qlid, proid, bdcdyid, cfwh, cfjg, cfksqx, cfjsqx, qszt) values ('ATT-CF1', 'ATT-P9', 'ATT-U1',"
                + " 'ATT法院(2026)1号', 'ATT法院', '2026-02-01', '2029-01-31', 1)");
    }

    // two uploads of one name into one item: each listed under that name, each keeping its own content
    @Test
    void anUploadedMaterialIsFoundUnderItsKind() {
        // The kind ATT-F1 must exist for the type ATT-LX, or the listing by nid would have no kind
        // to look under.
        aKindOfMaterial();
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        String[] contents = {"%PDF-1.4 ATT", "%PDF-1.4 ATT two"};
        List<String> fjids = new ArrayList<>();
        for (String content : contents) {
            LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
            form.add("file", new ByteArrayResource(content.getBytes(StandardCharsets.UTF_8)) {
                @Override
                public String getFilename() {
                    return "att.pdf";
                }
            });
            // Both uploads send the same item ATT-XM1, kind, copies and pages, and the same file
            // name att.pdf; only the content differs.
            form.add("data", "{\"sqid\":\"ATT-SQ1\",\"slbh\":\"ATT-SL1\",\"fj\":{\"fileName\":\"att.pdf\"},\"fjxm\":{\"xmid\":\"ATT-XM1\",\"fjlx\":\"ATT-F1\",\"clfs\":\"1\",\"clys\":\"1\"}}");
            JSONObject answer = JSON.parseObject(rest.postForObject("/estateplat/api/v2/applyFjModel/upload", new HttpEntity<>(form, headers), String.class));
            fjids.add(answer.getJSONObject("data").getString("fjid"));
        }
        // nid is sqid, type, empty djyy and kind, so the answer lists the files of kind ATT-F1.
        JSONObject files = JSON.parseObject(rest.getForObject("/estateplat/api/node/list?nid=ATT-SQ1,ATT-LX,,ATT-F1", String.class));
        Set<String> listed = new TreeSet<>();
        for (Object item : files.getJSONArray("items")) {
            listed.add(((JSONObject) item).getString("id"));
            assertEquals("att.pdf", ((JSONObject) item).getString("name"), files.toJSONString());
        }
        // Compared as sorted sets, so the order of the listing does not matter, only that both ids
        // are there.
        assertEquals(new TreeSet<>(fjids), listed);
        // group_concat(distinct) gives a single value only if both rows share the same filemc.
        assertEquals("att", row("select group_concat(distinct filemc) from gx_yy_fjxx where xmid = 'ATT-XM1'"));
        // Each id must show its own content, so the second upload of the same name did not
        // overwrite the first file.
        for (int i = 0; i < contents.length; i++) {
            assertEquals(contents[i], rest.getForObject("/estateplat/api/v1/applyModel/showFjPic?fjid=" + fjids.get(i), String.class));
        }
    }

    // an upload's kind is looked up in the attachment kinds' dictionary (ZdDao.getDictByMap by table name)
    @Test
    void anUploadOfAKnownKindIsKeptUnderItsKindsNameAndAnUnknownKindIsRefused() {
        // Clears the rows under ATT-SQ and the kind ATT-FJ before use as well as after, so a
        // failed earlier run cannot make the counts below wrong.
        jdbc.update("delete from gx_yy_fjxx where sqid = 'ATT-SQ'");
        jdbc.update("delete from gx_yy_fjxm where sqid = 'ATT-SQ'");
        jdbc.update("delete from gx_yy_zd_fj where dm = 'ATT-FJ'");
        jdbc.update("insert into gx_yy_zd_fj (dm, mc) values ('ATT-FJ', '身份证明')");
        String known = "{\"slbh\":\"ATT-SL\",\"sqid\":\"ATT-SQ\",\"fj\":{\"fileName\":\"a.pdf\"},\"fjxm\":{\"fjlx\":\"ATT-FJ\",\"clfs\":\"1\",\"clys\":\"1\"}}";
        // A non-empty fjid means the upload was accepted.
        assertTrue(!"".equals(uploadOfKind(known)));
        assertEquals("身份证明", jdbc.queryForObject("select fjlxmc from gx_yy_fjxm where sqid = 'ATT-SQ'", String.class));
        // a kind the dictionary does not hold: ApplyCheckServiceImpl answers 20101, nothing more is kept
        assertEquals("", uploadOfKind(known.replace("ATT-FJ", "ATT-NONE")));
        // Still exactly one file row: the refused upload added none.
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_fjxx where sqid = 'ATT-SQ'", Integer.class));
        jdbc.update("delete from gx_yy_fjxx where sqid = 'ATT-SQ'");
        jdbc.update("delete from gx_yy_fjxm where sqid = 'ATT-SQ'");
        jdbc.update("delete from gx_yy_zd_fj where dm = 'ATT-FJ'");
    }

    /**
     * An item whose kind is given without its pages (clys) is refused: the answer's fjid is empty
     * and no item is kept.
     */
    @Test
    void anUploadWithoutItsKindsFieldsIsRefusedByTheCheck() {
        jdbc.update("delete from gx_yy_fjxm where sqid = 'ATT-FJ1'");
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("file", new org.springframework.core.io.ByteArrayResource("x".getBytes()) {
            @Override
            public String getFilename() {
                return "a.pdf";
            }
        });
        // the item's kind without its copies (clys): ApplyCheckServiceImpl answers 2004, nothing is kept
        form.add("data", "{\"slbh\":\"ATT-FJ1\",\"sqid\":\"ATT-FJ1\",\"fj\":{\"fileName\":\"a.pdf\"},\"fjxm\":{\"fjlx\":\"1\",\"clfs\":\"1\"}}");
        JSONObject answer = JSON.parseObject(rest.postForObject("/estateplat/api/v2/applyFjModel/upload", form, String.class));
        assertEquals("", answer.getJSONObject("data").getString("fjid"), answer.toJSONString());
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_fjxm where sqid = 'ATT-FJ1'", Integer.class));
    }

    /**
     * An upload that names only the business system's number goes to the application carrying it,
     * here ATT-SQ3 via ywxtslbh ATT-YW3; a number no application carries leaves the answer's data
     * empty.
     */
    @Test
    void anAttachmentSentByTheBusinessSystemsNumberGoesToItsApplications() {
        applicationsOfAUserAndABank();
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("file", new ByteArrayResource("%PDF-1.4 ATT".getBytes()) {
            @Override
            public String getFilename() {
                return "att.pdf";
            }
        });
        form.add("data", "{\"ywxtslbh\":\"ATT-YW3\"}");
        JSONObject answer = JSON.parseObject(rest.postForObject("/estateplat/api/v2/applyFjModel/upload", new HttpEntity<>(form, headers), String.class));
        // fjid is an array with one entry per application found, so exactly one application
        // carries ATT-YW3.
        assertEquals(1, answer.getJSONObject("data").getJSONArray("fjid").size(), answer.toJSONString());
        // a number no application carries: no attachment is tried
        form.set("data", "{\"ywxtslbh\":\"ATT-YW9\"}");
        answer = JSON.parseObject(rest.postForObject("/estateplat/api/v2/applyFjModel/upload", new HttpEntity<>(form, headers), String.class));
        assertTrue(answer.getJSONObject("data").isEmpty(), answer.toJSONString());
    }

    /**
     * A file sent in two chunks is checked chunk by chunk, refused when merged under an unknown
     * kind, and then merged in order into an attachment of the application ATT-S8.
     */
    @Test
    void aFileUploadedInChunksIsJoinedIntoTheApplicationsAttachment() throws Exception {
        aPersonsApplicationsInEachState();
        jdbc.update("insert into gx_yy_zd_fj (dm, mc) values ('ATT-FJ', '试验附件')");
        // System.nanoTime makes the key unique per run, so chunks left from another run under the
        // same key cannot be joined in.
        String md5 = "att" + System.nanoTime();
        String[] parts = {"hello ", "chunks"};
        for (int i = 0; i < parts.length; i++) {
            LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
            form.add("file", new ByteArrayResource(parts[i].getBytes("UTF-8")) {
                @Override
                public String getFilename() {
                    return "part";
                }
            });
            form.add("fileMd5", md5);
            // Chunks are numbered from 0, so "hello " is chunk 0 and "chunks" is chunk 1, each 6
            // bytes.
            form.add("chunk", String.valueOf(i));
            rest.postForObject("/estateplat/api/v2/applyFjModel/fpupload?access_token=" + EstateplatCalls.token(jwtUtils, "ATT-P", 2), form, String.class);
        }
        // Chunk 1 of size 6 was sent and exists; chunk 2 never was, so ifExist is 0.
        assertEquals("1", post("ATT-P", 2, "/api/v2/applyFjModel/checkChunk", "{\"fileMd5\":\"" + md5 + "\",\"chunk\":\"1\",\"chunkSize\":\"6\"}").getJSONObject("data").getString("ifExist"));
        assertEquals("0", post("ATT-P", 2, "/api/v2/applyFjModel/checkChunk", "{\"fileMd5\":\"" + md5 + "\",\"chunk\":\"2\",\"chunkSize\":\"6\"}").getJSONObject("data").getString("ifExist"));
        JSONObject module = JSON.parseObject("{\"slbh\":\"ATT-008\",\"sqid\":\"ATT-S8\",\"fj\":{\"fileName\":\"合同.txt\"},\"fjxm\":{\"sqid\":\"ATT-S8\","
                + "\"fjlx\":\"ATT-NOFJ\",\"clfs\":\"1\",\"clys\":\"1\",\"xmid\":\"ATT-XM1\"}}");
        // The merge request carries the module as JSON text inside the data field, not as a nested
        // object.
        JSONObject merge = new JSONObject().fluentPut("fileMd5", md5).fluentPut("data", module.toJSONString());
        // a kind of attachment that the dictionary does not hold is refused
        assertEquals("20101", code(post("ATT-P", 2, "/api/v2/applyFjModel/mergeChunks", merge.toJSONString())));
        module.getJSONObject("fjxm").put("fjlx", "ATT-FJ");
        JSONObject merged = post("ATT-P", 2, "/api/v2/applyFjModel/mergeChunks", merge.fluentPut("data", module.toJSONString()).toJSONString());
        assertEquals("0000", code(merged), merged.toJSONString());
        // The merged file holds chunk 0 followed by chunk 1, i.e. "hello " + "chunks"; any other
        // order would fail this comparison.
        assertEquals("hello chunks", new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(merged.getJSONObject("data")
                .getString("filePath"))), "UTF-8"));
        assertEquals("合同.txt", jdbc.queryForObject("select fjmc from gx_yy_fjxx where xmid = 'ATT-XM1'", String.class));
    }

    // an application's files sent as a zip: its template (/v2/applyFjModel/getZipTemplate: a folder named after the
    // number) and the zip's entries kept as files of one item (uploadByZip); a file that is no zip: 20101; a query's
    // attachment kept under the user's dated folder (uploadCqcxFj), a user naming a folder outside: 0001
    @Test
    void filesAreUploadedAsAZipAndAsAQuerysAttachment() throws Exception {
        aClerkWithTwoApplications();
        // The template's first entry is the folder named after the number ATT-SL1.
        byte[] template = rest.postForObject("/estateplat/api/v2/applyFjModel/getZipTemplate?slbh=ATT-SL1", null, byte[].class);
        try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(template))) {
            assertEquals("ATT-SL1/", zip.getNextEntry().getName());
        }
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        // A zip with one file entry inside the number's folder. The program keeps only the entry's
        // own name, a.txt, and marks the file's source as zip.
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("ATT-SL1/a.txt"));
            zip.write("ATT-Z".getBytes(StandardCharsets.UTF_8));
        }
        String data = "{\"sqid\":\"ATT-SQ1\",\"slbh\":\"ATT-SL1\",\"fjxm\":{\"xmid\":\"ATT-XMZ\",\"sqid\":\"ATT-SQ1\"}}";
        assertEquals("0000", code(upload("uploadByZip", "f.zip", bytes.toByteArray(), "data", data)));
        assertEquals("a.txt zip", row("select concat(fjmc, ' ', fjly) from gx_yy_fjxx where xmid = 'ATT-XMZ'"));
        // A plain text file sent as the zip is refused with 20101.
        assertEquals("20101", code(upload("uploadByZip", "a.txt", "ATT".getBytes(StandardCharsets.UTF_8), "data", data)));

        assertEquals("0000", code(upload("uploadCqcxFj", "a.txt", "ATT".getBytes(StandardCharsets.UTF_8), "userGuid", "ATT-U1", "name", "cq.txt", "slbh", "ATT-SL1")));
        // The query's attachment is kept under the user's id and today's date as yyyyMMdd, and its
        // item id is the application number ATT-SL1.
        assertEquals("ATT-U1/" + new SimpleDateFormat("yyyyMMdd").format(new Date()), row("select filepath from gx_yy_fjxx where xmid = 'ATT-SL1'"));
        // A user id of dot segments would lead the folder outside the upload root, and the answer
        // is 0001.
        assertEquals("0001", code(upload("uploadCqcxFj", "a.txt", "ATT".getBytes(StandardCharsets.UTF_8), "userGuid", "../../..", "name", "x.txt")));
    }

    // files sent as Base64 kept as attachments: a news item's (/v2/applyFjModel/uploadBmfwCz: listed by selectBmfwCzFj,
    // shown by /v2/applyModel/showFjStream), an ID card's (saveCzSfz),
    // and a managed file for a role (upload1New: under the caller's id, of the role jsid, listed for that role by
    // /v2/queryFj/getFjQuery, all of them for the administrator sending role 1, only his own for a person sending it); no
    // file: 0001 in the answer; no role: 0001
    @Test
    void filesSentAsBase64AreKept() {
        aClerkWithTwoApplications();
        // The Base64 content is kept as the news item's attachment, and the answer's data.fjid is
        // then used to stream it back.
        JSONObject news = post("ATT-U1", 1, "/api/v2/applyFjModel/uploadBmfwCz", JSON.parseObject("{\"newsId\":\"ATT-NEWS1\",\"sqid\":\"ATT-NEWS1\",\"fileName\":\"n.pdf\",\"base64Str\":\"bm90aWNl\"}"));
        JSONObject listed = post("ATT-U1", 1, "/api/v2/applyFjModel/selectBmfwCzFj", JSON.parseObject("{\"newsId\":\"ATT-NEWS1\"}")).getJSONArray("data").getJSONObject(0);
        // mc is the full name and mcHz its extension with the dot, n.pdf and .pdf.
        assertEquals("n.pdf .pdf", listed.getString("mc") + " " + listed.getString("mcHz"));
        assertEquals("notice", rest.getForObject("/estateplat/api/v2/applyModel/showFjStream?fjid=" + news.getJSONObject("data").getString("fjid"), String.class));
        JSONObject card = post("ATT-U1", 1, "/api/v2/applyFjModel/saveCzSfz", JSON.parseObject("{\"sqid\":\"ATT-SQ1\",\"fileName\":\"sfz.jpg\",\"base64Str\":\"c2Z6\"}"));
        assertEquals("ATT-SQ1 sfz", row("select concat(sqid, ' ', fjly) from gx_yy_fjxx where fjid = '" + card.getJSONObject("data").getString("fjid") + "'"));
        // The refusal's code is in data.code, not in the head.
        assertEquals("0001", post("ATT-U1", 1, "/api/v2/applyFjModel/saveCzSfz", JSON.parseObject("{\"fileName\":\"sfz.jpg\"}")).getJSONObject("data").getString("code"));

        // The file is managed under the caller ATT-U1 for the role ATT-JS, which deleteData later
        // finds by fjlx ATT-JS.
        JSONObject managed = JSON.parseObject("{\"userGuid\":\"ATT-U1\",\"role\":\"1\",\"jsid\":\"ATT-JS\",\"fileName\":\"w.pdf\",\"base64Str\":\"d2pnbA==\"}");
        assertEquals("0000", code(post("ATT-U1", 1, "/api/v2/applyFjModel/upload1New", managed)));
        listed = post("ATT-U1", 1, "/api/v2/queryFj/getFjQuery", JSON.parseObject("{\"role\":\"ATT-JS\",\"userId\":\"ATT-U1\"}")).getJSONObject("data");
        // createUser is the uploader's user name att1, not his guid.
        assertEquals("w.pdf att1", listed.getJSONArray("wjglList").getJSONObject(0).getString("wjmc") + " " + listed.getJSONArray("wjglList").getJSONObject(0).getString("createUser"));
        // The administrator asking role 1 for ATT-U2 sees a non-zero total, while the person below
        // gets 0 for the same question.
        assertTrue(post("ATT-U1", 1, "/api/v2/queryFj/getFjQuery", JSON.parseObject("{\"role\":\"1\",\"userId\":\"ATT-U2\"}")).getJSONObject("data").getIntValue("totalNum") > 0);
        assertEquals("0", post("ATT-U2", 2, "/api/v2/queryFj/getFjQuery", JSON.parseObject("{\"role\":\"1\",\"userId\":\"ATT-U2\"}")).getJSONObject("data").getString("totalNum"));
        // The same request with an empty role is refused with 0001.
        assertEquals("0001", code(post("ATT-U1", 1, "/api/v2/applyFjModel/upload1New", managed.fluentPut("role", ""))));
    }

    /**
     * An attachment saved through the v1 module, shown by its id and then deleted. A deletion
     * naming no file and a save of an empty list both answer 0007.
     */
    @Test
    void anApplicationsAttachmentIsSavedShownAndDeleted() {
        aPersonWithADelivery();
        String content = Base64.getEncoder().encodeToString("ATT attachment".getBytes(StandardCharsets.UTF_8));
        JSONObject saved = post("ATT-U1", 2, "/api/v1/applyModel/saveApplyFjData", "[{\"sqid\":\"ATT-SQ1\",\"fjXmModuleList\":[{\"fjxm\":"
                + "{\"fjlx\":\"ATT-LX\",\"fjlxmc\":\"身份证明\"},\"fjList\":[{\"fileName\":\"att.txt\",\"base64Str\":\"" + content + "\"}]}]}]");
        assertEquals("0000", code(saved), saved.toJSONString());
        String fjid = saved.getJSONObject("data").getJSONArray("fjids").getString(0);
        // create_user is the signed-in user's userName, att, from aPersonWithADelivery.
        assertEquals("att", jdbc.queryForObject("select create_user from gx_yy_fjxx where fjid = ?", String.class, fjid));

        assertEquals("ATT attachment", rest.getForObject("/estateplat/api/v1/applyModel/showFjPic?fjid=" + fjid, String.class));

        assertEquals("0000", code(post("ATT-U1", 2, "/api/v1/applyModel/deleteApplyFjData", "{\"fjid\":\"" + fjid + "\"}")));
        // The deletion leaves no file row for the application.
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_fjxx where sqid = 'ATT-SQ1'", Integer.class));
        // neither a deletion naming nothing nor a save without attachments goes on
        assertEquals("0007", code(post("ATT-U1", 2, "/api/v1/applyModel/deleteApplyFjData", "{}")));
        assertEquals("0007", code(post("ATT-U1", 2, "/api/v1/applyModel/saveApplyFjData", "[]")));
    }

    // an application's attachment saved alone (/v2/applyModel/saveApplyOneFjData), its items replaced
    // (updateApplyFjData), listed (queryApplyZhFjData, queryFjData), its part found by the number (getFjxmSqid) and its
    // content given as Base64 (downFileReturnBase64); a save of no single file: 20102
    @Test
    void anApplicationsAttachmentsAreSavedReplacedAndRead() {
        aPersonWithHerApplications();
        String one = Base64.getEncoder().encodeToString("ATT one".getBytes(StandardCharsets.UTF_8));
        JSONObject saved = post("ATT-U2", 2, "/api/v2/applyModel/saveApplyOneFjData", "{\"slbh\":\"ATT-SL1\",\"sqid\":\"ATT-SQ1\",\"fjXmModuleList\":[{\"fjxm\":"
                + "{\"fjlx\":\"ATT-F1\",\"fjlxmc\":\"身份证明\"},\"fjList\":[{\"fileName\":\"att.txt\",\"base64Str\":\"" + one + "\"}]}]}");
        assertEquals("0000", code(saved), saved.toJSONString());
        // create_user is ATT-U2's userName attgr.
        assertEquals("attgr", row("select create_user from gx_yy_fjxx where fjid = '" + saved.getJSONObject("data").getString("fjid") + "'"));

        String two = Base64.getEncoder().encodeToString("ATT two".getBytes(StandardCharsets.UTF_8));
        // The update replaces the application's items: after it, only the item of kind ATT-F2
        // remains.
        assertEquals("0000", code(post("ATT-U2", 2, "/api/v2/applyModel/updateApplyFjData", "{\"sqid\":\"ATT-SQ1\",\"fjModuleList\":[{\"sqid\":\"ATT-SQ1\","
                + "\"fjXmModuleList\":[{\"fjxm\":{\"fjlx\":\"ATT-F2\",\"fjlxmc\":\"户口簿\"},\"fjList\":[{\"fileName\":\"attb.txt\",\"base64Str\":\"" + two + "\"}]}]}]}")));
        for (String path : new String[]{"/v2/applyModel/queryApplyZhFjData", "/v2/applyModel/queryFjData"}) {
            // Both list endpoints must show the one replacement item, so the first save's item is
            // no longer listed anywhere.
            JSONArray items = post("ATT-U2", 2, "/api" + path, "{\"slbh\":\"ATT-SL1\",\"sqid\":\"ATT-SQ1\"}").getJSONArray("data");
            assertEquals(1, items.size(), path);
            assertEquals("ATT-F2", items.getJSONObject(0).getJSONObject("fjxm").getString("fjlx"), path);
        }
        assertEquals("ATT-SQ1", post("ATT-U2", 2, "/api/v2/applyModel/getFjxmSqid", "{\"slbh\":\"ATT-SL1\"}").getJSONObject("data").getString("sqid"));
        // row() requires exactly one file row, so the first saved file must be gone too.
        String fjid = row("select fjid from gx_yy_fjxx where sqid = 'ATT-SQ1'");
        JSONObject content = JSON.parseObject(rest.postForObject("/estateplat/api/v2/applyModel/downFileReturnBase64?fjid=" + fjid, null, String.class));
        // The Base64 given back must match the Base64 that was sent for the second file.
        assertEquals(two, content.getJSONObject("data").getString("base64"));

        // No sqid and an empty module list: 20102.
        assertEquals("20102", code(post("ATT-U2", 2, "/api/v2/applyModel/saveApplyOneFjData", "{\"slbh\":\"ATT-SL1\",\"fjXmModuleList\":[]}")));
    }

    // an application's attachments saved in the background (/v2/applyModel/asyncSaveApplyFjData), listed by the unit and
    // type of its application (queryApplyFjBybdcdyh), shown by their id to the phone (showPhoneFjPic) and as a temporary
    // file (showFjTemp), and streamed from an address of this machine as Yangzhou's e-certificate (/v2/scanModel/
    // queryYzDzzzPdf, and queryYzDzzzPdfsj named after the application); no items: 0001; an address off the list
    // yz.white.dzqz.download.url (its dot segments resolved), or the list unset: 403
    @Test
    void anApplicationsAttachmentsSavedInTheBackgroundAreShown() throws Exception {
        aClerkWithTwoApplications();
        // Gives ATT-SQ1 the unit and type that queryApplyFjBybdcdyh is asked by below.
        jdbc.update("update gx_yy_sqxx set bdcdyh = 'ATT-DY1', sqlx = 'ATT-11' where sqid = 'ATT-SQ1'");
        assertEquals("0000", code(post("ATT-U1", 1, "/api/v2/applyModel/asyncSaveApplyFjData", module("ATT-SQ1", "ATT-XM5", "p.png", "PNG-ATT"))));
        String fjid = null;
        // The save runs in the background, so the file row is polled up to 50 times at 100 ms,
        // about five seconds; fjid stays null if it never appears.
        for (int i = 0; i < 50 && fjid == null; i++) {
            Thread.sleep(100);
            fjid = jdbc.queryForList("select fjid from gx_yy_fjxx where xmid = 'ATT-XM5'", String.class).stream().findFirst().orElse(null);
        }
        JSONObject listed = post("ATT-U1", 1, "/api/v2/applyModel/queryApplyFjBybdcdyh", JSON.parseObject("{\"sqlx\":\"ATT-11\",\"bdcdyh\":\"ATT-DY1\"}"));
        assertEquals(fjid, listed.getJSONArray("data").getJSONObject(0).getJSONArray("fjList").getJSONObject(0).getString("fjid"));
        // the address under the allowed prefix as the program reads it (the last started context's port in a full run)
        String shown = AppConfig.getProperty("yz.white.dzqz.download.url") + "estateplat/api/v2/applyModel/showPhoneFjPic?fjid=" + fjid;
        assertEquals("PNG-ATT", rest.getForObject(shown, String.class));
        assertEquals("PNG-ATT", rest.getForObject("/estateplat/api/v2/applyModel/showFjTemp?file=" + fjid, String.class));
        assertEquals("PNG-ATT", rest.getForObject("/estateplat/api/v2/scanModel/queryYzDzzzPdf?downloadUrl=" + shown, String.class));
        // The sj variant returns the same content and names the download after the number,
        // ATT-SL1.pdf.
        org.springframework.http.ResponseEntity<String> named = rest.getForEntity("/estateplat/api/v2/scanModel/queryYzDzzzPdfsj?slbh=ATT-SL1&downloadUrl=" + shown, String.class);
        assertEquals("PNG-ATT attachment;filename=ATT-SL1.pdf", named.getBody() + " " + named.getHeaders().getFirst("Content-Disposition"));
        assertEquals(403, rest.getForEntity("/estateplat/api/v2/scanModel/queryYzDzzzPdf?downloadUrl=http://example.invalid/a.pdf", String.class).getStatusCodeValue());
        // an address that leaves a narrower allowed prefix by its dot segments, and any address while the list is unset: 403
        String allowed = AppConfig.getProperty("yz.white.dzqz.download.url") + "estateplat/api/v2/scanModel/";
        System.setProperty("yz.white.dzqz.download.url", allowed);
        try {
            for (String path : new String[] {"queryYzDzzzPdf", "queryYzDzzzPdfsj"}) {
                assertEquals(403, rest.getForEntity("/estateplat/api/v2/scanModel/" + path + "?downloadUrl=" + allowed
                        + "../applyModel/showPhoneFjPic?fjid=" + fjid, String.class).getStatusCodeValue(), path);
            }
            // An empty list allows no address, so even the address accepted above is refused.
            System.setProperty("yz.white.dzqz.download.url", "");
            for (String path : new String[] {"queryYzDzzzPdf", "queryYzDzzzPdfsj"}) {
                assertEquals(403, rest.getForEntity("/estateplat/api/v2/scanModel/" + path + "?downloadUrl=" + shown, String.class).getStatusCodeValue(), path);
            }
        } finally {
            // Cleared in finally so the narrowed or empty setting cannot leak into other tests
            // when an assertion fails.
            System.clearProperty("yz.white.dzqz.download.url");
        }
        assertEquals("0001", code(post("ATT-U1", 1, "/api/v2/applyModel/asyncSaveApplyFjData", JSON.parseObject("{\"sqid\":\"ATT-SQ1\"}"))));
    }

    // the attachments kept under an application's number before it had an id moved to its id (/v2/applyModel/
    // updateFjxmandfjxx), and one renamed on disk and in its row (updateFjData); a name with a folder: 0005; none: 0001
    @Test
    void anApplicationsAttachmentsAreMovedToItsIdAndRenamed() {
        aClerkWithTwoApplications();
        // Saved with the application number ATT-SL1 as its sqid, like an attachment kept before
        // the application had an id.
        JSONObject saved = post("ATT-U1", 1, "/api/v2/applyFjModel/saveCzSfz", JSON.parseObject("{\"sqid\":\"ATT-SL1\",\"xmid\":\"ATT-XM6\",\"fileName\":\"a.jpg\",\"base64Str\":\"QVRU\"}"));
        String fjid = saved.getJSONObject("data").getString("fjid");
        assertEquals("ATT-SQ1", post("ATT-U1", 1, "/api/v2/applyModel/updateFjxmandfjxx", JSON.parseObject("{\"sqid\":\"ATT-SQ1\",\"slbh\":\"ATT-SL1\"}")).getJSONObject("data").getString("sqid"));
        // Both the item's and the file's sqid now read ATT-SQ1.
        assertEquals("ATT-SQ1 ATT-SQ1", row("select concat(m.sqid, ' ', f.sqid) from gx_yy_fjxm m join gx_yy_fjxx f on f.xmid = m.xmid where f.fjid = '" + fjid + "'"));
        // The new name includes the file id, e.g. ATT-<fjid>.jpg.
        String renamed = "ATT-" + fjid + ".jpg";
        assertEquals("0000", code(post("ATT-U1", 1, "/api/v2/applyModel/updateFjData", JSON.parseObject("{\"fjid\":\"" + fjid + "\",\"fjmc\":\"" + renamed + "\"}"))));
        // The new name is in the row, and the file still shows its content by id, so the file on
        // disk moved with the rename.
        assertEquals(renamed + " ATT", row("select fjmc from gx_yy_fjxx where fjid = '" + fjid + "'") + " "
                + rest.getForObject("/estateplat/api/v2/applyModel/showPhoneFjPic?fjid=" + fjid, String.class));
        // A name that climbs out of its folder is refused with 0005; a request without a name
        // answers 0001.
        assertEquals("0005", code(post("ATT-U1", 1, "/api/v2/applyModel/updateFjData", JSON.parseObject("{\"fjid\":\"" + fjid + "\",\"fjmc\":\"../c.jpg\"}"))));
        assertEquals("0001", code(post("ATT-U1", 1, "/api/v2/applyModel/updateFjData", JSON.parseObject("{\"fjid\":\"" + fjid + "\"}"))));
    }

    // a video recorded for an application (/v2/applyFjModel/postvideo: an item with its file), then the attachments
    // supplemented (/v2/applyFjQueryModel/supplyfj: in a state of apply.fj.supply.slzt, sent back 3, the application's
    // attachments replaced by those sent); an application under review (1): 200231; no video: 0001
    @Test
    void anApplicationsVideoIsRecordedAndItsAttachmentsSupplemented() {
        aClerkWithTwoApplications();
        // postvideo takes a list of modules; the one here keeps v.mp4 in item ATT-XM1.
        assertEquals("0000", code(post("ATT-U1", 1, "/api/v2/applyFjModel/postvideo", JSON.parseArray("[" + module("ATT-SQ1", "ATT-XM1", "v.mp4", "video") + "]"))));
        assertEquals("v.mp4", row("select fjmc from gx_yy_fjxx where xmid = 'ATT-XM1'"));
        assertEquals("0001", code(post("ATT-U1", 1, "/api/v2/applyFjModel/postvideo", JSON.parseArray("[]"))));

        JSONObject supplied = new JSONObject().fluentPut("sqid", "ATT-SQ1").fluentPut("fjModuleList", JSON.parseArray("[" + module("ATT-SQ1", "ATT-XM2", "b.pdf", "b") + "]"));
        assertEquals("0000", code(post("ATT-U1", 1, "/api/v2/applyFjQueryModel/supplyfj", supplied)));
        // After supplying, the application's only file is b.pdf: the video kept above was
        // replaced, not added to.
        assertEquals("b.pdf", row("select group_concat(fjmc) from gx_yy_fjxx where sqid = 'ATT-SQ1'"));
        supplied = new JSONObject().fluentPut("sqid", "ATT-SQ3").fluentPut("fjModuleList", JSON.parseArray("[" + module("ATT-SQ3", "ATT-XM3", "c.pdf", "c") + "]"));
        assertEquals("200231", code(post("ATT-U1", 1, "/api/v2/applyFjQueryModel/supplyfj", supplied)));
    }

    // files put into an application: an enterprise filing's files taken over (/v2/applyFjModel/qysfxx: the files of the
    // filing's application, by its number), a
    // second time in place of the first; Tieli's commitment drawn as a PDF (tlcreateCns); a photo sent into an item
    // (/rest/v2/wwsq/fjxxUpload: counted on the item); an unknown filing 20041, no number 1011, an unknown item 2004,
    // no file 0001
    @Test
    void filesAreTakenOverDrawnAndSent() throws Exception {
        aClerkABankAndTheirRegistrationRows();
        String filing = "{\"slbh\":\"ATT-SL1\",\"sqid\":\"ATT-SQ1\",\"qybabh\":\"ATT-QYBA1\"}";
        // The head gets the region ATT-QY added to the signed-in token. Calling twice leaves one
        // qybafj item, checked below, so the second call replaced the first.
        assertEquals("0000", code(post(signedIn("ATT-U1", 1).fluentPut("xzqydm", "ATT-QY"), "/api/v2/applyFjModel/qysfxx", JSON.parseObject(filing))));
        assertEquals("0000", code(post(signedIn("ATT-U1", 1).fluentPut("xzqydm", "ATT-QY"), "/api/v2/applyFjModel/qysfxx", JSON.parseObject(filing))));
        assertEquals("1 营业执照.pdf", row("select concat(count(distinct m.xmid), ' ', max(f.fjmc)) from gx_yy_fjxm m join gx_yy_fjxx f on f.xmid = m.xmid"
                + " where m.sqid = 'ATT-SQ1' and m.fjlx = 'qybafj'"));
        assertEquals("20041", code(post(signedIn("ATT-U1", 1).fluentPut("xzqydm", "ATT-QY"), "/api/v2/applyFjModel/qysfxx", JSON.parseObject(filing.replace("ATT-QYBA1", "ATT-NONE")))));
        assertEquals("1011", code(post(signedIn("ATT-U1", 1).fluentPut("xzqydm", "ATT-QY"), "/api/v2/applyFjModel/qysfxx", JSON.parseObject("{\"slbh\":\"ATT-SL1\"}"))));

        assertEquals("0000", code(post(signedIn("ATT-U1", 1).fluentPut("xzqydm", "ATT-QY"), "/api/v2/applyFjModel/tlcreateCns", JSON.parseObject("{\"slbh\":\"ATT-SL1\",\"name\":\"张试\",\"zjid\":\"110\"}"))));
        // The drawn commitment is kept under kind 10086, and its filepath and name are joined to
        // find it under upload.path.
        String path = row("select concat(filepath, '/', fjmc) from gx_yy_fjxx where sqid = 'ATT-SQ1' and fjlx = '10086'");
        byte[] pdf = Files.readAllBytes(new File(AppConfig.getProperty("upload.path"), path).toPath());
        // The first four bytes must be the PDF header %PDF.
        assertEquals("%PDF", new String(pdf, 0, 4));
        assertEquals("1011", code(post(signedIn("ATT-U1", 1).fluentPut("xzqydm", "ATT-QY"), "/api/v2/applyFjModel/tlcreateCns", JSON.parseObject("{}"))));

        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlx, clfs, clys) values ('ATT-XM1', 'ATT-SQ1', 'ATT-LX', '0', '0')");
        // Here fjList is a single object, not an array.
        String photo = "{\"fjxx\":{\"fjxm\":{\"xmid\":\"ATT-XM1\",\"sqid\":\"ATT-SQ1\"},\"fjList\":{\"fileType\":\"jpg\",\"fileName\":\"p.jpg\",\"base64Str\":\""
                + Base64.getEncoder().encodeToString("photo".getBytes()) + "\"}}}";
        assertEquals("0000", code(post(signedIn("ATT-U1", 1).fluentPut("xzqydm", "ATT-QY"), "/rest/v2/wwsq/fjxxUpload", JSON.parseObject(photo))));
        // The item's copies went from 0 to 1, and the photo took the item's kind ATT-LX.
        assertEquals("1 p.jpg ATT-LX", row("select concat(m.clfs, ' ', f.fjmc, ' ', f.fjlx) from gx_yy_fjxm m join gx_yy_fjxx f on f.xmid = m.xmid where m.xmid = 'ATT-XM1'"));
        assertEquals("2004", code(post(signedIn("ATT-U1", 1).fluentPut("xzqydm", "ATT-QY"), "/rest/v2/wwsq/fjxxUpload", JSON.parseObject(photo.replace("ATT-XM1", "ATT-NONE")))));
        assertEquals("0001", code(post(signedIn("ATT-U1", 1).fluentPut("xzqydm", "ATT-QY"), "/rest/v2/wwsq/fjxxUpload", JSON.parseObject("{}"))));
    }

    /**
     * An application's attachments are copied from its original application (yslbh/ysqid),
     * including those saved automatically. An unknown original answers 200211, no token answers
     * 28003, and the user's automatically saved files (fjly 5) of the original are then deleted.
     */
    @Test
    void applicationsAttachmentsAreCopiedFromTheOriginalAndAutoSavedOnesDeleted() {
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, qydm) values ('ATT-SL0', 'ATT-SQ0', '320100'), ('ATT-SL1', 'ATT-SQ1', '320100')");
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlx, fjlxmc) values ('ATT-XM0', 'ATT-SQ0', '101', '身份证明')");
        // Two files of one item: ATT-FJ0 has source 1, ATT-FJ5 has source 5, which
        // deleteAutoSaveFjxx removes later.
        jdbc.update("insert into gx_yy_fjxx (fjid, fjmc, xmid, fjlx, sqid, create_user, fjly) values"
                + " ('ATT-FJ0', '身份证.jpg', 'ATT-XM0', '101', 'ATT-SQ0', 'ATT-U1', '1'), ('ATT-FJ5', '草稿.jpg', 'ATT-XM0', '101', 'ATT-SQ0', 'ATT-U1', '5')");
        String token = tokenOf("ATT-U1", 2);
        JSONObject copy = JSON.parseObject("{\"slbh\":\"ATT-SL1\",\"sqid\":\"ATT-SQ1\",\"yslbh\":\"ATT-SL0\",\"ysqid\":\"ATT-SQ0\"}");
        assertEquals("0000", codeOf("/api/v2/apply/saveModel/yfjxx", token, copy));
        assertEquals("身份证明", jdbc.queryForObject("select fjlxmc from gx_yy_fjxm where sqid = 'ATT-SQ1'", String.class));
        // Both files were copied, the automatic one too, and each copy's item belongs to ATT-SQ1.
        assertEquals(2, jdbc.queryForObject("select count(*) from gx_yy_fjxx f join gx_yy_fjxm m on m.xmid = f.xmid"
                + " where f.sqid = 'ATT-SQ1' and m.sqid = 'ATT-SQ1' and f.fjmc in ('身份证.jpg', '草稿.jpg')", Integer.class));
        copy.put("yslbh", "ATT-NONE");
        assertEquals("200211", codeOf("/api/v2/apply/saveModel/yfjxx", token, copy));
        assertEquals("28003", codeOf("/api/v2/apply/saveModel/yfjxx", null, copy));
        // the signed-in user's automatically saved attachments (fjly 5) of the application are deleted
        assertEquals("0000", codeOf("/api/v2/apply/saveModel/deleteAutoSaveFjxx", token, JSON.parseObject("{\"sqid\":\"ATT-SQ0\"}")));
        // queryForObject needs exactly one row, so only ATT-FJ0 is left under ATT-SQ0.
        assertEquals("ATT-FJ0", jdbc.queryForObject("select fjid from gx_yy_fjxx where sqid = 'ATT-SQ0'", String.class));
    }

    // an application's materials as a tree (/api/node/list?nid=sqid,sqlx[,djyy[,fjdm]]): the kinds its type asks for, each
    // with its count of files; with a kind, that kind's files
    @Test
    void anApplicationsMaterialsAreATreeOfKindsAndFiles() {
        aPersonAndAnAdministratorWithAnApplication();
        jdbc.update("insert into gx_yy_zd_fj (dm, mc) values ('ATT-F1', '身份证明'), ('ATT-F2', '合同')");
        jdbc.update("insert into gx_yy_fjdm_config (id, sqlx, fjdm, xh, fjSm) values ('ATT-C1', 'ATT-LX', 'ATT-F1', 1, '身份证正反面'),"
                + " ('ATT-C2', 'ATT-LX', 'ATT-F2', 2, null)");
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, fjlx) values ('ATT-FJ9', 'ATT-XM9', 'ATT-S1', 'sfz.png', 'ATT-F1')");
        JSONObject tree = JSON.parseObject(rest.getForObject("/estateplat/api/node/list?nid=ATT-S1,ATT-LX", String.class));
        // childCount 2 counts the two kinds configured for type ATT-LX.
        assertEquals(2, tree.getJSONObject("node").getIntValue("childCount"), tree.toJSONString());
        JSONObject kind = tree.getJSONArray("items").getJSONObject(0);
        // The first kind lists its dictionary name, its configured note fjSm and the count 1 of
        // ATT-FJ9, the application's file of that kind.
        assertEquals("身份证明,身份证正反面,1", kind.getString("name") + "," + kind.getString("description") + "," + kind.getString("childCount"));
        JSONObject files = JSON.parseObject(rest.getForObject("/estateplat/api/node/list?nid=ATT-S1,ATT-LX,,ATT-F1", String.class));
        assertEquals("sfz.png", files.getJSONArray("items").getJSONObject(0).getString("name"), files.toJSONString());
        // isImage is true here for the file sfz.png.
        assertTrue(files.getJSONObject("node").getBooleanValue("isImage"));
    }

    // an application's attachment items made from those its type asks for (/v2/applyFjModel/initFjxm), once: a second
    // call keeps them; the main application found by its number where no id is given; nothing sent: 0001
    @Test
    void anApplicationsAttachmentItemsAreMadeFromItsType() {
        aTypeWithItsAttachmentsAndAnApplication();
        JSONObject answer = post("ATT-U1", 1, "/api/v2/applyFjModel/initFjxm", "[{\"slbh\":\"ATT-SL1\",\"sqid\":\"ATT-SQ1\",\"sqlx\":\"ATT-LX\"}]");
        assertEquals("0000", code(answer));
        // The items take their names from the dictionary and their copies and pages from the
        // config's defaults, giving "1 2" and "1 3" in kind order.
        assertEquals("试验身份证明 1 2, 试验合同 1 3", jdbc.queryForList("select concat(fjlxmc, ' ', clfs, ' ', clys) from gx_yy_fjxm where sqid = 'ATT-SQ1' order by fjlx", String.class)
                .stream().reduce((a, b) -> a + ", " + b).orElse(""));
        String xmid = row("select xmid from gx_yy_fjxm where sqid = 'ATT-SQ1' and fjlx = 'ATT-FJ1'");
        // The second call gives no sqid; the application is found by its number, and the item
        // already made is returned unchanged.
        JSONObject again = post("ATT-U1", 1, "/api/v2/applyFjModel/initFjxm", "[{\"slbh\":\"ATT-SL1\",\"sqlx\":\"ATT-LX\"}]");
        assertEquals(xmid, again.getJSONArray("data").getJSONObject(0).getJSONArray("fjxmList").getJSONObject(0).getString("xmid"));
        // Still two items: the second call added none.
        assertEquals("2", row("select count(*) from gx_yy_fjxm where sqid = 'ATT-SQ1'"));
        assertEquals("0001", code(post("ATT-U1", 1, "/api/v2/applyFjModel/initFjxm", "[]")));
    }

    // an organisation's attachment items of the kinds the user's role asks for (/v2/applyFjModel/getOrgFj, gx_yy_role_fj
    // by the role the user's role belongs to); an entry with no application id: 0004
    @Test
    void anOrganisationsAttachmentItemsAreListedForTheRole() {
        aTypeWithItsAttachmentsAndAnApplication();
        // The role's row asks only for ATT-FJ1, so only one of the organisation's two items is
        // listed.
        jdbc.update("insert into gx_yy_role_fj (id, roleId, fjlxdm, sfbx, sxh) values ('ATT-RF1', '1', 'ATT-FJ1', '1', 1)");
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlx, fjlxmc, clfs, clys) values ('ATT-XM1', 'ATT-ORG1', 'ATT-FJ1', '试验身份证明', '1', '1'),"
                + " ('ATT-XM2', 'ATT-ORG1', 'ATT-FJ2', '试验合同', '1', '1')");
        JSONObject answer = post("ATT-U1", 1, "/api/v2/applyFjModel/getOrgFj", "[{\"sqid\":\"ATT-SQ1\",\"orgId\":\"ATT-ORG1\"}]");
        assertEquals("0000", code(answer));
        assertEquals(1, answer.getJSONArray("data").size());
        assertEquals("ATT-XM1", answer.getJSONArray("data").getJSONObject(0).getJSONObject("fjxm").getString("xmid"));
        // An entry without sqid answers 0004.
        assertEquals("0004", code(post("ATT-U1", 1, "/api/v2/applyFjModel/getOrgFj", "[{\"orgId\":\"ATT-ORG1\"}]")));
    }

    // an application's attachment items and files listed (/v2/applyFjQueryModel/queryFjxmBySlbh, /v2/applyFjModel/
    // queryFjByFjlx, fjxxQuery), an empty item made (saveFjxmByKong) and its copies and pages set (uploadClfs, by its
    // id or number); no number: 0001, no type: 1011
    @Test
    void anApplicationsAttachmentsAreListedAndCounted() {
        aPersonAndAnEnterpriseWithAnApplication();
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlx, fjlxmc) values ('ATT-X1', 'ATT-SQ1', 'ATT-FL1', '身份证明')");
        jdbc.update("insert into gx_yy_fjxx (fjid, fjmc, filemc, xmid, sqid, fjlx) values ('ATT-F1', 'a.pdf', 'a', 'ATT-X1', 'ATT-SQ1', 'ATT-FL1')");
        assertEquals("身份证明", post("ATT-U1", 1, "/api/v2/applyFjQueryModel/queryFjxmBySlbh", "{\"slbh\":\"ATT-SL1\"}").getJSONObject("data").getJSONArray("fjxmList").getJSONObject(0).getString("fjlxmc"));
        assertEquals("ATT-F1", post("ATT-U1", 1, "/api/v2/applyFjModel/queryFjByFjlx", "{\"slbh\":\"ATT-SL1\",\"fjlx\":\"ATT-FL1\"}").getJSONArray("data").getJSONObject(0).getString("fjid"));
        JSONObject item = post("ATT-U1", 1, "/api/v2/applyFjModel/fjxxQuery", "{\"slbh\":\"ATT-SL1\"}").getJSONArray("data").getJSONObject(0);
        // xldm is the application's sqdjlx ATT-LX, and the file is listed by its fileName a.pdf.
        assertEquals("ATT-LX a.pdf", item.getString("xldm") + " " + item.getJSONArray("fjxx").getJSONObject(0).getJSONArray("fjList").getJSONObject(0).getString("fileName"));
        assertEquals("0000", code(post("ATT-U1", 1, "/api/v2/applyFjModel/saveFjxmByKong", "{\"sqid\":\"ATT-SQ1\",\"fjlxmc\":\"户口簿\",\"fjlx\":\"ATT-FL2\",\"dm\":\"ATT-FL2\"}")));
        // The empty item ATT-FL2 is found by sqid here, and by the number slbh in the second call
        // below; each call overwrites copies and pages.
        assertEquals("0000", code(post("ATT-U1", 1, "/api/v2/applyFjModel/uploadClfs", "{\"sqid\":\"ATT-SQ1\",\"fjlx\":\"ATT-FL2\",\"clfs\":\"2\",\"clys\":\"3\"}")));
        assertEquals("2 3", row("select concat(clfs, ' ', clys) from gx_yy_fjxm where sqid = 'ATT-SQ1' and fjlxmc = '户口簿'"));
        assertEquals("0000", code(post("ATT-U1", 1, "/api/v2/applyFjModel/uploadClfs", "{\"slbh\":\"ATT-SL1\",\"fjlx\":\"ATT-FL2\",\"clfs\":\"1\",\"clys\":\"4\"}")));
        assertEquals("1 4", row("select concat(clfs, ' ', clys) from gx_yy_fjxm where sqid = 'ATT-SQ1' and fjlxmc = '户口簿'"));
        assertEquals("0001", code(post("ATT-U1", 1, "/api/v2/applyFjQueryModel/queryFjxmBySlbh", "{}")));
        // A number without fjlx answers 1011.
        assertEquals("1011", code(post("ATT-U1", 1, "/api/v2/applyFjModel/queryFjByFjlx", "{\"slbh\":\"ATT-SL1\"}")));
    }

    // an application's attachment kinds (/v2/applyFjModel/queryFjList: the dictionary's name, else the item's), its items of a
    // kind with their files (/v1/applyModel/queryApplyFjData: FjxxDao.getFjxmBySlbhAndFjlx), its signing
    // requests with their files (/v2/applyYq/queryYqFjxx, to a holder too; to a person not its holder 2333; no slbh
    // 20021), a news item's attachments listed
    // (/v2/applyFjModel/selectBmfwCzFj; no newsId 0001) and deleted (deleteBmfwCzFj; no id 0001)
    @Test
    void anApplicationsAttachmentsAndANewsItemsAttachmentsAreListed() {
        anApplicationOfTwoHolders();
        jdbc.update("insert into gx_yy_zd_fj (dm, mc) values ('ATT-F1', '身份证明')");
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlx, fjlxmc, clfs) values ('ATT-XM1', 'ATT-SQ1', 'ATT-F1', '身份证明件', '1'), "
                + "('ATT-XM2', 'ATT-SQ1', 'ATT-F2', '户口簿', '2')");
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, fjlx) values ('ATT-FX1', 'ATT-XM1', 'ATT-SQ1', 'a.jpg', 'ATT-F1')");
        jdbc.update("insert into gx_yy_fj_yq (yqid, slbh, sqid, qsrwid, fjid, qszt, qlrmc, qlrzjh, cjsj) values ('ATT-YQ1', 'ATT-SL1', "
                + "'ATT-SQ1', 'ATT-RW1', 'ATT-FX1', '1', '张三', '320100199001011234', now())");
        jdbc.update("insert into gx_yy_fjxx_zxgl (id, newsId, mc, mcHz, createAt) values ('ATT-ZX1', 'ATT-NEWS1', '通知', '.pdf', now())");

        JSONArray kinds = post("ATT-U1", 1, "/api/v2/applyFjModel/queryFjList", JSON.parseObject("{\"slbh\":\"ATT-SL1\"}")).getJSONArray("data");
        // ATT-F1 is in the dictionary, so its name comes from there, not from the item's name.
        // ATT-F2 is not, so the item's own name is used.
        assertEquals("身份证明:ATT-F1,户口簿:ATT-F2", kinds.getJSONObject(0).getString("mc") + ":" + kinds.getJSONObject(0).getString("dm")
                + "," + kinds.getJSONObject(1).getString("mc") + ":" + kinds.getJSONObject(1).getString("dm"));
        JSONArray ofKind = post("ATT-U1", 1, "/api/v1/applyModel/queryApplyFjData", JSON.parseObject("{\"slbh\":\"ATT-SL1\",\"fjlx\":\"ATT-F1\"}"))
                .getJSONArray("data");
        assertEquals("1:ATT-XM1:ATT-FX1", ofKind.size() + ":" + ofKind.getJSONObject(0).getJSONObject("fjxm").getString("xmid") + ":"
                + ofKind.getJSONObject(0).getJSONArray("fjList").getJSONObject(0).getString("fjid"));
        JSONObject signing = post("ATT-U1", 1, "/api/v2/applyYq/queryYqFjxx", JSON.parseObject("{\"slbh\":\"ATT-SL1\"}")).getJSONObject("data")
                .getJSONArray("resultList").getJSONObject(0);
        assertEquals("ATT-RW1:a.jpg", signing.getString("qsrwid") + ":" + signing.getJSONArray("fjList").getJSONObject(0).getString("fjmc"));
        // In role 2, ATT-U1's identity number matches the holder's qlrzjh, so he sees the signing
        // request too.
        assertEquals("ATT-RW1", post("ATT-U1", 2, "/api/v2/applyYq/queryYqFjxx", JSON.parseObject("{\"slbh\":\"ATT-SL1\"}")).getJSONObject("data")
                .getJSONArray("resultList").getJSONObject(0).getString("qsrwid"));
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid) values ('ATT-U2', 2, 'att2', '王五', 1, "
                + "'320100199001019999')");
        // ATT-U2's number matches no holder, so the answer is 2333.
        assertEquals("2333", code(post("ATT-U2", 2, "/api/v2/applyYq/queryYqFjxx", JSON.parseObject("{\"slbh\":\"ATT-SL1\"}"))));
        assertEquals("20021", code(post("ATT-U1", 1, "/api/v2/applyYq/queryYqFjxx", new JSONObject())));

        assertEquals("通知", post("ATT-U1", 1, "/api/v2/applyFjModel/selectBmfwCzFj", JSON.parseObject("{\"newsId\":\"ATT-NEWS1\"}")).getJSONArray("data")
                .getJSONObject(0).getString("mc"));
        assertEquals("0001", code(post("ATT-U1", 1, "/api/v2/applyFjModel/selectBmfwCzFj", new JSONObject())));
        assertEquals("0001", code(post("ATT-U1", 1, "/api/v2/applyFjModel/deleteBmfwCzFj", new JSONObject())));
        assertEquals("0000", code(post("ATT-U1", 1, "/api/v2/applyFjModel/deleteBmfwCzFj", JSON.parseObject("{\"id\":\"ATT-ZX1\"}"))));
        // The news item's attachment row is gone after deleteBmfwCzFj with its id.
        assertEquals("0", row("select count(*) from gx_yy_fjxx_zxgl where id = 'ATT-ZX1'"));
    }

    // Lianyungang's view of an application's attachments (getFjXmModuleByMapLyg): its items with their files; neither
    // the application's id nor its number 0001
    @Test
    void anApplicationsAttachmentsAreListed() throws Exception {
        twoApplicationsOfARegion();
        // The answer nests its list twice, as data.data, and each entry has fjxm and fjList.
        JSONObject item = post("ATT-U1", 2, "/api/v2/applyModel/getFjXmModuleByMapLyg", "{\"sqid\":\"ATT-SQ1\"}").getJSONObject("data").getJSONArray("data").getJSONObject(0);
        assertEquals("ATT-XM1,a.jpg", item.getJSONObject("fjxm").getString("xmid") + "," + item.getJSONArray("fjList").getJSONObject(0).getString("fjmc"));
        assertEquals("0001", code(post("ATT-U1", 2, "/api/v2/applyModel/getFjXmModuleByMapLyg", "{}")));
    }

    // an application's attachments listed under the attachment kinds of its type (/v2/applyModel/queryApplyFjDataAndCatalog,
    // each kind with the application's items of that kind and their files' links) and downloaded one by one
    // (downloadBmfwFj?id=) or all of an item as a zip (downloadBmfwFjAll?newsid=); no criteria 0007
    @Test
    void anApplicationsAttachmentsAreListedByKindAndDownloaded() throws Exception {
        aBankAPersonAndTheTypesOfACombinedLoan();
        application("ATT-SQ13", "ATT-SL13", 1, null);
        jdbc.update("insert into gx_yy_fjdm_config (id, sqlx, fjdm, lclx, xh) values ('ATT-FC1', 'ATT-ZY', 'ATT-F1', 'sq', 1), ('ATT-FC2', 'ATT-ZY', 'ATT-F2', 'sq', 2)");
        jdbc.update("insert into gx_yy_zd_fj (dm, mc) values ('ATT-F1', '身份证明'), ('ATT-F2', '户口簿')");
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlx, fjlxmc, dm) values ('ATT-XM13', 'ATT-SQ13', 'ATT-F1', '身份证明', 'ATT-F1')");
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, fjlx, filepath) values ('ATT-FX13', 'ATT-XM13', 'ATT-SQ13', 'att.txt', 'ATT-F1', 'att')");
        // The row's filepath att leads here; the file written under java.io.tmpdir is what
        // downloadBmfwFj returns.
        Path file = Paths.get(System.getProperty("java.io.tmpdir"), "estateplat", "upload", "att", "att.txt");
        Files.createDirectories(file.getParent());
        Files.write(file, "试验附件".getBytes(StandardCharsets.UTF_8));
        JSONObject listed = post("ATT-U1", 1, "/api/v2/applyModel/queryApplyFjDataAndCatalog", "{\"sqid\":\"ATT-SQ13\",\"sqlx\":\"ATT-ZY\"}");
        JSONObject kind = listed.getJSONArray("data").getJSONObject(0);
        // The kinds are in the config's order xh, and the second kind has no files yet.
        assertEquals("身份证明:户口簿", kind.getString("mc") + ":" + listed.getJSONArray("data").getJSONObject(1).getString("mc"), listed.toJSONString());
        // imgurl links the file through showFjPic by its id.
        assertEquals("/api/v2/applyModel/showFjPic?fjid=ATT-FX13", kind.getJSONArray("fjXmModuleList").getJSONObject(0).getJSONArray("fjList").getJSONObject(0).getString("imgurl"));
        assertEquals("0007", code(post("ATT-U1", 1, "/api/v2/applyModel/queryApplyFjDataAndCatalog", "{}")));
        assertEquals("试验附件", new String(rest.getForObject("/estateplat/api/v2/applyModel/downloadBmfwFj?id=ATT-FX13", byte[].class), StandardCharsets.UTF_8));
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(rest.getForObject("/estateplat/api/v2/applyModel/downloadBmfwFjAll?newsid=ATT-XM13", byte[].class)))) {
            // Each zip entry is named fjid_fjmc, so ATT-FX13 with att.txt gives ATT-FX13_att.txt.
            assertEquals("ATT-FX13_att.txt", zip.getNextEntry().getName());
        }
    }

    // a contract's files for an application: those the contract systems gave (fjly 2) listed, not the user's own; an
    // application kind whose contract kind is not set up: 0024 (nothing fetched); no contract number: 1011
    @Test
    void anApplicationsContractFilesAreListed() {
        aPersonsRightAndTheArchivesInterface();
        // ATT-FJ1 has source 2, the contract systems, and ATT-FJ2 has source 1; only the first is
        // expected in the listing.
        jdbc.update("insert into gx_yy_fjxx (fjid, sqid, fjmc, filemc, fjlx, fjly, create_date) values"
                + " ('ATT-FJ1', 'ATT-SQ1', 'ATT-HT1.pdf', 'ATT-HT1.pdf', 'ATT-LX', '2', sysdate), ('ATT-FJ2', 'ATT-SQ1', 'ATT-SFZ.jpg', 'ATT-SFZ.jpg', 'ATT-LX', '1', sysdate)");
        String asked = "{\"slbh\":\"ATT-SL1\",\"htbh\":\"ATT-HT1\",\"sqlxdm\":\"ATT-NONE\",\"qlrzs\":\"1\",\"ywrzs\":\"1\",\"sqid\":\"ATT-SQ1\"}";
        JSONObject answer = post("ATT-U", 2, "/api/v2/applyFjModel/queryFjByHtbh", asked);
        // The type ATT-NONE has no contract kind, so the code is 0024, yet the stored contract
        // file is still listed in data.
        assertEquals("0024", code(answer), answer.toJSONString());
        assertEquals(1, answer.getJSONObject("data").getJSONArray("fjxxList").size(), answer.toJSONString());
        assertEquals("ATT-FJ1", answer.getJSONObject("data").getJSONArray("fjxxList").getJSONObject(0).getString("fjid"));
        // An empty contract number answers 1011.
        assertEquals("1011", code(post("ATT-U", 2, "/api/v2/applyFjModel/queryFjByHtbh", asked.replace("ATT-HT1", ""))));
    }

    // a file as Base64 (downFileReturnBase64, Changzhou's page reads it); an unknown file: none
    @Test
    void aFileIsGivenAsBase64() throws Exception {
        twoApplicationsOfARegion();
        // The expected Base64 is compared as text with the file's content as the program encodes
        // it; an unknown id gives data without a base64 value.
        assertEquals("QVRUIGZpbGU=", JSON.parseObject(rest.getForObject("/estateplat/api/v2/applyModel/downFileReturnBase64?fjid=ATT-FX1", String.class)).getJSONObject("data").getString("base64"));
        assertNull(JSON.parseObject(rest.getForObject("/estateplat/api/v2/applyModel/downFileReturnBase64?fjid=ATT-FX0", String.class)).getJSONObject("data").getString("base64"));
    }

    // another system's look at a file (sysGetFj: 0000 where it stands, 80227 none, 1026 without a user) and at the file
    // of an application's kind (SysshowFjPic)
    @Test
    void anotherSystemFindsAndShowsAnApplicationsFile() throws Exception {
        twoApplicationsOfARegion();
        assertEquals("0000", code(post("ATT-U1", 2, "/api/v2/applyModel/sysGetFj", "{\"fjid\":\"ATT-FX1\"}")));
        assertEquals("80227", code(post("ATT-U1", 2, "/api/v2/applyModel/sysGetFj", "{\"fjid\":\"ATT-FX0\"}")));
        // With an empty head, i.e. no signed-in user, the answer is 1026.
        assertEquals("1026", code(JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/applyModel/sysGetFj", new JSONObject(), JSON.parse("{\"fjid\":\"ATT-FX1\"}")))));
        // The file is found by the application and kind, not by its own id.
        assertEquals("ATT file", rest.getForObject("/estateplat/api/v2/applyModel/SysshowFjPic?sqid=ATT-SQ1&fjlx=ATT-F1", String.class));
    }

    // a thumbnail kept under upload.path's day folder shown (/v2/applyFjQueryModel/showPic), and a file at an address read
    // back as Base64 (/v2/applyFjModel/getFjnrByFjdz, the address here the thumbnail's); no address: 0004
    @Test
    void aThumbnailIsShownAndAFileAtAnAddressReadBack() throws Exception {
        aClerkWithTwoApplications();
        // The day folder uses the platform's separator, e.g. yyyy/MM/dd on Unix, under
        // upload.path/fileCenter.
        String day = new SimpleDateFormat("yyyy" + File.separator + "MM" + File.separator + "dd").format(new Date());
        File picture = new File(AppConfig.getProperty("upload.path") + "/fileCenter/" + day + "/lsImage/ATT/1/att.png");
        FileUtils.writeStringToFile(picture, "ATT-PIC", StandardCharsets.UTF_8);
        // The parameters lsImg, date, time and fileName match the folders lsImage/ATT/1 and the
        // file att.png written above.
        String address = "/api/v2/applyFjQueryModel/showPic?lsImg=lsImage&date=ATT&time=1&fileName=att.png";
        try {
            assertEquals("ATT-PIC", rest.getForObject("/estateplat" + address, String.class));
            // getFjnrByFjdz fetches the same showPic address over HTTP and returns the content as
            // Base64 in data.fjnr.
            JSONObject read = post("ATT-U1", 1, "/api/v2/applyFjModel/getFjnrByFjdz", new JSONObject().fluentPut("fjdz", "http://localhost:" + port + "/estateplat" + address).fluentPut("fjmc", "att.png"));
            assertEquals("QVRULVBJQw==", read.getJSONObject("data").getString("fjnr"));
            assertEquals("0004", code(post("ATT-U1", 1, "/api/v2/applyFjModel/getFjnrByFjdz", new JSONObject().fluentPut("fjmc", "att.png"))));
        } finally {
            // The parent of the parent of att.png is the folder lsImage/ATT, removed with
            // everything under it even when an assertion fails.
            FileUtils.deleteQuietly(picture.getParentFile().getParentFile());
        }
    }

    // Suzhou's attachments (kind szqqdyzs) each get a QR code of their picture page (downFileSz); the page's link
    // (showHtml) leads to Suzhou's picture page (sz.showPic.html.url), which shows the attachment's picture that it
    // reads from downFileReturnBase64 / an attachment that does not stand: a page without a picture
    @Test
    void anAttachmentsQrCodeLeadsToItsPicturePage() throws Exception {
        aClerkAndApplicationsWithTransfers();
        File picture = new File(AppConfig.getProperty("upload.path") + "/ATT-DIR/att.png");
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), PICTURE);
        // The kind szqqdyzs selects this file for downFileSz, and its filepath ATT-DIR leads to
        // the picture written above.
        jdbc.update("insert into gx_yy_fjxx (fjid, fjmc, filemc, fjlx, filepath) values ('ATT-F1', 'att.png', 'att.png', 'szqqdyzs', 'ATT-DIR')");
        File folder = new File(System.getProperty("java.io.tmpdir"), "ewm");
        // One second of slack lets QR images count even when their modification time is rounded
        // down to the second.
        long start = System.currentTimeMillis() - 1000;
        rest.getForObject("/estateplat/api/v2/applyModel/downFileSz", String.class);
        List<String> links = new ArrayList<>();
        // Only PNGs written since the call are decoded, so older images in the shared ewm folder
        // are ignored.
        for (File file : folder.listFiles((dir, name) -> name.endsWith(".png"))) {
            if (file.lastModified() >= start) {
                links.add(qrText(file));
            }
        }
        // the program's own address (olcommon.url: in the whole suite it may name another of its programs)
        String link = links.stream().filter(l -> l.endsWith("/estateplat/api/v2/applyModel/showHtml?fjid=ATT-F1")).findFirst().orElse(null);
        assertTrue(link != null, links.toString());
        // showHtml answers with a redirect, and its Location header is the address of the picture
        // page fetched next.
        String page = rest.getForObject(rest.getForEntity(link, String.class).getHeaders().getLocation(), String.class);
        // The page embeds the picture as a PNG data URI holding the Base64 of PICTURE.
        assertTrue(page.contains("<img src=\"data:image/png;base64," + Base64.getEncoder().encodeToString(PICTURE) + "\""), page);
        // ATT-F9 has no row, and its page says there is no picture.
        URI none = rest.getForEntity("/estateplat/api/v2/applyModel/showHtml?fjid=ATT-F9", String.class).getHeaders().getLocation();
        assertTrue(rest.getForObject(none, String.class).contains("无图片"));
        picture.delete();
    }

    // Bozhou's and Chuzhou's documents kept as the application's attachments; an application not kept: 2002
    @Test
    void anApplicationsDocumentIsKeptAsItsAttachment() {
        anApplicationWithItsRecord();
        // Both documents are posted with an empty head, i.e. without a signed-in user.
        assertEquals("0000", post(new JSONObject(), "/api/v2/pdfExportModel/createBzSqPdf", "{\"slbh\":\"ATT-SL1\",\"dylx\":\"dyht\"}").getJSONObject("head").getString("code"));
        assertEquals("0000", post(new JSONObject(), "/api/v2/pdfExportModel/createCzBdcdjsqs", "{\"slbh\":\"ATT-SL1\"}").getJSONObject("head").getString("code"));
        // Two file rows, one for each document, and the mortgage contract's item exists once.
        assertEquals(2, jdbc.queryForObject("select count(*) from gx_yy_fjxx where sqid = 'ATT-SQ1'", Integer.class));
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_fjxm where sqid = 'ATT-SQ1' and fjlxmc = '抵押合同'", Integer.class));
        // An unknown number ATT-SL9 answers 2002.
        assertEquals("2002", post(new JSONObject(), "/api/v2/pdfExportModel/createBzSqPdf", "{\"slbh\":\"ATT-SL9\",\"dylx\":\"sqs\"}").getJSONObject("head").getString("code"));
        JSONObject data = post(new JSONObject(), "/api/v2/pdfExportModel/getCzBdcdjsqsMap", "{\"slbh\":\"ATT-SL1\"}");
        assertEquals("ATT answer", data.getJSONObject("data").getString("q54"), data.toJSONString());
    }

    // the downloads: an application's attachments as a zip, the bank's details kept and zipped (their folder alone), a fee
    // slip made and fetched
    @Test
    void anApplicationsFilesAreDownloadedAsAZip() throws Exception {
        anApplicationWithItsRecord();
        // Makes the application form first, so the zip of the application's attachments has the
        // one entry checked next.
        post(new JSONObject(), "/api/v2/pdfExportModel/createBzSqPdf", "{\"slbh\":\"ATT-SL1\",\"dylx\":\"sqs\"}");
        assertEquals(1, zipEntries(rest.getForObject("/estateplat/api/v2/pdfExportModel/downloadAllFj?sqid=ATT-SQ1", byte[].class)));
        // The bank details are kept first; their path from the answer is then zipped.
        String path = post(new JSONObject(), "/api/v2/pdfExportModel/exportApplySqxxBankDetail", "{\"slbh\":\"ATT-SL1\"}").getJSONObject("data").getString("path");
        assertEquals(1, zipEntries(rest.getForObject("/estateplat/api/v2/pdfExportModel/downloadApplySqxxBankDetailZip?path=" + path, byte[].class)));
        // a folder outside the bank details' is not zipped
        assertEquals(null, rest.getForObject("/estateplat/api/v2/pdfExportModel/downloadApplySqxxBankDetailZip?path=..", byte[].class));
        // The fee slip is made first, and its pdfName from the answer is the key to fetch it; its
        // text contains the address of ATT-SL1.
        String pdfName = post(new JSONObject(), "/api/v2/pdfExportModel/pdfSfdDyQuery", "{\"slbh\":\"ATT-SL1\"}").getJSONArray("data").getJSONObject(0).getString("pdfName");
        assertTrue(text(rest.getForObject("/estateplat/api/v2/pdfExportModel/pdfSfdDyExport?pdfName=" + pdfName, byte[].class)).contains("ATT Road 1"));
    }

    // by the registration's number, as the registration system (choose.system) names it: jsdj2.0 the project's number,
    // dj3.0 the unit; the registration's files of a number or a unit
    @Test
    void aRegistrationsMapAndPlanAreFoundByItsNumber() {
        aUnitsMapAndPlan();
        // Under jsdj2.0, bh names the project number ATT-BH1, and the map and plan are found
        // through its unit.
        System.setProperty("choose.system", "jsdj2.0");
        assertArrayEquals(MAP, scan("queryZdtByBh?bh=ATT-BH1"));
        assertArrayEquals(PLAN, scan("queryHstByBh?bh=ATT-BH1"));
        // Under dj3.0, bh names the unit number itself, so the full UNIT is passed.
        System.setProperty("choose.system", "dj3.0");
        assertArrayEquals(PLAN, scan("queryHstByBh?bh=" + UNIT));
        JSONObject files = JSON.parseObject(new String(scan("queryZdtByNwslbh?bh=ATT-BH1"), StandardCharsets.UTF_8));
        assertEquals("0000", files.getJSONObject("head").getString("code"));
        // fileList is JSON text inside data, and its zdt field holds the map's bytes.
        assertArrayEquals(MAP, JSON.parseObject(files.getJSONObject("data").getString("fileList")).getBytes("zdt"));
        JSONObject plans = JSON.parseObject(new String(scan("queryHstByNwslbh?dyh=" + UNIT), StandardCharsets.UTF_8));
        assertArrayEquals(PLAN, plans.getJSONObject("data").getBytes("hst"));
        // An unknown unit answers 2001.
        assertEquals("2001", JSON.parseObject(new String(scan("queryHstByNwslbh?dyh=ATT-NONE"), StandardCharsets.UTF_8)).getJSONObject("head").getString("code"));
    }

    // the archive's files of a holder's house rights (/getFwcqFjxx -> WwsqJkStandIn /fwcqFjxx): the right with its holders,
    // materials and their files, a file's type read off its name and each material given a code; no criterion 2001
    @Test
    void theArchivesFilesOfAHoldersRightsAreListedByMaterial() throws Exception {
        aHoldersRightAndItsArchives();
        JSONObject answer = post("ATT-U1", 9039, "/api/v2/queryModel/getFwcqFjxx", "{\"qlrmc\":\"赵三\",\"page\":\"1\",\"size\":\"10\"}");
        assertEquals("0000", code(answer), answer.toJSONString());
        JSONObject right = answer.getJSONObject("data").getJSONArray("fwcqFjxx").getJSONObject(0);
        // The right's holders are joined in one string, and its area 88.5 comes from bdc_fdcq.
        assertEquals("ATT-CQ1/赵三、钱四/88.5", right.getString("bdcqzh") + "/" + right.getString("qlrmc") + "/" + right.getString("jzmj"));
        JSONObject material = right.getJSONArray("clxx").getJSONObject(0);
        // The material's count clsl is 1, and its file's type is read off the extension of the
        // file name, pdf.
        assertEquals("不动产登记申请书/1/ATT-sqs.pdf/pdf", material.getString("clmc") + "/" + material.getString("clsl") + "/"
                + material.getJSONArray("fjxx").getJSONObject(0).getString("fjmc") + "/" + material.getJSONArray("fjxx").getJSONObject(0).getString("fjlx"));
        // cldm is checked only by its length, 32 characters.
        assertEquals(32, material.getString("cldm").length());
        assertEquals("1", answer.getJSONObject("data").getString("records"));
        // No criterion at all answers 2001.
        assertEquals("2001", code(post("ATT-U1", 9039, "/api/v2/queryModel/getFwcqFjxx", "{}")));
    }

    // the tax invoice alone, or every material, kept as the application's attachments (kind 105); without the application 0001
    @Test
    void aProjectsMaterialsAreKeptAsTheApplicationsAttachments() throws IOException {
        aProjectsMaterialsInTheFileCentre();
        assertEquals("0000", post("ATT-U", 1, "/api/v2/applyFjModel/querySysspClxxAndSave", JSON.parseObject("{\"xmid\":\"ATT-X1\",\"sqid\":\"ATT-SQ1\"}")).getJSONObject("head").getString("code"));
        // Only the tax invoice was kept by the first call, under kind 105.
        String kept = jdbc.queryForObject("select concat(filepath, '/', fjmc) from gx_yy_fjxx where sqid = 'ATT-SQ1' and fjlx = '105'", String.class);
        // The kept file holds ATT-1, the content uploaded for the second material in the fixture.
        assertEquals("ATT-1", new String(Files.readAllBytes(Paths.get(AppConfig.getProperty("upload.path"), kept)), StandardCharsets.UTF_8));
        post("ATT-U", 1, "/api/v2/applyFjModel/queryBdcdjClxxAndSave", JSON.parseObject("{\"xmid\":\"ATT-X1\",\"sqid\":\"ATT-SQ1\"}"));
        // Three rows: the invoice from the first call, plus both materials from the second.
        assertEquals(3, jdbc.queryForObject("select count(*) from gx_yy_fjxx where sqid = 'ATT-SQ1'", Integer.class));
        // Without sqid, nothing is kept and the answer is 0001.
        assertEquals("0001", post("ATT-U", 1, "/api/v2/applyFjModel/queryBdcdjClxxAndSave", JSON.parseObject("{\"xmid\":\"ATT-X1\"}")).getJSONObject("head").getString("code"));
    }

    /**
     * The registration system is asked for a project's materials. The outside server answers the
     * material list for the xmid sent, and an empty list of projects answers 0001.
     */
    @Test
    void aProjectsMaterialsAreAskedOfTheRegistrationSystem() throws Exception {
        anOutsideSystemAndItsUser();
        // The materials' key wwsq.query.V3clxx.url points at /clxx on the outside server, whose
        // default branch answers one material echoing the xmid sent.
        outsideInterface("ATT-J6", "320100", "wwsq.query.V3clxx.url", "/clxx");
        String answer = send("/api/v2/applyModel/initFjclxx", request(tokenOf("ATT-U1", 2), JSON.parseArray("[\"ATT-XM1\"]")));
        JSONObject material = JSON.parseObject(answer).getJSONArray("data").getJSONObject(0);
        assertEquals("审批表", material.getString("mc"), answer);
        assertEquals("ATT-F1", material.getJSONArray("fjXmModuleList").getJSONObject(0).getJSONArray("fjList").getJSONObject(0).getString("fjid"));
        assertEquals("0001", code(send("/api/v2/applyModel/initFjclxx", request(tokenOf("ATT-U1", 2), new JSONArray()))));
    }

    // the registration's materials of a certificate (setting wwsq.query.bdcfjxx.url): each with its file of the file
    // centre, fetched and offered under this program's addresses; another certificate: 2001; none: 0001
    @Test
    void aCertificatesMaterialsAreFetched() throws Exception {
        aBanksMortgageAndItsRegistration();
        // The material's file is uploaded into the ATT work space, and its file-centre id is what
        // the answer must carry as fjid.
        Integer fid = fileService.uploadFile(new ByteArrayInputStream("ATT".getBytes(StandardCharsets.UTF_8)),
                nodeService.getWorkSpace("ATT", true).getId(), "ATT-申请表.pdf").getId();
        jdbc.update("insert into bdc_sjxx (sjxxid, proid) values ('ATT-SJ1', 'ATT-P0')");
        jdbc.update("insert into bdc_sjcl (sjclid, sjxxid, clmc, xh, wjzxid) values ('ATT-CL1', 'ATT-SJ1', '不动产登记申请表', 1, ?)", fid);
        try {
            JSONObject bank = signedIn("ATT-U", 1);
            JSONObject answer = JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/pdfExportModel/getBdcFjxxByFczxx", bank, new JSONObject().fluentPut("bdcqzh", "ATT-CQ1")));
            assertEquals("0000", answer.getJSONObject("head").getString("code"));
            assertEquals("ATT路1号", answer.getJSONObject("data").getString("zl"));
            JSONObject material = answer.getJSONObject("data").getJSONArray("fjxx").getJSONObject(0);
            JSONObject file = material.getJSONArray("fjxxModels").getJSONObject(0);
            assertEquals("不动产登记申请表 ATT-申请表.pdf " + fid, material.getString("clmc") + " " + file.getString("fjmc") + " " + file.getString("fjid"));
            // The download address names the file-centre id followed by _fileCenter_, under
            // downFjFzqzTemp.
            assertTrue(file.getString("hlwdownurl").contains("/api/v2/applyModel/downFjFzqzTemp?file=" + fid + "_fileCenter_"), file.toJSONString());
            assertEquals("2001", code(EstateplatCalls.post(rest, "/estateplat/api/v2/pdfExportModel/getBdcFjxxByFczxx", bank, new JSONObject().fluentPut("bdcqzh", "ATT-CQ9"))));
            assertEquals("0001", code(EstateplatCalls.post(rest, "/estateplat/api/v2/pdfExportModel/getBdcFjxxByFczxx", bank, new JSONObject())));
        } finally {
            // Removes the ATT work space even when an assertion fails.
            nodeService.remove(nodeService.getWorkSpace("ATT").getId());
        }
    }

    // the contract's three files kept under the application, of the dictionary's kind (A01 → ATT-FL1; B01 unmapped kept
    // as sent), read back as its attachments, each shown by its url and all of them zipped by the download key
    @Test
    void aContractsFilesAreKeptAsTheApplicationsAttachments() throws Exception {
        aContractWithItsMaterials();
        JSONObject data = saveContractFiles("{\"htbh\":\"ATT-HT1\",\"slbh\":\"ATT-SL1\",\"sqid\":\"ATT-SQ1\"}").getJSONObject("data");
        JSONArray files = data.getJSONArray("fjxxList");
        // The answer lists files in order A01-1.jpg, A01-2.jpg, B01-1.pdf. A01 is mapped to
        // ATT-FL1 by the dictionary; B01 keeps its own code.
        assertEquals("ATT-FL1 A01-1.jpg,ATT-FL1 A01-2.jpg,B01 B01-1.pdf", String.join(",", files.stream()
                .map(f -> ((JSONObject) f).getString("fjlx") + " " + ((JSONObject) f).getString("fjmc")).toArray(String[]::new)));
        // The rows of source 6 are written after the answer, so the test polls up to 50 times at
        // 200 ms until all three are there.
        for (int i = 0; i < 50 && jdbc.queryForObject("select count(*) from gx_yy_fjxx where sqid = 'ATT-SQ1' and fjly = '6'", Integer.class) < 3; i++) {
            Thread.sleep(200);
        }
        JSONArray kept = JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/applyFjModel/queryFjByFjlx", EstateplatCalls.signedIn(jwtUtils,
                "ATT-U1", 1), JSON.parseObject("{\"slbh\":\"ATT-SL1\",\"fjlx\":\"ATT-FL1\"}"))).getJSONArray("data");
        // Two attachments of kind ATT-FL1, the two A01 files.
        assertEquals(2, kept.size());
        // The third file's fjurl is a full address; the part from /estateplat/ is cut out so
        // TestRestTemplate can fetch it relative to the test server.
        String shown = files.getJSONObject(2).getString("fjurl");
        assertEquals("B01-1.pdf", rest.getForObject(shown.substring(shown.indexOf("/estateplat/")), String.class));
        byte[] zip = rest.getForObject("/estateplat/api/v2/applyQueryModel/batchDownloadFile?downLoadKey=" + data.getString("downLoadKey")
                + "&token=ATT-U1", byte[].class);
        Set<String> zipped = new TreeSet<>();
        try (ZipInputStream entries = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry entry = entries.getNextEntry(); entry != null; entry = entries.getNextEntry()) {
                zipped.add(entry.getName() + "=" + new String(entries.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        // Sorted set of name=content pairs; each file's content is its own name.
        assertEquals("[A01-1.jpg=A01-1.jpg, A01-2.jpg=A01-2.jpg, B01-1.pdf=B01-1.pdf]", zipped.toString());
    }

    // Taizhou's filed contract kept as the application's attachment (autoGeneratePdf, region 321200: the contract asked at
    // the row wwsq.query.bahtxx.htbh.url, WwsqQueryStandIn /baht, printed as 存量房买卖合同.pdf of kind 987, once); a type
    // of no contract: 0004; another region: 0000, nothing made
    @Test
    void aFiledContractIsKeptAsTheApplicationsAttachment() {
        aSecondHandHousesTransfer();
        jdbc.update("insert into bdc_xm (proid, bh, zl) values ('ATT-X1', 'ATT-BH1', 'ATT Road 1')");
        jdbc.update("insert into bdc_jyht (jyhtid, proid, htbh, htje, jzmj, zl, basj) values ('ATT-H1', 'ATT-X1', 'ATT-HT1', 100, 90, 'ATT Road 1', now())");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('ATT-R1', 'ATT-X1', '李雷', 'ATT-ZJH1', 'qlr', 1)");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('ATT-S1', ?, 'ATTXT', 'host', ?)", Constants.register_dwdm,
                "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('ATT-J1', ?, '${host}/wwsq-query/baht?token=', 'wwsq.query.bahtxx.htbh.url',"
                + " 'ATTXT')", Constants.register_dwdm);
        // 20004007 is the type of this request; the region is changed between calls through the
        // head's xzqydm.
        String contract = "{\"htbh\":\"ATT-HT1\",\"sqid\":\"ATT-SQ1\",\"sqlx\":\"20004007\",\"userGuid\":\"ATT-U1\"}";
        String kept = "select count(*) from gx_yy_fjxx where sqid = 'ATT-SQ1' and fjlx = '987' and fjmc = '存量房买卖合同.pdf'";
        assertEquals("0000", code(post(signedIn("ATT-U1", 2).fluentPut("xzqydm", "ATT-QY"), "/api/v2/applyModel/autoGeneratePdf", contract)));
        // Under region ATT-QY the answer is 0000, but no contract is kept.
        assertEquals(0, jdbc.queryForObject(kept, Integer.class));
        JSONObject taizhou = signedIn("ATT-U1", 2).fluentPut("xzqydm", "321200");
        // Called twice under region 321200, yet only one row is kept below.
        for (int i = 0; i < 2; i++) {
            JSONObject made = post(taizhou, "/api/v2/applyModel/autoGeneratePdf", contract);
            assertEquals("0000", code(made), made.toJSONString());
        }
        assertEquals(1, jdbc.queryForObject(kept, Integer.class));
        // Another type answers 0004.
        assertEquals("0004", code(post(taizhou, "/api/v2/applyModel/autoGeneratePdf", contract.replace("20004007", "ATT-LX"))));
    }

    // the holder's ID card (…D0057) and household book (…D0058) issued into the library the setting names (AppConfig
    // reads the program last started in the suite); asked: 0000 with both files in Base64 and the ids of the attachments
    // kept for the application, each shown by its id (/v1/applyModel/showFjPic) as the library's file
    @Test
    void aHoldersIdCardAndHouseholdBookAreKeptAsTheApplicationsAttachments() throws InterruptedException {
        aLicenceHoldersApplication();
        // The licence library keys licences by their style codes; these two are what getDzzz reads
        // for the ID card and household book.
        issue("11340000002986432D0057", "ATT id card");
        issue("11340000002986432D0058", "ATT household book");
        JSONObject answer = getDzzz("{\"userGuid\":\"ATT-P\",\"roleId\":\"2\",\"sqid\":\"ATT-SQ1\",\"sfzid\":\"" + LICENCE_HOLDER_ID + "\"}");
        assertEquals("0000", answer.getJSONObject("head").getString("code"), answer.toJSONString());
        JSONObject data = answer.getJSONObject("data");
        // success is true, and both Base64 files decode to the texts issued above.
        assertEquals("true,ATT id card,ATT household book", data.getString("success") + "," + decoded(data.getString("sfzbase64")) + "," + decoded(data.getString("hkbbase64")));
        // The ID card is kept as 身份证.png of kind 6113, the household book below as 户口簿.png of kind
        // 4.
        assertEquals("身份证.png,6113", jdbc.queryForObject("select concat(fjmc, ',', fjlx) from gx_yy_fjxx where sqid = 'ATT-SQ1' and fjid = ?", String.class, data.getString("sfzfjid")));
        assertEquals("户口簿.png,4", jdbc.queryForObject("select concat(fjmc, ',', fjlx) from gx_yy_fjxx where sqid = 'ATT-SQ1' and fjid = ?", String.class, data.getString("hkbfjid")));
        // shown() waits, because the files are written after the answer arrives.
        assertEquals("ATT id card", shown(data.getString("sfzfjid")));
        assertEquals("ATT household book", shown(data.getString("hkbfjid")));
    }

    // a holder the library has no licences of: its answer has no data, 0005; no holder sent: nothing asked, the
    // attachments' records kept without files, 0000 with empty files and success false
    @Test
    void aHolderWithoutLicencesOrNoneGetsNoFiles() {
        aLicenceHoldersApplication();
        // A number the library has no licence for answers 0005.
        assertEquals("0005", getDzzz("{\"roleId\":\"2\",\"sqid\":\"ATT-SQ2\",\"sfzid\":\"341602199001019898\"}").getJSONObject("head").getString("code"));
        JSONObject none = getDzzz("{\"roleId\":\"2\",\"sqid\":\"ATT-SQ3\"}");
        assertEquals("0000,false,", none.getJSONObject("head").getString("code") + "," + none.getJSONObject("data").getString("success") + ","
                + none.getJSONObject("data").getString("sfzbase64"));
        // Without a holder, two file rows are still kept for ATT-SQ3, but without content.
        assertEquals(2, jdbc.queryForObject("select count(*) from gx_yy_fjxx where sqid = 'ATT-SQ3'", Integer.class));
    }

    /**
     * A citizen's service code is read through the ATTSFM system and the holder's name, number and
     * ID card file are saved for ATT-SF1. A code never issued answers 0056, and no token answers
     * 28003.
     */
    @Test
    void holdersLicenceIsReadThroughHisServiceCodeAndSavedAsAnAttachment() {
        aFlowOfTwoStepsAndItsInterfaces();
        // The system's address is the test server's root URI, so its /sfm endpoints answer, with
        // appkey and appsecret given as extra parameters.
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jrqtcs) values ('ATT-S0', 'ATT-QY', 'ATTSFM', 'host', ?, ?)",
                rest.getRootUri(), "{\"appkey\":\"ATT-APP\",\"appsecret\":\"ATT-SECRET\"}");
        // Each name gives one interface. For example, sfmjsb gives id ATT-Ssfmjsb, jkdz
        // ${host}/sfm/jsb and key sfm.sfmjsb.url, and token gives ${host}/sfm/token under
        // sfm.token.url.
        for (String jk : new String[]{"token", "sfmewmhy", "sfmsqfq", "sfmzzsjhq", "sfmjsb"}) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, 'ATT-QY', ?, ?, 'ATTSFM')",
                    "ATT-S" + jk, "${host}/sfm/" + jk.replace("sfm", ""), "sfm." + jk + ".url");
        }
        jdbc.update("delete from gx_yy_zd_dz where id = 'ATT-S1'");
        jdbc.update("delete from gx_yy_fjxx where sqid = 'ATT-SF1'");
        // Maps the service's case code ATT-CASE to the type ATT-LX under source ATTSFM:SQLX, and
        // the cached entry under that key is cleared next.
        jdbc.update("insert into gx_yy_zd_dz (id, sjly, sjdm, sjmc, dm, mc) values ('ATT-S1', 'ATTSFM:SQLX', 'ATT-CASE', '登记', 'ATT-LX', '试验流程')");
        redisUtils.del("GX_YY_ZD_DZ:ATTSFM:SQLX");
        MultiValueMap<String, String> citizen = new LinkedMultiValueMap<>();
        citizen.add("name", "赵六");
        citizen.add("idnum", "320508199001015678");
        // The QR code is obtained from /sfm/qrcode, outside the /estateplat path, for the
        // citizen's name and number.
        String qrcode = JSON.parseObject(rest.postForObject("/sfm/qrcode", citizen, String.class)).getString("data");
        String token = tokenOf("ATT-U1", 2);
        JSONObject asked = JSON.parseObject("{\"xzqydm\":\"ATT-QY\",\"sqlxdm\":\"ATT-LX\",\"sqid\":\"ATT-SF1\",\"zwmnr\":\"" + qrcode + "\"}");
        JSONObject holder = JSON.parseObject(send("/api/v2/sfm/hqzjsj", request(token, asked)));
        assertEquals("0000", holder.getJSONObject("head").getString("code"), holder.toJSONString());
        assertEquals("赵六", holder.getJSONObject("data").getString("qlrmc"));
        assertEquals("320508199001015678", holder.getJSONObject("data").getString("qlrzjh"));
        // The ID card is kept under the file name 中华人民共和国居民身份证.pdf.
        assertEquals("中华人民共和国居民身份证.pdf", jdbc.queryForObject("select fjmc from gx_yy_fjxx where sqid = 'ATT-SF1'", String.class));
        // a code the system never issued (0056), no token (28003)
        asked.put("zwmnr", "ATT-NOCODE");
        assertEquals("0056", JSON.parseObject(send("/api/v2/sfm/hqzjsj", request(token, asked))).getJSONObject("head").getString("code"));
        assertEquals("28003", codeOf("/api/v2/sfm/hqzjsj", null, asked));
        // These rows and the Redis key are not all covered by deleteData, so they are removed
        // here.
        jdbc.update("delete from gx_yy_fjxx where sqid = 'ATT-SF1'");
        jdbc.update("delete from gx_yy_fjxm where sqid = 'ATT-SF1'");
        jdbc.update("delete from gx_yy_zd_dz where id = 'ATT-S1'");
        redisUtils.del("GX_YY_ZD_DZ:ATTSFM:SQLX");
    }

    // with ftp.server.use the push uploads the application's files that are not yet on the FTP server
    // (<slbh>/<sqid>/<n>_<name>) and keeps their address; again: only a file added since; an unknown number 2001
    @Test
    void anApplicationsFilesAreUploadedToTheFtpServerBeforeItsPush() throws IOException {
        anApplicationWithTwoMaterials();
        // Turns the FTP upload on for this test only; deleteData turns it off again.
        setFtp("true");
        assertEquals("0000", code(post("ATT-U1", 2, "/api/v2/applyModel/transSqxxToDj", "{\"slbh\":\"ATT-SQ1\"}")));
        String url = jdbc.queryForObject("select ftp_url from gx_yy_fjxx where fjid = 'ATT-FX1'", String.class);
        // The address is <slbh>/<sqid>/<digits>_<name> under /fileCenter, e.g.
        // /fileCenter/ATT-SQ1/ATT-S1/<n>_att-a.jpg.
        assertTrue(url.matches("/fileCenter/ATT-SQ1/ATT-S1/\\d+_att-a.jpg"), url);
        // ftpHome is already the ATT-SQ1 folder, so the rest of the address after
        // /fileCenter/ATT-SQ1/ is resolved under it.
        assertEquals("ATT file a", new String(Files.readAllBytes(ftpHome.resolve(url.substring("/fileCenter/ATT-SQ1/".length())))));
        assertEquals(2, filesOnFtp());
        // A third file, added after the first push; the state is set back to 1 so the application
        // can be pushed again.
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, fjlx, filepath) values ('ATT-FX3', 'ATT-XM1', 'ATT-S1', 'att-b.jpg', 'ATT-F1', 'ATT/')");
        jdbc.update("update gx_yy_sqxx set slzt = 1 where sqid = 'ATT-S1'");
        assertEquals("0000", code(post("ATT-U1", 2, "/api/v2/applyModel/transSqxxToDj", "{\"slbh\":\"ATT-SQ1\"}")));
        // Only the new file was added, three in all.
        assertEquals(3, filesOnFtp());
        // The first file kept its address, so it was not uploaded a second time.
        assertEquals(url, jdbc.queryForObject("select ftp_url from gx_yy_fjxx where fjid = 'ATT-FX1'", String.class));
        // An unknown number answers 2001.
        assertEquals("2001", code(post("ATT-U1", 2, "/api/v2/applyModel/transSqxxToDj", "{\"slbh\":\"ATT-SQ9\"}")));
    }

    // the managed files' folders of a role, each with its files (/v2/queryFj/getFjQueryNew, gx_yy_wjgl_ml): the role's
    // folder; another role's: none
    @Test
    void aRolesFoldersOfManagedFilesAreListed() {
        aBanksStaff();
        jdbc.update("insert into gx_yy_wjgl_ml (id, mlmc, jsid, jsmc, mlsxh) values ('ATT-ML1', 'ATT制度', 'ATT9', '甲', '1')");
        JSONObject folder = post(signedIn("ATT-B", 9010).fluentPut("xzqydm", "ATT-QY"), "/api/v2/queryFj/getFjQueryNew", JSON.parseObject("{\"jsid\":\"ATT9\"}")).getJSONObject("data").getJSONArray("mlList").getJSONObject(0);
        // The folder of role ATT9 is listed with no files.
        assertEquals("ATT制度,0", folder.getString("mlmc") + "," + folder.getJSONArray("wjglList").size());
        // Role ATT8 has no folders, so the list is empty.
        assertEquals(0, post(signedIn("ATT-B", 9010).fluentPut("xzqydm", "ATT-QY"), "/api/v2/queryFj/getFjQueryNew", JSON.parseObject("{\"jsid\":\"ATT8\"}")).getJSONObject("data").getJSONArray("mlList").size());
    }

    // the file management (WjglService): a file uploaded for roles, a role's folder listing it, both deleted
    @Test
    void fileManagementsFileIsListedInItsRolesFolderAndDeletedWithTheEmptiedFolder() {
        anAppUserWithAnApplication();
        jdbc.update("delete from gx_yy_wjgl_ml where mlmc = 'ATT-制度'");
        jdbc.update("delete from gx_yy_fjxx where fjmc = 'att-wjgl.pdf'");
        org.springframework.util.MultiValueMap<String, Object> form = new org.springframework.util.LinkedMultiValueMap<>();
        form.add("file", new org.springframework.core.io.ByteArrayResource("x".getBytes()) {
            @Override
            public String getFilename() {
                return "att-wjgl.pdf";
            }
        });
        form.add("userGuid", "ATT-U1");
        form.add("role", "2");
        // roleId maps the file's name to the roles that see it, here 2 and 3.
        form.add("roleId", "{\"att-wjgl.pdf\":\"2,3\"}");
        form.add("data", "{}");
        rest.postForObject("/estateplat/api/v2/applyFjModel/upload1", form, String.class);
        assertEquals("0000", post("ATT-U1", 2, "/api/v2/queryFj/insertMl", JSON.parseObject("{\"mlmc\":\"ATT-制度\",\"mlsxh\":\"1\",\"roleList\":[\"2\"]}")).getJSONObject("head").getString("code"));
        // A second folder with the same name, order and role is refused with 80217.
        assertEquals("80217", post("ATT-U1", 2, "/api/v2/queryFj/insertMl", JSON.parseObject("{\"mlmc\":\"ATT-制度\",\"mlsxh\":\"1\",\"roleList\":[\"2\"]}")).getJSONObject("head").getString("code"));
        JSONObject listed = post("ATT-U1", 2, "/api/v2/queryFj/getFjQueryNewXz", JSON.parseObject("{\"jsid\":\"2\"}"));
        // Finds the folder by name among the role's folders, or fails with the whole answer
        // printed.
        JSONObject folder = listed.getJSONObject("data").getJSONArray("mlList").stream().map(JSONObject.class::cast)
                .filter(ml -> "ATT-制度".equals(ml.getString("mlmc"))).findFirst().orElseThrow(() -> new AssertionError(listed.toJSONString()));
        JSONObject file = folder.getJSONArray("wjglList").getJSONObject(0);
        assertEquals("att-wjgl.pdf", file.getString("wjmc"), listed.toJSONString());
        // Deletes the file by its wjglId from the folder's id. The checks below show the folder,
        // left empty, was deleted as well.
        JSONObject deleted = post("ATT-U1", 2, "/api/v2/queryFj/deleteFjNew", JSON.parseArray("[{\"id\":\"" + file.getString("wjglId") + "\",\"mlid\":\"" + folder.getString("id") + "\"}]"));
        assertEquals("0000", deleted.getJSONObject("head").getString("code"), deleted.toJSONString());
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_wjgl_ml where mlmc = 'ATT-制度'", Integer.class));
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_fjxx where fjmc = 'att-wjgl.pdf'", Integer.class));
        // a folder without its name, order and role: 0001
        assertEquals("0001", post("ATT-U1", 2, "/api/v2/queryFj/insertMl", JSON.parseObject("{\"mlmc\":\"ATT-制度\"}")).getJSONObject("head").getString("code"));
    }

    // a file of the file management: the roles that see it changed (listed for the new role, not the old), listed among
    // its uploader's files, its uploader among the uploaders of the role, downloaded, and deleted by its id; no id: 0001
    @Test
    void aManagedFilesRolesAreChangedAndItIsListedDownloadedAndDeleted() {
        jdbc.update("insert into gx_yy_user (userGuid, userName, realName, role) values ('ATT-U1', 'attuser', '王七', 2)");
        org.springframework.util.MultiValueMap<String, Object> form = new org.springframework.util.LinkedMultiValueMap<>();
        form.add("file", new org.springframework.core.io.ByteArrayResource("att".getBytes()) {
            @Override
            public String getFilename() {
                return "att-wjgl.pdf";
            }
        });
        form.add("userGuid", "ATT-U1");
        form.add("role", "2");
        form.add("roleId", "{\"att-wjgl.pdf\":\"2\"}");
        form.add("data", "{}");
        rest.postForObject("/estateplat/api/v2/applyFjModel/upload1", form, String.class);
        // The managed file's id wjglId is the sqid of its item.
        String wjglId = jdbc.queryForObject("select m.sqid from gx_yy_fjxm m join gx_yy_fjxx f on f.xmid = m.xmid where f.fjmc = 'att-wjgl.pdf'", String.class);
        assertEquals("0000", code(post("ATT-U1", 1, "/api/v2/queryFj/updateFj", JSON.parseObject("{\"wjglId\":\"" + wjglId + "\",\"roleId\":[\"3\",\"4\"]}"))));
        JSONObject mine = post("ATT-U1", 1, "/api/v2/queryFj/getPersonWjglByPage", JSON.parseObject("{\"userId\":\"ATT-U1\",\"page\":1,\"size\":10}"));
        // After the change, roles reads 3,4.
        assertEquals("3,4", mine.getJSONObject("data").getJSONArray("rows").getJSONObject(0).getString("roles"), mine.toJSONString());
        // Role 4 now sees the file and role 2 no longer does.
        assertEquals("1", post("ATT-U1", 1, "/api/v2/queryFj/getFjQuery", JSON.parseObject("{\"role\":\"4\",\"userId\":\"ATT-U1\"}")).getJSONObject("data").getString("totalNum"));
        assertEquals("0", post("ATT-U1", 1, "/api/v2/queryFj/getFjQuery", JSON.parseObject("{\"role\":\"2\",\"userId\":\"ATT-U1\"}")).getJSONObject("data").getString("totalNum"));
        // ATT-U1 is listed among role 2's uploaders even after the change.
        assertTrue(post("ATT-U1", 1, "/api/v2/queryFj/getFjScry", JSON.parseObject("{\"role\":\"2\"}")).getJSONArray("data").stream()
                .anyMatch(user -> "ATT-U1".equals(((JSONObject) user).getString("userGuid"))));
        assertEquals("att", rest.getForObject("/estateplat/api/v2/queryFj/downloadNew?wjglId=" + wjglId, String.class));
        // Without wjglId, updateFj answers 0001.
        assertEquals("0001", code(post("ATT-U1", 1, "/api/v2/queryFj/updateFj", JSON.parseObject("{\"roleId\":[\"3\"]}"))));
        assertEquals("0000", code(post("ATT-U1", 1, "/api/v2/queryFj/deleteFj", JSON.parseObject("{\"wjglId\":\"" + wjglId + "\"}"))));
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_fjxx where fjmc = 'att-wjgl.pdf'", Integer.class));
    }

    // a folder of the file management is renamed and moved to another role; no folder's id: 0001
    @Test
    void aManagedFolderIsRenamedAndMovedToAnotherRole() {
        jdbc.update("insert into gx_yy_wjgl_ml (id, mlmc, jsid, jsmc, mlsxh) values ('ATT-ML1', 'ATT制度', '2', '甲', '1')");
        JSONObject folder = JSON.parseObject("{\"id\":\"ATT-ML1\",\"mlmc\":\"ATT规章\",\"jsid\":\"3\",\"jsmc\":\"乙\",\"mlsxh\":\"2\"}");
        // The folder gets a new name, role 3 and order 2, as the row read next shows.
        assertEquals("0000", code(post("ATT-U1", 1, "/api/v2/queryFj/updateMl", folder)));
        assertEquals("ATT规章 3 2", jdbc.queryForObject("select concat(mlmc, ' ', jsid, ' ', mlsxh) from gx_yy_wjgl_ml where id = 'ATT-ML1'", String.class));
        folder.remove("id");
        // Without the folder's id, updateMl answers 0001.
        assertEquals("0001", code(post("ATT-U1", 1, "/api/v2/queryFj/updateMl", folder)));
    }

    // a managed file updated (/v2/applyFjModel/upload2: the old file fjId gone, the one sent kept under the
    // same file id wjglId for the roles roleId names, downloaded by that id); no file sent: no change
    @Test
    void aManagedFileIsReplacedUnderItsId() {
        aClerkWithTwoApplications();
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlx) values ('ATT-WXM1', 'ATT-WJ1', 'ATT-JS')");
        // The old file's row points at the folder att-none with source wjgl.
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, filemc, filepath, fjly) values ('ATT-WF1', 'ATT-WXM1', 'ATT-WJ1', 'a.txt', 'a', 'att-none', 'wjgl')");
        // roleId maps b.txt to role ATT-JS; fjId names the old file, and wjglId the id under which
        // the new one is kept.
        assertEquals("0000", code(upload("upload2", "b.txt", "ATT-B".getBytes(StandardCharsets.UTF_8), "roleId", "{\"b.txt\":\"ATT-JS\"}",
                "fjId", "ATT-WF1", "wjglId", "ATT-WJ1")));
        // One file, b.txt of kind ATT-JS, now under ATT-WJ1.
        assertEquals("b.txt ATT-JS 1", row("select concat(f.fjmc, ' ', m.fjlx, ' ', count(*)) from gx_yy_fjxm m join gx_yy_fjxx f on f.xmid = m.xmid where m.sqid = 'ATT-WJ1'"));
        // The old item ATT-WXM1 is gone.
        assertEquals("0", row("select count(*) from gx_yy_fjxm where xmid = 'ATT-WXM1'"));
        byte[] zip = rest.getForObject("/estateplat/api/v2/queryFj/downloadPlNew?wjglIdss=ATT-WJ1", byte[].class);
        try (java.util.zip.ZipInputStream entries = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(zip))) {
            entries.getNextEntry();
            assertEquals("ATT-B", new String(entries.readAllBytes(), StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        org.springframework.util.MultiValueMap<String, Object> form = new org.springframework.util.LinkedMultiValueMap<>();
        form.add("fjId", "ATT-WF1");
        // Without a file, upload2 answers 0005.
        assertEquals("0005", code(JSON.parseObject(rest.postForObject("/estateplat/api/v2/applyFjModel/upload2", form, String.class))));
        // The item kept before is left unchanged.
        assertEquals("1", row("select count(*) from gx_yy_fjxm where sqid = 'ATT-WJ1'"));
    }

    // the files of the file management (wjgl) chosen by their ids are downloaded as one zip (/v2/queryFj/downloadPlNew); an
    // id it does not hold: 0005
    @Test
    void fileManagementsFilesAreDownloadedAsOneZip() throws Exception {
        aPersonAndAnAdministratorWithAnApplication();
        // The file is written under uploadPath/attwj, the folder that the row's filepath attwj
        // names.
        File folder = new File(uploadPath, "attwj");
        folder.mkdirs();
        Files.write(new File(folder, "att-wj.txt").toPath(), "att wjgl file".getBytes(StandardCharsets.UTF_8));
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlx) values ('ATT-XM1', 'ATT-WJ1', '2')");
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, filemc, filepath, fjly, create_user) values"
                + " ('ATT-FJ1', 'ATT-XM1', 'ATT-WJ1', 'att-wj.txt', 'att-wj', 'attwj', 'wjgl', 'att_p')");
        byte[] zip = rest.getForObject("/estateplat/api/v2/queryFj/downloadPlNew?wjglIdss=ATT-WJ1", byte[].class);
        try (ZipInputStream entries = new ZipInputStream(new ByteArrayInputStream(zip))) {
            // The zip entry's name ends with -att-wj.txt; only its ending is checked.
            assertTrue(entries.getNextEntry().getName().endsWith("-att-wj.txt"));
            assertEquals("att wjgl file", new String(entries.readAllBytes(), StandardCharsets.UTF_8));
        }
        // The delete must succeed, which shows the file existed at that path.
        assertTrue(new File(folder, "att-wj.txt").delete());
        // An id the file management does not hold gives a body containing code 0005.
        assertTrue(rest.getForObject("/estateplat/api/v2/queryFj/downloadPlNew?wjglIdss=ATT-NONE", String.class).contains("\"0005\""));
    }
}
