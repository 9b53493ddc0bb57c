package cn.syvatec.estateplat.bank.web.query;

import cn.syvatec.estateplat.bank.entity.BdcZdYhdz;
import cn.syvatec.estateplat.bank.mapper.bank.CxsqMapper;
import cn.syvatec.estateplat.bank.mapper.server.BankForServerMapper;
import cn.syvatec.estateplat.bank.mapper.server.BdcSpxxMapper;
import cn.syvatec.estateplat.bank.mapper.server.ZdMapper;
import cn.syvatec.estateplat.bank.service.bank.BankRemoteService;
import cn.syvatec.estateplat.bank.service.business.BankService;
import cn.syvatec.estateplat.bank.utils.BankDateUtils;
import cn.syvatec.estateplat.bank.utils.FileUtil;
import cn.syvatec.estateplat.bank.utils.PlatformUtil;
import cn.syvatec.estateplat.bank.utils.PublicUtil;
import cn.syvatec.estateplat.bank.utils.cons.Constants;
import cn.syvatec.estateplat.bank.web.BaseController;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import com.alnerex.fileCenter.model.Node;
import com.alnerex.fileCenter.service.NodeService;
import com.alnerex.plat.service.SysUserService;
import com.alnerex.plat.service.SysWorkFlowInstanceService;
import com.alnerex.plat.vo.PfOrganVo;
import com.alnerex.plat.vo.PfWorkFlowInstanceVo;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.web.SessionUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/query/bank")
public class BankController extends BaseController {

    @Autowired
    @Qualifier(value = "serverEntityMapper")
    private EntityMapper serverEntityMapper;

    @Autowired
    private ZdMapper zdMapper;

    @Autowired
    @Qualifier("SysWorkFlowInstanceService")
    SysWorkFlowInstanceService sysWorkFlowInstanceService;

    @Autowired
    private PlatformUtil platformUtil;

    @Autowired
    private BankRemoteService bankRemoteService;

    @Autowired
    BankForServerMapper bankForServerMapper;

    @Autowired
    private CxsqMapper cxsqMapper;

    @Autowired
    private SysUserService sysUserService;

    @Autowired
    @Qualifier("BdcdjFileCenterNodeServiceImpl")
    private NodeService bdcdjFileCenterNodeServiceImpl;
    
    @Autowired
    private BdcSpxxMapper bdcSpxxMapper;

    @Autowired
    private BankService bankService;

