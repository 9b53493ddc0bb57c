package cn.syvatec.estateplat.bank.web.query;

import cn.syvatec.estateplat.bank.mapper.bank.CxsqMapper;
import cn.syvatec.estateplat.bank.mapper.server.BankForServerMapper;
import cn.syvatec.estateplat.bank.service.RestRequestService;
import cn.syvatec.estateplat.bank.utils.BankDateUtils;
import cn.syvatec.estateplat.bank.utils.PublicUtil;
import cn.syvatec.estateplat.bank.utils.cons.Constants;
import cn.syvatec.estateplat.bank.web.BaseController;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.alnerex.plat.service.SysUserService;
import com.alnerex.plat.vo.PfOrganVo;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.web.SessionUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Request handlers for mortgage, ownership and related certificate queries made by banks.
 */
@Controller
@RequestMapping("/query/bank")
public class BankController extends BaseController {
    @Autowired
    private RestRequestService restRequestService;
    @Autowired
    BankForServerMapper bankForServerMapper;
    @Autowired
    private CxsqMapper cxsqMapper;
    @Autowired
    private SysUserService sysUserService;


    @ResponseBody
    @RequestMapping(value = "/dyaqxx", method = RequestMethod.POST)
    public Object dyaqxx(String json) {
        List<HashMap> resultList = new ArrayList<>();
        String zwlxksqx = "";//抵押开始日期
        String zwlxjsqx = "";//抵押截至日期
        String bdbzzqse = "";//抵押被担保债权总数
        String djsj = "";//抵押登记时间
        String dyfs = "";//抵押方式
        if (StringUtils.isNotBlank(json)) {
            HashMap proidMap = PublicUtil.getBeanByJsonObj(json, HashMap.class);
            if (MapUtils.isNotEmpty(proidMap) && proidMap.containsKey("proids")) {
                List<String> proidList = PublicUtil.getBeanListByJsonArray(proidMap.get("proids"), String.class);
                Map param = JSON.parseObject(json);
                if (MapUtils.isNotEmpty(param)&&param.containsKey("proids")&& StringUtils.isNotBlank(param.get("proids").toString())&&CollectionUtils.isNotEmpty(proidList)) {
                    for (String proid : proidList) {
                        HashMap tempMap = new HashMap();
                        Map map = new HashMap();
                        map.put("proid", proid);
                        List<Map<String, Object>> bdcDyaqList = bankForServerMapper.getDyaqXx(map);
                        List<Map<String, Object>> gdDyaqList = bankForServerMapper.getGdDyaqXx(map);
                        List<Map<String, Object>> bdcYgxxList = bankForServerMapper.getBdcYgxx(map);
                        List<Map<String, Object>> gdYgxxList = bankForServerMapper.getGdYgxx(map);
                        if (CollectionUtils.isNotEmpty(bdcDyaqList)) {
                            zwlxksqx = BankDateUtils.formatDate(bdcDyaqList.get(0).get("ZWLXKSQX"));
                            zwlxjsqx = BankDateUtils.formatDate(bdcDyaqList.get(0).get("ZWLXJSQX"));
                            bdbzzqse = PublicUtil.ternaryOperator(bdcDyaqList.get(0).get("BDBZZQSESUM"), String.valueOf(bdcDyaqList.get(0).get("BDBZZQSE")));
                            djsj = BankDateUtils.formatDate(bdcDyaqList.get(0).get("DJSJ"));
                            dyfs = PublicUtil.ternaryOperator(bdcDyaqList.get(0).get("DYFS"));
                        } else if (CollectionUtils.isNotEmpty(gdDyaqList)) {
                            zwlxksqx = BankDateUtils.formatDate(gdDyaqList.get(0).get("DYKSRQ"));
                            zwlxjsqx = BankDateUtils.formatDate(gdDyaqList.get(0).get("DYJSRQ"));
                            bdbzzqse = PublicUtil.ternaryOperator(gdDyaqList.get(0).get("BDBZZQSE"));
                            djsj = BankDateUtils.formatDate(gdDyaqList.get(0).get("DJSJ"));
                            dyfs = PublicUtil.ternaryOperator(gdDyaqList.get(0).get("DYFS"));
                        } else if (CollectionUtils.isNotEmpty(bdcYgxxList)) {
                            zwlxksqx = BankDateUtils.formatDate(bdcYgxxList.get(0).get("ZWLXKSQX"));
                            zwlxjsqx = BankDateUtils.formatDate(bdcYgxxList.get(0).get("ZWLXJSQX"));
                            bdbzzqse = PublicUtil.ternaryOperator(bdcYgxxList.get(0).get("BDBZZQSE"));
                            djsj = BankDateUtils.formatDate(bdcYgxxList.get(0).get("DJSJ"));
                            dyfs = PublicUtil.ternaryOperator(bdcYgxxList.get(0).get("DYFS"));
                        } else if (CollectionUtils.isNotEmpty(gdYgxxList)) {
                            zwlxksqx = BankDateUtils.formatDate(gdYgxxList.get(0).get("ZWLXKSQX"));
                            zwlxjsqx = BankDateUtils.formatDate(gdYgxxList.get(0).get("ZWLXJSQX"));
                            bdbzzqse = PublicUtil.ternaryOperator(gdYgxxList.get(0).get("BDBZZQSE"));
                            djsj = BankDateUtils.formatDate(gdYgxxList.get(0).get("DJSJ"));
                            dyfs = PublicUtil.ternaryOperator(gdYgxxList.get(0).get("DYFS"));
                        }
                        if ("null".equals(bdbzzqse)) {
                            bdbzzqse = "";
                        }
                        if (StringUtils.isNotBlank(dyfs) && PublicUtil.isNotChinese(dyfs)) {
                            Map<String, String> paramMap = new HashMap<>();
                            paramMap.put("dm", dyfs);
                            List<Map<String, String>> gxYhZdDyfs = cxsqMapper.getGxYhZdDyfs(paramMap);
                            if (CollectionUtils.isNotEmpty(gxYhZdDyfs)) {
                                dyfs = gxYhZdDyfs.get(0).get("MC");
                            }
                        }
                        tempMap.put("PROID", proid);
                        tempMap.put("ZWLXKSQX", zwlxksqx);
                        tempMap.put("ZWLXJSQX", zwlxjsqx);
                        tempMap.put("BDBZZQSE", bdbzzqse);
                        tempMap.put("DJSJ", djsj);
                        tempMap.put("DYFS", dyfs);
                        resultList.add(tempMap);
                    }
                }
            }
        }
        return resultList;
    }

