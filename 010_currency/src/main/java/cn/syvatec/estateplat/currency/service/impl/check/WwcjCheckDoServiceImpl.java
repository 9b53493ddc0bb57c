/*
 * Collects and runs the checks for an online application. check gathers sqlx values from the
 * project given by proid and from the projects under wiid. If none are found, it takes them from
 * the GxWwSqxm and GxWwSqxx records looked up by xmid, slbh, htbh or htbh with bdcdyh. It packs
 * these into a WwxxParameter for checkDo, which runs each configured WwCjCheckService and keeps
 * the flagged entries. When checkDj is true and application records exist, it also builds a
 * Project and appends the "std" WwsqInitXmService check results as more CheckInfo entries.
 */
package cn.syvatec.estateplat.currency.service.impl.check;

import cn.syvatec.estateplat.currency.core.model.check.CheckInfo;
import cn.syvatec.estateplat.currency.core.model.wwxx.WwxxParameter;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxmService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxService;
import cn.syvatec.estateplat.currency.core.service.WwsqInitXmDataService;
import cn.syvatec.estateplat.currency.service.WwsqInitXmService;
import cn.syvatec.estateplat.currency.service.check.WwCjCheckService;
import cn.syvatec.estateplat.currency.service.check.WwcjCheckDoService;
import cn.syvatec.estateplat.currency.util.InterfaceCodeBeanFactory;
import cn.syvatec.estateplat.currency.util.ReadXmlProps;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.Project;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WwcjCheckDoServiceImpl implements WwcjCheckDoService {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Same configuration path as the one used for the project-level checks.
     */
    final static String PZDZ = "check/checkInfo.json";

    @Autowired
    private  Set<WwCjCheckService> wwCjCheckServiceList;

    @Autowired
    private BdcXmService bdcXmService;

    @Autowired
    private GxWwSqxmService gxWwSqxmService;
    @Autowired
    private GxWwSqxxService gxWwSqxxService;

    @Autowired
    private WwsqInitXmDataService wwsqInitXmDataService;

    /**
     * Only the bean registered under "std" is used below.
     */
    @Autowired
    private Set<WwsqInitXmService> wwsqInitXmServiceList;


    @Override
    public List<CheckInfo> checkDo(WwxxParameter wwxxParameter) {
        // Stays empty, and is returned empty, when the parameter is null or carries no sqlx
        // values.
        List<CheckInfo> checkInfos = Lists.newArrayList();
        List<CheckInfo> checkInfoList = Lists.newArrayList();
        //1、获取 校验配置文件信息
        //2、循环匹配校验接口
        //3、获取校验接口，进行校验
        if (wwxxParameter != null && CollectionUtils.isNotEmpty(wwxxParameter.getSqlxList())) {
            // The configuration is read again on every call.
            checkInfoList = ReadXmlProps.getCheckInfo(PZDZ, wwxxParameter.getSqlxList());
            if (CollectionUtils.isNotEmpty(checkInfoList)) {
                for (int i = 0; i < checkInfoList.size(); i++) {
                    CheckInfo checkInfo = checkInfoList.get(i);
                    //核验
                    WwCjCheckService wwCjCheckService = InterfaceCodeBeanFactory.getBean(wwCjCheckServiceList, checkInfo.getCode());
                    // The service updates checkInfo in place and gets the whole parameter,
                    // including data, proid and the application records.
                    wwCjCheckService.check(checkInfo, wwxxParameter);
                    if(StringUtils.equals(checkInfo.getIsTips(),"1")){
                        checkInfos.add(checkInfo);
                    }
                }
            }
        }
        return checkInfos;
    }

    @Override
    public List<CheckInfo> check(String xmid, String wwslbh, String htbh, String bdcdyh,String wiid,String data,String proid,boolean checkDj) {
        WwxxParameter wwxxParameter = new WwxxParameter();
        // data and proid are set only when given, so fields left unset stay at their defaults.
        if(data != null){
            wwxxParameter.setData(data);
        }
        if (StringUtils.isNotBlank(proid)) {
            wwxxParameter.setProid(proid);
        }
        //1、获取申请类型 设置要校验的信息
        List<String> sqlxList = Lists.newArrayList();
        //查询不动产项目
        if (StringUtils.isNotBlank(proid)) {
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
            if (bdcXm != null && StringUtils.isNotBlank(bdcXm.getSqlx())) {
                sqlxList.add(bdcXm.getSqlx());
            }
        }
        // sqlx values from proid and wiid are added together without removing duplicates. If the
        // proid project is also under wiid, its sqlx appears twice.
        if(StringUtils.isNotBlank(wiid)){
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(wiid);
            if(CollectionUtils.isNotEmpty(bdcXmList)){
                for(BdcXm bdcXm : bdcXmList){
                    if (StringUtils.isNotBlank(bdcXm.getSqlx())) {
                        sqlxList.add(bdcXm.getSqlx());
                    }
                }
            }
        }
        //查询项目外网申请信息
        GxWwSqxm gxWwSqxm = gxWwSqxmService.getGxWwSqxmByXmid(xmid);
        // When nothing is found by xmid, the lookup falls back to wwslbh.
        if (gxWwSqxm == null) {
            gxWwSqxm = gxWwSqxmService.getGxWwSqxmBySlbh(wwslbh);
        }
        //附表外网申请信息
        List<GxWwSqxx> gxWwSqxxList = gxWwSqxxService.getGxWwSqxxByXmid(xmid);
        // Lookups fall through from xmid to wwslbh to htbh. As a last step, taken only when bdcdyh
        // is given, one record matched on both htbh and bdcdyh is tried, and the list becomes
        // empty rather than null.
        if (CollectionUtils.isEmpty(gxWwSqxxList)) {
            gxWwSqxxList = gxWwSqxxService.getGxWwSqxxListBySlbh(wwslbh,null);
        }
        if (CollectionUtils.isEmpty(gxWwSqxxList)) {
            gxWwSqxxList = gxWwSqxxService.getGxWwSqxxListByHtbh(htbh);
        }
        if(CollectionUtils.isEmpty(gxWwSqxxList) && StringUtils.isNotBlank(bdcdyh)){
            gxWwSqxxList = Lists.newArrayList();
            GxWwSqxx gxWwSqxxByHtbh = gxWwSqxxService.getGxWwSqxxByHtbh(htbh,bdcdyh);
            if (gxWwSqxxByHtbh != null) {
                gxWwSqxxList.add(gxWwSqxxByHtbh);
            }
        }
        // Application records supply sqlx only when no project gave one. GxWwSqxm comes first, and
        // each GxWwSqxx value is added without a blank check.
        if (CollectionUtils.isEmpty(sqlxList)) {
            if (gxWwSqxm != null && StringUtils.isNotBlank(gxWwSqxm.getSqlx())) {
                sqlxList.add(gxWwSqxm.getSqlx());
            }
            if (CollectionUtils.isEmpty(sqlxList) && CollectionUtils.isNotEmpty(gxWwSqxxList)) {
                for (GxWwSqxx gxWwSqxx : gxWwSqxxList) {
                    sqlxList.add(gxWwSqxx.getSqlx());
                }
            }
        }
        wwxxParameter.setGxWwSqxm(gxWwSqxm);
        wwxxParameter.setSqlxList(sqlxList);
        wwxxParameter.setGxWwSqxxList(gxWwSqxxList);
        //通过sqlxList等参数 获取 校验信息
        List<CheckInfo> checkInfoList = checkDo(wwxxParameter);
        //判断有无错误项
        if (CollectionUtils.isNotEmpty(gxWwSqxxList) && checkDj) {
            Boolean plFlow = false;
            Project project = null;
            WwsqInitXmService wwsqInitXmService = InterfaceCodeBeanFactory.getBean(wwsqInitXmServiceList, "std");
            // A batch application is built with initPlProject and checked by checkMulBdcXm. Any
            // other is built with initProject and checked by wwCheckXmByProject.
            boolean sfpl = wwsqInitXmService.checkSfpl(gxWwSqxxList);
            if (sfpl) {
                project = wwsqInitXmDataService.initPlProject(gxWwSqxm, gxWwSqxxList);
                plFlow = true;
            } else {
                project = wwsqInitXmDataService.initProject(gxWwSqxm, gxWwSqxxList);
            }
            List<Map<String, Object>> checkResultList = null;
            if (plFlow) {
                checkResultList = wwsqInitXmService.checkMulBdcXm(project);
            } else {
                checkResultList = wwsqInitXmService.wwCheckXmByProject(project);
            }
            if (CollectionUtils.isNotEmpty(checkResultList)) {
                for (Map result : checkResultList) {
                    // Each result map becomes a new entry: info, checkMsg and checkModel fill
                    // info, errorMsg and promptType, and missing or blank keys leave a field
                    // unset. isTips is never set here, so these entries are not filtered like
                    // those from checkDo.
                    CheckInfo checkInfo = new CheckInfo();
                    if (result.containsKey("info") && StringUtils.isNotBlank((CharSequence) result.get("info"))) {
                        // info is looked up as a proid and replaced by that project's wiid when
                        // there is one. For example, info "P1" whose project has wiid "W1" is
                        // returned as "W1", while an unknown "P1" stays "P1".
                        BdcXm bdcXm = bdcXmService.getBdcXmByProid((String) result.get("info"));
                        if(bdcXm != null && StringUtils.isNotBlank(bdcXm.getWiid())){
                            checkInfo.setInfo(bdcXm.getWiid());
                        }else {
                            checkInfo.setInfo((String) result.get("info"));
                        }
                    }
                    if (result.containsKey("checkMsg") && StringUtils.isNotBlank((CharSequence) result.get("checkMsg"))) {
                        checkInfo.setErrorMsg((String) result.get("checkMsg"));
                    }
                    if (result.containsKey("checkModel") && StringUtils.isNotBlank((CharSequence) result.get("checkModel"))) {
                        checkInfo.setPromptType((String) result.get("checkModel"));
                    }
                    checkInfoList.add(checkInfo);
                }
            }
        }

        return checkInfoList;
    }
}
