package cn.syvatec.estateplat.bank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Timestamp;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * What the bank's exports, saves and building table give for the request itself, over HTTP on the started program at
 * /bank/*: the export of the chosen business numbers (/bjdc/export), a project's mortgage beside another's
 * (/query/bank/dyaqxx), a signature that a failed re-signing leaves in place (/bdcspxxSign/addSign), a save of sub-banks
 * without a user (/user/saveBankRel) and the building table of a floor short of a unit (/lpb/ckLpb).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class BankExportsSavesAndTablesTest {

    private static final Pattern FILE = Pattern.compile("文件: (\\S+\\.xls)");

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

    private void business(String bh, String mortgagee) {
        jdbc.update("insert into gx_yh_ywxx (id, bh, ywbm, createtime, czr) values (?, ?, 'dy', ?, ?)", bh + "y", bh,
                Timestamp.valueOf("2024-03-01 10:00:00"), data.prefix + "柜员");
        jdbc.update("insert into gx_yh_dyaq (qlid, ywid, lrzh, zl) values (?, ?, ?, '南京路1号101室')", bh + "q", bh + "y", bh + "证");
        jdbc.update("insert into gx_yh_qlr (qlrid, ywid, qlid, qlrlx, qlrmc) values (?, ?, ?, 'qlr', ?)", bh + "r1", bh + "y", bh + "q",
                mortgagee);
    }

    /** The text of every cell of the exported workbook that the page names. */
    private String exported(String bh) throws IOException {
        String page = data.getPage("/bank/bjdc/export?bh={b}", bh).getBody();
        Matcher file = FILE.matcher(page);
        assertTrue(file.find(), page);
        StringBuilder cells = new StringBuilder();
        try (InputStream in = new FileInputStream(file.group(1)); HSSFWorkbook workbook = new HSSFWorkbook(in)) {
            for (Row row : workbook.getSheetAt(0)) {
                for (Cell cell : row) {
                    cells.append(cell.toString()).append('|');
                }
            }
        }
        return cells.toString();
    }

    @Test
    void exportOfChosenNumbers() throws IOException {
        business(data.id("b1"), data.subBank);
        business(data.id("b2"), data.prefix + "他行");

        // one number, without a query before it, exports that business
        assertTrue(exported(data.id("b1")).contains(data.id("b1") + "证"));

        // of several numbers, a bank's clerk exports only the bank's own
        String both = exported(data.id("b1") + "," + data.id("b2"));
        assertTrue(both.contains(data.id("b1") + "证"), both);
        assertFalse(both.contains(data.id("b2") + "证"), both);
    }

    @Test
    void buildingTableWithAFloorShortOfItsFirstUnit() {
        String ljz = data.id("z");
        jdbc.update("insert into djsj_fw_ljz (fw_dcb_index, dh, fwmc, zldz, fwcs) values (?, '1', '1幢', '南京路1号', 2)", ljz);
        for (String[] household : new String[][]{{"101", "1", "1"}, {"102", "2", "1"}, {"103", "3", "1"}, {"202", "2", "2"},
                {"203", "3", "2"}}) {
            jdbc.update("insert into djsj_fwhs (fw_hs_index, fw_dcb_index, bdcdyh, fjh, dyh, wlcs, lszd) values (?, ?, ?, ?, ?, ?, 'D1')",
                    data.id("h" + household[0]), ljz, data.id("u" + household[0]), household[0], household[1], household[2]);
        }

        // the second floor is padded to three units and keeps both of its own
        String page = assertTimeoutPreemptively(Duration.ofSeconds(60), () -> data.getPage("/bank/lpb/ckLpb?ljzId={z}", ljz).getBody());
        assertTrue(page.contains("202") && page.contains("203"), page);
    }

    @Test
    @SuppressWarnings("unchecked")
    void projectWithoutMortgageAfterOneWithIt() {
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdbzzqse, zwlxksqx, zwlxjsqx, djsj, dyfs) values (?, ?, 150, ?, ?, ?, '1')",
                data.id("q"), data.id("p1"), java.sql.Date.valueOf("2024-01-01"), java.sql.Date.valueOf("2034-01-01"),
                java.sql.Date.valueOf("2024-01-05"));

        List<Map<String, Object>> rows = data.post("/bank/query/bank/dyaqxx", List.class,
                "json", "{\"proids\":[\"" + data.id("p1") + "\",\"" + data.id("p2") + "\"]}");
        assertEquals("150.0", rows.get(0).get("BDBZZQSE"));
        assertEquals(data.id("p2"), rows.get(1).get("PROID"));
        assertEquals("", rows.get(1).get("BDBZZQSE"));
        assertEquals("", rows.get(1).get("ZWLXKSQX"));
        assertEquals("", rows.get(1).get("DJSJ"));
    }

    @Test
    void failedResigningKeepsTheSignature() {
        business(data.id("b1"), data.subBank);
        String sign = data.id("qz");
        assertEquals("success", data.post("/bank/bdcspxxSign/addSign", Map.class, "bh", data.id("b1"), "sign", sign,
                "signAdvice", "同意").get("msg"));

        // a clerk whose name the platform does not hold cannot sign again, and the first signature stays
        jdbc.update("update pf_user set user_name = null where user_id = ?", data.user);
        assertEquals("error", data.post("/bank/bdcspxxSign/addSign", Map.class, "bh", data.id("b1"), "sign", sign,
                "signAdvice", "不同意").get("msg"));
        assertEquals("同意", jdbc.queryForObject("select sign_opinion from pf_sign where sign_key = ?", String.class, sign));
    }

    @Test
    void subBanksNotSavedWithoutUser() {
        assertEquals("保存失败", data.post("/bank/user/saveBankRel", Map.class,
                "json", "{\"bankNameList\":[\"" + data.subBank + "\"]}").get("msg"));
    }
}
