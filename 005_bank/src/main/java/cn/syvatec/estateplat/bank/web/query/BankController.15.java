package cn.syvatec.estateplat.bank.web.query;

import cn.syvatec.estateplat.bank.entity.BdcZdYhdz;
import cn.syvatec.estateplat.bank.mapper.server.BankForServerMapper;
import cn.syvatec.estateplat.bank.service.RestRequestService;
import cn.syvatec.estateplat.bank.service.bank.BankRegisterService;
import cn.syvatec.estateplat.bank.utils.BankDateUtils;
import cn.syvatec.estateplat.bank.utils.PublicUtil;
import cn.syvatec.estateplat.bank.utils.cons.Constants;
import cn.syvatec.estateplat.bank.utils.printexcel.access.ExcelBean;
import cn.syvatec.estateplat.bank.web.BaseController;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.log.AuditLog;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.model.server.core.GdFwsyq;
import cn.syvatec.estateplat.model.server.core.GdTdsyq;

import com.alibaba.druid.support.http.WebStatFilter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.alnerex.plat.service.SysUserService;
import com.alnerex.plat.vo.PfOrganVo;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.web.SessionUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.wrapper.SavedRequestAwareWrapper;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/query/bank")
public class BankController extends BaseController {

    @Autowired
    @Qualifier("serverEntityMapper")
    private EntityMapper serverEntityMapper;
    @Autowired
    private RestRequestService restRequestService;

    @Autowired
    private BankRegisterService bankRegisterService;
    @Autowired
    BankForServerMapper bankForServerMapper;

    @Autowired
    private SysUserService sysUserService;

    private Logger logger = LoggerFactory.getLogger(this.getClass());


    @RequestMapping("/queryCqzByQlrzjh")
    @ResponseBody
    public java.util.List<Map<String,String>> queryCqzByQlrzjh(String bdcqzh, String qlr, String qlrzjh) {
        JSONObject reqData = new JSONObject();
        JSONObject reqDatahead = new JSONObject();
        reqDatahead.put("username","");
        reqDatahead.put("regioncode","");
        reqDatahead.put("orgid","");
        reqDatahead.put("size",null);
        reqDatahead.put("page",null);
        reqData.put("head",reqDatahead);
        JSONObject reqDatadata = new JSONObject();
        if(StringUtils.isNotBlank(bdcqzh)){
            reqDatadata.put("bdcqzh",bdcqzh);
        }
        if(StringUtils.isNotBlank(qlr)){
            reqDatadata.put("qlrmc",qlr);
        }
        if(StringUtils.isNotBlank(qlrzjh)){
            reqDatadata.put("qlrzjh",qlrzjh);
        }
        reqData.put("data",reqDatadata);

        Map<String, Object> result = (Map<String, Object>) restRequestService.getRestPostData("/rest/cqxx/v3/cqzxx", reqData);
        List<Map<String, String>> cqList = (List<Map<String, String>>) result.get("data");
        List<Map<String,String>> showCq = new ArrayList<Map<String,String>>();

        for (Map cq : cqList) {
            if(StringUtils.isNotBlank(cq.get("BDCQZH").toString())){
                Example example = new Example(BdcZs.class);
                example.createCriteria().andEqualTo("bdcqzh", cq.get("BDCQZH").toString());
                List<BdcZs> bdcZs = serverEntityMapper.selectByExample(example);
                if(CollectionUtils.isNotEmpty(bdcZs)){
                    cq.put("zsid", bdcZs.get(0).getZsid());
                }else{
                    Example example1 = new Example(GdFwsyq.class);
                    example1.createCriteria().andEqualTo("fczh",cq.get("BDCQZH").toString());
                    List<GdFwsyq> gdFwsyqs = serverEntityMapper.selectByExample(example1);
                    if(CollectionUtils.isNotEmpty(gdFwsyqs)){
                        cq.put("zsid", gdFwsyqs.get(0).getQlid());
                    }else{
                        Example example2 = new Example(GdTdsyq.class);
                        example2.createCriteria().andEqualTo("tdzh",cq.get("BDCQZH").toString());
                        List<GdTdsyq> gdTdsyqs = serverEntityMapper.selectByExample(example2);
                        if(CollectionUtils.isNotEmpty(gdTdsyqs)){
                            cq.put("zsid", gdTdsyqs.get(0).getQlid());
                        }
                    }
                }
            }
            showCq.add(cq);
        }

        return showCq;
    }


