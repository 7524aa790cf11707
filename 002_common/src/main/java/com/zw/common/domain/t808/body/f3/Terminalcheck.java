package com.zw.common.domain.t808.body.f3;

import lombok.Data;

@Data
public class Terminalcheck extends F3Sensor {
	//报警标志[bit31-bit0]
	private Integer alarmSign;
	//气压 单位：0.1kPa
	private Long airPressure;
	//ACC电压状态
	private Integer voltageValid;
	//ACC高低状态
	private Integer accValid;
	//刹车状态
	private Integer state;
	//定位精度
	private Double locationPrecision;
	//保留位
	private byte[] keep;
	//上限高值
	private Double vh;
	//下限低值
	private Double vl;
	//稳车值
	private Double startValue;
	//刹车值
	private Double stopValue;
	//脉冲系数模式0:脉冲系数自识别模式1:脉冲系统固定模式
	private Integer pulMilMode;
	//固件版本号（终端软件版本号）
	private Integer firmwareVersion;

}
