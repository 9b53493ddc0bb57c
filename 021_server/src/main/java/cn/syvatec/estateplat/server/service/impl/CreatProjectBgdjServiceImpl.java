package cn.syvatec.estateplat.server.service.impl;

/**
 * 创建项目 (变更登记, change registration): the base of the change kinds (CreatProjectDyGzdjServiceImpl,
 * CreatProjectGzWithDydjServiceImpl, CreatProjectGzbdcdydjServiceImpl), which call only the default's members; it
 * builds a project as the default does.
 */
public class CreatProjectBgdjServiceImpl extends CreatProjectDefaultServiceImpl {
}
