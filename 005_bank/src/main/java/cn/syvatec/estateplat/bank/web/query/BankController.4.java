package cn.syvatec.estateplat.bank.web.query;

import cn.syvatec.estateplat.bank.entity.BdcZdYhdz;
import cn.syvatec.estateplat.bank.mapper.server.BankForServerMapper;
import cn.syvatec.estateplat.bank.service.RestRequestService;
import cn.syvatec.estateplat.bank.service.bank.BankRegisterService;
import cn.syvatec.estateplat.bank.utils.cons.Constants;
import cn.syvatec.estateplat.bank.web.BaseController;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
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
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.map.HashedMap;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/query/bank")
public class BankController extends BaseController {
    @Autowired
    @Qualifier(value = "serverEntityMapper")
    private EntityMapper serverEntityMapper;
    @Autowired
    @Qualifier(value = "entityMapper")
    private EntityMapper entityMapper;
    @Autowired
    private RestRequestService restRequestService;

    @Autowired
    private BankRegisterService bankRegisterService;

    @Autowired
    BankForServerMapper bankForServerMapper;
    @Autowired
    private SysUserService sysUserService;

    /**
     * 查询查封信息
     */
    @ResponseBody
    @RequestMapping(value = "/queryCf")
    public Object queryCf(String json) {
        Map param = JSON.parseObject(json);
        UserInfo userInfo = SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        param.put("bankname",tempOrganList.get(0).getOrganName());
        param.put("iscf", "yes");
        List<Map<String, String>> result = new ArrayList<>();
        if (param.containsKey("proids") && ((JSONArray) param.get("proids")).size() > 0 && StringUtils.isNoneBlank(((JSONArray) param.get("proids")).get(0).toString())
                || param.containsKey("bdcqzhs") && ((JSONArray) param.get("bdcqzhs")).size() > 0 && StringUtils.isNoneBlank(((JSONArray) param.get("bdcqzhs")).get(0).toString())) {
            result = (List<Map<String, String>>) restRequestService.getRestPostData("/rest/v2/cf", param);
        }
        return result;
    }

    @ResponseBody
    @RequestMapping("/showCf")
    public Object showCf(String json) {

        Map param = JSON.parseObject(json);
        UserInfo userInfo = SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        param.put("bankname",tempOrganList.get(0).getOrganName());
        param.put("cfwhqc","false");
        param.put("iscf", "yes");
        List<Map<String, String>> result = new ArrayList<>();
        //通过查封文号去除重复的查封信息
        List<Map<String, String>> cfList = new ArrayList<>();
        List<String> proidList = new ArrayList<>();
        if (param.containsKey("proids") && ((JSONArray) param.get("proids")).size() > 0 && StringUtils.isNoneBlank(((JSONArray) param.get("proids")).get(0).toString())
                || param.containsKey("bdcqzhs") && ((JSONArray) param.get("bdcqzhs")).size() > 0 && StringUtils.isNoneBlank(((JSONArray) param.get("bdcqzhs")).get(0).toString())) {
            result = (List<Map<String, String>>) restRequestService.getRestPostData("/rest/v2/cf", param);
            for (Map cf : result) {
                HashMap map = new HashMap();
                map.put("proid", cf.get("DYPROID"));
                map.put("message", cf.get("CFJG") + "," + cf.get("CFKSQX") + "起" + cf.get("CFJSQX") + "止<br/>");
                map.put("cfwh", cf.get("CFWH"));
                cfList.add(map);
                if(!proidList.contains((cf.get("DYPROID")))){
                    proidList.add(cf.get("DYPROID").toString());
                }
            }
            result.clear();
            for(String proid:proidList){
                HashMap map = new HashMap();
                String message = "";
                List<String> cfwhList = new ArrayList<>();
                for(Map cf:cfList){
                    String dyaProid = cf.get("proid").toString();
                    if(dyaProid.contains(proid)){
                        if (!cfwhList.contains(cf.get("cfwh"))){
                            message += cf.get("message");
                            cfwhList.add(cf.get("cfwh").toString());
                        }
                    }
                }
                map.put("proid",proid);
                map.put("message",message);
                result.add(map);
            }

        }


        return result;
    }


