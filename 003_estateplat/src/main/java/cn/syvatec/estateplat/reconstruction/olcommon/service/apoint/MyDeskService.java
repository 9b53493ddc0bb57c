package cn.syvatec.estateplat.reconstruction.olcommon.service.apoint;

import java.util.List;
import java.util.Map;

/**
 * 我的桌面服务
 */
public interface MyDeskService {
    /**
     * 获取预约信息
     *
     * @param userId
     * @return
     */
    List<Map<String,Object>> getAppointmentsInfo(String userId);
}
