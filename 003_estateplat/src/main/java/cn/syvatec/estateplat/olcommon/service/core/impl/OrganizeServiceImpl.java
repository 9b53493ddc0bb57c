/*
 * Manages organization records: sensitive fields are encrypted on write and decrypted on read. SM4
 * is used when Constants.SECRET_KEY is set, and AES with Constants.AES_KEY otherwise. Reads build
 * org trees, scope filters and permission answers by finding a user's org through the user-org
 * relation and then its self-and-sub set from the DAO. Writes also keep side tables in step:
 * name-history (Dz) rows, role-org links, user roles, and org-district links mirrored into a Redis
 * list. The two review flows change org and user status first and then send SMS notices; a failed
 * notice is only logged.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.dao.OrganizeDao;
import cn.syvatec.estateplat.olcommon.dao.OrganizeDzDao;
import cn.syvatec.estateplat.olcommon.dao.RoleDao;
import cn.syvatec.estateplat.olcommon.entity.Combination.OrganizeInfoAndUser;
import cn.syvatec.estateplat.olcommon.entity.GxYyHmd;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrgUserRel;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganizeDz;
import cn.syvatec.estateplat.olcommon.entity.GxYyRole;
import cn.syvatec.estateplat.olcommon.entity.GxYyRoleOrgRel;
import cn.syvatec.estateplat.olcommon.entity.Sms;
import cn.syvatec.estateplat.olcommon.service.business.SmsModelService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.ResourceService;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.register.common.entity.GxYyOrgXzqRel;
import cn.syvatec.estateplat.register.common.entity.GxYyRoleResource;
import cn.syvatec.estateplat.register.common.entity.GxYyUserRoleRel;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * @描述 部门管理service实现类
 */
@Service
public class OrganizeServiceImpl implements OrganizeService {

    /**
     * Shared logger. deleteOrganize logs the removed record at error level, and the review flows
     * log failures together with the incoming request map.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(OrganizeServiceImpl.class);
    @Autowired
    OrganizeDao organizeDao;
    @Autowired
    ResourceService resourceService;
    @Autowired
    OrganizeDzDao organizeDzDao;
    @Autowired
    RoleDao roleDao;
    @Autowired
    ZdService zdService;
    /**
     * Generic paging repository; treeMenuAndUser runs the named query queryYhglListByPage through
     * it to decide which root orgs are kept.
     */
    @Autowired
    Repo repository;
    @Autowired
    QlrService qlrService;
    @Autowired
    UserService userService;
    @Autowired
    RoleService roleService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    SmsModelService smsModelService;
    /**
     * Holds the org-district relation list as JSON under the key GX_YY_ZD_TYPE:ORGXZQREL.
     * updateOrgXzqyRel rewrites it and queryOrgXzqRelByBmid reads only from it.
     */
    @Autowired
    RedisUtils redisUtils;

    /**
     * Inserts an org, then adds a name-history row and a role link if they are missing. The SM4
     * and AES branches exclude each other. With a secret key, six fields are SM4-encrypted,
     * including name and credit code. Without one, only the non-blank phone and ID fields are
     * AES-encrypted, among them the agent fields OrgDlrzjh and OrgDlrlxdh, and the name stays
     * plain text.
     */
    @Override
    public void saveOrganize(GxYyOrganize gxYyOrganize) {
        // The id must exist before the history row and the role link are built, because both are
        // keyed on it.
        if(StringUtils.isBlank(gxYyOrganize.getOrgId())){
            gxYyOrganize.setOrgId(UUIDGenerator.generate());
        }
        // gxYyOrganize is reassigned to the bean DesensitizedUtils returns, with "dataTm" passed
        // as the extra argument; every later setter and the DAO save act on that returned object.
        gxYyOrganize = DesensitizedUtils.getBeanByJsonObj(gxYyOrganize,GxYyOrganize.class,"dataTm");
        // Name and credit code are encrypted as well, so any later lookup by name must use the
        // encrypted form when a key is set, as updateOrganize does.
        if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
            gxYyOrganize.setOrgName(SM4Util.encryptData_ECB(gxYyOrganize.getOrgName()));
            gxYyOrganize.setOrgTyxydm(SM4Util.encryptData_ECB(gxYyOrganize.getOrgTyxydm()));
            gxYyOrganize.setOrgFddbr(SM4Util.encryptData_ECB(gxYyOrganize.getOrgFddbr()));
            gxYyOrganize.setOrgFddbrdh(SM4Util.encryptData_ECB(gxYyOrganize.getOrgFddbrdh()));
            gxYyOrganize.setOrgFddbrzjh(SM4Util.encryptData_ECB(gxYyOrganize.getOrgFddbrzjh()));
            gxYyOrganize.setOrgLxdh(SM4Util.encryptData_ECB(gxYyOrganize.getOrgLxdh()));
        }
        //未配置SM4密钥时使用AES加密
        if (StringUtils.isNotBlank(gxYyOrganize.getOrgFddbrdh()) && StringUtils.isBlank(Constants.SECRET_KEY)) {
            gxYyOrganize.setOrgFddbrdh(AESEncrypterUtil.Encrypt(gxYyOrganize.getOrgFddbrdh(), Constants.AES_KEY));
        }
        if (StringUtils.isNotBlank(gxYyOrganize.getOrgFddbrzjh()) && StringUtils.isBlank(Constants.SECRET_KEY)) {
            gxYyOrganize.setOrgFddbrzjh(AESEncrypterUtil.Encrypt(gxYyOrganize.getOrgFddbrzjh(), Constants.AES_KEY));
        }
        if (StringUtils.isNotBlank(gxYyOrganize.getOrgLxdh()) && StringUtils.isBlank(Constants.SECRET_KEY)) {
            gxYyOrganize.setOrgLxdh(AESEncrypterUtil.Encrypt(gxYyOrganize.getOrgLxdh(), Constants.AES_KEY));
        }
        if (StringUtils.isNotBlank(gxYyOrganize.getOrgDlrzjh()) && StringUtils.isBlank(Constants.SECRET_KEY)) {
            gxYyOrganize.setOrgDlrzjh(AESEncrypterUtil.Encrypt(gxYyOrganize.getOrgDlrzjh(), Constants.AES_KEY));
        }
        if (StringUtils.isNotBlank(gxYyOrganize.getOrgDlrlxdh()) && StringUtils.isBlank(Constants.SECRET_KEY)) {
            gxYyOrganize.setOrgDlrlxdh(AESEncrypterUtil.Encrypt(gxYyOrganize.getOrgDlrlxdh(), Constants.AES_KEY));
        }
        // The row is saved only after encryption, so stored columns hold ciphertext in either
        // mode.
        organizeDao.saveOrganize(gxYyOrganize);

