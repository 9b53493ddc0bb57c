package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.server.service.ProjectService;

import org.springframework.stereotype.Service;

/**
 * 项目 (held, no member called yet).
 */
@Service
public class ProjectServiceImpl implements ProjectService {
}
