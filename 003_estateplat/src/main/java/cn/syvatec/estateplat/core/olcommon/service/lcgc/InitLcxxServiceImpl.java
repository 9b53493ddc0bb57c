/*
 * Fills a flow DTO from configuration through a chain of lookups. The application type code yields
 * the type record (code, name, model box id). The model box yields its name and a JSON module
 * list, and the required-field record of the same box yields a JSON rule list. Each step runs only
 * when the one before found something, so a missing record leaves later fields unset instead of
 * failing. The class also builds the module-and-region query for a module's services.
 */
package cn.syvatec.estateplat.core.olcommon.service.lcgc;

import cn.syvatec.estateplat.core.olcommon.dao.service.BtxyzService;
import cn.syvatec.estateplat.core.olcommon.dao.service.GxYyJkglService;
import cn.syvatec.estateplat.core.olcommon.dao.service.GxYyZdSqlxService;
import cn.syvatec.estateplat.core.olcommon.dao.service.MxxxService;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.core.common.entity.lcpz.LcpzBtxyz;
import cn.syvatec.estateplat.register.core.common.entity.lcpz.LcpzMxxx;
import cn.syvatec.estateplat.register.core.common.model.lcgc.BtxyzDto;
import cn.syvatec.estateplat.register.core.common.model.lcgc.LcgcDto;
import cn.syvatec.estateplat.register.core.common.model.lcgc.MkfwDto;
import cn.syvatec.estateplat.register.core.common.model.lcgc.Mkxx;
import cn.syvatec.estateplat.register.core.common.model.lcgc.MkxxDto;
import cn.syvatec.estateplat.register.core.common.service.lcgc.InitLcxxService;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * desc:初始化流程信息
 */
@Service
public class InitLcxxServiceImpl implements InitLcxxService {
    @Autowired
    private GxYyZdSqlxService sqlxService;
    @Autowired
     private MxxxService mxxxService;
    @Autowired
    private BtxyzService btxyzService;
    @Autowired
    private GxYyJkglService gxYyJkglService;
    @Override
    public LcgcDto InitlcgcDTO(LcgcDto lcgcDto) {
        // A null DTO is returned as null.
        if (lcgcDto!=null){
           //获取流程名称
            Sqlx sqlx = sqlxService.querySqlxByDm(lcgcDto.getSqlxdm());
            if (sqlx!=null){
                // Overwrites the incoming code with the stored one from the type record.
                lcgcDto.setSqlxdm(sqlx.getDm());
                lcgcDto.setLcmc(sqlx.getMc());
                lcgcDto.setMxid(sqlx.getMxid());
                if (StringUtils.isNotBlank(lcgcDto.getMxid())){
                    //获取模箱信息
                    LcpzMxxx lcpzMxxx  = mxxxService.queryMxxxByMxid(lcgcDto.getMxid());
                    // A model box without a JSON module list leaves mkxxList unset, which later
                    // makes LcgcServiceImpl reject the flow.
                    if (lcpzMxxx!=null){
                        lcgcDto.setMxmc(lcpzMxxx.getMxmc());
                        //获取模块信息
                        if (StringUtils.isNotBlank(lcpzMxxx.getMkxx())){
                            List<MkxxDto> mkxxDtoList = JSON.parseArray(lcpzMxxx.getMkxx(),MkxxDto.class);
                            lcgcDto.setMkxxList(mkxxDtoList);
                        }
                    }
                    // The rule lookup depends only on the model box id, so it runs even when the
                    // model box record itself was not found.
                    LcpzBtxyz lcpzBtxyz = btxyzService.queryBtxyzByMxid(lcgcDto.getMxid());
                    if (lcpzBtxyz!=null&&StringUtils.isNotBlank(lcpzBtxyz.getYzxx())){
                        List<BtxyzDto> btxyzDtoList = JSON.parseArray(lcpzBtxyz.getYzxx(), BtxyzDto.class);
                        lcgcDto.setBtxyzxxList(btxyzDtoList);
                    }
                }
            }
        }
        return lcgcDto;
    }

    /**
     * Both the module code and the region code must be non-blank. Otherwise null is returned with
     * no query, and LcgcServiceImpl treats that as a configuration error.
     */
    @Override
    public List<MkfwDto> queryMkfwDo(Mkxx mkxx,String xzqdm){
        if (StringUtils.isNotBlank(mkxx.getMkdm())&&StringUtils.isNotBlank(xzqdm)){
            Map<String,Object> paramMap = Maps.newHashMap();
            paramMap.put("mkdm",mkxx.getMkdm());
            paramMap.put("xzqdm",xzqdm);
            return gxYyJkglService.queryMkfwDtoList(paramMap);
        }
        return null;

    }
}
