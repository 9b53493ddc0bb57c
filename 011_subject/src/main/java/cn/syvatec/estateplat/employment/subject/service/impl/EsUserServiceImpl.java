/*
 * Turns company and person subject records into platform accounts and writes them through the Pf
 * user, organ-relation and role-relation services. The createPfUser4 builders assign a new userId,
 * and the createPfUserOrganRel4 builders copy that id from the PfUser passed in, so a user must be
 * built before its relations. The post methods then store the user, its organ link and its role
 * link. Every store, lookup and deactivation failure is logged and rethrown as a RuntimeException.
 * The one exception is a missing role in postUser2PfRole, which is only logged. zxPfUserById
 * deactivates an account, and getPfUser finds accounts by login name.
 */
package cn.syvatec.estateplat.employment.subject.service.impl;

import cn.syvatec.config.entity.PfRole;
import cn.syvatec.config.entity.PfUser;
import cn.syvatec.config.entity.PfUserOrganRel;
import cn.syvatec.config.entity.PfUserRoleRel;
import cn.syvatec.config.service.PfRoleService;
import cn.syvatec.config.service.PfUserOrganRelService;
import cn.syvatec.config.service.PfUserRoleRelService;
import cn.syvatec.config.service.PfUserService;
import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.employment.subject.mapper.DictionaryMapper;
import cn.syvatec.estateplat.employment.subject.service.EsUserService;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyqyjbxx;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyryjbxx;

import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EsUserServiceImpl implements EsUserService {
    private static final Log log = LogFactory.getLog(EsUserServiceImpl.class);

    @Resource
    private PfUserService pfUserService;
    @Resource
    private PfRoleService pfRoleService;
    @Resource
    private PfUserRoleRelService pfUserRoleRelService;
    @Resource
    private PfUserOrganRelService pfUserOrganRelService;

    @Autowired
    private DictionaryMapper dictionaryMapper;

    @Override
    public PfUser createPfUser4Cyqy(FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx) {
        PfUser pfUser = new PfUser();
        pfUser.setUserId(UUIDGenerator.generate());
        pfUser.setUserName(fcjyCyztCyqyjbxx.getQymc());
        pfUser.setUserNo(fcjyCyztCyqyjbxx.getQybh().toString());
        pfUser.setLoginName(fcjyCyztCyqyjbxx.getDlyhm());
        // The stored password is the MD5 hex digest of dlmm, not the value that was entered.
        pfUser.setLoginPassword(DigestUtils.md5Hex(fcjyCyztCyqyjbxx.getDlmm()));
        // isValid 1 marks the account active; zxPfUserById later sets it to 0.
        pfUser.setIsValid(1);
        return pfUser;
    }

    @Override
    public PfUserOrganRel createPfUserOrganRel4Cyqy(PfUser pfUser, String dm) {
        PfUserOrganRel pfUserOrganRel = new PfUserOrganRel();
        pfUserOrganRel.setUdrId(UUIDGenerator.generate());
        // The organ id comes from a dictionary lookup on dm; the relation takes its userId from
        // the given pfUser, so pass the user returned by createPfUser4Cyqy.
        String organId = dictionaryMapper.getCyqyOrganidByQylb(dm);
        pfUserOrganRel.setOrganId(organId);
        pfUserOrganRel.setUserId(pfUser.getUserId());
        return pfUserOrganRel;
    }

    @Override
    public PfUser createPfUser4Cyry(FcjyCyztCyryjbxx fcjyCyztCyryjbxx) {
        PfUser pfUser = new PfUser();
        pfUser.setUserId(UUIDGenerator.generate());
        pfUser.setUserName(fcjyCyztCyryjbxx.getXm());
        // Here rybh is used as it is, whereas the company builder turns qybh into text with
        // toString.
        pfUser.setUserNo(fcjyCyztCyryjbxx.getRybh());
        pfUser.setLoginName(fcjyCyztCyryjbxx.getDlyhm());
        pfUser.setLoginPassword(DigestUtils.md5Hex(fcjyCyztCyryjbxx.getDlmm()));
        pfUser.setIsValid(1);
        return pfUser;
    }

    @Override
    public PfUserOrganRel createPfUserOrganRel4Cyry(PfUser pfUser, String dm) {
        PfUserOrganRel pfUserOrganRel = new PfUserOrganRel();
        pfUserOrganRel.setUdrId(UUIDGenerator.generate());
        // Same as the company relation, but the organ id is looked up with the person-category
        // dictionary query.
        String organId = dictionaryMapper.getCyryOrganidByRylb(dm);
        pfUserOrganRel.setOrganId(organId);
        pfUserOrganRel.setUserId(pfUser.getUserId());
        return pfUserOrganRel;
    }

    @Override
    public void postUser2PfUser(PfUser pfUser) {
        try {
            // The insert runs first, so updateLoginPassword acts on a row that already exists.
            pfUserService.insert(pfUser);
            pfUserService.updateLoginPassword(pfUser);
        } catch (Exception e) {
            log.error("Exception", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void postUserOrganRel2Pf(PfUserOrganRel pfUserOrganRel) {
        try {
            pfUserOrganRelService.insert(pfUserOrganRel);
        } catch (Exception e) {
            log.error("Exception", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void postUser2PfRole(PfUser pfUser, String lb , String dm) {
        String roleName = "";
        // lb picks the dictionary: "cyqy" or "cyry". Any other value leaves roleName blank and no
        // relation is made; a null lb throws.
        if(lb.equals("cyqy")){
            roleName = dictionaryMapper.getCyqyJsByQylb(dm);
        }else if(lb.equals("cyry")){
            roleName = dictionaryMapper.getCyryJsByRylb(dm);
        }
        if (StringUtils.isNotBlank(roleName)) {
            HashMap map = new HashMap();
            map.put("ROLE_NAME", roleName);
            // The role is found by its ROLE_NAME column.
            PfRole pfRole = pfRoleService.findByParam(map);
            if (pfRole != null) {
                PfUserRoleRel pfUserRoleRel = new PfUserRoleRel();
                pfUserRoleRel.setUrrId(UUIDGenerator.generate());
                pfUserRoleRel.setUserId(pfUser.getUserId());
                pfUserRoleRel.setRoleId(pfRole.getRoleId());
                try {
                    pfUserRoleRelService.insert(pfUserRoleRel);
                } catch (Exception e) {
                    log.error("Exception", e);
                    throw new RuntimeException(e);
                }
            } else {
                // When no role matches, the error is only logged. The method returns normally and
                // the user is left without a role.
                AppException e = new AppException("未找到对应角色");
                log.error("Exception", e);
            }
        }
    }

    @Override
    public void zxPfUserById(String userid) {
        try {
            // If no user has this id, setIsValid throws, and that error is wrapped like the
            // others. The row stays in place and is only marked invalid.
            PfUser pfUser = pfUserService.findById(userid);
            pfUser.setIsValid(0);
            pfUserService.update(pfUser);
        } catch (Exception e) {
            log.error("Exception", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public List<PfUser> getPfUser(String dlyhm) {
        List<PfUser> pfUserList = new ArrayList<PfUser>();
        try {
            HashMap map = new HashMap();
            // A login name may match several users or none, so the full list is returned.
            map.put("LOGIN_NAME", dlyhm);
            pfUserList = pfUserService.findListByParam(map);
        } catch (Exception e) {
            log.error("Exception", e);
            throw new RuntimeException(e);
        }
        return pfUserList;
    }
}
