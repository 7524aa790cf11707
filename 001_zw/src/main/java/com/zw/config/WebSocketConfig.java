/*
 * Registers the STOMP endpoint that browsers use to watch device frames, and sets how their
 * messages are routed. The handshake names each session after its deviceNumber query parameter, so
 * frames sent to that user reach only the sessions opened for that device. Messages under /app go
 * to application handlers, and subscriptions under /t808Msg go to the in-memory simple broker.
 */
package com.zw.config;

import java.security.Principal;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.messaging.simp.config.MessageBrokerRegistry;
import org.springframework.web.socket.WebSocketHandler;
import org.springframework.web.socket.config.annotation.EnableWebSocketMessageBroker;
import org.springframework.web.socket.config.annotation.StompEndpointRegistry;
import org.springframework.web.socket.config.annotation.WebSocketMessageBrokerConfigurer;
import org.springframework.web.socket.server.support.DefaultHandshakeHandler;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * STOMP WebSocket：连接 /webSocket?deviceNumber=设备号，订阅 /user/t808Msg 接收该设备的报文日志，
 * 向 /app/webSocket/updateDevice 发送订阅信息
 */
@Configuration
@EnableWebSocketMessageBroker
public class WebSocketConfig implements WebSocketMessageBrokerConfigurer {

    /** 允许连接的页面来源(webSocket.allowedOrigins) */
    @Value("${webSocket.allowedOrigins}")
    private String[] allowedOrigins;

    @Override
    public void registerStompEndpoints(StompEndpointRegistry registry) {
        // Origins are matched as patterns against webSocket.allowedOrigins, and a handshake whose
        // Origin matches none of them is refused, as the cross-origin test expects.
        registry.addEndpoint("/webSocket").setAllowedOriginPatterns(allowedOrigins).setHandshakeHandler(new DefaultHandshakeHandler() {
            @Override
            protected Principal determineUser(ServerHttpRequest request, WebSocketHandler handler, Map<String, Object> attributes) {
                // 以设备号作为会话用户，WebSocketWorker按设备号推送
                String deviceNumber = UriComponentsBuilder.fromUri(request.getURI()).build().getQueryParams().getFirst("deviceNumber");
                // Without the parameter the session keeps the user that the default handler gives
                // it, so it has no device-number user.
                return deviceNumber == null ? super.determineUser(request, handler, attributes) : () -> deviceNumber;
            }
        });
    }

    @Override
    public void configureMessageBroker(MessageBrokerRegistry registry) {
        // This prefix also carries /user/t808Msg, which Spring's user destinations rewrite per
        // session into a destination under /t808Msg.
        registry.enableSimpleBroker("/t808Msg");
        registry.setApplicationDestinationPrefixes("/app");
    }
}
