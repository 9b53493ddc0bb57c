/*
 * Returns one fixed creator user id, read from the wwsq.xmb.cjr.userid property, whatever project
 * is passed in; registered under interface code "4".
 */
package cn.syvatec.estateplat.currency.service.impl.hlw;

import cn.syvatec.estateplat.currency.service.hlw.CreateUserService;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;

import com.google.common.collect.Lists;
import com.alnerex.config.AppConfig;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class CreateUserGudingServiceImpl implements CreateUserService {

    private static String userid = AppConfig.getProperty("wwsq.xmb.cjr.userid");

    @Override
    public List<String> getCreateUser(GxWwSqxm gxWwSqxm) {
        List<String> useridList = Lists.newArrayList();
        // A blank property is replaced by "0" on the static field itself, so later calls skip this
        // branch.
        if (StringUtils.isBlank(userid)) {
            userid = "0";
        }
        useridList.add(userid);
        return useridList;
    }

    @Override
    public String getIntetfacaCode() {
        return "4";
    }
}
