/*
 * Pairs a count with how GiftLinearLayout shows it: TYPE_NORMAL animates each digit with a scale
 * pulse, and TYPE_DIRECT sets the digits without it.
 */
package com.galmeto.live.room.giftAnimation;

public class GiftNumbBean {

	public final static int TYPE_NORMAL = 0;
	public final static int TYPE_DIRECT = 1;

	int number;
	int type;

	public GiftNumbBean(int number, int type) {
		this.number = number;
		this.type = type;
	}

	public int getNumber() {
		return number;
	}

	public int getType() {
		return type;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public void setType(int type) {
		this.type = type;
	}
}
