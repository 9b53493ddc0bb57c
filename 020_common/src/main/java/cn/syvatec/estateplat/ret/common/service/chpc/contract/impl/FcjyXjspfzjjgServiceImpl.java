package cn.syvatec.estateplat.ret.common.service.chpc.contract.impl;

import cn.syvatec.estateplat.ret.common.service.chpc.contract.FcjyXjspfzjjgService;
import org.springframework.stereotype.Service;

/**
 * 资金监管 of the maintenance fund: nothing in the program calls it.
 * (Named after its interface: 007's client context has a bean fcjyXjspfzjjgServiceImpl of its own, which would hide
 * this one.)
 */
@Service("fcjyXjspfzjjgService")
public class FcjyXjspfzjjgServiceImpl implements FcjyXjspfzjjgService {

    @Override
    public Integer sfjf(String xmid, String fwid, String wxjjlx) {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public Integer isCreateJgxy(String rybm) {
        throw new UnsupportedOperationException("no caller");
    }
}
