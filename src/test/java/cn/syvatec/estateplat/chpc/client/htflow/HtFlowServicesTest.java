/*
 * Calls the services straight from the Spring context, without HTTP, and checks their returns or
 * the rows they leave, read back through JdbcTemplate. rows() runs clean() and then builds one
 * shared data set: enterprise 9190001 with a child enterprise, one person working for it, a
 * project carrying 9190001 as fdckfqybh, a licence in state 102, house h19-h1 on that licence,
 * house h19-h2 on none, and sale contract h19-ht1 in force on h19-h1. clean() runs again after
 * each test; the one row a test adds outside its tables is removed in that test's own finally
 * block.
 */
package cn.syvatec.estateplat.chpc.client.htflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfBaMmhtZt;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfBaParent;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfCqht;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfRght;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfZsht;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfZshtZt;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfSh;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyqyjbxx;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyryjbxx;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.FcjyXjspfCyztService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.FcjyZtService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.HtShService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.ShService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.SignService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.BaHtxxDateService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfCqhtService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHtBaqrService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfRghtService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfShService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfZshtService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfZshtZtService;
import cn.syvatec.estateplat.ret.common.service.chpc.page.RepositoryByPageService;
import cn.syvatec.estateplat.ret.common.service.chpe.JgxyRemoteService;
import cn.syvatec.estateplat.ret.common.service.employment.subject.FcjyCyztRemoteService;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import com.google.common.collect.Maps;

/**
 * 020_common's services of the contract kinds (认购, 征收, 拆迁, 转让) and of the contracts' flow (审核, 备案确认,
 * 业务流水, 合同查询) as 007_client's jobs call them, over MariaDB, with rows of their own (ids h19-...).
 */
@SpringBootTest(classes = EstateplatApplication.class)
class HtFlowServicesTest {

    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private FcjyCyztRemoteService cyztRemoteService;
    @Autowired
    private FcjyXjspfCyztService cyztService;
    @Autowired
    private FcjyXjspfRghtService rghtService;
    @Autowired
    private FcjyXjspfZshtService zshtService;
    @Autowired
    private FcjyXjspfZshtZtService zshtZtService;
    @Autowired
    private FcjyXjspfCqhtService cqhtService;
    @Autowired
    private ShService shService;
    @Autowired
    private FcjyXjspfShService fcjyXjspfShService;
    @Autowired
    private HtShService htShService;
    @Autowired
    private FcjyXjspfHtBaqrService htBaqrService;
    @Autowired
    private BaHtxxDateService baHtxxDateService;
    @Autowired
    private FcjyZtService fcjyZtService;
    @Autowired
    private SignService signService;
    @Autowired
    private RepositoryByPageService repositoryByPageService;
    @Autowired
    private JgxyRemoteService jgxyRemoteService;

