/*
 * Receives messages on the /webSocket/updateDevice mapping, parses the text payload as JSON into a
 * SubscriptionMsg and hands it to WebSocketManager.updateSubscriptionMsg.
 */
package com.zw.controller;

import com.alibaba.fastjson.JSON;
import com.zw.common.domain.SubscriptionMsg;
import com.zw.handle.web.WebSocketManager;

import org.springframework.messaging.handler.annotation.MessageMapping;
import org.springframework.messaging.simp.SimpMessageHeaderAccessor;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/f3")
public class WebSocketMessageController {

    @MessageMapping("/webSocket/updateDevice")
    public void updateDevice(SimpMessageHeaderAccessor headerAccessor, String requestContent) throws Exception {
        // Malformed JSON makes fastjson throw, so the manager is not called for that message.
        SubscriptionMsg msg = JSON.parseObject(requestContent,SubscriptionMsg.class);
        WebSocketManager.updateSubscriptionMsg(msg);
    }

}
