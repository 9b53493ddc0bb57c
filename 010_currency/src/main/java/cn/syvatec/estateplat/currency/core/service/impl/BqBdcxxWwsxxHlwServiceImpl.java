/*
 * Copies data from an online application (GxWwSqxm request, GxWwSqxx details, holders, logistics
 * rows, materials and attachments) onto existing BdcXm project records and their right records,
 * and uploads attachments to the file center. Field copying goes through the shared Dozer mapper,
 * and each record is then saved through its own service or through entityMapper. bqBdcQl drives
 * the right-record updates in a fixed order: project fields first, then each right type, and each
 * step skips itself when its record is absent. bqFj and saveYhFjxx follow one pattern: make sure a
 * BdcSjxx receipt exists for the project, raise the count on a BdcSjcl material row, create a
 * folder, then upload. The four configuration fields are read when the instance is built and steer
 * holder shares, agent lookup, folder naming and upload mode.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcSjxxMapper;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhFjxx;
import cn.syvatec.estateplat.currency.core.service.BdcCfService;
import cn.syvatec.estateplat.currency.core.service.BdcDyaqService;
import cn.syvatec.estateplat.currency.core.service.BdcFdcqDzService;
import cn.syvatec.estateplat.currency.core.service.BdcFdcqService;
import cn.syvatec.estateplat.currency.core.service.BdcJyhtService;
import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.currency.core.service.BdcWlxxService;
import cn.syvatec.estateplat.currency.core.service.BdcXmRelService;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.BdcYgService;
import cn.syvatec.estateplat.currency.core.service.BdcYhService;
import cn.syvatec.estateplat.currency.core.service.BqBdcxxWwsxxService;
import cn.syvatec.estateplat.currency.core.service.GdCfService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxmService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxFjxxService;
import cn.syvatec.estateplat.currency.util.AppConfigUtil;
import cn.syvatec.estateplat.currency.util.Constants;
import cn.syvatec.estateplat.currency.util.PlatformUtil;
import cn.syvatec.estateplat.currency.util.PublicUtil;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxClxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxFjxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxQlr;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxWlxx;
import cn.syvatec.estateplat.model.server.core.BdcCf;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.model.server.core.BdcFdcq;
import cn.syvatec.estateplat.model.server.core.BdcFdcqDz;
import cn.syvatec.estateplat.model.server.core.BdcJyht;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSjcl;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSjxx;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcWlxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.model.server.core.BdcXtYh;
import cn.syvatec.estateplat.model.server.core.BdcYg;
import cn.syvatec.estateplat.model.server.core.GdCf;
import cn.syvatec.estateplat.utils.CalendarUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.google.common.collect.Lists;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import com.alnerex.fileCenter.model.Node;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.web.SessionUtil;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import sun.misc.BASE64Decoder;

/**
 * 互联网入库服务类
 */
@Service
public class BqBdcxxWwsxxHlwServiceImpl implements BqBdcxxWwsxxService {

    /**
     * Copies matching properties from the incoming objects onto the target records. The mapping
     * rules come from the bean named "dozerHlwMapper", so that configuration, not this class,
     * decides which target fields are overwritten.
     */
    @Resource(name = "dozerHlwMapper")
    private DozerBeanMapper dozerMapper;
    @Autowired
    private BdcFdcqService bdcFdcqService;
    @Autowired
    private BdcFdcqDzService bdcFdcqDzService;
    @Autowired
    private BdcDyaqService bdcDyaqService;
    @Autowired
    private BdcJyhtService bdcJyhtService;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcYgService bdcYgService;
    @Autowired
    private BdcYhService bdcYhService;
    @Autowired
    private PlatformUtil platformUtil;
    @Autowired
    private GxWwSqxmService gxWwSqxmService;
    @Autowired
    private GxWwSqxxFjxxService gxWwSqxxFjxxService;
    @Autowired
    private BdcSjxxMapper bdcSjxxMapper;
    @Autowired
    private BdcCfService bdcCfService;
    @Autowired
    private BdcWlxxService bdcWlxxService;
    @Autowired
    private BdcXmRelService bdcXmRelService;
    @Autowired
    private GdCfService gdCfService;
    @Autowired
    private EntityMapper entityMapper;
    //附件保存模式：1 按路径上传，2 按字节内容上传
    private String fjbcms = AppConfig.getProperty("fjbcms");
    /**
     * When true, bqBdcQlr rewrites numeric holder shares of at most 1 as percent strings. All
     * three flags here are read from AppConfig when the instance is constructed, so later property
     * changes are not seen by an existing instance.
     */
    private boolean gyfssfbfb = AppConfig.getBooleanProperty("qlr.gyfs.sfbfb", false);
    /**
     * When true, each holder with a certificate number gets its agent name, agent ID type and
     * agent ID number from the BdcXtYh record found by that number.
     */
    private boolean qlryhdrsfdq = AppConfig.getBooleanProperty("qlr.yhdlr.sfdq", false);
    /**
     * When true, bqFj puts attachments into one folder named by the "tywjjmc" property instead of
     * a folder named after the material.
     */
    private boolean sftywjj = AppConfig.getBooleanProperty("sftywjj", false);