    @BeforeEach
    void rows() {
        clean();
        // Both enterprises have qylb 1; the relation row makes h19-qy2 the child of h19-qy1, and
        // users h19-u-qy and h19-u-ry each sit in one subject table only.
        jdbc.update("insert into fcjy_cyzt_cyqyjbxx (qyid, qybh, qymc, qylb, userid) values ('h19-qy1', 9190001, 'h19开发公司', '1', 'h19-u-qy')");
        jdbc.update("insert into fcjy_cyzt_cyqyjbxx (qyid, qybh, qymc, qylb, userid) values ('h19-qy2', 9190002, 'h19子公司', '1', 'h19-u-qy2')");
        jdbc.update("insert into fcjy_cyzt_cyqyglgx (gxid, zqyid, cqyid, sfyx) values ('h19-gx1', 'h19-qy1', 'h19-qy2', '1')");
        // The person is tied to h19-qy1 through the in-force relation row (sfyx 1) inserted next.
        jdbc.update("insert into fcjy_cyzt_cyryjbxx (ryid, rybh, xm, rylb, userid) values ('h19-ry1', 'h19-rybh1', '张三', '1', 'h19-u-ry')");
        jdbc.update("insert into fcjy_cyzt_cyqyryglgx (gxid, qyid, ryid, sfyx) values ('h19-rg1', 'h19-qy1', 'h19-ry1', '1')");
        jdbc.update("insert into fcjy_xjspf_kfxm (xmid, xmmc, fdckfqymc, fdckfqybh) values ('h19-xm1', 'h19项目', 'h19开发公司', 9190001)");
        jdbc.update("insert into fcjy_xjspf_yxsxk (xkid, xkzh, xmid, zt, lx) values ('h19-xk1', 'h19预字1号', 'h19-xm1', '102', 'YS')");
        // h19-h1 carries the unit number, room 101, licence and the flags sfks 1, sfys 0 that
        // later tests read; h19-h2 has only a unit number, a project and a location.
        jdbc.update("insert into fcjy_xjspf_h (hid, bdcdyh, xmid, xkid, zl, fwyt, ljzh, dyh, fjh, sfks, sfys)"
                + " values ('h19-h1', 'h19-dy1', 'h19-xm1', 'h19-xk1', 'h19路1号101', '10', '1', '1', '101', '1', '0')");
        jdbc.update("insert into fcjy_xjspf_h (hid, bdcdyh, xmid, zl) values ('h19-h2', 'h19-dy2', 'h19-xm1', 'h19路1号102')");
        jdbc.update("insert into fcjy_xjspf_mmht (htid, htbh, hid, xmid, xmmc, shzt, sfyx, yxs, msrmc, fdckfqybh, bdcdyh, cjsj)"
                + " values ('h19-ht1', 919001, 'h19-h1', 'h19-xm1', 'h19项目', '102', '1', 'YS', '李四', '9190001', 'h19-dy1', now())");
    }

    @AfterEach
    void clean() {
        // Each entry is table:key column; party, audit, filing and similar tables are cleared by
        // the parent's id (zshtid, shid, bahtid, ywid), so their rows go even when a service made
        // their own ids.
        for (String table : Arrays.asList("fcjy_cyzt_cyqyjbxx:qyid", "fcjy_cyzt_cyqyglgx:gxid", "fcjy_cyzt_cyryjbxx:ryid",
                "fcjy_cyzt_cyqyryglgx:gxid", "fcjy_xjspf_kfxm:xmid", "fcjy_xjspf_yxsxk:xkid", "fcjy_xjspf_h:hid",
                "fcjy_xjspf_mmht:htid", "fcjy_xjspf_rght:htid", "fcjy_xjspf_zsht:zshtid", "fcjy_xjspf_zsht_zt:zshtid",
                "fcjy_xjspf_cqht:cqhtid", "fcjy_xjspf_sh:shid", "fcjy_xjspf_mmht_htmm:htid", "fcjy_xjspf_ba_mmht_zt:bahtid",
                "fcjy_xjspf_qzxx:ywid", "fcjy_xjspf_jgxy:jgxyid")) {
            String[] t = table.split(":");
            jdbc.update("delete from " + t[0] + " where " + t[1] + " like 'h19-%'");
        }
    }

    @Test
    void subjectsOfAUserComeFromTheSubjectTables() {
        // The answer follows which subject table holds the user id: qy for the enterprise table,
        // ry for the person table, an empty string for neither.
        assertEquals("qy", cyztService.getCyztQyorRyByUserid("h19-u-qy"));
        assertEquals("ry", cyztService.getCyztQyorRyByUserid("h19-u-ry"));
        assertEquals("", cyztService.getCyztQyorRyByUserid("h19-u-none"));
        // a person's enterprise is the one he is in force with
        assertEquals("h19-qy1", cyztService.getCyztQyxxByUserid("h19-u-ry").getQyid());
        // a group: the enterprise and its child
        assertEquals(Arrays.asList("9190001", "9190002"), cyztRemoteService.getCyztqybhListByUserid("h19-u-qy"));
        // The staff of enterprise 9190001 are found through the in-force relation row, so only
        // h19-ry1 comes back.
        List<FcjyCyztCyryjbxx> staff = cyztRemoteService.getCyztRyxxByQybh("9190001");
        assertEquals(1, staff.size());
        assertEquals("h19-ry1", staff.get(0).getRyid());
        // anyMatch rather than an exact list, since other enterprises of qylb 1 may exist besides
        // this test's rows.
        assertTrue(cyztService.getCyztQyxxList("1").stream().map(FcjyCyztCyqyjbxx::getQyid).anyMatch("h19-qy2"::equals));
        // The answer is the string false or true, following whether the person's rylb is ZS.
        assertEquals("false", cyztService.checkIfZsRy("h19-u-ry"));
        jdbc.update("update fcjy_cyzt_cyryjbxx set rylb = 'ZS' where ryid = 'h19-ry1'");
        assertEquals("true", cyztService.checkIfZsRy("h19-u-ry"));
    }