    /**
     * @方法名称: getQlzt
     * @功能描述: 查询权利状态
     */
    @ResponseBody
    @RequestMapping("/getQlzt")
    public Object getQlzt(String json) {
        Map param = JSON.parseObject(json);
        UserInfo userInfo = SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        param.put("bankname", tempOrganList.get(0).getOrganName());

        param.put("iscf", "yes");
        Map<String,String> result = (Map<String,String>) restRequestService.getRestPostData("/rest/v2/qlzt", param);
        return result;
    }




    /**
     * @方法名称: getQzltAndJd
     * @功能描述: 查询权利状态列表并附上办件节点名称
     */
    @ResponseBody
    @RequestMapping("/getQzltAndJd")
    public Object getQzltAndJd(String json) {

        Map param = JSON.parseObject(json);

        List<Map<String, String>> result = (List<Map<String, String>>) restRequestService.getRestPostData("/rest/v2/qlztList", param);
        List<Map<String, String>> result1 = (List<Map<String, String>>) restRequestService.getRestPostData("/rest/v2/bdcbjjd/getBjjdV2", param);
        if(CollectionUtils.isNotEmpty(result) && CollectionUtils.isNotEmpty(result1)){
            for(Map<String, String> map : result){
                for(Map<String, String> map1 : result1){
                    if(map.get("PROID").equals(map1.get("PROID"))){
                        map.put("JDMC",map1.get("JDMC"));
                    }
                }
            }
        }
        return result;
    }

    /**
     * @param model
     * @return
     * @方法名称: 权利信息页面
     */
    @RequestMapping("/lookQlxx")
    public String lookQlxx(Model model, String proid) {
        if (StringUtils.isNoneBlank(proid)) {
            model.addAttribute("proid", proid);
        } else
            return null;
        return "/query/bank/qlxx";
    }

