package cn.syvatec.estateplat.bank.web.query;

import cn.syvatec.estateplat.bank.entity.BdcZdYhdz;
import cn.syvatec.estateplat.bank.mapper.bank.CxsqMapper;
import cn.syvatec.estateplat.bank.mapper.server.BankForServerMapper;
import cn.syvatec.estateplat.bank.service.bank.BankRegisterService;
import cn.syvatec.estateplat.bank.service.bank.BankRemoteService;
import cn.syvatec.estateplat.bank.utils.cons.Constants;
import cn.syvatec.estateplat.bank.web.BaseController;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.exchange.share.GxYhYwxx;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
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
import org.apache.commons.collections.map.HashedMap;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/action/bank")
public class BankActionController extends BaseController {
    @Autowired
    private BankRegisterService bankRegisterService;
    @Autowired
    private BankRemoteService bankRemoteService;
    @Autowired
    private BankRegisterService registerService;
    @Autowired
    @Qualifier("serverEntityMapper")
    private EntityMapper serverEntityMapper;
    @Autowired
    private CxsqMapper cxsqMapper;
    @Autowired
    private BankForServerMapper bankForServerMapper;
    @Autowired
    SysUserService sysUserService;

    /**
     * 不动产权证和锁定信息接口
     */
    @ResponseBody
    @RequestMapping("/examineBdcqzh")
    public Object examineBdcqzh(String json) {
        String version = AppConfig.getProperty("sys.version");
        JSONObject jsonObject =new JSONObject();
        if(StringUtils.isEmpty(json)){
            return "";
        }
        JSONObject param= JSON.parseObject(json);

        UserInfo userInfo= SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        if(CollectionUtils.isNotEmpty(tempOrganList)) {
            param.put("bankname", tempOrganList.get(0).getOrganName());
        }
        List<HashMap> cqList = null;
        List<HashMap> cfList = null;
        List<HashMap> selfDyaList = null;
        List<HashMap> otherDyaList = null;
        List<HashMap> ygList = null;
        List<HashMap> yyList = null;
        List<HashMap> sdList = new ArrayList<HashMap>();
        List<HashMap> ydyList = null;
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(param.get("bdcqzh")))) {
            cqList = (List) bankRemoteService.examineCqByBdcqzh(param);
            cfList = (List) bankRemoteService.examineCfByBdcqzh(param);
            selfDyaList = (List) bankRemoteService.examineSelfDyaByBdcqzh(param);
            otherDyaList = (List) bankRemoteService.examineOthersDyaByBdcqzh(param);
            ygList = (List) bankRemoteService.examineYgByBdcqzh(param);
            yyList = (List) bankRemoteService.examineYyByBdcqzh(param);
        } else if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(param.get("bdcdyh"))) && !CommonUtil.formatEmptyValue(param.get("bdcdyh")).contains("/") && CommonUtil.formatEmptyValue(param.get("bdcdyh")).length() == 28) {
            cqList = (List) bankRemoteService.examineCqByBdcdyh(param);
            cfList = (List) bankRemoteService.examineCfByBdcdyh(param);
            selfDyaList = (List) bankRemoteService.examineSelfDyaByBdcdyh(param);
            otherDyaList = (List) bankRemoteService.examineOthersDyaByBdcdyh(param);
            ygList = (List) bankRemoteService.examineYgByBdcdyh(param);
            yyList = (List) bankRemoteService.examineYyByBdcdyh(param);
            sdList = (List) bankRemoteService.examineSdByBdcqzhOrBdcdyh(param);
            if(CollectionUtils.isNotEmpty(ygList) && StringUtils.equals(Constants.bank_state_yg_ydy,"true")){
            	//查询是否存在预抵押信息
                ydyList = (List) bankRemoteService.examineYdyByBdcdyh(param);
            }
        }

        jsonObject.put("cfList", cfList);
        jsonObject.put("selfDyaList", selfDyaList);
        jsonObject.put("othersDyaList", otherDyaList);
        jsonObject.put("cqList", cqList);
        jsonObject.put("ygList", ygList);
        jsonObject.put("yyList", yyList);
        jsonObject.put("sdList", sdList);
        jsonObject.put("ydyList", ydyList);
        jsonObject.put("result", "success");
        jsonObject.put("version",version);
        return jsonObject.toString();
    }

    /**
     * 查询证书信息及权利人
     */
    @ResponseBody
    @RequestMapping("/getBdcYwr")
    public Object getBdcYwr(String json){
        JSONObject jsonObject =new JSONObject();
        if(StringUtils.isEmpty(json)){
            return "";
        }
        JSONObject param= JSON.parseObject(json);

        UserInfo userInfo= SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        param.put("bankname",tempOrganList.get(0).getOrganName());

        Map<String,Object> qlrMap = (Map)bankRemoteService.queryZsxxAndQlr(param);
        jsonObject.put("qlrMap", qlrMap);

        jsonObject.put("result", "success");
        return jsonObject.toString();
    }

    /**
     * 查是否存在权利人不属于本银行的预告
     */
    @ResponseBody
    @RequestMapping("/getSfCzYgdy")
    public String getSfCzYgdy(String json) {
        List<JSONObject> ygList = new ArrayList<JSONObject>();
        if (StringUtils.isEmpty(json)) {
            return "";
        }
        JSONObject param = JSON.parseObject(json);
        UserInfo userInfo = SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        param.put("bankname", tempOrganList.get(0).getOrganName());

        if (!(param.get("bdcdyh") == "" || param.get("bdcdyh") == null || param.get("bdcdyh").toString().length() <=0)) {
            ygList = (List) bankRemoteService.queryBdcYgxxByBdcdyh(param);
        } else {
            ygList = (List) bankRemoteService.examineYgByBdcqzh(param);
        }

        if (CollectionUtils.isNotEmpty(ygList)) {
            List<BdcZdYhdz> bankList = null;
            Example example = new Example(BdcZdYhdz.class);
            example.createCriteria().andEqualTo("bankname", tempOrganList.get(0).getOrganName());
            bankList = serverEntityMapper.selectByExample(example);

            List result = new ArrayList();
            List bankNameAndSubNameList = new ArrayList();
            if (CollectionUtils.isNotEmpty(bankList)) {
                for (BdcZdYhdz bdcZdYhdz : bankList) {
                    bankNameAndSubNameList.add(bdcZdYhdz.getSubbankname());
                }
            }

            for (int i = 0; i < ygList.size(); i++) {
                if (!bankNameAndSubNameList.contains(ygList.get(i).get("QLR")==null? "" :ygList.get(i).get("QLR").toString()) ) {
                    result.add(json);
                }
            }

            if (result.size() > 0) {
                return "false";
            } else {
                return "true";
            }
        }else {
            return "success";
        }
    }

    /**
     * 按权利人和产权证号查询业务信息编号
     */
    @ResponseBody
    @RequestMapping(value = "/examineGxYhYwxx", method = RequestMethod.POST)
    public Object examineGxYhYwxx(String json){
        JSONObject jsonObject =new JSONObject();
        if(StringUtils.isEmpty(json)){
            return "";
        }
        JSONObject param= JSON.parseObject(json);
        if(!StringUtils.equals(param.getString("ignoreQlr"), "true")){
            UserInfo userInfo= SessionUtil.getCurrentUser();
            List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
            param.put("bankname",tempOrganList.get(0).getOrganName());
        }

        StringBuilder bhStr = new StringBuilder();
        List<GxYhYwxx> ywxxList = bankRegisterService.getYwxxByQlrAndCqzh(param);
        if(CollectionUtils.isNotEmpty(ywxxList)){
            for(GxYhYwxx gxYhYwxx : ywxxList){
                bhStr.append(gxYhYwxx.getBh());
                bhStr.append(",");
            }
        }
        jsonObject.put("bhStr", StringUtils.substring(bhStr.toString(), 0, bhStr.length() -1));
        jsonObject.put("result", "success");
        return jsonObject.toString();
    }

    /**
     * 获取业务序列号
     */
    @ResponseBody
    @RequestMapping("/getYwxxLsh")
    public Object getYwxxLsh(){
        JSONObject result = new JSONObject();
        String ywxxLsh=registerService.getYwxxLsh();
        result.put("ywxxLsh",ywxxLsh);
        return result;
    }

    /**
     * 查询抵押注销登记
     */
    @ResponseBody
    @RequestMapping("/examineDyazxRegisiter")
    public Object examineDyazxRegisiter(String json){
        JSONObject result = new JSONObject();
        String flag = "";//返回结果标识
        String ywxxlsh = "";//业务序列号
        String ywlx = "";//业务类型
        String zxyy = "";
        if(StringUtils.isEmpty(json)){
            result.put("result", "failed");
            return result;
        }
        JSONObject param= JSON.parseObject(json);
        if(param.containsKey("bdcdjzmh")){

            Map map = (Map) bankRegisterService.examineDyazxRegisiter(param);
            flag = (String)map.get("flag");
            ywxxlsh = (String)map.get("ywxxlsh");
            ywlx = (String)map.get("ywlx");
            zxyy = (String)map.get("zxyy");
        }
        result.put("flag",flag);
        result.put("ywxxLsh",ywxxlsh);
        result.put("result","success");
        result.put("ywlx",ywlx);
        result.put("zxyy",zxyy);
        return result;
    }

    /**
     * 抵押注销登记录入信息
     */
    @ResponseBody
    @RequestMapping("/getDyazxLrxx")
    public Object getDyazxLrxx(String proid){
        JSONObject result=new JSONObject();
        List<Map> lrxxList = new ArrayList<Map>();
        List<Map> lrxxListTem = new ArrayList<Map>();
        List<Map> lrxxDyaqrListTem = new ArrayList<Map>();
        if (StringUtils.isEmpty(proid)) {
            result.put("result", "failed");
            return result;
        }
        Map param = new HashedMap();
        param.put("proid",proid);
        if (param.containsKey("proid") && StringUtils.isNoneBlank((String) param.get("proid"))) {
            lrxxList = (List) bankRemoteService.queryDyaxxAndYwr(param);
        }

        //判断义务人是否重复
        if(CollectionUtils.isNotEmpty(lrxxList)) {
            lrxxListTem.add(lrxxList.get(0));
            for(Map lrxx : lrxxList){
                String glTem="false";
                for(int i=0;i<lrxxListTem.size();i++){
                    if(lrxx.get("YWRMC").equals(lrxxListTem.get(i).get("YWRMC"))){
                        glTem="true";
                        break;
                    }
                }
                if(glTem.equals("false")){
                    lrxxListTem.add(lrxx);
                }
            }
        }
        //判断抵押权人是否重复
        if(CollectionUtils.isNotEmpty(lrxxList)) {
            lrxxDyaqrListTem.add(lrxxList.get(0));
            for(int m=1;m<lrxxList.size();m++){
                String glTem="false";
                for(int i=0;i<lrxxDyaqrListTem.size();i++){
                    if(lrxxList.get(m).get("QLRMC").equals(lrxxDyaqrListTem.get(i).get("QLRMC"))){
                        glTem="true";
                        break;
                    }
                }
                if(glTem.equals("false")){
                    lrxxDyaqrListTem.add(lrxxList.get(m));
                }
            }
        }


        result.put("lrxxList",lrxxListTem);
        result.put("lrxxDyaqrListTem",lrxxDyaqrListTem);
        return result;
    }

    /**
     * 批量抵押注销登记录入信息
     */
    @ResponseBody
    @RequestMapping("/getPlDyazxLrxx")
    public Object getPlDyazxLrxx(String[] proids){
        JSONObject result=new JSONObject();
        List<Map> lrxxList = new ArrayList<Map>();
        List<Map> lrxxListTem = new ArrayList<Map>();
        List<Map> lrxxDyaqrListTem = new ArrayList<Map>();
        List<List> ZxxxList = new ArrayList<List>();
        List<Map> lrxxDyxxList = new ArrayList<Map>();
        String ywrmc ="";
        String qlrmc ="";
        for(String proid : proids) {
            Map param = new HashedMap();
            param.put("proid", proid);
            if (param.containsKey("proid") && StringUtils.isNoneBlank((String) param.get("proid"))) {
                lrxxList = (List) bankRemoteService.queryDyaxxAndYwr(param);
                ZxxxList.add(lrxxList);
            }

            if (CollectionUtils.isNotEmpty(lrxxList)) {
                for(Map lrxx : lrxxList){
                    if(ywrmc.indexOf(lrxx.get("YWRMC").toString())==-1){
                        ywrmc += lrxx.get("YWRMC");
                        lrxxListTem.add(lrxx);
                    }
                }
            }

            if (CollectionUtils.isNotEmpty(lrxxList)) {
                for(Map lrxx : lrxxList){
                    if(qlrmc.indexOf(lrxx.get("QLRMC").toString())==-1){
                        qlrmc += lrxx.get("QLRMC");
                        lrxxDyaqrListTem.add(lrxx);
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(lrxxList)) {
                String bdcdyh = bankForServerMapper.getBdcdyh(lrxxList.get(0).get("BDCDYID").toString());
                Map dyxx = lrxxList.get(0);
                dyxx.put("BDCDYH",bdcdyh);
                lrxxDyxxList.add(dyxx);
            }

        }

        result.put("lrxxList",lrxxListTem);
        result.put("lrxxDyaqrListTem",lrxxDyaqrListTem);
        result.put("ZxxxList",ZxxxList);
        result.put("Dyxx",lrxxDyxxList);
        return result;
    }

    /**
     * 判断当前用户是否为业务信息的银行操作人
     */
    @ResponseBody
    @RequestMapping("/getYwxxCzr")
    public Object getLrxx(String bh){
        JSONObject resultTem=new JSONObject();
        Map param = new HashedMap();
        param.put("bh",bh);
        UserInfo userInfo= SessionUtil.getCurrentUser();
        List<Map<String,String>> ywxxlist=cxsqMapper.getGxYhYwxxByBh(param);
        if(CollectionUtils.isNotEmpty(ywxxlist)){
            if(userInfo.getUsername().equals(ywxxlist.get(0).get("YHCZR"))){
                resultTem.put("result","true");
                return resultTem;
            }else{
                if(ywxxlist.get(0).get("YHCZR")==null){
                    resultTem.put("result","true");
                    return resultTem;
                }
                resultTem.put("result","false");
            }
        }
        return resultTem;
    }
}
