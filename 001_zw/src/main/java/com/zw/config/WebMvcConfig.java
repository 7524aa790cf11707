package com.zw.config;

import com.zw.controller.LoginInterceptor;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.View;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.ViewResolverRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * 控制台：登录拦截 /f3/**；F3Controller 返回的视图名渲染为提交到 /f3/serverInfo.do 的简单表单页
 */
@Configuration
public class WebMvcConfig implements WebMvcConfigurer {

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(new LoginInterceptor()).addPathPatterns("/f3/**");
    }

    @Override
    public void configureViewResolvers(ViewResolverRegistry registry) {
        // Order 0 puts these resolvers ahead of lower-priority ones.
        registry.order(0);
        // Names containing ":", such as "redirect:/f3/index.do", return null so another resolver
        // can handle them; every other name gets the inline page.
        registry.viewResolver((name, locale) -> name.contains(":") ? null : new View() {
            @Override
            public String getContentType() {
                return "text/html;charset=UTF-8";
            }

            @Override
            public void render(Map<String, ?> model, HttpServletRequest request, HttpServletResponse response) throws Exception {
                response.setContentType(getContentType());
                response.getWriter().write(page(name));
            }
        });
    }

    private static String page(String name) {
        // The login form is chosen only for the exact name "login"; any other name gets the submit
        // form.
        String form = "login".equals(name)
                ? "<form method='post' action='/f3/login.do'>用户名 <input name='username'> 密码 <input type='password' name='password'> <button>登录</button></form>"
                : "<form method='post' action='/f3/serverInfo.do' target='result'>key <input name='key' value='0'> deviceType <input name='deviceType'><br>"
                + "value<br><textarea name='value' rows='8' cols='100'></textarea><br><button>提交</button></form>"
                + "<iframe name='result' style='width:100%;height:400px'></iframe>";
        return "<!DOCTYPE html><html><head><meta charset='UTF-8'><title>" + name + "</title></head><body><h3>" + name
                + "</h3>" + form + "</body></html>";
    }
}
