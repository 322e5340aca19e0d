/*
 * Runnable that runs the subclass's deal() and prints any Exception instead of throwing it.
 */
package com.app.commom_ky.dana;

public abstract class ZZSafeThread implements Runnable{
	public Object value;
	
	public ZZSafeThread(){}
	
	public ZZSafeThread(Object value){
		this.value=value;
	}
	@Override
	public void run() {
		try {
			deal();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public abstract void deal();
}
