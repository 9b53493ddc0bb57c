/*
 * Declares the MyBatis mapper for organizations (GxYyOrganize), their links to users and roles,
 * GxYyOrgXzqRel rows and personal blacklist entries (GxYyHmd); the SQL lives in the mapping
 * statements, not here. Queries take either a loose Map of criteria or a single id or name.
 * Several carry a @Crypt annotation that names fields under a "v1.0" version key, split on the
 * comma separator, for the plugin's versionEnCryptKeys or versionDecryptKeys handling. Map-based
 * methods work only when callers use the key names their mapping statements read.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.olcommon.entity.GxYyHmd;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrgUserRel;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.register.common.entity.GxYyOrgXzqRel;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.sdk.mybatis.plugin.annotation.Crypt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 机构管理
 *
 */
public interface OrganizeDao {
    //新增数据
    void saveOrganize(GxYyOrganize gxYyOrganize);

    /**
     * Stores one GxYyOrgUserRel; queryOrganizeByUserId reads these back as a single object, so a
     * user holding several links makes that read fail in MyBatis (TooManyResultsException), while
     * queryOrganizeListByUserId returns them all.
     */
    void saveOrgUser(GxYyOrgUserRel gxYyOrgUserRel);

    //删除数据
    public void deleteOrganize(Map map);

    /**
     * Criteria come as a raw Map, so the key names must match those the mapping statement reads;
     * nothing in this interface checks which keys are present.
     */
    public void deleteOrgUser(Map map);

    /**
     * Role rows for an organization are removed through their own call, separate from
     * deleteOrganize and deleteOrgUser, each taking its own Map of criteria.
     */
    public void deleteOrgRole(Map map);

    //更新数据
    public void updateOrganize(GxYyOrganize gxYyOrganize);

    /**
     * orgName, orgNameJq and orgTyxydm are the entries of the orgInfo map listed as "v1.0" encrypt
     * keys for the plugin.
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"orgName,orgNameJq,orgTyxydm\"}", separator = ",")
    public List<GxYyOrganize> queryOrganizeListByPage(Map orgInfo);

    //获取机构用户信息
    public GxYyOrgUserRel queryOrganizeByUserId(String userId);
    //获取机构用户信息
    public List<GxYyOrgUserRel> queryOrganizeListByUserId(String userId);
    /**
     * 查询机构自己和下级机构信息
     *
     * @param orgId
     * @return
     */
    public List<GxYyOrganize> querySelfAndSubOrg(String orgId);

    /**
     * Takes a bare user id rather than a criteria Map, so it fits when only the user is known.
     */
    public void deleteUserOrgRelByUserId(String userId);

    /**
     * 查询机构用户信息
     *
     * @param orgUserInfo
     * @return
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"orgName\"}", separator = ",")
    public List<User> queryOrganizeUserListByPage(Map orgUserInfo);

    /**
     * 根据user的guid查询机构信息
     *
     * @param userGuid
     * @return
     */
    GxYyOrganize selectOrganizeByUserGuid(String userGuid);

    /**
     * 根据机构id获取机构信息
     *
     * @param orgId
     * @return
     */
    GxYyOrganize selectOrganizeByOrgId(String orgId);

    /**
     * 根据机构名称查询机构顶级单位
     *
     * @param orgName
     * @return
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"orgName\"}", separator = ",")
    GxYyOrganize selectOrganizeByOrgName(@Param("orgName") String orgName);

    /**
     * @param orgId       机构id
     * @param parentOrgId 父机构id
     * @return
     */
    GxYyOrganize selectOrganizeByOrgIdAndParentOrgId(@Param("orgId") String orgId, @Param("parentOrgId") String parentOrgId);

    /**
     * 根据父机构id获取机构
     *
     * @param parentOrgId
     * @return
     */
    List<GxYyOrganize> selectOrganizeByParentOrgId(String parentOrgId);

