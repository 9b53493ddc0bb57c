/*
 * Saves or reads the link record for one property right, keyed by cqid, through
 * CqxxSdqxxRelService. Both endpoints turn the request data into a HashMap and answer 0001 when
 * that map is null or cqid is blank; otherwise they answer 0000. The save endpoint first queries
 * by cqid and then inserts or updates depending on whether anything came back, so the lookup must
 * run before the write. The same params map goes to the query and to the write.
 */
package cn.syvatec.estateplat.olcommon.controller.cqxxSdqxxRel;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.service.caxxSdqxx.CqxxSdqxxRelService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 产权信息关联信息
 */
@Controller
@RequestMapping(value = "/api")
public class CqxxSdqxxRelController {
    public static final Logger LOGGER = LoggerFactory.getLogger(CqxxSdqxxRelController.class);
    @Autowired
    CqxxSdqxxRelService cqxxSdqxxRelService;

    /**
     * 保存或更新关联信息，cqid是唯一标识，如果传入的cqid没查到数据则保存数据，如果能查到数据，则更新数据
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/CqxxSdqxxRel/saveOrUpdateCqxxSdqxx")
    @CheckAccessToken
    public ResponseMainEntity saveCqxxSdqxx(@RequestBody RequestMainEntity requestMainEntity) {
        // The code starts as success; only validation lowers it to 0001, and the later branches
        // set 0000 again.
        String code = "0000";
        // The id is made on every call but used only on the insert path; an update leaves it
        // unused.
        String id = PublicUtil.hex32();
        // Nothing is ever put into this map, so the response data is an empty map whatever the
        // outcome.
        Map map = new HashMap();
        HashMap params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);

        if (params != null) {
            //验证
            if (!params.containsKey("cqid") || StringUtils.isBlank(CommonUtil.formatEmptyValue(params.get("cqid")))) {
                // A missing key fails, and so does a value that is blank after formatEmptyValue;
                // for example {"cqid":"  "} gives 0001 and no service call.
                code = "0001";
            }
            if (StringUtils.equals("0000", code)) {
                // The whole params map goes to the lookup. An empty list means no row for this
                // cqid, so the record is inserted; one or more rows send it down the update path.
                List<HashMap> yzmap = cqxxSdqxxRelService.selectCqxxSdqxxRelEntityByCqid(params);
                if (CollectionUtils.isEmpty(yzmap)) {
                    //保存数据
                    params.put("id", id);
                    // The new id is put into params just before the save, so only inserted rows
                    // get it.
                    cqxxSdqxxRelService.saveCqxxSdqxxRelEntity(params);
                    code = "0000";
                } else {
                    //更新数据
                    cqxxSdqxxRelService.updateCqxxSdqxxRelEntity(params);
                    code = "0000";
                }
            }
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, map);
    }

    /**
     * 根据cqid查询关联信息
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/CqxxSdqxxRel/selectCqxxSdqxxByCqid")
    @CheckAccessToken
    public ResponseMainEntity selectCqxxSdqxxByCqid(@RequestBody RequestMainEntity requestMainEntity) {
        // Every branch below assigns the code, so null never reaches the response.
        String code = null;
        Map map = new HashMap();
        HashMap params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (params != null) {

            //验证
            if (params.containsKey("cqid") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(params.get("cqid")))) {
                // The lookup runs only when cqid is present and not blank, as in the save
                // endpoint.
                List<HashMap> yzmap = cqxxSdqxxRelService.selectCqxxSdqxxRelEntityByCqid(params);
                if (CollectionUtils.isNotEmpty(yzmap)) {
                    // Only the first row is returned when several match. When none match, the data
                    // stays an empty map and the code is still 0000.
                    map = yzmap.get(0);
                }
                code = "0000";
            } else {
                code = "0001";
            }
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, map);
    }
}
