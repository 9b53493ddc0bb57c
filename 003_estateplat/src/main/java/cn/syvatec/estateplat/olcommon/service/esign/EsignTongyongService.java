/*
 * Declares calls keyed by xmid, proid, slbh or an index with a User. They build a Pdf, send data
 * through overloaded sendYqxxAhty methods, query status or a String code, and list GxYyFjYq
 * records from a raw Map.
 */
package cn.syvatec.estateplat.olcommon.service.esign;

import cn.syvatec.estateplat.register.common.entity.GxYyFjYq;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainHeadEntity;
import cn.syvatec.estateplat.register.common.entity.User;

import java.util.List;
import java.util.Map;

public interface EsignTongyongService {



    /**
     * 根据项目id和申请书id生成申请书Pdf文件
     * @param xmid
     * @param model
     */
    void tyYqSqxxSqsPdf(String xmid,String model);

    /**
     * sendYqxxAhty has three overloads: with a fileName, with a wjm plus a paramJson String, or
     * with qlrzjh plus a RequestMainHeadEntity.
     */
    Map sendYqxxAhty(String xmid, String sqid, String fileName);

    Map sendYqxxAhty(String xmid, String sqid, String wjm, String paramJson);

    Map sendYqxxAhty(String xmid, String sqid, String fileName, String qlrzjh, RequestMainHeadEntity requestMainHeadEntity);

    String getQsurlfs(String proid, String xmid, String zjh);

    String getDsfQmLxGrQy(String slbh);

    Map checkEsignQszt(String index, User user);

    String queryEsignEwm(String index, User user);

    List<GxYyFjYq> queryFjyqList(Map param);

}
