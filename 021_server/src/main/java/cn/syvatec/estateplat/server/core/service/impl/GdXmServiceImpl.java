/*
 * Answers a transitional project's holders by passing qlid and the holder type straight to
 * GdQlrService.queryGdQlrs, so its rule of an empty list for a blank qlid applies here too.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.model.server.core.GdQlr;
import cn.syvatec.estateplat.server.core.service.GdQlrService;
import cn.syvatec.estateplat.server.core.service.GdXmService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 过渡项目: the old rights' records, through the old holders' service.
 */
@Service
public class GdXmServiceImpl implements GdXmService {
    @Autowired
    private GdQlrService gdQlrService;

    @Override
    public List<GdQlr> getGdqlrByQlid(String qlid, String qlrlx) {
        return gdQlrService.queryGdQlrs(qlid, qlrlx);
    }
}
