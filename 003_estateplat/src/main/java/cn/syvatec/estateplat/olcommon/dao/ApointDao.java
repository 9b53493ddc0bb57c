package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.register.common.entity.GxYySqlxDjzxRel;
import cn.syvatec.estateplat.register.common.entity.GxYyYyxxTxr;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;
import cn.syvatec.estateplat.register.common.entity.GxyyJjr;
import cn.syvatec.estateplat.register.common.entity.GxyyYysd;
import cn.syvatec.estateplat.register.common.entity.GxyyYysdRel;
import cn.syvatec.estateplat.register.common.entity.GxyyYyxx;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Yyxx.RequestYyxxDataEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface ApointDao {
    /**
     * getCurDayApointTimes
     *
     * @param slbh
     * @return
     */
    List<Map<String,Object>> getCurDayApointTimes(String slbh);

    /**
     * getCurMonthApointTimes
     *
     * @param slbh
     * @return
     */
    List<Map<String,Object>> getCurMonthApointTimes(String slbh);

    /**
     * getApointInfos
     *
     * @param openId
     * @param yyh
     * @return
     */
    List<Map<String,Object>> getApointInfos(@Param("openId") String openId, @Param("yyh") String yyh);

    /**
     * updateYyzt
     *
     * @param openId
     * @param yyh
     * @param qxsj
     */
    void updateYyzt(@Param("openId") String openId, @Param("yyh") String yyh, @Param("qxsj") Date qxsj);

    /**
     * getYyzrs
     *
     * @param map
     * @return
     */
    int getYyzrs(Map<String, Object> map);

    /**
     * 获取登记中心
     *
     * @param djzxdd
     * @return
     */
    List<GxyyDjzx> getRegisterCenter(String djzxdd);

    /**
     * getSplitTimeByCenter
     *
     * @param gxyyDjzx
     * @return
     */
    List<GxyyYysd> getSplitTimeByCenter(Map gxyyDjzx);

    /**
     * getHaerbinSplitTimeByCenter
     *
     * @param map
     * @return
     */
    List<GxyyYysd> getHaerbinSplitTimeByCenter(Map map);

    /**
     * 插入预约信息到表中
     *
     * @param gxyyYyxx
     */
    void inertGxYyxx(GxyyYyxx gxyyYyxx);

    /**
     * 获取当前日期已经预约的人数
     *
     * @param map
     * @return
     */
    int getNowQxcs(Map map);

    /**
     * 获取当前证件号是否预约
     *
     * @param map
     * @return int
     */
    int getThatApoint(Map map);

    /**
     * 查询登记类型已经预约过的次数
     *
     * @param map
     * @return
     */
    int getDjlxYycs(Map map);

    /**
     * 获取最大的预约时间
     *
     * @param map
     * @return
     */
    GxyyYyxx getLateQxsj(Map map);

    /**
     * 查询15日内是否有过预约记录
     *
     * @param map
     * @return
     */
    int inFiveteenDays(Map map);

    /**
     * 通过预约时段编码查询到对应的 预约时段信息
     *
     * @param yysddm
     * @return
     */
    GxyyYysd getByYysddm(String yysddm);

    /**
     * getByYybh
     *
     * @param yybh
     * @return
     */
    GxyyYyxx getByYybh(String yybh);

    /**
     * 获取所有登记中心
     *
     * @return
     */
    List<Map<String, String>> getAllDjzx();

    /**
     * 查询所有登簿类型
     *
     * @return
     */
    List<Map<String, String>> getAllDjlx();


    /**
     * 获取所有预约时段
     *
     * @return
     */
    List<Map<String, String>> getAllYysd();


    /**
     * 从收集个人信息按钮存入的经纪人信息
     *
     * @param map
     */
    void insertJjr(Map map);

    /**
     * 根据身份证检查经纪人信息
     *
     * @param sfzh
     * @return GxyyJjr
     */
    GxyyJjr checkJjr(String sfzh);

    /**
     * getYyxxEntityByYyh
     *
     * @param yybh
     * @return
     */
    RequestYyxxDataEntity getYyxxEntityByYyh(String yybh);

    /**
     * getYyNum
     *
     * @param sfzh
     * @return
     */
    int getYyNum(String sfzh);

    /**
     * @param map
     * @return
     * @see ApointDao#queryYyxx(Map)
     */
    List<Map<String,String>> queryYyxx(Map map);


    /**
     * @param map
     * @return cn.syvatec.estateplat.register.common.entity.GxyyYyxx
     * @description noticeYyxx()
     */
    List<GxyyYyxx> noticeYyxx(Map map);

    /**
     * @param gxyyYyxx
     * @return void
     */
    void updateGxYyYyxx(GxyyYyxx gxyyYyxx);

    /**
     * 修改预约信息
     */
    void updateGxYyYyxxYyh(Map map);

    /**
     * 根据条件查询预约信息表
     *
     * @param map
     * @return
     */
    List<GxyyYyxx> getGxyyYyxxByMap(HashMap map);

    /**
     * @param yyxxModel
     * @return java.util.List<java.util.HashMap>
     */
    List<HashMap> queryYyxxByPage(HashMap yyxxModel);

    /**
     * @param record
     * @return java.util.List<java.util.HashMap>
     */
    List<HashMap> queryCyYyxxByPage(HashMap record);


    /**
     * @param yyxxModel
     * @return java.util.List<java.util.HashMap>
     */
    List<HashMap> queryYyByDjzx(HashMap yyxxModel);

    /**
     * @param yyxxModel
     * @return java.util.List<java.util.HashMap>
     * @description queryYyxxByDjlx()
     */
    List<HashMap> queryYyByDjlx(HashMap yyxxModel);

    /**
     * @param yyxxModel
     * @return java.util.List<java.util.HashMap>
     */
    List<HashMap> queryYyByYyzt(HashMap yyxxModel);

    /**
     * @param yyxxModel
     * @return java.util.List<java.util.HashMap>
     */
    List<HashMap> queryYyByYysd(HashMap yyxxModel);

    /**
     * 根据map获取该预约时段通道的预约人员
     *
     * @param map
     * @return
     */
    List<GxyyYysdRel> getApointPersonByMap(Map map);

    /**
     * @param model
     * @return int
     * @see 根据map条件查询预约信息条数
     */
    int getYyxxNumByMap(Map model);

    /**
     * 获取初堂预约时间
     */
    Map getJyyysj(String zjh);

    /**
     * 通过受理编号查询预约申请人、预约人、预约登记中心实体
     *
     * @param createdBy
     * @return
     */
    GxyyDjzx getYyxxYyBmBySlbh(String createdBy);

    /**
     * @param slbh
     * @return cn.syvatec.estateplat.register.common.entity.GxyyYyxx
     */
    GxyyYyxx getYyxxBySlbh(String slbh);

    /**
     * @param map
     * @return java.util.List<java.util.HashMap>
     */
    List<HashMap> selectGqYyxx(Map map);

    /**
     * @param yyxxModel
     * @return java.util.List<java.util.HashMap>
     * @desc 按辅助登记类型查询已预约条数
     */
    List<HashMap> queryYyByfDjlx(HashMap yyxxModel);

    /**
     * @param map
     * @return java.util.List<cn.syvatec.estateplat.register.common.entity.GxYySqlxDjzxRel>
     * @desc getSqlxDjzxRelByMap()
     */
    List<GxYySqlxDjzxRel> getSqlxDjzxRelByMap(Map map);

    /**
     * @param gxyyYyxx
     * @return void
     * @desc 进行办理前预约审核
     */
    void examineYyxx(GxyyYyxx gxyyYyxx);

    /**
     * @param record
     * @return java.util.List<cn.syvatec.estateplat.register.common.entity.GxyyYyxx>
     * @description getYyxxByZjh()
     */
    List<GxyyYyxx> getYyxxByZjh(GxyyYyxx record);

    /**
     * @param slbhList 受理编号list
     * @return java.util.List
     * @desc 批量查询是否预约过
     */
    List<Map> checkSfyyBySlbh(@Param("slbhList") ArrayList<String> slbhList);

    /**
     * @param slbhList
     * @return java.util.List
     * @description queryIsYyWithDjzxBySlbh()
     */
    List<Map> queryIsYyWithDjzxBySlbh(@Param("slbhList") ArrayList<String> slbhList);

    /**
     * @param gxyyYyxx
     * @return void
     * @description updateGxyyYyxxBySlbh()
     */
    void updateGxyyYyxxBySlbh(GxyyYyxx gxyyYyxx);

    /**
     * @param map
     * @return java.util.List<cn.syvatec.estateplat.register.common.entity.GxyyYysd>
     * @description getYydjzxAndKyyrs()
     */
    List<GxyyYysd> getYydjzxAndKyyrs(Map map);

    /**
     * @param map
     * @return java.util.List<cn.syvatec.estateplat.register.common.entity.GxyyYysd>
     * @description getSqxxYyrs()
     */
    List<GxyyYysd> getSqxxYyrs(Map map);

    /**
     * @param map
     * @return java.util.List<cn.syvatec.estateplat.register.common.entity.GxyyYysd>
     * @description getYyxxYyrs
     */
    List<GxyyYysd> getYyxxYyrs(Map map);

    /**
     * @param ParamMap
     * @return java.util.List<cn.syvatec.estateplat.register.common.entity.GxyyYyxx>
     * @description getYyxxByLxdh()
     */
    List<GxyyYyxx> getYyxxByLxdh(HashMap ParamMap);

    /**
     * @param ParamMap
     * @return java.util.List<cn.syvatec.estateplat.register.common.entity.GxyyYyxx>
     * @description getYyxxByLxdhAndYysj()
     */
    List<GxyyYyxx> getYyxxByLxdhAndYysj(HashMap ParamMap);

    /**
     * @param map
     * @return java.util.List<java.util.HashMap>
     * @description queryYyxxByslbh()
     */
    List<HashMap> queryYyxxByslbh(Map map);

    /**
     * @param shorgid
     * @return java.lang.String
     * @description getDjzxdmByShorgid()
     */
    String getDjzxdmByShorgid(String shorgid);

    /**
     * @return java.lang.Long
     * @description getMaxYyhByCzsj()
     */
    Long getMaxYyhByCzsj();

    /**
     * @param gxYyYyxxTxr
     * @return void
     * @description insertGxYyYyxxTxr()
     */
    void insertGxYyYyxxTxr(GxYyYyxxTxr gxYyYyxxTxr);


    /**
     * @param map
     * @return java.util.List<cn.syvatec.estateplat.register.common.entity.GxYyYyxxTxr>
     * @description getGxYyYyxxTxr()
     */
    List<GxYyYyxxTxr> getGxYyYyxxTxr(Map map);

    /**
     * @param gxyyYyxxList
     * @return void
     * @description saveGxYyYyxxBatch()
     */
    void saveGxYyYyxxBatch(@Param("gxyyYyxxList") List<GxyyYyxx> gxyyYyxxList);

    /**
     * @param sqlxdm
     * @return String
     */
    String getSqlxMc(@Param(value = "sqlxdm") String sqlxdm);

    /**
     * Takes no arguments, so any filtering is fixed in the mapper SQL. Rows come back as untyped
     * Maps.
     */
    List<Map> getSyGxyyYyxx();
}
