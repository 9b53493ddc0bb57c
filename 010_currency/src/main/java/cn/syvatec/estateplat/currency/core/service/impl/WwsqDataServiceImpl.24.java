package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.BdcdyService;
import cn.syvatec.estateplat.currency.core.service.BqBdcxxWwsxxService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxmService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxClxxService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxFjxxService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxQlrService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxWlxxService;
import cn.syvatec.estateplat.currency.core.service.WwsqDataService;
import cn.syvatec.estateplat.currency.core.service.WwxxService;
import cn.syvatec.estateplat.currency.util.CommonUtil;
import cn.syvatec.estateplat.currency.util.Constants;
import cn.syvatec.estateplat.currency.util.ReadJsonFileUtil;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxClxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxFjxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxQlr;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxWlxx;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.alnerex.config.AppConfig;
import com.alnerex.plat.service.SysWorkFlowInstanceService;
import com.alnerex.plat.vo.PfWorkFlowInstanceVo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WwsqDataServiceImpl implements WwsqDataService {

    @Autowired
    private BdcXmService bdcXmService;

    @Autowired
    private BdcQlrService bdcQlrService;


    @Autowired
    private BdcdyService bdcdyService;

    @Autowired
    private GxWwSqxxService gxWwSqxxService;

    @Autowired
    private GxWwSqxmService gxWwSqxmService;

    @Autowired
    BqBdcxxWwsxxService bqBdcxxWwsxxService;

    @Autowired
    GxWwSqxxQlrService gxWwSqxxQlrService;

    @Autowired
    WwxxService wwxxService;

    @Autowired
    GxWwSqxxClxxService gxWwSqxxClxxService;

    @Autowired
    GxWwSqxxFjxxService gxWwSqxxFjxxService;

    @Autowired
    private SysWorkFlowInstanceService sysWorkFlowInstanceService;

    private boolean sfbcfj= AppConfig.getBooleanProperty("sfbcfj");

    @Autowired
    private GxWwSqxxWlxxService gxWwSqxxWlxxService;

    @Autowired
    private EntityMapper gxEntityMapper;

    @Override
    public String importWwsqxxByWwslbh(String wwslbh, BdcXm bdcXm) {
        // Returns "success" only if a record matched and was applied. It returns the prompt
        // message when no unread records exist, and "false" when inputs are blank or no record
        // matched the unit number or application type.
        String msg = "false";
        if(StringUtils.isNotBlank(wwslbh)&&bdcXm!=null){
            GxWwSqxm gxWwSqxm =gxWwSqxmService.getGxWwSqxmBySlbh(wwslbh);
            bqBdcxxWwsxxService.bqBdcXm(bdcXm,gxWwSqxm);
            List<GxWwSqxx> gxWwSqxxList=null;
            String lclx=wwxxService.getLclx(wwslbh);
          //读取未读取的申请信息
            gxWwSqxxList = gxWwSqxxService.getGxWwSqxxWdqListBySlbh(wwslbh,null);
            if(CollectionUtils.isNotEmpty(gxWwSqxxList)){
                // 读取附件
                if(sfbcfj){
                    // In PL/DG flows, attachments are attached to the workflow instance's proId
                    // rather than the project proid, and are keyed by the application's xmid. No
                    // attachments are copied when the instance cannot be found.
                    PfWorkFlowInstanceVo pfWorkFlowInstanceVo=sysWorkFlowInstanceService.getWorkflowInstance(bdcXm.getWiid());
                    if((StringUtils.equals(lclx,"PL")||StringUtils.equals(lclx,"DG"))&&pfWorkFlowInstanceVo!=null){
                        List<GxWwSqxxClxx> gxWwSqxxClxxList = gxWwSqxxClxxService.getGxWwSqxxClxx(gxWwSqxm.getXmid(),null);
                        bqfj(gxWwSqxxClxxList,pfWorkFlowInstanceVo.getProId());
                    }
                }

                if (StringUtils.equals(lclx, "PL")|| StringUtils.equals(lclx, "DG")) {
                    // 只处理第一条与项目不动产单元号一致的申请信息
                    for (GxWwSqxx gxWwSqxx : gxWwSqxxList) {
                        // The unit number is looked up again for every record in the list. Null
                        // records are skipped, and a record whose unit number does not equal the
                        // project's is ignored.
                        if (gxWwSqxx != null && StringUtils.equals(gxWwSqxx.getBdcdyh(), bdcdyService.getBdcdyhByProid(bdcXm.getProid()))) {
                            List<GxWwSqxxQlr> gxWwSqxxQlrList = gxWwSqxxQlrService.getGxWwSqxxQlrBySqxxid(gxWwSqxx.getSqxxid(),"qlr");
                            // 配置开启且项目没有义务人时，读取全部权利人和义务人
                            if (StringUtils.equals("true", AppConfig.getProperty("read.wwsq.ywrxx"))) {
                                List<BdcQlr> bdcYwrLsit = bdcQlrService.queryBdcYwrByProid(bdcXm.getProid());
                                if (CollectionUtils.isEmpty(bdcYwrLsit)) {
                                    gxWwSqxxQlrList = gxWwSqxxQlrService.getGxWwSqxxQlrBySqxxid(gxWwSqxx.getSqxxid(),null);
                                }
                            }
                            // 补全权利、物流信息和权利人
                            bqBdcxxWwsxxService.bqBdcQl(bdcXm, gxWwSqxx);
                            List<GxWwSqxxWlxx> bdcWlxxList = gxWwSqxxWlxxService.geGxWwSqxxWlxxBySqxxid(gxWwSqxx.getSqxxid());
                            bqBdcxxWwsxxService.bqBdcWlxx(bdcXm, bdcWlxxList);
                            bqBdcxxWwsxxService.bqBdcQlr(bdcXm, gxWwSqxxQlrList);
                            // 保存登记原因和登记子项
                            if(StringUtils.isNotBlank(gxWwSqxx.getDjyy())){
                                bdcXm.setDjyy(gxWwSqxx.getDjyy());
                                if(StringUtils.isNotBlank(gxWwSqxx.getDjzx())){
                                    bdcXm.setDjzx(gxWwSqxx.getDjzx());
                                }
                                bdcXmService.saveBdcXm(bdcXm);
                            }
                            msg = "success";
                            gxWwSqxx.setSfdq("1");
                            // The read flag is persisted only for the single record that was
                            // applied; any other unread records for the same number stay unread
                            // and can be picked up by a later import.
                            gxEntityMapper.saveOrUpdate(gxWwSqxx, gxWwSqxx.getSqxxid());
                            break;
                        }
                    }
                }

                // This branch is independent of the PL/DG one; an lclx outside PL, DG and ZH reads
                // nothing but still marks the application collected.
                if(StringUtils.equals(lclx,"ZH")){
                    List<GxWwSqxxQlr> gxWwSqxxQlrList = new ArrayList<GxWwSqxxQlr>();
                    // 只处理第一条与项目申请类型一致的申请信息
                    for (GxWwSqxx gxWwSqxx : gxWwSqxxList) {
                        if (gxWwSqxx != null && StringUtils.equals(gxWwSqxx.getSqlx(), bdcXm.getSqlx())) {
                            // 读取附件
                            if(sfbcfj){
                                // In ZH flows, attachments are keyed by the matched record's
                                // sqxxid and attached to this project's proid, so only the matched
                                // record's materials are copied.
                                List<GxWwSqxxClxx> gxWwSqxxClxxList = gxWwSqxxClxxService.getGxWwSqxxClxx(null,gxWwSqxx.getSqxxid());
                                bqfj(gxWwSqxxClxxList,bdcXm.getProid());
                            }
                            if (CommonUtil.indexOfStrs(Constants.BDC_SQLX_NO_YWR, gxWwSqxx.getSqlx())) {
                                gxWwSqxxQlrList = gxWwSqxxQlrService.getGxWwSqxxQlrBySqxxid(gxWwSqxx.getSqxxid(), "qlr");
                            } else {
                                gxWwSqxxQlrList = gxWwSqxxQlrService.getGxWwSqxxQlrBySqxxid(gxWwSqxx.getSqxxid(), null);
                                // For application types outside BDC_SQLX_NO_YWR, the project's
                                // existing obligors are deleted first, and the unfiltered party
                                // list then supplies new ones. The order matters: deleting after
                                // the fill would drop the obligors just added.
                                bdcQlrService.deleteQlrByProid(bdcXm.getProid(), "ywr");
                            }
                            // 补全权利、物流信息和权利人
                            bqBdcxxWwsxxService.bqBdcQl(bdcXm, gxWwSqxx);
                            List<GxWwSqxxWlxx> bdcWlxxList = gxWwSqxxWlxxService.geGxWwSqxxWlxxBySqxxid(gxWwSqxx.getSqxxid());
                            bqBdcxxWwsxxService.bqBdcWlxx(bdcXm, bdcWlxxList);
                            bqBdcxxWwsxxService.bqBdcQlr(bdcXm, gxWwSqxxQlrList);
                            // 保存登记原因和登记子项
                            if(StringUtils.isNotBlank(gxWwSqxx.getDjyy())){
                                bdcXm.setDjyy(gxWwSqxx.getDjyy());
                                if(StringUtils.isNotBlank(gxWwSqxx.getDjzx())){
                                    bdcXm.setDjzx(gxWwSqxx.getDjzx());
                                }
                                bdcXmService.saveBdcXm(bdcXm);
                            }
                            gxWwSqxx.setSfdq("1");
                            gxEntityMapper.saveOrUpdate(gxWwSqxx, gxWwSqxx.getSqxxid());
                            msg = "success";
                            break;
                        }
                    }
                }
            }else{
                msg = "请输入正确的外网受理编号!";
            }
            // Runs whenever the number and project are non-blank, even if no unread record matched
            // or the list was empty, so the whole application is flagged as collected either way.
            // If gxWwSqxm came back null, the bqBdcXm call above receives that null before this
            // line is reached.
            gxWwSqxm.setSfcj("1");
            gxWwSqxmService.saveGxWwSqxm(gxWwSqxm);
        }
        return msg;
    }

    @Override
    public String importWwsqxxByHtbh(String htbh, BdcXm bdcXm, String bdcdyh) {
        String msg = "false";
        // The contract number and unit number are resolved to an external acceptance number, and
        // the import then runs through the acceptance-number path. The result stays "false" when
        // the record, its xmid, the project or its sqslbh is missing.
        GxWwSqxx gxWwSqxx = gxWwSqxxService.getGxWwSqxxByHtbh(htbh,bdcdyh);
        if(gxWwSqxx != null && StringUtils.isNotBlank(gxWwSqxx.getXmid())){
            GxWwSqxm gxWwSqxm = gxWwSqxmService.getGxWwSqxmByXmid(gxWwSqxx.getXmid());
            if(gxWwSqxm != null && StringUtils.isNotBlank(gxWwSqxm.getSqslbh())){
                msg = importWwsqxxByWwslbh(gxWwSqxm.getSqslbh(),bdcXm);
            }
        }
        return  msg;

    }


    private void bqfj(List<GxWwSqxxClxx> gxWwSqxxClxxList,String proid) {
        // A null or empty material list copies nothing. Each material's attachment files are
        // fetched and copied one material at a time.
        if(CollectionUtils.isNotEmpty(gxWwSqxxClxxList)){
            for(GxWwSqxxClxx gxWwSqxxClxx:gxWwSqxxClxxList){
                List<GxWwSqxxFjxx> gxWwSqxxFjxxList=gxWwSqxxFjxxService.getGxWwSqxxFjxx(gxWwSqxxClxx.getClid());
                bqBdcxxWwsxxService.bqFj(proid,gxWwSqxxClxx,gxWwSqxxFjxxList);
            }
        }
    }


    /**
     * 根据名称从jhsfzjzlzd.json中获取对应的代码
     */
    private String getJhSfzjzlDmByMc(String mc){
        if(StringUtils.isNotBlank(mc)){
            // The dictionary file is re-read and parsed on every call. The first entry whose mc
            // equals the name wins. The result is an empty string when the name is blank, nothing
            // matches, or the array is null or empty.
            String jhSfzjzlZdJson=ReadJsonFileUtil.readJsonFile("conf/currency/jhsfzjzlzd.json");
            JSONArray jsonArray= JSON.parseArray(jhSfzjzlZdJson);
            if(jsonArray!=null&&jsonArray.size()>0){
                for(int i=0;i<jsonArray.size();i++){
                    JSONObject jsonObject=(JSONObject)jsonArray.get(i);
                    if(StringUtils.equals(cn.syvatec.estateplat.utils.CommonUtil.formatEmptyValue(jsonObject.get("mc")),mc)){
                        return cn.syvatec.estateplat.utils.CommonUtil.formatEmptyValue(jsonObject.get("dm"));
                    }
                }

            }
        }
        return "";
    }

    /**
     * 汇总不动产产权及过渡房屋、土地产权信息
     *
     */
    private Map getcqxx(Map bdcqzMap,HashSet<String> xsFwCqQlidSet,HashSet<String> xsTdCqQlidSet){
        List<Map<String,Object>> xsCqInfoList= new ArrayList<>();
        Map resultMap=new HashMap();
        if(bdcqzMap!=null&&bdcqzMap.size()>0){
            // Each key is a proid and its value the certificate number; both go through
            // String.valueOf, so a null value becomes the text "null".
            for(Object key:bdcqzMap.keySet()){
                Map<String,Object> xsCqInfo=organizeCqDataByProid(String.valueOf(key), String.valueOf(bdcqzMap.get(key)));
                xsCqInfoList.add(xsCqInfo);
            }
        }
        // Both sets must be non-null, because isEmpty is called on them directly. Set semantics
        // keep each transitional house and land qlid from being listed twice.
        if(!xsFwCqQlidSet.isEmpty()){
            for(String xsCqQlid:xsFwCqQlidSet){
                Map<String,Object> xsCqInfo=organizeGdFwCqDataByProid(xsCqQlid);
                xsCqInfoList.add(xsCqInfo);
            }

        }
        if(!xsTdCqQlidSet.isEmpty()){
            for(String xsCqQlid:xsTdCqQlidSet){
                Map<String,Object> xsCqInfo=organizeGdTdCqDataByProid(xsCqQlid);
                xsCqInfoList.add(xsCqInfo);
            }
        }
        if(CollectionUtils.isNotEmpty(xsCqInfoList)){
            List<Map<String, Object>> cqInoList = Lists.newArrayList();
            for(Map<String, Object> xsCqInfo :xsCqInfoList){
                cqInoList.add(xsCqInfo);
            }
            // The "cqxx" key is added only when at least one entry was collected; otherwise an
            // empty map is returned.
            if(CollectionUtils.isNotEmpty(cqInoList)){
                resultMap.put("cqxx",cqInoList);
            }

        }
        return resultMap;
    }

}
