/*
 * Declares the organization operations: the organizations and their tree, their user and role
 * links, the GxYyHmd rows, the links to xzq areas and the sh status. Lookups take an id, a name, a
 * user or a map, and several answer lists built from other lists. Some parameters are typed
 * HashMap rather than Map, so callers holding a Map must cast.
 */
package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.olcommon.entity.Combination.OrganizeInfoAndUser;
import cn.syvatec.estateplat.olcommon.entity.GxYyHmd;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrgUserRel;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.register.common.entity.GxYyOrgXzqRel;
import cn.syvatec.estateplat.register.common.entity.User;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The service that OrganizeServiceImpl implements (its methods as the implementation has them).
 */
public interface OrganizeService {

    void saveOrganize(GxYyOrganize gxYyOrganize);

    void saveOrgUser(GxYyOrgUserRel gxYyOrgUserRel);

    void deleteOrganize(Map map);

    void deleteOrgUser(Map map);

    void deleteOrgRole(Map map);

    void updateOrganize(GxYyOrganize gxYyOrganize);

    List<GxYyOrganize> queryOrganizeTree(Map map);

    List<GxYyOrganize> queryOrganizeTreeAll(Map map);

    List<GxYyOrganize> decryptFddbr(List<GxYyOrganize> gxYyOrganizeList);

    /**
     * Takes the caller's list of organizations rather than an id, as iteratorOrganizeToList does.
     */
    List<GxYyOrganize> querySonOrgByParentOrg(List<GxYyOrganize> firstOrganize);

    List<GxYyOrganize> queryOrganizeList(Map map);

    List<GxYyOrganize> queryOrganizeListByFddbrzjh(User user);

    Map queryPublicOrg(Map map);

    List<GxYyOrganize> queryOrganizeListWithOutCertify(Map map);

    /**
     * Answers a boxed Boolean, as does judgePowerUser, and the type allows null, so unboxing it in
     * a condition needs care.
     */
    Boolean judgePowerOrganize(String userId, Map param);

    Boolean judgePowerUser(String userId, Map param);

    void deleteUserOrgRelByUserId(String userId);

    List<User> queryOrganizeUserList(Map map);

    String checkOrg(String orgId);

    GxYyOrganize selectOrganizeByUserGuid(String userGuid);

    GxYyOrganize selectOrganizeByOrgId(String orgId);

    GxYyOrganize selectOrganizeByOrgName(String orgName);

    List<GxYyOrganize> selectSelfParentChildren(String orgName);

    GxYyOrganize selectOrganizeByOrgIdAndParentOrgId(String orgId, String parentOrgId);

    List<GxYyOrganize> selectOrganizeByParentOrgId(String parentOrgId);

    /**
     * The parameter is typed HashMap, as in queryBankTreeAll and queryOrganize, so a Map-typed
     * argument needs a cast.
     */
    List<GxYyOrganize> queryOwnOrganizeTree(HashMap map);

    List<GxYyOrganize> queryBankTreeAll(HashMap map);

    List<GxYyOrganize> queryOrgByOrgIdList(List<String> orgIdList);

    /**
     * Takes two lists, the needed organizations and a source list, and answers one list.
     */
    List<GxYyOrganize> iteratorOrganizeToList(List<GxYyOrganize> needOrganizeList,List<GxYyOrganize> gxYyOrganizeList);

    GxYyOrganize selectOrganizeByOrgTyxydm(String orgTyshxydm);

    List<GxYyOrganize> queryGxYyOrganize(Map map);

    List<OrganizeInfoAndUser> queryGxYyOrganizeInfoAndUser(Map map);

    List<GxYyOrganize> selectOrganizeByRoleIdAndOrgNamelike(Map map);

    GxYyOrgUserRel queryOrganizeByUserId(String userId);

    List<GxYyOrganize> queryGjjOrganize(Map map);

    List<GxYyHmd> selectHmdByMap(Map map);

    void updateHmd(GxYyHmd gxYyHmd);

    void insertHmd(GxYyHmd gxYyHmd);

    List<GxYyOrganize> queryOrganizeByOrgNameDz(Map map);

    /**
     * Answers a boxed Integer, so null is a possible result distinct from any number.
     */
    Integer queryOrgRoleByOrgName(String orgName);

    List<GxYyOrganize> queryOrgIdByOrgName(String orgName);

    List<GxYyOrgUserRel> queryOrgUserRelByMap(Map map);

    void saveOrganizeLs(Map map);

    /**
     * Takes the whole User rather than an id, unlike deleteUserOrgRelByUserId.
     */
    void deleteGxYyUserOrleRel(User loginUser);

    /**
     * Has the same shape as getOwnOrgListReturnOrgId: both take an orgId and answer List<String>.
     */
    List<String> getOwnOrgList(String orgId);

    GxYyOrganize getFirstParentOrg(String orgId);

    List<User> selectOrganizeDlrListByOrgName(String orgName);

    List<User> selectOrganizeDlrList(User queryParams);

    /**
     * orgSh and orgDlrSh both take a Map and answer a String.
     */
    String orgSh(Map map);

    String orgDlrSh(Map map);

    List<GxYyOrganize> queryAllRelatedOrganizeTree(Map map);

    void updateOrgXzqyRel(GxYyOrganize gxYyOrganize);

    List<GxYyOrgXzqRel> queryOrgXzqRelByBmid(String orgId);

    /**
     * The only member with no parameter.
     */
    List<GxYyOrgXzqRel> queryOrgXzqRel();

    void deleteOrgXzqyRel(String orgId);

    void updateShzt(GxYyOrganize organize);

    List<String> getOwnOrgListReturnOrgId(String orgId);

    List<GxYyOrganize> queryOrganize(HashMap hashMap);

}