    @ResponseBody
    @RequestMapping(value = "/printPdfZmTem", method = {RequestMethod.POST, RequestMethod.GET} )
    public String printPdfZmTem(String proid,HttpServletRequest request, HttpServletResponse res){
        String msg = "true";
        StringBuilder sb  = null;
        String fileCenterUrl = platformUtil.initOptProperties(AppConfig.getProperty("bdcdj.fileCenter.url"));

        String bdcqzh = null;
        Example example = new Example(BdcXm.class);
        example.createCriteria().andEqualTo("proid", proid );
        List<BdcXm> bdcXmList = serverEntityMapper.selectByExample(example);
        if(CollectionUtils.isNotEmpty(bdcXmList)){
            for (BdcXm bdcXm : bdcXmList){
                switch (Integer.valueOf(bdcXm.getQllx())){//根据权利类型查询不动产权证号
                    case 18:
                        Map queryMaps = Maps.newHashMap();
                        queryMaps.put("proid",bdcXm.getProid());
                        List<Map<String, String>> bdcqzhList = bankForServerMapper.getBdcqzByproid(queryMaps);
                        if(CollectionUtils.isNotEmpty(bdcqzhList)){
                            bdcqzh = bdcqzhList.get(0).get("BDCQZH");
                        }
                        break;
                    case 19:
                        Map queryMapYdy = Maps.newHashMap();
                        queryMapYdy.put("yhsqywh", bdcXm.getYhsqywh());
                        List<Map<String, String>> bdcXmListYdy = bankForServerMapper.getBdcxmByproidForYdyzm(queryMapYdy);
                        if(CollectionUtils.isNotEmpty(bdcXmListYdy)){
                            queryMapYdy.put("proid",bdcXmListYdy.get(0).get("PROID"));
                        }
                        List<Map<String, String>> bdcqzhListYdy = bankForServerMapper.getBdcqzByproid(queryMapYdy);
                        if(CollectionUtils.isNotEmpty(bdcqzhListYdy)){
                            bdcqzh = bdcqzhListYdy.get(0).get("BDCQZH");
                        }
                        break;
                }
            }


            String wiid = bdcXmList.get(0).getWiid();
            PfWorkFlowInstanceVo pfWorkFlowInstanceVo = sysWorkFlowInstanceService.getWorkflowInstance(wiid);
            if (pfWorkFlowInstanceVo != null) {
                proid = pfWorkFlowInstanceVo.getProId();
            }

            Node rootNode = platformUtil.getRootNodes(proid);
            if(rootNode != null && rootNode.getId() != null){
                List<Node> nodeList = bdcdjFileCenterNodeServiceImpl.getChildNodes(rootNode.getId());
                if(CollectionUtils.isNotEmpty(nodeList)){
                    for (Node node : nodeList){
                        List<Node> childNodes = bdcdjFileCenterNodeServiceImpl.getChildNodes(node.getId());
                        if(CollectionUtils.isNotEmpty(childNodes)){
                            for(Node node1 : childNodes){
                                if(bdcqzh != null && node1.getName().indexOf(bdcqzh)>-1){//获取名称含有不动产权证号的文件
                                    sb = new StringBuilder();
                                    sb.append(fileCenterUrl + "/file/get.do?fid=");
                                    sb.append(node1.getId());
                                    break;
                                }
                            }
                        }
                    }

                }
            }

            if(sb!=null){
                FileUtil.downloadPdfFile(sb.toString(), bdcqzh, res);
            }else{
                msg = "false";
            }

        }else{
            msg = "error";
        }
        return msg;
    }

    /**
     * 统计分析页面
     */
    @RequestMapping(value = "/tjfx", method = {RequestMethod.POST, RequestMethod.GET} )
    public String tjfx(Model model) {
        UserInfo userInfo = SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        List<BdcZdYhdz> bankList = null;
        if (CollectionUtils.isNotEmpty(tempOrganList)) {
            Example example = new Example(BdcZdYhdz.class);
            example.createCriteria().andEqualTo("bankname", tempOrganList.get(0).getOrganName());
            example.setOrderByClause("xh");
            bankList = serverEntityMapper.selectByExample(example);
            model.addAttribute("bankList", bankList);
        }
        return "query/bank/bjywTjfx";
    }

    /**
     * 获取银行业务统计信息
     */
    @ResponseBody
    @RequestMapping(value = "/getYhBjyw", method = {RequestMethod.POST, RequestMethod.GET} )
    public List<Map<String, String>> getYhBjyw(Date beginTime, Date endTime, String qlr) {
        Map<String, Object> parms = Maps.newHashMap();
        if (beginTime != null) {
            parms.put("beginTime", BankDateUtils.formatDate_2(beginTime));
        }

        if (endTime != null) {
            parms.put("endTime", BankDateUtils.formatDate_2(endTime));
        }
        List qlrList = new ArrayList<>();
        if (StringUtils.equals(qlr, "allsub")) {
            UserInfo userInfo = SessionUtil.getCurrentUser();
            List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
            if (CollectionUtils.isNotEmpty(tempOrganList)) {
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
            }
        } else {
            qlrList.add(qlr);
        }
        parms.put("qlrList", qlrList);
        List<Map<String, String>> result = cxsqMapper.getGxYhBjYwxx(parms);
        if (CollectionUtils.isNotEmpty(result)) {
            for (int i = 0; i < result.size(); i++) {
                result.get(i).put("CREATETIME", BankDateUtils.formatDate_2(result.get(i).get("CREATETIME")));
                if ("0".equals(result.get(i).get("SFHCDZZZ"))) {
                    result.get(i).put("SFHCDZZZ", "是");
                } else if ("1".equals(result.get(i).get("SFHCDZZZ"))) {
                    result.get(i).put("SFHCDZZZ", "否");
                }
            }
        }
        return result;
    }

