/*
 * Handles trade contract endpoints under /jyht. It serves the query page, returns the details of a
 * contract looked up by contract number (htbh), and creates an online application from those
 * details. Both the detail and import endpoints start by calling
 * GxJyxxService.getHtxxxxResponseEntityByHtbh. The detail endpoint then converts the result to a
 * JyhtxxResult, and the import endpoint passes it to CreateWwsqJyhtxxService.
 */
package cn.syvatec.estateplat.currency.web.jy.tc;

import cn.syvatec.estateplat.currency.core.model.hlw.response.ResponseEntity;
import cn.syvatec.estateplat.currency.core.model.jy.tc.JyhtxxResult;
import cn.syvatec.estateplat.currency.core.model.jy.tc.respose.HtxxxxResponseEntity;
import cn.syvatec.estateplat.currency.service.jy.tc.CreateWwsqJyhtxxService;
import cn.syvatec.estateplat.currency.service.jy.tc.GxJyxxService;
import cn.syvatec.estateplat.currency.web.BaseController;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @description 交易合同相关
 */
@Controller
@RequestMapping(value = "/jyht")
public class QueryJyhtxxController extends BaseController {

    @Autowired
    private GxJyxxService gxJyxxService;

    @Autowired
    private CreateWwsqJyhtxxService createWwsqJyhtxxService;

    @RequestMapping(value = "", method = RequestMethod.GET)
    public String index(Model model, @RequestParam(value = "proid", required = false) String proid) {
        model.addAttribute("proid", proid);
        // The proid is put on the model unchecked and may be null, because the parameter is
        // optional.
        return "query/jy/tc/gxJyhtxx";
    }

    /**
     * 交易登记
     * @param model
     * @param htbh
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/getJyhtxx", method = RequestMethod.POST)
    public Object getJyhtxx(Model model, String htbh) {
        HtxxxxResponseEntity htxxxxResponseEntity = gxJyxxService.getHtxxxxResponseEntityByHtbh(htbh);
        JSON.toJSONString(htxxxxResponseEntity);
        JyhtxxResult jyhtxxResult = gxJyxxService.getJyhtxxByHtxxxxResponseEntity(htxxxxResponseEntity);
        model.addAttribute("htxxxx",JSON.toJSONString(htxxxxResponseEntity));
        // The result is serialized and parsed back into generic fastjson structures, and the
        // client receives them as a one-element JSON array.
        JSONArray jsonArray = new JSONArray();
        String json = JSON.toJSONString(jyhtxxResult);
        if(StringUtils.isNotBlank(json)){
            Object jsonObject = JSONObject.parse(json);
            jsonArray.add(jsonObject);
        }
        return jsonArray;
    }

    /**
     * 创建网上申请
     *
     * @param proid
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/importJyxx", method = RequestMethod.POST)
    public Map importJyxx(@RequestParam(value = "proid", required = false) String proid,
                               @RequestParam(value = "htbh", required = false) String htbh) {
        // Stays null when htbh is blank or no contract details are found for it.
        Map resultMap = null;
        if(StringUtils.isNotBlank(htbh)){
            HtxxxxResponseEntity htxxxxResponseEntity = gxJyxxService.getHtxxxxResponseEntityByHtbh(htbh);
            if(htxxxxResponseEntity!=null){
                // The details are serialized and reparsed into a JSONObject because createWwsq
                // takes a JSON object plus the proid.
                String htxxxx = JSON.toJSONString(htxxxxResponseEntity);
                ResponseEntity responseEntity = createWwsqJyhtxxService.createWwsq(JSON.parseObject(htxxxx),proid);
                // The data payload of the service response is cast to a Map and returned as the
                // response.
                resultMap = (Map) responseEntity.getData();
            }
        }
        return resultMap;
    }
}