    @RequestMapping("/cqzByQlrzjh")
    public String cqzByQlrzjh(Model model) {
        int limitLength=0;
        if(StringUtils.isNotBlank(AppConfig.getProperty("bank.fuzzyQuery.length"))){
            limitLength=Integer.valueOf(AppConfig.getProperty("bank.fuzzyQuery.length"));
        }
        model.addAttribute("limitLength",limitLength);
        model.addAttribute("bank_yangzhou_yhdycx_ZmdAndDycsAndDysw",Constants.bank_yangzhou_yhdycx_ZmdAndDycsAndDysw);
        model.addAttribute("sysVersion",Constants.plVersion);
        model.addAttribute("report_url",Constants.report_url);
        model.addAttribute("isYzzjh",AppConfig.getProperty("bank.yangzhong.isYzzjh"));
        return "/query/bank/cqzByQlrzjh";
    }


    @RequestMapping("/printZfsl")
    public String printZfsl(String qlrmc,String qlrzjh,String fwsl,Model model) {
        model.addAttribute("qlrmc",qlrmc);
        model.addAttribute("qlrzjh",qlrzjh);
        model.addAttribute("fwsl",fwsl);
        model.addAttribute("date",BankDateUtils.currentDateTime_4());
        model.addAttribute("userName",SessionUtil.getCurrentUser().getUsername());
        return "query/bank/printFwcx";
    }

    /**
     * 跳转统计页面
     */
    @RequestMapping("/queryTjtj")
    public String queryTjxxTz(Model model) {
        UserInfo userInfo = SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        List<BdcZdYhdz>  bankList =null;
        if (CollectionUtils.isNotEmpty(tempOrganList)) {
            Example example = new Example(BdcZdYhdz.class);
            example.createCriteria().andEqualTo("bankname",tempOrganList.get(0).getOrganName());
            example.setOrderByClause("xh");
            bankList = serverEntityMapper.selectByExample(example);
            model.addAttribute("bankList", bankList);
        }
        List<Map> ywlxList = bankRegisterService.getYwlx();
        model.addAttribute("ywlxList",ywlxList);
        return "/query/bank/queryTjtj";
    }


    /**
     * 跳转抵押证明查询
     */
    @RequestMapping("/queryDyzm")
    public String queryDyzm(Model model) {
        String version=Constants.plVersion;
        UserInfo userInfo = SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        List<BdcZdYhdz>  bankList =null;
        if (CollectionUtils.isNotEmpty(tempOrganList)) {
            Example example = new Example(BdcZdYhdz.class);
            example.createCriteria().andEqualTo("bankname",tempOrganList.get(0).getOrganName());
            example.setOrderByClause("xh");
            bankList = serverEntityMapper.selectByExample(example);
            model.addAttribute("bankList", bankList);
        }
        model.addAttribute("version",version);
        return "query/bank/queryDyzm";
    }

