/*
 * Handles GxYyJjrDO day records belonging to a centre identified by djzxdm. queryGzr reads the
 * centre's GxYyDjzxDO settings to pick a start offset and a page size, then pages flagged days
 * from that start. queryDjzxJjrByPage pages records, reformats them for display and looks up each
 * centre's name. The save, update and delete methods work on single records and return string
 * codes. Both import methods take a year's list from JjrEventManager, map it with GxYyJjrConvert
 * and batch-insert it, returning "2001" on any failure.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.common.base.ResultPageModel;
import cn.syvatec.estateplat.reconstruction.olcommon.common.enums.WeekEnum;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.reuslt.JjrResultBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyJjrDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.event.apoint.JjrEventManager;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyDjzxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyJjrDO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.GxYyJjrService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.convert.GxYyJjrConvert;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service("gxYyJjrService")
public class GxYyJjrServiceImpl implements GxYyJjrService {

    @Resource
    EntityMapper entityMapper;

    @Resource
    private Repo repository;

    @Resource
    private JkglModelService jkglModelService;

    @Resource
    private PublicModelService publicModelService;

    @Autowired
    JjrEventManager jjrEventManager;

    @Autowired
    GxYyJjrConvert gxYyJjrConvert;

    /**
     * @param queryParams:
     * @return: List<GxYyJjrDTO>
     * @description: 根据条件查询工作日
     */
    @Override
    public List<GxYyJjrDTO> queryGzr(GxYyJjrDTO queryParams) {
        // 1.1 获取提前预约时间
        String kyyts;
        // The centre is loaded by primary key djzxdm. If no row exists, djzx is null and the next
        // line throws a NullPointerException.
        GxYyDjzxDO djzx = entityMapper.selectByPrimaryKey(GxYyDjzxDO.class, queryParams.getDjzxdm());
        String ksyysj = StringUtils.isNotBlank(djzx.getKsyysj()) ? djzx.getKsyysj() : "1";
        // ksyysj defaults to "1" and kyyts to "10". Both must parse as integers, and a kyyts below
        // 1 makes PageRequest.of throw IllegalArgumentException.
        kyyts = StringUtils.isNotBlank(djzx.getKyyts()) ? djzx.getKyyts() : "10";

        // 2.1 封装分页查询条件
        Pageable pageable = PageRequest.of(0, Integer.parseInt(kyyts));
        // The search starts ksyysj days after today, in yyyyMMdd form. With the defaults, it
        // starts tomorrow and returns at most the first 10 matching days.
        queryParams.setRq(DateUtils.addDay(Integer.parseInt(ksyysj), "yyyyMMdd"));
        // The sfgzr flag is set to "1" so the named query "queryGzrByPage" filters on it. Any
        // sfgzr the caller passed is overwritten.
        queryParams.setSfgzr("1");

        GxYyJjrDO gxYyJjrDO = PublicUtil.getBeanByJsonObj(queryParams, GxYyJjrDO.class);
        Page<GxYyJjrDO> listPage = repository.selectPaging("queryGzrByPage", gxYyJjrDO, pageable);

        // 3.1 查询的数据集合转换为结果集合
        List<GxYyJjrDTO> gzrList = PublicUtil.getBeanListByJsonArray(listPage.getRows(), GxYyJjrDTO.class);
        // Each rq is converted from yyyyMMdd to yyyy-MM-dd for display. Unlike queryDjzxJjrByPage,
        // no blank check is made first.
        gzrList.forEach(gzr -> {
            String rq = gzr.getRq();
            String dateToString = DateUtils.dateToString(DateUtils.StringToDate(rq, "yyyyMMdd"), "yyyy-MM-dd");
            gzr.setRq(dateToString);
        });
        return gzrList;
    }

    /**
     * @param gxYyJjrDTO:
     * @return: cn.syvatec.estateplat.reconstruction.olcommon.common.base.ResultPageModel
     * @description: 分页查询登记中心节假日
     */
    @Override
    public ResultPageModel queryDjzxJjrByPage(GxYyJjrDTO gxYyJjrDTO) {
        //1.1 封装分页参数
        Pageable pageable = PublicUtil.getPageable(PublicUtil.getBeanByJsonObj(gxYyJjrDTO, Map.class));
        // When the DTO carries no paging fields, this falls back to page index 0 with 10 rows, as
        // in the rule paging.
        if (Objects.isNull(pageable)) {
            pageable = PageRequest.of(0, 10);
        }
        //1.2 封装查询参数
        GxYyJjrDO gxYyJjrDO = PublicUtil.getBeanByJsonObj(gxYyJjrDTO, GxYyJjrDO.class);
        Page<GxYyJjrDO> listPage = repository.selectPaging("queryDjzxJjrByPage", gxYyJjrDO, pageable);

        //2.1 添加查询出来的节假日列表
        List<GxYyJjrDTO> jjrList = PublicUtil.getBeanListByJsonArray(listPage.getRows(), GxYyJjrDTO.class);
        // Rows without djzxdm are dropped after paging. The list can then be shorter than the page
        // size, while getRecords still counts those rows.
        jjrList = jjrList.stream().filter(jjr -> StringUtils.isNotBlank(jjr.getDjzxdm())).collect(Collectors.toList());

        // 3.1 设置登记中心名称等信息
        jjrList.forEach(dto -> {
            if (StringUtils.isNotBlank(dto.getRq())) {
                String rq = dto.getRq();
                String dateToString = DateUtils.dateToString(DateUtils.StringToDate(rq, "yyyyMMdd"), "yyyy-MM-dd");
                dto.setRq(dateToString);
            }
            if (StringUtils.isNotBlank(dto.getXq())) {
                // The stored xq code is replaced by its WeekEnum display name.
                dto.setXq(WeekEnum.getName(dto.getXq()));
            }
            // Each row runs its own centre query and takes djzxmc from the first match. djzxmc
            // stays unset when no centre is found.
            Example example = new Example(GxYyDjzxDO.class);
            example.createCriteria().andEqualTo("djzxdm", dto.getDjzxdm());
            List<GxYyDjzxDO> djzxList = entityMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(djzxList)) {
                dto.setDjzxmc(djzxList.get(0).getDjzxmc());
            }
        });
        return new ResultPageModel<>(listPage.getRecords(), listPage.getPage(), listPage.getPageSize(), jjrList);
    }

    /**
     * @param gxYyJjrDTO:
     * @return: String
     * @description: 保存登记中心节假日
     */
    @Override
    public String saveDjzxJjr(GxYyJjrDTO gxYyJjrDTO) {
        // 1.1 验证是否存在该登记中心节假日
        GxYyJjrDO gxYyJjrDO = PublicUtil.getBeanByJsonObj(gxYyJjrDTO, GxYyJjrDO.class);
        Example example = new Example(GxYyJjrDO.class);
        // A record already present for the same rq and djzxdm returns "0050" without saving. This
        // happens even when the DTO carries that row's own id, so edits must go through
        // updateDjzxJjr.
        example.createCriteria().andEqualTo("rq", gxYyJjrDO.getRq()).andEqualTo("djzxdm", gxYyJjrDO.getDjzxdm());
        List<GxYyJjrDO> gxYyJjrDOList = entityMapper.selectByExample(example);
        if (CollectionUtils.isNotEmpty(gxYyJjrDOList)) {
            return "0050";
        }
        try {
            // 2.1 保存登记中心节假日
            if (StringUtils.isBlank(gxYyJjrDO.getId())) {
                gxYyJjrDO.setId(PublicUtil.hex32());
            }
            entityMapper.saveOrUpdate(gxYyJjrDO, gxYyJjrDO.getId());
        } catch (Exception e) {
            throw new WwException("9999", "节假日信息保存失败");
        }
        return "0000";
    }

    /**
     * @param gxYyJjrDTO:
     * @return: String
     * @description: 更新登记中心节假日
     */
    @Override
    public String updateDjzxJjr(GxYyJjrDTO gxYyJjrDTO) {
        GxYyJjrDO gxYyJjrDO = PublicUtil.getBeanByJsonObj(gxYyJjrDTO, GxYyJjrDO.class);
        try {
            // There is no duplicate check and no id generation here. saveOrUpdate uses whatever id
            // the DTO holds.
            entityMapper.saveOrUpdate(gxYyJjrDO, gxYyJjrDO.getId());
        } catch (Exception e) {
            throw new WwException("9999", "节假日信息更新失败");
        }
        return "0000";
    }

    /**
     * @param gxYyJjrDTO: 入参
     * @return: String
     * @description 根据ID删除登记中心节假日
     */
    @Override
    public String deleteDjzxJjr(GxYyJjrDTO gxYyJjrDTO) {
        // Returns "0000" when the row is deleted and "0001" for a null object or blank id. A
        // failed delete throws WwException "9999".
        String code = "0000";

        GxYyJjrDO gxYyJjrDO = PublicUtil.getBeanByJsonObj(gxYyJjrDTO, GxYyJjrDO.class);
        if (!Objects.isNull(gxYyJjrDO) && !StringUtils.isBlank(gxYyJjrDO.getId())) {
            try {
                entityMapper.deleteByPrimaryKey(GxYyJjrDO.class, gxYyJjrDO.getId());
            } catch (Exception e) {
                throw new WwException("9999", "节假日信息删除失败");
            }
        } else {
            return "0001";
        }
        return code;
    }

    /**
     * @param gxYyJjrDTO:
     * @return: String
     * @description: 导入登记中心节假日
     */
    @Override
    public String importDjzxJjr(GxYyJjrDTO gxYyJjrDTO) {
        // 1.1 从过程获取节假日结果 （新接口）
        String code = "0000";
        // nf is the year passed to the event manager. An empty result, an empty conversion and a
        // failed insert all return "2001"; a failed insert also prints its stack trace.
        List<JjrResultBO> result = jjrEventManager.getJjrByYear(gxYyJjrDTO.getNf());
        if (CollectionUtils.isEmpty(result)) {
            return "2001";
        }
        // This converter also receives the year. oldImportJjr uses oldJjrResultBO2GxYyJjrDO, which
        // takes only the results.
        List<GxYyJjrDO> gxYyJjrDOList = gxYyJjrConvert.newJjrResultBO2GxYyJjrDO(result, gxYyJjrDTO.getNf());
        if (CollectionUtils.isEmpty(gxYyJjrDOList)) {
            return "2001";
        }
        // 2.1 保存到数据库
        try {
            // Inserts run with no check for rows already stored for that year, unlike
            // saveDjzxJjr's rq and djzxdm check.
            entityMapper.batchSaveSelective(gxYyJjrDOList);
        } catch (Exception e) {
            e.printStackTrace();
            return "2001";
        }
        return code;
    }

    /**
     * @param year:
     * @return: String
     * @description: 根据年度导入节假日（旧接口）
     */
    @Override
    public String oldImportJjr(String year) {
        // Follows the same steps and "2001" codes as importDjzxJjr, but uses the converter that
        // takes no year.
        List<JjrResultBO> result = jjrEventManager.getJjrByYear(year);
        if (CollectionUtils.isEmpty(result)) {
            return "2001";
        }
        List<GxYyJjrDO> gxYyJjrDOList = gxYyJjrConvert.oldJjrResultBO2GxYyJjrDO(result);
        if (CollectionUtils.isEmpty(gxYyJjrDOList)) {
            return "2001";
        }
        // 2.1 保存到数据库
        try {
            entityMapper.batchSaveSelective(gxYyJjrDOList);
        } catch (Exception e) {
            e.printStackTrace();
            return "2001";
        }
        return "0000";
    }

}
