package com.github.welbetro.util;

public class Util {
	
	/**
	 * Given the original arguments, starts from index and joins each one with spaces into a final string
	 */
	public static String complete(String[] orig, int index){
		String result = "";
		for (int i = index; i < orig.length; i++){
			result= result + orig[i] + " ";
		}
		result = result.trim();
		return result;
	}
}
