/*
 * Handles saving, deleting, updating, querying and pushing family-member records for the logged-in
 * user, mostly by passing parsed request data to ApplyJtcyService. Saving gives every member in
 * one request the same wysbh and the caller's userGuid before each is stored. Save and update
 * handle one member at a time and stop at the first result code other than "0000". Members already
 * written stay saved, and that failing code is returned. Query reads from QlrService for two
 * specific sqlx values and from ApplyJtcyService otherwise. Push hands the whole response over to
 * the service.
 */
package cn.syvatec.estateplat.olcommon.controller.apply;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.CheckParam;
import cn.syvatec.estateplat.olcommon.entity.GxYyJtcy;
import cn.syvatec.estateplat.olcommon.service.apply.jtcy.ApplyJtcyService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.common.util.UUIDGenerator;

import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Description 家庭成员信息相关接口
 */
@Controller
@RequestMapping("/api")
public class ApplyJtcyController {
    /**
     * This log4j logger is used only by pushJtcy.
     */
    Logger logger = Logger.getLogger(ApplyJtcyController.class);
    @Autowired
    ApplyJtcyService applyJtcyService;
    @Autowired
    QlrService qlrService;

    /**
     * 保存家庭成员
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyjtcymodel/savejtcy")
    @CheckAccessToken
    @CheckParam(hasValue = {"jtcymc", "jtcyzjh", "jtcyhyzt", "jtgx", "jtcyzjzl"})
    @ApiOperation(value = "保存家庭成员", notes = "保存家庭成员", response = ResponseMainEntity.class,httpMethod = "POST")
    public ResponseMainEntity saveJtcy(@RequestBody RequestMainEntity requestMainEntity){
        String code = "2334";
        String userGuid = requestMainEntity.getHead().getUserGuid();

        List<GxYyJtcy> gxYyJtcyList = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(),GxYyJtcy.class);

        // An empty or unparsable member list, or a blank userGuid from the request head, returns
        // "0001" and saves nothing.
        if(CollectionUtils.isNotEmpty(gxYyJtcyList) && StringUtils.isNotBlank(userGuid)){
            // The first member carrying a non-blank wysbh decides it for the whole batch. With
            // members [none, "W1", "W2"], all three are saved under "W1". A new identifier is
            // generated only when no member has one.
            String wysbh = null;
            //查找家庭成员是否存在唯一识别号
            for(GxYyJtcy gxYyJtcy : gxYyJtcyList){
                if(gxYyJtcy != null && StringUtils.isNotBlank(gxYyJtcy.getWysbh())){
                    wysbh = gxYyJtcy.getWysbh();
                    break;
                }
            }
            if(StringUtils.isBlank(wysbh)){
                wysbh = UUIDGenerator.generate18();
            }

            //为各个家庭成员添加唯一识别号
            for(GxYyJtcy gxYyJtcy : gxYyJtcyList){
                gxYyJtcy.setWysbh(wysbh);
                gxYyJtcy.setUserGuid(userGuid);
                // Each member is saved separately, so a failure on the third of five leaves the
                // first two stored, skips the rest and returns the third's code.
                Map result = applyJtcyService.saveGxYyJtcy(gxYyJtcy);
                code = CommonUtil.formatEmptyValue(result.get("code"));
                if(!StringUtils.equals(code, "0000")){
                    break;
                }
            }
        }else{
            code = "0001";
        }

        return new ResponseMainEntity(code,new HashMap());
    }

    /**
     * 将数据库中一个或多个家庭成员删除
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyjtcymodel/deletejtcy")
    @CheckAccessToken
    @ApiOperation(value = "删除家庭成员", notes = "删除家庭成员", response = ResponseMainEntity.class,httpMethod = "POST")
    public ResponseMainEntity deleteJtcy(@RequestBody RequestMainEntity requestMainEntity){
        String code = "2336";
        // The whole map goes to deleteGxYyJtcy, so the service picks its delete condition from
        // whichever of id or wysbh is present.
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String id = CommonUtil.formatEmptyValue(map.get("id"));
        String wysbh = CommonUtil.formatEmptyValue(map.get("wysbh"));

        //id与wysbh必须且只能传一个
        boolean flag = StringUtils.isBlank(id) && StringUtils.isBlank(wysbh) || StringUtils.isNoneBlank(id,wysbh);

        // flag is true when both keys are blank or both are filled. With id "12" and a blank wysbh
        // the delete runs, while id "12" with wysbh "W1" returns "0001".
        if(flag){
            code = "0001";
        }else{
            applyJtcyService.deleteGxYyJtcy(map);
            // "0000" is set without looking at what deleteGxYyJtcy returns, so a condition that
            // matches no rows still reports success.
            code = "0000";
        }
        return new ResponseMainEntity(code,new HashMap());
    }

    /**
     * 更新家庭成员的信息
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyjtcymodel/updatejtcy")
    @CheckAccessToken
    @CheckParam(hasValue = {"id", "jtcymc", "jtcyzjh"})
    @ApiOperation(value = "修改家庭成员", notes = "修改家庭成员", response = ResponseMainEntity.class,httpMethod = "POST")
    public ResponseMainEntity updateJtcy(@RequestBody RequestMainEntity requestMainEntity){
        String code = "2335";

        // Unlike save, update does not stamp userGuid or wysbh onto the members; each is passed as
        // received and the loop stops at the first code other than "0000".
        List<GxYyJtcy> gxYyJtcyList = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(),GxYyJtcy.class);

        if(CollectionUtils.isNotEmpty(gxYyJtcyList)){
            for(GxYyJtcy gxYyJtcy : gxYyJtcyList){
                Map result = applyJtcyService.updateGxYyJtcy(gxYyJtcy);
                code = CommonUtil.formatEmptyValue(result.get("code"));
                if(!StringUtils.equals(code, "0000")){
                    break;
                }
            }
        }else{
            code = "0001";
        }

        return new ResponseMainEntity(code,new HashMap());
    }

    /**
     * 查询数据库中的家庭成员
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyjtcymodel/queryjtcy")
    @CheckAccessToken
    @ApiOperation(value = "查询家庭成员", notes = "查询家庭成员", response = ResponseMainEntity.class,httpMethod = "POST")
    public ResponseMainEntity queryJtcy(@RequestBody RequestMainEntity requestMainEntity) {
        // Query always returns "0000"; a missing data object yields an empty list rather than an
        // error code.
        String code = "0000";
        List<GxYyJtcy> gxYyJtcyList = new ArrayList<>();
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if(map != null){
            String qlrid = CommonUtil.formatEmptyValue(map.get("qlrid"));
            String sqlx = CommonUtil.formatEmptyValue(map.get("sqlx"));
            // The QlrService branch is taken only when qlrid and sqlx are both non-blank and sqlx
            // equals one of the two listed values. Any other input, including a blank qlrid, uses
            // queryGxYyJtcyByMap with the unchanged map.
            if (StringUtils.isNoneBlank(qlrid,sqlx) && StringUtils.equalsAny(sqlx,"20004036","20004037")) {
                // sftm "N" is written into the parsed request map itself before it is passed to
                // selectQlrJtgx.
                map.put("sftm","N");
                List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(map);
                if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                    // Fields are copied one by one so both branches return GxYyJtcy elements. id,
                    // wysbh and userGuid are not copied, so rows from this branch carry none of
                    // them.
                    for (QlrJtcy qlrJtcy : qlrJtcyList) {
                        GxYyJtcy gxYyJtcy = new GxYyJtcy();
                        gxYyJtcy.setJtcymc(qlrJtcy.getJtcymc());
                        gxYyJtcy.setJtcyzjh(qlrJtcy.getJtcyzjh());
                        gxYyJtcy.setJtcyhyzt(qlrJtcy.getJtcyhyzt());
                        gxYyJtcy.setJtcyhyztmc(qlrJtcy.getJtcyhyztmc());
                        gxYyJtcy.setJtgx(qlrJtcy.getJtgx());
                        gxYyJtcy.setJtgxmc(qlrJtcy.getJtgxmc());
                        gxYyJtcy.setJtcyzjzl(qlrJtcy.getJtcyzjzl());
                        gxYyJtcy.setJtcyzjzlmc(qlrJtcy.getJtcyzjzlMc());
                        gxYyJtcy.setJtcymcTm(qlrJtcy.getJtcymcTm());
                        gxYyJtcy.setJtcyzjhTm(qlrJtcy.getJtcyzjhTm());
                        gxYyJtcyList.add(gxYyJtcy);
                    }
                }
            }else{
                gxYyJtcyList = applyJtcyService.queryGxYyJtcyByMap(map);
            }
        }
        return new ResponseMainEntity(code, gxYyJtcyList);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/applyjtcymodel/pushJtcy",method = RequestMethod.POST)
    @CheckAccessToken
    @ApiOperation(value = "推送家庭成员", notes = "推送家庭成员", response = ResponseMainEntity.class,httpMethod = "POST")
    public ResponseMainEntity pushJtcy(@RequestBody RequestMainEntity requestMainEntity) {
        String userGuid = requestMainEntity.getHead().getUserGuid();
        List<GxYyJtcy> gxYyJtcyList = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(), GxYyJtcy.class);
        // The data is parsed a second time as plain objects only to build this log text; the typed
        // list from the line above is what the service receives.
        logger.info("/v2/applyjtcymodel/pushJtcy:{}"+PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(), Object.class));
        ResponseMainEntity responseMainEntity =applyJtcyService.pushJtcy(userGuid,gxYyJtcyList);
        return responseMainEntity;
    }
}
