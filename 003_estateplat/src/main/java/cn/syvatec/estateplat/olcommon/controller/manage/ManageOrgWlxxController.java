/*
 * Serves four access-token-checked POST endpoints under /api/v2/manageOrgWlxx that list, delete,
 * update and add per-organization GxYyOrgWlxx records. The fields lzrmc, lzrzjh and lzrlxdh are
 * encrypted by the service before writing and decrypted after reading. List filters on those
 * fields are encrypted with the same AES key so they take the stored form. OrganizeService's
 * hierarchy sets the listing scope when orgId is "ALL". When syzhlzr is "Y", add and update copy
 * the record onto each child organization returned by selectOrganizeByParentOrgId. Every endpoint
 * returns a ResponseMainEntity whose code comes from service calls, with "0000" treated as
 * success.
 */
package cn.syvatec.estateplat.olcommon.controller.manage;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrgUserRel;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.service.core.GxYyOrgWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxYyOrgWlxx;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.sub.OrgWlxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
@Api(value = "manageOrgWlxx", description = "部门物流信息模块")
public class ManageOrgWlxxController {

    @Autowired
    GxYyOrgWlxxService gxYyOrgWlxxService;

    @Autowired
    OrganizeService organizeService;

    @Autowired
    ZdService zdService;


    /**
     * Runs the paged query by MyBatis statement name in the listing endpoint; the other endpoints
     * go through gxYyOrgWlxxService.
     */
    @Autowired
    Repo repo;


