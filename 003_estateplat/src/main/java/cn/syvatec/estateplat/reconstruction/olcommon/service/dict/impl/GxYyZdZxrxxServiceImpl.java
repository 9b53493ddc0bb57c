/*
 * Finds the GxYyZdZxrxxDO rows whose bmmc equals the given DTO's bmmc, copies them into DTOs and
 * attaches them to that same DTO as its zxrList.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.dict.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.zd.GxYyZdZxrxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.zd.ZdDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.zd.GxYyZdZxrxxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.dict.GxYyZdZxrxxService;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GxYyZdZxrxxServiceImpl implements GxYyZdZxrxxService {
    @Autowired
    private EntityMapper entityMapper;


    @Override
    public ZdDTO selectZxrxx(ZdDTO zdDTO) {
        //查询信息
        Example example = new Example(GxYyZdZxrxxDO.class);
        // Only bmmc filters the rows. zdDTO must be non-null, and the caller's object is changed
        // and returned rather than a new one.
        example.createCriteria().andEqualTo("bmmc",zdDTO.getBmmc());
        List<GxYyZdZxrxxDO> gxYyZdZxrxxDOList = entityMapper.selectByExample(example);

        List<GxYyZdZxrxxDTO> gxYyZdZxrxxDTOList = PublicUtil.getBeanListByJsonArray(gxYyZdZxrxxDOList, GxYyZdZxrxxDTO.class);
        // Any zxrList already on zdDTO is replaced.
        zdDTO.setZxrList(gxYyZdZxrxxDTOList);
        return zdDTO;
    }
}
