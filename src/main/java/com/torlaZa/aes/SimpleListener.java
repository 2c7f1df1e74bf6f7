/*
 * Callback base whose two tap hooks do nothing unless overridden.
 */
package com.torlaZa.aes;

class SimpleListener {
	public void onTapInfo(){
		
	}

	public void onTapCloseInfo() {
		
	}
}
