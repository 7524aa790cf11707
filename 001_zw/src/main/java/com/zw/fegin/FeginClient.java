/*
 * Declares an OpenFeign client that posts a Message to the 809 service at /t809/message and
 * returns the raw response body as a string. The base URL comes from the t809.service.url
 * property. The nested configuration replaces the request encoder with fastjson serialization in
 * UTF-8.
 */
package com.zw.fegin;

import com.alibaba.fastjson.JSON;
import com.zw.common.domain.message.Message;

import feign.codec.Encoder;

import java.nio.charset.StandardCharsets;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.context.annotation.Bean;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 809服务客户端：把消息以JSON POST给809服务
 */
@FeignClient(name = "t809-service", url = "${t809.service.url}", configuration = FeginClient.JsonConfig.class)
public interface FeginClient {

    @PostMapping(value = "/t809/message", consumes = "application/json;charset=UTF-8")
    String sendMessageTo809(@RequestBody Message message);

    /** 与Kafka、WEB一致，用fastjson序列化请求体 */
    class JsonConfig {
        @Bean
        public Encoder feignEncoder() {
            return (object, type, template) -> template.body(JSON.toJSONBytes(object), StandardCharsets.UTF_8);
        }
    }
}
