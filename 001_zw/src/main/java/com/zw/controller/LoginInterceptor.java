/*
 * A Spring MVC interceptor that lets a request through when the session holds a USER_SESSION_KEY
 * attribute, or when any path segment matches a fixed list of open addresses. Otherwise it
 * redirects to /f3/login.do and stops the handler. The post-handle and completion hooks do
 * nothing.
 */
package com.zw.controller;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

public class LoginInterceptor implements HandlerInterceptor {


    /**
     * 进入Handle之前执行（也就是在controller方法之前）
     */
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handle) throws Exception {
        String url = request.getRequestURI().toString();
        // getSession() creates a session when none exists, so a first visit reaches the null-user
        // branch instead of failing.
        Object user = request.getSession().getAttribute("USER_SESSION_KEY");
        Set<String> noRegAddress=new HashSet<>();
        noRegAddress.add("analysis");
        noRegAddress.add("login.do");
        noRegAddress.add("monitorCounts");
        noRegAddress.add("login");
        noRegAddress.add("sources_instruct.html");
        noRegAddress.add("sources_instruct_report");


        if(Objects.isNull(user)){
            AtomicBoolean isReg = new AtomicBoolean(Boolean.FALSE);
            // The return inside the lambda only ends that one address check. The AtomicBoolean
            // carries any match out of the lambda.
            noRegAddress.stream().forEach(address ->{
                if(matchesSegment(url, address)){
                    isReg.set(Boolean.TRUE);
                    return;
                }
            });
            if(isReg.get()){
                return Boolean.TRUE;
            }else{
                response.sendRedirect("/f3/login.do");
                return Boolean.FALSE;
            }
        }
        return Boolean.TRUE;
    }

    /**
     * Matches a whole path segment, or a segment whose part before a dot is the address. For
     * /f3/login.do, the segment login.do matches both "login.do" and "login", while /f3/loginPage
     * matches neither.
     */
    private static boolean matchesSegment(String url, String address) {
        for (String segment : url.split("/")) {
            if (segment.equals(address) || segment.startsWith(address + ".")) {
                return true;
            }
        }
        return false;
    }

    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handle, ModelAndView modelAndView) throws Exception {

    }

    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handle, Exception e) throws Exception {

    }
}
