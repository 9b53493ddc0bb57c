/*
 * Maps between the external time-slot query and result DTOs and the internal YysdQueryParamsBO and
 * YysdResultBO, copying fields one to one with no computation.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.convert;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.params.YysdQueryParamsBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.reuslt.YysdResultBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.ThridYysdQueryDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.ThridYysdResultDTO;

import com.google.common.collect.Lists;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class GxYyYysdConvert {

    /**
     * Copies only qxdm, djzxdm, djlxdm and yyrq; any other BO field stays at its default.
     */
    public YysdQueryParamsBO thridYysdQueryDTO2YysdQueryParamsBO(ThridYysdQueryDTO thridYysdQueryDTO) {
        YysdQueryParamsBO yysdQueryParamsBO = new YysdQueryParamsBO();
        yysdQueryParamsBO.setQxdm(thridYysdQueryDTO.getQxdm());
        yysdQueryParamsBO.setDjzxdm(thridYysdQueryDTO.getDjzxdm());
        yysdQueryParamsBO.setDjlxdm(thridYysdQueryDTO.getDjlxdm());
        yysdQueryParamsBO.setYyrq(thridYysdQueryDTO.getYyrq());
        return yysdQueryParamsBO;
    }

    /**
     * Builds one result DTO per BO in the same order, copying yysddm, yysdmc, yyrs, yyyrs and
     * kyyrs unchanged. An empty list gives an empty list, and a null list throws
     * NullPointerException.
     */
    public List<ThridYysdResultDTO> yysdResultBO2ThridYysdResultDTO(List<YysdResultBO> yysdResultBOList) {
        List<ThridYysdResultDTO> thridYysdResultDTOList = Lists.newArrayList();
        yysdResultBOList.forEach(yysdResultBO -> {
            ThridYysdResultDTO thridYysdResultDTO = new ThridYysdResultDTO();
            thridYysdResultDTO.setYysddm(yysdResultBO.getYysddm());
            thridYysdResultDTO.setYysdmc(yysdResultBO.getYysdmc());
            thridYysdResultDTO.setYyrs(yysdResultBO.getYyrs());
            thridYysdResultDTO.setYyyrs(yysdResultBO.getYyyrs());
            thridYysdResultDTO.setKyyrs(yysdResultBO.getKyyrs());
            thridYysdResultDTOList.add(thridYysdResultDTO);
        });
        return thridYysdResultDTOList;
    }
}
