package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.boot.EstateplatApplication;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.alnerex.fileCenter.service.FileService;
import com.alnerex.fileCenter.service.NodeService;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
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
 * Issue 22, stop 42 (jyht): a second-hand house contract's files fetched from Kunshan's transaction system (the rows
 * jyxt.jyhtxx.clfht.url, clfhtfj.url, clfhtfjxzz.url → WwsqJkStandIn /wwsq-jk/jyxt/*: the contract of bdc_jyht, its
 * materials in the file centre's work space jyxt.standin.space) and kept as the application's attachments
 * (/v2/apply/saveModel/saveJyhtFjxx).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatJyhtTest {

    private static final String DICTIONARY = "GX_YY_ZD_DZ:CLFJYXT:FJDM";

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @Autowired
    private RedisUtils redisUtils;
    @Autowired
    private FileService fileService;
    @Autowired
    private NodeService nodeService;
    @LocalServerPort
    private int port;

    @BeforeEach
    void insertData() throws IOException {
        deleteData();
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh) values ('JYHT-SQ1', 'JYHT-SL1')");
        jdbc.update("insert into bdc_xm (proid, bh) values ('JYHT-X1', 'JYHT-BH1')");
        jdbc.update("insert into bdc_jyht (jyhtid, htbh, proid, zl, htje) values ('JYHT-J1', 'JYHT-HT1', 'JYHT-X1', '试验路1号', 10000)");
        Integer contract = nodeService.getNode(nodeService.getWorkSpace(AppConfig.getProperty("jyxt.standin.space"), true).getId(), "JYHT-J1", true).getId();
        Integer buyer = nodeService.getNode(contract, "A01 买方身份证明", true).getId();
        Integer form = nodeService.getNode(contract, "B01", true).getId();
        for (String name : new String[] {"A01-1.jpg", "A01-2.jpg"}) {
            fileService.uploadFile(new ByteArrayInputStream(name.getBytes(StandardCharsets.UTF_8)), buyer, name);
        }
        fileService.uploadFile(new ByteArrayInputStream("B01-1.pdf".getBytes(StandardCharsets.UTF_8)), form, "B01-1.pdf");
        jdbc.update("insert into gx_yy_zd_dz (id, sjly, sjdm, sjmc, dm, mc) values ('JYHT-DZ1', 'CLFJYXT:FJDM', 'A01', '买方身份证明', 'JYHT-FL1', '身份证明')");
        redisUtils.del(DICTIONARY);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('JYHT-S1', ?, 'JYHTXT', 'host', ?)",
                Constants.register_dwdm, "http://localhost:" + port);
        String[][] rows = {{"clfht", "clfht"}, {"clfhtfj", "clfhtfj"}, {"clfhtfjxzz", "clfhtfjxz"}};
        for (String[] row : rows) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'JYHTXT')", "JYHT-" + row[0],
                    Constants.register_dwdm, "${host}/wwsq-jk/jyxt/" + row[1], "jyxt.jyhtxx." + row[0] + ".url");
        }
    }

    @AfterEach
    void deleteData() {
        for (String table : new String[] {"gx_yy_sqxx:sqid", "bdc_xm:proid", "bdc_jyht:jyhtid", "gx_yy_zd_dz:id", "gx_yy_xtjr:id",
            "gx_yy_jkgl:id", "gx_yy_fjxm:sqid", "gx_yy_fjxx:sqid"}) {
            String[] t = table.split(":");
            jdbc.update("delete from " + t[0] + " where " + t[1] + " like 'JYHT-%'");
        }
        redisUtils.del(DICTIONARY);
        Integer space = nodeService.getWorkSpace(AppConfig.getProperty("jyxt.standin.space"), true).getId();
        nodeService.getChildNodes(space).stream().filter(node -> node.getName().startsWith("JYHT-")).forEach(node -> nodeService.remove(node.getId()));
    }

    private JSONObject save(String data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/apply/saveModel/saveJyhtFjxx",
                EstateplatCalls.signedIn(jwtUtils, "JYHT-U1", 1), JSON.parseObject(data)));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    // the contract's three files kept under the application, of the dictionary's kind (A01 → JYHT-FL1; B01 unmapped kept
    // as sent), read back as its attachments, each shown by its url and all of them zipped by the download key
    @Test
    void aContractsFilesAreKeptAsTheApplicationsAttachments() throws Exception {
        JSONObject data = save("{\"htbh\":\"JYHT-HT1\",\"slbh\":\"JYHT-SL1\",\"sqid\":\"JYHT-SQ1\"}").getJSONObject("data");
        JSONArray files = data.getJSONArray("fjxxList");
        assertEquals("JYHT-FL1 A01-1.jpg,JYHT-FL1 A01-2.jpg,B01 B01-1.pdf", String.join(",", files.stream()
                .map(f -> ((JSONObject) f).getString("fjlx") + " " + ((JSONObject) f).getString("fjmc")).toArray(String[]::new)));
        for (int i = 0; i < 50 && jdbc.queryForObject("select count(*) from gx_yy_fjxx where sqid = 'JYHT-SQ1' and fjly = '6'", Integer.class) < 3; i++) {
            Thread.sleep(200);
        }
        JSONArray kept = JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/applyFjModel/queryFjByFjlx", EstateplatCalls.signedIn(jwtUtils,
                "JYHT-U1", 1), JSON.parseObject("{\"slbh\":\"JYHT-SL1\",\"fjlx\":\"JYHT-FL1\"}"))).getJSONArray("data");
        assertEquals(2, kept.size());
        String shown = files.getJSONObject(2).getString("fjurl");
        assertEquals("B01-1.pdf", rest.getForObject(shown.substring(shown.indexOf("/estateplat/")), String.class));
        byte[] zip = rest.getForObject("/estateplat/api/v2/applyQueryModel/batchDownloadFile?downLoadKey=" + data.getString("downLoadKey")
                + "&token=JYHT-U1", byte[].class);
        Set<String> zipped = new TreeSet<>();
        try (ZipInputStream entries = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry entry = entries.getNextEntry(); entry != null; entry = entries.getNextEntry()) {
                zipped.add(entry.getName() + "=" + new String(entries.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        assertEquals("[A01-1.jpg=A01-1.jpg, A01-2.jpg=A01-2.jpg, B01-1.pdf=B01-1.pdf]", zipped.toString());
    }

    // no contract number: 9999; a number the transaction system does not hold: 0056; without the contract's interface row: 0024
    @Test
    void mistakesAreAnsweredAsTheCodeSays() {
        assertEquals("9999", code(save("{\"slbh\":\"JYHT-SL1\"}")));
        assertEquals("0056", code(save("{\"htbh\":\"JYHT-NONE\",\"slbh\":\"JYHT-SL1\"}")));
        jdbc.update("delete from gx_yy_jkgl where id = 'JYHT-clfht'");
        assertEquals("0024", code(save("{\"htbh\":\"JYHT-HT1\",\"slbh\":\"JYHT-SL1\"}")));
    }
}
