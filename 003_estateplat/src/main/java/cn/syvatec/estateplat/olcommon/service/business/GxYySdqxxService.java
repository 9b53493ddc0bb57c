/*
 * Declares save, update, delete and submit operations on GxYySdq and on lists of GxYySqxxGhxx,
 * plus one raw Map lookup. The three submit methods take the same list type, so the compiler
 * cannot tell lists meant for one from another. Every method here except searchSdqYxdsGhxx returns
 * nothing.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import cn.syvatec.estateplat.olcommon.entity.GxYySdq;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;

import java.util.List;
import java.util.Map;

public interface GxYySdqxxService {
    //保存三打齐事项信息
    void insertSdqxx(GxYySdq gxYySdq);

    //保存过户信息
    void saveSqxxGhBatch(List<GxYySqxxGhxx> gxYySqxxGhxx);

    //更新过户信息
    void updateGhxx(List<GxYySqxxGhxx> gxYySqxxGhxx);

    //删除过户信息
    void deleteGhxxBySlbh(String slbh);

    //三打齐申请提交方法
    void submitDfghSq (List<GxYySqxxGhxx> gxYySqxxGhxx);

    //热气返过户申请提交方法
    void submitRqfghSq(List<GxYySqxxGhxx> gxYySqxxGhxx);

    //税费过户提交方法
    void submitsfghSq(List<GxYySqxxGhxx> gxYySqxxGhxx);

    //查询承诺书中对原房屋信息与前端展示是否一致
    Map searchSdqYxdsGhxx(Map gxYySqxxGhxx);
}
