/*
 * Manages per-registration-center appointment slot configuration, where each row is a time slot
 * (qssj to jssj) on a date rq with a capacity yyrs. The paged query reformats each row's date and
 * weekday and looks up the center name per row. Single-date and batch saves both replace: they
 * delete existing slots, set the holiday table's sfgzr flag to "1", then insert fresh rows sharing
 * one creation time. The detail query adds the remaining capacity left after open bookings are
 * counted.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.reconstruction.olcommon.common.base.ResultPageModel;
import cn.syvatec.estateplat.reconstruction.olcommon.common.enums.WeekEnum;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint.impl.GxYyJjrDaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint.impl.GxYyYyxxDaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyYyPzxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyYysdDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyDjzxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyJjrDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyYyPzxxByPageDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyYyPzxxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyYyxxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.GxYyYyPzxxService;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * @description 预约配置信息
 */
@Service("GxYyYyPzxxService")
public class GxYyYyPzxxServiceImpl implements GxYyYyPzxxService{

    /**
     * Used only for the named paged query in queryYyPzxxByPage.
     */
    @Autowired
    private Repo repository;

    /**
     * Generic example-based CRUD used for the slot, holiday and registration-center tables.
     */
    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    private GxYyYyxxDaoImpl gxYyYyxxDao;

    @Autowired
    private GxYyJjrDaoImpl gxYyJjrDao;

    @Override
    public ResultPageModel queryYyPzxxByPage(GxYyYyPzxxDTO gxYyYyPzxxDTO) {
        // The DTO is turned into a Map so the paging fields can be read from it; when no Pageable
        // can be built, the first page (index 0) with 10 rows is used.
        Pageable pageable = PublicUtil.getPageable(PublicUtil.getBeanByJsonObj(gxYyYyPzxxDTO, Map.class));
        if(Objects.isNull(pageable)){
            pageable = PageRequest.of(0, 10);
        }
        GxYyYyPzxxByPageDO gxYyYyPzxxByPageDO = PublicUtil.getBeanByJsonObj(gxYyYyPzxxDTO, GxYyYyPzxxByPageDO.class);
        // Runs the mapped statement "queryYyPzxxByPage" with the DTO's fields, copied into the
        // paging DO, as filter parameters.
        Page<GxYyYyPzxxByPageDO> listPage = repository.selectPaging("queryYyPzxxByPage", gxYyYyPzxxByPageDO, pageable);
        List<GxYyYyPzxxDTO> gxYyYyPzxxDTOList = PublicUtil.getBeanListByJsonArray(listPage.getRows(), GxYyYyPzxxDTO.class);
        gxYyYyPzxxDTOList.forEach(dto -> {
            if(StringUtils.isNotBlank(dto.getRq())){
                String rq = dto.getRq();
                // Stored dates are read as yyyyMMdd and returned as yyyy-MM-dd for display; blank
                // dates are left untouched.
                String convertedRq = DateUtils.dateToString(DateUtils.StringToDate(rq, "yyyyMMdd"), "yyyy-MM-dd");
                dto.setRq(convertedRq);
            }
            // The stored weekday code is replaced by the name WeekEnum maps it to.
            if(StringUtils.isNotBlank(dto.getXq())){
                dto.setXq(WeekEnum.getName(dto.getXq()));
            }

            //加载登记中心名称
            Example example = new Example(GxYyDjzxDO.class);
            // One lookup per returned row; only the first matching center's name is used, and
            // djzxmc is left unset when no center matches.
            example.createCriteria()
                    .andEqualTo("djzxdm", dto.getDjzxdm());
            List<GxYyDjzxDO> djzxList = entityMapper.selectByExample(example);
            if(CollectionUtils.isNotEmpty(djzxList)){
                dto.setDjzxmc(djzxList.get(0).getDjzxmc());
            }
        });
        // Total count, page number and page size come from the repository page, while the rows are
        // the reformatted DTOs.
        return new ResultPageModel<>(listPage.getRecords(), listPage.getPage(),listPage.getPageSize(), gxYyYyPzxxDTOList);
    }