    /** job fcjyXjspfRght: initXxToRght, saveRght, changeRghtShzt, deleteRght */
    @Test
    void fcjyXjspfRghtStartsOneSubscriptionAHouse() {
        // Two comma-separated houses go under one subscription id; a null info entry means it
        // started, in state 101, and the lookup by h19-h2 finds it as well.
        Map map = rghtService.initXxToRght("h19-h1,h19-h2", "h19-rg1", "h19-u-qy");
        assertNull(map.get("info"));
        FcjyXjspfRght rght = rghtService.getFcjyXjspfRghtByHtid("h19-rg1");
        assertEquals("101", rght.getShzt());
        assertEquals("h19-rg1", rghtService.getFcjyXjspfRghtByHid("h19-h2").getHtid());
        // a house already subscribed can't be taken again
        assertEquals("户室已存在认购合同！", rghtService.initXxToRght("h19-h2", "h19-rg2", "h19-u-qy").get("info"));
        // The refused call leaves no row under the new id.
        assertNull(rghtService.getFcjyXjspfRghtByHtid("h19-rg2"));
        rght.setShzt("104");
        rghtService.saveFcjyXjspfRght(rght);
        assertEquals("104", rghtService.getFcjyXjspfRghtByHtid("h19-rg1").getShzt());
        // Deleting by the subscription id frees the house: the lookup by h19-h1 no longer finds
        // it.
        rghtService.deleteFcjyXjspfRghtByHtid("h19-rg1");
        assertNull(rghtService.getFcjyXjspfRghtByHid("h19-h1"));
    }

    /** job fcjyXjspfZsht: initXxToZsht, saveZshtZt, delZshtZtBzsr */
    @Test
    void fcjyXjspfZshtTakesTheHouseAndItsParties() {
        // The location, project name and developer number (a Long here) are copied from the house
        // and its project into the new record.
        zshtService.initXxToZsht("h19-h1", "h19-zs1", null, "", "h19-u-qy");
        FcjyXjspfZsht zsht = zshtService.getFcjyXjspfZshtByZshtid("h19-zs1");
        assertEquals("h19路1号101", zsht.getZl());
        assertEquals("h19项目", zsht.getZsxmmc());
        assertEquals(Long.valueOf(9190001), zsht.getFdckfqybh());
        assertEquals("h19-zs1", zshtService.getXsFcjyXjspfZshtByHid("h19-h1").getZshtid());
        // Parties are saved without ztid or sxh; the service numbers them 1 and 2 in save order,
        // and getZshtZtXm joins the names of kind 0 with commas in that order.
        for (String name : Arrays.asList("王五", "赵六")) {
            FcjyXjspfZshtZt zt = new FcjyXjspfZshtZt();
            zt.setZshtid("h19-zs1");
            zt.setZtlb("0");
            zt.setZtxm(name);
            zshtZtService.saveZshtZt(zt);
        }
        List<FcjyXjspfZshtZt> parties = zshtZtService.getFcjyXjspfZshtZt("h19-zs1", "0");
        assertEquals(Arrays.asList(1, 2), Arrays.asList(parties.get(0).getSxh(), parties.get(1).getSxh()));
        assertEquals("王五,赵六", zshtZtService.getZshtZtXm("h19-zs1", "0"));
        // the blank fields of a party saved with nulls are blanked
        FcjyXjspfZshtZt first = parties.get(0);
        first.setZtxm(null);
        // saveEditNull writes the null name into the row, so the reread party has no name.
        zshtZtService.saveEditNullFcjyXjspfZshtZt(first);
        assertNull(zshtZtService.getFcjyXjspfZshtZtByZtid(first.getZtid()).getZtxm());
        // A house id with no row returns this message in info and no record.
        assertEquals("户室不存在！", zshtService.initXxToZsht("h19-none", "h19-zs2", null, "", "h19-u-qy").get("info"));
    }

