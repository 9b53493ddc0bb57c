/*
 * Handles GxYyYyxxDO records and their linked txr entries. It offers paged and plain lookups, a
 * guarded save, cancellation by a status change, and a detail lookup. save depends on a fixed
 * order: yyh is filled in, yyxxCheckManager must return "0000", a queue position is counted among
 * active records, and then the record and its txr list are stored under the same yyh. Records use
 * yyzt values "0" to "3", and only "0" can be cancelled. Lookups by yyh also need yyrbs to match,
 * and results are enriched through gxYyYyxxConvert, gxYyYyxxTxrService and gxYyPjV3Service.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.reconstruction.olcommon.common.base.ResultPageModel;
import cn.syvatec.estateplat.reconstruction.olcommon.common.exception.enums.ConditionCodeEnum;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint.impl.GxYyYyxxDaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint.impl.GxYyYyxxTxrDaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.params.YyxxCheckParamsBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.reuslt.YyxxCheckResultBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyPjDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyYyxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyYyxxTxrDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.apoint.impl.YyxxCheckManagerImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyYyxxByPageDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyYyxxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.GxYyPjV3Service;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.GxYyYyxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.GxYyYyxxTxrService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.convert.GxYyYyxxConvert;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service("reconstructed")
public class GxYyYyxxServiceImpl implements GxYyYyxxService {

    private static final Logger LOGGER = LoggerFactory.getLogger(GxYyYyxxServiceImpl.class);

    @Autowired
    Repo repository;

    @Autowired
    EntityMapper entityMapper;

    @Autowired
    GxYyYyxxConvert gxYyYyxxConvert;

    @Autowired
    YyxxCheckManagerImpl yyxxCheckManager;

    @Autowired
    GxYyYyxxDaoImpl gxYyYyxxDao;

    @Autowired
    GxYyYyxxTxrDaoImpl gxYyYyxxTxrDao;

    @Autowired
    GxYyYyxxTxrService gxYyYyxxTxrService;

    @Autowired
    GxYyPjV3Service gxYyPjV3Service;

    @Override
    public ResultPageModel<GxYyYyxxDTO> queryYyxxListByPage(GxYyYyxxDTO queryParams) {
        // Falls back to page 0 with 10 rows when the query carries no usable paging fields.
        Pageable pageable = PublicUtil.getPageable(PublicUtil.getBeanByJsonObj(queryParams, Map.class));
        if ( pageable == null ){
            pageable = PageRequest.of(0,10);
        }
        GxYyYyxxByPageDO gxYyYyxxByPageDO = PublicUtil.getBeanByJsonObj(queryParams, GxYyYyxxByPageDO.class);
        // The paging DO goes through pageDoEncrypt before the query runs; its return value is not
        // used.
        gxYyYyxxConvert.pageDoEncrypt(gxYyYyxxByPageDO);
        Page<GxYyYyxxByPageDO> listPage = repository.selectPaging("queryYyxxListByPage", gxYyYyxxByPageDO, pageable);
        List<GxYyYyxxDTO> gxYyYyxxList = PublicUtil.getBeanListByJsonArray(listPage.getRows(), GxYyYyxxDTO.class);
        gxYyYyxxConvert.setDjzx(gxYyYyxxList);
        gxYyYyxxConvert.changeZd(gxYyYyxxList);
        // Makes one extra selectTxrListByYyh call per row, so a page of 10 rows means 10 more
        // lookups.
        for (GxYyYyxxDTO yyxx : gxYyYyxxList) {
            List<GxYyYyxxTxrDTO> txrDTOList = gxYyYyxxTxrService.selectTxrListByYyh(yyxx.getYyh());
            yyxx.setTxrList(txrDTOList);
        }
        return new ResultPageModel(listPage.getRecords(),listPage.getPage(),listPage.getPageSize(),gxYyYyxxList);
    }

    @Override
    public List<GxYyYyxxDTO> queryYyxxList(GxYyYyxxDTO gxYyYyxx) {
        // 根据条件查询
        GxYyYyxxDO gxYyYyxxDO = gxYyYyxxConvert.yyxx2yyxxDO(gxYyYyxx);
        // Uses the converted DO as the filter for a select.
        List<GxYyYyxxDO> gxYyYyxxDOList = entityMapper.select(gxYyYyxxDO);
        // 转换对象
        List<GxYyYyxxDTO> gxYyYyxxList = PublicUtil.getBeanListByJsonArray(gxYyYyxxDOList,GxYyYyxxDTO.class);
        // setDjzx runs only when something was found; an empty list is returned as is.
        if( CollectionUtils.isNotEmpty(gxYyYyxxList) ){
            // 转化为可展示的登记中心名
            gxYyYyxxConvert.setDjzx(gxYyYyxxList);
        }
        return gxYyYyxxList;
    }

    @Override
    public GxYyYyxxDTO save(GxYyYyxxDTO gxYyYyxxDTO) {
        // All of these fields and yysj are required. Together with the check below, at least one
        // of djlxdm or sqlxdm must also be present, and both failures raise the same code and
        // message.
        if( gxYyYyxxDTO == null || StringUtils.isAnyBlank(gxYyYyxxDTO.getDjzxdm(),gxYyYyxxDTO.getYyrzjh(),gxYyYyxxDTO.getYyrmc(),gxYyYyxxDTO.getLxdh(),gxYyYyxxDTO.getQssj(),gxYyYyxxDTO.getJssj(),gxYyYyxxDTO.getYyrbs(),gxYyYyxxDTO.getYyly()) || gxYyYyxxDTO.getYysj() == null){
            throw new WwException(ConditionCodeEnum.getEnumCodeByMessage("参数为空"),"参数为空");
        }
        if(StringUtils.isBlank(gxYyYyxxDTO.getDjlxdm()) && StringUtils.isBlank(gxYyYyxxDTO.getSqlxdm())){
            throw new WwException(ConditionCodeEnum.getEnumCodeByMessage("参数为空"),"参数为空");
        }
        // 校验预约接口
        if(StringUtils.isBlank(gxYyYyxxDTO.getYyh())){ gxYyYyxxDTO.setYyh(PublicUtil.getBusinessOrder()); }
        YyxxCheckParamsBO yyxxCheckParamsBO = gxYyYyxxConvert.gxYyYyxxDTO2YyxxCheckParamsBO(gxYyYyxxDTO);
        YyxxCheckResultBO checkResult = yyxxCheckManager.check(yyxxCheckParamsBO);
        // Only a check result with code "0000" lets the save go ahead; any other result leads to
        // the exception branch, which uses the check's code and message.
        if( checkResult != null && StringUtils.equals(checkResult.getCode(),"0000") ){
            // 基本信息补充
            GxYyYyxxDO gxYyYyxxDO = gxYyYyxxConvert.yyxx2yyxxDO(gxYyYyxxDTO);
            gxYyYyxxDO.setCzsj(new Date());
            // New records start with yyzt "0", the only state that cancel will change.
            gxYyYyxxDO.setYyzt("0");
            // 排队顺序补充
            GxYyYyxxDO yyxxQueryParams = new GxYyYyxxDO();
            yyxxQueryParams.setYyzt("0");
            yyxxQueryParams.setDjzxdm(gxYyYyxxDO.getDjzxdm());
            yyxxQueryParams.setQssj(gxYyYyxxDO.getQssj());
            yyxxQueryParams.setJssj(gxYyYyxxDO.getJssj());
            yyxxQueryParams.setYysj(gxYyYyxxDO.getYysj());
            List<GxYyYyxxDO> activeYyxxList = entityMapper.select(yyxxQueryParams);
            // djsx is that count plus one. For example, two active records in the slot give "3",
            // and an empty slot gives "1".
            gxYyYyxxDO.setDjsx(CollectionUtils.isNotEmpty(activeYyxxList)?Integer.toString(activeYyxxList.size()+1):"1");
            // 受理编号为空时置为null
            if(StringUtils.isBlank(gxYyYyxxDO.getSlbh())){ gxYyYyxxDO.setSlbh(null); }
            // 保存信息
            gxYyYyxxDao.save(gxYyYyxxDO);
            // 保存预约关联人员
            if(CollectionUtils.isNotEmpty(gxYyYyxxDTO.getTxrList())){
                // The txr entries are stored under this record's yyh.
                gxYyYyxxTxrService.batchSaveSelective(gxYyYyxxDTO.getTxrList(),gxYyYyxxDTO.getYyh());
            }
            return gxYyYyxxConvert.saveReturn(gxYyYyxxDO,gxYyYyxxDTO.getTxrList());
        }else{
            throw new WwException(checkResult.getCode(),checkResult.getMsg());
        }
    }

    @Override
    public String cancel(GxYyYyxxDTO gxYyYyxxDTO) {
        // Both yyrbs and yyh are required, otherwise "0001" is returned. The lookup below matches
        // a record only when both agree.
        if(StringUtils.isAnyBlank(gxYyYyxxDTO.getYyrbs(),gxYyYyxxDTO.getYyh())){ return "0001";}
        GxYyYyxxDO gxYyYyxxDO = new GxYyYyxxDO();
        gxYyYyxxDO.setYyh(gxYyYyxxDTO.getYyh());
        gxYyYyxxDO.setYyrbs(gxYyYyxxDTO.getYyrbs());
        List<GxYyYyxxDO> gxYyYyxxDOList = entityMapper.select(gxYyYyxxDO);
        // When no record matches, nothing is changed and "0000" is still returned.
        if( CollectionUtils.isNotEmpty(gxYyYyxxDOList) ){
            // Only the first matching record is considered.
            GxYyYyxxDO yyYyxxDO = gxYyYyxxDOList.get(0);
            if( yyYyxxDO == null ){ return "2006"; }
            // 校验预约状态并进行对应处理
            if( StringUtils.equals("1",yyYyxxDO.getYyzt()) ) throw new WwException("9999","该预约已被取消，请勿重复取消");
            if( StringUtils.equals("2",yyYyxxDO.getYyzt()) ) throw new WwException("9999","已兑现预约不可取消");
            if( StringUtils.equals("3",yyYyxxDO.getYyzt()) ) throw new WwException("9999","已过期预约不可取消");
            // Only status "0" moves to "1", with qxsj set to now. Statuses outside "0" to "3" fall
            // through unchanged and still return "0000".
            if( StringUtils.equals("0",yyYyxxDO.getYyzt()) ){
                yyYyxxDO.setYyzt("1");
                yyYyxxDO.setQxsj(new Date());
                // updateByPrimaryKey writes the whole loaded record back with the changed status
                // and time.
                entityMapper.updateByPrimaryKey(yyYyxxDO);
            }
        }

        return "0000";
    }

    @Override
    public GxYyYyxxDTO queryInfo(GxYyYyxxDTO gxYyYyxxDTO) {
        // Unlike cancel, missing identifiers here raise WwException "0001" instead of returning a
        // code.
        if(StringUtils.isAnyBlank(gxYyYyxxDTO.getYyrbs(),gxYyYyxxDTO.getYyh())){ throw new WwException("0001");}
        GxYyYyxxDO gxYyYyxxDO = new GxYyYyxxDO();
        gxYyYyxxDO.setYyh(gxYyYyxxDTO.getYyh());
        gxYyYyxxDO.setYyrbs(gxYyYyxxDTO.getYyrbs());
        List<GxYyYyxxDO> gxYyYyxxDOList = entityMapper.select(gxYyYyxxDO);
        if( CollectionUtils.isEmpty(gxYyYyxxDOList) ){
            // No match for the given yyh and yyrbs is reported as "2006".
            throw new WwException("2006");
        }
        GxYyYyxxDO yyYyxxDO = gxYyYyxxDOList.get(0);

        if( yyYyxxDO != null && !StringUtils.isBlank(yyYyxxDO.getYyh())){
            // A null conversion result is reported as "0025"; a first row with a blank yyh falls
            // to "2006".
            GxYyYyxxDTO result = gxYyYyxxConvert.yyYyxxDO2GxYyYyxxDTO(yyYyxxDO);
            if( result != null ){
                // 查询关联人员列表
                List<GxYyYyxxTxrDTO> txrDTOList = gxYyYyxxTxrService.selectTxrListByYyh(yyYyxxDO.getYyh());
                result.setTxrList(txrDTOList);
                // 查询评价信息
                GxYyPjDTO pjDTO = gxYyPjV3Service.selectPjxxByYyh(yyYyxxDO.getYyh());
                result.setPjxx(pjDTO);
                return result;
            }else{
                throw new WwException("0025");
            }
        }else{
            throw new WwException("2006");
        }
    }

}
