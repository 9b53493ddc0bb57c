package cn.syvatec.estateplat.bank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The bank's queries, called over HTTP on the started program at /bank/*: mortgages of registration projects
 * (/query/bank/dyaqxx), the housing-fund batch read of an Excel list (/query/bankgjj/verify), the unit's land
 * and house (/query/bdc/bdcxx-bdcdyh) and the building table (/lpb/getFwHsxx, /lpb/ckLpb, through the registration
 * REST API's stand-in).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class BankQueryJobsTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;

    private BankTestData data;

    @BeforeEach
    void data() {
        data = new BankTestData(jdbc, rest);
    }

    @AfterEach
    void clean() {
        data.clean();
    }

    @Test
    @SuppressWarnings("unchecked")
    void mortgagesOfProjects() {
        String proid = data.id("p");
        jdbc.update("insert into bdc_xm (proid, bh, qllx) values (?, ?, '18')", proid, data.id("bh"));
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdbzzqse, zwlxksqx, zwlxjsqx, djsj, dyfs) values (?, ?, 150, ?, ?, ?, '1')",
                data.id("q"), proid, java.sql.Date.valueOf("2024-01-01"), java.sql.Date.valueOf("2034-01-01"),
                java.sql.Date.valueOf("2024-01-05"));

        List<Map<String, Object>> rows = data.post("/bank/query/bank/dyaqxx", List.class,
                "json", "{\"proids\":[\"" + proid + "\"]}");
        assertEquals(1, rows.size());
        assertEquals(proid, rows.get(0).get("PROID"));
        assertEquals("2024-01-01", rows.get(0).get("ZWLXKSQX"));
        assertEquals("2034-01-01", rows.get(0).get("ZWLXJSQX"));
        assertEquals("2024-01-05", rows.get(0).get("DJSJ"));
        assertEquals("150.0", rows.get(0).get("BDBZZQSE"));

        // without projects nothing is looked up
        assertEquals(0, data.post("/bank/query/bank/dyaqxx", List.class, "json", "{\"bdcqzh\":\"x\"}").size());
    }

    @Test
    @SuppressWarnings("unchecked")
    void housingFundListReadFromExcel() throws IOException {
        MultiValueMap<String, Object> parts = new LinkedMultiValueMap<>();
        parts.add("file", new ByteArrayResource(excel("权利人", "张三", "李四")) {
            @Override
            public String getFilename() {
                return "qlr.xls";
            }
        });
        Map<String, Object> read = JSON.parseObject(data.postParts("/bank/query/bankgjj/verify", String.class, parts));
        assertEquals("success", read.get("msg"));
        assertEquals(Arrays.asList("张三", "李四"), read.get("qlrList"));

        // no file: nothing read
        Map<String, Object> none = JSON.parseObject(data.postParts("/bank/query/bankgjj/verify", String.class, new LinkedMultiValueMap<>()));
        assertEquals("", none.get("msg"));
        assertNull(none.get("qlrList"));
    }

    private static byte[] excel(String... lines) throws IOException {
        try (HSSFWorkbook workbook = new HSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet sheet = workbook.createSheet();
            for (int i = 0; i < lines.length; i++) {
                Row row = sheet.createRow(i);
                row.createCell(0).setCellValue(lines[i]);
            }
            workbook.write(out);
            return out.toByteArray();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    void landAndHouseOfUnit() {
        String bdcdyh = data.id("GB0000001F00010001").substring(0, 28);
        String djh = bdcdyh.substring(0, 19);
        jdbc.update("insert into djsj_zdjbxx (djh, fzmj, qsrq, zzrq, syqlx, tdyt) values (?, 120.5, ?, ?, ?, ?)", djh,
                java.sql.Date.valueOf("2000-01-01"), java.sql.Date.valueOf("2070-01-01"), data.id("q"), data.id("t"));
        jdbc.update("insert into bdc_zd_qlxz (dm, mc) values (?, '出让')", data.id("q"));
        jdbc.update("insert into djsj_zd_dldm (dm, mc, nx) values (?, '城镇住宅用地', '70')", data.id("t"));
        jdbc.update("insert into djsj_fwhs (fw_hs_index, fw_dcb_index, bdcdyh, zl, fwlx, ghyt, scjzmj, dytdmj, fttdmj, wlcs)"
                + " values (?, ?, ?, '南京路1号101室', ?, ?, 90.5, 20.1, 10.2, 3)", data.id("h1"), data.id("z"), bdcdyh,
                data.id("l"), data.id("y"));
        jdbc.update("insert into bdc_zd_fwlx (dm, mc) values (?, '商品房')", data.id("l"));
        jdbc.update("insert into bdc_zd_fwyt (dm, mc) values (?, '住宅')", data.id("y"));

        List<Map<String, Object>> found = data.get("/bank/query/bdc/bdcxx-bdcdyh?bdcdyh={h}", List.class, bdcdyh);
        Map<String, Object> unit = found.get(0);
        assertEquals(bdcdyh, unit.get("bdcdyh"));
        assertEquals(120.5, unit.get("zdzhmj"));
        assertEquals("出让", unit.get("zdzhqlxz"));
        assertEquals("城镇住宅用地", unit.get("zdzhyt"));
        assertEquals("70", unit.get("tdsyqx"));
        assertEquals("2000-01-01", unit.get("tdsyksqx"));
        assertEquals("商品房", unit.get("fwlx"));
        assertEquals("住宅", unit.get("ghyt"));
        assertEquals(90.5, unit.get("jzmj"));
        assertEquals(3, unit.get("szc"));
        assertEquals("南京路1号101室", unit.get("zl"));

        // no unit number: an empty answer
        assertEquals(1, data.get("/bank/query/bdc/bdcxx-bdcdyh?bdcdyh=", List.class).size());
        assertTrue(((Map<String, Object>) data.get("/bank/query/bdc/bdcxx-bdcdyh?bdcdyh=", List.class).get(0)).isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    void buildingTable() {
        String ljz = data.id("z");
        jdbc.update("insert into djsj_fw_ljz (fw_dcb_index, dh, fwmc, zldz, fwcs) values (?, '1', '1幢', '南京路1号', 2)", ljz);
        jdbc.update("insert into djsj_fwhs (fw_hs_index, fw_dcb_index, bdcdyh, fjh, dyh, wlcs, lszd) values (?, ?, ?, '101', '1', 1, 'D1')",
                data.id("h1"), ljz, data.id("u1"));
        jdbc.update("insert into djsj_fwhs (fw_hs_index, fw_dcb_index, bdcdyh, fjh, dyh, wlcs, lszd) values (?, ?, ?, '201', '1', 2, 'D1')",
                data.id("h2"), ljz, data.id("u2"));

        List<Map<String, Object>> tables = data.get("/bank/lpb/getFwHsxx?ljzIds={z}", List.class, ljz);
        assertEquals("1幢", ((Map<String, Object>) tables.get(0).get("lpbxx")).get("FWMC"));
        List<Map<String, Object>> households = (List<Map<String, Object>>) tables.get(0).get("hsxx");
        assertEquals(Arrays.asList("101", "201"), Arrays.asList(households.get(0).get("FJH"), households.get(1).get("FJH")));

        String page = data.getPage("/bank/lpb/ckLpb?ljzId={z}", ljz).getBody();
        assertTrue(page.contains("FWMC: 1幢"), page);
        assertTrue(page.contains("D1*&amp;*") || page.contains("D1*&*"), page);

        // an unknown building has no households
        List<Map<String, Object>> none = data.get("/bank/lpb/getFwHsxx?ljzIds={z}", List.class, data.id("none"));
        assertNull(none.get(0).get("lpbxx"));
        assertTrue(((List<?>) none.get(0).get("hsxx")).isEmpty());
    }
}
