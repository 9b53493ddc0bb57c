package cn.syvatec.estateplat.bank.web.query;

import cn.syvatec.estateplat.bank.entity.BdcZdYhdz;
import cn.syvatec.estateplat.bank.entity.QueryXtLog;
import cn.syvatec.estateplat.bank.service.RestRequestService;
import cn.syvatec.estateplat.bank.service.bank.BankRemoteService;
import cn.syvatec.estateplat.bank.service.log.LogService;
import cn.syvatec.estateplat.bank.utils.ExcelReader;
import cn.syvatec.estateplat.bank.utils.PublicUtil;
import cn.syvatec.estateplat.bank.utils.cons.Constants;
import cn.syvatec.estateplat.bank.web.BaseController;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.core.support.mybatis.page.model.PageImpl;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import com.alnerex.plat.service.SysUserService;
import com.alnerex.plat.vo.PfOrganVo;
import com.alnerex.plat.vo.PfUserVo;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.web.SessionUtil;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.multipart.MultipartFile;

/*
 * Bank query controller: endpoints that query bank-side property and
 * mortgage records, the batch import helpers, and the query log writer.
 */
@Controller
@RequestMapping("/query/bank")
public class BankController extends BaseController {
    @Autowired
    private LogService logService;

    @Autowired
    private RestRequestService restRequestService;

    @Autowired
    @Qualifier("serverEntityMapper")
    private EntityMapper serverEntityMapper;

    @Autowired
    @Qualifier("entityMapper")
    private EntityMapper entityMapper;

    @Autowired
    private BankRemoteService bankRemoteService;

    @Autowired
    private SysUserService sysUserService;

    private Logger logger = LoggerFactory.getLogger(getClass());

    private ExecutorService executor = Executors.newSingleThreadExecutor();

