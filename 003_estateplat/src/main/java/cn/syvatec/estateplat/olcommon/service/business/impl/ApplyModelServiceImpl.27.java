package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyJzq;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyCheckService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyJzqService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxBgService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxCfxxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxFyzxrService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxCfxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxFyzxr;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxKz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.SqxxBg;
import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ApplyModelServiceImpl implements ApplyModelService {

    private static final Logger logger = LoggerFactory.getLogger(ApplyModelServiceImpl.class);


    @Autowired
    SqxxService sqxxService;
    @Autowired
    QlrService qlrService;
    @Autowired
    ZdService zdService;
    @Autowired
    SqxxHqService sqxxHqService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    TdxxService tdxxService;
    @Autowired
    HtxxService htxxService;
    @Autowired
    GxYySqxxCfxxService sqxxCfxxService;
    @Autowired
    SqxxDao sqxxDao;
    @Autowired
    GxYySqxxFyzxrService sqxxFyzxrService;
    @Autowired
    GxYySqxxBgService gxYySqxxBgService;
    @Autowired
    ApplyCheckService applyCheckService;
    @Autowired
    SqxxWlxxService sqxxWlxxService;
    @Autowired
    SqxxDyxxService sqxxDyxxService;
    @Autowired
    GxYyFwXxService gxYyFwXxService;
    @Autowired
    GxYyJzqService gxYyJzqService;

    /**
     * Validates every model, then writes them in batches of 200 inside one transaction. Any
     * exception in a later batch rolls back the earlier ones. Every error code is returned before
     * the first write, so a non-"0000" result never leaves partial data.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public String updateApplyDataList(List<SqxxModel> sqxxModelList, UserAndOrganize userAndOrganize, List<HashMap> rowError) {
        logger.info("进入方法updateApplyDataList");
        //校验结果标志
        String errorCodeResult = "0000";
        //获取申请类型信息
        Sqlx sqlx = sqlxService.getSqlxByDm(sqxxModelList.get(0).getSqxx().getSqlx());
        if (sqlx == null) {
            return "20022";
        }
        // Only the first model's status is read. Status 16 skips the final status update for the
        // whole request.
        Integer slzt = sqxxModelList.get(0).getSqxx().getSlzt();
        for (SqxxModel sqxxModel : sqxxModelList) {
            // After the first failed check, the remaining models are neither checked nor prepared,
            // but the loop still runs to the end.
            if ("0000".equals(errorCodeResult)) {
                errorCodeResult = applyCheckService.checkacceptanceinitWwsqxxQlrQlbl(sqxxModel);
            }
            if ("0000".equals(errorCodeResult) && sqxxModel.getSqxx() != null
                    && StringUtils.isNotBlank(sqxxModel.getSqxx().getDyzmh())) {
                //校验电子证明号
                Map map = new HashMap();
                map.put("dyzmh", sqxxModel.getSqxx().getDyzmh());
                map.put("bdcdyh", sqxxModel.getSqxx().getBdcdyh());
                map.put("bdcdybh", sqxxModel.getSqxx().getBdcdybh());
                Sqxx sqxxDyzm = sqxxService.getDyzmhBdcdybhBdcdyh(map);
                // Passes only when the lookup returns exactly "0". A missing row, a blank count or
                // any other count gives 200225.
                if (sqxxDyzm == null || StringUtils.isBlank(sqxxDyzm.getNum()) || !StringUtils.equals("0", sqxxDyzm.getNum())) {
                    errorCodeResult = "200225";
                }
            }
            if (StringUtils.equals(errorCodeResult, "0000") && sqxxModel.getSqxx() != null) {
                //1.批量新增申请信息
                sqxxModel.getSqxx().setCreateUser(userAndOrganize.getUserName());
                sqxxModel.getSqxx().setCreateUserid(userAndOrganize.getUserGuid());
                // A creating org already supplied by the caller is kept.
                if (StringUtils.isBlank(sqxxModel.getSqxx().getCreateOrgId())) {
                    sqxxModel.getSqxx().setCreateOrgId(userAndOrganize.getOrgId());
                }
                sqxxModel.getSqxx().setCreateDate(new Date());
                setSqxxId(sqxxModel);
            }
        }
        if (StringUtils.equals(errorCodeResult, "0000")) {

            String slbh = "";
            //一次性插入数量
            Double len = 200.0;
            // Number of 200-row batches, rounded up. For example, 450 models give ceil(2.25) = 3
            // batches: 0-200, 200-400 and 400-450.
            double pc = Math.ceil(Double.parseDouble(String.valueOf(sqxxModelList.size())) / len);
            for (int i = 0; i < pc; i++) {
                // subList returns views of the caller's list, so the entries modified below are
                // the caller's objects.
                List<SqxxModel> modelList = sqxxModelList.subList(i * 200, Math.min((i + 1) * 200, sqxxModelList.size()));
                List<Sqxx> sqxxList = new ArrayList<>();
                List<GxYySqxxKz> sqxxKzList = new ArrayList<>();
                List<Qlr> qlrList = new ArrayList<>();
                List<SqxxHq> hqList = new ArrayList<>();
                List<GxYySqxxDyxx> dyxxList = new ArrayList<>();
                List<SqxxWlxx> wlxxList = new ArrayList<>();
                List<GxYyFwXx> fwXxList = new ArrayList<>();
                List<GxYyHtxx> yyHtxxList = new ArrayList<>();
                List<GxYyTdxx> tdxxList = new ArrayList<>();
                List<GxYySqxxCfxx> cfxxList = new ArrayList<>();
                List<GxYySqxxFyzxr> fyzxrList = new ArrayList<>();
                List<GxYyJzq> jzqList = new ArrayList<>();
                List<SqxxBg> sqxxBgList = new ArrayList<>();
                for (SqxxModel model : modelList) {
                    //2.批量增加申请信息
                    model.getSqxx().setSfczzjxx("1");
                    sqxxList.add(DesensitizedUtils.getBeanByJsonObj(model.getSqxx(), Sqxx.class, "dataTm"));
                    //3.批量增加申请扩展信息
                    sqxxKzList.add(setSqxxKz(model.getSqxx(), sqlx));
                    //4.批量增加权利人
                    Integer qlrsxh = 0;
                    Integer ywrsxh = 0;
                    for (Qlr qlr : model.getQlrList()) {
                        qlr.setSqid(model.getSqxx().getSqid());
                        qlr.setSlbh(model.getSqxx().getSlbh());
                        // Ends up holding the slbh of the last holder processed across all
                        // batches. It stays "" when no model has any holder, and that value drives
                        // the status update below.
                        slbh = qlr.getSlbh();
                        //设置顺序号
                        if (StringUtils.equals("1", qlr.getQlrlx())) {
                            qlrsxh++;
                            qlr.setSxh(qlrsxh.toString());
                        } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                            ywrsxh++;
                            qlr.setSxh(ywrsxh.toString());
                        }
                        Qlr q = assemblingQlr(qlr);
                        qlrList.add(q);
                        //5.同时增加核权信息
                        SqxxHq hq = new SqxxHq();
                        hq.setQlrid(q.getQlrid());
                        hq.setSlbh(model.getSqxx().getSlbh());
                        hq.setSmsSendStatus(1);
                        checkHqxxSfrz(hq, q, sqlx, userAndOrganize);
                        // Signing flag priority: an explicit value wins. Next, type 5 under
                        // register_dwdm "321283" gets "0". Otherwise holders and obligors follow
                        // the application type's flags. With no match, the flag stays blank.
                        if(StringUtils.isNotBlank(qlr.getSfqz())){
                            qlr.setSfqz(qlr.getSfqz());
                        }else if(StringUtils.equals("5",qlr.getQlrlx())&&StringUtils.equals( Constants.register_dwdm, "321283")){
                            qlr.setSfqz("0");
                        }else if(StringUtils.equals("1",qlr.getQlrlx())&&StringUtils.equals("0",sqlx.getQlrsfxyyq())){
                            qlr.setSfqz("0");
                        }else if(StringUtils.equals("1",qlr.getQlrlx())&&StringUtils.equals("1",sqlx.getQlrsfxyyq())){
                            qlr.setSfqz("1");
                        }else if(StringUtils.equals("2",qlr.getQlrlx())&&StringUtils.equals("0",sqlx.getYwrsfxyyq())){
                            qlr.setSfqz("0");
                        }else if(StringUtils.equals("2",qlr.getQlrlx())&&StringUtils.equals("1",sqlx.getYwrsfxyyq())){
                            qlr.setSfqz("1");
                        }
                        // Copied after the signing flag is settled, so the verification row
                        // matches the holder's final value.
                        hq.setSfqz(qlr.getSfqz());
                        if (StringUtils.equals(qlr.getSfqz(), "1")) {
                            hq.setQzTime(new Date());
                        }
                        //不是直接权利人和义务人设为无需核权
                        if (!StringUtils.equals("1", qlr.getQlrlx()) && !StringUtils.equals("2", qlr.getQlrlx())) {
                            hq.setSfrz(0);
                            hq.setRzTime(new Date());
                            hq.setSfqz("1");
                            hq.setQzTime(new Date());
                        }
                        hq.setCreateTime(new Date());
                        hqList.add(hq);
                        if (CollectionUtils.isNotEmpty(qlr.getFyzxrList())) {
                            for (GxYySqxxFyzxr fyzxr : qlr.getFyzxrList()) {
                                fyzxr.setSlbh(model.getSlbh());
                                // Executors are linked to the assembled holder's id, which is the
                                // same id used by the verification row.
                                fyzxr.setQlrid(q.getQlrid());
                                fyzxrList.add(fyzxr);
                            }
                        }
                    }
                    if (CollectionUtils.isNotEmpty(model.getWlxxList())) {
                        for (SqxxWlxx sqxxWlxx : model.getWlxxList()) {
                            //物理信息
                            sqxxWlxx.setSlbh(model.getSlbh());
                            sqxxWlxx.setSqid(model.getSqxx().getSqid());
                            if (StringUtils.isNotBlank(sqxxWlxx.getLzfsdm()) && StringUtils.isBlank(sqxxWlxx.getLzfsmc())) {
                                // The name is filled from the LZFS dictionary only when a code is
                                // present and no name was sent.
                                String lzfsmc = zdService.getRedisUtilsDictMcByDm("LZFS", sqxxWlxx.getLzfsdm());
                                sqxxWlxx.setLzfsmc(lzfsmc);
                            }
                            wlxxList.add(sqxxWlxx);
                        }
                    }
                    if (model.getFwXx() != null) {
                        model.getFwXx().setSlbh(model.getSlbh());
                        model.getFwXx().setSqid(model.getSqxx().getSqid());
                        fwXxList.add(model.getFwXx());
                    }
                    if (model.getGxYyTdxx() != null) {
                        model.getGxYyTdxx().setSlbh(model.getSlbh());
                        model.getGxYyTdxx().setSqid(model.getSqxx().getSqid());
                        model.getGxYyTdxx().setBdcdyh(model.getSqxx().getBdcdyh());
                        if (StringUtils.isNotBlank(model.getSqxx().getBdcdyh())) {
                            // The parcel number is the first 19 characters of the unit number. A
                            // shorter value is kept whole.
                            model.getGxYyTdxx().setZdh(StringUtils.left(model.getSqxx().getBdcdyh(), 19));
                        }
                        tdxxList.add(model.getGxYyTdxx());
                    }

                    if (model.getGxYyHtxx() != null) {
                        model.getGxYyHtxx().setSlbh(model.getSlbh());
                        model.getGxYyHtxx().setSqid(model.getSqxx().getSqid());
                        yyHtxxList.add(model.getGxYyHtxx());
                    }

                    if (model.getCfxx() != null) {
                        model.getCfxx().setSqid(model.getSqxx().getSqid());
                        model.getCfxx().setSlbh(model.getSlbh());
                        cfxxList.add(model.getCfxx());
                    }
                    if (CollectionUtils.isNotEmpty(model.getDyxxList())) {
                        for (GxYySqxxDyxx dyxx : model.getDyxxList()) {
                            dyxx.setSlbh(model.getSlbh());
                            dyxx.setSqid(model.getSqxx().getSqid());
                            dyxx.setDyid(PublicUtil.hex32());
                            // The code is looked up from the dictionary by name only when no code
                            // was sent. The loan-type lookup below works the same way.
                            if (StringUtils.isBlank(dyxx.getDyfsdm()) && StringUtils.isNotBlank(dyxx.getDyfsmc())) {
                                String dyfsDm = zdService.getRedisUtilsDictDmByMc("DYFS", dyxx.getDyfsmc());
                                dyxx.setDyfsdm(dyfsDm);
                            }
                            if (StringUtils.isBlank(dyxx.getDkfs()) && StringUtils.isNotBlank(dyxx.getDkfsmc())) {
                                String dkfsDm = zdService.getRedisUtilsDictDmByMc("DKFS", dyxx.getDkfsmc());
                                dyxx.setDkfs(dkfsDm);
                            }
                            // A blank term is stored as null rather than as an empty string.
                            if (StringUtils.isBlank(dyxx.getDyts())) {
                                dyxx.setDyts(null);
                            }
                            dyxxList.add(dyxx);
                        }
                    }

                    if (model.getGxYyJzq() != null) {
                        model.getGxYyJzq().setSqid(model.getSqxx().getSqid());
                        model.getGxYyJzq().setSlbh(model.getSlbh());
                        jzqList.add(model.getGxYyJzq());
                    }
                    if (model.getSqxxBg() != null) {
                        // A change record keeps its own slbh and sqid when they are already set.
                        if (StringUtils.isBlank(model.getSqxxBg().getSlbh())) {
                            model.getSqxxBg().setSlbh(model.getSlbh());
                        }
                        if (StringUtils.isBlank(model.getSqxxBg().getSqid())) {
                            model.getSqxxBg().setSqid(model.getSqxx().getSqid());
                        }
                        sqxxBgList.add(model.getSqxxBg());
                    }
                }
                //1.更新申请
                sqxxService.updateSqxxBatch(sqxxList);
                sqxxService.updateSqxxKzBatch(sqxxKzList);
                //2.更新权利人
                qlrService.deleteQlrBySlbh(modelList.get(0).getSlbh());
                qlrService.saveQlrBatch(qlrList);
                //3.更新权利人核权
                sqxxHqService.saveSqxxHqBatch(hqList);
                //7.更新房屋信息
                if (CollectionUtils.isNotEmpty(fwXxList)) {
                    gxYyFwXxService.updatetGxYyFwXxList(fwXxList);
                }
                if (CollectionUtils.isNotEmpty(tdxxList)) {
                    tdxxService.updateTdxxList(tdxxList);
                }
                if (CollectionUtils.isNotEmpty(yyHtxxList)) {
                    htxxService.updateHtxxList(yyHtxxList);
                }
                if (CollectionUtils.isNotEmpty(dyxxList)) {
                    // The old mortgage rows are replaced only when the request carries new ones.
                    // An empty list leaves the stored rows untouched. The same applies to the
                    // executors and change records below.
                    sqxxDao.deleteSqxxDyxxBySlbh(modelList.get(0).getSlbh());
                    sqxxDyxxService.saveSqxxDyxxBatch(dyxxList);
                }
                if (CollectionUtils.isNotEmpty(wlxxList)) {
                    sqxxWlxxService.updateSqWlxxList(wlxxList);
                }
                if (CollectionUtils.isNotEmpty(cfxxList)) {
                    sqxxCfxxService.updateCfxxBatch(cfxxList);
                }

                if (CollectionUtils.isNotEmpty(fyzxrList)) {
                    sqxxDao.deleteSqxxFyzxrBySlbh(modelList.get(0).getSlbh());
                    sqxxFyzxrService.saveSqxxFyzxrBatch(fyzxrList);
                }
                if (CollectionUtils.isNotEmpty(jzqList)) {
                    gxYyJzqService.updateList(jzqList);
                }
                if (CollectionUtils.isNotEmpty(sqxxBgList)) {
                    sqxxDao.deleteSqxxBgBySlbh(modelList.get(0).getSlbh());
                    // Change records are saved one at a time, after the old ones under this slbh
                    // are removed.
                    for (SqxxBg sqxxBg : sqxxBgList) {
                        gxYySqxxBgService.saveGxYySqxxBg(sqxxBg);
                    }
                }
            }
            // Compares the text form so that a null status counts as "not 16".
            boolean slztYz = slzt != null && StringUtils.equals("16", String.valueOf(slzt));
            //4.更新受理状态
            if ("0000".equals(errorCodeResult) && Boolean.FALSE.equals(slztYz)) {
                updateSlztBySlbh(slbh);
            }
        }
        return errorCodeResult;
    }

    /**
     * Builds the extension row from the application plus the type's integrated-process flag.
     */
    private GxYySqxxKz setSqxxKz(Sqxx sqxx, Sqlx sqlx) {
        GxYySqxxKz gxYySqxxKz = new GxYySqxxKz();
        gxYySqxxKz.setSqid(sqxx.getSqid());
        gxYySqxxKz.setDjsy(sqxx.getDjsy());
        gxYySqxxKz.setZxzh(sqxx.getZxzh());
        gxYySqxxKz.setSfwqkf(sqxx.getSfwqkf());
        gxYySqxxKz.setXmzbh(sqxx.getXmzbh());
        gxYySqxxKz.setZxzh(sqxx.getZxzh());
        gxYySqxxKz.setDjzsxsdm(sqxx.getDjzsxsdm());
        gxYySqxxKz.setSfsxythlc(sqlx.getSfsxythlc());
        return gxYySqxxKz;
    }

}