    /** QueryFcjyXjspfHxxController's initXxToXjspf for a demolition house */
    @Test
    void cqhtTakesTheHousesRoom() {
        // The demolition record copies room 101 from the house and starts in state 101 too; its
        // developer number comes back as the String 9190001, unlike the Long of the expropriation
        // record.
        cqhtService.initXxToCqht("h19-h1", "h19-cq1", "h19-mb", "", "h19-u-qy");
        FcjyXjspfCqht cqht = cqhtService.getXsFcjyXjspfCqhtByHid("h19-h1");
        assertEquals("h19-cq1", cqht.getCqhtid());
        assertEquals("101", cqht.getFjh());
        assertEquals("9190001", cqht.getFdckfqybh());
        assertEquals("101", cqht.getShzt());
    }

    /** job /sh: save (checkSh, createSh, setYxsxkFzrq, setYxsxkZxyy) and changeZt */
    @Test
    void shAuditsAPermit() {
        // A permit that exists gives an empty string, an unknown one the message.
        assertEquals("审核业务不存在！", shService.checkSh("h19-none", "YXSXK"));
        assertEquals("", shService.checkSh("h19-xk1", "YXSXK"));
        // Two audits of the same permit, steps 102 and 301; createSh numbers them 1 and 2 in
        // creation order.
        for (String shjd : Arrays.asList("102", "301")) {
            FcjyXjspfSh sh = new FcjyXjspfSh();
            sh.setShlb("YXSXK");
            sh.setShid("h19-xk1");
            sh.setShjd(shjd);
            sh.setShyj("意见" + shjd);
            shService.createSh(sh);
        }
        // setYxsxkFzrq fills the issue date, checked only as not null, and setYxsxkZxyy stores the
        // reason; changeZt then sets state and number together.
        shService.setYxsxkFzrq("h19-xk1");
        shService.setYxsxkZxyy("h19-xk1", "注销原因");
        shService.changeZt("h19-xk1", "103", "h19预字2号");
        Map<String, Object> row = jdbc.queryForMap("select zt, xkzh, zxyy, fzrq from fcjy_xjspf_yxsxk where xkid = 'h19-xk1'");
        assertEquals("103", row.get("zt"));
        assertEquals("h19预字2号", row.get("xkzh"));
        assertEquals("注销原因", row.get("zxyy"));
        assertNotNull(row.get("fzrq"));
        Map<String, Object> args = Maps.newHashMap();
        args.put("shid", "h19-xk1");
        // The audits are queried by shid alone; the checks take the second row as step 301, so
        // they rely on the rows coming back in sxh order.
        List<FcjyXjspfSh> audits = fcjyXjspfShService.andEqualQueryFcjyXjspfSh(args);
        assertEquals(Arrays.asList(1, 2), Arrays.asList(audits.get(0).getSxh(), audits.get(1).getSxh()));
        assertEquals("301", audits.get(1).getShjd());
    }

    /** job fcjyXjspfHtBgSh: shFcjyXjspfHt and changeFcjyXjspfHtShzt */
    @Test
    void fcjyXjspfHtBgShAuditsTheContract() {
        // The service answers fail for an unknown contract, where the HTTP job checked in
        // HtFlowJobsTest answers spFail.
        assertEquals("fail", htShService.shHt("同意", "104", "h19-none", "审核员"));
        assertEquals("success", htShService.shHt("同意", "104", "h19-ht1", "审核员"));
        assertEquals("104", jdbc.queryForObject("select shzt from fcjy_xjspf_mmht where htid = 'h19-ht1'", String.class));
        // The audit row is found by the contract's id, the kind HT and a step equal to the new
        // state, and carries the opinion and an audit time.
        Map<String, Object> args = Maps.newHashMap();
        args.put("shid", "h19-ht1");
        args.put("shlb", "HT");
        args.put("shjd", "104");
        FcjyXjspfSh audit = fcjyXjspfShService.andEqualQueryFcjyXjspfSh(args).get(0);
        assertEquals("同意", audit.getShyj());
        assertNotNull(audit.getShsj());
        // The state is set directly, here back to 101, with the state first and the contract id
        // second.
        assertEquals("success", htShService.changeFcjyXjspfHtShzt("101", "h19-ht1"));
        assertEquals("101", jdbc.queryForObject("select shzt from fcjy_xjspf_mmht where htid = 'h19-ht1'", String.class));
    }

