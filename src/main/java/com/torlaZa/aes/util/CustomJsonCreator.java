package com.torlaZa.aes.util;

public class CustomJsonCreator {

	private String  jsonStr =  null;

	public CustomJsonCreator(){
		jsonStr = "";

	}

	/**
	 * Every value is quoted, so numbers come out as JSON strings; quotes and backslashes in it are
	 * escaped.
	 */
	public void addStr(String key , String value){
		value=String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"");
		jsonStr +=(jsonStr.length()>0?",":"")+"\"" + key+"\":"+"\""+value+"\"";
	}

	@Override
	public String toString() {

		return "{"+jsonStr+"}";
	}


}
