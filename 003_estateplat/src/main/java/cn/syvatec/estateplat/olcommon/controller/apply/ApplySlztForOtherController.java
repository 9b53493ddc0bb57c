/*
 * Exposes POST endpoints under /rest/v2/wwsq through which another system reads and writes the
 * state of online applications, keyed by an acceptance number (slbh, or wwslbh) or by a unit
 * number (bdcdyh). Each handler parses the request's data payload into a Map or a typed entity
 * with PublicUtil.getBeanByJsonObj. It then hands the work to one of the injected services and
 * wraps a status code in a ResponseSlztEntity. A blank required key gives "0001". Otherwise the
 * code comes from a service or a "0000" default, except that getSlzt leaves it null on success and
 * getwlxx returns the service's entity unchanged.
 */
package cn.syvatec.estateplat.olcommon.controller.apply;

import cn.syvatec.estateplat.olcommon.entity.GxYySqxxSpxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyZxpp;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.jfzt.RequestJfztDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.slzt.RequestSlztEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.slzt.ResponseSlztDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.slzt.ResponseSlztEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyApprovalService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplySlztForOtherService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsDjService;
import cn.syvatec.estateplat.olcommon.service.business.EmsModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyZxppService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.ApplyTsSqService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.exception.BusinessException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/rest")
public class ApplySlztForOtherController {
    Logger logger = Logger.getLogger(ApplySlztForOtherController.class);

    @Autowired
    SqxxService sqxxService;

    @Autowired
    ZdService zdService;

    @Autowired
    ApplySlztForOtherService applySlztForOtherService;

    @Autowired
    EmsModelService emsModelService;

    @Autowired
    ApplyApprovalService applyApprovalService;

    @Autowired
    ApplyTsSqService applyTsSqService;

    @Autowired
    GxYyZxppService gxYyZxppService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    ApplyTsDjService applyTsDjService;

