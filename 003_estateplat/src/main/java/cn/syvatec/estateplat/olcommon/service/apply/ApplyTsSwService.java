package cn.syvatec.estateplat.olcommon.service.apply;

import java.util.Map;

/**
 * The service interface that ApplyTsSwServiceImpl implements; its methods as the implementation and its callers use them.
 */
public interface ApplyTsSwService {
    Map yzSfjsTsSw(String slbh);
}