    @ResponseBody
    @RequestMapping(value = "/yhtx")
    public Object yhtx(Model model) {
        if (StringUtils.equals("true",AppConfig.getProperty("tx.enable"))) {
            UserInfo userInfo = SessionUtil.getCurrentUser();
            List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
            String orgName;
            if ("yancheng".equals(Constants.plVersion)){
                orgName = tempOrganList.get(0).getOrganName();
            }else {
                orgName = bankForServerMapper.getOrganName(userInfo.getId());
            }
            Map param = new HashMap<>();
            String dwdm = AppConfig.getProperty("bank.dysq.dwdm");
            param.put("dwdm",dwdm);
            param.put("bankname",orgName);
            Map result = (Map) restRequestService.getRestPostData("/rest/v2/yhtx", param);
            return result;
        }
        return null;
    }

    /**
     * 提醒详情
     */
    @RequestMapping("/yhtxXq")
    public String yhtxXq(Model model, @RequestParam(value = "proids[]", required = false) String[] proids, String txlx, HttpServletRequest request) {
        model.addAttribute("proids", JSONArray.toJSONString(proids));
        model.addAttribute("txlx", txlx);
        request.getSession().setAttribute("proids", proids);
        model.addAttribute("sysVersion",sysVersion);
        return "query/bank/dyaqTx";
    }

    /**
     * 检查抵押注销业务信息是否存在
     */
    @ResponseBody
    @RequestMapping(value = "/jcYwxxSfcz")
    public Object jcYwxxSfcz(String json) {
        List returnList = new ArrayList<>();
        if (StringUtils.isEmpty(json)) return null;
        JSONObject param = JSON.parseObject(json);
        if (param.containsKey("bdcdjzmh")) {
            List<JSONObject> list = (List<JSONObject>) param.get("bdcdjzmh");
            Map map = null;
            if(CollectionUtils.isNotEmpty(list)){
                for (JSONObject jsonObject : list) {
                    map = (Map) bankRegisterService.examineDyazxRegisiter(jsonObject);
                    String flag = (String) map.get("flag");
                    String ywxxlsh = (String) map.get("ywxxlsh");
                    jsonObject.put("flag", flag);
                    jsonObject.put("ywxxlsh", ywxxlsh);
                    returnList.add(jsonObject);

                }
            }
        }
        return returnList;
    }

    /**
     * 根据不动产权证号获取查封信息
     */
    @ResponseBody
    @RequestMapping("/getBdcGdCfxx")
    public Object getBdcGdCfxx(Model model, String bdcqzh) {
        if (StringUtils.isBlank(bdcqzh)) return null;
        Map param = new HashedMap();
        param.put("bdcqzh", bdcqzh);
        List result = (List) restRequestService.getRestPostData("/rest/v2/getBdcGdCfxx", param);
        return result;
    }

    /**
     * 根据不动产权证号获取抵押信息，isBh为1时只取本行的，为2时只取他行的
     */
    @ResponseBody
    @RequestMapping("/getBdcGdDyxx")
    public Object getBdcGdDyxx(Model model, String bdcqzh, String isBh) {
        if (StringUtils.isBlank(bdcqzh)) return null;
        List<BdcZdYhdz> bankList = null;
        UserInfo userInfo = SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        Example example = new Example(BdcZdYhdz.class);
        example.createCriteria().andEqualTo("bankname",tempOrganList.get(0).getOrganName());
        if (StringUtils.equals(Constants.server_enable,"true")){
             bankList = (List<BdcZdYhdz>) serverEntityMapper.selectByExample(example);
        }else {
             bankList = entityMapper.selectByExample(example);
        }

        Map param = new HashedMap();
        param.put("bdcqzh", bdcqzh);
        List result = new ArrayList<>();
        List<JSONObject> temp = (List<JSONObject>) restRequestService.getRestPostData("/rest/v2/getBdcGdDyxx", param);
        List bankNameAndSubNameList = new ArrayList();
        if(CollectionUtils.isNotEmpty(bankList)){
            for(BdcZdYhdz bdcZdYhdz:bankList){
                bankNameAndSubNameList.add(bdcZdYhdz.getSubbankname());
            }
        }


        if (StringUtils.isBlank(isBh)) {
            return temp;
        } else {
            if (StringUtils.equals(isBh, "1")) {
                if(CollectionUtils.isNotEmpty(temp)){
                    for (JSONObject json : temp) {
                        if (bankNameAndSubNameList.contains((json.get("QLR") == null ? "" : json.get("QLR").toString()))) {
                            result.add(json);
                        }
                    }
                }
            } else if (StringUtils.equals(isBh, "2")) {
                for (JSONObject json : temp) {
                    if (!bankNameAndSubNameList.contains((json.get("QLR") == null ? "" : json.get("QLR").toString()))) {
                        result.add(json);
                    }
                }
            }
        }
        return result;
    }

}