    /**
     * 初始化加载机构树
     *
     * @return
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"orgName\"}", separator = ",")
    List<GxYyOrganize> queryBankTreeAll(HashMap map);

    public List<GxYyOrganize> queryBmTreeByOrgid(HashMap searchArray);

    /**
     * 根据单独修改机构同系统代码查询对应不动产机构
     * @param orgTyxydm
     * @return
     */
    @Crypt(versionDecryptKeys = "{\"v1.0\": \"ORG_NAME\"}", separator = ",")
    GxYyOrganize selectOrganizeByOrgTyxydm(String orgTyxydm);

    /**
     * 查询网厅对应的机构
     *
     * @param params
     * @return
     */
    List<GxYyOrganize> queryGxYyOrganize(Map params);

    /**
     * The explicit abstract changes nothing on an interface method; the orgName entry of params is
     * the field listed for the plugin, so a partial name goes through the same handling as a full
     * one.
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"orgName\"}", separator = ",")
    abstract List<GxYyOrganize> selectOrganizeByRoleIdAndOrgNamelike(Map params);

    public List<GxYyOrganize> queryGjjOrganize(Map params);

    /**
     * 获取个人黑名单
     */
    public List<GxYyHmd> selectHmdByMap(Map map);

    /**
     * 更新个人黑名单
     */
    public void updateHmd(GxYyHmd hmd);

    /**
     * 新增个人黑名单
     */
    public void insertHmd(GxYyHmd hmd);

    /**
     * 根据orgNameDz查询GxYyOrganize
     *
     * @param params
     * @return
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"orgNameDz\"}", separator = ",")
    List<GxYyOrganize> queryOrganizeByOrgNameDz(Map params);

    /**
     * Returns a boxed Integer, so when no row matches MyBatis yields null rather than 0, and
     * callers must check before unboxing.
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"orgName\"}", separator = ",")
    Integer queryOrgRoleByOrgName(@Param("orgName") String orgName);

    /**
     * Returns a list, so several organizations sharing one name all come back, unlike
     * selectOrganizeByOrgName, which expects a single row.
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"orgName\"}", separator = ",")
    List<GxYyOrganize> queryOrgIdByOrgName(@Param("orgName") String orgName);

    /**
     * 查询机构人员关系暂存表
     */
    public List<GxYyOrgUserRel> queryOrgUserRelByMap(Map params);

    /**
     * 保存至机构暂存表
     *
     * @param params
     */
    public void saveOrganizeLs(Map params);

    /**
     * 获取机构下的代理人信息
     * 首页待审核的机构代理人信息
     * @param orgId
     * @return
     */
    List<User> selectOrganizeDlrListByOrgId(String orgId);

    /**
     * Receives a full GxYyOrganize; which of its fields are written is decided by the mapping
     * statement, not by this signature.
     */
    void updateShzt(GxYyOrganize defaultOrganize);

    /**
     * 根据orgid删除关系表
     *
     * @param orgId
     */
    void deleteOrgXzqyRelByOrgid(String orgId);

    /**
     * Inserts one GxYyOrgXzqRel; deleteOrgXzqyRelByOrgid clears these by organization id, so
     * replacing an organization's set means calling that delete first.
     */
    void saveOrgXzqyRel(GxYyOrgXzqRel moveXzqRel);

    /**
     * Has no parameters, so any filtering is fixed inside the mapping statement.
     */
    List<GxYyOrgXzqRel> queryOrgXzqRel();

    /**
     * The input field is spelled orgName and the output field ORG_NAME, so the two sides of the
     * annotation name the same value with different spellings.
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"orgName\"}", versionDecryptKeys = "{\"v1.0\": \"ORG_NAME\"}", separator = ",")
    List<User> queryYhglListByPage(HashMap searchProperty);

    /**
     * Both directions use the same orgName spelling, unlike queryYhglListByPage and
     * selectOrganizeByOrgTyxydm, which list ORG_NAME for decryption.
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"orgName\"}", versionDecryptKeys = "{\"v1.0\": \"orgName\"}", separator = ",")
    List<Map> queryFinancialInstitutionRecordByPage(Map searchProperty);

    public List<GxYyOrganize> queryOrganize(HashMap map);
}
