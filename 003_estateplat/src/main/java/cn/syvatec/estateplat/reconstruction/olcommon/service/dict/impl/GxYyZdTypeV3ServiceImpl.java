/*
 * Looks up dictionary entries by type, code, name and parent, with Redis read before the database
 * table. Each single-type lookup goes through getGxYyZdTypeDTOListByZdType. It reads the list
 * cached under ZD_TABLE plus the upper-cased type. On a missing or empty entry, it queries the
 * non-deleted rows and caches them. The code, name, parent and name-to-code lookups then scan that
 * list in memory. Only the child lookup by parent type and code queries the database directly.
 * Blank arguments make the single lookups return null.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.dict.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.GxYyZdTypeDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyZdTypeDO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.dict.GxYyZdTypeV3Service;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 字典数据查询。 zdType是字典类型（如所有权状态:syqzt，证件类型:zjlx等）， dm字典代码（如：已抵押：1，已查封：2等）
 */
@Service
public class GxYyZdTypeV3ServiceImpl implements GxYyZdTypeV3Service {

    /**
     * Holds the dictionary lists under keys built from ZD_TABLE and the upper-cased type. Values
     * are read back through PublicUtil into GxYyZdTypeDO lists.
     */
    @Autowired
    RedisUtils redisUtils;

    @Resource
    EntityMapper entityMapper;


    /**
     * Key prefix. For zdType "zjlx" the key is "GX_YY_ZD_TYPE_DO:ZJLX", so types that differ only
     * in case share one cache entry.
     */
    private final String ZD_TABLE = "GX_YY_ZD_TYPE_DO:";



    /**
     * 根据zdType获取字典代码数据
     *
     * @param zdType 字典类型
     * @return 字典代码数据列表
     */
    @Override
    public List<GxYyZdTypeDTO> getGxYyZdTypeDTOListByZdType(String zdType) {
        List<GxYyZdTypeDTO> result = Lists.newArrayList();
        // A blank type returns null, not the empty list created above. An unknown type with no
        // cache key and no rows gets that empty list instead.
        if (StringUtils.isBlank(zdType)) {
            return null;
        }
        // The key is upper-cased, but the database query below uses zdType as passed. A miss for
        // "Zjlx" queries "Zjlx" and then fills the shared ZJLX key.
        String key = ZD_TABLE + zdType.toUpperCase();
        if (redisUtils.hasKey(key)) {
            // The cache holds the DO list written on a database hit, so it is read as DOs first
            // and then copied into DTOs.
            List<GxYyZdTypeDO> gxYyZdTypeDOList = PublicUtil.getBeanListByJsonArray(redisUtils.get(key), GxYyZdTypeDO.class);
            result = PublicUtil.getBeanListByJsonArray(gxYyZdTypeDOList, GxYyZdTypeDTO.class);
        }
        // An empty list from the cache counts as a miss and falls through to the database.
        if (CollectionUtils.isNotEmpty(result)) {
            return result;
        }

        //缓存失效从数据库查询
        Example example = new Example(GxYyZdTypeDO.class);
        example.createCriteria().andEqualTo("zdType", zdType).andEqualTo("isDelete", 0);
        List<GxYyZdTypeDO> gxYyZdTypeDOList = entityMapper.selectByExample(example);
        // Nothing is cached when the type has no live rows, so each lookup of such a type goes to
        // the database again.
        if (CollectionUtils.isNotEmpty(gxYyZdTypeDOList)) {
            redisUtils.set(key, gxYyZdTypeDOList);//查询出来的存入缓存
            result = PublicUtil.getBeanListByJsonArray(gxYyZdTypeDOList, GxYyZdTypeDTO.class);
        }

        return result;
    }

