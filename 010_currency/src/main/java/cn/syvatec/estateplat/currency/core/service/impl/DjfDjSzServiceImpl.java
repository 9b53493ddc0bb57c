/*
 * Builds the certificate-issuing records for the business item in the map's "ywh" entry, one
 * record per certificate of that project. It finds the workflow instance id from the project or,
 * failing that, from the workflow service. It then takes the most recently started activity and
 * uses that activity's first history task as the issuer and time. Each certificate fills one
 * record, with fallbacks for a missing printed number, issuer or time. Two configuration switches
 * either add rights, use and share fields from dictionary and property tables, or override the
 * time; the private helpers turn codes into dictionary names for those fields.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.currency.core.service.BdcdyService;
import cn.syvatec.estateplat.currency.core.service.DjfDjSzService;
import cn.syvatec.estateplat.model.exchange.national.DjfDjSz;
import cn.syvatec.estateplat.model.server.core.BdcFdcq;
import cn.syvatec.estateplat.model.server.core.BdcJsydzjdsyq;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZdFwyt;
import cn.syvatec.estateplat.model.server.core.BdcZdQllx;
import cn.syvatec.estateplat.model.server.core.BdcZdQlxz;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.config.AppConfig;
import com.alnerex.plat.service.SysTaskService;
import com.alnerex.plat.service.SysWorkFlowInstanceService;
import com.alnerex.plat.vo.PfActivityVo;
import com.alnerex.plat.vo.PfTaskVo;
import com.alnerex.plat.vo.PfWorkFlowInstanceVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DjfDjSzServiceImpl implements DjfDjSzService {

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    SysTaskService TaskService;

    @Autowired
    SysWorkFlowInstanceService sysWorkFlowInstanceService;

    @Autowired
    private BdcXmService bdcXmService;

    @Autowired
    private BdcZsService bdcZsService;

    @Autowired
    EntityMapper entityMapper;

    @Autowired
    private BdcdyService bdcdyService;

    /**
     * 查询缮证信息
     * @param map
     * @return
     */
    @Override
    public List<DjfDjSz> queryDjfDjSzList(Map map) {
        // Stays null, and is returned as null, when ywh is missing, no project or workflow is
        // found, or there are no activities or no certificates.
        List<DjfDjSz> djfDjSzList = null;
        try {
            if (map != null && map.containsKey("ywh") && StringUtils.isNotBlank(map.get("ywh").toString())) {
                String proid = map.get("ywh").toString();
                BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
                String wiid = "";
                // If no project is found, wiid stays empty and nothing is built. The workflow
                // lookup by proid is only a fallback for a project that has no wiid.
                if(bdcXm != null){
                    if(StringUtils.isNoneBlank(bdcXm.getWiid())){
                        wiid = bdcXm.getWiid();
                    }else{
                        //根据proid查询流程
                        PfWorkFlowInstanceVo pfWorkFlowInstanceVo = sysWorkFlowInstanceService.getWorkflowInstanceByProId(proid);
                        if(pfWorkFlowInstanceVo != null && StringUtils.isNoneBlank(pfWorkFlowInstanceVo.getWorkflowIntanceId())){
                            wiid = pfWorkFlowInstanceVo.getWorkflowIntanceId();
                        }
                    }
                }
                if(StringUtils.isNoneBlank(wiid)){
                    List<PfActivityVo> pfActivityVoList = TaskService.getWorkFlowInstanceAllActivityList(wiid);
                    PfActivityVo pfActivityVo = null;
                    if(CollectionUtils.isNotEmpty(pfActivityVoList)){
                        // Sorting by begin time in descending order puts the most recently started
                        // activity first. Only that activity's tasks are read.
                        CommonUtil.sort(pfActivityVoList, "getBeginTime", "desc");
                        pfActivityVo = pfActivityVoList.get(0);

                        List<PfTaskVo> pfTaskVos = TaskService.getHistoryTaskListByActivity(pfActivityVo.getActivityId());
                        String szr = "";
                        Date szsj = null;
                        List<BdcZs> bdcZsList = null;
                        // The caller's map is modified here. The certificate query reads the
                        // "proid" key, so it has to be set before that call.
                        map.put("proid", proid);
                        bdcZsList = bdcZsService.queryBdcZsList(map);

                        // Only the first history task is used. With no tasks, szr stays empty and
                        // szsj stays null, and both later fall back to certificate data or the
                        // current time.
                        if(pfTaskVos != null && pfTaskVos.size() > 0){
                            szr = pfTaskVos.get(0).getUserVo().getUserName();
                            szsj = (pfTaskVos.get(0)).getFinishTime();
                        }

                        List<BdcSpxx> bdcSpxxList = null;
                        List<BdcFdcq> bdcFdcqList = null;
                        List<BdcJsydzjdsyq> bdcJsydzjdsyqList = null;
                        // With wuhu.sharedzzz.dyzd on, three row sets for the proid are loaded
                        // once, before the certificate loop, for the extra fields. Only the first
                        // row of each list is read later.
                        if(AppConfig.getBooleanProperty("wuhu.sharedzzz.dyzd",false)){
                            Example exampleSpxx = new Example(BdcSpxx.class);
                            exampleSpxx.createCriteria().andEqualTo("proid", proid);
                            bdcSpxxList = entityMapper.selectByExample(exampleSpxx);
                            Example exampleFdcq = new Example(BdcFdcq.class);
                            exampleFdcq.createCriteria().andEqualTo("proid", proid);
                            bdcFdcqList = entityMapper.selectByExample(exampleFdcq);
                            Example exampleJsydzjdsyq = new Example(BdcJsydzjdsyq.class);
                            exampleJsydzjdsyq.createCriteria().andEqualTo("proid", proid);
                            bdcJsydzjdsyqList = entityMapper.selectByExample(exampleJsydzjdsyq);
                        }
                        if(bdcZsList != null && bdcZsList.size()>0){
                            djfDjSzList = new ArrayList<DjfDjSz>();
                            for(BdcZs bdcZs : bdcZsList){
                                DjfDjSz djfDjSz = new DjfDjSz();
                                djfDjSz.setYwh(proid);
                                // The same proid is looked up for every certificate, so all
                                // records of one call get the same region code.
                                String bdcdyh = bdcdyService.getBdcdyhByProid(proid);
                                if(StringUtils.isNotBlank(bdcdyh)){
                                    // The region code is the first six characters of the unit
                                    // number. Without a unit number it falls back to the project's
                                    // dwdm.
                                    djfDjSz.setQxdm(StringUtils.substring(bdcdyh,0,6));
                                }else{
                                    if(bdcXm != null){
                                        djfDjSz.setQxdm(bdcXm.getDwdm());
                                    }
                                }
                                djfDjSz.setBz("");
                                djfDjSz.setSzmc(bdcZs.getZstype());
                                // A blank printed number is replaced by the certificate number,
                                // and the remark records that. Otherwise bz keeps the empty string
                                // set above.
                                if(StringUtils.isBlank(bdcZs.getBh())){
                                    //印制号为空时取不动产权证号
                                    djfDjSz.setYsxlh(bdcZs.getBdcqzh());
                                    djfDjSz.setBz("此证为商品房首次登记，印制号为空，取不动产权证号");
                                }else{
                                    djfDjSz.setYsxlh(bdcZs.getBh());
                                }
                                djfDjSz.setSzzh(bdcZs.getBdcqzh());
                                // Issuer priority is the workflow task's user name, then the
                                // certificate's own szr, then "/".
                                if(StringUtils.isNoneBlank(szr)){
                                    djfDjSz.setSzry(szr);
                                }else if(StringUtils.isNoneBlank(bdcZs.getSzr())){
                                    djfDjSz.setSzry(bdcZs.getSzr());
                                }else{
                                    djfDjSz.setSzry("/");
                                }
                                // Formatting to this seconds-level pattern and parsing the text
                                // back drops the milliseconds from every time set below.
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                // Time priority is the certificate's szrq, then the task's finish
                                // time, then the current moment.
                                if(bdcZs.getSzrq() != null){
                                    //时间只截取到秒
                                    String formateTime = dateFormat.format(bdcZs.getSzrq());
                                    djfDjSz.setSzsj(dateFormat.parse(formateTime));
                                }else if(szsj != null){
                                    String formateTime = dateFormat.format(szsj);
                                    djfDjSz.setSzsj(dateFormat.parse(formateTime));
                                }else{
                                    GregorianCalendar today = new GregorianCalendar();
                                    String formateTime = dateFormat.format(today.getTime());
                                    djfDjSz.setSzsj(dateFormat.parse(formateTime));
                                }
                                // When hrbshare.webservice is set and the certificate has a czrq,
                                // that value replaces the time chosen above.
                                if(StringUtils.isNotBlank(AppConfig.getProperty("hrbshare.webservice"))){
                                    if(bdcZs.getCzrq() != null){
                                        //时间只截取到秒
                                        String formateTime = dateFormat.format(bdcZs.getCzrq());
                                        djfDjSz.setSzsj(dateFormat.parse(formateTime));
                                    }
                                }



                                if(AppConfig.getBooleanProperty("wuhu.sharedzzz.dyzd",false)){
                                    // bdcXm is non-null here, because wiid can only be non-empty
                                    // when the project was found.
                                    djfDjSz.setQllx(bdcXm.getQllx());
                                    // Each name is read from its dictionary table. A blank code or
                                    // a code with no named match gives an empty string.
                                    djfDjSz.setQllxmc(getQllxMc(bdcXm.getQllx()));
                                    if(CollectionUtils.isNotEmpty(bdcSpxxList)){
                                        djfDjSz.setQlxz(bdcSpxxList.get(0).getZdzhqlxz());
                                        djfDjSz.setQlxzmc(getQlxzMc(bdcSpxxList.get(0).getZdzhqlxz()));
                                        djfDjSz.setFwytmc(getFwytMc(bdcSpxxList.get(0).getYt()));
                                    }
                                    if(CollectionUtils.isNotEmpty(bdcFdcqList)){
                                        djfDjSz.setGyfs(bdcFdcqList.get(0).getGyqk());
                                    }
                                    if(CollectionUtils.isNotEmpty(bdcJsydzjdsyqList)){
                                        djfDjSz.setFj(bdcJsydzjdsyqList.get(0).getFj());
                                    }
                                    djfDjSz.setQlqtzk(bdcZs.getQlqtzk());
                                }

                                djfDjSzList.add(djfDjSz);
                            }
                        }
                        // When db.del.sz is "true" and the first record has an empty printed
                        // number, the whole result becomes an empty list. Only the first record is
                        // checked, and in that case an empty list, not null, is returned.
                        if(CollectionUtils.isNotEmpty(djfDjSzList) && StringUtils.equals(AppConfig.getProperty("db.del.sz"),"true") && StringUtils.isEmpty(djfDjSzList.get(0).getYsxlh())){
                            djfDjSzList = new ArrayList<DjfDjSz>();
                        }
                    }
                }
            }
        } catch (Exception e) {
            logger.error("error:", e);
            throw new RuntimeException(e);
        }
        return djfDjSzList;
    }

    /**
     * Looks up the house-use dictionary by code dm and returns the first non-blank mc among the
     * matches. A blank code skips the query, and no usable match returns "".
     */
    private String getFwytMc(String fwytdm){
        String fwytmc = "";
        if(StringUtils.isNotBlank(fwytdm)){
            Example example = new Example(BdcZdFwyt.class);
            example.createCriteria().andEqualTo("dm",fwytdm);
            List<BdcZdFwyt> bdcZdFwytList = entityMapper.selectByExample(example);
            if(CollectionUtils.isNotEmpty(bdcZdFwytList)){
                for(BdcZdFwyt bdcZdFwyt : bdcZdFwytList){
                    if(StringUtils.isNotBlank(bdcZdFwyt.getMc())){
                        fwytmc = bdcZdFwyt.getMc();
                        break;
                    }
                }
            }
        }
        return fwytmc;
    }

    /**
     * Same lookup as getFwytMc, run against the BdcZdQlxz dictionary to fill qlxzmc.
     */
    private String getQlxzMc(String qlxzdm){
        String qlxzmc = "";
        if(StringUtils.isNotBlank(qlxzdm)){
            Example example = new Example(BdcZdQlxz.class);
            example.createCriteria().andEqualTo("dm",qlxzdm);
            List<BdcZdQlxz> bdcZdQlxzList = entityMapper.selectByExample(example);
            if(CollectionUtils.isNotEmpty(bdcZdQlxzList)){
                for(BdcZdQlxz bdcZdQlxz : bdcZdQlxzList){
                    if(StringUtils.isNotBlank(bdcZdQlxz.getMc())){
                        qlxzmc = bdcZdQlxz.getMc();
                        break;
                    }
                }
            }
        }
        return qlxzmc;
    }

    /**
     * Same lookup as getFwytMc, run against the BdcZdQllx dictionary to fill qllxmc.
     */
    private String getQllxMc(String qllxdm){
        String qllxmc = "";
        if(StringUtils.isNotBlank(qllxdm)){
            Example example = new Example(BdcZdQllx.class);
            example.createCriteria().andEqualTo("dm",qllxdm);
            List<BdcZdQllx> bdcZdQllxList = entityMapper.selectByExample(example);
            if(CollectionUtils.isNotEmpty(bdcZdQllxList)){
                for(BdcZdQllx bdcZdQllx : bdcZdQllxList){
                    if(StringUtils.isNotBlank(bdcZdQllx.getMc())){
                        qllxmc = bdcZdQllx.getMc();
                        break;
                    }
                }
            }
        }
        return qllxmc;
    }
}
