package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * QueryGnController's jobs that ask the registration's archive and Nantong's proof check (stop 39, qg3): their interface
 * rows of this program's region (ids QG3-..., as the admin sets them) point at WwsqJkStandIn on this test's program,
 * which answers from this test's registration rows; the archive's plans are asked with the registration system's token
 * (hffct.token.key, WwsqQueryStandIn /token).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatQg3Test {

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
        String region = Constants.register_dwdm;
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid) values ('QG3-U1', 9039, 'qg3user', '赵三', 1, '320000199001013939')");
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('QG3-BR1', '9039', '2')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, zl, jzmj, qszt) values ('QG3-Q1', 'QG3-X1', 'QG3-U1', 'QG3-DY1', 'QG3-CQ1', 'QG3路1号', 88.5, 1)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('QG3-R1', 'QG3-X1', '赵三', '320000199001013939', 'qlr', 1),"
                + " ('QG3-R2', 'QG3-X1', '钱四', '320000199001014949', 'qlr', 2)");
        jdbc.update("insert into bdc_sjxx (sjxxid, proid) values ('QG3-SJ1', 'QG3-X1')");
        jdbc.update("insert into fc_node (node_id, parent_id, name, node_type, create_time) values (390301, null, 'QG3-申请书', 0, now())");
        jdbc.update("insert into fc_node (node_id, parent_id, name, node_type, extension, create_time) values (390302, 390301, 'QG3-sqs.pdf', 1, 'pdf', now())");
        jdbc.update("insert into bdc_sjcl (sjclid, sjxxid, clmc, fs, xh, wjzxid) values ('QG3-C1', 'QG3-SJ1', '不动产登记申请书', 1, 1, 390301)");
        jdbc.update("insert into djsj_fwhs (fw_hs_index, bdcdyh, fw_hst_index) values ('QG3-H1', 'QG3-DY1', 'QG3-HST1')");
        jdbc.update("insert into fw_hst (fw_hst_index, hst) values ('QG3-HST1', ?)", (Object) png());
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('QG3-S1', ?, 'QG3XT', 'host', ?)", region, "http://localhost:" + port + "/wwsq-jk");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jryhmc) values ('QG3-S2', ?, 'dbbdcdj', 'host', ?, 'QG3-DA')", region,
                "http://localhost:" + port + "/wwsq-query");
        String[][] rows = {{"/fwcqFjxx?access_token=", "wwsq.query.getFwcqFjxx.url"}, {"/fcfht/daxx?access_token=", "wwsq.query.fcfht.daxx.url"},
            {"/fcfht/mlxx?access_token=", "wwsq.query.fcfht.mlxx.url"}, {"/fcfht/fjxx?access_token=", "wwsq.query.fcfht.fjxx.url"},
            {"/yfwfzmzw", "wwsq.query.yfwfzmzwcxNt.url"}};
        for (int i = 0; i < rows.length; i++) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'QG3XT')", "QG3-J" + i, region, "${host}" + rows[i][0], rows[i][1]);
        }
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('QG3-JT', ?, '${host}/token', 'hffct.token.key', 'dbbdcdj')", region);
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('QG3-JT', 'QG3-JT', 'tokenDj3EventManagerImpl')");
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_user where userGuid like 'QG3-%'");
        jdbc.update("delete from gx_yy_belong_role_rel where id like 'QG3-%'");
        jdbc.update("delete from bdc_fdcq where proid like 'QG3-%'");
        jdbc.update("delete from bdc_qlr where proid like 'QG3-%'");
        jdbc.update("delete from bdc_sjxx where sjxxid like 'QG3-%'");
        jdbc.update("delete from bdc_sjcl where sjclid like 'QG3-%'");
        jdbc.update("delete from fc_node where name like 'QG3-%'");
        jdbc.update("delete from djsj_fwhs where fw_hs_index like 'QG3-%'");
        jdbc.update("delete from fw_hst where fw_hst_index like 'QG3-%'");
        jdbc.update("delete from bdc_xxcxjl where jlid like 'QG3-%'");
        jdbc.update("delete from bdc_xxcxjg where jgid like 'QG3-%'");
        jdbc.update("delete from gx_yy_jkgl where id like 'QG3-%'");
        jdbc.update("delete from gx_yy_jksx where id like 'QG3-%'");
        jdbc.update("delete from gx_yy_xtjr where id like 'QG3-%'");
    }

    private static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    private JSONObject post(String path, String data) {
        JSONObject head = EstateplatCalls.signedIn(jwtUtils, "QG3-U1", 9039);
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/queryModel" + path, head, JSON.parse(data)));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    // the archive's files of a holder's house rights (/getFwcqFjxx -> WwsqJkStandIn /fwcqFjxx): the right with its holders,
    // materials and their files, a file's type read off its name and each material given a code; no criterion 2001
    @Test
    void theArchivesFilesOfAHoldersRightsAreListedByMaterial() {
        JSONObject answer = post("/getFwcqFjxx", "{\"qlrmc\":\"赵三\",\"page\":\"1\",\"size\":\"10\"}");
        assertEquals("0000", code(answer), answer.toJSONString());
        JSONObject right = answer.getJSONObject("data").getJSONArray("fwcqFjxx").getJSONObject(0);
        assertEquals("QG3-CQ1/赵三、钱四/88.5", right.getString("bdcqzh") + "/" + right.getString("qlrmc") + "/" + right.getString("jzmj"));
        JSONObject material = right.getJSONArray("clxx").getJSONObject(0);
        assertEquals("不动产登记申请书/1/QG3-sqs.pdf/pdf", material.getString("clmc") + "/" + material.getString("clsl") + "/"
                + material.getJSONArray("fjxx").getJSONObject(0).getString("fjmc") + "/" + material.getJSONArray("fjxx").getJSONObject(0).getString("fjlx"));
        assertEquals(32, material.getString("cldm").length());
        assertEquals("1", answer.getJSONObject("data").getString("records"));
        assertEquals("2001", code(post("/getFwcqFjxx", "{}")));
    }

    // the archive's floor plan of a certificate (/showFcfhtPic: its archive, catalogue and first page from /fcfht/*,
    // asked with the token of hffct): the plan's PNG; a certificate without an archive: an empty answer
    @Test
    void aCertificatesFloorPlanIsShownFromTheArchive() {
        byte[] plan = rest.getForObject("/estateplat/api/v2/queryModel/showFcfhtPic?bdcqzh=QG3-CQ1&type=1&username=qg3", byte[].class);
        assertArrayEquals(jdbc.queryForObject("select hst from fw_hst where fw_hst_index = 'QG3-HST1'", byte[].class), plan);
        assertNull(rest.getForObject("/estateplat/api/v2/queryModel/showFcfhtPic?bdcqzh=QG3-none&type=1", byte[].class));
    }

    // Nantong's check of a proof (/yfwfzmzwcxNt -> /yfwfzmzw/<zmbh>): an issued number's query time and its PDF as a PNG;
    // a number never issued: nothing; no number 9999
    @Test
    void anIssuedProofIsFoundTrueWithItsPictureAndAnUnknownOneIsNot(@TempDir Path dir) throws Exception {
        File pdf = dir.resolve("qg3.pdf").toFile();
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.save(pdf);
        }
        jdbc.update("insert into bdc_xxcxjl (jlid, cxbh, czsj) values ('QG3-L1', 'QG3-ZM1', '2026-03-04 05:06:07')");
        jdbc.update("insert into bdc_xxcxjg (jgid, jlid, jgwjlj) values ('QG3-G1', 'QG3-L1', ?)", pdf.getAbsolutePath());
        JSONObject proof = post("/yfwfzmzwcxNt", "{\"zmbh\":\"QG3-ZM1\"}");
        assertEquals("0000", code(proof), proof.toJSONString());
        assertEquals("true/2026-03-04 05:06:07", proof.getJSONObject("data").getString("success") + "/" + proof.getJSONObject("data").getString("cxsj"));
        assertTrue(proof.getJSONObject("data").getString("pngbase64").startsWith("iVBORw0KGgo"));
        assertFalse(post("/yfwfzmzwcxNt", "{\"zmbh\":\"QG3-none\"}").getJSONObject("data").containsKey("success"));
        assertEquals("9999", code(post("/yfwfzmzwcxNt", "{}")));
    }
}
