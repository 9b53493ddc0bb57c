/*
 * Checks whether the units in a request already appear in an existing application with one of a
 * set of acceptance states, and reports each match. Units are split by whether they carry a unit
 * number (bdcdyh) or a unit code (bdcdybh), and each group is queried separately through
 * sqxxDao.checkSqxxByMap. The same map serves as the query parameter map and as the returned
 * result. Each match becomes an entry under data.bdcdyhList with a message, a prompt type and ybsq
 * 0, and any match sets code 200302.
 */
package cn.syvatec.estateplat.olcommon.service.core.check.impl;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.dao.SqlxDao;
import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.dao.UserDao;
import cn.syvatec.estateplat.olcommon.model.check.BdcXmCheckInitParam;
import cn.syvatec.estateplat.olcommon.model.check.BdcXmExcludeCheck;
import cn.syvatec.estateplat.olcommon.service.core.check.BdcXmCheck;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 验证不动产单元号或者不动产单元编号
 */
@Service
public class BdcXmBdcdyhOrBdcdybhImpl<T> implements BdcXmCheck<T> {

    Logger logger = Logger.getLogger(BdcXmBdcdyhOrBdcdybhImpl.class);

    @Autowired
    SqxxDao sqxxDao;

    @Autowired
    UserDao userDao;

    @Autowired
    SqlxDao sqlxDao;

    @Override
    public String getCode() {
        return "200302";
    }

    @Override
    public String getDescription() {
        return "该不动产单元号已办申请";
    }

