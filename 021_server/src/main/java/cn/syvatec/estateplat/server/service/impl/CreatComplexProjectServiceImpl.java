package cn.syvatec.estateplat.server.service.impl;

/**
 * 创建项目 (complex, 组合登记): the base of the complex kinds (CreatComplexYgYdyGzOrBgZhdjServiceImpl and others), which
 * call only the default's members; it builds a project as the default does.
 */
public class CreatComplexProjectServiceImpl extends CreatProjectDefaultServiceImpl {
}
