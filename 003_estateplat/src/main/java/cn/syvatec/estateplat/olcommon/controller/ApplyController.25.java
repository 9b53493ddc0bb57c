package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.FjModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.query.QuerySwxtService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api")
@Api(value = "applyModel", description = "申请模块", produces = "application/json")
public class ApplyController {


    private static final org.slf4j.Logger log4j = LoggerFactory.getLogger(ApplyController.class);
    Logger logger = Logger.getLogger(ApplyController.class);
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    SqxxService sqxxService;

    @Autowired
    FjModelServiceImpl fjModelService;

    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    SqxxHqService sqxxHqService;

    @Autowired
    FjService fjService;

    @Autowired
    Repo repository;

    @Autowired
    QuerySwxtService querySwxtService;


    /**
     * 功能描述:申请授权
     *
     * @param requestData
     * @return
     */
    @RequestMapping("/v2/applyModel/applyAuthorization")
    @ResponseBody
    public ResponseMainEntity applyAuthorization(@RequestBody RequestMainEntity requestData) {
        Map map = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String sfrz = CommonUtil.formatEmptyValue(map.get("sfrz"));
        String qlrid = CommonUtil.formatEmptyValue(map.get("qlrid"));
        String code = "0000";
        if (StringUtils.isNoneBlank(slbh, sfrz, qlrid)) {
            map.remove("sfrz");
            List<SqxxHq> sqxxHqList = sqxxHqService.querySqxxHqByMap(map);
            sqxxHqList.forEach(sqxxHq -> {
                sqxxHq.setSfrz(Integer.valueOf(sfrz));
                sqxxHqService.updateSqxxHqSfqz(sqxxHq);
            });
            if (StringUtils.equals(sfrz, "2")) {
                List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
                if (CollectionUtils.isNotEmpty(sqxxList)) {
                    sqxxList.forEach(sqxx -> {
                        Sqxx sq = new Sqxx();
                        sq.setSlbh(slbh);
                        sq.setSqid(sqxx.getSqid());
                        sq.setSlzt(19);
                        sqxxService.updateSqxx(sq);
                    });

                }
            } else {
                //同一受理编号下的所有授权记录都为0时，才更新申请的受理状态
                map.remove("qlrid");
                List<SqxxHq> sqxxHqAllList = sqxxHqService.querySqxxHqByMap(map);
                if (CollectionUtils.isNotEmpty(sqxxHqAllList)) {
                    boolean authAll = true;
                    for (int i = 0; i < sqxxHqAllList.size(); i++) {
                        if (!StringUtils.equals(String.valueOf(sqxxHqAllList.get(i).getSfrz()), "0")) {
                            authAll = false;
                        }
                    }
                    if (authAll) {
                        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
                        if (CollectionUtils.isNotEmpty(sqxxList)) {
                            sqxxList.forEach(sqxx -> {
                                Sqxx sq = new Sqxx();
                                sq.setSlbh(slbh);
                                sq.setSqid(sqxx.getSqid());
                                sq.setSlzt(18);
                                sqxxService.updateSqxx(sq);
                            });

                        }
                    }
                }
            }
        } else {
            code = "0004";
        }
        return new ResponseMainEntity(code, new HashMap<>());
    }

