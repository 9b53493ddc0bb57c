package cn.syvatec.estateplat.reconstruction.olcommon.service.user.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.dao.GxYyResourceDao;
import cn.syvatec.estateplat.reconstruction.olcommon.service.user.GxYyResourceService;
import cn.syvatec.estateplat.register.common.entity.GxYyRoleResource;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * @description: 权限系统
 */
@Service
public class GxYyResourceServiceImpl implements GxYyResourceService {
    Logger logger = Logger.getLogger(GxYyResourceServiceImpl.class);

    @Autowired
    GxYyResourceDao resourceDao;

    /**
     * @param roleId 角色Id
     * @return GxYyRoleResource 权限对象
     */
    @Override
    public GxYyRoleResource getResourceScope(Integer roleId) {
        if (roleId == null) {
            return null;
        }
        GxYyRoleResource gxYyRoleResource = null;
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        String resource = request.getHeader("Referer");
        if (StringUtils.isNotBlank(resource)) {
            Map param = new HashMap();
            param.put("resourceUrl", PublicUtil.getSubStringCharacter(resource, "/", 4));
            param.put("groupBy", "groupBy");
            List<GxYyRoleResource> gxYyRoleResourceList = queryResourceByMap(param);
            if (CollectionUtils.isNotEmpty(gxYyRoleResourceList)) {
                param.remove("resourceUrl");
                param.put("roleId", roleId.toString());
                param.put("resourceId", gxYyRoleResourceList.get(0).getResourceId());
                List<GxYyRoleResource> resourceList = queryResourceByMap(param);
                if (CollectionUtils.isNotEmpty(resourceList)) {
                    gxYyRoleResource = resourceList.get(0);
                }
            }
        } else {
            logger.info("获取访问权限时未获取到页面资源");
        }
        return gxYyRoleResource;
    }


    @Override
    public List<GxYyRoleResource> queryResourceByMap(Map map) {
        return resourceDao.queryResourceByMap(map);
    }
}
