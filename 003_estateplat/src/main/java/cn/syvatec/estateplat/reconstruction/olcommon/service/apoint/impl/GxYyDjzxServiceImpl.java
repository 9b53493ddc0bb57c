/*
 * Manages registration-center records: listing them, paging them, saving one with a generated key
 * when none is given, and deleting one along with the data tied to it. Each method first turns the
 * incoming DTO into a GxYyDjzxDO by JSON bean conversion, and each query turns its rows back into
 * DTOs. The paged query runs a named repository statement and passes the DTO list to
 * gxYyDjzxConvert.getQymc before wrapping it. Deletion removes holiday, application-type and
 * appointment-config rows before the center row. A failing step logs, where it logs, and throws
 * WwException "9999", so later steps never run.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.reconstruction.olcommon.common.base.ResultPageModel;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint.impl.GxYyDjzxZdRelDaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint.impl.GxYyJjrDaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint.impl.GxYyYyPzxxDaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyDjzxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyDjzxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.GxYyDjzxService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.convert.GxYyDjzxConvert;
import cn.syvatec.estateplat.reconstruction.olcommon.util.PageUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;

import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description 登记中心信息
 * 
 */
@Service("gxYyDjzxService")
public class GxYyDjzxServiceImpl implements GxYyDjzxService {
    private static final Logger LOGGER = LoggerFactory.getLogger(GxYyDjzxServiceImpl.class);
    @Resource
    private EntityMapper entityMapper;
    @Resource
    private Repo repository;
    @Autowired
    private GxYyDjzxConvert gxYyDjzxConvert;
    @Autowired
    private GxYyDjzxZdRelDaoImpl gxYyDjzxZdRelDao;
    @Autowired
    GxYyJjrDaoImpl gxYyJjrDao;
    @Autowired
    private GxYyYyPzxxDaoImpl gxYyYyPzxxDao;

    /**
     * 页面初始化查询所有登记中心信息
     * @return
     */
    @Override
    public List<GxYyDjzxDTO> queryGxYyDjzx(GxYyDjzxDTO gxYyDjzxDTO) {
        GxYyDjzxDO gxYyDjzxDO = PublicUtil.getBeanByJsonObj(gxYyDjzxDTO, GxYyDjzxDO.class);
        // The log shows the converted DO rather than the incoming DTO, so it reflects the object
        // actually handed to entityMapper.select.
        LOGGER.info("queryGxYyDjzx请求参数：[{}]", gxYyDjzxDO);
        List<GxYyDjzxDO> gxYyDjzxDOList = entityMapper.select(gxYyDjzxDO);
        return PublicUtil.getBeanListByJsonArray(gxYyDjzxDOList, GxYyDjzxDTO.class);
    }

    /**
     * 根据自定义条件查询登记中心
     * @return
     */
    @Override
    public ResultPageModel queryGxYyDjzxByPage(GxYyDjzxDTO gxYyDjzxDTO) {
        GxYyDjzxDO gxYyDjzxDO = PublicUtil.getBeanByJsonObj(gxYyDjzxDTO, GxYyDjzxDO.class);
        // "queryGxYyDjzxByPage" names the statement that Repo runs, and PageUtil derives the page
        // window from the same DTO that supplied the filter fields.
        Page<GxYyDjzxDO> listPage = repository.selectPaging("queryGxYyDjzxByPage", gxYyDjzxDO, PageUtil.getPageable(gxYyDjzxDTO));
        List<GxYyDjzxDTO> gxYyDjzxList = PublicUtil.getBeanListByJsonArray(listPage.getRows(), GxYyDjzxDTO.class);
        // getQymc receives the already-converted DTO list before it is wrapped, so any field it
        // sets on those DTOs appears in the returned page.
        gxYyDjzxConvert.getQymc(gxYyDjzxList);
        // listPage supplies the paging figures, while the converted DTO list supplies the rows.
        return new ResultPageModel<>(listPage,gxYyDjzxList);
    }

    /**
     * 新增或更新登记中心
     */
    @Override
    public void saveOrUpdateDjzx(GxYyDjzxDTO gxYyDjzxDTO) {
        // 判断登记中心主键
        if (StringUtils.isBlank(gxYyDjzxDTO.getDjzxdm())) {
            // A null, empty or whitespace-only key is replaced by a new hex32 value on the
            // caller's DTO before conversion, so the DO and the caller both carry the same key
            // afterwards.
            gxYyDjzxDTO.setDjzxdm(PublicUtil.hex32());
        }
        // 保存登记中心
        GxYyDjzxDO gxYyDjzxDO = PublicUtil.getBeanByJsonObj(gxYyDjzxDTO, GxYyDjzxDO.class);
        try {
            entityMapper.saveOrUpdate(gxYyDjzxDO, gxYyDjzxDO.getDjzxdm());
        } catch (Exception e) {
            // The thrown WwException carries only code "9999" and a fixed message, not the caught
            // exception, so the underlying cause is not passed on.
            throw new WwException("9999","登记中心保存报错");
        }

    }

    /**
     * 删除登记中心
     * @param gxYyDjzxDTO
     * @return
     */
    @Override
    public String deleteDjzx(GxYyDjzxDTO gxYyDjzxDTO) {
        // 定义返回code
        String code = "0000";
        // 把gxYyDjzxDTO转化为DO
        GxYyDjzxDO gxYyDjzxDO = PublicUtil.getBeanByJsonObj(gxYyDjzxDTO, GxYyDjzxDO.class);
        // 判断是否传递了登记中心代码
        if (!Objects.isNull(gxYyDjzxDO) && !StringUtils.isBlank(gxYyDjzxDO.getDjzxdm())) {
            // 删除该中心的节假日设置数据
            try {
                // Dependent rows go first and the center row last, in the order holidays,
                // application types, appointment config, then the center. A failure at any step
                // stops the remaining deletes.
                gxYyJjrDao.deleteGxYyJjrByDjzxdm(gxYyDjzxDO.getDjzxdm());
            } catch (Exception e) {
                LOGGER.error("删除该登记中心：{}的节假日数据出错", gxYyDjzxDO.getDjzxdm());
                throw new WwException("9999","删除该登记中心的节假日数据出错");
            }
            // 删除该中心的预约申请类型数据
            try {
                gxYyDjzxZdRelDao.deleteGxYyDjzxZdRelByDjzxdm(gxYyDjzxDO.getDjzxdm());
            } catch (Exception e) {
                LOGGER.error("删除该登记中心：{}的预约申请类型数据出错", gxYyDjzxDO.getDjzxdm());
                throw new WwException("9999","删除该登记中心的预约申请类型数据出错");
            }
            // 删除该中心的预约配置信息数据
            try {
                gxYyYyPzxxDao.deleteGxYyPzxxByDjzxdm(gxYyDjzxDO.getDjzxdm());
            } catch (Exception e) {
                LOGGER.error("删除该登记中心：{}的预约配置信息数据出错", gxYyDjzxDO.getDjzxdm());
                throw new WwException("9999","删除该登记中心的预约配置信息数据出错");
            }
            // 删除该中心
            try {
                entityMapper.deleteByPrimaryKey(GxYyDjzxDO.class, gxYyDjzxDO.getDjzxdm());
            } catch (Exception e) {
                LOGGER.error("登记中心：{}删除出错", gxYyDjzxDO.getDjzxdm());
                throw new WwException("9999", "登记中心删除出错");
            }
        } else {
            // 0001没登记中心传递失败
            return "0001";
        }
        // "0000" is reached only after all four deletes succeed. A null DTO or a blank djzxdm
        // returns "0001" without touching any table.
        return code;
    }

}
