package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyJzq;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxFpxx;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxWlzsxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyCheckService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyJzqService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxBgService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxCfxxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxFyzxrService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxFpxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlzsxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxCfxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxFyzxr;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxKz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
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
    LoginModelServiceImpl loginModelService;

    @Autowired
    TdxxService tdxxService;

    @Autowired
    HtxxService htxxService;

    @Autowired
    TaxationService taxationService;

    @Autowired
    GxYySqxxCfxxService sqxxCfxxService;

    @Autowired
    GxYySqxxFpxxService gxYySqxxFpxxService;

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
    EntityMapper entityMapper;

    @Autowired
    GxYyFwXxService gxYyFwXxService;

    @Autowired
    GxYyJzqService gxYyJzqService;

    @Autowired
    SqxxWlzsxxService sqxxWlzsxxService;

    @Override
    @Transactional(rollbackFor = {Exception.class})
    public String saveApplyDataList(List<SqxxModel> sqxxModelList, UserAndOrganize userAndOrg, List<HashMap> errorList) {
        logger.info("进入方法saveApplyDataList");
        String code = "0000";

        // The whole batch is validated and saved against the sqlx of the first record, so every
        // model is expected to share that application type. An empty list throws
        // IndexOutOfBoundsException here, before any check runs.
        Sqlx sqlx = sqlxService.getSqlxByDm(sqxxModelList.get(0).getSqxx().getSqlx());
        if (sqlx == null) {
            return "20022";
        }
        // The slzt of the first record alone decides, at the end, whether the status update runs
        // for the whole batch.
        Integer slzt = sqxxModelList.get(0).getSqxx().getSlzt();
        for (SqxxModel sqxxModel : sqxxModelList) {
            // Once any model yields a code other than "0000", later models skip every check and
            // get no creator fields or ids. The first failing code is the one returned, and
            // nothing is saved.
            if ("0000".equals(code)) {
                code = applyCheckService.checkacceptanceinitWwsqxxQlrQlbl(sqxxModel);
            }

            // Models with a null Sqxx skip this check and the creator fields below.
            if ("0000".equals(code) && sqxxModel.getSqxx()!=null && StringUtils.isNotBlank(sqxxModel.getSqxx().getDyzmh())) {
                Map map = new HashMap();
                map.put("dyzmh",sqxxModel.getSqxx().getDyzmh());
                map.put("bdcdyh",sqxxModel.getSqxx().getBdcdyh());
                map.put("bdcdybh",sqxxModel.getSqxx().getBdcdybh());
                Sqxx sqxxDyzm = sqxxService.getDyzmhBdcdybhBdcdyh(map);
                // Only a returned num of exactly "0" passes. A null result, a blank num or any
                // other value fails the batch with 200225.
                if (sqxxDyzm == null || StringUtils.isBlank(sqxxDyzm.getNum()) || !StringUtils.equals("0",sqxxDyzm.getNum())){
                    code = "200225";
                }
            }
            if (StringUtils.equals(code, "0000") && sqxxModel.getSqxx()!=null) {
                sqxxModel.getSqxx().setCreateUser(userAndOrg.getUserName());
                sqxxModel.getSqxx().setCreateUserid(userAndOrg.getUserGuid());
                // A creating org already on the record is kept. The creator user and date are
                // always overwritten.
                if(StringUtils.isBlank(sqxxModel.getSqxx().getCreateOrgId())) {
                    sqxxModel.getSqxx().setCreateOrgId(userAndOrg.getOrgId());
                }
                sqxxModel.getSqxx().setCreateDate(new Date());
                setSqxxId(sqxxModel);
            }
        }

        if (StringUtils.equals(code, "0000")) {
            String slbh = "";
            // This 200 must match the literal 200 in the subList bounds below. For example, 450
            // models give ceil(450 / 200) = 3 chunks: [0,200), [200,400) and [400,450).
            Double len = 200.00;
            double pc = Math.ceil(Double.parseDouble(String.valueOf(sqxxModelList.size())) / len);
            for (int i = 0; i < pc; i++) {
                List<SqxxModel> modelList = sqxxModelList.subList(i * 200, Math.min((i + 1) * 200, sqxxModelList.size()));
                List<Sqxx> sqxxList = new ArrayList<>();
                List<GxYySqxxKz> sqxxKzList = new ArrayList<>();
                List<Qlr> qlrList = new ArrayList<>();
                List<QlrJtcy> qlrJtcyList = new ArrayList<>();
                List<SqxxHq> hqList = new ArrayList<>();
                List<GxYySqxxDyxx> dyxxList = new ArrayList<>();
                List<SqxxWlxx> wlxxList = new ArrayList<>();
                List<GxYySqxxFpxx> fpxxList = new ArrayList<>();
                List<GxYyFwXx> fwXxList = new ArrayList<>();
                List<GxYyHtxx> yyHtxxList = new ArrayList<>();
                List<GxYyTdxx> tdxxList = new ArrayList<>();
                List<GxYySqxxCfxx> cfxxList = new ArrayList<>();
                List<GxYySqxxFyzxr> fyzxrList = new ArrayList<>();
                List<GxYyJzq> jzqList = new ArrayList<>();
                List<SqxxBg> sqxxBgList = new ArrayList<>();
                List<TaxationEntity> taxationList = new ArrayList<>();
                List<GxYySqxxWlzsxx> wlzsxxList = new ArrayList<>();
                for (SqxxModel model : modelList) {
                    // The flag is set before the copy below so that the copied Sqxx carries it.
                    model.getSqxx().setSfczzjxx("1");
                    sqxxList.add(DesensitizedUtils.getBeanByJsonObj(model.getSqxx(), Sqxx.class, "dataTm"));
                    sqxxKzList.add(setSqxxKz(model.getSqxx(), sqlx));
                    // Sequence numbers restart for each model and are counted separately for qlrlx
                    // "1" and "2". For example, qlrlx values 1, 2, 1 get sxh 1, 1, 2. Any other
                    // qlrlx gets no sxh.
                    Integer qlrsxh = 0;
                    Integer ywrsxh = 0;
                    for (Qlr qlr : model.getQlrList()) {
                        qlr.setSqid(model.getSqxx().getSqid());
                        qlr.setSlbh(model.getSqxx().getSlbh());
                        // After all chunks this holds the slbh of the last qlr processed. It is
                        // the only value passed to updateSlztBySlbh, and it stays "" if no model
                        // has any qlr.
                        slbh = qlr.getSlbh();
                        if (StringUtils.equals("1",qlr.getQlrlx())){
                            qlr.setSxh((++qlrsxh).toString());
                        }else if(StringUtils.equals("2",qlr.getQlrlx())){
                            qlr.setSxh((++ywrsxh).toString());
                        }
                        Qlr q = assemblingQlr(qlr);
                        qlrList.add(q);
                        if (CollectionUtils.isNotEmpty(q.getQlrJtcies())) {
                            for (QlrJtcy qlrJtcy : q.getQlrJtcies()) {
                                // Family members missing either a name or an id number are
                                // dropped. The id type defaults to "1" when blank.
                                if(StringUtils.isNoneBlank(qlrJtcy.getJtcymc(),qlrJtcy.getJtcyzjh())) {
                                    qlrJtcy.setSqid(qlr.getSqid());
                                    qlrJtcy.setQlrid(qlr.getQlrid());
                                    if (StringUtils.isBlank(qlrJtcy.getJtcyzjzl())) {
                                        qlrJtcy.setJtcyzjzl("1");
                                    }
                                    qlrJtcyList.add(qlrJtcy);
                                }
                            }
                        }
                        SqxxHq hq = new SqxxHq();
                        hq.setQlrid(q.getQlrid());
                        hq.setSlbh(model.getSqxx().getSlbh());
                        hq.setSmsSendStatus(1);
                        // This runs before sfqz is resolved below, so it sees the qlr's incoming
                        // sfqz.
                        checkHqxxSfrz(hq,q,sqlx,userAndOrg);
                        // The first matching rule wins. An explicit sfqz is kept, then qlrlx 5
                        // under dwdm 321283 gets "0", then sqlx's per-role flags decide for qlrlx
                        // 1 and 2. If nothing matches, sfqz stays blank and so does the hq copy.
                        if (StringUtils.isNotBlank(qlr.getSfqz())) {
                            qlr.setSfqz(qlr.getSfqz());
                        } else if (StringUtils.equals("5", qlr.getQlrlx()) && StringUtils.equals("321283", Constants.register_dwdm)) {
                            qlr.setSfqz("0");
                        } else if (StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.equals("0", sqlx.getQlrsfxyyq())) {
                            qlr.setSfqz("0");
                        } else if (StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.equals("1", sqlx.getQlrsfxyyq())) {
                            qlr.setSfqz("1");
                        } else if (StringUtils.equals("2", qlr.getQlrlx()) && StringUtils.equals("0", sqlx.getYwrsfxyyq())) {
                            qlr.setSfqz("0");
                        } else if (StringUtils.equals("2", qlr.getQlrlx()) && StringUtils.equals("1", sqlx.getYwrsfxyyq())) {
                            qlr.setSfqz("1");
                        }
                        hq.setSfqz(qlr.getSfqz());
                        if (StringUtils.equals(qlr.getSfqz(), "1")) {
                            hq.setQzTime(new Date());
                        }
                        // Roles other than 1 and 2 are always marked as authenticated and signed
                        // on the hq record, overriding the sfqz copied above. The qlr itself keeps
                        // its own sfqz.
                        if (!StringUtils.equals("1",qlr.getQlrlx()) && !StringUtils.equals("2",qlr.getQlrlx())) {
                            hq.setSfrz(0);
                            hq.setRzTime(new Date());
                            hq.setSfqz("1");
                            hq.setQzTime(new Date());
                        }
                        // hq.getSfrz() must be non-null here, or toString throws. For roles 1 and
                        // 2 it relies on checkHqxxSfrz having set it.
                        if (StringUtils.equals("320600", Constants.register_dwdm) && StringUtils.equals(hq.getSfrz().toString(), "0")) {
                            hq.setRzTime(new Date());
                        }
                        hq.setCreateTime(new Date());
                        hqList.add(hq);
                        if (CollectionUtils.isNotEmpty(qlr.getFyzxrList())) {
                            for (GxYySqxxFyzxr fyzxr : qlr.getFyzxrList()) {
                                // Unlike the qlr and hq rows, which take slbh from the Sqxx, these
                                // rows take it from the model.
                                fyzxr.setSlbh(model.getSlbh());
                                fyzxr.setQlrid(q.getQlrid());
                                fyzxrList.add(fyzxr);
                            }
                        }
                    }
                    if (CollectionUtils.isNotEmpty(model.getWlxxList())) {
                        for (SqxxWlxx sqxxWlxx : model.getWlxxList()) {
                            sqxxWlxx.setSlbh(model.getSlbh());
                            sqxxWlxx.setWlid(PublicUtil.hex32());
                            sqxxWlxx.setSqid(model.getSqxx().getSqid());
                            // The name is filled from the LZFS dictionary only when a code is
                            // given and the name is blank.
                            if (StringUtils.isNotBlank(sqxxWlxx.getLzfsdm()) && StringUtils.isBlank(sqxxWlxx.getLzfsmc())) {
                                String lzfsmc = zdService.getRedisUtilsDictMcByDm("LZFS", sqxxWlxx.getLzfsdm());
                                sqxxWlxx.setLzfsmc(lzfsmc);
                            }
                            wlxxList.add(sqxxWlxx);
                        }
                    }
                    String createQlrid = "";
                    // qlrList holds every qlr of the current chunk so far, not only this model's,
                    // so a match can come from an earlier model in the chunk. Org only gates the
                    // search; the match itself uses the name and id number in userAndOrg. With no
                    // match, createQlrid stays "" and is written to every fpxx.
                    if (CollectionUtils.isNotEmpty(qlrList) && (CollectionUtils.isNotEmpty(model.getFpList()) || CollectionUtils.isNotEmpty(model.getSwList()))) {
                        UserAndOrganize Org = loginModelService.getLoginUserInfo();
                        if (Org != null) {
                            for (Qlr createQlr : qlrList) {
                                if (StringUtils.equals(createQlr.getQlrmc(), userAndOrg.getRealName()) && StringUtils.equals(createQlr.getQlrzjh(), userAndOrg.getUserZjId())) {
                                    createQlrid = createQlr.getQlrid();
                                    break;
                                }
                            }
                        }
                    }
                    if (model.getFpList() != null && CollectionUtils.isNotEmpty(model.getFpList())) {
                        for (GxYySqxxFpxx fpxx : model.getFpList()) {
                            fpxx.setSlbh(model.getSlbh());
                            fpxx.setQlrid(createQlrid);
                            fpxx.setSqid(model.getSqxx().getSqid());
                            fpxx.setId(PublicUtil.hex32());
                            fpxxList.add(fpxx);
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
                        if (StringUtils.isNotBlank(model.getSqxx().getBdcdyh())){
                            // The zdh is the first 19 characters of bdcdyh. A shorter bdcdyh is
                            // used whole.
                            model.getGxYyTdxx().setZdh(StringUtils.left(model.getSqxx().getBdcdyh(),19));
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
                            // A code is looked up from its name only when the code is blank and
                            // the name is present. A code that is already given is never
                            // overwritten.
                            if (StringUtils.isBlank(dyxx.getDyfsdm()) && StringUtils.isNotBlank(dyxx.getDyfsmc())) {
                                String dyfsDm = zdService.getRedisUtilsDictDmByMc("DYFS", dyxx.getDyfsmc());
                                dyxx.setDyfsdm(dyfsDm);
                            }
                            if (StringUtils.isBlank(dyxx.getDkfs()) && StringUtils.isNotBlank(dyxx.getDkfsmc())) {
                                String dkfsDm = zdService.getRedisUtilsDictDmByMc("DKFS", dyxx.getDkfsmc());
                                dyxx.setDkfs(dkfsDm);
                            }
                            // A blank dyts is stored as null rather than as an empty string.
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
                        // An slbh or sqid already on the change record is kept. Only blank ones
                        // are filled from the model.
                        if (StringUtils.isBlank(model.getSqxxBg().getSlbh())) {
                            model.getSqxxBg().setSlbh(model.getSlbh());
                        }
                        if (StringUtils.isBlank(model.getSqxxBg().getSqid())) {
                            model.getSqxxBg().setSqid(model.getSqxx().getSqid());
                        }
                        sqxxBgList.add(model.getSqxxBg());
                    }
                    if (CollectionUtils.isNotEmpty(model.getSwList())) {
                        for (TaxationEntity t : model.getSwList()) {
                            t.setSlbh(model.getSqxx().getSlbh());
                            t.setSqid(model.getSqxx().getSqid());
                            t.setCjsj(new Date());
                            t.setGuid(PublicUtil.hex32());
                            t.setCjrUser(userAndOrg.getUserGuid());
                            t.setCjrOrgid(userAndOrg.getOrgId());
                            taxationList.add(t);
                        }
                    }
                    if (CollectionUtils.isNotEmpty(model.getWlzsxxList())) {
                        for (GxYySqxxWlzsxx wlzsxx : model.getWlzsxxList()) {
                            wlzsxx.setSlbh(model.getSqxx().getSlbh());
                            wlzsxx.setSqid(model.getSqxx().getSqid());
                            wlzsxx.setCreateDate(new Date());
                            wlzsxx.setWlzsid(PublicUtil.hex32());
                            wlzsxx.setCreateUserid(userAndOrg.getUserGuid());
                            wlzsxxList.add(wlzsxx);
                        }
                    }
                }
                // Saves run once per chunk, with the sqxx rows first and their dependent rows
                // after. The method is transactional with rollbackFor Exception, so a failure in a
                // later chunk also undoes the rows already saved by earlier chunks.
                sqxxService.saveSqxxBatch(sqxxList);
                entityMapper.batchSaveSelective(sqxxKzList);
                qlrService.saveQlrBatch(qlrList);
                if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                    qlrService.saveQlrJtcyBatch(qlrJtcyList);
                }
                sqxxHqService.saveSqxxHqBatch(hqList);
                if (CollectionUtils.isNotEmpty(fwXxList)) {
                    gxYyFwXxService.saveFwxxBatch(fwXxList);
                }
                if (CollectionUtils.isNotEmpty(tdxxList)) {
                    tdxxService.saveTdxxBatch(tdxxList);
                }
                if (CollectionUtils.isNotEmpty(yyHtxxList)) {
                    htxxService.saveHtxxBatch(yyHtxxList);
                }
                if (CollectionUtils.isNotEmpty(dyxxList)) {
                    sqxxDyxxService.saveSqxxDyxxBatch(dyxxList);
                }
                if (CollectionUtils.isNotEmpty(wlxxList)) {
                    sqxxWlxxService.saveSqxxWlxxBatch(wlxxList);
                }
                if (CollectionUtils.isNotEmpty(fpxxList)) {
                    gxYySqxxFpxxService.saveGxYySqxxFpxxBatch(fpxxList);
                }
                if (CollectionUtils.isNotEmpty(cfxxList)) {
                    sqxxCfxxService.saveCfxxBatch(cfxxList);
                }
                if (CollectionUtils.isNotEmpty(fyzxrList)) {
                    sqxxFyzxrService.saveSqxxFyzxrBatch(fyzxrList);
                }
                if (CollectionUtils.isNotEmpty(jzqList)) {
                    gxYyJzqService.insertBatch(jzqList);
                }
                if (CollectionUtils.isNotEmpty(sqxxBgList)) {
                    // Change records are saved one at a time rather than as a batch.
                    for (SqxxBg sqxxBg : sqxxBgList) {
                        gxYySqxxBgService.saveGxYySqxxBg(sqxxBg);
                    }
                }
                if (CollectionUtils.isNotEmpty(taxationList)) {
                    taxationService.saveTaxationBatch(taxationList);
                }
                if (CollectionUtils.isNotEmpty(wlzsxxList)) {
                    sqxxWlzsxxService.saveSqxxWlzsxxBatch(wlzsxxList);
                }
            }
            // the status update is skipped when the first record's slzt is 16
            boolean slztYz = slzt != null && StringUtils.equals("16", String.valueOf(slzt));
            // The update runs once, after every chunk is saved, and only for the last slbh
            // collected above.
            if ("0000".equals(code) && Boolean.FALSE.equals(slztYz)) {
                updateSlztBySlbh(slbh);
            }
        }
        return code;
    }

}
