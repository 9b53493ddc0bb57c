package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.olcommon.entity.Combination.XzqyhfdjInfo;
import cn.syvatec.estateplat.olcommon.entity.DictFj;
import cn.syvatec.estateplat.olcommon.entity.GxYyZdBank;
import cn.syvatec.estateplat.olcommon.entity.GxYyZdXzqy;
import cn.syvatec.estateplat.register.common.entity.Dict;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDsf;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.GxYyZdJfxm;
import cn.syvatec.estateplat.register.common.entity.GxYyZdSfzh;
import cn.syvatec.estateplat.register.common.entity.GxYyZdZxrxx;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;
import cn.syvatec.estateplat.register.common.entity.GxyyYysd;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.ZdDjyyEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Dictionary lookups and maintenance: code/name conversion, mapping tables, and the batch save and
 * update methods further down. Several lookups come in both a String form and a Map form. The Map
 * forms read keys that the caller chooses, so caller and implementation must agree on the key
 * names.
 */
public interface ZdService {


    //获取登记所有字典数据类型（json文件获取，包含所有字典数据类型有些不一定有值）
    List<String> getDictionaryCodeList();

    /**
     * @param zdType：字典类别
     * @return java.util.List<Dict>
     * @description 根据字典类型获取相应字典数据
     */
    List<Dict> getGxYyZdTypeList(String zdType);

    /**
     * @param zdType：字典类别，sqlx：申请类型，yxwz:有效位置
     * @return java.util.List<Dict>
     * @description 根据字典有效位置获取对应数据
     */
    List<Dict> getRedisUtilsDictByMap(String zdType, String sqlx, String yxwz);

    /**
     * Same dictionary type as getGxYyZdTypeList, but with no sqlx or yxwz filter like
     * getRedisUtilsDictByMap applies.
     */
    List<Dict> getRedisUtilsDictByZdType(String zdType);

    /**
     * @param zdType：字典类别,dm：字典代码
     * @return String
     * @description 根据字典类型和字典代码来获取字典名称
     */
    String getRedisUtilsDictMcByDm(String zdType, String dm);

    /**
     * @param zdType：字典类别,mc：字典名称
     * @return String
     * @description 根据字典类型和字典名称来获取代码
     */
    String getRedisUtilsDictDmByMc(String zdType, String mc);

    /**
     * Returns the list of sjly values, as plain strings, used by the getRedisGxYyZdDz lookups
     * below.
     */
    List<String> getGxYyZdDzSjlyList();

    //获取字典项值对照表
    List<GxYyZdDz> gettGxYyZdDzList(String sjdm);

    //根据sjdm+mc获取dzdm (code)
    GxYyZdDz getRedisGxYyZdDzBySjdmMc(String sjdm, String mc, String sjly);

    //根据dm+mc获取dzdm （name）
    GxYyZdDz getRedisGxYyZdDzByDmMc(String dm, String mc, String sjly);

    List<String> getDataDictionaryCodeList();

    /**
     * 获取字典数据
     *
     * @param zdType
     * @param paramName 参数字段
     * @param paramVal  参数值
     * @return
     */
    List<Dict> getDictByMap(String zdType, String paramName, String paramVal);

    /**
     * Raw Map parameter, so neither key names nor value types are checked at compile time.
     */
    List<Dict> getRegionByMap(Map map);

    /**
     * @param dm
     * @return cn.syvatec.estateplat.register.common.entity.GxyyYysd
     * @description 根据dm查询营业时段编码，type，描述内容和排列顺序
     */
    GxyyYysd getGxYySdByDm(String dm);

    /**
     * @param jfztDm
     * @return java.lang.String
     * @description 根据缴费状态代码转换为缴费状态名称
     */
    String changeJfztDmToMc(String jfztDm);

    /**
     * @param djzxDm：登记中心代码
     * @param sqlxDm：申请类型代码
     * @return cn.syvatec.estateplat.register.common.entity.GxyyDjzx
     * @description 根据登记中心代码和申请类型代码查询
     */
    GxyyDjzx getGxYyDjzx(String djzxDm, String sqlxDm);

    /**
     * Raw HashMap, unlike the String-keyed getGxYyDjzx(String, String) above.
     */
    List<GxyyDjzx> getGxyyDjzxByMap(HashMap map);

    //查询GX_YY_ZD_DJZX表获取登记中心的值
    List<Dict> getGxYyDjzxList();

    /**
     * @description 查询所有登记中心
     */
    List<GxyyDjzx> getGxYyDjzx();

    //查询GX_YY_ZD_YYSD表获取营业时段的值
    List<Dict> getGxYyYysdList();

    //GX_YY_ZD_YYSD
    List<GxyyYysd> getGxyyYysdByMap(Map map);

    //GX_YY_ZD_BANK
    List<GxYyZdBank> getGxYyZdBankList();

    //GX_YY_ZD_BANK
    List<GxYyZdBank> getGxYyZdByMap(String zdType, String deptype, String sfqyzd);

    //查询GX_YY_FJDM_CONFIG表降序数据
    List<Dict> getFjDictBySqlx(String sqlx);

    //查询GX_YY_FJDM_CONFIG表数据
    List<DictFj> getFjZdBySqlx(String sqlx);

    /**
     * Map overload of getFjZdBySqlx(String). The caller supplies the filter keys instead of a
     * single sqlx.
     */
    List<DictFj> getFjZdBySqlx(Map map);

    List<DictFj> getHyFjZdBySqlx(HashMap map);

    List<GxyyYysd> getUseGxYyYysdList(Map map);

    /**
     * @Description 根据字典类别代码和字典代码获取字典值
     * @Param [zdType 字典类别, dm 字典代码]
     * @return java.lang.String
     */
    String getZdMcByDm(String zdType, String dm);

