/*
 * Each test seeds rows with JdbcTemplate, calls one endpoint of the started program through
 * TestRestTemplate (the floor-plan test calls ImageUtil directly instead), then reads the tables
 * back to see what the call changed or left alone. rows() runs clean() before inserting the shared
 * contract e07-ht1 and building e07-l1, and clean() runs again after each test, so every test
 * starts from those two rows plus what it adds itself.
 */
package cn.syvatec.estateplat.chpc.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.chpc.client.utils.ImageUtil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * 007_client's jobs on records that lack a part (a contract not yet printed, a page without its house, fewer bank
 * names than accounts, a save without payment rows), on houses of an approved licence and on the land certificates
 * of a building, called over HTTP on the started program at /client/*, with rows of their own (ids e07-...).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ClientJobsEdgeCasesTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;

    @BeforeEach
    void rows() {
        clean();
        jdbc.update("insert into fcjy_xjspf_mmht (htid, htbh, shzt, yxs) values ('e07-ht1', 907001, '102', 'YS')");
        jdbc.update("insert into fcjy_xjspf_ljz (ljzid, dh, jsydsyqid) values ('e07-l1', 'e07栋', 'e07-q1')");
    }

    @AfterEach
    void clean() {
        // Each entry is table:key column; the like 'e07-%' filter removes only rows carrying this
        // class's prefix and leaves other data in these tables alone.
        for (String table : Arrays.asList("fcjy_xjspf_mmht:htid", "fcjy_xjspf_mmht_jk:htid", "fcjy_xjspf_mmht_fkfs:htid",
                "fcjy_xjspf_ljz:ljzid", "fcjy_xjspf_h:hid", "fcjy_xjspf_yxsxk:xkid", "fcjy_xjspf_jsydsyq:qlid",
                "fcjy_xjspf_kfxm:xmid", "fcjy_xjspf_jgxy:jgxyid")) {
            String[] t = table.split(":");
            jdbc.update("delete from " + t[0] + " where " + t[1] + " like 'e07-%'");
        }
    }

    /**
     * The body is null, so every parameter travels in the query string; the answer must be a JSON
     * object, read here as a Map.
     */
    private Object msg(String url) {
        return rest.postForObject("/client" + url, null, Map.class).get("msg");
    }

    @Test
    void firstPrintOfAContractCountsOne() {
        // The count sent is 0 and the stored dycs becomes 1; a contract id with no row is answered
        // with spFail instead of success.
        assertEquals("success", msg("/fcjyXjspfHtBaqr/updateMmhtDycs?htid=e07-ht1&dycs=0"));
        assertEquals(1, jdbc.queryForObject("select dycs from fcjy_xjspf_mmht where htid = 'e07-ht1'", Integer.class));
        assertEquals("spFail", msg("/fcjyXjspfHtBaqr/updateMmhtDycs?htid=e07-none&dycs=0"));
    }

    /** A contract template (mbid, no contract, no house) opens its house page. */
    @Test
    void housePageOpensWithoutHouseAndContract() {
        ResponseEntity<String> page = rest.getForEntity("/client/fcjyXjspfYwls/fwxxIndex?mbid=e07-m1", String.class);
        assertEquals(200, page.getStatusCodeValue());
        assertTrue(page.getBody().contains("<h3>房屋信息"));
    }

    @Test
    void paymentRowsStayWhenTheSaveSendsNone() {
        // The payment row exists before the call; the save sends no payment rows and answers fail,
        // and the count still being 1 shows the existing rows are not removed on that path.
        jdbc.update("insert into fcjy_xjspf_mmht_fkfs (fkfsid, htid, fklx) values ('e07-f1', 'e07-ht1', '1')");
        assertEquals("fail", msg("/fcjyXjspfMmhtJk/saveHlJk?jkid=e07-jk1&htid=e07-ht1"));
        assertEquals(1, jdbc.queryForObject("select count(*) from fcjy_xjspf_mmht_fkfs where htid = 'e07-ht1'", Integer.class));
    }

    @Test
    void priceSheetOfHousesOfAnApprovedLicenceIsRefused() {
        jdbc.update("insert into fcjy_xjspf_yxsxk (xkid, zt, lx) values ('e07-xk1', '103', 'YS')");
        jdbc.update("insert into fcjy_xjspf_h (hid, ljzid, xkid, fjh, sbjgm) values ('e07-h1', 'e07-l1', 'e07-xk1', '101', 5000)");
        // The export captures the sheet while the price is 5000; lowering the stored price to 4000
        // afterwards means an import that went through would write 5000 back, so finding 4000 at
        // the end shows nothing was written.
        byte[] xls = rest.getForObject("/client/queryFwhsYchs/exportFwhsToExcel?ljzid=e07-l1", byte[].class);
        jdbc.update("update fcjy_xjspf_h set sbjgm = 4000 where hid = 'e07-h1'");
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // ByteArrayResource has no file name of its own, and without one the part would not be
        // sent as a file upload, so the override gives it one; the answer is read from result, not
        // msg.
        form.add("file", new ByteArrayResource(xls) {
            @Override
            public String getFilename() {
                return "e07.xls";
            }
        });
        assertEquals("户室信息已关联许可，无法上传！", rest.postForObject("/client/queryFwhsYchs/importFwhsToExcel", form, Map.class).get("result"));
        assertEquals(4000.0, jdbc.queryForObject("select sbjgm from fcjy_xjspf_h where hid = 'e07-h1'", Double.class));
    }

    /** With no search terms, a building's page lists the land certificate linked to it, not every one. */
    @Test
    void landCertificatesOfABuildingAreTheLinkedOne() {
        // Only e07-q1 is linked, through the building's jsydsyqid set in rows(); e07-q2 is there
        // to show the page does not list every certificate.
        jdbc.update("insert into fcjy_xjspf_jsydsyq (qlid, bdcqzh) values ('e07-q1', 'e07-1'), ('e07-q2', 'e07-2')");
        Map page = rest.getForObject("/client/queryTdz/getTdzByPage?page=1&rows=10&ljzid=e07-l1", Map.class);
        assertEquals(1, page.get("records"));
        assertEquals("e07-q1", ((List<Map>) page.get("rows")).get(0).get("qlid"));
    }

    @Test
    void everySupervisionAccountIsListedThoughBankNamesAreFewer() {
        jdbc.update("insert into fcjy_xjspf_yxsxk (xkid, zt, lx) values ('e07-xk1', '101', 'YS')");
        jdbc.update("insert into fcjy_xjspf_kfxm (xmid, xmmc) values ('e07-xm1', 'e07项目')");
        jdbc.update("insert into fcjy_xjspf_jgxy (jgxyid, xmid, cjrmc, jgyh, jgzh) values ('e07-g1', 'e07-xm1', 'e07公司', 'e07银行', 'e07-001,e07-002')");
        Map answer = rest.postForObject("/client/queryYxsxk/selectWhXm?xkid=e07-xk1&xmid=e07-xm1", null, Map.class);
        assertEquals("success", answer.get("msg"));
        // The agreement holds one bank name but two comma-separated accounts; gs counts 2 and the
        // second entry carries the second account, so the list does not stop at the number of bank
        // names.
        assertEquals(2, answer.get("gs"));
        assertEquals("e07-002", ((List<Map>) answer.get("khhList")).get(1).get("zkzyzh"));
    }

    /** A transparent floor plan turned upright prints on white. */
    @Test
    void turnedFloorPlanKeepsAWhiteBackground() throws Exception {
        // A new TYPE_INT_ARGB image has every pixel fully transparent, 40 wide and 20 high.
        BufferedImage plan = new BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(plan, "png", png);
        Map<String, Object> data = new HashMap<>();
        data.put("fcfht", Base64.getEncoder().encodeToString(png.toByteArray()));
        BufferedImage turned = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode((String) ImageUtil.rotateImg(data).get("fcfht"))));
        // rotateImg takes and returns the picture as Base64 in the fcfht entry; a width of 20, the
        // old height, shows the quarter turn, and the sampled pixel's colour bits, alpha masked
        // off, must be white where the input was transparent.
        assertEquals(20, turned.getWidth());
        assertEquals(0xFFFFFF, turned.getRGB(5, 5) & 0xFFFFFF);
    }
}
