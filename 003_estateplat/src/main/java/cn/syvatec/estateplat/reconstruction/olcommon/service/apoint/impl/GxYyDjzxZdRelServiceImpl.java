/*
 * Manages links between a registration center and dictionary entries, where each link row holds a
 * zdType/zdDm pair and, in batch saves, a parent fZdType/fZdDm. One query resolves display names
 * itself by grouping codes per dictionary type and querying GxYyZdTypeDO once per type. Another
 * query leaves name filling to gxYyDjzxZdRelConvert, and the paged query reads a joined statement
 * through Repo. Writes come in three forms: a single save that refuses when a matching link
 * exists, a batch that deletes and then re-inserts the rows of one center and parent entry, and a
 * delete by id list. Missing input yields "0001", and persistence failures become WwException
 * "9999".
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.reconstruction.olcommon.common.base.ResultPageModel;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint.impl.GxYyDjzxZdRelDaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyDjzxZdRelDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyZdTypeDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyDjzxByPageDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyDjzxZdRelDO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.GxYyDjzxZdRelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.convert.GxYyDjzxZdRelConvert;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;

import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * @Description 登记中心申请类型
 * 
 */
@Service("gxYyDjzxZdRelService")
public class GxYyDjzxZdRelServiceImpl implements GxYyDjzxZdRelService {
    private static final Logger LOGGER = LoggerFactory.getLogger(GxYyDjzxZdRelServiceImpl.class);
    private static final String ZD_YYSQLX = "YYSQLX";
    @Resource
    EntityMapper entityMapper;
    @Autowired
    private GxYyDjzxZdRelDaoImpl gxYyDjzxZdRelDao;
    @Resource
    private Repo repository;
    @Autowired
    GxYyDjzxZdRelConvert gxYyDjzxZdRelConvert;

    /**
     * 根据页面传入条件查询，返回对应字典列表
     * @return
     */
    @Override
    public List<GxYyDjzxZdRelDTO> queryGxYyDjzxZdRel(GxYyDjzxZdRelDTO gxYyDjzxZdRelDTO) {
        // dto转为do,获取对象列表
        GxYyDjzxZdRelDO gxYyDjzxZdRelDO = new GxYyDjzxZdRelDO();
        // Only djzxdm from the copied DO is used as a filter below, so other DTO fields do not
        // narrow this query.
        BeanUtils.copyProperties(gxYyDjzxZdRelDTO,gxYyDjzxZdRelDO);
        Example example = new Example(GxYyDjzxZdRelDO.class);
        // 登记中心代码做筛选条件
        example.createCriteria().andEqualTo("djzxdm", gxYyDjzxZdRelDO.getDjzxdm());
        List<GxYyDjzxZdRelDO> gxYyDjzxZdRelDOList = entityMapper.selectByExample(example);
        List<GxYyDjzxZdRelDTO> gxYyDjzxZdRelDTOList = PublicUtil.getBeanListByJsonArray(gxYyDjzxZdRelDOList, GxYyDjzxZdRelDTO.class);
        // 声明字典map,需要补充的字典值<字典类型，字典代码list>
        HashMap<String, List<Object>> zdDmListMap = Maps.newHashMap();
        // The rows are grouped by dictionary type so that names are looked up once per type
        // instead of once per row. For example, rows (YYSQLX,01), (YYSQLX,02) and (X,05) give
        // {YYSQLX:[01,02], X:[05]}, which leads to two queries.
        if (CollectionUtils.isNotEmpty(gxYyDjzxZdRelDTOList)) {
            // 遍历结果
            gxYyDjzxZdRelDTOList.forEach(obj -> {
                String zdType = obj.getZdType();
                String zdDm = obj.getZdDm();
                if (!zdDmListMap.containsKey(zdType)) {
                    zdDmListMap.put(zdType, new ArrayList<>());
                }
                List<Object> zdDmList = zdDmListMap.get(zdType);
                zdDmList.add(zdDm);
            });
            // 声明<字典类型,<字典代码,字典名称>>,查询对应字典，转换成字典名称放入返回结果
            HashMap<String, HashMap<String, String>> zdTypeDmMcDzMap = new HashMap<>(10);
            example = new Example(GxYyZdTypeDO.class);
            for (Map.Entry<String, List<Object>> entry : zdDmListMap.entrySet()) {
                // The single Example is reused across iterations, so clear() must drop the
                // previous type's criteria or the conditions would accumulate.
                example.clear();
                example.createCriteria().andEqualTo("zdType", entry.getKey()).andIn("dm", entry.getValue());
                List<GxYyZdTypeDO> gxYyZdTypeDOList = entityMapper.selectByExample(example);
                HashMap<String, String> dmMcDzMap = Maps.newHashMap();
                for (GxYyZdTypeDO gxYyZdTypeDO : gxYyZdTypeDOList) {
                    // If a type holds the same dm twice, the later row's name overwrites the
                    // earlier one.
                    dmMcDzMap.put(gxYyZdTypeDO.getDm(), gxYyZdTypeDO.getMc());
                }
                zdTypeDmMcDzMap.put(entry.getKey(), dmMcDzMap);
            }
            // 填充返回结果
            gxYyDjzxZdRelDTOList.forEach(dto -> dto.setZdMc(zdTypeDmMcDzMap.get(dto.getZdType()).get(dto.getZdDm())));
        }
        return gxYyDjzxZdRelDTOList;
    }