    @ResponseBody
    @RequestMapping("/queryYdyYg")
    public Object queryYdyYg(String json){
        Map param = JSON.parseObject(json);
        Object result=null;
        JSONObject reqData=new JSONObject();
        JSONObject reqDatahead=new JSONObject();
        reqDatahead.put("username","");
        reqDatahead.put("regioncode","");
        reqDatahead.put("orgid","");
        reqDatahead.put("size",null);
        reqDatahead.put("page",null);
        reqData.put("head",reqDatahead);
        JSONObject reqDatadata=new JSONObject();
        if(param.get("bdcdyh")!=null&&StringUtils.isNotBlank(param.get("bdcdyh").toString())){
            reqDatadata.put("bdcdyh",param.get("bdcdyh").toString());
        }
        if(param.get("bdcqzh")!=null&&StringUtils.isNotBlank(param.get("bdcqzh").toString())){
            reqDatadata.put("bdcqzh",param.get("bdcqzh").toString());
        }
        if(param.get("zl")!=null&&StringUtils.isNotBlank(param.get("zl").toString())){
            reqDatadata.put("zl",param.get("zl").toString());
        }
        if(param.get("qlrmc")!=null&&StringUtils.isNotBlank(param.get("qlrmc").toString())){
            reqDatadata.put("qlrmc",param.get("qlrmc").toString());
        }
        reqDatadata.put("regioncode", AppConfig.getProperty("bank.dysq.dwdm"));
        reqData.put("data",reqDatadata);
        if (null != param) {
            String systemVersion = Constants.plVersion;
            if ("bozhou".equals(systemVersion)||"jurong".equals(systemVersion)) {
                generateLog("查询共享库预告信息:不动产单元号:"+param.get("bdcdyh")+"$不动产权证号:"+param.get("bdcqzh")+"$权利人名称:"+param.get("qlrmc")+"$坐落:"+param.get("zl"));
            }else {
                generateLog("{\"查询共享库预告信息\":[{\"parameterName\":\"requestCqJsonEntity\",\"parameterType\":\"RequestCqJsonEntity\",\"parameterValue\":\"{\\\"data\\\":{\\\"bdcdyh\\\":"+param.get("bdcdyh")+",\\\"bdcqzh\\\":"+param.get("bdcqzh")+",\\\"qlrmc\\\":"+param.get("qlrmc")+",\\\"zl\\\":"+param.get("zl")+"},\\\"head\\\":{\\\"orgid\\\":\\\"\\\",\\\"page\\\":0,\\\"regioncode\\\":\\\"\\\",\\\"size\\\":0,\\\"username\\\":\\\"\\\"}}\"}]}\n");
            }
            result=restRequestService.getRestPostData("/rest/ygxx/v3/ygxxforyh", reqData);
            if(result!=null){
                Map<String,Object> resultMap=JSON.parseObject(result.toString());
                if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(resultMap.get("data")))){
                    result=resultMap.get("data");
                }
            }
        }
        return result;
    }

    private void generateLog(String content) {
        String userId = SessionUtil.getCurrentUserId();
        String username = SessionUtil.getCurrentUser().getUsername();
        final QueryXtLog queryXtLog = new QueryXtLog();
        queryXtLog.setLogid(UUIDGenerator.generate());//日志id
        queryXtLog.setCzrq(Calendar.getInstance().getTime());//操作时间
        if (StringUtils.isNotBlank(userId)) {
            queryXtLog.setUserid(userId);//用户id
            queryXtLog.setUsername(username);//用户名
        } else if (StringUtils.isNotBlank(userId)) { // userid存在,查询用户名
            queryXtLog.setUserid(userId);
            if (sysUserService != null) {
                PfUserVo pfUserVo = sysUserService.getUserVo(userId);
                if (pfUserVo != null) {
                    queryXtLog.setUsername(pfUserVo.getUserName());
                }
            }
        } else if (StringUtils.isNotBlank(username)) {
            queryXtLog.setUserid("-999");//用户id
            queryXtLog.setUsername(username);//用户名
        }else {
            queryXtLog.setUserid("-999");//用户id
            queryXtLog.setUsername("匿名用户");//用户名
        }
        String dwdms = "";
        List<PfOrganVo> pfOrganVoList = sysUserService.getOrganListByUser(SessionUtil.getCurrentUserId());
        if (CollectionUtils.isNotEmpty(pfOrganVoList)) {
            for (int i = 0; i < pfOrganVoList.size(); i++) {
                if (StringUtils.isNotBlank(pfOrganVoList.get(i).getRegionCode())) {
                    dwdms += pfOrganVoList.get(i).getRegionCode() + ",";
                }
            }
        }
        queryXtLog.setDwdm(dwdms);//代码
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        String ip = request.getRemoteAddr();
        queryXtLog.setIp(ip);//ip地址
        queryXtLog.setController("预告信息查询");
        queryXtLog.setParmjson(content);//parmjson
        queryXtLog.setJkdz("/v3/ygxx");//接口地址
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    logService.saveLog(queryXtLog, QueryXtLog.class);
                } catch (Exception e) {
                    logger.error("errorMsg:", e);
                }
            }
        });
    }

    @ResponseBody
    @RequestMapping("/queryYy")
    public Object queryYy(String json){
        Map param = JSON.parseObject(json);
        List<Map<String ,String>> result = new ArrayList<>();
        if (null != param) {
            if (param.containsKey("bdcdyh") && param.get("bdcdyh") != "" && param.get("bdcdyh") != null){
                result = (List)restRequestService.getRestPostData("/rest/v2/dj/queryBdcYyxxByBdcdyh",param);

            }

        }
        return result;
    }

    @ResponseBody
    @RequestMapping("/querySd")
    public Object querySd(String json){
        Map param = JSON.parseObject(json);
        List<Map<String ,String>> result = new ArrayList<>();
        if (null != param) {
            if (param.containsKey("bdcdyh") && param.get("bdcdyh") != "" && param.get("bdcdyh") != null && param.get("bdcqzh") != "" && param.get("bdcqzh") != null){
                result = (List)restRequestService.getRestPostData("/rest/v2/dj/queryBdcSdByBdcqzhOrBdcdyh",param);

            }

        }
        return result;
    }

    @ResponseBody
    @RequestMapping("/queryAllCf")
    public Object queryAllCf(String json, Pageable pageable, HttpServletRequest request){
        Page page = null;
        if(StringUtils.isNotBlank(json)){
            JSONObject param = JSON.parseObject(json);
            UserInfo userInfo = SessionUtil.getCurrentUser();
            List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
            param.put("bankname",tempOrganList.get(0).getOrganName());
            List qlrList = new ArrayList<>();
            String qlr=param.get("qlr").toString();
            if(StringUtils.equals(qlr,"allsub")){
                Example example = new Example(BdcZdYhdz.class);
                example.createCriteria().andEqualTo("bankname",tempOrganList.get(0).getOrganName());
                example.setOrderByClause("xh");
                List<BdcZdYhdz> bankList=null;
                if(StringUtils.equals(Constants.server_enable,"true")){
                    bankList=serverEntityMapper.selectByExample(example);
                }else {
                    bankList=entityMapper.selectByExample(example);
                }
                if(CollectionUtils.isNotEmpty(bankList)){
                    for (BdcZdYhdz bdcZdYhdz : bankList) {
                        qlrList.add(bdcZdYhdz.getSubbankname());
                    }
                }
            }else {
                qlrList.add(qlr);
            }
            if (param.containsKey("qlr") && StringUtils.isNoneBlank((String) param.get("qlr"))){
                param.put("qlrList",qlrList);
                //把查询条件存到session中
                request.getSession().setAttribute("dyaqQueryParam",param);
                param.put("page",pageable.getPageNumber());
                param.put("size",pageable.getPageSize());
                param.put("beginTime",(String) param.get("beginTime"));
                param.put("endTime",(String) param.get("endTime"));
                page = bankRemoteService.queryAllCfByPage(param);
            }
        }
        return page;
    }
    /**
     * 批量页面提交
     */
    @ResponseBody
    @RequestMapping(value = "/plsubmitDrcx",produces="text/html; charset=utf-8")
    public String plsubmitDrcx(@RequestParam(value = "file", required = false) MultipartFile file) {
		Map veryMap = (HashMap) verify(file);
        List<String> bdcqzhAndZmhList = null;
        String bdcqzhAndZmhs = "";
        String msg = "";
	    if ("success".equals(MapUtils.getString(veryMap, "msg")) && file != null) {
            bdcqzhAndZmhList = (List)veryMap.get("bdcqzhAndZmhList");
        }
	    if("error".equals(MapUtils.getString(veryMap, "msg"))){
            msg = "false";
            return JSONObject.toJSONString(msg);
        }
        if("[]".equals(MapUtils.getString(veryMap, "bdcqzhAndZmhList"))){
            msg = "false";
            return JSONObject.toJSONString(msg);
        }
        if(CollectionUtils.isNotEmpty(bdcqzhAndZmhList)){
            for (int i = 0; i < bdcqzhAndZmhList.size(); i++) {
                String[] cqzhAndqlr = bdcqzhAndZmhList.get(i).split("\\$");
                if(cqzhAndqlr.length != 2){
                    //扬州版本每行为三段
                    if("yangzhou".equals(sysVersion)&&cqzhAndqlr.length==3){

                    }else {
                        msg = "false";
                        return JSONObject.toJSONString(msg);
                    }
                }else{
                    if("yangzhou".equals(sysVersion)){
                        msg = "false";
                        return JSONObject.toJSONString(msg);
                    }
                }
            }
        }
        for (String bdcqzhAndZmhTem : bdcqzhAndZmhList) {
            bdcqzhAndZmhs = bdcqzhAndZmhs + bdcqzhAndZmhTem + "*";
        }
        return JSONObject.toJSONString(bdcqzhAndZmhs);
    }
    /**
     * 批量导入查询数据
     */
    @ResponseBody
    @RequestMapping(value = "/getPlDrcxData")
    public List getPlDrcxData(Pageable pageable,String json) {
        List dyxxDate = new ArrayList<>();
        Page<HashMap> pageTem = null;
        JSONObject param = JSON.parseObject(json);
        String[] arr = ((String)param.get("data")).substring(0,((String)param.get("data")).length() - 1).split("\\*");

        for (int j = 0; j < arr.length; j++) {
            String[] arrtem = arr[j].split("\\$");
            String[] arrary = arrtem[0].split("/");
            param.put("page",pageable.getPageNumber());
            param.put("size",pageable.getPageSize());
            for (int i = 0; i < arrary.length; i++) {
                if (StringUtils.equals(AppConfig.getProperty("bank.transformBrackets.enable"),"true")) {
                    if (i < arrtem.length && (arrary[i].contains("证明")||arrary[i].contains("他字")||arrary[i].contains("他项")||arrary[i].contains("他证"))) {
                        param.put("bdcqzmh", PublicUtil.convertBracketsToEnglish(arrary[i]));
                    }else {
                        //科学计数法形式的证号转为普通数字
                        try {
                            BigDecimal bd = new BigDecimal(arrary[i]);
                            String str = bd.toPlainString();
                            param.put("bdcqzh", PublicUtil.convertBracketsToEnglish(str).split("\\.")[0]);
                        }catch (Exception e){
                            param.put("bdcqzh", PublicUtil.convertBracketsToEnglish(arrary[i]).split("\\.")[0]);
                        }
                    }
                }else {
                    if (i < arrtem.length && (arrary[i].contains("证明")||arrary[i].contains("他字")||arrary[i].contains("他项")||arrary[i].contains("他证"))) {
                        param.put("bdcqzmh", arrary[i]);
                    }else {
                        //科学计数法形式的证号转为普通数字
                        try {
                            BigDecimal bd = new BigDecimal(arrary[i]);
                            String str = bd.toPlainString();
                            param.put("bdcqzh", str.split("\\.")[0]);
                        }catch (Exception e){
                            param.put("bdcqzh", arrary[i]);
                        }
                    }
                }

            }
            if(arrtem[1].contains("银行")){
                param.put("qlr", arrtem[1]);
            }
            if("yangzhou".equals(sysVersion)){
                param.put("dyr",arrtem[2]);
            }
            param.put("yhcx","true");
            param.put("iscf","no");
            param.put("isydy","no");
            UserInfo userInfo = SessionUtil.getCurrentUser();
            List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
            param.put("bankname",tempOrganList.get(0).getOrganName());
            List qlrList = new ArrayList<>();
            String qlr=param.get("qlr").toString();
            if(StringUtils.equals(qlr,"allsub")){
                Example example = new Example(BdcZdYhdz.class);
                example.createCriteria().andEqualTo("bankname",tempOrganList.get(0).getOrganName());
                example.setOrderByClause("xh");
                List<BdcZdYhdz> bankList=null;
                bankList=serverEntityMapper.selectByExample(example);
                if(CollectionUtils.isNotEmpty(bankList)){
                    for (BdcZdYhdz bdcZdYhdz : bankList) {
                        qlrList.add(bdcZdYhdz.getSubbankname());
                    }
                }
            }else {
                qlrList.add(qlr);
            }
            if (param.containsKey("qlr") && StringUtils.isNoneBlank((String) param.get("qlr"))){
                param.put("qlrList",qlrList);
            }
            JSONObject hashMap = bankRemoteService.queryZmhByPage(param);
            pageTem = (Page) new PageImpl((List)hashMap.get("rows"), (Integer)hashMap.get("page"), (Integer)hashMap.get("total"), (Integer)hashMap.get("pageSize"));
            if (CollectionUtils.isNotEmpty(pageTem.getRows())) {
                dyxxDate.add(pageTem.getRows().get(0));
            }
            param.put("bdcqzmh",null);
            param.put("bdcqzh",null);
        }
        return dyxxDate;
    }

    /**
     * 批量导入查询数据
     */
    @ResponseBody
    @RequestMapping(value = "/plDrcxAsJsonChar")
    public List plDrcxAsJsonChar(Pageable pageable,String json) {
        List dyxxDate = new ArrayList<>();
        Page<HashMap> pageTem = null;
        if(StringUtils.isNotBlank(json)) {
            JSONObject param = JSON.parseObject(json);
            String[] arrList = ((String)param.get("data")).split("\n");
            for (String arrtem: arrList) {
                String[] arrtemArray = arrtem.split("\t");
                param.put("page",pageable.getPageNumber());
                param.put("size",pageable.getPageSize());
                if(arrtemArray.length > 0){
                    String[] zmhAndbdcqzh = arrtemArray[0].split("/");
                    for (int i = 0; i < zmhAndbdcqzh.length; i++) {
                        if (zmhAndbdcqzh[i].contains("证明") || zmhAndbdcqzh[i].contains("他字") || zmhAndbdcqzh[i].contains("他项")||zmhAndbdcqzh[i].contains("他证")) {
                            param.put("bdcqzmh", zmhAndbdcqzh[i]);
                        }else{
                            param.put("bdcqzh", zmhAndbdcqzh[i]);
                        }
                    }
                }
                if(arrtemArray.length > 1) {
                    if (arrtemArray[1].contains("银行")) {
                        param.put("qlr", arrtemArray[1]);
                    }
                }
                UserInfo userInfo = SessionUtil.getCurrentUser();

                List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
                param.put("bankname",tempOrganList.get(0).getOrganName());
                List qlrList = new ArrayList<>();
                String qlr=param.get("qlr").toString();
                if(StringUtils.equals(qlr,"allsub")){
                    Example example = new Example(BdcZdYhdz.class);
                    example.createCriteria().andEqualTo("bankname",tempOrganList.get(0).getOrganName());
                    example.setOrderByClause("xh");
                    List<BdcZdYhdz> bankList=null;
                    bankList=serverEntityMapper.selectByExample(example);
                    if(CollectionUtils.isNotEmpty(bankList)){
                        for (BdcZdYhdz bdcZdYhdz : bankList) {
                            qlrList.add(bdcZdYhdz.getSubbankname());
                        }
                    }
                }else {
                    qlrList.add(qlr);
                }
                if (param.containsKey("qlr") && StringUtils.isNoneBlank((String) param.get("qlr"))){
                    param.put("qlrList",qlrList);
                }
                JSONObject hashMap = bankRemoteService.queryZmhByPage(param);
                pageTem = (Page) new PageImpl((List)hashMap.get("rows"), (Integer)hashMap.get("page"), (Integer)hashMap.get("total"), (Integer)hashMap.get("pageSize"));
                if (pageTem.getRows().size() > 0) {
                    dyxxDate.add(pageTem.getRows().get(0));
                }
            }
        }
        return dyxxDate;
    }

    
    @ResponseBody
    @RequestMapping(value = "/verify")
    public Object verify(@RequestParam(value = "file", required = false) MultipartFile file) {
        Map map = new HashMap();
        String msg = "";
        List<String> bdcqzhAndZmhList = null;
        try {
            if (file != null) {
                String filename = file.getOriginalFilename();//获得文件名
                if (StringUtils.isNotBlank(filename)) {
                    bdcqzhAndZmhList = ExcelReader.readExcelContent(file.getInputStream(),0);
                    msg = "success";
                }
            }

        } catch (Exception e) {
            logger.error("errorMsg:", e);
            msg = "error";
        }
        map.put("msg", msg);
        map.put("bdcqzhAndZmhList", bdcqzhAndZmhList);
        return map;
    }
}
