package cn.syvatec.estateplat.ret.common.service.chpe;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtJk;
import java.util.Map;

public interface JgxyRemoteService {

    /**
     * 获取建设项目公示信息
     *
     * @param xmbh        项目编号
     * @return            建设项目公示信息
     */
    Map getMapByLjzid(String xmbh);


    /**
     * 获取项目的建设条件是否达到激发
     *
     * @param xmbh1
     * @return
     */
    Integer isJf(String xmbh1, String gsySlbh, String zch, String qlrmc);

    /**
     * 获取项目的建设条件是否得到认证
     *
     * @param xmbh
     * @return
     */
    Integer isRzje(String xmbh);

    /**
     * 获取将建设条件认证完的项目是否具备修改验收信息条件
     *
     * @param xmbh
     * @return
     */
    Integer isXmUpdate(String xmbh);

    /**
     * 获取将建设条件认证完的项目是否具备创建公示记录
     *
     * @param xmbh
     * @return
     */
    Integer isCreateJgxy(String xmbh);

    // called by 007_client
    String msg(String xkid);
    void updateHsJfZt(FcjyXjspfMmhtJk jk, String hid);
}
