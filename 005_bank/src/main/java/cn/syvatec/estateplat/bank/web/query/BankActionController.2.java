package cn.syvatec.estateplat.bank.web.query;

import cn.syvatec.estateplat.bank.entity.BdcZdYhdz;
import cn.syvatec.estateplat.bank.mapper.bank.CxsqMapper;
import cn.syvatec.estateplat.bank.model.GxYhCqxxVO;
import cn.syvatec.estateplat.bank.model.GxYhDyxxVO;
import cn.syvatec.estateplat.bank.model.GxYhPldyxxVO;
import cn.syvatec.estateplat.bank.model.GxYhZhdxxVO;
import cn.syvatec.estateplat.bank.service.RestRequestService;
import cn.syvatec.estateplat.bank.service.bank.BankRegisterService;
import cn.syvatec.estateplat.bank.utils.BankDateUtils;
import cn.syvatec.estateplat.bank.utils.PublicUtil;
import cn.syvatec.estateplat.bank.utils.cons.Constants;
import cn.syvatec.estateplat.bank.utils.printexcel.access.ExcelBean;
import cn.syvatec.estateplat.bank.web.BaseController;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.exchange.share.GxYhDyaq;
import cn.syvatec.estateplat.model.exchange.share.GxYhYwxx;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.alnerex.plat.service.SysUserService;
import com.alnerex.plat.vo.PfOrganVo;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.web.SessionUtil;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/action/bank")
public class BankActionController extends BaseController {

    @Autowired
    private RestRequestService restRequestService;
    @Autowired
    private BankRegisterService bankRegisterService;
    @Autowired
    @Qualifier("serverEntityMapper")
    private EntityMapper serverEntityMapper;
    @Autowired
    @Qualifier("entityMapper")
    private EntityMapper entityMapper;
    @Autowired
    private CxsqMapper cxsqMapper;
    @Autowired
    SysUserService sysUserService;

