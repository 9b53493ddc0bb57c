/*
 * Spring Boot integration tests that run the whole application on a random port and drive its
 * Excel exports and imports over HTTP. Most exports work in two calls: a POST keeps rows or a
 * query and answers with an id, then a GET with that id returns a workbook, which POI parses so
 * the assertions can match cell text. The seeding helpers write rows straight through
 * JdbcTemplate, and every key starts with "XLSX-" so deleteData can find and remove them before
 * and after each test. Several helpers store interface rows whose addresses point back at this
 * same server through the injected port, so lookups of the registration system are answered by the
 * application under test. One test sets system properties, and one keeps its own Redis key; each
 * clears its own in a finally block.
 */
package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;

/**
 * The Excel exports and imports: the queries, statistics, ledgers and fees kept (in Redis) and exported in their templates'
 * columns (ApplyExcelController, ExcelExportController, ExcelExportYcController), a bank's mortgages, proofs and notices
 * asked of the registration and exported, a court's applications exported, the sheets of applications, mortgages and
 * units read (the registration's stand-ins on this program). The data is this test's own (ids XLSX-...), deleted before
 * and after each test.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatExcelExportsTest {

    /**
     * Prefix for the v2 endpoints; sheetText appends its path to it, while download and
     * postWithToken expect paths that already start with "/v2/".
     */
    private static final String API = "/estateplat/api/v2/";
    /**
     * Used only by postApply, so those paths are relative to the applyModel controller.
     */
    private static final String APPLY = "/estateplat/api/v2/applyModel/";

    /**
     * Bound by Spring Boot to the random port, so relative paths reach the running server.
     */
    @Autowired
    private TestRestTemplate rest;
    /**
     * Seeds and inspects the same database the server reads.
     */
    @Autowired
    private JdbcTemplate jdbc;
    /**
     * Mints the tokens that the EstateplatCalls helpers put into requests.
     */
    @Autowired
    private JwtUtils jwtUtils;
    /**
     * Used to drop the Redis keys that deleteData and the court export leave behind.
     */
    @Autowired
    private RedisUtils redisUtils;
    @LocalServerPort
    private int port;

    /**
     * Running both before and after each test means a failed or aborted test cannot leave XLSX
     * rows for the next one.
     */
    @BeforeEach
    @AfterEach
    void deleteData() {
        // Each entry is "table:column", where the column is the key that every seeding helper
        // fills with an XLSX- value; rows whose key does not start with that prefix are never
        // touched.
        for (String table : new String[] {"gx_yy_user:userGuid", "gx_yy_belong_role_rel:id", "gx_yy_organize:orgId", "gx_yy_djzx:djzxdm", "gx_yy_sqxx:sqid", "gx_yy_sqxx_kz:sqid",
            "gx_yy_qlr:qlrid", "gx_yy_sqxx_hq:qlrid", "gx_yy_sqxx_spxx:spid", "gx_yy_sqxx_ylqh:sqid", "gx_yy_zd_sqlx:id", "gx_yy_zd_type:dm",
            "wct_jy_jfxx:jfxxid", "wct_jy_ddxx:ddbh", "gx_yy_bdc_xm:xmid", "gx_yy_bdc_qlr:qlrid", "bdc_xm:proid", "bdc_qlr:qlrid", "bdc_dyaq:qlid",
            "bdc_sfxx:sfxxid", "bdc_fdcq:qlid", "bdc_zs:zsid", "bdc_xmzs_rel:xmzsgxid", "bdc_bdcdy:bdcdyid", "bdc_cf:qlid", "bdc_yy:qlid",
            "bdc_sjxx:sjxxid", "bdc_sjcl:sjclid", "djsj_fwhs:fw_hs_index", "gx_yy_jkgl:id", "gx_yy_xtjr:id", "gx_yy_jksx:id", "gx_yy_fjxx:fjid",
            "gx_yy_rz:czrid", "gx_yy_zd_mbpz:mbmc"}) {
            // For "bdc_dyaq:qlid" this runs delete from bdc_dyaq where qlid like 'XLSX-%'; the
            // table and column come only from the fixed array above.
            jdbc.update("delete from " + table.split(":")[0] + " where " + table.split(":")[1] + " like 'XLSX-%'");
        }
        // Removes the Redis keys named after the DYFS and DKFS dictionary types whose XLSX entries
        // unitsRestrictions inserts.
        redisUtils.del("GX_YY_ZD_TYPE:DYFS", "GX_YY_ZD_TYPE:DKFS");
    }

    /** The administrator XLSX-U (of XLSX银行) and a person; the centre XLSX试验中心; the applications XLSX-001 (a mortgage, paid), XLSX-002 (returned) and XLSX-003; the registration's transfer, mortgage with its fee, house right and certificate. */
    private void mortgagesAndFees() {
        // XLSX-U has role 1 and belongs to XLSX-ORG; XLSX-U2 has role 2 and no organisation, which
        // statisticsAndLedgersAreExported relies on to get 无权操作.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, qydm, orgId, orgName) values"
                + " ('XLSX-U', 1, 'xlsxu', 'XLSX Admin', 1, '320100', 'XLSX-ORG', 'XLSX银行'), ('XLSX-U2', 2, 'xlsxu2', 'XLSX Person', 1, '320100', null, null)");
        jdbc.update("insert into gx_yy_organize (orgId, orgName) values ('XLSX-ORG', 'XLSX银行')");
        // The centre name must equal the djzxmc on XLSX-S2, because the centre statistics select
        // applications by that name.
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc, sxh) values ('XLSX-DJZX', 'XLSX试验中心', 1)");
        // XLSX-S1 and XLSX-S3 share sqlx XLSX-LX, so the type count in
        // statisticsAndLedgersAreExported reads 2; only XLSX-S2 carries a djzxmc, so the centre
        // detail lists XLSX-002 alone.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sqlxmc, qydm, slzt, zl, bdcdyh, createDate, createUserid, createUserName, qlrmc,"
                + " ywrmc, fczh, djzxmc, bdbzzqse) values ('XLSX-S1', 'XLSX-001', 'XLSX-LX', 'XLSX抵押', '320100', 7, 'XLSX路1号', 'XLSX-DY1', '2026-01-02 10:00:00',"
                + " 'XLSX-U', 'XLSX User', 'Wang', 'XLSX银行', 'XLSX-CQ1', null, null), ('XLSX-S2', 'XLSX-002', '11', null, '320100', 3, 'XLSX路2号', null,"
                + " '2026-01-03 10:00:00', 'XLSX-U', 'XLSX User', 'Li', null, null, 'XLSX试验中心', null), ('XLSX-S3', 'XLSX-003', 'XLSX-LX', 'XLSX抵押', '320100', 7,"
                + " 'XLSX路3号', null, '2026-01-06 10:00:00', 'XLSX-U', 'XLSX User', 'XLSX银行', 'Zhou', null, null, 300)");
        // A holder row for XLSX-S1, linked both by sqid and by slbh.
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrlx) values ('XLSX-Q1', 'XLSX-S1', 'XLSX-001', 'XLSX银行', '1')");
        // spzt '3' on XLSX-S2 is the check row that makes XLSX-002 a returned application for
        // reviewDelTjtj.
        jdbc.update("insert into gx_yy_sqxx_spxx (spid, sqid, slbh, spzt, spxx, sprymc, spsj) values ('XLSX-SP1', 'XLSX-S2', 'XLSX-002', '3', 'XLSX退回',"
                + " 'XLSX审核', '2026-01-04 10:00:00')");
        // Fee line of XLSX-001 (80 with quantity 1) that the monthly internet fee exports read
        // through its slbh.
        jdbc.update("insert into wct_jy_jfxx (jfxxid, slbh, yjdh, sfxmmc, sfxmbz, sl, hsje, jfzt, jffs) values ('XLSX-JF1', 'XLSX-001', 'XLSX-YJ1',"
                + " '登记费', 80, 1, 80, '1', 4)");
        // The paid order of XLSX-001; jfzt '1' and ddje 80 show up as "80.00 已缴费" in the order
        // export.
        jdbc.update("insert into wct_jy_ddxx (ddbh, slbh, jfzt, ddje, ddsj, jfrmc, ywxtslbh) values ('XLSX-DD1', 'XLSX-001', '1', 80, '2026-01-05 10:00:00',"
                + " 'Wang', 'XLSX-YW1')");
        // XLSX-P2 ties the registration side to the online application through wwslbh XLSX-001,
        // and its cjsj is the time printed in the registration fee sheet; the other projects only
        // anchor the rights and the certificate below.
        jdbc.update("insert into bdc_xm (proid, bh, wwslbh, bdcdyid, bdcdyh, zl, cjsj, djsj, bjsj, cjr, dwdm, djlx, sqlx) values"
                + " ('XLSX-P1', 'XLSX-BH1', null, null, null, 'XLSX路9号', null, null, '2026-01-10 10:00:00', null, null, null, null),"
                + " ('XLSX-P2', 'XLSX-NW1', 'XLSX-001', null, null, null, '2026-01-05 09:00:00', null, null, 'XLSX Clerk', '320100', 'XLSX-DJLX', '11'),"
                + " ('XLSX-P3', 'XLSX-BH3', null, 'XLSX-U3', null, null, null, null, null, null, null, null, null),"
                + " ('XLSX-P5', 'XLSX-SL5', 'XLSX-SL5', null, 'XLSX-DY5', 'XLSX路5号', null, '2026-01-08 10:00:00', null, null, null, null, null)");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh, gyqk) values ('XLSX-R1', 'XLSX-P1', 'Zhao', 'XLSX-ZJ1', 'qlr', 1, null),"
                + " ('XLSX-R2', 'XLSX-P1', 'Qian', 'XLSX-ZJ2', 'ywr', 1, null), ('XLSX-R3', 'XLSX-P3', 'Zhou', 'XLSX-ZJ3', 'qlr', 1, null),"
                + " ('XLSX-R5', 'XLSX-P5', 'Sun', 'XLSX-ZJ5', 'qlr', 1, '单独所有')");
        // The mortgagee here must equal the yhmc of the registration fee query in
        // internetFeesOfABankAreExported, and bdcqzmh XLSX-DYZM1 is the proof number that sheet
        // prints.
        jdbc.update("insert into bdc_dyaq (qlid, proid, dyqr, dyr, bdbzzqse, djsj, bdcqzmh, zl, qszt) values ('XLSX-QL2', 'XLSX-P2', 'XLSX试验银行', 'Wang',"
                + " 500000, '2026-01-06 10:00:00', 'XLSX-DYZM1', 'XLSX路1号', 1)");
        // sfzt '2' matches the jfzt "2" of that same query, so the project's fee of 80 is
        // included.
        jdbc.update("insert into bdc_sfxx (sfxxid, proid, hj, sfzt, fph) values ('XLSX-SF1', 'XLSX-P2', 80, '2', 'XLSX-FP1')");
        // House right on unit XLSX-U3 under project XLSX-P3, matching that project's bdcdyid.
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcqzh, zl, qszt, bdcdyid, bdcdyh, ghyt, jzmj) values ('XLSX-F3', 'XLSX-P3', 'XLSX-CQ3', 'XLSX路3号', 1,"
                + " 'XLSX-U3', 'XLSX-DY3', '住宅', 90)");
        // A certificate that is reached from project XLSX-P5 only through the bdc_xmzs_rel row
        // inserted next.
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, qllx, yt, mj, zl, zhlsh, fzrq) values ('XLSX-Z5', 'XLSX No.5', '证书', '国有建设用地使用权/房屋所有权',"
                + " '住宅', '90平方米', 'XLSX路5号', '0000005', '2026-01-09')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('XLSX-X5', 'XLSX-Z5', 'XLSX-P5')");
    }

    /** The bank clerk XLSX-U (of XLSX银行); the house right XLSX-CQ1 of XLSX Wang, the bank's mortgage XLSX-ZM1 on it and a court's seizure; the region XLSX-QY's interfaces. */
    private void bankRegistration() {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, qydm, orgId, orgName) values ('XLSX-U', 1, 'xlsxu',"
                + " 'XLSX Clerk', 1, 'XLSX-QY', 'XLSX-ORG', 'XLSX银行')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName) values ('XLSX-ORG', 'XLSX银行')");
        // Every address stored below starts with this server's own address, so the registration
        // calls are served by the same application.
        String host = "http://localhost:" + port;
        // Four system rows: XLSXXT and XLSXDJ for region XLSX-QY, and the same two for
        // Constants.register_dwdm; the XLSXDJ rows point at the /bdcdjrest/rest/v2 prefix. The six
        // parameters fill the placeholders in order: host, the rest prefix, the region, the rest
        // prefix, the region, host.
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('XLSX-S1', 'XLSX-QY', 'XLSXXT', 'host', ?),"
                + " ('XLSX-S2', 'XLSX-QY', 'XLSXDJ', 'host', ?), ('XLSX-S3', ?, 'XLSXDJ', 'host', ?), ('XLSX-S4', ?, 'XLSXXT', 'host', ?)", host,
                host + "/bdcdjrest/rest/v2", Constants.register_dwdm, host + "/bdcdjrest/rest/v2", Constants.register_dwdm, host);
        // Each jkdz keeps a literal ${host} placeholder and names its system in xtdm, which
        // matches an xtjr row above; J6 and J7 sit under Constants.register_dwdm. J4, J5 and J9
        // share the /wwsq-jk/yhts address and differ only by key, one for each notice kind in
        // aBanksNoticesAreExported.
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values"
                + " ('XLSX-J1', 'XLSX-QY', '${host}/wwsq-jk/dyxxcx?access_token=', 'wwsq.query.dyxxAndYgdyxx.page.url', 'XLSXXT'),"
                + " ('XLSX-J2', 'XLSX-QY', '${host}/public/bdcqzmhByPage', 'public.query.bdcqzmhByPage', 'XLSXDJ'),"
                + " ('XLSX-J3', 'XLSX-QY', '${host}/wwsq-jk/dyzxcx', 'wwsq.query.dyxx.url', 'XLSXXT'),"
                + " ('XLSX-J4', 'XLSX-QY', '${host}/wwsq-jk/yhts', 'wwsq.query.dydqtx.url', 'XLSXXT'),"
                + " ('XLSX-J5', 'XLSX-QY', '${host}/wwsq-jk/yhts', 'wwsq.query.cfdjxx.url', 'XLSXXT'),"
                + " ('XLSX-J9', 'XLSX-QY', '${host}/wwsq-jk/yhts', 'wwsq.query.yydjxx.url', 'XLSXXT'),"
                + " ('XLSX-J6', ?, '${host}/qlrAndYwrList', 'public.query.qlrAndYwrList', 'XLSXDJ'),"
                + " ('XLSX-J7', ?, '${host}/wwsq-jk/qszmpdf', 'wwsq.query.qszmpdf.url', 'XLSXXT'),"
                + " ('XLSX-J8', 'XLSX-QY', '${host}/wwsq-query/fwzmNt', 'wwsq.query.getQsxxNt.url', 'XLSXXT')", Constants.register_dwdm, Constants.register_dwdm);
        jdbc.update("insert into bdc_xm (proid, bh, dwdm, zl) values ('XLSX-P1', 'XLSX-BH1', '320102', 'XLSX路1号')");
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values ('XLSX-U1', 'XLSX-DY1')");
        // The house right belongs to project XLSX-P0, for which there is no bdc_xm row; it is
        // found through the unit XLSX-U1 and the proof number XLSX-CQ1.
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, bdcdyh, bdcqzh, zl, ghyt, jzmj, qszt) values ('XLSX-F1', 'XLSX-P0', 'XLSX-U1',"
                + " 'XLSX-DY1', 'XLSX-CQ1', 'XLSX路1号', '住宅', 90, 1)");
        // The same name and ID number appear as holder (qlr) of XLSX-P0 and as mortgagor (ywr) of
        // the mortgage project XLSX-P1, which puts one person on both sides of the exported rows.
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('XLSX-R0', 'XLSX-P0', 'XLSX Wang', 'XLSX110', 'qlr', 1),"
                + " ('XLSX-R1', 'XLSX-P1', 'XLSX Wang', 'XLSX110', 'ywr', 1)");
        // bdbzzqse is stored as 50; the registration 3.0 ledger prints it as 500000 (50 × 10000),
        // while the other bank exports print 50 as stored. The debt period dates reappear verbatim
        // in the sheets.
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, bdcdyh, zl, bdcqzh, bdcqzmh, dyqr, dyr, dyrzjh, bdbzzqse, djsj, zwlxksqx,"
                + " zwlxjsqx, qszt) values ('XLSX-QL1', 'XLSX-P1', 'XLSX-U1', 'XLSX-DY1', 'XLSX路1号', 'XLSX-CQ1', 'XLSX-ZM1', 'XLSX银行', 'XLSX Wang',"
                + " 'XLSX110', 50, '2026-01-06 10:00:00', '2026-01-06', '2036-01-05', 1)");
        // A current seizure (qszt 1) on unit XLSX-U1; its start and end are joined with 至 in the
        // cfdj notice.
        jdbc.update("insert into bdc_cf (qlid, proid, bdcdyid, cfwh, cfjg, cfksqx, cfjsqx, qszt) values ('XLSX-CF1', 'XLSX-P9', 'XLSX-U1',"
                + " 'XLSX法院(2026)1号', 'XLSX法院', '2026-02-01', '2029-01-31', 1)");
    }

    /** The bank XLSX-BANK with its branch, its clerk, a person, the administrator; the applications XLSX-001 (refused), XLSX-002 (paid) and XLSX-003. */
    private void ledgers() {
        // XLSX-SUB is a branch whose parentOrgId is XLSX-BANK, so applications created under the
        // branch belong to the bank's tree.
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgTyxydm, orgXzqdm, parentOrgId) values"
                + " ('XLSX-BANK', '台账试验银行', '91XLSXBANK', '320100', null), ('XLSX-SUB', '台账试验支行', '91XLSXSUB', '320100', 'XLSX-BANK')");
        // Roles used: 5 for the bank clerk, 2 for the person, 1 for the administrator; XLSX-NO has
        // role 5 and no name, ID or organisation at all.
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, orgId, orgName, createDate) values"
                + " ('XLSX-BK', 5, 'xlsx_bank', '银行员', '320100199001010011', 'XLSX-BANK', '台账试验银行', '2026-01-01 09:00:00'),"
                + " ('XLSX-P', 2, 'xlsx_person', '台账张三', '320100199001010022', null, null, null),"
                + " ('XLSX-AD', 1, 'xlsx_admin', '管理员', '320100199001010033', null, null, null), ('XLSX-NO', 5, 'xlsx_none', null, null, null, null, null)");
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc) values ('XLSX-L1', 'XLSX-LX', '台账试验类型')");
        // slbhReverse is filled by the database's reverse() so it holds exactly the reversed slbh.
        // All three applications have type XLSX-LX, which gives the totalNum of 3 in the 审核办结 and
        // 线上缴费 counts. XLSX-002 is in state 7 and was made by XLSX-P, and XLSX-003 was made by
        // XLSX-P under another organisation.
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, slbhReverse, sqlx, sqlxmc, slzt, createOrgId, createUserid, createUser, qlrmc,"
                + " sqxxly, fczh, createDate) values"
                + " ('XLSX-001', 'XLSX-S1', reverse('XLSX-001'), 'XLSX-LX', '台账试验类型', 1, 'XLSX-BANK', 'XLSX-BK', 'xlsx_bank', '台账试验银行', 6, 'XLSX-FC1', '2026-01-01 10:00:00'),"
                + " ('XLSX-002', 'XLSX-S2', reverse('XLSX-002'), 'XLSX-LX', '台账试验类型', 7, 'XLSX-SUB', 'XLSX-P', 'xlsx_person', '台账张三', 6, 'XLSX-FC2', '2026-01-02 10:00:00'),"
                + " ('XLSX-003', 'XLSX-S3', reverse('XLSX-003'), 'XLSX-LX', '台账试验类型', 1, 'XLSX-OTHER', 'XLSX-P', 'xlsx_person', '台账李四', 1, 'XLSX-FC3', '2026-01-03 10:00:00')");
        // The second holder's ID number is stored AES-encrypted with Constants.AES_KEY, in the
        // form the application reads back; the first is stored in plain text.
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values"
                + " ('XLSX-Q1', 'XLSX-S2', 'XLSX-002', '台账试验银行', '91XLSXBANK', 'qlr'), ('XLSX-Q2', 'XLSX-S3', 'XLSX-003', '台账张三', ?, 'qlr')",
                AESEncrypterUtil.EncryptNull("320100199001010022", Constants.AES_KEY));
        // The check time is exactly four days after XLSX-001's createDate, to the second, which is
        // why the time taken for XLSX-001 reads 4天0秒.
        jdbc.update("insert into gx_yy_sqxx_spxx (spid, slbh, sqid, spzt, spxx, sprymc, spsj) values"
                + " ('XLSX-SP1', 'XLSX-001', 'XLSX-S1', '3', '台账重复申请', '审核员', '2026-01-05 10:00:00')");
        // The only order, 100.50 for XLSX-002, paid by XLSX-P; it supplies hj, zje, yjfr and the
        // 电子票据 row.
        jdbc.update("insert into wct_jy_ddxx (ddbh, dsfddbh, jfzt, ddje, ddsj, jfrmc, jfrdm, slbh) values"
                + " ('XLSX-DD1', 'XLSX-DSF1', '1', 100.50, '2026-01-06 10:00:00', '台账张三', 'XLSX-P', 'XLSX-002')");
    }

    /** The centre XLSX试验中心 and its applications XLSX-001 (a mortgage of Wang, to Li), XLSX-002 (refused) and XLSX-003. */
    private void centresApplications() {
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc, sxh) values ('XLSX-DJZX', 'XLSX试验中心', 1)");
        // All three applications are in state 3 at the same centre; XLSX-001 and XLSX-002 have
        // sqlx 11 and XLSX-003 has 12.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, qydm, slzt, zl, bdcdyh, djzxmc, createDate, createUserid, createUserName,"
                + " bdbzzqse, qlrmc) values ('XLSX-S1', 'XLSX-001', '11', '320100', 3, 'XLSX Road 1', 'XLSX-DY1', 'XLSX试验中心', '2026-01-02 10:00:00',"
                + " 'XLSX-U', 'XLSX User', 500000, 'Wang'), ('XLSX-S2', 'XLSX-002', '11', '320100', 3, 'XLSX Road 2', 'XLSX-DY2', 'XLSX试验中心',"
                + " '2026-01-03 10:00:00', 'XLSX-U', 'XLSX User', 1, 'Li'), ('XLSX-S3', 'XLSX-003', '12', '320100', 3, 'XLSX Road 3', 'XLSX-DY3',"
                + " 'XLSX试验中心', '2026-01-04 10:00:00', 'XLSX-U', 'XLSX User', 1, 'Zhao')");
        // XLSX-001 gets two holders of qlrlx '1' and '2', and both are named in the mortgage rows.
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx, qlrlxdh) values"
                + " ('XLSX-Q1', 'XLSX-S1', 'XLSX-001', 'Wang', 'XLSX-ZJ1', '1', '13900000001'), ('XLSX-Q2', 'XLSX-S1', 'XLSX-001', 'Li', 'XLSX-ZJ2', '2', '13900000002')");
        // The check row with spzt '3' that marks XLSX-002 as refused.
        jdbc.update("insert into gx_yy_sqxx_spxx (spid, sqid, slbh, spzt, spxx) values ('XLSX-SP1', 'XLSX-S2', 'XLSX-002', '3', 'XLSX refused')");
    }

    /** The houses of the units XLSX-DYH1 and XLSX-DYH2 (mortgaged already), the dictionaries' ways of mortgage and loan; the registration's interfaces. */
    private void unitsRestrictions() {
        // Each setInterface call uses the id as the system code too, so every interface gets its
        // own xtjr row in region 320100.
        setInterface("XLSX-J4", "320100", "wwsq.query.bdcdyh.xzql.url", "/wwsq-jk", "/xzql");
        setInterface("XLSX-J5", "320100", "wwsq.query.fwxxbybdcdyh.url", "/wwsq-jk", "/fwxx");
        setInterface("XLSX-J6", "320100", "wwsq.query.hslist.url", "/wwsq-jk", "/hslist");
        // Both houses share fw_dcb_index XLSX-LZ1, and each carries the location, area (scjzmj)
        // and use code '10' that the sheet readers return.
        jdbc.update("insert into djsj_fwhs (fw_hs_index, bdcdyh, zl, scjzmj, ghyt, fw_dcb_index) values ('XLSX-H1', 'XLSX-DYH1', 'XLSX Road 1 Room 101', 88.5, '10', 'XLSX-LZ1'),"
                + " ('XLSX-H2', 'XLSX-DYH2', 'XLSX Road 1 Room 102', 90, '10', 'XLSX-LZ1')");
        // A current mortgage (qszt 1) on XLSX-DYH2 and none on XLSX-DYH1; this is why the mortgage
        // sheet rejects DYH2 and the unit reader reports dya 1 for it.
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyh, dyqr, qszt) values ('XLSX-D1', 'XLSX-X1', 'XLSX-DYH2', 'XLSX Bank', 1)");
        // The names XLSX一般抵押 and XLSX商业贷款 are the exact texts the uploaded mortgage row uses for
        // its way of mortgage and its loan.
        jdbc.update("insert into gx_yy_zd_type (zdType, dm, mc) values ('DYFS', 'XLSX-1', 'XLSX一般抵押'), ('DKFS', 'XLSX-2', 'XLSX商业贷款')");
    }

    /**
     * The path is appended to "/estateplat/api", so callers pass "/v2/..."; the token goes under
     * access_token in the object handed to EstateplatCalls.post, and the answer is parsed as a
     * JSON object.
     */
    private JSONObject postWithToken(String path, String token, Object data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, new JSONObject().fluentPut("access_token", token), data));
    }

    /**
     * Always signs in as XLSX-U1 with the given role. JSON.parse accepts the body as either an
     * object or an array.
     */
    private JSONObject postApply(String path, int role, String data) {
        return JSON.parseObject(EstateplatCalls.post(rest, APPLY + path, EstateplatCalls.signedIn(jwtUtils, "XLSX-U1", role), JSON.parse(data)));
    }

    private String tokenOf(String userGuid, int role) {
        return EstateplatCalls.token(jwtUtils, userGuid, role);
    }

    /**
     * Reads data.<key> as an array; fastjson returns null for an absent data object, so a failing
     * answer ends in a NullPointerException here rather than in an assertion.
     */
    private static JSONArray rows(JSONObject answer, String key) {
        return answer.getJSONObject("data").getJSONArray(key);
    }

    /**
     * The keep-then-export endpoints answer with the id under data.id; getDyxxTj puts its id
     * straight in data instead.
     */
    private static String id(String answer) {
        return JSON.parseObject(answer).getJSONObject("data").getString("id");
    }

    private static String code(String answer) {
        return code(JSON.parseObject(answer));
    }

    /**
     * head.code carries the service's result code, for example 0000 for success, while 0001, 0004,
     * 0007, 1011 and 9999 are the refusals asserted below.
     */
    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    /** The workbook's cells, row by row, joined by spaces. */
    private String sheetText(String path) throws IOException {
        // Only the first sheet is read, and each non-empty cell is followed by a space with no row
        // separator. Skipping empty cells lets an assertion match a run such as "XLSX-9 F1/D1 已退回"
        // whatever blank columns the template has, and the formatter prints numbers as shown, e.g.
        // 50 rather than 50.0.
        StringBuilder text = new StringBuilder();
        DataFormatter formatter = new DataFormatter();
        // If the server answers with text instead of a workbook, the XSSFWorkbook constructor
        // throws, and the test fails at this line.
        for (Row row : new XSSFWorkbook(new ByteArrayInputStream(rest.getForObject(API + path, byte[].class))).getSheetAt(0)) {
            row.forEach(cell -> {
                String value = formatter.formatCellValue(cell);
                if (!value.isEmpty()) {
                    text.append(value).append(' ');
                }
            });
        }
        return text.toString();
    }

    private static XSSFSheet sheet(byte[] file) throws IOException {
        return new XSSFWorkbook(new ByteArrayInputStream(file)).getSheetAt(0);
    }

    /** The sheet's cells, each followed by '|'. */
    private static String cells(XSSFSheet sheet) {
        StringBuilder text = new StringBuilder();
        DataFormatter formatter = new DataFormatter();
        sheet.forEach(row -> row.forEach(cell -> text.append(formatter.formatCellValue(cell)).append('|')));
        return text.toString();
    }

    private XSSFSheet download(String path) throws IOException {
        // The path is relative to "/estateplat/api", so callers pass "/v2/...".
        byte[] file = rest.getForObject("/estateplat/api" + path, byte[].class);
        assertNotNull(file);
        // An XLSX file is a ZIP archive and starts with the bytes 'P','K'; when it does not, the
        // body is printed as text so a JSON error answer shows in the failure message.
        assertTrue(file.length > 2 && file[0] == 'P' && file[1] == 'K', new String(file, StandardCharsets.UTF_8));
        return new XSSFWorkbook(new ByteArrayInputStream(file)).getSheetAt(0);
    }

    /** An interface of the region at this program's stand-in (its host) + the path. */
    private void setInterface(String id, String region, String key, String host, String path) {
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values (?, ?, ?, ?, ?)", id, region, "${host}" + path, key, id);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values (?, ?, ?, 'host', ?)", id, region, id, "http://localhost:" + port + host);
    }

    /** A sheet of two header rows and the rows given (cells by column), uploaded as file to the path. */
    private JSONObject uploadSheet(String path, String... rows) throws IOException {
        // Cell A1 holds "XLSX", row 1 stays empty, and the given rows start at row index 2, which
        // gives the two header rows the upload endpoints skip.
        ByteArrayOutputStream sheet = new ByteArrayOutputStream();
        try (XSSFWorkbook book = new XSSFWorkbook()) {
            book.createSheet().createRow(0).createCell(0).setCellValue("XLSX");
            for (int r = 0; r < rows.length; r++) {
                XSSFRow row = book.getSheetAt(0).createRow(r + 2);
                // Each row string is split on commas, and Java's split drops trailing empty
                // strings, so only cells up to the last non-empty value are created.
                String[] cells = rows[r].split(",");
                for (int c = 0; c < cells.length; c++) {
                    row.createCell(c).setCellValue(cells[c]);
                }
            }
            book.write(sheet);
        }
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // The anonymous resource supplies a file name so the "file" part is sent as a file upload;
        // a plain ByteArrayResource has no name.
        form.add("file", new ByteArrayResource(sheet.toByteArray()) {
            @Override
            public String getFilename() {
                return "sheet.xlsx";
            }
        });
        return JSON.parseObject(rest.postForObject("/estateplat/api/v2/applyFjModel/" + path, form, String.class));
    }

    // mortgage query rows kept and exported: the rows sent (the certificate and proof joined, the state named) and a
    // person's applications by number (dqdycx); a batch's rows (pldycx; none: 0001); Nantong's rows, its copy logged;
    // an export without its id is refused
    @Test
    void mortgageQueryRowsAreKeptAndExported() throws Exception {
        // Seeds the applications, fees and registration rows that the later queries and exports in
        // this test read.
        mortgagesAndFees();
        JSONObject admin = EstateplatCalls.signedIn(jwtUtils, "XLSX-U", 1);
        // A list posted as an array is kept as given; the slzt "5" is printed as 已退回 and fczh and
        // dyzmh are joined as "F1/D1".
        String sent = id(EstateplatCalls.post(rest, API + "applyExcelModel/postdqdycxtoredis", admin,
                JSON.parseArray("[{\"slbh\":\"XLSX-9\",\"fczh\":\"F1\",\"dyzmh\":\"D1\",\"slzt\":\"5\"}]")));
        assertTrue(sheetText("applyExcelModel/exportdqdycx?id=" + sent).contains("XLSX-9 F1/D1 已退回"));
        // An object with only slbh is treated as a query, and the row comes from the seeded
        // application XLSX-001 with its fczh, holder, obligor and location.
        String own = id(EstateplatCalls.post(rest, API + "applyExcelModel/postdqdycxtoredis", admin, new JSONObject().fluentPut("slbh", "XLSX-001")));
        assertTrue(sheetText("applyExcelModel/exportdqdycx?id=" + own).contains("XLSX-001 XLSX-CQ1 XLSX银行 Wang XLSX路1号"));
        // With no id the export answers with the plain text id不存在 instead of a workbook.
        assertEquals("id不存在", rest.getForObject(API + "applyExcelModel/exportdqdycx", String.class));

        String batch = id(EstateplatCalls.post(rest, API + "excelExportModel/getExcelpldycxdata", admin,
                JSON.parseObject("{\"data\":[{\"qlr\":\"XLSX银行\",\"ywr\":\"Wang\",\"bdcdjzmh\":\"XLSX-ZM1\",\"zl\":\"XLSX路1号\"}]}")));
        assertTrue(sheetText("excelExportModel/excelpldycxExport?id=" + batch).contains("XLSX-ZM1 XLSX银行 Wang"));
        // An empty data array is refused with 0001, so no id is kept.
        assertEquals("0001", code(EstateplatCalls.post(rest, API + "excelExportModel/getExcelpldycxdata", admin, JSON.parseObject("{\"data\":[]}"))));

        String nt = id(EstateplatCalls.post(rest, API + "excelExportModel/postDycxNtdsToRedis", admin, JSON.parseObject("{\"userGuid\":\"XLSX-U\",\"dycxlist\":"
                + "[{\"QLRMC\":\"XLSX银行\",\"YWRMC\":\"Wang\",\"ZL\":\"XLSX路1号\",\"BDCDJZMH\":\"XLSX-ZM1\"}]}")));
        assertTrue(sheetText("excelExportModel/exportDycxNtds?isAll=false&id=" + nt).contains("XLSX银行 Wang XLSX路1号"));
        // The copy writes a log row for XLSX-U with czlx 7100002; deleteData removes it because
        // czrid starts with XLSX-.
        assertEquals("产权查询全部导出", jdbc.queryForObject("select czlxmc from gx_yy_rz where czrid = 'XLSX-U' and czlx = '7100002'", String.class));
    }

    // a bank's monthly fees of its online applications (wct_jy_jfxx) exported, by the month's and by the fees' query
    // (without an id the export answers so); the registration's monthly fees of its mortgages
    @Test
    void internetFeesOfABankAreExported() throws Exception {
        mortgagesAndFees();
        // Paid fees (jfzt 1) of region 320100 within one month for the name on XLSX-001; both the
        // month query and the fee query use it.
        JSONObject query = JSON.parseObject("{\"qxdm\":\"320100\",\"jfzt\":\"1\",\"qssj\":\"2026-01-01\",\"jssj\":\"2026-01-31\",\"yhmc\":\"Wang\"}");
        String yjjf = id(EstateplatCalls.post(rest, API + "excelExportModel/postYjjfxxHlwToRedis", EstateplatCalls.signedIn(jwtUtils, "XLSX-U", 1), query));
        // The sheet starts each row with a running number, so the first row reads "1 XLSX-001
        // ...".
        assertTrue(sheetText("excelExportModel/exportYjjfxxHlw?id=" + yjjf).contains("1 XLSX-001 XLSX-CQ1 XLSX抵押"));
        String jfgl = id(EstateplatCalls.post(rest, API + "excelExportModel/postJfglJfxxHlwToRedis", EstateplatCalls.signedIn(jwtUtils, "XLSX-U", 1), query));
        assertTrue(sheetText("excelExportModel/exportJfglJfxxHlw?id=" + jfgl).contains("XLSX-001 XLSX-CQ1 XLSX抵押 Wang XLSX银行 XLSX路1号 XLSX-YJ1"));
        // This export uses a different text for a missing id (id为空) from the other exports here
        // (id不存在).
        assertEquals("id为空", rest.getForObject(API + "excelExportModel/exportJfglJfxxHlw", String.class));
        // the registration's fees of the bank's mortgages (wwsq.query.yjjfcx.url), kept by the query and exported
        JSONObject registration = JSON.parseObject("{\"yhmc\":\"XLSX试验银行\",\"dbqssj\":\"2026-01-01\",\"dbjssj\":\"2026-01-31\",\"jfzt\":\"2\","
                + "\"qxdm\":\"320100\"}");
        String month = id(EstateplatCalls.post(rest, API + "excelExportModel/postYjjfxxToRedis", EstateplatCalls.signedIn(jwtUtils, "XLSX-U", 1), registration));
        String fees = sheetText("excelExportModel/exportYjjfxx?id=" + month);
        // The row joins the online number through wwslbh, the proof number, the project's creation
        // time, the mortgagor and the location; the header line names the bank after 权利人：.
        assertTrue(fees.contains("权利人：XLSX试验银行") && fees.contains("1 XLSX-001 XLSX-DYZM1 2026-01-05 09:00:00 Wang XLSX路1号"), fees);
    }

    // the statistics and ledgers kept and exported: the types' counts, a centre's applications (a user who is not the
    // administrator: 无权操作), an organisation's applications, the orders, the returned applications, the transfers
    @Test
    void statisticsAndLedgersAreExported() throws Exception {
        mortgagesAndFees();
        JSONObject admin = EstateplatCalls.signedIn(jwtUtils, "XLSX-U", 1);
        // czlx 300001 counts the applications of type XLSX-LX; XLSX-S1 and XLSX-S3 both have it,
        // hence "XLSX抵押 2".
        String tz = id(EstateplatCalls.post(rest, API + "excelExportModel/getExcelTjTzQuery", admin, JSON.parseObject("{\"czlx\":\"300001\",\"sqlx\":\"XLSX-LX\"}")));
        assertTrue(sheetText("excelExportModel/exportTjTz?id=" + tz).contains("XLSX抵押 2"));
        JSONObject centre = JSON.parseObject("{\"qssj\":\"2026-01-01\",\"jssj\":\"2026-01-31\",\"djzxmc\":\"XLSX试验中心\"}");
        // The centre filter keeps only XLSX-S2, the one application whose djzxmc names the centre.
        String detail = id(EstateplatCalls.post(rest, API + "excelExportModel/getExcelApplicationStatisticsDetail", admin, centre));
        assertTrue(sheetText("excelExportModel/exportApplicationStatisticsDetail?id=" + detail).contains("XLSX试验中心 XLSX-002 XLSX User XLSX路2号"));
        String std = id(EstateplatCalls.post(rest, API + "excelExportModel/getExcelApplicationStatisticsDetailStd", admin, centre));
        assertTrue(sheetText("excelExportModel/exportApplicationStatisticsStd?id=" + std).contains("XLSX试验中心"));
        assertTrue(sheetText("excelExportModel/exportApplicationStatisticsDetailStd?id=" + std).contains("XLSX试验中心 XLSX-002"));
        // The same query kept for the role-2 user XLSX-U2. The export call itself carries no
        // token, so the refusal below depends on what was kept under that id.
        String person = id(EstateplatCalls.post(rest, API + "excelExportModel/getExcelApplicationStatisticsDetailStd", EstateplatCalls.signedIn(jwtUtils, "XLSX-U2", 2), centre));
        assertEquals("无权操作", rest.getForObject(API + "excelExportModel/exportApplicationStatisticsStd?id=" + person, String.class));

        // The applications of the signed-in user's organisation XLSX-ORG; XLSX-001 is among them.
        String bank = id(EstateplatCalls.post(rest, API + "excelExportModel/getExcelBankApply", admin, new JSONObject().fluentPut("orgId", "XLSX-ORG")));
        assertTrue(sheetText("excelExportModel/exportBankApply?id=" + bank).contains("XLSX-001 Wang XLSX路1号"));
        String ddxx = id(EstateplatCalls.post(rest, API + "excelExportModel/getExcelDdxxQuery", admin, JSON.parseObject("{\"xzqydm\":\"320100\",\"slbh\":\"XLSX-001\"}")));
        // The order export prints the amount with two decimals and names jfzt 1 as 已缴费.
        assertTrue(sheetText("excelExportModel/exportDdxxQuery?id=" + ddxx).contains("1 XLSX-001 Wang 80.00 已缴费"));
        // The paged review query keeps its result too and returns the id under data.id; the raw id
        // is the failure message if the sheet lacks XLSX-002.
        String del = id(EstateplatCalls.post(rest, API + "applyQueryModel/reviewDelTjtj", admin, JSON.parseObject("{\"page\":\"0\",\"size\":\"10\",\"slbh\":\"XLSX-002\"}")));
        assertTrue(sheetText("excelExportModel/exportTjtjxx?id=" + del).contains("XLSX-002"), del);
        // The transfer project and its holder are inserted only here, so no other test sees them;
        // slsj is the time the export prints.
        jdbc.update("insert into gx_yy_bdc_xm (xmid, slbh, zl, djsj, slsj, qxdm) values ('XLSX-X1', 'XLSX-GH1', 'XLSX路3号', '2026-01-10 10:00:00',"
                + " '2026-01-09 10:00:00', '320100')");
        jdbc.update("insert into gx_yy_bdc_qlr (qlrid, xmid, qlrmc, zjh, qlrlb) values ('XLSX-BQ1', 'XLSX-X1', 'Sun', 'XLSX-ZJ9', '1')");
        String gh = id(EstateplatCalls.post(rest, API + "excelExportModel/getExcelCzGhxxQuery", admin, new JSONObject().fluentPut("slbh", "XLSX-GH1")));
        assertTrue(sheetText("excelExportModel/exportCzGhxxQuery?id=" + gh).contains("XLSX-GH1 2026-01-09 10:00:00 XLSX路3号 Sun XLSX-ZJ9"));
    }

    // the bank's mortgages asked page by page of the registration server (public.query.bdcqzmhByPage, pages from 1)
    // and exported: the statistics' sheet with the parties of the registration, Xuancheng's sheet; no id: refused
    @Test
    void aBanksMortgagesAreExportedFromTheRegistrationsPages() throws Exception {
        bankRegistration();
        JSONObject bank = EstateplatCalls.signedIn(jwtUtils, "XLSX-U", 1);
        // The region XLSX-QY selects the interface rows of bankRegistration, which send the page
        // queries back to this server.
        JSONObject query = new JSONObject().fluentPut("qlr", "XLSX银行").fluentPut("xzqydm", "XLSX-QY");
        String tj = id(EstateplatCalls.post(rest, API + "applyExcelModel/getExcelDyxxQuery", bank, query));
        String sheet = sheetText("excelExportModel/exportDycxtjxx?id=" + tj);
        // The statistics sheet takes mortgagor and ID number from the registration's holders and
        // prints the amount as stored, 50.
        assertTrue(sheet.contains("XLSX Wang XLSX110 XLSX银行 XLSX路1号 XLSX-ZM1 2026-01-06 2036-01-05 50"), sheet);
        String xc = id(EstateplatCalls.post(rest, API + "excelExportModel/getXcExcelMortgageQuery", bank, query));
        sheet = sheetText("excelExportModel/exportXcExcelMortgageQuery?id=" + xc);
        assertTrue(sheet.contains("1 XLSX-ZM1 XLSX银行 XLSX Wang 2026-01-06 2036-01-05 50"), sheet);
        // A missing id is answered with text for both of these exports.
        assertEquals("id不存在", rest.getForObject(API + "excelExportModel/exportDycxtjxx", String.class));
        assertEquals("id不存在", rest.getForObject(API + "excelExportModel/exportXcExcelMortgageQuery", String.class));
    }

    // the registration 3.0's ledger of mortgages (wwsq.query.dyxxAndYgdyxx.page.url), only where this region is one of
    // same.dwdm.enum on dj3.0: the amount in yuan, the state named; elsewhere nothing is exported; no query: 0001
    @Test
    void theRegistration3LedgerIsExportedOnlyForItsRegions() throws Exception {
        bankRegistration();
        JSONObject bank = EstateplatCalls.signedIn(jwtUtils, "XLSX-U", 1);
        JSONObject query = new JSONObject().fluentPut("qlr", "XLSX银行").fluentPut("xzqydm", "XLSX-QY");
        String id = id(EstateplatCalls.post(rest, API + "excelExportModel/getExcelMortgageQuery", bank, query));
        // Without the dj3.0 properties the export sends no body, so the client's byte array is
        // null.
        assertNull(rest.getForObject(API + "excelExportModel/exportDyxxAndYgdyxx?id=" + id, byte[].class));
        // The server runs in this JVM, so system properties set here reach it; the finally block
        // clears them so the other tests run without them.
        System.setProperty("choose.system", "dj3.0");
        System.setProperty("same.dwdm.enum", Constants.register_dwdm);
        try {
            String sheet = sheetText("excelExportModel/exportDyxxAndYgdyxx?id=" + id);
            // With dj3.0 and this region listed, the ledger prints the amount 50 as 500000 (50 ×
            // 10000) and qszt 1 as 现势; the registration time and the debt start both appear as
            // stored.
            assertTrue(sheet.contains("1 XLSX-ZM1 XLSX-DY1 XLSX-CQ1 XLSX银行 XLSX Wang XLSX110 2026-01-06 2026-01-06 2036-01-05 500000 XLSX路1号 现势"), sheet);
        } finally {
            System.clearProperty("choose.system");
            System.clearProperty("same.dwdm.enum");
        }
        // A missing query body is refused with 0001.
        assertEquals("0001", code(EstateplatCalls.post(rest, API + "excelExportModel/getExcelMortgageQuery", bank, null)));
    }

    // the registration's notices to the bank (wwsq.query.dydqtx.url, cfdjxx.url, yydjxx.url: the mortgages of the
    // signed-in user's organisation, the seizures and objections on their units) kept and exported; no kind: 0001; no
    // id: refused
    @Test
    void aBanksNoticesAreExported() throws Exception {
        bankRegistration();
        JSONObject bank = EstateplatCalls.signedIn(jwtUtils, "XLSX-U", 1);
        // dydq asks for the mortgages of the user's organisation; the debt period ends later than
        // its start and the row reads 未到期.
        String dydq = id(EstateplatCalls.post(rest, API + "excelExportModel/getExcelBankinfopush", bank, JSON.parseObject("{\"queryType\":\"dydq\",\"xzqydm\":\"XLSX-QY\"}")));
        String sheet = sheetText("excelExportModel/exportBankinfopush?id=" + dydq);
        assertTrue(sheet.contains("1 XLSX-ZM1") && sheet.contains("XLSX Wang XLSX路1号 2026-01-06 2036-01-05 XLSX银行 未到期"), sheet);
        // cfdj lists the seizure of unit XLSX-U1 with its period joined by 至 and the kind 查封.
        String cfdj = id(EstateplatCalls.post(rest, API + "excelExportModel/getExcelBankinfopush", bank, JSON.parseObject("{\"queryType\":\"cfdj\",\"xzqydm\":\"XLSX-QY\"}")));
        sheet = sheetText("excelExportModel/exportBankinfopush?id=" + cfdj);
        assertTrue(sheet.contains("XLSX Wang XLSX路1号 2026-02-01至2029-01-31 XLSX银行 查封"), sheet);
        // The objection is inserted only now, so it is absent from the two notice queries above
        // and present in the yydj one.
        jdbc.update("insert into bdc_yy (qlid, bdcdyid, qszt) values ('XLSX-YY1', 'XLSX-U1', 1)");
        String yydj = id(EstateplatCalls.post(rest, API + "excelExportModel/getExcelBankinfopush", bank, JSON.parseObject("{\"queryType\":\"yydj\",\"xzqydm\":\"XLSX-QY\"}")));
        sheet = sheetText("excelExportModel/exportBankinfopush?id=" + yydj);
        assertTrue(sheet.contains("XLSX Wang XLSX路1号 2026-01-06 XLSX银行 异议"), sheet);
        // Without a queryType the keeping call still returns an id, but the export then answers
        // with a JSON head whose code is 0001.
        String none = id(EstateplatCalls.post(rest, API + "excelExportModel/getExcelBankinfopush", bank, JSON.parseObject("{\"xzqydm\":\"XLSX-QY\"}")));
        assertEquals("0001", code(rest.getForObject(API + "excelExportModel/exportBankinfopush?id=" + none, String.class)));
        assertEquals("id不存在", rest.getForObject(API + "excelExportModel/exportBankinfopush", String.class));
    }

    // the bank's mortgage proofs page by page for a new query (/v2/bankDy/bdcqzmhByTxPage: the setting
    // public.query.yhtxBdcqzmhByPage, pages from 1): its mortgage with the proof's number; no page: 1011
    @Test
    void aBanksMortgageProofsArePaged() {
        bankRegistration();
        JSONObject bank = EstateplatCalls.signedIn(jwtUtils, "XLSX-U", 1);
        // page and size are sent as strings; page 1 is the first page on the registration side.
        JSONObject page = JSON.parseObject(EstateplatCalls.post(rest, API + "bankDy/bdcqzmhByTxPage", bank, new JSONObject().fluentPut("qlr", "XLSX银行")
                .fluentPut("xzqydm", "XLSX-QY").fluentPut("page", "1").fluentPut("size", "10")));
        assertEquals("0000", page.getJSONObject("head").getString("code"), page.toJSONString());
        assertEquals("XLSX-ZM1", page.getJSONObject("data").getJSONArray("rows").getJSONObject(0).getString("BDCQZMH"), page.toJSONString());
        // This request has neither page nor region and is refused with 1011.
        assertEquals("1011", JSON.parseObject(EstateplatCalls.post(rest, API + "bankDy/bdcqzmhByTxPage", bank, new JSONObject().fluentPut("qlr", "XLSX银行")
                .fluentPut("size", "10"))).getJSONObject("head").getString("code"));
    }

    @Test
    void paymentsProcessingTimesAndWorkloadsAreCountedAndExported() throws Exception {
        ledgers();
        // XLSX-AD is the role-1 administrator of ledgers(); its token is passed raw through
        // postWithToken.
        String admin = tokenOf("XLSX-AD", 1);
        JSONObject jfxx = postWithToken("/v2/applyQueryModel/queryTjJfxxByPage", admin, JSON.parseObject("{\"slbh\":\"XLSX-002\",\"page\":1,\"size\":10}"));
        // The order of XLSX-002 carries 100.50, which shows here as the fee total hj.
        assertEquals("100.50", rows(jfxx, "sqxxList").getJSONObject(0).getString("hj"), jfxx.toJSONString());
        JSONObject ddxx = postWithToken("/v2/applyQueryModel/queryDdxxByPage", admin, JSON.parseObject("{\"slbh\":\"XLSX-002\",\"page\":1,\"size\":10}"));
        // zje sums the listed orders; with one order of 100.50 it equals that amount.
        assertEquals("100.50", ddxx.getJSONObject("data").getString("zje"), ddxx.toJSONString());
        assertEquals("台账张三", rows(ddxx, "ddxxList").getJSONObject(0).getString("yjfr"));
        // Signed in as XLSX-P, the payer code on XLSX-DD1, the person's fee ledger lists that
        // order.
        assertEquals("XLSX-DD1", rows(postWithToken("/v2/ykqjfModel/selectJfxxTzList", tokenOf("XLSX-P", 2), JSON.parseObject("{}")), "ddxxList").getJSONObject(0).getString("ddbh"));
        // An empty query is refused with 0001.
        assertEquals("0001", code(postWithToken("/v2/ykqjfModel/queryGljfqk", admin, JSON.parseObject("{}"))));
        // 办件用时: from the making to the last check, in days, hours, minutes and seconds
        JSONObject bjys = postWithToken("/v2/applyModel/tzbjystj", admin, JSON.parseObject("{\"slbh\":\"XLSX-001\",\"page\":1,\"size\":10}"));
        // XLSX-001 was created exactly four days before its check row, so the time taken reads
        // 4天0秒.
        assertEquals("4天0秒", rows(bjys, "bjysList").getJSONObject(0).getString("ys"), bjys.toJSONString());
        // Without page and size the same query is refused with 0004.
        assertEquals("0004", code(postWithToken("/v2/applyModel/tzbjystj", admin, JSON.parseObject("{\"slbh\":\"XLSX-001\"}"))));
        // This export takes its query as URL parameters, with no kept id; row 1 is the first data
        // row and column 5 holds the time taken.
        assertEquals("4天0秒", download("/v2/excelExportModel/exportTzbjystj?slbh=XLSX-001&sqlxdm=XLSX-LX").getRow(1).getCell(5).getStringCellValue());
        String jfxxId = postWithToken("/v2/excelExportModel/getExcelJfxxTjQuery", admin, JSON.parseObject("{\"slbh\":\"XLSX-002\"}")).getJSONObject("data").getString("id");
        assertEquals("XLSX-002", download("/v2/excelExportModel/exportJfxxTj?id=" + jfxxId).getRow(1).getCell(2).getStringCellValue());
        // 审核办结: the applications by their receiver, with the receiver's count, as the export merges them
        JSONObject shbj = postWithToken("/v2/applyQueryModel/queryTjShbjByPage", admin, JSON.parseObject("{\"sqlx\":\"XLSX-LX\",\"page\":1,\"size\":10}"));
        // All three seeded applications have type XLSX-LX, so totalNum in the first row is 3.
        assertEquals(3, rows(shbj, "sqxxList").getJSONObject(0).getIntValue("totalNum"), shbj.toJSONString());
        String shbjId = postWithToken("/v2/excelExportModel/getExcelShbjTjQuery", admin, JSON.parseObject("{\"sqlx\":\"XLSX-LX\"}")).getJSONObject("data").getString("id");
        // Row 4, column 3 of the export holds XLSX-003.
        assertEquals("XLSX-003", download("/v2/excelExportModel/exportShbjTj?id=" + shbjId).getRow(4).getCell(3).getStringCellValue());
        // a user's mortgage workload (经办岗: the applications the user made, in the state 7)
        JSONObject grdyqdj = postWithToken("/v2/statisticsModel/apply/statisticsGrdyqdj", tokenOf("XLSX-P", 2), JSON.parseObject("{\"sqlx\":\"XLSX-LX\",\"page\":1,\"size\":10}"));
        assertEquals("XLSX-002", rows(grdyqdj, "sqxxList").getJSONObject(0).getString("slbh"), grdyqdj.toJSONString());
        assertEquals(1, grdyqdj.getJSONObject("data").getIntValue("bjsl"));
        // The statistics answer itself carries the id of its kept rows under data.id, with no
        // separate keeping call.
        XSSFSheet workload = download("/v2/excelExportModel/exportGrdyqdjTj?id=" + grdyqdj.getJSONObject("data").getString("id"));
        assertEquals("XLSX-002", workload.getRow(3).getCell(2).getStringCellValue());
        JSONObject xsjs = postWithToken("/v2/yzjs/xsjstj", admin, JSON.parseObject("{\"sqlx\":\"XLSX-LX\",\"page\":1,\"size\":10}"));
        // The three XLSX-LX applications are counted, and the first is marked 否 under SFXSJS.
        assertEquals(3, xsjs.getJSONObject("data").getIntValue("totalNum"), xsjs.toJSONString());
        assertEquals("否", rows(xsjs, "sqxxList").getJSONObject(0).getString("SFXSJS"));
        // 电子票据: the paid orders of the user's applications
        JSONObject dzpj = postWithToken("/v2/queryModel/queryDzpjByPage", tokenOf("XLSX-P", 2), JSON.parseObject("{\"page\":1,\"size\":10}"));
        assertEquals("XLSX-DD1", rows(dzpj, "sqxxList").getJSONObject(0).getString("ddbh"), dzpj.toJSONString());
        assertEquals("1", dzpj.getJSONObject("data").getString("totalNum"));
    }

    // the person's applications and the mortgages kept and exported in their template's columns (Huaian's 320800 with
    // two more); the online tax's export is named in its download
    @Test
    void theExcelExportsFillTheirTemplates() throws Exception {
        centresApplications();
        // One row as the page shows it; jfje is printed only in the wider 320800 layout.
        JSONArray list = new JSONArray().fluentAdd(new JSONObject().fluentPut("slbh", "XLSX-001").fluentPut("qlrmc", "Wang")
                .fluentPut("zl", "XLSX Road 1").fluentPut("slztmc", "已受理").fluentPut("jfje", "80"));
        String id = JSON.parseObject(EstateplatCalls.post(rest, API + "applyExcelModel/postywcxtoredis", EstateplatCalls.signedIn(jwtUtils, "XLSX-U", 1), list))
                .getJSONObject("data").getString("id");
        // Row 0 holds the template's headers with 受理编号 in column 1; the kept rows start at row 1,
        // and slztmc lands in column 7.
        XSSFSheet ywcx = sheet(rest.getForObject(API + "applyExcelModel/exportywcx?id=" + id, byte[].class));
        assertEquals("受理编号", ywcx.getRow(0).getCell(1).getStringCellValue());
        assertEquals("XLSX-001", ywcx.getRow(1).getCell(1).getStringCellValue());
        assertEquals("已受理", ywcx.getRow(1).getCell(7).getStringCellValue());
        // The same id exported with xzqydm 320800 uses the wider template, whose column 8 holds
        // jfje.
        XSSFSheet huaian = sheet(rest.getForObject(API + "applyExcelModel/exportywcx?xzqydm=320800&id=" + id, byte[].class));
        assertEquals("80", huaian.getRow(1).getCell(8).getStringCellValue());
        assertEquals("id不存在", rest.getForObject(API + "applyExcelModel/exportywcx", String.class));
        // the mortgages' list sent as a list is kept as it is (not taken for a query)
        JSONArray mortgages = new JSONArray().fluentAdd(new JSONObject().fluentPut("slbh", "XLSX-001").fluentPut("qlrmc", "XLSX试验银行"));
        // Posting an array to postdycxtoredis keeps its rows unchanged, so the sheet shows the
        // mortgagee exactly as sent.
        String dycx = JSON.parseObject(EstateplatCalls.post(rest, API + "applyExcelModel/postdycxtoredis", EstateplatCalls.signedIn(jwtUtils, "XLSX-U", 1), mortgages))
                .getJSONObject("data").getString("id");
        assertEquals("XLSX试验银行", sheet(rest.getForObject(API + "applyExcelModel/exportdycx?id=" + dycx, byte[].class)).getRow(1).getCell(1).getStringCellValue());

        // The token goes in the query string because this endpoint is downloaded with a plain GET.
        ResponseEntity<byte[]> tax = rest.getForEntity(API + "yzjs/ExportXsjstjXx?qsrq=2026-01-01&jsrq=2026-01-31&access_token="
                + EstateplatCalls.token(jwtUtils, "XLSX-U", 1), byte[].class);
        // The client reads the header as ISO-8859-1; encoding it back to those bytes and decoding
        // them as UTF-8 recovers the file name. A missing header would throw a
        // NullPointerException here.
        String name = new String(tax.getHeaders().getFirst("Content-Disposition").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        assertTrue(name.contains("线上缴费统计"), name);
        // The online tax statistics for the month include the seeded XLSX-001.
        assertTrue(cells(sheet(tax.getBody())).contains("XLSX-001"));
    }

    // the registration system's mortgages of a mortgagee (its stand-in over bdc_xm, bdc_dyaq, bdc_sfxx) in the days,
    // with their fees, and exported; the bank's count of them; another mortgagee's: none
    @Test
    void theRegistrationSystemsMortgagesOfABankAreCounted() throws Exception {
        centresApplications();
        // The project links to online application XLSX-001 through wwslbh; its bh XLSX-NW1 comes
        // back as nwslbh.
        jdbc.update("insert into bdc_xm (proid, bh, wwslbh, cjsj, cjr, dwdm, djlx, sqlx) values ('XLSX-P1', 'XLSX-NW1', 'XLSX-001',"
                + " '2026-01-05 09:00:00', 'XLSX Clerk', '320100', 'XLSX-DJLX', '11')");
        // The mortgagee must equal dyqrmc in the query below, and the registration time must fall
        // within its days.
        jdbc.update("insert into bdc_dyaq (qlid, proid, dyqr, dyr, bdbzzqse, djsj, bdcqzmh, zl, qszt) values ('XLSX-QL1', 'XLSX-P1',"
                + " 'XLSX试验银行', 'Wang', 500000, '2026-01-06 10:00:00', 'XLSX-DYZM1', 'XLSX Road 1', 1)");
        // The project's fee total of 80 comes back as djf.
        jdbc.update("insert into bdc_sfxx (sfxxid, proid, hj, sfzt, fph) values ('XLSX-SF1', 'XLSX-P1', 80, '2', 'XLSX-FP1')");
        JSONObject asked = new JSONObject().fluentPut("dyqrmc", "XLSX试验银行").fluentPut("startTime", "2026-01-01").fluentPut("endTime", "2026-01-31");
        JSONObject data = JSON.parseObject(EstateplatCalls.post(rest, API + "statisticsModel/apply/statisticsNwxtYhdyqdj", EstateplatCalls.signedIn(jwtUtils, "XLSX-U", 1), asked))
                .getJSONObject("data");
        // Exactly one mortgage matches the mortgagee and the days; totalNum is a string.
        assertEquals("1", data.getString("totalNum"), data.toJSONString());
        // the same list as the bank's mortgage details (statisticsMortgageDetails, the same service)
        assertEquals("1", JSON.parseObject(EstateplatCalls.post(rest, API + "statisticsModel/apply/statisticsMortgageDetails", EstateplatCalls.signedIn(jwtUtils, "XLSX-U", 1), asked))
                .getJSONObject("data").getString("totalNum"));
        JSONObject mortgage = data.getJSONArray("sqxxList").getJSONObject(0);
        assertEquals("XLSX-NW1", mortgage.getString("nwslbh"));
        assertEquals("XLSX-DYZM1", mortgage.getString("dyzmhjc"));
        assertEquals(80, mortgage.getIntValue("djf"));
        // The list answer carries its own export id under data.id.
        String sheet = cells(sheet(rest.getForObject(API + "excelExportModel/exportDydjxxcxTj?id=" + data.getString("id"), byte[].class)));
        assertTrue(sheet.contains("XLSX-NW1") && sheet.contains("XLSX试验银行"), sheet);
        // the bank's count of its mortgages (public.query.txDyaqxxForBank), kept and exported
        JSONObject banks = new JSONObject().fluentPut("qlrmc", new JSONArray().fluentAdd("XLSX试验银行")).fluentPut("cxkssj", "2026-01-01")
                .fluentPut("cxjssj", "2026-01-31");
        JSONObject counted = JSON.parseObject(EstateplatCalls.post(rest, API + "applyExcelModel/getDyxxTj", EstateplatCalls.signedIn(jwtUtils, "XLSX-U", 1), banks));
        assertEquals("0000", counted.getJSONObject("head").getString("code"), counted.toJSONString());
        // Here data is the id string itself, not an object holding it.
        String counts = cells(sheet(rest.getForObject(API + "applyExcelModel/exportDyxxTj?id=" + counted.getString("data"), byte[].class)));
        // The count sheet prints the secured amount 500000 next to the bank name.
        assertTrue(counts.contains("XLSX试验银行") && counts.contains("500000"), counts);
        // A mortgagee with no mortgage returns totalNum "0", not an error code.
        asked.put("dyqrmc", "XLSX其他银行");
        assertEquals("0", JSON.parseObject(EstateplatCalls.post(rest, API + "statisticsModel/apply/statisticsNwxtYhdyqdj", EstateplatCalls.signedIn(jwtUtils, "XLSX-U", 1), asked))
                .getJSONObject("data").getString("totalNum"));
    }

    // the applications by registration kind with the registration system's online projects of the kind (its stand-in
    // /djtj/djlxtj over bdc_xm, by the interface row djlxtj.url), the banks' view of them (by role), the stages'
    // (blhjtj.url); a region with no interface row: this program's own applications alone, 0000
    @Test
    void theRegistrationSystemsProjectsAreCountedByKind() {
        centresApplications();
        // Gives the online application XLSX-S1 the same registration kind as the two projects
        // below.
        jdbc.update("update gx_yy_sqxx set djlx = 'XLSX-DJ' where sqid = 'XLSX-S1'");
        // Both projects are in xmzt '1', region 320100 and the queried days; only XLSX-X1 is
        // linked to an online application, through wwslbh XLSX-001.
        jdbc.update("insert into bdc_xm (proid, wwslbh, djlx, xmzt, cjsj, dwdm) values ('XLSX-X1', 'XLSX-001', 'XLSX-DJ', '1', '2026-01-03 10:00:00', '320100'),"
                + " ('XLSX-X2', null, 'XLSX-DJ', '1', '2026-01-03 10:00:00', '320100')");
        // Both interface rows name system XLSXXT, so the single xtjr row inserted next serves both
        // keys.
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('XLSX-J2', '320100', '${host}/djtj/djlxtj?access_token=', 'djlxtj.url', 'XLSXXT'),"
                + " ('XLSX-J3', '320100', '${host}/djtj/blhjtj?access_token=', 'blhjtj.url', 'XLSXXT')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('XLSX-J2', '320100', 'XLSXXT', 'host', ?)", "http://localhost:" + port);
        JSONObject days = new JSONObject().fluentPut("kssj", "2026-01-01").fluentPut("jssj", "2026-01-31").fluentPut("qydm", "320100");
        String path = API + "statisticsModel/apply/statisticsDifferentApplySumGroupBy";
        JSONArray kinds = JSON.parseObject(EstateplatCalls.post(rest, API + "statisticsModel/apply/statisticsDifferentApplySumGroupByDjlx", EstateplatCalls.signedIn(jwtUtils, "XLSX-U", 1), days))
                .getJSONArray("data");
        // The expected count for kind XLSX-DJ is 2.
        assertTrue(kinds.toJSONString().contains("{\"djlxdm\":\"XLSX-DJ\",\"num\":2}"), kinds.toJSONString());
        JSONArray roles = JSON.parseObject(EstateplatCalls.post(rest, API + "statisticsModel/apply/statisticsDifferentApplySumGroupByRoleNt", EstateplatCalls.signedIn(jwtUtils, "XLSX-U", 1),
                days)).getJSONArray("data");
        // In the grouping by role, the banks' view (银行查看) counts 1.
        assertTrue(roles.toJSONString().contains("{\"num\":1,\"roleName\":\"银行查看\"}"), roles.toJSONString());
        assertEquals("0000", JSON.parseObject(EstateplatCalls.post(rest, path + "Slzt", EstateplatCalls.signedIn(jwtUtils, "XLSX-U", 1), days)).getJSONObject("head").getString("code"));
        // Region XLSX-QY has no interface rows for these keys, yet the call still succeeds with
        // 0000.
        days.put("qydm", "XLSX-QY");
        assertEquals("0000", JSON.parseObject(EstateplatCalls.post(rest, path + "Djlx", EstateplatCalls.signedIn(jwtUtils, "XLSX-U", 1), days)).getJSONObject("head").getString("code"));
    }

    // asked without a region, the applications by role are counted with the banks' view of this program's region
    @Test
    void theApplicationsByRoleAreCountedWithoutARegion() {
        // Only the region Constants.register_dwdm has the djlxtj interface here, so a query with
        // no region can only reach it through the program's own region.
        jdbc.update("insert into bdc_xm (proid, wwslbh, djlx, xmzt, cjsj, dwdm) values ('XLSX-X1', 'XLSX-001', 'XLSX-DJ', '1', '2026-01-03 10:00:00', '320100')");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('XLSX-J2', ?, '${host}/djtj/djlxtj?access_token=', 'djlxtj.url', 'XLSXXT')",
                Constants.register_dwdm);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('XLSX-J2', ?, 'XLSXXT', 'host', ?)", Constants.register_dwdm, "http://localhost:" + port);
        JSONObject answer = JSON.parseObject(EstateplatCalls.post(rest, API + "statisticsModel/apply/statisticsDifferentApplySumGroupByRoleNt",
                EstateplatCalls.signedIn(jwtUtils, "XLSX-U", 1), new JSONObject().fluentPut("kssj", "2026-01-01").fluentPut("jssj", "2026-01-31")));
        assertEquals("0000", answer.getJSONObject("head").getString("code"), answer.toJSONString());
        assertTrue(answer.getJSONArray("data").toJSONString().contains("\"roleName\":\"银行查看\""), answer.toJSONString());
    }

    // a bank's mortgages billed monthly (wwsq.query.yjjfcx.url: the statistics' stand-in over bdc_xm, bdc_dyaq,
    // bdc_sfxx) and their export in the template's columns with the total; a query without the fee's state: 0001
    @Test
    void aBanksMonthlyFeesAreListedAndExported() throws Exception {
        centresApplications();
        jdbc.update("insert into bdc_xm (proid, bh, wwslbh, cjsj, dwdm) values ('XLSX-P1', 'XLSX-NW1', 'XLSX-001', '2026-01-05 09:00:00', '320100')");
        jdbc.update("insert into bdc_dyaq (qlid, proid, dyqr, dyr, djsj, bdcqzmh, zl, qszt) values ('XLSX-QL1', 'XLSX-P1', 'XLSX试验银行', 'Wang',"
                + " '2026-01-06 10:00:00', 'XLSX-DYZM1', 'XLSX Road 1', 1)");
        jdbc.update("insert into bdc_sfxx (sfxxid, proid, hj, sfzt) values ('XLSX-SF1', 'XLSX-P1', 80, '2')");
        JSONObject asked = new JSONObject().fluentPut("yhmc", "XLSX试验银行").fluentPut("dbqssj", "2026-01-01").fluentPut("dbjssj", "2026-01-31")
                .fluentPut("jfzt", "2").fluentPut("qxdm", "320100");
        // An empty sign-in object: this fee query is sent without a token.
        JSONObject data = JSON.parseObject(EstateplatCalls.post(rest, API + "sfssPayModel/yjjfcx", new JSONObject(), asked)).getJSONObject("data");
        assertEquals("1", data.getString("totalNum"), data.toJSONString());
        // The list's bdcqzh field carries the mortgage proof number.
        assertEquals("XLSX-DYZM1", data.getJSONArray("yjjfxxList").getJSONObject(0).getString("bdcqzh"));
        String sheet = cells(sheet(rest.getForObject(API + "excelExportModel/exportYjjfxx?id=" + data.getString("id"), byte[].class)));
        // The sheet header joins 权利人： with the bank name, and the rows carry the online number,
        // the proof and the fee of 80.
        assertTrue(sheet.contains("权利人：XLSX试验银行") && sheet.contains("XLSX-001") && sheet.contains("XLSX-DYZM1") && sheet.contains("80"), sheet);
        // Without the fee state the same query is refused with 0001.
        asked.remove("jfzt");
        assertEquals("0001", JSON.parseObject(EstateplatCalls.post(rest, API + "sfssPayModel/yjjfcx", new JSONObject(), asked)).getJSONObject("head").getString("code"));
    }

    // a court's list of its applications exported (postFyWdsqRedis keeps the list under an id, exportFyWdsq sends it as
    // the sheet of the template nmgwdsq.xlsx from the second row); no id: 'id为空'
    @Test
    void aCourtsApplicationsAreExportedAsASheet() throws Exception {
        // The caller picks the id XLSX-EX1, and the answer returns it unchanged.
        JSONObject kept = JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/excelExportModel/postFyWdsqRedis", new JSONObject(),
                JSON.parse("{\"id\":\"XLSX-EX1\",\"wdsqlist\":[{\"slbh\":\"XLSX-SL1\",\"sqlxmc\":\"XLSX查封\",\"qlrmc\":\"李雷\",\"cfwh\":\"XLSX-CF1\",\"slzt\":\"XLSX-9\"}]}")));
        assertEquals("XLSX-EX1", kept.getJSONObject("data").getString("id"));
        try {
            byte[] sheet = rest.getForObject("/estateplat/api/v2/excelExportModel/exportFyWdsq?id=XLSX-EX1", byte[].class);
            // try-with-resources closes the workbook once the row is read.
            try (org.apache.poi.xssf.usermodel.XSSFWorkbook book = new org.apache.poi.xssf.usermodel.XSSFWorkbook(new java.io.ByteArrayInputStream(sheet))) {
                org.apache.poi.xssf.usermodel.XSSFRow row = book.getSheetAt(0).getRow(1);
                // The kept fields sit in columns 0, 1, 3, 5 and 8 of row 1, the first row below
                // the template's header.
                assertEquals("XLSX-SL1,XLSX查封,李雷,XLSX-CF1,XLSX-9", row.getCell(0).getStringCellValue() + "," + row.getCell(1).getStringCellValue() + ","
                        + row.getCell(3).getStringCellValue() + "," + row.getCell(5).getStringCellValue() + "," + row.getCell(8).getStringCellValue());
            }
            // Without an id the answer is the text id为空, read from the bytes as UTF-8.
            assertEquals("id为空", new String(rest.getForObject("/estateplat/api/v2/excelExportModel/exportFyWdsq", byte[].class), StandardCharsets.UTF_8));
        } finally {
            // deleteData does not clear this Redis key, so it is removed here even when an
            // assertion fails.
            redisUtils.del("EXPORT_WDSQ:XLSX-EX1");
        }
    }

    // the applications of a sheet saved (saveApplyExcelData), each row its own number with its holders; the application
    // that stood under the first row's number is replaced; an empty sheet 0007
    @Test
    void theApplicationsOfASheetAreSaved() {
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc) values ('XLSX-LX1', 'XLSX-LX1', 'XLSX转移')");
        // An application already stored under slbh XLSX-SL5 with another sqid (XLSX-SQ4); saving
        // the sheet must replace it.
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, slbhReverse, sqlx, zl) values ('XLSX-SQ4', 'XLSX-SL5', reverse('XLSX-SL5'), 'XLSX-LX1', 'XLSX旧址')");
        // %1$s fills both slbh fields of a row from one argument, and %% yields the literal % in
        // qlbl "100%".
        String row = "{\"slbh\":\"%1$s\",\"sqxx\":{\"slbh\":\"%1$s\",\"sqid\":\"%2$s\",\"sqlx\":\"XLSX-LX1\",\"zl\":\"%3$s\"},"
                + "\"qlrList\":[{\"qlrid\":\"%4$s\",\"qlrmc\":\"%5$s\",\"qlrlx\":\"1\",\"qlrzjh\":\"XLSX-ZJH1\",\"qlbl\":\"100%%\"}]}";
        // Two rows saved as role 2, each with its own number, sqid and holder.
        assertEquals("0000", code(postApply("saveApplyExcelData", 2, "{\"sqxxModelList\":[" + String.format(row, "XLSX-SL5", "XLSX-SQ5", "XLSX路5号", "XLSX-Q5", "李雷") + ","
                + String.format(row, "XLSX-SL7", "XLSX-SQ7", "XLSX路7号", "XLSX-Q7", "韩梅") + "]}")));
        // group_concat ordered by slbh joins each saved application's number, location and holder,
        // so both rows must have been written with their holders.
        assertEquals("XLSX-SL5 XLSX路5号 李雷,XLSX-SL7 XLSX路7号 韩梅", jdbc.queryForObject("select group_concat(concat(s.slbh, ' ', s.zl, ' ', q.qlrmc) order by s.slbh)"
                + " from gx_yy_sqxx s join gx_yy_qlr q on q.sqid = s.sqid where s.slbh in ('XLSX-SL5', 'XLSX-SL7')", String.class));
        // The application that held XLSX-SL5 before is gone.
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_sqxx where sqid = 'XLSX-SQ4'", Integer.class));
        // An empty list is refused with 0007.
        assertEquals("0007", code(postApply("saveApplyExcelData", 2, "{\"sqxxModelList\":[]}")));
    }

    // a sheet of mortgages of buildings under construction read against the dictionaries and the units' restrictions:
    // each row with its house's location, area and use; a way not in the dictionary, a unit mortgaged already: 9999
    @Test
    void aSheetOfMortgagesIsCheckedAgainstTheUnitsRestrictions() throws IOException {
        unitsRestrictions();
        // Every cell after the unit number; the ways of mortgage and loan are the dictionary names
        // that unitsRestrictions seeds.
        String row = ",XLSX Road 1,XLSX一般抵押,XLSX商业贷款,100,2026-01-01,2030-12-31,300,1,XLSX范围,XLSX Road 1";
        JSONObject read = uploadSheet("uploadZjgcdy", "XLSX-DYH1" + row);
        assertEquals("0000", read.getJSONObject("head").getString("code"), read.toJSONString());
        JSONObject mortgage = read.getJSONArray("data").getJSONObject(0);
        // Location, area and use come from the djsj_fwhs row of unit XLSX-DYH1: its address, 88.5
        // and the code '10'.
        assertEquals("XLSX Road 1 Room 101 88.5 10", mortgage.getString("zl") + " " + mortgage.getString("jzmj") + " " + mortgage.getString("fwyt"));
        // A way of mortgage that is not in the DYFS dictionary is refused with 9999 and its own
        // message.
        JSONObject unknown = uploadSheet("uploadZjgcdy", "XLSX-DYH1" + row.replace("XLSX一般抵押", "XLSX其他"));
        assertEquals("9999 存在抵押方式不在字典表", unknown.getJSONObject("head").getString("code") + " " + unknown.getJSONObject("head").getString("msg"));
        // XLSX-DYH2 has a current mortgage, so the sheet is refused with 9999 and the unit is
        // named in the message.
        JSONObject mortgaged = uploadSheet("uploadZjgcdy", "XLSX-DYH2" + row);
        assertEquals("9999 XLSX-DYH2存在抵押", mortgaged.getJSONObject("head").getString("code") + " " + mortgaged.getJSONObject("head").getString("msg"));
    }

    // a sheet of units (the unit in the second column) read as their houses with their rights' states; an unknown unit: none
    @Test
    void aSheetOfUnitsIsReadAsTheirHouses() throws IOException {
        unitsRestrictions();
        // Two rows with the unit in column 1; XLSX-DYH9 has no house, so only one result is
        // returned.
        JSONObject read = uploadSheet("uploadFcxx", "1,XLSX-DYH2,房屋,XLSX-CQ2", "2,XLSX-DYH9,房屋,XLSX-CQ9");
        assertEquals(1, read.getJSONObject("data").getIntValue("totalNum"), read.toJSONString());
        JSONObject house = read.getJSONObject("data").getJSONArray("data").getJSONObject(0);
        assertEquals("XLSX Road 1 Room 102", house.getJSONObject("info").getString("zl"));
        // dya is 1 because unit XLSX-DYH2 carries the current mortgage XLSX-D1.
        assertEquals(1, house.getJSONObject("status").getIntValue("dya"));
    }
}
