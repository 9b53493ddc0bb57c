/*
 * Exposes token-checked endpoints under /api/v2/currency. Each is marked @CheckAccessToken and
 * hands the request body to CurrencyService. The query and download endpoints log the body as JSON
 * and return the service's ResponseMainEntity unchanged. uploadFj returns nothing.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.service.currency.CurrencyService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;

import com.alibaba.fastjson.JSON;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/api")
public class CurrencyController {

    private static final Logger log = LoggerFactory.getLogger(CurrencyController.class);

    @Autowired
    CurrencyService currencyService;

    @RequestMapping(value = "/v2/currency/uploadFj")
    @ResponseBody
    @CheckAccessToken
    public void uploadFj(@RequestBody RequestMainEntity requestData) {
        // A request whose data is null is dropped without calling the service. As the method is
        // void, the client gets no body either way.
        if(requestData.getData() != null){
            currencyService.uploadFj(requestData);
        }
    }

    /**
     * 下载附件
     * @param requestData 入参
     * @return ResponseMainEntity
     */
    @ResponseBody
    @PostMapping(value = "/v2/currency/fjxz")
    @CheckAccessToken
    public ResponseMainEntity fjxz(@RequestBody RequestMainEntity requestData){
        // The whole request is serialized for the log before the call, so large payloads appear in
        // full in the log.
        log.info("/v2/wwsq/fjxz:{}", JSON.toJSONString(requestData));
        return currencyService.fjxz(requestData);
    }


    /**
     * @param requestData 入参
     * @return ResponseMainEntity
     * @apiNote 查询区税信息
     */
    @ResponseBody
    @PostMapping(value = "/v2/currency/queryQsxx")
    @CheckAccessToken
    public ResponseMainEntity queryQsxx(@RequestBody RequestMainEntity requestData) {
        log.info("/v2/currency/queryQsxx:{}", JSON.toJSONString(requestData));
        return currencyService.queryQsxx(requestData);
    }

    /**
     * @param requestData 入参
     * @return ResponseMainEntity
     * @apiNote 根据税务文件id，查询税务文件信息
     */
    @ResponseBody
    @PostMapping(value = "/v2/currency/queryQswjByQswjid")
    @CheckAccessToken
    public ResponseMainEntity queryQswjByQswjid(@RequestBody RequestMainEntity requestData) {
        log.info("/v2/currency/queryQsxx:{}", JSON.toJSONString(requestData));
        return currencyService.queryQswjByQswjid(requestData);
    }


    /**
     * @param requestData 入参
     * @return ResponseMainEntity
     * @apiNote 根据区税任务id创建
     */
    @ResponseBody
    @PostMapping(value = "/v2/currency/createByQsrwid")
    @CheckAccessToken
    public ResponseMainEntity createByQsrwid(@RequestBody RequestMainEntity requestData) {
        log.info("/v2/currency/createByQsrwid:{}", JSON.toJSONString(requestData));
        return currencyService.createByQsrwid(requestData);
    }

}