    /**
     * Lists records either paged (sffy "Y") or all at once. Each row is decrypted, copied into an
     * OrgWlxx and given its ID-type name and organization name. The response map holds
     * orgWlxxList, plus totalNum only when paging ran.
     */
    @ResponseBody
    @CheckAccessToken
    @PostMapping("/v2/manageOrgWlxx/getOrgWlxxInfoByPage")
    @ApiOperation(value = "预审部门物流信息", httpMethod = "POST", response = ResponseMainEntity.class, notes = "预审部门物流信息")
    public ResponseMainEntity<Map> getYhxxByPage(@RequestBody RequestMainEntity requestData, @ApiParam(name = "入参：", value = "出参：") String cs) {
        // The code is never changed below, so this endpoint always reports "0000", even when
        // nothing matched.
        String code = "0000";
        HashMap resultMap = new HashMap<>();
        // The request data becomes the mutable parameter map handed to the query, so the puts and
        // removes below change what the query filters on.
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        String sffy = CommonUtil.formatEmptyValue(hashMap.get("sffy"));
        List<OrgWlxx> orgWlxxList =new ArrayList<>();
        List<GxYyOrgWlxx> gxYyOrgWlxxList =new ArrayList<>();
        // Filter values are encrypted so they can be compared with the encrypted columns; a
        // plaintext value here would not match stored rows.
        hashMap.put("lzrmc", AESEncrypterUtil.EncryptNull(CommonUtil.formatEmptyValue(hashMap.get("lzrmc")), Constants.AES_KEY));
        hashMap.put("lzrzjh", AESEncrypterUtil.EncryptNull(CommonUtil.formatEmptyValue(hashMap.get("lzrzjh")), Constants.AES_KEY));
        hashMap.put("lzrlxdh", AESEncrypterUtil.EncryptNull(CommonUtil.formatEmptyValue(hashMap.get("lzrlxdh")), Constants.AES_KEY));

        //处理部门权限  orgId为ALL时只查看本部门及下级
        if (StringUtils.equals("ALL", CommonUtil.formatEmptyValue(hashMap.get("orgId")))) {
            // Example: a caller in org A whose children are B and C gets selfAndSubOrgId [A, B,
            // C]. If the caller has no organization, the list stays empty and is still put in
            // place of orgId.
            List<String> orgIdList = new ArrayList<>();
            GxYyOrgUserRel gxYyOrgUserRel = organizeService.queryOrganizeByUserId(requestData.getHead().getUserGuid());
            if (null != gxYyOrgUserRel && StringUtils.isNotBlank(gxYyOrgUserRel.getOrgId())) {
                String orgId = gxYyOrgUserRel.getOrgId();
                orgIdList.add(orgId);
                List<GxYyOrganize> gxYyOrganizeList = organizeService.selectOrganizeByParentOrgId(orgId);
                if (CollectionUtils.isNotEmpty(gxYyOrganizeList))
                    for (GxYyOrganize org : gxYyOrganizeList)
                        orgIdList.add(org.getOrgId());
            }
            // Dropped so the literal "ALL" is not passed to the query as an organization id.
            hashMap.remove("orgId");
            hashMap.put("selfAndSubOrgId", orgIdList);
        }

        if (StringUtils.equals("Y", sffy)) {
            // If no Pageable can be built from the map, nothing is queried: the list stays empty
            // and totalNum is absent.
            Pageable pageable = PublicUtil.getPageable(hashMap);
            if (pageable != null) {
                // totalNum comes from getRecords, the full match count, while getRows holds only
                // the current page.
                Page<GxYyOrgWlxx> listPage = repo.selectPaging("queryGxYyOrgWlxxByPage", hashMap, pageable);
                if (CollectionUtils.isNotEmpty(listPage.getRows()))
                    gxYyOrgWlxxList = listPage.getRows();
                resultMap.put("totalNum", listPage.getRecords());
            }
        } else {
            // Without paging, every record matching the map is returned.
            gxYyOrgWlxxList = gxYyOrgWlxxService.queryGxYyOrgWlxxByMap(hashMap);
        }
        //解密数据
        if(CollectionUtils.isNotEmpty(gxYyOrgWlxxList)){
            for (GxYyOrgWlxx gxYyOrgWlxx : gxYyOrgWlxxList) {
                // Decryption changes the entity in place, so it must come before the JSON copy
                // into OrgWlxx, or the copy would carry ciphertext.
                gxYyOrgWlxxService.decryptGxYyOrgWlxx(gxYyOrgWlxx);
                OrgWlxx orgWlxx = PublicUtil.getBeanByJsonObj(gxYyOrgWlxx, OrgWlxx.class);

                // Looks up the display name for lzrzjzldm in the "ZJLX" dictionary; together with
                // the org lookup below, this makes two lookups per row.
                String lzrzjzlMc = zdService.getRedisUtilsDictMcByDm("ZJLX",orgWlxx.getLzrzjzldm());
                orgWlxx.setLzrzjzlmc(lzrzjzlMc);

                GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByOrgId(orgWlxx.getOrgId());
                // An unknown orgId leaves orgName unset rather than failing the whole list.
                if(gxYyOrganize != null){
                    orgWlxx.setOrgName(gxYyOrganize.getOrgName());
                }

                orgWlxxList.add(orgWlxx);
            }
        }

        resultMap.put("orgWlxxList", orgWlxxList);
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * Deletes by exactly one selector, chosen in the order orgId, then id, then ids; a request
     * carrying both orgId and id deletes by orgId only. The request map is echoed back as data.
     */
    @ResponseBody
    @CheckAccessToken
    @PostMapping("/v2/manageOrgWlxx/delGxYyOrgWlxx")
    @ApiOperation(value = "删除部门物流", httpMethod = "POST", response = ResponseMainEntity.class, notes = "删除部门物流")
    public ResponseMainEntity<Map> delGxYyOrgWlxx(@RequestBody RequestMainEntity requestData,@ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"id\":\"ID主键必填（id、orgId、ids三选一）\",\"orgId\":\"部门id\",\"ids\":[\"ID主键必填\"]}}", value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":{}}") String cs) {
        // Returned unchanged when the request data cannot be read into a map.
        String code = "0008";
        Map delGxYyOrgWlxxMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        // 依次按部门id、主键id、id数组删除
        if (delGxYyOrgWlxxMap != null) {
            String id = CommonUtil.formatEmptyValue(delGxYyOrgWlxxMap.get("id"));
            String orgId = CommonUtil.formatEmptyValue(delGxYyOrgWlxxMap.get("orgId"));
            if (StringUtils.isNotBlank(orgId)) {
                code = gxYyOrgWlxxService.deleteGxYyOrgWlxxByOrgId(orgId);
            }else if (StringUtils.isNotBlank(id)) {
                code = gxYyOrgWlxxService.deleteGxYyOrgWlxxById(id);
            }else if (delGxYyOrgWlxxMap.get("ids") != null) {
                // Preset so that an ids array that converts to an empty list still returns "0001"
                // instead of "0008".
                code = "0001";
                List<String> ids = PublicUtil.getBeanListByJsonArray(delGxYyOrgWlxxMap.get("ids"), String.class);

                if (CollectionUtils.isNotEmpty(ids))
                    for (String idString : ids) {
                        // Stops at the first non-"0000" code and returns it. Example: with ids [a,
                        // b, c] where b fails, a stays deleted, c is not tried, and b's code is
                        // returned.
                        code = gxYyOrgWlxxService.deleteGxYyOrgWlxxById(idString);
                        if (!StringUtils.equals(code, "0000"))
                            break;
                    }
            }else{
                code = "0001";
            }


        }
        return new ResponseMainEntity(code, delGxYyOrgWlxxMap);
    }

