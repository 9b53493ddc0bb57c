/*
 * Resolves FreeMarker views, replacing the text "dwdm" in a view name with the configured dwdm
 * property when that template exists under WEB-INF, and with "default" otherwise.
 */
package cn.syvatec.estateplat.ret.common.core.support.freemarker;

import com.alnerex.config.AppConfig;

import java.io.File;

import org.springframework.web.servlet.view.AbstractUrlBasedView;

public class FreeMarkerViewResolver extends org.springframework.web.servlet.view.freemarker.FreeMarkerViewResolver {

    /**
     * Makes the resolver build the FreeMarkerView class of this package.
     */
    protected Class requiredViewClass() {
        return FreeMarkerView.class;
    }

    @Override
    protected AbstractUrlBasedView buildView(String viewName) throws Exception {
        if (AppConfig.getProperty("dwdm") != null) {
            // With property "abc", "form/dwdm/edit" becomes "form/abc/edit" if that file exists,
            // else "form/default/edit".
            String _viewName = viewName.replace("dwdm", AppConfig.getProperty("dwdm"));
            File file = new File(super.getWebApplicationContext().getServletContext().getRealPath("/") + "/WEB-INF/" + this.getPrefix() + _viewName + this.getSuffix().replaceAll("\\\\", "/"));
            if (file.exists()) {
                viewName = _viewName;
            } else {
                viewName = viewName.replace("dwdm", "default");
            }
        }
        return super.buildView(viewName);
    }
}
