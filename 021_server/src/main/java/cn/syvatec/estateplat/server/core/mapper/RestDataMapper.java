package cn.syvatec.estateplat.server.core.mapper;

import java.util.List;

/**
 * The registration's answers to outside systems' REST requests.
 */
public interface RestDataMapper {

    /**
     * The finished (xmzt 1) transfer registrations (djlx 200) on the certificate bdcqzh.
     */
    List<String> checkIsZydjByBdcqzh(String bdcqzh);
}
