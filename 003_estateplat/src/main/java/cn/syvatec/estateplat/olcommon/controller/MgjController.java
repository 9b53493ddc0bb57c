/*
 * Exposes POST endpoints under /api/v2/mgjModule that forward to MgjService: reading an ID card,
 * triggering and receiving high-speed camera photos, face-to-ID comparison, checking whether
 * comparison is needed, and fetching the comparison photo. Most handlers first check required
 * fields and return "0001" when one is blank, then call the service. Where a try block is present,
 * a BusinessException's own code is returned and any other exception yields "0005"; success yields
 * "0000". Required fields for comparison depend on whether the configured register.dwdm equals
 * "321200".
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.entity.FaceValidateWithIdCardBo;
import cn.syvatec.estateplat.olcommon.entity.HighPhotoBo;
import cn.syvatec.estateplat.olcommon.service.mgj.MgjService;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainHeadEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.exception.BusinessException;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 面柜机
 */
@RestController
@RequestMapping("/api")
@Api(tags = "面柜机调用")
public class MgjController {

    private static final Logger LOGGER = LoggerFactory.getLogger(MgjController.class);

    @Resource
    private MgjService mgjService;

    @RequestMapping(value = "/v2/mgjModule/getTxIdCardResult", method = RequestMethod.POST)
    @ApiOperation("调用身份证阅读器获取身份证信息")
    public ResponseMainEntity getTxIdCardResult(@RequestBody RequestMainEntity requestMainEntity) {
        // The head is converted to RequestMainHeadEntity; its userGuid is the only value passed to
        // the service.
        RequestMainHeadEntity headEntity = PublicUtil.getBeanByJsonObj(requestMainEntity.getHead(), RequestMainHeadEntity.class);
        String userGuid = headEntity.getUserGuid();
        String result;
        try {
            result = mgjService.getTxIdCardResult(userGuid);
        } catch (Exception e) {
            // A BusinessException's code is returned to the caller with null data, and its message
            // is used as the log text.
            if (e instanceof BusinessException) {
                BusinessException exception = (BusinessException) e;
                String code = exception.getCode();
                String msg = exception.getMsg();
                LOGGER.error(msg, e);
                return new ResponseMainEntity(code, null);
            }
            LOGGER.error("系统异常", e);
            // Any other failure maps to the generic code "0005".
            return new ResponseMainEntity("0005", null);
        }
        // The service returns JSON text, which is parsed with fastjson into an object for the data
        // field.
        return new ResponseMainEntity("0000", JSON.parseObject(result));
    }

    @RequestMapping(value = "/v2/mgjModule/sendHighPhoto", method = RequestMethod.POST)
    @ApiOperation("调用高拍仪拍照")
    public ResponseMainEntity sendHighPhoto(@RequestBody RequestMainEntity requestMainEntity) {
        String result;
        try {
            // The whole request is passed on without checks in this controller.
            result = mgjService.sendHighPhoto(requestMainEntity);
        } catch (Exception e) {
            if (e instanceof BusinessException) {
                BusinessException exception = (BusinessException) e;
                String code = exception.getCode();
                String msg = exception.getMsg();
                LOGGER.error(msg, e);
                return new ResponseMainEntity(code, null);
            }
            LOGGER.error("系统异常", e);
            return new ResponseMainEntity("0005", null);
        }
        return new ResponseMainEntity("0000", JSON.parseObject(result));
    }

