/*
 * Serves organisation endpoints under /api/v2/orgModel. Each one unpacks the request data into a
 * Map, checks the keys it needs and delegates to OrganizeService. getOrgDz instead resolves the
 * caller's organisation through ApplyUtilsService from the request head. A failed check answers
 * "0001" with an empty map, and the two review endpoints pass the service's own code straight
 * through. Only queryOrgByMap carries no @CheckAccessToken.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.ApplyUtilsService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
public class GxYyOrgController {

    @Autowired
    OrganizeService organizeService;

    @Autowired
    ApplyUtilsService applyUtilsService;

    /**
     * Looks up one organisation by name. The incoming orgName is moved to the key orgNameDz before
     * the query, so the service never sees orgName. Only the first match is returned. No match
     * still answers "0000", but with an empty map, while a missing map or a blank orgName answers
     * "0001".
     */
    @ResponseBody
    @RequestMapping("/v2/orgModel/queryOrgByMap")
    public ResponseMainEntity queryOrgByMap(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if(map!=null&&!StringUtils.isBlank(CommonUtil.formatEmptyValue(map.get("orgName")))){
            map.put("orgNameDz",CommonUtil.formatEmptyValue(CommonUtil.formatEmptyValue(map.get("orgName"))));
            // Removing orgName leaves the query map holding the renamed key plus any other filters
            // the caller sent.
            map.remove("orgName");
            List<GxYyOrganize> org = organizeService.queryOrganizeByOrgNameDz(map);
            if(CollectionUtils.isNotEmpty(org)){
                return new ResponseMainEntity(code,org.get(0));
            }else {
                return new ResponseMainEntity("0000", Maps.newHashMap());
            }
        }
        return new ResponseMainEntity("0001", new HashMap());
    }

    /**
     * orgId and shzt must be non-blank, and when shzt is "2" a non-blank bz is also required. For
     * example, {orgId:"A", shzt:"2"} is rejected with "0001", while adding bz:"x" lets it through
     * to organizeService.orgSh, whose returned code becomes the response code.
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping("/v2/orgModel/orgSh")
    public ResponseMainEntity orgSh(@RequestBody RequestMainEntity requestMainEntity) {
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if(map==null||StringUtils.isBlank(CommonUtil.formatEmptyValue(map.get("orgId")))||StringUtils.isBlank(CommonUtil.formatEmptyValue(map.get("shzt")))){
            return new ResponseMainEntity("0001", new HashMap());
        }else if(StringUtils.equals("2",CommonUtil.formatEmptyValue(map.get("shzt"))) && StringUtils.isBlank(CommonUtil.formatEmptyValue(map.get("bz")))){
            return new ResponseMainEntity("0001", new HashMap());
        }else {
            String code = organizeService.orgSh(map);
            return new ResponseMainEntity(code, new HashMap());
        }
    }

    /**
     * Uses the same checks as orgSh and also requires userId, then delegates to
     * organizeService.orgDlrSh and returns its code.
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping("/v2/orgModel/orgDlrSh")
    public ResponseMainEntity orgDlrSh(@RequestBody RequestMainEntity requestMainEntity) {
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if(map==null||StringUtils.isBlank(CommonUtil.formatEmptyValue(map.get("orgId")))||StringUtils.isBlank(CommonUtil.formatEmptyValue(map.get("shzt")))||StringUtils.isBlank(CommonUtil.formatEmptyValue(map.get("userId")))){
            return new ResponseMainEntity("0001", new HashMap());
        }else if(StringUtils.equals("2",CommonUtil.formatEmptyValue(map.get("shzt"))) && StringUtils.isBlank(CommonUtil.formatEmptyValue(map.get("bz")))){
            return new ResponseMainEntity("0001", new HashMap());
        }else {
            String code = organizeService.orgDlrSh(map);
            return new ResponseMainEntity(code, new HashMap());
        }
    }

    /**
     * Takes the organisation from the caller's userGuid in the request head, not from the body,
     * and returns whatever selectOrganizeByOrgId yields under code "0000".
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping("/v2/orgModel/getOrgDz")
    public ResponseMainEntity getOrgDz(@RequestBody RequestMainEntity requestMainEntity) {
        String orgId = applyUtilsService.getLandersOrgId(requestMainEntity.getHead().getUserGuid());
        GxYyOrganize organize= organizeService.selectOrganizeByOrgId(orgId);
        return new ResponseMainEntity("0000",organize);
    }

}
