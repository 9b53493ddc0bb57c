/*
 * Builds and runs a flow. initLc creates a DTO for an application type code and has
 * InitLcxxServiceImpl fill it. LcgcDoWork picks the module group whose bz equals tqxh, sorts its
 * modules, loads each module's services for the DTO's region and passes the DTO to the
 * ModularService matching the module code. Each module is set as the DTO's current module before
 * its service runs, and CheckAop reads it from there.
 */
package cn.syvatec.estateplat.core.olcommon.service.lcgc;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.register.core.common.model.lcgc.LcgcDto;
import cn.syvatec.estateplat.register.core.common.model.lcgc.MkfwDto;
import cn.syvatec.estateplat.register.core.common.model.lcgc.Mkxx;
import cn.syvatec.estateplat.register.core.common.model.lcgc.MkxxDto;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCodeBeanFactory;
import cn.syvatec.estateplat.register.core.common.service.lcgc.InitLcxxService;
import cn.syvatec.estateplat.register.core.common.service.lcgc.LcgcService;
import cn.syvatec.estateplat.register.core.common.service.modular.ModularService;

import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LcgcServiceImpl implements LcgcService {
    private Logger logger = LoggerFactory.getLogger(this.getClass());
    @Autowired
    private List<ModularService> modularServiceList;
    @Autowired
    private InitLcxxService initLcxxService;
    @Autowired
    private RedisUtils redisUtils;

    @Override
    public LcgcDto initLc(String sqlx) {
        // The DTO is returned even if no configuration was found for the code, so callers get
        // empty fields rather than null.
        LcgcDto lcgcDTO = new LcgcDto();
        lcgcDTO.setSqlxdm(sqlx);
        initLcxxService.InitlcgcDTO(lcgcDTO);

        return lcgcDTO;
    }

    @Override
    public LcgcDto LcgcDoWork(LcgcDto lcgcDTO) {
        if (lcgcDTO != null) {

            MkxxDto mkxxDto = getMkxxDto(lcgcDTO);
            if (mkxxDto == null || CollectionUtils.isEmpty(mkxxDto.getMkxxList())) {
                throw new AppException("流程工程--->流程配置有误，请检查");
            } else {
                List<Mkxx> mkxxList = mkxxDto.getMkxxList();
                if (CollectionUtils.isNotEmpty(mkxxList)) {

                    // 升序排序
                    Collections.sort(mkxxList);

                    for (Mkxx mkxx : mkxxList) {
                        List<MkfwDto> mkfwDtoList = initLcxxService.queryMkfwDo(mkxx, lcgcDTO.getXzqdm());
                        // A module with no services for this region aborts the whole flow, after
                        // any earlier modules have already run.
                        if (CollectionUtils.isNotEmpty(mkfwDtoList)) {
                            mkxx.setMkfwList(mkfwDtoList);
                            lcgcDTO.setMkxx(mkxx);

                            ModularService modularServices = InterfaceCodeBeanFactory.getBean(modularServiceList, mkxx.getMkdm());
                            // A module whose code matches no ModularService bean is skipped.
                            if (modularServices != null) {

                                modularServices.modularDoWork(lcgcDTO);
                            }
                        } else {
                            throw new AppException("流程工程--->流程配置有误，请检查");
                        }
                    }
                }
                return lcgcDTO;
            }

        }
        throw new AppException("流程工程--->流程配置有误，请检查");
    }


    /**
     * Returns the first group whose bz equals tqxh, or null; StringUtils.equals lets a null tqxh
     * match a group with a null bz. For groups with bz "1" and "2" and tqxh "2", the second group
     * is chosen.
     */
    private MkxxDto getMkxxDto(LcgcDto lcgcDTO) {
        if (CollectionUtils.isNotEmpty(lcgcDTO.getMkxxList())) {
            for (MkxxDto mkxxDto : lcgcDTO.getMkxxList()) {
                if (StringUtils.equals(lcgcDTO.getTqxh(), mkxxDto.getBz())) {
                    return mkxxDto;
                }
            }
        }
        return null;
    }
}