        //部门名称记录不存在时新增
        GxYyOrganizeDz checkOrgDz = organizeDzDao.selectOrganizeDzByOrgIdAndMc(gxYyOrganize.getOrgId(), gxYyOrganize.getOrgName());
        if (null == checkOrgDz || StringUtils.isBlank(checkOrgDz.getOrgId())) {
            GxYyOrganizeDz gxYyOrganizeDz = new GxYyOrganizeDz();
            gxYyOrganizeDz.setOrgId(gxYyOrganize.getOrgId());
            if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                gxYyOrganizeDz.setOrgNameDz(gxYyOrganize.getOrgName());
            }else {
                gxYyOrganizeDz.setOrgNameDz(gxYyOrganize.getOrgName());
            }
            organizeDzDao.saveOrganizeDz(gxYyOrganizeDz);
        }

        //保存机构与角色关系
        if (StringUtils.isNotBlank(gxYyOrganize.getRoleId())) {
            Map map = new HashMap();
            map.put("orgId", gxYyOrganize.getOrgId());
            map.put("roleId", gxYyOrganize.getRoleId());
            List<GxYyRoleOrgRel> gxYyRoleOrgRelList = roleDao.queryRoleOrgRelByMap(map);
            if (CollectionUtils.isEmpty(gxYyRoleOrgRelList)) {
                GxYyRoleOrgRel gxYyRoleOrgRel = new GxYyRoleOrgRel();
                gxYyRoleOrgRel.setRoleOrgRelId(UUIDGenerator.generate18());
                gxYyRoleOrgRel.setOrgId(gxYyOrganize.getOrgId());
                gxYyRoleOrgRel.setRoleId(gxYyOrganize.getRoleId());
                gxYyRoleOrgRel.setBmRole(gxYyOrganize.getBmRole());
                gxYyOrganize.setLqfs(gxYyOrganize.getLqfs());
                roleDao.saveRoleOrgRel(gxYyRoleOrgRel);
            }
        }
    }

    @Override
    public void saveOrgUser(GxYyOrgUserRel gxYyOrgUserRel) {
        organizeDao.saveOrgUser(gxYyOrgUserRel);
    }

    /**
     * The org is read and logged before the delete. The log lookup uses the map's "orgId", while
     * the DAO delete receives the whole map.
     */
    @Override
    public void deleteOrganize(Map map) {
        GxYyOrganize gxYyOrganize=selectOrganizeByOrgId(CommonUtil.formatEmptyValue(map.get("orgId")));
        LOGGER.error("删除组织机构:{}", PublicUtil.getBeanByJsonObj(gxYyOrganize,Object.class));
        organizeDao.deleteOrganize(map);
    }

    /**
     * When the property deleteOrg.is.deleteUser is exactly "true", each linked user is removed
     * fully: first their user-org link, then their roles, then the user row. Any other value, or a
     * missing property, skips this loop.
     */
    @Override
    public void deleteOrgUser(Map map) {
        if (StringUtils.equals("true", AppConfig.getProperty("deleteOrg.is.deleteUser"))){
            List<GxYyOrgUserRel> orgUserList=organizeDao.queryOrgUserRelByMap(map);
            if (CollectionUtils.isNotEmpty(orgUserList)) {
                for (GxYyOrgUserRel orgUserRel : orgUserList) {
                    deleteUserOrgRelByUserId(orgUserRel.getUserId());
                    roleService.deleteUserRoleByUserId(orgUserRel.getUserId());
                    userService.deleteUserById(orgUserRel.getUserId());
                }
            }
        }
        // The relation rows are deleted in both cases. With the flag on, the per-user deletes
        // above have already cleared those users' links.
        organizeDao.deleteOrgUser(map);
    }

    @Override
    public void deleteOrgRole(Map map) {
        organizeDao.deleteOrgRole(map);
    }

    /**
     * Updates an org and rejects a rename onto another org's name. Unlike saveOrganize, the
     * DesensitizedUtils pass runs only when a credit code is present, and the two encryption modes
     * are a single if/else.
     */
    @Override
    public void updateOrganize(GxYyOrganize gxYyOrganize) {
        if (StringUtils.isNotBlank(gxYyOrganize.getOrgTyxydm())) {
            gxYyOrganize = DesensitizedUtils.getBeanByJsonObj(gxYyOrganize, GxYyOrganize.class, "dataTm");
        }
        if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
            gxYyOrganize.setOrgName(SM4Util.encryptData_ECB(gxYyOrganize.getOrgName()));
            gxYyOrganize.setOrgTyxydm(SM4Util.encryptData_ECB(gxYyOrganize.getOrgTyxydm()));
            gxYyOrganize.setOrgFddbr(SM4Util.encryptData_ECB(gxYyOrganize.getOrgFddbr()));
            gxYyOrganize.setOrgFddbrdh(SM4Util.encryptData_ECB(gxYyOrganize.getOrgFddbrdh()));
            gxYyOrganize.setOrgFddbrzjh(SM4Util.encryptData_ECB(gxYyOrganize.getOrgFddbrzjh()));
            gxYyOrganize.setOrgLxdh(SM4Util.encryptData_ECB(gxYyOrganize.getOrgLxdh()));
        } else {
            if (StringUtils.isNotBlank(gxYyOrganize.getOrgFddbrdh())) {
                gxYyOrganize.setOrgFddbrdh(AESEncrypterUtil.Encrypt(gxYyOrganize.getOrgFddbrdh(), Constants.AES_KEY));
            }
            if (StringUtils.isNotBlank(gxYyOrganize.getOrgFddbrzjh())) {
                gxYyOrganize.setOrgFddbrzjh(AESEncrypterUtil.Encrypt(gxYyOrganize.getOrgFddbrzjh(), Constants.AES_KEY));
            }
            if (StringUtils.isNotBlank(gxYyOrganize.getOrgLxdh())) {
                gxYyOrganize.setOrgLxdh(AESEncrypterUtil.Encrypt(gxYyOrganize.getOrgLxdh(), Constants.AES_KEY));
            }
            if (StringUtils.isNotBlank(gxYyOrganize.getOrgDlrzjh())) {
                gxYyOrganize.setOrgDlrzjh(AESEncrypterUtil.Encrypt(gxYyOrganize.getOrgDlrzjh(), Constants.AES_KEY));
            }
            if (StringUtils.isNotBlank(gxYyOrganize.getOrgDlrlxdh())) {
                gxYyOrganize.setOrgDlrlxdh(AESEncrypterUtil.Encrypt(gxYyOrganize.getOrgDlrlxdh(), Constants.AES_KEY));
            }
        }
        // The duplicate check runs on the already-encrypted name, matching how names are stored.
        // Example: renaming org A to org B's name finds B, whose orgId differs, so AppException is
        // thrown. Keeping A's own name finds A and passes.
        GxYyOrganize organize = organizeDao.selectOrganizeByOrgName(gxYyOrganize.getOrgName());
        if(organize != null && !StringUtils.equals(organize.getOrgId(), gxYyOrganize.getOrgId())){
            throw new AppException("部门已存在，请检查!");
        }
        // The update happens only after the name check, so a rejected rename writes nothing.
        organizeDao.updateOrganize(gxYyOrganize);

        //部门名称记录不存在时新增
        GxYyOrganizeDz checkOrgDz = organizeDzDao.selectOrganizeDzByOrgIdAndMc(gxYyOrganize.getOrgId(), gxYyOrganize.getOrgName());
        if (null == checkOrgDz || StringUtils.isBlank(checkOrgDz.getOrgId())) {
            GxYyOrganizeDz gxYyOrganizeDz = new GxYyOrganizeDz();
            gxYyOrganizeDz.setOrgId(gxYyOrganize.getOrgId());
            if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                gxYyOrganizeDz.setOrgNameDz(gxYyOrganize.getOrgName());
            } else {
                gxYyOrganizeDz.setOrgNameDz(gxYyOrganize.getOrgName());
            }
            organizeDzDao.saveOrganizeDz(gxYyOrganizeDz);
        }

        //保存机构与角色关系
        if (StringUtils.isNotBlank(gxYyOrganize.getRoleId())) {
            Map param = new HashMap();
            param.put("orgId", gxYyOrganize.getOrgId());
            //先删除角色
            organizeDao.deleteOrgRole(param);
            //再保存角色
            GxYyRoleOrgRel gxYyRoleOrgRel = new GxYyRoleOrgRel();
            gxYyRoleOrgRel.setRoleOrgRelId(UUIDGenerator.generate18());
            gxYyRoleOrgRel.setOrgId(gxYyOrganize.getOrgId());
            gxYyRoleOrgRel.setRoleId(gxYyOrganize.getRoleId());
            gxYyRoleOrgRel.setBmRole(gxYyOrganize.getBmRole());
            roleDao.saveRoleOrgRel(gxYyRoleOrgRel);
        }
    }

    /**
     * Role "1" gets the full tree of root orgs. Any other role gets its own org, decrypted, with
     * one level of children when the flag below allows it. A blank userId or a user without an org
     * returns an empty list.
     */
    @Override
    public List<GxYyOrganize> queryOrganizeTree(Map map){
        String sqlx=(String)map.get("sqlx");
        List<GxYyOrganize> firstOrganize = new ArrayList<GxYyOrganize>();
        String role = CommonUtil.formatEmptyValue(map.get("role"));
        // The role is compared as a string after formatEmptyValue, so callers pass the value that
        // formats to "1".
        if (StringUtils.equals(Integer.toString(1), role)) {
            firstOrganize=queryOrganizeTreeAll(map);
        } else {
            String userId = CommonUtil.formatEmptyValue(map.get("userId"));
            if (StringUtils.isNotBlank(userId)) {
                /* 通过用户获取机构 */
                GxYyOrgUserRel gxYyOrgUserRel = organizeDao.queryOrganizeByUserId(userId);
                if (null != gxYyOrgUserRel) {
                    String orgId = gxYyOrgUserRel.getOrgId();
                    if (StringUtils.isNotBlank(orgId)) {
                        // orgId is written into the caller's map and stays there after the method
                        // returns.
                        map.put("orgId", orgId);
                        firstOrganize = organizeDao.queryOrganizeListByPage(map);
                        String dwdm = AppConfig.getProperty("register.dwdm");
                        // flag is true when the register.dwdm property is not "320281", when the
                        // map has a "cxlx" key, or when Constants.register_dwdm is "320281" and
                        // sqlx is "641451" or "16". Example: with dwdm "320281", no cxlx and sqlx
                        // "641451", children are added; with sqlx "10", only the user's own org is
                        // returned.
                        boolean flag = !StringUtils.equals(dwdm, "320281") || map.containsKey("cxlx")
                                || (StringUtils.equals(Constants.register_dwdm, "320281") &&
                                StringUtils.equalsAny(sqlx,"641451","16"));//该地区仅指定申请类型才可以查询下级

                        // Parents are decrypted here; querySonOrgByParentOrg decrypts the children
                        // itself, so no row is decrypted twice.
                        firstOrganize = decryptFddbr(firstOrganize);
                        if (flag) {
                            firstOrganize = querySonOrgByParentOrg(firstOrganize);
                        }
                    }
                }
            }
        }
        return firstOrganize;
    }

    /**
     * Adds a "noparent" entry to the caller's map before querying. Decryption and the single child
     * level run only when rows come back; otherwise the DAO result is returned unchanged.
     */
    @Override
    public List<GxYyOrganize> queryOrganizeTreeAll(Map map){
        map.put("noparent","noparent");
        List<GxYyOrganize> gxYyOrganizeList = organizeDao.queryOrganizeListByPage(map);
        if (CollectionUtils.isNotEmpty(gxYyOrganizeList)) {
            gxYyOrganizeList = decryptFddbr(gxYyOrganizeList);
            gxYyOrganizeList = querySonOrgByParentOrg(gxYyOrganizeList);
        }
        return gxYyOrganizeList;
    }

    /**
     * Works in place on each element and returns the same list; a null or empty list is returned
     * untouched. SM4 mode decrypts seven fields, including the parent name; AES mode decrypts the
     * five phone and ID fields that saveOrganize encrypts in that mode. Each call decrypts again,
     * so a list must pass through here only once.
     */
    @Override
    public List<GxYyOrganize> decryptFddbr(List<GxYyOrganize> gxYyOrganizeList){
        //解密敏感字段并补充证件类型名称
        if (CollectionUtils.isNotEmpty(gxYyOrganizeList)) {
            for (GxYyOrganize gxYyOrganize : gxYyOrganizeList) {
                if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
                    gxYyOrganize.setOrgName(SM4Util.decryptData_ECB(gxYyOrganize.getOrgName()));
                    gxYyOrganize.setParentOrgName(SM4Util.decryptData_ECB(gxYyOrganize.getParentOrgName()));
                    gxYyOrganize.setOrgTyxydm(SM4Util.decryptData_ECB(gxYyOrganize.getOrgTyxydm()));
                    gxYyOrganize.setOrgFddbr(SM4Util.decryptData_ECB(gxYyOrganize.getOrgFddbr()));
                    gxYyOrganize.setOrgFddbrdh(SM4Util.decryptData_ECB(gxYyOrganize.getOrgFddbrdh()));
                    gxYyOrganize.setOrgFddbrzjh(SM4Util.decryptData_ECB(gxYyOrganize.getOrgFddbrzjh()));
                    gxYyOrganize.setOrgLxdh(SM4Util.decryptData_ECB(gxYyOrganize.getOrgLxdh()));
                }else{
                    gxYyOrganize.setOrgFddbrdh(AESEncrypterUtil.DecryptNull(gxYyOrganize.getOrgFddbrdh(), Constants.AES_KEY));
                    gxYyOrganize.setOrgFddbrzjh(AESEncrypterUtil.DecryptNull(gxYyOrganize.getOrgFddbrzjh(), Constants.AES_KEY));
                    gxYyOrganize.setOrgLxdh(AESEncrypterUtil.DecryptNull(gxYyOrganize.getOrgLxdh(), Constants.AES_KEY));
                    gxYyOrganize.setOrgDlrlxdh(AESEncrypterUtil.DecryptNull(gxYyOrganize.getOrgDlrlxdh(), Constants.AES_KEY));
                    gxYyOrganize.setOrgDlrzjh(AESEncrypterUtil.DecryptNull(gxYyOrganize.getOrgDlrzjh(), Constants.AES_KEY));
                }
                // The three certificate-type names are looked up from the "ZJLX" dictionary
                // whatever the encryption mode.
                gxYyOrganize.setOrgZjlxmc(zdService.getRedisUtilsDictMcByDm("ZJLX", gxYyOrganize.getOrgZjlx()));
                gxYyOrganize.setOrgDlrzjlxmc(zdService.getRedisUtilsDictMcByDm("ZJLX", gxYyOrganize.getOrgDlrzjlx()));
                gxYyOrganize.setOrgFddbrzjlxmc(zdService.getRedisUtilsDictMcByDm("ZJLX", gxYyOrganize.getOrgFddbrzjlx()));
            }
        }
        return gxYyOrganizeList;
    }


    /**
     * Attaches exactly one level of children to each given org; it does not recurse. One map is
     * reused: parentOrgId is overwritten on each pass and groupBy stays set. Orgs with a blank id,
     * and orgs without children, keep their existing sonOrgList.
     */
    public List<GxYyOrganize> querySonOrgByParentOrg(List<GxYyOrganize> firstOrganize){
        Map map=new HashMap();
        if (CollectionUtils.isNotEmpty(firstOrganize)) {
            for (GxYyOrganize gxYyOrganize : firstOrganize) {
                String orgId = gxYyOrganize.getOrgId();
                if (StringUtils.isNotBlank(orgId)) {
                    map.put("parentOrgId",orgId);
                    map.put("groupBy","groupBy");
                    List<GxYyOrganize> sonOrganize = organizeDao.queryOrganizeListByPage(map);
                    sonOrganize = decryptFddbr(sonOrganize);
                    if (CollectionUtils.isNotEmpty(sonOrganize)){
                        gxYyOrganize.setSonOrgList(sonOrganize);
                    }
                }
            }
        }
        return firstOrganize;
    }

    /**
     * Returns an empty list unless the map carries "all" or "selfAndSubOrgId", the keys
     * queryPublicOrg writes. A caller whose scope could not be worked out therefore gets nothing
     * instead of an unscoped query.
     */
    @Override
    public List<GxYyOrganize> queryOrganizeList(Map map) {
        if (map.get("all") == null && map.get("selfAndSubOrgId") == null) {
            return new ArrayList<>();
        }
        List<GxYyOrganize> gxYyOrganizeList = organizeDao.queryOrganizeListByPage(map);
        if (!CollectionUtils.isEmpty(gxYyOrganizeList)) {
            gxYyOrganizeList = decryptFddbr(gxYyOrganizeList);
        }
        return gxYyOrganizeList;
    }

    /**
     * The user's ID number is encrypted the same way the stored legal-rep ID is, so the DAO
     * comparison is done on ciphertext. A null user returns null, not an empty list.
     */
    @Override
    public List<GxYyOrganize> queryOrganizeListByFddbrzjh(User user) {
        List<GxYyOrganize> gxYyOrganizeList = null;
        if (null != user) {
            Map param = Maps.newHashMap();
            String zjid = user.getUserZjid();
            if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                zjid = SM4Util.encryptData_ECB(zjid);
            } else {
                zjid = AESEncrypterUtil.EncryptNull(zjid, Constants.AES_KEY);
            }
            param.put("orgFddbrzjh", zjid);
            gxYyOrganizeList = organizeDao.queryOrganizeListByPage(param);
        }
        return gxYyOrganizeList;
    }

    /**
     * Works out an org scope and writes it into the same map it returns. It sets "all" for
     * unrestricted callers and "selfAndSubOrgId" for the rest. It writes neither key if the user
     * has no org or the set is empty. map.get("role") must be a non-null Integer because the cast
     * unboxes it.
     */
    @Override
    public Map queryPublicOrg(Map map) {
        int role = (int) map.get("role");
        String userId = CommonUtil.formatEmptyValue(map.get("userId"));
        HashMap roleMap = new HashMap();
        roleMap.put("roleId", role);
        // Only the second branch reads this list; it takes the first row's isAdmin, so in the
        // configured codes "210700" and "210381" the role must have at least one row.
        List<GxYyRole> roleList = roleDao.queryRolesByPage(roleMap);
        // Example: role 1 always gets "all". Role 99 gets "all" only when Constants.register_dwdm
        // is "321200"; elsewhere it falls through to its own org and that org's descendants.
        if (role == 1) {
            //角色1查询所有
            map.put("all", "all");
        } else if (StringUtils.equalsAny(AppConfig.getProperty("register.dwdm"), "210700", "210381")&&"0".equals(roleList.get(0).getIsAdmin())) {
            //指定地区管理员查询所有
            map.put("all", "all");
        } else if(StringUtils.equals(Constants.register_dwdm, "321200") &&role == 99){
            //指定地区的角色99查询所有
            map.put("all", "all");
        }else {
            //其余根据orgid查询,查找自己和下级
            GxYyOrgUserRel gxYyOrgUserRel = organizeDao.queryOrganizeByUserId(userId);
            if (null != gxYyOrgUserRel && StringUtils.isNotBlank(gxYyOrgUserRel.getOrgId())) {
                String orgId = gxYyOrgUserRel.getOrgId();
                List<GxYyOrganize> gxYyOrganizeList = organizeDao.querySelfAndSubOrg(orgId);
                List<String> orgIdList = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(gxYyOrganizeList)) {
                    for (GxYyOrganize org : gxYyOrganizeList) {
                        orgIdList.add(org.getOrgId());
                    }
                    map.put("selfAndSubOrgId", orgIdList);
                }
            }
        }
        return map;
    }

    @Override
    public List<GxYyOrganize> queryOrganizeListWithOutCertify(Map map) {
        // Returns DAO rows without decryption, so sensitive fields come back exactly as stored.
        return organizeDao.queryOrganizeListByPage(map);
    }

    /**
     * 根据机构id判断用户权限
     *
     * @param userId
     * @param param
     */
    @Override
    public Boolean judgePowerOrganize(String userId, Map param) {
        // True only when param "orgId" is the caller's own org or one of its descendants, as
        // returned by querySelfAndSubOrg. Example: user in A, where A has children B and C: orgId
        // C gives true, an unrelated D gives false. A blank id, or a user without an org, gives
        // false.
        boolean flag = false;
        if (StringUtils.isNotBlank(userId) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(param.get("orgId")))) {
            // The non-blank check above guarantees param "orgId" is present before toString is
            // called.
            String checkOrgId = param.get("orgId").toString();
            GxYyOrgUserRel gxYyOrgUserRel = organizeDao.queryOrganizeByUserId(userId);
            if (null != gxYyOrgUserRel && StringUtils.isNotBlank(gxYyOrgUserRel.getOrgId())) {
                String orgId = gxYyOrgUserRel.getOrgId();
                List<GxYyOrganize> gxYyOrganizeList = organizeDao.querySelfAndSubOrg(orgId);
                if (CollectionUtils.isNotEmpty(gxYyOrganizeList)) {
                    for (GxYyOrganize org : gxYyOrganizeList) {
                        String organizeId = org.getOrgId();
                        if (StringUtils.equals(checkOrgId, organizeId)) {
                            flag = true;
                            break;
                        }
                    }
                }
            }
        }
        return flag;
    }

    /**
     * 根据userId判断用户权限
     *
     * @param userId
     * @param param
     */
    @Override
    public Boolean judgePowerUser(String userId, Map param) {
        // Same scope test as judgePowerOrganize, but it checks the org of the target user in param
        // "userId". A target user without an org gives false. The target's org is looked up only
        // once the caller's set is known to be non-empty.
        boolean flag = false;
        String deleteUserId = CommonUtil.formatEmptyValue(param.get("userId"));
        if (StringUtils.isNotBlank(userId) && StringUtils.isNotBlank(deleteUserId)) {
            /* 通过用户得到机构 */
            GxYyOrgUserRel gxYyOrgUserRel = organizeDao.queryOrganizeByUserId(userId);
            if (null != gxYyOrgUserRel && StringUtils.isNotBlank(gxYyOrgUserRel.getOrgId())) {
                /* 通过机构得到子机构 */
                String orgId = gxYyOrgUserRel.getOrgId();
                List<GxYyOrganize> gxYyOrganizeList = organizeDao.querySelfAndSubOrg(orgId);
                if (CollectionUtils.isNotEmpty(gxYyOrganizeList)) {
                    GxYyOrgUserRel deleteOrgUserRel = organizeDao.queryOrganizeByUserId(deleteUserId);
                    /* 判断被操作用户的机构是否在本级及子机构中 */
                    if (deleteOrgUserRel != null && StringUtils.isNotBlank(deleteOrgUserRel.getOrgId())) {
                        for (GxYyOrganize org : gxYyOrganizeList) {
                            if (StringUtils.equals(deleteOrgUserRel.getOrgId(), org.getOrgId())) {
                                flag = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return flag;
    }

    @Override
    public void deleteUserOrgRelByUserId(String userId) {
        organizeDao.deleteUserOrgRelByUserId(userId);
    }

    /**
     * Applies queryPublicOrg's scope keys to the map before the paged user query, so the same
     * Integer role and userId inputs are needed here.
     */
    @Override
    public List<User> queryOrganizeUserList(Map map) {
        map = queryPublicOrg(map);
        return organizeDao.queryOrganizeUserListByPage(map);
    }

    /**
     * Returns "0001" for a blank id, "0040" when the query finds no row, and "0000" otherwise.
     * Example: a non-blank id that matches nothing returns "0040".
     */
    @Override
    public String checkOrg(String orgId) {
        String code = "0000";
        if (StringUtils.isNotBlank(orgId)) {
            Map param = new HashMap();
            param.put("orgId", orgId);
            List<GxYyOrganize> gxYyOrganizeList = organizeDao.queryOrganizeListByPage(param);
            if (CollectionUtils.isEmpty(gxYyOrganizeList)) {
                code = "0040";
            }
        } else {
            code = "0001";
        }
        return code;
    }

    @Override
    public GxYyOrganize selectOrganizeByUserGuid(String userGuid) {
        // Only the legal representative's phone and ID number are decrypted; in SM4 mode the name
        // and other fields stay as stored.
        GxYyOrganize gxYyOrganize = organizeDao.selectOrganizeByUserGuid(userGuid);
        if(gxYyOrganize!=null){
            //解密法定代表人电话和证件号
            if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                gxYyOrganize.setOrgFddbrdh(SM4Util.decryptData_ECB(gxYyOrganize.getOrgFddbrdh()));
                gxYyOrganize.setOrgFddbrzjh(SM4Util.decryptData_ECB(gxYyOrganize.getOrgFddbrzjh()));
            } else {
                gxYyOrganize.setOrgFddbrdh(AESEncrypterUtil.DecryptNull(gxYyOrganize.getOrgFddbrdh(), Constants.AES_KEY));
                gxYyOrganize.setOrgFddbrzjh(AESEncrypterUtil.DecryptNull(gxYyOrganize.getOrgFddbrzjh(), Constants.AES_KEY));
            }
        }
        return gxYyOrganize;
    }

    @Override
    public GxYyOrganize selectOrganizeByOrgId(String orgId) {

        // Returns the stored row without decryption; getFirstParentOrg and getRootParentOrg climb
        // the tree through this method.
        return organizeDao.selectOrganizeByOrgId(orgId);
    }

    @Override
    public GxYyOrganize selectOrganizeByOrgName(String orgName) {
        // The name goes straight to the DAO; updateOrganize passes a name that is already
        // encrypted, matching how saveOrganize stores it.
        return organizeDao.selectOrganizeByOrgName(orgName);
    }

    /**
     * Returns an empty list if the name is not found. Otherwise it returns the org's direct
     * children, and if the org has a parent, also that parent and then the parent's children.
     * Those include the named org itself. Example: B under A, with child C and sibling D, gives C,
     * A, then B and D in DAO order.
     */
    @Override
    public List<GxYyOrganize> selectSelfParentChildren(String orgName) {
        GxYyOrganize org = organizeDao.selectOrganizeByOrgName(orgName);
        List<GxYyOrganize> orgs = new ArrayList<>();
        if (org != null) {
            orgs = organizeDao.selectOrganizeByParentOrgId(org.getOrgId());
            if (StringUtils.isNotBlank(org.getParentOrgId())) {
                List<GxYyOrganize> orgss = organizeDao.selectOrganizeByParentOrgId(org.getParentOrgId());
                GxYyOrganize orgp = organizeDao.selectOrganizeByOrgId(org.getParentOrgId());
                orgs.add(orgp);
                orgs.addAll(orgss);
            }
        }

        return orgs;
    }

    @Override
    public GxYyOrganize selectOrganizeByOrgIdAndParentOrgId(String orgId, String parentOrgId) {
        return organizeDao.selectOrganizeByOrgIdAndParentOrgId(orgId, parentOrgId);
    }

    @Override
    public List<GxYyOrganize> selectOrganizeByParentOrgId(String parentOrgId) {
        // Direct children only; getOwnOrgList and getOwnOrgListReturnOrgId recurse through this
        // method to reach deeper levels.
        return organizeDao.selectOrganizeByParentOrgId(parentOrgId);
    }

    /**
     * Same flow as queryOrganizeTree, except that whether children are added depends on the
     * resource scope rather than on region settings. A null scope, or a dataSelectScope other than
     * "3" or "4", returns the user's own org without children.
     */
    @Override
    public List<GxYyOrganize> queryOwnOrganizeTree(HashMap map){
        List<GxYyOrganize> firstOrganize = new ArrayList<GxYyOrganize>();
        String role = CommonUtil.formatEmptyValue(map.get("role"));
        if (StringUtils.equals(Integer.toString(1), role)) {
            firstOrganize=queryOrganizeTreeAll(map);
        }else {
            String userId = CommonUtil.formatEmptyValue(map.get("userId"));
            if (StringUtils.isNotBlank(userId)) {
                /* 通过用户获取机构 */
                GxYyOrgUserRel gxYyOrgUserRel = organizeDao.queryOrganizeByUserId(userId);

                if (null != gxYyOrgUserRel) {
                    String orgId = gxYyOrgUserRel.getOrgId();
                    if (StringUtils.isNotBlank(orgId)) {
                        map.put("orgId", orgId);
                        firstOrganize = organizeDao.queryOrganizeListByPage(map);
                        firstOrganize = decryptFddbr(firstOrganize);
                        GxYyRoleResource scope = resourceService.getResourceScope();
                        if (scope != null && StringUtils.equalsAny(scope.getDataSelectScope(), "3", "4")) {
                            //数据范围为3或4时查询下级机构
                            firstOrganize = querySonOrgByParentOrg(firstOrganize);
                        }
                    }
                }
            }
        }
        return firstOrganize;
    }

    /**
     * The first DAO query always runs. When the sw.orgid property is set and role is "1", its
     * result is replaced by a query over the configured ids. Example: "a,b" becomes the list
     * ["a","b"]. SM4 mode decrypts two legal-rep fields; AES mode also decrypts OrgLxdh.
     */
    @Override
    public List<GxYyOrganize> queryBankTreeAll(HashMap map) {
        List<GxYyOrganize> gxYyOrganizeList = organizeDao.queryBankTreeAll(map);
        //根据不同的地区配置返回树的形式
        if (null!=AppConfig.getProperty("sw.orgid") && null!=map.get("role") && StringUtils.equals("1",map.get("role").toString())){
            HashMap hashMap=new HashMap();
            List orgidList= Arrays.asList(AppConfig.getProperty("sw.orgid").split(","));
            //按配置的orgId列表查询
            hashMap.put("orgidList",orgidList);
            gxYyOrganizeList=organizeDao.queryBmTreeByOrgid(hashMap);
        }

        if (CollectionUtils.isNotEmpty(gxYyOrganizeList)) {
            for (GxYyOrganize gxYyOrganize : gxYyOrganizeList) {
                if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                    gxYyOrganize.setOrgFddbrdh(SM4Util.decryptData_ECB(gxYyOrganize.getOrgFddbrdh()));
                    gxYyOrganize.setOrgFddbrzjh(SM4Util.decryptData_ECB(gxYyOrganize.getOrgFddbrzjh()));
                } else {
                    gxYyOrganize.setOrgLxdh(AESEncrypterUtil.DecryptNull(gxYyOrganize.getOrgLxdh(), Constants.AES_KEY));
                    gxYyOrganize.setOrgFddbrdh(AESEncrypterUtil.DecryptNull(gxYyOrganize.getOrgFddbrdh(), Constants.AES_KEY));
                    gxYyOrganize.setOrgFddbrzjh(AESEncrypterUtil.DecryptNull(gxYyOrganize.getOrgFddbrzjh(), Constants.AES_KEY));
                }
            }
        }
        return gxYyOrganizeList;
    }

    /**
     * Uses the same query and the same per-mode decryption as the sw.orgid branch of
     * queryBankTreeAll, but with ids supplied by the caller.
     */
    @Override
    public List<GxYyOrganize> queryOrgByOrgIdList(List<String> orgIdList) {
        HashMap hashMap=new HashMap();
        hashMap.put("orgidList",orgIdList);
        List<GxYyOrganize> gxYyOrganizeList = organizeDao.queryBmTreeByOrgid(hashMap);
        if (CollectionUtils.isNotEmpty(gxYyOrganizeList)) {
            for (GxYyOrganize gxYyOrganize : gxYyOrganizeList) {
                if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                    gxYyOrganize.setOrgFddbrdh(SM4Util.decryptData_ECB(gxYyOrganize.getOrgFddbrdh()));
                    gxYyOrganize.setOrgFddbrzjh(SM4Util.decryptData_ECB(gxYyOrganize.getOrgFddbrzjh()));
                } else {
                    gxYyOrganize.setOrgLxdh(AESEncrypterUtil.DecryptNull(gxYyOrganize.getOrgLxdh(), Constants.AES_KEY));
                    gxYyOrganize.setOrgFddbrdh(AESEncrypterUtil.DecryptNull(gxYyOrganize.getOrgFddbrdh(), Constants.AES_KEY));
                    gxYyOrganize.setOrgFddbrzjh(AESEncrypterUtil.DecryptNull(gxYyOrganize.getOrgFddbrzjh(), Constants.AES_KEY));
                }
            }
        }
        return gxYyOrganizeList;
    }

    @Override
    public List<GxYyOrganize> iteratorOrganizeToList(List<GxYyOrganize> needOrganizeList,List<GxYyOrganize> gxYyOrganizeList){
        if (CollectionUtils.isNotEmpty(gxYyOrganizeList)){
            for(GxYyOrganize gxYyOrganize : gxYyOrganizeList){
                needOrganizeList.add(gxYyOrganize);
                if (CollectionUtils.isNotEmpty(gxYyOrganize.getSonOrgList())){
                    iteratorOrganizeToList(needOrganizeList, gxYyOrganize.getSonOrgList());
                }
            }
        }
        return needOrganizeList;
    }

    @Override
    public GxYyOrganize selectOrganizeByOrgTyxydm(String orgTyshxydm) {
        return organizeDao.selectOrganizeByOrgTyxydm(orgTyshxydm);
    }

    @Override
    public List<GxYyOrganize> queryGxYyOrganize(Map map) {
        return organizeDao.queryGxYyOrganize(map);
    }

    @Override
    public List<OrganizeInfoAndUser> queryGxYyOrganizeInfoAndUser(Map map) {
        // Rows are handed to treeMenuAndUser undecrypted; only the certificate-type name is filled
        // in during conversion.
        List<GxYyOrganize> gxYyOrganizeList=organizeDao.queryGxYyOrganize(map);

        return  treeMenuAndUser(gxYyOrganizeList);
    }

    @Override
    public List<GxYyOrganize> selectOrganizeByRoleIdAndOrgNamelike(Map map) {
        return organizeDao.selectOrganizeByRoleIdAndOrgNamelike(map);
    }

    @Override
    public GxYyOrgUserRel queryOrganizeByUserId(String userId) {
        return organizeDao.queryOrganizeByUserId(userId);
    }

    @Override
    public List<GxYyOrganize> queryGjjOrganize(Map map){
        return organizeDao.queryGjjOrganize(map);
    }

    @Override
    public List<GxYyHmd> selectHmdByMap(Map map) {
        return organizeDao.selectHmdByMap(map);
    }

    @Override
    public void updateHmd(GxYyHmd gxYyHmd) {
        organizeDao.updateHmd(gxYyHmd);
    }

    @Override
    public void insertHmd(GxYyHmd gxYyHmd) {
        organizeDao.insertHmd(gxYyHmd);
    }

    @Override
    public List<GxYyOrganize> queryOrganizeByOrgNameDz(Map map) {
        return  organizeDao.queryOrganizeByOrgNameDz(map);
    }

    /**
     * Builds the tree in one pass, whatever the row order. Each node's sonOrgList is the shared
     * list stored under its orgId in childs. That list is created the first time the id appears,
     * either as a node or as someone's parent. Example: if C (parent A) comes before A, C creates
     * A's list and joins it, and A later picks up that same list.
     */
    private List<OrganizeInfoAndUser> treeMenuAndUser(List<GxYyOrganize> list) {
        // 定义一个新的集合，生成id和集合数据的映射关系，遍历一次即可找到子节点
        Map<String, List<OrganizeInfoAndUser>> childs = new HashMap<>();

        // 返回结果
        List<OrganizeInfoAndUser> res = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(list)) {
            // 一次遍历建立id和节点集合的映射
            for (GxYyOrganize cate : list) {
                // Each row is converted to the combination type through a JSON round trip; the
                // certificate-type name is filled only when a type code is present.
                OrganizeInfoAndUser categoryInfo = PublicUtil.getBeanByJsonObj(cate, OrganizeInfoAndUser.class);
                //证件类型
                if (StringUtils.isNotBlank(categoryInfo.getOrgZjlx())) {
                    categoryInfo.setOrgZjlxMc(zdService.getRedisUtilsDictMcByDm("ZJLX", categoryInfo.getOrgZjlx()));
                }
                List<OrganizeInfoAndUser> child;
                if ((child = childs.get(cate.getOrgId())) == null) {
                    child = new ArrayList<>();
                    childs.put(cate.getOrgId(), child);
                }

                categoryInfo.setSonOrgList(child);
                // Root nodes are kept only when the paged queryYhglListByPage for that orgId
                // reports a non-zero getRecords value. The page of 10 limits the rows fetched, not
                // this test.
                if (StringUtils.isBlank(cate.getParentOrgId())) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("orgId", cate.getOrgId());
                    Pageable pageable = PageRequest.of(0, 10);
                    Page<User> listPage = repository.selectPaging("queryYhglListByPage", hashMap, pageable);
                    if (listPage.getRecords() != 0) {
                        res.add(categoryInfo);
                    }
                } else {
                    // A child whose parent is not among the rows goes into a list that no root
                    // references, so it does not appear in the result.
                    if (childs.get(cate.getParentOrgId()) == null) {
                        childs.put(cate.getParentOrgId(), new ArrayList<>());
                    }

                    childs.get(cate.getParentOrgId()).add(categoryInfo);
                }
            }
        }

        return res;
    }

    @Override
    public Integer queryOrgRoleByOrgName(String orgName){
        return organizeDao.queryOrgRoleByOrgName(orgName);
    }

    @Override
    public List<GxYyOrganize> queryOrgIdByOrgName(String orgName) {
        return organizeDao.queryOrgIdByOrgName(orgName);
    }

    @Override
    public List<GxYyOrgUserRel> queryOrgUserRelByMap(Map map) {
        return organizeDao.queryOrgUserRelByMap(map);
    }

    @Override
    public void saveOrganizeLs(Map map) {
        // Always assigns a fresh hex32 id. bgid keeps a caller value and is generated only when
        // blank.
        map.put("id", PublicUtil.hex32());
        String bgid = CommonUtil.formatEmptyValue(map.get("bgid"));
        if(StringUtils.isBlank(bgid)){
            bgid = PublicUtil.hex32();
        }
        map.put("bgid",bgid);

        String babh = CommonUtil.formatEmptyValue(map.get("babh"));
        // babh and bglx default to a single space. isNotBlank treats a space as blank, so the
        // branch below runs only when a real babh is given and bglx is exactly "9000400903".
        if(StringUtils.isBlank(babh)){
            babh = StringUtils.SPACE;
        }
        map.put("babh",babh);

        String bglx = CommonUtil.formatEmptyValue(map.get("bglx"));
        if(StringUtils.isBlank(bglx)){
            map.put("bglx",StringUtils.SPACE);
        }
        // 指定变更类型时保存申请信息，并重置相关权利人、代理人、法定代表人用户的角色
        if(StringUtils.isNotBlank(babh) && StringUtils.equals(bglx,"9000400903")){
            // Saves application data for this babh, then resets the role of each user found by the
            // ID number of a right-holder, agent or legal representative. The ID numbers are
            // AES-encrypted whatever the SM4 setting, so user lookups here use the AES form.
            sqxxService.saveSqxxAndQlrBySlbh(map);
            List<Qlr> qlrList = qlrService.selectQlrBySlbhGroupByQlrZjh(babh);
            if(CollectionUtils.isNotEmpty(qlrList)){
                for(Qlr qlr: qlrList){
                    User loginUser = null;
                    if(StringUtils.isNotBlank(qlr.getQlrzjh())){
                        String userZjid = AESEncrypterUtil.Encrypt(qlr.getQlrzjh(), Constants.AES_KEY);
                        loginUser = userService.getUserByZjh(userZjid);
                        // A lookup that finds no user passes null, which deleteGxYyUserOrleRel
                        // ignores.
                        deleteGxYyUserOrleRel(loginUser);
                    }
                    if(StringUtils.isNotBlank(qlr.getDlrzjh())){
                        String dlrzjh = AESEncrypterUtil.Encrypt(qlr.getDlrzjh(), Constants.AES_KEY);
                        loginUser = userService.getUserByZjh(dlrzjh);
                        deleteGxYyUserOrleRel(loginUser);
                    }
                    if(StringUtils.isNotBlank(qlr.getFddbrhfzrzjh())){
                        String fddbrhfzrzjh = AESEncrypterUtil.Encrypt(qlr.getFddbrhfzrzjh(), Constants.AES_KEY);
                        loginUser = userService.getUserByZjh(fddbrhfzrzjh);
                        deleteGxYyUserOrleRel(loginUser);
                    }
                }
            }
        }
        organizeDao.saveOrganizeLs(map);
    }

    /**
     * @desc  删除用户原有角色，重新赋予角色2
     * @param loginUser
     */
    public void deleteGxYyUserOrleRel(User loginUser){
        // Does nothing for a null user or a blank guid. The delete must come before the save, so
        // the user ends up with only the new link, which has a fresh hex32 id.
        if(loginUser!=null && StringUtils.isNotBlank(loginUser.getUserGuid())){
            roleService.deleteUserRoleByUserId(loginUser.getUserGuid());
            GxYyUserRoleRel gxYyUserRoleRel = new GxYyUserRoleRel();
            gxYyUserRoleRel.setUserRoleRelId(PublicUtil.hex32());
            gxYyUserRoleRel.setUserId(loginUser.getUserGuid());
            gxYyUserRoleRel.setRoleId("2");
            roleService.saveUserRole(gxYyUserRoleRel);
        }
    }

    @Override
    public List<String> getOwnOrgList(String orgId) {
        List<String> orgNameList=new ArrayList<>();
        if (StringUtils.isNotBlank(orgId)){
            List<GxYyOrganize> gxYyOrganizeList = selectOrganizeByParentOrgId(orgId);
            if (CollectionUtils.isNotEmpty(gxYyOrganizeList)){
                for (GxYyOrganize gxYyOrganize: gxYyOrganizeList){
                    orgNameList.add(gxYyOrganize.getOrgName());
                    orgNameList.addAll(getOwnOrgList(gxYyOrganize.getOrgId()));
                }
            }
        }
        return orgNameList;
    }

    @Override
    public GxYyOrganize getFirstParentOrg(String orgId) {
        GxYyOrganize gxYyOrganize=null;
        if(StringUtils.isNotBlank(orgId)){
            gxYyOrganize = selectOrganizeByOrgId(orgId);
            if(gxYyOrganize!=null && StringUtils.isNotBlank(gxYyOrganize.getParentOrgId())){
                gxYyOrganize = getFirstParentOrg(gxYyOrganize.getParentOrgId());
            }
        }
        return gxYyOrganize;
    }

    @Override
    public List<User> selectOrganizeDlrListByOrgName(String orgName) {
        // A blank name or an unknown org returns an empty list. Only the phone number is
        // decrypted, always with AES, whatever the SM4 setting.
        if(StringUtils.isBlank(orgName)){
            return Lists.newArrayList();
        }

        GxYyOrganize org = selectOrganizeByOrgName(orgName);
        if(org !=null && !StringUtils.isBlank(org.getOrgId())){
            List<User> userList = organizeDao.selectOrganizeDlrListByOrgId(org.getOrgId());
            if(CollectionUtils.isNotEmpty(userList)){
                for(User user: userList){
                    user.setLxDh(AESEncrypterUtil.DecryptNull(user.getLxDh(), Constants.AES_KEY));
                }
            }
            return userList;
        }else{
            return Lists.newArrayList();
        }
    }

    @Override
    public List<User> selectOrganizeDlrList(User queryParams) {
        // Only the orgId of the query object is used; a blank one returns an empty list. Phone and
        // ID number are decrypted with AES.
        String orgId = queryParams.getOrgId();
        if(StringUtils.isBlank(orgId)){
            return Lists.newArrayList();
        }

        List<User> userList = organizeDao.selectOrganizeDlrListByOrgId(orgId);
        if(CollectionUtils.isNotEmpty(userList)){
            for(User user: userList){
                user.setLxDh(AESEncrypterUtil.DecryptNull(user.getLxDh(), Constants.AES_KEY));
                user.setUserZjid(AESEncrypterUtil.DecryptNull(user.getUserZjid(), Constants.AES_KEY));
            }
        }
        return userList;
    }

    /**
     * 部门注册申请审核
     *
     * @param map
     * @return
     */
    @Override
    public String orgSh(Map map) {
        // Returns "1010" when the org has no linked users and "0040" when the org row is missing.
        // Both checks come before any write, so either case changes nothing. It returns "2335"
        // when the approval status update throws, and "0000" otherwise.
        String code = "0000";
        String orgId = CommonUtil.formatEmptyValue(map.get("orgId"));
        String shzt = CommonUtil.formatEmptyValue(map.get("shzt"));
        String bz = CommonUtil.formatEmptyValue(map.get("bz"));
        List<String> phoneList = Lists.newArrayList();
        Map querParams = Maps.newHashMap();
        querParams.put("orgId", orgId);
        List<GxYyOrgUserRel> orgUserRelList = organizeDao.queryOrgUserRelByMap(querParams);
        if (CollectionUtils.isEmpty(orgUserRelList)) {
            return "1010";
        }
        GxYyOrganize org = organizeDao.selectOrganizeByOrgId(orgId);
        if (org == null) {
            return "0040";
        }
        String orgName = org.getOrgName();
        //更新组织机构表中的审核状态
        if (StringUtils.equals("1", shzt)) {
            GxYyOrganize organize = new GxYyOrganize();
            organize.setOrgId(orgId);
            organize.setShzt(shzt);
            try {
                organizeDao.updateShzt(organize);
            } catch (Exception e) {
                LOGGER.info("更新部门审核状态失败，数据={}", map);
                return "2335";
            }
        } else if (StringUtils.equals("2", shzt)) {
            // querParams holds only orgId, so the delete targets this one org.
            organizeDao.deleteOrganize(querParams);
        }
        //更新部门用户审核状态
        for (GxYyOrgUserRel orgUserRel : orgUserRelList) {
            if (StringUtils.isNotBlank(orgUserRel.getUserId())) {
                try {
                    User user = new User();
                    //查询用户信息 获取联系电话
                    User u = userService.selectByPrimaryKey(orgUserRel.getUserId());
                    phoneList.add(u.getLxDh());
                    if (StringUtils.equals("1", shzt)) {
                        user.setSfyz("Y");
                        user.setYzfs("0");
                        user.setIsValid(1);
                        user.setValidReason(bz);
                        user.setUserGuid(orgUserRel.getUserId());
                        user.setShzt(shzt);
                        userService.updateUser(user);
                    } else if (StringUtils.equals("2", shzt)) {
                        userService.deleteUserById(orgUserRel.getUserId());
                    }
                } catch (Exception e) {
                    LOGGER.info("部门审核--更新部门用户状态失败，数据={}", map);
                    throw new WwException("9999", "部门审核,更新部门用户状态失败！");
                }
            }
        }
        //根据状态判断由哪个模板发送短信
        try {
            String model = "";
            HashMap msg = Maps.newHashMap();
            Date date = new Date();
            msg.put("qymc", orgName);
            msg.put("sbyy", bz);
            msg.put("yyyy", DateUtils.getDateFormat(date, "yyyy"));
            msg.put("MM", DateUtils.getDateFormat(date, "MM"));
            msg.put("dd", DateUtils.getDateFormat(date, "dd"));
            if (StringUtils.equals("1", shzt)) {
                model = AppConfig.getProperty("model.org.zc.shtz.shtg");
            } else {
                model = AppConfig.getProperty("model.org.zc.shtz.shwtg");
            }
            Sms sms = smsModelService.getSms(null, model, msg, phoneList);
            smsModelService.sendSmsMsg(sms);
        } catch (Exception e) {
            LOGGER.info("部门审核--短信通知用户审核状态失败，数据={}", map);
        }
        return code;
    }

    /**
     * @desc 部门代理人申请审核
     */
    @Override
    public String orgDlrSh(Map map) {
        // Reviews one agent's membership. Returns "1010" when the orgId and userId link is absent
        // or the user row is missing, and "0040" when the org is missing. Status changes only when
        // the user's sfyz is "N". Otherwise phoneList stays empty, and only the legal-rep notice
        // can be sent, and only on approval.
        String code = "0000";
        String orgId = CommonUtil.formatEmptyValue(map.get("orgId"));
        String shzt = CommonUtil.formatEmptyValue(map.get("shzt"));
        String bz = CommonUtil.formatEmptyValue(map.get("bz"));
        String userId = CommonUtil.formatEmptyValue(map.get("userId"));
        List<String> phoneList = Lists.newArrayList();
        List<String> fddbrdhList = Lists.newArrayList();
        Map querParams = Maps.newHashMap();
        querParams.put("orgId", orgId);
        querParams.put("userId", userId);
        List<GxYyOrgUserRel> orgUserRelList = organizeDao.queryOrgUserRelByMap(querParams);
        if (CollectionUtils.isEmpty(orgUserRelList)) {
            return "1010";
        }
        User user = new User();
        User u = userService.selectByPrimaryKey(userId);
        if(u==null){
            return "1010";
        }
        GxYyOrganize org = organizeDao.selectOrganizeByOrgId(orgId);
        if (org == null) {
            return "0040";
        }
        String orgName = org.getOrgName();
        // The legal representative's phone is decrypted with the active cipher and kept only when
        // non-blank.
        String fddbrdh = StringUtils.isNotBlank(Constants.SECRET_KEY) ? SM4Util.decryptData_ECB(org.getOrgFddbrdh()) : AESEncrypterUtil.DecryptNull(org.getOrgFddbrdh(), Constants.AES_KEY);
        if(StringUtils.isNotBlank(fddbrdh)){
            fddbrdhList.add(fddbrdh);
        }
        try {
            if (StringUtils.equals("N", u.getSfyz())) {
                phoneList.add(u.getLxDh());
                // On rejection, deleteMap carries only userId, so the user's org links are
                // removed, and then roleDao.deleteUserOrgRole runs. Both outcomes then write the
                // same verified fields, together with shzt, the remark and role -1.
                if (StringUtils.equals("2", shzt)) {
                    Map deleteMap = new HashMap();
                    deleteMap.put("userId", userId);
                    organizeDao.deleteOrgUser(deleteMap);
                    roleDao.deleteUserOrgRole(userId);
                }
                user.setSfyz("Y");
                user.setYzfs("0");
                user.setIsValid(1);
                user.setShzt(shzt);
                user.setValidReason(bz);
                user.setUserGuid(userId);
                user.setRole(-1);
                userService.updateUser(user);
            }
        } catch (Exception e) {
            LOGGER.info("部门审核--更新部门用户状态失败，数据={}", map);
            throw new WwException("9999", "部门审核,更新部门用户状态失败！");
        }
        //根据状态判断由哪个模板发送短信
        try {
            String model = "";
            HashMap msg = Maps.newHashMap();
            String dlrmc = u.getRealName();
            String dlrzjh = u.getUserZjid();
            msg.put("dlrmc", dlrmc);
            msg.put("dlrzjh", dlrzjh);
            msg.put("qymc", orgName);
            msg.put("sbyy", bz);
            // On approval, the legal representative gets the fr template when a phone is known,
            // and the agent then gets the dlr approval template. On any other status the agent
            // gets the rejection template. The agent is sent a message only when a phone was
            // collected.
            if (StringUtils.equals("1", shzt)) {
                if (CollectionUtils.isNotEmpty(fddbrdhList)) {
                    //发送给法定代表人
                    model = AppConfig.getProperty("model.org.dlrzc.fr.shtg");
                    Sms sms = smsModelService.getSms(null, model, msg, fddbrdhList);
                    smsModelService.sendSmsMsg(sms);
                }
                model = AppConfig.getProperty("model.org.dlrzc.dlr.shtg");
            } else {
                model = AppConfig.getProperty("model.org.dlrzc.dlr.shwtg");
            }
            if (CollectionUtils.isNotEmpty(phoneList)) {
                Sms sms = smsModelService.getSms(null, model, msg, phoneList);
                smsModelService.sendSmsMsg(sms);
            }
        } catch (Exception e) {
            LOGGER.info("部门审核--短信通知用户审核状态失败，数据={}", map);
        }
        return code;
    }

    @Override
    public List<GxYyOrganize> queryAllRelatedOrganizeTree(Map map){
        // Finds the user's org, climbs to its root, and scopes the query to that root's
        // self-and-sub ids through "selfAndSubOrgId". If userId is blank, the user has no org or
        // the root can't be resolved, the map is queried without that key. The result is a flat,
        // decrypted list, not a tree.
        String userId = CommonUtil.formatEmptyValue(map.get("userId"));
        String orgId = "";
        if (StringUtils.isNotBlank(userId)) {
            /* 通过用户获取机构 */
            GxYyOrgUserRel gxYyOrgUserRel = organizeDao.queryOrganizeByUserId(userId);
            if (null != gxYyOrgUserRel) {
                orgId = gxYyOrgUserRel.getOrgId();
            }
        }
        //向上查询到根机构，再查询其本级及下级机构
        GxYyOrganize parentOrg = getRootParentOrg(orgId);
        if (parentOrg != null) {
            List<GxYyOrganize> gxYyOrganizes = organizeDao.querySelfAndSubOrg(parentOrg.getOrgId());
            List<String> orgIdList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(gxYyOrganizes)) {
                for (GxYyOrganize org : gxYyOrganizes) {
                    orgIdList.add(org.getOrgId());
                }
                map.put("selfAndSubOrgId", orgIdList);
            }
        }

        List<GxYyOrganize> gxYyOrganizeList = organizeDao.queryOrganizeListByPage(map);
        if (CollectionUtils.isNotEmpty(gxYyOrganizeList)) {
            gxYyOrganizeList = decryptFddbr(gxYyOrganizeList);
        }
        return gxYyOrganizeList;
    }

    @Override
    public void updateOrgXzqyRel(GxYyOrganize gxYyOrganize) {
        // Every district link of the org is deleted first, so the incoming value fully replaces
        // the old set, even when it is blank.
        organizeDao.deleteOrgXzqyRelByOrgid(gxYyOrganize.getOrgId());
        if(StringUtils.isNotBlank(gxYyOrganize.getGlxzqy())){
            List<GxYyOrgXzqRel> gxYyOrgXzqRelList = new ArrayList<>();
            //逐条保存机构与行政区域关系
            List<String> xzqyList = Arrays.asList(StringUtils.split(gxYyOrganize.getGlxzqy(),","));
            for(String xzqy:xzqyList){
                GxYyOrgXzqRel gxYyOrgXzqRel = new GxYyOrgXzqRel();
                gxYyOrgXzqRel.setGxid(UUIDGenerator.generate18());
                gxYyOrgXzqRel.setBmid(gxYyOrganize.getOrgId());
                gxYyOrgXzqRel.setXzqydm(xzqy);
                organizeDao.saveOrgXzqyRel(gxYyOrgXzqRel);
                gxYyOrgXzqRelList.add(gxYyOrgXzqRel);
            }

            List<GxYyOrgXzqRel> gxYyOrgXzqRels = PublicUtil.getBeanListByJsonArray(redisUtils.get("GX_YY_ZD_TYPE:ORGXZQREL"), GxYyOrgXzqRel.class);
            // An empty cache is seeded with only this org's new rows. Otherwise the entries of
            // other orgs are kept, this org's old entries are dropped, and the new rows are
            // appended.
            if(CollectionUtils.isEmpty(gxYyOrgXzqRels)){
                redisUtils.set("GX_YY_ZD_TYPE:ORGXZQREL", PublicUtil.getBeanListByJsonArray(gxYyOrgXzqRelList,Object.class));
            }else{
                List<GxYyOrgXzqRel> gxYyOrgXzqRelNewList = new ArrayList<>();
                for(GxYyOrgXzqRel gxYyOrgXzqRel: gxYyOrgXzqRels){
                    if(!StringUtils.equals(gxYyOrgXzqRel.getBmid(),gxYyOrganize.getOrgId())){
                        gxYyOrgXzqRelNewList.add(gxYyOrgXzqRel);
                    }
                }
                gxYyOrgXzqRelNewList.addAll(gxYyOrgXzqRelList);
                redisUtils.set("GX_YY_ZD_TYPE:ORGXZQREL", PublicUtil.getBeanListByJsonArray(gxYyOrgXzqRelNewList,Object.class));
            }
        }
    }

    @Override
    public List<GxYyOrgXzqRel> queryOrgXzqRelByBmid(String orgId) {
        // Reads only the Redis list, never the database; an empty cache or no matching bmid gives
        // an empty list.
        List<GxYyOrgXzqRel> gxYyOrgXzqRelList = new ArrayList<>();

        List<GxYyOrgXzqRel> gxYyOrgXzqRels = PublicUtil.getBeanListByJsonArray(redisUtils.get("GX_YY_ZD_TYPE:ORGXZQREL"), GxYyOrgXzqRel.class);
        //从缓存中获取
        if(CollectionUtils.isNotEmpty(gxYyOrgXzqRels)){
            for(GxYyOrgXzqRel gxYyOrgXzqRel: gxYyOrgXzqRels){
                if(StringUtils.equals(gxYyOrgXzqRel.getBmid(), orgId)){
                    gxYyOrgXzqRelList.add(gxYyOrgXzqRel);
                }
            }
        }
        return gxYyOrgXzqRelList;
    }

    @Override
    public List<GxYyOrgXzqRel> queryOrgXzqRel() {
        // Reads the district links from the database, unlike queryOrgXzqRelByBmid, which reads the
        // cache.
        return organizeDao.queryOrgXzqRel();
    }

    @Override
    public void deleteOrgXzqyRel(String orgId) {
        organizeDao.deleteOrgXzqyRelByOrgid(orgId);
    }

    @Override
    public void updateShzt(GxYyOrganize organize) {
        organizeDao.updateShzt(organize);
    }

    /**
     * @param orgId
     * @return
     * @desc 获取根组织机构
     */
    private GxYyOrganize getRootParentOrg(String orgId){
        // Same climb as getFirstParentOrg: it follows parentOrgId to the org whose parent is
        // blank. A blank orgId, such as that of a user without an org, returns null.
        GxYyOrganize gxYyOrganize=null;
        if(StringUtils.isNotBlank(orgId)){
            gxYyOrganize = selectOrganizeByOrgId(orgId);
            if(gxYyOrganize!=null && StringUtils.isNotBlank(gxYyOrganize.getParentOrgId())){
                gxYyOrganize = getRootParentOrg(gxYyOrganize.getParentOrgId());
            }
        }
        return gxYyOrganize;
    }

    @Override
    public List<String> getOwnOrgListReturnOrgId(String orgId) {
        List<String> orgIdList=new ArrayList<>();
        if (StringUtils.isNotBlank(orgId)){
            List<GxYyOrganize> gxYyOrganizeList = selectOrganizeByParentOrgId(orgId);
            if (CollectionUtils.isNotEmpty(gxYyOrganizeList)){
                for (GxYyOrganize gxYyOrganize: gxYyOrganizeList){
                    orgIdList.add(gxYyOrganize.getOrgId());
                    orgIdList.addAll(getOwnOrgListReturnOrgId(gxYyOrganize.getOrgId()));
                }
            }
        }
        return orgIdList;
    }
    @Override
    public List<GxYyOrganize> queryOrganize(HashMap hashMap) {
        // A null or empty map returns null rather than an empty list; MapUtils.isNotEmpty treats
        // null as empty.
        if(MapUtils.isNotEmpty(hashMap)){
            return organizeDao.queryOrganize(hashMap);
        }
        return null;
    }
}
