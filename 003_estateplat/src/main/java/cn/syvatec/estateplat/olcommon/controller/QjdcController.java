/*
 * Exposes two endpoints, both marked @CheckAccessToken, that check their input and otherwise hand
 * the request to QjdcService. One forwards the whole request, and the other takes an sqid request
 * parameter. Missing input gets code 0001 without reaching the service.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.service.qjdc.QjdcService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainHeadEntity;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/api")
public class QjdcController {
    private static final Logger log  = LoggerFactory.getLogger(QjdcController.class);

    @Autowired
    private QjdcService qjdcService;
    /**
     * 权籍调查-》推送一体化登记影像资料
     * @param requestData 入参
     * @return
     */
    @RequestMapping(value = "/v2/qjdc/createDjdcToPlatform")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity createDjdcToPlatform(@RequestBody RequestMainEntity requestData) {
        ResponseMainEntity responseMainEntity = new ResponseMainEntity();
        // A null data section ends in 0001 with null data. The empty entity created above is
        // replaced on both paths.
        if(requestData.getData()!=null){
            responseMainEntity = qjdcService.createDjdcToPlatform(requestData);
        }else{
            responseMainEntity  = new ResponseMainEntity("0001",null);
        }
        return responseMainEntity;
    }


    /**
     * 权籍调查文件上传校验
     * @param sqid 入参
     * @return
     */
    @RequestMapping(value = "/v2/qjdc/createDjdcFileNameCheck")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainHeadEntity createDjdcFileNameCheck(String sqid) {
        ResponseMainHeadEntity responseMainHeadEntity = new ResponseMainHeadEntity();
        // sqid arrives as a plain request parameter, not in a JSON body. A blank one gets code
        // 0001 and a message naming the missing parameter, and the service is not called.
        if(StringUtils.isBlank(sqid)){
            responseMainHeadEntity.setMsg("缺少sqid参数");
            responseMainHeadEntity.setCode("0001");
            return responseMainHeadEntity;
        }
        // Whatever head entity the service returns, including its code and message, goes back to
        // the caller unchanged.
        responseMainHeadEntity = qjdcService.createDjdcFileNameCheck(sqid);
        return  responseMainHeadEntity;
    }

}
