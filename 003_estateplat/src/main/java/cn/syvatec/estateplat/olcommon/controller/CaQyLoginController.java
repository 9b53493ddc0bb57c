/*
 * Exposes CA certificate login, binding and query endpoints under /api/v2/caCertifyModel, each
 * returning a ResponseMainEntity that carries a status code and a data map. checkAuth picks the
 * certification channel from the CALoginWay setting in the singleton page map and checks that
 * channel's required fields before calling CaLoginService. The bind, unbind and query endpoints
 * carry @CheckAccessToken and continue only for head role 1, answering "2333" otherwise. The two
 * query endpoints page through named statements via Repo.selectPaging and default to the first 10
 * rows.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.CheckParam;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrgCaRel;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.HfCaCertifyData;
import cn.syvatec.estateplat.olcommon.service.ca.CaLoginService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.singleton.Singleton;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * ca企业登录相关信息
 */
@Controller
@RequestMapping(value = "/api")
public class CaQyLoginController {
    Singleton singleton = Singleton.getInstance();
    @Autowired
    CaLoginService caLoginService;
    @Autowired
    OrganizeService organizeService;
    @Autowired
    Repo repository;

    /**
     * @desc 认证可用性接口
     */
    @ResponseBody
    @RequestMapping(value = "/v2/caCertifyModel/checkAuth")
    public ResponseMainEntity checkAuth(@RequestBody RequestMainEntity requestMainEntity) {
        // This default is what comes back when CALoginWay matches none of "1", "2", "4" or "5",
        // for example "3" or blank.
        String code = "0004";
        Map map = new HashMap();
        HfCaCertifyData hfCaCertifyData = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HfCaCertifyData.class);
        LinkedHashMap pageMapList = Singleton.getPageMapList();
        // 按配置的CA登录方式选择认证渠道
        String caLoginWay = CommonUtil.formatEmptyValue(((Map) pageMapList.get("estateplat_register")).get("CALoginWay"));
        if (StringUtils.equals("1", caLoginWay)) {
            // Each channel needs ca, lxDh and userPwd; way 2 also needs signData and certData, and
            // way 4 also needs signData. A blank field gives "0001" without calling the service.
            if (StringUtils.isNoneBlank(hfCaCertifyData.getCa(), hfCaCertifyData.getLxDh(), hfCaCertifyData.getUserPwd())) {
                map = caLoginService.EsealsCACertify(hfCaCertifyData);
                code = CommonUtil.formatEmptyValue(map.get("code"));
            } else {
                code = "0001";
            }
        } else if (StringUtils.equals("2", caLoginWay)) {
            if (StringUtils.isNoneBlank(hfCaCertifyData.getCa(), hfCaCertifyData.getSignData(), hfCaCertifyData.getCertData(), hfCaCertifyData.getLxDh(), hfCaCertifyData.getUserPwd())) {
                map = caLoginService.CACertify(hfCaCertifyData);
                code = CommonUtil.formatEmptyValue(map.get("code"));
            } else {
                code = "0001";
            }
        } else if (StringUtils.equals("4", caLoginWay)) {
            if (StringUtils.isNoneBlank(hfCaCertifyData.getCa(), hfCaCertifyData.getSignData(), hfCaCertifyData.getLxDh(), hfCaCertifyData.getUserPwd())) {
                map = caLoginService.CACertifyEQB(hfCaCertifyData);
                code = CommonUtil.formatEmptyValue(map.get("code"));
            } else {
                code = "0001";
            }
        } else if (StringUtils.equals("5", caLoginWay)) {
            if (StringUtils.isNoneBlank(hfCaCertifyData.getCa(), hfCaCertifyData.getLxDh(), hfCaCertifyData.getUserPwd())) {
                map = caLoginService.CACertifyXM(hfCaCertifyData);
                code = CommonUtil.formatEmptyValue(map.get("code"));
            } else {
                code = "0001";
            }
        }
        // Only the service's code reaches the caller; any other data in the returned map is
        // dropped.
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * @description: 根据uuid和ca进行法人CA快速登录
     */
    @ResponseBody
    @RequestMapping(value = "/v2/caCertifyModel/quicklegallogin")
    @CheckParam(hasValue = {"uuid", "ca"})
    public ResponseMainEntity quicklegallogin(@RequestBody RequestMainEntity requestMainEntity) {
        // @CheckParam requires uuid and ca to have values before this runs; the whole data object
        // is handed to the service as a map.
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map result = caLoginService.legelQuickCaLogin(map);
        return new ResponseMainEntity(CommonUtil.formatEmptyValue(result.get("code")), new HashMap());
    }


