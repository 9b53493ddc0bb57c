package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;

/**
 * Stop 40 (ftp): an application's attachments uploaded to the FTP server before its push (ftp.server.use; the program's
 * FtpServerStandIn keeps them in ftp.standin.home) and a centre's appointment pushed with its files filed by material
 * in the file centre; rows FTP-..., the attachments' folder FTP under upload.path. Sheets of units read against the
 * registration's queries (/v2/applyFjModel/uploadZjgcdy, uploadFcxx: WwsqJkStandIn /xzql, /fwxx, /hslist).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatFtpTest {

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

    private final Path files = Paths.get(AppConfig.getProperty("upload.path"), "FTP");
    private final Path ftpHome = Paths.get(AppConfig.getProperty("ftp.standin.home"), "FTP-SQ1");

    @BeforeEach
    void insertRows() throws IOException {
        deleteRows();
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, id) values ('FTP-11', 'FTP type', 'FTP-ID')");
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, slbhReverse, sqlx, slzt, qydm) values ('FTP-SQ1', 'FTP-S1', reverse('FTP-SQ1'), 'FTP-11', 1, 'FTP-QY')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx, sxh) values ('FTP-Q1', 'FTP-S1', 'FTP-SQ1', '王五', 'FTP-ZJH1', '1', 1)");
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, sfrz, sfqz, qlrlx) values ('FTP-Q1', 'FTP-SQ1', 1, '0', '1')");
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlx, fjlxmc, clfs, clys) values ('FTP-XM1', 'FTP-S1', 'FTP-F1', 'FTP身份证明', '1', '1'),"
                + " ('FTP-XM2', 'FTP-S1', 'FTP-F2', 'FTP户口簿', '1', '1')");
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, fjlx, filepath) values ('FTP-FX1', 'FTP-XM1', 'FTP-S1', 'ftp-a.jpg', 'FTP-F1', 'FTP/'),"
                + " ('FTP-FX2', 'FTP-XM2', 'FTP-S1', 'ftp-b.jpg', 'FTP-F2', 'FTP/')");
        Files.createDirectories(files);
        Files.write(files.resolve("ftp-a.jpg"), "FTP file a".getBytes());
        Files.write(files.resolve("ftp-b.jpg"), "FTP file b".getBytes());
        // the acceptance's rows (of register.dwdm's region, as the pushes read them) and the region's file centre
        setInterface("FTP-J1", "320100", "wwsq.ts.sqxx.url", "/acceptance", "/initSqxx");
        setInterface("FTP-J2", "320100", "wwsq.ts.fjxx.url", "/acceptance", "/tsFjxx");
        setInterface("FTP-J3", "FTP-QY", "IntranetFileCenter.url", "/fileCenter", "");
        setInterface("FTP-J4", "320100", "wwsq.query.bdcdyh.xzql.url", "/wwsq-jk", "/xzql");
        setInterface("FTP-J5", "320100", "wwsq.query.fwxxbybdcdyh.url", "/wwsq-jk", "/fwxx");
        setInterface("FTP-J6", "320100", "wwsq.query.hslist.url", "/wwsq-jk", "/hslist");
        jdbc.update("insert into djsj_fwhs (fw_hs_index, bdcdyh, zl, scjzmj, ghyt, fw_dcb_index) values ('FTP-H1', 'FTP-DYH1', 'FTP Road 1 Room 101', 88.5, '10', 'FTP-LZ1'),"
                + " ('FTP-H2', 'FTP-DYH2', 'FTP Road 1 Room 102', 90, '10', 'FTP-LZ1')");
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyh, dyqr, qszt) values ('FTP-D1', 'FTP-X1', 'FTP-DYH2', 'FTP Bank', 1)");
        jdbc.update("insert into gx_yy_zd_type (zdType, dm, mc) values ('DYFS', 'FTP-1', 'FTP一般抵押'), ('DKFS', 'FTP-2', 'FTP商业贷款')");
    }

    @AfterEach
    void deleteRows() throws IOException {
        for (String table : new String[] {"gx_yy_sqxx:sqid", "gx_yy_qlr:qlrid", "gx_yy_sqxx_hq:qlrid", "gx_yy_fjxm:sqid", "gx_yy_fjxx:sqid",
            "gx_yy_zd_sqlx:dm", "gx_yy_jkgl:id", "gx_yy_xtjr:id", "gx_yy_zxpp:sqid", "gx_yy_sqxx_tsjl:slbh", "djsj_fwhs:fw_hs_index", "bdc_dyaq:qlid",
            "gx_yy_zd_type:dm"}) {
            jdbc.update("delete from " + table.split(":")[0] + " where " + table.split(":")[1] + " like 'FTP-%'");
        }
        jdbc.update("delete from fc_node where name like 'FTP%' or name like '%ftp-_.jpg'");
        setFtp("false");
        redisUtils.del("GX_YY_ZD_TYPE:DYFS");
        redisUtils.del("GX_YY_ZD_TYPE:DKFS");
        for (File file : new File[] {files.resolve("ftp-a.jpg").toFile(), files.resolve("ftp-b.jpg").toFile()}) {
            file.delete();
        }
        if (Files.exists(ftpHome)) {
            Files.walk(ftpHome).sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }

    private void setInterface(String id, String region, String key, String host, String path) {
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, ?)", id, region, "${host}" + path, key, id);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values (?, ?, ?, 'host', ?)", id, region, id, "http://localhost:" + port + host);
    }

    private static void setFtp(String use) {
        Properties settings = new Properties();
        settings.setProperty("ftp.server.use", use);
        AppConfig.setConfiguration(settings);
    }

    private String post(String path, String data) {
        JSONObject answer = JSON.parseObject(EstateplatCalls.post(rest, "/estateplat" + path, EstateplatCalls.signedIn(jwtUtils, "FTP-U1", 2), JSON.parse(data)));
        return answer.getJSONObject("head").getString("code");
    }

    private long filesOnFtp() throws IOException {
        try (java.util.stream.Stream<Path> found = Files.walk(ftpHome)) {
            return found.filter(Files::isRegularFile).count();
        }
    }

    // with ftp.server.use the push uploads the application's files that are not yet on the FTP server
    // (<slbh>/<sqid>/<n>_<name>) and keeps their address; again: only a file added since; an unknown number 2001
    @Test
    void anApplicationsFilesAreUploadedToTheFtpServerBeforeItsPush() throws IOException {
        setFtp("true");
        assertEquals("0000", post("/api/v2/applyModel/transSqxxToDj", "{\"slbh\":\"FTP-SQ1\"}"));
        String url = jdbc.queryForObject("select ftp_url from gx_yy_fjxx where fjid = 'FTP-FX1'", String.class);
        assertTrue(url.matches("/fileCenter/FTP-SQ1/FTP-S1/\\d+_ftp-a.jpg"), url);
        assertEquals("FTP file a", new String(Files.readAllBytes(ftpHome.resolve(url.substring("/fileCenter/FTP-SQ1/".length())))));
        assertEquals(2, filesOnFtp());
        jdbc.update("insert into gx_yy_fjxx (fjid, xmid, sqid, fjmc, fjlx, filepath) values ('FTP-FX3', 'FTP-XM1', 'FTP-S1', 'ftp-b.jpg', 'FTP-F1', 'FTP/')");
        jdbc.update("update gx_yy_sqxx set slzt = 1 where sqid = 'FTP-S1'");
        assertEquals("0000", post("/api/v2/applyModel/transSqxxToDj", "{\"slbh\":\"FTP-SQ1\"}"));
        assertEquals(3, filesOnFtp());
        assertEquals(url, jdbc.queryForObject("select ftp_url from gx_yy_fjxx where fjid = 'FTP-FX1'", String.class));
        assertEquals("2001", post("/api/v2/applyModel/transSqxxToDj", "{\"slbh\":\"FTP-SQ9\"}"));
    }

    // a centre's appointment (saveGxyyZxpp) pushed: each file filed once in the file centre under its material's folder
    // of the number, its node kept; no sqid 0001
    @Test
    void aCentresAppointmentFilesEachFileUnderItsMaterial() {
        assertEquals("0000", post("/api/v2/applyModel/saveGxyyZxpp", "{\"sqid\":\"FTP-S1\",\"slbh\":\"FTP-SQ1\",\"cqzh\":\"FTP-CQ1\",\"xzqydm\":\"FTP-QY\"}"));
        String folder = "select p.name from fc_node n join fc_node p on p.node_id = n.parent_id join gx_yy_fjxx x on x.wjzx_id = n.node_id where x.fjid = ?";
        assertEquals("FTP身份证明", jdbc.queryForObject(folder, String.class, "FTP-FX1"));
        assertEquals("FTP户口簿", jdbc.queryForObject(folder, String.class, "FTP-FX2"));
        assertEquals(2, jdbc.queryForObject("select count(*) from fc_node where name like '%ftp-_.jpg'", Integer.class));
        assertEquals("0001", post("/api/v2/applyModel/saveGxyyZxpp", "{\"slbh\":\"FTP-SQ1\"}"));
    }

    /** A sheet of two header rows and the rows given (cells by column), uploaded as file to the path. */
    private JSONObject upload(String path, String... rows) throws IOException {
        java.io.ByteArrayOutputStream sheet = new java.io.ByteArrayOutputStream();
        try (XSSFWorkbook book = new XSSFWorkbook()) {
            book.createSheet().createRow(0).createCell(0).setCellValue("FTP");
            for (int r = 0; r < rows.length; r++) {
                XSSFRow row = book.getSheetAt(0).createRow(r + 2);
                String[] cells = rows[r].split(",");
                for (int c = 0; c < cells.length; c++) {
                    row.createCell(c).setCellValue(cells[c]);
                }
            }
            book.write(sheet);
        }
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("file", new ByteArrayResource(sheet.toByteArray()) {
            @Override
            public String getFilename() {
                return "ftp.xlsx";
            }
        });
        return JSON.parseObject(rest.postForObject("/estateplat/api/v2/applyFjModel/" + path, form, String.class));
    }

    // a sheet of mortgages of buildings under construction read against the dictionaries and the units' restrictions:
    // each row with its house's location, area and use; a way not in the dictionary, a unit mortgaged already: 9999
    @Test
    void aSheetOfMortgagesIsCheckedAgainstTheUnitsRestrictions() throws IOException {
        String row = ",FTP Road 1,FTP一般抵押,FTP商业贷款,100,2026-01-01,2030-12-31,300,1,FTP范围,FTP Road 1";
        JSONObject read = upload("uploadZjgcdy", "FTP-DYH1" + row);
        assertEquals("0000", read.getJSONObject("head").getString("code"), read.toJSONString());
        JSONObject mortgage = read.getJSONArray("data").getJSONObject(0);
        assertEquals("FTP Road 1 Room 101 88.5 10", mortgage.getString("zl") + " " + mortgage.getString("jzmj") + " " + mortgage.getString("fwyt"));
        JSONObject unknown = upload("uploadZjgcdy", "FTP-DYH1" + row.replace("FTP一般抵押", "FTP其他"));
        assertEquals("9999 存在抵押方式不在字典表", unknown.getJSONObject("head").getString("code") + " " + unknown.getJSONObject("head").getString("msg"));
        JSONObject mortgaged = upload("uploadZjgcdy", "FTP-DYH2" + row);
        assertEquals("9999 FTP-DYH2存在抵押", mortgaged.getJSONObject("head").getString("code") + " " + mortgaged.getJSONObject("head").getString("msg"));
    }

    // a sheet of units (the unit in the second column) read as their houses with their rights' states; an unknown unit: none
    @Test
    void aSheetOfUnitsIsReadAsTheirHouses() throws IOException {
        JSONObject read = upload("uploadFcxx", "1,FTP-DYH2,房屋,FTP-CQ2", "2,FTP-DYH9,房屋,FTP-CQ9");
        assertEquals(1, read.getJSONObject("data").getIntValue("totalNum"), read.toJSONString());
        JSONObject house = read.getJSONObject("data").getJSONArray("data").getJSONObject(0);
        assertEquals("FTP Road 1 Room 102", house.getJSONObject("info").getString("zl"));
        assertEquals(1, house.getJSONObject("status").getIntValue("dya"));
    }
}
