/*
 * Implements the batch property-fee repository operations for a grouped application record (dsqxx)
 * and the member fee applications under it. saveDsqxx replaces any earlier application records
 * with the same slbh, inserts the grouped record, rewrites its relation rows through
 * saveDsqxxAndSfSqxxRel, then adds a control row. The read methods run a filtered application
 * query, map relation rows back to sqid values, and collect members that already have orders with
 * ddzt "1". updateJffs and updateJfzt write a payment method or a payment status across control,
 * application, fee and order rows. handlerScddParams builds one order-request map per member
 * application.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.property.impl;

import cn.syvatec.estateplat.olcommon.dao.OrganizeDao;
import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJyDdxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJyJfxxDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrgUserRel;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.pay.ryb.cqplsf.RybCqplsfBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.pay.ryb.cqplsf.RybCqplsfSfSqxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.pay.ryb.cqplsf.CqplsfCcSqxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.property.RybCqplsfRepoService;
import cn.syvatec.estateplat.reconstruction.olcommon.model.pay.ryb.cqplsf.GxYyCqplsfRelDO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.GxYySqxxKzService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.property.GxYyCqplsfRelService;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxKz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.hutool.core.util.NumberUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 常州融易办-产权批量收费
 */
@Service
public class RybCqplsfRepoServiceImpl implements RybCqplsfRepoService {

    private static final Logger log = LoggerFactory.getLogger(RybCqplsfRepoServiceImpl.class);

    @Autowired
    private SqxxDao sqxxDao;

    @Autowired
    private WctJyJfxxDao wctJyJfxxDao;

    @Autowired
    private WctJyDdxxDao wctJyDdxxDao;

    @Autowired
    private GxYySqxxKzService gxYySqxxKzService;

    @Autowired
    private GxYyCqplsfRelService gxYyCqplsfRelService;

    @Autowired
    private QlrService qlrService;

    @Autowired
    private UserService userService;

    @Autowired
    private OrganizeDao organizeDao;

