package cn.syvatec.estateplat.building.contract.core.service;

/**
 * Resolves a template path for a given dwdm code.
 */
public interface FreeMarkConfigService {

    String getPath(String path, String dwdm, String type);

}
