package cn.syvatec.estateplat.employment.subject.core.support.freemarker;

/**
 * Resolves a template path per unit code, falling back to a default one.
 */
public interface FreeMarkConfigService {

    /**
     * @param path
     * @param dwdm
     * @param type
     * @return String
     * @description 获取当前使用路径
     */
    String getPath(String path, String dwdm, String type);


}
