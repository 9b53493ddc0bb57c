/*
 * Runs a creation-rule check through the query service when the configured system is "dj3.0" and
 * turns the reply into a code and message map. Only the first map in the init parameter is used.
 * It is given yzlx "1" and the region code, then passed to queryCjgzyz. The raw reply is returned
 * under "data" next to "code" and "msg".
 */
package cn.syvatec.estateplat.olcommon.service.core.check.impl;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCjyzInfoEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCjyzMainEntity;
import cn.syvatec.estateplat.olcommon.model.check.BdcXmCheckInitParam;
import cn.syvatec.estateplat.olcommon.model.check.BdcXmExcludeCheck;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.check.BdcXmCheck;

import com.alnerex.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcXmBdcdycjgzCheckImpl<T> implements BdcXmCheck<T> {

    @Autowired
    QueryService queryService;

    @Override
    public String getCode() {
        return null;
    }

    @Override
    public String getDescription() {
        return "不满足登记3.0创建规则验证";
    }

    @Override
    public Map<String, Object> validate(BdcXmCheckInitParam bdcXmCheckInitParam, BdcXmExcludeCheck bdcXmExcludeCheck) {
        Map<String, Object> result = new HashMap<>();
        String code = null;
        String msg = null;
        ResponseCjyzMainEntity responseCjyzMainEntity;
        // The "choose.system" property selects the branch. Any value other than "dj3.0" ends in
        // the exception below whenever maps are present.
        String djFlag = AppConfig.getProperty("choose.system");
        if (null != bdcXmCheckInitParam.getMaps()) {
            // Only index 0 is read. An empty maps list would fail here with an index error.
            Map checkMap = bdcXmCheckInitParam.getMaps().get(0);
            if (StringUtils.equals("dj3.0",djFlag)) {
                // If either key is absent, nothing is queried and both code and msg stay null in
                // the result.
                if (null != checkMap.get("sqlxdm") && null != checkMap.get("bdcdyhList")) {
                    // These two entries are written into the caller's map itself, so the caller
                    // sees them afterwards.
                    checkMap.put("yzlx","1");
                    checkMap.put("xzqydm",bdcXmCheckInitParam.getXzqydm());
                    responseCjyzMainEntity = queryService.queryCjgzyz(checkMap);
                    result.put("data",responseCjyzMainEntity);
                    // A null reply, or a reply without units, counts as passing with "0000".
                    if(responseCjyzMainEntity != null && responseCjyzMainEntity.getBdcdyhList() != null && responseCjyzMainEntity.getBdcdyhList().size() != 0){
                        code = "0000";
                        for(ResponseCjyzInfoEntity data :responseCjyzMainEntity.getBdcdyhList()){
                            // One unit with a non-null msg is enough to set 200302. Later passing
                            // units do not reset it, so one failure among three units still gives
                            // 200302.
                            if(data.getMsg() != null){
                                msg = getDescription();
                                code = "200302";
                            }
                        }
                    }else{
                        code = "0000";
                    }
                }
            }else{
                throw new AppException( "登记3.0创建项目规则验证，缺少参数" );
            }
        }else{
            // With no maps at all the check passes with "0000" and no "data" entry.
            code = "0000";
        }
        result.put("code",code);
        result.put("msg",msg);
        return result;
    }
}
