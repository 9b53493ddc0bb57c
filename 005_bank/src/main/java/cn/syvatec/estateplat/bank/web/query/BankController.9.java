package cn.syvatec.estateplat.bank.web.query;

import cn.syvatec.estateplat.bank.mapper.server.BankForServerMapper;
import cn.syvatec.estateplat.bank.service.RestRequestService;
import cn.syvatec.estateplat.bank.utils.BankDateUtils;
import cn.syvatec.estateplat.bank.utils.PublicUtil;
import cn.syvatec.estateplat.bank.utils.cons.Constants;
import cn.syvatec.estateplat.bank.web.BaseController;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import com.alnerex.plat.service.SysUserService;
import com.alnerex.plat.vo.PfOrganVo;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.web.SessionUtil;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/query/bank")
public class BankController extends BaseController {
    @Autowired
    private RestRequestService restRequestService;

    @Autowired
    BankForServerMapper bankForServerMapper;


    @Autowired
    private SysUserService sysUserService;

    private Logger logger = LoggerFactory.getLogger(getClass());

    @RequestMapping(value = "/printBantTz")
    public String printBankTz(HttpServletRequest request, HttpServletResponse response, String json, Model model) {
        if(StringUtils.isNotBlank(json)){
            JSONObject param = JSON.parseObject(json);
            if (StringUtils.equals(AppConfig.getProperty("bank.transformBrackets.enable"), "true")){
                if (param.containsKey("bdcqzh")&&StringUtils.isNotBlank((String) param.get("bdcqzh"))) {
                    param.put("bdcqzh", PublicUtil.convertBracketsToEnglish(param.get("bdcqzh")));
                }
                if (param.containsKey("bdcqzmh")&&StringUtils.isNoneBlank((String) param.get("bdcqzmh"))) {
                    param.put("bdcqzmh", PublicUtil.convertBracketsToEnglish(param.get("bdcqzmh")));
                }
            }
            UserInfo userInfo = SessionUtil.getCurrentUser();
            List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
            //获取银行名称
            param.put("bankname", tempOrganList.get(0).getOrganName());
            String bdbzzqse ="";
            String dyksqx="";
            String dyjsqx="";

            try{
                //通知书参数
                Object obj = request.getSession().getAttribute("dyaqQueryParam");
                if (obj != null) {
                    param = (JSONObject) obj;
                }
                List<JSONObject> proidList = (List) restRequestService.getRestPostData("/rest/v2/queryZmhList", param);
                List<Map<String,String>> dataList  = new ArrayList<>();

                HashMap queryMap  = new HashMap();
                for (int i = 0;i<proidList.size();i++){
                    JSONObject tempMap = proidList.get(i);
                    if (tempMap != null) {
                        Map dataMap = new HashMap();
                        String proid = tempMap.getString("PROID");
                        queryMap.put("proids", new String[]{proid});
                        //权利人义务人
                        Map map = new HashMap();
                        map.put("proid",proid);
                        List<JSONObject> qlrYwrList = (List) restRequestService.getRestPostData("/rest/v2/qlrAndYwrList", queryMap);
                        //坐落
                        List<JSONObject> zlList = (List) restRequestService.getRestPostData("/rest/v2/zlList", queryMap);
                        //权利状态
                        List<JSONObject> qlztList = (List) restRequestService.getRestPostData("/rest/v2/qlztList", queryMap);

                        List<Map<String,Object>> dyaqXxList = bankForServerMapper.getDyaqXx(map);
                        List<Map<String, Object>> gdDyList = bankForServerMapper.getGdDyaqXx(map);
                        if(CollectionUtils.isNotEmpty(dyaqXxList)){
                            bdbzzqse = dyaqXxList.get(0).get("BDBZZQSESUM") == null ?MapUtils.getString(dyaqXxList.get(0),"BDBZZQSE",""): MapUtils.getString(dyaqXxList.get(0),"BDBZZQSESUM","");
                            dyksqx = BankDateUtils.formatDate(dyaqXxList.get(0).get("ZWLXKSQX"));
                            dyjsqx = BankDateUtils.formatDate(dyaqXxList.get(0).get("ZWLXJSQX"));
                        }else{
                            if(CollectionUtils.isNotEmpty(gdDyList)){
                                bdbzzqse = gdDyList.get(0).get("BDBZZQSE") ==null ? "":gdDyList.get(0).get("BDBZZQSE").toString();
                                dyksqx = BankDateUtils.formatDate(gdDyList.get(0).get("DYKSRQ"));
                                dyjsqx =BankDateUtils.formatDate(gdDyList.get(0).get("DYJSRQ"));
                            }else{
                                Object object = tempMap.get("BDBZZQSE");
                                bdbzzqse = object == null ? "" : String.valueOf(object);
                                dyksqx =tempMap.get("DYKSRQ") == null ? "": (String)tempMap.get("DYKSRQ");
                                dyjsqx =tempMap.get("DYJSRQ") == null ? "": (String)tempMap.get("DYJSRQ");
                            }
                        }
                        dataMap.put("XH",i + 1);
                        //不动产登记证明号
                        dataMap.put("BDCDJZMH",String.valueOf(tempMap.get("BDCDJZMH")==null?"":tempMap.get("BDCDJZMH")));
                        //权利人名称
                        dataMap.put("QLRMC",String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ?"":(qlrYwrList.get(0).get("QLRMC")==null?"":qlrYwrList.get(0).getString("QLRMC"))));
                        //义务人名称
                        dataMap.put("YWRMC",String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ?"":(qlrYwrList.get(0).get("YWRMC")==null?"":qlrYwrList.get(0).getString("YWRMC"))));
                        //证件号
                        dataMap.put("QLRZJH",String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ?"":(qlrYwrList.get(0).get("QLRZJH")==null?"":qlrYwrList.get(0).getString("QLRZJH"))));
                        //要担保的债权金额
                        dataMap.put("BDBZZQSE",String.valueOf(StringUtils.isEmpty(bdbzzqse)?"":bdbzzqse));
                        //抵押合同开始时间
                        dataMap.put("DYKSQX",String.valueOf(StringUtils.isEmpty(dyksqx)?"":dyksqx));
                        //抵押合同结束时间
                        dataMap.put("DYJSQX",String.valueOf(StringUtils.isEmpty(dyjsqx)?"":dyjsqx));
                        //坐落
                        dataMap.put("ZL",String.valueOf(CollectionUtils.isEmpty(zlList) ?"":(zlList.get(0).get("ZL")==null?"":zlList.get(0).getString("ZL"))));
                        //状态
                        StringBuilder zt = new StringBuilder();
                        if(CollectionUtils.isNotEmpty(qlztList)){
                            if(StringUtils.equals(qlztList.get(0).getString("DYZT"),"0") || StringUtils.equals(qlztList.get(0).getString("DYZT"),"现势")){
                                zt.append("抵押");
                            }else if (StringUtils.equals(qlztList.get(0).getString("DYZT"),"历史") || StringUtils.equals(qlztList.get(0).getString("DYZT"),"终止")){
                                zt.append("抵押注销");
                            }else if (StringUtils.equals(qlztList.get(0).getString("DYZT"),"临时")){
                                zt.append("临时");
                            }
                            if (StringUtils.equals(qlztList.get(0).getString("CQZX"),"1")){
                                zt.append("，产权注销");
                            }
                            if (StringUtils.equals(qlztList.get(0).getString("ISCF"),"1")){
                                zt.append("，查封");
                            }
                            if (StringUtils.equals(qlztList.get(0).get("ISYDY")==null?"":qlztList.get(0).get("ISYDY").toString(),"1")){
                                zt.append("，预抵押");
                            }
                        }
                        dataMap.put("ZT",String.valueOf(zt.toString()));
                        dataList.add(dataMap);
                    }
                }

