/*
 * Maps the applicant id of an internet application to one registration-side user id through the
 * hlwCjrdz.json table, registered under interface code "3". The returned list always holds exactly
 * one id. That id is "0" when the project, its sqrid or a matching entry is missing.
 */
package cn.syvatec.estateplat.currency.service.impl.hlw;

import cn.syvatec.estateplat.currency.service.hlw.CreateUserService;
import cn.syvatec.estateplat.currency.util.ReadJsonFileUtil;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class CreateUserDzbServiceImpl implements CreateUserService {
    @Override
    public List<String> getCreateUser(GxWwSqxm gxWwSqxm) {
        List<String> useridList = Lists.newArrayList();
        String userid = "";
        if (gxWwSqxm != null && StringUtils.isNotBlank(gxWwSqxm.getSqrid())) {
            userid = getDjRyidByHlw(gxWwSqxm.getSqrid());
        }
        // This covers both a skipped lookup and a matched entry whose djryid is empty.
        if (StringUtils.isBlank(userid)) {
            userid = "0";
        }

        useridList.add(userid);
        return useridList;
    }

    private String getDjRyidByHlw(String hlwRyid) {
        if (StringUtils.isNotBlank(hlwRyid)) {
            String htztZdJson = ReadJsonFileUtil.readJsonFile("conf/currency/pz/hlwCjrdz.json");
            JSONArray jsonArray = JSON.parseArray(htztZdJson);
            if (jsonArray != null && jsonArray.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    // Entries are compared by hlwryid in file order, and the first match returns
                    // its djryid; for example, sqrid "u7" matching {"hlwryid":"u7","djryid":"d3"}
                    // gives ["d3"].
                    if (StringUtils.equals(CommonUtil.formatEmptyValue(jsonObject.get("hlwryid")), hlwRyid)) {
                        return CommonUtil.formatEmptyValue(jsonObject.get("djryid"));
                    }
                }
            }
        }

        return "";
    }

    @Override
    public String getIntetfacaCode() {
        return "3";
    }
}
