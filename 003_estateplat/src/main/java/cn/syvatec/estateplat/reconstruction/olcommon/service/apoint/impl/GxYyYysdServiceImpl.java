/*
 * Manages GxYyYysdDO rows, which are grouped into sets by a shared yysddm and labelled by yysdms,
 * through the injected EntityMapper and the paging Repo. Callers can page through rows, replace a
 * whole set, read one set, list one row per distinct yysdms, and edit, delete or upsert single
 * rows by id. saveOrUpdateYysdmb deletes the old set and then inserts the new rows under a freshly
 * generated yysddm, so the set's code changes on every save. getThirdYysd sends its query to the
 * event manager through the converter and maps the outcome to a response code.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.reconstruction.olcommon.common.base.ResultPageModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.ResultMainBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.params.YysdQueryParamsBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.reuslt.YysdResultBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyYysdDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.ThridYysdQueryDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.ThridYysdResultDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.event.apoint.impl.YysdEventManagerImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyYysdDO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.GxYyYysdService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.convert.GxYyYysdConvert;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;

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

@Service("GxYyYysdService")
public class GxYyYysdServiceImpl implements GxYyYysdService {

    @Autowired
    private Repo repository;
    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    YysdEventManagerImpl yysdEventService;

    @Autowired
    GxYyYysdConvert gxYyYysdConvert;

    @Override
    public ResultPageModel queryYysdByPage(GxYyYysdDTO gxYyYysdDTO) {
        // The DTO is turned into a Map through JSON to read the paging fields; when none are
        // usable this falls back to page 0 with 10 rows.
        Pageable pageable = PublicUtil.getPageable(PublicUtil.getBeanByJsonObj(gxYyYysdDTO, Map.class));
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }
        GxYyYysdDO gxYyYysdDO = PublicUtil.getBeanByJsonObj(gxYyYysdDTO, GxYyYysdDO.class);
        // Runs the named statement "queryYysdByPage" with the converted DO as its parameter
        // object.
        Page<GxYyYysdDO> listPage = repository.selectPaging("queryYysdByPage", gxYyYysdDO, pageable);
        List<GxYyYysdDTO> gxYyYysdList = PublicUtil.getBeanListByJsonArray(listPage.getRows(), GxYyYysdDTO.class);
        return new ResultPageModel(listPage.getRecords(), listPage.getPage(), listPage.getPageSize(), gxYyYysdList);
    }

    @Override
    public void saveOrUpdateYysdmb(GxYyYysdDTO gxYyYysdDTO) {
        try{
            Example example = new Example(GxYyYysdDO.class);
            // Removes every row whose yysddm equals the incoming one, so the whole set is replaced
            // rather than merged.
            example.createCriteria().andEqualTo("yysddm", gxYyYysdDTO.getYysddm());
            entityMapper.deleteByExample(example);
        }catch (Exception e){
            throw new WwException("9999","删除原有预约时段出错");
        }
        try {
            // One code is generated per call and given to every row, so all saved rows form one
            // new set. For example, three rows saved together all receive the same new hex32
            // value.
            String yysddm = PublicUtil.hex32();
            // A null yysdList throws inside this try and is reported as the save error "9999".
            List<GxYyYysdDTO> gxYyYysdList = gxYyYysdDTO.getYysdList();
            gxYyYysdList.forEach(dto -> {
                // Rows that already carry an id keep it; only blank ids get a new hex32 value.
                if( StringUtils.isBlank(dto.getId()) ){
                    dto.setId( PublicUtil.hex32() );
                }
                // Every row saved through this path has sfglyfp set to "1", and the description
                // comes from the parent DTO, not from each row.
                dto.setSfglyfp("1");
                dto.setYysddm(yysddm);
                dto.setYysdms(gxYyYysdDTO.getYysdms());
            });
            List<GxYyYysdDO> gxYyYysdDOList = PublicUtil.getBeanListByJsonArray(gxYyYysdList, GxYyYysdDO.class);
            entityMapper.batchSaveSelective(gxYyYysdDOList);
        }catch (Exception e){
            throw new WwException("9999","保存预约时段出错");
        }
    }

    @Override
    public String updateYysd(GxYyYysdDTO gxYyYysdDTO) {
        String code = "0000";
        GxYyYysdDO gxYyYysdDO = PublicUtil.getBeanByJsonObj(gxYyYysdDTO, GxYyYysdDO.class);
        // Returns "0001" without touching the database when the conversion yields null or the id
        // is blank.
        if(Objects.isNull(gxYyYysdDO) || StringUtils.isBlank(gxYyYysdDTO.getId())){
            return "0001";
        }
        try {
            entityMapper.updateByPrimaryKeySelective(gxYyYysdDO);
        }catch (Exception e){
            throw new WwException("9999","删除预约时段出错");
        }
        return code;
    }

    @Override
    public String deleteYysd(GxYyYysdDTO gxYyYysdDTO) {
        String code = "0000";
        GxYyYysdDO gxYyYysdDO = PublicUtil.getBeanByJsonObj(gxYyYysdDTO, GxYyYysdDO.class);
        if(Objects.isNull(gxYyYysdDO) || StringUtils.isBlank(gxYyYysdDTO.getId())){
            return "0001";
        }
        try {
            // Removes a single row by its id; other rows in the same yysddm set stay in place.
            entityMapper.deleteByPrimaryKey(GxYyYysdDO.class,gxYyYysdDO.getId());
        }catch (Exception e){
            throw new WwException("9999","删除预约时段出错");
        }
        return code;
    }

    @Override
    public String deleteYysdmb(GxYyYysdDTO gxYyYysdDTO) {
        String code = "0000";
        GxYyYysdDO gxYyYysdDO = PublicUtil.getBeanByJsonObj(gxYyYysdDTO, GxYyYysdDO.class);
        Example example = new Example(GxYyYysdDO.class);
        // Deletes every row that shares the given yysddm and returns "0000" unless the delete
        // throws.
        example.createCriteria().andEqualTo("yysddm",gxYyYysdDO.getYysddm());
        try{
            entityMapper.deleteByExample(example);
        }catch (Exception e){
            throw new WwException("9999","预约时段模板删除出错");
        }
        return code;
    }

    @Override
    public GxYyYysdDTO queryYysdmb(GxYyYysdDTO gxYyYysdDTO) {
        GxYyYysdDO gxYyYysdDO = PublicUtil.getBeanByJsonObj(gxYyYysdDTO, GxYyYysdDO.class);
        GxYyYysdDTO retrunGxYyYysdDTO = new GxYyYysdDTO();
        Example example = new Example(GxYyYysdDO.class);
        // Rows of the set come back ordered by xh, wrapped in a new DTO whose only populated field
        // is yysdList.
        example.setOrderByClause("xh");
        example.createCriteria().andEqualTo("yysddm",gxYyYysdDO.getYysddm());
        List<GxYyYysdDO> gxYyYysdDOList = entityMapper.selectByExample(example);
        List<GxYyYysdDTO> gxYyYysdDTOList = PublicUtil.getBeanListByJsonArray(gxYyYysdDOList, GxYyYysdDTO.class);
        retrunGxYyYysdDTO.setYysdList(gxYyYysdDTOList);
        return retrunGxYyYysdDTO;
    }

    @Override
    public List<GxYyYysdDTO> queryYysdmbzd() {
        List<GxYyYysdDTO> returnList = Lists.newArrayList();
        // An empty DO is passed as the filter, which loads every row of the table.
        List<GxYyYysdDO> gxYyYysdDOList = entityMapper.select(new GxYyYysdDO());
        List<String> mbList = Lists.newArrayList();
        List<GxYyYysdDTO> gxYyYysdDTOList = PublicUtil.getBeanListByJsonArray(gxYyYysdDOList, GxYyYysdDTO.class);
        if(CollectionUtils.isNotEmpty(gxYyYysdDTOList)){
            gxYyYysdDTOList.forEach(dto->{
                // Keeps the first row seen for each yysdms value in result order. For example,
                // rows with yysdms A, A, B yield the first A row and the B row. A null yysdms is
                // treated as a value of its own.
                if(!mbList.contains(dto.getYysdms())) {
                    returnList.add(dto);
                    mbList.add(dto.getYysdms());
                }
            });
        }
        return returnList;
    }

    @Override
    public ResponseMainEntity<List<ThridYysdResultDTO>> getThirdYysd(ThridYysdQueryDTO thridYysdQueryDTO) {
        // 转ParamsBO
        YysdQueryParamsBO paramsBO = gxYyYysdConvert.thridYysdQueryDTO2YysdQueryParamsBO(thridYysdQueryDTO);
        // 获取结果
        ResultMainBO<List<YysdResultBO>> result = yysdEventService.queryYysd(paramsBO, null);
        // 校验结果
        if(result == null){
            // A null result from the event manager is not an error here: the response carries
            // "2001" and an empty list.
            return new ResponseMainEntity<>("2001",Lists.newArrayList());
        }
        // Any code other than "0000" is rethrown with the manager's own code and message.
        if(!StringUtils.equals("0000",result.getCode())){
            throw new WwException(result.getCode(),result.getMsg());
        }
        // 转DTO
        List<ThridYysdResultDTO> thridYysdResultDTOList = gxYyYysdConvert.yysdResultBO2ThridYysdResultDTO(result.getData());
        return new ResponseMainEntity<>("0000",thridYysdResultDTOList);
    }

    @Override
    public void update(GxYyYysdDTO gxYyYysdDTO) {
        GxYyYysdDO gxYyYysdDO = PublicUtil.getBeanByJsonObj(gxYyYysdDTO, GxYyYysdDO.class);
        // An upsert needs id, yysddm, jssj, qssj and a non-null yyrs; if any is missing the call
        // throws WwException "0001" before any write.
        if( gxYyYysdDO == null || StringUtils.isAnyBlank(gxYyYysdDO.getId(),gxYyYysdDO.getYysddm(),gxYyYysdDO.getJssj(),gxYyYysdDO.getQssj()) || gxYyYysdDO.getYyrs() == null){
            throw new WwException("0001");
        }
        // saveOrUpdate is keyed on the row id.
        entityMapper.saveOrUpdate(gxYyYysdDO,gxYyYysdDO.getId());
    }
}
