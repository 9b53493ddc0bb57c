package cn.syvatec.estateplat.ret.common.core.support.freemarker;

/**
 * The view that {@link FreeMarkerViewResolver} builds: Spring's FreeMarker view over the FreeMarker
 * configuration of the context.
 */
public class FreeMarkerView extends org.springframework.web.servlet.view.freemarker.FreeMarkerView {
}
