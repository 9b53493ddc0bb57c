package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.alnerex.fileCenter.service.FileService;
import com.alnerex.fileCenter.service.NodeService;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.ZipInputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Issue 21, stop 41 (aps3): the registration's materials of a project (the row wwsq.query.V3clxx.url → WwsqJkStandIn
 * /wwsq-jk/v3clxx, from bdc_sjcl and the file centre) as ApplyController and ApplyFjController show, download and keep them.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatAps3Test {

    private static final String API = "/estateplat/api/v2/";

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @Autowired
    private FileService fileService;
    @Autowired
    private NodeService nodeService;
    @LocalServerPort
    private int port;

    @BeforeEach
    void insertData() throws IOException {
        deleteData();
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid) values ('APS3-U', 1, 'aps3u', 'APS3 Clerk', 1)");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh) values ('APS3-SQ1', 'APS3-SL1')");
        jdbc.update("insert into gx_yy_sqxx_kz (sqid, proid) values ('APS3-SQ1', 'APS3-X1')");
        jdbc.update("insert into bdc_xm (proid, bh, wwslbh) values ('APS3-X1', 'APS3-BH1', 'APS3-SL1')");
        jdbc.update("insert into bdc_sjxx (sjxxid, proid) values ('APS3-SJ1', 'APS3-X1')");
        Integer space = nodeService.getWorkSpace("APS3", true).getId();
        String[] materials = {"审批表", "契税发票"};
        for (int i = 0; i < materials.length; i++) {
            Integer fid = fileService.uploadFile(new ByteArrayInputStream(("APS3-" + i).getBytes(StandardCharsets.UTF_8)), space, "APS3-" + i + ".pdf").getId();
            jdbc.update("insert into bdc_sjcl (sjclid, sjxxid, clmc, cllx, fs, ys, xh, wjzxid) values (?, 'APS3-SJ1', ?, '1', 1, 2, ?, ?)",
                    "APS3-CL" + i, materials[i], i, fid);
        }
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('APS3-S1', ?, 'APS3XT', 'host', ?)",
                Constants.register_dwdm, "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('APS3-J1', ?, '${host}/wwsq-jk/v3clxx', 'wwsq.query.V3clxx.url', 'APS3XT')",
                Constants.register_dwdm);
    }

    @AfterEach
    void deleteData() {
        for (String table : new String[] {"gx_yy_user:userGuid", "gx_yy_sqxx:sqid", "gx_yy_sqxx_kz:sqid", "bdc_xm:proid", "bdc_sjxx:sjxxid",
            "bdc_sjcl:sjclid", "gx_yy_xtjr:id", "gx_yy_jkgl:id", "gx_yy_fjxm:sqid", "gx_yy_fjxx:sqid"}) {
            String[] t = table.split(":");
            jdbc.update("delete from " + t[0] + " where " + t[1] + " like 'APS3-%'");
        }
        nodeService.remove(nodeService.getWorkSpace("APS3", true).getId());
    }

    private JSONObject post(String path, Object data) {
        return JSON.parseObject(EstateplatCalls.post(rest, API + path, EstateplatCalls.signedIn(jwtUtils, "APS3-U", 1), data));
    }

    // an online application's materials at the registration: listed, downloaded as a zip, one shown by its name
    @Test
    void anApplicationsMaterialsAreListedDownloadedAndShown() throws IOException {
        JSONArray listed = post("applyModel/myBillFj", new String[] {"APS3-SL1"}).getJSONArray("data");
        assertEquals("审批表/契税发票", listed.getJSONObject(0).getString("mc") + "/" + listed.getJSONObject(1).getString("mc"));
        assertEquals("0001", post("applyModel/myBillFj", new String[0]).getJSONObject("head").getString("code"));
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(rest.getForObject(API + "pdfExportModel/myBillFjDownload?slbh=APS3-SL1", byte[].class)))) {
            assertEquals("APS3-0.pdf", zip.getNextEntry().getName());
            assertArrayEquals("APS3-0".getBytes(StandardCharsets.UTF_8), zip.readAllBytes());
        }
        assertArrayEquals("APS3-0".getBytes(StandardCharsets.UTF_8), rest.getForObject(API + "applyModel/getLsSpb?sqid=APS3-SQ1", byte[].class));
        assertArrayEquals("APS3-1".getBytes(StandardCharsets.UTF_8), rest.getForObject(API + "applyModel/showDjFjPic?slbh=APS3-SL1&fjmcOld=契税发票", byte[].class));
    }

    // the tax invoice alone, or every material, kept as the application's attachments (kind 105); without the application 0001
    @Test
    void aProjectsMaterialsAreKeptAsTheApplicationsAttachments() throws IOException {
        assertEquals("0000", post("applyFjModel/querySysspClxxAndSave", JSON.parseObject("{\"xmid\":\"APS3-X1\",\"sqid\":\"APS3-SQ1\"}")).getJSONObject("head").getString("code"));
        String kept = jdbc.queryForObject("select concat(filepath, '/', fjmc) from gx_yy_fjxx where sqid = 'APS3-SQ1' and fjlx = '105'", String.class);
        assertEquals("APS3-1", new String(Files.readAllBytes(Paths.get(AppConfig.getProperty("upload.path"), kept)), StandardCharsets.UTF_8));
        post("applyFjModel/queryBdcdjClxxAndSave", JSON.parseObject("{\"xmid\":\"APS3-X1\",\"sqid\":\"APS3-SQ1\"}"));
        assertEquals(3, jdbc.queryForObject("select count(*) from gx_yy_fjxx where sqid = 'APS3-SQ1'", Integer.class));
        assertEquals("0001", post("applyFjModel/queryBdcdjClxxAndSave", JSON.parseObject("{\"xmid\":\"APS3-X1\"}")).getJSONObject("head").getString("code"));
    }
}