    /**
     * @description: 机构绑定CA
     */
    @ResponseBody
    @RequestMapping(value = "/v2/caCertifyModel/saveOrgCa")
    @CheckAccessToken
    public ResponseMainEntity saveOrgCa(@RequestBody RequestMainEntity requestMainEntity) {
        String code = null;
        // Role comes from the request head, and any value other than 1 stops before the body is
        // validated.
        int role = requestMainEntity.getHead().getRole();
        GxYyOrgCaRel gxYyOrgCaRel = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYyOrgCaRel.class);
        if (role == 1) {
            // ca, orgId and type must all be non-blank; the type must then be "2" here, while
            // saveUserCa accepts only "1", and a mismatch gives "0204".
            if (StringUtils.isNoneBlank(gxYyOrgCaRel.getCa(), gxYyOrgCaRel.getOrgId(), gxYyOrgCaRel.getType())) {
                if (StringUtils.equals("2", gxYyOrgCaRel.getType())) {
                    Map result = caLoginService.saveOrgCa(gxYyOrgCaRel);
                    code = CommonUtil.formatEmptyValue(result.get("code"));
                } else {
                    code = "0204";
                }
            } else {
                code = "0001";
            }
        } else {
            code = "2333";
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * @description: 用户绑定CA
     */
    @ResponseBody
    @RequestMapping(value = "/v2/caCertifyModel/saveUserCa")
    @CheckAccessToken
    public ResponseMainEntity saveUserCa(@RequestBody RequestMainEntity requestMainEntity) {
        String code = null;
        int role = requestMainEntity.getHead().getRole();
        GxYyOrgCaRel gxYyOrgCaRel = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYyOrgCaRel.class);
        if (role == 1) {
            if (StringUtils.isNoneBlank(gxYyOrgCaRel.getCa(), gxYyOrgCaRel.getOrgId(), gxYyOrgCaRel.getType())) {
                if (StringUtils.equals("1", gxYyOrgCaRel.getType())) {
                    Map result = caLoginService.saveUserCa(gxYyOrgCaRel);
                    code = CommonUtil.formatEmptyValue(result.get("code"));
                } else {
                    code = "0204";
                }
            } else {
                code = "0001";
            }
        } else {
            code = "2333";
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * @description: 解绑CA
     */
    @ResponseBody
    @RequestMapping(value = "/v2/caCertifyModel/deleteOrgCa")
    @CheckAccessToken
    public ResponseMainEntity deleteOrgCa(@RequestBody RequestMainEntity requestMainEntity) {
        String code = null;
        GxYyOrgCaRel gxYyOrgCaRel = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYyOrgCaRel.class);
        int role = requestMainEntity.getHead().getRole();
        if (role == 1) {
            // Either id or ca is enough to unbind, so a request carrying only ca still reaches the
            // service.
            if (StringUtils.isNotBlank(gxYyOrgCaRel.getId()) || StringUtils.isNotBlank(gxYyOrgCaRel.getCa())) {
                Map result = caLoginService.unbindOrgCa(gxYyOrgCaRel);
                code = CommonUtil.formatEmptyValue(result.get("code"));
            } else {
                code = "0001";
            }
        } else {
            code = "2333";
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * @description: 查询机构ca
     */
    @ResponseBody
    @RequestMapping(value = "/v2/caCertifyModel/queryOrgCa")
    @CheckAccessToken
    public ResponseMainEntity queryOrgCa(@RequestBody RequestMainEntity requestMainEntity) {
        int role = requestMainEntity.getHead().getRole();
        String code = null;
        Map resultMap = new HashMap();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (role == 1) {
            // When the request map yields no paging info, page 0 with size 10 is used.
            Pageable pageable = PublicUtil.getPageable(hashMap);
            if (pageable == null) {
                pageable = PageRequest.of(0, 10);
            }
            // The whole request map is passed as statement parameters, so any filter keys in the
            // body reach queryOrgCaByPage.
            Page<GxYyOrganize> list = repository.selectPaging("queryOrgCaByPage", hashMap, pageable);
            // totalNum holds the overall record count from the page, not the size of the returned
            // rows.
            resultMap.put("totalNum", list.getRecords());
            // Organisation rows pass through decryptFddbr before they are returned; the user query
            // below returns its rows as loaded.
            List<GxYyOrganize> gxYyOrganizeList = organizeService.decryptFddbr(list.getRows());
            resultMap.put("orgCaList", gxYyOrganizeList);
            code = "0000";
        } else {
            code = "2333";
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * @description: 查询用户CA
     */
    @ResponseBody
    @RequestMapping(value = "/v2/caCertifyModel/queryUserCa")
    @CheckAccessToken
    public ResponseMainEntity queryUserCa(@RequestBody RequestMainEntity requestMainEntity) {
        int role = requestMainEntity.getHead().getRole();
        String code = null;
        Map resultMap = new HashMap();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (role == 1) {
            Pageable pageable = PublicUtil.getPageable(hashMap);
            if (pageable == null) {
                pageable = PageRequest.of(0, 10);
            }
            // Same paging rules as queryOrgCa, using the queryUserCaByPage statement.
            Page<User> list = repository.selectPaging("queryUserCaByPage", hashMap, pageable);
            resultMap.put("totalNum", list.getRecords());
            resultMap.put("userCaList", list.getRows());
            code = "0000";
        } else {
            code = "2333";
        }
        return new ResponseMainEntity(code, resultMap);
    }

}
