package cn.syvatec.estateplat.bank.web.query;
import cn.syvatec.estateplat.bank.entity.GxYhTjxx;
import cn.syvatec.estateplat.bank.mapper.bank.CxsqMapper;
import cn.syvatec.estateplat.bank.service.RestRequestService;
import cn.syvatec.estateplat.bank.service.bank.BankRegisterService;
import cn.syvatec.estateplat.bank.utils.FileUtil;
import cn.syvatec.estateplat.bank.utils.PlatformUtil;
import cn.syvatec.estateplat.bank.utils.PublicUtil;
import cn.syvatec.estateplat.bank.utils.WorkFlowXml;
import cn.syvatec.estateplat.bank.utils.WorkFlowXmlUtil;
import cn.syvatec.estateplat.bank.utils.cons.Constants;
import cn.syvatec.estateplat.bank.utils.printexcel.access.ExcelBean;
import cn.syvatec.estateplat.bank.web.BaseController;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.log.AuditLog;
import cn.syvatec.estateplat.model.exchange.share.GxYhYwxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import com.alnerex.fileCenter.model.Node;
import com.alnerex.fileCenter.service.FileService;
import com.alnerex.fileCenter.service.NodeService;
import com.alnerex.plat.service.SysWorkFlowInstanceService;
import com.alnerex.plat.vo.PfWorkFlowInstanceVo;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.plat.wf.model.ActivityModel;
import com.alnerex.web.SessionUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.map.HashedMap;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.wrapper.SavedRequestAwareWrapper;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/action/bank")
public class BankActionController extends BaseController {
    @Resource(name = "nodeService")
    NodeService nodeOtherService;
    @Resource(name = "fileService")
    FileService fileService;
    @Resource(name = "bdcdjfileService")
    FileService bdcdjFileService;
    @Autowired
    @Qualifier("BdcdjFileCenterNodeServiceImpl")
    NodeService bdcdjFileCenterNodeServiceImpl;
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
    private SysWorkFlowInstanceService sysWorkFlowInstanceService;
    @Autowired
    PlatformUtil platformUtil;