    @RequestMapping(value = "/exportDyzmxx", method = RequestMethod.GET)
    @AuditLog(description = "银行抵押证明查询信息导出",name="导出操作")
    public String exportDyzmxx(SavedRequestAwareWrapper request, WebStatFilter.StatHttpServletResponseWrapper response, String json) throws Exception{
        if (StringUtils.isNotBlank(json)) {
            UserInfo userInfo = SessionUtil.getCurrentUser();
            List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
            JSONObject param = new JSONObject();
            //待处理json
            JSONObject paramtem = JSON.parseObject(json);
            List listTem = (List)paramtem.get("data");
            List<String[]> retList = new ArrayList();
            try {
                //抵押证明信息查询
                String bdbzzqse="";
                String dyksqx="";
                String dyjsqx="";
                String djsj="";
                List<String> listtem = new ArrayList<>();
                String qlrs = ((JSONObject) listTem.get(0)).get("qlr").toString();
                if(StringUtils.equals(qlrs, "allsub")){
                    Example example = new Example(BdcZdYhdz.class);
                    example.createCriteria().andEqualTo("bankname", tempOrganList.get(0).getOrganName());
                    example.setOrderByClause("xh");
                    List<BdcZdYhdz> bankList = null;
                    bankList = serverEntityMapper.selectByExample(example);
                    if (CollectionUtils.isNotEmpty(bankList)) {
                        for(BdcZdYhdz bdcZdYhdz:bankList){
                            listtem.add(bdcZdYhdz.getSubbankname());
                        }
                    }
                }else{
                    listtem.add(qlrs);
                }
                param.put("yhcx", "true");
                param.put("isydy", "no");
                param.put("iscf", "no");
                param.put("qlr", ((JSONObject) listTem.get(0)).get("qlr"));
                param.put("bankname",tempOrganList.get(0).getOrganName());
                param.put("qlrList", listtem);
                param.put("djcjkasj",((JSONObject) listTem.get(0)).get("djcjkasj"));
                param.put("djcjjssj",((JSONObject) listTem.get(0)).get("djcjjssj"));
                List<JSONObject> proidList = (List<JSONObject>) restRequestService.getRestPostData("/rest/v2/queryZmhList", param);
                List proids = new LinkedList();
                for(int i = 0;i<proidList.size();i++){
                    JSONObject tempMap = proidList.get(i);
                    if(tempMap != null){
                        proids.add(tempMap.getString("PROID"));
                    }
                }
                String[] list = new String[proids.size()];
                for(int r = 0;r<proids.size();r++){
                    list[r] = proids.get(r).toString();
                }
                Map queryMap = new HashMap();
                queryMap.put("proids", list);
                List<JSONObject> allQlrYwrList = (List<JSONObject>) restRequestService.getRestPostData("/rest/v2/qlrAndYwrList", queryMap);
                List<JSONObject> allZlList = (List<JSONObject>) restRequestService.getRestPostData("/rest/v2/zlList", queryMap);
                for(int i = 0;i<proidList.size();i++){
                    JSONObject tempMap = proidList.get(i);
                    if(tempMap != null){
                        String[] strs = new String[11];
                        for (int j = 0; j < strs.length; j++) {
                            strs[j] = "";
                        }
                        String proid = tempMap.getString("PROID");
                        Map map = new HashMap();
                        map.put("proid",proid);
                        List<JSONObject> qlrYwrList = new LinkedList<JSONObject>();
                        for(JSONObject qlr:allQlrYwrList){
                            if(proid.equals(qlr.getString("PROID"))){
                                qlrYwrList.add(qlr);
                            }
                        }
                        List<JSONObject> zlList = new LinkedList<JSONObject>();
                        for(JSONObject qlr:allZlList){
                            if(proid.equals(qlr.getString("PROID"))){
                                zlList.add(qlr);
                            }
                        }
                        List<Map<String,Object>> dyaqXxList = bankForServerMapper.getDyaqXx(map);
                        List<Map<String,Object>> gdDyList = bankForServerMapper.getGdDyaqXx(map);
                        // 获取不动产预告信息
                        List<Map<String,Object>> bdcYgxxList = bankForServerMapper.getBdcYgxx(map);
                        List<Map<String,Object>> gdYgxxList = bankForServerMapper.getGdYgxx(map);
                        if(CollectionUtils.isNotEmpty(dyaqXxList)){
                            bdbzzqse = PublicUtil.ternaryOperator(dyaqXxList.get(0).get("BDBZZQSESUM"),dyaqXxList.get(0).get("BDBZZQSE").toString());
                            dyksqx = BankDateUtils.formatDate(dyaqXxList.get(0).get("ZWLXKSQX"));
                            dyjsqx = BankDateUtils.formatDate(dyaqXxList.get(0).get("ZWLXJSQX"));
                            djsj = BankDateUtils.formatDate(dyaqXxList.get(0).get("DJSJ"));
                        }else if(CollectionUtils.isNotEmpty(gdDyList)){
                            bdbzzqse = PublicUtil.ternaryOperator(gdDyList.get(0).get("BDBZZQSE"));
                            dyksqx = BankDateUtils.formatDate(gdDyList.get(0).get("DYKSRQ"));
                            dyjsqx = BankDateUtils.formatDate(gdDyList.get(0).get("DYJSRQ"));
                            djsj = BankDateUtils.formatDate(gdDyList.get(0).get("DJSJ"));
                        } else if(CollectionUtils.isNotEmpty(bdcYgxxList)){
                            dyksqx = BankDateUtils.formatDate(bdcYgxxList.get(0).get("ZWLXKSQX"));
                            dyjsqx = BankDateUtils.formatDate(bdcYgxxList.get(0).get("ZWLXJSQX"));
                            djsj = BankDateUtils.formatDate(bdcYgxxList.get(0).get("DJSJ"));
                            bdbzzqse = PublicUtil.ternaryOperator(bdcYgxxList.get(0).get("BDBZZQSE"));
                        } else if(CollectionUtils.isNotEmpty(gdYgxxList)){
                            dyksqx = BankDateUtils.formatDate(gdYgxxList.get(0).get("ZWLXKSQX"));
                            dyjsqx = BankDateUtils.formatDate(gdYgxxList.get(0).get("ZWLXJSQX"));
                            djsj = BankDateUtils.formatDate(gdYgxxList.get(0).get("DJSJ"));
                            bdbzzqse = PublicUtil.ternaryOperator(gdYgxxList.get(0).get("BDBZZQSE"));
                        }

                        strs[0] = String.valueOf((i+1));
                        strs[1] = PublicUtil.ternaryOperator(tempMap.get("LCMC"));
                        strs[2] = PublicUtil.ternaryOperator(tempMap.get("BDCDJZMH"));
                        strs[3] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList)?"":PublicUtil.ternaryOperator(qlrYwrList.get(0).get("QLRMC")));
                        strs[4] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList)?"":PublicUtil.ternaryOperator(qlrYwrList.get(0).get("YWRMC")));
                        strs[5] = PublicUtil.ternaryOperator(djsj);
                        strs[6] = String.valueOf(CollectionUtils.isEmpty(zlList)?"":PublicUtil.ternaryOperator(zlList.get(0).get("ZL")));
                        strs[7] = String.valueOf(tempMap.get("YCQZH")==null?"":tempMap.get("YCQZH"));

                        strs[8] = PublicUtil.ternaryOperator(dyksqx);
                        strs[9] = PublicUtil.ternaryOperator(dyjsqx);
                        strs[10] = PublicUtil.ternaryOperator(bdbzzqse);
                        retList.add(strs);
                    }
                }
                HashMap<String, List<String[]>> map = new HashMap<>();
                ExcelBean eb = new ExcelBean();
                map.put("group1", retList);
                eb.setGroupMap(map);
                eb.setExcelTemplate("dyzmExport.xls");
                eb.setExcelXml("dyzmExport.xml");
                eb.printExcel(request);
            } catch (Exception e) {
                logger.error("errorMsg:", e);
            }
        }
        return "common/downExcel";
    }


    @RequestMapping("/cqzCxAllDetail")
    public String cqzCxAllDetail(Model model) {
        int limitLength=0;
        if(StringUtils.isNotBlank(AppConfig.getProperty("bank.fuzzyQuery.length"))){
            limitLength=Integer.valueOf(AppConfig.getProperty("bank.fuzzyQuery.length"));
        }
        model.addAttribute("limitLength",limitLength);
        String cxCqz = AppConfig.getProperty("bank.dysq.cxcqz");
        model.addAttribute("cxcqz",cxCqz);
        return "/query/bank/cqzCxAllDetail";
    }

    @RequestMapping("/showDzzz")
    public String showDzzzTz(Model model) {
        List<Map> ywlxList = bankRegisterService.getYwlx();
        model.addAttribute("ywlxList",ywlxList);
        return "/query/bank/showDzzz";
    }

    @RequestMapping("/ygxxcx")
    public String ygxxcx(Model model) {
        int limitLength=0;
        if(StringUtils.isNotBlank(AppConfig.getProperty("bank.fuzzyQuery.length"))){
            limitLength=Integer.valueOf(AppConfig.getProperty("bank.fuzzyQuery.length"));
        }
        model.addAttribute("limitLength",limitLength);
        return "/query/bank/ygxxcx";
    }


}
