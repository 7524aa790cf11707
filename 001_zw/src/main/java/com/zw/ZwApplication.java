/*
 * Starts the Spring Boot application for the protocol gateway, with scheduled tasks and OpenFeign
 * clients switched on by the class annotations.
 */
package com.zw;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * 协议网关启动类
 */
@SpringBootApplication
@EnableScheduling
@EnableFeignClients
public class ZwApplication {

    public static void main(String[] args) {
        SpringApplication.run(ZwApplication.class, args);
    }
}