    /**
     * Counterpart of getZdMcByDm(String, String). It takes a name and returns a code.
     */
    String getZdDmByMc(String zdType, String mc);

    /**
     * @Description 根据区域代码查询登记中心信息
     * @Param [map]
     * @return java.util.List<cn.syvatec.estateplat.register.common.entity.GxyyDjzx>
     */
    List<GxyyDjzx> getGxYyDjzxByQyDm(HashMap map);

    /**
     * @Description 获取登记中心与组织机构对应关系
     * @Param [map]
     * @return java.util.List<java.util.Map>
     */
    List<Map> getDjzxOrgRel(Map map);

    List<Dict> getSqlxByRole(Map map);

    List<ZdDjyyEntity> getDjyy(Map map);

    /**
     * The value lists are raw, so their element types are not checked at compile time.
     */
    HashMap<String, List> initDictByZdType();

    List<Dict> getSqlxByRoleAndDjlx(Map map);
    
    List<Dict> getGxYyZdWithRole(HashMap map);
    
//  根据业务申请类型名称获取登记类型名称
    Dict getDjlxBySqlx(String sqlx);

    List<Dict> getSqlxByDjzx( Map existMap );
    
    /**
     * @description 根据登记中心获取登记类型
     * @param map
     * @return
     */
    List<Dict> getDjlxByDjzx(Map map);
    
    /**
     * @Description 根据登记中心代码和申请类型代码查询区域代码
     * @Param [map]
     * @return java.util.List<cn.syvatec.estateplat.register.common.entity.GxYyZdDz>
     */
    List<GxYyZdDz> queryZdDzByMap(Map map);

    List<Dict> getDjlx(Map map);

    String getDjsqlxBySqlxAndDjyy(String sqlx, String djyy);
    
    /**
     * 根据申请类型获取登记申请类型
     * @param map
     * @return String
     */
    String getDjsqlxByMap(Map map);

    /**
     * Map overload of getZdMcByDm. Its lookup keys come from the map rather than from two strings.
     */
    String getZdMcByDm(Map map);

    //获取代码
    List<Map> getZdByType(Map map);


    /**
     * 根据map查询行政区域核发登记权限
     *
     * @param map
     * @return
     */
    List<GxYyZdXzqy> getGxYyZdXzqyhfdj(Map map);

    List<GxYyZdXzqy> getGxYyZdYjdz(Map map);

    /**
     * @param xzqyList,xzqydm
     * @return XzqyhfdjInfo
     * @description 根据行政区域编码递归获取行政区域核发登记权限信息
     */
    List<XzqyhfdjInfo> treeMenuXzqyhfdjInfo(List<GxYyZdXzqy> xzqyList, String xzqydm);

    /**
     * 根据hlwdm，mc,sjly获取dzdm
     * @param hlwdm
     * @param mc
     * @param sjly
     * @return
     */
    GxYyZdDz getRedisGxYyZdDzByHlwdmMc(String hlwdm, String mc, String sjly);
    
    /**
     * @description 根据hashmap查询社会信用代码表
     * @param hashMap
     * @return java.util.List<GxYyZdSfzh>
     */
    List<GxYyZdSfzh> getGxYyZdSfzhByMap(HashMap hashMap);

    List<GxYyZdJfxm> getGxYyZdJfxmByMap(HashMap hashMap);

    /**
     * Batch save. The update methods that follow take a raw Map instead of an entity.
     */
    void saveGxYyZdDsfBatch(List<GxYyZdDsf> gxYyZdDsfList);

    void updateGxYyZdDsf(Map map);

    void saveGxYyZdJfxmBatch(List<GxYyZdJfxm> gxYyZdJfxmList);

    void updateGxYyZdJfxm(Map map);

    void saveGxYyZdSfzhBatch(List<GxYyZdSfzh> gxYyZdSfzhList);

    void updateGxYyZdSfzh(Map map);

    
    /**
     * 根据行政区划代码查询GX_YY_ZD_XZQY获取相应名称
     * @param xzqhDm
     * @return
     */
    String getXzqhMcByDm(String xzqhDm);
    
//    根据登记中心代码List获取登记中心list
    List<GxyyDjzx> getGxYyDjzxBydjzxdmList(List<String> djzxDmList);

    /**
     * 根据申请类型code获取分级类型
     * @param map
     * @return
     */
    List<DictFj> getFjZdByRole(HashMap map);

    List<GxYyZdXzqy> getGxYyZdXzqy(Map map);

    List<Map> getShrByRole();

    List<Map> getGxYyZdZxrxxByZxrmc( String zxrmc );

    void saveGxYyZdZxrxx( List< GxYyZdZxrxx > gxYyZdZxrxxList );

    List<Map> getQfjfZdByXzqydm(String xzqydm);

    /**
     * Reports the result as a boolean, unlike the void save and update methods above.
     */
    boolean saveGxYyZdCfjg(HashMap hashMap);
    
    boolean updateGxYyZdCfjg(HashMap hashMap);

    HashMap cfjgs(HashMap map);

    void saveDjrydz(User user);

    /**
     * Returns an int, unlike the void batch save methods above.
     */
    int insertGxYyZdDz(GxYyZdDz gxYyZdDz );

    int updateGxYyZdDz(GxYyZdDz gxYyZdDz );

    List<Map> getWxblTk(String blzt);

    /**
     * List form of getRedisGxYyZdDzBySjdmMc that returns every match instead of one entity. Note
     * that its third parameter is named sjlx here, not sjly.
     */
    List<GxYyZdDz> getRedisGxYyZdDzListBySjdmMc(String sjdm, String mc, String sjlx);
}
