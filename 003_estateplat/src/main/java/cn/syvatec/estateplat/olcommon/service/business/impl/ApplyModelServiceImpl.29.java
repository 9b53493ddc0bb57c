package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.entity.Combination.YhDyZhSqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.Public.gxjy.ResponseQlrxxEntity;
import cn.syvatec.estateplat.olcommon.entity.Public.gxjy.ResponsehtxxEntity;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.ApplyFjModelService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.Arrays;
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

@Service
public class ApplyModelServiceImpl implements ApplyModelService {
    private static final Logger logger=LoggerFactory.getLogger(ApplyModelServiceImpl.class);
    @Autowired
    SqxxService sqxxService;
    @Autowired
    QlrService qlrService;
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    TdxxService tdxxService;
    @Autowired
    ApplyFjModelService applyFjModelService;
    @Autowired
    SqxxDyxxService sqxxDyxxService;

    /**
     * Returns "slbh" and "code". The codes are: "0000" when records were written; "200212" when
     * slbh already has records; "200211" when no contract cache entry exists; "200227" when the
     * sqlx code is unknown or has no containDm; "2002" when no cached contract matches; "2003"
     * when the last match has no party list. Each check runs only while the code is still "0000",
     * so the first failure is the one reported.
     */
    @Override
    public Map saveYhDyZhApplyData(YhDyZhSqxxModel yhDyZhSqxxModel, UserAndOrganize userAndOrg, YhDyZhSqxxModel gjjDyZhSqxxModel) {
        Map resultMap=new HashMap();
        String slbh="";
        String code="0000";

        // A caller-supplied slbh is reused; otherwise a new business number is generated. An
        // existing slbh then stops everything below via "200212".
        if(StringUtils.isNotBlank(yhDyZhSqxxModel.getSlbh())){
            slbh=yhDyZhSqxxModel.getSlbh();
        }else{
            slbh=PublicUtil.getBusinessOrder();
        }
        List<Sqxx> sqxxList = sqxxService.getSqxxBySlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            code="200212";
        }
        //1.通过合同编号从缓存中获取合同信息
        String jyhtxxKey="";
        // register.dwdm must be configured, because equals is called on it directly. Units 320700
        // and 321084 use a cache key without the user guid, as does any unit whose dwdm appears as
        // a substring of same.dwdm.enum.yz. For example, "321000,321023" with dwdm 321023 gives
        // "JYHTXX_" plus hth. All other units get a per-user key.
        if(AppConfig.getProperty("register.dwdm").equals("320700")||"321084".equals(AppConfig.getProperty("register.dwdm"))||
                (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.yz"))&&StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum.yz"), AppConfig.getProperty("register.dwdm"))>-1)){
            jyhtxxKey = "JYHTXX_" + yhDyZhSqxxModel.getHth();
            // The missing-key check is skipped when the code is already "200212", so a duplicate
            // slbh keeps that code.
            if(StringUtils.equals(code,"0000")) {
                if (!redisUtils.hasKey(jyhtxxKey)) {
                    code = "200211";
                }
            } 
        }else {
            jyhtxxKey = "JYHTXX_" + userAndOrg.getUserGuid() + "_" + yhDyZhSqxxModel.getHth();
            if(StringUtils.equals(code,"0000")) {
                if (!redisUtils.hasKey(jyhtxxKey)) {
                    code = "200211";
                }
            }
        }
        Sqlx sqlx = sqlxService.getSqlxByDm(yhDyZhSqxxModel.getSqlx());
        // This also guarantees that containDm is non-blank for the split below.
        if (StringUtils.equals(code,"0000")&&(sqlx==null||StringUtils.isBlank(sqlx.getContainDm()))){
            code = "200227";
        }
        if(StringUtils.equals(code,"0000")) {
            // When the code is "0000" here, sqlx is never null, because the check above would have
            // failed.
            if (sqlx!=null) {
                Object result = redisUtils.get(jyhtxxKey);
                List<ResponsehtxxEntity> htxxList = PublicUtil.getBeanListByJsonArray(result, ResponsehtxxEntity.class);
                logger.info("{}:jyhtxxKey:{}",jyhtxxKey,result);
                // "2002" stays unless some cached entry matches both hth and ywh.
                code = "2002";
                if (htxxList != null) {
                    // The loop does not stop at the first match. Every matching entry writes its
                    // own records, and the last match decides between "2003" and "0000".
                    for (ResponsehtxxEntity responsehtxxEntity : htxxList) {
                        if (StringUtils.equals(responsehtxxEntity.getHth(), yhDyZhSqxxModel.getHth()) && StringUtils.equals(responsehtxxEntity.getYwh(), yhDyZhSqxxModel.getYwh())) {
                            code = "2003";
                            if (responsehtxxEntity.getQlrxxList() != null) {
                                // Blank numeric strings become null rather than 0. A non-numeric
                                // value throws NumberFormatException out of this method after any
                                // earlier saves.
                                Double mjD;
                                Double dkjeD;
                                Double sfkD;
                                GxYyTdxx gxYyTdxx = new GxYyTdxx();
                                gxYyTdxx.setTdsyqlx(responsehtxxEntity.getTdsyqlx());
                                gxYyTdxx.setSlbh(slbh);

                                Sqxx sqxx = new Sqxx();
                                if (StringUtils.isBlank(responsehtxxEntity.getJzmj())) {
                                    mjD = null;
                                } else {
                                    mjD = Double.parseDouble(responsehtxxEntity.getJzmj());
                                }
                                sqxx.setMj(mjD);
                                sqxx.setBdcdyh(responsehtxxEntity.getBdcdyh());
                                sqxx.setFczh(responsehtxxEntity.getCqzh());
                                sqxx.setZl(responsehtxxEntity.getZl());
                                sqxx.setSqsy(yhDyZhSqxxModel.getSqsy());
                                // A non-blank fwzl from the request replaces the location taken
                                // from the contract.
                                if (StringUtils.isNotBlank(yhDyZhSqxxModel.getFwzl())) {
                                    sqxx.setZl(yhDyZhSqxxModel.getFwzl());
                                }

                                sqxx.setYt(responsehtxxEntity.getFwyt());
                                if (StringUtils.isBlank(responsehtxxEntity.getDkje())) {
                                    dkjeD = null;
                                } else {
                                    dkjeD = Double.parseDouble(responsehtxxEntity.getDkje());
                                }
                                sqxx.setDkje(dkjeD);
                                if (StringUtils.isBlank(responsehtxxEntity.getSfk())) {
                                    sfkD = null;
                                } else {
                                    sfkD = Double.parseDouble(responsehtxxEntity.getSfk());
                                }
                                sqxx.setSfk(sfkD);
                                sqxx.setSqlx(yhDyZhSqxxModel.getSqlx());
                                sqxx.setMmhth(yhDyZhSqxxModel.getHth());
                                if (StringUtils.isNotBlank(responsehtxxEntity.getHtje())) {
                                    // When htje is blank, jyjg is left unset rather than set to
                                    // null or 0.
                                    sqxx.setJyjg(Double.parseDouble(responsehtxxEntity.getHtje()));
                                }
                                sqxx.setSfzjjg(yhDyZhSqxxModel.getSfzjjg());

                                sqxx.setCreateUserid(userAndOrg.getUserGuid());
                                sqxx.setSlbh(slbh);
                                sqxx.setCreateDate(new Date());
                                if (StringUtils.isBlank(sqxx.getCreateOrgId())) {
                                    sqxx.setCreateOrgId(userAndOrg.getOrgId());
                                }
                                sqxx.setCreateUser(userAndOrg.getUserName());
                                sqxx.setCreateUserid(userAndOrg.getUserGuid());
                                sqxx.setYwh(yhDyZhSqxxModel.getYwh());
                                sqxx.setDjyy(yhDyZhSqxxModel.getDjyy());
                                if (StringUtils.isNotBlank(yhDyZhSqxxModel.getBz())) {
                                    sqxx.setBz(yhDyZhSqxxModel.getBz());
                                }
                                if (StringUtils.isNotBlank(yhDyZhSqxxModel.getFwdymj())) {
                                    sqxx.setFwdymj(yhDyZhSqxxModel.getFwdymj());
                                }
                                if (StringUtils.isNotBlank(yhDyZhSqxxModel.getTddymj())) {
                                    sqxx.setTddymj(yhDyZhSqxxModel.getTddymj());
                                }
                                // slzt becomes 8 for units 320700 and 320000, and for sqlx 641452,
                                // 641453 and 641454. Otherwise it keeps the Sqxx default.
                                if (StringUtils.equals(AppConfig.getProperty( "register.dwdm"), "320700")||StringUtils.equals(AppConfig.getProperty( "register.dwdm"),  "320000")) {
                                    sqxx.setSlzt(Integer.valueOf("8"));
                                }
                                if (StringUtils.equals("641453", yhDyZhSqxxModel.getSqlx())||StringUtils.equals("641454", yhDyZhSqxxModel.getSqlx())||StringUtils.equals("641452", yhDyZhSqxxModel.getSqlx())) {
                                    sqxx.setSlzt(Integer.valueOf("8"));
                                }
                                // Each comma-separated code in containDm yields its own records
                                // under the same slbh. For example, "A,B" produces two Sqxx rows,
                                // each with its own sqdjlx.
                                List<String> listString = Arrays.asList(sqlx.getContainDm().split(","));
                                for (String string : listString) {
                                    // Every contained code must resolve to a Sqlx, or the next
                                    // line fails with a NullPointerException.
                                    Sqlx sqlxxl = sqlxService.getSqlxByDm(string);
                                    sqxx.setSqdjlx(sqlxxl.getDm());
                                    // The land record is saved once per contained code. It takes
                                    // the sqid that sqxx holds at this moment, which is assigned
                                    // later in the loop body.
                                    gxYyTdxx.setSqid(sqxx.getSqid());
                                    gxYyTdxx.setBdcdyh(sqxx.getBdcdyh());
                                    //若存在不动产单元号，则取其前19位作为宗地号
                                    if (StringUtils.isNotBlank(sqxx.getBdcdyh())) {
                                        gxYyTdxx.setZdh(StringUtils.left(sqxx.getBdcdyh(), 19));
                                    }
                                    tdxxService.saveTdxx(gxYyTdxx);
                                    //普通组合贷模式
                                    if (StringUtils.equals(sqlxxl.getSfdy(), "0") && gjjDyZhSqxxModel != null && StringUtils.isNotBlank(gjjDyZhSqxxModel.getSlbh())) {
                                        // The gjj record is written first under its own sqid. The
                                        // bank record then receives a fresh sqid below, so the two
                                        // rows share only slbh.
                                        sqxx.setSqid(PublicUtil.hex32());
                                        // sqxx is the same object for every record in this loop.
                                        // Fields set here from the gjj model stay in place unless
                                        // the bank model's mapping overwrites them.
                                        changeYhDyZhSqxxModelToSqxx(gjjDyZhSqxxModel, sqxx);
                                        Object object = PublicUtil.convertMap(PublicUtil.convertBean(sqxx), Sqxx.class);
                                        sqxxService.saveSqxx((Sqxx) PublicUtil.getBeanByJsonObj(object, Sqxx.class));

                                        GxYySqxxDyxx gxYySqxxDyxx = new GxYySqxxDyxx();
                                        gxYySqxxDyxx.setDyid(PublicUtil.hex32());
                                        gxYySqxxDyxx.setSlbh(slbh);
                                        gxYySqxxDyxx.setSqid(sqxx.getSqid());
                                        gxYySqxxDyxx.setSfczyd(yhDyZhSqxxModel.getSfczyd());
                                        List<GxYySqxxDyxx> list = new ArrayList<GxYySqxxDyxx>();
                                        list.add(gxYySqxxDyxx);
                                        sqxxDyxxService.saveSqxxDyxxBatch(list);

                                        List<Qlr> qlrList = new ArrayList<>();
                                        Qlr dyqr = new Qlr();
                                        dyqr.setSlbh(slbh);
                                        dyqr.setSqid(sqxx.getSqid());
                                        dyqr.setQlrid(PublicUtil.hex32());
                                        // The party from the model is stored as qlrlx "1".
                                        // Contract parties with qlrlx "1" are stored as qlrlx "2",
                                        // and all other contract parties are skipped.
                                        dyqr.setQlrlx("1");
                                        changeYhDyZhSqxxModelToQlr(gjjDyZhSqxxModel, dyqr);
                                        qlrList.add(dyqr);

                                        for (ResponseQlrxxEntity responseQlrxxEntity : responsehtxxEntity.getQlrxxList()) {
                                            if (StringUtils.equals(responseQlrxxEntity.getQlrlx(), "1")) {
                                                Qlr qlr = new Qlr();
                                                qlr.setSlbh(slbh);
                                                qlr.setSqid(sqxx.getSqid());
                                                qlr.setQlrid(PublicUtil.hex32());
                                                qlr.setQlrlx("2");
                                                qlr.setQlrlxdh(responseQlrxxEntity.getQlrlxdh());
                                                qlr.setQlrmc(responseQlrxxEntity.getQlrmc());
                                                qlr.setQlrzjh(responseQlrxxEntity.getZjh());
                                                qlr.setQlrsfzjzl(responseQlrxxEntity.getZjlx());
                                                // czfs is copied only for parties in the gjj record.
                                                qlr.setCzfs(yhDyZhSqxxModel.getCzfs());
                                                qlrList.add(qlr);
                                            }
                                        }
                                        qlrService.saveQlr(qlrList);
                                    }

                                    // A fresh sqid is assigned for every contained code, so
                                    // records from different codes never share one.
                                    sqxx.setSqid(PublicUtil.hex32());
                                    //如果需要抵押
                                    if (StringUtils.equals(sqlxxl.getSfdy(), "0")) {
                                        changeYhDyZhSqxxModelToSqxx(yhDyZhSqxxModel, sqxx);
                                        Object object = PublicUtil.convertMap(PublicUtil.convertBean(sqxx), Sqxx.class);
                                        sqxxService.saveSqxx((Sqxx) PublicUtil.getBeanByJsonObj(object, Sqxx.class));

                                        GxYySqxxDyxx gxYySqxxDyxx = new GxYySqxxDyxx();
                                        gxYySqxxDyxx.setDyid(PublicUtil.hex32());
                                        gxYySqxxDyxx.setSlbh(slbh);
                                        gxYySqxxDyxx.setSqid(sqxx.getSqid());
                                        gxYySqxxDyxx.setSfczyd(yhDyZhSqxxModel.getSfczyd());
                                        List<GxYySqxxDyxx> list = new ArrayList<GxYySqxxDyxx>();
                                        list.add(gxYySqxxDyxx);
                                        sqxxDyxxService.saveSqxxDyxxBatch(list);

                                        List<Qlr> qlrList = new ArrayList<>();
                                        Qlr dyqr = new Qlr();
                                        dyqr.setSlbh(slbh);
                                        dyqr.setSqid(sqxx.getSqid());
                                        dyqr.setQlrid(PublicUtil.hex32());
                                        dyqr.setQlrlx("1");
                                        changeYhDyZhSqxxModelToQlr(yhDyZhSqxxModel, dyqr);
                                        qlrList.add(dyqr);
                                        // Parties listed in the request take precedence over the
                                        // contract's parties. Only qlrlx "1" entries are copied,
                                        // and they are re-typed as "2". With an empty or null
                                        // request list, the contract's qlrlx "1" parties are used
                                        // instead.
                                        if (CollectionUtils.isNotEmpty(yhDyZhSqxxModel.getQlrList())) {
                                            for (Qlr yhqlr : yhDyZhSqxxModel.getQlrList()) {
                                                if (StringUtils.equals(yhqlr.getQlrlx(), "1")) {
                                                    Qlr qlr = new Qlr();
                                                    qlr.setSlbh(slbh);
                                                    qlr.setSqid(sqxx.getSqid());
                                                    qlr.setQlrid(PublicUtil.hex32());
                                                    qlr.setQlrlx("2");
                                                    qlr.setQlrlxdh(yhqlr.getQlrlxdh());
                                                    qlr.setQlrmc(yhqlr.getQlrmc());
                                                    qlr.setQlrzjh(yhqlr.getQlrzjh());
                                                    qlr.setQlbl(yhqlr.getQlbl());
                                                    qlr.setGyfs(yhqlr.getGyfs());
                                                    qlr.setQlrsfzjzl(yhqlr.getQlrsfzjzl());
                                                    qlrList.add(qlr);
                                                }
                                            }
                                        } else {
                                            for (ResponseQlrxxEntity responseQlrxxEntity : responsehtxxEntity.getQlrxxList()) {
                                                if (StringUtils.equals(responseQlrxxEntity.getQlrlx(), "1")) {
                                                    Qlr qlr = new Qlr();
                                                    qlr.setSlbh(slbh);
                                                    qlr.setSqid(sqxx.getSqid());
                                                    qlr.setQlrid(PublicUtil.hex32());
                                                    qlr.setQlrlx("2");
                                                    qlr.setQlrlxdh(responseQlrxxEntity.getQlrlxdh());
                                                    qlr.setQlrmc(responseQlrxxEntity.getQlrmc());
                                                    qlr.setQlrzjh(responseQlrxxEntity.getZjh());
                                                    qlr.setQlrsfzjzl(responseQlrxxEntity.getZjlx());
                                                    qlrList.add(qlr);
                                                }
                                            }
                                        }
                                        qlrService.saveQlr(qlrList);
                                    } else {

                                        Object object = PublicUtil.convertMap(PublicUtil.convertBean(sqxx), Sqxx.class);
                                        sqxxService.saveSqxx((Sqxx) PublicUtil.getBeanByJsonObj(object, Sqxx.class));

                                        List<Qlr> qlrList = new ArrayList<>();
                                        // As above, a non-empty request party list replaces the
                                        // contract's parties entirely.
                                        if (CollectionUtils.isNotEmpty(yhDyZhSqxxModel.getQlrList())) {
                                            for (Qlr yhqlr : yhDyZhSqxxModel.getQlrList()) {
                                                Qlr qlr = new Qlr();
                                                qlr.setSlbh(slbh);
                                                qlr.setSqid(sqxx.getSqid());
                                                qlr.setQlrid(PublicUtil.hex32());
                                                qlr.setQlrlx(yhqlr.getQlrlx());
                                                qlr.setQlrlxdh(yhqlr.getQlrlxdh());
                                                qlr.setQlrmc(yhqlr.getQlrmc());
                                                qlr.setQlrzjh(yhqlr.getQlrzjh());
                                                qlr.setQlbl(yhqlr.getQlbl());
                                                qlr.setGyfs(yhqlr.getGyfs());
                                                qlr.setQlrsfzjzl(yhqlr.getQlrsfzjzl());
                                                qlrList.add(qlr);
                                            }
                                        } else {
                                            for (ResponseQlrxxEntity responseQlrxxEntity : responsehtxxEntity.getQlrxxList()) {
                                                Qlr qlr = new Qlr();
                                                qlr.setSlbh(slbh);
                                                qlr.setSqid(sqxx.getSqid());
                                                qlr.setQlrid(PublicUtil.hex32());
                                                qlr.setQlrlx(responseQlrxxEntity.getQlrlx());
                                                qlr.setQlrlxdh(responseQlrxxEntity.getQlrlxdh());
                                                qlr.setQlrmc(responseQlrxxEntity.getQlrmc());
                                                qlr.setQlrzjh(responseQlrxxEntity.getZjh());
                                                qlr.setQlrsfzjzl(responseQlrxxEntity.getZjlx());
                                                qlrList.add(qlr);
                                            }
                                        }

                                        qlrService.saveQlr(qlrList);
                                        //htfjList利用redis存储数据需要进行处理
                                        Fjxm fjxm = new Fjxm();
                                        fjxm.setXmid(PublicUtil.hex32());
                                        fjxm.setSqid(sqxx.getSqid());
                                        // When htfjxx.fjdm is blank, the attachment type falls
                                        // back to "0".
                                        String fjlxdm = AppConfig.getProperty("htfjxx.fjdm");
                                        if (StringUtils.isBlank(fjlxdm)) {
                                            fjlxdm = "0";
                                        }
                                        fjxm.setFjlx(fjlxdm);
                                        // Fjxx is linked to Fjxm through the same xmid and sqid,
                                        // and saveHtfj receives both together with the cached
                                        // attachment list.
                                        Fjxx fjxx = new Fjxx();
                                        fjxx.setXmid(fjxm.getXmid());
                                        fjxx.setSqid(fjxm.getSqid());
                                        fjxx.setCreateDate(new Date());
                                        fjxx.setFjlx(fjxm.getFjlx());
                                        fjxx.setCreateUser(sqxx.getCreateUser());
                                        code = applyFjModelService.saveHtfj(responsehtxxEntity.getHtfjList(), fjxm, fjxx);
                                    }
                                }
                                code = "0000";
                            }
                        }
                    }
                }
            }
        }
        // slbh is returned on every path, including failures, so a generated number is visible to
        // the caller even when nothing was saved.
        resultMap.put("slbh",slbh);
        resultMap.put("code",code);
        return resultMap;
    }

}