    /**
     * 根据字典类型和字典代码获取字典代码GxYyZdTypeDTO
     *
     * @param zdType 字典类型
     * @param dm     字典代码
     * @return 字典代码数据
     */
    @Override
    public GxYyZdTypeDTO getGxYyZdTypeDTOListByZdTypeAnddm(String zdType, String dm) {
        GxYyZdTypeDTO result = null;
        //传入参数有空值
        if (StringUtils.isAnyBlank(zdType, dm)) {
            return null;
        }

        // While the cache key holds a non-empty list, matching below uses that list and not the
        // database.
        List<GxYyZdTypeDTO> gxYyZdTypeDTOList = getGxYyZdTypeDTOListByZdType(zdType);
        if (CollectionUtils.isEmpty(gxYyZdTypeDTOList)) {
            return result;
        }
        //循环整个字典取字典数据
        for (GxYyZdTypeDTO gxYyZdTypeDTO : gxYyZdTypeDTOList) {
            // The first match in list order wins, so a duplicate dm returns the entry that comes
            // first. The comparison is exact and case-sensitive.
            if (StringUtils.equals(gxYyZdTypeDTO.getDm(), dm)) {
                result = gxYyZdTypeDTO;
                break;
            }
        }

        return result;
    }

    /**
     * 根据字典类型和字典名称获取字典代码GxYyZdTypeDTO
     *
     * @param zdType 字典类型
     * @param mc     字典名称
     * @return 字典代码数据
     */
    @Override
    public GxYyZdTypeDTO getGxYyZdTypeDTOListByZdTypeAndmc(String zdType, String mc) {
        GxYyZdTypeDTO result = null;
        //传入参数有空值
        if (StringUtils.isAnyBlank(zdType, mc)) {
            return null;
        }

        List<GxYyZdTypeDTO> gxYyZdTypeDTOList = getGxYyZdTypeDTOListByZdType(zdType);
        if (CollectionUtils.isEmpty(gxYyZdTypeDTOList)) {
            return result;
        }
        for (GxYyZdTypeDTO gxYyZdTypeDTO : gxYyZdTypeDTOList) {
            // Same rule on the name: an exact, case-sensitive comparison where the first match
            // wins.
            if (StringUtils.equals(gxYyZdTypeDTO.getMc(), mc)) {
                result = gxYyZdTypeDTO;
                break;
            }
        }
        return result;
    }

    /**
     * 根据字典类型和字典代码获取父字典GxYyZdTypeDTO
     *
     * @param zdType 字典类型
     * @param dm     字典代码
     * @return 父字典代码数据
     */
    @Override
    public GxYyZdTypeDTO getGxYyZdTypeDTOListByZdTypeAnddmReturnFzd(String zdType, String dm) {
        //传入参数有空值
        if (StringUtils.isAnyBlank(zdType, dm)) {
            return null;
        }
        // Two lookups: first find the entry, then look up its parent by fZdType and fDm. For
        // example, entry a/1 with fZdType b and fDm 2 returns entry 2 from type b's list.
        GxYyZdTypeDTO zdTypeDTO = getGxYyZdTypeDTOListByZdTypeAnddm(zdType, dm);
        // An entry with either parent field blank has no parent, so the result is null. It is also
        // null when the parent type lacks that code.
        if (zdTypeDTO == null || StringUtils.isAnyBlank(zdTypeDTO.getfZdType(), zdTypeDTO.getfDm())) {
            return null;
        }

        return getGxYyZdTypeDTOListByZdTypeAnddm(zdTypeDTO.getfZdType(), zdTypeDTO.getfDm());
    }

    /**
     * 根据字典类型和字典名称获取父字典GxYyZdTypeDTO
     *
     * @param zdType 字典类型
     * @param mc     字典名称
     * @return 父字典代码数据
     */
    @Override
    public GxYyZdTypeDTO getGxYyZdTypeDTOListByZdTypeAndmcReturnFzd(String zdType, String mc) {
        //传入参数有空值
        if (StringUtils.isAnyBlank(zdType, mc)) {
            return null;
        }

        // The entry is found by name, but its parent is still found by type and code.
        GxYyZdTypeDTO zdTypeDTO = getGxYyZdTypeDTOListByZdTypeAndmc(zdType, mc);
        if (zdTypeDTO == null || StringUtils.isAnyBlank(zdTypeDTO.getfZdType(), zdTypeDTO.getfDm())) {
            return null;
        }

        return getGxYyZdTypeDTOListByZdTypeAnddm(zdTypeDTO.getfZdType(), zdTypeDTO.getfDm());
    }