    /**
     * 导出抵押查询申请的excel
     * @param request
     * @param json
     * @return
     */
    @RequestMapping(value = "/exportDySqExcel", method = RequestMethod.GET)
    @AuditLog(description = "导出抵押台账", name = "导出操作")
    public String exportDySqExcel( SavedRequestAwareWrapper request,String json) {
        JSONObject param=new JSONObject();
        if(StringUtils.isNotBlank(json)){
            param = JSONObject.parseObject(json);
            String bh = PublicUtil.ternaryOperator(param.get("bh"));
            String shzt = PublicUtil.ternaryOperator(param.get("shzt"));
            String enable = PublicUtil.ternaryOperator(param.get("enable"));
            String zjhm = PublicUtil.ternaryOperator(param.get("zjhm"));
            String dyr = PublicUtil.ternaryOperator(param.get("dyr"));
            String zl = PublicUtil.ternaryOperator(param.get("zl"));
            String bdcqzh = PublicUtil.ternaryOperator(param.get("bdcqzh"));
            String djzt = PublicUtil.ternaryOperator(param.get("djzt"));
            String zwlxksqx = PublicUtil.ternaryOperator(param.get("zwlxksqx"));
            String zwlxjsqx = PublicUtil.ternaryOperator(param.get("zwlxjsqx"));
            String ywlx=param.getString("ywlx");
            String ywcjksqx = param.getString("ywcjksqx");
            String ywcjjsqx = param.getString("ywcjjsqx");
            Map qureyMap = bankRegisterService.queryYwxx(null, bh, shzt, zjhm, dyr, zl, enable, bdcqzh, djzt, zwlxksqx, zwlxjsqx,ywlx,ywcjksqx,ywcjjsqx);
            if(StringUtils.isNotBlank(bh) && bh.indexOf(',') > -1){
                qureyMap.put("bhList", Arrays.asList(StringUtils.split(bh, ",")));
                qureyMap.put("bh", "");
            }
            //是否判断银行执行人自己的数据
            if (StringUtils.isNotBlank(AppConfig.getProperty("bank.ywxx.yhczr"))) {
                qureyMap.put("yhczr", AppConfig.getProperty("bank.ywxx.yhczr"));
                UserInfo userInfo = SessionUtil.getCurrentUser();
                if (StringUtils.isNotEmpty(userInfo.getUsername())) {
                    qureyMap.put("czr", userInfo.getUsername());
                }
            } else {
                qureyMap.put("yhczr", "false");
            }
            List<Map> data = cxsqMapper.queryGxYhYwxxByPage(qureyMap);
            if (CollectionUtils.isNotEmpty(data)) {
                List<String[]> retList = new ArrayList<String[]>();
                for (int i = 0; i < data.size(); i++) {
                    Map tempMap = (Map) data.get(i);
                    if (tempMap != null) {
                        String[] strs = new String[11];
                        for (int j = 0; j < strs.length; j++) {
                            strs[j] = "";
                        }
                        strs[0] = String.valueOf(i + 1);
                        strs[1] = String.valueOf(tempMap.get("BH") == null ? "" : tempMap.get("BH"));
                        strs[2] = String.valueOf(tempMap.get("LRZH") == null ? "" : tempMap.get("LRZH"));
                        strs[3] = String.valueOf(tempMap.get("YWMC") == null ? "" : tempMap.get("YWMC"));
                        strs[4] = String.valueOf(tempMap.get("ZL") == null ? "" : tempMap.get("ZL"));
                        strs[5] = String.valueOf(tempMap.get("DYAQR") == null ? "" : tempMap.get("DYAQR"));
                        strs[6] = String.valueOf(tempMap.get("DYR") == null ? "" : tempMap.get("DYR"));
                        strs[7] = String.valueOf(tempMap.get("CREATETIME") == null ? "" : tempMap.get("CREATETIME"));
                        strs[8] = String.valueOf(tempMap.get("ZWLXKSQX") == null ? "" : tempMap.get("ZWLXKSQX"));
                        strs[9] = String.valueOf(tempMap.get("ZWLXJSQX") == null ? "" : tempMap.get("ZWLXJSQX"));
                        strs[10] = String.valueOf(tempMap.get("YJZT") == null ? "未移交" : tempMap.get("YJZT"));
                        retList.add(strs);
                    }
                }
                HashMap<String, List<String[]>> map = new HashMap<String, List<String[]>>();
                ExcelBean eb = new ExcelBean();
                map.put("group1", retList);
                eb.setGroupMap(map);
                eb.setExcelTemplate("dyaqSq.xls");
                eb.setExcelXml("dyaqSq.xml");
                eb.printExcel(request);
            }
        }
        return "common/downExcel";
    }



