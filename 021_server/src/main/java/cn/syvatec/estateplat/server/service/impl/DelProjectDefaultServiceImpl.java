package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.server.service.DelProjectService;

import org.springframework.stereotype.Service;

/**
 * 删除项目 (default; held, no member called yet).
 */
@Service("delProjectDefaultServiceImpl")
public class DelProjectDefaultServiceImpl implements DelProjectService {
}