    @Override
    public void saveOrUpdateYypzxx(GxYyYyPzxxDTO gxYyYyPzxxDTO) {
        Date nowDate = new Date();
        GxYyYyPzxxDO gxYyYyPzxxDO = PublicUtil.getBeanByJsonObj(gxYyYyPzxxDTO, GxYyYyPzxxDO.class);
        // Both rq and djzxdm must be non-blank, since they identify the set of slots being
        // replaced; otherwise WwException "0001" is thrown and nothing is changed.
        if(gxYyYyPzxxDO != null && !StringUtils.isAnyBlank(gxYyYyPzxxDO.getRq(), gxYyYyPzxxDO.getDjzxdm())){
            try {
                Example example = new Example(gxYyYyPzxxDO.getClass());
                example.createCriteria()
                        .andEqualTo("djzxdm", gxYyYyPzxxDO.getDjzxdm())
                        .andEqualTo("rq", gxYyYyPzxxDO.getRq());
                // Every existing slot for this center and date is removed first, so the request's
                // yysdList becomes the complete slot set for that date rather than being merged
                // with it.
                entityMapper.deleteByExample(example);
            } catch (Exception e){
                throw new WwException("9999", "删除预约配置信息出错！");
            }

            try {
                //更新节假日、不可预约状态
                GxYyJjrDO gxYyJjrDO = new GxYyJjrDO();
                gxYyJjrDO.setRq(gxYyYyPzxxDO.getRq());
                gxYyJjrDO.setDjzxdm(gxYyYyPzxxDO.getDjzxdm());
                // Only the first holiday row found for the center and date is changed; if none
                // exists, the slots are still saved.
                List<GxYyJjrDO> jjrDOList = gxYyJjrDao.queryJjrList(gxYyJjrDO);
                if(CollectionUtils.isNotEmpty(jjrDOList)){
                    gxYyJjrDO = jjrDOList.get(0);
                    // Setting sfgzr to "1" marks the date as a working, bookable day, which is the
                    // flag saveYypzxxPl later selects on.
                    gxYyJjrDO.setSfgzr("1");
                    gxYyJjrDao.updateGxYyJjr(gxYyJjrDO);
                }
            } catch (Exception e){
                throw new WwException("9999", "更新节假日信息出错！");
            }

            try {
                // Each slot gets a new hex32 id, so ids of previously saved slots are not kept
                // across an update; all rows share nowDate as cjsj.
                List<GxYyYyPzxxDO> gxYyYyPzxxDOList = Lists.newArrayList();
                List<GxYyYysdDTO> yysdList = gxYyYyPzxxDTO.getYysdList();
                yysdList.forEach(yysd -> {
                    GxYyYyPzxxDO pzxxDO = new GxYyYyPzxxDO();
                    pzxxDO.setId(PublicUtil.hex32());
                    pzxxDO.setDjzxdm(gxYyYyPzxxDO.getDjzxdm());
                    pzxxDO.setRq(gxYyYyPzxxDO.getRq());
                    pzxxDO.setQssj(yysd.getQssj());
                    pzxxDO.setJssj(yysd.getJssj());
                    pzxxDO.setYyrs(yysd.getYyrs());
                    pzxxDO.setCjsj(nowDate);
                    gxYyYyPzxxDOList.add(pzxxDO);
                });
                entityMapper.batchSaveSelective(gxYyYyPzxxDOList);
            } catch (Exception e){
                throw new WwException("9999", "保存预约配置信息出错！");
            }
        } else {
            throw new WwException("0001");
        }
    }

