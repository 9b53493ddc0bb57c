/*
 * Every public method answers a Map whose "code" entry gives the outcome. The four certificate
 * checks ignore their data and go through notConfirmed, which logs the method name and answers
 * 0005. Binding, unbinding and the quick sign-in all work on the certificate rows through
 * entityMapper. boundTo is the single lookup from a certificate to its row, and both bind and
 * legelQuickCaLogin rely on it. A successful sign-in also uses the current web request: it stores
 * the user through userModelService and issues a JWT access token.
 */
package cn.syvatec.estateplat.olcommon.service.ca.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrgCaRel;
import cn.syvatec.estateplat.olcommon.dao.UserDao;
import cn.syvatec.estateplat.olcommon.entity.HfCaCertifyData;
import cn.syvatec.estateplat.olcommon.service.business.UserModelService;
import cn.syvatec.estateplat.olcommon.service.ca.CaLoginService;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.entity.GxYyUserRoleRel;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * The certificate (CA) sign-in of organizations. The certificates' checks by the CA platforms (EsealsCACertify,
 * CACertify, CACertifyEQB, CACertifyXM, each for its platform) are outside sign-in services, not rebuilt:
 * this plain stand-in confirms no certificate (code 0005). The program's own part, over table gx_yy_org_ca_rel (id, ca,
 * orgId, type: 2 an organization's certificate, orgId its id; 1 a user's, orgId the user's guid): a certificate bound
 * (one binding a certificate: binding it again moves it), unbound (by id, else by the certificate; none such 0001), and
 * the quick sign-in by a bound certificate (legelQuickCaLogin: the user, or the organization's first user (its account),
 * signed in with his organization's role; a certificate not bound 1022, a user with no such role 1007).
 */
@Service
public class CaLoginServiceImpl implements CaLoginService {
    /**
     * Written to only by notConfirmed.
     */
    Logger logger = Logger.getLogger(CaLoginServiceImpl.class);

    /**
     * Queries and deletes of the certificate rows go through Example criteria on id or ca, while
     * insert takes the entity itself.
     */
    @Autowired
    EntityMapper entityMapper;
    @Autowired
    UserService userService;
    /**
     * Lists the user guids of an organization, and the quick sign-in takes the first of them.
     */
    @Autowired
    UserDao userDao;
    /**
     * Supplies the role rows from which legelQuickCaLogin picks the user's role.
     */
    @Autowired
    RoleService roleService;
    /**
     * Keeps the signed-in user with the current request and response, and is called only after a
     * role is found.
     */
    @Autowired
    UserModelService userModelService;
    @Autowired
    JwtUtils jwtUtils;

    @Override
    public Map EsealsCACertify(HfCaCertifyData hfCaCertifyData) {
        return notConfirmed("EsealsCACertify");
    }

    @Override
    public Map CACertify(HfCaCertifyData hfCaCertifyData) {
        return notConfirmed("CACertify");
    }

    @Override
    public Map CACertifyEQB(HfCaCertifyData hfCaCertifyData) {
        return notConfirmed("CACertifyEQB");
    }

    @Override
    public Map CACertifyXM(HfCaCertifyData hfCaCertifyData) {
        return notConfirmed("CACertifyXM");
    }

    /**
     * Looks up the certificate under the map's "ca" key, and a null map or an unbound certificate
     * answers 1022. A missing key becomes the text "null" through String.valueOf, which is not
     * blank, so it is searched for like any certificate.
     */
    @Override
    public Map legelQuickCaLogin(Map map) {
        Map result = new HashMap();
        GxYyOrgCaRel rel = map == null ? null : boundTo(String.valueOf(map.get("ca")));
        User user = null;
        // Type "1" binds a user, whose guid is stored in orgId, and every other type, not only
        // "2", is treated as an organization.
        if (rel != null && StringUtils.equals("1", rel.getType())) {
            user = userService.selectByPrimaryKey(rel.getOrgId());
        } else if (rel != null) {
            List<String> userGuids = userDao.getUserGuidListByOrgId(rel.getOrgId());
            // An organization signs in as the first guid its user list returns, so with no users,
            // or no user loaded for that guid, the result stays 1022.
            user = userGuids.isEmpty() ? null : userService.selectByPrimaryKey(userGuids.get(0));
        }
        // 1022 means no user was found, and 1007 holds for a found user until a role below turns
        // it into 0000.
        String code = user == null ? "1022" : "1007";
        if (user != null) {
            // Takes the first role whose id is all digits and not "2", so roles "2" then "5" give
            // role 5. Only ids of "2", empty or non-numeric keep 1007, since isNumeric answers
            // false for an empty id.
            for (GxYyUserRoleRel roleRel : roleService.queryUserRoleByUserId(user.getUserGuid())) {
                if (StringUtils.isNumeric(roleRel.getRoleId()) && !StringUtils.equals("2", roleRel.getRoleId())) {
                    user.setRole(Integer.parseInt(roleRel.getRoleId()));
                    code = "0000";
                    break;
                }
            }
        }
        if ("0000".equals(code)) {
            // Outside a servlet request the attributes are null and the user is not stored, yet
            // the token below is still issued.
            ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
            if (attributes != null && attributes.getResponse() != null) {
                userModelService.putUserIntoRedis(user, attributes.getRequest(), attributes.getResponse());
            }
            result.put("access_token", jwtUtils.getAccessToken(user, null));
        }
        // The code is always set, while access_token is present only with 0000.
        result.put("code", code);
        return result;
    }

    @Override
    public Map saveOrgCa(GxYyOrgCaRel gxYyOrgCaRel) {
        // Same as saveUserCa; whether the row is an organization's or a user's rests on the type
        // the caller set, as neither method sets it.
        return bind(gxYyOrgCaRel);
    }

    @Override
    public Map saveUserCa(GxYyOrgCaRel gxYyOrgCaRel) {
        return bind(gxYyOrgCaRel);
    }

    @Override
    public Map unbindOrgCa(GxYyOrgCaRel gxYyOrgCaRel) {
        // A non-blank id wins, and only without it is the certificate used, which removes every
        // row holding that certificate. Answers 0000 if any row was deleted, else 0001.
        Example example = new Example(GxYyOrgCaRel.class);
        if (StringUtils.isNotBlank(gxYyOrgCaRel.getId())) {
            example.createCriteria().andEqualTo("id", gxYyOrgCaRel.getId());
        } else {
            example.createCriteria().andEqualTo("ca", gxYyOrgCaRel.getCa());
        }
        Map result = new HashMap();
        result.put("code", entityMapper.deleteByExample(example) > 0 ? "0000" : "0001");
        return result;
    }

    /**
     * A certificate already bound has its first row deleted, and the new row is inserted under the
     * old id, so rebinding moves the certificate while keeping its row id. An unbound certificate
     * gets a fresh hex32 id. Any id the caller set is overwritten, and the code is always 0000.
     */
    private Map bind(GxYyOrgCaRel gxYyOrgCaRel) {
        GxYyOrgCaRel bound = boundTo(gxYyOrgCaRel.getCa());
        if (bound != null) {
            Example example = new Example(GxYyOrgCaRel.class);
            example.createCriteria().andEqualTo("id", bound.getId());
            // Deleted before the insert, since the new row takes the same id.
            entityMapper.deleteByExample(example);
        }
        gxYyOrgCaRel.setId(bound != null ? bound.getId() : PublicUtil.hex32());
        entityMapper.insert(gxYyOrgCaRel);
        Map result = new HashMap();
        result.put("code", "0000");
        return result;
    }

    private GxYyOrgCaRel boundTo(String ca) {
        // A null or blank certificate matches nothing without a query, so bind treats it as
        // unbound.
        if (StringUtils.isBlank(ca)) {
            return null;
        }
        Example example = new Example(GxYyOrgCaRel.class);
        example.createCriteria().andEqualTo("ca", ca);
        List<GxYyOrgCaRel> rels = entityMapper.selectByExample(example);
        // With several rows for one certificate, the first the mapper returns is used.
        return rels.isEmpty() ? null : rels.get(0);
    }

    /**
     * Shared by the four certificate checks, and the member name goes only into the log line.
     */
    private Map notConfirmed(String member) {
        logger.info(member + ": the CA platform is not reachable here (stand-in), the certificate is not confirmed");
        Map result = new HashMap();
        result.put("code", "0005");
        return result;
    }
}
