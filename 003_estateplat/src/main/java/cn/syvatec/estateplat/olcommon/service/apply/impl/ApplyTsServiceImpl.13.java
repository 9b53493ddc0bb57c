package cn.syvatec.estateplat.olcommon.service.apply.impl;

import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import java.util.Arrays;
import java.util.List;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class ApplyTsServiceImpl implements ApplyTsService {

    // Checks whether the given application type code appears in a comma-separated list of codes.
    @Override
    public boolean yzSqlx(String sqlxdmList, String sqlxdm) {
        boolean flag = false;
        // A null, empty or whitespace-only list or code returns false.
        if(StringUtils.isNoneBlank(sqlxdmList,sqlxdm)){
            List<String> sqlxdmlist= Arrays.asList(sqlxdmList.split(","));
            for(String sqlxdmPz :sqlxdmlist){
                // Matches exactly and case-sensitively without trimming, so "01, 02" does not
                // match "02".
                if(StringUtils.equals(sqlxdm,sqlxdmPz)){
                    flag=true;
                    break;
                }
            }
        }
        return flag;
    }

}
