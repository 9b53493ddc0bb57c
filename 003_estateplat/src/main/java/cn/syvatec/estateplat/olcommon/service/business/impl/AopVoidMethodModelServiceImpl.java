package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.service.business.AopVoidMethodModelService;

import org.springframework.stereotype.Service;

/**
 * The side work run around the public model's calls: the bean that PublicModelServiceImpl holds; it calls none of its
 * members yet, so it has none.
 */
@Service
public class AopVoidMethodModelServiceImpl implements AopVoidMethodModelService {
}