    /**
     * 预抵押申请信息录入页面
     * 按不动产权证号查询权证和权利人信息并填充到页面
     */
    @SuppressWarnings("unchecked")
    @RequestMapping("getYdysqQlr")
    public Object getYdysqQlr(String bdcdyh, Model model, String bdcqzh, String zsid, String xmly, String tdzh,
                              String zl, String cqzh, String fczh, String jzmj, String dwdm, String ywlxpd) {
        List requireFieldList = new ArrayList();
        String requireStr = AppConfig.getProperty("bank.xxlr.require.field");
        if (StringUtils.isNotBlank(requireStr)) {
            requireFieldList = Arrays.asList(requireStr.split(","));
        }
        List requireFieldListTd = new ArrayList();
        String requireStrTd = AppConfig.getProperty("bank.xxlr.require.field.td");
        if (StringUtils.isNotBlank(requireStrTd)) {
            requireFieldListTd = Arrays.asList(requireStrTd.split(","));
        }
        List requireListBt = new ArrayList();
        String requireBt = AppConfig.getProperty("bank.xxlr.require.field.btxpz");
        if (StringUtils.isNotBlank(requireBt)) {
            requireListBt = Arrays.asList(requireBt.split(","));
        }
        StringBuilder sb = new StringBuilder();
        double fwmj = 0;
        double tdmj = 0;
        Map param = new HashMap();

        List<String> bdcqzhList = new ArrayList<String>();
        String bdcqzhTemp = "";
        if (StringUtils.isNotBlank(bdcqzh) && StringUtils.equals(xmly, "bdc")) {
            bdcqzhList = Arrays.asList(bdcqzh.split(","));
            bdcqzhTemp = bdcqzhList.get(0);
        } else {
            bdcqzhTemp = bdcqzh;
        }

        String ygdjzmh = "";
        if (StringUtils.isNotBlank(bdcqzh) && StringUtils.equals(xmly, "bdcdy")) {
            ygdjzmh = bdcqzh;
        }
        model.addAttribute("ygdjzmh", ygdjzmh);

        List<Map<String, String>> result = (List<Map<String, String>>) queryBdcqzXx(bdcqzhTemp, null, null, null, zsid, bdcqzhList, null, null, null);
        if (CollectionUtils.isNotEmpty(result)) {
            //坐落取第一条记录
            zl = result.get(0).get("ZL");
        }

        if (CollectionUtils.isNotEmpty(result)) {
            for (Map<String, String> map : result) {
                if (StringUtils.isBlank(sb)) {
                    sb.append(map.get("BDCQZH"));
                } else {//已包含则不再拼接
                    if (!StringUtils.contains(sb, map.get("BDCQZH"))) {
                        sb.append("," + map.get("BDCQZH"));
                    }
                }
            }
            //房屋面积和土地面积取第一条记录
            fwmj = result.get(0).get("FWMJ") == null ? 0 : Double.valueOf(String.valueOf(result.get(0).get("FWMJ")));
            tdmj = result.get(0).get("TDMJ") == null ? 0 : Double.valueOf(String.valueOf(result.get(0).get("TDMJ")));
        }


        if (StringUtils.isNotBlank(tdzh)) {
            List<String> tdzhList = Arrays.asList(tdzh.split(","));
            List<Map<String, String>> tdResult = (List<Map<String, String>>) queryBdcqzXx(null, null, null, null, null, tdzhList, "gdTdsyq", null, null);
            if (CollectionUtils.isNotEmpty(tdResult)) {
                tdmj += tdResult.get(0).get("TDMJ") == null ? 0 : Double.valueOf(String.valueOf(tdResult.get(0).get("TDMJ")));

            }
        }
        param.put("bdcqzh", bdcqzhTemp);

        Map<String, Object> qlrMap = (Map<String, Object>) bankRemoteService.queryZsxxAndQlr(param);

        model.addAttribute("qlrList", JSON.toJSONString(qlrMap.get("qlrList")));
        model.addAttribute("bdcqzh", sb);
        model.addAttribute("xmly", xmly);
        if (StringUtils.isNotBlank(zl)) {
            model.addAttribute("dywzl", zl);
        }
        if (StringUtils.isEmpty(ywlxpd)) {
            dwdm = AppConfig.getProperty("bank.dysq.dwdm");
        }
        model.addAttribute("dwdm", dwdm);

        if (StringUtils.isNotBlank(tdzh)) {
            model.addAttribute("fdtdzh", StringUtils.substring(tdzh, 0, tdzh.length() - 1));
        }

        Map queryMap = Maps.newHashMap();
        queryMap.put("tableName", Constants.ZdEnum.GYFS.getTableName());
        List gyfsList = zdMapper.getZd(queryMap);
        model.addAttribute("gyfsList", gyfsList);

        if (StringUtils.isNotBlank(AppConfig.getProperty("bank.dysq.djzx")) && "true".equals(AppConfig.getProperty("bank.dysq.djzx"))) {
            queryMap.clear();
            queryMap.put("tableName", "GX_YH_ZD_DJZX");
            List djzxList = cxsqMapper.getZd(queryMap);
            model.addAttribute("djzxList", djzxList);
        }

        model.addAttribute("bank_dysq_djzx", AppConfig.getProperty("bank.dysq.djzx"));
        model.addAttribute("bank_fjgl_sqlx_djzx", AppConfig.getProperty("bank.fjgl.sqlx.djzx"));


        String zwrXs = AppConfig.getProperty("bank.xxlr.zwrxs");
        String dlrXs = AppConfig.getProperty("bank.xxlr.dlrxs");
        String lzrXs = AppConfig.getProperty("bank.xxlr.lzrxs");

        if (StringUtils.equals(zwrXs, "true")) {
            model.addAttribute("zwrxs", "true");
        } else {
            model.addAttribute("zwrxs", "false");
        }


        if (StringUtils.equals(dlrXs, "true")) {
            model.addAttribute("dlrxs", "true");
        } else {
            model.addAttribute("dlrxs", "false");
        }

        if (StringUtils.equals(lzrXs, "true")) {
            model.addAttribute("lzrxs", "true");
        } else {
            model.addAttribute("lzrxs", "false");
        }

        model.addAttribute("cqzh", cqzh);
        model.addAttribute("fczh", fczh);
        model.addAttribute("tdzh", tdzh);
        model.addAttribute("fwmj", fwmj);

        if (StringUtils.isNotBlank(jzmj)) {
            model.addAttribute("jzmj", Double.valueOf(String.valueOf(jzmj)));
        }
        if (tdmj == 0) {
            //土地面积为空时按不动产单元号从审批信息中取宗地面积
            Map mapspxx = Maps.newHashMap();
            mapspxx.put("bdcdyh", bdcdyh);
            List<Map> listbdcspxx = bdcSpxxMapper.getBdcSpxxByBdcdyh(mapspxx);
            if (CollectionUtils.isNotEmpty(listbdcspxx)) {
                if (listbdcspxx.get(0).get("ZDZHMJ") != null) {
                    tdmj = Double.parseDouble(listbdcspxx.get(0).get("ZDZHMJ").toString());
                }
            }
        }

        Map<String, Object> areaMap = bankService.submitAreaConfig();
        PublicUtil.transferMapToModel(areaMap, model);
        model.addAttribute("tdmj", tdmj);
        model.addAttribute("ywlxpd", ywlxpd);
        model.addAttribute("bdcdyh", bdcdyh);

        model.addAttribute("sysVersion", AppConfig.getProperty("sys.version"));
        model.addAttribute("requireFieldList", JSON.toJSONString(requireFieldList));
        model.addAttribute("requireFieldListTd", JSON.toJSONString(requireFieldListTd));
        model.addAttribute("requireListBt", JSON.toJSONString(requireListBt));
        //金坛是否启用银行共有比例功能
        model.addAttribute("bank_jintan_gybl", Constants.bank_jintan_gybl);
        model.addAttribute("bank_yancheng_dyaqr", Constants.bank_yancheng_dyaqr);
        model.addAttribute("application_readIdCard_enable", Constants.APPLICATION_READIDCARD_ENABLE);
        //如果是句容版本则加载登记原因
        if ("jurong".equals(sysVersion)) {
            queryMap.clear();
            queryMap.put("tableName", "GX_YH_ZD_DJYY");
            List djyyList = cxsqMapper.getZd(queryMap);
            model.addAttribute("djyyList", djyyList);

            queryMap.clear();
            queryMap.put("tableName", "GX_YH_ZD_DJZX");
            List djzxList = cxsqMapper.getZd(queryMap);
            model.addAttribute("djzxList", djzxList);

            return "query/" + sysVersion + "/ydysqXxlr";
        }


        return "query/bank/ydysqXxlr";
    }

