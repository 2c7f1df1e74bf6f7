package com.torlaZa.aes.util;

public class CustomJsonCreator {

	private String  jsonStr =  null;

	public CustomJsonCreator(){
		jsonStr = "";

	}

	/**
	 * Every value is quoted, so numbers come out as JSON strings.
	 */
	public void addStr(String key , String value){
		jsonStr +="\"" + key+"\":"+"\""+value+"\",";
	}

	@Override
	public String toString() {

		return "{"+jsonStr+"}";
	}


}
