package cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.MyDeskService;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * @description: 我的工作台
 */
@Service
public class MyDeskServiceImpl implements MyDeskService {

    /**
     * Returns null for every djzxDm, so callers must handle a null result.
     */
    @Override
    public List<Map<String, Object>> getAppointmentsInfo(String djzxDm) {
        return null;
    }
}
