/*
 * Emits an img tag for each resolved path, with extra params as attributes, defaulting base to
 * /static/img.
 */
package cn.syvatec.estateplat.ret.common.core.support.freemarker.directive;

public class ImgDirective extends AbstractResourceDirective {

    @Override
    protected String getHtml(String path, String attrs) {
        return "<img src=\"" + path + "\"" + attrs + "/>";
    }

    @Override
    protected String getDefaultBase() {
        return "/static/img";
    }
}
