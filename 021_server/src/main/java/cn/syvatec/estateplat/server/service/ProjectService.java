package cn.syvatec.estateplat.server.service;

/**
 * 项目: the projects of a registration (held, no member called yet).
 */
public interface ProjectService {
}
