/*
 * Serves two token-checked face verification endpoints that share one flow. detectUrl takes the
 * logged-in user's name, phone and ID number; detectResult takes the ywid from the request data.
 * Each endpoint loads an interface config for the region code and a fixed key, then reads the
 * vendor code rlhy_csdm from the config's JSON jrqtcs field. It then picks the first
 * FaceDetectService bean matching that vendor and calls it. Each failure step sets a code and
 * message only if no earlier step already has, so the first failure wins. A vendor reply
 * overwrites the code with 0000.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.face;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.rlhy.RequestRlhyDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.rlhy.RequestRlhyDetectDataDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.rlhy.RequestRlhyDetectResultDataDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.rlhy.ResponseRlhyDetectDataDto;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.rlhy.ResponseRlhyDetectResultDataDto;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.face.FaceDetectService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCodeBeanFactory;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/api")
@Controller
public class FaceDetectController {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Spring injects every FaceDetectService bean here. InterfaceCodeBeanFactory.getBeans narrows
     * this list to those matching a vendor code.
     */
    @Autowired
    private List<FaceDetectService> faceCheckServiceList;
    @Autowired
    private LoginModelServiceImpl loginModelService;

    @Autowired
    private JkglModelService jkglModelService ;

    /**
     * 描述:人脸辨识接口
     * @params [requestMainEntity]
     * @return ResponseMainEntity Data: {"yzdz":url,"ywid":ywid}
     **/
    @RequestMapping(value = "/v2/face/detectUrl")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity faceDetectUrl(@RequestBody RequestMainEntity requestMainEntity) {
        ResponseMainEntity responseMainEntity =null;
        UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo();
        String gyfxCode = null;
        String gyfxMsg = null;
        //行政区域代码
        String xzqhdm = StringUtils.isNotBlank(requestMainEntity.getHead().getXzqydm())?requestMainEntity.getHead().getXzqydm():Constants.register_dwdm;
        //返回参数
        Map resultMap = Maps.newHashMap();
        // Without a logged-in user and its User record, the endpoint skips all vendor work and
        // answers 1037.
        if (null != userAndOrganize && null != userAndOrganize.getUser()) {
            User user = userAndOrganize.getUser();
            RequestRlhyDTO requestRlhyDTO = new RequestRlhyDTO();
            RequestRlhyDetectDataDTO requestRlhyDataDTO = new RequestRlhyDetectDataDTO();
            requestRlhyDTO.setData(requestRlhyDataDTO);
            requestRlhyDataDTO.setMc(user.getRealName());
            requestRlhyDataDTO.setSjh(user.getLxDh());
            requestRlhyDataDTO.setZjh(user.getUserZjid());
            // This key selects the config entry and is also passed to the vendor service.
            String jkgjz = "currency.face.detect.url";
            String csdm =null;
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqhdm, jkgjz);
            // When jrqtcs is not JSON, csdm stays null, which leads to code 0001.
            if (PublicUtil.isJson(jkglModel.getJrqtcs())) {
                JSONObject jrqtcs = JSONObject.parseObject(jkglModel.getJrqtcs());
                csdm = jrqtcs.getString("rlhy_csdm");
            }
            //根据厂商代码获取人脸识别厂商接口
            List<FaceDetectService> instance = null;
            if (StringUtils.isNotBlank(csdm)) {
                requestRlhyDataDTO.setCsdm(csdm);
                // getBeans may yield no match, which is handled below as code 0004.
                instance = InterfaceCodeBeanFactory.getBeans(faceCheckServiceList, csdm);
            } else {
                gyfxCode = "0001";
                gyfxMsg = "人脸认证厂商代码为空";
            }
            ResponseRlhyDetectDataDto responseRlhyDetectDataDto  = null;
            if (CollectionUtils.isNotEmpty(instance)) {
                // Only the first matching bean is called, even when several match.
                responseRlhyDetectDataDto = instance.get(0).getFaceDetectUrl(jkgjz, jkglModel, requestRlhyDTO);
            } else if (StringUtils.isBlank(gyfxCode)) {
                gyfxCode = "0004";
                gyfxMsg = "人脸认证厂商代码配置错误，未找到应用";
            }
            // Example: with a blank csdm, the code becomes 0001 and instance stays null. Both the
            // 0004 and 0056 branches are skipped because a code is already set. The reply is 0001
            // with its message and an empty map.
            if (null != responseRlhyDetectDataDto) {
                resultMap.put("yzdz", responseRlhyDetectDataDto.getYzdz());
                resultMap.put("ywid", responseRlhyDetectDataDto.getYwid());
                // Success sets no message, so the head message is left as ResponseMainEntity
                // builds it.
                gyfxCode="0000";
            }else if(StringUtils.isBlank(gyfxCode)){
                gyfxCode="0056";
                gyfxMsg = "人脸认证厂商调用失败";
            }
        }else{
            gyfxCode="1037";
            gyfxMsg = "人脸认证获取用户信息失败";
        }
        // On any failure, resultMap is still empty.
        responseMainEntity = new ResponseMainEntity(gyfxCode, resultMap);
        if (StringUtils.isNotBlank(gyfxMsg)) responseMainEntity.getHead().setMsg(gyfxMsg);
        return responseMainEntity;
    }


    /**
     * 描述:人脸辨识结果接口
     */
    @RequestMapping(value = "/v2/face/detectResult")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity faceDetectResult(@RequestBody RequestMainEntity requestMainEntity) {
        ResponseMainEntity responseMainEntity =null;
        // The request data is read as a loose map; only its ywid entry is used.
        HashMap params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String gyfxCode = null;
        String gyfxMsg = null;
        //行政区域代码
        String xzqydm = StringUtils.isNotBlank(requestMainEntity.getHead().getXzqydm())?requestMainEntity.getHead().getXzqydm(): Constants.register_dwdm;
        //返回参数
        Map resultMap = Maps.newHashMap();
        // A missing map or blank ywid goes to the else branch and returns 0004 with no message.
        if (MapUtils.isNotEmpty(params) && StringUtils.isNotBlank(MapUtils.getString(params, "ywid"))) {
            RequestRlhyDTO requestRlhyDTO = new RequestRlhyDTO();
            RequestRlhyDetectResultDataDTO requestRlhyDataDTO = new RequestRlhyDetectResultDataDTO();
            requestRlhyDTO.setData(requestRlhyDataDTO);
            requestRlhyDataDTO.setYwid(MapUtils.getString(params, "ywid"));
            // Uses a different config key from detectUrl, so the result lookup can be set up
            // separately per region.
            String jkgjz = "currency.face.detect.result.url";
            String csdm =null;
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            if (PublicUtil.isJson(jkglModel.getJrqtcs())) {
                JSONObject jrqtcs = JSONObject.parseObject(jkglModel.getJrqtcs());
                csdm = jrqtcs.getString("rlhy_csdm");
            }
            List<FaceDetectService> instance = null;
            if (StringUtils.isNotBlank(csdm)) {
                requestRlhyDataDTO.setCsdm(csdm);
                instance = InterfaceCodeBeanFactory.getBeans(faceCheckServiceList, csdm);
            } else {
                gyfxCode = "0001";
                gyfxMsg = "人脸认证厂商代码为空";
            }
            ResponseRlhyDetectResultDataDto responseRlhyDetectResultDataDto = null;
            if (CollectionUtils.isNotEmpty(instance)){
                // The vendor call is keyed by the same jkgjz and config that selected the vendor.
                responseRlhyDetectResultDataDto = instance.get(0).getFaceDetectResult(jkgjz, jkglModel, requestRlhyDTO);
            }else if(StringUtils.isBlank(gyfxCode)){
                gyfxCode="0004";
                gyfxMsg = "人脸认证厂商代码配置错误，未找到应用";
            }
            if (null != responseRlhyDetectResultDataDto) {
                resultMap.put("rzjg", responseRlhyDetectResultDataDto.getRzjg());
                resultMap.put("ywid", responseRlhyDetectResultDataDto.getYwid());
                gyfxCode="0000";
            }else if(StringUtils.isBlank(gyfxCode)){
                gyfxCode="0056";
                gyfxMsg = "人脸认证厂商调用失败";
            }
        }else{
            // Unlike the vendor-not-found case, this 0004 leaves gyfxMsg null, so no head message
            // is set.
            gyfxCode="0004";
        }
        responseMainEntity = new ResponseMainEntity(gyfxCode, resultMap);
        if (StringUtils.isNotBlank(gyfxMsg)) responseMainEntity.getHead().setMsg(gyfxMsg);
        return responseMainEntity;
    }
}
