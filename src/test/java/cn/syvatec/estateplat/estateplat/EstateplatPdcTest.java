package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 003_estateplat's PDFExportController forms of stop 38 (pdc) through the started program at
 * /estateplat/api/v2/pdfExportModel: the forms drawn from the archives' records (WwsqJkStandIn /daxx) and the public
 * information of a unit with its restrictions (WwsqJkStandIn /xzql) and ancillary facilities (/fsss); data PDC-*.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatPdcTest {

    private static final String API = "/estateplat/api/v2/pdfExportModel/";

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @LocalServerPort
    private int port;

    @BeforeEach
    void insertRows() {
        deleteRows();
        jdbc.update("insert into bdc_xm (proid, zl, bdcdyid, bdcdyh, qllx, bdclx) values ('PDC-X1', 'PDC Road 3', 'PDC-DY1', 'PDCF-DYH1', '4', 'TDFW')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, mj, yt) values ('PDC-Z1', 'PDC-CQZH1', '不动产权', 99, 'PDCuse')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('PDC-XZ1', 'PDC-Z1', 'PDC-X1')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('PDC-R1', 'PDC-X1', 'PDC甲', 'PDC-ZJ1', 'qlr', 1)");
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values ('PDC-DY1', 'PDCF-DYH1')");
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, bdcdyh, dyqr, dyr, bdcqzmh, qszt) values ('PDC-D1', 'PDC-X2', 'PDC-DY1', 'PDCF-DYH1', 'PDC Bank', 'PDC甲', 'PDC-ZM1', 1)");
        jdbc.update("insert into bdc_cf (qlid, proid, bdcdyid, qszt, cfjg, cfwh) values ('PDC-CF1', 'PDC-X3', 'PDC-DY1', 1, 'PDC Court', 'PDC-CFWH1')");
        jdbc.update("insert into bdc_fwfsss (fwfsssid, bdcdyh, zfbdcdyh, fwzl, jzmj, proid) values ('PDC-FS1', 'PDC-FSDYH1', 'PDCF-DYH1', 'PDC Garage 3', 12.5, 'PDC-X1')");
        String[][] rows = {{"daxx", "wwsq.query.daxx.url"}, {"xzql", "wwsq.query.bdcdyh.xzql.url"}, {"fsss", "wwsq.query.fsssbybdcdyh.url"},
            {"spfwq", "wwsq.query.getSpfwqByBahth.url"}};
        for (int i = 0; i < rows.length; i++) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, '320100', ?, ?, 'PDCXT')", "PDC-J" + i, "${host}/wwsq-jk/" + rows[i][0], rows[i][1]);
        }
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PDC-S1', '320100', 'PDCXT', 'host', ?)", "http://localhost:" + port);
    }

    @AfterEach
    void deleteRows() {
        for (String table : new String[] {"bdc_xm", "bdc_qlr", "bdc_dyaq", "bdc_cf", "bdc_fwfsss"}) {
            jdbc.update("delete from " + table + " where proid like 'PDC-%'");
        }
        jdbc.update("delete from bdc_zs where zsid like 'PDC-%'");
        jdbc.update("delete from bdc_xmzs_rel where xmzsgxid like 'PDC-%'");
        jdbc.update("delete from bdc_bdcdy where bdcdyid like 'PDC-%'");
        jdbc.update("delete from htba_spf where baid like 'PDC-%'");
        jdbc.update("delete from htba_qlr where qlrid like 'PDC-%'");
        jdbc.update("delete from djsj_fwhs where fw_hs_index like 'PDC-%'");
        for (String table : new String[] {"bdc_zd_fwyt", "bdc_zd_fwjg", "bdc_zd_zjlx"}) {
            jdbc.update("delete from " + table + " where dm like 'PDC-%'");
        }
        jdbc.update("delete from gx_yy_jkgl where id like 'PDC-%'");
        jdbc.update("delete from gx_yy_xtjr where id like 'PDC-%'");
    }

    // the archives' records of a person (WwsqJkStandIn /daxx) as Bengbu's proof of houses (有房证明, a download and a
    // picture; a person the archives do not hold: 无房), as the court's property query (the right with its mortgage and
    // seizure) and as the registration book's picture; a project not held, or no name: nothing
    @Test
    void aPersonsArchivesArePrintedAsProofsAndBooks() throws IOException {
        String proof = text(rest.getForObject(API + "pdfDyYfzmExportBbXz?qlrmc=PDC甲&qlrzjh=PDC-ZJ1", byte[].class));
        assertTrue(proof.contains("jl有房") && proof.contains("PDCF-DYH1") && proof.contains("PDCRoad3"), proof);
        assertTrue(text(rest.getForObject(API + "pdfDyYfzmExportBbXz?qlrmc=PDC乙&qlrzjh=PDC-ZJ9", byte[].class)).contains("jl无房"));
        assertEquals("PNG", new String(rest.getForObject(API + "pdfDyYfzmExportBb?qlrmc=PDC甲&qlrzjh=PDC-ZJ1", byte[].class), 1, 3, StandardCharsets.US_ASCII));
        String asked = "qydm=320100&qlrmc=PDC甲&qlrzjh=PDC-ZJ1&proid=";
        String court = text(rest.getForObject(API + "pdfFyCqcxExport?" + asked + "PDC-X1", byte[].class));
        assertTrue(court.contains("PDC-CQZH1") && court.contains("PDCBank") && court.contains("PDC-CFWH1"), court);
        assertNull(rest.getForObject(API + "pdfFyCqcxExport?" + asked + "PDC-X9", byte[].class));
        assertEquals("PNG", new String(rest.getForObject(API + "pdfDaxxExportBbCk?" + asked + "PDC-X1", byte[].class), 1, 3, StandardCharsets.US_ASCII));
        assertNull(rest.getForObject(API + "pdfDaxxExportBbCk?qydm=320100&qlrzjh=PDC-ZJ1&proid=PDC-X1", byte[].class));
    }

    // the public information of a unit (不动产概况信息) with its restrictions in force (WwsqJkStandIn /xzql: the mortgage,
    // the seizure) and, for a house's unit, its ancillary facilities (/fsss: the garage); a unit without any: flags only
    @Test
    void aUnitsPublicInformationShowsItsRestrictionsAndFacilities() throws IOException {
        String unit = text(rest.getForObject(API + "pdfBdcgkxxExport?qlr=PDC甲&qlrzjh=PDC-ZJ1&bdcdyh=PDCF-DYH1&bdcdybh=&cqzh=PDC-CQZH1&qxdm=320100", byte[].class));
        assertTrue(unit.contains("sfdy0") && unit.contains("dyqr:PDCBank") && unit.contains("cfwh:PDC-CFWH1") && unit.contains("PDCGarage3"), unit);
        String none = text(rest.getForObject(API + "pdfBdcgkxxExport?qlr=PDC甲&qlrzjh=PDC-ZJ1&bdcdyh=PDCF-DYH9&bdcdybh=&qxdm=320100", byte[].class));
        assertTrue(none.contains("sfdy1") && !none.contains("PDCBank") && !none.contains("PDCGarage3"), none);
    }

    // the proof of a new house's filed contract as a picture (商品房备案合同证明, Jiangyin's window): the filing of the
    // contract's number (006's htba_spf, WwsqJkStandIn /spfwq) with the house's use and structure and the buyer's ID kind;
    // a filing deleted (not in force) or no number: no proof
    @Test
    void aFiledContractsProofIsShownAsAPicture() throws IOException {
        jdbc.update("insert into htba_spf (baid, htbh, fwbm, bdcdyh, sfsc) values ('PDC-BA1', 'PDC-HT1', 'PDC-FW1', 'PDCF-DYH1', '0')");
        jdbc.update("insert into htba_qlr (qlrid, baid, qlrmc, zjlx, mmrlx) values ('PDC-BQ1', 'PDC-BA1', 'PDC甲', 'PDC-ZJ', '0')");
        jdbc.update("insert into djsj_fwhs (fw_hs_index, fwbm, bdcdyh, ghyt, fwjg) values ('PDC-HS1', 'PDC-FW1', 'PDCF-DYH1', 'PDC-YT', 'PDC-JG')");
        jdbc.update("insert into bdc_zd_fwyt (dm, mc) values ('PDC-YT', 'PDCuse')");
        jdbc.update("insert into bdc_zd_fwjg (dm, mc) values ('PDC-JG', 'PDCframe')");
        jdbc.update("insert into bdc_zd_zjlx (dm, mc) values ('PDC-ZJ', 'PDCcard')");
        byte[] picture = rest.getForObject(API + "spfBahtZmCk?recordNo=PDC-HT1&houseCode=PDC-FW1", byte[].class);
        assertEquals("PNG", new String(picture, 1, 3, StandardCharsets.US_ASCII));
        jdbc.update("update htba_spf set sfsc = '1' where baid = 'PDC-BA1'");
        assertNull(rest.getForObject(API + "spfBahtZmCk?recordNo=PDC-HT1&houseCode=PDC-FW1", byte[].class));
        assertNull(rest.getForObject(API + "spfBahtZmCk?houseCode=PDC-FW1", byte[].class));
    }

    private static String text(byte[] pdf) throws IOException {
        try (org.apache.pdfbox.pdmodel.PDDocument document = org.apache.pdfbox.pdmodel.PDDocument.load(pdf)) {
            return new org.apache.pdfbox.text.PDFTextStripper().getText(document).replaceAll("\\s", "");
        }
    }
}
