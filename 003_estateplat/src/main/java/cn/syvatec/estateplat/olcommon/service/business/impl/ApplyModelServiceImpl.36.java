package cn.syvatec.estateplat.olcommon.service.business.impl;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyYstzzt;
import cn.syvatec.estateplat.olcommon.entity.swxt.ResponseSwxtEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.wsxxcx.UpdateApplyInfoEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.wsxxts.ResponseSwtsBody;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.query.QueryAhDkXxcjService;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.GxYySwxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Writes the data collected for an application back into the store (applications, contracts,
 * houses, taxes, rights holders) and pushes accepted applications to the tax system, keeping the
 * pre-notice status records in step.
 */
@Service
public class ApplyModelServiceImpl implements ApplyModelService {
    private static final Logger logger = LoggerFactory.getLogger(ApplyModelServiceImpl.class);

    @Autowired
    SqxxService sqxxService;
    @Autowired
    QlrService qlrService;
    @Autowired
    GxYyFwXxService fwXxService;
    @Autowired
    HtxxService htxxService;
    @Autowired
    ApplyTsService applyTsService;
    @Autowired
    TaxationService taxationService;

    private static final Logger log4j = LoggerFactory.getLogger(ApplyModelServiceImpl.class);

    @Autowired
    QueryAhDkXxcjService queryAhDkXxcjService;



