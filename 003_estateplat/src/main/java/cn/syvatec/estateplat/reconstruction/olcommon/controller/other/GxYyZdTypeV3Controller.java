/*
 * Serves four read-only lookups of GxYyZdTypeDTO records under /api/v3/zdMdel by delegating to
 * GxYyZdTypeV3Service. The lookups are a list by zdType, one entry by zdType and dm, several
 * zdTypes in one POST, and child entries by fZdType and fDm. Each handler validates its inputs
 * first. Blank or empty input returns code "0001" with an empty list or map and never calls the
 * service. Otherwise the service result is wrapped unchanged with code "0000". The only state is
 * the injected service.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.other;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.GxYyZdTypeDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.dict.GxYyZdTypeV3Service;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/api")
@Controller
public class GxYyZdTypeV3Controller {

    /**
     * Field-injected by Spring and shared by all four handlers; the class holds no other state.
     */
    @Autowired
    GxYyZdTypeV3Service gxYyZdTypeV3Service;

    @RequestMapping(value = "/v3/zdMdel/queryZdList/{zdType}", method = RequestMethod.GET)
    @ResponseBody
    public ResponseMainEntity queryZdList(@PathVariable("zdType") String zdType) {
        // isBlank also catches a path segment of only whitespace, such as an encoded space, so the
        // service never receives " " as a type.
        if (StringUtils.isBlank(zdType)) {
            return new ResponseMainEntity("0001", Lists.newArrayList());
        }
        // Whatever the service returns, including null or an empty list, is passed through with
        // code "0000".
        List<GxYyZdTypeDTO> result = gxYyZdTypeV3Service.getGxYyZdTypeDTOListByZdType(zdType);
        return new ResponseMainEntity("0000", result);
    }

    @RequestMapping(value = "/v3/zdMdel/queryZd/{zdType}/{dm}", method = RequestMethod.GET)
    @ResponseBody
    public ResponseMainEntity queryZd(@PathVariable("zdType") String zdType, @PathVariable("dm") String dm) {
        // isAnyBlank is true if either value is null, empty or whitespace, so both path parts must
        // carry text before the lookup runs.
        if (StringUtils.isAnyBlank(zdType, dm)) {
            return new ResponseMainEntity("0001", Maps.newHashMap());
        }
        GxYyZdTypeDTO result = gxYyZdTypeV3Service.getGxYyZdTypeDTOListByZdTypeAnddm(zdType, dm);
        return new ResponseMainEntity("0000", result);
    }

    @RequestMapping(value = "/v3/zdMdel/queryZdListByZdTypes", method = RequestMethod.POST)
    @ResponseBody
    public ResponseMainEntity queryZdListByZdType(@RequestBody RequestMainEntity requestData) {
        // The request's data is read as a JSON array of strings; for example ["A","B"] yields two
        // zdTypes for a single service call.
        List<String> zdTypes = PublicUtil.getBeanListByJsonArray(requestData.getData(), String.class);
        // CollectionUtils.isEmpty treats both a null list and an empty array as empty, so neither
        // reaches the service.
        if (CollectionUtils.isEmpty(zdTypes)) {
            return new ResponseMainEntity("0001", Lists.newArrayList());
        }
        // A raw Map whose keys and values are shaped by the service; the controller does not
        // inspect it.
        Map result = gxYyZdTypeV3Service.getGxYyZdTypeDTOListByZdTypes(zdTypes);
        return new ResponseMainEntity("0000", result);
    }

    @RequestMapping(value = "/v3/zdMdel/queryChildZdList/{fZdType}/{fDm}", method = RequestMethod.GET)
    @ResponseBody
    public ResponseMainEntity queryChildZdList(@PathVariable("fZdType") String fZdType, @PathVariable("fDm") String fDm) {
        // Same two-value guard as queryZd, applied to the parent type and code.
        if (StringUtils.isAnyBlank(fZdType, fDm)) {
            return new ResponseMainEntity("0001", Maps.newHashMap());
        }
        List<GxYyZdTypeDTO> result = gxYyZdTypeV3Service.getGxYyZdTypeDTOListByFzdTypeAndFdm(fZdType, fDm);
        return new ResponseMainEntity("0000", result);
    }
}
