/*
 * Serves paged queries and saves of interface-management records. In both, PortConverter turns the
 * DTO into a DO, which is handed to PortDaoImpl. A query builds its paging from the DTO, passes
 * xtdm and jkdz to the empty check and uses the converted DO as the filter. A save decides between
 * new and existing by the id: a blank id gets a fresh hex32 id and the current time as cjsj before
 * the DAO's insertOrUpdate.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.demo.impl;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.reconstruction.olcommon.common.base.ResultPageModel;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.demo.impl.PortDaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.port.GxYyJkglDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.jkgl.GxYyJkglDO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.demo.PortService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.demo.convert.PortConverter;
import cn.syvatec.estateplat.reconstruction.olcommon.util.PageUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.util.validation.ValidationUtils;

import cn.syvatec.estateplat.register.common.util.PublicUtil;
import java.util.Date;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * Service
 *
 */
@Service
public class PortServiceImpl implements PortService {

    private static final Logger logger = LoggerFactory.getLogger(PortServiceImpl.class);

    @Autowired
    private PortDaoImpl portDao;

    /**
     * 分页查询
     * @return
     */
    @Override
    public ResultPageModel queryPage(GxYyJkglDTO portDTO) {

        Pageable pageable = PageUtil.getPageable(portDTO);
        // The message and the two values xtdm and jkdz go to ValidationUtils before the DAO is
        // reached. portDTO must be non-null, since it is read here.
        ValidationUtils.isContainEmpty("系统代码、接口地址必传，请查证后重试!",portDTO.getXtdm(),portDTO.getJkdz());
        GxYyJkglDO gxYyRzDO = PortConverter.INSTANCE.jkglToDO(portDTO);

        Page<GxYyJkglDO> listPage = portDao.queryPage(pageable,gxYyRzDO);
        return new ResultPageModel(listPage);
    }

    /**
     * 插入更新: a new interface (no id) gets its id and its creation time; one of an id is changed
     */
    @Override
    public void insertOrUpdate(GxYyJkglDTO portDTO) {
        // portDTO must not be null: the converter returns null for null, and the next line reads
        // its id.
        GxYyJkglDO gxYyJkglDO = PortConverter.INSTANCE.jkglToDO(portDTO);
        if (StringUtils.isBlank(gxYyJkglDO.getId())) {
            // An id that is only whitespace counts as blank and is replaced too. For a record with
            // an id, neither id nor cjsj is set here.
            gxYyJkglDO.setId(PublicUtil.hex32());
            gxYyJkglDO.setCjsj(new Date());
        }
        portDao.insertOrUpdate(gxYyJkglDO);
    }

}
