package cn.syvatec.estateplat.server.service.impl;

/**
 * 转发项目 of a combined workflow's change registration (several projects under one wiid): each project's right is
 * turned as the change registration's service turns it; the kinds under it make the workflow's certificates.
 */
public class TurnComplexBgdjProjectServiceImpl extends TurnProjectBgdjServiceImpl {
}