    /**
     * Reports the state of the first application found for slbh, with its display name resolved
     * from the SLZT dictionary. The code becomes "2001" when nothing matches and "0001" when slbh
     * is blank, and in both cases the data entity goes back empty.
     */
    @ResponseBody
    @RequestMapping("/v2/wwsq/getSlzt")
    @ApiOperation(value = "获取外网系统受理状态", notes = "获取外网系统受理状态", response = ResponseSlztEntity.class, httpMethod = "POST")
    public ResponseSlztEntity getSlzt(@RequestBody RequestSlztEntity requestSlztEntity) {
        String code = null;
        Map mapData = PublicUtil.getBeanByJsonObj(requestSlztEntity.getData(), Map.class);
        //获取受理编号
        String slbh = CommonUtil.formatEmptyValue(mapData.get("slbh"));
        ResponseSlztDataEntity responseSlztDataEntity = new ResponseSlztDataEntity();
        if (StringUtils.isNotBlank(slbh)) {
            List<Sqxx> sqxxList = sqxxService.getSqxxBySlbh(slbh);
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                // When several applications share the slbh, only the first one's state is
                // reported.
                String slzt = String.valueOf(sqxxList.get(0).getSlzt());
                String slztmc = zdService.getRedisUtilsDictMcByDm("SLZT", slzt);
                responseSlztDataEntity.setSlbh(slbh);
                responseSlztDataEntity.setSlzt(slzt);
                responseSlztDataEntity.setSlztmc(slztmc);
            } else {
                code = "2001";//无此受理编号相关信息！
            }
        } else {
            code = "0001";//传入参数不足
        }
        return new ResponseSlztEntity(code, responseSlztDataEntity);
    }

    /**
     * Applies a state update pushed for slbh. A matching GxYyZxpp record short-circuits the
     * update: only that record is changed and "0000" is returned. Otherwise the state and approval
     * info are saved, in the background when register_dwdm is "320700" and in line elsewhere.
     * After that, when acceptance.version is v3, the attachments are updated.
     */
    @ResponseBody
    @RequestMapping("/v2/wwsq/updateSlzt")
    @ApiOperation(value = "更新外网系统受理状态", notes = "更新外网系统受理状态", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseSlztEntity updateSlzt(@RequestBody RequestSlztEntity requestSlztEntity) {
        String code = "0000";
        String acceptanceVersion = AppConfig.getProperty("acceptance.version");
        logger.info("更新外网系统受理状态:" + PublicUtil.getBeanByJsonObj(requestSlztEntity.getData(), Object.class).toString());
        Map mapData = PublicUtil.getBeanByJsonObj(requestSlztEntity.getData(), Map.class);
        //受理编号
        String slbh = CommonUtil.formatEmptyValue(mapData.get("slbh"));
        //受理状态
        String slzt = CommonUtil.formatEmptyValue(mapData.get("slzt"));
        //受理状态名称
        String slztmc = CommonUtil.formatEmptyValue(mapData.get("slztmc"));
        //审批意见
        String spyj = CommonUtil.formatEmptyValue(mapData.get("spyj"));
        //登记受理编号
        String djslbh = CommonUtil.formatEmptyValue(mapData.get("djslbh"));
        //缴费状态
        String jfzt = CommonUtil.formatEmptyValue(mapData.get("jfzt"));

        // Both Liaoning URLs must be non-blank for the forward to happen. It runs before the
        // matching-record check, so requests that hit the early return below are still forwarded.
        if (StringUtils.isNoneBlank(AppConfig.getProperty("liaoning.access_token.url"), AppConfig.getProperty("liaoning.sqbdcjchbl.url"))) {
            logger.info("liaoninghUpdateStatus,map" + JSON.toJSONString(mapData));
            applySlztForOtherService.liaoninghUpdateStatus(mapData);
        }

        //存在匹配记录时只更新处理结果，不保存审批信息
        GxYyZxpp gxYyZxppParam = new GxYyZxpp();
        gxYyZxppParam.setSlbh(slbh);
        // The probe sets only slbh, so records are matched by acceptance number, and only the
        // first match is updated.
        List<GxYyZxpp> gxYyZxppList = gxYyZxppService.queryGxYyZxppByParam(gxYyZxppParam);
        if (CollectionUtils.isNotEmpty(gxYyZxppList)) {
            GxYyZxpp gxYyZxpp = gxYyZxppList.get(0);
            gxYyZxpp.setDjsfcl("1");
            gxYyZxpp.setClyj(spyj);
            gxYyZxppService.update(gxYyZxpp);
            // This early return skips the application update, the approval save and the v3
            // attachment update at the end.
            return new ResponseSlztEntity(code, new HashMap());
        } else {
            // For register_dwdm "320700" the work runs on a background thread, and the caller gets
            // "0000" before it finishes. Failures there are only logged and never change the
            // response.
            if ("320700".equals(Constants.register_dwdm)) {
                // A new two-thread pool is built for each request. The task's finally block shuts
                // it down, so its threads can end once the single task completes.
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(2, 2, 10, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(2), new ThreadPoolExecutor.DiscardOldestPolicy());

                threadPoolExecutor.execute(() -> {
                    try {
                        // The code returned by updateSlzt is ignored here, so saveSqxxSpxx runs
                        // whatever that code is, unless updateSlzt throws.
                        applySlztForOtherService.updateSlzt(mapData);
                        applySlztForOtherService.saveSqxxSpxx(mapData);
                    } catch (Exception e) {
                        logger.error("更新外网系统受理状态失败,slbh:" + slbh, e);
                    } finally {
                        threadPoolExecutor.shutdown();
                    }
                });
            } else {
                // A BusinessException from updateSlzt ends the request with that exception's code
                // and no data, skipping the approval save and the attachment update.
                try {
                    code = applySlztForOtherService.updateSlzt(mapData);
                } catch (BusinessException e) {
                    return new ResponseSlztEntity(e.getCode(), (String) null);
                }
                // Approval info is saved only after the state update returns "0000", and the
                // save's code then becomes the response code.
                if ("0000".equals(code)) {
                    code = applySlztForOtherService.saveSqxxSpxx(mapData);
                }
            }
        }
        // Reached from both branches, so in the background case it may run before the state update
        // has finished. The version is trimmed first, so " v3 " also qualifies, and a blank slbh
        // skips the step.
        if (StringUtils.isNoneBlank(acceptanceVersion, slbh) && StringUtils.equals(acceptanceVersion.trim(), "v3")) {
            applySlztForOtherService.updateFjxx(mapData);
        }
        return new ResponseSlztEntity(code, new HashMap());
    }

    /**
     * 获取快递单号接口
     *
     * @param requestSlztEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/wwsq/getwlxx")
    @ApiOperation(value = "获取快递单号", notes = "获取快递单号", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseSlztEntity getwlxx(@RequestBody RequestSlztEntity requestSlztEntity) {
        logger.info("获取快递单号:" + PublicUtil.getBeanByJsonObj(requestSlztEntity.getData(), Object.class).toString());
        Map mapData = PublicUtil.getBeanByJsonObj(requestSlztEntity.getData(), Map.class);
        // No key is validated here; the service's response entity, code included, is returned
        // unchanged.
        return emsModelService.emsOrderCreate(mapData);
    }

    /**
     * 状态推送接口（南通）
     *
     * @param requestSlztEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/wwsq/shztts")
    @ApiOperation(value = "审核状态推送接口（南通）", notes = "审核状态推送接口（南通）", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseSlztEntity shztts(@RequestBody RequestSlztEntity requestSlztEntity) {
        logger.info("审核状态推送接口:" + PublicUtil.getBeanByJsonObj(requestSlztEntity.getData(), Object.class).toString());
        Map mapData = PublicUtil.getBeanByJsonObj(requestSlztEntity.getData(), Map.class);
        // Only a "0000" from the service leads to the follow-up transfer check; any other code is
        // returned as is.
        String code = applySlztForOtherService.updateshztts(mapData);
        if(StringUtils.equals(code,"0000")){
            // The query asks for the latest approval records of this application from data sources
            // "1" and "4", using wwslbh from the payload as slbh.
            Map data = new HashMap();
            List<String> sjlylist = new ArrayList<>();
            sjlylist.add("1");
            sjlylist.add("4");
            data.put("sjlyList", sjlylist);
            data.put("slbh", CommonUtil.formatEmptyValue(mapData.get("wwslbh")));
            String djzt = "";
            String swzt = "";
            List<GxYySqxxSpxx> spxx = applyApprovalService.querySqxxSpxxMaxDate(data);
            if(CollectionUtils.isNotEmpty(spxx)){
                // With fewer than two records nothing more happens and the "0000" from the service
                // stands.
                if(spxx.size()>=2){
                    // djzt and swzt carry over between iterations, so the transfer check is met on
                    // the record where both have become "3" and on any later record. For example,
                    // records [source "1" state "3", source "4" state "3"] call transSqxxToDj on
                    // the second pass.
                    for(GxYySqxxSpxx sqxxSpxx:spxx){
                        if(StringUtils.isNotBlank(sqxxSpxx.getSjly())){
                            if(StringUtils.equals(sqxxSpxx.getSjly(),"1")){
                                djzt = sqxxSpxx.getSpzt();
                            }
                            if(StringUtils.equals(sqxxSpxx.getSjly(),"4")){
                                swzt = sqxxSpxx.getSpzt();
                            }
                            if(StringUtils.equals(djzt,"3")&&StringUtils.equals(swzt,"3")){
                                Map dataMap = new HashMap(1);
                                dataMap.put("slbh", CommonUtil.formatEmptyValue(mapData.get("wwslbh")));
                                Map resultMap = applyTsDjService.transSqxxToDj(dataMap);
                                // The transfer result's code replaces the response code.
                                code = CommonUtil.formatEmptyValue(resultMap.get("code"));
                            }
                        }
                    }
                }
            }
        }
        return new ResponseSlztEntity(code, new HashMap());
    }


    /**
     * 外网系统缴费状态更新
     *
     * @param requestSlztEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/wwsq/jfxxgx")
    @ApiOperation(value = "更新外网系统缴费状态", notes = "更新外网系统缴费状态", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseSlztEntity jfxxgx(@RequestBody RequestSlztEntity requestSlztEntity) {
        logger.info("更新外网系统缴费状态:" + PublicUtil.getBeanByJsonObj(requestSlztEntity.getData(), Object.class).toString());
        // The payload is mapped to a typed entity rather than a Map, and the whole entity is
        // handed to updateJfzt.
        RequestJfztDataEntity requestJfztDataEntity = PublicUtil.getBeanByJsonObj(requestSlztEntity.getData(), RequestJfztDataEntity.class);
        //外网受理编号
        String slbh = requestJfztDataEntity.getWwslbh();
        String code = null;
        // Only wwslbh is checked; when it is blank, "0001" is returned without calling the
        // service.
        if (StringUtils.isNotBlank(slbh)) {
            code = applySlztForOtherService.updateJfzt(requestJfztDataEntity);
        } else {
            code = "0001";//传入参数不足
        }
        return new ResponseSlztEntity(code, new HashMap());
    }

    /**
     * Lists application states for bdcdyh, leaving out any states named in the comma-separated
     * hlj.yz.excludeSlzt setting. A blank bdcdyh returns "0001" with an empty list.
     */
    @ResponseBody
    @RequestMapping("/v2/wwsq/getHlwSlzt")
    @ApiOperation(value = "获取申请受理状态接口", notes = "获取申请受理状态接口", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseSlztEntity getHlwSlzt(@RequestBody RequestSlztEntity requestSlztEntity) {
        String code = "0000";
        logger.info("获取申请受理状态接口:" + PublicUtil.getBeanByJsonObj(requestSlztEntity.getData(), Object.class).toString());
        Map mapData = PublicUtil.getBeanByJsonObj(requestSlztEntity.getData(), Map.class);
        //不动产单元号
        String bdcdyh = CommonUtil.formatEmptyValue(mapData.get("bdcdyh"));
        //排除流程受理状态
        String excludeSlzt = AppConfig.getProperty("hlj.yz.excludeSlzt");
        logger.info("hlj.yz.excludeSlzt:" + excludeSlzt);
        List<ResponseSlztDataEntity> slztDataList = new ArrayList<>();
        if (StringUtils.isNotBlank(bdcdyh)) {
            if (StringUtils.isNotBlank(excludeSlzt)) {
                // For example, "1,5" becomes ["1", "5"] and is added to the same map passed to
                // getSqxxsByBdcdyh. split does not trim, so "1, 5" yields " 5".
                List<String> excludeSlztList = Arrays.asList(excludeSlzt.split(","));
                mapData.put("excludeSlztList", excludeSlztList);
            }
            slztDataList = sqxxService.getSqxxsByBdcdyh(mapData);
        } else {
            code = "0001";//传入参数不足
        }
        ResponseSlztEntity responseSlztEntity = new ResponseSlztEntity(code, slztDataList);
        return responseSlztEntity;
    }

}
