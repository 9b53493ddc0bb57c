/*
 * Handles /rest calls for creating an external application, pushing attachment information and
 * recording statistics. initWwsqxx requires ywh and sqdjlx and binds the application to the
 * token's userGuid before handing it to ApplyOtherSaveService. tsWwsqFjxx passes the parsed
 * attachment data straight to the service and lifts code and msg out of its result map. tjxxts
 * turns statistic items into GxYyStatisticsRz rows and inserts them in one batch through
 * EntityMapper. dydj only logs the request and returns "0000".
 */
package cn.syvatec.estateplat.olcommon.controller.apply;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestFjxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.slzt.ResponseSlztEntity;
import cn.syvatec.estateplat.olcommon.entity.rest.initWwsqxx.RequestInitWwsqxxData;
import cn.syvatec.estateplat.olcommon.entity.rest.statistics.RequestStatisticData;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyOtherSaveService;
import cn.syvatec.estateplat.register.common.entity.GxYyStatisticsRz;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/rest")
public class ApplyOtherSaveController {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApplyOtherSaveController.class);

    @Autowired
    ApplyOtherSaveService applyOtherSaveService;
    /**
     * The generic mapper is used only by tjxxts, for the batch insert of statistics rows.
     */
    @Autowired
    EntityMapper entityMapper;

    /**
     * 4.3.26通用项目创建接口
     *
     * @param requestData
     * @return
     */
    @ResponseBody
    @PostMapping("/v2/wwsq/initWwsqxx")
    @CheckAccessToken
    @ApiOperation(value = "4.3.26通用项目创建接口", notes = "4.3.26通用项目创建接口", response = ResponseSlztEntity.class, httpMethod = "POST")
    public ResponseMainEntity initWwsqxx(@RequestBody RequestMainEntity requestData) {
        String code = null;
        LOGGER.info("/v2/wwsq/initWwsqxx:{}", JSON.toJSONString(requestData));
        RequestInitWwsqxxData initWwsqxxData = PublicUtil.getBeanByJsonObj(requestData.getData(), RequestInitWwsqxxData.class);
        StringBuilder errorMsg = new StringBuilder();
        // Missing data, or a blank ywh or sqdjlx, returns "0001" with a fixed message and never
        // reaches the service.
        if (initWwsqxxData != null && StringUtils.isNoneBlank(initWwsqxxData.getYwh(), initWwsqxxData.getSqdjlx())) {
            String userGuid = requestData.getHead().getUserGuid();
            // A blank sqrid, or one equal to the token user, is accepted and overwritten with
            // userGuid. With token user "u1", sqrid "u2" is rejected before anything is saved.
            if (!StringUtils.equals(initWwsqxxData.getSqrid(), userGuid) && !StringUtils.isBlank(initWwsqxxData.getSqrid())) {
                errorMsg.append("sqrid参数与当前登陆用户不一致");
                code = "0001";
            } else {
                //强制设置当前登录用户
                initWwsqxxData.setSqrid(userGuid);
                Map resultMap = applyOtherSaveService.saveSqxxByInitWwsqxxData(initWwsqxxData);
                // The code and message come from the service's result map; msg is appended only
                // when non-blank, so errorMsg can stay empty on success.
                code = CommonUtil.formatEmptyValue(resultMap.get("code"));
                String msg = CommonUtil.formatEmptyValue(resultMap.get("msg"));
                if (StringUtils.isNotBlank(msg)) {
                    errorMsg.append(msg);
                }
            }
        } else {
            errorMsg.append("ywh,sqdjlx参数不能为空");
            code = "0001";
        }
        // Only code and message reach the caller; the data part is always an empty map, whatever
        // else the service put in resultMap.
        return new ResponseMainEntity(code, errorMsg, new HashMap());
    }

    /**
     * 4.3.27附件信息推送接口
     *
     * @param requestData
     * @return
     */
    @ResponseBody
    @PostMapping("/v2/wwsq/tsWwsqFjxx")
    @CheckAccessToken
    @ApiOperation(value = "4.3.27附件信息推送接口", notes = "4.3.27附件信息推送接口", response = ResponseSlztEntity.class, httpMethod = "POST")
    public ResponseMainEntity tsWwsqFjxx(@RequestBody RequestMainEntity requestData) {
        String code = null;
        LOGGER.info("/v2/wwsq/tsWwsqFjxx:{}", JSON.toJSONString(requestData));
        RequestFjxxDataEntity fjxxDataEntity = PublicUtil.getBeanByJsonObj(requestData.getData(), RequestFjxxDataEntity.class);
        StringBuilder errorMsg = new StringBuilder();
        String userGuid = requestData.getHead().getUserGuid();
        // Parsed data, possibly null, goes to the service together with the token's userGuid; any
        // checks on the attachment content happen there.
        Map resultMap = applyOtherSaveService.saveFjxxByInitWwsqFjxx(fjxxDataEntity,userGuid);
        code = CommonUtil.formatEmptyValue(resultMap.get("code"));
        String msg = CommonUtil.formatEmptyValue(resultMap.get("msg"));
        if (StringUtils.isNotBlank(msg)) {
            errorMsg.append(msg);
        }
        // Removing code and msg lets the rest of the service's map become the response data
        // without repeating values already in the response header fields.
        resultMap.remove("code");
        resultMap.remove("msg");
        return new ResponseMainEntity(code, errorMsg, resultMap);
    }

    /**
     * 5.8.27 统计信息推送
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/wwsq/tjxxts")
    @CheckAccessToken
    @ApiOperation("5.8.27 统计信息推送")
    public ResponseMainEntity tjxxts(@RequestBody RequestMainEntity requestMainEntity) {
        LOGGER.info("/v2/wwsq/tjxxts:{}", JSON.toJSONString(requestMainEntity));
        List<RequestStatisticData> requestStatisticDataList = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(), RequestStatisticData.class);

        List<GxYyStatisticsRz> gxYyStatisticsRzList = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(requestStatisticDataList)) {
            for (RequestStatisticData requestStatisticData : requestStatisticDataList) {
                GxYyStatisticsRz gxYyStatisticsRz = new GxYyStatisticsRz();
                // tjlx "0" becomes type "0" with dm taken from sqlxdm, and tjlx "2" becomes type
                // "1" with dm from cxlxdm. Any other tjlx, including null, is skipped, so items
                // with tjlx "0", "1" and "2" produce two rows.
                if (StringUtils.equals("0", requestStatisticData.getTjlx())) {
                    //申请类型
                    gxYyStatisticsRz.setType("0");
                    gxYyStatisticsRz.setLssl(requestStatisticData.getSl());
                    gxYyStatisticsRz.setDm(requestStatisticData.getSqlxdm());
                } else if (StringUtils.equals("2", requestStatisticData.getTjlx())) {
                    // 查询类型
                    gxYyStatisticsRz.setType("1");
                    gxYyStatisticsRz.setLssl(requestStatisticData.getSl());
                    gxYyStatisticsRz.setDm(requestStatisticData.getCxlxdm());
                } else {
                    continue;
                }
                gxYyStatisticsRzList.add(gxYyStatisticsRz);
            }
        }
        // The insert runs only when at least one row was built. Empty input, or input where every
        // item is skipped, still answers "0000".
        if (CollectionUtils.isNotEmpty(gxYyStatisticsRzList)) {
            entityMapper.batchSaveSelective(gxYyStatisticsRzList);
        }
        return new ResponseMainEntity("0000", Maps.newHashMap());
    }

    /**
     * 记录请求日志后直接返回成功
     */
    public ResponseMainEntity dydj(@RequestBody RequestMainEntity requestMainEntity) {
        // No service or mapper is called here; the request is logged under a v2/yhwwsq/dydj label
        // and "0000" is returned with an empty map.
        String code = null;
        LOGGER.info("v2/yhwwsq/dydj:{}", JSON.toJSONString(requestMainEntity));
        return new ResponseMainEntity("0000", Maps.newHashMap());
    }
}
