/*
 * Runs the configured checks for one project and selects which check entries apply. check passes
 * each CheckInfo to the WwZfCheckService picked by the entry's code. That service may flag the
 * entry in place with isTips "1", and only flagged entries are returned. getCheckInfo reads the
 * entries for a single sqlx from the JSON file at PZDZ and keeps those matching the target
 * activity and the check type. Both methods return a new list, and it is empty rather than null
 * when nothing applies.
 */
package cn.syvatec.estateplat.currency.service.impl.check;

import cn.syvatec.estateplat.currency.core.model.check.CheckInfo;
import cn.syvatec.estateplat.currency.service.check.WwZfCheckDoService;
import cn.syvatec.estateplat.currency.service.check.WwZfCheckService;
import cn.syvatec.estateplat.currency.util.InterfaceCodeBeanFactory;
import cn.syvatec.estateplat.currency.util.ReadXmlProps;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WwZfCheckDoServiceImpl implements WwZfCheckDoService {
    /**
     * Path of the check configuration handed to ReadXmlProps.getCheckInfo; WwcjCheckDoServiceImpl
     * reads the same file.
     */
    final static String PZDZ = "check/checkInfo.json";
    @Autowired
    private Set<WwZfCheckService> wwZfCheckServiceList;

    @Override
    public List<CheckInfo> check(BdcXm bdcXm, List<CheckInfo> checkInfoList) {
        List<CheckInfo> checkInfos = new ArrayList<CheckInfo>();
        if (bdcXm != null) {
            if (CollectionUtils.isNotEmpty(checkInfoList)) {
                for (CheckInfo checkInfo : checkInfoList) {
                    //核验
                    WwZfCheckService wwZfCheckService = InterfaceCodeBeanFactory.getBean(wwZfCheckServiceList, checkInfo.getCode());
                    // The service changes checkInfo itself, so the flag tested next is read from
                    // the same object and the return value is not needed.
                    wwZfCheckService.check(checkInfo, bdcXm);
                    // An entry that already arrives with isTips "1" is kept even if the service
                    // sets nothing.
                    if(StringUtils.equals(checkInfo.getIsTips(),"1")){
                        checkInfos.add(checkInfo);
                    }
                }
            }
        }
        return checkInfos;
    }

    @Override
    public List<CheckInfo> getCheckInfo(String sqlx, String targetActivityNames, String checkType) {
        List<CheckInfo> checkInfos = new ArrayList<CheckInfo>();
        //1、获取审批配置文件
        //2、根据条件获取相应的校验信息
        if (StringUtils.isNotBlank(sqlx)) {
            List<String> sqlxList = new ArrayList<String>();
            // ReadXmlProps.getCheckInfo takes a list of sqlx values, so the single value is
            // wrapped.
            sqlxList.add(sqlx);
            List<CheckInfo> checkInfoList = ReadXmlProps.getCheckInfo(PZDZ, sqlxList);
            if (CollectionUtils.isNotEmpty(checkInfoList)) {

                for (CheckInfo checkInfo : checkInfoList) {
                    boolean check = true;
                    // The activity filter applies only when both values are non-blank. An entry
                    // with a blank target activity passes for any targetActivityNames, and a blank
                    // argument disables the filter. Matching is exact, so "A,B" does not match an
                    // entry for "A".
                    if (StringUtils.isNotBlank(checkInfo.getTargetActivityName())
                            && StringUtils.isNotBlank(targetActivityNames)) {
                        if (!StringUtils.equals(targetActivityNames, checkInfo.getTargetActivityName())) {
                            check = false;
                        }
                    }
                    // The type filter depends only on the argument: a blank checkType keeps every
                    // entry, while a non-blank one drops entries whose type differs, including
                    // those with a blank type.
                    if (StringUtils.isNotBlank(checkType)) {
                        if (!StringUtils.equals(checkType, checkInfo.getCheckType())) {
                            check = false;
                        }
                    }

                    if (check) {
                        checkInfos.add(checkInfo);
                    }
                }
            }
        }

        return checkInfos;
    }
}