    /**
     * 查询不动产权证 list
     * bdcqzh      不动产权证号
     * qlr         权利人
     * bdcqzhList  不动产权证号列表
     */
    @ResponseBody
    @RequestMapping("/queryBdcqzXx")
    public Object queryBdcqzXx(String bdcqzh, String qlr, String zl, String tdzl, String zsid, @RequestParam(value = "bdcqzhList[]", required = false) List<String> bdcqzhList, String xmly, String cxcqz, String cxmd) {
        String fuzzyMatch = "false";
        String sfcxZx = AppConfig.getProperty("bank.dysq.cqzx.enable");
        String dwdm = AppConfig.getProperty("bank.dysq.dwdm");
        JSONObject param = new JSONObject();
        if (StringUtils.isNotBlank(bdcqzh)) {
            param.put("bdcqzh", bdcqzh);
        }
        if (StringUtils.isNotBlank(qlr)) {
            param.put("qlr", qlr);
        }
        if (bdcqzhList != null && bdcqzhList.size() > 0) {
            param.put("bdcqzhList", bdcqzhList);
        }
        if (StringUtils.isNotBlank(xmly)) {
            param.put("xmly", xmly);
        }
        if (StringUtils.isNotBlank(zsid)) {
            param.put("zsid", zsid);
        }
        if (StringUtils.isNotBlank(zl)) {
            param.put("zl", zl);
        }
        if (StringUtils.isNotBlank(tdzl)) {
            param.put("tdzl", tdzl);
        }

        //是否模糊查询
        if (StringUtils.isNotBlank(AppConfig.getProperty("bank.fuzzyQuery.length"))) {
            fuzzyMatch = "true";
            param.put("fuzzyMatch", fuzzyMatch);
        }
        param.put("dwdm", dwdm);
        if (StringUtils.isNotBlank(cxcqz) && StringUtils.equals(cxcqz, "true")) {
            param.put("cxcqzbyzs", "true");
        } else {
            param.put("cxcqzbyzs", "false");
        }
        if (StringUtils.equals(sfcxZx, "true")) {
            param.put("sfcxzx", "true");
        } else {
            param.put("sfcxzx", "false");
        }
        param.put("cxmd", cxmd);
        List<Map<String, Object>> result = (List<Map<String, Object>>) bankRemoteService.queryBdcqz(param);
        return result;

    }