    /** job fcjyXjspfHtBaqr: yzHtmmMmht */
    @Test
    void fcjyXjspfHtBaqrChecksTheContractPassword() {
        // No password row exists yet, so even the value saved just below fails at this point.
        assertEquals("spFail", htBaqrService.yzMmhtHtmm("h19-ht1", "123456"));
        cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtHtmm htmm =
                new cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtHtmm();
        htmm.setHtid("h19-ht1");
        htmm.setHtmm("123456");
        assertEquals("success", htBaqrService.saveFcjyXjspfHtmm(htmm));
        assertEquals("success", htBaqrService.yzMmhtHtmm("h19-ht1", "123456"));
        // Only the stored value passes; a different or empty one answers spFail.
        assertEquals("spFail", htBaqrService.yzMmhtHtmm("h19-ht1", "654321"));
        assertEquals("spFail", htBaqrService.yzMmhtHtmm("h19-ht1", ""));
    }

    @Test
    void filedPartiesAreReadByFiling() {
        // Filing 1 holds one buyer; filing 2 holds two buyers (ztlb 0) and one row of kind 1, all
        // under contract h19-ht1.
        jdbc.update("insert into fcjy_xjspf_ba_mmht_zt (baid, bahtid, basxh, ztid, ztlb, ztxm) values"
                + " ('h19-ba1', 'h19-ht1', 1, 'h19-z1', '0', '李四'), ('h19-ba2', 'h19-ht1', 2, 'h19-z2', '0', '李四'),"
                + " ('h19-ba3', 'h19-ht1', 2, 'h19-z3', '0', '周七'), ('h19-ba4', 'h19-ht1', 2, 'h19-z4', '1', 'h19开发公司')");
        FcjyXjspfBaMmhtZt query = new FcjyXjspfBaMmhtZt();
        query.setBahtid("h19-ht1");
        query.setBasxh(2);
        // All three rows of filing 2 come back, whatever their kind, as FcjyXjspfBaMmhtZt behind
        // the FcjyXjspfBaParent list type.
        List<FcjyXjspfBaParent> rows = baHtxxDateService.getBaHtxx(query);
        assertEquals(3, rows.size());
        assertTrue(rows.get(0) instanceof FcjyXjspfBaMmhtZt);
        // Names are for filing 2 and kind 0 only, which leaves out the kind-1 row and filing 1;
        // the last filing is the one with basxh 2.
        assertEquals("李四,周七", baHtxxDateService.getBaMmhtZtXm("h19-ht1", "2", "0"));
        assertEquals(Integer.valueOf(2), baHtxxDateService.getLastFcjyXjspfBaMmhtZt("h19-ht1").getBasxh());
    }

    /** HxxWebServiceImpl.checkMmht and FcjyXjspfzjjgServiceImpl.sfjf under fund supervision */
    @Test
    void fundSupervisionNeedsTheProjectsAgreementAndReadsThePayment() {
        // The agreement is looked up through the permit's project: without an agreement row for
        // h19-xm1 signing is refused, and once one exists the answer is empty.
        assertEquals("预售许可不存在！", jgxyRemoteService.msg("h19-none"));
        assertEquals("该预售许可未签订资金监管协议，不能签约！", jgxyRemoteService.msg("h19-xk1"));
        jdbc.update("insert into fcjy_xjspf_jgxy (jgxyid, xmid, jgyh, jgzh) values ('h19-jg1', 'h19-xm1', '银行', '6222')");
        assertEquals("", jgxyRemoteService.msg("h19-xk1"));
        // isJf reads the contract's sfjf: not set by rows(), it gives 0, and after setting it to 3
        // it gives 3.
        assertEquals(Integer.valueOf(0), jgxyRemoteService.isJf("h19-dy1", "h19-h1", "h19-ht1", null));
        jdbc.update("update fcjy_xjspf_mmht set sfjf = '3' where htid = 'h19-ht1'");
        assertEquals(Integer.valueOf(3), jgxyRemoteService.isJf("h19-dy1", "h19-h1", "h19-ht1", null));
    }

