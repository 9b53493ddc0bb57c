/*
 * Turns a request's data into a map and reads its "value" key to decide how to handle a
 * caller-supplied dictionary list. The value "XZQH", in any letter case, narrows the list to the
 * region codes linked to the logged-in user's organization, using two OrganizeService lookups. Any
 * other value returns the list unchanged. If the data is missing or has no "value", an empty list
 * comes back instead.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYyOrgUserRel;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.ZdYwService;
import cn.syvatec.estateplat.register.common.entity.Dict;
import cn.syvatec.estateplat.register.common.entity.GxYyOrgXzqRel;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ZdYwServiceImpl implements ZdYwService{

    /**
     * Key read from the request data to choose the dictionary branch.
     */
    private static final String VALUE = "value";
    @Autowired
    OrganizeService organizeService;

    @Override
    public List<Dict> getZdYwList(RequestMainEntity requestMainEntity, List<Dict> zdList) {
        // Stays empty and is returned as is when the data cannot be turned into a map or lacks a
        // value.
        List<Dict> dictList = Lists.newArrayList();
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if(Objects.nonNull(map) && Objects.nonNull(map.get(VALUE))){
            String value = map.get(VALUE).toString().toUpperCase();
            value = value.toUpperCase();
            // For example "xzqh" becomes "XZQH" and is filtered by region, while any other value
            // returns zdList exactly as given.
            switch (value){
                case "XZQH":
                    dictList = getXzqhByOrg(requestMainEntity,zdList);
                    break;
                default:
                    dictList = zdList;
            }
        }
        return dictList;
    }

    /**
     * Falls back to the unfiltered zdList when the head has no user guid, the user has no
     * organization id, or the organization has no region rows.
     */
    private List<Dict> getXzqhByOrg(RequestMainEntity requestMainEntity, List<Dict> zdList) {
        //获取当前登录人所属机构对应所在区域
        if(StringUtils.isNotBlank(requestMainEntity.getHead().getUserGuid())){
            GxYyOrgUserRel gxYyOrgUserRel = organizeService.queryOrganizeByUserId(requestMainEntity.getHead().getUserGuid());
            //通过当前登录人所属机构查找
            if(gxYyOrgUserRel != null && StringUtils.isNotBlank(gxYyOrgUserRel.getOrgId())){
                List<GxYyOrgXzqRel> gxYyOrgXzqRelList = organizeService.queryOrgXzqRelByBmid(gxYyOrgUserRel.getOrgId());
                if(CollectionUtils.isNotEmpty(gxYyOrgXzqRelList)){
                    List<Dict> newZdList = new ArrayList<>();
                    // The outer loop runs over zdList, so the result keeps zdList's order. A dict
                    // is added once per matching relation row, so two rows with the same xzqydm
                    // add that dict twice.
                    for(Dict dict : zdList){
                        for(GxYyOrgXzqRel gxYyOrgXzqRel : gxYyOrgXzqRelList){
                            if(StringUtils.equals(dict.getDm(),gxYyOrgXzqRel.getXzqydm())){
                                newZdList.add(dict);
                            }
                        }
                    }
                    // Reached only when region rows exist, so if none of their codes match a dm
                    // the result is an empty list rather than zdList.
                    zdList = newZdList;
                }
            }
        }
        return zdList;
    }
}
