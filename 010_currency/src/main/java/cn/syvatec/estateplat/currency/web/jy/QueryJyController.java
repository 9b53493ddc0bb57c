/*
 * Serves the transaction query page under /jy, plus JSON endpoints that look up contract filing
 * data (HtBaxx) and import it into the project named by proid. The fetch, save and import calls
 * all go to one GetJyxxService. InterfaceCodeBeanFactory picks it from every injected
 * implementation, keyed by jyVersion. The endpoint for ending the supervision agreement and
 * auto-pay event instead delegates straight to JyxxService.
 */
package cn.syvatec.estateplat.currency.web.jy;

import cn.syvatec.estateplat.currency.core.model.htba.HtBaxx;
import cn.syvatec.estateplat.currency.core.model.jy.std.request.JyhtRequestData;
import cn.syvatec.estateplat.currency.core.service.BdcdyService;
import cn.syvatec.estateplat.currency.service.jy.std.GetJyxxService;
import cn.syvatec.estateplat.currency.service.jy.std.JyxxService;
import cn.syvatec.estateplat.currency.util.InterfaceCodeBeanFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/jy")
public class QueryJyController {

    @Autowired
    JyxxService jyxxService;

    @Autowired
    BdcdyService bdcdyService;

    @Autowired
    private Set<GetJyxxService> getJyxxServiceList;

    /**
     * Read once when the class loads. A blank or absent "jy.version" falls back to "std", so a
     * change to the property takes effect only after a restart.
     */
    private static String jyVersion = StringUtils.isNotBlank(AppConfig.getProperty("jy.version"))?AppConfig.getProperty("jy.version"):"std";

    /**
     * @param model
     * @param proid
     * @return
     * @desc 家园风易索引界面
     */
    @RequestMapping(value = "", method = RequestMethod.GET)
    public String index(Model model, @RequestParam(value = "proid", required = false) String proid) {
        // With one argument, isNoneBlank acts like isNotBlank. Without a proid, the view renders
        // with neither the bdcdyh nor the proid attribute set.
        if (StringUtils.isNoneBlank(proid)) {
            String bdcdyh = bdcdyService.getBdcdyhByProid(proid);
            model.addAttribute("bdcdyh", bdcdyh);
            model.addAttribute("proid", proid);
        }
        // This is a view name, because the method has no @ResponseBody, unlike the endpoints
        // below.
        return "query/jy";

    }


    /**
     * @desc 根据输入的合同或者不动产单元号或不动产证号查询交易信息
     *
     * @param model
     * @param htbh
     * @param proid
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/getJyxx", method = RequestMethod.POST)
    public String getZyJyxx(Model model, String htbh, String proid) {
        // Stays empty when the service finds nothing, so the client gets an empty body rather than
        // a serialized null.
        String respJiaoYi = "";
        GetJyxxService getJyxxService = InterfaceCodeBeanFactory.getBean(getJyxxServiceList,jyVersion);
        // The third argument is passed as an empty string, so the lookup uses only htbh and proid.
        HtBaxx htBaxx = getJyxxService.getJyxx(htbh, proid,"");
        if (htBaxx != null) {
            respJiaoYi = JSON.toJSONString(htBaxx);
        }
        return respJiaoYi;
    }

    /**
     * 将选择交易信息导入初始化申请页面
     *
     * @param proid
     * @param data
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/importJyxx", method = RequestMethod.POST)
    public String importJyxx(@RequestParam(value = "proid", required = false) String proid, @RequestParam(value = "data", required = false) String data) {
        // The data parameter is parsed with fastjson into an HtBaxx. The service's message string
        // is returned unchanged as the response body.
        HtBaxx htBaxx = JSONObject.parseObject(data, HtBaxx.class);
        GetJyxxService getJyxxService = InterfaceCodeBeanFactory.getBean(getJyxxServiceList, jyVersion);
        String msg = getJyxxService.saveJyxxIntoBdc(htBaxx, proid);

        return msg;

    }

    @ResponseBody
    @RequestMapping(value = "/endJgxyAndAutoPayEvent",method = {RequestMethod.POST,RequestMethod.GET})
    public void endJgxyAndAutoPayEvent(@RequestParam(value = "proid", required = false) String proid){
        // This accepts both GET and POST. The method returns void, so the caller gets no result
        // text.
        jyxxService.endJgxyAndAutoPayEvent(proid);
    }

    /**
     * 获取接口数据
     * 格式：{
     * "proid":"123",
     * "cqzh":"123",
     * "bdcdyh":"123",
     * "htbh":"123",
     * }
     * @param requestJson
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/queryJyhxx",method = {RequestMethod.POST,RequestMethod.GET})
    public String queryJyhxx(@RequestBody String requestJson){
        // A blank body skips every step below, yet the response is still "success".
        if (StringUtils.isNotBlank(requestJson)){
            JSONObject json = JSONObject.parseObject(requestJson);
            String proid = "";
            // proid is read straight from the parsed JSON object rather than from the bound
            // JyhtrequestData.
            if (json.containsKey("proid")){
                proid = (String) json.get("proid");
            }
            JyhtRequestData jyhtRequestData = JSON.toJavaObject(json, JyhtRequestData.class);
            // The import runs only when proid is set and at least one of cqzh, htbh or bdcdyh is
            // non-blank. For example, {"proid":"1","htbh":""} imports nothing but still answers
            // "success".
            if (StringUtils.isNotBlank(proid) && (StringUtils.isNotBlank(jyhtRequestData.getCqzh()) || StringUtils.isNotBlank(jyhtRequestData.getHtbh()) || StringUtils.isNotBlank(jyhtRequestData.getBdcdyh()))) {
                GetJyxxService getJyxxService = InterfaceCodeBeanFactory.getBean(getJyxxServiceList, jyVersion);
                getJyxxService.importJyxx(jyhtRequestData,proid);
            }
        }
        return "success";
    }


}
