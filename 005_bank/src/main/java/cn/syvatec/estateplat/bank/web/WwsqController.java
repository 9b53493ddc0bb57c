/*
 * Serves the pages and AJAX endpoints for reviewing externally submitted applications. The query
 * page is filled with required-field lists and dictionaries. List, detail, status and attachment
 * requests are passed to WwsqService, and attachments are streamed back by their id. Check
 * endpoints answer with a map whose "code" is the string "true" or "false" rather than a boolean.
 * The PDF frame builds its file URL back to showFj, so that path and its fjid parameter must stay
 * in step with showPdfFj.
 */
package cn.syvatec.estateplat.bank.web;

import cn.syvatec.estateplat.bank.mapper.bank.CxsqMapper;
import cn.syvatec.estateplat.bank.mapper.server.ZdMapper;
import cn.syvatec.estateplat.bank.model.ClxxModule;
import cn.syvatec.estateplat.bank.service.bank.WwsqService;
import cn.syvatec.estateplat.bank.utils.FileUtil;
import cn.syvatec.estateplat.bank.utils.PublicUtil;
import cn.syvatec.estateplat.bank.utils.cons.Constants;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxFjxx;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.map.HashedMap;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/wwsq")
public class WwsqController extends BaseController {

    private static final Logger logger = LoggerFactory.getLogger(WwsqController.class);
    @Autowired
    WwsqService wwsqService;

    @Autowired
    ZdMapper zdMapper;

    @Autowired
    CxsqMapper cxsqMapper;


    /**
     * Each required-field setting is a comma-separated string that is split into a list and
     * serialised to JSON. For example "a,b" becomes ["a","b"], and a blank setting gives "[]". The
     * area value and the unit-code dictionary are added to the model only when bank.different.area
     * is set.
     */
    @RequestMapping("/query")
    public String hlwsq(Model model){
        List requireFieldList = new ArrayList();
        if(StringUtils.isNotBlank(Constants.requireStr)){
            requireFieldList = Arrays.asList(Constants.requireStr.split(","));
        }
        model.addAttribute("requireFieldList",JSON.toJSONString(requireFieldList));

        List requireFieldListTd = new ArrayList();
        String  requireStrTd = AppConfig.getProperty("bank.xxlr.require.field.td");
        if(StringUtils.isNotBlank(requireStrTd)){
            requireFieldListTd = Arrays.asList(requireStrTd.split(","));
        }
        model.addAttribute("requireFieldListTd",JSON.toJSONString(requireFieldListTd));

        List requireListBt = new ArrayList();
        String  requireBt = AppConfig.getProperty("bank.xxlr.require.field.btxpz");
        if(StringUtils.isNotBlank(requireBt)){
            requireListBt = Arrays.asList(requireBt.split(","));
        }
        model.addAttribute("requireListBt",JSON.toJSONString(requireListBt));

        //获取共有方式字典
        Map queryMap = Maps.newHashMap();
        queryMap.put("tableName", Constants.ZdEnum.GYFS.getTableName());
        List gyfsList = zdMapper.getZd(queryMap);
        model.addAttribute("gyfsList", gyfsList);
        //配置了地区时加载单位代码字典
        if (StringUtils.isNotBlank(AppConfig.getProperty("bank.different.area"))) {
            model.addAttribute("area", AppConfig.getProperty("bank.different.area"));
            // queryMap is reused for the second dictionary lookup, so it is cleared first to drop
            // the GYFS table name.
            queryMap.clear();
            queryMap.put("tableName", "GX_YH_ZD_DWDM");
            List dwdmList = cxsqMapper.getZd(queryMap);
            model.addAttribute("dwdmList", dwdmList);
        }
        model.addAttribute("fsssxx_show_enable",Constants.FSSSXX_SHOW_ENABLE);
        return "query/wwsq/hlwsq";
    }


    /**
     * A blank json parameter yields an empty filter object instead of null, so the service always
     * receives a JSONObject together with the paging request.
     */
    @RequestMapping("/queryHlwsq")
    @ResponseBody
    public Page<HashMap> queryHlwsq(String json, Pageable pageable){
        JSONObject param = new JSONObject();
        if(StringUtils.isNotBlank(json)){
            param = JSON.parseObject(json);
        }
        return wwsqService.queryHlwsq(param,pageable);
    }

    /**
     * Returns code "true" when the service finds no shared business record for the project and
     * "false" when it finds at least one. "true" therefore means the project has no such records
     * yet.
     */
    @RequestMapping(value = "/checkWwsqYwxx",method = RequestMethod.POST)
    @ResponseBody
    public Object checkWwsqYwxx(String xmid){
        Map resultMap = new HashMap();
        Map map = new HashMap();
        map.put("xmid",xmid);
        List<Map> maps = wwsqService.queryWwsqGxYwxx(map);
        String code = "true";
        if(CollectionUtils.isNotEmpty(maps)){
            code = "false";
        }
        resultMap.put("code",code);
        return resultMap;
    }