    /**
     * Does nothing unless dsqxx has both a non-blank slbh and a non-blank sqid. Because records
     * are deleted before the insert, calling this twice with the same slbh leaves a single record
     * set rather than duplicates.
     */
    @Override
    public void saveDsqxx(RybCqplsfBO rybCqplsfBO) {
        if (rybCqplsfBO != null && rybCqplsfBO.getDsqxx() != null
                && StringUtils.isNotBlank(rybCqplsfBO.getDsqxx().getSlbh())
                && StringUtils.isNotBlank(rybCqplsfBO.getDsqxx().getSqid())) {

            // 删除同一受理编号下之前生成的信息
            List<Sqxx> sqxxList = sqxxDao.getSqxxByslbh(rybCqplsfBO.getDsqxx().getSlbh());
            // For each Sqxx found under the slbh, the control row is deleted before the Sqxx
            // itself, so no control row is left keyed by a removed sqid.
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                for (Sqxx sqxx : sqxxList) {
                    // 删除控制信息
                    gxYySqxxKzService.deleteGxYySqxxKzBySqid(sqxx.getSqid());
                    // 删除申请信息
                    sqxxDao.deleteByPrimaryKey(sqxx.getSqid());
                }
            }
            // 保存委托书信息
            // 判断用户创建者
            User user = userService.selectUserInfoByPrimaryKey(rybCqplsfBO.getDsqxx().getCreateUserid());
            // createUser and createOrgId are filled only when a user is found for createUserid.
            // Otherwise the record is inserted with whatever values the caller already set.
            if (user != null) {
                rybCqplsfBO.getDsqxx().setCreateUser(user.getUserName());
                GxYyOrgUserRel gxYyOrgUserRel = organizeDao.queryOrganizeByUserId(rybCqplsfBO.getDsqxx().getCreateUserid());
                if (null != gxYyOrgUserRel) {
                    rybCqplsfBO.getDsqxx().setCreateOrgId(gxYyOrgUserRel.getOrgId());
                }
            }
            // This insert must follow the deletion loop. If the order were reversed, the lookup by
            // the same slbh would return the new row and the loop would delete it.
            sqxxDao.insertSelective(rybCqplsfBO.getDsqxx());

            // 保存委托书与收费申请信息关系
            saveDsqxxAndSfSqxxRel(rybCqplsfBO);

            // 保存控制信息
            GxYySqxxKz gxYySqxxKz = new GxYySqxxKz();
            // The control row starts with only its sqid set. updateJffs later depends on this row
            // existing and throws if it is missing.
            gxYySqxxKz.setSqid(rybCqplsfBO.getDsqxx().getSqid());
            gxYySqxxKzService.saveOrUpdateGxYySqxxKz(gxYySqxxKz);
        }
    }

    /**
     * Old relation rows are looked up by the slbh of the first list element only. Every row for
     * that slbh is deleted and the whole list is saved again. Elements that carry a different slbh
     * do not cause their own older rows to be removed. When the list is null or empty, nothing is
     * deleted or saved.
     */
    @Override
    public void saveDsqxxAndSfSqxxRel(RybCqplsfBO rybCqplsfBO) {
        if (rybCqplsfBO != null && CollectionUtils.isNotEmpty(rybCqplsfBO.getGxYyCqplsfRelDOList())) {

            // 删除同一受理编号下之前保存的关系表信息
            List<GxYyCqplsfRelDO> gxYyCqplsfRelDOList = gxYyCqplsfRelService.queryGxYyCqplsfRelListBySlbh(rybCqplsfBO.getGxYyCqplsfRelDOList().get(0).getSlbh());
            if (CollectionUtils.isNotEmpty(gxYyCqplsfRelDOList)) {
                for (GxYyCqplsfRelDO gxYyCqplsfRelDO : gxYyCqplsfRelDOList) {
                    gxYyCqplsfRelService.deleteGxYyCqplsfRel(gxYyCqplsfRelDO);
                }
            }

            // 保存关系表信息
            for (GxYyCqplsfRelDO gxYyCqplsfRelDO : rybCqplsfBO.getGxYyCqplsfRelDOList()) {
                gxYyCqplsfRelService.saveOrUpdateGxYyCqplsfRel(gxYyCqplsfRelDO);
            }
        }
    }


    /**
     * Returns null, not an empty list, when the BO is null or when slbhs, qlrmc and qlrzjh are all
     * empty. In those cases the query is never run unfiltered, and callers must handle the null
     * result.
     */
    @Override
    public List<CqplsfCcSqxxDTO> cqplsfCqcx(RybCqplsfBO rybCqplsfBO) {
        if (rybCqplsfBO != null) {
            Map<String, Object> map = new HashMap<>(5);
            String aesKey = Constants.AES_KEY;
            map.put("aesKey", aesKey);
            // cxfs defaults to 0 when blank. Otherwise it must parse as an int, so a value such as
            // "x" throws NumberFormatException before any query runs.
            map.put("cxfs", StringUtils.isNotBlank(rybCqplsfBO.getCxfs()) ? Integer.parseInt(rybCqplsfBO.getCxfs()) : 0);
            // sfpcyjf is added only when non-blank, so the query sees a missing key rather than an
            // empty string.
            if (StringUtils.isNotBlank(rybCqplsfBO.getSfpcyjf())) {
                map.put("sfpcyjf", rybCqplsfBO.getSfpcyjf());
            }
            if (CollectionUtils.isNotEmpty(rybCqplsfBO.getSlbhs()) || StringUtils.isNotBlank(rybCqplsfBO.getQlrmc()) || StringUtils.isNotBlank(rybCqplsfBO.getQlrzjh())) {
                // All three filters are put into the map as soon as any one of them is present, so
                // the other two may be null or empty.
                map.put("slbhs", rybCqplsfBO.getSlbhs());
                map.put("qlrmc", rybCqplsfBO.getQlrmc());
                map.put("qlrzjh", rybCqplsfBO.getQlrzjh());
                return sqxxDao.cqplsfCqcx(map);
            }
        }
        return null;
    }

    /**
     * Always returns a non-null BO. Its relation list and slbhSqidMap stay unset unless relation
     * rows exist for the dsqxx slbh.
     */
    @Override
    public RybCqplsfBO getGxYyCqplsfRelList(RybCqplsfBO rybCqplsfBO) {
        RybCqplsfBO returnBO = new RybCqplsfBO();
        if (rybCqplsfBO != null && rybCqplsfBO.getDsqxx() != null && StringUtils.isNotBlank(rybCqplsfBO.getDsqxx().getSlbh())) {
            List<GxYyCqplsfRelDO> gxYyCqplsfRelDOList = gxYyCqplsfRelService.queryGxYyCqplsfRelListBySlbh(rybCqplsfBO.getDsqxx().getSlbh());
            if (CollectionUtils.isNotEmpty(gxYyCqplsfRelDOList)) {
                returnBO.setGxYyCqplsfRelDOList(gxYyCqplsfRelDOList);
                Map<String, String> slbhSqidMap = new HashMap<>();
                for (GxYyCqplsfRelDO gxYyCqplsfRelDO : gxYyCqplsfRelDOList) {
                    // Relation rows with a blank yslbh are skipped. For each remaining row, only
                    // the first Sqxx found is used, keyed by that Sqxx's own slbh. Rows that
                    // resolve to the same slbh therefore overwrite one map entry instead of adding
                    // two.
                    if (StringUtils.isNotBlank(gxYyCqplsfRelDO.getYslbh())) {
                        // 设置申请信息
                        List<Sqxx> sqxxList = sqxxDao.getSqxxByslbh(gxYyCqplsfRelDO.getYslbh());
                        if (CollectionUtils.isNotEmpty(sqxxList)) {
                            Sqxx sqxx = sqxxList.get(0);
                            slbhSqidMap.put(sqxx.getSlbh(), sqxx.getSqid());
                        }
                    }
                }
                returnBO.setSlbhSqidMap(slbhSqidMap);
            }
        }
        return returnBO;
    }

    @Override
    public void updateJffs(RybCqplsfBO rybCqplsfBO) {
        // Every member with a sqid must already have a control row. At the first member without
        // one, the loop stops with WwException code "9999". Rows updated before that point are not
        // undone by this method.
        if (rybCqplsfBO != null && CollectionUtils.isNotEmpty(rybCqplsfBO.getSfSqxxBOList())) {
            for (RybCqplsfSfSqxxBO rybCqplsfSfSqxxBO : rybCqplsfBO.getSfSqxxBOList()) {
                Sqxx sqxx = rybCqplsfSfSqxxBO.getSqxx();
                // Members with no Sqxx or a blank sqid are skipped without error.
                if (sqxx != null && StringUtils.isNotBlank(sqxx.getSqid())) {
                    GxYySqxxKz gxYySqxxKz = gxYySqxxKzService.queryGxYySqxxKzBySqid(sqxx.getSqid());
                    if (gxYySqxxKz != null) {
                        gxYySqxxKz.setJffs(rybCqplsfBO.getJffs());
                        gxYySqxxKzService.saveOrUpdateGxYySqxxKz(gxYySqxxKz);
                    } else {
                        log.error("常州融易办-产权批量收费-缴费方式修改-请保存后再修改缴费方式");
                        throw new WwException("9999", "请保存后再修改缴费方式");
                    }
                }
            }
        }
    }

    @Override
    public void updateJfzt(RybCqplsfBO rybCqplsfBO) {
        // For each member with both slbh and sqid, the same jfzt is written to three places: the
        // Sqxx row (through a sqid/slbh/jfzt map), every fee row for the slbh, and every order for
        // the slbh with ddzt "1". A null jfzt is passed through as is.
        if (rybCqplsfBO != null && CollectionUtils.isNotEmpty(rybCqplsfBO.getSfSqxxBOList())) {
            for (RybCqplsfSfSqxxBO rybCqplsfSfSqxxBO : rybCqplsfBO.getSfSqxxBOList()) {
                Sqxx sqxx = rybCqplsfSfSqxxBO.getSqxx();
                if (sqxx != null && StringUtils.isNotBlank(sqxx.getSlbh()) && StringUtils.isNotBlank(sqxx.getSqid())) {
                    String jfzt = rybCqplsfBO.getJfzt();
                    // update sqxx jfzt
                    Map sqxxMap = new HashMap<>(3);
                    sqxxMap.put("sqid", sqxx.getSqid());
                    sqxxMap.put("slbh", sqxx.getSlbh());
                    sqxxMap.put("jfzt", jfzt);
                    sqxxDao.updateSqxxJfztBySlbh(sqxxMap);
                    // update jfxx jfzt
                    List<WctJyJfxx> wctJyJfxxList = wctJyJfxxDao.queryJfxxBySlbh(sqxx.getSlbh());
                    if (CollectionUtils.isNotEmpty(wctJyJfxxList)) {
                        for (WctJyJfxx wctJyJfxx : wctJyJfxxList) {
                            wctJyJfxx.setJfzt(jfzt);
                            wctJyJfxxDao.updateJfxx(wctJyJfxx);
                        }
                    }
                    // Only orders with ddzt "1" receive the new jfzt; orders in any other state
                    // keep their current value.
                    Map queryMap = new HashMap();
                    queryMap.put("ddzt", "1");
                    queryMap.put("slbh", sqxx.getSlbh());
                    List<WctJyDdxx> wctJyDdxxList = wctJyDdxxDao.getWctJyDdxxByMap(queryMap);
                    if (CollectionUtils.isNotEmpty(wctJyDdxxList)) {
                        for (WctJyDdxx wctJyDdxx : wctJyDdxxList) {
                            if (wctJyDdxx != null) {
                                wctJyDdxx.setJfzt(jfzt);
                                wctJyDdxxDao.updateDdxx(wctJyDdxx);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public RybCqplsfBO getYscddXx(RybCqplsfBO rybCqplsfBO) {
        RybCqplsfBO returnBO = new RybCqplsfBO();
        // Keeps only members that have at least one order with ddzt "1", each paired with those
        // orders. For example, with three members where only the second has such orders, the
        // result list holds one entry. When no member qualifies, the list stays null rather than
        // empty.
        if (rybCqplsfBO != null && CollectionUtils.isNotEmpty(rybCqplsfBO.getSfSqxxBOList())) {
            List<RybCqplsfSfSqxxBO> yscddSqxxBOList = new ArrayList<>();
            for (RybCqplsfSfSqxxBO rybCqplsfSfSqxxBO : rybCqplsfBO.getSfSqxxBOList()) {
                Sqxx sqxx = rybCqplsfSfSqxxBO.getSqxx();
                if (sqxx != null && StringUtils.isNotBlank(sqxx.getSlbh()) && StringUtils.isNotBlank(sqxx.getSqid())) {
                    Map queryMap = new HashMap();
                    queryMap.put("ddzt", "1");
                    queryMap.put("slbh", sqxx.getSlbh());
                    List<WctJyDdxx> wctJyDdxxList = wctJyDdxxDao.getWctJyDdxxByMap(queryMap);
                    if (CollectionUtils.isNotEmpty(wctJyDdxxList)) {
                        RybCqplsfSfSqxxBO yscddSqxxBO = new RybCqplsfSfSqxxBO();
                        yscddSqxxBO.setSqxx(sqxx);
                        yscddSqxxBO.setWctJyDdxxList(wctJyDdxxList);
                        yscddSqxxBOList.add(yscddSqxxBO);
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(yscddSqxxBOList)) {
                returnBO.setSfSqxxBOList(yscddSqxxBOList);
            }
        }
        return returnBO;
    }

    @Override
    public RybCqplsfBO handlerScddParams(RybCqplsfBO rybCqplsfBO) {
        RybCqplsfBO returnBO = new RybCqplsfBO();
        // Requires a non-empty member list and a dsqxx with a non-blank slbh. Each qualifying
        // member's map carries the group's jffs, its slbh as dslbh, and userGuid alongside the
        // member's own sqid and slbh.
        if (rybCqplsfBO != null && CollectionUtils.isNotEmpty(rybCqplsfBO.getSfSqxxBOList()) && rybCqplsfBO.getDsqxx() != null && StringUtils.isNotBlank(rybCqplsfBO.getDsqxx().getSlbh())) {
            List<Map> scddParamsList = new ArrayList<>();
            for (RybCqplsfSfSqxxBO rybCqplsfSfSqxxBO : rybCqplsfBO.getSfSqxxBOList()) {
                Sqxx sqxx = rybCqplsfSfSqxxBO.getSqxx();
                if (sqxx != null && StringUtils.isNotBlank(sqxx.getSlbh()) && StringUtils.isNotBlank(sqxx.getSqid())) {
                    Map scddParams = new HashMap<>(10);
                    scddParams.put("sqid", sqxx.getSqid());
                    scddParams.put("slbh", sqxx.getSlbh());
                    scddParams.put("jffs", rybCqplsfBO.getJffs());
                    scddParams.put("dslbh", rybCqplsfBO.getDsqxx().getSlbh());
                    scddParams.put("userGuid", rybCqplsfBO.getUserGuid());
                    // orderamount and sfxmmc come from the first fee row only, with sfje converted
                    // through BigDecimal to a string. When there are no fee rows, both keys are
                    // absent from the map.
                    List<WctJyJfxx> wctJyJfxxList = wctJyJfxxDao.queryJfxxBySlbh(sqxx.getSlbh());
                    if (CollectionUtils.isNotEmpty(wctJyJfxxList)) {
                        scddParams.put("orderamount", NumberUtil.toBigDecimal(wctJyJfxxList.get(0).getSfje()).toString());
                        scddParams.put("sfxmmc", wctJyJfxxList.get(0).getSfxmmc());
                    }
                    // The payer is the first Qlr with qlrlx "1" for the sqid. Its phone number is
                    // decrypted with Constants.AES_KEY before being put under "tel". If no such
                    // Qlr exists, payname, qlrzjhm and tel are absent.
                    Qlr qlrQuery = new Qlr();
                    qlrQuery.setQlrlx("1");
                    qlrQuery.setSqid(sqxx.getSqid());
                    List<Qlr> qlrxxLxList = qlrService.selectQlrList(qlrQuery);
                    if (CollectionUtils.isNotEmpty(qlrxxLxList)) {
                        scddParams.put("payname", qlrxxLxList.get(0).getQlrmc());
                        scddParams.put("qlrzjhm", qlrxxLxList.get(0).getQlrzjh());
                        scddParams.put("tel", AESEncrypterUtil.DecryptNull(qlrxxLxList.get(0).getQlrlxdh(), Constants.AES_KEY));
                    }
                    scddParamsList.add(scddParams);
                }
            }
            // scddParamsList stays unset when no member had both slbh and sqid.
            if (CollectionUtils.isNotEmpty(scddParamsList)) {
                returnBO.setScddParamsList(scddParamsList);
            }
        }
        return returnBO;
    }
}
