/*
 * Holds a pair of coordinates, two flags derived from their parity, and an optional network
 * config. An even x sets cross and an even y sets vertical; for example x=4, y=3 gives cross true
 * and vertical false.
 */
package com.mobile.myeye.entity;

import com.lib.sdk.struct.SDK_CONFIG_NET_COMMON_V2;

public class QuickConfigResult {

	private int x, y;
	private boolean vertical, cross;
	
	private SDK_CONFIG_NET_COMMON_V2 common;

	public QuickConfigResult(int x, int y) {
		super();
		this.x = x;
		this.y = y;
		
		// A negative odd x gives -1 here and matches no case, leaving cross at its default false,
		// the same result as a positive odd value.
		switch (x % 2) {
		case 0:
			cross = true;
			break;
		case 1:
			cross = false;
			break;
		}
		switch (y % 2) {
		case 0:
			vertical = true;
			break;
		case 1:
			vertical = false;
			break;
		}
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
		// Math.abs turns -3 % 2 = -1 into 1, so setX(-3) sets cross to false.
		switch (Math.abs(x % 2)) {
		case 0:
			setCross(true);
			break;
		case 1:
			setCross(false);
			break;
		}
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
		switch (Math.abs(y % 2)) {
		case 0:
			setVertical(true);
			break;
		case 1:
			setVertical(false);
			break;
		}
	}

	public boolean isVertical() {
		return vertical;
	}

	public void setVertical(boolean vertical) {
		this.vertical = vertical;
	}

	public boolean isCross() {
		return cross;
	}

	public void setCross(boolean cross) {
		this.cross = cross;
	}

	public SDK_CONFIG_NET_COMMON_V2 getCommon() {
		return common;
	}

	public void setCommon(SDK_CONFIG_NET_COMMON_V2 common) {
		this.common = common;
	}

	@Override
	public boolean equals(Object o) {
		if(o instanceof QuickConfigResult) {
			QuickConfigResult result = (QuickConfigResult) o;
			// Results are equal only when this one's x and y are both nonzero and both match; any
			// other type falls back to identity.
			return x != 0 && y != 0 ? (x == result.getX() && y == result.getY()) : false;
		}
		return super.equals(o);
	}

	@Override
	public String toString() {
		return "QuickConfigResult [x=" + x + ", y=" + y + ", vertical="
				+ vertical + ", cross=" + cross + "]";
	}
}