    /** QueryFwhsYchsController's querySfks */
    @Test
    void houseFlagsByUnit() {
        // The flags are looked up by unit number and turned from the house's '1' and '0' into
        // Booleans; an unknown unit gives an empty map.
        Map flags = fcjyZtService.checkZt("h19-dy1");
        assertEquals(Boolean.TRUE, flags.get("sfks"));
        assertEquals(Boolean.FALSE, flags.get("sfys"));
        assertTrue(fcjyZtService.checkZt("h19-none").isEmpty());
    }

    @Test
    void signaturesAreReadBackByPartyKind() {
        // Two signatures of kind msr and one of kind fddbr on the same contract.
        signService.saveSign("签名1", "msr", "h19-ht1");
        signService.saveSign("签名2", "msr", "h19-ht1");
        signService.saveSign("签名3", "fddbr", "h19-ht1");
        // readAllSign gives a kind's signatures in the order saved, readSign the last one, and a
        // kind with none an empty list.
        assertEquals(Arrays.asList("签名1", "签名2"), signService.readAllSign("h19-ht1", "msr"));
        assertEquals("签名2", signService.readSign("h19-ht1", "msr"));
        assertTrue(signService.readAllSign("h19-ht1", "jhr").isEmpty());
    }

    /** jobs /queryHt and /queryHtBa: getXjspfHtByPage, getXjspfHtForMdjByPage, getXjspfHtCzxxByPage */
    @Test
    void contractPagesFilterByTheUsersProjects() {
        Map<String, Object> params = Maps.newHashMap();
        // msr is a part of a buyer's name, matched against 李四; xmids limits the rows to the user's
        // projects.
        params.put("msr", "李");
        params.put("xmids", new String[]{"h19-xm1"});
        Page<Map<String, Object>> page = repositoryByPageService.selectPaging("getXjspfHtByPage", params, 0, 10);
        assertEquals(1, page.getRows().size());
        assertEquals("919001", String.valueOf(page.getRows().get(0).get("htbh")));
        assertEquals(1, repositoryByPageService.selectPaging("getXjspfHtForMdjByPage", params, 0, 10).getRows().size());
        // a user without projects sees none
        params.put("xmids", new String[0]);
        assertTrue(repositoryByPageService.selectPaging("getXjspfHtByPage", params, 0, 10).getRows().isEmpty());
        params.put("xmids", new String[]{"h19-xm1"});
        // An lx filter on the change records finds nothing until a change row of that lx exists.
        params.put("lx", "h19-lx");
        assertTrue(repositoryByPageService.selectPaging("getXjspfHtCzxxByPage", params, 0, 10).getRows().isEmpty());
        jdbc.update("insert into fcjy_xjspf_czxx (czxxid, lx, jd, qzt, hzt) values ('h19-cz1', 'h19-lx', '1', '102', '104')");
        // fcjy_xjspf_czxx is not in clean(), so the finally removes its row even when the
        // assertion fails.
        try {
            assertEquals(1, repositoryByPageService.selectPaging("getXjspfHtCzxxByPage", params, 0, 10).getRows().size());
        } finally {
            jdbc.update("delete from fcjy_xjspf_czxx where czxxid = 'h19-cz1'");
        }
    }

    /** job fcjyXjspfYwls: getYwlsXxByPage */
    @Test
    void fcjyXjspfYwlsListsThePermitTheContractsAndTheirAudits() {
        // The audit is made first so that the contract has an audit row to list.
        htShService.shHt("同意", "104", "h19-ht1", "审核员");
        Map<String, Object> params = Maps.newHashMap();
        // htid is passed as a list here, where xkid is a single value.
        params.put("htid", Collections.singletonList("h19-ht1"));
        params.put("xkid", "h19-xk1");
        Page<Map<String, Object>> page = repositoryByPageService.selectPaging("getYwlsXxByPage", params, 0, 10);
        // Three rows, one per kind: the permit, the contract and its audit, each with ywlx set.
        assertEquals(3, page.getRows().size());
        List<Object> kinds = Arrays.asList(page.getRows().stream().map(r -> r.get("ywlx")).toArray());
        assertTrue(kinds.containsAll(Arrays.asList("预现售许可", "商品房买卖合同", "审核")));
        assertFalse(kinds.contains(null));
    }
}