    /**
     * Cross-links the two records. The project takes the request's sqslbh as both wwslbh and
     * ycslywh. The request takes the project's bh, the current time as cjsj and djzt "1". The two
     * save calls sit outside the null check and are made in every case.
     */
    @Override
    public BdcXm bqBdcXm(BdcXm bdcXm, GxWwSqxm gxWwSqxm) {
        if (null != bdcXm && null != gxWwSqxm) {
            bdcXm.setWwslbh(gxWwSqxm.getSqslbh());
            gxWwSqxm.setBdcdjslbh(bdcXm.getBh());
            gxWwSqxm.setCjsj(new Date());
            gxWwSqxm.setDjzt("1");
            bdcXm.setWwslbh(gxWwSqxm.getSqslbh());
            bdcXm.setYcslywh(gxWwSqxm.getSqslbh());
        }
        bdcXmService.saveBdcXm(bdcXm);
        gxWwSqxmService.saveGxWwSqxm(gxWwSqxm);
        return bdcXm;
    }

    /**
     * Maps each incoming logistics row to a new BdcWlxx bound to the project's proid. Each row is
     * saved singly through entityMapper, keyed by the wlxxid the mapping produced, and then the
     * whole list is passed to bdcWlxxService once.
     */
    @Override
    public List<BdcWlxx> bqBdcWlxx(BdcXm bdcXm, List<GxWwSqxxWlxx> gxWwSqxxWlxxList) {
        List<BdcWlxx> bdcWlxxList = Lists.newArrayList();
        if (null != bdcXm && CollectionUtils.isNotEmpty(gxWwSqxxWlxxList)) {
            for (GxWwSqxxWlxx gxWwSqxxWlxx : gxWwSqxxWlxxList) {
                BdcWlxx bdcWlxx = new BdcWlxx();
                dozerMapper.map(gxWwSqxxWlxx, bdcWlxx);
                bdcWlxx.setProid(bdcXm.getProid());
                entityMapper.saveOrUpdate(bdcWlxx, bdcWlxx.getWlxxid());
                bdcWlxxList.add(bdcWlxx);
            }
        }
        if (CollectionUtils.isEmpty(bdcWlxxList)) {
            // Collections.EMPTY_LIST is the shared immutable empty list, so a caller that tries to
            // add to the result on empty input gets UnsupportedOperationException.
            bdcWlxxList = Collections.EMPTY_LIST;
        } else {
            bdcWlxxService.saveBdcWlxx(bdcWlxxList);
        }
        return bdcWlxxList;
    }

    /**
     * Replaces the project's holder rows of type "qlr" with freshly mapped ones, each with a new
     * 18-character qlrid. It runs only when the list is non-empty and the project has a non-blank
     * proid. Returns the new holders, or an empty mutable list when the guard fails.
     */
    @Override

