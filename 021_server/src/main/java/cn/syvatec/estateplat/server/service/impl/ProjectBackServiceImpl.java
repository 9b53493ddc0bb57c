/*
 * Implements projectBackEvent with an empty body, so calling it has no effect on the project
 * passed in.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.server.service.ProjectBackService;

import org.springframework.stereotype.Service;

@Service
public class ProjectBackServiceImpl implements ProjectBackService {
    @Override
    public void projectBackEvent(BdcXm bdcXm) {

    }
}