    /**
     * 功能描述:税款明细查询接口
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/applyModel/taxDetailsQuery")
    @CheckAccessToken
    @ApiOperation(value = "蚌埠税款明细查询接口", notes = "2.6、税款明细查询接口",
            response = ResponseMainEntity.class,
            httpMethod = "POST")
    public ResponseMainEntity taxDetailsQuery(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "入参：{\"taxDetailsQuery\":{\"request\":{\"head\":{\"channel_id\":\"AH.TAX.BDCJY.XX\",\"tran_date\":\"20191226\",\"tran_id\":\"\u00a0TAX.COMMON.CX.TAXDETAIL\u00a0\",\"tran_seq\":\"9A5A1B5B65n6544fvb9FbB51654B358\",\"expand\":[{\"name\":\"expandName\",\"value\":\"1340XXXXXXX\u00a0\"},{\"name\":\"expandPwd\",\"value\":\"1340XXXXXXX\u00a0\"}]},\"body\":{\"fwuuid\":\"d889bb7237594c3336fb28bcdd00001\"}}}}",
            value = "出参：{\"result\":{\"head\":{\"tran_id\":\"TAX.COMMON.CX.TAXDETAIL\",\"channel_id\":\"AH.TAX.BDCJY.HS\",\"tran_seq\":\"ec5cc69b612d486f9553a92254da7007\",\"tran_date\":\"20200420\",\"rtn_code\":\"200\",\"rtn_msg\":\"查询成功\",\"expand\":[{\"name\":\"expandName\",\"value\":\"1340XXXXXXX\"},{\"name\":\"expandPwd\",\"value\":\"1340XXXXXXX\"}]},\"body\":{\"skmxcxlb\":[{\"nsrsbh\":\"340000199001010011\",\"jyskblb\":[{\"fwuuid\":\"12a8ae0127f6419d8aeadac1eca23513\",\"nsr_id\":\"a0acf8d3d45c4ff5b63e9fc451b25e7b\",\"zsxm_dm\":\"10101\",\"zrfcsfbz\":\"0\",\"jsje\":\"550000\",\"sl\":0,\"jyfe\":1,\"zsxmmc\":\"增值税\"},{\"fwuuid\":\"12a8ae0127f6419d8aeadac1eca23513\",\"nsr_id\":\"a0acf8d3d45c4ff5b63e9fc451b25e7b\",\"zsxm_dm\":\"10106\",\"zrfcsfbz\":\"0\",\"jsje\":\"550000\",\"sl\":0,\"jyfe\":1,\"zsxmmc\":\"个人所得税\"}],\"nsrmc\":\"张三\",\"dz\":\"安徽省示例市示例区示例路1号1幢101室\",\"jyjg\":\"550000\",\"fwuuid\":\"12a8ae0127f6419d8aeadac1eca23513\",\"zrfcsfbz\":\"0\",\"jzmj\":\"67.29\",\"ynse\":\"0.00\",\"jsje\":\"550000\"},{\"nsrsbh\":\"340000199001010022\",\"jyskblb\":[{\"fwuuid\":\"12a8ae0127f6419d8aeadac1eca23513\",\"nsr_id\":\"c97025b62a504cb3b811dc4180505cbc\",\"zsxm_dm\":\"10119\",\"zrfcsfbz\":\"1\",\"ynse\":\"2750\",\"jsje\":\"275000\",\"sl\":0.01,\"jyfe\":0.5,\"zsxmmc\":\"契税\"},{\"fwuuid\":\"12a8ae0127f6419d8aeadac1eca23513\",\"nsr_id\":\"6c0d472bde6049498749845cb7f5626f\",\"zsxm_dm\":\"10119\",\"zrfcsfbz\":\"1\",\"ynse\":\"2750\",\"jsje\":\"275000\",\"sl\":0.01,\"jyfe\":0.5,\"zsxmmc\":\"契税\"}],\"nsrmc\":\"李四\",\"dz\":\"安徽省示例县示例乡示例村1组\",\"jyjg\":\"550000\",\"fwuuid\":\"12a8ae0127f6419d8aeadac1eca23513\",\"zrfcsfbz\":\"1\",\"jzmj\":\"67.29\",\"ynse\":\"5500.00\",\"jsje\":\"550000\"}],\"jyzt_mc\":\"复审通过待申报\",\"jyzt_dm\":\"300\",\"wsbj\":\"N\",\"xgr\":\"王五\",\"jsje\":\"550000\"}}}")
                                                                                   String cs) {
        Map<String, String> map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if (StringUtils.isBlank(map.get("slbh"))) {
            return new ResponseMainEntity("0001", null);
        }
        Integer ystzZt = sqxxService.getYstzZt(map.get("slbh"), null);
        if (StringUtils.equals("341802", Constants.register_dwdm)) {
            ResponseMainEntity result = applyModelService.saveWsxxForBbDk(map.get("slbh"));
            return result;
        } else if (Constants.PUSH_COMPLETION_STATUS.equals(ystzZt)) {
            ResponseMainEntity result = applyModelService.saveWsxxForBbDk(map.get("slbh"));
            return result;
        } else {
            logger.error("获取税款明细失败=======>ystzZt:" + ystzZt);
            return new ResponseMainEntity("9999", new StringBuilder("请先推送信息"), null);
        }
    }

    /**
     * 功能描述: 蚌埠推送税务附件
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/applyModel/tsDkSwFj")
    @CheckAccessToken
    @ApiOperation(value = "蚌埠推送税务附件", notes = "2.3、 图片附件上传接口",
            response = ResponseMainEntity.class,
            httpMethod = "POST")
    public ResponseMainEntity tsDkSwFj(@RequestBody RequestMainEntity requestMainEntity) {
        Map<String, String> map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if (StringUtils.isBlank(map.get("slbh"))) {
            return new ResponseMainEntity("0001", null);
        }
        Integer ystzZt = sqxxService.getYstzZt(map.get("slbh"), null);
        if (Constants.PUSH_COMPLETION_STATUS.equals(ystzZt)) {
            List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(map.get("slbh"));
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                querySwxtService.uploadDkfj(map.get("slbh"), sqxxList.get(0).getJyid());
                return new ResponseMainEntity("0000", null);
            }
        }
        return new ResponseMainEntity("0005", null);
    }

    @ResponseBody
    @RequestMapping("/v2/applyModel/getYcDzMmhtByhtbh")
    @CheckAccessToken
    @ApiOperation(value = "盐城获取电子合同信息",
            response = ResponseMainEntity.class,
            httpMethod = "POST")
    public ResponseMainEntity getYcDzMmhtByhtbh(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map resultMap = null;
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (map != null && map.size() > 0 && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("htbh")))) {
            resultMap = sqxxService.getYcDzMmhtByhtbh(map);
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 功能描述: 批量保存申请信息和过户信息
     *
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/applyModel/zfGhxx")
    @CheckAccessToken
    public ResponseMainEntity zfGhxx(@RequestBody RequestMainEntity requestData) {
        String code;
        List<SqxxModel> sqxxModelList = PublicUtil.getBeanListByJsonArray(requestData.getData(), SqxxModel.class);
        if (CollectionUtils.isNotEmpty(sqxxModelList)) {
            loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(), requestData.getHead().getRole());
            log4j.info("批量保存申请信息和过户信息:{}", PublicUtil.getBeanByJsonObj(sqxxModelList, Object.class));
            code = applyModelService.zfGhxx(sqxxModelList);
        } else {
            code = "0007";
        }

        return new ResponseMainEntity(code, new HashMap());
    }


    /**
     * @param requestMainEntity
     * @return
     * @desc 政府过户进度跟踪列表接口
     **/

