/*
 * Saves, deletes, imports and checks bank mortgage business records. Each business is one GxYhYwxx
 * header keyed by ywid, one or more GxYhDyaq right records keyed by qlid, and GxYhQlr person rows
 * that carry both ids. The save methods look up stored rows by the business serial number through
 * CxsqMapper. An empty result means a new business with freshly generated ids; a non-empty one
 * means the stored ids are reused after the old person rows are deleted. Spreadsheet import is
 * checked by verifyImpExcel, then impExcel2Data builds entities through veryData and veryQlrxx and
 * inserts them through insertData. Behaviour branches on Constants.plVersion and other switches,
 * and the acting user comes from SessionUtil.
 */
package cn.syvatec.estateplat.bank.service.impl.bank;

import cn.syvatec.estateplat.bank.entity.BdcZdYhdz;
import cn.syvatec.estateplat.bank.entity.GxYhFwfsss;
import cn.syvatec.estateplat.bank.entity.GxYhZjjzwxx;
import cn.syvatec.estateplat.bank.mapper.bank.CxsqMapper;
import cn.syvatec.estateplat.bank.mapper.server.BankForServerMapper;
import cn.syvatec.estateplat.bank.model.GxYhCqxxVO;
import cn.syvatec.estateplat.bank.model.GxYhDyxxVO;
import cn.syvatec.estateplat.bank.model.GxYhPldyxxVO;
import cn.syvatec.estateplat.bank.model.GxYhZhdxxVO;
import cn.syvatec.estateplat.bank.service.bank.BankRegisterService;
import cn.syvatec.estateplat.bank.service.bank.BankRemoteService;
import cn.syvatec.estateplat.bank.service.bank.GxYhCqxxService;
import cn.syvatec.estateplat.bank.service.bank.GxYhQlrService;
import cn.syvatec.estateplat.bank.service.bank.GxYhYwxxService;
import cn.syvatec.estateplat.bank.service.log.LogService;
import cn.syvatec.estateplat.bank.utils.BankDateUtils;
import cn.syvatec.estateplat.bank.utils.PlatformUtil;
import cn.syvatec.estateplat.bank.utils.PublicUtil;
import cn.syvatec.estateplat.bank.utils.cons.ConstantUtils;
import cn.syvatec.estateplat.bank.utils.cons.Constants;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.log.AuditLog;
import cn.syvatec.estateplat.model.exchange.share.GxYhCqxx;
import cn.syvatec.estateplat.model.exchange.share.GxYhDyaq;
import cn.syvatec.estateplat.model.exchange.share.GxYhQlr;
import cn.syvatec.estateplat.model.exchange.share.GxYhSpxx;
import cn.syvatec.estateplat.model.exchange.share.GxYhYgxx;
import cn.syvatec.estateplat.model.exchange.share.GxYhYwxx;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import com.alnerex.fileCenter.service.NodeService;
import com.alnerex.plat.service.SysUserService;
import com.alnerex.plat.vo.PfOrganVo;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.web.SessionUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.map.HashedMap;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class BankRegisterServiceImpl implements BankRegisterService {
    private static final Logger logger = LoggerFactory.getLogger(BankRegisterServiceImpl.class);

    @Autowired
    private CxsqMapper cxsqMapper;
    @Autowired
    private BankRemoteService bankRemoteService;
    @Autowired
    private NodeService FileCenterNodeServiceImpl;
    @Autowired
    PlatformUtil platformUtil;
    /**
     * Mapper for the bank's own tables; every insert, update and delete in this class goes through
     * this one.
     */
    @Autowired
    @Qualifier("entityMapper")
    private EntityMapper entityMapper;
    /**
     * Only read from here: it loads BdcZdYhdz sub-bank rows in queryYwxx, and in verifyImpExcel
     * only when Constants.server_enable is "true".
     */
    @Autowired
    @Qualifier("serverEntityMapper")
    private EntityMapper serverEntityMapper;
    @Autowired
    SysUserService sysUserService;
    /**
     * Reads registration project status by number in checkDjxmztByBdcqzh.
     */
    @Autowired
    BankForServerMapper bankForServerMapper;
    @Autowired
    private GxYhCqxxService gxYhCqxxService;
    /**
     * Deletes person rows by qlid. The save methods call it before inserting the submitted persons
     * again, so a second save does not leave duplicate person rows.
     */
    @Autowired
    private GxYhQlrService gxYhQlrServicel;
    @Autowired
    private GxYhYwxxService gxYhYwxxService;
    /**
     * Writes the creation log entry when a save created a new business and
     * Constants.BANK_WORKFLOW_LOG is "true".
     */
    @Autowired
    private LogService logService;

    /**
     * Saves a single mortgage: the header, one GxYhDyaq, four kinds of person rows, and optional
     * building and facility lists. flag is the running product of the affected-row counts returned
     * by each write. It stays above zero only when every write reported at least one row, and only
     * then is "success" returned; one zero count makes the product 0 and the result "failed".
     */
    @Override
    public Object saveRegisterInfo(GxYhDyxxVO gxYhDyxxVO) {
        System.out.println("时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS").format(new Date()) + ", 开始编辑或保存业务");
        System.out.println("要保存的数据：" + com.alibaba.fastjson.JSON.toJSONString(gxYhDyxxVO));
        String result = "failed";
        // Starts at 1 because it is multiplied by each row count below.
        int flag = 1;
        Map queryMap = new HashedMap();
        queryMap.put("ywxxLsh", gxYhDyxxVO.getYhdybh());
        List<Map> lrxxList = new ArrayList<>();
        // The lookup runs only for a non-blank serial; otherwise lrxxList stays empty and the
        // request is treated as a new business.
        if (queryMap.containsKey("ywxxLsh") && StringUtils.isNotBlank((String) queryMap.get("ywxxLsh"))) {
            lrxxList = (List<Map>) this.getLrxx(queryMap);
        }
        System.out.println("lrxxList【为空时新增，不为空时修改】:" + JSON.toJSONString(lrxxList));
        // Both bh and ywbm must be present. The check comes before any delete below, so a rejected
        // request leaves the stored business untouched.
        if (StringUtils.isBlank(gxYhDyxxVO.getGxYhYwxx().getBh()) || StringUtils.isBlank(gxYhDyxxVO.getGxYhYwxx().getYwbm())) {
            return "failed";
        }
        String ywid;
        String qlid;
        // Existing business: the ID and QLID of the first stored row are reused so the header and
        // right record are overwritten in place. Its person rows are removed because every
        // submitted person is inserted again below with a new qlrid.
        if (CollectionUtils.isNotEmpty(lrxxList)) {
            ywid = lrxxList.get(0).get("ID").toString();
            qlid = lrxxList.get(0).get("QLID").toString();
            if (StringUtils.isNotBlank(qlid)) {
                gxYhQlrServicel.deleteByQlid(qlid);
            }
            // Building rows are cleared only for bozhou and facility rows only when
            // FSSSXX_SHOW_ENABLE is "true". The inserts further down run whenever the submitted
            // lists are non-empty.
            if (StringUtils.equals(Constants.plVersion, "bozhou")) {
                Example zjjzwxx = new Example(GxYhZjjzwxx.class);
                zjjzwxx.createCriteria().andEqualTo("ywid", ywid);
                entityMapper.deleteByExampleNotNull(zjjzwxx);
            }
            if (StringUtils.equals(Constants.FSSSXX_SHOW_ENABLE, "true")) {
                Example fwfsssxx = new Example(GxYhFwfsss.class);
                fwfsssxx.createCriteria().andEqualTo("ywid", ywid);
                entityMapper.deleteByExampleNotNull(fwfsssxx);
            }
        } else {
            // New business: both the business id and the right id are generated here and shared by
            // all rows written below.
            ywid = UUIDGenerator.generate18();
            qlid = UUIDGenerator.generate18();
        }
        // The session user must be present; czr and yhczr are overwritten only when its username
        // is non-empty.
        UserInfo userInfo = SessionUtil.getCurrentUser();
        if (StringUtils.isNotEmpty(userInfo.getUsername())) {
            gxYhDyxxVO.getGxYhYwxx().setCzr(userInfo.getUsername());
            gxYhDyxxVO.getGxYhYwxx().setYhczr(userInfo.getUsername());
        }
        gxYhDyxxVO.getGxYhYwxx().setYhbs(Constants.bank_biaozhun_yhbs);
        gxYhDyxxVO.getGxYhYwxx().setId(ywid);
        Date createDate = null;
        // An existing business keeps the CREATETIME from the lookup and createDate stays null.
        // That null is what later stops the creation log from being written on an edit.
        if (CollectionUtils.isNotEmpty(lrxxList)) {
            gxYhDyxxVO.getGxYhYwxx().setCreatetime((Date) lrxxList.get(0).get("CREATETIME"));
        } else {
            createDate = new Date();
            gxYhDyxxVO.getGxYhYwxx().setCreatetime(createDate);
        }
        gxYhDyxxVO.getGxYhYwxx().setUpdatetime(new Date());

        if (StringUtils.isNotBlank(gxYhDyxxVO.getGxYhYwxx().getBh()) && StringUtils.isNotBlank(gxYhDyxxVO.getGxYhYwxx().getYwbm())) {
            // Every save resets the audit status to "3", whether the business is new or edited.
            gxYhDyxxVO.getGxYhYwxx().setShzt("3");
            flag *= entityMapper.saveOrUpdate(gxYhDyxxVO.getGxYhYwxx(), gxYhDyxxVO.getGxYhYwxx().getId());

            gxYhDyxxVO.getGxYhDyaq().setYwid(ywid);
            gxYhDyxxVO.getGxYhDyaq().setQlid(qlid);
            // Looks up the right record by qlid to choose a full-row update over a selective
            // insert. With a fresh qlid the record will normally not be found, so the insert runs.
            GxYhDyaq gxYhDyaq1 = entityMapper.selectByPrimaryKey(GxYhDyaq.class, gxYhDyxxVO.getGxYhDyaq().getQlid());
            if (gxYhDyaq1 != null) {
                flag *= entityMapper.updateByPrimaryKeyNull(gxYhDyxxVO.getGxYhDyaq());
            } else {
                flag *= entityMapper.insertSelective(gxYhDyxxVO.getGxYhDyaq());
            }
            String version = AppConfig.getProperty("sys.version");
            // getDyarList is iterated without an empty check, so the VO must supply a non-null
            // list. Entries with a blank qlrmc are skipped and write nothing.
            for (GxYhQlr gxYhQlr : gxYhDyxxVO.getDyarList()) {
                if (StringUtils.isNotBlank(gxYhQlr.getQlrmc())) {
                    this.completeGxYhQlr(gxYhQlr);
                    gxYhQlr.setQlrlx("ywr");
                    gxYhQlr.setQlid(qlid);
                    gxYhQlr.setYwid(ywid);
                    gxYhQlr.setQlrid(UUIDGenerator.generate18());
                    flag *= entityMapper.insertSelective(gxYhQlr);
                }
            }

            // Persons from getDyqrList are stored with qlrlx "qlr", against the same qlid and
            // ywid.
            if (CollectionUtils.isNotEmpty(gxYhDyxxVO.getDyqrList())) {
                for (GxYhQlr gxYhDyqr : gxYhDyxxVO.getDyqrList()) {
                    if (StringUtils.isNotBlank(gxYhDyqr.getQlrmc())) {
                        this.completeGxYhQlr(gxYhDyqr);
                        gxYhDyqr.setQlrlx("qlr");
                        gxYhDyqr.setQlid(qlid);
                        gxYhDyqr.setYwid(ywid);
                        gxYhDyqr.setQlrid(UUIDGenerator.generate18());
                        flag *= entityMapper.insertSelective(gxYhDyqr);
                    }
                }
            }
            // Collects the accepted jkr entries for the yancheng numbering below.
            List<GxYhQlr> gxYhJkrList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(gxYhDyxxVO.getZwrList())) {
                for (GxYhQlr gxYhJkr : gxYhDyxxVO.getZwrList()) {
                    if (StringUtils.isNotBlank(gxYhJkr.getQlrmc())) {
                        this.completeGxYhQlr(gxYhJkr);
                        gxYhJkr.setQlrlx("jkr");
                        gxYhJkr.setQlid(qlid);
                        gxYhJkr.setYwid(ywid);
                        gxYhJkr.setQlrid(UUIDGenerator.generate18());
                        // For yancheng the list grows by one per accepted entry, and the inner
                        // loop leaves sxh equal to the list size. That is the entry's 1-based
                        // position: the third accepted jkr gets sxh 3.
                        if (StringUtils.equals(version, "yancheng")) {
                            gxYhJkrList.add(gxYhJkr);
                            for (int i = 1; i <= gxYhJkrList.size(); i++) {
                                gxYhJkr.setSxh(i);
                            }
                        }
                        flag *= entityMapper.insertSelective(gxYhJkr);
                    }
                }
            }
            // Persons from getYgywrList are stored with qlrlx "ygywr".
            if (CollectionUtils.isNotEmpty(gxYhDyxxVO.getYgywrList())) {
                for (GxYhQlr gxYhDyqr : gxYhDyxxVO.getYgywrList()) {
                    if (StringUtils.isNotBlank(gxYhDyqr.getQlrmc())) {
                        this.completeGxYhQlr(gxYhDyqr);
                        gxYhDyqr.setQlrlx("ygywr");
                        gxYhDyqr.setQlid(qlid);
                        gxYhDyqr.setYwid(ywid);
                        gxYhDyqr.setQlrid(UUIDGenerator.generate18());
                        flag *= entityMapper.insertSelective(gxYhDyqr);
                    }
                }
            }
            // Building and facility rows get ids from generate() rather than generate18(), and are
            // always inserted fresh under ywid.
            if (CollectionUtils.isNotEmpty(gxYhDyxxVO.getZjjzwxxList())) {
                for (GxYhZjjzwxx gxYhZjjzwxx : gxYhDyxxVO.getZjjzwxxList()) {
                    gxYhZjjzwxx.setYwid(ywid);
                    gxYhZjjzwxx.setZjwid(UUIDGenerator.generate());
                    flag *= entityMapper.insertSelective(gxYhZjjzwxx);
                }
            }
            if (CollectionUtils.isNotEmpty(gxYhDyxxVO.getFwfsssList())) {
                for (GxYhFwfsss gxYhFwfsss : gxYhDyxxVO.getFwfsssList()) {
                    gxYhFwfsss.setYwid(ywid);
                    gxYhFwfsss.setFwfsssid(UUIDGenerator.generate());
                    flag *= entityMapper.insertSelective(gxYhFwfsss);
                }
            }
            // The log needs every write to have succeeded and createDate to be set, which only
            // happens on the create path.
            if (flag > 0 && createDate != null && StringUtils.equals(Constants.BANK_WORKFLOW_LOG, "true")) {
                logService.saveGxYhXtLog(ywid, "创建", createDate, "银行创建抵押相关流程");
            }

            if (flag > 0) {
                result = "success";
                System.out.println("保存成功！");
            }
            return result;
        }

        return "failed";
    }

    /**
     * Saves a batch mortgage: one header with several GxYhDyaq right records. On edit, each stored
     * right record is matched to a submitted one by certificate number. For each record the
     * certificate number is taken from lrzh, else fczh, else tdzh. Persons in getDyarList are tied
     * to a record through their bz holding that number. flag works as in saveRegisterInfo: any
     * write reporting zero rows turns the result to "failed".
     */
    @Override
    public Object saveRegisterInfoPldy(GxYhPldyxxVO gxYhPldyxxVO) {
        System.out.println("批量抵押时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS").format(new Date()) + ", 开始编辑或保存业务");
        System.out.println("批量抵押要保存的数据：" + com.alibaba.fastjson.JSON.toJSONString(gxYhPldyxxVO));
        String result = "failed";
        int flag = 1;
        boolean isCreate = false;
        Map map = new HashMap<>();
        map.put("ywxxLsh", gxYhPldyxxVO.getYhdybh());
        // getYwxx returns one row per stored right record of the business, each with ID, QLID and
        // the three certificate columns.
        List<Map> lrxxList = this.getYwxx(map);
        System.out.println("lrxxList【为空时新增，不为空时修改】:" + JSON.toJSONString(lrxxList));
        // Checked after the lookup but before any write, so a rejected request changes nothing.
        if (StringUtils.isBlank(gxYhPldyxxVO.getGxYhYwxx().getBh()) || StringUtils.isBlank(gxYhPldyxxVO.getGxYhYwxx().getYwbm())) {
            return "failed";
        }
        String ywid;
        if (CollectionUtils.isNotEmpty(lrxxList)) {
            // All rows share one business ID, so it is taken from the first row.
            ywid = lrxxList.get(0).get("ID").toString();
            for (int i = 0; i < lrxxList.size(); i++) {
                String qlid = lrxxList.get(i).get("QLID").toString();
                String lrzh = "";
                // Picks the stored certificate number in the order LRZH, FCZH, TDZH. For example,
                // a blank LRZH with FCZH "F1" gives "F1". If all three are blank, lrzh stays ""
                // and only matches a submitted record whose three numbers are also all blank.
                if (StringUtils.isNotBlank(PublicUtil.formatEmptyValue(lrxxList.get(i).get("LRZH")))) {
                    lrzh = lrxxList.get(i).get("LRZH").toString();
                } else if (StringUtils.isNotBlank(PublicUtil.formatEmptyValue(lrxxList.get(i).get("FCZH")))) {
                    lrzh = lrxxList.get(i).get("FCZH").toString();
                } else if (StringUtils.isNotBlank(PublicUtil.formatEmptyValue(lrxxList.get(i).get("TDZH")))) {
                    lrzh = lrxxList.get(i).get("TDZH").toString();
                }
                // Old persons of this right record are dropped before the matching persons are
                // inserted again.
                gxYhQlrServicel.deleteByQlid(qlid);
                // getGxYhDyaqList must be non-null. A submitted record whose number matches no
                // stored row is not written on this path.
                for (GxYhDyaq gxYhDyaq : gxYhPldyxxVO.getGxYhDyaqList()) {
                    String dyaqLrzh = "";
                    if (StringUtils.isNotBlank(gxYhDyaq.getLrzh())) {
                        dyaqLrzh = gxYhDyaq.getLrzh();
                    } else if (StringUtils.isNotBlank(gxYhDyaq.getFczh())) {
                        dyaqLrzh = gxYhDyaq.getFczh();
                    } else if (StringUtils.isNotBlank(gxYhDyaq.getTdzh())) {
                        dyaqLrzh = gxYhDyaq.getTdzh();
                    }
                    // A match takes over the stored qlid, so the update hits the same primary key.
                    if (lrzh.equals(dyaqLrzh)) {
                        gxYhDyaq.setYwid(ywid);
                        gxYhDyaq.setQlid(qlid);
                        GxYhDyaq gxYhDyaq1 = entityMapper.selectByPrimaryKey(GxYhDyaq.class, gxYhDyaq.getQlid());
                        if (gxYhDyaq1 != null) {
                            flag *= entityMapper.updateByPrimaryKeyNull(gxYhDyaq);
                        } else {
                            flag *= entityMapper.insertSelective(gxYhDyaq);
                        }
                    }
                }
                if (CollectionUtils.isNotEmpty(gxYhPldyxxVO.getDyarList())) {
                    for (GxYhQlr gxYhQlr : gxYhPldyxxVO.getDyarList()) {
                        // A person joins this right record only when its bz equals the record's
                        // certificate number.
                        if (StringUtils.isNotBlank(gxYhQlr.getQlrmc()) && lrzh.equals(gxYhQlr.getBz())) {
                            this.completeGxYhQlr(gxYhQlr);
                            gxYhQlr.setQlrlx("ywr");
                            gxYhQlr.setQlid(qlid);
                            gxYhQlr.setYwid(ywid);
                            gxYhQlr.setQlrid(UUIDGenerator.generate18());
                            flag *= entityMapper.insertSelective(gxYhQlr);
                        }
                    }
                }
                if (CollectionUtils.isNotEmpty(gxYhPldyxxVO.getDyqrList())) {
                    // Every dyqr person is written under each right record in turn. Each pass
                    // overwrites qlid and qlrid on the same object before inserting, giving one
                    // row per right record with distinct ids.
                    for (GxYhQlr gxYhDyqr : gxYhPldyxxVO.getDyqrList()) {
                        if (StringUtils.isNotBlank(gxYhDyqr.getQlrmc())) {
                            this.completeGxYhQlr(gxYhDyqr);
                            gxYhDyqr.setQlrlx("qlr");
                            gxYhDyqr.setQlid(qlid);
                            gxYhDyqr.setYwid(ywid);
                            gxYhDyqr.setQlrid(UUIDGenerator.generate18());
                            flag *= entityMapper.insertSelective(gxYhDyqr);
                        }
                    }
                }
                // This sits inside the per-record loop. Each pass deletes all facility rows of the
                // business and inserts the full submitted list with fresh ids, so after the last
                // pass one copy remains.
                if (ConstantUtils.equalsAny(Constants.plVersion, "yangzhou", "jiangdu")) {
                    Example fsssxx = new Example(GxYhFwfsss.class);
                    fsssxx.createCriteria().andEqualTo("ywid", ywid);
                    entityMapper.deleteByExampleNotNull(fsssxx);
                    if (CollectionUtils.isNotEmpty(gxYhPldyxxVO.getFwfsssList())) {
                        for (GxYhFwfsss gxYhFwfsss : gxYhPldyxxVO.getFwfsssList()) {
                            gxYhFwfsss.setYwid(ywid);
                            gxYhFwfsss.setFwfsssid(UUIDGenerator.generate());
                            flag *= entityMapper.insertSelective(gxYhFwfsss);
                        }
                    }
                }

            }
        } else {
            // New business: one ywid for the whole batch, and each submitted right record gets its
            // own qlid.
            ywid = UUIDGenerator.generate18();
            isCreate = true;
            for (GxYhDyaq gxYhDyaq : gxYhPldyxxVO.getGxYhDyaqList()) {
                String qlid = UUIDGenerator.generate18();
                gxYhDyaq.setYwid(ywid);
                gxYhDyaq.setQlid(qlid);
                GxYhDyaq gxYhDyaq1 = entityMapper.selectByPrimaryKey(GxYhDyaq.class, gxYhDyaq.getQlid());
                if (gxYhDyaq1 != null) {
                    flag *= entityMapper.updateByPrimaryKeyNull(gxYhDyaq);
                } else {
                    flag *= entityMapper.insertSelective(gxYhDyaq);
                }

                // The certificate number is worked out the same way as on the edit path, so dyar
                // persons are matched by bz in the same way.
                String dyaqLrzh = "";
                if (StringUtils.isNotBlank(gxYhDyaq.getLrzh())) {
                    dyaqLrzh = gxYhDyaq.getLrzh();
                } else if (StringUtils.isNotBlank(gxYhDyaq.getFczh())) {
                    dyaqLrzh = gxYhDyaq.getFczh();
                } else if (StringUtils.isNotBlank(gxYhDyaq.getTdzh())) {
                    dyaqLrzh = gxYhDyaq.getTdzh();
                }
                if (CollectionUtils.isNotEmpty(gxYhPldyxxVO.getDyarList())) {
                    for (GxYhQlr gxYhQlr : gxYhPldyxxVO.getDyarList()) {
                        if (StringUtils.isNotBlank(gxYhQlr.getQlrmc()) && dyaqLrzh.equals(gxYhQlr.getBz())) {
                            this.completeGxYhQlr(gxYhQlr);
                            gxYhQlr.setQlrlx("ywr");
                            gxYhQlr.setQlid(qlid);
                            gxYhQlr.setYwid(ywid);
                            gxYhQlr.setQlrid(UUIDGenerator.generate18());
                            flag *= entityMapper.insertSelective(gxYhQlr);
                        }
                    }
                }

                if (CollectionUtils.isNotEmpty(gxYhPldyxxVO.getDyqrList())) {
                    for (GxYhQlr gxYhDyqr : gxYhPldyxxVO.getDyqrList()) {
                        if (StringUtils.isNotBlank(gxYhDyqr.getQlrmc())) {
                            this.completeGxYhQlr(gxYhDyqr);
                            gxYhDyqr.setQlrlx("qlr");
                            gxYhDyqr.setQlid(qlid);
                            gxYhDyqr.setYwid(ywid);
                            gxYhDyqr.setQlrid(UUIDGenerator.generate18());
                            flag *= entityMapper.insertSelective(gxYhDyqr);
                        }
                    }
                }
            }
            // On creation the facility list is inserted once, whatever plVersion is.
            if (CollectionUtils.isNotEmpty(gxYhPldyxxVO.getFwfsssList())) {
                for (GxYhFwfsss gxYhFwfsss : gxYhPldyxxVO.getFwfsssList()) {
                    gxYhFwfsss.setYwid(ywid);
                    gxYhFwfsss.setFwfsssid(UUIDGenerator.generate());
                    flag *= entityMapper.insertSelective(gxYhFwfsss);
                }
            }
        }
        UserInfo userInfo = SessionUtil.getCurrentUser();
        if (StringUtils.isNotEmpty(userInfo.getUsername())) {
            gxYhPldyxxVO.getGxYhYwxx().setCzr(userInfo.getUsername());
            gxYhPldyxxVO.getGxYhYwxx().setYhczr(userInfo.getUsername());
        }

        gxYhPldyxxVO.getGxYhYwxx().setYhbs(Constants.bank_biaozhun_yhbs);
        gxYhPldyxxVO.getGxYhYwxx().setId(ywid);
        // Defaults to now. An existing business takes the stored header's createtime instead, or
        // keeps now if that header row is not found.
        Date createDate = new Date();
        if (!isCreate) {
            GxYhYwxx oldYwxx = entityMapper.selectByPrimaryKey(GxYhYwxx.class, ywid);
            if (oldYwxx != null) {
                createDate = oldYwxx.getCreatetime();
            }
        }
        gxYhPldyxxVO.getGxYhYwxx().setCreatetime(createDate);
        gxYhPldyxxVO.getGxYhYwxx().setUpdatetime(new Date());
        if (StringUtils.isNotBlank(gxYhPldyxxVO.getGxYhYwxx().getBh()) && StringUtils.isNotBlank(gxYhPldyxxVO.getGxYhYwxx().getYwbm())) {
            gxYhPldyxxVO.getGxYhYwxx().setShzt("3");
            // The header is written last, after the right and person rows, and its row count joins
            // the product.
            flag *= entityMapper.saveOrUpdate(gxYhPldyxxVO.getGxYhYwxx(), gxYhPldyxxVO.getGxYhYwxx().getId());
            // isCreate, not createDate, decides the log here, so only a first save is logged.
            if (flag > 0 && isCreate && StringUtils.equals(Constants.BANK_WORKFLOW_LOG, "true")) {
                logService.saveGxYhXtLog(ywid, "创建", createDate, "银行创建批量抵押流程");
            }
            if (flag > 0) {
                result = "success";
                System.out.println("批量抵押保存成功！");
            }
            return result;
        }

        return "failed";
    }

    /**
     * Saves a combined loan that always has two right records. getGxYhDyaq is paired with the
     * first stored row and getGxYhDyaqGjj with the second, and each has its own dyar and dyqr
     * lists. The success rule is the same row-count product as the other save methods.
     */
    @Override
    public Object saveRegisterInfoZhd(GxYhZhdxxVO gxYhZhdxxVO) {
        System.out.println("组合贷时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS").format(new Date()) + ", 开始编辑或保存业务");
        System.out.println("组合贷要保存的数据：" + JSON.toJSONString(gxYhZhdxxVO));
        String result = "failed";
        int flag = 1;
        boolean isCreate = false;
        Map map = new HashMap<>();
        map.put("ywxxLsh", gxYhZhdxxVO.getYhdybh());
        List<Map> lrxxList = this.getYwxx(map);
        System.out.println("lrxxList【为空时新增，不为空时修改】:" + JSON.toJSONString(lrxxList));
        if (StringUtils.isBlank(gxYhZhdxxVO.getGxYhYwxx().getBh()) || StringUtils.isBlank(gxYhZhdxxVO.getGxYhYwxx().getYwbm())) {
            return "failed";
        }
        String ywid;
        if (CollectionUtils.isNotEmpty(lrxxList)) {
            // Editing requires at least two stored rows; with only one, get(1) throws
            // IndexOutOfBoundsException.
            GxYhDyaq gxYhDyaq = gxYhZhdxxVO.getGxYhDyaq();
            GxYhDyaq gxYhDyaqGjj = gxYhZhdxxVO.getGxYhDyaqGjj();
            ywid = lrxxList.get(0).get("ID").toString();
            gxYhDyaq.setQlid(lrxxList.get(0).get("QLID").toString());
            gxYhDyaq.setYwid(ywid);
            gxYhDyaqGjj.setQlid(lrxxList.get(1).get("QLID").toString());
            gxYhDyaqGjj.setYwid(ywid);
            // Both right records are updated with no existence check. A missing row gives a count
            // of 0, which makes the result "failed".
            flag *= entityMapper.updateByPrimaryKeyNull(gxYhDyaq);
            flag *= entityMapper.updateByPrimaryKeyNull(gxYhDyaqGjj);
            gxYhQlrServicel.deleteByQlid(lrxxList.get(0).get("QLID").toString());
            gxYhQlrServicel.deleteByQlid(lrxxList.get(1).get("QLID").toString());
            // The whole loop is guarded by getDyarList even for the second record. For i == 1 the
            // Gjj list is used when non-empty, otherwise getDyarList. For example, an empty Gjj
            // list gives the second record the same dyar persons as the first.
            if (CollectionUtils.isNotEmpty(gxYhZhdxxVO.getDyarList())) {
                for (int i = 0; i < lrxxList.size(); i++) {
                    String qlid = lrxxList.get(i).get("QLID").toString();
                    List<GxYhQlr> dyarList = (i == 1 && CollectionUtils.isNotEmpty(gxYhZhdxxVO.getDyarListGjj())) ? gxYhZhdxxVO.getDyarListGjj() : gxYhZhdxxVO.getDyarList();
                    for (GxYhQlr gxYhQlr : dyarList) {
                        if (StringUtils.isNotBlank(gxYhQlr.getQlrmc())) {
                            this.completeGxYhQlr(gxYhQlr);
                            gxYhQlr.setQlrlx("ywr");
                            gxYhQlr.setQlid(qlid);
                            gxYhQlr.setYwid(ywid);
                            gxYhQlr.setQlrid(UUIDGenerator.generate18());
                            flag *= entityMapper.insertSelective(gxYhQlr);
                        }
                    }
                }
            }
            // dyqr persons always go to the first stored right record.
            if (CollectionUtils.isNotEmpty(gxYhZhdxxVO.getDyqrList())) {
                for (GxYhQlr gxYhDyqr : gxYhZhdxxVO.getDyqrList()) {
                    if (StringUtils.isNotBlank(gxYhDyqr.getQlrmc())) {
                        this.completeGxYhQlr(gxYhDyqr);
                        gxYhDyqr.setQlrlx("qlr");
                        gxYhDyqr.setQlid(lrxxList.get(0).get("QLID").toString());
                        gxYhDyqr.setYwid(ywid);
                        gxYhDyqr.setQlrid(UUIDGenerator.generate18());
                        flag *= entityMapper.insertSelective(gxYhDyqr);
                    }
                }
            }
            // Gjj dyqr persons always go to the second stored right record.
            if (CollectionUtils.isNotEmpty(gxYhZhdxxVO.getDyqrListGjj())) {
                for (GxYhQlr gxYhDyqr : gxYhZhdxxVO.getDyqrListGjj()) {
                    if (StringUtils.isNotBlank(gxYhDyqr.getQlrmc())) {
                        this.completeGxYhQlr(gxYhDyqr);
                        gxYhDyqr.setQlrlx("qlr");
                        gxYhDyqr.setQlid(lrxxList.get(1).get("QLID").toString());
                        gxYhDyqr.setYwid(ywid);
                        gxYhDyqr.setQlrid(UUIDGenerator.generate18());
                        flag *= entityMapper.insertSelective(gxYhDyqr);
                    }
                }
            }

        } else {
            // New business: one ywid and two generated qlids, and both right records are inserted
            // directly.
            ywid = UUIDGenerator.generate18();
            isCreate = true;
            GxYhDyaq gxYhDyaq = gxYhZhdxxVO.getGxYhDyaq();
            String qlid = UUIDGenerator.generate18();
            gxYhDyaq.setYwid(ywid);
            gxYhDyaq.setQlid(qlid);
            flag *= entityMapper.insertSelective(gxYhDyaq);
            if (CollectionUtils.isNotEmpty(gxYhZhdxxVO.getDyarList())) {
                for (GxYhQlr gxYhQlr : gxYhZhdxxVO.getDyarList()) {
                    if (StringUtils.isNotBlank(gxYhQlr.getQlrmc())) {
                        this.completeGxYhQlr(gxYhQlr);
                        gxYhQlr.setQlrlx("ywr");
                        gxYhQlr.setQlid(qlid);
                        gxYhQlr.setYwid(ywid);
                        gxYhQlr.setQlrid(UUIDGenerator.generate18());
                        flag *= entityMapper.insertSelective(gxYhQlr);
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(gxYhZhdxxVO.getDyqrList())) {
                for (GxYhQlr gxYhDyqr : gxYhZhdxxVO.getDyqrList()) {
                    if (StringUtils.isNotBlank(gxYhDyqr.getQlrmc())) {
                        this.completeGxYhQlr(gxYhDyqr);
                        gxYhDyqr.setQlrlx("qlr");
                        gxYhDyqr.setQlid(qlid);
                        gxYhDyqr.setYwid(ywid);
                        gxYhDyqr.setQlrid(UUIDGenerator.generate18());
                        flag *= entityMapper.insertSelective(gxYhDyqr);
                    }
                }
            }
            // The second right record gets its own qlid, and its persons use only the Gjj lists,
            // with no fallback.
            GxYhDyaq gxYhDyaqGjj = gxYhZhdxxVO.getGxYhDyaqGjj();
            String qlidGjj = UUIDGenerator.generate18();
            gxYhDyaqGjj.setYwid(ywid);
            gxYhDyaqGjj.setQlid(qlidGjj);
            flag *= entityMapper.insertSelective(gxYhDyaqGjj);
            if (CollectionUtils.isNotEmpty(gxYhZhdxxVO.getDyarListGjj())) {
                for (GxYhQlr gxYhQlr : gxYhZhdxxVO.getDyarListGjj()) {
                    if (StringUtils.isNotBlank(gxYhQlr.getQlrmc())) {
                        this.completeGxYhQlr(gxYhQlr);
                        gxYhQlr.setQlrlx("ywr");
                        gxYhQlr.setQlid(qlidGjj);
                        gxYhQlr.setYwid(ywid);
                        gxYhQlr.setQlrid(UUIDGenerator.generate18());
                        flag *= entityMapper.insertSelective(gxYhQlr);
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(gxYhZhdxxVO.getDyqrListGjj())) {
                for (GxYhQlr gxYhDyqr : gxYhZhdxxVO.getDyqrListGjj()) {
                    if (StringUtils.isNotBlank(gxYhDyqr.getQlrmc())) {
                        this.completeGxYhQlr(gxYhDyqr);
                        gxYhDyqr.setQlrlx("qlr");
                        gxYhDyqr.setQlid(qlidGjj);
                        gxYhDyqr.setYwid(ywid);
                        gxYhDyqr.setQlrid(UUIDGenerator.generate18());
                        flag *= entityMapper.insertSelective(gxYhDyqr);
                    }
                }
            }
        }
        UserInfo userInfo = SessionUtil.getCurrentUser();
        if (StringUtils.isNotEmpty(userInfo.getUsername())) {
            gxYhZhdxxVO.getGxYhYwxx().setCzr(userInfo.getUsername());
            gxYhZhdxxVO.getGxYhYwxx().setYhczr(userInfo.getUsername());
        }
        gxYhZhdxxVO.getGxYhYwxx().setYhbs(Constants.bank_biaozhun_yhbs);
        gxYhZhdxxVO.getGxYhYwxx().setId(ywid);
        // Same creation-time rule as the batch save: keep the stored header's value on edit,
        // otherwise now.
        Date createDate = new Date();
        if (!isCreate) {
            GxYhYwxx oldYwxx = entityMapper.selectByPrimaryKey(GxYhYwxx.class, ywid);
            if (oldYwxx != null) {
                createDate = oldYwxx.getCreatetime();
            }
        }
        gxYhZhdxxVO.getGxYhYwxx().setCreatetime(createDate);
        gxYhZhdxxVO.getGxYhYwxx().setUpdatetime(new Date());
        if (StringUtils.isNotBlank(gxYhZhdxxVO.getGxYhYwxx().getBh()) && StringUtils.isNotBlank(gxYhZhdxxVO.getGxYhYwxx().getYwbm())) {
            gxYhZhdxxVO.getGxYhYwxx().setShzt("3");
            flag *= entityMapper.saveOrUpdate(gxYhZhdxxVO.getGxYhYwxx(), gxYhZhdxxVO.getGxYhYwxx().getId());
            if (flag > 0 && isCreate && StringUtils.equals(Constants.BANK_WORKFLOW_LOG, "true")) {
                logService.saveGxYhXtLog(ywid, "创建", createDate, "银行创建组合贷流程");
            }
            if (flag > 0) {
                result = "success";
                System.out.println("保存成功");
            }
            return result;
        }

        return "failed";
    }

    /**
     * Saves a batch discharge. It matches stored and submitted right records by certificate number
     * like saveRegisterInfoPldy. Unlike that method, every dyar person is attached to every right
     * record without checking bz, and facility rows are not handled.
     */
    @Override
    public Object saveRegisterInfoPldyzx(GxYhPldyxxVO gxYhPldyxxVO) {
        System.out.println("Pldyzx时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS").format(new Date()) + ", 开始编辑或保存业务");
        System.out.println("Pldyzx要保存的数据：" + JSON.toJSONString(gxYhPldyxxVO));
        String result = "failed";
        int flag = 1;
        boolean isCreate = false;
        Map map = new HashMap<>();
        map.put("ywxxLsh", gxYhPldyxxVO.getYhdybh());
        List<Map> lrxxList = this.getYwxx(map);
        System.out.println("lrxxList" + JSON.toJSONString(lrxxList));
        if (StringUtils.isBlank(gxYhPldyxxVO.getGxYhYwxx().getBh()) || StringUtils.isBlank(gxYhPldyxxVO.getGxYhYwxx().getYwbm())) {
            return "failed";
        }
        String ywid;
        if (CollectionUtils.isNotEmpty(lrxxList)) {
            ywid = lrxxList.get(0).get("ID").toString();
            for (int i = 0; i < lrxxList.size(); i++) {
                // One QLID per stored right record; the certificate number below picks the
                // submitted record to write under it.
                String qlid = lrxxList.get(i).get("QLID").toString();
                String lrzh = "";
                if (StringUtils.isNotBlank(PublicUtil.formatEmptyValue(lrxxList.get(i).get("LRZH")))) {
                    lrzh = lrxxList.get(i).get("LRZH").toString();
                } else if (StringUtils.isNotBlank(PublicUtil.formatEmptyValue(lrxxList.get(i).get("FCZH")))) {
                    lrzh = lrxxList.get(i).get("FCZH").toString();
                } else if (StringUtils.isNotBlank(PublicUtil.formatEmptyValue(lrxxList.get(i).get("TDZH")))) {
                    lrzh = lrxxList.get(i).get("TDZH").toString();
                }
                // Old persons of the right record are removed before the submitted ones are
                // inserted again.
                gxYhQlrServicel.deleteByQlid(qlid);
                for (GxYhDyaq gxYhDyaq : gxYhPldyxxVO.getGxYhDyaqList()) {
                    String dyaqLrzh = "";
                    if (StringUtils.isNotBlank(gxYhDyaq.getLrzh())) {
                        dyaqLrzh = gxYhDyaq.getLrzh();

                    } else if (StringUtils.isNotBlank(gxYhDyaq.getFczh())) {
                        dyaqLrzh = gxYhDyaq.getFczh();

                    } else if (StringUtils.isNotBlank(gxYhDyaq.getTdzh())) {
                        dyaqLrzh = gxYhDyaq.getTdzh();

                    }
                    if (lrzh.equals(dyaqLrzh)) {
                        gxYhDyaq.setYwid(ywid);
                        gxYhDyaq.setQlid(qlid);
                        GxYhDyaq gxYhDyaq1 = entityMapper.selectByPrimaryKey(GxYhDyaq.class, gxYhDyaq.getQlid());
                        if (gxYhDyaq1 != null) {
                            flag *= entityMapper.updateByPrimaryKeyNull(gxYhDyaq);
                        } else {
                            flag *= entityMapper.insertSelective(gxYhDyaq);
                        }
                    }
                }
                if (CollectionUtils.isNotEmpty(gxYhPldyxxVO.getDyarList())) {
                    for (GxYhQlr gxYhQlr : gxYhPldyxxVO.getDyarList()) {
                        // Only a non-blank qlrmc is needed; bz is not compared here, so every dyar
                        // person is copied to each right record.
                        if (StringUtils.isNotBlank(gxYhQlr.getQlrmc())) {
                            this.completeGxYhQlr(gxYhQlr);
                            gxYhQlr.setQlrlx("ywr");
                            gxYhQlr.setQlid(qlid);
                            gxYhQlr.setYwid(ywid);
                            gxYhQlr.setQlrid(UUIDGenerator.generate18());
                            flag *= entityMapper.insertSelective(gxYhQlr);
                        }
                    }
                }
                if (CollectionUtils.isNotEmpty(gxYhPldyxxVO.getDyqrList())) {
                    for (GxYhQlr gxYhDyqr : gxYhPldyxxVO.getDyqrList()) {
                        if (StringUtils.isNotBlank(gxYhDyqr.getQlrmc())) {
                            this.completeGxYhQlr(gxYhDyqr);
                            gxYhDyqr.setQlrlx("qlr");
                            gxYhDyqr.setQlid(qlid);
                            gxYhDyqr.setYwid(ywid);
                            gxYhDyqr.setQlrid(UUIDGenerator.generate18());
                            flag *= entityMapper.insertSelective(gxYhDyqr);
                        }
                    }

                }

            }
        } else {
            ywid = UUIDGenerator.generate18();
            isCreate = true;
            // New business: each submitted right record gets a fresh qlid, and all dyar and dyqr
            // persons are written under each of them.
            for (GxYhDyaq gxYhDyaq : gxYhPldyxxVO.getGxYhDyaqList()) {
                String qlid = UUIDGenerator.generate18();
                gxYhDyaq.setYwid(ywid);
                gxYhDyaq.setQlid(qlid);
                GxYhDyaq gxYhDyaq1 = entityMapper.selectByPrimaryKey(GxYhDyaq.class, gxYhDyaq.getQlid());
                if (gxYhDyaq1 != null) {
                    flag *= entityMapper.updateByPrimaryKeyNull(gxYhDyaq);
                } else {
                    flag *= entityMapper.insertSelective(gxYhDyaq);
                }

                if (CollectionUtils.isNotEmpty(gxYhPldyxxVO.getDyarList())) {
                    for (GxYhQlr gxYhQlr : gxYhPldyxxVO.getDyarList()) {
                        if (StringUtils.isNotBlank(gxYhQlr.getQlrmc())) {
                            this.completeGxYhQlr(gxYhQlr);
                            gxYhQlr.setQlrlx("ywr");
                            gxYhQlr.setQlid(qlid);
                            gxYhQlr.setYwid(ywid);
                            gxYhQlr.setQlrid(UUIDGenerator.generate18());
                            flag *= entityMapper.insertSelective(gxYhQlr);
                        }
                    }
                }
                if (CollectionUtils.isNotEmpty(gxYhPldyxxVO.getDyqrList())) {
                    for (GxYhQlr gxYhDyqr : gxYhPldyxxVO.getDyqrList()) {
                        if (StringUtils.isNotBlank(gxYhDyqr.getQlrmc())) {
                            this.completeGxYhQlr(gxYhDyqr);
                            gxYhDyqr.setQlrlx("qlr");
                            gxYhDyqr.setQlid(qlid);
                            gxYhDyqr.setYwid(ywid);
                            gxYhDyqr.setQlrid(UUIDGenerator.generate18());
                            flag *= entityMapper.insertSelective(gxYhDyqr);
                        }
                    }
                }
            }
        }
        UserInfo userInfo = SessionUtil.getCurrentUser();
        if (StringUtils.isNotEmpty(userInfo.getUsername())) {
            gxYhPldyxxVO.getGxYhYwxx().setCzr(userInfo.getUsername());
            gxYhPldyxxVO.getGxYhYwxx().setYhczr(userInfo.getUsername());
        }

        gxYhPldyxxVO.getGxYhYwxx().setYhbs(Constants.bank_biaozhun_yhbs);
        gxYhPldyxxVO.getGxYhYwxx().setId(ywid);
        // Same creation-time rule as the other batch saves.
        Date createDate = new Date();
        if (!isCreate) {
            GxYhYwxx oldYwxx = entityMapper.selectByPrimaryKey(GxYhYwxx.class, ywid);
            if (oldYwxx != null) {
                createDate = oldYwxx.getCreatetime();
            }
        }
        gxYhPldyxxVO.getGxYhYwxx().setCreatetime(createDate);
        gxYhPldyxxVO.getGxYhYwxx().setUpdatetime(new Date());

        if (StringUtils.isNotBlank(gxYhPldyxxVO.getGxYhYwxx().getBh()) && StringUtils.isNotBlank(gxYhPldyxxVO.getGxYhYwxx().getYwbm())) {
            gxYhPldyxxVO.getGxYhYwxx().setShzt("3");
            flag *= entityMapper.saveOrUpdate(gxYhPldyxxVO.getGxYhYwxx(), gxYhPldyxxVO.getGxYhYwxx().getId());
            // Only a first save is logged, with a message that marks it as a batch discharge.
            if (flag > 0 && isCreate && StringUtils.equals(Constants.BANK_WORKFLOW_LOG, "true")) {
                logService.saveGxYhXtLog(ywid, "创建", createDate, "银行创建批量抵押注销流程");
            }
            if (flag > 0) {
                result = "success";
                System.out.println("保存成功");
            }
            return result;
        }

        return "failed";
    }

    /**
     * 获取预登记单号
     *
     * @return
     */
    @Override
    public String getYjdh() {
        Calendar now = Calendar.getInstance();
        Integer year = now.get(Calendar.YEAR);
        // The mapper returns the next sequence for the current calendar year. For example,
        // "000123" gives "y", then the four-digit year, then "000123".
        String xh = cxsqMapper.getYjdxh(year);
        String yjdh = null;
        if (StringUtils.isNotBlank(xh)) {
            yjdh = "y" + year + xh;
        } else {
            // With no sequence for the year, numbering starts at "000001".
            yjdh = "y" + year + "000001";
        }
        return yjdh;
    }

    /**
     * 获取抵押业务序号
     *
     * @return
     */
    @Override
    public String getYwxxLsh() {
        // The mapper result must be non-null. A value longer than six characters keeps its last
        // six, so "1234567" becomes "234567". A shorter one is zero-padded, so "42" becomes
        // "000042"; a non-numeric short value throws NumberFormatException.
        String lsh = cxsqMapper.getYwxxLsh().toString();
        if (lsh.length() > 6) {
            lsh = lsh.substring(lsh.length() - 6, lsh.length());
        } else {
            lsh = String.format("%06d", Integer.valueOf(lsh));
        }
        Calendar now = Calendar.getInstance();
        Integer year = now.get(Calendar.YEAR);
        // For yancheng the month sits between year and sequence. Calendar.MONTH counts from 0,
        // hence the + 1. Months below 10 get a literal 0 prefix, so month 3 with sequence "000042"
        // gives year + "03" + "000042".
        if (StringUtils.equals(Constants.plVersion, "yancheng")) {
            Integer month = now.get(Calendar.MONTH) + 1;
            if (month < 10) {
                return year.toString() + 0 + month.toString() + lsh;
            } else {
                return year.toString() + month.toString() + lsh;
            }
        } else {
            System.out.println("ywxxLsh获取：" + year.toString() + lsh);
            // Other versions get the four-digit year followed by the six-digit sequence, ten
            // characters in all.
            return year.toString() + lsh;
        }

    }

    /**
     * Deletes a business and its dependent rows in one bank transaction, so an exception rolls
     * back every delete made so far. A blank id does nothing.
     */
    @Override
    @Transactional(value = "bank", rollbackFor = Exception.class)
    @AuditLog(description = "删除银行抵押信息", name = "删除操作")
    public void deleteAllDataById(String id) {
        if (StringUtils.isNotBlank(id)) {
            // Only the text before the first space is used as the business id; for example "abc
            // def" gives "abc".
            String ywid = id.split(" ")[0];
            if (ConstantUtils.equalsAny(Constants.plVersion, "yangzhou", "jiangdu")) {
                // For yangzhou and jiangdu, related application data is cleared through the mapper
                // before the tables below.
                cxsqMapper.clearGxWwSqxm(ywid);
            }
            Example ywxx = new Example(GxYhYwxx.class);
            ywxx.createCriteria().andEqualTo("id", ywid);
            // The header goes first, then right, property, person and notice rows, all matched by
            // ywid.
            entityMapper.deleteByExampleNotNull(ywxx);

            Example dyaq = new Example(GxYhDyaq.class);
            dyaq.createCriteria().andEqualTo("ywid", ywid);
            entityMapper.deleteByExampleNotNull(dyaq);

            Example cqxx = new Example(GxYhCqxx.class);
            cqxx.createCriteria().andEqualTo("ywid", ywid);
            entityMapper.deleteByExampleNotNull(cqxx);

            Example qlr = new Example(GxYhQlr.class);
            qlr.createCriteria().andEqualTo("ywid", ywid);
            entityMapper.deleteByExampleNotNull(qlr);

            Example ygxx = new Example(GxYhYgxx.class);
            ygxx.createCriteria().andEqualTo("ywid", ywid);
            entityMapper.deleteByExampleNotNull(ygxx);
            // These two deletes use the same plVersion and FSSSXX_SHOW_ENABLE switches as
            // saveRegisterInfo.
            if (StringUtils.equals(Constants.plVersion, "bozhou")) {
                Example zjjzwxx = new Example(GxYhZjjzwxx.class);
                zjjzwxx.createCriteria().andEqualTo("ywid", ywid);
                entityMapper.deleteByExampleNotNull(zjjzwxx);
            }
            if (StringUtils.equals(Constants.FSSSXX_SHOW_ENABLE, "true")) {
                Example fwfsssxx = new Example(GxYhFwfsss.class);
                fwfsssxx.createCriteria().andEqualTo("ywid", ywid);
                entityMapper.deleteByExampleNotNull(fwfsssxx);
            }

        }


    }

    /**
     * Imports mortgage rows from three "$"-separated sheets: base rows, mortgagee rows and
     * mortgagor rows. The first failure message is returned, and only "success" means insertData
     * ran. Base rows must have exactly 19 or 22 fields.
     */
    @Override
    public String impExcel2Data(List<String> dyaList, List<String> qlrList, List<String> ywrList) throws Exception {
        String msg = "";
        // Maps loan-type names to codes. Only the 22-column layout in veryData looks values up
        // here; the 19-column layout stores the cell as given.
        Map<String, String> map = new HashMap<>();
        map.put("公积金", "1");
        map.put("商业", "2");
        map.put("组合", "3");
        map.put("其他", "4");
        if (CollectionUtils.isEmpty(dyaList)) {
            msg = "缺少抵押信息，请检查！";
            return msg;
        }
        if (CollectionUtils.isEmpty(qlrList)) {
            msg = "缺少权利人信息，请检查！";
            return msg;
        }
        if (CollectionUtils.isEmpty(ywrList)) {
            msg = "缺少义务人信息，请检查！";
            return msg;
        }
        Set<String> ywhSet = new LinkedHashSet<>();
        String bdcqzh;
        for (String dyaq : dyaList) {
            // The limit -1 keeps trailing empty fields, so "1$A$" splits into three fields, not
            // two. Without it a row with empty last cells would fail the column count.
            String[] arr = dyaq.split("\\$", -1);
            // 基本信息表支持19列或22列
            if (arr != null && (arr.length == 22 || arr.length == 19)) {
                // The LinkedHashSet keeps first-seen order and drops repeats, so each business
                // number later gets exactly one header.
                ywhSet.add(arr[0]);
                if (arr != null) {
                    bdcqzh = arr[1];
                    // Each certificate number is checked against registration status; the first
                    // failure stops the import before anything is built.
                    msg = checkDjxmztByBdcqzh(bdcqzh);
                    if (StringUtils.isNotBlank(msg)) {
                        return msg;
                    }
                }
            } else {
                msg = "基本信息表格格式错误";
                return msg;
            }
        }
        List<GxYhYwxx> gxYhYwxxList = new ArrayList<>();
        List<GxYhDyaq> gxYhDyaqList = new ArrayList<>();
        List<GxYhQlr> gxYhQlrList = new ArrayList<>();
        //数据校验
        msg = veryData(dyaList, qlrList, ywrList, gxYhYwxxList, gxYhDyaqList, gxYhQlrList, ywhSet, map, msg);
        if (StringUtils.isNotBlank(msg)) {
            return msg;
        }
        //导入数据
        this.insertData(gxYhYwxxList, gxYhDyaqList, gxYhQlrList);
        msg = "success";
        return msg;
    }

    /**
     * Batch-inserts headers, then right records, then persons; an empty list is skipped.
     */
    public void insertData(List<GxYhYwxx> gxYhYwxxList, List<GxYhDyaq> gxYhDyaqList, List<GxYhQlr> gxYhQlrList) {
        if (CollectionUtils.isNotEmpty(gxYhYwxxList)) {
            entityMapper.insertBatchSelective(gxYhYwxxList);
        }
        if (CollectionUtils.isNotEmpty(gxYhDyaqList)) {
            entityMapper.insertBatchSelective(gxYhDyaqList);
        }
        if (CollectionUtils.isNotEmpty(gxYhQlrList)) {
            entityMapper.insertBatchSelective(gxYhQlrList);
        }
    }

    /**
     * Checks the three import sheets without writing through the mappers and returns "success" or
     * the first failure message. Person sheets need exactly 11 fields per row and base rows 19 or
     * 22. Business numbers must agree across the sheets, mortgagee names must belong to the user's
     * bank, and every certificate must exist remotely with no seizure.
     */
    @Override
    @Transactional(value = "bank",rollbackFor = Exception.class)
    public String verifyImpExcel(List<String> dyaList, List<String> qlrList, List<String> ywrList) throws Exception {
        String msg = "";
        if (CollectionUtils.isEmpty(dyaList)) {
            msg = "缺少抵押信息，请检查！";
            return msg;
        }
        if (CollectionUtils.isEmpty(qlrList)) {
            msg = "缺少权利人信息，请检查！";
            return msg;
        }
        if (CollectionUtils.isEmpty(ywrList)) {
            msg = "缺少义务人信息，请检查！";
            return msg;
        }
        List list = null;
        Map<String, List> qlrMap = new HashMap<>();
        List qlrmcList = new ArrayList<>();
        // Column 2 holds the mortgagee name, kept for the bank check further down. verifyQlrAndYwr
        // groups column 1 by business number.
        for (String qlr : qlrList) {
            String[] arr = qlr.split("\\$", -1);
            if (arr != null && arr.length == 11) {
                qlrmcList.add(arr[2]);
                qlrMap = verifyQlrAndYwr(qlrMap, arr);
            } else {
                msg = "抵押权人表格格式错误";
                return msg;
            }

        }
        Map<String, List> ywrMap = new HashMap<>();
        for (String ywr : ywrList) {
            String[] arr = ywr.split("\\$", -1);
            if (arr != null && arr.length == 11) {
                ywrMap = verifyQlrAndYwr(ywrMap, arr);
            } else {
                msg = "抵押人表格格式错误";
                return msg;
            }

        }

        Set<String> bdcqzhSet = new HashSet<>();
        Map<String, List> dyaqMap = new HashMap<>();
        for (String dyaq : dyaList) {
            String[] arr = dyaq.split("\\$", -1);
            if (arr != null && (arr.length == 22 || arr.length == 19)) {
                String ywmc = arr[2];
                // The business-type name in column 2 must resolve to a code, or the import is
                // refused.
                String ywlx = this.getYwlxDmByMC(ywmc);
                if (StringUtils.isBlank(ywlx)) {
                    msg = "导入文件中业务类型：" + ywmc + "，在字典表中没有配置";
                    return msg;
                }
                // Column 1 may list several comma-separated certificates, each checked remotely.
                // For example, "A,B" adds "A" and "B" here, while dyaqMap still stores "A,B" as
                // one entry.
                bdcqzhSet.addAll(Arrays.asList(arr[1].split(",")));
                dyaqMap = verifyQlrAndYwr(dyaqMap, arr);
            } else {
                msg = "基本信息表格格式错误";
                return msg;
            }
        }
        if (qlrMap != null && ywrMap != null && dyaqMap != null) {
            List dyaBdcqzhList = null;
            List qlrBdcqzhList = null;
            List ywrBdcqzhList = null;
            // Each base business must appear in both person sheets, and their certificate lists
            // must contain every entry the base sheet has for it. Extra person rows are not
            // rejected.
            for (Map.Entry<String, List> entry : dyaqMap.entrySet()) {
                if (!qlrMap.containsKey(entry.getKey())) {
                    msg = "抵押权人表缺少业务号" + entry.getKey() + "信息";
                    return msg;
                } else if (!ywrMap.containsKey(entry.getKey())) {
                    msg = "抵押人表缺少业务号" + entry.getKey() + "信息";
                    return msg;
                } else {
                    dyaBdcqzhList = entry.getValue();
                    qlrBdcqzhList = qlrMap.get(entry.getKey());
                    ywrBdcqzhList = ywrMap.get(entry.getKey());
                    if (!qlrBdcqzhList.containsAll(dyaBdcqzhList)) {
                        msg = "抵押权人表业务号" + entry.getKey() + "对应不动产权证号和抵押表信息不符合";
                        return msg;
                    }
                    if (!ywrBdcqzhList.containsAll(dyaBdcqzhList)) {
                        msg = "抵押人表业务号" + entry.getKey() + "对应不动产权证号和抵押表信息不符合";
                        return msg;
                    }
                }
            }
            UserInfo userInfo = SessionUtil.getCurrentUser();
            // Only the user's first organization is used. When the user has none, the method
            // returns the message for an empty login name.
            List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
            if (CollectionUtils.isNotEmpty(tempOrganList)) {
                Example example = new Example(BdcZdYhdz.class);
                example.createCriteria().andEqualTo("bankname", tempOrganList.get(0).getOrganName());
                List<BdcZdYhdz> bdcZdYhdzList = null;
                if (StringUtils.equals(Constants.server_enable, "true")) {
                    bdcZdYhdzList = serverEntityMapper.selectByExample(example);
                } else {
                    bdcZdYhdzList = entityMapper.selectByExample(example);
                }
                List yhList = new ArrayList<>();
                // Allowed mortgagee names are the login username plus each sub-bank name mapped to
                // the organization. List.remove drops only the first "self" and "allsub".
                yhList.add(userInfo.getUsername());
                if (CollectionUtils.isNotEmpty(bdcZdYhdzList)) {
                    for (BdcZdYhdz bdcZdYhdz : bdcZdYhdzList) {
                        yhList.add(bdcZdYhdz.getSubbankname());
                    }
                }
                yhList.remove("self");
                yhList.remove("allsub");
                // Every name from the mortgagee sheet must be in the allowed list.
                if (!yhList.containsAll(qlrmcList)) {
                    msg = "抵押权人表权利人名称含不属于当前登录用户或其所属支行用户";
                    return msg;
                }

                if (CollectionUtils.isNotEmpty(bdcqzhSet)) {
                    Iterator<String> it = bdcqzhSet.iterator();
                    String bdcqzh = "";
                    while (it.hasNext()) {
                        bdcqzh = it.next();
                        JSONObject param = new JSONObject();
                        param.put("bdcqzh", bdcqzh);
                        param.put("bankname", userInfo.getUsername());
                        // An empty result means the certificate does not exist. A non-empty
                        // seizure result refuses it. The first failing certificate ends the check.
                        List<HashMap> cqzList = (List) bankRemoteService.examineCqByBdcqzh(param);
                        if (CollectionUtils.isEmpty(cqzList)) {
                            msg = bdcqzh + "不存在，请检查！";
                            return msg;
                        }
                        List<HashMap> cfList = (List) bankRemoteService.examineCfByBdcqzh(param);
                        if (CollectionUtils.isNotEmpty(cfList)) {
                            msg = bdcqzh + "存在查封，请检查！";
                            return msg;
                        }
                    }
                }

            } else {
                msg = "登录用户名为空";
                return msg;
            }
        } else {
            msg = "excel表格格式错误";
            return msg;
        }
        return "success";
    }

    @Override
    public String getZjzlDmByMC(String mc) {
        // Converts a document-type name to its code; veryQlrxx uses it for each imported person.
        return cxsqMapper.getZjzlDmByMC(mc);
    }

    @Override
    public List<Map<String, String>> getGxYhZdYwlx(Map map) {
        return cxsqMapper.getGxYhZdYwlx(map);
    }

    @Override
    public List<Map<String, String>> getGxYhZdDyfs(Map map) {
        return cxsqMapper.getGxYhZdDyfs(map);
    }

    @Override
    public List<Map<String, String>> getGxYhZdZxYwlx(Map map) {
        return cxsqMapper.getGxYhZdZxYwlx(map);
    }

    @Override
    public List<GxYhYwxx> getYwxxByQlrAndCqzh(Map map) {
        return cxsqMapper.getYwxxByQlrAndCqzh(map);
    }

    @Override
    public String getYwlxDmByMC(String mc) {
        // Converts a business-type name to its code; used both when checking and when building
        // imported headers.
        return cxsqMapper.getYwlxDmByMC(mc);
    }

    /**
     * 列表获取
     *
     * @param pageable
     * @param bh
     * @param shzt
     * @param zjhm
     * @param dyr
     * @return
     */
    @Override
    public Map queryYwxx(Pageable pageable, String bh, String shzt, String zjhm, String dyr, String zl, String enable,
                         String bdcqzh, String djzt, String zwlxksqx, String zwlxjsqx, String ywlx, String ywcjksqx, String ywcjjsqx) {
        // Builds the filter map for the business list; no query runs here. The debt-period bounds
        // are always put, possibly null, while the creation bounds are added only when non-blank.
        Map map = new HashMap<>();
        map.put("bh", bh);
        map.put("shzt", shzt);
        map.put("enable", enable);
        //过滤证书证明
        map.put("bdcqzh", bdcqzh);
        map.put("djzt", djzt);
        //过滤证件号码
        map.put("zjhm", zjhm);
        map.put("dyr", dyr);
        map.put("zl", zl);
        if (StringUtils.isNotBlank(zwlxksqx)) {
            // Dates arrive as yyyy-MM-dd and are rewritten with slashes, so "yyyy-MM-dd" becomes
            // "yyyy/MM/dd".
            zwlxksqx = zwlxksqx.replace("-", "/");
        }
        if (StringUtils.isNotBlank(zwlxjsqx)) {
            zwlxjsqx = zwlxjsqx.replace("-", "/");
        }
        map.put("zwlxksqx", zwlxksqx);
        map.put("zwlxjsqx", zwlxjsqx);
        map.put("ywlx", ywlx);
        if (StringUtils.isNotBlank(ywcjksqx)) {
            map.put("ywcjksqx", ywcjksqx.replace("-", "/"));
        }
        if (StringUtils.isNotBlank(ywcjjsqx)) {
            map.put("ywcjjsqx", ywcjjsqx.replace("-", "/"));
        }
        //分配权限 登录用户受理权限
        UserInfo userInfo = SessionUtil.getCurrentUser();
        // With no organization for the user the method returns null instead of a map.
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        if (CollectionUtils.isNotEmpty(tempOrganList)) {
            Example example = new Example(BdcZdYhdz.class);
            example.createCriteria().andEqualTo("bankname", tempOrganList.get(0).getOrganName());
            // Sub-bank names always come from serverEntityMapper here, whatever server_enable is.
            List<BdcZdYhdz> bdcZdYhdzList = serverEntityMapper.selectByExampleNotNull(example);
            List qlrList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(bdcZdYhdzList)) {
                for (BdcZdYhdz bdcZdYhdz : bdcZdYhdzList) {
                    qlrList.add(bdcZdYhdz.getSubbankname());
                }
            }
            // The placeholder names "self" and "allsub" are removed, one occurrence each, before
            // the list is used as a filter.
            qlrList.remove("self");
            qlrList.remove("allsub");
            map.put("qlrList", qlrList);
            map.put("order", "desc");
            return map;
        }
        return null;
    }

    @Override
    public Object examineDyazxRegisiter(Map param) {
        String flag = "no";
        String ywxxlsh = "";
        String ywlx = "";
        String zxyy = "";
        HashMap map = new HashMap<>();
        // xmly must be present, since toString is called on it. It picks the certificate column:
        // "bdc" uses lrzh, "gdFwsyq" fczh and "gdTdsyq" tdzh. Any other value filters on ywbm
        // alone.
        if (StringUtils.equals("bdc", param.get("xmly").toString())) {
            map.put("lrzh", param.get("bdcdjzmh"));
        } else if (StringUtils.equals("gdFwsyq", param.get("xmly").toString())) {
            map.put("fczh", param.get("bdcdjzmh"));
        } else if (StringUtils.equals("gdTdsyq", param.get("xmly").toString())) {
            map.put("tdzh", param.get("bdcdjzmh"));
        }
        map.put("ywbm", "zx");
        List<Map> dyazxList = cxsqMapper.examineDyazxRegisiter(map);
        if (CollectionUtils.isNotEmpty(dyazxList)) {
            flag = "yes";
            ywxxlsh = (String) dyazxList.get(0).get("BH");
            ywlx = (String) dyazxList.get(0).get("YWBM");
            zxyy = (String) dyazxList.get(0).get("ZXDYYY");
        }
        Map result = new HashedMap();
        result.put("flag", flag);
        result.put("ywxxlsh", ywxxlsh);
        result.put("ywlx", ywlx);
        result.put("zxyy", zxyy);
        return result;
    }

    @Override
    public Object getLrxx(Map map) {
        // Returns stored right rows by serial; saveRegisterInfo casts the result to List<Map> and
        // reads ID, QLID and CREATETIME from the first row.
        List<Map> lrxxList = cxsqMapper.getLrxx(map);
        return lrxxList;
    }

    @Override
    public Object getLrxxYangzhou(Map map) {
        List<Map> lrxxList = cxsqMapper.getLrxxYangzhou(map);
        return lrxxList;
    }

    @Override
    public List<Map> getYwxx(Map map) {
        // Returns one row per right record of a business; the batch and combined save methods read
        // ID, QLID and certificate columns from it.
        List<Map> ywxxList = cxsqMapper.getYwxx(map);
        return ywxxList;
    }

    @Override
    public Object getWorkSpaceAndNodes(Map map) {
        Boolean flag = true;
        Integer nodedy = null;
        Integer nodezy = null;
        Integer project_fileIddy = null;
        Integer project_fileIdzy = null;
        List<Map> ywxxList = (List<Map>) map.get("ywxxList");
        List<Map> zyCqxxQlidList = gxYhCqxxService.getYhCqxxListByBh((String) ywxxList.get(0).get("BH"));
        List<Map> ygxxQlidList = gxYhCqxxService.getYhYgxxListByBh((String) ywxxList.get(0).get("BH"));
        String ywidAndDyQlid = (String) ywxxList.get(0).get("ID") + ywxxList.get(0).get("QLID");
        String ywidAndZyQlid = "";
        if (CollectionUtils.isNotEmpty(zyCqxxQlidList)) {
            ywidAndZyQlid = (String) ywxxList.get(0).get("ID") + zyCqxxQlidList.get(0).get("QLID");
        }
        if (CollectionUtils.isNotEmpty(ywxxList) && ywxxList.get(0).containsKey("ID") && StringUtils.isNotBlank((String) ywxxList.get(0).get("ID"))) {
            List<Map> sjclList = new ArrayList<>();
            // With djzx present the materials are filtered by djzx. sqlx and qllx "18" are added
            // only when the bank.fjgl.sqlx.djzx property is "true".
            if (map.containsKey("djzx")) {
                Map sjclParam = new HashedMap();
                sjclParam.put("djzx", (String) map.get("djzx"));
                if (StringUtils.equals(AppConfig.getProperty("bank.fjgl.sqlx.djzx"), "true")) {
                    sjclParam.put("sqlx", (String) ywxxList.get(0).get("YWBM"));
                    sjclParam.put("qllx", "18");
                }
                sjclList = cxsqMapper.getSjclListBySqlx(sjclParam);
            } else {
                Map sjclParam = new HashedMap();
                sjclParam.put("sqlx", (String) ywxxList.get(0).get("YWBM"));
                sjclParam.put("qllx", "18");
                sjclList = cxsqMapper.getSjclListBySqlx(sjclParam);
            }

            // Property materials use qllx "4" and notice materials qllx "19", both for the same
            // business type.
            Map zySjclParam = Maps.newHashMap();
            zySjclParam.put("sqlx", (String) ywxxList.get(0).get("YWBM"));
            zySjclParam.put("qllx", "4");
            List<Map> zySjclList = cxsqMapper.getSjclListBySqlx(zySjclParam);

            Map ygSjclParam = Maps.newHashMap();
            ygSjclParam.put("sqlx", (String) ywxxList.get(0).get("YWBM"));
            ygSjclParam.put("qllx", "19");
            List<Map> ygSjclList = cxsqMapper.getSjclListBySqlx(ygSjclParam);

            if (CollectionUtils.isNotEmpty(sjclList)) {
                // The project folder key is the business ID joined to a right QLID, so ID "a" and
                // QLID "b" give "ab".
                project_fileIddy = platformUtil.getProjectFileId((String) ywxxList.get(0).get("ID") + ywxxList.get(0).get("QLID"));
                // nodedy is null when passed in; checkSjclmc sets its own copy. flag is passed
                // through each call, so once false it stays false.
                flag = checkSjclmc(nodedy, project_fileIddy, sjclList, flag);
            }
            if (CollectionUtils.isNotEmpty(zySjclList) && CollectionUtils.isNotEmpty(ywxxList) && CollectionUtils.isNotEmpty(zyCqxxQlidList)) {
                project_fileIdzy = platformUtil.getProjectFileId((String) ywxxList.get(0).get("ID") + zyCqxxQlidList.get(0).get("QLID"));
                flag = checkSjclmc(nodezy, project_fileIdzy, zySjclList, flag);
            }
            if (CollectionUtils.isNotEmpty(ygSjclList) && CollectionUtils.isNotEmpty(ywxxList) && CollectionUtils.isNotEmpty(ygxxQlidList)) {
                // Notice materials go under the folder keyed by the first notice record's QLID.
                project_fileIdzy = platformUtil.getProjectFileId((String) ywxxList.get(0).get("ID") + ygxxQlidList.get(0).get("QLID"));
                flag = checkSjclmc(nodezy, project_fileIdzy, ygSjclList, flag);
            }
        }
        return flag;
    }

    @Override
    public List getDjzt() {
        return cxsqMapper.getDjzt();
    }

    @Override
    public List<Map> getYwlx() {
        return cxsqMapper.getYwlx();
    }

    /**
     * Replaces the property record of a business and its persons in one bank transaction. It
     * always returns "success"; a failing insert surfaces as an exception instead.
     */
    @Override
    @Transactional(value = "bank", rollbackFor = Exception.class)
    public String saveZyxx(GxYhCqxxVO gxYhCqxxVO) {
        String result = "success";
        String bh = gxYhCqxxVO.getBh();
        String gyfs = gxYhCqxxVO.getGyfs();
        List<GxYhQlr> qlrList = gxYhCqxxVO.getQlrList();
        // qlrList must be non-null, because size() is called on it. Every right holder gets the
        // shared ownership mode.
        for (int i = 0; i < qlrList.size(); i++) {
            qlrList.get(i).setGyfs(gyfs);
        }
        List<GxYhQlr> ywrList = gxYhCqxxVO.getYwrList();
        GxYhYwxx gxYhYwxx = gxYhYwxxService.getYhYwxxByBh(bh);
        // The old records are read before deletion, so their QLID values stay usable below after
        // the rows are gone.
        List<Map> yhCqxxList = gxYhCqxxService.getYhCqxxListByBh(bh);
        if (CollectionUtils.isNotEmpty(yhCqxxList)) {
            for (Map cqxx : yhCqxxList) {
                String qlid = MapUtils.getString(cqxx, "QLID", "");
                if (StringUtils.isNotBlank(qlid)) {
                    gxYhQlrServicel.deleteByQlid(qlid);
                }
                // Called even when qlid is blank, with "" as the default value.
                gxYhCqxxService.deleteCqxxByQlid(qlid);
            }
        }
        // If no header matches bh, the deletions above still apply but nothing new is inserted.
        if (gxYhYwxx != null) {
            String qlid = UUIDGenerator.generate();
            // Reusing the first old QLID keeps the ID-plus-QLID key that getWorkSpaceAndNodes uses
            // for the property folder the same across saves.
            if (CollectionUtils.isNotEmpty(yhCqxxList)) {
                qlid = MapUtils.getString(yhCqxxList.get(0), "QLID", "");
            }
            GxYhCqxx gxYhCqxx = new GxYhCqxx();
            gxYhCqxx.setQlid(qlid);
            gxYhCqxx.setYwid(gxYhYwxx.getId());
            gxYhCqxx.setGyfs(gxYhCqxxVO.getGyfs());
            gxYhCqxx.setFdcjyjg(gxYhCqxxVO.getFdcjyjg());
            gxYhCqxx.setFdcjyhth(gxYhCqxxVO.getFdcjyhth());
            gxYhCqxx.setFj(gxYhCqxxVO.getFj());
            gxYhCqxx.setBasj(gxYhCqxxVO.getBasj());
            gxYhCqxx.setDjyy(gxYhCqxxVO.getDjyy());
            gxYhCqxx.setDjzx(gxYhCqxxVO.getDjzx());
            gxYhCqxx.setSfhcdzzz(gxYhCqxxVO.getSfhcdzzz());
            gxYhCqxx.setLrzh(gxYhCqxxVO.getLrzh());
            gxYhCqxx.setBdcdyh(gxYhCqxxVO.getBdcdyh());
            entityMapper.insertSelective(gxYhCqxx);

            if (CollectionUtils.isNotEmpty(qlrList)) {
                for (GxYhQlr gxYhQlr : qlrList) {
                    // Persons get generate() ids, and their qlrlx is left as submitted.
                    gxYhQlr.setQlrid(UUIDGenerator.generate());
                    gxYhQlr.setQlid(qlid);
                    gxYhQlr.setYwid(gxYhYwxx.getId());
                    entityMapper.insertSelective(gxYhQlr);
                }
            }
            if (CollectionUtils.isNotEmpty(ywrList)) {
                for (GxYhQlr gxYhQlr : ywrList) {
                    gxYhQlr.setQlrid(UUIDGenerator.generate());
                    gxYhQlr.setQlid(qlid);
                    gxYhQlr.setYwid(gxYhYwxx.getId());
                    entityMapper.insertSelective(gxYhQlr);
                }
            }
        }
        return result;
    }

    /**
     * Replaces the notice record of a business in one transaction, together with its property
     * record and persons.
     */
    @Override
    @Transactional(value = "bank", rollbackFor = Exception.class)
    public String saveYgxx(GxYhCqxxVO gxYhCqxxVO) {
        String result = "success";
        String bh = gxYhCqxxVO.getBh();
        String gyfs = gxYhCqxxVO.getGyfs();
        List<GxYhQlr> qlrList = gxYhCqxxVO.getQlrList();
        // qlrList must be non-null; every right holder gets the shared ownership mode.
        for (int i = 0; i < qlrList.size(); i++) {
            qlrList.get(i).setGyfs(gyfs);
        }
        List<GxYhQlr> ywrList = gxYhCqxxVO.getYwrList();
        GxYhYwxx gxYhYwxx = gxYhYwxxService.getYhYwxxByBh(bh);
        List<Map> yhYgxxList = gxYhCqxxService.getYhYgxxListByBh(bh);
        if (CollectionUtils.isNotEmpty(yhYgxxList)) {
            for (Map cqxx : yhYgxxList) {
                String qlid = MapUtils.getString(cqxx, "QLID", "");
                if (StringUtils.isNotBlank(qlid)) {
                    gxYhQlrServicel.deleteByQlid(qlid);
                }
                gxYhCqxxService.deleteYgxxByQlid(qlid);
            }
        }
        // Property records and their persons are also removed, because a new property record is
        // written with the notice's qlid below.
        List<Map> yhCqxxList = gxYhCqxxService.getYhCqxxListByBh(bh);
        if (CollectionUtils.isNotEmpty(yhCqxxList)) {
            for (Map cqxx : yhCqxxList) {
                String qlid = MapUtils.getString(cqxx, "QLID", "");
                if (StringUtils.isNotBlank(qlid)) {
                    gxYhQlrServicel.deleteByQlid(qlid);
                }
                gxYhCqxxService.deleteCqxxByQlid(qlid);
            }
        }
        if (gxYhYwxx != null) {
            String qlid = UUIDGenerator.generate();
            // Reuses the first old notice QLID so the folder key stays the same; otherwise a new
            // generate() id is used.
            if (CollectionUtils.isNotEmpty(yhYgxxList)) {
                qlid = MapUtils.getString(yhYgxxList.get(0), "QLID", "");
            }
            gxYhCqxxVO.getGxYhYgxx().setQlid(qlid);
            gxYhCqxxVO.getGxYhYgxx().setYwid(gxYhYwxx.getId());
            gxYhCqxxVO.getGxYhYgxx().setGyfs(gxYhCqxxVO.getGyfs());
            entityMapper.insertSelective(gxYhCqxxVO.getGxYhYgxx());

            // This property record shares the notice's qlid and carries only ownership, contract,
            // price and filing time.
            GxYhCqxx gxYhCqxx = new GxYhCqxx();
            gxYhCqxx.setQlid(qlid);
            gxYhCqxx.setYwid(gxYhYwxx.getId());
            gxYhCqxx.setGyfs(gxYhCqxxVO.getGyfs());
            gxYhCqxx.setFdcjyhth(gxYhCqxxVO.getFdcjyhth());
            gxYhCqxx.setFdcjyjg(gxYhCqxxVO.getFdcjyjg());
            gxYhCqxx.setBasj(gxYhCqxxVO.getBasj());
            entityMapper.insertSelective(gxYhCqxx);

            if (CollectionUtils.isNotEmpty(qlrList)) {
                for (GxYhQlr gxYhQlr : qlrList) {
                    gxYhQlr.setQlrid(UUIDGenerator.generate());
                    gxYhQlr.setQlid(qlid);
                    gxYhQlr.setYwid(gxYhYwxx.getId());
                    entityMapper.insertSelective(gxYhQlr);
                }
            }
            if (CollectionUtils.isNotEmpty(ywrList)) {
                for (GxYhQlr gxYhQlr : ywrList) {
                    gxYhQlr.setQlrid(UUIDGenerator.generate());
                    gxYhQlr.setQlid(qlid);
                    gxYhQlr.setYwid(gxYhYwxx.getId());
                    entityMapper.insertSelective(gxYhQlr);
                }
            }
        }
        return result;
    }

    @Override
    public Object getJkrxx(Map map) {
        List<Map> jkrxxList = cxsqMapper.getJkrxxList(map);
        return jkrxxList;
    }

    @Override
    public List<Map<String, String>> getQlrxxList(Map map) {
        List<Map<String, String>> qlrxxList = cxsqMapper.getQlrxxList(map);
        return qlrxxList;
    }

    @Override
    public List<Map<String, String>> getYwrxxList(Map map) {
        List<Map<String, String>> ywrxxList = cxsqMapper.getYwrxxList(map);
        return ywrxxList;
    }

    @Override
    public List<Map<String, String>> getZyYwrxxList(Map map) {
        List<Map<String, String>> zyYwrxxList = cxsqMapper.getZyYwrxxList(map);
        return zyYwrxxList;
    }

    @Override
    public List<Map<String, String>> getZjlx() {
        List<Map<String, String>> zjlxList = cxsqMapper.getZjlxList();
        return zjlxList;
    }

    @Override
    public Object saveSpxx(Map map) {
        String result = "failed";
        GxYhSpxx gxYhSpxx = new GxYhSpxx();
        // ywid has no default and is null when the key is absent; every other field defaults to
        // "".
        gxYhSpxx.setYwid(MapUtils.getString(map, "ywid"));
        gxYhSpxx.setBh(MapUtils.getString(map, "bh", ""));
        gxYhSpxx.setGyfs(MapUtils.getString(map, "gyfs", ""));
        gxYhSpxx.setZsbs(MapUtils.getString(map, "zsbs", ""));
        gxYhSpxx.setFbcz(MapUtils.getString(map, "fbcz", ""));
        gxYhSpxx.setMjdw(MapUtils.getString(map, "dw", ""));
        gxYhSpxx.setZl(MapUtils.getString(map, "zl", ""));
        gxYhSpxx.setBdcdyh(MapUtils.getString(map, "bdcdyh", ""));
        gxYhSpxx.setBdclx(MapUtils.getString(map, "bdclx", ""));
        gxYhSpxx.setZdzhyt1(MapUtils.getString(map, "zdzhyt1", ""));
        gxYhSpxx.setTdsyksqx1(MapUtils.getString(map, "tdsyksqx1", ""));
        gxYhSpxx.setTdsyjsqx1(MapUtils.getString(map, "tdsyjsqx1", ""));
        gxYhSpxx.setZdzhyt2(MapUtils.getString(map, "zdzhyt2", ""));
        gxYhSpxx.setTdsyksqx2(MapUtils.getString(map, "tdsyksqx2", ""));
        gxYhSpxx.setTdsyjsqx2(MapUtils.getString(map, "tdsyjsqx2", ""));
        gxYhSpxx.setZdzhyt3(MapUtils.getString(map, "zdzhyt3", ""));
        gxYhSpxx.setTdsyksqx3(MapUtils.getString(map, "tdsyksqx3", ""));
        gxYhSpxx.setTdsyjsqx3(MapUtils.getString(map, "tdsyjsqx3", ""));
        gxYhSpxx.setZdzhmj(MapUtils.getString(map, "zdzhmj", ""));
        gxYhSpxx.setZdzhqlxz(MapUtils.getString(map, "zdzhqlxz", ""));
        gxYhSpxx.setDzwmj(MapUtils.getString(map, "dzwmj", ""));
        gxYhSpxx.setDzwyt(MapUtils.getString(map, "dzwyt", ""));
        gxYhSpxx.setGzwlx(MapUtils.getString(map, "gzwlx", ""));
        gxYhSpxx.setYhlx(MapUtils.getString(map, "yhlx", ""));
        gxYhSpxx.setYbdcqzh(MapUtils.getString(map, "ybdcqzh", ""));
        gxYhSpxx.setXydzl(MapUtils.getString(map, "xdyzl", ""));
        gxYhSpxx.setXydbdcdyh(MapUtils.getString(map, "xdybdcdyh", ""));
        try {
            Example example = new Example(GxYhSpxx.class);
            example.createCriteria().andEqualTo("ywid", map.get("ywid"));
            // An exception here is logged and "failed" is returned; otherwise "success".
            entityMapper.saveOrUpdate(gxYhSpxx, gxYhSpxx.getYwid());
            result = "success";
        } catch (Exception e) {
            logger.error("errorMsg:", e);
        }

        return result;
    }

    /**
     * Builds header, right and person entities for each business number in ywhSet and adds them to
     * the caller's lists. It returns the last message set. Numeric cells that are not numbers, or
     * date cells that fail to parse, throw instead of returning a message.
     */
    public String veryData(List<String> dyaList, List<String> qlrList, List<String> ywrList, List<GxYhYwxx> gxYhYwxxList, List<GxYhDyaq> gxYhDyaqList, List<GxYhQlr> gxYhQlrList, Set<String> ywhSet, Map<String, String> map, String msg) throws Exception {
        if (CollectionUtils.isNotEmpty(ywhSet)) {
            for (String xh : ywhSet) {
                // One header id per business number, shared by all its base rows.
                String ywid = UUIDGenerator.generate18();
                String ywbm = "";
                GxYhDyaq gxYhDyaq = null;
                for (String dyaq : dyaList) {
                    // A qlid is generated for every row but used only when the row belongs to the
                    // current business; each matching row becomes its own right record.
                    String qlid = UUIDGenerator.generate18();
                    String arr[] = dyaq.split("\\$", -1);
                    if (arr != null && (arr.length == 22 || arr.length == 19)) {
                        if (StringUtils.equals(arr[0], xh)) {
                            gxYhDyaq = new GxYhDyaq();
                            gxYhDyaq.setQlid(qlid);
                            gxYhDyaq.setYwid(ywid);
                            // 22-column layout: 1 certificate, 2 type name, 3 to 9 areas and
                            // amounts, 10 and 11 period dates, 12 loan-type name, 13 to 17 texts,
                            // 18 unit code, 19 operator, 20 count, 21 value.
                            if (arr.length == 22) {
                                gxYhDyaq.setLrzh(arr[1]);
                                ywbm = arr[2];
                                if (StringUtils.isNotBlank(arr[3])) {
                                    gxYhDyaq.setFwdymj(Double.valueOf(arr[3]));
                                }
                                if (StringUtils.isNotBlank(arr[4])) {
                                    gxYhDyaq.setFwpgjg(Double.valueOf(arr[4]));
                                }
                                if (StringUtils.isNotBlank(arr[5])) {
                                    gxYhDyaq.setFwdyjg(Double.valueOf(arr[5]));
                                }
                                if (StringUtils.isNotBlank(arr[6])) {
                                    gxYhDyaq.setTddymj(Double.valueOf(arr[6]));
                                }
                                if (StringUtils.isNotBlank(arr[7])) {
                                    gxYhDyaq.setTdpgjg(Double.valueOf(arr[7]));
                                }
                                if (StringUtils.isNotBlank(arr[8])) {
                                    gxYhDyaq.setTddyjg(Double.valueOf(arr[8]));
                                }
                                if (StringUtils.isNotBlank(arr[9])) {
                                    gxYhDyaq.setBdbzzqse(Double.valueOf(arr[9]));
                                }
                                if (StringUtils.isNotBlank(arr[10])) {
                                    gxYhDyaq.setZwlxksqx(BankDateUtils.parseDateTime_2(arr[10]));
                                }
                                if (StringUtils.isNotBlank(arr[11])) {
                                    gxYhDyaq.setZwlxjsqx(BankDateUtils.parseDateTime_2(arr[11]));
                                }
                                if (StringUtils.isNotBlank(arr[12])) {
                                    // An unknown loan-type name maps to null.
                                    gxYhDyaq.setDkfs(map.get(arr[12]));
                                }
                                gxYhDyaq.setZjgcdyfw(arr[13]);
                                gxYhDyaq.setDbfw(arr[14]);
                                gxYhDyaq.setFj(arr[15]);
                                gxYhDyaq.setBz(arr[16]);
                                gxYhDyaq.setZl(arr[17]);
                                if (StringUtils.isNotBlank(arr[20])) {
                                    // The count is parsed as a double and truncated, so "2.0" and
                                    // "2.9" both become 2.
                                    double dysw = Double.valueOf(arr[20]);
                                    gxYhDyaq.setDysw((int) dysw);
                                }
                                if (StringUtils.isNotBlank(arr[21])) {
                                    gxYhDyaq.setBdcjz(Double.valueOf(arr[21]));
                                }
                                gxYhDyaqList.add(gxYhDyaq);
                            } else if (arr.length == 19) {
                                gxYhDyaq.setLrzh(arr[1]);
                                ywbm = arr[2];
                                if (StringUtils.isNotBlank(arr[3])) {
                                    gxYhDyaq.setFwdymj(Double.valueOf(arr[3]));
                                }
                                if (StringUtils.isNotBlank(arr[4])) {
                                    gxYhDyaq.setTddymj(Double.valueOf(arr[4]));
                                }
                                if (StringUtils.isNotBlank(arr[5])) {
                                    gxYhDyaq.setBdcjz(Double.valueOf(arr[5]));
                                }
                                if (StringUtils.isNotBlank(arr[6])) {
                                    gxYhDyaq.setBdbzzqse(Double.valueOf(arr[6]));
                                }
                                if (StringUtils.isNotBlank(arr[7])) {
                                    gxYhDyaq.setZwlxksqx(BankDateUtils.parseDateTime_2(arr[7]));
                                }
                                if (StringUtils.isNotBlank(arr[8])) {
                                    gxYhDyaq.setZwlxjsqx(BankDateUtils.parseDateTime_2(arr[8]));
                                }
                                if (StringUtils.isNotBlank(arr[9])) {
                                    gxYhDyaq.setDkfs(arr[9]);
                                }
                                gxYhDyaq.setZjgcdyfw(arr[10]);
                                gxYhDyaq.setDbfw(arr[11]);
                                gxYhDyaq.setFj(arr[12]);
                                gxYhDyaq.setBz(arr[13]);
                                if (StringUtils.isNotBlank(arr[14])) {
                                    // Text after the first dot is dropped, so "3.0" becomes 3. "3"
                                    // parses as is.
                                    if (arr[14].indexOf('.') != -1) {
                                        gxYhDyaq.setDysw(Integer.valueOf(arr[14].substring(0, arr[14].indexOf('.'))));
                                    } else {
                                        gxYhDyaq.setDysw(Integer.valueOf(arr[14]));
                                    }
                                }
                                if (StringUtils.isNotBlank(arr[15])) {
                                    if (arr[15].indexOf('.') != -1) {
                                        gxYhDyaq.setDyfs((arr[15].substring(0, arr[15].indexOf('.'))));
                                    } else {
                                        gxYhDyaq.setDyfs(arr[15]);
                                    }
                                }
                                gxYhDyaq.setZl(arr[16]);
                                gxYhDyaqList.add(gxYhDyaq);
                            }
                            // Persons are built for this row, and msg is reassigned each time, so
                            // the returned value reflects the last matching row.
                            msg = veryQlrxx(qlrList, ywrList, msg, ywid, qlid, arr, xh, gxYhQlrList);
                        }
                    } else {
                        // A malformed row sets the message, but the loop goes on; the caller sees
                        // it when the method returns.
                        msg = "基本信息表格格式错误";
                    }

                }
                // Unit code and operator are taken from the first base row for every business. The
                // unit-code cell must have at least six characters, or substring throws.
                String arr[] = dyaList.get(0).split("\\$", -1);
                String dwdmls = "";
                String czrls = "";
                if (arr.length == 22) {
                    dwdmls = arr[18].substring(0, 6);
                    czrls = arr[19];
                } else if (arr.length == 19) {
                    dwdmls = arr[17].substring(0, 6);
                    czrls = arr[18];
                }
                GxYhYwxx gxYhYwxx = new GxYhYwxx();
                gxYhYwxx.setId(ywid);
                // ywbm is the type name of the last matching row, converted to a code; with no
                // match it looks up "".
                gxYhYwxx.setYwbm(this.getYwlxDmByMC(ywbm));
                gxYhYwxx.setShzt("3");
                gxYhYwxx.setDjzt("0");
                gxYhYwxx.setDwdm(dwdmls);
                gxYhYwxx.setCzr(czrls);
                gxYhYwxx.setCreatetime(new Date());
                gxYhYwxx.setUpdatetime(new Date());
                // Each header gets its own serial from getYwxxLsh, which queries the sequence once
                // per business.
                gxYhYwxx.setBh(this.getYwxxLsh());
                gxYhYwxxList.add(gxYhYwxx);
            }
        }
        return msg;
    }

    /**
     * Builds person rows for one base row. A mortgagee or mortgagor row matches when its column 0
     * equals the business number and its column 1 equals the base row's certificate. Matches
     * become "qlr" or "ywr" rows under the given ywid and qlid. Rows without exactly 11 fields set
     * a format message but do not stop the scan.
     */
    public String veryQlrxx(List<String> qlrList, List<String> ywrList, String msg, String ywid, String qlid, String[] arr, String xh, List<GxYhQlr> gxYhQlrList) {
        GxYhQlr gxYhQlr = null;
        for (String qlr : qlrList) {
            String qlrarr[] = qlr.split("\\$", -1);
            if (arr != null && qlrarr.length == 11) {
                if (StringUtils.equals(qlrarr[0], xh) && StringUtils.equals(qlrarr[1], arr[1])) {
                    gxYhQlr = new GxYhQlr();
                    gxYhQlr.setQlrid(UUIDGenerator.generate18());
                    gxYhQlr.setYwid(ywid);
                    gxYhQlr.setQlid(qlid);
                    gxYhQlr.setQlrmc(qlrarr[2]);
                    // The document-type name in column 3 is stored as its code.
                    gxYhQlr.setQlrsfzjzl(this.getZjzlDmByMC(qlrarr[3]));
                    gxYhQlr.setQlrzjh(qlrarr[4]);
                    gxYhQlr.setQlrtxdz(qlrarr[5]);
                    gxYhQlr.setQlrlxdh(qlrarr[6]);
                    gxYhQlr.setQlrfddbr(qlrarr[7]);
                    gxYhQlr.setQlrfddbrdh(qlrarr[8]);
                    gxYhQlr.setQlrdlr(qlrarr[9]);
                    gxYhQlr.setQlrdlrdh(qlrarr[10]);
                    gxYhQlr.setQlrlx("qlr");
                    gxYhQlrList.add(gxYhQlr);
                }
            } else {
                msg = "抵押权人表格格式错误";
            }
        }
        for (String ywr : ywrList) {
            String ywrarr[] = ywr.split("\\$", -1);
            if (arr != null && ywrarr.length == 11) {
                if (StringUtils.equals(ywrarr[0], xh) && StringUtils.equals(ywrarr[1], arr[1])) {
                    gxYhQlr = new GxYhQlr();
                    gxYhQlr.setQlrid(UUIDGenerator.generate18());
                    gxYhQlr.setYwid(ywid);
                    gxYhQlr.setQlid(qlid);
                    gxYhQlr.setQlrmc(ywrarr[2]);
                    gxYhQlr.setQlrsfzjzl(this.getZjzlDmByMC(ywrarr[3]));
                    gxYhQlr.setQlrzjh(ywrarr[4]);
                    gxYhQlr.setQlrtxdz(ywrarr[5]);
                    gxYhQlr.setQlrlxdh(ywrarr[6]);
                    gxYhQlr.setQlrfddbr(ywrarr[7]);
                    gxYhQlr.setQlrfddbrdh(ywrarr[8]);
                    gxYhQlr.setQlrdlr(ywrarr[9]);
                    gxYhQlr.setQlrdlrdh(ywrarr[10]);
                    gxYhQlr.setQlrlx("ywr");
                    gxYhQlrList.add(gxYhQlr);
                }
            } else {
                msg = "抵押人表格格式错误";
            }
        }
        return msg;
    }

    /**
     * Groups column 1 by business number in column 0 and returns the same map it was given. It
     * rewrites arr[0] in the caller's array to the text before the first dot, so "12.0" becomes
     * "12", and arr[0] must be non-null. A repeated certificate is appended again.
     */
    public Map<String, List> verifyQlrAndYwr(Map<String, List> map, String[] arr) {
        List list = null;
        arr[0] = arr[0].toString().split("\\.")[0];
        if (arr != null) {
            if (map != null && map.containsKey(arr[0])) {
                list = map.get(arr[0]);
                list.add(arr[1]);
                map.put(arr[0], list);
            } else {
                list = new ArrayList<>();
                list.add(arr[1]);
                map.put(arr[0], list);
            }
        }
        return map;
    }

    /**
     * 验证	不动产权证号对应的单元 登簿状态
     */
    public String checkDjxmztByBdcqzh(String bdcqzh) {
        // Any unit linked to the certificate whose first project row has an XMZT other than "1"
        // sets the unfinished-registration message. The same text is set however many units fail.
        String msg = "";
        Map tempMap = new HashMap<>();
        tempMap.put("bdcqzh", bdcqzh);
        List<Map<String, String>> bdcbhList = cxsqMapper.getBdcbh(tempMap);
        // getBdcbh must return a list, since it is iterated without a null check.
        for (Map bdcbhMap : bdcbhList) {
            String bdcbh = MapUtils.getString(bdcbhMap, "BDCBH");
            if (StringUtils.isNotBlank(bdcbh)) {
                // tempMap is reused as the second query's parameter; clearing it is fine because
                // the first query already returned.
                tempMap.clear();
                tempMap.put("bh", bdcbh);

                List<Map<String, String>> bdcXmresult = bankForServerMapper.queryBdcxmXx(tempMap);
                if (CollectionUtils.isNotEmpty(bdcXmresult) && !StringUtils.equals("1", bdcXmresult.get(0).get("XMZT"))) {
                    msg = "Excel中存在已导入产权证号，并且登记流程处于未办结!";
                }
            }
        }
        return msg;
    }

    @Override
    public String checkAndUpdateShyj(String id, String msg, String shzt, String shyj) {
        // A blank id returns the passed-in msg unchanged. Otherwise the stored header's status and
        // opinion are set and the whole row is written back.
        if (StringUtils.isNotBlank(id)) {
            GxYhYwxx gxYhYwxx1 = entityMapper.selectByPrimaryKey(GxYhYwxx.class, id);
            if (gxYhYwxx1 != null) {
                gxYhYwxx1.setShzt(shzt);
                gxYhYwxx1.setShyj(shyj);
                entityMapper.updateByPrimaryKeyNull(gxYhYwxx1);
                msg = "success";
            } else {
                msg = "库中不存在该记录，请检查！";
            }
        }
        return msg;

    }

    // 按收件材料名称在项目目录下创建文件夹，创建失败时返回false
    public Boolean checkSjclmc(Integer node, Integer project_id, List<Map> sjclList, Boolean flag) {
        for (Map bdcSjcl : sjclList) {
            // node is a local copy; the caller's variable is not changed. A blank CLMC creates
            // nothing and leaves node at its previous value, which is checked again. A null node
            // never sets flag to false.
            if (StringUtils.isNotBlank(PublicUtil.formatEmptyValue(bdcSjcl.get("CLMC")))) {
                String clFolderName = PublicUtil.formatEmptyValue(bdcSjcl.get("CLMC"));
                node = platformUtil.createFileFolderByclmc(project_id, clFolderName);
            }
            if (node != null && node < 0) {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * For bozhou only, fills a blank qlrxz from the document type. Codes "6" and "7" give "2", and
     * any other value, including null, gives "1". A qlrxz already present is kept.
     */
    public void completeGxYhQlr(GxYhQlr gxYhQlr) {
        if (StringUtils.equals(Constants.plVersion, "bozhou") && StringUtils.isBlank(gxYhQlr.getQlrxz())) {
            if (StringUtils.equals(gxYhQlr.getQlrsfzjzl(), "6") || StringUtils.equals(gxYhQlr.getQlrsfzjzl(), "7")) {
                gxYhQlr.setQlrxz("2");
            } else {
                gxYhQlr.setQlrxz("1");
            }
        }
    }


}
