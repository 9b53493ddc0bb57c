/*
 * Sets up Spring MVC and Swagger documentation. Spring injects SpringSwaggerConfig through the
 * setter, and the customImplementation bean builds its plugin from that field. The plugin takes
 * its page metadata from apiInfo, lists only paths that match its pattern, drops the default
 * response messages and files everything under the group "user". The class also turns on
 * default-servlet handling and holds a path-provider subclass that fixes both base paths.
 */
package cn.syvatec.estateplat.bank.service.swagger;

import com.mangofactory.swagger.configuration.SpringSwaggerConfig;
import com.mangofactory.swagger.models.dto.ApiInfo;
import com.mangofactory.swagger.paths.SwaggerPathProvider;
import com.mangofactory.swagger.plugin.EnableSwagger;
import com.mangofactory.swagger.plugin.SwaggerSpringMvcPlugin;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.DefaultServletHandlerConfigurer;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter;

@Configuration
@EnableWebMvc
@EnableSwagger
public class SwaggerConfig extends WebMvcConfigurerAdapter {

    /**
     * Set only by the autowired setter; customImplementation reads it, so the plugin depends on
     * injection having happened first.
     */
    private SpringSwaggerConfig springSwaggerConfig;

    /**
     * Required to autowire SpringSwaggerConfig
     */
    @Autowired
    public void setSpringSwaggerConfig(
            SpringSwaggerConfig springSwaggerConfig) {
        this.springSwaggerConfig = springSwaggerConfig;
    }


    /**
     * Every SwaggerSpringMvcPlugin bean is picked up by the swagger-mvc framework - allowing for multiple
     * swagger groups i.e. same code base multiple swagger resource listings.
     */
    @Bean
    public SwaggerSpringMvcPlugin customImplementation() {
        return new SwaggerSpringMvcPlugin(this.springSwaggerConfig)
                .apiInfo(apiInfo())
                .includePatterns(".rest/.*")
                .useDefaultResponseMessages(false)
                .apiVersion("0.1")
                .swaggerGroup("user");
    }

    private ApiInfo apiInfo() {
        // The title and description appear on the generated documentation page, and the last two
        // arguments are strings made only of newlines.
        ApiInfo apiInfo = new ApiInfo(
                "示例不动产登记API接口平台",
                "提供产权、查封、抵押等Restful接口",
                "http://www.vendor.example",
                "http://www.vendor.example/",
                "\n" +
                        "\n",
                "\n" +
                        "\n");
        return apiInfo;
    }

    @Override
    public void configureDefaultServletHandling(
            DefaultServletHandlerConfigurer configurer) {
        // Passes requests that no MVC mapping handles on to the container's default servlet, so
        // static resources are still served under @EnableWebMvc.
        configurer.enable();
    }

    /**
     * Uses sub-classing as opposed to the Builder pattern to customize swagger path provider.
     */
    class GtPaths extends SwaggerPathProvider {

        @Override
        protected String applicationPath() {
            // The application path and the documentation path both resolve to /restapi, so the API
            // and its documentation share one base.
            return "/restapi";
        }

        @Override
        protected String getDocumentationPath() {
            return "/restapi";
        }

    }
}
