package com.zw.common.domain.t808.body;

import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 摄像头立即拍摄命令 0x8801 */
@Data
public class Photograph implements T808MsgBody {
    private Integer wayID; // 通道ID
    /**
     * 0 stops, 0xFFFF (65535) records video, and any other value, such as 3, takes that many
     * photos.
     */
    private Integer command; // 拍摄命令 0停止 0xFFFF录像 其它张数
    private Integer time; // 拍照间隔/录像时间(秒)
    private Integer saveSign; // 保存标志 1保存 0实时上传
    private Integer distinguishability; // 分辨率
    private Integer quality; // 图像/视频质量 1-10
    private Integer luminance; // 亮度
    private Integer contrast; // 对比度
    private Integer saturability; // 饱和度
    private Integer chroma; // 色度
}
