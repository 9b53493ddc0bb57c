package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Collections;
import javax.imageio.ImageIO;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The prints of proofs and registration books: a person's proofs of houses and of no house, the registration's and the
 * archives' books and proofs of a right, a unit's public information, a bank's prints of rights and mortgages and of its
 * kept queries, a filed contract's proof, a proof's check, the transfers of a period, the forms that the print service
 * draws for them (PDFExportController, PdfExportYcController, QueryGnController; the registration's, the archives' and
 * the print service's stand-ins on this program). The data is this test's own (ids PRTP-...), deleted before and after
 * each test; each print is read back with PDFBox.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatProofPrintsTest {

    private static final String API = "/estateplat/api/v2/pdfExportModel/";
    private static final String BOOK_QUERY = "xzqydm=PRTP-QY&userGuid=PRTP-U1&zl=PRTP路1号&cxfs=1&xmid=";
    private static final String HOLDER_ID = "320100199001010099";
    private static final String UNIT = "PRTP320100001001GB00001F00010101";
    private static final String NEW_UNIT = "PRTP320100001001GB00001F00010102";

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

    @BeforeEach
    @AfterEach
    void deleteData() {
        for (String table : new String[] {"gx_yy_user:userGuid", "gx_yy_organize:orgId", "gx_yy_belong_role_rel:id", "gx_yy_sqxx:sqid", "gx_yy_qlr:qlrid",
            "gx_yy_zd_sqlx:id", "gx_yy_zd_sqlx:dm", "gx_yy_fjxx:sqid", "gx_yy_fjxm:sqid", "gx_yy_cxjl:id", "gx_yy_ah_fwtc:slbh", "gx_yy_rz:czrid",
            "gx_yy_jkgl:id", "gx_yy_jksx:id", "gx_yy_xtjr:id", "bdc_xm:proid", "bdc_zs:zsid", "bdc_xmzs_rel:xmzsgxid", "bdc_qlr:qlrid", "bdc_qlr:proid",
            "bdc_fdcq:qlid", "bdc_fdcq:proid", "bdc_dyaq:qlid", "bdc_dyaq:proid", "bdc_cf:qlid", "bdc_yg:qlid", "bdc_yy:qlid", "bdc_fwfsss:proid",
            "bdc_bdcdy:bdcdyid", "bdc_bdcdysd:bdcdyid", "bdc_zd_bdclx:dm", "bdc_zd_fwyt:dm", "bdc_zd_fwjg:dm", "bdc_zd_zjlx:dm", "htba_spf:baid",
            "htba_qlr:qlrid", "djsj_fwhs:fw_hs_index", "fw_hst:fw_hst_index", "bdc_sjxx:sjxxid", "bdc_sjcl:sjclid", "fc_node:name", "bdc_xxcxjl:jlid",
            "bdc_xxcxjg:jgid", "fcjy_clf_mmht:htid", "fcjy_xjspf_mmht:htid", "fcjy_xjspf_mmht_zt:ztid", "gx_yy_sqxx_ghxx:id"}) {
            jdbc.update("delete from " + table.split(":")[0] + " where " + table.split(":")[1] + " like 'PRTP-%'");
        }
        redisUtils.del("PRTP-SESSION");
    }

    /** The bank clerk PRTP-U1 (PRTP甲, of PRTP Bank, at the machine 127.0.0.38, signed in as PRTP-SESSION), his right PRTP-CQZH1 with its mortgage, his application PRTP-SL1. */
    private void bankProofs() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid, orgId) values ('PRTP-U1', 38501, 'prtp1', 'PRTP甲', 'PRTP-ZJ1', 1, 'PRTP-ORG1')");
        jdbc.update("update gx_yy_user set sysIp = '127.0.0.38' where userGuid = 'PRTP-U1'");
        jdbc.update("insert into gx_yy_organize (orgId, orgName) values ('PRTP-ORG1', 'PRTP Bank')");
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('PRTP-BR1', '38501', '5')");
        jdbc.update("insert into bdc_xm (proid, zl, bdcdyid, bdcdyh, qllx, bdclx) values ('PRTP-X1', 'PRTP Road 8', 'PRTP-DY1', 'PRTP-DYH1', '4', 'PRTP-LX')");
        jdbc.update("insert into bdc_zd_bdclx (dm, mc) values ('PRTP-LX', '土地房屋')");
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, bdcqzmh, dyqr, dyr, qszt) values ('PRTP-D1', 'PRTP-X2', 'PRTP-DY1', 'PRTP-DYH1', 'PRTP-CQZH1', 'PRTP-ZM1', 'PRTP Bank', 'PRTP甲', 1)");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, zl, ghyt, jzmj, qszt) values ('PRTP-F1', 'PRTP-X1', 'PRTP-DY1', 'PRTP-DYH1', 'PRTP-CQZH1', 'PRTP Road 8', 'PRTPuse', 88, 1)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('PRTP-R1', 'PRTP-X1', 'PRTP甲', 'PRTP-ZJ1', 'qlr', 1)");
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values ('PRTP-DY1', 'PRTP-DYH1')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh) values ('PRTP-Z1', 'PRTP-CQZH1')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('PRTP-XZ1', 'PRTP-Z1', 'PRTP-X1')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, qydm, slzt, zl) values ('PRTP-SQ1', 'PRTP-SL1', '11', '320100', 1, 'PRTP Street 1')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('PRTP-Q1', 'PRTP-SQ1', 'PRTP-SL1', 'PRTP甲', 'PRTP-ZJ1', '1')");
        String[][] rows = {{"services/analysis/searchFc", "analysis.searchFc.url"}, {"wwsq-jk/cqzxxFy", "wwsq.query.getWwsqcfCqzxxFy.url"},
            {"bdcdjrest/rest/v2/bdcqzsByCqzh", "public.query.bdcqzsByCqzh.url"}, {"bdcdjrest/rest/v2/dyaq", "public.query.getDyaqxxsByCqzh.url"}};
        for (int i = 0; i < rows.length; i++) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, '320100', ?, ?, 'PRTPXT')", "PRTP-J" + i, "${host}/" + rows[i][0], rows[i][1]);
        }
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PRTP-S1', '320100', 'PRTPXT', 'host', ?)", "http://localhost:" + port);
        redisUtils.set("PRTP-SESSION", new java.util.HashMap<>(Collections.singletonMap("userGuid", "PRTP-U1")), 120L);
    }

    /** The project PRTP-X1 of PRTP甲's right PRTP-CQZH1 with its mortgage, seizure and garage; the archives' and restrictions' interfaces. */
    private void archivedProject() {
        jdbc.update("insert into bdc_xm (proid, zl, bdcdyid, bdcdyh, qllx, bdclx) values ('PRTP-X1', 'PRTP Road 3', 'PRTP-DY1', 'PRTPF-DYH1', '4', 'TDFW')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, mj, yt) values ('PRTP-Z1', 'PRTP-CQZH1', '不动产权', 99, 'PRTPuse')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('PRTP-XZ1', 'PRTP-Z1', 'PRTP-X1')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('PRTP-R1', 'PRTP-X1', 'PRTP甲', 'PRTP-ZJ1', 'qlr', 1)");
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values ('PRTP-DY1', 'PRTPF-DYH1')");
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, bdcdyh, dyqr, dyr, bdcqzmh, qszt) values ('PRTP-D1', 'PRTP-X2', 'PRTP-DY1', 'PRTPF-DYH1', 'PRTP Bank', 'PRTP甲', 'PRTP-ZM1', 1)");
        jdbc.update("insert into bdc_cf (qlid, proid, bdcdyid, qszt, cfjg, cfwh) values ('PRTP-CF1', 'PRTP-X3', 'PRTP-DY1', 1, 'PRTP Court', 'PRTP-CFWH1')");
        jdbc.update("insert into bdc_fwfsss (fwfsssid, bdcdyh, zfbdcdyh, fwzl, jzmj, proid) values ('PRTP-FS1', 'PRTP-FSDYH1', 'PRTPF-DYH1', 'PRTP Garage 3', 12.5, 'PRTP-X1')");
        String[][] rows = {{"daxx", "wwsq.query.daxx.url"}, {"xzql", "wwsq.query.bdcdyh.xzql.url"}, {"fsss", "wwsq.query.fsssbybdcdyh.url"},
            {"spfwq", "wwsq.query.getSpfwqByBahth.url"}};
        for (int i = 0; i < rows.length; i++) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, '320100', ?, ?, 'PRTPXT')", "PRTP-J" + i, "${host}/wwsq-jk/" + rows[i][0], rows[i][1]);
        }
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PRTP-S1', '320100', 'PRTPXT', 'host', ?)", "http://localhost:" + port);
    }

    /** The bank clerk PRTP-U1 (钱六, of PRTP银行), the right PRTP-CQ1 of 孙七 and its mortgage PRTP-ZM1 to the bank; the registration's interfaces. */
    private void bankMortgage() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid, orgId) values ('PRTP-U1', 9541, 'prtpu1', '钱六', 'PRTP-ZJ1', 1, 'PRTP-ORG')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgTyxydm) values ('PRTP-ORG', 'PRTP银行', 'PRTP-TY1')");
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('PRTP-BR1', '9541', '5')");
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values ('PRTP-DY1', 'PRTP-DYH1')");
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyid, bdcdyh, zl, qllx) values ('PRTP-X1', 'PRTP-BH1', 'PRTP-DY1', 'PRTP-DYH1', 'PRTP路1号', '4'),"
            + " ('PRTP-X2', 'PRTP-BH2', 'PRTP-DY1', 'PRTP-DYH1', 'PRTP路1号', '18')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, zl, jzmj, qszt) values ('PRTP-Q1', 'PRTP-X1', 'PRTP-DY1', 'PRTP-DYH1', 'PRTP-CQ1', 'PRTP路1号', 90, 1)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('PRTP-R1', 'PRTP-X1', '孙七', '320000199001010541', 'qlr', 1)");
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, bdcqzmh, dyqr, dyr, bdbzzqse, zwlxksqx, zwlxjsqx, qszt) values"
            + " ('PRTP-D1', 'PRTP-X2', 'PRTP-DY1', 'PRTP-DYH1', 'PRTP-CQ1', 'PRTP-ZM1', 'PRTP银行', '孙七', 50, '2026-01-02', '2036-01-01', 1)");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, zhlsh) values ('PRTP-Z1', 'PRTP-CQ1', '证书', 'PRTP-LSH1')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('PRTP-XZ1', 'PRTP-Z1', 'PRTP-X1')");
        String[][] rows = {{"bdcdjrest/rest/v2/bdcqzsByCqzh", "public.query.bdcqzsByCqzh.url"}, {"bdcdjrest/rest/v2/public/bdcqzmhByPage", "public.query.bdcqzmhByPage"},
            {"bdcdjrest/rest/v2/qlrAndYwrList", "public.query.qlrAndYwrList"}, {"bdcdjrest/rest/v2/dyaqlist", "public.query.dyaqlist"},
            {"bdcdjrest/rest/v2/dyaq", "public.query.dyaq"},
            {"bdcdjrest/rest/v2/getBdcFwCqxxByBdcDy", "public.query.getBdcFwCqxxByBdcDy"}, {"wwsq-jk/daxx", "wwsq.query.daxx.url"}, {"print/pdfExport", "print.pdfExport.url"}};
        for (int i = 0; i < rows.length; i++) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'PRTPXT')", "PRTP-J" + i, Constants.register_dwdm, "${host}/" + rows[i][0], rows[i][1]);
        }
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PRTP-S1', ?, 'PRTPXT', 'host', ?)", Constants.register_dwdm, "http://localhost:" + port);
    }

    /** The application PRTP-SL1 of Feng and Chen; Feng's house PRTP-CQZH2 in the registration; the print service's and the queries' interfaces. */
    private void personsHouse() {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sqdjlx, qydm, slzt, zl, bdcdyh, createUser, createDate, qlrmc, ywrmc) values"
                + " ('PRTP-SQ1', 'PRTP-SL1', 'PRTP-LX', 'PRTP-LX', '320100', 1, 'PRTP Lane 5', 'PRTP-DYH1', 'prtpu1', now(), 'Feng', 'Chen')");
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, sfdy, sfzh) values ('PRTP-LX1', 'PRTP-LX', 'PRTP kind', '1', '1'),"
                + " ('PRTP-LX2', 'PRTP-LY', 'PRTP mortgage', '0', '1')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('PRTP-Q1', 'PRTP-SQ1', 'PRTP-SL1', 'Feng', 'PRTP-ZJ1', '1'),"
                + " ('PRTP-Q2', 'PRTP-SQ1', 'PRTP-SL1', 'Chen', 'PRTP-ZJ2', '2')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('PRTP-U1', 1, 'prtpu1', 'Feng', 'PRTP-ZJ1', 1)");
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyh, zl, qllx, bdcdyid) values ('PRTP-PRO2', 'PRTP-BH2', 'PRTP-DYH2', 'PRTP House 6', '4', 'PRTP-DYID2')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, mj, yt) values ('PRTP-ZS2', 'PRTP-CQZH2', '不动产权', 77, 'PRTP-use')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, proid, zsid) values ('PRTP-R2', 'PRTP-PRO2', 'PRTP-ZS2')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx) values ('PRTP-QLR2', 'PRTP-PRO2', 'Feng', 'PRTP-ZJ1', 'qlr')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, bdcdyh, zl, qszt, ghyt) values ('PRTP-FQ2', 'PRTP-PRO2', 'PRTP-DYID2', 'PRTP-DYH2', 'PRTP House 6', 1, '住宅')");
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values ('PRTP-DYID2', 'PRTP-DYH2')");
        String[][] interfaces = {{"PRTP-J1", "/print/pdfExport", "print.pdfExport.url"}, {"PRTP-J2", "/wwsq-jk/cqzxx", "wwsq.query.cqzxx.qlr.url"},
            {"PRTP-J3", "/services/analysis/searchFc", "analysis.searchFc.url"}, {"PRTP-J4", "/wwsq-query/fwzmxx", "wwsq.query.zfxxcx.url"}};
        for (String[] row : interfaces) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'PRTPXT1')", row[0], Constants.register_dwdm, "${host}" + row[1], row[2]);
        }
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PRTP-X1', ?, 'PRTPXT1', 'host', ?)", Constants.register_dwdm, "http://localhost:" + port);
    }

    /** The clerk PRTP-U1 (Qin). */
    private void bankClerk() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('PRTP-U1', 1, 'prtpu1', 'Qin', 'PRTP-ZJ1', 1)");
    }

    /** The user PRTP-U1 (李青) and her right PRTP-CQ1 with its mortgage; the archives' interface of the region PRTP-QY. */
    private void registerBook() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid) values ('PRTP-U1', 9039, 'prtpuser', '李青', 1, '320000199001012929')");
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh, bdclx) values ('PRTP-U1', 'PRTP-DY1', 'TDFW')");
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyid, bdcdyh, zl, qllx, bdclx) values ('PRTP-X1', 'PRTP-BH1', 'PRTP-U1', 'PRTP-DY1', 'PRTP路1号', '4', 'TDFW')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('PRTP-R1', 'PRTP-X1', '李青', '320000199001012929', 'qlr', 1)");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, mj, yt, fzrq) values ('PRTP-Z1', 'PRTP-CQ1', '证书', 90.5, '住宅', '2026-01-02')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, proid, zsid) values ('PRTP-XZ1', 'PRTP-X1', 'PRTP-Z1')");
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, bdcqzmh, dyqr, dyr, bdbzzqse, qszt) values"
                + " ('PRTP-D1', 'PRTP-X2', 'PRTP-U1', 'PRTP-DY1', 'PRTP-CQ1', 'PRTP-ZM1', 'PRTP银行', '李青', 50, 1)");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PRTP-S1', 'PRTP-QY', 'PRTPXT', 'host', ?)", "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PRTP-J1', 'PRTP-QY', '${host}/wwsq-jk/daxxcx', 'wwsq.query.daxx.url', 'PRTPXT')");
    }

    /** The user PRTP-U1 (赵三), his right PRTP-CQ1, its archive and plan; the proof check's interfaces. */
    private void issuedProof() throws Exception {
        String region = Constants.register_dwdm;
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid) values ('PRTP-U1', 9039, 'prtpuser', '赵三', 1, '320000199001013939')");
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('PRTP-BR1', '9039', '2')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, zl, jzmj, qszt) values ('PRTP-Q1', 'PRTP-X1', 'PRTP-U1', 'PRTP-DY1', 'PRTP-CQ1', 'PRTP路1号', 88.5, 1)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('PRTP-R1', 'PRTP-X1', '赵三', '320000199001013939', 'qlr', 1),"
                + " ('PRTP-R2', 'PRTP-X1', '钱四', '320000199001014949', 'qlr', 2)");
        jdbc.update("insert into bdc_sjxx (sjxxid, proid) values ('PRTP-SJ1', 'PRTP-X1')");
        jdbc.update("insert into fc_node (node_id, parent_id, name, node_type, create_time) values (390301, null, 'PRTP-申请书', 0, now())");
        jdbc.update("insert into fc_node (node_id, parent_id, name, node_type, extension, create_time) values (390302, 390301, 'PRTP-sqs.pdf', 1, 'pdf', now())");
        jdbc.update("insert into bdc_sjcl (sjclid, sjxxid, clmc, fs, xh, wjzxid) values ('PRTP-C1', 'PRTP-SJ1', '不动产登记申请书', 1, 1, 390301)");
        jdbc.update("insert into djsj_fwhs (fw_hs_index, bdcdyh, fw_hst_index) values ('PRTP-H1', 'PRTP-DY1', 'PRTP-HST1')");
        jdbc.update("insert into fw_hst (fw_hst_index, hst) values ('PRTP-HST1', ?)", (Object) png());
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PRTP-S1', ?, 'PRTPXT', 'host', ?)", region, "http://localhost:" + port + "/wwsq-jk");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jryhmc) values ('PRTP-S2', ?, 'dbbdcdj', 'host', ?, 'PRTP-DA')", region,
                "http://localhost:" + port + "/wwsq-query");
        String[][] rows = {{"/fwcqFjxx?access_token=", "wwsq.query.getFwcqFjxx.url"}, {"/fcfht/daxx?access_token=", "wwsq.query.fcfht.daxx.url"},
            {"/fcfht/mlxx?access_token=", "wwsq.query.fcfht.mlxx.url"}, {"/fcfht/fjxx?access_token=", "wwsq.query.fcfht.fjxx.url"},
            {"/yfwfzmzw", "wwsq.query.yfwfzmzwcxNt.url"}};
        for (int i = 0; i < rows.length; i++) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'PRTPXT')", "PRTP-J" + i, region, "${host}" + rows[i][0], rows[i][1]);
        }
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PRTP-JT', ?, '${host}/token', 'hffct.token.key', 'dbbdcdj')", region);
        jdbc.update("insert into gx_yy_jksx (id, jkglid, jksxlmc) values ('PRTP-JT', 'PRTP-JT', 'tokenDj3EventManagerImpl')");
    }

    /** The bank clerk PRTP-U (of PRTP银行); the house right PRTP-CQ1 of PRTP Wang, the bank's mortgage PRTP-ZM1 on it and a court's seizure; the region PRTP-QY's interfaces. */
    private void bankRegistration() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, qydm, orgId, orgName) values ('PRTP-U', 1, 'prtpu',"
                + " 'PRTP Clerk', 1, 'PRTP-QY', 'PRTP-ORG', 'PRTP银行')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName) values ('PRTP-ORG', 'PRTP银行')");
        String host = "http://localhost:" + port;
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PRTP-S1', 'PRTP-QY', 'PRTPXT', 'host', ?),"
                + " ('PRTP-S2', 'PRTP-QY', 'PRTPDJ', 'host', ?), ('PRTP-S3', ?, 'PRTPDJ', 'host', ?), ('PRTP-S4', ?, 'PRTPXT', 'host', ?)", host,
                host + "/bdcdjrest/rest/v2", Constants.register_dwdm, host + "/bdcdjrest/rest/v2", Constants.register_dwdm, host);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values"
                + " ('PRTP-J1', 'PRTP-QY', '${host}/wwsq-jk/dyxxcx?access_token=', 'wwsq.query.dyxxAndYgdyxx.page.url', 'PRTPXT'),"
                + " ('PRTP-J2', 'PRTP-QY', '${host}/public/bdcqzmhByPage', 'public.query.bdcqzmhByPage', 'PRTPDJ'),"
                + " ('PRTP-J3', 'PRTP-QY', '${host}/wwsq-jk/dyzxcx', 'wwsq.query.dyxx.url', 'PRTPXT'),"
                + " ('PRTP-J4', 'PRTP-QY', '${host}/wwsq-jk/yhts', 'wwsq.query.dydqtx.url', 'PRTPXT'),"
                + " ('PRTP-J5', 'PRTP-QY', '${host}/wwsq-jk/yhts', 'wwsq.query.cfdjxx.url', 'PRTPXT'),"
                + " ('PRTP-J9', 'PRTP-QY', '${host}/wwsq-jk/yhts', 'wwsq.query.yydjxx.url', 'PRTPXT'),"
                + " ('PRTP-J6', ?, '${host}/qlrAndYwrList', 'public.query.qlrAndYwrList', 'PRTPDJ'),"
                + " ('PRTP-J7', ?, '${host}/wwsq-jk/qszmpdf', 'wwsq.query.qszmpdf.url', 'PRTPXT'),"
                + " ('PRTP-J8', 'PRTP-QY', '${host}/wwsq-query/fwzmNt', 'wwsq.query.getQsxxNt.url', 'PRTPXT')", Constants.register_dwdm, Constants.register_dwdm);
        jdbc.update("insert into bdc_xm (proid, bh, dwdm, zl) values ('PRTP-P1', 'PRTP-BH1', '320102', 'PRTP路1号')");
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values ('PRTP-U1', 'PRTP-DY1')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, zl, ghyt, jzmj, qszt) values ('PRTP-F1', 'PRTP-P0', 'PRTP-U1',"
                + " 'PRTP-DY1', 'PRTP-CQ1', 'PRTP路1号', '住宅', 90, 1)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('PRTP-R0', 'PRTP-P0', 'PRTP Wang', 'PRTP110', 'qlr', 1),"
                + " ('PRTP-R1', 'PRTP-P1', 'PRTP Wang', 'PRTP110', 'ywr', 1)");
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, bdcdyh, zl, bdcqzh, bdcqzmh, dyqr, dyr, dyrzjh, bdbzzqse, djsj, zwlxksqx,"
                + " zwlxjsqx, qszt) values ('PRTP-QL1', 'PRTP-P1', 'PRTP-U1', 'PRTP-DY1', 'PRTP路1号', 'PRTP-CQ1', 'PRTP-ZM1', 'PRTP银行', 'PRTP Wang',"
                + " 'PRTP110', 50, '2026-01-06 10:00:00', '2026-01-06', '2036-01-05', 1)");
        jdbc.update("insert into bdc_cf (qlid, proid, bdcdyid, cfwh, cfjg, cfksqx, cfjsqx, qszt) values ('PRTP-CF1', 'PRTP-P9', 'PRTP-U1',"
                + " 'PRTP法院(2026)1号', 'PRTP法院', '2026-02-01', '2029-01-31', 1)");
    }

    /** The person PRTP-U (王全), his transfer PRTP-SL1 finished on 2026-03-05 and his new house PRTP-SL2. */
    private void transfers() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid) values ('PRTP-U', 2, 'prtp_user', '王全', ?)", HOLDER_ID);
        jdbc.update("insert into bdc_xm (proid, bh, xmzt, cjsj, bjsj, zl, bdcqzh, ybdcqzh) values"
                + " ('PRTP-X1', 'PRTP-SL1', '1', '2026-03-01 09:00:00', '2026-03-05 10:00:00', '王全小区1幢101室', 'PRTP-CQ1', 'PRTP-CQ0'),"
                + " ('PRTP-X2', 'PRTP-SL2', '0', '2026-03-02 09:00:00', null, '王全小区1幢102室', null, null)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh, qlrlxdh) values"
                + " ('PRTP-Q1', 'PRTP-X1', '王全', ?, 'qlr', 1, '13800000099'), ('PRTP-Q2', 'PRTP-X1', '李卖', '320100199001010088', 'ywr', 1, null),"
                + " ('PRTP-Q3', 'PRTP-X2', '王全', ?, 'qlr', 1, null), ('PRTP-Q4', 'PRTP-X2', '王全开发公司', '91PRTPKFGS', 'ywr', 1, null)", HOLDER_ID, HOLDER_ID);
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyh, bdcqzh, zl, ghyt, jzmj, gyqk, qszt) values"
                + " ('PRTP-F1', 'PRTP-X1', ?, 'PRTP-CQ1', '王全小区1幢101室', '10', '88.5', '单独所有', 1)", UNIT);
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyh, qszt) values ('PRTP-D1', 'PRTP-X1', ?, 1)", UNIT);
        jdbc.update("insert into bdc_yg (qlid, proid, bdcdyh, bdcqzmh, zl, ygdjzl, jzmj, qszt) values"
                + " ('PRTP-Y1', 'PRTP-X2', ?, 'PRTP-ZM2', '王全小区1幢102室', '1', 90.2, 1)", NEW_UNIT);
        jdbc.update("insert into fcjy_clf_mmht (htid, htbh, htzt) values ('PRTP-HT1', 'PRTP-CLF-001', '1')");
        jdbc.update("insert into fcjy_xjspf_mmht (htid, htbh, htzl) values ('PRTP-HT2', 9350001, '王全小区1幢102室')");
        jdbc.update("insert into fcjy_xjspf_mmht_zt (ztid, htid, ztlb, ztxm) values ('PRTP-ZT1', 'PRTP-HT2', '1', '王全')");
        jdbc.update("insert into gx_yy_sqxx_ghxx (id, slbh, sqid, dgh, sgh, dfhh, hzmc, xhzmc, spztmc, bjsj) values"
                + " ('PRTP-GH1', 'PRTP-SL1', 'PRTP-S1', '1', '1', 'PRTP-DF1', '李卖', '王全', '已过户', '2026-03-06 10:00:00')");
    }

    /** The print of the path, asked in the session PRTP-SESSION. */
    private byte[] withSession(String path) {
        return sessionGet(API + path);
    }

    private byte[] sessionGet(String url) {
        HttpHeaders headers = new HttpHeaders();
        headers.add(HttpHeaders.COOKIE, "user_session=PRTP-SESSION");
        return rest.exchange(url, HttpMethod.GET, new HttpEntity<>(headers), byte[].class).getBody();
    }

    /** The code and the data of the answer to the data posted with an empty head. */
    private String[] codeAndData(String path, String data) {
        JSONObject answer = JSON.parseObject(EstateplatCalls.post(rest, API + path, new JSONObject(), JSON.parseObject(data)));
        return new String[] {answer.getJSONObject("head").getString("code"), answer.getString("data")};
    }

    private JSONObject postQuery(String path, String data) {
        JSONObject head = EstateplatCalls.signedIn(jwtUtils, "PRTP-U1", 9039);
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/queryModel" + path, head, JSON.parse(data)));
    }

    private JSONObject postAsHolder(String path, String data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, EstateplatCalls.signedIn(jwtUtils, "PRTP-U", 2), JSON.parse(data)));
    }

    private byte[] queryModel(String pathAndQuery) {
        return rest.getForObject("/estateplat/api/v2/queryModel/" + pathAndQuery, byte[].class);
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    private static String code(String answer) {
        return code(JSON.parseObject(answer));
    }

    private String pdf(String path, Object... values) throws IOException {
        return text(rest.getForObject(API + path, byte[].class, values));
    }

    private static String text(byte[] pdf) throws IOException {
        try (PDDocument document = PDDocument.load(pdf)) {
            return new PDFTextStripper().getText(document);
        }
    }

    /** The PDF's text with its lines joined. */
    private static String joined(byte[] pdf) throws IOException {
        return text(pdf).replace("\n", "").replace("\r", "");
    }

    /** The PDF's text without its blanks. */
    private static String compact(byte[] pdf) throws IOException {
        return text(pdf).replaceAll("\\s", "");
    }

    private static byte[] png() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    // the signed-in user's proofs of no house (Suihua's, Lianyungang's, the one of a user named, as a download and as a
    // picture): the house that the house-rights system holds under the user's name and ID; no session: no proof
    @Test
    void aSignedInUsersProofsOfNoHouseListTheHousesHeld() throws IOException {
        bankProofs();
        for (String proof : new String[] {"pdfShWfzmExport", "pdfLygWfzmExport?qydm=320100", "pdfDyWfzmExportBbNew?sqyt=PRTPyt&userid=PRTP-U1", "pdfDyWfzmExportBbXz?sqyt=PRTPyt"}) {
            String text = compact(withSession(proof));
            assertTrue(text.contains("PRTP-CQZH1") && text.contains("PRTPRoad8") && text.contains("PRTP-ZJ1") && text.contains("fwsl1"), proof + ": " + text);
        }
        byte[] picture = withSession("pdfDyWfzmExportBb?sqyt=PRTPyt");
        assertEquals("PNG", new String(picture, 1, 3, java.nio.charset.StandardCharsets.US_ASCII));
        assertNull(rest.getForObject(API + "pdfShWfzmExport", byte[].class));
        assertNull(rest.getForObject(API + "pdfLygWfzmExport?qydm=320100", byte[].class));
    }

    // the houses of a person named (房屋信息, for the clerk), of the count given, and of the application's holders (家庭成员
    // 房屋套次证明); no name: none
    @Test
    void thePersonsAndTheApplicantsHousesArePrinted() throws IOException {
        bankProofs();
        String houses = compact(rest.getForObject(API + "pdfFwExport?qlrzjh=PRTP-ZJ1&qlrmc=PRTP甲&jbr=PRTPclerk", byte[].class));
        assertTrue(houses.contains("PRTP-CQZH1") && houses.contains("PRTPclerk"), houses);
        assertTrue(compact(rest.getForObject(API + "pdfFwxxExport?qlrzjh=PRTP-ZJ1&jbr=PRTPclerk&fwsl=1", byte[].class)).contains("fwsl1"));
        String family = compact(rest.getForObject(API + "pdfDyJtcyfwtcExport?slbh=PRTP-SL1&sqyt=PRTPyt&userGuid=PRTP-U1", byte[].class));
        assertTrue(family.contains("PRTP-CQZH1") && family.contains("fwts1") && family.contains("PRTPyt"), family);
        assertTrue(compact(rest.getForObject(API + "pdfDyJtcyfwtcExport?slbh=PRTP-SL9&sqyt=PRTPyt", byte[].class)).contains("fwts0"));
        assertNull(rest.getForObject(API + "pdfFwExport?qlrzjh=PRTP-ZJ1", byte[].class));
    }

    // a bank's batch mortgage query kept (getpdfpldycxdata) and printed with the organisation's watermark; its clerk and
    // bank (getUsername); the batch fee query kept; the bank's mortgage query kept by the Excel export (DYCX:) printed;
    // no rows: 0001; an id not kept: 数据为空
    @Test
    void aBanksKeptQueriesArePrinted() throws IOException {
        bankProofs();
        JSONObject head = EstateplatCalls.signedIn(jwtUtils, "PRTP-U1", 38501);
        JSONObject rows = JSON.parseObject("{\"data\":[{\"bdczmh\":\"PRTP-ZMH1\",\"qlr\":\"PRTP Bank\",\"ywr\":\"PRTP甲\",\"zl\":\"PRTP Road 8\",\"lx\":\"house\"}]}");
        String id = JSON.parseObject(EstateplatCalls.post(rest, API + "getpdfpldycxdata", head, rows)).getJSONObject("data").getString("id");
        String printed = compact(withSession("pdfpldycxExport?id=" + id));
        assertTrue(printed.contains("PRTP-ZMH1") && printed.contains("PRTPRoad8"), printed);
        JSONObject user = JSON.parseObject(EstateplatCalls.post(rest, API + "getUsername", head, new JSONObject())).getJSONObject("data");
        assertEquals("prtp1", user.getString("username"));
        assertEquals("PRTP Bank", user.getString("bankname"));
        String paid = JSON.parseObject(EstateplatCalls.post(rest, API + "getpdfpljfcxdata", head, rows)).getJSONObject("data").getString("id");
        assertTrue(compact(withSession("pdfpljfcxExport?id=" + paid)).contains("batchJfcxData"));
        redisUtils.set("DYCX:PRTP-1", "[{\"slbh\":\"PRTP-SL1\",\"qlrmc\":\"PRTP Bank\",\"zl\":\"PRTP Road 8\"}]", 60L);
        try {
            assertTrue(compact(rest.getForObject(API + "pdfdycxExport?id=PRTP-1", byte[].class)).contains("PRTP-SL1"));
        } finally {
            redisUtils.del("DYCX:PRTP-1");
        }
        assertEquals("0001", JSON.parseObject(EstateplatCalls.post(rest, API + "getpdfpldycxdata", head, JSON.parseObject("{\"data\":[]}"))).getJSONObject("head").getString("code"));
        assertEquals("数据为空", new String(withSession("pdfpldycxExport?id=PRTP-NONE"), java.nio.charset.StandardCharsets.UTF_8));
    }

    // the public information of a right (不动产概况信息) for one unit, and for each unit of a list kept (saveGkcxbdcdyhRedis),
    // in full and as a list:
    // the right's holders and certificate from the registration's rights (WwsqJkStandIn /cqzxxFy); a holder of no right
    // gets the form without them
    @Test
    void aRightsPublicInformationIsPrinted() throws IOException {
        bankProofs();
        String one = compact(rest.getForObject(API + "pdfBdcgkxxExport?qlr=PRTP甲&qlrzjh=PRTP-ZJ1&bdcdyh=PRTP-DYH1&bdcdybh=&cqzh=PRTP-CQZH1&qxdm=320100", byte[].class));
        assertTrue(one.contains("cqzh=PRTP-CQZH1") && one.contains("zjhsPRTP-ZJ1"), one);
        JSONObject kept = JSON.parseObject("{\"qxdm\":\"320100\",\"sjly\":\"PRTPsource\",\"dataList\":[{\"qlr\":\"PRTP甲\",\"qlrzjh\":\"PRTP-ZJ1\",\"bdcdyh\":\"PRTP-DYH1\",\"cqzh\":\"PRTP-CQZH1\",\"bdcdybh\":\"\"}]}");
        String id = JSON.parseObject(EstateplatCalls.post(rest, API + "saveGkcxbdcdyhRedis", new JSONObject(), kept)).getJSONObject("data").getString("id");
        String list = compact(rest.getForObject(API + "pdfBdcgkxxExportPl?id=" + id, byte[].class));
        assertTrue(list.contains("cqzh=PRTP-CQZH1") && list.contains("PRTPsource"), list);
        String rows = compact(rest.getForObject(API + "pdfBdcgkxxLbExport?id=" + id, byte[].class));
        assertTrue(rows.contains("cqzh=PRTP-CQZH1") && rows.contains("qlrzjh=PRTP-ZJ1"), rows);
        assertTrue(!compact(rest.getForObject(API + "pdfBdcgkxxExport?qlr=PRTP乙&qlrzjh=PRTP-ZJ9&bdcdyh=PRTP-DYH9&bdcdybh=&qxdm=320100", byte[].class)).contains("PRTP-CQZH1"));
    }

    // a bank's print of a right (产权信息查询结果): the right of the certificate with its kind and its mortgages, from the
    // registration's rights (BdcdjRestStandIn /rest/v2/bdcqzsByCqzh, /dyaq); a certificate not kept: the form without them
    @Test
    void aRightIsPrintedForTheBankWithItsMortgages() throws IOException {
        bankProofs();
        String asked = API + "pdfCqcxCqxxExport?xzqydm=320100&proid=PRTP-X1&bdcdyh=PRTP-DYH1&bankname=PRTPBank&username=PRTPclerk&bdclx=&cqzh=";
        String printed = compact(rest.getForObject(asked + "PRTP-CQZH1", byte[].class));
        assertTrue(printed.contains("bdcqzh:PRTP-CQZH1") && printed.contains("bdcqzmh:PRTP-ZM1") && printed.contains("PRTPclerk"), printed);
        assertTrue(!compact(rest.getForObject(asked + "PRTP-CQZH9", byte[].class)).contains("bdcqzh:PRTP-CQZH1"));
    }

    // the forms of a transfer with mortgage shown on the screen of the clerk's machine (lyg.mk.tp.url, MokeDeviceStandIn
    // /screen): the application form and the mortgage contract; a user with no machine: 0056; the inquiry's draft kept
    @Test
    void anApplicationsFormsAreShownOnTheClerksScreen() {
        bankProofs();
        JSONObject asked = JSON.parseObject("{\"slbh\":\"PRTP-SL1\",\"dyqrlb\":\"1\",\"userGuid\":\"PRTP-U1\"}");
        for (String form : new String[] {"pdfClfZyDyHbExportMk", "pdfClfZydyHbDyHtExprotMk"}) {
            JSONObject shown = JSON.parseObject(EstateplatCalls.post(rest, API + form, new JSONObject(), asked));
            assertEquals("0000", shown.getJSONObject("head").getString("code"), form + shown);
            assertTrue(shown.getJSONObject("data").getString("message").contains("127.0.0.38"), form + shown);
        }
        jdbc.update("update gx_yy_user set sysIp = null where userGuid = 'PRTP-U1'");
        assertEquals("0056", JSON.parseObject(EstateplatCalls.post(rest, API + "pdfClfZyDyHbExportMk", new JSONObject(), asked)).getJSONObject("head").getString("code"));
        EstateplatCalls.post(rest, API + "saveWxblTempData", new JSONObject(), JSON.parseObject("{\"slbh\":\"PRTP-SL1\",\"wxnr\":\"PRTP note\"}"));
        assertEquals("PRTP note", ((java.util.Map<?, ?>) redisUtils.get("wxblTempData:PRTP-SL1")).get("wxnr"));
        redisUtils.del("wxblTempData:PRTP-SL1");
    }

    // a kept housing query's result proof (住房查询结果证明) with the person asked, the purpose and who asked; none kept: 0004; the
    // blank agreement form (夫妻财产约定协议书)
    @Test
    void aHousingQuerysResultIsPrinted() throws IOException {
        bankProofs();
        jdbc.update("insert into gx_yy_cxjl (id, slbh, xyjson, cxjson, cxyt, cxUserGuid, createDate) values ('PRTP-CX1', 'PRTP-CXSL1', '[]', ?, 'PRTPpurpose', 'PRTP-U1', now())",
                "{\"xzqydm\":\"320100\",\"xzqymc\":\"PRTPcity\",\"qlr\":{\"qlrmc\":\"PRTP甲\",\"zjh\":\"PRTP-ZJ1\"}}");
        String proof = compact(rest.getForObject(API + "pdfGyZfcxExport?slbh=PRTP-CXSL1", byte[].class));
        assertTrue(proof.contains("PRTPpurpose") && proof.contains("PRTP-ZJ1") && proof.contains("PRTPcity") && proof.contains("PRTP-U1"), proof);
        assertEquals("0004", JSON.parseObject(rest.getForObject(API + "pdfGyZfcxExport?slbh=PRTP-CXSL9", String.class)).getJSONObject("head").getString("code"));
        assertEquals("%PDF", new String(rest.getForObject(API + "pdfDaxxcccccccccccccc", byte[].class), 0, 4, java.nio.charset.StandardCharsets.US_ASCII));
    }

    // the archives' records of a person (WwsqJkStandIn /daxx) as Bengbu's proof of houses (有房证明, a download and a
    // picture; a person the archives do not hold: 无房), as the court's property query (the right with its mortgage and
    // seizure) and as the registration book's picture; a project not held, or no name: nothing
    @Test
    void aPersonsArchivesArePrintedAsProofsAndBooks() throws IOException {
        archivedProject();
        String proof = compact(rest.getForObject(API + "pdfDyYfzmExportBbXz?qlrmc=PRTP甲&qlrzjh=PRTP-ZJ1", byte[].class));
        assertTrue(proof.contains("jl有房") && proof.contains("PRTPF-DYH1") && proof.contains("PRTPRoad3"), proof);
        assertTrue(compact(rest.getForObject(API + "pdfDyYfzmExportBbXz?qlrmc=PRTP乙&qlrzjh=PRTP-ZJ9", byte[].class)).contains("jl无房"));
        assertEquals("PNG", new String(rest.getForObject(API + "pdfDyYfzmExportBb?qlrmc=PRTP甲&qlrzjh=PRTP-ZJ1", byte[].class), 1, 3, StandardCharsets.US_ASCII));
        String asked = "qydm=320100&qlrmc=PRTP甲&qlrzjh=PRTP-ZJ1&proid=";
        String court = compact(rest.getForObject(API + "pdfFyCqcxExport?" + asked + "PRTP-X1", byte[].class));
        assertTrue(court.contains("PRTP-CQZH1") && court.contains("PRTPBank") && court.contains("PRTP-CFWH1"), court);
        assertNull(rest.getForObject(API + "pdfFyCqcxExport?" + asked + "PRTP-X9", byte[].class));
        assertEquals("PNG", new String(rest.getForObject(API + "pdfDaxxExportBbCk?" + asked + "PRTP-X1", byte[].class), 1, 3, StandardCharsets.US_ASCII));
        assertNull(rest.getForObject(API + "pdfDaxxExportBbCk?qydm=320100&qlrzjh=PRTP-ZJ1&proid=PRTP-X1", byte[].class));
    }

    // the public information of a unit (不动产概况信息) with its restrictions in force (WwsqJkStandIn /xzql: the mortgage,
    // the seizure) and, for a house's unit, its ancillary facilities (/fsss: the garage); a unit without any: flags only
    @Test
    void aUnitsPublicInformationShowsItsRestrictionsAndFacilities() throws IOException {
        archivedProject();
        String unit = compact(rest.getForObject(API + "pdfBdcgkxxExport?qlr=PRTP甲&qlrzjh=PRTP-ZJ1&bdcdyh=PRTPF-DYH1&bdcdybh=&cqzh=PRTP-CQZH1&qxdm=320100", byte[].class));
        assertTrue(unit.contains("sfdy0") && unit.contains("dyqr:PRTPBank") && unit.contains("cfwh:PRTP-CFWH1") && unit.contains("PRTPGarage3"), unit);
        String none = compact(rest.getForObject(API + "pdfBdcgkxxExport?qlr=PRTP甲&qlrzjh=PRTP-ZJ1&bdcdyh=PRTPF-DYH9&bdcdybh=&qxdm=320100", byte[].class));
        assertTrue(none.contains("sfdy1") && !none.contains("PRTPBank") && !none.contains("PRTPGarage3"), none);
    }

    // the proof of a new house's filed contract as a picture (商品房备案合同证明, Jiangyin's window): the filing of the
    // contract's number (006's htba_spf, WwsqJkStandIn /spfwq) with the house's use and structure and the buyer's ID kind;
    // a filing deleted (not in force) or no number: no proof
    @Test
    void aFiledContractsProofIsShownAsAPicture() throws IOException {
        archivedProject();
        jdbc.update("insert into htba_spf (baid, htbh, fwbm, bdcdyh, sfsc) values ('PRTP-BA1', 'PRTP-HT1', 'PRTP-FW1', 'PRTPF-DYH1', '0')");
        jdbc.update("insert into htba_qlr (qlrid, baid, qlrmc, zjlx, mmrlx) values ('PRTP-BQ1', 'PRTP-BA1', 'PRTP甲', 'PRTP-ZJ', '0')");
        jdbc.update("insert into djsj_fwhs (fw_hs_index, fwbm, bdcdyh, ghyt, fwjg) values ('PRTP-HS1', 'PRTP-FW1', 'PRTPF-DYH1', 'PRTP-YT', 'PRTP-JG')");
        jdbc.update("insert into bdc_zd_fwyt (dm, mc) values ('PRTP-YT', 'PRTPuse')");
        jdbc.update("insert into bdc_zd_fwjg (dm, mc) values ('PRTP-JG', 'PRTPframe')");
        jdbc.update("insert into bdc_zd_zjlx (dm, mc) values ('PRTP-ZJ', 'PRTPcard')");
        byte[] picture = rest.getForObject(API + "spfBahtZmCk?recordNo=PRTP-HT1&houseCode=PRTP-FW1", byte[].class);
        assertEquals("PNG", new String(picture, 1, 3, StandardCharsets.US_ASCII));
        jdbc.update("update htba_spf set sfsc = '1' where baid = 'PRTP-BA1'");
        assertNull(rest.getForObject(API + "spfBahtZmCk?recordNo=PRTP-HT1&houseCode=PRTP-FW1", byte[].class));
        assertNull(rest.getForObject(API + "spfBahtZmCk?houseCode=PRTP-FW1", byte[].class));
    }

    // the list of a registration book's use kept by getPdfDjbxxlyData printed once (getPdfDjbxxListData) with its clerk; then gone
    @Test
    void aBooksUseListIsPrintedOnce() throws IOException {
        bankMortgage();
        String id = JSON.parseObject(EstateplatCalls.post(rest, API + "getPdfDjbxxlyData", EstateplatCalls.signedIn(jwtUtils, "PRTP-U1", 9541), new JSONObject().fluentPut("bdcdyh", "PRTP-DYH1")))
            .getJSONObject("data").getString("id");
        String printed = joined(rest.getForObject(API + "getPdfDjbxxListData?userGuid=PRTP-U1&id=" + id, byte[].class));
        assertTrue(printed.contains("PRTP-DYH1") && printed.contains("钱六"), printed);
        assertNull(rest.getForObject(API + "getPdfDjbxxListData?userGuid=PRTP-U1&id=" + id, byte[].class));
    }

    // Xuancheng's bank prints its mortgages (getXcPdfMortgageQuery keeps the query, exportXcPdfMortgageQuery asks the public
    // query's pages, from 1, and the mortgagors); a query not kept: 数据为空
    @Test
    void aBanksMortgagesArePrinted() throws IOException {
        bankMortgage();
        String id = JSON.parseObject(EstateplatCalls.post(rest, API + "getXcPdfMortgageQuery", EstateplatCalls.signedIn(jwtUtils, "PRTP-U1", 9541), new JSONObject().fluentPut("qlr", "PRTP银行")))
            .getJSONObject("data").getString("id");
        redisUtils.set("PRTP-SESSION", new java.util.HashMap<>(java.util.Collections.singletonMap("userGuid", "PRTP-U1")), 120L);
        HttpHeaders headers = new HttpHeaders();
        headers.add(HttpHeaders.COOKIE, "user_session=PRTP-SESSION");
        String printed = joined(rest.exchange(API + "exportXcPdfMortgageQuery?id=" + id, HttpMethod.GET, new HttpEntity<>(headers), byte[].class).getBody());
        assertTrue(printed.contains("PRTP-ZM1") && printed.contains("孙七"), printed);
        assertEquals("数据为空", rest.exchange(API + "exportXcPdfMortgageQuery?id=PRTP-none", HttpMethod.GET, new HttpEntity<>(headers), String.class).getBody());
        redisUtils.del("PRTP-SESSION");
    }

    // the signed results of an information use or archive query (pdfDjbxxlyExport, pdfDjbDacxExport) not kept (or expired):
    // a PDF that tells so
    @Test
    void aQueryResultNotKeptAnswersAPdfTellingSo() throws IOException {
        bankMortgage();
        assertTrue(joined(rest.getForObject(API + "pdfDjbxxlyExport?id=PRTP-none", byte[].class)).contains("信息利用查询结果已超期"));
        assertTrue(joined(rest.getForObject(API + "pdfDjbDacxExport?id=PRTP-none", byte[].class)).contains("档案查询结果已超期"));
    }

    // Bengbu's issue record of the certificates of a project (WwsqJkStandIn /szdz by transtionId); a project without: nothing
    @Test
    void aCertificatesIssueRecordIsPrinted() throws IOException {
        bankMortgage();
        String asked = API + "pdfBbFzjlExport?qzxlh=PRTP-QZ1,PRTP-QZ2&lzr=孙七&lzrzjh=320000199001010541&transtionId=";
        String printed = joined(rest.getForObject(asked + "PRTP-BH1", byte[].class));
        assertTrue(printed.contains("PRTP-CQ1") && printed.contains("PRTP-QZ1等") && printed.contains("PRTP-LSH1"), printed);
        assertNull(rest.getForObject(asked + "PRTP-BH9", byte[].class));
    }

    // the archives' book of a right asked under a uid (pdfDaxxExport/{uid}) as without one
    @Test
    void theArchivesBookIsPrintedUnderAUid() throws IOException {
        bankMortgage();
        String url = API + "pdfDaxxExport/PRTP-UID1?qydm=" + Constants.register_dwdm + "&proid=PRTP-X1&qlrmc=" + URLEncoder.encode("孙七", "UTF-8")
            + "&qlrzjh=" + URLEncoder.encode(AESEncrypterUtil.Encrypt("320000199001010541", Constants.AES_KEY), "UTF-8");
        assertTrue(joined(rest.getForObject(URI.create(url), byte[].class)).contains("PRTP-CQ1"));
    }

    // the mortgage's term in the print of rights (pdfQlxxExport) breaks its line where the code marks it (<br/>)
    @Test
    void aMortgagesTermBreaksItsLine() throws IOException {
        bankMortgage();
        byte[] pdf = rest.getForObject(API + "pdfQlxxExport?bdcdyid=PRTP-DY1&bdcdyh=PRTP-DYH1&username=PRTPclerk&proid=PRTP-X2&xzqydm=" + Constants.register_dwdm, byte[].class);
        try (org.apache.pdfbox.pdmodel.PDDocument document = org.apache.pdfbox.pdmodel.PDDocument.load(pdf)) {
            String printed = new org.apache.pdfbox.text.PDFTextStripper().getText(document);
            assertTrue(printed.contains("2026-01-02至\n2036-01-01") && !printed.contains("br/"), printed);
        }
    }

    // Yangzhou's cancellation form of its fixed application (yzsqstest) drawn by the print service and kept as its attachment
    @Test
    void yangzhousCancellationFormIsKept() {
        bankMortgage();
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, sfzh, sfdy) values ('PRTP-LX', '注销登记', '1', '0')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sqdjlx, qydm, slzt, zl, bdcdyh, createUser, createDate, qlrmc) values"
            + " ('PRTP-SQ1', 'YH202105240004', 'PRTP-LX', 'PRTP-LX', ?, 1, 'PRTP路1号', 'PRTP-DYH1', 'prtpu1', now(), '孙七')", Constants.register_dwdm);
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('PRTP-QR1', 'PRTP-SQ1', 'YH202105240004', '孙七', '320000199001010541', '1')");
        rest.getForObject(API + "yzsqstest", String.class);
        assertEquals("不动产登记申请书YH202105240004.pdf", jdbc.queryForObject("select fjmc from gx_yy_fjxx where sqid = 'PRTP-SQ1' and fjlx = '997' and create_user = 'PRTP-U1'", String.class));
    }

    // the forms and proofs that the registration office's print service draws (interface print.pdfExport.url, its stand-in
    // /print/pdfExport): the application's form kept as its attachment, Hefei's confirmation, Jiangyin's proofs and book,
    // Yichun's proof of no house, Taizhou's book of a pre-notice's unit (WwsqQueryStandIn /ztjkzx/ygcx); a region without
    // the interface: 80100, a unit the query does not find: 0061
    @Test
    void thePrintServiceDrawsAnApplicationsFormsAndAPersonsProofs() throws IOException {
        personsHouse();
        assertEquals("80100", code(rest.getForObject(API + "pdfSqsExport?slbh=PRTP-SL1&xzqydm=PRTP-QY", String.class)));
        JSONObject kept = JSON.parseObject(rest.getForObject(API + "pdfSqsExport?slbh=PRTP-SL1&xzqydm=" + Constants.register_dwdm, String.class));
        assertEquals("0000", kept.getJSONObject("head").getString("code"));
        String folder = jdbc.queryForObject("select filepath from gx_yy_fjxx where sqid = 'PRTP-SQ1' and fjlx = '997'", String.class);
        assertEquals(folder, kept.getJSONObject("data").getJSONObject("fjxx").getString("filepath"));
        byte[] form = java.nio.file.Files.readAllBytes(new File(Constants.UPLOAD_PATH + File.separator + folder, "PRTP-SL1不动产登记申请书.pdf").toPath());
        assertTrue(joined(form).contains("PRTP Lane 5") && joined(form).contains("Chen"), joined(form));
        assertTrue(joined(rest.getForObject(API + "pdfQrsExport?slbh=PRTP-SL1&qrrxm=Feng", byte[].class)).contains("PRTP-DYH1"));
        String feng = "&access_token=" + EstateplatCalls.token(jwtUtils, "PRTP-U1", 1);
        for (String proof : new String[] {"printJyCxjgzm?", "printJyBdcZmCx?isDownload=true&", "printJyBdcDjbCx?bdcdyh=PRTP-DYH2&isDownload=true&", "pdfYcWfzmExport?"}) {
            String text = joined(rest.getForObject(API + proof + "userGuid=PRTP-U1" + feng, byte[].class));
            assertTrue(text.contains("PRTP-ZJ1") && text.contains("Feng"), proof + ": " + text);
        }
        byte[] png = rest.getForObject(API + "printJyBdcDjbCx?bdcdyh=PRTP-DYH2&isShow=true&userGuid=PRTP-U1" + feng, byte[].class);
        assertEquals("PNG", new String(png, 1, 3));
        jdbc.update("insert into bdc_yg (qlid, proid, bdcdyh, bdcqzmh, zl, qszt) values ('PRTP-YG1', 'PRTP-PRO1', 'PRTP-DYH1', 'PRTP-YGZM1', 'PRTP Lane 5', 1)");
        String tz = joined(rest.getForObject(API + "pdfTzDhcxExport?dyqr=PRTPBank&ydyzmh=PRTP-YGZM1&bdcdyh=PRTP-DYH1", byte[].class));
        assertTrue(tz.contains("PRTP-YGZM1") && tz.contains("PRTP Lane 5"), tz);
        assertEquals("0061", code(rest.getForObject(API + "pdfTzDhcxExport?dyqr=PRTPBank&ydyzmh=PRTP-YGZM1&bdcdyh=PRTP-DYH9", String.class)));
    }

    // the document to sign (the form, or the inquiry records) drawn as Base64, as a download and kept signed (电子签名);
    // Bozhou's contract and Xuancheng's form and records kept as attachments; an application not kept: 2002, none: 0001
    @Test
    void anApplicationsDocumentsAreDrawnToSignAndKept() throws IOException {
        personsHouse();
        String[] before = codeAndData("getDzqmPdfBefore", "{\"slbh\":\"PRTP-SL1\",\"type\":\"sqs\"}");
        assertEquals("0000", before[0]);
        assertTrue(joined(java.util.Base64.getDecoder().decode(before[1])).contains("PRTP Lane 5"));
        assertTrue(joined(rest.getForObject(API + "getDzqmPdfByteBefore?slbh=PRTP-SL1&type=sqs", byte[].class)).contains("Chen"));
        assertEquals("2002", codeAndData("getDzqmPdfBefore", "{\"slbh\":\"PRTP-SL9\",\"type\":\"sqs\"}")[0]);
        assertEquals("0000", codeAndData("getDzqmPdf", "{\"slbh\":\"PRTP-SL1\",\"type\":\"sqs\",\"userGuid\":\"PRTP-U1\"}")[0]);
        assertEquals("0000", codeAndData("createBzClfMmht", "{\"slbh\":\"PRTP-SL1\",\"userGuid\":\"PRTP-U1\"}")[0]);
        String xc = API + "exportXcQyWxblAndSqs";
        assertEquals("0000", code(EstateplatCalls.post(rest, xc, EstateplatCalls.signedIn(jwtUtils, "PRTP-U1", 1), JSON.parseObject("{\"slbh\":\"PRTP-SL1\",\"qlrlx\":\"1\"}"))));
        assertEquals("2002", code(EstateplatCalls.post(rest, xc, EstateplatCalls.signedIn(jwtUtils, "PRTP-U1", 1), JSON.parseObject("{\"slbh\":\"PRTP-SL9\"}"))));
        assertEquals("0001", code(EstateplatCalls.post(rest, xc, EstateplatCalls.signedIn(jwtUtils, "PRTP-U1", 1), JSON.parseObject("{\"qlrlx\":\"1\"}"))));
        assertEquals(java.util.Set.of("电子签名", "存量房买卖合同", "询问笔录", "不动产登记申请书"), new java.util.HashSet<>(jdbc.queryForList("select x.fjlxmc"
                + " from gx_yy_fjxx f join gx_yy_fjxm x on x.xmid = f.xmid where f.sqid = 'PRTP-SQ1' and f.create_user = 'PRTP-U1'", String.class)));
    }

    // a person's rights in the registration (WwsqJkStandIn /cqzxx; 004_analysis' housing query): Daqing's proof of no
    // house only to a person without rights, a unit's registration, Daqing's rights, Inner Mongolia's proof, the query's
    // proof, Jiangyin's first registration's proof of an online number (WwsqJkStandIn /scdjzmcx; another: none);
    // Daqing's and Inner Mongolia's refuse a request without the name and ID or the certificate
    @Test
    void aPersonsRightsAreDrawnFromTheRegistration() throws IOException {
        personsHouse();
        String none = joined(rest.getForObject(API + "printDqWfzm?qlrmc=Zhao&qlrzjh=PRTP-ZJ3&lsh=PRTP1", byte[].class));
        assertTrue(none.contains("PRTP-ZJ3") && none.contains("PRTP1"), none);
        assertNull(rest.getForObject(API + "printDqWfzm?qlrmc=Feng&qlrzjh=PRTP-ZJ1&lsh=PRTP2", byte[].class));
        String feng = "&access_token=" + EstateplatCalls.token(jwtUtils, "PRTP-U1", 1);
        String djxx = joined(rest.getForObject(API + "pdfDjxxExport?userGuid=PRTP-U1&bdcdyh=PRTP-DYH2" + feng, byte[].class));
        assertTrue(djxx.contains("PRTP-CQZH2") && djxx.contains("PRTP House 6"), djxx);
        assertNull(rest.getForObject(API + "pdfDjxxExport?userGuid=PRTP-U1&bdcdyh=PRTP-DYH9" + feng, byte[].class));
        for (String print : new String[] {"printDqZjCqxx?", "printNmgYfWf?dylx=yf&cqzh=PRTP-CQZH2&userGuid=PRTP-U1" + feng + "&", "pdfCxzmExport?proid=PRTP-PRO2&realName=Feng&userZjid=PRTP-ZJ1&"}) {
            String text = joined(rest.getForObject(API + print + "qlrmc=Feng&qlrzjh=PRTP-ZJ1", byte[].class));
            assertTrue(text.contains("PRTP-CQZH2") && text.contains("PRTP House 6"), print + ": " + text);
        }
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PRTP-J7', ?, '${host}/wwsq-jk/scdjzmcx', 'wwsq.query.scdjzmcx.url', 'PRTPXT1')",
                Constants.register_dwdm);
        jdbc.update("update bdc_xm set wwslbh = 'PRTP-WW2' where proid = 'PRTP-PRO2'");
        String scdjz = joined(rest.getForObject(API + "pdfJyScdjzExport?slbh=PRTP-WW2", byte[].class));
        assertTrue(scdjz.contains("Feng") && scdjz.contains("PRTP-WW2"), scdjz);
        assertNull(rest.getForObject(API + "pdfJyScdjzExport?slbh=PRTP-WW9", byte[].class));
        assertEquals("权利人名称和权利人证件号不能为空。", rest.getForObject(API + "printDqZjCqxx?qlrmc=Feng", String.class));
        assertEquals("产权证号不能为空。", rest.getForObject(API + "printNmgYfWf?dylx=yf&qlrmc=Feng&qlrzjh=PRTP-ZJ1", String.class));
    }

    // a proof of houses' query kept (getPdfYfwfData) and Lianyungang's proof printed by its id, with the kept purpose
    // and region; Inner Mongolia's shown as a picture; a query without its region is not kept: 0001; each asked without
    // the user's token, or with another user's (PRTP-U9, unknown): none
    @Test
    void aKeptProofQueryIsPrintedByItsId() throws IOException {
        personsHouse();
        JSONObject query = JSON.parseObject("{\"goal\":\"PRTP goal\",\"region\":\"1\"}");
        assertEquals("0001", code(EstateplatCalls.post(rest, API + "getPdfYfwfData", EstateplatCalls.signedIn(jwtUtils, "PRTP-U1", 1), query)));
        String id = JSON.parseObject(EstateplatCalls.post(rest, API + "getPdfYfwfData", EstateplatCalls.signedIn(jwtUtils, "PRTP-U1", 1), query.fluentPut("regionVal", Constants.register_dwdm))).getString("data");
        String[] asked = {API + "pdfYfwfExportLyg?goal=x&region=x&regionVal=x&userGuid=PRTP-U1&id=" + id, API + "yfwfExportForNeiMengCk?goal=PRTPgoal&region=1&userGuid=PRTP-U1"};
        String proof = joined(rest.getForObject(asked[0] + "&access_token=" + EstateplatCalls.token(jwtUtils, "PRTP-U1", 1), byte[].class));
        assertTrue(proof.contains("PRTP goal") && proof.contains("PRTP House 6") && proof.contains("PRTP-ZJ1"), proof);
        byte[] png = rest.getForObject(asked[1] + "&access_token=" + EstateplatCalls.token(jwtUtils, "PRTP-U1", 1), byte[].class);
        assertEquals("PNG", new String(png, 1, 3));
        for (String path : asked) {
            assertNull(rest.getForObject(path + "&access_token=" + EstateplatCalls.token(jwtUtils, "PRTP-U9", 1), byte[].class));
            assertNull(rest.getForObject(path, byte[].class));
        }
    }

    // a person's proofs asked by a userGuid (the proof of houses, Suihua's proof of no house, Jiangyin's proof of the
    // query): drawn for that user with the user's own token; without a token none is drawn
    @Test
    void aPersonsProofsAskedByTheirUserGuidNeedTheirToken() throws IOException {
        personsHouse();
        String feng = "&access_token=" + EstateplatCalls.token(jwtUtils, "PRTP-U1", 1);
        for (String proof : new String[] {"pdfYfwfExport?goal=g&region=r&", "pdfShWfzmExport?", "printJyCxjgzm?"}) {
            String asked = API + proof + "userGuid=PRTP-U1";
            String text = joined(rest.getForObject(asked + feng, byte[].class));
            assertTrue(text.contains("PRTP-ZJ1") && text.contains("Feng"), proof + ": " + text);
            String none = rest.getForObject(asked, String.class);
            assertTrue(none == null || !none.startsWith("%PDF"), proof + ": " + none);
        }
    }

    // other regions' forms of the application: Daqing's (its kind's name), Chaoyang's, Yangzhou's list of the mortgaged
    // property; Yancheng's first mortgage's form and Taizhou's form with its parties, and the proof of houses
    // (PdfExportYcController: without a token 28003, with another user's (PRTP-U9, unknown): none); Chaoyang's without
    // isDy draws nothing
    @Test
    void otherRegionsFormsAreDrawnFromTheApplication() throws IOException {
        personsHouse();
        String dq = joined(rest.getForObject(API + "pdfDqSqsExport?slbh=PRTP-SL1", byte[].class));
        assertTrue(dq.contains("PRTP kind") && dq.contains("PRTP Lane 5"), dq);
        assertTrue(joined(rest.getForObject(API + "exportCyBdcdjsqs?slbh=PRTP-SL1&isDy=1", byte[].class)).contains("Chen"));
        assertNull(rest.getForObject(API + "exportCyBdcdjsqs?slbh=PRTP-SL1", byte[].class));
        String yz = joined(rest.getForObject(API + "downLoadDywqdYz?bdcdjzmh=PRTP-ZM1&slbh=PRTP-SL1&dyqr=PRTPBank", byte[].class));
        assertTrue(yz.contains("PRTP-ZM1") && yz.contains("PRTPBank") && yz.contains("PRTP-DYH1"), yz);
        String yc = joined(rest.getForObject(API + "showBdcdyqscdj?slbh=PRTP-SL1&sqid=PRTP-SQ1", byte[].class));
        assertTrue(yc.contains("Feng") && yc.contains("Chen") && yc.contains("PRTP Lane 5"), yc);
        assertTrue(joined(rest.getForObject(API + "showBdcdjsqsDysc?slbh=PRTP-SL1", byte[].class)).contains("PRTP-DYH1"));
        String houses = API + "downloadFwzmxx?userGuid=PRTP-U1&goal=g&region=r";
        assertTrue(joined(rest.getForObject(houses + "&access_token=" + EstateplatCalls.token(jwtUtils, "PRTP-U1", 1), byte[].class)).contains("PRTP House 6"));
        assertNull(rest.getForObject(houses + "&access_token=" + EstateplatCalls.token(jwtUtils, "PRTP-U9", 1), byte[].class));
        assertEquals("28003", code(rest.getForObject(houses, String.class)));
    }

    // Yancheng's and Taizhou's (PdfExportYcController): the acceptance receipt's data (its mortgagee and mortgagor), the
    // fee voucher with the acceptance's deadline, the mortgage contract of the applications kept by the page; a receipt
    // without its number: 0007, a voucher of an application not kept: id不存在, no applications to keep: 0001
    @Test
    void yanchengsReceiptVoucherAndContractAreDrawn() throws IOException {
        personsHouse();
        String path = API + "bdcdjSlhzdXx";
        JSONObject receipt = JSON.parseObject(EstateplatCalls.post(rest, path, EstateplatCalls.signedIn(jwtUtils, "PRTP-U1", 1), JSON.parseObject("{\"slbh\":\"PRTP-SL1\"}")));
        assertEquals("Chen", receipt.getJSONObject("data").getJSONObject("sqxx").getString("dyrmc"), receipt.toJSONString());
        assertEquals("0007", code(EstateplatCalls.post(rest, path, EstateplatCalls.signedIn(jwtUtils, "PRTP-U1", 1), new JSONObject())));
        String voucher = joined(rest.getForObject(API + "showBdcdjSjpz?slbh=PRTP-SL1", byte[].class));
        assertTrue(voucher.contains("PRTP Lane 5") && voucher.contains("PRTP kind") && voucher.contains("sljzrq"), voucher);
        assertEquals("id不存在", rest.getForObject(API + "showBdcdjSjpz?slbh=PRTP-SL9", String.class));
        String models = "[{\"sqxx\":{\"slbh\":\"PRTP-SL1\",\"sqdjlx\":\"PRTP-LY\",\"zl\":\"PRTP Lane 5\",\"bdcdyh\":\"PRTP-DYH1\"},\"dyxxList\":[{}],"
                + "\"qlrList\":[{\"qlrmc\":\"Feng\",\"qlrzjh\":\"PRTP-ZJ1\",\"qlrlx\":\"1\"},{\"qlrmc\":\"Chen\",\"qlrzjh\":\"PRTP-ZJ2\",\"qlrlx\":\"2\"}]}]";
        String id = JSON.parseObject(EstateplatCalls.post(rest, API + "getBdcdjDyhtQuery", EstateplatCalls.signedIn(jwtUtils, "PRTP-U1", 1), JSON.parseArray(models))).getJSONObject("data").getString("id");
        String contract = joined(rest.getForObject(API + "showBdcdjDyht?id=" + id, byte[].class));
        assertTrue(contract.contains("PRTP Lane 5") && contract.contains("Chen") && contract.contains("PRTP-ZJ1"), contract);
        assertEquals("0001", code(EstateplatCalls.post(rest, API + "getBdcdjDyhtQuery", EstateplatCalls.signedIn(jwtUtils, "PRTP-U1", 1), new com.alibaba.fastjson.JSONArray())));
    }

    // the archives' records of a person (WwsqJkStandIn /daxx, row wwsq.query.daxx.url: the rights with the unit's
    // mortgages and seizures) printed as the bankruptcy's registration books and as Yancheng's archive of a right
    // (PdfExportYcController; a right not held: none); Yichun's proof of no house refused to a
    // person the archives hold (80100); both for the token's user (PRTP-U2, without records: his proof, no archive), not the
    // userGuid sent; without a token: Yichun's drawn for nobody, the archive 28003; a person without records: 登记簿下载失败.
    // The list of a proof's or a project's
    // mortgaged property (WwsqJkStandIn /dycx, /getDywqdBynwslbh; an unknown proof or project: none). The certificates' query rows kept by
    // the page drawn with the signed-in user's organisation (a session); without a session: 数据为空
    @Test
    void aPersonsArchivesAreDrawnAsTheRegistrationBooks() throws IOException {
        personsHouse();
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PRTP-J5', ?, '${host}/wwsq-jk/daxx', 'wwsq.query.daxx.url', 'PRTPXT1'),"
                + " ('PRTP-J6', ?, '${host}/wwsq-jk/dycx', 'wwsq.query.dycx.url', 'PRTPXT1'), ('PRTP-J8', ?, '${host}/wwsq-jk/getDywqdBynwslbh',"
                + " 'wwsq.query.getDywqdBynwslbh.url', 'PRTPXT1')", Constants.register_dwdm, Constants.register_dwdm, Constants.register_dwdm);
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, qszt, dyqr, bdbzzqse, bdcqzmh, bdcdyh, zl, dyr, fwdymj) values"
                + " ('PRTP-DY2', 'PRTP-PRO9', 'PRTP-DYID2', 1, 'PRTPBank', 50, 'PRTP-ZM2', 'PRTP-DYH2', 'PRTP House 6', 'Feng', 77)");
        jdbc.update("insert into bdc_cf (qlid, proid, bdcdyid, qszt, cfjg, cfwh) values ('PRTP-CF2', 'PRTP-PRO8', 'PRTP-DYID2', 1, 'PRTP Court', 'PRTP-CFWH2')");
        String books = joined(rest.getForObject(API + "pdfBankruptcyDjb?qlrmc=Feng&qlrzjh=PRTP-ZJ1&id=PRTP-SQ1", byte[].class));
        assertTrue(books.contains("PRTP-CQZH2") && books.contains("PRTPBank") && books.contains("PRTP-CFWH2"), books);
        assertEquals("登记簿下载失败", rest.getForObject(API + "pdfBankruptcyDjb?qlrmc=Zhao&qlrzjh=PRTP-ZJ3&id=PRTP-SQ1", String.class));
        String feng = "&access_token=" + EstateplatCalls.token(jwtUtils, "PRTP-U1", 1);
        assertEquals("80100", code(rest.getForObject(API + "pdfYcWfzmExport?userGuid=PRTP-U1" + feng, String.class)));
        assertEquals("{}", JSON.parseObject(rest.getForObject(API + "pdfYcWfzmExport?userGuid=PRTP-U1", String.class)).getString("data"));
        assertEquals("28003", code(rest.getForObject(API + "downloadDxxx?userGuid=PRTP-U1&proid=PRTP-PRO2", String.class)));
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('PRTP-U2', 1, 'prtpu2', 'Zhao', 'PRTP-ZJ3', 1)");
        String zhao = "&access_token=" + EstateplatCalls.token(jwtUtils, "PRTP-U2", 1);
        assertTrue(joined(rest.getForObject(API + "pdfYcWfzmExport?userGuid=PRTP-U1" + zhao, byte[].class)).contains("PRTP-ZJ3"));
        String dxxx = joined(rest.getForObject(API + "downloadDxxx?userGuid=PRTP-U1&proid=PRTP-PRO2" + feng, byte[].class));
        assertTrue(dxxx.contains("PRTP-CQZH2") && dxxx.contains("PRTP House 6"), dxxx);
        assertNull(rest.getForObject(API + "downloadDxxx?userGuid=PRTP-U1&proid=PRTP-PRO9" + feng, byte[].class));
        assertNull(rest.getForObject(API + "downloadDxxx?userGuid=PRTP-U1&proid=PRTP-PRO2" + zhao, byte[].class));
        String list = joined(rest.getForObject(API + "downLoadDywqd?bdcdjzmh=PRTP-ZM2", byte[].class));
        assertTrue(list.contains("PRTPBank") && list.replace(" ", "").contains("dywzmj77"), list);
        assertNull(rest.getForObject(API + "downLoadDywqd?bdcdjzmh=PRTP-ZM9", byte[].class));
        jdbc.update("insert into bdc_xm (proid, bh) values ('PRTP-PRO9', 'PRTP-NW9')");
        assertTrue(joined(rest.getForObject(API + "downLoadDywqd?slbh=PRTP-NW9", byte[].class)).replace(" ", "").contains("zjzmj77"));
        assertNull(rest.getForObject(API + "downLoadDywqd?slbh=PRTP-NW8", byte[].class));
        jdbc.update("insert into gx_yy_organize (orgId, orgName) values ('PRTP-ORG1', 'PRTP Bank')");
        jdbc.update("update gx_yy_user set orgId = 'PRTP-ORG1' where userGuid = 'PRTP-U1'");
        redisUtils.set("PRTP-SESSION", new java.util.HashMap<>(java.util.Map.of("userGuid", "PRTP-U1")), 60L);
        redisUtils.set("PDF_PLDY:PRTP-ID1", new java.util.HashMap<>(java.util.Map.of("data", java.util.List.of(java.util.Map.of("ywr", "Feng", "zl", "PRTP House 6")))), 60L);
        try {
            org.springframework.http.HttpHeaders session = new org.springframework.http.HttpHeaders();
            session.add(org.springframework.http.HttpHeaders.COOKIE, "user_session=PRTP-SESSION");
            byte[] found = rest.exchange(API + "pdfdzzzcxExport?id=PRTP-ID1", org.springframework.http.HttpMethod.GET, new org.springframework.http.HttpEntity<>(session), byte[].class).getBody();
            assertTrue(joined(found).contains("Feng"), joined(found));
            assertEquals("数据为空", rest.getForObject(API + "pdfdzzzcxExport?id=PRTP-ID1", String.class));
        } finally {
            redisUtils.del("PRTP-SESSION");
            redisUtils.del("PDF_PLDY:PRTP-ID1");
        }
    }

    // Yangzhou's multi-query of a person's houses (pdfBdccxFwxxExport: rights by wwsq.query.cqzxx.qlr.url,
    // each unit's restrictions by wwsq.query.bdcdyh.xzql.url -> WwsqJkStandIn /cqzxx, /xzql) drawn as a PDF, sealed at
    // Yangzhou's seal service (stand-in /yzqz/sign: the region's site id back, the download address, the query's number)
    // and logged (900003) with the house, its mortgage and seizure; a person without houses: an empty list
    @Test
    void aPersonsHousesWithTheirRestrictionsAreDrawnAndSealed() {
        personsHouse();
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, bdcdyh, bdcqzmh, dyqr, dyr, bdbzzqse, qszt) values ('PRTP-DA3', 'PRTP-PRO3', 'PRTP-DYID2', 'PRTP-DYH2', 'PRTP-ZM3', 'PRTPBank', 'Feng', 50, 1)");
        jdbc.update("insert into bdc_cf (qlid, proid, bdcdyid, cfwh, cfjg, qszt) values ('PRTP-CF3', 'PRTP-PRO4', 'PRTP-DYID2', 'PRTP-CFWH3', 'PRTPCourt', 1)");
        String[][] rows = {{"PRTP-J5", "${host}/wwsq-jk/xzql", "wwsq.query.bdcdyh.xzql.url"}, {"PRTP-J6", "PRTP-OUT", "electronic.dzzz.sign.yangzhou.OutuserID"},
            {"PRTP-J7", "PRTP-SEAL", "electronic.dzzz.sign.yangzhou.sealId"}, {"PRTP-J8", "7", "electronic.dzzz.sign.yangzhou.id"}};
        for (String[] row : rows) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'PRTPXT1')", row[0], Constants.register_dwdm, row[1], row[2]);
        }
        String feng = "&access_token=" + EstateplatCalls.token(jwtUtils, "PRTP-U1", 1);
        JSONObject sealed = JSON.parseObject(rest.getForObject(API + "pdfBdccxFwxxExport?userGuid=PRTP-U1" + feng, String.class));
        assertEquals("7", sealed.getString("siteId"), sealed.toJSONString());
        assertTrue(sealed.getString("documentPath").endsWith("/yzqz/download"));
        JSONObject logged = JSON.parseObject(jdbc.queryForObject("select cznr from gx_yy_rz where czrid = 'PRTP-U1' and czlx = '900003' and cznr like ?",
                String.class, "%" + sealed.getString("message") + "%").replace("<br/>", ""));
        JSONObject house = logged.getJSONArray("cqxxList").getJSONObject(0);
        assertEquals("PRTP House 6,抵押,查封,PRTPBank,PRTP-CFWH3", house.getString("zl") + "," + house.getString("zszt") + ","
                + house.getJSONArray("dyxxList").getJSONObject(0).getString("dyqr") + "," + house.getJSONArray("cfxxList").getJSONObject(0).getString("cfwh"));

        sealed = JSON.parseObject(rest.getForObject(API + "pdfBdccxFwxxExport?userGuid=PRTP-U1&qlrmc=Nobody&qlrzjh=PRTP-ZJ9" + feng, String.class));
        assertEquals("[]", JSON.parseObject(jdbc.queryForObject("select cznr from gx_yy_rz where czrid = 'PRTP-U1' and cznr like ?", String.class,
                "%" + sealed.getString("message") + "%")).getString("cqxxList"));
    }

    // the face check's result (its score, which pictures came) as a PDF and as the print's data; another's house query as a
    // PDF with the user's name; none of unit, certificate, place: nothing printed
    @Test
    void theFaceChecksResultAndAnothersHouseQueryArePrinted() throws IOException {
        bankClerk();
        String rz = joined(rest.getForObject(API + "printRzresult?score=PRTP-87&faceImagePng=abc", byte[].class));
        assertTrue(rz.contains("PRTP-87"), rz);
        JSONObject map = JSON.parseObject(EstateplatCalls.post(rest, API + "printRzresultMap", new JSONObject(), new JSONObject().fluentPut("score", "PRTP-88")));
        assertEquals("PRTP-88", map.getJSONObject("data").getString("score"));
        assertTrue(map.getJSONObject("data").containsKey("rq"));
        String other = joined(rest.getForObject(API + "printOtherQueryResult?bdcdyh=PRTP-DYH1&zl=PRTP-Lane&userGuid=PRTP-U1&access_token="
                + EstateplatCalls.token(jwtUtils, "PRTP-U1", 1), byte[].class));
        assertTrue(other.contains("PRTP-DYH1") && other.contains("PRTP-Lane") && other.contains("Qin"), other);
        assertNull(rest.getForObject(API + "printOtherQueryResult?qydm=320100", byte[].class));
    }

    // Jiangyin's bank print of a right (产权信息查询结果, 首贷前) for the signed-in clerk: the right of the certificate with its
    // holder and kind, from the registration's rights (BdcdjRestStandIn /rest/v2/bdcqzsByCqzh); a certificate not kept: the
    // form without it
    @Test
    void aRightIsPrintedForTheSignedInBankClerk() throws IOException {
        bankClerk();
        jdbc.update("insert into bdc_xm (proid, zl, bdcdyid, bdcdyh, qllx, bdclx) values ('PRTP-X1', 'PRTP Road 8', 'PRTP-DY1', 'PRTP-DYH1', '4', 'PRTP-LX')");
        jdbc.update("insert into bdc_zd_bdclx (dm, mc) values ('PRTP-LX', '土地房屋')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, zl, ghyt, jzmj, qszt) values ('PRTP-F1', 'PRTP-X1', 'PRTP-DY1', 'PRTP-DYH1', 'PRTP-CQZH1', 'PRTP Road 8', 'PRTPuse', 88, 1)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('PRTP-R1', 'PRTP-X1', 'Qin', 'PRTP-ZJ1', 'qlr', 1)");
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values ('PRTP-DY1', 'PRTP-DYH1')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh) values ('PRTP-Z1', 'PRTP-CQZH1')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('PRTP-XZ1', 'PRTP-Z1', 'PRTP-X1')");
        String[][] rows = {{"bdcdjrest/rest/v2/bdcqzsByCqzh", "public.query.bdcqzsByCqzh.url"}, {"bdcdjrest/rest/v2/dyaq", "public.query.getDyaqxxsByCqzh.url"},
            {"wwsq-jk/cqzxx", "wwsq.query.cqzxx.qlr.url"}};
        for (int i = 0; i < rows.length; i++) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'PRTPXT')", "PRTP-J" + (i + 2), Constants.register_dwdm, "${host}/" + rows[i][0], rows[i][1]);
        }
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PRTP-X1', ?, 'PRTPXT', 'host', ?)", Constants.register_dwdm, "http://localhost:" + port);
        redisUtils.set("PRTP-SESSION", new java.util.HashMap<>(java.util.Collections.singletonMap("userGuid", "PRTP-U1")), 120L);
        String asked = API + "pdfCqcxCqxxSdqExport?proid=PRTP-X1&bdcdyh=PRTP-DYH1&bankname=PRTPBank&username=PRTPclerk&bdclx=&qlrlxdh=PRTP-139&cqzh=";
        String printed = joined(sessionGet(asked + "PRTP-CQZH1")).replaceAll("\\s", "");
        assertTrue(printed.contains("bdcqzh:PRTP-CQZH1") && printed.contains("土地房屋") && printed.contains("Qin") && printed.contains("PRTP-139"), printed);
        assertTrue(!joined(sessionGet(asked + "PRTP-CQZH9")).replaceAll("\\s", "").contains("PRTP-CQZH1"));
        redisUtils.del("PRTP-SESSION");
    }

    // Bengbu's registration book of a person's project from the archives (pdfBbDaxxExport: WwsqJkStandIn /daxx by the row
    // wwsq.query.daxx.url) as a PDF; a project the archives do not hold for the person: nothing
    @Test
    void aProjectsRegistrationBookIsPrintedFromTheArchives() throws Exception {
        jdbc.update("insert into bdc_xm (proid, zl, bdcdyid, bdcdyh, qllx, bdclx) values ('PRTP-X1', 'PRTP Road 3', 'PRTP-DY1', 'PRTPF-DYH1', '4', 'TDFW')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, mj, yt) values ('PRTP-Z1', 'PRTP-CQZH1', '不动产权', 99, 'PRTPuse')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('PRTP-XZ1', 'PRTP-Z1', 'PRTP-X1')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('PRTP-R1', 'PRTP-X1', 'PRTP甲', 'PRTP-ZJ1', 'qlr', 1)");
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values ('PRTP-DY1', 'PRTPF-DYH1')");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PRTP-J5', '320100', '${host}/wwsq-jk/daxx', 'wwsq.query.daxx.url', 'PRTPXJ')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PRTP-J5', '320100', 'PRTPXJ', 'host', ?)", "http://localhost:" + port);
        String asked = "/estateplat/api/v2/pdfExportModel/pdfBbDaxxExport?qydm=320100&qlrmc=PRTP甲&qlrzjh=PRTP-ZJ1&proid=";
        String book = compact(rest.getForObject(asked + "PRTP-X1", byte[].class));
        assertTrue(book.contains("不动产登记簿") && book.contains("PRTP-CQZH1") && book.contains("PRTP甲") && book.contains("PRTPRoad3"), book);
        assertNull(rest.getForObject(asked + "PRTP-X9", byte[].class));
    }

    // the right of the mortgage project with its holder, the mortgage on it, its seizure, advance notice, objection and
    // lock; an unknown project: the form without a right or mortgage (the unit's limits still shown)
    @Test
    void aMortgageProjectsRightIsPrintedWithItsLimits() throws IOException {
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values ('PRTP-DY1', 'PRTP-DYH1')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, zl, ghyt, jzmj, qszt) values ('PRTP-F1', 'PRTP-X1', 'PRTP-DY1', 'PRTP-DYH1', 'PRTP-CQZH1', 'PRTP Road 8', 'PRTPuse', 88, 1)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('PRTP-R1', 'PRTP-X1', 'Qiu', 'PRTP-ZJ1', 'qlr', 1)");
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, bdcqzmh, dyqr, bdbzzqse, dyfs, zwlxksqx, qszt) values ('PRTP-D1', 'PRTP-X2', 'PRTP-DY1', 'PRTP-DYH1', 'PRTP-CQZH1', 'PRTP-ZMH1', 'PRTPBank', 500000, '一般抵押', '2026-01-02', 1)");
        jdbc.update("insert into bdc_cf (qlid, proid, bdcdyid, cfwh, cfjg, qszt) values ('PRTP-C1', 'PRTP-X3', 'PRTP-DY1', 'PRTP-CFWH1', 'PRTPCourt', 1)");
        jdbc.update("insert into bdc_yg (qlid, proid, bdcdyid, bdcdyh, bdcqzmh, qszt) values ('PRTP-G1', 'PRTP-X4', 'PRTP-DY1', 'PRTP-DYH1', 'PRTP-YGZMH1', 1)");
        jdbc.update("insert into bdc_yy (qlid, proid, bdcdyid, yysx, qszt) values ('PRTP-Y1', 'PRTP-X5', 'PRTP-DY1', 'PRTPobjection', 1)");
        jdbc.update("insert into bdc_bdcdysd (bdcdyid, bdcdyh, xzzt, xzyy) values ('PRTP-DY1', 'PRTP-DYH1', '1', 'PRTPlock')");
        String[][] rows = {{"dyaqlist", "public.query.dyaqlist"}, {"getBdcFwCqxxByBdcDy", "public.query.getBdcFwCqxxByBdcDy"}, {"dyaq", "public.query.dyaq"},
            {"cf", "public.query.cf"}, {"dj/getBdcYgxx", "public.query.yg"}, {"dj/getBdcYyxx", "public.query.yy"}, {"dj/getBdcSdByBdcqzhOrBdcdyh", "public.query.sd"}};
        for (int i = 0; i < rows.length; i++) {
            jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, 'PRTPXT')", "PRTP-J" + i, Constants.register_dwdm,
                "${host}/bdcdjrest/rest/v2/" + rows[i][0], rows[i][1]);
        }
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PRTP-X1', ?, 'PRTPXT', 'host', ?)", Constants.register_dwdm, "http://localhost:" + port);
        String asked = "/estateplat/api/v2/pdfExportModel/pdfQlxxExport?xzqydm=" + Constants.register_dwdm + "&bdcdyid=PRTP-DY1&bdcdyh=PRTP-DYH1&username=PRTPclerk&orgname=PRTPBank&proid=";
        String printed = joined(rest.getForObject(asked + "PRTP-X2", byte[].class));
        for (String shown : new String[] {"PRTP-CQZH1", "Qiu", "PRTP Road 8", "PRTP-ZMH1", "dyqr: PRTPBank", "2026-01-02至", "PRTP-CFWH1", "PRTP-YGZMH1", "PRTPobjection", "PRTPlock", "PRTPclerk"}) {
            assertTrue(printed.contains(shown), shown + " in " + printed);
        }
        String none = joined(rest.getForObject(asked + "PRTP-X9", byte[].class));
        assertTrue(none.contains("PRTPclerk") && !none.contains("fwCqxxList") && !none.contains("PRTP-ZMH1"), none);
    }

    // the proof shown to the user signed in as a picture (/v2/queryModel/fwxxPdfByZlCk: the PDF's pages as one PNG); an
    // address whose key has expired (fjId not in Redis): the note that it has
    @Test
    void theRegistersProofIsShownAsAPicture() {
        registerBook();
        redisUtils.set("PRTP-SESSION", new java.util.HashMap<>(java.util.Collections.singletonMap("userGuid", "PRTP-U1")), 60L);
        byte[] png = sessionGet("/estateplat/api/v2/queryModel/fwxxPdfByZlCk?" + BOOK_QUERY + "PRTP-X1");
        assertEquals("PNG", new String(png, 1, 3, java.nio.charset.StandardCharsets.US_ASCII));
        assertEquals("查看地址已经过期", new String(queryModel("fwxxPdfByZlCk?fjId=PRTP-GONE"), java.nio.charset.StandardCharsets.UTF_8));
    }

    // Nantong's check of a proof (/yfwfzmzwcxNt -> /yfwfzmzw/<zmbh>): an issued number's query time and its PDF as a PNG;
    // a number never issued: nothing; no number 9999
    @Test
    void anIssuedProofIsFoundTrueWithItsPictureAndAnUnknownOneIsNot(@TempDir Path dir) throws Exception {
        issuedProof();
        File pdf = dir.resolve("prtp.pdf").toFile();
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.save(pdf);
        }
        jdbc.update("insert into bdc_xxcxjl (jlid, cxbh, czsj) values ('PRTP-L1', 'PRTP-ZM1', '2026-03-04 05:06:07')");
        jdbc.update("insert into bdc_xxcxjg (jgid, jlid, jgwjlj) values ('PRTP-G1', 'PRTP-L1', ?)", pdf.getAbsolutePath());
        JSONObject proof = postQuery("/yfwfzmzwcxNt", "{\"zmbh\":\"PRTP-ZM1\"}");
        assertEquals("0000", code(proof), proof.toJSONString());
        assertEquals("true/2026-03-04 05:06:07", proof.getJSONObject("data").getString("success") + "/" + proof.getJSONObject("data").getString("cxsj"));
        assertTrue(proof.getJSONObject("data").getString("pngbase64").startsWith("iVBORw0KGgo"));
        assertFalse(postQuery("/yfwfzmzwcxNt", "{\"zmbh\":\"PRTP-none\"}").getJSONObject("data").containsKey("success"));
        assertEquals("9999", code(postQuery("/yfwfzmzwcxNt", "{}")));
    }

    // the copy of a proof of mortgage (wwsq.query.dyxx.url by its exact number) and the registration's proof of a unit's
    // rights (wwsq.query.qszmpdf.url), each a PDF holding the rows; without the unit's kind: the code's text
    @Test
    void proofsOfTheRegistrationArePrinted() throws Exception {
        bankRegistration();
        String copy = pdf("printBankBdcdjZmfb?zzmc=PRTP-ZM1&xzqydm=PRTP-QY");
        assertTrue(copy.contains("PRTP-ZM1") && copy.contains("PRTP银行") && copy.contains("PRTP Wang") && copy.contains("PRTP-CQ1"), copy);
        assertNull(rest.getForObject(API + "printBankBdcdjZmfb?xzqydm=PRTP-QY", byte[].class));
        String proof = pdf("downloadDxxxFromDjPdf?type=app&bdcdyh=PRTP-DY1&bdclx={k}", "房屋");
        assertTrue(proof.contains("权利人：PRTP Wang") && proof.contains("PRTP-CQ1") && proof.contains("抵押：PRTP-ZM1") && proof.contains("PRTP法院(2026)1号"), proof);
        byte[] missing = rest.getForObject(API + "downloadDxxxFromDjPdf?bdcdyh=PRTP-DY1", byte[].class);
        assertEquals("不动产核验证明参数缺失", new String(missing, StandardCharsets.UTF_8));
    }

    // a person's rights at Nantong's interface (wwsq.query.getQsxxNt.url) printed as the rights' proof, of the
    // certificate asked; another certificate: none listed; without the person's ID: nothing
    @Test
    void aPersonsRightsProofIsPrinted() throws Exception {
        bankRegistration();
        String signedIn = "&access_token=" + EstateplatCalls.token(jwtUtils, "PRTP-U", 2);
        String proof = pdf("pdfQscxExportNt?selarea=PRTP-QY&userName={n}&userZjhm=PRTP110&bdcqzh=PRTP-CQ1" + signedIn, "PRTP Wang");
        assertTrue(proof.contains("权属证明") && proof.contains("PRTP-CQ1 PRTP-DY1 PRTP路1号 住宅"), proof);
        proof = pdf("pdfQscxExportNt?selarea=PRTP-QY&userName={n}&userZjhm=PRTP110&bdcqzh=PRTP-CQ9" + signedIn, "PRTP Wang");
        assertTrue(proof.contains("查询申请人: PRTP Wang") && !proof.contains("PRTP-CQ1"), proof);
        assertNull(rest.getForObject(API + "pdfQscxExportNt?selarea=PRTP-QY&userName=PRTP" + signedIn, byte[].class));
    }

    @Test
    void theTransfersFinishedInAPeriodAreListedAndPrinted() throws Exception {
        transfers();
        JSONObject transfers = postAsHolder("/v2/transInfoModel/ghxxcx", "{\"type\":\"1\",\"kssj\":\"2026-03-01\",\"jssj\":\"2026-03-31\",\"isdy\":\"true\",\"page\":\"1\",\"size\":\"10\"}");
        JSONObject transfer = transfers.getJSONObject("data").getJSONObject("data").getJSONArray("cxnr").getJSONObject(0);
        assertEquals("2026-03-05", transfer.getString("bjrq"), transfers.toJSONString());
        assertEquals("李卖", transfer.getString("sellername"));
        assertEquals("0001", code(postAsHolder("/v2/transInfoModel/ghxxcx", "{\"kssj\":\"2026-03-01\"}")));
        byte[] pdf = rest.getForObject("/estateplat/api/v2/transInfoModel/pdfExport?kssj=2026-03-01&jssj=2026-03-31&type=1&access_token="
                + EstateplatCalls.token(jwtUtils, "PRTP-U", 2), byte[].class);
        try (PDDocument document = PDDocument.load(pdf)) {
            assertTrue(new PDFTextStripper().getText(document).replaceAll("\\s", "").contains("2026-03-05"));
        }
    }
}
