/*
 * Looks up a user through the core UserService, and pages the blacklisted users through the
 * MyBatis paging Repo. Every row's password is cleared before the page is returned.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.user.impl;

import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.reconstruction.olcommon.common.base.ResultPageModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.user.GxYyUserDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.user.GxYyUserService;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

/**
 * The users' service of the reconstruction layer: a user by its guid (the users' own service, as stored) and the page
 * of the users on the appointments' blacklist (gx_yy_user.yyhmd = '1', statement queryYyHmdByPage of UserDao.xml).
 */
@Service
public class GxYyUserServiceImpl implements GxYyUserService {

    @Autowired
    UserService userService;

    @Autowired
    Repo repository;

    @Override
    public User queryUserByUserGuid(String userGuid) {
        // A blank guid returns null without a query.
        return StringUtils.isBlank(userGuid) ? null : userService.selectByPrimaryKey(userGuid);
    }

    @Override
    public ResultPageModel queryYyHmdByPage(GxYyUserDTO gxYyUserDTO) {
        // A null query becomes an empty DTO, so it runs without conditions.
        GxYyUserDTO query = gxYyUserDTO == null ? new GxYyUserDTO() : gxYyUserDTO;
        // A page or size below 1 counts as 1, and the 1-based page becomes Spring's 0-based index:
        // page 3 with size 10 gives PageRequest.of(2, 10). The first argument names the mapped
        // statement.
        Page<GxYyUserDTO> page = repository.selectPaging("queryYyHmdByPage", query,
                PageRequest.of(Math.max(query.getPage(), 1) - 1, Math.max(query.getSize(), 1)));
        List<GxYyUserDTO> rows = page.getRows();
        // Passwords are removed from the rows themselves before they reach the caller.
        rows.forEach(user -> user.setUserPwd(null));
        // getRecords is the total number of matches, not the size of this page.
        return new ResultPageModel(page.getRecords(), page.getPage(), page.getPageSize(), rows);
    }
}
