/*
 * Emits a script tag of type text/javascript for each resolved path, with base defaulting to
 * /static/js.
 */
package cn.syvatec.estateplat.ret.common.core.support.freemarker.directive;

public class JsDirective extends AbstractResourceDirective {

    @Override
    protected String getHtml(String path, String attrs) {
        return "<script src=\"" + path + "\" type=\"text/javascript\"" + attrs + "></script>";
    }

    @Override
    protected String getDefaultBase() {
        return "/static/js";
    }
}
