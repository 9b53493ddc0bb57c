/*
 * Turns an incoming request into pending application rows and stores them, and separately saves
 * attachment files for an application that already exists. saveSqxxByInitWwsqxxData walks every
 * bdcdyxx unit and fills in-memory lists of Sqxx, Qlr, QlrJtcy, SqxxHq, tax, fee, delivery,
 * transfer, agency, Fsss and Kz objects through the private zh* helpers and getGxYySqxxHq. Only
 * after the walk does it write those lists through the injected services, so a bad code found
 * mid-walk returns before anything is persisted. saveFjxxByInitWwsqFjxx finds the Sqxx by proid,
 * creates one Fjxm, then writes each file under the upload directory, using isInsideFolder to keep
 * each file within its target folder. Both methods report through a map with "code" and "msg"
 * keys, where "0000" means success.
 */
package cn.syvatec.estateplat.olcommon.service.apply.impl;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestFjxxDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestFjxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.SqxxZjxx;
import cn.syvatec.estateplat.olcommon.entity.rest.initWwsqxx.RequestInitWwsqxxData;
import cn.syvatec.estateplat.olcommon.entity.rest.initWwsqxx.RequestInitWwsqxxDataBdcdyCqxx;
import cn.syvatec.estateplat.olcommon.entity.rest.initWwsqxx.RequestInitWwsqxxDataBdcdyDyxx;
import cn.syvatec.estateplat.olcommon.entity.rest.initWwsqxx.RequestInitWwsqxxDataBdcdyFsht;
import cn.syvatec.estateplat.olcommon.entity.rest.initWwsqxx.RequestInitWwsqxxDataBdcdyFsss;
import cn.syvatec.estateplat.olcommon.entity.rest.initWwsqxx.RequestInitWwsqxxDataBdcdyGhxx;
import cn.syvatec.estateplat.olcommon.entity.rest.initWwsqxx.RequestInitWwsqxxDataBdcdyQlrJtcy;
import cn.syvatec.estateplat.olcommon.entity.rest.initWwsqxx.RequestInitWwsqxxDataBdcdyQlrxx;
import cn.syvatec.estateplat.olcommon.entity.rest.initWwsqxx.RequestInitWwsqxxDataBdcdySfxx;
import cn.syvatec.estateplat.olcommon.entity.rest.initWwsqxx.RequestInitWwsqxxDataBdcdySfxxSfxm;
import cn.syvatec.estateplat.olcommon.entity.rest.initWwsqxx.RequestInitWwsqxxDataBdcdySwxx;
import cn.syvatec.estateplat.olcommon.entity.rest.initWwsqxx.RequestInitWwsqxxDataBdcdyWlxx;
import cn.syvatec.estateplat.olcommon.entity.rest.initWwsqxx.RequestInitWwsqxxDataBdcdyZjxx;
import cn.syvatec.estateplat.olcommon.entity.rest.initWwsqxx.RequestInitWwsqxxDataBdcdyxx;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyOtherSaveService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyFjModelService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxGhxxService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxFpxxService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxFsssService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxFsss;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxKz;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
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
public class ApplyOtherSaveServiceImpl implements ApplyOtherSaveService {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApplyOtherSaveServiceImpl.class);

    /**
     * Collaborators are injected by Spring and never reassigned; no field holds per-request data,
     * so all state for a call lives in local variables.
     */
    @Autowired
    SqxxService sqxxService;

    @Autowired
    QlrService qlrService;

    @Autowired
    SqxxHqService sqxxHqService;

    @Autowired
    TaxationService taxationService;

    @Autowired
    GxYyFwXxService gxYyFwXxService;

    @Autowired
    TdxxService tdxxService;

    @Autowired
    HtxxService htxxService;

    @Autowired
    SqxxWlxxService sqxxWlxxService;

    @Autowired
    SqxxDyxxService sqxxDyxxService;

    @Autowired
    GxYySqxxFpxxService gxYySqxxFpxxService;

    @Autowired
    GxYySqxxGhxxService gxYySqxxGhxxService;

    @Autowired
    SqxxFsssService sqxxFsssService;

    @Autowired
    UserService userService;

    @Autowired
    OrganizeService organizeService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    FjService fjService;

    @Autowired
    ApplyFjModelService applyFjModelService;

    @Autowired
    ApplyModelService applyModelService;

    /**
     * jkglModelService and zdService are used only by the Qlr helper, and only when the
     * liaoning.sqbdcjchbl.sfts property is "true".
     */
    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    ZdService zdService;


    /**
     * Returns "0000" once every row is written and "9999" with a message when sqdjlx, or the
     * xlsqdjlx of a cqxx or dyxx block, has no Sqlx. Returns "2002" when no Sqxx or no Qlr was
     * built, and "2334" with the exception message when a batch save throws.
     */
    @Override
    public Map saveSqxxByInitWwsqxxData(RequestInitWwsqxxData initWwsqxxData) {
        Map resultMap = new HashMap();
        String code = "0001";
        String msg = "";
        // These accumulators are shared by every unit in the loop. Each unit appends to them and
        // nothing is written until the loop ends, so one unknown code in a later unit discards the
        // rows built for earlier ones.
        List<Sqxx> sqxxList = new ArrayList<>();
        List<Qlr> qlrList = new ArrayList<>();
        List<QlrJtcy> qlrJtcyList = new ArrayList<>();
        List<SqxxZjxx> sqxxZjxxList = new ArrayList<>();
        List<SqxxHq> hqList = new ArrayList<>();
        List<TaxationEntity> taxationList = new ArrayList<>();
        List<GxYyFwXx> fwXxList = new ArrayList<>();
        List<GxYyTdxx> tdxxList = new ArrayList<>();
        List<GxYySqxxDyxx> dyxxList = new ArrayList<>();
        List<SqxxWlxx> wlxxList = new ArrayList<>();
        List<WctJyDjxx> sfxxList = new ArrayList<>();
        List<GxYySqxxGhxx> ghxxList = new ArrayList<>();
        List<GxYySqxxFsss> gxYySqxxFsssList = new ArrayList<>();
        List<GxYySqxxKz> sqxxKzList = new ArrayList<>();
        // A null or empty bdcdyxx list skips all building and leaves the lists empty, so the
        // method ends with "2002".
        if (CollectionUtils.isNotEmpty(initWwsqxxData.getBdcdyxx())) {
            // Falls back to an empty User so the later getUserName() calls always have an object
            // to read, even when sqrid is blank or matches no user.
            User user = new User();
            String createOrgId = "";
            if (StringUtils.isNotBlank(initWwsqxxData.getSqrid())) {
                String userGuid = initWwsqxxData.getSqrid();
                user = userService.selectByPrimaryKey(userGuid);
                if (user == null) {
                    user = new User();
                }
                // createOrgId stays an empty string unless an organisation with a non-blank orgId
                // is found for this user.
                GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByUserGuid(userGuid);
                if (gxYyOrganize != null && StringUtils.isNoneBlank(gxYyOrganize.getOrgId())) {
                    createOrgId = gxYyOrganize.getOrgId();
                }
            }
            // Each unit can yield up to two Sqxx rows, one from its cqxx block and one from its
            // dyxx block. Each has its own sqid, but both carry the request ywh as slbh.
            for (RequestInitWwsqxxDataBdcdyxx bdcdyxx : initWwsqxxData.getBdcdyxx()) {
                // zySqid stays empty when the unit has no cqxx, and the Fsss rows built at the end
                // of this loop use it as their sqid either way.
                String zySqid = "";
                // This lookup runs once per unit with the same request-level sqdjlx, so the result
                // is the same on every pass; an unknown code aborts with "9999" on the first unit.
                Sqlx gxYyZdSqlx = sqlxService.getSqlxByDm(initWwsqxxData.getSqdjlx());
                if (gxYyZdSqlx != null && !StringUtils.isBlank(gxYyZdSqlx.getDm())) {
                    RequestInitWwsqxxDataBdcdyCqxx cqxx = bdcdyxx.getCqxx();
                    if (cqxx != null) {
                        // This is the Sqlx that decides the sign and verify flags of this block's
                        // SqxxHq rows: the xlsqdjlx type when one is given, otherwise the
                        // request-level type.
                        Sqlx gxYyZdSqlxZy = null;
                        if (StringUtils.isNotBlank(cqxx.getXlsqdjlx())) {
                            gxYyZdSqlxZy = sqlxService.getSqlxByDm(cqxx.getXlsqdjlx());
                            if (gxYyZdSqlxZy == null || StringUtils.isBlank(gxYyZdSqlxZy.getDm())) {
                                resultMap.put("code", "9999");
                                resultMap.put("msg", "xlsqdjlx,不存在");
                                return resultMap;
                            }
                        } else {
                            gxYyZdSqlxZy = gxYyZdSqlx;
                        }
                        Sqxx zySqxx = new Sqxx();
                        GxYyTdxx gxYyTdxx = new GxYyTdxx();
                        GxYyFwXx gxYyFwXx = new GxYyFwXx();
                        GxYySqxxKz gxYySqxxKz = new GxYySqxxKz();
                        // The sqid is generated once here and reused for the Kz, Tdxx, FwXx, Qlr,
                        // tax, fee, delivery, transfer and agency rows of this block, so every
                        // child row joins back to this Sqxx.
                        zySqid = PublicUtil.hex32();
                        zySqxx.setSqid(zySqid);
                        // sqxxly defaults to 6. When the liaoning.sqbdcjchbl.sfts property is
                        // exactly "true" it is replaced by the request slly, and Integer.valueOf
                        // throws NumberFormatException out of the method if slly is not a number.
                        zySqxx.setSqxxly(6);
                        if ((StringUtils.equals("true", AppConfig.getProperty("liaoning.sqbdcjchbl.sfts")))) {
                            zySqxx.setSqxxly(Integer.valueOf(initWwsqxxData.getSlly()));
                        }
                        zySqxx.setSlbh(initWwsqxxData.getYwh());
                        zySqxx.setSqlx(initWwsqxxData.getSqdjlx());
                        zySqxx.setZsly(initWwsqxxData.getZsly());
                        zySqxx.setCreateUserid(initWwsqxxData.getSqrid());
                        zySqxx.setCreateDate(new Date());
                        zySqxx.setCreateUser(user.getUserName());
                        zySqxx.setCreateOrgId(createOrgId);
                        zySqxx.setSlzt(Integer.valueOf("0"));
                        zySqxx.setQydm(initWwsqxxData.getXzqdm());//区域代码
                        gxYySqxxKz.setSqid(zySqid);
                        gxYySqxxKz.setDjhdbs(initWwsqxxData.getDjhdbs());
                        gxYySqxxKz.setSwhdbs(initWwsqxxData.getSwhdbs());
                        gxYySqxxKz.setSfxxbl(initWwsqxxData.getSfxxbl());
                        gxYySqxxKz.setSfwcspgz(initWwsqxxData.getSfwcspgz());
                        // mj is parsed with Double.valueOf, so a non-numeric value throws before
                        // any row is saved; a blank value leaves mj unset.
                        if (StringUtils.isNotBlank(bdcdyxx.getMj())) {
                            zySqxx.setMj(Double.valueOf(bdcdyxx.getMj()));
                        }
                        zySqxx.setSfdy(bdcdyxx.getSfdy());
                        zySqxx.setSfcf(bdcdyxx.getSfcf());
                        zySqxx.setBdcdyh(bdcdyxx.getBdcdyh());
                        zySqxx.setBdcdybh(bdcdyxx.getBdcdybh());
                        zySqxx.setZl(bdcdyxx.getZl());
                        zySqxx.setFczh(bdcdyxx.getFczh());
                        // This xmid, taken from the unit's yxmid, is replaced a few lines later by
                        // cqxx.getXmid(), which wins even when it is null.
                        zySqxx.setXmid(bdcdyxx.getYxmid());
                        zySqxx.setDsffwsjsj(initWwsqxxData.getSjsj());
                        gxYyTdxx.setSqid(zySqxx.getSqid());
                        gxYyTdxx.setSlbh(zySqxx.getSlbh());
                        gxYyFwXx.setSqid(zySqxx.getSqid());
                        gxYyFwXx.setSlbh(zySqxx.getSlbh());
                        // cqxx is non-null here because this whole block runs only inside the null
                        // check above.
                        zySqxx.setMmhth(cqxx.getHtbh());//买卖合同号
                        zySqxx.setHtqdrq(cqxx.getHtqdrq());
                        // Incoming amounts are multiplied by 10000 before storage; for example, a
                        // jyjg of "85" is stored as 850000.0. qdjg, bdbzzqse, bdcjz and zgzqe
                        // follow the same rule, while pgjz and the fee amounts are stored as
                        // given.
                        if (StringUtils.isNotBlank(cqxx.getJyjg())) {
                            zySqxx.setJyjg(Double.parseDouble(cqxx.getJyjg()) * 10000);//交易价格
                        }
                        zySqxx.setBarq(cqxx.getBarq());//备案日期
                        // sqdjlx takes the xlsqdjlx code and falls back to the request sqdjlx when
                        // that is blank, matching the Sqlx chosen for gxYyZdSqlxZy.
                        zySqxx.setSqdjlx(cqxx.getXlsqdjlx());//申请登记类型
                        if (StringUtils.isBlank(zySqxx.getSqdjlx())) {
                            zySqxx.setSqdjlx(zySqxx.getSqlx());//申请登记类型
                        }
                        zySqxx.setXmid(cqxx.getXmid());
                        zySqxx.setSfzjjg(cqxx.getSfzjjg());
                        zySqxx.setSwzt(cqxx.getSwzt());
                        zySqxx.setDjyy(cqxx.getDjyydm());//登记原因
                        zySqxx.setFj(cqxx.getFj());
                        zySqxx.setBz(cqxx.getBz());
                        if (StringUtils.isNotBlank(cqxx.getQdjg())) {
                            zySqxx.setQdjg(Double.parseDouble(cqxx.getQdjg()) * 10000);
                        }
                        // The land and building fields are copied straight from cqxx with no
                        // parsing, so they keep whatever format the request sends.
                        gxYyTdxx.setTdsyqssj(cqxx.getTdsykssj());
                        gxYyTdxx.setTdsyjssj(cqxx.getTdsyjssj());
                        gxYyTdxx.setTdyt(cqxx.getTdytdm());
                        gxYyTdxx.setTdytmc(cqxx.getTdytmc());
                        zySqxx.setZdzhqlxz(cqxx.getQlxzdm());
                        zySqxx.setZdzhqlxzmc(cqxx.getQlxzmc());
                        zySqxx.setQlsdfs(cqxx.getQlsdfsdm());
                        zySqxx.setQlsdfsmc(cqxx.getQlsdfsmc());
                        gxYyTdxx.setTdsyqmj(cqxx.getTdsyqmj());
                        gxYyTdxx.setZdmj(cqxx.getZdmj());
                        gxYyFwXx.setFwszc(cqxx.getSzc());
                        gxYyFwXx.setFwzcs(cqxx.getZcs());
                        gxYyFwXx.setFwytmc(cqxx.getFwytmc());
                        gxYyFwXx.setFwyt(cqxx.getFwytdm());
                        gxYyFwXx.setFwjg(cqxx.getFwjgdm());
                        gxYyFwXx.setFwjgmc(cqxx.getFwjgmc());
                        gxYyFwXx.setJzmj(cqxx.getJzmj());
                        gxYyFwXx.setFwxz(cqxx.getFwxzdm());
                        gxYyFwXx.setFwxzmc(cqxx.getFwxzmc());
                        gxYyFwXx.setFwlx(cqxx.getFwlxdm());
                        gxYyFwXx.setFwlxmc(cqxx.getFwlxmc());
                        gxYyFwXx.setFwfh(cqxx.getFjh());//房屋编号：房间号
                        // The helper receives the already-resolved sqdjlx and qydm. It returns an
                        // empty list rather than null, so the addAll below needs no guard.
                        List<Qlr> qlrs = zhGxYyQlrByInitWwsqxxDataBdcdyQlrxx(cqxx.getQlrxx(), zySqxx.getSqid(), zySqxx.getSqdjlx(), zySqxx.getQydm());
                        if (CollectionUtils.isNotEmpty(qlrs)) {
                            List<String> qlrmc = new ArrayList<>();
                            List<String> qlrzjh = new ArrayList<>();
                            List<String> ywrmc = new ArrayList<>();
                            List<String> ywrzjh = new ArrayList<>();
                            // Each Qlr gets one SqxxHq row and adds its name and ID number to the
                            // summary columns on the Sqxx. qlrlx "1" goes to the qlr columns, "2"
                            // goes to the ywr columns, and any other type goes to neither.
                            for (Qlr qlr : qlrs) {
                                if (CollectionUtils.isNotEmpty(qlr.getJtcyList())) {
                                    qlrJtcyList.addAll(qlr.getJtcyList());
                                }
                                // slbh must be set before getGxYySqxxHq is called, because that
                                // method copies slbh from the Qlr into the SqxxHq row.
                                qlr.setSlbh(initWwsqxxData.getYwh());
                                SqxxHq sqxxHq = getGxYySqxxHq(qlr, gxYyZdSqlxZy);
                                hqList.add(sqxxHq);
                                if (StringUtils.equals(qlr.getQlrlx(), "1")) {
                                    qlrmc.add(qlr.getQlrmc());
                                    qlrzjh.add(qlr.getQlrzjh());
                                } else if (StringUtils.equals(qlr.getQlrlx(), "2")) {
                                    ywrmc.add(qlr.getQlrmc());
                                    ywrzjh.add(qlr.getQlrzjh());
                                }
                            }
                            // The summary values are joined with commas, so two "1" entries named
                            // A and B give qlrmc "A,B". If no entry has that type, the column
                            // becomes an empty string.
                            zySqxx.setQlrmc(StringUtils.join(qlrmc, ","));
                            zySqxx.setQlrzjh(StringUtils.join(qlrzjh, ","));
                            zySqxx.setYwrmc(StringUtils.join(ywrmc, ","));
                            zySqxx.setYwrzjh(StringUtils.join(ywrzjh, ","));
                        }
                        qlrList.addAll(qlrs);
                        // Each swxx becomes one TaxationEntity with a fresh guid. These rows are
                        // saved only after the main batch has succeeded.
                        List<RequestInitWwsqxxDataBdcdySwxx> swxxs = cqxx.getSwxx();
                        if (CollectionUtils.isNotEmpty(swxxs)) {
                            for (RequestInitWwsqxxDataBdcdySwxx swxx : swxxs) {
                                TaxationEntity taxation = new TaxationEntity();
                                taxation.setPzhm(swxx.getPzhm());
                                taxation.setDzsphm(swxx.getDzsphm());
                                taxation.setNsrmc(swxx.getNsrmc());
                                taxation.setNsrlx(swxx.getNsrlxdm());
                                taxation.setSylxdm(swxx.getSylxdm());
                                taxation.setJbr(swxx.getJbr());
                                taxation.setJbrzjzl(swxx.getJbrzjzl());
                                taxation.setJbrzjh(swxx.getJbrzjh());
                                taxation.setGuid(PublicUtil.hex32());//guid
                                taxation.setSlbh(zySqxx.getSlbh());
                                taxation.setSqid(zySqxx.getSqid());
                                taxation.setNsrsbh(swxx.getNsrsbh());
                                taxationList.add(taxation);
                            }
                        }
                        // This logs the list accumulated over all units so far, not just this
                        // block.
                        LOGGER.info("组装的taxationList====" + JSON.toJSONString(taxationList));
                        List<SqxxWlxx> sqxxWlxxes = zhGxYySqxxWlxxByInitWwsqxxDataBdcdyWLxx(cqxx.getWlxx(), zySqxx.getSlbh(), zySqxx.getSqid());
                        wlxxList.addAll(sqxxWlxxes);
                        // Each sfxx becomes one WctJyDjxx holding its sfxm lines as WctJyJfxx
                        // children. A blank yjje becomes a ysje of 0.0, so every fee line has an
                        // amount.
                        if (CollectionUtils.isNotEmpty(cqxx.getSfxx())) {
                            List<RequestInitWwsqxxDataBdcdySfxx> sfxxs = cqxx.getSfxx();
                            for (RequestInitWwsqxxDataBdcdySfxx sfxx : sfxxs) {
                                List<RequestInitWwsqxxDataBdcdySfxxSfxm> sfxms = sfxx.getSfxm();
                                WctJyDjxx djxx = new WctJyDjxx();
                                List<WctJyJfxx> jfxxList = new ArrayList<>();
                                djxx.setQlrmc(sfxx.getQlrmc());
                                djxx.setQlrlb(sfxx.getQlrlb());
                                djxx.setCzjkm(sfxx.getCzjkm());
                                djxx.setPjdz(sfxx.getPjdz());
                                djxx.setSfjzjf(sfxx.getSfjzjf());
                                // A non-numeric hj or yjje throws NumberFormatException out of the
                                // method before anything is saved; a blank hj leaves the total
                                // unset.
                                if (StringUtils.isNotBlank(sfxx.getHj())) {
                                    djxx.setHj(Double.parseDouble(sfxx.getHj()));
                                }
                                djxx.setJfzt(sfxx.getJfzt());
                                djxx.setSlbh(zySqxx.getSlbh());
                                djxx.setSqid(zySqxx.getSqid());
                                if (CollectionUtils.isNotEmpty(sfxms)) {
                                    for (RequestInitWwsqxxDataBdcdySfxxSfxm sfxm : sfxms) {
                                        WctJyJfxx jfxx = new WctJyJfxx();
                                        jfxx.setSfxmdm(sfxm.getSfxm());
                                        jfxx.setSfxmmc(sfxm.getSfxmmc());
                                        jfxx.setSfbl(sfxm.getSfbl());
                                        jfxx.setJfzt(sfxm.getJfzt());
                                        jfxx.setSl(sfxm.getSl());
                                        jfxx.setSfxmbz(sfxm.getBz());
                                        jfxx.setSldwdm(sfxm.getDw());
                                        if (StringUtils.isNotBlank(sfxm.getYjje())) {
                                            jfxx.setYsje(Double.parseDouble(sfxm.getYjje()));
                                        } else {
                                            jfxx.setYsje(0.0);
                                        }

                                        jfxxList.add(jfxx);
                                    }
                                }
                                djxx.setJfxxList(jfxxList);
                                sfxxList.add(djxx);
                            }
                        }
                        LOGGER.info("组装的sfxxList====" + JSON.toJSONString(sfxxList));
                        // The helper returns null when the block has no ghxx, in which case no
                        // transfer row is queued.
                        GxYySqxxGhxx gxYySqxxGhxx = zhGxYySqxxGhxxByInitWwsqxxDataBdcdyGhxx(cqxx.getGhxx(), zySqxx.getSlbh(), zySqxx.getSqid());
                        if (gxYySqxxGhxx != null) {
                            ghxxList.add(gxYySqxxGhxx);
                        }
                        // At most one SqxxZjxx is built per block. It is passed through
                        // DesensitizedUtils.getBeanByJsonObj with "dataTm", and the object that
                        // call returns is the one queued for saving.
                        RequestInitWwsqxxDataBdcdyZjxx zjxx = cqxx.getZjxx();
                        if (zjxx != null) {
                            SqxxZjxx sqxxZjxx = new SqxxZjxx();
                            sqxxZjxx.setSqid(zySqxx.getSqid());
                            sqxxZjxx.setSlbh(zySqxx.getSlbh());
                            sqxxZjxx.setZjmc(zjxx.getZjmc());
                            sqxxZjxx.setZjzjzl(zjxx.getZjzjlxdm());
                            sqxxZjxx.setZjzjbh(zjxx.getZjzjh());
                            sqxxZjxx.setZjdlrmc(zjxx.getZjdlrxm());
                            sqxxZjxx.setZjdlrzjzl(zjxx.getZjdlrzjlxdm());
                            sqxxZjxx.setZjdlrzjbh(zjxx.getZjdlrzjh());
                            sqxxZjxx.setZjdlrlxdh(zjxx.getZjdlrlxdh());
                            sqxxZjxx.setId(PublicUtil.hex32());
                            sqxxZjxx.setCreateTime(new Date());
                            sqxxZjxx.setUpdateTime(new Date());
                            sqxxZjxx.setCreateUser(zySqxx.getCreateUserid());
                            sqxxZjxx.setZjzjzlMc(zjxx.getZjzjlxmc());
                            sqxxZjxx.setZjdlrzjzlMc(zjxx.getZjdlrzjlxmc());
                            sqxxZjxxList.add(DesensitizedUtils.getBeanByJsonObj(sqxxZjxx, SqxxZjxx.class, "dataTm"));
                        }
                        // These four rows are queued together, so every Tdxx and FwXx row pairs
                        // with exactly one cqxx Sqxx and one Kz.
                        tdxxList.add(gxYyTdxx);
                        fwXxList.add(gxYyFwXx);
                        sqxxList.add(zySqxx);
                        sqxxKzList.add(gxYySqxxKz);
                    }
                    // The dyxx block runs independently of cqxx, so a unit may carry either one or
                    // both. It builds its own Sqxx with a fresh sqid, a GxYySqxxDyxx and a Kz, but
                    // no Tdxx or FwXx.
                    RequestInitWwsqxxDataBdcdyDyxx dyxx = bdcdyxx.getDyxx();
                    if (dyxx != null) {
                        Sqlx gxYyZdSqlxDy = null;
                        if (StringUtils.isNotBlank(dyxx.getXlsqdjlx())) {
                            gxYyZdSqlxDy = sqlxService.getSqlxByDm(dyxx.getXlsqdjlx());
                            if (gxYyZdSqlxDy == null || StringUtils.isBlank(gxYyZdSqlxDy.getDm())) {
                                resultMap.put("code", "9999");
                                resultMap.put("msg", "xlsqdjlx,不存在");
                                return resultMap;
                            }
                        } else {
                            gxYyZdSqlxDy = gxYyZdSqlx;
                        }
                        // Unlike the cqxx Sqxx, this one never sets sqxxly or dsffwsjsj, and its
                        // Kz leaves djhdbs and swhdbs unset.
                        Sqxx dySqxx = new Sqxx();
                        GxYySqxxDyxx gxYySqxxDyxx = new GxYySqxxDyxx();
                        dySqxx.setSqid(PublicUtil.hex32());
                        dySqxx.setSlbh(initWwsqxxData.getYwh());
                        dySqxx.setSqlx(initWwsqxxData.getSqdjlx());
                        dySqxx.setZsly(initWwsqxxData.getZsly());
                        dySqxx.setCreateUserid(initWwsqxxData.getSqrid());
                        dySqxx.setCreateDate(new Date());
                        dySqxx.setCreateUser(user.getUserName());
                        dySqxx.setCreateOrgId(createOrgId);
                        dySqxx.setSlzt(Integer.valueOf("0"));
                        dySqxx.setQydm(initWwsqxxData.getXzqdm());//区域代码
                        if (StringUtils.isNotBlank(bdcdyxx.getMj())) {
                            dySqxx.setMj(Double.valueOf(bdcdyxx.getMj()));
                        }
                        dySqxx.setSfdy(bdcdyxx.getSfdy());
                        dySqxx.setSfcf(bdcdyxx.getSfcf());
                        dySqxx.setBdcdyh(bdcdyxx.getBdcdyh());
                        dySqxx.setBdcdybh(bdcdyxx.getBdcdybh());
                        dySqxx.setZl(bdcdyxx.getZl());
                        dySqxx.setFczh(bdcdyxx.getFczh());
                        dySqxx.setXmid(bdcdyxx.getYxmid());
                        // The GxYySqxxDyxx row gets its own dyid and links to dySqxx through its
                        // sqid and slbh.
                        gxYySqxxDyxx.setDyid(PublicUtil.hex32());
                        gxYySqxxDyxx.setSlbh(dySqxx.getSlbh());
                        gxYySqxxDyxx.setSqid(dySqxx.getSqid());
                        if (StringUtils.isNotBlank(dyxx.getBdbzzqse())) {
                            dySqxx.setBdbzzqse(Double.parseDouble(dyxx.getBdbzzqse()) * 10000);
                        }//被担保债权数额ｗｗｓｑ单位是万元
                        dySqxx.setDyfs(dyxx.getDyfs());
                        if (StringUtils.isNotBlank(dyxx.getZwlxksqx())) {
                            // DateUtils.parse converts the start and end strings into dates; blank
                            // strings leave those fields unset.
                            dySqxx.setZwlxqxksrq(DateUtils.parse(dyxx.getZwlxksqx()));
                        }//债务履行期限开始日期
                        if (StringUtils.isNotBlank(dyxx.getZwlxjsqx())) {
                            dySqxx.setZwlxqxjsrq(DateUtils.parse(dyxx.getZwlxjsqx()));
                        }//债务履行期限结束日期
                        dySqxx.setSqdjlx(dyxx.getXlsqdjlx());//申请登记类型
                        if (StringUtils.isBlank(dySqxx.getSqdjlx())) {
                            dySqxx.setSqdjlx(dySqxx.getSqlx());//申请登记类型
                        }
                        dySqxx.setXmid(dyxx.getXmid());


                        // pgjz is stored unscaled while bdcjz below is multiplied by 10000. For
                        // example, "50" becomes 50.0 for pgjz but 500000.0 for bdcjz.
                        if (StringUtils.isNotBlank(dyxx.getPgjz())) {
                            dySqxx.setPgjz(Double.valueOf(dyxx.getPgjz()));
                        }//评估价值
                        dySqxx.setDjyy(dyxx.getDjyydm());
                        dySqxx.setDjyyMc(dyxx.getDjyymc());
                        dySqxx.setBz(dyxx.getBz());
                        dySqxx.setZwr(dyxx.getZwr());//债务人
                        if (StringUtils.isNotBlank(dyxx.getBdcjz())) {
                            dySqxx.setBdcjz(Double.valueOf(dyxx.getBdcjz()) * 10000);
                        }//不动产价值
                        if (StringUtils.isNotBlank(dyxx.getDysw())) {
                            // dysw must be an integer string; a value such as "1.5" makes
                            // Integer.valueOf throw NumberFormatException.
                            dySqxx.setDysw(Integer.valueOf(dyxx.getDysw()));
                        }//抵押顺位
                        dySqxx.setDkfs(dyxx.getDkfs());//贷款方式
                        dySqxx.setZgzqqdss(dyxx.getZgzqqdss());//最高债权确定方式
                        dySqxx.setDymj(dyxx.getDymj());//抵押面积
                        dySqxx.setDymjqztd(dyxx.getDymjqztd());//抵押面积其中土地
                        dySqxx.setBdbzzqseqztd(dyxx.getBdbzzqseqztd());//被担保主债权数额其中土地
                        dySqxx.setDywjzqztd(dyxx.getDywjzqztd());//抵押物价值其中土地
                        gxYySqxxDyxx.setSfjzdyqjdywzrdm(dyxx.getSfczjzhzxzzrdybdcdyd());//是否在建筑物构成的一宗或者两宗以上国有建设用地使用权上设立抵押
                        gxYySqxxDyxx.setDbfw(dyxx.getDbfw());//担保范围
                        gxYySqxxDyxx.setFj(dyxx.getFj());//附件
                        gxYySqxxDyxx.setSfdyzzzs(dyxx.getSfdyzzzs());//是否抵押最高债权数
                        if (StringUtils.isNotBlank(dyxx.getZgzqe())) {
                            gxYySqxxDyxx.setZgzqe(Double.valueOf(dyxx.getZgzqe()) * 10000);
                        }//最高债权额
                        gxYySqxxDyxx.setBiz(dyxx.getBzdm());//币种
                        gxYySqxxDyxx.setBizMc(dyxx.getBzmc());//币种
                        // dyfsdm is filled from dyfw, not from dyfs, which was already copied into
                        // the Sqxx dyfs field above.
                        dySqxx.setDyfsdm(dyxx.getDyfw());//抵押方式
                        GxYySqxxKz gxYySqxxKz = new GxYySqxxKz();
                        gxYySqxxKz.setSqid(dySqxx.getSqid());
                        gxYySqxxKz.setSfxxbl(initWwsqxxData.getSfxxbl());
                        gxYySqxxKz.setSfwcspgz(initWwsqxxData.getSfwcspgz());
                        // This uses the same summary and SqxxHq logic as the cqxx block, but the
                        // sign and verify flags come from the Sqlx chosen for this dyxx block.
                        List<Qlr> qlrs = zhGxYyQlrByInitWwsqxxDataBdcdyQlrxx(dyxx.getQlrxx(), dySqxx.getSqid(), dySqxx.getSqdjlx(), dySqxx.getQydm());
                        if (CollectionUtils.isNotEmpty(qlrs)) {
                            List<String> qlrmc = new ArrayList<>();
                            List<String> qlrzjh = new ArrayList<>();
                            List<String> ywrmc = new ArrayList<>();
                            List<String> ywrzjh = new ArrayList<>();
                            for (Qlr qlr : qlrs) {
                                if (CollectionUtils.isNotEmpty(qlr.getJtcyList())) {
                                    qlrJtcyList.addAll(qlr.getJtcyList());
                                }
                                qlr.setSlbh(initWwsqxxData.getYwh());
                                SqxxHq sqxxHq = getGxYySqxxHq(qlr, gxYyZdSqlxDy);
                                hqList.add(sqxxHq);
                                if (StringUtils.equals(qlr.getQlrlx(), "1")) {
                                    qlrmc.add(qlr.getQlrmc());
                                    qlrzjh.add(qlr.getQlrzjh());
                                } else if (StringUtils.equals(qlr.getQlrlx(), "2")) {
                                    ywrmc.add(qlr.getQlrmc());
                                    ywrzjh.add(qlr.getQlrzjh());
                                }
                            }
                            dySqxx.setQlrmc(StringUtils.join(qlrmc, ","));
                            dySqxx.setQlrzjh(StringUtils.join(qlrzjh, ","));
                            dySqxx.setYwrmc(StringUtils.join(ywrmc, ","));
                            dySqxx.setYwrzjh(StringUtils.join(ywrzjh, ","));
                        }
                        qlrList.addAll(qlrs);
                        List<SqxxWlxx> sqxxWlxxes = zhGxYySqxxWlxxByInitWwsqxxDataBdcdyWLxx(dyxx.getWlxx(), dySqxx.getSlbh(), dySqxx.getSqid());
                        wlxxList.addAll(sqxxWlxxes);

                        sqxxList.add(dySqxx);
                        dyxxList.add(gxYySqxxDyxx);
                        sqxxKzList.add(gxYySqxxKz);
                    }
                    // fsssxx entries are typed "1" and fssshtxx entries "2" in the same
                    // GxYySqxxFsss list. Both kinds attach to zySqid, and each gets its own id.
                    if (CollectionUtils.isNotEmpty(bdcdyxx.getFsssxx())) {
                        for (RequestInitWwsqxxDataBdcdyFsss fsss : bdcdyxx.getFsssxx()) {
                            GxYySqxxFsss gxYySqxxFsss = new GxYySqxxFsss();
                            gxYySqxxFsss.setBdcdyh(fsss.getBdcdyh());
                            gxYySqxxFsss.setBdcdybh(fsss.getBdcdybh());
                            gxYySqxxFsss.setBdcqzh(fsss.getBdcqzh());
                            gxYySqxxFsss.setXmid(fsss.getXmid());
                            gxYySqxxFsss.setFssslx("1");
                            gxYySqxxFsss.setSlbh(initWwsqxxData.getYwh());
                            gxYySqxxFsss.setSqid(zySqid);
                            gxYySqxxFsss.setId(PublicUtil.hex32());
                            gxYySqxxFsssList.add(gxYySqxxFsss);
                        }
                    }
                    if (CollectionUtils.isNotEmpty(bdcdyxx.getFssshtxx())) {
                        for (RequestInitWwsqxxDataBdcdyFsht fsht : bdcdyxx.getFssshtxx()) {
                            GxYySqxxFsss gxYySqxxFsss = new GxYySqxxFsss();
                            gxYySqxxFsss.setHtbh(fsht.getHtbh());
                            gxYySqxxFsss.setBasj(fsht.getBasj());
                            gxYySqxxFsss.setFkfsdm(fsht.getFkfsdm());
                            gxYySqxxFsss.setFkfsmc(fsht.getFkfsmc());
                            if (StringUtils.isNotBlank(fsht.getJyjg())) {
                                // This jyjg is also multiplied by 10000, but it is stored as a
                                // string through TransformUtil.double2ToStr.
                                gxYySqxxFsss.setJyjg(TransformUtil.double2ToStr(Double.parseDouble(fsht.getJyjg()) * 10000));
                            }
                            gxYySqxxFsss.setHtzl(fsht.getHtzl());
                            gxYySqxxFsss.setBdcdybh(fsht.getBdcdybh());
                            gxYySqxxFsss.setFssslx("2");
                            gxYySqxxFsss.setSlbh(initWwsqxxData.getYwh());
                            gxYySqxxFsss.setSqid(zySqid);
                            gxYySqxxFsss.setId(PublicUtil.hex32());
                            gxYySqxxFsssList.add(gxYySqxxFsss);
                        }
                    }
                } else {
                    // Returning here skips every save below, so the rows already built for earlier
                    // units are not written either.
                    resultMap.put("code", "9999");
                    resultMap.put("msg", "申请登记类型:sqdjlx,不存在");
                    return resultMap;
                }
            }
        }
        // At least one Sqxx and one Qlr are needed across all units. A request whose blocks carry
        // no qlrxx is answered with "2002" even though Sqxx rows were built.
        if (CollectionUtils.isNotEmpty(sqxxList) && CollectionUtils.isNotEmpty(qlrList)) {
            // The child tables are written first and the Qlr, Sqxx and Kz batches last. Any
            // exception stops the sequence at that call and sets code "2334" with the exception
            // message.
            try {
                //只有有数据才保存
                if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                    qlrService.saveQlrJtcyBatch(qlrJtcyList);
                }
                if (CollectionUtils.isNotEmpty(sqxxZjxxList)) {
                    sqxxService.saveSqxxZjxxBatch(sqxxZjxxList);
                }
                if (CollectionUtils.isNotEmpty(fwXxList)) {
                    gxYyFwXxService.saveFwxxBatch(fwXxList);
                }
                if (CollectionUtils.isNotEmpty(tdxxList)) {
                    tdxxService.saveTdxxBatch(tdxxList);
                }
                if (CollectionUtils.isNotEmpty(dyxxList)) {
                    sqxxDyxxService.saveSqxxDyxxBatch(dyxxList);
                }
                if (CollectionUtils.isNotEmpty(wlxxList)) {
                    sqxxWlxxService.saveSqxxWlxxBatch(wlxxList);
                }
                if (CollectionUtils.isNotEmpty(ghxxList)) {
                    //逐条保存过户信息
                    for (GxYySqxxGhxx gxYySqxxGhxx : ghxxList) {
                        gxYySqxxGhxxService.saveSqxxGhxx(gxYySqxxGhxx);
                    }
                }
                if (CollectionUtils.isNotEmpty(gxYySqxxFsssList)) {
                    sqxxFsssService.saveSqxxFsssBatch(gxYySqxxFsssList);
                }

                if (CollectionUtils.isNotEmpty(hqList)) {
                    sqxxHqService.saveSqxxHqBatch(hqList);
                }
                // qlrList and sqxxList are known to be non-empty here. sqxxKzList receives exactly
                // one Kz per Sqxx, so it is non-empty too.
                qlrService.saveQlrBatch(qlrList);
                sqxxService.saveSqxxBatch(sqxxList);
                sqxxService.saveSqxxKzBatch(sqxxKzList);
                code = "0000";
            } catch (Exception e) {
                e.printStackTrace();
                LOGGER.error("saveSqxxByInitWwsqxxData:", e);
                code = "2334";
                msg = e.getMessage();
            }
        } else {
            code = "2002";
            msg = "产权信息或者抵押信息不存在";
        }
        // Tax and fee rows are written only after the main batch returned "0000", and outside the
        // try, so an exception from these calls propagates to the caller instead of becoming a
        // code.
        if ("0000".equals(code) && CollectionUtils.isNotEmpty(taxationList)) {
            taxationService.saveTaxationBatch(taxationList);

        }
        if ("0000".equals(code) && CollectionUtils.isNotEmpty(sfxxList)) {
            sqxxService.saveSqxxJfxx(sfxxList);
        }
        resultMap.put("code", code);
        resultMap.put("msg", msg);
        return resultMap;

    }

    /**
     * 根据申请类型的配置组装权利人的核验信息
     *
     * @param qlr
     * @param sqlx
     * @return
     */
    private SqxxHq getGxYySqxxHq(Qlr qlr, Sqlx sqlx) {
        // Reads four flags from the given Sqlx: qlrsfxyyq and qlrsfhq for qlrlx "1", and ywrsfxyyq
        // and ywrsfhq for qlrlx "2". A flag of "0" or "1" is copied, sfqz as a string and sfrz as
        // an integer; any other value leaves that field unset.
        SqxxHq hq = new SqxxHq();
        hq.setQlrid(qlr.getQlrid());
        hq.setSlbh(qlr.getSlbh());
        // smsSendStatus starts at 1 for every row built here.
        hq.setSmsSendStatus(1);
        hq.setCreateTime(new Date());
        if (StringUtils.equals("1", qlr.getQlrlx()) || StringUtils.equals("2", qlr.getQlrlx())) {
            //是否可以签字，是否可以认证
            if (StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.equals("0", sqlx.getQlrsfxyyq())) {
                hq.setSfqz("0");
            } else if (StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.equals("1", sqlx.getQlrsfxyyq())) {
                hq.setSfqz("1");
            } else if (StringUtils.equals("2", qlr.getQlrlx()) && StringUtils.equals("0", sqlx.getYwrsfxyyq())) {
                hq.setSfqz("0");
            } else if (StringUtils.equals("2", qlr.getQlrlx()) && StringUtils.equals("1", sqlx.getYwrsfxyyq())) {
                hq.setSfqz("1");
            }
            if (StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.equals("0", sqlx.getQlrsfhq())) {
                hq.setSfrz(0);
            } else if (StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.equals("1", sqlx.getQlrsfhq())) {
                hq.setSfrz(1);
            } else if (StringUtils.equals("2", qlr.getQlrlx()) && StringUtils.equals("0", sqlx.getYwrsfhq())) {
                hq.setSfrz(0);
            } else if (StringUtils.equals("2", qlr.getQlrlx()) && StringUtils.equals("1", sqlx.getYwrsfhq())) {
                hq.setSfrz(1);
            }
        } else {
            // Any qlrlx other than "1" or "2" gets sfrz 0 and sfqz "1" with both timestamps set,
            // whatever the Sqlx holds.
            hq.setSfrz(0);
            hq.setRzTime(new Date());
            hq.setSfqz("1");
            hq.setQzTime(new Date());
        }

        // The timestamps follow the final flags: qzTime is set when sfqz is "1" and rzTime when
        // sfrz is 0. For example, a "1" holder with qlrsfxyyq "1" and qlrsfhq "1" gets qzTime but
        // no rzTime.
        if (StringUtils.equals(hq.getSfqz(), "1")) {
            hq.setQzTime(new Date());
        }
        // The null check is needed because sfrz stays unset when the matching Sqlx flag is neither
        // "0" nor "1".
        if (hq.getSfrz() != null && hq.getSfrz() == 0) {
            hq.setRzTime(new Date());
        }
        return hq;
    }

    /**
     * 组装过户信息实体
     *
     * @param bdcdyGhxx
     * @param slbh
     * @param sqid
     * @return
     */
    private GxYySqxxGhxx zhGxYySqxxGhxxByInitWwsqxxDataBdcdyGhxx(RequestInitWwsqxxDataBdcdyGhxx bdcdyGhxx, String slbh, String sqid) {
        // Returns null for a null ghxx so the caller can skip queueing. Otherwise each input field
        // is copied one-to-one and the row gets a fresh id.
        GxYySqxxGhxx gxYySqxxGhxx = null;
        if (bdcdyGhxx != null) {
            gxYySqxxGhxx = new GxYySqxxGhxx();
            gxYySqxxGhxx.setId(PublicUtil.hex32());
            gxYySqxxGhxx.setSlbh(slbh);
            gxYySqxxGhxx.setSqid(sqid);
            gxYySqxxGhxx.setSgh(bdcdyGhxx.getShui());
            gxYySqxxGhxx.setDgh(bdcdyGhxx.getDian());
            gxYySqxxGhxx.setQgh(bdcdyGhxx.getQi());
            gxYySqxxGhxx.setGdgh(bdcdyGhxx.getGd());
            gxYySqxxGhxx.setWlgh(bdcdyGhxx.getWl());
            gxYySqxxGhxx.setSfhh(bdcdyGhxx.getYskkh());
            gxYySqxxGhxx.setDfhh(bdcdyGhxx.getYdkkh());
            gxYySqxxGhxx.setQfhh(bdcdyGhxx.getYrqkh());
            gxYySqxxGhxx.setGdhh(bdcdyGhxx.getYgdkh());
            gxYySqxxGhxx.setNqgh(bdcdyGhxx.getNq());
            gxYySqxxGhxx.setNqhh(bdcdyGhxx.getYnqkh());
        }
        return gxYySqxxGhxx;
    }

    /**
     * 组装物流信息实体
     *
     * @param bdcdyWLxxList
     * @param slbh
     * @param sqid
     * @return
     */
    private List<SqxxWlxx> zhGxYySqxxWlxxByInitWwsqxxDataBdcdyWLxx(List<RequestInitWwsqxxDataBdcdyWlxx> bdcdyWLxxList, String slbh, String sqid) {
        // Always returns a list, empty when the input is null or empty. Each entry gets a new wlid
        // along with the given slbh and sqid.
        List<SqxxWlxx> wlxxList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(bdcdyWLxxList)) {
            for (RequestInitWwsqxxDataBdcdyWlxx bdcdyWLxx : bdcdyWLxxList) {
                SqxxWlxx sqxxWlxx = new SqxxWlxx();
                sqxxWlxx.setLzfsdm(bdcdyWLxx.getLzfsdm());
                sqxxWlxx.setLzfsmc(bdcdyWLxx.getLzfsmc());
                sqxxWlxx.setSjrlxdh(bdcdyWLxx.getSjrlxdh());
                sqxxWlxx.setSjrmc(bdcdyWLxx.getSjrmc());
                sqxxWlxx.setSjrszshi(bdcdyWLxx.getSjrszshi());
                sqxxWlxx.setSjrszsheng(bdcdyWLxx.getSjrszsheng());
                sqxxWlxx.setSjrszx(bdcdyWLxx.getSjrszx());
                sqxxWlxx.setSjrxxdz(bdcdyWLxx.getSjrxxdz());
                sqxxWlxx.setLzrmc(bdcdyWLxx.getLzrmc());
                sqxxWlxx.setLzrzjzl(bdcdyWLxx.getLzrzjzl());
                sqxxWlxx.setLzrzjh(bdcdyWLxx.getLzrzjh());
                sqxxWlxx.setLzrlxdh(bdcdyWLxx.getLzrlxdh());
                sqxxWlxx.setLzxxdz(bdcdyWLxx.getLzxxdz());
                sqxxWlxx.setWlid(PublicUtil.hex32());
                sqxxWlxx.setSlbh(slbh);
                sqxxWlxx.setSqid(sqid);
                wlxxList.add(sqxxWlxx);
            }
        }
        return wlxxList;
    }

    private List<Qlr> zhGxYyQlrByInitWwsqxxDataBdcdyQlrxx(List<RequestInitWwsqxxDataBdcdyQlrxx> bdcdyQlrxxList, String sqid, String sqlxdm, String qydm) {
        // Returns one Qlr per input entry, in input order. Each gets a fresh qlrid, and its
        // QlrJtcy rows carry that same qlrid.
        List<Qlr> gxYyQlrList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(bdcdyQlrxxList)) {
            for (RequestInitWwsqxxDataBdcdyQlrxx qlr : bdcdyQlrxxList) {
                // qlrtz stays empty unless the liaoning property is "true". In that case it keeps
                // the incoming qlrlx before the dictionary mapping overwrites it.
                String qlrtz = "";
                //针对辽宁业务 按类型走不同的映射
                if (StringUtils.equals("true", AppConfig.getProperty("liaoning.sqbdcjchbl.sfts"))) {
                    //根据区域代码获取接口配置，再按其字典地址映射持证人类型
                    String jkgjz = "wwsq.ts.sqxx.url";
                    // Precondition: a JkglModel must exist for this qydm and the
                    // "wwsq.ts.sqxx.url" key, because getJkzddz is called on the result directly.
                    JkglModel jkglModel = jkglModelService.getJkglModel(qydm, jkgjz);
                    LOGGER.info("saveSqxxByInitWwsqxxData,jkglModel：" + JSON.toJSONString(jkglModel));
                    String table_dz = jkglModel.getJkzddz();
                    //持证人类型
                    qlrtz = qlr.getQlrlx();
                    // The dictionary is looked up under the configured address plus "QLRTZ", with
                    // the incoming qlrlx as the name. A found entry's dm replaces qlrlx on the
                    // request object itself; if none is found, the original value passes on to the
                    // mapping below.
                    GxYyZdDz gxrzlGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "QLRTZ", qlr.getQlrlx(), "");
                    if (gxrzlGxYyZdDz != null) {
                        qlr.setQlrlx(gxrzlGxYyZdDz.getDm());
                    }
                }

                //将持证人转换为持证人类型
                if (StringUtils.equals("qlr", qlr.getQlrlx())) {
                    // After any dictionary mapping, the text codes "qlr" and "ywr" become "1" and
                    // "2". Every other value passes through unchanged, and that value decides how
                    // getGxYySqxxHq and the summary columns treat the person.
                    qlr.setQlrlx("1");
                } else if (StringUtils.equals("ywr", qlr.getQlrlx())) {
                    qlr.setQlrlx("2");
                }
                Qlr gxYyQlr = new Qlr();
                gxYyQlr.setSqid(sqid);
                gxYyQlr.setQlrid(PublicUtil.hex32());
                gxYyQlr.setDlrmc(qlr.getQlrdlr());
                gxYyQlr.setDlrdh(qlr.getQlrdlrlxdh());//电话
                gxYyQlr.setDlrsfzjzl(qlr.getQlrdlrzjzl());
                gxYyQlr.setDlrzjh(qlr.getQlrdlrzjh());
                gxYyQlr.setQlrlx(qlr.getQlrlx());//持证人类型
                gxYyQlr.setQlrtz(qlrtz);//持证类型
                gxYyQlr.setQlrmc(qlr.getQlrmc());
                gxYyQlr.setQlrsfzjzl(qlr.getQlrsfzjzl());
                gxYyQlr.setSh(qlr.getSh());
                gxYyQlr.setQlrlxdh(qlr.getQlrlxdh());
                gxYyQlr.setGyfs(qlr.getGyfs());
                gxYyQlr.setSfbdhj(qlr.getSfbdhj());
                gxYyQlr.setSkjm(qlr.getSkjm());//税款减免
                gxYyQlr.setFczh(qlr.getFczh());//房产证号
                gxYyQlr.setFwtc(qlr.getFwtc());
                gxYyQlr.setQlbl(qlr.getGybl());
                gxYyQlr.setHyzt(qlr.getHyzt());
                // sfczjtcy starts at "1" and switches to "0" once any family member is added. An
                // entry with two jtcy therefore ends with "0" and a list of two QlrJtcy.
                gxYyQlr.setSfczjtcy("1");
                List<QlrJtcy> qlrJtcies = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(qlr.getJtcy())) {
                    for (RequestInitWwsqxxDataBdcdyQlrJtcy qlrJtcy : qlr.getJtcy()) {
                        QlrJtcy gxYyQlrJtcy = new QlrJtcy();
                        gxYyQlrJtcy.setJtgxmc(qlrJtcy.getJtgxmc());
                        gxYyQlrJtcy.setSqid(sqid);
                        gxYyQlrJtcy.setQlrid(gxYyQlr.getQlrid());
                        gxYyQlrJtcy.setJtcymc(qlrJtcy.getJtcymc());
                        gxYyQlrJtcy.setJtcyzjh(qlrJtcy.getJtcyzjh());
                        gxYyQlrJtcy.setJtcyzjzl(qlrJtcy.getJtcyzjzl());
                        gxYyQlrJtcy.setJtgx(qlrJtcy.getJtgx());
                        // The returned object replaces gxYyQlrJtcy, so the list holds the result
                        // of this call rather than the object built above.
                        gxYyQlrJtcy = DesensitizedUtils.getBeanByJsonObj(gxYyQlrJtcy, QlrJtcy.class, "dataTm");
                        gxYyQlr.setSfczjtcy("0");
                        qlrJtcies.add(gxYyQlrJtcy);
                    }
                }
                gxYyQlr.setJtcyList(qlrJtcies);
                gxYyQlr.setQlrzjh(qlr.getQlrzjh());
                gxYyQlr.setCzfs(qlr.getCzfsdm());
                gxYyQlr.setCzfsmc(qlr.getCzfsmc());
                gxYyQlr.setSxh(qlr.getSxh());
                gxYyQlr.setDysx(qlr.getDysx());

                gxYyQlr.setDyqrlb(qlr.getDyqrlb());
                gxYyQlr.setQlrtxdz(qlr.getQlrtxdz());
                gxYyQlr.setQlryb(qlr.getQlryb());
                gxYyQlr.setFddbrhfzr(qlr.getQlrfddbr());
                gxYyQlr.setFddbrhfzrdh(qlr.getQlrfddbrlxdh());
                gxYyQlr.setFddbrhfzrsfzjzl(qlr.getQlrfddbrzjzl());
                gxYyQlr.setFddbrhfzrsfzjzlMc(qlr.getQlrfddbrzjzlmc());
                gxYyQlr.setFddbrhfzrzjh(qlr.getQlrfddbrzjh());
                // The Qlr is replaced by the result of getBeanByJsonObj. gxrzldm and gxrzlmc are
                // set on that returned object afterwards, so they do not pass through the call.
                gxYyQlr = DesensitizedUtils.getBeanByJsonObj(gxYyQlr, Qlr.class, "dataTm");
                gxYyQlr.setGxrzldm(qlr.getQlrzldm());
                gxYyQlr.setGxrzlmc(qlr.getQlrzlmc());
                gxYyQlrList.add(gxYyQlr);

            }
        }
        return gxYyQlrList;
    }

    /**
     * Returns "0001" for a null entity or blank proid, "2005" for no fjxx, "9999" for an unknown
     * xldjsqlx, and "2002" when no Sqxx matches. Otherwise it returns "0000" only if every file is
     * stored. When files fail, code is "20054" if a download or decode failed and otherwise stays
     * "9999", and msg lists each failed entry by its xh.
     */
    @Override
    public Map saveFjxxByInitWwsqFjxx(RequestFjxxDataEntity fjxxDataEntity, String userGuid) {
        Map resultMap = new HashMap();
        String code = "9999";
        StringBuilder msg = new StringBuilder();
        if (fjxxDataEntity != null && !StringUtils.isBlank(fjxxDataEntity.getProid())) {
            if (CollectionUtils.isEmpty(fjxxDataEntity.getFjxx())) {
                resultMap.put("code", "2005");
                resultMap.put("msg", "fjxx,不存在");
                return resultMap;
            }
            if (StringUtils.isNotBlank(fjxxDataEntity.getXldjsqlx())) {
                Sqlx gxYyZdSqlx = sqlxService.getSqlxByDm(fjxxDataEntity.getXldjsqlx());
                if (gxYyZdSqlx == null || StringUtils.isBlank(gxYyZdSqlx.getDm())) {
                    resultMap.put("code", "9999");
                    resultMap.put("msg", "小类登记申请类型:xldjsqlx,不存在");
                    return resultMap;
                }
            }
            // The lookup by proid may return several Sqxx rows, so one must be chosen below.
            List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(fjxxDataEntity.getProid());
            if (CollectionUtils.isEmpty(sqxxList)) {
                resultMap.put("code", "2002");
                resultMap.put("msg", "proid对应的申请,不存在");
                return resultMap;
            }
            // With xldjsqlx, the first Sqxx whose sqdjlx equals it is chosen; without it, the
            // first Sqxx returned is used.
            String sqid = "";
            if (StringUtils.isNotBlank(fjxxDataEntity.getXldjsqlx())) {
                for (Sqxx sqxx : sqxxList) {
                    if (StringUtils.equals(sqxx.getSqdjlx(), fjxxDataEntity.getXldjsqlx())) {
                        sqid = sqxx.getSqid();
                        break;
                    }
                }
                if (StringUtils.isBlank(sqid)) {
                    resultMap.put("code", "2002");
                    resultMap.put("msg", "xldjsqlx对应的申请,不存在");
                    return resultMap;
                }
            } else {
                sqid = sqxxList.get(0).getSqid();
            }
            // One Fjxm is created per call, with its type, name, count and pages taken from the
            // first fjxx entry only. It is saved before any file is handled, so it exists even if
            // every file then fails.
            Fjxm fjxm = new Fjxm();
            fjxm.setXmid(PublicUtil.hex32());
            fjxm.setSqid(sqid);
            String fjlxdm = fjxxDataEntity.getFjxx().get(0).getFjlx();
            fjxm.setFjlx(fjlxdm);
            fjxm.setCllx(fjxxDataEntity.getFjxx().get(0).getFjlx());
            fjxm.setFjlxmc(fjxxDataEntity.getFjxx().get(0).getClmc());
            fjxm.setClfs(fjxxDataEntity.getFjxx().get(0).getFs());
            fjxm.setClys(fjxxDataEntity.getFjxx().get(0).getYs());
            fjService.saveFjxm(fjxm);
            // This flag turns false on the first failed entry and never turns back. A failed entry
            // skips to the next one, so later files are still attempted.
            boolean fjSaveYz = true;
            for (RequestFjxxDataDetailEntity fjxxData : fjxxDataEntity.getFjxx()) {
                Fjxx fjxx = new Fjxx();
                fjxx.setXmid(fjxm.getXmid());
                fjxx.setSqid(fjxm.getSqid());
                fjxx.setCreateDate(new Date());
                fjxx.setFjlx(fjxm.getFjlx());
                fjxx.setCreateUser(userGuid);
                String fjmc = fjxxData.getFjmc();
                fjxx.setFjmc(fjmc);
                // Names without a dot are rejected. Otherwise filemc drops only the last
                // extension, so "deed.scan.pdf" gives "deed.scan".
                if (StringUtils.lastIndexOf(fjmc, '.') == -1) {
                    fjSaveYz = false;
                    msg.append("序号：[").append(fjxxData.getXh()).append("]上传失败。");
                    continue;
                }
                String filemc = fjmc.substring(0, fjmc.lastIndexOf('.'));
                fjxx.setFilemc(filemc);
                fjxx.setFjid(PublicUtil.hex32());


                // The relative path is built from fileCenterSqxxSqbd, the sqid and the user guid,
                // and FilePathUtil adds date directories. It is stored in filepath and resolved
                // under upload.path, or under catalina.home plus egov-home/bdc/data when that
                // property is blank.
                String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser(), "fileCenterSqxxSqbd");
                File parentPath;
                String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                if (StringUtils.isNotBlank(uploadPath)) {
                    parentPath = new File(uploadPath + File.separator + filepath);
                } else {
                    parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home/bdc/data/" + filepath);
                }
                // This check runs before mkdirs, so a name that resolves outside parentPath, such
                // as one containing "../" segments, creates no directory and is counted as a
                // failure.
                if (!isInsideFolder(parentPath, fjmc)) {
                    fjSaveYz = false;
                    msg.append("序号：[").append(fjxxData.getXh()).append("]上传失败。");
                    continue;
                }
                // The mkdirs result is only logged. A directory that could not be created shows up
                // later as a failed download or decode.
                if (!parentPath.exists()) {
                    boolean mkdirs = parentPath.mkdirs();
                    LOGGER.debug("mkdirs:{}", mkdirs);
                }
                fjxx.setFilepath(filepath);
                // A non-blank fjurl takes priority over bytes. The download counts as failed when
                // downloadImg returns a blank path, and the Fjxx row is saved only on success.
                if (StringUtils.isNotBlank(fjxxData.getFjurl())) {
                    String imgPath = applyFjModelService.downloadImg(fjxxData.getFjurl(), parentPath + File.separator + fjmc, 0);
                    LOGGER.info("saveFjxxByInitWwsqFjxx,downloadImg,文件资源链接:{} 保存路径:{}{} ", fjxxData.getFjurl(), parentPath, fjmc);
                    if (StringUtils.isNotBlank(imgPath)) {
                        fjxx.setFilepath(filepath);
                        fjService.saveFjxx(fjxx, "");
                    } else {
                        code = "20054";
                        fjSaveYz = false;
                        msg.append("序号：[").append(fjxxData.getXh()).append("]上传失败。");
                    }
                } else if (StringUtils.isNotBlank(fjxxData.getBytes())) {
                    // bytes must be Base64; a malformed string makes decode throw
                    // IllegalArgumentException, which the catch turns into "20054" for this entry.
                    try {
                        byte[] bytes = Base64.getDecoder().decode(fjxxData.getBytes());//解码
                        // decoderByteFile receives the full file path and the directory path. Any
                        // exception here also lands in the catch and leaves the Fjxx row unsaved.
                        PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + fjmc, parentPath.getPath());
                        fjService.saveFjxx(fjxx, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        LOGGER.error("saveFjxxByInitWwsqFjxx:", e);
                        code = "20054";
                        fjSaveYz = false;
                        msg.append("序号：[").append(fjxxData.getXh()).append("]上传失败。");
                    }
                } else {
                    // An entry with neither fjurl nor bytes fails without changing code, so code
                    // stays "9999" unless another entry set "20054".
                    fjSaveYz = false;
                    msg.append("序号：[").append(fjxxData.getXh()).append("]上传失败。");
                }

            }
            // Only a run with no failed entries overwrites code with "0000". An empty fjxx never
            // reaches this point because it already returned "2005".
            if (Boolean.TRUE.equals(fjSaveYz)) {
                code = "0000";
            }
            resultMap.put("code", code);
            resultMap.put("msg", msg.toString());
        } else {
            resultMap.put("code", "0001");
            resultMap.put("msg", "proid参数不能为空");
        }
        return resultMap;
    }

    /**
     * Resolves both the folder and the folder plus name to canonical paths and compares them with
     * Path.startsWith, which matches whole name elements, so /data/ab is not inside /data/a.
     * Canonicalisation collapses "." and ".." and follows symbolic links, and an IOException
     * during resolution returns false.
     */
    private static boolean isInsideFolder(File folder, String name) {
        try {
            File target = new File(folder, name).getCanonicalFile();
            return target.toPath().startsWith(folder.getCanonicalFile().toPath());
        } catch (IOException e) {
            LOGGER.error("isInsideFolder:", e);
            return false;
        }
    }

}
