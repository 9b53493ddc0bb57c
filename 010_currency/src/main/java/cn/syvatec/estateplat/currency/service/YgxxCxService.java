package cn.syvatec.estateplat.currency.service;

import cn.syvatec.estateplat.currency.core.model.hlw.cxygxx.YgxxData;
import cn.syvatec.estateplat.currency.core.model.hlw.cxygxx.YgxxRequest;
import java.util.List;

/**
 * 010's service, with the members that YgxxCxServiceImpl implements.
 */
public interface YgxxCxService {

    List<YgxxData> getGyxxData(YgxxRequest requestJsonParm);
}
