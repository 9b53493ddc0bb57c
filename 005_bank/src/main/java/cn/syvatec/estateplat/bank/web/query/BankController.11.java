package cn.syvatec.estateplat.bank.web.query;

import cn.syvatec.estateplat.bank.mapper.server.BankForServerMapper;
import cn.syvatec.estateplat.bank.service.RestRequestService;
import cn.syvatec.estateplat.bank.service.bank.BankRemoteService;
import cn.syvatec.estateplat.bank.utils.FileUtil;
import cn.syvatec.estateplat.bank.utils.PlatformUtil;
import cn.syvatec.estateplat.bank.utils.cons.Constants;
import cn.syvatec.estateplat.bank.web.BaseController;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.Pageable;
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
    @Qualifier("SysWorkFlowInstanceService")
    SysWorkFlowInstanceService sysWorkFlowInstanceService;

    @Autowired
    private PlatformUtil platformUtil;

    @Autowired
    private BankRemoteService bankRemoteService;

    @Autowired
    private RestRequestService restRequestService;

    @Autowired
    BankForServerMapper bankForServerMapper;

    @Autowired
    private SysUserService sysUserService;

    @Autowired
    @Qualifier("BdcdjFileCenterNodeServiceImpl")
    private NodeService bdcdjFileCenterNodeServiceImpl;

    private Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * 电子证照   证照查询 批量选择界面的grid查询
     *
     * @param json
     * @return
     */
    @ResponseBody
    @RequestMapping("/plDySelectShowCqz")
    public List plDySelectShowCqz(Pageable pageable, String json) {
        String cxCqz = AppConfig.getProperty("bank.dysq.cxcqz");
        List dyxxDate = new ArrayList();
        if (StringUtils.isNotBlank(json)) {
            JSONObject param = JSON.parseObject(json);
            String[] arr = ((String) param.get("data")).substring(0, ((String) param.get("data")).length() - 1).split("\\*");
            if (arr.length > 0) {
                for (int i = 0; i < arr.length; i++) {
                    String[] arrtem = arr[i].split("\\$");
                    JSONObject paramtem = new JSONObject();
                    paramtem.put("bdcqzh", arrtem[0].split("\\.")[0]); // 证书编号去掉后缀名
                    if (StringUtils.isNotBlank(arrtem[1])) {
                        paramtem.put("qlr", arrtem[1]);
                    }
                    if (StringUtils.isNotBlank(cxCqz) && StringUtils.equals(cxCqz, "true")) {
                        paramtem.put("cxcqzbyzs", "true");
                    } else {
                        paramtem.put("cxcqzbyzs", "false");
                    }
                    List<Map<String, String>> queryCqzDate = (List) bankRemoteService.queryBdcqz(paramtem);
                    if (CollectionUtils.isNotEmpty(queryCqzDate)) {
                        for (int j = 0; j < queryCqzDate.size(); j++) {
                            dyxxDate.add(queryCqzDate.get(j));
                        }
                    }
                }
            }
        }

        return dyxxDate;
    }

    /**
     * 校验证照编号和权利人是滑否为空
     *
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/plDrCxTextDataDeal", produces = "text/html; charset=utf-8")
    public String plDrCxTextDataDeal(String param) {
        String msg = "";
        String[] arr = param.split("\n");
        for (String bdcqzhAndZmh : arr) {
            String[] arrtem = bdcqzhAndZmh.split("\t");
            for (int i = 0; i < arrtem.length; i++) {
                if (arrtem[i].equals("")) {
                    msg = "false";
                    return JSONObject.toJSONString(msg);
                }
            }
            if (arrtem.length != 2) {
                msg = "false";
                return JSONObject.toJSONString(msg);
            }
        }
        return JSONObject.toJSONString(msg);
    }

    /**
     * 批量查询，解析json数据字符串
     *
     * @param json
     * @return
     */
    @ResponseBody
    @RequestMapping("/plDySelectShowCqzByJsonChar")
    public List plDySelectShowCqzByJsonChar(Pageable pageable, String json) {
        List getDatasList = new ArrayList();
        String cxCqz = AppConfig.getProperty("bank.dysq.cxcqz");
        JSONObject param = JSON.parseObject(json);
        String[] arr = param.get("data").toString().split("\n");
        List dyxxDate = new ArrayList();
        for (String bdcqzhAndZmh : arr) {
            String[] arrtem = bdcqzhAndZmh.split("\t");
            JSONObject paramtem = new JSONObject();
            paramtem.put("bdcqzh", arrtem[0]);
            if (StringUtils.isNotBlank(arrtem[1])) {
                paramtem.put("qlr", arrtem[1]);
            }
            if (StringUtils.isNotBlank(cxCqz) && StringUtils.equals(cxCqz, "true")) {
                paramtem.put("cxcqzbyzs", "true");
            } else {
                paramtem.put("cxcqzbyzs", "false");
            }
            List<Map<String, String>> queryCqzDate = (List) bankRemoteService.queryBdcqz(paramtem);
            if (CollectionUtils.isNotEmpty(queryCqzDate)) {
                for (int i = 0; i < queryCqzDate.size(); i++) {
                    dyxxDate.add(queryCqzDate.get(i));
                }
            }
        }

        return dyxxDate;
    }

    /**
     * 不动产抵押查询次数
     *
     * @return
     */
    @ResponseBody
    @RequestMapping("/fcDycs")
    public Object fcDycs(Model model, String json) {
        List fcDycsList = new ArrayList();
        String version = AppConfig.getProperty("sys.version");
        Map param = JSON.parseObject(json);
        for (int i = 0; i < ((JSONArray) param.get("proids")).size(); i++) {
            List gdFwCqxxList = new ArrayList();
            List gdTdCqxxList = new ArrayList();
            List bdcFwCqxxList = new ArrayList();
            List bdcTdCqxxList = new ArrayList();
            Map BdcqzhLists = new HashMap();
            List<String> bdcqzhs = new ArrayList();
            String proid = null;
            if (StringUtils.isNotEmpty(json)) {
                proid = ((JSONArray) param.get("proids")).get(i).toString();
            }
            model.addAttribute("proid", proid);
            List<Map<String, Object>> ygxxList = new ArrayList<Map<String, Object>>();
            if (StringUtils.isNotBlank(proid)) {
                HashMap queryMap = new HashMap();
                queryMap.put("proid", proid);
                List dyaqList = bankForServerMapper.getBdcDyaxx(queryMap);
                init(dyaqList, queryMap, gdFwCqxxList, gdTdCqxxList, bdcFwCqxxList, bdcTdCqxxList);
                if (!StringUtils.equals(version, "haimen")) {
                    ygxxList = bankForServerMapper.getYgxxBdcAndGd(queryMap);
                }
                model.addAttribute("proid", proid);
            }

            if(CollectionUtils.isNotEmpty(ygxxList)){
                model.addAttribute("ygxxList",ygxxList);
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
                BdcqzhLists.put("bdcqzhs", bdcqzhs);
            }
            int result = getDyaqNumber(BdcqzhLists);
            fcDycsList.add(result);
        }
        return fcDycsList;
    }

    public Integer getDyaqNumber(Map map) {
        Map mapTem = new JSONObject();
        int dyaqNum = 0;
        UserInfo userInfo = SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        mapTem.put("bankname", tempOrganList.get(0).getOrganName());
        if (map.containsKey("bdcqzhs") && map.get("bdcqzhs") != "" && StringUtils.isNoneBlank(map.get("bdcqzhs").toString())) {
            String[] tempTem = map.get("bdcqzhs").toString().substring(1, map.get("bdcqzhs").toString().length() - 1).split(", ");
            List arrayBdcqzhList = new ArrayList();
            for (int i = 0; i < tempTem.length; i++) {
                String[] arrtem = tempTem[i].split("/");
                for (int j = 0; j < arrtem.length; j++) {
                    arrayBdcqzhList.add(arrtem[j]);
                }
            }
            mapTem.put("bdcdyh", "");
            mapTem.put("bdcqzhs", arrayBdcqzhList.toArray());
            List<Map<String, String>> result = (List) restRequestService.getRestPostData("/rest/v2/dyaq",
                    mapTem);
            if (CollectionUtils.isNotEmpty(result)) {
                dyaqNum = result.size();
            } else {
                dyaqNum = 0;
            }
        }
        return dyaqNum;

    }

    /**
     * 电子证照   :提示是否在文件中心上传了证照
     *
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/printPdfZmTs", method = {RequestMethod.POST, RequestMethod.GET})
    public String printPdfZmTs(String proid, String yhsqywh,HttpServletRequest request, HttpServletResponse res) {
        String msg = "true";
        StringBuilder sb = null;
        String fileCenterUrl = platformUtil.initOptProperties(AppConfig.getProperty("bdcdj.fileCenter.url"));
        String bdcqzh = null;
        //查询数据
        Example example = new Example(BdcXm.class);
        if (StringUtils.isBlank(proid)){
            example.createCriteria().andEqualTo("yhsqywh", yhsqywh);
        }else {
            example.createCriteria().andEqualTo("proid", proid);
        }
        List<BdcXm> bdcXmList = serverEntityMapper.selectByExample(example);
        boolean isYdy = false;
        if (CollectionUtils.isNotEmpty(bdcXmList)) {
            //根据bdcxm的qllx判断是查抵押证明还是抵押注销证明
            for (BdcXm bdcXm : bdcXmList) {
                switch (Integer.valueOf(bdcXm.getQllx())) {
                    case 18:
                        //抵押权登记查询不动产证号
                        Map queryMaps = Maps.newHashMap();
                        queryMaps.put("proid", bdcXm.getProid());
                        List<Map<String, String>> bdcqzhList = bankForServerMapper.getBdcqzByproid(queryMaps);
                        if (CollectionUtils.isNotEmpty(bdcqzhList)) {
                            bdcqzh = bdcqzhList.get(0).get("BDCQZH");
                        }
                        break;
                    case 19:
                        //抵押注销登记根据wiid去查询抵押权登记的bdcqzh
                        Map queryMapYdy = Maps.newHashMap();
                        queryMapYdy.put("wiid", bdcXm.getWiid());
                        List<Map<String, String>> bdcXmListYdy = bankForServerMapper.getBdcxmBywiidForYdyzm(queryMapYdy);
                        System.out.println("wiid" + bdcXm.getWiid());
                        if (CollectionUtils.isNotEmpty(bdcXmListYdy)) {
                            proid = bdcXmListYdy.get(0).get("PROID");
                            queryMapYdy.put("proid", proid);
                            isYdy = true;
                        }
                        List<Map<String, String>> bdcqzhListYdy = bankForServerMapper.getBdcqzByproid(queryMapYdy);
                        if (CollectionUtils.isNotEmpty(bdcqzhListYdy)) {
                            bdcqzh = bdcqzhListYdy.get(0).get("BDCQZH");
                        }
                        break;
                    default:
                        bdcqzh = null;
                }
            }
            String wiid = bdcXmList.get(0).getWiid();

            //查询工作流
            PfWorkFlowInstanceVo pfWorkFlowInstanceVo = sysWorkFlowInstanceService.getWorkflowInstance(wiid);
            if (pfWorkFlowInstanceVo != null) {
                //博州版本查到抵押权登记项目时沿用其proid，否则用工作流的proid
                if(!StringUtils.equals(Constants.plVersion,"bozhou") || !isYdy){
                    proid = pfWorkFlowInstanceVo.getProId();
                }
                //查询该工作流下子节点
                Node rootNode = platformUtil.getRootNodes(proid);
                if (rootNode != null && rootNode.getId() != null) {
                    List<Node> nodeList = bdcdjFileCenterNodeServiceImpl.getChildNodes(rootNode.getId());
                    if (CollectionUtils.isNotEmpty(nodeList)) {
                        for (Node node : nodeList) {
                            logger.info("\u8bc1\u7167\u67e5\u8be2\u8bbf\u95ee\u6587\u4ef6\u5939\uff1a" + node.getName());
                            if ((StringUtils.equals(Constants.plVersion, "jintan") || StringUtils.equals(Constants.plVersion, "liyang"))
                                    && (node.getName() != null && !node.getName().contains("\u7535\u5b50\u8bc1\u7167"))){
                                continue;
                            }
                            List<Node> childNodes = bdcdjFileCenterNodeServiceImpl.getChildNodes(node.getId());
                            if (CollectionUtils.isNotEmpty(childNodes)) {
                                for (Node node1 : childNodes) {
                                    logger.info("\u8bc1\u7167\u67e5\u8be2\u8bbf\u95ee\u6587\u4ef6\uff1a" + node1.getName());
                                    if (bdcqzh != null && node1.getName().indexOf(bdcqzh) > -1) {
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
                    logger.info("\u7535\u5b50\u8bc1\u7167\u67e5\u8be2\uff0c\u6587\u4ef6\u4e2d\u5fc3\u672a\u67e5\u5230\u8bc1\u7167");
                    msg = "false";
                    return msg;
                }
            } else {
                msg = "false";
                logger.info("bdcxm\u65e0\u6d41\u7a0b\u4fe1\u606f");
                return msg;
            }


        } else {
            msg = "false";
            logger.info("\u7535\u5b50\u8bc1\u7167\u67e5\u8be2\uff0c\u672a\u67e5\u5230\u767b\u8bb0\u9879\u76eebdcxm");
        }
        return msg;

    }

    /**
     * 电子证照   查询- 打印PDF
     *
     * @param proid
     * @param request
     * @param res
     */
    @RequestMapping(value = "/printPdfZm", method = {RequestMethod.POST, RequestMethod.GET})
    public void printPdf(String proid, String zmh, String yhsqywh,HttpServletRequest request, HttpServletResponse res) {
        StringBuilder sb = null;
        String fileCenterUrl = platformUtil.initOptProperties(AppConfig.getProperty("bdcdj.fileCenter.url"));
        String bdcqzh = null;
        //查询数据
        Example example = new Example(BdcXm.class);
        if (StringUtils.isBlank(proid)){
            example.createCriteria().andEqualTo("yhsqywh", yhsqywh);
        }else {
            example.createCriteria().andEqualTo("proid", proid);
        }
        List<BdcXm> bdcXmList = serverEntityMapper.selectByExample(example);
        boolean isYdy = false;
        if (CollectionUtils.isNotEmpty(bdcXmList)) {
            //根据bdcxm的qllx判断是查抵押证明还是抵押注销证明
            for (BdcXm bdcXm : bdcXmList) {
                proid = bdcXm.getProid();
                switch (Integer.valueOf(bdcXm.getQllx())) {
                    case 18:
                        //抵押权登记查询不动产证号
                        Map queryMaps = Maps.newHashMap();
                        queryMaps.put("proid", bdcXm.getProid());
                        List<Map<String, String>> bdcqzhList = bankForServerMapper.getBdcqzByproid(queryMaps);
                        if (CollectionUtils.isNotEmpty(bdcqzhList)) {
                            bdcqzh = bdcqzhList.get(0).get("BDCQZH");
                        }
                        break;
                    case 19:
                        //抵押注销登记根据wiid去查询抵押权登记的bdcqzh
                        Map queryMapYdy = Maps.newHashMap();
                        queryMapYdy.put("wiid", bdcXm.getWiid());
                        List<Map<String, String>> bdcXmListYdy = bankForServerMapper.getBdcxmBywiidForYdyzm(queryMapYdy);
                        if (CollectionUtils.isNotEmpty(bdcXmListYdy)) {
                            queryMapYdy.put("proid", bdcXmListYdy.get(0).get("PROID"));
                            proid = bdcXmListYdy.get(0).get("PROID");
                            isYdy = true;
                        }
                        List<Map<String, String>> bdcqzhListYdy = bankForServerMapper.getBdcqzByproid(queryMapYdy);
                        if (CollectionUtils.isNotEmpty(bdcqzhListYdy)) {
                            bdcqzh = bdcqzhListYdy.get(0).get("BDCQZH");
                            if (StringUtils.equals("jurong", AppConfig.getProperty("sys.version"))) {
                                //句容版本证号与传入的zmh不一致时取zmh
                                if(!StringUtils.equals(bdcqzh,zmh)){
                                    bdcqzh = zmh;
                                }
                            }
                        }
                        break;
                    default:
                        bdcqzh = null;
                }
                String wiid = bdcXmList.get(0).getWiid();

                //查询工作流
                PfWorkFlowInstanceVo pfWorkFlowInstanceVo = sysWorkFlowInstanceService.getWorkflowInstance(wiid);
                if (pfWorkFlowInstanceVo != null) {
                    //博州版本查到抵押权登记项目时沿用其proid，否则用工作流的proid
                    if(!StringUtils.equals(Constants.plVersion,"bozhou") || !isYdy){
                        proid = pfWorkFlowInstanceVo.getProId();
                    }
                }
                //查询该工作流下子节点
                Node rootNode = platformUtil.getRootNodes(proid);
                if (rootNode != null && rootNode.getId() != null) {
                    List<Node> nodeList = bdcdjFileCenterNodeServiceImpl.getChildNodes(rootNode.getId());
                    if (CollectionUtils.isNotEmpty(nodeList)) {
                        for (Node node : nodeList) {
                            if ((StringUtils.equals(Constants.plVersion, "jintan") || StringUtils.equals(Constants.plVersion, "liyang"))
                                    && (node.getName() != null && !node.getName().contains("\u7535\u5b50\u8bc1\u7167"))){
                                continue;
                            }
                            List<Node> childNodes = bdcdjFileCenterNodeServiceImpl.getChildNodes(node.getId());
                            if (CollectionUtils.isNotEmpty(childNodes)) {
                                for (Node node1 : childNodes) {
                                    if (bdcqzh != null && node1.getName().indexOf(bdcqzh) > -1) {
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
                if (sb != null) {
                    logger.info("\u8def\u5f84\uff1a" + sb.toString() + ";bdcqzh:" + bdcqzh);
                    String fileType = AppConfig.getProperty("dzzz.download.file.type");
                    if(StringUtils.isNotBlank(fileType)){
                        FileUtil.downloadFile(sb.toString(), bdcqzh, res, fileType.trim());
                    }else {
                        FileUtil.downloadPdfFile(sb.toString(), bdcqzh, res);
                    }
                } else {
                    System.out.println("\u6ca1\u6709\u627e\u5230\u5bf9\u5e94\u8bc1\u660e");
                }
            }
        }
    }
}
