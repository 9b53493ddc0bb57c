/*
 * Decides whether a logged-in user may view the application identified by slbh, and issues and
 * verifies per-row signs over slbh values. checkLandersCanQuerySqxx maps the role to a belong role
 * and sends it to one private check per kind of user. Most of those checks resolve the user's org
 * through getLandersOrgId, then ask the qlr query service or the dao for matching rows, and grant
 * access when the result is non-empty. queryVisualBm turns the role's resource scope into the code
 * the bank check branches on. getSlbhSign and checkSlbhSign build the same
 * "TZ"+userGuid+slbh+constant content and AES-encrypt it with one shared key.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply.impl;

import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v2.SqxxQueryDao;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.SqxxDetail;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.ApplyUtilsService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.GxYyQlrQueryService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.SqxxQueryService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.user.GxYyOrgService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.user.GxYyResourceService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.user.GxYyRoleService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.user.GxYyUserService;
import cn.syvatec.estateplat.register.common.entity.GxYyRoleResource;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class ApplyUtilsServiceImpl implements ApplyUtilsService {
    Logger logger =Logger.getLogger(ApplyUtilsServiceImpl.class);

    /**
     * Appended after userGuid and slbh in the signed content by both getSlbhSign and
     * checkSlbhSign, so changing it makes every sign already issued fail the check.
     */
    private static final String GETSLBHSIGNCODEYZ = "SIGN_SALT_PLACEHOLDER";

    @Autowired
    GxYyOrgService orgService;
    @Autowired
    GxYyResourceService resourceService;
    @Autowired
    GxYyRoleService gxYyRoleService;
    @Autowired
    GxYyUserService gxYyUserService;
    @Autowired
    GxYyQlrQueryService gxYyQlrQueryService;
    // SqxxQueryServiceImpl holds this service too: resolved when first called
    @Autowired
    @Lazy
    SqxxQueryService sqxxQueryService;
    @Autowired
    SqxxQueryDao sqxxQueryDao;

    /**
     * Returns null for a blank userGuid, and also when the lookup gives no map or a blank orgId
     * (that case is logged). The org-based checks below treat a blank result as no access.
     */
    @Override
    public String getLandersOrgId(String userGuid) {
        String orgId = null;
        if(StringUtils.isBlank(userGuid)){
            return orgId;
        }
        Map orgMap = orgService.selectOrgByUserGuid(userGuid);
        if(orgMap!=null&&!StringUtils.isBlank(CommonUtil.formatEmptyValue(orgMap.get("orgId")))){
            return CommonUtil.formatEmptyValue(orgMap.get("orgId"));
        }else{
            logger.error("根据userGuid获取部门信息失败,userGuid:"+userGuid);
            return orgId;
        }
    }

    /**
     * Picks the org id to use. A blank fOrgId gives null. A blank cOrgId, or one equal to fOrgId,
     * gives fOrgId. Otherwise cOrgId is returned only when the org service reports it as a child
     * of fOrgId, else null after logging. Example: fOrgId "A" with cOrgId "" returns "A".
     */
    @Override
    public String checkChildOrg(String fOrgId, String cOrgId) {
        if(StringUtils.isBlank(fOrgId)){
            return null;
        }
        if(StringUtils.isBlank(cOrgId)){
            return fOrgId;
        }
        if(StringUtils.equals(fOrgId,cOrgId)){
            return fOrgId;
        }
        Boolean isChild = orgService.isChildOrg(fOrgId, cOrgId);
        if(isChild) {
            return cOrgId;
        }else{
            logger.error("部门非法,非登陆人所在部门的子部门,子部门的orgId:"+cOrgId+"登陆人所在部门:"+fOrgId);
            return null;
        }
    }

    /**
     * A null role or a blank userGuid or slbh denies before any lookup. Belong role 1 grants every
     * slbh without querying anything, each listed kind delegates to its check, and any other
     * belong role denies.
     */
    @Override
    public Boolean checkLandersCanQuerySqxx(String userGuid, Integer role, String slbh) {
        if(role==null){
            return false;
        }
        if(StringUtils.isAnyBlank(userGuid,slbh)){
            return false;
        }
        Integer belongRole = gxYyRoleService.selectBelongRoleByRole(role);
        if(1==belongRole){
            return true;
        }else if(2==belongRole){ //用户权限
            return checkUserLandersCanQuerySqxx(userGuid, slbh);
        }else if(3==belongRole){//不动产代理机构
            return checkAgencyLandersCanQuerySqxx(userGuid,slbh);
        }else if(4==belongRole){//开发企业
            return checkDeveloperLandersCanQuerySqxx(userGuid,slbh);
        }else if(5==belongRole){//银行角色
            return checkBankLandersCanQuerySqxx(userGuid, role, slbh);
        }else if(6==belongRole){//单位角色
            return checkDwLandersCanQuerySqxx(userGuid,slbh);
        }else if(10==belongRole){//人民法院角色
            return checkRmfyLandersCanQuerySqxx(userGuid,slbh);
        }else{
            return false;
        }
    }

    @Override
    public void sqxxDetailDictDmChangeToMc(SqxxDetail sqxx) {
        //todo:权力类型转文字
    }


    /**
     * Unlike the developer and court checks, this reads the org map directly and also requires the
     * orgId key. It then grants when any qlr row matches both the slbh and that org.
     */
    private Boolean checkDwLandersCanQuerySqxx(String userGuid, String slbh){
        Map orgMap = orgService.selectOrgByUserGuid(userGuid);
        if(orgMap!=null&&orgMap.containsKey("orgId")&&!StringUtils.isBlank(CommonUtil.formatEmptyValue(orgMap.get("orgId")))){
            List<Qlr> qlrList = gxYyQlrQueryService.queryQlrBySlbhAndOrgId(slbh, CommonUtil.formatEmptyValue(orgMap.get("orgId")));
            if(CollectionUtils.isNotEmpty(qlrList)){
                return true;
            }
            return false;
        }
        return false;
    }
    /**
     * Maps the role to its belong role and fetches that role's resource scope, passing through
     * only the scope values "2", "3" or "4". A null role, a missing scope or any other value gives
     * null, which the bank check treats as no access.
     */
    @Override
    public String queryVisualBm(Integer role) {
        String bm = null;
        if (role == null) {
            return bm;
        }
        Integer roleId = gxYyRoleService.selectBelongRoleByRole(role);
        GxYyRoleResource scope = resourceService.getResourceScope(roleId);
        if (scope == null) {
            return null;
        }
        if (StringUtils.equals("2", scope.getDataSelectScope())) {
            bm = "2";
        } else if (StringUtils.equals("3", scope.getDataSelectScope())) {
            bm = "3";
        } else if (StringUtils.equals("4", scope.getDataSelectScope())){
            bm = "4";
        }
        return bm;
    }

    /**
     * Adds a slbhSign entry to each row in place. Rows with a blank slbh get none, and a null or
     * empty list does nothing. The template is built once per call and only the slbh placeholder
     * is swapped per row. For user U and slbh S the content is therefore "TZ"+U+S+the constant,
     * the same string checkSlbhSign rebuilds.
     */
    @Override
    public void getSlbhSign(String userGuid, List<Map> rows) {
        if(CollectionUtils.isNotEmpty(rows)){
            String signTemplate = "TZ"+userGuid+"${slbh}"+GETSLBHSIGNCODEYZ;
            for(Map map:rows){
                String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
                if(StringUtils.isNotBlank(slbh)){
                    String content = signTemplate.replace("${slbh}",slbh);
                    String result = AESEncrypterUtil.EncryptNull(content, Constants.AES_KEY);
                    map.put("slbhSign",result);
                }
            }
        }
    }

    /**
     * Recomputes the sign from the same content and compares the two as strings. A blank userGuid
     * or slbh denies before encrypting, and a null slbhSign passes only if the encrypted result is
     * also null.
     */
    @Override
    public Boolean checkSlbhSign(String userGuid, String slbh, String slbhSign) {
        if(StringUtils.isAnyBlank(userGuid,slbh)){
            return false;
        }
        String content = "TZ"+userGuid+slbh+GETSLBHSIGNCODEYZ;
        String result = AESEncrypterUtil.EncryptNull(content, Constants.AES_KEY);
        if(StringUtils.equals(slbhSign,result)){
            return true;
        }
        return false;
    }

    /**
     * Grants when the user's org is found among the qlr rows for this slbh. A user with no
     * resolvable org is denied.
     */
    private Boolean checkDeveloperLandersCanQuerySqxx(String userGuid, String slbh){
        String orgId = getLandersOrgId(userGuid);
        if(StringUtils.isBlank(orgId)){
            return false;
        }
        List<Qlr> qlrList = gxYyQlrQueryService.queryQlrBySlbhAndOrgId(slbh, orgId);
        if(CollectionUtils.isNotEmpty(qlrList)){
            return true;
        }
        return false;
    }
    private Boolean checkAgencyLandersCanQuerySqxx(String userGuid, String slbh){
        String orgId = getLandersOrgId(userGuid);
        if(StringUtils.isBlank(orgId)){
            return false;
        }
        //先查收件来源部门再查申请人 todo:权力名称
        HashMap params = Maps.newHashMap();
        // Matches application details on this slbh and createOrgId, the org that created the
        // record, rather than on the applicants. Any hit grants access.
        params.put("slbh",slbh);
        params.put("createOrgId",orgId);
        List<SqxxDetail> sqxxList = sqxxQueryDao.querySqxxDetail(params);
        if(CollectionUtils.isNotEmpty(sqxxList)){
            return true;
        }
        //申请人没有部门，只能比较登陆人是否为申请人
        return false;
    }
    /**
     * Applies the same org-to-qlr test as the developer check, here for belong role 10.
     */
    private Boolean checkRmfyLandersCanQuerySqxx(String userGuid, String slbh){
        String orgId = getLandersOrgId(userGuid);
        if(StringUtils.isBlank(orgId)){
            return false;
        }
        List<Qlr> qlrList = gxYyQlrQueryService.queryQlrBySlbhAndOrgId(slbh, orgId);
        if(CollectionUtils.isNotEmpty(qlrList)){
            return true;
        }
        return false;
    }
    /**
     * With scope "2" only the user's own org counts. With "3" or "4", a miss on the own org falls
     * back to queryQlrXsBmBySlbhAndLandersOrgId. Any other scope, including null, denies. Example:
     * scope "3", no qlr row for the org itself but one returned by the second query, gives true.
     */
    private Boolean checkBankLandersCanQuerySqxx(String userGuid, Integer role, String slbh){
        String bm = queryVisualBm(role);
        String orgId = getLandersOrgId(userGuid);
        if(StringUtils.equals("2",bm)){//部门可视
            List<Qlr> qlrList = gxYyQlrQueryService.queryQlrBySlbhAndOrgId(slbh, orgId);
            if(CollectionUtils.isNotEmpty(qlrList)){
                return true;
            }
        }else if(StringUtils.equals("3",bm)||StringUtils.equals("4",bm)){//总部可视
            //先查本部门，再查所有子部门
            List<Qlr> qlrList = gxYyQlrQueryService.queryQlrBySlbhAndOrgId(slbh, orgId);
            if(CollectionUtils.isNotEmpty(qlrList)){
                return true;
            }
            qlrList = gxYyQlrQueryService.queryQlrXsBmBySlbhAndLandersOrgId(slbh, orgId);
            if(CollectionUtils.isNotEmpty(qlrList)){
                return true;
            }
        }
        return false;
    }

    /**
     * A missing user or a blank userZjid denies. Otherwise the userZjid is matched against the qlr
     * rows of this slbh.
     */
    private Boolean checkUserLandersCanQuerySqxx(String userGuid, String slbh){
        User user = gxYyUserService.queryUserByUserGuid(userGuid);
        if(user==null||StringUtils.isBlank(user.getUserZjid())){
            return false;
        }else {
            List<Qlr> qlrList = gxYyQlrQueryService.queryQlrBySlbhAndQlrzjh(slbh, user.getUserZjid());
            if(CollectionUtils.isNotEmpty(qlrList)){
                return true;
            }else{
                //是否允许法人用户登陆
                String wdhyAndFrhy = AppConfig.getProperty("wdhyAndFrhy");
                if (StringUtils.equals("true", wdhyAndFrhy)) {
                    List<Qlr> fddbrList = gxYyQlrQueryService.queryQlrBySlbhAndFddbrhfzrzjh(slbh,user.getUserZjid());
                    if (CollectionUtils.isNotEmpty(fddbrList)) {
                        return true;
                    }
                }
                return false;
            }
        }
    }
}