    /**
     * 根据父字典获取下一级字典
     *
     * @param fZdType
     * @param fDm
     * @return
     */
    @Override
    public List<GxYyZdTypeDTO> getGxYyZdTypeDTOListByFzdTypeAndFdm(String fZdType, String fDm) {
        //传入参数有空值
        if (StringUtils.isAnyBlank(fZdType, fDm)) {
            // Blank input gives null here, not an empty list.
            return null;
        }

        Example example = new Example(GxYyZdTypeDO.class);
        // Queried directly on every call, bypassing the cache. Only rows with isDelete equal to 0
        // are returned.
        example.createCriteria().andEqualTo("fZdType", fZdType).andEqualTo("fDm", fDm).andEqualTo("isDelete", 0);
        List<GxYyZdTypeDO> gxYyZdTypeDOList = entityMapper.selectByExample(example);
        // The DO rows are copied into DTOs through PublicUtil.
        return PublicUtil.getBeanListByJsonArray(gxYyZdTypeDOList, GxYyZdTypeDTO.class);
    }

    /**
     * 获取多个字典类型
     *
     * @param zdTypes 字典类型列表
     * @return 字典对象
     */
    @Override
    public Map<String, List<GxYyZdTypeDTO>> getGxYyZdTypeDTOListByZdTypes(List<String> zdTypes) {
        Map<String, List<GxYyZdTypeDTO>> result = Maps.newHashMap();

        // zdTypes must be non-null, since it is iterated directly. Blank items are skipped and get
        // no map key.
        for (String zdType : zdTypes) {
            if (StringUtils.isNotBlank(zdType)) {
                // Map keys are lower-cased while cache keys are upper-cased. For ["ZJLX","zjlx"]
                // both land on the key "zjlx", and the later put overwrites the earlier one.
                result.put(zdType.toLowerCase(), getGxYyZdTypeDTOListByZdType(zdType));
            }
        }
        return result;
    }

    /**
     * 根据字典类型和字典代码获取字典名称
     *
     * @param zdType 字典类型
     * @param dm     字典代码
     * @return 字典名称
     */
    @Override
    public String getMcByZdTypeAnddm(String zdType, String dm) {
        //传入参数有空值
        if (StringUtils.isAnyBlank(zdType, dm)) {
            return null;
        }
        // Null comes back both for blank input and for a code with no entry, so callers cannot
        // tell the two apart.
        GxYyZdTypeDTO gxYyZdTypeDTO = getGxYyZdTypeDTOListByZdTypeAnddm(zdType, dm);
        if (gxYyZdTypeDTO == null) {
            return null;
        }
        return gxYyZdTypeDTO.getMc();
    }

    /**
     * 根据字典类型和字典名称获取字典代码
     *
     * @param zdType 字典类型
     * @param mc     字典名称
     * @return 字典代码
     */
    @Override
    public String getGxYyZdTypeDTOListByZdTypeAndmcReturnDm(String zdType, String mc) {
        //传入参数有空值
        if (StringUtils.isAnyBlank(zdType, mc)) {
            return null;
        }

        // The name resolves to its entry, whose dm is returned. Null means blank input or no entry
        // with that name.
        GxYyZdTypeDTO gxYyZdTypeDTO = getGxYyZdTypeDTOListByZdTypeAndmc(zdType, mc);
        if (gxYyZdTypeDTO == null) {
            return null;
        }
        return gxYyZdTypeDTO.getDm();
    }
}