    /**
     * 根据proid修改银行登记状态
     * @param proid
     * @param delete
     * @param djzt
     * @param targetActivityDefids 目标节点
     */
    @RequestMapping("/changeYhDjzt")
    public void changeYhDjzt(@RequestParam(value = "proid", required = false) String proid, String delete, String djzt,String spyj,String czr, @RequestParam(value = "targetActivityDefids", required = false) String targetActivityDefids) {
        System.out.println("/action/bank/changeYhDjzt接口入参：proid = " + proid + ", delete = " + delete + ", djzt = " + djzt+ ", targetActivityDefids = " + targetActivityDefids);
        Example example = new Example(BdcXm.class);
        example.createCriteria().andEqualTo("proid", proid);
        List<BdcXm> tempXmList = serverEntityMapper.selectByExample(example);
        String yhsqywh = "";
        if (CollectionUtils.isNotEmpty(tempXmList)) {
            BdcXm bdcXm = tempXmList.get(0);
            yhsqywh = bdcXm.getYhsqywh();
            if (StringUtils.isNotBlank(yhsqywh)) {
                example = new Example(GxYhYwxx.class);
                example.createCriteria().andEqualTo("bh", yhsqywh);
                List<GxYhYwxx> gxYhYwxxList = entityMapper.selectByExample(example);
                System.out.println("/action/bank/changeYhDjzt根据proid查到银行的业务号为："+ yhsqywh);
                if (CollectionUtils.isNotEmpty(gxYhYwxxList)) {
                    for (GxYhYwxx gxYhYwxx : gxYhYwxxList) {
                        if (StringUtils.equals(delete, "true")) {
                            gxYhYwxx.setDjzt("已退回");
                            gxYhYwxx.setShzt("3");
                            if(StringUtils.equals(Constants.TJXX_SAVE_ENABLE,"true")) {
                                GxYhTjxx gxYhTjxx = new GxYhTjxx();
                                gxYhTjxx.setTjxxid(UUIDGenerator.generate18());
                                gxYhTjxx.setYwid(gxYhYwxx.getId());
                                gxYhTjxx.setThsj(new java.util.Date());
                                gxYhTjxx.setSpyj(spyj);
                                gxYhTjxx.setCzr(czr);
                                entityMapper.insertSelective(gxYhTjxx);
                            }
                        } else if (StringUtils.isNotBlank(proid)) {
                            PfWorkFlowInstanceVo pfWorkFlowInstanceVo = sysWorkFlowInstanceService.getWorkflowInstanceByProId(proid);
                            if(StringUtils.isNotBlank(targetActivityDefids)){
                                String activityName = "";
                                if (pfWorkFlowInstanceVo != null) {
                                    WorkFlowXml workXml = WorkFlowXmlUtil.getInstanceModel(pfWorkFlowInstanceVo);
                                    ActivityModel activityModel = workXml.getActivity(targetActivityDefids);
                                    if(activityModel != null){
                                        activityName = activityModel.getActivityDefineName();
                                        gxYhYwxx.setDjzt(activityName);
                                        System.out.println("/action/bank/changeYhDjzt当前节点" + activityName);
                                    }else{
                                        System.out.println("/action/bank/changeYhDjzt中workXml.getActivity未查到数据");
                                    }
                                }
                            }else{
                                System.out.println("/action/bank/changeYhDjzt中sysWorkFlowInstanceService.getWorkflowInstanceByProId未查到数据");
                            }
                        }
                        if ((StringUtils.isNotBlank(djzt) || "1".equals(bdcXm.getXmzt()))&& "yancheng".equals(sysVersion)) {
                            //盐城版本在传入djzt或项目状态为结束时，登记状态置为办结
                                gxYhYwxx.setDjzt("办结");
                        }
                        System.out.println("/action/bank/changeYhDjzt更新银行状态信息gxYhYwxx：" + JSON.toJSONString(gxYhYwxx));
                        entityMapper.saveOrUpdate(gxYhYwxx, gxYhYwxx.getId());
                    }
                }
            }
        }
    }