    @Override
    public void saveYypzxxPl(GxYyYyPzxxDTO gxYyYyPzxxDTO) {
        Date nowDate = new Date();
        List djzxList = gxYyYyPzxxDTO.getDjzxList();
        // At least one center code is required; the codes are used via toString, so any element
        // type works.
        if(CollectionUtils.isEmpty(djzxList)){
            throw new WwException("9999", "登记中心不能为空");
        }
        //先删除这些登记中心在对应时间段生成的预约信息
        Example example = new Example(GxYyYyPzxxDO.class);
        // Removes all slots of the listed centers whose rq lies between ksrq and jsrq, so the
        // range is regenerated from scratch.
        example.createCriteria()
                .andIn("djzxdm", djzxList)
                .andBetween("rq", gxYyYyPzxxDTO.getKsrq(), gxYyYyPzxxDTO.getJsrq());
        try {
            entityMapper.deleteByExample(example);
        } catch (Exception e){
            throw new WwException("9999", "预约配置信息删除出错");
        }

        //更新节假日、不可预约状态
        List<String> xqList = Lists.newArrayList();
        // xqList holds "6" when either Saturday half is chosen and "7" when a Sunday half is. With
        // neither, no holiday rows are changed.
        if(gxYyYyPzxxDTO.getSatMorning() || gxYyYyPzxxDTO.getSatAfternoon()){
            xqList.add("6");
        }
        if (gxYyYyPzxxDTO.getSunMorning() || gxYyYyPzxxDTO.getSunAfternoon()){
            xqList.add("7");
        }
        // Runs before the working-day select below, so weekend dates opened here are picked up
        // when slots are generated.
        if(CollectionUtils.isNotEmpty(xqList)){
            djzxList.forEach(djzx -> {
                Example jjrUpdateExample = new Example(GxYyJjrDO.class);
                GxYyJjrDO gxYyJjrDO = new GxYyJjrDO();
                gxYyJjrDO.setSfgzr("1");
                jjrUpdateExample.createCriteria()
                        .andBetween("rq", gxYyYyPzxxDTO.getKsrq(), gxYyYyPzxxDTO.getJsrq())
                        .andIn("xq", xqList)
                        .andEqualTo("djzxdm", djzx.toString());
                // The update object carries only sfgzr, so only that column is set on the matching
                // holiday rows of each center.
                entityMapper.updateByExampleSelective(gxYyJjrDO, jjrUpdateExample);
            });
        }


        List<GxYyYysdDTO> yysdList = gxYyYyPzxxDTO.getYysdList();
        List<GxYyYyPzxxDO> yypzxxList = Lists.newArrayList();
        djzxList.forEach(djzx -> {
            String djzxdm = djzx.toString();
            Example jjrExample = new Example(GxYyJjrDO.class);
            jjrExample.createCriteria()
                    .andBetween("rq", gxYyYyPzxxDTO.getKsrq(), gxYyYyPzxxDTO.getJsrq())
                    .andEqualTo("djzxdm", djzxdm)
                    .andEqualTo("sfgzr", "1");
            // Slots are generated only for holiday-table dates flagged sfgzr "1" in the range;
            // dates with no holiday row get no slots.
            List<GxYyJjrDO> jjrList = entityMapper.selectByExample(jjrExample);
            // A center with no working-day rows in the range aborts the whole call; because rows
            // are collected first and saved once at the end, none are inserted for any center.
            if(CollectionUtils.isEmpty(jjrList)){
                //如果节假日表中该登记中心没有数据，则返回提示先导入节假日
                throw new WwException("9999", "该登记中心未导入节假日，请先导入节假日");
            }
            // Produces centers × working days × slots rows, e.g. 2 centers with 5 working days and
            // 3 slots yield 30 rows.
            jjrList.forEach(jjr -> {
                yysdList.forEach(yysd -> {
                    GxYyYyPzxxDO gxYyYyPzxxDO = new GxYyYyPzxxDO();
                    gxYyYyPzxxDO.setId(PublicUtil.hex32());
                    gxYyYyPzxxDO.setDjzxdm(djzxdm);
                    gxYyYyPzxxDO.setRq(jjr.getRq());
                    gxYyYyPzxxDO.setQssj(yysd.getQssj());
                    gxYyYyPzxxDO.setJssj(yysd.getJssj());
                    gxYyYyPzxxDO.setYyrs(yysd.getYyrs());
                    gxYyYyPzxxDO.setCjsj(nowDate);
                    yypzxxList.add(gxYyYyPzxxDO);
                });
            });
        });
        try {
            entityMapper.batchSaveSelective(yypzxxList);
        } catch (Exception e){
            throw new WwException("9999", "批量生成预约配置信息出错！");
        }
    }

