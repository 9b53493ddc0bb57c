package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;

import java.io.IOException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 003_estateplat's print of a mortgage project's rights (issue 21, stop 40 qlxx), /estateplat/api/v2/pdfExportModel/pdfQlxxExport:
 * the rights the mortgage is on with their mortgages, seizures, advance notices, objections and locks, from the registration's
 * stand-in BdcdjRestStandIn as the interface rows gx_yy_jkgl point it.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatQlxxTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @LocalServerPort
    private int port;

    @AfterEach
    void deleteRows() {
        for (String table : new String[] {"bdc_dyaq:qlid", "bdc_fdcq:qlid", "bdc_qlr:qlrid", "bdc_bdcdy:bdcdyid", "bdc_cf:qlid", "bdc_yg:qlid", "bdc_yy:qlid",
            "bdc_bdcdysd:bdcdyid", "gx_yy_jkgl:id", "gx_yy_xtjr:id"}) {
            String[] t = table.split(":");
            jdbc.update("delete from " + t[0] + " where " + t[1] + " like 'QLXX-%'");
        }
    }

    // the right of the mortgage project with its holder, the mortgage on it, its seizure, advance notice, objection and
    // lock; an unknown project: the form without a right or mortgage (the unit's limits still shown)
    @Test
    void aMortgageProjectsRightIsPrintedWithItsLimits() throws IOException {
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values ('QLXX-DY1', 'QLXX-DYH1')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, zl, ghyt, jzmj, qszt) values ('QLXX-F1', 'QLXX-X1', 'QLXX-DY1', 'QLXX-DYH1', 'QLXX-CQZH1', 'QLXX Road 8', 'QLXXuse', 88, 1)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('QLXX-R1', 'QLXX-X1', 'Qiu', 'QLXX-ZJ1', 'qlr', 1)");
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, bdcqzmh, dyqr, bdbzzqse, dyfs, zwlxksqx, qszt) values ('QLXX-D1', 'QLXX-X2', 'QLXX-DY1', 'QLXX-DYH1', 'QLXX-CQZH1', 'QLXX-ZMH1', 'QLXXBank', 500000, '一般抵押', '2026-01-02', 1)");
        jdbc.update("insert into bdc_cf (qlid, proid, bdcdyid, cfwh, cfjg, qszt) values ('QLXX-C1', 'QLXX-X3', 'QLXX-DY1', 'QLXX-CFWH1', 'QLXXCourt', 1)");
        jdbc.update("insert into bdc_yg (qlid, proid, bdcdyid, bdcdyh, bdcqzmh, qszt) values ('QLXX-G1', 'QLXX-X4', 'QLXX-DY1', 'QLXX-DYH1', 'QLXX-YGZMH1', 1)");
        jdbc.update("insert into bdc_yy (qlid, proid, bdcdyid, yysx, qszt) values ('QLXX-Y1', 'QLXX-X5', 'QLXX-DY1', 'QLXXobjection', 1)");
        jdbc.update("insert into bdc_bdcdysd (bdcdyid, bdcdyh, xzzt, xzyy) values ('QLXX-DY1', 'QLXX-DYH1', '1', 'QLXXlock')");
        String[][] rows = {{"dyaqlist", "public.query.dyaqlist"}, {"getBdcFwCqxxByBdcDy", "public.query.getBdcFwCqxxByBdcDy"}, {"dyaq", "public.query.dyaq"},
            {"cf", "public.query.cf"}, {"dj/getBdcYgxx", "public.query.yg"}, {"dj/getBdcYyxx", "public.query.yy"}, {"dj/getBdcSdByBdcqzhOrBdcdyh", "public.query.sd"}};
        for (int i = 0; i < rows.length; i++) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'QLXXXT')", "QLXX-J" + i, Constants.register_dwdm,
                "${host}/bdcdjrest/rest/v2/" + rows[i][0], rows[i][1]);
        }
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('QLXX-X1', ?, 'QLXXXT', 'host', ?)", Constants.register_dwdm, "http://localhost:" + port);
        String asked = "/estateplat/api/v2/pdfExportModel/pdfQlxxExport?xzqydm=" + Constants.register_dwdm + "&bdcdyid=QLXX-DY1&bdcdyh=QLXX-DYH1&username=QLXXclerk&orgname=QLXXBank&proid=";
        String printed = text(rest.getForObject(asked + "QLXX-X2", byte[].class));
        for (String shown : new String[] {"QLXX-CQZH1", "Qiu", "QLXX Road 8", "QLXX-ZMH1", "dyqr: QLXXBank", "2026-01-02至", "QLXX-CFWH1", "QLXX-YGZMH1", "QLXXobjection", "QLXXlock", "QLXXclerk"}) {
            assertTrue(printed.contains(shown), shown + " in " + printed);
        }
        String none = text(rest.getForObject(asked + "QLXX-X9", byte[].class));
        assertTrue(none.contains("QLXXclerk") && !none.contains("fwCqxxList") && !none.contains("QLXX-ZMH1"), none);
    }

    private static String text(byte[] pdf) throws IOException {
        try (org.apache.pdfbox.pdmodel.PDDocument document = org.apache.pdfbox.pdmodel.PDDocument.load(pdf)) {
            return new org.apache.pdfbox.text.PDFTextStripper().getText(document).replace("\n", "").replace("\r", "");
        }
    }
}
