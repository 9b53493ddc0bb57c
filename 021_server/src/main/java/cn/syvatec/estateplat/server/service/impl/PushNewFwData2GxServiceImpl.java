/*
 * Implements pushNewFwData2Gx with an empty body, so the qlid argument is ignored and nothing is
 * sent.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.server.service.PushNewFwData2GxService;

import org.springframework.stereotype.Service;

@Service
public class PushNewFwData2GxServiceImpl implements PushNewFwData2GxService {
    @Override
    public void pushNewFwData2Gx(String qlid) {

    }
}