                //数据参数
                Map mapData = new HashMap();
                mapData.put("dataList",dataList);
                model.addAttribute("dataList",dataList);

                mapData.put("BH",UUIDGenerator.generate18());
                mapData.put("CXR",userName);
                model.addAttribute("BH",UUIDGenerator.generate18());
                model.addAttribute("CXR",userName);

                mapData.put("CXSJ", BankDateUtils.formatTime(BankDateUtils.now(), BankDateUtils.DATEMIN_FORMAT));
                model.addAttribute("CXSJ", BankDateUtils.formatTime(BankDateUtils.now(), BankDateUtils.DATEMIN_FORMAT));

                //添加base路径
                mapData.put("base", basePath);
            }catch (Exception e){
                logger.error("errorMsg:", e);
            }
        }
        return "/query/bank/printBankTzPdf";
    }

    /**
     * 权证权利信息查询页面
     *
     * @param model
     * @param bdcqzh
     * @param xmly
     * @param zsid
     * @param bdcdyh
     * @param qlr
     * @param closePrint
     * @return
     */
    @RequestMapping(value = "/cqzQueryQlxxV2")
    public String cqzQueryQlxxV2(Model model, String bdcqzh, String xmly, String zsid, String bdcdyh ,String qlr, String closePrint) {
        //初始化不动产信息
        List gdFwCqxxList = new ArrayList();
        List gdTdCqxxList = new ArrayList();
        List bdcFwCqxxList = new ArrayList();
        List bdcTdCqxxList = new ArrayList();
        List<String> bdcqzhs = new ArrayList<>();
        if (StringUtils.isNotBlank(bdcqzh)) {
            HashMap queryMap = new HashMap();
            List list = new ArrayList();
            if(StringUtils.equals(xmly,"gdTdsyq")) {
                queryMap.put("bdcqzh",bdcqzh);
                List<Map<String, String>> result = bankForServerMapper.getGdtdFwxx(queryMap);
                if(CollectionUtils.isNotEmpty(result)){
                    list.add(result.get(0).get("BDCQZH"));
                }
            }
            queryMap.clear();
            list.add(bdcqzh);
            queryMap.put("bdcqzhs",list);
            queryMap.put("bdcdyh",bdcdyh);
            String js = JSONObject.toJSONString(queryMap);
            List<Map<String,String>> queryDyaq = queryDyaq(js);
            if (CollectionUtils.isNotEmpty(queryDyaq)&&queryDyaq.size()>0) {
                queryMap.clear();
                queryMap.put("proid",queryDyaq.get(0).get("PROID"));
                queryMap.put("zsid",zsid);
                model.addAttribute("proid",queryDyaq.get(0).get("PROID"));
                //查抵押信息
                List dyaqList = bankForServerMapper.getBdcDyaxx(queryMap);
                init(dyaqList,queryMap,gdFwCqxxList,gdTdCqxxList,bdcFwCqxxList,bdcTdCqxxList);
            }else {
                queryMap.clear();
                queryMap.put("bdcqzh", bdcqzh);
                queryMap.put("zsid", zsid);
                queryMap.put("qlrs", qlr);
                initCqxx(xmly, queryMap, gdFwCqxxList, gdTdCqxxList, bdcFwCqxxList, bdcTdCqxxList);
            }
        }
        UserInfo userInfo = SessionUtil.getCurrentUser();
        String username = userInfo.getUsername();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        //获取银行名称
        String bankname = tempOrganList.get(0).getOrganName();
        model.addAttribute("username", username);
        model.addAttribute("bankname", bankname);
        //不动产信息
        model.addAttribute("gdFwCqxxList", gdFwCqxxList);
        model.addAttribute("gdTdCqxxList", gdTdCqxxList);
        model.addAttribute("bdcFwCqxxList", bdcFwCqxxList);
        model.addAttribute("bdcTdCqxxList", bdcTdCqxxList);
        model.addAttribute("xmly",xmly);
        model.addAttribute("closePrint", closePrint);
        if (CollectionUtils.isNotEmpty(gdFwCqxxList)) {
            for (Object map : gdFwCqxxList) {
                bdcqzhs.add(((JSONObject) map).get("BDCQZH").toString());
            }
        }
        if (CollectionUtils.isNotEmpty(gdTdCqxxList)) {
            for (Object map : gdTdCqxxList) {
                bdcqzhs.add(((JSONObject) map).get("TDZH").toString());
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
        model.addAttribute("bdcqzhs", JSONArray.toJSONString(bdcqzhs));
        model.addAttribute("cxrq", BankDateUtils.currentDateTime());
        if(StringUtils.isNotBlank(bdcdyh)) {
            model.addAttribute("bdcdyh", bdcdyh);
        }
        if(StringUtils.isNotBlank(bdcqzh)) {
            model.addAttribute("bdcqzh", bdcqzh);
        }
        model.addAttribute("sysVersion", Constants.plVersion);
        model.addAttribute("bank_yangzhou_hidefj",AppConfig.getProperty("bank.yangzhou.hidefj"));
        return "/query/bank/queryQlxxV2";
    }


    @RequestMapping(value = "/viewBdcdjzs")
    public String viewBdcdjzs(Model model,@RequestParam("bh") String bh,@RequestParam("dyr") String dyr,@RequestParam("dyqr") String dyqr) {
        model.addAttribute("bh",bh);
        try{
            model.addAttribute("dyr",URLDecoder.decode(dyr,"utf-8"));
            model.addAttribute("dyqr",URLDecoder.decode(dyqr,"utf-8"));
        }catch (Exception e){
        }

        return "/query/bank/queryBdcDjzm";
    }

    @ResponseBody
    @RequestMapping(value = "/queryBdcdjzs")
    public Object queryBdcdjzs(Pageable pageable, String bh,String dyr, String dyqr) {
        Map map = new HashMap();
        map.put("bh",bh);
        List<Map<String, String>> listBdcdjzs=bankForServerMapper.getBdcdjzsByBh(map);
        List<Map<String,String>> list = new ArrayList<>();
        Map<String,String> map1 = new HashMap<>();
        if (CollectionUtils.isNotEmpty(listBdcdjzs)) {
                try{
                    map1.put("DYR",URLDecoder.decode(dyr,"utf-8"));
                    map1.put("DYAQR",URLDecoder.decode(dyqr,"utf-8"));
                }catch (Exception e){
                 }
            map1.put("BDCZMH",listBdcdjzs.get(0).get("BDCQZH"));
            map1.put("ZSBH",listBdcdjzs.get(0).get("BH"));
            map1.put("DYJE",trimZero(listBdcdjzs.get(0).get("BDBZZQSE"))+"万");
            String DYQX = "";
            if(listBdcdjzs.get(0).get("ZWLXKSQX")!=null&&listBdcdjzs.get(0).get("ZWLXJSQX")!=null){
                 DYQX = BankDateUtils.formatDate( listBdcdjzs.get(0).get("ZWLXKSQX"))+"至"+BankDateUtils.formatDate( listBdcdjzs.get(0).get("ZWLXJSQX"));
              }
            map1.put("DYQX",DYQX);
            map1.put("ZL",listBdcdjzs.get(0).get("ZL"));
        }
        list.add(map1);

        return list;
    }

    /**
     * 去掉小数点后的零
     * @param s
     * @return
     */
    private String trimZero(String s){
        if (s.indexOf(".") > 0){
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }
    /**
     * 组织查询权证信息
     * @param xmly
     * @param queryMap
     * @param gdFwCqxxList
     * @param gdTdCqxxList
     * @param bdcFwCqxxList
     * @param bdcTdCqxxList
     */
    private void initCqxx(String xmly,HashMap queryMap,List gdFwCqxxList,List gdTdCqxxList,List bdcFwCqxxList,List bdcTdCqxxList) {
        if (StringUtils.equals(xmly, "gdFwsyq") || StringUtils.equals(xmly, "gdTdsyq")) {
            List queryGdFwCqxxList  = (List) restRequestService.getRestPostData("/rest/v2/getGdFwCqxxByBdcqzh", queryMap);
            if (CollectionUtils.isNotEmpty(queryGdFwCqxxList)) {
                gdFwCqxxList.addAll(queryGdFwCqxxList);
            }
            List queryGdGdTdCqxxList  = (List) restRequestService.getRestPostData("/rest/v2/getGdTdCqxxByBdcqzh", queryMap);
            if (CollectionUtils.isNotEmpty(queryGdGdTdCqxxList)) {
                gdTdCqxxList.addAll(queryGdGdTdCqxxList);
            }
        } else {
            List queryBdcBdcFwCqxxList = (List) restRequestService.getRestPostData("/rest/v2/getBdcFwCqxxByBdcqzh", queryMap);
            if (CollectionUtils.isNotEmpty(queryBdcBdcFwCqxxList)) {
                bdcFwCqxxList.addAll(queryBdcBdcFwCqxxList);
            }
            List queryBdcBdcTdCqxxList = (List) restRequestService.getRestPostData("/rest/v2/getBdcTdCqxxByBdcqzh", queryMap);
            if (CollectionUtils.isNotEmpty(queryBdcBdcTdCqxxList)) {
                bdcTdCqxxList.addAll(queryBdcBdcTdCqxxList);
            }
            List queryBdcGdFwCqxxList = (List) restRequestService.getRestPostData("/rest/v2/queryGdFwCqxxByBdcqzh", queryMap);
            if (CollectionUtils.isNotEmpty(queryBdcGdFwCqxxList)) {
                gdFwCqxxList.addAll(queryBdcGdFwCqxxList);
            }
            List queryBdcGdTdCqxxList = (List) restRequestService.getRestPostData("/rest/v2/getGdTdCqxxByBdcqzh", queryMap);
            if (CollectionUtils.isNotEmpty(queryBdcGdTdCqxxList)) {
                gdTdCqxxList.addAll(queryBdcGdTdCqxxList);
            }
        }
    }

    /**
     * 预告登记查询
     * @param json
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/queryYg")
    public Object queryYg(String json) {
        Map param = JSON.parseObject(json);
        List<Map<String, String>> result = new ArrayList<>();
        if ((null != param && param.containsKey("bdcdyh") && StringUtils.isNotBlank(MapUtils.getString(param, "bdcdyh"))) ||
                (null != param && param.containsKey("proid") && StringUtils.isNotBlank(MapUtils.getString(param, "proid")))) {
            result = (List) restRequestService.getRestPostData("/rest/v2/dj/queryBdcYgxxByBdcdyh", param);
        }
        return result;
    }
}
