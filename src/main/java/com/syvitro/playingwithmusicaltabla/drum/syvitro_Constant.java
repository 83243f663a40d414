/*
 * Holds one shared static int, poss, which starts at zero.
 */
package com.syvitro.playingwithmusicaltabla.drum;

public class syvitro_Constant {
	public static int poss = 0;
}