    @RequestMapping(value = "/v2/mgjModule/highPhotoNotify", method = RequestMethod.POST)
    @ApiOperation("高拍仪拍照回调接口上传照片")
    public ResponseMainEntity highPhotoNotify(@RequestBody RequestMainEntity requestMainEntity) {
        HighPhotoBo highPhotoBo = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HighPhotoBo.class);
        // serviceId, wjnr and userGuid must all be non-blank, otherwise "0001" is returned before
        // any service call.
        if (null == highPhotoBo || StringUtils.isBlank(highPhotoBo.getServiceId()) || StringUtils.isBlank(highPhotoBo.getWjnr()) || StringUtils.isBlank(highPhotoBo.getUserGuid())) {
            return new ResponseMainEntity("0001", null);
        }
        // The service builds the full response, code included; it is returned unchanged, and
        // exceptions from it are not caught here.
        ResponseMainEntity result = mgjService.saveFjxxAndUploadFile(highPhotoBo);
        return result;
    }

    @RequestMapping(value = "/v2/mgjModule/faceValidateWithIdCard", method = RequestMethod.POST)
    @ApiOperation("人证比对")
    public ResponseMainEntity faceValidateWithIdCard(@RequestBody RequestMainEntity requestMainEntity) {
        FaceValidateWithIdCardBo faceValidateWithIdCardBo = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), FaceValidateWithIdCardBo.class);
        LOGGER.info("faceValidateWithIdCardBo=======================>" + JSON.toJSONString(faceValidateWithIdCardBo));
        // For register.dwdm "321200", only sqid and userGuid are required; elsewhere qlrzjh is
        // required too, e.g. a blank qlrzjh is accepted for "321200" but yields "0001" otherwise.
        if (StringUtils.equals("321200", AppConfig.getProperty("register.dwdm"))) {
            if (null == faceValidateWithIdCardBo || StringUtils.isAnyBlank(faceValidateWithIdCardBo.getSqid(), faceValidateWithIdCardBo.getUserGuid())) {
                return new ResponseMainEntity("0001", null);
            }
        } else {
            if (null == faceValidateWithIdCardBo || StringUtils.isAnyBlank(faceValidateWithIdCardBo.getSqid(), faceValidateWithIdCardBo.getUserGuid(), faceValidateWithIdCardBo.getQlrzjh())) {
                return new ResponseMainEntity("0001", null);
            }
        }
        Map<String, Object> resMap = null;
        try {
            resMap = mgjService.faceValidateWithIdCard(faceValidateWithIdCardBo);
        } catch (Exception e) {
            if (e instanceof BusinessException) {
                BusinessException exception = (BusinessException) e;
                String code = exception.getCode();
                String msg = exception.getMsg();
                LOGGER.error(msg, e);
                return new ResponseMainEntity(code, null);
            }
            LOGGER.error("系统异常", e);
            return new ResponseMainEntity("0005", null);
        }
        // The service's result map becomes the response data.
        return new ResponseMainEntity("0000", resMap);
    }

    @RequestMapping(value = "/v2/mgjModule/checkSfxyrzsb", method = RequestMethod.POST)
    @ApiOperation("验证是否需要人证比对")
    public ResponseMainEntity<List<Qlr>> checkSfxyrzsb(@RequestBody RequestMainEntity requestMainEntity) {
        Map paramsMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        // sqlx is null when the data map or its entry is missing; otherwise toString is used so
        // non-string values such as numbers are also accepted.
        String sqlx = paramsMap == null || paramsMap.get("sqlx") == null ? null : paramsMap.get("sqlx").toString();
        if (StringUtils.isBlank(sqlx)) {
            return new ResponseMainEntity("0001", null);
        }
        // No exception handling here, so service failures propagate out of the handler.
        Map resMap = mgjService.checkSfxyrzsb(sqlx);
        return new ResponseMainEntity("0000", resMap);
    }

    @RequestMapping(value = "/v2/mgjModule/getComparePhotoById", method = RequestMethod.POST)
    @ApiOperation("登记系统查询人证比对表单图片")
    public ResponseMainEntity getComparePhotoById(@RequestBody RequestMainEntity requestMainEntity) {
        Map paramsMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if (null == paramsMap) {
            return new ResponseMainEntity("0001", null);
        }
        Object qlrzjh = paramsMap.get("qlrzjh");
        Object sqid = paramsMap.get("sqid");
        Object userGuid = paramsMap.get("userGuid");
        // For register.dwdm "321200", idCard is required in addition to the three checks below.
        if (StringUtils.equals("321200", AppConfig.getProperty("register.dwdm"))) {
            Object idCard = paramsMap.get("idCard");
            if (null == idCard || StringUtils.isBlank(idCard.toString())) {
                return new ResponseMainEntity("0001", null);
            }
        }
        // Each value is null-checked before toString, and all of qlrzjh, sqid and userGuid must be
        // non-blank in every region.
        if (null == qlrzjh || StringUtils.isBlank(qlrzjh.toString()) || null == sqid || StringUtils.isBlank(sqid.toString()) || null == userGuid || StringUtils.isBlank(userGuid.toString())) {
            return new ResponseMainEntity("0001", null);
        }
        Map resMap = null;
        try {
            // The full parameter map, including idCard when present, is forwarded to the service.
            resMap = mgjService.getComparePhotoById(paramsMap);
        } catch (Exception e) {
            if (e instanceof BusinessException) {
                BusinessException exception = (BusinessException) e;
                String code = exception.getCode();
                String msg = exception.getMsg();
                LOGGER.error(msg, e);
                return new ResponseMainEntity(code, null);
            }
            LOGGER.error("系统异常", e);
            return new ResponseMainEntity("0005", null);
        }
        return new ResponseMainEntity("0000", resMap);
    }
}