    /**
     * 导出excel表
     */
    @RequestMapping("/exportAllYz")
    public String exportAllYz(String json, HttpServletRequest request) {
        String[] proids = (String[]) request.getSession().getAttribute("proids");
        List<String> proidList = Arrays.asList(proids);
        List<JSONObject> list = null;
        JSONObject param = new JSONObject();
        param.put("proids", proidList);
        List qlrList = null;
        List zlList = null;
        List qlztList = null;
        List<Map<String, String>> result1 = null;
        List qlrYwrList = null;
        List<String> sfBhList = new ArrayList<String>();// 保存是否包含本行
        Map dyaParam = null;
        JSONArray cqzhs = new JSONArray();
        JSONArray zmhs = new JSONArray();
        JSONArray bdcqzhs = new JSONArray();
        JSONArray qlids = new JSONArray();
        param.put("qlr", "allsub");// 默认查询分行为本行的数据
        param.put("order", "order by dyksrq desc");
        if (StringUtils.isNotBlank(json)) {
            UserInfo userInfo = SessionUtil.getCurrentUser();
            List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
            param.put("bankname", tempOrganList.get(0).getOrganName());
            qlrList = new ArrayList();
            String qlr = param.get("qlr").toString();
            List<String> bankNameList = new ArrayList<String>();
            if (StringUtils.equals(qlr, "allsub")) {
                Example example = new Example(BdcZdYhdz.class);
                example.createCriteria().andEqualTo("bankname", tempOrganList.get(0).getOrganName());
                example.setOrderByClause("xh");
                List<BdcZdYhdz> bankList = null;
                bankList = serverEntityMapper.selectByExample(example);

                if (CollectionUtils.isNotEmpty(bankList)) {
                    for (BdcZdYhdz bdcZdYhdz : bankList) {
                        qlrList.add(bdcZdYhdz.getSubbankname());
                    }
                }
                for (BdcZdYhdz bank : bankList) {
                    bankNameList.add(bank.getSubbankname());
                }

            } else {
                qlrList.add(qlr);
            }
            List<String[]> retList = new ArrayList<String[]>();
            if (CollectionUtils.isNotEmpty(proidList)) {

                param.put("qlrList", qlrList);
                param.remove("proids");
                param.put("proidList", proidList);
                list = (List<JSONObject>) restRequestService.getRestPostData("/rest/v2/queryZmhList", param);
                Map map = new HashMap();
                map.put("proids", proidList);
                qlrYwrList = (List) restRequestService.getRestPostData("/rest/v2/qlrAndYwrList", map);
                zlList = (List) restRequestService.getRestPostData("/rest/v2/zlList", map);
                qlztList = (List) restRequestService.getRestPostData("/rest/v2/qlztList", map);
                result1 = (List<Map<String, String>>) restRequestService.getRestPostData("/rest/v2/bdcbjjd/getBjjdV2", map);
                for (JSONObject xx : list) {
                    bdcqzhs.add(xx.get("YCQZH").toString());
                    zmhs.add(xx.get("BDCDJZMH").toString());
                    qlids.add(xx.get("YCQQLID").toString());

                }
                dyaParam = new HashMap();
                cqzhs.add("");
                dyaParam.put("bdcqzhs", cqzhs);
                dyaParam.put("bankname", tempOrganList.get(0).getOrganName());
                dyaParam.put("qlids", qlids);
                List<Map<String, String>> result = new ArrayList<Map<String, String>>();
                result = (List<Map<String, String>>) restRequestService.getRestPostData("/rest/v2/dyaq", dyaParam);
                for (int r = 0; r < qlids.size(); r++) {
                    String flag = "";
                    String message = "";
                    List<Map> dyaqList = new ArrayList<Map>();
                    for (Map dyaq : result) {


                        if (PublicUtil.containsSplitBySlash(dyaq.get("QLID").toString(), qlids.get(r).toString())) {
                            dyaqList.add(dyaq);
                        }
                    }

                    if (dyaqList.size() > 0) {
                        Calendar calendar = Calendar.getInstance();
                        Long djsj = 0L;
                        try {
                            calendar.setTime(BankDateUtils.parseDate(dyaqList.get(0).get("DJSJ").toString()));
                            djsj = calendar.getTimeInMillis();
                        } catch (ParseException e) {
                        }
                        List<Map> zyList = new ArrayList<Map>();
                        for (Map dy : dyaqList) {
                            Calendar calendar1 = Calendar.getInstance();
                            Long dydjsj = 0L;
                            try {
                                calendar1.setTime(BankDateUtils.parseDate(dy.get("DJSJ").toString()));
                                dydjsj = calendar1.getTimeInMillis();
                            } catch (ParseException e) {
                            }
                            if (djsj > dydjsj) {
                                djsj = dydjsj;
                            }
                            dy.put("djsj", dydjsj);
                            zyList.add(dy);
                        }
                        for (int i = 0; i < zyList.size(); i++) {
                            if (zyList.get(i).get("BDCDJZMH").equals(zmhs.get(r).toString())) {
                                zyList.remove(i);
                                break;
                            }

                        }
                        if (zyList.size() > 1) {
                            for (int i = 0; i < zyList.size(); i++) {
                                if (zyList.get(i).get("djsj").equals(djsj)) {
                                    zyList.remove(i);
                                    break;
                                }

                            }
                        }
                        for (Map zy : zyList) {
                            if (bankNameList.contains(zy.get("QLRMC"))) {
                                flag += "1";
                            } else {
                                flag += "2";
                            }
                        }
                        if (flag.indexOf("1") > -1 && flag.indexOf("2") > -1) {
                            message = "本行、他行";
                        }
                        if (flag.indexOf("1") == -1 && flag.indexOf("2") > -1) {
                            message = "他行";
                        }
                        if (flag.indexOf("2") == -1 && flag.indexOf("1") > -1) {
                            message = "本行";
                        }
                        if (CollectionUtils.isEmpty(zyList)) {
                            message = "";
                        }
                        sfBhList.add(message);
                    } else {
                        sfBhList.add("");
                    }

                }
                if (CollectionUtils.isNotEmpty(list)) {
                    for (int i = 0; i < list.size(); i++) {
                        Map temp = list.get(i);
                        if (temp != null) {
                            String[] strs = new String[9];
                            for (int j = 0; j < strs.length; j++) {
                                strs[j] = "";
                            }
                            String proid = temp.get("PROID").toString();
                            strs[0] = String.valueOf(i + 1);
                            strs[1] = String.valueOf(temp.get("BDCDJZMH") == null ? "" : temp.get("BDCDJZMH"));

                            for (int r = 0; r < qlrYwrList.size(); r++) {
                                if (proid.equals(((JSONObject) qlrYwrList.get(r)).get("PROID"))) {
                                    strs[2] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ? "" : ((JSONObject) qlrYwrList.get(r)).get("QLRMC"));
                                    if (((JSONObject) qlrYwrList.get(r)).get("QLRMC") == null) {
                                        strs[2] = "";
                                    } else
                                        strs[2] = ((JSONObject) qlrYwrList.get(r)).getString("QLRMC");
                                    strs[3] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ? "" : ((JSONObject) qlrYwrList.get(r)).get("YWRMC"));
                                    if (((JSONObject) qlrYwrList.get(r)).get("YWRMC") == null) {
                                        strs[3] = "";
                                    } else
                                        strs[3] = ((JSONObject) qlrYwrList.get(r)).getString("YWRMC");
                                }
                            }
                            for (int r = 0; r < zlList.size(); r++) {
                                if (proid.equals(((JSONObject) zlList.get(r)).get("PROID"))) {
                                    strs[4] = String.valueOf(CollectionUtils.isEmpty(zlList) ? "" : ((JSONObject) zlList.get(r)).get("ZL") == null);
                                    if (((JSONObject) zlList.get(r)).get("ZL") == null) {
                                        strs[4] = "";
                                    } else
                                        strs[4] = ((JSONObject) zlList.get(r)).getString("ZL");
                                }
                            }
                            for (int r = 0; r < qlztList.size(); r++) {
                                if (proid.equals(((JSONObject) qlztList.get(r)).get("PROID"))) {
                                    StringBuilder zt = new StringBuilder();
                                    if (CollectionUtils.isNotEmpty(qlztList)) {
                                        if (StringUtils.equals(((JSONObject) qlztList.get(r)).getString("DYZT"), "0") || StringUtils.equals(((JSONObject) qlztList.get(r)).getString("DYZT"), "现势")) {
                                            zt.append("抵押");
                                        } else if (StringUtils.equals(((JSONObject) qlztList.get(r)).getString("DYZT"), "历史") || StringUtils.equals(((JSONObject) qlztList.get(r)).getString("DYZT"), "终止")) {
                                            zt.append("抵押注销");
                                        } else if (StringUtils.equals(((JSONObject) qlztList.get(r)).getString("DYZT"), "临时")) {
                                            zt.append("临时");
                                        }
                                        if (StringUtils.equals(((JSONObject) qlztList.get(r)).getString("CQZX"), "1")) {
                                            zt.append("，产权注销");
                                        }
                                        if (StringUtils.equals(((JSONObject) qlztList.get(r)).getString("ISCF"), "1")) {
                                            zt.append("，查封");
                                        }
                                        if (StringUtils.equals(((JSONObject) qlztList.get(r)).get("ISYDY") == null ? "" : ((JSONObject) qlztList.get(r)).get("ISYDY").toString(), "1")) {
                                            zt.append("，预抵押");
                                        }
                                    }
                                    strs[5] = String.valueOf(zt.toString());
                                }

                            }
                            strs[6] = sfBhList.get(i);
                            for (int r = 0; r < result1.size(); r++) {
                                if (proid.equals(((Map) result1.get(r)).get("PROID"))) {
                                    strs[7] = String.valueOf(CollectionUtils.isEmpty(result1) ? "" : result1.get(r).get("JDMC"));
                                    if (CollectionUtils.isNotEmpty(result1)) {
                                        if (result1.get(r).get("JDMC") == null) {
                                            strs[7] = "";
                                        } else {
                                            strs[7] = result1.get(r).get("JDMC");
                                        }
                                    } else {
                                        strs[7] = "";
                                    }
                                }
                            }
                            strs[8] = MapUtils.getString(temp, "BJSJ", "");
                            retList.add(strs);

                        }

                    }
                    HashMap<String, List<String[]>> map1 = new HashMap<String, List<String[]>>();
                    ExcelBean eb = new ExcelBean();
                    map1.put("group1", retList);
                    eb.setGroupMap(map1);
                    eb.setExcelTemplate("dyaqDyExportYZ.xls");
                    eb.setExcelXml("dyaqDyExportYZ.xml");
                    eb.printExcel(request);
                }
                return "common/downExcel";
            }
        }
        return null;
    }

    /**
     * 提交抵押登记信息
     */
    @ResponseBody
    @RequestMapping("/submitLrxx")
    public Object submitLrxx(@RequestBody GxYhDyxxVO gxYhDyxxVO) {
        if (!StringUtils.isNotBlank(AppConfig.getProperty("bank.different.area")) || !"true".equals(AppConfig.getProperty("bank.different.area"))) {
            gxYhDyxxVO.getGxYhYwxx().setDwdm(AppConfig.getProperty("bank.dysq.dwdm"));
        }
        if (StringUtils.equals(AppConfig.getProperty("bank.dwdm.region.code"), "true")) {
            gxYhDyxxVO.getGxYhYwxx().setDwdm(SessionUtil.getCurrentUser().getRegionCode());
        }
        String result = null;
        JSONObject jsonObject = new JSONObject();
        result = (String) bankRegisterService.saveRegisterInfo(gxYhDyxxVO);
        jsonObject.put("result", result);
        return jsonObject.toString();
    }

    /**
     * 提交抵押登记信息
     */
    @ResponseBody
    @RequestMapping("/submitLrxxZhd")
    public Object submitLrxxZhd(@RequestBody GxYhZhdxxVO gxYhZhdxxVO) {
        gxYhZhdxxVO.getGxYhYwxx().setDwdm(AppConfig.getProperty("bank.dysq.dwdm"));
        if (StringUtils.equals(AppConfig.getProperty("bank.dwdm.region.code"), "true")) {
            gxYhZhdxxVO.getGxYhYwxx().setDwdm(SessionUtil.getCurrentUser().getRegionCode());
        }
        String result = null;
        JSONObject jsonObject = new JSONObject();
        result = (String) bankRegisterService.saveRegisterInfoZhd(gxYhZhdxxVO);
        jsonObject.put("result", result);
        return jsonObject.toString();
    }

    /**
     * 更新抵押注销信息
     */
    @ResponseBody
    @RequestMapping("/updatePldyzxLrxx")
    public Object updatePldyzxLrxx(String ywxxlsh, String ywlx, String zxdyyy) {

        int flag = 1;
        GxYhYwxx gxYhYwxx = cxsqMapper.getYwxxByYwxxlsh(ywxxlsh);
        List<GxYhDyaq> gxYhDyaqList = cxsqMapper.getDyaqxx(gxYhYwxx.getId());
        gxYhYwxx.setYwbm(ywlx);
        flag*=entityMapper.saveOrUpdate(gxYhYwxx,gxYhYwxx.getId());
        for (GxYhDyaq dyaq : gxYhDyaqList) {
            dyaq.setZxdyyy(zxdyyy);
            flag*=entityMapper.saveOrUpdate(dyaq,dyaq.getQlid());
        }
        String result = null;
        if(flag == 1){
            result = "success";
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("result", result);
        return jsonObject.toString();
    }

    /**
     * 批量：提交抵押登记信息
     */
    @ResponseBody
    @RequestMapping("/submitPllrxx")
    public Object submitPllrxx(@RequestBody GxYhPldyxxVO gxYhPldyxxVO) {
        if (StringUtils.equals(AppConfig.getProperty("bank.dwdm.region.code"), "true")) {
            gxYhPldyxxVO.getGxYhYwxx().setDwdm(SessionUtil.getCurrentUser().getRegionCode());
        }
        String result = null;
        JSONObject jsonObject = new JSONObject();
        result = (String) bankRegisterService.saveRegisterInfoPldy(gxYhPldyxxVO);
        jsonObject.put("result", result);
        return jsonObject.toString();
    }

    /**
     * 批量：提交抵押注销登记信息
     */
    @ResponseBody
    @RequestMapping("/submitPlzxlrxx")
    public Object submitPlZxlrxx(@RequestBody GxYhPldyxxVO gxYhPldyxxVO) {
        if (StringUtils.equals(AppConfig.getProperty("bank.dwdm.region.code"), "true")) {
            gxYhPldyxxVO.getGxYhYwxx().setDwdm(SessionUtil.getCurrentUser().getRegionCode());
        }
        String result = null;
        JSONObject jsonObject = new JSONObject();
        result = (String) bankRegisterService.saveRegisterInfoPldyzx(gxYhPldyxxVO);
        jsonObject.put("result", result);
        return jsonObject.toString();
    }

    /**
     * 提交转移登记信息
     */
    @ResponseBody
    @RequestMapping("/submitZyLrxx")
    public Object submitZyLrxx(@RequestBody GxYhCqxxVO gxYhCqxxVO) {
        String result = null;
        JSONObject jsonObject = new JSONObject();
        result = bankRegisterService.saveZyxx(gxYhCqxxVO);
        jsonObject.put("result", result);
        return jsonObject.toString();
    }

    /**
     * 提交预告登记信息（yancheng 版本不保存，直接返回成功）
     */
    @ResponseBody
    @RequestMapping("/submitYgLrxx")
    public Object submitYgLrxx(@RequestBody GxYhCqxxVO gxYhCqxxVO) {
        String result = null;
        JSONObject jsonObject = new JSONObject();
        if (!"yancheng".equals(Constants.plVersion)) {
            result = bankRegisterService.saveYgxx(gxYhCqxxVO);
        } else {
            result = "success";
        }
        jsonObject.put("result", result);
        return jsonObject.toString();
    }

}
