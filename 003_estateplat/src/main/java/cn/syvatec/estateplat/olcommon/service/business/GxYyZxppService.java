package cn.syvatec.estateplat.olcommon.service.business;

import cn.syvatec.estateplat.olcommon.entity.GxYyZxpp;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;

import java.util.List;
import java.util.Map;

/**
 *(GxYyZxpp)表服务接口
 *
  */
public interface GxYyZxppService {

    /**
     *
     * 查询单条数据
     *
     * @param id 主键
     * @return 实例对象
     */
     GxYyZxpp queryById(String id);

    /**
     * 查询多条数据
     *
     * @param gxYyZxppMap
     * @return
     */
     Map queryGxYyZxppByPage(Map gxYyZxppMap,UserAndOrganize userAndOrganize);

    /**
     *新增数据
     *
     * @param gxYyZxpp 实例对象
     * @return 实例对象
     */
     GxYyZxpp insert(GxYyZxpp gxYyZxpp);

    /**
     *修改数据
     *
     * @param gxYyZxpp 实例对象
     * @return 实例对象
     */
     GxYyZxpp update(GxYyZxpp gxYyZxpp);

    /**
     *通过主键删除数据
     *
     * @param id 主键
     * @return 是否成功
     */
     boolean deleteById(String id);


     /**
      * Returns an int, while insert and update return the entity.
      */
     int insertOrUpdate(GxYyZxpp gxYyZxppSPF);

     /**
      * Returns a String, so callers have to check its text to see the result.
      */
     String pushZxppToDj(GxYyZxpp gxYyZxpp);


     /*
      *
      * 通过参数动态查询表内数据 并返回数据实体集合
      */
     List<GxYyZxpp> queryGxYyZxppByParam(GxYyZxpp gxYyZxpp);


     //通过受理编号查询在途或回收站内申请信息
     Map queryZdtAndHst(String slbh);

     /**
     * @desc 转移登新权籍传过来的消息推送
     */
    void sendsmsLyg(GxYyZxpp gxYyZxpp);
}