    @Override
    public Map<String, Object> validate(BdcXmCheckInitParam bdcXmCheckInitParam, BdcXmExcludeCheck bdcXmExcludeCheck) {

        // This map is passed to both DAO queries and is also returned, so the "slzt" and "noSlbh"
        // keys are still in the result next to code, data and msg.
        Map<String, Object> map = new HashMap<>();
        String code = null;
        String msg = null;
        List YzbdcdyhList = new ArrayList<>();
        Sqxx sqxx = new Sqxx();
        List<Sqxx> YzsqxxList = new ArrayList<>();
            if(bdcXmCheckInitParam != null && bdcXmCheckInitParam.getMaps() != null) {
            Map checkMap = bdcXmCheckInitParam.getMaps().get(0);
            if (null != checkMap.get("sqlxdm")&&null != checkMap.get("bdcdyhList")) {
                String originSqlx = CommonUtil.formatEmptyValue(checkMap.get("sqlxdm"));
                // The value is converted back to a list of maps through its JSON form, so the
                // input may be any JSON-compatible shape.
                List<Map> bdcdyhList =(List<Map>) PublicUtil.getBeanByJsonObj(checkMap.get("bdcdyhList"),List.class);
                //查询数据库验证是否已办理
                String [] slztYzsArr = null;
                //验证申请的状态（6、5、11、3、16、7、8），可由配置覆盖
                List slzt = new ArrayList<>();
                // The default state list holds seven values. When the configuration property is
                // set, the list below fully replaces these defaults instead of adding to them.
                slzt.add("6");
                slzt.add("5");
                slzt.add("11");
                slzt.add("3");
                slzt.add("16");
                slzt.add("7");
                slzt.add("8");
                String slztYzs = AppConfig.getProperty("hlwcf.validate.not.slzt");
                if(StringUtils.isNotBlank(slztYzs)){
                    // The property is a comma-separated list. For example "6,5" makes the query
                    // match only those two states.
                    slztYzsArr = slztYzs.split(",");
                    slzt = Arrays.asList(slztYzsArr);
                }
                map.put("slzt",slzt);
                if(bdcXmCheckInitParam != null && StringUtils.isNotBlank(bdcXmCheckInitParam.getSlbh())){
                    // noSlbh carries the current acceptance number, so the query can leave out the
                    // application being checked.
                    map.put("noSlbh",bdcXmCheckInitParam.getSlbh());
                }
                List<String> bdcdyhs = new ArrayList<>();
                List<String> bdcdybhs = new ArrayList<>();
                for (Map bdcdyhMap : bdcdyhList) {
                    // An entry with both fields counts only by bdcdyh. For
                    // [{bdcdyh:"A"},{bdcdybh:"B"}] the result is bdcdyhs=[A] and bdcdybhs=[B],
                    // which gives two queries.
                    if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(bdcdyhMap.get("bdcdyh")))) {
                        bdcdyhs.add(bdcdyhMap.get("bdcdyh").toString());
                    } else if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(bdcdyhMap.get("bdcdybh")))) {
                        bdcdybhs.add(bdcdyhMap.get("bdcdybh").toString());
                    }
                }
                if (CollectionUtils.isNotEmpty(bdcdyhs)) {
                    map.put("bdcdyhList", bdcdyhs);
                    // This replaces the initial empty list with the DAO result, and bdcdybh
                    // matches are appended to it later.
                    YzsqxxList = sqxxDao.checkSqxxByMap(map);
                }
                // The unit-number key must be removed before the second query. Otherwise that
                // query would filter on both lists at once.
                map.remove("bdcdyhList");
                if (CollectionUtils.isNotEmpty(bdcdybhs)) {
                    // The second query uses the key "bdcdybhhList", not "bdcdybhList".
                    map.put("bdcdybhhList", bdcdybhs);
                    List<Sqxx> bdcdybhhYzsqxxList = sqxxDao.checkSqxxByMap(map);
                    if(CollectionUtils.isNotEmpty(bdcdybhhYzsqxxList)){
                        YzsqxxList.addAll(bdcdybhhYzsqxxList);
                    }
                }

                //返回结果拼装
                if (CollectionUtils.isNotEmpty(YzsqxxList)) {
                    boolean flag = true;
                    for(int i = 0; i < YzsqxxList.size(); i++){
                        Map yzMap = new HashMap();
                        flag = false;
                        // The message is the matched unit number, or else the unit code, followed
                        // by the description. Only in those two cases is promptType set, taken
                        // from the exclude-check model.
                        if(StringUtils.isNotBlank(YzsqxxList.get(i).getBdcdyh())){
                            yzMap.put("bdcdyh",YzsqxxList.get(i).getBdcdyh());
                            yzMap.put("msg",YzsqxxList.get(i).getBdcdyh()+getDescription());
                            yzMap.put("promptType",bdcXmExcludeCheck.getModel());
                        }else if(StringUtils.isNotBlank(YzsqxxList.get(i).getBdcdybh())){
                            yzMap.put("bdcdybh",YzsqxxList.get(i).getBdcdybh());
                            yzMap.put("msg",YzsqxxList.get(i).getBdcdybh()+getDescription());
                            yzMap.put("promptType",bdcXmExcludeCheck.getModel());
                        }

                        String dySqlx = "16,17,100004008,100004014";
                        String zxSqlx = "60,62,40004019";
                        // The prompt is turned into a confirm only when the register unit code is
                        // "321000". In addition, the requested type must be in the first list
                        // while the existing record's type is in the second, or the reverse.
                        boolean yzNotAlert = (Arrays.asList(dySqlx.split(",")).contains(originSqlx) && Arrays.asList(zxSqlx.split(",")).contains(YzsqxxList.get(i).getSqlx())
                                || (Arrays.asList(zxSqlx.split(",")).contains(originSqlx) && Arrays.asList(dySqlx.split(",")).contains(YzsqxxList.get(i).getSqlx())))
                                && StringUtils.equals("321000", Constants.register_dwdm);
                        // 321000地区的灵活提示处理
                        if(yzNotAlert&&yzMap.containsKey("promptType")){
                            yzMap.put("promptType", "confirm");
                        }
                        yzMap.put("ybsq",0);
                        YzbdcdyhList.add(yzMap);
                    }
                    if(!flag){
                        // flag is cleared inside the loop, so any non-empty match list reaches
                        // this branch and returns 200302 with the description.
                        code = getCode();
                        msg = getDescription();
                    }else{
                        code = "0000";
                    }
                } else {
                    code = "0000";
                }
            }
            // This is built on every non-exception path. When sqlxdm or bdcdyhList is missing,
            // data holds an empty list and code and msg are null.
            Map bdcdyhList = new HashMap();
            bdcdyhList.put("bdcdyhList",YzbdcdyhList);
            map.put("code",code);
            map.put("data",bdcdyhList);
            map.put("msg",msg);
        }else{
            // A null init parameter or null maps is rejected outright instead of being reported
            // through a code.
            throw new AppException("验证不动产单元号，不存在不动产单元号或不动产单元编号");
        }
        return map;
    }

}