    /**
     * 检查文件中心是否有名称含有项目id的文件
     */
    @ResponseBody
    @RequestMapping(value = "/printPdfSpbTs", method = {RequestMethod.POST, RequestMethod.GET} )
    public String printPdfSpbTs(String proid, HttpServletRequest request, HttpServletResponse res) {
        String msg = "true";
        StringBuilder sb = null;
        String fileCenterUrl = platformUtil.initOptProperties(AppConfig.getProperty("bdcdj.fileCenter.url"));
        Node rootNode = platformUtil.getRootNodes(proid);
        if (rootNode != null && rootNode.getId() != null) {
            List<Node> nodeList = bdcdjFileCenterNodeServiceImpl.getChildNodes(rootNode.getId());
            if (CollectionUtils.isNotEmpty(nodeList)) {
                for (Node node : nodeList) {
                    List<Node> childNodes = bdcdjFileCenterNodeServiceImpl.getChildNodes(node.getId());
                    if (CollectionUtils.isNotEmpty(childNodes)) {
                        for (Node node1 : childNodes) {
                            if (node1.getName().indexOf(proid) > -1) {//获取名称含有项目id的文件
                                sb = new StringBuilder();
                                sb.append(fileCenterUrl + "/file/get.do?fid=");
                                sb.append(node1.getId());
                                break;
                            }
                        }
                    }
                }
            }
        }
        if (sb == null) {
            msg = "false";
        }
        return msg;
    }

}
