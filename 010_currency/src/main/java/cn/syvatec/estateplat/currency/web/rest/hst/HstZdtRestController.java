/*
 * Serves two GET endpoints that look up a stored image as a byte array and return it
 * Base64-encoded inside a ResponseEntity: one reads BdcHst.getHst, the other DjsjZdZdt.getZdt.
 * Both handlers follow the same path: stop early when all three parameters are blank, query
 * BdcHstService by bdcdyh or else by the bh/zsh pair, encode only the first record, and wrap the
 * result with a head carrying an error message if anything threw. The only shared state is the
 * injected service and the logger.
 */
package cn.syvatec.estateplat.currency.web.rest.hst;

import cn.syvatec.estateplat.currency.core.model.hlw.response.ResponseEntity;
import cn.syvatec.estateplat.currency.core.model.hlw.response.ResponseHeadEntity;
import cn.syvatec.estateplat.currency.core.service.BdcHstService;
import cn.syvatec.estateplat.currency.util.Base64Util;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcHst;
import cn.syvatec.estateplat.model.server.core.DjsjZdZdt;

import com.google.common.collect.Maps;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@Api(tags = {"查看分户图宗地图"})
public class HstZdtRestController {
    @Autowired
    private BdcHstService bdcHstService;
    private Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * 根据条件查询户室图
     */
    @ResponseBody
    @ApiOperation(value = "根据条件查询户室图", httpMethod = "GET", notes = "根据条件查询户室图")
    @RequestMapping(value = "/v2/getBdcHst", method = RequestMethod.GET)
    public Object getHstByParam(
            @RequestParam(value = "bdcdyh", required = false) String bdcdyh,
            @RequestParam(value = "bh", required = false) String bh,
            @RequestParam(value = "zsh", required = false) String zsh
    ) {
        // When bdcdyh, bh and zsh are all null, empty or whitespace, the handler returns null and
        // builds no ResponseEntity at all.
        if (StringUtils.isBlank(bdcdyh) && StringUtils.isBlank(bh) && StringUtils.isBlank(zsh)) {
            return null;
        }
        String msg = null;
        Map resultMap = null;
        // Every exception from the lookup or the encoding is caught here. The caller still gets a
        // ResponseEntity, with msg set to the error text and data left null.
        try {
            List<BdcHst> bdcHstList;
            // bh and zsh are both put into the map even when null or blank. For example, bdcdyh=""
            // and bh="X" gives selectBdcHstByParam({bh=X, zsh=null}).
            HashMap queryMap = new HashMap();
            queryMap.put("bh", bh);
            queryMap.put("zsh", zsh);
            // bdcdyh takes precedence: when it is non-blank, bh and zsh are ignored entirely.
            if (StringUtils.isNotBlank(bdcdyh)) {
                bdcHstList = bdcHstService.selectBdcHst(bdcdyh);
            } else {
                bdcHstList = bdcHstService.selectBdcHstByParam(queryMap);
            }
            // Only the first record is used, and further matches are dropped. resultMap stays null
            // when the list is empty or the bytes are null, so a no-match reply has null msg and
            // null data.
            if (bdcHstList != null && bdcHstList.size() > 0) {
                BdcHst bdcHst = bdcHstList.get(0);
                if (bdcHst != null && bdcHst.getHst() != null) {
                    String hst = Base64Util.encodeByteToBase64Str(bdcHst.getHst());
                    resultMap = Maps.newHashMap();
                    resultMap.put("hst", hst);
                }
            }
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("HstZdtRestController.getHstByParam", e);
        }
        ResponseEntity responseEntity = new ResponseEntity();
        // The head's first and third arguments are always empty strings. msg is null unless the
        // catch block ran.
        ResponseHeadEntity responseHeadEntity= new ResponseHeadEntity("", msg, "");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(resultMap);
        return responseEntity;
    }


    /**
     * 根据条件查询宗地图
     */
    @ResponseBody
    @ApiOperation(value = "根据条件查询宗地图", httpMethod = "GET", notes = "根据条件查询宗地图")
    @RequestMapping(value = "/v2/getBdcZdt", method = RequestMethod.GET)
    public Object getZdtByParam(
            @RequestParam(value = "bdcdyh", required = false) String bdcdyh,
            @RequestParam(value = "bh", required = false) String bh,
            @RequestParam(value = "zsh", required = false) String zsh
    ) {
        // Same early exit as getHstByParam: null is returned when all three parameters are blank.
        if (StringUtils.isBlank(bdcdyh) && StringUtils.isBlank(bh) && StringUtils.isBlank(zsh)) {
            return null;
        }
        String msg = null;
        Map resultMap = null;
        try {
            List<DjsjZdZdt> djsjZdZdtList;
            HashMap queryMap = new HashMap();
            queryMap.put("bh", bh);
            queryMap.put("zsh", zsh);
            // As with the house plan, bdcdyh wins over bh/zsh, and the map is only consulted when
            // bdcdyh is blank.
            if (StringUtils.isNotBlank(bdcdyh)) {
                djsjZdZdtList = bdcHstService.selectBdcZdt(bdcdyh);
            } else {
                djsjZdZdtList = bdcHstService.selectBdcZdtByParam(queryMap);
            }
            // Only the first DjsjZdZdt is encoded, and only when its zdt bytes are non-null.
            // Otherwise data stays null.
            if (CollectionUtils.isNotEmpty(djsjZdZdtList)) {
                DjsjZdZdt djsjZdZdt = djsjZdZdtList.get(0);
                if (djsjZdZdt != null && djsjZdZdt.getZdt() != null) {
                    String zdt = Base64Util.encodeByteToBase64Str(djsjZdZdt.getZdt());
                    resultMap = com.google.common.collect.Maps.newHashMap();
                    resultMap.put("zdt", zdt);
                }
            }
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("HstZdtRestController.getZdtByParam", e);
        }
        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg, "");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(resultMap);
        return responseEntity;
    }
}
