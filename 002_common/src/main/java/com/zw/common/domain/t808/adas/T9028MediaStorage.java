/*
 * Adds an alarm number, reserved bytes and an AlarmSign to UpFlieBase; generated equality ignores
 * the superclass fields.
 */
package com.zw.common.domain.t808.adas;

import com.zw.common.domain.t808.body.UpFlieBase;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class T9028MediaStorage extends UpFlieBase {

	protected String alarmNumer;

	protected byte[] keep;
	protected AlarmSign alarmSign;
}
