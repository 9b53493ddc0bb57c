/*
 * Decides whether a project may be created for an application type code (sqlxdm) by running
 * BdcXmCheck validator beans and reducing their outcomes to a code, a model (alert or confirm) and
 * a message. checkXmBySqlx is the entry point. When the hlw.checknew property is on, it runs
 * checkNew, which loads rule rows from GxYyGzDaoImpl, turns each into a BdcXmExcludeCheck, filters
 * it with checkSqlx and gathers every failure into one CheckDao. Otherwise it walks the
 * setter-supplied projectForceValidateMap and stops at the first failure. Validators are looked up
 * by Spring bean name in the two injected maps.
 */
package cn.syvatec.estateplat.olcommon.service.core.check.impl;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.dao.CheckDao;
import cn.syvatec.estateplat.olcommon.model.check.BdcXmCheckInitParam;
import cn.syvatec.estateplat.olcommon.model.check.BdcXmExcludeCheck;
import cn.syvatec.estateplat.olcommon.service.core.check.BdcXmCheck;
import cn.syvatec.estateplat.olcommon.service.core.check.BdcXmCheckModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint.impl.GxYyGzDaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyGzDO;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcXmCheckModelServiceImpl implements BdcXmCheckModelService {
    Logger logger = Logger.getLogger(BdcXmCheckModelServiceImpl.class);

    /**
     * Every BdcXmCheck bean keyed by Spring bean name, injected through the setter; the legacy
     * loop and the message fallback in organizeCheckMsg look validators up here.
     */
    private Map<String, BdcXmCheck> projectValidateMap;

    /**
     * Same kind of bean map, injected on the field; checkNew looks validators up here by each
     * rule's gzjyl, which must therefore name an existing BdcXmCheck bean.
     */
    @Autowired
    private Map<String,BdcXmCheck> bdcXmCheckMap;

    /**
     * Not injected: filled only through its setter, and while null or empty the legacy path passes
     * with code 0000.
     */
    private Map<String, BdcXmExcludeCheck> projectForceValidateMap;

    @Autowired
    GxYyGzDaoImpl gxYyGzDao;

    /**
     * Blank sqlxdm yields only code 230003; otherwise the map holds the chosen path's result
     * entries, with code and model put last so they override any in result.
     */
    @Override
    public Map checkXmBySqlx(String sqlxdm, BdcXmCheckInitParam bdcXmCheckInitParam) {
        Map map=new HashMap();
        Map result = new HashMap();
        String code="";
        String model="";
        String dwdm=AppConfig.getProperty("register.dwdm");

        if (StringUtils.isNotBlank(sqlxdm)){
            // Defaults to off: on selects the database-driven checkNew, which collects all
            // failures; off uses the in-memory map and stops at the first failure.
            if(AppConfig.getBooleanProperty("hlw.checknew",false)){
                logger.info("验证new") ;
                result=checkNew(sqlxdm, bdcXmCheckInitParam);
                // checkNew returns an empty map when nothing failed, so here code and model are
                // formatEmptyValue of a missing value.
                code=CommonUtil.formatEmptyValue(result.get("code"));
                model=CommonUtil.formatEmptyValue(result.get("model"));
            }else{
                if (projectForceValidateMap!=null&&projectForceValidateMap.size()>0&&projectValidateMap!=null){
                    for(Map.Entry<String,BdcXmExcludeCheck> entry:projectForceValidateMap.entrySet()){
                        String checkCode=entry.getKey();
                        BdcXmExcludeCheck bdcXmExcludeCheck=entry.getValue();
                        // A blank key cannot name a validator, so the whole check aborts instead
                        // of skipping the entry.
                        if (!StringUtils.isNotBlank(checkCode)){
                            throw new AppException("验证配置项的code配置有误");
                        }
                        boolean flag=true;
                        // needsqlx takes precedence over esqlxdm: the first goes to
                        // wetherNotNeedCheck, which keeps the CommonUtil.indexOfStrs result, the
                        // second to wetherNeedCheck, which negates it; with neither configured the
                        // rule is skipped.
                        if (StringUtils.isNotBlank(bdcXmExcludeCheck.getNeedsqlx())){
                            flag=wetherNotNeedCheck(sqlxdm, bdcXmExcludeCheck.getNeedsqlx());
                        }else if(StringUtils.isNotBlank(bdcXmExcludeCheck.getEsqlxdm())){
                            flag=wetherNeedCheck(sqlxdm, bdcXmExcludeCheck.getEsqlxdm());
                        }else{
                            flag=false;
                        }

                        if (flag){
                            // The key is non-blank here but must also exist in projectValidateMap,
                            // or the lookup yields null.
                            result = projectValidateMap.get(checkCode).validate(bdcXmCheckInitParam, bdcXmExcludeCheck);
                            code=CommonUtil.formatEmptyValue(result.get("code"));
                            // The first failing rule wins: its model and message are recorded and
                            // the loop breaks, so later rules never run.
                            if(!StringUtils.equals("0000",code)){
                                model=bdcXmExcludeCheck.getModel();
                                // A configured checkmsg, with every '#' removed, overrides the
                                // validator's own description.
                                result.put("msg", StringUtils.isNotBlank(bdcXmExcludeCheck.getCheckmsg())?bdcXmExcludeCheck.getCheckmsg().replace("#",""):projectValidateMap.get(checkCode).getDescription());
                                logger.error("项目验证条件不满足,"+ checkCode + ":" +"bdcXmCheckInitParam,"+JSON.toJSONString(bdcXmCheckInitParam)+",BdcXmExcludeCheck,"+JSON.toJSONString(bdcXmExcludeCheck)+",result,"+JSON.toJSONString(result));
                                break;
                            }
                        }else{
                            // A skipped rule counts as passed; it cannot mask a failure, because a
                            // failure has already broken out of the loop.
                            code="0000";
                        }
                    }
            }else{
                code = "0000";
            }
            }
            // result is the last validator result run, or the empty initial map if none ran.
            map.putAll(result);
            map.put("code",code);
            map.put("model",model);
            }else{
                map.put("code", "230003");
            }
        return map;
    }

    /**
     * Validates against the rules configured in the database and collects their messages.
     */
    private Map checkNew(String sqlxdm, BdcXmCheckInitParam bdcXmCheckInitParam) {
        Map checkMap=new HashMap();
        // Never reassigned, so a map carrying messages always reports 0000; failure is signalled
        // by msg and model, not by the code.
        String checkResultCode="0000";
        if (StringUtils.isNotBlank(sqlxdm)){
            // Each row names a validator bean in gzjyl, JSON type filters in xzgz, a severity in
            // yzjb and a custom message in zdysbts, as organizeExcludeCheck reads them.
            List<GxYyGzDO> gxYyGzDTOList = gxYyGzDao.queryGxYyGzList("lccjyz",null,"1");
            if (CollectionUtils.isNotEmpty(gxYyGzDTOList)) {
                // One CheckDao per call accumulates messages and unit lists from every failing
                // rule.
                CheckDao checkDao=new CheckDao();
                for (GxYyGzDO gxYyGzDO : gxYyGzDTOList) {
                    BdcXmExcludeCheck bdcXmExcludeCheck=organizeExcludeCheck(gxYyGzDO);
                    boolean sfCheck = checkSqlx(bdcXmExcludeCheck, sqlxdm);

                    if (sfCheck){
                        Map result = bdcXmCheckMap.get(gxYyGzDO.getGzjyl()).validate(bdcXmCheckInitParam, bdcXmExcludeCheck);
                        String code = CommonUtil.formatEmptyValue(result.get("code"));
                        // A blank code is not treated as a failure; only a non-blank code other
                        // than 0000 is collected.
                        if (StringUtils.isNotBlank(code)&&!StringUtils.equals("0000", code)){
                            organizeCheckMsg(gxYyGzDO, bdcXmExcludeCheck, result,checkDao);
                        }
                    }

                }
                // With no collected message the returned map stays empty.
                if(StringUtils.isNotBlank(checkDao.getDjAlertMsg())||StringUtils.isNotBlank(checkDao.getHlwAlertMsg())||
                        StringUtils.isNotBlank(checkDao.getDjConfirmMsg())||StringUtils.isNotBlank(checkDao.getHlwConfirmMsg())){
                    String msg=organizeMsg(checkDao);
                    String model="confirm";
                    // Any alert-level message makes the whole outcome an alert; only when every
                    // collected message is confirm-level is it confirm.
                    if (StringUtils.isNotBlank(checkDao.getHlwAlertMsg())||StringUtils.isNotBlank(checkDao.getDjAlertMsg())){
                        model="alert";
                    }
                    checkMap.put("msg",msg);
                    checkMap.put("code",checkResultCode);
                    checkMap.put("model",model);

                    Map bdcdyhMap=new HashMap();
                    bdcdyhMap.put("bdcdyhList",checkDao.getBdcdyhList());
                    checkMap.put("data",bdcdyhMap);
                }
            }
        }else{
            // Unreachable from checkXmBySqlx, which already answers blank codes with 230003.
            checkMap.put("model", "alert");
            checkMap.put("code", "200227");
            checkMap.put("msg", "申请类型不存在");
        }
        return checkMap;
    }


    /**
     * Joins the four buckets into one string: the internet-plus section first, then the
     * registration section, each with its label. Example: hlw alert A and dj confirm B give
     * "互联网+验证：A;登记验证：B"; only the dj confirm message gets no trailing ';'.
     */
    private String organizeMsg(CheckDao checkDao) {
        String msg="";
        if(StringUtils.isNotBlank(checkDao.getHlwAlertMsg())||StringUtils.isNotBlank(checkDao.getHlwConfirmMsg())){
            msg="互联网+验证："+
                    (StringUtils.isNotBlank(checkDao.getHlwAlertMsg())?(checkDao.getHlwAlertMsg()+";"):"")+
                    (StringUtils.isNotBlank(checkDao.getHlwConfirmMsg())?(checkDao.getHlwConfirmMsg()+";"):"")
            ;
        }
        if(StringUtils.isNotBlank(checkDao.getDjAlertMsg())||StringUtils.isNotBlank(checkDao.getDjConfirmMsg())){

            msg=(StringUtils.isNotBlank(msg)?msg+"登记验证：":"登记验证：")+
                    (StringUtils.isNotBlank(checkDao.getDjAlertMsg())?(checkDao.getDjAlertMsg()+";"):"")+
                    (StringUtils.isNotBlank(checkDao.getDjConfirmMsg())?(checkDao.getDjConfirmMsg()):"")
            ;
        }
        return msg;
    }

    /**
     * Routes a failing rule into one of four CheckDao buckets: severity alert versus anything
     * else, and registration checks (the two named validator beans) versus all other,
     * internet-plus, checks.
     */
    private void organizeCheckMsg(GxYyGzDO gxYyGzDO, BdcXmExcludeCheck bdcXmExcludeCheck, Map result,CheckDao checkDao) {
        if(StringUtils.equals(bdcXmExcludeCheck.getModel(),"alert")){
            if(StringUtils.equals(gxYyGzDO.getGzjyl(),"bdcXmBdcdycjgzCheckImpl")||StringUtils.equals(gxYyGzDO.getGzjyl(),"bdcXmCheckBdcxxImpl")){
                // The fallback description comes from projectValidateMap, not from bdcXmCheckMap,
                // which ran the check; both are keyed by bean name.
                checkDao.addDjAlertMsg(StringUtils.isNotBlank(bdcXmExcludeCheck.getCheckmsg()) ? bdcXmExcludeCheck.getCheckmsg().replace("#", "") : projectValidateMap.get(gxYyGzDO.getGzjyl()).getDescription());
                addBdcdyhList("登记验证："
                        ,checkDao,result);

            }else{
                checkDao.addHlwAlertMsg(StringUtils.isNotBlank(bdcXmExcludeCheck.getCheckmsg()) ? bdcXmExcludeCheck.getCheckmsg().replace("#", "") : projectValidateMap.get(gxYyGzDO.getGzjyl()).getDescription());
                addBdcdyhList("互联网+验证："
                        ,checkDao,result);
            }

            // Alert failures overwrite the stored code each time, so the last alert's code wins.
            checkDao.setCode(CommonUtil.formatEmptyValue(result.get("code")));
        }else{

            if(StringUtils.equals(gxYyGzDO.getGzjyl(),"bdcXmBdcdycjgzCheckImpl")||StringUtils.equals(gxYyGzDO.getGzjyl(),"bdcXmCheckBdcxxImpl")){
                checkDao.addDjConfirmMsg(StringUtils.isNotBlank(bdcXmExcludeCheck.getCheckmsg()) ? bdcXmExcludeCheck.getCheckmsg().replace("#", "") : projectValidateMap.get(gxYyGzDO.getGzjyl()).getDescription());
                addBdcdyhList("登记验证："
                        ,checkDao,result);
            }else{
                checkDao.addHlwConfirmMsg(StringUtils.isNotBlank(bdcXmExcludeCheck.getCheckmsg()) ? bdcXmExcludeCheck.getCheckmsg().replace("#", "") : projectValidateMap.get(gxYyGzDO.getGzjyl()).getDescription());
                addBdcdyhList("互联网+验证："
                        ,checkDao,result);
            }
            // Confirm failures only fill a code that is still blank, so they never replace an
            // earlier one.
            if(StringUtils.isBlank(checkDao.getCode())){
                checkDao.setCode(CommonUtil.formatEmptyValue(result.get("code")));
            }

        }
    }

    /**
     * Copies the units in result.data.bdcdyhList into checkDao, prefixing each entry's msg with
     * the label yzly; entries without a non-blank msg are dropped.
     */
    private void addBdcdyhList(String yzly
            , CheckDao checkDao, Map result) {
        if(result.containsKey("data")&& result.get("data")!=null){
            Map data = PublicUtil.getBeanByJsonObj(result.get("data"), Map.class);
            if(data.containsKey("bdcdyhList")&&data.get("bdcdyhList")!=null){
                List<Map> bdcdyhs=PublicUtil.getBeanListByJsonArray(data.get("bdcdyhList"), Map.class);
                if(CollectionUtils.isNotEmpty(bdcdyhs)){
                    for(Map bdcdyh:bdcdyhs){
                        // msg is cast to CharSequence, so it is expected to hold a string.
                        if(bdcdyh.containsKey("msg")&&StringUtils.isNotBlank((CharSequence) bdcdyh.get("msg"))){
                            bdcdyh.put("msg",yzly+bdcdyh.get("msg"));
                            checkDao.addBdcyh(bdcdyh);
                        }
                    }
                }
            }

        }
    }

    /**
     * Example: needsqlx "all", esqlxdm "101,102": sqlxdm 103 runs and 102 does not. With needsqlx
     * "101,105", 105 runs via the second test. A blank needsqlx always returns false.
     */
    private boolean checkSqlx(BdcXmExcludeCheck bdcXmExcludeCheck, String sqlxdm) {
        boolean check=false;
        if (StringUtils.equals(bdcXmExcludeCheck.getNeedsqlx(),"all")){
            if ((StringUtils.isNotBlank(bdcXmExcludeCheck.getEsqlxdm())&&!Arrays.asList(bdcXmExcludeCheck.getEsqlxdm().split(",")).contains(sqlxdm))||(StringUtils.isBlank(bdcXmExcludeCheck.getEsqlxdm()))){
                check=true;
            }
        }

        // This test also matches when needsqlx is "all" only if sqlxdm were literally "all";
        // entries are compared exactly after splitting on commas, with no trimming.
        if (StringUtils.isNotBlank(bdcXmExcludeCheck.getNeedsqlx())){
            if(Arrays.asList(bdcXmExcludeCheck.getNeedsqlx().split(",")).contains(sqlxdm)){
                check=true;
            }
        }
        return check;
    }

    /**
     * Without xzgz params neither filter is set, so checkSqlx returns false and the rule never
     * runs.
     */
    private BdcXmExcludeCheck organizeExcludeCheck(GxYyGzDO gxYyGzDO) {
        BdcXmExcludeCheck bdcXmExcludeCheck=new BdcXmExcludeCheck();
        Map xzgz = PublicUtil.getBeanByJsonObj(gxYyGzDO.getXzgz(), Map.class);
        if (xzgz!=null&&xzgz.get("params")!=null) {
            Map params = PublicUtil.getBeanByJsonObj(xzgz.get("params"), Map.class);
            if (params.containsKey("esqlxdm")&&StringUtils.isNotBlank((CharSequence) params.get("esqlxdm"))){
                bdcXmExcludeCheck.setEsqlxdm(String.valueOf(params.get("esqlxdm")));
            }
            if (params.containsKey("needsqlx")&&StringUtils.isNotBlank((CharSequence) params.get("needsqlx"))){
                bdcXmExcludeCheck.setNeedsqlx(String.valueOf(params.get("needsqlx")));
            }
        }
        bdcXmExcludeCheck.setModel(gxYyGzDO.getYzjb());
        bdcXmExcludeCheck.setCheckmsg(gxYyGzDO.getZdysbts());
        return bdcXmExcludeCheck;
    }

    /**
     * Returns true when either argument is blank; otherwise the negation of CommonUtil.indexOfStrs
     * over the comma-split exclude list.
     */
    public boolean wetherNeedCheck(String sqlxdm, String excludeSqlx){
        boolean flag=true;
        if (StringUtils.isNoneBlank(sqlxdm,excludeSqlx)){
            flag=!CommonUtil.indexOfStrs(excludeSqlx.split(","),sqlxdm);
        }
        return flag;
    }

    /**
     * Returns true when either argument is blank; otherwise the CommonUtil.indexOfStrs result over
     * the comma-split list, unnegated.
     */
    public boolean wetherNotNeedCheck(String sqlxdm, String needSqlx){
        boolean flag=true;
        if (StringUtils.isNoneBlank(sqlxdm,needSqlx)){
            flag=CommonUtil.indexOfStrs(needSqlx.split(","),sqlxdm);
        }
        return flag;
    }

    public Map<String,BdcXmCheck> getProjectValidateMap() {
        return projectValidateMap;
    }

    /**
     * Spring fills this with all BdcXmCheck beans keyed by bean name.
     */
    @Autowired
    public void setProjectValidateMap(Map<String,BdcXmCheck> projectValidateMap) {
        this.projectValidateMap = projectValidateMap;
    }

    public Map<String, BdcXmExcludeCheck> getProjectForceValidateMap() {
        return projectForceValidateMap;
    }

    public void setProjectForceValidateMap(Map<String, BdcXmExcludeCheck> projectForceValidateMap) {
        this.projectForceValidateMap = projectForceValidateMap;
    }
}
