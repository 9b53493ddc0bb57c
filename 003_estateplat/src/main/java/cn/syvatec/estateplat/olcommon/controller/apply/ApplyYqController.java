/*
 * Serves four token-checked POST endpoints under /api/v2/applyYq, each acting on one application
 * identified by slbh. sendYqxxAhty first updates the application record and only then asks the
 * e-sign service to send the request. grrzdz obtains a personal authentication address and falls
 * back to the logged-in user's own details when none are supplied. queryYqFjxx and queryYqxx read
 * stored records back. Each handler starts from success code "0000" and overwrites it with a
 * validation code or with the code a service returns. It removes the service's bookkeeping keys
 * from the payload and wraps code and payload in a ResponseMainEntity.
 */
package cn.syvatec.estateplat.olcommon.controller.apply;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.entity.esign.jshsl.ResquestQsrrzdz;
import cn.syvatec.estateplat.olcommon.entity.esign.jshsl.ResquestQsrrzdzGrxx;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyUpdateService;
import cn.syvatec.estateplat.olcommon.service.apply.GxYyFjYqService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignCurrencyGrrzService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignTongyongService;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxYqV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxYqDO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.ApplyUtilsService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
public class ApplyYqController {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApplyYqController.class);

    @Autowired
    EsignTongyongService esignTongyongService;
    @Autowired
    ApplyUpdateService applyUpdateService;
    @Autowired
    UserService userService;
    @Autowired
    EsignCurrencyGrrzService esignCurrencyGrrzService;
    @Autowired
    GxYyFjYqService gxYyFjYqService;
    @Autowired
    ApplyUtilsService applyUtilsService;

    /**
     * Concrete DAO implementation, used only by queryYqxx to list rows by slbh.
     */
    @Autowired
    private SqxxYqV3DaoImpl gxYySqxxYqService;

    @ResponseBody
    @PostMapping(value = "/v2/applyYq/sendYqxxAhty")
    @CheckAccessToken
    public ResponseMainEntity sendYqxxAhty(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        // Holds the e-sign service's reply when that call is made; after a validation failure or a
        // failed update it stays empty, so the client gets only a code.
        Map result = new HashMap<>(3);
        Map<String, Object> map = (Map<String, Object>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        LOGGER.info("/applyYq/sendYqxxAhty：" + JSON.toJSONString(map));
        String sqlxdm = CommonUtil.formatEmptyValue(map.get("sqlx"));
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String sfcjPdf = CommonUtil.formatEmptyValue(map.get("sfcjPdf"));
        // Both slbh and sqlx are required. When both are blank, slbh is checked first, so the
        // client receives 20021 rather than 20022.
        if (StringUtils.isNotBlank(slbh) && StringUtils.isNotBlank(sqlxdm)) {
            // The update must succeed before anything is sent: any code other than "0000" is
            // returned as-is and the e-sign call is skipped.
            code = applyUpdateService.updatSqxxHqSfqzAndFjyqSfqx(map);
            if (StringUtils.equals(code, "0000")) {
                // A missing sfcjPdf flag defaults to "0" before being passed on.
                if (StringUtils.isBlank(sfcjPdf)){
                    sfcjPdf = "0";
                }
                result = esignTongyongService.sendYqxxAhty(slbh, sqlxdm, "1", sfcjPdf, requestMainEntity.getHead());
                // The service's own "code" entry becomes the response code and is removed so it
                // does not appear again in the body.
                code = CommonUtil.formatEmptyValue(result.get("code"));
                result.remove("code");
            }
        } else if (StringUtils.isBlank(slbh)) {
            code = "20021";
        } else if (StringUtils.isBlank(sqlxdm)) {
            code = "20022";
        }
        return new ResponseMainEntity(code, result);
    }

    @ResponseBody
    @PostMapping(value = "/v2/applyYq/grrzdz")
    @CheckAccessToken
    public ResponseMainEntity grrzdz(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map result = new HashMap<>(1);
        //获取登录userId
        String userGuid = requestMainEntity.getHead().getUserGuid();
        LOGGER.info("{}:/applyYq/grrzdz：{}", userGuid, JSON.toJSONString(requestMainEntity.getData()));
        ResquestQsrrzdz qsrrzdz = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), ResquestQsrrzdz.class);
        // A null conversion result is replaced by an empty request, so the fallback below can
        // still fill in personal details.
        if (qsrrzdz == null) {
            qsrrzdz = new ResquestQsrrzdz();
        }
        StringBuilder errorMsg = new StringBuilder();
        //未传个人信息时，使用当前登录用户的信息
        if (CollectionUtils.isEmpty(qsrrzdz.getGrxx())) {
            List<ResquestQsrrzdzGrxx> qsrrzdzGrxxes = new ArrayList<>();
            // If no user record is found, the list stays empty and the service is never called.
            // The client then gets "0000" with an empty body and an empty message.
            User user = userService.selectByPrimaryKey(userGuid);
            if (user != null) {
                ResquestQsrrzdzGrxx qsrrzdzGrxx = new ResquestQsrrzdzGrxx();
                qsrrzdzGrxx.setXm(user.getRealName());
                qsrrzdzGrxx.setZjh(user.getUserZjid());
                qsrrzdzGrxx.setLxdh(user.getLxDh());
                qsrrzdzGrxxes.add(qsrrzdzGrxx);
            }
            qsrrzdz.setGrxx(qsrrzdzGrxxes);
        }
        if (CollectionUtils.isNotEmpty(qsrrzdz.getGrxx())) {
            qsrrzdz.setUserGuid(userGuid);
            // The service reply carries its own "code" and "msg". Both are moved out of the
            // payload: the message goes into errorMsg and the code becomes the response code.
            result = esignCurrencyGrrzService.getGrrzdz("", qsrrzdz);
            String msg = CommonUtil.formatEmptyValue(result.get("msg"));
            if (StringUtils.isNotBlank(msg)){
                errorMsg.append(msg);
            }
            code = CommonUtil.formatEmptyValue(result.get("code"));
            result.remove("code");
            result.remove("msg");
        }
        return new ResponseMainEntity(code, errorMsg, result);
    }

    /**
     * 按 qsrwid 和 qlrzjh 分组查询附件列表
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @PostMapping(value = "/v2/applyYq/queryYqFjxx")
    @CheckAccessToken
    public ResponseMainEntity queryYqFjxx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map<String, Object> result = new HashMap<String,Object>(3);
        Map<String, Object> map = (Map<String, Object>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        LOGGER.info("/applyYq/queryYqFjxx：" + JSON.toJSONString(map));
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        //只查登录人可查看的申请
        if (StringUtils.isNotBlank(slbh) && !applyUtilsService.checkLandersCanQuerySqxx(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole(), slbh)) {
            return new ResponseMainEntity("2333", result);
        }
        if (StringUtils.isNotBlank(slbh)) {
            List<Map> fjYqList = gxYyFjYqService.selectFjYqBySlbh(slbh);
            // 主表信息存储
            Map<String, Map<String, Object>> returnMap = new LinkedHashMap<>();

            // Rows come back flat, one per attachment. Rows that share the same qsrwid and qlrzjh
            // collapse into one entry whose header fields come from the first such row, and every
            // row, the first included, adds one attachment to that entry's fjList. For rows
            // (A,1,f1), (A,1,f2), (B,2,f3) the result is two entries: A1 with [f1, f2] and B2 with
            // [f3]. The LinkedHashMap keeps groups in the order their first row appeared.
            for (Map<String, Object> fjYqInfo : fjYqList) {
                // 遍历数据集合，直接用 qsrwid 和 qlrzjh 进行分组
                String qsrwid = (String) fjYqInfo.get("qsrwid");
                String qlrzjh = (String) fjYqInfo.get("qlrzjh");

                // 用 qsrwid 和 qlrzjh 组合作为唯一标识
                String uniqueKey = qsrwid + qlrzjh;

                // 如果主表中没有该 key，则创建主记录
                if (!returnMap.containsKey(uniqueKey)) {
                    Map<String, Object> firstRecord = new HashMap<>();
                    firstRecord.put("qsrwid", fjYqInfo.get("qsrwid"));
                    firstRecord.put("cjsj", fjYqInfo.get("cjsj"));
                    firstRecord.put("yqsx", fjYqInfo.get("yqsx"));
                    firstRecord.put("cjzt", fjYqInfo.get("cjzt"));
                    firstRecord.put("iszf", fjYqInfo.get("iszf"));
                    firstRecord.put("ycxx", fjYqInfo.get("ycxx"));
                    firstRecord.put("qlrmc", fjYqInfo.get("qlrmc"));
                    firstRecord.put("qlrzjh", fjYqInfo.get("qlrzjh"));
                    firstRecord.put("qszt", fjYqInfo.get("qszt"));
                    firstRecord.put("qsurl", fjYqInfo.get("qsurl"));
                    firstRecord.put("wjxzzt", fjYqInfo.get("wjxzzt"));
                    // 创建子表结构
                    List<Map<String, Object>> children = new ArrayList<>();
                    firstRecord.put("fjList", children);
                    returnMap.put(uniqueKey, firstRecord);
                }

                // 子记录（附件信息）
                Map<String, Object> subset = new HashMap<>();
                // Only these four attachment columns go into each child; header columns are not
                // repeated per attachment.
                subset.put("fjid", fjYqInfo.get("fjid"));
                subset.put("fjmc", fjYqInfo.get("fjmc"));
                subset.put("filemc", fjYqInfo.get("filemc"));
                subset.put("fjlx", fjYqInfo.get("fjlx"));

                // 获取该 uniqueKey 对应的主记录，并将子记录添加到 child 列表
                List<Map<String, Object>> children = (List<Map<String, Object>>) returnMap.get(uniqueKey).get("fjList");
                if (children == null) {
                    children = new ArrayList<>();
                    returnMap.get(uniqueKey).put("fjList", children);
                }
                children.add(subset);
            }
            // 初始化 resultList 数组
            List<Map<String, Object>> resultList = new ArrayList<>();

            // 将 returnMap 中的主表信息添加到 resultList
            for (Map.Entry<String, Map<String, Object>> entry : returnMap.entrySet()) {
                // Copies each group into a fresh map. putAll brings in every header field plus
                // fjList, so the output entry carries the same data as the grouped record.
                Map<String, Object> resultMap = new HashMap<>();
                // 将主表字段添加到 resultMap
                resultMap.put("qsrwid", entry.getValue().get("qsrwid"));
                resultMap.put("qlrzjh", entry.getValue().get("qlrzjh"));
                resultMap.putAll(entry.getValue());

                // 添加到 resultList
                resultList.add(resultMap);
            }
            // 将 resultList 添加到结果中
            result.put("resultList", resultList);

        } else if (StringUtils.isBlank(slbh)) {
            code = "20021";
        }
        return new ResponseMainEntity(code, result);
    }

    @ResponseBody
    @PostMapping(value = "/v2/applyYq/queryYqxx")
    @CheckAccessToken
    public ResponseMainEntity queryYqxx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map<String, Object> result = new HashMap<String,Object>(3);
        Map<String, Object> map = (Map<String, Object>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        LOGGER.info("/applyYq/queryYqxx：" + JSON.toJSONString(map));
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        // Returns the stored rows for slbh as they come, without any grouping. A blank slbh yields
        // 20021 and no resultList key.
        if (StringUtils.isNotBlank(slbh)) {
            List<GxYySqxxYqDO> fjYqList = gxYySqxxYqService.querySqxxYqListBySlbh(slbh);
            result.put("resultList", fjYqList);
        } else if (StringUtils.isBlank(slbh)) {
            code = "20021";
        }
        return new ResponseMainEntity(code, result);
    }
}
