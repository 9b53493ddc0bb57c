/*
 * Registers a Springfox Swagger 2 Docket, so the application's endpoints are described in
 * generated API documentation. The title and description metadata come from apiInfo.
 */
package cn.syvatec.estateplat.subsidy.swagger;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import springfox.documentation.builders.ApiInfoBuilder;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

@Configuration
@EnableSwagger2
public class SwaggerConfig {

    @Bean
    public Docket api() {
        // RequestHandlerSelectors.any() includes every request handler and no path filter is set,
        // so all mapped URLs appear in the documentation.
        return new Docket(DocumentationType.SWAGGER_2)
                .select()
                .apis(RequestHandlerSelectors.any())
                .build()
                .apiInfo(apiInfo());
    }


    /**
     * Builds the fixed metadata shown in the documentation header. The version string here is set
     * by hand.
     */
    private ApiInfo apiInfo() {
        return new ApiInfoBuilder()
                .title("示例公司不动产交易API接口平台")
                .description("不动产交易-补贴系统接口API文档")
                .version("1.0.0")
                .termsOfServiceUrl("http://www.vendor.example")
                .license("LICENSE")
                .licenseUrl("http://www.vendor.example")
                .build();
    }
}