    /**
     * 根据自定义条件查询登记中心对应的申请类型字典
     * @return
     */
    @Override
    public ResultPageModel queryDjzxZdRelJoinZdByPage(GxYyDjzxZdRelDTO gxYyDjzxZdRelDTO) {
        // The DTO is turned into a Map for PublicUtil.getPageable. When that yields no pageable,
        // the query falls back to PageRequest.of(0, 10), which is the first page of 10 rows
        // (zero-based index).
        Pageable pageable = PublicUtil.getPageable(PublicUtil.getBeanByJsonObj(gxYyDjzxZdRelDTO, Map.class));
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }
        GxYyDjzxByPageDO gxYyDjzxByPageDO = PublicUtil.getBeanByJsonObj(gxYyDjzxZdRelDTO, GxYyDjzxByPageDO.class);
        Page<GxYyDjzxByPageDO> listPage = repository.selectPaging("queryDjzxZdRelJoinZdByPage", gxYyDjzxByPageDO, pageable);
        List<GxYyDjzxZdRelDTO> gxYyDjzxZdList = PublicUtil.getBeanListByJsonArray(listPage.getRows(), GxYyDjzxZdRelDTO.class);
        // Unlike the other paged service, the result model here is built from explicit total, page
        // and pageSize values instead of the Page object.
        return new ResultPageModel<>(Integer.valueOf(listPage.getTotal()), Integer.valueOf(listPage.getPage()),  Integer.valueOf(listPage.getPageSize()), gxYyDjzxZdList);
    }

    /**
     * 执行添加登记中心和字典预约申请类型关联
     * @param gxYyDjzxZdRelDTO
     */
    @Override
    public void saveOrUpdateDjzxZdRel(GxYyDjzxZdRelDTO gxYyDjzxZdRelDTO) {
        // 根据登记中心找对应的预约申请类型，判断是否已生成。以免重复
        GxYyDjzxZdRelDO queryParams = PublicUtil.getBeanByJsonObj(gxYyDjzxZdRelDTO, GxYyDjzxZdRelDO.class);
        // Clearing id keeps the caller's own id out of the lookup used for the existing-link
        // check.
        queryParams.setId(null);
        List<GxYyDjzxZdRelDO> queryResult = gxYyDjzxZdRelDao.queryGxYyDjzxZdRelList(queryParams);
        if (CollectionUtils.isNotEmpty(queryResult)) {
            // This WwException is thrown outside the try below, so it keeps its own message rather
            // than the generic save-failure one.
            throw new WwException("9999", "该关系已存在，请勿重复生成");
        }
        // id不空表示是更新
        try {
            if (StringUtils.isBlank(gxYyDjzxZdRelDTO.getId())) {
                // A blank id gets a new hex32 key on the caller's DTO before conversion, and the
                // converted DO's id is passed to saveOrUpdate.
                gxYyDjzxZdRelDTO.setId(PublicUtil.hex32());
            }
            GxYyDjzxZdRelDO gxYyDjzxZdRelDO = PublicUtil.getBeanByJsonObj(gxYyDjzxZdRelDTO, GxYyDjzxZdRelDO.class);
            entityMapper.saveOrUpdate(gxYyDjzxZdRelDO, gxYyDjzxZdRelDO.getId());
        } catch (Exception e) {
            throw new WwException("9999", "保存或编辑申请类型配置失败");
        }
    }

    /**
     * 执行删除登记中心关联的申请类型（批量删除）
     * @param gxYyDjzxZdRelDTO
     */
    @Override
    public String deleteDjzxZdRel(GxYyDjzxZdRelDTO gxYyDjzxZdRelDTO) {
        // 初始返回code
        String code = "0000";
        // id列表不空才执行删除
        if (CollectionUtils.isNotEmpty(gxYyDjzxZdRelDTO.getIdList())) {
            try {
                Example example = new Example(GxYyDjzxZdRelDO.class);
                // Every id in the list is removed in one deleteByExample call. An empty or null
                // list skips the database and yields "0001".
                example.createCriteria().andIn("id",gxYyDjzxZdRelDTO.getIdList());
                entityMapper.deleteByExample(example);
            } catch (Exception e) {
                throw new WwException("9999", "删除申请类型配置失败");
            }
        } else {
            code = "0001";
        }
        return code;
    }

    /**
     * 根据登记中心编号
     * @return
     */
    @Override
    public List<GxYyDjzxZdRelDTO> queryBydDjzx(GxYyDjzxZdRelDTO gxYyDjzxZdRelDTO) {
        // 把gxYyDjzxZdRelDTO转化为DO
        GxYyDjzxZdRelDO gxYyDjzxZdRelDO = PublicUtil.getBeanByJsonObj(gxYyDjzxZdRelDTO, GxYyDjzxZdRelDO.class);
        // 判断是否传递了登记中心代码
        if (gxYyDjzxZdRelDO != null && !StringUtils.isBlank(gxYyDjzxZdRelDO.getDjzxdm())) {
            // 查询申请类型
            List<GxYyDjzxZdRelDO> gxYyDjzxZdRelDOList = gxYyDjzxZdRelDao.queryGxYyDjzxZdRelList(gxYyDjzxZdRelDO);
            List<GxYyDjzxZdRelDTO> gxYyDjzxZdRelDTOList = PublicUtil.getBeanListByJsonArray(gxYyDjzxZdRelDOList, GxYyDjzxZdRelDTO.class);
            // getZdmc works on the converted DTO list, so whatever it sets is carried in the
            // returned list.
            gxYyDjzxZdRelConvert.getZdmc(gxYyDjzxZdRelDTOList);
            return gxYyDjzxZdRelDTOList;
        } else {
            // 0001未传递登记中心代码
            throw new WwException("0001");
        }
    }

    /**
     * 批量保存登记-字典关联信息
     * 
     * @param gxYyDjzxZdRelDTOList
     * @return
     */
    @Override
    public String saveBatch(List<GxYyDjzxZdRelDTO> gxYyDjzxZdRelDTOList) {
        String code = "0000";
        // 判空
        if (CollectionUtils.isEmpty(gxYyDjzxZdRelDTOList)) {
            // "0001" covers both an empty input list and an empty result after conversion.
            return "0001";
        }
        // dto转换为do
        List<GxYyDjzxZdRelDO> gxYyDjzxZdRelDOList = PublicUtil.getBeanListByJsonArray(gxYyDjzxZdRelDTOList,
                GxYyDjzxZdRelDO.class);
        // 判空
        if (CollectionUtils.isEmpty(gxYyDjzxZdRelDOList)) {
            return "0001";
        }
        // 遍历判断必须参数
        for (GxYyDjzxZdRelDO gxYyDjzxZdRelDO : gxYyDjzxZdRelDOList) {
            // All five fields are required for every item. The first item missing one stops the
            // loop with "0001". Ids already assigned to earlier items are then discarded, because
            // nothing is written.
            if (StringUtils.isAnyBlank(gxYyDjzxZdRelDO.getDjzxdm(), gxYyDjzxZdRelDO.getfZdType(),
                    gxYyDjzxZdRelDO.getfZdDm(), gxYyDjzxZdRelDO.getZdType(), gxYyDjzxZdRelDO.getZdDm())) {
                code = "0001";
                break;
            }
            if (StringUtils.isBlank(gxYyDjzxZdRelDO.getId())) {
                gxYyDjzxZdRelDO.setId(PublicUtil.hex32());
            }
        }
        // 必须参数缺失时不删除也不保存
        if (!"0000".equals(code)) {
            return code;
        }
        // 先删除
        gxYyDjzxZdRelDao.deleteRel(gxYyDjzxZdRelDOList.get(0).getDjzxdm(), gxYyDjzxZdRelDOList.get(0).getfZdType(),
                gxYyDjzxZdRelDOList.get(0).getfZdDm());
        // 然后批量保存
        gxYyDjzxZdRelDao.batchSave(gxYyDjzxZdRelDOList);
        return code;
    }
}