    /**
     * All writes below run in one transaction that rolls back on any exception, so a failure in a
     * later block also undoes the earlier updates.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateApplyInfoForXxcj(UpdateApplyInfoEntity updateApplyInfoEntity) {
        String slbh = updateApplyInfoEntity.getSlbh();
        String sqid = updateApplyInfoEntity.getSqid();
        // A non-blank fclx takes priority: only slbh, sqid and fclx are written, and any GxYySqxx
        // passed in with it is ignored.
        if (StringUtils.isNotBlank(updateApplyInfoEntity.getFclx())) {
            // 只变更房产的流程走第一个if，修改申请信息
            Sqxx sqxx = new Sqxx();
            sqxx.setSlbh(slbh);
            sqxx.setSqid(sqid);
            sqxx.setFclx(updateApplyInfoEntity.getFclx());
            sqxxService.updateSqxxDjyyBySlbh(sqxx);
            log4j.info("updateApplyInfoForXxcj,updateSqxxDjyyBySlbh:{}", JSON.toJSONString(sqxx));
        } else if(updateApplyInfoEntity.getGxYySqxx() != null){
            // 传入了申请信息则直接修改
            Sqxx sqxx = updateApplyInfoEntity.getGxYySqxx();
            sqxx.setSlbh(slbh);
            sqxx.setSqid(sqid);
            sqxxService.updateSqxx(sqxx);
            log4j.info("updateApplyInfoForXxcj,updateSqxx:{}", JSON.toJSONString(sqxx));
        }
        GxYyHtxx gxYyHtxx = updateApplyInfoEntity.getGxYyHtxx();
        if (null != gxYyHtxx) {
            gxYyHtxx.setSlbh(slbh);
            gxYyHtxx.setSqid(sqid);
            // 根据申请id查询相应的合同信息
            GxYyHtxx gxYyHtxxYz = htxxService.queryHtxxBySqid(sqid);
            // A contract counts as existing only when the stored row has a non-blank sqid;
            // otherwise a new contract row is inserted.
            if (gxYyHtxxYz != null && StringUtils.isNotBlank(gxYyHtxxYz.getSqid())) {
                htxxService.updateHtxx(gxYyHtxx);
                log4j.info("updateApplyInfoForXxcj,updateHtxx:{}", JSON.toJSONString(gxYyHtxx));
            } else {
                htxxService.saveHtxx(gxYyHtxx);
                log4j.info("updateApplyInfoForXxcj,saveHtxx:{}", JSON.toJSONString(gxYyHtxx));
            }
        }
        GxYyFwXx gxYyFwXx = updateApplyInfoEntity.getGxYyFwXx();
        if (null != gxYyFwXx) {
            gxYyFwXx.setSlbh(slbh);
            gxYyFwXx.setSqid(sqid);
            GxYyFwXx fwXx = fwXxService.selectFwXxBYSqid(sqid);
            // 根据申请ID查询房屋信息，不存在则新增存在则修改
            if (fwXx != null) {
                fwXxService.updateGxYyFwXx(gxYyFwXx);
                log4j.info("updateApplyInfoForXxcj,updateGxYyFwXx:{}", JSON.toJSONString(gxYyFwXx));
            } else {
                fwXxService.insertGxYyFwXx(gxYyFwXx);
                log4j.info("updateApplyInfoForXxcj,insertGxYyFwXx:{}", JSON.toJSONString(gxYyFwXx));
            }
        }
        GxYySwxx gxYySwxx = updateApplyInfoEntity.getGxYySwxx();
        if (null != gxYySwxx) {
            // 根据受理编号查询所有税务信息
            Map params = new HashMap<>();
            params.put("slbh", slbh);
            List<TaxationEntity> taxationEntities = taxationService.selectTaxationList(params);
            // 存在则修改不存在则新增
            if (CollectionUtils.isNotEmpty(taxationEntities)) {

                // The map still holds slbh from the lookup, so one map carries both the key and
                // the new values for the batch update.
                params.put("nsrlx", gxYySwxx.getNsrlx());
                params.put("zsswjgdm", gxYySwxx.getZsswjgdm());
                params.put("jdxzdm", gxYySwxx.getJdxzdm());
                params.put("zsxmDm", gxYySwxx.getZsxmDm());
                params.put("zsxmMc", gxYySwxx.getZsxmMc());
                params.put("zspmDm", gxYySwxx.getZspmDm());
                params.put("zspmMc", gxYySwxx.getZspmMc());
                params.put("sl", gxYySwxx.getSl());
                params.put("sjje", gxYySwxx.getSjje());
                params.put("ynse", gxYySwxx.getYnse());

                taxationService.updateSwxxBatch(params);
                log4j.info("updateApplyInfoForXxcj,updateSwxxBatch:{}", JSON.toJSONString(params));
            } else {
                // The insert path always creates a single tax row with a fresh 32-character guid.
                TaxationEntity taxationEntity = new TaxationEntity();
                taxationEntity.setGuid(PublicUtil.hex32());
                taxationEntity.setSlbh(slbh);
                taxationEntity.setSqid(sqid);
                taxationEntity.setNsrlx(gxYySwxx.getNsrlx());
                taxationEntity.setZsswjgDm(gxYySwxx.getSwjgdm());
                taxationEntity.setJdxzdm(gxYySwxx.getJdxzdm());
                taxationEntity.setZsxmDm(gxYySwxx.getZsxmDm());
                taxationEntity.setZsxmMc(gxYySwxx.getZsxmMc());
                taxationEntity.setZspmDm(gxYySwxx.getZspmDm());
                taxationEntity.setZspmMc(gxYySwxx.getZspmMc());
                taxationEntity.setSl(gxYySwxx.getSl());
                taxationEntity.setSjje(gxYySwxx.getSjje());
                taxationEntity.setYnse(gxYySwxx.getYnse());

                List<TaxationEntity> list = new ArrayList<>();
                list.add(taxationEntity);
                taxationService.saveTaxationBatch(list);
                log4j.info("updateApplyInfoForXxcj,saveTaxationBatch:{}", JSON.toJSONString(list));
            }
        }
        List<Qlr> qlrList = updateApplyInfoEntity.getQlrList();
        if (CollectionUtils.isNotEmpty(qlrList)) {
            for (Qlr qlr : qlrList) {
                qlrService.updateQlrShByPrimaryKey(qlr);
                List<QlrJtcy> qlrJtcies = qlr.getQlrJtcies();
                List<QlrJtcy> jtcyList = new ArrayList<>();
                // Family members are replaced only when a non-empty list is sent; a null or empty
                // list leaves the stored members as they are.
                if (CollectionUtils.isNotEmpty(qlrJtcies)) {
                    // The old members are removed before the new set is saved, so the batch
                    // replaces the whole set for this rights holder.
                    qlrService.removeQlrJtcyByQlrId(qlr.getQlrid());
                    for (QlrJtcy qlrJtcy : qlrJtcies) {
                        qlrJtcy.setQlrid(qlr.getQlrid());
                        qlrJtcy.setSqid(sqid);
                        qlrJtcy.setJtcyzjh(AESEncrypterUtil.DecryptNull(qlrJtcy.getJtcyzjh(), Constants.AES_KEY));
                        qlrJtcy = (QlrJtcy) DesensitizedUtils.getBeanByJsonObj(qlrJtcy, QlrJtcy.class, "dataTm");
                        jtcyList.add(qlrJtcy);
                    }
                    qlrService.saveQlrJtcyBatch(jtcyList);
                }
            }
        }
        log4j.info("updateApplyInfoForXxcj,getYstzZt,slbh:{},sqid:{}", slbh, sqid);
        // The status record is keyed by slbh; a new one takes the sqid of the application found by
        // slbh, not the sqid passed in.
        Sqxx sqxx = sqxxService.getSqxxZyBySlbh(slbh);
        if (sqxx != null && StringUtils.isNotBlank(sqxx.getSqid())) {
            Map searchYstzMap = Maps.newHashMap();
            searchYstzMap.put("slbh", slbh);
            //查询受理编号对应的状态记录，存在则更新，不存在则新增
            List<GxYyYstzzt> ystzListByMap = sqxxService.getYstzListByMap(searchYstzMap);
            if (CollectionUtils.isNotEmpty(ystzListByMap)) {
                HashMap updateYstzztMap = Maps.newHashMap();
                updateYstzztMap.put("sfqyykq", "1");
                updateYstzztMap.put("slbh", slbh);
                // Every existing status row under this slbh is set to the save-completed status.
                for (GxYyYstzzt gxYyYstzzt : ystzListByMap) {
                    updateYstzztMap.put("sqid", gxYyYstzzt.getSqid());

                    sqxxService.updateYstzZt(slbh,gxYyYstzzt.getSqid(), Constants.SAVE_COMPLETION_STATUS);
                    log4j.info("updateApplyInfoForXxcj,updateYstzZt:{}", slbh);
                }

            }else{
                GxYyYstzzt ystzzt = new GxYyYstzzt();
                ystzzt.setId(PublicUtil.hex32());
                ystzzt.setSlbh(slbh);
                ystzzt.setSqid(sqxx.getSqid());
                ystzzt.setZt(Constants.SAVE_COMPLETION_STATUS);
                log4j.info("updateApplyInfoForXxcj,saveYstzZt:{}", JSON.toJSONString(ystzzt));
                sqxxService.saveYstzZt(ystzzt);
            }
        }
    }

    /**
     *
     * @Description 受理即推送，按照受理编号查询所有申请信息并推送税务。
     * @param slbh
     * @return java.util.Map
     *
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Map pushAcceptanceXxcjToSw(String slbh) {
        Map returnMap = new HashMap<>();
        // Stays "0000" unless a branch below replaces it.
        String code = "0000";
        String rtnMsg = "推送信息成功";
        HashMap map = new HashMap<>();
        map.put("slbh", slbh);
        //查询所有申请信息
        List<Sqxx> sqxxList = sqxxService.getSqxxxListByMap(map);
        // Execution continues. On the dk path the code is then replaced by the remote result; on
        // the other path the loop has nothing to do, so 200211 is returned.
        if(CollectionUtils.isEmpty(sqxxList)){
            code = "200211";
            logger.error("pushAcceptanceXxcjToSw 申请信息不存在");
        }
        // 单位代码为340300或税务系统类型为dk时走地块接口
        if (StringUtils.equals("340300", Constants.register_dwdm) || StringUtils.equals("dk", AppConfig.getProperty("swxt.type"))) {
            Map resultMap = queryAhDkXxcjService.ahdkFcjyZlfClfrwjs(slbh);
            // The returned code and rtnMsg come straight from the remote response.
            code = CommonUtil.formatEmptyValue(resultMap.get("code"));
            rtnMsg = MapUtils.getString(resultMap,"rtnMsg","");
            if(StringUtils.equals(code,"0000")){
                // One fwuuid comes back per acceptance number, and it is saved as jyid on every
                // application under it.
                Map resultBodyMap = (Map) PublicUtil.getBeanByJsonObj(resultMap.get("resultBody"), HashMap.class);
                String fwuuid = CommonUtil.formatEmptyValue(resultBodyMap.get("fwuuid"));
                for (Sqxx sqxx : sqxxList) {
                    Sqxx mySqxx = new Sqxx();
                    mySqxx.setSqid(sqxx.getSqid());
                    mySqxx.setJyid(fwuuid);
                    //保存交易编号
                    sqxxService.updateSqxx(mySqxx);
                    sqxxService.updateYstzZt(slbh, sqxx.getSqid(),
                            Constants.PUSH_COMPLETION_STATUS);
                }

            }else {
                logger.error("推送税务失败 rtnMsg:{}", rtnMsg);
            }
        } else {
            for (Sqxx sqxx : sqxxList) {
                String sqlx = sqxx.getSqlx();
                ResponseSwxtEntity<ResponseSwtsBody> responseSwxtEntity = null;
                // Routing by sqlx: 641426 goes to the new-house push; 10 and 2000420 go to the
                // second-hand-house push.
                if (StringUtils.equals("641426", sqlx)) {
                    responseSwxtEntity = applyTsService.pushSpfSwxxtoSw(sqxx);
                } else if (StringUtils.equals("10", sqlx) || StringUtils.equals("2000420", sqlx)) {
                    responseSwxtEntity = applyTsService.pushClfSwxxtoSw(sqxx);
                } else {
                    // The other applications are still pushed. Later successes do not reset the
                    // code, so 2333 is returned while rtnMsg keeps the success text.
                    code = "2333";
                    logger.error("无请求权限 sqlx:{}", sqlx);
                }
                // Covers both unsupported types and pushes that returned nothing.
                if (responseSwxtEntity == null) {
                    continue;
                }
                ResponseSwtsBody body = (ResponseSwtsBody) PublicUtil.getBeanByJsonObj(responseSwxtEntity.getBody(), ResponseSwtsBody.class);
                // The jyid and the push-completed status are saved only when a non-blank jyuuid
                // comes back; otherwise the application is left unchanged and the code is not
                // altered.
                if (null != body && StringUtils.isNotBlank(body.getJyuuid())) {
                    Sqxx mySqxx = new Sqxx();
                    mySqxx.setSqid(sqxx.getSqid());
                    mySqxx.setJyid(body.getJyuuid());
                    //保存交易编号
                    sqxxService.updateSqxx(mySqxx);
                    sqxxService.updateYstzZt(slbh, sqxx.getSqid(),
                            Constants.PUSH_COMPLETION_STATUS);
                }
            }
        }
        returnMap.put("code",code);
        returnMap.put("rtnMsg",rtnMsg);
        return returnMap;
    }

}
