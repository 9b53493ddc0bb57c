/*
 * Rule 105 checks each GxWwSqxx that has a non-blank htbh by calling gxJyHtxxService.quertSpfcf.
 * It sets isTips to "1" as soon as one call returns a non-empty list. A null parameter, an empty
 * list or entries whose htbh is blank leave the CheckInfo unchanged.
 */
package cn.syvatec.estateplat.currency.service.impl.check;

import cn.syvatec.estateplat.currency.core.model.check.CheckInfo;
import cn.syvatec.estateplat.currency.core.model.wwxx.WwxxParameter;
import cn.syvatec.estateplat.currency.core.service.GxJyHtxxService;
import cn.syvatec.estateplat.currency.service.check.WwCjCheckService;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WwCjWqycfCheckServiceImpl implements WwCjCheckService {

    @Autowired
    private GxJyHtxxService gxJyHtxxService;


    @Override
    public CheckInfo check(CheckInfo checkInfo, WwxxParameter wwxxParameter) {
        if (wwxxParameter != null) {
            List<GxWwSqxx> gxWwSqxxList = wwxxParameter.getGxWwSqxxList();
            if (CollectionUtils.isNotEmpty(gxWwSqxxList)) {

                for(GxWwSqxx gxWwSqxx : gxWwSqxxList){
                    if(StringUtils.isNotBlank(gxWwSqxx.getHtbh())){
                        List<Map>   wqycfMapList = gxJyHtxxService.quertSpfcf(gxWwSqxx.getHtbh());
                        if(CollectionUtils.isNotEmpty(wqycfMapList)){
                            checkInfo.setIsTips("1");
                            // Once one contract matches, the remaining contracts are not queried.
                            break;
                        }
                    }
                }
            }
        }

        return checkInfo;
    }

    @Override
    public String getIntetfacaCode() {
        return "105";
    }
}
