/*
 * Enriches lists of GxYyDjzxZdRelDTO in place with dictionary names. assembleYysqlx fetches
 * GxYyZdTypeDO rows in a single query and fills any missing zdMc plus the parent type and code.
 * getZdmc instead looks up each name one at a time through GxYyZdTypeV3Service. Both methods
 * change the given DTOs, and assembleYysqlx also hands the same list back.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.convert;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyDjzxZdRelDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyZdTypeDO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.dict.GxYyZdTypeV3Service;

import com.google.common.collect.Lists;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class GxYyDjzxZdRelConvert {

    @Resource
    EntityMapper entityMapper;

    @Resource
    private Repo repository;

    @Autowired
    GxYyZdTypeV3Service gxYyZdTypeV3Service;

    /**
     * Returns the same list it received; the DTOs are updated in place rather than copied.
     */
    public List<GxYyDjzxZdRelDTO> assembleYysqlx(List<GxYyDjzxZdRelDTO> gxYyDjzxZdRelDTOList) {
        List<Object> zdDmList = Lists.newArrayList();
        gxYyDjzxZdRelDTOList.forEach(gxYyDjzxZdRelDTO -> {
            // Only non-blank codes are collected. Example: DTOs with zdDm "A" and "" give zdDmList
            // [A], so only the first DTO can be filled.
            if (StringUtils.isNotBlank(gxYyDjzxZdRelDTO.getZdDm())) {
                zdDmList.add(gxYyDjzxZdRelDTO.getZdDm());
            }
        });
        // Skips the database query when no element has a non-blank zdDm, so a list of blank codes
        // comes back untouched.
        if (CollectionUtils.isEmpty(gxYyDjzxZdRelDTOList) || CollectionUtils.isEmpty(zdDmList)) {
            return gxYyDjzxZdRelDTOList;
        }
        //根据字典编码批量查询字段信息
        Example example = new Example(GxYyZdTypeDO.class);
        // The zdType filter takes only the first element's value, so every element is expected to
        // share one zdType; rows of another type are not matched.
        example.createCriteria().andEqualTo("zdType", gxYyDjzxZdRelDTOList.get(0).getZdType()).andIn("dm", zdDmList);
        List<GxYyZdTypeDO> gxYyZdTypeDOList = entityMapper.selectByExample(example);
        //组装预约类型信息
        if (CollectionUtils.isEmpty(gxYyZdTypeDOList)) {
            return gxYyDjzxZdRelDTOList;
        }
        gxYyDjzxZdRelDTOList.forEach(gxYyDjzxZdRelDTO -> {
            gxYyZdTypeDOList.forEach(gxYyZdTypeDO -> {
                // The blank-zdMc check keeps an existing name. Once a DTO is filled, a later row
                // with the same dm does not overwrite it, as long as the first row's mc was
                // non-blank.
                if (StringUtils.isBlank(gxYyDjzxZdRelDTO.getZdMc()) && StringUtils.equals(gxYyZdTypeDO.getDm(), gxYyDjzxZdRelDTO.getZdDm())) {
                    gxYyDjzxZdRelDTO.setZdMc(gxYyZdTypeDO.getMc());
                    gxYyDjzxZdRelDTO.setfZdType(gxYyZdTypeDO.getfZdType());
                    gxYyDjzxZdRelDTO.setfZdDm(gxYyZdTypeDO.getfDm());
                }
            });
        });
        return gxYyDjzxZdRelDTOList;
    }

    public List<GxYyDjzxZdRelDTO> assembleYyDjlx(List<GxYyDjzxZdRelDTO> gxYyDjzxZdRelDTOList) {
        List<Object> zdDmList = Lists.newArrayList();
        gxYyDjzxZdRelDTOList.forEach(gxYyDjzxZdRelDTO -> {
            if(StringUtils.isNoneBlank(gxYyDjzxZdRelDTO.getfZdType(),gxYyDjzxZdRelDTO.getfZdDm())){
            }

        });
        return gxYyDjzxZdRelDTOList;
    }

    /**
     * Unlike assembleYysqlx, this overwrites zdMc and fZdMc whenever the matching code is
     * non-blank, using one lookup per code; a null or empty list does nothing.
     */
    public void getZdmc(List<GxYyDjzxZdRelDTO> gxYyDjzxZdRelDTOList){
        if (CollectionUtils.isNotEmpty(gxYyDjzxZdRelDTOList)){
            for(GxYyDjzxZdRelDTO gxYyDjzxZdRelDTO :gxYyDjzxZdRelDTOList){
                if (StringUtils.isNotBlank(gxYyDjzxZdRelDTO.getZdDm())){
                    gxYyDjzxZdRelDTO.setZdMc(gxYyZdTypeV3Service.getMcByZdTypeAnddm("YYSQLX",gxYyDjzxZdRelDTO.getZdDm()));
                }
                if (StringUtils.isNotBlank(gxYyDjzxZdRelDTO.getfZdDm())){
                    gxYyDjzxZdRelDTO.setfZdMc(gxYyZdTypeV3Service.getMcByZdTypeAnddm("YYDJLX",gxYyDjzxZdRelDTO.getfZdDm()));
                }
            }

        }

    }


}
