/*
 * Constant keys for form directives: the theme parameter and its values, plus title, model and
 * entity keys.
 */
package cn.syvatec.estateplat.ret.common.core.support.freemarker.directive;

public interface FormConstants {

    String FORM_THEME = "theme";

    String THEME_DEFAULT = "default";

    String THEME_AUTO = "auto";

    String THEME_SIMPLE = "simple";

    String THEME_BOOTSTRAP = "bootstrap";

    String FORM_TITLE = "form_title";

    String FORM_MODEL = "_m";

    String FORM_ENTITY = "form_entity";
}
