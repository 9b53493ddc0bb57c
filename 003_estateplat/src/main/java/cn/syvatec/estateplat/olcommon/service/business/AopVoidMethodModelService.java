package cn.syvatec.estateplat.olcommon.service.business;

/**
 * The methods run around the public model's calls (aspect side work); PublicModelServiceImpl holds it and calls none
 * of its members yet.
 */
public interface AopVoidMethodModelService {
}