    @Override
    public String deleteYypzxx(GxYyYyPzxxDTO gxYyYyPzxxDTO) {
        // Returns "0000" after a delete by primary key and "0001" when no id was given; a failing
        // delete throws instead of returning a code.
        String code = "0000";
        GxYyYyPzxxDO gxYyYyPzxxDO = PublicUtil.getBeanByJsonObj(gxYyYyPzxxDTO, GxYyYyPzxxDO.class);
        if(!Objects.isNull(gxYyYyPzxxDO) && !StringUtils.isBlank(gxYyYyPzxxDO.getId())){
            try {
                entityMapper.deleteByPrimaryKey(GxYyYyPzxxDO.class, gxYyYyPzxxDO.getId());
            } catch (Exception e){
                throw new WwException("9999" ,"删除预约配置信息出错");
            }
        } else {
            code = "0001";
        }
        return code;
    }

    @Override
    public List<GxYyYyPzxxDTO> queryYypzxx(GxYyYyPzxxDTO gxYyYyPzxxDTO) {
        GxYyYyPzxxDO gxYyYyPzxxDO = PublicUtil.getBeanByJsonObj(gxYyYyPzxxDTO, GxYyYyPzxxDO.class);
        Example example = new Example(GxYyYyPzxxDO.class);
        // Slots come back ordered by start time qssj.
        example.setOrderByClause("qssj");
        example.createCriteria()
                .andEqualTo("djzxdm", gxYyYyPzxxDO.getDjzxdm())
                .andEqualTo("rq", gxYyYyPzxxDO.getRq());
        List<GxYyYyPzxxDO> gxYyYyPzxxDOList = entityMapper.selectByExample(example);
        List<GxYyYyPzxxDTO> gxYyYyPzxxDTOList = PublicUtil.getBeanListByJsonArray(gxYyYyPzxxDOList, GxYyYyPzxxDTO.class);
        //计算可预约人数
        if(CollectionUtils.isNotEmpty(gxYyYyPzxxDTOList)){
            gxYyYyPzxxDTOList.forEach(dto -> {
                GxYyYyxxDO gxYyYyxxDO = new GxYyYyxxDO();
                gxYyYyxxDO.setDjzxdm(dto.getDjzxdm());
                // rq is parsed as yyyyMMdd so a booking is matched on center, date and the exact
                // qssj/jssj of the slot.
                gxYyYyxxDO.setYysj(DateUtils.StringToDate(dto.getRq(), "yyyyMMdd"));
                gxYyYyxxDO.setQssj(dto.getQssj());
                gxYyYyxxDO.setJssj(dto.getJssj());
                // Only bookings with status yyzt "0" count against the slot's capacity.
                gxYyYyxxDO.setYyzt("0");
                List<GxYyYyxxDO> gxYyYyxxDOList = gxYyYyxxDao.queryYyxxList(gxYyYyxxDO);

                // Remaining places equal capacity minus matched bookings, e.g. yyrs 10 with 3
                // bookings gives 7, while 12 bookings give -2, which is clamped to 0;
                // subtractExact throws ArithmeticException on int overflow.
                int kyyrs = Math.subtractExact(dto.getYyrs(), CollectionUtils.isNotEmpty(gxYyYyxxDOList)?(gxYyYyxxDOList.size()):0);
                if(kyyrs < 0){
                    kyyrs = 0;
                }
                dto.setKyyrs(kyyrs);
            });
        }
        return gxYyYyPzxxDTOList;
    }
}