    @RequestMapping("/queryQlxx")
    public String queryQlxx(Model model, String json) {
    	String server = Constants.server_enable;
        Map param = JSON.parseObject(json);
        UserInfo userInfo = SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        param.put("bankname", tempOrganList.get(0).getOrganName());

        if (null != param && param.containsKey("proids") && ((JSONArray) param.get("proids")).size() > 0 && StringUtils.isNoneBlank(((JSONArray) param.get("proids")).get(0).toString())) {
            model.addAttribute("proid", ((JSONArray) param.get("proids")).get(0).toString());
        } else
            return null;

        Map<String, Object> zsxx = new HashMap<>();
        Map<String, Object> tdzsxx = new HashMap<>();
        Map<String, Object> qlrxx = new HashMap<>();
        List<Map<String, String>> list = null;//  调用接口获取不动产权证号
        List<Map> cqxh = new ArrayList<>();
        List<String> bdcqzhs = new ArrayList<>();

        if(StringUtils.equals(server, "true")){
            list = (List<Map<String, String>>) restRequestService.getRestPostData("/rest/v2/bdcqz", param);
        }


        if (CollectionUtils.isNotEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                HashMap<String, Object> xh = new HashMap<>();
                xh.put("xh", i);
                cqxh.add(xh);
                Map<String, Object> tempzsxx = new HashMap<>();
                Map<String, Object> temptdzsxx = new HashMap<>();
                String bdcqzh = list.get(i).get("BDCQZH");
                bdcqzhs.add(bdcqzh);
                String yproid = list.get(i).get("PROID");
                ((JSONArray) param.get("proids")).set(0, yproid);
                if (StringUtils.isNoneBlank(yproid)) {
                    Map<String, Object> tempqlrxx = (Map<String, Object>) restRequestService.getRestPostData("/rest/v2/zsxxAndQlr", param);
                    for (int j = 0; j < ((List) tempqlrxx.get("qlrList")).size(); j++) {
                        ((Map) ((List) tempqlrxx.get("qlrList")).get(j)).put("xh", i);
                    }
                    if (qlrxx.containsKey("qlrList")) {
                        ((List) qlrxx.get("qlrList")).addAll((List) tempqlrxx.get("qlrList"));
                    } else
                        qlrxx.putAll(tempqlrxx);
                }
                if (StringUtils.isNoneBlank(yproid)) {
                	if(StringUtils.equals(server, "true")){
                		tempzsxx = (Map<String, Object>) restRequestService.getRestPostData("/rest/v2/zsxx", param);
                	}
                    for (int j = 0; j < ((List) tempzsxx.get("zsxxList")).size(); j++) {
                        ((Map) ((List) tempzsxx.get("zsxxList")).get(j)).put("xh", i);
                    }
                    if (zsxx.containsKey("zsxxList")) {
                        ((List) zsxx.get("zsxxList")).addAll((List) tempzsxx.get("zsxxList"));
                    } else
                        zsxx.putAll(tempzsxx);
                }
                if (StringUtils.isNoneBlank(yproid)) {
                	if(StringUtils.equals(server, "true")){
                		temptdzsxx = (Map<String, Object>) restRequestService.getRestPostData("/rest/v2/tdZsxx", param);
                	}
                    for (int j = 0; j < ((List) temptdzsxx.get("tdZsxxList")).size(); j++) {
                        ((Map) ((List) temptdzsxx.get("tdZsxxList")).get(j)).put("xh", i);
                    }
                    if (tdzsxx.containsKey("tdZsxxList")) {
                        ((List) tdzsxx.get("tdZsxxList")).addAll((List) temptdzsxx.get("tdZsxxList"));
                    } else
                        tdzsxx.putAll(temptdzsxx);
                }
            }
        }
        if (qlrxx != null && qlrxx.size() > 0 && qlrxx.containsKey("qlrList"))
            model.addAttribute("qlrList", qlrxx.get("qlrList"));
        if (zsxx != null && zsxx.size() > 0 && zsxx.containsKey("zsxxList"))
            model.addAttribute("zsxxList", zsxx.get("zsxxList"));
        if (tdzsxx != null && tdzsxx.size() > 0 && tdzsxx.containsKey("tdZsxxList"))
            model.addAttribute("tdZsxxList", tdzsxx.get("tdZsxxList"));
        if (cqxh != null && cqxh.size() > 0 && tdzsxx.containsKey("xh"))
            model.addAttribute("cqxh", cqxh);