    /**
     * 根据业务号修改银行登记状态、审批意见、操作人
     * @param yhsqywh
     * @param delete
     * @param spyj
     * @param czr
     * @return
     */
    @ResponseBody
    @RequestMapping("/changeYhDjztAndSpyj")
    public String changeYhDjztAndSpyj(String yhsqywh, String delete,String spyj,String czr) {
        String msg = "false";
        int ref = 0;
        if (StringUtils.isNotBlank(yhsqywh)) {
            Example example = new Example(GxYhYwxx.class);
            example.createCriteria().andEqualTo("bh", yhsqywh);
            List<GxYhYwxx> gxYhYwxxList = entityMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(gxYhYwxxList)) {
                for (GxYhYwxx gxYhYwxx : gxYhYwxxList) {
                    if (StringUtils.equals(delete, "true")) {
                        gxYhYwxx.setSpyj(spyj);
                        gxYhYwxx.setDjzt("已退回");
                        gxYhYwxx.setCzr(czr);
                        gxYhYwxx.setUpdatetime(new java.util.Date());
                        gxYhYwxx.setShzt("3");
                        ref = entityMapper.saveOrUpdate(gxYhYwxx, gxYhYwxx.getId());
                    }
                    if (ref > 0) {
                        msg = "true";
                    }
                }
            }
        }
        return msg;
    }


    /**
     * 根据proid修改银行登记状态已办结
     * @param proid
     */
    @RequestMapping("/lcbj")
    public void lcbj(@RequestParam(value = "proid", required = false) String proid) {
        Example example = new Example(BdcXm.class);
        example.createCriteria().andEqualTo("proid", proid);
        List<BdcXm> tempXmList = serverEntityMapper.selectByExample(example);
        String yhsqywh = "";
        if (CollectionUtils.isNotEmpty(tempXmList)) {
            BdcXm bdcXm = tempXmList.get(0);
            yhsqywh = bdcXm.getYhsqywh();
            if (StringUtils.isNotBlank(yhsqywh)) {
                example = new Example(GxYhYwxx.class);
                example.createCriteria().andEqualTo("bh", yhsqywh);
                List<GxYhYwxx> gxYhYwxxList = entityMapper.selectByExample(example);
                if (CollectionUtils.isNotEmpty(gxYhYwxxList)) {
                    for (GxYhYwxx gxYhYwxx : gxYhYwxxList) {
                        gxYhYwxx.setDjzt("已办结");
                        entityMapper.saveOrUpdate(gxYhYwxx, gxYhYwxx.getId());
                    }
                }
            }
        }
    }

    @RequestMapping("/showDyZyFc")
    public String showDyZyFc(Model model, String ywidAndDyid, String ywidAndZyid,String ywidAndYgid, String enable,String bdcqzh, HttpServletRequest req) {
        Integer projectfileId = 0;
        String fileCenterUrl = AppConfig.getProperty("fileCenter.url");
        if (StringUtils.isNotBlank(fileCenterUrl) && fileCenterUrl.length() > 4) {
            fileCenterUrl = "fcm" + fileCenterUrl.substring(4);
        }
        if (StringUtils.isNotEmpty(ywidAndDyid)) {
            projectfileId = PlatformUtil.getProjectFileId(ywidAndDyid);
            model.addAttribute("ywidAndDyid", ywidAndDyid);
        }
        if (StringUtils.isNotEmpty(ywidAndZyid)) {
            projectfileId = PlatformUtil.getProjectFileId(ywidAndZyid);
            model.addAttribute("ywidAndZyid", ywidAndZyid);
        }
        if (StringUtils.isNotEmpty(ywidAndYgid)) {
            projectfileId = PlatformUtil.getProjectFileId(ywidAndYgid);
            model.addAttribute("ywidAndYgid", ywidAndYgid);
        }
        if (StringUtils.isNotBlank(enable)) {
            model.addAttribute("enable", enable);
        }
        Node rootNode = null;

        //根据不动产权证号查询预告材料，并复制到当前项目的附件目录下
        if(StringUtils.isNotBlank(bdcqzh)){
            Map map = new HashedMap();
            map.put("bdcqzh", bdcqzh);
            List<HashedMap> resultList = (List<HashedMap>) restRequestService.getRestPostData("/rest/v2/dj/queryBdcYgClxxByBdcqzh", map);
            if (CollectionUtils.isNotEmpty(resultList)) {
                for (Map clMap : resultList) {
                    rootNode = nodeOtherService.getNode(projectfileId, String.valueOf(clMap.get("name")), true);
                    List<Map> fjclList = (List<Map>) clMap.get("fjcl");
                    copyFjcl(Integer.valueOf(String.valueOf(fjclList.get(0).get("parentid"))), req, rootNode.getId());

                    try {
                        FileUtil.deleteDirectory(req.getSession().getServletContext().getRealPath("") + "\\template\\temp");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        model.addAttribute("fileCenterUrl", fileCenterUrl);
        model.addAttribute("nodeId", projectfileId);
        if (StringUtils.isNotBlank(ywidAndDyid)) {
            return "common/fc";
        }
        return "common/Zyfc";
    }

    public void copyFjcl(Integer pid, HttpServletRequest req, Integer projectfileId) {
        String dirPath = req.getSession().getServletContext().getRealPath("") + "\\template\\temp";
        List<Node> nodeList = bdcdjFileCenterNodeServiceImpl.getChildNodes(pid);
        bdcdjFileCenterNodeServiceImpl.getAllChildNodes(pid);
        Integer newNodeId = null;
        for (Node node : nodeList) {
            if (node.getId() != null) {
                if (node instanceof com.alnerex.fileCenter.model.impl.File) {
                    String filePath = dirPath + "/" + node.getId() + node.getName() + "." + ((com.alnerex.fileCenter.model.impl.File) node).getExtension();
                    File tmpFile = new File(filePath);
                    try {
                        if (!tmpFile.exists()) {
                            bdcdjFileService.downloadToFile(node.getId(), filePath);
                        }
                        Node newNode = fileService.uploadFile(new File(filePath), projectfileId, node.getName(), null, true, true);
                        newNodeId = newNode.getId();
                    } catch (IOException e) {
                        e.printStackTrace();
                        System.out.println(node.getId());
                    }

                } else {
                    Node newNode = nodeOtherService.getNode(projectfileId, node.getName(), true);
                    newNodeId = newNode.getId();
                }
                if (node.getChildCount() > 0 && node.getId() != null) {
                    copyFjcl(node.getId(), req, newNodeId);
                }
            }
        }
    }


}
