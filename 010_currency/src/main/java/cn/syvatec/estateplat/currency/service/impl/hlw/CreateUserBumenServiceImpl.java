/*
 * Chooses creator user ids for an internet application from its department code, registered as a
 * CreateUserService under interface code "2". The application's yybmbm is looked up in the
 * hlwBmjs.json mapping to get a djjsid role id, and every user holding that role is returned. When
 * no user is found, the list holds the single id "0".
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
import com.alnerex.plat.service.SysUserService;
import com.alnerex.plat.vo.PfUserVo;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CreateUserBumenServiceImpl implements CreateUserService {

    @Autowired
    private SysUserService sysUserService;

    @Override
    public List<String> getCreateUser(GxWwSqxm gxWwSqxm) {
        List<String> useridList = Lists.newArrayList();
        // A null project or a blank yybmbm skips the lookup and falls through to the "0" default.
        if (gxWwSqxm != null && StringUtils.isNotBlank(gxWwSqxm.getYybmbm())) {
            String rolid = getRoleIdByHlw(gxWwSqxm.getYybmbm());
            List<PfUserVo> pfUserVoList = sysUserService.getUserListByRole(rolid);
            if (CollectionUtils.isNotEmpty(pfUserVoList)) {
                for (PfUserVo pfUserVo : pfUserVoList) {
                    useridList.add(pfUserVo.getUserId());
                }
            }
        }
        if (CollectionUtils.isEmpty(useridList)) {
            // This keeps the result non-empty, so a role with no users still yields ["0"].
            useridList.add("0");
        }

        return useridList;
    }

    private String getRoleIdByHlw(String yybmbm) {
        if (StringUtils.isNotBlank(yybmbm)) {
            // Each entry pairs a yybmbm with a djjsid, and the first entry in file order whose
            // yybmbm equals the argument wins.
            String htztZdJson = ReadJsonFileUtil.readJsonFile("conf/currency/pz/hlwBmjs.json");
            JSONArray jsonArray = JSON.parseArray(htztZdJson);
            if (jsonArray != null && jsonArray.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    if (StringUtils.equals(CommonUtil.formatEmptyValue(jsonObject.get("yybmbm")), yybmbm)) {
                        return CommonUtil.formatEmptyValue(jsonObject.get("djjsid"));
                    }
                }
            }
        }

        // When nothing matches, an empty role id is returned, and it is still passed to
        // getUserListByRole.
        return "";
    }

    @Override
    public String getIntetfacaCode() {
        return "2";
    }
}
