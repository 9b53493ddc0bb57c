/*
 * Contract for resolving a template path from a unit code (dwdm) and a file type.
 */
package cn.syvatec.estateplat.chpc.client.service;

public interface FreeMarkConfigService {

    String getPath(String path,String dwdm,String type);

}