    /**
     * An empty xmid returns only result "failed". Otherwise both service lookups for the same xmid
     * are returned under zyLrxx and lrxx, and no result key is set.
     */
    @ResponseBody
    @RequestMapping("/getZydyLrxx")
    public Object getZydyLrxx(String xmid){
        JSONObject result = new JSONObject();
        if(StringUtils.isEmpty(xmid)){
            result.put("result","failed");
            return result;
        }
        Map param = new HashedMap();
        param.put("xmid",xmid);
        Map zyLrxx = wwsqService.queryZyxxAndQlr(param);
        Map lrxx = wwsqService.queryDyaxxAndQlr(param);
        result.put("lrxx",lrxx);
        result.put("zyLrxx",zyLrxx);
        return result;
    }

    /**
     * Reports success as soon as the service call returns. An exception from bqWwsq propagates
     * instead of producing a failure map.
     */
    @RequestMapping("/bqWwsq")
    @ResponseBody
    public Object bqWwsq(String xmid,String yhsqbh){
        Map resultMap = new HashMap();
        wwsqService.bqWwsq(xmid,yhsqbh);
        resultMap.put("result","success");
        return resultMap;
    }

    @RequestMapping("/create")
    @ResponseBody
    public Object create(String xmid){
        return wwsqService.create(xmid);
    }
    
    @ResponseBody
    @RequestMapping("/backToHlw")
    public Object backToHlw(String xmid,String shyj){
        return wwsqService.backToHlw(xmid,shyj);
    }

    /**
     * The detail map from the service is handed to PublicUtil.transferMapToModel to fill the model
     * before the detail view renders.
     */
    @RequestMapping("/getXq")
    public String getXq(String xmid,Model model){
        HashMap<String, Object> xq = wwsqService.getXq(xmid);
        PublicUtil.transferMapToModel(xq,model);
        return "query/wwsq/xq";
    }

    @RequestMapping("/showFjcl")
    public String showFjcl(String xmid,Model model){
        List<ClxxModule> fjclModuleList = wwsqService.getFjModule(xmid);
        model.addAttribute("fjclList",fjclModuleList);
        return "query/wwsq/fjcl";
    }

    /**
     * Writes the stored attachment bytes straight to the response. If the record is missing, its
     * name is blank or its content is null, nothing is written.
     */
    @RequestMapping("/showFj")
    public void showFj(String fjid,HttpServletRequest request,HttpServletResponse response){
        GxWwSqxxFjxx imageBase64Info = wwsqService.getImageBase64Info(fjid);
        if(imageBase64Info!=null){
            String fjmc = imageBase64Info.getFjmc();
            byte[] fjnr = imageBase64Info.getFjnr();
            if(StringUtils.isNotBlank(fjmc) && fjnr!=null){
                FileUtil.showBase64ByteFile(fjnr,fjmc,request,response);
            }
        }
    }

    /**
     * Produces a JSON array with at most one entry, whose imgurl points back at showFj for the
     * same fjid. For example, fjid 42 gives basePath + "/wwsq/showFj?fjid=42". A missing or empty
     * attachment leaves the array as "[]".
     */
    @RequestMapping("/showPdfFj")
    public String showPdfFj(String fjid,HttpServletRequest request,HttpServletResponse response,Model model){
        JSONArray json = new JSONArray();
        GxWwSqxxFjxx imageBase64Info = wwsqService.getImageBase64Info(fjid);
        if(imageBase64Info!=null){
            String fjmc = imageBase64Info.getFjmc();
            byte[] fjnr = imageBase64Info.getFjnr();
            if(StringUtils.isNotBlank(fjmc) && fjnr!=null){
                HashMap tempMap = new HashMap();
                tempMap.put("imgurl",basePath+"/wwsq/showFj?fjid="+fjid);
                tempMap.put("fileName",fjmc);
                json.add(tempMap);
            }
        }
        model.addAttribute("fjUrl",json.toJSONString());
        return "query/wwsq/fjFrame";
    }

    /**
     * code is "true" when the project has at least one attachment module, and "false" when the
     * list is empty or null.
     */
    @RequestMapping("/checkFjxx")
    @ResponseBody
    public Object checkFjxx(String xmid){
        List<ClxxModule> fjclModuleList = wwsqService.getFjModule(xmid);
        Map resultMap = new HashMap();
        String code = "false";
        if(CollectionUtils.isNotEmpty(fjclModuleList)){
            code="true";
        }
        resultMap.put("code",code);
        return resultMap;
    }
}
