/*
 * Confirms signing for the application given by slbh. It looks up its signature rows with sfqz
 * "0", plus two optional configured filters. When that lookup finds nothing, it sets the
 * application's acceptance status to 2 through SqxxService. The response carries the rows and a
 * comma-joined list of their distinct party names. A missing body or blank slbh returns "20021"
 * with an empty result map.
 */
package cn.syvatec.estateplat.olcommon.controller.apply;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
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
@RequestMapping("/api")
public class ApplyHtbaController {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApplyHtbaController.class);

    @Autowired
    UserService userService;
    @Autowired
    SqxxHqService sqxxHqService;
    @Autowired
    SqxxService sqxxService;

    /**
     * 【确认备案】注销/转移-确认签字一直接口
     *
     * @return java.util.Map
     */
    @ResponseBody
    @PostMapping("/v2/applyModel/qrba")
    @CheckAccessToken
    @ApiOperation(value = "确认签字备案", notes = "确认签字备案", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<Map> updateWwsqBaxxts(@RequestBody RequestMainEntity requestMainEntity) {
        String code = null;
        // The request data is read as a plain HashMap, so slbh may arrive as any JSON type and is
        // normalised by CommonUtil.formatEmptyValue before the blank check.
        Map qrbaMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String userGuid = requestMainEntity.getHead().getUserGuid();
        LOGGER.info("/v2/applyModel/qrba,{}:确认备案:{}", userGuid, JSON.toJSONString(qrbaMap));
        Map resultMap = new HashMap();
        if (qrbaMap!=null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(qrbaMap.get("slbh")))) {
            String slbh = CommonUtil.formatEmptyValue(qrbaMap.get("slbh"));
            // qlrQzMap is the whole query condition for selectApplyQzBySlbh. The two configured
            // keys are added only when their properties are non-blank, so without them the lookup
            // filters by slbh and sfqz alone.
            Map qlrQzMap = new HashMap();
            String sqxxSqlx = AppConfig.getProperty("qztx.sqxx.sj.sqlx");
            if (StringUtils.isNoneBlank(sqxxSqlx)) {
                qlrQzMap.put("sqxxSqlx", sqxxSqlx);
            }
            String sqxxSlzt = AppConfig.getProperty("qztx.sqxx.sj.slzt");
            if (StringUtils.isNoneBlank(sqxxSlzt)) {
                qlrQzMap.put("sqxxSlzt", sqxxSlzt);
            }
            // sfqz is fixed at "0" for every call, so the lookup only ever asks for records in
            // that one signing state.
            qlrQzMap.put("sfqz", "0");
            qlrQzMap.put("slbh",slbh);
            List<Map> sqxxYqList = sqxxHqService.selectApplyQzBySlbh(qlrQzMap);
            //没有未签字的记录时，将受理状态更新为2
            if (CollectionUtils.isEmpty(sqxxYqList)) {
                // Replacing the empty or null result with a new list makes the response hold an
                // empty sqxxYqList array and an empty qlrmcList string, rather than null.
                sqxxYqList = new ArrayList<Map>();
                Sqxx slztSqxx = new Sqxx();
                slztSqxx.setSlbh(slbh);
                // The status update is keyed by slbh alone, so every application row sharing this
                // slbh is moved to status 2.
                slztSqxx.setSlzt(Integer.parseInt("2"));
                sqxxService.updateSqxxSlztBySlbh(slztSqxx);
            }
            // Names are de-duplicated in first-seen order; rows with qlrmc "A", "B", "A" give
            // qlrmcList "A,B".
            List<String> qlrmcList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(sqxxYqList)) {
                for (Map sqxxYq : sqxxYqList) {
                    String qlrmc = CommonUtil.formatEmptyValue(sqxxYq.get("qlrmc"));
                    if (!qlrmcList.contains(qlrmc)) {
                        qlrmcList.add(qlrmc);
                    }
                }
            }
            resultMap.put("qlrmcList", StringUtils.join(qlrmcList, ","));
            resultMap.put("sqxxYqList", sqxxYqList);
            // "0000" is returned on both the status-update path and the path that lists remaining
            // rows; callers tell them apart by whether sqxxYqList is empty.
            code = "0000";
        } else {
            code = "20021";
        }
        return new ResponseMainEntity(code, resultMap);
    }
}