        if(CollectionUtils.isNotEmpty(cqxh)){
            model.addAttribute("cqxh", cqxh);
        }
        model.addAttribute("bdcqzhs", JSONArray.toJSONString(bdcqzhs));
        return "/query/bank/queryQlxx";
    }

    /**
     * @param model
     * @param json
     * @return
     * @方法名称: queryQlxxV2
     * @功能描述: 权利信息
     */
    @RequestMapping("/queryQlxxV2")
    public String queryQlxxV2(Model model, String json) {
        String version = AppConfig.getProperty("sys.version");
        List gdFwCqxxList = new ArrayList();
        List gdTdCqxxList = new ArrayList();
        List bdcFwCqxxList = new ArrayList();
        List bdcTdCqxxList = new ArrayList();
        List<String> bdcqzhs = new ArrayList<>();
        String server = Constants.server_enable;
        Map param = JSON.parseObject(json);
        String proid = null;
        if (StringUtils.isNotEmpty(json)) {
            proid = ((JSONArray) param.get("proids")).get(0).toString();
        }
        model.addAttribute("proid", proid);

        List<Map<String, Object>> ygxxList = new ArrayList<>();
        //查询抵押权信息
        if (StringUtils.isNotBlank(proid)) {//根据项目ID查询权利信息
            HashMap queryMap = new HashMap();
            queryMap.put("proid", proid);

            List dyaqList = bankForServerMapper.getBdcDyaxx(queryMap);
            init(dyaqList, queryMap, gdFwCqxxList, gdTdCqxxList, bdcFwCqxxList, bdcTdCqxxList);
            //非海门版本查询预告信息
            if(!StringUtils.equals(version,"haimen")){
                ygxxList = bankForServerMapper.getYgxxBdcAndGd(queryMap);
            }
            model.addAttribute("proid", proid);
        }
        if (CollectionUtils.isNotEmpty(ygxxList)) {
            model.addAttribute("ygxxList", ygxxList);
        }
        if (StringUtils.isNotBlank(proid)) {
            model.addAttribute("gdFwCqxxList", gdFwCqxxList);
            model.addAttribute("gdTdCqxxList", gdTdCqxxList);
            model.addAttribute("bdcFwCqxxList", bdcFwCqxxList);
            model.addAttribute("bdcTdCqxxList", bdcTdCqxxList);
        }
        if (CollectionUtils.isNotEmpty(gdFwCqxxList)) {
            for (Object map : gdFwCqxxList) {
                bdcqzhs.add(((JSONObject) map).get("BDCQZH").toString());
            }
        }
        if (CollectionUtils.isNotEmpty(gdTdCqxxList)) {
            for (Object map : gdTdCqxxList) {
                String tdzh = ((JSONObject) map).get("TDZH") == null ? "" : ((JSONObject) map).get("TDZH").toString();

                bdcqzhs.add(tdzh);
            }
        }
        if (CollectionUtils.isNotEmpty(bdcFwCqxxList)) {
            for (Object map : bdcFwCqxxList) {
                bdcqzhs.add(((JSONObject) map).get("BDCQZH").toString());
            }
        }
        if (CollectionUtils.isNotEmpty(bdcTdCqxxList)) {
            for (Object map : bdcTdCqxxList) {
                bdcqzhs.add(((JSONObject) map).get("BDCQZH").toString());
            }
        }
        if (StringUtils.isNotBlank(proid)) {
            model.addAttribute("bdcqzhs", JSONArray.toJSONString(bdcqzhs));
            model.addAttribute("cxrq", BankDateUtils.currentDateTime());
        }
        UserInfo userInfo = SessionUtil.getCurrentUser();
        String username = userInfo.getUsername();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        String bankname = tempOrganList.get(0).getOrganName();
        model.addAttribute("username", username);
        model.addAttribute("bankname", bankname);
        model.addAttribute("sysVersion", version);
        model.addAttribute("bank_yangzhou_hidefj",AppConfig.getProperty("bank.yangzhou.hidefj"));
        return "/query/bank/queryQlxxV2";
    }
}
