package cn.syvatec.estateplat.server.service;

/**
 * 删除项目: the removal of a registration's projects (held, no member called yet).
 */
public interface DelProjectService {
}