    /**
     * 修改部门物流
     * @param requestData
     * @return
     */
    @ResponseBody
    @CheckAccessToken
    @PostMapping("/v2/manageOrgWlxx/updateGxYyOrgWlxx")
    @ApiOperation(value = "修改部门物流", httpMethod = "POST", response = ResponseMainEntity.class, notes = "修改部门物流")
    public ResponseMainEntity<Map> updateYspjModel(@RequestBody RequestMainEntity requestData,@ApiParam(name = "入参：", value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":{}}") String cs) {
        // Returned when the data is missing or has a blank id; nothing is written then.
        String code = "0008";
        OrgWlxx orgWlxx = PublicUtil.getBeanByJsonObj(requestData.getData(), OrgWlxx.class);
        //id不可为空
        if (orgWlxx != null &&  StringUtils.isNotBlank(orgWlxx.getId())) {
            // Both the create and update fields are set to the current time and the caller before
            // the copy into the entity.
            orgWlxx.setCreateTime(new Date());
            orgWlxx.setCreateUser(requestData.getHead().getUserGuid());

            orgWlxx.setUpdateTime(new Date());
            orgWlxx.setUpdateUser(requestData.getHead().getUserGuid());

            GxYyOrgWlxx gxYyOrgWlxx = PublicUtil.getBeanByJsonObj(orgWlxx,GxYyOrgWlxx.class);
            // Encrypted before the update, so gxYyOrgWlxx holds ciphertext from here on and later
            // serves as the already-encrypted template for child copies.
            gxYyOrgWlxxService.encryptGxYyOrgWlxx(gxYyOrgWlxx);
            // This code is overwritten by any child update or batch save below, so the response
            // reflects the last write made.
            code = gxYyOrgWlxxService.updateGxYyOrgWlxxById(gxYyOrgWlxx);

            //同步到下级部门
            if (StringUtils.equals("Y",orgWlxx.getSyzhlzr())){
                //获取下级部门
                List<GxYyOrgWlxx> gxYyOrgWlxxList = new ArrayList<>();
                // Only direct children of the record's orgId are visited. orgId comes from the
                // request body, not from the stored record.
                List<GxYyOrganize> gxYyOrganizeList =  organizeService.selectOrganizeByParentOrgId(orgWlxx.getOrgId());
                if(CollectionUtils.isNotEmpty(gxYyOrganizeList)){
                    for (GxYyOrganize gxYyOrganize: gxYyOrganizeList) {
                        //排除当前部门
                        if(!StringUtils.equals(gxYyOrganize.getOrgId(),orgWlxx.getOrgId())){
                            HashMap hashMap = new HashMap(1);
                            hashMap.put("orgId",gxYyOrganize.getOrgId());
                            // Each child's existing records decide between overwriting them in
                            // place and creating a new one.
                            List<GxYyOrgWlxx> gxYyOrgWlxxes = gxYyOrgWlxxService.queryGxYyOrgWlxxByMap(hashMap);
                            if (CollectionUtils.isNotEmpty(gxYyOrgWlxxes)) {
                                for (GxYyOrgWlxx gxYyOrgWlxxOld : gxYyOrgWlxxes) {
                                    // Copies the encrypted parent entity and keeps the child's own
                                    // id and orgId, so the child gets the parent's content without
                                    // being encrypted twice.
                                    GxYyOrgWlxx gxYyOrgWlxxNew = PublicUtil.getBeanByJsonObj(gxYyOrgWlxx,GxYyOrgWlxx.class);
                                    gxYyOrgWlxxNew.setId(gxYyOrgWlxxOld.getId());
                                    gxYyOrgWlxxNew.setOrgId(gxYyOrgWlxxOld.getOrgId());
                                    code = gxYyOrgWlxxService.updateGxYyOrgWlxxById(gxYyOrgWlxxNew);

                                    if (!StringUtils.equals(code, "0000")) {
                                        // The first failing child update ends the request with
                                        // that code; the parent and any children already updated
                                        // keep their changes.
                                        return new ResponseMainEntity(code, new HashMap());
                                    }
                                }
                            } else {
                                // Built from the plaintext orgWlxx and then encrypted, unlike the
                                // copies above, which start from the encrypted entity.
                                GxYyOrgWlxx gxYyOrgWlxxSub = PublicUtil.getBeanByJsonObj(orgWlxx, GxYyOrgWlxx.class);
                                gxYyOrgWlxxSub.setId(PublicUtil.hex32());
                                gxYyOrgWlxxSub.setOrgId(gxYyOrganize.getOrgId());

                                gxYyOrgWlxxService.encryptGxYyOrgWlxx(gxYyOrgWlxxSub);
                                gxYyOrgWlxxList.add(gxYyOrgWlxxSub);

                                //同步前删除下级部门原有物流信息
                                gxYyOrgWlxxService.deleteGxYyOrgWlxxByOrgId(gxYyOrganize.getOrgId());
                            }
                        }
                    }
                }


                //新增组织物流信息
                if (CollectionUtils.isNotEmpty(gxYyOrgWlxxList)) {
                    // New child records are inserted in one batch after the loop, and its code
                    // becomes the response code.
                    code = gxYyOrgWlxxService.saveGxYyOrgWlxxBatch(gxYyOrgWlxxList);
                }
            }
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 新增部门物流
     * @param requestData
     * @return
     */
    @ResponseBody
    @CheckAccessToken
    @PostMapping("/v2/manageOrgWlxx/saveGxYyOrgWlxx")
    @ApiOperation(value = "新增部门物流", httpMethod = "POST", response = ResponseMainEntity.class, notes = "新增部门物流")
    public ResponseMainEntity<Map> insertYspjModel(@RequestBody RequestMainEntity requestData,@ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"syzhlzr\":\"Y\",\"orgId\":\"部门id\",\"lzrmc\":\"领证人名称\",\"lzrzjzldm\":\"1\",\"lzrzjh\":\"领证人证件号\",\"lzrlxdh\":\"领证人联系电话\"}}", value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":{}}") String cs) {
        // Returned when the data is missing or has a blank orgId.
        String code = "0007";
        OrgWlxx orgWlxx = PublicUtil.getBeanByJsonObj(requestData.getData(), OrgWlxx.class);
        StringBuilder errorMsg = new StringBuilder();
        if (orgWlxx != null && StringUtils.isNotBlank(orgWlxx.getOrgId())) {
            // The code from checkOrg is passed straight through if it is not "0000", with an empty
            // error message.
            code = organizeService.checkOrg(orgWlxx.getOrgId());
            if(StringUtils.equals(code,"0000")){
                HashMap hashMap = new HashMap(1);
                hashMap.put("orgId", orgWlxx.getOrgId());
                List<GxYyOrgWlxx> gxYyOrgWlxxList = gxYyOrgWlxxService.queryGxYyOrgWlxxByMap(hashMap);

                // Only the target organization is checked for an existing record; its children are
                // not checked and are replaced below.
                if (CollectionUtils.isNotEmpty(gxYyOrgWlxxList)) {
                    code = "9999";
                    errorMsg.append("当前部门已存在领证人，不可重复添加");
                }
            }
            if(!StringUtils.equals(code,"0000"))
                return new ResponseMainEntity(code, errorMsg,new HashMap());

            orgWlxx.setCreateTime(new Date());
            orgWlxx.setCreateUser(requestData.getHead().getUserGuid());

            orgWlxx.setUpdateTime(new Date());
            orgWlxx.setUpdateUser(requestData.getHead().getUserGuid());

            // The list holds the parent record first, then one record per child; all are saved
            // together at the end.
            List<GxYyOrgWlxx> gxYyOrgWlxxList = new ArrayList<>();
            GxYyOrgWlxx gxYyOrgWlxx = PublicUtil.getBeanByJsonObj(orgWlxx, GxYyOrgWlxx.class);
            // The new id is set before encryption, and encryption happens before the record joins
            // the batch.
            gxYyOrgWlxx.setId(PublicUtil.hex32());
            gxYyOrgWlxxService.encryptGxYyOrgWlxx(gxYyOrgWlxx);
            gxYyOrgWlxxList.add(gxYyOrgWlxx);

            //同步到下级部门
            if (StringUtils.equals("Y",orgWlxx.getSyzhlzr())){
                //获取下级部门
                List<GxYyOrganize> gxYyOrganizeList =  organizeService.selectOrganizeByParentOrgId(orgWlxx.getOrgId());
                if(CollectionUtils.isNotEmpty(gxYyOrganizeList)){
                    for (GxYyOrganize gxYyOrganize: gxYyOrganizeList) {
                        //排除当前部门
                        if(!StringUtils.equals(gxYyOrganize.getOrgId(),orgWlxx.getOrgId())){
                            // Each child copy starts from the plaintext orgWlxx, gets its own
                            // hex32 id and the child's orgId, and is then encrypted separately.
                            GxYyOrgWlxx gxYyOrgWlxxSub = PublicUtil.getBeanByJsonObj(orgWlxx, GxYyOrgWlxx.class);
                            gxYyOrgWlxxSub.setId(PublicUtil.hex32());
                            gxYyOrgWlxxSub.setOrgId(gxYyOrganize.getOrgId());

                            gxYyOrgWlxxService.encryptGxYyOrgWlxx(gxYyOrgWlxxSub);
                            gxYyOrgWlxxList.add(gxYyOrgWlxxSub);

                            //同步前删除下级部门原有物流信息
                            gxYyOrgWlxxService.deleteGxYyOrgWlxxByOrgId(gxYyOrganize.getOrgId());
                        }
                    }
                }
            }

            // The batch save's code is the response code; for example, with two children it
            // inserts three records in one call.
            code = gxYyOrgWlxxService.saveGxYyOrgWlxxBatch(gxYyOrgWlxxList);
        }


        return new ResponseMainEntity(code, new HashMap());
    }

}
