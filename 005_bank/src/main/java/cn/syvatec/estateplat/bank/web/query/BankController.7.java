package cn.syvatec.estateplat.bank.web.query;

import cn.syvatec.estateplat.bank.entity.BdcZdYhdz;
import cn.syvatec.estateplat.bank.mapper.server.BankForServerMapper;
import cn.syvatec.estateplat.bank.service.RestRequestService;
import cn.syvatec.estateplat.bank.utils.BankDateUtils;
import cn.syvatec.estateplat.bank.utils.PublicUtil;
import cn.syvatec.estateplat.bank.web.BaseController;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.log.AuditLog;

import com.alibaba.druid.support.http.WebStatFilter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.alnerex.plat.service.SysUserService;
import com.alnerex.plat.vo.PfOrganVo;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.web.SessionUtil;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.wrapper.SavedRequestAwareWrapper;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/query/bank")
public class BankController extends BaseController{

    @Autowired
    @Qualifier("serverEntityMapper")
    private EntityMapper serverEntityMapper;

    @Autowired
    private RestRequestService restRequestService;

    @Autowired
    BankForServerMapper bankForServerMapper;

    @Autowired
    private SysUserService sysUserService;

    private Logger logger = LoggerFactory.getLogger(this.getClass());


    @RequestMapping(value = "/exportDyaqSelect")
    @ResponseBody
    @AuditLog(description = "银行查询信息导", name = "导出操作")
    public void exportDyaqSelect(SavedRequestAwareWrapper request,
                                 WebStatFilter.StatHttpServletResponseWrapper response, String json) throws Exception {
        if (StringUtils.isNotBlank(json)) {
            UserInfo userInfo = SessionUtil.getCurrentUser();
            List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
            List<BdcZdYhdz> bankList = null;
            //根据银行网点机构获得所属银行，根据银行查询其下级网点
            if(CollectionUtils.isNotEmpty(tempOrganList)){
                Example example = new Example(BdcZdYhdz.class);
                example.createCriteria().andEqualTo("bankname", tempOrganList.get(0).getOrganName());
                example.setOrderByClause("xh");
                bankList = serverEntityMapper.selectByExample(example);
            }
            List list = new ArrayList<>();
            if(CollectionUtils.isNotEmpty(bankList)){
                for (int i = 0; i < bankList.size(); i++) {
                    list.add(bankList.get(i).getSubbankname());
                }
            }
            //存放条件
            JSONObject param = new JSONObject();
            JSONObject paramtem = JSON.parseObject(json);
            List listTem = (List)paramtem.get("data");
            List<Map> retList = new ArrayList<>();
            LinkedList<String> titleList = new LinkedList<>();

            titleList.add("序号");
            if(StringUtils.equals(((JSONObject) listTem.get(0)).get("dyzmhselect").toString(),"yes")){
                titleList.add("抵押证明号");
            }
            if(StringUtils.equals(((JSONObject) listTem.get(0)).get("qlrselect").toString(),"yes")){
                titleList.add("权利人");
            }
            if(StringUtils.equals(((JSONObject) listTem.get(0)).get("ywrselect").toString(),"yes")){
                titleList.add("义务人");
            }
            if(StringUtils.equals(((JSONObject) listTem.get(0)).get("ywrzjhselect").toString(),"yes")){
                titleList.add("义务人证件号码");
            }
            if(StringUtils.equals(((JSONObject) listTem.get(0)).get("dyjeselect").toString(),"yes")){
                titleList.add("抵押金额");
            }
            if(StringUtils.equals(((JSONObject) listTem.get(0)).get("dyksqxselect").toString(),"yes")){
                titleList.add("抵押开始时间");
            }
            if(StringUtils.equals(((JSONObject) listTem.get(0)).get("dyjsqxselect").toString(),"yes")){
                titleList.add("抵押结束时间");
            }
            if(StringUtils.equals(((JSONObject) listTem.get(0)).get("zlselect").toString(),"yes")){
                titleList.add("坐落");
            }
            if(StringUtils.equals(((JSONObject) listTem.get(0)).get("qsztselect").toString(),"yes")){
                titleList.add("权力状态");
            }
            if(StringUtils.equals(((JSONObject) listTem.get(0)).get("djsjselect").toString(),"yes")){
                titleList.add("登记时间");
            }
            if(StringUtils.equals(((JSONObject) listTem.get(0)).get("dyswselect").toString(),"yes")){
                titleList.add("抵押顺位");
            }


            String[] title = titleList.toArray(new String[titleList.size()]);
            String sheetName = "抵押信息";
            //批量导出

                if(listTem.size() > 0 && !listTem.get(0).toString().contains("pldc")){
                    for (int m = 0; m <listTem.size() ; m++) {
                        param.put("bdcqzmh", ((JSONObject) listTem.get(m)).get("bdcqzmh"));
                        param.put("qlr", ((JSONObject) listTem.get(m)).get("qlr"));
                        param.put("yhcx","true");
                        param.put("iscf","no");
                        param.put("isydy","no");
                        //根据银行查询其下级网点
                        param.put("bankname", tempOrganList.get(0).getOrganName());
                        //是否需要对查询参数中的中文括号转英文括号
                        if (StringUtils.equals(AppConfig.getProperty("bank.transformBrackets.enable"), "true")) {
                            if (param.containsKey("bdcqzh") && StringUtils.isNotBlank((String) param.get("bdcqzh"))) {
                                param.put("bdcqzh", PublicUtil.convertBracketsToEnglish(param.get("bdcqzh")));
                            }
                            if (param.containsKey("bdcqzmh") && StringUtils.isNoneBlank((String) param.get("bdcqzmh"))) {
                                param.put("bdcqzmh", PublicUtil.convertBracketsToEnglish(param.get("bdcqzmh")));
                            }
                        }

                        String bdbzzqse = "";
                        String dyksqx="";
                        String dyjsqx ="";
                        List<JSONObject> proidListTem = (List<JSONObject>)restRequestService.getRestPostData("/rest/v2/queryZmhList",param);
                        List<JSONObject> proidList = new ArrayList<JSONObject>();
                        if (CollectionUtils.isNotEmpty(proidListTem)) {
                            proidList.add(proidListTem.get(0));
                        }

                        // 按证明号去重
                        for (int i = 0; i <proidListTem.size() ; i++) {
                            boolean exists = false;
                            for (int b=0;b<proidList.size();b++){
                                if(proidList.get(b).get("BDCDJZMH").equals(proidListTem.get(i).get("BDCDJZMH"))){
                                    exists = true;
                                    break;
                                }
                            }
                            if (!exists) {
                                proidList.add(proidListTem.get(i));
                            }
                        }
                        HashMap queryMap = new HashMap();

                        for (int i = 0; i < proidList.size(); i++) {
                            JSONObject tempMap = proidList.get(i);
                            if (tempMap != null) {
                                String[] strs = new String[10];
                                for (int j = 0; j < strs.length; j++) {
                                    strs[j] = "";
                                }
                                String proid = tempMap.getString("PROID");
                                queryMap.put("proids", new String[]{proid});
                                Map map = new HashMap();
                                map.put("proid", proid);
                                List<JSONObject> qlrYwrList = (List<JSONObject>) restRequestService.getRestPostData("/rest/v2/qlrAndYwrList", queryMap);
                                //坐落
                                List<JSONObject> zlList = (List<JSONObject>) restRequestService.getRestPostData("/rest/v2/zlList", queryMap);
                                // 权利状态
                                List<JSONObject> qlztList = (List<JSONObject>) restRequestService.getRestPostData("/rest/v2/qlztList", queryMap);

                                List<Map<String, Object>> dyaqXxList = bankForServerMapper.getDyaqXx(map);
                                List<Map<String, Object>> gdDyList = bankForServerMapper.getGdDyaqXx(map);
                                List<Map<String, Object>> bdcYgxxList = bankForServerMapper.getBdcYgxx(map);
                                List<Map<String, Object>> gdYgxxList = bankForServerMapper.getGdYgxx(map);
                                if (CollectionUtils.isNotEmpty(dyaqXxList)) {
                                    bdbzzqse = dyaqXxList.get(0).get("BDBZZQSESUM") == null ? dyaqXxList.get(0).get("BDBZZQSE").toString() : dyaqXxList.get(0).get("BDBZZQSESUM").toString();
                                    dyksqx = BankDateUtils.formatDate(dyaqXxList.get(0).get("ZWLXKSQX"));
                                    dyjsqx = BankDateUtils.formatDate(dyaqXxList.get(0).get("ZWLXJSQX"));

                                } else if (CollectionUtils.isNotEmpty(gdDyList)) {
                                    bdbzzqse = gdDyList.get(0).get("BDBZZQSE") == null ? "" : gdDyList.get(0).get("BDBZZQSE").toString();
                                    dyksqx = BankDateUtils.formatDate(gdDyList.get(0).get("DYKSRQ"));
                                    dyjsqx = BankDateUtils.formatDate(gdDyList.get(0).get("DYJSRQ"));
                                } else if (CollectionUtils.isNotEmpty(bdcYgxxList)) {
                                    dyksqx = BankDateUtils.formatDate(bdcYgxxList.get(0).get("ZWLXKSQX"));
                                    dyjsqx = BankDateUtils.formatDate(bdcYgxxList.get(0).get("ZWLXJSQX"));
                                    bdbzzqse = bdcYgxxList.get(0).get("BDBZZQSE") == null ? "" : bdcYgxxList.get(0).get("BDBZZQSE").toString();
                                } else if (CollectionUtils.isNotEmpty(gdYgxxList)) {
                                    dyksqx = BankDateUtils.formatDate(gdYgxxList.get(0).get("ZWLXKSQX"));
                                    dyjsqx = BankDateUtils.formatDate(gdYgxxList.get(0).get("ZWLXJSQX"));
                                    bdbzzqse = gdYgxxList.get(0).get("BDBZZQSE") == null ? "" : gdYgxxList.get(0).get("BDBZZQSE").toString();
                                }

                                Map keymap = new HashMap();

                                strs[0] = String.valueOf(i + 1);
                                keymap.put("index", strs[0]);
                                strs[1] = String.valueOf(tempMap.get("BDCDJZMH") == null ? "" : tempMap.get("BDCDJZMH"));
                                keymap.put("dyzmh", strs[1]);
                                strs[2] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ? "" : (qlrYwrList.get(0).get("QLRMC") == null ? "" : qlrYwrList.get(0).getString("QLRMC")));
                                keymap.put("qlr", strs[2]);
                                strs[3] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ? "" : (qlrYwrList.get(0).get("YWRMC") == null ? "" : qlrYwrList.get(0).getString("YWRMC")));
                                keymap.put("ywr", strs[3]);
                                strs[4] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ? "" : (qlrYwrList.get(0).get("QLRZJH") == null ? "" : qlrYwrList.get(0).getString("QLRZJH")));
                                keymap.put("ywrzjhm", strs[4]);
                                strs[5] = String.valueOf(StringUtils.isEmpty(bdbzzqse) ? "" : bdbzzqse);
                                keymap.put("dyje", strs[5]);
                                strs[6] = String.valueOf(StringUtils.isEmpty(dyksqx) ? "" : dyksqx);
                                keymap.put("dyksqx", strs[6]);
                                strs[7] = String.valueOf(StringUtils.isEmpty(dyjsqx) ? "" : dyjsqx);
                                keymap.put("dyjsqx", strs[7]);
                                strs[8] = String.valueOf(CollectionUtils.isEmpty(zlList) ? "" : (zlList.get(0).get("ZL") == null ? "" : zlList.get(0).getString("ZL")));
                                keymap.put("zl", strs[8]);
                                StringBuilder zt = new StringBuilder();
                                if (CollectionUtils.isNotEmpty(qlztList)) {
                                    if (StringUtils.equals(qlztList.get(0).getString("DYZT"), "0") || StringUtils.equals(qlztList.get(0).getString("DYZT"), "现势")) {
                                        zt.append("抵押");
                                    } else if (StringUtils.equals(qlztList.get(0).getString("DYZT"), "历史") || StringUtils.equals(qlztList.get(0).getString("DYZT"), "终止")) {
                                        zt.append("抵押注销");
                                    } else if (StringUtils.equals(qlztList.get(0).getString("DYZT"), "临时")) {
                                        zt.append("临时");
                                    }
                                    if (StringUtils.equals(qlztList.get(0).getString("CQZX"), "1")) {
                                        zt.append("，产权注销");
                                    }
                                    if (StringUtils.equals(qlztList.get(0).getString("ISCF"), "1")) {
                                        zt.append("，查封");
                                    }
                                    if (StringUtils.equals(qlztList.get(0).get("ISYDY") == null ? "" : qlztList.get(0).get("ISYDY").toString(), "1")) {
                                        zt.append("，预抵押");
                                    }
                                }
                                strs[9] = String.valueOf(zt.toString());
                                keymap.put("qszt", strs[9]);


                                if(dyaqXxList.size() > 0){
                                    keymap.put("djsj", dyaqXxList.get(0).get("DJSJ").toString());
                                }
                                if(gdDyList.size() > 0){
                                    keymap.put("djsj", gdDyList.get(0).get("DJSJ").toString());
                                }
                                if(bdcYgxxList.size() > 0){
                                    keymap.put("djsj", bdcYgxxList.get(0).get("DJSJ").toString());
                                }
                                if(gdYgxxList.size() > 0){
                                    keymap.put("djsj", gdYgxxList.get(0).get("DJSJ").toString());
                                }

                                keymap.put("dysw", proidList.get(i).get("DYSW").toString());
                                retList.add(keymap);
                            }
                        }
                    }
                } else {//批量条件导出
                    //导出条件
                    List<String> listtem = new ArrayList<>();
                    listtem.add(((JSONObject) listTem.get(0)).get("qlr").toString());
                    param.put("yhcx", "true");
                    param.put("isydy", ((JSONObject) listTem.get(0)).get("isydy"));
                    param.put("iscf", ((JSONObject) listTem.get(0)).get("iscf"));
                    param.put("qlr", ((JSONObject) listTem.get(0)).get("qlr"));
                    if ("allsub".equals(((JSONObject) listTem.get(0)).get("qlr").toString())) {
                        param.put("qlrList", list);
                    } else {
                        param.put("qlrList", listtem);
                    }
                    //根据银行查询其下级网点
                    param.put("bankname", tempOrganList.get(0).getOrganName());
                    param.put("djcjkasj", ((JSONObject) listTem.get(0)).get("djcjkasj"));
                    param.put("djcjjssj", ((JSONObject) listTem.get(0)).get("djcjjssj"));
                    List<JSONObject> proidList = (List<JSONObject>) restRequestService.getRestPostData("/rest/v2/queryZmhList", param);
                    int size = proidList.size();
                    int count = size / 50;
                    int mod = size % 50;
                    try {
                        ExecutorService exec = Executors.newFixedThreadPool(50);
                        final CountDownLatch doneSignal = new CountDownLatch(50);
                        if (count < 1) {
                            wwdyxxInfoListHandle(proidList, retList);
                        } else {
                            for (int i = 0; i < 50; i++) {
                                if ((i + 1) * count + mod < size) {
                                    exec.execute(new BankController.WwdyxxInfoHandle(doneSignal, proidList, i * count, (i + 1) * count - 1,retList));
                                } else {
                                    exec.execute(new BankController.WwdyxxInfoHandle(doneSignal, proidList, i * count, size - 1,retList));
                                }
                            }
                            doneSignal.await();
                            exec.shutdown();
                        }
                    } catch (Exception e) {
                        logger.error("线程出现异常e:{}",e);
                    }
                }

            //装换成二维数组
            String[][] content = new String[retList.size()][title.length];
            for(int i =0; i < retList.size(); i++){
                int j =0;
                for (String ti : title){
                    if(StringUtils.equals(ti,"序号")){
                        content[i][j] = String.valueOf(i+1);
                        j=j+1;
                    }else if (StringUtils.equals(ti,"抵押证明号")){
                        content[i][j] = retList.get(i).get("dyzmh").toString();
                        j=j+1;
                    }else if (StringUtils.equals(ti,"权利人")){
                        content[i][j] = retList.get(i).get("qlr").toString();
                        j=j+1;
                    }else if (StringUtils.equals(ti,"义务人")){
                        content[i][j] = retList.get(i).get("ywr").toString();
                        j=j+1;
                    }else if (StringUtils.equals(ti,"义务人证件号码")){
                        content[i][j] = retList.get(i).get("ywrzjhm").toString();
                        j=j+1;
                    }else if (StringUtils.equals(ti,"抵押金额")){
                        content[i][j] = retList.get(i).get("dyje").toString();
                        j=j+1;
                    }else if (StringUtils.equals(ti,"抵押开始时间")){
                        content[i][j] = retList.get(i).get("dyksqx").toString();
                        j=j+1;
                    }else if (StringUtils.equals(ti,"抵押结束时间")){
                        content[i][j] = retList.get(i).get("dyjsqx").toString();
                        j=j+1;
                    }else if (StringUtils.equals(ti,"坐落")){
                        content[i][j] = retList.get(i).get("zl").toString();
                        j=j+1;
                    }else if (StringUtils.equals(ti,"权力状态")){
                        content[i][j] = retList.get(i).get("qszt").toString();
                        j=j+1;
                    }else if (StringUtils.equals(ti,"登记时间")){
                        if(retList.get(i).containsKey("djsj")){
                            content[i][j] = retList.get(i).get("djsj").toString();
                        }else {
                            content[i][j] ="";
                        }
                        j=j+1;
                    }else if (StringUtils.equals(ti,"抵押顺位")){
                        if(StringUtils.isNotBlank(retList.get(i).get("dysw").toString())){
                            content[i][j] = retList.get(i).get("dysw").toString();
                        }else {
                            content[i][j] ="";
                        }
                        j=j+1;
                    }
                }
            }

            String fileName = System.currentTimeMillis() + ".xls";
            HSSFWorkbook wb = getHSSFWorkbook(sheetName, title, content, null);
            try {
                setResponseHeader(response, fileName);
                OutputStream os = response.getOutputStream();
                wb.write(os);
                os.flush();
                os.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void setResponseHeader(HttpServletResponse response,
                                  String fileName) {
        try {
            try {
                fileName = new String(fileName.getBytes(), "ISO8859-1");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            response.setContentType("application/octet-stream;charset=ISO8859-1");
            response.setHeader("Content-Disposition", "attachment;filename="
                    + fileName);
            response.addHeader("Pargam", "no-cache");
            response.addHeader("Cache-Control", "no-cache");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
