/*
 * Spring service that looks up organization relation data by department name, passing the name
 * straight to OrganizeRelDao.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.dao.OrganizeRelDao;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeRelService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 组织关系服务
 */
@Service
public class OrganizeRelServiceImpl implements OrganizeRelService {
    @Autowired
    OrganizeRelDao organizeRelDao;

    /**
     * 根据部门名称查询组织关系信息
     */
    @Override
    public Map selectOrganizeRelByBmmc(String bmmc) {
        // Returns whatever the DAO returns, with no check or conversion here.
        return organizeRelDao.selectOrganizeRelByBmmc(bmmc);
    }
}
