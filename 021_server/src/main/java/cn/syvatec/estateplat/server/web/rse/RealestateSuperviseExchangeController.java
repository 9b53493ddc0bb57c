/*
 * Serves an industry query page and the JSON data behind it. The page handler copies every
 * name/value pair from the config_dkq JSON array into the model, adds the given certificate number
 * and name, and renders query/hyQuery. The JSON handler has the service build a gxData parameter
 * for the requested page and posts it as a form field to the configured query URL. A non-blank
 * reply is then reshaped by the service before it is returned.
 */
package cn.syvatec.estateplat.server.web.rse;

import cn.syvatec.estateplat.server.core.service.SuperviseExchangeService;
import cn.syvatec.estateplat.server.utils.HttpClientUtil;
import cn.syvatec.estateplat.server.web.main.BaseController;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/realestate-supervise-exchange")
public class RealestateSuperviseExchangeController extends BaseController {

    @Autowired
    private SuperviseExchangeService superviseExchangeService;

    //获取查询地址
    private String queryUrl = AppConfig.getProperty("supervise_exchange_query_url");

    /**
     * 行业查询界面
     */
    @RequestMapping(value = "/hyQuery")
    public String hyQuery(Model model,String certNum,String certName) {
        String dkqConfig = AppConfig.getProperty("config_dkq");
        if (StringUtils.isNotBlank(dkqConfig)) {
            JSONArray jsonArray = JSON.parseArray(dkqConfig);
            // Each element must be a JSON object or the cast throws; its name becomes the model
            // attribute key.
            for (Object object : jsonArray) {
                JSONObject jsonObject = (JSONObject) object;
                model.addAttribute(jsonObject.getString("name"), jsonObject.getString("value"));
            }
        }

        model.addAttribute("sqrsfzjh",certNum);
        model.addAttribute("sqrname",certName);

        return "query/hyQuery";
    }

    /**
     * 行业查询json
     */
    @ResponseBody
    @RequestMapping(value = "/hyQueryJson")
    public String hyQueryJson(String certNum,Pageable pageable) {
        String queryResultJson = "";
        Map<String, String> paramMap = Maps.newHashMap();
        // Pageable pages start at zero, so the remote query gets page+1, e.g. page 0 is sent as 1.
        String gxData = superviseExchangeService.initHyQueryParam(certNum,pageable.getPageNumber() + 1,pageable.getPageSize());
        System.out.println("查询参数："+gxData);
        paramMap.put("gxData", gxData);
        try {
            queryResultJson = HttpClientUtil.sendPostRequest(queryUrl, paramMap);
            System.out.print("&&&&&&&&" + queryResultJson + "&&&&&&&");
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (StringUtils.isNoneBlank(queryResultJson)) {
            queryResultJson = superviseExchangeService.handleResultJson(queryResultJson);
            System.out.println("获取数据:" + queryResultJson);
        }

        return queryResultJson;
    }


}