    @ResponseBody
    @CheckAccessToken
    @RequestMapping("/v2/applyModel/queryGhxxList")
    public ResponseMainEntity<Map> queryGhxxList(@RequestBody RequestMainEntity requestMainEntity) {
        logger.info("进入/v2/applyModel/queryGhxxList");
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        logger.info("/v2/applyModel/queryGhxxList入参：" + JSON.toJSONString(map));
        UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
        String orgName = userAndOrganize.getOrganizeName();
        if (userAndOrganize.getRole() == 1) {
            orgName = "";
        }
        logger.info("queryGhxxList->" + JSON.toJSONString(userAndOrganize));
        Map resultMap = applyModelService.queryGhxxList(map, orgName);
        String code = CommonUtil.formatEmptyValue(resultMap.get("code"));
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * @param requestMainEntity
     * @return
     * @desc 政府过户返回结果编辑接口
     **/
    @ResponseBody
    @CheckAccessToken
    @RequestMapping("/v2/applyModel/shGhxx")
    public ResponseMainEntity<Map> shGhxx(@RequestBody RequestMainEntity requestMainEntity) {
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Map resultMap = applyModelService.shGhxx(map);
        String code = (String) resultMap.get("code");
        if (StringUtils.equals(code, "9999")) {
            return new ResponseMainEntity(code, (String) resultMap.get("msg"), new HashMap());
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * @param requestMainEntity
     * @return
     * @desc 保存退件原因
     **/
    @ResponseBody
    @RequestMapping("/v2/applyModel/saveTjyy")
    public ResponseMainEntity<Map> saveTjyy(@RequestBody RequestMainEntity requestMainEntity) {
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String sqid = (String) map.get("sqid");
        String tjyy = (String) map.get("tjyy");
        if (StringUtils.isBlank(sqid)) {
            logger.info("saveTjyy：sqid为空");
            return new ResponseMainEntity("0001", new HashMap());
        }
        Sqxx sqxx = new Sqxx();
        sqxx.setSqid(sqid);
        sqxx.setTjyy(tjyy);
        sqxxService.updateSqxx(sqxx);
        return new ResponseMainEntity("0000", new HashMap());
    }

    /**
     * 功能描述: 分页查询办件用时统计，并将用时秒数格式化为天时分秒
     *
     * @param requestData
     * @return
     */
    @RequestMapping("/v2/applyModel/tzbjystj")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity tzbjystj(@RequestBody RequestMainEntity requestData) {
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        String code = "0000";
        Map resultMap = new HashMap<>();
        if (null == hashMap.get("page") || null == hashMap.get("size")) {
            code = "0004";
        } else {
            Pageable pageable = PublicUtil.getPageable(hashMap);
            if (pageable == null) {
                pageable = new PageRequest(0, 10);
            }
            Page<HashMap> listPage = repository.selectPaging("bjysQueryByPage", hashMap, pageable);
            for (HashMap val : listPage.getRows()) {
                if (val.containsKey("ys") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(val.get("ys")))) {
                    Integer seconds = Integer.parseInt(CommonUtil.formatEmptyValue(val.get("ys")));
                    String sj = "";
                    int day = seconds / 24 / 3600;      //day
                    int hour = (seconds - day * 24 * 3600) / 3600;    //hour
                    int minute = (seconds - day * 24 * 3600 - hour * 3600) / 60;    //minute
                    int s = (seconds - day * 24 * 3600 - hour * 3600 - minute * 60);    //s
                    if (day != 0) {
                        sj += day + "天";
                    }
                    if (hour != 0) {
                        sj += hour + "时";
                    }
                    if (minute != 0) {
                        sj += minute + "分";
                    }
                    sj += s + "秒";
                    val.put("ys", sj);
                }
            }
            resultMap.put("totalNum", listPage.getRecords());
            resultMap.put("bjysList", listPage.getRows());
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 功能描述: 申请信息修改接口v1版
     *
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/applyModel/updateFjxmandfjxx")
    @CheckAccessToken
    @ApiOperation(value = "申请信息修改接口v1版", notes = "申请信息修改接口v1版",
            response = ResponseMainEntity.class,
            httpMethod = "POST")
    public ResponseMainEntity updateFjxmandfjxx(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        Map returnMap = new HashMap<>();
        String newSqid = "";
        Map fjMap = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        if (MapUtils.isNotEmpty(fjMap)) {
            newSqid = fjModelService.updateFjxmandfjxx(fjMap);
        }
        returnMap.put("sqid", newSqid);
        return new ResponseMainEntity(code, returnMap);
    }

    /**
     * 功能描述: 根据slbh查询sqid
     *
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/applyModel/getFjxmSqid")
    @CheckAccessToken
    @ApiOperation(value = "申请信息修改接口v1版", notes = "申请信息修改接口v1版",
            response = ResponseMainEntity.class,
            httpMethod = "POST")
    public ResponseMainEntity getFjxmSqid(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        Map fjMap = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        String sqid = "";
        Map returnMap = new HashMap<>();
        if (MapUtils.isNotEmpty(fjMap)) {
            String slbh = MapUtils.getString(fjMap, "slbh", "");
            if (StringUtils.isNotBlank(slbh)) {
                List<Fjxm> fjxmList = fjService.getFjxmBySlbh(slbh);
                if (CollectionUtils.isNotEmpty(fjxmList)) {
                    Fjxm fjxm = fjxmList.get(0);
                    sqid = fjxm.getSqid();
                }
            }
        }
        returnMap.put("sqid", sqid);
        return new ResponseMainEntity(code, returnMap);
    }


    /**
     * 功能描述: 同步yj状态
     *
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/applyModel/syncYjZt")
    public ResponseMainEntity syncYjZt(@RequestBody RequestMainEntity requestData) {
        List<Map> dataList = PublicUtil.getBeanListByJsonArray(requestData.getData(), Map.class);
        logger.info("/v2/applyModel/syncYjZt入参: " + JSON.toJSONString(dataList));
        if (CollectionUtils.isEmpty(dataList)) {
            logger.info("/v2/applyModel/syncYjZt入参为空");
            return new ResponseMainEntity("0001", new HashMap());
        }
        applyModelService.syncYjZt(dataList);
        return new ResponseMainEntity("0000", new HashMap());
    }


}