    public List<BdcQlr> bqBdcQlr(BdcXm bdcXm, List<GxWwSqxxQlr> gxWwSqxxQlrList) {
        List<BdcQlr> bdcQlrList = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(gxWwSqxxQlrList) && null != bdcXm && StringUtils.isNotBlank(bdcXm.getProid())) {
            // sxh counts holders from 1. sfpbcz follows czfsdm: "1" gives "否" and "2" gives "是".
            // The last holder carrying either code wins, and any other code leaves the earlier
            // value in place.
            Integer sxh = 0;
            String sfpbcz = "";
            for (GxWwSqxxQlr gxWwSqxxQlr : gxWwSqxxQlrList) {
                if (StringUtils.isNotBlank(gxWwSqxxQlr.getCzfsdm())) {
                    if (StringUtils.equals(gxWwSqxxQlr.getCzfsdm(), "1")) {
                        sfpbcz = "否";
                    }
                    if (StringUtils.equals(gxWwSqxxQlr.getCzfsdm(), "2")) {
                        sfpbcz = "是";
                    }
                }
                sxh++;
                BdcQlr bdcQlr = new BdcQlr();
                dozerMapper.map(gxWwSqxxQlr, bdcQlr);
                bdcQlr.setQlrid(UUIDGenerator.generate18());
                bdcQlr.setProid(bdcXm.getProid());
                // A mapped sxh of 0 falls back to the holder's position. With three holders where
                // the second arrives with sxh 5, the order numbers become 1, 5, 3.
                if (bdcQlr.getSxh() == 0) {
                    bdcQlr.setSxh(sxh);
                }
                if (gyfssfbfb) {
                    // Only parseable values of at most 1 are converted, by double-to-string
                    // concatenation. "0.5" becomes "50.0%" and "1" becomes "100.0%", while "50" or
                    // a blank value stays as it is.
                    if (StringUtils.isNotBlank(bdcQlr.getQlbl()) && PublicUtil.isDouble(bdcQlr.getQlbl())) {
                        double qlbl = Double.parseDouble(bdcQlr.getQlbl());
                        if (qlbl <= 1) {
                            bdcQlr.setQlbl(qlbl * 100 + "%");
                        }
                    }

                }
                // The lookup runs once per holder, so a list with many holders makes that many
                // bdcYhService calls. When no BdcXtYh matches, the agent fields keep whatever the
                // mapping set.
                if (qlryhdrsfdq && StringUtils.isNotBlank(bdcQlr.getQlrzjh())) {
                    BdcXtYh bdcXtYh = bdcYhService.getBankListByZjh(bdcQlr.getQlrzjh());
                    if (bdcXtYh != null) {
                        bdcQlr.setQlrdlr(bdcXtYh.getDlr());
                        bdcQlr.setQlrdlrzjzl(bdcXtYh.getDlrzjlx());
                        bdcQlr.setQlrdlrzjh(bdcXtYh.getDlrzjh());
                        bdcQlr.setQlrdlrzjh(bdcXtYh.getDlrzjh());
                    }
                }

                bdcQlrList.add(bdcQlr);
            }
            // The project is saved again only when at least one holder carried a recognised
            // czfsdm.
            if (StringUtils.isNotBlank(sfpbcz)) {
                bdcXm.setSqfbcz(sfpbcz);
                bdcXmService.saveBdcXm(bdcXm);
            }
            // The delete runs only when there is a new list to insert, so existing "qlr" rows
            // survive when nothing was mapped. The delete comes first, so the freshly inserted
            // rows are the only "qlr" rows left for the proid.
            if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                bdcQlrService.deleteQlrByProid(bdcXm.getProid(), "qlr");
                bdcQlrService.insertAllQlrList(bdcQlrList);
            }
        }
        return bdcQlrList;
    }

    /**
     * Updates the property record already stored for the project's proid. No record is created
     * here, and when none exists nothing is mapped and the method returns null.
     */
    @Override
    public BdcFdcq bqBdcFdcq(BdcXm bdcXm, GxWwSqxx gxWwSqxx) {
        BdcFdcq bdcFdcq = null;
        if (null != bdcXm && null != gxWwSqxx) {
            bdcFdcq = bdcFdcqService.getBdcFdcqByProid(bdcXm.getProid());
            if (null != bdcFdcq) {
                dozerMapper.map(gxWwSqxx, bdcFdcq);
            }
            bdcFdcqService.saveBdcFdcq(bdcFdcq);
        }
        return bdcFdcq;
    }

    /**
     * Follows the same lookup-map-save pattern as bqBdcFdcq, for the BdcFdcqDz record of the
     * project. Returns null when no record exists for the proid.
     */
    @Override
    public BdcFdcqDz bqBdcFdcqDz(BdcXm bdcXm, GxWwSqxx gxWwSqxx) {
        BdcFdcqDz bdcFdcqDz = null;
        if (null != bdcXm && null != gxWwSqxx) {
            bdcFdcqDz = bdcFdcqDzService.getBdcFdcqDzByProid(bdcXm.getProid());
            if (null != bdcFdcqDz) {
                dozerMapper.map(gxWwSqxx, bdcFdcqDz);
            }
            bdcFdcqDzService.saveBdcFdcqDz(bdcFdcqDz);
        }
        return bdcFdcqDz;
    }

    /**
     * Acts only when the request carries a contract number in mmhth or htbh. It updates the
     * project's existing contract or creates one with a new jyhtid. Either way proid, importer and
     * import time are then set, so a mapped proid is always replaced by the project's own.
     */
    @Override
    public BdcJyht bqBdcJyht(BdcXm bdcXm, GxWwSqxx gxWwSqxx) {
        BdcJyht bdcJyht = null;
        if (null != bdcXm && null != gxWwSqxx && (StringUtils.isNotBlank(gxWwSqxx.getMmhth()) || StringUtils.isNotBlank(gxWwSqxx.getHtbh()))) {
            bdcJyht = bdcJyhtService.getBdcJyhtByProid(bdcXm.getProid());
            if (null != bdcJyht) {
                dozerMapper.map(gxWwSqxx, bdcJyht);
            } else {
                bdcJyht = new BdcJyht();
                bdcJyht.setJyhtid(UUIDGenerator.generate18());
                dozerMapper.map(gxWwSqxx, bdcJyht);
            }
            bdcJyht.setProid(bdcXm.getProid());
            UserInfo currentUser = SessionUtil.getCurrentUser();
            // Without a session user, for example outside a web request, drr keeps whatever the
            // mapping put there.
            if (currentUser != null) {
                bdcJyht.setDrr(SessionUtil.getCurrentUser().getUsername());
            }
            bdcJyht.setDrsj(CalendarUtil.getCurHMSDate());
            bdcJyhtService.saveBdcJyht(bdcJyht);
        }
        return bdcJyht;
    }

    /**
     * Works only on an existing mortgage record and returns null when there is none. The region
     * checks below run in order, so a later one overwrites zgzqqdse set by an earlier one.
     */
    @Override
    public BdcDyaq bqBdcDyaq(BdcXm bdcXm, GxWwSqxx gxWwSqxx) {
        BdcDyaq bdcDyaq = null;
        if (null != bdcXm && null != gxWwSqxx) {
            bdcDyaq = bdcDyaqService.getBdcDyaqByProid(bdcXm.getProid());
            if (null != bdcDyaq) {
                dozerMapper.map(gxWwSqxx, bdcDyaq);
                // zgzqqdse takes the request's bdcjz only when bdcjz is present and the configured
                // region code is listed in Constants.ZGZQQDSE_DQ_CODE.
                if (gxWwSqxx.getBdcjz() != null && CommonUtil.indexOfStrs(Constants.ZGZQQDSE_DQ_CODE, AppConfigUtil.REGION_CODE)) {
                    bdcDyaq.setZgzqqdse(gxWwSqxx.getBdcjz());
                }
                // Runs after the bdcjz rule, so for region code "341802" zgzqqdse always ends as
                // fwpgjg, whatever bdcjz set.
                if (StringUtils.equals(AppConfigUtil.REGION_CODE,"341802")) {
                    bdcDyaq.setZgzqqdse(bdcDyaq.getFwpgjg());
                }
                // For dwdm "321000" with sqlx "1028", each positive single amount or area is
                // copied into its matching sum field. A value of 0 or less leaves that sum
                // unchanged.
                if(StringUtils.equals(AppConfig.getProperty("dwdm"),"321000") && StringUtils.equals(gxWwSqxx.getSqlx(),"1028") && bdcDyaq != null){
                       if(bdcDyaq.getBdbzzqse() > 0){
                           bdcDyaq.setBdbzzqsesum(bdcDyaq.getBdbzzqse());
                       }
                       if(bdcDyaq.getFwdymj() > 0){
                           bdcDyaq.setFwdymjsum(bdcDyaq.getFwdymj());
                       }
                        if(bdcDyaq.getTddymj() > 0){
                           bdcDyaq.setTddymjsum(bdcDyaq.getTddymj());
                        }
                }
                // dyfs "1" sets djzx "801" and "2" sets "802". The project is saved whenever dyfs
                // is non-blank, including other values, which leave djzx untouched.
                if (bdcDyaq != null && StringUtils.isNotBlank(bdcDyaq.getDyfs())) {
                    if (StringUtils.equals(bdcDyaq.getDyfs(), "1")) {
                        bdcXm.setDjzx("801");
                    } else if (StringUtils.equals(bdcDyaq.getDyfs(), "2")) {
                        bdcXm.setDjzx("802");
                    }
                    entityMapper.saveOrUpdate(bdcXm,bdcXm.getProid());

                }
                bdcDyaqService.saveBdcDyaq(bdcDyaq);
            }
        }
        return bdcDyaq;
    }

    /**
     * Follows the same update-only pattern as bqBdcFdcq, for the project's BdcYg record. Returns
     * null when none exists.
     */
    @Override
    public BdcYg bqBdcYg(BdcXm bdcXm, GxWwSqxx gxWwSqxx) {
        BdcYg bdcYg = null;
        if (null != bdcXm && null != gxWwSqxx) {
            bdcYg = bdcYgService.getBdcYgByProid(bdcXm.getProid());
            if (null != bdcYg) {
                dozerMapper.map(gxWwSqxx, bdcYg);
            }
            bdcYgService.saveBdcYg(bdcYg);
        }
        return bdcYg;
    }

    /**
     * Chooses among three targets. If the project's sqlx is listed in Constants.SQLX_NOBDCDY_GDCF,
     * bqNoBdcCf updates a GdCf and null is returned. Otherwise the project's own BdcCf is mapped
     * and saved. Failing that, the release fields are written onto the records this project points
     * back to, and null is still returned.
     */
    @Override
    public BdcCf bqBdcCf(BdcXm bdcXm, GxWwSqxx gxWwSqxx) {
        BdcCf bdcCf = null;
        if (null != bdcXm && null != gxWwSqxx) {
            if (CommonUtil.indexOfStrs(Constants.SQLX_NOBDCDY_GDCF, bdcXm.getSqlx())) {
                this.bqNoBdcCf(bdcXm, gxWwSqxx);
            } else {
                bdcCf = bdcCfService.getBdcCfByProid(bdcXm.getProid());
                if (null != bdcCf) {
                    dozerMapper.map(gxWwSqxx, bdcCf);
                    bdcCfService.saveBdcCf(bdcCf);
                } else {
                    // Each relation row with a yproid is handled on its own. Release number,
                    // authority and document go onto the prior project's BdcCf, or onto the GdCf
                    // whose cfid equals the relation's yqlid when that BdcCf is missing.
                    List<BdcXmRel> bdcXmRelList = bdcXmRelService.queryBdcXmRelByProid(bdcXm.getProid());
                    if (CollectionUtils.isNotEmpty(bdcXmRelList)) {
                        for (BdcXmRel bdcXmRel : bdcXmRelList) {
                            if (StringUtils.isNotBlank(bdcXmRel.getYproid())) {
                                BdcCf ybdcCf = bdcCfService.getBdcCfByProid(bdcXmRel.getYproid());
                                if (ybdcCf != null) {
                                    // Only non-blank incoming values overwrite, so a request that
                                    // omits a field leaves the stored release value untouched.
                                    if (StringUtils.isNotBlank(gxWwSqxx.getJfwh())) {
                                        ybdcCf.setJfwh(gxWwSqxx.getJfwh());
                                    }
                                    if (StringUtils.isNotBlank(gxWwSqxx.getJfjg())) {
                                        ybdcCf.setJfjg(gxWwSqxx.getJfjg());
                                    }
                                    if (StringUtils.isNotBlank(gxWwSqxx.getJfwj())) {
                                        ybdcCf.setJfwj(gxWwSqxx.getJfwj());
                                    }
                                    bdcCfService.saveBdcCf(ybdcCf);
                                } else {
                                    if (StringUtils.isNotBlank(bdcXmRel.getYqlid())) {
                                        Map gdMap = new HashMap();
                                        gdMap.put("cfid", bdcXmRel.getYqlid());
                                        List<GdCf> gdCfList = gdCfService.queryGdCfList(gdMap);
                                        if (CollectionUtils.isNotEmpty(gdCfList)) {
                                            GdCf gdCf = gdCfList.get(0);
                                            // The query result is accepted only when its cfid
                                            // matches yqlid, so a first row that belongs to
                                            // another cfid is left unchanged.
                                            if (StringUtils.equals(gdCf.getCfid(), bdcXmRel.getYqlid())) {
                                                if (StringUtils.isNotBlank(gxWwSqxx.getJfwh())) {
                                                    gdCf.setJfwh(gxWwSqxx.getJfwh());
                                                }
                                                if (StringUtils.isNotBlank(gxWwSqxx.getJfjg())) {
                                                    gdCf.setJfjg(gxWwSqxx.getJfjg());
                                                }
                                                if (StringUtils.isNotBlank(gxWwSqxx.getJfwj())) {
                                                    gdCf.setJfwj(gxWwSqxx.getJfwj());
                                                }
                                                entityMapper.saveOrUpdate(gdCf, gdCf.getCfid());
                                            }

                                        }

                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
        return bdcCf;
    }

    /**
     * The order matters: project fields are copied and saved first, then each right type in turn,
     * with each step skipping itself when its record is absent. bqBdcXmBySqxx reads both arguments
     * without a null check, so callers must pass non-null values.
     */
    @Override
    public void bqBdcQl(BdcXm bdcXm, GxWwSqxx gxWwSqxx) {
        this.bqBdcXmBySqxx(bdcXm, gxWwSqxx);
        this.bqBdcFdcq(bdcXm, gxWwSqxx);
        this.bqBdcFdcqDz(bdcXm, gxWwSqxx);
        this.bqBdcDyaq(bdcXm, gxWwSqxx);
        this.bqBdcYg(bdcXm, gxWwSqxx);
        this.bqBdcJyht(bdcXm, gxWwSqxx);
        this.bqBdcCf(bdcXm, gxWwSqxx);
    }

    /**
     * Copies remark, collector name and collector ID fields unconditionally, so blank incoming
     * values blank them on the project. For region code "320281" it maps dyfs "1" or "2" (any
     * case) to djzx "801" or "802". zl is copied only onto a blank project zl.
     */
    private void bqBdcXmBySqxx(BdcXm bdcXm, GxWwSqxx gxWwSqxx) {
        bdcXm.setBz(gxWwSqxx.getBz());
        bdcXm.setLzr(gxWwSqxx.getLzr());
        bdcXm.setLzrzjh(gxWwSqxx.getLzrzjh());
        bdcXm.setLzrzjzl(gxWwSqxx.getLzrzjzl());
        if (StringUtils.equals(AppConfigUtil.REGION_CODE, "320281")) {
            if (StringUtils.equalsIgnoreCase(gxWwSqxx.getDyfs(), "1")) {
                bdcXm.setDjzx("801");
            } else if (StringUtils.equalsIgnoreCase(gxWwSqxx.getDyfs(), "2")) {
                bdcXm.setDjzx("802");
            }
        }
        if (StringUtils.isBlank(bdcXm.getZl()) && StringUtils.isNotBlank(gxWwSqxx.getZl())) {
            bdcXm.setZl(gxWwSqxx.getZl());
        }
        bdcXmService.saveBdcXm(bdcXm);
    }

    /**
     * Does nothing for a blank proid, or when the chosen folder name is blank. The material count
     * is updated before any upload, so a later upload failure leaves the count raised. The
     * attachment list must be non-null because creatBdcSjcl reads its size.
     */
    @Override
    public void bqFj(String proid, GxWwSqxxClxx gxWwSqxxClxx, List<GxWwSqxxFjxx> gxWwSqxxFjxxList) {
        if (StringUtils.isNotBlank(proid)) {
            Integer project_fileId = PlatformUtil.getProjectFileId(proid);
            String folderName = "";
            // When the single-folder flag is off, the material argument is dereferenced for its
            // name, so it must be non-null.
            if(sftywjj){
                folderName = AppConfig.getProperty("tywjjmc");
            }else{
                folderName = gxWwSqxxClxx.getClmc();
            }
            if (StringUtils.isNotBlank(folderName)) {
                BdcSjxx bdcSjxx = bdcSjxxMapper.queryBdcSjxxByProid(proid);
                // creatBdcSjxx can still return null, for example for an unknown proid.
                // creatBdcSjcl then skips the count, but the folder and uploads below still go
                // ahead.
                if (bdcSjxx == null) {
                    bdcSjxx = this.creatBdcSjxx(proid);
                }
                this.creatBdcSjcl(bdcSjxx, gxWwSqxxClxx, gxWwSqxxFjxxList);
                Integer nodeId = PlatformUtil.createFileFolderByclmc(project_fileId, folderName);
                if (CollectionUtils.isNotEmpty(gxWwSqxxFjxxList)) {
                    for (GxWwSqxxFjxx gxWwSqxxFjxx : gxWwSqxxFjxxList) {
                        // fjbcms "1" uploads from the stored path and "2" uploads decoded bytes.
                        // Any other value uploads nothing, yet the attachment rows are still saved
                        // below.
                        if (StringUtils.equals(fjbcms, "1") && StringUtils.isNotBlank(gxWwSqxxFjxx.getFjlj())) {
                            platformUtil.uploadFileFromPath(gxWwSqxxFjxx.getFjlj(), nodeId, gxWwSqxxFjxx.getFjmc());
                        }
                        if (StringUtils.equals(fjbcms, "2") && gxWwSqxxFjxx.getFjnr() != null) {
                            try {
                                BASE64Decoder base64Decoder = new BASE64Decoder();
                                // fjnr holds Base64 text as bytes. It is read back as a UTF-8
                                // string before decoding, so the stored bytes are the encoded
                                // text, not the file itself.
                                byte[] bytes = base64Decoder.decodeBuffer(new String(gxWwSqxxFjxx.getFjnr(), "UTF-8"));
                                platformUtil.uploadFileFromByte(bytes, nodeId, gxWwSqxxFjxx.getFjmc());
                                List<Node> nodeList = platformUtil.getChildNodeByNoid(nodeId);
                                if (CollectionUtils.isNotEmpty(nodeList)) {
                                    //只取第一个子节点作为附件地址
                                    for (Node childNode : nodeList) {
                                        // fjlj is rewritten as a file-center download URL built
                                        // from the first child node the folder lists, and this
                                        // value is what gets saved with the attachment row.
                                        gxWwSqxxFjxx.setFjlj(AppConfig.getProperty("fileCenter.url") + "/file/get.do?fid=" + childNode.getId());
                                        break;
                                    }
                                }
                            } catch (IOException e) {
                                // A decode failure aborts the whole loop with AppException, so no
                                // attachment rows in this list are saved.
                                throw new AppException("按字节保存附件失败，请检查数据");
                            }
                        }
                    }
                    gxWwSqxxFjxxService.saveGxWwSqxxFjxx(gxWwSqxxFjxxList);
                }

            }
        }
    }

    /**
     * Finds projects by treating bh as a slbh and uses the first match. It then resolves the main
     * proid through that project's wiid, counts one more "档案附件" material, and uploads the decoded
     * Base64 into a folder of that name. It returns "" on success, and also when wiid is blank, in
     * which case nothing is saved. A message is returned for bad input or an unknown number, while
     * a decode failure throws AppException.
     */
    @Override
    public String saveYhFjxx(YhFjxx yhFjxx) {
        String msg = "";
        if (yhFjxx != null && StringUtils.isNotBlank(yhFjxx.getBh()) && StringUtils.isNotBlank(yhFjxx.getFjbase64())) {
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmBySlbh(yhFjxx.getBh());
            if (CollectionUtils.isNotEmpty(bdcXmList)) {
                BdcXm bdcXm = bdcXmList.get(0);
                if (StringUtils.isNotBlank(bdcXm.getWiid())) {
                    String proid = bdcXmService.getZproidByWiid(bdcXm.getWiid());
                    BdcSjxx bdcSjxx = bdcSjxxMapper.queryBdcSjxxByProid(proid);
                    if (bdcSjxx == null) {
                        bdcSjxx = this.creatBdcSjxx(proid);
                    }
                    this.creatBdcSjclForYh(bdcSjxx, "档案附件");
                    Integer project_fileId = PlatformUtil.getProjectFileId(proid);
                    Integer nodeId = PlatformUtil.createFileFolderByclmc(project_fileId, "档案附件");
                    try {
                        BASE64Decoder base64Decoder = new BASE64Decoder();
                        byte[] bytes = base64Decoder.decodeBuffer(yhFjxx.getFjbase64());
                        // An attachment without a name is stored as a random 18-character id with
                        // a ".jpg" suffix.
                        platformUtil.uploadFileFromByte(bytes, nodeId, StringUtils.isNotBlank(yhFjxx.getFjmc()) ? yhFjxx.getFjmc() : (UUIDGenerator.generate18() + ".jpg"));
                    } catch (IOException e) {
                        msg = "按字节保存附件失败，请检查数据";
                        throw new AppException("按字节保存附件失败，请检查数据");
                    }
                }
            } else {
                msg = "推送编号未查到项目";
            }
        } else {
            msg = "请检查推送数据";
        }

        return msg;
    }

    /**
     * Raises mrfs and fs by 1 on the first material row of the receipt's project whose clmc
     * matches. A null mrfs counts as 0. Without a match it creates a row with cllx "1", mrfs 1 and
     * fs 1. A null receipt does nothing.
     */
    private void creatBdcSjclForYh(BdcSjxx bdcSjxx, String clmc) {
        if (bdcSjxx != null) {
            // break beginSave leaves the whole labelled block, so after a match the creation
            // branch below is skipped even before exist is checked.
            beginSave:
            {
                boolean exist = false;
                List<BdcSjcl> bdcSjclList = bdcSjxxMapper.querySjclListByProid(bdcSjxx.getProid());
                if (CollectionUtils.isNotEmpty(bdcSjclList) && StringUtils.isNotBlank(clmc)) {
                    for (BdcSjcl bdcSjcl : bdcSjclList) {
                        if (StringUtils.equals(clmc, bdcSjcl.getClmc())) {
                            bdcSjcl.setMrfs((bdcSjcl.getMrfs() == null ? 0 : bdcSjcl.getMrfs()) + 1);
                            bdcSjcl.setFs(bdcSjcl.getFs() + 1);
                            entityMapper.saveOrUpdate(bdcSjcl, bdcSjcl.getSjclid());
                            exist = true;
                            break beginSave;
                        }
                    }
                }
                if (!exist) {
                    BdcSjcl bdcSjcl = new BdcSjcl();
                    bdcSjcl.setSjclid(UUIDGenerator.generate18());
                    bdcSjcl.setSjxxid(bdcSjxx.getSjxxid());
                    bdcSjcl.setClmc(clmc);
                    bdcSjcl.setCllx("1");
                    // A new BdcSjcl has no mrfs yet, so this evaluates to 0 + 1 = 1.
                    bdcSjcl.setMrfs((bdcSjcl.getMrfs() == null ? 0 : bdcSjcl.getMrfs()) + 1);
                    bdcSjcl.setFs(1);
                    entityMapper.saveOrUpdate(bdcSjcl, bdcSjcl.getSjclid());
                }
            }
        }
    }

    /**
     * Works like creatBdcSjclForYh but raises the counts by the number of attachments. An existing
     * row with mrfs 2 and fs 2 receiving three attachments ends at 5 and 5. A new row takes the
     * material's cllx, or "1" when that is blank.
     */
    private void creatBdcSjcl(BdcSjxx bdcSjxx, GxWwSqxxClxx gxWwSqxxClxx, List<GxWwSqxxFjxx> gxWwSqxxFjxxList) {
        if (bdcSjxx != null) {
            beginSave:
            {
                boolean exist = false;
                List<BdcSjcl> bdcSjclList = bdcSjxxMapper.querySjclListByProid(bdcSjxx.getProid());
                if (CollectionUtils.isNotEmpty(bdcSjclList) && StringUtils.isNotBlank(gxWwSqxxClxx.getClmc())) {
                    for (BdcSjcl bdcSjcl : bdcSjclList) {
                        if (StringUtils.equals(gxWwSqxxClxx.getClmc(), bdcSjcl.getClmc())) {
                            bdcSjcl.setMrfs((bdcSjcl.getMrfs() == null ? 0 : bdcSjcl.getMrfs()) + gxWwSqxxFjxxList.size());
                            bdcSjcl.setFs(bdcSjcl.getFs() + gxWwSqxxFjxxList.size());
                            entityMapper.saveOrUpdate(bdcSjcl, bdcSjcl.getSjclid());
                            exist = true;
                            break beginSave;
                        }
                    }
                }
                if (!exist) {
                    BdcSjcl bdcSjcl = new BdcSjcl();
                    bdcSjcl.setSjclid(UUIDGenerator.generate18());
                    bdcSjcl.setSjxxid(bdcSjxx.getSjxxid());
                    bdcSjcl.setClmc(gxWwSqxxClxx.getClmc());
                    bdcSjcl.setCllx(StringUtils.isNotBlank(gxWwSqxxClxx.getCllx()) ? gxWwSqxxClxx.getCllx() : "1");
                    bdcSjcl.setMrfs((bdcSjcl.getMrfs() == null ? 0 : bdcSjcl.getMrfs()) + gxWwSqxxFjxxList.size());
                    bdcSjcl.setFs(bdcSjcl.getFs() + gxWwSqxxFjxxList.size());
                    entityMapper.saveOrUpdate(bdcSjcl, bdcSjcl.getSjclid());
                }
            }
        }
    }

    /**
     * Creates and saves a receipt bound to the project's proid and wiid, with a new sjxxid.
     * Returns null for a blank proid or an unknown project, and callers then skip the material
     * count.
     */
    private BdcSjxx creatBdcSjxx(String proid) {
        if (StringUtils.isNotBlank(proid)) {
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
            if (bdcXm != null) {
                BdcSjxx bdcSjxx = new BdcSjxx();
                bdcSjxx.setProid(proid);
                bdcSjxx.setWiid(bdcXm.getWiid());
                bdcSjxx.setSjxxid(UUIDGenerator.generate18());
                entityMapper.saveOrUpdate(bdcSjxx, bdcSjxx.getSjxxid());
                return bdcSjxx;
            }
        }
        return null;
    }

    /**
     * Takes the first GdCf found for the project's proid and uses it only when its proid matches.
     * Seizure number, start and end dates, authority and type are then overwritten, including with
     * null or blank incoming values.
     */
    private void bqNoBdcCf(BdcXm bdcXm, GxWwSqxx gxWwSqxx) {
        if (StringUtils.isNotBlank(bdcXm.getProid())) {
            Map gdMap = new HashMap();
            gdMap.put("proid", bdcXm.getProid());
            List<GdCf> gdCfList = gdCfService.queryGdCfList(gdMap);
            if (CollectionUtils.isNotEmpty(gdCfList)) {
                GdCf gdCf = gdCfList.get(0);
                if (StringUtils.equals(gdCf.getProid(), bdcXm.getProid())) {
                    gdCf.setCfwh(gxWwSqxx.getCfwh());
                    gdCf.setCfksrq(gxWwSqxx.getCfksrq());
                    gdCf.setCfjsrq(gxWwSqxx.getCfjsrq());
                    gdCf.setCfjg(gxWwSqxx.getCfjg());
                    gdCf.setCflx(gxWwSqxx.getCflx());
                    entityMapper.saveOrUpdate(gdCf, gdCf.getCfid());
                }

            }
        }

    }

    /**
     * Returns the fixed key "hlw", which this implementation reports through BqBdcxxWwsxxService.
     */
    @Override
    public String getIntetfacaCode() {
        return "hlw";
    }
}
